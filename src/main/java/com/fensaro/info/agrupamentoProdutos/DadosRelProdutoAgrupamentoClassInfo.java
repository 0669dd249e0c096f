/*
 * Supplies the com.odi store with the five class-typed persistent fields declared by
 * DadosRelProdutoAgrupamento and a factory that builds an empty instance through its ClassInfo
 * constructor, which skips inicializa.
 */
package com.fensaro.info.agrupamentoProdutos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class DadosRelProdutoAgrupamentoClassInfo extends ClassInfo {

  private static Field[] fields;
  static { 
    // Entries follow the indexes 1 to 5 used in initializeContents and flushContents; fields
    // inherited from DadosGerais are not listed in this array.
    fields = new Field[5];
    fields[0] = Field.createClass("codigoInternoProduto","com.fensaro.info.identificacoes.DadoCodGeral");
    fields[1] = Field.createClass("codAgrupamento","com.fensaro.info.tiposGerais.DadoString");
    fields[2] = Field.createClass("nomeAgrupamento","com.fensaro.info.tiposGerais.DadoString");
    fields[3] = Field.createClass("codigoExternoProduto","com.fensaro.info.tiposGerais.DadoString");
    fields[4] = Field.createClass("lojas","com.fensaro.info.tiposGerais.DadoVetor");
  }

  public IPersistent create() { return  new DadosRelProdutoAgrupamento(this); }

  public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento"); }

  public Field[] getFields() { return fields; }

}
