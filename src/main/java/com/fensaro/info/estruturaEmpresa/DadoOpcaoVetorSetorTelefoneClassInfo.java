/*
 * Tells the com.odi library that DadoOpcaoVetorSetorTelefone stores one field of its own, valor,
 * and creates instances through that class's ClassInfo constructor, which leaves valor unset.
 */
package com.fensaro.info.estruturaEmpresa;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

 public final class DadoOpcaoVetorSetorTelefoneClassInfo extends ClassInfo {

	private static Field[] fields = {
Field.createClass( "valor", "com.fensaro.info.estruturaEmpresa.DadoSetorTelefone" ),
 };

	public IPersistent create() {
return new DadoOpcaoVetorSetorTelefone( this );
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
return Class.forName( "com.fensaro.info.estruturaEmpresa.DadoOpcaoVetorSetorTelefone" );
	}

	public Field[] getFields() {
return fields;
	}
}
