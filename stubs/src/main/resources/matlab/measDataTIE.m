function [err, currentResults, allResults] = measDataTIE(command)
% Stand-in m-file for the host's TIE jitter measurement: returns neutral results
% (a try puts its own measDataTIE.m first on matlab.path).
err = 0;
currentResults = [0 0 0 0 0 0];
allResults = [0 0 0 0 0 0];
