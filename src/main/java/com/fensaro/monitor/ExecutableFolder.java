/*
 * Restricts a monitorable folder to ExecutableAdapter services and routes requests to them. The
 * ExecutableAdapter overloads of registerService and deregisterService pass through to the
 * superclass, while the MonitorableAdapter overloads throw; because Java picks the overload from
 * the argument's static type, a call made through a MonitorableAdapter-typed variable is refused
 * even for an ExecutableAdapter. getOutput splits a request into service path and query and hands
 * the query to the matching adapter.
 */
package com.fensaro.monitor;

import com.fensaro.utilities.PathUtils;

import java.io.IOException;

/**
  *    Folder that only accepts executable monitors. It allows the parameterization
  * of executable methods in monitored application.
  */
public class ExecutableFolder extends MonitorableFolder {

  public ExecutableFolder(String folderName){
    this(folderName,null);
  }

  public ExecutableFolder(String folderName,String homePage){
    super(folderName,homePage);
  }

  public void deregisterService(ExecutableAdapter executableService){
    super.deregisterService(executableService);
  }

  // Overriding...
  public void deregisterService(MonitorableAdapter monitorableService){
    throw new IllegalArgumentException("Only executable adapters are suported.");
  }

  public String getOutput(String params,String baseURL) throws IOException{
    StringBuffer output = new StringBuffer();

    if(params.trim().length() == 0){
      // Default ouput: list of services
      output.append(getRegisteredServicesPage());
    }else{
      // Find the service required
      String tempPath = PathUtils.getBasePath(params);
      // When the base path still carries a query, as in "svc?METHOD=execRun", it splits into path
      // "svc" and parameters "METHOD=execRun"; without a "?" the adapter gets an empty query and
      // shows its form.
      int reqIndIndex = tempPath.indexOf("?");
      String urlParams = "";
      if(reqIndIndex >= 0){
        urlParams = tempPath.substring(reqIndIndex + 1);
        tempPath = tempPath.substring(0,reqIndIndex);
      }
      if(registeredServices.containsKey(tempPath)){
        ExecutableAdapter ea = (ExecutableAdapter)registeredServices.get(tempPath);
        String output2 = ea.getOutput(urlParams,baseURL);
        output.append(output2);
      }else{
        // The unmatched request is escaped so it renders as text inside the heading.
        output.append("<H2>Service [" + escapeHtml(params) + "] not found!</H2>\n");
      }
    }

    return output.toString();
  }

  private static String escapeHtml(String s){
    StringBuffer sb = new StringBuffer(s.length());
    for(int i=0;i<s.length();i++){
      char c = s.charAt(i);
      switch(c){
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void registerService(ExecutableAdapter executableService) throws ServiceAlreadyRegisteredException {
    super.registerService(executableService);
  }

  // Overriding

  public void registerService(MonitorableAdapter monitorableService){
    throw new IllegalArgumentException("Only executable adapters are suported.");
  }
}
