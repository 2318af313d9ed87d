function err = measJitterCore(command, value)
% Stand-in m-file for the host's jitter core: accepts every setting.
err = 0;
