/*
 * Declares to the ODI object store the persisted fields of DadosGrupoProdutoCampanha and creates
 * its instances for loading.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosGrupoProdutoCampanhaClassInfo extends ClassInfo {

	/**
	 * The order m_Produto, codigo, descricao matches slots 1, 2 and 3 used by initializeContents
	 * and flushContents, so the two must change together.
	 */
	private static Field [] fields = {
		Field.createClass("m_Produto",	"com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("codigo",	"com.fensaro.info.tiposGerais.DadoString"),		
		Field.createClass("descricao",	"com.fensaro.info.tiposGerais.DadoString")
	};

	public DadosGrupoProdutoCampanhaClassInfo() {
	}

	public Field[] getFields() {
		return fields;
	}

	public IPersistent create() {
		return new DadosGrupoProdutoCampanha(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.campanhas.DadosGrupoProdutoCampanha");
	}
}
