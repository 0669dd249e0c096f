/*
 * Keeps a registry of CadastroGenerico objects in a Hashtable keyed by string, with lookup,
 * membership test, removal, insertion and a count.
 */
package com.fensaro.services.dal.tipos;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Hashtable;

public class ConjuntoCadastros {

    private Hashtable mapeamento;


    public ConjuntoCadastros(){


        this.mapeamento = new Hashtable();

    }
    /**
     * Throws ExcecaoObjetoInexistente when no entry exists for the key. A null key makes Hashtable
     * throw NullPointerException.
     */
    public CadastroGenerico busca(String chaveCadastro)
        throws ExcecaoObjetoInexistente
    {

        CadastroGenerico cadastro = null;
        cadastro = (CadastroGenerico)this.mapeamento.get(chaveCadastro);

        if (cadastro == null){

            throw new ExcecaoObjetoInexistente();

        }

        return cadastro;

    }

    public boolean consulta(String chave)
    { 
        return this.mapeamento.containsKey(chave.toString());

    }

    public void deleta(String chave)
        throws ExcecaoObjetoInexistente
    {


        // Removing a key that is absent leaves the map unchanged.
        this.mapeamento.remove(chave);

    }

    public void inclui(String chave, CadastroGenerico cadastro)
        throws ExcecaoObjetoJaExistente
    {

        // Hashtable.put replaces any entry already held under the same key, and throws
        // NullPointerException for a null key or value.
        mapeamento.put(chave, cadastro);

    }

    public int tamanho()
    {

        return this.mapeamento.size();

    }

}
