/*
 * Provides a Swing panel for entering one row of a payment-method breakdown: a combo for the
 * method, a quantity field and a money field, laid out in two rows with GridBagLayout. The panel
 * works with a CSIGenericRelacionamentoNNCompleto table through its interface methods.
 * getDadosMostrados and getTodosDados pack the three inputs into a Vector in the order method,
 * value, quantity. setDados loads such a Vector back, and validaDados rejects a method already
 * present in the table's rows. getValor1 and getValor2 turn cell objects into CSIBigDecimal, and
 * numeroToString renders a value through a mask; both of the latter read the separators and mask,
 * which must be set through their setters first.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNCompleto;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Component;
import java.util.Vector;

public class BeanFormaRecebimentoSangria extends javax.swing.JPanel implements InterfaceGenericNNCompleto,InterfaceControleBeansEntrada {
	/**
	 * Table relationship whose complete rows validaDados scans for duplicates; it stays null until
	 * setBeanRNN is called.
	 */
	private CSIGenericRelacionamentoNNCompleto beanRNN = null;
	private BeanErrorManagerListener errorManager;
	private CSILabel ivjlblFormaRecebimento = null;
	private CSILabel ivjlblQuantidade = null;
	private CSILabel ivjlblValor = null;
	private CSICombo ivjcmbFormaRecebimento = null;
	private CSIMoney ivjtxtmoney = null;
	private CSINumeric ivjtxtQuantidade = null;
	/**
	 * Starts at 1 and is returned by both getSitCadastro and getSitCampoNoCadastro.
	 */
	private int sitCadastro = 1;
	private Vector titulosColunas;
	/**
	 * Indexes into the row Vector built by getDadosMostrados, where 0 is the method string, 1 the
	 * value and 2 the quantity; changing that order means changing these too.
	 */
	private static final int COLUNA_QUANT = 2;
	private static final int COLUNA_VALOR = 1;
	/**
	 * Separators and number mask stay null until their setters run; getValor2 and numeroToString
	 * read them directly.
	 */
	private String separadorDecimal = null;
	private String separadorGrupo = null;
	private String formatoNumero= null;

public BeanFormaRecebimentoSangria() {
	super();
	initialize();
}

public void ajustaCamposAposExclusao() {
}


public void ajustaCamposAposInclusao(){
}


/**
 * Disables the combo, both input fields and all three labels; habilita re-enables the same six
 * components.
 */
public void desabilita() {
	getcmbFormaRecebimento().desabilita();
	gettxtmoney().desabilita();
	gettxtQuantidade().desabilita();
	getlblFormaRecebimento().desabilita();
	getlblQuantidade().desabilita();
	getlblValor().desabilita();
}

public boolean getAtivaEnter() {
	return false;
}


public CSIGenericRelacionamentoNNCompleto getBeanRNN() {
	return this.beanRNN;
}

/**
 * Builds the combo lazily on first call with default value 1; if construction throws, the
 * exception goes to handleException and the field is left as it was.
 */
public CSICombo getcmbFormaRecebimento() {
	if (ivjcmbFormaRecebimento == null) {
		try {
			ivjcmbFormaRecebimento = new CSICombo();
			ivjcmbFormaRecebimento.setName("cmbFormaRecebimento");
			ivjcmbFormaRecebimento.setValorDefault(new Integer(1));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcmbFormaRecebimento;
}
/**
 * Column 2 (quantity) is reported as the first numeric column and column 1 (value) as the second.
 */
public int getColunaValor1(){
	return this.COLUNA_QUANT;
}
public int getColunaValor2(){
	return this.COLUNA_VALOR;
}
/**
 * Returns -1, which is not a valid column index for the row Vector.
 */
public int getColunaValor3(){
	return -1;
}
/**
 * Builds a fresh three-element Vector on each call from the current widget contents; the selected
 * combo item is cast to String, so a non-String item throws ClassCastException.
 */
public Vector getDadosMostrados(){
	Vector vetDados = new Vector();
	DadoString dadoString = new DadoString();
	dadoString.setValor((String)getcmbFormaRecebimento().getSelectedItem());
	vetDados.addElement(dadoString);
	DadoCSIBigDecimal dadoBig = new DadoCSIBigDecimal();
	dadoBig.setValor(gettxtmoney().getValor());
	vetDados.addElement(dadoBig);
	DadoInt dadoInt=new DadoInt();
	dadoInt.setValor(gettxtQuantidade().getNumeric());
	vetDados.addElement(dadoInt);
	return vetDados;
}

public String getFormatoNumero(){
	return this.formatoNumero;
}


private CSILabel getlblFormaRecebimento() {
	if (ivjlblFormaRecebimento == null) {
		try {
			ivjlblFormaRecebimento = new CSILabel();
			ivjlblFormaRecebimento.setName("lblFormaRecebimento");
			ivjlblFormaRecebimento.setText("Forma Recebimento");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblFormaRecebimento;
}


private CSILabel getlblQuantidade() {
	if (ivjlblQuantidade == null) {
		try {
			ivjlblQuantidade = new CSILabel();
			ivjlblQuantidade.setName("lblQuantidade");
			ivjlblQuantidade.setText("Quantidade");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblQuantidade;
}


private CSILabel getlblValor() {
	if (ivjlblValor == null) {
		try {
			ivjlblValor = new CSILabel();
			ivjlblValor.setName("lblValor");
			ivjlblValor.setText("Valor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlblValor;
}

public String getSeparadorDecimal(){
	return this.separadorDecimal;
}
public String getSeparadorGrupo(){
	return this.separadorGrupo;
}

public int getSitCadastro(){
	return sitCadastro;
}


public int getSitCampoNoCadastro(){
	return this.getSitCadastro();
}

public Vector getTitulosColunas(){
	return titulosColunas;
}



/**
 * Builds the same content as getDadosMostrados; add and addElement are equivalent on a Vector.
 */
public Vector getTodosDados(){
	Vector vetDados = new Vector();
	DadoString dadoString = new DadoString();
	dadoString.setValor((String)getcmbFormaRecebimento().getSelectedItem());
	vetDados.addElement(dadoString);
	DadoCSIBigDecimal dadoBig = new DadoCSIBigDecimal();
	dadoBig.setValor(gettxtmoney().getValor());
	vetDados.add(dadoBig);
	DadoInt dadoInt=new DadoInt();
	dadoInt.setValor(gettxtQuantidade().getNumeric());
	vetDados.addElement(dadoInt);
	return vetDados;
}

public CSIMoney gettxtmoney() {
	if (ivjtxtmoney == null) {
		try {
			ivjtxtmoney = new CSIMoney();
			((Component) ivjtxtmoney).setName("txtmoney");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtmoney;
}
/**
 * Quantity field gets width 10 and default value 1 on first creation.
 */
public CSINumeric gettxtQuantidade() {
	if (ivjtxtQuantidade == null) {
		try {
			ivjtxtQuantidade = new CSINumeric();
			ivjtxtQuantidade.setName("txtQuantidade");
				ivjtxtQuantidade.setTamanho(10);
			ivjtxtQuantidade.setValorDefault(new Integer(1));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtQuantidade;
}


/**
 * Expects an Integer quantity cell and converts it through its decimal text, e.g. Integer 3
 * becomes "3" and then CSIBigDecimal 3. A null argument fails at getClass, and a non-Integer fails
 * at the cast.
 */
public CSIBigDecimal getValor1(Object dados){
	CSIDebug.println("getValor1 -. classe:"+dados.getClass().getName());
	Integer dado1=(Integer)dados;
	return new CSIBigDecimal(dado1.intValue()+"");
}


/**
 * Parses a formatted money string by stripping group separators and normalising the decimal
 * separator, e.g. with group "." and decimal ",", "1.234,56" becomes "1234,56" and then "1234.56".
 */
public CSIBigDecimal getValor2(Object dados){
	String dado2= (String)dados;
	String sepGrupo = getSeparadorGrupo();
	CSIDebug.println("Separador Grupo ->"+sepGrupo);
	CSIDebug.println(separadorGrupo);
	String sepDec = getSeparadorDecimal();
	// Every character of the group separator string is removed wherever it occurs.
	for(int i=0; i<sepGrupo.length();i++)
		dado2 = StringUtil.removeChar(dado2,sepGrupo.charAt(i));
	// Only the first character of the decimal separator becomes '.'; any further characters of a
	// multi-character separator are removed.
	for(int i=0; i<sepDec.length();i++){
		if(i==0)
		dado2 = dado2.replace(sepDec.charAt(i),'.');
		else
		dado2 = StringUtil.removeChar(dado2,sepDec.charAt(i));
	}
	return new CSIBigDecimal(dado2);
}

public boolean 	getValor3(Object dados){
	return false;
}

public void habilita() {
	getcmbFormaRecebimento().habilita();
	gettxtmoney().habilita();
	gettxtQuantidade().habilita();
	getlblFormaRecebimento().habilita();
	getlblQuantidade().habilita();
	getlblValor().habilita();
}

private void handleException(java.lang.Throwable exception) {
}

/**
 * Row 0 holds the method label, the combo (which takes the extra width through weightx 1), the
 * quantity label and the quantity field. Row 1 holds the value label and the money field.
 */
private void initialize() {
	try {
		setName("BeanFormaRecebimento");
		setPreferredSize(new java.awt.Dimension(400,70));
		setLayout(new java.awt.GridBagLayout());
		setSize(539, 68);
		setMinimumSize(new java.awt.Dimension(400, 70));

		java.awt.GridBagConstraints constraintslblFormaRecebimento = new java.awt.GridBagConstraints();
		constraintslblFormaRecebimento.gridx = 0; constraintslblFormaRecebimento.gridy = 0;
		constraintslblFormaRecebimento.anchor = java.awt.GridBagConstraints.WEST;
		constraintslblFormaRecebimento.insets = new java.awt.Insets(12, 12, 4, 4);
		add(getlblFormaRecebimento(), constraintslblFormaRecebimento);

		java.awt.GridBagConstraints constraintscmbFormaRecebimento = new java.awt.GridBagConstraints();
		constraintscmbFormaRecebimento.gridx = 1; constraintscmbFormaRecebimento.gridy = 0;
		constraintscmbFormaRecebimento.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintscmbFormaRecebimento.anchor = java.awt.GridBagConstraints.WEST;
		constraintscmbFormaRecebimento.weightx = 1.0;
		constraintscmbFormaRecebimento.insets = new java.awt.Insets(12, 6, 0, 6);
		add(getcmbFormaRecebimento(), constraintscmbFormaRecebimento);

		java.awt.GridBagConstraints constraintslblQuantidade = new java.awt.GridBagConstraints();
		constraintslblQuantidade.gridx = 2; constraintslblQuantidade.gridy = 0;
		constraintslblQuantidade.anchor = java.awt.GridBagConstraints.WEST;
		constraintslblQuantidade.insets = new java.awt.Insets(12, 6, 0, 6);
		add(getlblQuantidade(), constraintslblQuantidade);

		java.awt.GridBagConstraints constraintstxtQuantidade = new java.awt.GridBagConstraints();
		constraintstxtQuantidade.gridx = 3; constraintstxtQuantidade.gridy = 0;
		constraintstxtQuantidade.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintstxtQuantidade.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtQuantidade.insets = new java.awt.Insets(12, 0, 0, 0);
		add(gettxtQuantidade(), constraintstxtQuantidade);

		java.awt.GridBagConstraints constraintslblValor = new java.awt.GridBagConstraints();
		constraintslblValor.gridx = 0; constraintslblValor.gridy = 1;
		constraintslblValor.anchor = java.awt.GridBagConstraints.WEST;
		constraintslblValor.insets = new java.awt.Insets(6, 12, 0, 0);
		add(getlblValor(), constraintslblValor);

		java.awt.GridBagConstraints constraintstxtmoney = new java.awt.GridBagConstraints();
		constraintstxtmoney.gridx = 1; constraintstxtmoney.gridy = 1;
		constraintstxtmoney.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtmoney.insets = new java.awt.Insets(6, 6, 0, 0);
		add(gettxtmoney(), constraintstxtmoney);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Replaces the texts of the three labels.
 */
public void internacionaliza(String text,String quantidade,String valor){
	getlblFormaRecebimento().setText(text);
	getlblQuantidade().setText(quantidade);
	getlblValor().setText(valor);
}


/**
 * Clears the money field, then the quantity field, then the combo; limparCampos does the same.
 */
public void limpa() {
	gettxtmoney().limpa();
	gettxtQuantidade().limpa();
	getcmbFormaRecebimento().limpa();
}

public void limparCampos(){
	gettxtmoney().limpa();
	gettxtQuantidade().limpa();
	getcmbFormaRecebimento().limpa();
}

/**
 * Opens a BeanFormaRecebimento in a JFrame that ends the JVM on close. After it is shown, the
 * frame is grown by its insets so the content keeps its own size.
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		BeanFormaRecebimento aBeanFormaRecebimento;
		aBeanFormaRecebimento = new BeanFormaRecebimento();
		frame.setContentPane(aBeanFormaRecebimento);
		frame.setSize(aBeanFormaRecebimento.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

/**
 * Formats a value through the formatoNumero mask. '9' marks a required digit, 'Z' an optional one,
 * ',' the decimal point and '.' grouping; the real separators come from the setters. Text before
 * the first digit mark and after the last is kept as literal prefix and suffix.
 */
public String numeroToString(CSIBigDecimal valor){			
	boolean mascaraTemSeparadorDecimal = false, mascaraTemSeparadorDeGrupo = false;
	String padraoNumero = getFormatoNumero();
	int nDigitosOpcionaisEsquerda = 0, nDigitosOpcionaisDireita = 0, nMascaraDecimais = 0,
		comecoNumero = 0, fimNumero = padraoNumero.length()-1;
	boolean cortaZerosAEsquerda = false, cortaZerosADireita = false;
	
	//  DETERMINANDO PARTE DO INÍCIO COM DIGITOS
	int posDigObrigatorio = padraoNumero.indexOf('9'),
		posDigOpcional= padraoNumero.indexOf('Z');
	// The mask must contain at least one '9' or 'Z'; otherwise comecoNumero is -1 and substring
	// throws. Example: mask "R$ ZZ9,99" has its first 'Z' at 3 and first '9' at 5, so the start is
	// 3 and leading zeros are trimmed.
	if (posDigOpcional == -1)
		// Não tem Z
		comecoNumero = posDigObrigatorio;
	else if (posDigObrigatorio == -1) {
		// Tem Z mas não tem 9
		comecoNumero = posDigOpcional;
		cortaZerosAEsquerda = true;
	} else if (posDigObrigatorio < posDigOpcional)
		comecoNumero = posDigObrigatorio;
	else {
		// Os 9 eestão depois dos Z. Logo estes devem ser desconsiderados
		comecoNumero = posDigOpcional;
		cortaZerosAEsquerda = true;
	}
	
	//  DETERMINANDO PARTE DO FIM COM DIGITOS
	posDigObrigatorio = padraoNumero.lastIndexOf('9');
	posDigOpcional= padraoNumero.lastIndexOf('Z');
	// For "R$ ZZ9,99" the last 'Z' is at 4 and the last '9' at 8, so the end is 8 and trailing
	// zeros are kept.
	if (posDigOpcional == -1)
		// Não tem Z
		fimNumero = posDigObrigatorio;
	else if (posDigObrigatorio == -1) {
		// Tem Z mas não tem 9
		fimNumero = posDigOpcional;
		cortaZerosADireita = true;
	} else if (posDigOpcional > posDigObrigatorio) {
		// os Z estão depois do último 9. Logo devem ser considerados
		fimNumero = posDigOpcional;
		cortaZerosADireita = true;	
	} else
		fimNumero = posDigObrigatorio;
		
	// For "R$ ZZ9,99" this gives prefix "R$ ", an empty suffix and meio "ZZ9,99".
	String prefixo = comecoNumero == 0 ? "":padraoNumero.substring(0, comecoNumero),
		sufixo = fimNumero == padraoNumero.length()-1 ? "":padraoNumero.substring(fimNumero+1),
		meio = padraoNumero.substring(comecoNumero, fimNumero+1);
		
	// Analisando string entre os digitos
	for (int i = 0; i < meio.length(); i++){
		if (meio.charAt(i) == ',')
			mascaraTemSeparadorDecimal = true;
		else if (mascaraTemSeparadorDecimal) {
			// Entrou aqui, estamos mais a direita da vírgula
			nMascaraDecimais++;
			if (meio.charAt(i) == 'Z')
				nDigitosOpcionaisDireita++;					
		} else if (meio.charAt(i) == 'Z')
			nDigitosOpcionaisEsquerda++;
		else if (meio.charAt(i) == '.') {
			mascaraTemSeparadorDeGrupo = true;
			nDigitosOpcionaisEsquerda++;
		}
	}

	String numero = "";
	// The width passed is the length of meio; a separator is supplied only when the mask contains
	// that mark.
	if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo)
		numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(),
										   this.getSeparadorDecimal(), this.getSeparadorGrupo(), 2);
	else if (mascaraTemSeparadorDecimal)
		numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(),
										   this.getSeparadorDecimal(), "", 2);
	else if (mascaraTemSeparadorDeGrupo)
		numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(),"",
										   this.getSeparadorGrupo(), 2); 
	else
		numero = StringUtil.numeroToString(valor, nMascaraDecimais, meio.length(),"", "", 2);

	// Removes at most as many trailing zeros as there are 'Z' marks after the decimal point, and
	// stops at the first non-zero character.
	if (cortaZerosADireita){
		for (int i = 1; (i <= nDigitosOpcionaisDireita) && (numero.charAt(numero.length()-1) == '0'); i++)
			numero = numero.substring(0, numero.length()-1); // Retirando último zero
	}
		
	String sinal = "";
	// A leading '-' uses up one optional position. Each pass moves the sign into sinal, drops one
	// leading zero and then a leading group separator, and stops once a non-zero digit leads.
	if (cortaZerosAEsquerda) {
		// Olhando primeiro o sinal
		if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0)
			nDigitosOpcionaisEsquerda--;
		for (int i = 0; i < nDigitosOpcionaisEsquerda; i++){
			if (numero.charAt(0) == '-') {
				sinal = "-";
				numero = numero.substring(1);
			}
			if (numero.charAt(0) == '0')
				numero = numero.substring(1);
			if (numero.charAt(0) == this.getSeparadorGrupo().charAt(0))
				numero = numero.substring(1);
			if (numero.charAt(0) != '0')
				break;
		}
	}
		
	// Walks leftward every 4 characters from where the first group separator sits, counting back
	// past the decimals, the decimal separator and 3 digits. Any '0' found at such a spot becomes
	// the separator. Example: "10000,00" with 2 decimals gives index 8-1-2-4=1, which holds '0',
	// so the result is "1.000,00".
	if (mascaraTemSeparadorDeGrupo){
		// É necessário verificar se posições que agora são zeros não estão
		// na posição do grupo. Se estão, devem ser substituídos.
		int indicePrimSeparador = 0;
		if (mascaraTemSeparadorDecimal)
			indicePrimSeparador = numero.length()-1-nMascaraDecimais-4;
		else
			indicePrimSeparador = numero.length()-1-nMascaraDecimais-3;
		for (int i = indicePrimSeparador; i > 0; i-=4)
			if (numero.charAt(i) == '0') {
				StringBuffer sbuffer = new StringBuffer();
				sbuffer.append(numero.substring(0, i));
				sbuffer.append(this.getSeparadorGrupo());
				sbuffer.append(numero.substring(i+1));
				numero = sbuffer.toString();
			}
	}

	// A result longer than meio is replaced by one '*' per mask position, e.g. "******" for
	// "ZZ9,99".
	if (meio.length() < numero.length()) {
		// Número maior que o formato permite
		StringBuffer numGrande = new StringBuffer();
		for (int i = 0; i < meio.length(); i++)
			numGrande.append('*');
		numero = numGrande.toString();
	}
		
	// The sign goes after the literal prefix, so "R$ " with a negative value yields "R$ -...".
	StringBuffer buf = new StringBuffer();
	buf.append(prefixo);
	buf.append(sinal);
	buf.append(numero);
	buf.append(sufixo);
	String resultado = buf.toString();
	return resultado;
}
public String retornaMensagemErro(){
	return null;
}
public void setBeanErrorManager(BeanErrorManagerListener errorManager) {
	this.errorManager = errorManager;
}


public void setBeanRNN(CSIGenericRelacionamentoNNCompleto newBeanRNN) {
	beanRNN = newBeanRNN;
}


/**
 * Expects the layout of getDadosMostrados: a DadoString at 0, a DadoCSIBigDecimal at 1 and a
 * DadoInt at 2. The combo and money field are set before the quantity, so an ExcecaoDadoInvalido
 * from the quantity setter, which is caught with no action, does not undo them.
 */
public void setDados(Vector dados){
	getcmbFormaRecebimento().setSelectedItem(((DadoString)dados.elementAt(0)).getValor());

	gettxtmoney().setValor(((DadoCSIBigDecimal)dados.elementAt(1)).getValor());
	
	try{
		gettxtQuantidade().setValor((((DadoInt)dados.elementAt(2)).getValor()));
	}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){
		
	}
}



public void setFormatoNumero(String formato){
	this.formatoNumero= formato;
}

public void setSeparadorDecimal(String separador){
	this.separadorDecimal=separador;
}

public void setSeparadorGrupo(String separador){
	this.separadorGrupo=separador;
}

public void setSitCadastro(int newSitCadastro) {
	sitCadastro = newSitCadastro;
}
 public void setTitulosColunas(Vector v){
	this.titulosColunas=v;
}
public void setValorDefault(Object object) {

}


public boolean temFoco() {
	return false;
}


/**
 * Returns false when the selected method already appears in column 0 of any complete row of
 * beanRNN, which must be set. Null or empty rows and null cells are skipped, so an empty table
 * yields true.
 */
public boolean validaDados(){
	
	boolean result=true;
	Vector novaLinha,linhaCompleta,linhas;
	DadoString novaForma,formaIncluida;
	novaLinha= getDadosMostrados();
	linhas = getBeanRNN().getLinhasCompletasTabela();
	linhaCompleta=null; novaForma=null; formaIncluida=null;
	for(int i=0;i<linhas.size();i++){
		linhaCompleta=(Vector)linhas.get(i);
		if(linhaCompleta!=null && linhaCompleta.size()>0 && novaLinha!=null && novaLinha.size()>0){			
			novaForma = ((DadoString)novaLinha.elementAt(0));
			formaIncluida = ((DadoString)linhaCompleta.elementAt(0));
			if(novaForma!=null && formaIncluida!=null)
				if(novaForma.getValor().equals(formaIncluida.getValor())){
					result=false;
					break;
				}
		}
	}
	return result;
}

}
