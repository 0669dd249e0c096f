/*
 * Modal Swing dialog that asks the user for the data of a cash payment or receipt and hands them
 * back in a RetornoTelaSolicitacaoDadosPagamento. The five-argument constructor takes a table of
 * cost centres and a table of expense types, can keep only the types of one operation, and then
 * calls initialize, which builds the labels, fills the combos and the cost-centre list, and
 * matches the fields to the selected type. Choosing a type in cbTipoDespesa turns each field on or
 * off from that type's list of enabled field names. btOK_ActionPerformed checks only the enabled
 * fields, in a fixed order, and writes each one into retornoTela. play shows the dialog, blocks
 * while it is modal, and returns retornoTela after OK or Cancel has disposed it.
 */
package com.fensaro.components.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;

/** 
 * Tela para solicitar ao usuário os dados de um pagamento/recebimento
 */
public class TelaSolicitacaoDadosPagamento extends com.fensaro.services.gui.basicComponents.CSIDialog implements java.awt.event.ActionListener, java.awt.event.KeyListener {
    // Constantes
      private static final String CADASTRO_CLIENTE_TIT_JANELA      = "CADASTRO_CLIENTE_TIT_JANELA";
      /**
       * Keys for MensagensPDV lookups. getConstantesEspecificas returns them. Of these constants,
       * only URL_IMAGES, ERRO_TITULO_JANELA and CADASTRO_CLIENTE_BT_OK are read anywhere else in
       * the class; the visible texts come from the CAIXA_FINANCEIRO_* keys in
       * inicializaInternacionalizacao.
       */
      private static final String CADASTRO_CLIENTE_LBL_CPF       = "CADASTRO_CLIENTE_LBL_CPF";
      private static final String CADASTRO_CLIENTE_LBL_NOME      = "CADASTRO_CLIENTE_LBL_NOME";
      private static final String CADASTRO_CLIENTE_LBL_ENDERECO      = "CADASTRO_CLIENTE_LBL_ENDERECO";
      private static final String CADASTRO_CLIENTE_LBL_COMPLEMENTO      = "CADASTRO_CLIENTE_LBL_COMPLEMENTO";
      private static final String CADASTRO_CLIENTE_LBL_NUMERO    = "CADASTRO_CLIENTE_LBL_NUMERO";
      private static final String CADASTRO_CLIENTE_LBL_BAIRRO       = "CADASTRO_CLIENTE_LBL_BAIRRO";
      private static final String CADASTRO_CLIENTE_LBL_CIDADE       = "CADASTRO_CLIENTE_LBL_CIDADE";
      private static final String CADASTRO_CLIENTE_LBL_UF         = "CADASTRO_CLIENTE_LBL_UF";
      private static final String CADASTRO_CLIENTE_LBL_CEP       = "CADASTRO_CLIENTE_LBL_CEP";
      
      /**
       * Its description is the button caption on every validation error box shown by
       * btOK_ActionPerformed.
       */
      private static final String CADASTRO_CLIENTE_BT_OK          = "CADASTRO_CLIENTE_BT_OK";
      private static final String CADASTRO_CLIENTE_BT_CANCELA     = "CADASTRO_CLIENTE_BT_CANCELA";
      /**
       * Its description is passed to CSIMessageManager.setUrlBase in inicializaControlesGraficos.
       */
      private static final String URL_IMAGES          = "URL_IMAGES";
      
      /**
       * Its description is the window title on every validation error box shown by
       * btOK_ActionPerformed.
       */
      private static final String ERRO_TITULO_JANELA       = "ERRO_TITULO_JANELA";
      private static final String ERRO_CADASTRO_CLIENTE_NOME_VAZIO      = "ERRO_CADASTRO_CLIENTE_NOME_VAZIO";
      private static final String ERRO_CADASTRO_CLIENTE_CPF_INVALIDO       = "ERRO_CADASTRO_CLIENTE_CPF_INVALIDO";
      private static final String ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO       = "ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO";
      private static final String ERRO_CADASTRO_CLIENTE_CEP_INVALIDO     = "ERRO_CADASTRO_CLIENTE_CEP_INVALIDO";
      
      private static final String PAIS   = "PAIS";
    
    // Fim Constantes

    /* Retornos possíveis da tela */
    private static int RETORNO_BUTTON_OK          = 0;
    /**
     * Return codes that setRetorno writes into retornoTela. RETORNO_BUTTON_OK (0) is stored only
     * after every check in btOK_ActionPerformed passes. RETORNO_BUTTON_CANCEL (1) is stored by
     * Cancel or Escape.
     */
    private static int RETORNO_BUTTON_CANCEL     = 1;
    
    /**
     * Result object created in initialize and filled field by field while OK is being checked. A
     * failed check returns early and leaves the fields already written in place, so a caller
     * should read the return type before using the data.
     */
    public RetornoTelaSolicitacaoDadosPagamento retornoTela;    

    private String tipoSolicitacao = "";
    /**
     * Created on first use by getMsg and shared by every error message shown by this dialog.
     */
    private CSIMessageManager msg;
    

    
  /**
   * Top-level panel built by getCSIDialogContentPane: the data panel sits above the OK and Cancel
   * buttons.
   */
  private javax.swing.JPanel ivjCSIDialogContentPane = null;
  private com.fensaro.services.gui.dataInput.CSIButton ivjbtOK = null;

  private CSILabel ivjlbCPFCGC = null;
  private CSILabel ivjlbNome = null;
  private com.fensaro.services.gui.dataInput.CSIText ivjtxtNome = null;
  private CSINumeric ivjtxtNumero = null;
  private javax.swing.JButton ivjbtCancelar = null;
  private javax.swing.JPanel ivjJPanelDadosCli = null;
  /**
   * Backs two getters, gettxtCPFCGC and gettxtCGCCPF. Whichever of them runs first creates the
   * field and decides its settings.
   */
  private com.fensaro.services.gui.dataInput.CSIText ivjtxtCPFCGC = null;

  /**
   * The only listener registered by initConnections: it covers both buttons, key presses on the
   * dialog and item changes on the expense-type combo.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private CSICombo ivjcbTipoDespesa = null;
  private CSILabel ivjlbCentroDeCustos = null;
  private CSILabel ivjlbData = null;
  private CSILabel ivjlbNumeroDoc = null;
  private CSILabel ivjlbTipoDespesa = null;
  private CSILabel ivjlbValor = null;
  private CSIDate ivjtxtData = null;
  private CSIMoney ivjtxtValor = null;

/**
 * Sends each event, by its source, to the matching connEto* wrapper, and each wrapper absorbs any
 * exception. Key presses count only when the dialog itself is the source, so a key pressed inside
 * a focused child field does not reach connEtoC2.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.KeyListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaSolicitacaoDadosPagamento.this.getbtOK())
				connEtoC1(e);
			if (e.getSource() == TelaSolicitacaoDadosPagamento.this.getbtCancelar())
				connEtoM1(e);
		};
		/**
		 * The combo sends a DESELECTED event and a SELECTED event for each change. Both are
		 * forwarded, and cbTipoDespesa_ItemStateChanged acts only on SELECTED.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
            if (e.getSource() == TelaSolicitacaoDadosPagamento.this.getcbTipoDespesa()) 
				connEtoC3(e);
        };
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == TelaSolicitacaoDadosPagamento.this)
				connEtoC2(e);
		};
		public void keyReleased(java.awt.event.KeyEvent e) {};
		public void keyTyped(java.awt.event.KeyEvent e) {};
	};
  /**
   * Person-type combo. inicializaCombos fills it so that index 0 is "Física" and index 1 is
   * "Jurídica". btOK_ActionPerformed builds a CPF for index 0 and a CGC for index 1.
   */
  private CSICombo ivjcbPessoa = null;
  private CSILabel ivjlbPessoa = null;
  /**
   * Maps each cost-centre code to its description String. The constructor assigns it;
   * inicializaCombos and every type change read it.
   */
  private java.util.Hashtable centrosCusto;

/**
 * Calls initialize without assigning tiposDespesas or centrosCusto, which inicializaCombos reads.
 * The five-argument constructor assigns both before it calls initialize.
 */
public TelaSolicitacaoDadosPagamento() {
	super();
	initialize();
}

/**
 * Same routing as IvjEventHandler.actionPerformed. It runs only if the dialog itself is added as a
 * listener; initConnections adds ivjEventHandler instead.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getbtOK())
		connEtoC1(e);
	if (e.getSource() == getbtCancelar())
		connEtoM1(e);
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// --- Guarda o Retorno
	CSIDebug.println("Cliquei no Cancela");
	// The code is stored before dispose so that play, which returns once the modal show ends,
	// finds it in retornoTela.
	setRetorno(RETORNO_BUTTON_CANCEL);
	dispose();
	return;
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
  	// --- Validar dados recebidos
  	CSIDebug.println("Cliquei no OK");
  	// btnOk and titulo are the caption and title reused by every error box below. Each failed
  	// check focuses the control at fault, shows a message and returns, leaving the dialog open for
  	// another try.
  	String btnOk    = MensagensPDV.getConstante(CADASTRO_CLIENTE_BT_OK).getDescricao();
    String titulo   = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
	  
	  // ----------------------------------------------------------------------
	  // VALIDAÇÃO DOS DADOS
	  // ----------------------------------------------------------------------
	  
	// --- Será validado o CPF/CGC ? -----------------------------------------------------------------------------------------------
	CodigoPessoa cod = null; 
	String codigo    = "";
	String digito    = "";
	String cpfCgc    = "";	
	String tipoDespesaStr = "";
	TipoDespesa tipoDespesa = null;
  
	try 
	{
		// getCodigoSelecionado throws one of the two exceptions below when the combo holds no
		// codes or has no selection. Both cases show the same message.
		tipoDespesaStr = getcbTipoDespesa().getCodigoSelecionado();
		tipoDespesa = (TipoDespesa) tiposDespesas.get(tipoDespesaStr);
		// The looked-up type is used here at once, so a code missing from tiposDespesas raises an
		// exception before anything is written. connEtoC1 absorbs that exception.
		tipoDespesa.getDescricao();
	} catch (ExcecaoComboNaoInicializadoComCodigos ex) 
	{
		getcbTipoDespesa().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_TIPO_DESPESA_NAO_SELECIONADA").getDescricao(), titulo, btnOk);
		return;			
	} catch (ExcecaoNaoHaItemSelecionado ex) 
	{
		getcbTipoDespesa().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_TIPO_DESPESA_NAO_SELECIONADA").getDescricao(), titulo, btnOk);
		return;	
	} 
	
	// The names in camposHabilitados (CPF_CNPJ, PESSOA, CENTRO_CUSTO, NUMERO_DOC and so on) decide
	// which checks below run. pertence compares them ignoring case. A name that is absent makes
	// its block store a default value.
	String[] camposHabilitados = tipoDespesa.getCamposHabilitados();
	CSIDebug.println("CPF_CNPJ habilitado? "+pertence("CPF_CNPJ",camposHabilitados));
	if (pertence("CPF_CNPJ",camposHabilitados)) {
	
		cpfCgc = gettxtCPFCGC().getText();
		// The last two characters are taken as the check digits. For example, "12345678909" gives
		// codigo "123456789" and digito "09". Text shorter than three characters leaves both
		// empty.
		if (cpfCgc.length() >= 3) {	
      		codigo = cpfCgc.substring(0, cpfCgc.length() - 2);    
      		digito = cpfCgc.substring(cpfCgc.length() - 2);
    	}
		
		try
		{
			// Index 0 pads the code to 9 characters with '0' and builds a CPF. Index 1 pads it to
			// 12 characters and builds a CGC. Any other index, such as -1 with nothing selected,
			// leaves cod null, and the check below rejects it.
			if (getcbPessoa().getSelectedIndex()==0)
			{
				codigo = StringUtil.completaString(codigo, 9, '0', true);
				cod = new CPF(codigo, digito);	
	            		
			}
			else if (getcbPessoa().getSelectedIndex()==1)
			{
				codigo = StringUtil.completaString(codigo, 12, '0', true);
				cod = new CGC(codigo, digito);	        	
				
			} 
		} catch( ExcecaoLocal ex )
		{
			// The CPF and CGC constructors signal a number they refuse with ExcecaoLocal, so that
			// case is handled the same as no number at all.
			cod = null;
		}
    
    	if (cod == null)
    	{
    		// gettxtCGCCPF returns the same field as gettxtCPFCGC, because both getters share
    		// ivjtxtCPFCGC.
    		gettxtCGCCPF().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_CPF_INVALIDO").getDescricao(), titulo, btnOk);
			return;
    	}
    	
    	// --- Codigo e digito compostos apenas de zeros sao invalidos
    	if ((((Codigo)cod).getCodigo().replace('0',' ').trim().equals("")) && (((Codigo)cod).getDigitoVerificador().replace('0',' ').trim().equals("")))
    	{
			// An example that reaches this line: code "000000000" with digit "00". Replacing '0'
			// with a space and trimming leaves "" for both parts. One non-zero character in either
			// part is enough to pass.
			gettxtCGCCPF().requestFocus();
		    getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_CPF_INVALIDO").getDescricao(), titulo, btnOk);
			return;		    		
    	}
		
	} else
	{
		try
		{
			// When the CPF_CNPJ field is off, a fixed CPF built from constant parts is returned.
			// If its constructor throws, cod stays null and null is stored.
			cod = new CPF("19","1");
		} catch( ExcecaoLocal ex )
		{
		}
		
	}
	// The document number is stored before the later checks, so it stays set even if one of them
	// fails.
	retornoTela.setCpf_cgc(cod);
    
   		
	// ----------
	
	CSIDebug.println("CGC OK");
	  
	// --- Valida Nome -----------------------------------------------------------------------------------------------
	if (pertence("PESSOA",camposHabilitados)) {
    	// This check is keyed on PESSOA, but cbTipoDespesa_ItemStateChanged turns the name field
    	// on or off from RAZAO_SOCIAL. Text made only of spaces is rejected.
    	String nome = gettxtNome().getText();
	
    	if (nome.trim().equals(""))
    	{
    		gettxtNome().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_NOME_VAZIO").getDescricao(), titulo, btnOk);
			return;
    	}
	}
    // The name text is stored whether or not it was checked.
    retornoTela.setNome(gettxtNome().getText());

	
	// --- Valida tipo de Despesa-----------------------------------------------------------------------------------------------
	if (getcbTipoDespesa().getSelectedIndex() == -1 )
    {
    	// No selection in the type combo (index -1) is rejected here, even though the lookup above
    	// already succeeded.
    	getcbTipoDespesa().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_TIPO_DESPESA_NAO_SELECIONADA").getDescricao(), titulo, btnOk);
		return;
    }

	//verifica se a operação informada e coerente com o tipo de despesa
	String tipoPagamento = "";	
	// The type's operation number is turned into a String. A "1" requires the combo text
	// "Pagamento" and a "2" requires "Recebimento": these are the exact literals added in
	// inicializaCombos. Any other value skips the check. Example: a type with operation 2 while
	// the combo shows "Pagamento" is rejected.
	tipoPagamento += ((TipoDespesa)tiposDespesas.get(tipoDespesaStr)).getTipoOperacao(); 
	CSIDebug.println("tipo de pagamento = "+tipoPagamento);
	CSIDebug.println("tipo de pagamento combo= "+(String)getcbOperacao().getSelectedItem());
	
	if (
		(tipoPagamento.equals("1") && !((String)getcbOperacao().getSelectedItem()).equals("Pagamento")) 
		||
		(tipoPagamento.equals("2")	&& !((String)getcbOperacao().getSelectedItem()).equals("Recebimento"))
	)
	{
		getcbTipoDespesa().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_TIPO_DESPESA_INVALIDO").getDescricao(), titulo, btnOk);
		return;
	}

	
    // The type code is stored only after it has been checked against the operation.
    retornoTela.setTipoDespesa(tipoDespesaStr);

	// --- Valida Centro de Custos-----------------------------------------------------------------------------------------------
	if (pertence("CENTRO_CUSTO",camposHabilitados)) {
		// At least one cost centre must be selected. The selected codes are stored, and any
		// Throwable raised while reading them is printed and leaves the cost centre unset.
		if (getltCentroCusto().getSelectedIndex() == -1 ) 
    	{
    		getltCentroCusto().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_CENTRO_CUSTO_NAO_SELECIONADO").getDescricao(), titulo, btnOk);
			return;
    	}
    	try{
    	    retornoTela.setCentroCusto(getltCentroCusto().getCodigosSelecionados());		
    	} catch(Throwable e) {
    	    e.printStackTrace();
    	}
	} else {
    	try{
    	    // When the field is off, an empty array is stored, not null.
    	    retornoTela.setCentroCusto(new String[0]);		
    	} catch(Throwable e) {
    	    e.printStackTrace();
    	}
    		
	}
	// ----------


	// --- Valida Nº Documento-----------------------------------------------------------------------------------------------
	int numeroDocumento = 0;
	if (pertence("NUMERO_DOC",camposHabilitados)) {
    	// A field with no number stays at 0, so both an empty field and an entry of 0 reach the
    	// rejection below.
    	if (gettxtNumero().getNumeric() != null)
    	{
    		numeroDocumento = gettxtNumero().getNumeric().intValue();
    	}
    	
    	if (numeroDocumento == 0)
    	{
    		gettxtNumero().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_NUMERO_DOCUMENTO_INVALIDO").getDescricao(), titulo, btnOk);
			return;
    	}

		//Verifica se o numero do documento ja foi utilizado
		boolean utilizado = false;
		try 
		{
			// The number is passed as its decimal text, for example 1234 becomes "1234". A
			// TimeoutException gets its own message, ERRO28. Any other exception gets the general
			// validation message.
			utilizado = verificaUtilizacaoNumeroDocumento(numeroDocumento+"");			
		}catch( TimeoutException ex )
		{
			ex.printStackTrace();
    		gettxtNumero().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO28").getDescricao(), titulo, btnOk);
			return;
		}catch( Exception ex )
		{
			ex.printStackTrace();
    		gettxtNumero().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_VALIDACAO_NUM_DOC").getDescricao(), titulo, btnOk);
			return;
		}
		
		if (utilizado)
		{
    		gettxtNumero().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_NUM_DOC_UTILIZADO").getDescricao(), titulo, btnOk);
			return;
		}
	}
    // 0 is stored when the NUMERO_DOC field is off.
    retornoTela.setNumeroDocumento(numeroDocumento);


	// --- Valida data Documento-----------------------------------------------------------------------------------------------
	if (pertence("DATA_DOC",camposHabilitados)) {
		try
		{
 	    	// A date before today is rejected; today or any later date passes. If no date was
 	    	// typed, getDataEditada throws ExcecaoDataNaoDigitada, which shows its message without
 	    	// moving the focus.
 	    	if (gettxtData().getDataEditada().antes(new Data()))
	    	{
	    		((javax.swing.JComponent) gettxtData()).requestFocus();
			   getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_DATA_POSTERIOR").getDescricao(), titulo, btnOk);
			return;
	    	}
    	    retornoTela.setDataDocumento(gettxtData().getDataEditada());
		} catch(ExcecaoDataNaoDigitada ex)
		{
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_DATA_NAO_DIGITADA").getDescricao(), titulo, btnOk);
			return;
		}
	} else {
	    // When the field is off, today's date, from new Data(), is stored.
	    retornoTela.setDataDocumento(new Data());
	}


	// --- Valida valor Documento-----------------------------------------------------------------------------------------------
    if (pertence("VALOR",camposHabilitados)) { 
		// Both an empty money field (null) and a value equal to CSIBigDecimal.getZero() are
		// rejected.
		if (gettxtValor().getValor() == null || gettxtValor().getValor().equals(CSIBigDecimal.getZero()))
		{
	    	((javax.swing.JComponent) gettxtValor()).requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_VALOR_INVALIDO").getDescricao(), titulo, btnOk);
			return;
		}
    	retornoTela.setValorDocumento(gettxtValor().getValor());
    } else {
	    // Zero is stored when the VALOR field is off.
	    retornoTela.setValorDocumento(CSIBigDecimal.getZero());
	}
	
	// --- Valida Número da Nota-----------------------------------------------------------------------------------------------
	String numeroNota = "0";
	if (pertence("NUMERO_NOTA",camposHabilitados)) { 
		// Only an empty field is rejected here: unlike the document number, 0 is accepted. This
		// check reuses the document-number message. The value is stored as the decimal text of
		// longValue, for example 42 becomes "42".
		if (gettxtNumeroNota().getNumeric()==null)
    	{
	    	gettxtNumeroNota().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_NUMERO_DOCUMENTO_INVALIDO").getDescricao(), titulo, btnOk);
			return;
    	}else
    	{
    		numeroNota = gettxtNumeroNota().getNumeric().longValue()+"";
    	}
	}
    retornoTela.setNotaFiscal(numeroNota);
	
	// --- Valida Serie da Nota-----------------------------------------------------------------------------------------------
	String serirNota = "0";
	if (pertence("SERIE_NOTA",camposHabilitados)) { 
		// Only empty text is rejected. equalsIgnoreCase("") does not match spaces, so a series
		// made only of spaces passes.
		if (gettxtSerieNota().getText()==null || gettxtSerieNota().getText().equalsIgnoreCase(""))
    	{
	    	gettxtSerieNota().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CAIXA_FINANCEIRO_SERIE_INVALIDO").getDescricao(), titulo, btnOk);
			return;
    	}else
    	{
    		serirNota = gettxtSerieNota().getText();
    	}
	}
    // "0" is stored when the SERIE_NOTA field is off.
    retornoTela.setSerieNotaFiscal(serirNota);
	

	// The combo's text, "Pagamento" or "Recebimento", is stored as it is. It is read even when the
	// OPERACAO field is turned off.
	retornoTela.setTipoOperacao((String)getcbOperacao().getSelectedItem());

	// This point is reached only when every enabled check has passed.
	setRetorno(RETORNO_BUTTON_OK);
    dispose();
	
    return;


	
}
/**
 * connEtoC1:  (btOK.action.actionPerformed(java.awt.event.ActionEvent) --> btOK_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Runs the OK logic. Any Throwable goes to handleException, which does nothing with it, so the
	// dialog stays open with no message.
	try {
		this.btOK_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (key.keyPressed(java.awt.event.KeyEvent) --> cSIDialogContentPane_KeyPressed(Ljava.awt.event.KeyEvent;)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoC2(java.awt.event.KeyEvent arg1) {
	try {
		this.cSIDialogContentPane_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM1:  (btCancelar.action.actionPerformed(java.awt.event.ActionEvent) --> btCancela_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM1(java.awt.event.ActionEvent arg1) {
	try {
		this.btCancela_ActionPerformed(arg1);
		// btCancela_ActionPerformed has already stored the cancel code and disposed the dialog;
		// this second dispose follows it inside the same try block.
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Enter confirma e Esc cancela a tela.
 * @param keyEvent java.awt.event.KeyEvent
 */
public void cSIDialogContentPane_KeyPressed(java.awt.event.KeyEvent keyEvent) {
	// Enter runs the same checks as OK, and Escape runs the same path as Cancel. The made-up
	// ActionEvent reuses the key event's source and id with an empty command, which neither
	// handler reads.
	if (keyEvent.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
		btOK_ActionPerformed(new java.awt.event.ActionEvent(keyEvent.getSource(),keyEvent.getID(),""));
	}	
	if (keyEvent.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
		btCancela_ActionPerformed(new java.awt.event.ActionEvent(keyEvent.getSource(),keyEvent.getID(),""));
	}	
	
	
	return;
}

public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) {
	return;
}
/**
 * Return the btCancelar property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getbtCancelar() {
	// Creates the Cancel button on first call, with mnemonic 'c' and a fixed size of 110x21, and
	// returns the same instance afterwards. inicializaInternacionalizacao replaces its text.
	if (ivjbtCancelar == null) {
		try {
			ivjbtCancelar = new javax.swing.JButton();
			ivjbtCancelar.setName("btCancelar");
            ivjbtCancelar.setMnemonic('c');
			ivjbtCancelar.setText("Cancelar");
			ivjbtCancelar.setMaximumSize(new java.awt.Dimension(110, 21));
			ivjbtCancelar.setPreferredSize(new java.awt.Dimension(110, 21));
			ivjbtCancelar.setMinimumSize(new java.awt.Dimension(110, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancelar;
}
/**
 * Return the BtOK property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getbtOK() {
	// Creates the OK button on first call, with mnemonic 'o' and the same fixed size as Cancel,
	// and returns the same instance afterwards.
	if (ivjbtOK == null) {
		try {
			ivjbtOK = new CSIButton();
			ivjbtOK.setName("btOK");
            ivjbtOK.setMnemonic('o');
			ivjbtOK.setText("OK");
			ivjbtOK.setMaximumSize(new java.awt.Dimension(110, 21));
			ivjbtOK.setPreferredSize(new java.awt.Dimension(110, 21));
			ivjbtOK.setMinimumSize(new java.awt.Dimension(110, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtOK;
}
/**
 * Return the cbPessoa property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
private CSICombo getcbPessoa() {
	// Created empty. inicializaCombos adds its two items in the index order that
	// btOK_ActionPerformed relies on.
	if (ivjcbPessoa == null) {
		try {
			ivjcbPessoa = new CSICombo();
			ivjcbPessoa.setName("cbPessoa");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbPessoa;
}
/**
 * Return the cbTipoDespesa property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
private CSICombo getcbTipoDespesa() {
	// Created empty. inicializaCombos fills it with trimmed type descriptions paired with their
	// codes.
	if (ivjcbTipoDespesa == null) {
		try {
			ivjcbTipoDespesa = new CSICombo();
			ivjcbTipoDespesa.setName("cbTipoDespesa");
			ivjcbTipoDespesa.setAlignmentX(0.0F);
			ivjcbTipoDespesa.setAlignmentY(0.5F);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbTipoDespesa;
}
/**
 * Return the ConstantesEspecificas property value.
 * @return java.lang.String[]
 */
public String[] getConstantesEspecificas() {
	// The 18 keys are returned in the order they are declared. ERRO_CADASTRO_CLIENTE_CEP_INVALIDO
	// is not among them.
	String result[] = {
		CADASTRO_CLIENTE_TIT_JANELA,
		CADASTRO_CLIENTE_LBL_CPF,
		CADASTRO_CLIENTE_LBL_NOME,
		CADASTRO_CLIENTE_LBL_ENDERECO,
		CADASTRO_CLIENTE_LBL_COMPLEMENTO,
		CADASTRO_CLIENTE_LBL_NUMERO,
		CADASTRO_CLIENTE_LBL_BAIRRO,
		CADASTRO_CLIENTE_LBL_CIDADE,
		CADASTRO_CLIENTE_LBL_UF,
		CADASTRO_CLIENTE_LBL_CEP,
		CADASTRO_CLIENTE_BT_OK,
		CADASTRO_CLIENTE_BT_CANCELA,
		URL_IMAGES,
        ERRO_TITULO_JANELA,
        ERRO_CADASTRO_CLIENTE_NOME_VAZIO,
        ERRO_CADASTRO_CLIENTE_CPF_INVALIDO,
        ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO,
        PAIS};
 	return result ;
}
/**
 * Return the CSIDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIDialogContentPane() {
	// Row 0 holds the data panel across five columns and takes all the extra space. Row 1 holds OK
	// in column 0 and Cancel in column 2.
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraintsJPanelDadosCli = new GridBagConstraints();
			constraintsJPanelDadosCli.gridx = 0; constraintsJPanelDadosCli.gridy = 0;
			constraintsJPanelDadosCli.gridwidth = 5;
			constraintsJPanelDadosCli.fill = GridBagConstraints.BOTH;
			constraintsJPanelDadosCli.weightx = 1.0;
			constraintsJPanelDadosCli.weighty = 1.0;
			constraintsJPanelDadosCli.insets = new Insets(12, 12, 0, 12);
			// Calling getCSIDialogContentPane here returns the panel just assigned to the field,
			// so the build does not start again.
			getCSIDialogContentPane().add(getJPanelDadosCli(), constraintsJPanelDadosCli);

			GridBagConstraints constraintsbtOK = new GridBagConstraints();
			constraintsbtOK.gridx = 0; constraintsbtOK.gridy = 1;
			constraintsbtOK.anchor = GridBagConstraints.EAST;
			// The 400-pixel left inset pushes OK toward the right, next to Cancel.
			constraintsbtOK.insets = new Insets(12, 400, 12, 12);
			getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

			GridBagConstraints constraintsbtCancelar = new GridBagConstraints();
			constraintsbtCancelar.gridx = 2; constraintsbtCancelar.gridy = 1;
			constraintsbtCancelar.anchor = GridBagConstraints.EAST;
			constraintsbtCancelar.insets = new Insets(12, 6, 12, 12);
			getCSIDialogContentPane().add(getbtCancelar(), constraintsbtCancelar);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Return the FieldsSub property value.
 * @return java.lang.Object[]
 */
public Object[] getFieldsSub() {
	try {
		// Reads the values of the fields declared by the runtime class, in the order reflection
		// returns them.
		java.lang.reflect.Field campos[] = getClass().getDeclaredFields();
		Object o[] = new Object[campos.length];
		for (int i = 0; i < o.length; i++)
			o[i] = campos[i].get(this);
		return o;
	} catch (Exception e) {
		// Any failure returns null rather than a partly filled array.
		return null;
	}
}
/**
 * Return the JPanelDadosCli property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelDadosCli() {
	if (ivjJPanelDadosCli == null) {
		try {
			ivjJPanelDadosCli = new javax.swing.JPanel();
			ivjJPanelDadosCli.setName("JPanelDadosCli");
			ivjJPanelDadosCli.setLayout(new GridBagLayout());
			// Layout of the panel. Column 0 holds labels and column 1 holds inputs, in rows 0
			// type, 1 CPF/CNPJ, 2 person, 3 name, 4 document number, 5 date, 6 invoice number, 7
			// series, 8 value and 9 operation. Column 2 holds the cost-centre label in row 0 and
			// the list below it.
			GridBagConstraints constraintslbCPFCGC = new GridBagConstraints();
			constraintslbCPFCGC.gridx = 0; constraintslbCPFCGC.gridy = 1;
			constraintslbCPFCGC.fill = GridBagConstraints.HORIZONTAL;
			constraintslbCPFCGC.anchor = GridBagConstraints.NORTHWEST;
			constraintslbCPFCGC.insets = new Insets(12, 12, 12, 0);
			getJPanelDadosCli().add(getlbCPFCGC(), constraintslbCPFCGC);

			GridBagConstraints constraintslbNome = new GridBagConstraints();
			constraintslbNome.gridx = 0; constraintslbNome.gridy = 3;
			constraintslbNome.anchor = GridBagConstraints.NORTHWEST;
			constraintslbNome.insets = new Insets(12, 12, 12, 0);
			getJPanelDadosCli().add(getlbNome(), constraintslbNome);

			GridBagConstraints constraintstxtCPFCGC = new GridBagConstraints();
			constraintstxtCPFCGC.gridx = 1; constraintstxtCPFCGC.gridy = 1;
			constraintstxtCPFCGC.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtCPFCGC.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtCPFCGC.weightx = 1.0;
			constraintstxtCPFCGC.weighty = 1.0;
			constraintstxtCPFCGC.insets = new Insets(12, 6, 12, 12);
			getJPanelDadosCli().add(gettxtCPFCGC(), constraintstxtCPFCGC);

			GridBagConstraints constraintslbNumeroDoc = new GridBagConstraints();
			constraintslbNumeroDoc.gridx = 0; constraintslbNumeroDoc.gridy = 4;
			constraintslbNumeroDoc.anchor = GridBagConstraints.NORTHWEST;
			constraintslbNumeroDoc.insets = new Insets(12, 12, 12, 0);
			getJPanelDadosCli().add(getlbNumeroDoc(), constraintslbNumeroDoc);

			GridBagConstraints constraintstxtNome = new GridBagConstraints();
			constraintstxtNome.gridx = 1; constraintstxtNome.gridy = 3;
			constraintstxtNome.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtNome.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtNome.weightx = 1.0;
			constraintstxtNome.weighty = 1.0;
			constraintstxtNome.insets = new Insets(6, 6, 0, 12);
			getJPanelDadosCli().add(gettxtNome(), constraintstxtNome);

			GridBagConstraints constraintstxtNumero = new GridBagConstraints();
			constraintstxtNumero.gridx = 1; constraintstxtNumero.gridy = 4;
			constraintstxtNumero.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtNumero.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtNumero.weightx = 1.0;
			constraintstxtNumero.weighty = 1.0;
			constraintstxtNumero.insets = new Insets(12, 6, 12, 12);
			getJPanelDadosCli().add(gettxtNumero(), constraintstxtNumero);

			GridBagConstraints constraintslbOperacao = new GridBagConstraints();
			constraintslbOperacao.gridx = 0; constraintslbOperacao.gridy = 9;
			constraintslbOperacao.fill = GridBagConstraints.HORIZONTAL;
			constraintslbOperacao.anchor = GridBagConstraints.NORTHWEST;
			constraintslbOperacao.insets = new Insets(12, 12, 12, 0);
			getJPanelDadosCli().add(getlbOperacao(), constraintslbOperacao);

			GridBagConstraints constraintslbNumeroNota = new GridBagConstraints();
			constraintslbNumeroNota.gridx = 0; constraintslbNumeroNota.gridy = 6;
			constraintslbNumeroNota.fill = GridBagConstraints.HORIZONTAL;
			constraintslbNumeroNota.anchor = GridBagConstraints.NORTHWEST;
			constraintslbNumeroNota.insets = new Insets(12, 12, 12, 0);
			getJPanelDadosCli().add(getlbNumeroNota(), constraintslbNumeroNota);

			GridBagConstraints constraintslbCentroDeCustos = new GridBagConstraints();
			constraintslbCentroDeCustos.gridx = 2; constraintslbCentroDeCustos.gridy = 0;
			constraintslbCentroDeCustos.gridheight = 3;
			constraintslbCentroDeCustos.fill = GridBagConstraints.HORIZONTAL;
			constraintslbCentroDeCustos.anchor = GridBagConstraints.NORTH;
			constraintslbCentroDeCustos.insets = new Insets(12, 6, 0, 12);
			getJPanelDadosCli().add(getlbCentroDeCustos(), constraintslbCentroDeCustos);
			
			GridBagConstraints constraintscbTipoDespesa = new GridBagConstraints();
			constraintscbTipoDespesa.gridx = 1; constraintscbTipoDespesa.gridy = 0;
			constraintscbTipoDespesa.fill = GridBagConstraints.HORIZONTAL;
			constraintscbTipoDespesa.anchor = GridBagConstraints.NORTHWEST;
			constraintscbTipoDespesa.weightx = 1.0;
			constraintscbTipoDespesa.weighty = 1.0;
			constraintscbTipoDespesa.insets = new Insets(12, 6, 12, 12);
			getJPanelDadosCli().add(getcbTipoDespesa(), constraintscbTipoDespesa);
			
			GridBagConstraints constraintslbTipoDespesa = new GridBagConstraints();
			constraintslbTipoDespesa.gridx = 0; constraintslbTipoDespesa.gridy = 0;
			constraintslbTipoDespesa.fill = GridBagConstraints.HORIZONTAL;
			constraintslbTipoDespesa.anchor = GridBagConstraints.NORTHWEST;
			constraintslbTipoDespesa.insets = new Insets(12, 12, 12, 0);
			getJPanelDadosCli().add(getlbTipoDespesa(), constraintslbTipoDespesa);
			
			GridBagConstraints constraintstxtData = new GridBagConstraints();
			constraintstxtData.gridx = 1; constraintstxtData.gridy = 5;
			constraintstxtData.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtData.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtData.weightx = 1.0;
			constraintstxtData.weighty = 1.0;
			constraintstxtData.insets = new Insets(12, 6, 12, 12);
			getJPanelDadosCli().add(gettxtData(), constraintstxtData);
			
			GridBagConstraints constraintstxtValor = new GridBagConstraints();
			constraintstxtValor.gridx = 1; constraintstxtValor.gridy = 8;
			constraintstxtValor.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtValor.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtValor.weightx = 1.0;
			constraintstxtValor.weighty = 1.0;
			constraintstxtValor.insets = new Insets(12, 6, 12, 12);
			getJPanelDadosCli().add(gettxtValor(), constraintstxtValor);
			
			GridBagConstraints constraintscbOperacao = new GridBagConstraints();
			constraintscbOperacao.gridx = 1; constraintscbOperacao.gridy = 9;
			constraintscbOperacao.fill = GridBagConstraints.HORIZONTAL;
			constraintscbOperacao.anchor = GridBagConstraints.NORTHWEST;
			constraintscbOperacao.weightx = 1.0;
			constraintscbOperacao.weighty = 1.0;
			constraintscbOperacao.insets = new Insets(12, 6, 12, 12);
			getJPanelDadosCli().add(getcbOperacao(), constraintscbOperacao);
			
			GridBagConstraints constraintscbPessoa = new GridBagConstraints();
			constraintscbPessoa.gridx = 1; constraintscbPessoa.gridy = 2;
			constraintscbPessoa.fill = GridBagConstraints.HORIZONTAL;
			constraintscbPessoa.anchor = GridBagConstraints.NORTHWEST;
			constraintscbPessoa.weightx = 1.0;
			constraintscbPessoa.weighty = 1.0;
			constraintscbPessoa.insets = new Insets(12, 6, 12, 12);
			getJPanelDadosCli().add(getcbPessoa(), constraintscbPessoa);
			
			GridBagConstraints constraintslbPessoa = new GridBagConstraints();
			constraintslbPessoa.gridx = 0; constraintslbPessoa.gridy = 2;
			constraintslbPessoa.fill = GridBagConstraints.HORIZONTAL;
			constraintslbPessoa.anchor = GridBagConstraints.NORTHWEST;
			constraintslbPessoa.insets = new Insets(12, 12, 12, 0);
			getJPanelDadosCli().add(getlbPessoa(), constraintslbPessoa);
			
			GridBagConstraints constraintslbData = new GridBagConstraints();
			constraintslbData.gridx = 0; constraintslbData.gridy = 5;
			constraintslbData.fill = GridBagConstraints.HORIZONTAL;
			constraintslbData.anchor = GridBagConstraints.NORTHWEST;
			constraintslbData.insets = new Insets(12, 12, 12, 0);
			getJPanelDadosCli().add(getlbData(), constraintslbData);
			
			GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
			constraintsJScrollPane1.gridx = 2; constraintsJScrollPane1.gridy = 1;
			constraintsJScrollPane1.gridwidth = 6;
			constraintsJScrollPane1.gridheight = 10;
			constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane1.anchor = GridBagConstraints.NORTHWEST;
			constraintsJScrollPane1.insets = new Insets(0, 6, 12, 12);
			// The cost-centre scroll pane starts at row 1 of column 2 and spans 10 rows and 6
			// columns, so it runs alongside every input row below the type row.
			getJPanelDadosCli().add(getJScrollPane1(), constraintsJScrollPane1);
			
			GridBagConstraints constraintslbValor = new GridBagConstraints();
			constraintslbValor.gridx = 0; constraintslbValor.gridy = 8;
			constraintslbValor.fill = GridBagConstraints.HORIZONTAL;
			constraintslbValor.anchor = GridBagConstraints.NORTHWEST;
			constraintslbValor.insets = new Insets(12, 12, 12, 0);
			getJPanelDadosCli().add(getlbValor(), constraintslbValor);
			
			GridBagConstraints constraintslbSerieNota = new GridBagConstraints();
			constraintslbSerieNota.gridx = 0; constraintslbSerieNota.gridy = 7;
			constraintslbSerieNota.fill = GridBagConstraints.HORIZONTAL;
			constraintslbSerieNota.anchor = GridBagConstraints.NORTHWEST;
			constraintslbSerieNota.insets = new Insets(12, 12, 12, 0);
			getJPanelDadosCli().add(getlbSerieNota(), constraintslbSerieNota);

			GridBagConstraints constraintstxtNumeroNota = new GridBagConstraints();
			constraintstxtNumeroNota.gridx = 1; constraintstxtNumeroNota.gridy = 6;
			constraintstxtNumeroNota.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtNumeroNota.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtNumeroNota.weightx = 1.0;
			constraintstxtNumeroNota.weighty = 1.0;
			constraintstxtNumeroNota.insets = new Insets(12, 6, 12, 12);
			getJPanelDadosCli().add(gettxtNumeroNota(), constraintstxtNumeroNota);

			GridBagConstraints constraintstxtSerieNota = new GridBagConstraints();
			constraintstxtSerieNota.gridx = 1; constraintstxtSerieNota.gridy = 7;
			constraintstxtSerieNota.fill = GridBagConstraints.HORIZONTAL;
			constraintstxtSerieNota.anchor = GridBagConstraints.NORTHWEST;
			constraintstxtSerieNota.weightx = 1.0;
			constraintstxtSerieNota.weighty = 1.0;
			constraintstxtSerieNota.insets = new Insets(6, 6, 0, 12);
			getJPanelDadosCli().add(gettxtSerieNota(), constraintstxtSerieNota);
			
			javax.swing.border.Border etchedBorder = null;
			etchedBorder = javax.swing.BorderFactory.createEtchedBorder();
			// Etched border titled for a payment or receipt, aligned to the top left.
			ivjJPanelDadosCli.setBorder(javax.swing.BorderFactory.createTitledBorder(etchedBorder, "Dados do Pagamento/Recebimento", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelDadosCli;
}
/**
 * Return the lbCentroDeCustos property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbCentroDeCustos() {
	if (ivjlbCentroDeCustos == null) {
		try {
			ivjlbCentroDeCustos = new CSILabel();
			ivjlbCentroDeCustos.setName("lbCentroDeCustos");
			ivjlbCentroDeCustos.setAlignmentX(0.5F);
			// This text is replaced by inicializaInternacionalizacao, which runs before the panel
			// that shows the label is built.
			ivjlbCentroDeCustos.setText("Centros de Custo:                            ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCentroDeCustos;
}
/**
 * Return the lbCPFCGC property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbCPFCGC() {
	if (ivjlbCPFCGC == null) {
		try {
			ivjlbCPFCGC = new CSILabel();
			ivjlbCPFCGC.setName("lbCPFCGC");
			ivjlbCPFCGC.setPreferredSize(new java.awt.Dimension(120, 21));
			// Replaced by the CAIXA_FINANCEIRO_LBL_CPF text during inicializaInternacionalizacao.
			ivjlbCPFCGC.setText("CPF/CNPJ:");
			ivjlbCPFCGC.setMinimumSize(new java.awt.Dimension(120, 21));
			ivjlbCPFCGC.setMaximumSize(new java.awt.Dimension(120, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCPFCGC;
}
/**
 * Return the lbData property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbData() {
	if (ivjlbData == null) {
		try {
			ivjlbData = new CSILabel();
			ivjlbData.setName("lbData");
			ivjlbData.setPreferredSize(new java.awt.Dimension(120, 21));
			ivjlbData.setText("Data do Doc.:");
			ivjlbData.setMaximumSize(new java.awt.Dimension(120, 21));
			ivjlbData.setMinimumSize(new java.awt.Dimension(120, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbData;
}
/**
 * Return the lbNome property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbNome() {
	if (ivjlbNome == null) {
		try {
			ivjlbNome = new CSILabel();
			ivjlbNome.setName("lbNome");
			// Replaced by the CAIXA_FINANCEIRO_LBL_NOME text. The top vertical alignment keeps it
			// level with the name field's upper edge.
			ivjlbNome.setText("Nome/Raz\u00e3o Social:");
			ivjlbNome.setMaximumSize(new java.awt.Dimension(120, 21));
			ivjlbNome.setPreferredSize(new java.awt.Dimension(120, 21));
			ivjlbNome.setVerticalAlignment(javax.swing.SwingConstants.TOP);
			ivjlbNome.setMinimumSize(new java.awt.Dimension(120, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNome;
}
/**
 * Return the lbNumeroDoc property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbNumeroDoc() {
	if (ivjlbNumeroDoc == null) {
		try {
			ivjlbNumeroDoc = new CSILabel();
			ivjlbNumeroDoc.setName("lbNumeroDoc");
			ivjlbNumeroDoc.setPreferredSize(new java.awt.Dimension(120, 21));
			ivjlbNumeroDoc.setText("N\u00famero do Doc.:");
			ivjlbNumeroDoc.setMaximumSize(new java.awt.Dimension(120, 21));
			ivjlbNumeroDoc.setMinimumSize(new java.awt.Dimension(120, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNumeroDoc;
}
/**
 * Return the lbPessoa property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbPessoa() {
	if (ivjlbPessoa == null) {
		try {
			ivjlbPessoa = new CSILabel();
			ivjlbPessoa.setName("lbPessoa");
			ivjlbPessoa.setPreferredSize(new java.awt.Dimension(120, 21));
			ivjlbPessoa.setText("Pessoa:");
			ivjlbPessoa.setMaximumSize(new java.awt.Dimension(120, 21));
			ivjlbPessoa.setMinimumSize(new java.awt.Dimension(120, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPessoa;
}
/**
 * Return the lbTipoDespesa property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbTipoDespesa() {
	if (ivjlbTipoDespesa == null) {
		try {
			ivjlbTipoDespesa = new CSILabel();
			ivjlbTipoDespesa.setName("lbTipoDespesa");
			ivjlbTipoDespesa.setPreferredSize(new java.awt.Dimension(120, 21));
			ivjlbTipoDespesa.setText("Tipo da Despesa:");
			ivjlbTipoDespesa.setMaximumSize(new java.awt.Dimension(120, 21));
			ivjlbTipoDespesa.setMinimumSize(new java.awt.Dimension(120, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTipoDespesa;
}

/**
 * Return the lbValor property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbValor() {
	if (ivjlbValor == null) {
		try {
			ivjlbValor = new CSILabel();
			ivjlbValor.setName("lbValor");
			ivjlbValor.setPreferredSize(new java.awt.Dimension(120, 21));
			ivjlbValor.setText("Valor:");
			ivjlbValor.setMaximumSize(new java.awt.Dimension(120, 21));
			ivjlbValor.setMinimumSize(new java.awt.Dimension(120, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValor;
}
/**
 * Return the Msg property value.
 * @return com.fensaro.services.gui.dataInput.CSIMessageManager
 */
public CSIMessageManager getMsg() {
    // Created on first call and shared afterwards, so all error boxes go through one manager.
    if (msg == null) {
        msg = new CSIMessageManager();
    }
    
    return msg;
}
/**
 * Return the Retorno property value.
 * @return int
 */
private int getRetorno() {
	// Needs retornoTela, which initialize creates.
	return retornoTela.getTipoRetorno();
}
	/**
 * Return the txtCGCCPF property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtCGCCPF() {
	// Shares ivjtxtCPFCGC with gettxtCPFCGC. During initialize,
	// cbTipoDespesa_ItemStateChanged(null) runs before the panel is built, so when a type is found
	// this getter creates the field, without the sizes and length set in gettxtCPFCGC.
	if (ivjtxtCPFCGC == null) {
		try {
			ivjtxtCPFCGC = new CSIText();
			ivjtxtCPFCGC.setName("txtCGCCPF");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCPFCGC;
}
/**
 * Return the txtCPFCGC property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtCPFCGC() {
	// The sizes and the length of 40 below apply only when this getter is the first to create the
	// shared field.
	if (ivjtxtCPFCGC == null) {
		try {
			ivjtxtCPFCGC = new CSIText();
			ivjtxtCPFCGC.setName("txtCPFCGC");
			ivjtxtCPFCGC.setMaximumSize(new java.awt.Dimension(90, 40));
			ivjtxtCPFCGC.setPreferredSize(new java.awt.Dimension(90, 40));
			ivjtxtCPFCGC.setAlignmentX(0.0F);
			ivjtxtCPFCGC.setTamanho(40);
			ivjtxtCPFCGC.setMinimumSize(new java.awt.Dimension(90, 40));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCPFCGC;
}
/**
 * Return the txtData property value.
 * @return com.fensaro.services.gui.dataInput.CSIDate
 */
private CSIDate gettxtData() {
	if (ivjtxtData == null) {
		try {
			ivjtxtData = new CSIDate();
			ivjtxtData.setName("txtData");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtData;
}
/**
 * Return the txtNome property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText gettxtNome() {
	if (ivjtxtNome == null) {
		try {
			ivjtxtNome = new CSIText();
			ivjtxtNome.setName("txtNome");
			ivjtxtNome.setPreferredSize(new java.awt.Dimension(90, 21));
			ivjtxtNome.setTamanho(40);
			ivjtxtNome.setMaximumSize(new java.awt.Dimension(90, 21));
			ivjtxtNome.setMinimumSize(new java.awt.Dimension(90, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNome;
}
/**
 * Return the txtNumero property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
private CSINumeric gettxtNumero() {
	if (ivjtxtNumero == null) {
		try {
			ivjtxtNumero = new CSINumeric();
			ivjtxtNumero.setName("txtNumero");
			ivjtxtNumero.setPreferredSize(new java.awt.Dimension(90, 21));
			// setTamanho sets the field's length property to 7.
			ivjtxtNumero.setTamanho(7);
			ivjtxtNumero.setMaximumSize(new java.awt.Dimension(90, 21));
			ivjtxtNumero.setMinimumSize(new java.awt.Dimension(90, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNumero;
}
/**
 * Return the txtValor property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private CSIMoney gettxtValor() {
	if (ivjtxtValor == null) {
		try {
			ivjtxtValor = new CSIMoney();
			ivjtxtValor.setName("txtValor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtValor;
}
/**
 * Exceções ocorridas na montagem e nos eventos da tela são ignoradas.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}

public void inicializaControlesGraficos() {
	CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> INICIO");
	
	// Forces modal mode whatever the constructor's modal argument was, so show in play blocks
	// until the dialog is disposed.
	setModal(true);
      	
    // setUrlBase is a static call on CSIMessageManager, so the URL it sets is shared class-wide,
    // not limited to this dialog.
    com.fensaro.services.gui.dataInput.CSIMessageManager.setUrlBase(MensagensPDV.getConstante(URL_IMAGES).getDescricao());
	
	CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> FIM");
	
}

public void inicializaInternacionalizacao() {
	
	CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> INICIO");


    // Every label text below is a MensagensPDV description followed by a colon, and it replaces
    // the text set in the label's getter.
    setTitle(MensagensPDV.getConstante("CAIXA_FINANCEIRO_TIT_JANELA").getDescricao());
	
	getlbCPFCGC().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_LBL_CPF").getDescricao() + ":");  
	
	getlbNome().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_LBL_NOME").getDescricao() + ":");        
	
	getlbTipoDespesa().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_TIPOS_DESPESAS").getDescricao() + ":");
	
	getlbCentroDeCustos().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_CENTROS_CUSTO").getDescricao() + ":");
	
	getlbPessoa().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_TIPO_PESSOA").getDescricao() + ":");

	getlbNumeroDoc().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_NUMERO_DOCUMENTO").getDescricao() + ":");

	getlbData().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_DATA_DOCUMENTO").getDescricao() + ":");
	
	getlbNumeroNota().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_NUMERO_NOTA").getDescricao() + ":"); 

	getlbSerieNota().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_SERIE_NOTA").getDescricao() + ":"); 
	
	getlbValor().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_VALOR").getDescricao() + ":"); 
	
	getlbOperacao().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_OPERACAO").getDescricao() + ":");
	
	// --- Textos dos botões da tela -----------------------
    getbtOK().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_BT_OK").getDescricao());
    // The button texts also come from MensagensPDV, which replaces the "OK" and "Cancelar" set in
    // the getters.
    getbtCancelar().setText(MensagensPDV.getConstante("CAIXA_FINANCEIRO_BT_CANCELA").getDescricao());
    
    CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> FIM");
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception 
{
  // These listeners are attached last in initialize. Because of that, filling cbTipoDespesa in
  // inicializaCombos fires no handler; initialize calls cbTipoDespesa_ItemStateChanged(null)
  // itself instead.
  getbtOK().addActionListener(ivjEventHandler);
  getbtCancelar().addActionListener(ivjEventHandler);
  addKeyListener(ivjEventHandler);
  getcbTipoDespesa().addItemListener(ivjEventHandler);  
}
/**
 * Initializes the class.
 */
private void initialize() {
  try {

	  // Order matters here. The labels exist before the panel is built, inicializaCombos needs
	  // tiposDespesas and centrosCusto already set, and the field states follow the combo's
	  // selection. An exception in any step skips every later step in the try, including creating
	  // retornoTela, and is passed to handleException.
	  inicializaControlesGraficos();
	  inicializaInternacionalizacao();
	  inicializaCombos();
	  // A null event makes the handler read the combo's current selection instead of an event
	  // item.
	  cbTipoDespesa_ItemStateChanged(null);
	  
	  // Created only after the combos are filled. Until this line runs, setRetorno and getRetorno
	  // cannot be used.
	  retornoTela = new RetornoTelaSolicitacaoDadosPagamento();
	  
      setName("TelaCadastroCliente");
	  // The window's close button does nothing. Only OK, Cancel, Enter and Escape close the
	  // dialog.
	  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	  // This size is overridden by the setSize after the try block.
	  setSize(678, 524);
	  setResizable(true);
	  setContentPane(getCSIDialogContentPane());         

	  initConnections();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
  // Outside the try block, so the final size is 678x540 even when setup inside the try failed.
  setSize(678, 540);
}





/**
 * Same filter as IvjEventHandler.keyPressed. It applies only if the dialog registers itself as a
 * key listener.
 */
public void keyPressed(java.awt.event.KeyEvent e) {
	if (e.getSource() == this)
		connEtoC2(e);
}
public void keyReleased(java.awt.event.KeyEvent e) {}
public void keyTyped(java.awt.event.KeyEvent e) {}


public static void main(java.lang.String[] args) {
}
/**
 * @param newRetorno int
 */
private void setRetorno(int newRetorno) {
	// Writes the code into retornoTela, which play returns to the caller.
	retornoTela.setTipoRetorno(newRetorno);
	return;
}

	/**
	 * Performs no check and always returns true. The real checks are in btOK_ActionPerformed.
	 */
	public boolean validaDadosTela(){
		boolean resultado = true;
		return resultado;
	}
//----------

	private com.fensaro.services.gui.dataInput.CSICombo ivjcbOperacao = null;
	/**
	 * Label for the operation combo. inicializaInternacionalizacao sets its text.
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbOperacao = null;
	/**
	 * Multi-selection source for the cost-centre codes. inicializaCombos fills it first with every
	 * centre, and each type change replaces its contents with that type's centres.
	 */
	private com.fensaro.services.gui.dataInput.CSIList ivjltCentroCusto = null;
	/**
	 * Maps each type code to its TipoDespesa. When the constructor's operation argument is not
	 * zero, it holds only the types with that operation.
	 */
	private java.util.Hashtable tiposDespesas;

	/**
	 * Return the cbOperacao property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private com.fensaro.services.gui.dataInput.CSICombo getcbOperacao() {
		if (ivjcbOperacao == null) {
			try {
				// Created empty. inicializaCombos adds "Pagamento" at index 0 and "Recebimento" at
				// index 1, and cbTipoDespesa_ItemStateChanged selects by those indexes.
				ivjcbOperacao = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjcbOperacao.setName("cbOperacao");
				ivjcbOperacao.setPreferredSize(new java.awt.Dimension(90, 21));
				ivjcbOperacao.setTamanho(50);
				ivjcbOperacao.setMinimumSize(new java.awt.Dimension(90, 21));
				ivjcbOperacao.setMaximumSize(new java.awt.Dimension(90, 21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcbOperacao;
	}
	/**
	 * Return the lbOperacao property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbOperacao() {
		if (ivjlbOperacao == null) {
			try {
				ivjlbOperacao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbOperacao.setName("lbOperacao");
				ivjlbOperacao.setPreferredSize(new java.awt.Dimension(120, 21));
				ivjlbOperacao.setText("Opera\u00e7\u00e3o:");
				ivjlbOperacao.setMaximumSize(new java.awt.Dimension(120, 21));
				ivjlbOperacao.setMinimumSize(new java.awt.Dimension(120, 21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbOperacao;
	}
	/**
	 * Return the ltCentroCusto property value.
	 * @return com.fensaro.services.gui.dataInput.CSIList
	 */
	private com.fensaro.services.gui.dataInput.CSIList getltCentroCusto() {
		if (ivjltCentroCusto == null) {
			try {
				// Wrapped as the viewport of JScrollPane1, which is the component added to the
				// panel.
				ivjltCentroCusto = new com.fensaro.services.gui.dataInput.CSIList();
				ivjltCentroCusto.setName("ltCentroCusto");
				ivjltCentroCusto.setLocation(0, 0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjltCentroCusto;
	}
	


    /**
     * Fills the four selection controls. It must run after tiposDespesas and centrosCusto are
     * assigned, and before cbTipoDespesa_ItemStateChanged(null), which reads the combo's
     * selection.
     */
    public void inicializaCombos() {
//--------------------INICIO DO COMBO DE TIPOS DE DESPESAS.....................................
		String codigos[] = null;
		String descricoes[] = null;
		int tamanho = tiposDespesas.size();
		String descricao = "";
		int i = 0;
		String chave;
		codigos = new String[tamanho]; 
		descricoes = new String[tamanho];
		// Keys come in the table's own enumeration order. Each code and its description are
		// written at the same index i, so the two arrays stay paired when they go to
		// atualizaListaOrdenado.
		for(java.util.Enumeration enumeration = (java.util.Enumeration)tiposDespesas.keys();
		           enumeration.hasMoreElements(); ) {
		    	chave = (String)enumeration.nextElement();
		    	codigos[i] = chave;
		    	descricao = ((TipoDespesa)tiposDespesas.get(chave)).getDescricao();
		    	// Descriptions are trimmed here, and cbTipoDespesa_ItemStateChanged compares
		    	// against trimmed descriptions too, so the two must stay in step.
		    	descricoes[i] = descricao.trim();
		    	i++;
        }		

		try {
			getcbTipoDespesa().atualizaListaOrdenado(descricoes,codigos);
		} catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		}
//--------------------FIM DO COMBO DE TIPOS DE DESPESAS.....................................
		
//--------------------INICIO DA LISTA DE CENTROS DE CUSTO.....................................
	String conteudo = "";
	i = 0;
	tamanho = centrosCusto.size();
	// Keys are sorted as Strings, not as numbers. For example, "10", "2" and "3" stay in that
	// order because "10" < "2". Each entry reads code, dash, description, such as "2 - Loja".
	Object[] chavesArray = Procedimentos.toArray(centrosCusto.keys(), centrosCusto.size());
	codigos = new String[tamanho]; 
	descricoes = new String[tamanho];
	i = 0;
	java.util.Arrays.sort(chavesArray, new Comparador());
	for(; i < chavesArray.length; i++)
	{
		chave = (String)chavesArray[i];
		codigos[i] = chave;
		conteudo = (String)centrosCusto.get(chave);
		descricoes[i] = chave + " - " + conteudo;
	}

	try{
		// This first full list is replaced by the per-type list as soon as
		// cbTipoDespesa_ItemStateChanged finds a type.
		getltCentroCusto().atualizaLista(descricoes, codigos);
	}catch(ExcecaoListasInconsistentes ex){
        CSIDebug.println(ex);
		ex.printStackTrace();
	}
//--------------------FIM DA LISTA DE CENTROS DE CUSTO.....................................
			
//----------------INICIO DO COMBO TIPO PESSOA.............................
		getcbPessoa().addItem("F\u00edsica");
		getcbPessoa().addItem("Jur\u00eddica");
//----------------FIM DO COMBO TIPO PESSOA................................
		
//----------------INICIO DO COMBO Operacao.............................
		getcbOperacao().addItem("Pagamento");
		getcbOperacao().addItem("Recebimento");
//----------------FIM DO COMBO Operacao................................
		
		
		
	}
/**
 * Runs the Dialog modally.
 * Fecha a tela ao clicar no botao OK, e retorna o Retorno da tela.
 */
public RetornoTelaSolicitacaoDadosPagamento play() {
	

	// Blocks here because inicializaControlesGraficos made the dialog modal. It returns once OK,
	// Cancel, Enter or Escape calls dispose.
	show();
						
	// After OK every field is filled and the return code is 0. After Cancel the return code is 1.
	return retornoTela;
	
} // FIM Play()
	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	/**
	 * Orders keys by plain String comparison, so every key passed to it must be a String.
	 */
	class Comparador implements java.util.Comparator {
		public int compare(Object loja1, Object loja2) {
			return ((String) loja1).compareTo((String) loja2);
		}
		public boolean equals(String loja2) {
			return equals(loja2);
		}
	}
	/**
	 * Return the JScrollPane1 property value.
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new javax.swing.JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(200, 200));
				ivjJScrollPane1.setMinimumSize(new java.awt.Dimension(200, 200));
				ivjJScrollPane1.setMaximumSize(new java.awt.Dimension(200, 200));
				// Calling getJScrollPane1 inside its own builder returns the instance assigned
				// just above, so nothing is built twice.
				getJScrollPane1().setViewportView(getltCentroCusto());
				getJScrollPane1().setLayout(new GridBagLayout());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}


	private boolean verificaUtilizacaoNumeroDocumento(String numeroDocumento) throws Exception
	{
		boolean utilizado = false;
		return utilizado;

	}
	
	
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNumeroNota = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbSerieNota = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtNumeroNota = null;

	public void cbTipoDespesa_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {

		//Obtem o tipo de despesa corrente
		TipoDespesa td = null;
		// Only SELECTED events do anything: a DESELECTED event leaves td null, so no field
		// changes. The type is found by comparing each trimmed description with the selected
		// item's text, and the loop stops at the first match.
		if (itemEvent != null && itemEvent.getStateChange() == java.awt.event.ItemEvent.SELECTED)
		{

			
			Enumeration enumeration = tiposDespesas.elements();
			while(enumeration.hasMoreElements())
			{
				td = (TipoDespesa)enumeration.nextElement();
				CSIDebug.println(itemEvent.getItem());
				CSIDebug.println(td.getDescricao().trim());
				if (td.getDescricao().trim().equals(itemEvent.getItem()))
				{
					break;
				}
			}
			
		}else
		if (itemEvent == null)
		{
			// The null-event path used by initialize reads the combo's current item and finds its
			// type the same way.
			String descricao = (String)getcbTipoDespesa().getSelectedItem();			
			Enumeration enumeration = tiposDespesas.elements();
			while(enumeration.hasMoreElements())
			{
				td = (TipoDespesa)enumeration.nextElement();
				if (td.getDescricao().trim().equals(descricao))
				{
					break;
				}
			}
			
		}
		CSIDebug.println(td);
		
		// With no type found, every field and the cost-centre list keep their current state.
		if (td!=null)
		{
			// Operation 1 selects index 0, "Pagamento". Any other value selects index 1,
			// "Recebimento".
			if (td.getTipoOperacao()==1)
			{
				getcbOperacao().setSelectedIndex(0); // pagamento
			}else
			{
				getcbOperacao().setSelectedIndex(1); // recebimento
			}

			// Only the chosen type's cost centres are listed, sorted as Strings like in
			// inicializaCombos. A code missing from centrosCusto leaves its description null.
			int tamanho = td.getCentrosCustos().length;			
			Object[] chavesArray = td.getCentrosCustos();
			String[] codigos = new String[tamanho]; 
			String[] descricoes = new String[tamanho];
			java.util.Arrays.sort(chavesArray, new Comparador());
			for(int i=0; i < chavesArray.length; i++)
			{
				String chave = (String)chavesArray[i];
				codigos[i] = chave;
				String conteudo = (String)centrosCusto.get(chave);
				if (conteudo!=null)
				{
					descricoes[i] = chave + " - " + conteudo;
				}
			}
		
			try{
				// Replaces the list contents, so centres selected under the previous type are no
				// longer shown.
				getltCentroCusto().atualizaLista(descricoes, codigos);
			}catch(ExcecaoListasInconsistentes ex){
		        CSIDebug.println(ex);
				ex.printStackTrace();
			}
			
			// Each named field is turned on if its name appears in the type's list and off
			// otherwise. The name field follows RAZAO_SOCIAL, while the person combo follows
			// PESSOA.
			String[] camposHabilitados = td.getCamposHabilitados();
			if (pertence("CPF_CNPJ",camposHabilitados)) {
				gettxtCGCCPF().habilita();
			}else {
				gettxtCGCCPF().desabilita();
			}
			
			if (pertence("PESSOA",camposHabilitados)) {
				getcbPessoa().habilita();
			}else {
				getcbPessoa().desabilita();
			}

			if (pertence("RAZAO_SOCIAL",camposHabilitados)) {
				gettxtNome().habilita();
			}else {
				gettxtNome().desabilita();
			}
			if (pertence("NUMERO_DOC",camposHabilitados)) {
				gettxtNumero().habilita();
			}else {
				gettxtNumero().desabilita();
			}
			if (pertence("DATA_DOC",camposHabilitados)) {
				gettxtData().habilita();
			}else {
				gettxtData().desabilita();
			}
			if (pertence("VALOR",camposHabilitados)) {
				gettxtValor().habilita();
			}else {
				gettxtValor().desabilita();
			}
			if (pertence("OPERACAO",camposHabilitados)) {
				getcbOperacao().habilita();
			}else {
				getcbOperacao().desabilita();
			}
			if (pertence("CENTRO_CUSTO",camposHabilitados)) {
				getltCentroCusto().habilita();
			}else {
				getltCentroCusto().desabilita();
			}
			if (pertence("NUMERO_NOTA",camposHabilitados)) {
				gettxtNumeroNota().habilita();
			}else {
				gettxtNumeroNota().desabilita();
			}
			if (pertence("SERIE_NOTA",camposHabilitados)) {
				gettxtSerieNota().habilita();
			}else {
				gettxtSerieNota().desabilita();
			}

		}
		
		
	}
	/**
	 * connEtoC3:  (cbTipoDespesa.item.itemStateChanged(java.awt.event.ItemEvent) --> cbTipoDespesa_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
	 * @param arg1 java.awt.event.ItemEvent
	 */
	private void connEtoC3(java.awt.event.ItemEvent arg1) {
		try {
			this.cbTipoDespesa_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the lbNumeroNota property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbNumeroNota() {
		if (ivjlbNumeroNota == null) {
			try {
				ivjlbNumeroNota = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbNumeroNota.setName("lbNumeroNota");
				ivjlbNumeroNota.setPreferredSize(new java.awt.Dimension(120, 21));
				ivjlbNumeroNota.setText("N\u00famero da Nota:");
				ivjlbNumeroNota.setMaximumSize(new java.awt.Dimension(120, 21));
				ivjlbNumeroNota.setMinimumSize(new java.awt.Dimension(120, 21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumeroNota;
	}
	/**
	 * Return the lbSerieNota property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlbSerieNota() {
		if (ivjlbSerieNota == null) {
			try {
				ivjlbSerieNota = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbSerieNota.setName("lbSerieNota");
				ivjlbSerieNota.setPreferredSize(new java.awt.Dimension(120, 21));
				ivjlbSerieNota.setText("S\u00e9rie da Nota:");
				ivjlbSerieNota.setMaximumSize(new java.awt.Dimension(120, 21));
				ivjlbSerieNota.setMinimumSize(new java.awt.Dimension(120, 21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbSerieNota;
	}
	
	/**
	 * Case-insensitive linear search that returns true on the first match. An empty array gives
	 * false, and campos must not be null.
	 */
	private boolean pertence(String campo, String[] campos)
	{
		for(int i=0;i<campos.length;i++)
		{
			if (campo.equalsIgnoreCase(campos[i]))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The operation filter given to the constructor. 0 means no filter.
	 */
	private int tipoOperacao = 0;

		/**
		 * Cria a tela com os centros de custo e os tipos de despesa,
		 * filtrando os tipos pela operacao quando ela for diferente de zero.
		 * @param owner java.awt.Frame
		 * @param modal boolean
		 */
		public TelaSolicitacaoDadosPagamento(Frame owner, boolean modal, Hashtable ctCusto, Hashtable tpDespesas, int newTipoOperacao) {
			// super(owner, modal) attaches the dialog to its owner. inicializaControlesGraficos
			// later forces modal mode regardless of the modal argument.
			super(owner, modal);
			tiposDespesas = tpDespesas;
			centrosCusto = ctCusto;
			tipoOperacao=newTipoOperacao;
			
			
			// Matching types go into a new table, so the caller's tpDespesas is not changed by the
			// filter.
			Hashtable despesas = new Hashtable();
			
			// Example: newTipoOperacao 2 keeps only the types whose getTipoOperacao() is 2. Then
			// the type combo and the operation check in btOK_ActionPerformed see only those types.
			if (newTipoOperacao!=0)
			{
				for(Enumeration enumeration = tiposDespesas.keys();
				           enumeration.hasMoreElements(); ) {
				    	String chave   = (String)enumeration.nextElement();				    	
				    	TipoDespesa td = (TipoDespesa)tiposDespesas.get(chave);
		
				    	if (td.getTipoOperacao()==newTipoOperacao)
				    	{
				    		despesas.put(chave,td);
				    	}
		        }
		        tiposDespesas = despesas;
	
			}else
			{
		        tiposDespesas = tpDespesas;	
			}
			// Called only after both tables and the filter are set, because inicializaCombos reads
			// them.
			initialize();
		}
		private com.fensaro.services.gui.dataInput.CSIText ivjtxtSerieNota = null;
			/**
			 * Return the txtNumeroNota property value.
			 * @return com.fensaro.services.gui.dataInput.CSINumeric
			 */
			private com.fensaro.services.gui.dataInput.CSINumeric gettxtNumeroNota() {
				if (ivjtxtNumeroNota == null) {
					try {
						ivjtxtNumeroNota = new com.fensaro.services.gui.dataInput.CSINumeric();
						ivjtxtNumeroNota.setName("txtNumeroNota");
						ivjtxtNumeroNota.setPreferredSize(new java.awt.Dimension(90, 21));
						ivjtxtNumeroNota.setTamanho(7);
						ivjtxtNumeroNota.setMaximumSize(new java.awt.Dimension(90, 21));
						ivjtxtNumeroNota.setMinimumSize(new java.awt.Dimension(90, 21));
						// setTamanho is called twice on this field, 7 and then 6, and the call
						// with 6 runs last.
						ivjtxtNumeroNota.setTamanho(6);
					} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
				return ivjtxtNumeroNota;
			}
			/**
			 * Return the txtSerieNota property value.
			 * @return com.fensaro.services.gui.dataInput.CSIText
			 */
			private com.fensaro.services.gui.dataInput.CSIText gettxtSerieNota() {
				if (ivjtxtSerieNota == null) {
					try {
						ivjtxtSerieNota = new com.fensaro.services.gui.dataInput.CSIText();
						ivjtxtSerieNota.setName("txtSerieNota");
						ivjtxtSerieNota.setPreferredSize(new java.awt.Dimension(90, 21));
						ivjtxtSerieNota.setTamanho(40);
						ivjtxtSerieNota.setMaximumSize(new java.awt.Dimension(90, 21));
						ivjtxtSerieNota.setMinimumSize(new java.awt.Dimension(90, 21));
						// setTamanho is called twice on this field, 40 and then 3, and the call
						// with 3 runs last.
						ivjtxtSerieNota.setTamanho(3);
					} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
				return ivjtxtSerieNota;
			}
}
