package com.fensaro.monitor;

import com.fensaro.utilities.DateUtils;
import com.fensaro.utilities.PathUtils;
import com.fensaro.utilities.www.HTTPRequest;
import com.fensaro.utilities.www.HTTPResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
  *   Entry point for a <code>Monitor</code> service. This class shows services associated with
  *  the Monitor server.
  *
  *   A Monitor service collects information from other services that supports this
  * feature and presents them in an HTML format.
  */


public class Monitor implements Serializable{

//--------------------------------- Services Management --------------------------------------------//

  public synchronized void deregisterService(Monitorable service){}

  /**
    *   Returns the page listing the registered services; empty in this implementation.
    */
  public String getRegisteredServicesPage(){ return ""; }

  public synchronized void registerService(Monitorable service) throws ServiceAlreadyRegisteredException{}

//--------------------------------- Http implementation --------------------------------------------//

  /**
    *   Performs the HTTP - HyperText Transfer Protocol - method (GET, PUT, POST, ...)
    *
    * @return <code>null</code> if the method is not supported
    */
  public HTTPResponse doMethod(HTTPRequest request) throws IOException{
    HTTPResponse output = null;
    String uri = new String( request.getUri() );

    if(request.getMethod().equals("GET")){
      output = getOutput(uri);
    }else{
      // Only GET method is supported at the time
      return null;
    }

    return output;
  }

  private static String escapeHtml(String s){
    StringBuffer sb = new StringBuffer(s.length());
    for(int i=0;i<s.length();i++){
      char c = s.charAt(i);
      switch(c){
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private String getDefaultHTMLFooter(){
    StringBuffer dhtmlfoot = new StringBuffer();
    dhtmlfoot.append("</HTML>\n");
    dhtmlfoot.append("</BODY>\n");
    return dhtmlfoot.toString();
  }

  private String getDefaultHTMLHeader(){
    StringBuffer dhtmlhead = new StringBuffer();
    dhtmlhead.append("<HTML>\n");
    dhtmlhead.append("<HEAD>\n");
    dhtmlhead.append("<TITLE>" + getName() + "</TITLE>\n");
    dhtmlhead.append("</HEAD>\n");
    dhtmlhead.append("<BODY>\n");
    dhtmlhead.append("<meta HTTP-EQUIV=\"Refresh\" CONTENT=\"" + getRefreshRate() +"\">\n");
    String data = DateUtils.formatTimeData(lastLogWriteTime);

    dhtmlhead.append("<h1>" + getName() + " - " + data + "</H1><BR>\n");
    dhtmlhead.append("<UL>\n");
    return dhtmlhead.toString();
  }

  private HTTPResponse getOutput(String params)
      throws IOException
  {
    StringBuffer output = new StringBuffer();
    HTTPResponse resp = new HTTPResponse();

    if(params.length() == 0){
      output.append(getRegisteredServicesPage());
    }else{
      String tempPath = PathUtils.getBasePath(params);
      if((tempPath.equals("ENABLE")) || (tempPath.equals("DISABLE"))){
        String serviceName = PathUtils.getRemainderPath(params);
        Monitorable service = (Monitorable)monitorableServices.get(serviceName);
        if(service != null){
          if(tempPath.equals("ENABLE"))
            service.enable(true);
          else
            service.enable(false);
          output.append(getRegisteredServicesPage());
        }
      }else if(monitorableServices.containsKey(tempPath)){
        Monitorable service = (Monitorable)monitorableServices.get(tempPath);
        if(service != null){
          String remainder = PathUtils.getRemainderPath(params);
          String output2 = service.getOutput(remainder);
          output.append(output2);
        }else{
          output.append("<H2>Service [" + escapeHtml(params) + "] not found!</h2>\n");
        }
      }else{
        output.append("<H2>Service [" + escapeHtml(params) + "] not found!</h2>\n");
      }
    }

    String outStr = output.toString();
    byte[] outb = outStr.getBytes();
    resp.setOutput( outb );

    // Set to a octet stream being it as binary or text file

    String contents = output.toString();
    if(contents.indexOf("</") >= 0 ){
      String head = getDefaultHTMLHeader().toString();
      output.insert(0,head);
      String foot = getDefaultHTMLFooter().toString();
      output.append(foot);
      resp.setOutput( output.toString().getBytes() );
      resp.setMimeType("text/html");
    }else{
      if(params.endsWith(".xls")){
        resp.setMimeType("application/x-msexcel");
      }else{
        resp.setMimeType("application/octet-stream");
      }
    }

    return resp;
  }

//------------------------------ Monitor log management ----------------------------------//

  private transient MonitorLogger logger = new MonitorLogger();

  /**
    *   Default monitor name when not specified e.g. using method load(int)
    */
  private final static String DEFAULT_MONITOR_NAME = "Monitor Gateway";

  /**
    *   Refresh rate used in services output HTML pages (sec.)
    */
  private final static int DEFAULT_REFRESH_RATE = 300;

  public static Monitor getDefaultMonitor(){
    return load(getDefaultPort());
  }

  /**
    * Creates a new instance of Monitor service
    *
    * @param port The port of this Monitor service
    */
  public static Monitor load(int port){
    return load(DEFAULT_MONITOR_NAME,port);
  }

  public static Monitor load(String name,int port){
    Monitor m = new Monitor();
    return m;
  }

  protected synchronized void logServices(String baseFileName){
  }

  public void setName(String name){
    this.name = name;
  }

  public long getLastLogWriteTime(){
    return lastLogWriteTime;
  }

  public String getLogBaseFileName(){
    return logBaseFileName;
  }

  public String getName(){ return name; }

  public int getQtyLogsWriteDone(){
    return qtyLogsWriteDone;
  }

  public int getRefreshRate(){ return refreshRate; }

  public Vector getRegisteredServices(){
    Vector retorno = new Vector();
    return retorno;
  }

  public void setRefreshRate(int rate){ refreshRate = rate; }

  /**
    *  Replaces the log daemon thread of this monitor with one that
    *  logs the handled services every <code>timeout</code>
    *  milliseconds using serialized persistence.
    *
    * @param timeout Time in milliseconds between the log writes.
    */
  public void startLog(long timeout){
    startLog(timeout,defaultLogFileName,autoClear);
  }

  public void startLog(){
    startLog(defaultTimeout,defaultLogFileName,autoClear);
  }

  /**
    *  Replaces the log daemon thread of this monitor with one that
    *  logs the handled services every <code>timeout</code>
    *  milliseconds using serialized persistence.
    *
    * @param timeout Time in milliseconds between the log writes.
    * @param logFileName base file name for logs
    */
  public void startLog(long timeout,String logFileName){
    startLog(timeout,logFileName,autoClear);
  }

  public void startLog(String logFileName){
    startLog(defaultTimeout,logFileName,autoClear);
  }

  public void startLog(long timeout,String logFileName,boolean autoClear){
    this.autoClear = autoClear;
    stopLog();
    logger = new MonitorLogger(this,timeout,logFileName,autoClear);
  }

  public void stopLog(){
    if(logger != null){
      logger.end();
    }
  }

  public static int getDefaultPort(){ return defaultPort; }

  private transient long lastLogWriteTime = 0, lastLogWriteDuration = 0;
  private transient String logBaseFileName = "";
  private transient int qtyLogsWriteDone = 0;

  private transient HashMap monitorableServices = new HashMap();
  private String name = "";
  private transient int refreshRate;
  private static final String defaultLogFileName = "Monitor-State.serializedJavaObject";
  private static final int defaultPort = 2001;
  private static final long defaultTimeout = 10 * 1000; // 10 segundos
  private static HashMap monitors = new HashMap();

  private transient boolean autoClear;
  private static final boolean defaultAutoClear = true;

  private Monitor(String monitorName,int port) throws IOException {
    this.name = monitorName;
    this.refreshRate = DEFAULT_REFRESH_RATE;
    this.autoClear = defaultAutoClear;
    logWriteVector = new Vector();
    logStarted = false;
    monitors.put(new Integer(port),this);
    System.out.println("Initializing monitor at port " + port);
  }

  private Monitor(){
  }

  public synchronized void clear(){
  }

  protected String formatOutput(String command,String baseUrl){
    StringBuffer output = new StringBuffer();
    return output.toString();
  }

  private transient Vector logWriteVector = new Vector();
  public synchronized LogRecord[] flushLogRecord(){
    LogRecord retorno = new LogRecord();

    LogRecord[] logRecords = new LogRecord[1];
    logRecords[0] = retorno;

    return logRecords;
  }

  protected static final String logNameFileName = "Monitor.name.txt";

  private transient boolean logStarted;

  public boolean getAutoClear(){
    return autoClear;
  }

  private transient long maxLogWriteDuration = 0;

  public long getLastLogWriteDuration(){
    return lastLogWriteDuration;
  }

  public long getMaxLogWriteDuration(){
    return maxLogWriteDuration;
  }
}
