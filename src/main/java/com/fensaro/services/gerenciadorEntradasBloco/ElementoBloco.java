package com.fensaro.services.gerenciadorEntradasBloco;

import com.fensaro.info.tiposGerais.DadosGerais;

/**
 * One unit of block insertion: the data plus its operation type, cadastro type and flags.
 */
public class ElementoBloco {

	private com.fensaro.info.tiposGerais.DadosGerais dado;
	private int tipoOperacao;
	private int tipoCadastro;
	private boolean diaCorrente;
	private boolean controleVersao;
		
	public ElementoBloco(){
		super();
	}
	
	/**
	 * Stores the arguments as given; no validation is done.
	 */
	public ElementoBloco(DadosGerais dadosGerais, int tpOper, int tpCad, boolean dCor, boolean contVers){
		super();
		
		dado = dadosGerais;
		tipoOperacao = tpOper;
		tipoCadastro = tpCad;
		diaCorrente = dCor;
		controleVersao = contVers;
	}
	
	/**
	 * Retorna o atributo 'controleVersao'
	 * 
	 * @return O valor de controleVersao 
	 * 
	 */
	public boolean getControlaVersao(){
		return this.controleVersao;
	}

	/**
	 * Retorna o atributo 'dado'
	 * 
	 * @return O valor de dado 
	 * 
	 */
	public com.fensaro.info.tiposGerais.DadosGerais getDado() {
		return dado;
	}
	
	/**
	 * Retorna o atributo 'diaCorrente'
	 * 
	 * @return O valor de diaCorrente 
	 * 
	 */
	public boolean getDiaCorrente(){
		return this.diaCorrente;
	}
	
	/**
	 * Retorna o atributo 'tipoCadastro'
	 * 
	 * @return O valor de tipoCadastro 
	 * 
	 */
	public int getTipoCadastro() {
		return tipoCadastro;
	}

	/**
	 * Retorna o atributo 'tipoOperacao'
	 * 
	 * @return O valor de tipoOperacao 
	 * 
	 */
	public int getTipoOperacao() {
		return tipoOperacao;
	}

	/**
	 * Atualiza o atributo 'controleVersao' da classe
	 * 
	 * @param contVersao O valor de controleVersao a ser atualizado.
	 * 
	 */
	public void setControlaVersao(boolean contVersao){
		this.controleVersao = contVersao;
	}
	
	/**
	 * Atualiza o atributo 'dado' da classe
	 * 
	 * @param dadosGerais O valor de dado a ser atualizado.
	 * 
	 */
	public void setDado(DadosGerais dadosGerais) {
		dado = dadosGerais;
	}

	/**
	 * Atualiza o atributo 'diaCorrente' da classe
	 * 
	 * @param diaCor O valor de diaCorrente a ser atualizado.
	 * 
	 */
	public void setDiaCorrente(boolean diaCor){
		this.diaCorrente = diaCor;
	}
	
	/**
	 * Atualiza o atributo 'tipoCadastro' da classe
	 * 
	 * @param tipoCad O valor de tipoCadastro a ser atualizado.
	 * 
	 */
	public void setTipoCadastro(int tipoCad) {
		tipoCadastro = tipoCad;
	}

	/**
	 * Atualiza o atributo 'tipoOperacao' da classe
	 * 
	 * @param tipoOper O valor de tipoOperacao a ser atualizado.
	 * 
	 */
	public void setTipoOperacao(int tipoOper) {
		tipoOperacao = tipoOper;
	}

}
