/*
 * Opens a connection to a servlet URL and writes each object of the array through one
 * ObjectOutputStream. It returns an ObjectInputStream over the response, which the caller reads
 * and closes.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

public class ServletWriter{

  public static ObjectInputStream postObjects(URL servlet, Serializable[] objs) throws IOException {
    System.out.println("#### " +"ServletWriter.postObjects(URL, Serializable) ##INICIO##");

    CSIDebug.println("\tinicio");
    URLConnection con = servlet.openConnection();
    con.setDoInput(true);
    // Enabling output makes an HTTP connection send a POST, and disabling caches makes every call
    // reach the server.
    con.setDoOutput(true);
    con.setUseCaches(false);
    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
    int numObjects = objs.length;
    for (int x = 0; x < numObjects; x++) {
      out.writeObject(objs[x]);
      CSIDebug.println("ServletWriter :: postObjects :: objs[" + x + "] = " + objs[x]);
    }
    out.flush();
    // The request body is closed before the response stream is requested, so the request is
    // complete when the server reads it.
    out.close();


    CSIDebug.println("\tvai criar a saida");
    ObjectInputStream result = null;
    try
    {
      result = new ObjectInputStream(con.getInputStream());
    }
    catch (Exception e)
    {
      CSIDebug.println("ServletWriter :: postObjects :: " + e);
    }

    CSIDebug.println("\tfim");
    System.out.println("#### " +"ServletWriter.postObjects(URL, Serializable) ##FIM##");
    return result;
  }
}
