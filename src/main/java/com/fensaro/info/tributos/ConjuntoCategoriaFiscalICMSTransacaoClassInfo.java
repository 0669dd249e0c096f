/*
 * Tells com.odi how to build and store ConjuntoCategoriaFiscalICMSTransacao: create gives a blank
 * instance, and fields names the hash code and the Conjunto field.
 */
package com.fensaro.info.tributos;

public final class ConjuntoCategoriaFiscalICMSTransacaoClassInfo extends com.odi.ClassInfo{
	public ConjuntoCategoriaFiscalICMSTransacaoClassInfo(){
	}
	public com.odi.IPersistent create(){return new ConjuntoCategoriaFiscalICMSTransacao(this);}
	/**
	 * Renaming the class means changing this string too.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException{return Class.forName("com.fensaro.info.tributos.ConjuntoCategoriaFiscalICMSTransacao");}
	private static com.odi.Field[] fields={
		com.odi.Field.createInt("ODITheHashCode"),
		com.odi.Field.createInterface("colecao","com.fensaro.info.tiposGerais.Conjunto")
	};
	public com.odi.Field[] getFields(){return fields;}
}
