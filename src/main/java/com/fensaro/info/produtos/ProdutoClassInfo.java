package com.fensaro.info.produtos;

/**
 * This is a ClassInfo specific for com.fensaro.info.produtos.Produto. The ClassInfo knows about the creation, and
 * the fields of createas ObjectDriver for all of the persistent instances. There is
 * a one-on-one relationship between ClassInfos and persistent classes, and objects of
 * this type should NEVER be used directly. This documentation is provided for reference
 * purposes only.
 *
 */
public final class ProdutoClassInfo extends com.odi.ClassInfo {
/**
 * There is one field object (com.odi.Field) for each field that will be persisted
 * Produto. This array lists both primitive and reference fields.
 */
private static com.odi.Field fields[] = {
	com.odi.Field.createClass("nscu", "com.fensaro.info.identificacoes.CodGeral"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createString("descricaoCompleta"),  //$NON-NLS-1$
	com.odi.Field.createString("descricaoCompacta"),  //$NON-NLS-1$
	com.odi.Field.createClass("qtdeUnitariaLiquida", "com.fensaro.util.CSIBigDecimal"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("custoUnitario", "com.fensaro.util.CSIBigDecimal"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createBoolean("marcaPropria"),  //$NON-NLS-1$
	com.odi.Field.createClass("pesoBruto", "com.fensaro.util.CSIBigDecimal"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("pesoLiquido", "com.fensaro.util.CSIBigDecimal"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createString("paisFabricacao"),  //$NON-NLS-1$
	com.odi.Field.createClass("embalagemCompra", "com.fensaro.info.produtos.EmbalagemQuantidade"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("mercadologico", "com.fensaro.info.mercadologicos.Mercadologico"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("informacoesAdicionais", "com.fensaro.info.produtos.InformacoesEspecificasProduto"), //$NON-NLS-2$ //$NON-NLS-1$
	com.odi.Field.createClass("precos", "com.fensaro.info.produtos.Precos"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("unidadeQtde", "com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("tipoProduto", "com.fensaro.info.produtos.TipoProduto"), //$NON-NLS-2$ //$NON-NLS-1$
	com.odi.Field.createClass("dataCadastro", "com.fensaro.info.datas.Data"), //$NON-NLS-2$ //$NON-NLS-1$
	com.odi.Field.createClass("itemGrupo", "com.fensaro.info.produtos.ItemGrupo"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("categoriasFiscais", "com.fensaro.info.tributos.ConjuntoCategoriaFiscal"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("dataValidade", "com.fensaro.info.datas.Data"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("tiposEntrega", "com.fensaro.info.tiposGerais.ColecaoConstante"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("margemTeorica", "com.fensaro.util.CSIBigDecimal"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("linkPlanoPagamento", "com.fensaro.info.planosPagamentos.ConjuntoAcessoPlanoPagamento"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("categoriaFiscalFrenteLoja", "com.fensaro.info.tributos.CategoriaFiscalFrenteLoja"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("multiplasEmbalagens", "com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("tipoEtiquetaGondola", "com.fensaro.info.constantes.Constante"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createClass("situacaoProduto", "com.fensaro.info.produtos.SituacaoProduto"),  //$NON-NLS-1$ //$NON-NLS-2$
	com.odi.Field.createString("codigoExterno")  //$NON-NLS-1$
};
/**
 * Creates a new instance of com.fensaro.info.produtos.Produto. This is called by
 * ODI when it is asked to create a new instance of this class. It should never
 * be called directly.
 *
 */
public com.odi.IPersistent create() {
	// ODI creates a bare instance here; its fields are filled later from the stored page.
	return new com.fensaro.info.produtos.Produto(this);
}
/**
 * Returns the java.lang.Class for com.fensaro.info.produtos.Produto. This is 
 * called by ODI when it persists an instance of a com.fensaro.info.produtos.Produto.
 *
 */
public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
	// The name must stay equal to the persistent class name, or lookup fails with
	// ClassNotFoundException.
	return java.lang.Class.forName("com.fensaro.info.produtos.Produto"); //$NON-NLS-1$
}
/**
 * Returns a list of com.odi.Field objects which represents fields in Produto.
 *
 */
public com.odi.Field[] getFields() {
	// The position of each entry in fields is the index that Produto reads and writes with.
	// Inserting, removing or reordering entries shifts every later index, so this array has to
	// change together with those accessors.
	return fields;
}
}
