// Stand-in for the host application's remote variable dispatcher: keeps the Programmables whose
// variables a remote controller may read and set, and on activation collects the property names
// they submit. The variables are the scope's application bridge variables: what a Programmable
// fires becomes the variable's value; a remote set stores the value and delivers it to every
// Programmable as a property change, on the event thread. serve(port) takes remote commands on a
// loopback TCP port, one a line: "name value" sets a variable, "name?" answers with its value.
package tek.apps.dso.sda.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.swing.SwingUtilities;

import tek.apps.dso.proxies.ApplicationBridgeProxy;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.util.Programmable;

public class RemoteDispatcher implements PropertyChangeListener {
    private final Vector programmables = new Vector();
    private final Vector propertyNames = new Vector();
    private ServerSocket server;

    public synchronized void addProgrammable(Programmable programmable) {
        if (!programmables.contains(programmable)) {
            programmables.add(programmable);
            programmable.addPropertyChangeListener(this);
        }
    }

    public synchronized void removeProgrammable(Programmable programmable) {
        if (programmables.remove(programmable)) {
            programmable.removePropertyChangeListener(this);
        }
    }

    public synchronized void activateProgrammables() {
        propertyNames.clear();
        for (Object programmable : programmables) {
            propertyNames.addAll(((Programmable) programmable).submitPropertyNames());
        }
    }

    /**
     * A Programmable's new value becomes the variable's value.
     */
    public void propertyChange(PropertyChangeEvent event) {
        if (null != event.getPropertyName()) {
            bridge().setVariableToValue(event.getPropertyName(),
                null == event.getNewValue() ? "" : event.getNewValue().toString());
        }
    }

    public String getVariable(String name) {
        return bridge().getVariableValue(name);
    }

    /**
     * Sets the variable as a remote controller does and returns when the Programmables have
     * handled it.
     */
    public void setVariable(String name, String value) throws Exception {
        final PropertyChangeEvent event = new PropertyChangeEvent(this, name, getVariable(name), value);
        bridge().setVariableToValue(name, value);
        Runnable deliver = () -> {
            Object[] targets;
            synchronized (this) {
                targets = programmables.toArray();
            }
            for (Object programmable : targets) {
                ((Programmable) programmable).propertyChange(event);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            deliver.run();
        } else {
            SwingUtilities.invokeAndWait(deliver);
        }
    }

    /**
     * Starts taking remote commands on the loopback port (0: any free port) and returns the port.
     */
    public synchronized int serve(int port) throws IOException {
        if (null == server) {
            server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
            Thread accepter = new Thread(() -> {
                while (true) {
                    try {
                        Socket client = server.accept();
                        Thread session = new Thread(() -> session(client), "Remote client");
                        session.setDaemon(true);
                        session.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "Remote dispatcher");
            accepter.setDaemon(true);
            accepter.start();
        }
        return server.getLocalPort();
    }

    private void session(Socket client) {
        try (Socket socket = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            for (String line = in.readLine(); null != line; line = in.readLine()) {
                line = line.trim();
                if (line.endsWith("?")) {
                    out.println(getVariable(line.substring(0, line.length() - 1).trim()));
                } else if (!line.isEmpty()) {
                    String[] command = line.split("\\s+", 2);
                    setVariable(command[0], 2 == command.length ? command[1] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ApplicationBridgeProxy bridge() {
        return ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
    }
}
