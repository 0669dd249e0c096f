package com.fensaro.monitor;

import java.io.Serializable;

/**
  *   Registers information about log write at a determined instant of time
  *
  */
public class LogRecord implements Serializable {
  long logWriteTime;
  long logWriteDuration;

  public LogRecord(){
  }

  protected LogRecord(long logWriteTime,long logWriteDuration){
    this();
    this.logWriteTime = logWriteTime;
    this.logWriteDuration = logWriteDuration;
  }


}
