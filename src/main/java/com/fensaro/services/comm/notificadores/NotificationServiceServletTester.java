/*
 * Manual client check of the notification servlet: each test calls NotificationServiceRequest with
 * explicit service names and prints every call beside its result. The servlet keeps its map
 * between requests, so a new NotificationServiceRequest resets nothing, and the printed results
 * depend on what earlier runs or tests left on the server. main runs testServiceKeyManipulation
 * only and prints the stack trace of any IOException.
 */
package com.fensaro.services.comm.notificadores;

import java.io.IOException;

public class NotificationServiceServletTester {
  public static void main(String parms[]) {
    try {
      System.out.println("NotificationServiceServletTester.testServiceKeyManipulation()");
      testServiceKeyManipulation();
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }


  public static void testServiceKeyManipulation() throws IOException {
    // Keys and values are plain strings; the 0x forms are never parsed as numbers.
    String[] service = {"FechamentoDia","Lotes"};
    String[] fechamentoKey = {"1","2","3"};
    String[] fechamentoValue = {"ha","haha","hahaha"};
    String[] lotesKey = {"0xF","0xFF","0xFFF","0xFFFF"};
    String[] lotesValue = {"Ho","no","lu","lu"};

    NotificationServiceRequest request = new NotificationServiceRequest();
    System.out.println("new NotificationServiceRequest()");

    // On a server with no FechamentoDia yet, this prints true, then containsKey false, put true,
    // containsKey true and get ha.
    System.out.println("request.registerService(" + service[0] + ") == " + request.registerService(service[0]));
    System.out.println("request.containsKey(" + service[0] + "," + fechamentoKey[0] + ") == " + request.containsKey(service[0],fechamentoKey[0]));
    System.out.println("request.put(" + service[0] + "," + fechamentoKey[0] + "," + fechamentoValue[0] + ") == " + request.put(service[0],fechamentoKey[0],fechamentoValue[0]));
    System.out.println("request.containsKey(" + service[0] + "," + fechamentoKey[0] + ") == " + request.containsKey(service[0],fechamentoKey[0]));
    System.out.println("request.get(" + service[0] + "," + fechamentoKey[0] + ") == " + request.get(service[0],fechamentoKey[0]));
    System.out.println("request.containsKey(" + service[0] + "," + fechamentoKey[0] + ") == " + request.containsKey(service[0],fechamentoKey[0]));
    // Overwrites key 1 with ha_, so the remove that follows returns ha_ and the next containsKey
    // prints false.
    System.out.println("request.put(" + service[0] + "," + fechamentoKey[0] + "," + fechamentoValue[0] + "_" + ") == " + request.put(service[0],fechamentoKey[0],fechamentoValue[0] + "_"));
    System.out.println("request.remove(" + service[0] + "," + fechamentoKey[0] + ") == " + request.remove(service[0],fechamentoKey[0]));
    System.out.println("request.containsKey(" + service[0] + "," + fechamentoKey[0] + ") == " + request.containsKey(service[0],fechamentoKey[0]));

    // The new request object carries nothing over, but the server still holds FechamentoDia with
    // no entries.
    request = new NotificationServiceRequest();
    System.out.println("new NotificationServiceRequest()");

    // Puts keys 1, 2 and 3. Each put and containsKey prints true, and removing key 2 returns haha.
    System.out.println("request.put(" + service[0] + "," + fechamentoKey[0] + "," + fechamentoValue[0] + ") == " + request.put(service[0],fechamentoKey[0],fechamentoValue[0]));
    System.out.println("request.put(" + service[0] + "," + fechamentoKey[1] + "," + fechamentoValue[1] + ") == " + request.put(service[0],fechamentoKey[1],fechamentoValue[1]));
    System.out.println("request.put(" + service[0] + "," + fechamentoKey[2] + "," + fechamentoValue[2] + ") == " + request.put(service[0],fechamentoKey[2],fechamentoValue[2]));
    System.out.println("request.containsKey(" + service[0] + "," + fechamentoKey[0] + ") == " + request.containsKey(service[0],fechamentoKey[0]));
    System.out.println("request.containsKey(" + service[0] + "," + fechamentoKey[1] + ") == " + request.containsKey(service[0],fechamentoKey[1]));
    System.out.println("request.containsKey(" + service[0] + "," + fechamentoKey[2] + ") == " + request.containsKey(service[0],fechamentoKey[2]));
    System.out.println("request.remove(" + service[0] + "," + fechamentoKey[1] + ") == " + request.remove(service[0],fechamentoKey[1]));

    // Lotes was never registered here, yet the put succeeds because the servlet registers it on
    // the first PUT.
    System.out.println("request.put(" + service[1] + "," + lotesKey[0] + "," + lotesValue[0] + ") == " + request.put(service[1],lotesKey[0],lotesValue[0]));
    System.out.println("request.containsKey(" + service[1] + "," + lotesKey[0] + ") == " + request.containsKey(service[1],lotesKey[0]));
    System.out.println("request.put(" + service[1] + "," + lotesKey[1] + "," + lotesValue[1] + ") == " + request.put(service[1],lotesKey[1],lotesValue[1]));
    System.out.println("request.put(" + service[1] + "," + lotesKey[2] + "," + lotesValue[2] + ") == " + request.put(service[1],lotesKey[2],lotesValue[2]));
    System.out.println("request.containsKey(" + service[1] + "," + lotesKey[1] + ") == " + request.containsKey(service[1],lotesKey[1]));
    // Unregistering FechamentoDia drops keys 1 and 3 with it, so the FechamentoDia containsKey
    // below prints false while Lotes still answers true.
    System.out.println("request.unregisterService(" + service[0] + ") == " + request.unregisterService(service[0]));
    System.out.println("request.containsKey(" + service[1] + "," + lotesKey[2] + ") == " + request.containsKey(service[1],lotesKey[2]));
    System.out.println("request.containsKey(" + service[0] + "," + fechamentoKey[1] + ") == " + request.containsKey(service[0],fechamentoKey[1]));
    // This put registers FechamentoDia again, holding only key 3, so the last check prints true.
    System.out.println("request.put(" + service[0] + "," + fechamentoKey[2] + "," + fechamentoValue[2] + ") == " + request.put(service[0],fechamentoKey[2],fechamentoValue[2]));
    System.out.println("request.containsKey(" + service[0] + "," + fechamentoKey[2] + ") == " + request.containsKey(service[0],fechamentoKey[2]));
  }
  
  /**
   * Starting with FechamentoDia absent, this prints containsService false, registerService true,
   * containsService true, a second registerService false, containsService true and
   * unregisterService true.
   */
  public static void testServiceRegistration() throws IOException {
    String[] service = {"FechamentoDia","Lotes"};

    NotificationServiceRequest request = new NotificationServiceRequest();
    System.out.println("new NotificationServiceRequest()");

    System.out.println("request.containsService(" + service[0] + ") == " + request.containsService(service[0]));
    System.out.println("request.registerService(" + service[0] + ") == " + request.registerService(service[0]));
    System.out.println("request.containsService(" + service[0] + ") == " + request.containsService(service[0]));
    System.out.println("request.registerService(" + service[0] + ") == " + request.registerService(service[0]));
    System.out.println("request.containsService(" + service[0] + ") == " + request.containsService(service[0]));
    System.out.println("request.unregisterService(" + service[0] + ") == " + request.unregisterService(service[0]));


    request = new NotificationServiceRequest();
    System.out.println("new NotificationServiceRequest()");

    // Both registrations print true only if neither service exists yet. After
    // testServiceKeyManipulation, Lotes is still registered, so the second prints false.
    System.out.println("request.registerService(" + service[0] + ") == " + request.registerService(service[0]));
    System.out.println("request.registerService(" + service[1] + ") == " + request.registerService(service[1]));
    System.out.println("request.containsService(" + service[0] + ") == " + request.containsService(service[0]));
    System.out.println("request.containsService(" + service[1] + ") == " + request.containsService(service[1]));


    request = new NotificationServiceRequest();
    System.out.println("new NotificationServiceRequest()");

    // The first unregister prints true when Lotes exists. After that the service is gone, so
    // containsService and every later unregister print false.
    System.out.println("request.unregisterService(" + service[1] + ") == " + request.unregisterService(service[1]));
    System.out.println("request.unregisterService(" + service[1] + ") == " + request.unregisterService(service[1]));
    System.out.println("request.containsService(" + service[1] + ") == " + request.containsService(service[1]));
    System.out.println("request.unregisterService(" + service[1] + ") == " + request.unregisterService(service[1]));
    System.out.println("request.unregisterService(" + service[1] + ") == " + request.unregisterService(service[1]));

  }
}
