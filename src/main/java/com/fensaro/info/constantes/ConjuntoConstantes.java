package com.fensaro.info.constantes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Conjunto de constantes, para transportar valores necessários pela informação
 */
public class ConjuntoConstantes {
    
    /**
     * Holds the constants; the no-argument constructor creates a Colecao, the other adopts the
     * given Conjunto without copying, so changes made through either reference are seen by both.
     */
    private Conjunto colecao;


    /**
     * Construtor padrão da classe.
     */
    public ConjuntoConstantes() {
        colecao=new Colecao();
    }


    /**
     * Construtor da classe a partir de um Conjunto.
     * @param conjunto Conjunto
     * @exception ExcecaoConjuntoInvalido Deve ser informado um conjunto.
     */
    public ConjuntoConstantes(Conjunto conjunto)
                                            throws ExcecaoConjuntoInvalido {
        // A null set is rejected here so that every other method can use colecao without checking
        // it.
        if (conjunto==null) {
            throw new ExcecaoConjuntoInvalido();
        }
        colecao=conjunto;
    }


    /**
     * Busca uma constante dada sua chave.
     * @param chave Chave da constante
     * @return Constante com essa chave
     * @exception ExcecaoObjetoInexistente Não existe constante com essa chave
     */
    public Constante busca(Chave chave)
                                throws ExcecaoObjetoInexistente {
        Object result=colecao.busca(chave);
        // The cast assumes every element was added through inclui, which accepts only Constante;
        // an element added straight to a shared Conjunto could make this throw ClassCastException.
        return (Constante)result;
    }


    /**
     * Consulta se existe uma constante nesse conjunto.
     * @param chave Chave da constante procurada
     * @return Resultado da verificação de existência da constante
     */
    public boolean consulta(Chave chave) {
        return colecao.consulta(chave);
    }


    /**
     * Deleta constante da classe.
     * @param chave Chave da constante a deletar
     * @exception ExcecaoObjetoInexistente Não existe constante com essa chave
     */
    public void deleta(Chave chave)
                    throws ExcecaoObjetoInexistente {
        colecao.deleta(chave);
    }


    /**
    * Devolve enumeração com os elementos contidos no conjunto.
    * A enumeração é não estruturada, e portanto a ordem é indefinida.
    * Todavia, efetuando-se uma enumeração imediatamente <br>
    * após outra, sem incluir ou retirar elementos do conjunto,
    * a ordem é preservada.
    * @return Enumeração com os elementos da coleção
    */
    public Enumeration elementos() {
        return colecao.elementos();
    }


    /**
     * Testa se dois conjuntos de constantes são iguais.
     * Dois conjuntos de constantes são iguais se suas coleções são iguais.
     * @param obj Objeto a ser comparado
     * @return Resultado da comparação
     */
    public boolean equals(Object obj) {
        // A null argument fails instanceof and returns false; equality depends only on the
        // underlying collections, so two wrappers around the same Conjunto are always equal.
        if (obj instanceof ConjuntoConstantes) {
            ConjuntoConstantes temp=(ConjuntoConstantes)obj;
            return colecao.equals(temp.colecao);
        } else {
            return false;
        }
    }


    /**
     * Inclui uma constante na classe.
     * @param elemento Constante a incluir
     * @exception ExcecaoObjetoJaExistente Já existe uma constante com
     * a mesma chave
     */
    public void inclui(Constante elemento)
                    throws ExcecaoObjetoJaExistente {
        // Duplicate detection is left to the collection, which throws ExcecaoObjetoJaExistente
        // when the key already exists.
        colecao.inclui(elemento);
    }


    /**
     * Método para teste de desenvolvimento da classe.
     * @param args Argumentos do programa
     */
    public static void main(String[] args) {
    }


    /**
    * Devolve número de constantes na classe.
    * @return Número de constantes
    */
    public int tamanho() {
        return colecao.tamanho();
    }
}
