/*
 * Describes ConjuntoFormasTroco to the com.odi store. create builds an unloaded instance through
 * the ClassInfo constructor. The fields array fixes the positions, the int hash at 1 and the
 * Conjunto at 2, that initializeContents and flushContents use.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFormasTrocoClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createInt("ODITheHashCode"),
  Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
    };
    
	public IPersistent create() {
		return new ConjuntoFormasTroco(this);
	}
	
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.ConjuntoFormasTroco");
	}
	
	public Field[] getFields() {
		return fields;
	}
}
