/*
 * Declares to com.odi the single persistent field of DadoOpcaoVetorInformeExcecao, a
 * DadoInformeExcecao, and create builds an empty instance for loading.
 */
package com.fensaro.services.exceptions.manager;

import com.odi.Field;

public final class DadoOpcaoVetorInformeExcecaoClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field[] fields = new com.odi.Field[] {
            Field.createClass("informeExcecao", "com.fensaro.services.exceptions.manager.DadoInformeExcecao"),
          }; 

	public com.odi.IPersistent create() {
	    return new DadoOpcaoVetorInformeExcecao(this);
	}

        public Class getClassDescriptor() throws ClassNotFoundException{
            return Class.forName("com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao");
	} 
	public com.odi.Field[] getFields() {
	    return fields;
	}
}
