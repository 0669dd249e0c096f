/*
 * Keeps a list of JDBC connections wrapped in PooledConnection. It hands out the first whose lease
 * succeeds and that passes a test query; if none does, it opens a new one through DriverManager. A
 * ConnectionReaper thread, started by the constructor, periodically calls reapConnections, which
 * closes and drops idle entries that are past the idle limit or fail validation. Every method that
 * reads or changes the list is synchronized on the pool, and returnConnection only ends the lease
 * so the entry can be reused.
 */
package com.fensaro.services.bancoRelacional.connectionPool;

import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;


public class ConnectionPool 
{
  private Vector connections;
  private boolean autoCommit;
  private String url, user, password,strTesteConexao;
  /**
   * Idle limit in milliseconds (60 seconds) used by reapConnections.
   */
  private final long timeoutInativo = 60000;
  private com.fensaro.services.bancoRelacional.connectionPool.ConnectionReaper reaper;
  private int maxCon = 0;
  /**
   * Fallback test query; validateConnection copies it into strTesteConexao the first time the
   * configured one is null or empty, so the warning is logged once.
   */
  private static String STR_TESTE_CONEXAO = "SELECT 1 FROM DUAL";

    /**
     * Each pool starts its own reaper thread as soon as it is built.
     */
    public ConnectionPool(String url, String user, String password, boolean auto,String strTesteConexao) 
  {
    this.url = url;
    this.user = user;
    this.password = password;
    this.autoCommit = auto;
    this.strTesteConexao = strTesteConexao;
    connections = new Vector();
    reaper = new ConnectionReaper(this);
    reaper.start();
    }
  
  public synchronized void reapConnections() {
    int cont = 0;
    PooledConnection conn;
    Enumeration connlist = connections.elements();
    while (connlist != null && connlist.hasMoreElements()) {
      conn = (PooledConnection) connlist.nextElement();
      if (!conn.inUse()) {
        // Example: last use at 1000 ms and now at 62000 ms gives stale 2000, which is greater than
        // 1000, so the entry is removed.
        long stale = System.currentTimeMillis() - timeoutInativo;
        if (stale > conn.getLastUse() ||
            !validateConnection(conn)) {
          cont++;
          removeConnection(conn);
        }
      }
    }
    
    CSIDebug.println("ConnectionPool::reapConnections() -> limpou "+cont+" conexoes, restam "+connections.size());
  }
  public synchronized void closeConnections() 
  {
    Enumeration connlist = connections.elements();
    PooledConnection conn = null;
    while ((connlist != null) && (connlist.hasMoreElements())) 
    {
      conn = (PooledConnection) connlist.nextElement();
      removeConnection(conn);
    }
  }
  /**
   * A failed close is only logged, and the entry is dropped from the list either way.
   */
  private synchronized void removeConnection(PooledConnection conn) 
  {
    try 
    {
      conn.getConnection().close();
    } 
    catch (SQLException e) 
    {
        CSIDebug.println(e);
    }
    connections.removeElement(conn);
    if (connections.size() == 0)
    {
        CSIDebug.println("CoonectionPool::removeConnection() -> maxCon="+maxCon);
    }
  }
  public synchronized Connection getConnection() throws SQLException 
  {
    PooledConnection c = null;
    Connection conn;
    for (int i = 0; i < connections.size(); i++) 
    {
      c = (PooledConnection) connections.elementAt(i);
      // A lease that returns true claims the entry for this caller; if the test query then fails,
      // the lease is ended and the search goes on.
      if (c.lease()) 
      {
        if (validateConnection(c))
        {
            return c;
        } else 
        {
          returnConnection(c);
        }
      }
    }

    // No reusable entry was found, so a new one is opened and leased before it joins the list.
    // maxCon counts every connection opened and is never decreased.
    conn = DriverManager.getConnection(url, user, password);
    c = new PooledConnection(conn, this);
    c.setAutoCommit(autoCommit);
    c.lease();
    connections.addElement(c);
    maxCon++;
    return c;
  }
  public void returnConnection(PooledConnection conn) 
  {
    conn.expireLease();
  }
  
  /**
   * Returns true only when the connection is open and the test query yields at least one row; any
   * exception gives false.
   */
  public boolean validateConnection(PooledConnection conn) {
    
    try{
      if(conn == null || conn.isClosed()){
        return false;
      }
    }catch(SQLException sqle){
      return false;
    }
    
    java.sql.Statement stmt=null;
    java.sql.ResultSet rs=null;
    try{
        stmt=conn.createStatement();
      if(stmt!=null){
          if(getStrTesteConexao()==null || getStrTesteConexao().equals("")){
            CSIDebug.println("ConnectionPool::validateConnection => getStrTesteConexao() Esta esta nula");
            CSIDebug.println("Favor verificar no dbRelXXX.properties a constante STR_TESTE_CONEXAO");
            setStrTesteConexao(STR_TESTE_CONEXAO);
          }
           rs=stmt.executeQuery(getStrTesteConexao());
        if(rs!=null){
          return rs.next();
        }                      
      }
    }catch(Exception e){
        return false;
    }finally{
      // rs or stmt may still be null here; the empty catches absorb the resulting exception.
      try{rs.close();}catch(Exception e){}
      try{stmt.close();}catch(Exception e){}                  
    }
    return false;
  }
  
    public String getStrTesteConexao() {
        return strTesteConexao;
    }
    
    public void setStrTesteConexao(String strTesteConexao) {
        this.strTesteConexao = strTesteConexao;
    }
    
}
