/*
 * Describes the persistent layout of DadosParametroMacroProcessosRecebimento as two DadoVetor
 * fields, fluxoInicio then fluxoFim, which that class reads as positions 1 and 2. create builds an
 * instance through the ClassInfo constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class DadosParametroMacroProcessosRecebimentoClassInfo extends ClassInfo {
	private static Field[] fields = { 
		Field.createClass("fluxoInicio", "com.fensaro.info.tiposGerais.DadoVetor"), 
		Field.createClass("fluxoFim", "com.fensaro.info.tiposGerais.DadoVetor") }; 


	public IPersistent create() {
		return new DadosParametroMacroProcessosRecebimento(this);
	}

	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroProcessosRecebimento");
	}

	public Field[] getFields() {
		return fields;
	}
}
