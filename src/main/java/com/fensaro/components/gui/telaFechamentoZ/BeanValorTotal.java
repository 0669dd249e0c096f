/*
 * Keeps a running total in a row of three labels: caption, currency symbol and amount. recalcula
 * reads the amount label's text, which is the only place the total is held. formataTexto
 * normalizes that text into a dot-decimal string, CSIBigDecimal parses it, and preco is added or
 * subtracted. numeroToString then formats the result under the mask and writes it back to the
 * label. The mask and separators must be set before the first recalcula, and the next call
 * re-reads whatever text the previous one wrote.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNValorTotal;
import com.fensaro.util.CSIBigDecimal;

public class BeanValorTotal extends javax.swing.JPanel implements InterfaceGenericNNValorTotal, InterfaceControleBeansEntrada {
	private CSILabel ivjlbValorTotal = null;
	private CSILabel ivjvalorTotal = null;
	/**
	 * beanRNN and intBeanValorTotal are only stored and returned by their accessors, and
	 * errorManager is only stored by setBeanErrorManager.
	 */
	private CSIGenericRelacionamentoNNCompleto beanRNN = null;
	private CSILabel ivjlbPrefixo = null;
	private int sitCadastro = 1;
	private com.fensaro.services.gui.screenManager.BeanErrorManagerListener errorManager;
	private InterfaceBeanValorTotal intBeanValorTotal;
	/**
	 * recalcula reaches these fields through formataTexto and numeroToString, so they must be
	 * non-null before it runs.
	 */
	private String separadorDecimal = null;
	private String separadorGrupo = null;
	private String formatoNumero = null;
	private String simboloMoeda = null;

public BeanValorTotal() {
	super();
	initialize();
}
/**
 * @param valor java.lang.String
 */
public void copiaValor(String valor) throws ExcecaoDadoInvalido {
}

public void desabilita() {
	getlbPrefixo().desabilita();
	getlbValorTotal().desabilita();
	getvalorTotal().desabilita();
}
/**
 * Trata valores com separador de milhar dinâmico: remove os separadores
 * de grupo e troca o separador decimal por ponto.
 */
private String formataTexto(String texto) {
	
	String sepGrupo = getSeparadorGrupo();
	String sepDec = getSeparadorDecimal();
	String formatado = texto;

	// Group-separator characters go through removeChar. The first decimal-separator character
	// becomes '.', so "0,00" with "," as the decimal separator reaches the CSIBigDecimal
	// constructor as "0.00".
	for (int i = 0; i < sepGrupo.length(); i++) {
		formatado = com.fensaro.util.StringUtil.removeChar(formatado, sepGrupo.charAt(i));
	}

	for (int i = 0; i < sepDec.length(); i++) {
		if (i == 0)
			formatado = formatado.replace(sepDec.charAt(i), '.');
		else
			formatado = com.fensaro.util.StringUtil.removeChar(formatado, sepDec.charAt(i));
	}

	return formatado;
}

public boolean getAtivaEnter() {
	return false;
}
/**
 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto
 */
public com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto getBeanRNN() {
	return beanRNN;
}

public String getFormatoNumero() {
	return formatoNumero;
}
/**
 * @return InterfaceBeanValorTotal
 */
public InterfaceBeanValorTotal getIntBeanValorTotal() {
	return intBeanValorTotal;
}
/**
 * Return the lbPrefixo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbPrefixo() {
	// The label is created on first use and cached. If construction fails, the empty
	// handleException leaves the field null, and null is returned.
	if (ivjlbPrefixo == null) {
		try {
			ivjlbPrefixo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPrefixo.setName("lbPrefixo");
			ivjlbPrefixo.setText("Prefixo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPrefixo;
}
/**
 * Return the lbValorTotal property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbValorTotal() {
	if (ivjlbValorTotal == null) {
		try {
			ivjlbValorTotal = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbValorTotal.setName("lbValorTotal");
			ivjlbValorTotal.setText("ValorTotal");
		} catch (java.lang.Throwable ivjExc) {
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

public int getSitCampoNoCadastro() {
	return sitCadastro;
}
/**
 * Return the valorTotal property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getvalorTotal() {
	if (ivjvalorTotal == null) {
		try {
			ivjvalorTotal = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjvalorTotal.setName("valorTotal");
			// "0,00" is the starting total that the first recalcula parses. It becomes "0.00" only
			// when the decimal separator is ",".
			ivjvalorTotal.setText("0,00");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjvalorTotal;
}

public void habilita() {
	getlbPrefixo().habilita();
	getlbValorTotal().habilita();
	getvalorTotal().habilita();
}
/**
 * Ignora as excecoes recebidas.
 */
private void handleException(java.lang.Throwable exception) {
}

/**
 * Always returns false, so Swing code asking hasFocus never sees this panel as focused.
 */
public boolean hasFocus() {
	return false;
}
/**
 * Initializes the layout and components.
 */
private void initialize() {
	
	try {
		setName("BeanValorTotal");
		this.setLayout(new java.awt.GridBagLayout());
		this.setSize(201, 26);
		
		// The grid places caption, symbol and total left to right in columns 0, 1 and 2 of row 0,
		// even though the symbol label is added last.
		java.awt.GridBagConstraints constraintslbValorTotal = new java.awt.GridBagConstraints();
		constraintslbValorTotal.gridx = 0;
		constraintslbValorTotal.gridy = 0;
		constraintslbValorTotal.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbValorTotal.insets = new java.awt.Insets(2, 2, 2, 12);
		add(getlbValorTotal(), constraintslbValorTotal);
		
		java.awt.GridBagConstraints constraintsvalorTotal = new java.awt.GridBagConstraints();
		constraintsvalorTotal.gridx = 2;
		constraintsvalorTotal.gridy = 0;
		constraintsvalorTotal.anchor = java.awt.GridBagConstraints.WEST;
		constraintsvalorTotal.insets = new java.awt.Insets(2, 0, 0, 12);
		add(getvalorTotal(), constraintsvalorTotal);
		
		java.awt.GridBagConstraints constraintslbPrefixo = new java.awt.GridBagConstraints();
		constraintslbPrefixo.gridx = 1;
		constraintslbPrefixo.gridy = 0;
		constraintslbPrefixo.insets = new java.awt.Insets(2, 0, 2, 6);
		add(getlbPrefixo(), constraintslbPrefixo);		
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Recebe a label de Valor Total como parâmetro.
 * @param labelValor java.lang.String
 */
public void internacionaliza(String labelValor) {
	getlbValorTotal().setText(labelValor);
	// The prefix comes from simboloMoeda, so setSimboloMoeda must run before this overload for the
	// symbol to show.
	getlbPrefixo().setText(getSimboloMoeda());
}
/**
 * Recebe a label de Valor Total e o simbolo da moeda.
 */
public void internacionaliza(String labelValor, String simbolo) {
	getlbValorTotal().setText(labelValor);
	// This form writes the given symbol to CSIDebug and then uses it directly; simboloMoeda is
	// left unchanged.
	com.fensaro.util.CSIDebug.println(simbolo);
	getlbPrefixo().setText(simbolo);
}

public void limpa() {
}

public static void main(java.lang.String[] args) {
}
/**
 * @return java.lang.String
 * @param valor com.fensaro.util.CSIBigDecimal
 */
private String numeroToString(com.fensaro.util.CSIBigDecimal valor) {
	// neste metodo é montada a string para o numero a partir da mascara
	// (9 = digito obrigatorio, Z = digito opcional, ',' = decimal, '.' = grupo)
	boolean mascaraTemSeparadorDecimal = false;
	boolean mascaraTemSeparadorDeGrupo = false;
	// The mask uses '9' for a required digit, 'Z' for an optional one, ',' for the decimal point
	// and '.' for grouping. It must be non-null and contain at least one '9' or 'Z', or the later
	// substring calls throw.
	String padraoNumero = getFormatoNumero();
	int nDigitosOpcionaisEsquerda = 0;
	int nDigitosOpcionaisDireita = 0;
	int nMascaraDecimais = 0;
	int comecoNumero = 0;
	int fimNumero = padraoNumero.length() - 1;
	boolean cortaZerosAEsquerda = false;
	boolean cortaZerosADireita = false;
	String resultado = null;

	// In "Z9,99", the first 'Z' at 0 comes before the first '9' at 1, so the digits start at 0 and
	// leading zeros may be cut.
	int posDigObrigatorio = padraoNumero.indexOf('9');
	int posDigOpcional = padraoNumero.indexOf('Z');

	if (posDigOpcional == -1) {
		comecoNumero = posDigObrigatorio;
	} else {
		if (posDigObrigatorio == -1) {
			comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;
		} else if (posDigObrigatorio < posDigOpcional) {
			comecoNumero = posDigObrigatorio;
		} else {
			comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;
		}
	}

	// In "9,9Z", the last 'Z' at 3 comes after the last '9' at 2, so the digits end at 3 and
	// trailing zeros may be cut.
	posDigObrigatorio = padraoNumero.lastIndexOf('9');
	posDigOpcional = padraoNumero.lastIndexOf('Z');

	if (posDigOpcional == -1) {
		fimNumero = posDigObrigatorio;
	} else {
		if (posDigObrigatorio == -1) {
			fimNumero = posDigOpcional;
			cortaZerosADireita = true;
		} else if (posDigOpcional > posDigObrigatorio) {
			fimNumero = posDigOpcional;
			cortaZerosADireita = true;
		} else {
			fimNumero = posDigObrigatorio;
		}
	}

	String prefixo, sufixo;

	if (comecoNumero == 0)
		prefixo = "";
	else
		prefixo = padraoNumero.substring(0, comecoNumero);

	if (fimNumero == padraoNumero.length() - 1)
		sufixo = "";
	else
		sufixo = padraoNumero.substring(fimNumero + 1);

	// The middle runs from the first to the last placeholder inclusive. "$ Z9,99" gives prefix "$
	// ", middle "Z9,99" and an empty suffix.
	String meio = padraoNumero.substring(comecoNumero, fimNumero + 1);


	// "Z9,99" yields one left optional slot, two decimals and no group flag; a '.' before the ','
	// would set the group flag and add a slot.
	for (int i = 0; i < meio.length(); i++) {
		if (meio.charAt(i) == ',') {
			mascaraTemSeparadorDecimal = true;
		} else {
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
		
	// The decimal count and the middle's width go to StringUtil, with empty strings in place of
	// separators the mask lacks.
	if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo)
		numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getSeparadorDecimal(), getSeparadorGrupo(), 2);
	else if (mascaraTemSeparadorDecimal) 
		numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getSeparadorDecimal(), "", 2);
	else if (mascaraTemSeparadorDeGrupo) 
		numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", getSeparadorGrupo(), 2);
	else 				
		numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", "", 2);

	// Trailing zeros are dropped one at a time, up to the number of 'Z' after the ',', stopping at
	// the first non-zero.
	if (cortaZerosADireita) {
		for (int i = 1; i <= nDigitosOpcionaisDireita; i++) {
			if (numero.charAt(numero.length() - 1) == '0')
				numero = numero.substring(0, numero.length() - 1);
			else
				break;
		}
	}

	String sinal = "";

	// When a sign leads, it takes one slot and is moved into sinal. After that, each pass removes
	// a zero and any group separator right behind it, until a non-zero digit leads.
	if (cortaZerosAEsquerda) {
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

	// Without a decimal separator, the first position checked is len-4. "10000" checks index 1,
	// finds '0' and becomes "1.000". Further checks step four places left while the index stays
	// above 0.
	if (mascaraTemSeparadorDeGrupo) {
		int indicePrimSeparador = 0;
		if (mascaraTemSeparadorDecimal)
			indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 4; 	
		else
			indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 3; 	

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

	// A result wider than the middle is replaced by '*' characters, one per middle character.
	if (meio.length() < numero.length()) {
		StringBuffer numGrande = new StringBuffer();

		for (int i = 0; i < meio.length(); i++) {
			numGrande.append('*');
		}

		numero = numGrande.toString();
	}

	StringBuffer buf = new StringBuffer();

	buf.append(prefixo);
	buf.append(sinal);
	buf.append(numero);
	buf.append(sufixo);

	resultado = buf.toString();

	return resultado;
}

/**
 * This form changes nothing; only the three-argument form updates the displayed total.
 */
public void recalcula() throws ExcecaoDadoInvalido {
}
/**
 * Soma ou subtrai o preco do valor total exibido.
 * @param quant com.fensaro.util.CSIBigDecimal
 * @param preco com.fensaro.util.CSIBigDecimal
 * @param somar boolean
 */
public void recalcula(CSIBigDecimal quant, CSIBigDecimal preco, boolean somar) throws ExcecaoDadoInvalido {

	// The total lives only in the label's text, so it is parsed back on every call.
	String texto = getvalorTotal().getText();
	texto = formataTexto(texto);
	
	// The parsed text is the label's current amount, with the group separators removed and the
	// decimal separator turned into '.'.
	CSIBigDecimal valorAtual = new CSIBigDecimal(texto);
	CSIBigDecimal valorCalculado = null;

	// Only preco is applied: it is added when somar is true and subtracted otherwise, so a total
	// of "10,00" with preco 2.5 and somar false becomes 7.5 before formatting.
	if (somar)
		valorCalculado = valorAtual.add(preco);
	else
		valorCalculado = valorAtual.subtract(preco);

	// The formatted text is what the next call parses, so the mask and separators must produce
	// text that formataTexto can turn back into a number. An overflow of '*' characters would not
	// parse.
	String valorString = numeroToString(valorCalculado);

	getvalorTotal().setText(valorString);
}
/**
 * @param manager com.fensaro.services.gui.screenManager.BeanErrorManagerListener
 */
public void setBeanErrorManager(com.fensaro.services.gui.screenManager.BeanErrorManagerListener manager) {
	errorManager = manager;
}
/**
 * @param newBeanRNN com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto
 */
public void setBeanRNN(com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto newBeanRNN) {
	beanRNN = newBeanRNN;
}
/**
 * @param formato java.lang.String
 */
public void setFormatoNumero(String formato) {
formatoNumero = formato;
}
/**
 * @param newIntBeanValorTotal InterfaceBeanValorTotal
 */
public void setIntBeanValorTotal(InterfaceBeanValorTotal newIntBeanValorTotal) {

	intBeanValorTotal = newIntBeanValorTotal;
}
/**
 * @param separador java.lang.String
 */
public void setSeparadorDecimal(String separador) {
	
separadorDecimal = separador;
}
/**
 * @param separador java.lang.String
 */
public void setSeparadorGrupo(String separador) {
	
separadorGrupo = separador;
}
/**
 * @param simbolo java.lang.String
 */
public void setSimboloMoeda(String simbolo) {
	
simboloMoeda = simbolo;
}
/**
 * @param newSitCadastro int
 */
public void setSitCadastro(int newSitCadastro) {
sitCadastro = newSitCadastro;
}

public void setValorDefault(Object obj) {
	return;
}
}
