/*
 * Describes ResumoVendasProduto's five persistent fields to ObjectStore and creates empty
 * instances through its ClassInfo constructor. The array order fixes the slot numbers used by
 * initializeContents and flushContents.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

// Descricao dos campos persistentes de ResumoVendasProduto para o ObjectStore.
public final class ResumoVendasProdutoClassInfo extends ClassInfo
{
   private static Field[] fields = {
      Field.createString("mercadologico"),
      Field.createClass("produto", "com.fensaro.info.identificacoes.CodGeral"),
      Field.createString("codAutomacao"),
      Field.createString("promocao"),
      Field.createClass("valorDesconto", "com.fensaro.util.CSIBigDecimal")
   };
   
   public IPersistent create()
   {
      return new ResumoVendasProduto(this);
   }
   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.consultas.ResumoVendasProduto");
   }
   public Field[] getFields()
   {
      return fields;
   }
}
