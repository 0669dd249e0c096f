/*
 * Describes ParamConfTecla's four stored fields to the com.odi store and creates blank instances
 * for it to fill.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamConfTeclaClassInfo extends ClassInfo
{
private static Field[] fields;

static {
	// The array order must match positions 1 to 4 used by ParamConfTecla's initializeContents and
	// flushContents.
	fields = new Field[4];
	fields[0] = Field.createInt("ODITheHashCode");
	fields[1] = Field.createClass("estadoMacro", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao");
	fields[2] = Field.createInt("tipoMac");
	fields[3] = Field.createClass("params", "com.fensaro.info.tiposGerais.VetorObject");
	}

public IPersistent create()
	{
	return new ParamConfTecla(this);
	}

public Class getClassDescriptor()
	throws ClassNotFoundException
	{
	return Class.forName("com.fensaro.info.parametrizacoes.ParamConfTecla");
	}

public Field[] getFields()
	{
	return fields;
	}
}
