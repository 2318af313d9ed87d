function [err, currentResults, allResults] = measDiffSkew(command)
% Stand-in m-file for the host's differential skew measurement: returns neutral results
% (a try puts its own measDiffSkew.m first on matlab.path).
err = 0;
currentResults = [0 0 0 0 0 0];
allResults = [0 0 0 0 0 0];
