/*
 * Describes TransacaoLogin's persistent layout to the ODI store. create builds a blank instance
 * through the ClassInfo constructor, and the static field list gives chaveGerente and then
 * sucesso, the order that TransacaoLogin's index-based field access depends on.
 */
package com.fensaro.info.transacoes.av;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoLoginClassInfo extends ClassInfo {

    private static Field fields[];
    
    public TransacaoLoginClassInfo() {
    }

    public IPersistent create() {
	return new TransacaoLogin(this);
    }

	public Class getClassDescriptor() throws ClassNotFoundException {
			return Class.forName("com.fensaro.info.transacoes.av.TransacaoLogin");
	}

    public Field[] getFields() {
	return fields;
    }

    static {
	fields = (new Field[] {
	    Field.createClass("chaveGerente", "com.fensaro.info.tiposGerais.Chave"),
	    Field.createBoolean("sucesso")
	});
    }		
}
