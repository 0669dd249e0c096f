/*
 * Numeric input field built on the INumeric masked-number control that holds a decimal quantity as
 * a CSIBigDecimal and applies a number format covering separators, digit counts and sign prefixes
 * and suffixes. Values go in through setValor, which converts them to a Double for the base
 * control, and come out through getValor and getDado. getDado compares the current value with the
 * last one set to flag whether it changed. Changes to digit counts or values are wrapped in
 * swapSymbols and swapBackSymbols, which switch the separators to '.' and ',' and then put back
 * the saved ones; the pair shares mDecimalInput, mDecimalDisplay and mGroupSep and must be called
 * in that order.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;

public class CSIQuantidade extends INumeric implements InterfaceControleBeansEntrada, FocusListener, IntTabOrder {
	private int tabOrder = 0;
	/**
	 * Kept at 0 or 1 by setsitCadastro.
	 */
	private int sitCadastro = 1;
	/**
	 * Last value passed to setValor; getDado compares the current value against it.
	 */
	private CSIBigDecimal valorInicial;
	private boolean enterAtivado = false;
	/**
	 * While false, habilita and setenabled leave the field disabled.
	 */
	private boolean editable = true;
	/**
	 * Value shown by the no-argument constructor and restored by limpa.
	 */
	private CSIBigDecimal valorDefault = CSIBigDecimal.getUm();
	/**
	 * Shared by all instances and read only when a field is constructed, so replacing it later
	 * leaves existing fields unchanged.
	 */
	private static InternacionalizacaoNumero internacionalizacaoDefault = new InternacionalizacaoNumero(",", ',', '.', 3, 11, 3, "(", ")", "", "");
	/**
	 * Separators saved by swapSymbols and restored by swapBackSymbols.
	 */
	private char mDecimalInput;
	private String mDecimalDisplay;

protected transient java.awt.event.FocusListener fieldFocusListenerEventMulticaster = null;
	private char mGroupSep;
	private com.fensaro.services.gui.screenManager.BeanErrorManagerListener errorManager;

/**
 * Both handlers are empty; each constructor registers one instance.
 */
private class InternalFocusListener implements FocusListener {
	InternalFocusListener() {
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {

	}
}

/**
 * The format is applied before setValor so the default value is stored with the configured digit
 * counts and separators.
 */
public CSIQuantidade() {
	super();
	initialize();
	setValoresInternacionais(getInternacionalizacaoDefault());
	setValor(valorDefault);
	addFocusListener(new InternalFocusListener());
}

/**
 * @param columns int
 */
public CSIQuantidade(int columns) {
	// Skips initialize and setValor, so valorInicial stays unset until setValor is called; getDado
	// needs that comparison value.
	super(columns);
	setValoresInternacionais(getInternacionalizacaoDefault());
	addFocusListener(new InternalFocusListener());
}

public void desabilita() {
	setEnabled(false);
}

public boolean getAtivaEnter() {
	return getenterAtivado();
}

/**
 * Altera is only ever set to false here, when the current value equals the one last given to
 * setValor; otherwise it keeps whatever DadoCSIBigDecimal starts with.
 */
public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getDado() {
	DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
	dado.setValor(getValor());

	if (valorInicial.equals(getValor())) {
		dado.setAltera(false);
	}

	return dado;
}

public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getDado(int tipoOperacao) {
	DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
	dado.setValor(getValor());

	// The unchanged check applies only when tipoOperacao is 3; for any other operation the flag is
	// left untouched.
	if ((tipoOperacao == 3) && valorInicial.equals(getValor())) {
		dado.setAltera(false);
	}

	return dado;
}

/**
 * Gets the editable property (boolean) value.
 *
 * @return The editable property value.
 * @see #seteditable
 */
public boolean geteditable() {
	return editable;
}

public boolean getenterAtivado() {
	return enterAtivado;
}

public static InternacionalizacaoNumero getInternacionalizacaoDefault() {
	return internacionalizacaoDefault;
}

/**
 * Maximum and minimum both equal the preferred size, so layouts can neither stretch nor shrink the
 * field.
 */
public java.awt.Dimension getMaximumSize() {
	return getPreferredSize();
}

public java.awt.Dimension getMinimumSize() {
	return getPreferredSize();
}

public java.awt.Dimension getPreferredSize() {
	FontMetrics fm = this.getFontMetrics(this.getFont());
	int daDP = getDigitsAfterDP();
	int dbDP = getDigitsBeforeDP();
	int decDisplay = fm.stringWidth(getDecimalDisplay());
	int grpDisplay = fm.stringWidth(((new StringBuffer("")).append(getGroupingSymbol())).toString());
	// Separators between groups: with the default format of 11 digits before the point and groups
	// of 3, ceil(11/3) - 1 = 3.
	int grpNum = (int) (Math.ceil((double) dbDP / getGroupingSize()) - 1);
	int prefix = fm.stringWidth(getNegativePrefix()) > fm.stringWidth(getPositivePrefix())
										 ? fm.stringWidth(getNegativePrefix())
										 : fm.stringWidth(getPositivePrefix());
	int sufix = fm.stringWidth(getNegativeSuffix()) > fm.stringWidth(getPositiveSuffix())
									 ? fm.stringWidth(getNegativeSuffix())
									 : fm.stringWidth(getPositiveSuffix());
	// Width is the widest prefix, the widest suffix, one "0" width per digit (3 + 11 = 14 by
	// default), the decimal symbol, each group separator, and 6 pixels of padding; the height is
	// fixed at 19.
	return new Dimension(
										prefix + sufix + (daDP * fm.stringWidth("0")) + (dbDP * fm.stringWidth("0")) + decDisplay +
										grpDisplay * grpNum + 6,
										19);
}

public int getsitCadastro() {
	return sitCadastro;
}

public int getSitCampoNoCadastro() {
	return getsitCadastro();
}

public int getTabOrder() {
	return tabOrder;
}

public CSIBigDecimal getValor() {
	// The base control's value is turned into text and rebuilt as a CSIBigDecimal with the field's
	// digits-after-point count.
	return new CSIBigDecimal(((new StringBuffer(String.valueOf(getValue()))).append("")).toString(), getDigitsAfterDP());
}

public void habilita() {
	// A field made non-editable through seteditable stays disabled.
	if (editable) {
		setEnabled(true);
	}
}

/**
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	if (errorManager != null) {
		errorManager.notificaErro(exception);
	}
}

public boolean hasFocus() {
	// A disabled field reports no focus even while it holds it.
	if (super.hasFocus() && super.isEnabled()) {
		return true;
	}
	else {
		return false;
	}
}

private void initialize() {
	try {
		setName("CSIQuantidade");
		setSize(136, 19);
	}
	catch (Throwable ivjExc) {
		// Failures go to the error manager when one is set.
		handleException(ivjExc);
	}
}

public void limpa() {
	// Falls back to zero when no default is held.
	if (valorDefault != null) {
		setValor(valorDefault);
	}
	else {
		setValor(CSIBigDecimal.ZERO);
	}
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(String[] args) {
	try {
		JFrame frame = new JFrame();
		CSIMoney aCSIMoney = new CSIMoney();
		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(aCSIMoney);
		JButton botao = new JButton("Botao");
		botao.setBounds(50, 50, 75, 23);
		aCSIMoney.setValor(new CSIBigDecimal("0.00"));
		botao.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				DadoCSIBigDecimal dado = aCSIMoney.getDado(3);
				System.out.println("Valor do dado:" + dado.getValor());
				System.out.println("Altera do dado:" + dado.getAltera());
			}
		});
		frame.getContentPane().add(botao);

		frame.setSize(200, 100);
		frame.setVisible(true);
	}
	catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.beans.CSIMoney");
		exception.printStackTrace(System.out);
	}
}

public void setBeanErrorManager(com.fensaro.services.gui.screenManager.BeanErrorManagerListener manager) {

	errorManager = manager;
}

/**
 * 
 * @param decimalDisplay java.lang.String
 */
public void setDecimalDisplay(final String decimalDisplay) throws IllegalArgumentException {
	// A display string whose first character matches the current grouping symbol is ignored
	// without raising an error.
	if (decimalDisplay.charAt(0) != super.getGroupingSymbol()) {
		super.setDecimalDisplay(decimalDisplay);
	}
}

/**
 * 
 * @param decimalInput char
 */
public void setDecimalInput(final char decimalInput) throws IllegalArgumentException {
	// An input character equal to the current grouping symbol is ignored, so decimal and grouping
	// symbols stay distinct.
	if (decimalInput != super.getGroupingSymbol()) {
		super.setDecimalInput(decimalInput);
	}
}

/**
 * 
 * @param valor int
 */
public void setDigitsAfterDP(final int valor) {
	try {
		// The base setter runs with '.' and ',' as separators. Any exception is discarded; if it
		// comes from the base setter, swapBackSymbols is not reached.
		swapSymbols();
		super.setDigitsAfterDP(valor);
		swapBackSymbols();
	}
	catch (Exception e) {
	}
}

/**
 * 
 * @param valor int
 */
public void setDigitsBeforeDP(final int valor) {
	try {
		swapSymbols();
		super.setDigitsBeforeDP(valor);
		swapBackSymbols();
	}
	catch (Exception e) {
	}
}

/**
 * Sets the editable property (boolean) value.
 *
 * @param valor The new value for the property.
 * @see #geteditable
 */
public void seteditable(boolean valor) {
	editable = valor;
	// Also enables or disables the field at once.
	super.setEnabled(editable);
}

public void setenabled(boolean value) {
	// Requests are ignored while the field is not editable.
	if (editable) {
		super.setEnabled(value);
	}
}

public void setenterAtivado(boolean valor) {
	enterAtivado = valor;
}

/**
 * 
 * @param groupingSymbol char
 */
public void setGroupingSymbol(final char groupingSymbol) throws IllegalArgumentException {
	// Applied only when different from both decimal symbols. Callers set ' ' first to free the
	// current grouping character before changing the decimal ones.
	if ((super.getDecimalDisplay().charAt(0) != groupingSymbol) && (super.getDecimalInput() != groupingSymbol)) {
		super.setGroupingSymbol(groupingSymbol);
	}
}

/**
 * @param value InternacionalizacaoNumero
 */
public void setInternacionalizacao(InternacionalizacaoNumero value) {
	// A null format is ignored.
	if (value != null) {
		setValoresInternacionais(value);
	}
}

/**
 * @param decimaDisplay java.lang.String
 * @param decimalInput char
 * @param groupingSymbol char
 * @param digitsAfterDP int
 * @param digitsBeforeDP int
 * @param groupingSize int
 * @param negativePrefix java.lang.String
 * @param negativeSufix java.lang.String
 * @param positivePrefix java.lang.String
 * @param positiveSufix java.lang.String
 */
public void setInternacionalizacao(
	java.lang.String decimaDisplay,
	char decimalInput,
	char groupingSymbol,
	int digitsAfterDP,
	int digitsBeforeDP,
	int groupingSize,
	java.lang.String negativePrefix,
	java.lang.String negativeSufix,
	java.lang.String positivePrefix,
	java.lang.String positiveSufix) {
	setValoresInternacionais(
		new InternacionalizacaoNumero(
			decimaDisplay,
			decimalInput,
			groupingSymbol,
			digitsAfterDP,
			digitsBeforeDP,
			groupingSize,
			negativePrefix,
			negativeSufix,
			positivePrefix,
			positiveSufix));
}

/**
 * @param value InternacionalizacaoNumero
 */
public static void setInternacionalizacaoDefault(InternacionalizacaoNumero value) {
	// A null value is ignored; only fields constructed afterwards pick up the new default.
	if (value != null) {
		internacionalizacaoDefault = value;
	}
}

/**
 * @param decimaDisplay java.lang.String
 * @param decimalInput char
 * @param groupingSymbol char
 * @param digitsAfterDP int
 * @param digitsBeforeDP int
 * @param groupingSize int
 * @param negativePrefix java.lang.String
 * @param negativeSufix java.lang.String
 * @param positivePrefix java.lang.String
 * @param positiveSufix java.lang.String
 */
public static void setInternacionalizacaoDefault(
	java.lang.String decimaDisplay,
	char decimalInput,
	char groupingSymbol,
	int digitsAfterDP,
	int digitsBeforeDP,
	int groupingSize,
	java.lang.String negativePrefix,
	java.lang.String negativeSufix,
	java.lang.String positivePrefix,
	java.lang.String positiveSufix) {
	internacionalizacaoDefault =
		new InternacionalizacaoNumero(
			decimaDisplay,
			decimalInput,
			groupingSymbol,
			digitsAfterDP,
			digitsBeforeDP,
			groupingSize,
			negativePrefix,
			negativeSufix,
			positivePrefix,
			positiveSufix);
}

public void setsitCadastro(int value) {
	// Only 0 and 1 are stored; any other value, such as 5, becomes 1.
	if ((value == 1) || (value == 0)) {
		sitCadastro = value;
	}
	else {
		sitCadastro = 1;
	}
}

public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}

public void setValor(CSIBigDecimal valor) {
	CSIDebug.println("#### CSIMoney.setValor(CSIBigDecimal) ##INICIO##", 1);

	try {
		// Recorded before conversion, so getDado compares against this value even if the
		// conversion below fails.
		valorInicial = valor;
		CSIBigDecimal valorFinal = valor;
		CSIDebug.println("\tvalor.toString() = " + valor.toString(), 3);
		StringTokenizer tok = new StringTokenizer(valor.toString(), ".");

		if (valor.equals(CSIBigDecimal.ZERO)) {
			CSIDebug.println("\tnovo valor e ZERO", 3);
			valorFinal = valor; 
		}
		else {
			valorFinal = valor;
		}

		// Separators are switched to '.' and ',' so the Double parsed from the decimal's text goes
		// into the base control under standard symbols.
		swapSymbols();

		Double valorDouble = new Double(valorFinal.toString());

		setValue(valorDouble);

		swapBackSymbols();
	}
	catch (Exception e) {
		CSIDebug.println("\tocorreu um erro.", 4);
		CSIDebug.println(e, 4);
	}

	CSIDebug.println("#### CSIMoney.setValor(CSIBigDecimal) ##FIM##", 1);

}

public void setValorDefault(Object obj) {
	// Anything else, including null, is ignored.
	if (obj instanceof CSIBigDecimal) {
		valorDefault = (CSIBigDecimal) obj;
	}
}

/**
 * Applies the given number format; the max/min values are derived from the digit counts.
 * @param internacionalizacao InternacionalizacaoNumero
 */
private void setValoresInternacionais(InternacionalizacaoNumero internacionalizacao) {
	// Clearing the grouping symbol first lets the new decimal symbols pass the separator guards
	// even when they equal the old grouping symbol.
	setGroupingSymbol(' ');

	// The bound is all nines: 11 digits before and 3 after give 99999999999.999 as the maximum and
	// its negative as the minimum.
	String tmpStr = StringUtil.copia("9", internacionalizacao.getDigitsBeforeDP());

	if (internacionalizacao.getDigitsAfterDP() > 0) {
		tmpStr = (new StringBuffer(String.valueOf(tmpStr))).append(".").append(
			StringUtil.copia("9", internacionalizacao.getDigitsAfterDP())).
			 toString();
	}

	setMaxValue(Double.valueOf(tmpStr).doubleValue());
	setMinValue(-Double.valueOf(tmpStr).doubleValue());
	// The digit-count setters go through swapSymbols, so they save and restore whatever separators
	// are current at this point.
	setDigitsBeforeDP(internacionalizacao.getDigitsBeforeDP());
	setDigitsAfterDP(internacionalizacao.getDigitsAfterDP());
	setPositivePrefix(internacionalizacao.getPositivePrefix());
	setDecimalDisplay(internacionalizacao.getDecimaDisplay());
	setDecimalInput(internacionalizacao.getDecimaInput());
	setPositiveSuffix(internacionalizacao.getPositiveSufix());
	setGroupingSize(internacionalizacao.getGroupingSize());
	// Set after the decimal symbols so the guard checks against the new ones.
	setGroupingSymbol(internacionalizacao.getGroupingSymbol());
	setNegativePrefix(internacionalizacao.getNegativePrefix());
	setNegativeSuffix(internacionalizacao.getNegativeSufix());
}

/**
 * call this at the end of any of the set methods to clean up the decimal/group symbols
 */
private void swapBackSymbols() {
	// ' ' first so restoring a ',' decimal symbol is not blocked by the temporary ',' grouping
	// symbol.
	setGroupingSymbol(' ');
	setDecimalInput(mDecimalInput);
	setDecimalDisplay(mDecimalDisplay);
	setGroupingSymbol(mGroupSep);
}

/**
 * call this at the beginning of any of the set methods to ensure that
 * the decimal and group symbols don't ever get set to the same value.
 */
private void swapSymbols() {
	// Calls must not nest: a second swapSymbols before swapBackSymbols would save the temporary
	// symbols and lose the originals.
	mDecimalInput = getDecimalInput();
	mDecimalDisplay = getDecimalDisplay();
	mGroupSep = getGroupingSymbol();
	// With the default format, grouping '.' must be cleared before '.' can become the decimal
	// symbol, and ',' can only be the grouping symbol after the decimal symbols leave it.
	setGroupingSymbol(' ');
	setDecimalInput('.');
	setDecimalDisplay(".");
	setGroupingSymbol(',');
}
}
