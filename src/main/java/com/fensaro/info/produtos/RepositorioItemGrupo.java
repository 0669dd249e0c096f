package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

/**
* Repositório de dados para entidade(s) da classe:
* RepositorioItemGrupo 
* Interface que define os métodos esperados para o repositório
* de ItemGrupo
*/

public interface RepositorioItemGrupo extends IntRepositorioBackup {

    /**
     * Atualiza um objeto já existente no repostitório de dados com
     * as informações do objeto passado por argumento
     * @param   objeto     Objeto a ter as informações atualizadas
     */
    public void atualiza(ItemGrupo objeto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
    /**
     * Recupera objeto informado
     * @param   chave   Chave do objeto a ser recuperado
     * @return  Objeto recuperado
     */
    public ItemGrupo busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Paged search by compact description: nroResultados limits how many results come back and
     * indiceInicial sets where the page starts. The internationalization parameters are passed on
     * to the search.
     */
    public Collection buscaPorDescricaoCompacta(java.lang.String chaveTexto, int nroResultados, int indiceInicial, ParametrosInternacionalizacao ind) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Unpaged form of the compact description search.
     */
    public Collection buscaPorDescricaoCompacta(java.lang.String chaveTexto, ParametrosInternacionalizacao ind) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Tests whether the key exists, without declaring ExcecaoCADObjetoInexistente.
     */
    public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Exclui objeto informado
     * @param   chave       Chave do objeto a ser excluído
     */
    public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
    /**
     * Retorna a identificação do repositório de dados
     * @return  identificador
     */
    public java.lang.String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
    /**
     * Inclui um objeto no repositório de dados
     * @param   objeto  Objeto a ser inserido
     */
    public void inclui(ItemGrupo objeto) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
};
