/*
 * Shows a small Swing window where the user types a search date and picks a store, then hands the
 * result to the parent TelaMeiosEntrega: Ok builds a RetiraLoja and passes it to filhoOk, and
 * Cancel calls filhoCancela. Every widget is built lazily by its getter on first call and cached
 * in its field. getFrameRetiraLoja pulls in the content pane, which in turn builds the panels,
 * labels, date field, combo and buttons. The parent must be set before the Ok, Cancel,
 * internationalization or play paths run, because all of them reach it through getPai. Any
 * Throwable from widget construction or button handling goes to handleException instead of
 * propagating.
 */
package com.fensaro.components.av.gui.telaMeiosEntrega;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.RetiraLoja;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.lang.reflect.Field;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class TelaRetiraLoja extends CSIGuiAssistenteVendas {
	private CSIButton ivjBtnCancela = null;
	private CSIButton ivjBtnOk = null;
	private CSICombo ivjComboLoja = null;
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private CSIPanel ivjCSIPanel = null;
	private CSIDate ivjDataBusca = null;
	private CSIFrame ivjFrameRetiraLoja = null;
	private CSILabel ivjLabelDataBusca = null;
	private CSILabel ivjLabelLoja = null;
	private CSIPanel ivjPnPrincipal = null;
/**
 * Set only by the three-argument constructor, and only to a non-null value; the no-argument
 * constructor leaves it null.
 */
private TelaMeiosEntrega pai;
	

	/**
	 * One listener serves both buttons and tells them apart by comparing object identity. This
	 * works because the getters return the same cached instance once it has been created.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaRetiraLoja.this.getBtnOk())
				connEtoC1();
			if (e.getSource() == TelaRetiraLoja.this.getBtnCancela())
				connEtoC2();
		};
	};

	/**
	 * These keys are looked up in getConstantes() to translate the window, and
	 * getCodigosConstantes reports them as well.
	 */
	private static final String TIT_TELA_SEL_MEIO_ENTREGA = "TIT_TELA_SEL_MEIO_ENTREGA";
	private static final String TELA_MEIOS_LA_DATA_BUSCA = "TELA_MEIOS_LA_DATA_BUSCA";
	private static final String TELA_MEIOS_LA_LOJA = "TELA_MEIOS_LA_LOJA";
	/**
	 * Field initializers run after super() and before the constructor body, so this handler
	 * already exists when initialize() registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Only wires the button listeners: the frame is not built and no parent is set.
 */
public TelaRetiraLoja() {
	super();
	initialize();
}
/**
 * The order matters: initialize() creates the buttons to attach listeners, then getFrameRetiraLoja
 * builds the whole widget tree. The parent is checked last, so a null parent throws
 * ExcecaoDadoInvalido only after all widgets already exist.
 */
public TelaRetiraLoja(InterfaceEntradaDadosTela intEntrada,InterfaceSaidaDadosTela intSaida,TelaMeiosEntrega p)
		throws ExcecaoDadoInvalido	{
	super(intEntrada,intSaida);
	CSIDebug.println("TelaRetiraLoja:TelaRetiraLoja->Inicio");
		initialize();
	getFrameRetiraLoja();
	if(p!= null)
	{
		setPai(p);
		CSIDebug.println("TelaRetiraLoja:TelaRetiraLoja->Pai Ok");
	}
	else
	{
		throw new ExcecaoDadoInvalido();
	}
		CSIDebug.println("TelaRetiraLoja:TelaRetiraLoja->Inicio");
	}
public void btnCancela_ActionEvents() {
	clickCancela();
}
public void btnOk_ActionEvents() {
	clickOk();
	}
private void carregaLojas() {
}
private void clickCancela()
{
	getPai().filhoCancela();
}
/**
 * montarRetiraLoja can return null when it reports an error before the object is created, and that
 * null is passed to filhoOk unchanged.
 */
private void clickOk()
{
	getPai().filhoOk(montarRetiraLoja());
}
/**
 * Wraps the Ok handling so that any Throwable is reported through handleException instead of
 * reaching the Swing event thread.
 */
private void connEtoC1() {
	try {
		this.btnOk_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2() {
	try {
		this.btnCancela_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Preferred, minimum and maximum sizes are all 127x23, so GridBagLayout keeps this button at a
 * fixed size. Ok uses the same size, which keeps the two buttons equal.
 */
private CSIButton getBtnCancela() {
	if (ivjBtnCancela == null) {
		try {
			ivjBtnCancela = new CSIButton();
			ivjBtnCancela.setName("BtnCancela");
			ivjBtnCancela.setPreferredSize(new Dimension(127, 23));
			ivjBtnCancela.setText("Cancela");
			ivjBtnCancela.setMinimumSize(new Dimension(127, 23));
			ivjBtnCancela.setMaximumSize(new Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnCancela;
}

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
public String[] getCodigosConstantes() {
	// Returns the three keys in the order title, store label, date label.
	String[] codigoConstantes = {TIT_TELA_SEL_MEIO_ENTREGA,TELA_MEIOS_LA_LOJA,TELA_MEIOS_LA_DATA_BUSCA};
	return codigoConstantes;
}
private CSICombo getComboLoja() {
	if (ivjComboLoja == null) {
		try {
			ivjComboLoja = new CSICombo();
			ivjComboLoja.setName("ComboLoja");
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjComboLoja;
}
/**
 * Two rows in one column. Row 0 holds the field panel and takes all extra space in both directions
 * (weightx and weighty 1.0). Row 1 holds the button panel and only stretches horizontally.
 */
private JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsPnPrincipal = new java.awt.GridBagConstraints();
			constraintsPnPrincipal.gridx = 0; constraintsPnPrincipal.gridy = 0;
			constraintsPnPrincipal.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnPrincipal.weightx = 1.0;
			constraintsPnPrincipal.weighty = 1.0;
			constraintsPnPrincipal.insets = new java.awt.Insets(6, 6, 6, 6);
			// The recursive getter call returns the field assigned just above, so no second pane
			// is created.
			getCSIFrameContentPane().add(getPnPrincipal(), constraintsPnPrincipal);
			java.awt.GridBagConstraints constraintsCSIPanel = new java.awt.GridBagConstraints();
			constraintsCSIPanel.gridx = 0; constraintsCSIPanel.gridy = 1;
			constraintsCSIPanel.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanel.weightx = 1.0;
			constraintsCSIPanel.insets = new java.awt.Insets(6, 6, 6, 6);
			getCSIFrameContentPane().add(getCSIPanel(), constraintsCSIPanel);
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
private CSIPanel getCSIPanel() {
	if (ivjCSIPanel == null) {
		try {
			ivjCSIPanel = new CSIPanel();
			ivjCSIPanel.setName("CSIPanel");
			ivjCSIPanel.setBorder(new EtchedBorder());
			ivjCSIPanel.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints constraintsBtnOk = new java.awt.GridBagConstraints();
			// Ok sits in column 0 with weightx 1.0 and anchor EAST, so it soaks up the spare width
			// and pushes both buttons to the right. Cancel in column 1 has no weight.
			constraintsBtnOk.gridx = 0; constraintsBtnOk.gridy = 0;
			constraintsBtnOk.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnOk.weightx = 1.0;
			constraintsBtnOk.insets = new java.awt.Insets(6, 6, 6, 6);
			getCSIPanel().add(getBtnOk(), constraintsBtnOk);
			java.awt.GridBagConstraints constraintsBtnCancela = new java.awt.GridBagConstraints();
			constraintsBtnCancela.gridx = 1; constraintsBtnCancela.gridy = 0;
			constraintsBtnCancela.insets = new java.awt.Insets(6, 6, 6, 6);
			getCSIPanel().add(getBtnCancela(), constraintsBtnCancela);
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel;
}
private CSIDate getDataBusca() {
	if (ivjDataBusca == null) {
		try {
			ivjDataBusca = new CSIDate();
			ivjDataBusca.setName("DataBusca");
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDataBusca;
}
/**
 * Retorna os valores de todos os campos declarados nesta classe, obtidos por reflexão.
 */
public Object[] getFieldsSub() {
Field[] campos;
Object[] o;

	try {
		// getDeclaredFields also returns the static key constants. Their order is not guaranteed,
		// so callers cannot rely on positions in the array.
		campos = getClass().getDeclaredFields();
		o = new Object[campos.length];
		for (int i=0;i<o.length;i++)
		{
			o[i] = campos[i].get(this);
		};
		return o;
	}catch(Exception e) {
		return null;
		}
}
private CSIFrame getFrameRetiraLoja() {
	if (ivjFrameRetiraLoja == null) {
		try {
			ivjFrameRetiraLoja = new CSIFrame();
			ivjFrameRetiraLoja.setName("FrameRetiraLoja");
			ivjFrameRetiraLoja.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			// Places the window at (142, 150) with a size of 339x196 pixels. DISPOSE_ON_CLOSE
			// releases the frame when the user closes it.
			ivjFrameRetiraLoja.setBounds(142, 150, 339, 196);
			getFrameRetiraLoja().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameRetiraLoja;
}
private CSILabel getLabelDataBusca() {
	if (ivjLabelDataBusca == null) {
		try {
			ivjLabelDataBusca = new CSILabel();
			ivjLabelDataBusca.setName("LabelDataBusca");
			ivjLabelDataBusca.setText("Data para Busca");
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelDataBusca;
}
private CSILabel getLabelLoja() {
	if (ivjLabelLoja == null) {
		try {
			ivjLabelLoja = new CSILabel();
			ivjLabelLoja.setName("LabelLoja");
			ivjLabelLoja.setText("Loja");
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelLoja;
}
private TelaMeiosEntrega getPai() {
	return pai;
}
/**
 * A 2x2 grid: the labels go in column 0, anchored west, and the date field and store combo go in
 * column 1. Those two fill horizontally with weightx 1.0, so only they widen when the window
 * grows.
 */
private CSIPanel getPnPrincipal() {
	if (ivjPnPrincipal == null) {
		try {
			ivjPnPrincipal = new CSIPanel();
			ivjPnPrincipal.setName("PnPrincipal");
			ivjPnPrincipal.setBorder(new EtchedBorder());
			ivjPnPrincipal.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints constraintsLabelDataBusca = new java.awt.GridBagConstraints();
			constraintsLabelDataBusca.gridx = 0; constraintsLabelDataBusca.gridy = 0;
			constraintsLabelDataBusca.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelDataBusca.insets = new java.awt.Insets(4, 4, 4, 4);
			getPnPrincipal().add(getLabelDataBusca(), constraintsLabelDataBusca);
			java.awt.GridBagConstraints constraintsLabelLoja = new java.awt.GridBagConstraints();
			constraintsLabelLoja.gridx = 0; constraintsLabelLoja.gridy = 1;
			constraintsLabelLoja.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelLoja.insets = new java.awt.Insets(4, 4, 4, 4);
			getPnPrincipal().add(getLabelLoja(), constraintsLabelLoja);
			java.awt.GridBagConstraints constraintsDataBusca = new java.awt.GridBagConstraints();
			constraintsDataBusca.gridx = 1; constraintsDataBusca.gridy = 0;
			constraintsDataBusca.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsDataBusca.weightx = 1.0;
			constraintsDataBusca.insets = new java.awt.Insets(4, 4, 4, 4);
			getPnPrincipal().add(getDataBusca(), constraintsDataBusca);
			java.awt.GridBagConstraints constraintsComboLoja = new java.awt.GridBagConstraints();
			constraintsComboLoja.gridx = 1; constraintsComboLoja.gridy = 1;
			constraintsComboLoja.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsComboLoja.weightx = 1.0;
			constraintsComboLoja.insets = new java.awt.Insets(4, 4, 4, 4);
			getPnPrincipal().add(getComboLoja(), constraintsComboLoja);
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnPrincipal;
}
/**
 * Prints the stack trace to standard output, then reports a severe-error screen exception with
 * code "003" at level 2.
 */
private void handleException(Throwable exception) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
	trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE","003",exception),2);
}
/**
 * Clears the date and loads the stores. The combo is disabled when it has no items, and a disabled
 * combo makes montarRetiraLoja fall back to an empty store code.
 */
public void inicializaControlesGraficos() {
	limpaCampos();
	carregaLojas();
	if (getComboLoja().getItemCount()==0)
		getComboLoja().setEnabled(false);
	else
		getComboLoja().setEnabled(true);
	}
public void inicializaInternacionalizacao() {
	try {
		getFramePrincipal().setTitle(getConstantes().busca(TIT_TELA_SEL_MEIO_ENTREGA));
		getLabelDataBusca().setText(getConstantes().busca(TELA_MEIOS_LA_DATA_BUSCA));
		getLabelLoja().setText(getConstantes().busca(TELA_MEIOS_LA_LOJA));
		getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
		getBtnCancela().setText(getConstantes().busca("LA_BT_CANCELA"));
		// The date mask comes from the parent's configuration object, cast to ConfComponente. A
		// ClassCastException from this cast is not caught here, because only
		// ExcecaoObjetoInexistente is handled below.
		getDataBusca().setMask(((ConfComponente)getPai().getInterfaceEntrada().getAV().getConfAV()).getParametroInternacionalizacao().getPadraoData());
	}
	catch (ExcecaoObjetoInexistente e) {
		// Reached when a translation lookup fails. Labels already set keep their new text, and the
		// remaining ones keep their defaults.
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES","006",e),2);
		}
}
private void initConnections() throws java.lang.Exception {
	getBtnOk().addActionListener(ivjEventHandler);
	getBtnCancela().addActionListener(ivjEventHandler);
}
private void initialize() {
	try {

		initConnections();
		} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

}
public void invocaCancela() {
}
private void limpaCampos() {
	getDataBusca().limpa();
}
/**
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {

		TelaRetiraLoja aCsiguiassistentevendas;
		aCsiguiassistentevendas = new TelaRetiraLoja();
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
		exception.printStackTrace(System.out);
		}
}
/**
 * The store code is read only when the combo is enabled and has a selection; otherwise the
 * RetiraLoja gets "". For example, an empty or disabled combo gives RetiraLoja(""), with the date
 * applied if one was typed.
 */
private RetiraLoja montarRetiraLoja()	{
RetiraLoja rl = null;
	try {
			String codLoja;
			codLoja = null;
			if (getComboLoja().isEnabled() && getComboLoja().getSelectedItem()!=null)
				codLoja = getComboLoja().getCodigoSelecionado();

			if (codLoja != null)
			{
				rl = new RetiraLoja(codLoja);
			}
			else	{
				rl = new RetiraLoja("");
				}
			try {
				rl.setDataRetirada(getDataBusca().getDataEditada());
			}	catch(ExcecaoDataNaoDigitada ex) {
		 }
	}
	catch(ExcecaoDadoInvalido e)	{
		e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005",e),2);
		}
	catch(ExcecaoNaoHaItemSelecionado e)	{
		e.printStackTrace();
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005",e),2);
		}
	 catch (ExcecaoComboNaoInicializadoComCodigos e) {
		e.printStackTrace();
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005",e),2);
		}
		return	rl;
	}
/**
 * Prepares the screen through the inherited inicializaTelaAV, then asks the parent's screen
 * manager to activate the main frame. It therefore needs a non-null parent.
 */
public void play() throws ExcecaoDadoInvalido {
	System.out.println("TelaretiraLoja:play->inicio");
	System.out.println("TelaretiraLoja:play->iniclizaTelaAV");
	inicializaTelaAV();
	System.out.println("TelaretiraLoja:play->iniclizaTelaAV:Ok");
	System.out.println("TelaretiraLoja:play->Mostrar tela");
	getPai().getInterfaceEntrada().getAV().getScreenManager().getGerenciadorFrame().activateFrame(getFramePrincipal());
}
private void setPai(TelaMeiosEntrega newPai)	{
	pai = newPai;
	}
public void trataEnter() {
}
public void trataTeclas(int keyCode) {
}
/**
 * Always returns false, whatever the fields contain.
 */
public boolean validaDadosTela() {
	return	false;
}
}
