/*
 * Keeps asynchronous on-line transaction responses in a keyed collection and passes every
 * operation to the wrapped Conjunto. The default constructor supplies a new Colecao. The other
 * constructor accepts any non-null Conjunto and throws ExcecaoConjuntoInvalido on null.
 */
package com.fensaro.info.transacoesOnLine;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoRespostaTrOnLineAssicronas
    implements Serializable
{
    private Conjunto colecao;

    public ConjuntoRespostaTrOnLineAssicronas()
    {
        this.colecao = new Colecao();
    }

    public ConjuntoRespostaTrOnLineAssicronas(Conjunto conjunto)
        throws ExcecaoConjuntoInvalido
    {
        if (conjunto == null)
        {
            throw new ExcecaoConjuntoInvalido();
        }
        // The given Conjunto is kept by reference, not copied, so changes made through this
        // wrapper reach the caller's object.
        this.colecao = conjunto;
    }

    public RespostaTrOnLineAssicronas busca(Chave chave)
        throws ExcecaoObjetoInexistente
    {
        return (RespostaTrOnLineAssicronas) colecao.busca(chave);
    }

    public boolean consulta(Chave chave)
    {
        return colecao.consulta(chave);
    }

    public void deleta(Chave chave)
        throws ExcecaoObjetoInexistente
    {
        colecao.deleta(chave);
    }

    public Enumeration elementos()
    {
        return colecao.elementos();
    }

    public void inclui(RespostaTrOnLineAssicronas elemento)
        throws ExcecaoObjetoJaExistente
    {
        colecao.inclui(elemento);
    }

    public void removeTodos()
    {
        // Empties the set by clearing the collection that the wrapped Conjunto exposes through
        // collection().
        colecao.collection().clear();
    }

    public int tamanho()
    {
        return colecao.tamanho();
    }

    public boolean vazio()
    {
        return colecao.vazio();
    }
}
