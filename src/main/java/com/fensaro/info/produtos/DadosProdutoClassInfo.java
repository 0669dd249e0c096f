/*
 * Describes DadosProduto to the com.odi persistence layer. create builds an instance through the
 * constructor that takes a ClassInfo, and getClassDescriptor loads the class by name. getFields
 * returns a static table pairing each persistent field's name with its type name. The table covers
 * quantities, costs, weights, descriptions, prices, tax codes, dates, stock counts and change
 * flags, each declared with a Dado-prefixed type.
 */
package com.fensaro.info.produtos;

public final class DadosProdutoClassInfo extends com.odi.ClassInfo {
   /**
    * The store calls this to get an empty shell; in the sibling classes shown, the ClassInfo
    * constructor only passes ci to super and leaves fields unset until initializeContents fills
    * them.
    */
   public com.odi.IPersistent create() {
      return new com.fensaro.info.produtos.DadosProduto(this);
   }
   public java.lang.Class getClassDescriptor()
      throws  java.lang.ClassNotFoundException {
         // The name is a plain string, so the compiler does not catch a rename or move of
         // DadosProduto; that shows up here at run time as ClassNotFoundException.
         return java.lang.Class.forName("com.fensaro.info.produtos.DadosProduto");
      }
   /**
    * Returns the shared static array itself, not a copy, so any write into it changes the table
    * for every later caller.
    */
   public com.odi.Field[] getFields() {
      return fields;
   }
   /**
    * Names and type names are strings that the compiler does not check against DadosProduto's
    * declarations. In the sibling classes shown, a field's index in initializeContents and
    * flushContents is its 1-based position in such a list: DadosProdutoEspecial reads produto, the
    * fifth entry, at index 5. Read the same way, qtdeUnitariaLiquida here is 1 and codigoExterno
    * is 54. Inserting an entry mid-list therefore shifts every later position by one.
    */
   private static com.odi.Field[] fields = {
      com.odi.Field.createClass("qtdeUnitariaLiquida", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("custoUnitario", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("marcaPropria", "com.fensaro.info.tiposGerais.DadoBoolean"),
      com.odi.Field.createClass("pesoBruto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("pesoLiquido", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("descricaoCompleta", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("descricaoCompacta", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("paisFabricacao", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("referenciaImagem", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("embalagemCompra", "com.fensaro.info.produtos.DadosEmbalagemQuantidade"),
      com.odi.Field.createClass("mercadologico", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("nscu", "com.fensaro.info.identificacoes.DadoCodGeral"),
      com.odi.Field.createClass("similares", "com.fensaro.info.tiposGerais.DadoVetor"),
      com.odi.Field.createClass("complementares", "com.fensaro.info.tiposGerais.DadoVetor"),
      com.odi.Field.createClass("precoTransferencia", "com.fensaro.info.produtos.DadoPreco"),
      com.odi.Field.createClass("precoCusto", "com.fensaro.info.produtos.DadoPreco"),
      com.odi.Field.createClass("precoPadrao", "com.fensaro.info.produtos.DadoPrecoPadrao"),
      com.odi.Field.createClass("precoPraticado", "com.fensaro.info.produtos.DadoPrecoVenda"),
      com.odi.Field.createClass("unidadeQtde", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("tipoEtiquetaProduto", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("origemProduto", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("itemGrupo", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("tipoProduto", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("categoriasFiscais", "com.fensaro.info.tiposGerais.DadoVetor"),
      com.odi.Field.createClass("tipoFiscal", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("categoriaFrenteLoja", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("dataCadastro", "com.fensaro.info.tiposGerais.DadoData"),
      com.odi.Field.createClass("dataValidade", "com.fensaro.info.tiposGerais.DadoData"),
      com.odi.Field.createClass("montadoras", "com.fensaro.info.tiposGerais.DadoVetor"),
      com.odi.Field.createClass("tiposEntrega", "com.fensaro.info.tiposGerais.DadoVetor"),
      com.odi.Field.createClass("informacoesAdicionais", "com.fensaro.info.produtos.DadoInformacoesEspecificasProduto"),
      com.odi.Field.createClass("quantidadeEstoque", "com.fensaro.info.tiposGerais.DadoInt"),
      com.odi.Field.createClass("quantidadeReservado", "com.fensaro.info.tiposGerais.DadoInt"),
      com.odi.Field.createClass("margemTeorica", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("percentualImpostoMedio", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("percentualImpostoMedioFederal", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("percentualImpostoMedioEstadual", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("percentualImpostoMedioMunicipal", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      com.odi.Field.createClass("ncm", "com.fensaro.info.tiposGerais.DadoLong"),
      com.odi.Field.createClass("cst", "com.fensaro.info.tiposGerais.DadoLong"),
      com.odi.Field.createClass("flagAlteradoEstoque", "com.fensaro.info.tiposGerais.DadoBoolean"),
      com.odi.Field.createClass("flagAlteradoProduto", "com.fensaro.info.tiposGerais.DadoBoolean"),
      com.odi.Field.createClass("flagAlteradoProdutoLoja", "com.fensaro.info.tiposGerais.DadoBoolean"),
      com.odi.Field.createClass("cfop", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("cstPis", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("cstCofins", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("flagKit", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("codCest", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("imei", "com.fensaro.info.tiposGerais.DadoString"),      
      com.odi.Field.createClass("multiplasEmbalagens", "com.fensaro.info.tiposGerais.DadoVetor"),
      com.odi.Field.createClass("referenciaProduto", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("situacaoProduto", "com.fensaro.info.produtos.DadoSituacaoProduto"), 
      com.odi.Field.createClass("tipoEtiquetaGondola", "com.fensaro.info.tiposGerais.DadoString"),
      com.odi.Field.createClass("codigoExterno", "com.fensaro.info.tiposGerais.DadoString")           
   };
}
