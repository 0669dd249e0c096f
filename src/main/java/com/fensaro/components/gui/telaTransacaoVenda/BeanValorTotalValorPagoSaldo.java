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

import java.util.Vector;

/**
 * Panel showing sale total, amount paid and balance in three rows; every value shown is formatted
 * from formatoNumero and read back through formataTexto, so both must agree on separators.
 */
public class BeanValorTotalValorPagoSaldo extends javax.swing.JPanel implements InterfaceBeanValorTotal, InterfaceControleBeansEntrada, InterfaceGenericNNValorTotal{
	private CSILabel ivjlbValorTotal = null;
	private CSILabel ivjvalorTotal = null;
	private CSIGenericRelacionamentoNNCompleto beanRNN = null;
	private int sitCadastro = 1;
	private BeanErrorManagerListener errorManager;
	private CSILabel ivjlbTotalPago = null;
	private CSILabel ivjtotalPago = null;
	private CSILabel ivjlbPrefixoPago = null;
	private CSILabel ivjlbPrefixoSaldo = null;
	private CSILabel ivjlbPrefixoTotal = null;
	private CSILabel ivjlbSaldo = null;
	private CSILabel ivjsaldo = null;

	  /**
	   * Must be set before formataTexto or any recalculation runs, since those read its length
	   * without a null check.
	   */
	  private String separadorDecimal = null;
	  private String separadorGrupo =null;

	  // Formato do numero contendo caracteres separadores,
	  // simbolo monetario e caracteres 9 e Z.
	  private String formatoNumero = null;
	  /**
	   * Stored and returned only; nothing in this class uses it when formatting.
	   */
	  private String simboloMoeda = null;

public BeanValorTotalValorPagoSaldo() {
	super();
	initialize();
}
/**
 * Calcula o saldo (venda menos pago) e o exibe no label de saldo.
 * 
 * @param valTotal com.fensaro.util.CSIBigDecimal valor da venda
 * @param preco com.fensaro.util.CSIBigDecimal valor pago
 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido se o saldo ficar negativo.
 */
private void calculaSaldo(CSIBigDecimal valTotal, CSIBigDecimal preco) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	
	//------------------------------------------------------------------------
	//CALCULA SALDO
	//------------------------------------------------------------------------
	CSIBigDecimal saldo = valTotal.subtract(preco);
	
	// The balance is written to the label before the negative check, so an overpayment is still
	// shown when the exception is thrown.
	String valSaldo = numeroToString(saldo);
	getsaldo().setText(valSaldo);
	// A negative balance means more was paid than the sale total; callers get ExcecaoDadoInvalido
	// after the label is updated.
	if(saldo.lesser(CSIBigDecimal.getZero()))
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();

}
/**
 * M?todo para ser executado pela tela de venda.
 * 
 * Assim que um evento ocorrer em alguma outra parte 
 * do sistema e o valor da venda for atualizado,
 * esse valor ?? copiado para dentro do bean de valor total,
 * calculando saldo restante e avisando do pagamento a maior se 
 * for necess??rio
 * 
 * @param String valor the valor
 * @throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
 */
public void copiaValor(String valor) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	// The incoming text is parsed with the current separators; for example "1.234,50" with group
	// "." and decimal "," becomes "1234.50".
	String valorFormat = formataTexto(valor);
	CSIBigDecimal venda = new CSIBigDecimal(valorFormat);

	String pagoFormat = formataTexto(gettotalPago().getText());

	CSIBigDecimal pago = new CSIBigDecimal(pagoFormat);

	//Verifica se total pago ?? maior que o total da venda
	if(venda.lesser(pago))
		//Lan?a uma excess?o dizendo que a venda n?o est? correta.
		throw new ExcecaoDadoInvalido();

	// The total label is updated only after this succeeds, so on an exception the old sale value
	// stays displayed.
	calculaSaldo(venda, pago);
	
	//Pode ser colocado um labelvalor ao lado do label externo, ou
	//N?o mudando o label do external e apenas trocando o value dele.
	getvalorTotal().setText(valor);
}
public void desabilita() {
	
	getlbPrefixoPago().desabilita();
	getlbPrefixoSaldo().desabilita();
	getlbPrefixoTotal().desabilita();
	getlbValorTotal().desabilita();
	getvalorTotal().desabilita();
	getlbSaldo().desabilita();
	getsaldo().desabilita();
	getlbTotalPago().desabilita();
	gettotalPago().desabilita();	
}
/**
 * Retira do String que veio da formata??o dos labels (onde foi usado o com.fensaro.util.StringsUtil )
 * o ponto de milhar e a v?rgula das casas decimais, para atribuir o resto ao CSIBigDecimal.
 * Os tamanhos por estes caracteres ainda n?o s?o levados em conta.
 * 
 * @param param java.lang.String
 * @return java.lang.String
 */
public String formataTexto(String param) {

	String sepGrupo = getSeparadorGrupo();
	String sepDec = getSeparadorDecimal();
	
	String formatado = param;

	// Every character of the group separator string is stripped, not only the first.
	for (int i = 0; i < sepGrupo.length(); i++)
	{
		formatado = StringUtil.removeChar(formatado, sepGrupo.charAt(i));
	}

	// Only the first decimal separator character becomes '.', the form CSIBigDecimal parses; any
	// further characters are removed.
	for (int i = 0; i < sepDec.length(); i++)
	{
		if (i == 0)
			formatado = formatado.replace(sepDec.charAt(i), '.');
		else
			formatado = StringUtil.removeChar(formatado, sepDec.charAt(i));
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
/**
 * Return the lbPrefixoPago property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbPrefixoPago() {
	if (ivjlbPrefixoPago == null) {
		try {
			ivjlbPrefixoPago = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPrefixoPago.setName("lbPrefixoPago");
			ivjlbPrefixoPago.setText("lbPrefixoPago");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPrefixoPago;
}
/**
 * Return the lbPrefixoSaldo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbPrefixoSaldo() {
	if (ivjlbPrefixoSaldo == null) {
		try {
			ivjlbPrefixoSaldo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPrefixoSaldo.setName("lbPrefixoSaldo");
			ivjlbPrefixoSaldo.setText("lbPrefixoSaldo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPrefixoSaldo;
}
/**
 * Return the lbPrefixoTotal property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbPrefixoTotal() {
	if (ivjlbPrefixoTotal == null) {
		try {
			ivjlbPrefixoTotal = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPrefixoTotal.setName("lbPrefixoTotal");
			ivjlbPrefixoTotal.setText("lbPrefixoTotal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPrefixoTotal;
}
/**
 * Return the lbSaldo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbSaldo() {
	if (ivjlbSaldo == null) {
		try {
			ivjlbSaldo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbSaldo.setName("lbSaldo");
			ivjlbSaldo.setText("lbSaldo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbSaldo;
}
/**
 * Return the lbTotalPago property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbTotalPago() {
	if (ivjlbTotalPago == null) {
		try {
			ivjlbTotalPago = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbTotalPago.setName("lbTotalPago");
			ivjlbTotalPago.setText("lbTotalPago");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTotalPago;
}
/**
 * Return the lbValorTotal property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbValorTotal() {
	if (ivjlbValorTotal == null) {
		try {
			ivjlbValorTotal = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbValorTotal.setName("lbValorTotal");
			ivjlbValorTotal.setText("lbValorTotal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValorTotal;
}
/**
 * Return the saldo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getsaldo() {
	if (ivjsaldo == null) {
		try {
			ivjsaldo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjsaldo.setName("saldo");
			// Initial text assumes ',' as decimal separator; it is reparsed by formataTexto, so
			// the configured separators must match it until limpa runs.
			ivjsaldo.setText("0,00");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjsaldo;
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
 * Retorna a situa??o do cadastro.
 * @return int
 */
public int getSitCadastro() {
	return sitCadastro;
}
/**
 * Retorna a situa??o do campo no cadastro (mesmo valor da situa??o do cadastro).
 * @return int
 */
public int getSitCampoNoCadastro() {
	return sitCadastro;
}
/**
 * Return the totalPago property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel gettotalPago() {
	if (ivjtotalPago == null) {
		try {
			ivjtotalPago = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjtotalPago.setName("totalPago");
			ivjtotalPago.setText("0,00");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtotalPago;
}
/**
 * Return the valorTotal property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getvalorTotal() {
	if (ivjvalorTotal == null) {
		try {
			ivjvalorTotal = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjvalorTotal.setName("valorTotal");
			ivjvalorTotal.setText("0,00");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjvalorTotal;
}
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
}
/**
 * Handle the given exception (ignored).
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Always false: this panel only displays values and never takes focus.
 */
public boolean hasFocus() {
	return false;
	
}
/**
 * Monta o layout do painel com os labels de total, pago e saldo.
 */
private void initialize() {
	try {
		setName("BeanValorTotal");
		// Preferred, minimum and maximum sizes are all fixed at 197x58 so the layout cannot
		// stretch the three rows.
		setPreferredSize(new java.awt.Dimension(197, 58));
		setLayout(new java.awt.GridBagLayout());
		setSize(197, 58);
		setMaximumSize(new java.awt.Dimension(197, 58));
		setMinimumSize(new java.awt.Dimension(197, 58));
		java.awt.GridBagConstraints constraintslbValorTotal = new java.awt.GridBagConstraints();
		// Columns: 0 caption, 1 prefix, 2 value; rows 0 total, 1 paid, 2 balance.
		constraintslbValorTotal.gridx = 0;
		constraintslbValorTotal.gridy = 0;
		constraintslbValorTotal.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbValorTotal.insets = new java.awt.Insets(0, 0, 0, 12);
		add(getlbValorTotal(), constraintslbValorTotal);
		java.awt.GridBagConstraints constraintsvalorTotal = new java.awt.GridBagConstraints();
		constraintsvalorTotal.gridx = 2; constraintsvalorTotal.gridy = 0;
		constraintsvalorTotal.anchor = java.awt.GridBagConstraints.WEST;
		add(getvalorTotal(), constraintsvalorTotal);
		java.awt.GridBagConstraints constraintslbPrefixoTotal = new java.awt.GridBagConstraints();
		constraintslbPrefixoTotal.gridx = 1; constraintslbPrefixoTotal.gridy = 0;
		constraintslbPrefixoTotal.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbPrefixoTotal.insets = new java.awt.Insets(0, 0, 0, 6);
		add(getlbPrefixoTotal(), constraintslbPrefixoTotal);
		java.awt.GridBagConstraints constraintslbTotalPago = new java.awt.GridBagConstraints();
		constraintslbTotalPago.gridx = 0; constraintslbTotalPago.gridy = 1;
		constraintslbTotalPago.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbTotalPago.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbTotalPago(), constraintslbTotalPago);
		java.awt.GridBagConstraints constraintslbPrefixoPago = new java.awt.GridBagConstraints();
		constraintslbPrefixoPago.gridx = 1; constraintslbPrefixoPago.gridy = 1;
		constraintslbPrefixoPago.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbPrefixoPago.insets = new java.awt.Insets(6, 0, 0, 6);
		add(getlbPrefixoPago(), constraintslbPrefixoPago);
		java.awt.GridBagConstraints constraintstotalPago = new java.awt.GridBagConstraints();
		constraintstotalPago.gridx = 2; constraintstotalPago.gridy = 1;
		constraintstotalPago.anchor = java.awt.GridBagConstraints.WEST;
		constraintstotalPago.insets = new java.awt.Insets(6, 0, 0, 0);
		add(gettotalPago(), constraintstotalPago);
		java.awt.GridBagConstraints constraintslbSaldo = new java.awt.GridBagConstraints();
		constraintslbSaldo.gridx = 0; constraintslbSaldo.gridy = 2;
		constraintslbSaldo.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbSaldo.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbSaldo(), constraintslbSaldo);
		java.awt.GridBagConstraints constraintslbPrefixoSaldo = new java.awt.GridBagConstraints();
		constraintslbPrefixoSaldo.gridx = 1; constraintslbPrefixoSaldo.gridy = 2;
		constraintslbPrefixoSaldo.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbPrefixoSaldo.insets = new java.awt.Insets(6, 0, 0, 6);
		add(getlbPrefixoSaldo(), constraintslbPrefixoSaldo);
		java.awt.GridBagConstraints constraintssaldo = new java.awt.GridBagConstraints();
		constraintssaldo.gridx = 2; constraintssaldo.gridy = 2;
		constraintssaldo.anchor = java.awt.GridBagConstraints.WEST;
		constraintssaldo.insets = new java.awt.Insets(6, 0, 0, 0);
		add(getsaldo(), constraintssaldo);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Without a format numeroToString would fail on a null pattern, so the labels are left as they
 * are.
 */
public void limpa() {

	//Verifica se o formato n??mero est?? setado, pois caso n??o esteja, ele
	//n??o deve tentar pegar as casas decimais para efetuar a c??pia.
	if (getFormatoNumero() != null)
	{
		String val = numeroToString(CSIBigDecimal.getZero());
		getvalorTotal().setText(val);
		getsaldo().setText(val);
		gettotalPago().setText(val);
	}
}
public static void main(java.lang.String[] args) {

}
/**
 * Pega um bigdecimal e o separa em partes de acordo com as m?scaras
 * 
 * @param valor CSIBigDecimal
 * @return java.lang.String
 */
private String numeroToString(CSIBigDecimal valor) {

	boolean mascaraTemSeparadorDecimal = false;
	boolean mascaraTemSeparadorDeGrupo = false;
	
	String padraoNumero = getFormatoNumero();
	int nDigitosOpcionaisEsquerda = 0;
	int nDigitosOpcionaisDireita = 0;
	int nMascaraDecimais = 0;	
	int comecoNumero = 0;
	int fimNumero = padraoNumero.length()-1;
	
	boolean cortaZerosAEsquerda = false;
	boolean cortaZerosADireita = false;
	
	// The leftmost digit symbol starts the numeric part; if it is 'Z', leading zeros may be
	// trimmed.
	int posDigObrigatorio = padraoNumero.indexOf('9');
	int posDigOpcional = padraoNumero.indexOf('Z');

	if (posDigOpcional == -1)
		comecoNumero = posDigObrigatorio;
	else
		if (posDigObrigatorio == -1)
		{
			comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;
		}
		else
		{
			if (posDigObrigatorio < posDigOpcional)
			{
				comecoNumero = posDigObrigatorio;
			}
			else
			{
				comecoNumero = posDigOpcional;
				cortaZerosAEsquerda = true;
			}
		}

	// The rightmost digit symbol ends the numeric part; if it is 'Z', trailing zeros may be
	// trimmed.
	posDigObrigatorio = padraoNumero.lastIndexOf('9');
	posDigOpcional = padraoNumero.lastIndexOf('Z');
	
	if (posDigOpcional == -1)
		fimNumero = posDigObrigatorio;
	else
		if (posDigObrigatorio == -1)
		{
			fimNumero = posDigOpcional;
			cortaZerosADireita = true;
		}
		else
		{
			if (posDigOpcional > posDigObrigatorio)
			{
				fimNumero = posDigOpcional;
				cortaZerosADireita = true;
			}
			else
			{
				fimNumero = posDigObrigatorio;
			}
		}
	
	String prefixo, sufixo;
				
	if (comecoNumero == 0)
		prefixo = "";
	else
		prefixo = padraoNumero.substring(0,comecoNumero);
	
	if (fimNumero == padraoNumero.length()-1)
		sufixo = "";
	else
		sufixo = padraoNumero.substring(fimNumero+1);
	
	String meio = padraoNumero.substring(comecoNumero, fimNumero+1);
	
	// Counts decimal places after ','; before it, each 'Z' and each '.' adds one to the count of
	// characters that may be trimmed on the left.
	for (int i = 0; i < meio.length(); i++) 
	{
		if (meio.charAt(i) == ',') 
		{
			mascaraTemSeparadorDecimal = true;
		}
		else if (mascaraTemSeparadorDecimal) 
		{
			nMascaraDecimais++;
			if (meio.charAt(i) == 'Z')
				nDigitosOpcionaisDireita++;
		}
		else 
		{
			// Hoje so' existe a separacao de 3 em 3 (#.###.###.###...)
			if (meio.charAt(i) == 'Z') 
				nDigitosOpcionaisEsquerda++;
			else if (meio.charAt(i) == '.')
			{	
				mascaraTemSeparadorDeGrupo = true;
				nDigitosOpcionaisEsquerda++;
			}
		}
	}
	
	String numero = "";
	
	// The meio.length() width and 2 passed here come from the mask; separators absent from the
	// mask are passed as empty strings.
	if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo) 
		numero = StringUtil.numeroToString(valor,nMascaraDecimais, meio.length(), getSeparadorDecimal(), getSeparadorGrupo(), 2);
	else if (mascaraTemSeparadorDecimal) 	
		numero = StringUtil.numeroToString(valor,nMascaraDecimais, meio.length(), getSeparadorDecimal(), "", 2);
	else if (mascaraTemSeparadorDeGrupo)
		numero = StringUtil.numeroToString(valor,nMascaraDecimais, meio.length(), "", getSeparadorGrupo(), 2);
	else
		numero = StringUtil.numeroToString(valor,nMascaraDecimais, meio.length(), "", "", 2);

	// Apara os zeros opcionais pela direita
	if (cortaZerosADireita)
	{		
		// At most nDigitosOpcionaisDireita zeros are removed, one per optional decimal position.
		int i = 1;
		while (i <= nDigitosOpcionaisDireita && numero.charAt(numero.length() - 1) == '0')
		{
			numero = numero.substring(0,numero.length() - 1);
			i++;
		}
	}
	// Corta pela esquerda
	String sinal = "";
	if (cortaZerosAEsquerda)
	{
		// A leading minus takes one of the trimmable positions; it is moved to sinal so it is
		// written ahead of the number after trimming.
		if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0) 
			nDigitosOpcionaisEsquerda--;	

		for (int i = 0; i < nDigitosOpcionaisEsquerda; i++)
		{
			if (numero.charAt(0) == '-')
			{
				sinal = "-";
				numero = numero.substring(1);
			}
			if (numero.charAt(0) == '0')
				numero = numero.substring(1);
			// Assumes separadorGrupo is not empty when the mask trims on the left.
			if (numero.charAt(0) == getSeparadorGrupo().charAt(0))
				numero = numero.substring(1);
			if (numero.charAt(0) != '0')
				break;
		}
	}
	
	if (mascaraTemSeparadorDeGrupo) 
	{
		int indicePrimSeparador = 0;
		
		if (mascaraTemSeparadorDecimal) 
		{
			// The extra position skips the decimal separator; the loop then steps 4 characters,
			// three digits plus one separator, to the left.
			indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 4;
		}
		else
		{
			indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 3;
		}
		
		for(int i = indicePrimSeparador; i > 0; i -= 4)
		{
			// A '0' found where a group separator belongs is replaced with separadorGrupo.
			if (numero.charAt(i) == '0') 
			{
				StringBuffer sbuffer = new StringBuffer();
				sbuffer.append(numero.substring(0,i));
				sbuffer.append(getSeparadorGrupo());
				sbuffer.append(numero.substring(i+1));
				numero = sbuffer.toString();
			}
		}
	}
	
	// Verifica se a mascara e' suficiente para o numero
	if (meio.length() < numero.length())
	{
		StringBuffer numGrande = new StringBuffer();
		
		for (int i = 0; i < meio.length(); i++)
			numGrande.append('*');
		
		numero = numGrande.toString(); 
	}
	
	// Order is prefix, sign, digits, suffix, so a stripped minus sign appears before the digits
	// but after any currency prefix.
	StringBuffer buf = new StringBuffer();
	
	buf.append(prefixo);
	buf.append(sinal);
	buf.append(numero);
	buf.append(sufixo);
	
	String resultado = buf.toString();
	
	return resultado;

}
/**
 * Recalcula o valor pago baseado nos valores contidos na tabela
 * 
 * Vetor do Vetor onde cada elemento ?? uma das colunas.
 *
 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido The exception description.
 */
public void recalcula() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	
	//Efetua o rec?lculo utilizando os valores contidos na tabela.
	String totalPago = null; 
	Vector vetor = getBeanRNN().getDadosTabela();
	Vector linha = null;
	
	//Vetor com as linhas. 2as vetores.
	//Cada elemento no seu primeiro vetor, estara um vetor.
	//Ou seja, cada elemento sera de uma linha em um vetor.
	
	//Vetor das linhas.
	CSIBigDecimal pago = CSIBigDecimal.getZero();
	// With an empty table the paid total becomes zero.
	if(vetor.size() > 0){
		for (int i=0;i < vetor.size(); i++) {
			CSIDebug.println("BeanValorTotal: elemento i do vetor (linha):"+vetor.elementAt(i));
			//Pega o valor contido nesta linha, ou o valor tem na propriedade.
			linha = (Vector) vetor.elementAt(i);
			// A row with one element or fewer falls back to the paid label's current text instead
			// of column 0.
			if (linha.size() > 1) {
				//Vetor com os valores.
				//Devido ao fato de que o bind que pega o valorPago ?? inser?do
				//ap?s o bind que coloca o vetor, ?? preciso verificar se o objeto
				//em 0 j?? existe, para evitar excess?es.
				CSIDebug.println("BeanValorTotal: elemento 0 da linha do vetor:"+linha.elementAt(0));
				// Column 0 must hold a String in display format; another type fails on this cast.
				totalPago = (String)linha.elementAt(0);
			}else {

				//Caso a linha n?o tenha sido adicionada ainda, o total pago deve 
				//ser o valor n?o foi atualizado ainda, e por este motivo n?o tem somente
				//um objeto.
				totalPago = gettotalPago().getText();
			}

			totalPago = formataTexto(totalPago);

			CSIBigDecimal valorAtGravar = new CSIBigDecimal(totalPago);
			
			//------------------------------------------------------------------------
			//Calcula o total pago.
			//------------------------------------------------------------------------
			pago = pago.add(valorAtGravar);

		}
	}
	
	//Formata o total pago calculado.
	String valorPago = numeroToString(pago);

	String valorVenda = getvalorTotal().getText();
	valorVenda = formataTexto(valorVenda);
	CSIBigDecimal venda = new CSIBigDecimal(valorVenda);

	// The paid label is updated before calculaSaldo, so it keeps the new value even if the balance
	// check throws.
	gettotalPago().setText(valorPago);

	calculaSaldo(venda, pago);
}
/**
 * M?todo que offre os valores locais, onde somente esta instancia
 * realiza essas opera?es. N?o depende de ningu??m para informar estes
 * par?metros. Os dados devem tamb?m ser formatados para a menor unidade,
 * tais como alterar 8 reais para 8.00 (2 casas decimais).
 * 
 * @param quant com.fensaro.util.CSIBigDecimal
 * @param preco com.fensaro.util.CSIBigDecimal
 * @param somar boolean soma ao total pago se verdadeiro, subtrai caso contr?rio
 *
 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido Exce??o sendo criada
 * porque o valor n?o ?? permitido.
 */
public void recalcula(CSIBigDecimal quant, CSIBigDecimal preco, boolean somar) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{

	//Efetua o rec?lculo utilizando os dados passados via par?metro.
	//Antes de efetuada a opera??o de recalcular os
	//dados devem estar com o formato para manipula??o, e tamb?m,
	//o resultado do rec?lculo fica no mesmo formato.
	
	//------------------------------------------------------------------------
	//CALCULA TOTAL
	//------------------------------------------------------------------------
		
	//Pega o valor pago atual na tela.
	String totalPago = gettotalPago().getText();
	
	totalPago = formataTexto(totalPago);

	CSIBigDecimal valorAtual = new CSIBigDecimal(totalPago);
	
	CSIBigDecimal pago = null;
	
	CSIBigDecimal temp = quant.multiply(preco);
	
	//------------------------------------------------------------------------
	//Calcula o total pago.
	//Caso deva subtrair o valor tamb?m ter? no resultado final.
	//------------------------------------------------------------------------
	if (somar)
		pago = valorAtual.add(temp);
	else
		pago =  valorAtual.subtract(temp);
		
	String valorPago = numeroToString(pago);

	String valorVenda = getvalorTotal().getText();
	valorVenda = formataTexto(valorVenda);

	CSIBigDecimal venda = new CSIBigDecimal(valorVenda);

	// Written before calculaSaldo; an overpayment still updates the paid label before the
	// exception.
	gettotalPago().setText(valorPago);
	
	calculaSaldo(venda, pago);

}
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	errorManager = manager;
}
public void setBeanRNN(CSIGenericRelacionamentoNNCompleto bean) {
	beanRNN = bean;
}
public void setFormatoNumero(String formato) {
	formatoNumero = formato;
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
/**
 * @param newSitCadastro int
 */
public void setSitCadastro(int newSitCadastro) {
	sitCadastro = newSitCadastro;
}
public void setValorDefault(Object obj) {
}
/**
 * Retorna o valor atualmente setado no Label de saldo.
 */
public String verificaUltimoValor() {
	return getsaldo().getText();
}
}
