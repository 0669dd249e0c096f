/*
 * Shows a number in a Swing panel as a prefix label followed by a value label, and turns numbers
 * into text under a digit mask. numeroToString reads the mask set through setFormatoNumero and the
 * separators set through their setters. It hands the raw conversion to StringUtil.numeroToString,
 * then trims zeros, moves the sign, restores group separators and adds the mask's fixed text
 * around the digits. formataTexto goes the other way and prepares displayed text for decimal
 * parsing. Both conversions dereference the mask and separator fields, so those setters must run
 * first.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;

public class BeanValorFormatado extends javax.swing.JPanel implements InterfaceControleBeansEntrada {
	/**
	 * Starts at 1; getSitCadastro and getSitCampoNoCadastro both return it, and only
	 * setSitCadastro changes it.
	 */
	private int sitCadastro = 1;
	/**
	 * These fields start null. Calling formataTexto or numeroToString before the matching setter
	 * throws a NullPointerException.
	 */
	private String separadorDecimal = null;
	private String separadorGrupo = null;
	private String formatoNumero = null;
	private String simboloMoeda = null;
	private CSILabel ivjlbprefixo = null;
	private CSILabel ivjvalorFormatado = null;

public BeanValorFormatado() {
	super();
	initialize();
}

public void desabilita() {
	
	getlbprefixo().desabilita();
	getvalorFormatado().desabilita();
}
/**
 * Remove os separadores de grupo e troca o separador decimal por ponto.
 */
public String formataTexto(String texto) {
	
	String sepGrupo = getSeparadorGrupo();
	String sepDec = getSeparadorDecimal();
	String formatado = texto;

	// Each character of the group separator goes to removeChar on its own, so a separator of
	// several characters is handled one character at a time.
	for (int i = 0; i < sepGrupo.length(); i++) {
		formatado = com.fensaro.util.StringUtil.removeChar(formatado, sepGrupo.charAt(i));
	}

	// Only the first decimal-separator character is mapped to '.', and any further characters go
	// to removeChar. With "," as the separator, "1234,56" becomes "1234.56".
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

public String getFormatoNumero() {
	return formatoNumero;
}
/**
 * Return the lbprefixo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbprefixo() {
	// The label is built on the first call and cached in the field. Because handleException is
	// empty, a failure during construction leaves the field null, and null is returned.
	if (ivjlbprefixo == null) {
		try {
			ivjlbprefixo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbprefixo.setName("lbprefixo");
			ivjlbprefixo.setText("lbprefixo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbprefixo;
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
 * Return the valorFormatado property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getvalorFormatado() {
	if (ivjvalorFormatado == null) {
		try {
			ivjvalorFormatado = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjvalorFormatado.setName("valorFormatado");
			ivjvalorFormatado.setText("0,00");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjvalorFormatado;
}

public void habilita() {
	
	getlbprefixo().habilita();
	getvalorFormatado().habilita();
}
/**
 * Ignora as excecoes recebidas.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes the layout and components.
 */
private void initialize() {
	
	try {
		setName("BeanValorFormatado");
		this.setLayout(new java.awt.GridBagLayout());
		this.setSize(150, 28);
		this.setMaximumSize(new java.awt.Dimension(80, 14));
		
		// Both labels sit in row 1, anchored west: the prefix in column 0 and the value in column
		// 1. The value's 6-pixel left inset keeps a gap after the prefix.
		java.awt.GridBagConstraints constraintslbprefixo = new java.awt.GridBagConstraints();
		constraintslbprefixo.gridx = 0;
		constraintslbprefixo.gridy = 1;
		constraintslbprefixo.anchor = java.awt.GridBagConstraints.WEST;
		add(getlbprefixo(), constraintslbprefixo);

		java.awt.GridBagConstraints constraintsvalorFormatado = new java.awt.GridBagConstraints();
		constraintsvalorFormatado.gridx = 1;
		constraintsvalorFormatado.gridy = 1;
		constraintsvalorFormatado.anchor = java.awt.GridBagConstraints.WEST;
		constraintsvalorFormatado.insets = new java.awt.Insets(0, 6, 0, 0);
		add(getvalorFormatado(), constraintsvalorFormatado);		
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * @param moeda java.lang.String
 */
public void internacionaliza(String moeda) {
	// Only the prefix label's text changes; the value label keeps its current text.
	getlbprefixo().setText(moeda);
}

public void limpa() {
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		
		BeanValorFormatado aBeanValorFormatado;
		aBeanValorFormatado = new BeanValorFormatado();
		frame.setContentPane(aBeanValorFormatado);
		// The frame first takes the panel's 150x28 size. The frame insets are only known after
		// show(), so they are added afterwards to keep the content area at the panel's size.
		frame.setSize(aBeanValorFormatado.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
	});
	frame.show();
	java.awt.Insets insets = frame.getInsets();
	frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
	frame.setVisible(true);
} catch (Throwable exception) {
	System.err.println("Exception occurred in main() of javax.swing.JPanel");
	exception.printStackTrace(System.out);
}
}
/**
 * @return java.lang.String
 * @param valor com.fensaro.util.CSIBigDecimal
 */
public String numeroToString(com.fensaro.util.CSIBigDecimal valor) {
	// neste metodo é montada a string para o numero a partir da mascara
	// (9 = digito obrigatorio, Z = digito opcional, ',' = decimal, '.' = grupo)
	boolean mascaraTemSeparadorDecimal = false;
	boolean mascaraTemSeparadorDeGrupo = false;
	String padraoNumero = getFormatoNumero();
	int nDigitosOpcionaisEsquerda = 0;
	int nDigitosOpcionaisDireita = 0;
	int nMascaraDecimais = 0;
	int comecoNumero = 0;
	// A null mask throws here. The starting value of fimNumero is always replaced below.
	int fimNumero = padraoNumero.length() - 1;
	boolean cortaZerosAEsquerda = false;
	boolean cortaZerosADireita = false;
	String resultado = null;

	// The first '9' or 'Z' in the mask starts the digit area, and leading zeros may be cut only
	// when that first placeholder is a 'Z'. For "ZZ.ZZ9,99", the first 'Z' is at 0 and the first
	// '9' at 5, so comecoNumero is 0 and cortaZerosAEsquerda is true. A mask with neither
	// character leaves comecoNumero at -1, and the substring below then throws.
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

	// The last placeholder ends the digit area, and trailing zeros may be cut only when it is a
	// 'Z'. For "ZZ.ZZ9,99", the last '9' is at 8 and the last 'Z' at 4, so fimNumero is 8 and
	// nothing is cut on the right.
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

	// Mask text before the first placeholder and after the last one is copied unchanged. "$ 9,99"
	// gives prefix "$ " and middle "9,99".
	if (comecoNumero == 0)
		prefixo = "";
	else
		prefixo = padraoNumero.substring(0, comecoNumero);

	if (fimNumero == padraoNumero.length() - 1)
		sufixo = "";
	else
		sufixo = padraoNumero.substring(fimNumero + 1);

	String meio = padraoNumero.substring(comecoNumero, fimNumero + 1);


	// The first ',' switches counting to decimals. Before it, each 'Z' and each '.' adds a
	// removable left slot, so a group separator counts as a slot too. "ZZ.ZZ9,99" gives 5 left
	// slots, 2 decimals, 0 right optional digits, and sets both separator flags.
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
		
	// A separator is passed to StringUtil only when the mask contains its placeholder. The
	// middle's length is passed as the width, together with the decimal count.
	if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo)
		numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getSeparadorDecimal(), getSeparadorGrupo(), 2);
	else if (mascaraTemSeparadorDecimal) 
		numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), getSeparadorDecimal(), "", 2);
	else if (mascaraTemSeparadorDeGrupo) 
		numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", getSeparadorGrupo(), 2);
	else 				
		numero = com.fensaro.util.StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(), "", "", 2);

	// Removes at most nDigitosOpcionaisDireita trailing '0' characters and stops at the first
	// other character. Mask "9,9Z" with text "1,50" gives "1,5".
	if (cortaZerosADireita) {
		for (int i = 1; i <= nDigitosOpcionaisDireita; i++) {
			if (numero.charAt(numero.length() - 1) == '0')
				numero = numero.substring(0, numero.length() - 1);
			else
				break;
		}
	}

	String sinal = "";

	// A leading '-' uses up one slot, and the loop moves it into sinal so it ends up right after
	// the prefix. Each pass drops one '0', then a following group separator, and stops once a
	// non-zero leads. With separator "." and 5 slots, "00.012,50" becomes "12,50".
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

	// The position four places left of the decimal separator is checked first, or three places
	// left of the end when the mask has no decimal separator. Moving left in steps of four, a '0'
	// found at such a position is replaced by the group separator. "10000,00" with 2 decimals
	// checks index 1 and becomes "1.000,00".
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

	// A result longer than the mask's middle is replaced by one '*' for each character of the
	// middle. A 9-character middle shows "*********".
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

public void setBeanErrorManager(com.fensaro.services.gui.screenManager.BeanErrorManagerListener manager) {
	return;
}
/**
 * @param formato java.lang.String
 */
public void setFormatoNumero(String formato) {
formatoNumero = formato;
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
