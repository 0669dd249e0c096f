package com.fensaro.services.exceptions.manager;

import com.odi.Field;

public final class ConjuntoInformeExcecaoClassInfo extends com.odi.ClassInfo {
    /**
     * The order of this list sets the field positions used in initializeContents and
     * flushContents.
     */
    private static com.odi.Field[] fields = new com.odi.Field[] {
            Field.createInt("ODITheHashCode"),
            Field.createClass("elementos", "com.fensaro.info.tiposGerais.VetorObject"),
          }; 

	public com.odi.IPersistent create() {
	    return new ConjuntoInformeExcecao(this);
	}

        public Class getClassDescriptor() throws ClassNotFoundException{
            return Class.forName("com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao");
	} 
	public com.odi.Field[] getFields() {
	    return fields;
	}
}
