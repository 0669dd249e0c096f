/*
 * Lists only DetalheJornalLote's own persistent fields for com.odi: two strings, then boolean,
 * long and Object arrays. Their order sets positions 1 to 5 used by the entity. The inherited
 * fields are not repeated here, because DetalheJornal addresses them through its own class info.
 * create builds empty instances through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.jornal.lote;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DetalheJornalLoteClassInfo extends ClassInfo{
	private static Field [] fields = {
		Field.createString("numeroEntradaLote"),
		Field.createString("chaveObjetoEntradaLote"),
		Field.createBooleanArray("atributosBooleanos", 1),
		Field.createLongArray("atributosLong", 1),
		Field.createClassArray("atributosObject","java.lang.Object", 1)
			};
		    public IPersistent create() { return new DetalheJornalLote(this); }
		    
		    public Class getClassDescriptor() throws ClassNotFoundException {
			return Class.forName("com.fensaro.info.transacoes.jornal.lote.DetalheJornalLote");
		    }
		    public Field[] getFields() { return fields; }
	}
