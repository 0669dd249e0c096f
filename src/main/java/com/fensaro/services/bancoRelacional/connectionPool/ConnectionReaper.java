/*
 * Background thread that calls reapConnections on its pool every 300000 ms, forever; an interrupt
 * only cuts one wait short.
 */
package com.fensaro.services.bancoRelacional.connectionPool;

class ConnectionReaper extends Thread {
  private ConnectionPool pool;
  private long delay;
  
  ConnectionReaper(ConnectionPool pool) {
    this.pool = pool;
  }
  public void run() {
    while (true) {
      try {
        sleep(300000);
      } catch (InterruptedException e) { }
      pool.reapConnections();
    }
  }
}
