/*
 * Describes ParamsTransValePresente to the com.odi persistence layer: create builds an empty
 * instance through its ClassInfo constructor, and the nine field entries are listed in the same
 * order as field numbers 1 to 9 used by that class's initializeContents and flushContents.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransValePresenteClassInfo
	extends ClassInfo
{
	public IPersistent create() {return new ParamsTransValePresente(this);}
	public Class getClassDescriptor() throws ClassNotFoundException {return Class.forName("com.fensaro.info.paramsCTF.ParamsTransValePresente");}
	public Field[] getFields() {return fields;}
	private static Field[] fields = {
		com.odi.Field.createInt("anoValidade"),
		com.odi.Field.createString("eanVale"),
		com.odi.Field.createInt("mesValidade"),
		com.odi.Field.createInt("numeroCupom"),
		com.odi.Field.createInt("numTransacaoTEF"),
		com.odi.Field.createInt("quantidade"),
		com.odi.Field.createString("valeFinal"),
		com.odi.Field.createString("valeInicial"),
		com.odi.Field.createString("valePresente")
	};
}
