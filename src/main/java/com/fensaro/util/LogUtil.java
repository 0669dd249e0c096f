/*
 * Writes debug lines tagged with the source file, line number and method of a chosen caller frame.
 * Lines go to standard output when DEBUG_MODE is on and to CSIDebug otherwise. The frame is found
 * by creating a Throwable and indexing its stack trace, so each wrapper overload passes a depth
 * that skips itself. obj builds a text dump of an object's getter results by reflection.
 */
package com.fensaro.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class LogUtil
{
  public static boolean DEBUG_MODE = false;

  private static void csidebug(Object msg)
  {
    if (DEBUG_MODE) System.out.println(msg);
    else CSIDebug.println(msg);
  }

  public static void log()
  {
    log(1);
  }

  public static void log(int stackDepth)
  {
    Throwable throwable = new Throwable();
    // Frame 0 is this method, so 1 + stackDepth steps up past it; through log(), stackDepth is 1
    // and frame 2 is the code that called log().
    boolean hasStack = throwable.getStackTrace().length > 1 + stackDepth;
    StackTraceElement elm = throwable.getStackTrace()[1 + stackDepth];
    String stackInfo = hasStack ? elm.getFileName() + " " + elm.getLineNumber() + " :: " + throwable.getStackTrace()[1 + stackDepth].getMethodName() : "";

    csidebug(stackInfo);
  }

  public static void log(Object message)
  {
    log(message, 1);
  }

  public static void log(Object message, int stackDepth)
  {
    Throwable throwable = new Throwable();
    boolean hasStack = throwable.getStackTrace().length > 1 + stackDepth;
    StackTraceElement elm = throwable.getStackTrace()[1 + stackDepth];
    String stackInfo = hasStack ? elm.getFileName() + " " + elm.getLineNumber() + " :: " + throwable.getStackTrace()[1 + stackDepth].getMethodName() + " -> " : "";

    // In debug mode an Exception message is expanded with its toString, its message and each of
    // its stack frames on tab-indented lines.
    if (DEBUG_MODE && message instanceof Exception)
    {
      Exception ex = (Exception) message;
      stackInfo += ex.toString();
      stackInfo += "\n\t\tMessage: " + ex.getMessage();
      for (int i = 0; i < ex.getStackTrace().length; i++)
        stackInfo += "\n\t\t" + ex.getStackTrace()[i];
    }

    csidebug(stackInfo + message);
  }

  public static void log(Object key, Object message)
  {
    log(key, message, 1);
  }

  public static void log(Object key, Object message, int stackDepth)
  {
    Throwable throwable = new Throwable();
    boolean hasStack = throwable.getStackTrace().length > 1 + stackDepth;
    StackTraceElement elm = throwable.getStackTrace()[1 + stackDepth];
    String stackInfo = hasStack ? elm.getFileName() + " " + elm.getLineNumber() + " :: " + throwable.getStackTrace()[1 + stackDepth].getMethodName() + " -> " : "";

    if (DEBUG_MODE && message instanceof Exception)
    {
      Exception ex = (Exception) message;
      stackInfo += ex.toString();
      stackInfo += "\n\t\tMessage: " + ex.getMessage();
      for (int i = 0; i < ex.getStackTrace().length; i++)
        stackInfo += "\n\t\t" + ex.getStackTrace()[i];
    }

    csidebug(stackInfo + key + ": " + message);
  }

  public static void begin()
  {
    // Depth 1 skips begin itself, so the line names the method that called begin.
    log("Inicio", 1);
  }

  public static void end()
  {
    log("Fim", 1);
  }

  public static String obj(Object thing) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException
  {
    return obj(thing, 0);
  }

  public static String obj(Object thing, int superClassLevel) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException
  {
    if (thing == null) return null;
    
    Method getMethod;
    Method[] someMethods;
    Class classOfSomething= thing.getClass();
    while (superClassLevel--> 0) classOfSomething = classOfSomething.getSuperclass();

    String everything = "\n";

    someMethods = classOfSomething.getDeclaredMethods();
    for (int i= 0; i < someMethods.length; i++)
    {
      getMethod = someMethods[i];
      // Only public no-argument methods declared on the chosen class itself are called, not
      // inherited ones, in the order getDeclaredMethods returns, which is not fixed. A getter that
      // throws makes obj throw InvocationTargetException.
      if (Modifier.isPublic(getMethod.getModifiers()) && (getMethod.getParameterTypes().length == 0))
      {
        String getName = getMethod.getName();
        if (getName.startsWith("get") || getName.startsWith("is"))
        {
          everything += "\t" + getName + ": " + getMethod.invoke(thing, (Object[])null) + "\n";
        }
      }
    }
    return everything;
  }
}
