/*
 * Tells the ObjectStore runtime which five fields PercentualImpostoComCodigo persists itself and
 * creates empty instances for the store to fill. Unlike the other descriptors it lists no hash
 * code field; the entity passes the rest of its state through super.initializeContents and
 * super.flushContents.
 */
package com.fensaro.info.tributos;

import com.odi.Field;
import com.odi.IPersistent;

public final class PercentualImpostoComCodigoClassInfo extends com.odi.ClassInfo
{
	private static com.odi.Field[] fields;

	static
	{
		com.odi.Field[] temp;
		// Order codigo, tipo, percentual, linkFigura, chave must match indices 1 to 5 used in
		// PercentualImpostoComCodigo.initializeContents and flushContents.
		temp = new com.odi.Field[ 5 ];
		temp[ 0 ] = com.odi.Field.createString("codigo");
		temp[ 1 ] = com.odi.Field.createString("tipo");
		temp[ 2 ] = com.odi.Field.createClass("percentual", "com.fensaro.info.tributos.PercentualImposto");
		temp[ 3 ] = com.odi.Field.createClass("linkFigura", "com.fensaro.info.tributos.ConjuntoFiguraFiscal");
		temp[ 4 ] = com.odi.Field.createClass("chave", "com.fensaro.info.tiposGerais.ChaveString");
		fields = temp;
	}

public IPersistent create()
{
	// The ClassInfo constructor only calls the superclass, so every field arrives later through
	// initializeContents.
	return new com.fensaro.info.tributos.PercentualImpostoComCodigo(this);
}

public Class getClassDescriptor() throws ClassNotFoundException
{
	return Class.forName("com.fensaro.info.tributos.PercentualImpostoComCodigo");
}

public Field[] getFields()
{
	return fields;
}
}
