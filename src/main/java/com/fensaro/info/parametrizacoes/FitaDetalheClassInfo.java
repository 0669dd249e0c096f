/*
 * Field table and factory that the com.odi library uses for FitaDetalhe; create passes this
 * descriptor to FitaDetalhe's ClassInfo constructor.
 */
package com.fensaro.info.parametrizacoes;

public final class FitaDetalheClassInfo extends com.odi.ClassInfo{
	
	/**
	 * Order must match the indexes in FitaDetalhe's initializeContents and flushContents, offset
	 * by one.
	 */
	private static com.odi.Field[] fields = {com.odi.Field.createInt("ODITheHashCode"),
				com.odi.Field.createBoolean("usaFitaDetalhe"),
				com.odi.Field.createString("codigoImpresso"),
				com.odi.Field.createBoolean("impDescCompletaFitaDetalhe"),
				com.odi.Field.createBoolean("impEmbalagemVenda")};


	public com.odi.IPersistent create() {
		return new com.fensaro.info.parametrizacoes.FitaDetalhe(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.FitaDetalhe");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
