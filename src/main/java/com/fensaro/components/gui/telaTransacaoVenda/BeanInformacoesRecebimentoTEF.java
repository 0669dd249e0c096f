/*
 * Collects the data of one card-payment (TEF) installment in a fixed Swing panel and converts it
 * to and from the row vectors kept by a CSIGenericRelacionamentoNNCompleto table. getTodosDados
 * builds a nine-position row, setDados loads that row back into the fields, and getDadosMostrados
 * builds the shorter two-column row shown in the table. Before each read, calculaCodigo fills the
 * code field from the codes already in the table. validaDados checks the entered installment value
 * against the table size, numMaxParcelas and the remaining total, and leaves the message text that
 * retornaMensagemErro returns. The tef flag chooses whether the installment value or the
 * installment count is editable.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNCompleto;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Tela para apresentar informações do recebimento via TEF
 */
public class BeanInformacoesRecebimentoTEF extends JPanel implements 
	InterfaceControleBeansEntrada, InterfaceGenericNNCompleto {

	/**
	 * Starts at 1 and is returned unchanged by both getSitCadastro and getSitCampoNoCadastro.
	 */
	private int sitCadastro = 1;
	/**
	 * Table component holding the installment rows. calculaCodigo, validaDados and
	 * ajustaCamposAposExclusao read it, and validaDados calls it without a null check, so it must
	 * be set before validation runs.
	 */
	private CSIGenericRelacionamentoNNCompleto genericRNNCompleto;
	private BeanErrorManagerListener errorManager;
	/**
	 * Only stored and returned here through setTitulosColunas and getTitulosColunas.
	 */
	private Vector titulosColunas;

	/**
	 * Returned by getColunaValor1 and getColunaValor2. Column 0 matches the position of the
	 * installment value in the row built by getDadosMostrados, which getValor2 converts back to a
	 * number.
	 */
	private final static int COLUNA_QUANT = -1;
	private final static int COLUNA_VALOR = 0;
	
	private CSILabel ivjlbValorParcela = null;
	private CSIMoney ivjmnValorParcela = null;
	/**
	 * Supplies the remaining total, as text, when validaDados checks the last allowed installment.
	 */
	private InterfaceBeanValorTotal intBeanValorTotal;
	/**
	 * Set by validaDados: the remaining-value text when the last installment does not match it, or
	 * null when the maximum count is already reached. retornaMensagemErro returns it as the error
	 * message.
	 */
	private String valorUltimaParcela = null;
	/**
	 * Read by formataTexto and getValor2, which call length() on both separators, so both must be
	 * set before either method runs.
	 */
	private String separadorDecimal = null;
	private String separadorGrupo = null;
	/**
	 * -1 means no limit. validaDados applies the count rules only when this is 0 or more.
	 */
	private int numMaxParcelas = -1;

	/**
	 * When true, habilita and limparCampos act on the installment value field. When false, they
	 * act on the installment count field instead.
	 */
	private boolean tef = false;
	/**
	 * Optional callback. It is notified after inclusion and exclusion only when it is non-null.
	 */
	private InterfaceInformacoesRecebimento intInfoRec = null;

	private CSILabel ivjlbCodAprovacao = null;
	private CSILabel ivjlbCodAutoriazdora = null;
	private CSILabel ivjlbNSUCTF = null;
	private CSILabel ivjlbNumCartao = null;
	private CSILabel ivjlbTaxaServico = null;
	private CSILabel ivjlbVencimento = null;
	private CSIMoney ivjmnTaxaServico = null;
	private CSIText ivjtxtCodAprovacao = null;
	private CSIText ivjtxtCodAutorizadora = null;
	private CSIText ivjtxtNSUCTF = null;
	private CSIText ivjtxtNumCartao = null;
	private CSILabel ivjlbCodigo = null;
	private CSINumeric ivjnmCodigo = null;
	private CSILabel ivjlbNumParcelasTEF = null;
	private CSINumeric ivjnmNumParcelasTEF = null;
	private CSIGenericBean ivjgnVencimento = null;



/**
 * Layout is built right away. Each field is created lazily the first time initialize calls its
 * getter.
 */
public BeanInformacoesRecebimentoTEF() {
	super();
	initialize();
}

/**
 * Método para que possa ser ajustado algo após a exclusão de um registro
 */
public void ajustaCamposAposExclusao() {
	// Notifies the callback only when the exclusion left the table empty. After an inclusion it is
	// notified every time.
	if (getIntInfoRec() != null) {
		if (getGenericRNNCompleto().getDadosTabela().size() == 0) {
			getIntInfoRec().ajustaCamposAposExclusao();
		}
	}
	// Both adjust methods clear the code. getTodosDados fills it again from the table through
	// calculaCodigo.
	getnmCodigo().limpa();
}

/**
 * Após a inclusão de um registro
 */
public void ajustaCamposAposInclusao() {
	if (getIntInfoRec() != null) {
		getIntInfoRec().ajustaCamposAposInclusao();
	}
	getnmCodigo().limpa();
}

/**
 * Método para calcular o código do TEF, obtendo o código do dado da coluna
 *
 */
private void calculaCodigo(){
	// Next code is 1 plus the greatest code found at position 8 of the live rows, or 1 when there
	// is none. Rows with codes 3 and 5 plus a row marked "exclusao" with code 9 give maiorCodigo 5
	// and codigo 6.
	CSIDebug.println("BeanInfoTEF -> calculaCodigo - INICIO");
	int maiorCodigo = 0;
	int codigo = 1;

		
	if (getGenericRNNCompleto() != null){
		if(getGenericRNNCompleto().getDadosTabela() != null) { 
			// The null test is done on getDadosTabela, but the loop walks getLinhasTabela. Its
			// elements carry both the row data and the row's operation type.
			Vector dados = getGenericRNNCompleto().getLinhasTabela();
			int qtd = dados.size();
			for (int i = 0; i < qtd; i++) {
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico)dados.elementAt(i);
				// Skips null rows and rows whose tipoOperacao is "exclusao", so rows pending
				// deletion do not raise the next code. Each element is cast to DadoOpcaoVetorGeral
				// to read that type.
				if (dovg != null && dovg.getDadosLinha() != null && !((DadoOpcaoVetorGeral)dovg).getTipoOperacao().equals("exclusao")) {					
					Vector linha = dovg.getDadosLinha();	
					// Position 8 is where getTodosDados places the code, so every row in the table
					// must follow that nine-position layout with a DadoInt there.
					DadoInt dado = (DadoInt)linha.elementAt(8);
					int valor = dado.getValor();
					if (valor > maiorCodigo) {
						maiorCodigo = valor;
					}
				}
			}
		}	
	}

	//Caso o maior codigo na tabela seja menor que o padrao, permanece o padrao.
	if (maiorCodigo >= codigo) {
		// An empty table or codes of 0 or less leave maiorCodigo at 0, below codigo, so the
		// default 1 stays.
		codigo = 1 + maiorCodigo;
	}
	CSIDebug.println("BeanInfotef -> calculaCodigo - codigo:"+codigo);
	try {
		CSIDebug.println("BeanInfotef -> calculaCodigo - vai setar valor...");
		getnmCodigo().setValor(codigo);
		CSIDebug.println("BeanInfoTEF -> calculaCodigo - vai setar valor...OK" + getnmCodigo().getNumeric());
		CSIDebug.println("BeanInfoTEF -> calculaCodigo - vai setar valor...OK" + getnmCodigo().getNumeric().intValue());
	} catch (ExcecaoDadoInvalido e){
		e.printStackTrace();
	} 
}

/**
 * Método para desabilitar o painel
 */
public void desabilita() {
	// Disables all eighteen labels and fields, including the code field and its label, which
	// habilita does not re-enable.
	getlbCodAprovacao().desabilita();
	getlbCodAutoriazdora().desabilita();
	getlbNSUCTF().desabilita();
	getlbNumCartao().desabilita();
	getlbTaxaServico().desabilita();
	getlbValorParcela().desabilita();
	getlbVencimento().desabilita();
	gettxtCodAprovacao().desabilita();
	gettxtCodAutorizadora().desabilita();
	gettxtNSUCTF().desabilita();
	gettxtNumCartao().desabilita();	
	getmnTaxaServico().desabilita();
	getmnValorParcela().desabilita();
	getlbCodigo().desabilita();
	getnmCodigo().desabilita();
	getgnVencimento().desabilita();
	getlbNumParcelasTEF().desabilita();
	getnmNumParcelasTEF().desabilita();
}

/**
 * Método para remover os separadores de grupo do texto e trocar o separador
 * decimal por ponto
 * @param java.lang.String texto
 * @return java.lang.String
 */
private String formataTexto(String texto){
	// Normalizes localized number text. With group separator "." and decimal separator ",",
	// "1.234,56" loses the dot and becomes "1234,56", then the comma becomes a point: "1234.56".
	String sepGrupo = getSeparadorGrupo();
	String sepDec = getSeparadorDecimal();
	
	String formatado = texto;
	
	for(int i=0;i<sepGrupo.length();i++)
		formatado = StringUtil.removeChar(formatado, sepGrupo.charAt(i));

	// Only the first character of the decimal separator becomes '.'. Any further characters are
	// removed so the result keeps a single decimal point.
	for(int i=0;i<sepDec.length();i++)
		if(i==0)
			formatado = formatado.replace(sepDec.charAt(i),'.');
		else
			formatado = StringUtil.removeChar(formatado, sepDec.charAt(i));

	return formatado;
}

/**
 * Método para obter o estado inicial do ativaEnter
 */
public boolean getAtivaEnter() {
	// Always true.
	return true;
}

/**
 * Método para recuperar o campo correspondente à coluna do atributo
 */
public int getColunaValor1() {
	// Returns -1 (COLUNA_QUANT) for the first value column, and getColunaValor3 also returns -1.
	// Only getColunaValor2 points at a real column, 0.
	return COLUNA_QUANT;
}

/**
 * Método para recuperar o campo correspondente à coluna do atributo
 */
public int getColunaValor2() {
	return COLUNA_VALOR;
}

/**
 * Método para recuperar o campo correspondente à coluna do atributo
 */
public int getColunaValor3() {
	return -1;
}

/**
 * Método para obter o vetor de dados do Cadastro para exibir na tabela
 */
public java.util.Vector getDadosMostrados() {
	// Two-column display row: the installment value at position 0, matching COLUNA_VALOR, then the
	// card number at position 1.
	Vector result = new Vector();
	
	CSIBigDecimal valParc = getmnValorParcela().getValor();
	DadoCSIBigDecimal dadoValParc = new DadoCSIBigDecimal();
	dadoValParc.setValor(valParc);
	
	result.add(dadoValParc);						

	result.add(gettxtNumCartao().getDado());								

	return result;
}

/**
 * Método para obter o genericRNNCompleto
 */
public com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto getGenericRNNCompleto() {
	return genericRNNCompleto;
}

/**
 * Return the gnVencimento property value.
 * @return com.fensaro.services.gui.dataInput.CSIGenericBean
 */
public CSIGenericBean getgnVencimento() {
	// Masked to "##/##" through a cast to IMask, while its label asks for aa/mm. setDados strips
	// '/' from the stored text before putting it back into this field.
	if (ivjgnVencimento == null) {
		try {
			ivjgnVencimento = new com.fensaro.services.gui.dataInput.CSIGenericBean();
			ivjgnVencimento.setName("gnVencimento");
			((com.ibm.mask.imask.IMask)ivjgnVencimento).setMask("##/##");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjgnVencimento;
}

/**
 * Método para obter o valor 1 da linha (sempre um)
 */
public CSIBigDecimal getValor1(Object objeto){
	// Always one, whatever row object is passed.
	return CSIBigDecimal.getUm();
}

/**
	 * Método para obter o intBeanValorTotal
	 */
public InterfaceBeanValorTotal getIntBeanValorTotal() {
	return intBeanValorTotal;
}

/**
 * Método para obter o intInfoRec
 */
public InterfaceInformacoesRecebimento getIntInfoRec() {
	return intInfoRec;
}

/**
 * Return the lbCodAprovacao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbCodAprovacao() {
	if (ivjlbCodAprovacao == null) {
		try {
			ivjlbCodAprovacao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCodAprovacao.setName("lbCodAprovacao");
			ivjlbCodAprovacao.setText("lbCodAprovacao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodAprovacao;
}

/**
 * Return the lbCodAutoriazdora property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbCodAutoriazdora() {
	if (ivjlbCodAutoriazdora == null) {
		try {
			ivjlbCodAutoriazdora = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCodAutoriazdora.setName("lbCodAutoriazdora");
			ivjlbCodAutoriazdora.setText("lbCodAutoriazdora");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodAutoriazdora;
}

/**
 * Return the lbCodigo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbCodigo() {
	if (ivjlbCodigo == null) {
		try {
			ivjlbCodigo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCodigo.setName("lbCodigo");
			ivjlbCodigo.setText("Codigo_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCodigo;
}

/**
 * Return the lbNSUCTF property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbNSUCTF() {
	if (ivjlbNSUCTF == null) {
		try {
			ivjlbNSUCTF = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbNSUCTF.setName("lbNSUCTF");
			ivjlbNSUCTF.setText("lbNSUCTF");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNSUCTF;
}

/**
 * Return the lbNumCartao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbNumCartao() {
	if (ivjlbNumCartao == null) {
		try {
			ivjlbNumCartao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbNumCartao.setName("lbNumCartao");
			ivjlbNumCartao.setText("lbNumCartao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNumCartao;
}

/**
 * Return the lbNumParcelasTEF property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbNumParcelasTEF() {
	if (ivjlbNumParcelasTEF == null) {
		try {
			ivjlbNumParcelasTEF = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbNumParcelasTEF.setName("lbNumParcelasTEF");
			ivjlbNumParcelasTEF.setText("lbNumParcelasTEF");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNumParcelasTEF;
}

/**
	 * Return the lbTaxaServico property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbTaxaServico() {
	if (ivjlbTaxaServico == null) {
		try {
			ivjlbTaxaServico = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbTaxaServico.setName("lbTaxaServico");
			ivjlbTaxaServico.setText("lbTaxaServico");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTaxaServico;
}

/**
 * Return the lbValorParcela property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public CSILabel getlbValorParcela() {
	if (ivjlbValorParcela == null) {
		try {
			ivjlbValorParcela = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbValorParcela.setName("lbValorParcela");
			ivjlbValorParcela.setText("lbValorParcela");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValorParcela;
}

/**
 * Return the lbVencimento property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
public com.fensaro.services.gui.basicComponents.CSILabel getlbVencimento() {
	if (ivjlbVencimento == null) {
		try {
			ivjlbVencimento = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbVencimento.setName("lbVencimento");
			ivjlbVencimento.setText("lbVencimento(aa/mm)");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbVencimento;
}

/**
 * Return the mnTaxaServico property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getmnTaxaServico() {
	if (ivjmnTaxaServico == null) {
		try {
			ivjmnTaxaServico = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjmnTaxaServico.setName("mnTaxaServico");
			// Allows nine digits before the decimal point, the same as the installment value
			// field.
			ivjmnTaxaServico.setDigitsBeforeDP(9);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnTaxaServico;
}

/**
 * Return the mnValorParcela property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
public CSIMoney getmnValorParcela() {
	if (ivjmnValorParcela == null) {
		try {
			ivjmnValorParcela = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjmnValorParcela.setName("mnValorParcela");
			ivjmnValorParcela.setDigitsBeforeDP(9);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjmnValorParcela;
}

/**
 * Return the nmCodigo property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
public CSINumeric getnmCodigo() {
	if (ivjnmCodigo == null) {
		try {
			ivjnmCodigo = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmCodigo.setName("nmCodigo");
			// Field size 10. The value is set by calculaCodigo or setDados.
			ivjnmCodigo.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmCodigo;
}

/**
 * Return the nmNumParcelasTEF property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
public CSINumeric getnmNumParcelasTEF() {
	if (ivjnmNumParcelasTEF == null) {
		try {
			ivjnmNumParcelasTEF = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmNumParcelasTEF.setName("nmNumParcelasTEF");
			ivjnmNumParcelasTEF.setTamanho(5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmNumParcelasTEF;
}

/**
 * Método para obter o numMaxParcelas
 */
public int getNumMaxParcelas() {
	return numMaxParcelas;
}

/**
 * Método para obter o separadorDecimal
 */
public String getSeparadorDecimal() {
	return separadorDecimal;
}

/**
 * Método para obter o separadorGrupo
 */
public String getSeparadorGrupo() {
	return separadorGrupo;
}

/**
 * Método para obter a situação de cadastro
 */
public int getSitCadastro() {
	return sitCadastro;
}

/**
 * Método para obter a situação do campo no cadastro
 */
public int getSitCampoNoCadastro() {
	return sitCadastro;
}

/**
 * Método para obter a titulosColunas
 */
public Vector getTitulosColunas() {
	return titulosColunas;
}

/**
 * Método para obter o vetor de dados do Cadastro
 */
public java.util.Vector getTodosDados() {
	// Full row in fixed positions: 0 card number, 1 service fee, 2 expiry text, 3 approval code, 4
	// authorizer code, 5 NSU, 6 installment value, 7 installment count, 8 code. setDados and
	// calculaCodigo depend on this order.
	Vector result = new Vector();
	result.add(gettxtNumCartao().getDado());								
	
	CSIBigDecimal txServ = getmnTaxaServico().getValor();
	DadoCSIBigDecimal dadoTxServ = new DadoCSIBigDecimal();
	dadoTxServ.setValor(txServ);

	result.add(dadoTxServ);					
	
	DadoString dadoVenc = new DadoString();
	// Stores the component's raw text through a JTextComponent cast, so the text is kept exactly
	// as the masked field shows it.
	dadoVenc.setValor(((JTextComponent)getgnVencimento()).getText());
	result.add(dadoVenc);					
	
	result.add(gettxtCodAprovacao().getDado());								

	result.add(gettxtCodAutorizadora().getDado());								
	
	result.add(gettxtNSUCTF().getDado());								
	
	CSIBigDecimal valParc = getmnValorParcela().getValor();
	DadoCSIBigDecimal dadoValParc = new DadoCSIBigDecimal();
	dadoValParc.setValor(valParc);
	
	result.add(dadoValParc);						
	
	DadoInt parcelas = new DadoInt();
	// The installment count is stored even when tef disables its field.
	parcelas.setValor(getnmNumParcelasTEF().getNumeric());

	result.add(parcelas);
	
	//metodo para calcular o codigo
	calculaCodigo();
	// calculaCodigo runs first, so the code comes from the table and not from the user. A code
	// loaded by setDados is replaced on the next call.
	DadoInt codigo = new DadoInt();
	codigo.setValor(getnmCodigo().getNumeric());
	
	result.add(codigo);

	return result;
}

/**
 * Return the txtCodAprovacao property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
public CSIText gettxtCodAprovacao() {
	if (ivjtxtCodAprovacao == null) {
		try {
			ivjtxtCodAprovacao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCodAprovacao.setName("txtCodAprovacao");
			ivjtxtCodAprovacao.setTamanho(25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCodAprovacao;
}

/**
 * Return the txtCodAutorizadora property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
public CSIText gettxtCodAutorizadora() {
	if (ivjtxtCodAutorizadora == null) {
		try {
			ivjtxtCodAutorizadora = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCodAutorizadora.setName("txtCodAutorizadora");
			ivjtxtCodAutorizadora.setTamanho(25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCodAutorizadora;
}

/**
 * Return the txtNSUCTF property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
public CSIText gettxtNSUCTF() {
	if (ivjtxtNSUCTF == null) {
		try {
			ivjtxtNSUCTF = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtNSUCTF.setName("txtNSUCTF");
			ivjtxtNSUCTF.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNSUCTF;
}

/**
 * Return the txtNumCartao property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
public CSIText gettxtNumCartao() {
	if (ivjtxtNumCartao == null) {
		try {
			ivjtxtNumCartao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtNumCartao.setName("txtNumCartao");
			ivjtxtNumCartao.setTamanho(25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNumCartao;
}

/**
 * Método para converter o texto do valor 2 em CSIBigDecimal, removendo os
 * separadores de grupo e trocando o separador decimal por ponto
 */
public CSIBigDecimal getValor2(Object objeto){
	// Converts a table cell's text to a number. The object is cast to String, and the text is
	// normalized the same way as in formataTexto: "1.234,56" with "." and "," separators becomes
	// 1234.56.
	String val2 = (String) objeto;

	String sepGrupo = getSeparadorGrupo();
	String sepDec = getSeparadorDecimal();
	
	for(int i=0;i<sepGrupo.length();i++)
		val2 = StringUtil.removeChar(val2, sepGrupo.charAt(i));

	for(int i=0;i<sepDec.length();i++)
		if(i==0)
			val2 = val2.replace(sepDec.charAt(i),'.');
		else
			val2 = StringUtil.removeChar(val2, sepDec.charAt(i));

	return new CSIBigDecimal(val2);
}

/**
 * Método para obter o valor 3 da linha (sempre verdadeiro)
 */
public boolean getValor3(Object objeto){
	// Always true, whatever row object is passed.
	return true;
}

/**
 * Método para obter o valorUltimaParcela
 */
public String getValorUltimaParcela() {
	return valorUltimaParcela;
}

/**
 * Método para habilitar o painel 
 */
public void habilita() {
	// Enables the labels and the text, fee and expiry fields. With tef, the installment value
	// field and its label are enabled; without tef, the installment count field and its label are
	// enabled. The code field and its label are left as they are.
	getlbCodAprovacao().habilita();
	getlbCodAutoriazdora().habilita();
	getlbNSUCTF().habilita();
	getlbNumCartao().habilita();
	getlbTaxaServico().habilita();
	getlbVencimento().habilita();
	gettxtCodAprovacao().habilita();
	gettxtCodAutorizadora().habilita();
	gettxtNSUCTF().habilita();
	gettxtNumCartao().habilita();	
	getmnTaxaServico().habilita();
	if(tef) {
		getlbValorParcela().habilita();
		getmnValorParcela().habilita();
	}

	getgnVencimento().habilita();

	if(!tef) {
		getlbNumParcelasTEF().habilita();
		getnmNumParcelasTEF().habilita();
	}
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}

/**
 * Método para verificar se algum campo do painel tem foco
 */
public boolean hasFocus() {
	// Checks the eight input fields other than nmCodigo. Returns true as soon as any of them owns
	// the focus.
	if (gettxtCodAprovacao().hasFocus() || gettxtCodAutorizadora().hasFocus() || 
		 gettxtNSUCTF().hasFocus() || gettxtNumCartao().hasFocus() || 
		 getmnTaxaServico().hasFocus() || getmnValorParcela().hasFocus() || 
		 getnmNumParcelasTEF().hasFocus() || getgnVencimento().hasFocus()) {
		return true;
	}
	return false;
}

/**
 * Initialize the class.
 */
private void initialize() {
	try {
		// Preferred, minimum and maximum sizes are all 645x127, so layouts that honour these hints
		// keep the panel at that fixed size.
		setName("BeanInformacoesPagamentos");
		setPreferredSize(new Dimension(645, 127));
		setLayout(new java.awt.GridBagLayout());
		setSize(645, 127);
		setMinimumSize(new Dimension(645, 127));
		setMaximumSize(new Dimension(645, 127));

		// Grid rows: 0 holds the installment count; 1 the card number and service fee; 2 the
		// approval code and expiry; 3 the authorizer code and NSU; 4 the installment value and
		// code. Labels go in columns 0 and 2, fields in columns 1 and 3.
		java.awt.GridBagConstraints constraintslbNumCartao = new java.awt.GridBagConstraints();
		constraintslbNumCartao.gridx = 0; constraintslbNumCartao.gridy = 1;
		constraintslbNumCartao.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbNumCartao.insets = new java.awt.Insets(6, 1, 0, 12);
		add(getlbNumCartao(), constraintslbNumCartao);

		java.awt.GridBagConstraints constraintstxtNumCartao = new java.awt.GridBagConstraints();
		constraintstxtNumCartao.gridx = 1; constraintstxtNumCartao.gridy = 1;
		constraintstxtNumCartao.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtNumCartao.insets = new java.awt.Insets(6, 0, 0, 12);
		add(gettxtNumCartao(), constraintstxtNumCartao);

		java.awt.GridBagConstraints constraintslbTaxaServico = new java.awt.GridBagConstraints();
		constraintslbTaxaServico.gridx = 2; constraintslbTaxaServico.gridy = 1;
		constraintslbTaxaServico.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbTaxaServico.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbTaxaServico(), constraintslbTaxaServico);

		java.awt.GridBagConstraints constraintsmnTaxaServico = new java.awt.GridBagConstraints();
		constraintsmnTaxaServico.gridx = 3; constraintsmnTaxaServico.gridy = 1;
		constraintsmnTaxaServico.anchor = java.awt.GridBagConstraints.WEST;
		constraintsmnTaxaServico.insets = new java.awt.Insets(6, 0, 0, 0);
		add(getmnTaxaServico(), constraintsmnTaxaServico);

		java.awt.GridBagConstraints constraintslbVencimento = new java.awt.GridBagConstraints();
		constraintslbVencimento.gridx = 2; constraintslbVencimento.gridy = 2;
		constraintslbVencimento.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbVencimento.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbVencimento(), constraintslbVencimento);

		java.awt.GridBagConstraints constraintsgnVencimento = new java.awt.GridBagConstraints();
		constraintsgnVencimento.gridx = 3; constraintsgnVencimento.gridy = 2;
		constraintsgnVencimento.anchor = java.awt.GridBagConstraints.WEST;
		// The only constraint with horizontal weight, so any extra width goes to column 3 and the
		// other columns keep their preferred widths.
		constraintsgnVencimento.weightx = 1.0;
		constraintsgnVencimento.insets = new java.awt.Insets(6, 0, 0, 0);
		add(getgnVencimento(), constraintsgnVencimento);

		java.awt.GridBagConstraints constraintslbCodAprovacao = new java.awt.GridBagConstraints();
		constraintslbCodAprovacao.gridx = 0; constraintslbCodAprovacao.gridy = 2;
		constraintslbCodAprovacao.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbCodAprovacao.insets = new java.awt.Insets(6, 1, 0, 12);
		add(getlbCodAprovacao(), constraintslbCodAprovacao);

		java.awt.GridBagConstraints constraintstxtCodAprovacao = new java.awt.GridBagConstraints();
		constraintstxtCodAprovacao.gridx = 1; constraintstxtCodAprovacao.gridy = 2;
		constraintstxtCodAprovacao.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtCodAprovacao.insets = new java.awt.Insets(6, 0, 0, 12);
		add(gettxtCodAprovacao(), constraintstxtCodAprovacao);

		java.awt.GridBagConstraints constraintslbCodAutoriazdora = new java.awt.GridBagConstraints();
		constraintslbCodAutoriazdora.gridx = 0; constraintslbCodAutoriazdora.gridy = 3;
		constraintslbCodAutoriazdora.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbCodAutoriazdora.insets = new java.awt.Insets(6, 1, 0, 12);
		add(getlbCodAutoriazdora(), constraintslbCodAutoriazdora);

		java.awt.GridBagConstraints constraintstxtCodAutorizadora = new java.awt.GridBagConstraints();
		constraintstxtCodAutorizadora.gridx = 1; constraintstxtCodAutorizadora.gridy = 3;
		constraintstxtCodAutorizadora.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtCodAutorizadora.insets = new java.awt.Insets(6, 0, 0, 12);
		add(gettxtCodAutorizadora(), constraintstxtCodAutorizadora);

		java.awt.GridBagConstraints constraintslbNSUCTF = new java.awt.GridBagConstraints();
		constraintslbNSUCTF.gridx = 2; constraintslbNSUCTF.gridy = 3;
		constraintslbNSUCTF.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbNSUCTF.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbNSUCTF(), constraintslbNSUCTF);

		java.awt.GridBagConstraints constraintstxtNSUCTF = new java.awt.GridBagConstraints();
		constraintstxtNSUCTF.gridx = 3; constraintstxtNSUCTF.gridy = 3;
		constraintstxtNSUCTF.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtNSUCTF.insets = new java.awt.Insets(6, 0, 0, 0);
		add(gettxtNSUCTF(), constraintstxtNSUCTF);

		java.awt.GridBagConstraints constraintslbValorParcela = new java.awt.GridBagConstraints();
		constraintslbValorParcela.gridx = 0; constraintslbValorParcela.gridy = 4;
		constraintslbValorParcela.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbValorParcela.insets = new java.awt.Insets(6, 1, 0, 12);
		add(getlbValorParcela(), constraintslbValorParcela);

		java.awt.GridBagConstraints constraintsmnValorParcela = new java.awt.GridBagConstraints();
		constraintsmnValorParcela.gridx = 1; constraintsmnValorParcela.gridy = 4;
		// The installment value field spans grid columns 1 and 2.
		constraintsmnValorParcela.gridwidth = 2;
		constraintsmnValorParcela.anchor = java.awt.GridBagConstraints.WEST;
		constraintsmnValorParcela.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getmnValorParcela(), constraintsmnValorParcela);

		java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
		constraintslbCodigo.gridx = 2; constraintslbCodigo.gridy = 4;
		constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbCodigo.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbCodigo(), constraintslbCodigo);

		java.awt.GridBagConstraints constraintsnmCodigo = new java.awt.GridBagConstraints();
		constraintsnmCodigo.gridx = 3; constraintsnmCodigo.gridy = 4;
		constraintsnmCodigo.anchor = java.awt.GridBagConstraints.WEST;
		constraintsnmCodigo.insets = new java.awt.Insets(6, 0, 0, 0);
		add(getnmCodigo(), constraintsnmCodigo);

		java.awt.GridBagConstraints constraintslbNumParcelasTEF = new java.awt.GridBagConstraints();
		constraintslbNumParcelasTEF.gridx = 0; constraintslbNumParcelasTEF.gridy = 0;
		constraintslbNumParcelasTEF.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbNumParcelasTEF.insets = new java.awt.Insets(1, 1, 0, 12);
		add(getlbNumParcelasTEF(), constraintslbNumParcelasTEF);

		java.awt.GridBagConstraints constraintsnmNumParcelasTEF = new java.awt.GridBagConstraints();
		constraintsnmNumParcelasTEF.gridx = 1; constraintsnmNumParcelasTEF.gridy = 0;
		constraintsnmNumParcelasTEF.anchor = java.awt.GridBagConstraints.WEST;
		constraintsnmNumParcelasTEF.insets = new java.awt.Insets(1, 0, 0, 0);
		add(getnmNumParcelasTEF(), constraintsnmNumParcelasTEF);
	} catch (java.lang.Throwable ivjExc) {
		// handleException has an empty body, so a failure while laying out is ignored and the
		// panel keeps whatever components were already added.
		handleException(ivjExc);
	}
}

/**
 * Método para limpar os campos da tela
 */
public void limpa() {
	// Clears all nine input fields regardless of tef. Labels are not affected.
	gettxtCodAprovacao().limpa();
	gettxtCodAutorizadora().limpa();
	gettxtNSUCTF().limpa();
	gettxtNumCartao().limpa();	
	getmnTaxaServico().limpa();
	getmnValorParcela().limpa();
	getnmCodigo().limpa();
	getgnVencimento().limpa();
	getnmNumParcelasTEF().limpa();	
}

/**
 * Método para limpar os campos após um incluir
 */
public void limparCampos() {
	// Clears the fields after an inclusion but leaves nmCodigo, which ajustaCamposAposInclusao
	// clears. It also leaves whichever of the value or count fields tef keeps disabled, so that
	// field's content carries over to the next entry.
	gettxtCodAprovacao().limpa();
	gettxtCodAutorizadora().limpa();
	gettxtNSUCTF().limpa();
	gettxtNumCartao().limpa();	
	getmnTaxaServico().limpa();
	if(tef) {
		getmnValorParcela().limpa();
	}
	getgnVencimento().limpa();
	if(!tef) {
		getnmNumParcelasTEF().limpa();	
	}
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// Stand-alone test harness: shows the panel next to its table component in a 640x480 frame
		// that exits the JVM when closed.
		javax.swing.JFrame frame = new javax.swing.JFrame();
		BeanInformacoesRecebimentoTEF aBeanInformacoesPagamentos = new BeanInformacoesRecebimentoTEF();
		frame.setSize(640, 480);
		frame.addWindowListener(new java.awt.event.WindowAdapter() {public void windowClosing(java.awt.event.WindowEvent e) {System.exit(0);};});

		//Testes para o genericRN
		CSIGenericRelacionamentoNNCompleto gnr = new CSIGenericRelacionamentoNNCompleto(aBeanInformacoesPagamentos);
		// The table is built around this panel and also set into it. This links the two both ways,
		// as the rest of the class expects.
		aBeanInformacoesPagamentos.setGenericRNNCompleto(gnr);		
		
		frame.getContentPane().add(aBeanInformacoesPagamentos, 0);
		frame.getContentPane().add(gnr, 1);
		
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
		exception.printStackTrace(System.out);
	}
}

/**
 * Método para obter qual a mensagem de erro a ser mostrada
 */
public String retornaMensagemErro() {
	// Returns the text left by the last validaDados: the remaining value for a wrong last
	// installment, or null when the maximum was already reached.
	return getValorUltimaParcela();
}

/**
 * Método para setar o beanErrorManager
 */
public void setBeanErrorManager(BeanErrorManagerListener errorManager) {
	this.errorManager = errorManager;
}

/**
 * Método para colocar os dados na tela
 */
public void setDados(Vector dados) {
	CSIDebug.println(dados.elementAt(0).getClass().getName());
	
	// Reads the positions written by getTodosDados. A row with another type at any position fails
	// with a ClassCastException.
	gettxtNumCartao().setValor(((DadoString)dados.elementAt(0)).getValor());
	getmnTaxaServico().setValor(((DadoCSIBigDecimal)dados.elementAt(1)).getValor());	

	String venc = ((DadoString)dados.elementAt(2)).getValor();
	// Removes '/' so that only the digits go into the "##/##" masked field.
	venc = StringUtil.removeChar(venc, '/');
	getgnVencimento().setValor(venc);
	
	gettxtCodAprovacao().setValor(((DadoString)dados.elementAt(3)).getValor());
	gettxtCodAutorizadora().setValor(((DadoString)dados.elementAt(4)).getValor());
	gettxtNSUCTF().setValor(((DadoString)dados.elementAt(5)).getValor());
	getmnValorParcela().setValor(((DadoCSIBigDecimal)dados.elementAt(6)).getValor());		
	try {
		// An invalid count or code is ignored, and that field keeps its previous content.
		getnmNumParcelasTEF().setValor(((DadoInt)dados.elementAt(7)).getValor());			
	} catch (ExcecaoDadoInvalido e) {}	
	
	try {
		getnmCodigo().setValor(((DadoInt)dados.elementAt(8)).getValor());			
	} catch (ExcecaoDadoInvalido e) {}	
}

/**
 * Método para definir o genericRNN
 */
public void setGenericRNNCompleto(CSIGenericRelacionamentoNNCompleto genericRNN) {
	genericRNNCompleto = genericRNN;
}

/**
 * Método para definir o intBeanValorTotal
 */
public void setIntBeanValorTotal(InterfaceBeanValorTotal intBean) {
	intBeanValorTotal = intBean;
}

/**
 * Método para definir o intInfoRec
 */
public void setIntInfoRec(InterfaceInformacoesRecebimento intInfo) {
	intInfoRec = intInfo;
}

/**
 * Método para definir o numMaxParcelas
 */
public void setNumMaxParcelas(int numMax) {
	numMaxParcelas = numMax;
}

/**
 * Método para definir o separadorDecimal
 */
public void setSeparadorDecimal(String separador) {
	separadorDecimal = separador;
}

/**
 * Método para definir o separadorGrupo
 */
public void setSeparadorGrupo(String separador) {
	separadorGrupo = separador;
}

/**
 * Método para definir a situação de cadastro
 */
public void setSitCadastro(int newSitCadastro) {
	sitCadastro = newSitCadastro;
}

/**
 * Método para indicar que tem TEF
 */
public void setTef(boolean temTef) {
	// Takes effect on the next habilita or limparCampos call. Fields already enabled are not
	// changed here.
	tef = temTef;
}

/**
 * Método para definir a titulosColunas
 */
public void setTitulosColunas(Vector titulos) {
	titulosColunas = titulos;
}

/**
 * Método para definir o valor default
 */
public void setValorDefault(Object obj){

}

/**
 * Método para definir o valorUltimaParcela
 */
public void setValorUltimaParcela(String valor) {
	valorUltimaParcela = valor;
}

/**
 * Método para obter o se tem foco
 */
public boolean temFoco() {
	// Always false, unlike hasFocus, which checks the input fields.
	return false;
}

/**
 * Método para validar os campos do painel
 */
public boolean validaDados() {
	System.out.println("BeanParcelasQuantidade - INICIO");
	
	// Used below without a null check, so setGenericRNNCompleto must have been called.
	CSIGenericRelacionamentoNNCompleto relNN = getGenericRNNCompleto();

	System.out.println("BeanParcelasQuantidade - INICIO - 1");

	boolean retorno = true;
	System.out.println("BeanParcelasQuantidade - INICIO - 2");
	if (relNN.getDadosTabela() != null) {
		System.out.println("BeanParcelasQuantidade - INICIO - 2.1");
	
		System.out.println("BeanParcelasQuantidade - INICIO - 12");
	
		//Quantidade máxima de parcelas definida
		if (relNN.getDadosTabela() != null && getNumMaxParcelas() >= 0) {
			System.out.println("BeanParcelasQuantidade - INICIO - 13");
		
			//Já atingiu o máximo de parcelas
			//Não pode entrar com mais parcelas
			if (relNN.getDadosTabela().size() >= getNumMaxParcelas()) {
				System.out.println("BeanParcelasQuantidade - INICIO - 13.1");
				setValorUltimaParcela(null);
				retorno = false;
				System.out.println("BeanParcelasQuantidade - INICIO - 13.2");
			}
			//Verifica se está sendo incluída a úlima parcela
			else if (relNN.getDadosTabela().size() + 1 == getNumMaxParcelas()) {
			
				System.out.println("BeanParcelasQuantidade - INICIO - 14");
			
				// With a maximum of 3 and 2 rows, this is the last installment, so it must equal
				// the remaining total exactly. A remaining "150,00" with "," as decimal separator
				// becomes 150.00. An entered 150.00 passes, but 140.00 or zero fails.
				String ultimaParcela = getIntBeanValorTotal().verificaUltimoValor();
			
				//Valor passado pelo usuário para a ultima parcela
				CSIBigDecimal valorInformado = getmnValorParcela().getValor();

				String ultimaFormatada = formataTexto(ultimaParcela);
				CSIBigDecimal valorUltima = new CSIBigDecimal(ultimaFormatada);

				//Caso o valor informado seja diferente do valor restante
				//ou seja zero, foi errado.
				if (!valorUltima.equals(valorInformado) || valorInformado.equals(CSIBigDecimal.getZero())) {

					// Keeps the unformatted remaining text so the message shows it as the user
					// sees it.
					setValorUltimaParcela(ultimaParcela);
					retorno = false;
				}
			
				System.out.println("BeanParcelasQuantidade - INICIO - 14.1");
			
			}
			else {
				//Verifica se o valor informado para esta parcela é zero
				System.out.println("BeanParcelasQuantidade - INICIO - 15");
			
				//Valor passado pelo usuário para esta parcela
				CSIBigDecimal valorInformado = getmnValorParcela().getValor();
				// Installments before the last one only need to be non-zero. Their sum is not
				// checked here.
				if (valorInformado.equals(CSIBigDecimal.getZero())) {
					retorno = false;
				}
			
				System.out.println("BeanParcelasQuantidade - INICIO - 15.1");
			
			}
		}
		//Se não há quantidade máxima definida, deve ser verificado se o valor
		//para esta parcela não é zero.
		else {
			System.out.println("BeanParcelasQuantidade - INICIO - 16");
		
			//Valor passado pelo usuário para esta parcela
			CSIBigDecimal valorInformado = getmnValorParcela().getValor();
			if (valorInformado.equals(CSIBigDecimal.getZero())) {
				retorno = false;
			}
		
			System.out.println("BeanParcelasQuantidade - INICIO - 16.1");
		
		}
	
	} else {
		System.out.println("BeanParcelasQuantidade - INICIO - 17");
		
		//Não há tabela
		//Valor passado pelo usuário para esta parcela
		CSIBigDecimal valorInformado = getmnValorParcela().getValor();
		// With no table data, the only rule is a non-zero installment value.
		if (valorInformado.equals(CSIBigDecimal.getZero())) {
			retorno = false;
		}
		
		System.out.println("BeanParcelasQuantidade - INICIO - 17.1");
		
	}

	System.out.println("BeanParcelasQuantidade - FIM:"+retorno);
	// Any failed rule leaves false. valorUltimaParcela is written only by the two count-limit
	// checks.
	return retorno;
}
}
