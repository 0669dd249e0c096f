/*
 * Abstract serializable base for string-message communication settings, holding a timeout that
 * subclasses inherit.
 */
package com.fensaro.services.comm.stringMessagesComm;

import java.io.Serializable;

public abstract class ConfStringMessagesComm implements Serializable {

  private long timeout;

  public ConfStringMessagesComm()
  {
  }

  public long getTimeout() {
    return timeout;
  }

  public void setTimeout(long newTimeout) {
    timeout = newTimeout;
  }
}
