function [err, currentResults, allResults] = measAccmSATA(command)
% Stand-in m-file for the AC common mode measurement: returns no results
% (a try puts its own measAccmSATA.m first on matlab.path).
err = 0;
currentResults = [];
allResults = [];
