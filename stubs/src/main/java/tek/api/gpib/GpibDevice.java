// Stand-in for the oscilloscope's GPIB device: it holds the whole state of the scope as a map of
// command header -> value. send("HEADER value") sets a value the way a remote controller would
// (several commands may be joined with ';'), getReplyForQuery("HEADER?") reads it back, "0" when
// unset. Headers are case-insensitive and kept in their long form as the proxies write them (for
// example "CURSOR:VBARS:POSITION1"). *IDN? answers with the model in the system property
// scope.model (default TDS7000), BUSY? "0" and *OPC? "1". Running the acquisition completes one
// acquisition at once: ACQUIRE:NUMACQ goes up by one, and a single sequence stops again. The
// waveform of a channel or reference is held as "CURVE:<source>" with comma-separated sample values
// (e.g. send("CURVE:CH1 0.25,-0.25,0.25")), which the waveform data manager stand-in reads.
package tek.api.gpib;

import java.util.HashMap;
import java.util.Map;

public class GpibDevice {
    private final Map<String, String> settings = new HashMap<String, String>();
    private int timeout = 10;

    public void getGpibBus() {
    }

    public synchronized String getReplyForQuery(String query) {
        String header = normalise(query);
        if (header.endsWith("?")) {
            header = header.substring(0, header.length() - 1).trim();
        }
        if (header.equals("*IDN")) {
            return "STANDIN," + System.getProperty("scope.model", "TDS7000") + ",SN000001,FV:1.0";
        }
        if (header.equals("*OPC")) {
            return "1";
        }
        if (header.equals("BUSY")) {
            return "0";
        }
        String value = settings.get(header);
        return value == null ? "0" : value;
    }

    public synchronized int getTimeout() {
        return timeout;
    }

    public synchronized void send(String commands) {
        for (String command : commands.split(";")) {
            String[] parts = command.trim().split("\\s+", 2);
            if (parts.length < 2) {
                continue; // a bare command such as *CLS is accepted and changes nothing
            }
            String header = normalise(parts[0]);
            String value = parts[1].trim();
            if (header.equals("ACQUIRE:STATE") && isRun(value)) {
                settings.put("ACQUIRE:NUMACQ", Integer.toString(Integer.parseInt(getReplyForQuery("ACQUIRE:NUMACQ?")) + 1));
                if ("SEQUENCE".equalsIgnoreCase(settings.get("ACQUIRE:STOPAFTER"))) {
                    value = "0";
                }
            }
            settings.put(header, value);
        }
    }

    public synchronized void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private static String normalise(String header) {
        String h = header.trim().toUpperCase();
        return h.startsWith(":") ? h.substring(1) : h;
    }

    private static boolean isRun(String value) {
        return value.equalsIgnoreCase("RUN") || value.equalsIgnoreCase("ON") || value.equals("1");
    }
}
