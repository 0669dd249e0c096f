/*
 * Shows a Swing form where a sales assistant enters the card data for a magnetic credit or debit
 * TEF payment, and hands that data on once it is confirmed. The entry object
 * (EntradaTelaDadosCartao) supplies the data that fills the controls in
 * inicializaControlesGraficos: the current payment form and value, the installment plan, the
 * current month and year, the card administrators and an optional earlier receipt. Buttons, radio
 * buttons and combos report to one inner handler, which calls connEto* wrappers; these run the
 * handlers and send any Throwable to handleException. OK or its shortcut key asks for
 * confirmation, validates the fields, passes everything to
 * SaidaTelaDadosCartao.atualizaDadosCartao and then notifies "EV_PROC". Cancel asks for
 * confirmation and notifies "EV_CANC_PROC". The card type and the forma field must be set by
 * inicializaControlesGraficos before OK is handled, because atualizarSaida reads both.
 */
package com.fensaro.components.av.gui.telaDadosCartao;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.components.av.gui.telaFormasPagamento.TelaFormaPagamento;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.info.administradoras.AdministradoraCartoes;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormaTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.dataInput.RadioButtonGroupEvent;
import com.fensaro.services.gui.dataInput.RadioButtonGroupListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.ibm.mask.imask.IMask;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Implements PerifericoEntradaDadosListener so that an input device can report events to this
 * screen through eventoOcorrido, cartaoPassado and cartaoComErroPassado.
 */
public  class TelaDadosCartao
	extends CSIGuiAssistenteVendas 
	implements PerifericoEntradaDadosListener {
	private CSIButton ivjBtnCancelar = null;
	private CSIButton ivjBtnLerCartao = null;
	private CSIButton ivjBtnOk = null;
	private CSIFrame ivjDadosCartaoFrame = null;
	private CSILabel ivjLabelCartao = null;
	private CSILabel ivjLabelNumero = null;
	private CSILabel ivjLabelTipo = null;
	private CSILabel ivjLabelValidade = null;
	private CSILabel ivjLabelValor = null;
	private JPanel ivjPanelFrame = null;
	private CSIPanel ivjPnBotoes = null;
	private CSIPanel ivjPnPrincipal = null;
	private CSICombo ivjCbCartao = null;
	private CSIPanel ivjPnJustToFill3 = null;
	/**
	 * Typed as CSIGenericBean but cast to IMask wherever its mask is set or its text is read, so
	 * the bean must also implement IMask.
	 */
	private CSIGenericBean ivjTfNumero = null;
	/**
	 * Read-only money field whose value comes from the entry object at the end of
	 * inicializaControlesGraficos; atualizarSaida reads it back as the amount to charge.
	 */
	private CSIMoney ivjTfValor = null;
	/**
	 * Created eagerly, unlike the ivj* widgets; inicializaInternacionalizacao adds both radio
	 * buttons to it so that selecting one clears the other.
	 */
	private ButtonGroup tipoGroup = new ButtonGroup();

	
	
	private String formaID = null;
	/**
	 * Parent payment screen, set only through the package-private setPai and returned by getPai;
	 * no other method here reads it.
	 */
	private TelaFormaPagamento pai = null;
	
	
	/**
	 * Every key below is a lookup code resolved at run time through getConstantes().busca, not
	 * display text; the public ones can also be used by other classes.
	 */
	private static final String DADO_CARTAO_TIT_JANELA = "DADO_CARTAO_TIT_JANELA";
	private static final String DADO_CARTAO_LA_TIPO = "DADO_CARTAO_LA_TIPO";
	private static final String DADO_CARTAO_LA_CREDITO = "DADO_CARTAO_LA_CREDITO";
	private static final String DADO_CARTAO_LA_DEBITO = "DADO_CARTAO_LA_DEBITO";
	private static final String DADO_CARTAO_LA_CARTAO = "DADO_CARTAO_LA_CARTAO";
	private static final String DADO_CARTAO_LA_VALIDADE = "DADO_CARTAO_LA_VALIDADE";
	private static final String DADO_CARTAO_LA_NUMERO = "DADO_CARTAO_LA_NUMERO";
	private static final String DADO_CARTAO_LA_VALOR = "DADO_CARTAO_LA_VALOR";
	private static final String DADO_CARTAO_BO_LER_CARTAO = "DADO_CARTAO_BO_LER_CARTAO";
	private static final String DADO_CARTAO_TT_OK = "DADO_CARTAO_TT_OK";
	private static final String DADO_CARTAO_TT_CANC = "DADO_CARTAO_TT_CANC";
	private static final String DADO_CARTAO_TT_LER = "DADO_CARTAO_TT_LER";
	private static final String DADO_CARTAO_TC_EV_OK = "DADO_CARTAO_TC_EV_OK";
	private static final String DADO_CARTAO_TC_EV_CANC = "DADO_CARTAO_TC_EV_CANC";
	private static final String DADO_CARTAO_TC_EV_LER = "DADO_CARTAO_TC_EV_LER";
	public static final String DADO_CARTAO_MSG_ERR_CARTAO = "DADO_CARTAO_MSG_ERR_CARTAO";
	public static final String DADO_CARTAO_TIT_MSG_ERR = "DADO_CARTAO_TIT_MSG_ERR";

	private static final String DADO_CARTAO_MSG_ERR_CLIENTE_INVALIDO = "DADO_CARTAO_MSG_ERR_CLIENTE_INVALIDO";
	private static final String DADO_CARTAO_MSG_ERR_NUMERO_INVALIDO = "DADO_CARTAO_MSG_ERR_NUMERO_INVALIDO";
	private static final String DADO_CARTAO_MSG_ERR_VALOR_INVALIDO = "DADO_CARTAO_MSG_ERR_VALOR_INVALIDO";
	private static final String DADO_CARTAO_MSG_ERR_PARCELAS_INVALIDO = "DADO_CARTAO_MSG_ERR_PARCELAS_INVALIDO";

	public static final String DADO_CARTAO_MSG_ERR_DADO_INVALIDO = "DADO_CARTAO_MSG_ERR_DADO_INVALIDO";
	public static final String DADO_CARTAO_MSG_ERR_PROCESSAMENTO = "DADO_CARTAO_MSG_ERR_PROCESSAMENTO";
	private static final String DADO_CARTAO_MSG_CONFIRMA_DADOS = "DADO_CARTAO_MSG_CONFIRMA_DADOS";
	private static final String DADO_CHEQUE_MSG_CONFIRMA_SAIDA = "DADO_CHEQUE_MSG_CONFIRMA_SAIDA";
	public static final String DADO_CARTAO_ADV_ADM_INEXISTENTE = "DADO_CARTAO_ADV_ADM_INEXISTENTE";

	public static final String DADO_CARTAO_MSG_ERR_BD_BANCO = "DADO_CHEQUE_MSG_ERR_BD_BANCO";
	public static final String DADO_CARTAO_MSG_ERR_LEITOR = "DADO_CARTAO_MSG_ERR_LEITOR ";
	public static final String DADO_CARTAO_MSG_ERR_LEITOR_INIC = "DADO_CARTAO_MSG_ERR_LEITOR_INIC ";
	/**
	 * Holds the same key as DADO_CARTAO_TT_LER, so clickLer asks its confirmation with the text of
	 * the read-card tooltip.
	 */
	private static final String msgConfirmaLer = "DADO_CARTAO_TT_LER";
	
	private CSIRadioButton ivjRbCredito = null;
	private CSIRadioButton ivjRbDebito = null;
	/**
	 * A field initializer runs before the constructor body, so this handler exists by the time
	 * initialize registers it on every control.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSILabel ivjClienteLabel = null;
	private CSITextField ivjClienteTextField = null;
	private CSILabel ivjNumParcLabel = null;
	private CSINumeric ivjnumParcTextField = null;
	/**
	 * Injected through setLeitor; cartaoComErroPassado disables it only when it is non-null.
	 */
	private LeitorCartao leitor;
	/**
	 * Filled from the entry object by inicializaAdministradoras; the card combo lists their names
	 * in array order, and buscaPorCodigo and buscaPorNomeAdministradora search this same array.
	 */
	public AdministradoraCartoes[] administradoras;
	/**
	 * Built lazily by getButtonGroup1; the radio buttons join it only when their
	 * radioButtonGroupEncontrado event arrives through connEtoM1 or connEtoM2.
	 */
	private javax.swing.ButtonGroup ivjButtonGroup1 = null;
	
	// forma de pagamento TEF atual, repassada na atualizacao da saida
	private FormaTEF forma = null;
	
	/**
	 * Two empty panels placed in the same grid cell next to the card number field, with weights of
	 * 1.0 so that they take up spare space.
	 */
	private CSIPanel ivjCSIPanel = null;
	private CSIPanel ivjCSIPanel1 = null;
	/**
	 * Expiry year as four-digit strings; its action events rebuild the month combo so past months
	 * of the current year cannot be picked.
	 */
	private CSICombo ivjAnoCombo = null;
	private CSICombo ivjMesCombo = null;
	
	/**
	 * Single listener shared by all controls: each method compares the event source with the
	 * lazily built widgets and calls the matching connEto* wrapper.
	 */
	class IvjEventHandler
		implements
			ActionListener,
			FocusListener,
			ItemListener,
			RadioButtonGroupListener {
		/**
		 * The checks are separate ifs rather than an else-if chain, but one source can match at
		 * most one widget, so each event runs a single handler.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaDadosCartao.this.getBtnCancelar())
				connEtoC5(e);
			if (e.getSource() == TelaDadosCartao.this.getBtnOk())
				connEtoC3(e);
			if (e.getSource() == TelaDadosCartao.this.getBtnLerCartao())
				connEtoC4(e);
			if (e.getSource() == TelaDadosCartao.this.getRbDebito())
				connEtoC6();
			if (e.getSource() == TelaDadosCartao.this.getRbCredito())
				connEtoC7();
			// A change of year sends control through connEtoC8 to anoCombo_ActionEvents, which
			// rebuilds the month list for that year.
			if (e.getSource() == TelaDadosCartao.this.getAnoCombo())
				connEtoC8();
		};
		public void focusGained(FocusEvent e) {
		};
		public void focusLost(FocusEvent e) {
		};
		/**
		 * Only the card combo is registered as an item listener, in initConnections.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (e.getSource() == TelaDadosCartao.this.getCbCartao())
				connEtoC1(e);
		};
		/**
		 * Adds the radio button that raised the event to ButtonGroup1, so the Swing group is
		 * joined only when the CSIRadioButton raises this event.
		 */
		public void radioButtonGroupEncontrado(
			RadioButtonGroupEvent e) {
			if (e.getSource() == TelaDadosCartao.this.getRbCredito()) {
				connEtoM1();
			}
			if (e.getSource() == TelaDadosCartao.this.getRbDebito()) {
				connEtoM2();
			}
		};
	};
	

	
	/**
	 * Registers listeners only; the frame and its widgets are built later, on the first call to
	 * getDadosCartaoFrame or to one of the widget getters.
	 */
	public TelaDadosCartao() {
		super();
		initialize();
	}
	
	

	/**
	 * The superclass receives the entry and output interfaces before anything else. Listeners are
	 * wired next, and getDadosCartaoFrame then builds the whole widget tree at once through the
	 * lazy getters.
	 */
	public TelaDadosCartao(InterfaceEntradaDadosTela intEntrada,InterfaceSaidaDadosTela intSaida) throws ExcecaoDadoInvalido{
		super(intEntrada,intSaida);
		initialize();
		getDadosCartaoFrame();
	}

	/**
	 * Reached through connEtoC8 whenever the year combo fires an action event.
	 */
	public void anoCombo_ActionEvents() {

		// When the combo has no selection, for example while it is empty, nothing is rebuilt;
		// otherwise the item (such as "2031") is parsed as an int, and a non-numeric item would
		// raise NumberFormatException, which connEtoC8 catches.
		if (((CSICombo) getAnoCombo()).getSelectedItem() != null) {
			this.atualizaMes(Integer.parseInt(((CSICombo) getAnoCombo()).getSelectedItem().toString()));
		}
		
		return;
	}
	
	
	
	/**
	 * Rebuilds the month combo for the given year while keeping the chosen month where possible. A
	 * later year lists "01" to "12"; the current year lists only the current month through "12".
	 * For example, with the current month 5 and "08" selected, the new list is "05".."12" and "08"
	 * is selected again; if "03" was selected, it is no longer listed and is not restored.
	 */
	public void atualizaMes(int ano) {
		
		// The selection has to be saved before removeAllItems clears it, because it is compared
		// against each new item.
		String mes = "";
		
		if(((CSICombo) getMesCombo()).getSelectedItem() != null){
			mes = ((CSICombo) getMesCombo()).getSelectedItem().toString();
		}
		
		((CSICombo) getMesCombo()).removeAllItems();
		
		// getAnoAtual and getMesAtual on the entry object define "today", so only months from the
		// current month onward can be chosen in the current year.
		if (((EntradaTelaDadosCartao) this.getEntradaDados()).getAnoAtual() != ano) {
			
			for (int i = 1; i < 13; i++) {
				// Months below 10 get a leading zero (3 becomes "03") so the text matches the
				// two-digit months used for the expiry string and for the saved selection.
				if (i < 10) {
					String mesItem = new StringBuffer("0").append(String.valueOf(i)).toString();
					((CSICombo) getMesCombo()).addItem(mesItem);			
					if(mesItem.equalsIgnoreCase(mes)){
						((CSICombo) getMesCombo()).setSelectedItem(mesItem);
					}
				} else {
					String mesItem = String.valueOf(i);
					((CSICombo) getMesCombo()).addItem(mesItem);			
					if(mesItem.equalsIgnoreCase(mes)){
						((CSICombo) getMesCombo()).setSelectedItem(mesItem);
					}
				}
			}
			
		} else {
            
			for (int i = ((EntradaTelaDadosCartao) this.getEntradaDados()).getMesAtual(); i < 13; i++) {
				if (i < 10) {
					String mesItem = new StringBuffer("0").append(String.valueOf(i)).toString();
					((CSICombo) getMesCombo()).addItem(mesItem);			
					if(mesItem.equalsIgnoreCase(mes)){
						((CSICombo) getMesCombo()).setSelectedItem(mesItem);
					}
				} else {
					String mesItem = String.valueOf(i);
					((CSICombo) getMesCombo()).addItem(mesItem);			
					if(mesItem.equalsIgnoreCase(mes)){
						((CSICombo) getMesCombo()).setSelectedItem(mesItem);
					}
				}
			}
			
    	}

	}
	
	
	/**
	 * Valida os dados da tela e repassa os dados do cartao para a saida.
	 */
	private boolean atualizarSaida() {

		// Stays at 1 unless the entry object reports an installment plan.
		int parcelas = 1;
		
		// validaDadosTela has already shown an error and moved focus when it returns false, so
		// this method just returns false in that case.
		if(this.validaDadosTela()){
			
			boolean credito;
			
			// Card type 0 means credit; inicializaControlesGraficos sets 0 for a credit magnetic
			// form and 1 otherwise.
			if(this.getEntradaDados().getTipoCartao() == 0) {
				credito = true;
			}else{
				credito = false;
			}
			
			
		
			if(((EntradaTelaDadosCartao) this.getEntradaDados()).verificaPlanoPrazo()) {
				// The installment field was filled from the entry object and disabled in
				// inicializaControlesGraficos, so this normally reads that value; validaDadosTela
				// has already rejected null or zero here.
				parcelas = ((CSINumeric) this.getnumParcTextField()).getNumeric().intValue();
			}

			// Builds the expiry as YYMM: for year "2031" and month "07", substring(2) gives "31"
			// and the result is "3107". Both combos must have a selection, or the cast or
			// substring call on null throws.
			String vencimento = ((String) ((CSICombo) this.getAnoCombo()).getSelectedItem()).substring(2) + ((String) ((CSICombo) this.getMesCombo()).getSelectedItem());
			
			CSIDebug.println("TelaDadosCartao:validade" + vencimento);			
			
			CSIBigDecimal valor =  ((CSIMoney) this.getTfValor()).getDado().getValor();
			
			// getData returns the masked field's content, which validaDadosTela has already
			// checked to be at least 16 characters after trimming.
			String numeroCartao = ((IMask) this.getTfNumero()).getData();
			try {
				
				
				CSIDebug.println("TelaDadosCartao:atualizaSaida->antes de atualizar a saida");
				CSIDebug.println("TelaDadosCartao:atualizaSaida->pagar forma");
				// This is the form stored in inicializaControlesGraficos from the current payment
				// form; it is passed along with the card data.
				FormaTEF fR = this.getForma();
				CSIDebug.println("TelaDadosCartao:atualizaSaida->pagar forma:OK");
			
				CSIDebug.println("TelaDadosCartao:atualizaSaida->atualizar");
				// The card is sent by its administrator name as shown in the combo, not by code;
				// buscaPorNomeAdministradora can map the name to a code.
				this.getSaidaDados().atualizaDadosCartao(
							credito,
							(String) this.getCbCartao().getSelectedItem(),
							this.getClienteTextField().getText(),
							vencimento,
							numeroCartao,
							valor,
							parcelas,
							fR);
				
				CSIDebug.println("TelaDadosCartao:atualizaSaida->atualizar:OK");
			
			} catch (ExcecaoTelaGenerica etg) {
				// A failure in the output is reported through trataExcecao, but execution still
				// reaches return true, so clickOk still notifies "EV_PROC".
				trataExcecao(etg, 2);
			}
			return true;
		}
		return false;
		
	}

	/**
	 * The three button handlers are also called directly from trataTeclas when the matching
	 * shortcut key is pressed.
	 */
	public void btnCancelar_ActionEvents() {
	
		clickCancelar();
		
	}

	public void btnLerCartao_ActionEvents() {

		clickLer();
	
	}

	public void btnOk_ActionEvents() {

		clickOk();
	
	}

	/**
	 * Linear search over administradoras that compares codes without regard to case and stops at
	 * the first match through the achou flag. It returns that administrator's name, or null when
	 * the array is null or nothing matches.
	 */
	public String buscaPorCodigo(String codigo) {
		
		String nomeAdministradora = null;
		
		if (administradoras != null) {	
			
			boolean achou = false;
			
			for (int i = 0; i < administradoras.length && !achou; i++) {
				if (administradoras[i].getCodigo().equalsIgnoreCase(codigo)) {
					nomeAdministradora = administradoras[i].getNome();
					achou = true;
				}
			}
		}

		return nomeAdministradora;
	}

	/**
	 * Inverse of buscaPorCodigo: compares names without regard to case and returns the code of the
	 * first match, or null when the array is null or no name matches.
	 */
	public String buscaPorNomeAdministradora(String nome) {
		
		String codigo = null;
		
		if (administradoras != null) {	
			
			boolean achou = false;		
			
			for (int i = 0; i < administradoras.length && !achou; i++) {
				if (administradoras[i].getNome().equalsIgnoreCase(nome)) {
					codigo = administradoras[i].getCodigo();
					achou = true;
				}
			}
		}
		
		return codigo;
	}

	/**
	 * Device callback for a failed card read. It first tries to disable the reader, reporting a
	 * failure of that step with code "008", and then always reports the generic error title, so
	 * the user may see two messages.
	 */
	public void cartaoComErroPassado(EventoLeitorCartao evt) {
		
		try {
			if(this.getLeitor()!=null) {
				this.getLeitor().desabilita();
			}
		} catch (ExcecaoPerifericos e) {
			this.trataExcecao(new ExcecaoTela(DADO_CARTAO_TIT_MSG_ERR,"008",e),2);
		}	
	
		this.trataExcecao(new ExcecaoTela(DADO_CARTAO_TIT_MSG_ERR),2);		
		return;
	}

	public void cartaoPassado(EventoLeitorCartao evt) {

	}

	public void cbCartao_ItemStateChanged(ItemEvent itemEvent) {

	}


	/**
	 * Asks whether to leave the screen: button 0 (OK) notifies "EV_CANC_PROC" to the flow, and any
	 * other answer only returns focus to the frame.
	 */
	public void clickCancelar() {

		String titConf = null;
		String menConf = null;
		String botOkConf = null;
		String botCanConf = null;
		int opcao = 0;
		CSIMessageManager mm = null;
		
		// The message manager comes from the assistant object reached through the entry data, so
		// the entry must be attached before this runs.
		mm = ((EntradaTelaDadosCartao)this.getEntradaDados()).getAV().getMessageManager();

		try {
			titConf = getConstantes().busca(DADO_CARTAO_TIT_MSG_ERR);
			botOkConf = getConstantes().busca("LA_BT_OK");
			titConf = getConstantes().busca(DADO_CARTAO_TIT_JANELA); 
			menConf = getConstantes().busca(DADO_CHEQUE_MSG_CONFIRMA_SAIDA);
			botOkConf = getConstantes().busca("LA_BT_OK");
			botCanConf = getConstantes().busca("LA_BT_CANCELA");
		} 
		catch (ExcecaoObjetoInexistente eoi) {	
			// On a missing key the error is reported and execution continues, so the question
			// dialog is still shown with whichever strings were loaded before the failure; the
			// others stay null.
			this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES","006",eoi),2);
		}
		
		// mostraMensagemPergunta returns the index of the chosen button; 0 is the first (confirm)
		// button.
		opcao = mm.mostraMensagemPergunta(menConf, titConf, botOkConf, botCanConf);

		if (opcao == 0) {
			this.notificaEvento("EV_CANC_PROC");						
		} else {
			this.getFramePrincipal().requestFocus();
		}
	
	}

	/**
	 * Private; reached from the read-card button through connEtoC4 and btnLerCartao_ActionEvents,
	 * or from the read-card shortcut key through trataTeclas.
	 */
	private void clickLer() {
 
		CSIMessageManager mm = null;
		mm = ((EntradaTelaDadosCartao)this.getEntradaDados()).getAV().getMessageManager();
        int opcao = 0;
		try {
			// Uses the frame's current title as the dialog title and the yes/no button labels; the
			// question text is the key returned by getMsgConfirmaLer.
			opcao = mm.mostraMensagemPergunta(getConstantes().busca(getMsgConfirmaLer()), getFramePrincipal().getTitle(), getConstantes().busca("LA_BT_SIM"),getConstantes().busca("LA_BT_NAO"));
		} 
		catch (ExcecaoObjetoInexistente eoi) {	
			this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES","006",eoi),2);
		}	
		
		if (opcao==0) {
			
			try {
				
				((EntradaTelaDadosCartao)this.getEntradaDados()).lerCartao();
	
			} catch (ExcecaoTelaGenerica e ) {
				this.trataExcecao(e,2);
			}			
			
		}
		
	}

	/**
	 * Confirm-and-save path. After the question, answer 0 runs atualizarSaida, and "EV_PROC" is
	 * notified only when it returns true; any other answer just returns focus to the frame.
	 */
	public void clickOk() {
		String titConf = null;
		String menConf = null;
		String botOkConf = null;
		String botCanConf = null;
		int opcao = 0;
		CSIMessageManager mm = null;
		
		CSIDebug.println("TelaDadosCartao:clickOk->Inicio");
		
		mm = ((EntradaTelaDadosCartao)this.getEntradaDados()).getAV().getMessageManager();

		try {
			getConstantes().busca(DADO_CARTAO_MSG_ERR_DADO_INVALIDO);
			titConf = getConstantes().busca(DADO_CARTAO_TIT_MSG_ERR);
			botOkConf = getConstantes().busca("LA_BT_OK"); 
			titConf = getConstantes().busca(DADO_CARTAO_TIT_JANELA); 
			menConf = getConstantes().busca(DADO_CARTAO_MSG_CONFIRMA_DADOS);
			botOkConf = getConstantes().busca("LA_BT_OK");
			botCanConf = getConstantes().busca("LA_BT_CANCELA");
		} 
		catch (ExcecaoObjetoInexistente eoi) {	
			this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES","006",eoi),2);
		}	
		
		CSIDebug.println("TelaDadosCartao:clickOk->buscou mensagens");
		
		opcao = mm.mostraMensagemPergunta(menConf, titConf, botOkConf, botCanConf);
		
		if (opcao == 0) {
			CSIDebug.println("TelaDadosCartao:clickOk->usuario confirmou");
			if(this.atualizarSaida()){
				CSIDebug.println("Atualizar TRUE!!!");
				CSIDebug.println("TelaDadosCartao:clickOk->Chamando Evento");
				this.notificaEvento("EV_PROC");			
			}
		} else {
			this.getFramePrincipal().requestFocus();
		}
	
	}

	/**
	 * connEtoC1: (CbCartao.item.itemStateChanged(java.awt.event.ItemEvent) --> DadosCartaoFrame.cbCartao_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
	 */
	private void connEtoC1(ItemEvent arg1) {
		// Each connEto* wrapper catches every Throwable, including RuntimeExceptions and Errors,
		// and sends it to handleException, so a failing handler never propagates into the Swing
		// event dispatch thread.
		try {
			this.cbCartao_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(FocusEvent arg1) {
	}

	/**
	 * connEtoC3: (BtnOk.action.actionPerformed(java.awt.event.ActionEvent) --> DadosCartaoFrame.btnOk_ActionEvents()V)
	 */
	private void connEtoC3(ActionEvent arg1) {
		// OK path: connEtoC3 calls btnOk_ActionEvents, which calls clickOk.
		try {
			this.btnOk_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4: (BtnLerCartao.action.actionPerformed(java.awt.event.ActionEvent) --> DadosCartaoFrame.btnLerCartao_ActionEvents()V)
	 */
	private void connEtoC4(ActionEvent arg1) {
		try {
			this.btnLerCartao_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * connEtoC5: (BtnCancelar.action.actionPerformed(java.awt.event.ActionEvent) --> DadosCartaoFrame.btnCancelar_ActionEvents()V)
	 */
	private void connEtoC5(ActionEvent arg1) {
		try {
			this.btnCancelar_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * connEtoC6: (RbDebito.action.actionPerformed(java.awt.event.ActionEvent) --> DadosCartaoFrame.rbDebito_ActionEvents()V)
	 */
	private void connEtoC6() {
		try {
			this.rbDebito_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * connEtoC7: (RbCredito.action.actionPerformed(java.awt.event.ActionEvent) --> DadosCartaoFrame.rbCredito_ActionEvents()V)
	 */
	private void connEtoC7() {
		try {
			this.rbCredito_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * connEtoC8: (AnoCombo.action.actionPerformed(java.awt.event.ActionEvent) --> DadosCartaoFrame.anoCombo_ActionEvents()V)
	 */
	private void connEtoC8() {
		try {
			this.anoCombo_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * connEtoM1:  (RbCredito.radioButtonGroupEncontrado(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent) --> ButtonGroup1.add(Ljavax.swing.AbstractButton;)V)
	 */
	private void connEtoM1() {
		try {
			// Uses the lazily created ButtonGroup1, which is separate from the tipoGroup filled in
			// inicializaInternacionalizacao.
			this.getButtonGroup1().add(this.getRbCredito());
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * connEtoM2:  (RbDebito.radioButtonGroupEncontrado(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent) --> ButtonGroup1.add(Ljavax.swing.AbstractButton;)V)
	 */
	private void connEtoM2() {
		try {
			this.getButtonGroup1().add(this.getRbDebito());
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	public void eventoOcorrido(EventoDispositivoEntrada evt) {
	}

	/**
	 * Getter method for Administradoras.
	 * 
         * 
	 * @return AdministradoraCartoes[]
	 */
	public AdministradoraCartoes[] getAdministradoras() {
		return administradoras;
	}


	/**
	 * Return the AnoCombo property value.
	 * 
         * 
	 * @return CSICombo
	 */
	private CSICombo getAnoCombo() {
		// Every ivj* getter follows this lazy pattern: the widget is created and configured on the
		// first call, and later calls return the same instance. If construction throws,
		// handleException reports it and the field may still be null, so the next call tries
		// again.
		if (ivjAnoCombo == null) {
			try {
				ivjAnoCombo = new CSICombo();
				ivjAnoCombo.setName("AnoCombo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAnoCombo;
	}

	
	/**
	 * Return the BtnCancelar property value.
	 * 
         * 
	 * @return CSIButton
	 */
	private CSIButton getBtnCancelar() {
		if (ivjBtnCancelar == null) {
			try {
				ivjBtnCancelar = new CSIButton();
				ivjBtnCancelar.setName("BtnCancelar");
				// All three buttons use the same fixed 127x23 size for their preferred, minimum
				// and maximum dimensions, so they keep the same width in the button panel.
				ivjBtnCancelar.setPreferredSize(new Dimension(127, 23));
				ivjBtnCancelar.setText("Cancelar");
				ivjBtnCancelar.setMaximumSize(new Dimension(127, 23));
				ivjBtnCancelar.setMinimumSize(new Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnCancelar;
	}


	/**
	 * Return the BtnLerCartao property value.
	 * 
         * 
	 * @return CSIButton
	 */
	private CSIButton getBtnLerCartao() {
		if (ivjBtnLerCartao == null) {
			try {
				ivjBtnLerCartao = new CSIButton();
				ivjBtnLerCartao.setName("BtnLerCartao");
				ivjBtnLerCartao.setText("Ler Cartão");
				ivjBtnLerCartao.setMaximumSize(new Dimension(127, 23));
				ivjBtnLerCartao.setPreferredSize(new Dimension(127, 23));
				// Starts disabled; inicializaControlesGraficos enables it only when the entry
				// object reports that a card reader is present.
				ivjBtnLerCartao.setEnabled(false);
				ivjBtnLerCartao.setMinimumSize(new Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnLerCartao;
	}


	/**
	 * Return the BtnOk property value.
	 * 
         * 
	 * @return CSIButton
	 */
	private CSIButton getBtnOk() {
		if (ivjBtnOk == null) {
			try {
				ivjBtnOk = new CSIButton();
				ivjBtnOk.setName("BtnOk");
				ivjBtnOk.setPreferredSize(new Dimension(127, 23));
				ivjBtnOk.setText("Ok");
				ivjBtnOk.setMaximumSize(new Dimension(127, 23));
				ivjBtnOk.setMinimumSize(new Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnOk;
	}


	/**
	 * Return the ButtonGroup1 property value.
	 * 
         * 
	 * @return javax.swing.ButtonGroup
	 */
	private javax.swing.ButtonGroup getButtonGroup1() {
		if (ivjButtonGroup1 == null) {
			try {
				ivjButtonGroup1 = new javax.swing.ButtonGroup();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonGroup1;
	}


	/**
	 * Return the CbCartao property value.
	 * 
         * 
	 * @return CSICombo
	 */
	private CSICombo getCbCartao() {
		if (ivjCbCartao == null) {
			try {
				ivjCbCartao = new CSICombo();
				ivjCbCartao.setName("CbCartao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCbCartao;
	}


	/**
	 * Return the ClienteLabel property value.
	 * 
         * 
	 * @return CSILabel
	 */
	private CSILabel getClienteLabel() {
		if (ivjClienteLabel == null) {
			try {
				ivjClienteLabel = new CSILabel();
				ivjClienteLabel.setName("ClienteLabel");
				ivjClienteLabel.setText("Cliente:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjClienteLabel;
	}


	/**
	 * Return the ClienteTextField property value.
	 * 
         * 
	 * @return CSITextField
	 */
	private CSITextField getClienteTextField() {
		if (ivjClienteTextField == null) {
			try {
				ivjClienteTextField = new CSITextField();
				ivjClienteTextField.setName("ClienteTextField");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjClienteTextField;
	}


	/**
	 * Retorna os codigos das constantes usadas pela tela.
	 * 
         * @return java.lang.String[]
	 */
	public String[] getCodigosConstantes() {

		// Returns a new array on each call with the keys this screen declares as its constants.
		String[] constantes = { 
			DADO_CARTAO_TIT_JANELA,
			DADO_CARTAO_LA_TIPO,
			DADO_CARTAO_LA_CREDITO,
			DADO_CARTAO_LA_DEBITO,
			DADO_CARTAO_LA_CARTAO,
			DADO_CARTAO_LA_VALIDADE,
			DADO_CARTAO_LA_NUMERO,
			DADO_CARTAO_LA_VALOR,
			DADO_CARTAO_BO_LER_CARTAO,
			DADO_CARTAO_TT_OK,
			DADO_CARTAO_TT_CANC,
			DADO_CARTAO_TT_LER,
			DADO_CARTAO_TC_EV_OK,
			DADO_CARTAO_TC_EV_CANC,
			DADO_CARTAO_TC_EV_LER,
			DADO_CARTAO_MSG_ERR_CARTAO,
			DADO_CARTAO_TIT_MSG_ERR,
			DADO_CARTAO_ADV_ADM_INEXISTENTE, 
			DADO_CARTAO_MSG_ERR_DADO_INVALIDO,
			DADO_CARTAO_MSG_CONFIRMA_DADOS,
			DADO_CHEQUE_MSG_CONFIRMA_SAIDA,
			DADO_CARTAO_MSG_ERR_NUMERO_INVALIDO,
			DADO_CARTAO_MSG_ERR_CLIENTE_INVALIDO,
			DADO_CARTAO_MSG_ERR_LEITOR,
			DADO_CARTAO_MSG_ERR_LEITOR_INIC,
			DADO_CARTAO_MSG_ERR_PARCELAS_INVALIDO
		};
		
		return constantes;
		
	}

	/**
	 * Return the CSIPanel property value.
	 * 
         * 
	 * @return CSIPanel
	 */
	private CSIPanel getCSIPanel() {
		if (ivjCSIPanel == null) {
			try {
				ivjCSIPanel = new CSIPanel();
				ivjCSIPanel.setName("CSIPanel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel;
	}


	/**
	 * Return the CSIPanel1 property value.
	 * 
         * 
	 * @return CSIPanel
	 */
	private CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
			try {
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}


	/**
	 * Return the DadosCartaoFrame property value.
	 * 
         * 
	 * @return CSIFrame
	 */
	public CSIFrame getDadosCartaoFrame() {
		if (ivjDadosCartaoFrame == null) {
			try {
				ivjDadosCartaoFrame = new CSIFrame();
				ivjDadosCartaoFrame.setName("DadosCartaoFrame");
				// DISPOSE_ON_CLOSE releases the window when it is closed from the title bar; no
				// cancel event is notified on that path.
				ivjDadosCartaoFrame.setDefaultCloseOperation(
						javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				ivjDadosCartaoFrame.setResizable(false);
				ivjDadosCartaoFrame.setBounds(107, 40, 452, 339);
				ivjDadosCartaoFrame.setTitle(
					"Assistente de Vendas - Dados Cartão");
				// This re-entrant call returns the frame already stored in ivjDadosCartaoFrame, so
				// it does not recurse. getPanelFrame in turn builds every panel and widget.
				getDadosCartaoFrame().setContentPane(getPanelFrame());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDadosCartaoFrame;
	}


	/**
	 * getEntradaDados
	 * 
         * 
	 * @return com.fensaro.components.av.gui.telaDadosCartao.EntradaTelaDadosCartao
	 */
	public EntradaTelaDadosCartao getEntradaDados() {
		// The cast requires the entry interface passed to the constructor to be an
		// EntradaTelaDadosCartao, or a ClassCastException is thrown here.
		return (EntradaTelaDadosCartao) getIntEntrada();
	}

	
	/**
	 * Uses reflection to return the values of every field declared by the runtime class, static
	 * ones included, in the order getDeclaredFields gives, which Java does not specify. Any
	 * exception, for example an access failure, makes the method return null instead of a partial
	 * array.
	 */
	public Object[] getFieldsSub() {
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];	
			for (int i = 0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	
	/**
	 * Returns the forma.
	 * @return FormaTEF
	 */
	public FormaTEF getForma() {
		return forma;
	}


	/**
	 * Return the LabelCartao property value.
	 * 
         * 
	 * @return CSILabel
	 */
	private CSILabel getLabelCartao() {
		if (ivjLabelCartao == null) {
			try {
				ivjLabelCartao = new CSILabel();
				ivjLabelCartao.setName("LabelCartao");
				ivjLabelCartao.setText("Cartão:");
				// The labels do not take focus when clicked, so keyboard focus stays on the input
				// fields.
				ivjLabelCartao.setRequestFocusEnabled(false);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelCartao;
	}


	/**
	 * Return the LabelNumero property value.
	 * 
         * 
	 * @return CSILabel
	 */
	private CSILabel getLabelNumero() {
		if (ivjLabelNumero == null) {
			try {
				ivjLabelNumero = new CSILabel();
				ivjLabelNumero.setName("LabelNumero");
				ivjLabelNumero.setText("Número:");
				ivjLabelNumero.setRequestFocusEnabled(false);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelNumero;
	}


	/**
	 * Return the LabelTipo property value.
	 * 
         * 
	 * @return CSILabel
	 */
	private CSILabel getLabelTipo() {
		if (ivjLabelTipo == null) {
			try {
				ivjLabelTipo = new CSILabel();
				ivjLabelTipo.setName("LabelTipo");
				ivjLabelTipo.setText("Tipo:");
				ivjLabelTipo.setRequestFocusEnabled(false);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelTipo;
	}


	/**
	 * Return the LabelValidade property value.
	 * 
         * 
	 * @return CSILabel
	 */
	private CSILabel getLabelValidade() {
		if (ivjLabelValidade == null) {
			try {
				ivjLabelValidade = new CSILabel();
				ivjLabelValidade.setName("LabelValidade");
				ivjLabelValidade.setText("Validade:");
				ivjLabelValidade.setRequestFocusEnabled(false);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelValidade;
	}


	/**
	 * Return the LabelValor property value.
	 * 
         * 
	 * @return CSILabel
	 */
	private CSILabel getLabelValor() {
		if (ivjLabelValor == null) {
			try {
				ivjLabelValor = new CSILabel();
				ivjLabelValor.setName("LabelValor");
				ivjLabelValor.setText("Valor:");
				ivjLabelValor.setRequestFocusEnabled(false);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelValor;
	}


	public LeitorCartao getLeitor() {
		return leitor;
	}



	/**
	 * Return the MesCombo property value.
	 * 
         * 
	 * @return CSICombo
	 */
	private CSICombo getMesCombo() {
		if (ivjMesCombo == null) {
			try {
				ivjMesCombo = new CSICombo();
				ivjMesCombo.setName("MesCombo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMesCombo;
	}


	/**
	 * Returns the msgConfirmaLer.
	 * 
         * 
	 * @return String
	 */
	public static final String getMsgConfirmaLer() {
		return msgConfirmaLer;
	}

	/**
	 * Return the NumParcLabel property value.
	 * 
         * 
	 * @return CSILabel
	 */
	private CSILabel getNumParcLabel() {
		if (ivjNumParcLabel == null) {
			try {
				ivjNumParcLabel = new CSILabel();
				ivjNumParcLabel.setName("NumParcLabel");
				ivjNumParcLabel.setText("Numero Parcelas:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjNumParcLabel;
	}


	/**
	 * Return the numParcTextField property value.
	 * 
         * 
	 * @return CSINumeric
	 */
	private CSINumeric getnumParcTextField() {
		if (ivjnumParcTextField == null) {
			try {
				ivjnumParcTextField = new CSINumeric();
				ivjnumParcTextField.setName("numParcTextField");
				ivjnumParcTextField.setTamanho(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnumParcTextField;
	}


	/**
	 * Returns the pai.
	 * 
         * @return TelaFormaPagamento pai
	 */
	public TelaFormaPagamento getPai() {
		return pai;
	}

	/**
	 * Return the PanelFrame property value.
	 * 
         * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPanelFrame() {
		if (ivjPanelFrame == null) {
			try {
				ivjPanelFrame = new javax.swing.JPanel();
				ivjPanelFrame.setName("PanelFrame");
				// Two-row layout: the main panel in row 0 has weighty 1.0 and takes all extra
				// height, while the button panel below has no vertical weight and keeps its
				// preferred height.
				ivjPanelFrame.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsPnPrincipal = new java.awt.GridBagConstraints();
				constraintsPnPrincipal.gridx = 0; constraintsPnPrincipal.gridy = 0;
				constraintsPnPrincipal.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnPrincipal.weightx = 1.0;
				constraintsPnPrincipal.weighty = 1.0;
				constraintsPnPrincipal.insets = new java.awt.Insets(6, 6, 6, 6);
				getPanelFrame().add(getPnPrincipal(), constraintsPnPrincipal);

				java.awt.GridBagConstraints constraintsPnBotoes = new java.awt.GridBagConstraints();
				constraintsPnBotoes.gridx = 0; constraintsPnBotoes.gridy = 1;
				constraintsPnBotoes.gridwidth = 2;
				constraintsPnBotoes.gridheight = 2;
				constraintsPnBotoes.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsPnBotoes.weightx = 1.0;
				constraintsPnBotoes.insets = new java.awt.Insets(6, 6, 6, 6);
				getPanelFrame().add(getPnBotoes(), constraintsPnBotoes);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanelFrame;
	}


	/**
	 * Return the PnBotoes property value.
	 * 
         * 
	 * @return CSIPanel
	 */
	private CSIPanel getPnBotoes() {
		if (ivjPnBotoes == null) {
			try {
				ivjPnBotoes = new CSIPanel();
				ivjPnBotoes.setName("PnBotoes");
				ivjPnBotoes.setBorder(new javax.swing.border.EtchedBorder());
				ivjPnBotoes.setLayout(new java.awt.GridBagLayout());

				// The buttons sit in columns 2 to 4 of row 1; the filler panel in column 0 has
				// weightx 1.0, takes the spare width and pushes the buttons to the right.
				java.awt.GridBagConstraints constraintsBtnLerCartao = new java.awt.GridBagConstraints();
				constraintsBtnLerCartao.gridx = 2; constraintsBtnLerCartao.gridy = 1;
				constraintsBtnLerCartao.fill =
					java.awt.GridBagConstraints.HORIZONTAL;
				constraintsBtnLerCartao.insets =
					new java.awt.Insets(6, 6, 6, 0);
				getPnBotoes().add(getBtnLerCartao(), constraintsBtnLerCartao);

				java.awt.GridBagConstraints constraintsBtnOk = new java.awt.GridBagConstraints();
				constraintsBtnOk.gridx = 3; constraintsBtnOk.gridy = 1;
				constraintsBtnOk.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsBtnOk.insets = new java.awt.Insets(6, 6, 6, 0);
				getPnBotoes().add(getBtnOk(), constraintsBtnOk);

				java.awt.GridBagConstraints constraintsBtnCancelar = new java.awt.GridBagConstraints();
				constraintsBtnCancelar.gridx = 4; constraintsBtnCancelar.gridy = 1;
				constraintsBtnCancelar.fill =
					java.awt.GridBagConstraints.HORIZONTAL;
				constraintsBtnCancelar.insets =
					new java.awt.Insets(6, 6, 6, 6);
				getPnBotoes().add(getBtnCancelar(), constraintsBtnCancelar);

				java.awt.GridBagConstraints constraintsPnJustToFill3 = new java.awt.GridBagConstraints();
				constraintsPnJustToFill3.gridx = 0; constraintsPnJustToFill3.gridy = 1;
				constraintsPnJustToFill3.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnJustToFill3.weightx = 1.0;
				constraintsPnJustToFill3.weighty = 1.0;
				constraintsPnJustToFill3.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnBotoes().add(getPnJustToFill3(), constraintsPnJustToFill3);
			
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnBotoes;
	}


	/**
	 * Return the PnJustToFill3 property value.
	 * 
         * 
	 * @return CSIPanel
	 */
	private CSIPanel getPnJustToFill3() {
		if (ivjPnJustToFill3 == null) {
			try {
				ivjPnJustToFill3 = new CSIPanel();
				ivjPnJustToFill3.setName("PnJustToFill3");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnJustToFill3;
	}


	/**
	 * Return the PnPrincipal property value.
	 * 
         * 
	 * @return CSIPanel
	 */
	private CSIPanel getPnPrincipal() {
		if (ivjPnPrincipal == null) {
			try {
				ivjPnPrincipal = new CSIPanel();
				ivjPnPrincipal.setName("PnPrincipal");
				ivjPnPrincipal.setBorder(new javax.swing.border.EtchedBorder());
				ivjPnPrincipal.setLayout(new java.awt.GridBagLayout());

				// Grid of the main panel: column 0 holds the labels, and rows 0 to 6 are type,
				// card, client, expiry (month then year), number, value and installments.
				java.awt.GridBagConstraints constraintsLabelCartao = new java.awt.GridBagConstraints();
				constraintsLabelCartao.gridx = 0; constraintsLabelCartao.gridy = 1;
				constraintsLabelCartao.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelCartao.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelCartao(), constraintsLabelCartao);

				java.awt.GridBagConstraints constraintsLabelValidade = new java.awt.GridBagConstraints();
				constraintsLabelValidade.gridx = 0; constraintsLabelValidade.gridy = 3;
				constraintsLabelValidade.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelValidade.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelValidade(), constraintsLabelValidade);

				java.awt.GridBagConstraints constraintsLabelNumero = new java.awt.GridBagConstraints();
				constraintsLabelNumero.gridx = 0; constraintsLabelNumero.gridy = 4;
				constraintsLabelNumero.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelNumero.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelNumero(), constraintsLabelNumero);

				java.awt.GridBagConstraints constraintsLabelValor = new java.awt.GridBagConstraints();
				constraintsLabelValor.gridx = 0; constraintsLabelValor.gridy = 5;
				constraintsLabelValor.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelValor.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelValor(), constraintsLabelValor);

				java.awt.GridBagConstraints constraintsClienteTextField = new java.awt.GridBagConstraints();
				constraintsClienteTextField.gridx = 1; constraintsClienteTextField.gridy = 2;
				constraintsClienteTextField.gridwidth = 2;
				constraintsClienteTextField.fill =
					java.awt.GridBagConstraints.HORIZONTAL;
				constraintsClienteTextField.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsClienteTextField.weightx = 1.0;
				constraintsClienteTextField.insets =
					new java.awt.Insets(6, 6, 0, 12);
				getPnPrincipal().add(
					getClienteTextField(),
					constraintsClienteTextField);

				java.awt.GridBagConstraints constraintsTfNumero = new java.awt.GridBagConstraints();
				constraintsTfNumero.gridx = 1; constraintsTfNumero.gridy = 4;
				// Spans three columns starting at column 1 so that the masked card number has
				// room.
				constraintsTfNumero.gridwidth = 3;
				constraintsTfNumero.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfNumero.insets = new java.awt.Insets(6, 6, 0, 12);
				getPnPrincipal().add(getTfNumero(), constraintsTfNumero);

				java.awt.GridBagConstraints constraintsCbCartao = new java.awt.GridBagConstraints();
				constraintsCbCartao.gridx = 1; constraintsCbCartao.gridy = 1;
				constraintsCbCartao.gridwidth = 2;
				constraintsCbCartao.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCbCartao.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCbCartao.weightx = 1.0;
				constraintsCbCartao.insets = new java.awt.Insets(6, 6, 0, 12);
				getPnPrincipal().add(getCbCartao(), constraintsCbCartao);

				java.awt.GridBagConstraints constraintsLabelTipo = new java.awt.GridBagConstraints();
				constraintsLabelTipo.gridx = 0; constraintsLabelTipo.gridy = 0;
				constraintsLabelTipo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelTipo.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getLabelTipo(), constraintsLabelTipo);

				java.awt.GridBagConstraints constraintsnumParcTextField = new java.awt.GridBagConstraints();
				constraintsnumParcTextField.gridx = 1; constraintsnumParcTextField.gridy = 6;
				constraintsnumParcTextField.gridwidth = 2;
				constraintsnumParcTextField.anchor =
					java.awt.GridBagConstraints.WEST;
				// With weighty 1.0 the installment row takes the panel's spare height, which keeps
				// the rows above it together at the top.
				constraintsnumParcTextField.weightx = 1.0;
				constraintsnumParcTextField.weighty = 1.0;
				constraintsnumParcTextField.insets =
					new java.awt.Insets(6, 6, 0, 12);
				getPnPrincipal().add(
					getnumParcTextField(),
					constraintsnumParcTextField);

				java.awt.GridBagConstraints constraintsRbCredito = new java.awt.GridBagConstraints();
				constraintsRbCredito.gridx = 1; constraintsRbCredito.gridy = 0;
				constraintsRbCredito.fill = java.awt.GridBagConstraints.BOTH;
				constraintsRbCredito.anchor = java.awt.GridBagConstraints.WEST;
				constraintsRbCredito.insets = new java.awt.Insets(12, 6, 6, 6);
				getPnPrincipal().add(getRbCredito(), constraintsRbCredito);

				java.awt.GridBagConstraints constraintsRbDebito = new java.awt.GridBagConstraints();
				constraintsRbDebito.gridx = 2; constraintsRbDebito.gridy = 0;
				constraintsRbDebito.fill = java.awt.GridBagConstraints.BOTH;
				constraintsRbDebito.anchor = java.awt.GridBagConstraints.WEST;
				constraintsRbDebito.insets = new java.awt.Insets(12, 6, 6, 6);
				getPnPrincipal().add(getRbDebito(), constraintsRbDebito);

				java.awt.GridBagConstraints constraintsClienteLabel = new java.awt.GridBagConstraints();
				constraintsClienteLabel.gridx = 0; constraintsClienteLabel.gridy = 2;
				constraintsClienteLabel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsClienteLabel.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getClienteLabel(), constraintsClienteLabel);

				java.awt.GridBagConstraints constraintsNumParcLabel = new java.awt.GridBagConstraints();
				constraintsNumParcLabel.gridx = 0; constraintsNumParcLabel.gridy = 6;
				constraintsNumParcLabel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsNumParcLabel.insets = new java.awt.Insets(6, 6, 0, 4);
				getPnPrincipal().add(getNumParcLabel(), constraintsNumParcLabel);

				java.awt.GridBagConstraints constraintsTfValor = new java.awt.GridBagConstraints();
				constraintsTfValor.gridx = 1; constraintsTfValor.gridy = 5;
				constraintsTfValor.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfValor.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfValor.insets = new java.awt.Insets(6, 6, 0, 12);
				getPnPrincipal().add(getTfValor(), constraintsTfValor);

				java.awt.GridBagConstraints constraintsCSIPanel = new java.awt.GridBagConstraints();
				constraintsCSIPanel.gridx = 2; constraintsCSIPanel.gridy = 4;
				constraintsCSIPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIPanel.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIPanel.weightx = 1.0;
				constraintsCSIPanel.weighty = 1.0;
				constraintsCSIPanel.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnPrincipal().add(getCSIPanel(), constraintsCSIPanel);

				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanel1.gridx = 2; constraintsCSIPanel1.gridy = 4;
				constraintsCSIPanel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				constraintsCSIPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
				getPnPrincipal().add(getCSIPanel1(), constraintsCSIPanel1);

				java.awt.GridBagConstraints constraintsMesCombo = new java.awt.GridBagConstraints();
				constraintsMesCombo.gridx = 1; constraintsMesCombo.gridy = 3;
				constraintsMesCombo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsMesCombo.weightx = 1.0;
				constraintsMesCombo.insets = new java.awt.Insets(6, 6, 0, 6);
				getPnPrincipal().add(getMesCombo(), constraintsMesCombo);

				// The large right inset keeps the year combo narrow beside the month combo in the
				// expiry row.
				java.awt.GridBagConstraints constraintsAnoCombo = new java.awt.GridBagConstraints();
				constraintsAnoCombo.gridx = 2; constraintsAnoCombo.gridy = 3;
				constraintsAnoCombo.insets = new java.awt.Insets(6, 0, 0, 50);
				getPnPrincipal().add(getAnoCombo(), constraintsAnoCombo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnPrincipal;
	}


	/**
	 * Return the rbCredito property value.
	 * 
         * 
	 * @return CSIRadioButton
	 */
	private CSIRadioButton getRbCredito() {
		if (ivjRbCredito == null) {
			try {
				ivjRbCredito = new CSIRadioButton();
				ivjRbCredito.setName("RbCredito");
				// Credit starts selected; inicializaControlesGraficos then forces the selection to
				// match the current payment form and disables both buttons.
				ivjRbCredito.setSelected(true);
				ivjRbCredito.setText("Crédito");
				ivjRbCredito.setRequestFocusEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRbCredito;
	}


	/**
	 * Return the RbDebito property value.
	 * 
         * 
	 * @return CSIRadioButton
	 */
	private CSIRadioButton getRbDebito() {
		if (ivjRbDebito == null) {
			try {
				ivjRbDebito = new CSIRadioButton();
				ivjRbDebito.setName("RbDebito");
				ivjRbDebito.setText("Débito");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRbDebito;
	}


	/**
	 * getSaidaDados
	 * 
         * 
	 * @return com.fensaro.components.av.gui.telaDadosCartao.SaidaTelaDadosCartao
	 */
	public SaidaTelaDadosCartao getSaidaDados() {
		return (SaidaTelaDadosCartao) getIntSaida();
	}


	/**
	 * Return the TfNumero property value.
	 * 
         * 
	 * @return com.fensaro.services.gui.dataInput.CSIGenericBean
	 */
	private CSIGenericBean getTfNumero() {
		if (ivjTfNumero == null) {
			try {
				ivjTfNumero = new CSIGenericBean();
				ivjTfNumero.setName("TfNumero");
				((IMask)ivjTfNumero).setMask("####.####.####.####");				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfNumero;
	}


	/**
	 * Return the TfValor property value.
	 * 
         * 
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getTfValor() {
		if (ivjTfValor == null) {
			try {
				ivjTfValor = new CSIMoney();
				ivjTfValor.setName("TfValor");
				// The user cannot edit the value; it is filled from the entry object at the end of
				// inicializaControlesGraficos.
				ivjTfValor.seteditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfValor;
	}

	/**
	 * Returns the tipoGroup.
	 * 
         * @return ButtonGroup
	 */
	public ButtonGroup getTipoGroup() {
		return tipoGroup;
	}

	/**
	 * Gerenciando Excecoes ocorridas durante a execucao do programa.
	 * 
         * @param exception java.lang.Throwable
	 */

	private void handleException(Throwable exception) {

		// Prints the stack trace to standard output and then reports the error to the user as a
		// severe screen error with code "003".
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
		// excecao grave
		this.trataExcecao(
			new ExcecaoTelaAbend("MSG_ERR_GRAVE","003",exception),2);


	}


	/**
	 * Replaces administradoras with the entry object's list and refills the card combo with their
	 * names in array order. If the list is null, the array becomes null and the combo keeps its
	 * old items; lookup errors from the entry propagate to the caller.
	 */
	public void inicializaAdministradoras() throws ExcecaoTelaGenerica {
		this.setAdministradoras(((EntradaTelaDadosCartao)this.getEntradaDados()).getListaAdministradoras());
		if (administradoras != null) {	
			
			this.getCbCartao().removeAllItems();			
			
			for (int i=0; i < administradoras.length; i++) {
				this.getCbCartao().addItem(administradoras[i].getNome());
			}		 	
		}
	}

	/**
	 * Prepares the screen for a payment. In order, it enables the type buttons, clears the input
	 * fields and sets the read button by reader presence. It then loads installments, fixes the
	 * card type and forma from the current payment form and stores the card value on the entry. It
	 * rebuilds the date combos, refills the fields from any earlier receipt, loads the
	 * administrators and shows the value.
	 */
	public void inicializaControlesGraficos() {
		
		getRbCredito().setEnabled(true);
		getRbDebito().setEnabled(true);
		limparCamposCartao();
		
		// Habilita o botão de Leitura de Cartão apenas se tiver sido
		// encontrado um leitor.
		CSIDebug.println("TelaDadosCartao:inicializaControlesGraficos->Verificar Leitor");
		// leitorCartao on the entry object decides whether the read-card button can be used; the
		// read-card shortcut in trataTeclas does not check this.
		if(((EntradaTelaDadosCartao)this.getEntradaDados()).leitorCartao()) {
			this.getBtnLerCartao().setEnabled(true);
			CSIDebug.println("TelaDadosCartao:inicializaControlesGraficos->Leitor habilitado");
		} else {
			this.getBtnLerCartao().setEnabled(false);
		}
		
		try {

			// The installment field is enabled only while the plan's count is written into it and
			// is disabled again afterwards, so the user cannot change a count that comes from the
			// plan.
			this.getnumParcTextField().habilita();
			if(((EntradaTelaDadosCartao) this.getEntradaDados()).verificaPlanoPrazo()) {

				CSIDebug.println("TelaDadosCartao:Numero Parcelas -> " + ((EntradaTelaDadosCartao) this.getEntradaDados()).getNumParcelas());
		
				((CSINumeric)this.getnumParcTextField()).setValor(((EntradaTelaDadosCartao) this.getEntradaDados()).getNumParcelas());							
			}		
			this.getnumParcTextField().desabilita();

			// The current payment form alone decides the card type: a credit magnetic form gives
			// type 0; anything else gives type 1 and is cast to FormaTEFDebitoMagnetico, so such a
			// form must be of that type or null for the cast to succeed.
			if(((EntradaTelaDadosCartao)this.getEntradaDados()).getAV().getConfigProc().getFormaAtual() instanceof FormaTEFCreditoMagnetico){
				
				((EntradaTelaDadosCartao)this.getEntradaDados()).setTipoCartao(0);
				forma = (FormaTEFCreditoMagnetico) ((EntradaTelaDadosCartao)this.getEntradaDados()).getAV().getConfigProc().getFormaAtual();
				// doClick is used when the other button is selected, so that the button's action
				// and group listeners run as for a real click; otherwise setSelected is enough.
				// Both buttons are then disabled, which locks the type.
				if(this.getRbDebito().isSelected()){
					this.getRbCredito().doClick();
				}else{
					this.getRbCredito().setSelected(true);
				}
				this.getRbCredito().setEnabled(false);
				this.getRbDebito().setEnabled(false);
			}else{
				((EntradaTelaDadosCartao)this.getEntradaDados()).setTipoCartao(1);
				forma = (FormaTEFDebitoMagnetico) ((EntradaTelaDadosCartao)this.getEntradaDados()).getAV().getConfigProc().getFormaAtual();
				if(this.getRbCredito().isSelected()){
					this.getRbDebito().doClick();	
				}else{
					this.getRbDebito().setSelected(true);
				}
				this.getRbDebito().setEnabled(false);
				this.getRbCredito().setEnabled(false);
			}
			((EntradaTelaDadosCartao)this.getEntradaDados()).setValorCartao(((EntradaTelaDadosCartao)this.getEntradaDados()).getAV().getConfigProc().getValorFormaAtual());
			
		} catch (ExcecaoDadoInvalido invalido){
			// A data error from the installment field is reported as a program error with code
			// "005", and the rest of the setup still runs.
			this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG","005"),2);		
		} catch (ExcecaoTelaGenerica e ){
			this.trataExcecao(e,2);
		}
		
		RecebimentoTEF recebimento = ((EntradaTelaDadosCartao)this.getEntradaDados()).getRecebimento();
		
		// The combos must be rebuilt before a saved expiry is selected below, since
		// setSelectedItem can only pick items that are already listed.
		this.inicializaData();
		
		if(recebimento != null) {
			
			String numeroCartao = ((ParamsTransCartao)recebimento.getParamTrans()).getCartao();
			String nomeCliente = ((ParamsTransCartao)recebimento.getParamTrans()).getNomeCliente();
			String vencimento = ((ParamsTransCartao)recebimento.getParamTrans()).getVencimentoCartao();

			// Rebuilds the four-digit year from the century of the current year and the first two
			// digits of the YYMM expiry: with current year 2024 and expiry "3107", "20" + "31"
			// gives "2031", and the month is "07". The stored expiry must have at least four
			// characters.
			String anoVenc = new StringBuffer(String.valueOf(String.valueOf(((EntradaTelaDadosCartao)this.getEntradaDados()).getAnoAtual()).substring(0,2))).append(vencimento.substring(0,2)).toString();
			this.getAnoCombo().setSelectedItem(anoVenc);
			this.getMesCombo().setSelectedItem(vencimento.substring(2,4));
			this.getTfNumero().setValor(numeroCartao);
			this.getClienteTextField().setText(nomeCliente);
		} 
		
		try {
			// Runs after the receipt fields are filled; failures are reported and the setup goes
			// on to show the value.
			this.inicializaAdministradoras();
		} catch (ExcecaoTelaGenerica eec) {
			this.trataExcecao(eec,2);	
		}
		
		getTfValor().setValor(((EntradaTelaDadosCartao)this.getEntradaDados()).getValor());
		
	}
	
	/**
	 * Preenche os combos de mes e ano a partir da data atual.
	 */
	public void inicializaData() {
		
		// Lists the months from the current month to "12" (zero-padded) and ten years starting
		// with the current one. For example, with month 11 of 2024 the months are "11","12" and
		// the years "2024" to "2033". A later change of year rebuilds the months through
		// atualizaMes.
		int mesAtual = ((EntradaTelaDadosCartao) this.getEntradaDados()).getMesAtual();
		
		((CSICombo) this.getMesCombo()).removeAllItems();
		
		for(int i = mesAtual; i < 13; i++){
			if(i < 10) {
				((CSICombo) this.getMesCombo()).addItem(new StringBuffer("0").append(String.valueOf(i)).toString());
			} else {
				((CSICombo) this.getMesCombo()).addItem(String.valueOf(i));
			}
		}
	            
		int anoAtual = ((EntradaTelaDadosCartao) this.getEntradaDados()).getAnoAtual();
	            
		((CSICombo) this.getAnoCombo()).removeAllItems();
	            
		for(int j = anoAtual; j < (anoAtual + 10); j ++){
			((CSICombo) this.getAnoCombo()).addItem(String.valueOf(j));
		}
	}
	
	/**
	 * Inicializa com textos de acordo com internacionalizacao.
	 */
	public void inicializaInternacionalizacao() {

		try {

			this.getFramePrincipal().setTitle(
				getConstantes().busca(DADO_CARTAO_TIT_JANELA));
			this.getLabelTipo().setText(getConstantes().busca(DADO_CARTAO_LA_TIPO));
			this.getRbCredito().setText(getConstantes().busca(DADO_CARTAO_LA_CREDITO));
			this.getRbDebito().setText(getConstantes().busca(DADO_CARTAO_LA_DEBITO));
			
			// Joining tipoGroup makes the credit and debit buttons exclusive: selecting one clears
			// the other.
			this.getTipoGroup().add(getRbCredito());
			this.getTipoGroup().add(getRbDebito());
			
			this.getLabelCartao().setText(getConstantes().busca(DADO_CARTAO_LA_CARTAO));
			this.getLabelValidade().setText(getConstantes().busca(DADO_CARTAO_LA_VALIDADE));
			this.getLabelNumero().setText(getConstantes().busca(DADO_CARTAO_LA_NUMERO));
			this.getLabelValor().setText(getConstantes().busca(DADO_CARTAO_LA_VALOR));

			this.getBtnLerCartao().setText(getConstantes().busca(DADO_CARTAO_BO_LER_CARTAO));
			this.getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
			this.getBtnCancelar().setText(getConstantes().busca("LA_BT_CANCELA"));

			// Each tooltip shows the localized hint followed by the shortcut key name in angle
			// brackets; trataTeclas resolves the same keys.
			this.getBtnLerCartao().setToolTipText(
				getConstantes().busca(DADO_CARTAO_TT_LER) + " <" + getConstantes().busca(DADO_CARTAO_TC_EV_LER) + ">");

			this.getBtnOk().setToolTipText(
				getConstantes().busca(DADO_CARTAO_TT_OK) + " <" + getConstantes().busca(DADO_CARTAO_TC_EV_OK) + ">");

			this.getBtnCancelar().setToolTipText(
				getConstantes().busca(DADO_CARTAO_TT_CANC) + " <" + getConstantes().busca(DADO_CARTAO_TC_EV_CANC) + ">");
			
			this.inicializaLeitorCartao();
			
		} catch (ExcecaoObjetoInexistente e) {
			this.trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES","006",e),2);
		}
		
	}

	private void inicializaLeitorCartao(){
		
	} 

	/**
	 * Inicializacao das conexoes.
	 * 
         * 
	 */
	private void initConnections() throws Exception {
		
		// Registers the shared handler; both radio buttons get an action listener and a
		// radio-group listener, so a click can call both connEtoC6/C7 and connEtoM1/M2.
		this.getBtnCancelar().addActionListener(ivjEventHandler);
		this.getBtnOk().addActionListener(ivjEventHandler);
		this.getBtnLerCartao().addActionListener(ivjEventHandler);
		this.getCbCartao().addItemListener(ivjEventHandler);
		this.getRbDebito().addActionListener(ivjEventHandler);
		this
			.getRbCredito()
			.addRadioButtonGroupListener(
			ivjEventHandler);
		this
			.getRbDebito()
			.addRadioButtonGroupListener(
			ivjEventHandler);
		this.getRbCredito().addActionListener(ivjEventHandler);
		this.getAnoCombo().addActionListener(ivjEventHandler);

	}

	/**
	 * initialize.
	 */
	private void initialize() {
		// Called from both constructors; errors while wiring listeners are reported as severe
		// through handleException and do not stop construction.
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * invocaCancela
	 * 
         */
	public void invocaCancela() {


	}

	// Nome do cliente: texto entre o primeiro e o segundo '^' da trilha.
	private String leituraNomeCliente(String cartao) {
		
		
		String nomeCliente = "";		
		
		if(cartao != null){
		StringTokenizer st = new StringTokenizer(cartao, "^", true);		
		String token = null;
		boolean encontrouDelimitador = false;
		boolean encontrouNome = false;
			while(st.hasMoreTokens()){
				token = st.nextToken();
				if(!token.equals("^")) {
					nomeCliente = token;
				} else {
					if(encontrouDelimitador) {
						encontrouNome = true;
						break;			
					} else {
						encontrouDelimitador = true;
					}
				}
			}
			if(!encontrouNome) {	
				nomeCliente = "";
			}
		}
		
		return nomeCliente;
	}

	// Numero do cartao: parte da trilha antes do '='.
	private String leituraNumeroCartao(String trilha) {

		int pos = trilha.indexOf("=");

		return trilha.substring(0, pos);
	}

	// Vencimento (AAMM): os quatro digitos apos o '=' da trilha.
	private String leituraVencimento(String trilha) {
	
		int pos = trilha.indexOf("=");		
		StringBuffer vencimentoCartao = new StringBuffer();
		String ano = trilha.substring(pos+1, pos+3);
		String mes = trilha.substring(pos+3, pos+5);
		vencimentoCartao.append(ano);
		vencimentoCartao.append(mes);		

		return vencimentoCartao.toString();
	}

	/**
	 * Clears only the client, card number and installment fields; the value and the expiry combos
	 * are set again elsewhere in inicializaControlesGraficos.
	 */
	private void limparCamposCartao() {
		this.getClienteTextField().limpa();
		this.getTfNumero().limpa();
		this.getnumParcTextField().limpa();
	}

	public static void main(java.lang.String[] args) {

	}


	/**
	 * inicializaTelaAV runs first, then the screen manager activates the main frame, which shows
	 * the screen to the user.
	 */
	public void play() throws ExcecaoDadoInvalido{

		this.inicializaTelaAV();				
		
		CSIDebug.println("telaDadosCartao:Play -> Chamar Tela");
		this.getEntradaDados().getAV().getScreenManager().getGerenciadorFrame().activateFrame(this.getFramePrincipal());

	}

	public void rbCredito_ActionEvents() {
	
	}

	public void rbDebito_ActionEvents() {
	
	}


	/**
	 * Setter method for Administradoras.
	 * 
         * 
	 * @param newAdministradoras AdministradoraCartoes[]
	 */
	public void setAdministradoras(AdministradoraCartoes[] newAdministradoras) {
		administradoras = newAdministradoras;
	}
	
	/**
	 * Sets the forma.
	 * @param forma The forma to set
	 */
	public void setForma(FormaTEF forma) {
		this.forma = forma;
	}
	
	public void setLeitor(LeitorCartao leitor) {
		this.leitor = leitor;
	}
	
	/**
	 * Define o pai.
	 * 
         * @param newPai
	 */
	void setPai(TelaFormaPagamento newPai) {
		pai = newPai;
	}

	public void trataEnter() {
	}


	/**
	 * Gerencia os dados recebidos pelas teclas de atalho.
	 * 
         * 
         * @param keyCode código da tecla atalho
	 */
	public void trataTeclas(int keyCode) {

		// Shortcut codes are looked up and compared in a fixed order (read, OK, cancel), and the
		// first match runs its handler. A missing key is reported as error "006", and codes that
		// match nothing are ignored.
		try {
			if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADO_CARTAO_TC_EV_LER))) {
				this.btnLerCartao_ActionEvents();
			} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADO_CARTAO_TC_EV_OK))) {
				this.btnOk_ActionEvents();
			} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADO_CARTAO_TC_EV_CANC))) {
				this.btnCancelar_ActionEvents();
			} 
		} catch (ExcecaoObjetoInexistente e) { 
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES","006",e),2);			
		}
				
	}


	/**
	 * validaDadosTela
	 * 
         */
	public boolean validaDadosTela(){
		
		// Checks the fields in order (card number, client, then installments for a plan), so each
		// call reports only the first failing field and moves focus to it. The card value is not
		// checked here.
		boolean valida;		
		valida = true;
		// The zero-length test is covered by the length check: any trimmed number shorter than 16
		// characters, for example 15 digits, fails.
		if ( ((IMask) getTfNumero()).getData().trim().length() == 0 || ((IMask) getTfNumero()).getData().trim().length() < 16 ) {
			this.trataExcecao(new ExcecaoTela(DADO_CARTAO_MSG_ERR_NUMERO_INVALIDO), 2);
			valida = false;
			((JComponent) getTfNumero()).requestFocus();
		} else if (this.getClienteTextField().getText().length() == 0){
			this.trataExcecao(new ExcecaoTela(DADO_CARTAO_MSG_ERR_CLIENTE_INVALIDO), 2);
			valida = false;
			this.getClienteTextField().requestFocus();
		} else if (((EntradaTelaDadosCartao) this.getEntradaDados()).verificaPlanoPrazo()) {
			// Installments are checked only when the entry object reports an installment plan; a
			// null or zero count fails, and the rejected field gets focus.
			if ((getnumParcTextField().getNumeric() == null) || (getnumParcTextField().getNumeric().intValue() == 0)) {
				this.trataExcecao(new ExcecaoTela(DADO_CARTAO_MSG_ERR_PARCELAS_INVALIDO), 2);
				valida = false;
				((CSINumeric) this.getnumParcTextField()).requestFocus();
			}			
		}
		
		return valida;

	}


	

}
