package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Persistence metadata for the processed-transactions flow step; its field list is empty.
 */
public final class FluxoMicroCheckTransProcessadasClassInfo extends ClassInfo
{

  /**
   * This method is used by the persistence layer to instantiate instances of FluxoMicroCheckTransProcessadas.
   */
 
  public IPersistent create()
  {
    // Builds the object through the class-info constructor so the persistence layer can restore
    // it.
    return new FluxoMicroCheckTransProcessadas(this);
  }
  /**
   * Empty since the flow step adds no persistent fields.
   */
  private static Field[] fields = new Field[0];

  /**
   * This method returns the FluxoMicroCheckTransProcessadas Class object.
   *
   * @exception java.lang.ClassNotFoundException Thrown if the corresponding Class could not be found.
   */
  
  public java.lang.Class getClassDescriptor()
    throws java.lang.ClassNotFoundException
  {
    // The string must match the flow class name exactly, otherwise ClassNotFoundException is
    // thrown.
    return java.lang.Class.forName(
      "com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckTransProcessadas");

  }

  /**
   * This method returns an array containing information for every
   * Field defined by the FluxoMicroCheckTransProcessadas Class.
   */
  
  public Field[] getFields()
  {
    return fields;
  }
}
