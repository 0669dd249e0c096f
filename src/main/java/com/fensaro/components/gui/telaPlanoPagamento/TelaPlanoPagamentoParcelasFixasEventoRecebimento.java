/*
 * Maintains a fixed-installment payment plan in a Swing frame: a code and description on top, and
 * seven tabs below for discount and charge with the installment count, processes, interest, down
 * payment, receipt forms, variable due dates and fixed due dates. carregaDadosTela asks the plan
 * client for the plan stored under the typed code and copies each part into its tab.
 * validaDadosTela checks the tabs in a fixed order and, on the first failure, selects the
 * offending tab and shows an error. montaDado reads the widgets back into a new
 * DadosPlanoNumeroParcelasFixas. Widgets are built lazily by their getters, so each getter returns
 * one shared instance. The constructor sets the service clients, wires listeners and applies
 * access flags, while inicializaControlesGraficos and inicializaInternacionalizacao fill combos,
 * browsers, texts and the cached error messages.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.planosPagamentos.DadoEntrada;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorVencimentoFixo;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.VencimentoFixo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.RadioButtonGroupEvent;
import com.fensaro.services.gui.dataInput.RadioButtonGroupListener;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.services.gui.integratorBeans.DadoAssociacaoDuplo;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TelaPlanoPagamentoParcelasFixasEventoRecebimento
	extends CSIManutencaoCadastro {

	/**
	 * Dialog title, button label and error texts used by validaDadosTela. They start empty and are
	 * only filled by inicializaInternacionalizacao, so messages shown before that method runs have
	 * empty text.
	 */
	private String titulo = "";
	private String labelBotao = "";
	private String erroCodigo = "";
	private String erroDescricao = "";
	private String erroEntrada = "";
	private String erroPercentualInvalido = "";
	/**
	 * Emptied by limpa; no other code in this class adds to it.
	 */
	private Vector linhas = new Vector();
	/**
	 * Replaced by a fresh vector on every inserePacelasCompleto call, and the same object is
	 * handed to the plan data being built.
	 */
	private DadoVetor dadoVetorParcelas;
	private String erroQuantidadeParcelasInvalida = "";
	private String erroQuantidadeNumeroCicloInvalido = "";
	/**
	 * Service clients are set only through setters that reject null. After the full constructor
	 * all three are non-null; the no-argument constructor leaves them null.
	 */
	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	private InterfaceDataSourceGui clienteDataSource;
	private IntDescricoesGui clienteDescricoes;
	/**
	 * Widget fields start null and are created on the first call to their getter. Code should go
	 * through the getters so the widget exists before it is used.
	 */
	private com.fensaro.services.gui.basicComponents.CSIFrame framePrincipal =
		null;
	private javax.swing.JPanel panelPrincipal = null;
	private com.fensaro.services.gui.basicComponents.CSILabel labelCodigoPlano =
		null;
	private com.fensaro.services.gui.dataInput.CSINumeric txtCodigoPlano = null;
	private com.fensaro.services.gui.dataInput.CSIAccessButtons btnsBuscaNovo =
		null;

	private CSILabel labelDescricaoPlano = null;
	private com.fensaro.services.gui.dataInput.CSIText txtDescricaoPlano = null;
	private com.fensaro.services.gui.dataInput.CSIControlButtons btnsControle =
		null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar barraStatus =
		null;
	private javax.swing.JTabbedPane painelAbas = null;
	private javax.swing.JPanel abaGeral = null;
	private CSIPainelGeralPlanoPagEventoRecebimento panelDescontoEncargo =
		null;
	private CSIPanel panelNumeroParcelas = null;
	private CSILabel labelNumParcelas = null;
	private CSINumeric txtNumParcelas = null;
	private javax.swing.JPanel abaProcessos = null;
	private CSIPanelMacroAssociada panelMacro = null;
	private javax.swing.JPanel abaJuros = null;
	private CSIPainelJuros panelJuros = null;
	private CSILabel labelFator = null;
	private CSIMoney txtFator = null;
	private CSINumeric numMinimo = null;
	private javax.swing.JPanel abaEntrada = null;
	private CSIRelacionamentoNN relPlanos = null;
	private CSILabel labelPercentualMinimo = null;
	private CSIPercent txtPercentualMinimo = null;
	private CSICheckBox ckbParcelasIguais = null;
	private javax.swing.JPanel abaFormasRecebimento = null;
	private CSIRelacionamentoNNDuplo relFormaRecCompCliCompLj = null;
	private javax.swing.JPanel abaVencimentoVariavel = null;
	private CSIPanelVencimentoVariavel panelVencimentoVariavel = null;
	private javax.swing.JPanel abaVencimentoFixo = null;
	private CSIPanelVencimentoFixo panelVencimentoFixo = null;

	
	/**
	 * Constant keys passed to getConstantes().busca to fetch screen texts and messages. Each one
	 * is also returned by getConstantesEspecificas.
	 */
	private static final String PLAN_NUM_PARCELAS = "PLAN_NUM_PARCELAS";
	private static final String PLANFIX_ERRO_QUANTIDADE_PARC_NAO_INFORMADA = "PLANFIX_ERRO_QUANTIDADE_PARC_NAO_INFORMADA";
	private static final String PLANFIX_ERRO_NUMERO_CICLOS_INVALIDO = "PLANFIX_ERRO_NUMERO_CICLOS_INVALIDO";

	private static final String PLAN_TIT_JAN = "PLAN_TIT_JAN";
	private static final String TITULO_BROWSER_PLANO_EVENTO_REC =
		"TITULO_BROWSER_PLANO_EVENTO_REC";
	private static final String PLANV_LBDESC = "PLANV_LBDESC";
	private static final String PLANV_LBPROCEXEC = "PLANV_LBPRCOEXEC";
	private static final String PLANV_LBDESCO = "PLANV_LBDESCO";
	private static final String PLANV_LBENC = "PLANV_LBENC";
	private static final String PLANV_LBGER = "PLANV_LBGER";
	private static final String PLANV_LBREC = "PLANV_LBREC";
	private static final String PLANV_CODIGO = "PLANV_CODIGO";
	private static final String PLANV_PLANOPAG = "PLANV_PLANOPAG";
	private static final String PLANV_PERCMIN = "PLANV_PERCMIN";
	private static final String PLANV_PARCIGUAIS = "PLANV_PARCIGUAIS";
	private static final String PLANV_ERROTIT = "PLANV_ERROTIT";
	private static final String PLANV_ERROBOT = "PLANV_ERROBOT";
	private static final String PLANV_ERROCOD = "PLANV_ERROCOD";
	private static final String PLANV_ERRODES = "PLANV_ERRODES";
	private static final String PLANV_ERROENTRADA = "PLANV_ERROENTRADA";
	private static final String PLANV_PERCENTUAL = "PLANV_PERCENTUAL";
	private static final String PLANV_VALOR = "PLANV_VALOR";
	/**
	 * The field name differs from the key it holds. The value is the key actually looked up, and
	 * it labels the name option in both plan browsers.
	 */
	private static final String PLANV_BUSCAPLAN = "LA_DESC_PLANO";
	private static final String PLANV_JUROS = "PLANV_JUROS";
	private static final String PLANV_TAXAJUROS = "PLANV_TAXAJUROS";
	private static final String PLANV_AOMES = "PLANV_AOMES";
	private static final String PLANV_AOANO = "PLANV_AOANO";
	private static final String PLANV_BASE = "PLANV_BASE";
	private static final String PLANV_CARENC = "PLANV_CARENC";
	private static final String PLANV_DIAS = "PLANV_DIAS";
	private static final String PLANV_TOTAL = "PLANV_TOTAL";
	private static final String PLANV_FINANCIADO = "PLANV_FINANCIADO";

	private static final String PLANV_OK = "PLANV_OK";
	private static final String PLANV_TIT_ERRO = "PLANV_TIT_ERRO";
	private static final String PLANV_COL_COD_1 = "PLANV_COL_COD_1";
	private static final String PLANV_COL_DESC_1 = "PLANV_COL_DESC_1";
	private static final String PLANFIX_ERROPLANOFIX = "PLANFIX_ERROPLANOFIX";

	private static final String PLANO_BOTAO_BUSCA = "PLANO_BOTAO_BUSCA";
	private static final String PLANO_BOTAO_NOVO = "PLANO_BOTAO_NOVO";
	private static final String PLANO_EXISTE = "PLANO_EXISTE";
	private static final String PLANO_INEXISTENTE = "PLANO_INEXISTENTE";
	private static final String LA_BUSCA_EVENTO_TIPO = "LA_BUSCA_EVENTO_TIPO";
	/**
	 * Used in two ways: listed as a key in getConstantesEspecificas, and its looked-up text is put
	 * into the event browser's query field by criaBrowserEvento.
	 */
	private static final String TIPO_PLANO = "SPEntMn1.1.2";
	private static final String TITULO_BROWSER_PLANO_AVISTA =
		"TITULO_BROWSER_PLANO_AVISTA";
	private static final String TITULO_BROWSER_EVENTO = "TITULO_BROWSER_EVENTO";
	private static final String ERRO_PROCESSO = "ERRO_PROCESSO";
	private static final String PLAN_LBTIPO_JUROS = "PLAN_LBTIPO_JUROS";
	private static final String PLAN_LBMODALIDADE_JUROS =
		"PLAN_LBMODALIDADE_JUROS";

	private static final String PLANV_ERRO_PERCENTUAL_INVALIDO =
		"PLANV_ERRO_PERCENTUAL_INVALIDO";

	private static final String PLAN_TIPO_COMPONENTE = "PLAN_TIPO_COMPONENTE";
	private static final String LA_CODIGO_PROCESSO = "LA_CODIGO_PROCESSO";
	private static final String LA_PROCESSO = "LA_PROCESSO";
	private static final String LA_TIPO_COMPONENTE = "LA_TIPO_COMPONENTE";
	private static final String LA_CODIGO_TIPO_CONPONENTE =
		"LA_CODIGO_TIPO_CONPONENTE";
	private static final String PLANV_LBPROCESSOS = "PLANV_LBPROCESSOS";
	private static final String PLANV_VENCVAR_TIT = "PLANV_VENCVAR_TIT";
	private static final String PLANV_FATOR = "PLANV_FATOR";
	private static final String PLANV_VENCVAR_PRIMVENCVAR =
		"PLANV_VENCVAR_PRIMVENCVAR";
	private static final String PLANV_VENCVAR_DIAS_MIN = "PLANV_VENCVAR_DIAS_MIN";
	private static final String PLANV_VENCVAR_DIAS_MAX = "PLANV_VENCVAR_DIAS_MAX";
	private static final String PLANV_VENCVAR_DIAS_PRIVENC =
		"PLANV_VENCVAR_DIAS_PRIVENC";
	private static final String PLANV_VENCVAR_CARENCIA = "PLANV_VENCVAR_CARENCIA";
	private static final String PLANV_VENCVAR_IOF = "PLANV_VENCVAR_IOF";
	private static final String PLANV_ERRO_NEGATIVO = "PLANV_ERRO_NEGATIVO";
	private static final String PLANV_ERRO_DIAS_MAX_MENOR_MIN =
		"PLANV_ERRO_DIAS_MAX_MENOR_MIN";
	private static final String PLANV_ERRO_PRIMEIRO_VENC =
		"PLANV_ERRO_PRIMEIRO_VENC";
	private static final String PLANV_VENCFIXO_DTINICOMPRA =
		"PLANV_VENCFIXO_DTINICOMPRA";
	private static final String PLANV_VENCFIXO_DTFIMCOMPRA =
		"PLANV_VENCFIXO_DTFIMCOMPRA";
	private static final String PLANV_VENCFIXO_DTVENC = "PLANV_VENCFIXO_DTVENC";
	private static final String PLANV_VENCFIXO_TAB_DTINI =
		"PLANV_VENCFIXO_TAB_DTINI";
	private static final String PLANV_VENCFIXO_TAB_DTFIM =
		"PLANV_VENCFIXO_TAB_DTFIM";
	private static final String PLANV_VENCFIXO_TAB_DTVENC =
		"PLANV_VENCFIXO_TAB_DTVENC";
	private static final String PLANV_VENCFIXO_TIT = "PLANV_VENCFIXO_TIT";
	private static final String PLANV_ERRO_DIAS_MIN_MAIOR_DIAS_MAX =
		"PLANV_ERRO_DIAS_MIN_MAIOR_DIAS_MAX";
	private static final String PLANV_ERRO_VENCIMENTO_VARIADO_FIXO =
		"PLANV_ERRO_VENCIMENTO_VARIADO_FIXO";
	private static final String PLANV_ERRO_CARRENCIA_NAO_INFORMADA =
		"PLANV_ERRO_CARRENCIA_NAO_INFORMADA";
	private static final String PLANV_ERRO_VENCIMENTO_VARIADO_QTD_IOF_CARENCIA =
		"PLANV_ERRO_VENCIMENTO_VARIADO_QTD_IOF_CARENCIA";
	private static final String PLANV_ERRO_CARENCIA_VALOR =
		"PLANV_ERRO_CARENCIA_VALOR";

	/**
	 * Keys for the receipt-form and receipt-layout browsers and for the labels and columns of the
	 * triple association on the receipt forms tab.
	 */
	private static final String TIPO_FORMA = "RECEB_TIPO";
	private static final String TITULO_BROWSER_FORMA = "TITULO_BROWSER_FORMA";
	private static final String FORMA_PARCELAVEL = "RECEB_LA_PARCELAVEL";
	private static final String PLANV_BUSCALAYOUT = "PLANV_BUSCALAYOUT";

	private static final String TITULO_BROWSER_LAYOUT_COMPROVANTE =
		"TITULO_BROWSER_LAYOUT_COMPROVANTE";

	private static final String PLANV_FORMAREC = "PLANV_FORMAREC";
	private static final String PLANV_COMPROVANTE1 = "PLANV_COMPROVANTE1";
	private static final String PLANV_COMPROVANTE2 = "PLANV_COMPROVANTE2";
	private static final String PLANV_COL_COD_2 = "PLANV_COL_COD_2";
	private static final String PLANV_COL_COD_3 = "PLANV_COL_COD_3";
	private static final String PLANV_COL_DESC_2 = "PLANV_COL_DESC_2";
	private static final String PLANV_COL_DESC_3 = "PLANV_COL_DESC_3";

	private static final String PLANV_ERROFORMA = "PLANV_ERROFORMA";
	private static final String PLANV_FORMASPARC = "PLANV_FORMASPARC";

	/**
	 * Orders VencimentoFixo objects by purchase-period start, then period end, then due date,
	 * taking the result from subtraiDatas so its sign decides the order. Null arguments, other
	 * types, missing data or any exception give 0, so those pairs count as equal. carregaDadosTela
	 * sorts the fixed due dates with it before listing them.
	 */
	class ComparadorVencimentoFixo implements Comparator {

		public int compare(Object venc1, Object venc2) {
			try {
				// Both arguments must be VencimentoFixo; anything else is treated as equal rather
				// than rejected.
				if (	venc1 == null
					|| venc2 == null
					|| !(venc1 instanceof VencimentoFixo)
					|| !(venc2 instanceof VencimentoFixo))
					return 0;
				
				VencimentoFixo vencFixo1 = (VencimentoFixo) venc1;
				VencimentoFixo vencFixo2 = (VencimentoFixo) venc2;
				
				// Without a purchase period or a start date on the first item, the pair counts as
				// equal.
				if (	vencFixo1.getPeriodo() == null 
					|| vencFixo2.getPeriodo() == null 
					|| vencFixo1.getPeriodo().getInicio() == null
					|| vencFixo2.getPeriodo() == null)
					return 0;
					
				// Start dates are compared ignoring the time part, so two entries starting on the
				// same day fall through to the end-date comparison.
				if (vencFixo1.getPeriodo().getInicio().equalsSemHora(vencFixo2.getPeriodo().getInicio())) {
				
					// The due date breaks the tie only when both ends exist and fall on the same
					// day. If either due date is missing, the pair counts as equal.
					if (vencFixo1.getPeriodo().getFim() != null && vencFixo2.getPeriodo().getFim() != null
							&& vencFixo1.getPeriodo().getFim().equalsSemHora(vencFixo2.getPeriodo().getFim()))
					{
						if (vencFixo1.getDataVencimento() != null && vencFixo2.getDataVencimento() != null)												
							return vencFixo1.getDataVencimento().subtraiDatas(vencFixo2.getDataVencimento());						
						
						return 0;
					}
					
					// Reached when the starts match but the ends differ or one end is null. A null
					// end makes this call throw, and the catch below turns that into 0.
					return vencFixo1.getPeriodo().getFim().subtraiDatas(vencFixo2.getPeriodo().getFim());
				}				
				
				return vencFixo1.getPeriodo().getInicio().subtraiDatas(vencFixo2.getPeriodo().getInicio());
				
			} catch(Exception e) {
				return 0;
			}
		}

	}

	/**
	 * One listener object serves the frame, the tab pane and the equal-installments checkbox,
	 * which initConnections registers. Only the checkbox action, the tab change and the window
	 * opening do anything; the other callbacks are empty.
	 */
	class IvjEventHandler
		implements
			RadioButtonGroupListener,
			ActionListener,
			ComponentListener,
			TextListener,
			WindowListener,
			ChangeListener {
		public void actionPerformed(ActionEvent e) {
			// A click on the equal-installments checkbox re-applies its rule to the
			// minimum-percentage field.
			if (e.getSource() == TelaPlanoPagamentoParcelasFixasEventoRecebimento.this.getCkbParcelasIguais())
				connEtoC15();
		}
		public void componentHidden(ComponentEvent e) {
		}
		public void componentMoved(ComponentEvent e) {
		}
		public void componentResized(ComponentEvent e) {
		}
		public void componentShown(ComponentEvent e) {
		}
		public void radioButtonGroupEncontrado(RadioButtonGroupEvent e) {
		}
		public void stateChanged(ChangeEvent e) {
			// Each tab change also re-applies the checkbox rule, so the percentage field's enabled
			// state is corrected whenever the user moves between tabs, not only when the checkbox
			// is clicked.
			if (e.getSource() == TelaPlanoPagamentoParcelasFixasEventoRecebimento.this.getPainelAbas())
				connEtoC15();
		}

		public void textValueChanged(TextEvent e) {
		}
		public void windowActivated(WindowEvent e) {
		}
		public void windowClosed(WindowEvent e) {
		}
		public void windowClosing(WindowEvent e) {
		}
		public void windowDeactivated(WindowEvent e) {
		}
		public void windowDeiconified(WindowEvent e) {
		}
		public void windowIconified(WindowEvent e) {
		}
		public void windowOpened(WindowEvent e) {
			// When the main frame opens, focus goes to the plan-code field through connEtoC1.
			if (e.getSource() == TelaPlanoPagamentoParcelasFixasEventoRecebimento.this.getFramePrincipal())
				connEtoC1(e);
		}
	}
	/**
	 * The single handler instance that initConnections adds to the frame, the tab pane and the
	 * checkbox.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Only wires the listeners. The plan, data-source and description clients stay null, so
	 * loading, key checks and browsers need the full constructor.
	 */
	public TelaPlanoPagamentoParcelasFixasEventoRecebimento() {
		initialize();
	}

	/**
	 * Builds a usable screen: the base class gets the client parameters and batch-entry client,
	 * then this class stores its three service clients, wires listeners and enables buttons
	 * according to the four access flags.
	 */
	public TelaPlanoPagamentoParcelasFixasEventoRecebimento(
		ParametrosCliente pClient,
		IntEntradaLoteGui newClienteEntradaLote,
		IntCadastroPlanoPagamentoGui cliPlano,
		IntDescricoesGui cliDesc,
		InterfaceDataSourceGui dtSrc,
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus)
		throws ExcecaoDadoInvalido, ExcecaoListasInconsistentes {
		super(pClient, newClienteEntradaLote);
		// Each setter throws ExcecaoDadoInvalido on a null client, which aborts construction
		// before initialize runs.
		setClienteCadastroPlanoPagamento(cliPlano);
		setClienteDataSource(dtSrc);
		setClienteDescricoes(cliDesc);

		initialize();
		// Turns the include, change, delete and search permissions into enabled button functions.
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}

	/**
	 * Called to prepare editing: returns to the first tab and puts focus on the description when
	 * it already has text, otherwise on the code field.
	 */
	public void ajustaControlesAlteracao() {
		getPainelAbas().setSelectedIndex(0);
		if (getTxtDescricaoPlano().getText().length() > 0)
			getTxtDescricaoPlano().requestFocus();
		else
			getTxtCodigoPlano().requestFocus();
	}

	/**
	 * Reacts to the last control button, compared without regard to case. "LIMPA" clears the
	 * screen and focuses the description on the first tab, "CANCELA" returns at once, and any
	 * other value leaves the screen unchanged.
	 */
	public void ajustaControlesInclusao() {
		if (getClickBotao().equalsIgnoreCase("LIMPA")) {
			limpa();
			getPainelAbas().setSelectedIndex(0);
			getTxtDescricaoPlano().requestFocus();
		}
		if (getClickBotao().equalsIgnoreCase("CANCELA")) {
			return;
		}
	}

	/**
	 * Clears the screen, focuses the code field and resets the component-type combo to the entry
	 * with code "01", the same initial entry chosen in inicializaControlesGraficos. A failed
	 * lookup is only logged.
	 */
	public void ajustaFocoBotoesControle() {
		limpa();
		getTxtCodigoPlano().requestFocus();
		try {
			getPanelMacro().getCmbTpComponente().setIndiceInicial(
				getPanelMacro().getCmbTpComponente().localizaCodigo(
					"01",
					true));
		} catch (ExcecaoLocal exception) {
			handleException(exception);
		}
	}
	/**
	 * No per-message focus handling is done on this screen.
	 */
	public void ajustaFocoEmCriticas(String codMsg) {
	}
	/**
	 * After an access-button error, focus returns to the plan code.
	 */
	public void ajustaFocoErroBotoesAcesso() {
		getTxtCodigoPlano().requestFocus();
	}

	/**
	 * Loads the plan whose code is in the code field and fills every tab in order: header,
	 * general, processes, interest, entry, receipt forms, variable due dates and fixed due dates.
	 * The code field must hold a number, because it is read without a null check.
	 */
	public void carregaDadosTela()
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
		
		,ExcecaoEventoNaoAutorizado,ExcecaoObjetoInexistente{

		DadosPlanoNumeroParcelasFixas plano = null;

		System.out.println(
			"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: INICIO");
		CSIDebug.println(
			"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: INICIO");
			
		try {

			String idSessao = getParamClient().getIdSessao();
			int codPlano = getTxtCodigoPlano().getNumeric().intValue();

			// The result is cast to the fixed-installment plan type. A plan of another type raises
			// ClassCastException, which the catch at the end turns into an error dialog before
			// rethrowing.
			plano =
				(DadosPlanoNumeroParcelasFixas) clienteCadastroPlanoPagamento
					.buscaDadosPlanoPagamento(
					idSessao,
					codPlano);

			System.out.println(
				"DadosPlanoNumeroParcelasFixas --> " + plano);

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Painel Principal");
			CSIDebug.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Painel Principal");
			getTxtDescricaoPlano().setValor(plano.getNome().getValor());
			// The stored version number is read back by montaDado through getNumVersaoObj, so it
			// travels with the save.
			setNumVersaoObj(plano.getNumeroVersao());
			System.out.println(
				"Versão --> " + plano.getNumeroVersao());

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Geral");
			CSIDebug.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Geral");
			getPanelDescontoEncargo().getcsiMnDesconto().setValor(
				plano.getDesconto().getValor());
			System.out.println(
				"Desconto Geral --> " + plano.getDesconto().getValor());
			// The stored discount type is used directly as a combo index. montaDado writes 0 for
			// index 0 and 1 for any other index, so the value round-trips with the two entries set
			// in inicializaControlesGraficos.
			getPanelDescontoEncargo().getcsiCmbDesconto().setSelectedIndex(
				plano.getTipoDesconto().getValor());
			System.out.println(
				"Desconto Encargo --> " + plano.getTipoDesconto().getValor());
			getPanelDescontoEncargo().getcsiMnEncargo().setValor(
				plano.getEncargo().getValor());
			getPanelDescontoEncargo().getcsiCmbEncargo().setSelectedIndex(
				plano.getTipoEncargo().getValor());

			System.out.println(
				"Numero Parcelas --> " + plano.getParcelas().getValor());
			// Only the number of stored installments is shown, not their percentages or due dates;
			// montaDado rebuilds the installments from this count. For example, a plan with three
			// stored installments shows 3.
			if (plano.getParcelas() != null
				&& plano.getParcelas().getValor() != null) {
				getTxtNumParcelas().setValor(
					plano.getParcelas().getValor().size());
			}

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Processos");
			CSIDebug.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Processos");
			// Each stored process becomes a four-column row: value, the message text that getMsg
			// returns for that value, code and description. montaDado reads column 0 and column 2
			// back, and the column titles set in inicializaInternacionalizacao follow this order.
			Enumeration macros =
				plano.getMacroOperacoes().getValor().elements();
			while (macros.hasMoreElements()) {
				Vector vMac = new Vector();
				DadoOpcaoVetorStringDuplo aMac =
					(DadoOpcaoVetorStringDuplo) macros.nextElement();
				vMac.addElement(aMac.getValor());
				System.out.println(
					"Aba Processos --> " + aMac.getValor());
				vMac.addElement(
					getParamClient().getMsg(
						6,
						aMac.getValor(),
						getParamClient().getIdSessao()));
				vMac.addElement(aMac.getCodigo());
				System.out.println(
					"Aba Processos Codigo --> " + aMac.getCodigo());
				vMac.addElement(aMac.getDescricao());
				System.out.println(
					"Aba Processos Descricao --> " + aMac.getDescricao());
				// Rows are appended to the process table, so the table is expected to be empty
				// before loading.
				getPanelMacro().getRelProcessoComponente().adicionaLinha(vMac);
			}

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Juros");
			CSIDebug.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Juros");
			getTxtFator().setValor(plano.getFator().getValor());
			System.out.println("Fator --> " + plano.getFator().getValor());
			getPanelJuros().getCSIMnTaxaJuros().setValor(
				plano.getTaxaJurosMes().getValor());
			System.out.println(
				"Taxa Juros --> " + plano.getTaxaJurosMes().getValor());
			getPanelJuros().getCSIMnTaxaJurosAno().setValor(
				plano.getTaxaJurosAno().getValor());
			System.out.println(
				"Taxa Juros Ano --> " + plano.getTaxaJurosAno().getValor());
			// Interest type and modality are selected by code, not by index. The modality is an
			// int turned into the string codes "0" to "3" that inicializaControlesGraficos
			// registers.
			getPanelJuros().getcsiCmbTipoJuros().setCodigoAtivo(
				plano.getTipoJuros().getCodigo().getValor());
			System.out.println(
				"Tipos Juros --> " + plano.getTipoJuros().getCodigo().getValor());
			getPanelJuros().getcsiCmbModalidadeJuros().setCodigoAtivo(
				String.valueOf(plano.getModalidadeJuros().getValor()));
			System.out.println(
				"Modalidade Juros --> " + plano.getModalidadeJuros().getValor());
			// Base of calculation is restored by index, so the order of the two items added in
			// inicializaControlesGraficos must not change.
			getPanelJuros().getcsiCmbBaseCalculo().setSelectedIndex(
				plano.getBaseCalculoAcrescimo().getValor());
			System.out.println(
				"Base Calculo --> "
					+ plano.getBaseCalculoAcrescimo().getValor());
			// The grace period is shown as text; montaDado parses it back and treats a blank field
			// as 0.
			getPanelJuros().getCSINumCarencia().setValor(
				plano.getCarenciaJuros().getValor() + "");
			System.out.println(
				"Numero Carencia --> " + plano.getCarenciaJuros().getValor());
			getPanelJuros().getNumCiclos().setValor(
				plano.getNumeroCiclos().getValor());
			System.out.println(
				"Numero Ciclos --> " + plano.getNumeroCiclos().getValor());

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Entrada");
			CSIDebug.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Entrada");

			System.out.println(
				"Percentual Avista --> " + plano.getPercentualValorAVista());

			// The entry tab is filled only when the plan carries a down-payment object. The
			// checkbox, the minimum percentage and the list of cash plans all come from it.
			if (plano.getPercentualValorAVista() != null) {
				getCkbParcelasIguais().setSelected(plano.getEntradaIgualParcelas().getValor());
				System.out.println(
					"Percentual Iguais --> " + plano.getEntradaIgualParcelas().getValor());
				getTxtPercentualMinimo().setValor(plano.getPercentualValorAVista().getValor().getValor());
				System.out.println(
					"Percentual Minimo --> " + plano.getPercentualValorAVista().getValor().getValor());
				if (plano.getPercentualValorAVista().getDadoCodigosPlanos()
					!= null) {
					Enumeration epv =
						plano
							.getPercentualValorAVista()
							.getDadoCodigosPlanos()
							.getValor()
							.elements();

					// The three arrays are sized to the plan-code vector, and j follows
					// enumeration order, so row j of each array describes the same plan.
					int tam =
						plano
							.getPercentualValorAVista()
							.getDadoCodigosPlanos()
							.getValor()
							.size();
					String[] codEntrada = new String[tam];
					String[] descEntrada = new String[tam];
					String[] valEntrada = new String[tam];
					int j = 0;

					while (epv.hasMoreElements()) {
						DadoOpcaoVetorValorString dov =
							(DadoOpcaoVetorValorString) epv.nextElement();
						codEntrada[j] = dov.getCodigo();
						descEntrada[j] = dov.getDescricao();
						// The value column is left blank; getRelPlanos hides the value label and
						// field of this list.
						valEntrada[j] = "";
						j += 1;
					}
					getRelPlanos().carregaDadosTabela(
						codEntrada,
						descEntrada,
						valEntrada);
				}
			}

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Formas Recebimento");
			CSIDebug.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Formas Recebimento");
			System.out.println(
				"Forma de Recebimento -->"+plano.getFormasRecebimentoComprovante());
			// Each stored receipt form becomes a DadoAssociacaoDuplo with three code and
			// description pairs: the form, then the values of the two layout columns. The first
			// code is parsed as an int, so a non-numeric code throws NumberFormatException, which
			// no catch in this method handles.
			if(plano.getFormasRecebimentoComprovante() != null){
				Enumeration eFormasRecComp = plano.getFormasRecebimentoComprovante().getValor().elements();
				Vector vFormasRecComp = new Vector();
				while(eFormasRecComp.hasMoreElements()){
					DadoOpcaoVetorStringDuplo dov = (DadoOpcaoVetorStringDuplo)eFormasRecComp.nextElement(); 
					DadoAssociacaoDuplo dado = new DadoAssociacaoDuplo();
					dado.setCodigo(new ChaveInteira(Integer.parseInt(dov.getCodigo())));
					System.out.println("Forma de Recebimento :: Codigo-->"+dov.getCodigo());
					dado.setDescricao(dov.getDescricao());
					System.out.println("Forma de Recebimento :: Descricao-->"+dov.getDescricao());	
					dado.setCodigo2(dov.getValor());
					System.out.println("Forma de Recebimento :: Codigo 2-->"+dov.getValor());
					dado.setDescricao2(dov.getDescricaoValor());
					System.out.println("Forma de Recebimento :: Descricao 2-->"+dov.getDescricaoValor());
					dado.setCodigo3(dov.getValor2());
					System.out.println("Forma de Recebimento :: Codigo 3-->"+dov.getValor2());
					dado.setDescricao3(dov.getDescricaoValor2());					
					System.out.println("Forma de Recebimento :: Descricao 3-->"+dov.getDescricaoValor2());					
					vFormasRecComp.addElement(dado);				
				}
				try{
					// A table that rejects the rows is only logged, and loading goes on with the
					// next tab.
					getRelFormaRecCompCliCompLj().setDadosTabela(vFormasRecComp);
				}catch(ExcecaoDadoInvalido e){
					handleException(e);
				}				
			}				
			 System.out.println(
					 "TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Vencimento Variavel");
				CSIDebug.println(
					"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Vencimento Variavel");
				// The variable-due-date fields are read without null checks, so the plan must
				// carry the flag and the minimum, maximum and default day counts. The long day
				// counts are narrowed to int for the numeric fields.
				getPanelVencimentoVariavel().getCbPrimeVencVar().setSelected(plano.getVctoVariavel().getValor());
				System.out.println(
				"Vencimento Variavel -->"+plano.getVctoVariavel().getValor());
				getPanelVencimentoVariavel().getNumDiasMin().setValor((int)plano.getVctoVariavelDiasMin().getValor());
				System.out.println(
				"Num Dias Minimo -->"+plano.getVctoVariavelDiasMin().getValor());
				getPanelVencimentoVariavel().getNumDiasMax().setValor((int)plano.getVctoVariavelDiasMax().getValor());
				System.out.println(
				"Num Dias Maximo -->"+plano.getVctoVariavelDiasMax().getValor());
				getPanelVencimentoVariavel().getNumDiasPrimeVenc().setValor((int)plano.getVctoVariavelDiasPadrao().getValor());
				System.out.println(
				"Num Dias Primeiro Venc -->"+plano.getVctoVariavelDiasPadrao().getValor());
				// The grace/IOF pairs are collected into a Hashtable keyed by the grace value
				// parsed as Integer, with the IOF value parsed as Double. A repeated grace value
				// keeps the last pair, and a pair that fails to parse is logged and skipped.
				if(plano.getVctoVariavelIOF() != null && plano.getVctoVariavelIOF().getValor() != null)
				{
					System.out.println(
					"Num variavel IOF 1-->"+plano.getVctoVariavelIOF());
					System.out.println(
					"Num variavel IOF 2-->"+plano.getVctoVariavelIOF().getValor());
					Enumeration eVencVars = plano.getVctoVariavelIOF().getValor().elements();
					Hashtable hash = new Hashtable();
					while(eVencVars.hasMoreElements()){
						try {
							DadoOpcaoVetorStringDuplo dadovencVar = (DadoOpcaoVetorStringDuplo) eVencVars.nextElement();
							hash.put( new Integer(dadovencVar.getValor()),new Double(dadovencVar.getValor2()));				
						} catch (Exception e) {
							CSIDebug.println(e);
						}
					}
					Vector vecKeys = new Vector(); 
					Enumeration enumeration = hash.keys();		
					while (enumeration.hasMoreElements()) {
						vecKeys.add(enumeration.nextElement());
					}
					// The keys are sorted ascending so rows appear by grace value. For example,
					// pairs ("30","1.5") and ("15","0.8") become rows [15, 0.8] then [30, 1.5].
					Collections.sort(vecKeys);

					Vector linhaVencVar = null;
					for (int i=0;i<vecKeys.size();i++){
						linhaVencVar = new Vector();
						Integer key = ((Integer)vecKeys.get(i));
						// Rows hold an Integer and a Double, the types montaDado and
						// validaDadosTela cast back when reading the table.
						linhaVencVar.add(vecKeys.get(i));						
						linhaVencVar.add((Double)hash.get(key));						
						getPanelVencimentoVariavel().getRelCarenciaIOF().adicionaLinha(linhaVencVar);
						linhaVencVar = null;
					}
				}
			 
			 
			 System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Vencimento Fixo");
			CSIDebug.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: Aba Vencimento Fixo");
			
			// Fixed due dates are unwrapped into VencimentoFixo objects, copied to an array sized
			// to the stored vector, sorted by ComparadorVencimentoFixo, and shown as three date
			// strings per row.
			if (	plano.getVctoFixo() != null
					&& plano.getVctoFixo().getValor() != null) 
			{
				System.out.println("Vencimento Fixo -->" + plano.getVctoFixo().getValor());

				Object[] totsArray = null;
				Enumeration eVencFixos = plano.getVctoFixo().getValor().elements();				
				Vector elementosTranformados = new Vector();
				
				while(eVencFixos.hasMoreElements())
				{
					DadoOpcaoVetorVencimentoFixo dadovencFixo =
						(DadoOpcaoVetorVencimentoFixo) eVencFixos.nextElement();						
					elementosTranformados.add(dadovencFixo.getValor());					
				}
				
				Enumeration enumTransformados = elementosTranformados.elements();
				totsArray = Procedimentos.toArray(enumTransformados, plano.getVctoFixo().getValor().size());
				Arrays.sort(totsArray, new ComparadorVencimentoFixo());
			
				for (int k = 0; k < totsArray.length; k++)
				{
					VencimentoFixo vencFixo = (VencimentoFixo) totsArray[k];

					Vector linhaVencFixo = new Vector();

					// Dates are written as day/month/year with no zero padding, such as day 5 and
					// month 3 giving "5/3/" followed by the year. montaDado splits on "/" and
					// parses each part, so this format must stay in step with it.
					String dtIniCompra =
						vencFixo.getPeriodo().getInicio().getDia()
							+ "/"
							+ vencFixo.getPeriodo().getInicio().getMes()
							+ "/"
							+ vencFixo.getPeriodo().getInicio().getAno();
					CSIDebug.println(
						"TelaPlanoPagamentoParcelasFixasEventoRec::VENC FIXO::DT INICIO - "
							+ dtIniCompra);
					System.out.println(
						"TelaPlanoPagamentoParcelasFixasEventoRec::VENC FIXO::DT INICIO - "
							+ dtIniCompra);
					linhaVencFixo.add(dtIniCompra);

					String dtFimCompra =
						vencFixo.getPeriodo().getFim().getDia()
							+ "/"
							+ vencFixo.getPeriodo().getFim().getMes()
							+ "/"
							+ vencFixo.getPeriodo().getFim().getAno();
					CSIDebug.println(
						"TelaPlanoPagamentoParcelasFixasEventoRec::VENC FIXO::DT FIM - "
							+ dtFimCompra);
					System.out.println(
						"TelaPlanoPagamentoParcelasFixasEventoRec::VENC FIXO::DT FIM - "
							+ dtFimCompra);
					linhaVencFixo.add(dtFimCompra);

					String dtVencimento =
						vencFixo.getDataVencimento().getDia()
							+ "/"
							+ vencFixo.getDataVencimento().getMes()
							+ "/"
							+ vencFixo.getDataVencimento().getAno();
					CSIDebug.println(
						"TelaPlanoPagamentoParcelasFixasEventoRec::VENC FIXO::DT VENCIMENTO - "
							+ dtVencimento);
					System.out.println(
						"TelaPlanoPagamentoParcelasFixasEventoRec::VENC FIXO::DT VENCIMENTO - "
							+ dtVencimento);
					linhaVencFixo.add(dtVencimento);

					getPanelVencimentoFixo().getRelDtIniFimVenc().adicionaLinha(
						linhaVencFixo);
				}
			}

		} catch (ClassCastException erro) {
			CSIDebug.println(erro);
			String msgErro = getConstantes().busca("PLANFIX_ERROPLANOFIX");
			String tituloJanelaErro = getConstantes().busca("PLANV_TIT_ERRO");
			String labelBtnOk = getConstantes().busca("PLANV_OK");
			getMsg().mostraMensagemErro(msgErro, tituloJanelaErro, labelBtnOk);
			throw erro;
		} catch (ExcecaoDadoInvalido erro) {
			handleException(erro);
		}
		getPainelAbas().setSelectedIndex(0);

		System.out.println(
			"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: FIM");
		CSIDebug.println(
			"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: carregaDadosTela() :: FIM");
	}
	/**
	 * Keeps the minimum-percentage field consistent with the equal-installments checkbox: checking
	 * it clears and disables the field, and unchecking enables it again, now empty.
	 * validaDadosTela requires at least one entry plan when the box is checked.
	 */
	public void cSIChkParcelasIguais_ActionPerformed() {
		if (getCkbParcelasIguais().isSelected())
		{
			getTxtPercentualMinimo().limpa();
			getTxtPercentualMinimo().desabilita();
		}else {
			getTxtPercentualMinimo().habilita();
		}
		return;
	}

	/**
	 * Runs the window-opened handler and logs any Throwable, so an error there does not reach the
	 * Swing event thread.
	 */
	private void connEtoC1(WindowEvent arg1) {
		try {
			this.cSIFrame1_WindowOpened(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Runs the checkbox rule for both the checkbox action and tab changes, logging any Throwable
	 * instead of letting it propagate.
	 */
	private void connEtoC15() {
		try {
			this.cSIChkParcelasIguais_ActionPerformed();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Builds the process browser used by the macro panel. It offers one search option with query
	 * code "BUSCA_EVENTOS_PLANO_PARC_FIXAS", disables the search criteria and fixes the query text
	 * to the TIPO_PLANO lookup. It returns null if construction fails.
	 */
	private CSIBrowserConsulta criaBrowserEvento() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes =
				{ getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento.LA_BUSCA_EVENTO_TIPO)};
			String[] listaCod = { "BUSCA_EVENTOS_PLANO_PARC_FIXAS" };
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(
				getConstantes().busca(TITULO_BROWSER_EVENTO));
			aCSIBrowserConsulta.desabiltaCriterioBusca();
			aCSIBrowserConsulta.setTextTfConsulta(
				getConstantes().busca(TIPO_PLANO));
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aCSIBrowserConsulta;
	}
	/**
	 * Puts focus on the plan code as soon as the frame opens.
	 */
	public void cSIFrame1_WindowOpened(WindowEvent windowEvent) {
		getTxtCodigoPlano().requestFocus();
	}
	/**
	 * Asks the plan client whether the typed code already exists. Any failure of the remote call
	 * is rethrown as ExcecaoComunicacaoComServidor with code "MSG_ERRO_007". The code is read
	 * before the try, so an empty field's exception is not wrapped.
	 */
	public boolean existeChave()
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		int valor = getTxtCodigoPlano().getNumeric().intValue();
		try {
			return getClienteCadastroPlanoPagamento().consultaPlanoPagamento(
				getParamClient().getIdSessao(),
				valor);
		} catch (Exception e) {
			throw new ExcecaoComunicacaoComServidor("MSG_ERRO_007");
		}
	}

	private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento() {
		return clienteCadastroPlanoPagamento;
	}

	private InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource;
	}

	private IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}
	/**
	 * Lists each key constant declared in this class. A new key used with getConstantes().busca
	 * should be added here alongside the existing ones.
	 */
	public String[] getConstantesEspecificas() {

		String[] codConstantes =
			{
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLAN_TIT_JAN,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.LA_BUSCA_EVENTO_TIPO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_LBDESC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_LBPROCEXEC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_LBDESCO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_LBENC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_LBGER,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_LBREC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_PERCMIN,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_PARCIGUAIS,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_CODIGO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_PLANOPAG,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERROTIT,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERROBOT,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERROCOD,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRODES,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERROENTRADA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_PERCENTUAL,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VALOR,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_BUSCAPLAN,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_JUROS,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_TAXAJUROS,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_AOMES,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_AOANO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_BASE,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_CARENC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_DIAS,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_TOTAL,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_FINANCIADO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_OK,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_TIT_ERRO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANFIX_ERROPLANOFIX,

				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_COL_COD_1,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_COL_DESC_1,

				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANO_BOTAO_BUSCA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANO_BOTAO_NOVO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANO_EXISTE,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANO_INEXISTENTE,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.ERRO_PROCESSO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.TIPO_PLANO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.TITULO_BROWSER_PLANO_EVENTO_REC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.TITULO_BROWSER_EVENTO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.TITULO_BROWSER_PLANO_AVISTA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLAN_LBTIPO_JUROS,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLAN_LBMODALIDADE_JUROS,

				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRO_PERCENTUAL_INVALIDO,

				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLAN_TIPO_COMPONENTE,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.LA_CODIGO_PROCESSO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.LA_PROCESSO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.LA_TIPO_COMPONENTE,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.LA_CODIGO_TIPO_CONPONENTE,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_LBPROCESSOS,

				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLAN_NUM_PARCELAS,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANFIX_ERRO_QUANTIDADE_PARC_NAO_INFORMADA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANFIX_ERRO_NUMERO_CICLOS_INVALIDO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCVAR_TIT,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_FATOR,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCVAR_PRIMVENCVAR,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCVAR_DIAS_MIN,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCVAR_DIAS_MAX,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCVAR_DIAS_PRIVENC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCVAR_CARENCIA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCVAR_IOF,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRO_NEGATIVO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCFIXO_DTINICOMPRA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCFIXO_DTFIMCOMPRA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCFIXO_DTVENC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCFIXO_TAB_DTINI,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCFIXO_TAB_DTFIM,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCFIXO_TAB_DTVENC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCFIXO_TIT,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRO_DIAS_MIN_MAIOR_DIAS_MAX,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRO_VENCIMENTO_VARIADO_FIXO,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.TIPO_FORMA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.TITULO_BROWSER_FORMA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.FORMA_PARCELAVEL,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_BUSCALAYOUT,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.TITULO_BROWSER_LAYOUT_COMPROVANTE,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_FORMAREC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_COMPROVANTE1,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_COMPROVANTE2,				
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_COL_COD_2,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_COL_COD_3,				
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_COL_DESC_2,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_COL_DESC_3,				
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERROFORMA,				
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_FORMASPARC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRO_CARRENCIA_NAO_INFORMADA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRO_DIAS_MAX_MENOR_MIN,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRO_PRIMEIRO_VENC,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRO_DIAS_MIN_MAIOR_DIAS_MAX,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRO_VENCIMENTO_VARIADO_QTD_IOF_CARENCIA,
				TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_ERRO_CARENCIA_VALOR};

		return codConstantes;

	}
	/**
	 * Lazy getters like this one create the widget once, name it and log any construction error;
	 * after a failure they return null.
	 */
	private CSIAccessButtons getBtnsBuscaNovo() {
		if (btnsBuscaNovo == null) {
			try {
				btnsBuscaNovo = new CSIAccessButtons();
				btnsBuscaNovo.setName("botoes busca novo");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return btnsBuscaNovo;
	}

	private CSIControlButtons getBtnsControle() {
		if (btnsControle == null) {
			try {
				btnsControle = new CSIControlButtons();
				btnsControle.setName("botoes de controle");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return btnsControle;
	}

	/**
	 * The first call builds the whole component tree, because the content pane comes from
	 * getPanelPrincipal. The frame disposes itself on close and has fixed, non-resizable bounds of
	 * 718 by 562.
	 */
	private com.fensaro.services.gui.basicComponents.CSIFrame getFramePrincipal() {
		if (framePrincipal == null) {
			try {
				framePrincipal =
					new com.fensaro.services.gui.basicComponents.CSIFrame();
				framePrincipal.setName("Frame Principal");
				framePrincipal.setDefaultCloseOperation(
					javax.swing.JFrame.DISPOSE_ON_CLOSE);
				framePrincipal.setBounds(8, 2, 718, 562);
				framePrincipal.settelaPrincipalCadastro(true);
				framePrincipal.setResizable(false);
				framePrincipal.setContentPane(getPanelPrincipal());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return framePrincipal;
	}

	/**
	 * GridBag grid: row 0 holds the code label, the code field and the search/new buttons in
	 * column 4; row 1 holds the description; row 2 the tab pane across five columns; row 3 the
	 * control buttons; row 4 the status bar.
	 */
	private javax.swing.JPanel getPanelPrincipal() {
		if (panelPrincipal == null) {
			try {
				panelPrincipal = new javax.swing.JPanel();
				panelPrincipal.setName("Panel Principal");
				panelPrincipal.setSize(new java.awt.Dimension(640, 400));
				panelPrincipal.setLayout(new java.awt.GridBagLayout());
				panelPrincipal.setMinimumSize(new java.awt.Dimension(640, 400));
				panelPrincipal.setMaximumSize(new java.awt.Dimension(640, 400));

				java.awt.GridBagConstraints constraintslbCodigo =
					new java.awt.GridBagConstraints();
				constraintslbCodigo.gridx = 0;
				constraintslbCodigo.gridy = 0;
				constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
				panelPrincipal.add(getLabelCodigoPlano(), constraintslbCodigo);

				java.awt.GridBagConstraints constraintstxtCodProduto =
					new java.awt.GridBagConstraints();
				constraintstxtCodProduto.gridx = 1;
				constraintstxtCodProduto.gridy = 0;
				constraintstxtCodProduto.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintstxtCodProduto.weightx = 1.0;
				constraintstxtCodProduto.weighty = 1.0;
				constraintstxtCodProduto.insets = new java.awt.Insets(18, 0, 0, 12);
				panelPrincipal.add(getTxtCodigoPlano(), constraintstxtCodProduto);

				java.awt.GridBagConstraints constraintscsiAccessBtn =
					new java.awt.GridBagConstraints();
				constraintscsiAccessBtn.gridx = 4;
				constraintscsiAccessBtn.gridy = 0;
				constraintscsiAccessBtn.anchor =
					java.awt.GridBagConstraints.EAST;
				constraintscsiAccessBtn.weightx = 1.0;
				constraintscsiAccessBtn.weighty = 1.0;
				constraintscsiAccessBtn.insets = new java.awt.Insets(18, 0, 0, 12);
				panelPrincipal.add(getBtnsBuscaNovo(), constraintscsiAccessBtn);

				java.awt.GridBagConstraints constraintsJTabbedPane1 =
					new java.awt.GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0;
				constraintsJTabbedPane1.gridy = 2;
				constraintsJTabbedPane1.gridwidth = 5;
				constraintsJTabbedPane1.fill =
					java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0;
				constraintsJTabbedPane1.weighty = 1.0;
				// The tab pane's preferred size is zero (see getPainelAbas), so this internal
				// padding sets its size: roughly 776 by 385 pixels plus the insets.
				constraintsJTabbedPane1.ipadx = 776;
				constraintsJTabbedPane1.ipady = 385;
				constraintsJTabbedPane1.insets = new java.awt.Insets(2, 12, 9, 12);
				panelPrincipal.add(getPainelAbas(), constraintsJTabbedPane1);

				java.awt.GridBagConstraints constraintsCSIControlButtons1 =
					new java.awt.GridBagConstraints();
				constraintsCSIControlButtons1.gridx = 1;
				constraintsCSIControlButtons1.gridy = 3;
				constraintsCSIControlButtons1.gridwidth = 5;
				constraintsCSIControlButtons1.anchor =
					java.awt.GridBagConstraints.SOUTHWEST;
				constraintsCSIControlButtons1.weightx = 1.0;
				constraintsCSIControlButtons1.weighty = 1.0;
				constraintsCSIControlButtons1.insets = new java.awt.Insets(9, 8, 6, 12);
				panelPrincipal.add(getBtnsControle(), constraintsCSIControlButtons1);

				java.awt.GridBagConstraints constraintsCSIStatusBar =
					new java.awt.GridBagConstraints();
				constraintsCSIStatusBar.gridx = 0;
				constraintsCSIStatusBar.gridy = 4;
				constraintsCSIStatusBar.gridwidth = 5;
				constraintsCSIStatusBar.fill =
					java.awt.GridBagConstraints.BOTH;
				constraintsCSIStatusBar.weightx = 1.0;
				constraintsCSIStatusBar.weighty = 1.0;
				constraintsCSIStatusBar.ipadx = 720;
				constraintsCSIStatusBar.insets = new java.awt.Insets(6, 0, 0, 0);
				panelPrincipal.add(getBarraStatus(), constraintsCSIStatusBar);

				java.awt.GridBagConstraints constraintstxtDescricao =
					new java.awt.GridBagConstraints();
				constraintstxtDescricao.gridx = 1;
				constraintstxtDescricao.gridy = 1;
				constraintstxtDescricao.gridwidth = 2;
				constraintstxtDescricao.fill =
					java.awt.GridBagConstraints.HORIZONTAL;
				constraintstxtDescricao.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintstxtDescricao.weightx = 1.0;
				constraintstxtDescricao.weighty = 1.0;
				constraintstxtDescricao.insets = new java.awt.Insets(6, 0, 0, 12);
				panelPrincipal.add(
					getTxtDescricaoPlano(),
					constraintstxtDescricao);

				java.awt.GridBagConstraints constraintslbDescricao =
					new java.awt.GridBagConstraints();
				constraintslbDescricao.gridx = 0;
				constraintslbDescricao.gridy = 1;
				constraintslbDescricao.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbDescricao.insets = new java.awt.Insets(6, 12, 0, 12);
				panelPrincipal.add(
					getLabelDescricaoPlano(),
					constraintslbDescricao);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelPrincipal;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getLabelFator() {
		if (labelFator == null) {
			try {
				labelFator = new com.fensaro.services.gui.basicComponents.CSILabel();
				labelFator.setName("Label Fator");
				labelFator.setText("Fator:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelFator;
	}

	/**
	 * The factor field keeps six digits after the decimal point and shows negative values with a
	 * "(" prefix instead of a minus sign.
	 */
	private CSIMoney getTxtFator() {
		if (txtFator == null) {
			try {
				txtFator = new com.fensaro.services.gui.dataInput.CSIMoney();
				txtFator.setName("text fator");
				txtFator.setPositivePrefix("");
				txtFator.setNegativePrefix("(");
				txtFator.setDigitsAfterDP(6);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtFator;
	}

	private CSIPainelJuros getPanelJuros() {
		if (panelJuros == null) {
			try {
				panelJuros = new CSIPainelJuros();
				panelJuros.setName("Panel Juros");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelJuros;
	}

	private CSIPanelMacroAssociada getPanelMacro() {
		if (panelMacro == null) {
			try {
				panelMacro = new CSIPanelMacroAssociada();
				panelMacro.setName("panel macro associada");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelMacro;
	}

	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getBarraStatus() {
		if (barraStatus == null) {
			try {
				barraStatus =
					new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
				barraStatus.setName("barra status");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return barraStatus;
	}
	/**
	 * Reads through reflection the value of each field declared on the runtime class, static
	 * constants included, into an array in getDeclaredFields order. Inherited fields are left out,
	 * and any reflection failure makes the result null.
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

	private javax.swing.JPanel getAbaProcessos() {
		if (abaProcessos == null) {
			try {
				abaProcessos = new javax.swing.JPanel();
				abaProcessos.setName("JPanel5");
				abaProcessos.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintscsiPanelMacroAssociada =
					new java.awt.GridBagConstraints();
				constraintscsiPanelMacroAssociada.gridx = 0;
				constraintscsiPanelMacroAssociada.gridy = 0;
				constraintscsiPanelMacroAssociada.weightx = 1.0;
				constraintscsiPanelMacroAssociada.weighty = 1.0;
				constraintscsiPanelMacroAssociada.fill =
					java.awt.GridBagConstraints.BOTH;
				constraintscsiPanelMacroAssociada.insets =
					new java.awt.Insets(12, 12, 0, 12);
				abaProcessos.add(
					getPanelMacro(),
					constraintscsiPanelMacroAssociada);

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return abaProcessos;
	}

	/**
	 * Tabs are inserted at indices 0 to 6 with placeholder titles. inicializaInternacionalizacao
	 * renames them by the same indices, and validaDadosTela selects tabs 0 to 5 by number, so
	 * reordering tabs means updating both.
	 */
	private javax.swing.JTabbedPane getPainelAbas() {
		if (painelAbas == null) {
			try {
				painelAbas = new javax.swing.JTabbedPane();
				painelAbas.setName("JTabbedPane1");
				painelAbas.setPreferredSize(new java.awt.Dimension(0, 0));
				painelAbas.setMaximumSize(new java.awt.Dimension(0, 0));
				painelAbas.setMinimumSize(new java.awt.Dimension(0, 0));
				painelAbas.insertTab("Aba Geral", null, getAbaGeral(), null, 0);

				painelAbas.insertTab(
					"Aba Processos",
					null,
					getAbaProcessos(),
					null,
					1);

				painelAbas.insertTab("Aba Juros", null, getAbaJuros(), null, 2);
				painelAbas.insertTab(
					"Aba Entrada",
					null,
					getAbaEntrada(),
					null,
					3);

				painelAbas.insertTab(
					"Aba Formas Recebimento",
					null,
					getAbaFormasRecebimento(),
					null,
					4);

				painelAbas.insertTab(
					"Aba Vencimento Variavel",
					null,
					getAbaVencimentoVariavel(),
					null,
					5);

				painelAbas.insertTab(
					"Aba Vencimento Fixo",
					null,
					getAbaVencimentoFixo(),
					null,
					6);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return painelAbas;
	}

	/**
	 * The text set here is a placeholder; inicializaInternacionalizacao replaces it with the
	 * PLANV_CODIGO text.
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getLabelCodigoPlano() {
		if (labelCodigoPlano == null) {
			try {
				labelCodigoPlano =
					new com.fensaro.services.gui.basicComponents.CSILabel();
				labelCodigoPlano.setName("label codigo plano");
				labelCodigoPlano.setsitCadastro(0);
				labelCodigoPlano.setText("Código:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelCodigoPlano;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getLabelDescricaoPlano() {
		if (labelDescricaoPlano == null) {
			try {
				labelDescricaoPlano =
					new com.fensaro.services.gui.basicComponents.CSILabel();
				labelDescricaoPlano.setName("label descricao plano");
				labelDescricaoPlano.setsitCadastro(1);
				labelDescricaoPlano.setText("Descricao:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelDescricaoPlano;
	}
	/**
	 * Returns the "plan does not exist" text, or null when the key is missing from the constants.
	 */
	public String getMsgChaveInexistente() {
		try {
			return getConstantes()
				.busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANO_INEXISTENTE);
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			return null;
		}
	}
	/**
	 * Returns the "plan already exists" text, or null when the key is missing from the constants.
	 */
	public String getMsgChaveJaExistente() {
		try {
			return getConstantes()
				.busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANO_EXISTE);
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * The discount/charge panel and the installment-count panel share extra vertical space 1 to 3,
	 * so the installment panel gets three quarters of it.
	 */
	private javax.swing.JPanel getAbaGeral() {
		if (abaGeral == null) {
			try {
				abaGeral = new javax.swing.JPanel();
				abaGeral.setName("Page");
				abaGeral.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPainelGeralPlanoPag1 =
					new java.awt.GridBagConstraints();
				constraintsCSIPainelGeralPlanoPag1.gridx = 0;
				constraintsCSIPainelGeralPlanoPag1.gridy = 0;
				constraintsCSIPainelGeralPlanoPag1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPainelGeralPlanoPag1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIPainelGeralPlanoPag1.weightx = 1.0;
				constraintsCSIPainelGeralPlanoPag1.weighty = 1.0;
				constraintsCSIPainelGeralPlanoPag1.insets = new java.awt.Insets(18, 12, 12, 12);
				abaGeral.add(
					getPanelDescontoEncargo(),
					constraintsCSIPainelGeralPlanoPag1);

				java.awt.GridBagConstraints constraintspanelParcelasCartao =
					new java.awt.GridBagConstraints();
				constraintspanelParcelasCartao.gridx = 0;
				constraintspanelParcelasCartao.gridy = 1;
				constraintspanelParcelasCartao.fill = java.awt.GridBagConstraints.BOTH;
				constraintspanelParcelasCartao.weightx = 1.0;
				constraintspanelParcelasCartao.weighty = 3.0;
				constraintspanelParcelasCartao.insets = new java.awt.Insets(4, 12, 12, 12);
				abaGeral.add(
					getPanelNumeroParcelas(),
					constraintspanelParcelasCartao);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return abaGeral;
	}
	/**
	 * The factor label and field go in row 0, and the interest panel goes in row 2 across both
	 * columns.
	 */
	private javax.swing.JPanel getAbaJuros() {
		if (abaJuros == null) {
			try {
				abaJuros = new javax.swing.JPanel();
				abaJuros.setName("Aba Juros");
				abaJuros.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIlbFator =
					new java.awt.GridBagConstraints();
				constraintsCSIlbFator.gridx = 0;
				constraintsCSIlbFator.gridy = 0;
				constraintsCSIlbFator.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbFator.insets = new java.awt.Insets(12, 12, 0, 12);
				abaJuros.add(getLabelFator(), constraintsCSIlbFator);

				java.awt.GridBagConstraints constraintsCSINumFator =
					new java.awt.GridBagConstraints();
				constraintsCSINumFator.gridx = 1;
				constraintsCSINumFator.gridy = 0;
				constraintsCSINumFator.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSINumFator.weightx = 1.0;
				constraintsCSINumFator.insets = new java.awt.Insets(12, 0, 0, 12);
				abaJuros.add(getTxtFator(), constraintsCSINumFator);

				java.awt.GridBagConstraints constraintsCSIPainelJuros1 =
					new java.awt.GridBagConstraints();
				constraintsCSIPainelJuros1.gridx = 0;
				constraintsCSIPainelJuros1.gridy = 2;
				constraintsCSIPainelJuros1.gridwidth = 2;
				constraintsCSIPainelJuros1.anchor =
					java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIPainelJuros1.weightx = 1.0;
				constraintsCSIPainelJuros1.weighty = 1.0;
				constraintsCSIPainelJuros1.insets = new java.awt.Insets(12, 12, 12, 12);
				abaJuros.add(
					getPanelJuros(),
					constraintsCSIPainelJuros1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return abaJuros;
	}

	/**
	 * Row 0 holds the percentage label, the percentage field and the equal-installments checkbox;
	 * row 1 holds the list of cash plans across five columns.
	 */
	private javax.swing.JPanel getAbaEntrada() {
		if (abaEntrada == null) {
			try {

				java.awt.GridBagConstraints gridBagConstraints1 =
					new java.awt.GridBagConstraints();
				gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 0;
				gridBagConstraints1.insets = new java.awt.Insets(12, 2, 2, 12);

				java.awt.GridBagConstraints gridBagConstraints =
					new java.awt.GridBagConstraints();
				gridBagConstraints.insets = new java.awt.Insets(15, 13, 2, 2);
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridx = 0;

				abaEntrada = new javax.swing.JPanel();
				abaEntrada.setName("Aba Entrada");
				abaEntrada.setLayout(new java.awt.GridBagLayout());

				abaEntrada.add(getLabelPercentualMinimo(), gridBagConstraints);
				abaEntrada.add(getTxtPercentualMinimo(), gridBagConstraints1);

				java.awt.GridBagConstraints constraintsCSIChkParcelasIguais =
					new java.awt.GridBagConstraints();
				constraintsCSIChkParcelasIguais.gridx = 2;
				constraintsCSIChkParcelasIguais.gridy = 0;
				constraintsCSIChkParcelasIguais.anchor =
					java.awt.GridBagConstraints.CENTER;
				constraintsCSIChkParcelasIguais.insets =
					new java.awt.Insets(12, 20, 0, 50);
				constraintsCSIChkParcelasIguais.gridwidth = 3;
				constraintsCSIChkParcelasIguais.fill =
					java.awt.GridBagConstraints.HORIZONTAL;

				abaEntrada.add(
					getCkbParcelasIguais(),
					constraintsCSIChkParcelasIguais);

				java.awt.GridBagConstraints constraintsrelNNEntrada =
					new java.awt.GridBagConstraints();
				constraintsrelNNEntrada.gridx = 0;
				constraintsrelNNEntrada.gridy = 1;
				constraintsrelNNEntrada.gridwidth = 5;
				constraintsrelNNEntrada.fill = java.awt.GridBagConstraints.BOTH;
				constraintsrelNNEntrada.anchor =
					java.awt.GridBagConstraints.NORTHWEST;
				constraintsrelNNEntrada.weightx = 1.0;
				constraintsrelNNEntrada.weighty = 1.0;
				constraintsrelNNEntrada.insets = new java.awt.Insets(12, 12, 12, 12);
				abaEntrada.add(
					getRelPlanos(),
					constraintsrelNNEntrada);

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return abaEntrada;
	}

	private CSIPercent getTxtPercentualMinimo() {
		if (txtPercentualMinimo == null) {
			try {
				txtPercentualMinimo =
					new com.fensaro.services.gui.dataInput.CSIPercent();
				txtPercentualMinimo.setName("CSIMnPercMin");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
				txtPercentualMinimo.setBounds(
					new java.awt.Rectangle(411, 145, 135, 19));
			}
		}
		return txtPercentualMinimo;
	}

	private CSINumeric getNumMinimo() {
		if (numMinimo == null) {
			try {
				numMinimo =
					new com.fensaro.services.gui.dataInput.CSINumeric();
				numMinimo.setName("CSIMnPercMin");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
				numMinimo.setBounds(
					new java.awt.Rectangle(411, 145, 135, 19));
			}
		}
		return numMinimo;
	}

	public int getTipoCadastro() {
		return 13;
	}

	/**
	 * The plan code field takes up to 10 positions; validaDadosTela, carregaDadosTela and
	 * existeChave all read it as a number.
	 */
	private CSINumeric getTxtCodigoPlano() {
		if (txtCodigoPlano == null) {
			try {
				txtCodigoPlano =
					new com.fensaro.services.gui.dataInput.CSINumeric();
				txtCodigoPlano.setName("text codigo plano");
				txtCodigoPlano.setsitCadastro(0);
				txtCodigoPlano.setTamanho(10);
				txtCodigoPlano.setMaximumSize(new java.awt.Dimension(69, 19));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtCodigoPlano;
	}

	/**
	 * The description field takes up to 40 positions, and validaDadosTela rejects it when empty.
	 */
	private com.fensaro.services.gui.dataInput.CSIText getTxtDescricaoPlano() {
		if (txtDescricaoPlano == null) {
			try {
				txtDescricaoPlano =
					new com.fensaro.services.gui.dataInput.CSIText();
				txtDescricaoPlano.setName("text descricao plano");
				txtDescricaoPlano.setPreferredSize(
					new java.awt.Dimension(69, 19));
				txtDescricaoPlano.setTamanho(40);
				txtDescricaoPlano.setMaximumSize(
					new java.awt.Dimension(69, 19));
				txtDescricaoPlano.setMinimumSize(
					new java.awt.Dimension(69, 19));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtDescricaoPlano;
	}

	/**
	 * The include permission drives both the include control button and the new button of the
	 * access pair. The method always returns true.
	 */
	public boolean habilitaOperacoes(
		boolean acessoInc,
		boolean acessoAlt,
		boolean acessoExc,
		boolean acessoBus) {

		getBtnsControle().sethabilitaFuncaoInclui(acessoInc);
		getBtnsControle().sethabilitaFuncaoAltera(acessoAlt);
		getBtnsControle().sethabilitaFuncaoExclui(acessoExc);
		getBtnsBuscaNovo().sethabilitaFuncaoAcesso(acessoBus);
		getBtnsBuscaNovo().sethabilitaFuncaoNovo(acessoInc);

		return true;

	}
	/**
	 * Failures are only logged through CSIDebug. Callers carry on afterwards, which is why a
	 * failed lazy getter simply returns null.
	 */
	private void handleException(Throwable exception) {
		CSIDebug.println(exception);
	}

	/**
	 * Fills combos, integrators and browsers that need the constants and client parameters. Any
	 * ExcecaoLocal stops the rest of the setup and is logged, and the first tab is selected in
	 * every case.
	 */
	public void inicializaControlesGraficos() {
		try {
			getBtnsBuscaNovo().setToolTipBusca(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANO_BOTAO_BUSCA));
			getBtnsBuscaNovo().setToolTipNovo(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANO_BOTAO_NOVO));

			
			// The discount and charge combos get the same two options, percentage and value.
			// montaDado stores the selected index (0 or 1) rather than these codes.
			String[] codsTpDesc = { "0", "0" };
			String[] opTpDesc =
				{ 
					getConstantes().busca(
						TelaPlanoPagamentoParcelasFixasEventoRecebimento
							.PLANV_PERCENTUAL),
					getConstantes().busca(
						TelaPlanoPagamentoParcelasFixasEventoRecebimento
							.PLANV_VALOR)
				};
			getPanelDescontoEncargo().getcsiCmbDesconto().atualizaLista(
				opTpDesc,
				codsTpDesc);
			getPanelDescontoEncargo().getcsiCmbEncargo().atualizaLista(
				opTpDesc,
				codsTpDesc);
			// A new plan starts with one installment.
			getTxtNumParcelas().setValor(1);
			
			// Connects the process browser and its integrator to the macro panel, and lets the
			// process table call back into that panel.
			CSIBrowserConsulta bEvento = criaBrowserEvento();

			InterfaceListenerBrowserIntegrator intBiEvento =
				new com
					.fensaro
					.components
					.gui
					.telaListaRestritiva
					.EventoPlanosParcelasFixasIntegrator(
					getParamClient(),
					getClienteDescricoes(),
					getMsg(),
					getPanelMacro().getBiProcesso());

			getPanelMacro().getBiProcesso().inicializaParametrosOperacao(
				getFramePrincipal(),
				intBiEvento,
				bEvento,
				0,
				1,
				true,
				true);
			getPanelMacro().getRelProcessoComponente().setIntGeneric(
				getPanelMacro());
			// The component-type combo offers the codes "05" and "01", with descriptions from a
			// constant collection, and starts on "01", the same entry ajustaFocoBotoesControle
			// restores.
			ColecaoConstante colecao = getParamClient().getTiposConstante(10, getParamClient().getIdSessao());
			String[] codigos = { "05", "01" };
			String[] descricoes =
				{ colecao.busca(codigos[0]), colecao.busca(codigos[1])};
			getPanelMacro().getCmbTpComponente().atualizaLista(
				descricoes,
				codigos);
			getPanelMacro().getCmbTpComponente().setIndiceInicial(
				getPanelMacro().getCmbTpComponente().localizaCodigo(
					"01",
					true));

			// Items are added in the order total, then financed; their index is what montaDado
			// stores and carregaDadosTela restores.
			getPanelJuros().getcsiCmbBaseCalculo().addItem(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_TOTAL));
			getPanelJuros().getcsiCmbBaseCalculo().addItem(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_FINANCIADO));

			// Interest types use the codes "1" and "2" with descriptions from a second constant
			// collection; carregaDadosTela selects by these codes.
			ColecaoConstante colecaoTipoJuros = getParamClient().getTiposConstante(20, getParamClient().getIdSessao());
			String[] cods = { "1", "2" };
			String[] descs =
				{ colecaoTipoJuros.busca(cods[0]), colecaoTipoJuros.busca(cods[1])};
			getPanelJuros().getcsiCmbTipoJuros().atualizaLista(descs, cods);

			// Four modalities with codes "0" to "3" and fixed texts that are not taken from the
			// constants. A list-size mismatch is ignored without logging.
			String[] codsModJuros = new String[4];
			String[] descsModJuros = new String[4];

			codsModJuros[0] = String.valueOf(0);
			codsModJuros[1] = String.valueOf(1);
			codsModJuros[2] = String.valueOf(2);
			codsModJuros[3] = String.valueOf(3);

			descsModJuros[0] = "Não se aplica";
			descsModJuros[1] = "Juros Carencia CDC";
			descsModJuros[2] = "Juros Pró-Rata com IOF";
			descsModJuros[3] = "Juros Pró Rata sem IOF";

			try {
				getPanelJuros().getcsiCmbModalidadeJuros().atualizaLista(
					descsModJuros,
					codsModJuros);
			} catch (com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes e) {

			}

			// The due-date checkbox of the interest panel is emptied, unchecked, disabled and
			// hidden. montaDado sets the fixed-due-date flag to true on its own instead.
			getPanelJuros().getCSICbDataVenc().setText("");
			getPanelJuros().getCSICbDataVenc().setSelected(false);
			getPanelJuros().getCSICbDataVenc().setEnabled(false);
			getPanelJuros().getCSICbDataVenc().setVisible(false);
			// New plans start with one cycle; validaDadosTela requires a value above zero.
			getPanelJuros().getNumCiclos().setValor(1);


			// Wires the entry tab's list of cash plans: the browser finds plans by name, the
			// integrator fills rows, and the client bean is bound to the same list.
			CSIBrowserConsulta bPlanVista = criaBrowserPlanoPagAVista();

			InterfaceListenerBrowserIntegrator intBiPlanVista =
				new PlanoPagamentoAVistaIntegrator(
					getParamClient(),
					getClienteDescricoes(),
					getMsg(),
					getRelPlanos().getCSIBrowserIntegrator1());

			ClienteBeanPlanoPagamento cliPlano =
				new ClienteBeanPlanoPagamento(getRelPlanos());

			getRelPlanos().inicializaIntegrator(
				getFramePrincipal(),
				intBiPlanVista,
				bPlanVista,
				0,
				1);
			getRelPlanos().setClienteBean(cliPlano);

			// The receipt-form association has three lookups: installment-capable forms and two
			// layout lookups. Each layout column gets its own browser instance, because
			// criaBrowserComprovante builds a new one per call.
			InterfaceListenerBrowserIntegrator formasRecebimento =
				new com
					.fensaro
					.components
					.gui
					.telaFormasRecebimentos
					.FormasRecebimentoParcelaveisIntegrator(
					getParamClient(),
					getClienteDescricoes(),
					getMsg(),
					getRelFormaRecCompCliCompLj().getbrowserIntegrator1());						
			
			InterfaceListenerBrowserIntegrator comprovanteCliente =
				new com.fensaro.components.gui.telaLayoutdeImpressao.LayoutIntegrator(
					getParamClient(),
					getClienteDescricoes(),
					getMsg(),
					getRelFormaRecCompCliCompLj().getbrowserIntegrator2());	
					
			InterfaceListenerBrowserIntegrator comprovanteLoja =
				new com.fensaro.components.gui.telaLayoutdeImpressao.LayoutIntegrator(
					getParamClient(),
					getClienteDescricoes(),
					getMsg(),
					getRelFormaRecCompCliCompLj().getbrowserIntegrator3());	
					
			ClienteBeanDuploFormaRecebimento cliForma =
				new ClienteBeanDuploFormaRecebimento(getRelFormaRecCompCliCompLj());
		
			try{
				getRelFormaRecCompCliCompLj().inicializaIntegrator(
					getFramePrincipal(),
					formasRecebimento,
					comprovanteCliente,
					comprovanteLoja, criaBrowserFormaRecebimento(),
					criaBrowserComprovante(),
					criaBrowserComprovante(),
					0,
					1);
				getRelFormaRecCompCliCompLj().setClienteBean(cliForma);
			}catch(ExcecaoDadoInvalido e){
				handleException(e);
			}
			
			// The due-date tables call back into their own panels through the generic interface.
			getPanelVencimentoVariavel().getRelCarenciaIOF().setIntGeneric(getPanelVencimentoVariavel());
			
			getPanelVencimentoFixo().getRelDtIniFimVenc().setIntGeneric(getPanelVencimentoFixo());
			
		} catch (ExcecaoLocal erro) {
			handleException(erro);
		}
		getPainelAbas().setSelectedIndex(0);
	}

	/**
	 * Replaces the placeholder texts with the looked-up constants and caches the error texts in
	 * fields for validaDadosTela. A failed lookup is logged and skips every later step, leaving
	 * later texts and messages unset.
	 */
	public void inicializaInternacionalizacao() {
		try {

			getFramePrincipal().setTitle(
				getConstantes().busca(TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLAN_TIT_JAN));
				
			// Tab titles are set by the indices used when the tabs were inserted in getPainelAbas.
			getPainelAbas().setTitleAt(
				0,
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_LBGER));
						
			getPainelAbas().setTitleAt(
				1,
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_LBPROCESSOS));
						
			getPainelAbas().setTitleAt(
				2,
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_JUROS));
						
			getPainelAbas().setTitleAt(
				3,
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_LBREC));
			
			getPainelAbas().setTitleAt(
				4, getConstantes().busca(TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_FORMASPARC));
			getPainelAbas().setTitleAt(
				5, getConstantes().busca(TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCVAR_TIT));
			getPainelAbas().setTitleAt(
				6, getConstantes().busca(TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_VENCFIXO_TIT));
			getLabelCodigoPlano().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_CODIGO));
			getLabelDescricaoPlano().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_LBDESC));
			getPanelDescontoEncargo().getlbDesconto().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_LBDESCO));
			getPanelDescontoEncargo().getlbEncargo().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_LBENC));
			getLabelNumParcelas().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLAN_NUM_PARCELAS));

			getPanelMacro().getLabelProcesso().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_LBPROCEXEC));
			getPanelMacro().getLabelTpComponente().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLAN_TIPO_COMPONENTE));
			// These four titles match the row layout built in carregaDadosTela: component code,
			// process text, process code and component type.
			String[] titColsProc =
				{
					getConstantes().busca(
						TelaPlanoPagamentoParcelasFixasEventoRecebimento
							.LA_CODIGO_TIPO_CONPONENTE),
					getConstantes().busca(
						TelaPlanoPagamentoParcelasFixasEventoRecebimento
							.LA_PROCESSO),
					getConstantes().busca(
						TelaPlanoPagamentoParcelasFixasEventoRecebimento
							.LA_CODIGO_PROCESSO),
					getConstantes().busca(
						TelaPlanoPagamentoParcelasFixasEventoRecebimento
							.LA_TIPO_COMPONENTE)};
			// The table is initialised after the titles are set, presumably so it picks up the new
			// columns.
			getPanelMacro().setTituloColunas(titColsProc);
			getPanelMacro().getRelProcessoComponente().inicializaTabela();

			getLabelFator().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_FATOR));
			getPanelJuros().getlbTaxaJuros().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_TAXAJUROS));
			getPanelJuros().getlbMes().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_AOMES));
			getPanelJuros().getlbAno().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_AOANO));
			getPanelJuros().getlbTipoJuros().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLAN_LBTIPO_JUROS));

			getPanelJuros().getlbModalidadeJuros().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLAN_LBMODALIDADE_JUROS));

			getPanelJuros().getlbBaseCalc().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_BASE));
			getPanelJuros().getlbCarencia().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_CARENC));
			getPanelJuros().getlbDias().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_DIAS));

			getLabelPercentualMinimo().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_PERCMIN));
			getCkbParcelasIguais().setText(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_PARCIGUAIS));
			getRelPlanos().setLabelCodigo(
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_PLANOPAG));
			// The cash-plan list gets two string columns, code with width 18 and description with
			// width 20. A failing column definition is logged and left out of the queue.
			ParametrosFormatacao paramFormRelPlanos =
				new ParametrosFormatacao();
			FilaParametrosFormatacao fParFormRelPlanos =
				new FilaParametrosFormatacao();
			try {
				paramFormRelPlanos.setLarguraColuna(18);
				paramFormRelPlanos.setTipo("S");
				paramFormRelPlanos.setAlinhamento(0);
				paramFormRelPlanos.setTituloColuna(
					getConstantes().busca(
						TelaPlanoPagamentoParcelasFixasEventoRecebimento
							.PLANV_COL_COD_1));
				fParFormRelPlanos.incluiParametros(paramFormRelPlanos);
			} catch (com
				.fensaro
				.services
				.exceptions
				.ExcecaoDadoInvalido erro) {
				handleException(erro);
			}
			paramFormRelPlanos = new ParametrosFormatacao();
			try {
				paramFormRelPlanos.setLarguraColuna(20);
				paramFormRelPlanos.setTipo("S");
				paramFormRelPlanos.setAlinhamento(0);
				paramFormRelPlanos.setTituloColuna(
					getConstantes().busca(
						TelaPlanoPagamentoParcelasFixasEventoRecebimento
							.PLANV_COL_DESC_1));
				fParFormRelPlanos.incluiParametros(paramFormRelPlanos);
			} catch (com
				.fensaro
				.services
				.exceptions
				.ExcecaoDadoInvalido erro) {
				handleException(erro);
			}
			getRelPlanos().setParametrosColunas(fParFormRelPlanos);

			getRelFormaRecCompCliCompLj().setLabelCodigo(
				getConstantes().busca(PLANV_FORMAREC));
			getRelFormaRecCompCliCompLj().setLabelCodigo2(
				getConstantes().busca(PLANV_COMPROVANTE2));
			getRelFormaRecCompCliCompLj().setLabelCodigo3(
				getConstantes().busca(PLANV_COMPROVANTE1));

			
			// The receipt-form association gets six string columns, a code of width 18 and a
			// description of width 20 for each of its three parts.
			ParametrosFormatacao paramFormRelFormaRecCompCliCompLj = new ParametrosFormatacao();
			FilaParametrosFormatacao fParFormRelFormaRecCompCliCompLj = new FilaParametrosFormatacao();
			
			try {
				paramFormRelFormaRecCompCliCompLj.setLarguraColuna(18);
				paramFormRelFormaRecCompCliCompLj.setTipo("S");
				paramFormRelFormaRecCompCliCompLj.setAlinhamento(0);
				paramFormRelFormaRecCompCliCompLj.setTituloColuna(
					getConstantes().busca(PLANV_COL_COD_1));
				fParFormRelFormaRecCompCliCompLj.incluiParametros(paramFormRelFormaRecCompCliCompLj);
			} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido erro) {
				handleException(erro);
			}
			paramFormRelFormaRecCompCliCompLj = new ParametrosFormatacao();
			try {
				paramFormRelFormaRecCompCliCompLj.setLarguraColuna(20);
				paramFormRelFormaRecCompCliCompLj.setTipo("S");
				paramFormRelFormaRecCompCliCompLj.setAlinhamento(0);
				paramFormRelFormaRecCompCliCompLj.setTituloColuna(
					getConstantes().busca(PLANV_COL_DESC_1));
				fParFormRelFormaRecCompCliCompLj.incluiParametros(paramFormRelFormaRecCompCliCompLj);
			} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido erro) {
				handleException(erro);
			}
			paramFormRelFormaRecCompCliCompLj = new ParametrosFormatacao();
			try {
				paramFormRelFormaRecCompCliCompLj.setLarguraColuna(18);
				paramFormRelFormaRecCompCliCompLj.setTipo("S");
				paramFormRelFormaRecCompCliCompLj.setAlinhamento(0);
				paramFormRelFormaRecCompCliCompLj.setTituloColuna(
					getConstantes().busca(PLANV_COL_COD_2));
				fParFormRelFormaRecCompCliCompLj.incluiParametros(paramFormRelFormaRecCompCliCompLj);
			} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido erro) {
				handleException(erro);
			}
			paramFormRelFormaRecCompCliCompLj = new ParametrosFormatacao();
			try {
				paramFormRelFormaRecCompCliCompLj.setLarguraColuna(20);
				paramFormRelFormaRecCompCliCompLj.setTipo("S");
				paramFormRelFormaRecCompCliCompLj.setAlinhamento(0);
				paramFormRelFormaRecCompCliCompLj.setTituloColuna(
					getConstantes().busca(PLANV_COL_DESC_2));
				fParFormRelFormaRecCompCliCompLj.incluiParametros(paramFormRelFormaRecCompCliCompLj);
			} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido erro) {
				handleException(erro);
			}
			paramFormRelFormaRecCompCliCompLj = new ParametrosFormatacao();
			try {
				paramFormRelFormaRecCompCliCompLj.setLarguraColuna(18);
				paramFormRelFormaRecCompCliCompLj.setTipo("S");
				paramFormRelFormaRecCompCliCompLj.setAlinhamento(0);
				paramFormRelFormaRecCompCliCompLj.setTituloColuna(
					getConstantes().busca(PLANV_COL_COD_3));
				fParFormRelFormaRecCompCliCompLj.incluiParametros(paramFormRelFormaRecCompCliCompLj);
			} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido erro) {
				handleException(erro);
			}
			paramFormRelFormaRecCompCliCompLj = new ParametrosFormatacao();
			try {
				paramFormRelFormaRecCompCliCompLj.setLarguraColuna(20);
				paramFormRelFormaRecCompCliCompLj.setTipo("S");
				paramFormRelFormaRecCompCliCompLj.setAlinhamento(0);
				paramFormRelFormaRecCompCliCompLj.setTituloColuna(
					getConstantes().busca(PLANV_COL_DESC_3));
				fParFormRelFormaRecCompCliCompLj.incluiParametros(paramFormRelFormaRecCompCliCompLj);
			} catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido erro) {
				handleException(erro);
			}
			getRelFormaRecCompCliCompLj().setParametrosColunas(fParFormRelFormaRecCompCliCompLj);
			
			getPanelVencimentoVariavel().getCbPrimeVencVar().setText(getConstantes().busca(PLANV_VENCVAR_PRIMVENCVAR));
			getPanelVencimentoVariavel().getLbDiasMin().setText(getConstantes().busca(PLANV_VENCVAR_DIAS_MIN));
			getPanelVencimentoVariavel().getLbDiasMax().setText(getConstantes().busca(PLANV_VENCVAR_DIAS_MAX));
			getPanelVencimentoVariavel().getLbDiasPrimeVenc().setText(getConstantes().busca(PLANV_VENCVAR_DIAS_PRIVENC));
			
			// Two columns, grace and IOF, matching the [Integer, Double] rows that
			// carregaDadosTela adds.
			String[] titColsVencVar =
			{
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_VENCVAR_CARENCIA),
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_VENCVAR_IOF)};
			getPanelVencimentoVariavel().setTitulosColunas(titColsVencVar);
			getPanelVencimentoVariavel().getRelCarenciaIOF().inicializaTabela();
			
			getPanelVencimentoFixo().getLbDtIniCompra().setText(getConstantes().busca(PLANV_VENCFIXO_DTINICOMPRA));
			getPanelVencimentoFixo().getLbDtFimCompra().setText(getConstantes().busca(PLANV_VENCFIXO_DTFIMCOMPRA));
			getPanelVencimentoFixo().getLbDtVencimento().setText(getConstantes().busca(PLANV_VENCFIXO_DTVENC));
						
			// Three columns for the purchase start, purchase end and due date, matching the three
			// strings per row built in carregaDadosTela.
			String[] titColsVencFixo =
			{
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_VENCFIXO_TAB_DTINI),
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_VENCFIXO_TAB_DTFIM),
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_VENCFIXO_TAB_DTVENC)
			};		
			getPanelVencimentoFixo().setTitulosColunas(titColsVencFixo);
			getPanelVencimentoFixo().getRelDtIniFimVenc().inicializaTabela();
			
			// These cached texts are the only messages validaDadosTela can show for the header,
			// installment, cycle and entry checks.
			titulo =
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_ERROTIT);
			labelBotao =
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_ERROBOT);
			erroCodigo =
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_ERROCOD);
			erroDescricao =
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_ERRODES);
			erroEntrada =
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANV_ERROENTRADA);

			erroQuantidadeParcelasInvalida =
				getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento
						.PLANFIX_ERRO_QUANTIDADE_PARC_NAO_INFORMADA);
			erroQuantidadeNumeroCicloInvalido = getConstantes().busca(
				TelaPlanoPagamentoParcelasFixasEventoRecebimento
					.PLANFIX_ERRO_NUMERO_CICLOS_INVALIDO);
			erroPercentualInvalido = getConstantes().busca(
				TelaPlanoPagamentoParcelasFixasEventoRecebimento
					.PLANV_ERRO_PERCENTUAL_INVALIDO);

		} catch (Exception e) {
			handleException(e);
		}
	}
	/**
	 * Registers the shared handler for window events, tab changes and checkbox clicks. The getters
	 * build the frame tree here if it does not exist yet.
	 */
	private void initConnections() throws Exception {
		getFramePrincipal().addWindowListener(ivjEventHandler);
		getPainelAbas().addChangeListener(ivjEventHandler);
		getCkbParcelasIguais().addActionListener(ivjEventHandler);
	}
	
	/**
	 * Listener wiring failures are logged, and the screen is still created.
	 */
	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Resets only the process panel, minimum percentage, cycle count, cash-plan list, checkbox and
	 * selected tab. Other fields keep their values unless cleared elsewhere.
	 */
	public void limpa() {

		linhas.removeAllElements();
		getPanelMacro().limpa();
		getTxtPercentualMinimo().limpa();
		getPanelJuros().getNumCiclos().limpa();
		getRelPlanos().limpa();
		getPainelAbas().setSelectedIndex(0);
		getCkbParcelasIguais().setSelected(false);
	}

	/**
	 * Builds a new DadosPlanoNumeroParcelasFixas from the widgets, with tipoOperacao passed to
	 * each field's getDado. Any exception is logged and the object is returned as filled so far,
	 * so a failure in one tab leaves the later parts unset.
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		System.out.println(
			"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: INICIO !!!");
		DadosPlanoNumeroParcelasFixas dados =
			new DadosPlanoNumeroParcelasFixas();
		try {

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: Panel Principal !!!");

			dados.setCodigo(getTxtCodigoPlano().getDado(tipoOperacao));
			dados.setNome(getTxtDescricaoPlano().getDado(tipoOperacao));
			dados.setNumeroVersao(getNumVersaoObj());
			// No stores are attached to this plan type.
			dados.setLojas(null);

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: Aba Geral !!!");

			dados.setDesconto(getPanelDescontoEncargo().getcsiMnDesconto().getDado(tipoOperacao));
			DadoInt dadoTipoDesconto = new DadoInt();
			// Index 0 is stored as 0 and any other index as 1, mirroring the index restore in
			// carregaDadosTela.
			if (getPanelDescontoEncargo().getcsiCmbDesconto().getSelectedIndex() == 0) {
				dadoTipoDesconto.setValor(0);
			} else {
				dadoTipoDesconto.setValor(1);
			}
			
			dados.setTipoDesconto(dadoTipoDesconto);
					
			dados.setEncargo(getPanelDescontoEncargo().getcsiMnEncargo().getDado(tipoOperacao));
			DadoInt dadoEncargoInt = new DadoInt();
			
			if (getPanelDescontoEncargo().getcsiCmbEncargo().getSelectedIndex()== 0) {
				dadoEncargoInt.setValor(0);
			} else {
				dadoEncargoInt.setValor(1);
			}
			
			dados.setTipoEncargo(dadoEncargoInt);

			// An empty installment field gives 0 installments; validaDadosTela rejects that before
			// a normal save.
			int numeroParcelas = 0;
			if (getTxtNumParcelas() != null
				&& getTxtNumParcelas().getDado() != null) {
				numeroParcelas = getTxtNumParcelas().getDado().getValor();
			}
			inserePacelasCompleto(dados, numeroParcelas);

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: Panel Processos !!!");

			// Each process row becomes an entry with column 0 as valor and column 2 as valor2, all
			// marked "inclusao", so the full list is sent as new entries on every save.
			Vector vetorProcessos =
				getPanelMacro().getRelProcessoComponente().getDadosTabela();
			Enumeration elem = vetorProcessos.elements();
			Vector vMac = new Vector();
			DadoVetor dvMac = new DadoVetor();
			while (elem.hasMoreElements()) {
				Vector linha = (Vector) elem.nextElement();
				DadoOpcaoVetorStringDuplo dsDuplo =
					new DadoOpcaoVetorStringDuplo();
				String codmac = (String) linha.elementAt(2);
				String codComponente = (String) linha.elementAt(0);
				dsDuplo.setValor(codComponente);
				dsDuplo.setValor2(codmac);
				dsDuplo.setTipoOperacao("inclusao");
				vMac.add(dsDuplo);
			}
			dvMac.setValor(vMac);
			dados.setMacroOperacoes(dvMac);

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: Aba Juros !!!");

			dados.setFator(getTxtFator().getDado(tipoOperacao));
			dados.setTaxaJurosMes(getPanelJuros().getCSIMnTaxaJuros().getDado(tipoOperacao));
			dados.setTaxaJurosAno(getPanelJuros().getCSIMnTaxaJurosAno().getDado(tipoOperacao));
			// The interest type is stored as a constant that holds both the selected code and the
			// displayed text.
			DadosConstante dadoConst = new DadosConstante();
			dadoConst.setCodigo(getPanelJuros().getcsiCmbTipoJuros().getCodigoSelecionado());
			DadoString desc = new DadoString();
			desc.setValor(
				(String) getPanelJuros().getcsiCmbTipoJuros().getSelectedItem());
			dadoConst.setDescricao(desc);
			dados.setTipoJuros(dadoConst);

			// A modality code that does not parse is reported on the console, and the modality is
			// left unset.
			try {
				DadoInt modalidadeJuros = new DadoInt();
				modalidadeJuros.setValor(
					Integer.valueOf(getPanelJuros().getcsiCmbModalidadeJuros().getCodigoSelecionado()).intValue());
				dados.setModalidadeJuros(modalidadeJuros);
			} catch (Exception e) {
				System.out.println("Erro no monta plano fixas: modalidade juros");
			}
			DadoInt dadoBaseCalculoAcrescimo = new DadoInt();
			dadoBaseCalculoAcrescimo.setValor(getPanelJuros().getcsiCmbBaseCalculo().getSelectedIndex());
			dados.setBaseCalculoAcrescimo(dadoBaseCalculoAcrescimo);

			DadoInt dadoCarenciaJuros = new DadoInt();
			// A blank grace field is stored as 0. Non-numeric text makes parseInt throw, which
			// ends building at the outer catch.
			String numCarencia =
				getPanelJuros().getCSINumCarencia().getDado(tipoOperacao).getValor();
			if (numCarencia == null || numCarencia.trim().length() == 0) {
				numCarencia = "0";
			}
			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: Carencia = "
					+ numCarencia);
			dadoCarenciaJuros.setValor(Integer.parseInt(numCarencia));
			dados.setCarenciaJuros(dadoCarenciaJuros);

			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: CICLO");
			// Cycles default to 0 only when the panel's cycle field is missing; otherwise its
			// value is read directly.
			int numeroCiclos = 0;
			if(getPanelJuros().getNumCiclos() != null)
			{
				numeroCiclos = getPanelJuros().getNumCiclos().getDado().getValor();
			}
			DadoInt numCiclos = new DadoInt();
			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: new ciclo = "
					+ numCiclos);
			numCiclos.setValor(numeroCiclos);
			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: ciclo = "
					+ numCiclos);
			dados.setNumeroCiclos(numCiclos);


			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: Aba Entrada !!!");

			// The minimum percentage and the cash-plan list go into the entry object, while the
			// equal-installments flag is set on the plan itself.
			DadoEntrada dadoEntr = new DadoEntrada();
			DadoCSIBigDecimal dadoPerc = new DadoCSIBigDecimal();
			
			dadoPerc.setValor(getTxtPercentualMinimo().getValor());
			dadoEntr.setValor(dadoPerc);
			dados.setEntradaIgualParcelas(getCkbParcelasIguais().getDado(tipoOperacao));
			dadoEntr.setDadoCodigosPlanos(getRelPlanos().getDadoVetorTodasLinhas());
			dados.setPercentualValorAVista(dadoEntr);


			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: Aba Formas Recebimento !!!");
			
			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: montaDados() :: this.getRelFormaRecCompCliCompLj().getDadoVetorTodasLinhas() = "
					+ getRelFormaRecCompCliCompLj().getDadoVetorTodasLinhas());
			dados.setFormasRecebimentoComprovante(
				getRelFormaRecCompCliCompLj().getDadoVetorTodasLinhas());
				
			dados.setVctoVariavel(getPanelVencimentoVariavel().getCbPrimeVencVar().getDado(tipoOperacao));
			
			// The three variable day counts are stored only when all three fields hold numbers;
			// otherwise none of them is set.
			if (getPanelVencimentoVariavel().getNumDiasMin().getNumeric() != null
				&& getPanelVencimentoVariavel().getNumDiasMax().getNumeric() != null
				&& getPanelVencimentoVariavel().getNumDiasPrimeVenc().getNumeric() != null)
			{			
				DadoLong vctoVarDiasMin = new DadoLong();
				vctoVarDiasMin.setValor(getPanelVencimentoVariavel().getNumDiasMin().getNumeric().longValue());
				dados.setVctoVariavelDiasMin(vctoVarDiasMin);
				
				DadoLong vctoVarDiasMax = new DadoLong();
				vctoVarDiasMax.setValor(getPanelVencimentoVariavel().getNumDiasMax().getNumeric().longValue());
				dados.setVctoVariavelDiasMax(vctoVarDiasMax);
				
				
				DadoLong vctoVarDiasPad = new DadoLong();
				vctoVarDiasPad.setValor(getPanelVencimentoVariavel().getNumDiasPrimeVenc().getNumeric().longValue());
				dados.setVctoVariavelDiasPadrao(vctoVarDiasPad);
			}
			
			// Grace/IOF rows are turned back into strings: the Integer as its decimal text and the
			// Double through Double.toString. For example, row [15, 0.8] becomes "15" and "0.8".
			// An empty table leaves a DadoVetor with no value set.
			DadoVetor vencimentosVariaveis = new DadoVetor();			
			Vector vVencVars = getPanelVencimentoVariavel().getRelCarenciaIOF().getDadosTabela();
			
			if(vVencVars != null && vVencVars.size() > 0)
			{
				Vector vencsVars = new Vector();
				Enumeration eVencsVars = vVencVars.elements();
				
				while(eVencsVars.hasMoreElements())
				{
					Vector linha = (Vector) eVencsVars.nextElement();
					DadoOpcaoVetorStringDuplo dsDuplo =
						new DadoOpcaoVetorStringDuplo();

					String carencia = ((Integer)linha.get(0)).intValue() + "";
					String vencIOF = ((Double)linha.get(1)).toString();
					dsDuplo.setValor(carencia);
					dsDuplo.setValor2(vencIOF);
					CSIDebug.println("TelaPlanoPagamento::montaDado()::Aba Venc. Variável::Carência - " + carencia);
					CSIDebug.println("TelaPlanoPagamento::montaDado()::Aba Venc. Variável::Venc.IOF - " + vencIOF);
					dsDuplo.setTipoOperacao("inclusao");
					vencsVars.add(dsDuplo);
				}

				vencimentosVariaveis.setValor(vencsVars);
			}
			
			dados.setVctoVariavelIOF(vencimentosVariaveis);				
			
			// Each fixed row's three day/month/year strings are split and parsed into Data
			// objects, in the order carregaDadosTela built them. A malformed string throws and
			// ends building at the outer catch.
			DadoVetor vencimentosFixos = new DadoVetor();			
			Vector vVencFixos = getPanelVencimentoFixo().getRelDtIniFimVenc().getDadosTabela();
			
			if(vVencFixos != null && vVencFixos.size() > 0)
			{
				Vector vencsFixos = new Vector();
				Enumeration eVencsFixos = vVencFixos.elements();
				
				while(eVencsFixos.hasMoreElements())
				{
					Vector linha = (Vector) eVencsFixos.nextElement();							
					String[] dtSplit = ((String) linha.get(0)).split("/");					
					
					Data  dtIniCompra = new Data(Integer.parseInt(dtSplit[0]), Integer.parseInt(dtSplit[1]), Integer.parseInt(dtSplit[2]));
					dtSplit = ((String) linha.get(1)).split("/");
					Data dtFimCompra = new Data(Integer.parseInt(dtSplit[0]), Integer.parseInt(dtSplit[1]), Integer.parseInt(dtSplit[2]));
			
					dtSplit = ((String) linha.get(2)).split("/");							
					Data dtVencimento = new Data (Integer.parseInt(dtSplit[0]), Integer.parseInt(dtSplit[1]), Integer.parseInt(dtSplit[2]));
					Periodo compra = new Periodo(dtIniCompra, dtFimCompra);
			
					VencimentoFixo vencFixo = new VencimentoFixo(compra, dtVencimento);
					DadoOpcaoVetorVencimentoFixo dadoopcVencFixo = new DadoOpcaoVetorVencimentoFixo();
					dadoopcVencFixo.setValor(vencFixo);
					vencsFixos.add(dadoopcVencFixo);
				}
			
				vencimentosFixos.setValor(vencsFixos);
			}

			dados.setVctoFixo(vencimentosFixos);			
			
			// The maximum and minimum usage values share one object holding -1.
			DadoCSIBigDecimal dadoCSIBigDecimal = new DadoCSIBigDecimal();
			dadoCSIBigDecimal.setValor(new CSIBigDecimal("-1"));
			dados.setValorMaximoUtilizacao(dadoCSIBigDecimal);
			dados.setValorMinimoUtilizacao(dadoCSIBigDecimal);
			
			DadoBoolean escolheDataVenc = new DadoBoolean();
			escolheDataVenc.setValor(true);
			// The fixed-due-date choice flag is always stored as true.
			dados.setDataVencimentoFixo(escolheDataVenc);
			
		} catch (Exception erro) {
			handleException(erro);
		}
		return dados;
	}
	/**
	 * Stores the plan client, throwing ExcecaoDadoInvalido with code "PL" when it is null; the two
	 * setters below follow the same rule.
	 */
	private void setClienteCadastroPlanoPagamento(
		IntCadastroPlanoPagamentoGui cliPlano)
		throws ExcecaoDadoInvalido {
		if (cliPlano == null)
			throw new ExcecaoDadoInvalido("PL");
		clienteCadastroPlanoPagamento = cliPlano;
	}

	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
		throws ExcecaoDadoInvalido {
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("PL");
		clienteDataSource = cliDtSrc;
	}

	private void setClienteDescricoes(IntDescricoesGui cliDesc)
		throws ExcecaoDadoInvalido {
		if (cliDesc == null)
			throw new ExcecaoDadoInvalido("PL");
		clienteDescricoes = cliDesc;
	}
	/**
	 * Before a change, an empty code is filled by letting the user pick a plan in the name
	 * browser. Closing the browser without a choice focuses the code and throws. The first column
	 * of the chosen line is parsed as the code, and a parse failure is only logged.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		if (getTxtCodigoPlano().getNumeric() == null) {
			CSIBrowserConsulta bPlano = criaBrowserPlanoPagEventoRec();
			InterfaceLine v = bPlano.play(getFramePrincipal());
			if (v == null) {
				getTxtCodigoPlano().requestFocus();
				throw new ExcecaoDadoInvalido();
			}
			try {
				getTxtCodigoPlano().setValor
					(new Integer(((DadoString) v.getDado(0)).getValor()));
			} catch (Exception e) {
				handleException(e);
			}
		}
	}
	/**
	 * Before an insert, an empty code is filled with the next identifier from the plan client. A
	 * failure there is logged and rethrown as ExcecaoDadoInvalido.
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		if (getTxtCodigoPlano().getNumeric() == null) {
			try {
				int identificador =getClienteCadastroPlanoPagamento().getIdentificadorPlanoPagamento(
							getParamClient().getIdSessao());
				getTxtCodigoPlano().setValor(identificador);
			} catch (Exception e) {
				handleException(e);
				throw new ExcecaoDadoInvalido();
			}
		}

		getPainelAbas().setSelectedIndex(0);
		
	}
	/**
	 * Checks the tabs in order: code and description, discount percentage, installment count,
	 * processes, cycles, entry data, receipt forms, then the variable due-date rules. The first
	 * failure selects the relevant tab, shows a message and returns false. Any exception is logged
	 * and also returns false.
	 */
	public boolean validaDadosTela() {
		try {
			if (getTxtCodigoPlano().getNumeric() == null) {
				getTxtCodigoPlano().requestFocus();
				getMsg().mostraMensagemErro(
					erroCodigo,
					titulo,
					labelBotao);
				return false;
			} else if (getTxtDescricaoPlano().getText().equals("")) {
				getPainelAbas().setSelectedIndex(0);
				getTxtDescricaoPlano().requestFocus();
				getMsg().mostraMensagemErro(
					erroDescricao,
					titulo,
					labelBotao);
				return false;
			}
			
			String tipoDesconto = getPanelDescontoEncargo().getcsiCmbDesconto().getCodigoSelecionado();
			int tipoDesc = Integer.parseInt(tipoDesconto);
			
			// With the first discount code, the discount must be strictly below 100: 99.99 passes
			// and 100 fails.
			if (tipoDesc == 0) {
				CSIBigDecimal valor = getPanelDescontoEncargo().getcsiMnDesconto().getValor();
				if (!valor.lesser(CSIBigDecimal.CEM)) {
					getPainelAbas().setSelectedIndex(0);
					getPanelDescontoEncargo().getcsiMnDesconto().requestFocus();
					getMsg().mostraMensagemErro(erroPercentualInvalido, titulo, labelBotao);
					return false;
				}
			}
			
			// At least one installment is required, matching the count montaDado turns into
			// installments.
			if (	getTxtNumParcelas() == null 
				|| getTxtNumParcelas().getNumeric() == null 
				|| getTxtNumParcelas().getDado().getValor() <= 0) {
				getPainelAbas().setSelectedIndex(0);
				getTxtNumParcelas().requestFocus();
				getMsg().mostraMensagemErro(
					erroQuantidadeParcelasInvalida,
					titulo,
					labelBotao);
				return false;
			}

			// At least one process row is required. This message uses the title and button fields
			// inherited from the base class rather than the cached ones.
			Vector dv = getPanelMacro().getRelProcessoComponente().getDadosTabela();
			Enumeration enumer = dv.elements();
			if (!enumer.hasMoreElements()) {
				getPainelAbas().setSelectedIndex(1);
				getPanelMacro().getBiProcesso().requestFocus();
				String msg = getConstantes().busca(ERRO_PROCESSO);
				getMsg().mostraMensagemErro(
					msg,
					tituloJanelaMsgErro,
					laBoOk);
				return false;
			}
						
			// The cycle count must be a number greater than zero.
			if (	getPanelJuros().getNumCiclos() == null
				|| getPanelJuros().getNumCiclos().getNumeric() == null
				|| getPanelJuros().getNumCiclos().getDado() == null
				|| getPanelJuros().getNumCiclos().getDado().toString() == null
				|| getPanelJuros().getNumCiclos().getDado().getValor() <= 0
				|| String.valueOf(getPanelJuros().getNumCiclos().getDado().getValor()).trim().equalsIgnoreCase("")) 
			{				
				getPainelAbas().setSelectedIndex(2);
				getPanelJuros().getNumCiclos().requestFocus();
				getMsg().mostraMensagemErro(
					erroQuantidadeNumeroCicloInvalido,
					titulo,
					labelBotao);
				return false;
			}

			// The minimum percentage may equal 100 but not exceed it: 100 passes and 100.01 fails.
			CSIBigDecimal PercMin = getTxtPercentualMinimo().getValor();
			if (	PercMin != null
				&& PercMin.greater(CSIBigDecimal.CEM)) {
				getPainelAbas().setSelectedIndex(3);
				getTxtPercentualMinimo().requestFocus();
				getMsg().mostraMensagemErro(
					erroPercentualInvalido,
					titulo,
					labelBotao);
				return false;
			} else if (
				(getRelPlanos().getDadosTabela() == null
					|| getRelPlanos().getDadosTabela().size() == 0)
					&& getTxtPercentualMinimo().getValue() > 0) {
				getPainelAbas().setSelectedIndex(3);
				getMsg().mostraMensagemErro(
					erroEntrada,
					titulo,
					labelBotao);
				return false;
			} else if (
				(getRelPlanos().getDadosTabela() == null
					|| getRelPlanos().getDadosTabela().size() == 0)
					&& getCkbParcelasIguais().isSelected()) {
				getPainelAbas().setSelectedIndex(3);
				getMsg().mostraMensagemErro(
					erroEntrada,
					titulo,
					labelBotao);
				return false;
			}
			
			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: validaDadosTela() :: Forma Recebimento = "+getRelFormaRecCompCliCompLj().getDadosTabela());
			System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: validaDadosTela() :: Forma Recebimento tamanho = "+getRelFormaRecCompCliCompLj().getDadosTabela().size());
			// At least one receipt form is required.
			if(	getRelFormaRecCompCliCompLj().getDadosTabela() == null
				|| getRelFormaRecCompCliCompLj().getDadosTabela().size() == 0)
			{
				getPainelAbas().setSelectedIndex(4);
				String msg = getConstantes().busca(PLANV_ERROFORMA);
				getMsg().mostraMensagemErro(
					msg,
					titulo,
					labelBotao);
				return false;
			}
			
			// With the variable due date unchecked, validation ends here, so the
			// variable-versus-fixed check below runs only when the variable option is checked.
			if(!getPanelVencimentoVariavel().getCbPrimeVencVar().isSelected())
			{
				return true;
			}else{
				// Minimum days, maximum days and first due day must each be present and at least
				// 1. A missing value gets the same message as a value below 1.
				if (	getPanelVencimentoVariavel().getNumDiasMin().getNumeric() != null
					&& getPanelVencimentoVariavel().getNumDiasMin().getNumeric().intValue() < 1) 
				{
					getPainelAbas().setSelectedIndex(5);
					getPanelVencimentoVariavel().getNumDiasMin().requestFocus();
					String msg = getConstantes().busca(PLANV_ERRO_NEGATIVO);
					getMsg().mostraMensagemErro(
						msg,
						titulo,
						labelBotao);
					return false;
				}else if (getPanelVencimentoVariavel().getNumDiasMin().getNumeric() == null)
				{
					getPainelAbas().setSelectedIndex(5);
					getPanelVencimentoVariavel().getNumDiasMin().requestFocus();
					String msg = getConstantes().busca(PLANV_ERRO_NEGATIVO);
					getMsg().mostraMensagemErro(
						msg,
						titulo,
						labelBotao);
					return false;
				}else if(	getPanelVencimentoVariavel().getNumDiasMax().getNumeric() != null
					&& getPanelVencimentoVariavel().getNumDiasMax().getNumeric().intValue() < 1)
				{
					getPainelAbas().setSelectedIndex(5);
					getPanelVencimentoVariavel().getNumDiasMax().requestFocus();
					String msg = getConstantes().busca(PLANV_ERRO_NEGATIVO);
					getMsg().mostraMensagemErro(
						msg,
						titulo,
						labelBotao);
					return false;
				}else if(	getPanelVencimentoVariavel().getNumDiasMax().getNumeric() != null
					&&	getPanelVencimentoVariavel().getNumDiasMax().getNumeric().intValue() < getPanelVencimentoVariavel().getNumDiasMin().getNumeric().intValue())
				{
					getPainelAbas().setSelectedIndex(5);
					getPanelVencimentoVariavel().getNumDiasMax().requestFocus();
					String msg = getConstantes().busca(PLANV_ERRO_DIAS_MAX_MENOR_MIN);
					getMsg().mostraMensagemErro(
						msg,
						titulo,
						labelBotao);
					return false;
				}else if(getPanelVencimentoVariavel().getNumDiasMax().getNumeric() == null)
				{
					getPainelAbas().setSelectedIndex(5);
					getPanelVencimentoVariavel().getNumDiasMax().requestFocus();
					String msg = getConstantes().busca(PLANV_ERRO_NEGATIVO);
					getMsg().mostraMensagemErro(
						msg,
						titulo,
						labelBotao);
					return false;
				}else if(	getPanelVencimentoVariavel().getNumDiasPrimeVenc().getNumeric() != null
					&& getPanelVencimentoVariavel().getNumDiasPrimeVenc().getNumeric().intValue() < 1)
				{
					getPainelAbas().setSelectedIndex(5);
					getPanelVencimentoVariavel().getNumDiasPrimeVenc().requestFocus();
					String msg = getConstantes().busca(PLANV_ERRO_NEGATIVO);
					getMsg().mostraMensagemErro(
						msg,
						titulo,
						labelBotao);
					return false;
				}else if(	getPanelVencimentoVariavel().getNumDiasPrimeVenc().getNumeric() != null
					&& (	getPanelVencimentoVariavel().getNumDiasPrimeVenc().getNumeric().intValue()
					< getPanelVencimentoVariavel().getNumDiasMin().getNumeric().intValue()
								|| 	getPanelVencimentoVariavel().getNumDiasPrimeVenc().getNumeric().intValue()
					> getPanelVencimentoVariavel().getNumDiasMax().getNumeric().intValue()))
				{
					getPainelAbas().setSelectedIndex(5);
					getPanelVencimentoVariavel().getNumDiasPrimeVenc().requestFocus();
					String msg = getConstantes().busca(PLANV_ERRO_PRIMEIRO_VENC);
					getMsg().mostraMensagemErro(
						msg,
						titulo,
						labelBotao);
					return false;
				}else if(getPanelVencimentoVariavel().getNumDiasPrimeVenc().getNumeric() == null)
				{
					getPainelAbas().setSelectedIndex(5);
					getPanelVencimentoVariavel().getNumDiasPrimeVenc().requestFocus();
					String msg = getConstantes().busca(PLANV_ERRO_NEGATIVO);
					getMsg().mostraMensagemErro(
						msg,
						titulo,
						labelBotao);
					return false;
				}
				System.out.println(
				"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: validaDadosTela() :: Validações da Carencia!!!!!!!!!!!!!!!");
				// Once the variable due date is checked, at least one grace/IOF row is required.
				if((getPanelVencimentoVariavel().getRelCarenciaIOF().getDadosTabela().size() == 0))
				{
					String msg = getConstantes().busca(PLANV_ERRO_CARRENCIA_NAO_INFORMADA);
					getMsg().mostraMensagemErro(
						msg,
						titulo,
						labelBotao);
					return false;
				}else if (getPanelVencimentoVariavel().getRelCarenciaIOF().getDadosTabela().size() > 0)
				{
					// One row is expected for each day in the range, inclusive. With a minimum of
					// 10 and a maximum of 15 exactly 6 rows are required, and 5 or 7 rows fail.
					int qtdMaxIOF =	getPanelVencimentoVariavel().getNumDiasMax().getDado().getValor() -
									getPanelVencimentoVariavel().getNumDiasMin().getDado().getValor() + 1;
					

					Vector linhasTabela = getPanelVencimentoVariavel().getRelCarenciaIOF().getLinhasTabela();
					System.out.println(
					"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: validaDadosTela() :: linhas tabelas --> "+linhasTabela.size());
					if(linhasTabela != null && linhasTabela.size() > 0)
					{
						int qtdIOF = linhasTabela.size();
						if(qtdIOF != qtdMaxIOF)
						{
							System.out.println(
								"TelaPlanoPagamentoParcelasFixasEventoRecebimento :: validaDadosTela() :: Quantidade IOF");
							getPainelAbas().setSelectedIndex(5);
							getPanelVencimentoVariavel().getNumCarencia().requestFocus();
							String msg =
								getConstantes().busca(
									PLANV_ERRO_VENCIMENTO_VARIADO_QTD_IOF_CARENCIA);
							getMsg().mostraMensagemErro(msg, titulo, labelBotao);
							return false;
						}else{
							boolean valida = false;
							// Each row's grace value, column 0 of its line data, must be non-zero
							// and inside the minimum/maximum range; the first row outside it stops
							// the scan.
							Iterator itLinhas = linhasTabela.iterator();
							while (itLinhas.hasNext()) 
							{
								DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico) itLinhas.next();
								Vector dadoLinha = dovg.getDadosLinha();
								int carenciaLinha = ((Integer)dadoLinha.get(0)).intValue();
								
								if(	carenciaLinha == 0 || 
									carenciaLinha < getPanelVencimentoVariavel().getNumDiasMin().getNumeric().intValue() ||
									carenciaLinha > getPanelVencimentoVariavel().getNumDiasMax().getNumeric().intValue())
								{
									valida = true;
									break;
								}
							}
							if(valida)
							{
								getPainelAbas().setSelectedIndex(5);
								getPanelVencimentoVariavel().getNumCarencia().requestFocus();
								String msg =
									getConstantes().busca(
										PLANV_ERRO_CARENCIA_VALOR);
								getMsg().mostraMensagemErro(msg, titulo, labelBotao);
								return false;
							}
						}
					}
				}
				System.out.println("vencimento Fixo --> "+getPanelVencimentoFixo().getRelDtIniFimVenc().getDadosTabela().size());
				System.out.println("vencimento Variado --> "+getPanelVencimentoVariavel().getRelCarenciaIOF().getDadosTabela().size());
				// A plan may not have both fixed and variable due-date rows.
				if (	getPanelVencimentoFixo().getRelDtIniFimVenc().getDadosTabela().size() > 0 
					&& getPanelVencimentoVariavel().getRelCarenciaIOF().getDadosTabela().size() > 0)
				{
					String msg = getConstantes().busca(PLANV_ERRO_VENCIMENTO_VARIADO_FIXO);
					getMsg().mostraMensagemErro(
						msg,
						titulo,
						labelBotao);
					return false;
				}else{
					return true;
				}
			}
			
		} catch (Exception e) {
			handleException(e);
			return false;
		}
	}
	/**
	 * Builds the name browser that validaChaveParaAlteracao opens when no code is typed. It uses
	 * query code "BUSCA_PLANO_EVREC_POR_NOME" and returns null if construction fails.
	 */
	private CSIBrowserConsulta criaBrowserPlanoPagEventoRec() {

		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes =
				{ getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_BUSCAPLAN)};
			String[] listaCod = { "BUSCA_PLANO_EVREC_POR_NOME" };
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(
				getConstantes().busca(TITULO_BROWSER_PLANO_EVENTO_REC));

		} catch (Throwable exception) {
			handleException(exception);
		}
		return aCSIBrowserConsulta;

	}
	private CSIPainelGeralPlanoPagEventoRecebimento getPanelDescontoEncargo() {
		if (panelDescontoEncargo == null) {
			try {
				panelDescontoEncargo =
					new com.fensaro.components.gui.telaPlanoPagamento.CSIPainelGeralPlanoPagEventoRecebimento();
				panelDescontoEncargo.setName("Panel Desconto Encargo");
				panelDescontoEncargo.setMaximumSize(new java.awt.Dimension(640, 480));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelDescontoEncargo;
	}
	/**
	 * Builds the plan with a fixed operation type of 1.
	 */
	public DadosGerais montaDado_REL() {
		return montaDado(1);
	}

	/**
	 * The second setBounds call replaces the first, so the label ends up at 0,0 with size 122 by
	 * 14.
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getLabelNumParcelas() {
		if (labelNumParcelas == null) {
			try {
				labelNumParcelas =
					new com.fensaro.services.gui.basicComponents.CSILabel();
				labelNumParcelas.setName("label numero de parcelas");
				labelNumParcelas.setText("Quantidade Parcelas:");
				labelNumParcelas.setBounds(6, 16, 122, 14);
				labelNumParcelas.setBounds(0, 0, 122, 14);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelNumParcelas;
	}

	/**
	 * The installment count takes up to two positions. As with the label, the later setBounds call
	 * decides the position.
	 */
	private CSINumeric getTxtNumParcelas() {
		if (txtNumParcelas == null) {
			try {
				txtNumParcelas =
					new com.fensaro.services.gui.dataInput.CSINumeric();
				txtNumParcelas.setName("text numero parcelas");
				txtNumParcelas.setTamanho(2);
				txtNumParcelas.setBounds(137, 14, 20, 19);
				txtNumParcelas.setBounds(137, 0, 20, 19);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtNumParcelas;
	}

	/**
	 * The label and field are added with their component names as constraints.
	 */
	private CSIPanel getPanelNumeroParcelas() {
		if (panelNumeroParcelas == null) {
			try {
				panelNumeroParcelas =
					new com.fensaro.services.gui.basicComponents.CSIPanel();
				panelNumeroParcelas.setName("panelParcelasCartao");
				panelNumeroParcelas.add(
					getLabelNumParcelas(),
					getLabelNumParcelas().getName());
				panelNumeroParcelas.add(
					getTxtNumParcelas(),
					getTxtNumParcelas().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelNumeroParcelas;
	}
	/**
	 * Generates the installments from the count alone. Each one gets a share of 100 computed by
	 * divide with scale 2 and rounding argument 4, a DiaFixoMes due date built with 30, and the
	 * "inclusao" operation. For 4 installments every share is 25.00, indexed 0 to 3.
	 */
	private void inserePacelasCompleto(
		DadosPlanoNumeroParcelasFixas dados,
		int quantidadeParcelas) {

		Vector parcelas = new Vector();
		CSIBigDecimal percentual =
			CSIBigDecimal.CEM.divide(
				new CSIBigDecimal(String.valueOf(quantidadeParcelas)),
				2,
				4);
		CSIBigDecimal percentAcumulado = CSIBigDecimal.CEM;
		for (int i = 0; i < quantidadeParcelas; i++) {
			try {
				Vencimento venc = new DiaFixoMes(30);
				// A share is capped at 100 minus the running value when it would exceed it.
				if (percentual.greater(percentAcumulado))
					percentual =
						CSIBigDecimal.CEM.subtract(percentAcumulado);
				Parcela parcelaAtual =
					new Parcela(i, venc, percentual);
				DadoOpcaoVetorParcela dadoItem =
					new DadoOpcaoVetorParcela();
				dadoItem.setValor(parcelaAtual);
				dadoItem.setTipoOperacao("inclusao");
				parcelas.addElement(dadoItem);
				percentAcumulado =
					CSIBigDecimal.CEM.subtract(percentual);
			} catch (Exception e1) {
				handleException(e1);
			}
		}
		dadoVetorParcelas = new DadoVetor();
		dadoVetorParcelas.setValor(parcelas);
		dados.setParcelas(dadoVetorParcelas);
	}

	/**
	 * The text is replaced by the PLANV_PERCMIN text in inicializaInternacionalizacao.
	 */
	private CSILabel getLabelPercentualMinimo() {
		if (labelPercentualMinimo == null) {
			try {
				labelPercentualMinimo = new CSILabel();
				labelPercentualMinimo.setName("CSIlbPercMin");
				labelPercentualMinimo.setText("Percentual mínimo_:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelPercentualMinimo;
	}

	/**
	 * The text is replaced by the PLANV_PARCIGUAIS text; the shared handler listens to this
	 * checkbox's actions.
	 */
	private CSICheckBox getCkbParcelasIguais() {
		if (ckbParcelasIguais == null) {
			try {
				ckbParcelasIguais = new CSICheckBox();
				ckbParcelasIguais.setName("checkbox parcelas iguais");
				ckbParcelasIguais.setText("Parcelas Iguais");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ckbParcelasIguais;
	}

	/**
	 * The cash-plan list hides its value label and field, which matches the blank value column
	 * that carregaDadosTela loads.
	 */
	private CSIRelacionamentoNN getRelPlanos() {
		if (relPlanos == null) {
			try {
				relPlanos = new CSIRelacionamentoNN();
				relPlanos.setName("Relacao Planos");
				relPlanos.getJLblValor().setVisible(false);
				relPlanos.getJTxtValor().setVisible(false);

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
				relPlanos.setLocation(new java.awt.Point(10, 10));
				relPlanos.setSize(new java.awt.Dimension(587, 309));
			}
		}
		return relPlanos;
	}

	/**
	 * Builds the cash-plan browser for the entry list, querying by name with code
	 * "BUSCA_PLANO_AVISTA_POR_NOME"; it returns null if construction fails.
	 */
	private CSIBrowserConsulta criaBrowserPlanoPagAVista() {

		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes =
				{ getConstantes().busca(
					TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_BUSCAPLAN)};
			String[] listaCod = { "BUSCA_PLANO_AVISTA_POR_NOME" };
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(
				getConstantes().busca(TITULO_BROWSER_PLANO_AVISTA));
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aCSIBrowserConsulta;
	}

	public boolean getAtualizaDia() {
		return true;
	}


	/**
	 * The panel holds the variable-due-date checkbox, the three day fields and the grace/IOF table
	 * used by load, save and validation.
	 */
	private CSIPanelVencimentoVariavel getPanelVencimentoVariavel() {
		if (panelVencimentoVariavel == null) {
			try {
				panelVencimentoVariavel = new CSIPanelVencimentoVariavel();
				panelVencimentoVariavel.setName("panel vencimento variavel");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelVencimentoVariavel;
	}

	private javax.swing.JPanel getAbaVencimentoVariavel() {
		if (abaVencimentoVariavel == null) {
			try {
				abaVencimentoVariavel = new javax.swing.JPanel();
				abaVencimentoVariavel.setName("aba vencimento variavel");
				abaVencimentoVariavel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints posPanelVencimentoVariavel =
					new java.awt.GridBagConstraints();
				posPanelVencimentoVariavel.gridx = 0;
				posPanelVencimentoVariavel.gridy = 0;
				posPanelVencimentoVariavel.weightx = 1.0;
				posPanelVencimentoVariavel.weighty = 1.0;
				posPanelVencimentoVariavel.fill = java.awt.GridBagConstraints.BOTH;
				posPanelVencimentoVariavel.anchor =
					java.awt.GridBagConstraints.NORTHWEST;
				posPanelVencimentoVariavel.insets =
					new java.awt.Insets(12, 12, 12, 12);
					
				abaVencimentoVariavel.add(
					getPanelVencimentoVariavel(),
					posPanelVencimentoVariavel);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return abaVencimentoVariavel;
	}

	/**
	 * The panel holds the three date labels and the fixed due-date table filled by
	 * carregaDadosTela and read by montaDado.
	 */
	private CSIPanelVencimentoFixo getPanelVencimentoFixo() {
		if (panelVencimentoFixo == null) {
			try {
				panelVencimentoFixo = new CSIPanelVencimentoFixo();
				panelVencimentoFixo.setName("panel vencimento fixo");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return panelVencimentoFixo;
	}



	private javax.swing.JPanel getAbaVencimentoFixo() {
		if (abaVencimentoFixo == null) {
			try {
				abaVencimentoFixo = new javax.swing.JPanel();
				abaVencimentoFixo.setName("aba vencimento fixo");
				abaVencimentoFixo.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints posPanelVencimentoFixo =
					new java.awt.GridBagConstraints();
				posPanelVencimentoFixo.gridx = 0;
				posPanelVencimentoFixo.gridy = 0;
				posPanelVencimentoFixo.weightx = 1.0;
				posPanelVencimentoFixo.weighty = 1.0;
				posPanelVencimentoFixo.anchor = java.awt.GridBagConstraints.NORTHWEST;
				posPanelVencimentoFixo.fill = java.awt.GridBagConstraints.BOTH;
				posPanelVencimentoFixo.insets =
					new java.awt.Insets(12, 12, 12, 12);	
					
			
				abaVencimentoFixo.add(
					getPanelVencimentoFixo(),
					posPanelVencimentoFixo);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return abaVencimentoFixo;
	}
	/**
	 * Triple association of receipt form, customer layout and store layout; montaDado saves all of
	 * its rows and validaDadosTela requires at least one.
	 */
	private CSIRelacionamentoNNDuplo getRelFormaRecCompCliCompLj() {
		if (relFormaRecCompCliCompLj == null) {
			try {
				relFormaRecCompCliCompLj = new CSIRelacionamentoNNDuplo();
				relFormaRecCompCliCompLj.setName("RelFormaRecCompCliCompLj");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return relFormaRecCompCliCompLj;
	}
	private javax.swing.JPanel getAbaFormasRecebimento() {
		if (abaFormasRecebimento == null) {
			try {
				abaFormasRecebimento = new javax.swing.JPanel();
				abaFormasRecebimento.setName("aba formas recebimento");
				abaFormasRecebimento.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints posRelFormaRecCompCliCompLj = new java.awt.GridBagConstraints();
				posRelFormaRecCompCliCompLj.gridx = 0;
				posRelFormaRecCompCliCompLj.gridy = 0;
				posRelFormaRecCompCliCompLj.weightx = 1.0;
				posRelFormaRecCompCliCompLj.weighty = 1.0;
				posRelFormaRecCompCliCompLj.anchor = java.awt.GridBagConstraints.NORTHWEST;
				posRelFormaRecCompCliCompLj.fill = java.awt.GridBagConstraints.BOTH;
				posRelFormaRecCompCliCompLj.insets = new java.awt.Insets(12, 12, 12, 12);	
					
			
				abaFormasRecebimento.add(getRelFormaRecCompCliCompLj(),posRelFormaRecCompCliCompLj);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return abaFormasRecebimento;
	}
	/**
	 * Builds the receipt-form browser. Its criteria are disabled and the query text is fixed to
	 * the FORMA_PARCELAVEL lookup, so only the preset search with code "BUSCA_FORMA_PARCELAVEL"
	 * runs.
	 */
	private CSIBrowserConsulta criaBrowserFormaRecebimento() {
	
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca(TelaPlanoPagamentoParcelasFixasEventoRecebimento.TIPO_FORMA)};
			String[] listaCod = {  "BUSCA_FORMA_PARCELAVEL" };			
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(
					cli,
					listaOpcoes,
					listaCod,
					getParamClient());
			aCSIBrowserConsulta.settitulo(
				getConstantes().busca(TITULO_BROWSER_FORMA));
			aCSIBrowserConsulta.desabiltaCriterioBusca();
			aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca(FORMA_PARCELAVEL));
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aCSIBrowserConsulta;	
	}
	/**
	 * Builds a new layout browser that searches by description with code "BUSCA_LAYOUT_POR_DESC".
	 * Each call returns a separate instance, one for each layout column of the association.
	 */
	private CSIBrowserConsulta criaBrowserComprovante() {
	
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca(TelaPlanoPagamentoParcelasFixasEventoRecebimento.PLANV_BUSCALAYOUT) };
			String[] listaCod = {  "BUSCA_LAYOUT_POR_DESC" };
			aCSIBrowserConsulta =
				new CSIBrowserConsulta(
					cli,
					listaOpcoes,
					listaCod,
					getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(TITULO_BROWSER_LAYOUT_COMPROVANTE));
			
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aCSIBrowserConsulta;
	}
}
