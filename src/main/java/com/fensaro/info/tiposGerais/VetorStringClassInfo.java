/*
 * Lets the store create empty VetorString instances through their ClassInfo constructor and
 * resolve the class by name; no fields are listed since the strings live in the parent's vector.
 */
package com.fensaro.info.tiposGerais;

public final class VetorStringClassInfo extends com.odi.ClassInfo {

 private static com.odi.Field[] fields = {	};
 public com.odi.IPersistent create() {
     return new VetorString(this);
 }

 public Class getClassDescriptor() throws ClassNotFoundException {
     return Class.forName("com.fensaro.info.tiposGerais.VetorString");
 }

 public com.odi.Field[] getFields() {
     return fields;
 }
}
