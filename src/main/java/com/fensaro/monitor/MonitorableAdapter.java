package com.fensaro.monitor;

import com.fensaro.utilities.PathUtils;
import com.fensaro.utilities.io.ObjectCopier;

import java.io.IOException;

/**
This class provides common functionality for a class
that implements the Monitorable interface.
It's purpose is to reduce redundant code and not to force a 
class to extend this class.

@see Monitorable
@see Monitor
@see MonitorableFolder
@see SelfMonitor
*/
public abstract class MonitorableAdapter implements Monitorable
{
    /**
     * Returned by getServiceName and used in both the absolute name and the log file path, so it
     * should not contain a slash or file separator.
     */
    private String name;
    private Exception exception;
    /**
     * Null means this service sits at the top level, and getAbsoluteName then starts from "/".
     */
    private String rootName;  // full path

    private static final String LOG_FILE_EXTENSION = ".serial";

    protected String logFileName;
    /**
     * Set after the first log so the directory is created only once per instance, even if later
     * logs pass a different rootName.
     */
    private boolean dirCreated;
    protected boolean enabled;
    private long lastLogTime;

    /**
    Constructor

    @param name the name of this monitorable service
    */
    public MonitorableAdapter(String name)
    {
        this(name, null);
    }

    /**
    Constructor

    @param name the name of this monitorable service
    @param rootName The root name for this service, usually the parent
    name of this service.
    */
    public MonitorableAdapter(String name, String rootName)
    {
        this.name = name;
        this.rootName = rootName;
    }

    /**
    Retrieves the absolute name of this service,
    see Monitorable interface for a description
    of an absolute name.

    @return A String representing the absolute name of this service.
    @see #getServiceName
    @see #getRootName
    */
    public String getAbsoluteName()
    {
        // With rootName "/mon" and name "cpu" the result is "/mon/cpu"; with no root it is "/cpu".
        if (rootName == null)
        {
            return new StringBuffer("/")
                .append(getServiceName()).toString();
        }
        else
        {
            return new StringBuffer(rootName)
                .append("/")
                .append(getServiceName()).toString();
        }
    }

    /**
    Processes the incoming request and returns a
    String of html.  This method MUST be overidden
    by sublcasses to provide any processing of the
    path.
    
    @param path A parameter to process.  This can
    be used from sublcasses to know what action to
    perform.
    @return A String of html that will be inserted
    into htm pages by the Monitor class.
    @exception IOException if any exceptions occur.
    @see Monitorable#getOutput
    */
    public String getOutput(String path) throws IOException
    {
        // Links are built from this service's own absolute name unless a caller passes a different
        // root to the two-argument form.
        return getOutput(path, getAbsoluteName());
    }

    /**
    Retrieves the output for this service.

    @param path The path that requested this service.
    @param rootName the root name to build links from, 
    to prevent circular dependencies.
    @return A html String representation of this service.
    @exception IOException if any exceptions occur.
    @see #getOutput
    */
    public abstract String getOutput(String path, String rootName) 
        throws IOException;

    /**
    Retrieves the root name for this service,
    see Monitorable interface for a description
    of a root name.

    @return A String representing the root name of this service.
    @see #getAbsoluteName
    @see #getServiceName
    */
    public String getRootName()
    {
        return rootName;
    }

    /**
    Retrieves the name of this service,
    see Monitorable interface for a description
    of an service name.

    @return A String representing the service name.
    @see #getAbsoluteName
    */
    public String getServiceName()
    {
        return name;
    }

    /**
    Determines if this service supports being logged.

    @return true if this service supports being logged.
    Subclasses must implement this.
    @see Monitorable#isLoggable
    @see #log
    @see Monitor
    */
    public abstract boolean isLoggable();

    /**
    Adds this monitorable service to the monitor service 
    on the default port.
    
    @see #loadService(int)
    @see Monitor#load(int)
    @see Monitor#registerService(com.fensaro.monitor.Monitorable)
    @see Monitor#getDefaultPort
    */
    public void loadService()
    {
        loadService(Monitor.getDefaultPort());
    }

    /**
    Adds this monitorable service to the monitor service.
    
    @param monitorPort the port of the monitor service that
    is to receive requests for this service.  The monitor service
    must be instantiated before calling this method.  The
    monitor service must also be running on the specified port.
    @see Monitor#load(int)
    @see Monitor#registerService(com.fensaro.monitor.Monitorable)
    */
    public void loadService(int monitorPort)
    {
        // Any failure to load the monitor or register, including
        // ServiceAlreadyRegisteredException, is stored rather than thrown, so the caller gets no
        // signal.
        try
        {
            Monitor monitor = Monitor.load(monitorPort);
            monitor.registerService(this);
        }
        catch (Exception e)
        {
            logException(e);
        }
    }

    /**
    Logs an exception that has occurred.

    For now this is logged to a variable
    for future access.
    
    @param e the exception that occurred.
    */
    protected void logException(Exception e)
    {
        // Only the latest exception is kept; each call overwrites the previous one.
        this.exception = e;
    }

    /**
    Sets the root name of this service.  This is
    usually the parent's absoluteName that contains
    this service.
    @param rootName The properly formated rootName
    of this service.
    @see #getRootName
    */
    public void setRootName(String rootName)
    {
        this.rootName = rootName;
    }

    /**
    Performs any work to clear this service.
    This method does nothing, override this method to
    provide any services that are performed by a clear.
    */
    public void clear()
    {
    }

    /**
    Provides the full path filename of the log file for this service.
    Alternates between a _swap0 and _swap1 suffix on each call.

    @param rootName the path name of the file.
    @see #log
    @see #restore
    @see #getLogFileNameBase
    @see #getSwapName
    @return a String with the full path filename for this log file.
    */
    public String getLogFileName(String rootName)
    {
        // Every call flips the suffix, so two log writes in a row go to different files and a
        // write that fails partway leaves the other file intact. Calling this for any other reason
        // also flips the next target.
        swapNumber = (swapNumber + 1) % 2;
        return new StringBuffer(getLogFileNameBase(rootName, swapNumber))
            .append(LOG_FILE_EXTENSION)
            .toString();
    }

    /**
    Retrieves the base path of this service's log files, without
    swap suffix or extension.

    @param rootName the path name of the parent directory.
    @return a String of the base path
    */
    public String getLogFileNameBase(String rootName)
    {
        // String.valueOf turns a null rootName into the text "null" instead of throwing. With
        // rootName "/logs" and name "cpu" on a system using "/" as separator this gives
        // "/logs/cpu".
        return new StringBuffer(String.valueOf(rootName))
            .append(System.getProperty("file.separator"))
            .append(getServiceName()).toString();
    }

    /**
    Logs the service to permanent storage, using a pair of
    alternating swap files.
    @param rootName the path name of the file.
    @see #getLogFileName
    @see #restore
    @see #getLogFileNameBase
    @see Monitor
    */
    public void log(String rootName)
    {
        // The time is recorded before the write, so it marks the attempt even if the write then
        // fails.
        lastLogTime = System.currentTimeMillis();

        // Must come before the write, because this call advances the swap number that picks the
        // target file.
        logFileName = getLogFileName(rootName);
        if (!dirCreated)
        {
            PathUtils.createDir(rootName);
            dirCreated = true;
        }
        ObjectCopier.writeObject(this, logFileName);
    }
	 	
    /**
    Restore this service to a previous state.  Since this 
    class can not restore, this method does nothing.  Subclasses
    will need to override this method to provide restore functionality.
    @param path the base path name for this object.
    */
    public void restore(String path)
    {
    }

    /**
    Gets the filename for the state of this service.
    @param rootName the name of the root path
    @return a String of the path of the filename
    */
    protected String getStateLogFileName(String rootName)
    {
        // Example: "/logs/cpu-state.serial". This name has no swap suffix, so it is not alternated
        // like the log files.
        return new StringBuffer(getLogFileNameBase(rootName))
            .append("-state")
            .append(".serial")
            .toString();
    }
		
    /**
     * Starts at 0, so the first log goes to the _swap1 file.
     */
    private int swapNumber = 0;

    /**
    Sets the enable or disable state of this service.
    This is a user selectable switch to protect the
    monitor application after the programmer has released a 
    service.

    @param doEnable true to enable this service, false to disable.
    @see #enabled
    @see Monitor
    */
    public void enable(boolean doEnable)
    {
        enabled = doEnable;
    }        

    /**
    Determines if the service is enabled or not.    
    @return true if this service is enabled.
    @see Monitor
    @see #enable
    */
    public boolean enabled()
    {
        return enabled;
    }

    /**
    Retrieves the last time that this object was logged to 
    permanent storage.

    @return the last time this object was logged
    @see #log
    @see Monitor
    */
    public long getLastLogTime()
    {
        return lastLogTime;
    }
    
    /**
    Retrieves the LogFileNameBase for this object including
    the swap suffix.
    @return a String 
    @see #getLogFileName
    @see #log
    @see #restore
    */
    private String getLogFileNameBase(String rootName, int swapNumber)
    {
        // Example: rootName "/logs", name "cpu", swap 1 gives "/logs/cpu_swap1", without the
        // extension.
        return new StringBuffer(String.valueOf(rootName)).append(System.getProperty("file.separator"))
            .append(getServiceName()).append(getSwapName(swapNumber)).toString(); 
    }
    
    /**
    Retrieves the swap file suffix for this swap number.
     
    @return a String 
    @param swapNumber the number of the swap
    @see #getLogFileName
    @see #log
    @see #restore
    */
    public String getSwapName(int swapNumber)
    {
        return new StringBuffer("_swap").append(swapNumber).toString();
    }
}
