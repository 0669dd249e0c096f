/*
 * Describes EntradaProcessamento to the com.odi persistence layer: the fields array names each
 * persisted field with its type, create builds an empty instance through the ClassInfo
 * constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.lotes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EntradaProcessamentoClassInfo extends ClassInfo {

	private static Field[] fields = {
		Field.createInt("operacao"),
		Field.createInt("cadastro"),
		Field.createClass("dados", "com.fensaro.info.tiposGerais.DadosGerais"),
		Field.createBoolean("processado"),
		Field.createBoolean("processadoComponente"),
		Field.createBoolean("verificaVersao"),
		Field.createString("numeroEntrada"),
		Field.createBoolean("realizaBackup"),
	};


	public IPersistent create() {
		return new EntradaProcessamento(this);
	}	

	public Class getClassDescriptor()
		throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.lotes.EntradaProcessamento");
	}

	public Field[] getFields() {
		return fields;
	}	
}
