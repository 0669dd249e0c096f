/*
 * Describes DadoEventoCampanha to the object store. getClassDescriptor resolves the class by name,
 * and create builds an instance bound to this descriptor. The holder's store hooks rely on the
 * order of the fields array for their slot numbers.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoEventoCampanhaClassInfo extends ClassInfo {

	/**
	 * Entry order sets the slot numbers 1 to 6 used by initializeContents and flushContents, so
	 * inserting or reordering an entry shifts every later slot.
	 */
	private static Field[] fields =
		{
			Field.createClass("dadoCampanha",
				"com.fensaro.info.tiposGerais.DadoChaveString"),
			Field.createClass("dadoTipoCampanha", "com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("dadoValorDesconto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
			Field.createClass("dadoFaixaAtingida", "com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("dadoQtdePremios", "com.fensaro.info.tiposGerais.DadoInt"),
			Field.createClass("dadoMac", "com.fensaro.info.tiposGerais.DadoVetor"),
		};
	public IPersistent create() {
		return new DadoEventoCampanha(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoEventoCampanha");
	}
	public Field[] getFields() {
		return fields;
	}

}
