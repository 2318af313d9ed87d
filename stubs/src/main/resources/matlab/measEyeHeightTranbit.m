function [err, currentResults, allResults] = measEyeHeightTranbit(command)
% Stand-in m-file for the host's transition bits eye height measurement: returns neutral results
% (a try puts its own measEyeHeightTranbit.m first on matlab.path).
err = 0;
currentResults = [0 0 0];
allResults = [0 0 0 0 0 0 0 0];
