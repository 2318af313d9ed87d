function err = measDJ(command)
% Stand-in m-file for the host's deterministic jitter measurement: accepts every setting.
err = 0;
