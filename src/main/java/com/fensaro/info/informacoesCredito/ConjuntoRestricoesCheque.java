/*
 * Wraps a Conjunto holding the check restrictions of one account and exposes lookup, removal,
 * insertion, size and emptiness by delegating each call to it, casting found objects to
 * RestricoesCheque. Without an argument it starts from a new Colecao; otherwise it uses the given
 * Conjunto as its store.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;

/**
 * Conjunto de restrições de cheques de uma conta.
 */
public class ConjuntoRestricoesCheque implements Serializable {
	/**
	* Relaciona o conjunto de restrições de uma determinada conta
	*/
	private Conjunto colecao;

/**
 * ConjuntoRestricoesCheque construtor comentário.
 */
public ConjuntoRestricoesCheque( ) { 
	colecao = new Colecao( );
	return;
}

/**
 * ConjuntoRestricoesCheque construtor comentário.
 */
public ConjuntoRestricoesCheque( Conjunto tmp ) throws ExcecaoConjuntoInvalido {
	// A null store is refused here, so every later call can delegate to colecao without checking
	// it.
	if( tmp == null )
		throw new ExcecaoConjuntoInvalido( );
	colecao = tmp;
	return;
}
public RestricoesCheque busca( Chave umaChave ) throws ExcecaoObjetoInexistente{

	// The cast throws ClassCastException if the store holds an object of another type under this
	// key.
	return ( RestricoesCheque ) colecao.busca( umaChave );
}

public Collection collection( ) {
  return colecao.collection( );
}
public boolean consulta( Chave umaChave )
{
	return colecao.consulta( umaChave );
}
public void deleta( Chave umaChave ) throws ExcecaoObjetoInexistente{
	colecao.deleta( umaChave );
	return;
}
public Enumeration elementos( ) {
	return colecao.elementos( );
}
/**
 * Only RestricoesCheque objects can be added through this method; a key already present raises
 * ExcecaoObjetoJaExistente.
 */
public void inclui( RestricoesCheque umObjeto ) throws ExcecaoObjetoJaExistente {
	colecao.inclui( umObjeto );
	return;
}
public int tamanho( ) {
	return colecao.tamanho( );
}
public boolean vazio( ) {
  return colecao.vazio( );
}
}//Fecha classe
