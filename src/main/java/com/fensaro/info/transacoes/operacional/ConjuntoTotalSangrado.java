/*
 * Wraps a Conjunto of TotalSangrado entries and passes lookups, deletes, size and emptiness checks
 * straight to it. Unlike the persistent sets, it has no ObjectStore fetch step and is not
 * Serializable. A set made with the no-argument constructor starts empty.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

public class ConjuntoTotalSangrado {
    
    private Conjunto colecao;
    
    
    public ConjuntoTotalSangrado() {
        super();
        colecao = new Colecao();
    }
    
    
    /**
     * A null Conjunto is rejected with ExcecaoConjuntoInvalido; otherwise the given set is used
     * directly, not copied.
     */
    public ConjuntoTotalSangrado(Conjunto c) throws ExcecaoConjuntoInvalido {
        super();
        if (c == null)
            throw new ExcecaoConjuntoInvalido();
        
        this.colecao = c;
    }
    
    
    public TotalSangrado busca(Chave chave) throws ExcecaoObjetoInexistente {
        // Throws ClassCastException if the entry under this key is not a TotalSangrado.
        return (TotalSangrado) colecao.busca(chave);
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
    
    
    public void inclui(TotalSangrado elemento) throws ExcecaoObjetoJaExistente {
    }
    
    
    public int tamanho() {
        return colecao.tamanho();
    }
    
    
    public boolean vazio() {
        return colecao.vazio();
    }
}
