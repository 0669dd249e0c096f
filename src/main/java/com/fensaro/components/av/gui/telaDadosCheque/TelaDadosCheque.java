/*
 * Runs a Swing screen where the operator enters the data of one or more checks used as payment:
 * compensation code, bank, branch, account, check number, value, CPF and entry date. Every widget
 * is built lazily by its own getter, and the constructor wires this object as the listener for
 * buttons, the bank combo and the bank field. It works in one of two modes, chosen by
 * multiplosCheques() in inicializaControlesGraficos. In single mode Ok writes the form straight
 * into the current installment. In multiple mode the Confirma button inserts or edits one check at
 * a time through the output interface, the table lists the checks already saved, and Ok only
 * checks that their sum equals the check amount. inicializaInternacionalizacao must run before the
 * prompts, table or reader are used, because it fills the message strings, adds the table columns
 * and registers the document reader whose codes arrive in codigoLido.
 */
package com.fensaro.components.av.gui.telaDadosCheque;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorDocumento;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSICpf;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Besides being the screen, this object acts as the behavior callback of the checks table
 * (IntCSITableBehavior), the listener of the document reader, and the action, focus and item
 * listener of its own widgets. Every event therefore comes back into the dispatch methods below.
 */
public class TelaDadosCheque extends CSIGuiAssistenteVendas implements PerifericoEntradaDadosListener, com.fensaro.services.gui.browser.IntCSITableBehavior, java.awt.event.ActionListener, java.awt.event.FocusListener, java.awt.event.ItemListener {
	private CSIButton ivjBtnCancelar = null;
	private CSIButton ivjBtnLerCheque = null;
	private CSIButton ivjBtnOk = null;
	private CSICheckBox ivjCbAguardando = null;
	private CSICombo ivjCbBanco = null;
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private CSILabel ivjLabelAgencia = null;
	private CSILabel ivjLabelBanco = null;
	private CSILabel ivjLabelC1 = null;
	private CSILabel ivjLabelC2 = null;
	private CSILabel ivjLabelC3 = null;
	private CSILabel ivjLabelComp = null;
	private CSILabel ivjLabelConta = null;
	private CSILabel ivjLabelCPF = null;
	private CSILabel ivjLabelDataEntrada = null;
	private CSILabel ivjLabelNumCheque = null;
	private CSILabel ivjLabelValor = null;
	private CSIPanel ivjPnBotoes = null;
	private CSIPanel ivjPnChoice = null;
	private CSIPanel ivjPnPrincipal = null;
	private CSINumeric ivjTfAgencia = null;
	private CSITextField ivjTfBanco = null;
	private CSINumeric ivjTfC1 = null;
	private CSINumeric ivjTfC2 = null;
	private CSINumeric ivjTfC3 = null;
	private CSINumeric ivjTfComp = null;
	private CSINumeric ivjTfConta = null;
	private CSICpf ivjTfCPF = null;
	private CSINumeric ivjTfNumCheque = null;
	private CSIDate ivjDtDataEntrada = null;
	private CSIFrame ivjDadosChequeFrame = null;
	private CSIButton ivjBtnImprimirCheque = null;
	private CSIButton ivjBtnExcluir = null;
	private CSIPanel ivjPnBanco = null;
	private CSITable ivjTableBancos = null;
	private CSIMoney ivjTfValor = null;
	private JScrollPane ivjScroll = null;
	private CSIPanel ivjPnBotoesControle = null;
	private CSIButton ivjBtnConfirma = null;
	private CSIButton ivjBtnLimpa = null;
	/**
	 * Set from getEntradaDados().multiplosCheques() in inicializaControlesGraficos. It decides
	 * whether Ok saves the form directly (false) or only checks totals (true), and whether the
	 * value limit in validaDadosCheque applies.
	 */
	private boolean multCheque = false;
	private static final int INSERINDO_CHEQUE = 1;
	private static final int EDITANDO_CHEQUE = 2;
	/**
	 * Either INSERINDO_CHEQUE or EDITANDO_CHEQUE. clickConfirmarOp sets it just before
	 * validaDadosCheque, which reads it to pick the value limit, so it only has meaning during a
	 * Confirma operation.
	 */
	private int estado = INSERINDO_CHEQUE;
	/**
	 * Column titles of the checks table, filled from constants in inicializaTabelaCheque. The same
	 * Vector becomes the column identifiers of the DefaultTableModel, so its order (bank, branch,
	 * account, number, value) must match the row order built in carregaRecebimentoPrevio.
	 */
	private Vector TIT_COLUNAS_CHEQUE = new Vector();
	private LeitorDocumento leitor = null;
	/**
	 * Index of the selected table row, or -1 when none is selected. It is used directly as an
	 * index into recPrev, so it is only valid while the table rows mirror recPrev in the same
	 * order.
	 */
	private int linhaAtual = -1;
	/**
	 * True while the table is being cleared or refilled. selecaoDeCheque checks it so that
	 * selection events fired by the reload do not copy a row into the form.
	 */
	private boolean carregandoFormas = false;
	/**
	 * Sum of the values of the checks already saved (multiple mode), or the full check amount
	 * (single mode). sugerirValorCheque and the value limit in validaDadosCheque subtract it from
	 * getValorCheque().
	 */
	private CSIBigDecimal totalParcial = CSIBigDecimal.ZERO;
	/**
	 * Value of the check loaded into the form by carregaRecebimento. When editing, it is added
	 * back to the remaining amount so that the check's own old value does not count against its
	 * new value.
	 */
	private CSIBigDecimal valorEdicao = CSIBigDecimal.ZERO;
	/**
	 * Payment form captured in the constructor and passed unchanged to every save call on the
	 * output interface.
	 */
	private FormaCheque forma = null;
	/**
	 * Receipts last returned by getEntradaDados().getRecebimentos(). Position i matches table row
	 * i, which clickExcluir, editar and selecaoDeCheque rely on when they index it with
	 * linhaAtual.
	 */
	private RecebimentoCheque[] recPrev = null;
	/**
	 * Maps the concatenated bank, branch, account and number key to a saved receipt.
	 * clickConfirmarOp looks up the key of the current fields here to choose between insert and
	 * edit. Entries are only added in atualizarRecebimentos, and the map is cleared only in
	 * inicializaControlesGraficos.
	 */
	private Hashtable tabelaRecPrev = new Hashtable();
	/**
	 * The prompt texts and button labels that follow are resolved from constants in
	 * inicializaInternacionalizacao. They stay null until that method completes, and the
	 * confirmation dialogs use them as they stand.
	 */
	private String msgConfirmaLerCheque;
	private String msgConfirmaImpCheque;
	private String msgConfirmacao;
	private String msgCancelamento;
	private String msgConfirmacaoExclusao;
	private String msgConfirmaSaida;
	private String lbBtnOk;
	private String lbBtnSim;
	private String lbBtnNao;
	private String simboloMoeda;
	/**
	 * Keys looked up through getConstantes().busca for window title, labels (LA), button texts
	 * (BT), tooltips (TT) and shortcut key names (TC_EV). The TC_EV keys are also resolved in
	 * trataTeclas to key codes.
	 */
	private static final String DADO_CHEQUE_TIT_JANELA = "DADO_CHEQUE_TIT_JANELA";
	private static final String DADO_CHEQUE_LA_AGUARD_COMP = "DADO_CHEQUE_LA_AGUARD_COMP";
	private static final String DADO_CHEQUE_LA_COMP = "DADO_CHEQUE_LA_COMP";
	private static final String DADO_CHEQUE_LA_BANCO = "DADO_CHEQUE_LA_BANCO";
	private static final String DADO_CHEQUE_LA_AGENCIA = "DADO_CHEQUE_LA_AGENCIA";
	private static final String DADO_CHEQUE_LA_C1 = "DADO_CHEQUE_LA_C1";
	private static final String DADO_CHEQUE_LA_C2 = "DADO_CHEQUE_LA_C2";
	private static final String DADO_CHEQUE_LA_C3 = "DADO_CHEQUE_LA_C3";
	private static final String DADO_CHEQUE_LA_CONTA = "DADO_CHEQUE_LA_CONTA";
	private static final String DADO_CHEQUE_LA_NUMCHEQUE = "DADO_CHEQUE_LA_NUMCHEQUE";
	private static final String DADO_CHEQUE_LA_VALOR = "DADO_CHEQUE_LA_VALOR";
	private static final String DADO_CHEQUE_LA_CPF = "DADO_CHEQUE_LA_CPF";
	private static final String DADO_CHEQUE_LA_DATA = "DADO_CHEQUE_LA_DATA";
	private static final String DADO_CHEQUE_BT_EXCLUIR = "DADO_CHEQUE_BT_EXCLUIR";
	private static final String DADO_CHEQUE_BT_IMPRIMIR = "DADO_CHEQUE_BT_IMPRIMIR";
	private static final String DADO_CHEQUE_BT_LER = "DADO_CHEQUE_BT_LER";
	private static final String DADO_CHEQUE_BT_CONFIRMAR = "DADO_CHEQUE_BT_CONFIRMAR";
	private static final String DADO_CHEQUE_BT_LIMPAR = "DADO_CHEQUE_BT_LIMPAR";
	private static final String DADO_CHEQUE_TT_OK = "DADO_CHEQUE_TT_OK";
	private static final String DADO_CHEQUE_TT_CANC = "DADO_CHEQUE_TT_CANC";
	private static final String DADO_CHEQUE_TT_LER = "DADO_CHEQUE_TT_LER";
	private static final String DADO_CHEQUE_TT_IMPRIMIR = "DADO_CHEQUE_TT_IMPRIMIR";
	private static final String DADO_CHEQUE_TT_CONFIRMA_OP = "DADO_CHEQUE_TT_CONFIRMA_OP";
	private static final String DADO_CHEQUE_TT_CANCELA_OP = "DADO_CHEQUE_TT_CANCELA_OP";
	private static final String DADO_CHEQUE_TT_EXCLUIR_CHEQUE = "DADO_CHEQUE_TT_EXCLUIR_CHEQUE";
	private static final String DADO_CHEQUE_TC_EV_OK = "DADO_CHEQUE_TC_EV_OK";
	private static final String DADO_CHEQUE_TC_EV_CANC = "DADO_CHEQUE_TC_EV_CANC";
	private static final String DADO_CHEQUE_TC_EV_LER = "DADO_CHEQUE_TC_EV_LER";
	private static final String DADO_CHEQUE_TC_EV_CONFIRMA_OP = "DADO_CHEQUE_TC_EV_CONFIRMA_OP";
	private static final String DADO_CHEQUE_TC_EV_CANCELA_OP = "DADO_CHEQUE_TC_EV_CANCELA_OP";
	private static final String DADO_CHEQUE_TC_EV_EXCLUIR_CHEQUE = "DADO_CHEQUE_TC_EV_EXCLUIR_CHEQUE";
	private static final String DADO_CHEQUE_TC_EV_IMPRIMIR = "DADO_CHEQUE_TC_EV_IMPRIMIR ";
	/**
	 * Public keys for error, confirmation and warning messages. The ERR keys are passed to
	 * ExcecaoTela when a validation fails.
	 */
	public static final String DADO_CHEQUE_MSG_ERR_BC = "DADO_CHEQUE_MSG_ERR_BC";
	public static final String DADO_CHEQUE_MSG_ERR_DADO_INVALIDO = "DADO_CHEQUE_MSG_ERR_DADO_INVALIDO";
	public static final String DADO_CHEQUE_TIT_MSG_ERR = "DADO_CHEQUE_TIT_MSG_ERR";
	public static final String DADO_CHEQUE_MSG_CONFIRMA_DADOS = "DADO_CHEQUE_MSG_CONFIRMA_DADOS";
	public static final String DADO_CHEQUE_MSG_CANCELAR_DADOS = "DADO_CHEQUE_MSG_CANCELAR_DADOS";
	public static final String DADO_CHEQUE_MSG_CONFIRMA_EXCLUSAO = "DADO_CHEQUE_MSG_CONFIRMA_EXCLUSAO";
	public static final String DADO_CHEQUE_MSG_CONFIRMA_SAIDA = "DADO_CHEQUE_MSG_CONFIRMA_SAIDA";
	public static final String DADO_CHEQUE_MSG_CONFIRMA_LER_CHEQUE = "DADO_CHEQUE_MSG_CONFIRMA_LER_CHEQUE";
	public static final String DADO_CHEQUE_MSG_CONFIRMA_IMPR_CHEQUE = "DADO_CHEQUE_MSG_CONFIRMA_IMPR_CHEQUE";
	public static final String DADO_CHEQUE_MSG_ERR_VALOR_INVALIDO = "DADO_CHEQUE_MSG_ERR_VALOR_INVALIDO";
	public static final String DADO_CHEQUE_MSG_ERR_NENHUM_CHEQUE = "DADO_CHEQUE_MSG_ERR_NENHUM_CHEQUE";
	public static final String DADO_CHEQUE_MSG_ERR_VALORES_INVALIDOS = "DADO_CHEQUE_MSG_ERR_VALORES_INVALIDOS";
	public static final String DADO_CHEQUE_MSG_ERR_CPF_INVALIDO = "DADO_CHEQUE_MSG_ERR_CPF_INVALIDO";
	public static final String DADO_CHEQUE_MSG_ERR_LER_CHEQUE = "DADO_CHEQUE_MSG_ERR_LER_CHEQUE";
	public static final String DADO_CHEQUE_MSG_ERR_IMP_CHEQUE = "DADO_CHEQUE_MSG_ERR_IMP_CHEQUE";
	public static final String DADO_CHEQUE_MSG_ERR_COMP_INVALIDA = "DADO_CHEQUE_MSG_ERR_COMP_INVALIDA";
	public static final String DADO_CHEQUE_MSG_ERR_BANCO_INVALIDO = "DADO_CHEQUE_MSG_ERR_BANCO_INVALIDO";
	public static final String DADO_CHEQUE_MSG_ERR_AGENCIA_INVALIDA = "DADO_CHEQUE_MSG_ERR_AGENCIA_INVALIDA";
	public static final String DADO_CHEQUE_MSG_ERR_CONTA_INVALIDA = "DADO_CHEQUE_MSG_ERR_CONTA_INVALIDA";
	public static final String DADO_CHEQUE_MSG_ERR_CHEQUE_INVALIDO = "DADO_CHEQUE_MSG_ERR_CHEQUE_INVALIDO";
	public static final String DADO_CHEQUE_MSG_ERR_BD_BANCO = "DADO_CHEQUE_MSG_ERR_BD_BANCO";
	public static final String DADO_CHEQUE_ADV_BANCO_INEXISTENTE = "DADO_CHEQUE_ADV_BANCO_INEXISTENTE";
	public static final String DADO_CHEQUE_CB_OUTRO_BANCO = "DADO_CHEQUE_CB_OUTRO_BANCO";
	public static final String DADO_CHEQUE_MSG_ERR_BD_BANCO_LOJA = "DADO_CHEQUE_MSG_ERR_BD_BANCO_LOJA";
	public static final String DADO_CHEQUE_MSG_ERR_BD_LOJA_INEXISTENTE = "DADO_CHEQUE_MSG_ERR_BD_LOJA_INEXISTENTE";
	/**
	 * Metodo construtor 1.
	 */
	public TelaDadosCheque() {
		super();
		// initialize registers the listeners and makes the date field reject an empty date. This
		// constructor does not build the frame or read the payment form.
		initialize();
	}
	/**
	 * Metodo Construtor 2.
	 *
	 * IntEntradaTelaDadosCheque intEntrada
	 * interface de entrada de dados
	 *
	 * IntSaidaTelaDadosCheque intSaida
	 * interface de saida de dados
	 *
	 */
	public TelaDadosCheque(IntEntradaTelaDadosCheque intEntrada, IntSaidaTelaDadosCheque intSaida) throws ExcecaoDadoInvalido {
		// The superclass stores the input and output interfaces, which getEntradaDados and
		// getSaidaDados later cast to this screen's own types.
		super(intEntrada, intSaida);
		initialize();
		// Builds the frame and, through its content pane getter, every panel and widget, so all
		// lazy getters have run before the screen is used.
		getDadosChequeFrame();
		// The current form of the processing configuration is cast to FormaCheque. A form of
		// another type makes construction fail with ClassCastException.
		forma = (FormaCheque) getEntradaDados().getAV().getConfigProc().getFormaAtual();
	}
	public void actionPerformed(ActionEvent e) {
		// Each button is tested separately and routed through a connEtoC wrapper, which catches
		// any Throwable from the handler and reports it through handleException instead of letting
		// it reach the event thread.
		if (e.getSource() == getBtnOk())
			connEtoC3(e);
		if (e.getSource() == getBtnLimpa())
			connEtoC11(e);
		if (e.getSource() == getBtnImprimirCheque())
			connEtoC6(e);
		if (e.getSource() == getBtnLerCheque())
			connEtoC5(e);
		if (e.getSource() == getBtnExcluir())
			connEtoC7(e);
		if (e.getSource() == getBtnConfirma())
			connEtoC10(e);
		if (e.getSource() == getBtnCancelar())
			connEtoC4(e);
	}
	/**
	 * atualizarRecebimentos.
	 */
	private void atualizarRecebimentos() {
		CSIDebug.println("TeladadosCheque:atualizarRecebimentos->Inicio");
		// Reloads the saved checks from the input interface, rebuilding the table, the running
		// total and the suggested value from them.
		recPrev = null;
		recPrev = getEntradaDados().getRecebimentos();
		CSIDebug.println("TeladadosCheque:atualizarRecebimentos->Recebimentos");
		// A null array means no checks are saved yet. The table is then emptied and the running
		// total reset to zero, so the full amount becomes the suggestion.
		if (recPrev != null) {
			for (int i = 0; i < recPrev.length; i++) {
				// The key uses the same field order as getChaveRecAtual, so a check typed again
				// with the same data is found here and treated as an edit. A key already present
				// is overwritten by put.
				String chave = montarChaveRec(recPrev[i].getBanco(), recPrev[i].getAgencia(), recPrev[i].getConta(), recPrev[i].getNumCheque());
				getTabelaRecPrev().put(chave, recPrev[i]);
			}
			CSIDebug.println("TeladadosCheque:atualizarRecebimentos->Recebimentos: Existentes");
			// The flag is raised around the reload because clearing and adding rows can fire
			// selection events. Without it, selecaoDeCheque would load a row into the form in the
			// middle of the rebuild.
			setCarregandoFormas(true);
			carregaRecebimentoPrevio(recPrev);
			setCarregandoFormas(false);
		}
		else {
			CSIDebug.println("TeladadosCheque:atualizarRecebimentos->Recebimentos: nao existentes");
			setCarregandoFormas(true);
			getTableBancos().limpaTudo();
			setCarregandoFormas(false);
			setTotalParcial(CSIBigDecimal.ZERO);
		}
		// For example, with a check amount of 300.00 and saved checks of 100.00 and 50.00,
		// totalParcial becomes 150.00 and the value field is set to 150.00.
		sugerirValorCheque();
	}
	public void btnCancelaOp_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickCancelarOp();
	}
	public void btnCancelar_ActionEvents() {
		clickCancela();
	}
	public void btnConfirmaOp_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickConfirmarOp();
	}
	public void btnExcluir_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickExcluir();
	}
	public void btnImprimirCheque_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickImprimir();
	}
	public void btnLerCheque_ActionEvents() {
		clickLer();
	}
	public void btnOk_ActionEvents() {
		clickOk();
	}
	/**
	 * carregaBancos
	 */
	private void carregaBancos() throws ExcecaoTelaGenerica {
		// getListaBancos returns a Vector whose element 0 is the array of bank names and element 1
		// the array of bank codes, in the same order.
		Vector bancos = getEntradaDados().getListaBancos();
		String[] nomesTemp = (String[]) bancos.elementAt(0);
		String[] codigosTemp = (String[]) bancos.elementAt(1);
		// The copies are one slot longer so an extra "other bank" entry can go last. For example,
		// 3 banks give arrays of length 4, with indexes 0 to 2 copied and index 3 holding the
		// extra entry.
		String[] nomes = new String[nomesTemp.length + 1];
		String[] codigos = new String[codigosTemp.length + 1];
		for (int i = 0;i < nomesTemp.length;i++) {
			nomes[i] = nomesTemp[i];
			codigos[i] = codigosTemp[i];
		}
		try {
			CSIDebug.println("TelaDadosCheque: carregaBancos() -> inserindo elm. na matriz");
			// The extra entry's code is the empty string. codigoLido skips it by its empty code,
			// and tfBanco_FocusLost selects it as the last item when no code matches.
			nomes[nomesTemp.length] = getConstantes().busca(DADO_CHEQUE_CB_OUTRO_BANCO);
			codigos[codigosTemp.length] = "";
			CSIDebug.println("TelaDadosCheque: carregaBancos() -> elm. inserido na matriz");
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("TelaDadosCheque: carregaBancos() -> erro na constante de outor banco");
			// When the label constant is missing, the last name stays null and an abend is
			// reported, but the combo is still filled below.
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
		}
		getCbBanco().setEnabled(true);
		// The combo is emptied before refilling so that repeated initializations do not pile up
		// entries.
		getCbBanco().limpa();
		try {
			getCbBanco().atualizaLista(nomes, codigos);
		}
		catch (ExcecaoListasInconsistentes inconsistentes) {
			getCbBanco().setEnabled(false);
		}
	}
	/**
	 * carregaRecebimento.
	 *
	 * RecebimentoCheque rec
	 * Recebimento.
	 *
	 */
	private void carregaRecebimento(RecebimentoCheque rec) {
		// Copies one saved receipt into the form. A null receipt leaves the form as it is.
		if (rec != null) {
			try {
				CSIDebug.println("TelaDadosCheque:carregaRecebimento-> inicio");
				// Compensation, branch, account and number are stored as strings and parsed with
				// Integer.parseInt. A non-numeric value raises NumberFormatException, which is
				// reported below as a program error.
				getTfComp().setValor(Integer.parseInt(rec.getCompensacao()));
				getTfBanco().setText(rec.getBanco());
				getTfAgencia().setValor(Integer.parseInt(rec.getAgencia()));
				getTfConta().setValor(Integer.parseInt(rec.getConta()));
				getTfNumCheque().setValor(Integer.parseInt(rec.getNumCheque()));
				getTfValor().setValor(((DadosRecebimento) rec).getValor());
				// The CPF text is the identification's code followed directly by its check digit,
				// which is the form the CPF field is given here.
				getTfCPF().setCPF(new StringBuffer().append(((Codigo) rec.getIdentificacaoPessoa()).getCodigo()).append(((Codigo) rec.getIdentificacaoPessoa()).getDigitoVerificador()).toString());
				getDtDataEntrada().setValor(rec.getData());
				// The loaded value is remembered so that validaDadosCheque, when editing, can add
				// it back to the remaining amount.
				setValorEdicao(((DadosRecebimento) rec).getValor());
			}
			catch (ExcecaoDadoInvalido edi) {
				edi.printStackTrace();
				trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", edi), 2);
			}
			catch (NumberFormatException nfe) {
				nfe.printStackTrace();
				trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", nfe), 2);
			}
		}
	}
	/**
	 * carregaRecebimentoPrevio.
	 *
	 * RecebimentoCheque[] rec
	 * recebimentos.
	 *
	 */
	private void carregaRecebimentoPrevio(RecebimentoCheque[] rec) {
		CSIDebug.println("TelaDadosCheque:carregaRecebimentoPrevio->Inicio");
		CSIDebug.println("TelaDadosCheque:carregaRecebimentoPrevio->Limpar tabela");
		// The table is rebuilt from scratch each time, which keeps row i matched to rec[i].
		getTableBancos().limpaTudo();
		CSIDebug.println("TelaDadosCheque:carregaRecebimentoPrevio->Carregar");
		// The running total is recomputed from the receipts rather than adjusted. For example,
		// values 100.00 and 50.00 give 0 + 100.00 + 50.00 = 150.00.
		setTotalParcial(CSIBigDecimal.ZERO);
		for (int i = 0; i < rec.length; i++) {
			// The five cells are added in the column order set in inicializaTabelaCheque. The
			// value is shown with its toString form, not as formatted currency.
			Vector linha = new Vector();
			linha.addElement(rec[i].getBanco());
			linha.addElement(rec[i].getAgencia());
			linha.addElement(rec[i].getConta());
			linha.addElement(rec[i].getNumCheque());
			linha.addElement(((DadosRecebimento) rec[i]).getValor().toString());
			getTableBancos().addRow(linha);
			setTotalParcial(getTotalParcial().add(((DadosRecebimento) rec[i]).getValor()));
		}
		CSIDebug.println("TelaDadosCheque:carregaRecebimentoPrevio->Fim");
	}
	public void cbBanco_ItemEvent() {
		try {
			// Copies the selected bank's code into the bank text field. Choosing the "other bank"
			// entry copies its empty code.
			String numeroBanco = getCbBanco().getCodigoSelecionado();
			getTfBanco().setText(numeroBanco);
		}
		catch (ExcecaoComboNaoInicializadoComCodigos excecaoCombo) {
			CSIDebug.println("TelaDadosCheque: cbBanco_ItemEvent() -> erro inic. combo");
			excecaoCombo.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", excecaoCombo), 2);
		}
		catch (ExcecaoNaoHaItemSelecionado excecaoItem) {
			CSIDebug.println("TelaDadosCheque: cbBanco_ItemEvent() -> erro inic. selecionado");
			excecaoItem.printStackTrace();
		}
	}
	/**
	 * clickCancela.
	 */
	private void clickCancela() {
		CSIMessageManager mm = null;
		mm = getEntradaDados().getAV().getMessageManager();
		// A result of 0 is taken as the first button, labeled with lbBtnSim. Only then is the
		// whole process cancelled through the EV_CANC_PROC event.
		if (mm.mostraMensagemPergunta(getMsgConfirmaSaida(), getFramePrincipal().getTitle(), getLbBtnSim(), getLbBtnNao()) == 0)
			notificaEvento("EV_CANC_PROC");
	}
	/**
	 * clickCancelarOp.
	 */
	private void clickCancelarOp() {
		CSIMessageManager mm = null;
		mm = getEntradaDados().getAV().getMessageManager();
		// On confirmation, only the form is reset: saved checks remain, and the value field gets
		// the remaining amount again.
		if (mm.mostraMensagemPergunta(getMsgCancelamento(), getFramePrincipal().getTitle(), getLbBtnSim(), getLbBtnNao()) == 0) {
			clickNovo();
			sugerirValorCheque();
		}
	}
	/**
	 * clickConfirmarOp.
	 */
	private void clickConfirmarOp() {
		// Carregar as telas de confirmacao
		CSIMessageManager mm = null;
		// The same confirmation text as Ok is used. Declining only returns focus to the frame.
		mm = getEntradaDados().getAV().getMessageManager();
		if (mm.mostraMensagemPergunta(getMsgConfirmacao(), getFramePrincipal().getTitle(), getLbBtnSim(), getLbBtnNao()) == 0) {
			// Insert or edit is decided by whether the key of the fields now typed exists in
			// tabelaRecPrev, not by whether a row is selected. Changing bank, branch, account or
			// number of a loaded check therefore makes it a new insertion. The match also depends
			// on the stored strings having the same form as the toString values of the numeric
			// fields.
			boolean inserir = false;
			// Verificar se a editaçaoo eh uma insercao
			if (getTabelaRecPrev().get(getChaveRecAtual()) == null) {
				// The state must be set before validaDadosCheque, which reads it to choose the
				// value limit.
				inserir = true;
				setEstado(INSERINDO_CHEQUE);
			}
			else
				setEstado(EDITANDO_CHEQUE);
			// If validation fails, it has already shown the message and focused the bad field, and
			// the form is left as typed.
			if (validaDadosCheque()) {
				if (inserir) {
					CSIDebug.println("TelaDadoscheque:clicknovo->Insercao");
					inserir();
					CSIDebug.println("TelaDadoscheque:clicknovo->Insercao:OK");
				}
				else {
					CSIDebug.println("TelaDadoscheque:clicknovo->Edicao");
					// editar writes only when a row is selected (linhaAtual is not -1), since it
					// takes the receipt key from recPrev at that row.
					editar();
					CSIDebug.println("TelaDadoscheque:clicknovo->Edicao:ok");
				}
				// The form is cleared before reloading so the table's selection reset does not
				// leave stale data in the fields.
				clickNovo();
				// The saved checks are re-read so the table, recPrev, the key map, the running
				// total and the suggested value reflect the insert or edit.
				atualizarRecebimentos();
			}
		}
		else
			getFramePrincipal().requestFocus();
	}
	/**
	 * clickExcluir.
	 */
	private void clickExcluir() {
		CSIMessageManager mm = getEntradaDados().getAV().getMessageManager();
		// Deletion needs a saved list and a selected row. Otherwise the "no check" message is
		// shown without a prompt.
		if (recPrev != null && getLinhaAtual() != -1) {
			// As in the other prompts, 0 means the Sim button was chosen.
			if (mm.mostraMensagemPergunta(getMsgConfirmacaoExclusao(), getFramePrincipal().getTitle(), getLbBtnSim(), getLbBtnNao()) == 0) {
				try {
					CSIDebug.println("TelaDadosCheque:clickExclui->Inicio Exclusao");
					CSIDebug.println(new StringBuffer().append("TelaDadosCheque:clickExclui->Excluir cheque ").append(recPrev[getLinhaAtual()].getNumCheque()).toString());
					CSIDebug.println(new StringBuffer().append("TelaDadosCheque:clickExclui->valor ").append(((DadosRecebimento) recPrev[getLinhaAtual()]).getValor()).toString());
					CSIDebug.println(new StringBuffer().append("TelaDadosCheque:clickExclui->chave ").append(((DadosRecebimento) recPrev[getLinhaAtual()]).getChaveString()).toString());
					CSIDebug.println(new StringBuffer().append("TelaDadosCheque:clickExclui->Linha ").append(getLinhaAtual()).toString());
					// The receipt is deleted by its key string, taken from recPrev at the selected
					// row, which assumes the table rows are still in recPrev's order.
					getSaidaDados().excluirCheque(new ChaveString(((DadosRecebimento) recPrev[getLinhaAtual()]).getChaveString()));
					// The form and selection are reset, then the list is reloaded so totals and
					// suggestion drop the deleted value.
					clickNovo();
					atualizarRecebimentos();
					CSIDebug.println("TelaDadosCheque:clickExclui->Fim Exclusao");
				}
				catch (ExcecaoTelaGenerica e) {
					e.printStackTrace();
					trataExcecao(e, 2);
				}
			}
			else
				getFramePrincipal().requestFocus();
		}
		else
			trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_NENHUM_CHEQUE), 2);
	}
	/**
	 * clickImprimir.
	 */
	private void clickImprimir() {
		CSIMessageManager mm = null;
		mm = getEntradaDados().getAV().getMessageManager();
		// Printing is asked for first, then the form is validated with the printing rules, which
		// require a non-zero value but set no upper limit.
		int opcao = mm.mostraMensagemPergunta(getMsgConfirmaImpCheque(), getFramePrincipal().getTitle(), getLbBtnSim(), getLbBtnNao());
		if (opcao == 0) {
			if (validaDadosChequeImpressao()) {
				try {
					// Preparar parametros
					String codBanco = getTfBanco().getText();
					CSIBigDecimal valor = getTfValor().getValor();
					Data dataCheque = null;
					try {
						// The date is optional for printing: if none was typed, the date stays
						// null and is passed as null.
						dataCheque = getDtDataEntrada().getDataEditada();
					}
					catch (ExcecaoDataNaoDigitada digitada) {
					}
					// Pedir impressao
					getEntradaDados().imprimirCheque(codBanco, valor, dataCheque);
				}
				catch (ExcecaoTelaGenerica e) {
					e.printStackTrace();
					trataExcecao(e, 2);
				}
			}
		}
	}
	/**
	 * clickLer.
	 */
	private void clickLer() {
		CSIMessageManager mm = null;
		mm = getEntradaDados().getAV().getMessageManager();
		int opcao = mm.mostraMensagemPergunta(getMsgConfirmaLerCheque(), getFramePrincipal().getTitle(), getLbBtnSim(), getLbBtnNao());
		if (opcao == 0) {
			try {
				// Only the read request is made here. Codes the reader reports to this listener
				// are handled in codigoLido.
				getEntradaDados().lerCheque();
			}
			catch (ExcecaoTelaGenerica e) {
				e.printStackTrace();
				trataExcecao(e, 2);
			}
		}
	}
	/**
	 * clickNovo.
	 */
	private void clickNovo() {
		// Leaves the form ready for a new check. linhaAtual is reset before the selection is
		// cleared, and selecaoDeCheque ignores the resulting empty selection.
		setLinhaAtual(-1);
		getTableBancos().clearSelection();
		// Only the code, bank, branch, account, number, C1 to C3 and CPF fields are cleared. The
		// value, date and "awaiting" box keep their contents.
		limparCamposCheque();
		// Focus goes to the compensation field, the first field of the form grid.
		getTfComp().requestFocus();
	}
	/**
	 * clickOk.
	 */
	private void clickOk() {
		// Single-check mode: the form itself is the payment and is saved into the current
		// installment.
		if (!isMultCheque()) {
			CSIMessageManager mm = null;
			mm = getEntradaDados().getAV().getMessageManager();
			int opcao = mm.mostraMensagemPergunta(getMsgConfirmacao(), getFramePrincipal().getTitle(), getLbBtnSim(), getLbBtnNao());
			if (opcao == 0) {
				// Validation guarantees that compensation, branch, account and number are
				// non-null, which the toString calls in the save below rely on.
				if (validaDadosCheque()) {
					boolean aguarda;
					if (getCbAguardando().isSelected())
						aguarda = true;
					else
						aguarda = false;
					// An invalid CPF code or digit leaves cpf null. validaDadosCheque has already
					// rejected a CPF that fails validaCPF, so these cases are only logged or
					// ignored.
					CPF cpf = null;
					try {
						cpf = getTfCPF().getCPF();
					}
					catch (ExcecaoDigitoInvalido edi) {
						edi.printStackTrace();
					}
					catch (ExcecaoCodigoInvalido invalido) {
					}
					// The installment index comes from the processing configuration and tells the
					// output interface which installment receives this check.
					int parcela = getEntradaDados().getAV().getConfigProc().getParcelaAProcessar();
					try {
						Data dataEntrada = null;
						try {
							dataEntrada = getDtDataEntrada().getDataEditada();
						}
						catch (ExcecaoDataNaoDigitada digitada) {
						}
						// Values are passed as strings, with numeric fields converted by toString,
						// so leading zeros typed by the user are not kept.
						getSaidaDados().atualizaDadosChequeParcela(aguarda, getTfComp().getNumeric().toString(), getTfBanco().getText(), getTfAgencia().getNumeric().toString(), getTfConta().getNumeric().toString(), getTfNumCheque().getNumeric().toString(), getTfValor().getValor().toString(), cpf, dataEntrada, getForma(), parcela);
					}
					catch (ExcecaoTelaGenerica e) {
						trataExcecao(e, 2);
					}
					CSIDebug.println("TelaDadosCheque:clickOk->Chamando Evento");
					// This event is raised after the catch, so it is reached whether or not the
					// save raised ExcecaoTelaGenerica.
					notificaEvento("EV_PROC");
				}
			}
			else
				getFramePrincipal().requestFocus();
		}
		else {
			// Multiple-check mode: the checks were already saved one by one, so Ok only checks
			// that they add up to the check amount.
			if (validaDadosTela()){
				CSIDebug.println("TelaDadosCheque:clickOk->Chamando Evento");
				notificaEvento("EV_PROC");
			}
		}
	}
	/**
	 * codigoLido.
	 */
	public void codigoLido(EventoLeitorDocumento ev) {
		// The reader is disabled as soon as a code arrives, so it stops until another read is
		// requested. A failure to disable is reported but does not stop the parsing below.
		try {
			if (getLeitor() != null){
				getLeitor().desabilita();
			}
			getLeitor().desabilita();
		}
		catch (ExcecaoPerifericos e) {
			trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_LER_CHEQUE, "008", e), 2);
		}
		// The code is cut by fixed offsets. Bank is characters 0 to 2 and branch 3 to 6.
		// Compensation is the three characters after the first "A", and the check number the six
		// after that. The account is seven characters starting five positions after the first "B".
		String cmc7 = ev.getCodigo();
		// The form is cleared first, so fields the code does not fill (C1 to C3 and CPF) are empty
		// after a read.
		limparCamposCheque();
		int posInicio = 0;
		String banco = cmc7.substring(posInicio, posInicio + 3);
		String agencia = cmc7.substring(posInicio + 3, posInicio + 7);
		// For example, with "A" at index 8, compensation is substring(9, 12) and the number
		// substring(12, 18). If "A" is missing, indexOf gives -1 and compensation becomes
		// substring(0, 3).
		int posInter = cmc7.indexOf("A");
		String compensacao = cmc7.substring(posInter + 1, posInter + 4);
		String numCheque = cmc7.substring(posInter + 4, posInter + 10);
		// With "B" at index 20, the account is substring(25, 32). A code shorter than any of these
		// offsets throws StringIndexOutOfBoundsException, which this method does not catch.
		int posFim = cmc7.indexOf("B");
		String conta = cmc7.substring(posFim + 5, posFim + 12);
		try {
			getTfComp().setValor(Integer.parseInt(compensacao));
			getTfBanco().setText(banco);
		}
		catch (ExcecaoDadoInvalido e) {
			CSIDebug.println("TelaDadosCheque: btnLerCheque_ActionEvents() -> erro no CSINumeric");
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
		}
		// The bank is compared as an integer so that, for example, "033" read from the code
		// matches a combo code "33" or "033".
		int bancoInt = Integer.parseInt(banco);
		// Combo matching is skipped when the combo is disabled, which happens when the bank list
		// could not be loaded or an earlier read found no match.
		if (getCbBanco().isEnabled()) {
			String[] codigos = getCbBanco().getCodigosAssociados();
			boolean sair = false;
			// The loop stops at the first matching code. Entries with an empty code, namely "other
			// bank", are skipped before parsing.
			for (int i = 0; i < codigos.length && !sair; i++) {
				String codigoStr = (codigos[i]).trim();
				// a opcao "outro banco" tem codigo vazio
				if (codigoStr.length() > 0 && Integer.parseInt(codigoStr) == bancoInt) {
					getCbBanco().setSelectedIndex(i);
					sair = true;
				}
			}
			// An unknown bank disables the combo, which also makes later reads and focus changes
			// skip combo matching until carregaBancos enables it again.
			if (!sair)
				getCbBanco().setEnabled(false);
			else
				getCbBanco().setEnabled(true);
		}
		// Branch, account and number are parsed to int, so leading zeros in the code are dropped
		// in the fields.
		try {
			getTfAgencia().setValor(Integer.parseInt(agencia));
			getTfConta().setValor(Integer.parseInt(conta));
			getTfNumCheque().setValor(Integer.parseInt(numCheque));
		}
		catch (ExcecaoDadoInvalido e) {
			CSIDebug.println("TelaDadosCheque: btnLerCheque_ActionEvents() -> erro no CSINumeric");
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
		}
	}
	/**
	 * Like the other connEtoC wrappers, this turns any Throwable from the handler into an abend
	 * message through handleException.
	 */
	private void connEtoC1(java.awt.event.ItemEvent arg1) {
		try {
			this.cbBanco_ItemEvent();
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC10(java.awt.event.ActionEvent arg1) {
		try {
			this.btnConfirmaOp_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC11(java.awt.event.ActionEvent arg1) {
		try {
			this.btnCancelaOp_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC2(java.awt.event.FocusEvent arg1) {
		try {
			this.tfBanco_FocusLost(arg1);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.btnOk_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.btnCancelar_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.btnLerCheque_ActionEvents();
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC6(java.awt.event.ActionEvent arg1) {
		try {
			this.btnImprimirCheque_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC7(java.awt.event.ActionEvent arg1) {
		try {
			this.btnExcluir_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void dadosChequeFrame_WindowOpened(java.awt.event.WindowEvent windowEvent) {
		return;
	}
	/**
	 * editar.
	 */
	private void editar() {
		boolean aguarda;
		if (getCbAguardando().isSelected())
			aguarda = true;
		else
			aguarda = false;
		if (getLinhaAtual() != -1) {
			CSIDebug.println("Atualizando recebimento...");
			CPF cpf = null;
			try {
				cpf = getTfCPF().getCPF();
			}
			catch (ExcecaoDigitoInvalido edi) {
				edi.printStackTrace();
			}
			catch (ExcecaoCodigoInvalido invalido) {
			}
			try {
				int chaveRec = getEntradaDados().getAV().getPedido().getMaxCodigoPagamento() + 1;
				Data dataEntrada = null;
				try {
					dataEntrada = getDtDataEntrada().getDataEditada();
				}
				catch (ExcecaoDataNaoDigitada digitada) {
				}
				getSaidaDados().atualizaDadosCheque(new ChaveString(((DadosRecebimento) recPrev[getLinhaAtual()]).getChaveString()), aguarda, getTfComp().getNumeric().toString(), getTfBanco().getText(), getTfAgencia().getNumeric().toString(), getTfConta().getNumeric().toString(), getTfNumCheque().getNumeric().toString(), getTfValor().getValor().toString(), cpf, dataEntrada, getForma(), chaveRec);
			}
			catch (ExcecaoTelaGenerica e) {
				e.printStackTrace();
				trataExcecao(e, 2);
			}
			CSIDebug.println("Atualizacao OK!!!");
		}
	}
	/**
	 * eventoOcorrido.
	 */
	public void eventoOcorrido(EventoDispositivoEntrada evt) {
	}
	/**
	 * focusGained.
	 */
	public void focusGained(java.awt.event.FocusEvent e) {
	}
	/**
	 * focusLost.
	 */
	public void focusLost(java.awt.event.FocusEvent e) {
		// Only the bank text field reports focus changes, so leaving it syncs the bank combo.
		if (e.getSource() == getTfBanco())
			connEtoC2(e);
	}
	/**
	 * Return the BtnCancelar property value.
	 */
	private CSIButton getBtnCancelar() {
		// Every widget getter below follows this pattern: build the component on first call, store
		// it, and return the stored one afterwards. Construction errors go to handleException and
		// may leave the field null.
		if (ivjBtnCancelar == null) {
			try {
				ivjBtnCancelar = new CSIButton();
				ivjBtnCancelar.setName("BtnCancelar");
				ivjBtnCancelar.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjBtnCancelar.setText("Cancelar");
				ivjBtnCancelar.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjBtnCancelar.setMinimumSize(new java.awt.Dimension(127, 23));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnCancelar;
	}
	/**
	 * Return the BtnConfirma property value.
	 */
	private CSIButton getBtnConfirma() {
		if (ivjBtnConfirma == null) {
			try {
				ivjBtnConfirma = new CSIButton();
				ivjBtnConfirma.setName("BtnConfirma");
				ivjBtnConfirma.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnConfirma.setText("Confirma");
				ivjBtnConfirma.setMinimumSize(new java.awt.Dimension(75, 23));
				ivjBtnConfirma.setMaximumSize(new java.awt.Dimension(75, 23));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnConfirma;
	}
	/**
	 * Return the BtnExcluir property value.
	 * @return CSIButton
	 */
	private CSIButton getBtnExcluir() {
		if (ivjBtnExcluir == null) {
			try {
				ivjBtnExcluir = new CSIButton();
				ivjBtnExcluir.setName("BtnExcluir");
				ivjBtnExcluir.setText("Excluir");
				ivjBtnExcluir.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnExcluir.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnExcluir.setEnabled(true);
				ivjBtnExcluir.setMinimumSize(new java.awt.Dimension(75, 23));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnExcluir;
	}
	/**
	 * Return the BtnImprimirCheque property value.
	 * @return CSIButton
	 */
	private CSIButton getBtnImprimirCheque() {
		if (ivjBtnImprimirCheque == null) {
			try {
				ivjBtnImprimirCheque = new CSIButton();
				ivjBtnImprimirCheque.setName("BtnImprimirCheque");
				ivjBtnImprimirCheque.setText("Imprimir");
				ivjBtnImprimirCheque.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnImprimirCheque.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnImprimirCheque.setEnabled(true);
				ivjBtnImprimirCheque.setMinimumSize(new java.awt.Dimension(75, 23));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnImprimirCheque;
	}
	/**
	 * Return the BtnLerCheque property value.
	 * @return CSIButton
	 */
	private CSIButton getBtnLerCheque() {
		if (ivjBtnLerCheque == null) {
			try {
				ivjBtnLerCheque = new CSIButton();
				ivjBtnLerCheque.setName("BtnLerCheque");
				ivjBtnLerCheque.setText("Ler");
				ivjBtnLerCheque.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnLerCheque.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnLerCheque.setEnabled(true);
				ivjBtnLerCheque.setMinimumSize(new java.awt.Dimension(75, 23));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnLerCheque;
	}
	/**
	 * Return the BtnLimpa property value.
	 * @return CSIButton
	 */
	private CSIButton getBtnLimpa() {
		if (ivjBtnLimpa == null) {
			try {
				ivjBtnLimpa = new CSIButton();
				ivjBtnLimpa.setName("BtnLimpa");
				ivjBtnLimpa.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnLimpa.setText("Limpar");
				ivjBtnLimpa.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnLimpa.setMinimumSize(new java.awt.Dimension(75, 23));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnLimpa;
	}
	/**
	 * Return the BtnOk property value.
	 */
	private CSIButton getBtnOk() {
		if (ivjBtnOk == null) {
			try {
				ivjBtnOk = new CSIButton();
				ivjBtnOk.setName("BtnOk");
				ivjBtnOk.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjBtnOk.setText("Ok");
				ivjBtnOk.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjBtnOk.setMinimumSize(new java.awt.Dimension(127, 23));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnOk;
	}
	/**
	 * Return the CbAguardando property value.
	 * @return CSICheckBox
	 */
	private CSICheckBox getCbAguardando() {
		if (ivjCbAguardando == null) {
			try {
				ivjCbAguardando = new CSICheckBox();
				ivjCbAguardando.setName("CbAguardando");
				ivjCbAguardando.setPreferredSize(new java.awt.Dimension(200, 19));
				ivjCbAguardando.setText("Aguardando Comp.");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCbAguardando;
	}
	/**
	 * Return the CbBanco property value.
	 * @return CSICombo
	 */
	private CSICombo getCbBanco() {
		// The combo's size is fixed at 50x19. Its grid cell spans six columns with weightx 1.0, so
		// the row layout gives it the extra width.
		if (ivjCbBanco == null) {
			try {
				ivjCbBanco = new CSICombo();
				ivjCbBanco.setName("CbBanco");
				ivjCbBanco.setPreferredSize(new java.awt.Dimension(50, 19));
				ivjCbBanco.setMinimumSize(new java.awt.Dimension(50, 19));
				ivjCbBanco.setMaximumSize(new java.awt.Dimension(50, 19));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCbBanco;
	}
	/**
	 * getChaveRecAtual.
	 */
	private String getChaveRecAtual() {
		// The key is the bank text followed by branch, account and number in numeric form, with no
		// separators. Null numeric fields are skipped. For example, bank "341", branch 1234,
		// account 56789 and number 100 give "341123456789100".
		String chave = null;
		chave = getTfBanco().getText();
		if (getTfAgencia().getNumeric() != null)
			chave = new StringBuffer().append(chave).append(getTfAgencia().getNumeric().toString()).toString();
		if (getTfConta().getNumeric() != null)
			chave = new StringBuffer().append(chave).append(getTfConta().getNumeric().toString()).toString();
		if (getTfNumCheque().getNumeric() != null)
			chave = new StringBuffer().append(chave).append(getTfNumCheque().getNumeric().toString()).toString();
		return chave;
	}
	/**
	 * getCodigosConstantes.
	 */
	public String[] getCodigosConstantes() {
		// Returns the constant keys this screen declares, in one array, for the constants lookup.
		String[] constantes = {
			DADO_CHEQUE_TIT_JANELA, DADO_CHEQUE_LA_AGUARD_COMP, 
			DADO_CHEQUE_LA_COMP, DADO_CHEQUE_LA_BANCO, 
			DADO_CHEQUE_LA_AGENCIA, DADO_CHEQUE_LA_C1, 
			DADO_CHEQUE_LA_C2, DADO_CHEQUE_LA_C3, 
			DADO_CHEQUE_LA_CONTA, DADO_CHEQUE_LA_NUMCHEQUE, 
			DADO_CHEQUE_LA_VALOR, DADO_CHEQUE_LA_CPF, 
			DADO_CHEQUE_LA_DATA, DADO_CHEQUE_BT_EXCLUIR, 
			DADO_CHEQUE_BT_IMPRIMIR, DADO_CHEQUE_BT_LER, 
			DADO_CHEQUE_BT_CONFIRMAR, DADO_CHEQUE_BT_LIMPAR, 
			DADO_CHEQUE_TT_OK, DADO_CHEQUE_TT_CANC, 
			DADO_CHEQUE_TT_LER, DADO_CHEQUE_TT_IMPRIMIR, 
			DADO_CHEQUE_TT_CONFIRMA_OP, DADO_CHEQUE_TT_CANCELA_OP, 
			DADO_CHEQUE_TT_EXCLUIR_CHEQUE, DADO_CHEQUE_TC_EV_OK, 
			DADO_CHEQUE_TC_EV_CANC, DADO_CHEQUE_TC_EV_LER, 
			DADO_CHEQUE_TC_EV_IMPRIMIR, DADO_CHEQUE_TC_EV_CONFIRMA_OP, 
			DADO_CHEQUE_TC_EV_CANCELA_OP, DADO_CHEQUE_TC_EV_EXCLUIR_CHEQUE, 
			DADO_CHEQUE_MSG_ERR_BC, DADO_CHEQUE_MSG_CONFIRMA_DADOS, 
			DADO_CHEQUE_MSG_CANCELAR_DADOS, DADO_CHEQUE_MSG_CONFIRMA_EXCLUSAO, 
			DADO_CHEQUE_MSG_CONFIRMA_SAIDA, DADO_CHEQUE_MSG_ERR_VALORES_INVALIDOS, 
			DADO_CHEQUE_MSG_ERR_NENHUM_CHEQUE, DADO_CHEQUE_MSG_ERR_VALOR_INVALIDO, 
			DADO_CHEQUE_MSG_CONFIRMA_LER_CHEQUE, DADO_CHEQUE_MSG_CONFIRMA_IMPR_CHEQUE, 
			DADO_CHEQUE_MSG_ERR_CPF_INVALIDO, DADO_CHEQUE_TIT_MSG_ERR, 
			DADO_CHEQUE_MSG_ERR_DADO_INVALIDO, DADO_CHEQUE_MSG_ERR_LER_CHEQUE, 
			DADO_CHEQUE_MSG_ERR_IMP_CHEQUE, DADO_CHEQUE_MSG_ERR_COMP_INVALIDA, 
			DADO_CHEQUE_MSG_ERR_BANCO_INVALIDO, DADO_CHEQUE_MSG_ERR_AGENCIA_INVALIDA, 
			DADO_CHEQUE_MSG_ERR_CONTA_INVALIDA, DADO_CHEQUE_MSG_ERR_CHEQUE_INVALIDO, 
			DADO_CHEQUE_MSG_ERR_BD_BANCO, DADO_CHEQUE_ADV_BANCO_INEXISTENTE, 
			DADO_CHEQUE_CB_OUTRO_BANCO };
		return constantes;
	}
	/**
	 * Return the CSIFrameContentPane property value.
	 */
	private javax.swing.JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				// Three rows: the "awaiting" panel (row 0), the table and form panel (row 1) and
				// the Ok/Cancel panel (row 2). Only row 1 has weighty 1.0, so it receives any
				// extra height.
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsPnChoice = new java.awt.GridBagConstraints();
				constraintsPnChoice.gridx = 0;
				constraintsPnChoice.gridy = 0;
				constraintsPnChoice.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnChoice.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsPnChoice.insets = new java.awt.Insets(6, 6, 0, 6);
				// The nested getter call returns the field already assigned above, so it does not
				// build a second pane.
				getCSIFrameContentPane().add(getPnChoice(), constraintsPnChoice);
				java.awt.GridBagConstraints constraintsPnBotoes = new java.awt.GridBagConstraints();
				constraintsPnBotoes.gridx = 0;
				constraintsPnBotoes.gridy = 2;
				constraintsPnBotoes.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnBotoes.anchor = java.awt.GridBagConstraints.SOUTHEAST;
				constraintsPnBotoes.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIFrameContentPane().add(getPnBotoes(), constraintsPnBotoes);
				java.awt.GridBagConstraints constraintsPnBanco = new java.awt.GridBagConstraints();
				constraintsPnBanco.gridx = 0;
				constraintsPnBanco.gridy = 1;
				constraintsPnBanco.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnBanco.weighty = 1.0;
				constraintsPnBanco.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIFrameContentPane().add(getPnBanco(), constraintsPnBanco);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}
	/**
	 * Return the DadosChequeFrame property value.
	 */
	public com.fensaro.services.gui.basicComponents.CSIFrame getDadosChequeFrame() {
		// Called by the constructor so the frame and all its widgets exist before initialization.
		if (ivjDadosChequeFrame == null) {
			try {
				ivjDadosChequeFrame = new com.fensaro.services.gui.basicComponents.CSIFrame();
				ivjDadosChequeFrame.setName("DadosChequeFrame");
				// With DISPOSE_ON_CLOSE, closing the window releases the frame. Code that cancels
				// the process goes through clickCancela instead.
				ivjDadosChequeFrame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				// The frame has fixed bounds of 570x460 and cannot be resized, which the minimum
				// sizes of the inner panels assume.
				ivjDadosChequeFrame.setBounds(24, 42, 570, 460);
				ivjDadosChequeFrame.setResizable(false);
				getDadosChequeFrame().setContentPane(getCSIFrameContentPane());
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDadosChequeFrame;
	}
	/**
	 * Return the DtDataEntrada property value.
	 * @return CSIDate
	 */
	private CSIDate getDtDataEntrada() {
		if (ivjDtDataEntrada == null) {
			try {
				ivjDtDataEntrada = new CSIDate();
				ivjDtDataEntrada.setName("DtDataEntrada");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDtDataEntrada;
	}
	/**
	 * getEntradaDados.
	 *
	 * @return com.fensaro.components.av.gui.telaDadosCheque.IntEntradaTelaDadosCheque
	 */
	public IntEntradaTelaDadosCheque getEntradaDados() {
		// The stored input interface is cast to this screen's interface, so the screen only works
		// with an IntEntradaTelaDadosCheque.
		return (IntEntradaTelaDadosCheque) getIntEntrada();
	}
	/**
	 * getEstado.
	 */
	private int getEstado() {
		return estado;
	}
	/**
	 * getFieldsSub.
	 */
	public Object[] getFieldsSub() {
		try {
			// Reads every field declared in the runtime class, including statics, in declaration
			// order. Any failure, such as an IllegalAccessException, makes the method return null
			// instead of a partial array.
			Field[] campos = this.getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			return o;
		}
		catch (Exception e) {
			return null;
		}
	}
	/**
	 * getForma.
	 */
	protected FormaCheque getForma() {
		return forma;
	}
	/**
	 * Return the LabelAgencia property value.
	 */
	private CSILabel getLabelAgencia() {
		if (ivjLabelAgencia == null) {
			try {
				ivjLabelAgencia = new CSILabel();
				ivjLabelAgencia.setName("LabelAgencia");
				ivjLabelAgencia.setText("Agência:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelAgencia;
	}
	/**
	 * Return the LabelBanco property value.
	 */
	private CSILabel getLabelBanco() {
		if (ivjLabelBanco == null) {
			try {
				ivjLabelBanco = new CSILabel();
				ivjLabelBanco.setName("LabelBanco");
				ivjLabelBanco.setText("Banco:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelBanco;
	}
	/**
	 * Return the LabelC1 property value.
	 */
	private CSILabel getLabelC1() {
		if (ivjLabelC1 == null) {
			try {
				ivjLabelC1 = new CSILabel();
				ivjLabelC1.setName("LabelC1");
				ivjLabelC1.setText("C1:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelC1;
	}
	/**
	 * Return the LabelC2 property value.
	 */
	private CSILabel getLabelC2() {
		if (ivjLabelC2 == null) {
			try {
				ivjLabelC2 = new CSILabel();
				ivjLabelC2.setName("LabelC2");
				ivjLabelC2.setText("C2:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelC2;
	}
	/**
	 * Return the LabelC3 property value.
	 */
	private CSILabel getLabelC3() {
		if (ivjLabelC3 == null) {
			try {
				ivjLabelC3 = new CSILabel();
				ivjLabelC3.setName("LabelC3");
				ivjLabelC3.setText("C3:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelC3;
	}
	/**
	 * Return the LabelComp property value.
	 */
	private CSILabel getLabelComp() {
		if (ivjLabelComp == null) {
			try {
				ivjLabelComp = new CSILabel();
				ivjLabelComp.setName("LabelComp");
				ivjLabelComp.setText("Comp:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelComp;
	}
	/**
	 * Return the LabelConta property value.
	 */
	private CSILabel getLabelConta() {
		if (ivjLabelConta == null) {
			try {
				ivjLabelConta = new CSILabel();
				ivjLabelConta.setName("LabelConta");
				ivjLabelConta.setText("Conta:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelConta;
	}
	/**
	 * Return the LabelCPF property value.
	 */
	private CSILabel getLabelCPF() {
		if (ivjLabelCPF == null) {
			try {
				ivjLabelCPF = new CSILabel();
				ivjLabelCPF.setName("LabelCPF");
				ivjLabelCPF.setText("CPF:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelCPF;
	}
	/**
	 * Return the LabelDataEntrada property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelDataEntrada() {
		if (ivjLabelDataEntrada == null) {
			try {
				ivjLabelDataEntrada = new CSILabel();
				ivjLabelDataEntrada.setName("LabelDataEntrada");
				ivjLabelDataEntrada.setText("Data Entrada:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelDataEntrada;
	}
	/**
	 * Return the LabelNumCheque property value.
	 */
	private CSILabel getLabelNumCheque() {
		if (ivjLabelNumCheque == null) {
			try {
				ivjLabelNumCheque = new CSILabel();
				ivjLabelNumCheque.setName("LabelNumCheque");
				ivjLabelNumCheque.setText("Num. Cheque:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelNumCheque;
	}
	/**
	 * Return the LabelValor property value.
	 */
	private CSILabel getLabelValor() {
		if (ivjLabelValor == null) {
			try {
				ivjLabelValor = new CSILabel();
				ivjLabelValor.setName("LabelValor");
				ivjLabelValor.setText("Valor:");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelValor;
	}
	/**
	 * getLbBtnNao.
	 */
	private String getLbBtnNao() {
		return lbBtnNao;
	}
	/**
	 * getLbBtnOk.
	 */
	private String getLbBtnOk() {
		return lbBtnOk;
	}
	/**
	 * getLbBtnSim.
	 */
	private String getLbBtnSim() {
		return lbBtnSim;
	}
	/**
	 * getLeitor.
	 */
	private LeitorDocumento getLeitor() {
		return leitor;
	}
	/**
	 * getLinhaAtual.
	 */
	private int getLinhaAtual() {
		return linhaAtual;
	}
	/**
	 * getMsgCancelamento.
	 */
	private String getMsgCancelamento() {
		return msgCancelamento;
	}
	/**
	 * getMsgConfirmacao.
	 */
	private String getMsgConfirmacao() {
		return msgConfirmacao;
	}
	/**
	 * getMsgConfirmacaoExclusao.
	 */
	private String getMsgConfirmacaoExclusao() {
		return msgConfirmacaoExclusao;
	}
	/**
	 * getMsgConfirmaImpCheque.
	 */
	private String getMsgConfirmaImpCheque() {
		return msgConfirmaImpCheque;
	}
	/**
	 * getMsgConfirmaLerCheque.
	 */
	private String getMsgConfirmaLerCheque() {
		return msgConfirmaLerCheque;
	}
	/**
	 * getMsgConfirmaSaida.
	 */
	private String getMsgConfirmaSaida() {
		return msgConfirmaSaida;
	}
	/**
	 * Return the PnBanco property value.
	 */
	private CSIPanel getPnBanco() {
		// Holds the table's scroll pane in row 0 and the entry form in row 1.
		if (ivjPnBanco == null) {
			try {
				ivjPnBanco = new CSIPanel();
				ivjPnBanco.setName("PnBanco");
				ivjPnBanco.setBorder(new javax.swing.border.EtchedBorder());
				ivjPnBanco.setLayout(new java.awt.GridBagLayout());
				ivjPnBanco.setMinimumSize(new java.awt.Dimension(433, 281));
				java.awt.GridBagConstraints constraintsPnPrincipal = new java.awt.GridBagConstraints();
				constraintsPnPrincipal.gridx = 0;
				constraintsPnPrincipal.gridy = 1;
				// gridwidth and gridheight of 0 are GridBagConstraints.REMAINDER, so the form
				// takes the rest of the row and column space.
				constraintsPnPrincipal.gridwidth = 0;
				constraintsPnPrincipal.gridheight = 0;
				constraintsPnPrincipal.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnPrincipal.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnBanco().add(getPnPrincipal(), constraintsPnPrincipal);
				java.awt.GridBagConstraints constraintsScroll = new java.awt.GridBagConstraints();
				constraintsScroll.gridx = 0;
				constraintsScroll.gridy = 0;
				getPnBanco().add(getScroll(), constraintsScroll);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnBanco;
	}
	/**
	 * Return the PnBotoes property value.
	 */
	private CSIPanel getPnBotoes() {
		if (ivjPnBotoes == null) {
			try {
				ivjPnBotoes = new CSIPanel();
				ivjPnBotoes.setName("PnBotoes");
				ivjPnBotoes.setBorder(new javax.swing.border.EtchedBorder());
				ivjPnBotoes.setLayout(new java.awt.GridBagLayout());
				// Ok gets weightx 1.0 and EAST anchor, which pushes Ok and Cancelar to the right
				// of the bottom panel.
				java.awt.GridBagConstraints constraintsBtnOk = new java.awt.GridBagConstraints();
				constraintsBtnOk.gridx = 0;
				constraintsBtnOk.gridy = 0;
				constraintsBtnOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnOk.weightx = 1.0;
				constraintsBtnOk.insets = new java.awt.Insets(6, 0, 0, 6);
				getPnBotoes().add(getBtnOk(), constraintsBtnOk);
				java.awt.GridBagConstraints constraintsBtnCancelar = new java.awt.GridBagConstraints();
				constraintsBtnCancelar.gridx = 1;
				constraintsBtnCancelar.gridy = 0;
				constraintsBtnCancelar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsBtnCancelar.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnCancelar.insets = new java.awt.Insets(6, 0, 0, 12);
				getPnBotoes().add(getBtnCancelar(), constraintsBtnCancelar);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnBotoes;
	}
	/**
	 * Return the PnBotoesControle property value.
	 * @return CSIPanel
	 */
	private CSIPanel getPnBotoesControle() {
		// The control buttons sit in one row in the order Confirma, Limpar, Excluir, Ler and
		// Imprimir, and Confirma's weight pushes the group right.
		if (ivjPnBotoesControle == null) {
			try {
				ivjPnBotoesControle = new CSIPanel();
				ivjPnBotoesControle.setName("PnBotoesControle");
				ivjPnBotoesControle.setPreferredSize(new java.awt.Dimension(400, 35));
				ivjPnBotoesControle.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsBtnConfirma = new java.awt.GridBagConstraints();
				constraintsBtnConfirma.gridx = 0;
				constraintsBtnConfirma.gridy = 0;
				constraintsBtnConfirma.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnConfirma.weightx = 1.0;
				getPnBotoesControle().add(getBtnConfirma(), constraintsBtnConfirma);
				java.awt.GridBagConstraints constraintsBtnLimpa = new java.awt.GridBagConstraints();
				constraintsBtnLimpa.gridx = 1;
				constraintsBtnLimpa.gridy = 0;
				constraintsBtnLimpa.insets = new java.awt.Insets(0, 6, 0, 0);
				getPnBotoesControle().add(getBtnLimpa(), constraintsBtnLimpa);
				java.awt.GridBagConstraints constraintsBtnExcluir = new java.awt.GridBagConstraints();
				constraintsBtnExcluir.gridx = 2;
				constraintsBtnExcluir.gridy = 0;
				constraintsBtnExcluir.insets = new java.awt.Insets(0, 6, 0, 0);
				getPnBotoesControle().add(getBtnExcluir(), constraintsBtnExcluir);
				java.awt.GridBagConstraints constraintsBtnLerCheque = new java.awt.GridBagConstraints();
				constraintsBtnLerCheque.gridx = 3;
				constraintsBtnLerCheque.gridy = 0;
				constraintsBtnLerCheque.insets = new java.awt.Insets(0, 6, 0, 0);
				getPnBotoesControle().add(getBtnLerCheque(), constraintsBtnLerCheque);
				java.awt.GridBagConstraints constraintsBtnImprimirCheque = new java.awt.GridBagConstraints();
				constraintsBtnImprimirCheque.gridx = 4;
				constraintsBtnImprimirCheque.gridy = 0;
				constraintsBtnImprimirCheque.insets = new java.awt.Insets(0, 6, 0, 6);
				getPnBotoesControle().add(getBtnImprimirCheque(), constraintsBtnImprimirCheque);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnBotoesControle;
	}
	/**
	 * Return the PnChoice property value.
	 * @return CSIPanel
	 */
	private CSIPanel getPnChoice() {
		// Only holds the "awaiting compensation" check box, whose state is passed as the aguarda
		// flag to every save.
		if (ivjPnChoice == null) {
			try {
				ivjPnChoice = new CSIPanel();
				ivjPnChoice.setName("PnChoice");
				ivjPnChoice.setPreferredSize(new java.awt.Dimension(200, 31));
				ivjPnChoice.setBorder(new javax.swing.border.EtchedBorder());
				ivjPnChoice.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsCbAguardando = new java.awt.GridBagConstraints();
				constraintsCbAguardando.gridx = 0;
				constraintsCbAguardando.gridy = 0;
				constraintsCbAguardando.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCbAguardando.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCbAguardando.weightx = 1.0;
				constraintsCbAguardando.insets = new java.awt.Insets(6, 12, 6, 0);
				getPnChoice().add(getCbAguardando(), constraintsCbAguardando);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnChoice;
	}
	/**
	 * Return the PnPrincipal property value.
	 * @return CSIPanel
	 */
	private CSIPanel getPnPrincipal() {
		// Form grid: row 0 compensation; row 1 bank code and combo; row 2 branch, C1, account and
		// C2; row 3 number, C3 and value; row 4 CPF and entry date; row 5 the control buttons
		// across eight columns.
		if (ivjPnPrincipal == null) {
			try {
				ivjPnPrincipal = new CSIPanel();
				ivjPnPrincipal.setName("PnPrincipal");
				ivjPnPrincipal.setBorder(new javax.swing.border.EtchedBorder());
				ivjPnPrincipal.setLayout(new java.awt.GridBagLayout());
				ivjPnPrincipal.setMinimumSize(new java.awt.Dimension(430, 200));
				java.awt.GridBagConstraints constraintsLabelComp = new java.awt.GridBagConstraints();
				constraintsLabelComp.gridx = 0;
				constraintsLabelComp.gridy = 0;
				constraintsLabelComp.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelComp.insets = new java.awt.Insets(12, 12, 6, 0);
				getPnPrincipal().add(getLabelComp(), constraintsLabelComp);
				java.awt.GridBagConstraints constraintsLabelBanco = new java.awt.GridBagConstraints();
				constraintsLabelBanco.gridx = 0;
				constraintsLabelBanco.gridy = 1;
				constraintsLabelBanco.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelBanco.insets = new java.awt.Insets(6, 12, 6, 0);
				getPnPrincipal().add(getLabelBanco(), constraintsLabelBanco);
				java.awt.GridBagConstraints constraintsTfComp = new java.awt.GridBagConstraints();
				constraintsTfComp.gridx = 1;
				constraintsTfComp.gridy = 0;
				constraintsTfComp.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfComp.insets = new java.awt.Insets(12, 12, 6, 0);
				getPnPrincipal().add(getTfComp(), constraintsTfComp);
				java.awt.GridBagConstraints constraintsTfBanco = new java.awt.GridBagConstraints();
				constraintsTfBanco.gridx = 1;
				constraintsTfBanco.gridy = 1;
				constraintsTfBanco.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfBanco.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfBanco.insets = new java.awt.Insets(6, 12, 6, 6);
				getPnPrincipal().add(getTfBanco(), constraintsTfBanco);
				java.awt.GridBagConstraints constraintsLabelNumCheque = new java.awt.GridBagConstraints();
				constraintsLabelNumCheque.gridx = 0;
				constraintsLabelNumCheque.gridy = 3;
				constraintsLabelNumCheque.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelNumCheque.insets = new java.awt.Insets(6, 12, 6, 0);
				getPnPrincipal().add(getLabelNumCheque(), constraintsLabelNumCheque);
				java.awt.GridBagConstraints constraintsTfAgencia = new java.awt.GridBagConstraints();
				constraintsTfAgencia.gridx = 1;
				constraintsTfAgencia.gridy = 2;
				constraintsTfAgencia.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfAgencia.insets = new java.awt.Insets(6, 12, 6, 0);
				getPnPrincipal().add(getTfAgencia(), constraintsTfAgencia);
				java.awt.GridBagConstraints constraintsTfC1 = new java.awt.GridBagConstraints();
				constraintsTfC1.gridx = 3;
				constraintsTfC1.gridy = 2;
				constraintsTfC1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfC1.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnPrincipal().add(getTfC1(), constraintsTfC1);
				java.awt.GridBagConstraints constraintsTfConta = new java.awt.GridBagConstraints();
				constraintsTfConta.gridx = 5;
				constraintsTfConta.gridy = 2;
				constraintsTfConta.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfConta.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnPrincipal().add(getTfConta(), constraintsTfConta);
				java.awt.GridBagConstraints constraintsTfC2 = new java.awt.GridBagConstraints();
				constraintsTfC2.gridx = 7;
				constraintsTfC2.gridy = 2;
				constraintsTfC2.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfC2.weightx = 1.0;
				constraintsTfC2.insets = new java.awt.Insets(6, 0, 6, 12);
				getPnPrincipal().add(getTfC2(), constraintsTfC2);
				java.awt.GridBagConstraints constraintsTfNumCheque = new java.awt.GridBagConstraints();
				constraintsTfNumCheque.gridx = 1;
				constraintsTfNumCheque.gridy = 3;
				constraintsTfNumCheque.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfNumCheque.insets = new java.awt.Insets(6, 12, 6, 0);
				getPnPrincipal().add(getTfNumCheque(), constraintsTfNumCheque);
				java.awt.GridBagConstraints constraintsLabelC3 = new java.awt.GridBagConstraints();
				constraintsLabelC3.gridx = 2;
				constraintsLabelC3.gridy = 3;
				constraintsLabelC3.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabelC3.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelC3.insets = new java.awt.Insets(6, 6, 6, 0);
				getPnPrincipal().add(getLabelC3(), constraintsLabelC3);
				java.awt.GridBagConstraints constraintsTfC3 = new java.awt.GridBagConstraints();
				constraintsTfC3.gridx = 3;
				constraintsTfC3.gridy = 3;
				constraintsTfC3.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfC3.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnPrincipal().add(getTfC3(), constraintsTfC3);
				java.awt.GridBagConstraints constraintsLabelAgencia = new java.awt.GridBagConstraints();
				constraintsLabelAgencia.gridx = 0;
				constraintsLabelAgencia.gridy = 2;
				constraintsLabelAgencia.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelAgencia.insets = new java.awt.Insets(6, 12, 6, 0);
				getPnPrincipal().add(getLabelAgencia(), constraintsLabelAgencia);
				java.awt.GridBagConstraints constraintsLabelC1 = new java.awt.GridBagConstraints();
				constraintsLabelC1.gridx = 2;
				constraintsLabelC1.gridy = 2;
				constraintsLabelC1.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelC1.insets = new java.awt.Insets(6, 6, 6, 0);
				getPnPrincipal().add(getLabelC1(), constraintsLabelC1);
				java.awt.GridBagConstraints constraintsLabelConta = new java.awt.GridBagConstraints();
				constraintsLabelConta.gridx = 4;
				constraintsLabelConta.gridy = 2;
				constraintsLabelConta.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelConta.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnPrincipal().add(getLabelConta(), constraintsLabelConta);
				java.awt.GridBagConstraints constraintsLabelC2 = new java.awt.GridBagConstraints();
				constraintsLabelC2.gridx = 6;
				constraintsLabelC2.gridy = 2;
				constraintsLabelC2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLabelC2.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelC2.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnPrincipal().add(getLabelC2(), constraintsLabelC2);
				java.awt.GridBagConstraints constraintsLabelValor = new java.awt.GridBagConstraints();
				constraintsLabelValor.gridx = 4;
				constraintsLabelValor.gridy = 3;
				constraintsLabelValor.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelValor.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnPrincipal().add(getLabelValor(), constraintsLabelValor);
				java.awt.GridBagConstraints constraintsLabelCPF = new java.awt.GridBagConstraints();
				constraintsLabelCPF.gridx = 0;
				constraintsLabelCPF.gridy = 4;
				constraintsLabelCPF.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelCPF.insets = new java.awt.Insets(6, 12, 6, 0);
				getPnPrincipal().add(getLabelCPF(), constraintsLabelCPF);
				java.awt.GridBagConstraints constraintsLabelDataEntrada = new java.awt.GridBagConstraints();
				constraintsLabelDataEntrada.gridx = 4;
				constraintsLabelDataEntrada.gridy = 4;
				constraintsLabelDataEntrada.anchor = java.awt.GridBagConstraints.WEST;
				constraintsLabelDataEntrada.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnPrincipal().add(getLabelDataEntrada(), constraintsLabelDataEntrada);
				// The combo starts at column 2 of the bank row and spans six columns, so it lines
				// up with the fields of row 2.
				java.awt.GridBagConstraints constraintsCbBanco = new java.awt.GridBagConstraints();
				constraintsCbBanco.gridx = 2;
				constraintsCbBanco.gridy = 1;
				constraintsCbBanco.gridwidth = 6;
				constraintsCbBanco.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCbBanco.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCbBanco.weightx = 1.0;
				constraintsCbBanco.insets = new java.awt.Insets(6, 0, 6, 12);
				getPnPrincipal().add(getCbBanco(), constraintsCbBanco);
				java.awt.GridBagConstraints constraintsTfCPF = new java.awt.GridBagConstraints();
				constraintsTfCPF.gridx = 1;
				constraintsTfCPF.gridy = 4;
				constraintsTfCPF.gridwidth = 3;
				constraintsTfCPF.anchor = java.awt.GridBagConstraints.WEST;
				constraintsTfCPF.insets = new java.awt.Insets(6, 12, 6, 6);
				getPnPrincipal().add(getTfCPF(), constraintsTfCPF);
				java.awt.GridBagConstraints constraintsDtDataEntrada = new java.awt.GridBagConstraints();
				constraintsDtDataEntrada.gridx = 5;
				constraintsDtDataEntrada.gridy = 4;
				constraintsDtDataEntrada.anchor = java.awt.GridBagConstraints.WEST;
				constraintsDtDataEntrada.insets = new java.awt.Insets(6, 6, 6, 0);
				getPnPrincipal().add(getDtDataEntrada(), constraintsDtDataEntrada);
				java.awt.GridBagConstraints constraintsTfValor = new java.awt.GridBagConstraints();
				constraintsTfValor.gridx = 5;
				constraintsTfValor.gridy = 3;
				constraintsTfValor.gridwidth = 3;
				constraintsTfValor.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnPrincipal().add(getTfValor(), constraintsTfValor);
				// The control buttons panel spans all eight columns and takes the remaining weight
				// in both directions.
				java.awt.GridBagConstraints constraintsPnBotoesControle = new java.awt.GridBagConstraints();
				constraintsPnBotoesControle.gridx = 0;
				constraintsPnBotoesControle.gridy = 5;
				constraintsPnBotoesControle.gridwidth = 8;
				constraintsPnBotoesControle.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnBotoesControle.weightx = 1.0;
				constraintsPnBotoesControle.weighty = 1.0;
				getPnPrincipal().add(getPnBotoesControle(), constraintsPnBotoesControle);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnPrincipal;
	}
	/**
	 * getSaidaDados.
	 *
	 * @return com.fensaro.components.av.gui.telaDadosCheque.SaidaTelaDadosCheque
	 */
	public SaidaTelaDadosCheque getSaidaDados() {
		// The stored output interface is cast to SaidaTelaDadosCheque, so every save and delete in
		// this screen goes through that type.
		return (SaidaTelaDadosCheque) getIntSaida();
	}
	/**
	 * Return the Scroll property value.
	 * @return JScrollPane
	 */
	private JScrollPane getScroll() {
		// getScroll and getTableBancos call each other. Each assigns its field before the nested
		// call, so the nested getter finds it non-null and the recursion stops after one level.
		if (ivjScroll == null) {
			try {
				ivjScroll = new JScrollPane();
				ivjScroll.setName("Scroll");
				ivjScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjScroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjScroll.setPreferredSize(new java.awt.Dimension(450, 100));
				ivjScroll.setMinimumSize(new java.awt.Dimension(400, 100));
				// The table becomes the viewport view. Its header is attached separately in
				// getTableBancos through setColumnHeaderView.
				getScroll().setViewportView(getTableBancos());
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScroll;
	}
	/**
	 * getSimboloMoeda.
	 */
	private String getSimboloMoeda() {
		return simboloMoeda;
	}
	/**
	 * getTabelaRecPrev.
	 */
	private Hashtable getTabelaRecPrev() {
		return tabelaRecPrev;
	}
	/**
	 * Return the TableBancos property value.
	 * @return CSITable
	 */
	private CSITable getTableBancos() {
		if (ivjTableBancos == null) {
			try {
				ivjTableBancos = new CSITable();
				ivjTableBancos.setName("TableBancos");
				// The header is set on the scroll pane explicitly because the table is placed
				// through setViewportView inside a lazily built pane.
				getScroll().setColumnHeaderView(ivjTableBancos.getTableHeader());
				getScroll().getViewport().setBackingStoreEnabled(true);
				ivjTableBancos.setPreferredSize(new java.awt.Dimension(450, 100));
				ivjTableBancos.setLocation(0, 0);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableBancos;
	}
	/**
	 * Return the TfAgencia property value.
	 */
	private CSINumeric getTfAgencia() {
		if (ivjTfAgencia == null) {
			try {
				ivjTfAgencia = new CSINumeric();
				ivjTfAgencia.setName("TfAgencia");
				// The numeric fields get sizes through setTamanho: compensation 3, branch 4,
				// account 9, number 6, and 1 for each of C1 to C3.
				ivjTfAgencia.setTamanho(4);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfAgencia;
	}
	/**
	 * Return the TfBanco property value.
	 */
	private CSITextField getTfBanco() {
		if (ivjTfBanco == null) {
			try {
				ivjTfBanco = new CSITextField();
				ivjTfBanco.setName("TfBanco");
				ivjTfBanco.setPreferredSize(new java.awt.Dimension(70, 19));
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfBanco;
	}
	/**
	 * Return the TfC1 property value.
	 */
	private CSINumeric getTfC1() {
		if (ivjTfC1 == null) {
			try {
				ivjTfC1 = new CSINumeric();
				ivjTfC1.setName("TfC1");
				ivjTfC1.setPreferredSize(new java.awt.Dimension(70, 19));
				ivjTfC1.setTamanho(1);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfC1;
	}
	/**
	 * Return the TfC2 property value.
	 */
	private CSINumeric getTfC2() {
		if (ivjTfC2 == null) {
			try {
				ivjTfC2 = new CSINumeric();
				ivjTfC2.setName("TfC2");
				ivjTfC2.setPreferredSize(new java.awt.Dimension(13, 19));
				ivjTfC2.setTamanho(1);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfC2;
	}
	/**
	 * Return the TfC3 property value.
	 */
	private CSINumeric getTfC3() {
		if (ivjTfC3 == null) {
			try {
				ivjTfC3 = new CSINumeric();
				ivjTfC3.setName("TfC3");
				ivjTfC3.setPreferredSize(new java.awt.Dimension(70, 19));
				ivjTfC3.setTamanho(1);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfC3;
	}
	/**
	 * Return the TfComp property value.
	 */
	private CSINumeric getTfComp() {
		if (ivjTfComp == null) {
			try {
				ivjTfComp = new CSINumeric();
				ivjTfComp.setName("TfComp");
				ivjTfComp.setTamanho(3);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfComp;
	}
	/**
	 * Return the TfConta property value.
	 */
	private CSINumeric getTfConta() {
		if (ivjTfConta == null) {
			try {
				ivjTfConta = new CSINumeric();
				ivjTfConta.setName("TfConta");
				ivjTfConta.setPreferredSize(new java.awt.Dimension(70, 19));
				ivjTfConta.setTamanho(9);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfConta;
	}
	/**
	 * Return the TfCPF property value.
	 */
	private CSICpf getTfCPF() {
		if (ivjTfCPF == null) {
			try {
				ivjTfCPF = new CSICpf();
				ivjTfCPF.setName("TfCPF");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfCPF;
	}
	/**
	 * Return the TfNumCheque property value.
	 */
	private CSINumeric getTfNumCheque() {
		if (ivjTfNumCheque == null) {
			try {
				ivjTfNumCheque = new CSINumeric();
				ivjTfNumCheque.setName("TfNumCheque");
				ivjTfNumCheque.setPreferredSize(new java.awt.Dimension(70, 19));
				ivjTfNumCheque.setTamanho(6);
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfNumCheque;
	}
	/**
	 * Return the TfValor property value.
	 * @return CSIMoney
	 */
	private CSIMoney getTfValor() {
		if (ivjTfValor == null) {
			try {
				ivjTfValor = new CSIMoney();
				ivjTfValor.setName("TfValor");
			}
			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfValor;
	}
	/**
	 * getTotalParcial.
	 */
	private CSIBigDecimal getTotalParcial() {
		return totalParcial;
	}
	/**
	 * getValorEdicao.
	 */
	private CSIBigDecimal getValorEdicao() {
		return valorEdicao;
	}
	/**
	 * getValueAt.
	 */
	public java.lang.Object getValueAt(int row, int column) {
		return null;
	}
	/**
	 * handleException.
	 */
	private void handleException(Throwable exception) {
		// Logs the stack trace to standard output, then reports an abend with code 003. This is
		// the common end point of every connEtoC wrapper and widget getter.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
		trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception), 2);
	}
	/**
	 * inicializaControlesGraficos.
	 */
	public void inicializaControlesGraficos() {
		CSIDebug.println("TelaDadosCheque:inicializaControlesGraficos->Inicio");
		CSIDebug.println("TelaDadosCheque:inicializaControlesGraficos->Verificar Leitor");
		CSIDebug.println("TelaDadosCheque:inicializaControlesGraficos->Verificar Leitor: Ok");
		// Resets all per-session state before anything is loaded: table rows, key map, saved list
		// and form fields.
		getTableBancos().limpaTudo();
		getTabelaRecPrev().clear();
		recPrev = null;
		limparCamposCheque();
		try {
			// The amount this screen must cover is taken from the value of the current form in the
			// processing configuration. A rejected value is reported as a program error.
			getEntradaDados().setValorCheque(getEntradaDados().getAV().getConfigProc().getValorFormaAtual());
		}
		catch (ExcecaoDadoInvalido e) {
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
		}
		// The total is appended to whatever title is current, so this relies on
		// inicializaInternacionalizacao having set the base title first.
		getFramePrincipal().setTitle(new StringBuffer().append(getFramePrincipal().getTitle()).append(": Total: ").append(getEntradaDados().getValor()).toString());
		CSIDebug.println("TelaDadosCheque:inicializaControlesGraficos->Carregar Bancos");
		try {
			// If the bank list cannot be loaded, the combo is disabled and entry continues with
			// the bank typed by code only.
			carregaBancos();
		}
		catch (ExcecaoTelaGenerica e) {
			e.printStackTrace();
			trataExcecao(e, 2);
			getCbBanco().setEnabled(false);
		}
		CSIDebug.println("TelaDadosCheque:inicializaControlesGraficos->Carregar Bancos:OK");
		// The mode is read here, so multCheque is false until this point and clickOk behaves as
		// single mode if called earlier.
		setMultCheque(getEntradaDados().multiplosCheques());
		if (!isMultCheque()) {
			// Single mode disables the table and the per-check buttons. The value is fixed at the
			// full amount and cannot be edited.
			getTableBancos().setEnabled(false);
			getBtnConfirma().setEnabled(false);
			getBtnLimpa().setEnabled(false);
			getBtnExcluir().setEnabled(false);
			getTfValor().setEnabled(false);
			getTfValor().setValor(getEntradaDados().getValorCheque());
			// Setting the running total to the full amount means that remaining amount
			// computations in this mode yield zero.
			setTotalParcial(getEntradaDados().getValorCheque());
			// An existing receipt for the current installment, if any, is shown so it can be
			// reviewed or changed.
			carregaRecebimento(getEntradaDados().getRecebimentoParcelaAtual());
		}
		else {
			// Multiple mode enables the list and per-check buttons, then loads any saved checks,
			// which also sets the suggested value.
			getTableBancos().setEnabled(true);
			getBtnConfirma().setEnabled(true);
			getBtnLimpa().setEnabled(true);
			getBtnExcluir().setEnabled(true);
			CSIDebug.println("TelaDadosCheque:inicializaControlesGraficos->Atualizar recebimentos");
			// atualizarRecebimentos also suggests the remaining amount, so with no saved checks
			// the full amount is proposed.
			atualizarRecebimentos();
			CSIDebug.println("TelaDadosCheque:inicializaControlesGraficos->Atualizar recebimentos: OK");
		}
	}
	/**
	 * inicializaInternacionalizacao.
	 */
	public void inicializaInternacionalizacao() {
		try {
			// The date mask comes from the internationalization parameters, so the entry date
			// follows the configured date pattern.
			String maskData = ((ConfComponente) getEntradaDados().getAV().getConfAV()).getParametroInternacionalizacao().getPadraoData();
			getDtDataEntrada().setMask(maskData);
			// The currency symbol is stored with a trailing space.
			setSimboloMoeda(new StringBuffer().append(getEntradaDados().getAV().getConfiguracao().getMoedaPadrao().getSimbolo()).append(" ").toString());
			// The base window title is set here; inicializaControlesGraficos later appends the
			// total to it.
			getFramePrincipal().setTitle(getConstantes().busca(DADO_CHEQUE_TIT_JANELA));
			getCbAguardando().setText(getConstantes().busca(DADO_CHEQUE_LA_AGUARD_COMP));
			getLabelComp().setText(getConstantes().busca(DADO_CHEQUE_LA_COMP));
			getLabelBanco().setText(getConstantes().busca(DADO_CHEQUE_LA_BANCO));
			getLabelAgencia().setText(getConstantes().busca(DADO_CHEQUE_LA_AGENCIA));
			getLabelC1().setText(getConstantes().busca(DADO_CHEQUE_LA_C1));
			getLabelC2().setText(getConstantes().busca(DADO_CHEQUE_LA_C2));
			getLabelC3().setText(getConstantes().busca(DADO_CHEQUE_LA_C3));
			getLabelConta().setText(getConstantes().busca(DADO_CHEQUE_LA_CONTA));
			getLabelNumCheque().setText(getConstantes().busca(DADO_CHEQUE_LA_NUMCHEQUE));
			getLabelValor().setText(getConstantes().busca(DADO_CHEQUE_LA_VALOR));
			getLabelCPF().setText(getConstantes().busca(DADO_CHEQUE_LA_CPF));
			getLabelDataEntrada().setText(getConstantes().busca(DADO_CHEQUE_LA_DATA));
			getBtnExcluir().setText(getConstantes().busca(DADO_CHEQUE_BT_EXCLUIR));
			getBtnImprimirCheque().setText(getConstantes().busca(DADO_CHEQUE_BT_IMPRIMIR));
			getBtnLerCheque().setText(getConstantes().busca(DADO_CHEQUE_BT_LER));
			getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
			getBtnCancelar().setText(getConstantes().busca("LA_BT_CANCELA"));
			getBtnConfirma().setText(getConstantes().busca(DADO_CHEQUE_BT_CONFIRMAR));
			getBtnLimpa().setText(getConstantes().busca(DADO_CHEQUE_BT_LIMPAR));
			// Each tooltip is "text <key name>", where the key name is the same constant
			// trataTeclas converts into the shortcut key code.
			getBtnLerCheque().setToolTipText(new StringBuffer().append(getConstantes().busca(DADO_CHEQUE_TT_LER)).append(" <").append(getConstantes().busca(DADO_CHEQUE_TC_EV_LER)).append(">").toString());
			getBtnImprimirCheque().setToolTipText(new StringBuffer().append(getConstantes().busca(DADO_CHEQUE_TT_IMPRIMIR)).append(" <").append(getConstantes().busca(DADO_CHEQUE_TC_EV_IMPRIMIR)).append(">").toString());
			getBtnConfirma().setToolTipText(new StringBuffer().append(getConstantes().busca(DADO_CHEQUE_TT_CONFIRMA_OP)).append(" <").append(getConstantes().busca(DADO_CHEQUE_TC_EV_CONFIRMA_OP)).append(">").toString());
			getBtnLimpa().setToolTipText(new StringBuffer().append(getConstantes().busca(DADO_CHEQUE_TT_CANCELA_OP)).append(" <").append(getConstantes().busca(DADO_CHEQUE_TC_EV_CANCELA_OP)).append(">").toString());
			getBtnExcluir().setToolTipText(new StringBuffer().append(getConstantes().busca(DADO_CHEQUE_TT_EXCLUIR_CHEQUE)).append(" <").append(getConstantes().busca(DADO_CHEQUE_TC_EV_EXCLUIR_CHEQUE)).append(">").toString());
			getBtnOk().setToolTipText(new StringBuffer().append(getConstantes().busca(DADO_CHEQUE_TT_OK)).append(" <").append(getConstantes().busca(DADO_CHEQUE_TC_EV_OK)).append(">").toString());
			getBtnCancelar().setToolTipText(new StringBuffer().append(getConstantes().busca(DADO_CHEQUE_TT_CANC)).append(" <").append(getConstantes().busca(DADO_CHEQUE_TC_EV_CANC)).append(">").toString());
			// The prompt texts are assigned after all labels. If any constant is missing, the
			// remaining assignments, the table columns and the reader setup are all skipped.
			setMsgConfirmaImpCheque(getConstantes().busca(DADO_CHEQUE_MSG_CONFIRMA_IMPR_CHEQUE));
			setMsgConfirmaLerCheque(getConstantes().busca(DADO_CHEQUE_MSG_CONFIRMA_LER_CHEQUE));
			setMsgConfirmacao(getConstantes().busca(DADO_CHEQUE_MSG_CONFIRMA_DADOS));
			setMsgCancelamento(getConstantes().busca(DADO_CHEQUE_MSG_CANCELAR_DADOS));
			setMsgConfirmacaoExclusao(getConstantes().busca(DADO_CHEQUE_MSG_CONFIRMA_EXCLUSAO));
			setMsgConfirmaSaida(getConstantes().busca(DADO_CHEQUE_MSG_CONFIRMA_SAIDA));
			setLbBtnNao(getConstantes().busca("LA_BT_NAO"));
			setLbBtnSim(getConstantes().busca("LA_BT_SIM"));
			setLbBtnOk(getConstantes().busca("LA_BT_OK"));
			// The table columns and the reader are set up last, after all the constants they need
			// have been resolved.
			inicializaTabelaCheque();
			inicializaLeitorCheque();
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("TelaDadosCheque:inicializaInternacionalizacao->Erro no carregamento das constantes");
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
		}
	}
	/**
	 * inicializaLeitorCheque.
	 */
	private void inicializaLeitorCheque() {
		// The document reader comes from the peripherals of the main application object and may be
		// absent.
		LeitorDocumento lc = getEntradaDados().getAV().getPerifericos().getLeitorDocumento();
		if (lc != null) {
			setLeitor(lc);
			// Registering this object makes the reader call codigoLido. The Ler and Imprimir
			// buttons are enabled only when a reader exists.
			getLeitor().addListener(this);
			getBtnLerCheque().habilita();
			getBtnImprimirCheque().habilita();
		}
		else {
			// Without a reader, both reading and printing buttons are disabled. Their shortcut
			// keys in trataTeclas still call the click methods.
			getBtnLerCheque().desabilita();
			getBtnImprimirCheque().desabilita();
		}
	}
	/**
	 * inicializaTabelaCheque.
	 */
	private void inicializaTabelaCheque() throws ExcecaoObjetoInexistente {
		try {
			// Titles are appended to the existing vector, so this method expects to run once per
			// instance. A second call would double the columns.
			TIT_COLUNAS_CHEQUE.addElement(getConstantes().busca(DADO_CHEQUE_LA_BANCO));
			TIT_COLUNAS_CHEQUE.addElement(getConstantes().busca(DADO_CHEQUE_LA_AGENCIA));
			TIT_COLUNAS_CHEQUE.addElement(getConstantes().busca(DADO_CHEQUE_LA_CONTA));
			TIT_COLUNAS_CHEQUE.addElement(getConstantes().busca(DADO_CHEQUE_LA_NUMCHEQUE));
			TIT_COLUNAS_CHEQUE.addElement(getConstantes().busca(DADO_CHEQUE_LA_VALOR));
		}
		catch (ExcecaoObjetoInexistente e) {
			throw e;
		}
		// One TableColumn per title, with model index equal to its position, is added before the
		// model is set.
		int numColunas = TIT_COLUNAS_CHEQUE.size();
		TableColumn[] colunas = new TableColumn[numColunas];
		for (int i = 0; i < numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String) TIT_COLUNAS_CHEQUE.elementAt(i));
			getTableBancos().addColumn(colunas[i]);
		}
		Vector LINHAS = new Vector();
		// The model starts with no rows and uses the same title vector as column identifiers, so
		// rows added later need exactly five cells in that order.
		getTableBancos().setModel(new DefaultTableModel(LINHAS, TIT_COLUNAS_CHEQUE));
		// Setting this object as behavior lets the table ask the usar methods below, which enable
		// only valueChanged.
		getTableBancos().setBehavior(this);
		getTableBancos().setRowSelectionAllowed(true);
	}
	/**
	 * initConnections.
	 */
	private void initConnections() throws java.lang.Exception {
		// This object listens to all seven buttons, the bank combo (item events) and the bank
		// field (focus events). The dispatch methods route each event by its source.
		this.getBtnOk().addActionListener(this);
		this.getCbBanco().addItemListener(this);
		this.getBtnLimpa().addActionListener(this);
		this.getTfBanco().addFocusListener(this);
		this.getBtnImprimirCheque().addActionListener(this);
		this.getBtnLerCheque().addActionListener(this);
		this.getBtnExcluir().addActionListener(this);
		this.getBtnConfirma().addActionListener(this);
		this.getBtnCancelar().addActionListener(this);
	}
	/**
	 * initialize.
	 */
	private void initialize() {
		try {
			initConnections();
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// With empty-date checking on, getDataEditada throws ExcecaoDataNaoDigitada for an empty
		// date, which the save paths catch and treat as a null date.
		getDtDataEntrada().setCriticaDataVazia(true);
	}
	/**
	 * inserir.
	 */
	private void inserir() {
		// Saves the form as a new check through the output interface. Validation has already run
		// in clickConfirmarOp.
		boolean aguarda;
		if (getCbAguardando().isSelected())
			aguarda = true;
		else
			aguarda = false;
		CSIDebug.println("TelaDadoscheque:inserir->Atualizando recebimento...");
		// A CPF whose code or digit is rejected is only logged and passed as null.
		CPF cpf = null;
		try {
			cpf = getTfCPF().getCPF();
		}
		catch (ExcecaoCodigoInvalido eci) {
			eci.printStackTrace();
		}
		catch (ExcecaoDigitoInvalido edi) {
			edi.printStackTrace();
		}
		try {
			// The new receipt gets the next payment code after the order's highest. For example, a
			// highest code of 7 gives 8.
			int chaveRec = getEntradaDados().getAV().getPedido().getMaxCodigoPagamento() + 1;
			Data dataEntrada = null;
			try {
				dataEntrada = getDtDataEntrada().getDataEditada();
			}
			catch (ExcecaoDataNaoDigitada digitada) {
			}
			// The save error, if any, is reported, but the caller still clears the form and
			// reloads the list afterwards.
			getSaidaDados().inserirCheque(aguarda, getTfComp().getNumeric().toString(), getTfBanco().getText(), getTfAgencia().getNumeric().toString(), getTfConta().getNumeric().toString(), getTfNumCheque().getNumeric().toString(), getTfValor().getValor().toString(), cpf, dataEntrada, getForma(), chaveRec);
			CSIDebug.println("TelaDadoscheque:inserir->Atualizando recebimento:OK");
		}
		catch (ExcecaoTelaGenerica e) {
			CSIDebug.println("Erro na Atualizacao!!!");
			e.printStackTrace();
			trataExcecao(e, 2);
		}
		CSIDebug.println("Atualizacao OK!!!");
	}
	/**
	 * invocaCancela.
	 */
	public void invocaCancela() {
	}
	/**
	 * isCarregandoFormas.
	 */
	private boolean isCarregandoFormas() {
		return carregandoFormas;
	}
	/**
	 * isCellEditable.
	 */
	public boolean isCellEditable(int row, int column) {
		// Cells are never edited in place; changes are made through the form fields and the
		// Confirma button.
		return false;
	}
	/**
	 * isMultCheque.
	 */
	private boolean isMultCheque() {
		return multCheque;
	}
	/**
	 * itemStateChanged.
	 */
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		if (e.getSource() == getCbBanco())
			connEtoC1(e);
	}
	/**
	 * limparCamposCheque.
	 */
	private void limparCamposCheque() {
		// The text fields are cleared in layout order. The value, date and "awaiting" box are
		// deliberately left alone, as clickNovo relies on.
		getTfComp().limpa();
		getTfBanco().limpa();
		getTfAgencia().limpa();
		getTfC1().limpa();
		getTfConta().limpa();
		getTfC2().limpa();
		getTfNumCheque().limpa();
		getTfC3().limpa();
		getTfCPF().limpa();
	}
	public static void main(String args[]) {
	}
	/**
	 * montarChaveRec.
	 */
	private String montarChaveRec(String numBanco, String numAgencia, String numConta, String numCheque) {
		// Joins the four parts without separators, in the same order as getChaveRecAtual, so the
		// keys built from saved receipts and from the form can be compared.
		return new StringBuffer().append(numBanco).append(numAgencia).append(numConta).append(numCheque).toString();
	}
	public void play() throws ExcecaoDadoInvalido {
		// The inherited setup runs before the frame is activated through the screen manager.
		inicializaTelaAV();
		CSIDebug.println("telaDadosCheque:Play -> Chamar Tela");
		getEntradaDados().getAV().getScreenManager().getGerenciadorFrame().activateFrame(getFramePrincipal());
	}
	/**
	 * selecaoDeCheque.
	 *
	 * ListSelectionModel lsm
	 * Modelo de selecao.
	 *
	 */
	private void selecaoDeCheque(ListSelectionModel lsm) {
		CSIDebug.println("TelaDadosCheque:selecaoDeCheque->ini");
		// Events during a reload are ignored, and so are empty selections, such as the one from
		// clickNovo's clearSelection.
		if (!isCarregandoFormas()) {
			if (!lsm.isSelectionEmpty()) {
				// With several rows selected, the lowest index is used.
				setLinhaAtual(lsm.getMinSelectionIndex());
				int linha = getLinhaAtual();
				if (recPrev != null && linha != -1) {
					CSIDebug.println(new StringBuffer().append("TelaDadosCheque:selecaoDeCheque->Cheque Selecionado ").append(((DadosRecebimento) recPrev[linha]).getChaveString()).toString());
					// Loading the row also records its value in valorEdicao, which
					// validaDadosCheque uses when the check is then edited.
					carregaRecebimento(recPrev[linha]);
				}
			}
		}
	}
	/**
	 * setCarregandoFormas.
	 */
	private void setCarregandoFormas(boolean newCarregandoFormas) {
		carregandoFormas = newCarregandoFormas;
	}
	/**
	 * setEstado.
	 *
	 * int newEstado
	 * Valor para alterar estado.
	 *
	 */
	private void setEstado(int newEstado) {
		estado = newEstado;
	}
	/**
	 * setLbBtnNao.
	 */
	private void setLbBtnNao(String newLbBtnNao) {
		lbBtnNao = newLbBtnNao;
	}
	/**
	 * setLbBtnOk.
	 */
	private void setLbBtnOk(String newLbBtnOk) {
		lbBtnOk = newLbBtnOk;
	}
	/**
	 * setLbBtnSim.
	 */
	private void setLbBtnSim(String newLbBtnSim) {
		lbBtnSim = newLbBtnSim;
	}
	/**
	 * setLeitor.
	 */
	private void setLeitor(LeitorDocumento newLeitor) {
		leitor = newLeitor;
	}
	/**
	 * setLinhaAtual.
	 */
	private void setLinhaAtual(int newLinhaAtual) {
		linhaAtual = newLinhaAtual;
	}
	/**
	 * setMsgCancelamento.
	 */
	private void setMsgCancelamento(String newMsgCancelamento) {
		msgCancelamento = newMsgCancelamento;
	}
	/**
	 * setMsgConfirmacao.
	 */
	private void setMsgConfirmacao(String newMsgConfirmacao) {
		msgConfirmacao = newMsgConfirmacao;
	}
	/**
	 * setMsgConfirmacaoExclusao.
	 */
	private void setMsgConfirmacaoExclusao(String newMsgConfirmacaoExclusao) {
		msgConfirmacaoExclusao = newMsgConfirmacaoExclusao;
	}
	/**
	 * setMsgConfirmaImpCheque.
	 */
	private void setMsgConfirmaImpCheque(String newMsgConfirmaImpCheque) {
		msgConfirmaImpCheque = newMsgConfirmaImpCheque;
	}
	/**
	 * setMsgConfirmaLerCheque.
	 */
	private void setMsgConfirmaLerCheque(String newMsgConfirmaLerCheque) {
		msgConfirmaLerCheque = newMsgConfirmaLerCheque;
	}
	/**
	 * setMsgConfirmaSaida.
	 */
	private void setMsgConfirmaSaida(String newMsgConfirmaSaida) {
		msgConfirmaSaida = newMsgConfirmaSaida;
	}
	/**
	 * setMultCheque.
	 */
	private void setMultCheque(boolean newMultCheque) {
		multCheque = newMultCheque;
	}
	/**
	 * setSimboloMoeda.
	 */
	private void setSimboloMoeda(String newSimboloMoeda) {
		simboloMoeda = newSimboloMoeda;
	}
	/**
	 * setTabelaRecPrev.
	 */
	void setTabelaRecPrev(Hashtable newTabelaRecPrev) {
		tabelaRecPrev = newTabelaRecPrev;
	}
	/**
	 * setTotalParcial.
	 */
	private void setTotalParcial(CSIBigDecimal newTotalParcial) {
		totalParcial = newTotalParcial;
	}
	/**
	 * setValorEdicao.
	 */
	private void setValorEdicao(CSIBigDecimal newValorEdicao) {
		valorEdicao = newValorEdicao;
	}
	/**
	 * setValueAt.
	 */
	public void setValueAt(java.lang.Object obj, int row, int column) {
	}
	/**
	 * sugerirValorCheque.
	 */
	private void sugerirValorCheque() {
		CSIDebug.println(new StringBuffer().append("TelaDadoscheque:sugerirValorCheque->Valor total ").append(getEntradaDados().getValorCheque()).toString());
		CSIDebug.println(new StringBuffer().append("TelaDadoscheque:sugerirValorCheque->Valor Parcial ").append(getTotalParcial()).toString());
		// Proposes the amount still uncovered. For example, 300.00 total minus 120.00 already
		// saved gives 180.00.
		getTfValor().setValor(getEntradaDados().getValorCheque().subtract(getTotalParcial()));
	}
	public void tfBanco_FocusLost(java.awt.event.FocusEvent focusEvent) {
		CSIDebug.println(new StringBuffer().append("Valor do text = ").append(getTfBanco().getText()).toString());
		// An empty bank field leaves the combo as it is.
		if (getTfBanco().getText() != null && !getTfBanco().getText().equals("")) {
			String bancoStr = getTfBanco().getText();
			if (getCbBanco().isEnabled()) {
				// The typed text is compared as an exact string with the combo codes, unlike
				// codigoLido, which compares numbers.
				String[] codigos = getCbBanco().getCodigosAssociados();
				boolean sair = false;
				CSIDebug.println(new StringBuffer().append("BancoStr = ").append(bancoStr).toString());
				for (int i = 0; i < codigos.length && !sair; i++) {
					CSIDebug.println(new StringBuffer().append("codigo = ").append(codigos[i]).toString());
					// The first equal code is selected, and the loop stops.
					if (codigos[i].equals(bancoStr)) {
						getCbBanco().setSelectedIndex(i);
						sair = true;
					}
				}
				// With no match, the last item is selected, which carregaBancos fills with the
				// "other bank" entry.
				if (!sair)
					getCbBanco().setSelectedIndex(getCbBanco().getItemCount() - 1);
			}
		}
	}
	/**
	 * trataEnter.
	 */
	public void trataEnter() {
	}
	/**
	 * trataErroCSITable.
	 */
	public void trataErroCSITable(ExcecaoNaoLocal e) {
		// Both table error callbacks are reported as program errors with code 005.
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
	}
	/**
	 * trataErroCSITable.
	 */
	public void trataErroCSITable(ExcecaoObjetoInexistente e) {
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
	}
	/**
	 * trataTeclas.
	 */
	public void trataTeclas(int keyCode) {
		try {
			// Each shortcut's key name is resolved from constants and converted to a key code. The
			// checks run in order (read, Ok, cancel, print, confirm, clear, delete), and only the
			// first match runs.
			if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADO_CHEQUE_TC_EV_LER))) {
				clickLer();
			}
			else {
				if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADO_CHEQUE_TC_EV_OK))) {
					clickOk();
				}
				else {
					if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADO_CHEQUE_TC_EV_CANC))) {
						clickCancela();
					}
					else {
						if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADO_CHEQUE_TC_EV_IMPRIMIR))) {
							clickImprimir();
						}
						else {
							if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADO_CHEQUE_TC_EV_CONFIRMA_OP))) {
								clickConfirmarOp();
							}
							else {
								if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADO_CHEQUE_TC_EV_CANCELA_OP))) {
									clickCancelarOp();
								}
								else {
									if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(DADO_CHEQUE_TC_EV_EXCLUIR_CHEQUE))) {
										clickExcluir();
									}
								}
							}
						}
					}
				}
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
		}
	}
	/**
	 * usarGetValueAt.
	 */
	public boolean usarGetValueAt() {
		// Only valueChanged is enabled for the table. getValueAt, setValueAt and isCellEditable
		// are paired with flags returning false.
		return false;
	}
	/**
	 * usarIsCellEditable.
	 */
	public boolean usarIsCellEditable() {
		return false;
	}
	/**
	 * usarSetValueAt.
	 */
	public boolean usarSetValueAt() {
		return false;
	}
	/**
	 * usarValueChanged.
	 */
	public boolean usarValueChanged() {
		return true;
	}
	/**
	 * validaDadosCheque.
	 */
	public boolean validaDadosCheque() {
		// Checks CPF, compensation, bank, branch, account and number in that order, then, in
		// multiple mode, the value. It stops at the first failure, shows its message, focuses that
		// field and returns false.
		boolean valida = true;
		// Validar componentes
		if (!getTfCPF().validaCPF()) {
			trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_CPF_INVALIDO), 2);
			valida = false;
			getTfCPF().requestFocus();
		}
		else {
			// Zero counts as missing for the numeric fields, so for example branch 0 is rejected
			// like an empty branch.
			if (getTfComp().getNumeric() == null || getTfComp().getNumeric().intValue() == 0) {
				trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_COMP_INVALIDA), 2);
				valida = false;
				getTfComp().requestFocus();
			}
			else {
				if (getTfBanco().getText() == null || getTfBanco().getText().equals("")) {
					trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_BANCO_INVALIDO), 2);
					valida = false;
					getTfBanco().requestFocus();
				}
				else {
					if (getTfAgencia().getNumeric() == null || getTfAgencia().getNumeric().intValue() == 0) {
						trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_AGENCIA_INVALIDA), 2);
						valida = false;
						getTfAgencia().requestFocus();
					}
					else {
						if (getTfConta().getNumeric() == null || getTfConta().getNumeric().intValue() == 0) {
							trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_CONTA_INVALIDA), 2);
							valida = false;
							getTfConta().requestFocus();
						}
						else {
							if (getTfNumCheque().getNumeric() == null || getTfNumCheque().getNumeric().intValue() == 0) {
								trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_CHEQUE_INVALIDO), 2);
								valida = false;
								getTfNumCheque().requestFocus();
							}
							else {
								// The value limit applies only in multiple mode, because in single
								// mode the value field is fixed and disabled.
								if (isMultCheque()) {
									CSIBigDecimal limiteCheque;
									// When inserting, the limit is the remaining amount. When
									// editing, the check's old value is added back. For example,
									// total 300.00, saved 250.00 and old value 100.00 give 300 -
									// 250 + 100 = 150.00.
									if (getEstado() == EDITANDO_CHEQUE)
										limiteCheque = getEntradaDados().getValorCheque().subtract(getTotalParcial()).add(getValorEdicao());
									else
										limiteCheque = getEntradaDados().getValorCheque().subtract(getTotalParcial());
									// The value must be above zero and at most the limit. Equal to
									// the limit is accepted, since only greater is rejected.
									if (getTfValor().getValor().greater(limiteCheque) || getTfValor().getValor().equals(CSIBigDecimal.ZERO)) {
										trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_VALOR_INVALIDO), 2);
										valida = false;
										getTfValor().requestFocus();
									}
								}
							}
						}
					}
				}
			}
		}
		return valida;
	}
	/**
	 * validaDadosChequeImpressao.
	 */
	public boolean validaDadosChequeImpressao() {
		// Same field checks as validaDadosCheque. The value only has to be non-zero and has no
		// upper limit, in either mode.
		boolean valida = true;
		// Validar componentes
		if (!getTfCPF().validaCPF()) {
			trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_CPF_INVALIDO), 2);
			valida = false;
			getTfCPF().requestFocus();
		}
		else {
			if (getTfComp().getNumeric() == null || getTfComp().getNumeric().intValue() == 0) {
				trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_COMP_INVALIDA), 2);
				valida = false;
				getTfComp().requestFocus();
			}
			else {
				if (getTfBanco().getText() == null || getTfBanco().getText().equals("")) {
					trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_BANCO_INVALIDO), 2);
					valida = false;
					getTfBanco().requestFocus();
				}
				else {
					if (getTfAgencia().getNumeric() == null || getTfAgencia().getNumeric().intValue() == 0) {
						trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_AGENCIA_INVALIDA), 2);
						valida = false;
						getTfAgencia().requestFocus();
					}
					else {
						if (getTfConta().getNumeric() == null || getTfConta().getNumeric().intValue() == 0) {
							trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_CONTA_INVALIDA), 2);
							valida = false;
							getTfConta().requestFocus();
						}
						else {
							if (getTfNumCheque().getNumeric() == null || getTfNumCheque().getNumeric().intValue() == 0) {
								trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_CHEQUE_INVALIDO), 2);
								valida = false;
								getTfNumCheque().requestFocus();
							}
							else {
								// This test uses the double from getValue rather than the
								// CSIBigDecimal compared in validaDadosCheque.
								if (getTfValor().getValue() == 0.0) {
									trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_VALOR_INVALIDO), 2);
									valida = false;
									getTfValor().requestFocus();
								}
							}
						}
					}
				}
			}
		}
		return valida;
	}
	/**
	 * validaDadosTela.
	 */
	public boolean validaDadosTela() {
	// Multiple-mode check on Ok: the sum of saved checks must equal the check amount.
	boolean valida = true;
	CSIDebug.println(
		new StringBuffer().append("Valor REcebimentos ").append(getEntradaDados().getValorTotalCheques()).toString());
	CSIDebug.println(new StringBuffer().append("Valor Total ").append(getEntradaDados().getValorCheque()).toString());
	// Both amounts are turned into text with the configured number format before comparing, so
	// amounts that format to the same text count as equal.
	String totalCheque =
		((ConfComponente) getEntradaDados().getConfiguracaoAV())
			.getParametroInternacionalizacao()
			.numeroToString(getEntradaDados().getValorTotalCheques());
	String valorCheque =
		((ConfComponente) getEntradaDados().getConfiguracaoAV())
			.getParametroInternacionalizacao()
			.numeroToString(getEntradaDados().getValorCheque());
	// If they differ, the error is shown and Ok does not raise EV_PROC. Saved checks are not
	// changed.
	if (!totalCheque.equals(valorCheque)) {
		trataExcecao(new ExcecaoTela(DADO_CHEQUE_MSG_ERR_VALORES_INVALIDOS), 2);
		valida = false;
	}
	return valida;
	}
	/**
	 * valueChanged.
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		// The event source is cast to ListSelectionModel, so this callback assumes selection
		// events come from the table's selection model.
		selecaoDeCheque((ListSelectionModel) e.getSource());
	}
}
