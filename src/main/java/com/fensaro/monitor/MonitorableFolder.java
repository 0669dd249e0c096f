package com.fensaro.monitor;

import com.fensaro.utilities.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
This class defines a layer of monitorable service that
contains other monitorable services
that are represented by folders.

@see Monitorable
@see Monitor
*/
public class MonitorableFolder extends MonitorableAdapter
{

    /**
    Retrieves the entire HTML page for this service.

    @return the HTML for the registered services page.
    @see #getOutput
    */
    public String getRegisteredServicesPage()
    {
        // Rows come out in HashMap key order, which is not registration order and can change
        // between calls.
        StringBuffer buffer = new StringBuffer();
    
        buffer.append("<H1>Registered Services</H1>\n");
        buffer.append("<TABLE BORDER>\n");

        buffer.append("<TH>Service<th>Status<th>Operation<TR>\n");

        Iterator i = registeredServices.keySet().iterator();
        while (i.hasNext())
        {
            String name = (String)i.next();
            Monitorable m = 
                (Monitorable)registeredServices.get(name);
            // The service name goes into the link target and text unescaped, unlike the not-found
            // message.
            buffer.append(new StringBuffer("<TD>")
                .append("<A HREF=\"")
                .append(getAbsoluteName())
                .append("/")
                .append(name)
                .append("\">")
                .append(name)
                .append("</A>\n").toString());

            String cell1;
            String cell2 = null;

            if (m.enabled())
            {
                cell1 = "Enabled";
                cell2 = "DISABLE";
            }
            else
            {
                cell1 = "Disabled";
                cell2 = "ENABLE";
            }
            buffer.append(new StringBuffer("<TD>")
                .append(cell1).append("\n").toString());
            // The link is folder/OPERATION/service, which getOutput splits back into the operation
            // and the service name.
            buffer.append(new StringBuffer("<TD>")
                .append("<A HREF=\"")
                .append(getAbsoluteName())
                .append("/")
                .append(cell2)
                .append("/")
                .append(name)
                .append("\">")
                .append(cell2)
                .append("</A>\n").toString());

            buffer.append("<TR>\n");
        }

        buffer.append("</TABLE>\n");
        return buffer.toString();
    }

    /**
    Constructor.  Does not set the root name.

    @param name the name of this monitorably service,
    see Monitorable for a definition of name.
    @see Monitorable
    */

 	public MonitorableFolder(String name)
 	{
        this(name, null);
 	}

    /**
    Constructor

    @param name The name of the Monitorable service.  
    @param rootName The full path name of the root of this
    service.  This is the name of the parent that contains
    this service.
    @see Monitorable
    @see MonitorableFolder#getRootName
    @see MonitorableFolder#getServiceName
    @see MonitorableFolder#getAbsoluteName
    */
 	public MonitorableFolder(String name, String rootName)
 	{
        super(name, rootName);
 	}
	
    /**
    A map containing all registered services,
    uses the Monitorable interface.
	
    @see Monitorable
    */
    protected transient HashMap registeredServices = new HashMap();

 	private void debug(String message)
 	{
 		System.out.println(message);
 	}

    /**
     * Handles the five characters that can break out of HTML text or a quoted attribute;
     * everything else is copied unchanged.
     */
    private static String escapeHtml(String text)
    {
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
 		
    /**
    Deregisters a service.  
    Simply removes a Monitorable service from this folder.
    
    @param monitorableService the service to remove from this folder.
    @see Monitorable
    @see Monitor
    @see #registerService
    @see #getRegisteredServices
    */ 		
    public void deregisterService(MonitorableAdapter monitorableService)
    {
        // Fields marked transient are null after deserialization, so a deserialized folder skips
        // this instead of throwing.
        if (registeredServices == null)
        {
            return; // be quiet at shutdown
        }
        String serviceName = monitorableService.getServiceName();
        // Removing a missing key is harmless; the check only skips an unneeded remove.
        if (registeredServices.containsKey(serviceName))
        {
            registeredServices.remove(serviceName);
        }
    }
 		
    /**
    Processes the incoming request and returns a
    String of html.  
    
    @param path A <i>operation</i>/<i>service</i> parameter to 
    process.  This can be used from sublcasses to know what action to
    perform.
    @return A String of html that will be inserted
    into htm pages by the Monitor class.
    @exception IOException if any exceptions occur.
    @see Monitorable#getOutput
    @see MonitorableAdapter#getOutput
    */
    public String getOutput(String path, String rootName)
        throws IOException
    {
        StringBuffer buffer = new StringBuffer();

        // Throws NullPointerException on a null path, unlike SelfMonitor.getOutput.
        if (path.trim().length() == 0)
        {
            buffer.append(getRegisteredServicesPage());
        }
        else
        {
            String basePath = 
                PathUtils.getBasePath(path);
            
            // A registered service named "ENABLE" or "DISABLE" cannot be reached through this
            // path, because the operation check comes first.
            if (basePath.equals("ENABLE") 
                || basePath.equals("DISABLE"))
            {
                String serviceName = 
                    PathUtils.getRemainderPath(path);
                Monitorable m = (Monitorable)registeredServices
                    .get(serviceName); 
                // An unknown service in an enable or disable request yields an empty page rather
                // than an error message.
                if (m != null)
                {
                    if (basePath.equals("ENABLE"))
                    {    
                        m.enable(true);
                    }
                    else
                    {
                        m.enable(false);
                    }
                    buffer.append(getRegisteredServicesPage());
                }
            }
            else
            {
                if (registeredServices.containsKey(basePath))
                {
                    MonitorableAdapter m = (MonitorableAdapter)
                        registeredServices.get(basePath);
                    
                    String remainderPath = 
                        PathUtils.getRemainderPath(path);
                    
                    // The root passed in by the caller is forwarded unchanged to the child, so
                    // nested links build from that root.
                    String output = 
                        m.getOutput(remainderPath, rootName);
                    
                    buffer.append(output);
                }
                else
                {
                    // The request path is escaped here because it comes straight from the request.
                    buffer.append(new StringBuffer("<H2>Service [")
                        .append(escapeHtml(path))
                        .append("] not found!</h2>\n").toString());
                }
            }
        }

        return buffer.toString();
    }

    /**
    Determines if this service supports being logged.

    @return true - Since it can be assumed 
    that any folder can be logged, this method returns true.
    @see Monitorable#isLoggable
    @see #log
    @see Monitor
    */
    public boolean isLoggable()
    {
        return true;
    }

    /**
    Registers a Monitorable service with this folder.
    
    @param monitorableService the service to add to this folder.
    @see Monitorable
    @see Monitor
    @exception ServiceAlreadyRegisteredException if the
    service is already registered.
    @see #getRegisteredServices
    @see #deregisterService
    */ 		
    public void registerService(MonitorableAdapter monitorableService)
        throws ServiceAlreadyRegisteredException
    {
        if (monitorableService == null)
        {
            return;
        }
        
        // set root path here
        monitorableService.setRootName(getAbsoluteName());

        String serviceName = monitorableService.getServiceName();
 		
        if (registeredServices.containsKey(serviceName))
        {
            throw new ServiceAlreadyRegisteredException(
                new StringBuffer("Service [")
                    .append(serviceName)
                    .append("] is already registered")
                    .toString());
        }
		
        registeredServices.put(serviceName, monitorableService);
    }
       		
    /**
    Sets the root name of this folder.  This is
    usually the parent's absoluteName that contains
    this service.
    @param rootName The properly formated rootName
    of this service.
    @see #getRootName
    @see MonitorableAdapter#setRootName 
    */
    public void setRootName(String rootName)
    {
        super.setRootName(rootName);
        // Children's root names are built from this folder's absolute name, so they must be
        // updated whenever this folder's root changes.
        Iterator i = registeredServices.keySet().iterator();
        while (i.hasNext())
        {
            String key = (String)i.next();
            MonitorableAdapter a = (MonitorableAdapter)
                registeredServices.get(key);
            // set root path here
            a.setRootName(getAbsoluteName());
        }
    }

    /**
    Peforms a clear on any service that needs this.
    This calls clear on each of this service's children
    @see MonitorableAdapter#clear()
    */
    public void clear()
    {
        Iterator i = registeredServices.keySet().iterator();
        while (i.hasNext())
        {
            String name = (String)i.next();
            MonitorableAdapter m = 
                (MonitorableAdapter)registeredServices.get(name);
            m.clear();
        }
    }

    /**
    Retrieves all the registered services in this folder.
    
    @return a Vector of Monitorable objects.
    @see Monitorable
    @see #registerService
    @see #deregisterService
    
    */
    public Vector getRegisteredServices()
    {
        Vector v = new Vector();

        Iterator i = registeredServices.keySet().iterator();
        while (i.hasNext())
        {
            String name = (String)i.next();
            MonitorableAdapter m = 
                (MonitorableAdapter)registeredServices.get(name);
            v.addElement(m);
        }
        return v;
    }

    /**
    Logs the service to permanent storage, then logs
    each contained service into this folder's directory.
    
    @param rootPath the path to save the service to.
    @see #getLogFileName
    @see Monitor
    */
    public void log(String rootPath)
    {
        // The folder's own file goes into rootPath; its children go one level down, into a
        // directory named after this folder.
        super.log(rootPath);

        String servicesFolderName = 
            getLogFileNameBase(rootPath);

        // Created on every log, unlike the single-time creation in the parent class.
        PathUtils.createDir(servicesFolderName);

        Iterator i = registeredServices.keySet().iterator();
        while (i.hasNext())
        {
            String name = (String)i.next();
            MonitorableAdapter m = 
                (MonitorableAdapter)registeredServices.get(name);
            m.log(servicesFolderName);
        }
    }

    /**
    Restores this service from previously stored data.
    Some folders may not have data to restore.

    @param rootPath the path the service was saved to.
    @see #getLogFileName
    @see Monitor
    */
    public void restore(String rootPath)
    {
        // do not restore the own state of this
        // class.  only restore it's children.

        logFileName = getLogFileName(rootPath);
        File logFile = new File(logFileName);

        Iterator i = registeredServices.keySet().iterator();
        while (i.hasNext())
        {
            String name = (String)i.next();
            MonitorableAdapter m = 
                (MonitorableAdapter)registeredServices.get(name);
            // Children look in the same subdirectory that log wrote them to.
            m.restore(getLogFileNameBase(rootPath));
        }
    }

    /**
    Enables or disables this folder.
    This will call enable for each contained service.

    @param state true to enable, false to disable.
    @see #enabled
    @see Monitor
    @see SelfMonitor
    */
    public void enable(boolean state)
    {
        // Disabling the folder also disables every child, so any child state set on its own is
        // overwritten.
        super.enable(state);
        Vector registeredServices = getRegisteredServices();
        for (int i = 0; i < registeredServices.size(); i++)
        {
            MonitorableAdapter m = (MonitorableAdapter)
                registeredServices.elementAt(i);
            m.enable(state);
        }
    }
}
