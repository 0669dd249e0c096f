/*
 * Declares to ObjectStore how DadosGrupoComponente is stored and builds empty instances of it. The
 * order of the fields array is the numbering that DadosGrupoComponente's initializeContents and
 * flushContents use, so the three must change together.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosGrupoComponenteClassInfo extends ClassInfo {

	/**
	 * Entry n-1 is position n: codigo is 1 and infBasicaAlt, declared with createBoolean, is 14;
	 * each other entry names its Dado class, which must match the cast made for that position on
	 * load.
	 */
	private static Field[] fields = {
        Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("descricaoCompleta", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("grupoSuperior", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("configuracoes", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("subGrupos", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("usarConfGeralPDVGrupoSuperior", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("usarConfPerifericoPDVGrupoSuperior", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("usarConfGeralAVGrupoSuperior", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("usarConfPerifericoAVGrupoSuperior", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("versaoGrupo", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("componentes", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("codigoLoja", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createBoolean("infBasicaAlt"),
        Field.createClass("usarConfGeralCFGrupoSuperior", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("usarConfPerifericoCFGrupoSuperior", "com.fensaro.info.tiposGerais.DadoBoolean")
	};

	/**
	 * Goes through the ClassInfo constructor, so the no-arg constructor does not run and
	 * infBasicaAlt is not set to true here.
	 */
	public IPersistent create() { 
		return new DadosGrupoComponente(this);
	}

	/**
	 * Class.forName needs the exact class name; a name that does not match throws
	 * ClassNotFoundException.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.DadosGrupoComponente");
	}

	/**
	 * Returns the shared static array itself, so any change a caller makes to it is seen by every
	 * later call.
	 */
	public Field[] getFields() { 
		return fields; 
	}

}
