/*
 * Describes ConjuntoCategoriaFiscal to the com.odi persistence layer: it creates empty instances
 * and lists the two stored fields.
 */
package com.fensaro.info.tributos;

public final class ConjuntoCategoriaFiscalClassInfo extends com.odi.ClassInfo{
	public ConjuntoCategoriaFiscalClassInfo(){
	}
	public com.odi.IPersistent create(){return new ConjuntoCategoriaFiscal(this);}
	public Class getClassDescriptor() throws ClassNotFoundException{return Class.forName("com.fensaro.info.tributos.ConjuntoCategoriaFiscal");}
	/**
	 * Same order as the field numbers 1 and 2 used by initializeContents and flushContents.
	 */
	private static com.odi.Field[] fields={
		com.odi.Field.createInt("ODITheHashCode"),
		com.odi.Field.createInterface("colecao","com.fensaro.info.tiposGerais.Conjunto")
	};
	public com.odi.Field[] getFields(){return fields;}
}
