package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;

/**
 * Define a interface de um conjunto/coleção com operações genéricas para ser utilizado
 * na estruturação de tabelas de consulta.
 */
public interface Conjunto extends Serializable {
	/**
	 * Throws when the key is absent. Use consulta to test first.
	 */
	Object busca(Chave chave) throws ExcecaoObjetoInexistente;
	
	Collection collection();

	boolean consulta(Chave chave);

	void deleta(Chave chave) throws ExcecaoObjetoInexistente;

	Enumeration elementos();

	/**
	 * Duplicates throw, unlike the vector-backed sets, which ignore them.
	 */
	void inclui(Persistente elemento) throws ExcecaoObjetoJaExistente;
	
	void limpa();
	
	int tamanho();
	
	void touch();
	
	boolean vazio();
}
