/*
 * Describes the persistent layout of DadoProdutoTransacao to the com.odi layer. The fields array
 * names each stored field and its class, create builds a blank instance through the ClassInfo
 * constructor, and getClassDescriptor loads the described class by name.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoProdutoTransacaoClassInfo extends ClassInfo
{

    /**
     * The order matters because DadoProdutoTransacao's initializeContents and flushContents
     * address fields by position in this list, with nscu first and codigoExterno last. A new field
     * must be added here and at the matching index in both methods.
     */
    private static Field fields[] =
    { 
        Field.createClass("nscu", "com.fensaro.info.identificacoes.DadoCodGeral"), 

        Field.createClass("descricaoCompleta", "com.fensaro.info.tiposGerais.DadoString"),

        Field.createClass("codigoAutomacao", "com.fensaro.info.tiposGerais.DadoString"),

        Field.createClass("qtdeUnitariaLiquida", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),

        Field.createClass("custoUnitario", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),

        Field.createClass("mercadologico", "com.fensaro.info.tiposGerais.DadoImpChave"), 

        Field.createClass("precoVenda", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"), 

        Field.createClass("precoCusto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"), 

        Field.createClass("margemTeorica", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"), 
        
        Field.createClass("percentualTributacao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),         

        Field.createClass("entrada", "com.fensaro.info.tiposGerais.DadoString"), 

        Field.createClass("embalagemCompra", "com.fensaro.info.produtos.EmbalagemQuantidadeTransacao"), 

        Field.createClass("embalagemVenda", "com.fensaro.info.produtos.EmbalagemQuantidadeTransacao"), 
        
        Field.createClass("tiposEntrega", "com.fensaro.info.tiposGerais.DadoVetor"),         

        Field.createClass("codigoExterno", "com.fensaro.info.tiposGerais.DadoString") 
   };

    public IPersistent create()
    {
        return new DadoProdutoTransacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.produtos.DadoProdutoTransacao");
    }

    public Field[] getFields()
    {
        return fields;
    }

}
