package com.fensaro.services.accessControl;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Collection;

/**
 * Serializable set of sessions keyed by Chave. All storage and key handling is delegated to
 * Colecao.
 */
public class ConjuntoSessoes implements Serializable
{
    private Colecao colecao;

   /**
     * Cria um conjunto vazio
     */
    public ConjuntoSessoes()
    {
        colecao = new Colecao();
    }

    /**
     * Retorna o elemento de chave fornecida.
     *
     * @exception ExcecaoObjetoInexistente quando o elemento nao estiver no conjunto.
     */
    public SessaoComponente busca(Chave unaChave) throws ExcecaoObjetoInexistente
    {
        Object result = null;
        result = colecao.busca(unaChave);
        // Only inclui adds elements and it accepts only SessaoComponente, so this cast holds.
        return ((SessaoComponente) result);
    }

    /**
     * Obtem a colecao dos elementos do conjunto.
     *
     */
    public Collection colecao()
    {
        return colecao.collection();
    }

    /**
     * Consulta existencia de um elemento no conjunto.
     *
     */
    public boolean consulta(Chave unaChave)
    {
        return colecao.consulta(unaChave);
    }

    /**
     * Exclui o elemento de chave dada, se existir.
     *
     * @exception ExcecaoObjetoInexistente quando o elemento nao estiver no conjunto.
     */
    public void deleta(Chave unaChave) throws ExcecaoObjetoInexistente
    {
        colecao.deleta(unaChave);
    }

    /**
     * Compara duas instancias de conjuntos para ver se sao iguais.
     *
     */
    public boolean equals(Object aReferencia)
    {
        if (aReferencia instanceof ConjuntoSessoes)
        {
            ConjuntoSessoes temp = (ConjuntoSessoes) aReferencia;
            // Two sets are equal when their collections are equal. Any other type, and null, gives
            // false.
            return (this.colecao.equals(temp.colecao));
        }
        else
            return false;
    }

    /**
      * Inclui um elemento no conjunto.
      *
      * @exception ExcecaoObjetoJaExistente quando a chave ja existe no conjunto.
      */
    public void inclui(SessaoComponente unInformacoes) throws ExcecaoObjetoJaExistente
    {
        colecao.inclui(unInformacoes);
    }

    /**
     * Obtem o numero de elementos do conjunto.
     *
     */
    public int tamanho()
    {
        return colecao.tamanho();
    }

    public boolean vazio()
    {
        return colecao.vazio();
    }
}
