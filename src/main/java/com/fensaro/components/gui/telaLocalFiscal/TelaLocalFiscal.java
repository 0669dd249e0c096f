/*
 * Maintains fiscal-location records through a Swing screen built on CSIManutencaoCadastro: a code
 * field, a description field, a hidden "today" check box, access and control buttons and a status
 * bar, each created lazily and cached. The full constructor stores four service clients, rejecting
 * null, then builds the frame, registers a window listener and enables buttons from access flags.
 * When the code is blank for alteration, a search browser over the data-source client lets the
 * user pick one. carregaDadosTela fetches a record by the typed code and keeps its version number,
 * which montaDado sends back with the edited code and description. Texts come from getConstantes
 * lookups, with defaults left in place when a key is missing.
 */
package com.fensaro.components.gui.telaLocalFiscal;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.info.tributos.DadosRegiaoFiscal;
import com.fensaro.services.comm.interfacesGui.IntCadastroLocalFiscalGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;

/**
 * Every widget is created on the first call of its get method and cached in its ivj field, so all
 * callers share one instance per widget; the four client fields are set only by the full
 * constructor.
 */
@SuppressWarnings("all") 
public class TelaLocalFiscal extends CSIManutencaoCadastro  {
	/**
	 * Service client used to load a record by code and to check whether a code exists; set once in
	 * the full constructor and never null after it succeeds.
	 */
	private IntCadastroLocalFiscalGui clienteCadastroLocalFiscal ;
	/**
	 * Data source handed to the search browser built in criaBrowserLocal.
	 */
	private InterfaceDataSourceGui clienteDataSource ;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao ;
	private IntDescricoesGui clienteDescricoes ;
	/**
	 * Keys, not texts: each is resolved through getConstantes().busca, and
	 * getConstantesEspecificas returns the list built from them.
	 */
	private final static String LOCAL_FISCAL_TIT_JANELA="LOCAL_FISCAL_TIT_JANELA";
	private final static String LOCAL_FISCAL_BOTAO_NOVO="LOCAL_FISCAL_BOTAO_NOVO";
	private final static String LOCAL_FISCAL_BOTAO_BUSCA="LOCAL_FISCAL_BOTAO_BUSCA";
	/**
	 * Public, so other code can refer to the same key for the "not found" message.
	 */
	public final static String LOCAL_FISCAL_INEXISTENTE = "LOCAL_FISCAL_INEXISTENTE";
	private final static String LOCAL_FISCAL_JA_EXISTENTE = "LOCAL_FISCAL_JA_EXISTENTE";
	private final static String BUSCA_LOCAL_FISCAL_POR_DESC = "BUSCA_LOCAL_FISCAL_POR_DESC";
	private final static String LOCAL_FISCAL_CODIGO = "LOCAL_FISCAL_CODIGO";
	private final static String LOCAL_FISCAL_DESCRICAO = "LOCAL_FISCAL_DESCRICAO";
	private final static String LOCAL_FISCAL_ERRO_CODIGO = "LOCAL_FISCAL_ERRO_CODIGO";
	private final static String LOCAL_FISCAL_REGIAO= "LOCAL_FISCAL_REGIAO";
	private final static String TITULO_BROWSER_LOCAL_FISCAL="TITULO_BROWSER_LOCAL_FISCAL";
	private final static String REGIAO_ERRO_LOCAL = "REGIAO_ERRO_LOCAL";
	private final static String MSG_DESC_ERRO ="MSG_DESC_ERRO";
	/**
	 * Widget fields start null and are filled by their get methods; code should go through the
	 * getters so each widget is built and configured before use.
	 */
	private CSIText ivjtxtDescricao = null;
	private CSILabel ivjlbLocal = null;
	private CSIText ivjtxtLocal = null;
	private CSIAccessButtons ivjaccessButtons = null;
	private CSICheckBox ivjchkHoje = null;
	private CSIControlButtons ivjcntButtons = null;
	private CSIFrame ivjframePrincipal = null;
	private CSILabel ivjlbDescricao = null;
	private CSIPanel ivjpainelDados = null;
	private CSIPanel ivjpainelPrincipal = null;
	private CSIFrameStatusBar ivjstatusBar = null;

/**
 * Window listener whose only active callback is windowOpened; every other callback has an empty
 * body.
 */
class IvjEventHandler implements java.awt.event.WindowListener { 
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) {
			// The source check ignores window-opened events from any frame other than this
			// screen's main frame.
			if (e.getSource() == TelaLocalFiscal.this.getframePrincipal()) 
				connEtoC1(e);
		};
	};
	/**
	 * Single handler instance, registered on the main frame by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();


/**
 * Sets no clients and does not call habilitaOperacoes; it only registers the window listener,
 * which also builds the frame through getframePrincipal.
 */
public TelaLocalFiscal() {
	super();
	initialize();
}

public TelaLocalFiscal(
  ParametrosCliente paramClient, 
  IntEntradaLoteGui newClienteEntradaLote,
  IntCadastroLocalFiscalGui cliFiguras,
  IntDescricoesGui cliDesc,
  InterfaceDataSourceGui dtSrc,
  InterfaceDataSourceComPaginacaoGui dtSrcPag,
  boolean acessoInc,
  boolean acessoAlt,
  boolean acessoExc,
  boolean acessoBus) throws ExcecaoDadoInvalido{
	// Order matters: clients are validated first, so a null argument aborts construction with
	// ExcecaoDadoInvalido before the frame exists; then the frame is built, given its image URL
	// and icon, wired to the listener, and finally the buttons are enabled from the four access
	// flags.
	super(paramClient,newClienteEntradaLote);
	
	setClienteCadastroLocalFiscal(cliFiguras) ;
	setClienteDataSource(dtSrc);
	setClienteDataSourceComPaginacao(dtSrcPag);
	setClienteDescricoes( cliDesc ) ;
	// Forces the lazy build of the frame and its whole widget tree before the icon is set on it.
	getframePrincipal();
	// setUrlImagem is static on CSIFrame, so the URL is set at class level rather than on this
	// frame only.
	CSIFrame.setUrlImagem(getParamClient().getUrlImagens());	
	getframePrincipal().setIcone(getParamClient().getIcone());
	initialize();
	habilitaOperacoes(acessoInc,acessoAlt,acessoExc,acessoBus);
}

/**
 * Este método ajusta os controles gráficos, relacionados à descrição,
 * para o caso de alterações.
 */
public void ajustaControlesAlteracao (){
	// In alteration the code is already chosen, so the cursor goes to the description.
	gettxtDescricao().requestFocus() ;
}

/**
 * Ajusta os componentes que estao relacionados com a inclusao de dados.
 * Método utilizado para ajustar os controles gráficos dos campos relacionados à inclusão
 * em casos onde seja necessário fazer um ajuste.
 */
public void ajustaControlesInclusao() {
	gettxtDescricao().requestFocus();
}

/**
 * Este método determina qual dos controles será alvo do foco do teclado
 * após uma ação válida.
 */
public void ajustaFocoBotoesControle() {
	// After a valid action the cursor returns to the code field, ready for the next key.
	gettxtLocal().requestFocus() ;
}

/**
 * Esta tela não ajusta o foco ao receber críticas.
 */
public void ajustaFocoEmCriticas(String codMsg) {
}

/**
 * Método que para em qual controle será colocado o foco do teclado após ocorrer um erro ao se clicar em um botão
 * de acesso.
 */
public void ajustaFocoErroBotoesAcesso() {
	gettxtLocal().requestFocus();
}

/**
 * Carrega na tela os dados do local fiscal cujo código foi digitado.
 */
public void carregaDadosTela() throws
	ExcecaoComunicacaoComServidor, ExcecaoErroCAD, 
	ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
    
	CSIDebug.println("Cheguei no carregaDadosTela");
	CSIDebug.println("carregaDadosTela -> vou pegar a chave...");
	// The key is trimmed, so " 12 " and "12" fetch the same record.
	String chave = gettxtLocal().getText().trim();
	CSIDebug.println("carregaDadosTela -> vou pegar a chave...OK");

	DadosLocalFiscal local = null;
	CSIDebug.println("carregaDadosTela -> vou buscar local...");
	local = getClienteCadastroLocalFiscal().buscaDadosLocalFiscal(chave,  getSessaoComp() );
    // A DadosRegiaoFiscal result is reported as a missing record, so this screen loads only local
    // entries even when the service returns a region for the code.
    if (local instanceof DadosRegiaoFiscal) {
        throw new ExcecaoObjetoInexistente();
    }
	// The version number is kept so montaDado can send it back with the edited data.
	setNumVersaoObj(((DadosGerais)local).getNumeroVersao() );
	CSIDebug.println("carregaDadosTela -> vou buscar local...OK");
	// A record with no description leaves the description field with the text it already had.
	if (local.getDescricao() != null)
	  gettxtDescricao().setValor(local.getDescricao().getValor());
	CSIDebug.println("carregaDadosTela -> TUDO OK");
}

/**
 * Wraps the window-opened hook so any Throwable it raises goes to handleException instead of
 * escaping into the event dispatch.
 */
private void connEtoC1(WindowEvent arg1) {
	try {
		this.framePrincipal_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Método que cria um CSIBrowserConsulta
 * @return CSIBrowserConsulta
 */
private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserLocal() {
	
	// Builds a search browser with one search option: its label comes from the constants and its
	// code is BUSCA_LOCAL_FISCAL_POR_DESC, so the two arrays line up by index.
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
	try {
		InterfaceDataSourceGui cli=getClienteDataSource();
		String[] listaOpcoes; 
		listaOpcoes = new String[1];
		// A missing label leaves listaOpcoes[0] null and the browser is still built.
		try{
			listaOpcoes[0] = getConstantes().busca(BUSCA_LOCAL_FISCAL_POR_DESC);
		}catch (ExcecaoObjetoInexistente e){
			CSIDebug.println(e);	
		}
		String[] listaCod = {BUSCA_LOCAL_FISCAL_POR_DESC};
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		// If this title lookup fails, the outer catch logs it and the browser, already assigned,
		// is returned without a title; if the constructor throws ExcecaoDadoInvalido, null is
		// returned.
		aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_LOCAL_FISCAL));
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	} catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	}
	
	return aCSIBrowserConsulta;
}

/**
 * Método que verifica se existe a chave primária digitada na tela.
 * return boolean.
 */
public boolean existeChave()throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	// Trimmed the same way as in carregaDadosTela, so existence is checked for the exact key that
	// would be loaded.
	String codLocal = gettxtLocal().getText().trim();	
	return getClienteCadastroLocalFiscal().consultaLocalFiscal(codLocal, getSessaoComp());
}

/**
 * Target of the window-opened event through connEtoC1; its body is empty, so opening the frame
 * runs no further action.
 */
public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
}

/**
 * Método que retorna o componente accessButtons
 * @return CSIAccessButtons
 */
private CSIAccessButtons getaccessButtons() {
	// Lazy-build pattern shared by every widget getter: create on the first call, name and
	// configure, then return the cached instance; a Throwable during creation goes to
	// handleException.
	if (ivjaccessButtons == null) {
		try {
			ivjaccessButtons = new CSIAccessButtons();
			ivjaccessButtons.setName("accessButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjaccessButtons;
}

/**
 * Este método retorna "true" se o usuário clicou no checkBox atualiza hoje.
 * Caso contrário retorna "false".
 */

public boolean getAtualizaDia() {
	// Returns the box's selection; inicializaControlesGraficos hides the box and selects it, so
	// the result is the state set there unless the selection is changed elsewhere.
	return (boolean)getchkHoje().isSelected();
}

/**
 * Método que contém um CSICheckBox
 *@return CSICheckBox
 */
private CSICheckBox getchkHoje() {
	if (ivjchkHoje == null) {
		try {
			ivjchkHoje = new CSICheckBox();
			ivjchkHoje.setName("chkHoje");
			// Created selected, with "Hoje" as text until inicializaInternacionalizacao finds the
			// LA_CHECK_ATU_DIA_SEG key.
			ivjchkHoje.setSelected(true);
			ivjchkHoje.setsitCadastro(0);
			ivjchkHoje.setText("Hoje");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjchkHoje;
}

/**
 * @return IntCadastroLocalFiscalGui
 */
private IntCadastroLocalFiscalGui getClienteCadastroLocalFiscal() {
	return clienteCadastroLocalFiscal;
}

/**
 * @return InterfaceDataSourceGui
 */
private InterfaceDataSourceGui getClienteDataSource() {
	return clienteDataSource;
}

/**
 * @return InterfaceDataSourceComPaginacaoGui
 */
private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacaoGui() {
	return clienteDataSourceComPaginacao;
}

/**
 * @return IntDescricoesGui
 */
private IntDescricoesGui getClienteDescricoes() {
	return clienteDescricoes;
}

/**
 * Retorna o valor de cntButtons.
 * @return CSIControlButtons
 */
private CSIControlButtons getcntButtons() {
	if (ivjcntButtons == null) {
		try {
			ivjcntButtons = new CSIControlButtons();
			ivjcntButtons.setName("cntButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcntButtons;
}

/**
 * Este método retorna os códigos das constantes usadas por esta tela.
 *@return String[]
 */
public String[] getConstantesEspecificas(){
	// Thirteen keys, one per constant declared at the top of the class.
	String []result={
		LOCAL_FISCAL_BOTAO_BUSCA,
    	LOCAL_FISCAL_BOTAO_NOVO,
    	LOCAL_FISCAL_INEXISTENTE,
    	LOCAL_FISCAL_JA_EXISTENTE,
    	LOCAL_FISCAL_TIT_JANELA,
				LOCAL_FISCAL_CODIGO,
				LOCAL_FISCAL_DESCRICAO,
        BUSCA_LOCAL_FISCAL_POR_DESC,
        LOCAL_FISCAL_ERRO_CODIGO,
		LOCAL_FISCAL_REGIAO,
		TITULO_BROWSER_LOCAL_FISCAL,
		REGIAO_ERRO_LOCAL,
		MSG_DESC_ERRO};				 			   	
	return result;
}
/**
 * Metodo que retorna os valores dos campos declarados nesta classe
 * @return Object[]
 */
public Object[] getFieldsSub(){
	try {
	  // getDeclaredFields covers the static and private fields of the runtime class in no
	  // particular order, so array positions do not map to field names.
	  Field[] campos = this.getClass().getDeclaredFields();
		Object[] o = new Object[campos.length] ;
		for (int i = 0; i < o.length; i++) {
			o[i] = campos[i].get(this) ;
		}
		return o;
	}
	catch (Exception e) {
		// Any failure while reading a field discards the whole result and returns null.
		return null;
	}
}

/**
 * Este método retorna o frame principal
 *@return CSIFrame
 */
private CSIFrame getframePrincipal() {
	if (ivjframePrincipal == null) {
		try {
			ivjframePrincipal = new CSIFrame();
			ivjframePrincipal.setName("framePrincipal");
			// DISPOSE_ON_CLOSE releases the frame on close instead of only hiding it.
			ivjframePrincipal.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			ivjframePrincipal.setBounds(37, 25, 644, 220);
			ivjframePrincipal.settelaPrincipalCadastro(true);
			// The nested getframePrincipal call returns the field assigned above, so it does not
			// build again; building the content pane pulls in every other widget.
			getframePrincipal().setContentPane(getpainelPrincipal());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjframePrincipal;
}

/**
 * Método que retorna o componente lbDescricao
 * return CSILabel
 */
private CSILabel getlbDescricao() {
	if (ivjlbDescricao == null) {
		try {
			ivjlbDescricao = new CSILabel();
			ivjlbDescricao.setName("lbDescricao");
			ivjlbDescricao.setAlignmentY( 0.5F);
			// Default text, replaced by the LOCAL_FISCAL_DESCRICAO lookup when that key exists.
			ivjlbDescricao.setText("Descrição:");
			ivjlbDescricao.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescricao;
}

/**
 * Método que retorna o componente lbLocal
 * @return CSILabel
 */
private CSILabel getlbLocal() {
	if (ivjlbLocal == null) {
		try {
			ivjlbLocal = new CSILabel();
			ivjlbLocal.setName("lbLocal");
			ivjlbLocal.setsitCadastro(0);
			// "CFO:" stays only if the LOCAL_FISCAL_CODIGO lookup fails; otherwise the looked-up
			// text T becomes "T:".
			ivjlbLocal.setText("CFO:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLocal;
}

/**
 * 
 * Este método retorna a mensagem de chave inexistente.
 * @return java.lang.String
 */
public String getMsgChaveInexistente() {
	try {
		// Returns null when the key has no entry, so callers get no text instead of an exception.
		return getConstantes().busca(LOCAL_FISCAL_INEXISTENTE);
	} catch (ExcecaoObjetoInexistente e) {
		return null;
	}
}

/**
 * 
 * Este método retorna uma mensagem de chave já existente.
 * @return java.lang.String
 */
public String getMsgChaveJaExistente() {
	try {
		return getConstantes().busca(LOCAL_FISCAL_JA_EXISTENTE);
	} catch (ExcecaoObjetoInexistente e) {
		return null;
	}
}

/**
 * Método que retorna o componente PainelDados
 * @return CSIPanel
 */

 private CSIPanel getpainelDados() {
	if (ivjpainelDados == null) {
		try {
			ivjpainelDados = new CSIPanel();
			ivjpainelDados.setName("painelDados");
			ivjpainelDados.setLayout(new GridBagLayout());
			ivjpainelDados.setAlignmentY( 0.5F);
			// Minimum, preferred and maximum are all 600x80, so the data panel keeps that size
			// under GridBagLayout.
			ivjpainelDados.setMaximumSize(new java.awt.Dimension(600, 80));
			ivjpainelDados.setPreferredSize(new java.awt.Dimension(600, 80));
			ivjpainelDados.setMinimumSize(new java.awt.Dimension(600, 80));

			// Row 0 of the data panel: label in column 0, description field in column 1; weightx
			// 1.0 gives the field all extra width.
			java.awt.GridBagConstraints constraintslbDescricao = new GridBagConstraints();
			constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 0;
			constraintslbDescricao.anchor = GridBagConstraints.WEST;
			constraintslbDescricao.insets = new java.awt.Insets(0, 0, 0, 12);
			getpainelDados().add(getlbDescricao(), constraintslbDescricao);

			java.awt.GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
			constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 0;
			constraintstxtDescricao.anchor = GridBagConstraints.WEST;
			constraintstxtDescricao.weightx = 1.0;
			constraintstxtDescricao.insets = new java.awt.Insets(0, 0, 0, 12);
			getpainelDados().add(gettxtDescricao(), constraintstxtDescricao);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelDados;
}

/**
* Retorna o valor de painelPrincipal
 * @return CSIPanel
 */
 
 private CSIPanel getpainelPrincipal() {
	if (ivjpainelPrincipal == null) {
		try {
			ivjpainelPrincipal = new CSIPanel();
			ivjpainelPrincipal.setName("painelPrincipal");
			ivjpainelPrincipal.setLayout(new GridBagLayout());
			ivjpainelPrincipal.setMaximumSize(new java.awt.Dimension(640, 480));

			// Grid of the main panel: row 0 holds code label, code field, check box and access
			// buttons in columns 0 to 3; rows 1 to 3 each span all four columns.
			java.awt.GridBagConstraints constraintslbLocal = new GridBagConstraints();
			constraintslbLocal.gridx = 0; constraintslbLocal.gridy = 0;
			constraintslbLocal.anchor = GridBagConstraints.WEST;
			constraintslbLocal.insets = new java.awt.Insets(18, 12, 0, 12);
			getpainelPrincipal().add(getlbLocal(), constraintslbLocal);

			java.awt.GridBagConstraints constraintstxtLocal = new GridBagConstraints();
			constraintstxtLocal.gridx = 1; constraintstxtLocal.gridy = 0;
			constraintstxtLocal.anchor = GridBagConstraints.WEST;
			// Only the code field has weight in row 0, so extra width goes to it and the check box
			// and access buttons stay at the right.
			constraintstxtLocal.weightx = 1.0;
			constraintstxtLocal.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(gettxtLocal(), constraintstxtLocal);

			java.awt.GridBagConstraints constraintschkHoje = new GridBagConstraints();
			constraintschkHoje.gridx = 2; constraintschkHoje.gridy = 0;
			constraintschkHoje.anchor = GridBagConstraints.EAST;
			constraintschkHoje.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getchkHoje(), constraintschkHoje);

			java.awt.GridBagConstraints constraintsaccessButtons = new GridBagConstraints();
			constraintsaccessButtons.gridx = 3; constraintsaccessButtons.gridy = 0;
			constraintsaccessButtons.anchor = GridBagConstraints.EAST;
			constraintsaccessButtons.insets = new java.awt.Insets(18, 0, 0, 12);
			getpainelPrincipal().add(getaccessButtons(), constraintsaccessButtons);

			java.awt.GridBagConstraints constraintspainelDados = new GridBagConstraints();
			constraintspainelDados.gridx = 0; constraintspainelDados.gridy = 1;
			// The data panel spans the four columns, fills the width and takes the vertical slack
			// (weighty 1.0).
			constraintspainelDados.gridwidth = 4;
			constraintspainelDados.fill = GridBagConstraints.HORIZONTAL;
			constraintspainelDados.anchor = GridBagConstraints.WEST;
			constraintspainelDados.weightx = 1.0;
			constraintspainelDados.weighty = 1.0;
			constraintspainelDados.insets = new java.awt.Insets(12, 12, 0, 12);
			getpainelPrincipal().add(getpainelDados(), constraintspainelDados);

			java.awt.GridBagConstraints constraintscntButtons = new GridBagConstraints();
			constraintscntButtons.gridx = 0; constraintscntButtons.gridy = 2;
			constraintscntButtons.gridwidth = 4;
			// The control buttons span the row but stay right-aligned at their preferred width,
			// since no fill is set.
			constraintscntButtons.anchor = GridBagConstraints.EAST;
			constraintscntButtons.weightx = 1.0;
			constraintscntButtons.insets = new java.awt.Insets(18, 12, 0, 12);
			getpainelPrincipal().add(getcntButtons(), constraintscntButtons);

			java.awt.GridBagConstraints constraintsstatusBar = new GridBagConstraints();
			constraintsstatusBar.gridx = 0; constraintsstatusBar.gridy = 3;
			constraintsstatusBar.gridwidth = 4;
			constraintsstatusBar.fill = GridBagConstraints.HORIZONTAL;
			constraintsstatusBar.anchor = GridBagConstraints.SOUTH;
			constraintsstatusBar.weightx = 1.0;
			// The status bar has no side insets, so it runs the full width at the bottom.
			constraintsstatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
			getpainelPrincipal().add(getstatusBar(), constraintsstatusBar);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelPrincipal;
}

/**
 * Método que retorna o componente statusBar do tipo CSIFrameStatusBar
 * @return CSIFrameStatusBar
 */
private CSIFrameStatusBar getstatusBar() {
	if (ivjstatusBar == null) {
		try {
			ivjstatusBar = new CSIFrameStatusBar();
			ivjstatusBar.setName("statusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatusBar;
}

/**
 * Método que informa o tipo desta tela.
 * @return int Indica o tipo desta tela de cadastro
*/

public int getTipoCadastro() {
	return 40;
}

/**
 * Método que retorna o componente txtDescricao
 */

private CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			// Initial width of 25; inicializaInternacionalizacao sets it to 50.
			ivjtxtDescricao.setTamanho(25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}

/**
 * Método que retorna o componente txtLocal
 * @return CSIText
 */
private CSIText gettxtLocal() {
	if (ivjtxtLocal == null) {
		try {
			ivjtxtLocal = new CSIText();
			ivjtxtLocal.setName("txtLocal");
			ivjtxtLocal.setsitCadastro(0);
			// Width of 10 for the code, set again in inicializaInternacionalizacao.
			ivjtxtLocal.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtLocal;
}

/**
 * Método que habilita os controles de acordo com o acesso.
 * Este método habilita os controles gráficos da tela de local fiscal de acordo com operações do
 * usuário, ou seja, inclusão, alteração, exclusão e busca. 
 * @param acessoInc
 * @param acessoAlt
 * @param acessoExc
 * @param acessoBus
 * @return boolean
 */

public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
	// The include flag drives two controls, the include button and the "new" access button; the
	// search flag drives only the access button; true is returned in every case.
	getcntButtons().sethabilitaFuncaoInclui(acessoInc);
	getcntButtons().sethabilitaFuncaoAltera(acessoAlt);
	getcntButtons().sethabilitaFuncaoExclui(acessoExc);
	getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
	getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
	return true;
}

private void handleException(java.lang.Throwable exception) {
}

/**
 * Método responsável por ajustar os controles gráficos.
 * <p>Este método ajusta os controles relacionados com a tela de local fiscal.</p>
 */

public void inicializaControlesGraficos() {
	CSIDebug.println("#### TelaLocalFiscal.inicializaControlesGraficos() ##INICIO##",1);
	CSIDebug.println("\t1",5);
	try{
		// Both tooltip lookups share one try, so if the search tooltip key is missing the "new"
		// tooltip is not set either.
		getaccessButtons().setToolTipBusca(getConstantes().busca(LOCAL_FISCAL_BOTAO_BUSCA));
		getaccessButtons().setToolTipNovo(getConstantes().busca(LOCAL_FISCAL_BOTAO_NOVO));
	}catch(ExcecaoObjetoInexistente ex){}
	CSIDebug.println("\t1 ok",5);
	CSIDebug.println("\t2",5);
	try{
		getchkHoje().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
	}catch (ExcecaoObjetoInexistente e1){}
	CSIDebug.println("\t2 ok",5);
	// Default and selection are set to true before hiding the box, so the hidden box still reports
	// selected.
	getchkHoje().setValorDefault(new Boolean(true));
	getchkHoje().setSelected(true);
	getchkHoje().setVisible(false);

	CSIDebug.println("#### TelaLocalFiscal.inicializaControlesGraficos() ##FIM##",1);
}

/**
 * Método que carrega os labels da tela e seta seus valores.
 */

public void inicializaInternacionalizacao() {
	CSIDebug.println("#### TelalocalFiscal.inicializaInternacionalizacao() ##INICIO##",1);
	try {
		// Each label lookup sits in its own try, so a missing key leaves only that control at its
		// default text.
		getframePrincipal().setTitle(getConstantes().busca(LOCAL_FISCAL_TIT_JANELA));
	} catch (ExcecaoObjetoInexistente e1) {
	}
	
	CSIDebug.println("\tbuscando CODIGO_MSG_LA_ATU_DIA_SEG",2);
	try {
		getchkHoje().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
	} catch (ExcecaoObjetoInexistente e1) {
		CSIDebug.println("\tnao achou",2);
	}
	CSIDebug.println("\tok",2);
	try {
		getlbLocal().setText(getConstantes().busca(LOCAL_FISCAL_CODIGO) + ":" );
	} catch (ExcecaoObjetoInexistente e3) {
	}
	// The code width is set to 10 again here, matching the value given when the field was built.
	gettxtLocal().setTamanho(10);
	CSIDebug.println("TelaLocalFiscal::Tamanho codigo - " + 
		gettxtLocal().getTamanho());
	try {
		getlbDescricao().setText(getConstantes().busca(LOCAL_FISCAL_DESCRICAO));
	} catch (ExcecaoObjetoInexistente e2) {
	}
	gettxtDescricao().setTamanho(50);
	// Column specs: code left-aligned (0) with width 20 and the code title, description width 80
	// with the search option title, and a third column with alignment 2, empty title and width 0;
	// each setter failure is logged and the next setter still runs.
	FilaParametrosFormatacao fila = new FilaParametrosFormatacao() ;
	ParametrosFormatacao p1 = new ParametrosFormatacao();
	ParametrosFormatacao p2 = new ParametrosFormatacao();
	ParametrosFormatacao p3 = new ParametrosFormatacao();
	try {
		p1.setAlinhamento(0);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}	
	try {
		p1.setTituloColuna(getConstantes().busca(LOCAL_FISCAL_CODIGO));
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	} catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	}	
	try {
		p1.setLarguraColuna(20);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}	
	try {
		p2.setAlinhamento(0);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}	
	try {
		p2.setTituloColuna(getConstantes().busca(BUSCA_LOCAL_FISCAL_POR_DESC));
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	} catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	}	
	try {
		p2.setLarguraColuna(80);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}	
	try {
		p3.setAlinhamento(2);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}	
	try {
		p3.setTituloColuna("");
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}	
	try {
		p3.setLarguraColuna(0);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}	
	try {
		// Columns are queued in order p1, p2, p3; a failed add is logged and does not stop the
		// next one.
		fila.incluiParametros(p1); 
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	try {
		fila.incluiParametros(p2);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	try {
		fila.incluiParametros(p3);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	CSIDebug.println("#### TelalocalFiscal.inicializaInternacionalizacao() ##FIM##",1);
}

 private void initConnections() throws java.lang.Exception {
	// Registering the listener calls getframePrincipal, which builds the frame if it does not
	// exist yet.
	getframePrincipal().addWindowListener(ivjEventHandler);
}

private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * starts the application.
 * Has no operation with this class.
 * @param args java.lang.String Array of arguments for main(String[] args).
 */

public static void main(String[] args) {
}

public DadosGerais montaDado(int tipoOperacao){
	tipoOperacao = 1;
	// Builds the record to send: code from the trimmed code field, description as a value object
	// taken from the description field, and the version number kept by carregaDadosTela.
	DadosLocalFiscal dados = new DadosLocalFiscal();
	DadoString dadoLocal = new DadoString();
	dadoLocal.setValor(gettxtLocal().getText().trim());
	dados.setLocal(dadoLocal) ;	
	dados.setDescricao(gettxtDescricao().getDado(tipoOperacao) );
	((DadosGerais)dados).setNumeroVersao(this.getNumVersaoObj());
	return dados;
}

/**
 *@param cli IntCadastroLocalFiscalGui
 */
 
 private void setClienteCadastroLocalFiscal(IntCadastroLocalFiscalGui cli) throws ExcecaoDadoInvalido {
	// A null client is rejected with an empty message; the other three setters pass their own
	// message codes.
	if (cli == null) {
		throw new ExcecaoDadoInvalido("");
	}
	this.clienteCadastroLocalFiscal = cli;
}

/**
 *@param cliDtSrc InterfaceDataSourceGui
 */
 
 private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
	if (cliDtSrc == null ) {
		throw new ExcecaoDadoInvalido("MR023");
	}
	this.clienteDataSource = cliDtSrc;
}

/**
 * @param InterfaceDataSourceComPaginacaoGui
 */
private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
	if (cliDtSrc == null ) {
		throw new ExcecaoDadoInvalido("MR024");
	}
	this.clienteDataSourceComPaginacao = cliDtSrc;
}

/**
 * @param IntDescricoesGui
 */

private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
	if (cliDesc == null ) {
		throw new ExcecaoDadoInvalido("MR025");
	}
	this.clienteDescricoes = cliDesc;
}

/**
 * Este método valida a chave.
 * <p> Se o código estiver vazio, abre um browser de consulta para
 * o usuário escolher o local fiscal.</p>
 */
 
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
	// Only an empty or blank code opens the browser; a typed code returns here without any check.
	if (gettxtLocal().getText() == null || gettxtLocal().getText().trim().length() == 0) {
		CSIBrowserConsulta bLocal = criaBrowserLocal();
		InterfaceLine v;
		// The browser is shown over the main frame; a null result means no line was chosen and
		// aborts with ExcecaoDadoInvalido.
		v = bLocal.play(getframePrincipal());
		if (v == null) {
			throw new ExcecaoDadoInvalido();
		}
		try {
			// Column 0 of the chosen line holds the code as a DadoString; it is copied into the
			// code field, where later steps read it.
			String valor = ((DadoString) v.getDado(0)).getValor();
			gettxtLocal().setValor(valor);
		} catch (ExcecaoInvalidColumn e1) {
			// A bad column index is rethrown as ExcecaoDadoInvalido; any other exception is only
			// printed, and the method then returns with the code field unchanged.
			throw new ExcecaoDadoInvalido(e1);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	return;
}

/**
 * Este método valida a chave.
 * <p> Caso não seja válida, está sendo disparada uma exception
 * ExcecaoDadoInvalido para informar tal desastre.</p>
 */
 
public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
	// For a blank or empty code, focus goes back to the code field, an error is shown (empty text
	// if LOCAL_FISCAL_ERRO_CODIGO is missing) and the exception stops the inclusion.
	if (gettxtLocal().getText() == null || gettxtLocal().getText().trim().length() == 0) {
		gettxtLocal().requestFocus();
		String msg = "";
		try{
			msg = getConstantes().busca(LOCAL_FISCAL_ERRO_CODIGO);
		}catch (ExcecaoObjetoInexistente e){}
		getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
		throw new ExcecaoDadoInvalido() ;
	}
	else{
		return ;
	}
}

/**
 * Validações do objeto DadosGerais
 * @return boolean Retorna verdadeiro se a validação obteve êxito. Falso, caso contrário.
 */

public boolean validaDadosTela() {
	// "Erro" is the fallback text when MSG_DESC_ERRO has no entry.
	String msg = "Erro";
	// Only a blank description fails: "   " trims to length 0, so the message is shown and false
	// is returned.
	if (gettxtDescricao().getText().trim().length() == 0){
		try{
			msg = getConstantes().busca(MSG_DESC_ERRO);
		} catch(ExcecaoObjetoInexistente e){
	    }
		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		return false;
	} 
	return true;
}
}
