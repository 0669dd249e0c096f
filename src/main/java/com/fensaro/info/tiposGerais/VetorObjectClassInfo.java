/*
 * Lets the store create empty VetorObject instances and find the class by name; its field list is
 * empty since all stored state belongs to VetorCSI.
 */
package com.fensaro.info.tiposGerais;

public final class VetorObjectClassInfo extends com.odi.ClassInfo {

 private static com.odi.Field[] fields = {	};
 public com.odi.IPersistent create() {
     return new VetorObject(this);
 }

 public Class getClassDescriptor() throws ClassNotFoundException {
     return Class.forName("com.fensaro.info.tiposGerais.VetorObject");
 }

 public com.odi.Field[] getFields() {
     return fields;
 }
}
