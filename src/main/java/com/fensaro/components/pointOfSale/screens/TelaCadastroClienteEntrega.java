/*
 * Modal point-of-sale dialog that collects a customer's name, CPF or CGC, RG, address and phone,
 * plus birth date, occupation and marital status for individuals, and an optional separate
 * delivery address with recipient and reference. The String constructor runs initialize(String):
 * it makes the dialog modal, localizes labels, fills the combos, creates retornoTela, then lays
 * out the lazily built widgets and wires the buttons. play() shows the dialog and returns
 * retornoTela once OK or Cancela disposes it. OK validates in a fixed order and copies each
 * accepted value into retornoTela; the first failure focuses its field, shows an error and keeps
 * the dialog open.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposEstadoCivil;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;

public class TelaCadastroClienteEntrega extends com.fensaro.services.gui.basicComponents.CSIDialog implements java.awt.event.ActionListener
{
  /**
   * These are lookup keys, not display text. Each is passed to MensagensPDV.getConstante, except
   * URL_IMAGES, which goes to ParametrosGeraisPDV. The descricao of the returned constant is what
   * appears on screen. Every key string equals its constant name.
   */
  private static final String CADASTRO_CLIENTE_TIT_JANELA = "CADASTRO_CLIENTE_TIT_JANELA";
  private static final String CADASTRO_CLIENTE_LBL_CPF = "CADASTRO_CLIENTE_LBL_CPF";
  private static final String CADASTRO_CLIENTE_LBL_NOME = "CADASTRO_CLIENTE_LBL_NOME";
  private static final String CADASTRO_CLIENTE_LBL_ENDERECO = "CADASTRO_CLIENTE_LBL_ENDERECO";
  private static final String CADASTRO_CLIENTE_LBL_CIDADE = "CADASTRO_CLIENTE_LBL_CIDADE";
  private static final String CADASTRO_CLIENTE_LBL_UF = "CADASTRO_CLIENTE_LBL_UF";
  private static final String CADASTRO_CLIENTE_LBL_CEP = "CADASTRO_CLIENTE_LBL_CEP";
  private static final String CADASTRO_CLIENTE_BT_OK = "CADASTRO_CLIENTE_BT_OK";
  private static final String CADASTRO_CLIENTE_BT_CANCELA = "CADASTRO_CLIENTE_BT_CANCELA";
  private static final String URL_IMAGES = "URL_IMAGES";
  private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";
  private static final String ERRO_CADASTRO_CLIENTE_NOME_VAZIO = "ERRO_CADASTRO_CLIENTE_NOME_VAZIO";
  private static final String ERRO_CADASTRO_CLIENTE_CPF_INVALIDO = "ERRO_CADASTRO_CLIENTE_CPF_INVALIDO";
  private static final String ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO = "ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO";
  private static final String ERRO_CADASTRO_CLIENTE_CEP_INVALIDO = "ERRO_CADASTRO_CLIENTE_CEP_INVALIDO";
  /**
   * Key for the country text that is passed to every Endereco built in btOK_ActionPerformed.
   */
  private static final String PAIS = "PAIS";
  /**
   * Result codes are written into retornoTela through setRetorno. Cancela writes 1. OK writes 0,
   * but only after every validation step has passed.
   */
  private static int RETORNO_BUTTON_OK = 0;
  private static int RETORNO_BUTTON_CANCEL = 1;

  /**
   * Result object handed back by play(). Only initialize(String) creates it. btOK_ActionPerformed
   * fills it field by field as each check passes, so a rejected OK click can leave earlier values
   * already set. The next attempt overwrites them.
   */
  public RetornoTelaCadClienteEntrega retornoTela;
  /**
   * Built on first use by getMsg and then reused for every error dialog this screen shows.
   */
  private CSIMessageManager msg;

	/**
	 * Widget fields start as null and are filled by their lazy getters. Fields ending in 1 belong
	 * to the delivery-address panel. The others belong to the customer's own address and personal
	 * data.
	 */
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSIButton ivjbtOK = null;
	private CSILabel ivjlbCEP = null;
	private CSILabel ivjlbCidade = null;
	private CSILabel ivjlbEndereco = null;
	private CSILabel ivjlbNome = null;
	private CSILabel ivjlbUF = null;
	private CSINumeric ivjtxtCEP = null;
	private CSIText ivjtxtCidade = null;
	private CSIText ivjtxtEndereco = null;
	private CSIText ivjtxtNome = null;
	private CSICombo ivjcbUF = null;
	private CSICombo ivjcbUF1 = null;
	private CSILabel ivjlbCidade1 = null;
	private CSILabel ivjlbDataNascimento = null;
	private CSILabel ivjlbEndereco1 = null;
	private CSILabel ivjlbEstadoCivil = null;
	private CSILabel ivjlbOcupacao = null;
	private CSILabel ivjlbRG = null;
	private CSILabel ivjlbTelefone = null;
	private CSILabel ivjlbUF1 = null;
	private CSIPanel ivjpDadosEntrega = null;
	private CSINumeric ivjtxtCEP1 = null;
	private CSIText ivjtxtCidade1 = null;
	private CSIText ivjtxtEndereco1 = null;
	private CSIText ivjtxtOcupacao = null;
	private CSIText ivjtxtRG = null;
	private CSIText ivjtxtTelefone = null;
	/**
	 * Further message keys: labels for the delivery data, and the RG, phone, occupation and date
	 * error messages raised by btOK_ActionPerformed.
	 */
	private static final String CADASTRO_CLIENTE_D_ENT_DATA_N = "CADASTRO_CLIENTE_D_ENT_DATA_N";
	private static final String CADASTRO_CLIENTE_D_ENT_EST_CIV = "CADASTRO_CLIENTE_D_ENT_EST_CIV";
	private static final String CADASTRO_CLIENTE_D_ENT_FONE = "CADASTRO_CLIENTE_D_ENT_FONE";
	private static final String CADASTRO_CLIENTE_D_ENT_LBL_RG = "CADASTRO_CLIENTE_D_ENT_LBL_RG";
	private static final String CADASTRO_CLIENTE_D_ENT_OCUPACAO = "CADASTRO_CLIENTE_D_ENT_OCUPACAO";
	private static final String CADASTRO_CLIENTE_D_ENT_RECEBEDOR = "CADASTRO_CLIENTE_D_ENT_RECEBEDOR";
	private static final String CADASTRO_CLIENTE_D_ENT_REFERENCIA = "CADASTRO_CLIENTE_D_ENT_REFERENCIA";
	private static final String CADASTRO_CLIENTE_D_ENT_TIT_DADOS_ENT = "CADASTRO_CLIENTE_D_ENT_TIT_DADOS_ENT";
	private static final String ERRO_CAD_CLIENTE_D_ENT_OCUP = "ERRO_CAD_CLIENTE_D_ENT_OCUP";
	private static final String ERRO_CAD_CLIENTE_D_ENT_RG = "ERRO_CAD_CLIENTE_D_ENT_RG";
	private static final String ERRO_CAD_CLIENTE_D_ENT_TEL = "ERRO_CAD_CLIENTE_D_ENT_TEL";
	private static final String ERRO_DATA_INVALIDA = "ERRO_DATA_INVALIDA";

/**
 * Single listener registered on both buttons by initConnections. It tells them apart by comparing
 * the event source with the cached button instances. This only works because getbtOK and
 * getbtCancela return the same object on every call.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCadastroClienteEntrega.this.getbtOK()) connEtoC1(e);
			if (e.getSource() == TelaCadastroClienteEntrega.this.getbtCancela()) connEtoC2(e);
		};
	};
/**
 * This constructor runs only initialize(), which builds the layout and the listeners. Label
 * localization, the combos, modality and retornoTela are set up by the constructor that takes a
 * state code, through initialize(String).
 */
public TelaCadastroClienteEntrega(){
	super();
	initialize();
}
/**
 * Reacts only when the source is the OK button, forwarding through connEtoC1 just as the inner
 * handler does. initConnections wires the buttons to ivjEventHandler.
 */
public void actionPerformed(java.awt.event.ActionEvent e){
	
	if( e.getSource() == getbtOK()) 
		connEtoC1(e);
}
/**
 * Records the cancel code before dispose. play() returns as soon as the modal dialog closes, so
 * the object it hands back is already marked as cancelled.
 */
public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
  CSIDebug.println("Cliquei no Cancela");
  setRetorno(RETORNO_BUTTON_CANCEL);
  dispose();
}
/**
 * Checks run in this order: name, document, RG, customer address, phone, the CPF-only fields, then
 * the optional delivery address. A failing check focuses its widget, shows an error with the
 * localized OK caption as the button text, and returns without closing the dialog. A passing value
 * is written into retornoTela immediately. Only when every check passes does it record the OK code
 * and call dispose, which releases the caller waiting in play().
 */
public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{
  CSIDebug.println("Cliquei no OK");
  // The button caption and the error title are fetched once here and reused by every error dialog
  // below.
  String btnOk = MensagensPDV.getConstante(CADASTRO_CLIENTE_BT_OK).getDescricao();
  String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
  // The text is trimmed only for this test, so a name made of spaces counts as empty. The
  // untrimmed text is what gets stored.
  if (gettxtNome().getText().trim().equals("") ) {
    gettxtNome().requestFocus();
    getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_NOME_VAZIO).getDescricao(),
        titulo, btnOk);
    return;
  }
  String nome = gettxtNome().getText();
  retornoTela.setNome( nome );
  CSIDebug.println("Nome OK");
  CodigoPessoa cod = null;
  Endereco endereco = null;
  cod = gettxtCPF().getCodigo();
  // A null code is rejected first. The zero test then blanks every '0' and trims. For example,
  // code "000000000" with check digits "00" becomes "" and "", so it is rejected. Code "000000001"
  // leaves "1", so it passes. Both the code and its check digits must reduce to empty for the
  // document to be refused.
  if( cod == null ) {
    gettxtCPF().requestFocus();
    getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_CPF_INVALIDO).getDescricao(),
        titulo, btnOk);
    return;
    } else
      // a document made only of zeros is rejected
      if ( (((Codigo) cod).getCodigo().replace('0',' ').trim().equals(""))
           && (((Codigo)cod).getDigitoVerificador().replace('0',' ').trim().equals(""))) {
           gettxtCPF().requestFocus();
           getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_CPF_INVALIDO).getDescricao(),
                       titulo,btnOk);
           return;
        } else {
          retornoTela.setCPFCGC( cod );
          CSIDebug.println("CPF/CGC OK");
        }
  // RG is mandatory only when the document is a CPF. For a CGC an empty RG passes and is stored as
  // "".
  String rg = gettxtRG().getText().trim();
          if ( rg.equals("") && (cod instanceof CPF) ) {
            gettxtRG().requestFocus();
            getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CAD_CLIENTE_D_ENT_RG).getDescricao(),
                titulo, btnOk);
            return;
          }
  retornoTela.setRg( rg );
  CSIDebug.println("RG OK");
  endereco = new Endereco();
        // Street, city, state and CEP all report the same address-empty message. Only the widget
        // that receives focus tells the user which field is missing.
        if (gettxtEndereco().getText().trim().equals("") ) {
          gettxtEndereco().requestFocus();
          getMsg().mostraMensagemErro( MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
              titulo, btnOk );
          return;
        }
        if (gettxtCidade().getText().trim().equals("")) {
          gettxtCidade().requestFocus();
          getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
              titulo, btnOk);
          return;
        }
        // This catches a combo with nothing selected. The catch blocks around getCodigoSelecionado
        // below handle a combo without codes or without a selected item, using the same message.
        if (getcbUF().getSelectedItem() == null) {
          getcbUF().requestFocus();
          getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
              titulo, btnOk);
          return;
        }
        // Checking for a null number here comes before getDado().toString() and intValue() are
        // called below. Those calls need a value to be present.
        if (gettxtCEP().getNumeric() == null) {
          gettxtCEP().requestFocus();
          getMsg().mostraMensagemErro( MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
              titulo, btnOk);
          return;
        }
        // The street type is always passed empty, and the whole street text goes in as logradouro.
        // The two zeros and the empty string argument are passed the same way for the delivery
        // address.
        String tipoLogradouro = "";
        String logradouro  = gettxtEndereco().getText();
        String cidade = gettxtCidade().getText();
        String estado = null;
          try {
            estado = getcbUF().getCodigoSelecionado();
          } catch ( com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos ee ) {
                getcbUF().requestFocus();
                getMsg().mostraMensagemErro( MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), 
                              titulo,btnOk );
                return;
          } catch ( com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado eee) {
                getcbUF().requestFocus();
                getMsg().mostraMensagemErro( MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(), 
                              titulo,btnOk );
                return;
          }

        // CEP is rejected when its numeric value is zero or below, or when its text is empty. For
        // example, a CEP typed as all zeros gives intValue 0 and fails, while any positive value
        // continues to the Endereco constructor.
        String cep = gettxtCEP().getDado().toString();
        CSIDebug.println("CEP :"+cep);
        if (( gettxtCEP().getNumeric().intValue() <= 0) || (cep.equals(""))) {
          gettxtCEP().requestFocus();
          getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_CEP_INVALIDO).getDescricao(),
              titulo, btnOk);
          return;
        }
        // The country is taken from the message set, so it follows whatever text MensagensPDV
        // holds for PAIS.
        String pais = MensagensPDV.getConstante(PAIS).getDescricao();
        // The Endereco constructor can reject the CEP against the street, the city or the state.
        // All three cases show the address-empty message and focus the street field, whichever
        // part actually conflicted.
        try {
          endereco = new Endereco(0, 0, tipoLogradouro, logradouro, "", cidade, estado, cep, pais);
        } catch (com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido eee) {
          gettxtEndereco().requestFocus();
          getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
              titulo, btnOk);
          return;
        } catch (com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida ee) {
          gettxtEndereco().requestFocus();
          getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
              titulo, btnOk);
          return;
        } catch (com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido eee) {
          gettxtEndereco().requestFocus();
          getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
              titulo, btnOk);
          return;
        }
  // The customer address is stored only after Endereco was built without an exception.
  retornoTela.setEnderecoCliente(endereco);
  CSIDebug.println("Endereco OK");
  // Phone is required for every document type, CPF or CGC.
  String telefone = gettxtTelefone().getText().trim() ;
  if ( telefone.equals("") ) {
    gettxtTelefone().requestFocus();
    getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CAD_CLIENTE_D_ENT_TEL).getDescricao(),
                          titulo,btnOk );
    return;
  }
  retornoTela.setTelefone( telefone );
  // Birth date, occupation and marital status are validated only for a CPF. txtCPF_FocusLost hides
  // these same widgets when the document is a CGC.
  if ( cod instanceof CPF) {
    try {
      // If no date was typed, getDataEditada throws ExcecaoDataNaoDigitada. That case focuses the
      // date widget and shows ERRO_DATA_INVALIDA.
      retornoTela.setDataNascimento( gettxtDataNascimento().getDataEditada() );
      } catch ( com.fensaro.info.datas.ExcecaoDataNaoDigitada ee ) {
          ((JComponent) gettxtDataNascimento()).requestFocus();
          getMsg().mostraMensagemErro( MensagensPDV.getConstante(ERRO_DATA_INVALIDA).getDescricao(),
                titulo,btnOk );
          return;
    }
   String ocupacao = gettxtOcupacao().getText().trim();
   if(  ocupacao.equals("") ) {
     gettxtOcupacao().requestFocus();
     getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CAD_CLIENTE_D_ENT_OCUP).getDescricao(),
                          titulo,btnOk );
     return;
   }
  // The occupation text is read and trimmed again rather than reusing ocupacao. The stored value
  // is the same.
  retornoTela.setOcupação( gettxtOcupacao().getText().trim() );
  // Marital status never blocks OK. If the combo has no codes or nothing selected, both exceptions
  // are swallowed, setEstadoCivil is not called, and retornoTela keeps whatever it held.
  try {
    retornoTela.setEstadoCivil(getcbEstadoCivil().getCodigoSelecionado());
    } catch ( com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos e1 ) {   
    } catch ( com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado e2) {
    }
  }
    // Reset so that a blank delivery street stores this empty Endereco as the delivery address.
    // Without the reset, the customer address built above would be stored instead.
    endereco = new Endereco();
    // the delivery address is optional; it is validated only when filled in
    if (!gettxtEndereco1().getText().trim().equals("") ) {
      // Once a delivery street is filled in, city, state and CEP become mandatory. They are
      // checked in the same order and with the same messages as the customer address.
      if (gettxtCidade1().getText().trim().equals("")) {
        gettxtCidade1().requestFocus();
        getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
            titulo, btnOk);
        return;
      }
      if (getcbUF1().getSelectedItem() == null) {
        getcbUF1().requestFocus();
        getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
            titulo, btnOk);
        return;
      }
      if (gettxtCEP1().getNumeric() == null) {
        gettxtCEP1().requestFocus();
        getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
            titulo, btnOk);
        return;
      }
      String tipoLogradouro1 = "";
      String logradouro1 = gettxtEndereco1().getText();
      String cidade1 = gettxtCidade1().getText();
      String estado1 = null;
      try {
        estado1 = getcbUF1().getCodigoSelecionado();
      } catch (com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos ee) {
        getcbUF1().requestFocus();
        getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
            titulo, btnOk);
        return;
      }catch (com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado eee){
        getcbUF1().requestFocus();
        getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
            titulo, btnOk);
        return;
      }
      String cep1 = gettxtCEP1().getDado().toString();
      CSIDebug.println("CEP :"+cep1);
      // Same CEP rule as the customer address: a numeric value of zero or less, or empty text, is
      // refused.
      if ((gettxtCEP1().getNumeric().intValue() <= 0) || (cep1.equals("")) ) {
        gettxtCEP1().requestFocus();
        getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_CEP_INVALIDO).getDescricao(),
            titulo, btnOk);
        return;
      }
      // Looked up again, although pais already holds the result of the same lookup.
      pais = MensagensPDV.getConstante(PAIS).getDescricao();
      // Any CEP conflict that Endereco reports here focuses the delivery street field.
      try {
        endereco = new Endereco(0, 0, tipoLogradouro1, logradouro1, "", cidade1, estado1, cep1, pais);
      } catch (com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido eee) {
        gettxtEndereco1().requestFocus();
        getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
            titulo, btnOk);
        return;
      } catch (com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida ee) {
        gettxtEndereco1().requestFocus();
        getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
            titulo, btnOk);
        return;
      } catch (com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido eee) {
        gettxtEndereco1().requestFocus();
        getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO).getDescricao(),
            titulo, btnOk);
        return;
      }
    }
  // Reached with either the empty Endereco (no delivery street) or the validated delivery address.
  // Recipient name and reference are optional and stored trimmed, possibly as empty strings.
  retornoTela.setEnderecoEntrega(endereco);
  retornoTela.setNomeRecebedor(gettxtNomeRecebedor().getText().trim());
  retornoTela.setReferencia(gettxtReferencia().getText().trim());
  CSIDebug.println("Endereco de Entrega OK");
  // The OK code is written only here, after every check has passed. Any earlier return leaves
  // tipoRetorno unchanged.
  setRetorno(RETORNO_BUTTON_OK);
  dispose();
}
/**
 * Wraps the OK handler so that any Throwable goes to handleException, which has an empty body. An
 * exception in the middle of validation therefore ends the click silently, with the dialog still
 * open.
 */
private void connEtoC1(ActionEvent event){
	try {
			btOK_ActionPerformed(event);
		} 
		catch(Throwable ivjExc) {
			handleException(ivjExc);
		}	
}

/**
 * Empty body: a window-opened event does nothing in this class.
 */
public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent)
{
}
/**
 * Same lazy pattern as every widget getter here: build once, cache in the field, and return the
 * cached instance afterwards. Caching matters because both action handlers identify buttons by
 * object identity. The button has a fixed 75x23 size.
 */
private CSIButton getbtOK() {
	if (ivjbtOK == null) {
		try {
			ivjbtOK = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtOK.setName("btOK");
			ivjbtOK.setText("&OK");
			ivjbtOK.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjbtOK.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjbtOK.setAlignmentX(0.0F);
			ivjbtOK.setMinimumSize(new java.awt.Dimension(75, 23));
			
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtOK;
}

/**
 * Customer state combo. inicializaCombos fills it with codes and descriptions, and
 * btOK_ActionPerformed reads the selected code through getCodigoSelecionado.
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
 * Delivery state combo, fixed at 180x21. It is filled from the same arrays as cbUF, so one index
 * selects the same state in both.
 */
private com.fensaro.services.gui.dataInput.CSICombo getcbUF1() {
	if (ivjcbUF1 == null) {
		try {
			ivjcbUF1 = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcbUF1.setName("cbUF1");
			ivjcbUF1.setPreferredSize(new java.awt.Dimension(180, 21));
			ivjcbUF1.setTamanho(17);
			ivjcbUF1.setMaximumSize(new java.awt.Dimension(180, 21));
			ivjcbUF1.setMinimumSize(new java.awt.Dimension(180, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbUF1;
}
/**
 * Returns the message keys this screen displays. Labels come first in screen order, then the
 * buttons, the image key and the error keys. A new array is built on each call.
 */
public String[] getConstantesEspecificas() {
	String[] constantes = {
		CADASTRO_CLIENTE_TIT_JANELA,
		CADASTRO_CLIENTE_LBL_NOME,
		CADASTRO_CLIENTE_LBL_CPF,
		CADASTRO_CLIENTE_D_ENT_LBL_RG,
		CADASTRO_CLIENTE_LBL_ENDERECO,
		CADASTRO_CLIENTE_LBL_CIDADE,
		CADASTRO_CLIENTE_LBL_CEP,
		CADASTRO_CLIENTE_LBL_UF,
		CADASTRO_CLIENTE_D_ENT_FONE,
		CADASTRO_CLIENTE_D_ENT_DATA_N,
		CADASTRO_CLIENTE_D_ENT_OCUPACAO,
		CADASTRO_CLIENTE_D_ENT_EST_CIV,
		CADASTRO_CLIENTE_D_ENT_TIT_DADOS_ENT,
		CADASTRO_CLIENTE_D_ENT_RECEBEDOR,
		CADASTRO_CLIENTE_D_ENT_REFERENCIA,
		CADASTRO_CLIENTE_BT_OK,
		CADASTRO_CLIENTE_BT_CANCELA,
		URL_IMAGES,
		ERRO_TITULO_JANELA,
		ERRO_CADASTRO_CLIENTE_NOME_VAZIO,
		ERRO_CADASTRO_CLIENTE_CPF_INVALIDO,
		ERRO_CADASTRO_CLIENTE_ENDERECO_VAZIO,
		ERRO_CADASTRO_CLIENTE_CEP_INVALIDO };
	return constantes;
}

/**
 * Grid layout by row. Row 0: name. Row 1: document, with the RG label in column 2 and the RG field
 * in column 4. Row 2: street. Row 3: city. Row 4: CEP, with the state label and combo. Row 5:
 * phone and birth date. Row 6: occupation and marital status. Row 7: the delivery panel across
 * five columns. Rows 8–9: the button panel from column 4. The nested getCSIDialogContentPane calls
 * return the field, which is assigned before the first of them.
 */
private javax.swing.JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintslbNome = new java.awt.GridBagConstraints();
			constraintslbNome.gridx = 0; constraintslbNome.gridy = 0;
			constraintslbNome.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbNome.insets = new java.awt.Insets(18, 12, 0, 12);
			// Labels sit in column 0 with a 12-pixel left inset. Inputs start in column 1 with no
			// left inset.
			getCSIDialogContentPane().add(getlbNome(), constraintslbNome);

			java.awt.GridBagConstraints constraintstxtNome = new java.awt.GridBagConstraints();
			constraintstxtNome.gridx = 1; constraintstxtNome.gridy = 0;
			constraintstxtNome.gridwidth = 4;
			constraintstxtNome.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtNome.weightx = 1.0;
			constraintstxtNome.insets = new java.awt.Insets(18, 0, 0, 12);
			getCSIDialogContentPane().add(gettxtNome(), constraintstxtNome);

			java.awt.GridBagConstraints constraintstxtCidade = new java.awt.GridBagConstraints();
			constraintstxtCidade.gridx = 1; constraintstxtCidade.gridy = 3;
			constraintstxtCidade.gridwidth = 2;
			constraintstxtCidade.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCidade.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(gettxtCidade(), constraintstxtCidade);

			java.awt.GridBagConstraints constraintslbUF = new java.awt.GridBagConstraints();
			constraintslbUF.gridx = 2; constraintslbUF.gridy = 4;
			constraintslbUF.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbUF.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(getlbUF(), constraintslbUF);

			java.awt.GridBagConstraints constraintslbCPF = new java.awt.GridBagConstraints();
			constraintslbCPF.gridx = 0; constraintslbCPF.gridy = 1;
			constraintslbCPF.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCPF.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIDialogContentPane().add(getlbCPF(), constraintslbCPF);

			java.awt.GridBagConstraints constraintstxtEndereco = new java.awt.GridBagConstraints();
			constraintstxtEndereco.gridx = 1; constraintstxtEndereco.gridy = 2;
			constraintstxtEndereco.gridwidth = 4;
			constraintstxtEndereco.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtEndereco.weightx = 1.0;
			constraintstxtEndereco.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(gettxtEndereco(), constraintstxtEndereco);

			java.awt.GridBagConstraints constraintslbCEP = new java.awt.GridBagConstraints();
			constraintslbCEP.gridx = 0; constraintslbCEP.gridy = 4;
			constraintslbCEP.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCEP.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIDialogContentPane().add(getlbCEP(), constraintslbCEP);

			java.awt.GridBagConstraints constraintstxtCEP = new java.awt.GridBagConstraints();
			constraintstxtCEP.gridx = 1; constraintstxtCEP.gridy = 4;
			constraintstxtCEP.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCEP.weightx = 1.0;
			constraintstxtCEP.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(gettxtCEP(), constraintstxtCEP);

			java.awt.GridBagConstraints constraintscbUF = new java.awt.GridBagConstraints();
			constraintscbUF.gridx = 4; constraintscbUF.gridy = 4;
			constraintscbUF.gridwidth = 2;
			constraintscbUF.anchor = java.awt.GridBagConstraints.WEST;
			constraintscbUF.insets = new java.awt.Insets(6, 0, 0, 0);
			getCSIDialogContentPane().add(getcbUF(), constraintscbUF);

			java.awt.GridBagConstraints constraintslbEndereco = new java.awt.GridBagConstraints();
			constraintslbEndereco.gridx = 0; constraintslbEndereco.gridy = 2;
			constraintslbEndereco.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbEndereco.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIDialogContentPane().add(getlbEndereco(), constraintslbEndereco);

			java.awt.GridBagConstraints constraintstxtCPF = new java.awt.GridBagConstraints();
			constraintstxtCPF.gridx = 1; constraintstxtCPF.gridy = 1;
			constraintstxtCPF.gridwidth = 4;
			constraintstxtCPF.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCPF.weightx = 1.0;
			constraintstxtCPF.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(gettxtCPF(), constraintstxtCPF);

			java.awt.GridBagConstraints constraintslbTelefone = new java.awt.GridBagConstraints();
			constraintslbTelefone.gridx = 0; constraintslbTelefone.gridy = 5;
			constraintslbTelefone.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbTelefone.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIDialogContentPane().add(getlbTelefone(), constraintslbTelefone);

			java.awt.GridBagConstraints constraintslbRG = new java.awt.GridBagConstraints();
			constraintslbRG.gridx = 2; constraintslbRG.gridy = 1;
			constraintslbRG.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbRG.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(getlbRG(), constraintslbRG);

			java.awt.GridBagConstraints constraintstxtRG = new java.awt.GridBagConstraints();
			constraintstxtRG.gridx = 4; constraintstxtRG.gridy = 1;
			constraintstxtRG.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtRG.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(gettxtRG(), constraintstxtRG);

			java.awt.GridBagConstraints constraintstxtTelefone = new java.awt.GridBagConstraints();
			constraintstxtTelefone.gridx = 1; constraintstxtTelefone.gridy = 5;
			constraintstxtTelefone.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtTelefone.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(gettxtTelefone(), constraintstxtTelefone);

			java.awt.GridBagConstraints constraintslbDataNascimento = new java.awt.GridBagConstraints();
			constraintslbDataNascimento.gridx = 2; constraintslbDataNascimento.gridy = 5;
			constraintslbDataNascimento.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbDataNascimento.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(getlbDataNascimento(), constraintslbDataNascimento);

			java.awt.GridBagConstraints constraintstxtDataNascimento = new java.awt.GridBagConstraints();
			constraintstxtDataNascimento.gridx = 4; constraintstxtDataNascimento.gridy = 5;
			constraintstxtDataNascimento.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtDataNascimento.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(gettxtDataNascimento(), constraintstxtDataNascimento);

			java.awt.GridBagConstraints constraintslbOcupacao = new java.awt.GridBagConstraints();
			constraintslbOcupacao.gridx = 0; constraintslbOcupacao.gridy = 6;
			constraintslbOcupacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbOcupacao.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIDialogContentPane().add(getlbOcupacao(), constraintslbOcupacao);	

			java.awt.GridBagConstraints constraintslbCidade = new java.awt.GridBagConstraints();
			constraintslbCidade.gridx = 0; constraintslbCidade.gridy = 3;
			constraintslbCidade.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCidade.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIDialogContentPane().add(getlbCidade(), constraintslbCidade);	

			java.awt.GridBagConstraints constraintstxtOcupacao = new java.awt.GridBagConstraints();
			constraintstxtOcupacao.gridx = 1; constraintstxtOcupacao.gridy = 6;
			constraintstxtOcupacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtOcupacao.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(gettxtOcupacao(), constraintstxtOcupacao);

			java.awt.GridBagConstraints constraintslbEstadoCivil = new java.awt.GridBagConstraints();
			constraintslbEstadoCivil.gridx = 2; constraintslbEstadoCivil.gridy = 6;
			constraintslbEstadoCivil.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbEstadoCivil.insets = new java.awt.Insets(6, 0, 0, 12);
			getCSIDialogContentPane().add(getlbEstadoCivil(), constraintslbEstadoCivil);

			// fill HORIZONTAL stretches the titled delivery panel across the five columns it
			// spans.
			java.awt.GridBagConstraints constraintspDadosEntrega = new java.awt.GridBagConstraints();
			constraintspDadosEntrega.gridx = 0; constraintspDadosEntrega.gridy = 7;
			constraintspDadosEntrega.gridwidth = 5;
			constraintspDadosEntrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintspDadosEntrega.insets = new java.awt.Insets(12, 12, 0, 14);
			getCSIDialogContentPane().add(getpDadosEntrega(), constraintspDadosEntrega);

			java.awt.GridBagConstraints constraintscbEstadoCivil = new java.awt.GridBagConstraints();
			constraintscbEstadoCivil.gridx = 4; constraintscbEstadoCivil.gridy = 6;
			constraintscbEstadoCivil.gridwidth = 2;
			constraintscbEstadoCivil.anchor = java.awt.GridBagConstraints.WEST;
			constraintscbEstadoCivil.insets = new java.awt.Insets(6, 0, 0, 0);
			getCSIDialogContentPane().add(getcbEstadoCivil(), constraintscbEstadoCivil);

			// The button panel spans two rows and fills its cell in both directions with weightx
			// 1.0. Its right-aligned FlowLayout then places OK and Cancela against the right edge.
			java.awt.GridBagConstraints constraintspnBotoes = new java.awt.GridBagConstraints();
			constraintspnBotoes.gridx = 4; constraintspnBotoes.gridy = 8;
			constraintspnBotoes.gridwidth = 2;
			constraintspnBotoes.gridheight = 2;
			constraintspnBotoes.fill = java.awt.GridBagConstraints.BOTH;
			constraintspnBotoes.weightx = 1.0;
			constraintspnBotoes.insets = new java.awt.Insets(12, 6, 12, 12);
			getCSIDialogContentPane().add(getpnBotoes(), constraintspnBotoes);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
// Returns the current values of all fields declared in this class, read by reflection.
public Object[] getFieldsSub()
{
  // Uses getClass(), so on a subclass instance it reads that subclass's declared fields. Static
  // fields are included. The order follows getDeclaredFields, which guarantees none. Any exception
  // returns null for the whole array rather than a partial result.
  Class tipo = getClass();
  Field[] campos = null;
  Object[] o = null;
  try {
    campos = tipo.getDeclaredFields();
    o = new Object[campos.length];
    for ( int i = 0; i < o.length; i++ ) {
      o[i] = campos[i].get(this);
    }
  } catch ( Exception ee) {
        return null;
  }
  return o;
}
/**
 * The texts set in this and the other label getters are placeholders. When the String constructor
 * runs, inicializaInternacionalizacao replaces each with its localized text plus a colon.
 */
private CSILabel getlbCEP() {
	if (ivjlbCEP == null) {
		try {
			ivjlbCEP = new com.fensaro.services.gui.basicComponents.CSILabel();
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
			ivjlbCidade = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCidade.setName("lbCidade");
			ivjlbCidade.setText("Cidade:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCidade;
}
private CSILabel getlbCidade1() {
	if (ivjlbCidade1 == null) 
  {
		try 
    {
			ivjlbCidade1 = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCidade1.setName("lbCidade1");
			ivjlbCidade1.setText("Cidade:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCidade1;
}
private CSILabel getlbDataNascimento() {
	if (ivjlbDataNascimento == null) 
		{
			try 
			{
				ivjlbDataNascimento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataNascimento.setName("lbDataNascimento");
				ivjlbDataNascimento.setText("Data Nascimento:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjlbDataNascimento;
	}

private CSILabel getlbEndereco() {
	if (ivjlbEndereco == null) 
  {
		try 
    {
			ivjlbEndereco = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbEndereco.setName("lbEndereco");
			ivjlbEndereco.setText("Endereço:");
		} 
    catch (java.lang.Throwable ivjExc) 
    {
			handleException(ivjExc);
		}
	}
	return ivjlbEndereco;
}

private CSILabel getlbEndereco1() {
	if (ivjlbEndereco1 == null) {
		try {
			ivjlbEndereco1 = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbEndereco1.setName("lbEndereco1");
			ivjlbEndereco1.setText("Endereço:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbEndereco1;
}
private CSILabel getlbEstadoCivil() {
	if (ivjlbEstadoCivil == null) {
		try {
			ivjlbEstadoCivil = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbEstadoCivil.setName("lbEstadoCivil");
			ivjlbEstadoCivil.setText("Estado Civil:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbEstadoCivil;
}
private CSILabel getlbNome() {
	if (ivjlbNome == null) {
		try {
			ivjlbNome = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbNome.setName("lbNome");
			ivjlbNome.setText("Nome:");
			ivjlbNome.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
			ivjlbNome.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNome;
}
private CSILabel getlbOcupacao() {
	if (ivjlbOcupacao == null) 
		{
		try 
			{
			ivjlbOcupacao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbOcupacao.setName("lbOcupacao");
			ivjlbOcupacao.setText("Ocupação:");
			} 
		catch (java.lang.Throwable ivjExc) 
			{
			handleException(ivjExc);
			}
		}
	return ivjlbOcupacao;
	}

private CSILabel getlbRG() {
	if (ivjlbRG == null) 
		{
			try 
			{
				ivjlbRG = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbRG.setName("lbRG");
				ivjlbRG.setText("RG:");
				ivjlbRG.setVerticalAlignment(javax.swing.SwingConstants.TOP);
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjlbRG;
	}

private CSILabel getlbTelefone() {
	if (ivjlbTelefone == null) 
  {
		try 
    {
			ivjlbTelefone = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbTelefone.setName("lbTelefone");
			ivjlbTelefone.setText("Telefone:");
		} 
    catch (java.lang.Throwable ivjExc) 
    {
			handleException(ivjExc);
		}
	}
	return ivjlbTelefone;
}
private CSILabel getlbUF() {
	if (ivjlbUF == null) 
  {
		try 
    {
			ivjlbUF = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbUF.setName("lbUF");
			ivjlbUF.setText("UF:");
		} 
    catch (java.lang.Throwable ivjExc) 
    {
			handleException(ivjExc);
		}
	}
	return ivjlbUF;
}

private CSILabel getlbUF1() {
	if (ivjlbUF1 == null) 
  {
		try 
    {
			ivjlbUF1 = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbUF1.setName("lbUF1");
			ivjlbUF1.setText("UF:");
		} 
    catch (java.lang.Throwable ivjExc) 
    {
			handleException(ivjExc);
		}
	}
	return ivjlbUF1;
}
/**
 * Delivery panel by row. Row 0: street. Row 1: city. Row 2: CEP and state. Row 3: recipient name.
 * Row 4: reference. initialize() adds the titled border after this panel has been built.
 */
private CSIPanel getpDadosEntrega() {
	if (ivjpDadosEntrega == null) {
		try {
			ivjpDadosEntrega = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpDadosEntrega.setName("pDadosEntrega");
			ivjpDadosEntrega.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintslbEndereco1 = new java.awt.GridBagConstraints();
			constraintslbEndereco1.gridx = 0; constraintslbEndereco1.gridy = 0;
			constraintslbEndereco1.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbEndereco1.insets = new java.awt.Insets(12, 12, 0, 12);
			getpDadosEntrega().add(getlbEndereco1(), constraintslbEndereco1);

			java.awt.GridBagConstraints constraintstxtEndereco1 = new java.awt.GridBagConstraints();
			constraintstxtEndereco1.gridx = 1; constraintstxtEndereco1.gridy = 0;
			constraintstxtEndereco1.gridwidth = 4;
			constraintstxtEndereco1.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtEndereco1.insets = new java.awt.Insets(12, 0, 0, 12);
			getpDadosEntrega().add(gettxtEndereco1(), constraintstxtEndereco1);

			java.awt.GridBagConstraints constraintslbCidade1 = new java.awt.GridBagConstraints();
			constraintslbCidade1.gridx = 0; constraintslbCidade1.gridy = 1;
			constraintslbCidade1.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCidade1.insets = new java.awt.Insets(6, 12, 0, 12);
			getpDadosEntrega().add(getlbCidade1(), constraintslbCidade1);

			java.awt.GridBagConstraints constraintstxtCidade1 = new java.awt.GridBagConstraints();
			constraintstxtCidade1.gridx = 1; constraintstxtCidade1.gridy = 1;
			constraintstxtCidade1.gridwidth = 3;
			constraintstxtCidade1.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCidade1.insets = new java.awt.Insets(6, 0, 0, 12);
			getpDadosEntrega().add(gettxtCidade1(), constraintstxtCidade1);

			java.awt.GridBagConstraints constraintslbNomeRecebedor = new java.awt.GridBagConstraints();
			constraintslbNomeRecebedor.gridx = 0; constraintslbNomeRecebedor.gridy = 3;
			constraintslbNomeRecebedor.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbNomeRecebedor.insets = new java.awt.Insets(6, 12, 0, 12);
			getpDadosEntrega().add(getlbNomeRecebedor(), constraintslbNomeRecebedor);

			java.awt.GridBagConstraints constraintstxtNomeRecebedor = new java.awt.GridBagConstraints();
			constraintstxtNomeRecebedor.gridx = 1; constraintstxtNomeRecebedor.gridy = 3;
			constraintstxtNomeRecebedor.gridwidth = 4;
			constraintstxtNomeRecebedor.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtNomeRecebedor.insets = new java.awt.Insets(6, 0, 0, 12);
			getpDadosEntrega().add(gettxtNomeRecebedor(), constraintstxtNomeRecebedor);

			java.awt.GridBagConstraints constraintslbReferencia = new java.awt.GridBagConstraints();
			constraintslbReferencia.gridx = 0; constraintslbReferencia.gridy = 4;
			constraintslbReferencia.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbReferencia.insets = new java.awt.Insets(6, 12, 12, 12);
			getpDadosEntrega().add(getlbReferencia(), constraintslbReferencia);

			java.awt.GridBagConstraints constraintstxtReferencia = new java.awt.GridBagConstraints();
			constraintstxtReferencia.gridx = 1; constraintstxtReferencia.gridy = 4;
			constraintstxtReferencia.gridwidth = 4;
			constraintstxtReferencia.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtReferencia.insets = new java.awt.Insets(6, 0, 12, 12);
			getpDadosEntrega().add(gettxtReferencia(), constraintstxtReferencia);

			java.awt.GridBagConstraints constraintslbCEP1 = new java.awt.GridBagConstraints();
			constraintslbCEP1.gridx = 0; constraintslbCEP1.gridy = 2;
			constraintslbCEP1.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbCEP1.insets = new java.awt.Insets(6, 12, 0, 12);
			getpDadosEntrega().add(getlbCEP1(), constraintslbCEP1);

			java.awt.GridBagConstraints constraintstxtCEP1 = new java.awt.GridBagConstraints();
			constraintstxtCEP1.gridx = 1; constraintstxtCEP1.gridy = 2;
			constraintstxtCEP1.anchor = java.awt.GridBagConstraints.WEST;
			constraintstxtCEP1.weightx = 1.0;
			constraintstxtCEP1.insets = new java.awt.Insets(6, 0, 0, 12);
			getpDadosEntrega().add(gettxtCEP1(), constraintstxtCEP1);

			java.awt.GridBagConstraints constraintslbUF1 = new java.awt.GridBagConstraints();
			constraintslbUF1.gridx = 2; constraintslbUF1.gridy = 2;
			constraintslbUF1.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbUF1.weightx = 1.0;
			// The 100-pixel left inset separates the state label from the CEP field on the same
			// row.
			constraintslbUF1.insets = new java.awt.Insets(6, 100, 0, 12);
			getpDadosEntrega().add(getlbUF1(), constraintslbUF1);

			java.awt.GridBagConstraints constraintscbUF1 = new java.awt.GridBagConstraints();
			constraintscbUF1.gridx = 3; constraintscbUF1.gridy = 2;
			constraintscbUF1.gridwidth = 2;
			constraintscbUF1.anchor = java.awt.GridBagConstraints.WEST;
			// GridBagLayout shares extra width in proportion to weightx. With 12 here against 1 on
			// the label and the CEP field, this column takes most of any spare width.
			constraintscbUF1.weightx = 12.0;
			constraintscbUF1.insets = new java.awt.Insets(6, 6, 0, 0);
			getpDadosEntrega().add(getcbUF1(), constraintscbUF1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpDadosEntrega;
}
/**
 * Reads the code that setRetorno stored, so it depends on retornoTela existing.
 */
private int getRetorno() {
	return retornoTela.getTipoRetorno();
}

/**
 * Numeric CEP input. btOK_ActionPerformed reads it both as a number through getNumeric and as text
 * through getDado.
 */
private  com.fensaro.services.gui.dataInput.CSINumeric gettxtCEP() {
	if (ivjtxtCEP == null) {
		try {
			ivjtxtCEP = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtCEP.setName("txtCEP");
			ivjtxtCEP.setTamanho(8);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCEP;
}

private com.fensaro.services.gui.dataInput.CSINumeric gettxtCEP1() {
	if (ivjtxtCEP1 == null) 
	{
		try 
		{
			ivjtxtCEP1 = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjtxtCEP1.setName("txtCEP1");
			ivjtxtCEP1.setTamanho(8);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
  return ivjtxtCEP1;
}

private CSIText gettxtCidade() {
	if (ivjtxtCidade == null) 
	{
		try 
		{
			ivjtxtCidade = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCidade.setName("txtCidade");
			ivjtxtCidade.setPreferredSize(new java.awt.Dimension(150, 19));
			ivjtxtCidade.setTamanho(40);
			ivjtxtCidade.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtCidade.setMinimumSize(new java.awt.Dimension(150, 19));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjtxtCidade;
}
private CSIText gettxtCidade1() {
	if (ivjtxtCidade1 == null) 
  {
		try 
    {
			ivjtxtCidade1 = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCidade1.setName("txtCidade1");
			ivjtxtCidade1.setPreferredSize(new java.awt.Dimension(150, 19));
			ivjtxtCidade1.setTamanho(40);
			ivjtxtCidade1.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtCidade1.setMinimumSize(new java.awt.Dimension(150, 19));
		} 
    catch (java.lang.Throwable ivjExc) 
    {
			handleException(ivjExc);
		}
	}
	return ivjtxtCidade1;
}
private  CSIText gettxtEndereco() {
	if (ivjtxtEndereco == null) {
		try {
			ivjtxtEndereco = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtEndereco.setName("txtEndereco");
			ivjtxtEndereco.setTamanho(60);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtEndereco;
}
private CSIText gettxtEndereco1() {
	if (ivjtxtEndereco1 == null) {
		try {
			ivjtxtEndereco1 = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtEndereco1.setName("txtEndereco1");
			ivjtxtEndereco1.setTamanho(60);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtEndereco1;
}
private CSIText gettxtNome() {
	if (ivjtxtNome == null) {
		try {
			ivjtxtNome = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtNome.setName("txtNome");
			ivjtxtNome.setTamanho(40);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNome;
}
private CSIText gettxtOcupacao() {
  if (ivjtxtOcupacao == null)
    {
      try {
        ivjtxtOcupacao = new com.fensaro.services.gui.dataInput.CSIText();
        ivjtxtOcupacao.setName("txtOcupacao");
        ivjtxtOcupacao.setPreferredSize(new java.awt.Dimension(150, 19));
        ivjtxtOcupacao.setTamanho(30);
        ivjtxtOcupacao.setMaximumSize(new java.awt.Dimension(150, 19));
        ivjtxtOcupacao.setMinimumSize(new java.awt.Dimension(150, 19));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
          return ivjtxtOcupacao;
  }    

private CSIText gettxtRG() {
	if (ivjtxtRG == null) {
		try {
			ivjtxtRG = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtRG.setName("txtRG");
			ivjtxtRG.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtRG;
}
private CSIText gettxtTelefone() {
  if (ivjtxtTelefone == null)
    {
      try {
        ivjtxtTelefone = new com.fensaro.services.gui.dataInput.CSIText();
        ivjtxtTelefone.setName("txtTelefone");
        ivjtxtTelefone.setPreferredSize(new java.awt.Dimension(150, 19));
        ivjtxtTelefone.setTamanho(20);
        ivjtxtTelefone.setMaximumSize(new java.awt.Dimension(150, 19));
        ivjtxtTelefone.setMinimumSize(new java.awt.Dimension(150, 19));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
          return ivjtxtTelefone;
  }    
/**
 * Empty body. Every getter and both connEtoC methods route Throwables here, so nothing is
 * reported. A getter whose construction failed returns whatever its field holds, possibly null.
 */
private void handleException(Throwable exception) {
}

/**
 * Fills both state combos from the pt-BR TiposUF constants and the marital-status combo from
 * TiposEstadoCivil, then preselects uf in both state combos.
 */
public void inicializaCombos(String uf) {
  Locale local = new Locale ("pt","br");
  Constante[] colecao = TiposUF.getConstantes(local);
  // The array is copied into a Vector and read back through an Enumeration. chaves and descricoes
  // therefore keep the constants' order, index for index.
  Vector colecaoVetor = new Vector();
  for( int c = 0; c < colecao.length; c++ ) {
    colecaoVetor.addElement( colecao[c] );
  }
  Enumeration elementos = colecaoVetor.elements();
  int tamanho = colecaoVetor.size();
  String[] chaves = new String[tamanho];
  String[] descricoes = new String[tamanho];
  int i = 0;
  int j = 0;
  int ufIndex = -1;
  String[] codigos;
  Constante constante;
  while( elementos.hasMoreElements() ) {
    constante = (Constante)elementos.nextElement();
    chaves[i] = constante.getCodigo();
    descricoes[i] = constante.getDescricao();
    i++;
  }
  try {
    // Both state combos receive identical arrays. An ExcecaoListasInconsistentes is only printed
    // and does not stop the rest of the setup.
    getcbUF().atualizaListaOrdenado( descricoes, chaves );
    getcbUF1().atualizaListaOrdenado(descricoes,chaves);
  } catch ( com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes ee ) {
     ee.printStackTrace();
  }
  // The index for uf is searched in the combo's own code list, not in chaves, so it matches
  // whatever order atualizaListaOrdenado gave the entries.
  codigos = getcbUF().getCodigosAssociados();
  // The loop has no break, so with duplicate codes the last match wins. For example, combo codes
  // ["AL", "PE", "SP"] with uf "PE" give ufIndex 1. A uf that matches nothing leaves ufIndex at -1
  // and no state is preselected.
  for( j=0; j<codigos.length; j++ ) {     
    if( codigos[j].equals(uf) )
      ufIndex = j;
  }
  CSIDebug.println("TelaCadastroCliente :; inicializaCombos -> UF = "+uf);
  CSIDebug.println("TelaCadastroCliente :; inicializaCombos -> Indice = "+ufIndex);
  if( ufIndex >= 0 ) {
    // The same index is valid for cbUF1 because both combos were loaded from the same arrays by
    // the same method.
    getcbUF().setSelectedIndex(ufIndex);
    getcbUF1().setSelectedIndex(ufIndex);
  }
  // These are the constants' descriptions and codes. The local msg array shadows the
  // message-manager field only inside this method.
  Constante[] constantes = TiposEstadoCivil.getConstantes();
  int tam = constantes.length; 
  String[] cod = new String[tam];
  String[] msg = new String[tam];
  for (i=0; i< tam; i++ ) {
    cod[i] = constantes[i].getCodigo();
    msg[i] = constantes[i].getDescricao();
  }
  try {
    // The unsorted atualizaLista keeps the TiposEstadoCivil order. An inconsistency exception is
    // ignored.
    getcbEstadoCivil().atualizaLista(msg,cod);
  } catch ( com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes eee ) {
  }
  // When at least two entries exist, code "C" is made the active choice. If the combo rejects it,
  // handleException ignores the error.
  if ( tam >=2 ) {
    try {
      getcbEstadoCivil().setCodigoAtivo("C");
      } catch ( ExcecaoDadoInvalido ee ) {
        handleException(ee);
    }
  }
}

/**
 * Setting the dialog modal is what makes play() wait for the user. The image base for
 * CSIMessageManager is set through a static call from the URL_IMAGES parameter, so the setting is
 * class-wide, not limited to this dialog.
 */
public void inicializaControlesGraficos()
{
  CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> INICIO em com\\fensaro");
  setModal( true );
  CSIMessageManager.setUrlBase( ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao() );
  CSIDebug.println("TelaCadastroCliente :: inicializaControlesGraficos -> FIM");  
}

/**
 * Each label gets the MensagensPDV text for its key plus ":". The delivery labels reuse the
 * customer address keys. Only the OK button's caption is localized; Cancela keeps its fixed text.
 */
public void inicializaInternacionalizacao()
{
  CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> INICIO");
  setTitle(MensagensPDV.getConstante(CADASTRO_CLIENTE_TIT_JANELA).getDescricao());
  getlbCPF().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_CPF).getDescricao()+":");
  getlbRG().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_D_ENT_LBL_RG).getDescricao()+":");
  getlbNome().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_NOME).getDescricao()+":");
  getlbEndereco().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_ENDERECO).getDescricao()+":");
  getlbCidade().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_CIDADE).getDescricao()+":");
  getlbUF().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_UF).getDescricao()+":");
  getlbCEP().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_CEP).getDescricao() + ":");
  getlbTelefone().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_D_ENT_FONE).getDescricao()+":");
  getlbDataNascimento().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_D_ENT_DATA_N).getDescricao()+":");
  getlbOcupacao().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_D_ENT_OCUPACAO).getDescricao()+":");
  getlbEstadoCivil().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_D_ENT_EST_CIV).getDescricao()+":");
  getlbEndereco1().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_ENDERECO).getDescricao()+":");
  getlbCidade1().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_CIDADE).getDescricao()+":");
  getlbUF1().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_UF).getDescricao()+":");
  getlbCEP1().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_CEP).getDescricao() + ":");
  getlbNomeRecebedor().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_D_ENT_RECEBEDOR).getDescricao()+":");
  getlbReferencia().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_D_ENT_REFERENCIA).getDescricao()+":");
  getbtOK().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_BT_OK).getDescricao());
  CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> FIM");
}
/**
 * One shared handler instance serves both buttons. The method is declared to throw so that
 * initialize's catch block covers it.
 */
private void initConnections() throws java.lang.Exception
{
	getbtOK().addActionListener(ivjEventHandler);
	getbtCancela().addActionListener(ivjEventHandler);
}

/**
 * DO_NOTHING_ON_CLOSE makes the window's close box inert, so the dialog ends only through OK or
 * Cancela, each of which calls dispose. The size is fixed at 731x451 and cannot be resized.
 */
private void  initialize()
{
  try 
  {
    setName("TelaCadastroClienteDadosEntrega");
    setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
    setSize(731, 451);
    setResizable(false);
    setContentPane( getCSIDialogContentPane() );
    initConnections();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
  // The border is set after the try because getCSIDialogContentPane is what creates
  // ivjpDadosEntrega. This line reads the field directly rather than through its getter.
  javax.swing.border.TitledBorder titled =
     new javax.swing.border.TitledBorder(MensagensPDV.getConstante(CADASTRO_CLIENTE_D_ENT_TIT_DADOS_ENT).getDescricao());
  ivjpDadosEntrega.setBorder( titled );
}
/**
 * Order: modality and labels first, then the combos, then the result object, then the layout.
 * Because the getters are lazy, the widgets configured here are the same instances initialize()
 * later places into the layout. retornoTela exists before the dialog can be shown, since showing
 * happens only in play().
 */
private void initialize( String uf ) {
  inicializaControlesGraficos();
  inicializaInternacionalizacao();
  inicializaCombos( uf );
  retornoTela = new RetornoTelaCadClienteEntrega();
  initialize();
}
/**
 * Manual test. Opens the dialog with state code "PE", blocks in play() until the dialog closes,
 * prints the result's toString, and exits with status 1 in every case.
 */
public static void main(String[] args)
{
  try
   {
    CSIDebug.println("##################################################");
    CSIDebug.println("Inicio do Teste ...");
    TelaCadastroClienteEntrega tela = new TelaCadastroClienteEntrega( "PE" );

    CSIDebug.println("----> Criei Tela ...");
    RetornoTelaCadClienteEntrega retorno = tela.play();
    CSIDebug.println("### RETORNO ###");
    CSIDebug.println(retorno.toString());
    CSIDebug.println("##################################################");

  }
  catch (Throwable exception)
  {
    exception.printStackTrace(System.out);
  }
  System.exit(1);
}

/**
 * Writes only the tipoRetorno of retornoTela, which must already exist. Only initialize(String)
 * creates it.
 */
private void setRetorno(int newRetorno) {
	retornoTela.setTipoRetorno( newRetorno );
	return ;
}
	private CSIButton ivjbtCancela = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcbEstadoCivil = null;
	/**
	 * Instance field initializers run after super() but before the constructor body. This handler
	 * therefore exists by the time initialize() calls initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSILabel ivjlbCEP1 = null;
	private CSILabel ivjlbCPF = null;
	private CSILabel ivjlbNomeRecebedor = null;
	private CSILabel ivjlbReferencia = null;
	private CSIPanel ivjpnBotoes = null;
	private java.awt.FlowLayout ivjpnBotoesFlowLayout = null;
	/**
	 * Document input. btOK_ActionPerformed and txtCPF_FocusLost test its getCodigo result against
	 * CPF and CGC.
	 */
	private CSICgcCpfPDV ivjtxtCPF = null;
	private CSIDate ivjtxtDataNascimento = null;
	private CSIText ivjtxtNomeRecebedor = null;
	private CSIText ivjtxtReferencia = null;
/**
 * uf is the state code to preselect in both state combos. If no combo code equals it, none is
 * selected.
 */
public TelaCadastroClienteEntrega(String uf) {
	super();
	initialize( uf );
}
/**
 * Same wrapper as connEtoC1, for Cancela. Any Throwable goes to the empty handleException.
 */
private void connEtoC2(ActionEvent event)
{
	try {
			btCancela_ActionPerformed(event);
		} 
		catch(Throwable ivjExc) {
			handleException(ivjExc);
		}
}
private com.fensaro.services.gui.dataInput.CSIButton getbtCancela() {
	if (ivjbtCancela == null) {
		try {
			ivjbtCancela = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjbtCancela.setText("Cancela");
			ivjbtCancela.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjbtCancela.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancela;
}
private com.fensaro.services.gui.dataInput.CSICombo getcbEstadoCivil() {
	if (ivjcbEstadoCivil == null) {
		try {
			ivjcbEstadoCivil = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcbEstadoCivil.setName("cbEstadoCivil");
			ivjcbEstadoCivil.setTamanho(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcbEstadoCivil;
}
private CSILabel getlbCEP1() {
	if (ivjlbCEP1 == null) {
		try {
			ivjlbCEP1 = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCEP1.setName("lbCEP1");
			ivjlbCEP1.setText("CEP:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCEP1;
}
private CSILabel getlbCPF() {
	if (ivjlbCPF == null) {
		try {
			ivjlbCPF = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbCPF.setName("lbCPF");
			ivjlbCPF.setPreferredSize(new java.awt.Dimension(60, 14));
			ivjlbCPF.setText("CPF/CGC:");
			ivjlbCPF.setMinimumSize(new java.awt.Dimension(60, 14));
			ivjlbCPF.setMaximumSize(new java.awt.Dimension(60, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbCPF;
}
private CSILabel getlbNomeRecebedor() {
	if (ivjlbNomeRecebedor == null) {
		try {
			ivjlbNomeRecebedor = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbNomeRecebedor.setName("lbNomeRecebedor");
			ivjlbNomeRecebedor.setText("Nome Recebedor:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNomeRecebedor;
}
private CSILabel getlbReferencia() {
	if (ivjlbReferencia == null) {
		try {
			ivjlbReferencia = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbReferencia.setName("lbReferencia");
			ivjlbReferencia.setText("Referência:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbReferencia;
}
/**
 * Created on the first error message and cached for all later ones.
 */
public CSIMessageManager getMsg() {
	if( msg == null ) 
		msg = new CSIMessageManager();
	return msg;
}
/**
 * add passes each button's name as the constraint, which FlowLayout ignores. The order of the add
 * calls puts OK to the left of Cancela.
 */
private CSIPanel getpnBotoes() {
	if (ivjpnBotoes == null) {
		try {
			ivjpnBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpnBotoes.setName("pnBotoes");
			ivjpnBotoes.setAlignmentX(0.5F);
			ivjpnBotoes.setLayout(getpnBotoesFlowLayout());
			getpnBotoes().add(getbtOK(), getbtOK().getName());
			getpnBotoes().add(getbtCancela(), getbtCancela().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpnBotoes;
}
/**
 * Builds a fresh right-aligned layout with a 6-pixel horizontal gap on every call. getpnBotoes
 * calls it once, while building the panel.
 */
private java.awt.FlowLayout getpnBotoesFlowLayout() {
	java.awt.FlowLayout ivjpnBotoesFlowLayout = null;
	try {
		ivjpnBotoesFlowLayout = new java.awt.FlowLayout();
		ivjpnBotoesFlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
		ivjpnBotoesFlowLayout.setHgap(6);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjpnBotoesFlowLayout;
}

private  CSICgcCpfPDV gettxtCPF() {
	if (ivjtxtCPF == null) {
		try {
			ivjtxtCPF = new CSICgcCpfPDV();
			ivjtxtCPF.setName("txtCPF");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCPF;
}
/**
 * CSIDate is cast to Component to set its name here. Elsewhere it is cast to JComponent for focus
 * and visibility.
 */
private CSIDate gettxtDataNascimento() {
	if (ivjtxtDataNascimento == null) {
		try {
			ivjtxtDataNascimento = new com.fensaro.services.gui.dataInput.CSIDate();
			((Component) ivjtxtDataNascimento).setName("txtDataNascimento");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDataNascimento;
}
private CSIText gettxtNomeRecebedor() {
	if (ivjtxtNomeRecebedor == null) {
		try {
			ivjtxtNomeRecebedor = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtNomeRecebedor.setName("txtNomeRecebedor");
			ivjtxtNomeRecebedor.setPreferredSize(new java.awt.Dimension(150, 19));
			ivjtxtNomeRecebedor.setTamanho(60);
			ivjtxtNomeRecebedor.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtNomeRecebedor.setMinimumSize(new java.awt.Dimension(150, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNomeRecebedor;
}
private CSIText gettxtReferencia() {
	if (ivjtxtReferencia == null) {
		try {
			ivjtxtReferencia = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtReferencia.setName("txtReferencia");
			ivjtxtReferencia.setPreferredSize(new java.awt.Dimension(150, 19));
			ivjtxtReferencia.setTamanho(60);
			ivjtxtReferencia.setMaximumSize(new java.awt.Dimension(150, 19));
			ivjtxtReferencia.setMinimumSize(new java.awt.Dimension(150, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtReferencia;
}
/**
 * The dialog was made modal in inicializaControlesGraficos, so show() blocks until OK or Cancela
 * disposes it. The returned object then carries tipoRetorno and every value stored so far.
 */
public RetornoTelaCadClienteEntrega play()
{
  this.show();
  return retornoTela;
}
// A company document (CGC) hides the fields that only apply to individuals.
public void txtCPF_FocusLost(java.util.EventObject newEvent) {
	// Only a CGC changes anything here. Any other code leaves visibility as it is.
	if (  gettxtCPF().getCodigo()  instanceof CGC ){
		gettxtOcupacao().setVisible( false );
		getlbOcupacao().setVisible( false );
		((JComponent) gettxtDataNascimento()).setVisible( false );
		getlbDataNascimento().setVisible( false );
		getcbEstadoCivil().setVisible( false );
		getlbEstadoCivil().setVisible( false );
 	}
}
}
