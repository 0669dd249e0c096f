/*
 * Maintenance screen for component groups, where each group is identified by a store code chosen
 * in a lookup picker plus a numeric group code. Every widget is built lazily by its getter, and
 * the container getters build their children by calling the child getters, so the first call to
 * getcsiFrmTelaGrupoComponentes() builds the whole widget tree. The public key-validation,
 * loading, validation and data-building methods work on that shared widget state; the server key
 * they use is the store code followed directly by the group number. inicializaControlesGraficos
 * must run before the two pickers can search, because it connects them to their browsers and
 * integrators. setFrameSuporte and setTipoOperacao, set before play, let play open a group already
 * selected on another screen, either for change or as the superior group of a new one.
 */
package com.fensaro.components.gui.telaGrupoComponentes;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroGrupoComponenteGui;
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
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

/**
 * Extends CSIManutencaoCadastro, whose session, message, constant and version helpers are used
 * throughout. Failures during widget construction are routed to handleException, whose body is
 * empty.
 */
public class TelaGrupoComponentes extends CSIManutencaoCadastro {
	
	/**
	 * Source of preselected groups read by play; while it is null, play does nothing beyond
	 * super.play().
	 */
	private InterfaceEvento frameSuporte = null;	
	/**
	 * Read by play: 1 opens the first preselected group for change, 2 uses it as the superior
	 * group of a new group, and any other value does nothing. play resets it to 0 after acting on
	 * it.
	 */
	private int tipoOperacao = 0;

	/**
	 * The three server clients are set by the full constructor through setters that reject null;
	 * the no-argument constructor leaves all of them null.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	private IntDescricoesGui clienteDescricoes;
	private IntCadastroGrupoComponenteGui clienteCadastroGrupoComponente;

	/**
	 * Keys of text constants; most are read with getConstantes().busca and listed in
	 * getConstantesEspecificas, while the error keys are passed to getParamClient().getMsg.
	 */
	private static final String GRUPO_COMP_TIT_JANELA = "GRUPO_COMP_TIT_JANELA";
	private static final String GRUPO_COMP_LA_CODIGO = "GRUPO_COMP_LA_CODIGO";
	private static final String GRUPO_COMP_LA_DESCRICAO = "GRUPO_COMP_LA_DESCRICAO";
	private static final String GRUPO_COMP_LA_GRUPO_SUPERIOR = "GRUPO_COMP_LA_GRUPO_SUPERIOR";
	private static final String GRUPO_COMP_GRUPO_SUP_INEXISTENTE = "GRUPO_COMP_GRUPO_SUP_INEXISTENTE";
	private static final String ERRO_GRUPO_COMP = "ERRO_GRUPO_COMP";
	private static final String ERRO_EXCLUSAO_GRUPO_LOJA = "ERRO_EXCLUSAO_GRUPO_LOJA";
	private static final String BOTAO_NOVO = "TELAGRUPOCOMPONENTE_BOTAO_NOVO";
	private static final String BOTAO_BUSCA = "TELAGRUPOCOMPONENTE_BOTAO_BUSCA";
	private static final String GRUPO_COMP_LA_DESCRICAO_COMPLETA = "TELAGRUPOCOMPONENTE_DESCRICAO_COMPLETA";
	private static final String TITULO_BROWSER_GRUPO_COMPONENTE = "TITULO_BROWSER_GRUPO_COMPONENTE";
	private static final String TITULO_BROWSER_LOJA = "TITULO_BROWSER_LOJA";
	public static final String GRUPO_COMPONENTE_INEXISTENTE = "GRUPO_COMPONENTE_INEXISTENTE"; 
	private static final String GRUPO_COMPONENTE_JA_EXISTENTE = "GRUPO_COMPONENTE_JA_EXISTENTE"; 
	private static final String ERRO_GRUPO_SUPERIOR = "ERRO_GRUPO_SUPERIOR"; 
	private static final String ERRO_GRUPO_SUP_NAO_SELECIONADO="ERRO_GRUPO_SUP_NAO_SELECIONADO";
	/**
	 * The Java name and the string value differ; the value is the key passed to getMsg.
	 */
	private static final String GRUPO_COMP_LOJA_NAO_SELECIONADA = "GRUPO_COMP_LOJA_NAO_ESPECIFICADA";
	private static final String GRUPO_COMP_LA_LOJA = "GRUPO_COMP_LA_LOJA" ;
	private static final String LA_DESC_LOJA = "LA_DESC_LOJA";

	/**
	 * Widget fields stay null until their getter first runs and are never reassigned afterwards.
	 */
	private JPanel ivjCSIFrameContentPane = null;
	private CSIAccessButtons ivjcsibtnAcesso = null;
	private CSICheckBox ivjcsiCbHoje = null;
	private CSIControlButtons ivjcsiCbtBotoes = null;
	private CSILabel ivjcsiLblCodigo = null;
	private CSILabel ivjcsiLblDescricao = null;
	private CSILabel ivjcsiLblGrupoSuperior = null;
	private CSINumeric ivjcsiNumCodigo = null;
	private CSIPanel ivjcsiPnlCodigo = null;
	private CSIPanel ivjcsiPnlDados = null;
	private CSIFrameStatusBar ivjcsiStbBarraEstatos = null;
	private CSIText ivjcsiTxtDescricao = null;
	private CSIPanel ivjcsiPnlBranco = null;
	private CSIBrowserIntegrator ivjcsiBiGrupoSuperior = null;

	/**
	 * Registered on the frame by initConnections, which runs from both constructors through
	 * initialize.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Only windowOpened has a body; the other window events are ignored.
 */
class IvjEventHandler implements java.awt.event.WindowListener {
		public void windowActivated(WindowEvent e) {};
		public void windowClosed(WindowEvent e) {};
		public void windowClosing(WindowEvent e) {};
		public void windowDeactivated(WindowEvent e) {};
		public void windowDeiconified(WindowEvent e) {};
		public void windowIconified(WindowEvent e) {};
		public void windowOpened(WindowEvent e) {
			// Forwards only events whose source is this screen's own frame, so the listener
			// ignores any other window it might be attached to.
			if (e.getSource() == TelaGrupoComponentes.this.getcsiFrmTelaGrupoComponentes()) 
				connEtoC1(e);
	};
};
/**
 * Declared after the inner class but built lazily in the same way as the widget fields above.
 */
private CSIFrame ivjcsiFrmTelaGrupoComponentes = null;
private CSILabel ivjlbDescCompleta = null;
private CSIText ivjtxtDescCompleta = null;
private CSIBrowserIntegrator ivjintLoja = null;
private CSILabel ivjlblLoja = null;


/**
 * Leaves the server clients null and skips habilitaOperacoes; only the window listener is
 * registered.
 */
public TelaGrupoComponentes() {
	super();
	initialize();
}
/**
 * The three setters run before initialize and throw ExcecaoDadoInvalido (GR003, GP004 or GP005) on
 * a null client. In that case the constructor stops before the listener is registered and before
 * any permission is applied.
 */
public TelaGrupoComponentes(ParametrosCliente pClient, IntEntradaLoteGui newClienteEntradaLote, IntCadastroGrupoComponenteGui cliGrupoComponente,IntDescricoesGui cliDesc,InterfaceDataSourceGui dtSrc,boolean acessoInc,boolean acessoAlt,boolean acessoExc,boolean acessoBus) throws ExcecaoDadoInvalido {
	super(pClient,newClienteEntradaLote);
	setClienteCadastroGrupoComponente(cliGrupoComponente);
	setClienteDataSource(dtSrc);
	setClienteDescricoes(cliDesc);
	initialize();
	// Runs after initialize; the calls inside it build the control and access buttons lazily, so
	// permissions are applied before the buttons are first shown.
	habilitaOperacoes(acessoInc,acessoAlt,acessoExc,acessoBus);
}
/**
 * Called by play when a group is opened for change. Group 0 is the root group and has no superior
 * group, so the superior picker and its label are disabled for it; any other code enables them.
 * validaDadosTela and validaExclusao also treat code 0 specially.
 */
public void ajustaControlesAlteracao() {
	this.getcsiTxtDescricao().requestFocus();
	if (getcsiNumCodigo().getNumeric().intValue() == 0) {
		getcsiBiGrupoSuperior().desabilita();
		getcsiLblGrupoSuperior().desabilita();	
	}else {
		getcsiBiGrupoSuperior().habilita();
		getcsiLblGrupoSuperior().habilita();
	}

}
/**
 * For inclusion only the focus changes, and the superior picker keeps its current enabled state.
 */
public void ajustaControlesInclusao() {
	this.getcsiTxtDescricao().requestFocus();
}
/**
 * Returns focus to the store picker, which holds the first part of every key.
 */
public void ajustaFocoBotoesControle(){
	getintLoja().requestFocus();
}
/**
 * @param codMsg java.lang.String
 */
public void ajustaFocoEmCriticas(String codMsg) {
	// Only message code GR002 moves focus, to the superior group picker; any other code leaves
	// focus where it was.
	if (codMsg.equals("GR002")) 
		getcsiBiGrupoSuperior().requestFocus();
}
/**
 * A non-blank store description means the store code resolved, so the user is sent on to the group
 * code; otherwise focus goes back to the store picker.
 */
public void ajustaFocoErroBotoesAcesso() {
	if(getintLoja().getDescricao().trim().length() > 0)
		getcsiNumCodigo().requestFocus();
	else
		getintLoja().requestFocus();
}
/**
 * Loads one group from the server into the widgets. The fetched version number is kept through
 * setNumVersaoObj, and montaDado later writes it back into the outgoing object.
 */
public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
	// The key is the store code and the group number joined with no separator; for example, store
	// "12" and group 5 give "125". existeChave builds the same string.
	String chave = new StringBuffer().append(getintLoja().getCodigo()).append(this.getcsiNumCodigo().getNumeric().intValue()).toString();
	CSIDebug.println(new StringBuffer().append("TelaGrupoComponente -> carregaDadosTela -> CHAVE=").append(chave).toString());
	DadosGrupoComponente grupo = (DadosGrupoComponente) getClienteCadastroGrupoComponente().buscaDadosGrupoComponente(chave,getSessaoComp());
	setNumVersaoObj(grupo.getNumeroVersao());
	this.getcsiTxtDescricao().setValor(grupo.getDescricao().getValor());
	CSIDebug.println("TelaGrupoComponente -> carregaDadosTela -> descricao OK");
	// The superior group is copied only for non-zero group codes, so loading group 0 leaves the
	// superior picker unchanged.
	if (grupo.getCodigo().getValor() != 0 ) {
		this.getcsiBiGrupoSuperior().setCodigo(grupo.getGrupoSuperior().getValor());
		this.getcsiBiGrupoSuperior().setDescricao(grupo.getGrupoSuperior().getDescricao());
		}
	CSIDebug.println("TelaGrupoComponente -> carregaDadosTela -> grupo superior OK");
	// The full description is optional; both the wrapper and its value are checked, and when
	// either is null the field keeps its earlier text.
	if (grupo.getDescricaoCompleta() != null && grupo.getDescricaoCompleta().getValor() != null) {
			this.gettxtDescCompleta().setValor(grupo.getDescricaoCompleta().getValor());
			CSIDebug.println("TelaGrupoComponente -> carregaDadosTela -> descricao completa OK");
	}
	CSIDebug.println("TelaGrupoComponente -> carregaDadosTela -> TUDO OK");
}
/**
 * connEtoC1:  (csiFrmTelaGrupoComponentes.WindowOpened(java.awt.event.WindowEvent) --> csiFrmTelaGrupoComponentes_WindowOpened(java.awt.event.WindowEvent))
 * @param arg1 java.awt.event.WindowEvent
 */
private void connEtoC1(WindowEvent arg1) {
	try {
		this.csiFrmTelaGrupoComponentes_WindowOpened(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * @return com.fensaro.services.gui.browser.CSIBrowserConsulta
 */
private CSIBrowserConsulta criaBrowserGrupo() {
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	
    try {
    	InterfaceDataSourceGui cli     = getClienteDataSource();
		// The option labels and the query codes are parallel arrays: entry i of one matches entry
		// i of the other, one entry each here.
		String[] listaOpcoes = { this.getConstantes().busca("LA_DESC_GRUPO_COMPONENTE")  };
		String[] listaCod  = {"BUSCA_GRUPO_COMPONENTES_POR_NOME_LOJA"};
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli,listaOpcoes,listaCod,this.getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_GRUPO_COMPONENTE));
	} catch (Exception e) {
		CSIDebug.println("Erro no cria browser Grupo");	
		CSIDebug.println(e);
	}

	return aCSIBrowserConsulta;
}
/**
 * Same construction as criaBrowserGrupo, but for stores using the query code BUSCA_LOJAS. Any
 * Throwable is printed to System.out and null is returned.
 */
private CSIBrowserConsulta criaBrowserLoja() {
	
	CSIDebug.println("#### TelaGrupoComponente.criaBrowserLoja() ##INICIO##");
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	try {
		InterfaceDataSourceGui cli     = getClienteDataSource();
		String[] listaOpcoes = { this.getConstantes().busca(LA_DESC_LOJA)  };
		String[] listaCod  = {"BUSCA_LOJAS"};
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli,listaOpcoes,listaCod,this.getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_LOJA));
	} catch (Throwable exception) {
		CSIDebug.println("\tException occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	}
	CSIDebug.println("#### TelaGrupoComponente.criaBrowserLoja() ##FIM##");
	return aCSIBrowserConsulta;
}
/**
 * Empty window handlers; connEtoC1 is the only caller shown for the first one.
 */
public void csiFrmTelaGrupoComponentes_WindowOpened(WindowEvent windowEvent) {};
public void csiFrmTelaGrupoUsuario_WindowOpened(WindowEvent windowEvent) {};
/**
 * @return boolean
 */
public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	String chave = new StringBuffer().append(getintLoja().getCodigo()).append(this.getcsiNumCodigo().getNumeric().intValue()).toString();
	boolean teste =  getClienteCadastroGrupoComponente().consultaGrupoComponente(chave,getSessaoComp()) ;
	return teste;
}
public void frame_WindowClosed(WindowEvent windowEvent) {};
public void frame_WindowOpened(WindowEvent windowEvent) {};
public void frame_WindowOpened1(WindowEvent windowEvent) {};
/**
 * @return boolean
 */
public boolean getAtualizaDia() {
	return this.getcsiCbHoje().isSelected();
}
private IntCadastroGrupoComponenteGui getClienteCadastroGrupoComponente() {
	return clienteCadastroGrupoComponente;
}
private InterfaceDataSourceGui getClienteDataSource() {
	return clienteDataSource;
}
public IntDescricoesGui getClienteDescricoes() {
	return clienteDescricoes;
}
/**
 * Keys of the constants this screen reads through getConstantes().busca. Some entries are literals
 * equal to constants declared above, such as "LA_DESC_LOJA" and the two TELAGRUPOCOMPONENTE button
 * keys. "LA_DESC_GRUPO_COMPONENTE" is the label used by criaBrowserGrupo.
 */
public String[] getConstantesEspecificas() {
	String[] codConstantes = {GRUPO_COMP_TIT_JANELA,
	                          GRUPO_COMP_LA_CODIGO,
	                          GRUPO_COMP_LA_DESCRICAO,
	                          GRUPO_COMP_LA_GRUPO_SUPERIOR,
	                       	  GRUPO_COMP_GRUPO_SUP_INEXISTENTE,
	                          ERRO_GRUPO_COMP,
	                          "LA_DESC_GRUPO_COMPONENTE",
	                          "LA_DESC_LOJA",
	                          "TELAGRUPOCOMPONENTE_BOTAO_BUSCA",
							  "TELAGRUPOCOMPONENTE_BOTAO_NOVO",
							  "TELAGRUPOCOMPONENTE_DESCRICAO_COMPLETA",
							  GRUPO_COMPONENTE_INEXISTENTE,
							  GRUPO_COMPONENTE_JA_EXISTENTE,
							  TITULO_BROWSER_GRUPO_COMPONENTE,
							  TITULO_BROWSER_LOJA,
							  ERRO_GRUPO_SUPERIOR,
							  GRUPO_COMP_LOJA_NAO_SELECIONADA,
							  GRUPO_COMP_LA_LOJA};
	return codConstantes;	   
}
/**
 * Return the csiBiGrupoSuperior property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */
private CSIBrowserIntegrator getcsiBiGrupoSuperior() {
	if (ivjcsiBiGrupoSuperior == null) {
		try {
			ivjcsiBiGrupoSuperior = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
			ivjcsiBiGrupoSuperior.setName("csiBiGrupoSuperior");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBiGrupoSuperior;
}
/**
 * Return the csibtnAcesso property value.
 * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
 */
private CSIAccessButtons getcsibtnAcesso() {
	if (ivjcsibtnAcesso == null) {
		try {
			ivjcsibtnAcesso = new com.fensaro.services.gui.dataInput.CSIAccessButtons();
			ivjcsibtnAcesso.setName("csibtnAcesso");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsibtnAcesso;
}
/**
 * Return the csiCbHoje property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private CSICheckBox getcsiCbHoje() {
	// Starts selected with placeholder text; inicializaInternacionalizacao replaces the text, and
	// inicializaControlesGraficos hides the box.
	if (ivjcsiCbHoje == null) {
		try {
			ivjcsiCbHoje = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjcsiCbHoje.setName("csiCbHoje");
			ivjcsiCbHoje.setSelected(true);
			ivjcsiCbHoje.setsitCadastro(0);
			ivjcsiCbHoje.setText("csiCbHoje");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiCbHoje;
}
/**
 * Return the csiCbtBotoes property value.
 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
 */
private CSIControlButtons getcsiCbtBotoes() {
	if (ivjcsiCbtBotoes == null) {
		try {
			ivjcsiCbtBotoes = new com.fensaro.services.gui.dataInput.CSIControlButtons();
			ivjcsiCbtBotoes.setName("csiCbtBotoes");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiCbtBotoes;
}
/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getCSIFrameContentPane() {
	// Lays out the frame's four rows in column 0: key panel, data panel, right-aligned control
	// buttons, then status bar. Only the data panel has weighty, so it takes all extra height when
	// the window grows.
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintscsiPnlCodigo = new java.awt.GridBagConstraints();
			constraintscsiPnlCodigo.gridx = 0; constraintscsiPnlCodigo.gridy = 0;
			constraintscsiPnlCodigo.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnlCodigo.anchor = java.awt.GridBagConstraints.NORTH;
			constraintscsiPnlCodigo.weightx = 1.0;
			constraintscsiPnlCodigo.insets = new Insets(18, 12, 12, 12);
			// Calling getCSIFrameContentPane() inside its own construction returns the cached
			// panel only because the field was assigned above; moving that assignment below these
			// add calls would cause endless recursion.
			getCSIFrameContentPane().add(getcsiPnlCodigo(), constraintscsiPnlCodigo);

			java.awt.GridBagConstraints constraintscsiPnlDados = new java.awt.GridBagConstraints();
			constraintscsiPnlDados.gridx = 0; constraintscsiPnlDados.gridy = 1;
			constraintscsiPnlDados.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnlDados.weightx = 1.0;
			constraintscsiPnlDados.weighty = 1.0;
			constraintscsiPnlDados.insets = new Insets(0, 12, 0, 12);
			getCSIFrameContentPane().add(getcsiPnlDados(), constraintscsiPnlDados);

			java.awt.GridBagConstraints constraintscsiCbtBotoes = new java.awt.GridBagConstraints();
			constraintscsiCbtBotoes.gridx = 0; constraintscsiCbtBotoes.gridy = 2;
			constraintscsiCbtBotoes.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintscsiCbtBotoes.weightx = 1.0;
			constraintscsiCbtBotoes.insets = new Insets(12, 0, 12, 12);
			getCSIFrameContentPane().add(getcsiCbtBotoes(), constraintscsiCbtBotoes);

			java.awt.GridBagConstraints constraintscsiStbBarraEstatos = new java.awt.GridBagConstraints();
			constraintscsiStbBarraEstatos.gridx = 0; constraintscsiStbBarraEstatos.gridy = 3;
			constraintscsiStbBarraEstatos.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiStbBarraEstatos.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintscsiStbBarraEstatos.weightx = 1.0;
			getCSIFrameContentPane().add(getcsiStbBarraEstatos(), constraintscsiStbBarraEstatos);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Return the csiFrmTelaGrupoComponentes property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrame
 */
public CSIFrame getcsiFrmTelaGrupoComponentes() {
	if (ivjcsiFrmTelaGrupoComponentes == null) {
		try {
			ivjcsiFrmTelaGrupoComponentes = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjcsiFrmTelaGrupoComponentes.setName("csiFrmTelaGrupoComponentes");
			ivjcsiFrmTelaGrupoComponentes.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjcsiFrmTelaGrupoComponentes.setBounds(72, 77, 627, 280);
			ivjcsiFrmTelaGrupoComponentes.settelaPrincipalCadastro(true);		
			// This self-call is safe for the same reason as in getCSIFrameContentPane: the field
			// was assigned first.
			getcsiFrmTelaGrupoComponentes().setContentPane(getCSIFrameContentPane());
			ivjcsiFrmTelaGrupoComponentes.settelaPrincipalCadastro(true);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiFrmTelaGrupoComponentes;
}
/**
 * Return the csiLblCodigo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getcsiLblCodigo() {
	if (ivjcsiLblCodigo == null) {
		try {
			ivjcsiLblCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLblCodigo.setName("csiLblCodigo");
			// The placeholder text is replaced by inicializaInternacionalizacao.
			ivjcsiLblCodigo.setsitCadastro(0);
			ivjcsiLblCodigo.setText("csiLblCodigo");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLblCodigo;
}
/**
 * Return the csiLblDescricao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getcsiLblDescricao() {
	if (ivjcsiLblDescricao == null) {
		try {
			ivjcsiLblDescricao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLblDescricao.setName("csiLblDescricao");
			ivjcsiLblDescricao.setText("csiLblDescricao");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLblDescricao;
}
/**
 * Return the csiLblGrupoSuperior property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getcsiLblGrupoSuperior() {
	if (ivjcsiLblGrupoSuperior == null) {
		try {
			ivjcsiLblGrupoSuperior = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLblGrupoSuperior.setName("csiLblGrupoSuperior");
			ivjcsiLblGrupoSuperior.setText("csiLblGrupoSuperior");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLblGrupoSuperior;
}
/**
 * Return the csiNumCodigo property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
private CSINumeric getcsiNumCodigo() {
	if (ivjcsiNumCodigo == null) {
		try {
			ivjcsiNumCodigo = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjcsiNumCodigo.setName("csiNumCodigo");
			ivjcsiNumCodigo.setsitCadastro(0);
			ivjcsiNumCodigo.setTamanho(13);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiNumCodigo;
}
/**
 * Return the csiPnlBranco property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getcsiPnlBranco() {
	if (ivjcsiPnlBranco == null) {
		try {
			ivjcsiPnlBranco = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjcsiPnlBranco.setName("csiPnlBranco");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiPnlBranco;
}
/**
 * Return the csiPnlCodigo property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getcsiPnlCodigo() {
	// Row 0 holds the store label and the store picker; row 1 holds the code label, the code
	// field, the hidden checkbox in column 2 and the access buttons in column 3. The order of the
	// add calls has no effect, because gridx and gridy fix each position.
	if (ivjcsiPnlCodigo == null) {
		try {
			ivjcsiPnlCodigo = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjcsiPnlCodigo.setName("csiPnlCodigo");
			ivjcsiPnlCodigo.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintscsiLblCodigo = new java.awt.GridBagConstraints();
			constraintscsiLblCodigo.gridx = 0; constraintscsiLblCodigo.gridy = 1;
			constraintscsiLblCodigo.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLblCodigo.insets = new Insets(6, 0, 0, 12);
			getcsiPnlCodigo().add(getcsiLblCodigo(), constraintscsiLblCodigo);

			java.awt.GridBagConstraints constraintsintLoja = new java.awt.GridBagConstraints();
			constraintsintLoja.gridx = 1; constraintsintLoja.gridy = 0;
			constraintsintLoja.fill = java.awt.GridBagConstraints.BOTH;
			constraintsintLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintsintLoja.weightx = 1.0;
			constraintsintLoja.weighty = 1.0;
			constraintsintLoja.insets = new Insets(0, 0, 0, 12);
			getcsiPnlCodigo().add(getintLoja(), constraintsintLoja);

			java.awt.GridBagConstraints constraintscsiNumCodigo = new java.awt.GridBagConstraints();
			constraintscsiNumCodigo.gridx = 1; constraintscsiNumCodigo.gridy = 1;
			constraintscsiNumCodigo.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiNumCodigo.weightx = 1.0;
			constraintscsiNumCodigo.weighty = 1.0;
			constraintscsiNumCodigo.insets = new Insets(6, 0, 0, 0);
			getcsiPnlCodigo().add(getcsiNumCodigo(), constraintscsiNumCodigo);

			java.awt.GridBagConstraints constraintscsiCbHoje = new java.awt.GridBagConstraints();
			constraintscsiCbHoje.gridx = 2; constraintscsiCbHoje.gridy = 1;
			constraintscsiCbHoje.anchor = java.awt.GridBagConstraints.EAST;
			constraintscsiCbHoje.weighty = 1.0;
			constraintscsiCbHoje.insets = new Insets(0, 0, 0, 12);
			getcsiPnlCodigo().add(getcsiCbHoje(), constraintscsiCbHoje);

			java.awt.GridBagConstraints constraintscsibtnAcesso = new java.awt.GridBagConstraints();
			constraintscsibtnAcesso.gridx = 3; constraintscsibtnAcesso.gridy = 1;
			constraintscsibtnAcesso.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsibtnAcesso.anchor = java.awt.GridBagConstraints.EAST;
			constraintscsibtnAcesso.weighty = 1.0;
			getcsiPnlCodigo().add(getcsibtnAcesso(), constraintscsibtnAcesso);

			java.awt.GridBagConstraints constraintslblLoja = new java.awt.GridBagConstraints();
			constraintslblLoja.gridx = 0; constraintslblLoja.gridy = 0;
			constraintslblLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintslblLoja.insets = new Insets(0, 0, 0, 12);
			getcsiPnlCodigo().add(getlblLoja(), constraintslblLoja);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiPnlCodigo;
}
/**
 * Return the csiPnlDados property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getcsiPnlDados() {
	// Rows, top to bottom: description (0), full description (1), superior group (2) and the
	// filler (3). The labels are in column 0 and the inputs in column 1, whatever order they are
	// added in.
	if (ivjcsiPnlDados == null) {
		try {
			ivjcsiPnlDados = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjcsiPnlDados.setName("csiPnlDados");
			ivjcsiPnlDados.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintscsiLblDescricao = new java.awt.GridBagConstraints();
			constraintscsiLblDescricao.gridx = 0; constraintscsiLblDescricao.gridy = 0;
			constraintscsiLblDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLblDescricao.insets = new Insets(12, 0, 0, 12);
			getcsiPnlDados().add(getcsiLblDescricao(), constraintscsiLblDescricao);

			java.awt.GridBagConstraints constraintscsiTxtDescricao = new java.awt.GridBagConstraints();
			constraintscsiTxtDescricao.gridx = 1; constraintscsiTxtDescricao.gridy = 0;
			constraintscsiTxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiTxtDescricao.insets = new Insets(12, 0, 0, 0);
			getcsiPnlDados().add(getcsiTxtDescricao(), constraintscsiTxtDescricao);

			java.awt.GridBagConstraints constraintscsiPnlBranco = new java.awt.GridBagConstraints();
			constraintscsiPnlBranco.gridx = 0; constraintscsiPnlBranco.gridy = 3;
			constraintscsiPnlBranco.gridwidth = 2;
			constraintscsiPnlBranco.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnlBranco.weightx = 1.0;
			constraintscsiPnlBranco.weighty = 1.0;
			constraintscsiPnlBranco.insets = new Insets(4, 4, 4, 4);
			getcsiPnlDados().add(getcsiPnlBranco(), constraintscsiPnlBranco);

			java.awt.GridBagConstraints constraintscsiLblGrupoSuperior = new java.awt.GridBagConstraints();
			constraintscsiLblGrupoSuperior.gridx = 0; constraintscsiLblGrupoSuperior.gridy = 2;
			constraintscsiLblGrupoSuperior.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLblGrupoSuperior.insets = new Insets(12, 0, 0, 12);
			getcsiPnlDados().add(getcsiLblGrupoSuperior(), constraintscsiLblGrupoSuperior);

			java.awt.GridBagConstraints constraintscsiBiGrupoSuperior = new java.awt.GridBagConstraints();
			constraintscsiBiGrupoSuperior.gridx = 1; constraintscsiBiGrupoSuperior.gridy = 2;
			constraintscsiBiGrupoSuperior.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiBiGrupoSuperior.insets = new Insets(12, 0, 0, 0);
			getcsiPnlDados().add(getcsiBiGrupoSuperior(), constraintscsiBiGrupoSuperior);

			java.awt.GridBagConstraints constraintslbDescCompleta = new java.awt.GridBagConstraints();
			constraintslbDescCompleta.gridx = 0; constraintslbDescCompleta.gridy = 1;
			constraintslbDescCompleta.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDescCompleta.insets = new Insets(6, 0, 0, 12);
			getcsiPnlDados().add(getlbDescCompleta(), constraintslbDescCompleta);

			java.awt.GridBagConstraints constraintstxtDescCompleta = new java.awt.GridBagConstraints();
			constraintstxtDescCompleta.gridx = 1; constraintstxtDescCompleta.gridy = 1;
			constraintstxtDescCompleta.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtDescCompleta.insets = new Insets(6, 0, 0, 0);
			getcsiPnlDados().add(gettxtDescCompleta(), constraintstxtDescCompleta);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiPnlDados;
}
/**
 * Return the csiStbBarraEstatos property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
 */
private CSIFrameStatusBar getcsiStbBarraEstatos() {
	if (ivjcsiStbBarraEstatos == null) {
		try {
			ivjcsiStbBarraEstatos = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjcsiStbBarraEstatos.setName("csiStbBarraEstatos");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiStbBarraEstatos;
}
/**
 * Return the csiTxtDescricao property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText getcsiTxtDescricao() {
	if (ivjcsiTxtDescricao == null) {
		try {
			ivjcsiTxtDescricao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjcsiTxtDescricao.setName("csiTxtDescricao");
			ivjcsiTxtDescricao.setTamanho(20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiTxtDescricao;
}
/**
 * Devolve os valores dos campos declarados nesta classe, ou null se algum nao puder ser lido.
 * @return java.lang.Object[]
 */
public Object[] getFieldsSub() {
	try{
		java.lang.reflect.Field [] campos = this.getClass().getDeclaredFields();
		Object [] o = new Object[campos.length];
		// The order follows getDeclaredFields, which the JDK does not specify. Any exception makes
		// the whole method return null rather than a partly filled array.
		for (int i = 0 ; i < o.length ; i++)
			o[i] = campos[i].get(this);
		return o;
	}catch(Exception e){
		return null;
	} 

}
/**
 * Return the intLoja property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */
private CSIBrowserIntegrator getintLoja() {
	if (ivjintLoja == null) {
		try {
			ivjintLoja = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
			ivjintLoja.setName("intLoja");
			ivjintLoja.setsitCadastro(0);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjintLoja;
}
/**
 * Return the lbDescCompleta property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbDescCompleta() {
	if (ivjlbDescCompleta == null) {
		try {
			ivjlbDescCompleta = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDescCompleta.setName("lbDescCompleta");
			ivjlbDescCompleta.setText("Desc. Completa");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescCompleta;
}
/**
 * Return the lblLoja property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlblLoja() {
	if (ivjlblLoja == null) {
		try {
			ivjlblLoja = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlblLoja.setName("lblLoja");
			ivjlblLoja.setsitCadastro(0);
			ivjlblLoja.setText("lblLoja");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblLoja;
}
/**
 * @return java.lang.String
 */
public String getMsgChaveInexistente() {
	try {
		return getConstantes().busca(GRUPO_COMPONENTE_INEXISTENTE);
	} catch (ExcecaoObjetoInexistente inexistente) {
	}
	return null;
}
/**
 * @return java.lang.String
 */
public String getMsgChaveJaExistente() {
	try {
		return getConstantes().busca(GRUPO_COMPONENTE_JA_EXISTENTE);
	} catch (ExcecaoObjetoInexistente inexistente) {
	}
	return null;
}
public int getTipoCadastro() {
	return 33;
}
/**
 * Return the txtDescCompleta property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtDescCompleta() {
	if (ivjtxtDescCompleta == null) {
		try {
			ivjtxtDescCompleta = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtDescCompleta.setName("txtDescCompleta");
			ivjtxtDescCompleta.setTamanho(40);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescCompleta;
}
/**
 * @param acessoInc boolean
 * @param acessoAlt boolean
 * @param acessoExc boolean
 * @param acessoBus boolean
 * @return boolean
 */
public boolean habilitaOperacoes(boolean acessoInc,boolean acessoAlt,boolean acessoExc,boolean acessoBus) {
	this.getcsiCbtBotoes().sethabilitaFuncaoInclui(acessoInc);
	this.getcsiCbtBotoes().sethabilitaFuncaoAltera(acessoAlt);
	this.getcsiCbtBotoes().sethabilitaFuncaoExclui(acessoExc);
	this.getcsibtnAcesso().sethabilitaFuncaoAcesso(acessoBus);
	this.getcsibtnAcesso().sethabilitaFuncaoNovo(acessoInc);
	return true;
}
/**
 * Ignora as excecoes ocorridas na montagem dos componentes.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Sets the tooltips, hides the always-on checkbox, and connects each picker to its browser and
 * integrator. An exception anywhere in the outer try skips the remaining steps; for example, a
 * failure while connecting the group picker leaves the store picker unconnected.
 */
public void inicializaControlesGraficos() {	
	CSIDebug.println("#### TelaGrupoComponente.inicializaControlesGraficos() ##INICIO##");
	getintLoja().requestFocus();
	try{
	// These tooltips come from getMsg, while inicializaInternacionalizacao sets the two
	// access-button tooltips from constants; whichever of the two methods runs last decides the
	// text.
	this.getcsiCbHoje().setToolTipText(this.getParamClient().getMsg("LA_BOTAO_IMEDIATO",getSessaoComp()));
	this.getcsibtnAcesso().setToolTipBusca(this.getParamClient().getMsg("LA_BOTAO_BUSCA",getSessaoComp()));
	this.getcsibtnAcesso().setToolTipNovo(this.getParamClient().getMsg("LA_BOTAO_NOVO",getSessaoComp()));
	// Default and current state are both true, and the box is then hidden, so the user cannot
	// change it.
	this.getcsiCbHoje().setValorDefault(new Boolean(true));
	this.getcsiCbHoje().setSelected(true);
	this.getcsiCbHoje().setVisible(false);
	
	CSIBrowserConsulta bFuncao = criaBrowserGrupo();
	// The superior-group picker gets a GrupoComponentesIntegrator built on the descriptions client
	// and this frame's message object.
	InterfaceListenerBrowserIntegrator intBiGrupo = new GrupoComponentesIntegrator(getParamClient(),getClienteDescricoes(),getMsg(),getcsiBiGrupoSuperior());
	CSIDebug.println(new StringBuffer().append("\tFrame = ").append(getcsiFrmTelaGrupoComponentes()).toString(),3);
	CSIDebug.println(new StringBuffer().append("\tintBiGrupo = ").append(intBiGrupo).toString(),3);
	CSIDebug.println(new StringBuffer().append("\tbFuncao = ").append(bFuncao).toString(),3);
	getcsiBiGrupoSuperior().inicializaParametrosOperacao(getcsiFrmTelaGrupoComponentes(),intBiGrupo,bFuncao,0,1);		
	
	
	
	CSIBrowserConsulta bLoja = criaBrowserLoja();
	// The store picker gets a LojaIntegrator in the same way; its browser comes from
	// criaBrowserLoja.
	InterfaceListenerBrowserIntegrator intBiLoja = new LojaIntegrator(getParamClient(),getClienteDescricoes(),getMsg(),getintLoja());
	try {
		// An ExcecaoDadoInvalido here is only logged, so the focus request below still runs.
		getintLoja().inicializaParametrosOperacao(getcsiFrmTelaGrupoComponentes(),intBiLoja,bLoja,0,1,true,true);
	} catch (ExcecaoDadoInvalido d) {CSIDebug.println("\tExcecaoDadoInvalido!");
	}
	getintLoja().requestFocus();
	}catch(Exception e){
		CSIDebug.println(e,3);
		CSIDebug.println(new StringBuffer().append("\tERRO NA TELA DE GRUPO DE COMPONENTES AO INICIALIZAR CONTROLES GRAFICOS:").append(e).toString());	
	}
	CSIDebug.println("#### TelaGrupoComponente.inicializaControlesGraficos() ##FIM##");
}
/**
 * Uses two separate try blocks so a missing tooltip key does not stop the labels. Inside the
 * second block, the first missing key silently skips every label after it, and those keep their
 * placeholder text.
 */
public void inicializaInternacionalizacao() {
	// Atualiza titulo da janela e labels conforme cultura selecionada
	try {
		this.getcsibtnAcesso().setToolTipBusca(this.getConstantes().busca(BOTAO_BUSCA));
		this.getcsibtnAcesso().setToolTipNovo(this.getConstantes().busca(BOTAO_NOVO));
	} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente) {
		CSIDebug.println("Erro na internacionalizacao");
	}
	try {
		this.getcsiFrmTelaGrupoComponentes().setTitle(this.getConstantes().busca(GRUPO_COMP_TIT_JANELA));
		this.getcsiLblCodigo().setText(this.getConstantes().busca(GRUPO_COMP_LA_CODIGO));
		this.getcsiLblDescricao().setText(this.getConstantes().busca(GRUPO_COMP_LA_DESCRICAO));	
		this.getcsiLblGrupoSuperior().setText(this.getConstantes().busca(GRUPO_COMP_LA_GRUPO_SUPERIOR));
		this.getcsiCbHoje().setText(this.getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));
		this.getlbDescCompleta().setText(this.getConstantes().busca(GRUPO_COMP_LA_DESCRICAO_COMPLETA));
		this.getlblLoja().setText(this.getConstantes().busca(GRUPO_COMP_LA_LOJA));
	} catch (Exception e) {
	}
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	this.getcsiFrmTelaGrupoComponentes().addWindowListener(this.ivjEventHandler);
	}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Empty entry point; nothing runs when it is started.
 */
public static void main(String[] args) {
}
/**
 * Builds the object sent to the server from the widgets: description, code, optional superior
 * group, optional full description, version and store code. On an exception it logs and returns
 * the object as filled so far.
 */
public DadosGerais montaDado(int tipoOperacao) {
	CSIDebug.println("TelaGrupoComponente: montaDado() -> inicio",3);
	DadosGrupoComponente dado = null;
	try {
		dado = new DadosGrupoComponente();
		dado.setDescricao(this.getcsiTxtDescricao().getDado(tipoOperacao));
		DadoInt dadocodigo = new DadoInt();
		dadocodigo.setValor(this.getcsiNumCodigo().getNumeric());
		dado.setCodigo(dadocodigo);
		DadoString dadogruposuperior = null;
		CSIDebug.println("TelaGrupoComponente: montaDado() -> meio",3);
		// A superior group is attached only when the picker's code is non-null and non-blank;
		// otherwise the field of the object is never set here.
		if (this.getcsiBiGrupoSuperior().getCodigo() != null && this.getcsiBiGrupoSuperior().getCodigo().trim().length() > 0) {
			dadogruposuperior = new DadoString();
			CSIDebug.println(new StringBuffer().append("TelaGrupoComponente: montaDado() -> Loja=").append(this.getintLoja().getCodigo()).toString());
			CSIDebug.println(new StringBuffer().append("TelaGrupoComponente: montaDado() -> GrupSup=").append(this.getcsiBiGrupoSuperior().getCodigo()).toString());
			dadogruposuperior.setValor(this.getcsiBiGrupoSuperior().getCodigo());
			dadogruposuperior.setDescricao(this.getcsiBiGrupoSuperior().getDescricao());
			dado.setGrupoSuperior(dadogruposuperior);
		}	
		// getText() on a text field normally returns an empty string rather than null, so in
		// practice the full description is always copied.
		if (gettxtDescCompleta().getText() != null) {
			dado.setDescricaoCompleta(this.gettxtDescCompleta().getDado(tipoOperacao));
		}
		// The version stored by carregaDadosTela is written both as a plain number and as a
		// DadoInt.
		dado.setNumeroVersao(this.getNumVersaoObj());
		DadoInt dadoVersao = new DadoInt();
		dadoVersao.setValor(this.getNumVersaoObj());
		dado.setVersaoGrupo(dadoVersao);
		DadoString dadoCodigoLoja = new DadoString();
		dadoCodigoLoja.setValor(this.getintLoja().getCodigo());
		dado.setCodigoLoja(dadoCodigoLoja);
		CSIDebug.println("TelaGrupoComponente: montaDado() -> FIM",3);
	} catch (Exception e) {
		CSIDebug.println("ERRO NO METODO MONTADADO NA TELA DE FUNCAO...");
		CSIDebug.println(e);
	}
	// This runs after the try block, so it also applies when filling stopped partway.
	dado.setConfiguracoes(null);
	return dado;
}
/**
 * Builds the data with the fixed operation type 1.
 */
public DadosGerais montaDado_REL() {
	return montaDado(1);
}
/**
 * After super.play(), only the first preselected group is used and any further selections are
 * ignored. For example, with operation 1 and a group of store "3" with code 7: the store is set to
 * "3" and resolved, the code field is set to 7, the change action is clicked, and the change
 * controls are adjusted.
 */
public void play() throws ExcecaoOperacaoNaoRealizada {
	super.play();
	// Usa o primeiro grupo selecionado na tela de suporte: operacao 1 abre o grupo para alteracao,
	// operacao 2 usa o grupo como grupo superior de um novo grupo.
	if (frameSuporte != null) {
		CSIDebug.println(new StringBuffer().append("TelaGrupoComponentes:play() -> Operacao: ").append(tipoOperacao).toString(),3);
		if (tipoOperacao == 1) {
			
			DadosGrupoComponente[] gruposSelecionados = (DadosGrupoComponente[])frameSuporte.getGruposSelecionados();
			if ((gruposSelecionados != null) && (gruposSelecionados.length>0)) {
				DadosGrupoComponente grupo = gruposSelecionados[0];
				try {
					this.getintLoja().setCodigo(grupo.getCodigoLoja().getValor());
					// The store is resolved before the code is set, because key validation uses
					// the store's resolved description.
					this.getintLoja().simulaEnter();
					this.getcsiNumCodigo().setValor(grupo.getCodigo().getValor());
					getcsibtnAcesso().click_altera();
					ajustaControlesAlteracao();
					// The reset is reached only if nothing above throws; after an
					// ExcecaoDadoInvalido, tipoOperacao stays 1 and the next play tries again.
					tipoOperacao = 0;
				} catch (ExcecaoDadoInvalido e) {
					CSIDebug.println(e,3);
				}
			}// fim if(gruposSelecionados != null)
		}
		else if (tipoOperacao == 2) {
			DadosGrupoComponente[] gruposSelecionados = (DadosGrupoComponente[])frameSuporte.getGruposSelecionados();
			if ((gruposSelecionados != null) && (gruposSelecionados.length>0)) {
				DadosGrupoComponente grupo = gruposSelecionados[0];
				this.getintLoja().setCodigo(grupo.getCodigoLoja().getValor());
				this.getintLoja().simulaEnter();
				// The picker holds codes as strings, so group 7 becomes "7" and becomes the
				// superior group of the new record.
				this.getcsiBiGrupoSuperior().setCodigo(Integer.toString(grupo.getCodigo().getValor()));
				this.getcsiBiGrupoSuperior().setDescricao(grupo.getDescricao().getValor());
				getcsibtnAcesso().click_novo();
				ajustaControlesInclusao();
				// For operation 2 the reset has no catch around it, so it runs whenever a
				// selection exists.
				tipoOperacao = 0;
			}// fim if(gruposSelecionados != null)
		}
	}// fim if (frameSuporte != null)
}
/**
 * The three client setters reject null with distinct error codes and keep the reference that was
 * passed.
 */
private void setClienteCadastroGrupoComponente(IntCadastroGrupoComponenteGui cliGrupoComponente) throws ExcecaoDadoInvalido {
	if (cliGrupoComponente == null) 
		throw new ExcecaoDadoInvalido("GR003");
	clienteCadastroGrupoComponente = cliGrupoComponente;
}
private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
	if (cliDtSrc == null) 
		throw new ExcecaoDadoInvalido("GP004");
	clienteDataSource = cliDtSrc;
}
private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
	if (cliDesc == null) 
		throw new ExcecaoDadoInvalido("GP005");
	clienteDescricoes = cliDesc;
}
/**
 * @param frame com.fensaro.info.opcoesMenu.InterfaceEvento
 */
public void setFrameSuporte(InterfaceEvento frame) {
	CSIDebug.println(new StringBuffer().append("Vou setar o frame de suporte ").append(frame).toString());
	this.frameSuporte = frame;
}
/**
 * @param operacao int
 */
public void setTipoOperacao(int operacao) {
	tipoOperacao = operacao;
}
/**
 * Requires a store code: a blank code shows an error and throws. A code whose simulated Enter
 * leaves no description means the store does not exist, so focus returns to the store picker and
 * it throws without a message. For a valid store, the superior picker is limited to that store. An
 * empty group code opens the group browser for that store, and cancelling it (null) throws.
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
	if (this.getintLoja().getCodigo() != null && this.getintLoja().getCodigo().trim().length() > 0) {
		CSIDebug.println("validaChaveParaAlteracao - Vai Simular Enter");
		this.getintLoja().simulaEnter();
		CSIDebug.println("validaChaveParaAlteracao - Vai Simular Enter OK");
		if (this.getintLoja().getDescricao() != null && this.getintLoja().getDescricao().trim().length() != 0) {
			this.getcsiBiGrupoSuperior().setLoja(this.getintLoja().getCodigo());
			if (getcsiNumCodigo().getNumeric() == null) {
				CSIBrowserConsulta bGrupo = criaBrowserGrupo();
				bGrupo.setLoja(this.getintLoja().getCodigo());
				InterfaceLine v = bGrupo.play(this.getcsiFrmTelaGrupoComponentes());
				if (v == null)
					throw new ExcecaoDadoInvalido();
				else {
					try {
						// The first column of the chosen line must hold the code as digit text,
						// for example "15" becomes 15. A parse or cast failure is ignored and the
						// code field stays empty.
						this.getcsiNumCodigo().setValor(new Integer((String)((DadoString)v.getDado(0)).getValor()));
					} catch (Exception e) {
					}
				}
			}
		} else {
			CSIDebug.println("validaChaveParaAlteracao - Loja Inexistente");
			this.getintLoja().requestFocus();
			throw new ExcecaoDadoInvalido();
		}
	} else {
		CSIDebug.println("validaChaveParaAlteracao - Loja Deve ser Informada");
		this.getintLoja().requestFocus();
		String msg = this.getParamClient().getMsg(GRUPO_COMP_LOJA_NAO_SELECIONADA,this.getSessaoComp());		
		this.getMsg().mostraMensagemErro(msg,this.tituloJanelaMsgErro,this.laBoOk);	
		throw new ExcecaoDadoInvalido();
	}
}
/**
 * Follows the same store checks as validaChaveParaAlteracao. An empty group code is filled with
 * the next identifier the server gives for the store, for example "42" becomes 42; a server
 * failure or non-numeric text ends in ExcecaoDadoInvalido.
 */
public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
	if (this.getintLoja().getCodigo() != null && this.getintLoja().getCodigo().trim().length() > 0) {
		CSIDebug.println("validaChaveParaInclusao - Vai Simular Enter");
		this.getintLoja().simulaEnter();
		CSIDebug.println("validaChaveParaInclusao - Vai Simular Enter OK");
		if (this.getintLoja().getDescricao() != null && this.getintLoja().getDescricao().trim().length() != 0) {
			if (getcsiNumCodigo().getNumeric() == null) {
				try {
					String identificador = getClienteCadastroGrupoComponente().getIdentificadorPorLoja(this.getSessaoComp(),this.getintLoja().getCodigo());
					this.getcsiNumCodigo().setValor(Integer.parseInt(identificador));					
				} catch (Exception e) {
					CSIDebug.println(e);
				 throw new ExcecaoDadoInvalido();
				}
			}
			// The superior picker is limited to the store on every valid path, whether or not a
			// code was generated.
			this.getcsiBiGrupoSuperior().setLoja(this.getintLoja().getCodigo());
		} else {
			CSIDebug.println("validaChaveParaInclusao - Loja Inexistente");
			this.getintLoja().requestFocus();
			throw new ExcecaoDadoInvalido();
		}
	} else {
		CSIDebug.println("validaChaveParaInclusao - Loja Deve ser Informada");
		this.getintLoja().requestFocus();
		String msg = this.getParamClient().getMsg(GRUPO_COMP_LOJA_NAO_SELECIONADA,this.getSessaoComp());		
		this.getMsg().mostraMensagemErro(msg,this.tituloJanelaMsgErro,this.laBoOk);	
		throw new ExcecaoDadoInvalido();
	}
}
/**
 * Requires a non-blank description, otherwise it shows MSG_ERRO_023. A group other than 0 must
 * have a superior group, and that superior group must differ from the group itself. On failure it
 * focuses the offending field, shows the message and returns false.
 */
public boolean validaDadosTela() {
	if (this.getcsiTxtDescricao().getText() != null && !this.getcsiTxtDescricao().getText().trim().equals("")) {
		// The root group 0 skips both superior-group checks; any other code with a blank superior
		// description fails here.
		if (this.getcsiNumCodigo().getNumeric().intValue() != 0 &&  ( this.getcsiBiGrupoSuperior().getDescricao() == null || this.getcsiBiGrupoSuperior().getDescricao().trim().length() == 0) ) {
			this.getcsiBiGrupoSuperior().requestFocus();
			String msg = this.getParamClient().getMsg(ERRO_GRUPO_SUP_NAO_SELECIONADO,this.getSessaoComp());		
			this.getMsg().mostraMensagemErro(msg,this.tituloJanelaMsgErro,this.laBoOk);	
			return false;
		}
		else{
			// Todo grupo diferente de '0' tem um grupo superior
			if(this.getcsiNumCodigo().getNumeric().intValue() != 0){
				// recupera o grupo superior
				int codGrupoSuperior = Integer.parseInt(this.getcsiBiGrupoSuperior().getCodigo());
				// recupera o grupo 
				int codGrupo =	this.getcsiNumCodigo().getNumeric().intValue();
				// verifica se o grupo superior eh o proprio grupo ou nao!
				if (codGrupo == codGrupoSuperior) {
					// Reached when the superior code equals the group's own code, for example
					// group 5 with superior "5", which would make the group its own parent.
					this.getcsiBiGrupoSuperior().requestFocus();
					String msg = this.getParamClient().getMsg(ERRO_GRUPO_SUPERIOR,this.getSessaoComp());		
					this.getMsg().mostraMensagemErro(msg,this.tituloJanelaMsgErro,this.laBoOk);	
					return false;
				}
			}
		return true;
	}
	}
		// Reached only when the description is null, empty or only spaces.
		getcsiTxtDescricao().requestFocus();
		String msg = this.getParamClient().getMsg("MSG_ERRO_023",this.getSessaoComp());		
		this.getMsg().mostraMensagemErro(msg,this.tituloJanelaMsgErro,this.laBoOk);	
		return false;
}
/**
 * Group 0 cannot be deleted: it shows ERRO_EXCLUSAO_GRUPO_LOJA and throws. A null code, or any
 * other value, passes without a message.
 */
public void validaExclusao() throws ExcecaoDadoInvalido {
	if (getcsiNumCodigo().getNumeric() != null && getcsiNumCodigo().getNumeric().intValue() == 0) {
		String msg = this.getParamClient().getMsg(ERRO_EXCLUSAO_GRUPO_LOJA,this.getSessaoComp());		
		this.getMsg().mostraMensagemErro(msg,this.tituloJanelaMsgErro,this.laBoOk);	
		throw new ExcecaoDadoInvalido();
	}
}
}
