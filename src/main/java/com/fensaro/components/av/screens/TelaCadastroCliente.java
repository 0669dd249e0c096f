/*
 * A modal Swing dialog that collects a customer's identity (CPF or CGC number, person type, state
 * registration, name, phone), a main address and a delivery address, and hands them back in a
 * RetornoTelaCadastroCliente. The constructors that take a UF code or a ClienteTransacao build the
 * widgets through lazy getters, fill the two UF combos and the person-type combo, and create
 * retornoTela. play then shows the dialog and returns retornoTela once the dialog is disposed. The
 * OK handler checks fields in a fixed order, stops at the first failure with an error message and
 * focus on that field, and on success stores the values with tipoRetorno 0. Cancel or Escape store
 * 1. The tipoSolicitacao string decides whether the main address is hidden, required, or shown but
 * not read on OK.
 */
package com.fensaro.components.av.screens;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.InscricaoEstadual;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Acts as its own listener for the OK and Cancel buttons, the delivery checkbox and key presses on
 * the dialog. Each event is routed through a connEto* bridge that passes any Throwable to
 * handleException. Widgets live in ivj* fields that stay null until their getter first runs, and
 * the panel getters are what place them in the two GridBag panels.
 */
public class TelaCadastroCliente extends com.fensaro.services.gui.basicComponents.CSIDialog implements ActionListener, ItemListener, KeyListener
{

	/**
	 * Keys looked up in MensagensPDV; each getDescricao result supplies the window title, a label
	 * or button text, the image base URL, an error text or the country name used by this screen.
	 */
	private static final String CADASTRO_CLIENTE_TIT_JANELA =  "CADASTRO_CLIENTE_TIT_JANELA";

	/**
	 * Label keys. inicializaInternacionalizacao appends a colon to each looked-up text and
	 * overwrites the literal texts set in the label getters.
	 */
	private static final String CADASTRO_CLIENTE_LBL_CPF = "CADASTRO_CLIENTE_LBL_CPF";
	private static final String CADASTRO_CLIENTE_LBL_NOME = "CADASTRO_CLIENTE_LBL_NOME";
	private static final String CADASTRO_CLIENTE_LBL_ENDERECO = "CADASTRO_CLIENTE_LBL_ENDERECO";
	private static final String CADASTRO_CLIENTE_LBL_COMPLEMENTO = "CADASTRO_CLIENTE_LBL_COMPLEMENTO";
	private static final String CADASTRO_CLIENTE_LBL_NUMERO = "CADASTRO_CLIENTE_LBL_NUMERO";
	private static final String CADASTRO_CLIENTE_LBL_BAIRRO = "CADASTRO_CLIENTE_LBL_BAIRRO";
	private static final String CADASTRO_CLIENTE_LBL_CIDADE = "CADASTRO_CLIENTE_LBL_CIDADE";
	private static final String CADASTRO_CLIENTE_LBL_UF = "CADASTRO_CLIENTE_LBL_UF";
	private static final String CADASTRO_CLIENTE_LBL_CEP = "CADASTRO_CLIENTE_LBL_CEP";

	/**
	 * Only the OK key is read at run time. Its text becomes the OK button caption and also the
	 * button caption of every error dialog in btOK_ActionPerformed. Both keys are listed by
	 * getConstantesEspecificas.
	 */
	private static final String CADASTRO_CLIENTE_BT_OK = "CADASTRO_CLIENTE_BT_OK";
	private static final String CADASTRO_CLIENTE_BT_CANCELA = "CADASTRO_CLIENTE_BT_CANCELA";

	/**
	 * Its description is handed to a static method of CSIMessageManager in
	 * inicializaControlesGraficos, not to this dialog's msg instance.
	 */
	private static final String URL_IMAGES = "URL_IMAGES";

	/**
	 * Error message keys, shown through getMsg().mostraMensagemErro with the ERRO_TITULO_JANELA
	 * text as title. ENDERECO_VAZIO is reused for every address failure, including a missing UF, a
	 * rejected CEP lookup and any delivery-address error.
	 */
	private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";
	private static final String ERRO_CADASTRO_CLIENTE_NOME_VAZIO = "ERRO_CADASTRO_CLIENTE_NOME_VAZIO";
	private static final String ERRO_CADASTRO_CLIENTE_CPF_INVALIDO = "ERRO_CADASTRO_CLIENTE_CPF_INVALIDO";
	private static final String ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO = "ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO";
	private static final String ERRO_CADASTRO_CLIENTE_CEP_INVALIDO = "ERRO_CADASTRO_CLIENTE_CEP_INVALIDO";

	/**
	 * Country description stored into both the main and the delivery Endereco; the user never
	 * types it.
	 */
	private static final String PAIS = "PAIS";

	/**
	 * Values written into retornoTela's tipoRetorno: 0 after a successful OK, 1 after Cancel or
	 * Escape. play returns the same object in both cases, so this value is what tells the two
	 * outcomes apart.
	 */
	static private int RETORNO_BUTTON_OK = 0;
	static private int RETORNO_BUTTON_CANCEL = 1;

	/**
	 * Created in initialize(String). The no-argument constructor, and the two-argument
	 * ClienteTransacao constructor with a null cliente, leave it null. The OK handler fills it
	 * step by step, so a validation failure can leave the name and CPF/CGC already stored while
	 * tipoRetorno keeps its earlier value.
	 */
	public RetornoTelaCadastroCliente retornoTela;

	/**
	 * Mode switch compared by exact string. "solicitaDadosCompletos" makes the OK handler require
	 * and store the main address. "solicitaNomeCPFCliente" hides the main address widgets. Any
	 * other value, including this default "", shows them but leaves endereco null on OK.
	 */
	private String tipoSolicitacao = "";
	/**
	 * Created on first use by getMsg and reused after that.
	 */
	private CSIMessageManager msg;
	/**
	 * Lazily built widgets of the client panel. Each stays null until its getter runs, and that
	 * getter is the only place that configures it.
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
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtBairro = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCEP = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtCidade = null;
	/**
	 * Complement, like the number, is a CSINumeric; the OK handler reads it with intValue, so it
	 * is stored as a whole number.
	 */
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtComplemento = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtEndereco = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtNome = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtNumero = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcbUF = null;
	
/**
 * Builds only the layout and listeners. The UF and person combos stay empty, the labels keep their
 * literal texts, the dialog is not made modal, and retornoTela is not created.
 */
public TelaCadastroCliente() {
	super();
	initialize();
}
/**
 * uf chooses the initial entry of both UF combos; a uf that matches no code leaves them
 * unselected. solicita is stored before initialize(uf) runs because inicializaControlesGraficos
 * reads it there to decide whether to hide the address fields.
 */
public TelaCadastroCliente(String uf, String solicita) {
	super();
	this.tipoSolicitacao = solicita;
	initialize(uf);
}
/**
 * Dispatches by event source. Both checks run, but a given event comes from at most one of the two
 * buttons.
 */
public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getbtOK()) 
		connEtoC1(e);
	if (e.getSource() == getbtCancelar()) 
		connEtoM1(e);
}
/**
 * Marks the result as cancelled and closes the dialog, which lets a blocked play call return. Data
 * the OK handler already put into retornoTela is not cleared. Escape reaches this method too.
 */
public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	CSIDebug.println("Cliquei no Cancela");
	setRetorno(RETORNO_BUTTON_CANCEL);
	dispose();
}
/**
 * Checks and collects the form in a fixed order: CPF/CGC, then name, then the main address (only
 * in solicitaDadosCompletos mode), then phone and delivery address. Each failure shows an error,
 * focuses the field and returns without closing, so the user can correct it and press OK again. On
 * success it sets tipoRetorno 0 and disposes.
 */
public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{
	CSIDebug.println("Cliquei no OK");

	// Looked up once and reused as the caption and title of every error dialog below.
	String btnOk = MensagensPDV.getConstante(this.CADASTRO_CLIENTE_BT_OK).getDescricao();
	String titulo = MensagensPDV.getConstante(this.ERRO_TITULO_JANELA).getDescricao();

	String nome = gettxtNome().getText();

	// Stored before any check runs, including the blank-name check further down.
	retornoTela.setNome(nome);

	CSIDebug.println("Nome OK");

	CodigoPessoa cod = null;
	Endereco endereco = null;
	Endereco enderecoEntrega = null;
	
	String insEstadual = 	"";
	String tipoInsEstadual = 	"";
	String codigoUF = "";
	
	// The block always runs; its braces only scope codigo, digito and cpfCgc.
	if(true) {
	
		String codigo;
		String digito;
		String cpfCgc = "";	
		// An empty field gives a null Integer and leaves cpfCgc empty. Because the value goes
		// through intValue, leading zeros are not kept in the string.
		if(gettxtCPFCGC().getNumeric() != null) {
			cpfCgc = gettxtCPFCGC().getNumeric().intValue()+"";
		}
		
		// the last two digits are the check digits
		codigo = "";
		digito = "";
		// At least three digits are needed so the code part is not empty. For "12345", codigo
		// becomes "123" and digito "45". Shorter input leaves both empty, and the padding below
		// then turns codigo into all zeros.
		if (cpfCgc.length() >= 3) {
			codigo = cpfCgc.substring(0, cpfCgc.length() - 2);
			digito = cpfCgc.substring(cpfCgc.length() - 2);
		}
		
		try {
			// Index 0 and index 1 are "Física" and "Jurídica" in the order inicializaCombos adds
			// them. For any other index neither branch runs, cod stays null, and the null check
			// below reports an invalid number.
			if(getcbPessoa().getSelectedIndex() == 0) {
				// The code is padded to 9 characters with '0' before the CPF is built, and the CGC
				// branch pads to 12. An ExcecaoLocal from either constructor is caught below and
				// turns cod into null.
				codigo = StringUtil.completaString(codigo,9,'0',true);
				cod = new CPF(codigo, digito);
			}
			else if(getcbPessoa().getSelectedIndex() == 1) {
				codigo = StringUtil.completaString(codigo,12,'0',true);
				cod = new CGC(codigo, digito);
				
				// State registration, its type and the main UF code are read only for a legal
				// person. For a natural person they stay "" and are stored that way on success.
				insEstadual= gettxtInscricaoEstadual().getText();
				tipoInsEstadual = gettxtTipoInscricao().getText();
				codigoUF = getcbUF().getCodigoSelecionado();
				
							
				// A blank registration skips validation and is stored as typed. A non-blank one is
				// checked against the code selected in the main UF combo, even in the mode where
				// that combo is hidden.
				if (insEstadual != null && insEstadual.trim().length() > 0)
				{						
					try
					{
						InscricaoEstadual inscricaoEstadual = new InscricaoEstadual();
						CSIDebug.println("TelaCadastroCliente :: btOK_ActionPerformed() :: Inscricao Estadual = "+ insEstadual);
						CSIDebug.println("TelaCadastroCliente :: btOK_ActionPerformed() :: codigoUF = "+ codigoUF);
						inscricaoEstadual.validaIE(insEstadual,codigoUF);
					}
					catch (ExcecaoCodigoInvalido e)
					{						
						gettxtInscricaoEstadual().requestFocus();
						getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_INSCRICAO_ESTADUAL_INVALIDA).getDescricao(), titulo, btnOk);
						return;
					}
					catch(ExcecaoDigitoInvalido eDigitoInv)
					{
						gettxtInscricaoEstadual().requestFocus();
						getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_INSCRICAO_ESTADUAL_INVALIDA).getDescricao(), titulo, btnOk);
						return;
					}
				}				
				
			}
		} catch(ExcecaoLocal e) {
			cod = null;
		}

		if ( cod == null)
		{
			// gettxtCGCCPF and gettxtCPFCGC return the same component, so focus lands on the field
			// that was read above.
			gettxtCGCCPF().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_CPF_INVALIDO).getDescricao(), titulo, btnOk);
			return;
		}
		
		// Replacing '0' with spaces and then trimming gives "" only for a string that is empty or
		// all zeros. This test therefore refuses a number whose code and check digit are both
		// zero, for example code "000000000" with digit "00".
		if ( ((Codigo)cod).getCodigo().replace('0', ' ').trim().equals("") && ((Codigo)cod).getDigitoVerificador().replace('0', ' ').trim().equals("")
		 )
		 {
			gettxtCGCCPF().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_CPF_INVALIDO).getDescricao(), titulo, btnOk);
			return;
		}
	}
	// Only reached with a non-null cod, because every failure above returns first.
	retornoTela.setCpf_cgc(cod);

	CSIDebug.println("CGC OK");
	
	// Checked after the name was already stored, so a blank name is still left in retornoTela when
	// this returns.
	if ( gettxtNome().getText().trim().equals("") ) 
	{
		gettxtNome().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_NOME_VAZIO).getDescricao(), titulo, btnOk);
		return;
	}

	// The main address is read and required only in this mode. Otherwise endereco stays null, and
	// that null becomes the delivery address when the checkbox is unticked.
	if (tipoSolicitacao.equals("solicitaDadosCompletos")) {
		
		endereco = new Endereco();
		// The checks run in on-screen order and stop at the first failure. All of them share the
		// ENDERECO_VAZIO message, so only the focused field shows the user which one failed.
		if ( gettxtEndereco().getText().trim().equals("") )
		{
			gettxtEndereco().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;
		}
		
		if ( gettxtNumero().getNumeric() == null )
		{
			gettxtNumero().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;
		}

		if ( gettxtBairro().getText().trim().equals("") )
		{
			gettxtBairro().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;
		}

		if ( gettxtCidade().getText().trim().equals("") )
		{
			gettxtCidade().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;
		}

		// A null selected item means the UF combo has nothing chosen. The code lookup below can
		// still fail, and it is handled separately.
		if(getcbUF().getSelectedItem() == null) {
			getcbUF().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;
		}

		
		if ( gettxtCEP().getNumeric() == null )
		{
			gettxtCEP().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;
		}


		// Cannot be null here, because the check above returned on null.
		int numero = gettxtNumero().getNumeric().intValue();

		// The form has no street-type field, so an empty type is passed to Endereco.
		String tipoLogradouro = "";
		String logradouro = gettxtEndereco().getText();
		String bairro = gettxtBairro().getText();
		String cidade = gettxtCidade().getText();
		String estado = null;

		try {
			estado = getcbUF().getCodigoSelecionado();
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
			getcbUF().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;

		} catch (ExcecaoNaoHaItemSelecionado e) {
			getcbUF().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;
		}
		
		
		// Built from intValue, so any leading zeros typed into the CEP do not appear in this
		// string.
		String cep = 	"";
		cep =  gettxtCEP().getNumeric().intValue()+"";

		
		
		CSIDebug.println("CEP :"  + cep);

		if (cep.equals(""))
		{
			gettxtCEP().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_CEP_INVALIDO).getDescricao(), titulo, btnOk);
			return;
		}


		// The country comes from the message catalogue, not from the form.
		String pais = MensagensPDV.getConstante(PAIS).getDescricao();

		int complemento;
		// With a complement, the nine-argument constructor takes every value at once. Without one,
		// the five-argument constructor is used and bairro and pais are set afterwards, so both
		// paths end up holding the same data apart from the complement and the empty street type.
		try {
			if ( gettxtComplemento().getNumeric() != null ) {
				complemento = gettxtComplemento().getNumeric().intValue();
				endereco = new Endereco (numero, complemento, tipoLogradouro, logradouro, bairro, cidade, estado, cep,pais); 
			}else {
				endereco = new Endereco(numero, logradouro, cidade, estado, cep);
				endereco.setBairro(bairro);
				endereco.setPais(pais);
			}
		} catch (ExcecaoCEPLogradouroInvalido e) {
			gettxtEndereco().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;
		} catch (ExcecaoCEPCidadeInvalida e) {
			gettxtEndereco().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;
		} catch (ExcecaoCEPUFInvalido e) {
			gettxtEndereco().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
			return;
		}

		// Stored only after every main-address check has passed.
		retornoTela.setEndereco(endereco);
				
		CSIDebug.println("Endereco OK");
	}
	
	CSIDebug.println("#############################################");
	
	CSIDebug.println("Resultado...");
	CSIDebug.println("Nome = "+nome);
	
	if (cod != null) {
		CSIDebug.println("CPF/CGC = " + ((Codigo) cod).getCodigo() + "-" + ((Codigo) cod).getDigitoVerificador());
	} else {
		CSIDebug.println("CPF/CGC = NULL");
	}
	
	if (endereco != null) {
		CSIDebug.println("Endereco = " + endereco.toString());
	} else {
		CSIDebug.println("Endereco = NULL");
	}
	CSIDebug.println("#############################################");

	
	// Phone is optional and an empty field gives "". It is stored before the delivery checks run,
	// so it stays in retornoTela if those checks fail.
	String telefone = "";
	if (gettxtTelefone().getNumeric() != null)
		telefone = gettxtTelefone().getNumeric().intValue()+"";
	retornoTela.setTelefone(telefone);
	
	
	// The delivery address is built and checked on every OK, even when the checkbox is unticked.
	// In that case the result is discarded at the end and the main endereco is used instead. A
	// delivery UF combo with no selection therefore blocks OK in both cases.
	enderecoEntrega = new Endereco();

	String logradouroEntrega = gettxtEnderecoEntrega().getText();
	Integer numNumeroEntrega = gettxtNumeroEntrega().getNumeric();
	// An empty number or complement defaults to 0 and an empty CEP to "0"; these defaults are what
	// setNumero and setCEP receive.
	int numeroEntrega = 0;
	if (numNumeroEntrega != null)
		numeroEntrega = gettxtNumeroEntrega().getNumeric().intValue();
	Integer numComplementoEntrega = gettxtComplementoEntrega().getNumeric();
	int complementoEntrega = 0;
	if (numComplementoEntrega != null)
		complementoEntrega = gettxtComplementoEntrega().getNumeric().intValue();
	String bairroEntrega = gettxtBairroEntrega().getText();
	String cidadeEntrega = gettxtCidadeEntrega().getText();
	String pais = MensagensPDV.getConstante(PAIS).getDescricao();
	String cepEntrega = "0";
	if (gettxtCEPentrega().getNumeric() != null)
		cepEntrega = gettxtCEPentrega().getNumeric().intValue()+"";

	String estadoEntrega = null;
	try {
		// A failure to read the delivery UF prints the stack trace, focuses the delivery UF combo
		// and stops, just like the main-address checks.
		estadoEntrega = getcbUFentrega().getCodigoSelecionado();
	} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		e.printStackTrace();
		getcbUFentrega().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
		return;
	} catch (ExcecaoNaoHaItemSelecionado e) {
		e.printStackTrace();
		getcbUFentrega().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
		return;
	}

	// Whichever setter throws one of the CEP exceptions, focus goes to the delivery street field
	// with the shared address message.
	try {
		enderecoEntrega.setLogradouro("", logradouroEntrega);
		enderecoEntrega.setNumero(numeroEntrega, complementoEntrega);
		enderecoEntrega.setBairro(bairroEntrega);
		enderecoEntrega.setCidade(cidadeEntrega);
		enderecoEntrega.setCEP(cepEntrega);
		enderecoEntrega.setUF(estadoEntrega);
		enderecoEntrega.setPais(pais);
	} catch (ExcecaoCEPLogradouroInvalido e) {
		gettxtEnderecoEntrega().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
		return;
	} catch (ExcecaoCEPCidadeInvalida e) {
		gettxtEnderecoEntrega().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
		return;
	} catch (ExcecaoCEPUFInvalido e) {
		gettxtEnderecoEntrega().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), titulo, btnOk);
		return;
	}

	// The reference text is stored even when the checkbox is unticked.
	String referenciaEntrega = gettxtReferencia().getText();
	retornoTela.setReferenciaEntrega(referenciaEntrega);

	// When unticked, the delivery address is the main endereco object itself, which is null unless
	// the mode is solicitaDadosCompletos.
	if (!getckAlterarEntrega().isSelected()) {
		CSIDebug.println("TelaCadastroCliente::btOK_ActionPerfoemd-Endere\u00e7o normal setado como entrega");
		retornoTela.setEnderecoEntrega(endereco);
	} else {
		CSIDebug.println("TelaCadastroCliente::btOK_ActionPerfoemd-Endere\u00e7o de entrega alterado");
		retornoTela.setEnderecoEntrega(enderecoEntrega);
	}

	// Registration values are "" for a natural person. They are set last, just before the success
	// code.
	retornoTela.setInsEstadual(insEstadual);
	retornoTela.setTipoInsEstadual(tipoInsEstadual);
	
	CSIDebug.println("TelaCadastroCliente:: btOK_ActionPerfoemd ->  vai fechar janela");
	// Setting tipoRetorno 0 and then disposing ends the modal show in play, which then returns
	// retornoTela.
	setRetorno(RETORNO_BUTTON_OK);
	dispose();

}
/**
 * Bridge from actionPerformed to the OK handler. Anything thrown there goes to handleException,
 * and because dispose is the handler's last step, the dialog stays open.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		this.btOK_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
}
/**
 * Built once with min, preferred and max size all 110x21. Its caption is replaced by the catalogue
 * text in inicializaInternacionalizacao, and its listener is added in initConnections, not here.
 */
private CSIButton getbtOK()
{
	if (ivjbtOK == null)
	{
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
private static void getBuilderData() {
}
/**
 * Main UF combo. inicializaCombos loads it with codes and descriptions, and the OK handler reads
 * it through getCodigoSelecionado both for the address and for the state-registration check.
 */
private com.fensaro.services.gui.dataInput.CSICombo getcbUF() {
	if (ivjcbUF == null) {
		try {
			ivjcbUF = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcbUF.setName("cbUF");
			ivjcbUF.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbUF;
}
/**
 * Returns message keys this screen reads from MensagensPDV, grouped as title, labels, buttons,
 * image URL, errors and country. A new array is built on every call.
 */
public String[] getConstantesEspecificas()
{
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
 * The field is assigned before any component is added, so the nested getCSIDialogContentPane()
 * calls inside this block return that same panel instead of recursing. The rows are: 0 the client
 * panel across five columns, 1 the delivery checkbox, 2 the delivery panel, 3 the two buttons.
 */
private javax.swing.JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsJPanelDadosCli = new java.awt.GridBagConstraints();
			constraintsJPanelDadosCli.gridx = 0; constraintsJPanelDadosCli.gridy = 0;
			constraintsJPanelDadosCli.gridwidth = 5;
			constraintsJPanelDadosCli.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanelDadosCli.weightx = 1.0;
			constraintsJPanelDadosCli.weighty = 1.0;
			constraintsJPanelDadosCli.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getJPanelDadosCli(), constraintsJPanelDadosCli);

			java.awt.GridBagConstraints constraintsckAlterarEntrega = new java.awt.GridBagConstraints();
			constraintsckAlterarEntrega.gridx = 0; constraintsckAlterarEntrega.gridy = 1;
			constraintsckAlterarEntrega.gridwidth = 3;
			constraintsckAlterarEntrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsckAlterarEntrega.anchor = java.awt.GridBagConstraints.WEST;
			constraintsckAlterarEntrega.insets = new java.awt.Insets(12, 12, 0, 0);

			getCSIDialogContentPane().add(getckAlterarEntrega(), constraintsckAlterarEntrega);

			java.awt.GridBagConstraints constraintsJPanelDadosEntrega = new java.awt.GridBagConstraints();
			constraintsJPanelDadosEntrega.gridx = 0; constraintsJPanelDadosEntrega.gridy = 2;
			constraintsJPanelDadosEntrega.gridwidth = 3;
			constraintsJPanelDadosEntrega.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanelDadosEntrega.weightx = 1.0;
			constraintsJPanelDadosEntrega.weighty = 1.0;
			constraintsJPanelDadosEntrega.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getJPanelDadosEntrega(), constraintsJPanelDadosEntrega);

			java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
			constraintsbtOK.gridx = 0; constraintsbtOK.gridy = 3;
			constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
			// The 400-pixel left inset pushes OK toward the right, next to Cancel in column 2.
			constraintsbtOK.insets = new java.awt.Insets(12, 400, 12, 12);
			getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);
			
			java.awt.GridBagConstraints constraintsbtCancelar = new java.awt.GridBagConstraints();
			constraintsbtCancelar.gridx = 2; constraintsbtCancelar.gridy = 3;
			constraintsbtCancelar.anchor = java.awt.GridBagConstraints.EAST;
			constraintsbtCancelar.insets = new java.awt.Insets(12, 6, 12, 12);
			getCSIDialogContentPane().add(getbtCancelar(), constraintsbtCancelar);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Reads every field declared by the runtime class of this object, static ones included, in the
 * order getDeclaredFields returns them, which is not guaranteed. Any reflection failure returns
 * null rather than a partial array.
 */
public Object[] getFieldsSub()
{
	try
	{
		Field[] campos = getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++)
			o[i] = campos[i].get(this);

		return o;
	}
	catch (Exception e)
	{
		return null;
	}

}
/**
 * Like the other main-panel label getters, the literal text set here is replaced by the catalogue
 * text when inicializaInternacionalizacao runs.
 */
private CSILabel getlbBairro() {
	if (ivjlbBairro == null) {
		try {
			ivjlbBairro = new CSILabel();
			ivjlbBairro.setName("lbBairro");
			ivjlbBairro.setText("Bairro:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbBairro;
}
private CSILabel getlbCEP() {
	if (ivjlbCEP == null) {
		try {
			ivjlbCEP = new CSILabel();
			ivjlbCEP.setName("lbCEP");
			ivjlbCEP.setText("CEP:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCEP;
}
private CSILabel getlbCidade() {
	if (ivjlbCidade == null) {
		try {
			ivjlbCidade = new CSILabel();
			ivjlbCidade.setName("lbCidade");
			ivjlbCidade.setText("Cidade:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCidade;
}
/**
 * Min, preferred and max sizes are all 100x14, so the layout keeps this label at a fixed size.
 */
private CSILabel getlbComplemento() {
	if (ivjlbComplemento == null) {
		try {
			ivjlbComplemento = new CSILabel();
			ivjlbComplemento.setName("lbComplemento");
			ivjlbComplemento.setPreferredSize(new java.awt.Dimension(100, 14));
			ivjlbComplemento.setText("Complemento:");
			ivjlbComplemento.setMaximumSize(new java.awt.Dimension(100, 14));
			ivjlbComplemento.setMinimumSize(new java.awt.Dimension(100, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbComplemento;
}
/**
 * Fixed at 60x14 in the same way; it sits in row 0, column 0 of the client panel.
 */
private CSILabel getlbCPFCGC() {
	if (ivjlbCPFCGC == null) {
		try {
			ivjlbCPFCGC = new CSILabel();
			ivjlbCPFCGC.setName("lbCPFCGC");
			ivjlbCPFCGC.setPreferredSize(new java.awt.Dimension(60, 14));
			ivjlbCPFCGC.setText("CPF/CGC:");
			ivjlbCPFCGC.setMinimumSize(new java.awt.Dimension(60, 14));
			ivjlbCPFCGC.setMaximumSize(new java.awt.Dimension(60, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCPFCGC;
}
private CSILabel getlbEndereco() {
	if (ivjlbEndereco == null) {
		try {
			ivjlbEndereco = new CSILabel();
			ivjlbEndereco.setName("lbEndereco");
			ivjlbEndereco.setText("Endere\u00e7o:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbEndereco;
}
private CSILabel getlbNome() {
	if (ivjlbNome == null) {
		try {
			ivjlbNome = new CSILabel();
			ivjlbNome.setName("lbNome");
			ivjlbNome.setText("Nome:");
			// The value 1 is SwingConstants.TOP.
			ivjlbNome.setVerticalAlignment(1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNome;
}
private CSILabel getlbNumero() {
	if (ivjlbNumero == null) {
		try {
			ivjlbNumero = new CSILabel();
			ivjlbNumero.setName("lbNumero");
			ivjlbNumero.setText("N\u00famero:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNumero;
}
private CSILabel getlbUF() {
	if (ivjlbUF == null) {
		try {
			ivjlbUF = new CSILabel();
			ivjlbUF.setName("lbUF");
			ivjlbUF.setText("UF:");

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbUF;
}
/**
 * Created on first use and reused for every error dialog this screen shows.
 */
public CSIMessageManager getMsg() {
	if (msg == null) {
		msg = new CSIMessageManager();
	}
	return msg;
}
/**
 * Reads back the value written by setRetorno, so retornoTela must exist.
 */
private int getRetorno() {
 	return retornoTela.getTipoRetorno();
}
/**
 * Sizes 50 and then 20 are applied in turn. The TELA_AV_CLIENTE_BAIRRO parameter, when it parses
 * to a number, is applied after both.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtBairro()
{
	if (ivjtxtBairro == null)
	{
		try {
			ivjtxtBairro = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtBairro.setName("txtBairro");
			ivjtxtBairro.setTamanho(50);
			ivjtxtBairro.setTamanho(20);
			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_BAIRRO");
			if(tamanho != -1) {
				ivjtxtBairro.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtBairro;
}
/**
 * Fixed 150x19 pixel box. Size 50 is replaced by the TELA_AV_CLIENTE_CIDADE parameter when that
 * parameter parses.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtCidade()
{
	if (ivjtxtCidade == null)
	{
		try {
			ivjtxtCidade = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCidade.setName("txtCidade");
			ivjtxtCidade.setPreferredSize(new java.awt.Dimension(150, 19));
			ivjtxtCidade.setTamanho(50);
			ivjtxtCidade.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtCidade.setMinimumSize(new java.awt.Dimension(150, 19));

			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_CIDADE");
			if(tamanho != -1) {
				ivjtxtCidade.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCidade;
}
/**
 * Numeric field with size 10 in a fixed 150x19 box. Left empty, it makes the OK handler take the
 * five-argument Endereco constructor.
 */
private com.fensaro.services.gui.dataInput.CSINumeric gettxtComplemento() 
{
	if (ivjtxtComplemento == null)
	{
		try {
			ivjtxtComplemento = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtComplemento.setName("txtComplemento");
			ivjtxtComplemento.setPreferredSize(new java.awt.Dimension(150, 19));
			ivjtxtComplemento.setTamanho(10);
			ivjtxtComplemento.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtComplemento.setMinimumSize(new java.awt.Dimension(150, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtComplemento;
}
/**
 * Sizes 100 and then 35 are applied, then the TELA_AV_CLIENTE_END parameter when it parses; the
 * delivery street field uses the same parameter.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtEndereco()
{
	if (ivjtxtEndereco == null)
	{
		try {
			ivjtxtEndereco = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtEndereco.setName("txtEndereco");
			ivjtxtEndereco.setTamanho(100);
			ivjtxtEndereco.setTamanho(35);
			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_END");
			if(tamanho != -1) {
				ivjtxtEndereco.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtEndereco;
}
/**
 * Size 100 unless the TELA_AV_CLIENTE_NOME parameter parses to a number.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtNome()
{	
	if (ivjtxtNome == null)
	{
		try {
			ivjtxtNome = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtNome.setName("txtNome");
			ivjtxtNome.setTamanho(100);
			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_NOME");
			if(tamanho != -1) {
				ivjtxtNome.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNome;
}
/**
 * Numeric house number with size 10. The OK handler requires it only in solicitaDadosCompletos
 * mode.
 */
private com.fensaro.services.gui.dataInput.CSINumeric gettxtNumero() 
{
	if (ivjtxtNumero == null)
	{
		try {
			ivjtxtNumero = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtNumero.setName("txtNumero");
			ivjtxtNumero.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNumero;
}
/**
 * Receives the Throwable caught by every lazy getter and event bridge. The body is empty, so
 * whatever is passed here is dropped without output.
 */
private void handleException(java.lang.Throwable exception) 
{
}
/**
 * Copies the UF constants for the pt-BR locale into parallel code and description arrays, loads
 * the same pair into both UF combos, then selects uf in each. A second call would add the two
 * person-type items again.
 */
public void inicializaCombos(String uf)
{
	// Locale stores the country "br" as "BR".
	Locale local = new Locale("pt","br");
	Constante[] colecao = TiposUF.getConstantes(local);
	// The Vector and Enumeration only pass the array along in order, so chaves[i] and
	// descricoes[i] always come from the same constant.
	Vector colecaoVetor = new Vector();
	for(int c=0; c<colecao.length;c++)
		{
		colecaoVetor.addElement(colecao[c]);
		}
	
	Enumeration elementos = colecaoVetor.elements();
	int tamanho;
	tamanho = colecaoVetor.size();
	String[] chaves = new String[tamanho];
	String[] descricoes = new String[tamanho];

	int i = 0;
	while ( elementos.hasMoreElements())
	{
		Constante constante = (Constante)elementos.nextElement();
		chaves[i]= constante.getCodigo();
		descricoes[i]= constante.getDescricao();
		i++;
	}
	try {
		// Both combos receive identical arrays, so after sorting their indices line up. The
		// selection below and copiaDadosCliente rely on that.
		getcbUF().atualizaListaOrdenado(descricoes, chaves);
		getcbUFentrega().atualizaListaOrdenado(descricoes, chaves);
	}
	catch(ExcecaoListasInconsistentes e) {
		e.printStackTrace();
	};
	String[] codigos = null;
	codigos = getcbUF().getCodigosAssociados();
	int ufIndex = -1;
	// Indices come from the sorted main combo, and the loop keeps the last match. With uf null or
	// unknown, ufIndex stays -1 and neither combo gets a selection here.
	for(int j=0;j<codigos.length; j++)
	{
		if (codigos[j].equals(uf)) ufIndex = j;
	}
	CSIDebug.println("TelaCadastroCliente :; inicializaCombos -> UF = "+ uf);
	CSIDebug.println("TelaCadastroCliente :; inicializaCombos -> Indice = "+ ufIndex);
	if (ufIndex >= 0)
	{
		getcbUF().setSelectedIndex(ufIndex);
		getcbUFentrega().setSelectedIndex(ufIndex);
	}
	
	// The order matters: btOK_ActionPerformed and initialize(ClienteTransacao) read index 0 as a
	// natural person (CPF) and index 1 as a legal person (CGC).
	getcbPessoa().addItem("F\u00edsica");
	getcbPessoa().addItem("Jur\u00eddica");	
}
/**
 * Makes the dialog modal, which is what lets play block until OK or Cancel, and sets the image URL
 * base. In solicitaNomeCPFCliente mode it hides the main address labels and inputs. The delivery
 * panel, checkbox, phone and registration fields stay visible.
 */
public void inicializaControlesGraficos() {
	CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> INICIO");
	setModal (true );
	CSIMessageManager.setUrlBase((MensagensPDV.getConstante(TelaCadastroCliente.URL_IMAGES).getDescricao() ));
	if (tipoSolicitacao.equals("solicitaNomeCPFCliente")) {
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
	CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> FIM");
}
/**
 * Replaces the literal texts with catalogue text plus ":" for the title, the main-panel labels and
 * OK. The Cancel button, the person, phone and registration labels and all delivery-panel labels
 * keep their literal texts.
 */
public void inicializaInternacionalizacao() {
	CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> INICIO");
	setTitle(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_TIT_JANELA).getDescricao());

	getlbCPFCGC().setText(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_LBL_CPF).getDescricao() + ":");
	getlbNome().setText(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_LBL_NOME).getDescricao() + ":");
	getlbEndereco().setText(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_LBL_ENDERECO).getDescricao() + ":");
	getlbNumero().setText(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_LBL_NUMERO).getDescricao() + ":");
	getlbComplemento().setText(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_LBL_COMPLEMENTO).getDescricao() + ":");
	getlbBairro().setText(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_LBL_BAIRRO).getDescricao() + ":");
	getlbCidade().setText(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_LBL_CIDADE).getDescricao() + ":");
	getlbUF().setText(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_LBL_UF).getDescricao() + ":");
	getlbCEP().setText(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_LBL_CEP).getDescricao() + ":");

	getbtOK().setText(MensagensPDV.getConstante(TelaCadastroCliente.CADASTRO_CLIENTE_BT_OK).getDescricao());
	CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> FIM");
}
/**
 * Registers this dialog as a listener. Calling it twice would register it twice, so each
 * construction path calls it once.
 */
private void initConnections() throws java.lang.Exception
{
	getbtOK().addActionListener(this);
	getbtCancelar().addActionListener(this);
	this.addKeyListener(this);
	getckAlterarEntrega().addItemListener(this);
}
/**
 * Used only by the no-argument constructor. It sets a 640x461 size, installs the content pane and
 * wires the listeners.
 */
private void initialize() {
	try {
		setName("TelaCadastroCliente");
		setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		setSize(640, 461);
		setResizable(true);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * The order matters. inicializaControlesGraficos needs tipoSolicitacao already set by the caller,
 * inicializaCombos fills the combos before anything selects in them, and retornoTela must exist
 * before any handler runs. The delivery inputs start disabled to match the unticked checkbox. The
 * final size is 650x550.
 */
private void initialize(String uf)
{
	try
	{
		inicializaControlesGraficos();
		inicializaInternacionalizacao();
		inicializaCombos(uf);
		retornoTela = new RetornoTelaCadastroCliente();
		habilitaDadosEntrega(false);

		setName("TelaCadastroCliente");
		setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		setSize(650, 550);
		setResizable(true);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
	// Runs outside the try, after the content pane exists, so the CPF/CGC component has already
	// been built by the client panel.
	gettxtCGCCPF().requestFocus();
}
/**
 * Manual run: opens the dialog in name-and-CPF mode with UF code "PE" preselected, blocks in play,
 * prints the returned object, and exits with status 1 whether or not an exception occurred.
 */
public static void main(String[] args) {
	try {
		CSIDebug.println("##################################################");
		CSIDebug.println("Inicio do Teste ...");
		

		TelaCadastroCliente tela = new TelaCadastroCliente("PE", "solicitaNomeCPFCliente");
		CSIDebug.println("----> Criei Tela ...");
		
	
		RetornoTelaCadastroCliente retorno = tela.play();
		
		CSIDebug.println("### RETORNO ###");
		CSIDebug.println(retorno.toString());
		CSIDebug.println("Fim do Teste ...");
		CSIDebug.println("##################################################");
		
	} catch (java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}
	System.exit(1);
}
/**
 * Writes into retornoTela, which must already exist.
 */
private void setRetorno(int newRetorno) {
	retornoTela.setTipoRetorno(newRetorno);
}
/**
 * Returns true without reading any field; the real checks are in btOK_ActionPerformed.
 */
public boolean validaDadosTela() {
	boolean resultado = true;

	return resultado;
}
/**
 * Widgets of the delivery panel plus the phone and registration fields of the client panel, built
 * lazily like the fields above.
 */
private javax.swing.JButton ivjbtCancelar = null;
private com.fensaro.services.gui.dataInput.CSICombo ivjcbUFentrega = null;
private com.fensaro.services.gui.dataInput.CSICheckBox ivjckAlterarEntrega = null;
private CSILabel ivjCSILabel10 = null;
private CSILabel ivjCSILabel3 = null;
private CSILabel ivjCSILabel4 = null;
private CSILabel ivjCSILabel5 = null;
private CSILabel ivjCSILabel6 = null;
private CSILabel ivjCSILabel7 = null;
private CSILabel ivjCSILabel8 = null;
private CSILabel ivjCSILabel9 = null;
private javax.swing.JPanel ivjJPanelDadosCli = null;
private javax.swing.JPanel ivjJPanelDadosEntrega = null;
private CSILabel ivjlbInscricaoEstadual = null;
private CSILabel ivjlbTelefone = null;
private CSILabel ivjlbTipoInscricao = null;
private com.fensaro.services.gui.dataInput.CSIText ivjtxtBairroEntrega = null;
private com.fensaro.services.gui.dataInput.CSIText ivjtxtCidadeEntrega = null;
private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtComplementoEntrega = null;
private com.fensaro.services.gui.dataInput.CSIText ivjtxtEnderecoEntrega = null;
private com.fensaro.services.gui.dataInput.CSIText ivjtxtInscricaoEstadual = null;
private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtNumeroEntrega = null;
private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtTelefone = null;
private com.fensaro.services.gui.dataInput.CSIText ivjtxtTipoInscricao = null;
/**
 * Bridge for the Cancel button; any Throwable goes to handleException.
 */
private void connEtoM1(ActionEvent arg1) {
	try {
		this.btCancela_ActionPerformed(arg1);
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Escape is the only key handled. It takes the Cancel path through a synthetic ActionEvent that
 * carries the key event's source and id.
 */
public void cSIDialogContentPane_KeyPressed(java.awt.event.KeyEvent keyEvent)
{
	if (keyEvent.getKeyCode() == keyEvent.VK_ESCAPE )
		btCancela_ActionPerformed(new ActionEvent (keyEvent.getSource(),keyEvent.getID(),""));
}
/**
 * A plain JButton, unlike the CSIButton used for OK. Its "Cancelar" text is never replaced by
 * inicializaInternacionalizacao.
 */
private javax.swing.JButton getbtCancelar() {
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
 * Delivery UF combo, loaded with the same list as getcbUF so their selected indices correspond. It
 * starts disabled until the checkbox is ticked or a ClienteTransacao is loaded.
 */
private com.fensaro.services.gui.dataInput.CSICombo getcbUFentrega() {
	if (ivjcbUFentrega == null) {
		try {
			ivjcbUFentrega = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcbUFentrega.setName("cbUFentrega");
			ivjcbUFentrega.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbUFentrega;
}
/**
 * Its item events drive habilitaDadosEntrega and copiaDadosCliente through itemStateChanged. The
 * OK handler reads isSelected to choose which address becomes the delivery address.
 */
private com.fensaro.services.gui.dataInput.CSICheckBox getckAlterarEntrega() {
	if (ivjckAlterarEntrega == null) {
		try {
			ivjckAlterarEntrega = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjckAlterarEntrega.setName("ckAlterarEntrega");
			ivjckAlterarEntrega.setText("Alterar endere\u00e7o de entrega");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjckAlterarEntrega;
}
/**
 * The delivery-panel labels keep these literal texts, since none of them is passed through the
 * message catalogue.
 */
private CSILabel getCSILabel10() {
	if (ivjCSILabel10 == null) {
		try {
			ivjCSILabel10 = new CSILabel();
			ivjCSILabel10.setName("CSILabel10");
			ivjCSILabel10.setText("Refer\u00eancia");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel10;
}
private CSILabel getCSILabel3() {
	if (ivjCSILabel3 == null) {
		try {
			ivjCSILabel3 = new CSILabel();
			ivjCSILabel3.setName("CSILabel3");
			ivjCSILabel3.setText("Endere\u00e7o:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel3;
}
private CSILabel getCSILabel4() {
	if (ivjCSILabel4 == null) {
		try {
			ivjCSILabel4 = new CSILabel();
			ivjCSILabel4.setName("CSILabel4");
			ivjCSILabel4.setText("N\u00famero:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel4;
}
private CSILabel getCSILabel5() {
	if (ivjCSILabel5 == null) {
		try {
			ivjCSILabel5 = new CSILabel();
			ivjCSILabel5.setName("CSILabel5");
			ivjCSILabel5.setPreferredSize(new java.awt.Dimension(100, 14));
			ivjCSILabel5.setText("Complemento:");
			ivjCSILabel5.setMaximumSize(new java.awt.Dimension(100, 14));
			ivjCSILabel5.setMinimumSize(new java.awt.Dimension(100, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel5;
}
private CSILabel getCSILabel6() {
	if (ivjCSILabel6 == null) {
		try {
			ivjCSILabel6 = new CSILabel();
			ivjCSILabel6.setName("CSILabel6");
			ivjCSILabel6.setText("Bairro:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel6;
}
private CSILabel getCSILabel7() {
	if (ivjCSILabel7 == null) {
		try {
			ivjCSILabel7 = new CSILabel();
			ivjCSILabel7.setName("CSILabel7");
			ivjCSILabel7.setText("Cidade:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel7;
}
private CSILabel getCSILabel8() {
	if (ivjCSILabel8 == null) {
		try {
			ivjCSILabel8 = new CSILabel();
			ivjCSILabel8.setName("CSILabel8");
			ivjCSILabel8.setText("CEP:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel8;
}
private CSILabel getCSILabel9() {
	if (ivjCSILabel9 == null) {
		try {
			ivjCSILabel9 = new CSILabel();
			ivjCSILabel9.setName("CSILabel9");
			ivjCSILabel9.setText("UF:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel9;
}
/**
 * Assigned to the field before children are added, so the nested getJPanelDadosCli() calls return
 * it. Rows: 0 CPF/CGC and person type, 1 state registration and its type, 2 name across five
 * columns, 3 street, 4 number and complement, 5 district and city, 6 CEP and UF, 7 phone. Labels
 * sit in columns 0 and 4, inputs in 1 and 5.
 */
private javax.swing.JPanel getJPanelDadosCli() {
	if (ivjJPanelDadosCli == null) {
		try {
			ivjJPanelDadosCli = new javax.swing.JPanel();
			ivjJPanelDadosCli.setName("JPanelDadosCli");
			ivjJPanelDadosCli.setLayout(new java.awt.GridBagLayout());
			
			java.awt.GridBagConstraints constraintslbCPFCGC = new java.awt.GridBagConstraints();
			constraintslbCPFCGC.gridx = 0; constraintslbCPFCGC.gridy = 0;
			constraintslbCPFCGC.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCPFCGC.insets = new java.awt.Insets(12, 12, 0, 0);
			getJPanelDadosCli().add(getlbCPFCGC(), constraintslbCPFCGC);

			java.awt.GridBagConstraints constraintslbNome = new java.awt.GridBagConstraints();
			constraintslbNome.gridx = 0; constraintslbNome.gridy = 2;
			constraintslbNome.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbNome.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getlbNome(), constraintslbNome);

			java.awt.GridBagConstraints constraintstxtCPFCGC = new java.awt.GridBagConstraints();
			constraintstxtCPFCGC.gridx = 1; constraintstxtCPFCGC.gridy = 0;
			constraintstxtCPFCGC.fill = java.awt.GridBagConstraints.BOTH;
			constraintstxtCPFCGC.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCPFCGC.weightx = 1.0;
			constraintstxtCPFCGC.weighty = 1.0;
			constraintstxtCPFCGC.insets = new java.awt.Insets(6, 6, 0, 0);
			// On both constructor paths, this is the first call that builds the shared CPF/CGC
			// component, so it gets the name "txtCPFCGC" and this getter's sizing.
			getJPanelDadosCli().add(gettxtCPFCGC(), constraintstxtCPFCGC);

			java.awt.GridBagConstraints constraintstxtInscricaoEstadual = new java.awt.GridBagConstraints();
			constraintstxtInscricaoEstadual.gridx = 1; constraintstxtInscricaoEstadual.gridy = 1;
			constraintstxtInscricaoEstadual.gridwidth = 3;
			constraintstxtInscricaoEstadual.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtInscricaoEstadual.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtInscricaoEstadual.weightx = 1.0;
			constraintstxtInscricaoEstadual.weighty = 1.0;
			constraintstxtInscricaoEstadual.insets = new java.awt.Insets(6, 6, 0, 0);
			getJPanelDadosCli().add(gettxtInscricaoEstadual(), constraintstxtInscricaoEstadual);

			java.awt.GridBagConstraints constraintslbEndereco = new java.awt.GridBagConstraints();
			constraintslbEndereco.gridx = 0; constraintslbEndereco.gridy = 3;
			constraintslbEndereco.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbEndereco.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getlbEndereco(), constraintslbEndereco);

			java.awt.GridBagConstraints constraintstxtTipoInscricao = new java.awt.GridBagConstraints();
			constraintstxtTipoInscricao.gridx = 5; constraintstxtTipoInscricao.gridy = 1;
			constraintstxtTipoInscricao.gridwidth = 3;
			constraintstxtTipoInscricao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtTipoInscricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtTipoInscricao.weightx = 1.0;
			constraintstxtTipoInscricao.weighty = 1.0;
			constraintstxtTipoInscricao.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanelDadosCli().add(gettxtTipoInscricao(), constraintstxtTipoInscricao);

			java.awt.GridBagConstraints constraintstxtNome = new java.awt.GridBagConstraints();
			constraintstxtNome.gridx = 1; constraintstxtNome.gridy = 2;
			constraintstxtNome.gridwidth = 5;
			constraintstxtNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtNome.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtNome.weightx = 1.0;
			constraintstxtNome.weighty = 1.0;
			constraintstxtNome.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanelDadosCli().add(gettxtNome(), constraintstxtNome);

			java.awt.GridBagConstraints constraintstxtEndereco = new java.awt.GridBagConstraints();
			constraintstxtEndereco.gridx = 1; constraintstxtEndereco.gridy = 3;
			constraintstxtEndereco.gridwidth = 5;
			constraintstxtEndereco.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtEndereco.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtEndereco.weightx = 1.0;
			constraintstxtEndereco.weighty = 1.0;
			constraintstxtEndereco.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanelDadosCli().add(gettxtEndereco(), constraintstxtEndereco);

			java.awt.GridBagConstraints constraintslbNumero = new java.awt.GridBagConstraints();
			constraintslbNumero.gridx = 0; constraintslbNumero.gridy = 4;
			constraintslbNumero.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbNumero.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getlbNumero(), constraintslbNumero);

			java.awt.GridBagConstraints constraintstxtNumero = new java.awt.GridBagConstraints();
			constraintstxtNumero.gridx = 1; constraintstxtNumero.gridy = 4;
			constraintstxtNumero.gridwidth = 3;
			constraintstxtNumero.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtNumero.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtNumero.weightx = 1.0;
			constraintstxtNumero.weighty = 1.0;
			constraintstxtNumero.insets = new java.awt.Insets(6, 6, 0, 0);
			getJPanelDadosCli().add(gettxtNumero(), constraintstxtNumero);

			java.awt.GridBagConstraints constraintslbBairro = new java.awt.GridBagConstraints();
			constraintslbBairro.gridx = 0; constraintslbBairro.gridy = 5;
			constraintslbBairro.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbBairro.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getlbBairro(), constraintslbBairro);

			java.awt.GridBagConstraints constraintstxtComplemento = new java.awt.GridBagConstraints();
			constraintstxtComplemento.gridx = 5; constraintstxtComplemento.gridy = 4;
			constraintstxtComplemento.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtComplemento.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtComplemento.weightx = 1.0;
			constraintstxtComplemento.weighty = 1.0;
			constraintstxtComplemento.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanelDadosCli().add(gettxtComplemento(), constraintstxtComplemento);

			java.awt.GridBagConstraints constraintstxtBairro = new java.awt.GridBagConstraints();
			constraintstxtBairro.gridx = 1; constraintstxtBairro.gridy = 5;
			constraintstxtBairro.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtBairro.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtBairro.weightx = 1.0;
			constraintstxtBairro.weighty = 1.0;
			constraintstxtBairro.insets = new java.awt.Insets(6, 6, 0, 0);
			getJPanelDadosCli().add(gettxtBairro(), constraintstxtBairro);

			java.awt.GridBagConstraints constraintslbComplemento = new java.awt.GridBagConstraints();
			constraintslbComplemento.gridx = 4; constraintslbComplemento.gridy = 4;
			constraintslbComplemento.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbComplemento.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getlbComplemento(), constraintslbComplemento);

			java.awt.GridBagConstraints constraintslbCidade = new java.awt.GridBagConstraints();
			constraintslbCidade.gridx = 4; constraintslbCidade.gridy = 5;
			constraintslbCidade.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCidade.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getlbCidade(), constraintslbCidade);

			java.awt.GridBagConstraints constraintstxtCidade = new java.awt.GridBagConstraints();
			constraintstxtCidade.gridx = 5; constraintstxtCidade.gridy = 5;
			constraintstxtCidade.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtCidade.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCidade.weightx = 1.0;
			constraintstxtCidade.weighty = 1.0;
			constraintstxtCidade.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanelDadosCli().add(gettxtCidade(), constraintstxtCidade);

			java.awt.GridBagConstraints constraintslbCEP = new java.awt.GridBagConstraints();
			constraintslbCEP.gridx = 0; constraintslbCEP.gridy = 6;
			constraintslbCEP.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCEP.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getlbCEP(), constraintslbCEP);

			java.awt.GridBagConstraints constraintslbUF = new java.awt.GridBagConstraints();
			constraintslbUF.gridx = 4; constraintslbUF.gridy = 6;
			constraintslbUF.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbUF.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getlbUF(), constraintslbUF);

			java.awt.GridBagConstraints constraintscbUF = new java.awt.GridBagConstraints();
			constraintscbUF.gridx = 5; constraintscbUF.gridy = 6;
			constraintscbUF.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscbUF.anchor = java.awt.GridBagConstraints.WEST;
			constraintscbUF.weightx = 1.0;
			constraintscbUF.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanelDadosCli().add(getcbUF(), constraintscbUF);

			java.awt.GridBagConstraints constraintslbTelefone = new java.awt.GridBagConstraints();
			constraintslbTelefone.gridx = 0; constraintslbTelefone.gridy = 7;
			constraintslbTelefone.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTelefone.insets = new java.awt.Insets(6, 12, 12, 0);
			getJPanelDadosCli().add(getlbTelefone(), constraintslbTelefone);

			java.awt.GridBagConstraints constraintslbInscricaoEstadual = new java.awt.GridBagConstraints();
			constraintslbInscricaoEstadual.gridx = 0; constraintslbInscricaoEstadual.gridy = 1;
			constraintslbInscricaoEstadual.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbInscricaoEstadual.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getlbInscricaoEstadual(), constraintslbInscricaoEstadual);

			java.awt.GridBagConstraints constraintslbTipoInscricao = new java.awt.GridBagConstraints();
			constraintslbTipoInscricao.gridx = 4; constraintslbTipoInscricao.gridy = 1;
			constraintslbTipoInscricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTipoInscricao.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getlbTipoInscricao(), constraintslbTipoInscricao);

			java.awt.GridBagConstraints constraintstxtCEP = new java.awt.GridBagConstraints();
			constraintstxtCEP.gridx = 1; constraintstxtCEP.gridy = 6;
			constraintstxtCEP.fill = java.awt.GridBagConstraints.BOTH;
			constraintstxtCEP.weightx = 1.0;
			constraintstxtCEP.weighty = 1.0;
			constraintstxtCEP.insets = new java.awt.Insets(6, 6, 0, 0);
			getJPanelDadosCli().add(gettxtCEP(), constraintstxtCEP);

			java.awt.GridBagConstraints constraintstxtTelefone = new java.awt.GridBagConstraints();
			constraintstxtTelefone.gridx = 1; constraintstxtTelefone.gridy = 7;
			constraintstxtTelefone.fill = java.awt.GridBagConstraints.BOTH;
			constraintstxtTelefone.weightx = 1.0;
			constraintstxtTelefone.weighty = 1.0;
			constraintstxtTelefone.insets = new java.awt.Insets(6, 6, 6, 0);
			getJPanelDadosCli().add(gettxtTelefone(), constraintstxtTelefone);

			java.awt.GridBagConstraints constraintscbPessoa = new java.awt.GridBagConstraints();
			constraintscbPessoa.gridx = 5; constraintscbPessoa.gridy = 0;
			constraintscbPessoa.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscbPessoa.weightx = 1.0;
			constraintscbPessoa.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanelDadosCli().add(getcbPessoa(), constraintscbPessoa);

			java.awt.GridBagConstraints constraintsCSILabel1 = new java.awt.GridBagConstraints();
			constraintsCSILabel1.gridx = 4; constraintsCSILabel1.gridy = 0;
			constraintsCSILabel1.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabel1.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosCli().add(getCSILabel1(), constraintsCSILabel1);

			// The border title is a literal and is not localised.
			ivjJPanelDadosCli.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Dados do cliente", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelDadosCli;
}
/**
 * Uses the same self-referencing pattern as the client panel. Rows: 0 street across three columns,
 * 1 number and complement, 2 district and city, 3 CEP and UF, 4 reference. Labels sit in columns 0
 * and 2, inputs in 1 and 3.
 */
private javax.swing.JPanel getJPanelDadosEntrega() {
	if (ivjJPanelDadosEntrega == null) {
		try {
			ivjJPanelDadosEntrega = new javax.swing.JPanel();
			ivjJPanelDadosEntrega.setName("JPanelDadosEntrega");
			ivjJPanelDadosEntrega.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSILabel3 = new java.awt.GridBagConstraints();
			constraintsCSILabel3.gridx = 0; constraintsCSILabel3.gridy = 0;
			constraintsCSILabel3.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabel3.insets = new java.awt.Insets(12, 12, 0, 0);
			getJPanelDadosEntrega().add(getCSILabel3(), constraintsCSILabel3);

			java.awt.GridBagConstraints constraintstxtEnderecoEntrega = new java.awt.GridBagConstraints();
			constraintstxtEnderecoEntrega.gridx = 1; constraintstxtEnderecoEntrega.gridy = 0;
			constraintstxtEnderecoEntrega.gridwidth = 3;
			constraintstxtEnderecoEntrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtEnderecoEntrega.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtEnderecoEntrega.weightx = 1.0;
			constraintstxtEnderecoEntrega.weighty = 1.0;
			constraintstxtEnderecoEntrega.insets = new java.awt.Insets(12, 6, 0, 12);
			getJPanelDadosEntrega().add(gettxtEnderecoEntrega(), constraintstxtEnderecoEntrega);

			java.awt.GridBagConstraints constraintsCSILabel4 = new java.awt.GridBagConstraints();
			constraintsCSILabel4.gridx = 0; constraintsCSILabel4.gridy = 1;
			constraintsCSILabel4.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabel4.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosEntrega().add(getCSILabel4(), constraintsCSILabel4);

			java.awt.GridBagConstraints constraintstxtNumeroEntrega = new java.awt.GridBagConstraints();
			constraintstxtNumeroEntrega.gridx = 1; constraintstxtNumeroEntrega.gridy = 1;
			constraintstxtNumeroEntrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtNumeroEntrega.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtNumeroEntrega.weightx = 1.0;
			constraintstxtNumeroEntrega.weighty = 1.0;
			constraintstxtNumeroEntrega.insets = new java.awt.Insets(6, 6, 0, 0);
			getJPanelDadosEntrega().add(gettxtNumeroEntrega(), constraintstxtNumeroEntrega);

			java.awt.GridBagConstraints constraintsCSILabel5 = new java.awt.GridBagConstraints();
			constraintsCSILabel5.gridx = 2; constraintsCSILabel5.gridy = 1;
			constraintsCSILabel5.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabel5.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosEntrega().add(getCSILabel5(), constraintsCSILabel5);

			java.awt.GridBagConstraints constraintstxtComplementoEntrega = new java.awt.GridBagConstraints();
			constraintstxtComplementoEntrega.gridx = 3; constraintstxtComplementoEntrega.gridy = 1;
			constraintstxtComplementoEntrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtComplementoEntrega.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtComplementoEntrega.weightx = 1.0;
			constraintstxtComplementoEntrega.weighty = 1.0;
			constraintstxtComplementoEntrega.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanelDadosEntrega().add(gettxtComplementoEntrega(), constraintstxtComplementoEntrega);

			java.awt.GridBagConstraints constraintsCSILabel6 = new java.awt.GridBagConstraints();
			constraintsCSILabel6.gridx = 0; constraintsCSILabel6.gridy = 2;
			constraintsCSILabel6.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabel6.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosEntrega().add(getCSILabel6(), constraintsCSILabel6);

			java.awt.GridBagConstraints constraintstxtBairroEntrega = new java.awt.GridBagConstraints();
			constraintstxtBairroEntrega.gridx = 1; constraintstxtBairroEntrega.gridy = 2;
			constraintstxtBairroEntrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtBairroEntrega.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtBairroEntrega.weightx = 1.0;
			constraintstxtBairroEntrega.weighty = 1.0;
			constraintstxtBairroEntrega.insets = new java.awt.Insets(6, 6, 0, 0);
			getJPanelDadosEntrega().add(gettxtBairroEntrega(), constraintstxtBairroEntrega);

			java.awt.GridBagConstraints constraintsCSILabel7 = new java.awt.GridBagConstraints();
			constraintsCSILabel7.gridx = 2; constraintsCSILabel7.gridy = 2;
			constraintsCSILabel7.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabel7.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosEntrega().add(getCSILabel7(), constraintsCSILabel7);

			java.awt.GridBagConstraints constraintstxtCidadeEntrega = new java.awt.GridBagConstraints();
			constraintstxtCidadeEntrega.gridx = 3; constraintstxtCidadeEntrega.gridy = 2;
			constraintstxtCidadeEntrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtCidadeEntrega.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtCidadeEntrega.weightx = 1.0;
			constraintstxtCidadeEntrega.weighty = 1.0;
			constraintstxtCidadeEntrega.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanelDadosEntrega().add(gettxtCidadeEntrega(), constraintstxtCidadeEntrega);

			java.awt.GridBagConstraints constraintsCSILabel8 = new java.awt.GridBagConstraints();
			constraintsCSILabel8.gridx = 0; constraintsCSILabel8.gridy = 3;
			constraintsCSILabel8.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabel8.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosEntrega().add(getCSILabel8(), constraintsCSILabel8);

			java.awt.GridBagConstraints constraintsCSILabel9 = new java.awt.GridBagConstraints();
			constraintsCSILabel9.gridx = 2; constraintsCSILabel9.gridy = 3;
			constraintsCSILabel9.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabel9.insets = new java.awt.Insets(6, 12, 0, 0);
			getJPanelDadosEntrega().add(getCSILabel9(), constraintsCSILabel9);

			java.awt.GridBagConstraints constraintscbUFentrega = new java.awt.GridBagConstraints();
			constraintscbUFentrega.gridx = 3; constraintscbUFentrega.gridy = 3;
			constraintscbUFentrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscbUFentrega.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscbUFentrega.weightx = 1.0;
			constraintscbUFentrega.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanelDadosEntrega().add(getcbUFentrega(), constraintscbUFentrega);

			java.awt.GridBagConstraints constraintsCSILabel10 = new java.awt.GridBagConstraints();
			constraintsCSILabel10.gridx = 0; constraintsCSILabel10.gridy = 4;
			constraintsCSILabel10.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsCSILabel10.insets = new java.awt.Insets(6, 12, 12, 0);
			getJPanelDadosEntrega().add(getCSILabel10(), constraintsCSILabel10);

			java.awt.GridBagConstraints constraintstxtCEPEntrega = new java.awt.GridBagConstraints();
			constraintstxtCEPEntrega.gridx = 1; constraintstxtCEPEntrega.gridy = 3;
			constraintstxtCEPEntrega.fill = java.awt.GridBagConstraints.BOTH;
			constraintstxtCEPEntrega.weightx = 1.0;
			constraintstxtCEPEntrega.weighty = 1.0;
			constraintstxtCEPEntrega.insets = new java.awt.Insets(6, 6, 0, 0);
			// gettxtCEPEntrega shares its field with gettxtCEPentrega. On the initialize(String)
			// path, habilitaDadosEntrega has already built the component under the name
			// "txtCEPentrega", so this call only returns it.
			getJPanelDadosEntrega().add(gettxtCEPEntrega(), constraintstxtCEPEntrega);

			java.awt.GridBagConstraints constraintstxtReferencia = new java.awt.GridBagConstraints();
			constraintstxtReferencia.gridx = 1; constraintstxtReferencia.gridy = 4;
			constraintstxtReferencia.gridwidth = 3;
			constraintstxtReferencia.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtReferencia.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtReferencia.weightx = 1.0;
			constraintstxtReferencia.weighty = 1.0;
			constraintstxtReferencia.insets = new java.awt.Insets(6, 6, 12, 12);
			getJPanelDadosEntrega().add(gettxtReferencia(), constraintstxtReferencia);

			ivjJPanelDadosEntrega.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Dados de entrega", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelDadosEntrega;
}
private CSILabel getlbInscricaoEstadual() {
	if (ivjlbInscricaoEstadual == null) {
		try {
			ivjlbInscricaoEstadual = new CSILabel();
			ivjlbInscricaoEstadual.setName("lbInscricaoEstadual");
			ivjlbInscricaoEstadual.setText("Inscri\u00e7\u00e3o estadual:");
			ivjlbInscricaoEstadual.setVerticalAlignment(1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbInscricaoEstadual;
}
private CSILabel getlbTelefone() {
	if (ivjlbTelefone == null) {
		try {
			ivjlbTelefone = new CSILabel();
			ivjlbTelefone.setName("lbTelefone");
			ivjlbTelefone.setText("Telefone:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTelefone;
}
private CSILabel getlbTipoInscricao() {
	if (ivjlbTipoInscricao == null) {
		try {
			ivjlbTipoInscricao = new CSILabel();
			ivjlbTipoInscricao.setName("lbTipoInscricao");
			ivjlbTipoInscricao.setText("Tipo de inscri\u00e7\u00e3o:");
			ivjlbTipoInscricao.setVerticalAlignment(1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTipoInscricao;
}
/**
 * Uses the same TELA_AV_CLIENTE_BAIRRO parameter as the main district field. Without it, the last
 * fixed size applied is 20.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtBairroEntrega() {
	if (ivjtxtBairroEntrega == null) {
		try {
			ivjtxtBairroEntrega = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtBairroEntrega.setName("txtBairroEntrega");
			ivjtxtBairroEntrega.setTamanho(15);
			ivjtxtBairroEntrega.setTamanho(20);
						
			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_BAIRRO");
			if(tamanho != -1) {
				ivjtxtBairroEntrega.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	return ivjtxtBairroEntrega;
}
/**
 * Size 15 in a fixed 150x19 box, replaced by the TELA_AV_CLIENTE_CIDADE parameter when that
 * parameter parses.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtCidadeEntrega() {
	if (ivjtxtCidadeEntrega == null) {
		try {
			ivjtxtCidadeEntrega = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCidadeEntrega.setName("txtCidadeEntrega");
			ivjtxtCidadeEntrega.setPreferredSize(new java.awt.Dimension(150, 19));
			ivjtxtCidadeEntrega.setTamanho(15);
			ivjtxtCidadeEntrega.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtCidadeEntrega.setMinimumSize(new java.awt.Dimension(150, 19));
			
			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_CIDADE");
			if(tamanho != -1) {
				ivjtxtCidadeEntrega.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	return ivjtxtCidadeEntrega;
}
/**
 * Numeric with size 10 in a fixed 150x19 box. The OK handler stores 0 when it is empty.
 */
private com.fensaro.services.gui.dataInput.CSINumeric gettxtComplementoEntrega() {
	if (ivjtxtComplementoEntrega == null) {
		try {
			ivjtxtComplementoEntrega = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtComplementoEntrega.setName("txtComplementoEntrega");
			ivjtxtComplementoEntrega.setPreferredSize(new java.awt.Dimension(150, 19));
			ivjtxtComplementoEntrega.setTamanho(10);
			ivjtxtComplementoEntrega.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtComplementoEntrega.setMinimumSize(new java.awt.Dimension(150, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	return ivjtxtComplementoEntrega;
}
/**
 * Sizes 50 and then 35 are applied, then the TELA_AV_CLIENTE_END parameter when it parses.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtEnderecoEntrega() {
	if (ivjtxtEnderecoEntrega == null) {
		try {
			ivjtxtEnderecoEntrega = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtEnderecoEntrega.setName("txtEnderecoEntrega");
			ivjtxtEnderecoEntrega.setTamanho(50);
			ivjtxtEnderecoEntrega.setTamanho(35);
			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_END");
			if(tamanho != -1) {
				ivjtxtEnderecoEntrega.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtEnderecoEntrega;
}
/**
 * Free text with size 50. It is validated against the main UF only on OK for a legal person, and
 * only when not blank.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtInscricaoEstadual() {
	if (ivjtxtInscricaoEstadual == null) {
		try {
			ivjtxtInscricaoEstadual = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtInscricaoEstadual.setName("txtInscricaoEstadual");
			ivjtxtInscricaoEstadual.setTamanho(50);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtInscricaoEstadual;
}
/**
 * Numeric with size 10. The OK handler stores 0 when it is empty.
 */
private com.fensaro.services.gui.dataInput.CSINumeric gettxtNumeroEntrega() {
	if (ivjtxtNumeroEntrega == null) {
		try {
			ivjtxtNumeroEntrega = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtNumeroEntrega.setName("txtNumeroEntrega");
			ivjtxtNumeroEntrega.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNumeroEntrega;
}
/**
 * Free text with size 50, stored as typed for a legal person and never validated.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtTipoInscricao() {
	if (ivjtxtTipoInscricao == null) {
		try {
			ivjtxtTipoInscricao = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtTipoInscricao.setName("txtTipoInscricao");
			ivjtxtTipoInscricao.setTamanho(50);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtTipoInscricao;
}
private com.fensaro.services.gui.dataInput.CSIText ivjtxtReferencia = null;
/**
 * Pre-fills the form from cliente, which must not be null because initialize(ClienteTransacao)
 * reads it without a check. tipoSolicitacao stays "", so the address fields are shown but not read
 * on OK.
 */
public TelaCadastroCliente(ClienteTransacao cliente) {
	super();
	initialize(cliente);
}
/**
 * Unlike the one-argument form, a null cliente skips initialize entirely, leaving a dialog with no
 * content pane, listeners, combos or retornoTela.
 */
public TelaCadastroCliente(ClienteTransacao cliente, String solicita) {
	super();
	this.tipoSolicitacao = solicita;
	if (cliente != null)
		initialize(cliente);
}
/**
 * Ticking enables the delivery inputs and overwrites them with the current main address. Unticking
 * only disables them, so their values remain and are still checked on OK.
 */
public void ckAlterarEntrega_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	if (getckAlterarEntrega().isSelected()) {
		CSIDebug.println("TelaCadastroCliente:: ckAlterarEntrega_ItemStateChanged -> TRUE = intem selecionado");
		habilitaDadosEntrega(true);
		copiaDadosCliente();
	} else {
		CSIDebug.println("TelaCadastroCliente:: ckAlterarEntrega_ItemStateChanged -> FALSE = intem nao selecionado");
		habilitaDadosEntrega(false);
	}
}
/**
 * Bridge from keyPressed to the Escape handler; any Throwable goes to handleException.
 */
private void connEtoC2(KeyEvent arg1) {
	try {
		this.cSIDialogContentPane_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Bridge from itemStateChanged to the checkbox handler; any Throwable goes to handleException.
 */
private void connEtoC3(ItemEvent arg1) {
	try {
		this.ckAlterarEntrega_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Copies the main address into the delivery inputs. Number and complement are copied only when
 * non-null, so an earlier delivery value survives an empty main field, while the CEP is copied
 * even when null. The UF is matched by index, which relies on both combos holding the same sorted
 * list.
 */
private void copiaDadosCliente() {
	try {
		gettxtEnderecoEntrega().setValor(gettxtEndereco().getText());
		if (gettxtNumero().getNumeric() != null)
			gettxtNumeroEntrega().setValor(gettxtNumero().getNumeric());
		if (gettxtComplemento().getNumeric() != null)
			gettxtComplementoEntrega().setValor(gettxtComplemento().getNumeric());
		gettxtBairroEntrega().setValor(gettxtBairro().getText());
		gettxtCidadeEntrega().setValor(gettxtCidade().getText());
		gettxtCEPentrega().setValor(gettxtCEP().getNumeric());
		getcbUFentrega().setSelectedIndex(getcbUF().getSelectedIndex());
	}catch (ExcecaoDadoInvalido e) {
		e.printStackTrace();
		gettxtCGCCPF().requestFocus();
	} catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Free text with size 50. The OK handler stores it as the delivery reference on every successful
 * OK.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtReferencia() {
	if (ivjtxtReferencia == null) {
		try {
			ivjtxtReferencia = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtReferencia.setName("txtReferencia");
			ivjtxtReferencia.setTamanho(50);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtReferencia;
}
/**
 * Switches the eight delivery inputs together. The checkbox itself is not touched, so the user can
 * always tick or untick it.
 */
private void habilitaDadosEntrega(boolean valor) {
	if (valor) {
		gettxtEnderecoEntrega().habilita();
		gettxtNumeroEntrega().habilita();
		gettxtComplementoEntrega().habilita();
		gettxtBairroEntrega().habilita();
		gettxtCidadeEntrega().habilita();
		gettxtCEPentrega().habilita();
		getcbUFentrega().habilita();
		gettxtReferencia().habilita();
	} else {
		gettxtEnderecoEntrega().desabilita();
		gettxtNumeroEntrega().desabilita();
		gettxtComplementoEntrega().desabilita();
		gettxtBairroEntrega().desabilita();
		gettxtCidadeEntrega().desabilita();
		gettxtCEPentrega().desabilita();
		getcbUFentrega().desabilita();
		gettxtReferencia().desabilita();
	}
}
/**
 * Runs initialize with the client's UF, which is null when there is no address and then leaves
 * both UF combos unselected. It then enables the delivery inputs even though the checkbox starts
 * unticked.
 */
private void initialize(ClienteTransacao cliente) {
	String uf = cliente.getEndereco() != null ? cliente.getEndereco().getUF() : null;
	this.initialize(uf);
	this.habilitaDadosEntrega(true);
	
	try {
		// A CPF/CGC whose text does not parse as an int is skipped silently. The field and the
		// person combo are then disabled so the loaded identity cannot be edited.
		if (cliente.getCodigoPessoa() != null)
		try {	
		gettxtCGCCPF().setValor(java.lang.Integer.parseInt(((Codigo)cliente.getCodigoPessoa()).toString()));
		}catch(Exception e){}
		gettxtCGCCPF().desabilita();
		getcbPessoa().desabilita();
		gettxtNome().setValor(cliente.getNome() == null ? "" : cliente.getNome());
		// Anything that is not a PessoaFisica is cast to PessoaJuridica, and index 1 selects
		// "Jurídica".
		if (cliente.getPessoa() instanceof PessoaFisica) {
			getcbPessoa().setSelectedIndex(0);
			gettxtInscricaoEstadual().setValor("");
			gettxtTipoInscricao().setValor("");
		} else {
			getcbPessoa().setSelectedIndex(1);
			gettxtInscricaoEstadual().setValor(((PessoaJuridica)cliente.getPessoa()).getInscricaoEstadual());
			gettxtTipoInscricao().setValor(((PessoaJuridica)cliente.getPessoa()).getTipoInscrEstadual());
		}
		Endereco endereco = cliente.getEndereco();
		// The main address fields are filled only when an address exists. Null texts become "",
		// and a CEP that does not parse as an int leaves the field empty.
		if (endereco != null) {
			gettxtEndereco().setValor(endereco.getLogradouro() == null ? "" : endereco.getLogradouro());
			gettxtNumero().setValor(endereco.getNumero());
			gettxtComplemento().setValor(endereco.getComplemento());
			gettxtBairro().setValor(endereco.getBairro() == null ? "" : endereco.getBairro());
			gettxtCidade().setValor(endereco.getCidade() == null ? "" : endereco.getCidade());
			if (endereco.getCEP() != null)
				try{
				gettxtCEP().setValor(java.lang.Integer.parseInt(endereco.getCEP()));
				}catch(Exception e){}
		}
		
		// Only the first phone's number is loaded, and only if it parses as an int.
		if (cliente.getTelefone1() != null)
			try{
			gettxtTelefone().setValor(java.lang.Integer.parseInt(cliente.getTelefone1().getNumero()));
			}catch(Exception e){}
		
		// The commercial address, when present, fills the delivery inputs, and a null street
		// becomes "0" there rather than the "" used for the main address. The delivery UF combo is
		// not changed here; it keeps the selection inicializaCombos made from the main address UF.
		Endereco enderecoComercial = cliente.getEnderecoComercial(); 
		if (enderecoComercial != null) {
			gettxtEnderecoEntrega().setValor(enderecoComercial.getLogradouro() == null ? "0" : enderecoComercial.getLogradouro());
			gettxtNumeroEntrega().setValor(enderecoComercial.getNumero());
			gettxtComplementoEntrega().setValor(enderecoComercial.getComplemento());
			gettxtBairroEntrega().setValor(enderecoComercial.getBairro() == null ? "" : enderecoComercial.getBairro());
			gettxtCidadeEntrega().setValor(enderecoComercial.getCidade() == null ? "" : enderecoComercial.getCidade());
			if (enderecoComercial.getCEP() != null)
				try{
				gettxtCEPEntrega().setValor(java.lang.Integer.parseInt(enderecoComercial.getCEP()));
				}catch(Exception e){}
		}
	gettxtReferencia().setValor("");	
	}catch (ExcecaoDadoInvalido e) {
		gettxtCGCCPF().requestFocus();
	}
}
/**
 * ItemListener entry point. It fires on both select and deselect, and the handler checks
 * isSelected itself.
 */
public void itemStateChanged(java.awt.event.ItemEvent e) {
	if (e.getSource() == getckAlterarEntrega()) 
		connEtoC3(e);
}
/**
 * KeyListener entry point. The listener is registered only on the dialog, and the source check
 * routes only the dialog's own key events.
 */
public void keyPressed(java.awt.event.KeyEvent e) {
	if (e.getSource() == this) 
		connEtoC2(e);
}
public void keyReleased(java.awt.event.KeyEvent keyEvent) {
}
public void keyTyped(java.awt.event.KeyEvent keyEvent) {
}
/**
 * show blocks until dispose because inicializaControlesGraficos made the dialog modal. The
 * returned object is the same retornoTela the handlers filled, with tipoRetorno 0 for OK and 1 for
 * Cancel or Escape.
 */
public RetornoTelaCadastroCliente play() {
	this.show();
	
	return retornoTela;
}
private com.fensaro.services.gui.dataInput.CSICombo ivjcbPessoa = null;
private CSILabel ivjCSILabel1 = null;
/**
 * Shared by gettxtCEPentrega and gettxtCEPEntrega; whichever runs first creates and names the
 * component.
 */
private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCEPEntrega = null;
/**
 * Shared by gettxtCPFCGC and gettxtCGCCPF; whichever runs first creates and names the component,
 * and both apply the same final size rule.
 */
private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCPFCGC = null;
/**
 * Message key for a rejected state registration, used by both inner catches in
 * btOK_ActionPerformed.
 */
private static final String ERRO_INSCRICAO_ESTADUAL_INVALIDA = "ERRO_INSCRICAO_ESTADUAL_INVALIDA";
/**
 * Person-type combo. inicializaCombos adds its two items, and initialize(ClienteTransacao) selects
 * one of them and disables it.
 */
private com.fensaro.services.gui.dataInput.CSICombo getcbPessoa() {
	if (ivjcbPessoa == null) {
		try {
			ivjcbPessoa = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcbPessoa.setName("cbPessoa");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbPessoa;
}
private CSILabel getCSILabel1() {
	if (ivjCSILabel1 == null) {
		try {
			ivjCSILabel1 = new CSILabel();
			ivjCSILabel1.setName("CSILabel1");
			ivjCSILabel1.setText("Pessoa:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel1;
}
/**
 * Reads a size parameter from ParametrosGeraisPDV and returns -1 when it is missing or not an
 * integer, which the callers treat as keeping their default. For example, " 40 " trims to "40" and
 * gives 40, while "abc" or a text starting with "MsgNotFound" gives -1.
 */
private int getTamanhoParametrizado(String codMsg) {
	int resposta = -1;

	String temp = ParametrosGeraisPDV.getDescricao(codMsg).trim();
	if(temp.startsWith("MsgNotFound")) {
		resposta = -1;
	} else {
	  try {
	    resposta = java.lang.Integer.parseInt(temp);
	  } catch(Exception e) {
	  	resposta = -1;
	  }
	}
	return resposta;
};
/**
 * Numeric CEP with size 8 unless the TELA_AV_CLIENTE_CEP parameter parses. On OK its Integer is
 * turned into the CEP string.
 */
private com.fensaro.services.gui.dataInput.CSINumeric gettxtCEP() {
	if (ivjtxtCEP == null) {
		try {
			ivjtxtCEP = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtCEP.setName("txtCEP");
			ivjtxtCEP.setTamanho(8);

			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_CEP");
			if(tamanho != -1) {
				ivjtxtCEP.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCEP;
}
/**
 * Built the same way as gettxtCEPEntrega. This spelling is the one used by habilitaDadosEntrega,
 * copiaDadosCliente and the OK handler.
 */
private com.fensaro.services.gui.dataInput.CSINumeric gettxtCEPentrega() {
	if (ivjtxtCEPEntrega == null) {
		try {
			ivjtxtCEPEntrega = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtCEPEntrega.setName("txtCEPentrega");
			ivjtxtCEPEntrega.setTamanho(8);
			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_CEP");
			if(tamanho != -1) {
				ivjtxtCEPEntrega.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCEPEntrega;
}
private com.fensaro.services.gui.dataInput.CSINumeric gettxtCEPEntrega() {
	if (ivjtxtCEPEntrega == null) {
		try {
			ivjtxtCEPEntrega = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtCEPEntrega.setName("txtCEPEntrega");
			ivjtxtCEPEntrega.setTamanho(8);
			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_CEP");
			if(tamanho != -1) {
				ivjtxtCEPEntrega.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCEPEntrega;
}
/**
 * Same construction as gettxtCPFCGC without the initial size 50. It is used for focus requests and
 * by initialize(ClienteTransacao) to load and lock the number.
 */
private com.fensaro.services.gui.dataInput.CSINumeric gettxtCGCCPF() {
	if (ivjtxtCPFCGC == null) {
		try {
			ivjtxtCPFCGC = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtCPFCGC.setName("txtCGCCPF");

			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_CPFCGC");
			if(tamanho != -1) {
				ivjtxtCPFCGC.setTamanho(tamanho);
			} else {
				ivjtxtCPFCGC.setTamanho(14);					
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCPFCGC;
}
/**
 * Size 50 is replaced by the TELA_AV_CLIENTE_CPFCGC parameter or, failing that, by 14. The field
 * holds an Integer, which the OK handler splits into code and check digits.
 */
private com.fensaro.services.gui.dataInput.CSINumeric gettxtCPFCGC() {
	if (ivjtxtCPFCGC == null) {
		try {
			ivjtxtCPFCGC = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtCPFCGC.setName("txtCPFCGC");
			ivjtxtCPFCGC.setTamanho(50);
			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_CPFCGC");
			if(tamanho != -1) {
				ivjtxtCPFCGC.setTamanho(tamanho);
			} else {
				ivjtxtCPFCGC.setTamanho(14);					
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCPFCGC;
}
/**
 * Phone field in a fixed 69x19 pixel box, size 50 unless TELA_AV_CLIENTE_FONE parses. It is read
 * with intValue on OK and filled from a parsed int when a client is loaded.
 */
private com.fensaro.services.gui.dataInput.CSINumeric gettxtTelefone() {
	if (ivjtxtTelefone == null) {
		try {
			ivjtxtTelefone = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtTelefone.setName("txtTelefone");
			ivjtxtTelefone.setPreferredSize(new java.awt.Dimension(69, 19));
			ivjtxtTelefone.setTamanho(50);
			ivjtxtTelefone.setMaximumSize(new java.awt.Dimension(69, 19));
			ivjtxtTelefone.setMinimumSize(new java.awt.Dimension(69, 19));
			int tamanho = getTamanhoParametrizado("TELA_AV_CLIENTE_FONE");
			if(tamanho != -1) {
				ivjtxtTelefone.setTamanho(tamanho);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	return ivjtxtTelefone;
}
}
