function [err, currentResults, allResults] = measUnitInterval(command)
% Stand-in m-file for the host's unit interval measurement: returns neutral results
% (a try puts its own measUnitInterval.m first on matlab.path).
err = 0;
currentResults = [0 0 0 0 0 0];
allResults = [0 0 0 0 0 0];
