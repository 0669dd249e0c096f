/*
 * Swing panel that shows a sale's total, the amount paid, the remaining balance and the change as
 * four rows of labels, each row holding a caption, a prefix label and a value. Amounts live only
 * as label text: they are read back through formataTexto, computed with CSIBigDecimal and written
 * out through numeroToString, so the number mask and both separators must be set before any
 * calculation. copiaValor sets the sale total, and the two recalcula methods update the amount
 * paid, either by summing the linked relation bean's table rows or by adding or subtracting one
 * quantity times price; copiaValorTroco sets the change directly. Each of these then recomputes
 * the balance. Working from total and paid alone turns an overpayment into a zero balance plus
 * change, while a given change amount is added to total minus paid.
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

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

public class BeanValorTotalValorPagoSaldoTroco extends JPanel implements InterfaceBeanValorTotal, InterfaceControleBeansEntrada, InterfaceGenericNNValorTotal {
	private CSILabel lbValorTotal = null;
	private CSILabel valorTotal = null;
	private CSIGenericRelacionamentoNNCompleto beanRNN = null;
	/**
	 * Starts at 1 and is returned unchanged by both getSitCadastro and getSitCampoNoCadastro.
	 */
	private int sitCadastro = 1;
	private BeanErrorManagerListener errorManager;
	//Atributos Decorrentes do Layout
	private CSILabel lbTotalPago = null;
	private CSILabel totalPago = null;
	private CSILabel lbPrefixoPago = null;
	private CSILabel lbPrefixoSaldo = null;
	private CSILabel lbPrefixoTotal = null;
	private CSILabel lbSaldo = null;
	private CSILabel saldo = null;
	//MASCARAS
	private String separadorDecimal = null;
	private String separadorGrupo = null;
	/**
	 * Mask read by numeroToString: '9' is a required digit, 'Z' an optional digit, ',' marks the
	 * decimal part and '.' a group position, whatever the separator properties hold; text before
	 * the first digit mark or after the last is kept as literal prefix or suffix.
	 */
	private String formatoNumero = null;
	private String simboloMoeda = null;

	//TROCO
	private CSILabel lbPrefixoTroco = null;
	private CSILabel lbTroco = null;
	private CSILabel troco = null;

	public BeanValorTotalValorPagoSaldoTroco() {
		super();
		initialize();
	}

	/**
	 * Balance from total and paid only. Example: total 100 and paid 120 give -20, so the balance
	 * shows zero and the change shows 20 (-20 times -1); total 100 and paid 30 show balance 70 and
	 * change zero.
	 */
	private void calculaSaldo(CSIBigDecimal venda, CSIBigDecimal pago)
		throws ExcecaoDadoInvalido {
		CSIBigDecimal saldoParcial = venda.subtract(pago);
		String valSaldo = numeroToString(saldoParcial);
		if (saldoParcial.lesser(CSIBigDecimal.getZero())) {
			getsaldo().setText(numeroToString(CSIBigDecimal.getZero()));
			CSIBigDecimal troco = saldoParcial.multiply(new CSIBigDecimal("-1"));
			gettroco().setText(numeroToString(troco));
		} else {
			getsaldo().setText(valSaldo);
			gettroco().setText(numeroToString(CSIBigDecimal.getZero()));
		}
	}

	/**
	 * Balance when the change is already known: total minus paid plus change, e.g. 100 - 120 + 20
	 * = 0. Only the balance label is written, so the change label keeps whatever the caller set,
	 * and a negative result is shown as is.
	 */
	private void calculaSaldo(CSIBigDecimal venda, CSIBigDecimal pago, CSIBigDecimal troco)
		throws ExcecaoDadoInvalido {
		CSIBigDecimal saldoParcial = venda.subtract(pago);
		CSIBigDecimal saldo = saldoParcial.add(troco);
		String valSaldo = numeroToString(saldo);
		getsaldo().setText(valSaldo);

	}

	/**
	 * Parses the new total after normalizing its separators, pairs it with the amount paid
	 * currently shown, and updates balance and change.
	 */
	public void copiaValor(String valorTexto)
		throws ExcecaoDadoInvalido {
		String paramFormat = formataTexto(valorTexto);
		CSIBigDecimal venda = new CSIBigDecimal(paramFormat);
		String pagoFormat = formataTexto(gettotalPago().getText());
		CSIBigDecimal pago = new CSIBigDecimal(pagoFormat);
		calculaSaldo(venda, pago);
		// Set only after the calculation, so if calculaSaldo throws, the displayed total keeps its
		// previous value; the text is stored as passed in, not reformatted through the mask.
		getvalorTotal().setText(valorTexto);

	}

	/**
	 * Metodo copiaValorTroco
	 * @param valorTroco
	 */
	public void copiaValorTroco(CSIBigDecimal valorTroco) {
		// The change label is written first, so the three-argument calculaSaldo sees the new
		// change while the total and paid values still come from their labels.
		String trocoMostrado = numeroToString(valorTroco);
		gettroco().setText(trocoMostrado);
		String venda = formataTexto(getvalorTotal().getText());
		String pago = formataTexto(gettotalPago().getText());
		// An ExcecaoDadoInvalido here is swallowed, leaving the balance label at its old value
		// even though the change label has already been updated.
		try {
			calculaSaldo(new CSIBigDecimal(venda), new CSIBigDecimal(pago), valorTroco);
		} catch (ExcecaoDadoInvalido ex) {
		};

	}

	/**
	 * desabilita
	 */
	public void desabilita() {

		// Disables all twelve labels; habilita re-enables the same set.
		getlbPrefixoPago().desabilita();
		getlbPrefixoSaldo().desabilita();
		getlbPrefixoTotal().desabilita();
		getlbValorTotal().desabilita();
		getvalorTotal().desabilita();
		getlbSaldo().desabilita();
		getsaldo().desabilita();
		getlbTotalPago().desabilita();
		gettotalPago().desabilita();
		getlbTroco().desabilita();
		getlbPrefixoTroco().desabilita();
		gettroco().desabilita();
	}

	/**
	 * Turns displayed text into a plain decimal string: every character of the group separator is
	 * removed, then the first character of the decimal separator becomes '.'. Example with group
	 * "." and decimal ",": "1.234,56" becomes "1234,56" and then "1234.56".
	 */
	public String formataTexto(String texto) {

		String formatado = "";

		String sepGrupo = getSeparadorGrupo();
		String sepDec = getSeparadorDecimal();

		formatado = texto;

		for (int i = 0; i < sepGrupo.length(); i++) {

			formatado = StringUtil.removeChar(formatado, sepGrupo.charAt(i));

		}

		for (int i = 0; i < sepDec.length(); i++) {
			// Only the first decimal-separator character becomes the point; any further characters
			// of a multi-character separator are removed, so the result has at most the one '.'
			// produced from it.
			if (i == 0)
				formatado = formatado.replace(sepDec.charAt(i), '.');
			else
				formatado = StringUtil.removeChar(formatado, sepDec.charAt(i));
		}

		return formatado;
	}
	

	
	/**
	 * Return the enter property value.
	 * @return boolean
	 */
	public boolean getAtivaEnter() {
		// Always false.
		return false;
	}
	/**
	 * Return the BeanRNN property value.
	 * @return CSIGenericRelacionamentoNNCompleto
	 */
	public CSIGenericRelacionamentoNNCompleto getBeanRNN() {
		return beanRNN;
	}

	private static void getBuilderData() {
	}

	/**
	 * getFormatoNumero.
	 */
	public String getFormatoNumero() {
		return formatoNumero;
	}

	/**
	 * getlbPrefixoPago.
	 */
	public CSILabel getlbPrefixoPago() {
		// Every label getter follows this pattern: the label is created on first call and cached
		// in its field, named and given its own name as placeholder text. A Throwable during
		// creation goes to handleException, which does nothing, so the field may still be returned
		// null.
		if (lbPrefixoPago == null) {
			try {
				lbPrefixoPago = new CSILabel();
				lbPrefixoPago.setName("lbPrefixoPago");
				lbPrefixoPago.setText("lbPrefixoPago");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return lbPrefixoPago;
	}

	/**
	 * getlbPrefixoSaldo.
	 */
	public CSILabel getlbPrefixoSaldo() {
		if (lbPrefixoSaldo == null) {
			try {
				lbPrefixoSaldo = new CSILabel();
				lbPrefixoSaldo.setName("lbPrefixoSaldo");
				lbPrefixoSaldo.setText("lbPrefixoSaldo");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return lbPrefixoSaldo;
	}

	/**
	 * getlbPrefixoTotal.
	 */
	public CSILabel getlbPrefixoTotal() {
		if (lbPrefixoTotal == null) {
			try {
				lbPrefixoTotal = new CSILabel();
				lbPrefixoTotal.setName("lbPrefixoTotal");
				lbPrefixoTotal.setText("lbPrefixoTotal");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return lbPrefixoTotal;
	}
	
		/**
	 * getlbPrefixoTroco.
	 */
	public CSILabel getlbPrefixoTroco() {
		if (lbPrefixoTroco == null) {
			try {
				lbPrefixoTroco = new CSILabel();
				lbPrefixoTroco.setName("lbPrefixoTroco");
				lbPrefixoTroco.setText("lbPrefixoTroco");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return lbPrefixoTroco;
	}


	/**
	 * getlbSaldo.
	 */
	public CSILabel getlbSaldo() {
		if (lbSaldo == null) {
			try {
				lbSaldo = new CSILabel();
				lbSaldo.setName("lbSaldo");
				lbSaldo.setText("lbSaldo");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return lbSaldo;
	}

	/**
	 * getlbTotalPago.
	 */
	public CSILabel getlbTotalPago() {
		if (lbTotalPago == null) {
			try {
				lbTotalPago = new CSILabel();
				lbTotalPago.setName("lbTotalPago");
				lbTotalPago.setText("lbTotalPago");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return lbTotalPago;
	}

	/**
	 * getlbTroco.
	 */
	public CSILabel getlbTroco() {
		if (lbTroco == null) {
			try {
				lbTroco = new CSILabel();
				lbTroco.setName("lbTroco");
				lbTroco.setText("lbTroco");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return lbTroco;
	}

	/**
	 * getlbValorTotal.
	 */
	public CSILabel getlbValorTotal() {
		if (lbValorTotal == null) {
			try {
				lbValorTotal = new CSILabel();
				lbValorTotal.setName("lbValorTotal");
				lbValorTotal.setText("lbValorTotal");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return lbValorTotal;
	}

	/**
	 * getsaldo.
	 */
	public CSILabel getsaldo() {
		// The value labels start with the literal "0,00" rather than mask-formatted text; limpa
		// replaces it with the formatted zero once a mask is set.
		if (saldo == null) {
			try {
				saldo = new CSILabel();
				saldo.setName("saldo");
				saldo.setText("0,00");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return saldo;
	}

	/**
	 * Return the SeparadorDecimal property value.
	 * @return String
	 */
	public String getSeparadorDecimal() {
		return separadorDecimal;
	}

	/**
	 * Return the SeparadorGrupo property value.
	 * @return String
	 */
	public String getSeparadorGrupo() {
		return separadorGrupo;
	}

	/**
	 * Return the SimboloMoeda property value.
	 * @return String
	 */
	public String getSimboloMoeda() {
		return simboloMoeda;
	}

	/**
	 * getSitCadastro.
	 * @return int sitCadastro
	 */
	public int getSitCadastro() {
		return sitCadastro;
	}

	/**
	 * getSitCampoNoCadastro.
	 * @return int sitCadastro
	 */
	public int getSitCampoNoCadastro() {
		// Returns the same field as getSitCadastro.
		return sitCadastro;
	}

	/**
	 * gettotalPago.
	 */
	public CSILabel gettotalPago() {
		if (totalPago == null) {
			try {
				totalPago = new CSILabel();
				totalPago.setName("totalPago");
				totalPago.setText("0,00");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return totalPago;
	}

		/**
	 * gettroco.
	 */
	public CSILabel gettroco() {
		if (troco == null) {
			try {
				troco = new CSILabel();
				troco.setName("troco");
				troco.setText("0,00");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return troco;
	}

	/**
	 * getvalorTotal.
	 */
	public CSILabel getvalorTotal() {
		if (valorTotal == null) {
			try {
				valorTotal = new CSILabel();
				valorTotal.setName("valorTotal");
				valorTotal.setText("0,00");

			} catch (java.lang.Throwable excecao) {
				handleException(excecao);
			}
		}
		return valorTotal;
	}

	/**
	 * habilita
	 */
	public void habilita() {

		getlbPrefixoPago().habilita();
		getlbPrefixoSaldo().habilita();
		getlbPrefixoTotal().habilita();
		getlbValorTotal().habilita();
		getvalorTotal().habilita();
		getlbSaldo().habilita();
		getsaldo().habilita();
		getlbTotalPago().habilita();
		gettotalPago().habilita();
		getlbTroco().habilita();
		getlbPrefixoTroco().habilita();
		gettroco().habilita();
	}

	/**
	 * handleException
	 * @param exception
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * hasFocus
	 */
	public boolean hasFocus() {
		// Overrides the JComponent method and always reports no focus, whatever the child labels
		// hold.
		return false;
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			// The panel is fixed at 197 by 82 pixels (preferred, minimum, maximum and current
			// size) and laid out as a grid of three columns (caption, prefix, value) and four rows
			// (total, paid, balance, change).
			setName("BeanValorTotal");
			setPreferredSize(new Dimension(197, 82));
			setLayout(new GridBagLayout());
			setSize(197, 82);
			setMaximumSize(new Dimension(197, 82));
			setMinimumSize(new Dimension(197, 82));

			GridBagConstraints constraintslbValorTotal = new GridBagConstraints();
			constraintslbValorTotal.gridx = 0;
			constraintslbValorTotal.gridy = 0;
			constraintslbValorTotal.anchor = GridBagConstraints.WEST;
			constraintslbValorTotal.insets = new Insets(0, 0, 0, 12);
			// Row 0 is added as caption, value, prefix; each cell's position comes from its gridx,
			// not from the order of the add calls.
			add(getlbValorTotal(), constraintslbValorTotal);

			GridBagConstraints constraintsvalorTotal = new GridBagConstraints();
			constraintsvalorTotal.gridx = 2;
			constraintsvalorTotal.gridy = 0;
			constraintsvalorTotal.anchor = GridBagConstraints.WEST;
			add(getvalorTotal(), constraintsvalorTotal);

			GridBagConstraints constraintslbPrefixoTotal = new GridBagConstraints();
			constraintslbPrefixoTotal.gridx = 1;
			constraintslbPrefixoTotal.gridy = 0;
			constraintslbPrefixoTotal.anchor = GridBagConstraints.WEST;
			constraintslbPrefixoTotal.insets = new Insets(0, 0, 0, 6);
			add(getlbPrefixoTotal(), constraintslbPrefixoTotal);

			GridBagConstraints constraintslbTotalPago = new GridBagConstraints();
			constraintslbTotalPago.gridx = 0;
			constraintslbTotalPago.gridy = 1;
			constraintslbTotalPago.anchor = GridBagConstraints.WEST;
			// Rows 1 to 3 get a top inset of 6; captions keep 12 pixels and prefixes 6 pixels to
			// their right, matching row 0.
			constraintslbTotalPago.insets = new Insets(6, 0, 0, 12);
			add(getlbTotalPago(), constraintslbTotalPago);

			GridBagConstraints constraintslbPrefixoPago = new GridBagConstraints();
			constraintslbPrefixoPago.gridx = 1;
			constraintslbPrefixoPago.gridy = 1;
			constraintslbPrefixoPago.anchor = GridBagConstraints.WEST;
			constraintslbPrefixoPago.insets = new Insets(6, 0, 0, 6);
			add(getlbPrefixoPago(), constraintslbPrefixoPago);

			GridBagConstraints constraintstotalPago = new GridBagConstraints();
			constraintstotalPago.gridx = 2;
			constraintstotalPago.gridy = 1;
			constraintstotalPago.anchor = GridBagConstraints.WEST;
			constraintstotalPago.insets = new Insets(6, 0, 0, 0);
			add(gettotalPago(), constraintstotalPago);

			GridBagConstraints constraintslbSaldo = new GridBagConstraints();
			constraintslbSaldo.gridx = 0;
			constraintslbSaldo.gridy = 2;
			constraintslbSaldo.anchor = GridBagConstraints.WEST;
			constraintslbSaldo.insets = new Insets(6, 0, 0, 12);
			add(getlbSaldo(), constraintslbSaldo);

			GridBagConstraints constraintslbPrefixoSaldo = new GridBagConstraints();
			constraintslbPrefixoSaldo.gridx = 1;
			constraintslbPrefixoSaldo.gridy = 2;
			constraintslbPrefixoSaldo.anchor = GridBagConstraints.WEST;
			constraintslbPrefixoSaldo.insets = new Insets(6, 0, 0, 6);
			add(getlbPrefixoSaldo(), constraintslbPrefixoSaldo);

			GridBagConstraints constraintssaldo = new GridBagConstraints();
			constraintssaldo.gridx = 2;
			constraintssaldo.gridy = 2;
			constraintssaldo.anchor = GridBagConstraints.WEST;
			constraintssaldo.insets = new Insets(6, 0, 0, 0);
			add(getsaldo(), constraintssaldo);
			//TROCO
			GridBagConstraints constraintslbTroco = new GridBagConstraints();
			constraintslbTroco.gridx = 0;
			constraintslbTroco.gridy = 3;
			constraintslbTroco.anchor = GridBagConstraints.WEST;
			constraintslbTroco.insets = new Insets(6, 0, 0, 12);
			add(getlbTroco(), constraintslbTroco);

			GridBagConstraints constraintslbPrefixoTroco = new GridBagConstraints();
			constraintslbPrefixoTroco.gridx = 1;
			constraintslbPrefixoTroco.gridy = 3;
			constraintslbPrefixoTroco.anchor = GridBagConstraints.WEST;
			constraintslbPrefixoTroco.insets = new Insets(6, 0, 0, 6);
			add(getlbPrefixoTroco(), constraintslbPrefixoTroco);

			GridBagConstraints constraintstroco = new GridBagConstraints();
			constraintstroco.gridx = 2;
			constraintstroco.gridy = 3;
			constraintstroco.anchor = GridBagConstraints.WEST;
			constraintstroco.insets = new Insets(6, 0, 0, 0);
			add(gettroco(), constraintstroco);

		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}

	public void limpa() {
		// Skipped entirely while no mask is set, because numeroToString reads the mask's length.
		if (getFormatoNumero() != null) {
			String val = numeroToString(CSIBigDecimal.getZero());

			getvalorTotal().setText(val);
			getsaldo().setText(val);
			gettotalPago().setText(val);
			gettroco().setText(val);
			
		}
	}

	public static void main(String[] args) {
	}

	/**
	 * Metodo numeroToString.
	 * @param valor
	 * @return
	 */
	private String numeroToString(CSIBigDecimal valor) {

		// Formats a value through the mask in formatoNumero, which must contain at least one '9'
		// or 'Z'. The digit part of the mask is found, a raw string is built by
		// StringUtil.numeroToString, and then optional leading and trailing zeros are trimmed,
		// group positions are filled in and any overflow is masked before the prefix and suffix
		// are reattached.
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

		//faz uma varredura em busca da mascara
		int posDigObrigatorio = padraoNumero.indexOf('9');
		// The number starts at whichever digit mark comes first; if that is a 'Z', leading zeros
		// may be trimmed.
		int posDigOpcional = padraoNumero.indexOf('Z');

		//começo da substring com mascara de formatação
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

		// Symmetrically, the number ends at the last digit mark, and trailing zeros may be trimmed
		// only when that last mark is a 'Z'.
		posDigObrigatorio = padraoNumero.lastIndexOf('9');
		posDigOpcional = padraoNumero.lastIndexOf('Z');
		//fim da substring com mascara de formatação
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
		String sufixo;
		// Example mask "R$ ZZ.ZZ9,99": the first mark is the 'Z' at index 3 and the last the '9'
		// at index 11, so the prefix is "R$ ", the suffix is empty and leading-zero trimming is
		// on.
		if (comecoNumero == 0) {
			prefixo = "";
		} else {
			prefixo = padraoNumero.substring(0, comecoNumero);
		}

		if (fimNumero == padraoNumero.length() - 1) {
			sufixo = "";
		} else {
			sufixo = padraoNumero.substring(fimNumero + 1);
		}

		// In the example, meio is "ZZ.ZZ9,99", nine characters, which is also the width passed on
		// and the limit for the overflow check.
		String meio = padraoNumero.substring(comecoNumero, fimNumero + 1);

		for (int i = 0; i < meio.length(); i++) {
			// Counting for the example: before the ',' the four 'Z's and the '.' give five
			// optional left positions; after it, each character (two '9's) counts as a decimal, so
			// nMascaraDecimais is 2 and no optional right digits exist.
			if (meio.charAt(i) == ',') {
				mascaraTemSeparadorDecimal = true;
			} else if (mascaraTemSeparadorDecimal) {
				nMascaraDecimais++;

				if (meio.charAt(i) == 'Z') {
					nDigitosOpcionaisDireita++;
				}
			} else { //parte antes da virgula
				if (meio.charAt(i) == 'Z') {
					nDigitosOpcionaisEsquerda++;
				} else if (meio.charAt(i) == '.') {
					mascaraTemSeparadorDeGrupo = true;
					// A group position counts as an optional left position so the trimming loop
					// below can also strip a leading separator.
					nDigitosOpcionaisEsquerda++;
				}
			}
		}
		String numero = "";
		// The separators passed on depend on what the mask contains; an absent feature is passed
		// as an empty string. The example mask has both, so this branch is taken.
		if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo) {
			numero =
				StringUtil.numeroToString(
					valor,
					nMascaraDecimais,
					meio.length(),
					getSeparadorDecimal(),
					getSeparadorGrupo(),
					2);
		} else if (mascaraTemSeparadorDecimal) {
			numero =
				StringUtil.numeroToString(
					valor,
					nMascaraDecimais,
					meio.length(),
					getSeparadorDecimal(),
					"",
					2);
		} else if (mascaraTemSeparadorDeGrupo) {
			numero =
				StringUtil.numeroToString(
					valor,
					nMascaraDecimais,
					meio.length(),
					"",
					getSeparadorGrupo(),
					2);
		} else {
			numero =
				StringUtil.numeroToString(
					valor,
					nMascaraDecimais,
					meio.length(),
					"",
					"",
					2);
		}

		// Removes at most one trailing '0' per optional decimal position, stopping at the first
		// non-zero character.
		if (cortaZerosADireita) {
			int i = 1;
			while (i <= nDigitosOpcionaisDireita
				&& numero.charAt(numero.length() - 1) == '0') {
				numero = numero.substring(0, numero.length() - 1);
				i++;
			}
		}

		String sinal = "";
		if (cortaZerosAEsquerda) {
			// A leading minus sign uses up one optional position, so one fewer zero can be
			// trimmed.
			if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0) {
				nDigitosOpcionaisEsquerda--;
			}

			// Each pass moves a leading '-' into sinal, drops one leading '0' and then one leading
			// group separator, and stops as soon as the next character is not '0'.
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

		//nas posicoes de separador de grupo, troca o zero pelo separador
		if (mascaraTemSeparadorDeGrupo) {
			// Index of the first group position counted from the right. Example: a ten-character
			// string with two decimals starts at 9 - 2 - 4 = 3; the extra 1 when decimals exist
			// skips the decimal separator.
			int indicePrimSeparador = 0;
			if (mascaraTemSeparadorDecimal) {
				indicePrimSeparador =
					(numero.length() - 1) - (nMascaraDecimais) - 4;
			} else {
				indicePrimSeparador = (numero.length() - 1) - nMascaraDecimais - 3;
			}

			// Steps of 4 cover three digits plus one separator; a '0' found at such a position is
			// replaced by the group separator, and index 0 is never examined.
			for (int i = indicePrimSeparador; i > 0; i = i - 4) {
				if (numero.charAt(i) == '0') {
					StringBuffer sbuffer = new StringBuffer();
					sbuffer.append(numero.substring(0, i));
					sbuffer.append(getSeparadorGrupo());
					sbuffer.append(numero.substring(i + 1));
					numero = sbuffer.toString();
				}
			}
		}

		//valor maior que a mascara: mostra asteriscos
		if (meio.length() < numero.length()) {
			StringBuffer numGrande = new StringBuffer();
			for (int i = 0; i < meio.length(); i++) {
				numGrande.append('*');
			}
			numero = numGrande.toString();
		}

		// sinal is filled only on the leading-zero trimming path; otherwise any minus sign is
		// still inside numero.
		StringBuffer buf = new StringBuffer();
		buf.append(prefixo);
		buf.append(sinal);
		buf.append(numero);
		buf.append(sufixo);

		String resultado = buf.toString();

		return resultado;
	}

	public void recalcula() throws ExcecaoDadoInvalido {

		String totalPago = null;
		
		// Recomputes the amount paid from the relation bean's table, so setBeanRNN must be called
		// first. Each element is expected to be a Vector; an empty table gives a paid amount of
		// zero.
		Vector vetor = getBeanRNN().getDadosTabela();
		
		Vector linha = null;
		


		CSIBigDecimal pago = CSIBigDecimal.getZero();
		
		//pode não ter o total pago na tabela
		
		if (vetor.size() > 0){

			for (int i = 0; i < vetor.size(); i++) {
				
				CSIDebug.println("BeanValorTotal: elemento i do vetor (linha):"+vetor.elementAt(i));
				
				linha = (Vector) vetor.elementAt(i);
				
				// A row with more than one element supplies its paid amount as the String in
				// element 0. A shorter row re-adds the paid amount currently displayed, which is
				// still the value from before this call because the label is written only after
				// the loop.
				if (linha.size() > 1){
					CSIDebug.println("BeanValorTotal: elemento 0 da linha do vetor:"+linha.elementAt(0));
					totalPago = (String) linha.elementAt(0);
				}
				else{
					totalPago = gettotalPago().getText();
				}
				
				// Each amount is normalized before parsing, so row values must use the same
				// separators as the display.
				totalPago = formataTexto(totalPago);
	
				CSIBigDecimal valorAtual = new CSIBigDecimal(totalPago);
	
				pago = pago.add(valorAtual);
				
			}	
		}
		
		// Formatted before the label is written; the total and change are read from their labels
		// next.
		String valorPago = numeroToString(pago);

		String valorVenda = getvalorTotal().getText();

		valorVenda = formataTexto(valorVenda);

		CSIBigDecimal venda = new CSIBigDecimal(valorVenda);
		
		String valorTroco = gettroco().getText();

		valorTroco = formataTexto(valorTroco);
		
		CSIBigDecimal troco = new CSIBigDecimal(valorTroco);

		// Written only after the total and change have been read, so those reads cannot see this
		// update.
		gettotalPago().setText(valorPago);

		// Uses the three-argument form: balance = total - paid + displayed change, and the change
		// label is not touched.
		calculaSaldo(venda, pago, troco);

	}

	public void recalcula(CSIBigDecimal quant, CSIBigDecimal preco, boolean somar)
		throws ExcecaoDadoInvalido {

		// Adjusts the displayed paid amount by quantity times price. Example: paid 10, quantity 2,
		// price 5 with somar true gives 20; with somar false, 0.
		String totalPago = gettotalPago().getText();

		totalPago = formataTexto(totalPago);

		CSIBigDecimal valorAtual = new CSIBigDecimal(totalPago);

		CSIBigDecimal pago = null;

		CSIBigDecimal temp = quant.multiply(preco);

		if (somar) {
			pago = valorAtual.add(temp);
		} else {
			pago = valorAtual.subtract(temp);
		}

		String valorPago = numeroToString(pago);

		String valorVenda = getvalorTotal().getText();

		valorVenda = formataTexto(valorVenda);

		CSIBigDecimal venda = new CSIBigDecimal(valorVenda);

		gettotalPago().setText(valorPago);

		// Uses the two-argument form, so the change label is recomputed too: a total of 15 with 20
		// paid shows balance zero and change 5.
		calculaSaldo(venda, pago);

	}

	/**
	 * Set the beanErrorManager.
	 * @param newErrorManager
	 */
	public void setBeanErrorManager(BeanErrorManagerListener newErrorManager) {
		errorManager = newErrorManager;
	}

	/**
	 * Set the BeanRNN property value.
	 * @param newBeanRNN The new value for the property.
	 */
	public void setBeanRNN(CSIGenericRelacionamentoNNCompleto newBeanRNN) {
		// Must be set before the no-argument recalcula, which reads its table data.
		beanRNN = newBeanRNN;
	}

	/**
	 * setFormatoNumero.
	 * @param string
	 */

	public void setFormatoNumero(String string) {

		// The mask must contain at least one '9' or 'Z' before limpa or any calculation runs.
		formatoNumero = string;
	}

	/**
	 * Set the SeparadorDecimal property value.
	 * @param newSeparadorDecimal The new value for the property.
	 */
	public void setSeparadorDecimal(String newSeparadorDecimal) {
		separadorDecimal = newSeparadorDecimal;
	}

	/**
	 * Set the SeparadorGrupo property value.
	 * @param newSeparadorGrupo The new value for the property.
	 */
	public void setSeparadorGrupo(String newSeparadorGrupo) {
		separadorGrupo = newSeparadorGrupo;
	}

	/**
	 * Set the SimboloMoeda property value.
	 * @param newSimboloMoeda The new value for the property.
	 */
	public void setSimboloMoeda(String newSimboloMoeda) {
		simboloMoeda = newSimboloMoeda;
	}

	/**
	 * setSitCadastro.
	 * @param newSitCadastro
	 */
	public void setSitCadastro(int newSitCadastro) {
		sitCadastro = newSitCadastro;
	}

	public void setValorDefault(Object obj) {
	}

	public String verificaUltimoValor() {
		// Returns the balance exactly as displayed, mask formatting included.
		return getsaldo().getText();
	}
		
}
