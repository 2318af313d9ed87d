function [err, currentResults, allResults] = measDeterministicJitter(command)
% Stand-in m-file for the host's deterministic jitter measurement: returns neutral results
% (a try puts its own measDeterministicJitter.m first on matlab.path).
err = 0;
currentResults = [0 0 0 0 0 0];
allResults = [0 0 0 0 0 0];
