/*
 * A Swing currency input field built on INumeric that reads and writes its value as CSIBigDecimal
 * and keeps the field's digit counts, separators and sign prefixes and suffixes in step with an
 * InternacionalizacaoNumero. setValor clamps or truncates the incoming value to the configured
 * digit counts and remembers it as the initial value; getDado later compares the current value
 * against that to say whether the value changed. While digit counts or values are pushed into
 * INumeric, swapSymbols and swapBackSymbols must bracket the call: they save the locale symbols
 * and temporarily switch to '.' decimal and ',' grouping. Enablement is gated by the editable
 * flag, and the static default locale settings are read by each constructor.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;

public class CSIMoney extends INumeric
        implements InterfaceControleBeansEntrada, FocusListener, IntTabOrder {

    private int tabOrder = 0;
    /**
     * Registration state flag; setsitCadastro keeps it at 0 or 1, starting at 1.
     */
    private int sitCadastro = 1;
    /**
     * Value last passed to setValor, before any clamping or truncation; getDado compares the
     * current value against it to set the altera flag.
     */
    private CSIBigDecimal valorInicial;
    private boolean enterAtivado = false;
    /**
     * When false, habilita and setenabled leave the field disabled.
     */
    private boolean editable = true;
    /**
     * Value limpa restores; when null, limpa restores zero.
     */
    private CSIBigDecimal valorDefault = null;

    /**
     * Shared by every instance and read only when a field is constructed, so replacing it affects
     * only fields created afterwards. The arguments follow the same order as
     * setInternacionalizacaoDefault's parameters: 2 digits after the point, 11 before, groups of
     * 3.
     */
    private static InternacionalizacaoNumero internacionalizacaoDefault =
            new InternacionalizacaoNumero(",", ',', '.', 2, 11, 3, "(R$ ", ")", "R$ ", "");

    /**
     * Decimal input, decimal display and grouping symbol saved by swapSymbols and put back by
     * swapBackSymbols; this single set of fields holds only one saved state, so swaps must be
     * paired and not nested.
     */
    private char mDecimalInput;
    private String mDecimalDisplay;

    protected transient FocusListener fieldFocusListenerEventMulticaster = null;
    private char mGroupSep;

    private BeanErrorManagerListener errorManager;

    /**
     * Only this constructor calls initialize, and errorManager is still null then, so any failure
     * in initialize goes unreported.
     */
    public CSIMoney() {
        initialize();
        setValoresInternacionais(getInternacionalizacaoDefault());
        addFocusListener(new InternalFocusListener());
    }

    public CSIMoney(int cols) {
        super(cols);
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
     * Obtem o dado preparado de acordo com o dicionário de dados
     *
     * @return com.fensaro.info.tiposGerais.DadoCSIBigDecimal
     */
    public DadoCSIBigDecimal getDado() {
        DadoCSIBigDecimal dadoSaida = new DadoCSIBigDecimal();
        dadoSaida.setValor(getValor());

        // Only an unchanged value clears altera; otherwise the flag keeps whatever
        // DadoCSIBigDecimal starts with.
        if (valorInicial.equals(getValor())) {
            dadoSaida.setAltera(false);
        }
        return dadoSaida;

    }

    public DadoCSIBigDecimal getDado(int tipoOperacao) {
        DadoCSIBigDecimal dadoSaida = new DadoCSIBigDecimal();
        dadoSaida.setValor(getValor());

        // 3 = modificacao
        if (tipoOperacao == 3 &&
                valorInicial.equals(getValor())) {
            dadoSaida.setAltera(false);
        }

        return dadoSaida;
    }

    public boolean geteditable() {

        return editable;
    }

    public boolean getenterAtivado() {

        return enterAtivado;
    }

    public static InternacionalizacaoNumero getInternacionalizacaoDefault() {

        return CSIMoney.internacionalizacaoDefault;
    }

    /**
     * Minimum and maximum both return the preferred size, so layout managers cannot stretch or
     * shrink the field.
     */
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * The width allows for the widest prefix, the widest suffix, a zero-width slot for every
     * digit, the decimal display and one grouping symbol per group boundary, plus 6 pixels; the
     * height is fixed at 19. For example, 11 digits before the point in groups of 3 gives
     * ceil(11/3) - 1 = 3 grouping symbols, plus 13 digit slots when there are 2 digits after the
     * point.
     */
    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        int daDP = getDigitsAfterDP();
        int dbDP = getDigitsBeforeDP();
        int decDisplay = fm.stringWidth(this.getDecimalDisplay());
        int grpDisplay =
                fm.stringWidth(this.getGroupingSymbol() + "");
        int grpNum = (int) (Math.ceil((double) dbDP /
                this.getGroupingSize()) - 1.0);
        int prefix =
                fm.stringWidth(getNegativePrefix()) > fm.stringWidth(
                        getPositivePrefix()) ?
                        fm.stringWidth(getNegativePrefix()) : fm.stringWidth(
                                getPositivePrefix());
        int sufix =
                fm.stringWidth(getNegativeSuffix()) > fm.stringWidth(
                        getPositiveSuffix()) ?
                        fm.stringWidth(getNegativeSuffix()) : fm.stringWidth(
                                getPositiveSuffix());

        return new Dimension(prefix + sufix + (daDP * fm.stringWidth("0")) + (dbDP * fm.stringWidth("0")) + decDisplay + (grpDisplay * grpNum) + 6, 19);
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

        // Rebuilds the value from INumeric's value text, using the configured digits after the
        // point as the second argument.
        return new CSIBigDecimal(getValue() + "", getDigitsAfterDP());
    }

    public void habilita() {
        if (editable) {
            setEnabled(true);
        }
    }

    private void handleException(java.lang.Throwable exception) {
        if (errorManager != null) {
            errorManager.notificaErro(exception);
        }
    }

    /**
     * An unfocusable disabled field is never reported as focused, even when Swing says it has
     * focus.
     */
    public boolean hasFocus() {
        if (super.hasFocus() && super.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Sets the name and a 136 x 19 size; failures go through handleException, which forwards them
     * only when an error manager is set.
     */
    private void initialize() {
        try {
            setName("CSIMoney");
            setSize(136, 19);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

    }

    /**
     * Goes through setValor, so valorInicial is also reset and getDado reports no change until the
     * user edits the field.
     */
    public void limpa() {

        if (valorDefault != null) {
            setValor(valorDefault);
        } else {
            setValor(CSIBigDecimal.ZERO);
        }
    }

    /**
     * Demo window: the button prints the value and the altera flag returned by getDado(3), which
     * show whether the field was edited after the initial 0.00.
     */
    public static void main(java.lang.String[] args) {
        try {

            JFrame frame = new JFrame();
            final CSIMoney aCSIMoney = new CSIMoney();
            frame.getContentPane().setLayout(null);
            frame.getContentPane().add(aCSIMoney);

            JButton botao = new JButton("Botao");
            botao.setBounds(50, 50, 75, 23);

            aCSIMoney.setValor(new CSIBigDecimal("0.00"));

            botao.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    DadoCSIBigDecimal dado =
                            aCSIMoney.getDado(3);

                    System.out.println("Valor do dado:" +
                            dado.getValor());
                    System.out.println("Altera do dado:" +
                            dado.getAltera());

                }

            }

            );
            frame.getContentPane().add(botao);
            frame.setSize(200, 100);
            frame.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of com.fensaro.beans.CSIMoney");
            exception.printStackTrace(System.out);
        }
    }

    public void setBeanErrorManager(BeanErrorManagerListener errorManager) {
        this.errorManager = errorManager;
    }

    /**
     * The decimal display is silently ignored when its first character equals the current grouping
     * symbol, so the grouping symbol must be moved out of the way first, as swapSymbols does.
     */
    public void setDecimalDisplay(String sep) throws IllegalArgumentException {

        if (sep.charAt(0) != super.getGroupingSymbol()) {
            super.setDecimalDisplay(sep);

        }

    }

    /**
     * Same guard as setDecimalDisplay: a decimal input equal to the grouping symbol is ignored
     * without an error.
     */
    public void setDecimalInput(char sep) throws IllegalArgumentException {

        if (sep != super.getGroupingSymbol()) {
            super.setDecimalInput(sep);
        }
    }

    /**
     * INumeric receives the digit count while the field uses '.' and ',' symbols; exceptions are
     * dropped.
     */
    public void setDigitsAfterDP(int num) {
        try {
            swapSymbols();
            super.setDigitsAfterDP(num);
            swapBackSymbols();
        } catch (Exception ex) {
        }
    }

    public void setDigitsBeforeDP(int num) {
        try {
            swapSymbols();
            super.setDigitsBeforeDP(num);
            swapBackSymbols();
        } catch (Exception ex) {
        }
    }

    /**
     * Sets the enabled state to match the flag, so clearing editable disables the field at once.
     */
    public void seteditable(boolean valor) {

        editable = valor;
        super.setEnabled(editable);
    }

    /**
     * Lowercase variant that enables or disables only while editable; desabilita disables
     * regardless.
     */
    public void setenabled(boolean ei) {

        if (editable) {
            super.setEnabled(ei);
        }
    }

    public void setenterAtivado(boolean valor) {

        enterAtivado = valor;
    }

    /**
     * Ignored when the symbol clashes with the first decimal display character or the decimal
     * input. Callers set it to ' ' before changing the decimal symbols, so the decimal setters'
     * guards do not block them.
     */
    public void setGroupingSymbol(char sep) throws IllegalArgumentException {
        if (super.getDecimalDisplay().charAt(0) != sep && super.getDecimalInput() != sep) {
            super.setGroupingSymbol(sep);
        }
    }

    /**
     * A null argument leaves the current settings untouched.
     */
    public void setInternacionalizacao(InternacionalizacaoNumero im) {

        if (im != null) {
            setValoresInternacionais(im);
        }
    }

    public void setInternacionalizacao(String decimalDisplay,
            char decimalInput,
            char groupingSymbol,
            int digitAfterDP,
            int digitsBeforeDP,
            int groupingSize,
            String negativePrefix,
            String negativeSufix,
            String positivePrefix,
            String positiveSufix) {
        setValoresInternacionais(new InternacionalizacaoNumero(decimalDisplay,
                        decimalInput,
                        groupingSymbol,
                        digitAfterDP,
                        digitsBeforeDP,
                        groupingSize,
                        negativePrefix,
                        negativeSufix,
                        positivePrefix,
                        positiveSufix));
    }

    /**
     * A null value is ignored, while the ten-argument overload always replaces the default.
     */
    public static void setInternacionalizacaoDefault(InternacionalizacaoNumero value) {

        if (value != null) {
            CSIMoney.internacionalizacaoDefault = value;
        }

    }

    public static void setInternacionalizacaoDefault(
            String decimalDisplay,
            char decimalInput,
            char groupingSymbol,
            int digitAfterDP,
            int digitsBeforeDP,
            int groupingSize,
            String negativePrefix,
            String negativeSufix,
            String positivePrefix,
            String positiveSufix) {

        CSIMoney.internacionalizacaoDefault =
                new InternacionalizacaoNumero(decimalDisplay,
                        decimalInput,
                        groupingSymbol,
                        digitAfterDP,
                        digitsBeforeDP,
                        groupingSize,
                        negativePrefix,
                        negativeSufix,
                        positivePrefix,
                        positiveSufix);
    }

    public void setsitCadastro(int newsitCadastro) {

        // apenas 1 e 0 sao validos; qualquer outro valor vira 1
        if (newsitCadastro != 1 && newsitCadastro != 0) {
            this.sitCadastro = 1;
        } else {
            this.sitCadastro = newsitCadastro;
        }
    }

    public void setTabOrder(int i) {
        tabOrder = i;
    }

    public void setValor(CSIBigDecimal valor) {
        try {
            // Stored before any adjustment, so getDado compares against the caller's exact value,
            // not the clamped one.
            valorInicial = valor;

            CSIBigDecimal valorFinal = valor;
            CSIDebug.println("CSIMoney.setValor()::valor.toString() = " + valor.toString(), 3);

            // The integer and fractional parts are split on '.', which is CSIBigDecimal's text
            // notation here, whatever the display locale.
            StringTokenizer valStr = new StringTokenizer(valor.toString(), ".");

            if (valor.equals(CSIBigDecimal.ZERO)) {
                CSIDebug.println("\tnovo valor e ZERO", 3);
                valorFinal = valor;
            }
            /**
             * Else se o valor for != de ZERO
             */
            else {
                CSIDebug.println("\tnovo valor diferente de ZERO", 3);
                // Zero tokens only occur when the text contains no digits around a point; the
                // value then becomes 0.00.
                if (valStr.countTokens() == 0) {
                    valorFinal = new CSIBigDecimal("0.00");
                }
                /**
                 * else if da primeira verificacao de decimais No caso, verifica
                 * se o valor bruto possui ou nao a parte decimal
                 */
                else {
                    // A value without a fractional part gets ".00" so the second nextToken below
                    // always finds a token; for example, "1500" becomes "1500.00".
                    if (valStr.countTokens() == 1) {
                        valorFinal = new CSIBigDecimal(valor.toString() + ".00");
                        CSIDebug.println("TOKENS == 1, VALOR FINAL == " + valorFinal);

                    }

                    valStr =
                            new StringTokenizer(valorFinal.toString(), ".");

                    // Measured on valorFinal, so the appended ".00" counts as the fractional part.
                    String digitsBDP = valStr.nextToken();
                    String digitsADP = valStr.nextToken();

                    /**
                     * Essa rotina verifica se o nro de digitos antes da parte
                     * decimal é maior do que configurado internamente Se esta
                     * condicao for satisfeita, o codigo irah construir o valor
                     * maximo possivel para aquela configuracao Ex.: Se o valor
                     * inteiro a set for configurado da seguinte maneira:
                     * valor.setDigitsBeforeDP(2); valor.setDigitsAfterDP(2);
                     * valor.setValue(1234.55d); Sera colocado nesse campo o
                     * seguinte valor: valor.setValor(new CSIBigDecimal("99.99"));
                     */
                    if (digitsBDP.length() > getDigitsBeforeDP()) {
                        String tmpVal = StringUtil.copia("9", getDigitsBeforeDP());

                        if (getDigitsAfterDP() > 0) {
                            tmpVal = tmpVal + "." + StringUtil.copia("9", getDigitsAfterDP());
                        }
                        valorFinal =
                                new CSIBigDecimal(tmpVal);
                    }

                    /**
                     * Essa rotina verifica se o nro de digitos depois da parte
                     * decimal é maior do que configurado internamente Se esta
                     * condicao for satisfeita, o codigo irah truncar o
                     * valor.setDigitsAfterDP(2); valor.setValue(1234.556d);
                     * Sera colocado nesse campo o seguinte valor:
                     * valor.setValor(new CSIBigDecimal("1234.55"));
                     */

                    else if (digitsADP.length() > getDigitsAfterDP()) {
                        // Extra fractional digits are cut, not rounded: with 2 digits after the
                        // point, "12.569" becomes "12.56".
                        String valorTrunc = digitsBDP + "." + digitsADP.substring(0, getDigitsAfterDP());

                        valorFinal =
                                new CSIBigDecimal(valorTrunc);
                    }
                    else {
                        // Within the limits the original object is used, not the padded copy, so
                        // "1500" reaches setValue as 1500 rather than 1500.00.
                        valorFinal = valor;
                    }
                }
            }

            // The Double's text uses '.' for the decimal point, so the field is switched to '.'
            // decimal and ',' grouping for setValue and switched back afterwards.
            swapSymbols();

            Double valorDouble =
                    new Double(valorFinal.toString());
            setValue(valorDouble);

            swapBackSymbols();
        } catch (Exception e) {
            CSIDebug.println("\tocorreu um erro.", 4);
            CSIDebug.println(e, 4);
        }

        CSIDebug.println("#### CSIMoney.setValor(CSIBigDecimal) ##INICIO##", 1);

    }

    /**
     * Anything that is not a CSIBigDecimal, null included, is ignored, so a default once set
     * cannot be cleared through this method.
     */
    public void setValorDefault(Object obj) {

        if (obj instanceof CSIBigDecimal) {
            this.valorDefault = (CSIBigDecimal) obj;
        }
    }

    /**
     * The grouping symbol is set to ' ' first so the later decimal setters are not refused because
     * of the old grouping character. It is set to its real value last, after the decimal symbols,
     * so its clash check runs against the new decimals. Maximum and minimum are made of nines: 11
     * before and 2 after gives 99999999999.99 and -99999999999.99.
     */
    private void setValoresInternacionais(InternacionalizacaoNumero im) {

        setGroupingSymbol(' ');
        String tmpStr = StringUtil.copia("9", im.getDigitsBeforeDP());
        if (im.getDigitsAfterDP() > 0) {
            tmpStr = tmpStr + "." + StringUtil.copia("9", im.getDigitsAfterDP());
        }
        setMaxValue(Double.valueOf(tmpStr));
        setMinValue(-Double.valueOf(tmpStr));

        // setDigitsBeforeDP and setDigitsAfterDP do their own symbol swap; here they save and
        // restore the temporary ' ' grouping symbol.
        setDigitsBeforeDP(im.getDigitsBeforeDP());
        setDigitsAfterDP(im.getDigitsAfterDP());

        setPositivePrefix(im.getPositivePrefix());
        setDecimalDisplay(im.getDecimaDisplay());
        setDecimalInput(im.getDecimaInput());
        setPositiveSuffix(im.getPositiveSufix());
        setGroupingSize(im.getGroupingSize());
        setGroupingSymbol(im.getGroupingSymbol());
        setNegativePrefix(im.getNegativePrefix());
        setNegativeSuffix(im.getNegativeSufix());
    }

    /**
     * Moves the grouping symbol to ' ' before restoring the decimals; otherwise a saved decimal
     * ',' would be refused while the temporary grouping ',' is in place.
     */
    private void swapBackSymbols() {
        setGroupingSymbol(' ');

        setDecimalInput(mDecimalInput);
        setDecimalDisplay(mDecimalDisplay);
        setGroupingSymbol(mGroupSep);

    }

    /**
     * Saves the current symbols and then sets grouping to ' ' before setting the '.' decimals.
     * With the default '.' grouping, setDecimalInput('.') would otherwise be ignored by its clash
     * check.
     */
    private void swapSymbols() {

        mDecimalInput = getDecimalInput();
        mDecimalDisplay = getDecimalDisplay();
        mGroupSep = getGroupingSymbol();

        setGroupingSymbol(' ');
        setDecimalInput('.');
        setDecimalDisplay(".");
        setGroupingSymbol(',');
    }

    /**
     * Registered by both constructors; its handlers have empty bodies, so focus changes trigger no
     * action here.
     */
    private class InternalFocusListener implements FocusListener {

        InternalFocusListener() {

        }

        public void focusGained(FocusEvent e) {

        }

        public void focusLost(FocusEvent e) {

        }

    }

}
