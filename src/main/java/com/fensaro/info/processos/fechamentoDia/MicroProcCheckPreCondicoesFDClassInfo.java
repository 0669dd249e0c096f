package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Persistence metadata for MicroProcCheckPreCondicoesFD; it declares an empty field list.
 */
public final class MicroProcCheckPreCondicoesFDClassInfo extends ClassInfo
{

  /**
   * This method is used by the persistence layer to instantiate instances of MicroProcCheckPreCondicoesFD.
   */
 
  public IPersistent create()
  {
    // Requires MicroProcCheckPreCondicoesFD to provide a constructor that takes a class info.
    return new MicroProcCheckPreCondicoesFD(this);
  }

  /**
   * Empty, so no fields of that class are stored through this descriptor.
   */
  private static Field[] fields = new Field[0];

  /**
   * This method returns the MicroProcCheckPreCondicoesFD Class object.
   *
   * @exception java.lang.ClassNotFoundException Thrown if the corresponding Class could not be found.
   */
  @Override
  public java.lang.Class getClassDescriptor()
    throws java.lang.ClassNotFoundException
  {
    // The name must match that class exactly, or ClassNotFoundException is thrown.
    return java.lang.Class.forName(
      "com.fensaro.info.processos.fechamentoDia.MicroProcCheckPreCondicoesFD");

  }

  /**
   * This method returns an array containing information for every
   * Field defined by the MicroProcCheckPreCondicoesFD Class.
   */
  
  public Field[] getFields()
  {
    return fields;
  }
}
