package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.util.CSIDebug;

import javax.swing.JPanel;

public class TelaPlanoPagamentoParcelasFixasPorFaixa extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro {

	private com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui clienteDataSource;
	private com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	private com.fensaro.services.comm.interfacesGui.IntDescricoesGui clienteDescricoes;

	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchAtualizaDia = null;
	private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjcsiAccessBtn = null;
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjCSIFrame1 = null;
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private javax.swing.JTabbedPane ivjJTabbedPane1 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbCodigo = null;
	private javax.swing.JPanel ivjPage1 = null;
	private javax.swing.JPanel ivjPage2 = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjtxtCodProduto = null;
	private static final String PLANFIX_TIT_JAN = "PLANFAIXA_TIT_JAN";
	private static final String PLANV_LBDESC = "PLANV_LBDESC";
	private static final String PLANV_LBVALMIN = "PLANV_LBVALMIN";
	private static final String PLANV_LBVALMAX = "PLANV_LBVALMAX";
	private static final String PLANV_LBPROCEXEC = "PLANV_LBPRCOEXEC";
	private static final String PLANV_LBDESCO = "PLANV_LBDESCO";
	private static final String PLANV_LBENC = "PLANV_LBENC";
	private static final String PLANV_LBPESO = "PLANV_LBPESO";
	private static final String PLANV_LBGER = "PLANV_LBGER";
	private static final String PLANV_LBHAB = "PLANV_LBHAB";
	private static final String PLANV_LBHABI = "PLANV_LBHABI";
	private static final String PLANV_LBPER = "PLANV_LBPER";
	private static final String PLANV_LBATE = "PLANV_LBATE";
	private static final String PLANV_LBDIA = "PLANV_LBDIA";
	private static final String PLANV_LBMES = "PLANV_LBMES";
	private static final String PLANV_LBSEG = "PLANV_LBSEG";
	private static final String PLANV_LBTER = "PLANV_LBTER";
	private static final String PLANV_LBQUA = "PLANV_LBQUA";
	private static final String PLANV_LBQUI = "PLANV_LBQUI";
	private static final String PLANV_LBSEX = "PLANV_LBSEX";
	private static final String PLANV_LBSAB = "PLANV_LBSAB";
	private static final String PLANV_LBDOM = "PLANV_LBDOM";
	private static final String PLANV_LBREC = "PLANV_LBREC";
	private static final String PLANV_CODIGO = "PLANV_CODIGO";
	private static final String PLANV_FORMAREC = "PLANV_FORMAREC";
	private static final String PLANV_PLANOPAG = "PLANV_PLANOPAG";
	private static final String PLANV_PERCMIN = "PLANV_PERCMIN";
	private static final String PLANV_ERROTIT = "PLANV_ERROTIT";
	private static final String PLANV_ERROBOT = "PLANV_ERROBOT";
	private static final String PLANV_ERROCOD = "PLANV_ERROCOD";
	private static final String PLANV_ERRODES = "PLANV_ERRODES";
	private static final String PLANV_ERROPESO = "PLANV_ERROPESO";
	private static final String PLANV_ERROSEMANA = "PLANV_ERROSEMANA";
	private static final String PLANV_ERROMES = "PLANV_ERROMES";
	private static final String PLANV_ERROENTRADA = "PLANV_ERROENTRADA";
	private static final String PLANV_ERROFORMA = "PLANV_ERROFORMA";
	private static final String PLANV_PERCENTUAL = "PLANV_PERCENTUAL";
	private static final String PLANV_VALOR = "PLANV_VALOR";
	private static final String PLANV_BUSCAPLAN = "LA_DESC_PLANO";
	private static final String PLANV_BUSCAFORMA = "PLANV_BUSCAFORMA";
	private static final String PLANV_BUSCALAYOUT = "PLANV_BUSCALAYOUT";
	private static final String PLANV_JUROS = "PLANV_JUROS";
	private static final String PLANV_ENTRADA = "PLANV_ENTRADA";
	private static final String PLANV_FORMASPARC = "PLANV_FORMASPARC";
	private static final String PLANV_PARC = "PLANV_PARC";
	private static final String PLANV_TAXAJUROS = "PLANV_TAXAJUROS";
	private static final String PLANV_AOMES = "PLANV_AOMES";
	private static final String PLANV_FATOR = "PLANV_FATOR";
	private static final String PLANV_BASE = "PLANV_BASE";
	private static final String PLANV_CARENC = "PLANV_CARENC";
	private static final String PLANV_DIAS = "PLANV_DIAS";
	private static final String PLANV_DATAVENC = "PLANV_DATAVENC";
	private static final String PLANV_COMPROVANTE1 = "PLANV_COMPROVANTE1";
	private static final String PLANV_COMPROVANTE2 = "PLANV_COMPROVANTE2";
	private static final String PLANV_MAXPARC = "PLANV_MAXPARC";
	private static final String PLANV_FAIXAS = "PLANV_FAIXAS";
	private static final String PLANV_ADIA = "PLANV_ADIA";
	private static final String PLANV_PERDIAS = "PLANV_PERDIAS";
	private static final String PLANV_PARADIA = "PLANV_PARADIA";
	private static final String PLANV_APOS = "PLANV_APOS";
	private static final String PLANV_MESES = "PLANV_MESES";
	private static final String PLANV_NUMEROENTRE = "PLANV_NUMEROENTRE";
	private static final String PLANV_ERROJUROS = "PLANV_ERROJUROS";
	private static final String PLANV_ERROQTDMAX = "PLANV_ERROQTDMAX";
	private static final String PLANV_TOTAL = "PLANV_TOTAL";
	private static final String PLANV_FINANCIADO = "PLANV_FINANCIADO";
	private static final String PLANV_NAOPODEINSERIR = "PLANV_NAOPODEINSERIR";
	private static final String PLANV_OK = "PLANV_OK";
	private static final String PLANV_TIT_ERRO = "PLANV_TIT_ERRO";
	private static final String PLANV_COL_COD_1 = "PLANV_COL_COD_1";
	private static final String PLANV_COL_COD_2 = "PLANV_COL_COD_2";
	private static final String PLANV_COL_COD_3 = "PLANV_COL_COD_3";
	private static final String PLANV_COL_DESC_1 = "PLANV_COL_DESC_1";
	private static final String PLANV_COL_DESC_2 = "PLANV_COL_DESC_2";
	private static final String PLANV_COL_DESC_3 = "PLANV_COL_DESC_3";
	private static final String PLANFIX_DIAS = "PLANFIX_DIAS2";
	private static final String PLANFIX_MESES = "PLANFIX_MESES2";
	private static final String PLANFIX_VENC = "PLANFIX_VENC";
	private static final String PLANFIX_TIPO = "PLANFIX_TIPO";
	private static final String PLANFIX_LBDATA = "PLANFIX_DATA";
	private static final String PLANFIX_LBDIASFIXO = "PLANFIX_DIAS";
	private static final String PLANFIX_LBDIASMESES = "PLANFIX_MESES";
	private static final String PLANFIX_PERCENTUAL = "RECEB_LA_PERCENTUAL_TROCO";
	private static final String PLANFIX_ERRODIAFIXO = "PLANFIX_ERRODIAFIXO";
	private static final String PLANFIX_ERROPLANOFIX = "PLANFIX_ERROPLANOFIX";
	private static final String PLANFIX_ERRONUMPARC = "PLANFIX_ERRONUMPARC";
	private static final String PLANFIX_ERROPARCELAS = "PLANFIX_ERROPARCELAS";
	private static final String PLANFIX_ERROPERC = "PLANFIX_ERROPERC";
	private static final String PLANFIX_ERROPERCINV = "PLANFIX_ERROPERCINV";
	private static final String PLANFIX_ERROSOMAPARC = "PLANFIX_ERROSOMAPARC";
	private static final String PLANFIX_ERROVENC = "PLANFIX_ERROVENC";
	private static final String PLAN_INI_FAIXA = "PLAN_INI_FAIXA";
	private static final String PLAN_FIM_FAIXA = "PLAN_FIM_FAIXA";
	private static final String PLAN_FATOR_FAIXA = "PLAN_FATOR_FAIXA";
	private static final String PLAN_NUM_PARCELAS = "PLAN_NUM_PARCELAS";
	private static final String PLAN_PRIMEIRA_PARC = "PLAN_PRIMEIRA_PARC";
	private static final String PLAN_ERRO_FAIXAS = "PLAN_ERRO_FAIXAS";
	private static final String PLAN_ERRO_NENHUMA_FAIXA = "PLAN_ERRO_NENHUMA_FAIXA";
	private static final String LA_BUSCAEVENTO = "LA_BUSCAEVENTO";
	private static final String PLAN_CHK_VALIDADE = "PLAN_CHK_VALIDADE";
	private static final String PLANO_PARCELAS_FIXAS_FAIXA = "PLANO_PARCELAS_FIXAS_FAIXA";
	private static final String PLANO_BOTAO_BUSCA = "PLANO_BOTAO_BUSCA";
	private static final String PLANO_BOTAO_NOVO = "PLANO_BOTAO_NOVO";
	private static final String PLANO_EXISTE = "PLANO_EXISTE";
	private static final String PLANO_INEXISTENTE = "PLANO_INEXISTENTE";
	private static final String LA_BUSCA_EVENTO_TIPO = "LA_BUSCA_EVENTO_TIPO";
	private static final String TIPO_PLANO = "SPEntMn1.1.4";
	private static final String TITULO_BROWSER_PLANO_AVISTA = "TITULO_BROWSER_PLANO_AVISTA";
	private static final String TITULO_BROWSER_PLANO = "TITULO_BROWSER_PLANO_PARCELAS_FAIXAS";
	private static final String TITULO_BROWSER_EVENTO = "TITULO_BROWSER_EVENTO";
	private static final String TITULO_BROWSER_FORMA = "TITULO_BROWSER_FORMA";
	private static final String TITULO_BROWSER_FUNCAO = "TITULO_BROWSER_FUNCAO";
	private static final String TITULO_BROWSER_MERC = "TITULO_BROWSER_MERCADOLOGICO";
	private static final String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";
	private static final String TITULO_BROWSER_USUARIO = "TITULO_BROWSER_USUARIO";
	private static final String TITULO_BROWSER_LAYOUT_COMPROVANTE = "TITULO_BROWSER_LAYOUT_COMPROVANTE";
	private static final String TIPO_FORMA = "RECEB_TIPO";
	private static final String FORMA_PARCELAVEL = "RECEB_LA_PARCELAVEL";
	private static final String PLANO_AVISTA = "PLANO_A_VISTA";
	private static final String ERRO_PROCESSO = "ERRO_PROCESSO";

	private static final String PLANO_ERRO_VALOR_MAXIMO = "PLANO_ERRO_VALOR_MAXIMO";
	private static final String PLAN_LBTIPO_JUROS = "PLAN_LBTIPO_JUROS";

	private static final String PLANV_ERRO_PERCENTUAL_INVALIDO = "PLANV_ERRO_PERCENTUAL_INVALIDO";
	private static final String PLANO_LOJA_SELECIONADA = "PLANO_LOJA_SELECIONADA";
	private static final String PLANO_LOJA_NAO_SELECIONADA = "PLANO_LOJA_NAO_SELECIONADA";
	private static final String PLANO_TAB_LOJA = "PLANO_TAB_LOJA";  
	private String erroValorMax = "";

	private String titulo = "";
	private String labelBotao = "";

	private String erroCodigo = "";
	private String erroDescricao = "";
	private String erroDiaSemana = "";
	private String erroDiaMes = "";
	private String erroFormaRecebimento = "";
	private String erroEntrada = "";
	private String erroPeso = "";
	private String erroDiaFaixas = "";
	private String erroNenhumaFaixa = "";
	private String erroPercentualInvalido = "";
	private CSIControlButtons ivjCSIControlButtons1 = null;
	private CSIPainelGeralPlanoPag ivjCSIPainelGeralPlanoPag1 = null;
	private CSIPainelHabilitacaoPlanoPag ivjCSIPainelHabilitacaoPlanoPag1 = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIPainelJuros ivjCSIPainelJuros1 = null;
	private CSIRelacionamentoNNDuplo ivjCSIRelacionamentoNNDuplo1 = null;
	private CSILabel ivjCSIlbPercMin = null;
	private CSIPercent ivjCSIMnPercMin = null;
	private CSIFrameStatusBar ivjCSIStatusBar = null;
	private CSICheckBox ivjchkParcelaDiaZero = null;
	private CSIGenericRelacionamentoNN ivjgenFaixas = null;
	private CSILabel ivjlbNumParcelas = null;
	private CSINumeric ivjnmNumParcelas = null;
	private DadosFaixas ivjDadosFaixas1 = null;
	private JPanel ivjJPanel2 = null;
	private JPanel ivjPage0 = null;
	private JPanel ivjPage3 = null;
	private JPanel ivjPage4 = null;
	private JPanel ivjPage5 = null;
	private JPanel ivjPage6 = null;
	private JPanel ivjPage7 = null;
	private JPanel ivjJPanel3 = null;
	private JPanel ivjJPanel5 = null;
	private CSIGenericRelacionamentoNN ivjcsiGenericRNN = null;
	private CSIPanelMacroAssociada ivjcsiPanelMacroAssociada = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoFuncao = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoMercadologico = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoProduto = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoUsuario = null;
	private JPanel ivjPage8 = null;
	private JPanel ivjPage9 = null;
	private CSILabel ivjlbDescricao = null;
	private CSIText ivjtxtDescricao = null;
	private CSIRelacionamentoNN ivjrelNNEntrada = null;
	private int[] digitosPorNivelMercadologico = null;
	private CSIDoubleList ivjdblLojas = null;

	/**
	 * Conexões
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaPlanoPagamentoParcelasFixasPorFaixa.this.getchkParcelaDiaZero()) {
				connEtoC2(e);
			}
		};

		public void windowActivated(java.awt.event.WindowEvent e) {
		};

		public void windowClosed(java.awt.event.WindowEvent e) {
		};

		public void windowClosing(java.awt.event.WindowEvent e) {
		};

		public void windowDeactivated(java.awt.event.WindowEvent e) {
		};

		public void windowDeiconified(java.awt.event.WindowEvent e) {
		};

		public void windowIconified(java.awt.event.WindowEvent e) {
		};

		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaPlanoPagamentoParcelasFixasPorFaixa.this.getCSIFrame1())
				connEtoC1(e);
		};
	};
	private javax.swing.JPanel ivjPage10 = null;

	/**
	 * The no-argument constructor builds the controls without any service clients, mercadologico
	 * digits or stores. Anything that needs those clients must not run on an instance built this
	 * way.
	 */
	public TelaPlanoPagamentoParcelasFixasPorFaixa() {
		super();
		initialize();
	};

	/**
	 * Builds the screen with its service clients. The mercadologico digits and all clients are set
	 * before initialize(), because the panels it creates may use them. The store list is filled
	 * only when both the code and description arrays are non-null. Operation permissions are
	 * applied last, after every control exists.
	 */
	public TelaPlanoPagamentoParcelasFixasPorFaixa(ParametrosCliente pClient,
			IntEntradaLoteGui newClienteEntradaLote, IntCadastroPlanoPagamentoGui cliPlano, IntDescricoesGui cliDesc,
			InterfaceDataSourceGui dtSrc, InterfaceDataSourceComPaginacaoGui dtSrcPag, boolean acessoInc,
			boolean acessoAlt, boolean acessoExc, boolean acessoBus, int[] digMercInt, String[] codigosLojas,
			String[] descricaoLojas) throws ExcecaoDadoInvalido,
			ExcecaoListasInconsistentes {

		super(pClient, newClienteEntradaLote);
		com.fensaro.util.CSIDebug.println("\tvou buscar os digitos", 2);
		setDigitosPorNivelMercadologico(digMercInt);
		setClienteCadastroPlanoPagamento(cliPlano);

		setClienteDataSource(dtSrc);
		setClienteDataSourceComPaginacao(dtSrcPag);
		setClienteDescricoes(cliDesc);

		initialize();

		// If either store array is null the store list stays empty. When both are given, the
		// description array is passed first and the code array second.
		if (codigosLojas != null && descricaoLojas != null) {
			getdblLojas().ajusteValoresFonte(descricaoLojas, codigosLojas);
		}

		// Runs after initialize() and after the stores are loaded, so the access flags act on
		// controls that already exist.
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	};

	/**
	 * Ajusta os controles da tela para alteração
	 */
	public void ajustaControlesAlteracao() {
		getJTabbedPane1().setSelectedIndex(0);
		getcsiPnAcessoFuncao().setCheckTodos(true);
		getcsiPnAcessoMercadologico().setCheckTodos(true);
		getcsiPnAcessoUsuario().setCheckTodos(true);
		getcsiPnAcessoProduto().setCheckTodos(true);

		getcsiPnAcessoProduto().habilita();
		getcsiPnAcessoUsuario().habilita();

		// Reads the "select all" state of the product and user panels after they are enabled but
		// before the function and mercadologico panels are enabled, so it can be put back
		// afterwards.
		boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
		boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();

		getcsiPnAcessoFuncao().habilita();
		getcsiPnAcessoMercadologico().habilita();

		// Puts back the "select all" state read above. Enabling the function and mercadologico
		// panels comes between the read and this restore, so the values are written back here. If
		// the restore is dropped, the state left by those calls is what remains.
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

		getDadosFaixas1().habilita();

		// Focus goes to the description when a record with a description is loaded, and to the
		// code field when the description is empty.
		if (gettxtDescricao().getText().length() > 0) {
			CSIDebug.println("***************Foco em descricao - ajustaAlteracao");
			gettxtDescricao().requestFocus();
		} else {
			CSIDebug.println("***************Foco em codigo - ajustaAlteracao");
			gettxtCodProduto().requestFocus();
		}

		// With the day-zero installment option checked, the minimum percentage is cleared and its
		// label and field are disabled, so no leftover value stays in the field. With it unchecked
		// both are enabled again. Reloading a plan therefore leaves this field consistent with the
		// checkbox.
		if (getchkParcelaDiaZero().isSelected()) {
			this.getCSIlbPercMin().desabilita();
			getCSIMnPercMin().limpa();
			getCSIMnPercMin().desabilita();
		} else {
			this.getCSIlbPercMin().habilita();
			getCSIMnPercMin().habilita();
		}
	}

	/**
	 * Ajusta o controle de tabulação para inclusão
	 *
	 */
	public void ajustaControlesInclusao() {
		// The screen is cleared only when the button that was clicked is "LIMPA", compared
		// ignoring case. Any other button keeps the values already typed, so an include can start
		// from the current data.
		if (getClickBotao().equalsIgnoreCase("LIMPA")) {
			limpa();
		}
		getcsiPnAcessoFuncao().setCheckTodos(true);
		getcsiPnAcessoMercadologico().setCheckTodos(true);
		getcsiPnAcessoProduto().setCheckTodos(true);
		getcsiPnAcessoUsuario().setCheckTodos(true);

		getcsiPnAcessoProduto().habilita();
		getcsiPnAcessoUsuario().habilita();

		// Same capture as in the change path: the product and user "select all" states are read
		// between enabling those panels and enabling function and mercadologico. Keep this order
		// in step with ajustaControlesAlteracao.
		boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
		boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();

		getcsiPnAcessoFuncao().habilita();
		getcsiPnAcessoMercadologico().habilita();

		// Restores the captured "select all" states after the other two panels are enabled. Moving
		// this above the habilita calls on lines 349 and 350 would leave whatever state those
		// calls produce.
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

		getDadosFaixas1().habilita();

		// The first tab is selected before focus is requested, so the description field is on the
		// visible tab when it asks for focus.
		getJTabbedPane1().setSelectedIndex(0);
		gettxtDescricao().requestFocus();
	}

	/**
	 * Limpa a tela e desabilita os painéis de acesso e as faixas
	 */
	public void ajustaFocoBotoesControle() {
		// Returns the screen to its idle state. Values are cleared, every access panel loses
		// "select all" and is disabled, the ranges panel is disabled, and focus goes back to the
		// code field.
		limpa();
		getcsiPnAcessoFuncao().setCheckTodos(false);
		getcsiPnAcessoMercadologico().setCheckTodos(false);
		getcsiPnAcessoUsuario().setCheckTodos(false);
		getcsiPnAcessoProduto().setCheckTodos(false);

		getcsiPnAcessoFuncao().desabilita();
		getcsiPnAcessoMercadologico().desabilita();
		getcsiPnAcessoProduto().desabilita();
		getcsiPnAcessoUsuario().desabilita();

		getDadosFaixas1().desabilita();

		gettxtCodProduto().requestFocus();

		// Moves the component type combo of the associated macro panel back to the entry with code
		// "01". If that code is missing, or the combo was loaded without codes, the exception is
		// ignored and the combo keeps its current selection.
		try {
			getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(
					getcsiPanelMacroAssociada().getCmbTpComponente()
							.localizaCodigo("01", true));
		} catch (com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado e1) {
		} catch (com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos e2) {
		}
		;
	}

	public void ajustaFocoEmCriticas(String codMsg)  {

	}

	/**
	 * When an access button error occurs, focus goes to the code field.
	 */
	public void ajustaFocoErroBotoesAcesso() {
		gettxtCodProduto().requestFocus();
	}
}
