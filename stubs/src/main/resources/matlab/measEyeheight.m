function [err, currentResults, allResults, worstValues, worstAnalysisWindowStart, worstCrWindowStart, worstUnitInterval] = measEyeheight(command, bitType)
% Stand-in m-file for the eye height measurement: returns neutral results and worst cases
% (a try puts its own measEyeheight.m first on matlab.path).
err = 0;
currentResults = [0 0 0];
allResults = [0 0 0 0 0 0 0 0];
worstValues = [0 0 0 0 0];
worstAnalysisWindowStart = [0 0 0 0 0];
worstCrWindowStart = [0 0 0 0 0];
worstUnitInterval = [0 0 0 0 0];
