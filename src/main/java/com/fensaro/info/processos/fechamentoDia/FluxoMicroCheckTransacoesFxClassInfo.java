package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Persistence metadata for the Fx flow step; it declares no fields.
 */
public final class FluxoMicroCheckTransacoesFxClassInfo extends ClassInfo
{

  /**
   * This method is used by the persistence layer to instantiate instances of FluxoMicroCheckTransacoesFx.
   */
 
  public IPersistent create()
  {
    // Uses the class-info constructor so the persistence layer can rebuild the instance.
    return new FluxoMicroCheckTransacoesFx(this);
  }
  /**
   * Empty since the flow step adds no persistent fields.
   */
  private static Field[] fields = new Field[0];

  /**
   * This method returns the FluxoMicroCheckTransacoesFx Class object.
   *
   * @exception java.lang.ClassNotFoundException Thrown if the corresponding Class could not be found.
   */
  
  public java.lang.Class getClassDescriptor()
    throws java.lang.ClassNotFoundException
  {
    // The name must match the flow class exactly, or ClassNotFoundException is thrown.
    return java.lang.Class.forName(
      "com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckTransacoesFx");

  }

  /**
   * This method returns an array containing information for every
   * Field defined by the FluxoMicroCheckTransacoesFx Class.
   */
  
  public Field[] getFields()
  {
    return fields;
  }
}
