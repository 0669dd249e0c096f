/*
 * Shows a small fixed-size frame where the user picks a date and ticks a restriction checkbox,
 * then confirms or cancels. The constructor runs initialize, which builds the components lazily
 * through the get accessors, connects both buttons to one shared listener, fills the date field
 * and replaces placeholder texts with translated messages fetched through the client parameters.
 * Ok stores the edited date in the data field, hides this frame and opens TelaConsultaIntervencao
 * with this frame as an argument; getData and isComRestricao expose the choices. Cancel disposes
 * the frame. Translated messages are cached in a static field that every instance shares.
 */
package com.fensaro.components.gui.telaFechamentoDia;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;

/**
 * Tela Básica de Preenchimento de Data
 */
public class TelaFechamentoDia extends CSIFrame { 
	/**
	 * Client parameters used to fetch the translated messages, the session and the server date
	 * configuration; initialize calls methods on this value.
	 */
	private ParametrosClient params;
	/**
	 * Date confirmed by the last Ok press; until then it is the Data created here, not the value
	 * shown in the date field.
	 */
	private Data data = new Data(); 
	
	/** Constantes para a tradução da tela */	
	private static ColecaoConstante constantes;
	// criando os atributos referente ás constantes
	private static final String TIT_JANELA = "TIT_CONSISTENCIA_VENDAS";
	/**
	 * Message codes passed to constantes.busca, next to TIT_JANELA for the title; the button codes
	 * are generic message keys.
	 */
	private static final String LBL_DATA = "LBL_DATA_CONSISTENCIA";
	private static final String LBL_RESTRICAO = "LBL_RESTRICAO";
	private static final String BTN_OK = "MSG_BT_01";
	private static final String BTN_CANCELAR = "MSG_BT_99";

	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnCancelar = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjcsiBtnOk = null;
	private com.fensaro.services.gui.dataInput.CSIDate ivjcsiDtData = null;
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLblData = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjcsiPanelButtons = null;

	/**
	 * Single listener registered on both buttons; it tells them apart by the event source.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener { 
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Comparing by identity works because each get accessor returns the same cached
			// component on every call.
			if (e.getSource() == TelaFechamentoDia.this.getcsiBtnOk())
				connEtoC1();
			if (e.getSource() == TelaFechamentoDia.this.getcsiBtnCancelar())
				connEtoC2();
		};
	};

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjcsiChkRestricao = null;

/**
 * Leaves params null, and initialize then calls methods on getParams(); a NullPointerException
 * from inicializaComponentes is not caught there and leaves the constructor.
 */
public TelaFechamentoDia() {
	super();
	initialize();
}
/**
 * Cria a tela com os parâmetros do cliente
 * @param params parâmetros do cliente
 */
public TelaFechamentoDia(ParametrosClient params) {
	super();
	// Params must be stored before initialize, because inicializaComponentes and getConstantes
	// both read them.
	setParams(params);
	initialize();
}
/**
 * Repassa o evento do botão Ok
 */
private void connEtoC1() {
	// Any Throwable from the Ok handling goes to handleException, which ignores it, so nothing
	// propagates back to the listener.
	try {
		this.csiBtnOk_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Repassa o evento do botão Cancelar
 */
private void connEtoC2() {
	try {
		this.csiBtnCancelar_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Este Método procesa os Eventos do Botão Cancelar
 */
public void csiBtnCancelar_ActionEvents() {
	// Releases the frame's window resources; DISPOSE_ON_CLOSE gives the same result when the
	// window is closed.
	dispose();
}
/**
 * Este Método procesa os Eventos do Botão Ok
 */
public void csiBtnOk_ActionEvents() {
	try {
		// Captures the edited date before the frame is hidden; an exception here skips the hide
		// and the next screen.
		data = getcsiDtData().getDataEditada();
		// Hides without disposing, so this frame and its fields stay usable by the screen opened
		// next.
		setVisible(false);
		// Passes this frame along with the same client parameters.
		TelaConsultaIntervencao telaConsulta = new TelaConsultaIntervencao(this.getParams(), this);
		telaConsulta.play();
	} catch (Exception e ) {}
}
/**
 * Este Método inicializa as constantes para uso na tela
 */
private void getConstantes() {
	// Loaded once per class; later instances reuse messages fetched with the first instance's
	// parameters and session.
	if(constantes == null) {		
		String[] codigos = new String[]{TIT_JANELA, 
										LBL_DATA, 
										BTN_OK, 
										BTN_CANCELAR,
										LBL_RESTRICAO,
										"MSG_ERRO_001", 
										"MSG_BT_01", 
										"MSG_ERRO_005"};
		constantes = getParams().getMsgs(codigos,getParams().getSessao());
	}  
}
/**
 * Return the csiBtnCancelar property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnCancelar() {
	// Each accessor follows one lazy pattern: create on first call, cache in the ivj field, and on
	// failure let handleException ignore the error, leaving the field as far as it got.
	if (ivjcsiBtnCancelar == null) {
		try {
			ivjcsiBtnCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnCancelar.setName("csiBtnCancelar");
			// Preferred and maximum are both 100 by 23, so the button never grows wider than 100;
			// it may shrink to 75.
			ivjcsiBtnCancelar.setPreferredSize(new java.awt.Dimension(100, 23));
			ivjcsiBtnCancelar.setMaximumSize(new java.awt.Dimension(100, 23));
			ivjcsiBtnCancelar.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnCancelar;
}
/**
 * Return the csiBtnOk property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getcsiBtnOk() {
	if (ivjcsiBtnOk == null) {
		try {
			ivjcsiBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsiBtnOk.setName("csiBtnOk");
			ivjcsiBtnOk.setPreferredSize(new java.awt.Dimension(100, 23));
			ivjcsiBtnOk.setMaximumSize(new java.awt.Dimension(100, 23));
			ivjcsiBtnOk.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiBtnOk;
}
/**
 * Return the csiChkRestricao property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getcsiChkRestricao() {
	if (ivjcsiChkRestricao == null) {
		try {
			ivjcsiChkRestricao = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjcsiChkRestricao.setName("csiChkRestricao");
			// Placeholder text, replaced by the LBL_RESTRICAO message in internacionaliza when
			// that code is found.
			ivjcsiChkRestricao.setText("csiChkRestricao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiChkRestricao;
}
/**
 * Return the csiDtData property value.
 * @return com.fensaro.services.gui.dataInput.CSIDate
 */
private com.fensaro.services.gui.dataInput.CSIDate getcsiDtData() {
	if (ivjcsiDtData == null) {
		try {
			ivjcsiDtData = new com.fensaro.services.gui.dataInput.CSIDate();
			((java.awt.Component) ivjcsiDtData).setName("csiDtData");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiDtData;
}
/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			// The field is assigned before children are added, so the nested
			// getCSIFrameContentPane() calls below return this panel instead of recursing.
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintscsiLblData = new java.awt.GridBagConstraints();
			// Row 0 holds the label in column 0, the date in column 1 and the checkbox in column
			// 2.
			constraintscsiLblData.gridx = 0; constraintscsiLblData.gridy = 0;
			constraintscsiLblData.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLblData.insets = new java.awt.Insets(18, 12, 0, 12);
			getCSIFrameContentPane().add(getcsiLblData(), constraintscsiLblData);

			java.awt.GridBagConstraints constraintscsiDtData = new java.awt.GridBagConstraints();
			constraintscsiDtData.gridx = 1; constraintscsiDtData.gridy = 0;
			constraintscsiDtData.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiDtData.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIFrameContentPane().add(getcsiDtData(), constraintscsiDtData);

			// Row 1 spans all three columns and is anchored right; weighty 1.0 gives this row the
			// extra vertical space.
			java.awt.GridBagConstraints constraintscsiPanelButtons = new java.awt.GridBagConstraints();
			constraintscsiPanelButtons.gridx = 0; constraintscsiPanelButtons.gridy = 1;
			constraintscsiPanelButtons.gridwidth = 3;
			constraintscsiPanelButtons.anchor = java.awt.GridBagConstraints.EAST;
			constraintscsiPanelButtons.weightx = 1.0;
			constraintscsiPanelButtons.weighty = 1.0;
			constraintscsiPanelButtons.insets = new java.awt.Insets(12, 12, 12, 12);
			getCSIFrameContentPane().add(getcsiPanelButtons(), constraintscsiPanelButtons);

			// Row 2 stretches the status bar across the full width at the bottom.
			java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
			constraintsCSIFrameStatusBar1.gridx = 0; constraintsCSIFrameStatusBar1.gridy = 2;
			constraintsCSIFrameStatusBar1.gridwidth = 3;
			constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIFrameStatusBar1.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsCSIFrameStatusBar1.weightx = 1.0;
			getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);

			java.awt.GridBagConstraints constraintscsiChkRestricao = new java.awt.GridBagConstraints();
			constraintscsiChkRestricao.gridx = 2; constraintscsiChkRestricao.gridy = 0;
			constraintscsiChkRestricao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscsiChkRestricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiChkRestricao.weightx = 1.0;
			constraintscsiChkRestricao.insets = new java.awt.Insets(18, 12, 0, 12);
			getCSIFrameContentPane().add(getcsiChkRestricao(), constraintscsiChkRestricao);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Return the CSIFrameStatusBar1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
 */
private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getCSIFrameStatusBar1() {
	if (ivjCSIFrameStatusBar1 == null) {
		try {
			ivjCSIFrameStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBar1;
}
/**
 * Return the csiLblData property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getcsiLblData() {
	if (ivjcsiLblData == null) {
		try {
			ivjcsiLblData = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLblData.setName("csiLblData");
			ivjcsiLblData.setText("Data:_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLblData;
}
/**
 * Return the csiPanelButtons property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getcsiPanelButtons() {
	if (ivjcsiPanelButtons == null) {
		try {
			// As with the content pane, the field is set first so the getcsiPanelButtons() calls
			// inside add to this same panel.
			ivjcsiPanelButtons = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjcsiPanelButtons.setName("csiPanelButtons");
			ivjcsiPanelButtons.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintscsiBtnOk = new java.awt.GridBagConstraints();
			constraintscsiBtnOk.gridx = 0; constraintscsiBtnOk.gridy = 0;
			// A 6-pixel right inset separates Ok in column 0 from Cancelar in column 1.
			constraintscsiBtnOk.insets = new java.awt.Insets(0, 0, 0, 6);
			getcsiPanelButtons().add(getcsiBtnOk(), constraintscsiBtnOk);

			java.awt.GridBagConstraints constraintscsiBtnCancelar = new java.awt.GridBagConstraints();
			constraintscsiBtnCancelar.gridx = 1; constraintscsiBtnCancelar.gridy = 0;
			getcsiPanelButtons().add(getcsiBtnCancelar(), constraintscsiBtnCancelar);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiPanelButtons;
}
/**
 * Retorna a data informada 
 * @return Data
 */
public Data getData() {
	// Returns only what Ok stored; later edits in the date field are not reflected until Ok is
	// pressed again.
	return this.data;
}
public ParametrosClient getParams() {
	return params;
}
/**
 * Ignora as exceções da montagem da tela
 */
private void handleException(Throwable exception) {}
/**
 * Este Método consulta a data do sistema e preenche o campo de data
 */
private void inicializaComponentes() {
	try {
		// Only the four listed exceptions are caught and logged; any other exception propagates to
		// initialize, which does not catch it here.
		getParams().getClienteConfComponente().buscaConfSP().getDataSistema();
	} catch (ExcecaoObjetoInexistente e) {
		com.fensaro.util.CSIDebug.println(e);
		new Data();
	} catch (ExcecaoEventoNaoAutorizado e) {
		// Evento não foi autorizado
		com.fensaro.util.CSIDebug.println(e);
		new Data();
	} catch (ExcecaoComunicacaoComServidor e) {
		// Não foi possível connectar o Servidor
		com.fensaro.util.CSIDebug.println(e);
		new Data();
	} catch (ExcecaoErroCAD e) {
		// Erro de CAD
		com.fensaro.util.CSIDebug.println(e);
		new Data();
	}
// The date field receives a newly constructed Data after the lookup, whether the lookup succeeded
// or threw a caught exception.
getcsiDtData().setValor(new Data());	
}
/**
 * Este Método inicializa os eventos da tela
 */
private void initConnections() throws java.lang.Exception {
	// Both buttons share one handler, which dispatches by source to connEtoC1 or connEtoC2.
	getcsiBtnOk().addActionListener(ivjEventHandler);
	getcsiBtnCancelar().addActionListener(ivjEventHandler);
}
/**
 * Este Método monta a tela
 */
private void initialize() {
	try {
		// The title set here is overwritten by the TIT_JANELA message if internacionaliza finds
		// it.
		setName("TelaConsistenciaVendas");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		// Fixed 387 by 174 size, kept because the frame is not resizable.
		setSize(387, 174);
		setTitle("Consistência das Vendas");
		// Building the content pane first creates every component, so initConnections and the
		// later steps find them already cached.
		setContentPane(getCSIFrameContentPane());
		initConnections();
		
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	//inicializa as variaves
	inicializaComponentes();
	/* Internacionaliza os labels */
	internacionaliza();
}
/**
 * Este Método internacionaliza os Objetos da tela
 */
private void internacionaliza() {
	// Fills the static cache before any lookup; the lookups below assume constantes is set.
	getConstantes();
	try {
		// The first missing code throws ExcecaoObjetoInexistente, so the remaining setText calls
		// are skipped and those components keep their placeholder texts.
		this.setTitle(constantes.busca(TIT_JANELA));
		this.getcsiLblData().setText(constantes.busca(LBL_DATA));
		this.getcsiChkRestricao().setText(constantes.busca(LBL_RESTRICAO));
		this.getcsiBtnOk().setText(constantes.busca(BTN_OK));
		this.getcsiBtnCancelar().setText(constantes.busca(BTN_CANCELAR));
		
	} catch (ExcecaoObjetoInexistente e) {
		// Mensagem de erro não existe.
	}
}
/**
 * Retorna se a consulta é com restrição ou não
 * @return True ou False
 */
public boolean isComRestricao() {
	// Read live from the checkbox rather than stored on Ok, so it reflects its current state at
	// the moment of the call.
	return getcsiChkRestricao().isSelected();
}
public static void main(java.lang.String[] args) {}
/**
 * Este Método Coloca a janela na Tela
 */
public void play() {
	// Shows the frame after construction has finished building and translating it.
	this.show();
}
public void setParams(ParametrosClient newParams) {
	// Only stores the reference; calling it after construction does not reload the cached messages
	// or the date field.
	params = newParams;
}
}
