/*
 * Stand-in for the Java Communications API (javax.comm), written for this build from its callers;
 * no registry serves that jar. There is no serial driver behind it: the port list is empty, so
 * callers take their "port not found" path.
 */
package javax.comm;

import java.util.Collections;
import java.util.Enumeration;

public class CommPortIdentifier {

    public static final int PORT_SERIAL = 1;
    public static final int PORT_PARALLEL = 2;

    private final String name;
    private final int portType;

    private CommPortIdentifier(String name, int portType) {
        this.name = name;
        this.portType = portType;
    }

    /** The ports this machine offers through the API: none, since no driver is installed. */
    public static Enumeration getPortIdentifiers() {
        return Collections.enumeration(Collections.emptyList());
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        Enumeration ports = getPortIdentifiers();
        while (ports.hasMoreElements()) {
            CommPortIdentifier id = (CommPortIdentifier) ports.nextElement();
            if (id.getName().equals(portName)) {
                return id;
            }
        }
        throw new NoSuchPortException(portName);
    }

    public String getName() {
        return name;
    }

    public int getPortType() {
        return portType;
    }

    /** Opening needs a driver for the port, and none is installed. */
    public CommPort open(String appName, int timeout) throws PortInUseException {
        throw new PortInUseException("no driver for port " + name + " (requested by " + appName + ")");
    }
}
