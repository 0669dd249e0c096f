/*
 * Builds a dialog that shows one client's identification (CGC/CPF, person type F or J, name) and
 * credit figures (account status, financed-purchase flag, credit limit, available balance and two
 * credit amounts). Each component is created lazily by its getter on first call and cached in its
 * ivj field. getCSIDialogContentPane() pulls the whole tree together through those getters when
 * initialize() installs it as the content pane. The constructors that take a ClienteTransacao run
 * initialize() first and then fill the fields from the client and, if given, from the
 * InformacoesCreditoCliente. The dialog closes through the Cancela button or the Escape key, both
 * routed by the inner IvjEventHandler to dispose().
 */
package com.fensaro.components.av.screens;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.informacoesCredito.InformacoesCreditoCliente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICgcCpf;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * The dialog implements ActionListener and KeyListener itself, but initConnections registers the
 * separate ivjEventHandler on the components. Both paths apply the same source checks and call the
 * same connEto methods.
 */
public class TelaLimiteCredito extends CSIDialog implements ActionListener, KeyListener {
	/**
	 * Every component field starts null and is set only by its matching getter. Code should always
	 * go through the getter so the component is built, placed and configured exactly once.
	 */
	private CSIButton ivjbtRetorna = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbCgcCpf = null;
	private CSILabel ivjlbFJ = null;
	private CSILabel ivjlbNome = null;
	private CSICgcCpf ivjtxtCgcCpf = null;
	private CSIText ivjtxtFJ = null;
	private CSIText ivjtxtNomeCliente = null;
	private CSICheckBox ivjcbCompraFinanciada = null;
	private CSIPanel ivjlabelInfoCredito = null;
	private CSILabel ivjlbCreditoHaver = null;
	private CSILabel ivjlbCreditoJuros = null;
	private CSILabel ivjlbDescStatusConta = null;
	private CSILabel ivjlbLimiteCredito = null;
	private CSILabel ivjlbSaldoDisponivel = null;
	private CSILabel ivjlbStatusConta = null;
	private CSIPanel ivjpanelCredito = null;
	private CSIPanel ivjpanelIdentificacao = null;
	private CSIMoney ivjtxtCreditoHaver = null;
	private CSIMoney ivjtxtCreditoJuros = null;
	private CSIMoney ivjtxtLimiteCredito = null;
	private CSIMoney ivjtxtSaldoDisponivel = null;
	/**
	 * Person-type code written into the F/J field. It is the default whenever the client's Pessoa
	 * is not a PessoaJuridica.
	 */
	private String PESSOA_FISICA="F";
	/**
	 * Person-type code written into the F/J field only when the client's Pessoa is an instance of
	 * PessoaJuridica.
	 */
	private String PESSOA_JURIDICA="J";
/**
 * TelaLimiteCredito constructor comment.
 */
public TelaLimiteCredito() {
	// No-argument constructor used by main: it builds the full layout and listeners but shows no
	// client data.
	super();

	initialize();
}
/**
 * TelaLimiteCredito constructor comment.
 * @param owner java.awt.Frame
 */
public TelaLimiteCredito(Frame owner) {
	// Only forwards to the superclass. initialize() is not called, so the title, size, content
	// pane, listeners and desabilita calls set there are not applied by this constructor.
	super(owner);
}
/**
 * TelaLimiteCredito constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public TelaLimiteCredito(Frame owner, String title) {
	super(owner, title);
}
/**
 * TelaLimiteCredito constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public TelaLimiteCredito(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * TelaLimiteCredito constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 * @param i com.fensaro.info.clientes.ClienteTransacao
 */
public TelaLimiteCredito(Frame owner,String title,boolean modal,ClienteTransacao i) {
	super(owner, title, modal);

	// initialize() runs first so the fields are already placed in the content pane and have
	// desabilita() called on them before any value is written.
	initialize();

	// With a null client the identification fields keep whatever initialize() left in them.
	if (i!=null)
	{
		initialize(i);
	}
}
/**
 * TelaLimiteCredito constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 * @param i com.fensaro.info.clientes.ClienteTransacao
 * @param iCredito com.fensaro.info.informacoesCredito.InformacoesCreditoCliente
 */
public TelaLimiteCredito(Frame owner,String title,boolean modal,ClienteTransacao i,InformacoesCreditoCliente iCredito) {
	super(owner, title, modal);

	initialize();

	if (i!=null)
	{
		initialize(i);
	}

	// This check is what protects initialize(InformacoesCreditoCliente), which dereferences its
	// argument without testing it for null.
	if (iCredito!=null)
	{
		initialize(iCredito);
	}
}
/**
 * TelaLimiteCredito constructor comment.
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public TelaLimiteCredito(Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * Only the Cancela button counts as a source. The Escape path builds an ActionEvent with that
 * button as its source precisely so it passes this check.
 */
public void actionPerformed(ActionEvent e) {
	if (e.getSource()==getbtRetorna())
	{
		connEtoM1(e);
	}
}
/**
 * Runs the Escape handling, and any Throwable it raises goes to handleException, which discards
 * it.
 */
private void connEtoC1(KeyEvent arg1) {
	try
	{
		this.cSIDialogContentPane_KeyPressed(arg1);
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
/**
 * dispose() is the dialog's normal way out, because initialize() sets DO_NOTHING_ON_CLOSE and the
 * window's close control does nothing by itself.
 */
private void connEtoM1(ActionEvent arg1) {
	try
	{
		dispose();
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
/**
 * The synthetic event reuses the key event's ID rather than an action ID. That is harmless because
 * actionPerformed looks only at the event source. Any key other than Escape is ignored.
 */
public void cSIDialogContentPane_KeyPressed(KeyEvent keyEvent)
{
	//  Escape acts like the cancel button
	if(keyEvent.getKeyCode()==KeyEvent.VK_ESCAPE)
		actionPerformed(new ActionEvent(getbtRetorna(), keyEvent.getID(), ""));
	else return;
}
/**
 * Return the btRetorna property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getbtRetorna()
{
	// Creates the button once and caches it. The handlers compare the event source with
	// getbtRetorna() by reference, so returning the same instance each time is required.
	if (this.ivjbtRetorna == null)
	{
		try
		{
			this.ivjbtRetorna = new CSIButton();
			this.ivjbtRetorna.setName("btRetorna");
			// The mnemonic matches the first letter of the caption "Cancela".
			this.ivjbtRetorna.setMnemonic('c');
			this.ivjbtRetorna.setText("Cancela");
			// Minimum, preferred and maximum sizes are all set to 110x21, so the GridBagLayout
			// keeps the button at that size.
			this.ivjbtRetorna.setMaximumSize(new Dimension(110, 21));
			this.ivjbtRetorna.setPreferredSize(new Dimension(110, 21));
			this.ivjbtRetorna.setMinimumSize(new Dimension(110, 21));
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjbtRetorna;
}
private static void getBuilderData()
{
}
/**
 * Return the cbCompraFinanciada property value.
 * @return com.fensaro.services.gui.dataInput.CSICheckBox
 */
private CSICheckBox getcbCompraFinanciada()
{
	// The checkbox only displays the financed-purchase flag. initialize(InformacoesCreditoCliente)
	// sets its selection, and initialize() calls desabilita() on it.
	if (this.ivjcbCompraFinanciada == null)
	{
		try
		{
			this.ivjcbCompraFinanciada = new CSICheckBox();
			this.ivjcbCompraFinanciada.setName("cbCompraFinanciada");
			this.ivjcbCompraFinanciada.setText("Habilitado para compra financiada");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjcbCompraFinanciada;
}
/**
 * Return the CSIDialogContentPane property value.
 * @return Contains the CSIDialog panel's GUI components
 */
private JPanel getCSIDialogContentPane()
{
	// Lays out a single column with four rows: identification panel (row 0), status panel (row 1),
	// amounts panel (row 2) and the Cancela button (row 3).
	if (this.ivjCSIDialogContentPane == null)
	{
		try
		{
			this.ivjCSIDialogContentPane = new JPanel();
			this.ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			// Assigning the field before the add calls matters. The nested
			// getCSIDialogContentPane() calls below find it non-null and return it instead of
			// recursing into another build.
			this.ivjCSIDialogContentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraintsbtRetorna = new GridBagConstraints();
			constraintsbtRetorna.gridx = 0; constraintsbtRetorna.gridy = 3;
			// No fill is set and the anchor is NORTHEAST, so the button keeps its fixed size at
			// the right edge of its row.
			constraintsbtRetorna.anchor = GridBagConstraints.NORTHEAST;
			constraintsbtRetorna.insets = new Insets(12, 12, 12, 12);
			getCSIDialogContentPane().add(getbtRetorna(), constraintsbtRetorna);
			GridBagConstraints constraintspanelIdentificacao = new GridBagConstraints();
			constraintspanelIdentificacao.gridx = 0; constraintspanelIdentificacao.gridy = 0;
			constraintspanelIdentificacao.fill = GridBagConstraints.HORIZONTAL;
			constraintspanelIdentificacao.anchor = GridBagConstraints.NORTHWEST;
			constraintspanelIdentificacao.weightx = 1.0;
			constraintspanelIdentificacao.weighty = 1.0;
			constraintspanelIdentificacao.insets = new Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getpanelIdentificacao(), constraintspanelIdentificacao);
			GridBagConstraints constraintslabelInfoCredito = new GridBagConstraints();
			constraintslabelInfoCredito.gridx = 0; constraintslabelInfoCredito.gridy = 1;
			constraintslabelInfoCredito.fill = GridBagConstraints.HORIZONTAL;
			constraintslabelInfoCredito.anchor = GridBagConstraints.NORTHWEST;
			constraintslabelInfoCredito.weightx = 1.0;
			constraintslabelInfoCredito.weighty = 1.0;
			constraintslabelInfoCredito.insets = new Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getlabelInfoCredito(), constraintslabelInfoCredito);
			GridBagConstraints constraintspanelCredito = new GridBagConstraints();
			constraintspanelCredito.gridx = 0; constraintspanelCredito.gridy = 2;
			// Only the amounts panel fills both directions. The panels above it stretch
			// horizontally only.
			constraintspanelCredito.fill = GridBagConstraints.BOTH;
			constraintspanelCredito.weightx = 1.0;
			constraintspanelCredito.weighty = 1.0;
			constraintspanelCredito.insets = new Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getpanelCredito(), constraintspanelCredito);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjCSIDialogContentPane;
}
/**
 * Return the labelInfoCredito property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getlabelInfoCredito()
{
	// This is a bordered panel, not a label. It holds the "Status da Conta:" caption and the
	// status value in row 0, with the financed-purchase checkbox spanning both columns in row 1.
	if (this.ivjlabelInfoCredito == null)
	{
		try
		{
			this.ivjlabelInfoCredito = new CSIPanel();
			this.ivjlabelInfoCredito.setName("labelInfoCredito");
			this.ivjlabelInfoCredito.setAlignmentX(0.5F);
			this.ivjlabelInfoCredito.setLayout(new GridBagLayout());
			this.ivjlabelInfoCredito.setBorder(new EtchedBorder());
			GridBagConstraints constraintslbStatusConta = new GridBagConstraints();
			constraintslbStatusConta.gridx = 0; constraintslbStatusConta.gridy = 0;
			constraintslbStatusConta.fill = GridBagConstraints.HORIZONTAL;
			constraintslbStatusConta.anchor = GridBagConstraints.NORTHWEST;
			constraintslbStatusConta.insets = new Insets(12, 12, 6, 0);
			// The nested getlabelInfoCredito() calls return the field assigned above, so the panel
			// is not rebuilt.
			getlabelInfoCredito().add(getlbStatusConta(), constraintslbStatusConta);
			GridBagConstraints constraintslbDescStatusConta = new GridBagConstraints();
			constraintslbDescStatusConta.gridx = 1; constraintslbDescStatusConta.gridy = 0;
			constraintslbDescStatusConta.fill = GridBagConstraints.HORIZONTAL;
			constraintslbDescStatusConta.anchor = GridBagConstraints.NORTHWEST;
			constraintslbDescStatusConta.insets = new Insets(12, 4, 4, 4);
			getlabelInfoCredito().add(getlbDescStatusConta(), constraintslbDescStatusConta);
			GridBagConstraints constraintscbCompraFinanciada = new GridBagConstraints();
			constraintscbCompraFinanciada.gridx = 0; constraintscbCompraFinanciada.gridy = 1;
			constraintscbCompraFinanciada.gridwidth = 2;
			constraintscbCompraFinanciada.fill = GridBagConstraints.HORIZONTAL;
			constraintscbCompraFinanciada.anchor = GridBagConstraints.NORTHWEST;
			constraintscbCompraFinanciada.weightx = 1.0;
			constraintscbCompraFinanciada.insets = new Insets(6, 12, 12, 12);
			getlabelInfoCredito().add(getcbCompraFinanciada(), constraintscbCompraFinanciada);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjlabelInfoCredito;
}
/**
 * Return the lbCgcCpf property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbCgcCpf()
{
	// The label getters below all follow the same pattern: create once, name the component, set a
	// fixed caption, and on failure leave the field null.
	if (this.ivjlbCgcCpf == null)
	{
		try
		{
			this.ivjlbCgcCpf = new CSILabel();
			this.ivjlbCgcCpf.setName("lbCgcCpf");
			this.ivjlbCgcCpf.setText("CGC/CPF");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjlbCgcCpf;
}
/**
 * Return the lbCreditoHaver property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbCreditoHaver()
{
	if (this.ivjlbCreditoHaver == null)
	{
		try
		{
			this.ivjlbCreditoHaver = new CSILabel();
			this.ivjlbCreditoHaver.setName("lbCreditoHaver");
			this.ivjlbCreditoHaver.setText("Credito Haver");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjlbCreditoHaver;
}
/**
 * Return the lbCreditoJuros property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbCreditoJuros()
{
	if (this.ivjlbCreditoJuros == null)
	{
		try
		{
			this.ivjlbCreditoJuros = new CSILabel();
			this.ivjlbCreditoJuros.setName("lbCreditoJuros");
			this.ivjlbCreditoJuros.setText("Credito Juros");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjlbCreditoJuros;
}
/**
 * Return the lbDescStatusConta property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbDescStatusConta()
{
	if (this.ivjlbDescStatusConta == null)
	{
		try
		{
			this.ivjlbDescStatusConta = new CSILabel();
			this.ivjlbDescStatusConta.setName("lbDescStatusConta");
			// "Status" is only a placeholder. initialize(InformacoesCreditoCliente) replaces it
			// with String.valueOf of the account status.
			this.ivjlbDescStatusConta.setText("Status");
			// An explicit black foreground is set on the status value text.
			this.ivjlbDescStatusConta.setForeground(new Color(0, 0, 0));
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjlbDescStatusConta;
}
/**
 * Return the lbFJ property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbFJ()
{
	if (this.ivjlbFJ == null)
	{
		try
		{
			this.ivjlbFJ = new CSILabel();
			this.ivjlbFJ.setName("lbFJ");
			this.ivjlbFJ.setText("F/J");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjlbFJ;
}
/**
 * Return the lbLimiteCredito property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbLimiteCredito()
{
	if (this.ivjlbLimiteCredito == null)
	{
		try
		{
			this.ivjlbLimiteCredito = new CSILabel();
			this.ivjlbLimiteCredito.setName("lbLimiteCredito");
			this.ivjlbLimiteCredito.setText("Limite de Credito");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjlbLimiteCredito;
}
/**
 * Return the lbNome property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbNome()
{
	if (this.ivjlbNome == null)
	{
		try
		{
			this.ivjlbNome = new CSILabel();
			this.ivjlbNome.setName("lbNome");
			this.ivjlbNome.setText("Nome do Cliente");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjlbNome;
}
/**
 * Return the lbSaldoDisponivel property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbSaldoDisponivel()
{
	if (this.ivjlbSaldoDisponivel == null)
	{
		try
		{
			this.ivjlbSaldoDisponivel = new CSILabel();
			this.ivjlbSaldoDisponivel.setName("lbSaldoDisponivel");
			this.ivjlbSaldoDisponivel.setText("Saldo Disponivel");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjlbSaldoDisponivel;
}
/**
 * Return the lbStatusConta property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbStatusConta()
{
	if (this.ivjlbStatusConta == null)
	{
		try
		{
			this.ivjlbStatusConta = new CSILabel();
			this.ivjlbStatusConta.setName("lbStatusConta");
			this.ivjlbStatusConta.setText("Status da Conta:");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjlbStatusConta;
}
/**
 * Return the panelCredito property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpanelCredito()
{
	// Builds a two-column grid. Captions sit in rows 0 and 2 and money fields in rows 1 and 3; the
	// left column holds the limit and haver amounts and the right column the available balance and
	// juros amounts.
	if (this.ivjpanelCredito == null)
	{
		try
		{
			this.ivjpanelCredito = new CSIPanel();
			this.ivjpanelCredito.setName("panelCredito");
			this.ivjpanelCredito.setBorder(new EtchedBorder());
			this.ivjpanelCredito.setLayout(new GridBagLayout());
			GridBagConstraints constraintslbLimiteCredito = new GridBagConstraints();
			constraintslbLimiteCredito.gridx = 0; constraintslbLimiteCredito.gridy = 0;
			constraintslbLimiteCredito.anchor = GridBagConstraints.NORTHWEST;
			constraintslbLimiteCredito.insets = new Insets(6, 12, 0, 0);
			getpanelCredito().add(getlbLimiteCredito(), constraintslbLimiteCredito);
			GridBagConstraints constraintslbCreditoHaver = new GridBagConstraints();
			constraintslbCreditoHaver.gridx = 0; constraintslbCreditoHaver.gridy = 2;
			constraintslbCreditoHaver.anchor = GridBagConstraints.NORTHWEST;
			constraintslbCreditoHaver.insets = new Insets(6, 12, 0, 0);
			getpanelCredito().add(getlbCreditoHaver(), constraintslbCreditoHaver);
			GridBagConstraints constraintslbSaldoDisponivel = new GridBagConstraints();
			constraintslbSaldoDisponivel.gridx = 1; constraintslbSaldoDisponivel.gridy = 0;
			constraintslbSaldoDisponivel.anchor = GridBagConstraints.NORTHWEST;
			constraintslbSaldoDisponivel.insets = new Insets(6, 12, 0, 12);
			getpanelCredito().add(getlbSaldoDisponivel(), constraintslbSaldoDisponivel);
			GridBagConstraints constraintslbCreditoJuros = new GridBagConstraints();
			constraintslbCreditoJuros.gridx = 1; constraintslbCreditoJuros.gridy = 2;
			constraintslbCreditoJuros.anchor = GridBagConstraints.NORTHWEST;
			constraintslbCreditoJuros.insets = new Insets(6, 12, 0, 12);
			getpanelCredito().add(getlbCreditoJuros(), constraintslbCreditoJuros);
			GridBagConstraints constraintstxtLimiteCredito = new GridBagConstraints();
			constraintstxtLimiteCredito.gridx = 0; constraintstxtLimiteCredito.gridy = 1;
			constraintstxtLimiteCredito.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtLimiteCredito.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtLimiteCredito.weightx = 1.0;
			constraintstxtLimiteCredito.insets = new Insets(6, 12, 12, 0);
			getpanelCredito().add(gettxtLimiteCredito(), constraintstxtLimiteCredito);
			GridBagConstraints constraintstxtSaldoDisponivel = new GridBagConstraints();
			constraintstxtSaldoDisponivel.gridx = 1; constraintstxtSaldoDisponivel.gridy = 1;
			constraintstxtSaldoDisponivel.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtSaldoDisponivel.anchor = GridBagConstraints.NORTHWEST;
			// GridBagLayout uses the largest weightx in each column. Column 0 gets max(1.0, 1.0) =
			// 1.0 and column 1 gets max(0.5, 1.0) = 1.0 because of the juros field, so extra width
			// is split evenly and this 0.5 does not change the result.
			constraintstxtSaldoDisponivel.weightx = 0.5D;
			constraintstxtSaldoDisponivel.insets = new Insets(6, 12, 12, 12);
			getpanelCredito().add(gettxtSaldoDisponivel(), constraintstxtSaldoDisponivel);
			GridBagConstraints constraintstxtCreditoHaver = new GridBagConstraints();
			constraintstxtCreditoHaver.gridx = 0; constraintstxtCreditoHaver.gridy = 3;
			constraintstxtCreditoHaver.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtCreditoHaver.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtCreditoHaver.weightx = 1.0;
			constraintstxtCreditoHaver.insets = new Insets(6, 12, 12, 0);
			getpanelCredito().add(gettxtCreditoHaver(), constraintstxtCreditoHaver);
			GridBagConstraints constraintstxtCreditoJuros = new GridBagConstraints();
			constraintstxtCreditoJuros.gridx = 1; constraintstxtCreditoJuros.gridy = 3;
			constraintstxtCreditoJuros.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtCreditoJuros.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtCreditoJuros.weightx = 1.0;
			constraintstxtCreditoJuros.insets = new Insets(6, 12, 12, 12);
			getpanelCredito().add(gettxtCreditoJuros(), constraintstxtCreditoJuros);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjpanelCredito;
}
/**
 * Return the panelIdentificacao property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpanelIdentificacao()
{
	// Captions sit in row 0 and values in row 1. The CGC/CPF field is in column 0, F/J in column
	// 1, and the name in column 2, spanning two columns.
	if (this.ivjpanelIdentificacao == null)
	{
		try
		{
			this.ivjpanelIdentificacao = new CSIPanel();
			this.ivjpanelIdentificacao.setName("panelIdentificacao");
			this.ivjpanelIdentificacao.setBorder(new EtchedBorder());
			this.ivjpanelIdentificacao.setLayout(new GridBagLayout());
			// Components are placed by their gridx/gridy values, not by the order of the add
			// calls, so the F/J label added last still lands in column 1.
			GridBagConstraints constraintslbCgcCpf = new GridBagConstraints();
			constraintslbCgcCpf.gridx = 0; constraintslbCgcCpf.gridy = 0;
			constraintslbCgcCpf.fill = GridBagConstraints.HORIZONTAL;
			constraintslbCgcCpf.anchor = GridBagConstraints.NORTHWEST;
			constraintslbCgcCpf.insets = new Insets(6, 12, 0, 0);
			getpanelIdentificacao().add(getlbCgcCpf(), constraintslbCgcCpf);
			GridBagConstraints constraintslbNome = new GridBagConstraints();
			constraintslbNome.gridx = 2; constraintslbNome.gridy = 0;
			constraintslbNome.fill = GridBagConstraints.HORIZONTAL;
			constraintslbNome.anchor = GridBagConstraints.NORTHWEST;
			constraintslbNome.insets = new Insets(4, 6, 4, 12);
			getpanelIdentificacao().add(getlbNome(), constraintslbNome);
			GridBagConstraints constraintstxtCgcCpf = new GridBagConstraints();
			constraintstxtCgcCpf.gridx = 0; constraintstxtCgcCpf.gridy = 1;
			constraintstxtCgcCpf.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtCgcCpf.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtCgcCpf.weightx = 0.5D;
			constraintstxtCgcCpf.weighty = 1.0;
			constraintstxtCgcCpf.insets = new Insets(0, 12, 12, 0);
			getpanelIdentificacao().add(gettxtCgcCpf(), constraintstxtCgcCpf);
			GridBagConstraints constraintstxtNomeCliente = new GridBagConstraints();
			constraintstxtNomeCliente.gridx = 2; constraintstxtNomeCliente.gridy = 1;
			constraintstxtNomeCliente.gridwidth = 2;
			constraintstxtNomeCliente.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtNomeCliente.anchor = GridBagConstraints.NORTHWEST;
			// With weights of 0.5 for CGC/CPF, 0.2 for F/J and 3.0 for the name, most of any extra
			// width goes to the name field.
			constraintstxtNomeCliente.weightx = 3.0;
			constraintstxtNomeCliente.weighty = 1.0;
			constraintstxtNomeCliente.insets = new Insets(0, 6, 12, 12);
			getpanelIdentificacao().add(gettxtNomeCliente(), constraintstxtNomeCliente);
			GridBagConstraints constraintstxtFJ = new GridBagConstraints();
			constraintstxtFJ.gridx = 1; constraintstxtFJ.gridy = 1;
			constraintstxtFJ.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtFJ.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtFJ.weightx = 0.2D;
			constraintstxtFJ.weighty = 1.0;
			constraintstxtFJ.insets = new Insets(0, 6, 12, 0);
			getpanelIdentificacao().add(gettxtFJ(), constraintstxtFJ);
			GridBagConstraints constraintslbFJ = new GridBagConstraints();
			constraintslbFJ.gridx = 1; constraintslbFJ.gridy = 0;
			constraintslbFJ.fill = GridBagConstraints.HORIZONTAL;
			constraintslbFJ.anchor = GridBagConstraints.NORTHWEST;
			constraintslbFJ.insets = new Insets(4, 6, 4, 0);
			getpanelIdentificacao().add(getlbFJ(), constraintslbFJ);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjpanelIdentificacao;
}
/**
 * Return the txtCgcCpf property value.
 * @return com.fensaro.services.gui.dataInput.CSICgcCpf
 */
private CSICgcCpf gettxtCgcCpf()
{
	// Values are written through setValor, which can throw ExcecaoDadoInvalido.
	// initialize(ClienteTransacao) catches that case.
	if (this.ivjtxtCgcCpf == null)
	{
		try
		{
			this.ivjtxtCgcCpf = new CSICgcCpf();
			this.ivjtxtCgcCpf.setName("txtCgcCpf");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjtxtCgcCpf;
}
/**
 * Return the txtCreditoHaver property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney gettxtCreditoHaver()
{
	if (this.ivjtxtCreditoHaver == null)
	{
		try
		{
			// Money fields for the amounts. Each is filled with a CSIBigDecimal from the credit
			// information.
			this.ivjtxtCreditoHaver = new CSIMoney();
			((Component)this.ivjtxtCreditoHaver).setName("txtCreditoHaver");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjtxtCreditoHaver;
}
/**
 * Return the txtCreditoJuros property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney gettxtCreditoJuros()
{
	if (this.ivjtxtCreditoJuros == null)
	{
		try
		{
			this.ivjtxtCreditoJuros = new CSIMoney();
			((Component)this.ivjtxtCreditoJuros).setName("txtCreditoJuros");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjtxtCreditoJuros;
}
/**
 * Return the txtFJ property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtFJ()
{
	if (this.ivjtxtFJ == null)
	{
		try
		{
			this.ivjtxtFJ = new CSIText();
			this.ivjtxtFJ.setName("txtFJ");
			// Preferred, minimum and maximum sizes are all 4x19, which pins this field's size. It
			// only ever receives the one-letter codes "F" or "J".
			this.ivjtxtFJ.setPreferredSize(new Dimension(4, 19));
			this.ivjtxtFJ.setTamanho(2);
			this.ivjtxtFJ.setMaximumSize(new Dimension(4, 19));
			this.ivjtxtFJ.setMinimumSize(new Dimension(4, 19));
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjtxtFJ;
}
/**
 * Return the txtLimiteCredito property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney gettxtLimiteCredito()
{
	if (this.ivjtxtLimiteCredito == null)
	{
		try
		{
			this.ivjtxtLimiteCredito = new CSIMoney();
			((Component)this.ivjtxtLimiteCredito).setName("txtLimiteCredito");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjtxtLimiteCredito;
}
/**
 * Return the txtNomeCliente property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtNomeCliente()
{
	if (this.ivjtxtNomeCliente == null)
	{
		try
		{
			this.ivjtxtNomeCliente = new CSIText();
			this.ivjtxtNomeCliente.setName("txtNomeCliente");
			// The minimum width (20) is below the preferred width (30), which lets the layout
			// shrink the field when space is short.
			this.ivjtxtNomeCliente.setPreferredSize(new Dimension(30, 19));
			this.ivjtxtNomeCliente.setTamanho(30);
			this.ivjtxtNomeCliente.setMaximumSize(new Dimension(30, 19));
			this.ivjtxtNomeCliente.setMinimumSize(new Dimension(20, 19));
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjtxtNomeCliente;
}
/**
 * Return the txtSaldoDisponivel property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney gettxtSaldoDisponivel()
{
	if (this.ivjtxtSaldoDisponivel == null)
	{
		try
		{
			this.ivjtxtSaldoDisponivel = new CSIMoney();
			((Component)this.ivjtxtSaldoDisponivel).setName("txtSaldoDisponivel");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return this.ivjtxtSaldoDisponivel;
}
/**
 * Called whenever part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception)
{}
/**
 * One shared handler serves both the button and the content pane. As an instance field initializer
 * it runs right after super(), so it already exists when the constructor body reaches initialize()
 * and initConnections().
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * Registers the event handler on the components.
 */
private void initConnections() throws Exception
{
	// Each call adds another listener. initConnections runs only from initialize(), so in the
	// shown code each registration happens once per dialog.
	getbtRetorna().addActionListener(ivjEventHandler);
	// AWT delivers key events only to the component holding keyboard focus, so the Escape handling
	// fires only while the content pane has the focus.
	getCSIDialogContentPane().addKeyListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize()
{
	// Any Throwable raised during setup goes to handleException and is discarded. The desabilita
	// calls after the try block still run.
	try
	{
		setName("TelaLimiteCredito");
		// The window's close control is left without effect, so Cancela and Escape are the
		// dialog's own ways to close. main adds a window listener to handle closing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(541, 368);
		setTitle("Consulta Limites de Crédito");
		// Installing the content pane triggers the lazy getters and builds the whole component
		// tree.
		setContentPane(getCSIDialogContentPane());
		initConnections();
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}

	// These getters return the instances already placed in the layout, so desabilita() is applied
	// to the visible fields, not to new ones.
	gettxtCgcCpf().desabilita();
	gettxtCreditoHaver().desabilita();
	gettxtCreditoJuros().desabilita();
	gettxtFJ().desabilita();
	gettxtLimiteCredito().desabilita();
	gettxtNomeCliente().desabilita();
	gettxtSaldoDisponivel().desabilita();
	getcbCompraFinanciada().desabilita();
}
/**
 * Fills the identification fields from the given client.
 * @param i com.fensaro.info.clientes.ClienteTransacao
 */
private void initialize(ClienteTransacao i)
{
	// Traces the client through its toString for debugging.
	CSIDebug.println("TelaLimiteCredito::initialize(ClienteTransacao) - cliente = <" + i + ">");

	if (i!=null)
	{
		CodigoPessoa codPessoa = i.getCodigoPessoa();

		CSIDebug.println("TelaLimiteCredito::initialize(ClienteTransacao) -> codigoPessoa = " + codPessoa);

		if (codPessoa!=null)
		{
			try
			{
				// If setValor rejects the code with ExcecaoDadoInvalido, only a debug line is
				// written. The CGC/CPF field keeps its previous content while the type and name
				// are still filled.
				gettxtCgcCpf().setValor(((Codigo)codPessoa).toString());
			}
			catch (ExcecaoDadoInvalido ex)
			{
				CSIDebug.println("TelaLimiteCredito::initialize(ClienteTransacao) -> ExcecaoDadoInvalido");
			}
		}

		Pessoa pessoa_cliente = i.getPessoa();

		CSIDebug.println("TelaLimiteCredito::initialize(ClienteTransacao) -> pessoa = " + pessoa_cliente);

		// Any Pessoa that is not a PessoaJuridica shows "F". For example, a null Pessoa fails the
		// instanceof test and also shows "F".
		String fisicaJuridica = PESSOA_FISICA;
		if (pessoa_cliente instanceof PessoaJuridica)
		{
			fisicaJuridica=PESSOA_JURIDICA;
		}

		CSIDebug.println("TelaLimiteCredito::initialize(ClienteTransacao) -> tipoPessoa = " + fisicaJuridica);

		gettxtFJ().setValor(fisicaJuridica);

		CSIDebug.println("TelaLimiteCredito::initialize(ClienteTransacao) -> \t\t = " + i.getNome());

		// The name goes through String.valueOf before being written to the text field.
		gettxtNomeCliente().setValor(String.valueOf(i.getNome()));
	}
}
/**
 * Fills the credit fields from the given credit information; missing values show as zero.
 */
private void initialize(InformacoesCreditoCliente i)
{
	// The status value replaces the "Status" placeholder text.
	getlbDescStatusConta().setText(String.valueOf(i.getStatusConta()));

		getcbCompraFinanciada().setSelected(i.isHabilitadoCompraFinanciada());
	// A null amount is shown as CSIBigDecimal.getZero() instead, so every money field receives a
	// value. For example, a client with no limit set shows a zero limit.
	gettxtLimiteCredito().setValor((i.getLimiteCredito()==null?CSIBigDecimal.getZero():i.getLimiteCredito()));
	gettxtSaldoDisponivel().setValor((i.getSaldoDisponivel()==null?CSIBigDecimal.getZero():i.getSaldoDisponivel()));
	gettxtCreditoHaver().setValor((i.getCreditoHaver()==null?CSIBigDecimal.getZero():i.getCreditoHaver()));
	gettxtCreditoJuros().setValor((i.getCreditoJuros()==null?CSIBigDecimal.getZero():i.getCreditoJuros()));
}
/**
 * Applies the same content-pane source check as the inner handler. It takes effect only if the
 * dialog itself is registered as a KeyListener somewhere.
 */
public void keyPressed(KeyEvent e) {
	if (e.getSource()==getCSIDialogContentPane())
	{
		connEtoC1(e);
	}
}
/**
 * Only key presses matter, so release and typed events are ignored.
 */
public void keyReleased(KeyEvent e) {}
public void keyTyped(KeyEvent e) {}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args)
{
	// Standalone launch with no client data, using the no-argument constructor.
	try
	{
		TelaLimiteCredito aTelaLimiteCredito;
		aTelaLimiteCredito = new TelaLimiteCredito();
		aTelaLimiteCredito.setModal(true);
		aTelaLimiteCredito.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				// Because DO_NOTHING_ON_CLOSE is set, this listener is what ends the program when
				// the window's close control is used.
				System.exit(0);
			}
		});
		// For a modal dialog, show() returns only after the dialog is hidden.
		aTelaLimiteCredito.show();
		java.awt.Insets insets = aTelaLimiteCredito.getInsets();
		// Adds the frame insets to the current size. For example, with insets of 30 at the top and
		// 8 on the other sides, 541x368 becomes 557x406.
		aTelaLimiteCredito.setSize(aTelaLimiteCredito.getWidth() + insets.left + insets.right, aTelaLimiteCredito.getHeight() + insets.top + insets.bottom);
		aTelaLimiteCredito.setVisible(true);
	}
	catch (Throwable exception)
	{
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * Routes Cancela actions to connEtoM1 and content-pane key presses to connEtoC1. Its reference
 * comparisons rely on the getters returning their cached instances.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener
{
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		if (e.getSource() == TelaLimiteCredito.this.getbtRetorna())
			connEtoM1(e);
	}
	public void keyPressed(java.awt.event.KeyEvent e)
	{
		if (e.getSource() == TelaLimiteCredito.this.getCSIDialogContentPane())
			connEtoC1(e);
	}

     /**
      * Unused KeyListener callbacks, since only keyPressed handles Escape.
      */
     public void keyReleased(java.awt.event.KeyEvent e) {}
     public void keyTyped(java.awt.event.KeyEvent e) {}

}
}
