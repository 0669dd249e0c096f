package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface para as operacoes de busca de Opcao de Menu efetiidas no Cadastro.
 */
public interface IntCadastroOpcaoMenuGui {

    /**
     * Retorna dados de uma Opcao de Menu especificada.
     * 
     * @param seqInfoOpcaoMenu
     *            Seq de uma Opcao de Menu
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosDadosOpcaoMenu Dados de uma Opcao de Menu especificada
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoObjetoInexistente
     */
    public DadosOpcaoMenu buscaDadosOpcaoMenu(String seqInfoOpcaoMenu,
            String nomeEmpresa) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor;

    /**
     * Retorna dados completos uma Opcao de Menu especificada, inclusive os dados de seus submenus.
     * 
     * @param seqInfo
     *            seq da Opcao de Menu
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosOpcaoMenu Dados completos de uma Opcao de Menu
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoObjetoInexistente
     */
    public DadosOpcaoMenu buscaOpcaoMenu(String seqInfo, String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoComunicacaoComServidor;

    /**
     * Retorna todos os dados de todas as OpcaoMenu Raizes de uma empresa.
     * 
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadoVetor Todas as OpcaoMenus Raiz de uma empresa
     * @exception ExcecaoErroCAD
     * @exception ExcecaoComunicacaoComServidor
     */
    public DadoVetor buscaOpcaoMenuRaizes(String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Same company scope and return type as buscaOpcaoMenuRaizes, but a separate call; the name
     * says the accessibility filter applied to the root menu options is left out here, so callers
     * that need that filter must keep using the other method. It declares no
     * ExcecaoObjetoInexistente, so a company with no roots reaches the caller through the returned
     * DadoVetor or a CAD error, not through that exception.
     */
    public DadoVetor buscaOpcaoMenuRaizesSemAcessibilidade(String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna todos os dados de todas as OpcaoMenu de uma empresa.
     * 
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadoVetor Todas as DadosOpcaoMenu de uma empresa
     * @exception ExcecaoErroCAD
     * @exception ExcecaoComunicacaoComServidor
     */
    public DadoVetor buscaTodasOpcaoMenu(String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Consulta se j? existe uma Opcao de Menu cadastrada com uma determinada sequencia.
     * 
     * @param seqInfoOpcaoMenu
     *            Seq de uma Opcao de Menu
     * @param nomeEmpresa
     *            Nome da empresa
     * @return true - se existir a Opcao de Menu com a Seq informada e false - se n?o
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public boolean consultaOpcaoMenu(String seqInfoOpcaoMenu, String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do OpcaoMenu no CAD.
     * 
     * @param seqInfoOpcaoMenu
     *            Seq de uma Opcao de Menu
     * @return String Identificador do OpcaoMenu
     * @exception ExcecaoErroCAD
     * @exception ExcecaoComunicacaoComServidor
     */
    public String getIdentificadorOpcaoMenu(String seqInfoOpcaoMenu)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna as opcoes de menu configuradas para uma transacao
     * 
     * @param identificadorTransacao
     *            Identificador da transacao a ser buscada
     * @param nomeEmpresa
     *            Nome da empresa
     * @return Arvore Arvore com as opcoes configuradas para uma transacao
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoErroCAD
     */
    public Arvore buscaBarraMenu(String identificadorTransacao,
            String nomeEmpresa) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor;

    /**
     * Retorna varias opcoes de menu que ainda nao estao asociadas aa um evento
     * 
     * @param eventoLigadoAOpcaoMenu
     *            Evento ligado ao menu que nao pode ser listado
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadoVetor DadoVetor com os codigos associados aas opcoes de menu
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public DadoVetor buscaCodsOpcoesEventosNaoAssociados(
            String eventoLigadoAOpcaoMenu, String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

}
