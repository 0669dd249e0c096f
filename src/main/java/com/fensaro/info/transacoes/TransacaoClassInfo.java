/*
 * Describes Transacao to the com.odi persistence library: fields lists ten persistent field names
 * with their types, create builds a Transacao from this descriptor, and getClassDescriptor loads
 * that class by name.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoClassInfo extends ClassInfo {

	/**
	 * getFields returns this shared static array itself, so changing an element affects every
	 * later caller.
	 */
	private static Field[] fields = new Field[] {
		Field.createInt("tipoTransacao"),
	    Field.createInt("numeroTransacao"),
	    Field.createString("status"),
	    Field.createString("numeroPDV"),
	    Field.createString("codigoLoja"),
	    Field.createClass("data", "com.fensaro.info.datas.Data"),
	    Field.createClass("dataAbertura", "com.fensaro.info.datas.Data"),
	    Field.createClass("informeExcecao", "com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao"),		
	    Field.createBoolean("processadoSP"),
	    Field.createBoolean("origemTransacao")
    };
	
	public IPersistent create() {
        return new Transacao(this);
    }
	
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.Transacao");
	}
    
	public Field[] getFields() {
		return fields;
	}

}
