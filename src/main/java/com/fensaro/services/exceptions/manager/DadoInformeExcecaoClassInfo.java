/*
 * Describes DadoInformeExcecao's five persistent fields and their types to com.odi. The array
 * order matches slots 1 to 5 read and written by DadoInformeExcecao, so reordering the entries
 * means renumbering those calls. create returns an empty instance through the ClassInfo
 * constructor, and getClassDescriptor loads the class by name, throwing ClassNotFoundException if
 * it is absent.
 */
package com.fensaro.services.exceptions.manager;

import com.odi.Field;

public final class DadoInformeExcecaoClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field[] fields = new com.odi.Field[] {
            Field.createClass("nomeExcecao", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("codigoMensagem", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("complemento", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("informacoesDetalhe", "com.fensaro.info.tiposGerais.DadoVetor"),
            Field.createClass("hora", "com.fensaro.info.datas.DadoHora"),
          }; 

	public com.odi.IPersistent create() {
	    return new DadoInformeExcecao(this);
	}

        public Class getClassDescriptor() throws ClassNotFoundException{
            return Class.forName("com.fensaro.services.exceptions.manager.DadoInformeExcecao");
	} 
	public com.odi.Field[] getFields() {
	    return fields;
	}
}
