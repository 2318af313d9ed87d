function [err, currentResults, allResults] = measEyeHeightNonTranbit(command)
% Stand-in m-file for the host's non-transition bits eye height measurement: returns neutral results
% (a try puts its own measEyeHeightNonTranbit.m first on matlab.path).
err = 0;
currentResults = [0 0 0];
allResults = [0 0 0 0 0 0 0 0];
