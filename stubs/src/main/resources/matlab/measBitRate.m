function [err, currentResults, allResults] = measBitRate(command)
% Stand-in m-file for the host's bit rate measurement: returns neutral results
% (a try puts its own measBitRate.m first on matlab.path).
err = 0;
currentResults = [0 0 0 0 0 0];
allResults = [0 0 0 0 0 0];
