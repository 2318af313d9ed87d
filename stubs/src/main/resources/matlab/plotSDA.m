function err = plotSDA(command, arg1, arg2, arg3)
% Stand-in m-file for the host's plot function: accepts every command and draws nothing.
err = 0;
