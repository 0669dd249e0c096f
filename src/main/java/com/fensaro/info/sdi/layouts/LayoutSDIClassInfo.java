/*
 * Describes LayoutSDI to the persistence layer: the nine persisted fields with their types, a
 * factory for empty instances, and the class they belong to.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class LayoutSDIClassInfo extends ClassInfo {

	/**
	 * Order matters: position n here is index n+1 in LayoutSDI's initializeContents and
	 * flushContents, so indiceLista is 1 and campo_ai is 9.
	 */
	private static Field[] fields = { Field.createInt("indiceLista"),
			Field.createString("caminho"),
			Field.createClass("conjuntosDetalhes", "com.fensaro.util.CSIVector"),
			Field.createClass(
					"atributos",
					"com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida"),
			Field.createClass("rodape",
					"com.fensaro.info.sdi.layouts.RodapeSDI"), Field.createClass(
					"cabecalho", "com.fensaro.info.sdi.layouts.CabecalhoSDI"),
			Field.createString("nome"), 
			Field.createInt("entradaSaida"), 
			Field.createClass("campo_ai", "com.fensaro.info.sdi.layouts.CampoAutoIncremento")};

	public IPersistent create() {
		return new LayoutSDI(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.sdi.layouts.LayoutSDI");
	}

	public Field[] getFields() {
		return fields;
	}
}
