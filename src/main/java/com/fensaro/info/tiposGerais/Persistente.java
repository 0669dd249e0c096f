package com.fensaro.info.tiposGerais;

import java.io.Serializable;

/**
 * Interface que define comportamento comum entre os objetos persistentes.
 */
public interface Persistente extends Serializable{
	/**
	 * Método responsável pelo acesso à chave primária deste objeto.
	 * 
	 * @return Chave para este objeto.
	 */
	public Chave getChave();

	/**
	 * Deve retornar a chave primária deste objeto como texto.
	 * 
	 * @return Chave para este objeto.
	 */
	public String getChaveString();
}
