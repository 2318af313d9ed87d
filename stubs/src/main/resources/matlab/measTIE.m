function err = measTIE(command, value)
% Stand-in m-file for the host's TIE measurement: accepts every setting.
err = 0;
