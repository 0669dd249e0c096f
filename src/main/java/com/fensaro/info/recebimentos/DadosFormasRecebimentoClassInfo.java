/*
 * Describes the persistent layout of DadosFormasRecebimento to the ODI runtime: a static table of
 * its fourteen fields, the class it describes and a create hook.
 */
package com.fensaro.info.recebimentos;

import com.odi.Field;

public final class DadosFormasRecebimentoClassInfo 
	extends com.odi.ClassInfo {

	/**
	 * Position in this array gives the 1-based index used by initializeContents and flushContents,
	 * so descricao is 1 and indTipoBordero is 14; reordering or inserting entries must be matched
	 * there.
	 */
	private static Field fields[] = { 
		Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString"), 
			Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoInt"), 
			Field.createClass("abreGaveta", "com.fensaro.info.tiposGerais.DadoBoolean"), 
			Field.createClass("limiteSangria", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"), 
			Field.createClass("parcelavel", "com.fensaro.info.tiposGerais.DadoBoolean"), 
			Field.createClass("permiteDataVencimento", "com.fensaro.info.tiposGerais.DadoBoolean"), 
			Field.createClass("conjuntoPlanos", "com.fensaro.info.tiposGerais.DadoVetor"), 
			Field.createIntArray("codigosPlanos", 1), 
			Field.createClass("moedasDisponiveis", "com.fensaro.info.tiposGerais.DadoVetor"), 
			Field.createClass("formasTroco", "com.fensaro.info.tiposGerais.DadoVetor"), 
			Field.createClass("idForma", "com.fensaro.info.tiposGerais.DadoString"), 
			Field.createClass("macros", "com.fensaro.info.tiposGerais.DadoVetor"), 
			Field.createClass("indGeraBordero", "com.fensaro.info.tiposGerais.DadoBoolean"), 
			Field.createClass("indTipoBordero", "com.fensaro.info.tiposGerais.DadoByte")
	};

	/**
	 * Returns null rather than an instance; DadosFormasRecebimento is abstract, so no object of it
	 * can be built here.
	 */
	public com.odi.IPersistent create() {
		return null;
	}
	public Class getClassDescriptor() 
		throws java.lang.ClassNotFoundException {
		// Loads the described class by its literal name, which must follow any rename.
		return Class.forName("com.fensaro.info.recebimentos.DadosFormasRecebimento");
	}
	public Field[] getFields() {
		return fields;
	}
}
