/*
 * Gives the com.odi layer the stored layout of DadosTransSaidaOperador: the fields totalOperador
 * and totalClientes, a factory, and the class descriptor.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo para a classe {@link com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador}.
 */
public final class DadosTransSaidaOperadorClassInfo extends ClassInfo {

	private static Field [] fields;
	static {
	    fields = new Field[] {
	        Field.createClass("totalOperador","com.fensaro.info.transacoes.operacional.DadoTotalOperador"),
	        Field.createClass("totalClientes","com.fensaro.info.tiposGerais.DadoInt")
	    };
	}

	/**
	 * Passes this descriptor to the constructor, so each new instance is tied to this layout.
	 */
	public IPersistent create() {
		return new DadosTransSaidaOperador(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador");
	}

	public Field[] getFields() {
		return fields;
	}
}
