/*
 * Shows a modal Swing dialog that collects a customer's name and CPF/CGC code and, when the
 * request type is "solicitaDadosCompletos", a full address, storing the results in a
 * RetornoTelaCadastro that play() returns once the dialog closes. The constructors that take a UF
 * run initialize(String). That method hides the address widgets for the two simple request types,
 * loads label texts from MensagensPDV, fills the UF combo, creates the return object, and then
 * lays out the pane and attaches listeners. Every widget comes from a lazy getter that builds it
 * on first use, so the setup steps can run in any order. The OK button passes through
 * IvjEventHandler and connEtoC1 to btOK_ActionPerformed, which checks the fields in a fixed order,
 * stops at the first failure with a message, and on success records the OK code and disposes the
 * dialog. When escHabilitado is set, ESC also closes the dialog from the name field, the code
 * field, the dialog or its content pane.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextListener;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Holds the form's widgets in lazily created fields, and keeps the validated results in
 * retornoTela rather than returning them from the OK handler.
 */
public class TelaCadastroCliente extends CSIDialog {

	/**
	 * Each key's text is the same as its constant name and is looked up in MensagensPDV to get the
	 * translated description shown on screen.
	 */
	private static final String CADASTRO_CLIENTE_TIT_JANELA = "CADASTRO_CLIENTE_TIT_JANELA";
	private static final String CADASTRO_CLIENTE_LBL_CPF    = "CADASTRO_CLIENTE_LBL_CPF";
	private static final String CADASTRO_CLIENTE_LBL_NOME   = "CADASTRO_CLIENTE_LBL_NOME";
	private static final String CADASTRO_CLIENTE_LBL_ENDERECO = "CADASTRO_CLIENTE_LBL_ENDERECO";
	private static final String CADASTRO_CLIENTE_LBL_COMPLEMENTO = "CADASTRO_CLIENTE_LBL_COMPLEMENTO";
	private static final String CADASTRO_CLIENTE_LBL_NUMERO = "CADASTRO_CLIENTE_LBL_NUMERO";
	private static final String CADASTRO_CLIENTE_LBL_BAIRRO = "CADASTRO_CLIENTE_LBL_BAIRRO";
	private static final String CADASTRO_CLIENTE_LBL_CIDADE = "CADASTRO_CLIENTE_LBL_CIDADE";
	private static final String CADASTRO_CLIENTE_LBL_UF = "CADASTRO_CLIENTE_LBL_UF";
	private static final String CADASTRO_CLIENTE_LBL_CEP = "CADASTRO_CLIENTE_LBL_CEP";
	private static final String CADASTRO_CLIENTE_BT_OK = "CADASTRO_CLIENTE_BT_OK";
	private static final String CADASTRO_CLIENTE_BT_CANCELA = "CADASTRO_CLIENTE_BT_CANCELA";
	/**
	 * Looked up in ParametrosGeraisPDV, not MensagensPDV, to set the base URL for
	 * CSIMessageManager images.
	 */
	private static final String URL_IMAGES = "URL_IMAGES";
	
	/**
	 * ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO is shown for every address failure, including a missing
	 * UF, a missing CEP and the Endereco constructor exceptions, so the message alone does not say
	 * which field failed.
	 */
	private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";
	private static final String ERRO_CADASTRO_CLIENTE_NOME_VAZIO = "ERRO_CADASTRO_CLIENTE_NOME_VAZIO";
	private static final String ERRO_CADASTRO_CLIENTE_CPF_INVALIDO = "ERRO_CADASTRO_CLIENTE_CPF_INVALIDO";
	private static final String ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO = "ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO";
	private static final String ERRO_CADASTRO_CLIENTE_CEP_INVALIDO = "ERRO_CADASTRO_CLIENTE_CEP_INVALIDO";
	/**
	 * Its description becomes the country of the Endereco built on OK.
	 */
	private static final String PAIS = "PAIS";


	// Flags para controle do retorno
	private static int RETORNO_BUTTON_OK = 0;
	/**
	 * One of these two codes is stored through setRetorno into retornoTela's tipoRetorno just
	 * before the dialog is disposed.
	 */
	private static int RETORNO_BUTTON_CANCEL = 1;

	/**
	 * Filled step by step in btOK_ActionPerformed. Name and code are stored before the address is
	 * checked, so a failed OK still leaves them set here.
	 */
	public RetornoTelaCadastro retornoTela;

	/**
	 * Chooses both which rows are visible and whether the address is required. With the default
	 * "", all rows stay visible but OK skips the address checks.
	 */
	private String tipoSolicitacao = "";	
	/**
	 * Created on first use by getMsg and reused for every error dialog.
	 */
	private CSIMessageManager msg;

	/**
	 * Each ivj field stays null until its getter creates and configures the component.
	 */
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSIButton ivjbtOK = null;
	private CSILabel ivjlbBairro = null;
	private CSILabel ivjlbCEP = null;
	private CSILabel ivjlbCidade = null;
	private CSILabel ivjlbComplemento = null;
	private CSILabel ivjlbCPFCGC = null;
	private CSILabel ivjlbEndereco = null;
	private CSILabel ivjlbNome = null;
	private CSILabel ivjlbNumero = null;
	private CSILabel ivjlbUF = null;
	private CSIText ivjtxtBairro = null;
	private CSINumeric ivjtxtCEP = null;
	/**
	 * Its getCodigo yields a CodigoPessoa or null, and btOK_ActionPerformed rejects null.
	 */
	private CSICgcCpfPDV ivjtxtCGCCPF = null;
	private CSIText ivjtxtCidade = null;
	/**
	 * The complemento is optional: when the field has no numeric value, OK builds the address
	 * without it.
	 */
	private CSINumeric ivjtxtComplemento = null;
	private CSIText ivjtxtEndereco = null;
	private CSIText ivjtxtNome = null;
	private CSINumeric ivjtxtNumero = null;
	private CSICombo ivjcbUF = null;
	private JPanel ivjJPanel1 = null;

	/**
	 * False unless the three-argument constructor sets it; while false, every ESC handler does
	 * nothing.
	 */
	private boolean escHabilitado;

	/**
	 * Runs only initialize(): layout and listeners. It loads no MensagensPDV texts and no UF list,
	 * does not create retornoTela, and leaves tipoSolicitacao as "".
	 */
	public TelaCadastroCliente() {
		initialize();
	}

	/**
	 * Same setup as the three-argument constructor, but with ESC closing disabled.
	 */
	public TelaCadastroCliente(String uf, String tipoSolicitacao) {
		this.tipoSolicitacao = tipoSolicitacao;
		initialize(uf);
	}

	/**
	 * btCancela_ActionPerformed method comment.
	 */
	public void btCancela_ActionPerformed(ActionEvent actionEvent) {
    	// Records the cancel code and closes without reading or checking any field.
    	CSIDebug.println("Cliquei no Cancela");
		setRetorno(RETORNO_BUTTON_CANCEL);
		dispose();
	}

	/**
	 * btOK_ActionPerformed method comment.
	 */
	public void btOK_ActionPerformed(ActionEvent actionEvent) {
		CSIDebug.println("Cliquei no OK");
		
		// The OK label and error title are fetched once here and reused by every error dialog
		// below.
		String btnOk = MensagensPDV.getConstante(CADASTRO_CLIENTE_BT_OK).getDescricao();
	    String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();		

        // Trimming rejects a name made only of spaces, but the value stored at the next step is
        // the untrimmed text.
        if (gettxtNome().getText().trim().equals("")){
    	gettxtNome().requestFocus();
			getMsg().mostraMensagemErro(
				MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_NOME_VAZIO).getDescricao(),			
				titulo,
				btnOk
			);
			return;
		}
        // Stored exactly as typed, so a name entered as "  X " keeps its spaces.
        String nome = gettxtNome().getText();
        retornoTela.setNome(nome);
        CSIDebug.println("Nome OK");
	
        CodigoPessoa cod = null;
        Endereco endereco = null;

		// Obtem os campos do Codigo da Pessoa
    	cod = gettxtCGCCPF().getCodigo();
		// A null code means the CPF/CGC field could not produce a code, and is reported as
		// invalid.
		if (cod == null) {
			gettxtCGCCPF().requestFocus();
			getMsg().mostraMensagemErro(
				MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_CPF_INVALIDO).getDescricao(),			
				titulo,
				btnOk
			);
			return;			
		}
		// Replacing '0' with a space and trimming leaves "" only for strings made entirely of
		// zeros (or empty). For example, "000000000" with check digits "00" is rejected, while
		// "000000001" passes. Both parts must be all zeros for the code to be rejected.
		if ( (((Codigo)cod).getCodigo().replace('0',' ').trim().equals("")) && 
			(((Codigo)cod).getDigitoVerificador().replace('0',' ').trim().equals(""))   ) {
			gettxtCGCCPF().requestFocus();
			getMsg().mostraMensagemErro(
				MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_CPF_INVALIDO).getDescricao(),			
				titulo,
				btnOk
			);
			return;
		}
        // Reached only with a non-null code that is not all zeros.
        retornoTela.setCpf_cgc(cod);
        CSIDebug.println("CGC OK");
	
        // Se for requerido o endereco completo
		if (tipoSolicitacao.equals("solicitaDadosCompletos")) {
		
			// A placeholder that is replaced by one of the constructor calls further down. The
			// fields are then checked in order (street, number, bairro, city, UF, CEP), and the
			// first failure focuses that field and returns.
			endereco = new Endereco();
			if ( gettxtEndereco().getText().trim().equals("") ){
				gettxtEndereco().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;
			}
			// Number and CEP are numeric fields, so "empty" is tested as a null getNumeric()
			// rather than as blank text.
			if ( gettxtNumero().getNumeric() == null ){
				gettxtNumero().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;
			}
			if ( gettxtBairro().getText().trim().equals("") ){
				gettxtBairro().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;
			}
			if ( gettxtCidade().getText().trim().equals("") ){
				gettxtCidade().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;
			}
			// An empty or never-filled combo has no selected item, and is treated like a blank
			// field.
			if ( getcbUF().getSelectedItem() == null){
				getcbUF().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;
			}
			if (gettxtCEP().getNumeric() == null) {
				gettxtCEP().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;
			}
			// Safe to unbox here because the null check above has already returned for an empty
			// number.
			int numero        = gettxtNumero().getNumeric().intValue();
			// Stays "" and is passed only through the nine-argument Endereco constructor.
			String tipoLogradouro = "";
			String logradouro = gettxtEndereco().getText();
			String bairro     = gettxtBairro().getText();
			String cidade     = gettxtCidade().getText();
			String estado     = "";
			try {
				// Gives the key half of the pair loaded by inicializaCombos (the TiposUF code),
				// not the description the user sees.
				estado = getcbUF().getCodigoSelecionado();	
			}
			catch (ExcecaoComboNaoInicializadoComCodigos e) {
				getcbUF().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;
			}
			catch (ExcecaoNaoHaItemSelecionado e) {
				getcbUF().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;
			}
		
			// The CEP is kept as the field's getDado() text, not as the number.
			String cep        = gettxtCEP().getDado().toString();
			CSIDebug.println("CEP :" + cep);
			// Either condition is enough to show the CEP-invalid message: for example, a typed
			// value of 0 fails the first test. This is the only check that uses
			// ERRO_CADASTRO_CLIENTE_CEP_INVALIDO.
			if ((gettxtCEP().getNumeric().intValue() <= 0) || (cep.equals(""))) {
					gettxtCEP().requestFocus();
					getMsg().mostraMensagemErro(
						MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_CEP_INVALIDO).getDescricao(),			
						titulo,
						btnOk
					);	
					return;
			}
		
			// The country is not typed by the user; it always comes from the PAIS message.
			String pais       = MensagensPDV.getConstante(PAIS).getDescricao();
				
			try {
				// With a complemento, the nine-argument constructor receives bairro and country
				// directly. Without one, the five-argument constructor is followed by setBairro
				// and setPais, so both paths set the same fields except the complemento.
				if (gettxtComplemento().getNumeric() != null) {
					int complemento = gettxtComplemento().getNumeric().intValue();
					endereco  = 
						new Endereco(numero,complemento,tipoLogradouro,logradouro,bairro,cidade,estado,cep,pais);
				} 
				else {
					endereco  = 
						new Endereco(numero,logradouro,cidade,estado,cep);
					endereco.setBairro(bairro);
					endereco.setPais(pais);
				}
			} catch (ExcecaoCEPLogradouroInvalido e) {
				// All three constructor exceptions move focus to the street field and show the
				// same address message, whichever part was the cause.
				gettxtEndereco().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;					
			} catch (ExcecaoCEPCidadeInvalida e) {
				gettxtEndereco().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;					
			} catch (ExcecaoCEPUFInvalido e) {
				gettxtEndereco().requestFocus();
				getMsg().mostraMensagemErro(
					MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
					titulo,
					btnOk
				);
				return;					
			}
			// Atribui ao retorno
			retornoTela.setEndereco(endereco);		    
		    CSIDebug.println("Endereco OK");			
		}

		// Resultado da tela
		CSIDebug.println("#############################################");
		CSIDebug.println("Resultado...");
		CSIDebug.println("Nome = "+nome);
		if (cod != null) {		
			CSIDebug.println("CPF/CGC = "+((Codigo)cod).getCodigo()+"-"+((Codigo)cod).getDigitoVerificador());
		}
		else {
			CSIDebug.println("CPF/CGC = NULL");
		}
		if (endereco != null) {
			CSIDebug.println("Endereco = "+endereco.toString());
		}
		else {
			CSIDebug.println("Endereco = NULL");
		}
		CSIDebug.println("#############################################");

		// The code must be set before dispose(), because play() returns as soon as the modal
		// dialog closes.
		setRetorno(RETORNO_BUTTON_OK);
		dispose();
	}

	/**
	 * connEtoC1:  (btOK.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCadastroCliente.btOK_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Any Throwable from the OK handler goes to handleException, whose body is empty, so such
		// errors end the click silently and leave the dialog open.
		try {
			this.btOK_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Invoked when the target of the listener has been opened for the first time.
	 */
	public void framePrincipal_WindowOpened(WindowEvent e) {
    }

	/**
	 * Return the btOK property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getbtOK() {
		// Every get* widget method follows this pattern: the first call creates and configures the
		// component, and later calls return the same instance. If the constructor throws, the
		// field stays null.
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setPreferredSize(new java.awt.Dimension(75,23));
				// This placeholder text is overwritten by inicializaInternacionalizacao when the
				// UF-taking constructors run.
				ivjbtOK.setText("&OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(75,23));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(75,23));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;
	}

	private static void getBuilderData() {
	}

	/**
	 * Return the cbUF property value.
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getcbUF() {
		// Created empty; inicializaCombos fills it with UF descriptions and their codes.
		if (ivjcbUF == null) {
			try {
				ivjcbUF = new CSICombo();
				ivjcbUF.setName("cbUF");
				ivjcbUF.setTamanho(20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcbUF;
	}

	/**
	 * Método para obter a lista de constantes especificas a tela
	 */
	public String[] getConstantesEspecificas() { 
		// Returns a new array with these key names each time it is called.
		String[] result = {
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
			PAIS,
 		};	
		return result;
	}
	/**
	 * Return the CSIDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		// Grid rows: 0 name, 1 CPF/CGC, 2 street, 3 number and complemento, 4 bairro and city, 5
		// CEP and UF, 6 spacer, 7 OK. Labels sit in columns 0 or 2, and fields in columns 1 or 3.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
				constraintsbtOK.gridx = 4; constraintsbtOK.gridy = 7;
				constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbtOK.insets = new java.awt.Insets(12, 12, 12, 12);
				// The nested getCSIDialogContentPane() call returns at once, because the field was
				// already assigned above and is no longer null.
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

				// The empty JPanel1 spans six columns with weighty 1.0, so it takes up extra
				// vertical space and keeps the OK button at the bottom.
				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 6;
				constraintsJPanel1.gridwidth = 6;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				getCSIDialogContentPane().add(getJPanel1(), constraintsJPanel1);

				java.awt.GridBagConstraints constraintslbBairro = new java.awt.GridBagConstraints();
				constraintslbBairro.gridx = 0; constraintslbBairro.gridy = 4;
				constraintslbBairro.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbBairro.weightx = 1.0;
				constraintslbBairro.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIDialogContentPane().add(getlbBairro(), constraintslbBairro);

				java.awt.GridBagConstraints constraintslbCidade = new java.awt.GridBagConstraints();
				constraintslbCidade.gridx = 2; constraintslbCidade.gridy = 4;
				constraintslbCidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCidade.weightx = 1.0;
				constraintslbCidade.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(getlbCidade(), constraintslbCidade);

				java.awt.GridBagConstraints constraintslbComplemento = new java.awt.GridBagConstraints();
				constraintslbComplemento.gridx = 2; constraintslbComplemento.gridy = 3;
				constraintslbComplemento.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbComplemento.weightx = 1.0;
				constraintslbComplemento.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(getlbComplemento(), constraintslbComplemento);

				java.awt.GridBagConstraints constraintslbUF = new java.awt.GridBagConstraints();
				constraintslbUF.gridx = 2; constraintslbUF.gridy = 5;
				constraintslbUF.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbUF.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(getlbUF(), constraintslbUF);

				java.awt.GridBagConstraints constraintslbCEP = new java.awt.GridBagConstraints();
				constraintslbCEP.gridx = 0; constraintslbCEP.gridy = 5;
				constraintslbCEP.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCEP.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIDialogContentPane().add(getlbCEP(), constraintslbCEP);

				java.awt.GridBagConstraints constraintslbEndereco = new java.awt.GridBagConstraints();
				constraintslbEndereco.gridx = 0; constraintslbEndereco.gridy = 2;
				constraintslbEndereco.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbEndereco.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIDialogContentPane().add(getlbEndereco(), constraintslbEndereco);

				java.awt.GridBagConstraints constraintstxtEndereco = new java.awt.GridBagConstraints();
				constraintstxtEndereco.gridx = 1; constraintstxtEndereco.gridy = 2;
				constraintstxtEndereco.gridwidth = 4;
				constraintstxtEndereco.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtEndereco.weightx = 1.0;
				constraintstxtEndereco.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtEndereco(), constraintstxtEndereco);

				java.awt.GridBagConstraints constraintslbNumero = new java.awt.GridBagConstraints();
				constraintslbNumero.gridx = 0; constraintslbNumero.gridy = 3;
				constraintslbNumero.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbNumero.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIDialogContentPane().add(getlbNumero(), constraintslbNumero);

				java.awt.GridBagConstraints constraintslbCPFCGC = new java.awt.GridBagConstraints();
				constraintslbCPFCGC.gridx = 0; constraintslbCPFCGC.gridy = 1;
				constraintslbCPFCGC.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCPFCGC.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIDialogContentPane().add(getlbCPFCGC(), constraintslbCPFCGC);

				java.awt.GridBagConstraints constraintslbNome = new java.awt.GridBagConstraints();
				constraintslbNome.gridx = 0; constraintslbNome.gridy = 0;
				constraintslbNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbNome.ipadx = 1;
				constraintslbNome.ipady = 1;
				// The first row gets an 18-pixel top inset, against 6 for the later rows, leaving
				// a larger margin above the name.
				constraintslbNome.insets = new java.awt.Insets(18, 12, 0, 12);
				getCSIDialogContentPane().add(getlbNome(), constraintslbNome);

				java.awt.GridBagConstraints constraintstxtCGCCPF = new java.awt.GridBagConstraints();
				constraintstxtCGCCPF.gridx = 1; constraintstxtCGCCPF.gridy = 1;
				constraintstxtCGCCPF.gridwidth = 4;
				constraintstxtCGCCPF.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtCGCCPF.weightx = 1.0;
				constraintstxtCGCCPF.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtCGCCPF(), constraintstxtCGCCPF);

				java.awt.GridBagConstraints constraintstxtCEP = new java.awt.GridBagConstraints();
				constraintstxtCEP.gridx = 1; constraintstxtCEP.gridy = 5;
				constraintstxtCEP.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtCEP.weightx = 1.0;
				constraintstxtCEP.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtCEP(), constraintstxtCEP);

				java.awt.GridBagConstraints constraintstxtBairro = new java.awt.GridBagConstraints();
				constraintstxtBairro.gridx = 1; constraintstxtBairro.gridy = 4;
				constraintstxtBairro.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtBairro.weightx = 1.0;
				constraintstxtBairro.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtBairro(), constraintstxtBairro);

				java.awt.GridBagConstraints constraintstxtCidade = new java.awt.GridBagConstraints();
				constraintstxtCidade.gridx = 3; constraintstxtCidade.gridy = 4;
				constraintstxtCidade.gridwidth = 2;
				constraintstxtCidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtCidade.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtCidade(), constraintstxtCidade);

				java.awt.GridBagConstraints constraintstxtNumero = new java.awt.GridBagConstraints();
				constraintstxtNumero.gridx = 1; constraintstxtNumero.gridy = 3;
				constraintstxtNumero.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtNumero.weightx = 1.0;
				constraintstxtNumero.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtNumero(), constraintstxtNumero);

				java.awt.GridBagConstraints constraintstxtComplemento = new java.awt.GridBagConstraints();
				constraintstxtComplemento.gridx = 3; constraintstxtComplemento.gridy = 3;
				constraintstxtComplemento.gridwidth = 2;
				constraintstxtComplemento.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtComplemento.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtComplemento(), constraintstxtComplemento);

				java.awt.GridBagConstraints constraintstxtNome = new java.awt.GridBagConstraints();
				constraintstxtNome.gridx = 1; constraintstxtNome.gridy = 0;
				constraintstxtNome.gridwidth = 4;
				constraintstxtNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtNome.weightx = 1.0;
				constraintstxtNome.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(gettxtNome(), constraintstxtNome);

				java.awt.GridBagConstraints constraintscbUF = new java.awt.GridBagConstraints();
				constraintscbUF.gridx = 3; constraintscbUF.gridy = 5;
				constraintscbUF.gridwidth = 2;
				constraintscbUF.anchor = java.awt.GridBagConstraints.WEST;
				constraintscbUF.weightx = 1.0;
				constraintscbUF.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIDialogContentPane().add(getcbUF(), constraintscbUF);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	// Retorna os valores de todos os campos declarados nesta classe (null em caso de erro)
	public Object[] getFieldsSub() {
		try {
		    // Reads every field declared in this class, static ones included, through reflection.
		    // Access from inside the declaring class allows the private fields. The order of the
		    // values follows getDeclaredFields, which guarantees no particular order.
		    Field[] campos = this.getClass().getDeclaredFields();
		    
		    Object[] o = new Object[campos.length];
		
		    for (int i=0 ; i<o.length ; ++i) {
		        o[i] = campos[i].get(this);  
		    }
		    return o;
	  	} catch (Exception e) {
		    // Any reflection failure makes the whole result null rather than a partly filled
		    // array.
		    return null;
	  	}
	}

	/**
	 * Return the JPanel1 property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel1() {
		// Has a null layout and no children, so it only occupies its grid cell.
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	/**
	 * Return the lbBairro property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbBairro() {
		if (ivjlbBairro == null) {
			try {
				ivjlbBairro = new CSILabel();
				ivjlbBairro.setName("lbBairro");
				ivjlbBairro.setText("Bairro:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbBairro;
	}

	/**
	 * Return the lbCEP property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbCEP() {
		if (ivjlbCEP == null) {
			try {
				ivjlbCEP = new CSILabel();
				ivjlbCEP.setName("lbCEP");
				ivjlbCEP.setText("CEP:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCEP;
	}

	/**
	 * Return the lbCidade property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbCidade() {
		if (ivjlbCidade == null) {
			try {
				ivjlbCidade = new CSILabel();
				ivjlbCidade.setName("lbCidade");
				ivjlbCidade.setText("Cidade:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCidade;
	}

	/**
	 * Return the lbComplemento property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbComplemento() {
		if (ivjlbComplemento == null) {
			try {
				ivjlbComplemento = new CSILabel();
				ivjlbComplemento.setName("lbComplemento");
				// Fixed at 100 pixels wide so the label column does not change with the text
				// length.
				ivjlbComplemento.setPreferredSize(new java.awt.Dimension(100,14));
				ivjlbComplemento.setText("Complemento:");
				ivjlbComplemento.setMaximumSize(new java.awt.Dimension(100,14));
				ivjlbComplemento.setMinimumSize(new java.awt.Dimension(100,14));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbComplemento;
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
				// Fixed at 60 pixels wide, whatever translated text inicializaInternacionalizacao
				// later puts in it.
				ivjlbCPFCGC.setPreferredSize(new java.awt.Dimension(60,14));
				ivjlbCPFCGC.setText("CPF/CGC:");
				ivjlbCPFCGC.setMinimumSize(new java.awt.Dimension(60,14));
				ivjlbCPFCGC.setMaximumSize(new java.awt.Dimension(60,14));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCPFCGC;
	}

	/**
	 * Return the lbEndereco property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbEndereco() {
		if (ivjlbEndereco == null) {
			try {
				ivjlbEndereco = new CSILabel();
				ivjlbEndereco.setName("lbEndereco");
				ivjlbEndereco.setText("Endereço:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbEndereco;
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
				ivjlbNome.setText("Nome:");
				ivjlbNome.setVerticalAlignment(javax.swing.SwingConstants.TOP);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNome;
	}

	/**
	 * Return the lbNumero property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbNumero() {
		if (ivjlbNumero == null) {
			try {
				ivjlbNumero = new CSILabel();
				ivjlbNumero.setName("lbNumero");
				ivjlbNumero.setText("Número:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumero;
	}

	/**
	 * Return the lbUF property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbUF() {
		if (ivjlbUF == null) {
			try {
				ivjlbUF = new CSILabel();
				ivjlbUF.setName("lbUF");
				ivjlbUF.setText("UF:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbUF;
	}

	// Retorna o gerenciador de mensagens da tela, criando-o se preciso
	public CSIMessageManager getMsg() {
	  	// Created once on first call and kept for the life of the dialog.
	  	if (msg==null) {
			msg=new CSIMessageManager();
		}
	  	return msg;
	}

	/**
	 * Reads back the code last stored by setRetorno.
	 */
	private int getRetorno() {
		return retornoTela.getTipoRetorno();
	}

	/**
	 * Return the txtBairro property value.
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText gettxtBairro() {
		if (ivjtxtBairro == null) {
			try {
				ivjtxtBairro = new CSIText();
				ivjtxtBairro.setName("txtBairro");
				ivjtxtBairro.setTamanho(15);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtBairro;
	}

	/**
	 * Return the txtCEP property value.
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	private CSINumeric gettxtCEP() {
		if (ivjtxtCEP == null) {
			try {
				ivjtxtCEP = new CSINumeric();
				ivjtxtCEP.setName("txtCEP");
				ivjtxtCEP.setTamanho(8);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCEP;
	}

	/**
	 * Return the txtCGCCPF property value.
	 * @return com.fensaro.components.pointOfSale.screens.CSICgcCpfPDV
	 */
	private CSICgcCpfPDV gettxtCGCCPF() {
		if (ivjtxtCGCCPF == null) {
			try {
				ivjtxtCGCCPF = new CSICgcCpfPDV();
				ivjtxtCGCCPF.setName("txtCGCCPF");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCGCCPF;
	}

	/**
	 * Return the txtCidade property value.
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText gettxtCidade() {
		if (ivjtxtCidade == null) {
			try {
				ivjtxtCidade = new CSIText();
				ivjtxtCidade.setName("txtCidade");
				// Preferred, minimum and maximum sizes are all set to 150x19, so GridBagLayout
				// keeps the city field at that size.
				ivjtxtCidade.setPreferredSize(new java.awt.Dimension(150,19));
				ivjtxtCidade.setTamanho(40);
				ivjtxtCidade.setMaximumSize(new java.awt.Dimension(150,19));
				ivjtxtCidade.setMinimumSize(new java.awt.Dimension(150,19));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCidade;
	}

	/**
	 * Return the txtComplemento property value.
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	private CSINumeric gettxtComplemento() {
		if (ivjtxtComplemento == null) {
			try {
				ivjtxtComplemento = new CSINumeric();
				ivjtxtComplemento.setName("txtComplemento");
				ivjtxtComplemento.setPreferredSize(new java.awt.Dimension(150,19));
				ivjtxtComplemento.setTamanho(10);
				ivjtxtComplemento.setMaximumSize(new java.awt.Dimension(150,19));
				ivjtxtComplemento.setMinimumSize(new java.awt.Dimension(150,19));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtComplemento;
	}

	/**
	 * Return the txtEndereco property value.
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText gettxtEndereco() {
		if (ivjtxtEndereco == null) {
			try {
				ivjtxtEndereco = new CSIText();
				ivjtxtEndereco.setName("txtEndereco");
				ivjtxtEndereco.setTamanho(55);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtEndereco;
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
				ivjtxtNome.setTamanho(40);
			} catch (Throwable ivjExc) {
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
				ivjtxtNumero.setTamanho(5);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNumero;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}

	// Preenche a combo de UFs e seleciona a UF recebida, se existir
	public void inicializaCombos(String uf) {

		// The UF list is always loaded with the pt-BR locale, whatever the default locale is.
		Locale local = new Locale ("pt", "br");
		Constante colecao[] = TiposUF.getConstantes(local);
		// Copies the array into a Vector and walks it, so chaves[i] and descricoes[i] describe the
		// same UF at the same index.
		Vector colecaoVetor = new Vector();
		for (int c=0; c<colecao.length; c++) {
			colecaoVetor.addElement(colecao[c]);
		}
		Enumeration elementos = colecaoVetor.elements();
		int tamanho = colecaoVetor.size();
		String chaves[] = new String[tamanho];
		String descricoes[] = new String[tamanho];
		int i = 0;
		while (elementos.hasMoreElements()) {
			Constante constante = (Constante)elementos.nextElement();
			chaves[i] = constante.getCodigo();
			descricoes[i] = constante.getDescricao();		
			i++;    	
		}
		try {
			// If the combo reports the lists as inconsistent, the stack trace is printed and the
			// method goes on to the selection step with whatever the combo holds.
			getcbUF().atualizaListaOrdenado(descricoes,chaves);
		}
		catch (ExcecaoListasInconsistentes e) {
			e.printStackTrace();
		}

		// Agora é preciso selecionar a estado na combo na qual a UF eh igual
		String codigos[] = getcbUF().getCodigosAssociados();
		int ufIndex = -1;
		// There is no break, so the last equal code wins. A null or unknown uf leaves ufIndex at
		// -1 and the combo's selection unchanged.
		for (int j=0; j<codigos.length; j++) {
			if (codigos[j].equals(uf)) {
				ufIndex = j;
			}
		}
		
		CSIDebug.println("TelaCadastroCliente :; inicializaCombos -> UF = "+uf);
		CSIDebug.println("TelaCadastroCliente :; inicializaCombos -> Indice = "+ufIndex);
		if (ufIndex >= 0) {
			getcbUF().setSelectedIndex(ufIndex);
		}
	}

	// Metodo que inicializa as propriedades graficas da janela
	public void inicializaControlesGraficos() {
		// Makes the dialog modal so that show() in play() blocks, and sets the image base URL
		// before any error message can appear.
		CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> INICIO em com\\fensaro");

		// Iniciliaza como modal
		setModal(true);

		// Descobre a URL na qual estao as imagens 
		CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());
		
		// Compoe a tela
		if ((tipoSolicitacao.equals("solicitaNomeCPFCliente")) ||
			(tipoSolicitacao.equals("solicitaDadosSimples"))) {
			
			// For the two simple request types, the address labels and fields are hidden. They
			// remain in the layout, and OK never reads them in these modes.
			CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> Solicitacao Apenas do Nome 1");
			getlbEndereco().setVisible(false);
			gettxtEndereco().setVisible(false);
			getlbNumero().setVisible(false);
			gettxtNumero().setVisible(false);
			getlbComplemento().setVisible(false);
			gettxtComplemento().setVisible(false);
			getlbBairro().setVisible(false);
			gettxtBairro().setVisible(false);
			getlbCidade().setVisible(false);
			gettxtCidade().setVisible(false);
			getlbCEP().setVisible(false);
			gettxtCEP().setVisible(false);
			getlbUF().setVisible(false);
			getcbUF().setVisible(false);			
		}
		
		// Any other request type, including "" and "solicitaDadosCompletos", leaves every row
		// visible.
		CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> FIM");
	}

	// Metodo que inicializa a Internacionalizacao
	public void inicializaInternacionalizacao() {
	    CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> INICIO");
		// Each label gets its translated description with ":" appended, replacing the fixed text
		// set by its getter.
		setTitle(MensagensPDV.getConstante(CADASTRO_CLIENTE_TIT_JANELA).getDescricao());
		getlbCPFCGC().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_CPF).getDescricao()+":");
		getlbNome().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_NOME).getDescricao()+":");
		getlbEndereco().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_ENDERECO).getDescricao()+":");
		getlbNumero().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_NUMERO).getDescricao()+":");
		getlbComplemento().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_COMPLEMENTO).getDescricao()+":");
		getlbBairro().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_BAIRRO).getDescricao()+":");
		getlbCidade().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_CIDADE).getDescricao()+":");
		getlbUF().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_UF).getDescricao()+":");
		getlbCEP().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_CEP).getDescricao()+":");
		getbtOK().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_BT_OK).getDescricao());
	    CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> FIM");
	}

	// Listener do evento keyPressed no txtNome
	public void txtNome_KeyPressed(EventObject newEvent) {
		// Aqui o evento realmente virá sempre uma tipo de KeyEvent ... eh apenas um detalhe tecnico de Java
		// Como é interface CSITextListener, existe o método na interface de keyPressed(EventObject),
		// qual deve ser definido por aqui
		if ((escHabilitado)&&(((KeyEvent)newEvent).getKeyCode() == KeyEvent.VK_ESCAPE)) {
			// ESC closes with the same code that OK stores, but without running the OK checks.
			// retornoTela therefore keeps only what an earlier OK attempt may have set.
			setRetorno(RETORNO_BUTTON_OK);
			dispose();
		}
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// A single handler object serves all sources. Only the OK button, the name field, the code
		// field, the dialog and the content pane have listeners, so ESC has no effect while
		// another field has focus.
		getbtOK().addActionListener(ivjEventHandler);
		gettxtNome().addCSITextListener(ivjEventHandler);
		gettxtCGCCPF().addKeyListener(ivjEventHandler);
		addKeyListener(ivjEventHandler);
		getCSIDialogContentPane().addKeyListener(ivjEventHandler);
	}

	// Inicializador normal da classe
	private void initialize() {
		try {
			// The plain setup uses a resizable 722x210 dialog, unlike the 722x230 fixed size used
			// by initialize(String).
			setName("TelaCadastroCliente");
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			setSize(722, 210);
			setResizable(true);
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	// Inicializador modificado p/ receber os valores a serem colocados padrao nas combos
	private void initialize(String uf){
		// Visibility, labels and the UF list are set before the content pane exists, which works
		// because each getter creates its component on demand. retornoTela is created before the
		// listeners are attached.
		try {
		
			// Inicializa os controles gráficos ...
			inicializaControlesGraficos();
		
			// Inicializa a internacionalizacao ...
			inicializaInternacionalizacao();
		
			// Inicializa as Combos para a tela atual ...
			inicializaCombos(uf);

			// Inicializa o objeto de retorno
			retornoTela = new RetornoTelaCadastro();
		
			setName("TelaCadastroCliente");
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			// Fixed at 722x230 and not resizable, so the grid keeps this one size.
			setSize(722, 230);
			setResizable(false);
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(String[] args) {
		try {
			CSIDebug.println("##################################################");
			CSIDebug.println("Inicio do Teste ...");
			// Opens the name-and-CPF-only form with "PE" preselected if present, then prints the
			// returned object.
			TelaCadastroCliente tela = new TelaCadastroCliente("PE","solicitaNomeCPFCliente");
			CSIDebug.println("----> Criei Tela ...");
			RetornoTelaCadastro retorno = tela.play();
			CSIDebug.println("### RETORNO ###");
			CSIDebug.println(retorno.toString());
			CSIDebug.println("Fim do Teste ...");
			CSIDebug.println("##################################################");
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
		// Exits with status 1 whether the demo succeeded or threw.
		System.exit(1);
	}

	public RetornoTelaCadastro play() {
		// show() on a modal dialog blocks until dispose() is called, so the object returned
		// already holds whatever the OK, cancel or ESC path stored.
		show();
		return retornoTela;
	}

	/**
	 * Requires retornoTela, which only initialize(String) creates.
	 */
	private void setRetorno(int newRetorno) {
		retornoTela.setTipoRetorno(newRetorno);
	}

	/**
	 * Instance field initializers run before any constructor body, so this handler exists by the
	 * time initConnections attaches it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Implements both the AWT listeners and CSITextListener. It dispatches on event source by
	 * comparing with the lazy getters, and the empty methods only satisfy the interfaces.
	 */
	class IvjEventHandler implements CSITextListener, ActionListener, KeyListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// getbtOK() returns the single cached button, so this identity comparison matches the
			// button the listener was added to.
			if (e.getSource() == TelaCadastroCliente.this.getbtOK())
				connEtoC1(e);
		};
		public void focusGained(EventObject newEvent) {
		};
		public void focusLost(EventObject newEvent) {
		};
		/**
		 * The AWT key listener is attached to the code field, the dialog and the content pane, and
		 * each source is sent to its own wrapper.
		 */
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == TelaCadastroCliente.this.gettxtCGCCPF())
				connEtoC3(e);
			if (e.getSource() == TelaCadastroCliente.this)
				connEtoC4(e);
			if (e.getSource() == TelaCadastroCliente.this.getCSIDialogContentPane())
				connEtoC5(e);
		};
		/**
		 * The EventObject overload comes from CSITextListener and is only reached from the name
		 * field.
		 */
		public void keyPressed(EventObject newEvent) {
			if (newEvent.getSource() == TelaCadastroCliente.this.gettxtNome())
				connEtoC2(newEvent);
		};
		public void keyReleased(EventObject newEvent) {
		};
		public void keyReleased(java.awt.event.KeyEvent e) {
		};
		public void keyTyped(java.awt.event.KeyEvent e) {
		};
		public void keyTyped(EventObject newEvent) {
		};
		public void maskITextKey_keyPressed(EventObject newEvent) {
		};
		public void maskITextKey_keyReleased(EventObject newEvent) {
		};
		public void maskITextKey_keyTyped(EventObject newEvent) {
		};
		public void mouseClicked(EventObject newEvent) {
		};
		public void mouseDragged(EventObject newEvent) {
		};
		public void mouseEntered(EventObject newEvent) {
		};
		public void mouseExited(EventObject newEvent) {
		};
		public void mouseMoved(EventObject newEvent) {
		};
		public void mousePressed(EventObject newEvent) {
		};
		public void mouseReleased(EventObject newEvent) {
		};
		public void ocusGained(EventObject newEvent) {
		};
		public void propertyChange(EventObject newEvent) {
		};
		public void stateChanged(EventObject newEvent) {
		};
		public void textValueChanged(EventObject newEvent) {
		};
	};


	/**
	 * The only constructor that enables ESC closing; otherwise identical to the two-argument one.
	 */
	public TelaCadastroCliente(String uf, String tipoSolicitacao, boolean escHab) {
		this.tipoSolicitacao = tipoSolicitacao;
		this.escHabilitado   = escHab;
		initialize(uf);
	}
	/**
	 * Like connEtoC1, each of these wrappers passes any Throwable to the empty handleException, so
	 * a failing key handler is ignored.
	 */
	private void connEtoC2(EventObject arg1) {
		try {
			this.txtNome_KeyPressed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC3(java.awt.event.KeyEvent arg1) {
		try {
			this.txtCGCCPF_KeyPressed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC4(java.awt.event.KeyEvent arg1) {
		try {
			this.telaCadastroCliente_KeyPressed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC5(java.awt.event.KeyEvent arg1) {
		try {
			this.cSIDialogContentPane_KeyPressed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Same ESC rule as the other three key handlers: with escHabilitado set, ESC records the OK
	 * code and disposes without validation.
	 */
	public void cSIDialogContentPane_KeyPressed(java.awt.event.KeyEvent newEvent) {
		if ((escHabilitado)&&(newEvent.getKeyCode() == KeyEvent.VK_ESCAPE)) {
			setRetorno(RETORNO_BUTTON_OK);
			dispose();
		}
	}
	public void telaCadastroCliente_KeyPressed(java.awt.event.KeyEvent newEvent) {
		if ((escHabilitado)&&(newEvent.getKeyCode() == KeyEvent.VK_ESCAPE)) {
			setRetorno(RETORNO_BUTTON_OK);
			dispose();
		}
	}
	public void txtCGCCPF_KeyPressed(java.awt.event.KeyEvent newEvent) {
		if ((escHabilitado)&&(newEvent.getKeyCode() == KeyEvent.VK_ESCAPE)) {
			setRetorno(RETORNO_BUTTON_OK);
			dispose();
		}
	}
}
