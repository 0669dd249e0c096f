package com.fensaro.info.opcoesMenu;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;
import java.util.Vector;

/**
 * Interface do Repositorio
 * de Opcoes de Menu...
 */

public interface RepositorioOpcaoMenu extends IntRepositorioBackup
{

    /**
     * Atualiza uma Opcao de Menu...
     * com os dados da Opcao de Menu Passada...
     * @param pOpcaoMenu Opcao de Menu com seus dados...
     */
    public void atualiza(OpcaoMenu pOpcaoMenu) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Atualiza o acesso do evento de uma opcao de menu final
     * @param chaveOpcaoMenu identificador da opcao de menu
     * @param chaveEvento identificador do evento
     * @param codigoAcesso identificador da acessibilidade
     * @param permitido se true permite e se false nega o acesso
     * @throws ExcecaoCADObjetoInexistente se a opcao de menu nao existe
     * @throws ExcecaoCADFatal se ocorrer uma excessao do POET
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao existe uma transacao em aberto
     */
    public void atualizaAcessoEventoOpcaoMenuFinal(ChaveString chaveOpcaoMenu, ChaveString chaveEvento, String codigoAcesso, boolean permitido) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;


	 /**
	  * Atualiza o acesso do evento de uma opcao de menu final precisando de limite
	  * @param chaveOpcaoMenu identificador da opcao de menu
	  * @param chaveEvento identificador do evento
	  * @param codigoAcesso identificador da acessibilidade
	  * @param permitido se true permite e se false nega o acesso
	  * @param limite valor do limite
	  * @throws ExcecaoCADObjetoInexistente se a opcao de menu nao existe
	  * @throws ExcecaoCADFatal se ocorrer uma excessao do POET
	  * @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao existe uma transacao em aberto
	  */
	 public void atualizaAcessoEventoOpcaoMenuFinalComLimite(ChaveString chaveOpcaoMenu, ChaveString chaveEvento, String codigoAcesso, boolean permitido,CSIBigDecimal limite)
	 														  throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

        
   /**
    * Atualiza o acesso de uma funcao
    * @param chaveOpcaoMenu identificador da opcao
    * @param codigoFuncao id da funcao
    * @param permitido true se o acesso foi permitido e false caso nao seja
    * @throws ExcecaoCADObjetoInexistente se a opcao de menu nao foi cadastrada
    * @throws ExcecaoCADSemPermissaoDeEscrita se a funcao passada nula
    * @throws ExcecaoCADFatal se ocorreu uma excessao inesperada
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao ha uma transacao em andamento
    */
   public void atualizaAcessoFuncao(ChaveString chaveOpcaoMenu, String codigoFuncao, boolean permitido) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Atualiza o acesso de um usuario a uma opcao do menu
     * @param chaveOpcaoMenu identificador da opcao de menu
     * @param chaveUsuario chave do usuario para o acesso a ser atualizado
     * @param codigoAcesso identificador da acessibilidade
     * @param permitido se true permite e se false nega o acesso
     * @throws ExcecaoCADObjetoInexistente se a opcao de menu nao foi cadastrada
     * @throws ExcecaoCADSemPermissaoDeEscrita se o usuario ou acesso for nulo
     * @throws ExcecaoCADFatal se ocorreu uma excessao inesperada
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao ha uma transacao em andamento
     */
    public void atualizaAcessoUsuario(ChaveString chaveOpcaoMenu, ChaveString chaveUsuario, String codigoAcesso, boolean permitido) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    

   /**
    * Copies the menu option identified by chave into the backup repository. Like the other writes,
    * it needs a transaction in progress and fails with ExcecaoCADObjetoInexistente when the option
    * is not found.
    */
   public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADObjetoInexistente;


   /**
   * Busca todas as opcoes de menu do banco de dados
   * @return uma colecao com todas as opcoes de menu
   * @throws ExcecaoCADFatal se ocorrer um erro no acesso ao REP
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao em andamento
   * @throws ExcecaoCADObjetoInexistente se nao existe objeto cadastrado
   */
   public Collection busca() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;


    /**
     * Pesquisa pela Opcao de Menu identificada na chave...
     * e retorna a opcao de menu pesquisada...
     * @param pChaveMeuObjeto Identificador da Opcao de Menu
     * @return OpcaoDeMenu
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public OpcaoMenu busca(ChaveString pChaveMeuObjeto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Pesquisa pela Opcao de Menu identificada na chave...
     * e retorna uma copia da opcao de menu pesquisada...
     * @param chave identificador da Opcao de Menu
     * @return OpcaoDeMenu
     * @throws ExcecaoCADObjetoInexistente se a Opcao de Menu nao existe
     * @throws ExcecaoCADFatal se ocorre um erro no acesso ao REP
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao existe uma transacao em aberto
     */
    public OpcaoMenu buscaClone(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Busca os eventos que nao estao associados a uma opcao do menu
     * @param chaveOpcaoMenu identificador da opcao de menu
     * @return um vetor de DadoString contendo os codigos dos eventos nao associados
     * @throws ExcecaoCADFatal se ocorre um erro no acesso ao REP
     * @throws ExcecaoCADObjetoInexistente se a opcao de menu nao existe
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao existe uma transacao em aberto
     */
    public Vector buscaCodsEventosEOpcoesNaoAssociados(ChaveString chaveOpcaoMenu) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Busca Opcoes Nao finais baseado na descricao no banco de dados.
     * Faz uma contagem de todos os registros para ajuste do ResultSet e das paginas
     * @param descricao indicador de uma descricao
     * @return Collection com as Opcoes de menu com a descricao
     * @param parametrosInternacionalizacao - Contem dados a serem utilizados para internacionalizacao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public Collection buscaOpcaoNaoFinalPorDescricao(String descricao, ParametrosInternacionalizacao parametrosInternacionalizacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Busca Opcoes Nao finais baseado na descricao no banco de dados.
     * Este metodo nao faz uma contagem dos itens para a montagem de paginas
     * @param descricao indicador de uma descricao
     * @param inicio endereco do menu que se deseja buscar
     * @param quantidade tamanho da pagina que se deseja
     * @return Collection com as Opcoes de menu com a descricao
     * @param parametrosInternacionalizacao - Contem dados a serem utilizados para internacionalizacao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
	public Collection buscaOpcaoNaoFinalPorDescricao(java.lang.String descricao, int inicio, int quantidade, ParametrosInternacionalizacao parametrosInternacionalizacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Busca Opcoes baseado na descricao no banco de dados.
     * Faz uma contagem de todos os registros para ajuste do ResultSet e das paginas
     * @param descricao indicador de uma descricao
     * @return Collection com as Opcoes de menu com a descricao
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @param parametrosInternacionalizacao - Contem dados a serem utilizados para internacionalizacao
     */
	public Collection buscaPorDescricao(java.lang.String descricao, ParametrosInternacionalizacao parametrosInternacionalizacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


	/**
	 * Busca Opcoes baseado na descricao no banco de dados.
	 * Este metodo nao faz uma contagem dos itens para a montagem de paginas
	 * @param descricao indicador de uma descricao
	 * @param inicio endereco do Menu que se deseja buscar
	 * @param quantidade tamanho da pagina que se deseja
	 * @return Collection com as Opcoes de menu com a descricao
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @param parametrosInternacionalizacao - Contem dados a serem utilizados para internacionalizacao
	 */
	public Collection buscaPorDescricao(java.lang.String descricao, int inicio, int quantidade, ParametrosInternacionalizacao parametrosInternacionalizacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Busca todas as Opcoes de menu incluidas entre os periodos, tanto as
     * Opcoes de menu cadastradas quanto as excluidas
     * @param dataInicio - data inicial da busca
     * @param dataFim - data final da busca
     * @return Collection contendo todas as Opcoes de menu cadastradas/excluidas entre os periodos
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADObjetoInexistente
     */
    public Collection buscaPorPeriodo(Data dataInicio, Data dataFim) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;


    /**
     * Busca as Opcoes de Menu que sao raizes da arvore
     * @param nivel nivel da acessibilidade
     * @return uma colecao de Opcoes de Menu raizes da arvore de acesso para o usuario.
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADFatal
     */
    public Collection buscaRaizes(int nivel) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;


    /**
     * Pesquisa pela opcao de menu identificada na chave...
     * e retorna se ela existe ou nao...
     * @param pChaveMeuObjeto Identificador da Opcao de Menu
     * @return boolean
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public boolean consulta(ChaveString pChaveMeuObjeto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Verifica se a Opcao de menu esta 
     * cadastrada no Repositorio de Backup...
     * @param chave
     * @return boolean
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public boolean consultaBackup(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
    * Verifica se uma accessibilidade existe para a funcao passada
    * @param chaveFuncao identificador da funcao
    * @return um booleano informado a existencia de uma acessibilidade para a funcao
    * @throws ExcecaoCADFatal se ocorrer um erro no acesso ao REP
    * @throws ExcecaoCADNaoHaTransacaoEmAndamento se nao houver uma transacao em andamento
    */
    public boolean consultaPorFuncao(ChaveInteira chaveFuncao) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Exclui a Opcao de Menu identificada na chave...
     * do Repositorio de Opcoes de Menu...
     * @param pChaveMeuObjeto Identificador de Opcao de Menu
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public void exclui(ChaveString pChaveMeuObjeto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;


    /**
     * Exclui uma Opcao de menu do Repositorio de Backups
     * @param chave - identificador da Opcao de menu
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADSemPermissaoDeEscrita
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Devolve o identificador do Repositorio
     * @return String - Identificador do Repositorio
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public String getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;


    /**
     * Inclui uma nova Opcao de Menu no Repositorio de Opcoes de Menu
     * @param pOpcaoMenu Opcao de Menu a ser incluida
     * @throws ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public void inclui(OpcaoMenu pOpcaoMenu) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;


    /**
     * Exclui todos os objetos de backup...
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADSemPermissaoDeEscrita
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
}
