/*
 * Drives a Swing form for creating, viewing and changing currency records, built on the
 * CSIManutencaoCadastro base class. The constructor stores the server clients and then builds the
 * whole window lazily: each widget is made on first use by its get method, and getFrameMoeda pulls
 * in the nested panels. Data moves in two directions. Loading goes from the code field to
 * buscaDadosMoedas and then into the fields through carregaDadosNaTela. Saving reads the fields
 * back into a DadosMoeda in montaDado, together with the version number that was recorded when the
 * record was loaded. Validation and key checks show errors through the base class's message and
 * constants helpers, then move focus to the field at fault.
 */
package com.fensaro.components.gui.telaMoeda;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroMoedasGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Tela para cadastro de moedas
 */
public class TelaMoeda extends CSIManutencaoCadastro {

	/**
	 * Every widget field starts null and is created at most once by its matching get method, so
	 * layout and data code always go through the getters and never read these fields directly.
	 */
	private CSIControlButtons ivjcontrolButtons = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrame ivjFrameMoeda = null;
	private CSILabel ivjlabelCodigo = null;
	private CSILabel ivjlabelDescricao = null;
	private CSILabel ivjlabelNome = null;
	private CSILabel ivjlabelNomeDecimalPlural = null;
	private CSILabel ivjlabelNomePlural = null;
	private CSILabel ivjlabelSimbolo = null;
	private CSILabel ivjlabelValorConversao = null;
	private CSILabel ivjlblNomeDecimal = null;
	private CSIPanel ivjpanelCodigo = null;
	private CSIPanel ivjpanelComponents = null;
	private CSIFrameStatusBar ivjstatusBar = null;
	private CSIText ivjtextDescricao = null;
	private CSIText ivjtextNome = null;
	private CSIText ivjtextNomeDecimal = null;
	private CSIText ivjtextNomeDecimalPlura = null;
	private CSIText ivjtextNomePlural = null;
	/**
	 * Holds the conversion value. It is a CSIMoney rather than a CSIText, so loading and
	 * validation use its numeric value.
	 */
	private CSIMoney ivjtextNomeValorConversao = null;
	private CSIText ivjtextSimbolo = null;
	private CSIAccessButtons ivjacessButtons = null;
	private CSIText ivjtextCodigo = null;
	private CSICheckBox ivjcheckBoxHoje = null;
	/**
	 * Created with the instance and registered on the frame by initConnections. It reacts only to
	 * the window-opened event.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIPanel ivjCSIPanel1 = null;

	/**
	 * Keys looked up through getConstantes().busca to get the translated label, title and tooltip
	 * texts shown on this form.
	 */
	private static final String MOEDA_LABEL_CODIGO = "MOEDA_LABEL_CODIGO";
	private static final String MOEDA_LABEL_NOME = "MOEDA_LABEL_NOME";
	private static final String MOEDA_LABEL_NOMEPLURAL = "MOEDA_LABEL_NOMEPLURAL";
	private static final String MOEDA_LABEL_DESCRICAO = "MOEDA_LABEL_DESCRICAO";
	private static final String MOEDA_LABEL_SIMBOLO = "MOEDA_LABEL_SIMBOLO";
	private static final String MOEDA_LABEL_NOMEDECIMAL = "MOEDA_LABEL_NOMEDECIMAL";
	private static final String MOEDA_LABEL_NOMEDECIMALPLURAL = "MOEDA_LABEL_NOMEDECIMALPLURAL";
	private static final String MOEDA_LABEL_VALORCONVERSAO = "MOEDA_LABEL_VALORCONVERSAO";
	private static final String MOEDA_TITULO_JANELA = "MOEDA_TITULO_JANELA";
	private static final String MOEDA_CHECKBOX_HOJE = "MOEDA_CHECKBOX_HOJE";
	private static final String LA_DESC_MOEDAS = "LA_DESC_MOEDAS";
	private static final String TITULO_BROWSER_MOEDA = "TITULO_BROWSER_MOEDA";
	
	/**
	 * The only public key. getMsgChaveInexistente uses it to fetch the "not found" text.
	 */
	public static final String MOEDA_INEXISTENTE 		= "MOEDA_INEXISTENTE";
	private static final String MOEDA_JA_EXISTE			= "MOEDA_JA_EXISTE";	
	private static final String MOEDA_BOTAO_NOVO			= "MOEDA_BOTAO_NOVO";
	private static final String MOEDA_BOTAO_BUSCA		= "MOEDA_BOTAO_BUSCA";
	
	/**
	 * Server clients set once by the full constructor; each setter rejects null. They stay null
	 * when the no-argument constructor is used.
	 */
	private IntCadastroMoedasGui clienteCadastroMoedas;
	private IntDescricoesGui clienteDescricoes;
	private InterfaceDataSourceGui clienteDataSource;

	/**
	 * Messages carried by the ExcecaoDadoInvalido that carregaDadosNaTela throws. CODIGO_INVALIDO
	 * is used only for a missing code, and DADO_INVALIDO for every other missing part.
	 */
	private static final String CODIGO_INVALIDO  = "CODIGO INVALIDO";
	private static final String DADO_INVALIDO	   = "DADO INV\u00c1LIDO";
	private JPanel ivjJPanel1 = null;

/**
 * Window listener whose only non-empty method is windowOpened.
 */
class IvjEventHandler implements java.awt.event.WindowListener {
	public void windowActivated(WindowEvent e) {};
	public void windowClosed(WindowEvent e) {};
	public void windowClosing(WindowEvent e) {};
	public void windowDeactivated(WindowEvent e) {};
	public void windowDeiconified(WindowEvent e) {};
	public void windowIconified(WindowEvent e) {};
	/**
	 * Acts only when the event comes from this form's own frame, then hands control to connEtoC1,
	 * which shields the caller from any Throwable.
	 */
	public void windowOpened(WindowEvent e) {
		if (e.getSource() == TelaMoeda.this.getFrameMoeda()) 
			connEtoC1(e);
	};
};

/**
 * Builds the frame with no server clients attached, so any method that reaches the server depends
 * on clients that are still null.
 */
public TelaMoeda(){
	initialize();
}

/**
 * The order here matters. The three null-checked setters run before initialize, so a missing
 * client throws ExcecaoDadoInvalido before any widget or frame exists. The access flags are
 * applied last, once the button bars exist.
 */
public TelaMoeda(ParametrosCliente pCliente, IntEntradaLoteGui newClienteEntradaLote, IntCadastroMoedasGui cliMoed, IntDescricoesGui cliDesc, InterfaceDataSourceGui dtSrc, boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) throws ExcecaoDadoInvalido {
	super(pCliente,newClienteEntradaLote);
	System.out.println("TELAMOEDA-INIT");
	setClienteCadastroMoedas(cliMoed);
	setClienteDataSource(dtSrc);
	setClienteDescricoes(cliDesc);
	initialize();
	// The four flags come straight from the caller. The inclusion flag also drives the "new"
	// button (see habilitaOperacoes).
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
}
/**
 * On alteration and on inclusion alike, focus goes to the name field, which is the first data
 * field below the code.
 */
public void ajustaControlesAlteracao() {
	gettextNome().requestFocus();
}
public void ajustaControlesInclusao() {
	gettextNome().requestFocus();
}
/**
 * Control-button and access errors both send focus back to the code field, because the key is what
 * the user must correct.
 */
public void ajustaFocoBotoesControle() {
	gettextCodigo().requestFocus();
}
public void ajustaFocoEmCriticas(String codMsg) {
}
public void ajustaFocoErroBotoesAcesso() {
	gettextCodigo().requestFocus();
}
/**
 * Preenche os campos da tela com os dados da moeda.
 */
private void carregaDadosNaTela(DadosMoeda dados) throws ExcecaoDadoInvalido {

	// Fills the fields in a fixed order and throws at the first null part. Fields filled before
	// that part keep their new values. For example, with a null symbol, code, name, plural,
	// description and both fraction names are already on screen when the exception is raised.
	if (dados != null){
		// A missing code gets its own message, CODIGO_INVALIDO. Every other null part, and a null
		// dados, gives DADO_INVALIDO.
		if (dados.getCodigo() != null)
			gettextCodigo().setValor(dados.getCodigo().getValor());
		else
			throw new ExcecaoDadoInvalido(CODIGO_INVALIDO);

		if (dados.getNome() != null)
			gettextNome().setValor(dados.getNome().getValor());
		else
			throw new ExcecaoDadoInvalido(DADO_INVALIDO);

		if (dados.getNomePlural() != null)
			gettextNomePlural().setValor(dados.getNomePlural().getValor());
		else
			throw new ExcecaoDadoInvalido(DADO_INVALIDO);

		if (dados !=null && dados.getDescricao() != null)
			gettextDescricao().setValor(dados.getDescricao().getValor());
		else
			throw new ExcecaoDadoInvalido(DADO_INVALIDO);

		if (dados.getNomeFracao() != null)
			gettextNomeDecimal().setValor(dados.getNomeFracao().getValor());
		else
			throw new ExcecaoDadoInvalido(DADO_INVALIDO);
	
		if (dados.getNomeFracaoPlural() != null)
			gettextNomeDecimalPlura().setValor(dados.getNomeFracaoPlural().getValor());
		else
			throw new ExcecaoDadoInvalido(DADO_INVALIDO);

		if (dados.getSimbolo() != null)
			gettextSimbolo().setValor(dados.getSimbolo().getValor());
		else
			throw new ExcecaoDadoInvalido(DADO_INVALIDO);

		// The conversion value goes into the CSIMoney field as a value, not as text.
		if (dados.getValorConversao() != null)
			gettextNomeValorConversao().setValor(dados.getValorConversao().getValor());
		else
			throw new ExcecaoDadoInvalido(DADO_INVALIDO);
	}
	else
		throw new ExcecaoDadoInvalido(DADO_INVALIDO);	
}
/**
 * Busca a moeda pelo codigo informado e carrega seus dados na tela.
 */
public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente{
	// The key is the raw text of the code field, untrimmed. The user typed it, or
	// validaChaveParaAlteracao put it there from the browser.
	String chave = gettextCodigo().getText();
	DadosMoeda moeda = null;
	
	try{
		// Fetches the record for the current session.
		moeda = this.getClienteCadastroMoedas().buscaDadosMoedas(this.getParamClient().getIdSessao(),chave);
		// Records the version number in the base class so that montaDado can send it back with the
		// changed data. If the fetch returns null, this line fails, the catch swallows the
		// failure, and moeda stays null.
		super.setNumVersaoObj(moeda.getNumeroVersao());
	}
	catch (Exception e){
		CSIDebug.println(e);
	}
	// Any failure during the fetch, including a null result, ends in ExcecaoObjetoInexistente
	// here. The other exceptions declared in the throws clause never reach the caller from this
	// method.
	if (moeda != null) {
		try {
			// A failed fill is only printed. Fields filled before the first null part stay on
			// screen, and the method still returns normally.
			carregaDadosNaTela(moeda);
		}
		catch (Exception e) {
			System.out.println("Erro na carga de dados: "+e);
		}
		// The repaint runs whether or not the fill succeeded, so a partial fill is still shown.
		this.getFrame().repaint();
        
	} else {
		throw new ExcecaoObjetoInexistente();
	}
}
/**
 * Wraps the window-opened handler so that any Throwable, errors included, goes to handleException
 * instead of into the AWT event thread.
 */
private void connEtoC1(WindowEvent arg1) {
	try {
		this.frameMoeda_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Cria o browser de consulta de moedas.
 * @return CSIBrowserConsulta
 */
private CSIBrowserConsulta criaBrowseMoeda() {

	// Returns null when the browser constructor throws one of the two caught exceptions. If only
	// the title lookup fails, the browser has already been assigned and is returned without a
	// title.
	CSIBrowserConsulta aCSIBrowserConsulta = null;

	try {
		InterfaceDataSourceGui cli = this.getClienteDataSource();
		// The browser gets a single search option: one translated label paired, by position, with
		// one query code in listaCod. The two arrays must stay the same length and in the same
		// order.
		String[] listaOpcoes = { this.getConstantes().busca (LA_DESC_MOEDAS) };
		String[] listaCod = { "BUSCA_MOEDA_POR_NOME" };
		System.out.println("TelaMercadologico::criaBrowserMoeda->idSessao="+getParamClient().getIdSessao());
		// Uses the data-source client and the client parameters, so the browser runs its query
		// under this form's session.
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, this.getParamClient());
		aCSIBrowserConsulta.settitulo (this.getConstantes().busca (TITULO_BROWSER_MOEDA));
	}
	catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	} 
	catch (ExcecaoDadoInvalido ce) { 
		CSIDebug.println(ce);
	}
	return aCSIBrowserConsulta;
}
/**
 * Answers whether the typed code exists by asking consultaMoeda. The initial true is always
 * replaced by the server's answer.
 */
public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	boolean teste = true;
	String codigo = null;
	try {
		codigo = gettextCodigo().getText();
		// Surrounding blanks are removed before the query. If reading the text fails, codigo stays
		// null and is still passed to the server.
		codigo = codigo.trim();
	} catch (Exception e) { CSIDebug.println("Erro calculando digito"); }
	teste = getClienteCadastroMoedas().consultaMoeda(getParamClient().getIdSessao(), codigo);
	return teste;
}
public void frameMoeda_WindowOpened(WindowEvent windowEvent) {
}
/**
 * Return the acessButtons property value.
 * @return CSIAccessButtons
 */
private CSIAccessButtons getacessButtons() {
	// First call creates and names the access-button bar; later calls return the same instance. A
	// failure goes to handleException, which does nothing, so the getter then returns null.
	if (ivjacessButtons == null) {
		try {
			ivjacessButtons = new CSIAccessButtons();
			ivjacessButtons.setName("acessButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjacessButtons;
}
/**
 * @return boolean
 */
public boolean getAtualizaDia() {
	// retorna true se o usuário selecionou a atualização do dia
	return getcheckBoxHoje().isSelected();
}
/**
 * Return the checkBoxHoje property value.
 * @return CSICheckBox
 */
private CSICheckBox getcheckBoxHoje() {
	// The checkbox text starts as "Hoje" and is replaced by the translated MOEDA_CHECKBOX_HOJE
	// text in inicializaInternacionalizacao. getAtualizaDia reports its selection state.
	if (ivjcheckBoxHoje == null) {
		try {
			ivjcheckBoxHoje = new CSICheckBox();
			ivjcheckBoxHoje.setName("checkBoxHoje");
			// setsitCadastro(0) is applied only to this checkbox, the code field and the code
			// label, not to the data fields.
			ivjcheckBoxHoje.setsitCadastro(0);
			ivjcheckBoxHoje.setText("Hoje");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcheckBoxHoje;
}
/**
 * @return IntCadastroMoedasGui
 */
private IntCadastroMoedasGui getClienteCadastroMoedas() {
	return clienteCadastroMoedas;
}
/**
 * @return InterfaceDataSourceGui
 */
private InterfaceDataSourceGui getClienteDataSource() {
	return clienteDataSource;
}
/**
 * @return java.lang.String[]
 */
public String[] getConstantesEspecificas() {

	// Mapa com todas as constantes específicas da classe
	String[] codConstantes = {
			TelaMoeda.MOEDA_LABEL_CODIGO, 
			TelaMoeda.MOEDA_LABEL_DESCRICAO, 
			TelaMoeda.MOEDA_LABEL_NOME, 
			TelaMoeda.MOEDA_LABEL_NOMEPLURAL, 
			TelaMoeda.MOEDA_LABEL_NOMEDECIMAL, 
			TelaMoeda.MOEDA_LABEL_NOMEDECIMALPLURAL, 
			TelaMoeda.MOEDA_LABEL_SIMBOLO, 
			TelaMoeda.MOEDA_LABEL_VALORCONVERSAO, 
			TelaMoeda.MOEDA_TITULO_JANELA, 
			TelaMoeda.MOEDA_CHECKBOX_HOJE, 
			TelaMoeda.LA_DESC_MOEDAS,
			TelaMoeda.TITULO_BROWSER_MOEDA,
			TelaMoeda.MOEDA_BOTAO_BUSCA,
			TelaMoeda.MOEDA_BOTAO_NOVO,
			TelaMoeda.MOEDA_JA_EXISTE,
			TelaMoeda.MOEDA_INEXISTENTE,
			"MOEDA_ERRO_CODIGO",
			"MOEDA_ERRO_NOME",
			"MOEDA_ERRO_NOMEPLURAL",
			"MOEDA_ERRO_DESCRICAO",
			"MOEDA_ERRO_SIMBOLO",
			"MOEDA_ERRO_NOMEDECIMAL",
			"MOEDA_ERRO_NOMEDECIMALPLURAL",
			"MOEDA_ERRO_VALORCONVERSAO"};

	// The eight MOEDA_ERRO_ keys are written as literals here and again in validaDadosTela, so
	// renaming one means changing both places.
	return codConstantes;
}
/**
 * Return the controlButtons property value.
 * @return CSIControlButtons
 */
private CSIControlButtons getcontrolButtons() {
	// Created empty. Its include, alter and delete functions are switched on or off later by
	// habilitaOperacoes.
	if (ivjcontrolButtons == null) {
		try {
			ivjcontrolButtons = new CSIControlButtons();
			ivjcontrolButtons.setName("controlButtons");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcontrolButtons;
}
/**
 * Return the CSIFrameContentPane property value.
 * @return JPanel
 */
private JPanel getCSIFrameContentPane() {
	// Lays the window out as a single GridBag column: code row on top, data panel, control
	// buttons, then the status bar at the bottom.
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new GridBagLayout());

			// The nested getCSIFrameContentPane calls below do not recurse, because the field was
			// already assigned above and the getter returns this same panel.
			GridBagConstraints constraintsCSIFrame1ContentPanepanelCodigo = new GridBagConstraints();
			constraintsCSIFrame1ContentPanepanelCodigo.gridx = 0; constraintsCSIFrame1ContentPanepanelCodigo.gridy = 0;
			constraintsCSIFrame1ContentPanepanelCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
			constraintsCSIFrame1ContentPanepanelCodigo.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSIFrame1ContentPanepanelCodigo.anchor = GridBagConstraints.NORTHWEST;
			constraintsCSIFrame1ContentPanepanelCodigo.weightx = 1.0d;
			constraintsCSIFrame1ContentPanepanelCodigo.ipady = 5;
			// The code row fills the width but not the height; ipady 5 adds vertical padding
			// inside it.
			getCSIFrameContentPane().add(getpanelCodigo(), constraintsCSIFrame1ContentPanepanelCodigo);

			// The data panel is the only row with weighty 1, so it takes all extra height when the
			// window grows.
			GridBagConstraints constraintsCSIFrame1ContentPanepanelComponents = new GridBagConstraints();
			constraintsCSIFrame1ContentPanepanelComponents.gridx = 0; constraintsCSIFrame1ContentPanepanelComponents.gridy = 1;			constraintsCSIFrame1ContentPanepanelComponents.insets = new java.awt.Insets(12, 12, 0, 12);
			constraintsCSIFrame1ContentPanepanelComponents.fill = GridBagConstraints.BOTH;
			constraintsCSIFrame1ContentPanepanelComponents.anchor = GridBagConstraints.NORTHWEST;
			constraintsCSIFrame1ContentPanepanelComponents.weightx = 1.0d;
			constraintsCSIFrame1ContentPanepanelComponents.weighty = 1.0d;
			getCSIFrameContentPane().add(getpanelComponents(), constraintsCSIFrame1ContentPanepanelComponents);

			// With no fill and EAST anchor, the control buttons keep their preferred size and sit
			// at the right edge.
			GridBagConstraints constraintsCSIFrame1ContentPanecontrolButtons = new GridBagConstraints();
			constraintsCSIFrame1ContentPanecontrolButtons.gridx = 0; constraintsCSIFrame1ContentPanecontrolButtons.gridy = 2;
			constraintsCSIFrame1ContentPanecontrolButtons.insets = new java.awt.Insets(12, 12, 12, 12);
			constraintsCSIFrame1ContentPanecontrolButtons.anchor = GridBagConstraints.EAST;
			constraintsCSIFrame1ContentPanecontrolButtons.weightx = 1.0d;
			getCSIFrameContentPane().add(getcontrolButtons(), constraintsCSIFrame1ContentPanecontrolButtons);

			// The status bar stretches across the full width and is anchored to the bottom of its
			// cell.
			GridBagConstraints constraintsCSIFrame1ContentPanestatusBar = new GridBagConstraints();
			constraintsCSIFrame1ContentPanestatusBar.gridx = 0; constraintsCSIFrame1ContentPanestatusBar.gridy = 3;
			constraintsCSIFrame1ContentPanestatusBar.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSIFrame1ContentPanestatusBar.anchor = GridBagConstraints.SOUTH;
			constraintsCSIFrame1ContentPanestatusBar.weightx = 1.0d;
			getCSIFrameContentPane().add(getstatusBar(), constraintsCSIFrame1ContentPanestatusBar);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Return the CSIPanel1 property value.
 * @return CSIPanel
 */
private CSIPanel getCSIPanel1() {
	// Empty panel used in the code row as a stretchable spacer (weightx 1 in getpanelCodigo).
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel1;
}
public Object[] getFieldsSub() {
	try {
		// Reads the value of every field declared on the runtime class, static constants included,
		// into an array of the same length.
		java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++)
			o[i] = campos[i].get(this);
		return o;
	}
	catch (Exception e) {
		// Any reflective failure returns null rather than a partly filled array, so callers must
		// handle null.
		return null;
	}
}
/**
 * Return the FrameMoeda property value.
 * @return CSIFrame
 */
private CSIFrame getFrameMoeda() {
	// Building the frame also builds the whole widget tree through getCSIFrameContentPane.
	// initialize relies on this to create every widget in one call.
	if (ivjFrameMoeda == null) {
		try {
			ivjFrameMoeda = new CSIFrame();
			ivjFrameMoeda.setName("FrameMoeda");
			// DISPOSE_ON_CLOSE releases the window's resources when the user closes it, without
			// ending the application.
			ivjFrameMoeda.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			// Fixed starting position and size of 672 by 345 pixels.
			ivjFrameMoeda.setBounds(-1, 11, 672, 345);
			// The nested getFrameMoeda call returns the frame assigned just above, so it does not
			// recurse.
			getFrameMoeda().setContentPane(getCSIFrameContentPane());
			ivjFrameMoeda.settelaPrincipalCadastro(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameMoeda;
}
/**
 * Return the JPanel1 property value.
 * @return JPanel
 */
private JPanel getJPanel1() {
	// A null layout means this filler panel places no children by itself. It only absorbs extra
	// space under the data rows.
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the labelCodigo property value.
 * @return CSILabel
 */
private CSILabel getlabelCodigo() {
	// Like the other labels, it starts with its own name as placeholder text until
	// inicializaInternacionalizacao sets the translated text.
	if (ivjlabelCodigo == null) {
		try {
			ivjlabelCodigo = new CSILabel();
			ivjlabelCodigo.setName("labelCodigo");
			ivjlabelCodigo.setsitCadastro(0);
			ivjlabelCodigo.setText("labelCodigo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlabelCodigo;
}
/**
 * Return the labelDescricao property value.
 * @return CSILabel
 */
private CSILabel getlabelDescricao() {
	if (ivjlabelDescricao == null) {
		try {
			ivjlabelDescricao = new CSILabel();
			ivjlabelDescricao.setName("labelDescricao");
			ivjlabelDescricao.setText("labelDescricao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlabelDescricao;
}
/**
 * Return the labelNome property value.
 * @return CSILabel
 */
private CSILabel getlabelNome() {
	if (ivjlabelNome == null) {
		try {
			ivjlabelNome = new CSILabel();
			ivjlabelNome.setName("labelNome");
			ivjlabelNome.setText("labelNome");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlabelNome;
}
/**
 * Return the labelNomeDecimalPlural property value.
 * @return CSILabel
 */
private CSILabel getlabelNomeDecimalPlural() {
	if (ivjlabelNomeDecimalPlural == null) {
		try {
			ivjlabelNomeDecimalPlural = new CSILabel();
			ivjlabelNomeDecimalPlural.setName("labelNomeDecimalPlural");
			ivjlabelNomeDecimalPlural.setText("labelNomeDecimalPlural");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlabelNomeDecimalPlural;
}
/**
 * Return the labelNomePlural property value.
 * @return CSILabel
 */
private CSILabel getlabelNomePlural() {
	if (ivjlabelNomePlural == null) {
		try {
			ivjlabelNomePlural = new CSILabel();
			ivjlabelNomePlural.setName("labelNomePlural");
			ivjlabelNomePlural.setText("labelNomePlural");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlabelNomePlural;
}
/**
 * Return the labelSimbolo property value.
 * @return CSILabel
 */
private CSILabel getlabelSimbolo() {
	if (ivjlabelSimbolo == null) {
		try {
			ivjlabelSimbolo = new CSILabel();
			ivjlabelSimbolo.setName("labelSimbolo");
			ivjlabelSimbolo.setText("labelSimbolo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlabelSimbolo;
}
/**
 * Return the labelValorConversao property value.
 * @return CSILabel
 */
private CSILabel getlabelValorConversao() {
	if (ivjlabelValorConversao == null) {
		try {
			ivjlabelValorConversao = new CSILabel();
			ivjlabelValorConversao.setName("labelValorConversao");
			ivjlabelValorConversao.setText("labelValorConversao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlabelValorConversao;
}
/**
 * Return the lblNomeDecimal property value.
 * @return CSILabel
 */
private CSILabel getlblNomeDecimal() {
	if (ivjlblNomeDecimal == null) {
		try {
			ivjlblNomeDecimal = new CSILabel();
			ivjlblNomeDecimal.setName("lblNomeDecimal");
			ivjlblNomeDecimal.setText("lblNomeDecimal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblNomeDecimal;
}
/**
 * Returns null instead of throwing when the MOEDA_INEXISTENTE key has no text.
 */
public String getMsgChaveInexistente() {
    String result;
    try {
        result = 
          getConstantes().
            busca(TelaMoeda.MOEDA_INEXISTENTE);
    } catch (ExcecaoObjetoInexistente e) {
        result = null;
    }
    return result;
}
/**
 * Same lookup pattern for the "already exists" text: null when MOEDA_JA_EXISTE is missing.
 */
public String getMsgChaveJaExistente() {
    String result;
    try {
        result = 
          getConstantes().
            busca(TelaMoeda.MOEDA_JA_EXISTE);
    } catch (ExcecaoObjetoInexistente e) {
        result = null;
    }
    return result;
}
/**
 * Return the panelCodigo property value.
 * @return CSIPanel
 */
private CSIPanel getpanelCodigo() {
	// Code row in five GridBag columns: label (0), code field (1), spacer (2), checkbox (3) and
	// access buttons (4). Placement follows gridx, not the order of the add calls.
	if (ivjpanelCodigo == null) {
		try {
			ivjpanelCodigo = new CSIPanel();
			ivjpanelCodigo.setName("panelCodigo");
			ivjpanelCodigo.setLayout(new GridBagLayout());

			GridBagConstraints constraintslabelCodigo = new GridBagConstraints();
			constraintslabelCodigo.gridx = 0; constraintslabelCodigo.gridy = 0;
			constraintslabelCodigo.insets = new java.awt.Insets(0, 0, 0, 12);
			constraintslabelCodigo.anchor = GridBagConstraints.WEST;
			// getpanelCodigo is called here while it is still being built. This is safe because
			// the field is already assigned.
			getpanelCodigo().add(getlabelCodigo(), constraintslabelCodigo);

			GridBagConstraints constraintstextCodigo = new GridBagConstraints();
			constraintstextCodigo.gridx = 1; constraintstextCodigo.gridy = 0;
			constraintstextCodigo.anchor = GridBagConstraints.WEST;
			getpanelCodigo().add(gettextCodigo(), constraintstextCodigo);

			// The access buttons are added before the checkbox but still end up to its right,
			// because their gridx is 4.
			GridBagConstraints constraintspanelCodigoacessButtons = new GridBagConstraints();
			constraintspanelCodigoacessButtons.gridx = 4; constraintspanelCodigoacessButtons.gridy = 0;
			constraintspanelCodigoacessButtons.anchor = GridBagConstraints.EAST;
			getpanelCodigo().add(getacessButtons(), constraintspanelCodigoacessButtons);

			GridBagConstraints constraintspanelCodigocheckBoxHoje = new GridBagConstraints();
			constraintspanelCodigocheckBoxHoje.gridx = 3; constraintspanelCodigocheckBoxHoje.gridy = 0;
			constraintspanelCodigocheckBoxHoje.insets = new java.awt.Insets(0, 0, 0, 12);
			constraintspanelCodigocheckBoxHoje.anchor = GridBagConstraints.EAST;
			getpanelCodigo().add(getcheckBoxHoje(), constraintspanelCodigocheckBoxHoje);

			// The spacer alone has weightx 1, so it takes the extra width and pushes the checkbox
			// and buttons to the right edge.
			GridBagConstraints constraintspanelCodigoCSIPanel1 = new GridBagConstraints();
			constraintspanelCodigoCSIPanel1.gridx = 2; constraintspanelCodigoCSIPanel1.gridy = 0;
			constraintspanelCodigoCSIPanel1.fill = GridBagConstraints.BOTH;
			constraintspanelCodigoCSIPanel1.weightx = 1.0d;
			constraintspanelCodigoCSIPanel1.weighty = 1.0d;
			getpanelCodigo().add(getCSIPanel1(), constraintspanelCodigoCSIPanel1);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelCodigo;
}
/**
 * Return the panelComponents property value.
 * @return CSIPanel
 */
private CSIPanel getpanelComponents() {
	// Two-column form: labels in column 0 and editors in column 1, rows 0 to 6 in the order name,
	// plural, description, symbol, fraction name, fraction plural, conversion value.
	if (ivjpanelComponents == null) {
		try {
			ivjpanelComponents = new CSIPanel();
			ivjpanelComponents.setName("panelComponents");
			ivjpanelComponents.setLayout(new GridBagLayout());

			// Every row gets a 6-pixel top inset and 12 pixels on the right. The label and its
			// editor share the same gridy, which keeps them aligned.
			GridBagConstraints constraintspanelComponentslabelNome = new GridBagConstraints();
			constraintspanelComponentslabelNome.gridx = 0; constraintspanelComponentslabelNome.gridy = 0;
			constraintspanelComponentslabelNome.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentslabelNome.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(getlabelNome(), constraintspanelComponentslabelNome);

			GridBagConstraints constraintspanelComponentslabelNomePlural = new GridBagConstraints();
			constraintspanelComponentslabelNomePlural.gridx = 0; constraintspanelComponentslabelNomePlural.gridy = 1;
			constraintspanelComponentslabelNomePlural.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentslabelNomePlural.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(getlabelNomePlural(), constraintspanelComponentslabelNomePlural);

			GridBagConstraints constraintspanelComponentslabelDescricao = new GridBagConstraints();
			constraintspanelComponentslabelDescricao.gridx = 0; constraintspanelComponentslabelDescricao.gridy = 2;
			constraintspanelComponentslabelDescricao.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentslabelDescricao.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(getlabelDescricao(), constraintspanelComponentslabelDescricao);

			GridBagConstraints constraintspanelComponentslabelSimbolo = new GridBagConstraints();
			constraintspanelComponentslabelSimbolo.gridx = 0; constraintspanelComponentslabelSimbolo.gridy = 3;
			constraintspanelComponentslabelSimbolo.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentslabelSimbolo.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(getlabelSimbolo(), constraintspanelComponentslabelSimbolo);

			GridBagConstraints constraintspanelComponentslblNomeDecimal = new GridBagConstraints();
			constraintspanelComponentslblNomeDecimal.gridx = 0; constraintspanelComponentslblNomeDecimal.gridy = 4;
			constraintspanelComponentslblNomeDecimal.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentslblNomeDecimal.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(getlblNomeDecimal(), constraintspanelComponentslblNomeDecimal);

			GridBagConstraints constraintspanelComponentslabelNomeDecimalPlural = new GridBagConstraints();
			constraintspanelComponentslabelNomeDecimalPlural.gridx = 0; constraintspanelComponentslabelNomeDecimalPlural.gridy = 5;
			constraintspanelComponentslabelNomeDecimalPlural.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentslabelNomeDecimalPlural.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(getlabelNomeDecimalPlural(), constraintspanelComponentslabelNomeDecimalPlural);

			GridBagConstraints constraintspanelComponentslabelValorConversao = new GridBagConstraints();
			constraintspanelComponentslabelValorConversao.gridx = 0; constraintspanelComponentslabelValorConversao.gridy = 6;
			// Only the last row (6) has a 12-pixel bottom inset, which separates the form from the
			// filler below it.
			constraintspanelComponentslabelValorConversao.insets = new java.awt.Insets(6, 0, 12, 12);
			constraintspanelComponentslabelValorConversao.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(getlabelValorConversao(), constraintspanelComponentslabelValorConversao);

			GridBagConstraints constraintspanelComponentstextNome = new GridBagConstraints();
			constraintspanelComponentstextNome.gridx = 1; constraintspanelComponentstextNome.gridy = 0;
			constraintspanelComponentstextNome.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentstextNome.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(gettextNome(), constraintspanelComponentstextNome);

			GridBagConstraints constraintspanelComponentstextNomePlural = new GridBagConstraints();
			constraintspanelComponentstextNomePlural.gridx = 1; constraintspanelComponentstextNomePlural.gridy = 1;
			constraintspanelComponentstextNomePlural.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentstextNomePlural.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(gettextNomePlural(), constraintspanelComponentstextNomePlural);

			GridBagConstraints constraintspanelComponentstextDescricao = new GridBagConstraints();
			constraintspanelComponentstextDescricao.gridx = 1; constraintspanelComponentstextDescricao.gridy = 2;
			// The description spans two columns because its field is wider (40) than the
			// 15-character name fields.
			constraintspanelComponentstextDescricao.gridwidth = 2;
			constraintspanelComponentstextDescricao.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentstextDescricao.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(gettextDescricao(), constraintspanelComponentstextDescricao);

			GridBagConstraints constraintspanelComponentstextSimbolo = new GridBagConstraints();
			constraintspanelComponentstextSimbolo.gridx = 1; constraintspanelComponentstextSimbolo.gridy = 3;
			constraintspanelComponentstextSimbolo.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentstextSimbolo.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(gettextSimbolo(), constraintspanelComponentstextSimbolo);

			GridBagConstraints constraintspanelComponentstextNomeDecimal = new GridBagConstraints();
			constraintspanelComponentstextNomeDecimal.gridx = 1; constraintspanelComponentstextNomeDecimal.gridy = 4;
			constraintspanelComponentstextNomeDecimal.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentstextNomeDecimal.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(gettextNomeDecimal(), constraintspanelComponentstextNomeDecimal);

			GridBagConstraints constraintspanelComponentstextNomeDecimalPlura = new GridBagConstraints();
			constraintspanelComponentstextNomeDecimalPlura.gridx = 1; constraintspanelComponentstextNomeDecimalPlura.gridy = 5;
			constraintspanelComponentstextNomeDecimalPlura.insets = new java.awt.Insets(6, 0, 0, 12);
			constraintspanelComponentstextNomeDecimalPlura.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(gettextNomeDecimalPlura(), constraintspanelComponentstextNomeDecimalPlura);

			GridBagConstraints constraintspanelComponentstextNomeValorConversao = new GridBagConstraints();
			constraintspanelComponentstextNomeValorConversao.gridx = 1; constraintspanelComponentstextNomeValorConversao.gridy = 6;
			constraintspanelComponentstextNomeValorConversao.insets = new java.awt.Insets(6, 0, 12, 12);
			constraintspanelComponentstextNomeValorConversao.anchor = GridBagConstraints.NORTHWEST;
			getpanelComponents().add(gettextNomeValorConversao(), constraintspanelComponentstextNomeValorConversao);

			// Row 7 holds the filler panel. It spans all three columns and takes the extra space,
			// so the data rows stay packed at the top-left.
			GridBagConstraints constraintspanelComponentsJPanel1 = new GridBagConstraints();
			constraintspanelComponentsJPanel1.gridx = 0; constraintspanelComponentsJPanel1.gridy = 7;
			constraintspanelComponentsJPanel1.gridwidth = 3;
			constraintspanelComponentsJPanel1.fill = GridBagConstraints.BOTH;
			constraintspanelComponentsJPanel1.weightx = 1.0d;
			constraintspanelComponentsJPanel1.weighty = 1.0d;
			getpanelComponents().add(getJPanel1(), constraintspanelComponentsJPanel1);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelComponents;
}
/**
 * Return the statusBar property value.
 * @return CSIFrameStatusBar
 */
private CSIFrameStatusBar getstatusBar() {
	// Created empty. This form never writes to it directly.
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
 * Return the textCodigo property value.
 * @return CSIText
 */
private CSIText gettextCodigo() {
	// Code field, 8 characters wide. It is the key that loading, existence checks and inclusion
	// all read.
	if (ivjtextCodigo == null) {
		try {
			ivjtextCodigo = new CSIText();
			ivjtextCodigo.setName("textCodigo");
			ivjtextCodigo.setsitCadastro(0);
			ivjtextCodigo.setTamanho(8);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextCodigo;
}
/**
 * Return the textDescricao property value.
 * @return CSIText
 */
private CSIText gettextDescricao() {
	// Description field, 40 characters wide.
	if (ivjtextDescricao == null) {
		try {
			ivjtextDescricao = new CSIText();
			ivjtextDescricao.setName("textDescricao");
			ivjtextDescricao.setTamanho(40);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextDescricao;
}
/**
 * Return the textNome property value.
 * @return CSIText
 */
private CSIText gettextNome() {
	// Name field, 15 characters wide. Both ajustaControles methods send focus here.
	if (ivjtextNome == null) {
		try {
			ivjtextNome = new CSIText();
			ivjtextNome.setName("textNome");
			ivjtextNome.setTamanho(15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextNome;
}
/**
 * Return the textNomeDecimal property value.
 * @return CSIText
 */
private CSIText gettextNomeDecimal() {
	if (ivjtextNomeDecimal == null) {
		try {
			ivjtextNomeDecimal = new CSIText();
			ivjtextNomeDecimal.setName("textNomeDecimal");
			ivjtextNomeDecimal.setTamanho(15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextNomeDecimal;
}
/**
 * Return the textNomeDecimalPlura property value.
 * @return CSIText
 */
private CSIText gettextNomeDecimalPlura() {
	if (ivjtextNomeDecimalPlura == null) {
		try {
			ivjtextNomeDecimalPlura = new CSIText();
			ivjtextNomeDecimalPlura.setName("textNomeDecimalPlura");
			ivjtextNomeDecimalPlura.setTamanho(15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextNomeDecimalPlura;
}
/**
 * Return the textNomePlural property value.
 * @return CSIText
 */
private CSIText gettextNomePlural() {
	if (ivjtextNomePlural == null) {
		try {
			ivjtextNomePlural = new CSIText();
			ivjtextNomePlural.setName("textNomePlural");
			ivjtextNomePlural.setTamanho(15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextNomePlural;
}
/**
 * Return the textNomeValorConversao property value.
 * @return CSIMoney
 */
private CSIMoney gettextNomeValorConversao() {
	// Conversion value editor. montaDado and validaDadosTela read it through getDado and getValor,
	// not as plain text.
	if (ivjtextNomeValorConversao == null) {
		try {
			ivjtextNomeValorConversao = new CSIMoney();
			ivjtextNomeValorConversao.setName("textNomeValorConversao");
			// Allows up to 7 digits before the decimal point.
			ivjtextNomeValorConversao.setDigitsBeforeDP(7);
			ivjtextNomeValorConversao.setPositivePrefix("");
			// Positive values show no prefix, and negative values are prefixed with "(".
			ivjtextNomeValorConversao.setNegativePrefix("("); 
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextNomeValorConversao;
}
/**
 * Return the textSimbolo property value.
 * @return CSIText
 */
private CSIText gettextSimbolo() {
	if (ivjtextSimbolo == null) {
		try {
			ivjtextSimbolo = new CSIText();
			ivjtextSimbolo.setName("textSimbolo");
			ivjtextSimbolo.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtextSimbolo;
}
/**
 * Returns the fixed value 21 to the base class, which asks for it through this method.
 */
public int getTipoCadastro() {
	return 21;
}
/**
 * Passes each access flag to the matching button. The inclusion flag controls both "include" on
 * the control bar and "new" on the access bar, so a user who cannot include sees neither. Always
 * returns true.
 */
public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
	getcontrolButtons().sethabilitaFuncaoInclui(acessoInc);
	getcontrolButtons().sethabilitaFuncaoAltera(acessoAlt);
	getcontrolButtons().sethabilitaFuncaoExclui(acessoExc);
	getacessButtons().sethabilitaFuncaoAcesso(acessoBus);
	getacessButtons().sethabilitaFuncaoNovo(acessoInc);
	return true;
}
/**
 * Receives the Throwables caught in the getters, initialize and connEtoC1, and does nothing with
 * them.
 */
private void handleException(Throwable exception) {
}
/**
 * Focus starts on the code field, since every operation begins from the key.
 */
public void inicializaControlesGraficos() {
	gettextCodigo().requestFocus();
	Vector buttonParents = new Vector();
	try {
		// Each tooltip lookup has its own try, so a missing key leaves only that tooltip unset and
		// the others are still applied.
		getcheckBoxHoje().setToolTipText (this.getConstantes().busca ("LA_BOTAO_IMEDIATO"));
	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
	try {
		getacessButtons().setToolTipBusca (this.getConstantes().busca (MOEDA_BOTAO_BUSCA));
	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
	try {
		getacessButtons().setToolTipNovo(this.getConstantes().busca (MOEDA_BOTAO_NOVO));
	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
	// The checkbox defaults to true, is selected and is then hidden, so getAtualizaDia returns
	// true unless other code changes the selection.
	getcheckBoxHoje().setValorDefault(new Boolean (true));
	getcheckBoxHoje().setSelected(true);
	getcheckBoxHoje().setVisible(false);
}
/**
 * Busca as descrições internacionalizadas dos componentes
 */
public void inicializaInternacionalizacao() {
	// One try covers every lookup. The first missing key stops all later assignments, and those
	// widgets keep their placeholder text. For example, if MOEDA_LABEL_SIMBOLO is missing, the
	// symbol and conversion labels keep their names and the checkbox keeps "Hoje".
	try {
		// The window title is set first, so it is translated even when a later label key fails.
		getFrameMoeda().setTitle(this.getConstantes().busca(MOEDA_TITULO_JANELA));
		getlabelCodigo().setText(this.getConstantes().busca(MOEDA_LABEL_CODIGO));
		getlabelNome().setText(this.getConstantes().busca(MOEDA_LABEL_NOME));
		getlabelNomePlural().setText(this.getConstantes().busca(MOEDA_LABEL_NOMEPLURAL));
		getlblNomeDecimal().setText(this.getConstantes().busca(MOEDA_LABEL_NOMEDECIMAL));
		getlabelNomeDecimalPlural().setText(this.getConstantes().busca(MOEDA_LABEL_NOMEDECIMALPLURAL));
		getlabelDescricao().setText(this.getConstantes().busca(MOEDA_LABEL_DESCRICAO));
		getlabelSimbolo().setText(this.getConstantes().busca(MOEDA_LABEL_SIMBOLO));
		getlabelValorConversao().setText(this.getConstantes().busca(MOEDA_LABEL_VALORCONVERSAO));
		getcheckBoxHoje().setText(this.getConstantes().busca(MOEDA_CHECKBOX_HOJE));
	}
	catch (Exception e) {
	}
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Registers the event handler on the frame. The getFrameMoeda call here is what first builds
	// the frame and all its widgets.
	this.getFrameMoeda().addWindowListener(ivjEventHandler);

}
/**
 * Initialize the class.
 */
private void initialize() {
	// A failure while wiring the listener is swallowed, and initialization goes on.
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Makes sure the frame exists even if initConnections failed before creating it. Otherwise it
	// just returns the frame already built.
	getFrameMoeda();
}
public static void main(java.lang.String[] args) {
}
/**
 * Adiciona os dados da tela em um objeto
 */
public DadosGerais montaDado(int tipoOperacao) {
	// Builds the record to send to the server from the current field values.
	DadosMoeda dadosMoeda = null;
	// The parameter is replaced with 1, so every getDado call below receives 1 whatever operation
	// type the caller passed.
	tipoOperacao = 1;
	try {
		dadosMoeda = new DadosMoeda();
		DadoString dadoString = new DadoString();
		// The code is wrapped in a new DadoString from the raw field text, not through getDado
		// like the other fields.
		dadoString.setValor(gettextCodigo().getText());
		dadosMoeda.setCodigo(dadoString);
		dadosMoeda.setNome(gettextNome().getDado(tipoOperacao));
		dadosMoeda.setNomePlural(gettextNomePlural().getDado(tipoOperacao));
		dadosMoeda.setNomeFracao(gettextNomeDecimal().getDado(tipoOperacao));
		dadosMoeda.setNomeFracaoPlural(gettextNomeDecimalPlura().getDado(tipoOperacao));
		dadosMoeda.setDescricao(gettextDescricao().getDado(tipoOperacao));
		dadosMoeda.setSimbolo(gettextSimbolo().getDado(tipoOperacao));
		dadosMoeda.setValorConversao(gettextNomeValorConversao().getDado(tipoOperacao));
		// Sends back the version recorded by carregaDadosTela, so the record carries the same
		// version number it was loaded with.
		dadosMoeda.setNumeroVersao(getNumVersaoObj());
	}
	catch(Exception e) {
		// On failure the exception is logged and the object is returned anyway. Parts set before
		// the failure are filled and the rest stay unset. Only a failing DadosMoeda constructor
		// yields null.
		CSIDebug.println("ERRO NO METODO MONTADADO NA TELA DE CADASTRO DE MOEDAS...");
		CSIDebug.println(e);
	}
	return dadosMoeda;
}
/**
 * @param cliMoeda IntCadastroMoedasGui
 */
private void setClienteCadastroMoedas(IntCadastroMoedasGui cliMoeda) throws ExcecaoDadoInvalido {
	// A null client is rejected with ExcecaoDadoInvalido carrying the code "MR022". The other two
	// setters follow the same rule with their own codes.
	if (cliMoeda == null)
		throw new ExcecaoDadoInvalido("MR022");

	clienteCadastroMoedas = cliMoeda;
}
/**
 * @param cliDtSrc InterfaceDataSourceGui
 */
private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
	// Rejects a null data-source client with the code "MR023". That client feeds the lookup
	// browser.
	if (cliDtSrc == null) throw new ExcecaoDadoInvalido("MR023");
	clienteDataSource = cliDtSrc;
}
/**
 * @param cliDesc IntDescricoesGui
 */
private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
	// Rejects a null descriptions client with the code "MR025".
	if (cliDesc == null)  
		throw new ExcecaoDadoInvalido("MR025");
	clienteDescricoes = cliDesc;
}
/**
 * Valida a chave fornecida para alteracao.
 * @exception ExcecaoDadoInvalido se nenhuma moeda for selecionada no browser
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
	CSIDebug.println("valida chave para alteracao---1");
	// A code made only of blanks counts as empty and opens the lookup browser. A typed code is
	// accepted here without any check.
	if 	(gettextCodigo().getText().trim().equals("")) {
		CSIDebug.println("valida chave para alteracao---sem codigo");
		// Se o usuario nao digitou o codigo slicita e procura via browser
		CSIBrowserConsulta bMoeda = this.criaBrowseMoeda();
		// play shows the browser over this form's frame and returns the chosen line, or null when
		// nothing was chosen.
		InterfaceLine v = bMoeda.play (getFrameMoeda());
		// Choosing nothing is the only way this method fails: it throws a bare
		// ExcecaoDadoInvalido.
		if (v == null) {
			CSIDebug.println("valida chave para alteracao---2");
			throw new ExcecaoDadoInvalido();
		}
		//se encontrou preenche o campo
		try {
			// Column 0 of the chosen line must hold a DadoString. Its value becomes the code that
			// carregaDadosTela then reads.
			gettextCodigo().setValor(((DadoString)v.getDado(0)).getValor());
			// A failure while loading is only printed, so the method still returns normally with
			// the chosen code already in the field.
			this.carregaDadosTela();
		}
		catch (Exception e) {
			CSIDebug.println("valida chave para alteracao---Erro");
			e.printStackTrace();
		}
	}
	// Se o usuario digitou o codigo nao faz nada
	CSIDebug.println("valida chave para alteracao---Ok");
	// Returns normally in every path except the "nothing chosen" case above.
	return;
}
/**
 * Valida a chave fornecida para inclusão.
 * @exception ExcecaoDadoInvalido se ocorrer erro ao obter o identificador
 */
public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
	// Pega proximo identificador Moeda
	// Atualiza a tela com o identificador
	try {
		// An empty code asks the server for the next identifier and writes it into the code field.
		// A typed code is looked up instead.
		if 	(gettextCodigo().getText().trim().equals("")) {
			CSIDebug.println("validaChaveParaInclusao -> getIdentificador1...");
			// Asks the server for the next identifier for this session.
			String id = this.getClienteCadastroMoedas().
							getIdentificadorMoedas(this.getParamClient().getIdSessao());
			CSIDebug.println("validaChaveParaInclusao -> getIdentificador OK");
			// The identifier is written into the code field, where montaDado will later read it.
			this.gettextCodigo().setValor (id);
		}
		else
			this.getClienteCadastroMoedas().
				buscaDadosMoedas(this.getParamClient().getIdSessao(), gettextCodigo().getText());
	}
	catch (ExcecaoObjetoInexistente e) {
		// ExcecaoObjetoInexistente, from either call, is only printed, so a code the server does
		// not know lets the inclusion go on.
		CSIDebug.println("validaChaveParaInclusao -> getIdentificador OK");
		e.printStackTrace();
	}
	catch (Exception e) {
		// Any other failure is printed and turned into a bare ExcecaoDadoInvalido, which stops the
		// inclusion.
		CSIDebug.println("validaChaveParaInclusao -> getIdentificador ERRO!!!");
		e.printStackTrace();
		throw new ExcecaoDadoInvalido();
	}
}
/**
 * Checks the fields in screen order: code, name, plural, description, symbol, fraction name,
 * fraction plural, then conversion value. It stops at the first failure, focuses that field, shows
 * its error and returns false. msg stays empty if that error key has no text, and the dialog is
 * shown anyway.
 */
public boolean validaDadosTela() {
    
	// Verifica se o codigo esta vazio
	String msg = "";
	// Text made only of blanks counts as empty in every check below.
	if (gettextCodigo().getText().trim().equals("")) {
		// coloca o foco no controle
		gettextCodigo().requestFocus();
		// Exibe uma mensagem ao usuario
        try {
    		// Each check looks up its own MOEDA_ERRO_ key and shows it with the base class's
    		// error-window title and OK-button text.
    		msg = this.getConstantes().busca ("MOEDA_ERRO_CODIGO");
    	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
    	this.getMsg().
             mostraMensagemErro (
                 msg, 
                 this.tituloJanelaMsgErro,
                 this.laBoOk);
		// Returning false here skips every later check, so only one error is shown per call.
		return false;
	}
	// Verifica se o nome esta vazio
	if (gettextNome().getText().trim().equals("")) {
		// coloca o foco no controle
		gettextNome().requestFocus();
		// Exibe uma mensagem ao usuario
        try {
    		msg = this.getConstantes().busca ("MOEDA_ERRO_NOME");
    	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
    	this.getMsg().
             mostraMensagemErro (
                 msg, 
                 this.tituloJanelaMsgErro, 
                 this.laBoOk);
		return false;
	}
	// Verifica se o nome plural esta vazio
	if (gettextNomePlural().getText().trim().equals("")) {
		// coloca o foco no controle
		gettextNomePlural().requestFocus();
		// Exibe uma mensagem ao usuario
        try {
    		msg = this.getConstantes().busca ("MOEDA_ERRO_NOMEPLURAL");
    	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
    	
    	this.getMsg().
             mostraMensagemErro (
                 msg, 
                 this.tituloJanelaMsgErro, 
                 this.laBoOk);
		return false;
	}
	// Verifica se a descricao esta vazio
	if (gettextDescricao().getText().trim().equals("")) {
		// coloca o foco no controle
		gettextDescricao().requestFocus();
		// Exibe uma mensagem ao usuario
        try {
    		msg = this.getConstantes().busca ("MOEDA_ERRO_DESCRICAO");
    	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
    	this.getMsg().
             mostraMensagemErro (
                 msg, 
                 this.tituloJanelaMsgErro, 
                 this.laBoOk);
		return false;
	}
	// Verifica se o simbolo esta vazio
	if (gettextSimbolo().getText().trim().equals("")) {
		// coloca o foco no controle
		gettextSimbolo().requestFocus();
		// Exibe uma mensagem ao usuario
        try {
    		msg = this.getConstantes().busca ("MOEDA_ERRO_SIMBOLO");
    	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
    	this.getMsg().
             mostraMensagemErro (
                 msg, 
                 this.tituloJanelaMsgErro, 
                 this.laBoOk);	
		return false;
	}
	// Verifica se o nome decimal esta vazio
	if (gettextNomeDecimal().getText().trim().equals("")) {
		// coloca o foco no controle
		gettextNomeDecimal().requestFocus();
		// Exibe uma mensagem ao usuario
        try {
    		msg = this.getConstantes().busca ("MOEDA_ERRO_NOMEDECIMAL");
    	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
    	this.getMsg().
             mostraMensagemErro (
                 msg, 
                 this.tituloJanelaMsgErro, 
                 this.laBoOk);
		return false;
	}
	// Verifica se o nome decimal plural esta vazio
	if (gettextNomeDecimalPlura().getText().trim().equals("")) {
		// coloca o foco no controle
		gettextNomeDecimalPlura().requestFocus();
		// Exibe uma mensagem ao usuario
        try {
    		msg = this.getConstantes().busca ("MOEDA_ERRO_NOMEDECIMALPLURAL");
    	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
    	this.getMsg().
             mostraMensagemErro (
                 msg, 
                 this.tituloJanelaMsgErro, 
                 this.laBoOk);
		return false;
	}
	// The conversion value fails only when its text is blank and getValor is not negative. A
	// getValor that throws NumberFormatException goes to the catch below, which shows the same
	// error.
	try {
	
		// Verifica se o valor de conversao esta vazio
		if (gettextNomeValorConversao().getText().trim().equals("") &&
		    gettextNomeValorConversao().getValor().greaterOrEquals(CSIBigDecimal.ZERO)) {
			// coloca o foco no controle
			gettextNomeValorConversao().requestFocus();
			// Exibe uma mensagem ao usuario
	        try {
	    		msg = this.getConstantes().busca ("MOEDA_ERRO_VALORCONVERSAO");
	    	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
	    	this.getMsg().
	             mostraMensagemErro (
	                 msg, 
	                 this.tituloJanelaMsgErro, 
	                 this.laBoOk);
			return false;
		}
	} catch (NumberFormatException e) {
		// Exibe uma mensagem ao usuario e coloca o foco no controle
        try {
    		// Uses the same MOEDA_ERRO_VALORCONVERSAO key as the blank-value case, so the user
    		// sees one message for both.
    		msg = this.getConstantes().busca ("MOEDA_ERRO_VALORCONVERSAO");
    	} catch (ExcecaoObjetoInexistente exceptionGlider) { }
    	this.getMsg().
             mostraMensagemErro (
                 msg, 
                 this.tituloJanelaMsgErro, 
                 this.laBoOk);
		// Here focus moves after the dialog, while the checks above move it before.
		gettextNomeValorConversao().requestFocus();
		return false;		
	}
	
	// Reached only when all eight checks pass.
	return true;
}
}
