package com.fensaro.services.dal.confComponente;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Hashtable;

/**
 * Maps a directory string to its bank registry. Hashtable does not accept null keys or values, so
 * a null key or object passed in makes the call throw NullPointerException.
 */
public class ConjuntoBancoComponentes {

    private Hashtable colecao = new Hashtable();

    /**
     * Retorna o tamanho do conjunto.
     * 
     * @return tamanho do conjunto.
     */
    public int tamanho() {
        return colecao.size();
    }

    /**
     * Permite a busca de um cadastro de banco na coleção.
     * 
     * @param chave
     *            Identificador do banco a ser buscado.
     * @return Cadastro de banco.
     * @exception ExcecaoObjetoInexistente
     *                Objeto passado não encontrado.
     */
    public CADBancoConfComponente busca(final String chave)
            throws ExcecaoObjetoInexistente {

        Object result = colecao.get(chave);
        if (result == null) {
            throw new ExcecaoObjetoInexistente();
        }

        return (CADBancoConfComponente) result;
    }

    /**
     * Permite a consulta de existência de um cadastro de banco no conjunto via
     * seu identificador.
     * 
     * @param chave
     *            identificador do banco.
     * @return true (cadastro existe); false (cadastro não existe)
     */
    public boolean consulta(final String chave) {
        return colecao.containsKey(chave);
    }

    /**
     * Permite a deleção de um cadastro de banco na coleção.
     * 
     * @param chave
     *            identificador único do cadastro de banco.
     */
    public void deleta(final String chave) throws ExcecaoObjetoInexistente {
        // A missing key is silently ignored here, even though the signature declares
        // ExcecaoObjetoInexistente.
        colecao.remove(chave);
    }

    /**
     * Permite a inclusão de um cadastro de banco na coleção.
     * 
     * @param chave
     *            identificador do elemento a ser incluido.
     * @param objeto
     *            elemento cadastro de banco a ser incluído.
     */
    public void inclui(final String chave, final CADBancoConfComponente objeto)
            throws ExcecaoObjetoJaExistente {
        // put replaces any existing entry, so the declared duplicate exception is never thrown by
        // this method.
        colecao.put(chave, objeto);
    }

}
