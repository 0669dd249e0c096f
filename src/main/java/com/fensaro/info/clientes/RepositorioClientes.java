package com.fensaro.info.clientes;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

/**
 * RepositorioClientes: Controla um banco de dados de Clientes. 
 */
public interface RepositorioClientes extends IntRepositorioBackup
{
    /**
     * Atualiza um Cliente. Substitui um Cliente antigo por uma nova versao.
     *
     * @param cliente Cliente a ser atualizado.
     *
     * @exception ExcecaoCADFatal 
     *            Disparada em caso de erro do CAD.
     * @exception ExcecaoCADObjetoInexistente 
     *            Disparada caso tente atualizar um Cliente que nao exista.
     * @exception ExcecaoCADSemPermissaoDeEscrita 
     *            Disparada se uma operacao de escrita for invocada e o CAD 
     *            estiver em modo somente leitura.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento 
     *            Disparada se uma operacao de escrita for invocada e nenhuma
     *            transacao estiver em andamento.
     */
    public void atualiza(Cliente cliente) 
        throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, 
               ExcecaoCADSemPermissaoDeEscrita, 
               ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Busca um Cliente.
     *
     * @param codigo Codigo do Cliente a ser buscado.
     *
     * @return Objeto Cliente encontrado, ou seja, instancia de Cliente. 
     *
     * @exception ExcecaoCADObjetoInexistente 
     *            Disparada se o objeto Cliente buscado nao existir.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento 
     *            Disparada se uma operacao de escrita for invocada e nenhuma
     *            transacao estiver em andamento.
     * @exception ExcecaoCADFatal
     *            Disparada em caso de erro do CAD.
     */
    public Cliente busca(CodigoPessoa codigo) 
        throws ExcecaoCADObjetoInexistente, 
               ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    /**
     * Consulta a existencia de um Cliente no repositorio.
     *
     * @param oCodigo Codigo do Cliente a ser consultado.
     * 
     * @return Valor lógico da presenca ou nao do Cliente. 
     *
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento 
     *            Disparada se uma operacao de escrita for invocada e nenhuma
     *            transacao estiver em andamento.
     * @exception ExcecaoCADFatal
     *            Disparada em caso de erro do CAD.
     */
    public boolean consulta(CodigoPessoa oCodigo) 
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    /**
     * Exclui um Cliente do Repositorio.
     *
     * @param codigo Chave baseada na classe pai.
     *
     * @exception ExcecaoCADObjetoInexistente 
     *            Disparada se o objeto Cliente a ser excluido nao existir.
     * @exception ExcecaoCADFatal 
     *            Disparada em caso de erro do CAD.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento 
     *            Disparada se uma operacao de escrita for invocada e nenhuma
     *            transacao estiver em andamento.
     * @exception ExcecaoCADSemPermissaoDeEscrita 
     *            Disparada se uma operacao de escrita for invocada e o CAD 
     *            estiver em modo somente leitura.
     */
    public void exclui(CodigoPessoa codigo) 
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, 
               ExcecaoCADNaoHaTransacaoEmAndamento, 
               ExcecaoCADSemPermissaoDeEscrita;
    
    /**
     * Insere um Cliente no Repositorio.
     *
     * @param cliente Cliente a ser inserido.
     *
     * @exception ExcecaoCADObjetoJaExistente
     *            Disparada se o objeto Cliente a ser inserido ja existir.
     * @exception ExcecaoCADFatal
     *            Disparada em caso de erro do CAD.
     * @exception ExcecaoCADNaoHaTransacaoEmAndamento
     *            Disparada se uma operacao de escrita for invocada e nenhuma
     *            transacao estiver em andamento.
     * @exception ExcecaoCADSemPermissaoDeEscrita
     *            Disparada se uma operacao de escrita for invocada e o CAD
     *            estiver em modo somente leitura.
     */
    public void inclui(Cliente cliente) 
        throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, 
               ExcecaoCADNaoHaTransacaoEmAndamento, 
               ExcecaoCADSemPermissaoDeEscrita;    
}
