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
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaFator;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.integratorBeans.DadoAssociacaoDuplo;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.util.Enumeration;
import java.util.Vector;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import javax.swing.JTable;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import javax.swing.JTabbedPane;
import com.fensaro.components.gui.telaFormasRecebimentos.FormasRecebimentoParcelaveisIntegrator;
import com.fensaro.components.gui.telaFuncao.FuncaoIntegrator;
import com.fensaro.components.gui.telaLayoutdeImpressao.LayoutIntegrator;
import com.fensaro.components.gui.telaListaRestritiva.EventoPlanosParcelasFixasFaixaIntegrator;
import com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator;
import com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.util.StringUtil;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano;
import com.fensaro.info.planosPagamentos.DadoEntrada;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;

public class TelaPlanoPagamentoParcelasFixasPorFaixa extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro {

	/**
	 * Service clients passed to the full constructor. Each setter rejects null, so once that
	 * constructor returns all four are set. The no-argument constructor leaves them null.
	 */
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
	/**
	 * Keys of constant texts. A field's name and its value do not always match: PLANV_LBPROCEXEC
	 * holds "PLANV_LBPRCOEXEC", PLANV_BUSCAPLAN holds "LA_DESC_PLANO" and PLANFIX_DIAS holds
	 * "PLANFIX_DIAS2". Search by the value when tracing a text. The lookups in this class pass
	 * these strings as literals, not through the fields.
	 */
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
	/**
	 * The value of this key is also the constant code that criaBrowserEvento looks up as the text
	 * preset in the event browser's query field.
	 */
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
	/**
	 * Validation messages start as empty strings. inicializaInternacionalizacao fills them, so a
	 * validaDadosTela call made before it runs shows blank message texts.
	 */
	private String erroValorMax = "";

	/**
	 * Window title and button caption passed with the validation errors. The validity-date and
	 * missing-process errors are the exception: they use the inherited tituloJanelaMsgErro and
	 * laBoOk.
	 */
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
	/**
	 * If its constant cannot be found, inicializaInternacionalizacao stores the key string itself
	 * here, so this message is never left empty after initialization.
	 */
	private String erroPercentualInvalido = "";
	private CSIControlButtons ivjCSIControlButtons1 = null;
	private CSIPainelGeralPlanoPag ivjCSIPainelGeralPlanoPag1 = null;
	private CSIPainelHabilitacaoPlanoPag ivjCSIPainelHabilitacaoPlanoPag1 = null;
	/**
	 * A single handler instance. initConnections registers it both as a window listener on
	 * CSIFrame1 and as an action listener on the day-zero checkbox.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIPainelJuros ivjCSIPainelJuros1 = null;
	private CSIRelacionamentoNNDuplo ivjCSIRelacionamentoNNDuplo1 = null;
	private CSILabel ivjCSIlbPercMin = null;
	private CSIPercent ivjCSIMnPercMin = null;
	private CSIFrameStatusBar ivjCSIStatusBar = null;
	private CSICheckBox ivjchkParcelaDiaZero = null;
	/**
	 * Day-range table. Each row is a Vector of [Integer start, Integer end, factor].
	 * carregaDadosTela writes rows in that shape, and both montaDado and validaDadosTela cast the
	 * columns back by position.
	 */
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
	/**
	 * Digits per mercadologico level. inicializaControlesGraficos hands them to
	 * MercadologicoIntegrator, so they must be set before that method runs. The full constructor
	 * sets them first thing after super.
	 */
	private int[] digitosPorNivelMercadologico = null;
	/**
	 * Double list of stores, on tab 11. The constructor fills its source side, carregaDadosTela
	 * marks the chosen codes and montaDado reads the choice back.
	 */
	private CSIDoubleList ivjdblLojas = null;

	/**
	 * Conexões
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		/**
		 * Routes action events by source. Only the day-zero checkbox is handled, through
		 * connEtoC2; actions from any other source are ignored.
		 */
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

		/**
		 * Only the opening of CSIFrame1 is forwarded. connEtoC1 then calls cSIFrame1_WindowOpened,
		 * which has an empty body.
		 */
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaPlanoPagamentoParcelasFixasPorFaixa.this.getCSIFrame1())
				connEtoC1(e);
		};
	};
	/**
	 * Tab 11 page that holds the store double list with an absolute (null) layout.
	 */
	private javax.swing.JPanel ivjPage10 = null;

	public TelaPlanoPagamentoParcelasFixasPorFaixa() {
		// Builds the listeners and the range-table link only. Clients, mercadologico digits,
		// stores and operation permissions stay unset.
		super();
		initialize();
	};

	public TelaPlanoPagamentoParcelasFixasPorFaixa(ParametrosCliente pClient,
			IntEntradaLoteGui newClienteEntradaLote, IntCadastroPlanoPagamentoGui cliPlano, IntDescricoesGui cliDesc,
			InterfaceDataSourceGui dtSrc, InterfaceDataSourceComPaginacaoGui dtSrcPag, boolean acessoInc,
			boolean acessoAlt, boolean acessoExc, boolean acessoBus, int[] digMercInt, String[] codigosLojas,
			String[] descricaoLojas) throws ExcecaoDadoInvalido,
			ExcecaoListasInconsistentes {

		// The base class gets the client parameters first. Each client setter throws
		// ExcecaoDadoInvalido on null, so a missing client stops construction before initialize
		// builds any component.
		super(pClient, newClienteEntradaLote);
		com.fensaro.util.CSIDebug.println("\tvou buscar os digitos", 2);
		setDigitosPorNivelMercadologico(digMercInt);
		setClienteCadastroPlanoPagamento(cliPlano);

		setClienteDataSource(dtSrc);
		setClienteDataSourceComPaginacao(dtSrcPag);
		setClienteDescricoes(cliDesc);

		// Registers the listeners and links the range table to its input panel. This happens
		// before the stores are loaded and the buttons enabled, which both build components
		// through the lazy getters.
		initialize();

		// The stores are loaded only when both arrays are given. Descriptions go first and codes
		// second, matched by index, so the arrays must be parallel and of equal length.
		if (codigosLojas != null && descricaoLojas != null) {
			getdblLojas().ajusteValoresFonte(descricaoLojas, codigosLojas);
		}

		// Maps the four access flags onto the control and access buttons; see habilitaOperacoes.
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

		boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
		boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();

		getcsiPnAcessoFuncao().habilita();
		getcsiPnAcessoMercadologico().habilita();

		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

		// Enables the range input panel so new ranges can be typed.
		getDadosFaixas1().habilita();

		// Puts focus on the description when a plan is already on screen (its description is
		// non-empty). Otherwise focus goes to the code field, to pick a plan.
		if (gettxtDescricao().getText().length() > 0) {
			CSIDebug.println("***************Foco em descricao - ajustaAlteracao");
			gettxtDescricao().requestFocus();
		} else {
			CSIDebug.println("***************Foco em codigo - ajustaAlteracao");
			gettxtCodProduto().requestFocus();
		}

		// Same rule as chkParcelaDiaZero_ActionPerformed. It is applied here because
		// carregaDadosTela ticks the checkbox with setSelected, and setSelected on a Swing button
		// fires no ActionEvent.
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
		// The screen is cleared only when the button clicked was the one named "LIMPA", compared
		// without case. Otherwise the entries on screen stay and become the starting point of the
		// new plan.
		if (getClickBotao().equalsIgnoreCase("LIMPA")) {
			limpa();
		}
		getcsiPnAcessoFuncao().setCheckTodos(true);
		getcsiPnAcessoMercadologico().setCheckTodos(true);
		getcsiPnAcessoProduto().setCheckTodos(true);
		getcsiPnAcessoUsuario().setCheckTodos(true);

		getcsiPnAcessoProduto().habilita();
		getcsiPnAcessoUsuario().habilita();

		boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
		boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();

		getcsiPnAcessoFuncao().habilita();
		getcsiPnAcessoMercadologico().habilita();

		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

		getDadosFaixas1().habilita();

		// Shows the first tab and gives focus to the description, the first entry validaDadosTela
		// checks after the code.
		getJTabbedPane1().setSelectedIndex(0);
		gettxtDescricao().requestFocus();
	}

	/**
	 * Limpa a tela e desabilita os painéis de acesso e as faixas
	 */
	public void ajustaFocoBotoesControle() {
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

		try {
			// Resets the component-type combo to the entry with code "01", as
			// inicializaControlesGraficos does. If the code is missing or the combo holds no
			// codes, the exception is ignored and the combo keeps its selection.
			getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(
					getcsiPanelMacroAssociada().getCmbTpComponente()
							.localizaCodigo("01", true));
		} catch (com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado e1) {
		} catch (com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos e2) {
		}
		;
	}

	/**
	 * Field-specific focus after a server-side message is not handled; codMsg is ignored.
	 */
	public void ajustaFocoEmCriticas(String codMsg)  {

	}

	/**
	 * After an access-button error, focus goes back to the code field.
	 */
	public void ajustaFocoErroBotoesAcesso() {
		gettxtCodProduto().requestFocus();
	}

  /**
   * Loads the plan whose number is in the code field and fills every tab from it. Rows are
   * appended to the tables, so the tables are expected to be empty on entry, as limpa leaves them.
   * A plan of another type ends with an error message and a rethrown ClassCastException. Once the
   * plan is fetched, any failure while filling is printed and swallowed.
   */
  public void carregaDadosTela()
      throws
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoEventoNaoAutorizado,
      ExcecaoObjetoInexistente {

    DadosPlanoNumeroParcelasFixasPorFaixa planoPagamento = null;

    try {
      // The server returns a general plan object, and the cast decides whether it is a
      // fixed-installments-by-range plan. Any exception from the lookup other than
      // ClassCastException passes through to the caller.
      planoPagamento =
          (DadosPlanoNumeroParcelasFixasPorFaixa)
          this.getClienteCadastroPlanoPagamento()
          .buscaDadosPlanoPagamento(getParamClient().getIdSessao(),
                                    gettxtCodProduto().getNumeric());
      // The version is kept so montaDado can send it back with the edited plan.
      this.setNumVersaoObj(planoPagamento.getNumeroVersao());
    }
    catch (ClassCastException e) {
      // Erro: Plano escolhido é de outro tipo!
      getMsg().mostraMensagemErro(getConstantes().busca("PLANFIX_ERROPLANOFIX"),
                                  getConstantes().busca("PLANV_TIT_ERRO"),
                                  getConstantes().busca("PLANV_OK"));
      // The error message is shown first. The rethrow then keeps the caller from treating the
      // screen as loaded.
      throw e;
    }

    // Everything below sits in one try. An exception part way through leaves the earlier tabs
    // filled and the later ones as they were, with only a stack trace printed.
    try {
      gettxtDescricao().setValor(planoPagamento.getNome().getValor());

      //desconto
      getCSIPainelGeralPlanoPag1().getcsiMnDesconto().
          setValor(planoPagamento.getDesconto().getValor());
      // The stored type is used directly as the combo index. This works because
      // inicializaInternacionalizacao fills the discount and charge combos with codes "0" and "1"
      // in that order.
      getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().
          setSelectedIndex(planoPagamento.getTipoDesconto().getValor());

      //encargos
      getCSIPainelGeralPlanoPag1().getcsiMnEncargo().
          setValor(planoPagamento.getEncargo().getValor());
      getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().setSelectedIndex(
          planoPagamento.getTipoEncargo().getValor());

      //peso
      getCSIPainelGeralPlanoPag1().getcsiMnPeso().setEditable( (true));
      // Weight is an integer on the plan and is shown as text, so it is concatenated to a string
      // before going into the masked field.
      getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("" +
          planoPagamento.getPeso().getValor());

      //valor mínimo utilização
      getCSIPainelGeralPlanoPag1().getcsiMnValMin().
          setValor(planoPagamento.getValorMinimoUtilizacao().getValor());

      //valor máximo utilização
      getCSIPainelGeralPlanoPag1().getcsiMnValMax().
          setValor(planoPagamento.getValorMaximoUtilizacao().getValor());

      //restrições de macro-operações
      Enumeration macros = planoPagamento.getMacroOperacoes().getValor().
          elements();
      // Each macro-operation row is [component code, text from getParamClient().getMsg for that
      // code, option code, option description]. montaDado reads columns 0 and 2 back by position,
      // so this order must stay.
      while (macros.hasMoreElements()) {
        Vector vMac = new Vector();
        DadoOpcaoVetorStringDuplo aMac = (DadoOpcaoVetorStringDuplo) macros.
            nextElement();
        vMac.addElement(aMac.getValor());
        vMac.addElement(getParamClient().getMsg(6, aMac.getValor(),
                                                getParamClient().getIdSessao()));
        vMac.addElement(aMac.getCodigo());
        vMac.addElement(aMac.getDescricao());

        getcsiGenericRNN().adicionaLinha(vMac);
      }

      //status: habilitado / desabilitado
      getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().
          setSelected(planoPagamento.getHabilitado().getValor());

      //intervalos dos dias do més
      ConjuntoIntervaloDias cid = new ConjuntoIntervaloDias();

      // Any error while reading the month-day intervals is ignored. The intervals included before
      // it stay in cid and are still shown.
      try {
        Enumeration enumeration = planoPagamento.getIntervalosDiasMesValido().
            getValor().elements();
        while (enumeration.hasMoreElements()) {
          DadoOpcaoVetorIntervaloDias opcaoVetor = (DadoOpcaoVetorIntervaloDias)
              enumeration.nextElement();
          cid.inclui(opcaoVetor.getValor());
        }
      }
      catch (Exception e) {
        // erros aqui são ignorados
      }
      getCSIPainelHabilitacaoPlanoPag1().preencheDiasMes(cid);

      //conjunto de días da semana válidos
      ConjuntoDiaDaSemana cds = new ConjuntoDiaDaSemana();

      // Same tolerant reading for the valid weekdays. A failure keeps the days read so far and
      // skips the rest.
      try {
        Enumeration enumeratione = planoPagamento.getDiasValidos().getValor().
            elements();
        while (enumeratione.hasMoreElements()) {
          DadoOpcaoVetorDiaDaSemana opcaoVetor = (DadoOpcaoVetorDiaDaSemana)
              enumeratione.nextElement();
          cds.inclui(opcaoVetor.getValor());
        }
      }
      catch (Exception e) {
        // erros aqui são ignorados
      }
      getCSIPainelHabilitacaoPlanoPag1().preencheDiasSemana(cds);

      //validade
      if (planoPagamento.getValidade().getValor() != null) {
        getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setSelected(true);
        getCSIPainelHabilitacaoPlanoPag1().getPanelDatasValidade().setVisible(
            true);
        getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().setValor(
            planoPagamento.getValidade().getValor().getInicio());
        getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().setValor(
            planoPagamento.getValidade().getValor().getFim());
      }

      //taxa de juros
      getCSIPainelJuros1().getCSIMnTaxaJuros().
          setValor(planoPagamento.getTaxaJurosMes().getValor());

      //base de cálculo do acréscimo
      getCSIPainelJuros1().getcsiCmbBaseCalculo().setSelectedIndex(
          planoPagamento.getBaseCalculoAcrescimo().getValor());

      //carencia para juros
      getCSIPainelJuros1().getCSINumCarencia().setValor("" +
          planoPagamento.getCarenciaJuros().getValor());

      //data vencimento fixo
      getCSIPainelJuros1().getCSICbDataVenc().
          setSelected(planoPagamento.getDataVencimentoFixo().getValor());

      // The interest type is selected by its stored code. An unknown code is printed and the combo
      // keeps its current item.
      try {
        getCSIPainelJuros1().getcsiCmbTipoJuros().setCodigoAtivo(planoPagamento.
            getTipoJuros().getCodigo().getValor());
        System.out.println("valor do cobo de tipos juros setado");
      }
      catch (ExcecaoDadoInvalido e) {
        System.out.println(e);
      }

      //percentual do valor à vista
      if (planoPagamento.getPercentualValorAVista() != null) {
        getCSIMnPercMin().setValor(planoPagamento.
                                   getPercentualValorAVista().
                                   getValor().getValor());

        getCSIMnPercMin().setValor(planoPagamento.
                                   getPercentualValorAVista().
                                   getValor().getValor());

        if (planoPagamento.getPercentualValorAVista().getDadoCodigosPlanos() !=
            null) {
          Enumeration epv = planoPagamento.getPercentualValorAVista().
              getDadoCodigosPlanos().getValor().elements();
          int tam = planoPagamento.getPercentualValorAVista().
              getDadoCodigosPlanos().getValor().size();
          // Three parallel arrays sized from the vector. The value column is filled with empty
          // strings, which matches the zero-width third column that inicializaInternacionalizacao
          // gives this table.
          String[] codEntrada = new String[tam];
          String[] descEntrada = new String[tam];
          String[] valEntrada = new String[tam];

          int j = 0;
          while (epv.hasMoreElements()) {
            DadoOpcaoVetorValorString dov = (DadoOpcaoVetorValorString) epv.
                nextElement();

            codEntrada[j] = dov.getCodigo();
            descEntrada[j] = dov.getDescricao();
            valEntrada[j] = "";
            j++;
          }

          // A rejected table load is ignored, leaving the entry table unchanged.
          try {
            this.getrelNNEntrada().carregaDadosTabela(
                codEntrada, descEntrada, valEntrada);
          }
          catch (ExcecaoDadoInvalido e) {}
        }
      }

      //Formas de Recebimento exibidas no comprovante
      Enumeration efc = planoPagamento.getFormasRecebimentoComprovante().
          getValor().elements();
      // Each form of receipt becomes a DadoAssociacaoDuplo with three code and description pairs:
      // the form and two layouts. The form code is parsed to an int, for example "3" gives
      // ChaveInteira(3). A non-numeric code throws NumberFormatException into the outer catch and
      // stops the rest of the load.
      Vector dadosForma = new Vector();
      while (efc.hasMoreElements()) {
        DadoOpcaoVetorStringDuplo dov = (DadoOpcaoVetorStringDuplo) efc.
            nextElement();

        DadoAssociacaoDuplo dado = new DadoAssociacaoDuplo();
        dado.setCodigo(new ChaveInteira(Integer.parseInt(dov.getCodigo())));
        dado.setDescricao(dov.getDescricao());
        dado.setCodigo2(dov.getValor());
        dado.setDescricao2(dov.getDescricaoValor());
        dado.setCodigo3(dov.getValor2());
        dado.setDescricao3(dov.getDescricaoValor2());
        dadosForma.addElement(dado);
      }
      this.getCSIRelacionamentoNNDuplo1().setDadosTabela(dadosForma);

      //Número de Parcelas Fixas
      this.getnmNumParcelas().setValor(planoPagamento.getQtdeParcelas().getValor());
      //parcela Dia Zero
      getchkParcelaDiaZero().setSelected(planoPagamento.getPrimeiraParcelaDiaZero().
                                         getValor());
      //faixas de dias e fatores
      Enumeration e = planoPagamento.getFaixas().getValor().elements();
      // Each stored range becomes a row [Integer start, Integer end, factor], the shape montaDado
      // and validaDadosTela read back by position.
      while (e.hasMoreElements()) {
        Vector linha = new Vector();
        DadoOpcaoVetorFaixaFator df = (DadoOpcaoVetorFaixaFator) e.nextElement();
        FaixaFator faixaFator = df.getValor();
        linha.addElement(new Integer(faixaFator.getDiasInicio()));
        linha.addElement(new Integer(faixaFator.getDiasFinal()));
        linha.addElement(faixaFator.getFator());
        this.getgenFaixas().adicionaLinha(linha);
      }
      // Returns to the first tab after the tables are filled and repaints it.
      this.getJTabbedPane1().setSelectedIndex(0);
      this.getJTabbedPane1().repaint();

      //acessibilidade por mercadológico
      Enumeration mercados = planoPagamento.getAcessibilidade().
          getMercadologicos().getValor().elements();
      System.out.println("____ Iniciando montagem dos dados de mercadologico");
      // Access rows hold [code, description, SIM or NAO text]. The text comes from the static
      // labels set in inicializaInternacionalizacao, and montaDado compares with the same labels.
      // Changing them between load and save would read every row as without access.
      while (mercados.hasMoreElements()) {
        Vector vMerc = new Vector();
        DadoOpcaoVetorAcesso aMerc = (DadoOpcaoVetorAcesso) mercados.
            nextElement();
        vMerc.addElement(aMerc.getCodigo());
        vMerc.addElement(aMerc.getDescricao());
        String strAcesso;
        if (aMerc.getAcesso()) {
          strAcesso = CSIPanelAcessibilidade.SIM;
        }
        else {
          strAcesso = CSIPanelAcessibilidade.NAO;
        }
        vMerc.addElement(strAcesso);
        getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().
            adicionaLinha(vMerc);
      }
      getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(planoPagamento.
          getAcessibilidade().getTodosMercadologicos().getValor());

      //acessibilidade por produto
      Enumeration produtos = planoPagamento.getAcessibilidade().getProdutos().
          getValor().elements();
      System.out.println("____ Iniciando montagem dos dados de produto ");
      while (produtos.hasMoreElements()) {
        Vector vProd = new Vector();
        DadoOpcaoVetorAcesso aProd = (DadoOpcaoVetorAcesso) produtos.
            nextElement();
        vProd.addElement(aProd.getCodigo());
        vProd.addElement(aProd.getDescricao());
        String strAcesso;
        if (aProd.getAcesso()) {
          strAcesso = CSIPanelAcessibilidade.SIM;
        }
        else {
          strAcesso = CSIPanelAcessibilidade.NAO;
        }
        vProd.addElement(strAcesso);
        getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().
            adicionaLinha(vProd);
      }
      getcsiPnAcessoProduto().getcsiChbTodos().setSelected(planoPagamento.
          getAcessibilidade().getTodosProdutos().getValor());

      //acessibilidade por funcao
      Enumeration funcoes = planoPagamento.getAcessibilidade().getFuncoes().
          getValor().elements();
      System.out.println("____ Iniciando montagem dos dados de funcao ");
      while (funcoes.hasMoreElements()) {
        Vector vFunc = new Vector();
        DadoOpcaoVetorAcesso aFunc = (DadoOpcaoVetorAcesso) funcoes.
            nextElement();
        vFunc.addElement(aFunc.getCodigo());
        vFunc.addElement(aFunc.getDescricao());
        String strAcesso;
        if (aFunc.getAcesso()) {
          strAcesso = CSIPanelAcessibilidade.SIM;
        }
        else {
          strAcesso = CSIPanelAcessibilidade.NAO;
        }
        vFunc.addElement(strAcesso);
        getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().
            adicionaLinha(vFunc);
      }
      getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(planoPagamento.
          getAcessibilidade().getTodasFuncoes().getValor());

      //acessibilidade por usuario
      Enumeration usuarios = planoPagamento.getAcessibilidade().getUsuarios().
          getValor().elements();
      System.out.println("____ Iniciando montagem dos dados de usuario ");
      while (usuarios.hasMoreElements()) {
        Vector vUser = new Vector();
        DadoOpcaoVetorAcesso aUser = (DadoOpcaoVetorAcesso) usuarios.
            nextElement();
        vUser.addElement(aUser.getCodigo());
        vUser.addElement(aUser.getDescricao());
        String strAcesso;
        if (aUser.getAcesso()) {
          strAcesso = CSIPanelAcessibilidade.SIM;
        }
        else {
          strAcesso = CSIPanelAcessibilidade.NAO;
        }
        vUser.addElement(strAcesso);
        getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().
            adicionaLinha(vUser);
      }
      getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(planoPagamento.
          getAcessibilidade().getTodosUsuarios().getValor());

      // A plan without a store list leaves the store selection as it was. Otherwise the chosen
      // side of the double list is set to the plan's store codes.
      DadoVetor dadoLojas = planoPagamento.getLojas();
      CSIDebug.println("\tdadoLojas=" + dadoLojas);
      if (dadoLojas != null) {
        Vector vecLojas = dadoLojas.getValor();
        Enumeration enumeration = vecLojas.elements();

        CSIDebug.println("\tnum de lojas=" + vecLojas.size());
        String[] lojas = new String[vecLojas.size()];
        int i = 0;
        while (enumeration.hasMoreElements()) {
          DadoOpcaoVetor dadoOV = (DadoOpcaoVetor) enumeration.nextElement();
          lojas[i] = dadoOV.getCodigo();
          i++;
        }
        CSIDebug.println("\tsetando os codigos");
        this.getdblLojas().setCodigosEscolhidos(lojas);
        CSIDebug.println("\tok");
      }

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void chkParcelaDiaZero_ActionPerformed(java.awt.event.ActionEvent
                                         actionEvent) {
    // When the first installment falls on day zero, the minimum percentage label and field are
    // disabled and the field cleared. Unticking enables both again but restores no value.
    if (getchkParcelaDiaZero().isSelected()) {
      getCSIlbPercMin().desabilita();
      getCSIMnPercMin().limpa();
      getCSIMnPercMin().desabilita();
    }
    else {
      getCSIlbPercMin().habilita();
      getCSIMnPercMin().habilita();
    }
  }

  /**
   * Repassa a abertura da janela para cSIFrame1_WindowOpened.
   * @param arg1 java.awt.event.WindowEvent
   */
  private void connEtoC1(java.awt.event.WindowEvent arg1) {
    // Every Throwable from the handler goes to handleException, which has an empty body, so errors
    // raised while the window opens are dropped silently.
    try {
      this.cSIFrame1_WindowOpened(arg1);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Repassa a ação do checkbox de parcela dia zero para
   * chkParcelaDiaZero_ActionPerformed.
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    // Same forwarding for the day-zero checkbox. An exception in the handler is swallowed by
    // handleException.
    try {
      this.chkParcelaDiaZero_ActionPerformed(arg1);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Builds the event search browser with a single option whose label and query code are parallel
   * arrays. The search criterion is disabled and the query text preset from a constant, so the
   * user cannot change what is searched. On any failure a stack trace is printed and null is
   * returned.
   */
  private CSIBrowserConsulta criaBrowserEvento() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("LA_BUSCA_EVENTO_TIPO")};
      String[] listaCod = {
          "BUSCA_EVENTOS_PLANO_PARC_FIXAS_FAIXA"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_EVENTO"));

      aCSIBrowserConsulta.desabiltaCriterioBusca();

      aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca(
          "SPEntMn1.1.4"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;

  }

  /**
   * Same pattern for forms of receipt: one fixed query with the criterion disabled and a preset
   * query text. Returns null if building fails.
   */
  private CSIBrowserConsulta criaBrowserFormaRecebimento() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("RECEB_TIPO")};
      String[] listaCod = {
          "BUSCA_FORMA_PARCELAVEL"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_FORMA"));

      aCSIBrowserConsulta.desabiltaCriterioBusca();

      aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca(
          "RECEB_LA_PARCELAVEL"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;

  }

  /**
   * Function browser with one query. Unlike the event and form browsers, its criterion stays
   * editable.
   */
  private CSIBrowserConsulta criaBrowserFuncao() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("LA_DESC_FUNC")};
      String[] listaCod = {
          "BUSCA_FUNCOES_USUARIOS"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_FUNCAO"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;

  }

  /**
   * Layout browser. inicializaControlesGraficos calls it twice, giving each of the two layout
   * columns its own browser instance.
   */
  private CSIBrowserConsulta criaBrowserLayout() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("PLANV_BUSCALAYOUT")};
      String[] listaCod = {
          "BUSCA_LAYOUT_POR_DESC"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_LAYOUT_COMPROVANTE"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;
  }

  /**
   * Uses the paged data source, unlike the plan, form, event, function, layout and user browsers,
   * which use the plain one.
   */
  private CSIBrowserConsulta criaBrowserMercadologico() {
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceComPaginacaoGui cli = this.
          getClienteDataSourceComPaginacao();
      String[] listaOpcoes = {
          getConstantes().busca("LA_BUSCA_MERC_POR_DESC")};
      String[] listaCod = {
          "BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_MERCADOLOGICO"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;
  }

  /**
   * Browser over plans of this type by name. validaChaveParaAlteracao opens it when no code is
   * typed and reads column 0 of the chosen line as the plan code.
   */
  private CSIBrowserConsulta criaBrowserPlanoPag() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("LA_DESC_PLANO")};
      String[] listaCod = {
          "BUSCA_PLANO_FAIXA_POR_NOME"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_PLANO_PARCELAS_FAIXAS"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;

  }

  /**
   * Browser over upfront plans, used to pick the plans allowed for the entry on tab 4.
   */
  private CSIBrowserConsulta criaBrowserPlanoPagAVista() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;
    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("LA_DESC_PLANO")};
      String[] listaCod = {
          "BUSCA_PLANO_AVISTA_POR_NOME"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_PLANO_AVISTA"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;

  }

  /**
   * Paged product browser with two options. Index 0 searches by description and index 1 by
   * automation code, so the label and query arrays must stay in step.
   */
  private CSIBrowserConsulta criaBrowserProduto() {
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceComPaginacaoGui cli = this.
          getClienteDataSourceComPaginacao();
      String[] listaOpcoes = {
          getConstantes().busca("LA_DESC_COMP_PROD")
          , getConstantes().busca("LA_COD_AUTOMACAO")};
      String[] listaCod = {
          "BUSCA_PRODUTO_POR_DESC_PAGINADA", "BUSCA_PRODUTO_POR_CA" };

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_PRODUTO"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;
  }

  /**
   * Cria o CSIBrowserConsulta usado na busca de usu\u00e1rios por nome
   */
  private CSIBrowserConsulta criaBrowserUsuario()
  {
    // User browser with one option, built through the plain data source.
    CSIBrowserConsulta aCSIBrowserConsulta = null;
    try
    {
      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String listaOpcoes[] = new String[] {getConstantes().busca("LA_NOME_USUARIO")};
      String listaCod[] = new String[] {"BUSCA_USUARIOS_POR_NOME"};
      aCSIBrowserConsulta = new CSIBrowserConsulta(cli,listaOpcoes,listaCod,getParamClient());
      aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
    }
    catch (Throwable exception)
    {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
  }

  /**
   *  Nenhum comportamento ao abrir a janela.
   */
  public void cSIFrame1_WindowOpened(WindowEvent windowEvent) { }

  /**
   *  Indica se existe o registro de codigo atual de planos de pagamento.
   */
  public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
  {
      // Expects a code in the field: getNumeric() is unboxed to int here, outside the try.
      int valor = gettxtCodProduto().getNumeric();
      try {
          // Any exception from the query is rethrown as ExcecaoComunicacaoComServidor with the
          // fixed message key, so callers see a single failure type.
          return getClienteCadastroPlanoPagamento().consultaPlanoPagamento(getParamClient().getIdSessao(),valor);
      } catch (Exception e) {
          throw new ExcecaoComunicacaoComServidor("MSG_ERRO_007");
      }
  }

  /**
   * Evento chamado quando uma opera  o de click em cima da tabela de faixas ocorre.
   */
  public void genFaixas_MouseClicked(MouseEvent mouseEvent)
  {
    CSIDebug.println("Evento da tabela acionado");
    CSIDebug.println("Evento da tabela acionado:"+ getgenFaixas().getLinhaAtual());
    // A selected row (index 0 or more) disables the start and end inputs. The factor input is left
    // as it is. No selection, index -1, changes nothing.
    if (getgenFaixas().getLinhaAtual() >= 0)
    {
      getDadosFaixas1().getnmInicioFaixa().desabilita();
      getDadosFaixas1().getnmFimFaixa().desabilita();
    }
  }

  /**
   * Evento chamado quando existe uma a  o na tabela de faixas.
   */
  public void genFaixas_ScrollPaneTable(JTable tabela)
  {
    CSIDebug.println("Evento da tabela acionado");
    CSIDebug.println("Evento da tabela acionado:"+ getgenFaixas().getLinhaAtual());
    CSIDebug.println("Evento da tabela acionado:"+ tabela.getSelectedRow());
    // Same rule as genFaixas_MouseClicked, but based on the JTable's own selected row rather than
    // the table component's current row.
    if (tabela.getSelectedRow() >= 0)
    {
      getDadosFaixas1().getnmInicioFaixa().desabilita();
      getDadosFaixas1().getnmFimFaixa().desabilita();
    }
  }

  /**
   *  Indica se o checkbox chAtualizaDia est\u00e1 marcado.
   *  @return boolean
   */
  public boolean getAtualizaDia()
  {
    // This box is hidden in inicializaControlesGraficos and set ticked there, so it reports true
    // unless code unticks it.
    return getchAtualizaDia().isSelected();
  }

  /**
   *  Return the chAtualizaDia property value.
   *  @return com.fensaro.services.gui.dataInput.CSICheckBox
   */
  private CSICheckBox getchAtualizaDia()
  {
    // Lazily built checkbox, ticked from creation. Its text is replaced in
    // inicializaInternacionalizacao.
    if (ivjchAtualizaDia == null)
    {
      try
      {
        ivjchAtualizaDia = new CSICheckBox();
        ivjchAtualizaDia.setName("chAtualizaDia");
        ivjchAtualizaDia.setSelected(true);
        ivjchAtualizaDia.setsitCadastro(0);
        ivjchAtualizaDia.setText("chAtualizaDia");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjchAtualizaDia;
  }

  private CSICheckBox getchkParcelaDiaZero()
  {
    if (ivjchkParcelaDiaZero == null)
    {
      try
      {
        // Built with placeholder text. inicializaInternacionalizacao sets the real caption, and
        // initConnections attaches the action listener.
        ivjchkParcelaDiaZero = new CSICheckBox();
        ivjchkParcelaDiaZero.setName("chkParcelaDiaZero");
        ivjchkParcelaDiaZero.setPreferredSize(new java.awt.Dimension(250,19));
        ivjchkParcelaDiaZero.setText("Primeira Parcela Dia Zero_");
        ivjchkParcelaDiaZero.setMinimumSize(new java.awt.Dimension(250,19));
        ivjchkParcelaDiaZero.setMaximumSize(new java.awt.Dimension(640,19));
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjchkParcelaDiaZero;
  }

  private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento()
  {
    return clienteCadastroPlanoPagamento;
  }

  private InterfaceDataSourceGui getClienteDataSource()
  {
    return clienteDataSource;
  }

  private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacao()
  {
    return clienteDataSourceComPaginacao;
  }

  private IntDescricoesGui getClienteDescricoes()
  {
    return clienteDescricoes;
  }

  /**
   *  Return the ConstantesEspecificas property value.
   *  @return String[]
   */
  public String[] getConstantesEspecificas()
  {
    // Returns a new array on each call with this screen's constant codes. The keys this class
    // later passes to getConstantes().busca, such as PLANV_CODIGO and PLAN_ERRO_FAIXAS, are among
    // them.
    String[] codConstantes = {
      "PLANFAIXA_TIT_JAN",
      "PLANV_LBDESC",
      "PLAN_CHK_VALIDADE",
      "PLANV_LBVALMIN",
      "PLANV_LBVALMAX",
      "PLANV_LBPRCOEXEC",
      "PLANV_LBDESCO",
      "PLANV_LBENC",
      "PLANV_LBPESO",
      "PLANV_LBGER",
      "PLANV_LBHAB",
      "PLANV_LBHABI",
      "PLANV_LBPER",
      "PLANV_LBATE",
      "PLANV_LBDIA",
      "PLANV_LBMES",
      "PLANV_LBSEG",
      "PLANV_LBTER",
      "PLANV_LBQUA",
      "PLANV_LBQUI",
      "PLANV_LBSEX",
      "PLANV_LBSAB",
      "PLANV_LBDOM",
      "PLANV_LBREC",
      "PLANV_PERCMIN",
      "PLANV_CODIGO",
      "PLANV_FORMAREC",
      "PLANV_PLANOPAG",
      "PLANV_ERROTIT",
      "PLANV_ERROBOT",
      "PLANV_ERROCOD",
      "PLANV_ERRODES",
      "PLANV_ERROPESO",
      "PLANV_ERROSEMANA",
      "PLANV_ERROMES",
      "PLANV_ERROFORMA",
      "PLANV_ERROENTRADA",
      "PLANV_PERCENTUAL",
      "PLANV_VALOR",
      "LA_DESC_PLANO",
      "PLANV_BUSCAFORMA",
      "PLANV_BUSCALAYOUT",
      "PLANV_JUROS",
      "PLANV_ENTRADA",
      "PLANV_FORMASPARC",
      "PLANV_PARC",
      "PLANV_TAXAJUROS",
      "PLANV_AOMES",
      "PLANV_FATOR",
      "PLANV_BASE",
      "PLANV_CARENC",
      "PLANV_DIAS",
      "PLANV_DATAVENC",
      "PLANV_COMPROVANTE1",
      "PLANV_COMPROVANTE2",
      "PLANV_MAXPARC",
      "PLANV_FAIXAS",
      "PLANV_ADIA",
      "PLANV_MESES",
      "PLANV_PERDIAS",
      "PLANV_PARADIA",
      "PLANV_APOS",
      "PLANV_NUMEROENTRE",
      "PLANV_ERROJUROS",
      "PLANV_ERROQTDMAX",
      "PLANV_TOTAL",
      "PLANV_FINANCIADO",
      "PLANV_NAOPODEINSERIR",
      "PLANV_OK",
      "PLANV_TIT_ERRO",
      "PLANFIX_DATA",
      "PLANFIX_DIAS",
      "PLANFIX_MESES",
      "RECEB_LA_PERCENTUAL_TROCO",
      "PLANFIX_VENC",
      "PLANFIX_TIPO",
      "PLANFIX_DIAS2",
      "PLANFIX_MESES2",
      "PLANFIX_ERRODIAFIXO",
      "PLANFIX_ERROPLANOFIX",
      "PLANFIX_ERRONUMPARC",
      "PLANFIX_ERROPARCELAS",
      "PLANFIX_ERROPERC",
      "PLANFIX_ERROPERCINV",
      "PLANFIX_ERROSOMAPARC",
      "PLANFIX_ERROVENC",
      "PLANV_COL_COD_1",
      "PLANV_COL_COD_2",
      "PLANV_COL_COD_3",
      "PLANV_COL_DESC_1",
      "PLANV_COL_DESC_2",
      "PLANV_COL_DESC_3",
      "PLAN_INI_FAIXA",
      "PLAN_FIM_FAIXA",
      "PLAN_FATOR_FAIXA",
      "PLAN_NUM_PARCELAS",
      "PLAN_PRIMEIRA_PARC",
      "PLAN_ERRO_FAIXAS",
      "LA_BUSCAEVENTO",
      "PLANO_PARCELAS_FIXAS_FAIXA",
      "PLANO_BOTAO_BUSCA",
      "PLANO_BOTAO_NOVO",
      "PLANO_EXISTE",
      "PLANO_INEXISTENTE",
      "ERRO_PROCESSO",
      "PLANO_ERRO_VALOR_MAXIMO",
      "PLAN_ERRO_NENHUMA_FAIXA",
      "LA_BUSCA_EVENTO_TIPO",
      "SPEntMn1.1.4",
      "TITULO_BROWSER_PLANO_AVISTA",
      "TITULO_BROWSER_PLANO_PARCELAS_FAIXAS",
      "TITULO_BROWSER_EVENTO",
      "TITULO_BROWSER_FORMA",
      "TITULO_BROWSER_FUNCAO",
      "TITULO_BROWSER_MERCADOLOGICO",
      "TITULO_BROWSER_PRODUTO",
      "TITULO_BROWSER_USUARIO",
      "TITULO_BROWSER_LAYOUT_COMPROVANTE" ,
      "RECEB_TIPO",
      "RECEB_LA_PARCELAVEL",
      "PLANO_A_VISTA",
      "PLAN_LBTIPO_JUROS",
      "PLANV_ERRO_PERCENTUAL_INVALIDO",
      "LA_BUSCA_MERC_POR_DESC",
      "LA_DESC_COMP_PROD",
      "LA_COD_AUTOMACAO",
      "CONSULTA_LA_CODIGO",
      "CONSULTA_LA_DESC",
      "PLAN_MERC",
      "PLAN_PROD",
      "PLAN_ERRO_MACROOPERACAO",
      "PLAN_ERRO_MAC_INEXISTENTE",
      "HIST_CHEQUE_TAB_VALOR",
      "PLANV_LBPROCESSOS",
      "PLAN_TIPO_COMPONENTE",
      "LA_CODIGO_PROCESSO",
      "LA_PROCESSO",
      "LA_TIPO_COMPONENTE",
      "LA_CODIGO_TIPO_CONPONENTE",
      "LA_DESC_FUNC",
      "LA_NOME_USUARIO",
      "PLAN_ACESSO",
      "PLAN_LBACESSO",
      "PLAN_TEM_ACESSO",
      "PLAN_NAO_TEM_ACESSO",
      "PLAN_ACESSO_TODOS",
      "PLAN_FUNC",
      "PLAN_USER",
      "PLAN_LBMERC",
      "PLAN_LBPROD",
      "PLAN_LBFUNC",
      "PLAN_LBUSER",
      "ERRO_DATA_INICIAL_VALIDADE_PLANO",
      "ERRO_DATA_FINAL_VALIDADE_PLANO",
      "TOOLTIP_BOTAO_ADICIONA",
      "TOOLTIP_BOTAO_ADICIONA_TODOS",
      "TOOLTIP_BOTAO_REMOVE",
      "TOOLTIP_BOTAO_REMOVE_TODOS",
      "PLANO_LOJA_SELECIONADA",
      "PLANO_LOJA_NAO_SELECIONADA",
      "PLANO_TAB_LOJA"
    };
    return codConstantes;
  }

  /**
   *  Return the csiAccessBtn property value.
   *  @return com.fensaro.services.gui.dataInput.CSIAccessButtons
   */
  private CSIAccessButtons getcsiAccessBtn()
  {
    // Same lazy pattern as the other component getters: build on first call and cache in the
    // field. A failure goes to handleException, which does nothing, so the field can be returned
    // null or only partly set up.
    if (ivjcsiAccessBtn == null)
    {
      try
      {
        ivjcsiAccessBtn = new CSIAccessButtons();
        ivjcsiAccessBtn.setName("csiAccessBtn");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjcsiAccessBtn;
  }

  /**
   *  Return the CSIControlButtons1 property value.
   *  @return com.fensaro.services.gui.dataInput.CSIControlButtons
   */
  private CSIControlButtons getCSIControlButtons1()
  {
    if (ivjCSIControlButtons1 == null)
    {
      try
      {
        ivjCSIControlButtons1 = new CSIControlButtons();
        ivjCSIControlButtons1.setName("CSIControlButtons1");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCSIControlButtons1;
  }

  /**
   *  Return the CSIFrame1 property value.
   *  @return com.fensaro.services.gui.basicComponents.CSIFrame
   */
  private CSIFrame getCSIFrame1()
  {
    if (ivjCSIFrame1 == null)
    {
      try
      {
        // Main window: 800 by 530 at (20, 20), fixed size, disposed on close. Its content pane is
        // built here on first use, which in turn builds the whole tab set.
        ivjCSIFrame1 = new CSIFrame();
        ivjCSIFrame1.setName("CSIFrame1");
        ivjCSIFrame1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ivjCSIFrame1.setBounds(20, 20, 800, 530);
        ivjCSIFrame1.settelaPrincipalCadastro(true);
   
        ivjCSIFrame1.setResizable(false);

        ivjCSIFrame1.setContentPane(getCSIFrameContentPane());
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCSIFrame1;
  }

  /**
   *  Return the CSIFrameContentPane property value.
   *  @return javax.swing.JPanel
   */
  private javax.swing.JPanel getCSIFrameContentPane()
  {
    if (ivjCSIFrameContentPane == null)
    {
      try
      {
        // Grid of five rows. Row 0 holds the code label and field, the hidden update box (east,
        // takes spare width) and the access buttons. Row 1 holds the description. Row 2 holds the
        // tabs, filling both ways over 4 columns. Row 3 holds the control buttons at the
        // south-east, and row 4 the status bar.
        ivjCSIFrameContentPane = new javax.swing.JPanel();
        ivjCSIFrameContentPane.setName("CSIFrameContentPane");
        ivjCSIFrameContentPane.setPreferredSize(new java.awt.Dimension(340,150));
        ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
        ivjCSIFrameContentPane.setMinimumSize(new java.awt.Dimension(340,150));
        ivjCSIFrameContentPane.setMaximumSize(new java.awt.Dimension(340,150));

        java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
        constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
        constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
        constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
        getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);

        java.awt.GridBagConstraints constraintstxtCodProduto = new java.awt.GridBagConstraints();
        constraintstxtCodProduto.gridx = 1; constraintstxtCodProduto.gridy = 0;
        constraintstxtCodProduto.anchor = java.awt.GridBagConstraints.WEST;
        constraintstxtCodProduto.insets = new java.awt.Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(gettxtCodProduto(), constraintstxtCodProduto);

        java.awt.GridBagConstraints constraintschAtualizaDia = new java.awt.GridBagConstraints();
        constraintschAtualizaDia.gridx = 2; constraintschAtualizaDia.gridy = 0;
        constraintschAtualizaDia.anchor = java.awt.GridBagConstraints.EAST;
        constraintschAtualizaDia.weightx = 1.0;
        constraintschAtualizaDia.insets = new java.awt.Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(getchAtualizaDia(), constraintschAtualizaDia);

        java.awt.GridBagConstraints constraintscsiAccessBtn = new java.awt.GridBagConstraints();
        constraintscsiAccessBtn.gridx = 3; constraintscsiAccessBtn.gridy = 0;
        constraintscsiAccessBtn.anchor = java.awt.GridBagConstraints.EAST;
        constraintscsiAccessBtn.insets = new java.awt.Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

        // The tabs span all four columns and take all spare height and width, so they grow with
        // the window while the header rows keep their size.
        java.awt.GridBagConstraints constraintsJTabbedPane1 = new java.awt.GridBagConstraints();
        constraintsJTabbedPane1.gridx = 0; constraintsJTabbedPane1.gridy = 2;
        constraintsJTabbedPane1.gridwidth = 4;
        constraintsJTabbedPane1.fill = java.awt.GridBagConstraints.BOTH;
        constraintsJTabbedPane1.weightx = 1.0;
        constraintsJTabbedPane1.weighty = 1.0;
        constraintsJTabbedPane1.insets = new java.awt.Insets(12, 12, 6, 12);
        getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);

        java.awt.GridBagConstraints constraintsCSIControlButtons1 = new java.awt.GridBagConstraints();
        constraintsCSIControlButtons1.gridx = 0; constraintsCSIControlButtons1.gridy = 3;
        constraintsCSIControlButtons1.gridwidth = 4;
        constraintsCSIControlButtons1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        constraintsCSIControlButtons1.insets = new java.awt.Insets(12, 12, 12, 12);
        getCSIFrameContentPane().add(getCSIControlButtons1(), constraintsCSIControlButtons1);

        java.awt.GridBagConstraints constraintsCSIStatusBar = new java.awt.GridBagConstraints();
        constraintsCSIStatusBar.gridx = 0; constraintsCSIStatusBar.gridy = 4;
        constraintsCSIStatusBar.gridwidth = 4;
        constraintsCSIStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsCSIStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
        getCSIFrameContentPane().add(getCSIStatusBar(), constraintsCSIStatusBar);

        java.awt.GridBagConstraints constraintslbDescricao = new java.awt.GridBagConstraints();
        constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 1;
        constraintslbDescricao.anchor = java.awt.GridBagConstraints.WEST;
        constraintslbDescricao.insets = new java.awt.Insets(6, 12, 0, 12);
        getCSIFrameContentPane().add(getlbDescricao(), constraintslbDescricao);

        java.awt.GridBagConstraints constraintstxtDescricao = new java.awt.GridBagConstraints();
        constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 1;
        constraintstxtDescricao.gridwidth = 2;
        constraintstxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
        constraintstxtDescricao.weightx = 1.0;
        constraintstxtDescricao.insets = new java.awt.Insets(6, 0, 0, 12);
        getCSIFrameContentPane().add(gettxtDescricao(), constraintstxtDescricao);
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCSIFrameContentPane;
  }

  private CSIGenericRelacionamentoNN getcsiGenericRNN(){
	  
	  // Not cached in a field: each call returns the macro panel's own process and component
	  // table, so that table is the one read and written everywhere.
	  return this.getcsiPanelMacroAssociada().getRelProcessoComponente();
	  
  }

  /**
   *  Return the CSIlbPercMin property value.
   *  @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private CSILabel getCSIlbPercMin()
  {
    if (ivjCSIlbPercMin == null)
    {
      try
      {
        ivjCSIlbPercMin = new CSILabel();
        ivjCSIlbPercMin.setName("CSIlbPercMin");
        // Placeholder text; replaced with the PLANV_PERCMIN text in inicializaInternacionalizacao.
        ivjCSIlbPercMin.setText("Percentual m\u00ednimo_:");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCSIlbPercMin;
  }

  /**
   *  Return the CSIMnPercMin property value.
   *  @return com.fensaro.services.gui.dataInput.CSIPercent
   */
  private CSIPercent getCSIMnPercMin()
  {
    if (ivjCSIMnPercMin == null)
    {
      try
      {
        ivjCSIMnPercMin = new CSIPercent();
        ivjCSIMnPercMin.setName("CSIMnPercMin");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCSIMnPercMin;
  }

  /**
   *  Return the CSIPainelGeralPlanoPag1 property value.
   *  @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelGeralPlanoPag
   */
  private CSIPainelGeralPlanoPag getCSIPainelGeralPlanoPag1()
  {
    if (ivjCSIPainelGeralPlanoPag1 ==  null)
    {
      try
      {
        // General tab panel with discount, charge, weight and minimum and maximum use value,
        // capped at 640 by 480.
        ivjCSIPainelGeralPlanoPag1 = new CSIPainelGeralPlanoPag();
        ivjCSIPainelGeralPlanoPag1.setName("CSIPainelGeralPlanoPag1");
        ivjCSIPainelGeralPlanoPag1.setMaximumSize(new java.awt.Dimension(640,480));
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      };
    };
    return ivjCSIPainelGeralPlanoPag1;
  }

  /**
   *  Return the CSIPainelHabilitacaoPlanoPag1 property value.
   *  @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelHabilitacaoPlanoPag
   */
  private CSIPainelHabilitacaoPlanoPag getCSIPainelHabilitacaoPlanoPag1()
  {
    if (ivjCSIPainelHabilitacaoPlanoPag1 ==  null)
    {
      try
      {
        // Enabling panel with the enabled flag, validity dates, weekdays and month days, fixed at
        // 465 by 265.
        ivjCSIPainelHabilitacaoPlanoPag1 = new CSIPainelHabilitacaoPlanoPag();
        ivjCSIPainelHabilitacaoPlanoPag1.setName("CSIPainelHabilitacaoPlanoPag1");
        ivjCSIPainelHabilitacaoPlanoPag1.setPreferredSize(new java.awt.Dimension(465,265));
        ivjCSIPainelHabilitacaoPlanoPag1.setMaximumSize(new java.awt.Dimension(465,265));
        ivjCSIPainelHabilitacaoPlanoPag1.setMinimumSize(new java.awt.Dimension(465,265));
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      };
    };
    return ivjCSIPainelHabilitacaoPlanoPag1;
  }

  /**
   *  Return the CSIPainelJuros1 property value.
   *  @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelJuros
   */
  private CSIPainelJuros getCSIPainelJuros1()
  {
    if (ivjCSIPainelJuros1 ==  null)
    {
      try
      {
        // Interest panel with rate, calculation base, grace days, fixed due date and interest
        // type, all read in montaDado.
        ivjCSIPainelJuros1 = new CSIPainelJuros();
        ivjCSIPainelJuros1.setName("CSIPainelJuros1");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      };
    };
    return ivjCSIPainelJuros1;
  }

  /**
   *  Return the csiPanelMacroAssociada property value.
   *  @return com.fensaro.components.gui.telaPlanoPagamento.CSIPanelMacroAssociada
   */
  private CSIPanelMacroAssociada getcsiPanelMacroAssociada() 
  {
    if (ivjcsiPanelMacroAssociada == null) 
    {
      try {
            // Macro-operation panel. It owns the process and component table returned by
            // getcsiGenericRNN and the process input wired to the event browser.
            ivjcsiPanelMacroAssociada = new com.fensaro.components.gui.telaPlanoPagamento.CSIPanelMacroAssociada();
            ivjcsiPanelMacroAssociada.setName("csiPanelMacroAssociada");
      } catch (java.lang.Throwable ivjExc) {
          handleException(ivjExc);
      };
    };
    return ivjcsiPanelMacroAssociada;
  }

	/**
	 * Return the csiPnAcessoFuncao property value.
	 * 
	 * @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoFuncao() {
		if (ivjcsiPnAcessoFuncao == null) {
			try {
				// Function access panel. inicializaControlesGraficos makes the user panel its
				// sub-panel.
				ivjcsiPnAcessoFuncao = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoFuncao.setName("csiPnAcessoFuncao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoFuncao;
	}

	/**
	 * Return the csiPnAcessoMercadologico property value.
	 * 
	 * @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoMercadologico() {
		if (ivjcsiPnAcessoMercadologico == null) {
			try {
				// Mercadologico access panel. inicializaControlesGraficos makes the product panel
				// its sub-panel.
				ivjcsiPnAcessoMercadologico = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoMercadologico.setName("csiPnAcessoMercadologico");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoMercadologico;
	}

	/**
	 * Return the csiPnAcessoProduto property value.
	 * 
	 * @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoProduto() {
		if (ivjcsiPnAcessoProduto == null) {
			try {
				ivjcsiPnAcessoProduto = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoProduto.setName("csiPnAcessoProduto");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoProduto;
	}

	/**
	 * Return the csiPnAcessoUsuario property value.
	 * 
	 * @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelAcessoCheck
	 */
	private CSIPainelAcessoCheck getcsiPnAcessoUsuario() {
		if (ivjcsiPnAcessoUsuario == null) {
			try {
				ivjcsiPnAcessoUsuario = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoUsuario.setName("csiPnAcessoUsuario");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoUsuario;
	}

	/**
	 * Return the CSIRelacionamentoNNDuplo1 property value.
	 * 
	 * @return com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo
	 */
	private CSIRelacionamentoNNDuplo getCSIRelacionamentoNNDuplo1() {
		if (ivjCSIRelacionamentoNNDuplo1 == null) {
			try {
				// Forms-of-receipt table with three code columns: the form and two layouts. It is
				// filled with DadoAssociacaoDuplo rows in carregaDadosTela.
				ivjCSIRelacionamentoNNDuplo1 = new CSIRelacionamentoNNDuplo();
				ivjCSIRelacionamentoNNDuplo1.setName("CSIRelacionamentoNNDuplo1");
				ivjCSIRelacionamentoNNDuplo1.setMaximumSize(new java.awt.Dimension(640, 480));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRelacionamentoNNDuplo1;
	}

	/**
	 * Return the CSIStatusBar property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
	 */
	private CSIFrameStatusBar getCSIStatusBar() {
		if (ivjCSIStatusBar == null) {
			try {
				ivjCSIStatusBar = new CSIFrameStatusBar();
				ivjCSIStatusBar.setName("CSIStatusBar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIStatusBar;
	}

	/**
	 * Return the DadosFaixas1 property value.
	 * 
	 * @return com.fensaro.components.gui.telaPlanoPagamento.DadosFaixas
	 */
	private DadosFaixas getDadosFaixas1() {
		if (ivjDadosFaixas1 == null) {
			try {
				// Input strip for new ranges, fixed at 600 by 23. initialize links it to genFaixas
				// as the table's input panel.
				ivjDadosFaixas1 = new DadosFaixas();
				ivjDadosFaixas1.setName("DadosFaixas1");
				ivjDadosFaixas1.setPreferredSize(new java.awt.Dimension(600, 23));
				ivjDadosFaixas1.setMaximumSize(new java.awt.Dimension(600, 23));
				ivjDadosFaixas1.setMinimumSize(new java.awt.Dimension(600, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDadosFaixas1;
	}

	/**
	 * Return the dblLojas property value.
	 * 
	 * @return com.fensaro.services.gui.integratorBeans.CSIDoubleList
	 */
	private CSIDoubleList getdblLojas() {
		if (ivjdblLojas == null) {
			try {
				ivjdblLojas = new CSIDoubleList();
				ivjdblLojas.setName("dblLojas");
				// Page10 has no layout manager, so this location is what places the list inside
				// the tab.
				ivjdblLojas.setLocation(8, 9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdblLojas;
	}

	/**
	 * Return the digitosPorNivelMercadologico property value.
	 * 
	 * @return int[]
	 */
	private int[] getDigitosPorNivelMercadologico() {
		return digitosPorNivelMercadologico;
	}

	/**
	 * Retorna um Object[] com os valores dos campos declarados na classe em
	 * execu&ccedil;&atilde;o, ou null se algum n&atilde;o puder ser lido.
	 */
	public Object[] getFieldsSub() {
		// Reads the value of every field declared by the runtime class, in the order
		// Class.getDeclaredFields returns them, which the JDK does not fix. Any exception during
		// the reads, for example a field that cannot be accessed, makes the whole result null
		// rather than partial.
		try {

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
	 * Return the genFaixas property value.
	 * 
	 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN
	 */
	private CSIGenericRelacionamentoNN getgenFaixas() {
		if (ivjgenFaixas == null) {
			try {
				// Range table at 640 by 480 preferred and minimum size. Its column headers are set
				// up when inicializaInternacionalizacao calls inicializaTabela.
				ivjgenFaixas = new CSIGenericRelacionamentoNN();
				ivjgenFaixas.setName("genFaixas");
				ivjgenFaixas.setPreferredSize(new java.awt.Dimension(640, 480));
				ivjgenFaixas.setMinimumSize(new java.awt.Dimension(640, 480));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjgenFaixas;
	}

	/**
	 * Return the JPanel2 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				// Empty filler with no layout. It sits in row 1 of Page0 with full weights, taking
				// the space below the general panel.
				ivjJPanel2.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	/**
	 * Return the JPanel3 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new JPanel();
				ivjJPanel3.setName("JPanel3");
				ivjJPanel3.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel3;
	}

	/**
	 * Return the JPanel5 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5() {
		if (ivjJPanel5 == null) {
			try {
				ivjJPanel5 = new JPanel();
				ivjJPanel5.setName("JPanel5");
				// Holds only the macro panel, filling the tab with a 12-pixel margin on three
				// sides and none below.
				ivjJPanel5.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintscsiPanelMacroAssociada = new java.awt.GridBagConstraints();
				constraintscsiPanelMacroAssociada.gridx = 0;
				constraintscsiPanelMacroAssociada.gridy = 0;
				constraintscsiPanelMacroAssociada.weightx = 1.0;
				constraintscsiPanelMacroAssociada.weighty = 1.0;
				constraintscsiPanelMacroAssociada.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsiPanelMacroAssociada.insets = new java.awt.Insets(12, 12, 0, 12);
				getJPanel5().add(getcsiPanelMacroAssociada(), constraintscsiPanelMacroAssociada);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel5;
	}

	/**
	 * Return the JTabbedPane1 property value.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane1() {
		if (ivjJTabbedPane1 == null) {
			try {
				// Twelve tabs at indices 0 to 11: general, enabling, macro processes, interest,
				// entry, forms of receipt, ranges, mercadologico, product, function, user, stores.
				// The index-based setTitleAt calls and the setSelectedIndex calls in
				// validaDadosTela depend on this order.
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				ivjJTabbedPane1.setPreferredSize(new java.awt.Dimension(0, 0));
				ivjJTabbedPane1.setMaximumSize(new java.awt.Dimension(0, 0));
				ivjJTabbedPane1.setMinimumSize(new java.awt.Dimension(0, 0));
				ivjJTabbedPane1.insertTab("Page0", null, getPage0(), null, 0);
				ivjJTabbedPane1.insertTab("Page1", null, getPage1(), null, 1);
				ivjJTabbedPane1.insertTab("JPanel5", null, getJPanel5(), null, 2);
				ivjJTabbedPane1.insertTab("Page2", null, getPage2(), null, 3);
				ivjJTabbedPane1.insertTab("Page3", null, getPage3(), null, 4);
				ivjJTabbedPane1.insertTab("Page4", null, getPage4(), null, 5);
				ivjJTabbedPane1.insertTab("Page5", null, getPage5(), null, 6);
				ivjJTabbedPane1.insertTab("Page6", null, getPage6(), null, 7);
				ivjJTabbedPane1.insertTab("Page7", null, getPage7(), null, 8);
				ivjJTabbedPane1.insertTab("Page8", null, getPage8(), null, 9);
				ivjJTabbedPane1.insertTab("Page9", null, getPage9(), null, 10);
				ivjJTabbedPane1.insertTab("Page10", null, getPage10(), null, 11);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	/**
	 * Return the lbCodigo property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbCodigo() {
		if (ivjlbCodigo == null) {
			try {
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setsitCadastro(0);
				ivjlbCodigo.setText("C\u00f3digo do produto:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCodigo;
	}

	/**
	 * Return the lbDescricao property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbDescricao() {
		if (ivjlbDescricao == null) {
			try {
				ivjlbDescricao = new CSILabel();
				ivjlbDescricao.setName("lbDescricao");
				ivjlbDescricao.setText("lbDescricao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDescricao;
	}

	/**
	 * Return the lbNumParcelas property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getlbNumParcelas() {
		if (ivjlbNumParcelas == null) {
			try {
				ivjlbNumParcelas = new CSILabel();
				ivjlbNumParcelas.setName("lbNumParcelas");
				ivjlbNumParcelas.setText("N\u00famero de Parcelas_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumParcelas;
	}

	/**
	 * Mensagem exibida quando o plano n&atilde;o existe; null se a constante n&atilde;o for encontrada.
	 */
	public String getMsgChaveInexistente() {
		try {
			// Returns null instead of throwing when the PLANO_INEXISTENTE constant is missing.
			return getConstantes().busca("PLANO_INEXISTENTE");
		}
		catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * Mensagem exibida quando o plano j&aacute; existe; null se a constante n&atilde;o for encontrada.
	 */
	public String getMsgChaveJaExistente() {
		try {
			// Returns null instead of throwing when the PLANO_EXISTE constant is missing.
			return getConstantes().busca("PLANO_EXISTE");
		}
		catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * Return the nmNumParcelas property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSINumeric
	 */
	private CSINumeric getnmNumParcelas() {
		if (ivjnmNumParcelas == null) {
			try {
				ivjnmNumParcelas = new CSINumeric();
				ivjnmNumParcelas.setName("nmNumParcelas");
				// Installment count field sized to six characters; montaDado reads it with
				// getNumeric.
				ivjnmNumParcelas.setPreferredSize(new java.awt.Dimension(6, 19));
				ivjnmNumParcelas.setTamanho(6);
				ivjnmNumParcelas.setMinimumSize(new java.awt.Dimension(6, 19));
				ivjnmNumParcelas.setMaximumSize(new java.awt.Dimension(6, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmNumParcelas;
	}

	/**
	 * Return the Page0 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage0() {
		if (ivjPage0 == null) {
			try {
				ivjPage0 = new JPanel();
				ivjPage0.setName("Page0");
				// General tab: the general panel at the top left, with the empty JPanel2 below
				// taking the spare space.
				ivjPage0.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPainelGeralPlanoPag1 = new java.awt.GridBagConstraints();
				constraintsCSIPainelGeralPlanoPag1.gridx = 0;
				constraintsCSIPainelGeralPlanoPag1.gridy = 0;
				constraintsCSIPainelGeralPlanoPag1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIPainelGeralPlanoPag1.weightx = 1.0;
				constraintsCSIPainelGeralPlanoPag1.weighty = 1.0;
				constraintsCSIPainelGeralPlanoPag1.insets = new java.awt.Insets(18, 12, 12, 12);
				getPage0().add(getCSIPainelGeralPlanoPag1(), constraintsCSIPainelGeralPlanoPag1);

				java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
				constraintsJPanel2.gridx = 0;
				constraintsJPanel2.gridy = 1;
				constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.weighty = 1.0;
				getPage0().add(getJPanel2(), constraintsJPanel2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage0;
	}

	/**
	 * Return the Page1 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage1() {
		if (ivjPage1 == null) {
			try {
				ivjPage1 = new JPanel();
				ivjPage1.setName("Page1");
				// Enabling tab: the enabling panel fills the top cell and JPanel3 sits beneath it.
				ivjPage1.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPainelHabilitacaoPlanoPag1 = new java.awt.GridBagConstraints();
				constraintsCSIPainelHabilitacaoPlanoPag1.gridx = 0;
				constraintsCSIPainelHabilitacaoPlanoPag1.gridy = 0;
				constraintsCSIPainelHabilitacaoPlanoPag1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPainelHabilitacaoPlanoPag1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIPainelHabilitacaoPlanoPag1.weightx = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.weighty = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage1().add(getCSIPainelHabilitacaoPlanoPag1(), constraintsCSIPainelHabilitacaoPlanoPag1);

				java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
				constraintsJPanel3.gridx = 0;
				constraintsJPanel3.gridy = 1;
				constraintsJPanel3.weightx = 1.0;
				constraintsJPanel3.weighty = 1.0;
				getPage1().add(getJPanel3(), constraintsJPanel3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage1;
	}

	/**
	 * Return the Page10 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage10() {
		if (ivjPage10 == null) {
			try {
				ivjPage10 = new JPanel();
				ivjPage10.setName("Page10");
				ivjPage10.setLayout(null);
				// The component's own name is passed as the constraint. With a null layout this
				// places nothing; the position comes from the list's setLocation.
				getPage10().add(getdblLojas(), getdblLojas().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage10;
	}

	/**
	 * Return the Page2 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage2() {
		if (ivjPage2 == null) {
			try {
				ivjPage2 = new JPanel();
				ivjPage2.setName("Page2");
				ivjPage2.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPainelJuros1 = new java.awt.GridBagConstraints();
				constraintsCSIPainelJuros1.gridx = 0;
				constraintsCSIPainelJuros1.gridy = 0;
				constraintsCSIPainelJuros1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIPainelJuros1.weightx = 1.0;
				constraintsCSIPainelJuros1.weighty = 1.0;
				constraintsCSIPainelJuros1.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage2().add(getCSIPainelJuros1(), constraintsCSIPainelJuros1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage2;
	}

	/**
	 * Return the Page3 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage3() {
		if (ivjPage3 == null) {
			try {
				ivjPage3 = new JPanel();
				ivjPage3.setName("Page3");
				// Entry tab, index 4: the minimum percentage label and field on row 0 and the
				// table of allowed upfront plans below, spanning both columns.
				ivjPage3.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIlbPercMin = new java.awt.GridBagConstraints();
				constraintsCSIlbPercMin.gridx = 0;
				constraintsCSIlbPercMin.gridy = 0;
				constraintsCSIlbPercMin.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbPercMin.insets = new java.awt.Insets(12, 12, 0, 12);
				getPage3().add(getCSIlbPercMin(), constraintsCSIlbPercMin);

				java.awt.GridBagConstraints constraintsCSIMnPercMin = new java.awt.GridBagConstraints();
				constraintsCSIMnPercMin.gridx = 1;
				constraintsCSIMnPercMin.gridy = 0;
				constraintsCSIMnPercMin.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIMnPercMin.weightx = 1.0;
				constraintsCSIMnPercMin.insets = new java.awt.Insets(12, 0, 0, 12);
				getPage3().add(getCSIMnPercMin(), constraintsCSIMnPercMin);

				java.awt.GridBagConstraints constraintsrelNNEntrada = new java.awt.GridBagConstraints();
				constraintsrelNNEntrada.gridx = 0;
				constraintsrelNNEntrada.gridy = 1;
				constraintsrelNNEntrada.gridwidth = 2;
				constraintsrelNNEntrada.fill = java.awt.GridBagConstraints.BOTH;
				constraintsrelNNEntrada.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsrelNNEntrada.weightx = 1.0;
				constraintsrelNNEntrada.weighty = 1.0;
				constraintsrelNNEntrada.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage3().add(getrelNNEntrada(), constraintsrelNNEntrada);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage3;
	}

	/**
	 * Return the Page4 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage4() {
		if (ivjPage4 == null) {
			try {
				ivjPage4 = new JPanel();
				ivjPage4.setName("Page4");
				// Forms-of-receipt tab, index 5, holding only the three-column relationship table.
				ivjPage4.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIRelacionamentoNNDuplo1 = new java.awt.GridBagConstraints();
				constraintsCSIRelacionamentoNNDuplo1.gridx = 1;
				constraintsCSIRelacionamentoNNDuplo1.gridy = 1;
				constraintsCSIRelacionamentoNNDuplo1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIRelacionamentoNNDuplo1.weightx = 1.0;
				constraintsCSIRelacionamentoNNDuplo1.weighty = 1.0;
				constraintsCSIRelacionamentoNNDuplo1.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage4().add(getCSIRelacionamentoNNDuplo1(), constraintsCSIRelacionamentoNNDuplo1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage4;
	}

	/**
	 * Return the Page5 property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage5() {
		if (ivjPage5 == null) {
			try {
				ivjPage5 = new JPanel();
				ivjPage5.setName("Page5");
				// Ranges tab, index 6: installment count and day-zero box on row 0, the range
				// input strip and the range table below.
				ivjPage5.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintslbNumParcelas = new java.awt.GridBagConstraints();
				constraintslbNumParcelas.gridx = 0;
				constraintslbNumParcelas.gridy = 0;
				constraintslbNumParcelas.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintslbNumParcelas.insets = new java.awt.Insets(12, 12, 0, 12);
				getPage5().add(getlbNumParcelas(), constraintslbNumParcelas);

				java.awt.GridBagConstraints constraintsnmNumParcelas = new java.awt.GridBagConstraints();
				constraintsnmNumParcelas.gridx = 1;
				constraintsnmNumParcelas.gridy = 0;
				constraintsnmNumParcelas.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsnmNumParcelas.insets = new java.awt.Insets(12, 0, 0, 12);
				getPage5().add(getnmNumParcelas(), constraintsnmNumParcelas);

				java.awt.GridBagConstraints constraintschkParcelaDiaZero = new java.awt.GridBagConstraints();
				constraintschkParcelaDiaZero.gridx = 2;
				constraintschkParcelaDiaZero.gridy = 0;
				constraintschkParcelaDiaZero.gridwidth = 2;
				constraintschkParcelaDiaZero.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintschkParcelaDiaZero.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintschkParcelaDiaZero.weightx = 1.0;
				constraintschkParcelaDiaZero.insets = new java.awt.Insets(12, 12, 0, 12);
				getPage5().add(getchkParcelaDiaZero(), constraintschkParcelaDiaZero);

				java.awt.GridBagConstraints constraintsDadosFaixas1 = new java.awt.GridBagConstraints();
				constraintsDadosFaixas1.gridx = 0;
				constraintsDadosFaixas1.gridy = 1;
				constraintsDadosFaixas1.gridwidth = 3;
				constraintsDadosFaixas1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsDadosFaixas1.weightx = 1.0;
				constraintsDadosFaixas1.insets = new java.awt.Insets(12, 12, 0, 12);
				getPage5().add(getDadosFaixas1(), constraintsDadosFaixas1);

				java.awt.GridBagConstraints constraintsgenFaixas = new java.awt.GridBagConstraints();
				constraintsgenFaixas.gridx = 0;
				constraintsgenFaixas.gridy = 1;
				constraintsgenFaixas.gridwidth = 4;
				constraintsgenFaixas.fill = java.awt.GridBagConstraints.BOTH;
				constraintsgenFaixas.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsgenFaixas.weightx = 1.0;
				constraintsgenFaixas.weighty = 1.0;
				constraintsgenFaixas.insets = new java.awt.Insets(12, 12, 12, 12);
				getPage5().add(getgenFaixas(), constraintsgenFaixas);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage5;
	}

/**
 * Mercadologico access tab, index 7. The panel is the only child, so its grid cell (1, 1) places
 * it as if it were at (0, 0).
 */
private JPanel getPage6() {
	if (ivjPage6 == null) {
		try {
			ivjPage6 = new JPanel();
			ivjPage6.setName("Page6");
			ivjPage6.setLayout(new java.awt.GridBagLayout());
			ivjPage6.setMaximumSize(new java.awt.Dimension(640, 480));
			java.awt.GridBagConstraints constraintscsiPnAcessoMercadologico =
				new java.awt.GridBagConstraints();
			constraintscsiPnAcessoMercadologico.gridx = 1;
			constraintscsiPnAcessoMercadologico.gridy = 1;
			constraintscsiPnAcessoMercadologico.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnAcessoMercadologico.weightx = 1.0;
			constraintscsiPnAcessoMercadologico.weighty = 1.0;
			constraintscsiPnAcessoMercadologico.insets =
				new java.awt.Insets(12, 12, 12, 12);
			getPage6().add(
				getcsiPnAcessoMercadologico(),
				constraintscsiPnAcessoMercadologico);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage6;
}

/**
 * Product access tab, index 8, filled by the product access panel.
 */
private JPanel getPage7() {
	if (ivjPage7 == null) {
		try {
			ivjPage7 = new JPanel();
			ivjPage7.setName("Page7");
			ivjPage7.setLayout(new java.awt.GridBagLayout());
			ivjPage7.setMaximumSize(new java.awt.Dimension(640, 480));
			java.awt.GridBagConstraints constraintscsiPnAcessoProduto =
				new java.awt.GridBagConstraints();
			constraintscsiPnAcessoProduto.gridx = 0;
			constraintscsiPnAcessoProduto.gridy = 0;
			constraintscsiPnAcessoProduto.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnAcessoProduto.weightx = 1.0;
			constraintscsiPnAcessoProduto.weighty = 1.0;
			constraintscsiPnAcessoProduto.insets =
				new java.awt.Insets(12, 12, 12, 12);
			getPage7().add(
				getcsiPnAcessoProduto(),
				constraintscsiPnAcessoProduto);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage7;
}

/**
 * Function access tab, index 9, filled by the function access panel.
 */
private JPanel getPage8() {
	if (ivjPage8 == null) {
		try {
			ivjPage8 = new JPanel();
			ivjPage8.setName("Page8");
			ivjPage8.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintscsiPnAcessoFuncao =
				new java.awt.GridBagConstraints();
			constraintscsiPnAcessoFuncao.gridx = 0;
			constraintscsiPnAcessoFuncao.gridy = 0;
			constraintscsiPnAcessoFuncao.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnAcessoFuncao.weightx = 1.0;
			constraintscsiPnAcessoFuncao.weighty = 1.0;
			constraintscsiPnAcessoFuncao.insets =
				new java.awt.Insets(12, 12, 12, 12);
			getPage8().add(
				getcsiPnAcessoFuncao(),
				constraintscsiPnAcessoFuncao);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage8;
}

/**
 * User access tab, index 10, filled by the user access panel.
 */
private JPanel getPage9() {
	if (ivjPage9 == null) {
		try {
			ivjPage9 = new JPanel();
			ivjPage9.setName("Page9");
			ivjPage9.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintscsiPnAcessoUsuario =
				new java.awt.GridBagConstraints();
			constraintscsiPnAcessoUsuario.gridx = 0;
			constraintscsiPnAcessoUsuario.gridy = 0;
			constraintscsiPnAcessoUsuario.fill = java.awt.GridBagConstraints.BOTH;
			constraintscsiPnAcessoUsuario.weightx = 1.0;
			constraintscsiPnAcessoUsuario.weighty = 1.0;
			constraintscsiPnAcessoUsuario.insets =
				new java.awt.Insets(12, 12, 12, 12);
			getPage9().add(
				getcsiPnAcessoUsuario(),
				constraintscsiPnAcessoUsuario);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage9;
}

/**
 * Table of upfront plans allowed for the entry. It uses the two-plus-hidden column format built in
 * inicializaInternacionalizacao.
 */
private CSIRelacionamentoNN getrelNNEntrada() {
	if (ivjrelNNEntrada == null) {
		try {
			ivjrelNNEntrada = new CSIRelacionamentoNN();
			ivjrelNNEntrada.setName("relNNEntrada");
			ivjrelNNEntrada.setPreferredSize(new java.awt.Dimension(587, 250));
			ivjrelNNEntrada.setMaximumSize(new java.awt.Dimension(640, 480));
			ivjrelNNEntrada.setMinimumSize(new java.awt.Dimension(587, 250));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrelNNEntrada;
}

public int getTipoCadastro() {
	// Fixed register type for this screen; nothing in this class derives it.
	return 13;
}

/**
 * Plan code field, numeric and 13 characters long. Despite its name it holds the plan number used
 * by every lookup and by montaDado.
 */
private CSINumeric gettxtCodProduto() {
	if (ivjtxtCodProduto == null) {
		try {
			ivjtxtCodProduto = new CSINumeric();
			ivjtxtCodProduto.setName("txtCodProduto");
			ivjtxtCodProduto.setsitCadastro(0);
			ivjtxtCodProduto.setTamanho(13);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCodProduto;
}

/**
 * Description field, 40 characters long. validaDadosTela rejects it when its text is empty.
 */
private CSIText gettxtDescricao() {
	if (ivjtxtDescricao == null) {
		try {
			ivjtxtDescricao = new CSIText();
			ivjtxtDescricao.setName("txtDescricao");
			ivjtxtDescricao.setTamanho(40);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtDescricao;
}

public boolean habilitaOperacoes(
	boolean acessoInc,
	boolean acessoAlt,
	boolean acessoExc,
	boolean acessoBus) {
	// Inclusion, alteration and deletion follow their flags. The access button follows the search
	// flag, and the 'new' button reuses the inclusion flag. It always returns true.
	getCSIControlButtons1().sethabilitaFuncaoInclui(acessoInc);
	getCSIControlButtons1().sethabilitaFuncaoAltera(acessoAlt);
	getCSIControlButtons1().sethabilitaFuncaoExclui(acessoExc);
	getcsiAccessBtn().sethabilitaFuncaoAcesso(acessoBus);
	getcsiAccessBtn().sethabilitaFuncaoNovo(acessoInc);
	return true;
}

/**
 * Swallows every throwable passed to it; lazy getters and the listener forwarders depend on this
 * never throwing.
 */
private void handleException(java.lang.Throwable exception) {
}

public  void inicializaControlesGraficos() {
	// The atualiza-dia box defaults to ticked and then hidden, so getAtualizaDia stays true. A
	// missing tooltip constant only leaves the tooltip unset.
	getchAtualizaDia().setValorDefault(new Boolean(true));
	getchAtualizaDia().setSelected(true);
	try {
		getchAtualizaDia().setToolTipText(
			getConstantes().busca("LA_BOTAO_IMEDIATO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	getchAtualizaDia().setVisible(false);	
	try {
		getcsiAccessBtn().setToolTipBusca(
			getConstantes().busca("PLANO_BOTAO_BUSCA"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		getcsiAccessBtn().setToolTipNovo(
			getConstantes().busca("PLANO_BOTAO_NOVO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	// Weight gets a mask made by padding an empty string to 4 characters with '#', and a starting
	// value of "0". That way the empty-weight check in validaDadosTela passes unless the user
	// clears the field.
	getCSIPainelGeralPlanoPag1().getcsiMnPeso().setMask(
		StringUtil.completaString("", 4, '#', true));
	getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("0");
	getCSIPainelHabilitacaoPlanoPag1().checaTodos(true);
	// The base combo is filled total first and financed second. montaDado sends the selected index
	// and carregaDadosTela selects by the stored index, so this order defines what 0 and 1 mean.
	try {
		getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(
			getConstantes().busca("PLANV_TOTAL"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	try {
		getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(
			getConstantes().busca("PLANV_FINANCIADO"));
	} catch (ExcecaoObjetoInexistente e) {
	}
	// Wires the entry table: a browser of upfront plans, an integrator bound to the table's own
	// browser integrator, and a ClienteBeanPlanoPagamento over the same table. A rejected setup is
	// ignored.
	CSIBrowserConsulta bPlanVista = criaBrowserPlanoPagAVista();
	InterfaceListenerBrowserIntegrator intBiPlanVista =
		new PlanoPagamentoAVistaIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getrelNNEntrada().getCSIBrowserIntegrator1());
	ClienteBeanPlanoPagamento cliPlano =
		new ClienteBeanPlanoPagamento(getrelNNEntrada());
	try {
		getrelNNEntrada().inicializaIntegrator(
			getCSIFrame1(),
			intBiPlanVista,
			bPlanVista,
			0,
			1);
		getrelNNEntrada().setClienteBean(cliPlano);
	} catch (ExcecaoDadoInvalido e) {
	}
	// The forms table needs three integrators, one per code column. Each layout column gets its
	// own LayoutIntegrator and its own browser from a separate criaBrowserLayout call.
	InterfaceListenerBrowserIntegrator intBiForma =
		new FormasRecebimentoParcelaveisIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getCSIRelacionamentoNNDuplo1().getbrowserIntegrator1());
	InterfaceListenerBrowserIntegrator intBiLay =
		new LayoutIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getCSIRelacionamentoNNDuplo1().getbrowserIntegrator2());
	InterfaceListenerBrowserIntegrator intBiLay2 =
		new LayoutIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getCSIRelacionamentoNNDuplo1().getbrowserIntegrator3());
	ClienteBeanDuploFormaRecebimento cliForma =
		new ClienteBeanDuploFormaRecebimento(getCSIRelacionamentoNNDuplo1());
	try {
		getCSIRelacionamentoNNDuplo1().inicializaIntegrator(
			getCSIFrame1(),
			intBiForma,
			intBiLay,
			intBiLay2,
			criaBrowserFormaRecebimento(),
			criaBrowserLayout(),
			criaBrowserLayout(),
			0,
			1);
		getCSIRelacionamentoNNDuplo1().setClienteBean(cliForma);
	} catch (ExcecaoDadoInvalido e) {
	}
	getDadosFaixas1().desabilita();
	getchAtualizaDia().setSelected(true);
	getcsiPnAcessoFuncao().setCheckTodos(false);
	getcsiPnAcessoMercadologico().setCheckTodos(false);
	getcsiPnAcessoUsuario().setCheckTodos(false);
	getcsiPnAcessoProduto().setCheckTodos(false);
	// Links product as the mercadologico panel's sub-panel, the pairing that
	// ajustaControlesAlteracao and ajustaControlesInclusao save and restore around enabling.
	getcsiPnAcessoMercadologico().setSubPainel(getcsiPnAcessoProduto());
	getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(false);
	CSIBrowserConsulta bMerc = criaBrowserMercadologico();
	MercadologicoIntegrator mercIntegrator = null;
	CSIDebug.println("\tsetando os digitos do integrator de merc.", 2);
	// The mercadologico integrator also gets the level digits from the constructor, which is why
	// they are set before any other setup.
	mercIntegrator =
		new MercadologicoIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
	mercIntegrator.setDigitosPorNivelMercadologico(getDigitosPorNivelMercadologico());
	InterfaceListenerBrowserIntegrator intBiMerc = mercIntegrator;
	try {
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
			getCSIFrame1(),
			intBiMerc,
			bMerc,
			0,
			1,
			true,
			true);
	} catch (ExcecaoDadoInvalido e) {
	}
	// Two-way link: the table knows its input panel and the input panel knows its table. It is
	// repeated below for product, function and user.
	getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso());
	getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso());
	getcsiPnAcessoProduto().getcsiChbTodos().setSelected(false);
	CSIBrowserConsulta bProd = criaBrowserProduto();
	InterfaceListenerBrowserIntegrator intBiProd =
		new ListenerBrowseIntegratorProduto(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
	try {
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
			getCSIFrame1(),
			intBiProd,
			bProd,
			0,
			1,
			true,
			true);
	} catch (ExcecaoDadoInvalido e) {
	}
	getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso());
	getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso());
	// Links user as the function panel's sub-panel.
	getcsiPnAcessoFuncao().setSubPainel(getcsiPnAcessoUsuario());
	getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(false);
	CSIBrowserConsulta bFunc = criaBrowserFuncao();
	InterfaceListenerBrowserIntegrator intBiFunc =
		new FuncaoIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
	try {
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
			getCSIFrame1(),
			intBiFunc,
			bFunc,
			0,
			1,
			true,
			true);
	} catch (ExcecaoDadoInvalido e) {
	}
	getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso());
	getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso());
	getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(false);
	CSIBrowserConsulta bUser = criaBrowserUsuario();
	InterfaceListenerBrowserIntegrator intBiUser =
		new UsuarioIntegrator(
			getParamClient(),
			getClienteDescricoes(),
			getMsg(),
			getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
	try {
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
			getCSIFrame1(),
			intBiUser,
			bUser,
			0,
			1,
			true,
			true);
	} catch (ExcecaoDadoInvalido e) {
	}
	getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso());
	getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso());
	// Set on the user access panel only; the other three panels keep their default.
	getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCheckCodigoUsuarioAdm(true);
	// The event browser feeds the macro panel's process input through the event integrator.
	CSIBrowserConsulta bEvento = criaBrowserEvento();
	InterfaceListenerBrowserIntegrator intBiEvento =
		new EventoPlanosParcelasFixasFaixaIntegrator(
			getParamClient(), 
			getClienteDescricoes(), 
			getMsg(), 
			getcsiPanelMacroAssociada().getBiProcesso());
	try {
		getcsiPanelMacroAssociada().getBiProcesso().inicializaParametrosOperacao(
			getCSIFrame1(),
			intBiEvento,
			bEvento,
			0,
			1,
			true,
			true);
	} catch (ExcecaoDadoInvalido e) {
	}
	// Two-way link between the macro table and its panel. setRelProcessoComponente receives the
	// same table that getcsiGenericRNN returned from that panel.
	getcsiGenericRNN().setIntGeneric(getcsiPanelMacroAssociada());
	getcsiPanelMacroAssociada().setRelProcessoComponente(getcsiGenericRNN());
	// Component-type combo with codes "05" and "01". Descriptions come from the session's constant
	// collection, and a code with no description is shown as the code itself.
	ColecaoConstante colecao =
		getParamClient().getTiposConstante(
			10
			,getParamClient().getIdSessao());
	String[] codigos = new String[2];
	String[] descricoes = new String[2];
	codigos[0] = "05";
	codigos[1] = "01";
	try {
		descricoes[0] = colecao.busca(codigos[0]);
	} catch (ExcecaoObjetoInexistente e2) {
		descricoes[0] = codigos[0];
	}
	try {
		descricoes[1] = colecao.busca(codigos[1]);
	} catch (ExcecaoObjetoInexistente e3) {
		descricoes[1] = codigos[1];
	}
	try {
		getcsiPanelMacroAssociada().getCmbTpComponente().atualizaLista(
			descricoes,
			codigos);
	} catch (ExcecaoListasInconsistentes e4) {
	}
	// Starts the combo on code "01". A missing code or a combo without codes is ignored.
	try {
		getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(
			getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo(
				"01",
				true));
	} catch (ExcecaoCodigoNaoEncontrado e5) {
	} catch (ExcecaoComboNaoInicializadoComCodigos e6) {
	}
	
	// Interest-type combo with codes "1" and "2", using the same fallback to the code text.
	// montaDado sends the selected code and carregaDadosTela selects by stored code.
	ColecaoConstante colecaoTipoJuros =
		getParamClient().getTiposConstante(
			20,
			getParamClient().getIdSessao());
	String[] cods = new String[2];
	String[] descs = new String[2];
	cods[0] = "1";
	cods[1] = "2";
	try {
		descs[0] = colecaoTipoJuros.busca(cods[0]);
	} catch (ExcecaoObjetoInexistente e) {
		descs[0] = cods[0];
		System.out.println("excecao levantada --> "+e);
	}
	try {
		System.out.println("antes de buscar pro codigo 2");
		descs[1] = colecaoTipoJuros.busca(cods[1]);
		System.out.println("depois de buscar pro codigo 2");
	} catch (ExcecaoObjetoInexistente e) {
		descs[1] = cods[1];
		System.out.println("excecao levantada --> "+e);
	}
	try {
		getCSIPainelJuros1().getcsiCmbTipoJuros().atualizaLista(
			descs,
			cods);
	} catch (ExcecaoListasInconsistentes e4) {
	}
}

public void inicializaInternacionalizacao(){
	// Nearly everything runs inside one try. The first constant that cannot be found skips every
	// later step, except the lookups wrapped in their own try blocks, and is only logged.
	CSIDebug.println("Inicializando internacionalizacao");
	try{
		getCSIFrame1().setTitle(getConstantes().busca("PLANFAIXA_TIT_JAN"));
		getlbCodigo().setText(getConstantes().busca("PLANV_CODIGO"));

		getchAtualizaDia().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));

		getlbDescricao().setText(getConstantes().busca("PLANV_LBDESC"));
		getCSIPainelGeralPlanoPag1().getlbDesconto().setText(getConstantes().busca("PLANV_LBDESCO"));
		getCSIPainelGeralPlanoPag1().getlbValorMinimo().setText(getConstantes().busca("PLANV_LBVALMIN"));
		getCSIPainelGeralPlanoPag1().getlbValorMaximo().setText(getConstantes().busca("PLANV_LBVALMAX"));
		getCSIPainelGeralPlanoPag1().getlbEncargo().setText(getConstantes().busca("PLANV_LBENC"));
		getCSIPainelGeralPlanoPag1().getlbPeso().setText(getConstantes().busca("PLANV_LBPESO"));

		// Discount and charge combos get codes "0" and "1" against the percentage and value texts.
		// Index 0 therefore means code "0", which carregaDadosTela, montaDado and the percentage
		// check in validaDadosTela all rely on.
		String[] codigos = new String[2];
		String[] opcoes = new String[2];
		try{
			System.out.println("inicializaInternacionalizacao->1");
			codigos[0] = "0";
			codigos[1] = "1";
			System.out.println("inicializaInternacionalizacao->2");
			opcoes[0] = getConstantes().busca("PLANV_PERCENTUAL");
			opcoes[1] = getConstantes().busca("PLANV_VALOR");
			System.out.println("inicializaInternacionalizacao->3");
			getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().atualizaLista(opcoes, codigos);
			System.out.println("inicializaInternacionalizacao->4");
			getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().atualizaLista(opcoes, codigos);
			System.out.println("inicializaInternacionalizacao->5");

		}
		catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
		}
		catch(ExcecaoListasInconsistentes e){
			e.printStackTrace();
		}

		try{
			// The store tab title and the store list captions each have their own try, so a
			// missing key leaves only that text unset.
			getJTabbedPane1().setTitleAt(11, getConstantes().busca("PLANO_TAB_LOJA"));
		}
		catch(ExcecaoObjetoInexistente e){
		}

		try{
			getdblLojas().setLabelDestino(getConstantes().busca("PLANO_LOJA_SELECIONADA"));
		}
		catch(ExcecaoObjetoInexistente e){
		}

		try{
			getdblLojas().setLabelFonte(getConstantes().busca("PLANO_LOJA_NAO_SELECIONADA"));
		}
		catch(ExcecaoObjetoInexistente e){
		}

		getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().setText(getConstantes().busca("PLANV_LBHABI"));
		getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setText(getConstantes().busca("PLAN_CHK_VALIDADE"));
		getCSIPainelHabilitacaoPlanoPag1().getLblPeriodo().setText(getConstantes().busca("PLANV_LBPER"));
		getCSIPainelHabilitacaoPlanoPag1().getLblPeriodoAte().setText(getConstantes().busca("PLANV_LBATE"));
		getCSIPainelHabilitacaoPlanoPag1().setLabelDiaSemana(getConstantes().busca("PLANV_LBDIA"));
		getCSIPainelHabilitacaoPlanoPag1().getCkbDom().setText(getConstantes().busca("PLANV_LBDOM"));
		getCSIPainelHabilitacaoPlanoPag1().getCkbSeg().setText(getConstantes().busca("PLANV_LBSEG"));
		getCSIPainelHabilitacaoPlanoPag1().getCkbTer().setText(getConstantes().busca("PLANV_LBTER"));
		getCSIPainelHabilitacaoPlanoPag1().getCkbQua().setText(getConstantes().busca("PLANV_LBQUA"));
		getCSIPainelHabilitacaoPlanoPag1().getCkbQui().setText(getConstantes().busca("PLANV_LBQUI"));
		getCSIPainelHabilitacaoPlanoPag1().getCkbSex().setText(getConstantes().busca("PLANV_LBSEX"));
		getCSIPainelHabilitacaoPlanoPag1().getCkbSab().setText(getConstantes().busca("PLANV_LBSAB"));
		getCSIPainelHabilitacaoPlanoPag1().defineTituloBordaPainelSemanas(getConstantes().busca("PLANV_LBDIA"));
		getCSIPainelHabilitacaoPlanoPag1().defineTituloBordaPainelMeses(getConstantes().busca("PLANV_LBMES"));

		getcsiPanelMacroAssociada().getLabelProcesso().setText(getConstantes().busca("PLANV_LBPRCOEXEC"));
		getcsiPanelMacroAssociada().getLabelProcesso().setText(getConstantes().busca("PLAN_TIPO_COMPONENTE"));
		// Four column titles in the order of the macro rows: component-type code, component type,
		// process code, process.
		String[] nome = {getConstantes().busca("LA_CODIGO_TIPO_CONPONENTE"), getConstantes().busca("LA_TIPO_COMPONENTE"), getConstantes().busca("LA_CODIGO_PROCESSO"), getConstantes().busca("LA_PROCESSO")};
		getcsiPanelMacroAssociada().setTituloColunas(nome);

		getCSIPainelJuros1().getlbTaxaJuros().setText(getConstantes().busca("PLANV_TAXAJUROS"));
		getCSIPainelJuros1().getlbMes().setText(getConstantes().busca("PLANV_AOMES"));
		getCSIPainelJuros1().getlbBaseCalc().setText(getConstantes().busca("PLANV_BASE"));
		getCSIPainelJuros1().getlbCarencia().setText(getConstantes().busca("PLANV_CARENC"));
		getCSIPainelJuros1().getlbDias().setText(getConstantes().busca("PLANV_DIAS"));
		getCSIPainelJuros1().getCSICbDataVenc().setText(getConstantes().busca("PLANV_DATAVENC"));
		getCSIPainelJuros1().getlbTipoJuros().setText(getConstantes().busca("PLAN_LBTIPO_JUROS"));

		getrelNNEntrada().setLabelCodigo(getConstantes().busca("PLANV_PLANOPAG"));
		getCSIlbPercMin().setText(getConstantes().busca("PLANV_PERCMIN"));

		getCSIRelacionamentoNNDuplo1().setLabelCodigo(getConstantes().busca("PLANV_FORMAREC"));
		getCSIRelacionamentoNNDuplo1().setLabelCodigo2(getConstantes().busca("PLANV_COMPROVANTE2"));
		getCSIRelacionamentoNNDuplo1().setLabelCodigo3(getConstantes().busca("PLANV_COMPROVANTE1"));

		// Two format queues. f gives the forms table six string columns (form, first layout and
		// second layout, each as code then description). fila gives the entry table the same first
		// two parameter objects plus a third.
		FilaParametrosFormatacao f = new FilaParametrosFormatacao();
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		ParametrosFormatacao pf = new ParametrosFormatacao();
		pf.setLarguraColuna(100);
		pf.setTipo("S");
		pf.setAlinhamento(0);
		pf.setTituloColuna(getConstantes().busca("PLANV_COL_COD_1"));
		f.incluiParametros(pf);
		fila.incluiParametros(pf);

		pf = new ParametrosFormatacao();
		pf.setLarguraColuna(100);
		pf.setTipo("S");
		pf.setAlinhamento(0);
		pf.setTituloColuna(getConstantes().busca("PLANV_COL_DESC_1"));
		f.incluiParametros(pf);
		fila.incluiParametros(pf);

		pf = new ParametrosFormatacao();
		pf.setLarguraColuna(100);
		pf.setTipo("S");
		pf.setAlinhamento(0);
		pf.setTituloColuna(getConstantes().busca("PLANV_COL_COD_2"));
		f.incluiParametros(pf);

		pf = new ParametrosFormatacao();
		pf.setLarguraColuna(100);
		pf.setTipo("S");
		pf.setAlinhamento(0);
		pf.setTituloColuna(getConstantes().busca("PLANV_COL_DESC_2"));
		f.incluiParametros(pf);

		pf = new ParametrosFormatacao();
		pf.setLarguraColuna(100);
		pf.setTipo("S");
		pf.setAlinhamento(0);
		pf.setTituloColuna(getConstantes().busca("PLANV_COL_COD_3"));
		f.incluiParametros(pf);

		pf = new ParametrosFormatacao();
		pf.setLarguraColuna(100);
		pf.setTipo("S");
		pf.setAlinhamento(0);
		pf.setTituloColuna(getConstantes().busca("PLANV_COL_DESC_3"));
		f.incluiParametros(pf);
		getCSIRelacionamentoNNDuplo1().setParametrosColunas(f);

		// Third entry-table column: zero width, blank title, alignment 2. It holds the empty value
		// strings that carregaDadosTela passes to carregaDadosTabela.
		pf = new ParametrosFormatacao();
		pf.setLarguraColuna(0);
		pf.setTituloColuna("");
		pf.setAlinhamento(2);
		fila.incluiParametros(pf);
		getrelNNEntrada().setParametrosColunas(fila);

		// Tab titles by index, which must follow the insertion order in getJTabbedPane1; tab 11
		// was titled above.
		getJTabbedPane1().setTitleAt(0, getConstantes().busca("PLANV_LBGER"));
		getJTabbedPane1().setTitleAt(1, getConstantes().busca("PLANV_LBHAB"));
		getJTabbedPane1().setTitleAt(2, getConstantes().busca("PLANV_LBPROCESSOS"));
		getJTabbedPane1().setTitleAt(3, getConstantes().busca("PLANV_JUROS"));
		getJTabbedPane1().setTitleAt(4, getConstantes().busca("PLANV_LBREC"));
		getJTabbedPane1().setTitleAt(5, getConstantes().busca("PLANV_FORMASPARC"));
		getJTabbedPane1().setTitleAt(6, getConstantes().busca("PLANV_FAIXAS"));
		getJTabbedPane1().setTitleAt(7, getConstantes().busca("PLAN_MERC"));
		getJTabbedPane1().setTitleAt(8, getConstantes().busca("PLAN_PROD"));
		getJTabbedPane1().setTitleAt(9, getConstantes().busca("PLAN_FUNC"));
		getJTabbedPane1().setTitleAt(10, getConstantes().busca("PLAN_USER"));

		// Loads the validation messages. Before this they are empty strings.
		titulo = getConstantes().busca("PLANV_ERROTIT");
		labelBotao = getConstantes().busca("PLANV_ERROBOT");
		erroCodigo = getConstantes().busca("PLANV_ERROCOD");
		erroDescricao = getConstantes().busca("PLANV_ERRODES");
		erroEntrada = getConstantes().busca("PLANV_ERROENTRADA");
		erroPeso = getConstantes().busca("PLANV_ERROPESO");
		erroDiaSemana = getConstantes().busca("PLANV_ERROSEMANA");
		erroDiaMes = getConstantes().busca("PLANV_ERROMES");
		erroFormaRecebimento = getConstantes().busca("PLANV_ERROFORMA");
		erroDiaFaixas = getConstantes().busca("PLAN_ERRO_FAIXAS");
		erroValorMax = getConstantes().busca("PLANO_ERRO_VALOR_MAXIMO");
		erroNenhumaFaixa = getConstantes().busca("PLAN_ERRO_NENHUMA_FAIXA");
		
		getlbNumParcelas().setText(getConstantes().busca("PLAN_NUM_PARCELAS"));
		getchkParcelaDiaZero().setText(getConstantes().busca("PLAN_PRIMEIRA_PARC"));
		
		// The range labels carry the plain text while genFaixas builds its table in
		// inicializaTabela. The colon is added only after that call.
		String lbInicio = getConstantes().busca("PLAN_INI_FAIXA");
		String lbFim = getConstantes().busca("PLAN_FIM_FAIXA");
		String lbFator = getConstantes().busca("PLAN_FATOR_FAIXA");

		getDadosFaixas1().getlbInicioFaixa().setText(lbInicio);
		getDadosFaixas1().getlbFimFaixa().setText(lbFim);
		getDadosFaixas1().getlbFatorFaixa().setText(lbFator);

		getgenFaixas().inicializaTabela();
				
		getDadosFaixas1().getlbInicioFaixa().setText(lbInicio+":");
		getDadosFaixas1().getlbFimFaixa().setText(lbFim+":");
		getDadosFaixas1().getlbFatorFaixa().setText(lbFator+":");

		// Static fields: every screen using CSIPanelAcessibilidade shares these two texts. Access
		// rows are written with them in carregaDadosTela and compared with SIM in montaDado.
		CSIPanelAcessibilidade.SIM = getConstantes().busca("PLAN_TEM_ACESSO");
		CSIPanelAcessibilidade.NAO = getConstantes().busca("PLAN_NAO_TEM_ACESSO");

		// Three column titles (code, description, access) for each access table, matching the
		// three-element rows built in carregaDadosTela.
		String[] nomesCol = {getConstantes().busca("CONSULTA_LA_CODIGO"), getConstantes().busca("CONSULTA_LA_DESC"), getConstantes().busca("PLAN_ACESSO")};
		String acessoTodos = getConstantes().busca("PLAN_ACESSO_TODOS");

		getcsiPnAcessoMercadologico().getcsiChbTodos().setText(acessoTodos);
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(getConstantes().busca("PLAN_LBMERC"));
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(getConstantes().busca("PLAN_LBACESSO"));
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

		getcsiPnAcessoProduto().getcsiChbTodos().setText(acessoTodos);
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(getConstantes().busca("PLAN_LBPROD"));
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(getConstantes().busca("PLAN_LBACESSO"));
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

		getcsiPnAcessoFuncao().getcsiChbTodos().setText(acessoTodos);
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(getConstantes().busca("PLAN_LBFUNC"));
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(getConstantes().busca("PLAN_LBACESSO"));
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

		getcsiPnAcessoUsuario().getcsiChbTodos().setText(acessoTodos);
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(getConstantes().busca("PLAN_LBUSER"));
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(getConstantes().busca("PLAN_LBACESSO"));
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

		// Each table is initialized with its titles, then its panel is disabled and cleared,
		// leaving the access tabs empty and read-only until inclusion or alteration.
		getcsiGenericRNN().inicializaTabela();
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getcsiPnAcessoMercadologico().desabilita();
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getcsiPnAcessoProduto().desabilita();
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getcsiPnAcessoFuncao().desabilita();
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
		getcsiPnAcessoUsuario().desabilita();

		getcsiPnAcessoFuncao().limpa();
		getcsiPnAcessoMercadologico().limpa();
		getcsiPnAcessoProduto().limpa();
		getcsiPnAcessoUsuario().limpa();
		
		
		try {
			// Has its own try so this message falls back to its key instead of staying empty.
			erroPercentualInvalido = getConstantes().busca("PLANV_ERRO_PERCENTUAL_INVALIDO");
		} catch (ExcecaoObjetoInexistente e) {
			erroPercentualInvalido = "PLANV_ERRO_PERCENTUAL_INVALIDO";
		}		
	}
 catch(Exception e){
	// Any lookup or setup failure above is only logged; the screen keeps whatever texts were set
	// before it.
	CSIDebug.println(e);
}
}

private void initConnections() throws Exception {
	// Registers the shared handler for the window-opened and day-zero checkbox events.
	getCSIFrame1().addWindowListener(ivjEventHandler);
	getchkParcelaDiaZero().addActionListener(ivjEventHandler);
}

private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Gives the range table its input strip. genFaixas_MouseClicked and the scroll handler then
	// disable that strip's start and end inputs.
	getgenFaixas().setIntGeneric(getDadosFaixas1());
}

public void limpa(){
	// Shows the first tab and clears the range table and input, the four access panels and the
	// macro table and panel. The other tabs keep their values.
	getJTabbedPane1().setSelectedIndex(0);
	getgenFaixas().limpa();
	getDadosFaixas1().limpa();
	getcsiPnAcessoFuncao().limpa();
	getcsiPnAcessoMercadologico().limpa();
	getcsiPnAcessoProduto().limpa();
	getcsiPnAcessoUsuario().limpa();
	getcsiGenericRNN().limpa();
	getcsiPanelMacroAssociada().limpa();
}

public static void main(String[] args) {

}

    public DadosGerais montaDado(int tipoOperacao) {
        CSIDebug.println("Passei no monta dados");
        DadosPlanoNumeroParcelasFixasPorFaixa dados = new DadosPlanoNumeroParcelasFixasPorFaixa();
        DadoInt dadoCodigo = new DadoInt();
        // Code and name come first. A failure reading the name is printed and leaves the plan's
        // name unset.
        dadoCodigo.setValor(gettxtCodProduto().getNumeric());
        dados.setCodigo(dadoCodigo);
        try {
            dados.setNome(gettxtDescricao().getDado(tipoOperacao));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loop over the store list only logs each entry's operation type and code. The list
        // itself is stored unchanged, and a null list is stored as null.
        DadoVetor dadoVetorLojas = getdblLojas().getDado();
        if (dadoVetorLojas != null) {
            Vector vetor = dadoVetorLojas.getValor();
            for (int i = 0; i < vetor.size(); i++) {
                DadoOpcaoVetor dadoOp = (DadoOpcaoVetor) vetor.get(i);
                CSIDebug.println("TelaPlanoPagamento.monta-operacao(" +
                    dadoOp.getTipoOperacao() + ") codigo=(" +
                    dadoOp.getCodigo() + ")", 1);
            }
        }

        dados.setLojas(dadoVetorLojas);
        DadoString dadoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso()
                                                          .getDado(tipoOperacao);
        DadoInt dadoPesoInt = new DadoInt();

        // Weight is stored only when the field returns text. That text is parsed with
        // Integer.parseInt, so a non-numeric value throws NumberFormatException out of montaDado.
        if ((dadoPeso != null) && (dadoPeso.getValor() != null)) {
            dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
            dados.setPeso(dadoPesoInt);
        }

        DadoCSIBigDecimal dadoDesconto = getCSIPainelGeralPlanoPag1()
                                             .getcsiMnDesconto()
                                             .getDado(tipoOperacao);

        // Discount, charge, maximum and minimum use value are each stored only when their field
        // returns a non-null value; otherwise the plan field stays unset.
        if (dadoDesconto != null) {
            dados.setDesconto(dadoDesconto);
        }

        DadoCSIBigDecimal dadoEncargo = getCSIPainelGeralPlanoPag1()
                                            .getcsiMnEncargo()
                                            .getDado(tipoOperacao);

        if (dadoEncargo != null) {
            dados.setEncargo(dadoEncargo);
        }

        DadoCSIBigDecimal dadoMaxUtil = getCSIPainelGeralPlanoPag1()
                                            .getcsiMnValMax()
                                            .getDado(tipoOperacao);

        if (dadoMaxUtil != null) {
            dados.setValorMaximoUtilizacao(dadoMaxUtil);
        }

        DadoCSIBigDecimal dadoMinUtil = getCSIPainelGeralPlanoPag1()
                                            .getcsiMnValMin()
                                            .getDado(tipoOperacao);

        if (dadoMinUtil != null) {
            dados.setValorMinimoUtilizacao(dadoMinUtil);
        }

        // Each macro table row becomes a DadoOpcaoVetorStringDuplo. Column 0 goes to valor and
        // column 2 to valor2, with the row's operation type kept. For a row [c, t, m, d] this
        // gives valor c and valor2 m.
        DadoVetor dv = getcsiGenericRNN().getDado();

        // Lingua de gato para pegar os elementos e guarda-los num vetor
        Enumeration elem = ((Vector) dv.getValor()).elements();

        Vector vMac = new Vector();

        DadoVetor dvMac = new DadoVetor();

        while (elem.hasMoreElements()) {
        	DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elem.nextElement();
            
        	DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();

            Vector linha = dov.getDadosLinha();
            
            String codmac = (String) linha.elementAt(2);
            
            String codComponente = (String) linha.elementAt(0);
            
            dsDuplo.setValor(codComponente);
            
            dsDuplo.setValor2(codmac);
           
            CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
            
            dsDuplo.setTipoOperacao(dov.getTipoOperacao());

            vMac.addElement(dsDuplo);
        }
        dvMac.setValor(vMac);

        dados.setMacroOperacoes(dvMac);

        DadoInt dadoTipoDesconto = new DadoInt();

        // The combo index is turned into 0 or 1. Index 0 gives 0 and any other index, including -1
        // when nothing is selected, gives 1.
        if (getCSIPainelGeralPlanoPag1().getcsiCmbDesconto()
                                            .getSelectedIndex() == 0) {
            dadoTipoDesconto.setValor(0);
        } else {
            dadoTipoDesconto.setValor(1);
        }

        dados.setTipoDesconto(dadoTipoDesconto);

        DadoInt dadoEncargoInt = new DadoInt();

        if (getCSIPainelGeralPlanoPag1().getcsiCmbEncargo()
                                            .getSelectedIndex() == 0) {
            dadoEncargoInt.setValor(0);
        } else {
            dadoEncargoInt.setValor(1);
        }

        dados.setTipoEncargo(dadoEncargoInt);

        /////////////////////////////////////////////
        // Aqui se monta a pasta 1
        /////////////////////////////////////////////
        CSIDebug.println("Montei dados Pasta 1");

        /////////////////////////////////////////////
        // Aqui se monta a pasta 2
        /////////////////////////////////////////////
        boolean planoHabilitado = getCSIPainelHabilitacaoPlanoPag1()
                                      .getCkbHabilitacao().isSelected();
        DadoBoolean dadoPlanoHabilitado = new DadoBoolean();
        dadoPlanoHabilitado.setValor(planoHabilitado);
        dados.setHabilitado(dadoPlanoHabilitado);

        // Month-day intervals and weekdays are sent only when the panel returns them for this
        // operation type.
        DadoVetor dIntervalo = getCSIPainelHabilitacaoPlanoPag1()
                                   .getIntervalosDias(tipoOperacao);

        if (dIntervalo != null) {
            dados.setIntervalosDiasMesValido(dIntervalo);
        }

        DadoVetor dVetor = null;
        dVetor = getCSIPainelHabilitacaoPlanoPag1().getDiasSemana(tipoOperacao);

        if (dVetor != null) {
            dados.setDiasValidos(dVetor);
        }

        // Validity ticked sends a Periodo built from the edited dates, and unticked sends a null
        // period. A date not typed throws ExcecaoDataNaoDigitada, which skips setValidade, so the
        // plan then carries no validity field.
        try {
            DadoPeriodo dadoPer = new DadoPeriodo();

            if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected() == true) {
                dadoPer.setValor(new Periodo(
                        getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
                        getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada()));
            } else {
                dadoPer.setValor(null);
            }

            dados.setValidade(dadoPer);
        } catch (ExcecaoDataNaoDigitada e) {
        } catch (Exception e) {
            CSIDebug.println("Erro no monta plano fixas: periodo");
        }

        /////////////////////////////////////////////
        // Aqui se monta a pasta 2 (fim)
        /////////////////////////////////////////////
        /////////////////////////////////////////////
        // Aqui se monta a pasta 3
        /////////////////////////////////////////////
        CSIDebug.println(this.getCSIPainelJuros1().getCSIMnTaxaJuros());
        CSIDebug.println(this.getCSIPainelJuros1().getCSIMnTaxaJuros().getValue());
        // Rate is taken from the field's DadoCSIBigDecimal for this operation type; the two prints
        // before it only log.
        dados.setTaxaJurosMes(getCSIPainelJuros1().getCSIMnTaxaJuros()
                                                  .getDado(tipoOperacao));

        // The calculation base is the raw combo index; its meaning follows the item order set in
        // inicializaControlesGraficos.
        DadoInt dadoBaseCalculoAcrescimo = new DadoInt();
        dadoBaseCalculoAcrescimo.setValor(getCSIPainelJuros1()
                                              .getcsiCmbBaseCalculo()
                                              .getSelectedIndex());
        dados.setBaseCalculoAcrescimo(dadoBaseCalculoAcrescimo);

        DadoBoolean escolheDataVenc = new DadoBoolean();
        escolheDataVenc.setValor(getCSIPainelJuros1().getCSICbDataVenc()
                                                     .isSelected());
        dados.setDataVencimentoFixo(escolheDataVenc);

        DadosConstante dadoConst = new DadosConstante();

        // The interest type is sent as the selected code plus the item's text. A combo without
        // codes or selection skips it silently.
        try {
            dadoConst.setCodigo(getCSIPainelJuros1().getcsiCmbTipoJuros()
                                                    .getCodigoSelecionado());

            DadoString desc = new DadoString();
            desc.setValor((String) getCSIPainelJuros1().getcsiCmbTipoJuros()
                                                       .getSelectedItem());
            dadoConst.setDescricao(desc);

            dados.setTipoJuros(dadoConst);
        } catch (ExcecaoComboNaoInicializadoComCodigos ex2) {
        } catch (ExcecaoNaoHaItemSelecionado ex3) {
        }

        CSIDebug.println("Monta dados Pasta 3 - 1");

        // Grace days are parsed from the field's text. A missing or non-numeric value is printed
        // and leaves carência unset instead of stopping montaDado.
        try {
            DadoInt dadoCarenciaJuros = new DadoInt();
            dadoCarenciaJuros.setValor(Integer.parseInt(
                    getCSIPainelJuros1().getCSINumCarencia()
                                        .getDado(tipoOperacao).getValor()));
            dados.setCarenciaJuros(dadoCarenciaJuros);
            CSIDebug.println("Monta dados Pasta 3 - 2");
        } catch (Exception ex5) {
            ex5.printStackTrace();
            CSIDebug.println("Erro no monta plano fixas: tipo juros");
        }

        CSIDebug.println("Montei dados Pasta 3");

        /////////////////////////////////////////////
        // Aqui se monta a pasta 4
        /////////////////////////////////////////////
        DadoEntrada dadoEntr = new DadoEntrada();
        // The percentage and the allowed upfront plans are always sent together. This includes the
        // case where the day-zero box has cleared and disabled the percentage field.
        DadoCSIBigDecimal dadoPerc = new DadoCSIBigDecimal();
        dadoPerc.setValor(this.getCSIMnPercMin().getValor());
        dadoEntr.setValor(dadoPerc);
        dadoEntr.setDadoCodigosPlanos(getrelNNEntrada().getDado());
        dados.setPercentualValorAVista(dadoEntr);

        CSIDebug.println("Montei dados Pasta 4");

        /////////////////////////////////////////////
        // Aqui se monta a pasta 5
        /////////////////////////////////////////////
        dados.setFormasRecebimentoComprovante(getCSIRelacionamentoNNDuplo1()
                                                  .getDado());

        CSIDebug.println("Montei dados Pasta 5");

        /////////////////////////////////////////////
        // Aqui se monta a pasta 6
        /////////////////////////////////////////////
        try {
            // A failure reading or storing the installment count is printed and leaves it unset.
            DadoInt qtdeParcelas = new DadoInt();
            qtdeParcelas.setValor(getnmNumParcelas().getNumeric());
            dados.setQtdeParcelas(qtdeParcelas);
            CSIDebug.println("montaDado -> numero de parcelas:" +
                qtdeParcelas);
            CSIDebug.println("montaDado -> numero de parcelas:" +
                dados.getQtdeParcelas().getValor());
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println("montaDado -> Erro na quantidade de parcelas");
        }

        try {
            DadoBoolean primParc = new DadoBoolean();
            primParc.setValor(getchkParcelaDiaZero().isSelected());
            dados.setPrimeiraParcelaDiaZero(primParc);
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println("montaDado -> Erro na primeira parcela dia zero");
        }
        

        // montando faixas de fator
        CSIDebug.println(
            "Montei dados Pasta 6 - antes do conjunto de FaixaFator");

        // Each range table row becomes a DadoOpcaoVetorFaixaFator. The casts require Integer start
        // and end and a CSIBigDecimal factor, matching the rows carregaDadosTela builds.
        DadoVetor dadoFaixas = new DadoVetor();
        Vector vetorFaixas = new Vector();
        DadoVetor dadoTabela = getgenFaixas().getDado();

        Enumeration enumerationTabela = ((Vector) dadoTabela.getValor())
            .elements();

        while (enumerationTabela.hasMoreElements()) {
        	DadoOpcaoVetorGenerico opcaoTabela = (DadoOpcaoVetorGenerico) enumerationTabela.nextElement();
            Vector linhaTabela = opcaoTabela.getDadosLinha();
            
            int inicio = ((Integer) linhaTabela.elementAt(0)).intValue();
            int fim = ((Integer) linhaTabela.elementAt(1)).intValue();
            CSIBigDecimal fator = (CSIBigDecimal) linhaTabela.elementAt(2);

            DadoOpcaoVetorFaixaFator dadoOpcaoFaixa = new DadoOpcaoVetorFaixaFator();

            try {
                // If FaixaFator rejects a row, only that row is left out; the other rows are still
                // sent.
                FaixaFator faixaFator = new FaixaFator(inicio, fim, fator);
                dadoOpcaoFaixa.setValor(faixaFator);
                dadoOpcaoFaixa.setTipoOperacao(opcaoTabela.getTipoOperacao());
                vetorFaixas.addElement(dadoOpcaoFaixa);
            } catch (Exception e) {
                e.printStackTrace();
                CSIDebug.println("Erro na criacao na FaixaFator");
            }
        }

        dadoFaixas.setValor(vetorFaixas);
        dados.setFaixas(dadoFaixas);

        CSIDebug.println("Montei dados Pasta 6");

        CSIDebug.println("Realmente passei pelo monta dados");

        /////////////////////////////////////////////
        // Aqui se monta o Acesso do plano
        /////////////////////////////////////////////
        try {
            CSIDebug.println("Realmente passei pelo monta dados -> " +
                dados.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Montando a acessibilidade.
        DadoAcessibilidadePlano dadoAcessiblidade = new DadoAcessibilidadePlano();
        
        // Montando mercadologicos.
        System.out.println("____ Iniciando montagem de Mercadologico.");
        DadoVetor dvgMerc = getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().getDado();
        // Lingua de gato para pegar os elementos e guarda-los num vetor
        Enumeration elemMerc = ((Vector) dvgMerc.getValor()).elements();
        Vector vMerc = new Vector();
        DadoVetor dvMerc = new DadoVetor();
        boolean checkTodos = getcsiPnAcessoMercadologico().getcsiChbTodos().isSelected();
        while (elemMerc.hasMoreElements()) {
        	DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemMerc.nextElement();
        	DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
        	Vector linha = dov.getDadosLinha();
        	String strAcesso = (String) linha.elementAt(2);
        	// For example, a row whose third column holds exactly the SIM text gives access true,
        	// and any other text, including NAO, gives false.
        	boolean acesso = (strAcesso.equals(CSIPanelAcessibilidade.SIM));
        	String codMerc = (String) linha.elementAt(0);
        	dovAcesso.setCodigo(codMerc);
        	dovAcesso.setAcesso(acesso);
            CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
        	dovAcesso.setTipoOperacao(dov.getTipoOperacao());
        	vMerc.addElement(dovAcesso);
        }
        dvMerc.setValor(vMerc);
        dadoAcessiblidade.setTodosMercadologicos(checkTodos);
        dadoAcessiblidade.setMercadologicos(dvMerc);
        
        // Montando acessos para produtos.
        System.out.println("____ Iniciando montagem de produto.");
        DadoVetor dvgProd = getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().getDado();
        // Lingua de gato para pegar os elementos e guarda-los num vetor
        Enumeration elemProd = ((Vector) dvgProd.getValor()).elements();
        Vector vProd = new Vector();
        DadoVetor dvProd = new DadoVetor();
        checkTodos = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
        while (elemProd.hasMoreElements()) {
        	DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemProd.nextElement();
        	DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
        	Vector linha = dov.getDadosLinha();
        	String strAcesso = (String) linha.elementAt(2);
        	boolean acesso = (strAcesso.equals(CSIPanelAcessibilidade.SIM));
        	String codProd = (String) linha.elementAt(0);
        	dovAcesso.setCodigo(codProd);
        	dovAcesso.setAcesso(acesso);
            CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
        	dovAcesso.setTipoOperacao(dov.getTipoOperacao());
        	vProd.addElement(dovAcesso);
        }
        dvProd.setValor(vProd);
        dadoAcessiblidade.setTodosProdutos(checkTodos);
        dadoAcessiblidade.setProdutos(dvProd);
        
        // Montando acessos para Funcoes.
        System.out.println("____ Iniciando montagem de funcoes.");
        DadoVetor dvgFunc = getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().getDado();
        // Lingua de gato para pegar os elementos e guarda-los num vetor
        Enumeration elemFunc = ((Vector) dvgFunc.getValor()).elements();
        Vector vFunc = new Vector();
        DadoVetor dvFunc = new DadoVetor();
        checkTodos = getcsiPnAcessoFuncao().getcsiChbTodos().isSelected();
        while (elemFunc.hasMoreElements()) {
        	DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemFunc.nextElement();
        	DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
        	Vector linha = dov.getDadosLinha();
        	String strAcesso = (String) linha.elementAt(2);
        	boolean acesso = (strAcesso.equals(CSIPanelAcessibilidade.SIM));
        	String codFunc = (String) linha.elementAt(0);
        	dovAcesso.setCodigo(codFunc);
        	dovAcesso.setAcesso(acesso);
            CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
        	dovAcesso.setTipoOperacao(dov.getTipoOperacao());
        	vFunc.addElement(dovAcesso);
        }
        dvFunc.setValor(vFunc);
        dadoAcessiblidade.setTodasFuncoes(checkTodos);
        dadoAcessiblidade.setFuncoes(dvFunc);
        
        // Montando acessos para usuarios.
        System.out.println("____ Iniciando montagem de usuarios.");
        DadoVetor dvgUser = getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().getDado();
        // Lingua de gato para pegar os elementos e guarda-los num vetor
        Enumeration elemUser = ((Vector) dvgUser.getValor()).elements();
        Vector vUser = new Vector();
        DadoVetor dvUser = new DadoVetor();
        checkTodos = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
        while (elemUser.hasMoreElements()) {
        	DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemUser.nextElement();
        	DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
        	Vector linha = dov.getDadosLinha();
        	String strAcesso = (String) linha.elementAt(2);
        	boolean acesso = (strAcesso.equals(CSIPanelAcessibilidade.SIM));
        	String codUser = (String) linha.elementAt(0);
        	dovAcesso.setCodigo(codUser);
        	dovAcesso.setAcesso(acesso);
            CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
        	dovAcesso.setTipoOperacao(dov.getTipoOperacao());
        	vUser.addElement(dovAcesso);
        }
        dvUser.setValor(vUser);
        dadoAcessiblidade.setTodosUsuarios(checkTodos);
        dadoAcessiblidade.setUsuarios(dvUser);
        dados.setAcessibilidade(dadoAcessiblidade);
        
        // Sends back the version read in carregaDadosTela with the edited plan.
        dados.setNumeroVersao(getNumVersaoObj());

        return dados;
    } // montaDado

    private void setClienteCadastroPlanoPagamento(IntCadastroPlanoPagamentoGui cliPlano)
        throws ExcecaoDadoInvalido {
        // Rejects a missing plan client with ExcecaoDadoInvalido("PL"); the other client setters
        // below use the same rule and message.
        if (cliPlano == null) {
            throw new ExcecaoDadoInvalido("PL");
        } else {
            clienteCadastroPlanoPagamento = cliPlano;
        }
    }

    private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
        throws ExcecaoDadoInvalido {
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("PL");
        } else {
            clienteDataSource = cliDtSrc;
        }
    }

    private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc)
        throws ExcecaoDadoInvalido {
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("PL");
        } else {
            clienteDataSourceComPaginacao = cliDtSrc;
        }
    }

    private void setClienteDescricoes(IntDescricoesGui cliDesc)
        throws ExcecaoDadoInvalido {
        if (cliDesc == null) {
            throw new ExcecaoDadoInvalido("PL");
        } else {
            clienteDescricoes = cliDesc;
        }
    }

    private void setDigitosPorNivelMercadologico(int[] digitos) {
        // Stored as given, null included. inicializaControlesGraficos passes it unchanged to
        // MercadologicoIntegrator.
        digitosPorNivelMercadologico = digitos;
    }

    public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
        // With no code typed, the plan browser opens. Cancelling it, which gives a null line,
        // returns focus to the code field and throws so the alteration stops.
        if (gettxtCodProduto().getNumeric() == null) {
            CSIBrowserConsulta bPlano = criaBrowserPlanoPag();
            InterfaceLine v = bPlano.play(getCSIFrame1());

            if (v == null) {
                gettxtCodProduto().requestFocus();
                throw new ExcecaoDadoInvalido();
            } else {
                try {
                    // Column 0 of the chosen line is parsed as the plan number. A parse failure is
                    // ignored, leaving the field empty for the later checks.
                    gettxtCodProduto().setValor(
                        new Integer(((DadoString) v.getDado(0)).getValor()));
                } catch (Exception ex) {
                }
            }
        }
    } // validaChaveParaAlteracao

    public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
        // With no code typed, the server supplies the next plan identifier. Any failure becomes
        // ExcecaoDadoInvalido, so inclusion cannot go on without a code.
        if (gettxtCodProduto().getNumeric() == null) {
            try {
                int identificador = getClienteCadastroPlanoPagamento()
                                        .getIdentificadorPlanoPagamento(getParamClient()
                                                                            .getIdSessao());

                gettxtCodProduto().setValor(identificador);
            } catch (Exception ex) {
                throw new ExcecaoDadoInvalido();
            }
        }
    }

  public boolean validaDadosTela() {
    CSIDebug.println("validaDadosTela");
    CSIDebug.println("validaDadosTela - 1");
    // Checks run in a fixed order and stop at the first failure. Each failure shows its message,
    // moves to the tab holding the entry and returns false.
    if (gettxtCodProduto().getNumeric() == null) {
      gettxtCodProduto().requestFocus();
      getMsg().mostraMensagemErro(this.erroCodigo, this.titulo,
          this.labelBotao);
      return false;
    }
    CSIDebug.println("validaDadosTela - 2");
    if ((gettxtDescricao().getText().equals(""))) {
      getJTabbedPane1().setSelectedIndex(0);
      gettxtDescricao().requestFocus();
      getMsg().mostraMensagemErro(this.erroDescricao, this.titulo,
          this.labelBotao);
      return false;
    }
    // Weight is checked on its raw text, so whitespace alone counts as empty.
    String textoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getData();

    if (textoPeso == null || textoPeso.trim().equals("")) {
      getJTabbedPane1().setSelectedIndex(0);
      getCSIPainelGeralPlanoPag1().getcsiMnPeso().requestFocus();
      getMsg().mostraMensagemErro(this.erroPeso, this.titulo, this.labelBotao);
      return false;
    }
    // Equal limits pass, and so does a maximum above the minimum. For example, maximum 0 and
    // minimum 50 are unequal and 0 is lesser, so it fails.
    CSIBigDecimal valMax = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getValor();
    CSIBigDecimal valMin = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getValor();
    if (!valMax.equals(valMin)) {
      if (valMax.lesser(valMin)) {
        getJTabbedPane1().setSelectedIndex(0);
        getCSIPainelGeralPlanoPag1().getcsiMnValMax().requestFocus();
        getMsg().mostraMensagemErro(this.erroValorMax, this.titulo,
            this.labelBotao);
        return false;
      }
    }
    // Only when the discount code is "0" must the discount be lesser than CSIBigDecimal.CEM. Any
    // exception here, such as no code selected, is printed and the check is skipped.
    try {
      String tipoDesconto = getCSIPainelGeralPlanoPag1()
          .getcsiCmbDesconto().getCodigoSelecionado();
      int tipoDesc = Integer.parseInt(tipoDesconto);
      if (tipoDesc == 0) {
        CSIBigDecimal valor = getCSIPainelGeralPlanoPag1()
            .getcsiMnDesconto().getValor();
        if (!valor.lesser(CSIBigDecimal.CEM)) {
          getJTabbedPane1().setSelectedIndex(0);
          getCSIPainelGeralPlanoPag1().getcsiMnDesconto()
              .requestFocus();
          getMsg().mostraMensagemErro(this.erroPercentualInvalido,
              this.titulo, this.labelBotao);
          return false;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Validity dates are checked only when validity is ticked. An invalid start or end date fails,
    // and dates left untyped pass here.
    if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected()) {
      try {
        new Periodo(
            getCSIPainelHabilitacaoPlanoPag1().getDtIniVal()
                .getDataEditada(),
            getCSIPainelHabilitacaoPlanoPag1().getDtFimVal()
                .getDataEditada());
      }
      catch (ExcecaoDataInicialInvalida e) {
        getJTabbedPane1().setSelectedIndex(1);
        getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().requestFocus();
        String msg = "";
        try {
          msg = getConstantes().busca("ERRO_DATA_INICIAL_VALIDADE_PLANO");
        }
        catch (ExcecaoObjetoInexistente ex) {
        }
        getMsg().mostraMensagemErro(msg, this.tituloJanelaMsgErro,
            this.laBoOk);
        return false;
      }
      catch (ExcecaoDataFinalInvalida e) {
        getJTabbedPane1().setSelectedIndex(1);
        getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().requestFocus();
        String msg = "";
        try {
          msg = getConstantes().busca("ERRO_DATA_FINAL_VALIDADE_PLANO");
        }
        catch (ExcecaoObjetoInexistente ex) {
        }
        getMsg().mostraMensagemErro(msg, this.tituloJanelaMsgErro,
            this.laBoOk);
        return false;
      }
      catch (ExcecaoDataNaoDigitada e) {
      }
    }
    // At least one macro-operation row is required. Otherwise the macro tab, index 2, is shown.
    Vector dv = getcsiGenericRNN().getDadosTabela();
    Enumeration enumeration = dv.elements();
    if (!enumeration.hasMoreElements()) {
      getJTabbedPane1().setSelectedIndex(2);
      getcsiPanelMacroAssociada().getBiProcesso().requestFocus();
      String msg = "";
      try {
        msg = getConstantes().busca("ERRO_PROCESSO");
      }
      catch (ExcecaoObjetoInexistente e) {
      }
      getMsg().mostraMensagemErro(msg, this.tituloJanelaMsgErro,
          this.laBoOk);
      return false;
    }
    CSIDebug.println("validaDadosTela - 3");
    CSIDebug.println("validaDadosTela - 4");

    // With a positive minimum percentage, at least one entry form is required
    if ((getrelNNEntrada().getDadosTabela() == null
        || getrelNNEntrada().getDadosTabela().size() == 0)
        && getCSIMnPercMin().getValue() > 0.0) {
      // Tab 4 holds both the percentage and the table of allowed plans. A percentage of 0 needs no
      // plans.
      getJTabbedPane1().setSelectedIndex(4);
      getMsg().mostraMensagemErro(this.erroEntrada, this.titulo,
          this.labelBotao);
      return false;
    }
    
    CSIDebug.println("validaDadosTela - 5");
    // At least one form of receipt is required. The message is shown before the switch to tab 5.
    if ((getCSIRelacionamentoNNDuplo1().getDadosTabela() == null) 
        || (getCSIRelacionamentoNNDuplo1().getDadosTabela().size() == 0)) {
      getMsg().mostraMensagemErro(this.erroFormaRecebimento,
          this.titulo, this.labelBotao);
      getJTabbedPane1().setSelectedIndex(5);
      return false;
    }
    CSIDebug.println("validaDadosTela - 6");
    
    // At least one weekday and at least one month day must be ticked; both errors lead to the
    // enabling tab.
    if(getCSIPainelHabilitacaoPlanoPag1().nenhumDiaSemanaChecado()) {
      getMsg().mostraMensagemErro(this.erroDiaSemana, this.titulo, 
          this.labelBotao);
      getJTabbedPane1().setSelectedIndex(1);
      return false;
    }
    
    CSIDebug.println("validaDadosTela - 7");
    
    if(getCSIPainelHabilitacaoPlanoPag1().nenhumDiaMesChecado()) {
      getMsg().mostraMensagemErro(this.erroDiaMes, this.titulo, 
          this.labelBotao);
      getJTabbedPane1().setSelectedIndex(1);
      return false;
    }
    
    // At least one range is required before the overlap check.
    Vector dados = getgenFaixas().getDadosTabela();
    int totalLinhas = dados.size();
    if(totalLinhas == 0) {
      getJTabbedPane1().setSelectedIndex(6);
      getMsg().mostraMensagemErro(this.erroNenhumaFaixa, this.titulo, 
          this.labelBotao);
      return false;
    }
    
    // Ranges must not overlap each other
    for(int i = 0; i < totalLinhas - 1; i++) {
      Vector linhaAtual = (Vector)dados.elementAt(i);
      int iniAtual = ((Integer)linhaAtual.elementAt(0)).intValue();
      int fimAtual = ((Integer)linhaAtual.elementAt(1)).intValue();
      
      for(int j = i + 1; j < totalLinhas; j++) {
        Vector linha = (Vector)dados.elementAt(j);
        int ini = ((Integer)linha.elementAt(0)).intValue();
        int fim = ((Integer)linha.elementAt(1)).intValue();
        
        CSIDebug.println("iniAtual:" + iniAtual);
        CSIDebug.println("fimAtual:" + fimAtual);
        CSIDebug.println("ini:" + ini);
        CSIDebug.println("fim:" + fim);
        
        // Two ranges clash only when each starts before the other ends, with strict comparison.
        // [1,30] and [20,45] clash because 1<45 and 30>20. [1,30] and [30,60] pass because 30>30
        // is false, so ranges may share an end day.
        if(iniAtual < fim && fimAtual > ini) {
          getJTabbedPane1().setSelectedIndex(6);
          getMsg().mostraMensagemErro(this.erroDiaFaixas, this.titulo,
              this.labelBotao);
          return false;
        }
      }
    }

    CSIDebug.println("Retornou true");
    
    // Reached only when every check passed.
    return true;
  }
}
