package com.fensaro.monitor;

import com.fensaro.utilities.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
  *   This class belongs to a separated thread that wakes up every
  *  timeout (milliseconds) in order to perform log write for the associated
  *  <code>Monitor</code> service.
  *
  * The log file name is as follow:
  *
  * <baseFileName>_<DDMMAAAA>_<execxxx>.serial where _
  * <baseFileName> is the base name passed as parameter
  * <DDMMAAAA> is the date formatted
  * <execxxx> is the run number
  *
  */
public class MonitorLogger extends Thread {
  private long timeout;
  private boolean end;
  private Monitor logableMonitor;
  private String baseLogFileName;

  // constants and expressions
  private final static String execStr = "exec";
  private final static String extStr = ".serial";
  private final static String swapStr = "swap";

  private boolean autoClear;

  MonitorLogger(){
  }

  public final static String flush_state = "-flush" + extStr;

  /**
    *  Finalizes the thread after next loop
    */
  public void end(){
    end = true;
  }

  /**
    *   Entry point to start thread execution e.g.:
    *  <code>MonitorLogger logger = new MonitorLogger(...);logger.start();</code>
    */
  public void run(){
    String baseName = baseLogFileName;
    String currentDate = DateUtils.formatDateDDMMAAAA(System.currentTimeMillis());
    int execNumber = getExecutionNumber(baseName,currentDate);

    while(!end){
      try {
        Thread.sleep(timeout);
      }catch(InterruptedException ie){
        // nothing to do...
      }

      // Checks for change of date and log number executions
      System.out.println("Logger wakeup");
      String currDate = DateUtils.formatDateDDMMAAAA(System.currentTimeMillis());
      if(!currentDate.equals(currDate)){
        currentDate = currDate;
        execNumber = getExecutionNumber(baseName,currentDate);
        if(autoClear){
          logableMonitor.clear();
        }
      }

      // Performs the log operation
      String logFileName = getLogFileName(baseLogFileName,currentDate,execNumber);
      logableMonitor.logServices(logFileName);
    }

    System.out.println("Ending logger thread");
}

  MonitorLogger(Monitor monitor,long _timeout, String _baseLogFileName,boolean autoClear){
    end = false;
    timeout = _timeout;
    baseLogFileName = _baseLogFileName;
    logableMonitor = monitor;
    this.autoClear = autoClear;
  }

  private static int getExecutionNumber(String baseName,String currentDate){
    int execNumber = 0;
    String fileName;
    do{
      execNumber++;
      fileName = getLogFileName(baseName,currentDate,execNumber);
    }while(new File(fileName).exists());

    return execNumber;
  }

  private static String getLogFileName(String baseLogFileName,String currentDate,int execNumber){
    String logFileName =
      baseLogFileName + "_" +
      currentDate + "_" +
      execStr + execNumber + extStr;

    return logFileName;
  }

  /**
    *   Method to load folded services. In this case, ALL subfolders found in <code>startPath</code>
    * parameter will be analysed recursively.
    *   The services are checked against last timestamp write for avoiding duplicated service names.
    */
  private static void loadFoldedServices(File startPath, MonitorableFolder mf){

    // Loads the list of services

    Vector services = new Vector();

    File[] logFiles = startPath.listFiles();

    for(int i=0;i<logFiles.length;i++){
      File t = logFiles[i];
      String fn = t.getName();
      if(t.isDirectory()){
        MonitorableFolder lmf = new MonitorableFolder(fn);
        loadFoldedServices(t,lmf);
        services.add(lmf);
      }else{
        MonitorableAdapter ma = (MonitorableAdapter)loadRootService(t);
        services.add(ma);
      }
    }

    // Filter services for non duplicated ones...

    Vector nonDuplicatedServices = getNonDuplicatedServicesWithFlushedStateRestored(logFiles, services);

    // Configures the monitor services with the non duplicated ones

    installServices(nonDuplicatedServices,mf);
  }

  public static void main(String[] cmdLine) {
  }

  /**
    *   Reads a Monitorable from <code>objectFile</code> and returns it.
    * @return Returns <code>null</code> if not succeed (IOException, ClassNotFoundException)
    */
  private static Monitorable readMonitorable(File objectFile){
    try {
      ObjectInputStream ois = new ObjectInputStream(new FileInputStream(objectFile));
      Monitorable service = (Monitorable)ois.readObject();
      return service;
    } catch (ClassCastException  cce){
    } catch (StreamCorruptedException sce){
    } catch (IOException ioe){
      System.out.println(ioe);
    } catch (ClassNotFoundException cnfe){
      System.out.println(cnfe);
    }
    return null;
  }

  public static void showUsageMode(){
    System.out.println("usage: > java com.fensaro.monitor.MonitorLogger <port:integer>  <logFileBaseName:String> ");
  }

  /**
    *   Checks the services informed against duplicated names and returns a cleaned
    * services Vector object.
    *
    * @return Returns the resulting non-duplicated Monitorable services.
    */
  public static Vector getNonDuplicatedServicesWithFlushedStateRestored(File[] startDir, Vector services){

    // Removes duplicated files - which come from lastest logs

    Hashtable hSRVFileByServicesName = new Hashtable();
    Hashtable hSRVByServicesName = new Hashtable();

    for(int i=0;i<services.size();i++){
      Monitorable service = (Monitorable)services.elementAt(i);
      if(service != null){
        String serviceName = service.getServiceName();
        if(hSRVByServicesName.containsKey(serviceName)){
          Monitorable service2 = (Monitorable)hSRVByServicesName.get(serviceName);
          long logTime = service.getLastLogTime();
          long logTime2 = service2.getLastLogTime();
          if(logTime > logTime2){
            hSRVByServicesName.put(serviceName,service);
            hSRVFileByServicesName.put(serviceName,startDir[i]);
          }
        }else{
          hSRVByServicesName.put(serviceName,service);
          hSRVFileByServicesName.put(serviceName,startDir[i]);
        }
      }
    }
    Enumeration services2 = hSRVByServicesName.keys();
    Vector retorno = new Vector();

    while(services2.hasMoreElements()){
      String sn = (String)services2.nextElement();
      Monitorable m = (Monitorable)hSRVByServicesName.get(sn);
      File rootLogFile = (File)hSRVFileByServicesName.get(sn);
      String logDirName = rootLogFile.getParent();
      m.restore(logDirName);
      retorno.add(m);
    }

    return retorno;
  }

  /**
    *   Registers a vector of services in the informed <code>Monitor</code> object.
    */
  public static void installServices(Vector services,Monitor monitor){
    for(int i=0;i<services.size();i++){
      Monitorable m = (Monitorable)services.elementAt(i);
      try{
        monitor.registerService(m);
      }catch(ServiceAlreadyRegisteredException sare){
        // Continues loading services
      }
    }
  }

  /**
    *   Registers a vector of services in the informed <code>MonitorableFolder</code> object.
    */
  public static void installServices(Vector services,MonitorableFolder monitorFolder){
    for(int i=0;i<services.size();i++){
      MonitorableAdapter m = (MonitorableAdapter)services.elementAt(i);
      try{
        monitorFolder.registerService(m);
      }catch(ServiceAlreadyRegisteredException sare){
        // Continues loading services
      }
    }
  }

  /**
    *   Loads and return a Monitorable service from <code>objectFile</code>.
    */
  private static Monitorable loadRootService(File objectFile){
    try{
      Monitorable service = (Monitorable)readMonitorable(objectFile);
      return service;
    }catch(Exception e){
      System.out.println("Exception loading service from file [" + objectFile.getAbsolutePath() + "]");
      System.out.println(e);
      e.printStackTrace();
      return null;
    }
  }
}
