/*
 * Describes DadoParamsTransCartao to the com.odi layer: its five persistent fields with their
 * wrapped types, a factory that builds an instance bound to this descriptor, and the Class it
 * stands for, which is loaded by name through Class.forName.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransCartaoClassInfo extends ClassInfo {
	/**
	 * The first entry is position 1, and so on in order. DadoParamsTransCartao reads and writes by
	 * these positions, so both lists must stay in step.
	 */
	private static Field[] fields = {
			Field.createClass("cartao", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("vencimentoCartao", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("nomeCliente", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("ultimos4Digitos", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("solicit4UltimosDigitos", "com.fensaro.info.tiposGerais.DadoBoolean"),
	};

	public IPersistent create() { return new DadoParamsTransCartao(this); }

	public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransCartao"); }

	public Field[] getFields() { return fields; }
}
