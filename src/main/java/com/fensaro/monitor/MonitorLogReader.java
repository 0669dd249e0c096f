package com.fensaro.monitor;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
  *   Sends services to a <code>Monitor</code> server from a serializable
  *  logging file.
  *
  * usage: > java com.fensaro.monitor.MonitorLogReader <port:integer>  <logFile:String>
  *
  */
class MonitorLogReader{
  public static void main(String[] cmdLine) {
    boolean eof;

    try{
      int port = Integer.parseInt(cmdLine[0]);
      // Creates the Monitor class
      Monitor monitor = Monitor.load(port);
      String logFileName = cmdLine[1];

        File inputFile = new File(logFileName);

        if(!inputFile.canRead()){
          System.out.println("Cannot read log file [" + inputFile + "]");
          System.exit(0);
        }

        // Opens the log file and reads the serialized services
        ObjectInputStream ois = new ObjectInputStream(new FileInputStream(inputFile));

        // Adds the service to the monitored one
        int qtyServicesLogged = 0;
        eof = false;
        while(!eof){
          try{
            Monitorable service = (Monitorable)ois.readObject();
            monitor.registerService(service);
            qtyServicesLogged++;
          }catch(EOFException eofe){
            eof = true;
          }
      }
      System.out.println("#" + qtyServicesLogged + " services read");
    }catch(IOException ioe){
      System.out.println(ioe);
    }catch(ClassNotFoundException cnfe){
      System.out.println(cnfe);
    }catch(ServiceAlreadyRegisteredException sare){
      System.out.println(sare);
    }
  }

}
