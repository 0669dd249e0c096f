package com.fensaro.services.dictionaries;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.tipos.IntCadastroPersistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.IOException;

/**
 * Storage contract for dictionaries, keyed by Chave; every operation may also fail with
 * IOException.
 */
public interface RepositorioDicionario extends IntCadastroPersistente {
    /**
     * Atualiza os dados de um dicionário no repositório
     * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente e java.io.IOException
     * @param dicionario Dicionario de dados a ser atualizado
     */
    void atualiza(Dicionario dicionario) throws ExcecaoObjetoInexistente, IOException;
    
    /**
     * Recupera um dicionário do repositório
     * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente e java.io.IOException
     * @param chave Chave de busca do dicionário
     * @return Dicionário
     */
    Dicionario busca(Chave chave) throws ExcecaoObjetoInexistente, IOException;
    
    /**
     * Verifica se um dicionário existe no repositório
     * @throws java.io.IOException
     * @param chave chave de busca do dicionário
     * @return verdadeiro se o dicionário foi encontrado, senao retorna falso
     */
    boolean consulta(Chave chave) throws IOException;
    
    
    /**
         * Exclui um dicionário do repositório
         * @throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente e java.io.IOException
         * @param chave Chave do dicionário a ser excluído
         */
        void deleta(Chave chave) throws ExcecaoObjetoInexistente, IOException;
    
    /**
         * Inclui um dicionário no repositório
         * @throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente e java.io.IOException
         * @param dicionario Dicionário a ser inserido
         */
    void inclui(Dicionario dicionario) throws ExcecaoObjetoJaExistente, IOException;
}
