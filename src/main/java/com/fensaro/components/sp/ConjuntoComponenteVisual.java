package com.fensaro.components.sp;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Typed wrapper over a Conjunto that narrows elements to ComponenteVisual. Every method goes to
 * colecao, so any call throws NullPointerException until colecao is assigned.
 */
public class ConjuntoComponenteVisual {

//Construtor default
ConjuntoComponenteVisual()
    {}

//-----------------------------------

/**
 *  Operação que busca no conjunto por um elemento.
 * @param  chave                   A chave para busca.
 * @return                         Elementro com chave de busca
 * @exception  ExcecaoObjetoInexistente  A exceção caso não haja nada com
 *      essa chave.
 */
public ComponenteVisual busca(Chave chave)
     throws ExcecaoObjetoInexistente
    {
    // The cast assumes only ComponenteVisual was stored; an element added straight through the
    // public colecao could make it fail with ClassCastException.
    return (ComponenteVisual) colecao.busca(chave);
    }

/**
 *  Operação que consulta se dada chave está no conjunto.
 * @param  chave    A chave que vai ser comparada.
 * @return          <CODE>true</CODE> encontrou elemento.
 */
public boolean consulta(Chave chave)
    {
    return colecao.consulta(chave);
    }

/**
 *  Operação que deleta do conjunto por um elemento.
 * @param  chave                   A chave para deletar.
 * @exception  ExcecaoObjetoInexistente  A exceção caso não haja nada com
 *      essa chave.
 */
public void deleta(ChaveString chave)
     throws ExcecaoObjetoInexistente
    {
    // Takes ChaveString, narrower than the Chave accepted by busca and consulta.
    colecao.deleta(chave);
    }

/**
 *  Operação que obtem uma enumeração para a colecao.
 * @return         Uma enmueracao para a colecao
 */
public Enumeration elementos()
    {
    return colecao.elementos();
    }

/**
 *  Operação que inclui um elemento no conjunto.
 * @param  elemento                  O elemento pra ser incluido.
 * @exception  ExcecaoObjetoJaExistente  A exceção caso o objeto já exista
 */
public void inclui(ComponenteVisual elemento)
     throws ExcecaoObjetoJaExistente
    {
    colecao.inclui(elemento);
    }

/**
 *  Operação que obtem o número de elementos na colecao.
 * @return         O tamanho da colecao
 */
public int tamanho()
    {
    return colecao.tamanho();
    }

/**
 *  Operação que determina se colecao está vazia.
 * @return         <CODE>true</CODE> está vazia.
 */
public boolean vazio()
    {
    return colecao.vazio();
    }

		 /**
		  * Public and never set inside this class; whoever builds the set must assign it before
		  * use.
		  */
		 public Conjunto colecao;

}
