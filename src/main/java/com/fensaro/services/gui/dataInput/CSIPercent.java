/*
 * A Swing percent entry field built on the INumeric masked numeric component, exchanging values as
 * CSIBigDecimal and handing them to forms as DadoCSIBigDecimal with a changed or unchanged flag.
 * Construction applies the class-wide InternacionalizacaoNumero default, which sets digit limits,
 * the max and min range, symbols, prefixes and suffixes. setValor clamps or truncates the incoming
 * value to the configured digit counts and records it as the baseline that getDado compares
 * against. It then passes the value to INumeric. Calls into INumeric that set the value or digit
 * counts are bracketed by swapSymbols and swapBackSymbols, which share three fields holding the
 * caller's decimal and grouping symbols. Enabling is gated by the editable flag.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.ibm.mask.inumeric.INumeric;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.StringTokenizer;

import javax.swing.JFrame;

public class CSIPercent extends INumeric implements InterfaceControleBeansEntrada, IntTabOrder {
	
	private int tabOrder = 0;
	private int sitCadastro = 1;
	/**
	 * Baseline for getDado: every setValor, including those made by limpa, sets it to the value as
	 * passed, before any clamping or truncation.
	 */
	private CSIBigDecimal valorInicial = CSIBigDecimal.getZero();
	private boolean enterAtivado = false;
	private boolean editable = true;
	/**
	 * Value restored by limpa; setValorDefault replaces it only with a CSIBigDecimal, so it stays
	 * non-null.
	 */
	private CSIBigDecimal valorDefault = CSIBigDecimal.getZero();
	/**
	 * Shared by all instances and read only in initialize, so replacing it affects only fields
	 * built afterwards. In the order setInternacionalizacao names its parameters, these are comma
	 * decimal display and input, period grouping, 3 digits after and 11 before the point, groups
	 * of 3, negatives wrapped as ( and %), and positives with a trailing %.
	 */
	private static InternacionalizacaoNumero internacionalizacaoDefault = new InternacionalizacaoNumero(",",',','.',3,11,3,"(", "%)", "", "%");
	private class InternalFocusListener implements FocusListener {
		public void focusGained(FocusEvent e) {}
		public void focusLost(FocusEvent e) {}
	};
	/**
	 * Caller's decimal input, decimal display and grouping symbol, saved by swapSymbols and
	 * restored by swapBackSymbols; a second swapSymbols before the matching swapBackSymbols would
	 * overwrite them.
	 */
	private char mDecimalInput;
	private String mDecimalDisplay;
	private char mGroupSep;
	/**
	 * Receives exceptions from initialize through handleException; while it is null they are
	 * dropped.
	 */
	private BeanErrorManagerListener errorManager;

	public CSIPercent() {
		initialize();
	}
	/**
	 * @param columns int
	 */
	public CSIPercent(int columns) {
		super(columns);
		initialize();
	}

	public void desabilita(){

		// Disables regardless of editable, while habilita re-enables only editable fields.
		super.setEnabled (false);

	}
	/**
	 * @return boolean
	 */
	public boolean getAtivaEnter()
	{
		return getenterAtivado();
	}
	/**
	 * @return com.fensaro.info.tiposGerais.DadoCSIBigDecimal
	 */
	public DadoCSIBigDecimal getDado()
	{
		// The alteration flag is cleared only when the current value equals valorInicial from the
		// last setValor; otherwise it keeps DadoCSIBigDecimal's own initial setting.
		DadoCSIBigDecimal dado = new DadoCSIBigDecimal();

		dado.setValor(getValor());
		if (valorInicial.equals(getValor()))
		{
			dado.setAltera(false);
		}
		return dado;
	}
	/**
	 * @param tipoOperacao int
	 * @return com.fensaro.info.tiposGerais.DadoCSIBigDecimal
	 */
	public DadoCSIBigDecimal getDado(int tipoOperacao)
	{
		DadoCSIBigDecimal dado = new DadoCSIBigDecimal();

		dado.setValor(getValor());
        // The unchanged check runs only for operation type 3; for any other type the flag keeps
        // its initial setting.
        if (tipoOperacao == 3)
            if (valorInicial.equals(getValor()))
                dado.setAltera(false);
		return dado;
	}
	/**
	 * @return boolean
	 */
	public boolean geteditable()
	{
		return this.editable;
	}
	/**
	 * @return boolean
	 */
	public boolean getenterAtivado()
	{
		return enterAtivado;
	}
	/**
	 * @return com.fensaro.services.gui.dataInput.InternacionalizacaoNumero
	 */
	public static InternacionalizacaoNumero getInternacionalizacaoDefault()
	{
		return internacionalizacaoDefault;
	}
	/**
	 * @return java.awt.Dimension
	 */
	public Dimension getMaximumSize()
	{
		// Minimum and maximum both equal the preferred size, so layouts cannot stretch or shrink
		// the field.
		return getPreferredSize ();
	}
	/**
	 * @return java.awt.Dimension
	 */
	public Dimension getMinimumSize()
	{
		return getPreferredSize ();
	}
	/**
	 * @return java.awt.Dimension
	 */
	public Dimension getPreferredSize()
	{
		// Width sums the widest prefix and suffix, one zero-width per digit, the decimal symbol,
		// the grouping symbols and 6 pixels of padding; height is fixed at 19.
		FontMetrics fm = getFontMetrics(super.getFont());
		int daDP = super.getDigitsAfterDP();
		int dbDP = super.getDigitsBeforeDP();
		int decDisplay = fm.stringWidth(super.getDecimalDisplay());
		int grpDisplay = fm.stringWidth ( "" + super.getGroupingSymbol() );

		// Separators needed between integer groups: with 11 digits in groups of 3, ceil(11/3) - 1
		// = 3.
		int grpNum = (int)(Math.ceil(dbDP/(double)super.getGroupingSize()) -1);

		int prefix = ( fm.stringWidth ( super.getNegativePrefix() ) > fm.stringWidth ( super.getPositivePrefix() ) ? fm.stringWidth ( super.getNegativePrefix() ) : fm.stringWidth ( super.getPositivePrefix() ));
		int sufix = ( fm.stringWidth ( super.getNegativeSuffix() ) > fm.stringWidth ( super.getPositiveSuffix() ) ? fm.stringWidth ( super.getNegativeSuffix() ) : fm.stringWidth ( super.getPositiveSuffix() ));

		return new Dimension(prefix+sufix+(daDP*fm.stringWidth("0"))+(dbDP*fm.stringWidth("0"))+decDisplay+(grpDisplay*grpNum)+6,19);
	}
	/**
	 * @return int
	 */
	public int getsitCadastro()
	{
		return sitCadastro;
	}
	/**
	 * @return int
	 */
	public int getSitCampoNoCadastro()
	{
		return getsitCadastro();
	}
	/**
	 * @return int
	 */
	public int getTabOrder()
	{
		return tabOrder;
	}
	/**
	 * @return com.fensaro.util.CSIBigDecimal
	 */
	public CSIBigDecimal getValor()
	{
		// Rebuilds the decimal from the string form of INumeric's value, passing the configured
		// number of digits after the point.
		return new CSIBigDecimal(super.getValue()+"",super.getDigitsAfterDP());
	}
	public void habilita()
	{
		// A field made non-editable through seteditable stays disabled.
		if ( editable == true )
		{
		super.setEnabled(true);
		}

	}
	/**
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
		if (errorManager != null)
			errorManager.notificaErro(exception);
	}
	/**
	 * @return boolean
	 */
	public boolean hasFocus()
	{
		// A disabled field reports no focus even if Swing gave it focus.
		if ( super.hasFocus() && super.isEnabled() )
			return true;
		else
			return false;
	}
	private void initialize()
	{
		try

		{

			setName("CSIPercent");
			setSize(136, 19);

		}

		catch (java.lang.Throwable ivjExc)

		{

			handleException(ivjExc);

		}
		// Runs after the try, so the default formatting is applied even if naming or sizing
		// failed.
		setValoresInternacionais(getInternacionalizacaoDefault());
	}
	public void limpa()
	{
		// Goes through setValor, so valorInicial becomes the restored value and getDado reports no
		// change until the user edits.
		if (valorDefault != null)
			setValor(valorDefault);
		else
			setValor(CSIBigDecimal.getZero());
	}
	/**
	 * @param args [Ljava.lang.String;
	 */
	public static void main(String[] args)
	{
		try

		{

			// Demo launcher that shows a single field in a frame sized to it.
			JFrame frame = new JFrame();
			com.fensaro.services.gui.dataInput.CSIPercent aCSIPercent;
			aCSIPercent = new com.fensaro.services.gui.dataInput.CSIPercent();
			frame.getContentPane().add("Center", aCSIPercent);
			frame.setSize(aCSIPercent.getSize());
			frame.setVisible(true);

		}

		catch (Throwable exception)

		{

			System.err.println("Exception occurred in main() of com.fensaro.beans.CSIPercent");
			exception.printStackTrace(System.out);

		}
	}
	/**
	 * @param beanErrorManager com.fensaro.services.gui.screenManager.BeanErrorManagerListener
	 */
	public void setBeanErrorManager(BeanErrorManagerListener beanErrorManager)
	{
		this.errorManager = beanErrorManager;
	}
	/**
	 * @param pDecimalDisplay java.lang.String
	 * @exception java.lang.IllegalArgumentException
	 */
	public void setDecimalDisplay(String pDecimalDisplay) throws java.lang.IllegalArgumentException
	{
		// Silently ignored when the first character equals the grouping symbol; an empty string
		// makes charAt throw.
		if ( pDecimalDisplay.charAt ( 0 )!= super.getGroupingSymbol() )
			super.setDecimalDisplay(pDecimalDisplay);
	}
	/**
	 * @param decimalInput char
	 * @exception java.lang.IllegalArgumentException
	 */
	public void setDecimalInput(char decimalInput) throws java.lang.IllegalArgumentException
	{
		// Ignored when it equals the grouping symbol, keeping decimal and grouping input distinct.
		if (decimalInput != super.getGroupingSymbol())
			super.setDecimalInput(decimalInput);
	}
	/**
	 * @param valor int
	 */
	public void setDigitsAfterDP(int valor)
	{
		CSIDebug.println("CHEQUE NO METODO setDIgitsAfter...");
		try
		{
			// The superclass call runs with '.' as decimal and ',' as grouping; if it throws, the
			// exception is dropped and swapBackSymbols is skipped, leaving those symbols in place.
			swapSymbols();
			super.setDigitsAfterDP(valor);
			swapBackSymbols();
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * @param valor int
	 */
	public void setDigitsBeforeDP(int valor)
	{
		CSIDebug.println("CHEQUE NO METODO setDIgitsBefore...");
		try
		{
			// Same bracketing and exception handling as setDigitsAfterDP.
			swapSymbols();
			super.setDigitsBeforeDP(valor);
			swapBackSymbols();
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * @param valor boolean
	 */
	public void seteditable(boolean valor)
	{
		editable = valor;
		// Passing true also re-enables the field, whatever an earlier setenabled(false) did.
		super.setEnabled ( editable );
	}
	/**
	 * @param value boolean
	 */
	public void setenabled(boolean value)
	{
		// Lowercase variant that leaves a non-editable field disabled.
		if (editable)
			super.setEnabled(value);
	}
	/**
	 * @param valor boolean
	 */
	public void setenterAtivado(boolean valor)
	{
		this.enterAtivado = valor;
	}
	/**
	 * @param groupingSymbol char
	 * @exception java.lang.IllegalArgumentException
	 */
	public void setGroupingSymbol(char groupingSymbol) throws java.lang.IllegalArgumentException
	{
		// Ignored if the symbol matches the decimal display's first character or the decimal
		// input, so callers set it to ' ' first to free the current symbols. Example: going from
		// ',' decimal and '.' grouping to '.' decimal, setDecimalInput('.') would be refused while
		// grouping is still '.'.
		if ( super.getDecimalDisplay().charAt ( 0 )!= groupingSymbol && super.getDecimalInput() != groupingSymbol )
			super.setGroupingSymbol(groupingSymbol);
	}
	/**
	 * @param value com.fensaro.services.gui.dataInput.InternacionalizacaoNumero
	 */
	public void setInternacionalizacao(InternacionalizacaoNumero value)
	{
		if (value != null)
			setValoresInternacionais(value);
	}
	/**
	 * @param decimaDisplay java.lang.String
	 * @param decimaInput char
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
		String decimaDisplay,
		char decimaInput,
		char groupingSymbol,
		int digitsAfterDP,
		int digitsBeforeDP,
		int groupingSize,
		String negativePrefix,
		String negativeSufix,
		String positivePrefix,
		String positiveSufix)
	{
		setValoresInternacionais(
			new InternacionalizacaoNumero(
				decimaDisplay,
				decimaInput,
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
	 * @param value com.fensaro.services.gui.dataInput.InternacionalizacaoNumero
	 */
	public static void setInternacionalizacaoDefault(InternacionalizacaoNumero value)
	{
		// A null argument leaves the current default unchanged; the ten-argument overload always
		// replaces it.
		if (value != null)
			internacionalizacaoDefault = value;
	}
	/**
	 * @param decimaDisplay java.lang.String
	 * @param decimaInput char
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
		String decimaDisplay,
		char decimaInput,
		char groupingSymbol,
		int digitsAfterDP,
		int digitsBeforeDP,
		int groupingSize,
		String negativePrefix,
		String negativeSufix,
		String positivePrefix,
		String positiveSufix)

	{
		internacionalizacaoDefault =
			new InternacionalizacaoNumero(
				decimaDisplay,
				decimaInput,
				groupingSymbol,
				digitsAfterDP,
				digitsBeforeDP,
				groupingSize,
				negativePrefix,
				negativeSufix,
				positivePrefix,
				positiveSufix);
	}
	/**
	 * @param value int
	 */
	public void setsitCadastro(int value) 
	{
		// Only 0 and 1 are kept; any other value falls back to 1.
		if (value==1 || value== 0)
			sitCadastro = value;
		else
			sitCadastro = 1;
	}
	/**
	 * @param newTabOrder int
	 */
	public void setTabOrder(int newTabOrder)
	{
		  tabOrder = newTabOrder;
	}
	/**
	 * @param valor com.fensaro.util.CSIBigDecimal
	 */
	public void setValor(CSIBigDecimal valor)
	{
		try
		{
			// Recorded before clamping, so a clamped or truncated value is later compared with
			// what the caller passed.
			valorInicial = valor;

			CSIBigDecimal valorFinal = valor;

			// Splits the string form at the point into the integer part and an optional fractional
			// part.
			StringTokenizer valStr = new StringTokenizer(valor.toString(), ".");
			CSIDebug.println(valor.toString());
			CSIDebug.println("setValor -> 1");

			if(valStr.countTokens() == 0)
			{

			CSIDebug.println("setValor -> 2.1");

			if (valStr.nextToken().length() > super.getDigitsBeforeDP() )
			{

				String tmpVal = StringUtil.copia("9", super.getDigitsBeforeDP());
				if (super.getDigitsAfterDP() > 0)
					tmpVal += "."+StringUtil.copia("9", super.getDigitsAfterDP());
				valorFinal = new CSIBigDecimal(tmpVal);
			}
			else
				valorFinal = valor;
			}
			else
			{
			CSIDebug.println("setValor -> 2.2");

			String digitsBDP;
			String digitsADP;

			digitsBDP = valStr.nextToken();
			CSIDebug.println("setValor -> DigitsBDP = " + digitsBDP);
			CSIDebug.println("setValor -> 2.2.1");

			if (valStr.hasMoreTokens())
			{
			digitsADP = valStr.nextToken();
			CSIDebug.println("setValor -> DigitsADP = " + digitsADP);
			CSIDebug.println("setValor -> 2.2.2.1");

			}
			else
			{
			digitsADP = "";
			CSIDebug.println("setValor -> 2.2.2.2");

			}

			// Too many integer digits clamps to the largest allowed magnitude: with 11 before and
			// 3 after, 123456789012.5 becomes 99999999999.999. A leading minus sign counts toward
			// this length, and the clamped result is positive.
			if (digitsBDP.length() > super.getDigitsBeforeDP()) {

			CSIDebug.println("setValor -> 2.2.3.1");

			String tmpVal = StringUtil.copia("9", super.getDigitsBeforeDP());
			if (super.getDigitsAfterDP() > 0) {
			tmpVal += "." + StringUtil.copia("9", super.getDigitsAfterDP());
			}
			valorFinal = new CSIBigDecimal(tmpVal);
			} else {


			CSIDebug.println("setValor -> 2.2.3.2");

			// Extra fractional digits are cut, not rounded: with 3 after the point, 12.34567
			// becomes 12.345.
			if (digitsADP.length() > super.getDigitsAfterDP()) {

			CSIDebug.println("setValor -> getDigitsADP = " + super.getDigitsAfterDP());
			CSIDebug.println("setValor -> DigitsADP(Substring) = " + digitsADP.substring(0, super.getDigitsAfterDP()));

			String valorTrunc = digitsBDP + "." + digitsADP.substring(0, super.getDigitsAfterDP());

			CSIDebug.println("setValor -> valorFinal = " + valorFinal);

			valorFinal = new CSIBigDecimal(valorTrunc);
			} else {

			valorFinal = valor;

			CSIDebug.println("setValor -> valorFinal = " + valorFinal.toString());
			}
			}
			}
			// The final value reaches INumeric as a Double while '.' and ',' are active, and the
			// caller's symbols are restored afterwards; any exception in setValor is only printed.
			swapSymbols();
			CSIDebug.println("setValor -> 3");
			CSIDebug.println("setValor -> valorFinal = " + valorFinal.toString());
			Double valorDouble = new Double(valorFinal.toString());
			CSIDebug.println("setValor -> valorDouble = " + valorDouble.doubleValue());
			CSIDebug.println("Vou entrar no setValue()");
			super.setValue(valorDouble);
			CSIDebug.println("sai do setValue()");
			swapBackSymbols();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * @param obj java.lang.Object
	 */
	public void setValorDefault(Object obj)
	{
		// Null and non-CSIBigDecimal arguments are ignored, keeping the previous default.
		if (obj instanceof CSIBigDecimal)
			valorDefault = (CSIBigDecimal)obj;
	}
	/**
	 * @param im com.fensaro.services.gui.dataInput.InternacionalizacaoNumero
	 */
	private void setValoresInternacionais(InternacionalizacaoNumero im)
	{
		// Grouping goes to ' ' first so the new decimal symbols are not refused for clashing with
		// the old grouping symbol.
		setGroupingSymbol(' ');
		// Range limits are all nines: 11 before and 3 after gives a max of 99999999999.999 and a
		// min of its negative; with 0 after there is no fractional part.
		String tmpStr = StringUtil.copia("9", im.getDigitsBeforeDP());
		if (im.getDigitsAfterDP() > 0)
			tmpStr += "." + StringUtil.copia("9", im.getDigitsAfterDP());
		super.setMaxValue(Double.valueOf(tmpStr));
		super.setMinValue(-Double.valueOf(tmpStr));
		setDigitsBeforeDP(im.getDigitsBeforeDP());
		setDigitsAfterDP(im.getDigitsAfterDP());
		super.setPositivePrefix(im.getPositivePrefix());
		setDecimalDisplay(im.getDecimaDisplay());
		setDecimalInput(im.getDecimaInput());
		super.setPositiveSuffix(im.getPositiveSufix());
		super.setGroupingSize(im.getGroupingSize());
		// Set last, after the decimal symbols; if it clashes with them it is refused and grouping
		// stays ' '.
		setGroupingSymbol(im.getGroupingSymbol());
		super.setNegativePrefix(im.getNegativePrefix());
		super.setNegativeSuffix(im.getNegativeSufix());
	}
	private void swapBackSymbols()
	{
		// Clears grouping to ' ' so the saved decimal symbols can be restored, then puts the saved
		// grouping symbol back.
		setGroupingSymbol(' ');
		setDecimalInput(mDecimalInput);
		setDecimalDisplay(mDecimalDisplay);
		setGroupingSymbol(mGroupSep);
	}
	private void swapSymbols()
	{
		mDecimalInput = super.getDecimalInput();
		mDecimalDisplay = super.getDecimalDisplay();
		mGroupSep = super.getGroupingSymbol();
		// The same ' ' step comes before decimals switch to '.' and grouping to ','; each call
		// must be followed by swapBackSymbols before the next one.
		setGroupingSymbol(' ');
		setDecimalInput('.');
		setDecimalDisplay(".");
		setGroupingSymbol(',');
	}
}
