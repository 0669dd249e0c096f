/*
 * Describes TransacaoAbendAcessoPedido to the com.odi persistence layer. getFields declares its
 * single stored field, chavePedido, of type Chave. create builds an empty instance for the store
 * to fill, and getClassDescriptor resolves the class by name.
 */
package com.fensaro.info.transacoes.av;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoAbendAcessoPedidoClassInfo extends ClassInfo
{
   private static Field fields[] =
   {
      Field.createClass("chavePedido",
                        "com.fensaro.info.tiposGerais.Chave")
   };

   public IPersistent create()
   {
      return (IPersistent) new TransacaoAbendAcessoPedido(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.transacoes.av.TransacaoAbendAcessoPedido");
   }

   public Field [] getFields()
   {
      return fields;
   }
}
