/*
 * Plain serializable data holder for an access option: its code, description, an accessibility
 * vector and a flag saying whether a value limit is needed. Unlike OpcaoAcesso, it keeps no
 * persistence state and makes no fetch or dirty calls, so every setter just assigns.
 */
package com.fensaro.info.opcoesAcesso;

import com.fensaro.info.tiposGerais.DadoVetor;

import java.io.Serializable;

/**
 * Data class for an access option.
 * 
 * @see DadoOpcaoVetorOpcaoAcesso
 * @see OpcaoAcesso
 */
public class DadosOpcaoAcesso implements Serializable
{
	private String codigo;
	private String descricao;
	private DadoVetor acessibilidade;
	/**
	 * Stays false until setFlagPrecisaLimite is called.
	 */
	private boolean isPrecisaLimite = false;

	/**
	 * Data access option constructor.
	 */
	public DadosOpcaoAcesso()
	{
		super();
	}
	
	public DadoVetor getAcessibilidade() {
		return acessibilidade;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
	
	public boolean isPrecisaLimite(){
		return isPrecisaLimite;
	}
	
	public void setAcessibilidade(DadoVetor newAcessibilidade) {
		acessibilidade = newAcessibilidade;
	}

	public void setCodigo(String newCodigo) {
		codigo = newCodigo;
	}
	
	public void setDescricao(String newDescricao) {
		descricao = newDescricao;
	}
	
	public void setFlagPrecisaLimite(boolean newValor){
		isPrecisaLimite = newValor;
	}
}
