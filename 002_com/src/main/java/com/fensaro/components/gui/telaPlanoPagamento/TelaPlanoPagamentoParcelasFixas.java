package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Maintenance screen for payment plans with fixed installments. It is also registered as the
 * behaviour of its own tables through IntCSITableBehavior. Every CSI component is kept in a field
 * that starts as null, and the getters used below return it.
 */
public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro implements IntCSITableBehavior
{

	// clientes de interfaces genericas
	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	private IntDescricoesGui clienteDescricoes;
	private CSILabel ivjlbNumeroParcela = null;
	private CSINumeric ivjnmNumeroParcela = null;
	private CSICheckBox ivjchAtualizaDia = null;
	private CSIAccessButtons ivjcsiAccessBtn = null;
	private CSIFrame ivjCSIFrame1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private CSILabel ivjlbCodigo = null;
	private JPanel ivjPage = null;
	private JPanel ivjPage1 = null;
	private JPanel ivjPage2 = null;
	/**
	 * Set to true only at the end of ajustaControlesInclusao, and set back to false by
	 * ajustaControlesAlteracao. It is never set when inclusion is left early on "CANCELA".
	 */
	private boolean passouAjusteControlesInclusao = false;
	private CSINumeric ivjtxtCodProduto = null;

	// Mensagens de interface
	private static final String PLANFIX_TIT_JAN = "PLANFIX_TIT_JAN";
	private static final String PLANV_LBDESC = "PLANV_LBDESC";
	private static final String PLANV_LBVALMIN = "PLANV_LBVALMIN";
	private static final String PLANV_LBVALMAX = "PLANV_LBVALMAX";
	/**
	 * The value is spelled "PLANV_LBPRCOEXEC", unlike the constant's name. Message lookups use the
	 * value, so it must match that spelling.
	 */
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

	/**
	 * Unlike its neighbours, this key is not named after the constant, so change the value and the
	 * constant together.
	 */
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

	// nomes dos icones
	private static final String NOME_ICO_INCLUIR = "incluir.gif";
	private static final String NOME_ICO_INCLUIR_DIS = "incluir2.gif";
	private static final String NOME_ICO_EXCUIR = "excluir.gif";
	private static final String NOME_ICO_EXCLUIR_DIS = "excluir2.gif";

	private static final String PLANFIX_DIAS = "PLANFIX_DIAS2";
	private static final String PLANFIX_MESES = "PLANFIX_MESES2";
	private static final String PLANFIX_VENC = "PLANFIX_VENC";
	private static final String PLANFIX_TIPO = "PLANFIX_TIPO";
	private static final String PLANFIX_LBDATA = "PLANFIX_DATA";
	private static final String PLANFIX_LBDIASFIXO = "PLANFIX_DIAS";
	private static final String PLANFIX_LBDIASMESES = "PLANFIX_MESES";
	/**
	 * This key lives under the RECEB_ prefix, not the PLANFIX_ one. Keep the value as it is, since
	 * the lookup goes by the string.
	 */
	private static final String PLANFIX_PERCENTUAL = "RECEB_LA_PERCENTUAL_TROCO";
	private static final String PLANFIX_ERRODIAFIXO = "PLANFIX_ERRODIAFIXO";
	private static final String PLANFIX_ERROPLANOFIX = "PLANFIX_ERROPLANOFIX";
	private static final String PLANFIX_ERRONUMPARC = "PLANFIX_ERRONUMPARC";
	private static final String PLANFIX_ERROPARCELAS = "PLANFIX_ERROPARCELAS";
	private static final String PLANFIX_ERROPERC = "PLANFIX_ERROPERC";
	private static final String PLANFIX_ERROPERCINV = "PLANFIX_ERROPERCINV";
	private static final String PLANFIX_ERROSOMAPARC = "PLANFIX_ERROSOMAPARC";
	private static final String PLANFIX_ERROVENC = "PLANFIX_ERROVENC";

	private static final String LA_BUSCAEVENTO = "LA_BUSCAEVENTO";
	private static final String PLAN_CHK_VALIDADE = "PLAN_CHK_VALIDADE";

	private static final String PLANO_PARCELAS_FIXAS = "PLANO_PARCELAS_FIXAS";
	private static final String PLANO_BOTAO_BUSCA = "PLANO_BOTAO_BUSCA";
	private static final String PLANO_BOTAO_NOVO = "PLANO_BOTAO_NOVO";
	private static final String PLANO_EXISTE = "PLANO_EXISTE";
	private static final String PLANO_INEXISTENTE = "PLANO_INEXISTENTE";
	private static final String LA_BUSCA_EVENTO_TIPO = "LA_BUSCA_EVENTO_TIPO";

	/**
	 * This is an identifier, not a message key like the constants around it.
	 */
	private static final String TIPO_PLANO = "SPEntMn1.1.2";

	// titulos dos browsers
	private static final String TITULO_BROWSER_PLANO_AVISTA = "TITULO_BROWSER_PLANO_AVISTA";
	private static final String TITULO_BROWSER_PLANO = "TITULO_BROWSER_PLANO_PARCELAS_FIXAS";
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

	// Constantes de tipo de juros
	private static final String PLAN_LBTIPO_JUROS = "PLAN_LBTIPO_JUROS";
	private static final String PLAN_LBMODALIDADE_JUROS = "PLAN_LBMODALIDADE_JUROS";

	private static final String PLANV_ERRO_PERCENTUAL_INVALIDO = "PLANV_ERRO_PERCENTUAL_INVALIDO";

	// tab de Lojas
	private static final String PLANO_LOJA_SELECIONADA = "PLANO_LOJA_SELECIONADA";
	private static final String PLANO_LOJA_NAO_SELECIONADA = "PLANO_LOJA_NAO_SELECIONADA";
	private static final String PLANO_TAB_LOJA = "PLANO_TAB_LOJA";

	/**
	 * The error texts below start as empty strings instead of null, so they can be shown or
	 * concatenated before they are loaded.
	 */
	private boolean inserindo = false;
	private String erroValorMax = "";
	private String titulo = "";
	private String labelBotao = "";
	private String erroCodigo = "";
	private String erroDescricao = "";
	private String erroDiaSemana = "";
	private String erroDiaMes = "";
	private String erroFormaRecebimento = "";
	private String erroEntrada = "";
	private String erroNumParcelas = "";
	private String erroPeso = "";
	private String erroSomaParcelas = "";
	private String erroPercentualInvalido = "";
	private CSIControlButtons ivjCSIControlButtons1 = null;
	private CSIPainelGeralPlanoPag ivjCSIPainelGeralPlanoPag1 = null;
	private CSIPainelHabilitacaoPlanoPag ivjCSIPainelHabilitacaoPlanoPag1 = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSICheckBox ivjCSICbAdia = null;
	private CSIPainelJuros ivjCSIPainelJuros1 = null;
	private CSIRelacionamentoNNDuplo ivjCSIRelacionamentoNNDuplo1 = null;
	private Vector linhas = new Vector();

	private CSILabel ivjCSIlbPercMin = null;
	private CSIPercent ivjCSIMnPercMin = null;

	private CSICombo ivjCSICbDiasMeses = null;

	private CSILabel ivjCSIlbData = null;
	private CSILabel ivjCSIlbDiasFixo = null;
	private CSILabel ivjCSIlbDiasMeses = null;
	private CSILabel ivjCSIlbFator = null;
	private CSILabel ivjCSIlbPercentual = null;
	private CSINumeric ivjCSINumDiasMeses = null;
	private CSIMoney ivjCSINumFator = null;
	private CSIPercent ivjCSINumPercentual = null;
	private CSIButton ivjCSIBtExcluir = null;
	private CSIButton ivjCSIBtIncluir = null;
	private CSINumeric ivjCSINumDiaFixo = null;
	private CSIDate ivjDataVencimento = null;

	/**
	 * O Vector TIT_COLUNAS contém os titulos das colunas da tabela
	 */
	private final Vector TIT_COLUNAS = new Vector();

	private CSITable ivjTabelaParcelas = null;
	private JScrollPane ivjPaneTabParcelas = null;
	private CSIRadioButton ivjCSIRadioData = null;
	private CSIRadioButton ivjCSIRadioDias = null;
	private CSIRadioButton ivjCSIRadioDiasMeses = null;
	/**
	 * Vencimento types picked by the three radio buttons. tipoVenc stays at -1 until one of them
	 * is chosen.
	 */
	private final int TIPO_DATA = 1;
	private final int TIPO_DIASFIXO = 2;
	private final int TIPO_DIASMESES = 3;
	private int tipoVenc = -1;
	private ButtonGroup ivjButtonGroup = null;

	private CSIFrameStatusBar ivjCSIStatusBar = null;

	private String[] opcoesDiasMeses;
	private boolean linSel = false;
	/**
	 * Stays at -1 while linSel is false, meaning no table row is selected.
	 */
	private int linSelInx = -1;

	private boolean habilitado = false;

	private DadoVetor dadoVetorParcelas;

	// Tabs Geral
	private JPanel ivjPage3 = null;
	private JPanel ivjPage4 = null;
	private JPanel ivjPage5 = null;
	private JPanel ivjPage6 = null;
	private JPanel ivjPage7 = null;
	private JPanel ivjJPanel2 = null;
	private JPanel ivjJPanel5 = null;

	private CSIGenericRelacionamentoNN ivjcsiGenericRNN = null;

	private CSIPanelMacroAssociada ivjcsiPanelMacroAssociada = null;

	private CSIPainelAcessoCheck ivjcsiPnAcessoFuncao = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoMercadologico = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoProduto = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoUsuario = null;
	private JPanel ivjPage8 = null;

	// Tab de Descricao do Plano de Pagamento
	private JPanel ivjPage9 = null;
	private CSILabel ivjlbDescricao = null;
	private CSIText ivjtxtDescricao = null;

	private CSIRelacionamentoNN ivjrelNNEntrada = null;

	private int[] digitosPorNivelMercadologico = null;
	private CSILabel ivjCSILblTipo = null;

	// tab de lojas
	private CSIDoubleList ivjdblLojas = null;
	private JPanel ivjPage10 = null;

	/**
	 * Builds the screen without clients or access flags. The clients stay null until their setters
	 * are called.
	 */
	public TelaPlanoPagamentoParcelasFixas()
	{
		super();
		initialize();
	}

	/**
	 * The digit counts and the clients are stored before initialize(), because building the panels
	 * may read them. Access flags are applied last, after every control exists. The store list is
	 * only filled when both arrays are non-null. Passing just one of them leaves the list empty,
	 * without raising an error.
	 */
	public TelaPlanoPagamentoParcelasFixas(final ParametrosCliente pClient, final IntEntradaLoteGui newClienteEntradaLote, final IntCadastroPlanoPagamentoGui cliPlano, final IntDescricoesGui cliDesc, final InterfaceDataSourceGui dtSrc, final InterfaceDataSourceComPaginacaoGui dtSrcPag, final boolean acessoInc,
				final boolean acessoAlt, final boolean acessoExc, final boolean acessoBus, final int[] digMercInt, final String[] codigosLojas, final String[] descricaoLojas) throws ExcecaoDadoInvalido, ExcecaoListasInconsistentes
	{
		super(pClient, newClienteEntradaLote);
		setDigitosPorNivelMercadologico(digMercInt);
		setClienteCadastroPlanoPagamento(cliPlano);
		setClienteDataSource(dtSrc);
		setClienteDataSourceComPaginacao(dtSrcPag);
		setClienteDescricoes(cliDesc);
		initialize();
		if (codigosLojas != null && descricaoLojas != null)
		{
			// The descriptions come first and the codes second. This is the reverse of the order
			// of the constructor parameters.
			getdblLojas().ajusteValoresFonte(descricaoLojas, codigosLojas);
		}

		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}

	/**
	 * Ajusta a tela para os campos de ALTERACAO
	 */
	@Override
	public void ajustaControlesAlteracao()
	{
		// Opens the first tab so that focus can move to a field on it later in this method.
		getJTabbedPane1().setSelectedIndex(0);
		getcsiPnAcessoFuncao().setCheckTodos(true);
		getcsiPnAcessoMercadologico().setCheckTodos(true);
		getcsiPnAcessoProduto().setCheckTodos(true);
		getcsiPnAcessoUsuario().setCheckTodos(true);

		// The "all" check boxes of product and user are read after those panels are enabled and
		// written back after the other panels are enabled. This keeps their state across the
		// habilita() calls that follow.
		getcsiPnAcessoProduto().habilita();
		getcsiPnAcessoUsuario().habilita();
		final boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
		System.out.println("ajustaControlesAlteracao -> todos os produtos? -> " + x);
		final boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
		System.out.println("ajustaControlesAlteracao -> todos os usuarios ? -> " + y);
		getcsiPnAcessoFuncao().habilita();
		getcsiPnAcessoMercadologico().habilita();

		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

		// Focus goes to the description when it already has text, and to the code field otherwise.
		if (gettxtDescricao().getText().length() > 0)
		{
			CSIDebug.println("***************Foco em descricao - ajustaAlteracao");
			gettxtDescricao().requestFocus();
		} else
		{
			CSIDebug.println("***************Foco em codigo - ajustaAlteracao");
			gettxtCodProduto().requestFocus();
		}
		this.passouAjusteControlesInclusao = false;
	}

	/**
	 * Ajusta a tela para a operacao de insercao de novo plano
	 */
	@Override
	public void ajustaControlesInclusao()
	{
		// "LIMPA" clears the form and then goes on with setup. "CANCELA" returns before any
		// control changes, so passouAjusteControlesInclusao keeps its last value. Both comparisons
		// ignore case.
		if (getClickBotao().equalsIgnoreCase("LIMPA"))
		{
			limpa();
		}
		if (getClickBotao().equalsIgnoreCase("CANCELA"))
		{
			return;
		}
		// In a new plan, every access panel starts with all items checked.
		getcsiPnAcessoFuncao().setCheckTodos(true);
		getcsiPnAcessoMercadologico().setCheckTodos(true);
		getcsiPnAcessoProduto().setCheckTodos(true);
		getcsiPnAcessoUsuario().setCheckTodos(true);

		// Index 6 is selected before the radio buttons are enabled, and then index 0 is selected
		// again. The order of these steps matches the order of the controls across the tabs. The
		// tab count comes from initialize(), so index 6 must exist.
		this.getJTabbedPane1().setSelectedIndex(6);

		getCSIRadioDias().habilita();
		getCSIRadioDiasMeses().habilita();
		getCSIRadioData().habilita();

		getcsiPnAcessoProduto().habilita();
		getcsiPnAcessoUsuario().habilita();
		// Saves the "all" selections of product and user, then restores them after the function
		// and merchandising panels are enabled, as in ajustaControlesAlteracao.
		final boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
		final boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
		getcsiPnAcessoFuncao().habilita();
		getcsiPnAcessoMercadologico().habilita();
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

		// Goes back to the first tab so the description field can receive focus.
		getJTabbedPane1().setSelectedIndex(0);
		gettxtDescricao().requestFocus();

		this.passouAjusteControlesInclusao = true;
		CSIDebug.println("===========&&&&&&&&&&TelaPlanoParcelasFixas -> sai do austeControlesInclusao");

	}

}
