/*
 * A Swing panel that shows one row of five labels (caption, currency prefix, running total,
 * quantity caption, quantity count) and keeps a money total and a whole-number quantity in the
 * label texts themselves. recalcula reads both texts back and turns the total into parseable text
 * with formataTexto. It then adds or subtracts the given price and weight and writes the total
 * back through numeroToString, using the mask from setFormatoNumero. The separators and the mask
 * are shared state that both helpers read on every call, so they must be set before recalcula
 * runs. The label getters create each label once, and layout, enabling, disabling and text setting
 * all reuse those instances.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNValorTotal;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class BeanValorTotalDuplo extends javax.swing.JPanel implements InterfaceControleBeansEntrada, InterfaceGenericNNValorTotal {
	private CSILabel lbValorTotal = null;
	private CSILabel valorTotal = null;
	private CSIGenericRelacionamentoNNCompleto beanRNN = null;
	private CSILabel lbPrefixo = null;
	/**
	 * Starts at 1; getSitCadastro and getSitCampoNoCadastro both return this same value.
	 */
	private int sitCadastro = 1;
	private BeanErrorManagerListener errorManager;
	private InterfaceBeanValorTotal intBeanValorTotal;  	
	/**
	 * Strings of separator characters that formataTexto and numeroToString call length() or charAt
	 * on, so each must be set before recalcula.
	 */
	private String separadorDecimal = null; 
	private String separadorGrupo = null;
	/**
	 * Mask in which '9' is a mandatory digit, 'Z' an optional digit, ',' starts the decimal part
	 * and '.' marks a group separator; text before the first digit symbol and after the last is
	 * copied as prefix and suffix.
	 */
	private String formatoNumero = null;
	private String simboloMoeda = null;
	private CSILabel lblQtdeTotal = null;
	private CSILabel lblquant = null;

public BeanValorTotalDuplo() {
	super();
	initialize();
}

/**
 * Empty body; calls have no effect.
 */
public void copiaValor(String nomeComRosk) throws ExcecaoDadoInvalido {/*VOID*/}

/**
 * Desabilita o Bean
 */
public void desabilita() {
	
	// Calling the getters creates any label not yet built, so this works before or after
	// initialize.
	getlbPrefixo().desabilita();
	getlbValorTotal().desabilita();
	getvalorTotal().desabilita();
	getlblQtdeTotal().desabilita();
	getlblquant().desabilita();  	
	
}

/**
 * Remove os separadores de grupo e troca o separador decimal por ponto.
 */
private String formataTexto(String texto){
	// Turns displayed text into text CSIBigDecimal can parse, using the configured separators.
	String sepGrupo = getSeparadorGrupo();
	String sepDec = getSeparadorDecimal();
	String formatado = texto;
	// Every character of the group separator string is removed, e.g. "1.234,56" with group "."
	// becomes "1234,56".
	for (int i = 0; i < sepGrupo.length(); i++){
		formatado = StringUtil.removeChar(formatado, sepGrupo.charAt(i));
	}
	// Only the first decimal separator character becomes '.' and any further ones are deleted, so
	// "1234,56" with "," gives "1234.56".
	for (int i = 0; i < sepDec.length(); i++){
		if (i==0)
			formatado = formatado.replace(sepDec.charAt(i), '.');
		else
			formatado = StringUtil.removeChar(formatado, sepDec.charAt(i));
	}
	return formatado;
}

public boolean getAtivaEnter() {return false;}

/**
 * Método que dá acesso ao relacionamento n > n deste componente.
 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto
 */
public CSIGenericRelacionamentoNNCompleto getBeanRNN() {	
	return beanRNN;
}
/**
 * Retorna a máscara de formatação de número.
 */
public String getFormatoNumero() {
	return formatoNumero;
}

/**
 * Método que retorna o Bean p/ preenchimento do preço Total
 *
 */
public InterfaceBeanValorTotal getIntBeanValorTotal() {
	return intBeanValorTotal;
}

/**
 * Return the lblQtdeTotal property value.
 * @return CSILabel
 */
public CSILabel getlblQtdeTotal() {
	// Built on the first call only; exceptions go to handleException, whose body is empty, so the
	// getter returns whatever had been assigned.
	if(lblQtdeTotal == null) {
		try {
			lblQtdeTotal = new CSILabel();
			lblQtdeTotal.setName("lblQtdeTotal");
			lblQtdeTotal.setText("lblQtdeTotal");
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	};
	return lblQtdeTotal;
}

/**
 * Return the lblquant property value.
 * @return CSILabel
 */
public CSILabel getlblquant() {
	if ( lblquant == null ) {
		try {
			lblquant = new CSILabel();
			lblquant.setName("lblquant");
			// Starts at "0" because recalcula parses this text as the running quantity.
			lblquant.setText("0");
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	};
	return lblquant;
}

/**
 * Return the lbPrefixo property value.
 * @return CSILabel
 */
public CSILabel getlbPrefixo() {
	if(lbPrefixo == null) {
		try {
			lbPrefixo = new CSILabel();
			lbPrefixo.setName("lbPrefixo");
			lbPrefixo.setText("lbPrefixo");
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	};
	return lbPrefixo;
}
/**
 * Return the lbValorTotal property value.
 * @return CSILabel
 */
public CSILabel getlbValorTotal() {
	if(lbValorTotal==null){
		try {
			lbValorTotal = new CSILabel();
			lbValorTotal.setName("lbValorTotal");
			lbValorTotal.setText("lbValorTotal");
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	};
	return lbValorTotal;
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

/**
 * Retorna a situação do cadastro.
 */
public int getSitCadastro() {
	return sitCadastro;
}

/**
 * Retorna a situação do cadastro.
 */
public int getSitCampoNoCadastro() {
	return sitCadastro;
}



/**
 * Return the valorTotal property value.
 * @return CSILabel
 */
public CSILabel getvalorTotal() {
	if(valorTotal == null) {
		try {
			valorTotal = new CSILabel();
			valorTotal.setName("valorTotal");
			// Initial text is parsed by recalcula through formataTexto on the first recalculation.
			valorTotal.setText("0,00");
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	};
	return valorTotal;
}

/**
 * Habilita o Bean
 */
public void habilita() {
	
 getlbPrefixo().habilita();
 getlbValorTotal().habilita();
 getvalorTotal().habilita();
 getlblQtdeTotal().habilita();
 getlblquant().habilita(); 	
}

/**
 * Called whenever the part throws an exception.
 * @param e java.lang.Throwable
 */
private void handleException(java.lang.Throwable e) {
}

/**
 * Define se o foco está no campo desta entrada
 * @return boolean
 */
public boolean hasFocus() {
	// Overrides Component.hasFocus and reports false regardless of actual focus.
	return false;	
}




/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("BeanValorTotal");
		setLayout(new java.awt.GridBagLayout());
		setSize(330, 26);

		// Grid columns in row 0 are: 0 caption, 1 currency prefix, 2 total, 3 quantity caption, 4
		// quantity; the prefix is added after the total but still sits between caption and total.
		java.awt.GridBagConstraints constraintslbValorTotal = new java.awt.GridBagConstraints();
		constraintslbValorTotal.gridx = 0; constraintslbValorTotal.gridy = 0;
		constraintslbValorTotal.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbValorTotal.insets = new java.awt.Insets(2, 2, 2, 12);
		add(getlbValorTotal(), constraintslbValorTotal);

		java.awt.GridBagConstraints constraintsvalorTotal = new java.awt.GridBagConstraints();
		constraintsvalorTotal.gridx = 2; constraintsvalorTotal.gridy = 0;
		constraintsvalorTotal.anchor = java.awt.GridBagConstraints.WEST;
		constraintsvalorTotal.insets = new java.awt.Insets(2, 0, 0, 12);
		add(getvalorTotal(), constraintsvalorTotal);

		java.awt.GridBagConstraints constraintslbPrefixo = new java.awt.GridBagConstraints();
		constraintslbPrefixo.gridx = 1; constraintslbPrefixo.gridy = 0;
		constraintslbPrefixo.insets = new java.awt.Insets(2, 0, 2, 6);
		add(getlbPrefixo(), constraintslbPrefixo);
		
		java.awt.GridBagConstraints constraintslblQtdeTotal = new java.awt.GridBagConstraints();
		constraintslblQtdeTotal.gridx = 3; constraintslblQtdeTotal.gridy = 0;
		constraintslblQtdeTotal.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getlblQtdeTotal(), constraintslblQtdeTotal);
		
		java.awt.GridBagConstraints constraintslblquant = new java.awt.GridBagConstraints();
		constraintslblquant.gridx = 4; constraintslblquant.gridy = 0;
		constraintslblquant.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getlblquant(), constraintslblquant);

	} catch (java.lang.Throwable e) {
		handleException(e);
	}

}

public void internacionaliza(String string) {
	// colocar os labels
	getlbValorTotal().setText(string);
	// Reads the stored currency symbol, so setSimboloMoeda must be called before this overload.
	getlbPrefixo().setText(getSimboloMoeda());
	CSIDebug.println("Dentro do internacionalida"+getSimboloMoeda());
}

public void internacionaliza(String string, String simbolo) {
	// colocar os labels
	getlbValorTotal().setText(string);
	CSIDebug.println(simbolo);
	getlbPrefixo().setText(simbolo);
}

public void internacionaliza(String string, String simbolo, String labelQtde) {
	// colocar os labels
	getlbValorTotal().setText(string);
	getlbPrefixo().setText(simbolo); 
	getlblQtdeTotal().setText(labelQtde);
}

/**
 * Empty body; the labels are not reset.
 */
public void limpa() {/*VOID*/}

public static void main(java.lang.String[] args) {/*VOID*/}

/**
 * Formata o número conforme a máscara de getFormatoNumero().
 */
private String numeroToString(CSIBigDecimal numero){

	boolean mascaraTemSeparadorDecimal = false;
	boolean mascaraTemSeparadorDeGrupo = false;
	// Builds the text for a number from the mask: locate the digit area, count decimal and
	// optional positions, format, trim optional zeros, insert group separators, then wrap in
	// prefix and suffix.
	String  padraoNumero               = getFormatoNumero();
	int     nDigitosOpcionaisEsquerda  = 0;
	int     nDigitosOpcionaisDireita   = 0;
	int     nMascaraDecimais       = 0;
	
	int  comecoNumero = 0;
	int  fimNumero    = padraoNumero.length() - 1;
	boolean cortaZerosAEsquerda = false;
	boolean cortaZerosADireita = false;

	//definir comecoNumero
	int posDigObrigatorio = padraoNumero.indexOf('9');
	// The number starts at the earlier of the first '9' and the first 'Z'; if a 'Z' comes first,
	// leading zeros may be stripped. The mask needs at least one '9' or 'Z'.
	int posDigOpcional = padraoNumero.indexOf('Z');
	if (posDigOpcional == -1)
		comecoNumero = posDigObrigatorio;
	else if (posDigObrigatorio == -1){
		comecoNumero = posDigOpcional;
		cortaZerosAEsquerda = true;
	}
	else if (posDigObrigatorio < posDigOpcional)
		comecoNumero = posDigObrigatorio;
	else{
		comecoNumero = posDigOpcional;
		cortaZerosAEsquerda = true;
	}
		
	//definir fim numero
	posDigObrigatorio = padraoNumero.lastIndexOf('9');
		// The number ends at the later of the last '9' and the last 'Z'; if a 'Z' is last,
		// trailing zeros may be stripped.
		posDigOpcional = padraoNumero.lastIndexOf('Z');
	if (posDigOpcional == -1)
		fimNumero = posDigObrigatorio;
	else if (posDigObrigatorio == -1){
		fimNumero = posDigOpcional;
		cortaZerosADireita = true;
	}
	else if (posDigOpcional > posDigObrigatorio){
		fimNumero = posDigOpcional;
		cortaZerosADireita = true;
	}
	else
		fimNumero = posDigObrigatorio;
	
	//sufixo e prefixo
	String prefixo, sufixo;
	
	// E.g. mask "$ 9,99 un" gives prefix "$ ", suffix " un" and meio "9,99".
	if (comecoNumero == 0)
		prefixo = "";
	else
		prefixo = padraoNumero.substring(0, comecoNumero);
	
	if (fimNumero == padraoNumero.length() - 1)
		sufixo = "";
	else
		sufixo = padraoNumero.substring(fimNumero + 1);
	
	//trabalhar string nc de acordo com o padrão
	//ate onde nc

	String meio = padraoNumero.substring(comecoNumero, fimNumero + 1);

	// Every character after ',' counts as a decimal place, and each 'Z' there as optional; before
	// ',', each 'Z' and each '.' add to the optional leading count. E.g. meio "Z.ZZ9,9Z" yields 2
	// decimals, 1 optional right and 4 optional left.
	for (int i = 0; i < meio.length(); i++){
		if (meio.charAt(i) == ','){
			mascaraTemSeparadorDecimal = true;
		}
		else if (mascaraTemSeparadorDecimal){
			nMascaraDecimais++;
			if (meio.charAt(i) == 'Z'){
				nDigitosOpcionaisDireita++;
			}
		}
		else if (meio.charAt(i) == 'Z'){
			nDigitosOpcionaisEsquerda++;
		}
		else if (meio.charAt(i) == '.'){
			mascaraTemSeparadorDeGrupo = true;
			nDigitosOpcionaisEsquerda++;
		}
	}

	String nc = "";

	// The decimal and group separators are passed only when the mask holds ',' or '.',
	// respectively; the body length is passed as the width.
	if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo){
		nc = StringUtil.numeroToString(numero, nMascaraDecimais, meio.length(), getSeparadorDecimal(), getSeparadorGrupo(), 2);
	}
	else if (mascaraTemSeparadorDecimal){
		nc = StringUtil.numeroToString(numero, nMascaraDecimais, meio.length(), getSeparadorDecimal(), "", 2);
	}
	else if (mascaraTemSeparadorDeGrupo){
		nc = StringUtil.numeroToString(numero, nMascaraDecimais, meio.length(), "", getSeparadorGrupo(), 2);
	}
	else {
		nc = StringUtil.numeroToString(numero, nMascaraDecimais, meio.length(), "", "", 2);
	}	
	
	//corta zeros a direita 
	if (cortaZerosADireita){
		for (int i = 1; i <= nDigitosOpcionaisDireita; i++){
			if (nc.charAt(nc.length() - 1) == '0')
				nc = nc.substring(0, nc.length() - 1);
			else
				break;
		}
	}

	String sinal = "";

	// A leading '-' takes one optional slot, so the count drops by one. Each pass moves the '-'
	// into sinal, drops one leading '0' and then a leading group separator character, and stops
	// once a non-zero character leads.
	if (cortaZerosAEsquerda){
		//corta zeros a esquerda
		if (nc.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0)
			nDigitosOpcionaisEsquerda--;
			
		for (int i = 0; i<nDigitosOpcionaisEsquerda; i++){
			if (nc.charAt(0) == '-'){
				sinal = "-"; 
				nc = nc.substring(1);
			}

			if (nc.charAt(0) == '0')
				nc = nc.substring(1);
			if (nc.charAt(0) == getSeparadorGrupo().charAt(0))
				nc = nc.substring(1);
			
			if (nc.charAt(0) != '0')
				break;
		}
	}
	
	//separador de grupos de milhar
	if (mascaraTemSeparadorDeGrupo){
		// The first spot checked is four characters left of the decimal separator (the fourth from
		// the end without decimals), then every fourth character leftwards; a '0' there becomes
		// the group separator. E.g. "10000,00" checks index 1 and becomes "1.000,00" with group
		// ".".
		int indicePrimSeparador = 0;
		if (mascaraTemSeparadorDecimal)
			indicePrimSeparador = nc.length() - 1 - nMascaraDecimais - 4;
		else
			indicePrimSeparador = nc.length() - 1 - nMascaraDecimais - 3;
		
		for (int i = indicePrimSeparador; i > 0; i -= 4){
			if (nc.charAt(i) == '0'){
				StringBuffer sbuffer = new StringBuffer();
				sbuffer.append(nc.substring(0, i));
				sbuffer.append(getSeparadorGrupo());
				sbuffer.append(nc.substring(i + 1));
				nc = sbuffer.toString();
			} 
		}
	}

	//verificar se a mascara é pequena
	if (meio.length() < nc.length()){
		StringBuffer numGrande = new StringBuffer();
		for (int i = 0; i < meio.length(); i++){
			numGrande.append('*');
		}
		nc = numGrande.toString();
	}

	StringBuffer buf = new StringBuffer();
	buf.append(prefixo);
	// The sign lands between prefix and digits, and is set only when leading-zero stripping moved
	// it out of nc.
	buf.append(sinal);
	buf.append(nc);
	buf.append(sufixo);
	String X = buf.toString();

	return X;

}

/**
 * Empty body; only the three-argument overload changes the labels.
 */
public void recalcula() throws ExcecaoDadoInvalido {/*VOID*/}

/**
 * Soma ou subtrai o preço do valor total e a quantidade da quantidade total.
 */
 public void recalcula(CSIBigDecimal peso, CSIBigDecimal precoProd, boolean isSoma)throws ExcecaoDadoInvalido{

    	// The running total exists only as label text, so it is read back and normalised before
    	// parsing.
    	String texto = getvalorTotal().getText();
		texto = formataTexto(texto);
		
		String qtd = getlblquant().getText();
		
		CSIBigDecimal valorAtual = new CSIBigDecimal(texto);
        CSIBigDecimal valorCalculado = null;
        
        CSIBigDecimal qtdAtual = new CSIBigDecimal(qtd);
        CSIBigDecimal qtdCalculado = null;
        
       peso.add(peso);
       
        // isSoma true adds the price to the total and the weight to the quantity; false subtracts
        // both, so a call with the same arguments and false undoes a true call.
        if (isSoma){
        	valorCalculado = valorAtual.add(precoProd);
        	qtdCalculado = qtdAtual.add(peso);
        }
        else{
            valorCalculado = valorAtual.subtract(precoProd);
            qtdCalculado = qtdAtual.subtract(peso);
        }
        
        String valorString = numeroToString(valorCalculado);
        
        // Only the intValue of the quantity is written, so the label always holds integer text,
        // which the next call parses back.
        int quantidadeString = qtdCalculado.intValue();
        
        getlblquant().setText(String.valueOf(quantidadeString));
        getvalorTotal().setText(valorString);
 
}

/**
 * Coloca o gerenciador de erros no Bean.
 */
public void setBeanErrorManager(BeanErrorManagerListener errorManager) {
	this.errorManager = errorManager;
}
/**
 * Método que seta o relacionamento n > n deste componente.
 */
public void setBeanRNN(com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto newBeanRNN) {
	beanRNN = newBeanRNN;
}
/**
 * Define a máscara de formatação de número.
 */
public void setFormatoNumero(String newFormatoNumero) {
	formatoNumero = newFormatoNumero;
}

/**
 * Método que seta o Bean para preenchimento do preço Total
 *
 */
public void setIntBeanValorTotal(InterfaceBeanValorTotal newIntBeanValorTotal) {
	intBeanValorTotal = newIntBeanValorTotal;
}

public void setSeparadorDecimal( String newSeparadorDecimal) {
	separadorDecimal = newSeparadorDecimal;
}

/**
 * @param newSeparadorGrupo java.lang.String
 */
public void setSeparadorGrupo(java.lang.String newSeparadorGrupo) {
	separadorGrupo = newSeparadorGrupo;
}

/**
 * @param newSimboloMoeda java.lang.String
 */
public void setSimboloMoeda(java.lang.String newSimboloMoeda) {
	simboloMoeda = newSimboloMoeda;
}
/**
 * Coloca a situação do cadastro.
 */
public void setSitCadastro(int newSitCadastro) {
	sitCadastro = newSitCadastro;
}

/**
 * Empty body; the given value is ignored.
 */
public void setValorDefault(java.lang.Object valor) {/*VOID*/}

}
