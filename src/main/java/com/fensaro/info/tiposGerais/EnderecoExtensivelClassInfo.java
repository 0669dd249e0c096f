/*
 * Describes to com.odi the one field EnderecoExtensivel adds, its Object array, and builds blank
 * instances through its ClassInfo constructor.
 */
package com.fensaro.info.tiposGerais;

public final class EnderecoExtensivelClassInfo extends com.odi.ClassInfo
{
   /**
    * Field 1 in EnderecoExtensivel's initializeContents and flushContents.
    */
   private static com.odi.Field[] fields = {
	   com.odi.Field.createClassArray("atributosObject","java.lang.Object",1)}; 

 public com.odi.IPersistent create()
    {
        return new EnderecoExtensivel ( this );
    }
 public java.lang.Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.tiposGerais.EnderecoExtensivel" );
    }
 public com.odi.Field[] getFields() {
        return fields;
    }

}
