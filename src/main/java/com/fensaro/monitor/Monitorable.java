package com.fensaro.monitor;

import java.io.IOException;
import java.io.Serializable;

/**
  *   Implements an object that can be monitored in a <code>Monitor</code> service application.
  *
  * @see Monitor
  */


public interface Monitorable extends Serializable{

  /**
    *   Returns an html page containing the object output
    *
    * @return The Html page with the object (service) data.
    */
  public String getOutput(String params) throws IOException;

  /**
    *   Returns the name of the service
    *
    * @return Returns the name of the service currently serviced
    */
  public String getServiceName();

  /**
    *   Loads the service fields in volatile variables. The main goal of this method
    * is to avoid references e.g. Connection, Statement, ... when deserializing the
    * object to another java machine e.g.
    */
  public void loadService();

  /**
    *   Informs whether or not this object can be logged
    *
    * @return true if the object can be logged if the monitor service which it registered
    *  has started log service.
    */
  public boolean isLoggable();

  /**
    *   Clears the monitorable object
    */
  public void clear();

  /**
    *   Writes the monitored object information (attributes) in a file
    * <code>logFileName</code> using serializable feature.
    * @param logFileName The name of the file to be used (dependent on the monitored service)
    */
  public void log(String logFileName);

  /**
    *   Reads the monitored object information (attributes) from a file
    * <code>logFileName</code> using serializable feature.
    *
    * @param logFileName The name of the file used (dependent on the monitored service)
    */
  public void restore(String logFileName);

  public void enable(boolean enable);

  public boolean enabled();

  /**
    *   Returns the last log timestamp.
    */
  long getLastLogTime();
}
