/*
 * Client side of the notification service. Each operation builds a HashMap holding OPERATION plus,
 * as needed, SERVICE_NAME, ENTRY_KEY and ENTRY_VALUE, and hands it to callServlet, which posts it
 * serialized to the servlet and reads back a Map. The boolean methods answer true only when that
 * Map has SUCESS equal to "true"; get and remove return its ENTRY_VALUE. The overloads without a
 * service name use the field set by the constructor or setService, and they throw
 * IllegalStateException while it is null. All entries live in the servlet, not here.
 */
package com.fensaro.services.comm.notificadores;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosServicoNotificacao;
import com.fensaro.services.comm.impInterfacesGuiServlet.ServletWriter;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NotificationServiceRequest {
  /**
   * Default target for the short overloads; null until set, and an empty string still counts as
   * set.
   */
  private String service;

  public NotificationServiceRequest() {}

  public NotificationServiceRequest(String service) {
    this.service = service;
  }

  /**
   * Stores key with a null value under the current service, through put(String,Object).
   */
  public boolean add(Object key) {
    if (isSetService())
      return put(service,key);
    else
      throw new IllegalStateException("service não definido!");
  }

  public boolean add(Object key,Object value) {
    if (isSetService())
      return put(service,key,value);
    else
      throw new IllegalStateException("service não definido!");
  }

  /**
   * Builds the servlet URL from two configuration lookups, base URL then servlet path, joined in
   * that order. It posts the request and returns the deserialized reply. Each caught exception is
   * only printed and the method goes on, so a failed exchange leaves the result null, which every
   * caller turns into false or null.
   */
  private Map callServlet(HashMap request) {
    String urlBase = null;
    String servlet = null;
    try {
      urlBase = ParametrosGerais.getDescricao     ("CONS_URLBASE");
      servlet = ParametrosServicoNotificacao.getDescricao("CONS_SERVLET_SERVICO_NOTIFICACAO");
    } catch(ExcecaoObjetoInexistente e) {
      e.printStackTrace();
    }
    URL servletURL = null;
    try {
      servletURL = new URL(new StringBuffer(String.valueOf(urlBase)).append(servlet).toString());
    } catch(MalformedURLException mue) {
      mue.printStackTrace();
    }
    Map response = null;
    try {
      // The request map goes as a one-element Serializable array, and the servlet reads a single
      // HashMap back out of the stream.
      ObjectInputStream objectInput = ServletWriter.postObjects(servletURL,new Serializable[] { request });
      response = (Map)(objectInput.readObject());
    } catch(IOException ioe) {
      ioe.printStackTrace();
    } catch(ClassNotFoundException cnfe) {
      cnfe.printStackTrace();
    }
    return response;
  }

  public boolean containsKey(Object key) {
    if (isSetService())
      return containsKey(service,key);
    else
      throw new IllegalStateException("service não definido!");
  }

  /**
   * Clears every service on the servlet, not only the current one. SERVICE_NAME is not sent, which
   * the servlet accepts for this operation alone.
   */
  public boolean removeAll() {
    HashMap request = new HashMap();
    request.put(NotificationServiceServlet.OPERATION,NotificationServiceServlet.REMOVE_ALL);

    Map response = callServlet(request);

    // A null reply means the exchange failed and is reported as false; otherwise SUCESS carries
    // the servlet's string "true" or "false".
    if (response != null && response.get(NotificationServiceServlet.SUCESS).equals("true"))
      return true;
    else
      return false;
  }

  public boolean containsService() {
    if (isSetService())
      return containsService(service);
    else
      throw new IllegalStateException("service não definido!");
  }

  public boolean containsService(String serviceName) {
    HashMap request = new HashMap();
    request.put(NotificationServiceServlet.OPERATION,NotificationServiceServlet.CONTAINS_SERVICE);
    request.put(NotificationServiceServlet.SERVICE_NAME,serviceName);

    Map response = callServlet(request);

    if (response != null && response.get(NotificationServiceServlet.SUCESS).equals("true"))
      return true;
    else
      return false;
  }

  public Object get(Object key) {
    if (isSetService())
      return get(service,key);
    else
      throw new IllegalStateException("service não definido!");
  }

  /**
   * ENTRY_VALUE is returned whatever SUCESS says. For an unregistered service the servlet puts a
   * ServletException there, so the caller gets that object rather than null; a missing key and a
   * stored null both come back as null.
   */
  public Object get(String serviceName, Object key) {
    HashMap request = new HashMap();
    request.put(NotificationServiceServlet.OPERATION,NotificationServiceServlet.GET_ENTRY);
    request.put(NotificationServiceServlet.SERVICE_NAME,serviceName);
    request.put(NotificationServiceServlet.ENTRY_KEY,key);

    Map response = callServlet(request);
    if (response != null)
      return response.get(NotificationServiceServlet.ENTRY_VALUE);
    else
      return null;
  }

  public String getService() {
    return (service = service);
  }

  public boolean isSetService() {
    if (service != null)
      return true;
    else
      return false;
  }

  /**
   * Sends ENTRY_VALUE null: the servlet stores the key with a null value, so containsKey later
   * answers true for it.
   */
  public boolean put(String serviceName, Object key) {
    return put(serviceName,key,null);
  }

  /**
   * The servlet registers serviceName first if needed, so this succeeds without an earlier
   * registerService, and an existing key is overwritten.
   */
  public boolean put(String serviceName, Object key, Object value) {
    HashMap request = new HashMap();
    request.put(NotificationServiceServlet.OPERATION,NotificationServiceServlet.PUT_ENTRY);
    request.put(NotificationServiceServlet.SERVICE_NAME,serviceName);
    request.put(NotificationServiceServlet.ENTRY_KEY,key);
    request.put(NotificationServiceServlet.ENTRY_VALUE,value);

    Map response = callServlet(request);
    if (response != null && response.get(NotificationServiceServlet.SUCESS).equals("true"))
      return true;
    else
      return false;
  }

  public boolean registerService() {
    if (isSetService())
      return registerService(service);
    else
      throw new IllegalStateException("service não definido!");
  }

  /**
   * False when the service already exists; its entries are then left as they are.
   */
  public boolean registerService(String serviceName) {
    HashMap request = new HashMap();
    request.put(NotificationServiceServlet.OPERATION,NotificationServiceServlet.REGISTER_SERVICE);
    request.put(NotificationServiceServlet.SERVICE_NAME,serviceName);

    Map response = callServlet(request);
    if (response != null && response.get(NotificationServiceServlet.SUCESS).equals("true"))
      return true;
    else
      return false;
  }

  public Object remove(Object key) {
    if (isSetService())
      return remove(service,key);
    else
      throw new IllegalStateException("service não definido!");
  }

  /**
   * Returns the removed value. As with get, an unregistered service yields a ServletException
   * object and a missing key yields null.
   */
  public Object remove(String serviceName, Object key) {
    HashMap request = new HashMap();
    request.put(NotificationServiceServlet.OPERATION,NotificationServiceServlet.REMOVE_ENTRY);
    request.put(NotificationServiceServlet.SERVICE_NAME,serviceName);
    request.put(NotificationServiceServlet.ENTRY_KEY,key);

    Map response = callServlet(request);
    if (response != null)
      return response.get(NotificationServiceServlet.ENTRY_VALUE);
    else
      return null;
  }

  public void setService(String service) {
    this.service = service;
  }

  public boolean unregisterService() {
    if (isSetService())
      return unregisterService(service);
    else
      throw new IllegalStateException("service não definido!");
  }

  /**
   * False when the service was not registered; on success all of its entries are dropped with it.
   */
  public boolean unregisterService(String serviceName) {
    HashMap request = new HashMap();
    request.put(NotificationServiceServlet.OPERATION,NotificationServiceServlet.UNREGISTER_SERVICE);
    request.put(NotificationServiceServlet.SERVICE_NAME,serviceName);

    Map response = callServlet(request);
    if (response != null && response.get(NotificationServiceServlet.SUCESS).equals("true"))
      return true;
    else
      return false;
  }

  /**
   * True only when the service exists and holds key; an unregistered service answers false rather
   * than throwing.
   */
  public boolean containsKey(String serviceName, Object key) {
    HashMap request = new HashMap();
    request.put(NotificationServiceServlet.OPERATION,NotificationServiceServlet.CONTAINS_ENTRY);
    request.put(NotificationServiceServlet.SERVICE_NAME,serviceName);
    request.put(NotificationServiceServlet.ENTRY_KEY,key);

    Map response = callServlet(request);
    if (response != null && response.get(NotificationServiceServlet.SUCESS).equals("true"))
      return true;
    else
      return false;
  }
}
