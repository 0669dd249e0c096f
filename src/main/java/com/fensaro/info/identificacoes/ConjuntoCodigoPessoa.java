/*
 * Wraps a Conjunto so callers add and fetch CodigoPessoa objects by Chave. Each operation forwards
 * to the wrapped collection, which holds the elements and raises the not-found and already-exists
 * exceptions the methods declare. The collection is either a new Colecao or one supplied by the
 * caller. inclui accepts only CodigoPessoa, while busca casts whatever the collection returns back
 * to CodigoPessoa.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

public class ConjuntoCodigoPessoa {

     private Conjunto colecao;

    //=========================================
    // CONSTRUTOR genérico.
    //=========================================
    public ConjuntoCodigoPessoa( )
    {
        colecao = new Colecao();
    } // construtor ConjuntoCodigoPessoa genérico

    //=========================================
    // CONSTRUTOR cria objeto a partir de um Conjunto
    //=========================================
    public ConjuntoCodigoPessoa( Conjunto conjunto )
    throws ExcecaoConjuntoInvalido
    {
        // A null collection is rejected up front, so later calls can use colecao without checking
        // it.
        if (conjunto == null) throw new ExcecaoConjuntoInvalido();
        // The reference is kept as given, so elements added through this wrapper are seen by any
        // other holder of the same Conjunto, and the reverse.
        this.colecao = conjunto;
    }

    //=========================================
    // x1. busca objeto
    //=========================================
    public CodigoPessoa busca (Chave chave)
    throws ExcecaoObjetoInexistente
    {
      Object result = colecao.busca(chave);
      // A supplied Conjunto holding some other type under that key makes this cast throw
      // ClassCastException; a null result passes through the cast unchanged.
      return (CodigoPessoa)result;

    } /* fim do método x1. busca(Chave) */

    //=========================================
    // x2. consulta(Chave)
    //=========================================
    public boolean consulta( Chave chave ) {
        return colecao.consulta(chave);
    } // consulta

    //=========================================
    // x3. deleta
    //=========================================
    public void deleta( Chave chave ) throws ExcecaoObjetoInexistente {
        colecao.deleta(chave);
    }

    //=========================================
    // x4. elementos
    //=========================================
    public Enumeration elementos() {
        return colecao.elementos();
    }

    //=========================================
    // x5. equals()
    //=========================================
    public boolean equals( Object obj ) {

        if ( obj instanceof ConjuntoCodigoPessoa ) {
            ConjuntoCodigoPessoa temp = (ConjuntoCodigoPessoa) obj;
            // Equality is delegated to the Conjunto implementation, so two wrappers are equal
            // exactly when their underlying collections compare equal.
            return colecao.equals( (Object)(temp.colecao) );

        }
        return false;
    } /* fim do x5. equals() */

    //=========================================
    // x6. inclui
    //=========================================
    public void inclui( CodigoPessoa elemento ) throws ExcecaoObjetoJaExistente {
    colecao.inclui(elemento);
    }

    //=========================================
    // x7. tamanho
    //=========================================
    public int tamanho() {
    return colecao.tamanho();
    }



} /* fim do ConjuntoCodigoPessoa */
