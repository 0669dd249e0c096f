/*
 * Declares DadoOpcaoVetorInfProdDepLoja's single persistent field, a class-typed reference to
 * DadosInfProdDepLoja, which its contents methods access at position 1.
 */
package com.fensaro.info.produtosEP;

public final class DadoOpcaoVetorInfProdDepLojaClassInfo extends com.odi.ClassInfo {

	private static com.odi.Field[] fields = {
		com.odi.Field.createClass("infProdDepLoja",
		"com.fensaro.info.produtosEP.DadosInfProdDepLoja")		
		};

	/**
	 * Builds an instance through the ClassInfo constructor so that initializeContents can then
	 * load it.
	 */
	public com.odi.IPersistent create() {
		return new com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
