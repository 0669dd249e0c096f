/*
 * Describes ContadorULA to the com.odi layer: create builds an empty instance through the
 * ClassInfo constructor, and the order of the fields array sets field numbers 1 and 2.
 */
package com.fensaro.services.dal;

public final class ContadorULAClassInfo extends com.odi.ClassInfo
{
  public com.odi.IPersistent create()
  {
    return new ContadorULA(this); }
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.services.dal.ContadorULA"); }

  private static com.odi.Field[] fields = { 
	  com.odi.Field.createInt("ODITheHashCode"), 
	  com.odi.Field.createInt("contador") };
  public com.odi.Field[] getFields() { return fields; }

  
}
