package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

/**
* Repositório de dados para entidade(s) da classe:
* RepositorioAdministracaoPrecos 
* Interface que define os métodos esperados para o repositório
* de AdministracaoPrecos
*/

public interface RepositorioAdministracaoPrecos extends IntRepositorioBackup {

    /**
     * Atualiza um objeto já existente no repostitório de dados com
     * as informações do objeto passado por argumento
     * @param   objeto     Objeto a ter as informações atualizadas
     */
    public void atualiza(AdministracaoPrecos objeto) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
    /**
     * Recupera objeto informado
     * @param   chave   Chave do objeto a ser recuperado
     * @return  Objeto recuperado
     */
    public AdministracaoPrecos busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
    /**
     * Returns whether an object with this key exists; unlike busca it does not declare
     * ExcecaoCADObjetoInexistente when none is found.
     */
    public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Exclui objeto informado
     * @param   chave       Chave do objeto a ser excluído
     */
    public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
    /**
     * Retorna a identificação do repositório de dados
     * @return  identificador
     */
    public java.lang.String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
    /**
     * Inclui um objeto no repositório de dados
     * @param   objeto  Objeto a ser inserido
     */
    public void inclui(AdministracaoPrecos objeto) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
};
