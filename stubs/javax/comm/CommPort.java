/*
 * Stand-in for the Java Communications API (javax.comm), written for this build from its callers;
 * no registry serves that jar. There is no serial driver behind it: the port list is empty, so
 * callers take their "port not found" path.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort {

    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract void close();

    public abstract void enableReceiveTimeout(int rcvTimeout) throws UnsupportedCommOperationException;

    public abstract void disableReceiveTimeout();

    public abstract void setInputBufferSize(int size);

    public abstract void setOutputBufferSize(int size);

    public abstract int getOutputBufferSize();
}
