/*
 * Builds a Swing panel for picking a keyboard model, one of its layouts and a zoom level, and
 * draws the chosen layout as absolutely positioned buttons inside a scrolling panel. When a
 * ParametrosClient is set, keyboard names come from it. Choosing a keyboard fetches its layouts
 * into the layout combo, and choosing a layout fetches the key geometry, starts a new ConfTeclado
 * and redraws. The radio buttons switch key labels between the numeric and alphanumeric text held
 * in ConfTeclado, and the zoom combo rescales every key. Shared fields hold the current
 * configuration, the fetched layout and the last accepted combo indices, and guard flags keep
 * programmatic combo changes from re-entering the handlers.
 */
package com.fensaro.components.gui.telaPerifericos;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroConexao;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JButton;

public class CSIConfTecladoDisponivel extends CSIPanel implements 
		IntLayoutsTeclado, IntTecladosDisponiveis, InterfaceControleBeansEntrada, ActionListener {
	private com.fensaro.services.gui.dataInput.CSICombo ivjcmbLayout = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTeclado = null;
	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbLayout = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTeclado = null;
	private javax.swing.JPanel ivjpainelTeclado = null;
	private com.fensaro.services.gui.dataInput.CSIRadioButton ivjrdbNumerico = null;
	/**
	 * Returned unchanged through getSitCampoNoCadastro; starts at 1 until setSitCadastro changes
	 * it.
	 */
	private int sitCadastro = 1;
	private com.fensaro.services.gui.dataInput.CSIRadioButton ivjrdbAlfaNumerico = null;
	/**
	 * inicializaListas fills opTeclado and codTeclado with the same array, so the shown keyboard
	 * text is also its code.
	 */
	private String[] opTeclado = null;
	private String[] codTeclado = null;
	private String[] opLayout = null;
	private String[] codLayout = null;
	/**
	 * True while setConfTeclado is loading a given configuration, so cmbLayout_ActionPerformed
	 * does not replace it with a fresh ConfTeclado.
	 */
	private boolean buscaConf = false;
	/**
	 * opZoom and codZoom are parallel arrays: index i shows opZoom[i] and carries codZoom[i],
	 * which cmbZoom_ActionPerformed parses as an int percentage.
	 */
	public static final String[] opZoom = {"10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%", "150%", "200%"};
	public static final String[] codZoom = {"10", "20", "30", "40", "50", "60", "70", "80", "90", "100", "150", "200"};
	/**
	 * Largest zoom percentage; initialize uses it to size the key panel so the biggest drawing
	 * fits.
	 */
	public static final CSIBigDecimal MAX_ZOOM = new CSIBigDecimal("200");

	CSIConfTecladoDisponivel.IvjEventHandler ivjEventHandler = new CSIConfTecladoDisponivel.IvjEventHandler();
	private com.fensaro.components.client.ParametrosClient paramClient = null;
	/**
	 * Zoom percentage applied by convertToPixel and to the font size; 80 matches the code that
	 * inicializaListas selects in the zoom combo.
	 */
	private CSIBigDecimal zoom = new CSIBigDecimal("80");
	/**
	 * Keyboard extent in the same units as the key rectangles passed to convertToPixel, used only
	 * to size the drawing panel.
	 */
	private static final CSIBigDecimal ALTURA_MAXIMA_TECLADO = new CSIBigDecimal("8.29");
	private static final CSIBigDecimal LARGURA_MAXIMA_TECLADO = new CSIBigDecimal("24.89");
	private ConfTeclado confTeclado = null;
	private TecladoLayout tecladoLay = null;
	private CSIMessageManager msg = null;
	private TelaConfTecla telaConfTecla;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcmbZoom = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbZoom = null;
	/**
	 * Set by cmbTeclado_ActionPerformed just before it refills the layout combo, so the layout
	 * event that follows skips a second save prompt the user has already answered;
	 * cmbLayout_ActionPerformed clears it.
	 */
	private boolean confirmaTeclado = false;
	private boolean actionTeclado = false; // quando true ignora o actionPerformed disparado no setSelectedIndex, getcmbTeclado().setSelectedIndex(indiceTeclado);,
	/**
	 * Plays the same role for the layout combo as actionTeclado, set while a rejected selection is
	 * reverted.
	 */
	private boolean actionLayout = false;
	/**
	 * Index of the last accepted selection in each combo, restored when the user declines the save
	 * prompt.
	 */
	private int indiceTeclado = -1;
	private int indiceLayout = -1;
	private BeanErrorManagerListener errorManager;

/**
 * Encaminha os eventos dos componentes da tela para os respectivos tratadores.
 */
class IvjEventHandler implements ActionListener {
	/**
	 * Events are matched by source identity, and each goes through a connEtoC method that passes
	 * any Throwable to handleException instead of letting it reach Swing.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == CSIConfTecladoDisponivel.this.getcmbTeclado())
			CSIConfTecladoDisponivel.this.connEtoC1(e);
		if (e.getSource() == CSIConfTecladoDisponivel.this.getcmbLayout())
			CSIConfTecladoDisponivel.this.connEtoC2(e);
		if (e.getSource() == CSIConfTecladoDisponivel.this.getrdbNumerico())
			CSIConfTecladoDisponivel.this.connEtoC3(e);
		if (e.getSource() == CSIConfTecladoDisponivel.this.getrdbAlfaNumerico())
			CSIConfTecladoDisponivel.this.connEtoC4(e);
		if (e.getSource() == CSIConfTecladoDisponivel.this.getcmbZoom())
			CSIConfTecladoDisponivel.this.connEtoC5(e);
	}
}
public CSIConfTecladoDisponivel() {
	super();
	// Only this constructor and the ParametrosClient one run initialize; the three constructors
	// below leave the panel without its child components and listeners.
	initialize();
}
public CSIConfTecladoDisponivel(com.fensaro.components.client.ParametrosClient param) {
	super();
	// paramClient must be assigned before initialize, because initialize calls inicializaListas,
	// which loads keyboards only when a client is present.
	paramClient = param;
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public CSIConfTecladoDisponivel(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSIConfTecladoDisponivel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public CSIConfTecladoDisponivel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Every key button registers this panel as its listener, so key clicks arrive here; the body is
 * empty, so they have no effect in this class.
 */
public void actionPerformed(ActionEvent e) {
}
/**
 * @return com.fensaro.devices.config.TecladoLayout[]
 */
public com.fensaro.devices.config.TecladoLayout[] buscaLayouts() throws ExcecaoErroConexao {
	com.fensaro.devices.config.TecladoLayout[] layouts = null;
	// The selected item is used directly as the keyboard code, which works because
	// inicializaListas uses the same strings for labels and codes.
	String codTeclado = (String)getcmbTeclado().getSelectedItem();
	try {
		Collection c = getParamClient().getClienteConfComponente().buscaTodosLayoutsDisponiveis(codTeclado,getParamClient().getSessao());
		Iterator it = c.iterator();
		// The collection is copied by calling the iterator size() times, so the array order is the
		// collection's iteration order; any failure, including a null client, is rethrown as
		// ExcecaoErroConexao with the original message.
		layouts = new com.fensaro.devices.config.TecladoLayout[c.size()];
		for(int i=0;i<c.size();i++){
			layouts[i] = (com.fensaro.devices.config.TecladoLayout)it.next();
		}
	} catch (Exception e) {
		throw new ExcecaoErroConexao(e.getMessage());
	}
	return layouts;
}
public String[] buscaTeclados() throws com.fensaro.services.exceptions.ExcecaoErroConexao {
	String[] teclados = null;
	try{
		Collection c = getParamClient().getClienteConfComponente().buscaTodosTeclados(getParamClient().getSessao());
		Iterator it = c.iterator();
		teclados = new String[c.size()];
		for(int i = 0;i<c.size();i++){
			// Each element is expected to be a ConstanteBDTecladoDisponivel; its string key
			// becomes both the label and the code in the keyboard combo.
			teclados[i] = ((com.fensaro.info.constantesBD.ConstanteBDTecladoDisponivel)it.next()).getChaveString();
		}
	}catch(Exception e){
		CSIDebug.println(e);
		throw new com.fensaro.services.exceptions.ExcecaoErroConexao(e.getMessage());
	}
	return teclados;
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void cmbLayout_ActionPerformed(ActionEvent actionEvent) {
	// A false flag means the event came from the user or a list refresh rather than from the
	// revert below.
	if(actionLayout == false){
		CSICombo combo = (CSICombo)actionEvent.getSource();
		//se tem alguma configuracao na tecla, sugere salvar
		if(confTeclado != null && ((com.fensaro.devices.config.ConfiguracaoTeclado)confTeclado).getArrayTeclas().length > 0 && confirmaTeclado == false){
			String mensagem = getParamClient().getMsg("MSG_CONF_001",getParamClient().getSessao());
			int indice = combo.getSelectedIndex();
			CSIDebug.println("==========Indice selecionado:" + indice);
			if(! mensagemConfirmacao(mensagem) ){
				//cancela a selecao
				actionLayout = true;
				getcmbLayout().setSelectedIndex(indiceLayout);
				actionLayout = false;
				return;
			}
		}
		// While setConfTeclado is loading, the supplied configuration is kept and no new one is
		// built.
		if(buscaConf == false){
			indiceLayout = combo.getSelectedIndex();
			actionLayout = false;
			// Any key settings made under the previous layout are dropped here, because each
			// accepted layout choice starts an empty configuration.
			confTeclado = new com.fensaro.info.parametrizacoes.ConfTeclado("TECLADO_PRINCIPAL");
			try{
				String codLayout = ((com.fensaro.services.gui.dataInput.CSICombo)actionEvent.getSource()).getCodigoSelecionado();
				tecladoLay = getParamClient().getClienteConfComponente().buscaLayoutDisponivel(codLayout,getParamClient().getSessao());
				confTeclado.setLayout(codLayout);
				confTeclado.setTeclado((String)getcmbTeclado().getSelectedItem());
				com.fensaro.devices.config.TeclaLayout[] teclasLay = tecladoLay.getTeclas();
				desenhaTeclado(teclasLay);
			}catch(Exception e){}
			confirmaTeclado = false;
			repaint();
		}
	}
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void cmbTeclado_ActionPerformed(ActionEvent actionEvent) {
	if(actionTeclado == false){
		CSICombo combo = (CSICombo)actionEvent.getSource();
		//se tem alguma configuracao na tecla, sugere salvar
		if(confTeclado != null && ((com.fensaro.devices.config.ConfiguracaoTeclado)confTeclado).getArrayTeclas().length > 0){
			String mensagem = getParamClient().getMsg("MSG_CONF_001",getParamClient().getSessao());
			combo.getSelectedIndex();
			if(!mensagemConfirmacao(mensagem) ){
				//cancela a selecao
				actionTeclado = true;
				getcmbTeclado().setSelectedIndex(indiceTeclado);
				actionTeclado = false;
				return;
			}
		}	
		try {
			indiceTeclado = combo.getSelectedIndex();
			actionTeclado = false;
			com.fensaro.devices.config.TecladoLayout[] layouts = buscaLayouts();
			opLayout = new String[layouts.length];
			codLayout = new String[layouts.length];
			for(int i = 0; i < layouts.length; i++){
				opLayout[i] = layouts[i].getDescricao();
				codLayout[i] = layouts[i].getChaveString();
			}
			// Set before atualizaLista because refilling the layout combo can fire its action
			// event, and that handler must not repeat the prompt.
			confirmaTeclado = true;
			getcmbLayout().atualizaLista(opLayout,codLayout);
		} catch (Exception e) {}
	}
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void cmbZoom_ActionPerformed(ActionEvent actionEvent) {
	CSICombo combo = (CSICombo)actionEvent.getSource();
	try {
		// The selected code is parsed as an int, for example "150" becomes 150, and it replaces
		// the zoom before every key is redrawn.
		int z = Integer.parseInt(combo.getCodigoSelecionado());
		CSIBigDecimal zoom = new CSIBigDecimal(String.valueOf(z));
		setZoom(zoom);
		desenhaTeclado(tecladoLay.getTeclas());
	} catch (Exception e) {}
}
/**
 * cmbTeclado.action.actionPerformed --> CSIConfTecladoDisponivel.cmbTeclado_ActionPerformed
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC1(ActionEvent evento) {
	try {
		this.cmbTeclado_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * cmbLayout.action.actionPerformed --> CSIConfTecladoDisponivel.cmbLayout_ActionPerformed
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent evento) {
	try {
		this.cmbLayout_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * rdbNumerico.action.actionPerformed --> CSIConfTecladoDisponivel.rdbNumerico_ActionPerformed
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC3(ActionEvent evento) {
	try {
		this.rdbNumerico_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * rdbAlfaNumerico.action.actionPerformed --> CSIConfTecladoDisponivel.rdbAlfaNumerico_ActionPerformed
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC4(ActionEvent evento) {
	try {
		this.rdbAlfaNumerico_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * cmbZoom.action.actionPerformed --> CSIConfTecladoDisponivel.cmbZoom_ActionPerformed
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC5(ActionEvent evento) {
	try {
		this.cmbZoom_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Converte uma medida em pixels, aplicando o zoom atual e a resolucao da tela.
 * @param d CSIBigDecimal
 * @return int
 */
private int convertToPixel(CSIBigDecimal d) {
	// The measure is multiplied by the zoom percentage and the decimal point moved two places
	// left, so 24.89 at zoom 200 becomes 49.78.
	d = d.multiply(getZoom()).movePointLeft(2);
	
	// The scaled value is converted to int before it is multiplied by the screen's dots per inch,
	// so the result is always a whole multiple of that resolution.
	int rel = java.awt.Toolkit.getDefaultToolkit().getScreenResolution();
	return rel * d.intValue();
}
public void desabilita() {
}
public void desenhaTeclado(com.fensaro.devices.config.TeclaLayout[] teclasLay) {
	// Old buttons are removed first, so each call rebuilds the whole keyboard from the given array
	// using the current zoom, label mode and confTeclado.
	getpainelTeclado().removeAll();
	for(int i = 0; i < teclasLay.length; i++){
		com.fensaro.devices.config.TeclaLayout tLay = teclasLay[i];
		if(tLay.getConfiguravel()){
			// Each key is added with its shifted code as its identifier, and the configurable flag
			// decides whether its button stays enabled.
			incluiTecla(tLay.getPosicao(), tLay.getCodigoComShift(), true);
		}else incluiTecla(tLay.getPosicao(), tLay.getCodigoComShift(), false);
	}
	getpainelTeclado().repaint();
}
/**
 * @return boolean
 */
public boolean getAtivaEnter() {
	return true;
}
/**
 * Return the cmbLayout property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
public com.fensaro.services.gui.dataInput.CSICombo getcmbLayout() {
	if (ivjcmbLayout == null) {
		try {
			ivjcmbLayout = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbLayout.setName("cmbLayout");
			ivjcmbLayout.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbLayout;
}
/**
 * Return the cmbTeclado property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
public com.fensaro.services.gui.dataInput.CSICombo getcmbTeclado() {
	if (ivjcmbTeclado == null) {
		try {
			ivjcmbTeclado = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbTeclado.setName("cmbTeclado");
			ivjcmbTeclado.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbTeclado;
}
/**
 * Return the cmbZoom property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
private com.fensaro.services.gui.dataInput.CSICombo getcmbZoom() {
	if (ivjcmbZoom == null) {
		try {
			ivjcmbZoom = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcmbZoom.setName("cmbZoom");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbZoom;
}
/**
 * @return com.fensaro.info.parametrizacoes.ConfTeclado
 */
public ConfTeclado getConfTeclado() {
	return confTeclado;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// The field is already assigned at this point, so this call returns the new pane
			// instead of building another one.
			getJScrollPane1().setViewportView(getpainelTeclado());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the lbLayout property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbLayout() {
	if (ivjlbLayout == null) {
		try {
			ivjlbLayout = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbLayout.setName("lbLayout");
			ivjlbLayout.setText("Layout_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLayout;
}
/**
 * Return the lbTeclado property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbTeclado() {
	if (ivjlbTeclado == null) {
		try {
			ivjlbTeclado = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbTeclado.setName("lbTeclado");
			ivjlbTeclado.setText("Teclado_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTeclado;
}
/**
 * Return the lbZoom property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbZoom() {
	if (ivjlbZoom == null) {
		try {
			ivjlbZoom = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbZoom.setName("lbZoom");
			ivjlbZoom.setText("Zoom:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbZoom;
}
/**
 * @return com.fensaro.services.gui.dataInput.CSIMessageManager
 */
public com.fensaro.services.gui.dataInput.CSIMessageManager getMsg() {
	if(msg == null){
		msg = new com.fensaro.services.gui.dataInput.CSIMessageManager();
	}
	return msg;
}
/**
 * Return the painelTeclado property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getpainelTeclado() {
	if (ivjpainelTeclado == null) {
		try {
			ivjpainelTeclado = new javax.swing.JPanel();
			ivjpainelTeclado.setName("painelTeclado");
			ivjpainelTeclado.setAutoscrolls(true);
			ivjpainelTeclado.setPreferredSize(new Dimension(300,300));
			// A null layout is needed because incluiTecla places every key with setBounds; the
			// preferred size here is replaced in initialize.
			ivjpainelTeclado.setLayout(null);
			ivjpainelTeclado.setBounds(0, 0, 10, 10);
			ivjpainelTeclado.setMinimumSize( new Dimension(300,300));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpainelTeclado;
}
/**
 * @return com.fensaro.components.client.ParametrosClient
 */
public com.fensaro.components.client.ParametrosClient getParamClient() {
	return paramClient;
}
/**
 * Return the rdbAlfaNumerico property value.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
public com.fensaro.services.gui.dataInput.CSIRadioButton getrdbAlfaNumerico() {
	if (ivjrdbAlfaNumerico == null) {
		try {
			ivjrdbAlfaNumerico = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjrdbAlfaNumerico.setName("rdbAlfaNumerico");
			ivjrdbAlfaNumerico.setText("AlfaNumérico_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrdbAlfaNumerico;
}
/**
 * Return the rdbNumerico property value.
 * @return com.fensaro.services.gui.dataInput.CSIRadioButton
 */
public com.fensaro.services.gui.dataInput.CSIRadioButton getrdbNumerico() {
	if (ivjrdbNumerico == null) {
		try {
			ivjrdbNumerico = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjrdbNumerico.setName("rdbNumerico");
			ivjrdbNumerico.setSelected(true);
			ivjrdbNumerico.setText("Numérico_");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrdbNumerico;
}
/**
 * @return int
 */
private int getSitCadastro() {
	return sitCadastro;
}
/**
 * @return int
 */
public int getSitCampoNoCadastro() {
	return getSitCadastro();
}
/**
 * @return TelaConfTecla
 */
public TelaConfTecla getTelaConfTecla() {
	return telaConfTecla;
}
/**
 * @return CSIBigDecimal
 */
public CSIBigDecimal getZoom() {
	return zoom;
}
public void habilita() {
}
/**
 * Errors go to the listener set by setBeanErrorManager; without one they are dropped with no
 * trace.
 */
private void handleException(Throwable exception) {
	if (errorManager != null)
		errorManager.notificaErro(exception);
}
/**
 * @return boolean
 */
public boolean hasFocus() {
 // Reports focus when any of the five input controls has it; the key buttons are not checked.
 if ( !this.getrdbNumerico().hasFocus() 
 && !this.getrdbAlfaNumerico().hasFocus()
 && !this.getcmbLayout().hasFocus()
 && !this.getcmbTeclado().hasFocus()
 && !this.getcmbZoom().hasFocus()
 ) {
		return false;
	} else {
		return true;
	}
}
/**
 * Inclui no painel o botao correspondente a uma tecla do layout.
 * @param d com.fensaro.info.tiposGerais.Retangulo
 * @param codigoTecla int
 * @param configuravel boolean
 */
public void incluiTecla(com.fensaro.info.tiposGerais.Retangulo d, int codigoTecla, boolean configuravel) {
	JButton botao2 = new JButton();
	try{
		// Labels are looked up only when a configuration exists; if the key is not found or any
		// call throws, the button is left without text.
		if(confTeclado != null){
			com.fensaro.info.tiposGerais.ChaveInteira chaveInt = new com.fensaro.info.tiposGerais.ChaveInteira(codigoTecla);
			ConfTecla confTecla = confTeclado.buscaTecla(chaveInt);
			if(getrdbNumerico().isSelected()) 
				botao2.setText(confTecla.getRotuloNumerico());
			else botao2.setText(confTecla.getRotuloAlfaNumerico());
		}
	}catch(Exception e){
	}
	// Font size comes from the zoom times CSIBigDecimal.DEZ, with the point moved two places left,
	// so the text scales with the keys.
	CSIBigDecimal tamFonte = (getZoom().multiply(CSIBigDecimal.DEZ)).movePointLeft(2);
	botao2.setFont(new Font("dialog", Font.PLAIN, (new CSIBigDecimal(tamFonte+"")).intValue()));

	botao2.setMargin(new Insets(2,0,2,0));
	botao2.setName(Integer.toString(codigoTecla));

	// The 6 pixel offset keeps keys off the panel edge; h and v hold the width and height, in the
	// order setBounds expects.
	int x = convertToPixel(d.getX()) + 6;
	int y = convertToPixel(d.getY()) + 6;	
	int h = convertToPixel(d.getLargura());	
	int v = convertToPixel(d.getAltura());	

	botao2.setBounds(x, y, h, v);
	
	botao2.addActionListener(this);  
	botao2.setBackground(new java.awt.Color(130, 170, 170));
	botao2.setForeground(new java.awt.Color(255, 255, 255));
	// Keys that cannot be configured get a different background and are disabled, so they raise no
	// action events.
	if( configuravel == false){
		botao2.setBackground(new java.awt.Color(170, 170, 170));
		botao2.setEnabled(false);
	}
	
	try{
		// The button name, which is the key code, is also used as the constraint string when it is
		// added to the panel.
		getpainelTeclado().add(botao2.getName(), botao2);
	}catch(Exception e){ CSIDebug.println(e); }
}
public void inicializaListas() {
	// Without a client only the zoom list is filled, so a panel built with the no-argument
	// constructor offers no keyboards until setParamClient is called.
	if (getParamClient() != null) {
		try {
			opTeclado = buscaTeclados();
			codTeclado = opTeclado;
		}catch(ExcecaoErroConexao e){
			CSIDebug.println("Erro na busca de teclados!");
		}
		try {
			getcmbTeclado().atualizaLista(opTeclado, codTeclado);
			// The indices are recorded after filling so that a later declined prompt has a valid
			// selection to return to.
			indiceTeclado = getcmbTeclado().getSelectedIndex();
			indiceLayout = getcmbLayout().getSelectedIndex();
		}catch(Exception e){
			CSIDebug.println("Erro na inicializacao do combo de teclados!");
		}
	}
	try{
		getcmbZoom().atualizaLista(opZoom, codZoom);
		// Selecting code 80 matches the default zoom field; any error while filling the zoom list
		// is ignored.
		getcmbZoom().localizaCodigo("80", true);
	} catch (Exception e) {
	}
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Listeners are attached before initialize calls inicializaListas, so any action event fired
	// while the lists are filled already reaches the handlers.
	this.getcmbTeclado().addActionListener(ivjEventHandler);
	this.getcmbLayout().addActionListener(ivjEventHandler);
	this.getrdbNumerico().addActionListener(ivjEventHandler);
	this.getrdbAlfaNumerico().addActionListener(ivjEventHandler);
	this.getcmbZoom().addActionListener(ivjEventHandler);
}
private void initialize() {
	try {
		setName("CSIConfTecladoDisponivel");
		// Grid layout: row 0 holds keyboard label and combo, then layout label and combo; row 1
		// holds both radio buttons and the zoom controls; row 2 is the scroll pane spanning all
		// four columns and taking the extra space.
		setLayout(new java.awt.GridBagLayout());
		setSize(550, 225);
		setMaximumSize(new Dimension(640, 480));
		
		GridBagConstraints constraintslbTeclado = new GridBagConstraints();
			constraintslbTeclado.gridx = 0; constraintslbTeclado.gridy = 0;
			constraintslbTeclado.anchor = GridBagConstraints.WEST;
			constraintslbTeclado.insets = new Insets(6, 12, 0, 12);
		add(getlbTeclado(), constraintslbTeclado);					
		
		GridBagConstraints constraintscmbTeclado = new GridBagConstraints();
			constraintscmbTeclado.gridx = 1; constraintscmbTeclado.gridy = 0;
			constraintscmbTeclado.anchor = GridBagConstraints.WEST;
			constraintscmbTeclado.insets = new Insets(6, 0, 0, 12);
		add(getcmbTeclado(), constraintscmbTeclado);					
		
		GridBagConstraints constraintslbLayout = new GridBagConstraints();
			constraintslbLayout.gridx = 2; constraintslbLayout.gridy = 0;
			constraintslbLayout.anchor = GridBagConstraints.WEST;
			constraintslbLayout.insets = new Insets(6, 0, 0, 12);
		add(getlbLayout(), constraintslbLayout);					
		
		GridBagConstraints constraintscmbLayout = new GridBagConstraints();
			constraintscmbLayout.gridx = 3; constraintscmbLayout.gridy = 0;
			constraintscmbLayout.anchor = GridBagConstraints.WEST;
			constraintscmbLayout.weightx = 1.0D;
			constraintscmbLayout.insets = new Insets(6, 0, 0, 12);
		add(getcmbLayout(), constraintscmbLayout);					
	
		GridBagConstraints constraintsrdbNumerico = new GridBagConstraints();
			constraintsrdbNumerico.gridx = 0; constraintsrdbNumerico.gridy = 1;
			constraintsrdbNumerico.anchor = GridBagConstraints.WEST;
			constraintsrdbNumerico.insets = new Insets(12, 12, 0, 0);
		add(getrdbNumerico(), constraintsrdbNumerico);					
		
		GridBagConstraints constraintsrdbAlfaNumerico = new GridBagConstraints();
			constraintsrdbAlfaNumerico.gridx = 1; constraintsrdbAlfaNumerico.gridy = 1; constraintsrdbAlfaNumerico.gridwidth = 2;
			constraintsrdbAlfaNumerico.anchor = GridBagConstraints.WEST;
			constraintsrdbAlfaNumerico.insets = new Insets(12, 0, 0, 0);
		add(getrdbAlfaNumerico(), constraintsrdbAlfaNumerico);					

		GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
			constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 2; constraintsJScrollPane1.gridwidth = 4;
			constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane1.weightx = 1.0D;
			constraintsJScrollPane1.weighty = 1.0D;
			constraintsJScrollPane1.insets = new Insets(12, 12, 12, 12);
		add(getJScrollPane1(), constraintsJScrollPane1);					
		
		GridBagConstraints constraintslbZoom = new GridBagConstraints();
			constraintslbZoom.gridx = 2; constraintslbZoom.gridy = 1;
			constraintslbZoom.anchor = GridBagConstraints.WEST;
			constraintslbZoom.insets = new Insets(12, 0, 0, 12);
		add(getlbZoom(), constraintslbZoom);					
		
		GridBagConstraints constraintscmbZoom = new GridBagConstraints();
			constraintscmbZoom.gridx = 3; constraintscmbZoom.gridy = 1;
			constraintscmbZoom.anchor = GridBagConstraints.WEST;
			constraintscmbZoom.weightx = 1.0D;
			constraintscmbZoom.insets = new Insets(12, 0, 0, 12);
		add(getcmbZoom(), constraintscmbZoom);					
	
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// painel dimensionado para o teclado no zoom maximo
	CSIBigDecimal largura = LARGURA_MAXIMA_TECLADO.multiply(MAX_ZOOM).movePointLeft(2);
	CSIBigDecimal altura  = ALTURA_MAXIMA_TECLADO.multiply(MAX_ZOOM).movePointLeft(2);
	getpainelTeclado().setPreferredSize(new java.awt.Dimension(convertToPixel(largura), 
																														 convertToPixel(altura)
																														 )
																							);
	
	// Lists are loaded last, after every component and listener exists.
	inicializaListas();
	
	getJScrollPane1().getHorizontalScrollBar().setUnitIncrement(40);
	getJScrollPane1().getVerticalScrollBar().setUnitIncrement(40);
}
public void limpa() {
	getrdbNumerico().setSelected(true);
	getrdbAlfaNumerico().setSelected(false);
	// Only the radio buttons and drawn keys are reset; confTeclado, tecladoLay and the combo
	// selections are kept.
	getpainelTeclado().removeAll();
}
public static void main(java.lang.String[] args) {
}
/**
 * Retorna false quando a resposta da confirmacao e a segunda opcao (nao).
 * @return boolean
 */
private boolean mensagemConfirmacao(String mensagem) {
	String titulo = getParamClient().getMsg("MSG_CONFIRMACAO_001",getParamClient().getSessao());
	String laBoSim = getParamClient().getMsg("MSG_BT_04",getParamClient().getSessao());
	String laBoNao = getParamClient().getMsg("MSG_BT_05",getParamClient().getSessao());
	// A result of 1 is the second button and means no; any other return value is taken as yes.
	if( getMsg().mostraMensagemConfirmacao(mensagem, titulo, laBoSim, laBoNao) == 1 ) return false;
	else return true;
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void rdbAlfaNumerico_ActionPerformed(ActionEvent actionEvent) {
	// The two radio buttons are kept mutually exclusive by hand, and the keys are redrawn so their
	// labels switch mode; with no layout loaded, the resulting exception reaches handleException
	// through connEtoC4.
	if( getrdbAlfaNumerico().isSelected() ) getrdbNumerico().setSelected(false);
	else getrdbNumerico().setSelected(true);
	desenhaTeclado(tecladoLay.getTeclas());
	repaint();
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void rdbNumerico_ActionPerformed(ActionEvent actionEvent) {
	// Mirrors the alphanumeric handler: the other button is toggled opposite and the keyboard is
	// redrawn with numeric labels.
	if( getrdbNumerico().isSelected() ) getrdbAlfaNumerico().setSelected(false);
	else getrdbAlfaNumerico().setSelected(true);
	desenhaTeclado(tecladoLay.getTeclas());
	repaint();
}
/**
 * Sets the errorManager property value.
 * @param manager BeanErrorManagerListener
 */
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	errorManager = manager;
}
/**
 * @param param com.fensaro.info.parametrizacoes.ConfTeclado
 */
public void setConfTeclado(com.fensaro.info.parametrizacoes.ConfTeclado param) throws com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido {
	if(param != null){
		// The flag is raised before the keyboard is selected, so layout events fired during the
		// load keep the supplied configuration instead of creating a new one.
		buscaConf = true;
		// The keyboard is selected before confTeclado is replaced, so a keyboard-change prompt
		// triggered here still looks at the previous configuration.
		getcmbTeclado().setSelectedItem(param.getTeclado());
		confTeclado = param;
		try {
			// The layout geometry is fetched by the configuration's own layout code, and any
			// failure is ignored, leaving the old drawing in place.
			tecladoLay = getParamClient().getClienteConfComponente().buscaLayoutDisponivel(confTeclado.getLayout(),getParamClient().getSessao());
			desenhaTeclado(tecladoLay.getTeclas());
			repaint();
			buscaConf = false;
		} catch (Exception e) {
		}
	} 
}
/**
 * @param mens com.fensaro.services.gui.dataInput.CSIMessageManager
 */
public void setMsg(CSIMessageManager mens) {
	msg = mens;
}
/**
 * @param param com.fensaro.components.client.ParametrosClient
 */
public void setParamClient(com.fensaro.components.client.ParametrosClient param) {
	paramClient = param;
	// Assigning a client reloads the keyboard and zoom lists, so it is the way to populate a panel
	// built without one.
	inicializaListas();
}
/**
 * @param newSitCadastro int
 */
public void setSitCadastro(int newSitCadastro) {
	sitCadastro = newSitCadastro;
}
public void setValorDefault(Object obj) { }
/**
 * @param novoZoom CSIBigDecimal
 */
public void setZoom(CSIBigDecimal novoZoom) {
	// Only the field changes; callers must redraw the keyboard to show the new scale, as
	// cmbZoom_ActionPerformed does.
	zoom = novoZoom;
}
}
