/*
 * Wraps a Conjunto of Loja objects, forwarding every call to it and casting lookups back to Loja;
 * CadastroLoja keeps one as its cache.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoLoja implements Serializable{

	private Conjunto colecao;

	public ConjuntoLoja(){
		colecao = new Colecao();
	}

	/**
	 * Rejects null so every later call can forward to colecao without a check; the given Conjunto
	 * is kept as it is, not copied.
	 */
	public ConjuntoLoja( Conjunto conjunto )throws ExcecaoConjuntoInvalido{
		if( conjunto == null ){
			throw new ExcecaoConjuntoInvalido();
		}
		colecao = conjunto;
	}

	public Loja busca( Chave chave )throws ExcecaoObjetoInexistente{
		Object result = colecao.busca( chave );
			// Throws ClassCastException if anything other than a Loja was stored under the key,
			// which a Conjunto passed to the constructor can hold.
			return ((Loja) result);
	}

	public boolean consulta( Chave chave ){
		return colecao.consulta( chave );
	}

	public void deleta( Chave chave )throws ExcecaoObjetoInexistente{
		colecao.deleta( chave );
	}

	public Enumeration elementos(){
		return colecao.elementos();
	}

	/**
	 * Two sets are equal when their underlying collections are.
	 */
	public boolean equals( Object obj ){
		if( obj instanceof ConjuntoLoja ){
					ConjuntoLoja temp = (ConjuntoLoja) obj;
					return colecao.equals( temp.colecao );
		}else{
					return false;
				}
	}

	public void inclui( Loja elemento )throws ExcecaoObjetoJaExistente{
		colecao.inclui( elemento );
	}

	public int tamanho(){
		return colecao.tamanho();
	}

	public boolean vazio(){
		return colecao.vazio();
	}

}
