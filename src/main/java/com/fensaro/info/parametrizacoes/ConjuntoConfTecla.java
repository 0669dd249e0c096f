package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Plain, non-persistent collection of ConfTecla backed by a Conjunto, with no loading checks
 * before access.
 */
public class ConjuntoConfTecla implements Serializable {
    private Conjunto colecao;

    /**
     * Construtor da classe ConjuntoConfTecla
     */
    public ConjuntoConfTecla() {
        colecao = new Colecao();
    }

    /**
     * Construtor da classe ConjuntoConfTecla a partir de um Conjunto.
     * 
     * @param conjunto Conjunto : Conjunto do qual sera feita a copia.
     * @throws ExcecaoConjuntoInvalido : Lancada se o conjunto for null.
     */
    public ConjuntoConfTecla(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
        // Unlike the other constructor, colecao stays unset here when null is rejected.
        if (conjunto == null) {
            throw new ExcecaoConjuntoInvalido();
        }
        // The argument is kept by reference, so the caller and this object share the same
        // collection.
        colecao = conjunto;
    }

    /**
     * Procura um ConfTecla.
     * 
     * @param chave : Chave do elemento a ser procurado.
     * @return ConfTecla : O ConfTecla associado a chave.
     * @throws ExcecaoObjetoInexistente : Lancada se a chave nao estiver associada a um elemento.
     */
    public ConfTecla busca(Chave chave) throws ExcecaoObjetoInexistente {
        Object oDevolvido = colecao.busca(chave);
        // The cast assumes only ConfTecla entries were stored.
        return (ConfTecla) oDevolvido;
    }

    /**
     * Verifica se existe um elemento associada a uma chave.
     * 
     * @param chave : A chave a ser procurada.
     * @return true : Caso exista.
     * @return false : Caso nao exista.
     */
    public boolean consulta(Chave chave) {
        return colecao.consulta(chave);
    }

    /**
     * Remove um elemento do Conjunto pela chave
     * 
     * @param chave : Chave da qual o objeto que se deseja remover esta associado.
     * @throws ExcecaoObjetoInexistente : Quando a chave nao existe.
     */
    public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
        colecao.deleta(chave);
    }

    /**
     * Devolve uma enumeracao com os elementos do Conjunto.
     * 
     * @return :Enumeration dos elementos.
     */
    public Enumeration elementos() {
        return colecao.elementos();
    }

    /**
     * Compara se um objeto eh igual ao outro.
     * 
     * @param obj Object O Objeto a ser comparado
     * @return true se forem iguais, false se não.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ConjuntoConfTecla) {
            ConjuntoConfTecla temp = (ConjuntoConfTecla) obj;
            // Equality is delegated to the collections, but hashCode is not overridden, so equal
            // sets can hash differently.
            return colecao.equals(temp.colecao);
        } else {
            return false;
        }
    }

    /**
     * Inclui o elemento 'elemento' no Conjunto.
     * 
     * @param elemento : Elemento a ser incluido.
     * @throws ExcecaoObjetoJaExistente : Caso ja exista o elemento na colecao.
     */
    public void inclui(ConfTecla elemento) throws ExcecaoObjetoJaExistente {
        colecao.inclui(elemento);
    }

    /**
     * Devolve o tamanho do Conjunto.
     * 
     * @return int : tamanho do Conjunto.
     */
    public int tamanho() {
        return colecao.tamanho();
    }

    /**
     * Verifica se o Conjunto esta vazio.
     * 
     * @return true : Se o Conjunto for vazio.
     * @return false : Se o Conjunto possuir algum elemento;
     */
    public boolean vazio() {
        return colecao.vazio();
    }

}
// ConjuntoConfTecla
