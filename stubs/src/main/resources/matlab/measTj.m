function err = measTj(command)
% Stand-in m-file for the host's total jitter measurement: accepts every setting.
err = 0;
