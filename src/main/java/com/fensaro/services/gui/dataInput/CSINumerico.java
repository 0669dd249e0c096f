package com.fensaro.services.gui.dataInput;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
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

/** 
 * 
 * Bean para entrada de dados no formato de moeda. Esta classe na realidade e Wrapper
 * do bean INumeric da IBM. O simbolo de agrupamento nunca e aceito quando coincide
 * com o simbolo decimal.
 * 
 * @see       javax.swing.JComponent 
 */
public class CSINumerico extends INumeric implements
		InterfaceControleBeansEntrada {

	/**
	 * Only 0 and 1 are ever stored here; setsitCadastro maps any other value to 1.
	 */
	private int sitCadastro = 1;
	/**
	 * Holds the value given to the last setValor, before clamping or truncation; getDado compares
	 * the current value against it.
	 */
	private CSIBigDecimal valorInicial;
	private boolean enterAtivado = false;
	private boolean editable = true;
	private CSIBigDecimal valorDefault = null;

	/**
	 * Shared by every instance built afterwards; changing it does not affect components that
	 * already exist.
	 */
	private static InternacionalizacaoNumero internacionalizacaoDefault = new InternacionalizacaoNumero(
			",", ',', '.', 2, 5, 3, "-", "", "", "");

	/**
	 * These three fields hold the user's symbols while swapSymbols has replaced them; they are
	 * only meaningful between a swapSymbols and its swapBackSymbols.
	 */
	private char mDecimalInput;
	private String mDecimalDisplay;
	private char mGroupSep;

	private BeanErrorManagerListener errorManager;

	private class InternalFocusListener implements FocusListener {
		InternalFocusListener() {
			super();
		}

		public void focusGained(FocusEvent e) {
			System.out.println("MONEY GANHOU O FOCO");
		}

		public void focusLost(FocusEvent e) {
			System.out.println("MONEY PERDEU O FOCO");
		}
	}

	/**
	 * Constructs a new INumeric bean.
	 *  
	 */
	public CSINumerico() {
		super();
		// Only this constructor sets the name and initial size; the sized constructor skips
		// initialize.
		initialize();
		setValoresInternacionais(getInternacionalizacaoDefault());
		this.addFocusListener(new InternalFocusListener());
	}

	/**
	 * Construct a new INumeric bean with the specified length
	 * 
	 * @param tamanho
	 *            the length of the field.
	 */
	public CSINumerico(int tamanho) {
		super(tamanho);
		setValoresInternacionais(getInternacionalizacaoDefault());
		this.addFocusListener(new InternalFocusListener());
	}

	/**
	 * metodo para manter compatibilidade.
	 *  
	 */
	public void desabilita() {
		setEnabled(false);
	}

	/**
	 * Retorna o indicativo fornecido pelo usuario se deve gerar o evento Enter.
	 * 
	 * @return o mesmo valor de <code>getenterAtivado()</code>.
	 */
	public boolean getAtivaEnter() {
		return getenterAtivado();
	}

	/**
	 * retorna um <code>DadoCSIBigDecimal</code> deste componente. O valor so e
	 * setado se tiver sido alterado desde o ultimo <code>setValor</code>.
	 * 
	 * @return o objeto do tipo <code>DadoCSIBigDecimal</code> do componente.
	 * @see com.fensaro.info.tiposGerais.DadoCSIBigDecimal
	 */
	public DadoCSIBigDecimal getDado() {
		DadoCSIBigDecimal dado = new DadoCSIBigDecimal();

		// Equality is checked against the value from the last setValor, so an unchanged field
		// yields a DadoCSIBigDecimal with no value set.
		if (!valorInicial.equals(getValor())) {
			dado.setValor(getValor());
		}

		return dado;
	}

	/**
	 * retorna um <code>DadoCSIBigDecimal</code> deste componente, de acordo com
	 * os paramentros dados.
	 * 
	 * @param tipoOperacao
	 *            o tipo de operacao.
	 * @return o objeto do tipo <code>DadoCSIBigDecimal</code> do componente.
	 *         Se o tipoOperacao for 3 (alteracao), o <code>DadoCSIBigDecimal</code>
	 *         somente tera o valor setado se o mesmo tiver sido alterado.
	 * @see com.fensaro.info.tiposGerais.DadoCSIBigDecimal
	 */
	public DadoCSIBigDecimal getDado(int tipoOperacao) {
		DadoCSIBigDecimal dado = new DadoCSIBigDecimal();

		// Only operation 3 sends the value when it has changed; every other operation always sets
		// it.
		if (tipoOperacao == 3) {
			if (!valorInicial.equals(getValor())) {
				dado.setValor(getValor());
			}
		} else {
			System.out.println("SETA O VALOR");
			dado.setValor(getValor());
		}
		return dado;
	}

	/**
	 * Returns false if a value can not be entered in the field. Otherwise, this
	 * method returns true.
	 * 
	 * @return boolean flag indicating whether the field takes input.
	 *  
	 */
	public boolean geteditable() {
		return editable;
	}

	/**
	 * Retorna o indicativo fornecido pelo usuario se deve gerar o evento Enter
	 * ao sair do componente. Note que este metodo <B>NAO INIDCA</B> se o
	 * componente esta realmente gerando este evento, ele apenas indica a intencao
	 * fornecida pelo usuario.
	 * 
	 * @return boolean <code>true</code> se o componente estiver configurado
	 *         para gerar o evento Enter. <code>false</code> caso contrario.
	 */
	public boolean getenterAtivado() {
		return enterAtivado;
	}

	/**
	 * Returns the default internationalization for all such components.
	 * 
	 * @return the default internationalization.
	 *  
	 */
	public static InternacionalizacaoNumero getInternacionalizacaoDefault() {
		return internacionalizacaoDefault;
	}

	public java.awt.Dimension getMaximumSize() {
		// Maximum and minimum both equal the preferred size, so layouts keep the field at a fixed
		// size.
		return getPreferredSize();
	}

	public java.awt.Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public java.awt.Dimension getPreferredSize() {

		FontMetrics fm = getFontMetrics(getFont());

		int daDP = getDigitsAfterDP();
		int dbDP = getDigitsBeforeDP();
		int decDisplay = fm.stringWidth(getDecimalDisplay());
		int grpDisplay = fm.stringWidth("" + getGroupingSymbol());
		// Number of grouping symbols shown before the decimal point. For example, 5 digits with
		// groups of 3 gives ceil(5/3) - 1 = 1 separator, as in 12,345.
		int grpNum = (int) (Math.ceil(((double) (dbDP) / (double) getGroupingSize())) - 1);

		// Reserves the width of the wider prefix, so the field does not resize when the sign
		// changes.
		int prefix = fm.stringWidth(getNegativePrefix()) > fm
						.stringWidth(getPositivePrefix()) ? fm
						.stringWidth(getNegativePrefix()) : fm
						.stringWidth(getPositivePrefix());
		int sufix = fm.stringWidth(getNegativeSuffix()) > fm
						.stringWidth(getPositiveSuffix()) ? fm
						.stringWidth(getNegativeSuffix()) : fm
						.stringWidth(getPositiveSuffix());

		// Adds the width of every digit, the decimal display, the separators and the affixes, plus
		// 6 pixels of padding; the height is fixed at 19.
		return new Dimension(prefix + sufix
				+ (daDP * fm.stringWidth("0")) + (dbDP * fm.stringWidth("0"))
				+ decDisplay + (grpDisplay * grpNum) + 6, 19);
	}

	public int getsitCadastro() {
		return sitCadastro;
	}

	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}

	/**
	 * retorna o valor CSIBigDecimal deste componente. O valor e guardado
	 * internamente em double, como na classe INumeric do IBM, e convertido para
	 * CSIBigDecimal na hora de retornar.
	 * 
	 * @return o valor do componente em CSIBigDecimal.
	 * @see com.fensaro.util.CSIBigDecimal
	 */
	public CSIBigDecimal getValor() {
		// getValue is converted through its string form and scaled to getDigitsAfterDP decimal
		// places.
		return new CSIBigDecimal(getValue() + "", getDigitsAfterDP());
	}

	/**
	 * metodo para compatibilidade com CSITextField. Habilita o campo somente se
	 * ele estiver marcado como editavel.
	 */
	public void habilita() {
		// A field marked as not editable stays disabled even when habilita is called.
		if (editable) {
			setEnabled(true);
		}
	}

	/**
	 * Repassa a excecao ao gerenciador de erros, se houver um.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 *  
	 */
	private void handleException(Throwable exception) {
		if (errorManager != null) {
			errorManager.notificaErro(exception);
		}

	}

	public boolean hasFocus() {
		// A disabled field never reports focus, even if Swing has given it focus.
		if ((super.hasFocus()) && (super.isEnabled())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Define o nome e o tamanho inicial do componente.
	 *  
	 */
	private void initialize() {
		try {
			setName("CSIMoney");
			setSize(136, 19);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void limpa() {
		if (valorDefault != null) {
			setValor(valorDefault);
		} else {
			setValor(CSIBigDecimal.ZERO);
		}
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 *  
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			CSIMoney aCSIMoney;
			aCSIMoney = new CSIMoney();
			frame.getContentPane().add("Center", aCSIMoney);
			frame.setSize(aCSIMoney.getSize());
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of com.fensaro.beans.CSIMoney");
			exception.printStackTrace(System.out);
		}
	}

	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}

	/**
	 * Sets the character string which needs to be added after digits after the
	 * Decimal place.
	 * 
	 * @param str
	 *            String containing the display characters after Decimal point.
	 * @exception IllegalArgumentException
	 *                The first character in the decimal display can not be the
	 *                same as grouping symbol of the locale
	 *  
	 */
	@Override
	public void setDecimalDisplay(String str) throws IllegalArgumentException {
		// A display whose first character equals the current grouping symbol is ignored without
		// raising anything. For this reason, callers set the grouping symbol to ' ' before
		// changing the decimal symbols.
		if (str.charAt(0) != super.getGroupingSymbol())

			super.setDecimalDisplay(str);

	}

	/**
	 * Sets the character which needs to be taken as the decimal separator when
	 * entered from the keyboard.
	 * 
	 * @param ch
	 *            the separator character.
	 * @exception IllegalArgumentException
	 *                The first character in the decimal display can not be the
	 *                same as grouping symbol of the locale
	 *  
	 */
	@Override
	public void setDecimalInput(char ch) throws IllegalArgumentException {
		// A decimal input equal to the current grouping symbol is ignored without raising
		// anything.
		if (ch != super.getGroupingSymbol())

			super.setDecimalInput(ch);
	}

	/**
	 * Sets the maximum number of positions allowed after the Decimal point.
	 * 
	 * @param valor
	 *            maximum numbers allowed after the decimal.
	 *  
	 */
	@Override
	public void setDigitsAfterDP(int valor) {
		try {
			// The superclass is given '.' as the decimal symbol and ',' as the grouping symbol
			// while it applies the change. The user's symbols are restored afterwards.
			swapSymbols();
			super.setDigitsAfterDP(valor);
			swapBackSymbols();

		} catch (Exception e) {

		}

	}

	/**
	 * Sets the maximum number of positions allowed before the Decimal point.
	 * 
	 * @param valor
	 *            maximum numbers allowed before the decimal.
	 *  
	 */
	@Override
	public void setDigitsBeforeDP(int valor) {
		try {
			swapSymbols();
			super.setDigitsBeforeDP(valor);
			swapBackSymbols();

		} catch (Exception e) {
		}
	}

	/**
	 * Set the flag to enable or disable the input to the field. If this field
	 * is editable it will allow the user to enter a value. The default value is
	 * true.
	 * 
	 * @param valor
	 *            a value of true to allow input; false otherwise.
	 *  
	 */
	public void seteditable(boolean valor) {
		editable = valor;
		super.setEnabled(this.editable);
	}

	public void setenabled(boolean value) {
		if (editable) {
			super.setEnabled(value);
		}
	}

	/**
	 * compatibilidade com CSITextField. Sugere se os eventos Enter serao
	 * disparados. Este metodo <B>NAO GARANTE</B> se o evento sera gerado, ele
	 * apenas indica o desejo do usuário.
	 * 
	 * @param valor
	 *            boolean <code>true</code> indica que os eventos Enter devem ser
	 *            disparados. <code>false</code> indica que os eventos Enter nao
	 *            devem ser disparados.
	 */
	public void setenterAtivado(boolean valor) {
		enterAtivado = valor;
	}

	/**
	 * Sets the grouping symbol to be used for the field. You cannot set it to
	 * be the same as the Decimal character or the display of Decimal; such a
	 * value is ignored.
	 * 
	 * @param ch
	 *            group separator for displaying.
	 *  
	 */
	@Override
	public void setGroupingSymbol(char ch) throws IllegalArgumentException {

		// Rejecting a grouping symbol that matches either decimal symbol keeps the two roles
		// distinct. Every symbol change in this class therefore sets grouping to ' ' first.
		if ((super.getDecimalDisplay().charAt(0) != ch)
				&& (super.getDecimalInput() != ch)) {

			super.setGroupingSymbol(ch);

		}

	}

	/**
	 * Define a internacionalizacao deste componente. Valores nulos sao ignorados.
	 * 
	 * @param value a internacionalizacao a aplicar.
	 *  
	 */
	public void setInternacionalizacao(InternacionalizacaoNumero value) {
		if (value != null) {
			setValoresInternacionais(value);
		}
	}

	/**
	 * Define a internacionalizacao deste componente. Os parametros
	 * definidos aqui valerao para este componente e SO POR ESTE COMPONENTE.
	 * 
	 * @param decimaDisplay A string que define o simbolo decimal para mostrar na tela. e.g.
	 * ".", ","
	 * @param decimalInput Caracter que define a digitacao de Decimal. Nao pode ser igual ao
	 * caracter do simbolo de agrupamento (grouping seperator).
	 * @param groupingSymbol Simbolo para separar os grupos de numeros. Nao pode ser igual
	 * ao simbolo decimal.
	 * @param digitsAfterDP Numero maximo de posicoes para apos o ponto decimal.
	 * @param digitsBeforeDP Numero maximo de posicoes antes do ponto decimal.
	 * @param groupingSize Define o agrupamento de numero para separar por grupo.
	 * @param negativePrefix Prefixo de numeros negativos, por exemplo: "-"
	 * @param negativeSufix e.g. "CR"
	 * @param positivePrefix e.g. "$"
	 * @param positiveSufix e.g. "$"
	 *  
	 */
	public void setInternacionalizacao(String decimaDisplay,
			char decimalInput, char groupingSymbol, int digitsAfterDP,
			int digitsBeforeDP, int groupingSize, String negativePrefix,
			String negativeSufix, String positivePrefix, String positiveSufix) {

		setValoresInternacionais(new InternacionalizacaoNumero(decimaDisplay,
				decimalInput, groupingSymbol, digitsAfterDP, digitsBeforeDP,
				groupingSize, negativePrefix, negativeSufix, positivePrefix,
				positiveSufix));
	}

	/**
	 * @param value
	 *            a nova internacionalizacao default.
	 *  
	 */
	public static void setInternacionalizacaoDefault(
			InternacionalizacaoNumero value) {
		if (value != null) {
			internacionalizacaoDefault = value;
		}
	}

	/**
	 * Sets a new internationalization object created with all the input
	 * parameters. It will be used as default for new components.
	 * 
	 * @param decimaDisplay
	 *            Particular symbol for the Decimal point which you want to the
	 *            use. e.g. ".", ","
	 * @param decimalInput
	 *            Particular keyboard character that you want to use to input
	 *            the decimal. Can not be the same as Grouping seperator.
	 * @param groupingSymbol
	 *            Particular symbol for the Grouping seperator. Can not be the
	 *            same as Decimal character.
	 * @param digitsAfterDP
	 *            maximum number of positions allowed after the Decimal point.
	 * @param digitsBeforeDP
	 *            maximum number of positions allowed before the Decimal point.
	 * @param groupingSize
	 *            number of digits in each group.
	 * @param negativePrefix
	 *            complete prefix string you need to use when the number is
	 *            negative
	 * @param negativeSufix
	 *            complete suffix string you need to use when the number is
	 *            negative
	 * @param positivePrefix
	 *            complete prefix string you need to use when the number is
	 *            positive
	 * @param positiveSufix
	 *            complete suffix string you need to use when the number is
	 *            positive
	 *  
	 */
	public static void setInternacionalizacaoDefault(String decimaDisplay,
			char decimalInput, char groupingSymbol, int digitsAfterDP,
			int digitsBeforeDP, int groupingSize, String negativePrefix,
			String negativeSufix, String positivePrefix, String positiveSufix) {

		internacionalizacaoDefault = new InternacionalizacaoNumero(
				decimaDisplay, decimalInput, groupingSymbol, digitsAfterDP,
				digitsBeforeDP, groupingSize, negativePrefix, negativeSufix,
				positivePrefix, positiveSufix);
	}

	public void setsitCadastro(int value) {

		// Any value other than 0 or 1 is stored as 1.
		if ((value == 1) || (value == 0)) {
			sitCadastro = value;
		} else {
			sitCadastro = 1;
		}
	}

	/**
	 * Seta o valor do conteudo do campo a partir de um
	 * <code>CSIBigDecimal</code>.
	 * 
	 * @param valor
	 *            o novo valor do campo
	 * @see com.fensaro.util.CSIBigDecimal
	 */
	public void setValor(CSIBigDecimal valor) {
		CSIDebug.println("#### CSIMoney.setValor(CSIBigDecimal) ##INICIO##", 1);

		try {
			CSIDebug.println("CSIMoney::ENTREI EM setValor()");
			// This is recorded before any clamping, so getDado compares against the caller's value
			// and not against what is displayed.
			valorInicial = valor;
			CSIBigDecimal valorFinal = valor;

			CSIDebug.println("\tvalor.toString() = " + valor.toString(), 3);

			// Splits the decimal string at '.'. A whole number gives 1 token and a fractional one
			// gives 2.
			StringTokenizer valStr = new StringTokenizer(valor.toString(), ".");

			if (valor.equals(CSIBigDecimal.ZERO)) {
				CSIDebug.println("\tnovo valor e ZERO", 3);
				valorFinal = valor;
			} else {
				CSIDebug.println("\tnovo valor diferente de ZERO", 3);

				if (valStr.countTokens() == 0) {
					CSIDebug.println("\tCOUNT TOKENS == 0");
					valorFinal = new CSIBigDecimal("0.00");
					CSIDebug.println("\tVALOR FINAL == " + valorFinal);
				} else {
					if (valStr.countTokens() == 1) {
						// Appends a fraction so both tokens exist below. For example, "5" becomes
						// "5.00".
						valorFinal = new CSIBigDecimal(valor.toString()
								+ ".00");
						CSIDebug.println("TOKENS == 1, VALOR FINAL == "
								+ valorFinal);
					}

					//Pega a parte antes e depois do ponto decimal.
					valStr = new StringTokenizer(valorFinal.toString(), ".");
					String digitsBDP = valStr.nextToken();
					String digitsADP = valStr.nextToken();

					//Verifica se a quantidade de digitos setada esta dentro da permitida.
					if (digitsBDP.length() > this.getDigitsBeforeDP()) {
						// The clamped value is always positive, even for a negative input.
						String tmpVal = StringUtil.copia("9",
								this.getDigitsBeforeDP());
						if (this.getDigitsAfterDP() > 0) {
							tmpVal += "."
									+ StringUtil.copia("9",
											this.getDigitsAfterDP());
						}
						valorFinal = new CSIBigDecimal(tmpVal);
					} else if (digitsADP.length() > this.getDigitsAfterDP()) {
						// Extra decimal places are cut off, not rounded. For example, "1.2345"
						// with 2 places gives "1.23".
						String valorTrunc = "";

						valorTrunc = digitsBDP
								+ "."
								+ digitsADP.substring(0, this
										.getDigitsAfterDP());
						valorFinal = new CSIBigDecimal(valorTrunc);
					} else {
						valorFinal = valor;
					}
				}
			}

			// Double parsing and setValue expect '.' as the decimal point. The user's symbols are
			// swapped out around the call so a ',' decimal locale is not misread.
			swapSymbols();
			Double valorDouble = new Double(valorFinal.toString());
			this.setValue(valorDouble);
			swapBackSymbols();

		} catch (Exception e) {
			CSIDebug.println("\tocorreu um erro.", 4);
			CSIDebug.println(e, 4);
		}

		CSIDebug.println("#### CSIMoney.setValor(CSIBigDecimal) ##INICIO##", 1);
	}

	/**
	 * sets the default value used by limpa(). Only CSIBigDecimal values are
	 * accepted.
	 * 
	 * @param valorDef
	 *            The default value to be set to the field.
	 *  
	 */
	public void setValorDefault(Object valorDef) {
		// Values of any other type are ignored, and the previous default is kept.
		if (valorDef instanceof CSIBigDecimal) {
			valorDefault = (CSIBigDecimal) valorDef;
		}
	}

	/**
	 * Aplica a internacionalizacao ao campo, incluindo os valores maximo e
	 * minimo permitidos.
	 *  
	 */
	private void setValoresInternacionais(InternacionalizacaoNumero im) {
		// Clearing the grouping symbol first stops the new decimal symbols from being rejected
		// when they equal the old grouping symbol.
		setGroupingSymbol(' ');

		// Builds the value limits from the digit counts. For example, 5 before and 2 after gives
		// max 99999.99 and min -99999.99.
		String tmpStr = StringUtil.copia("9", im
				.getDigitsBeforeDP());
		if (im.getDigitsAfterDP() > 0) {
			tmpStr += "."
					+ StringUtil.copia("9", im
							.getDigitsAfterDP());
		}
		setMaxValue(Double.valueOf(tmpStr));
		setMinValue(-Double.valueOf(tmpStr));

		setDigitsBeforeDP(im.getDigitsBeforeDP());
		setDigitsAfterDP(im.getDigitsAfterDP());
		setPositivePrefix(im.getPositivePrefix());
		setDecimalDisplay(im.getDecimaDisplay());
		setDecimalInput(im.getDecimaInput());
		setPositiveSuffix(im.getPositiveSufix());
		setGroupingSize(im.getGroupingSize());
		// The grouping symbol is applied after both decimal symbols, so it is checked against the
		// new ones and is ignored if it clashes with them.
		setGroupingSymbol(im.getGroupingSymbol());
		setNegativePrefix(im.getNegativePrefix());
		setNegativeSuffix(im.getNegativeSufix());

	}

	// Restaura os simbolos guardados por swapSymbols().
	private void swapBackSymbols() {
		// Clearing the temporary ',' first lets a saved decimal symbol of ',' be restored.
		setGroupingSymbol(' ');
		setDecimalInput(mDecimalInput);
		setDecimalDisplay(mDecimalDisplay);
		setGroupingSymbol(mGroupSep);
	}

	// Guarda os simbolos atuais e usa temporariamente '.' como decimal e ',' como agrupamento.
	private void swapSymbols() {
		mDecimalInput = getDecimalInput();
		mDecimalDisplay = getDecimalDisplay();
		mGroupSep = getGroupingSymbol();
		// Same order as in swapBackSymbols: grouping is cleared, the decimal symbols are set, and
		// the grouping symbol is set last.
		setGroupingSymbol(' ');
		setDecimalInput('.');
		setDecimalDisplay(".");
		setGroupingSymbol(',');

	}

}
