/*
 * Tells the ObjectStore layer which fields of CampanhaVinculadaProdutos are persisted and how to
 * build an empty instance for it to fill.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaVinculadaProdutosClassInfo extends ClassInfo {
     /**
      * Order must match the 1-based indices in initializeContents and flushContents: grupos 1,
      * produtos 2, mercadologicos 3, tipoAssociacaoProdutosGrupos 4.
      */
     private static Field[]
        fields = {
          Field.createClass("grupos", "com.fensaro.info.campanhas.ConjuntoGrupoValor"),
          Field.createClass("produtos", "com.fensaro.info.campanhas.ConjuntoProdutoValor"),
          Field.createClass("mercadologicos", "com.fensaro.info.mercadologicos.ConjuntoMercadologico"),
          Field.createClass("tipoAssociacaoProdutosGrupos", "com.fensaro.info.constantes.Constante")
     };

     public IPersistent create() {
         return(new CampanhaVinculadaProdutos(this));
     }

     public Class getClassDescriptor() throws ClassNotFoundException {
         return (Class.forName("com.fensaro.info.campanhas.CampanhaVinculadaProdutos"));
     }

     public Field[] getFields() { return(fields); }
}
