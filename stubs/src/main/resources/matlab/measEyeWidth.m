function [err, currentResults, allResults] = measEyeWidth(command)
% Stand-in m-file for the host's eye width measurement: returns neutral results
% (a try puts its own measEyeWidth.m first on matlab.path).
err = 0;
currentResults = [0 0 0 0 0 0];
allResults = [0 0 0 0 0 0];
