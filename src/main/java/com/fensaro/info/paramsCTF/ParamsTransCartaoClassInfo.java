/*
 * Describes ParamsTransCartao to the com.odi store: it lists its five persistent fields and
 * creates blank instances through the ClassInfo constructor.
 */
package com.fensaro.info.paramsCTF;

public final class ParamsTransCartaoClassInfo extends com.odi.ClassInfo {

   /**
    * The array order sets the indices 1 to 5 used in ParamsTransCartao, so an entry cannot move
    * without changing those calls.
    */
   private static com.odi.Field[] fields =  {
      com.odi.Field.createString("cartao"),
      com.odi.Field.createString("vencimentoCartao"),
      com.odi.Field.createString("nomeCliente"),
      com.odi.Field.createString("ultimos4Digitos"),
      com.odi.Field.createBoolean("solicit4UltimosDigitos"),
   };

   public ParamsTransCartaoClassInfo() {
      super();
   }

   public com.odi.IPersistent create() {
      return new ParamsTransCartao(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.paramsCTF.ParamsTransCartao");
   }

   public com.odi.Field[] getFields() {
      return fields;
   }
}
