package com.fensaro.services.gui.screenManager;

import com.fensaro.services.dictionaries.ConjuntoCampo;

/**
 * Representa o estado de uma tela: seu nome e seus campos.
 *
 */
public class EstadoTela{
	
	private String nomeTela;
	private ConjuntoCampo campos;

	/**
	 * Cria e inicializa o Estado da tela
	 * 
	 * @param nomeTela nome da tela foco
	 * @param campos campos da tela associada ao objeto
	 */
	public EstadoTela(String nomeTela,ConjuntoCampo campos){
		// Both values are stored as passed, and null is not checked.
		this.nomeTela = nomeTela;
		this.campos = campos;
	}

	/**
	 * Retorna todos campos, incluindo os compostos, de um estado da tela
	 * 
	 * @return ConjuntoCampo
	 */
	public ConjuntoCampo getConjuntoCampo() {
		return this.campos;
	}

	/**
	 * Retorna o nome da Tela do estado passado
	 * 
	 * @return String
	 */
	public String getNomeTela(){
		return this.nomeTela;
	}

}
