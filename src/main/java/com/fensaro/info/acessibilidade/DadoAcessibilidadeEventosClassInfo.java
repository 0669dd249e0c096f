/*
 * Describes DadoAcessibilidadeEventos to the com.odi store: create makes a blank instance through
 * the ClassInfo constructor, and the field array fixes indices 1 to 6 as codEventos, descEventos,
 * acessos (a DadoVetor reference), tipoEventos, codPlanoPagamento and codFormaRecebimento.
 */
package com.fensaro.info.acessibilidade;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoAcessibilidadeEventosClassInfo extends ClassInfo {
	private static Field[] fields = {Field.createString("codEventos"), Field.createString("descEventos"),
			Field.createClass("acessos", "com.fensaro.info.tiposGerais.DadoVetor"), Field.createInt("tipoEventos"),
			Field.createInt("codPlanoPagamento"), Field.createInt("codFormaRecebimento")};

	public IPersistent create() {
		return new DadoAcessibilidadeEventos(this);
	}
	/** @exclude */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.acessibilidade.DadoAcessibilidadeEventos");
	}
	/** @exclude */
	public Field[] getFields() {
		return fields;
	}

}
