/*
 * Holds suppliers in a Conjunto and offers Fornecedor-typed methods, each of which delegates to
 * that collection. The no-argument constructor starts from a new Colecao. The other constructor
 * adopts the caller's Conjunto by reference, so changes made through either side are seen by both,
 * and it rejects null.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Classe: ConjuntoFornecedor
 */
public class ConjuntoFornecedor
{
	private Conjunto colecao;
	
    /**
     * Construtor da classe <code>ConjuntoFornecedor</code>.
     */
    public ConjuntoFornecedor()
    {
        colecao = new Colecao();
    }

    public ConjuntoFornecedor( Conjunto c ) throws ExcecaoConjuntoInvalido
    {
        // Rejecting null here is what lets every later method call colecao without checking it.
        if (c == null)
        {
        	throw new ExcecaoConjuntoInvalido();
        } //if
        colecao = c;
    }

    public Fornecedor busca( Chave chave ) throws ExcecaoObjetoInexistente
    {
        Object objeto = colecao.busca( chave );
        // If an adopted Conjunto holds a non-Fornecedor under this key, the cast throws
        // ClassCastException.
        return (Fornecedor) objeto;
    }

    public boolean consulta( Chave chave )
    {
        return colecao.consulta( chave );
    }

    public void deleta( Chave chave ) throws ExcecaoObjetoInexistente
    {
        colecao.deleta( chave );
    }

    public Enumeration elementos()
    {
        return colecao.elementos();
    }

    public void inclui( Fornecedor fornecedor ) throws ExcecaoObjetoJaExistente
    {
        colecao.inclui( fornecedor );
    }

    public int tamanho()
    {
        return colecao.tamanho();
    }
}
