/*
 * Wraps a Conjunto of Tecla objects and passes each lookup, insert, delete and count straight to
 * it, with no store loading step; a Colecao is used unless another Conjunto is supplied.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

public class ConjuntoTecla {

    private Conjunto colecao;

    public ConjuntoTecla() {
        super();
        this.colecao = new Colecao();
    }

    public ConjuntoTecla(Conjunto chvColecao) throws ExcecaoConjuntoInvalido {
        super();
        // Null is refused so later calls can use colecao directly.
        if (chvColecao == null) throw new ExcecaoConjuntoInvalido();
        this.colecao = chvColecao;
    }
    
    /**
     * Casts the stored object to Tecla; an absent key raises ExcecaoObjetoInexistente from
     * colecao.
     */
    public Tecla busca(Chave idTecla) throws ExcecaoObjetoInexistente {
        Object objeto=colecao.busca(idTecla);
        return (Tecla)objeto;
    }

    public java.util.Collection collection() {
        return this.colecao.collection();
    }

    public boolean consulta(Chave idTecla) {
        return this.colecao.consulta(idTecla);
    }

    public void deleta(Chave idTecla) throws ExcecaoObjetoInexistente {
        this.colecao.deleta(idTecla);
    }

    public Enumeration elementos() {
        return this.colecao.elementos();
    }

    public void inclui(Tecla chvObjeto) throws ExcecaoObjetoJaExistente {
        this.colecao.inclui(chvObjeto);
    }

    public int tamanho() {
        return this.colecao.tamanho();
    }

    public boolean vazio() {
        return this.colecao.vazio();
    }
}
