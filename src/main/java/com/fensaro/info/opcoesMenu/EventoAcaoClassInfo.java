package com.fensaro.info.opcoesMenu;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * The schema information container for the <code>EventoAcao</code> class. 
 */

public final class EventoAcaoClassInfo extends ClassInfo
{
  // Field descriptors for the fields of the EventoAcao class
  private static Field[] fields = {
    Field.createInt("ODITheHashCode")};
  
  /**
   * Empty constructor used internally by the ODI product. 
   */
  public EventoAcaoClassInfo()
  {
    
  }
  
  /** 
   * This method is called to create a new, empty  <code>EventoAcao</code> object.
   * @return the new (and empty) EventoAcao object
   */
  public IPersistent create()
  {
    // This is an abstract class and cannot be instantiated
    return null;
  }
  
  /**
   * This method returns a Class object representing the EventoAcao class.
   * @exception ClassNotFoundException If the EventoAcao class cannot be found
   * @return the Class object for the <code>EventoAcao</code> class.
   */
  public Class getClassDescriptor() throws ClassNotFoundException
  {
    // Must match the package and class name exactly, or schema lookup throws
    // ClassNotFoundException.
    return Class.forName("com.fensaro.info.opcoesMenu.EventoAcao");
  }
  
  /**
   * This method returns an array of field descriptors for a more detailed view of known fields in the  <code>EventoAcao</code> class.
   * @return the array of field descriptors for the EventoAcao class.
   */
  public Field[] getFields()
  {
    // A single descriptor, number 1, holds the persisted hash code.
    return fields;
  }
  
}
