function [err, state] = gate(command, name, value)
% Stand-in m-file for the host's gate (clock recovery) function: accepts every command;
% the custom state always reads 'Off'.
err = 0;
state = 'Off';
