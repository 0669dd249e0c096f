/*
 * Lets a monitor page call public methods of a target object whose names start with "exec". With a
 * blank query, getOutput renders an HTML form with one submit button per method and one text field
 * per declared parameter. A submitted query is parsed by URLUtils.parseQuery, its METHOD value
 * picks the method, getArguments orders the parameter values, and invokeMethod calls the method by
 * reflection. The name-to-method table is built on first use and then reused.
 */
package com.fensaro.monitor;

import com.fensaro.utilities.www.URLUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
  *    Monitor adapter that allows the execution of methods in a monitored
  *  target.
  *    Executable methods should start with the string "exec", otherwise they
  *  will not be listed by this adapter.
  */
public class ExecutableAdapter extends MonitorableAdapter {

  public final static String EXECUTABLE_METHOD_PREFIX = "exec";

  /**
   * Maps method name to Method; stays null until first read, and overloads sharing a name keep
   * only one entry.
   */
  private HashMap executableMathods = null;
  private HashMap getExecutableMethods(){
    if(executableMathods == null){
      Method[] methods = target.getClass().getMethods();
      executableMathods = new HashMap();

      for(int i=0;i<methods.length;i++){
        String methodName = new String(methods[i].getName());
        if(methodName.startsWith(EXECUTABLE_METHOD_PREFIX)){
          executableMathods.put(methodName,methods[i]);
        }
      }
    }
    return executableMathods;
  }

  private static final String METHOD_FORM_KEYWORD = "METHOD";
  private static final String PARAMETER_FORM_KEYWORD = "PARAMETER";

  protected Object target;

  public ExecutableAdapter(Object target,String serviceName){
    this(target,serviceName,null);
  }

  public ExecutableAdapter(Object target,String serviceName,String homePage){
    super(serviceName,homePage);
    this.target = target;
  }

  public void clear(){

  }

  /**
    *  Returns the arguments found in HashMap object in their parsed form
    *
    */
  private String[] getArguments(String methodKeyWord,HashMap argsMap){
    // Drops the METHOD entry from the caller's map so that only parameter keys remain to scan.
    argsMap.remove(METHOD_FORM_KEYWORD);
    LinkedList paramSortedList = new LinkedList();
    Iterator i = argsMap.keySet().iterator();

    while(i.hasNext()){
      String key = (String)i.next();
      if(key.startsWith(methodKeyWord + PARAMETER_FORM_KEYWORD))
        paramSortedList.add(key);
    }

    String[] result = new String[paramSortedList.size()];
    // For "execRun", the prefix "execRunPARAMETER" has length 16, so key "execRunPARAMETER1"
    // yields suffix "1" and its value lands in result[1]. A non-numeric suffix or an index at or
    // beyond the key count throws, and a skipped index leaves a null slot.
    int startIndex = (methodKeyWord + PARAMETER_FORM_KEYWORD).length();
    while(!paramSortedList.isEmpty()){
      String parameterKey = (String)paramSortedList.getFirst();
      String indexStr = parameterKey.substring(startIndex);
      int index = Integer.parseInt(indexStr);
      result[index] = new String((String)argsMap.get(parameterKey));
      paramSortedList.removeFirst();
    }

    return result;
  }

  private String getMethodFormOutput(){
    StringBuffer output = new StringBuffer();

    output.append("<FORM ACTION=" + getAbsoluteName());
    output.append(" METHOD=GET NAME=FORM>");
    output.append("<TABLE BORDER=0>\n");

    HashMap methods = getExecutableMethods();
    int i = 0;
    Iterator names = methods.keySet().iterator();

    while(names.hasNext()){
      String methodName = (String)names.next();
      output.append("\t<TR><TD>");
      output.append("<INPUT TYPE=SUBMIT NAME=" + METHOD_FORM_KEYWORD);
      output.append(" VALUE=" + methodName + ">");
      output.append("</TD><TD>");
      Method method = (Method)methods.get(methodName);
      Class parameters[] = method.getParameterTypes();
      int prm = parameters.length;
      for(int j=0;j<prm;j++){
        output.append("\n\t\t<INPUT TYPE=TEXT VALUE=\"\"");
        output.append(" NAME=" + methodName + PARAMETER_FORM_KEYWORD + j + ">");
      }
      output.append("\n\t</TD></TR>\n");
      i++;
    }
    output.append("</TABLE></FORM>\n");

    return output.toString();
  }

  public String getOutput(String params,String baseUrl){
    StringBuffer output = new StringBuffer();

    if(params.trim().length() == 0){
      output.append(getMethodFormOutput());
    }else{
      HashMap htReq = URLUtils.parseQuery(params);
      String methodName = (String)htReq.get(METHOD_FORM_KEYWORD);
      String[] args = getArguments(methodName,htReq);
      output.append(invokeMethod(methodName,args));
    }
    return output.toString();
  }

  private String invokeMethod(String methodName,String[] args){
    HashMap hmMethods = getExecutableMethods();
    Method method = (Method)hmMethods.get(methodName);
    String o = null;
    try{
      // The String array is used directly as the argument list, so target methods must take only
      // String parameters; a non-String return, an unknown name (null method) or a wrong argument
      // count all end in the catch below.
      o = (String)method.invoke(target,args);
    }catch(Exception e){
      // The exception text becomes the page output instead of propagating to the caller.
      o = e.toString();
    }
    return o;
  }

  public boolean isLoggable(){
    // Executable adapters are never logged.
    return false;
  }
}
