/*
 * Stand-in for the arbitrary waveform generator on the network: listens on 127.0.0.1 port 4000
 * and reads one command per line. It answers "*idn?" with an identity of the class given by the
 * system property awg.class (710 unless set, 610 for the other class) and
 * "SOURce1:FUNCtion:USER?" with "/<file>","<drive>" of the last file that
 * "SOURce1:FUNCtion:USER "<file>","<drive>"" loaded; run, stop, clock and marker commands are
 * accepted. Each command is printed.
 * Start: java -cp <classes> awgstandin.AwgNetworkStandIn
 */
package awgstandin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AwgNetworkStandIn implements Runnable {
    private static final String LOAD = "SOURCE1:FUNCTION:USER";

    private final ServerSocket server;
    private final String identity;
    private final List<String> commands = new CopyOnWriteArrayList<String>();
    private volatile String loadedFile = "";
    private volatile String loadedDrive = "";
    private Thread acceptThread;

    /** Listens on 127.0.0.1:4000 as a generator of the class awgClass ("710" or "610"). */
    public AwgNetworkStandIn(String awgClass) throws IOException {
        identity = "STANDIN,AWG" + awgClass + ",0,1.0";
        server = new ServerSocket(4000, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        new AwgNetworkStandIn(System.getProperty("awg.class", "710")).run();
    }

    /** Serves in a background thread. */
    public AwgNetworkStandIn start() {
        acceptThread = new Thread(this, "AWG network stand-in");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return this;
    }

    /** Stops listening; the port is free again once the accepting thread has left accept(). */
    public void close() throws IOException {
        server.close();
        try {
            acceptThread.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The commands received, in order. */
    public List<String> getCommands() {
        return commands;
    }

    public String getLoadedFile() {
        return loadedFile;
    }

    /** Accepts connections until closed; each connection is served on its own thread. */
    public void run() {
        System.out.println("AWG stand-in: " + identity + " on 127.0.0.1:4000");
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(
                new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                String reply = answer(line.trim());
                if (reply != null) {
                    out.write((reply + "\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
            }
        } catch (IOException e) {
            System.out.println("AWG stand-in: " + e);
        }
    }

    /** Handles one command; returns the reply of a query, else null. */
    private String answer(String command) {
        if (command.isEmpty()) {
            return null;
        }
        commands.add(command);
        System.out.println("AWG stand-in: " + command);
        String upper = command.toUpperCase();
        if (upper.equals("*IDN?")) {
            return identity;
        } else if (upper.equals(LOAD + "?")) {
            return "\"/" + loadedFile + "\",\"" + loadedDrive + "\"";
        } else if (upper.startsWith(LOAD + " ")) {
            String[] parts = command.substring(LOAD.length()).trim().split("\"");
            if (parts.length >= 4) {
                loadedFile = parts[1];
                loadedDrive = parts[3];
                System.out.println("AWG stand-in: loaded " + loadedFile + " from " + loadedDrive);
            }
        }
        return null;
    }
}
