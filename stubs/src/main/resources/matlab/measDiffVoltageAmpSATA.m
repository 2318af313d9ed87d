function [err, currentResults] = measDiffVoltageAmpSATA(command, value)
% Stand-in m-file for the differential voltage amplitude measurement: accepts every setting
% and returns no results (a try puts its own measDiffVoltageAmpSATA.m first on matlab.path).
err = 0;
currentResults = [];
