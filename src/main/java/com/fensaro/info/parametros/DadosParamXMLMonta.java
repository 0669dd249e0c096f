/*
 * Holds one parameter description for the XML set: a name, a default value, an editable flag and a
 * restriction of any type. Its touch method has an empty body.
 */
package com.fensaro.info.parametros;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;

public class DadosParamXMLMonta 
{
	private DadoString nome;
	private DadoString valorDefault;
	/**
	 * Typed as Object, so any restriction form can be stored and readers must cast it themselves.
	 */
	private Object restricao;
	private DadoBoolean editavel;
	
	public DadoString getNome() {
		return nome;
	}
	
	public Object getRestricao() {
		return restricao;
	}
	
	public DadoString getValorDefault() {
		return valorDefault;
	}
	
	/**
	 * Returns the wrapper itself, which stays null until setEditavel is called.
	 */
	public DadoBoolean isEditavel() {
		return editavel;
	}
	
	public void setEditavel(DadoBoolean editavel) {
		this.editavel = editavel;
	}
	
	public void setNome(DadoString nome) {
		this.nome = nome;
	}
	
	public void setRestricao(Object restricao) {
		this.restricao = restricao;
	}
	
	public void setValorDefault(DadoString valorDefault) {
		this.valorDefault = valorDefault;
	}
	
	public void touch() {
		
	}
}
