/*
 * Describes VetorCSI to the com.odi store: its persistent fields (an int hash code followed by the
 * vector), how to create an empty instance, and its class, found by name.
 */
package com.fensaro.info.tiposGerais;

public final class VetorCSIClassInfo extends com.odi.ClassInfo {

 private static com.odi.Field[] fields = {

    com.odi.Field.createInt("ODITheHashCode"),
    com.odi.Field.createClass("vetor", "com.fensaro.util.CSIVector"),
 };

 public com.odi.IPersistent create() {
     return new VetorCSI(this);
 }

 public Class getClassDescriptor() throws ClassNotFoundException {
     return Class.forName("com.fensaro.info.tiposGerais.VetorCSI");
 }

 public com.odi.Field[] getFields() {
     return fields;
 }
}
