/*
 * Builds and runs an assisted-sale point-of-sale component on top of Componente. The constructor
 * wires in the dictionary, frames, peripheral listener, authorization, user and event managers,
 * and the query clients for serial number, stock, sale transactions, orders and the local query
 * server, then calls powerOn as its last step. powerOn reconciles the fiscal printer's tax,
 * non-fiscal accumulator and payment tables with the database, starts TEF, shows the main screen
 * and sets inicializado, which trataFuncao checks before handling any event. Failures are mostly
 * turned into TransacaoErro records and error dialogs through trataExcecaoMic rather than thrown,
 * so many fields may be left null.
 */
package com.fensaro.components.av;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.impInterfacesBrowser.ImpDataSourceGuiComponents;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.managers.ClienteControleNumSerialAV;
import com.fensaro.components.managers.GerenciadorConsultasEstoque;
import com.fensaro.components.managers.GerenciadorConsultasInfoPedidos;
import com.fensaro.components.managers.events.GerenciadorEventosCamposTelaComponente;
import com.fensaro.components.pointOfSale.CartaoFidelizacao;
import com.fensaro.components.pointOfSale.ConcentradorCadastrosPDV;
import com.fensaro.components.pointOfSale.Fidelizacao;
import com.fensaro.components.pointOfSale.GerenciadorConsultaEstoque;
import com.fensaro.components.pointOfSale.GerenciadorConsultaSerialNumber;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.tiraTeima.TratadorConsultasTiraTeima;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.mensagens.estoque.MensagemRespostaEstoque;
import com.fensaro.info.mensagens.estoque.av.MensagemRequisicaoEstoqueAV;
import com.fensaro.info.mensagens.serialNumber.MensagemRespostaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVenda;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVenda;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoFilaInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoInterfaceInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.paramsCTF.ExcecaoErroControle;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ListaCSIBigDecimal;
import com.fensaro.info.tiposGerais.Sistema;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.pagamento.TabelaEmpresasFebraban;
import com.fensaro.info.transacoes.pagamento.TabelaSegmentos;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.comm.impServicosGeraisComponentes.ServicosComponentes;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.comm.interfacesPDVSP.ImplIntPDVSP;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.NetUtil;
import com.fensaro.services.communication.access.Servidor;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoLogTransacaoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.reflection.Classe;
import com.fensaro.util.syncProcessEmulator.BusyThreadException;
import com.fensaro.util.syncProcessEmulator.InvalidExecutorException;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JTextField;

public class AV extends Componente {


    /**
     * Stock query manager created near the end of the constructor; it stays null if its
     * construction throws ExcecaoLocal, which is why consultaEstoque(MensagemRequisicaoEstoqueAV)
     * checks it before use.
     */
    private  GerenciadorConsultasEstoque gerenciadorConsultasEstoque;
	private ImplIntPDVSP imp;
	
	/**
	 * Set by the constructor; if CxTef construction fails, the exception is only printed and this
	 * stays null, and getCxTef returns that null.
	 */
	private CxTef apiTEF;
	private TabelaSegmentos segmentosEmpresariais;
	private Sistema informacoesSistema;
	private TabelaEmpresasFebraban tabelaEmpresasFebraban;
	private static final String MENSAGEM1 = "PDV01";
	private static final String TRANS_INVALIDA = "TR05";
	private static final String MENSAGEM2 = "PDV01";
	private static final String MENSAGEM3 = "PDV01";
	private Fidelizacao fidelizacao;
	private Dicionario dicionario;
	 //Indicadores dos efeitos especiais
	private boolean fechamentoZRemoto = false;
	private boolean aberturaRemota = false;
	/**
	 * Set only by the synchronized setters setThreadCommOn and setThreadCommOff and read by their
	 * plain getters.
	 */
	private boolean threadCommOn;
	private boolean threadCommOff;
	private ServicosComponentes servidor;
	

	
	/**
	 * Macro-operacoes a qual este usuario devera ser capacitado
	 */
	private MacroOperacao macFechamentoZRemoto;
	private MacroOperacao macAberturaRemota;
	/**
	 * campo de mensagem padrao de descricao de cupom
	 */
	
	public static final String MENSAGEM_DESC_CUPOM = "PDV08";
	
    /**
     * Chave cujo valor sera o texto do campo destinado ao identificador
     * do usuario corrente
     */
    private static final String NOME_OPER = "NOME_OPER";
	/**
	 * Chave cujo valor sera o texto do campo destinado ao nome
	 * do usuario corrente
	 */
	private static final String NOME_OPERADOR = "NOME_OPERADOR";
    /**
     * Chave cujo valor identifica a mensagem de inducao de digitacao,
     * no campo de mensagens da tela.
     */
    private static final String MSG_AGUARDO = "MSG_AGUARDO";
    /**
     * Codes such as this one are keys passed to MensagensPDV or MensagensAV to fetch display text.
     */
    private static final String MSG_DISPONIVEL = "PDV09";
    /**
     * Mensagem de fechamento do caixa
     */
    private static final String MSG_FECHADO = "PDV11";
    private AnalisadorPlanos analisadorPlanos;
    private static final String ERRO_DEFINE_ACUMULADORES = "PDV67";
    private static final String ALIQ_N_ENCONTRADA = "PDV66";
    private static final String FORMA_N_ENCONTRADA = "PDV68";
    private static final String ERRO_SINC_IMPR = "PDV81";
    /**
     * Mensagem de produto inconsistente (tipo resolucao divergente)
     */
     private static final String PROD_INCONSISTENTE = "PDV04";
     /**
      * Unit codes held as plain strings.
      */
     private static final String QUILO = "KG";
     private static final String METRO = "MT";
    /**
     * Mensagem de inducao de abertura do caixa
     */
    private static final String CAIXA_FECHADO = "PDV10";
    /**
     * Mensagem de aguardo da abertura do caixa
     */
    private static final String AGUARDANDO_ABERTURA = "PDV21";
	/**
	 * Mensagem padrão em caso de arquivo inexistente
	 */
	private static final String ARQUIVO_INEXISTENTE = "TEF18";
	/**
	 * Mensagem de objeto inexistente
	 */
	private static final String OBJETO_INEXISTENTE = "PDV86";
	/**
	 * Mensagem de pedido de entrada de funcao.
	 */
	 private static final String PEDE_FUNCAO = "PDV22";
	 
	/**
	 * Mensagem de funcao invalida (erro).
	 */
	 private static final String FUNCAO_ERRADA = "PDV23";
	 
	 /**
	  * Identificador para o campo Numero da Loja no dicionario.
	  */
	 private static final String NUM_LOJA = "NUM_LOJA";
	 
	 /**
	  * Identificador para o campo Numero do PDV no dicionario.
	  */
	 private static final String NUM_PDV = "NUM_PDV";
	 
	 /**
	  * TIPO_VENDA_AUTOSERVIÇO=0
	  */
	 public static final byte TIPO_VENDA_AUTOSERVICO = 0;
	/**
	 * Sale type codes: TIPO_VENDA_AUTOSERVICO is 0, TIPO_VENDA_DELIVERY is 1 and
	 * TIPO_VENDA_ASSISTIDA, declared further down, is 2.
	 */
	public static final byte TIPO_VENDA_DELIVERY = 1;
/**
 * Configuration file name handed to the constructor and returned unchanged by getNomeArqConfig.
 */
private String nomeArqConfig;

/**
 * Cache from a ChaveInteira holding a payment form code to that form's id, filled lazily by
 * buscaIdForma; no method in this file removes entries, so a form is read from the database at
 * most once per successful lookup.
 */
private Hashtable cashForma = new Hashtable();

/**
 * Valores de conversao das moedas estrangeiras
 */
private ListaCSIBigDecimal valoresConversaoMoedas;

/**
 * Lista de strings correspondentes as descricoes dos caracteres de inducao das moedas estrangeiras
 */
private VetorString simbolosMoedas; 

/**
 * Indica se o componente ja foi inicializado
 */
private boolean inicializado = false;


	/** Mensagem de Erro - Operacao invalida para macro operacoes */
	private static final String ERRO_ACESSO_MACRO_OPERACOES = "PDV158";
    /**
     * Dictionary field name whose value is "1" while the server is treated as offline and "0" once
     * indicaOnLine finds it active.
     */
    private static final String ON_LINE = "ON_LINE";

/**
 * Construtor do componente AV
 *
 * 
 * @exception ExcecaoEstadoInvalido
 * @exception ExcecaoConfiguracaoInvalida
 * @exception ExcecaoFilaInvalida
 * @exception ExcecaoLogTransacaoInvalido
 */
public AV(Estado estado, ConfPDV configPDV, ControladorPerifericos perifericos, Dicionario dic, GerenciadorFramesCSI gerFrame,ConcentradorCadastrosPDV concentrador,String arqConfig, ConfComunicacao configF, ImplIntComponenteSP impInt) throws ExcecaoEstadoInvalido, ExcecaoConfiguracaoInvalida, ExcecaoFilaInvalida, ExcecaoLogTransacaoInvalido, ExcecaoInterfaceInvalida, ExcecaoNaoLocal {

	

	// The superclass gets the current date read from the fiscal printer, so perifericos and its
	// printer manager must already be usable when AV is built.
	super(
		estado, 
		configPDV, 
		perifericos,
		concentrador,
		perifericos.getGerenciadorImpressora().getLeituraDataAtual(),
		impInt);

	dicionario = dic;
	this.setGerenciadorFrames(gerFrame);
	// Registers this component as a listener on the peripherals so that it receives their events.
	this.getPerifericos().addListener(this);

	// The authorization, user and event managers are replaced with AV-specific ones before
	// anything else runs, because the communication setup below and powerOn rely on
	// getGerenciadorEventos and the error-reporting path.
	this.setGerenciadorAutorizacoes(new GerenciadorAutorizacoesAV());
	this.setGerenciadorUsuario(new GerenciadorUsuarioAV());
	this.setGerenciadorEventos(new GerenciadorEventosCamposTelaComponente(this));

	// Any exception in this block is caught below, turned into an error record and shown;
	// construction then goes on, but the steps after the failing one are skipped. For example, if
	// gerConsSN fails, gerConsEstoque, gerConsTransacao and the local query server are never
	// created and stay null.
	try {
            String ipTransacoes;
            String portaTransacoes;
            Servico servTransacoes;


		CSIDebug.println("\n\n\n\n\nVou iniciar o gerenciador de consultas...\n\n\n\n\n");
        // Host and port of the main service come from ParametrosGeraisPDV under the keys IP_EP and
        // PORTA_EP; the resulting Servico is also the one indicaOnLine probes.
        String ipEp = ParametrosGeraisPDV.getDescricao(IP_EP);
        String portaEp = ParametrosGeraisPDV.getDescricao(PORTA_EP);
        setServico(new Servico(new Host(ipEp), portaEp));

            // Le os dados para conecexão com Servidor de Uploads
            ipTransacoes = ParametrosUploadTransacao.getDescricao(IP_TRANSACOES);            
            // The upload server reads its keys "IP" and "PORTA" from ParametrosUploadTransacao,
            // not from ParametrosGeraisPDV, so it can point to a different host than the main
            // service.
            portaTransacoes = ParametrosUploadTransacao.getDescricao(PORTA_TRANSACOES);            
            servTransacoes = new Servico(new Host(ipTransacoes),portaTransacoes);            


            // The timeout is parsed as a long and the service identifier as an int; a non-numeric
            // value raises NumberFormatException, which is handled by the generic catch below.
            gerConsSN = new GerenciadorConsultaSerialNumber(
			Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT_CONSULTA)),
				this.getServico().getHost().getEndereco(),
				Integer.parseInt(this.getServico().getIdentificadorServico()));
			gerConsEstoque = new GerenciadorConsultaEstoque(
				Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT_CONSULTA)),
				this.getServico().getHost().getEndereco(),
				Integer.parseInt(this.getServico().getIdentificadorServico()));
			// Only the sale transaction query manager talks to the upload server; the serial
			// number and stock managers both use the main service.
			gerConsTransacao = new GerenciadorConsultaTransacao(
				Long.parseLong(ParametrosGeraisPDV.getDescricao(TIMEOUT_CONSULTA)),
				servTransacoes.getHost().getEndereco(), 
				Integer.parseInt(servTransacoes.getIdentificadorServico()));
		
			CSIDebug.println("\n\n\n\n\n Iniciei o gerenciador de consultas com sucess!!!\n\n\n\n\n");


            // Opens the local server that answers tira-teima queries; it rethrows any failure,
            // which lands in the catches below.
            criaServidorConsultaTT();

	} catch (ExcecaoP2k e) {
            CSIDebug.println("\n\n\n\n\n ERRO na inicializacao do gerenciador de consultas \n\n\n\n\n");
            CSIDebug.println(e);
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro);

	} catch (Exception e) {
            CSIDebug.println("\n\n\n\n\n ERRO na inicializacao do gerenciador de consultas \n\n\n\n\n");
            CSIDebug.println(e);
            // For non-P2k exceptions a fresh ExcecaoDadoInvalido goes into the error record in
            // place of the caught exception, so the record does not carry the original cause; only
            // the debug print above shows it.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                            new ExcecaoDadoInvalido(),this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro);
	}
	pb.setValor(400);

	//inicia o analisador de planos de pagamentos
	analisadorPlanos = new AnalisadorPlanos();

	/**Iniciando API  CxTef*/ 
	try {
		CSIDebug.println("Vou iniciar a APITEF");
		try {
			// The inner catches print CxTef failures and go on, so the outer ErroP2k and
			// ExcecaoTEF catches only see what escapes them; in every failure case apiTEF is left
			// null.
			apiTEF =  new CxTef();
		} catch (ExcecaoErroControle e) {
			e.printStackTrace();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		CSIDebug.println("Iniciei!");
	} catch (ErroP2k e){
		e.printStackTrace();
	} catch (ExcecaoTEF e){
		e.printStackTrace();		
	}
	this.nomeArqConfig = arqConfig;
	this.setConfComunicacao(configF);
	// The component type code is set as a fixed string.
	this.setTipoComponente("05");
    // The GUI data source client receives this component, so it can call back into AV while
    // screens are being filled.
    this.clienteBuscaDados = new ImpDataSourceGuiComponents(this);

       MensagensAV constantes        = new MensagensAV();

       CSIDebug.println("AV::construtor - constantes.getUrlImagens() = " + constantes.getUrlImagens());
       // The image base path must be set on the status bar class before the message manager below
       // is created with the same path.
       CSIFrameStatusBar.setCaminhoBase(constantes.getUrlImagens());

       try
           {
           // If creation fails, messageManager stays null; mostraMensagemTela calls
           // getMessageManager without a null check, so a dialog request after such a failure
           // throws NullPointerException.
           this.messageManager = new CSIMessageManager(constantes.getUrlImagens());
           }
       catch (ExcecaoDadoInvalido e)
           {
           TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                       new ExcecaoDadoInvalido(),this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
           this.trataExcecaoMic(transacaoErro);
           }
                
    // Both lazy getters are called here only to create their clients at startup; if creation
    // fails, the error is reported and the next call to either getter tries again.
    getClienteControleNumSerial();


getGerenciadorConsultaPedido();

       try {

    gerenciadorConsultasEstoque = new GerenciadorConsultasEstoque();

       } catch (ExcecaoLocal e) {

           CSIDebug.println("\n\n\n\n\n ERRO na inicializacao do gerenciador de CONSULTAS AO ESTOQUE \n\n\n\n\n");
           CSIDebug.println(e);
           TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                           e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
           this.trataExcecaoMic(transacaoErro);
       }


	pb.setValor(500);
	// powerOn runs last because it needs the dictionary, frames, CxTef, CMOS and the event manager
	// set up above.
	this.powerOn();
	CSIDebug.println("AV iniciado");


}

/**
 * Retorna a identificacao da forma de recebimento correspondente a chave informada
 *
 * @param chave C'digo da forma de recebimento
 * @return String Identificacao da forma de recebimento
 */
public String buscaIdForma(int chave) throws ExcecaoNaoLocal 
	{
	// The cache is looked up with a new ChaveInteira built from the code, so a hit depends on how
	// ChaveInteira implements equality and hashing.
	ChaveInteira chaveInt = new ChaveInteira(chave);
	
	String id;
	id = (String) cashForma.get(chaveInt);

	if (id == null)
		{
		try
		{
		// On a cache miss, the form is read inside a transaction on the product database and
		// cached before the commit. If the read throws, the transaction is rolled back, errors
		// from the rollback itself are ignored, and the failure is rethrown as ExcecaoNaoLocal.
		this.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		FormasRecebimento forma = (FormasRecebimento) 
			this.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chaveInt);
		
		id = forma.getIdForma();
		cashForma.put(chaveInt, id);
		
		this.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} 
		catch (ExcecaoLocal e)
			{
			try {this.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch(ExcecaoLocal g){}
			throw new ExcecaoNaoLocal(e);
			}
		catch (ExcecaoNaoLocal e)
			{
			try {this.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch(ExcecaoLocal g){}
			throw e;
			}

		}
	
	return id;		
	}


	public void enviaStatusSP()
		{
		super.enviaStatusSP();
		}
	/**
	 * Called when a state change ends. It rewrites the keyboard edit parameters so that every key
	 * in ConstantesComponentes.TODAS_TECLAS ends input, copying the other current values and
	 * passing an empty string in one position. It does nothing when there is no keyboard, and an
	 * ExcecaoLocal is rethrown as ErroP2k with the same code.
	 */
	public void fimMudancaEstado() 
		{
			try {
				ConfPDV 					conf    	= (ConfPDV)this.getConfiguracao();
				ControladorPerifericos control   = this.getPerifericos();
	
				//O caixa deve possuir a capacidade de finalizar qualquer operacao
				String[] teclasFinalizadoras = ConstantesComponentes.TODAS_TECLAS;
	
				ParametrosEdicaoTeclado par = null;
	
				if (control != null && control.getTeclado() != null)
				{
				    //Re-define as teclas finalizadoras
				    par = control.getTeclado().getParametros();
				    par.setParametros(par.getAceitaZerosEsquerda(), par.getSeparadorDecimalObrigatorio(), par.getModoNumerico(), par.getMascara(), par.getLinhaEdicao(), par.getColunaEdicao(), par.getSeparadorDecimal(), par.getSeparadorMilhares(), par.getAutoSkip(), "", par.getLinhaMensagem(), par.getColunaMensagem(), par.getValorDefaultString(), ConstantesComponentes.TODAS_TECLAS, par.getLimparDisplayAoDefinir());  
				    // The parameters take effect only once they are pushed back to the keyboard
				    // here; changing the returned object alone is not enough.
				    control.getTeclado().defineParametros(par);
				}
			return;		
			} catch (ExcecaoLocal e) {throw new ErroP2k(e.getCodigo());}


		}
	
	
	public boolean getAberturaRemota()
		{
		return aberturaRemota;
		}

	/**
	 * Obtem o analisador de planos de pagamentos
	 * 
	 * @return O valor deste atributo.
	 */
	public AnalisadorPlanos getAnalisadorPlanos() {
		return analisadorPlanos;
	}

    /**
     * Obtem a API de TEF do componente
     * 
     * @return O valor deste atributo.
     */
    public CxTef getCxTef() 
        {
        return apiTEF;
        }

/**
 * Obtem o dicionario associado ao componente AV.
 *
 * @return O valor deste atributo.
 */
public Dicionario getDicionario() 
    {
    return dicionario;
    }

/**
 * Obtem a macro operacao correspondente ao evento informado
 *
 * @param  evento O evento esperado
 * 
 * @return A macro operacao correspondente
 */
public EstadoMacroOperacao getEstadoMacroOperacao(EventoTransicaoEstado evento)
	{
	try
		{
		// The lookup result is not kept; its only effect here is that a failed lookup for the
		// event id leaves through the catch with null.
		conjuntoTeclas.busca(new ChaveString(evento.getIdEvento()));
     
        Estado atual = this.getStatus().getEstadoAtual();
    
        EstadoMacroOperacao op = null;
        
        ControladorPerifericos  control = this.getPerifericos();    
        String 					msg     = "", masc    ="";    
        if (control.getTeclado() != null)
            {
            msg     = control.getTeclado().getParametros().getMensagemPrompt();
            masc    = control.getTeclado().getParametros().getMascara();   
            }
            
        // The returned operation always comes from the superclass; the prompt and mask read above
        // do not change it.
        op = super.getEstadoMacroOperacao(evento);
		return op;
		}
	catch (ExcecaoP2k e) 
		{ 
		return null;
		}
	}

   
public boolean getFechamentoZRemoto() {
	return fechamentoZRemoto;
}

public Fidelizacao getFidelizacao() 	{
	return this.fidelizacao;
}


/**
 * @return Sistema
 */
public Sistema getInformacoesSistema() 
	{
	return informacoesSistema;
	}
public MacroOperacao getMacAberturaRemota()
	{
	return macAberturaRemota;
	}
public MacroOperacao getMacFechamentoZRemoto()
	{
	return macFechamentoZRemoto;
	}
public String getNomeArqConfig(){
	return nomeArqConfig;
    }

 
public VetorString getSimbolosMoedas() {
	return simbolosMoedas;
}

public boolean getThreadCommOff()
				{
				return threadCommOff;
				}
public boolean getThreadCommOn()
				{
				return threadCommOn;
				}
public ListaCSIBigDecimal getValoresConversaoMoedas() 	{
	return valoresConversaoMoedas;
}

/**
 * Probes the main service and updates the ON_LINE dictionary field and the main screen only when
 * the result differs from the stored upload-server status. For example, if the status is false and
 * the probe succeeds, the field becomes "0", "telaprincipalav" is shown again and the status
 * becomes true; a second successful probe then changes nothing.
 */
public final void indicaOnLine()
throws ExcecaoNaoLocal
	{
	String onLine = "0";

	try
		{
		// Verifica se o servidor esta on-line e indica o status no display
		NetUtil       net    = GerenciadorDeAcesso.getInstanciaNetUtil("TCP/IP");
		boolean ativo  = false;
		
		// Any exception from the probe is swallowed, so a failing probe counts as offline and the
		// field becomes "1".
		try { ativo = net.servicoAtivo(this.getServico()); } catch (Exception e) {}
		if (ativo) onLine = "0"; 
		else onLine = "1";

		CSIDebug.println("AV :: indicaOnLine -> Ativo=" + ativo + " StatusServer=" + this.getStatusUploadServer());
		// The field is updated before the screen is redrawn below, so the refreshed screen shows
		// the new value.
		if ( (getDicionario() != null) && (ativo != this.getStatusUploadServer()) )
				((CampoCompleto)getDicionario().getConjuntoCampos().getCampo(ON_LINE)).setValorAtual(onLine);
				
        if ( ativo != this.getStatusUploadServer() )
        	{	
            // Refresh da tela atual
            GerenciadorFramesCSI gerFrames = this.getGerenciadorFrames();

			if (gerFrames != null)
                {
                String ultimaTela = "telaprincipalav";
                // Always redraws the main AV screen rather than whichever screen is open; an
                // ExcecaoLocal here is rethrown as ExcecaoNaoLocal.
                gerFrames.exibeTela(ultimaTela,this.getDicionario());
                }
        	this.setStatusUploadServer(ativo);
        	}
		}
	catch (ExcecaoLocal e)
		{
		
		throw new ExcecaoNaoLocal(e);
		}
	
	}
/**
 * Returns a new, empty CartaoFidelizacao on every call; nothing is read from any device.
 */
public CartaoFidelizacao leCartaoFidelizacao() {
    CartaoFidelizacao carto = new CartaoFidelizacao();
    return carto;
  }
    /**
     * O caixa, ao ser ligado deve ter um procedimento especifico de inicializacao,
     * que tambem se difere do Boot da estacao.
     */
    public void powerOn() 
        {
        String 					msg     ="";   
        ControladorPerifericos  control = this.getPerifericos();                        // Manipulador da camada de baixo
        // The CMOS is cast to GerenciadorCMOSAv, so the peripheral controller must supply that
        // type or the cast throws ClassCastException.
        GerenciadorCMOSAv 		cmos       = (GerenciadorCMOSAv) control.getCmos(); // CMOS do sistema
    
            // Dados basicos
            sincronizaImpressora();
            
			//Indica inicialmente o servidor como fora de linha
            try {
                ((CampoCompleto)this.getDicionario().getConjuntoCampos().getCampo(ON_LINE)).setValorAtual("1");
				
                // e avisa para o controlador de Flags
                this.setStatusUploadServer(false);
            } catch (ExcecaoCampoNaoEncontrado e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                                e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                this.trataExcecaoMic(transacaoErro); 
            }         
            
            
            
            try
                {
                // The register number read from the printer replaces the configured component
                // number; the NUM_PDV field and the TEF calls below use this value.
                getConfiguracao().setNumeroComponente(""+control.getGerenciadorImpressora().getLeituraNumeroCaixa());
                }
            catch (ExcecaoLocal e)
            	{
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                		e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                this.trataExcecaoMic(transacaoErro);
            	}
            catch (ExcecaoNaoLocal e)
                {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                		e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                this.trataExcecaoMic(transacaoErro);
                }                

            if (this.getDicionario() != null)
                {
                try
                    {
                    CampoCompleto cNumLoja = (CampoCompleto)this.getDicionario().getConjuntoCampos().getCampo(NUM_LOJA);
                    CampoCompleto cNumPdv = (CampoCompleto)this.getDicionario().getConjuntoCampos().getCampo(NUM_PDV);
                    cNumLoja.setValorAtual(this.getConfiguracao().getCodigoLoja());
                    cNumPdv.setValorAtual(this.getConfiguracao().getNumeroComponente());
                    // seta dados auxiliares de navegacao
                    ((CampoCompleto)dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(MensagensPDV.getDescricao(CAIXA_FECHADO)); 
                    ((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(AGUARDANDO_ABERTURA));
                    }
                catch (ExcecaoCampoNaoEncontrado e)
                    {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                                    e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                    this.trataExcecaoMic(transacaoErro,"ERRO_CAMPO_NAO_EXISTE ");
                    } 
                }
                
            // When the CMOS start-of-day TEF flag is already set, only inicializaTEF runs.
            // Otherwise inicioDia runs first, then inicializaTEF, and the flag is stored as true,
            // so the next power-on on the same day skips inicioDia. Each TEF call has its own
            // catch, so a failed inicioDia does not stop inicializaTEF.
            if (cmos.getInicioDiaTEF())
                {
                try
                    {
                    getCxTef().inicializaTEF(this.getConfiguracao().getCodigoLoja(),this.getConfiguracao().getNumeroComponente(),this.getDataMovimento());
                    }
                catch (ExcecaoTEF  e)
                    {
                    TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(),
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                    this.trataExcecaoMic(transacaoErro);
                    } 
                }

            else    
                {
                try
                    {
                     getCxTef().inicioDia(this.getConfiguracao().getCodigoLoja(),this.getConfiguracao().getNumeroComponente(),this.getDataMovimento());
                    }
                catch (ExcecaoTEF  e)
                    {
                    TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(),
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                    this.trataExcecaoMic(transacaoErro);
                    } 
                try
                    {
                    getCxTef().inicializaTEF(this.getConfiguracao().getCodigoLoja(),this.getConfiguracao().getNumeroComponente(),this.getDataMovimento());
                    }
                catch (ExcecaoTEF  e)
                    {
                    TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(),
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                    this.trataExcecaoMic(transacaoErro);
                    } 
    
                try
                    {
                    cmos.setInicioDiaTEF(true);
                    }
                catch (ExcecaoNaoLocal e)
                    {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                    this.trataExcecaoMic(transacaoErro);
                    }                               
                }
            
            Componente.pb.setValor(600);
            
            super.powerOn();
    				
			Componente.pb.setValor(900);
			//foi inicializado
			this.inicializado = true;
    	
			if (this.getGerenciadorFrames() != null ){
				// The frame is given a fixed origin and size of 804 by 610 pixels before it is
				// shown.
				this.getGerenciadorFrames().getFrame().setBounds(0, 0, 804, 610);
				this.getGerenciadorFrames().getFrame().setVisible(true);
			}
			this.preparaTelaPowerOn();
    
        try{ 
            System.out.println("*********************************** Vou chamar *******************");
			// Registers the wait for the next state transition on the VENDEDOR_PEDIDO field with a
			// plain JTextField; any exception is only printed.
			getGerenciadorEventos().esperaEventoTrasicaoEstado(this.dicionario.getConjuntoCampos().getCampo(
																"VENDEDOR_PEDIDO"),new JTextField());        
            System.out.println("*********************************** chamei *******************");
        } catch (Exception e) {
            e.printStackTrace();
        }


		} 		        

 /**
  * Shows "telaprincipalav", the same screen indicaOnLine redraws, and makes the frame visible. It
  * does nothing when there is no dictionary, and assumes the frame manager is not null.
  */
 protected final void preparaTelaPowerOn(){
            {
         if (this.getDicionario() != null)
             {
             String path    = "telaprincipalav";
             
             try
                 {
                     this.getGerenciadorFrames().exibeTela(path, dicionario);
                     this.getGerenciadorFrames().getFrame().setVisible(true);
                 }
             catch (ExcecaoLocal e)
                 {
                 TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
                         e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                 this.trataExcecaoMic(transacaoErro);
                 }

             } 
            }
    }	        
    	        
/**
 * Reloads this register's configuration and key set from the database and applies them. It returns
 * 0 on success and 1 when a configuration, object, local or non-local error occurs after the
 * configuration has been read. A failure while reading the configuration itself is not turned into
 * 1: it is rethrown as ExcecaoNaoLocal after a rollback.
 */
public int recarregaConfiguracao() throws ExcecaoNaoLocal 
	{

	ControladorPerifericos  control = this.getPerifericos();
	GerenciadorCMOSAv 		cmos       = (GerenciadorCMOSAv) control.getCmos();

	ConfComunicacao confFrame = this.getConfComunicacao();
	ConcentradorCadastrosComponente concentrador = this.getConcentradorCadastros();
	ConfPDV novaConfiguracao = null;	
	try { 
		concentrador.getCadastroBancoConfComponente().beginTransaction(6);
		// The new configuration is looked up by the current store code and component number, which
		// powerOn set from the printer.
		novaConfiguracao = (ConfPDV)concentrador.getCadastroComponentes().buscaConfComponenteLojaNumero(getConfiguracao().getCodigoLoja(),getConfiguracao().getNumeroComponente());
		concentrador.getCadastroBancoConfComponente().commitTransaction();
        } 
	catch (ExcecaoLocal e)
		{	
		try{ concentrador.getCadastroBancoConfComponente().rollbackTransaction(); }
		catch(ExcecaoLocal g){}
		throw new ExcecaoNaoLocal(e);
		}
	try
		{	
		// leitura de teclas
		ConfPDV configAtual = (ConfPDV)getConfiguracao();
		// The operations list is carried over from the current configuration to the new one rather
		// than reloaded.
		novaConfiguracao.setOperacoesSistema(configAtual.getOperacoesSistema());
		ConjuntoTecla novoConjuntoTeclas = new ConjuntoTecla();  


		{ 			
		Collection colecaoTeclas;
		try
			{
			this.getConcentradorCadastros().getCadastroBancoProdutos();
			this.getConcentradorCadastros().getCadastroTecla();
			this.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
			// All keys are read inside a transaction on the operations database; a failure rolls
			// back, ignores rollback errors, and is rethrown as ExcecaoNaoLocal, which the outer
			// catch turns into a return of 1.
			colecaoTeclas = this.getConcentradorCadastros().getCadastroTecla().busca();
			this.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
			}
		catch (ExcecaoLocal e)
			{
			try {this.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();}catch(ExcecaoLocal g){}
			throw new ExcecaoNaoLocal(e);
			}
	
		Object[] objetos = colecaoTeclas.toArray();			
	        for (int i = 0; i < objetos.length; i++)
	            {
	            try
	                { 
	                // A key already present raises ExcecaoObjetoJaExistente; that is rethrown as
	                // ExcecaoNaoLocal, so one duplicate key aborts the reload with 1 before
	                // anything is applied.
	                novoConjuntoTeclas.inclui((Tecla)objetos[i]);
			}
	            catch (ExcecaoObjetoJaExistente e)
	                {
	                System.out.println("inicCmosBD erro em conjuntoTeclas.inclui");
	                throw new ExcecaoNaoLocal(e);
	                }   
		}		
		}
		
		CSIDebug.println("___ RecarregaConfiguracao::recarregou teclas");

		CSIDebug.println("___ RecarregaConfiguracao::reinicializou os perifericos");

		// The new key set and configuration are installed only after every key loaded, so a failed
		// reload keeps the old ones. A failure in the keyboard reload below, however, comes after
		// both have already been replaced.
		this.setConjuntoTeclas(novoConjuntoTeclas);
		this.setConfiguracao(novaConfiguracao);

		CSIDebug.println("_________nova conf: "+novaConfiguracao.getConfPeriferico("TECLADO_PRINCIPAL"));
		// The keyboard takes its settings from the TECLADO_PRINCIPAL peripheral entry of the new
		// configuration, cast to ConfiguracaoTeclado.
		getPerifericos().getTeclado().carregaConfiguracao((ConfiguracaoTeclado)novaConfiguracao.getConfPeriferico("TECLADO_PRINCIPAL"));
		CSIDebug.println("___Recarregou as configuracoes de teclas OK___");
        this.getPerifericos().imprimeDisplayOperador("","");
		CSIDebug.println("___Recarregou as configuracoes de teclas OK___222222222");
		return 0;
		
		} 

	catch (ExcecaoConfiguracaoInvalida e)
		{
		CSIDebug.println("___NAO recarregou as configuracoes de teclas___");
		return 1;
		}
	catch (ExcecaoNaoLocal e)
		{
		CSIDebug.println("___NAO recarregou as configuracoes de teclas___");
		return 1;
		}
    catch (ExcecaoObjetoInexistente e)
        {
        return 1;
        }
    catch (ExcecaoLocal e)
        {
        return 1;
        }	
	}
/**
 * @param newAberturaRemota
 */
public synchronized void setAberturaRemota(boolean newAberturaRemota) 
	{
	this.aberturaRemota = newAberturaRemota;
	}
/**
 * @param newFechamentoZRemoto
 */
public synchronized void setFechamentoZRemoto(boolean newFechamentoZRemoto) 
	{
	this.fechamentoZRemoto = newFechamentoZRemoto;
	}

 
public void setFidelizacao(Fidelizacao novaFidelizacao) {
	fidelizacao = novaFidelizacao;
}
/**
 * @param sistema
 */
public void setInformacoesSistema(Sistema sistema) 
	{
	informacoesSistema = sistema;
	}

/**
 * Insere o valor do atributo simbolosMoedas.
 * 
 * @param novosSimbolos
 *            O valor de simbolosMoedas a ser inserido.
 */
     
public void setSimbolosMoedas(VetorString novosSimbolos) {
	simbolosMoedas = novosSimbolos;
}
/**
 * @param newThreadCommOff
 */
public synchronized void setThreadCommOff(boolean newThreadCommOff) 
	{
	threadCommOff = newThreadCommOff;
	}
/**
 * @param newThreadCommOn
 */
public synchronized void setThreadCommOn(boolean newThreadCommOn) 
	{
	threadCommOn = newThreadCommOn;
	}
/**
 * Insere o valor do atributo ValoresConversaoMoedas.
 * 
 * @param novosValores
 *            O valor de ValoresConversaoMoedas a ser inserido.
 */
     
public void setValoresConversaoMoedas(ListaCSIBigDecimal novosValores) {
	valoresConversaoMoedas = novosValores;
}
private void transfereEventosCmosLog() 
	{
	}
/**
 * Shows the error dialog for codigo first and then passes the record to the single-argument
 * overload.
 */
public final void trataExcecaoMic(TransacaoErro trans, String codigo)
	{
	this.trataExcecaoMic(codigo);
	this.trataExcecaoMic(trans);
	}
protected final int trataExcecaoProcessamentoOperacao(Throwable e) throws ExcecaoNaoLocal
	{
		
		System.out.println("Excecao:"+e.getClass().getName());
		//limpa a tela atual
		this.getPerifericos().limpaDisplay("Operador");
		if (e instanceof ExcecaoP2k) {
			//descobre a mensagem associada
			String complemento = null;
			String msgDisplay = "";
			if (((ExcecaoP2k)e).getComplemento() == null || ((ExcecaoP2k)e).getComplemento().equals("") ) {
				//não existe complemento
			} else {
				complemento = ((ExcecaoP2k)e).getComplemento();
				msgDisplay = ": " + complemento;
			}
			
			msgDisplay = Mensagens.getDescricao(((ExcecaoP2k)e).getMessage()) + msgDisplay;
			this.getPerifericos().imprimeDisplayOperador(msgDisplay,"",0,0);
			
		} else {
			//inesperada
			this.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_EXC_RUNTIME"),"",0,0);
			this.getPerifericos().imprimeDisplayOperador(e.getMessage(),"",1,0);
		}

		EventoTeclado ev = null;
		
		String tecla = "";
		
		// aguarda a tecla de retorno
		while(!tecla.equals("VOLTA")) {
			// Each read passes a one-element long array of 1 to leDados; events are read
			// repeatedly until the finalizing key is "VOLTA".
			ev = (EventoTeclado)this.getPerifericos().leDados(new long[]{1L});
			tecla = ev.getTeclaFinalizadora();
		}
		//limpa a tela atual
		this.getPerifericos().limpaDisplay("Operador");
		return -1;
	}
/**
 * Returns false without doing anything until powerOn has finished. Otherwise it runs the
 * superclass handling and, when the current state is an EstadoPDV, registers the next wait on the
 * dictionary field named by the state's display message. The text field for that wait is created
 * by reflection from the class name in the state's display mask. Exceptions from that registration
 * are only printed, and the superclass result is returned either way.
 */
protected final boolean trataFuncao(EventoTransicaoEstado evento)
throws ExcecaoPerifericos, ExcecaoNaoLocal	
	{
    
	if (!this.inicializado)
		{
		return false;
		}
    
	boolean retornoSuper = super.trataFuncao(evento);
	
	ParametrosEdicaoTeclado par = null;
	if ( (this.getPerifericos() != null) && (this.getPerifericos().getTeclado() != null))
		{
		par = this.getPerifericos().getTeclado().getParametros();
		}
		
	Estado estadoAtual = this.getStatus().getEstadoAtual();

	if (estadoAtual instanceof EstadoPDV)
		{
		try
			{
			getGerenciadorEventos().esperaEventoTrasicaoEstado(getDicionario().getConjuntoCampos().getCampo(
					((EstadoPDV)estadoAtual).getMensagemDisplay()),
					(JTextField)Classe.instanceClass(((EstadoPDV)estadoAtual).getMascaraDisplay(),null));
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		}		
	
	return retornoSuper;
	}
/**
 * Exibe a mensagem de erro correspondente ao codigo informado.
 *
 * @param codigo C'digo da mensagem de erro a ser exibida.
 */
public final void trataExcecaoMic(String codigo)
	{
	// A null or empty code becomes ERRO_DADO_INVALIDO. The looked-up text is only logged; the
	// dialog shown by mostraMensagem as an error (type 2) looks the code up again.
	final String VAZIO = "";
		
 	// trata parametro nulo ou vazio
 	if ((codigo == null) || (codigo.equals(VAZIO))) 
        {
		CSIDebug.println("AV:: trataExcecaoMic(String) :: codigo de mensagem nulo ou vazio");
		codigo = "ERRO_DADO_INVALIDO";
        }

	MensagensAV mensagens = new MensagensAV();
	String       mensagemErro = mensagens.getMsg(codigo, "");
	GerenciadorFramesCSI gFrames = this.getGerenciadorFrames();
			    
    CSIDebug.println("AV:: trataExcecaoMic(String) :: codigo de erro = ["     + codigo       + "]");
    CSIDebug.println("AV:: trataExcecaoMic(String) :: mensagem de erro = ["   + mensagemErro + "]");

    this.mostraMensagem(2, codigo);
	
	}	

	/**
	 * Cache from a payment form key to its description, filled lazily by buscaDescricaoForma.
	 */
	private Hashtable cashFormaDescricao = new Hashtable();
	/** Mensagem contendo uma opcao padrao de retorno ao funcionamento prévio do sistema */
	private static final String VOLTA = "PDV264";
	private GerenciadorConsultaSerialNumber gerConsSN;
	private static final String TIMEOUT_CONSULTA = "TIMEOUT_CONSULTA";	private static final String IP_EP = "IP_EP";
	private static final String PORTA_EP = "PORTA_EP";
	private GerenciadorConsultaEstoque gerConsEstoque;
	private Servidor servidorConsultaTT;
    private InterfaceDataSourceGui clienteBuscaDados;
    private ClienteControleNumSerialAV clienteControleNumSerial;
    
    public static final byte TIPO_VENDA_ASSISTIDA = 2; 
       
	public String buscaDescricaoForma(Chave chave)
		throws ExcecaoNaoLocal 
		{
		String descricao;
		// The key must be a ChaveInteira: it is cast for the database lookup on a cache miss, and
		// any other Chave type throws ClassCastException there. The transaction, caching and
		// rollback follow the same pattern as buscaIdForma.
		descricao = (String) cashFormaDescricao.get(chave);
	
		if (descricao == null)
			{
			try
			{
			this.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			FormasRecebimento forma = (FormasRecebimento) 
				this.getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira) chave);
				
			
			descricao = forma.getDescricao();
			cashFormaDescricao.put(chave, descricao);
			
			this.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			} 
			catch (ExcecaoLocal e)
				{
				try {this.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch(ExcecaoLocal g){}
				throw new ExcecaoNaoLocal(e);
				}
			catch (ExcecaoNaoLocal e)
				{
				try {this.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch(ExcecaoLocal g){}
				throw e;
				}
	
			}
		
	
		return descricao;
	}
	
/**
 * Metodo que sera utilizado para a realizacao da consulta dos valores de acrescimo e desconto 
 * correspondentes ao número de série de um equipamento.
 *
 * @param msg mensagem de consulta.
 *
 * @return resposta a consulta dos valores correspondentes ao número de série.
 */
public MensagemRespostaSerialNumber consultaSerialNumber(MensagemSerialNumber msg)
	throws
		BusyThreadException,
		InvalidExecutorException,
		ProcessException,
		TimeoutException {
	    // The manager is null when its construction failed in the constructor; the call then logs
	    // the fact and returns null instead of a response.
	    if (this.gerConsSN != null) {
		    return this.gerConsSN.consultaSerialNumber(msg);
	    }
	    CSIDebug.println("PDV :: consultaSerialNumber -> GerenciadorConsultaSerialNumber == null");
	    return null;
	}
    /**
 * Obtem o valor do atributo gerConsSN.
 * 
 * @return O valor de gerConsSN.
 */
         
public GerenciadorConsultaSerialNumber getGerenciadorConsultaSerialNumber() {
	return gerConsSN;
}

/**
 * Metodo que sera utilizado para a realizacao da consulta de estoque.
 *
 * @param msg mensagem de consulta.
 *
 * @return resposta a consulta de estoque.
 */
public MensagemRespostaEstoque consultaEstoque(MensagemEstoque msg)
	throws
		BusyThreadException,
		InvalidExecutorException,
		ProcessException,
		TimeoutException {
	    // Returns null without logging when the stock manager was not created.
	    if (this.gerConsEstoque != null) {
		    return this.gerConsEstoque.consultaEstoque(msg);
	    }
	    return null;
	}
    /**
 * Obtem o valor do atributo gerConsEstoque.
 * 
 * @return O valor de gerConsEstoque.
 */
         
public GerenciadorConsultaEstoque getGerenciadorConsultaEstoque() {
	return gerConsEstoque;
}



    /**
     * Cria um servidor para comunicacao de consultas do terminal de vendas
     *   
     */
    private void criaServidorConsultaTT() throws Exception
        {
        Servico                      servicoLocal        = null;
        int maxConServ = 0;
        
        try
            {
            String idServico = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
			
            try
                {
                // A non-numeric MAX_CON_SERV_CONS falls back to 1 connection; a numeric value such
                // as 5 is used as given.
                maxConServ = Integer.parseInt(ParametrosGeraisPDV.getDescricao("MAX_CON_SERV_CONS"));
                }
            catch (NumberFormatException e)
                {
                maxConServ = 1;
                }
            
            CSIDebug.println("PDV :: criaServidorConsultaTT :: Num max de conexoes do servidor de consulta = " + maxConServ,3);

            // Obtem o endereco de comunicacao do servidor de consulta
            String endServidor = InetAddress.getLocalHost().getHostAddress();
            Host hostLocal     = new Host(endServidor);

            CSIDebug.println("PDV :: criaServidorConsultaTT :: Endereco do servidor de consulta = " + endServidor,3);
            CSIDebug.println("PDV :: criaServidorConsultaTT :: Identificador(porta) do servidor de consulta = " + idServico,3);

            servicoLocal = new Servico(hostLocal,idServico);
		
            this.servidorConsultaTT = GerenciadorDeAcesso.getInstanciaServidor("TCP/IP", servicoLocal, new TratadorConsultasTiraTeima(this), maxConServ); 

            
            }
        catch (Exception e)
            {
            CSIDebug.println("PDV :: criaServidorConsultaTT :: Servidor de consulta TT nao inicializado.",3);
            throw e;
            }
        }

  /**
   * Obtem o valor do atributo clienteBuscaDados.
   *
   * @return O valor de clienteBuscaDados.
   */

public InterfaceDataSourceGui getClienteBuscaDados()
{
    return clienteBuscaDados;
}
public void setClienteBuscaDados(InterfaceDataSourceGui newClienteBuscaDados)
{
    clienteBuscaDados = newClienteBuscaDados;
}
    
private CSIMessageManager messageManager;

public CSIMessageManager getMessageManager()
	{
	return messageManager;
	}

/**
 * Delegates to the order query manager. If that manager could not be created, the getter returns
 * null and this call throws NullPointerException.
 */
public long getProximoNumeroPedido()
throws ExcecaoLocal
    {
    long numeroPedido = 0;
    
    numeroPedido = getGerenciadorConsultaPedido().getProximoNumeroPedido();
    
    return numeroPedido;
    }

public CSIHashMap consultaEstoque(MensagemRequisicaoEstoqueAV msg)
throws ExcecaoLocal {
    CSIHashMap tabelaEstoque = null;
    // Returns null when the stock query manager was not created in the constructor; callers cannot
    // tell that case apart from an empty answer unless they check the manager.
    if (this.gerenciadorConsultasEstoque != null) {
	    tabelaEstoque = this.gerenciadorConsultasEstoque.consultaEstoque(msg);
    }
    return tabelaEstoque;
}
/**
* Obtem o valor do atributo gerenciadorConsultasEstoque.
* 
* @return O valor de gerenciadorConsultasEstoque.
*/
    
public GerenciadorConsultasEstoque getGerenciadorConsultasEstoque() {
return gerenciadorConsultasEstoque;
}

/**
 * Creates the serial-number control client on first use, from the FTP host of the communication
 * configuration and the PORTA_SERVER_SERIAL parameter. An invalid parameter is reported and null
 * is returned, leaving the field null so the next call tries again.
 */
private ClienteControleNumSerialAV getClienteControleNumSerial() 
    {    	
        if(clienteControleNumSerial == null )
    	{
        String endServidor = this.getConfComunicacao().getHostFTP();
        String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVER_SERIAL");
        try {
            clienteControleNumSerial = new ClienteControleNumSerialAV(endServidor, porta);
        } catch (ExcecaoParametroInvalido e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                new ExcecaoDadoInvalido(),this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                this.trataExcecaoMic(transacaoErro);
        }
    	}	
    	return clienteControleNumSerial;
    }
          
   private GerenciadorConsultasInfoPedidos gerenciadorConsultaPedidos;
   private static final String IP_SERVER_CONSULTA_PEDIDO = 
   		"IP_SERVER_CONSULTA_PEDIDO";
       
       /**
	    * Obtem o gerenciador de consultas de informacoes pedido
	    *
	    * @return O valor do atributo
	    */
	   public GerenciadorConsultasInfoPedidos getGerenciadorConsultaPedido(){ 
        	if (gerenciadorConsultaPedidos == null)
        		{
        		String endServidor = ParametrosGeraisPDV.getDescricao(IP_SERVER_CONSULTA_PEDIDO);
				String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVER_CONSULTA_PEDIDO");
				CSIDebug.println("AV::getGerenciadorConsultaPedido() -> endServidor = <" + endServidor + ">  porta = <" + porta + ">");
				try {
			    	gerenciadorConsultaPedidos = new GerenciadorConsultasInfoPedidos(endServidor, porta);
				} catch (ExcecaoParametroInvalido e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                                    new ExcecaoDadoInvalido(),this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                    this.trataExcecaoMic(transacaoErro); 
				}
				
			}
			return gerenciadorConsultaPedidos;
	   }
	
	/**
	 * Exibe a mensagem correspondente ao codigo informado.
	 */

	public int mostraMensagem(int tipoMensagem, String codigo)
		{
		int 		 retorno 	  = 0;
		MensagensAV mensagens = new MensagensAV();
		String	 mensagem  = mensagens.getMsg(codigo, "");

		retorno = mostraMensagemTela(tipoMensagem,mensagem);
		
		return retorno;
		}


	/**
	 * Mostra mensagem na tela.
	 */

	public int mostraMensagemTela(int tipoMsg, String mensagem)
		{
		int 		 retorno   	      = 0;
		MensagensAV mensagens        = new MensagensAV();
		String	 titulo    	      = "";
		String       labelBtOk    = mensagens.getMsg("MSG_BT_OK", "");
		String       labelBtCancel= mensagens.getMsg("MSG_BT_CANCELA", "");
		
		
		// 0 simples, 1 alerta, 2 erro, 3 confirmacao, 4 pergunta
		switch (tipoMsg)
			{
			case 0:
				{
				retorno = getMessageManager().mostraMensagem(mensagem);
				break;
				}
			case 1:
				{
				 titulo  = mensagens.getMsg("TIT_MSG_ALERTA", "");
				 retorno = getMessageManager().mostraMensagemAlerta(mensagem, titulo, labelBtOk);
				break;
				}
			case 2:
				{
			    titulo  = mensagens.getMsg("MSG_TIT_ERR", "");
			    retorno = getMessageManager().mostraMensagemErro(mensagem, titulo, labelBtOk);
			    break;
				}
			case 3:
				{
				titulo  = mensagens.getMsg("TIT_MSG_CONF", "");
				retorno = getMessageManager().mostraMensagemConfirmacao(mensagem, titulo, labelBtOk, labelBtCancel);
				break;
				}
			case 4:
				{
				titulo  = mensagens.getMsg("TIT_MSG_PERGUNTA", "");
				retorno = getMessageManager().mostraMensagemPergunta(mensagem, titulo, labelBtOk, labelBtCancel);
				break;
				}
			default:
				{
			    break;
				}	
			}
		return retorno;
		}
	/**
	 * Metodo que sera utilizado para a realizacao da consulta da transacao de venda
	 * de um CF.
	 *
	 * @param msg mensagem de consulta.
	 *
	 * @return resposta a consulta sobre dados de uma transacao de venda
	 */
	public MensagemRespostaTransacaoVenda consultaTransacaoVenda(MensagemTransacaoVenda msg)
		throws
			BusyThreadException,
			InvalidExecutorException,
			ProcessException,
			TimeoutException {    	
			    // Returns null when the transaction query manager was not created, for example
			    // when an earlier step in the constructor's communication block failed.
			    if (this.gerConsTransacao != null) {
				    return this.gerConsTransacao.consultaTransacaoVenda(msg);
			    }
			    return null;
			}
	    /**
	 * Obtem o valor do atributo gerConsTransacao.
	 * 
	 * @return O valor de gerConsTransacao.
	 */
	         
	public GerenciadorConsultaTransacao getGerenciadorConsultaTransacao() {
		return gerConsTransacao;
	}
	private GerenciadorConsultaTransacao gerConsTransacao;
	/**
	 * Keys read from ParametrosUploadTransacao to reach the upload server.
	 */
	private static final String IP_TRANSACOES = "IP";
	private static final String PORTA_TRANSACOES = "PORTA";

	/**
	 * Sincroniza os acumuladores, tipos de pagamento e tribucatos fiscais aceitos entre a impressora
	 * e o sistema.
	 */
	private final void sincronizaImpressora(){
	
		ControladorPerifericos  control = this.getPerifericos();
		Collection colecaoPercs = null;
		Collection colecaoFormas = null;
		String tributacaoValida = "";

		try {
			// Both collections are read in one transaction on the product database; on failure the
			// error is reported and the transaction rolled back, and both collections are left
			// null.
			this.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			colecaoPercs = this.getConcentradorCadastros().getCadastroPercentuais().busca();
			colecaoFormas = this.getConcentradorCadastros().getCadastroFormasRecebimento().busca();
			this.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoP2k e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,
                            this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),
                            getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro, MensagensPDV.getDescricao(ERRO_SINC_IMPR));
			try {
                this.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                } 
            catch(ExcecaoLocal g){}
		}	
		
		Iterator iterator = colecaoPercs.iterator();
		// Cria um array com a descricao das aliquotas e sua posicao respectiva no array de percentuais
		int tam = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA.length;
		// The arrays hold every database percentage first, then every printer tax situation with a
		// zero rate. For example, 3 percentages and 2 situations give 5 entries, indexes 0 to 2
		// from the database and 3 to 4 from the printer list.
		String[] descTributacoes = new String[colecaoPercs.size() + tam];
		CSIBigDecimal[] valTributacoes = new CSIBigDecimal[colecaoPercs.size() + tam];
		int cont = 0;
	   
		while (iterator.hasNext()) {
			PercentualImpostoComCodigo perc = (PercentualImpostoComCodigo) iterator.next();
			descTributacoes[cont] = perc.getChaveString();
			valTributacoes[cont] = perc.getPercentual().getPercentual();
		    cont++;
		} 
		// Inclui no array as situacoes tributarias da impressora, com valor zero
		for (int i = 0; i < tam; i++) {
			descTributacoes[cont] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[i];
			valTributacoes[cont] = CSIBigDecimal.getZero();
			cont++;
		}
	 	
		// Seta os tributos que são aceitos
		String[] tributacoes = new String[0];
		try {
			// Stays an empty array when the printer call throws, which sends the code below to its
			// else branch.
			tributacoes = control.getGerenciadorImpressora().sincronizaTabelaTributacoes(descTributacoes,valTributacoes);
		} catch (ExcecaoErroFiscal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro);
		
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_SINC_TRIBUTOS"));
			} catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                ex,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                this.trataExcecaoMic(transacaoErro2);
			}
		} catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro);
		}

		// Filtra a situacao dos tributos aceitos pela impressora
		String[] codigosAliquotas = new String[descTributacoes.length - tributacoes.length];
		
		int m = 0;
		boolean pertence = false;
		if (tributacoes.length > 0) {
			for (int j = 0; j < descTributacoes.length; j++) {
				pertence = false;
				
				for (int l = 0; l < tributacoes.length; l++) {
					if (descTributacoes[j].equals(tributacoes[l])) {
						pertence = true;
						break;
					}
				}
				
				if (!pertence) {
					codigosAliquotas[m] = descTributacoes[j];
					m++;
					pertence = false;
				}
			}
		// The shared index k only advances while desc[0] matches the returned entries in order, so
		// the outer loop never gets past j = 0 with work left. The result is desc[0] as soon as
		// some returned entry differs from it, and "" when every returned entry equals desc[0].
		// For example, with desc = [A, B, C]: [B] gives A, [A, B] gives A, and [A] gives "".
		int k = 0;
		
		for (int j = 0; j<descTributacoes.length; j++) {
				while (k < tributacoes.length) {
					if (!descTributacoes[j].equals(tributacoes[k])) {
						tributacaoValida = descTributacoes[j];
						k = tributacoes.length;
						j = descTributacoes.length;
					} else {
						k++;
					}
				}
			}
		} else {
			// With nothing returned by the printer, every description counts as valid and the
			// first one is chosen.
			tributacaoValida = descTributacoes[0];
			codigosAliquotas = descTributacoes;
		}
		// Obtém a cmos do terminal.
		GerenciadorCMOSAv cmos = (GerenciadorCMOSAv)this.getPerifericos().getCmos();
		String[] anfs = new String[0];
		// Asks the printer to reconcile the non-fiscal accumulator names; as with the taxes, the
		// names it returns are treated as invalid.
		String[] acumuladores = AcumuladoresNaoFiscais.getDescricoes();
		try{
			anfs = control.getGerenciadorImpressora().sincronizaTabelaANFs(acumuladores);

		} catch (ExcecaoErroFiscal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro);
			
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_SINC_ANF"));
			} catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                ex,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                this.trataExcecaoMic(transacaoErro2);
			}
		} catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro);
		}
		// Filtra os acumuladores validos
		String[] acumuladoresValidos = new String[acumuladores.length - anfs.length];
		if (anfs.length > 0) {
			int o = 0;
			
			for (int j = 0; j < acumuladores.length; j++) {
				pertence = false;
				
				for (int l = 0; l < anfs.length; l++) {
					if (acumuladores[j].equals(anfs[l])) {
						CSIDebug.println("PDV :: sincronizaImpresora() :: Acumulador fiscal invalido = " + anfs[l],3);
						pertence = true;
						break;
					}
				}
				
				if (!pertence) {
					CSIDebug.println("PDV :: sincronizaImpresora() :: Acumulador fiscal valido = " + acumuladores[j],3);
					acumuladoresValidos[o] = acumuladores[j];
					o++;
					pertence = false;
				}
			}
		} else {
			acumuladoresValidos = acumuladores;
		}
		// Sincroniza a tabela de pagamentos
		String[] pagamentos = new String[0];
		iterator = colecaoFormas.iterator();
		int tamanhoFormaRec = colecaoFormas.size();	
		// A non-empty COMPROVANTE parameter adds one more payment name after the database forms,
		// with its receipt flag left false.
		String formaComprovante = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		
		if (!formaComprovante.equals("")) {
			tamanhoFormaRec ++;
		}
				
		String[] formaRec = new String[tamanhoFormaRec];
		boolean[] emiteComprovante = new boolean[formaRec.length];
		int cont1 = 0;

		while (iterator.hasNext()) {
			FormasRecebimento forma = (FormasRecebimento)iterator.next();
			// Only the CHEQUE-PRE and CONVENIO forms are flagged to issue a receipt. For example,
			// forms [DINHEIRO, CONVENIO] plus COMPROVANTE "X" give names [DINHEIRO, CONVENIO, X]
			// and flags [false, true, false].
			if (forma.getIdForma().equals("CHEQUE-PRE") || forma.getIdForma().equals("CONVENIO")) {
				emiteComprovante[cont1] = true;
			}
			formaRec[cont1++] = forma.getIdForma();
		} 
		if (!formaComprovante.equals("")) {
			formaRec[cont1] = formaComprovante;
		}
		try {
			pagamentos = control.getGerenciadorImpressora().sincronizaTabelaPagamentos(formaRec,emiteComprovante);
		} catch (ExcecaoErroFiscal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro);
			
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_SINC_PAGTOS"));
			} catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                ex,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
                this.trataExcecaoMic(transacaoErro2);
			}
			
		} catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro);
		}
		// Atualiza a cmos com os tributos e acumuladores validos
		try {
			// The CMOS stores a single tax code and the filtered accumulators; the payment list
			// returned by the printer is not stored here.
			cmos.setTributacaoValida(tributacaoValida);
			cmos.setAcumuladoresValidos(acumuladoresValidos);
		} catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                            e,this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro);
		}
	}
        /**
     * Método público usado para o disparo da tela de confirmação do programa.
     *
     * @return resultado: true - confirmado, false - não confirmado
     */
    public final boolean confirmaOperacao(String mensagem)
        {
        int retornoTela    = 0;
        
        retornoTela = this.mostraMensagem(3, mensagem);
        CSIDebug.println( "MicConfirmaOperacao:: processa - retorno = " + retornoTela);
        
        if (retornoTela == 0)
            {
            return true;
            }
        else if (retornoTela == 1)
            {
            return false;
            }
        else
            {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                            new ExcecaoLocal("Dado inválido"),this.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(),getConfiguracao().getNumeroComponente(),getConfiguracao().getCodigoLoja());
            this.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
            }
            
        return false;
        }
}
