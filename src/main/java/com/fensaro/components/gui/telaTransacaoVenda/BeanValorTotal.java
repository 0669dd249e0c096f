/*
 * Shows a running monetary total as three labels: a caption, a currency symbol and the amount.
 * recalcula reads the amount label back, turns its localized text into a plain decimal, adds or
 * subtracts quantity times price, and renders the result with the number mask. The result goes to
 * the InterfaceBeanValorTotal callback and then into the amount label. The label text is the only
 * stored total, so the mask, both separators and the callback must be set before the first
 * recalculation.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNValorTotal;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class BeanValorTotal extends JPanel implements
        InterfaceGenericNNValorTotal, InterfaceControleBeansEntrada {

    private CSILabel ivjlbValorTotal = null;

    private CSILabel ivjvalorTotal = null;

    private CSIGenericRelacionamentoNNCompleto beanRNN = null;

    private CSILabel ivjlbPrefixo = null;

    /**
     * Returned by both getSitCadastro and getSitCampoNoCadastro and changed only by
     * setSitCadastro; it starts at 1.
     */
    private int sitCadastro = 1;

    private BeanErrorManagerListener errorManager;

    /**
     * Receives every recalculated total through copiaValor; recalcula needs it set.
     */
    private InterfaceBeanValorTotal intBeanValorTotal;

    /**
     * Character strings used both to parse the shown amount (formataTexto) and to format new ones;
     * formataTexto calls length() on both, so they must be non-null before recalcula.
     */
    private String separadorDecimal = null;

    private String separadorGrupo = null;

    /**
     * Mask read by numeroToString: '9' is a required digit, 'Z' an optional one, ',' marks the
     * decimal point and '.' a digit grouping; text before the first digit slot or after the last
     * is copied as-is.
     */
    private String formatoNumero = null;

    private String simboloMoeda = null;

    public BeanValorTotal() {
        super();
        initialize();
    }

    public void desabilita() {
        getlbPrefixo().desabilita();
        getlbValorTotal().desabilita();
        getvalorTotal().desabilita();
    }

    /**
     * Turns displayed text into a string CSIBigDecimal can parse, using the configured separators
     * rather than the mask symbols.
     */
    private String formataTexto(String texto) {
        String sepGrupo = getSeparadorGrupo();
        String sepDec = getSeparadorDecimal();

        String formatado = texto;

        // Group characters are removed before the decimal one is replaced; with group "." and
        // decimal ",", "1.234,50" becomes "1234,50" then "1234.50", whereas the reverse order
        // would strip the new '.' too.
        for (int i = 0; i < sepGrupo.length(); i++) {
            formatado = StringUtil.removeChar(formatado, sepGrupo.charAt(i));
        }

        // Only the first character of the decimal separator becomes '.'; any further characters of
        // a multi-character separator are deleted.
        for (int i = 0; i < sepDec.length(); i++) {
            if (i == 0) {
                formatado = formatado.replace(sepDec.charAt(i), '.');
            } else {
                formatado = StringUtil.removeChar(formatado, sepDec.charAt(i));
            }
        }
        return formatado;

    }

    public boolean getAtivaEnter() {
        return false;
    }

    public CSIGenericRelacionamentoNNCompleto getBeanRNN() {
        return beanRNN;
    }

    public String getFormatoNumero() {
        return formatoNumero;
    }

    public InterfaceBeanValorTotal getIntBeanValorTotal() {
        return intBeanValorTotal;
    }

    /**
     * The label is created on first call and reused afterwards; a failure during creation goes to
     * handleException, whose body is empty, so the field stays null.
     */
    public CSILabel getlbPrefixo() {
        if (this.ivjlbPrefixo == null) {
            try {
                ivjlbPrefixo = new CSILabel();
                ivjlbPrefixo.setName("lbPrefixo");
                ivjlbPrefixo.setText("lbPrefixo");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return this.ivjlbPrefixo;
    }

    public CSILabel getlbValorTotal() {
        if (this.ivjlbValorTotal == null) {
            try {
                ivjlbValorTotal = new CSILabel();
                ivjlbValorTotal.setName("lbValorTotal");
                ivjlbValorTotal.setText("lbValorTotal");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return this.ivjlbValorTotal;
    }

    public String getSeparadorDecimal() {
        return separadorDecimal;
    }

    public String getSeparadorGrupo() {
        return separadorGrupo;
    }

    public String getSimboloMoeda() {
        return simboloMoeda;
    }

   public int getSitCadastro()
   {
      return sitCadastro;
   }
   
   public int getSitCampoNoCadastro()
   {
	   return this.sitCadastro;
   }

    /**
     * Amount label, created with text "0,00"; recalcula parses this text as the current total, so
     * it must match the configured separators.
     */
    public CSILabel getvalorTotal() {
        if (this.ivjvalorTotal == null) {
            try {
                ivjvalorTotal = new CSILabel();
                ivjvalorTotal.setName("valorTotal");
                ivjvalorTotal.setText("0,00");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return this.ivjvalorTotal;
    }

    public void habilita() {
        getlbPrefixo().habilita();
        getlbValorTotal().habilita();
        getvalorTotal().habilita();
    }

    private void handleException(Throwable exception) {
    }

    /**
     * Reports no focus regardless of the real Swing focus state.
     */
    public boolean hasFocus() {
        return false;
    }

    /**
     * The amount is placed in column 2 and the symbol in column 1, so the visual order is caption,
     * symbol, amount even though they are added in a different order.
     */
    private void initialize() {
        try {
            setName("BeanValorTotal");
            setLayout(new GridBagLayout());
            setSize(201, 26);

            GridBagConstraints constraintslbValorTotal = new java.awt.GridBagConstraints();
            constraintslbValorTotal.gridx = 0;
            constraintslbValorTotal.gridy = 0;
            constraintslbValorTotal.anchor = java.awt.GridBagConstraints.WEST;
            constraintslbValorTotal.insets = new java.awt.Insets(2, 2, 2, 12);
            add(getlbValorTotal(), constraintslbValorTotal);

            GridBagConstraints constraintsvalorTotal = new java.awt.GridBagConstraints();
            constraintsvalorTotal.gridx = 2;
            constraintsvalorTotal.gridy = 0;
            constraintsvalorTotal.anchor = java.awt.GridBagConstraints.WEST;
            constraintsvalorTotal.insets = new java.awt.Insets(2, 0, 0, 12);
            add(getvalorTotal(), constraintsvalorTotal);

            GridBagConstraints constraintslbPrefixo = new java.awt.GridBagConstraints();
            constraintslbPrefixo.gridx = 1;
            constraintslbPrefixo.gridy = 0;
            constraintslbPrefixo.insets = new java.awt.Insets(2, 0, 2, 6);
            add(getlbPrefixo(), constraintslbPrefixo);

        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The symbol label takes simboloMoeda as it is at call time, so setSimboloMoeda must run first
     * for the symbol to appear.
     */
    public void internacionaliza(String labelValor) {
        getlbValorTotal().setText(labelValor);
        getlbPrefixo().setText(getSimboloMoeda());
    }

    /**
     * Without a mask numeroToString cannot run, so the label is left unchanged in that case.
     */
    public void limpa() {
        if (getFormatoNumero() != null) {
            getvalorTotal().setText(numeroToString(CSIBigDecimal.getZero()));
        }
    }

    public static void main(String[] args) {
    }

    /**
     * Renders a value through the mask in formatoNumero. Worked example with mask "Z.ZZ9,99": the
     * slice from the first to the last digit slot is the whole mask, leading zeros may be cut
     * because it starts with 'Z', two decimals are counted, and four left positions ('Z', '.',
     * 'Z', 'Z') are marked optional.
     */
    private String numeroToString(CSIBigDecimal valor) {
        boolean mascaraTemSeparadorDecimal = false;
        boolean mascaraTemSeparadorDeGrupo = false;

        String padraoNumero = getFormatoNumero();
        String prefixo, meio, sufixo;

        int nDigitosOpcionaisEsquerda = 0;
        int nDigitosOpcionaisDireita = 0;
        int nMascaraDecimais = 0;
        int comecoNumero = 0;
        int fimNumero = padraoNumero.length() - 1;
        boolean cortaZerosAEsquerda = false;
        boolean cortaZerosADireita = false;
        // The earlier of the first '9' and first 'Z' starts the number; if a 'Z' comes first,
        // leading zeros may be trimmed.
        int posDigObrigatorio = padraoNumero.indexOf('9');
        int posDigOpcional = padraoNumero.indexOf('Z');

        if (posDigOpcional == -1)
            comecoNumero = posDigObrigatorio;
        else {
            if (posDigObrigatorio == -1) {
                comecoNumero = posDigOpcional;
                cortaZerosAEsquerda = true;
            } else {
                if (posDigObrigatorio < posDigOpcional)
                    comecoNumero = posDigObrigatorio;
                else {
                    comecoNumero = posDigOpcional;
                    cortaZerosAEsquerda = true;
                }
            }
        }

        // Likewise the later of the last '9' and last 'Z' ends the number, and a trailing 'Z'
        // allows trimming trailing zeros.
        posDigObrigatorio = padraoNumero.lastIndexOf('9');
        posDigOpcional = padraoNumero.lastIndexOf('Z');

        if (posDigOpcional == -1)
            fimNumero = posDigObrigatorio;
        else {
            if (posDigObrigatorio == -1) {
                fimNumero = posDigOpcional;
                cortaZerosADireita = true;
            } else {
                if (posDigOpcional > posDigObrigatorio) {
                    fimNumero = posDigOpcional;
                    cortaZerosADireita = true;
                } else
                    fimNumero = posDigObrigatorio;
            }
        }

        if (comecoNumero == 0)
            prefixo = "";
        else
            prefixo = padraoNumero.substring(0, comecoNumero);

        if (fimNumero == (padraoNumero.length() - 1))
            sufixo = "";
        else
            sufixo = padraoNumero.substring(fimNumero + 1);

        // The mask's digit slice; its length is the field width handed to the formatter and the
        // limit for the overflow check.
        meio = padraoNumero.substring(comecoNumero, fimNumero + 1);

        // Chars after ',' count as decimals, with 'Z' among them counted as trimmable; before ',',
        // each 'Z' or '.' counts as a removable left position.
        for (int i = 0; i < meio.length(); i++) {
            if (meio.charAt(i) == ',')
                mascaraTemSeparadorDecimal = true;
            else {
                if (mascaraTemSeparadorDecimal) {
                    nMascaraDecimais++;
                    if (meio.charAt(i) == 'Z')
                        nDigitosOpcionaisDireita++;
                } else {
                    if (meio.charAt(i) == 'Z')
                        nDigitosOpcionaisEsquerda++;
                    else if (meio.charAt(i) == '.') {
                        mascaraTemSeparadorDeGrupo = true;
                        nDigitosOpcionaisEsquerda++;
                    }
                }
            }
        }

        String numero = "";

        // Only separators the mask actually uses are passed to the formatter, so a mask without
        // '.' yields no grouping even if separadorGrupo is set.
        if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo) {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio
                    .length(), getSeparadorDecimal(), getSeparadorGrupo(),
                    2);
        } else if (mascaraTemSeparadorDecimal) {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio
                    .length(), getSeparadorDecimal(), "",
                    2);
        } else if (mascaraTemSeparadorDeGrupo) {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio
                    .length(), "", getSeparadorGrupo(), 2);
        } else {
            numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio
                    .length(), "", "", 2);
        }

        // Drops at most one trailing '0' per optional decimal slot, stopping at the first non-zero
        // digit.
        if (cortaZerosADireita) {
            for (int i = 1; i <= nDigitosOpcionaisDireita
                    && numero.charAt(numero.length() - 1) == '0'; i++) {
                numero = numero.substring(0, numero.length() - 1);
            }
        }

        String sinal = "";
        // Leading trimming works on the formatter's output, removing per optional left slot at
        // most one '0' and one group character, and moving a '-' sign into sinal so it ends up
        // before the digits.
        if (cortaZerosAEsquerda) {
            // A minus sign uses up one optional slot, so one fewer zero is trimmed.
            if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0)
                nDigitosOpcionaisEsquerda--;

            for (int i = 0; i < nDigitosOpcionaisEsquerda; i++) {
                if (numero.charAt(0) == '-') {
                    sinal = "-";
                    numero = numero.substring(1);
                }

                if (numero.charAt(0) == '0')
                    numero = numero.substring(1);

                if (numero.charAt(0) == getSeparadorGrupo().charAt(0))
                    numero = numero.substring(1);

                if (numero.charAt(0) != '0')
                    break;
            }
        }

        // Rewrites a '0' at any group position into the separator. The first index is the
        // separator just left of the last three integer digits: "1.234.567,89" has length 12 with
        // 2 decimals, giving 12-1-2-4 = 5, then 1; without a decimal part, "1.234.567" gives 9-1-3
        // = 5.
        if (mascaraTemSeparadorDeGrupo) {
            int indicePrimSeparador = 0;
            if (mascaraTemSeparadorDecimal) {
                indicePrimSeparador = numero.length() - 1 - nMascaraDecimais
                        - 4;
            } else {
                indicePrimSeparador = numero.length() - 1 - nMascaraDecimais
                        - 3;
            }

            for (int i = indicePrimSeparador; i > 0; i -= 4) {
                if (numero.charAt(i) == '0') {
                    StringBuffer sbuffer = new StringBuffer();
                    sbuffer.append(numero.substring(0, i));
                    sbuffer.append(getSeparadorGrupo());
                    sbuffer.append(numero.substring(i + 1));
                    numero = sbuffer.toString();
                }
            }
        }

        // A result wider than the mask slice is shown as that many '*'; mask "ZZ9,99" with 1234.5
        // gives "1234,50", seven characters, so "******".
        if (meio.length() < numero.length()) {
            StringBuffer numGrande = new StringBuffer();
            for (int i = 0; i < meio.length(); i++) {
                numGrande.append('*');
            }
            numero = numGrande.toString();
        }

        // The sign goes between the literal prefix and the digits, so "$ " and -5 yield "$ -5,00"
        // rather than "-$ 5,00".
        StringBuffer buf = new StringBuffer();
        buf.append(prefixo);
        buf.append(sinal);
        buf.append(numero);
        buf.append(sufixo);
        String resultado = buf.toString();

        return resultado;
    }

    public void recalcula() throws ExcecaoDadoInvalido {
    }

    public void recalcula(CSIBigDecimal quant, CSIBigDecimal preco,
            boolean somar) throws ExcecaoDadoInvalido {

        // The running total has no other storage; it is reparsed from the label text each time.
        String texto = getvalorTotal().getText();

        texto = formataTexto(texto);

        CSIBigDecimal valorAtual = new CSIBigDecimal(texto);

        CSIDebug.println("Valor atual:" + valorAtual);

        CSIBigDecimal valorCalculado = null;

        // The line amount is quantity times price; somar chooses whether it is added to or removed
        // from the current total.
        CSIBigDecimal temp = quant.multiply(preco);

        CSIDebug.println("Multiplicado:" + temp);

        if (somar)
            valorCalculado = valorAtual.add(temp);
        else
            valorCalculado = valorAtual.subtract(temp);

        CSIDebug.println("calculado:" + valorCalculado);

        String valorString = numeroToString(valorCalculado);

        CSIDebug.println("valorString:" + valorString);

        // The callback receives the formatted string before the label changes; if it throws, the
        // label keeps the old total.
        getIntBeanValorTotal().copiaValor(valorString);

        CSIDebug.println("copiou");

        getvalorTotal().setText(valorString);

        CSIDebug.println("FIM");
    }


    public void setBeanErrorManager(BeanErrorManagerListener manager) {
        errorManager = manager;
    }

    public void setBeanRNN(CSIGenericRelacionamentoNNCompleto bean) {
        beanRNN = bean;
    }

    /**
     * Only affects totals formatted afterwards; an amount already shown is not reformatted.
     */
    public void setFormatoNumero(String formato) {
        formatoNumero = formato;
    }

    public void setIntBeanValorTotal(InterfaceBeanValorTotal intBean) {
        intBeanValorTotal = intBean;
    }

    public void setSeparadorDecimal(String separador) {
        separadorDecimal = separador;
    }

    public void setSeparadorGrupo(String separador) {
        separadorGrupo = separador;
    }

    public void setSimboloMoeda(String simbolo) {
        simboloMoeda = simbolo;
    }

   public void setSitCadastro(int newSitCadastro)
   {
      sitCadastro = newSitCadastro;
   }
   
    /**
     * No default value is applied; the amount keeps its current text.
     */
    public void setValorDefault(Object valor) {
    }
}
