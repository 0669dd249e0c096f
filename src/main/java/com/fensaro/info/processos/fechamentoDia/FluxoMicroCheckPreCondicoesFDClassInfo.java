package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Persistence metadata for the pre-condition flow step; it declares an empty field list.
 */
public final class FluxoMicroCheckPreCondicoesFDClassInfo extends ClassInfo
{

  /**
   * This method is used by the persistence layer to instantiate instances of FluxoMicroCheckPreCondicoesFD.
   */
 
  public IPersistent create()
  {
    // Uses the class-info constructor so the persistence layer can rebuild the object without the
    // normal constructor.
    return new FluxoMicroCheckPreCondicoesFD(this);
  }
  /**
   * Empty because the flow step declares no persistent fields of its own.
   */
  private static Field[] fields = new Field[0];

  /**
   * This method returns the FluxoMicroCheckPreCondicoesFD Class object.
   *
   * @exception java.lang.ClassNotFoundException Thrown if the corresponding Class could not be found.
   */
  @Override
  public java.lang.Class getClassDescriptor()
    throws java.lang.ClassNotFoundException
  {
    // The name must match the flow class exactly, or ClassNotFoundException is thrown.
    return java.lang.Class.forName(
      "com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckPreCondicoesFD");

  }

  /**
   * This method returns an array containing information for every
   * Field defined by the FluxoMicroCheckPreCondicoesFD Class.
   */
  @Override
  public Field[] getFields()
  {
    return fields;
  }
}
