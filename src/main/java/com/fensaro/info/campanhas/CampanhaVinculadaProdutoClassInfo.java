/*
 * Tells the ObjectStore layer which four fields of CampanhaVinculadaProduto are persisted, which
 * class they belong to, and how to build an empty instance.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaVinculadaProdutoClassInfo extends ClassInfo {
     /**
      * Two fields share the ConjuntoPremiacao type and two share CSIBigDecimal, so only the name
      * and position tell them apart.
      */
     private static Field[]
        fields = {
          Field.createClass("premiacoesMercadologicos", "com.fensaro.info.campanhas.ConjuntoPremiacao"),
          Field.createClass("premiacoesProdutos", "com.fensaro.info.campanhas.ConjuntoPremiacao"),
          Field.createClass("qtdeItensComoPremio", "com.fensaro.util.CSIBigDecimal"),
          Field.createClass("qtdeProdutosParaCriterio", "com.fensaro.util.CSIBigDecimal")
     };

     public IPersistent create() {
         return(new CampanhaVinculadaProduto(this));
     }

     public Class getClassDescriptor() throws ClassNotFoundException {
         return (Class.forName("com.fensaro.info.campanhas.CampanhaVinculadaProduto"));
     }

     public Field[] getFields() { return(fields); }
}
