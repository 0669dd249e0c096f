/*
 * Describes DadosTransacaoPagamento to the com.odi store. create builds an empty instance through
 * the constructor that takes a ClassInfo, getClassDescriptor loads the class by name, and
 * getFields returns its four persistent fields. The order of the array fixes the indices 1 to 4
 * that initializeContents and flushContents use, so a field that is added or moved must change in
 * both places.
 */
package com.fensaro.info.transacoes.pagamento;

public final class DadosTransacaoPagamentoClassInfo extends com.odi.ClassInfo {

	/**
	 * Each entry pairs a field name with the class name of its type; the position comments give
	 * the index passed to getClassField and setClassField.
	 */
	private static com.odi.Field [] fields = {
		/* 1 */  com.odi.Field.createClass("infoPagamentos", "com.fensaro.info.tiposGerais.DadoVetor"),
		/* 2 */  com.odi.Field.createClass("itensPagamento", "com.fensaro.info.tiposGerais.DadoVetor"),
		/* 3 */  com.odi.Field.createClass("numeroCupom", "com.fensaro.info.tiposGerais.DadoInt"),
		/* 4 */  com.odi.Field.createClass("troco", "com.fensaro.info.transacoes.venda.DadoTroco"),
	};
	
	/**
	 * Method create.
	 * 
	 * @return com.odi.IPersistent
	 */
	public com.odi.IPersistent create() { return new com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento(this); }

	/**
	 * Method getClassDescriptor.
	 * @throws java.lang.ClassNotFoundException
     * @see com.odi.ClassInfo#getClassDescriptor()
	 * @return Class
	 */
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
			return Class.forName("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento");
	}

	/**
	 * Method getFields.
	 * 
     * @see com.odi.ClassInfo#getFields()
	 * @return Field[]
	 */
	public com.odi.Field [] getFields() {
		return fields;
	}
}
