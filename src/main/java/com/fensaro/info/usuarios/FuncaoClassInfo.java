/*
 * Describes Funcao's persistent layout to the ObjectStore library. The fields array lists six
 * fields in the order whose positions Funcao.initializeContents and flushContents use as indexes 1
 * to 6, and create builds an empty Funcao through its ClassInfo constructor.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class FuncaoClassInfo extends ClassInfo {
	private static Field fields[] = {
	    Field.createString("codigo"),
	    Field.createString("descricao"),
	    Field.createClass("funcaoSuperior","com.fensaro.info.usuarios.Funcao"),
	    Field.createClass("conjuntoUsuario","com.fensaro.info.usuarios.ConjuntoUsuario"),
	    Field.createClass("conjuntoFuncaoInferiores","com.fensaro.info.usuarios.ConjuntoFuncao"),
	    Field.createClass("dataCadastramento","com.fensaro.info.datas.Data")
	};

	
	public IPersistent create() {
		return new Funcao(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException {
	    return Class.forName("com.fensaro.info.usuarios.Funcao");
	}
	
	public Field[] getFields() {
	    return fields;
	}
}
