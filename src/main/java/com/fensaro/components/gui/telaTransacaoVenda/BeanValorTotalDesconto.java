/*
 * Displays running sale totals in a three-row Swing panel: gross item total, discount and net
 * total, each with a caption, a currency-symbol label and a right-aligned value. recalcula adds or
 * subtracts one item's amounts. It parses the current value texts back to numbers through
 * formataTexto, computes gross, discount and net, renders each with numeroToString and writes them
 * back, also handing the net string to the InterfaceBeanValorTotal. The separators, the number
 * mask and that interface must be set through their setters before recalcula or limpa produce
 * output, and internacionaliza reads the currency symbol, so setSimboloMoeda should come first.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNValorTotalDesconto;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;


public class BeanValorTotalDesconto extends JPanel implements InterfaceControleBeansEntrada, InterfaceGenericNNValorTotalDesconto {

	private CSILabel ivjlbValorTotal = null;

	private CSILabel ivjvalorTotal = null;

	private CSIGenericRelacionamentoNNCompleto beanRNN = null;

	/**
	 * Situation code returned by both getSitCadastro and getSitCampoNoCadastro; it starts at 1 and
	 * changes only through setSitCadastro.
	 */
	private int sitCadastro = 1;

	private BeanErrorManagerListener errorManager;

	/**
	 * Receives the formatted net total from recalcula through copiaValor, so it must be set before
	 * that call.
	 */
	private InterfaceBeanValorTotal intBeanValorTotal;

	/**
	 * Locale settings for parsing and formatting; formataTexto and numeroToString read them, and
	 * each stays null until its setter runs.
	 */
	private String separadorDecimal = null, separadorGrupo = null, formatoNumero = null, simboloMoeda = null;

	private CSILabel ivjdesconto = null;

	private CSILabel ivjlbDesconto = null;

	private CSILabel ivjlbPrefixoDesconto = null;

	private CSILabel ivjlbPrefixoItens = null;

	private CSILabel ivjlbTotalItens = null;

	private CSILabel ivjtotalItens = null;

	private CSILabel ivjlbPrefixoTotal = null;

	public BeanValorTotalDesconto() {
		super();
		initialize();
	}

	/**
	 * Disables all nine labels: three captions, three currency prefixes and three values.
	 */
	public void desabilita() {

		getlbPrefixoDesconto().desabilita();
		getlbPrefixoItens().desabilita();
		getlbPrefixoTotal().desabilita();

		getlbDesconto().desabilita();
		getlbTotalItens().desabilita();
		getlbValorTotal().desabilita();
		getvalorTotal().desabilita();
		getdesconto().desabilita();
		gettotalItens().desabilita();

	}


	/**
	 * Turns a displayed amount into the plain form CSIBigDecimal parses. Every character of the
	 * group separator is removed, the first character of the decimal separator becomes '.', and
	 * any further decimal-separator characters are removed. With group "." and decimal ",",
	 * "1.234,50" becomes "1234.50". Both separators must be non-null.
	 */
	private String formataTexto(String texto) {

		String sepGrupo = getSeparadorGrupo();
		String sepDec = getSeparadorDecimal();

		String formatado = texto;

		for (int i = 0; i < sepGrupo.length(); i++) {
			formatado = StringUtil.removeChar(formatado, sepGrupo.charAt(i));
		}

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

	private static void getBuilderData() {

	}

	/**
	 * Lazily builds the discount value label, starting at "0,00"; any Throwable during creation
	 * goes to handleException, whose body is empty.
	 */
	public CSILabel getdesconto() {
		if (ivjdesconto == null) {
			try {
				ivjdesconto = new CSILabel();
				ivjdesconto.setName("desconto");
				ivjdesconto.setText("0,00");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdesconto;
	}

	public String getFormatoNumero() {
		return formatoNumero;
	}

	public InterfaceBeanValorTotal getIntBeanValorTotal() {
		return intBeanValorTotal;
	}

	public CSILabel getlbDesconto() {
		if (ivjlbDesconto == null) {
			try {
				ivjlbDesconto = new CSILabel();
				ivjlbDesconto.setName("lbDesconto");
				ivjlbDesconto.setText("Descontos_:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDesconto;
	}

	/**
	 * Prefix labels show their own name as text until internacionaliza puts the currency symbol in
	 * them.
	 */
	public CSILabel getlbPrefixoDesconto() {
		if (ivjlbPrefixoDesconto == null) {
			try {
				ivjlbPrefixoDesconto = new CSILabel();
				ivjlbPrefixoDesconto.setName("lbPrefixoDesconto");
				ivjlbPrefixoDesconto.setText("lbPrefixoDesconto");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPrefixoDesconto;
	}

	public CSILabel getlbPrefixoItens() {
		if (ivjlbPrefixoItens == null) {
			try {
				ivjlbPrefixoItens = new CSILabel();
				ivjlbPrefixoItens.setName("lbPrefixoItens");
				ivjlbPrefixoItens.setText("lbPrefixoItens");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPrefixoItens;
	}

	public CSILabel getlbPrefixoTotal() {
		if (ivjlbPrefixoTotal == null) {
			try {
				ivjlbPrefixoTotal = new CSILabel();
				ivjlbPrefixoTotal.setName("lbPrefixoTotal");
				ivjlbPrefixoTotal.setText("lbPrefixoTotal");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPrefixoTotal;
	}

	public CSILabel getlbTotalItens() {
		if (ivjlbTotalItens == null) {
			try {
				ivjlbTotalItens = new CSILabel();
				ivjlbTotalItens.setName("lbTotalItens");
				ivjlbTotalItens.setText("Total Itens_:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTotalItens;
	}

	public CSILabel getlbValorTotal() {
		if (ivjlbValorTotal == null) {
			try {
				ivjlbValorTotal = new CSILabel();
				ivjlbValorTotal.setName("lbValorTotal");
				ivjlbValorTotal.setText("lbValorTotal");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValorTotal;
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

	public int getSitCadastro() {

		return sitCadastro;
	}

	/**
	 * Returns the same sitCadastro value as getSitCadastro.
	 */
	public int getSitCampoNoCadastro() {
		return sitCadastro;
	}

	/**
	 * Starts at "0,00", which formataTexto must be able to turn into a number before the first
	 * recalcula.
	 */
	public CSILabel gettotalItens() {
		if (ivjtotalItens == null) {
			try {
				ivjtotalItens = new CSILabel();
				ivjtotalItens.setName("totalItens");
				ivjtotalItens.setText("0,00");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtotalItens;
	}

	public CSILabel getvalorTotal() {
		if (ivjvalorTotal == null) {
			try {
				ivjvalorTotal = new CSILabel();
				ivjvalorTotal.setName("valorTotal");
				ivjvalorTotal.setText("0,00");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvalorTotal;
	}

	/**
	 * Re-enables the same nine labels that desabilita disables.
	 */
	public void habilita() {

		getlbPrefixoDesconto().habilita();
		getlbPrefixoItens().habilita();
		getlbPrefixoTotal().habilita();

		getlbDesconto().habilita();
		getlbTotalItens().habilita();
		getlbValorTotal().habilita();
		getvalorTotal().habilita();
		getdesconto().habilita();
		gettotalItens().habilita();

	}

	private void handleException(Throwable exception) {

	}

	/**
	 * Overrides the Swing focus query so the panel always reports no focus.
	 */
	public boolean hasFocus() {
		return false;
	}

	/**
	 * Lays the labels out on a GridBagLayout. Row 0 holds the items total, row 1 the discount and
	 * row 2 the net total. Column 0 is the caption, column 1 the currency prefix and column 2 the
	 * east-anchored value. The insets leave 6 pixels above rows 1 and 2.
	 */
	private void initialize() {
		try {
			setName("BeanValorTotal");
			setLayout(new GridBagLayout());
			setSize(224, 56);

			GridBagConstraints constraintslbValorTotal = new GridBagConstraints();
			constraintslbValorTotal.gridx = 0;
			constraintslbValorTotal.gridy = 2;
			constraintslbValorTotal.anchor = GridBagConstraints.WEST;
			constraintslbValorTotal.insets = new Insets(6, 2, 2, 12);
			add(getlbValorTotal(), constraintslbValorTotal);

			GridBagConstraints constraintsvalorTotal = new GridBagConstraints();
			constraintsvalorTotal.gridx = 2;
			constraintsvalorTotal.gridy = 2;
			constraintsvalorTotal.anchor = GridBagConstraints.EAST;
			constraintsvalorTotal.insets = new Insets(6, 0, 0, 0);
			add(getvalorTotal(), constraintsvalorTotal);

			GridBagConstraints constraintslbPrefixoTotal = new GridBagConstraints();
			constraintslbPrefixoTotal.gridx = 1;
			constraintslbPrefixoTotal.gridy = 2;
			constraintslbPrefixoTotal.anchor = GridBagConstraints.WEST;
			constraintslbPrefixoTotal.insets = new Insets(6, 0, 2, 6);
			add(getlbPrefixoTotal(), constraintslbPrefixoTotal);

			GridBagConstraints constraintslbTotalItens = new GridBagConstraints();
			constraintslbTotalItens.gridx = 0;
			constraintslbTotalItens.gridy = 0;
			constraintslbTotalItens.anchor = GridBagConstraints.WEST;
			constraintslbTotalItens.insets = new Insets(0, 2, 0, 12);
			add(getlbTotalItens(), constraintslbTotalItens);

			GridBagConstraints constraintslbPrefixoItens = new GridBagConstraints();
			constraintslbPrefixoItens.gridx = 1;
			constraintslbPrefixoItens.gridy = 0;
			constraintslbPrefixoItens.anchor = GridBagConstraints.WEST;
			constraintslbPrefixoItens.insets = new Insets(0, 0, 0, 6);
			add(getlbPrefixoItens(), constraintslbPrefixoItens);

			GridBagConstraints constraintstotalItens = new GridBagConstraints();
			constraintstotalItens.gridx = 2;
			constraintstotalItens.gridy = 0;
			constraintstotalItens.anchor = GridBagConstraints.EAST;
			add(gettotalItens(), constraintstotalItens);

			GridBagConstraints constraintslbDesconto = new GridBagConstraints();
			constraintslbDesconto.gridx = 0;
			constraintslbDesconto.gridy = 1;
			constraintslbDesconto.anchor = GridBagConstraints.WEST;
			constraintslbDesconto.insets = new Insets(6, 2, 0, 12);
			add(getlbDesconto(), constraintslbDesconto);

			GridBagConstraints constraintslbPrefixoDesconto = new GridBagConstraints();
			constraintslbPrefixoDesconto.gridx = 1;
			constraintslbPrefixoDesconto.gridy = 1;
			constraintslbPrefixoDesconto.anchor = GridBagConstraints.WEST;
			constraintslbPrefixoDesconto.insets = new Insets(6, 0, 0, 6);
			add(getlbPrefixoDesconto(), constraintslbPrefixoDesconto);

			GridBagConstraints constraintsdesconto = new GridBagConstraints();
			constraintsdesconto.gridx = 2;
			constraintsdesconto.gridy = 1;
			constraintsdesconto.anchor = GridBagConstraints.EAST;
			constraintsdesconto.insets = new Insets(6, 0, 0, 0);
			add(getdesconto(), constraintsdesconto);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Sets the three captions from the arguments and copies the current currency symbol into all
	 * three prefix labels, so the symbol shows only if setSimboloMoeda ran first.
	 */
	public void internacionaliza(String labelValor, String labelItens, String labelDesconto) {

		getlbValorTotal().setText(labelValor);
		getlbTotalItens().setText(labelItens);
		getlbDesconto().setText(labelDesconto);

		getlbPrefixoDesconto().setText(getSimboloMoeda());
		getlbPrefixoItens().setText(getSimboloMoeda());
		getlbPrefixoTotal().setText(getSimboloMoeda());

	}

	/**
	 * Resets the three values to zero formatted with the mask; with no mask set the labels keep
	 * their current text, since numeroToString needs a non-null mask.
	 */
	public void limpa() {
		if (getFormatoNumero() != null) {
			getvalorTotal().setText(numeroToString(CSIBigDecimal.getZero()));
			getdesconto().setText(numeroToString(CSIBigDecimal.getZero()));
			gettotalItens().setText(numeroToString(CSIBigDecimal.getZero()));
		}
	}

	public static void main(java.lang.String[] args) {

	}

	// Formats the value using the number mask: '9' is a mandatory digit, 'Z' an optional one,
	// ',' marks the decimal separator and '.' the group separator.
	private String numeroToString(CSIBigDecimal valor) {

		// The mask splits into prefix, digit area (meio) and suffix at the outermost '9' or 'Z'; a
		// 'Z' at either end turns on zero trimming on that side.
		boolean mascaraTemSeparadorDecimal = false;
		boolean mascaraTemSeparadorDeGrupo = false;
		String padraoNumero = getFormatoNumero();

		int nDigitosOpcionaisEsquerda = 0;
		int nDigitosOpcionaisDireita = 0;
		int nMascaraDecimais = 0;
		int comecoNumero = 0;
		int fimNumero = padraoNumero.length() - 1;
		boolean cortaZerosAEsquerda = false;
		boolean cortaZerosADireita = false;

		// The digit area starts at the earlier of the first '9' and the first 'Z', and left
		// trimming applies only when that first placeholder is 'Z'. For "$ ZZ9,99" the first 'Z'
		// is at 2, so the prefix is "$ " and meio is "ZZ9,99".
		int posDigObrigatorio = padraoNumero.indexOf('9');
		int posDigOpcional = padraoNumero.indexOf('Z');

		if (posDigOpcional == -1) {
			comecoNumero = posDigObrigatorio;

		} else if (posDigObrigatorio == -1) {

			comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;

		} else if (posDigObrigatorio < posDigOpcional) {

			comecoNumero = posDigObrigatorio;

		} else {

			comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;

		}

		// The digit area ends at the later of the last '9' and the last 'Z', and right trimming
		// applies only when that last placeholder is 'Z'.
		posDigObrigatorio = padraoNumero.lastIndexOf('9');
		posDigOpcional = padraoNumero.lastIndexOf('Z');
		if (posDigOpcional == -1) {
			fimNumero = posDigObrigatorio;

		} else if (posDigObrigatorio == -1) {
			fimNumero = posDigOpcional;
			cortaZerosADireita = true;

		} else if (posDigOpcional > posDigObrigatorio) {

			fimNumero = posDigOpcional;
			cortaZerosADireita = true;

		} else {
			fimNumero = posDigObrigatorio;

		}

		String prefixo;
		if (comecoNumero == 0) {
			prefixo = "";

		} else {

			prefixo = padraoNumero.substring(0, comecoNumero);

		}

		String sufixo;
		if (fimNumero == (padraoNumero.length() - 1)) {
			sufixo = "";

		} else {
			sufixo = padraoNumero.substring(fimNumero + 1);

		}

		String meio = padraoNumero.substring(comecoNumero, fimNumero + 1);

		// After the ',' every character counts as a decimal place and each 'Z' there as an
		// optional decimal. Before it, each 'Z' and each '.' counts toward left trimming, and a
		// '.' also turns grouping on. "ZZZ.ZZ9,99" gives 2 decimals, 6 left-trim slots and
		// grouping with a decimal separator.
		for (int i = 0; i < meio.length(); i++) {

			if (meio.charAt(i) == ',') {

				mascaraTemSeparadorDecimal = true;

			} else if (mascaraTemSeparadorDecimal) {

				nMascaraDecimais++;

				if (meio.charAt(i) == 'Z') {

					nDigitosOpcionaisDireita++;
				}

			} else if (meio.charAt(i) == 'Z') {

				nDigitosOpcionaisEsquerda++;

			} else if (meio.charAt(i) == '.') {

				mascaraTemSeparadorDeGrupo = true;

				nDigitosOpcionaisEsquerda++;
			}

		}

		String numero = "";

		// Passes "" for any separator the mask lacks, along with the decimal count and the width
		// of the digit area.
		if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo) {

			numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getSeparadorDecimal(), getSeparadorGrupo(), 2);

		} else if (mascaraTemSeparadorDecimal) {

			numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getSeparadorDecimal(), "", 2);

		} else if (mascaraTemSeparadorDeGrupo) {

			numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", getSeparadorGrupo(), 2);

		} else {

			numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", "", 2);
		}

		// Drops trailing '0' characters, at most one per optional decimal, stopping at the first
		// non-zero: mask "9,9Z" turns "1,50" into "1,5".
		if (cortaZerosADireita) {

			int i = 1;

			while (i <= nDigitosOpcionaisDireita) {

				if (numero.charAt(numero.length() - 1) == '0') {

					numero = numero.substring(0, numero.length() - 1);

				} else {

					break;
				}

				i++;
			}

		}

		String sinal = "";
		if (cortaZerosAEsquerda) {

			// A leading minus takes up one of the left-trim slots.
			if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0) {
				nDigitosOpcionaisEsquerda--;
			}

			// Each pass moves a leading '-' into sinal, drops one leading '0' and then one leading
			// group separator, and stops once the text no longer starts with '0'. With 6 slots and
			// "." as group separator, "000.012,34" becomes "12,34" after four passes.
			for (int i = 0; i < nDigitosOpcionaisEsquerda; i++) {

				if (numero.charAt(0) == '-') {
					sinal = "-";
					numero = numero.substring(1);
				}

				if (numero.charAt(0) == '0') {

					numero = numero.substring(1);

				}

				if (numero.charAt(0) == getSeparadorGrupo().charAt(0)) {

					numero = numero.substring(1);

				}

				if (numero.charAt(0) != '0') {

					break;
				}

			}

		}

		// Walks left from the decimal part in steps of 4, three digits plus a separator, and
		// replaces a '0' found at such a position with the group separator. With 2 decimals and an
		// 8-character number the first index checked is 8 - 1 - 2 - 4 = 1, and the walk then ends.
		if (mascaraTemSeparadorDeGrupo) {

			int indicePrimSeparador = 0;
			if (mascaraTemSeparadorDecimal) {

				indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 4;

			} else {

				indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 3;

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

		// A result wider than the digit area is replaced by one '*' per mask position, so a
		// 6-position area shows "******".
		if (meio.length() < numero.length()) {

			StringBuffer numGrande = new StringBuffer();
			for (int i = 0; i < meio.length(); i++) {
				numGrande.append('*');

			}
			numero = numGrande.toString();

		}

		// With left trimming, the sign taken off the number sits right after the prefix.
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

	/**
	 * The running totals exist only as label text, so each call re-reads and parses them; the
	 * displayed form must convert back through formataTexto into something CSIBigDecimal accepts.
	 */
	public void recalcula(CSIBigDecimal quant, CSIBigDecimal preco, CSIBigDecimal descontoUnitario, boolean perc, boolean somar) throws ExcecaoDadoInvalido {


		String texto = getvalorTotal().getText();
		texto = formataTexto(texto);
		CSIBigDecimal valorAtual = new CSIBigDecimal(texto);

		String textoDesconto = getdesconto().getText();
		textoDesconto = formataTexto(textoDesconto);
		CSIBigDecimal descontoAtual = new CSIBigDecimal(textoDesconto);

		String textoItem = gettotalItens().getText();
		textoItem = formataTexto(textoItem);
		CSIBigDecimal itemAtual = new CSIBigDecimal(textoItem);

		CSIDebug.println("Valor atual:" + valorAtual);

		CSIBigDecimal valorCalculado = null;
		CSIBigDecimal descontoCalculado = null;
		CSIBigDecimal itemCalculado = null;


		// Gross amount for the item; this is what the items row accumulates, not a count.
		CSIBigDecimal temp = quant.multiply(preco);
		CSIDebug.println("Multiplicado:" + temp);

		CSIBigDecimal desconto = CSIBigDecimal.getZero();

		// With perc, descontoUnitario is a percentage of the unit price. Quant 3, preco 10.00 and
		// 5 give 5 × 10.00 = 50.00, moved two places to 0.50 per unit and 1.50 in all. Otherwise
		// it is an absolute amount per unit, so 5 gives 15.
		if (perc) {

			CSIBigDecimal descontoTemp = CSIBigDecimal.getUm();

			descontoTemp = descontoUnitario.multiply(preco);
			descontoTemp = descontoTemp.movePointLeft(2);

			desconto = quant.multiply(descontoTemp);
		} else {

			desconto = quant.multiply(descontoUnitario);

		}
		CSIDebug.println("Desconto:" + desconto);

		// Net amount; in the percentage example, 30.00 - 1.50 = 28.50.
		CSIBigDecimal valorFinal = temp.subtract(desconto);
		CSIDebug.println("Com Desconto:" + valorFinal);

		// somar adds the item's net, discount and gross to the three totals; false subtracts the
		// same three amounts.
		if (somar) {
			CSIDebug.println("Vai somar");

			valorCalculado = valorAtual.add(valorFinal);
			descontoCalculado = descontoAtual.add(desconto);
			itemCalculado = itemAtual.add(temp);
		} else {
			CSIDebug.println("Vai subtrair");

			valorCalculado = valorAtual.subtract(valorFinal);
			descontoCalculado = descontoAtual.subtract(desconto);
			itemCalculado = itemAtual.subtract(temp);
		}

		CSIDebug.println("calculado:" + valorCalculado);

		String valorString = numeroToString(valorCalculado);

		CSIDebug.println("valorString:" + valorString);
		// The interface gets the formatted net string before the label itself is updated.
		getIntBeanValorTotal().copiaValor(valorString);
		CSIDebug.println("copiou");
		getvalorTotal().setText(valorString);

		String descontoString = numeroToString(descontoCalculado);
		getdesconto().setText(descontoString);

		String itensString = numeroToString(itemCalculado);
		gettotalItens().setText(itensString);

		CSIDebug.println("FIM");
	}

	public void recalcula(CSIBigDecimal quant, CSIBigDecimal preco, boolean somar) throws ExcecaoDadoInvalido {
	}

	public void setBeanErrorManager(BeanErrorManagerListener manager) {

		errorManager = manager;
	}

	public void setBeanRNN(CSIGenericRelacionamentoNNCompleto bean) {
		beanRNN = bean;
	}

	/**
	 * Mask read by numeroToString; limpa does nothing until it is set.
	 */
	public void setFormatoNumero(String formato) {
		formatoNumero = formato;
	}

	public void setIntBeanValorTotal(InterfaceBeanValorTotal bean) {

		intBeanValorTotal = bean;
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

	public void setSitCadastro(int newSitCadastro) {

		sitCadastro = newSitCadastro;
	}

	public void setValorDefault(Object obj) {

	}
}
