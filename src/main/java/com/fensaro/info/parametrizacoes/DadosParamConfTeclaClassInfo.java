/*
 * Declares ObjectStore's stored layout for DadosParamConfTecla and builds its instances through
 * the ClassInfo constructor; the array order gives the positions that class reads and writes.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosParamConfTeclaClassInfo extends ClassInfo {

	/**
	 * Two class fields at positions 1 and 2, then params as an interface field at position 3.
	 */
	private static Field[] fields = {
        Field.createClass("chaveEstadoMacroOperacao", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("tipo", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createInterface("params", "java.util.Enumeration")
	};

	public IPersistent create() { 
		return new DadosParamConfTecla(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.DadosParamConfTecla");
	}

	public Field[] getFields() { 
		return fields; 
	}

}
