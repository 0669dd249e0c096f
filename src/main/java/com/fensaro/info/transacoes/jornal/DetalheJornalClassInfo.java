/*
 * Describes DetalheJornal's persistent layout to com.odi: the int hash code followed by two
 * strings, in the positions the entity reads and writes. create builds empty instances through the
 * entity's ClassInfo constructor.
 */
package com.fensaro.info.transacoes.jornal;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DetalheJornalClassInfo extends ClassInfo{
	private static Field [] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createString("codigoDetalhe"),
		Field.createString("detalhe")
			};
		    public IPersistent create() { return new DetalheJornal(this); }
		    
		    public Class getClassDescriptor() throws ClassNotFoundException {
			return Class.forName("com.fensaro.info.transacoes.jornal.DetalheJornal");
		    }
		    public Field[] getFields() { return fields; }
	}
