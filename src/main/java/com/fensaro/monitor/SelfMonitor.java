package com.fensaro.monitor;

import com.fensaro.utilities.DateUtils;

import java.io.IOException;
import java.util.Vector;

/**
This class monitors the Monitor service
@see SelfMonitor
*/
public class SelfMonitor extends MonitorableAdapter
{
// final variables
    private static final String DEFAULT_MONITOR_NAME =
        "Self Monitor";

// instance variables
    protected String name;
    protected long refreshRate;

    /**
     * Transient, so after deserialization this is null and refresh does nothing.
     */
    private transient Monitor monitor;
    private transient Refresher refresher;

    protected boolean autoClear;

    private Vector logRecords;

    private static final String logWriteHistoryPreffix =
        "LogWriteHistory";

    /**
    This class handles the refreshing when the <code>refresh</code>
    method is called at the <code>refreshRate</code> interval.

    @see Refresher#run
    @see SelfMonitor#refresh
    */
    private static class Refresher extends Thread
    {
        SelfMonitor selfMonitor;
        long refreshRate;

        /**
        Constructor

        @param selfMonitor A link to the SelfMonitor that
        will be refreshed.
        @param refreshRate the rate to refresh at.
        @see SelfMonitor#refresh
        */
        Refresher(SelfMonitor selfMonitor, long refreshRate)
        {
            this.selfMonitor = selfMonitor;
            this.refreshRate = refreshRate;
        }

        /**
        The run method called from java when the start method
        is called.

        @see SelfMonitor#refresh
        */
        public void run()
        {
            // Never set to null, so the loop only ends when the thread dies. An interrupt just
            // cuts the current sleep short.
            while (selfMonitor != null)
            {
                try
                {
                    Thread.sleep(refreshRate);
                }
                catch (InterruptedException e)
                {
                }
                selfMonitor.refresh();
            }
        }
    }
              	
    /**
    Constructor.  
    
    @param msName The name of this service.
    @param rootName The root name of this service.
    @param monitor The monitor to get information from.
    @param refreshRate The refresh rate; currently unused.
    @see SelfMonitor
    */
    public SelfMonitor(String msName, String rootName, Monitor monitor, long refreshRate)
    {
        super(msName, rootName);

        this.monitor = monitor;

        logRecords = new Vector();
    }

    /**
    Retrieves the HTML data for this service.

    @param path A parameter that can be used to determine
    what html page is to be returned.
    @param root the root name of the parent.
    @return A string of html that represents the pages
    that will be shown.
    @see SelfMonitor
    @throws IOException If any IO errors occur.
    */
    public synchronized String getOutput(String path, String root)
        throws IOException
    {
        // Runs on every page request, so each view drains the monitor's pending log records.
        refresh();

        // A null path yields null, while an empty path yields the main page.
        if (path == null)
        {
            return null;
        }
        
        if (path.length() == 0)
        {
            return getMainPageOutput(path, root);
        }
        else
        if (path.startsWith(logWriteHistoryPreffix))
        {
            return getLogHistoryOutput(path, 
                root, logWriteHistoryPreffix);
        }

        return getMainPageOutput(path, root);
    }

    /**
    Determines if this service supports being logged.

    @return Always returns true since it is assumed
    that all subclasses of this service also support logging.
    @see Monitor
    @see Monitorable#isLoggable
    @see Monitorable#enable
    @see Monitorable#enabled
    @see Monitorable#log
    */
    public boolean isLoggable()
    {
        return true;
    }

    /**
    Refreshes the data in the service from the monitor.
    Called from getOutput and from the refresher class.
    @see SelfMonitor#refreshRate
    @see SelfMonitor#refresher    
    */		
    private void refresh()
    {
        // Disabled or unattached services keep their last values and collect no new records.
        if (!enabled)
        {
            return;
        }

        if (monitor == null)
        {
            return;
        }

        name = monitor.getName();
        logFileName = monitor.getLogBaseFileName();
        autoClear = monitor.getAutoClear();

        // Records are appended and never removed, so logRecords grows for the life of the object.
        LogRecord[] logRecords = monitor.flushLogRecord();
        for (int i = 0; i < logRecords.length; i++)
        {
            LogRecord logRecord = logRecords[i];
            // The displayed maximum is only ever raised. The clear copy tracks it and is reset
            // once it exceeds the limit.
            if (logRecord.logWriteDuration > maxLogWriteDuration)
            {
                maxLogWriteDuration = logRecord.logWriteDuration;
                maxLogWriteDurationClear = maxLogWriteDuration;
            }
            this.logRecords.add(logRecord);
        }

        // Once a recorded maximum write duration exceeds the limit, the monitor is cleared once,
        // and the copy is reset to 0 so the next clear needs a new larger maximum.
        if (maxLogWriteDurationClear > 
            MAX_LOG_WRITE_DURATION_LIMIT)
        {
            maxLogWriteDurationClear = 0;
            monitor.clear();
        }
    }

    private int MAX_LOG_WRITE_DURATION_LIMIT = 
        2000000;
    protected long maxLogWriteDuration;
    protected long maxLogWriteDurationClear;

    private String getHeader()
    {
        return new StringBuffer("<h2>Self Monitor [")
            .append(getAbsoluteName())
            .append("]</h2>\n").toString();
    }

    private String getHeader(String add)
    {
        return new StringBuffer("<h2>Self Monitor [")
            .append(getAbsoluteName())
            .append("/")
            .append(add)
            .append("]</h2>\n").toString();
    }

    private String getLogHistoryOutput(String path, 
        String root, String add)
        throws IOException
    {
        int logRecordSize = logRecords.size();

        StringBuffer buffer = new StringBuffer(
            new StringBuffer(getHeader(add))
                .append("<table border>\n")
                .append("<th>Write Time<th>Duration<tr>\n")
                .toString());
            
        for (int i = 0; i < logRecordSize; i++)
        {
            LogRecord logRecord = 
                (LogRecord)logRecords.elementAt(i);

            buffer.append(new StringBuffer("<td>")
                .append(DateUtils
                    .formatDetailedTimeData(logRecord.logWriteTime))
                .append("<td>")
                .append(logRecord.logWriteDuration)
                .append("<tr>\n")
                .toString());
        }

        buffer.append("</table>");

        return buffer.toString();
    }

    private String getMainPageOutput(String path, String root) 
        throws IOException
    {
        int logRecordSize = logRecords.size();

        if (logRecordSize == 0)
        {
            return new StringBuffer(getHeader())
                .append("No log info available").toString();
        }

        // The newest record is the last one appended by refresh.
        LogRecord logRecord = 
            (LogRecord)logRecords.elementAt(logRecordSize - 1);

        long lastLogWriteTime = 
            logRecord.logWriteTime;
        long lastLogWriteDuration = 
            logRecord.logWriteDuration;

        return new StringBuffer(getHeader())
            .append("<table border>\n")
            .append("<th>Parameter<th>Value<tr>\n")

            .append("<td>Name<td>").append(name)
                .append("<tr>\n")

            .append("<td>Last Log Write Time<td>")
                .append(DateUtils.formatTimeData(lastLogWriteTime))
                .append("<tr>\n")

            .append("<td>Last Log Write Duration<td>")
                .append(lastLogWriteDuration)
                .append("<tr>\n")

            .append("<td>Qty Logs Written<td>")
                .append(logRecordSize)
                .append("<tr>\n")

            .append("<td>Max Log Write Duration<td>")
                .append(maxLogWriteDuration)
                .append("<tr>\n")

            .append("<td>Log File Name<td>")
                .append(logFileName)
                .append("<tr>\n")

            .append("<td>Log History<td>")
                .append("<a href=\"")
                .append(getAbsoluteName())
                .append("/")
                .append(logWriteHistoryPreffix)
                .append("\">")
                .append(logWriteHistoryPreffix)
                .append("</a>")
                .append("<tr>\n")

            .append("<td>MAX_LOG_WRITE_DURATION_LIMIT<td>")
                .append(MAX_LOG_WRITE_DURATION_LIMIT)
                .append("<tr>\n")

            .append("<td>Auto Clear at Begining of Day<td>")
                .append(autoClear)
                .append("<tr>\n")

            .append("</table>").toString();
    }
}
