/*
 * Abstract base for the sales-assistant screens, which drives their setup, toolbar, constants, key
 * handling and error routing. play() runs inicializaTelaAV, which walks the subclass's
 * getFieldsSub() array. It binds input beans to this object and clears them, takes the frame and
 * toolbar it finds, loads the common and subclass constants, and then calls the subclass's
 * internationalization and control hooks. Toolbar buttons and key presses become event codes sent
 * through the input interface's event mapper, or calls to the abstract hooks. Errors go through a
 * ProcessadorExcecoes built lazily from the loaded constants and the AssistenteVendas held by the
 * input interface.
 */
package com.fensaro.components.av.gui.genericComponents;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.telaPromocoes.EntradaTelaPromocoes;
import com.fensaro.components.av.gui.telaPromocoes.SaidaTelaPromocoes;
import com.fensaro.components.av.gui.telaPromocoes.TelaPromocoes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.exceptions.processador.ProcessadorExcecoes;
import com.fensaro.services.exceptions.processador.ProcessadorExcecoesListener;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIStatusToolBar;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.gui.util.CalendarWidget;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

 public abstract class CSIGuiAssistenteVendas 
implements ProcessadorExcecoesListener,
BeanErrorManagerListener  {
	/**
	 * Created on the first addAVGuiListener call, so it stays null until a listener is added.
	 */
	private Vector listenersAVGui;
	/**
	 * Filled by carregaConstantes; while null, getProcessadorExcecoes loads it before reading the
	 * dialog texts.
	 */
	private ColecaoConstante constantes = null;

	/**
	 * Assigned by inicializaTelaAV from the subclass fields or by setFramePrincipal, which rejects
	 * null.
	 */
	private CSIFrame framePrincipal = null;
	private CSIStatusToolBar barraFerramentas = null;
	private AVMapeadorEventos mapeador = null;
	/**
	 * Returned by getSessaoComponente only when no input interface is set.
	 */
	private SessaoComponente sessaoComponente = null;
	private InterfaceInternacionalizacao interfaceInternacionalizacao = null;
	private CSIMessageManager messageManager = null;
	
	private InterfaceEntradaDadosTela intEntrada = null;
	private InterfaceSaidaDadosTela intSaida = null;
	

	/**
	 * Count of the fixed common codes that carregaConstantes writes at indexes 0 to 35. It must
	 * match those assignments: a smaller value would overwrite subclass codes or overflow the
	 * array when no subclass codes are given.
	 */
	private static final int QTDE_CONSTANTES = 36;
	
	public final static String CODIGO_LA_BO_CANCELA = "LA_BT_CANCELA";
	public static final String CODIGO_LA_BO_LIMPA = "LA_BT_LIMPA";
	public static final String CODIGO_LA_BO_SIM = "LA_BT_SIM";
	public static final String CODIGO_LA_BO_NAO = "LA_BT_NAO";
	public static final String CODIGO_LA_BO_OK = "LA_BT_OK";
	public static final String CODIGO_LA_BO_SAIR = "LA_BT_SAIR";
	public static final String CODIGO_LA_BO_SALVAR_TEMP = "LA_BT_SALVAR_TEMP";
	public static final String CODIGO_LA_BO_AJUDA = "LA_BT_AJUDA";
	public static final String CODIGO_LA_BO_FECHAR = "LA_BT_FECHAR";
	public static final String CODIGO_TC_CANCELA = "TC_AV_CANCELA";
	public static final String CODIGO_TC_LIMPA = "TC_AV_LIMPA";
	public static final String CODIGO_TC_SALVAR_TEMP = "TC_AV_SALVAR_TEMP";
	
	public static final String MSG_ERR_COMUNICACAO = "MSG_ERR_COMUNICACAO";
	public static final String MSG_ERR_PROCESSAMENTO_TRANSACAO = "MSG_ERR_PROCESSAMENTO_TRANSACAO";
	public static final String MSG_ERRO_CONSTANTES = "MSG_ERRO_CONSTANTES";
	public static final String TIT_MSG_ERRO = "TIT_MSG_ERRO";
	public static final String TIT_MSG_CONF = "TIT_MSG_CONF";
	public static final String TIT_MSG_PERGUNTA = "TIT_MSG_PERGUNTA";
	public static final String TIT_MSG_ALERTA = "TIT_MSG_ALERTA";
	public static final String MSG_ERR_ACESSO_BD = "MSG_ERR_ACESSO_BD";
	public static final String MSG_ERR_GRAVE = "MSG_ERR_GRAVE";
	public static final String DESC_PAGAMENTO_MULTIPLO = "DESC_PAGAMENTO_MULTIPLO";
	public static final String MSG_ERRO_HANDLE_EXCEPTION = "MSG_ERRO_HANDLE_EXCEPTION";
	public static final String MSG_ERRO_PROG = "MSG_ERRO_PROG";
	public static final String ERRO_ACESSO_CONSTANTES = "Inconsistent constant set. Please contact technical support and inform the code listed above";
	
	/**
	 * Image file names are appended to getUrlImagens(); each tool has an enabled image and a
	 * disabled one (the name with a trailing 2).
	 */
	private static final String arqSalvarTemp = "gravar.gif";
	private static final String arqSalvarTempDes = "gravar2.gif";
	
	private static final String arqCalculadora = "calculadora.gif";
	private static final String arqCalculadoraDes = "calculadora2.gif";
	
	private static final String arqCalendario = "calendario.GIF";
	private static final String arqCalendarioDes = "calendario2.GIF";
	
	private static final String arqSair = "stop.GIF";
	private static final String arqSairDes = "stop2.GIF";
	
	private static final String arqImprimir = "imprimir.gif";
	private static final String arqImprimirDes = "imprimir2.gif";
	
	private static final String arqPromocoes = "produtos.GIF";
	private static final String arqPromocoesDes = "produtos2.GIF";
	
	/**
	 * These tooltip codes are among the common codes loaded at indexes 30 to 35, so busca can
	 * resolve them once constants are loaded.
	 */
	private static final String TOOLTIP_SALVAR_TEMP = "TOOLTIP_SALVAR_TEMP";
	private static final String TOOLTIP_CALC = "TOOLTIP_CALC";
	private static final String TOOLTIP_CALENDARIO = "TOOLTIP_CALENDARIO";
	private static final String TOOLTIP_SAIR = "TOOLTIP_SAIR";
	private static final String TOOLTIP_IMP = "TOOLTIP_IMP";
	private static final String TOOLTIP_PROM = "TOOLTIP_PROM";
	
	private boolean telaInicializada; 
	
	/**
	 * Built on first use by getProcessadorExcecoes and reused afterwards.
	 */
	private ProcessadorExcecoes processadorExcecoes;

	/**
	 * With this constructor intEntrada stays null until setIntEntrada is called, and getMapeador,
	 * getUrlImagens and getMessageManager dereference it.
	 */
	public CSIGuiAssistenteVendas(){}
	
	public CSIGuiAssistenteVendas(InterfaceEntradaDadosTela pIntEntrada, 
			InterfaceSaidaDadosTela pIntSaida) 
		throws ExcecaoDadoInvalido
	{
		// The input interface is required; the output interface may be null.
		if(pIntEntrada == null) throw new ExcecaoDadoInvalido();
		telaInicializada = false;
		setIntEntrada(pIntEntrada);
		setIntSaida(pIntSaida);
	}
	
	/**
	 * Null listeners are ignored; the same listener added twice is stored twice.
	 */
	public void addAVGuiListener(AVGuiListener auxAVGuiListener){
		if(listenersAVGui == null)
			listenersAVGui = new Vector();
		
		if (auxAVGuiListener != null)
			listenersAVGui.addElement(auxAVGuiListener);
	}
	
	/**
	 * Requires the toolbar (from inicializaTelaAV or setBarra) and the constants to be in place,
	 * since every button looks up its tooltip. A missing toolbar is reported as a programming
	 * abend through trataExcecao.
	 */
	public void addBarraFeramentas(AVStatusToolBarConfig infoStatusToolBar ){
		
		int auxFerramentas;
		
		if(getBarra() == null)
			trataExcecao(	new ExcecaoTelaAbend(MSG_ERRO_PROG),
							2);
		
		// Each element is an Integer tool code. Codes outside 0 to 5 fall through the switch and
		// add nothing, and buttons appear in list order: [3, 5] adds exit and then promotions.
		for ( int i= 0 ; i < infoStatusToolBar.getFerramentas().size() ; i++ ){
			
			auxFerramentas = ((Integer)infoStatusToolBar.getFerramentas().elementAt(i)).intValue();
			
			try {
				// Each tool code adds its button (enabled and disabled image) to the toolbar
				switch(auxFerramentas){
					case 0:
						
						getBarra().adicionarToolButton(	getUrlImagens() + arqSalvarTemp,
								getUrlImagens() + arqSalvarTempDes,
								getConstantes().busca(TOOLTIP_SALVAR_TEMP),
								criarSalvarTemp());
						
						break;
					case 1:
						
						getBarra().adicionarToolButton(	getUrlImagens() + arqCalculadora,
								getUrlImagens() + arqCalculadoraDes,
								getConstantes().busca(TOOLTIP_CALC),
								criarCalculadora());
						
						break;
					case 2:
						
						getBarra().adicionarToolButton(	getUrlImagens() + arqCalendario,
								getUrlImagens() + arqCalendarioDes,
								getConstantes().busca(TOOLTIP_CALENDARIO),
								criarCalendario());
						
						break;
					case 3:
						
						getBarra().adicionarToolButton(	getUrlImagens() + arqSair,
								getUrlImagens() + arqSairDes,
								getConstantes().busca(TOOLTIP_SAIR),
								criarSair());
						
						break;
					case 4:
						
						getBarra().adicionarToolButton(	getUrlImagens() + arqImprimir,
								getUrlImagens() + arqImprimirDes,
								getConstantes().busca(TOOLTIP_IMP),
								criarImprimir());
						
						break;
					case 5:
						
						getBarra().adicionarToolButton(	getUrlImagens() + arqPromocoes,
								getUrlImagens() + arqPromocoesDes,
								getConstantes().busca(TOOLTIP_PROM),
								criarTelaPromocoes());
						
						break;
				}
			} catch (ExcecaoObjetoInexistente e) {
				// A tooltip code missing from the constants is reported with MSG_ERRO_CONSTANTES,
				// and the loop goes on with the next tool.
				trataExcecao(
						new ExcecaoTelaAbend(MSG_ERRO_CONSTANTES, e),
						2);
			}
				
		}
	}
	
	private void addComponentsListener() {
	}

	/**
	 * Returns the negation of getAtivaEnter() of the input bean that has focus, or true when no
	 * input bean has focus. If several report focus, the last one in the array decides.
	 * notifyKeyPress calls trataEnter only when this returns true.
	 */
	public boolean ativaEnter(){
		
		 Object[] o = getFieldsSub();
		 boolean retorno = true;
		 
		 for(int i = 0;i < o.length;i++){
			 if(o[i] instanceof InterfaceControleBeansEntrada){
				 InterfaceControleBeansEntrada intControle = (InterfaceControleBeansEntrada)o[i];
				 if( intControle.hasFocus() )
					 retorno = !intControle.getAtivaEnter();
			 }
		 }
		 
		 return retorno;
	}

	/**
	 * Builds one lookup array with the 36 common codes first and the subclass codes after them.
	 * Two subclass codes give an array of 38, with those codes at 36 and 37. Null or empty input
	 * gives just the 36. If the lookup throws, the error is printed and the previous constants
	 * stay in place.
	 */
	private void carregaConstantes(String[] codigos) {
		
		String[] todosCodigos = null;
		
		// The first QTDE_CONSTANTES positions hold the common codes; the subclass codes follow them
		if((codigos == null) || (codigos.length == 0)){
			CSIDebug.println("CSIGuiAssistenteVendas:carregaConstantes:codigos nulo ou tamanho zero");
			todosCodigos = new String[QTDE_CONSTANTES];
		}else{
			todosCodigos = new String[codigos.length + QTDE_CONSTANTES];
			CSIDebug.println("CSIGuiAssistenteVendas:carregaConstantes:codigos diferente de nulo ou zero = " + codigos.length + QTDE_CONSTANTES);
			for (int i = QTDE_CONSTANTES; i < codigos.length + QTDE_CONSTANTES; i++){
					todosCodigos[i] = codigos[i-QTDE_CONSTANTES];	
			}
		}
		
		CSIDebug.println("CSIGuiAssistenteVendas:carregaConstantes:tamanho de todosCodigos = " + todosCodigos.length);
		
		todosCodigos[0] = "LA_BT_CANCELA";
		todosCodigos[1] = "LA_BT_LIMPA";
		todosCodigos[2] = "LA_BT_NAO";
		todosCodigos[3] = "LA_BT_OK";
		todosCodigos[4] = "LA_BT_SAIR";
		todosCodigos[5] = "LA_BT_SALVAR_TEMP";
		todosCodigos[6] = "LA_BT_SIM";
		todosCodigos[7] = "TC_AV_CANCELA";
		todosCodigos[8] = "TC_AV_LIMPA";
		todosCodigos[9] = "TC_AV_SALVAR_TEMP";
		todosCodigos[10] = "MSG_ERR_COMUNICACAO";
		todosCodigos[11] = "LA_BT_AJUDA";
		todosCodigos[12] = "MSG_ERR_PROCESSAMENTO_TRANSACAO";
		todosCodigos[13] = "TIT_MSG_ALERTA";
		todosCodigos[14] = "TIT_MSG_CONF";
		todosCodigos[15] = "TIT_MSG_ERRO";
		todosCodigos[16] = "TIT_MSG_PERGUNTA";
		todosCodigos[17] = "MSG_ERR_ACESSO_BD";
		todosCodigos[18] = "MSG_ERR_GRAVE";
		todosCodigos[19] = "DESC_ENTREGA_RETIRA";
		todosCodigos[20] = "DESC_PAGAMENTO_MULTIPLO";
		todosCodigos[21] = "EM_ELABORACAO";
		todosCodigos[22] = "LIBERADO_CAIXA";
		todosCodigos[23] = "PENDENTE_CHEQUE";
		todosCodigos[24] = "PENDENTE_APROVACAO_CREDITO";
		todosCodigos[25] = "CANCELADO";
		todosCodigos[26] = "PAGO";
		todosCodigos[27] = MSG_ERRO_HANDLE_EXCEPTION;
		todosCodigos[28] = MSG_ERRO_PROG;
		todosCodigos[29] = MSG_ERRO_CONSTANTES;
		todosCodigos[30] = TOOLTIP_SALVAR_TEMP;
		todosCodigos[31] = TOOLTIP_CALC;
		todosCodigos[32] = TOOLTIP_CALENDARIO;
		todosCodigos[33] = TOOLTIP_SAIR;
		todosCodigos[34] = TOOLTIP_IMP;
		todosCodigos[35] = TOOLTIP_PROM;

		try {
			// The whole code array is resolved in one call, using the current session, and the
			// result replaces the stored constants.
			ColecaoConstante cte = getInterfaceInternacionalizacao().getMsgs(27, todosCodigos, getSessaoComponente());
			setConstantes(cte);
		} catch (Exception e) { 
			System.out.println("Erro acesso das constantes");
			e.printStackTrace();
		}

	}
	
	/**
	 * Makes the frame the message manager's executor, so message dialogs are raised for it; a null
	 * frame is rejected.
	 */
	private void createMsg(JFrame value)
		throws ExcecaoDadoInvalido
	{
		if(value == null) throw new ExcecaoDadoInvalido();
		getIntEntrada().getMessageManager().setExecutorMsg(value);
		
	}
	
	private ActionListener criarCalculadora(){
		
		ActionListener acao = null;
		
		return acao;
	}
	
	/**
	 * Each click creates a new CalendarWidget.
	 */
	private ActionListener criarCalendario(){
		
		ActionListener acao = null;
		acao = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				new CalendarWidget();
			}
		};
		
		return acao;
	}
	
	private ActionListener criarImprimir(){
		
		ActionListener acao = null;
		acao = new CSIGuiAssistenteVendasClosure2();
		
		return acao;
	}
	
	/**
	 * The exit button sends EV_ABEND_PEDIDO through notificaEvento, so it has no effect when no
	 * event mapper is available.
	 */
	private ActionListener criarSair(){
		
		ActionListener acao = null;
		acao = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				notificaEvento("EV_ABEND_PEDIDO");
			}
		};
		
		return acao;
	}
	
	/**
	 * The temporary-save button sends EV_SALVA_PEDIDO_TEMPORARIO through the same event path.
	 */
	private ActionListener criarSalvarTemp(){
		
		ActionListener acao = null;
		acao = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				notificaEvento("EV_SALVA_PEDIDO_TEMPORARIO");
			}
		};
		
		return acao;
	}
	
	/**
	 * Each click builds a new promotions screen from the AssistenteVendas of the input interface.
	 * It makes that screen's own promotions frame its main frame before play(). Any exception is
	 * only logged, so a failed click leaves the current screen unchanged.
	 */
	private ActionListener criarTelaPromocoes(){

		ActionListener acao = null;
		acao = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				try {
					CSIDebug.println("CSIGuiASSistenteVendas:: criarTelaPromocoes -> inicio");
					
					EntradaTelaPromocoes entrada =
						new EntradaTelaPromocoes(getIntEntrada().getAV());
					SaidaTelaPromocoes saida = 
						new SaidaTelaPromocoes(getIntEntrada().getAV());
					TelaPromocoes aTelaPromocoes = new TelaPromocoes(entrada, saida);
					aTelaPromocoes.setFramePrincipal(aTelaPromocoes.getFramePromocoes());
					CSIDebug.println("CSIGuiASSistenteVendas:: criarTelaPromocoes -> antes de dar o play");
					aTelaPromocoes.play();
					CSIDebug.println("CSIGuiASSistenteVendas:: criarTelaPromocoes -> depois de dar o play");
				} catch (Exception e1) {
					CSIDebug.println("Criacao da tela de padroes falhou!!!");
				}
			}
		};
		
		return acao;
	}
	
	public CSIStatusToolBar getBarra() {
		return barraFerramentas;
	}

	public abstract String[] getCodigosConstantes();

	public ColecaoConstante getConstantes() {
		return constantes;
	}

	public abstract Object[] getFieldsSub();
	
	public CSIFrame getFramePrincipal() {
		return framePrincipal;
	}

	public InterfaceEntradaDadosTela getIntEntrada() {
		return intEntrada;
	}
	
	/**
	 * Prefers the input interface's instance and falls back to the field only when no input
	 * interface is set.
	 */
	public InterfaceInternacionalizacao getInterfaceInternacionalizacao() {
		if(getIntEntrada() != null){
			return getIntEntrada().getInterfaceInternacionalizacao();
		}else{
			return interfaceInternacionalizacao;
		}
	}
	public InterfaceSaidaDadosTela getIntSaida() {
		return intSaida;
	}
	
	public AVMapeadorEventos getMapeador() {
		return getIntEntrada().getMapeadorEventos();
	}
	public CSIMessageManager getMessageManager()
		throws ExcecaoDadoInvalido
	{
		return getIntEntrada().getMessageManager();
	}
	/**
	 * Lazily builds the exception processor, loading constants first if needed. If an OK/cancel
	 * label or dialog title is missing, it shows a fixed error dialog, sends EV_ABEND and returns
	 * null without caching. If construction throws ExcecaoDadoInvalido, the field stays null and
	 * null is returned. In both cases the next call tries again.
	 */
	public ProcessadorExcecoes getProcessadorExcecoes() {
		if(processadorExcecoes == null){
			String msgOk, msgCancel, titAlerta, titErro, titPergunta;
			try{
				if (getConstantes() == null)
					inicializaConstantes(getCodigosConstantes());
				msgOk = getConstantes().busca(CODIGO_LA_BO_OK);
				msgCancel = getConstantes().busca(CODIGO_LA_BO_CANCELA);
				titAlerta = getConstantes().busca(TIT_MSG_ALERTA);
				titErro = getConstantes().busca(TIT_MSG_ERRO);
				titPergunta = getConstantes().busca(TIT_MSG_PERGUNTA);
			}catch(ExcecaoObjetoInexistente excecao){
				String mensagem = "Inconsistent constant set. " +
							"Please contact technical support and inform the code listed above";
				try {
					getMessageManager().mostraMensagemErro(
							mensagem, 
							"P2K Message",
							"Ok",
							mensagem); 
				} catch (ExcecaoDadoInvalido e1) {}
				notificaEvento("EV_ABEND");
				return null;
			}
			try{
				// The processor receives the AV's central registry, its component number (the
				// configuration cast to ConfComponente) and its movement date, along with the
				// looked-up texts and the message manager.
				AssistenteVendas av = getIntEntrada().getAV();
				processadorExcecoes = new ProcessadorExcecoes(
										getConstantes(),
										av.getConcentradorCadastros(),
										((ConfComponente)av.getConfAV())
										.getNumeroComponente(),
										av.getDataMovimento(), 
										msgOk, msgCancel, titAlerta,
										titErro, titPergunta,
										getMessageManager());
			}catch(ExcecaoDadoInvalido excecao){
				
			}
		}
		
		return processadorExcecoes;
	}
	
	public SessaoComponente getSessaoComponente() {
		if(getIntEntrada() != null){
			return getIntEntrada().getSessaoComponente();
		}else{
			return sessaoComponente;
		}
	}
	public String getUrlImagens() {
		return getIntEntrada().getUrlImagens();
	}
	
	public void inicializaConstantes(String[] codigos) {
		carregaConstantes(codigos);
	}

	public abstract void inicializaControlesGraficos();

	public abstract void inicializaInternacionalizacao();

	/**
	 * Order matters: input beans are bound and cleared while scanning, and a frame is required or
	 * ExcecaoDadoInvalido is thrown. The message executor is set next, and constants are loaded
	 * before the two subclass hooks so those can look up texts. If the array holds several frames
	 * or toolbars, the last one wins.
	 */
	public void inicializaTelaAV()
		throws ExcecaoDadoInvalido 
	{
		Object[] objetosTelas = getFieldsSub();
		
		CSIDebug.println("CSIGuiAssistenteVendas:inicializaTelaAV:qtde de objetos na tela = " + objetosTelas.length);
		for (int i = 0; i < objetosTelas.length; i++) {
			if (objetosTelas[i] instanceof InterfaceControleBeansEntrada) {
				((InterfaceControleBeansEntrada)objetosTelas[i]).setBeanErrorManager(this);
				((InterfaceControleBeansEntrada)objetosTelas[i]).limpa();
			} 
			else if (objetosTelas[i] instanceof CSIFrame){
				CSIDebug.println("CSIGuiAssistenteVendas:inicializaTelaAV:frame ok");
				this.framePrincipal = (CSIFrame)objetosTelas[i];
			} 
			else if(objetosTelas[i] instanceof CSIStatusToolBar){
				CSIDebug.println("CSIGuiAssistenteVendas:inicializaTelaAV:barra ferramentas ok");
				this.barraFerramentas = (CSIStatusToolBar)objetosTelas[i];
			}
		}
		
		if(getFramePrincipal() == null){
			CSIDebug.println("CSIGuiAssistenteVendas:inicializaTelaAV:getFramePrincipal() == null");
			throw new ExcecaoDadoInvalido();
		}
		
		CSIDebug.println("CSIGuiAssistenteVendas:inicializaTelaAV:antes de createMsg");
		createMsg(this.framePrincipal);
		// Clicking the window's close button neither hides nor disposes the frame.
		this.framePrincipal.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		
		CSIDebug.println("CSIGuiAssistenteVendas:inicializaTelaAV:antes de criar um CSIAVEventosGerais");
		// One CSIAVEventosGerais instance serves as both the key listener and the component
		// listener of the frame.
		CSIAVEventosGerais caveg = new CSIAVEventosGerais(this);
		framePrincipal.addKeyListener(caveg);
		framePrincipal.addComponentListener(caveg);
		
		CSIDebug.println("CSIGuiAssistenteVendas:inicializaTelaAV:inicializa constantes");
		inicializaConstantes(getCodigosConstantes());
		
		CSIDebug.println("CSIGuiAssistenteVendas:inicializaTelaAV:inicializa internacionalizacao"); 
		inicializaInternacionalizacao();
		
		CSIDebug.println("CSIGuiAssistenteVendas:inicializaTelaAV:inicializa crotroles graficos"); 
		inicializaControlesGraficos();
	
		
		
		CSIDebug.println("CSIGuiAssistenteVendas:inicializaTelaAV:fim");
		
	}
	public abstract void invocaCancela();
	public void notificaAbend() {
		notificaEvento("EV_ABEND");
	}
	/**
	 * Screen exceptions are passed on unchanged; any other Throwable is wrapped in an abend
	 * carrying MSG_ERRO_HANDLE_EXCEPTION. Both go out with type 2.
	 */
	public void notificaErro(Throwable erro) {
		if(erro instanceof ExcecaoTelaGenerica)
			trataExcecao(	(ExcecaoTelaGenerica)erro,
							2);
		else{
			
			trataExcecao(	new ExcecaoTelaAbend(MSG_ERRO_HANDLE_EXCEPTION,erro),
							2);
		}
	}
	
	/**
	 * The event is forwarded only when a mapper exists and the code is not null; the code is
	 * printed to standard output either way.
	 */
	public void notificaEvento(String codigo) {
		if(getMapeador() != null && codigo != null)
			getMapeador().notificaEvento(codigo);
		System.out.println("Valor do código:" + codigo);
	}
	
	public void notificaEvento(String codigo, Serializable param) {
		if(getMapeador() != null && codigo != null)
			getMapeador().notificaEvento(codigo, param);
		System.out.println("Valor do código:" + codigo);
	}
	
	/**
	 * Escape cancels, and Enter goes to trataEnter only when ativaEnter() allows it. Everything
	 * else, including a refused Enter, goes to trataTeclas. For example, Enter in a focused bean
	 * whose getAtivaEnter() is true makes ativaEnter() false, so trataTeclas(VK_ENTER) runs.
	 */
	public void notifyKeyPress(int keyCode, int keyID, char keyChar){
		System.out.println("CSIGuiAssistenteVendas: keyPressed()");
		if(keyCode == KeyEvent.VK_ESCAPE)
			invocaCancela();
		else if(keyCode == KeyEvent.VK_ENTER && ativaEnter())
			trataEnter();
		else
			trataTeclas(keyCode);
	}
	
	/**
	 * Each call repeats the full initialization, including new frame listeners and a fresh
	 * constant lookup, before showing the frame.
	 */
	public void play() throws ExcecaoDadoInvalido {

		inicializaTelaAV();

		getFramePrincipal().show();
	}
	
	/**
	 * A null toolbar is rejected with ExcecaoDadoInvalido, leaving the current one unchanged.
	 */
	public void setBarra(CSIStatusToolBar value) 
			throws ExcecaoDadoInvalido
		{
			if(value != null){
				this.barraFerramentas = value;
			}else{
				throw new ExcecaoDadoInvalido();
			}
		}
	
	public void setConstantes(ColecaoConstante value) {
		constantes = value;
	}
	
	public void setFramePrincipal(CSIFrame value) 
		throws ExcecaoDadoInvalido
	{
		if(value != null){
			this.framePrincipal = value;
		}else{
			throw new ExcecaoDadoInvalido();
		}
	}
	
	public void setIntEntrada(InterfaceEntradaDadosTela newIntEntrada) {
		this.intEntrada = newIntEntrada;
	}
	
	public void setIntSaida(InterfaceSaidaDadosTela newIntSaida) {
		this.intSaida = newIntSaida;
	}
	
	public void telaAtivada(){
		
	}
	
	public abstract void trataEnter();
	/**
	 * Returns whatever the processor returns for the given type; every call in this class passes
	 * type 2. It relies on getProcessadorExcecoes having built a processor.
	 */
	public int trataExcecao(ExcecaoTelaGenerica excecao, int tipo) {
		return getProcessadorExcecoes().trataExcecao(	excecao, tipo);
	}
	public abstract void trataTeclas(int tecla);
	public abstract boolean validaDadosTela();
}
