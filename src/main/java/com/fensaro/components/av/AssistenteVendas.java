/*
 * Runs a sales-order component that holds the current order, sale type, payment plan, receipt and
 * payment set, and hands them to screens and helpers through plain getters and setters. The
 * four-argument constructor builds the event mapper, the message and screen managers and every
 * repository in the record concentrator, and then tries to build the server communication layer.
 * powerOn starts the base component, the TEF handle and the image paths. main boots everything in
 * a fixed order: configuration by host IP, CMOS, peripheral controller, this component, the
 * opening event, the main window and finally the worker threads. Choosing a sale type loads the
 * matching payment plan inside a products-bank transaction.
 */
package com.fensaro.components.av;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.gui.genericComponents.AVMapeadorEventos;
import com.fensaro.components.av.gui.genericComponents.AVScreenManager;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.gui.telaAplicativoGeral.TelaAplicativo;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.ConfigProcFormas;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.av.GravacaoTransacaoPedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.comm.interfacesAVSP.ImplIntAssistenteVendasSP;
import com.fensaro.services.comm.interfacesAVSP.IntAssistenteVendasSP;
import com.fensaro.services.dal.comunicacao.CADBancoComunicacao;
import com.fensaro.services.dal.comunicacao.CADFilaSaida;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.exceptions.processador.ProcessadorExcecoes;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIStatusToolBar;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.services.internationalization.server.InternacionalizacaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * State transitions, configuration, peripherals and the record concentrator come from Componente.
 * This class adds sale-specific state, and most of its fields are holders that other code writes
 * and reads back through accessors.
 */
public class AssistenteVendas extends Componente
{
    
	/**
	 * The four-argument constructor creates this eagerly and getMapeadorEventos creates it lazily.
	 * setMapeador can replace it. On every path this component is registered as the mapper's
	 * state-transition listener.
	 */
	private AVMapeadorEventos mapeador = null;
    private InterfaceInternacionalizacao interfaceInternacionalizacao = null;
    private CSIMessageManager messageManager = null;
    private PedidoVenda pedido = null;
    private AVScreenManager screenManager = null;
    /**
     * Session of the logged-in user, where null means none. While it is null, getSessaoComponente
     * returns the session stored in the ConfAV configuration instead.
     */
    private SessaoComponente sessaoUsuarioLogado = null;
    private Data dataMovimento = new Data();
    private Usuario usuarioPedidoAtual;
    /**
     * Counter behind getIDLogin. Within this class it is only incremented and never reset.
     */
    private int seqControleLogin = 0;
    private IntAssistenteVendasSP intCommServidor;
    private boolean pedidoNovo = true;
    private String codPlanoAtual = null;
    /**
     * These three values match the switch in carregaPlanos: 0 loads plan 200, 1 loads plan 201,
     * and 2 is skipped by setTipoVenda, so no plan is loaded for it.
     */
    public static final int VENDA_EXPRESSA = 0;
    public static final int VENDA_A_VISTA = 1;
    public static final int VENDA_A_PRAZO = 2;
    public static final String MSG_ERRO_CONSTANTES = "MSG_ERRO_CONSTANTES";
    public static final String MSG_ERRO_PARAM_MIC = "MSG_ERRO_PARAM_MIC";
    public static final String MSG_ERRO_MIC_AV = "MSG_ERRO_MIC_AV";
    /**
     * Both constructors set this to -1. If carregaPlanos ran with -1, it would throw for an
     * invalid plan.
     */
    private int tipoVenda;
    /**
     * Holds the loaded plan for whatever sale type was chosen, not only express sales.
     * getPlanoCorrente and setPlanoCorrente read and write it.
     */
    private PlanoPagamento planoVendaExpressa;
    private GerenciadorCMOSAv gerCmos;
    private ProcessadorExcecoes procExcecoes;
    private TelaPrincipalAV telaPrincipal;
    private ConfigProcFormas configProc;
    private AnalisadorPlanos analisadorPlanos;
    private GravacaoTransacaoPedido gravacTrPedido;
    /**
     * setTipoTransacaoGerada keeps this at 50, 51 or 53.
     */
    private int tipoTransacaoGerada;
    private String msgConfEnvioTransacao;
    private String msgErroEnvioTransacao;
    private boolean indTxOkTransacao;
    private int diaPrimeiraParcela;
    /**
     * Starts at 0.1. setPercentualEntrada replaces it without any check.
     */
    private CSIBigDecimal percentualEntrada = new CSIBigDecimal("0.1");
    private boolean liberaAprova = true;
    private CxTef cxTef = null;
    /**
     * Stays false until criarTEF builds a CxTef. After start-up, main shows an error message if it
     * is still false.
     */
    private boolean cxTefInicializado = false;
    /**
     * These codes are descriptions looked up through Mensagens. main uses the same literals
     * directly.
     */
    private static final String MSG_ERRO_INIC_TEF = "TEF05";
    private static final String MSG_ERRO_TEF_GEN = "TEF01";
    private boolean cicloVenda = false;
    private ChaveTransacao chaveTransacaoAtual = null;
    private boolean loginSuperior = true;
    private Vector vPedido = null;
    private Recebimento recebimento = null;
    private ConjuntoPagamentoPedido conjuntoPagamento = null;

    /**
     * Unlike the four-argument constructor, this one creates no mapper, managers, repositories or
     * communication layer. The lazy getters are then the only source of the mapper and of the
     * message and screen managers.
     */
    public AssistenteVendas()
        throws ExcecaoConfiguracaoInvalida
    {
        tipoVenda = -1;
        planoVendaExpressa = null;
        configProc = new ConfigProcFormas();
        diaPrimeiraParcela = 1;
        setTipoComponente("05");
    }

    /**
     * Maps the sale type to a plan code, then reads that plan inside a products-bank transaction.
     * On failure it rolls the transaction back and swallows rollback errors so the original
     * exception surfaces; an ExcecaoLocal is rewrapped as ExcecaoNaoLocal. Example: type 1 gives
     * code 201, while type 2 or -1 gives -1 and throws before any transaction starts.
     */
    private void carregaPlanos()
        throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        // The 200 here is always overwritten by the switch below.
        int codPlano = 200;
        switch(getTipoVenda())
        {
        case 0:
            codPlano = 200;
            break;

        case 1:
            codPlano = 201;
            break;

        default:
            codPlano = -1;
            break;
        }
        if(codPlano < 0)
            throw new ExcecaoNaoLocal(new ExcecaoPlanoPagamentoInvalido());
        try
        {
            CSIDebug.println("AssistenteVendas:carregaplanos->Abrir Conexão");
            getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            CSIDebug.println("AssistenteVendas:carregaplanos->Abrir Conexão: OK");
            CSIDebug.println("AssistenteVendas:carregaplanos->Ler Bancos");
            ChaveInteira chave = new ChaveInteira(codPlano);
            // The fetched record is cast to PlanoAVista, so the stored plan must be of that type.
            // On success it replaces the current plan.
            planoVendaExpressa = (PlanoAVista)getConcentradorCadastros().getCadastroPlanoPagamento().busca(chave);
            CSIDebug.println("AssistenteVendas:carregaplanos->Ler Bancos: OK");
            CSIDebug.println("AssistenteVendas:carregaplanos->Fechar Conexão");
            // The commit runs only after a successful read. Every failure path below rolls back
            // instead.
            getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            CSIDebug.println("AssistenteVendas:carregaplanos->Fechar Conexão: OK");
            return;
        }
        catch(ExcecaoObjetoInexistente eoi)
        {
            try
            {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch(ExcecaoP2k e) { }
            throw eoi;
        }
        catch(ExcecaoLocal el)
        {
            try
            {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch(ExcecaoP2k e) { }
            throw new ExcecaoNaoLocal(el);
        }
        catch(ExcecaoNaoLocal enl)
        {
            try
            {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch(ExcecaoP2k e) { }
            throw enl;
        }
    }

    /**
     * Any failure to build CxTef, including the UnsatisfiedLinkError the JVM raises when a native
     * library cannot be linked, is absorbed here. cxTef then keeps its previous value and is
     * marked uninitialised instead of the error propagating.
     */
    public void criarTEF()
    {
        try
        {
            cxTef = new CxTef();
            cxTefInicializado = true;
        }
        catch(ExcecaoTEF et)
        {
            cxTefInicializado = false;
        }
        catch(ExcecaoObjetoInexistente e)
        {
            cxTefInicializado = false;
        }
        catch(UnsatisfiedLinkError e)
        {
            cxTefInicializado = false;
        }
    }

    public boolean ehPedidoNovo()
    {
        return pedidoNovo;
    }

    public boolean estaEmCicloVenda()
    {
        return cicloVenda;
    }

    public void fimMudancaEstado()
    {
    }

    public AnalisadorPlanos getAnalisadorPlanos()
    {
        return analisadorPlanos;
    }

    public ChaveTransacao getChaveTransacaoAtual()
    {
        return chaveTransacaoAtual;
    }

    public ConfAV getConfAV()
    {
        return (ConfAV)getConfiguracao();
    }

    public ConfigProcFormas getConfigProc()
    {
        return configProc;
    }

    public ConjuntoPagamentoPedido getConjuntoPagamento()
    {
        return conjuntoPagamento;
    }

    public CxTef getCxTef()
    {
        return cxTef;
    }

    public Data getDataMovimento()
    {
        return dataMovimento;
    }

    public int getDiaPrimeiraParcela()
    {
        return diaPrimeiraParcela;
    }

    public GerenciadorCMOSAv getGerCmos()
    {
        return gerCmos;
    }

    /**
     * Lazy creation. If the constructor throws, the exception is dropped and null is returned, and
     * the next call tries again.
     */
    public GravacaoTransacaoPedido getGravacTrPedido()
    {
        if(gravacTrPedido == null)
            try
            {
                gravacTrPedido = new GravacaoTransacaoPedido(this);
            }
            catch(Exception exception) { }
        return gravacTrPedido;
    }

    /**
     * Each call advances the per-instance counter and turns it into a string padded to six
     * characters with '0' by StringUtil.completaString. The first call uses 1, the second 2, and
     * so on, so no two calls on one instance share a value until the int overflows.
     */
    public String getIDLogin()
    {
        seqControleLogin++;
        String ret = String.valueOf(seqControleLogin);
        ret = StringUtil.completaString(ret, 6, '0', true);
        return ret;
    }

    public boolean getIndTxOkTransacao()
    {
        return indTxOkTransacao;
    }

    public IntAssistenteVendasSP getIntCommServidor()
    {
        return intCommServidor;
    }

    public InterfaceInternacionalizacao getInterfaceInternacionalizacao()
    {
        return interfaceInternacionalizacao;
    }

    /**
     * Creates the mapper on first use and registers this component as its state-transition
     * listener, just as the constructor and setMapeador do.
     */
    public AVMapeadorEventos getMapeadorEventos()
    {
        if(mapeador == null)
        {
            mapeador = new AVMapeadorEventos();
            mapeador.addTransicaoEstadoListener(this);
        }
        return mapeador;
    }

    public CSIMessageManager getMessageManager()
    {
        if(messageManager == null)
            messageManager = new CSIMessageManager();
        return messageManager;
    }

    public Moeda getMoedaPadrao()
    {
        return getConfiguracao().getMoedaPadrao();
    }

    public String getMsgConfEnvioTransacao()
    {
        return msgConfEnvioTransacao;
    }

    public String getMsgErroEnvioTransacao()
    {
        return msgErroEnvioTransacao;
    }

    public PedidoVenda getPedido()
    {
        return pedido;
    }

    public CSIBigDecimal getPercentualEntrada()
    {
        return percentualEntrada;
    }

    public PlanoPagamento getPlanoCorrente()
    {
        return planoVendaExpressa;
    }

    public Recebimento getRecebimento()
    {
        return recebimento;
    }

    public AVScreenManager getScreenManager()
    {
        if(screenManager == null)
            screenManager = new AVScreenManager();
        return screenManager;
    }

    /**
     * Prefers the logged-in session. After logout, or before any setSessaoComponente call, it
     * returns the session held by the ConfAV configuration.
     */
    public SessaoComponente getSessaoComponente()
    {
        CSIDebug.println("AssistenteVendas -> getSessaoComponente -> inicio");
        SessaoComponente sessao = sessaoUsuarioLogado;
        if(sessaoUsuarioLogado == null)
            sessao = ((ConfAV)getConfiguracao()).getSessaoComponente();
        CSIDebug.println((new StringBuffer()).append("AssistenteVendas -> getSessaoComponente -> sessao = ").append(sessao).toString());
        return sessao;
    }

    public TelaPrincipalAV getTelaPrincipalAV()
    {
        return telaPrincipal;
    }

    public int getTipoTransacaoGerada()
    {
        return tipoTransacaoGerada;
    }

    public int getTipoVenda()
    {
        return tipoVenda;
    }

    public String getUrlImagens()
    {
        // Assumes the configuration is a ConfAV, like every other cast to ConfAV in this class.
        CSIDebug.println((new StringBuffer()).append("AssistenteVendas:getUrlImagens-> ").append(((ConfAV)getConfiguracao()).getUrlImagens()).toString());
        return ((ConfAV)getConfiguracao()).getUrlImagens();
    }

    public Usuario getUsuarioPedidoAtual()
    {
        return usuarioPedidoAtual;
    }

    public Vector getVPedido()
    {
        return vPedido;
    }

    /**
     * Builds the server communication implementation from the configuration's ConfComunicacao and
     * creates the outgoing-queue DAL over a new communication bank; the queue object is not kept
     * here. The implementation is stored in intCommServidor and registered through
     * setImplIntComponenteSP only after both steps succeed, so a failure leaves both unset. Any
     * exception, including a missing ConfComunicacao, becomes an ExcecaoLocal with an empty
     * message, which the constructor only logs.
     */
    private void inicializaComunicacao()
        throws ExcecaoLocal
    {
        try
        {
            ConfComunicacao cc = getConfiguracao().getConfComunicacao();
            if(cc == null)
                throw new ExcecaoLocal("");
            CSIDebug.println("VAI CRIAR CAMADA DE COMUNICACAO DO AV");
            ImplIntAssistenteVendasSP intCom = new ImplIntAssistenteVendasSP(cc);
            CSIDebug.println("VAI CRIAR CAMADA DE COMUNICACAO DO AV -- OK");
            CSIDebug.println("VAI CRIAR DAL FILA SAIDA");
            CADBancoComunicacao banco = new CADBancoComunicacao();
            new CADFilaSaida(banco);
            CSIDebug.println("VAI CRIAR DAL FILA SAIDA -- OK");
            CSIDebug.println("VAI CRIAR CONTROLE FILA SAIDA");
            CSIDebug.println("VAI CRIAR CONTROLE FILA SAIDA -- OK");
            intCommServidor = intCom;
            setImplIntComponenteSP(intCom);
            return;
        }
        catch(Exception e)
        {
            throw new ExcecaoLocal("");
        }
    }

    /**
     * Calls every repository getter of the concentrator once, in this order, so that each
     * repository is created at start-up. Any failure is printed and turned into an Error. The
     * constructor does not catch Error, so construction is aborted.
     */
    private void inicializaConcentrador()
    {
        try
        {
            getConcentradorCadastros().getCadastroBancoPedidos();
            getConcentradorCadastros().getCadastroBancoProdutos();
            getConcentradorCadastros().getCadastroBancoEstoque();
            getConcentradorCadastros().getCadastroBanco();
            getConcentradorCadastros().getCadastroBancoAdministradoras();
            getConcentradorCadastros().getCadastroBancoTransacoes();
            getConcentradorCadastros().getCadastroCategoriasFiscais();
            getConcentradorCadastros().getCadastroEstadosMacroOperacoes();
            getConcentradorCadastros().getCadastroEventos();
            System.out.println("\n AssistenteVendas -> inicializaConcentrador -> getCadastroEstadosPDV \n");
            getConcentradorCadastros().getCadastroEstadosPDV();
            System.out.println("\n AssistenteVendas -> inicializaConcentrador -> getCadastroEstadosPDV OK \n");
            getConcentradorCadastros().getCadastroFormasRecebimento();
            getConcentradorCadastros().getCadastroFuncoes();
            getConcentradorCadastros().getCadastroHistoricosCliente();
            getConcentradorCadastros().getCadastroItemGrupo();
            getConcentradorCadastros().getCadastroLayout();
            getConcentradorCadastros().getCadastroMercadologico();
            getConcentradorCadastros().getCadastroNivelMercadologico();
            getConcentradorCadastros().getCadastroOpcaoMenu();
            getConcentradorCadastros().getCadastroPedidos();
            getConcentradorCadastros().getCadastroPercentuais();
            getConcentradorCadastros().getCadastroPlanoPagamento();
            getConcentradorCadastros().getCadastroProduto();
            getConcentradorCadastros().getCadastroRestricoesCheque();
            getConcentradorCadastros().getCadastroTecla();
            getConcentradorCadastros().getCadastroTipoPrecoVenda();
            getConcentradorCadastros().getCadastroTipoProduto();
            getConcentradorCadastros().getCadastroUsuarios();
            getConcentradorCadastros().getCadastroEstoque();
            getConcentradorCadastros().getCadastroAdministradora();
            getConcentradorCadastros().getCadastroTransacoes();
        }
        catch(ExcecaoCADFatal e)
        {
            e.printStackTrace();
            throw new Error("Erro na criação dos repositorios");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Error("Erro na criação dos repositorios");
        }
    }

    /**
     * Pushes the configured image base URL into static settings of the toolbar, frame, status bar
     * and message manager, so the values apply to all their instances. File names are appended
     * directly to the base, so it must already end where a file name can follow.
     */
    private void inicializaURL()
    {
        CSIStatusToolBar.setlogomarcaCSI((new StringBuffer()).append(getUrlImagens()).append("csimarc.gif").toString());
        CSIStatusToolBar.setlogomarcaEmpresa((new StringBuffer()).append(getUrlImagens()).append("marca_cliente2.jpg").toString());
        CSIStatusToolBar.setnomeLoja("Loja1");
        CSIFrame.setUrlImagem(getUrlImagens());
        CSIFrameStatusBar.setCaminhoBase(getUrlImagens());
        CSIMessageManager.setUrlBase(getUrlImagens());
    }

    public boolean isCxTefInicializado()
    {
        return cxTefInicializado;
    }

    public boolean isLiberaAprova()
    {
        return liberaAprova;
    }

    public boolean isLoginSuperior()
    {
        return loginSuperior;
    }

    /**
     * Clears only the logged-in session. The order, plan and other sale state stay as they are.
     */
    public void logout()
    {
        sessaoUsuarioLogado = null;
    }

    public static void main(String args[])
    {
        CSIDebug.inicializaDebug("CSIDebugFile.txt");
        AssistenteVendas av = null;
        try
        {
            boolean perifericosVirtuais = true;
            Estado estado = new Estado("FECHADO");
            ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
            // Configuration is looked up by this host's IP address. If it comes back null, the
            // next line fails and the outer catch prints the error and exits.
            ConfAV confAV = criaConfiguracaoAV(concentrador);
            ConfPeriferico confCmos = confAV.getConfPerifericos().busca("CMOS_PRINCIPAL");
            CMOS cmos = InstanciadorPerifericos.getCMOS(confCmos);
            // The CMOS registered as CMOS_PRINCIPAL is enabled and then zeroed through a manager
            // built over it. That manager is what the peripheral controller receives and what the
            // constructor later reads back through getCmos.
            cmos.habilita();
            GerenciadorCMOSAv ger = new GerenciadorCMOSAv(InstanciadorPerifericos.getCMOS(confCmos), concentrador);
            ger.zeraCmos();
            CSIDebug.println((new StringBuffer()).append("AssistenteVendas -> main -> antes de criar o controlador de perifericos com: ").append(confAV.getConfPerifericos().tamanho()).append(" componentes").toString());
            ControladorPerifericos cont = new ControladorPerifericos(perifericosVirtuais, ger, confAV.getParametroInternacionalizacao(), concentrador, confAV.getConfPerifericos());
            CSIDebug.println("AssistenteVendas -> main -> controlador de perifericos criado");
            // The constructor opens all repositories and tries the communication layer. The
            // clean-CMOS flag and the plan analyser are set before powerOn runs.
            av = new AssistenteVendas(estado, confAV, cont, concentrador);
            av.setCmosLimpa(true);
            CSIDebug.println("AssistenteVendas -> main -> CRIANDO ANALISADOR DE PLANOS...");
            av.setAnalisadorPlanos(new AnalisadorPlanos());
            // The status is sent only after powerOn has started the base component. The opening
            // event goes to the mapper with the parameters EV_ABERTURA and 1 once the movement
            // date is set.
            av.powerOn();
            av.enviaStatusSP();
            av.setDataMovimento(new Data());
            String params[] = new String[2];
            params[0] = new String("EV_ABERTURA");
            params[1] = new String("1");
            av.getMapeadorEventos().notificaEvento("EV_ABERTURA", params);
            CSIDebug.println("AssistenteVendas -> main -> CRIANDO TELA PRINCIPAL...");
            TelaPrincipalAV telaPrincipal = new TelaPrincipalAV(av);
            CSIDebug.println("AssistenteVendas -> main -> CRIANDO TELA PRINCIPAL... 1 ");
            av.setTelaPrincipalAV(telaPrincipal);
            CSIDebug.println((new StringBuffer()).append("AssistenteVendas -> main -> CRIANDO TELA PRINCIPAL.. 3.").append(telaPrincipal.getTelaPricipal()).toString());
            // The main window is built inside a products-bank transaction. It is committed once
            // the app and message executor are ready, and any failure in between reaches the outer
            // catch, which rolls it back.
            av.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            CSIDebug.println("AssistenteVendas:main:apos begin transaction");
            CSIDebug.println("AssistenteVendas:tela principal vai ser criada");
            CSIDebug.println("AssistenteVendas -> main -> CRIANDO TELA PRINCIPAL...");
            telaPrincipal.getTelaPricipal();
            TelaAplicativo.setUrlImagem(av.getUrlImagens());
            telaPrincipal.criarApp();
            try
            {
                // If the main window cannot act as the message executor, the process exits at
                // once.
                av.getMessageManager().setExecutorMsg(telaPrincipal.getTelaPricipal());
            }
            catch(ExcecaoDadoInvalido edi)
            {
                edi.printStackTrace();
                System.exit(0);
            }
            CSIDebug.println("AssistenteVendas:main:tela principal criada");
            av.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            // Closing the main window ends the whole JVM.
            telaPrincipal.getTelaPricipal().addWindowListener(new WindowAdapter() {

                public void windowClosing(WindowEvent e)
                {
                    System.exit(0);
                }
            }
);
            CSIDebug.println("AssistenteVendas -> main -> ATIVANDO TELA PRINCIPAL...");
            av.getScreenManager().getGerenciadorFrame().activateFrame(telaPrincipal.getTelaPricipal());
            telaPrincipal.getTelaPricipal().setVisible(true);
            // When TEF failed to start, the message text comes from Mensagens and the title and
            // button label are fetched with code 27 for the current session. The message is shown
            // before the threads start.
            if(!av.isCxTefInicializado())
            {
                String msgPrinc = "";
                String titErro = "";
                String laBoOk = "";
                String codigos[] = {
                    "TIT_MSG_ERRO", "LA_BT_OK"
                };
                ColecaoConstante cc = av.getInterfaceInternacionalizacao().getMsgs(27, codigos, av.getSessaoComponente());
                msgPrinc = Mensagens.getDescricao("TEF01");
                titErro = cc.busca("TIT_MSG_ERRO");
                laBoOk = cc.busca("LA_BT_OK");
                String codErro = Mensagens.getDescricao("TEF05");
                av.getMessageManager().mostraMensagemErro(msgPrinc, titErro, laBoOk, codErro);
            }
            // Threads start last, after the window is visible and any TEF error has been shown.
            av.iniciaThreads();
        }
        catch(Exception e)
        {
            System.out.println(e);
            e.printStackTrace();
            try
            {
                if(av != null)
                    av.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch(Exception exception) { }
            System.out.println("Não Foi possível criar o Assistente de Vendas!!!");
            System.exit(0);
        }
    }

    /**
     * Order matters: the base powerOn runs first, then criarTEF, then inicializaURL, which reads
     * the image URL from the configuration.
     */
    public void powerOn()
    {
        CSIDebug.println("AV -> powerOn -> inicio");
        String msg = "";
        ControladorPerifericos control = getPerifericos();
        GerenciadorCMOSAv cmos = (GerenciadorCMOSAv)control.getCmos();
        super.powerOn();
        criarTEF();
        inicializaURL();
    }

    public void preparaTelaPowerOn()
    {
    }

    public void setAnalisadorPlanos(AnalisadorPlanos analisador)
    {
        analisadorPlanos = analisador;
    }

    public void setChaveTransacaoAtual(ChaveTransacao newChaveTransacaoAtual)
    {
        chaveTransacaoAtual = newChaveTransacaoAtual;
    }

    public void setCicloVenda(boolean cv)
    {
        cicloVenda = cv;
    }

    public void setConjuntoPagamento(ConjuntoPagamentoPedido newConjuntoPagamento)
    {
        conjuntoPagamento = newConjuntoPagamento;
    }

    /**
     * Needs the main screen to be set already, because it forwards the constants to it.
     */
    public void setConstantesMics(ColecaoConstante constantes)
    {
        CSIDebug.println((new StringBuffer()).append("AssistenteVendas::setConstantesMics:").append(constantes.tamanho()).toString());
        getTelaPrincipalAV().incluiConstantes(constantes);
    }

    public void setCxTef(CxTef cx)
    {
        cxTef = cx;
    }
    public void setCxTefInicializado(boolean newCxTefInicializado)
    {
        cxTefInicializado = newCxTefInicializado;
    }

    public void setDiaPrimeiraParcela(int dia)
    {
        diaPrimeiraParcela = dia;
    }

    public void setGerCmos(GerenciadorCMOSAv newGerCmos)
    {
        gerCmos = newGerCmos;
    }

    public void setIndTxOkTransacao(boolean value)
    {
        indTxOkTransacao = value;
    }

    public void setIntCommServidor(IntAssistenteVendasSP value)
    {
        intCommServidor = value;
    }

    /**
     * Rejects null with ExcecaoDadoInvalido and leaves the current interface unchanged.
     */
    public void setInterfaceInternacionalizacao(InterfaceInternacionalizacao novaInterface)
        throws ExcecaoDadoInvalido
    {
        if(novaInterface != null)
            interfaceInternacionalizacao = novaInterface;
        else
            throw new ExcecaoDadoInvalido();
    }

    public void setLiberaAprova(boolean newLiberaAprova)
    {
        liberaAprova = newLiberaAprova;
    }

    public void setLoginSuperior(boolean novoLoginSuperior)
    {
        loginSuperior = novoLoginSuperior;
    }

    /**
     * Rejects null. Otherwise it installs the new mapper and registers this component as its
     * listener.
     */
    public void setMapeador(AVMapeadorEventos novoMapeador)
        throws ExcecaoDadoInvalido
    {
        if(novoMapeador != null)
        {
            mapeador = novoMapeador;
            mapeador.addTransicaoEstadoListener(this);
        } else
        {
            throw new ExcecaoDadoInvalido();
        }
    }

    public void setMessageManager(CSIMessageManager newMessageManager)
    {
        messageManager = newMessageManager;
    }

    public void setMsgConfEnvioTransacao(String value)
    {
        msgConfEnvioTransacao = value;
    }

    public void setMsgErroEnvioTransacao(String value)
    {
        msgErroEnvioTransacao = value;
    }

    public void setPedido(PedidoVenda novoPedido)
    {
        pedido = novoPedido;
    }

    public void setPedidoNovo(boolean novoValor)
    {
        pedidoNovo = novoValor;
    }

    public void setPercentualEntrada(CSIBigDecimal percentual)
    {
        percentualEntrada = percentual;
    }

    public void setPlanoCorrente(PlanoPagamento plano)
    {
        planoVendaExpressa = plano;
    }

    public void setRecebimento(Recebimento newRecebimento)
    {
        recebimento = newRecebimento;
    }

    public void setScreenManager(AVScreenManager value)
    {
        screenManager = value;
    }

    public void setSessaoComponente(SessaoComponente novaSessao)
        throws ExcecaoDadoInvalido
    {
        // Rejects null. logout is the only way to clear the session.
        if(novaSessao != null)
            sessaoUsuarioLogado = novaSessao;
        else
            throw new ExcecaoDadoInvalido();
    }

    public void setTelaPrincipalAV(TelaPrincipalAV value)
    {
        telaPrincipal = value;
    }

    /**
     * Keeps 50, 51 or 53 and maps every other value to 51. For example, 52 or 0 is stored as 51.
     */
    public void setTipoTransacaoGerada(int value)
    {
        if(value == 50 || value == 51 || value == 53)
            tipoTransacaoGerada = value;
        else
            tipoTransacaoGerada = 51;
    }

    /**
     * The type is stored before the plan is loaded. If carregaPlanos throws, the new type stays
     * while the previous plan remains. Type 2 skips loading and keeps whatever plan was current.
     */
    public void setTipoVenda(int novoTipoVenda)
        throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        tipoVenda = novoTipoVenda;
        if(tipoVenda != 2)
            carregaPlanos();
    }

    public void setUsuarioPedidoAtual(Usuario newUsuarioPedidoAtual)
    {
        usuarioPedidoAtual = newUsuarioPedidoAtual;
    }

    public void setVPedido(Vector newVPedido)
    {
        vPedido = newVPedido;
    }

    /**
     * Sends three tables to the printer manager: tax rates, non-fiscal accumulator descriptions
     * and payment forms. An ExcecaoLocal while reading a table is printed and the method moves on
     * to the next table, while an ExcecaoNaoLocal stops it.
     */
    private void sincronizaImpressora()
        throws ExcecaoNaoLocal, ExcecaoErroFiscal
    {
        ControladorPerifericos control = getPerifericos();
        try
        {
            Collection colecao = getConcentradorCadastros().getCadastroPercentuais().busca();
            Iterator iterator = colecao.iterator();
            // The arrays hold every stored tax percentage followed by the fixed printer
            // situations. With 3 stored rates and tam fixed entries, both arrays have 3 + tam
            // slots.
            int tam = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length;
            String descTributacoes[] = new String[colecao.size() + tam];
            CSIBigDecimal valTributacoes[] = new CSIBigDecimal[colecao.size() + tam];
            int cont = 0;
            PercentualImpostoComCodigo perc;
            // The loop sets the description first, and its update clause then stores the
            // percentage and advances cont, so both arrays fill the same index.
            for(; iterator.hasNext(); valTributacoes[cont++] = perc.getPercentual().getPercentual())
            {
                perc = (PercentualImpostoComCodigo)iterator.next();
                descTributacoes[cont] = perc.getChaveString();
            }

            // The fixed situations follow the stored rates, each with a zero percentage.
            for(int i = 0; i < tam; i++)
            {
                descTributacoes[cont] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[i];
                valTributacoes[cont] = CSIBigDecimal.getZero();
                cont++;
            }

            control.getGerenciadorImpressora().sincronizaTabelaTributacoes(descTributacoes, valTributacoes);
        }
        catch(ExcecaoLocal e)
        {
            e.printStackTrace();
        }
        catch(ExcecaoNaoLocal e)
        {
            throw e;
        }
        try
        {
            control.getGerenciadorImpressora().sincronizaTabelaANFs(AcumuladoresNaoFiscais.getDescricoes());
        }
        catch(ExcecaoNaoLocal e)
        {
            throw e;
        }
        try
        {
            Collection colecao = getConcentradorCadastros().getCadastroFormasRecebimento().busca();
            Iterator iterator = colecao.iterator();
            String formaRec[] = new String[colecao.size()];
            boolean emiteComprovante[] = new boolean[formaRec.length];
            int cont = 0;
            FormasRecebimento forma;
            // As above, the flag is set at index cont before the update clause stores the id and
            // advances cont, so the flag and the id share a slot.
            for(; iterator.hasNext(); formaRec[cont++] = forma.getIdForma())
            {
                forma = (FormasRecebimento)iterator.next();
                // Only CHEQUE-PRE and CONVENIO get true. Every other slot keeps Java's default of
                // false.
                if(forma.getIdForma().equals("CHEQUE-PRE") || forma.getIdForma().equals("CONVENIO"))
                    emiteComprovante[cont] = true;
            }

            control.getGerenciadorImpressora().sincronizaTabelaPagamentos(formaRec, emiteComprovante);
        }
        catch(ExcecaoLocal e)
        {
            e.printStackTrace();
        }
        catch(ExcecaoNaoLocal e)
        {
            throw e;
        }
    }

    public void trataExcecaoMic()
    {
    }

    public void trataExcecaoMic(TransacaoErro transacaoErro, String mensagem)
    {
    }

    /**
     * Shows the wrapped screen exception as it is, or wraps the original in ExcecaoTelaAbend with
     * the internal code. It always returns 2, the same value it passes to the main screen.
     */
    public int trataExcecaoProcessamentoOperacao(ExcecaoNaoLocal e)
        throws ExcecaoNaoLocal
    {
        ExcecaoTelaGenerica et = null;
        if(e.getExcecaoOriginal() instanceof ExcecaoTelaGenerica)
            et = (ExcecaoTelaGenerica)e.getExcecaoOriginal();
        else
            et = new ExcecaoTelaAbend(e.getCodigoInterno(), e.getExcecaoOriginal());
        getTelaPrincipalAV().trataExcecao(et, 2);
        return 2;
    }

    /**
     * Logs Exceptions, then picks the screen exception: an ExcecaoNaoLocal is handled as in the
     * other overload, an ExcecaoTelaGenerica is used directly, and anything else, an Error
     * included, is wrapped with MSG_ERRO_HANDLE_EXCEPTION. It always returns 2.
     */
    public int trataExcecaoProcessamentoOperacao(Throwable e)
        throws ExcecaoNaoLocal
    {
        if(e instanceof Exception)
            CSIDebug.println((Exception)e);
        ExcecaoTelaGenerica et = null;
        if(e instanceof ExcecaoNaoLocal)
        {
            ExcecaoNaoLocal en = (ExcecaoNaoLocal)e;
            if(en.getExcecaoOriginal() instanceof ExcecaoTelaGenerica)
                et = (ExcecaoTelaGenerica)en.getExcecaoOriginal();
            else
                et = new ExcecaoTelaAbend(en.getCodigoInterno(), en.getExcecaoOriginal());
        } else
        if(e instanceof ExcecaoTelaGenerica)
            et = (ExcecaoTelaGenerica)e;
        else
            et = new ExcecaoTelaAbend("MSG_ERRO_HANDLE_EXCEPTION", e);
        getTelaPrincipalAV().trataExcecao(et, 2);
        return 2;
    }

    /**
     * Everything beyond the base constructor depends on perifericos. Its CMOS must be a
     * GerenciadorCMOSAv, or the cast below fails.
     */
    public AssistenteVendas(Estado estado, ConfComponente conf, ControladorPerifericos perifericos, ConcentradorCadastrosComponente concentrador)
        throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido, ExcecaoNaoLocal
    {
        super(estado, conf, perifericos, concentrador);
        tipoVenda = -1;
        planoVendaExpressa = null;
        configProc = new ConfigProcFormas();
        diaPrimeiraParcela = 1;
        setGerCmos((GerenciadorCMOSAv)perifericos.getCmos());
        try
        {
            // ExcecaoDadoInvalido from building the mapper or managers is rewrapped as
            // ExcecaoNaoLocal.
            mapeador = new AVMapeadorEventos(this);
            mapeador.addTransicaoEstadoListener(this);
            interfaceInternacionalizacao = new InternacionalizacaoLocal();
            messageManager = new CSIMessageManager();
            screenManager = new AVScreenManager(this);
        }
        catch(ExcecaoDadoInvalido e)
        {
            throw new ExcecaoNaoLocal(e);
        }
        // Repositories are opened before the communication layer. A communication failure is only
        // logged and leaves intCommServidor null, so callers of getIntCommServidor must handle
        // null.
        inicializaConcentrador();
        try
        {
            inicializaComunicacao();
        }
        catch(ExcecaoLocal el)
        {
            CSIDebug.println((new StringBuffer()).append("Camada de Comunicacao nao foi criada no AV :").append(el).toString());
        }
        setTipoComponente("05");
    }

    /**
     * Reads the component configuration for this host's IP inside a transaction on the
     * configuration bank. Any Throwable during the lookup is printed and the method returns
     * whatever confAV held, which is null if the read did not finish.
     */
    private static ConfAV criaConfiguracaoAV(ConcentradorCadastrosComponente concentrador)
    {
        try
        {
            ConfAV confAV = null;
            String IP;
            try
            {
                IP = InetAddress.getLocalHost().getHostAddress();
                concentrador.getCadastroBancoConfComponente().beginTransaction(6);
                CSIDebug.println("AV -> criaConfAV -> vou setar confAV");
                confAV = (ConfAV)concentrador.getCadastroComponentes().buscaConfComponenteIP(IP);
                CSIDebug.println("AV -> criaConfAV -> confAV OK");
                concentrador.getCadastroBancoConfComponente().commitTransaction();
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
            CSIDebug.println("ConfiguracaoAV recuperada do Banco");
            return confAV;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void indicaOnLine()
        throws ExcecaoNaoLocal
    {
    }

}
