package com.fensaro.services.comm.stringMessagesComm;

public abstract class MsgStringCommunication {

  private long timeout;
  /**
   * Both values are in the same unit as the stored timeout.
   */
  public static final long TIMEOUT_DEFAULT = 5000;
  public static final long TIMEOUT_MINIMO  = 10;

  public MsgStringCommunication() {
  }

  public long getTimeout() {
    return timeout;
  }

  /**
   * Any value of 10 or less, including zero and negatives, becomes 5000; for example 10 gives 5000
   * while 11 is kept.
   */
  public void setTimeout(long newTimeout)  {
    //Caso o tempo seja menor ou igual ao tempo minimo o default sera utilizado
    if(newTimeout<=TIMEOUT_MINIMO)
      timeout = TIMEOUT_DEFAULT;
    else
      timeout = newTimeout;
  }
}
