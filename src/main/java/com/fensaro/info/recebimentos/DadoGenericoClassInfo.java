/*
 * Describes DadoGenerico to the com.odi store. It lists six fields, the hash code at 1 through
 * chave at 6, in the order that initializeContents and flushContents use as indexes. create
 * returns an unloaded instance built through the ClassInfo constructor.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoGenericoClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createInt("ODITheHashCode"),
  Field.createString("descricao"),
  Field.createClass("conteudo", "com.fensaro.info.tiposGerais.Dado"),
  Field.createInt("tipoConteudo"),
  Field.createString("mascara"),
  Field.createString("chave")
    };
    
	public IPersistent create() {
		return new DadoGenerico(this);
	}
	
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.DadoGenerico");
	}
	
	public Field[] getFields() {
		return fields;
	}
}
