/*
 * Server side of the notification service: it keeps a map from service name to a HashMap of
 * entries and answers requests sent as a serialized HashMap. GET and POST both go to execute,
 * which is synchronized, so requests to this instance run one at a time over the shared map.
 * execute reads OPERATION, SERVICE_NAME and, for entry operations, ENTRY_KEY, then dispatches to
 * the register, unregister, contains and removeAll helpers or to direct map access. Every outcome,
 * errors included, is answered through assemblyResponse with SUCESS and ENTRY_VALUE. The state
 * exists only in memory for the life of this servlet instance.
 */
package com.fensaro.services.comm.notificadores;

import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NotificationServiceServlet extends HttpServlet {

  public static final String OPERATION = "OPERATION";
  public static final String SUCESS = "SUCESS";

  public static final String REGISTER_SERVICE = "REGISTER_SERVICE";
  public static final String UNREGISTER_SERVICE = "UNREGISTER_SERVICE";
  public static final String CONTAINS_SERVICE = "CONTAINS_SERVICE";

  public static final String PUT_ENTRY = "PUT_ENTRY";
  public static final String GET_ENTRY = "GET_ENTRY";
  public static final String REMOVE_ENTRY = "REMOVE_ENTRY";
  public static final String CONTAINS_ENTRY = "CONTAINS_ENTRY";

  public static final String SERVICE_NAME = "SERVICE_NAME";
  public static final String ENTRY_KEY = "ENTRY_KEY";
  public static final String ENTRY_VALUE = "ENTRY_VALUE";

  /**
   * Maps a service name to a HashMap of key to value; removeAll replaces it as a whole.
   */
  private Map services = new HashMap();

  public static final String REMOVE_ALL = "REMOVE_ALL";

  private void assemblyResponse(HttpServletResponse response, boolean sucess) throws IOException {
    assemblyResponse(response,sucess,null);
  }

  /**
   * SUCESS is written as the string "true" or "false", which the client compares with equals.
   * value may be null or a ServletException describing the failure. The stream is closed after one
   * object, so each request gets a single reply map.
   */
  private void assemblyResponse(HttpServletResponse response, boolean sucess, Object value) throws IOException {
    HashMap reponse = new HashMap();
    reponse.put(NotificationServiceServlet.SUCESS,sucess ? "true" : "false");
    reponse.put(NotificationServiceServlet.ENTRY_VALUE,value);
    ((ServletResponse) response).setContentType("application/x-www-form-urlencoded");
    ObjectOutputStream out = new ObjectOutputStream(((ServletResponse) response).getOutputStream());
    out.writeObject(reponse);
    out.flush();
    out.close();
  }

  private boolean containsService(String service) {
    return services.containsKey(service);
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    execute(request,response);
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {   
    execute(request,response);
  }

  private synchronized void execute(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {


    CSIDebug.println("NotificationServiceServlet.execute() [INICIO]");    

    try {
      ObjectInputStream input = new ObjectInputStream(((ServletRequest) request).getInputStream());

      HashMap clientRequest = null;

      try {
        clientRequest = (HashMap)(input.readObject());
      } catch (ClassNotFoundException cnfe) {
        throw new ServletException("EX01");
      }

      String operation = (String)(clientRequest.get(OPERATION));
      String service = (String)(clientRequest.get(SERVICE_NAME));

      // REMOVE_ALL is the only operation allowed without a service name. These ServletExceptions
      // are thrown inside the try, so the catch below turns them into a false reply.
      if (operation == null || (service == null && !operation.equals(REMOVE_ALL))) throw new ServletException("EX01");

      CSIDebug.println(new StringBuffer("NotificationServiceServlet.execute() serviceOp[").append(operation).append("]").toString());

      if (operation.equals(REGISTER_SERVICE)) {
        assemblyResponse(response,registerService(service));
      } else if (operation.equals(UNREGISTER_SERVICE)) {
        assemblyResponse(response,unregisterService(service));
      } else if (operation.equals(CONTAINS_SERVICE)) {
        assemblyResponse(response,containsService(service));
      } else if (operation.equals(REMOVE_ALL)) {
        assemblyResponse(response,removeAll());
      } else {
        Object key = clientRequest.get(ENTRY_KEY);
        if (key == null) throw new ServletException("EX01");
        if (operation.equals(GET_ENTRY)) {
          if (containsService(service)) {
            // Success reports whether the key exists. A key stored with a null value gives true
            // with null; a missing key gives false with null.
            assemblyResponse(response,getService(service).containsKey(key),getService(service).get(key));
          } else {
            assemblyResponse(response,false,(Object)(new ServletException("Serviço não registrado")));
          }
        } else if (operation.equals(PUT_ENTRY)) {
          // PUT registers an unknown service on the spot, so it never fails for a missing service.
          if (!containsService(service)) {
            registerService(service);
          }

          getService(service).put(key,clientRequest.get(ENTRY_VALUE));
          assemblyResponse(response,true);
        } else if (operation.equals(CONTAINS_ENTRY)) {
          if (containsService(service)) {
            assemblyResponse(response,getService(service).containsKey(key));
          } else {
            assemblyResponse(response,false,(Object)(new ServletException("Serviço não registrado")));
          }
        } else if (operation.equals(REMOVE_ENTRY)) {
          if (containsService(service)) {
            // Arguments are evaluated left to right, so containsKey runs before remove; swapping
            // them would report false for a key that was just removed.
            assemblyResponse(response,getService(service).containsKey(key),getService(service).remove(key));
          } else {
            assemblyResponse(response,false,(Object)(new ServletException("Serviço não registrado")));
          }
        } else {
          assemblyResponse(response,false,(Object)(new ServletException("Comando desconhecido")));
        }
      }
    } catch (Exception e) {
      // Catches the ServletExceptions thrown above as well as runtime failures such as a payload
      // that is not a HashMap, so the client still receives a reply map.
      e.printStackTrace();
      assemblyResponse(response,false,(Object)(new ServletException("EX01")));
    }

    CSIDebug.println("NotificationServiceServlet.execute() [FIM]");
  }

  /**
   * Null when the service is unknown. execute checks containsService first, except after PUT,
   * where it registers the service just before.
   */
  private Map getService(String service) {
    Map v = null;
    if (containsService(service)) v = (Map)(services.get(service));
    return v;
  }

  /**
   * Does not reset an existing service: a second registration returns false and keeps its entries.
   */
  private boolean registerService(String service) {
    boolean sucess = false;
    if (!containsService(service)) {
      services.put(service,new HashMap());
      sucess = true;
    }
    return sucess;
  }

  private boolean unregisterService(String service) {
    boolean result = false;
    if (containsService(service)) {
      services.remove(service);
      result = true;
    }
    return result;
  }
  
  /**
   * Replacing the map drops every service and its entries at once; the result is always true.
   */
  private boolean removeAll() {
    services = new HashMap();
    return true;
  }  
}
