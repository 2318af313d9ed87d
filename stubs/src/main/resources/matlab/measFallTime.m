function [err, currentResults, allResults] = measFallTime(command, high, mid, low)
% Stand-in m-file for the host's fall time measurement at the reference levels high, mid and low:
% returns neutral results (a try puts its own measFallTime.m first on matlab.path).
err = 0;
currentResults = [0 0 0 0 0 0];
allResults = [0 0 0 0 0 0];
