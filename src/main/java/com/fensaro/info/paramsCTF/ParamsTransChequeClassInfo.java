/*
 * Describes ParamsTransCheque to the com.odi store: it lists its eight persistent fields with
 * their types and creates blank instances through the ClassInfo constructor.
 */
package com.fensaro.info.paramsCTF;

public final class ParamsTransChequeClassInfo extends com.odi.ClassInfo {

   /**
    * The order here sets indices 1 to 8 in ParamsTransCheque. dataReferencia is declared as a
    * class field of type Data, which is why it is read with getClassField and cast.
    */
   private static com.odi.Field[] fields =  {
            com.odi.Field.createString("numeroCheque"),
            com.odi.Field.createString("banco"),
            com.odi.Field.createString("agencia"),
            com.odi.Field.createByte("tipoCpf_Cgc"),
            com.odi.Field.createString("contaCorrente"),
            com.odi.Field.createClass("dataReferencia","com.fensaro.info.datas.Data"),
            com.odi.Field.createString("cpf_cgc"),
            com.odi.Field.createString("senha"),
   };

   public ParamsTransChequeClassInfo() {
      super();
   }

   public com.odi.IPersistent create() {
      return new ParamsTransCheque(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.paramsCTF.ParamsTransCheque");
   }

   public com.odi.Field[] getFields() {
      return fields;
   }
}
