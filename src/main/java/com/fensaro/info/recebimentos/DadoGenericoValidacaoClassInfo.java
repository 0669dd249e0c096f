/*
 * Describes DadoGenericoValidacao to the com.odi store with only the subclass's five fields, two
 * booleans then three strings, in the index order used by its initializeContents and
 * flushContents. Inherited fields are handled through DadoGenerico's ClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoGenericoValidacaoClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createBoolean("validaFaixa"),
  Field.createBoolean("validaDigito"),
  Field.createString("minimo"),
  Field.createString("maximo"),
  Field.createString("algoritmoValidacao")
    };
    
	public IPersistent create() {
		return new DadoGenericoValidacao(this);
	}
	
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.DadoGenericoValidacao");
	}
	
	public Field[] getFields() {
		return fields;
	}
}
