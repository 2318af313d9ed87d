function [err, currentResults, allResults] = measJitter(command)
% Stand-in m-file for the host's jitter at a bit error rate measurement: returns neutral results
% (a try puts its own measJitter.m first on matlab.path).
err = 0;
currentResults = [0 0 0 0 0 0 0];
allResults = [0 0 0 0 0 0 0 0];
