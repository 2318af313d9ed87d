function [err, currentResults, allResults] = measFallTime(command)
% Stand-in m-file for the host's fall time measurement: returns neutral results
% (a try puts its own measFallTime.m first on matlab.path).
err = 0;
currentResults = [0 0 0 0 0 0];
allResults = [0 0 0 0 0 0];
