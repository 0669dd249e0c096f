package com.fensaro.components.av.gui.telaDadosFormaGenerica;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class TelaDadosFormaGenerica extends CSIGuiAssistenteVendas {

	private CSIButton ivjBtnCancela = null;
	private CSIButton ivjBtnOk = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrame ivjFrameFormaGenerica = null;
	private CSIPanel ivjPnBotoes = null;
	private CSIPanel ivjPnPrincipal = null;
	
	private FormaGenerica forma = null;
	private Hashtable tabelaCampos = new Hashtable();
	private int linhaAtual = 0;
	
	//Variaveis de internacionalizacao
	private String msgOK;
	private String msgCancela;
	private String lbBtnSim;
	private String lbBtnNao;
	//constantes de Internacionalizacao
	private static final String DADO_GENERICO_TIT_JANELA = "DADO_GENERICO_TIT_JANELA";
	private static final String DADO_GENERICO_MSG_OK = "DADO_GENERICO_MSG_OK";
	private static final String DADO_GENERICO_MSG_CANCELA = "DADO_GENERICO_MSG_CANCELA";
	public static final String DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG = "DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG";
	public static final String DADO_GENERICO_TT_OK = "DADO_GENERICO_TT_OK";
	public static final String DADO_GENERICO_TT_CANC = "DADO_GENERICO_TT_CANC";
	public static final String DADO_GENERICO_TC_EV_OK = "DADO_GENERICO_TC_EV_OK";
	public static final String DADO_GENERICO_TC_EV_CANC = "DADO_GENERICO_TC_EV_CANC";
	
	/** Handler de eventos dos botões */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Both checks compare the event source by identity against the lazily created buttons.
			if (e.getSource() == TelaDadosFormaGenerica.this.getBtnCancela()) { 
				connEtoC2(e);
			}
			if (e.getSource() == TelaDadosFormaGenerica.this.getBtnOk()) { 
				connEtoC1(e);
			}
		}
	}

	

/**
 *<p>Criação da classe do tipo TelaDadosFormaGenerica (construtor default).</p>
 */
public TelaDadosFormaGenerica() {
	super();
	initialize();
}



/**
 *<p>Criação da classe do tipo TelaDadosFormaGenerica (construtor com parâmetros).</p>
 *
 * @param intEntrada InterfaceEntradaDadosTela
 * @param intSaida InterfaceSaidaDadosTela
 */
public TelaDadosFormaGenerica(InterfaceEntradaDadosTela intEntrada, InterfaceSaidaDadosTela intSaida)
	throws ExcecaoDadoInvalido {
	super(intEntrada, intSaida);
	initialize();
	// Building the frame here creates every panel and button before the first screen is shown.
	getFrameFormaGenerica();
}

/**
 * Adiciona um label e um date field.
 * @param labelText texto do label
 * @param mask string
 * @see CSIGuiAssistenteVendas
 */
public void addLabelDate(String labelText, String mask) {
	
	CSILabel label = new CSILabel(labelText);
		
	GridBagConstraints labelConstraints = new GridBagConstraints();
	labelConstraints.gridx = 0;
	labelConstraints.gridy = getLinhaAtual();
	labelConstraints.anchor = GridBagConstraints.EAST;
	labelConstraints.weightx = 0; 
	// A primeira linha recebe margem superior maior que as demais.
	if (getLinhaAtual() == 0)
		labelConstraints.insets = new Insets(12, 12, 0, 6);
	else
		labelConstraints.insets = new Insets(6, 12, 0, 6);
	
	getPnPrincipal().add(label, labelConstraints);

	CSIDate tf = new CSIDate();
	
	// Setting setCriticaDataVazia(true) makes the date field check for an empty entry; clickOk
	// then turns an empty date into a new Data.
	tf.setCriticaDataVazia(true);
	tf.setMask(mask);

	GridBagConstraints tfConstraints = new GridBagConstraints();
	tfConstraints.gridx = 1;
	tfConstraints.gridy = getLinhaAtual();
	tfConstraints.anchor = GridBagConstraints.WEST;
	tfConstraints.fill = GridBagConstraints.HORIZONTAL;
	tfConstraints.weightx = 1;
	// A primeira linha recebe margem superior maior que as demais.
	if (getLinhaAtual() == 0)
		tfConstraints.insets = new Insets(12, 12, 0, 6);
	else
		tfConstraints.insets = new Insets(6, 12, 0, 6);

	getPnPrincipal().add(tf, tfConstraints);

	// The label text is the lookup key used later by clickOk and verificaRecebimentoPrevio.
	getTabelaCampos().put(labelText, tf);

	// Each add method uses the current row for both label and field, then moves down one row.
	incLinhaAtual();
}

/**
 * Adiciona um label e um money field.
 * @param labelText texto do label
 * @see CSIGuiAssistenteVendas
 */
public void addLabelDouble(String labelText) {
	
	CSILabel label = new CSILabel(labelText);
		
	GridBagConstraints labelConstraints = new GridBagConstraints();
	labelConstraints.gridx = 0;
	labelConstraints.gridy = getLinhaAtual();
	labelConstraints.anchor = GridBagConstraints.EAST;
	labelConstraints.weightx = 0; 
	// A primeira linha recebe margem superior maior que as demais.
	if (getLinhaAtual() == 0)
		labelConstraints.insets = new Insets(12, 12, 0, 6);
	else
		labelConstraints.insets = new Insets(6, 12, 0, 6);
	
	getPnPrincipal().add(label, labelConstraints);

	CSIMoney tf = new CSIMoney();

	GridBagConstraints tfConstraints = new GridBagConstraints();
	tfConstraints.gridx = 1;
	tfConstraints.gridy = getLinhaAtual();
	tfConstraints.anchor = GridBagConstraints.WEST;
	tfConstraints.fill = GridBagConstraints.HORIZONTAL;
	tfConstraints.weightx = 1;
	// A primeira linha recebe margem superior maior que as demais.
	if (getLinhaAtual() == 0)
		tfConstraints.insets = new Insets(12, 12, 0, 6);
	else
		tfConstraints.insets = new Insets(6, 12, 0, 6);

	getPnPrincipal().add(tf, tfConstraints);

	getTabelaCampos().put(labelText, tf);

	incLinhaAtual();
}

/**
 * Adiciona um label e um numeric field.
 * @param labelText texto do label
 * @see CSIGuiAssistenteVendas
 */
public void addLabelNumerico(String labelText) {
	
	CSILabel label = new CSILabel(labelText);
		
	GridBagConstraints labelConstraints = new GridBagConstraints();
	labelConstraints.gridx = 0;
	labelConstraints.gridy = getLinhaAtual();
	labelConstraints.anchor = GridBagConstraints.EAST;
	labelConstraints.weightx = 0; 
	// A primeira linha recebe margem superior maior que as demais.
	if (getLinhaAtual() == 0)
		labelConstraints.insets = new Insets(12, 12, 0, 6);
	else
		labelConstraints.insets = new Insets(6, 12, 0, 6);
	
	getPnPrincipal().add(label, labelConstraints);

	CSINumeric tf = new CSINumeric();
	
	GridBagConstraints tfConstraints = new GridBagConstraints();
	tfConstraints.gridx = 1;
	tfConstraints.gridy = getLinhaAtual();
	tfConstraints.anchor = GridBagConstraints.WEST;
	tfConstraints.fill = GridBagConstraints.HORIZONTAL;
	tfConstraints.weightx = 1;
	// A primeira linha recebe margem superior maior que as demais.
	if (getLinhaAtual() == 0)
		tfConstraints.insets = new Insets(12, 12, 0, 6);
	else
		tfConstraints.insets = new Insets(6, 12, 0, 6);

	getPnPrincipal().add(tf, tfConstraints);

	getTabelaCampos().put(labelText, tf);
	
	incLinhaAtual();
}

/**
 * Adiciona um label e um text field.
 * @param labelText texto do label
 * @see CSIGuiAssistenteVendas
 */
public void addLabelTextField(String labelText) {
	
	CSILabel label = new CSILabel(labelText);
		
	GridBagConstraints labelConstraints = new GridBagConstraints();
	labelConstraints.gridx = 0;
	labelConstraints.gridy = getLinhaAtual();
	labelConstraints.anchor = GridBagConstraints.EAST;
	labelConstraints.weightx = 0; 
	// A primeira linha recebe margem superior maior que as demais.
	if (getLinhaAtual() == 0)
		labelConstraints.insets = new Insets(12, 12, 0, 6);
	else
		labelConstraints.insets = new Insets(6, 12, 0, 6);
	
	getPnPrincipal().add(label, labelConstraints);

	CSITextField tf = new CSITextField();
	
	GridBagConstraints tfConstraints = new GridBagConstraints();
	tfConstraints.gridx = 1;
	tfConstraints.gridy = getLinhaAtual();
	tfConstraints.anchor = GridBagConstraints.WEST;
	tfConstraints.fill = GridBagConstraints.HORIZONTAL;
	tfConstraints.weightx = 1;
	// A primeira linha recebe margem superior maior que as demais.
	if (getLinhaAtual() == 0)
		tfConstraints.insets = new Insets(12, 12, 0, 6);
	else
		tfConstraints.insets = new Insets(6, 12, 0, 6);

	getPnPrincipal().add(tf, tfConstraints);

	getTabelaCampos().put(labelText, tf);

	incLinhaAtual();
}
/**
 *<p>Evento AO CLICAR no botão "cancela".</p>
 */
public void btnCancela_ActionPerformed(ActionEvent actionEvent) {
	clickCancela();
}
/**
 *<p>Evento AO CLICAR no botão "ok".</p>
 */
public void btnOk_ActionPerformed(ActionEvent actionEvent) {
	clickOk();
}
/**
 *<p>Calcula a altura da tela dependendo do numero de elementos nela existente.</p>
 */
private void calcularAlturaFrame() {

	// pega tamanho dos componentes ja colocados na tela
	int altura = 30;

	Enumeration e = getTabelaCampos().elements();
	while (e.hasMoreElements()) {
		// getHeight() is the component's current size, so a field not yet laid out contributes 0
		// to the total.
		Component tf = (Component) e.nextElement();
		GridBagConstraints tfCons =
			((GridBagLayout) getPnPrincipal().getLayout())
				.getConstraints(tf);
		// Height is the sum of each field's top inset, current height and bottom inset, plus the
		// base of 30 and the OK button row. For example, two 20-pixel fields with insets 12/0 and
		// 6/0 give 30 + 32 + 26 = 88 before the buttons.
		altura += tfCons.insets.top
				+ tf.getHeight()
				+ tfCons.insets.bottom;
	}

	GridBagConstraints btnCons =
		((GridBagLayout) getPnBotoes().getLayout()).getConstraints(
			getBtnOk());
	altura += btnCons.insets.top + getBtnOk().getHeight() + btnCons.insets.bottom;

	// Only the height changes; the width set in getFrameFormaGenerica is kept.
	getFramePrincipal().setSize(getFramePrincipal().getSize().width, altura);
}
/**
 *<p>Rotina de executada ao clicar no botão "cancelar".</p>
 */
private void clickCancela() {
		notificaEvento("EV_CANC_PROC");
}

/**
 *<p>Rotina de executada ao clicar no botão "ok".</p>
 */
private void clickOk() {

	CSIMessageManager mm = null;

	mm = getEntrada().getAV().getMessageManager();	
	// Only a return of 0 from the question dialog counts as confirmation; any other answer leaves
	// the data untouched.
	if (mm.mostraMensagemPergunta(getMsgOK(), getFramePrincipal().getTitle(), getLbBtnSim(), getLbBtnNao())
		== 0) {
			
		//coloca num vetor de dados, os valores preenchidos pelo usuário
		int i = 0;
		// The array is sized from the form's generic data, and valores[i] follows the same
		// enumeration order as montarTela used to build the fields, so values line up with the
		// data definitions by position.
		Dado[] valores = new Dado[getForma().getDadosGenericos().tamanho()];
		Enumeration e = getForma().getDadosGenericos().elementos();
		DadoGenerico dado;
		while (e.hasMoreElements()) {
			dado = (DadoGenerico) e.nextElement();
			// The content type decides which field class was created in montarTela; the cast below
			// must match that mapping (0 numeric, 1 money, 3 date, anything else text) or a
			// ClassCastException follows.
			switch (dado.getTipoConteudo()) {
				case 0 : //Inteiro
					{
						// Fields are looked up by description because that is the key used when
						// they were added; two data items with the same description share one
						// entry, and the later field replaces the earlier one.
						CSINumeric tf =
							(CSINumeric) getTabelaCampos().get(dado.getDescricao());
						DadoInt num = new DadoInt();
						num.setValor(tf.getNumeric());
						valores[i] = num;
						break;
					}

				case 1 : //Decimal
					{
						CSIMoney tf =
							(CSIMoney) getTabelaCampos().get(dado.getDescricao());
						DadoCSIBigDecimal num = new DadoCSIBigDecimal();
						num.setValor(tf.getValor());
						valores[i] = num;
						break;
					}

				case 3 : //Data
					{
						CSIDate tf = (CSIDate) getTabelaCampos().get(dado.getDescricao());
						DadoData data = new DadoData();
						
						try {
							data.setValor(tf.getDataEditada());
						} catch (ExcecaoDataNaoDigitada digitada) {
							data.setValor(new Data());
						}
						valores[i] = data;
						break;
					}

				default : //String
					{
					
						CSIDebug.println("TelaDadosFormaGenerica::clickOk -> no inicio switch default");
						CSIDebug.println("TelaDadosFormaGenerica::clickOk -> antes de pegar a chaveString "+(CSITextField) getTabelaCampos().get(dado.getDescricao()));						
						CSITextField tf = (CSITextField) getTabelaCampos().get(dado.getDescricao());
						DadoString text = new DadoString();
						text.setValor(tf.getText());
						valores[i] = text;
						break;
					}
			}
			i++;
		}

		int parcela =
			getEntrada().getAV().getConfigProc().getParcelaAProcessar();

		try {
			// pega o ultimo codigo utilizado e adiciona 1
			int chave = getEntrada().getAV().getPedido().getMaxCodigoPagamento() + 1;
			// getCampos() enumerates the Hashtable keys, whose order is not the order of valores;
			// a consumer pairing campos[i] with valores[i] must not rely on matching positions.
			getSaida().atualizaDadosFormaGenerica(
				chave,
				getEntrada().getValor(),
				getCampos(),
				valores,
				getForma(),
				parcela);
		} catch (ExcecaoTelaGenerica e1) {
			trataExcecao(e1, 2);
		}

		// EV_PROC is notified even when atualizaDadosFormaGenerica failed and trataExcecao was
		// called.
		notificaEvento("EV_PROC");
	} else {
		// On "no" the frame keeps focus and nothing is saved, so the user can keep editing.
		getFramePrincipal().requestFocus();
	}
}
/**
 *<p>Método de apoio ao evento do botão "ok".</p>
 */
private void connEtoC1(ActionEvent arg1) {
	// Any Throwable from the OK handler is routed to handleException so the event thread does not
	// receive it.
	try {
		this.btnOk_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 *<p>Método de apoio ao evento do botão "cancela".</p>
 */
private void connEtoC2(ActionEvent arg1) {
	try {
		this.btnCancela_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 *<p>Retorna uma instancia da classe do tipo BtnCancela.</p>
 *
 * @return CSIButton
 */
private CSIButton getBtnCancela() {
	if (ivjBtnCancela == null) {
		try {
			ivjBtnCancela = new CSIButton();
			ivjBtnCancela.setName("BtnCancela");
			ivjBtnCancela.setPreferredSize(new Dimension(127, 23));
			ivjBtnCancela.setText("Cancela");
			ivjBtnCancela.setMaximumSize(new Dimension(127, 23));
			ivjBtnCancela.setMinimumSize(new Dimension(127, 23));

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnCancela;
}
/**
 *<p>Retorna uma instancia da classe do tipo BtnOk.</p>
 *
 * @return CSIButton
 */
private CSIButton getBtnOk() {
	if (ivjBtnOk == null) {
		try {
			ivjBtnOk = new CSIButton();
			ivjBtnOk.setName("BtnOk");
			ivjBtnOk.setPreferredSize(new Dimension(127, 23));
			ivjBtnOk.setText("Ok");
			ivjBtnOk.setMinimumSize(new Dimension(127, 23));
			ivjBtnOk.setMaximumSize(new Dimension(127, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnOk;
}
/**
 *<p>Retorna os nomes dos campos numa matriz unidimensional.</p>
 *
 * @return String[]
 */
private String[] getCampos() {
	// The array has one slot per registered field, so it is the same size as the number of
	// distinct descriptions.
	String[] campos = new String[getTabelaCampos().size()];

	int i = 0;
	Enumeration e = getTabelaCampos().keys();
	while (e.hasMoreElements()) {
		campos[i] = (String) e.nextElement();
		i++;
	}

	return campos;
}
/**
 * <p>Método que devolve os códigos de internacionalização definidos pela classe</p>
 *
 * @return java.lang.String[]
 */
public String[] getCodigosConstantes() {

	String[] cons = {
		DADO_GENERICO_TIT_JANELA,
		DADO_GENERICO_MSG_OK,
		DADO_GENERICO_MSG_CANCELA,
		DADO_GENERICO_MSG_ERRO_PROCESSAMENTO_FG,
		DADO_GENERICO_TT_OK,
		DADO_GENERICO_TT_CANC,
		DADO_GENERICO_TC_EV_OK,
		DADO_GENERICO_TC_EV_CANC};

	return cons;
}
/**
 *<p>Retorna uma instancia da classe do tipo CSIFrameContentPane.</p>
 *
 * @return JPanel
 */
private JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new GridBagLayout());

			GridBagConstraints constraintsPnPrincipal = new GridBagConstraints();
			constraintsPnPrincipal.gridx = 0;
			constraintsPnPrincipal.gridy = 0;
			constraintsPnPrincipal.fill = GridBagConstraints.BOTH;
			constraintsPnPrincipal.anchor = GridBagConstraints.NORTH;
			constraintsPnPrincipal.weightx = 1;
			constraintsPnPrincipal.weighty = 1;
			// The main panel takes all extra space (weight 1), while the button panel keeps its
			// natural height at the bottom.
			getCSIFrameContentPane().add(getPnPrincipal(), 	constraintsPnPrincipal);

			GridBagConstraints constraintsPnBotoes = new GridBagConstraints();
			constraintsPnBotoes.gridx = 0;
			constraintsPnBotoes.gridy = 1;
			constraintsPnBotoes.fill = GridBagConstraints.BOTH;
			constraintsPnBotoes.anchor = GridBagConstraints.SOUTH;
			getCSIFrameContentPane().add(getPnBotoes(), constraintsPnBotoes);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 *<p>Retorna os dados genéricos da forma atual.</p>
 *
 * @return DadoGenerico[]
 */
private DadoGenerico[] getDadosGenericos() {
	CSIDebug.println("TelaDadosFormaGenerica:getDadosGenericos->inicio");
	DadoGenerico[] dados = 
		new DadoGenerico[getForma().getDadosGenericos().tamanho()];
	int i = 0;
	
	Enumeration e = getForma().getDadosGenericos().elementos();
	while (e.hasMoreElements()) {
		dados[i] = (DadoGenerico)e.nextElement();
		CSIDebug.println("TelaDadosFormaGenerica:getDadosGenericos-> dado :: "+ dados[i].getDescricao());
		i++;
	}
	CSIDebug.println("TelaDadosFormaGenerica:getDadosGenericos->fim :: i = "+i);
	return dados;
}
/**
 *<p>Retorna objeto contendo dados de entrada para a tela.</p>
 *
 * @return IntEntradaTelaDadosFormaGenerica
 */
public IntEntradaTelaDadosFormaGenerica getEntrada() {

	return (IntEntradaTelaDadosFormaGenerica) getIntEntrada();
}

public Object[] getFieldsSub() {
	try {

		// getDeclaredFields returns only this class's own fields, not inherited ones; private
		// fields are read with get(this), and any access failure makes the whole method return
		// null.
		Field[] campos = getClass().getDeclaredFields();

		Object[] o = new Object[campos.length];

		for (int i = 0; i < o.length; i++) {
			o[i] = campos[i].get(this);
		}

		return o;

	} catch (Exception e) {

		return null;
	}
}

private FormaGenerica getForma() {
	return forma;
}
/**
 *<p>Cria o frame principal.</p>
 *
 * @return CSIFrame
 */
private CSIFrame getFrameFormaGenerica() {
	if (ivjFrameFormaGenerica == null) {
		try {
			ivjFrameFormaGenerica = new CSIFrame();
			ivjFrameFormaGenerica.setName("FrameFormaGenerica");
			ivjFrameFormaGenerica.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			// These starting bounds are later replaced in height by calcularAlturaFrame.
			ivjFrameFormaGenerica.setBounds(126, 55, 401, 322);
			ivjFrameFormaGenerica.setResizable(false);
			// Setting the content pane builds the main and button panels, and the buttons, on
			// first use.
			getFrameFormaGenerica().setContentPane(getCSIFrameContentPane());

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameFormaGenerica;
}
/**
 *<p>Retorna o botão "ok".</p>
 *
 * @return CSIButton
 */
private CSIButton getIvjBtnOk() {
	return ivjBtnOk;
}
/**
 *<p>Retorna a legenda do botão "NAO".</p>
 *
 * @return String
 */
private String getLbBtnNao() {
	return lbBtnNao;
}
/**
 *<p>Retorna a legenda do botão "SIM".</p>
 *
 * @return String
 */
private String getLbBtnSim() {
	return lbBtnSim;
}
/**
 *<p>Retorna numero da linha onde o proximo campo deve ser colocado.</p>
 *
 * @return int
 */
private int getLinhaAtual() {
	return linhaAtual;
}
/**
 *<p>Retorna a mensagem a ser mostrada ao cancelar a tela.</p>
 *
 * @return String
 */

private String getMsgCancela() {
	return msgCancela;
}
/**
 *<p>Retorna a mensagem a ser mostrada ao aceitar a tela.</p>
 *
 * @return String
 */
private String getMsgOK() {
	return msgOK;
}
/**
 *<p>Retorna uma instancia da classe do tipo PnBotoes.</p>
 *
 * @return CSIPanel
 */
private CSIPanel getPnBotoes() {
	if (ivjPnBotoes == null) {
		try {
			ivjPnBotoes = new CSIPanel();
			ivjPnBotoes.setName("PnBotoes");
			ivjPnBotoes.setLayout(new GridBagLayout());

			GridBagConstraints constraintsBtnOk = new GridBagConstraints();
			constraintsBtnOk.gridx = 1;
			constraintsBtnOk.gridy = 1;
			constraintsBtnOk.anchor = GridBagConstraints.EAST;
			constraintsBtnOk.weightx = 1;
			// The OK button takes the horizontal weight, which pushes both buttons to the right
			// edge.
			constraintsBtnOk.insets = new Insets(6, 0, 12, 6);
			getPnBotoes().add(getBtnOk(), constraintsBtnOk);

			GridBagConstraints constraintsBtnCancela = new GridBagConstraints();
			constraintsBtnCancela.gridx = 2;
			constraintsBtnCancela.gridy = 1;
			constraintsBtnCancela.insets = new Insets(6, 6, 12, 12);
			getPnBotoes().add(getBtnCancela(), constraintsBtnCancela);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnBotoes;
}
/**
 *<p>Retorna uma instancia da classe do tipo PnPrincipal.</p>
 *
 * @return CSIPanel
 */
private CSIPanel getPnPrincipal() {
	if (ivjPnPrincipal == null) {
		try {
			ivjPnPrincipal = new CSIPanel();
			ivjPnPrincipal.setName("PnPrincipal");
			ivjPnPrincipal.setLayout(new GridBagLayout());

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnPrincipal;
}
/**
 *<p>Retorna objeto contendo dados de saida da tela.</p>
 *
 * @return IntSaidaTelaDadosFormaGenercia
 */
public IntSaidaTelaDadosFormaGenercia getSaida() {

	return (IntSaidaTelaDadosFormaGenercia) getIntSaida();
}
/**
 *<p>Retorna a tabela onde é armazenado o mapeamento entre descrições e campos físicos
 *da tela.</p>
 *
 * @return java.util.Hashtable
 */
private Hashtable getTabelaCampos() {
	return tabelaCampos;
}
/**
 *<p>Rotina de tratamento de exceções não capturadas.</p>
 */
private void handleException(Throwable exception) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);

	// All unexpected errors are shown as a severe-error abend with code 003.
	trataExcecao(
		new ExcecaoTelaAbend(
			"MSG_ERR_GRAVE",
			"003",
			exception),
		2);
		
}
/**
 *<p>Incrementa numero da linha onde o proximo campo deve ser colocado.</p>
 */
private void incLinhaAtual() {
	linhaAtual++;
}
/**
 *<p>Obtém a forma genérica atual e monta os controles gráficos da tela.</p>
 */
public void inicializaControlesGraficos() {
	try {
		// Only a FormaGenerica is accepted; any other payment form is reported as an abend, and
		// forma keeps its previous value.
		if (getEntrada().getAV().getConfigProc().getFormaAtual()
			instanceof FormaGenerica) {
			forma =
				(FormaGenerica) getEntrada().getAV().getConfigProc().getFormaAtual();

			getEntrada().setIdForma(
				getEntrada().getAV().getConfigProc().getFormaAtual().getIdForma());
				
			getEntrada().setValor(
				getEntrada().getAV().getConfigProc().getValorFormaAtual());
		} else {
			// a forma atual deveria ser sempre uma forma genérica
			trataExcecao(
				new ExcecaoTelaAbend(
					"MSG_ERRO_PROG",
					"005"),
				2);
		}
	} catch (ExcecaoDadoInvalido e) {
		trataExcecao(
			new ExcecaoTelaAbend(
				"MSG_ERRO_PROG",
				"005",
				e),
			2);

	}
	// montarTela runs even after the error path, using whatever forma already holds.
	montarTela();
}

/**
 *<p>Inicializa os textos da tela a partir das constantes de internacionalização.</p>
 */
public void inicializaInternacionalizacao() {
	try {
		// Preenchimento do título da janela
		getFrameFormaGenerica().setTitle(
			getConstantes().busca(DADO_GENERICO_TIT_JANELA));

		// Preenchimento das legendas dos botões
		getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
		getBtnCancela().setText(
			getConstantes().busca("LA_BT_CANCELA"));
		// The tooltip shows the shortcut key name in angle brackets, the same constant that
		// trataTeclas decodes.
		getBtnOk().setToolTipText(
			getConstantes().busca(DADO_GENERICO_TT_OK)
				+ " <"
				+ getConstantes().busca(DADO_GENERICO_TC_EV_OK)
				+ ">");
		getBtnCancela().setToolTipText(
			getConstantes().busca(DADO_GENERICO_TT_CANC)
				+ " <"
				+ getConstantes().busca(DADO_GENERICO_TC_EV_CANC)
				+ ">");
		
		setMsgOK(getConstantes().busca(DADO_GENERICO_MSG_OK));
		setMsgCancela(getConstantes().busca(DADO_GENERICO_MSG_CANCELA));
		setLbBtnSim(getConstantes().busca("LA_BT_SIM"));
		setLbBtnNao(getConstantes().busca("LA_BT_NAO"));

	} catch (ExcecaoObjetoInexistente eoi) {
		trataExcecao(
			new ExcecaoTelaAbend(
				"MSG_ERRO_CONSTANTES",
				"006",
				eoi),
			2);
	}
}

/**
 *<p>Inicializa conexoes dos botões com o handler de eventos.</p>
 */
private void initConnections() throws java.lang.Exception {
	getBtnCancela().addActionListener(ivjEventHandler);
	getBtnOk().addActionListener(ivjEventHandler);
}
/**
 *<p>Inicializa uma classe do tipo TelaDadosFormaGenerica.</p>
 */
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 *<p>Método para retornar a operação "cancela".</p>
 */
public void invocaCancela() {

}

/**
 *<p>main() apenas para testar a aplicacao.</p>
 *
 * @param args String[]
 */
public static void main(String[] args) {
	try {
		TelaDadosFormaGenerica aTelaDadosFormaGenerica;
		aTelaDadosFormaGenerica = new TelaDadosFormaGenerica();
		
		aTelaDadosFormaGenerica.setFramePrincipal(aTelaDadosFormaGenerica.getFrameFormaGenerica());
		aTelaDadosFormaGenerica.inicializaControlesGraficos();
		
		aTelaDadosFormaGenerica.getFramePrincipal().show();
		
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
		exception.printStackTrace(System.out);
	}
}
/**
 *<p>Considerando os dados genéricos definidos no objeto de entrada monta os controles
 *gráficos da tela.</p>
 */
public void montarTela() {

	// The table and panel are emptied first so that calling montarTela again rebuilds the rows
	// instead of adding duplicates.
	getTabelaCampos().clear();
	getPnPrincipal().removeAll();

	DadoGenerico[] dados = getDadosGenericos();

	for (int i = 0; i < dados.length; i++) {

		// The row counter linhaAtual is not reset here, so a rebuild places the new rows below the
		// old grid positions.
		switch (dados[i].getTipoConteudo()) {
			case 0 : //Inteiro
				addLabelNumerico(dados[i].getDescricao());
				break;
			case 1 : //Decimal
				addLabelDouble(dados[i].getDescricao());
				break;
			case 3 : //Data
				addLabelDate(dados[i].getDescricao(), dados[i].getMascara());
				break;
			default : //String
				addLabelTextField(dados[i].getDescricao());
		}
	}

	// The height is computed after every field has been added, so it covers all rows.
	calcularAlturaFrame();
}
/**
 *<p>Inicializa e exibe a tela.</p>
 */
public void play() throws ExcecaoDadoInvalido {

	//Inicializa Back G. Color, fontes, etc.
	inicializaTelaAV();

	CSIDebug.println("telaDadosCheque:Play -> Antes dos testes");
		getEntrada().getAV().getScreenManager().getGerenciadorFrame().activateFrame(getFramePrincipal());
	}
/**
 *<p>Atualiza o botão "ok".</p>
 *
 * @param newIvjBtnOk CSIButton
 */
void setIvjBtnOk(CSIButton newIvjBtnOk) {
	ivjBtnOk = newIvjBtnOk;
}
/**
 *<p>Atualiza o valor no label que contem a legenda do botão "NAO"
 *do MessageManager.</p>
 *
 * @param newLbBtnNao String
 */
private void setLbBtnNao(String newLbBtnNao) {
	lbBtnNao = newLbBtnNao;
}
/**
 *<p>Atualiza o valor no label que contem a legenda do botão "SIM"
 *do MessageManager.</p>
 *
 * @param newLbBtnSim String
 */
private void setLbBtnSim(String newLbBtnSim) {
	lbBtnSim = newLbBtnSim;
}
/**
 *<p>Atualiza a mensagem exibida ao cancelar a tela.</p>
 *
 * @param newMsgCancela String
 */
private void setMsgCancela(String newMsgCancela) {
	msgCancela = newMsgCancela;
}
/**
 *<p>Atualiza a mensagem exibida ao aceitar a tela.</p>
 *
 * @param newMsgOK String
 */
private void setMsgOK(String newMsgOK) {
	msgOK = newMsgOK;
}
/**
 *<p>Tratamento da tecla Enter (nada a fazer nesta tela).</p>
 */
public void trataEnter() {}
/**
 *<p>Trata as teclas de atalho de "ok" e "cancela" desta tela.</p>
 *
 * @param keyCode int
 */
public void trataTeclas(int keyCode) {
	
	try {
		// The shortcut keys are looked up again on every key press, so a change to the constants
		// applies without rebuilding the screen.
		if (keyCode
				== ServicosTeclas.identificaCodigoTecla(
					getConstantes().busca(DADO_GENERICO_TC_EV_OK))) {
			clickOk();

			
		} else if (
			keyCode
				== ServicosTeclas.identificaCodigoTecla(
					getConstantes().busca(DADO_GENERICO_TC_EV_CANC))) {
			clickCancela();
			
		}
	} catch (ExcecaoObjetoInexistente e) {
		trataExcecao(
			new ExcecaoTelaAbend(
				"MSG_ERRO_CONSTANTES",
				"006",
				e),
			2);
	}
	
}
/**
 *<p>Implementação do método abstrato validaDadosTela para informar que esta
 *validação não existe nesta classe.</p>
 */
public boolean validaDadosTela() {
	// não possui críticas a serem feitas
	return false;
}



/**
 *<p>Verifica se o dado existe no objeto de entrada e associa os valores ao campo.</p>
 */
public void verificaRecebimentoPrevio() {
	RecebimentoGenerico recPrev = getEntrada().getRecebimento();

	if (recPrev != null) {
		Enumeration e = recPrev.getDadosGenericos().elementos();
		DadoGenerico dado;
		while (e.hasMoreElements()) {
			dado = (DadoGenerico) e.nextElement();
			switch (dado.getTipoConteudo()) {
				case 0 : //Inteiro
					{
						CSINumeric tf =
							(CSINumeric) getTabelaCampos().get(dado.getChaveString());
						try {
							// An invalid integer is only logged; the field keeps its current value
							// and the loop goes on.
							tf.setValor(((DadoInt) dado.getConteudo()).getValor());
						} catch (ExcecaoDadoInvalido edi) {
							CSIDebug.println(edi.toString());
							CSIDebug.println(edi.getMessage());
						}
						break;
					}

				case 1 : //Decimal
					{
						CSIMoney tf =
							(CSIMoney) getTabelaCampos().get(dado.getChaveString());
						tf.setValor(
							((DadoCSIBigDecimal) dado.getConteudo()).getValor());
						break;
					}

				case 3 : //Data
					{
						CSIDate tf =
							(CSIDate) getTabelaCampos().get(dado.getChaveString());
						tf.setValor(((DadoData) dado.getConteudo()).getValor());
						break;
					}

				default : //String
					{
						CSITextField tf =
							(CSITextField) getTabelaCampos().get(dado.getChaveString());
						tf.setText(((DadoString) dado.getConteudo()).getValor());
					}
			}
		}
	}
}
}
