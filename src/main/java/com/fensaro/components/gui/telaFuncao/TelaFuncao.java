/*
 * Builds a Swing maintenance screen for user function records: code, description, optional
 * superior function, maximum discount and its type, an access tree of menu options, and a table of
 * the function's users. Public methods load a record from the function service into the widgets,
 * rebuild a DadosFuncaoComDesconto from them, validate the fields and set focus for each mode.
 * Getters create widgets lazily, and registering listeners in the constructor builds the frame.
 * Two synchronized flags let the window-open thread or the access-tab handler build the tree once
 * while the loaders poll for it. Another flag limits the users table to one load per record.
 */
package com.fensaro.components.gui.telaFuncao;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.controleAcesso.CSITreePanel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.opcoesAcesso.DadoOpcaoVetorOpcaoAcesso;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacaoFlat;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.DadosFuncaoComDesconto;
import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.services.comm.interfacesGui.IntCadastroFuncaoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroOpcaoMenuGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSINumerico;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class TelaFuncao extends CSIManutencaoCadastro implements IntCSITableBehavior {

    /**
     * Holds the trimmed code of the record last loaded by either carregaDadosTela. Both loaders
     * use it as the key when they fetch the options without access and when they fill the tree's
     * accessibility, so it is set before those calls.
     */
    private String codigoPerfil = "";
    
    /**
     * Becomes true once a tree build has been attempted, even when the menu service threw, because
     * those exceptions are swallowed before the flag is set. After that, neither the window-open
     * thread nor the tab handler builds the tree again. It is read and written only through the
     * synchronized accessors below, because the background thread writes it.
     */
    private boolean flagArvoreInicializada = false;
    /**
     * True while some path is building the tree or loading its accessibility. The access-tab
     * handler polls while it is set, and both tree builders skip their work when it is set.
     */
    private boolean flagCarregandoArvore = false;
    /**
     * Set after carregaTabela runs, so switching back to the users tab does not query the server
     * again. ajustaFocoBotoesControle clears it, so the next record shown reloads the table.
     */
    private boolean flagTabelaInicializada = false;

    /**
     * Written only by existeChave, which passes it to the existence check. If reading the code
     * field fails, it keeps its earlier value, which is initially null.
     */
    private String codigoFuncao;

    /**
     * Column headers of the users table. It starts empty, so inicializaTabela builds no columns
     * until inicializaInternacionalizacao has replaced it with three localized titles.
     */
    private Vector titulos = new Vector(3);

    /**
     * The setters reject a null function, menu-option, data-source or description client, but
     * accept the user client as given. The no-argument constructor leaves all five null.
     */
    private IntCadastroFuncaoGui clienteCadastroFuncao;
    private IntCadastroOpcaoMenuGui clienteCadastroOpcaoMenu;
    private InterfaceDataSourceGui clienteDataSource;
    private IntDescricoesGui clienteDescricoes;
    private IntCadastroUsuarioGui clienteCadastroUsuario;
    private CSIFrame frameTelaFuncao = null;
    private JTabbedPane painelAbas = null;
    private JPanel panelPrincipal = null;
    private CSILabel lblCodigo = null;
    private CSIText txtCodigo = null;
    private CSIAccessButtons btnAcesso = null;
    private CSIFrameStatusBar barraStatus = null;
    private CSIControlButtons ctrlBotoes = null;
    private CSILabel lblDescricao = null;
    private CSIText txtDescricao = null;
    private CSIPanel abaGeral = null;
    private CSILabel lblDataCadastro = null;
    private CSIDate txtDataCadastro = null;
    private CSILabel lblDataUltimaAlteracao = null;
    private CSIDate txtDataUltimaAlteracao = null;
    private CSILabel lblPerfilSuperior = null;
    private CSIBrowserIntegrator biPerfilSuperior = null;
    private CSILabel lblDescontoMaximo = null;
    private CSINumerico numDescMaximo = null;
    private CSICombo cmbTipoDesconto = null;
    private CSIPanel abaAcesso = null;
    private CSITreePanel treeAcesso = null;
    private CSILabel lblGrupoAdm = null;
    private CSIPanel abaUsuariosAssociados = null;
    private JScrollPane scrollTabelaUsuarios = null;
    private CSITable tabelaUsuarios = null;
    /**
     * One handler instance serves as both the frame's window listener and the tab pane's change
     * listener. initConnections registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Each string is a key resolved at runtime, most through getConstantes().busca and a few
     * through getParamClient().getMsg. The value, not the constant's name, is what gets looked up,
     * so editing a value changes which message is shown.
     */
    private static final String FUNC_TIT_JANELA = "FUNC_TIT_JANELA";
    private static final String FUNC_LA_CODIGO = "FUNC_LA_CODIGO";
    private static final String FUNC_LA_DESCRICAO = "FUNC_LA_DESCRICAO";
    private static final String FUNC_LA_TIPO_SUPERIOR = "FUNC_LA_TIPO_SUPERIOR";
    private static final String FUNC_TIPO_SUP_INEXISTENTE = "FUNC_TIPO_SUP_INEXISTENTE";
    private static final String FUNC_PN_GERAL = "FUNC_PN_GERAL";
    private static final String FUNC_PN_ACESSO = "FUNC_PN_ACESSO";
    private static final String FUNC_BOTAO_NOVO = "FUNC_BOTAO_NOVO";
    private static final String FUNC_BOTAO_BUSCA = "FUNC_BOTAO_BUSCA";
    public static final String FUNC_INEXISTENTE = "FUNC_INEXISTENTE";
    private static final String FUNC_JA_EXISTE = "FUNC_JA_EXISTE";

    private static final String LABEL_FUNCAO_ADM = "LABEL_FUNCAO_ADM";

    /**
     * The name and value differ here; the key looked up for the browser title is the value on the
     * right.
     */
    private static final String TITULO_BROWSER_GRUPO_USUARIO = "TITULO_BROWSER_FUNCAO";
    private static final String LA_DESC_FUNC = "LA_DESC_FUNC";

    private static final String PERF_LA_PERFIL_SUPERIOR = "PERF_LA_PERFIL_SUPERIOR";
    private static final String PERF_LA_PERFIL_TEMPLATE = "PERF_LA_PERFIL_TEMPLATE";
    private static final String PERF_PERFIL_SUP_INEXISTENTE = "PERF_PERFIL_SUP_INEXISTENTE";
    private static final String PERF_PERFIL_TEMP_INEXISTENTE = "PERF_PERFIL_TEMP_INEXISTENTE";
    private static final String PERF_PN_USUARIOS = "PERF_PN_USUARIOS";
    private static final String PERF_LA_DATA_CADASTRO = "PERF_LA_DATA_CADASTRO";
    private static final String PERF_LA_DATA_ULTIMO_CADASTRO = "PERF_LA_DATA_ULTIMO_CADASTRO";

    private static final String PERF_TB_USUARIO_COL_LOJA = "PERF_TB_USUARIO_COL_LOJA";
    private static final String PERF_TB_USUARIO_COL_USUARIO = "PERF_TB_USUARIO_COL_USUARIO";

    private static final String TOOLTIP_BROWSER_CONSULTA = "TOOLTIP_BROWSER_CONSULTA";
    private static final String TOOLTIP_BROWSER_INTEGRATOR = "TOOLTIP_BROWSER_INTEGRATOR";
    private static final String TOOLTIP_BOTAO_INTEGRATOR = "TOOLTIP_BOTAO_INTEGRATOR";

    /**
     * These three keys have a prefix in their values that their constant names lack; lookups use
     * the values.
     */
    private static final String LABEL_DESCONTO_MAXIMO = "FUNC_LB_DESCONTO_MAXIMO";
    private static final String LABEL_PERCENTUAL = "FUNC_LB_PERCENTUAL";
    private static final String LABEL_VALOR = "FUNC_LB_VALOR";

    private static final String TITULO_TELA_INFORME_LIMITE = "TITULO_TELA_INFORME_LIMITE";
    /**
     * validaDadosTela reads these keys through getParamClient().getMsg with the session, not
     * through getConstantes.
     */
    private static final String CODIGO_NAO_INFORMADO = "ESTADOS_ERRO_CODIGO";
    private static final String DESCRICAO_NAO_INFORMADA = "MSG_ERRO_023";
    private static final String LABEL_VALOR_LIMITE = "LABEL_VALOR_LIMITE";

    private static final String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    
    private static final String FUNC_DESC_PERC_INVALIDO = "FUNC_DESC_PERC_INVALIDO";
    private static final String PERF_SUPERIOR_INVALIDO = "PERF_SUPERIOR_INVALIDO";
    private static final String DEPENDENCIA_CICLICA = "DEPENDENCIA_CICLICA";

    
    /**
     * Leaves every service client null and does not call habilitaOperacoes. Only the listeners are
     * registered, which also builds the frame and its widgets.
     */
    public TelaFuncao() {
        super();
        initialize();
    }

    /**
     * Descricao......: Construtor que recebe os clientes de servico e as permissoes
     * de operacao.
     *  
     */
    public TelaFuncao(ParametrosCliente pClient, 
                IntEntradaLoteGui newClienteEntradaLote, 
                IntCadastroFuncaoGui cliFuncao, 
                IntCadastroOpcaoMenuGui cliOpcao, 
                IntDescricoesGui cliDesc, 
                IntCadastroUsuarioGui cliUsuario, 
                InterfaceDataSourceGui dtSrc, 
                boolean acessoInc, 
                boolean acessoAlt, 
                boolean acessoExc, 
                boolean acessoBus) throws ExcecaoDadoInvalido {
        // Order matters. The base class is set up first, then each client setter may throw
        // ExcecaoDadoInvalido on a null client, in which case initialize never runs and no
        // listeners are registered. habilitaOperacoes runs last, on buttons that initialize has
        // already created through the frame.
        super(pClient, newClienteEntradaLote);
        setClienteCadastroFuncao(cliFuncao);
        setClienteCadastroOpcaoMenu(cliOpcao);
        setClienteDataSource(dtSrc);
        setClienteDescricoes(cliDesc);
        setClienteCadastroUsuario(cliUsuario);
        initialize();
        habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
    }

    /**
     * 
     * Descrição: ajusta os controles na tela para uma ALTERAÇÃO.
     */

    public void ajustaControlesAlteracao() {
        // Prepares change mode: selects the first tab, then puts focus on the description if it
        // has text, otherwise on the code.
        CSIDebug.println("#### TelaFuncao.ajustaControlesAlteracao() ##INICIO##", 1);
        getPainelAbas().setSelectedIndex(0);

        if (getTxtDescricao().getText().trim().length() > 0)
            getTxtDescricao().requestFocus();
        else
            getTxtCodigo().requestFocus();

        // The code's own note marks "2" as the administrator function. The test uses the raw field
        // text, so " 2" with a leading space takes the non-administrator branch. For the
        // administrator, the tree is hidden, the label is shown and the superior integrator is
        // disabled. The tab handler later enables the tree only when that integrator is enabled,
        // so this choice carries over to the access tab.
        if (!this.getTxtCodigo().getText().equals("2")) {
            getTreeAcesso().setVisible(true);
            getLblGrupoAdm().setVisible(false);
            getBiPerfilSuperior().habilita();
            getLblPerfilSuperior().habilita();
        } else { // é da funcao ADM
            getTreeAcesso().setVisible(false);
            getLblGrupoAdm().setVisible(true);
            getBiPerfilSuperior().desabilita();
            getLblPerfilSuperior().desabilita();
        }
        // Both dates come from the server record and stay read-only in change mode.
        getTxtDataCadastro().desabilita();
        getTxtDataUltimaAlteracao().desabilita();
        CSIDebug.println("#### TelaFuncao.ajustaControlesAlteracao() ##FIM##", 1);
    }

    /**
     * 
     * Descrição: ajusta os controles na tela para uma INCLUSÃO.
     */
    public void ajustaControlesInclusao() {
        CSIDebug.println("#### TelaFuncao.ajustaControlesInclusao() ##INICIO##", 1);
        getPainelAbas().setSelectedIndex(0);
        getTxtDescricao().requestFocus();
        getTxtDataCadastro().desabilita();
        getTxtDataUltimaAlteracao().desabilita();
        CSIDebug.println("#### TelaFuncao.ajustaControlesInclusao() ##FIM##", 1);
    }

    /**
     * 
     * Descrição: ajusta o foco para os botoes de controle.
     */
    public void ajustaFocoBotoesControle() {
        // Returns the screen to the idle state: first tab, focus on the code, tree disabled.
        // Clearing flagTabelaInicializada here makes the next visit to the users tab query the
        // server for whichever record is shown then.
        CSIDebug.println("#### TelaFuncao.ajustaFocoBotoesControle() ##INICIO##", 1);
        getPainelAbas().setSelectedIndex(0);
        getTxtCodigo().requestFocus();
        // *** tabela de usuarios
        this.flagTabelaInicializada = false;
        getTreeAcesso().desabilita();
        CSIDebug.println("#### TelaFuncao.ajustaFocoBotoesControle() ##FIM##", 1);
    }

    /**
     * Leaves focus unchanged for every message code.
     */
    public void ajustaFocoEmCriticas(String codMsg) {
    }

    /**
     * 
     * Descrição: ajusta os controles na tela quando acontece um erro relacionado
     * aos botoes de acesso.
     */
    public void ajustaFocoErroBotoesAcesso() {
        CSIDebug.println("#### TelaFuncao.ajustaFocoErroBotoesAcesso() ##INICIO##", 1);
        getTxtCodigo().requestFocus();
        getPainelAbas().setSelectedIndex(0);
        CSIDebug.println("#### TelaFuncao.ajustaFocoErroBotoesAcesso() ##FIM##", 1);
    }

    /**
     * Carrega a tabela de usuarios da funcao uma unica vez por consulta.
     */
    private void atualizaTabelaDeUsuariosPorPerfil() {
        // Skips the load when the code field is empty or the table is already filled for this
        // record. The test uses the untrimmed text, so a code made only of spaces still triggers a
        // query. The flag is set even when carregaTabela caught a service error, so a failed load
        // is not retried until the flag is cleared.
        String chavePerfil = getTxtCodigo().getText();
        if ((chavePerfil != null) && (!chavePerfil.equals("")) && (!flagTabelaInicializada)) {

            carregaTabela();
            flagTabelaInicializada = true;

        }
    }

    /**
     * Carrega os dados da funcao cujo codigo esta na tela.
     */
    public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
        // Fills the screen from the record whose code is in the field. It fetches the record;
        // copies the version, description, superior and dates; waits for the tree; loads the
        // tree's accessibility; and fills the discount fields for the discount subtype. A null
        // record raises ExcecaoObjetoInexistente. Exceptions while filling are logged and
        // swallowed, so the screen can be left partly filled.
        CSIDebug.println("#### TelaFuncao.carregaDadosTela() ##INICIO##", 1);

        // The key is trimmed here, and codigoPerfil keeps this trimmed form for the tree calls
        // below.
        String chave = getTxtCodigo().getText().trim();
        codigoPerfil = chave;
        
        CSIDebug.println("#### TelaFuncao.carregaDadosTela() ##FULANO## "+ chave);
           
        DadosFuncoes dadosFuncao = null;
        // Service exceptions from this call propagate to the caller as declared; only exceptions
        // raised after a record arrives are swallowed.
        dadosFuncao = getClienteCadastroFuncao().buscaDadosFuncaoUsuario(getSessaoComp(), chave);

        if (dadosFuncao != null) {
            try {
                CSIDebug.println("\tantes da versao");
                // Stores the record's version so that montaDado can send it back with the changes.
                setNumVersaoObj(dadosFuncao.getNumeroVersao());
                CSIDebug.println("\tdepois da versao");
                getTxtDescricao().setValor(dadosFuncao.getDescricao().getValor());
                // When there is no superior, only the integrator's code is cleared; its
                // description is not reset here.
                if (dadosFuncao.getFuncaoSuperior() != null) {
                    getBiPerfilSuperior().setCodigo(dadosFuncao.getFuncaoSuperior().getValor());
                    getBiPerfilSuperior().setDescricao(dadosFuncao.getFuncaoSuperior().getDescricao());
                } else {
                    getBiPerfilSuperior().setCodigo("");
                }
                // A missing date, an empty value and the value "00000000" are all treated the same
                // way: the field shows a new Data() instead.
                CSIDebug.println("\tsetando os dois campos de data", 2);

                //***primeiro, o campo de data de cadastro (da data inclusao)
                if ((dadosFuncao.getDataCadastramento() == null) ||
                    (dadosFuncao.getDataCadastramento().getValor().equals(""))||
                    (dadosFuncao.getDataCadastramento().getValor().equals("00000000"))) {
                    CSIDebug.println("\tOPA!  perfil sem data de cadastramento", 4);
                    getTxtDataCadastro().setValor(new Data());
                } else {
                    //*** campo de data do cadastramento correto
                    CSIDebug.println("\tdata de cadastro legal", 2);
                    CSIDebug.println(
                        "\tdata legal = " + dadosFuncao.getDataCadastramento().getValor(),
                        3);
                    getTxtDataCadastro().setValor(dadosFuncao.getDataCadastramento().getValor());
                }

                //*** segundo, o campo da data da ultima alteracao
                if ((dadosFuncao.getDataUltimaAlteracao() == null) ||
                    (dadosFuncao.getDataUltimaAlteracao().getValor().equals(""))||
                    (dadosFuncao.getDataUltimaAlteracao().getValor().equals("00000000"))) {
                    CSIDebug.println("\tOPA!  perfil sem data de ultimo cadastramento", 4);
                    getTxtDataUltimaAlteracao().setValor(new Data());
                } else {
                    //*** campo de data da ultima atualizacao ok
                    getTxtDataUltimaAlteracao().setValor(dadosFuncao.getDataUltimaAlteracao().getValor());
                }

                //***  aguarda a arvore ser montada antes de carregar a acessibilidade
                while (!getArvoreInicializada()) {
                    // Polls every 100 ms until setArvoreInicializada(true) has run. In this class
                    // that happens only in the window-open thread or the access-tab handler, so
                    // one of them must have started or this loop does not return. Interrupts are
                    // ignored. The flag is set even after a failed build, so a failed menu fetch
                    // does not hold this loop.
                    try {
                        Thread.sleep(100);
                    } catch (java.lang.InterruptedException caught) {
                    }
                }

                // Raising this flag makes the access-tab handler wait while the tree is being
                // filled for this record.
                setCarregandoArvore(true);
		CSIDebug.println("TelaFuncao::carregaDadosTela()::chama getClienteCadastroOpcaoMenu().buscaCodsOpcoesEventosNaoAssociados()");

		// Fetches the option codes that have no associated events for this code, then passes them
		// with the code to carregaAcessibilidade.
		DadoVetor codsOpcsSemAcesso = getClienteCadastroOpcaoMenu().buscaCodsOpcoesEventosNaoAssociados(getSessaoComp(), codigoPerfil);
                
		getTreeAcesso().carregaAcessibilidade(codigoPerfil, codsOpcsSemAcesso);
		CSIDebug.println("TelaFuncao::carregaDadosTela()::chamou getClienteCadastroOpcaoMenu().buscaCodsOpcoesEventosNaoAssociados(), codsOpcsSemAcesso.getValor(): " + codsOpcsSemAcesso.getValor());
		CSIDebug.println("TelaFuncao::carregaDadosTela()::chamou getClienteCadastroOpcaoMenu().buscaCodsOpcoesEventosNaoAssociados(), codsOpcsSemAcesso.getValor().size(): " + codsOpcsSemAcesso.getValor().size());

                CSIDebug.println("carregaDadosTela->atualizei a arvore", 2);
                setCarregandoArvore(false);

                // Carrega os descontos
                if (dadosFuncao instanceof DadosFuncaoComDesconto) {
                    // Discount fields are filled only for the subtype DadosFuncaoComDesconto; a
                    // plain DadosFuncoes leaves whatever the fields already hold. The integer type
                    // becomes a combo code. For example, type 1 becomes "1", which
                    // inicializaInternacionalizacao paired with the LABEL_VALOR entry, and type 0
                    // selects the LABEL_PERCENTUAL entry.
                    CSIDebug.println("carregaDadosTela->é COM DESCONTO");
                    DadosFuncaoComDesconto dadosFuncComDesconto =
                        (DadosFuncaoComDesconto) dadosFuncao;
                    if ((dadosFuncComDesconto.getDescontoMaximo() != null)
                        && (dadosFuncComDesconto.getDescontoMaximo().getValor() != null)) {
                        getNumDescMaximo().setValor(
                            dadosFuncComDesconto.getDescontoMaximo().getValor());
                    }

                    if ((dadosFuncComDesconto.getTipoDescontoMaximo() != null)) {
                        int tipo =
                            dadosFuncComDesconto
                                .getTipoDescontoMaximo()
                                .getValor();
                        getCmbTipoDesconto().setCodigoAtivo(tipo + "");
                    }

                } else {
                    CSIDebug.println("carregaDadosTela->NAO é COM DESCONTO");
                }

            } catch (Exception e) {
                CSIDebug.println(e);
            }
            // Reached even after a swallowed exception, so the screen returns to the first tab
            // whether or not filling completed.
            getPainelAbas().setSelectedIndex(0);
            getPainelAbas().repaint();
            CSIDebug.println("#### TelaFuncao.carregaDadosTela() ##FIM##", 1);

        } else {
            CSIDebug.println("\tobj. inexistente");
            throw new ExcecaoObjetoInexistente();
        }

    }

    /**
     * Descricao......: Carrega os dados da funcao informada.
     *  
     */
    public void carregaDadosTela(String numero) 
    		throws	ExcecaoComunicacaoComServidor, 
    				ExcecaoErroCAD, 
    				ExcecaoEventoNaoAutorizado, 
    				ExcecaoObjetoInexistente {
        // Same steps as the no-argument loader, except that it first writes the trimmed argument
        // into the code field and uses it as the key. numero must not be null, because it is
        // trimmed before any check.
        CSIDebug.println("#### TelaFuncao.carregaDadosTela() ##INICIO##", 1);

        // Written before the fetch, so the field shows the requested code even when the record
        // turns out not to exist.
        getTxtCodigo().setValor(numero.trim());

        String chave = numero.trim();
        codigoPerfil = chave;
        CSIDebug.println("#### TelaFuncao.carregaDadosTela() ##FULANO## "+ chave);
        
        DadosFuncoes dadosFuncao = null;
        dadosFuncao = getClienteCadastroFuncao().buscaDadosFuncaoUsuario(getSessaoComp(), chave);

        if (dadosFuncao != null) {
            try {
                CSIDebug.println("\tantes da versao");
                setNumVersaoObj(dadosFuncao.getNumeroVersao());
                CSIDebug.println("\tdepois da versao");

                getTxtDescricao().setValor(dadosFuncao.getDescricao().getValor());
                
                CSIDebug.println("#### TelaFuncao.carregaDadosTela() ##FULANO desC## "+ dadosFuncao.getDescricao().getValor());
                
                if (dadosFuncao.getFuncaoSuperior() != null) {
                    getBiPerfilSuperior().setCodigo(dadosFuncao.getFuncaoSuperior().getValor());
                    getBiPerfilSuperior().setDescricao(dadosFuncao.getFuncaoSuperior().getDescricao());
                } else {
                    getBiPerfilSuperior().setCodigo("");
                }
                CSIDebug.println("\tsetando os dois campos de data", 2);

                //***primeiro, o campo de data de cadastro (da data inclusao)
                if ((dadosFuncao.getDataCadastramento() == null) ||
                    (dadosFuncao.getDataCadastramento().getValor().equals(""))||
                    (dadosFuncao.getDataCadastramento().getValor().equals("00000000"))) {
                    CSIDebug.println("\tOPA!  perfil sem data de cadastramento", 4);
                    getTxtDataCadastro().setValor(new Data());
                } else {
                    //*** campo de data do cadastramento correto
                    CSIDebug.println("\tdata de cadastro legal", 2);
                    CSIDebug.println(
                        "\tdata legal = " + dadosFuncao.getDataCadastramento().getValor(),
                        3);
                    getTxtDataCadastro().setValor(dadosFuncao.getDataCadastramento().getValor());
                }

                //*** segundo, o campo da data da ultima alteracao
                if ((dadosFuncao.getDataUltimaAlteracao() == null) ||
                    (dadosFuncao.getDataUltimaAlteracao().getValor().equals(""))||
                    (dadosFuncao.getDataUltimaAlteracao().getValor().equals("00000000"))) {
                    CSIDebug.println(
                        "\tOPA!  perfil sem data de ultimo cadastramento",
                        4);
                    getTxtDataUltimaAlteracao().setValor(new Data());
                } else {
                    //*** campo de data da ultima atualizacao ok
                    getTxtDataUltimaAlteracao().setValor(dadosFuncao.getDataUltimaAlteracao().getValor());
                }

                //***  aguarda a arvore ser montada antes de carregar a acessibilidade
                while (!getArvoreInicializada()) {
                    try {
                        Thread.sleep(100);
                    } catch (java.lang.InterruptedException caught) {
                    }
                }

                setCarregandoArvore(true);
		CSIDebug.println("TelaFuncao::carregaDadosTela()::chama getClienteCadastroOpcaoMenu().buscaCodsOpcoesEventosNaoAssociados()");

		DadoVetor codsOpcsSemAcesso = getClienteCadastroOpcaoMenu().buscaCodsOpcoesEventosNaoAssociados(getSessaoComp(), codigoPerfil);
                
		getTreeAcesso().carregaAcessibilidade(codigoPerfil, codsOpcsSemAcesso);
		CSIDebug.println("TelaFuncao::carregaDadosTela()::chamou getClienteCadastroOpcaoMenu().buscaCodsOpcoesEventosNaoAssociados(), codsOpcsSemAcesso.getValor(): " + codsOpcsSemAcesso.getValor());
		CSIDebug.println("TelaFuncao::carregaDadosTela()::chamou getClienteCadastroOpcaoMenu().buscaCodsOpcoesEventosNaoAssociados(), codsOpcsSemAcesso.getValor().size(): " + codsOpcsSemAcesso.getValor().size());

                CSIDebug.println("carregaDadosTela->atualizei a arvore", 2);
                setCarregandoArvore(false);

                // Carrega os descontos
                if (dadosFuncao instanceof DadosFuncaoComDesconto) {
                    CSIDebug.println("carregaDadosTela->é COM DESCONTO");
                    DadosFuncaoComDesconto dadosFuncComDesconto =
                        (DadosFuncaoComDesconto) dadosFuncao;
                    if ((dadosFuncComDesconto.getDescontoMaximo() != null)
                        && (dadosFuncComDesconto.getDescontoMaximo().getValor() != null)) {
                        getNumDescMaximo().setValor(
                            dadosFuncComDesconto.getDescontoMaximo().getValor());
                    }

                    if ((dadosFuncComDesconto.getTipoDescontoMaximo() != null)) {
                        int tipo =
                            dadosFuncComDesconto
                                .getTipoDescontoMaximo()
                                .getValor();
                        getCmbTipoDesconto().setCodigoAtivo(tipo + "");
                    }

                } else {
                    CSIDebug.println("carregaDadosTela->NAO é COM DESCONTO");
                }

            } catch (Exception e) {
                CSIDebug.println(e);
            }
            getPainelAbas().setSelectedIndex(0);
            getPainelAbas().repaint();
            CSIDebug.println("#### TelaFuncao.carregaDadosTela() ##FIM##", 1);

        } else {
            CSIDebug.println("\tobj. inexistente");
            throw new ExcecaoObjetoInexistente();
        }
    }


/**
 * Preenche a tabela com os usuarios da funcao, ordenados por nome e codigo.
 */
private void carregaTabela() {
	
	// Queries the users holding the code in the field (untrimmed), wraps each DadosUsuario in a
	// sortable pair, sorts the pairs and appends one row per pair. Rows are added to the current
	// model without removing earlier ones. The flag in atualizaTabelaDeUsuariosPorPerfil limits
	// how often this runs, and inicializaTabela installs an empty model.
	CSIDebug.println("=========>>>>>>>>Carrega tabela de usuarios - INICIO");

	Collection conjDadosUsuario = null;
	ArrayList conjParesLojaUsuario = new ArrayList();

	// On any of the four service exceptions, removeAll is called on the table and the collection
	// stays null, so no rows are added.
	try {
            conjDadosUsuario = getClienteCadastroUsuario().buscaDadosUsuarioPorFuncao(getSessaoComp(), getTxtCodigo().getText());

        } catch (ExcecaoComunicacaoComServidor e) {
            CSIDebug.println("\tERRO! mostro a tabela limpa", 4);
            getTabelaUsuarios().removeAll();

        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("\tERRO! mostro a tabela limpa", 4);
            getTabelaUsuarios().removeAll();

        } catch (ExcecaoEventoNaoAutorizado e) {
            CSIDebug.println("\tERRO! mostro a tabela limpa", 4);
            getTabelaUsuarios().removeAll();

        } catch (ExcecaoErroCAD e) {
            CSIDebug.println("\tERRO! mostro a tabela limpa", 4);
            getTabelaUsuarios().removeAll();
        
	}

	if (conjDadosUsuario != null) {
		CSIDebug.println("=========>>>>>>>>Carrega tabela de usuarios - no. de usuarios:" + conjDadosUsuario.size());
		Iterator itUsuarios = conjDadosUsuario.iterator();
		while (itUsuarios.hasNext()) {
			Object obj = itUsuarios.next();
			// Elements of any other type are skipped without notice.
			if (obj instanceof DadosUsuario) {
				DadosUsuario dadUsu = (DadosUsuario) obj;
				ParLojaUsuarioOrdenaveis par = new ParLojaUsuarioOrdenaveis();
				// The internal code becomes text through string concatenation. The store column
				// gets an empty string for every user.
				par.setCodUsuario(dadUsu.getCodigoInterno().getCodigo() + "");
				par.setNomeUsuario(dadUsu.getNome().getValor());
				par.setLoja("");
				conjParesLojaUsuario.add(par);
			}
		}

		Object[] pares = conjParesLojaUsuario.toArray();
		CSIDebug.println("=========>>>>>>>>Carrega tabela de usuarios - tam do conjunto ordenado:" + pares.length);

		// Arrays.sort uses ParLojaUsuarioOrdenaveis.compareTo, which orders pairs by name followed
		// by code as plain text; the inner class has a worked example.
		java.util.Arrays.sort(pares);

		for (int i=0; i<pares.length; i++) {
			ParLojaUsuarioOrdenaveis par = (ParLojaUsuarioOrdenaveis) pares[i];
			// Column order must match titulos: store, code, name. The code and name are each
			// prefixed with a single space.
			Vector linha = new Vector(3);
			linha.add(par.getLoja());
			linha.add(" " + par.getCodUsuario());
			linha.add(" " + par.getNomeUsuario());
			getTabelaUsuarios().addRow(linha);
		}
		
	}
	

	CSIDebug.println("=========>>>>>>>>Carrega tabela de usuarios - FIM");
}

    /**
     * Forwards the window-opened event. Anything thrown, including errors, is printed by
     * handleException instead of reaching the AWT event thread.
     */
    private void connEtoC1(java.awt.event.WindowEvent arg1) {
        try {
            this.frameTelaFuncao_WindowOpened(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Same wrapper, for tab changes.
     */
    private void connEtoC3(javax.swing.event.ChangeEvent arg1) {
        try {
            this.tabbedPane_StateChanged(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }


    /**
     * Descricao......: Cria um browser que busca todas as funcoes cadastradas.
     * retorno ....: o browser pronto.
     *  
     */
    private CSIBrowserConsulta criaBrowserFuncao() {
        // Builds a query browser with one option, labeled with the LA_DESC_FUNC text and bound to
        // the query code BUSCA_FUNCOES_USUARIOS, and titled from the TITULO_BROWSER_GRUPO_USUARIO
        // key. Any failure, including a missing key, is printed and null is returned. Callers use
        // the result as given.
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli = getClienteDataSource();

            String[] listaOpcoes = { getConstantes().busca(LA_DESC_FUNC)};
            String[] listaCod = { "BUSCA_FUNCOES_USUARIOS" };
            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_GRUPO_USUARIO));
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of java.lang.Object");
            exception.printStackTrace(System.out);
        }

        return aCSIBrowserConsulta;
    }

    /**
     * @return boolean
     */

    public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

	// Returns the server's answer to whether a function with the trimmed code exists, after
	// storing that code in codigoFuncao. Service exceptions propagate.
	String valor;
	boolean teste;

	try {

		valor = getTxtCodigo().getText().trim();
		codigoFuncao = valor;

	} catch (Exception e) {
		CSIDebug.println("Erro calculando digito");
	}

	teste = getClienteCadastroFuncao().consultaFuncaoUsuario(getSessaoComp(), codigoFuncao);

	return teste;
    }
    /**
     * Descricao......: O metodo abaixo iniciara a arvore de funcoes
     *  
     */
    public void frameTelaFuncao_WindowOpened(java.awt.event.WindowEvent windowEvent) {
        // Starts one background build of the tree when neither a build nor a load is under way.
        // The same test is repeated inside the thread, because the access-tab handler may start
        // its own build before the thread runs. The menu fetch and montarArvore run off the event
        // thread. Both service exceptions are dropped and the tree is marked built anyway, so a
        // failed fetch leaves an empty tree that no path in this class rebuilds.
        if (!getArvoreInicializada() && !getCarregandoArvore()) {
            Thread thread = new Thread(new Runnable() {

                public void run() {
                    System.out.println("Thread SENDO INICIALIZADA");
                    if (!getArvoreInicializada() && !getCarregandoArvore()) {
                        setCarregandoArvore(true);
                        try {
                            DadoVetor opcMenu =
                                getClienteCadastroOpcaoMenu().buscaOpcaoMenuRaizesSemAcessibilidade(getSessaoComp());
                            getTreeAcesso().montarArvore(opcMenu);
                        } catch (ExcecaoErroCAD e) {
                        } catch (ExcecaoComunicacaoComServidor e) {
                        }
                        setArvoreInicializada(true);
                        setCarregandoArvore(false);

                    }
                    System.out.println("Thread SENDO FINALIZADA");
                }
            });
            thread.start();
        }
    }

    /**
     * The accessors share the object's monitor, so values written by the background thread are
     * seen by the event thread and by the loaders' polling loops.
     */
    private synchronized boolean getArvoreInicializada() {
        return this.flagArvoreInicializada;
    }

    /**
     * @return boolean
     */
    public boolean getAtualizaDia() {
        // Returns true on every call.
        return true;
    }

    private synchronized boolean getCarregandoArvore() {
        return this.flagCarregandoArvore;
    }

    private IntCadastroFuncaoGui getClienteCadastroFuncao() {
        return clienteCadastroFuncao;
    }

    private IntCadastroOpcaoMenuGui getClienteCadastroOpcaoMenu() {
        return clienteCadastroOpcaoMenu;
    }

    private IntCadastroUsuarioGui getClienteCadastroUsuario() {
        return clienteCadastroUsuario;
    }

    private InterfaceDataSourceGui getClienteDataSource() {
        return clienteDataSource;
    }

    private IntDescricoesGui getClienteDescricoes() {
        return clienteDescricoes;
    }

    /**
     * Descricao......: O metodo abaixo retorna todas as constantes da tela da
     * funcao.
     *  
     */
    public String[] getConstantesEspecificas() {

        // Returns a new array holding the values of all 37 key constants declared above. The
        // literal keys MSG_BT_01, MSG_BT_09 and MSG_BT_99 used in inicializaInternacionalizacao
        // are not in it.
        String[] codConstantes = {
            FUNC_TIT_JANELA,
            FUNC_LA_CODIGO,
            FUNC_LA_DESCRICAO,
            FUNC_LA_TIPO_SUPERIOR,
            FUNC_TIPO_SUP_INEXISTENTE,
            FUNC_PN_GERAL,
            FUNC_PN_ACESSO,
            FUNC_BOTAO_BUSCA,
            FUNC_BOTAO_NOVO,
            FUNC_INEXISTENTE,
            FUNC_JA_EXISTE,

            TITULO_BROWSER_GRUPO_USUARIO,

            LABEL_FUNCAO_ADM,

            LA_DESC_FUNC,

            PERF_LA_PERFIL_SUPERIOR,
            PERF_LA_PERFIL_TEMPLATE,
            PERF_PERFIL_SUP_INEXISTENTE,
            PERF_PERFIL_TEMP_INEXISTENTE,
            PERF_PN_USUARIOS,
            PERF_LA_DATA_CADASTRO,
            PERF_LA_DATA_ULTIMO_CADASTRO,

            PERF_TB_USUARIO_COL_LOJA,
            PERF_TB_USUARIO_COL_USUARIO,

            TOOLTIP_BROWSER_CONSULTA,
            TOOLTIP_BROWSER_INTEGRATOR,
            TOOLTIP_BOTAO_INTEGRATOR,

            TITULO_TELA_INFORME_LIMITE,
            LABEL_VALOR_LIMITE,

            CONSULTA_LA_CODIGO,

            LABEL_PERCENTUAL,
            LABEL_VALOR,
            LABEL_DESCONTO_MAXIMO,

            FUNC_DESC_PERC_INVALIDO,
            PERF_SUPERIOR_INVALIDO,
            DEPENDENCIA_CICLICA,
            CODIGO_NAO_INFORMADO, 
            DESCRICAO_NAO_INFORMADA
        };

        return codConstantes;
    }

    /**
     * Return the biPerfilSuperior property value.
     */
    private CSIBrowserIntegrator getBiPerfilSuperior() {
        // Every widget getter here follows this lazy pattern: the first call creates and names the
        // component, and later calls return the same instance. If construction throws,
        // handleException prints the error and the field may stay null. The next call then tries
        // again, and callers can receive null.
        if (biPerfilSuperior == null) {
            try {
                biPerfilSuperior = new CSIBrowserIntegrator();
                biPerfilSuperior.setName("csibiPerfilSuperior");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return biPerfilSuperior;
    }
    /**
     * Return the btnAcesso property value.
     */
    private CSIAccessButtons getBtnAcesso() {
        if (btnAcesso == null) {
            try {
                btnAcesso = new CSIAccessButtons();
                btnAcesso.setName("csibtnAcesso");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return btnAcesso;
    }
    /**
     * Return the ctrlBotoes property value.
     */
    private CSIControlButtons getCtrlBotoes() {
        if (ctrlBotoes == null) {
            try {
                ctrlBotoes = new CSIControlButtons();
                ctrlBotoes.setName("csiCbtBotoes");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ctrlBotoes;
    }
    /**
     * Return the txtDataCadastro property value.
     */
    private CSIDate getTxtDataCadastro() {
        if (txtDataCadastro == null) {
            try {
                txtDataCadastro = new CSIDate();
                txtDataCadastro.setName("csiDtDataCadastro");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return txtDataCadastro;
    }
    /**
     * Return the txtDataUltimaAlteracao property value.
     */
    private CSIDate getTxtDataUltimaAlteracao() {
        if (txtDataUltimaAlteracao == null) {
            try {
                txtDataUltimaAlteracao = new CSIDate();
                txtDataUltimaAlteracao.setName("csiDtDataUltimaAlteracao");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return txtDataUltimaAlteracao;
    }

    /**
     * Return the FramePrincipal property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getFramePrincipal() {
        // Lays out the content pane on a GridBag grid. Row 0 holds the code label, the code field
        // and, at column 3, the access buttons. Row 1 holds the description, spanning two columns.
        // Row 2 holds the tab pane, spanning all four columns; it is the only cell with vertical
        // weight, so it absorbs extra height. Row 3 holds the control buttons at the top right,
        // and row 4 the status bar. Calling the getters here creates every widget reachable from
        // the frame.
        if (panelPrincipal == null) {
            try {

                panelPrincipal = new JPanel();
                panelPrincipal.setName("CSIFrameContentPane");
                panelPrincipal.setLayout(new GridBagLayout());

                GridBagConstraints constraintscsiLblCodigo = new GridBagConstraints();
                constraintscsiLblCodigo.gridx = 0;
                constraintscsiLblCodigo.gridy = 0;
                constraintscsiLblCodigo.anchor = GridBagConstraints.WEST;
                constraintscsiLblCodigo.insets = new Insets(18, 12, 0, 12);
                panelPrincipal.add(getLblCodigo(), constraintscsiLblCodigo);

                GridBagConstraints constraintscsiTxtCodigo = new GridBagConstraints();
                constraintscsiTxtCodigo.gridx = 1;
                constraintscsiTxtCodigo.gridy = 0;
                constraintscsiTxtCodigo.anchor = GridBagConstraints.WEST;
                constraintscsiTxtCodigo.insets = new Insets(18, 0, 0, 12);
                panelPrincipal.add(getTxtCodigo(), constraintscsiTxtCodigo);

                GridBagConstraints constraintscsibtnAcesso = new GridBagConstraints();
                constraintscsibtnAcesso.gridx = 3;
                constraintscsibtnAcesso.gridy = 0;
                constraintscsibtnAcesso.anchor = GridBagConstraints.EAST;
                constraintscsibtnAcesso.insets = new Insets(18, 0, 0, 12);
                panelPrincipal.add(getBtnAcesso(), constraintscsibtnAcesso);

                // Components are placed by gridx and gridy, so the order in which they are added
                // does not affect where they appear.
                GridBagConstraints constraintscsiStbBarraEstatos = new GridBagConstraints();
                constraintscsiStbBarraEstatos.gridx = 0;
                constraintscsiStbBarraEstatos.gridy = 4;
                constraintscsiStbBarraEstatos.gridwidth = 4;
                constraintscsiStbBarraEstatos.fill = GridBagConstraints.BOTH;
                constraintscsiStbBarraEstatos.anchor = GridBagConstraints.SOUTH;
                constraintscsiStbBarraEstatos.weightx = 1.0;
                constraintscsiStbBarraEstatos.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getBarraStatus(), constraintscsiStbBarraEstatos);

                GridBagConstraints constraintscsiCbtBotoes = new GridBagConstraints();
                constraintscsiCbtBotoes.gridx = 0;
                constraintscsiCbtBotoes.gridy = 3;
                constraintscsiCbtBotoes.gridwidth = 4;
                constraintscsiCbtBotoes.anchor = GridBagConstraints.NORTHEAST;
                constraintscsiCbtBotoes.weightx = 1.0;
                constraintscsiCbtBotoes.insets = new Insets(12, 0, 0, 12);
                panelPrincipal.add(getCtrlBotoes(), constraintscsiCbtBotoes);

                GridBagConstraints constraintscsiLblDescricao = new GridBagConstraints();
                constraintscsiLblDescricao.gridx = 0;
                constraintscsiLblDescricao.gridy = 1;
                constraintscsiLblDescricao.anchor = GridBagConstraints.WEST;
                constraintscsiLblDescricao.insets = new Insets(12, 12, 0, 12);
                panelPrincipal.add(getLblDescricao(), constraintscsiLblDescricao);

                GridBagConstraints constraintscsiTxtDescricao = new GridBagConstraints();
                constraintscsiTxtDescricao.gridx = 1;
                constraintscsiTxtDescricao.gridy = 1;
                constraintscsiTxtDescricao.gridwidth = 2;
                constraintscsiTxtDescricao.anchor = GridBagConstraints.WEST;
                constraintscsiTxtDescricao.insets = new Insets(12, 0, 0, 12);
                panelPrincipal.add(getTxtDescricao(), constraintscsiTxtDescricao);

                GridBagConstraints constraintsTabbedPane = new GridBagConstraints();
                constraintsTabbedPane.gridx = 0;
                constraintsTabbedPane.gridy = 2;
                constraintsTabbedPane.gridwidth = 4;
                constraintsTabbedPane.fill = GridBagConstraints.BOTH;
                constraintsTabbedPane.weightx = 1.0;
                constraintsTabbedPane.weighty = 1.0;
                constraintsTabbedPane.insets = new Insets(12, 12, 0, 12);
                panelPrincipal.add(getPainelAbas(), constraintsTabbedPane);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return panelPrincipal;
    }
    /**
     * Return the lblCodigo property value.
     */
    private CSILabel getLblCodigo() {
        if (lblCodigo == null) {
            try {
                lblCodigo = new CSILabel();
                lblCodigo.setName("csiLblCodigo");
                lblCodigo.setsitCadastro(0);
                lblCodigo.setText("csiLblCodigo");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return lblCodigo;
    }
    /**
     * Return the lblDataCadastro property value.
     */
    private CSILabel getLblDataCadastro() {
        if (lblDataCadastro == null) {
            try {
                lblDataCadastro = new CSILabel();
                lblDataCadastro.setName("csiLblDataCadastro");
                lblDataCadastro.setText("csiLblDataCadastro");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return lblDataCadastro;
    }
    /**
     * Return the lblDataUltimaAlteracao property value.
     */
    private CSILabel getLblDataUltimaAlteracao() {
        if (lblDataUltimaAlteracao == null) {
            try {
                lblDataUltimaAlteracao = new CSILabel();
                lblDataUltimaAlteracao.setName("csiLblDataUltimaAlteracao");
                lblDataUltimaAlteracao.setText("csiLblDataUltimaAlteracao");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return lblDataUltimaAlteracao;
    }
    /**
     * Return the lblDescricao property value.
     */
    private CSILabel getLblDescricao() {
        if (lblDescricao == null) {
            try {
                lblDescricao = new CSILabel();
                lblDescricao.setName("csiLblDescricao");
                lblDescricao.setText("csiLblDescricao");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return lblDescricao;
    }
    /**
     * Return the lblPerfilSuperior property value.
     */
    private CSILabel getLblPerfilSuperior() {
        if (lblPerfilSuperior == null) {
            try {
                lblPerfilSuperior = new CSILabel();
                lblPerfilSuperior.setName("csilbPerfilSuperior");
                lblPerfilSuperior.setText("csilbPerfilSuperior");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return lblPerfilSuperior;
    }

    /**
     * Return the abaAcesso property value.
     */
    private CSIPanel getAbaAcesso() {
        // The administrator label sits in row 0 above the tree in row 1. Only the tree has
        // vertical weight, so it fills the tab. ajustaControlesAlteracao and the tab handler
        // switch which of the two is visible according to the code.
        if (abaAcesso == null) {
            try {
                abaAcesso = new CSIPanel();
                abaAcesso.setName("csiPnlAcesso");
                abaAcesso.setLayout(new GridBagLayout());

                GridBagConstraints constraintsCSITreePanel1 = new GridBagConstraints();
                constraintsCSITreePanel1.gridx = 0;
                constraintsCSITreePanel1.gridy = 1;
                constraintsCSITreePanel1.fill = GridBagConstraints.BOTH;
                constraintsCSITreePanel1.weightx = 1.0;
                constraintsCSITreePanel1.weighty = 1.0;
                constraintsCSITreePanel1.insets = new Insets(12, 12, 12, 12);
                abaAcesso.add(getTreeAcesso(), constraintsCSITreePanel1);

                GridBagConstraints constraintslbGrupoAdm = new GridBagConstraints();
                constraintslbGrupoAdm.gridx = 0;
                constraintslbGrupoAdm.gridy = 0;
                constraintslbGrupoAdm.fill = GridBagConstraints.HORIZONTAL;
                constraintslbGrupoAdm.anchor = GridBagConstraints.NORTHWEST;
                constraintslbGrupoAdm.weightx = 1.0;
                constraintslbGrupoAdm.insets = new Insets(12, 12, 0, 12);
                abaAcesso.add(getLblGrupoAdm(), constraintslbGrupoAdm);

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return abaAcesso;
    }
    /**
     * Return the abaGeral property value.
     */
    private CSIPanel getAbaGeral() {
        // General tab layout: row 0 has both dates side by side, row 1 the superior label and
        // integrator, and row 3 the discount label, value and type. No component uses row 2, and
        // GridBagLayout gives an empty row no height, so the discount row follows the superior row
        // directly.
        if (abaGeral == null) {
            try {
                abaGeral = new CSIPanel();
                abaGeral.setName("csiPnlGeral");
                abaGeral.setLayout(new GridBagLayout());

                GridBagConstraints constraintscsiLblDataCadastro = new GridBagConstraints();
                constraintscsiLblDataCadastro.gridx = 0;
                constraintscsiLblDataCadastro.gridy = 0;
                constraintscsiLblDataCadastro.insets = new Insets(12, 12, 0, 12);
                abaGeral.add(getLblDataCadastro(), constraintscsiLblDataCadastro);

                GridBagConstraints constraintscsiDtDataCadastro = new GridBagConstraints();
                constraintscsiDtDataCadastro.gridx = 1;
                constraintscsiDtDataCadastro.gridy = 0;
                constraintscsiDtDataCadastro.anchor = GridBagConstraints.WEST;
                constraintscsiDtDataCadastro.weightx = 1.0;
                constraintscsiDtDataCadastro.insets = new Insets(12, 0, 0, 12);
                abaGeral.add(getTxtDataCadastro(), constraintscsiDtDataCadastro);

                GridBagConstraints constraintscsiLblDataUltimaAlteracao = new GridBagConstraints();
                constraintscsiLblDataUltimaAlteracao.gridx = 2;
                constraintscsiLblDataUltimaAlteracao.gridy = 0;
                constraintscsiLblDataUltimaAlteracao.anchor = GridBagConstraints.EAST;
                constraintscsiLblDataUltimaAlteracao.insets = new Insets(12, 0, 0, 12);
                abaGeral.add(getLblDataUltimaAlteracao(), constraintscsiLblDataUltimaAlteracao);

                GridBagConstraints constraintscsiDtDataUltimaAlteracao = new GridBagConstraints();
                constraintscsiDtDataUltimaAlteracao.gridx = 3;
                constraintscsiDtDataUltimaAlteracao.gridy = 0;
                constraintscsiDtDataUltimaAlteracao.anchor = GridBagConstraints.WEST;
                constraintscsiDtDataUltimaAlteracao.weightx = 1.0;
                constraintscsiDtDataUltimaAlteracao.insets = new Insets(12, 0, 0, 12);
                abaGeral.add(getTxtDataUltimaAlteracao(), constraintscsiDtDataUltimaAlteracao);

                GridBagConstraints constraintscsilbPerfilSuperior = new GridBagConstraints();
                constraintscsilbPerfilSuperior.gridx = 0;
                constraintscsilbPerfilSuperior.gridy = 1;
                constraintscsilbPerfilSuperior.anchor = GridBagConstraints.WEST;
                constraintscsilbPerfilSuperior.insets = new Insets(6, 12, 0, 12);
                abaGeral.add(getLblPerfilSuperior(), constraintscsilbPerfilSuperior);

                GridBagConstraints constraintscsibiPerfilSuperior = new GridBagConstraints();
                constraintscsibiPerfilSuperior.gridx = 1;
                constraintscsibiPerfilSuperior.gridy = 1;
                constraintscsibiPerfilSuperior.gridwidth = 2;
                constraintscsibiPerfilSuperior.anchor = GridBagConstraints.WEST;
                constraintscsibiPerfilSuperior.weightx = 1.0;
                constraintscsibiPerfilSuperior.insets = new Insets(6, 0, 0, 6);
                abaGeral.add(getBiPerfilSuperior(), constraintscsibiPerfilSuperior);

                GridBagConstraints constraintscsiLbDescontoMaximo = new GridBagConstraints();
                constraintscsiLbDescontoMaximo.gridx = 0;
                constraintscsiLbDescontoMaximo.gridy = 3;
                constraintscsiLbDescontoMaximo.anchor = GridBagConstraints.WEST;
                constraintscsiLbDescontoMaximo.insets = new Insets(12, 12, 0, 12);
                abaGeral.add(getLblDescontoMaximo(), constraintscsiLbDescontoMaximo);

                GridBagConstraints constraintscsiNumDescMaximo = new GridBagConstraints();
                constraintscsiNumDescMaximo.gridx = 1;
                constraintscsiNumDescMaximo.gridy = 3;
                constraintscsiNumDescMaximo.anchor = GridBagConstraints.WEST;
                constraintscsiNumDescMaximo.weightx = 1.0;
                constraintscsiNumDescMaximo.insets = new Insets(12, 0, 0, 12);
                abaGeral.add(getNumDescMaximo(), constraintscsiNumDescMaximo);

                GridBagConstraints constraintscsiCbTipoDesconto = new GridBagConstraints();
                constraintscsiCbTipoDesconto.gridx = 2;
                constraintscsiCbTipoDesconto.gridy = 3;
                constraintscsiCbTipoDesconto.fill = GridBagConstraints.HORIZONTAL;
                constraintscsiCbTipoDesconto.anchor = GridBagConstraints.WEST;
                constraintscsiCbTipoDesconto.weightx = 1.0;
                constraintscsiCbTipoDesconto.insets = new Insets(12, 12, 0, 12);
                abaGeral.add(getCmbTipoDesconto(), constraintscsiCbTipoDesconto);

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return abaGeral;
    }
    /**
     * Return the abaUsuariosAssociados property value.
     */
    private CSIPanel getAbaUsuariosAssociados() {
        if (abaUsuariosAssociados == null) {
            try {
                abaUsuariosAssociados = new CSIPanel();
                abaUsuariosAssociados.setName("csipnUsuarios");
                abaUsuariosAssociados.setLayout(new GridBagLayout());

                GridBagConstraints constraintstabelaUsuarios = new GridBagConstraints();
                constraintstabelaUsuarios.gridx = 0;
                constraintstabelaUsuarios.gridy = 0;
                constraintstabelaUsuarios.fill = GridBagConstraints.BOTH;
                constraintstabelaUsuarios.weightx = 1.0;
                constraintstabelaUsuarios.weighty = 1.0;
                constraintstabelaUsuarios.insets = new Insets(12, 12, 12, 12);
                abaUsuariosAssociados.add(getScrollTabelaUsuarios(), constraintstabelaUsuarios);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return abaUsuariosAssociados;
    }
    /**
     * Return the barraStatus property value.
     */
    private CSIFrameStatusBar getBarraStatus() {
        if (barraStatus == null) {
            try {
                barraStatus = new CSIFrameStatusBar();
                barraStatus.setName("csiStbBarraEstatos");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return barraStatus;
    }
    /**
     * Return the treeAcesso property value.
     */
    private CSITreePanel getTreeAcesso() {
        if (treeAcesso == null) {
            try {
                treeAcesso = new CSITreePanel();
                treeAcesso.setName("CSITreePanel1");

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return treeAcesso;
    }
    /**
     * Return the txtCodigo property value.
     */
    private CSIText getTxtCodigo() {
        // Gets a preferred width of 100 and a maximum size of 100 by 27.
        if (txtCodigo == null) {
            try {
                txtCodigo = new CSIText();
                txtCodigo.setName("csiTxtCodigo");
                txtCodigo.setPreferredSize(new Dimension(100, 19));
                txtCodigo.setsitCadastro(0);
                txtCodigo.setTamanho(13);
                txtCodigo.setMaximumSize(new Dimension(100, 27));
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return txtCodigo;
    }
    /**
     * Return the txtDescricao property value.
     */
    private CSIText getTxtDescricao() {
        if (txtDescricao == null) {
            try {
                txtDescricao = new CSIText();
                txtDescricao.setName("csiTxtDescricao");
                txtDescricao.setTamanho(40);

            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return txtDescricao;
    }

    /**
     * Uses reflection to read every field declared by this object's runtime class, static fields
     * included, in the order getDeclaredFields returns (which Java does not specify). Any
     * exception, such as a field that cannot be accessed, makes the method return null instead of
     * a partial array.
     */
    public Object[] getFieldsSub() {
        try {
            Field[] campos = this.getClass().getDeclaredFields();
            Object[] o = new Object[campos.length];
            for (int i = 0; i < o.length; i++) {
                o[i] = campos[i].get(this);
            }
            return o;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Return the frameTelaFuncao property value.
     */
    private CSIFrame getFrameTelaFuncao() {
        // Disposed rather than hidden on close, with fixed bounds of 626 by 434 pixels at 34,42.
        // inicializaInternacionalizacao replaces the hard-coded title when the FUNC_TIT_JANELA key
        // resolves. setContentPane triggers construction of every widget.
        if (frameTelaFuncao == null) {
            try {
                frameTelaFuncao = new CSIFrame();
                frameTelaFuncao.setName("FrameTelaFuncao");
                frameTelaFuncao.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frameTelaFuncao.setBounds(34, 42, 626, 434);
                frameTelaFuncao.setTitle("Manutenção de Tipos de Função");
                frameTelaFuncao.setContentPane(getFramePrincipal());
                frameTelaFuncao.settelaPrincipalCadastro(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return frameTelaFuncao;
    }
    /**
     * Return the lblGrupoAdm property value.
     */
    private CSILabel getLblGrupoAdm() {
        if (lblGrupoAdm == null) {
            try {
                lblGrupoAdm = new CSILabel();
                lblGrupoAdm.setName("lbGrupoAdm");
                lblGrupoAdm.setText("lbGrupoAdm");
                // Visible by default. The change-mode adjustment and the access-tab handler hide
                // it unless the code is "2".
                lblGrupoAdm.setVisible(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return lblGrupoAdm;
    }
    /**
     * 
     * Descrição: mensagem para codigo inexistente.
     */
    public String getMsgChaveInexistente() {
        // Returns null instead of throwing when the key cannot be resolved.
        try {
            return getConstantes().busca(FUNC_INEXISTENTE);
        } catch (ExcecaoObjetoInexistente e) {
            return null;
        }
    }
    /**
     * 
     * Descrição: mensagem para codigo ja existente.
     */
    public String getMsgChaveJaExistente() {
        // Same null fallback, for the already-exists message.
        try {
            return getConstantes().busca(FUNC_JA_EXISTE);
        } catch (ExcecaoObjetoInexistente e) {
            return null;
        }
    }

    /**
     * Return the tabelaUsuarios property value.
     */
    private CSITable getTabelaUsuarios() {
        // Creating the table calls getScrollTabelaUsuarios, which in turn asks this getter for its
        // viewport view. Because the field is assigned before that call, the re-entrant call
        // returns the table already made instead of recursing. The same holds in the opposite
        // order, since the scroll pane getter also assigns its field first. The header is
        // installed on the scroll pane explicitly, and the viewport uses backing-store scrolling.
        if (tabelaUsuarios == null) {
            try {
                tabelaUsuarios = new CSITable();
                tabelaUsuarios.setName("ScrollPaneTable");
                getScrollTabelaUsuarios().setColumnHeaderView(tabelaUsuarios.getTableHeader());
                getScrollTabelaUsuarios().getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
                tabelaUsuarios.setBounds(0, 0, 200, 200);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return tabelaUsuarios;
    }

    /**
     * Return the painelAbas property value.
     * 
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getPainelAbas() {
        // Tab indexes are fixed: 0 general, 1 access, 2 users. setTitleAt, setSelectedIndex and
        // tabbedPane_StateChanged all refer to tabs by these numbers, so inserting a tab shifts
        // them.
        if (painelAbas == null) {
            try {
                painelAbas = new JTabbedPane();
                painelAbas.setName("TabbedPane");
                painelAbas.insertTab("csiPnlGeral", null, getAbaGeral(), null, 0);
                painelAbas.insertTab("csiPnlAcesso", null, getAbaAcesso(), null, 1);
                painelAbas.insertTab("csipnUsuarios", null, getAbaUsuariosAssociados(), null, 2);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return painelAbas;
    }

    /**
     * Return the scrollTabelaUsuarios property value.
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getScrollTabelaUsuarios() {
        if (scrollTabelaUsuarios == null) {
            try {
                scrollTabelaUsuarios = new JScrollPane();
                scrollTabelaUsuarios.setName("tabelaUsuarios");
                // The AS_NEEDED policies set at the end replace these ALWAYS policies, so scroll
                // bars appear only when the content overflows. Minimum, preferred and maximum
                // sizes are all 640 by 418.
                scrollTabelaUsuarios.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                scrollTabelaUsuarios.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                scrollTabelaUsuarios.setMaximumSize(new Dimension(640, 418));
                scrollTabelaUsuarios.setPreferredSize(new Dimension(640, 418));
                scrollTabelaUsuarios.setMinimumSize(new Dimension(640, 418));
                scrollTabelaUsuarios.setViewportView(getTabelaUsuarios());
                scrollTabelaUsuarios.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                scrollTabelaUsuarios.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return scrollTabelaUsuarios;
    }

    /**
     * @return int
     */
    public int getTipoCadastro() {
        return 6;
    }

    /**
     * @return java.util.Vector
     */
    public Vector getTitulos() {
        // Returns the field itself, which inicializaInternacionalizacao replaces through
        // setTitulos.
        return titulos;
    }

    /**
     * Method to support listener events.
     */
    public Object getValueAt(int row, int column) {
        // Returns null for every cell. The matching usarGetValueAt flag is false, as are the other
        // usar flags below.
        return null;
    }

    /**
     * The include permission enables both the include control and the access buttons' new action,
     * and the search permission drives the access action. Returns true in every case.
     */
    private boolean habilitaOperacoes(
        boolean acessoInc,
        boolean acessoAlt,
        boolean acessoExc,
        boolean acessoBus) {
        getCtrlBotoes().sethabilitaFuncaoInclui(acessoInc);
        getCtrlBotoes().sethabilitaFuncaoAltera(acessoAlt);
        getCtrlBotoes().sethabilitaFuncaoExclui(acessoExc);
        getBtnAcesso().sethabilitaFuncaoAcesso(acessoBus);
        getBtnAcesso().sethabilitaFuncaoNovo(acessoInc);

        return true;
    }

    /**
     * Prints the stack trace to standard output and continues without rethrowing, so callers of
     * the lazy getters proceed with whatever was built.
     */
    private void handleException(Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Descricao......: Inicializarei os controles gráficos.
     *  
     */

    
    public void inicializaControlesGraficos() {
        // Sets tooltips, wires the superior-function integrator to a function browser and a
        // FuncaoIntegrator listener, prepares the tree and locks the date fields. Missing tooltip
        // keys are ignored. If inicializaParametrosOperacao throws ExcecaoDadoInvalido, the error
        // is logged and the method goes on to set up the tree.
        CSIDebug.println("#### TelaFuncao.inicializaControlesGraficos() ##INICIO##", 1);

        getTxtCodigo().requestFocus();
        try {

            getBtnAcesso().setToolTipBusca(getConstantes().busca(FUNC_BOTAO_BUSCA));

        } catch (ExcecaoObjetoInexistente e) {
            //não faz nada
        }
        try {

            getBtnAcesso().setToolTipNovo(getConstantes().busca(FUNC_BOTAO_NOVO));

        } catch (ExcecaoObjetoInexistente e) {
            //não faz nada
        }

        CSIDebug.println("\tcarregando o browser integrator de Perfil Superior", 2);
        //*** loader do browser integrator do perfil acima
        CSIBrowserConsulta bFuncao = criaBrowserFuncao();

        // The listener receives the client parameters, the description client, the message helper
        // and the integrator it serves.
        InterfaceListenerBrowserIntegrator intbiPerfilSup =
            new FuncaoIntegrator(
                getParamClient(),
                getClienteDescricoes(),
                getMsg(),
                getBiPerfilSuperior());

        try {
            
            getBiPerfilSuperior().inicializaParametrosOperacao(getFrameTelaFuncao(), intbiPerfilSup, bFuncao, 0, 1);
            
        } catch (ExcecaoDadoInvalido e) {
            CSIDebug.println("\tERRO", 4);
            CSIDebug.println(e, 4);
        }

        CSIDebug.println("\tcarregando o browser integrator de Perfil Template", 2);
        
        getTreeAcesso().setParamsClient(getParamClient());
        getTreeAcesso().desabilita();
        getTreeAcesso().setFlagPodeEditarValores(true);    // para que sejam marcadas

        CSIDebug.println("\tdesabilitando os campos de data", 2);
        getTxtDataCadastro().desabilita();
        getTxtDataUltimaAlteracao().desabilita();

        getTxtDataCadastro().setsitCadastro(1);
        getTxtDataUltimaAlteracao().setsitCadastro(1);
        
        getPainelAbas().repaint();
        getTreeAcesso().repaint();

        CSIDebug.println("#### TelaFuncao.inicializaControlesGraficos() ##FIM##", 1);
    }

    /**
     * Descricao......: Metodo que ira acertar todas as String de acordo com a
     * linguagem escolhida pelo usuario.
     *  
     */
    public void inicializaInternacionalizacao() {

        // Each lookup has its own try block, so a missing key leaves that widget with the
        // placeholder text set by its getter (for example "csiLblCodigo") while the others are
        // still translated.
        try {

            getFrameTelaFuncao().setTitle(getConstantes().busca(FUNC_TIT_JANELA));

        } catch (ExcecaoObjetoInexistente e) {
        }
        try {

            getLblGrupoAdm().setText(getConstantes().busca(LABEL_FUNCAO_ADM));

        } catch (ExcecaoObjetoInexistente e) {
        }
        try {

            getLblCodigo().setText(getConstantes().busca(FUNC_LA_CODIGO));

        } catch (ExcecaoObjetoInexistente e) {
        }
        try {

            getLblDescricao().setText(getConstantes().busca(FUNC_LA_DESCRICAO));

        } catch (ExcecaoObjetoInexistente e) {
        }
        try {

            getLblPerfilSuperior().setText(getConstantes().busca(PERF_LA_PERFIL_SUPERIOR));

        } catch (ExcecaoObjetoInexistente e) {
        }
        try {

            getLblDataCadastro().setText(getConstantes().busca(PERF_LA_DATA_CADASTRO));

        } catch (ExcecaoObjetoInexistente e) {
        }
        try {

            getLblDataUltimaAlteracao().setText(getConstantes().busca(PERF_LA_DATA_ULTIMO_CADASTRO));

        } catch (ExcecaoObjetoInexistente e) {
        }

        // DESCONTO MAXIMO
        try {

            getLblDescontoMaximo().setText(getConstantes().busca(LABEL_DESCONTO_MAXIMO));

        } catch (ExcecaoObjetoInexistente e) {
        }

        // Loads the discount-type combo with codes "0" and "1", paired with the percentage and
        // value labels. Other methods depend on this pairing: validaDadosTela applies the limit
        // only to "0", carregaDadosTela selects by the integer type as text, and montaDado parses
        // the selected code back to an int. If either label lookup fails, the list is not loaded.
        String[] codigos = new String[2];
        String[] opcoes = new String[2];
        try {
            codigos[0] = "0";
            codigos[1] = "1";
            opcoes[0] = getConstantes().busca(LABEL_PERCENTUAL);
            opcoes[1] = getConstantes().busca(LABEL_VALOR);
            getCmbTipoDesconto().atualizaLista(opcoes, codigos);
            getCmbTipoDesconto().atualizaLista(opcoes, codigos);
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
        } catch (ExcecaoListasInconsistentes e) {
            e.printStackTrace();
        }

        try {

            getPainelAbas().setTitleAt(0, getConstantes().busca(FUNC_PN_GERAL));

        } catch (ExcecaoObjetoInexistente e) {
            //é completamente tranquilo não ter retornado este valor   
        }
        try {

            getPainelAbas().setTitleAt(1, getConstantes().busca(FUNC_PN_ACESSO));

        } catch (ExcecaoObjetoInexistente e) {
            //é completamente tranquilo não ter retornado este valor

        }
        try {

            getPainelAbas().setTitleAt(2, getConstantes().busca(PERF_PN_USUARIOS));

        } catch (ExcecaoObjetoInexistente e) {
            //é completamente tranquilo não ter retornado este valor

        }

        //*** setando os valores no vetor de titulos

        Vector vetorTit = new Vector(3);
        // Titles are built in the order store, code, name, matching the row vectors in
        // carregaTabela. Each missing key gets a fixed fallback, so the vector holds three titles
        // in every case.
        String tit1, tit2, tit3;
        try {

            tit1 = getConstantes().busca(PERF_TB_USUARIO_COL_LOJA);
            vetorTit.add(tit1);

        } catch (ExcecaoObjetoInexistente e) {
            vetorTit.add("Loja_");
        }
        
        try {

            tit2 = getConstantes().busca(CONSULTA_LA_CODIGO);
            vetorTit.add(tit2);

        } catch (ExcecaoObjetoInexistente e) {
            vetorTit.add("Codigo Usuario_");
        }


        try {

            tit3 = getConstantes().busca(PERF_TB_USUARIO_COL_USUARIO);
            vetorTit.add(tit3);

        } catch (ExcecaoObjetoInexistente e) {
            vetorTit.add("Nome Usuario_");
        }

        setTitulos(vetorTit);

        // Must come after setTitulos, because the table's columns and model are built from
        // titulos.
        inicializaTabela();

        // When the key is missing, the limit-entry dialog on the tree gets an empty title. The
        // label and button texts that follow also fall back to empty strings.
        String titulo = "";
        try {
            
                titulo = getConstantes().busca(TITULO_TELA_INFORME_LIMITE);
            
        } catch (ExcecaoObjetoInexistente ex7) {
        }
        getTreeAcesso().inicializaTelaInformeLimite(getFrameTelaFuncao(), titulo);
       
        String lbVal = "";
        try {
                lbVal = getConstantes().busca(LABEL_VALOR_LIMITE);
            
        } catch (ExcecaoObjetoInexistente ex7) {
        }

        String btOk = "";
        try {
                            
            btOk = getConstantes().busca("MSG_BT_01");

        } catch (ExcecaoObjetoInexistente ex7) {
        }

        String btLimpa = "";
        try {
            
            btLimpa = getConstantes().busca("MSG_BT_09");
        
        } catch (ExcecaoObjetoInexistente ex7) {}
        
        String btCancela = "";
        try {
        
            btCancela = getConstantes().busca("MSG_BT_99");
            
        } catch (ExcecaoObjetoInexistente ex7) {
        }
        getTreeAcesso().internacionalizaTelaInformeLimite(lbVal, btOk, btLimpa, btCancela);        
         
    }

    /**
     * Monta as colunas e o modelo da tabela de usuarios.
     */

    
    public void inicializaTabela() {

        // Adds columns for the titles after the first, sizes them, then installs an empty
        // DefaultTableModel built with all the titles.
        int numColunas = getTitulos().size();

        TableColumn[] colunas = new TableColumn[numColunas];

        int tamanhosColunas[] = new int[numColunas];

        // Only titles 1 and up are added as TableColumns. The sizing loop below indexes
        // tamanhosColunas by position in the table, so with three titles the two added columns get
        // 10% and 90% of the width.
        for (int i = 0; i < numColunas; i++) {
            colunas[i] = new TableColumn(i);
            colunas[i].setHeaderValue((String) getTitulos().elementAt(i));
            if (i == 0)
                tamanhosColunas[i] = 10;
            else
                tamanhosColunas[i] = 90;
            if (i != 0)
                getTabelaUsuarios().addColumn(colunas[i]);
        }

        DefaultTableCellRenderer renderEsquerdo = new DefaultTableCellRenderer();
        renderEsquerdo.setHorizontalAlignment(SwingConstants.LEFT);
        DefaultTableCellRenderer renderCentro = new DefaultTableCellRenderer();
        renderCentro.setHorizontalAlignment(SwingConstants.CENTER);
        DefaultTableCellRenderer renderDireito = new DefaultTableCellRenderer();
        renderDireito.setHorizontalAlignment(SwingConstants.RIGHT);

        int larguraTabela = getTabelaUsuarios().getWidth();
        int larguraColuna;
        int diferenca;
        int somatorioLarguraColuna = 0;

        for (int i = 0; i < getTabelaUsuarios().getColumnCount(); i++) {
            // Integer division drops the fractions, and the pixels lost are handed out one per
            // column from the left. For example, a width of 205 gives 20 and 184 (total 204), so
            // the first column grows to 21. The table's bounds are set to a width of 200, which
            // divides exactly into 20 and 180.
            larguraColuna = (larguraTabela * tamanhosColunas[i]) / 100;
            somatorioLarguraColuna += larguraColuna;
            getTabelaUsuarios().getColumnModel().getColumn(i).setPreferredWidth(larguraColuna);
            getTabelaUsuarios().getColumnModel().getColumn(i).setWidth(larguraColuna);
            getTabelaUsuarios().getColumnModel().getColumn(i).setCellRenderer(renderEsquerdo);
        }

        diferenca = larguraTabela - somatorioLarguraColuna;
        for (int i = 0;
            i < getTabelaUsuarios().getColumnCount() && diferenca > 0;
            i++, diferenca--) {
            int larg = getTabelaUsuarios().getColumnModel().getColumn(i).getPreferredWidth();
            getTabelaUsuarios().getColumnModel().getColumn(i).setPreferredWidth(larg + 1);
        }

        Vector LINHAS = new Vector();

        DefaultTableModel modelo = new DefaultTableModel(LINHAS, getTitulos());
        // For a JTable left with its default autoCreateColumnsFromModel, setting the model
        // rebuilds the columns from the model's three titles, replacing those added above. The
        // resize mode then spreads all columns over the table's width.
        getTabelaUsuarios().setModel(modelo);
        getTabelaUsuarios().setRowSelectionAllowed(true);
        getTabelaUsuarios().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        getTabelaUsuarios().sizeColumnsToFit(getTabelaUsuarios().getColumnCount());
        getTabelaUsuarios().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Registers this screen as the table's behavior object, which supplies the cell and
        // selection callbacks at the end of the class.
        getTabelaUsuarios().setBehavior(this);

    }

    /**
     * initConnections method comment.
     */
    private void initConnections() throws Exception {
        // Calling getFrameTelaFuncao here builds the frame and, through setContentPane, every
        // widget under it.
        getFrameTelaFuncao().addWindowListener(ivjEventHandler);
        getPainelAbas().addChangeListener(ivjEventHandler);        
    }
    /**
     * Registra os listeners da janela e das abas.
     */

    
    private void initialize() {
        // Any failure while registering listeners is printed, and construction continues without
        // them.
        try {
            initConnections();
        } catch (Throwable ivjExc) {

            handleException(ivjExc);
        }

    }

    /**
     * Internationalization method comment.
     * 
     * @throws ExcecaoOperacaoNaoRealizada
     */

    
    public void internacionalizaControles() throws ExcecaoOperacaoNaoRealizada {
        // Runs the inherited internationalization first. It then sets the image path and the
        // integrator-button tooltip through class-level calls on CSIBrowserIntegrator that are not
        // tied to biPerfilSuperior. The tooltip text comes from getParamClient().getMsg with the
        // session id.
        super.internacionalizaControles();
        // Inicializa o tooltip do browser integrator:
        CSIBrowserIntegrator.setCaminhoBase(getParamClient().getUrlImagens());
        String novoToolTip =
            getParamClient().getMsg(TOOLTIP_BROWSER_INTEGRATOR, getParamClient().getIdSessao());
        CSIBrowserIntegrator.defineToolTipBotaoIntegrator(novoToolTip);
    }

    /**
     * Method to support listener events.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Descricao......: Limpa os dados da tela.
     *  
     */
    public void limpa() {
        // Clears the tree, both dates and the discount value, and resets the discount type to its
        // first entry. The code, description and superior integrator are not touched here.
        CSIDebug.println("#### TelaFuncao.limpa() ##INICIO##", 1);
        //limpa a grid de acesso!
        getTreeAcesso().limpa();
        getTxtDataCadastro().limpa();
        getTxtDataUltimaAlteracao().limpa();
        getNumDescMaximo().limpa();
        getCmbTipoDesconto().setSelectedIndex(0);
        CSIDebug.println("#### TelaFuncao.limpa() ##FIM##", 1);
    }

    public static void main(String[] args) {
        
    }
    /**
     * Descricao......: O metodo abaixo ira montar a funcao para ser enviada para o
     * servidor.
     *  
     */
    public DadosGerais montaDado(int tipoOperacao) {

        // Builds the record to send: description, raw code text, superior, the full tree vector, a
        // filtered list of enabled macro-operations, discount, a fixed module string, the session
        // key and host name when available, and the version from the last load. Any exception is
        // logged and the partly filled object is returned. If the constructor itself failed, the
        // result is null.
        CSIDebug.println("#### TelaFuncao.montadado(int) ##INICIO##", 1);

        DadosFuncaoComDesconto dado = null;

        try {

            dado = new DadosFuncaoComDesconto();

            dado.setDescricao(getTxtDescricao().getDado(tipoOperacao));

            DadoString dadocodigo = new DadoString();
            // Sends the untrimmed text, unlike the trimmed key used when loading.
            dadocodigo.setValor(getTxtCodigo().getText());
            dado.setCodigo(dadocodigo);

            dado.setFuncaoSuperior(getBiPerfilSuperior().getDado(tipoOperacao));

            // setando o vetor de opcs de acesso

            DadoVetor v = getTreeAcesso().getDado();

            dado.setAcesso(v);

            //***monta as acessibilidades apenas com as macro-operacoes habilitadas
            Collection acessos = v.getValor();
            // Keeps only non-null entries whose value is both enabled and a macro-operation. Each
            // becomes a ChaveEstadoMacroOperacaoFlat, with the option's final-event code as state
            // and its option code as macro-operation. For example, of three entries (a disabled
            // macro, an enabled non-macro and an enabled macro), only the last is kept. An element
            // of another type throws ClassCastException, which the outer catch takes, leaving
            // accessibilities and every later field unset.
            Iterator i = acessos.iterator();
            Collection acess = new Vector();
            while (i.hasNext()) {
                DadoOpcaoVetorOpcaoAcesso opcao = (DadoOpcaoVetorOpcaoAcesso) i.next();
                if (opcao != null) {
                    if (opcao.getValor() != null) {
                        if (opcao.getValor().isHabilitado() && opcao.getValor().isMacroOperacao()) {

                            ChaveEstadoMacroOperacaoFlat estMac = new ChaveEstadoMacroOperacaoFlat();
                            estMac.setEstado(opcao.getValor().getCodOpcaoFinalDoEvento());
                            estMac.setMacroOperacao(opcao.getValor().getCodOpcao());
                            acess.add(estMac);
                        }
                    }
                }
            }

            DadoVetor dadoAcess = new DadoVetor();
            // acess was created as a Vector, so this cast holds.
            dadoAcess.setValor((Vector) acess);

            dado.setAcessibilidades(dadoAcess);

            //Desconto
            dado.setDescontoMaximo(getNumDescMaximo().getDado(tipoOperacao));

            DadoInt dadoTipoDesc = new DadoInt();
            // The selected combo code is parsed as an integer: "0" gives 0 and "1" gives 1. A
            // non-numeric code throws NumberFormatException into the outer catch, leaving the
            // module, session, host and version fields unset.
            dadoTipoDesc.setValor(new Integer(getCmbTipoDesconto().getCodigoSelecionado()).intValue());

            dado.setTipoDescontoMaximo(dadoTipoDesc);
            //|| Desconto
            DadoString modulo = new DadoString();
            // A fixed module value and description are attached to every record built here.
            modulo.setValor("SPMn1.6.2");
            modulo.setDescricao("moduloSistema");
            dado.setModuloSistema(modulo);
            
            try{
            	// The session key is added only when the parameters and their server session both
            	// exist; it combines that session with the local host address through
            	// Utilitarios.formatarChaveIdSessao. An UnknownHostException from a host lookup is
            	// logged and skips the remaining host fields, but the version below is still set.
            	if(getParamClient() != null && getParamClient().getSessaoTomcat() != null){
		            DadoString idSessao = new DadoString();
		            idSessao.setValor(Utilitarios.formatarChaveIdSessao(getParamClient().getSessaoTomcat(), InetAddress.getLocalHost().getHostAddress()));
		            dado.setChaveIdSessao(idSessao);
            	}
	            
	            if(InetAddress.getLocalHost().getHostName() != null){
	            	DadoString nomeMaquina = new DadoString();
	            	nomeMaquina.setValor(InetAddress.getLocalHost().getHostName());		            
	            	dado.setNomeMaquina(nomeMaquina);
	            }
            }catch (UnknownHostException e1) {
            	CSIDebug.println("TelaFuncao :: montaDado :: Erro UnknownHostException ao pegar o nome e o IP da maquina do usuario que esta logado");
			}

            // Sends back the version stored by setNumVersaoObj during the last load.
            dado.setNumeroVersao(getNumVersaoObj());

        } catch (Exception e) {

            CSIDebug.println("\tErro", 4);
            CSIDebug.println(e, 4);
        }

        CSIDebug.println("#### TelaFuncao.montadado(int) ##FIM##", 1);
        return dado;
    }

    /**
     * @param novoValor boolean
     */
    private synchronized void setArvoreInicializada(boolean novoValor) {
        // Synchronized like the getter, so writes from the background thread are visible to other
        // threads.
        this.flagArvoreInicializada = novoValor;
    }

    /**
     * Descricao......: Esse metodo coloca um booleano para indicar ao programa se um
     * outro metodo estah carregando a arvore de funcoes, outras funcoes que
     * dependem da arvore ficarao agarradas ate ela estar carregada.
     *  
     */
    private synchronized void setCarregandoArvore(boolean novoValor) {
        this.flagCarregandoArvore = novoValor;
    }

    
    /**
     * Rejects a null client with ExcecaoDadoInvalido carrying a message code. The other required
     * client setters follow the same rule with their own codes.
     */
    private void setClienteCadastroFuncao(IntCadastroFuncaoGui cliFunc) throws ExcecaoDadoInvalido {

        if (cliFunc == null) {
            throw new ExcecaoDadoInvalido("MR022");
        }

        clienteCadastroFuncao = cliFunc;
    }

    private void setClienteCadastroOpcaoMenu(IntCadastroOpcaoMenuGui cliOp) throws ExcecaoDadoInvalido {

        if (cliOp == null) {
            throw new ExcecaoDadoInvalido("MR022");
        }

        clienteCadastroOpcaoMenu = cliOp;
    }

    /**
     * Accepts null, unlike the other client setters.
     */
    private void setClienteCadastroUsuario(IntCadastroUsuarioGui cadUsuario) {
        clienteCadastroUsuario = cadUsuario;
    }

    private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
        throws ExcecaoDadoInvalido {

        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("MR023");

        }

        clienteDataSource = cliDtSrc;
    }

    private void setClienteDescricoes(IntDescricoesGui cliDesc)
        throws ExcecaoDadoInvalido {

        if (cliDesc == null) {
            throw new ExcecaoDadoInvalido("MR025");

        }

        clienteDescricoes = cliDesc;
    }

    private void setTitulos(Vector vetor) {
        titulos = vetor;
    }

    /**
     * Method to support listener events.
     */
    public void setValueAt(Object obj, int row, int column) {

    }

    /**
     * Handles tab changes. For the access tab, it first waits under a wait cursor until any tree
     * build or accessibility load finishes. It then builds the tree inline if no one has, sets the
     * administrator view by code, and enables the tree only when the superior integrator is
     * enabled. For the users tab, it loads the table once per record.
     */
    public void tabbedPane_StateChanged(javax.swing.event.ChangeEvent stateChangeEvent) {
        CSIDebug.println("#### TelaFuncao.tabbedPane_StateChanged(ChangeEvent) ##INICIO##", 1);

        //*** se o teste de dentro estiver marcado, significa que a tab de acesso ainda esta
        //*** sendo carregada pela thread, espera...
        if (((JTabbedPane) stateChangeEvent.getSource()).getSelectedIndex() == 1) {
            if (getCarregandoArvore()) {
                getFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
                // The loop ends only when another thread calls setCarregandoArvore(false). While
                // it runs on the event thread, as tab changes normally do, the screen cannot
                // repaint.
                while (getCarregandoArvore()) {
                    try {
                        Thread.sleep(100);
                    } catch (java.lang.InterruptedException caught) {
                    }
                }
                getFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));

            }
        }

        if (((JTabbedPane) stateChangeEvent.getSource()).getSelectedIndex() == 1) {
            CSIDebug.println("\taba de Acesso selecionada", 2);

            // Performs the same build as the window-open thread, inline, when neither that thread
            // nor a load has run. The flag is set to built even after a service error, and the
            // cursor is reset on both paths.
            if (!getArvoreInicializada() && !getCarregandoArvore()) {

                setCarregandoArvore(true);
                getFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

                try {
                    CSIDebug.println("\tantes de buscar", 2);
                    DadoVetor opcMenu =
                        getClienteCadastroOpcaoMenu().buscaOpcaoMenuRaizesSemAcessibilidade(getSessaoComp());
                    getTreeAcesso().montarArvore(opcMenu);

                } catch (ExcecaoComunicacaoComServidor e) {
                    getFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                } catch (ExcecaoErroCAD e) {
                    getFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                }
                setArvoreInicializada(true);
                setCarregandoArvore(false);
                getFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
            }

            // Uses the raw text, as ajustaControlesAlteracao does. For "2", the tree's cells are
            // made read-only, the tree is hidden and shown again before the repaint, and the
            // administrator label is shown.
            if (!this.getTxtCodigo().getText().equals("2")) {

                CSIDebug.println("\tNAO e perfi de administrador", 3);
                getLblGrupoAdm().setVisible(false);
                getTreeAcesso().repaint();
            } else {

                CSIDebug.println("\te perfil de administrador", 3);

                getTreeAcesso().setCelulasEditaveis(false);
                getTreeAcesso().setVisible(false);
                getTreeAcesso().setVisible(true);
                getLblGrupoAdm().setVisible(true);

                getTreeAcesso().repaint();
            }
            // The tree is enabled exactly when the superior integrator reports itself enabled.
            // ajustaControlesAlteracao disables that integrator for the administrator code.
            if (getBiPerfilSuperior().estaHabilitado()) {
                getTreeAcesso().habilita();
            } else {
                CSIDebug.println("\tdesabilitando a árvore", 2);
                getTreeAcesso().desabilita();

            }
        }

        //*** se a aba de usuarios foi selecionada, atualiza a tabela de usuarios
        if (((JTabbedPane) stateChangeEvent.getSource()).getSelectedIndex() == 2) {
            CSIDebug.println("\tAba de usuarios selecionada!", 2);
            CSIDebug.println("\tatualizando a tabela de usuários", 2);

            getFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

            // Loads at most once per record because of flagTabelaInicializada; the wait cursor
            // covers the server call.
            atualizaTabelaDeUsuariosPorPerfil();

            getFrame().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        }

        CSIDebug.println("#### TelaFuncao.tabbedPane_StateChanged(ChangeEvent) ##FIM##", 1);
    }

    /**
     * Errors reported by the table are ignored here and in the overload below.
     */
    public void trataErroCSITable(ExcecaoNaoLocal e) {
    
    }

    public void trataErroCSITable(ExcecaoObjetoInexistente e) {

    }
    
    /**
     * Method to support listener events.
     */
    public boolean usarGetValueAt() {
        // All four usar flags return false, and the matching callbacks above return null, false or
        // nothing.
        return false;
    }

    /**
     * Method to support listener events.
     */
    public boolean usarIsCellEditable() {
        return false;
    }
    /**
     * Method to support listener events.
     */
    public boolean usarSetValueAt() {
        return false;
    }

    /**
     * Method to support listener events.
     */
    public boolean usarValueChanged() {
        return false;
    }

    /**
     * Descricao......:
     * -Verifico se o campo chave está vazio, se sim chamo o browser
     * -Se o usuario cancelar o browser eu retorno erro na validação e não prossigo
     *  
     */
    
    public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
     
        // With a blank code, opens the function browser so the user can pick one. Cancelling, seen
        // as a null line, moves focus back to the code and throws ExcecaoDadoInvalido. Otherwise,
        // the first column of the chosen line, read as a DadoString, becomes the code; if that
        // read fails, the code stays blank and no exception is raised. A code already typed is
        // accepted here without checking.
        if (getTxtCodigo().getText().trim().equals("")) {
            
            CSIBrowserConsulta bFuncao = criaBrowserFuncao();
            InterfaceLine v = bFuncao.play(getFrameTelaFuncao());
            if (v == null){
                getTxtCodigo().requestFocus();
                throw new ExcecaoDadoInvalido();
            } else {
                try {
                    getTxtCodigo().setValor(((DadoString) v.getDado(0)).getValor());
                    
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 
     * Descrição: com o código vazio, busca no servidor um novo código identificador.
     */
    public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
        // Fills a blank code with a new identifier from the server; any failure is printed and
        // turned into ExcecaoDadoInvalido. A typed code is kept as it is.
        if (getTxtCodigo().getText().trim().equals("")) {
        
            try {
                String identificador = getClienteCadastroFuncao().getIdentificadorFuncaoUsuario(getSessaoComp());
            
                getTxtCodigo().setValor(identificador);
            } catch (Exception e) {
                e.printStackTrace();
                throw new ExcecaoDadoInvalido();
            }
        }
    }
    
    /**
     * Returns the trimmed code, the same form the loaders use as key.
     */
    public String retornaCodigoPerfil() {
        return getTxtCodigo().getText().trim();
    }
    /**
     * Descricao......: O metodo abaixo ira validar todos os dados da tela.
     * retorno........: Se estiver tudo OK eu retorno true, caso contrario eu
     * retorno false.
     *  
     */
    public boolean validaDadosTela() {

        // Checks in order and stops at the first failure, showing a localized message and
        // returning false: code present, description present, superior valid, then the percentage
        // discount limit.
        CSIDebug.println("#### TelaFuncao.validaDadostela() ##INICIO##", 1);

        if (getTxtCodigo().getText() == null || getTxtCodigo().getText().trim().equals("")) {
        
            getTxtCodigo().requestFocus();
            
            String msg = getParamClient().getMsg(CODIGO_NAO_INFORMADO, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }

        if (getTxtDescricao().getText() == null || getTxtDescricao().getText().trim().equals("")) {
        
            getTxtDescricao().requestFocus();
            
            String msg = getParamClient().getMsg(DESCRICAO_NAO_INFORMADA, getSessaoComp());
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            return false;
        }


        // The superior is checked only when its code is non-blank. It may not equal this code,
        // ignoring case; it must exist on the server; and its own superior may not be this code.
        // For example, editing A with superior B, where B's superior is A, is rejected. Only this
        // two-step loop is examined here; longer chains are not followed.
        if (getBiPerfilSuperior().getCodigo() != null && getBiPerfilSuperior().getCodigo().trim().length() > 0) {
            try {
                
                if (getTxtCodigo().getText().equalsIgnoreCase(getBiPerfilSuperior().getCodigo())) {
                    String msg = getParamClient().getMsg(PERF_SUPERIOR_INVALIDO, getSessaoComp());
                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }
                
                CSIDebug.println("\tVou validar a funcao superior.", 2);
                
                // A null record is turned into an exception so that the catch below shows the
                // not-found message. Communication and service exceptions also end up there, with
                // the same message.
                DadosFuncoes dadosFunc = getClienteCadastroFuncao().buscaDadosFuncaoUsuario(getSessaoComp(), getBiPerfilSuperior().getCodigo());
                
                if (dadosFunc == null) {
                    throw new Exception();
                }
                
                DadoString codFuncSup = dadosFunc.getFuncaoSuperior();

                if (codFuncSup != null && codFuncSup.toString().equalsIgnoreCase(getTxtCodigo().getText().trim())) {
                    String msg = getParamClient().getMsg(PERF_SUPERIOR_INVALIDO, getSessaoComp());
                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }

                
            } catch (Exception e) {
                CSIDebug.println("\tErro! Funcao sup. Nao Cadastrada.", 4);
        
                getPainelAbas().setSelectedIndex(0);
                getBiPerfilSuperior().requestFocus();
                String msg = getParamClient().getMsg(FUNC_TIPO_SUP_INEXISTENTE, getSessaoComp());
                getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                return false;
            }
        }

        try {
        
            // The limit applies only when the type code is "0", the entry paired with the
            // percentage label. A value greater than CSIBigDecimal.CEM is rejected, and an equal
            // one passes. Any exception here, such as a missing selected code, returns false
            // without showing a message.
            if (getCmbTipoDesconto().getCodigoSelecionado().equals("0")) {
                if (getNumDescMaximo().getValor().greater(CSIBigDecimal.CEM)) {
        
                    getPainelAbas().setSelectedIndex(0);
                    getNumDescMaximo().requestFocus();
                    String msg = getParamClient().getMsg(FUNC_DESC_PERC_INVALIDO, getSessaoComp());
                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        CSIDebug.println("#### TelaFuncao.validaDadostela() ##FIM##", 1);
        return true;
    }

    /**
     * Method to support listener events.
     */
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {

    }

    private CSICombo getCmbTipoDesconto() {
        if (cmbTipoDesconto == null) {
            try {
                cmbTipoDesconto = new CSICombo();
                cmbTipoDesconto.setName("csiCbTipoDesconto");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return cmbTipoDesconto;
    }

    /**
     * Return the lblDescontoMaximo property value.
     */
    private CSILabel getLblDescontoMaximo() {
        if (lblDescontoMaximo == null) {
            try {
                lblDescontoMaximo = new CSILabel();
                lblDescontoMaximo.setName("csiLbDescontoMaximo");
                lblDescontoMaximo.setText("csiLbDescontoMaximo");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return lblDescontoMaximo;
    }

    /**
     * Return the numDescMaximo property value.
     */
    private CSINumerico getNumDescMaximo() {
        // setDigitsBeforeDP(3) and setMinValue(0.0) restrict what the field accepts;
        // validaDadosTela adds the percentage limit on top.
        if (numDescMaximo == null) {
            try {
                numDescMaximo = new CSINumerico();
                numDescMaximo.setName("csiNumDescMaximo");

                numDescMaximo.setDigitsBeforeDP(3);

                numDescMaximo.setMinValue(0.0);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return numDescMaximo;
    }

	/**
	 * Builds the record through montaDado with a fixed operation type of 1.
	 */
	public DadosGerais montaDado_REL() {			
		return montaDado(1);
	}
	
	/**
	 * Shows the caller's message followed by the localized DEPENDENCIA_CICLICA text, and returns
	 * false in every case.
	 */
	public boolean validaDependenciaCiclica(String mensagem) {
	    String msg = getParamClient().getMsg(DEPENDENCIA_CICLICA, getSessaoComp());
	    getMsg().mostraMensagemErro(mensagem + " " + msg, tituloJanelaMsgErro, laBoOk);             
	    return false;
	}
	
	
	/**
	 * Inner class holding one users-table row. compareTo concatenates name and code and compares
	 * the resulting strings, so codes compare as text. For example, "Ana" with codes "12" and "3"
	 * gives "Ana12" and "Ana3", and "Ana12" sorts first because '1' comes before '3'. A null name
	 * or code concatenates as "null". Comparing with an object of another type throws
	 * ClassCastException.
	 */
	class ParLojaUsuarioOrdenaveis implements Comparable {
		
		private String loja;
		private String nomeUsuario;
		private String codUsuario;

		public String getLoja() {
			return loja;
		}

		public void setLoja(String lj) {
			loja = lj;
		}


		public String getNomeUsuario() {
			return nomeUsuario;
		}

		public void setNomeUsuario(String us) {
			nomeUsuario = us;
		}
		
		
		public String getCodUsuario() {
			return codUsuario;
		}

		public void setCodUsuario(String us) {
			codUsuario = us;
		}


		/**
		  * Compara pelo nome do usuario seguido do codigo.
		  */		
		
		public int compareTo(Object o) {

			ParLojaUsuarioOrdenaveis outroPar = (ParLojaUsuarioOrdenaveis) o;
			String parAtual = getNomeUsuario() + getCodUsuario();
			String parNovo = outroPar.getNomeUsuario() + outroPar.getCodUsuario();

			return parAtual.compareTo(parNovo);
			
		}

	}

	/**
	 * Routes only two events: tab changes from painelAbas go to connEtoC3, and the window-opened
	 * event from the frame goes to connEtoC1. Every other window event is ignored. The source
	 * checks call the getters, which return the instances already built.
	 */
	class IvjEventHandler implements java.awt.event.WindowListener, javax.swing.event.ChangeListener {
          public void stateChanged(ChangeEvent e) {
            if (e.getSource() == TelaFuncao.this.getPainelAbas())
                connEtoC3(e);
        };
        public void windowActivated(java.awt.event.WindowEvent e) {};
        public void windowClosed(java.awt.event.WindowEvent e) {};
        public void windowClosing(java.awt.event.WindowEvent e) {};
        public void windowDeactivated(java.awt.event.WindowEvent e) {};
        public void windowDeiconified(java.awt.event.WindowEvent e) {};
        public void windowIconified(java.awt.event.WindowEvent e) {};
        public void windowOpened(java.awt.event.WindowEvent e) {
            if (e.getSource() == TelaFuncao.this.getFrameTelaFuncao())
                connEtoC1(e);
        };
  };
}
