/*
 * Declares the two persisted fields of DadosSenha to the ODI runtime and creates blank instances
 * through its ClassInfo constructor.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class

DadosSenhaClassInfo extends ClassInfo {


 /**
  * Array order fixes the slots: senha is slot 1 and senhaDescripto is slot 2 in DadosSenha.
  */
 private static Field[] fields = new Field[]{Field.createByteArray("senha", 1), Field.createString("senhaDescripto")};


 public IPersistent create() {
   return new DadosSenha(this);
 }

 public Class getClassDescriptor() throws ClassNotFoundException {
   return Class.forName("com.fensaro.info.usuarios.DadosSenha");
 }

 public Field[] getFields() {
   return fields;
 }


}
