package com.fensaro.info.produtos;

/**
 * This is a ClassInfo specific for com.fensaro.info.produtos.ProdutoAgregadoTransacao. The ClassInfo knows about the creation, and
 * the fields of createas ObjectDriver for all of the persistent instances. There is
 * a one-on-one relationship between ClassInfos and persistent classes, and objects of
 * this type should NEVER be used directly. This documentation is provided for reference
 * purposes only.
 *
 */
public final class ProdutoAgregadoTransacaoClassInfo extends com.odi.ClassInfo {
/**
 * There is one field object (com.odi.Field) for each field that will be persisted
 * ProdutoAgregadoTransacao. This array lists both primitive and reference fields.
 */
private static com.odi.Field fields[] = {
	com.odi.Field.createClass("produtos", "com.fensaro.info.produtos.ConjuntoProdutoTransacao") //$NON-NLS-1$
};
/**
 * Creates a new instance of com.fensaro.info.produtos.ProdutoAgregadoTransacao. This is called by
 * ODI when it is asked to create a new instance of this class. It should never
 * be called directly.
 *
 */
public com.odi.IPersistent create() {
	// Uses the ClassInfo constructor, which passes the info to the superclass and sets no field;
	// ODI then fills produtos through initializeContents.
	return new com.fensaro.info.produtos.ProdutoAgregadoTransacao(this);
}
/**
 * Returns the java.lang.Class for com.fensaro.info.produtos.ProdutoAgregadoTransacao. This is 
 * called by ODI when it persists an instance of a com.fensaro.info.produtos.ProdutoAgregadoTransacao.
 *
 */
public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
	// The name must match the class exactly, or ODI cannot resolve the class and
	// ClassNotFoundException is thrown.
	return java.lang.Class.forName("com.fensaro.info.produtos.ProdutoAgregadoTransacao"); //$NON-NLS-1$
}
/**
 * Returns a list of com.odi.Field objects which represents fields in ProdutoAgregadoTransacao.
 *
 */
public com.odi.Field[] getFields() {
	// The order in this array sets the field indexes used by initializeContents and flushContents,
	// so produtos is index 1.
	return fields;
}
}
