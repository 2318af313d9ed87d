// Stand-in for the host application's remote variable accessor: gives the one remote dispatcher.
package tek.apps.dso.sda.util;

public class RemoteVariableAccessor {
    private static final RemoteDispatcher DISPATCHER = new RemoteDispatcher();

    public static RemoteDispatcher getDispatcher() {
        return DISPATCHER;
    }
}
