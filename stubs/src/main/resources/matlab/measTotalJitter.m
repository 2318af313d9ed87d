function [err, currentResults, allResults] = measTotalJitter(command)
% Stand-in m-file for the host's total jitter measurement: returns neutral results
% (a try puts its own measTotalJitter.m first on matlab.path).
err = 0;
currentResults = [0 0 0 0 0 0];
allResults = [0 0 0 0 0 0];
