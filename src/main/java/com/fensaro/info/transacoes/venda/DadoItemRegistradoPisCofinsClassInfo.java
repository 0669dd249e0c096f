/*
 * Describes DadoItemRegistradoPisCofins to com.odi. It lists the nine persistent fields with their
 * types, builds new instances through the ClassInfo constructor, and resolves the described class
 * by name.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * @see     ClassInfo
 * @see     IPersistent
 * @see     Field
 */

public final class DadoItemRegistradoPisCofinsClassInfo extends com.odi.ClassInfo {

  /**
   * The array order fixes the slot numbers: element 0, aliquotaCofins, is slot 1, and element 8,
   * motivoDevolucao, is slot 9, matching the numbers used in initializeContents and flushContents.
   */
  private static com.odi.Field fields[] = {
     com.odi.Field.createClass("aliquotaCofins", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
 ,   com.odi.Field.createClass("aliquotaPis", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
 ,   com.odi.Field.createClass("codigoMensagemCofins", "com.fensaro.info.tiposGerais.DadoString")
 ,   com.odi.Field.createClass("codigoMensagemPis", "com.fensaro.info.tiposGerais.DadoString")
 ,   com.odi.Field.createClass("marcaItem", "com.fensaro.info.tiposGerais.DadoString")
 ,   com.odi.Field.createClass("valorCofins", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
 ,   com.odi.Field.createClass("valorPis", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
 ,   com.odi.Field.createClass("valorProduto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
 ,   com.odi.Field.createClass("motivoDevolucao", "com.fensaro.info.tiposGerais.DadoChar")
  };


	public com.odi.IPersistent create() {
		return new DadoItemRegistradoPisCofins(this);
	}

	/**
	 * Class.forName throws ClassNotFoundException if the class is not on the classpath.
	 */
	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.DadoItemRegistradoPisCofins");
	}

	public com.odi.Field[] getFields() {
		return this.fields;
	}

}
