/*
 * Wraps a Conjunto of TotalValorOperacao entries and passes lookups, inserts, deletes and size
 * straight to it, with no persistence fetch step. buscaOtimizada finds an entry by key or creates
 * one and stores it.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoTotalValorOperacao implements Serializable{
    
    private Conjunto colecao;
    private static final long serialVersionUID = -4403524410331613794L;
    
    public ConjuntoTotalValorOperacao() {
        super();
        colecao = new Colecao();
    }
    
    /**
     * A null Conjunto is rejected with ExcecaoConjuntoInvalido; the given set is used directly,
     * not copied.
     */
    public ConjuntoTotalValorOperacao(Conjunto c) throws ExcecaoConjuntoInvalido {
        super();
        if (c == null)
            throw new ExcecaoConjuntoInvalido();
        this.colecao = c;
    }
    
    public boolean consulta(Chave chave) {
        return colecao.consulta(chave);
    }

    public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
        colecao.deleta(chave);
    }

    public Enumeration elementos() {
        return colecao.elementos();
    }

    public boolean equals(Object obj) {
        if (obj instanceof ConjuntoTotalValorOperacao){
            ConjuntoTotalValorOperacao c = (ConjuntoTotalValorOperacao) obj;
            return (colecao.equals(c.colecao));
        }else{
            return false;
        }
    }

    public int tamanho() {
        return colecao.tamanho();
    }
    
    public TotalValorOperacao busca(Chave chave) throws ExcecaoObjetoInexistente {
        return (TotalValorOperacao) colecao.busca(chave);
    }
    
    /**
     * Unlike a plain busca, a miss here is not an error. A new TotalValorOperacao is built from
     * the key's text, added, and returned, so a repeated call with the same key finds the stored
     * one. If inclui reports the key as already present, null is returned. ExcecaoStringInvalido
     * and ExcecaoTipoInvalido from the constructor pass to the caller.
     */
    public TotalValorOperacao buscaOtimizada(Chave chave)
    throws ExcecaoStringInvalido, ExcecaoTipoInvalido {
        try {
            return busca(chave);
        } catch (ExcecaoObjetoInexistente e){
            try {
                TotalValorOperacao totalValorOperacao = new TotalValorOperacao(chave.toString());
                inclui(totalValorOperacao);
                return totalValorOperacao;
            } catch (ExcecaoObjetoJaExistente e2){
                return null;
            }
        }
    }

    public void inclui(TotalValorOperacao elemento) throws ExcecaoObjetoJaExistente {
        colecao.inclui(elemento);
    }
    
}
