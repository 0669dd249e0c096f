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
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.integratorBeans.DadoAssociacaoDuplo;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import com.fensaro.services.gui.basicComponents.CSIImage;
import java.lang.reflect.Field;
import javax.swing.ImageIcon;
import com.fensaro.components.gui.telaFormasRecebimentos.FormasRecebimentoParcelaveisIntegrator;
import com.fensaro.components.gui.telaFuncao.FuncaoIntegrator;
import com.fensaro.components.gui.telaLayoutdeImpressao.LayoutIntegrator;
import com.fensaro.components.gui.telaListaRestritiva.EventoPlanosParcelasFixasIntegrator;
import com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator;
import com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadosGerais;
import javax.swing.table.DefaultTableModel;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.services.gui.browser.TableSorter;
import javax.swing.ListSelectionModel;
import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoIndicadorInvalido;
import com.fensaro.info.datas.ExcecaoVencimentoInvalido;
import com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano;
import com.fensaro.info.planosPagamentos.DadoEntrada;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.dataInput.RadioButtonGroupEvent;
import com.fensaro.services.gui.dataInput.RadioButtonGroupListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements IntCSITableBehavior so the installment table can consult this screen. Among the use*
 * flags only usarValueChanged answers true, which pairs with valueChanged being the one table
 * callback here that does real work; getValueAt, setValueAt and isCellEditable are inert.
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
	 * Set true at the end of ajustaControlesInclusao and cleared by insereDados,
	 * ajustaControlesAlteracao and excluiDados when the table empties. While it is true,
	 * page212_ComponentShown leaves the due-date radios as they are, so a user choice made during
	 * inclusion survives switching tabs.
	 */
	private boolean passouAjusteControlesInclusao = false;
	private CSINumeric ivjtxtCodProduto = null;

	// Mensagens de interface
	private static final String PLANFIX_TIT_JAN = "PLANFIX_TIT_JAN";
	private static final String PLANV_LBDESC = "PLANV_LBDESC";
	private static final String PLANV_LBVALMIN = "PLANV_LBVALMIN";
	private static final String PLANV_LBVALMAX = "PLANV_LBVALMAX";
	/**
	 * Name and value differ here and in several constants below. The methods pass literal key
	 * strings to busca, so the value is the real message key, never the constant's name.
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
	 * The value is the key criaBrowserPlanoPag and criaBrowserPlanoPagAVista use for the label of
	 * their single search option.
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

	/**
	 * PLANFIX_DIAS holds the key PLANFIX_DIAS2, while PLANFIX_LBDIASFIXO holds PLANFIX_DIAS. The
	 * two keys ending in 2 fill opcoesDiasMeses, the unit labels of the combo; the plain
	 * PLANFIX_DIAS and PLANFIX_MESES keys label the radio buttons and their input labels.
	 */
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

	private static final String LA_BUSCAEVENTO = "LA_BUSCAEVENTO";
	private static final String PLAN_CHK_VALIDADE = "PLAN_CHK_VALIDADE";

	private static final String PLANO_PARCELAS_FIXAS = "PLANO_PARCELAS_FIXAS";
	private static final String PLANO_BOTAO_BUSCA = "PLANO_BOTAO_BUSCA";
	private static final String PLANO_BOTAO_NOVO = "PLANO_BOTAO_NOVO";
	private static final String PLANO_EXISTE = "PLANO_EXISTE";
	private static final String PLANO_INEXISTENTE = "PLANO_INEXISTENTE";
	private static final String LA_BUSCA_EVENTO_TIPO = "LA_BUSCA_EVENTO_TIPO";

	/**
	 * criaBrowserEvento looks this key up to prefill the consultation text of the event browser.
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
	 * True from validaChaveParaInclusao until the next carregaDadosTela. While true, both
	 * montaDado variants replace dadoVetorParcelas with a new, empty DadoVetor before adding the
	 * table rows.
	 */
	private boolean inserindo = false;
	/**
	 * Message texts for validaDadosTela, filled by inicializaInternacionalizacao from the constant
	 * table; before that call they are empty strings, so an early validation would show empty
	 * messages.
	 */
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
	/**
	 * Cleared by limpa. The table model itself is built from a separate local vector inside
	 * inicializaTabela.
	 */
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
	 * The three values tipoVenc takes for a full date, a fixed day of the month and a count of
	 * days or months. The methods compare tipoVenc with the literals 1, 2 and 3 rather than these
	 * names, so the values must not change.
	 */
	private final int TIPO_DATA = 1;
	private final int TIPO_DIASFIXO = 2;
	private final int TIPO_DIASMESES = 3;
	/**
	 * Due-date kind shared by every row of the table: 1 full date, 2 fixed day of the month, 3
	 * days or months. It starts at -1, ajustaFocoErroBotoesAcesso sets 0, page212_ComponentShown
	 * turns 0 into 1, and the radio handlers, limpa and carregaDadosTela set it from the user's
	 * choice or from the first loaded installment. Every method that reads or writes rows uses
	 * this one value for all of them.
	 */
	private int tipoVenc = -1;
	private ButtonGroup ivjButtonGroup = null;

	private CSIFrameStatusBar ivjCSIStatusBar = null;

	/**
	 * The two unit labels of the days/months combo, index 0 days and index 1 months. The index
	 * equals the DiasMesesVenc indicator, so carregaDadosTela turns an indicator into a label and
	 * both montaDado variants turn a label back into an indicator.
	 */
	private String[] opcoesDiasMeses;
	/**
	 * Read by cSINumPercentual_TextValueChanged to keep the include button from enabling while a
	 * row is selected; excluiDados sets it back to false.
	 */
	private boolean linSel = false;
	/**
	 * Index of the first table selection. valueChanged only records it on that first selection
	 * without loading the row, and fills the editors from later selections.
	 */
	private int linSelInx = -1;

	/**
	 * False means page212_ComponentShown will re-sync the radios and due inputs the next time the
	 * installments page is shown. The handler sets it true after running, and carregaDadosTela
	 * sets it false again for every loaded installment.
	 */
	private boolean habilitado = false;

	/**
	 * Installments as loaded from the server, each wrapped with operation exclusao. montaDado_OO
	 * turns matched items into alteracao, appends new rows as inclusao and leaves unmatched ones
	 * marked exclusao, while montaDado_REL replaces its contents with the table rows.
	 */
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

	/**
	 * Digits per mercadológico level, handed unchanged to the MercadologicoIntegrator built in
	 * inicializaControlesGraficos.
	 */
	private int[] digitosPorNivelMercadologico = null;
	private CSILabel ivjCSILblTipo = null;

	// tab de lojas
	private CSIDoubleList ivjdblLojas = null;
	private JPanel ivjPage10 = null;

	/**
	 * Wires the listeners and the table behavior without injecting any client, so on this path the
	 * client getters return null and the browsers receive null clients.
	 */
	public TelaPlanoPagamentoParcelasFixas()
	{
		super();
		initialize();
	}

	/**
	 * The order matters: the mercadológico digits and the four clients are stored before
	 * initialize wires the widgets, and any null client aborts construction with
	 * ExcecaoDadoInvalido before initialize runs. The store list is filled only when both arrays
	 * are given, passing descriptions first and codes second, as ajusteValoresFonte takes them.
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
			getdblLojas().ajusteValoresFonte(descricaoLojas, codigosLojas);
		}

		// The four flags switch the include, alter and delete functions of the control buttons and
		// the search and new functions of the access buttons; the inclusion flag drives both
		// include and new.
		habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
	}

	/**
	 * Ajusta a tela para os campos de ALTERACAO
	 */
	@Override
	public void ajustaControlesAlteracao()
	{
		// Alteration always opens on the general tab, and every access panel is switched to all
		// before the panels are enabled.
		getJTabbedPane1().setSelectedIndex(0);
		getcsiPnAcessoFuncao().setCheckTodos(true);
		getcsiPnAcessoMercadologico().setCheckTodos(true);
		getcsiPnAcessoProduto().setCheckTodos(true);
		getcsiPnAcessoUsuario().setCheckTodos(true);

		getcsiPnAcessoProduto().habilita();
		getcsiPnAcessoUsuario().habilita();
		// The product and user all checkboxes are read after their own panels are enabled and
		// written back after the function and mercadológico panels are enabled. Those two panels
		// were given the user and product panels as sub-panels, so whatever the parents' habilita
		// does to the sub-panel checkboxes is undone and the values read here remain.
		final boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
		System.out.println("ajustaControlesAlteracao -> todos os produtos? -> " + x);
		final boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
		System.out.println("ajustaControlesAlteracao -> todos os usuarios ? -> " + y);
		getcsiPnAcessoFuncao().habilita();
		getcsiPnAcessoMercadologico().habilita();

		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

		// Focus goes to the description when a plan is already on screen, otherwise back to the
		// code field.
		if (gettxtDescricao().getText().length() > 0)
		{
			CSIDebug.println("***************Foco em descricao - ajustaAlteracao");
			gettxtDescricao().requestFocus();
		} else
		{
			CSIDebug.println("***************Foco em codigo - ajustaAlteracao");
			gettxtCodProduto().requestFocus();
		}
		// Cleared so that showing the installments page during alteration lets
		// page212_ComponentShown re-sync the radios with tipoVenc.
		this.passouAjusteControlesInclusao = false;
	}

	/**
	 * Ajusta a tela para a operacao de insercao de novo plano
	 */
	@Override
	public void ajustaControlesInclusao()
	{
		// getClickBotao names the control button that started the inclusion: LIMPA clears the form
		// first, and CANCELA returns before any widget is touched.
		if (getClickBotao().equalsIgnoreCase("LIMPA"))
		{
			limpa();
		}
		if (getClickBotao().equalsIgnoreCase("CANCELA"))
		{
			return;
		}
		getcsiPnAcessoFuncao().setCheckTodos(true);
		getcsiPnAcessoMercadologico().setCheckTodos(true);
		getcsiPnAcessoProduto().setCheckTodos(true);
		getcsiPnAcessoUsuario().setCheckTodos(true);

		// Selecting tab 6 shows the installments page, which runs page212_ComponentShown and
		// jTabbedPane1_ChangeEvents while passouAjusteControlesInclusao is still false; the
		// following lines then enable all three radios again and the method returns to tab 0.
		this.getJTabbedPane1().setSelectedIndex(6);

		getCSIRadioDias().habilita();
		getCSIRadioDiasMeses().habilita();
		getCSIRadioData().habilita();

		getcsiPnAcessoProduto().habilita();
		getcsiPnAcessoUsuario().habilita();
		// Same read-then-restore of the product and user all checkboxes as in
		// ajustaControlesAlteracao.
		final boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
		final boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
		getcsiPnAcessoFuncao().habilita();
		getcsiPnAcessoMercadologico().habilita();
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

		getJTabbedPane1().setSelectedIndex(0);
		gettxtDescricao().requestFocus();

		// From here on, showing the installments page no longer resets the radios, so the kind
		// chosen for the new plan survives tab switches until insereDados or excluiDados clear the
		// flag.
		this.passouAjusteControlesInclusao = true;
		CSIDebug.println("===========&&&&&&&&&&TelaPlanoParcelasFixas -> sai do austeControlesInclusao");

	}


	/**
	 * Returns the screen to its idle state: include button off, form cleared, every access panel
	 * unchecked and disabled, focus on the code field, and the component-type combo back to code
	 * 01. A code the combo cannot find, or a combo not loaded with codes, is ignored and leaves
	 * the combo as it was.
	 */
	public void ajustaFocoBotoesControle(){
		getCSIBtIncluir().setEnabled(false);
		limpa();
		getcsiPnAcessoFuncao().setCheckTodos(false);
		getcsiPnAcessoMercadologico().setCheckTodos(false);
		getcsiPnAcessoProduto().setCheckTodos(false);
		getcsiPnAcessoUsuario().setCheckTodos(false);
		getcsiPnAcessoFuncao().desabilita();
		getcsiPnAcessoMercadologico().desabilita();
		getcsiPnAcessoProduto().desabilita();
		getcsiPnAcessoUsuario().desabilita();
		gettxtCodProduto().requestFocus();
		try{
			getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(
					getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo(
							"01",true));
		} catch (ExcecaoCodigoNaoEncontrado e){
			
		} catch (ExcecaoComboNaoInicializadoComCodigos e){
			
		}
	}

	/**
	 * Does nothing for any message code.
	 */
	public void ajustaFocoEmCriticas(String codMsg){
	}

	/**
	 * Sets tipoVenc to 0, which page212_ComponentShown treats as the date kind the next time it
	 * runs.
	 */
	public void ajustaFocoErroBotoesAcesso(){
		tipoVenc = 0;
		gettxtCodProduto().requestFocus();
	}

	/**
	 * Fills every tab from the plan whose code is in the code field. If the server returns an
	 * object that is not a DadosPlanoNumeroParcelasFixas, an error box is shown and the
	 * ClassCastException is rethrown to the caller, so nothing on screen changes.
	 */
	public void carregaDadosTela() throws
		ExcecaoComunicacaoComServidor,
		ExcecaoErroCAD,
		ExcecaoEventoNaoAutorizado,
		ExcecaoObjetoInexistente {
		System.out.println("TelaPlanoPagamentoParcelasFixas::carregaDadosTela::INICIO");
		DadosPlanoNumeroParcelasFixas plano = null;
		// A load ends any pending inclusion, so montaDado keeps the loaded dadoVetorParcelas
		// instead of replacing it with an empty one.
		inserindo = false;
		try{
			System.out.println("TelaPlanoPagamentoParcelasFixas::carregaDadosTela::Buscando plano: "+this.gettxtCodProduto().getNumeric().intValue());
			plano = (DadosPlanoNumeroParcelasFixas) this.getClienteCadastroPlanoPagamento().buscaDadosPlanoPagamento(
				this.getParamClient().getIdSessao(), this.gettxtCodProduto().getNumeric());
			System.out.println("TelaPlanoPagamentoParcelasFixas::carregaDadosTela::plano buscado: "+plano);
			// The version number is stored through the base class and read back by both montaDado
			// variants with getNumVersaoObj, so an alteration is sent with the version that was
			// loaded.
			this.setNumVersaoObj(plano.getNumeroVersao());
		} catch (ClassCastException e){
			System.out.println("TelaPlanoPagamentoParcelasFixas -> carregaDadosTela -> Pegou class cast exception");
			e.printStackTrace();
			getMsg().mostraMensagemErro(
					this.getConstantes().busca("PLANFIX_ERROPLANOFIX"), 
					this.getConstantes().busca("PLANV_TIT_ERRO"), 
					this.getConstantes().busca("PLANV_OK"));
			throw e;
		}
		this.gettxtDescricao().setValor(plano.getNome().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiMnDesconto().setValor(plano.getDesconto().getValor());
		// Discount and charge types are combo indexes, 0 percentage and 1 value, in the order
		// inicializaInternacionalizacao loads them.
		this.getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().setSelectedIndex(plano.getTipoDesconto().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiMnEncargo().setValor(plano.getEncargo().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().setSelectedIndex(plano.getTipoEncargo().getValor());
		// Peso is made editable before its value is written into it.
		this.getCSIPainelGeralPlanoPag1().getcsiMnPeso().setEditable(true);
		this.getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor(""+plano.getPeso().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiMnValMin().setValor(plano.getValorMinimoUtilizacao().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiMnValMax().setValor(plano.getValorMaximoUtilizacao().getValor());
		// Each macro-operation row holds the component code, its description from message table 6,
		// the operation code and the operation description; the montaDado variants read columns 0
		// and 2 back as component and operation.
		Enumeration macros = plano.getMacroOperacoes().getValor().elements();
		while (macros.hasMoreElements()){
			Vector vMac = new Vector();
			DadoOpcaoVetorStringDuplo aMac = (DadoOpcaoVetorStringDuplo) macros.nextElement();
			vMac.addElement(aMac.getValor());
			vMac.addElement(getParamClient().getMsg(6,aMac.getValor(),getParamClient().getIdSessao()));
			vMac.addElement(aMac.getCodigo());
			vMac.addElement(aMac.getDescricao());
			this.getcsiGenericRNN().adicionaLinha(vMac);
		}
		this.getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().setSelected(plano.getHabilitado().getValor());
		ConjuntoIntervaloDias cid = new ConjuntoIntervaloDias();
		// Any failure while reading the intervals is swallowed, leaving cid with the intervals
		// added before the failure; preencheDiasMes then shows that partial set. The weekday block
		// below follows the same rule.
		try{
			Enumeration enumeration = plano.getIntervalosDiasMesValido().getValor().elements();
			while (enumeration.hasMoreElements()) {
				DadoOpcaoVetorIntervaloDias opcaoVetor = 
					(DadoOpcaoVetorIntervaloDias) enumeration.nextElement();
				cid.inclui(opcaoVetor.getValor());
			}
		} catch (Exception e) {}
		this.getCSIPainelHabilitacaoPlanoPag1().preencheDiasMes(cid);
		ConjuntoDiaDaSemana cds = new ConjuntoDiaDaSemana();
		try{
			Enumeration enumeration = plano.getDiasValidos().getValor().elements();
			while (enumeration.hasMoreElements()) {
				DadoOpcaoVetorDiaDaSemana opcaoVetor = 
					(DadoOpcaoVetorDiaDaSemana) enumeration.nextElement();
				cds.inclui(opcaoVetor.getValor());
			}
		} catch (Exception e) {}
		this.getCSIPainelHabilitacaoPlanoPag1().preencheDiasSemana(cds);	
		// A null period means the plan has no validity limit, and the checkbox and date panel keep
		// their current state.
		if (plano.getValidade().getValor()!=null){
		this.getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setSelected(true);
		this.getCSIPainelHabilitacaoPlanoPag1().getPanelDatasValidade().setVisible(true);;
		this.getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().setValor(plano.getValidade().getValor().getInicio());
		this.getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().setValor(plano.getValidade().getValor().getFim());
		}
		this.getCSIPainelJuros1().getCSIMnTaxaJuros().setValor(plano.getTaxaJurosMes().getValor());
		this.getCSIPainelJuros1().getcsiCmbBaseCalculo().setSelectedIndex((plano.getBaseCalculoAcrescimo().getValor()));
		this.getCSIPainelJuros1().getCSINumCarencia().setValor(plano.getCarenciaJuros().getValor()+"");
		// The checkbox shows the inverse of dataVencimentoFixo; montaDado_REL negates it again
		// when saving, so a load and save round-trips the flag.
		this.getCSIPainelJuros1().getCSICbDataVenc().setSelected(!plano.getDataVencimentoFixo().getValor());
	
		// Tipo e modalidade de juros
		System.out.println("Setando o valor do cobo de tipos juros --> "+plano.getTipoJuros().getCodigo().getValor());
		// A code the combo does not accept is only printed and loading continues; the same holds
		// for the modality combo below.
		try{
			getCSIPainelJuros1().getcsiCmbTipoJuros().setCodigoAtivo(plano.getTipoJuros().getCodigo().getValor());
			System.out.println("valor do cobo de tipos juros setado");
		}catch(ExcecaoDadoInvalido e){
			System.out.println(e);
		}
		System.out.println("Setando o valor do cobo de modalidades de juros --> "+plano.getModalidadeJuros().getValor());
		try{	
			getCSIPainelJuros1().getcsiCmbModalidadeJuros().setCodigoAtivo( String.valueOf(plano.getModalidadeJuros().getValor()));
			System.out.println("valor do combo de modalidade de juros setado");
		}catch(ExcecaoDadoInvalido e){
			System.out.println(e);
		}		
		
		// Percentual de entrada e planos que podem ser utilizados
		if(plano.getPercentualValorAVista()!=null){
			//Setando percentual
			this.getCSIMnPercMin().setValor(plano.getPercentualValorAVista().getValor().getValor());
			// The entrada percentage is written a second time with the same value.
			this.getCSIMnPercMin().setValor(plano.getPercentualValorAVista().getValor().getValor());
			
			// The accepted à-vista plans go to relNNEntrada as three parallel arrays of the same
			// length; the third array is all empty strings, matching the untitled, zero-width
			// third column set up for this panel in inicializaInternacionalizacao.
			if(plano.getPercentualValorAVista().getDadoCodigosPlanos()!=null){
				Enumeration epv = plano.getPercentualValorAVista().getDadoCodigosPlanos().getValor().elements();

				int tam = plano.getPercentualValorAVista().getDadoCodigosPlanos().getValor().size();
				String codEntrada[] = new String[tam];
				String descEntrada[] = new String[tam];
				String valEntrada[] = new String[tam];
								
				DadoOpcaoVetorValorString dov;				
				int j=0;
				while( epv.hasMoreElements()  ){
					dov = (DadoOpcaoVetorValorString) epv.nextElement();
					codEntrada[j] = dov.getCodigo();
					descEntrada[j] = dov.getDescricao();
					valEntrada[j] = "";
					j++;
				}

				try{
					getrelNNEntrada().carregaDadosTabela(codEntrada,descEntrada,valEntrada);
				}catch(ExcecaoDadoInvalido e){}											
			}
		}
		
		// Formas de recebimento de comprovante
		if(plano.getFormasRecebimentoComprovante() !=null){
			Enumeration efc = plano.getFormasRecebimentoComprovante().getValor().elements();
			DadoOpcaoVetorStringDuplo dov;
			DadoAssociacaoDuplo dado;
			Vector dadosForma = new Vector();
			while( efc.hasMoreElements()  ){
				dov = (DadoOpcaoVetorStringDuplo) efc.nextElement();
				dado = new DadoAssociacaoDuplo();
				
				// The receipt-form code must parse as an integer because it becomes a
				// ChaveInteira; a non-numeric code throws NumberFormatException out of this
				// method. The two layout codes and descriptions fill the second and third column
				// pairs of the double relation table.
				dado.setCodigo(new ChaveInteira(Integer.parseInt(dov.getCodigo())));
				dado.setDescricao(dov.getDescricao());
				
				dado.setCodigo2(dov.getValor());
				dado.setDescricao2(dov.getDescricaoValor());
				
				dado.setCodigo3(dov.getValor2());
				dado.setDescricao3(dov.getDescricaoValor2());
				
				dadosForma.addElement(dado);
			}
			try{
				getCSIRelacionamentoNNDuplo1().setDadosTabela(dadosForma);
			}catch(ExcecaoDadoInvalido e){}											
		}
		
		// Fator e adia data
		getCSINumFator().setValor(plano.getFator().getValor());
		// Fator and adia data are copied as they come from the plan.
		getCSICbAdia().setSelected(plano.getAdiaData().getValor());
		
		if (plano.getParcelas() != null) {
			
			// Orders installments by number ascending; numbers 2, 0 and 1 sort to 0, 1, 2. An
			// element that is not a DadoOpcaoVetorParcela raises ClassCastException.
			Comparator compParcelas = new Comparator() {
				public int compare(Object o1, Object o2){
					if (!(o1 instanceof DadoOpcaoVetorParcela))
						throw new ClassCastException("Object o1 is not of type "+DadoOpcaoVetorParcela.class);
					int parc1 = ((DadoOpcaoVetorParcela)o1).getValor().getNumero();
					if (!(o2 instanceof DadoOpcaoVetorParcela))
						throw new ClassCastException("Object o2 is not of type "+DadoOpcaoVetorParcela.class);
					int parc2 = ((DadoOpcaoVetorParcela)o2).getValor().getNumero();
					return (parc1-parc2);
				}
				public boolean equals(Object obj){
					return super.equals(obj);
				}
			};	
			Vector vetorAux = plano.getParcelas().getValor();
			// The sort works in place on the vector held by the plan.
			Collections.sort(vetorAux,compParcelas);
			this.getTabelaParcelas().limpaTudo();
			// primeiraVez makes only the first installment after sorting decide tipoVenc, the
			// radio states and the days/months unit; later installments only add rows.
			boolean primeiraVez = true;
			Vector vetorParcelas = new Vector();
			for (int i=0; i<vetorAux.size(); i++){
				DadoOpcaoVetorParcela opcaoVetor = 
					(DadoOpcaoVetorParcela) vetorAux.get(i);
				Parcela parcelaAtual = (Parcela)opcaoVetor.getValor();
				DadoOpcaoVetorParcela dadoItem = new DadoOpcaoVetorParcela();
				dadoItem.setValor(parcelaAtual);
				vetorParcelas.addElement(dadoItem);
				// Every loaded installment starts marked exclusao in the wrapped copy;
				// montaDado_OO relabels those still present in the table when it assembles the
				// plan.
				dadoItem.setTipoOperacao("exclusao");
				Vencimento venc = parcelaAtual.getVenceEm();
				String vencTxt = new String();
				String tipo = new String();
				String percentual = "" + parcelaAtual.getValor();
				if (venc instanceof DataVenc) {
					if (primeiraVez){
						// Date kind: only the date radio stays enabled and it is selected.
						this.tipoVenc = 1;
						getCSIRadioDias().desabilita();
						getCSIRadioDiasMeses().desabilita();
						getCSIRadioData().habilita();
						getCSIRadioData().setSelected(true);
					}
					DataVenc dataVenc = (DataVenc)venc;
					Data dataAtual = dataVenc.getData();
					// Day and month are padded to two digits so the text is dd/mm/yyyy, the fixed
					// layout setModoAlteracaoExclusao slices by position; day 5 of month 9 gives
					// 05/09 followed by the year.
					String dia = ""+dataAtual.getDia();
					if (dia.length()==1){
						dia = "0"+dia;
					}
					String mes = ""+dataAtual.getMes();
					if (mes.length()==1){
						mes = "0"+mes;
					}
					vencTxt = dia+"/"+mes+"/"+dataAtual.getAno();
				} else if (venc instanceof DiaFixoMes) {
					if (primeiraVez){
						// Fixed-day kind: only the fixed-day radio stays enabled; the row shows
						// the day number alone.
						this.tipoVenc = 2;
						getCSIRadioDias().habilita();
						getCSIRadioDias().setSelected(true);
						getCSIRadioDiasMeses().desabilita();
						getCSIRadioData().desabilita();
					}
					DiaFixoMes diaFixo = (DiaFixoMes)venc;
					vencTxt = ""+diaFixo.getDia();
				} else if (venc instanceof DiasMesesVenc) {
					if (primeiraVez){
						this.tipoVenc = 3;
						getCSIRadioDias().desabilita();
						getCSIRadioDiasMeses().habilita();
						getCSIRadioDiasMeses().setSelected(true);
						getCSIRadioData().desabilita();
					}
					DiasMesesVenc diasMeses = (DiasMesesVenc)venc;
					vencTxt = ""+diasMeses.getDiasMeses();
					// The indicator picks the unit label, 0 days and 1 months, and the row's
					// column 2 holds that label.
					tipo = opcoesDiasMeses[diasMeses.getIndicador()];
					if (primeiraVez){
						// Only the loaded unit stays in the combo. With both items present,
						// (indicador+1)%2 is the other index, so indicator 1 removes index 0 and
						// indicator 0 removes index 1; an empty combo simply gets the label added.
						if (getCSICbDiasMeses().getItemCount()>1){
							getCSICbDiasMeses().removeItemAt(
									(diasMeses.getIndicador()+1)%2);	
						} else if (getCSICbDiasMeses().getItemCount()==0){
							getCSICbDiasMeses().addItem(tipo);
						}
					}
				}
				// Re-arms page212_ComponentShown so the installments page shows the radios of the
				// loaded kind when it is next displayed.
				habilitado = false;
				primeiraVez = false;
				Vector linha = new Vector();
				// The stored value is shown with the positive suffix and the locale decimal
				// character; for example, with ',' as decimal display and '%' as suffix, 12.5
				// becomes 12,5%. insereDados and both montaDado variants later drop one trailing
				// character, trim and turn ',' back into '.'.
				percentual = percentual 
					+ CSIPercent.getInternacionalizacaoDefault().getPositiveSufix();
				percentual = percentual.replace('.',
						CSIPercent.getInternacionalizacaoDefault()
						.getDecimaDisplay().charAt(0));
				linha.addElement (percentual);
				linha.addElement(vencTxt);
				linha.addElement(tipo);
				// The server numbers installments from 0 while the table shows them from 1, so 0
				// is shown as 1; both montaDado variants subtract 1 again.
				int num = parcelaAtual.getNumero();
				num++;
				String numParcela = num+"";
				linha.addElement(numParcela);
				this.getTabelaParcelas().addRow(linha);

			}
			// The wrapped copies become the baseline montaDado_OO compares the edited table
			// against; the general tab is selected afterwards.
			dadoVetorParcelas = new DadoVetor();
			dadoVetorParcelas.setValor(vetorParcelas);
			this.getJTabbedPane1().setSelectedIndex(0);
		}
		
		// Each access row holds code, description and the SIM or NAO text;
		// mapVetorLinhasTabela2DVAcessibilidade reads columns 0 and 2 back by comparing with the
		// same SIM text, so inicializaInternacionalizacao must have set these static texts first.
		// Products, functions and users below follow the same pattern.
		Enumeration mercados = plano.getAcessibilidade().getMercadologicos().getValor().elements();
		getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(plano.getAcessibilidade().getTodosMercadologicos().getValor());
		while (mercados.hasMoreElements()){
			Vector vMerc = new Vector();
			DadoOpcaoVetorAcesso aMerc = (DadoOpcaoVetorAcesso) mercados.nextElement();
			vMerc.addElement(aMerc.getCodigo());
			vMerc.addElement(aMerc.getDescricao());
			String strAcesso;
			if (aMerc.getAcesso()) strAcesso = CSIPanelAcessibilidade.SIM;
			else                    strAcesso = CSIPanelAcessibilidade.NAO;
			vMerc.addElement(strAcesso);
			this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vMerc);
		}
		Enumeration produtos = plano.getAcessibilidade().getProdutos().getValor().elements();
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(plano.getAcessibilidade().getTodosProdutos().getValor());
		while (produtos.hasMoreElements()){
			Vector vProd = new Vector();
			DadoOpcaoVetorAcesso aProd = (DadoOpcaoVetorAcesso) produtos.nextElement();
			vProd.addElement(aProd.getCodigo());
			vProd.addElement(aProd.getDescricao());
			String strAcesso;
			if (aProd.getAcesso()) strAcesso = CSIPanelAcessibilidade.SIM;
			else                    strAcesso = CSIPanelAcessibilidade.NAO;
			vProd.addElement(strAcesso);
			this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vProd);
		}
		Enumeration funcoes = plano.getAcessibilidade().getFuncoes().getValor().elements();
		getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(plano.getAcessibilidade().getTodasFuncoes().getValor());
		while (funcoes.hasMoreElements()){
			Vector vFunc = new Vector();
			DadoOpcaoVetorAcesso aFunc = (DadoOpcaoVetorAcesso) funcoes.nextElement();
			vFunc.addElement(aFunc.getCodigo());
			vFunc.addElement(aFunc.getDescricao());
			String strAcesso;
			if (aFunc.getAcesso()) strAcesso = CSIPanelAcessibilidade.SIM;
			else                    strAcesso = CSIPanelAcessibilidade.NAO;
			vFunc.addElement(strAcesso);
			this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vFunc);
		}
		Enumeration usuarios = plano.getAcessibilidade().getUsuarios().getValor().elements();
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(plano.getAcessibilidade().getTodosUsuarios().getValor());
		while (usuarios.hasMoreElements()){
			Vector vUser = new Vector();
			DadoOpcaoVetorAcesso aUser = (DadoOpcaoVetorAcesso) usuarios.nextElement();
			vUser.addElement(aUser.getCodigo());
			vUser.addElement(aUser.getDescricao());
			String strAcesso;
			if (aUser.getAcesso()) strAcesso = CSIPanelAcessibilidade.SIM;
			else                    strAcesso = CSIPanelAcessibilidade.NAO;
			vUser.addElement(strAcesso);
			this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vUser);
		}
		// Store codes are copied into an array of the list's size and marked as chosen in the
		// double list; a null vector leaves the current selection.
		DadoVetor dadoLojas = plano.getLojas();
		System.out.println("\tdadoLojas="+ dadoLojas);
		if (dadoLojas!=null){
			Vector vecLojas = dadoLojas.getValor();
			Enumeration enumeration = vecLojas.elements();
			System.out.println("\tnum de lojas="+ vecLojas.size());
			String[] lojas = new String[vecLojas.size()];
			int i = 0;
			while (enumeration.hasMoreElements()){
				DadoOpcaoVetor dadoOV = (DadoOpcaoVetor) enumeration.nextElement();
				lojas[i] = dadoOV.getCodigo();
				i++;
			}
			System.out.println("\tsetando os codigos");
			this.getdblLojas().setCodigosEscolhidos(lojas);
			System.out.println("\tok");
		}
	}

    /**
     * Each connEto method forwards one event to its handler and catches every Throwable, passing
     * it to handleException, so a failing handler only prints a stack trace and never propagates
     * into the event thread.
     */
    private void connEtoC1(WindowEvent arg1) {
        try {
            this.cSIFrame1_WindowOpened(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Fixed-day radio action; connEtoC5 reaches the same handler.
     */
    private void connEtoC10(ActionEvent arg1) {
        try {
            this.cSIRadioDias_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Days/months radio action; connEtoC6 reaches the same handler.
     */
    private void connEtoC11(ActionEvent arg1) {
        try {
            this.cSIRadioDiasMeses_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Percentage text change; connEtoC7 reaches the same handler.
     */
    private void connEtoC12(TextEvent arg1) {
        try {
            this.cSINumPercentual_TextValueChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Installments page shown; connEtoC8 reaches the same handler.
     */
    private void connEtoC13(ComponentEvent arg1) {
        try {
            this.page212_ComponentShown(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Any change of the selected tab in the main tabbed pane.
     */
    private void connEtoC14() {
        try {
            this.jTabbedPane1_ChangeEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Date radio action; connEtoC9 reaches the same handler.
     */
    private void connEtoC2(ActionEvent arg1) {
        try {
            this.cSIRadioData_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Include button, which runs insereDados.
     */
    private void connEtoC3() {
        try {
            this.cSIButton1_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Delete button, which runs excluiDados.
     */
    private void connEtoC4() {
        try {
            this.cSIButton11_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5(ActionEvent arg1) {
        try {
            this.cSIRadioDias_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC6(ActionEvent arg1) {
        try {
            this.cSIRadioDiasMeses_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC7(TextEvent arg1) {
        try {
            this.cSINumPercentual_TextValueChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC8(ComponentEvent arg1) {
        try {
            this.page212_ComponentShown(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC9(ActionEvent arg1) {
        try {
            this.cSIRadioData_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The connEtoM methods add one radio each to the shared ButtonGroup, which makes the three
     * due-kind radios mutually exclusive once all have joined.
     */
    private void connEtoM4() {
        try {
            getButtonGroup().add(getCSIRadioData());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM5() {
        try {
            getButtonGroup().add(getCSIRadioDias());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoM6() {
        try {
            getButtonGroup().add(getCSIRadioDiasMeses());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Builds the event browser. The option label and the query code sit at the same index of two
     * one-element arrays, the search criterion is disabled and the consultation text is prefilled
     * from a message key. Any failure is printed and the method returns null.
     */
    private CSIBrowserConsulta criaBrowserEvento() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_BUSCA_EVENTO_TIPO");

            listaCod = new String[1];
            // Query code run through the data-source client; the user sees only the label stored
            // at the same index of listaOpcoes.
            listaCod[0] = "BUSCA_EVENTOS_PLANO_PARC_FIXAS";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_EVENTO"));
            aCSIBrowserConsulta.desabiltaCriterioBusca();
            aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca("SPEntMn1.1.2"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * Same shape as criaBrowserEvento but over installable receipt forms, with the criterion
     * disabled and the consultation text prefilled from RECEB_LA_PARCELAVEL.
     */
    private CSIBrowserConsulta criaBrowserFormaRecebimento() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("RECEB_TIPO");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_FORMA_PARCELAVEL";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_FORMA"));
            aCSIBrowserConsulta.desabiltaCriterioBusca();
            aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca("RECEB_LA_PARCELAVEL"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * Function browser over the plain data-source client; its criterion stays editable.
     */
    private CSIBrowserConsulta criaBrowserFuncao() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_DESC_FUNC");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_FUNCOES_USUARIOS";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_FUNCAO"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * Layout browser; inicializaControlesGraficos calls this twice, once per comprovante column of
     * the receipt-form table.
     */
    private CSIBrowserConsulta criaBrowserLayout() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("PLANV_BUSCALAYOUT");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_LAYOUT_POR_DESC";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_LAYOUT_COMPROVANTE"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * Uses the paginated client, as does criaBrowserProduto; the other browsers use the plain one.
     */
    private CSIBrowserConsulta criaBrowserMercadologico() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceComPaginacaoGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSourceComPaginacao();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_BUSCA_MERC_POR_DESC");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_MERCADOLOGICO"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * Looks up plans of this fixed-installment kind by name; validaChaveParaAlteracao opens it
     * when no code was typed.
     */
    private CSIBrowserConsulta criaBrowserPlanoPag() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_DESC_PLANO");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_PLANO_FIXAS_POR_NOME";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PLANO_PARCELAS_FIXAS"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * À-vista plans, offered to the entrada relation panel.
     */
    private CSIBrowserConsulta criaBrowserPlanoPagAVista() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_DESC_PLANO");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_PLANO_AVISTA_POR_NOME";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PLANO_AVISTA"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * Two search options paired by index: description search with the paginated description query,
     * and automation-code search with the second query.
     */
    private CSIBrowserConsulta criaBrowserProduto() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceComPaginacaoGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSourceComPaginacao();

            listaOpcoes = new String[2];
            listaOpcoes[0] = getConstantes().busca("LA_DESC_COMP_PROD");
            listaOpcoes[1] = getConstantes().busca("LA_COD_AUTOMACAO");

            listaCod = new String[2];
            listaCod[0] = "BUSCA_PRODUTO_POR_DESC_PAGINADA";
            listaCod[1] = "BUSCA_PRODUTO_POR_CA";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_PRODUTO"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    /**
     * User browser for the user access panel.
     */
    private CSIBrowserConsulta criaBrowserUsuario() {
        CSIBrowserConsulta aCSIBrowserConsulta = null;
        try {
            InterfaceDataSourceGui cli;
            String[] listaOpcoes;
            String[] listaCod;

            cli = getClienteDataSource();

            listaOpcoes = new String[1];
            listaOpcoes[0] = getConstantes().busca("LA_NOME_USUARIO");

            listaCod = new String[1];
            listaCod[0] = "BUSCA_USUARIOS_POR_NOME";

            aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
            aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
        } catch (java.lang.Throwable ivjExc) {
            java.lang.System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
        return aCSIBrowserConsulta;
    }

    public void cSIButton1_ActionEvents() {
        insereDados();
    }

    public void cSIButton11_ActionEvents() {
        excluiDados();
    }

    public void cSIFrame1_WindowOpened(WindowEvent windowEvent) {
        // Focus starts in the code field when the frame opens.
        gettxtCodProduto().requestFocus();
    }

    public void cSINumPercentual_TextValueChanged(TextEvent e) {
        // The include button is enabled once a non-zero percentage is typed, but only while no row
        // is selected and the percentage label is enabled.
        if (getCSINumPercentual().getValue() != 0 && !linSel) {
            if (getCSIlbPercentual().isEnabled()) {
                getCSIBtIncluir().setEnabled(true);
            }
        }
    }

    /**
     * Builds the table text for a percentage: integer part, the field's decimal character, the
     * last token of the number split on '.', ' ' or ',', a space and the positive suffix. For
     * 25.50, with ',' as decimal display and '%' as suffix, the tokens are 25 and 50, so the
     * result is 25,50 %.
     */
    private String cSINumPercentualToCSITabela(CSIBigDecimal percentual) {
        CSIDebug.println("#### TelaPlanoPagamentoParcelasFixas.cSINumPercentualToCSITabela(double) ##INICIO##",
                1);
        String resultado = "";
        String parteDecimal = "";

        StringTokenizer tokenizer = new StringTokenizer(percentual.toString());

        // a parte decimal e o ultimo token separado por ponto, espaco ou virgula
        while (tokenizer.hasMoreTokens()) {
            // nextToken with a delimiter argument replaces the tokenizer's delimiters for later
            // calls, so from the first call on the split uses '.', ' ' and ','.
            parteDecimal = tokenizer.nextToken(". ,");
        }
        resultado = resultado + percentual.intValue() + getCSINumPercentual().getDecimalDisplay() + parteDecimal + " " +

        getCSINumPercentual().getPositiveSuffix();
        CSIDebug.println("\tresultado = " + resultado, 3);

        CSIDebug.println("#### TelaPlanoPagamentoParcelasFixas.cSINumPercentualToCSITabela(double) ##FIM##",
                1);
        return resultado;
    }

    /**
     * Date kind: postponement is allowed, only the date label and field are shown, and tipoVenc
     * becomes 1. The three label and input sets share grid cells on the installments page, so
     * exactly one set is made visible at a time.
     */
    public void cSIRadioData_ActionPerformed(ActionEvent actionEvent) {
        if (getCSIRadioData().isSelected()) {
            getCSICbAdia().habilita();
            getCSIlbData().setVisible(true);
            getDataVencimento().setVisible(true);
            getCSIlbDiasFixo().setVisible(false);
            getCSINumDiaFixo().setVisible(false);
            getCSIlbDiasMeses().setVisible(false);
            getCSINumDiasMeses().setVisible(false);
            getCSICbDiasMeses().setVisible(false);
            tipoVenc = 1;
        }
    }

    /**
     * Fixed-day kind, tipoVenc 2; it also unticks and disables the postpone checkbox.
     */
    public void cSIRadioDias_ActionPerformed(ActionEvent actionEvent) {

        if (getCSIRadioDias().isSelected()) {
            getCSIlbDiasFixo().setVisible(true);
            getCSINumDiaFixo().setVisible(true);
            getCSIlbData().setVisible(false);
            getDataVencimento().setVisible(false);
            getCSIlbDiasMeses().setVisible(false);
            getCSINumDiasMeses().setVisible(false);
            getCSICbDiasMeses().setVisible(false);
            tipoVenc = 2;
            getCSICbAdia().setSelected(false);
            getCSICbAdia().desabilita();
        }
    }

    /**
     * Days/months kind, tipoVenc 3: the count field appears with its unit combo and postponement
     * is allowed.
     */
    public void cSIRadioDiasMeses_ActionPerformed(ActionEvent actionEvent) {
        if (getCSIRadioDiasMeses().isSelected()) {
            getCSICbAdia().habilita();
            getCSIlbDiasMeses().setVisible(true);
            getCSINumDiasMeses().setVisible(true);
            getCSICbDiasMeses().setVisible(true);

            getCSIlbData().setVisible(false);
            getDataVencimento().setVisible(false);
            getCSIlbDiasFixo().setVisible(false);
            getCSINumDiaFixo().setVisible(false);
            tipoVenc = 3;
        }
    }

    /**
     * Turns table text back into a number by removing ',', '%' and '.', trimming, and putting a
     * point before the last two digits; 25,50 % becomes 2550 and then 25.50. The text therefore
     * needs exactly two decimal digits, which the two-decimal setting of the percentage field
     * provides.
     */
    private CSIBigDecimal cSITabelaToCSINumPercentual(String perc) {
        CSIDebug.println("#### TelaPlanoPagamentoParcelasFixas.cSITabelaToCSINumPercentual(String) ##INICIO##",
                1);
        String resultado = "";
        System.out.println("O percentual e : " + perc);
        perc = perc.trim(); // tira os espacos do inicio
        resultado = StringUtil.removeChar(perc, ','); // tira a virgula

        resultado = StringUtil.removeChar(resultado, '%'); // tira o simbolo de porcentagem
        resultado = StringUtil.removeChar(resultado, '.'); // tira o ponto do milhar se existir

        CSIDebug.println("\tresultado =" + resultado + "|", 3);
        resultado = resultado.trim(); // tira espacos nas bordas
        CSIDebug.println("\tresultado TRIM=" + resultado + "|", 3);
        // os dois ultimos digitos sao as casas decimais
        resultado = resultado.substring(0, resultado.length() - 2) + "." +
                resultado.substring(resultado.length() - 2);

        CSIDebug.println("\tresultado =" + resultado + "|", 3);

        return new CSIBigDecimal(resultado);
    }

    public void excluiDados() {
        // Works only while the delete button is enabled and removes the selected row.
        if (getCSIBtExcluir().isEnabled()) {
            getTabelaParcelas().removeRow(getTabelaParcelas().getSelectedRow());
            // An empty table frees the due kind again: all radios are enabled and the combo
            // regains both unit labels, days then months, with days selected.
            if (getTabelaParcelas().getRowCount() == 0) {
                getCSIRadioData().habilita();
                getCSIRadioDias().habilita();
                getCSIRadioDiasMeses().habilita();
                getCSICbDiasMeses().removeAllItems();
                getCSICbDiasMeses().addItem(opcoesDiasMeses[0]);
                getCSICbDiasMeses().addItem(opcoesDiasMeses[1]);
                getCSICbDiasMeses().setSelectedIndex(0);
                passouAjusteControlesInclusao = false;
            }
            // The editors are cleared and re-enabled for a new row, and include takes over from
            // delete.
            linSel = false;
            getCSIBtExcluir().setEnabled(false);
            getCSIBtIncluir().setEnabled(true);
            getCSINumDiaFixo().limpa();
            getCSINumDiasMeses().limpa();
            getCSINumPercentual().limpa();
            getDataVencimento().limpa();
            getCSINumDiaFixo().habilita();
            getCSINumDiasMeses().habilita();
            getCSINumPercentual().habilita();
            getDataVencimento().habilita();
        }
    }

    /**
     * Verifica se o código do plano de pagamento já existe.
     *
     * @return boolean
     */
    public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        int valor;

        valor = gettxtCodProduto().getNumeric();

        // Any failure of the server query, whatever its cause, is reported as
        // ExcecaoComunicacaoComServidor with code MSG_ERRO_007.
        try {
            return getClienteCadastroPlanoPagamento().consultaPlanoPagamento(getParamClient().getIdSessao(), valor);
        } catch (Exception e) {
            throw new ExcecaoComunicacaoComServidor("MSG_ERRO_007");
        }
    }

    public boolean getAtualizaDia() {
        // The checkbox is hidden and starts ticked, so this returns true unless code elsewhere
        // changes it.
        return getchAtualizaDia().isSelected();
    }

    /**
     * Return the ButtonGroup property value.
     * @return ButtonGroup
     */
    private ButtonGroup getButtonGroup() {
        // Lazy getters like this one build their widget on the first call and keep it in the ivj
        // field; a construction error is only printed, leaving the field null so the next call
        // tries again.
        if (ivjButtonGroup == null) {
            try {
                ivjButtonGroup = new ButtonGroup();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButtonGroup;
    }

    /**
     * Return the chAtualizaDia property value.
     * @return CSICheckBox
     */
    private CSICheckBox getchAtualizaDia() {
        // Created ticked; inicializaControlesGraficos also records true as its default and then
        // hides it.
        if (ivjchAtualizaDia == null) {
            try {
                ivjchAtualizaDia = new CSICheckBox();
                ivjchAtualizaDia.setName("chAtualizaDia");
                ivjchAtualizaDia.setSelected(true);
                ivjchAtualizaDia.setsitCadastro(0);
                ivjchAtualizaDia.setText("chAtualizaDia");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjchAtualizaDia;
    }

    /**
     * Return the ClienteCadastroPlanoPagamento property value.
     * @return com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui
     */
    private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento() {
        // Plain accessors for the injected clients.
        return clienteCadastroPlanoPagamento;
    }

    private InterfaceDataSourceGui getClienteDataSource() {
        return clienteDataSource;
    }

    private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacao() {
        return clienteDataSourceComPaginacao;
    }

    private IntDescricoesGui getClienteDescricoes() {
        return clienteDescricoes;
    }

    /**
     * Returns a new array on every call holding the message keys this screen declares: labels,
     * errors, browser titles and column headers used by the lookups below.
     */
    public String[] getConstantesEspecificas()
    {
        String[] codConstantes =
        {
    	        "PLANFIX_TIT_JAN",
    	        "LA_BUSCA_EVENTO_TIPO",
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
    	        "LA_BUSCAEVENTO",
    	        "PLANO_PARCELAS_FIXAS",
    	        "PLANO_BOTAO_BUSCA",
    	        "PLANO_BOTAO_NOVO",
    	        "PLANO_EXISTE",
    	        "PLANO_INEXISTENTE",
    	        "ERRO_PROCESSO",
    	        "PLANO_ERRO_VALOR_MAXIMO",
    	        "SPEntMn1.1.2",
    	        "TITULO_BROWSER_PLANO_AVISTA",
    	        "TITULO_BROWSER_PLANO_PARCELAS_FIXAS",
    	        "TITULO_BROWSER_EVENTO",
    	        "TITULO_BROWSER_FORMA",
    	        "TITULO_BROWSER_FUNCAO",
    	        "TITULO_BROWSER_MERCADOLOGICO",
    	        "TITULO_BROWSER_PRODUTO",
    	        "TITULO_BROWSER_USUARIO",
    	        "TITULO_BROWSER_LAYOUT_COMPROVANTE",
    	        "RECEB_TIPO",
    	        "RECEB_LA_PARCELAVEL",
    	        "PLANO_A_VISTA",
    	        "PLAN_LBTIPO_JUROS",
    	        "PLAN_LBMODALIDADE_JUROS",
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
    	        "PLAN_TIPO_COMPONENTE",
    	        "LA_CODIGO_PROCESSO",
    	        "LA_PROCESSO",
    	        "LA_TIPO_COMPONENTE",
    	        "LA_CODIGO_TIPO_CONPONENTE",
    	        "PLANV_LBPROCESSOS",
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
    	        "PLANO_TAB_LOJA",
    	        "PLANFIX_NUM_PARCELA",
    	        "PLANFIX_LB_PARCELA",
    	        "PLANFIX_ERRO_FALTA_PARCELA",
    	        "PLANFIX_ERRO_PARCELAS_IGUAIS",
    	        "PLANFIX_ERRO_ORDEM_PARCELAS",
    	        "PLANFIX_ERRO_VENC_IGUAIS"
        };
        return codConstantes;
    }

    /**
     * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
     */
    private com.fensaro.services.gui.dataInput.CSIAccessButtons getcsiAccessBtn() {
	if (ivjcsiAccessBtn == null) {
	    try {
		ivjcsiAccessBtn = new CSIAccessButtons();
		ivjcsiAccessBtn.setName("csiAccessBtn");
	    } catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	    }
	}
	return ivjcsiAccessBtn;
    }

	/**
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getCSIBtExcluir() {
		// Delete and include are icon-only 32 by 32 buttons; setImagensBotoes supplies their
		// normal and disabled icons.
		if (ivjCSIBtExcluir == null) {
			try {
				ivjCSIBtExcluir = new CSIButton();
				ivjCSIBtExcluir.setName("CSIBtExcluir");
				ivjCSIBtExcluir.setText("");
				ivjCSIBtExcluir.setMaximumSize(new Dimension(32, 32));
				ivjCSIBtExcluir.setPreferredSize(new Dimension(32, 32));
				ivjCSIBtExcluir.setsitCadastro(1);
				ivjCSIBtExcluir.setMinimumSize(new Dimension(32, 32));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIBtExcluir;
	}

	/**
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getCSIBtIncluir() {
		if (ivjCSIBtIncluir == null) {
			try {
				ivjCSIBtIncluir = new CSIButton();
				ivjCSIBtIncluir.setName("CSIBtIncluir");
				ivjCSIBtIncluir.setText("");
				ivjCSIBtIncluir.setMaximumSize(new Dimension(32, 32));
				ivjCSIBtIncluir.setPreferredSize(new Dimension(32, 32));
				ivjCSIBtIncluir.setsitCadastro(1);
				ivjCSIBtIncluir.setMinimumSize(new Dimension(32, 32));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIBtIncluir;
	}

	/**
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	private CSICheckBox getCSICbAdia() {
		if (ivjCSICbAdia == null) {
			try {
				ivjCSICbAdia = new CSICheckBox();
				ivjCSICbAdia.setName("CSICbAdia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSICbAdia;
	}

	/**
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getCSICbDiasMeses() {
		// Unit combo for days/months due dates. It gets its two labels in
		// inicializaInternacionalizacao, loses one once a unit is fixed, and regains both in
		// excluiDados when the table empties.
		if (ivjCSICbDiasMeses == null) {
			try {
				ivjCSICbDiasMeses = new CSICombo();
				ivjCSICbDiasMeses.setName("CSICbDiasMeses");
				ivjCSICbDiasMeses.setTamanho(12);
				ivjCSICbDiasMeses.setVisible(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSICbDiasMeses;
	}

	/**
	 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
	 */
	private CSIControlButtons getCSIControlButtons1() {
		if (ivjCSIControlButtons1 == null) {
			try {
				ivjCSIControlButtons1 = new CSIControlButtons();
				ivjCSIControlButtons1.setName("CSIControlButtons1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIControlButtons1;
	}

	/**
	 * @return com.fensaro.services.gui.basicComponents.CSIFrame
	 */
	private com.fensaro.services.gui.basicComponents.CSIFrame getCSIFrame1() {
		// The frame closes with DISPOSE_ON_CLOSE at a fixed 800 by 530 and cannot be resized.
		// Calling getCSIFrame1 again inside the block is safe because the field is already
		// assigned.
		if (ivjCSIFrame1 == null) {
			try {
				ivjCSIFrame1 = new com.fensaro.services.gui.basicComponents.CSIFrame();
				ivjCSIFrame1.setName("CSIFrame1");
				ivjCSIFrame1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				ivjCSIFrame1.setBounds(20, 14, 800, 530);
				ivjCSIFrame1.settelaPrincipalCadastro(true);
				ivjCSIFrame1.setResizable(false);
				getCSIFrame1().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrame1;
	}

	/**
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIFrameContentPane() {
		// Row 0 holds code label, code field, the hidden atualiza-dia check and the access
		// buttons; row 1 the description; row 2 the tabs, which take all extra space; row 3 the
		// control buttons and row 4 the status bar. The recursive getCSIFrameContentPane calls are
		// safe because the field is assigned first.
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setPreferredSize(new Dimension(640, 400));
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());
				ivjCSIFrameContentPane.setMinimumSize(new Dimension(640, 400));
				ivjCSIFrameContentPane.setMaximumSize(new Dimension(640, 400));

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
				constraintschAtualizaDia.weightx = 1.0d;
				constraintschAtualizaDia.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getchAtualizaDia(), constraintschAtualizaDia);

				java.awt.GridBagConstraints constraintscsiAccessBtn = new java.awt.GridBagConstraints();
				constraintscsiAccessBtn.gridx = 3; constraintscsiAccessBtn.gridy = 0;
				constraintscsiAccessBtn.anchor = java.awt.GridBagConstraints.EAST;
				constraintscsiAccessBtn.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

				java.awt.GridBagConstraints constraintsJTabbedPane1 = new java.awt.GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0; constraintsJTabbedPane1.gridy = 2;
				constraintsJTabbedPane1.gridwidth = 4;
				constraintsJTabbedPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0d;
				constraintsJTabbedPane1.weighty = 1.0d;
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

				java.awt.GridBagConstraints constraintstxtDescricao = new java.awt.GridBagConstraints();
				constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 1;
				constraintstxtDescricao.gridwidth = 2;
				constraintstxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtDescricao.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(gettxtDescricao(), constraintstxtDescricao);

				java.awt.GridBagConstraints constraintslbDescricao = new java.awt.GridBagConstraints();
				constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 1;
				constraintslbDescricao.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbDescricao.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIFrameContentPane().add(getlbDescricao(), constraintslbDescricao);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	/**
	 * @return CSIGenericRelacionamentoNN
	 */
	private CSIGenericRelacionamentoNN getcsiGenericRNN()
	{
	    // Not cached here: the generic relation table belongs to the macro-associated panel and is
	    // fetched from it on every call.
	    return getcsiPanelMacroAssociada().getRelProcessoComponente();
	}

	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbData() {
		if (ivjCSIlbData == null) {
			try {
				ivjCSIlbData = new CSILabel();
				ivjCSIlbData.setName("CSIlbData");
				// Design-time texts such as this one are replaced by
				// inicializaInternacionalizacao.
				ivjCSIlbData.setText("CSIlbData");
				ivjCSIlbData.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbData;
	}

	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbDiasFixo() {
		if (ivjCSIlbDiasFixo == null) {
			try {
				ivjCSIlbDiasFixo = new CSILabel();
				ivjCSIlbDiasFixo.setName("CSIlbDiasFixo");
				ivjCSIlbDiasFixo.setText("CSIlbDiasFixo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbDiasFixo;
	}

	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbDiasMeses() {
		if (ivjCSIlbDiasMeses == null) {
			try {
				ivjCSIlbDiasMeses = new CSILabel();
				ivjCSIlbDiasMeses.setName("CSIlbDiasMeses");
				ivjCSIlbDiasMeses.setText("CSIlbDiasMeses");
				ivjCSIlbDiasMeses.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbDiasMeses;
	}

	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbFator() {
		if (ivjCSIlbFator == null) {
			try {
				ivjCSIlbFator = new CSILabel();
				ivjCSIlbFator.setName("CSIlbFator");
				ivjCSIlbFator.setText("CSIlbFator");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbFator;
	}

	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILblTipo() {
		if (ivjCSILblTipo == null) {
			try {
				ivjCSILblTipo = new CSILabel();
				ivjCSILblTipo.setName("CSILblTipo");
				ivjCSILblTipo.setPreferredSize(new Dimension(30, 15));
				ivjCSILblTipo.setText("Tipo:");
				ivjCSILblTipo.setMaximumSize(new Dimension(30, 15));
				ivjCSILblTipo.setMinimumSize(new Dimension(30, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILblTipo;
	}

	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbPercentual() {
		if (ivjCSIlbPercentual == null) {
			try {
				ivjCSIlbPercentual = new CSILabel();
				ivjCSIlbPercentual.setName("CSIlbPercentual");
				ivjCSIlbPercentual.setPreferredSize(new Dimension(75, 15));
				ivjCSIlbPercentual.setText("Percentual:");
				ivjCSIlbPercentual.setMaximumSize(new Dimension(75, 15));
				ivjCSIlbPercentual.setMinimumSize(new Dimension(75, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbPercentual;
	}

	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbPercMin() {
		if (ivjCSIlbPercMin == null) {
			try {
				ivjCSIlbPercMin = new CSILabel();
				ivjCSIlbPercMin.setName("CSIlbPercMin");
				ivjCSIlbPercMin.setText("Percentual m\u00ednimo_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbPercMin;
	}

	/**
	 * @return com.fensaro.services.gui.dataInput.CSIPercent
	 */
	private CSIPercent getCSIMnPercMin() {
		if (ivjCSIMnPercMin == null) {
			try {
				ivjCSIMnPercMin = new CSIPercent();
				ivjCSIMnPercMin.setName("CSIMnPercMin");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMnPercMin;
	}

	/**
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getCSINumFator() {
		if (ivjCSINumFator == null) {
			try {
				ivjCSINumFator = new CSIMoney();
				ivjCSINumFator.setName("CSINumFator");
				ivjCSINumFator.setPositivePrefix("");
				ivjCSINumFator.setNegativePrefix("(");
				// Factor field with six decimal places and '(' as negative prefix; validaDadosTela
				// demands the 100 percent installment total only while this value is zero.
				ivjCSINumFator.setDigitsAfterDP(6);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSINumFator;
	}

	/**
	 * @return com.fensaro.services.gui.dataInput.CSIPercent
	 */
	private CSIPercent getCSINumPercentual() {
		if (ivjCSINumPercentual == null) {
			try {
				ivjCSINumPercentual = new CSIPercent();
				ivjCSINumPercentual.setName("CSINumPercentual");
				// Three integer digits let values up to 999 be typed, and insereDados rejects
				// anything above 100. Two decimal digits are set in inicializaInternacionalizacao.
				ivjCSINumPercentual.setDigitsBeforeDP(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSINumPercentual;
	}

	/**
	 * @return CSIPainelGeralPlanoPag
	 */
	private CSIPainelGeralPlanoPag getCSIPainelGeralPlanoPag1() {
		if (ivjCSIPainelGeralPlanoPag1 == null) {
			try {
				ivjCSIPainelGeralPlanoPag1 = new CSIPainelGeralPlanoPag();
				ivjCSIPainelGeralPlanoPag1.setName("CSIPainelGeralPlanoPag1");
				ivjCSIPainelGeralPlanoPag1.setMaximumSize(new Dimension(640, 480));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPainelGeralPlanoPag1;
	}

	private CSIPainelHabilitacaoPlanoPag getCSIPainelHabilitacaoPlanoPag1() {
		
		if (ivjCSIPainelHabilitacaoPlanoPag1 == null) {
			
			try {
				ivjCSIPainelHabilitacaoPlanoPag1 = new CSIPainelHabilitacaoPlanoPag();
				ivjCSIPainelHabilitacaoPlanoPag1.setName("CSIPainelHabilitacaoPlanoPag1");
				// Preferred, maximum and minimum sizes are fixed at 465 by 265.
				ivjCSIPainelHabilitacaoPlanoPag1.setPreferredSize(new Dimension(465, 265));
				ivjCSIPainelHabilitacaoPlanoPag1.setMaximumSize(new Dimension(465, 265));
				ivjCSIPainelHabilitacaoPlanoPag1.setMinimumSize(new Dimension(465, 265));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIPainelHabilitacaoPlanoPag1;
	}

	private CSIPainelJuros getCSIPainelJuros1() {
		
		if (ivjCSIPainelJuros1 == null) {
			
			try {
				ivjCSIPainelJuros1 = new CSIPainelJuros();
				ivjCSIPainelJuros1.setName("CSIPainelJuros1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPainelJuros1;
	}

	/**
	 * Return the csiPanelMacroAssociada property value.
	 * @return CSIPanelMacroAssociada
	 */
	private CSIPanelMacroAssociada getcsiPanelMacroAssociada() {
		
		if (ivjcsiPanelMacroAssociada == null) {
			
			try {
				ivjcsiPanelMacroAssociada = new CSIPanelMacroAssociada();
				ivjcsiPanelMacroAssociada.setName("csiPanelMacroAssociada");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPanelMacroAssociada;
	}

	private CSIPainelAcessoCheck getcsiPnAcessoFuncao() {
		
		if (ivjcsiPnAcessoFuncao == null) {
			
			try {
				ivjcsiPnAcessoFuncao = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoFuncao.setName("csiPnAcessoFuncao");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjcsiPnAcessoFuncao;
	}

	private CSIPainelAcessoCheck getcsiPnAcessoMercadologico() {
		
		if (ivjcsiPnAcessoMercadologico == null) {

			try {
				ivjcsiPnAcessoMercadologico = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoMercadologico.setName("csiPnAcessoMercadologico");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPnAcessoMercadologico;
	}

	private CSIPainelAcessoCheck getcsiPnAcessoProduto() {
		
		if (ivjcsiPnAcessoProduto == null) {
			
			try {
				ivjcsiPnAcessoProduto = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoProduto.setName("csiPnAcessoProduto");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjcsiPnAcessoProduto;
	}

	private CSIPainelAcessoCheck getcsiPnAcessoUsuario() {
		
		if (ivjcsiPnAcessoUsuario == null) {
			
			try {
				ivjcsiPnAcessoUsuario = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoUsuario.setName("csiPnAcessoUsuario");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjcsiPnAcessoUsuario;
	}

	private CSIRadioButton getCSIRadioData() {
		
		if (ivjCSIRadioData == null) {
			
			try {
				ivjCSIRadioData = new CSIRadioButton();
				ivjCSIRadioData.setName("CSIRadioData");
				ivjCSIRadioData.setPreferredSize(new Dimension(53, 21));
				ivjCSIRadioData.setText("Data");
				ivjCSIRadioData.setMaximumSize(new Dimension(53, 21));
				ivjCSIRadioData.setMinimumSize(new Dimension(53, 21));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIRadioData;
	}

	private CSIRadioButton getCSIRadioDias() {
		
		if (ivjCSIRadioDias == null) {
			
			try {
				ivjCSIRadioDias = new CSIRadioButton();
				ivjCSIRadioDias.setName("CSIRadioDias");
				ivjCSIRadioDias.setPreferredSize(new Dimension(78, 21));
				ivjCSIRadioDias.setText("Dias Fixo");
				ivjCSIRadioDias.setMaximumSize(new Dimension(78, 21));
				ivjCSIRadioDias.setMinimumSize(new Dimension(78, 21));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIRadioDias;
	}

	private CSIRadioButton getCSIRadioDiasMeses() {
		
		if (ivjCSIRadioDiasMeses == null) {
			
			try {
				ivjCSIRadioDiasMeses = new CSIRadioButton();
				ivjCSIRadioDiasMeses.setName("CSIRadioDiasMeses");
				ivjCSIRadioDiasMeses.setPreferredSize(new Dimension(87, 21));
				ivjCSIRadioDiasMeses.setText("Dias/Meses");
				ivjCSIRadioDiasMeses.setMaximumSize(new Dimension(87, 21));
				ivjCSIRadioDiasMeses.setMinimumSize(new Dimension(87, 21));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIRadioDiasMeses;
	}

	private CSIRelacionamentoNNDuplo getCSIRelacionamentoNNDuplo1() {
		
		if (ivjCSIRelacionamentoNNDuplo1 == null) {
			
			try {
				ivjCSIRelacionamentoNNDuplo1 = new CSIRelacionamentoNNDuplo();
				ivjCSIRelacionamentoNNDuplo1.setName("CSIRelacionamentoNNDuplo1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIRelacionamentoNNDuplo1;
	}

	private CSIFrameStatusBar getCSIStatusBar() {
		
		if (ivjCSIStatusBar == null) {
			
			try {
				ivjCSIStatusBar = new CSIFrameStatusBar();
				ivjCSIStatusBar.setName("CSIStatusBar");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjCSIStatusBar;
	}

	private CSIDate getDataVencimento() {
		
		if (ivjDataVencimento == null) {
			
			try {
				ivjDataVencimento = new CSIDate();
				ivjDataVencimento.setName("DataVencimento");
				// The mask gives the dd/mm/yyyy shape the table texts use.
				ivjDataVencimento.setMask("##/##/####");
				ivjDataVencimento.setSelectOnFocus(false);
				ivjDataVencimento.setDay(14);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDataVencimento;
	}

	/**
	 * Return the dblLojas property value.
	 * @return com.fensaro.services.gui.integratorBeans.CSIDoubleList
	 */
	private CSIDoubleList getdblLojas() { 
		
		if (ivjdblLojas == null) {
			
			try {
				ivjdblLojas = new CSIDoubleList();
				ivjdblLojas.setName("dblLojas");
				// Page10 uses a null layout, so this location is what places the double list.
				ivjdblLojas.setLocation(18, 13);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjdblLojas;
	}

	private int[] getDigitosPorNivelMercadologico() {
		return digitosPorNivelMercadologico;
	}

	/**
	 * Returns the current value of each field declared by this class, in the order
	 * getDeclaredFields reports, which the reflection API does not fix. Private fields are
	 * readable because the caller is the declaring class; any reflection failure returns null.
	 */
	public Object[] getFieldsSub() {
		
		try {
			Field[] campos = getClass().getDeclaredFields();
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
	 * Builds an icon from the image named by nomeUrl.
	 * @return javax.swing.ImageIcon
	 */
	private ImageIcon getImageIcon(String nomeUrl) {
		ImageIcon ic = null;
		// Loads the image through CSIImage and wraps it in a Swing icon.
		ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
		return ic;
	}

	private JPanel getJPanel2() { 
		
		if (ivjJPanel2 == null) {
			
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				// Null layout and no children, so this panel takes space below the enabling panel
				// without showing anything.
				ivjJPanel2.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	/**
	 * Return the JPanel5 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5() {
		
		if (ivjJPanel5 == null) {
			
			try {
				ivjJPanel5 = new JPanel();
				ivjJPanel5.setName("JPanel5");
				
				java.awt.GridBagConstraints constraintscsiPanelMacroAssociada = new java.awt.GridBagConstraints();
				
				ivjJPanel5.setLayout(new GridBagLayout());
				
				constraintscsiPanelMacroAssociada.gridx = 0;
				constraintscsiPanelMacroAssociada.gridy = 0;
				constraintscsiPanelMacroAssociada.weightx = 1.0D;
				constraintscsiPanelMacroAssociada.weighty = 1.0D;
				constraintscsiPanelMacroAssociada.fill = GridBagConstraints.BOTH;
				constraintscsiPanelMacroAssociada.insets = new java.awt.Insets(12,12,0,12);
				getJPanel5().add(getcsiPanelMacroAssociada(), constraintscsiPanelMacroAssociada);
								
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjJPanel5;
	}

	private JTabbedPane getJTabbedPane1() { 
		
		if (ivjJTabbedPane1 == null) {
			
			try {
				ivjJTabbedPane1 = new JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				ivjJTabbedPane1.setPreferredSize(new Dimension(0, 0));
				ivjJTabbedPane1.setMaximumSize(new Dimension(0, 0));
				ivjJTabbedPane1.setMinimumSize(new Dimension(0, 0));
				// Tab indexes used throughout the class: 0 general, 1 enabling, 2 processes, 3
				// factor and interest, 4 entrada plans, 5 receipt forms, 6 installments, 7
				// mercadológico, 8 products, 9 functions, 10 users, 11 stores. Titles are replaced
				// by inicializaInternacionalizacao.
				ivjJTabbedPane1.insertTab("Page", null, getPage(), null, 0);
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

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane1;
	}

	private CSILabel getlbCodigo() {
		
		if (ivjlbCodigo == null) {
			
			try {
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setsitCadastro(0);
				ivjlbCodigo.setText("C\u00f3digo do produto:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjlbCodigo;
	}

	private CSILabel getlbDescricao() {
		
		if (ivjlbDescricao == null) {
			
			try {
				ivjlbDescricao = new CSILabel();
				ivjlbDescricao.setName("lbDescricao");
				ivjlbDescricao.setsitCadastro(1); 
				ivjlbDescricao.setText("C\u00f3digo do produto:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return ivjlbDescricao;
	}

	/**
	 * Devolve o identificador da mensagem a ser exibida quando não for encontrado o registro na tabela.  
	 * @return java.lang.String
	 */
	public String getMsgChaveInexistente() {
		
		try {
			// Returns the text for a missing plan, or null when the key is not in the constant
			// table.
			return getConstantes().busca("PLANO_INEXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
		}
		
		return null;
	}

	/**
	 * Devolve o identificador da mensagem a ser exibida quando já existir o registro na tabela.  
	 * @return java.lang.String
	 */
	public String getMsgChaveJaExistente() {
		
		try {
			// Returns the text for an existing plan, or null when the key is not in the constant
			// table.
			return getConstantes().busca("PLANO_EXISTE");
		} catch (ExcecaoObjetoInexistente e) {
		}
	
		return null;
	}

	private JPanel getPage() {
		
		if (ivjPage == null) {
			
			try {
				ivjPage = new JPanel();
				ivjPage.setName("Page");
				ivjPage.setLayout(new GridBagLayout());
	
				GridBagConstraints constraintsCSIPainelGeralPlanoPag1 = new GridBagConstraints();
				constraintsCSIPainelGeralPlanoPag1.gridx = 1;
				constraintsCSIPainelGeralPlanoPag1.gridy = 1;
				constraintsCSIPainelGeralPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIPainelGeralPlanoPag1.weightx = 1.0;
				constraintsCSIPainelGeralPlanoPag1.weighty = 1.0;
				constraintsCSIPainelGeralPlanoPag1.insets = new Insets(18, 12, 12, 12);
				
				// General tab: the general plan panel anchored at the top left.
				getPage().add(getCSIPainelGeralPlanoPag1(), constraintsCSIPainelGeralPlanoPag1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage;
	}

	private JPanel getPage1() {
		
		if (ivjPage1 == null) {
			
			try {
				ivjPage1 = new JPanel();
				ivjPage1.setName("Page1");
				ivjPage1.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCSIPainelHabilitacaoPlanoPag1 = new GridBagConstraints();
				constraintsCSIPainelHabilitacaoPlanoPag1.gridx = 0;
				constraintsCSIPainelHabilitacaoPlanoPag1.gridy = 0;
				constraintsCSIPainelHabilitacaoPlanoPag1.gridwidth = 2;
				constraintsCSIPainelHabilitacaoPlanoPag1.fill = GridBagConstraints.BOTH;
				constraintsCSIPainelHabilitacaoPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIPainelHabilitacaoPlanoPag1.weightx = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.weighty = 1.0;
				constraintsCSIPainelHabilitacaoPlanoPag1.insets = new Insets(12, 12, 12, 12);

				// The enabling panel spans two columns and fills the page; JPanel2 sits in the
				// next row.
				getPage1().add(getCSIPainelHabilitacaoPlanoPag1(), constraintsCSIPainelHabilitacaoPlanoPag1);
										
				GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
				constraintsJPanel2.gridx = 1;
				constraintsJPanel2.gridy = 2;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.weighty = 1.0;

				getPage1().add(getJPanel2(), constraintsJPanel2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage1;
	}

	/**
	 * Return the Page10 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage10() {
		
		if (ivjPage10 == null) {
			
			try {
				ivjPage10 = new JPanel();
				ivjPage10.setName("Page10");
				ivjPage10.setLayout(null);
				getPage10().add(getdblLojas(), getdblLojas().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage10;
	}

	private JPanel getPage2() {
		
		if (ivjPage2 == null) {
			
			try {
				ivjPage2 = new JPanel();
				ivjPage2.setName("Page2");
				ivjPage2.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCSIlbFator = new GridBagConstraints();
				constraintsCSIlbFator.gridx = 0;
				constraintsCSIlbFator.gridy = 0;
				constraintsCSIlbFator.anchor = GridBagConstraints.WEST;
				constraintsCSIlbFator.insets = new Insets(12, 12, 0, 12);
				
				// Factor label and field on the first row, the interest panel under them across
				// two columns.
				getPage2().add(getCSIlbFator(), constraintsCSIlbFator);
				
				GridBagConstraints constraintsCSINumFator = new GridBagConstraints();
				constraintsCSINumFator.gridx = 1;
				constraintsCSINumFator.gridy = 0;
				constraintsCSINumFator.anchor = GridBagConstraints.WEST;
				constraintsCSINumFator.weightx = 1.0;
				constraintsCSINumFator.insets = new Insets(12, 0, 0, 12);
				
				getPage2().add(getCSINumFator(), constraintsCSINumFator);
				
				GridBagConstraints constraintsCSIPainelJuros1 = new GridBagConstraints();
				constraintsCSIPainelJuros1.gridx = 0;
				constraintsCSIPainelJuros1.gridy = 1;
				constraintsCSIPainelJuros1.gridwidth = 2;
				constraintsCSIPainelJuros1.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIPainelJuros1.weightx = 1.0;
				constraintsCSIPainelJuros1.weighty = 1.0;
				constraintsCSIPainelJuros1.insets = new Insets(12, 12, 12, 12);
				
				getPage2().add(getCSIPainelJuros1(), constraintsCSIPainelJuros1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage2;
	}

	private JPanel getPage3() {
		
		if (ivjPage3 == null) {
			
			try {
				ivjPage3 = new JPanel();
				ivjPage3.setName("Page3");
				ivjPage3.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCSIlbPercMin = new GridBagConstraints();
				constraintsCSIlbPercMin.gridx = 0;
				constraintsCSIlbPercMin.gridy = 0;
				constraintsCSIlbPercMin.anchor = GridBagConstraints.WEST;
				constraintsCSIlbPercMin.insets = new Insets(12, 12, 0, 12);
				
				// Entrada tab: minimum percentage on top and the à-vista plan relation below,
				// filling the page.
				getPage3().add(getCSIlbPercMin(), constraintsCSIlbPercMin);
				
				GridBagConstraints constraintsCSIMnPercMin = new GridBagConstraints();
				constraintsCSIMnPercMin.gridx = 1;
				constraintsCSIMnPercMin.gridy = 0;
				constraintsCSIMnPercMin.anchor = GridBagConstraints.WEST;
				constraintsCSIMnPercMin.weightx = 1.0;
				constraintsCSIMnPercMin.insets = new Insets(12, 0, 0, 12);
				
				getPage3().add(getCSIMnPercMin(), constraintsCSIMnPercMin);
				
				GridBagConstraints constraintsrelNNEntrada = new GridBagConstraints();
				constraintsrelNNEntrada.gridx = 0;
				constraintsrelNNEntrada.gridy = 1;
				constraintsrelNNEntrada.gridwidth = 2;
				constraintsrelNNEntrada.fill = GridBagConstraints.BOTH;
				constraintsrelNNEntrada.anchor = GridBagConstraints.NORTHWEST;
				constraintsrelNNEntrada.weightx = 1.0;
				constraintsrelNNEntrada.weighty = 1.0;
				constraintsrelNNEntrada.insets = new Insets(12, 12, 12, 12);
				
				getPage3().add(getrelNNEntrada(), constraintsrelNNEntrada);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage3;
	}

	private JPanel getPage4() {
		
		if (ivjPage4 == null) {
			
			try {
				ivjPage4 = new JPanel();
				ivjPage4.setName("Page4");
				ivjPage4.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsCSIRelacionamentoNNDuplo1 = new GridBagConstraints();
				constraintsCSIRelacionamentoNNDuplo1.gridx = 1;
				constraintsCSIRelacionamentoNNDuplo1.gridy = 1;
				constraintsCSIRelacionamentoNNDuplo1.fill = GridBagConstraints.BOTH;
				constraintsCSIRelacionamentoNNDuplo1.weightx = 1.0;
				constraintsCSIRelacionamentoNNDuplo1.weighty = 1.0;
				constraintsCSIRelacionamentoNNDuplo1.insets = new Insets(12, 12, 12, 12);
				
				// Receipt-form tab: the double relation table filling the page.
				getPage4().add(getCSIRelacionamentoNNDuplo1(), constraintsCSIRelacionamentoNNDuplo1);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage4;
	}

	/**Retorna o valor do atributo page5
	 * @return Page5
	 */
	private javax.swing.JPanel getPage5()
	{
		if (ivjPage5 == null)
		{
			try			{
				ivjPage5 = new javax.swing.JPanel();
				ivjPage5.setName("Page5");
				ivjPage5.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIlbPercentual = new java.awt.GridBagConstraints();
				constraintsCSIlbPercentual.gridx = 0; constraintsCSIlbPercentual.gridy = 0;
				constraintsCSIlbPercentual.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbPercentual.insets = new java.awt.Insets(12, 12, 0, 12);
				
				// Installments tab. Row 0 holds percentage, installment number and the include and
				// delete buttons; row 1 the three kind radios; row 2 the date, fixed-day or
				// days/months inputs, which share cells and are toggled by visibility; row 3 the
				// table; row 4 the postpone checkbox.
				getPage5().add(getCSIlbPercentual(), constraintsCSIlbPercentual);
			
				java.awt.GridBagConstraints constraintsCSICbAdia = new java.awt.GridBagConstraints();
				constraintsCSICbAdia.gridx = 0; constraintsCSICbAdia.gridy = 4;
						constraintsCSICbAdia.insets = new java.awt.Insets(12,12,12,12);
				getPage5().add(getCSICbAdia(), constraintsCSICbAdia);
						
				java.awt.GridBagConstraints constraintsCSIBtIncluir = new java.awt.GridBagConstraints();
				constraintsCSIBtIncluir.gridx = 5; constraintsCSIBtIncluir.gridy = 0;
				constraintsCSIBtIncluir.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIBtIncluir.weightx = 1.0;
				constraintsCSIBtIncluir.insets = new java.awt.Insets(12, 0, 0, 6);
				
				getPage5().add(getCSIBtIncluir(), constraintsCSIBtIncluir);
				
				java.awt.GridBagConstraints constraintsCSIBtExcluir = new java.awt.GridBagConstraints();
				constraintsCSIBtExcluir.gridx = 6; constraintsCSIBtExcluir.gridy = 0;
				constraintsCSIBtExcluir.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIBtExcluir.insets = new java.awt.Insets(12, 0, 0, 12);
				
				getPage5().add(getCSIBtExcluir(), constraintsCSIBtExcluir);
				
				java.awt.GridBagConstraints constraintsPaneTabParcelas = new java.awt.GridBagConstraints();
				constraintsPaneTabParcelas.gridx = 0; constraintsPaneTabParcelas.gridy = 3;
				constraintsPaneTabParcelas.gridwidth = 7;
				constraintsPaneTabParcelas.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPaneTabParcelas.weightx = 1.0;
				constraintsPaneTabParcelas.weighty = 1.0;
				constraintsPaneTabParcelas.insets = new java.awt.Insets(12, 12, 0, 12);
				
				getPage5().add(getPaneTabParcelas(), constraintsPaneTabParcelas);

				java.awt.GridBagConstraints constraintsCSINumPercentual = new java.awt.GridBagConstraints();
				constraintsCSINumPercentual.gridx = 1; constraintsCSINumPercentual.gridy = 0;
				constraintsCSINumPercentual.gridwidth = 3;
				constraintsCSINumPercentual.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSINumPercentual.insets = new java.awt.Insets(12, 0, 0, 6);
				
				getPage5().add(getCSINumPercentual(), constraintsCSINumPercentual);

				java.awt.GridBagConstraints constraintsCSILblTipo = new java.awt.GridBagConstraints();
				constraintsCSILblTipo.gridx = 0; constraintsCSILblTipo.gridy = 1;
				constraintsCSILblTipo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILblTipo.insets = new java.awt.Insets(6, 12, 0, 12);
				
				getPage5().add(getCSILblTipo(), constraintsCSILblTipo);

				java.awt.GridBagConstraints constraintsCSIRadioDias = new java.awt.GridBagConstraints();
				constraintsCSIRadioDias.gridx = 1; constraintsCSIRadioDias.gridy = 1;
				constraintsCSIRadioDias.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioDias.insets = new java.awt.Insets(6, 0, 0, 6);
				
				getPage5().add(getCSIRadioDias(), constraintsCSIRadioDias);

				java.awt.GridBagConstraints constraintsCSIlbDiasFixo = new java.awt.GridBagConstraints();
				constraintsCSIlbDiasFixo.gridx = 0; constraintsCSIlbDiasFixo.gridy = 2;
				constraintsCSIlbDiasFixo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbDiasFixo.insets = new java.awt.Insets(6, 12, 0, 12);
				
				getPage5().add(getCSIlbDiasFixo(), constraintsCSIlbDiasFixo);

				java.awt.GridBagConstraints constraintsCSINumDiaFixo = new java.awt.GridBagConstraints();
				constraintsCSINumDiaFixo.gridx = 1; constraintsCSINumDiaFixo.gridy = 2;
				constraintsCSINumDiaFixo.gridwidth = 3;
				constraintsCSINumDiaFixo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSINumDiaFixo.insets = new java.awt.Insets(6, 0, 0, 12);
				
				getPage5().add(getCSINumDiaFixo(), constraintsCSINumDiaFixo);

				java.awt.GridBagConstraints constraintsCSIRadioData = new java.awt.GridBagConstraints();
				constraintsCSIRadioData.gridx = 2; constraintsCSIRadioData.gridy = 1;
				constraintsCSIRadioData.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioData.insets = new java.awt.Insets(6, 0, 0, 6);
				
				getPage5().add(getCSIRadioData(), constraintsCSIRadioData);

				java.awt.GridBagConstraints constraintsCSIRadioDiasMeses = new java.awt.GridBagConstraints();
				constraintsCSIRadioDiasMeses.gridx = 3; constraintsCSIRadioDiasMeses.gridy = 1;
				constraintsCSIRadioDiasMeses.gridwidth =3;
				constraintsCSIRadioDiasMeses.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioDiasMeses.weightx = 1.0;
				constraintsCSIRadioDiasMeses.insets = new java.awt.Insets(6, 0, 0, 12);
				
				getPage5().add(getCSIRadioDiasMeses(), constraintsCSIRadioDiasMeses);
				
				java.awt.GridBagConstraints constraintsnmNumeroParcela = new java.awt.GridBagConstraints();
				constraintsnmNumeroParcela.gridx = 5; constraintsnmNumeroParcela.gridy = 0;
				constraintsnmNumeroParcela.gridwidth = 3;
				constraintsnmNumeroParcela.anchor = java.awt.GridBagConstraints.WEST;
				constraintsnmNumeroParcela.insets = new java.awt.Insets(12, 0, 0, 12);
				
				getPage5().add(getnmNumeroParcela(), constraintsnmNumeroParcela);
				
				java.awt.GridBagConstraints constraintsDataVencimento = new java.awt.GridBagConstraints();
				constraintsDataVencimento.gridx = 1;
				constraintsDataVencimento.gridy = 2;
				constraintsDataVencimento.gridwidth = 3;
				constraintsDataVencimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsDataVencimento.weightx = 1.0;
				constraintsDataVencimento.insets = new java.awt.Insets(6,0,0,12);
				
				getPage5().add(getDataVencimento(),constraintsDataVencimento);
				
				java.awt.GridBagConstraints constraintsCSIlbDiasMeses = new java.awt.GridBagConstraints();
				constraintsCSIlbDiasMeses.gridx = 0; constraintsCSIlbDiasMeses.gridy = 2;
				constraintsCSIlbDiasMeses.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbDiasMeses.insets = new java.awt.Insets(6, 12, 0, 12);
				
				getPage5().add(getCSIlbDiasMeses(), constraintsCSIlbDiasMeses);
			
				java.awt.GridBagConstraints constraintsCSINumDiasMeses = new java.awt.GridBagConstraints();
				constraintsCSINumDiasMeses.gridx = 1; constraintsCSINumDiasMeses.gridy = 2;
				constraintsCSINumDiasMeses.gridwidth = 2;
				constraintsCSINumDiasMeses.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSINumDiasMeses.insets = new java.awt.Insets(6, 0, 0, 6);
				
				getPage5().add(getCSINumDiasMeses(), constraintsCSINumDiasMeses);
			
				java.awt.GridBagConstraints constraintsCSICbDiasMeses = new java.awt.GridBagConstraints();
				constraintsCSICbDiasMeses.gridx = 2; constraintsCSICbDiasMeses.gridy = 2;
				constraintsCSICbDiasMeses.gridwidth = 4;
				constraintsCSICbDiasMeses.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSICbDiasMeses.weightx = 1.0;
				constraintsCSICbDiasMeses.insets = new java.awt.Insets(6, 0, 0, 12);
				
				getPage5().add(getCSICbDiasMeses(), constraintsCSICbDiasMeses);
			
				java.awt.GridBagConstraints constraintsCSIlbData = new java.awt.GridBagConstraints();
				constraintsCSIlbData.gridx = 0; constraintsCSIlbData.gridy = 2;
				constraintsCSIlbData.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIlbData.insets = new java.awt.Insets(6, 12, 0, 12);
				
				getPage5().add(getCSIlbData(), constraintsCSIlbData);			
				
				java.awt.GridBagConstraints constraintslbNumeroParcela = new java.awt.GridBagConstraints();
				constraintslbNumeroParcela.gridx = 2; constraintslbNumeroParcela.gridy = 0;
				constraintslbNumeroParcela.gridwidth = 2;
				constraintslbNumeroParcela.anchor = java.awt.GridBagConstraints.EAST;
				constraintslbNumeroParcela.insets = new java.awt.Insets(12, 0, 0, 12);
				
				getPage5().add(getlbNumeroParcela(), constraintslbNumeroParcela);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage5;
	}

	/**Retorna o valor do atributo Page6
	 * @return Page6
	 */
	private javax.swing.JPanel getPage6()
	{
		if (ivjPage6 == null)
		{
			try 
			{
				ivjPage6 = new javax.swing.JPanel();
				ivjPage6.setName("Page6");
				ivjPage6.setLayout(new java.awt.GridBagLayout());
				ivjPage6.setMaximumSize(new java.awt.Dimension(640, 480));
				ivjPage6.setPreferredSize(new java.awt.Dimension(640, 480));
				ivjPage6.setMinimumSize(new java.awt.Dimension(640, 480));

				java.awt.GridBagConstraints constraintscsiPnAcessoMercadologico = new java.awt.GridBagConstraints();
				constraintscsiPnAcessoMercadologico.gridx = 1;
				constraintscsiPnAcessoMercadologico.gridy = 1;
				constraintscsiPnAcessoMercadologico.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsiPnAcessoMercadologico.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiPnAcessoMercadologico.weightx = 1.0;
				constraintscsiPnAcessoMercadologico.weighty = 1.0;
				constraintscsiPnAcessoMercadologico.insets = new java.awt.Insets(12, 12, 12, 12);
				
				// Access tabs 7 to 10 each hold one access panel filling the page.
				getPage6().add(getcsiPnAcessoMercadologico(), constraintscsiPnAcessoMercadologico);
				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage6;
	}

	/**Retorna o valor do atributo page7
	 * @return Page7
	 */
	private javax.swing.JPanel getPage7()
	{
		if (ivjPage7 == null) 
		{
			try 
			{
				ivjPage7 = new javax.swing.JPanel();
				ivjPage7.setName("Page7");
				ivjPage7.setLayout(new java.awt.GridBagLayout());
				ivjPage7.setMaximumSize(new java.awt.Dimension(640, 480));

				java.awt.GridBagConstraints constraintscsiPnAcessoProduto = new java.awt.GridBagConstraints();
				constraintscsiPnAcessoProduto.gridx = 1;
				constraintscsiPnAcessoProduto.gridy = 1;
				constraintscsiPnAcessoProduto.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsiPnAcessoProduto.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintscsiPnAcessoProduto.weightx = 1.0;
				constraintscsiPnAcessoProduto.weighty = 1.0;
				constraintscsiPnAcessoProduto.insets = new java.awt.Insets(12, 12, 12, 12);
				
				getPage7().add(getcsiPnAcessoProduto(), constraintscsiPnAcessoProduto);
				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage7;
	}

	/**Retorna o painel da aba Funções.
	 * @return JPanel. Painel da aba Funções.
	 */
	private javax.swing.JPanel getPage8() {
		if (ivjPage8 == null) {
			try {
				ivjPage8 = new javax.swing.JPanel();
				ivjPage8.setName("Page8");
				ivjPage8.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintscsiPnAcessoFuncao = new java.awt.GridBagConstraints();
				constraintscsiPnAcessoFuncao.gridx = 0;
				constraintscsiPnAcessoFuncao.gridy = 0;
				constraintscsiPnAcessoFuncao.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsiPnAcessoFuncao.weightx = 1.0;
				constraintscsiPnAcessoFuncao.weighty = 1.0;
				constraintscsiPnAcessoFuncao.insets = new java.awt.Insets(12, 12, 12, 12);
				
				getPage8().add(getcsiPnAcessoFuncao(), constraintscsiPnAcessoFuncao);

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage8;
	}

	/**Retorna o valor do atributo page9
	 * @return Page9
	 */
	private javax.swing.JPanel getPage9()
	{
		if (ivjPage9 == null)
		{
			try
			{
				ivjPage9 = new javax.swing.JPanel();
				ivjPage9.setName("Page9");
				ivjPage9.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintscsiPnAcessoUsuario = new java.awt.GridBagConstraints();
				constraintscsiPnAcessoUsuario.gridx = 0;
				constraintscsiPnAcessoUsuario.gridy = 0;
				constraintscsiPnAcessoUsuario.fill = java.awt.GridBagConstraints.BOTH;
				constraintscsiPnAcessoUsuario.weightx = 1.0;
				constraintscsiPnAcessoUsuario.weighty = 1.0;
				constraintscsiPnAcessoUsuario.insets = new java.awt.Insets(12, 12, 12, 12);
				
				getPage9().add(getcsiPnAcessoUsuario(), constraintscsiPnAcessoUsuario);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage9;
	}

	/**Retorna o valor do atributo paneTabParcelas
	 * @return PaneTabParcelas
	 */
	private javax.swing.JScrollPane getPaneTabParcelas()
	{
		if (ivjPaneTabParcelas == null)
		{
			try			{
				ivjPaneTabParcelas = new javax.swing.JScrollPane();
				ivjPaneTabParcelas.setName("PaneTabParcelas");
				ivjPaneTabParcelas.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				ivjPaneTabParcelas.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjPaneTabParcelas.setMaximumSize(new java.awt.Dimension(100, 100));
				ivjPaneTabParcelas.setPreferredSize(new java.awt.Dimension(100, 100));
				ivjPaneTabParcelas.setMinimumSize(new java.awt.Dimension(100, 100));
				// getTabelaParcelas calls back into this getter, which is safe because the pane
				// field is assigned first; whichever getter runs first, the pane ends up showing
				// the table and its header.
				getPaneTabParcelas().setViewportView(getTabelaParcelas());
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPaneTabParcelas;
	}

	/**Retorna o valor do atributo relNNEntrada
	 * @return CSIRelacionamentoNN
	 */
	private CSIRelacionamentoNN getrelNNEntrada()
	{
		if (ivjrelNNEntrada == null)
		{
			try
			{
				ivjrelNNEntrada = new CSIRelacionamentoNN();
				ivjrelNNEntrada.setName("relNNEntrada");
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNEntrada;
	}

	/**Retorna o valor do objeto TabelaParcelas
	 * @return CSITable
	 */
	private CSITable getTabelaParcelas()
	{
		if (ivjTabelaParcelas == null)
		{
			try
			{
				ivjTabelaParcelas = new CSITable();
				ivjTabelaParcelas.setName("TabelaParcelas");
				getPaneTabParcelas().setColumnHeaderView(ivjTabelaParcelas.getTableHeader());
				getPaneTabParcelas().getViewport().setBackingStoreEnabled(true);
				ivjTabelaParcelas.setBounds(0, 0, 200, 200);
				// Columns are added by hand in inicializaTabela, so automatic creation from the
				// model is off to keep them when the model is set.
				ivjTabelaParcelas.setAutoCreateColumnsFromModel(false);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTabelaParcelas;
	}

	/**Implementa do metodo com a mesma assinatura definida na classe base. Identifica o produto que esta sendo manipulado na tela. Necessário para funcionamento dos componentes de acesso.
	 * @return Codigo da tela
	 */
	public int getTipoCadastro() {
		return 13;
	}

	/**Retorna o valor do atributo txtCodProduto
	 * @return txtCodProduto
	 */
	private CSINumeric gettxtCodProduto()
	{
		if (ivjtxtCodProduto == null)
		{
			try	{
				ivjtxtCodProduto = new CSINumeric();
				ivjtxtCodProduto.setName("txtCodProduto");
				ivjtxtCodProduto.setsitCadastro(0);
				// Numeric plan code; validaChaveParaInclusao fills it from the server when it is
				// empty.
				ivjtxtCodProduto.setTamanho(13);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCodProduto;
	}

	/**Retorna o valor do atributo txtDescricao
	 * @return txtDescricao
	 */
	private CSIText gettxtDescricao()
	{
		if (ivjtxtDescricao == null)
		{
			try			{
				ivjtxtDescricao = new CSIText();
				ivjtxtDescricao.setName("txtDescricao");
				ivjtxtDescricao.setTamanho(40);
			
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDescricao;
	}

	/**Método herdado da interface IntCSITableBehavior.
	 *
	 * @param	linha - Linha
	 * @param coluna - Coluna
	 */
	public Object getValueAt(int linha, int coluna)  { return null;	}

	/**Método responsavel pelo controle do acesso as funcionalidades do cadastro.
	 *
	 * @param HABILITA_INCLUSAO
	 * @param HABILITA_ALTERACAO
	 * @param HABILITA_EXCLUSAO
	 * @param HABILITA_BUSCA
	 */
	public boolean habilitaOperacoes (boolean HABILITA_INCLUSAO, boolean HABILITA_ALTERACAO, boolean HABILITA_EXCLUSAO, boolean HABILITA_BUSCA)
	{
		getCSIControlButtons1().sethabilitaFuncaoInclui(HABILITA_INCLUSAO);
		getCSIControlButtons1().sethabilitaFuncaoAltera(HABILITA_ALTERACAO);
		getCSIControlButtons1().sethabilitaFuncaoExclui(HABILITA_EXCLUSAO);
		getcsiAccessBtn().sethabilitaFuncaoAcesso(HABILITA_BUSCA);
		getcsiAccessBtn().sethabilitaFuncaoNovo(HABILITA_INCLUSAO);
		// Always returns true.
		return true;
	}

	/**Trata a exceção gerada.
	 *
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		// Only prints; every caller continues as if the failure had not happened.
		CSIDebug.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Wires everything that needs the clients and message texts: defaults, tooltips, the relation
	 * and access panels with their browsers and integrators, and the contents of the component,
	 * interest-type and modality combos. It ends on tab 0 with the button icons loaded.
	 */
	public void inicializaControlesGraficos(){
		/**
		* Inicializacao do check Atualiza Dia Default como true
		*/
		getchAtualizaDia().setValorDefault(new Boolean(true));
		getchAtualizaDia().setSelected(true);
		try {
			getchAtualizaDia().setToolTipText(getConstantes().busca("LA_BOTAO_IMEDIATO"));
		} catch (ExcecaoObjetoInexistente e) {}
 
		// Hidden, so the user cannot change the default.
		getchAtualizaDia().setVisible(false);
		
		/**
		 * Set tooltips nas arvores de operacoes
		 */
		
		try {
			getcsiAccessBtn().setToolTipBusca(getConstantes().busca("PLANO_BOTAO_BUSCA"));
		} catch (ExcecaoObjetoInexistente e) {}
		try {
			getcsiAccessBtn().setToolTipNovo(getConstantes().busca("PLANO_BOTAO_NOVO"));
		} catch (ExcecaoObjetoInexistente e) {}
		
		// FORCANDO DEFAULT PESO DE GERACAO
		getCSIPainelGeralPlanoPag1().getcsiMnPeso().setMask(StringUtil.completaString("" , 4 , '#', true));
		// Peso gets a mask built by StringUtil.completaString from '#' to width 4 and starts at 0.
		getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("0");
		
		// MARCANDO TODOS OS CHECK BOX DO PAINEL DE HABILITACAO
		
		getCSIPainelHabilitacaoPlanoPag1().checaTodos(true);
		// acrescentando itens do painel de juros
		try {
			// Base calculation items go in as index 0 total and index 1 financed; the index is
			// what carregaDadosTela selects and the montaDado variants store.
			getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(getConstantes().busca("PLANV_TOTAL"));			
		} catch (ExcecaoObjetoInexistente e) {
			// caso nao encontre constante
		}
		try {
			getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(getConstantes().busca("PLANV_FINANCIADO"));
		} catch (ExcecaoObjetoInexistente e) {
			// caso nao encontre constante
		}

		CSIBrowserConsulta bPlanVista  		  = criaBrowserPlanoPagAVista();
		// The entrada panel searches à-vista plans through its own browser integrator and uses a
		// ClienteBeanPlanoPagamento over the same panel; an initialisation error is ignored.
		InterfaceListenerBrowserIntegrator intBiPlanVista = new PlanoPagamentoAVistaIntegrator(getParamClient(), getClienteDescricoes(), getMsg(),getrelNNEntrada().getCSIBrowserIntegrator1());
		ClienteBeanPlanoPagamento cliPlano 		  = new ClienteBeanPlanoPagamento(getrelNNEntrada());

		try {
			getrelNNEntrada().inicializaIntegrator(getCSIFrame1(), intBiPlanVista, bPlanVista, 0, 1);
			getrelNNEntrada().setClienteBean(cliPlano);	
		} catch (ExcecaoDadoInvalido e) {

		}
		// DUPLO
		
		InterfaceListenerBrowserIntegrator intBiForma = new FormasRecebimentoParcelaveisIntegrator(getParamClient(), 
																									getClienteDescricoes(), 
																									getMsg(), 
												   															getCSIRelacionamentoNNDuplo1().getbrowserIntegrator1());										   
		InterfaceListenerBrowserIntegrator intBiLay   = new LayoutIntegrator(getParamClient(), 
																			 getClienteDescricoes(), 
																			 getMsg(), 
																			 getCSIRelacionamentoNNDuplo1().getbrowserIntegrator2());

		InterfaceListenerBrowserIntegrator intBiLay2   = new LayoutIntegrator(getParamClient(), 
																			  getClienteDescricoes(), 
																			  getMsg(), 
																			  getCSIRelacionamentoNNDuplo1().getbrowserIntegrator3());										   
		
		// The double relation pairs each receipt form with two layouts, each column having its own
		// integrator and browser.
		ClienteBeanDuploFormaRecebimento cliForma = new ClienteBeanDuploFormaRecebimento(getCSIRelacionamentoNNDuplo1());

		try {
			getCSIRelacionamentoNNDuplo1().inicializaIntegrator(getCSIFrame1(), intBiForma, intBiLay, intBiLay2, criaBrowserFormaRecebimento(), criaBrowserLayout(), criaBrowserLayout(), 0, 1);
			getCSIRelacionamentoNNDuplo1().setClienteBean(cliForma);
		} catch (ExcecaoDadoInvalido e) {
		}

		// SETANDO NAO HABILITADO EM ALGUNS PAINEIS DE ACESSO
		getcsiPnAcessoMercadologico().setCheckTodos(false);
		getcsiPnAcessoFuncao().setCheckTodos(false);
		getcsiPnAcessoUsuario().setCheckTodos(false);
		getcsiPnAcessoProduto().setCheckTodos(false);
		
		/* inicializando valor da parcela como 1 */
		try{
			// The next installment number starts at 1; insereDados advances it after each added
			// row.
			getnmNumeroParcela().setValor(1);
		}catch(ExcecaoDadoInvalido ed){
		}
		
		/* INICIANDO TUDO DO MERCADOLOGICO */
		getcsiPnAcessoMercadologico().setSubPainel(getcsiPnAcessoProduto());
		getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(false);
		CSIBrowserConsulta bMerc = criaBrowserMercadologico();		
		CSIDebug.println("\tsetando os digitos do integrator de merc.", 2);
		MercadologicoIntegrator mercIntegrator = new MercadologicoIntegrator(getParamClient(), 
																		getClienteDescricoes(), 
																		getMsg(), 
																		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

		// Digit counts per level come from the constructor.
		mercIntegrator.setDigitosPorNivelMercadologico(getDigitosPorNivelMercadologico());
		InterfaceListenerBrowserIntegrator intBiMerc  = mercIntegrator;
		
		try{
			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getCSIFrame1(), intBiMerc, bMerc, 0, 1, true, true);
		}catch(ExcecaoDadoInvalido ed){}
		
		/* Set do ACESSO DE GENERICO DE MERCADOLOGICO */
		
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso());
		
		/* INICIANDO TUDO DO PRODUTO */
		
		// set apenas false no check todos do painel
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(false);
		CSIBrowserConsulta bProd = criaBrowserProduto();
		InterfaceListenerBrowserIntegrator intBiProd = new ListenerBrowseIntegratorProduto(getParamClient(), 
																	getClienteDescricoes(), 
																	getMsg(), 
																	getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
		try{ 
			getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getCSIFrame1(), intBiProd, bProd, 0, 1, true, true);
		}catch(ExcecaoDadoInvalido ed){}
		
		/* Set do ACESSO DE GENERICO DE PRODUTO*/
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso());
		/* INICIANDO TUDO DA FUNCAO */

		getcsiPnAcessoFuncao().setSubPainel(getcsiPnAcessoUsuario());
		getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(false);	
		CSIBrowserConsulta bFunc = criaBrowserFuncao();
		InterfaceListenerBrowserIntegrator intBiFunc = new FuncaoIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
		  
		try{
			getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getCSIFrame1(), intBiFunc, bFunc, 0, 1, true, true);
		}catch(ExcecaoDadoInvalido ed){}
		
		/* Set do ACESSO DE GENERICO DE FUNCAO*/
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso());
		
		/* INICIANDO TUDO DO USUARIO */

		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(false);
		CSIBrowserConsulta bUser = criaBrowserUsuario();		
		InterfaceListenerBrowserIntegrator intBiUser = new UsuarioIntegrator(getParamClient(), getClienteDescricoes(), getMsg() ,  getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

		try{
			getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(getCSIFrame1(), intBiUser, bUser, 0, 1, true, true);
		}catch(ExcecaoDadoInvalido ed){}
		
		/* Set do ACESSO DE GENERICO DE USUARIO*/
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso());
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso());
		
		// Turns off the administrator user-code check of the user access panel.
		getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCheckCodigoUsuarioAdm(false);		

		// Eventos	

		CSIBrowserConsulta bEvento 		= criaBrowserEvento();
		// The event browser feeds the process part of the macro-associated panel.
		InterfaceListenerBrowserIntegrator intBiEvento 	= new EventoPlanosParcelasFixasIntegrator(getParamClient(), getClienteDescricoes(), getMsg(), getcsiPanelMacroAssociada().getBiProcesso());
		
		try{ 
			getcsiPanelMacroAssociada().getBiProcesso().inicializaParametrosOperacao(getCSIFrame1(), intBiEvento, bEvento, 0, 1, true, true);
		}catch(ExcecaoDadoInvalido ed){}
		
		/* Set do ACESSO DE GENERICO DE eventos*/
		getcsiGenericRNN().setIntGeneric(getcsiPanelMacroAssociada());
		getcsiPanelMacroAssociada().setRelProcessoComponente(getcsiGenericRNN());

		/**
		* INICIANDO COMBO DE COMPONENTES 
		*/
	
		ColecaoConstante colecao = getParamClient().getTiposConstante(10, getParamClient().getIdSessao());
		// The component-type combo holds codes 05 and 01, described by the constant collection of
		// type 10; a code without a description shows the code itself. 01 is the initial choice,
		// as in ajustaFocoBotoesControle.
		String[] codigos = new String[2];
		String[] descricoes = new String[2];
		
		codigos[0] = "05";
		codigos[1] = "01";
		
		// caso a constante nao exista, usa o proprio codigo como descricao
		try {
			descricoes[0] = colecao.busca(codigos[0]);
		} catch (ExcecaoObjetoInexistente e1) {
			descricoes[0] = codigos[0];
		}
		
		try {
			descricoes[1] = colecao.busca(codigos[1]);
		} catch (ExcecaoObjetoInexistente e1) {
			descricoes[1] = codigos[1];
		}
		// atualizando a lista
		try {
			getcsiPanelMacroAssociada().getCmbTpComponente().atualizaLista(descricoes, codigos);
		} catch (ExcecaoListasInconsistentes e) { }
		
		try {
			getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo("01", true));
		} catch (ExcecaoCodigoNaoEncontrado e) {
		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		}
		
		// Interest-type codes 1 and 2 are described by constant type 20 with the same fallback to
		// the code, and a missing description is also printed.
		ColecaoConstante colecaoTipoJuros = getParamClient().getTiposConstante(20, 
																			   getParamClient().getIdSessao());
		String[] cods = new String[2];
		String[] descs = new String[2];
		
		cods[0] = "1";
		cods[1] = "2";
		
		try {
			descs[0] = colecaoTipoJuros.busca(cods[0]);
		} catch (ExcecaoObjetoInexistente e1) {
			descs[0] = cods[0];
			System.out.println("excecao levantada --> "+e1);
		}
		try {
			descs[1] = colecaoTipoJuros.busca(cods[1]);
		} catch (ExcecaoObjetoInexistente e1) {
			descs[1] = cods[1];
			System.out.println("excecao levantada --> "+e1);
		}

		try {
			getCSIPainelJuros1().getcsiCmbTipoJuros().atualizaLista(descs, cods);
		} catch (ExcecaoListasInconsistentes e) {
		}
		// Modalidade Juros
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
			getCSIPainelJuros1().getcsiCmbModalidadeJuros().atualizaLista(descsModJuros, codsModJuros);
		} catch (ExcecaoListasInconsistentes e) {
		}

		// seleciona a aba 7 e volta para a primeira aba
		getJTabbedPane1().setSelectedIndex(7);
		getJTabbedPane1().setSelectedIndex(0);

		setImagensBotoes();
	}

	/**
	 * Sets up the internationalised texts, labels, column formats and access
	 * panels of the screen.
	 */
	public void inicializaInternacionalizacao(){

		// Every lookup below runs inside one outer try, so a key missing outside the small inner
		// tries stops the rest of the setup and is only printed.
		try{
			this.getCSIFrame1().setTitle(this.getConstantes().busca("PLANFIX_TIT_JAN"));

			this.getlbCodigo().setText(this.getConstantes().busca("PLANV_CODIGO"));
			this.getchAtualizaDia().setText(this.getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));

			this.getlbDescricao().setText(this.getConstantes().busca("PLANV_LBDESC"));
			this.getCSIPainelGeralPlanoPag1().getlbDesconto().setText(this.getConstantes().busca("PLANV_LBDESCO"));
			this.getCSIPainelGeralPlanoPag1().getlbValorMinimo().setText(this.getConstantes().busca("PLANV_LBVALMIN"));
			this.getCSIPainelGeralPlanoPag1().getlbValorMaximo().setText(this.getConstantes().busca("PLANV_LBVALMAX"));
			this.getCSIPainelGeralPlanoPag1().getlbEncargo().setText(this.getConstantes().busca("PLANV_LBENC"));
			this.getCSIPainelGeralPlanoPag1().getlbPeso().setText(this.getConstantes().busca("PLANV_LBPESO"));
			String[] codigos = new String[2];
			String[] opcoes = new String[2];

			try{
				// Discount and charge share the codes 0 percentage and 1 value; validaDadosTela
				// parses this code and, for 0, requires the discount to stay below 100.
				codigos[0] = "0";
				codigos[1] = "1";
				opcoes[0] = this.getConstantes().busca("PLANV_PERCENTUAL");
				opcoes[1] = this.getConstantes().busca("PLANV_VALOR");

				this.getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().atualizaLista(opcoes,codigos);
				this.getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().atualizaLista(opcoes,codigos);
			}catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}catch (com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes e) {
				e.printStackTrace();
			}
			this.getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().setText(this.getConstantes().busca("PLANV_LBHABI"));
			this.getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setText(this.getConstantes().busca("PLAN_CHK_VALIDADE"));
			this.getCSIPainelHabilitacaoPlanoPag1().getLblPeriodo().setText(this.getConstantes().busca("PLANV_LBPER"));
			this.getCSIPainelHabilitacaoPlanoPag1().getLblPeriodoAte().setText(this.getConstantes().busca("PLANV_LBATE"));

			this.getCSIPainelHabilitacaoPlanoPag1().setLabelDiaSemana(this.getConstantes().busca("PLANV_LBDIA"));
			this.getCSIPainelHabilitacaoPlanoPag1().getCkbDom().setText(this.getConstantes().busca("PLANV_LBDOM"));
			this.getCSIPainelHabilitacaoPlanoPag1().getCkbSeg().setText(this.getConstantes().busca("PLANV_LBSEG"));
			this.getCSIPainelHabilitacaoPlanoPag1().getCkbTer().setText(this.getConstantes().busca("PLANV_LBTER"));
			this.getCSIPainelHabilitacaoPlanoPag1().getCkbQua().setText(this.getConstantes().busca("PLANV_LBQUA"));
			this.getCSIPainelHabilitacaoPlanoPag1().getCkbQui().setText(this.getConstantes().busca("PLANV_LBQUI"));
			this.getCSIPainelHabilitacaoPlanoPag1().getCkbSex().setText(this.getConstantes().busca("PLANV_LBSEX"));
			this.getCSIPainelHabilitacaoPlanoPag1().getCkbSab().setText(this.getConstantes().busca("PLANV_LBSAB"));
			this.getCSIPainelHabilitacaoPlanoPag1().defineTituloBordaPainelSemanas(this.getConstantes().busca("PLANV_LBDIA"));
			this.getCSIPainelHabilitacaoPlanoPag1().defineTituloBordaPainelMeses(this.getConstantes().busca("PLANV_LBMES"));

			this.getcsiPanelMacroAssociada().getLabelProcesso().setText(this.getConstantes().busca("PLANV_LBPRCOEXEC"));

			this.getcsiPanelMacroAssociada().getLabelTpComponente().setText(this.getConstantes().busca("PLAN_TIPO_COMPONENTE"));

			// Column titles for the macro-operation table, in the order the rows store them:
			// component code, component, process code, process.
			String[] nome = {this.getConstantes().busca("LA_CODIGO_TIPO_CONPONENTE"),
					this.getConstantes().busca("LA_TIPO_COMPONENTE"),
					this.getConstantes().busca("LA_CODIGO_PROCESSO"),
					this.getConstantes().busca("LA_PROCESSO")};
			this.getcsiPanelMacroAssociada().setTituloColunas(nome);

			this.getCSIPainelJuros1().getlbTaxaJuros().setText(this.getConstantes().busca("PLANV_TAXAJUROS"));
			this.getCSIPainelJuros1().getlbMes().setText(this.getConstantes().busca("PLANV_AOMES"));
			this.getCSIPainelJuros1().getlbBaseCalc().setText(this.getConstantes().busca("PLANV_BASE"));
			this.getCSIPainelJuros1().getlbCarencia().setText(this.getConstantes().busca("PLANV_CARENC"));
			this.getCSIPainelJuros1().getlbDias().setText(this.getConstantes().busca("PLANV_DIAS"));
			this.getCSIPainelJuros1().getCSICbDataVenc().setText(this.getConstantes().busca("PLANV_DATAVENC"));
			this.getCSIPainelJuros1().getlbTipoJuros().setText(this.getConstantes().busca("PLAN_LBTIPO_JUROS"));
			this.getCSIPainelJuros1().getlbModalidadeJuros().setText(this.getConstantes().busca("PLAN_LBMODALIDADE_JUROS"));

			this.getrelNNEntrada().setLabelCodigo(this.getConstantes().busca("PLANV_PLANOPAG"));
			this.getCSIlbPercMin().setText(this.getConstantes().busca("PLANV_PERCMIN"));

			this.getCSIRelacionamentoNNDuplo1().setLabelCodigo(this.getConstantes().busca("PLANV_FORMAREC"));
			this.getCSIRelacionamentoNNDuplo1().setLabelCodigo2(this.getConstantes().busca("PLANV_COMPROVANTE2"));
			this.getCSIRelacionamentoNNDuplo1().setLabelCodigo3(this.getConstantes().busca("PLANV_COMPROVANTE1"));

			// f formats the six columns of the receipt-form table, code and description pairs for
			// form, first layout and second layout; fila formats the entrada table with the first
			// two column settings and a third, untitled, zero-width column.
			FilaParametrosFormatacao f = new FilaParametrosFormatacao();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao pf = new ParametrosFormatacao();

			//Coluna 1
			try {
				pf.setLarguraColuna(18);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTipo("S");
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setAlinhamento(0);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTituloColuna(this.getConstantes().busca("PLANV_COL_COD_1"));
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			try{
				f.incluiParametros(pf);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			//Entrada
			try{
				fila.incluiParametros(pf);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}			

			//Coluna 2
			pf = new ParametrosFormatacao();
			try {
				pf.setLarguraColuna(20);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTipo("S");
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setAlinhamento(0);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTituloColuna(this.getConstantes().busca("PLANV_COL_DESC_1"));
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			try{
				f.incluiParametros(pf);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			//Entrada
			try{
				fila.incluiParametros(pf);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}			

			//Coluna 3
			pf = new ParametrosFormatacao();
			try {
				pf.setLarguraColuna(17);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTipo("S");
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setAlinhamento(0);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTituloColuna(this.getConstantes().busca("PLANV_COL_COD_2"));
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			try{
				f.incluiParametros(pf);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			//Coluna 4
			pf = new ParametrosFormatacao();
			try {
				pf.setLarguraColuna(20);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTipo("S");
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setAlinhamento(0);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTituloColuna(this.getConstantes().busca("PLANV_COL_DESC_2"));
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			try{
				f.incluiParametros(pf);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			//Coluna 5
			pf = new ParametrosFormatacao();
			try {
				pf.setLarguraColuna(17);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTipo("S");
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setAlinhamento(0);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTituloColuna(this.getConstantes().busca("PLANV_COL_COD_3"));
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			try{
				f.incluiParametros(pf);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			//Coluna 6
			pf = new ParametrosFormatacao();
			try {
				pf.setLarguraColuna(20);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTipo("S");
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setAlinhamento(0);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try {
				pf.setTituloColuna(this.getConstantes().busca("PLANV_COL_DESC_3"));
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			try{
				f.incluiParametros(pf);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			this.getCSIRelacionamentoNNDuplo1().setParametrosColunas(f);


			//Entrada

			try{
				// The object last configured for column 6 is changed here and added to fila as the
				// entrada panel's third column.
				pf.setAlinhamento(2);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try{
				pf.setTituloColuna("");
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}
			try{
				pf.setLarguraColuna(0);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}

			try{
				fila.incluiParametros(pf);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}			

			this.getrelNNEntrada().setParametrosColunas(fila);

			this.getCSIlbPercentual().setText(this.getConstantes().busca("RECEB_LA_PERCENTUAL_TROCO"));
			this.getCSIlbData().setText(this.getConstantes().busca("PLANFIX_DATA"));
			this.getCSIRadioData().setText(this.getConstantes().busca("PLANFIX_DATA"));
			this.getCSIlbDiasFixo().setText(this.getConstantes().busca("PLANFIX_DIAS"));
			this.getCSIRadioDias().setText(this.getConstantes().busca("PLANFIX_DIAS"));
			this.getCSIlbDiasMeses().setText(this.getConstantes().busca("PLANFIX_MESES"));
			this.getCSIRadioDiasMeses().setText(this.getConstantes().busca("PLANFIX_MESES"));
			this.getCSIlbFator().setText(this.getConstantes().busca("PLANV_FATOR"));
			this.getCSICbAdia().setText(this.getConstantes().busca("PLANV_ADIA"));
			this.getlbNumeroParcela().setText(this.getConstantes().busca("PLANFIX_LB_PARCELA"));

			// Filled before carregaDadosTela, insereDados or the montaDado variants index it;
			// index 0 is days and 1 months, the same order as the combo items added next.
			opcoesDiasMeses = new String[2];
			opcoesDiasMeses[0] = this.getConstantes().busca("PLANFIX_DIAS2");
			opcoesDiasMeses[1] = this.getConstantes().busca("PLANFIX_MESES2");
			this.getCSICbDiasMeses().addItem(opcoesDiasMeses[0]);
			this.getCSICbDiasMeses().addItem(opcoesDiasMeses[1]);

			// Two decimals, which cSITabelaToCSINumPercentual relies on when it places the point
			// before the last two digits.
			this.getCSINumPercentual().setDigitsAfterDP(2);

			// Builds the installment table columns now that the header texts can be looked up.
			inicializaTabela();

			//Titulo das abas
			getJTabbedPane1().setTitleAt(0, this.getConstantes().busca("PLANV_LBGER"));
			getJTabbedPane1().setTitleAt(1, this.getConstantes().busca("PLANV_LBHAB"));
			getJTabbedPane1().setTitleAt(2, this.getConstantes().busca("PLANV_LBPROCESSOS"));
			getJTabbedPane1().setTitleAt(3, this.getConstantes().busca("PLANV_JUROS"));
			getJTabbedPane1().setTitleAt(4, this.getConstantes().busca("PLANV_LBREC"));
			getJTabbedPane1().setTitleAt(5, this.getConstantes().busca("PLANV_FORMASPARC"));
			getJTabbedPane1().setTitleAt(6, this.getConstantes().busca("PLANV_PARC"));

			getJTabbedPane1().setTitleAt(7, this.getConstantes().busca("PLAN_MERC"));
			getJTabbedPane1().setTitleAt(8, this.getConstantes().busca("PLAN_PROD"));
			getJTabbedPane1().setTitleAt(9, this.getConstantes().busca("PLAN_FUNC"));
			getJTabbedPane1().setTitleAt(10, this.getConstantes().busca("PLAN_USER"));
			// The stores tab title and the double-list labels are optional: a missing key leaves
			// the design-time text.
			try {
				getJTabbedPane1().setTitleAt(11, this.getConstantes().busca("PLANO_TAB_LOJA"));
			} catch (ExcecaoObjetoInexistente e) {}
			
			try {
				getdblLojas().setLabelDestino(this.getConstantes().busca("PLANO_LOJA_SELECIONADA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			try {
				getdblLojas().setLabelFonte(this.getConstantes().busca("PLANO_LOJA_NAO_SELECIONADA"));
			} catch (ExcecaoObjetoInexistente e) {
			}

			// Error texts cached for validaDadosTela.
			titulo=this.getConstantes().busca("PLANV_ERROTIT");
			labelBotao=this.getConstantes().busca("PLANV_ERROBOT");
			erroCodigo=this.getConstantes().busca("PLANV_ERROCOD");
			erroDescricao=this.getConstantes().busca("PLANV_ERRODES");
			erroEntrada=this.getConstantes().busca("PLANV_ERROENTRADA");
			erroPeso=this.getConstantes().busca("PLANV_ERROPESO");
			erroDiaSemana=this.getConstantes().busca("PLANV_ERROSEMANA");
			erroDiaMes=this.getConstantes().busca("PLANV_ERROMES");
			erroFormaRecebimento=this.getConstantes().busca("PLANV_ERROFORMA");
			erroNumParcelas = this.getConstantes().busca("PLANFIX_ERRONUMPARC");
			erroSomaParcelas = this.getConstantes().busca("PLANFIX_ERROPARCELAS");
			erroValorMax = this.getConstantes().busca("PLANO_ERRO_VALOR_MAXIMO");

			this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso();
			// SIM and NAO are static, so every instance shares the texts loaded last; access rows
			// are written with them and read back by comparing with them.
			CSIPanelAcessibilidade.SIM = this.getConstantes().busca("PLAN_TEM_ACESSO");
			CSIPanelAcessibilidade.NAO = this.getConstantes().busca("PLAN_NAO_TEM_ACESSO");

			String [] nomesCol = new String[]{ this.getConstantes().busca("CONSULTA_LA_CODIGO"),
					this.getConstantes().busca("CONSULTA_LA_DESC"),
					this.getConstantes().busca("PLAN_ACESSO")};

			String acessoTodos = this.getConstantes().busca("PLAN_ACESSO_TODOS");
			this.getcsiPnAcessoMercadologico().getcsiChbTodos().setText(acessoTodos);
			this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(this.getConstantes().busca("PLAN_LBMERC"));
			this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(this.getConstantes().busca("PLAN_LBACESSO"));
			this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
			this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
			this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

			this.getcsiPnAcessoProduto().getcsiChbTodos().setText(acessoTodos);
			this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(this.getConstantes().busca("PLAN_LBPROD"));
			this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(this.getConstantes().busca("PLAN_LBACESSO"));
			this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
			this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
			this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

			this.getcsiPnAcessoFuncao().getcsiChbTodos().setText(acessoTodos);
			this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(this.getConstantes().busca("PLAN_LBFUNC"));
			this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(this.getConstantes().busca("PLAN_LBACESSO"));
			this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
			this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
			this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

			this.getcsiPnAcessoUsuario().getcsiChbTodos().setText(acessoTodos);
			this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblObjetoAcesso().setText(this.getConstantes().busca("PLAN_LBUSER"));
			this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiLblAcesso().setText(this.getConstantes().busca("PLAN_LBACESSO"));
			this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoTrue().setText(CSIPanelAcessibilidade.SIM);
			this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiRbtAcessoFalse().setText(CSIPanelAcessibilidade.NAO);
			this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setNomeColunas(nomesCol);

			this.getcsiGenericRNN().inicializaTabela();

			// Each access table is initialised, disabled and cleared, so the panels stay off until
			// an inclusion or alteration enables them.
			this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			this.getcsiPnAcessoMercadologico().desabilita();

			this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			this.getcsiPnAcessoProduto().desabilita();

			this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			this.getcsiPnAcessoFuncao().desabilita();

			this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			this.getcsiPnAcessoUsuario().desabilita();

			this.getcsiPnAcessoFuncao().limpa();
			this.getcsiPnAcessoMercadologico().limpa();
			this.getcsiPnAcessoProduto().limpa();
			this.getcsiPnAcessoUsuario().limpa();

			
	           try {
					// Without the key, the key name itself becomes the message.
					this.erroPercentualInvalido = this.getConstantes().busca("PLANV_ERRO_PERCENTUAL_INVALIDO");
				} catch (ExcecaoObjetoInexistente e) {
					erroPercentualInvalido = "PLANV_ERRO_PERCENTUAL_INVALIDO";
				}
	           
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}

private void inicializaTabela() {
try{
	// Appends four header texts to TIT_COLUNAS: percentage, due value, unit and installment
	// number. A missing key stops the appends, so fewer columns are built.
	TIT_COLUNAS.addElement(getConstantes().busca("PLANV_PERCENTUAL")); 
	TIT_COLUNAS.addElement(getConstantes().busca("PLANFIX_VENC")); 
	TIT_COLUNAS.addElement(getConstantes().busca("PLANFIX_TIPO")); 
	TIT_COLUNAS.addElement(getConstantes().busca("PLANFIX_NUM_PARCELA")); 
}
	catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
		CSIDebug.println("Erro nas constantes da tabela");
	}
	
	int numColunas = TIT_COLUNAS.size();
	javax.swing.table.TableColumn[] colunas = new javax.swing.table.TableColumn[numColunas];
	// One TableColumn per model index, 0 to the number of titles minus one, with its title as
	// header.
	for (int i=0; i< numColunas; i++){
		colunas[i] = new javax.swing.table.TableColumn(i);
		colunas[i].setHeaderValue((String) TIT_COLUNAS.elementAt(i));
        getTabelaParcelas().addColumn(colunas[i]);
	}
	java.util.Vector linhas = new java.util.Vector();
	
	// The model starts with no rows and the same header vector; automatic column creation is off,
	// so the hand-made columns stay.
	DefaultTableModel modeloTabela = new javax.swing.table.DefaultTableModel(linhas,TIT_COLUNAS );
	getTabelaParcelas().setModel(modeloTabela);
	
} 

private void initConnections() throws Exception {
	// Registers the single IvjEventHandler on the frame, the radios, the percentage field, the
	// installments page, the buttons and the tabbed pane.
	getCSIFrame1().addWindowListener(ivjEventHandler);
	getCSIRadioDiasMeses().addActionListener(ivjEventHandler);
	getCSINumPercentual().addTextListener(ivjEventHandler);
	getPage5().addComponentListener(ivjEventHandler);
	getCSIBtIncluir().addActionListener(ivjEventHandler);
	getCSIRadioDias().addActionListener(ivjEventHandler);
	getCSIRadioData().addActionListener(ivjEventHandler);
	getCSIBtExcluir().addActionListener(ivjEventHandler);
	getCSIRadioData().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioDias().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioDiasMeses().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioData().addActionListener(ivjEventHandler);
	getCSIRadioDias().addActionListener(ivjEventHandler);
	getCSIRadioDiasMeses().addActionListener(ivjEventHandler);
	getCSINumPercentual().addTextListener(ivjEventHandler);
	getPage5().addComponentListener(ivjEventHandler);
	getJTabbedPane1().addChangeListener(ivjEventHandler);

}

private void initialize() {
	try {
		// A wiring failure is only printed; the table is still given this screen as its behavior.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	getTabelaParcelas().setBehavior(this);

}

/**
 * Adds one installment row from the editors after checks in this order: percentage not zero, at
 * most 100, total with the existing rows at most 100, a due value for the current kind, and
 * against each existing row a distinct number, a distinct due value and a due order that follows
 * the number order. The first failing check shows a message and stops.
 */
public void insereDados() {
	// Cleared so later showings of the installments page re-sync the radios.
	passouAjusteControlesInclusao = false;
	
	String msgErro = "Erro";
	String opcaoDiasMeses = "";
	String dadoVencInvertido = "";
	CSIBigDecimal dadoPerc = getCSINumPercentual().getValor();
	CSIBigDecimal soma = dadoPerc;
	int nParcela = 0;
	// An empty number field leaves nParcela at 0 for the comparisons below.
	if(getnmNumeroParcela().getNumeric() != null){
		nParcela = getnmNumeroParcela().getNumeric().intValue();
	}
	for (int i=0; i<getTabelaParcelas().getRowCount(); i++){
		String valorString = (String) getTabelaParcelas().getValueAt(i,0);
		// Each row's percentage text loses its last character, is trimmed and gets ',' turned into
		// '.'; rows of 40 and 30 with a new 35 give a total of 105, above 100, so the sum check
		// fails.
		valorString = valorString.substring(0, valorString.length()-1).trim();
		valorString = valorString.replace(',', '.');
		
		soma = soma.add(new CSIBigDecimal(valorString));		
	}	
	if (dadoPerc.equals(CSIBigDecimal.ZERO)){
		// If the key is missing the message stays the fallback text Erro.
		try{
			msgErro = getConstantes().busca("PLANFIX_ERROPERC");
		}
		catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
			
		}
		getCSINumPercentual().requestFocus();
		getMsg().mostraMensagemErro(msgErro,"P2K Message","Ok");
	}
	else if (dadoPerc.greater(CSIBigDecimal.CEM)){
		try{
			msgErro = getConstantes().busca("PLANFIX_ERROPERCINV");
		}
		catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
			
		}		
		getCSINumPercentual().requestFocus();
		getMsg().mostraMensagemErro(msgErro,"P2K Message","Ok");
		
	}
	else if(soma.greater(CSIBigDecimal.CEM)){
		try{
			msgErro = getConstantes().busca("PLANFIX_ERROSOMAPARC");
		}
		catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
			
		}		
		getCSINumPercentual().requestFocus();
		getMsg().mostraMensagemErro(msgErro,"P2K Message","Ok");
	}

	else{
		boolean vencVazio = false;
		String dadoVenc = null;
		// Builds dadoVenc, the due text the new row will hold, for the current kind; a missing
		// value shows a message and, for kinds 2 and 3, leaves the method.
		switch(tipoVenc) {
			case (1):{
				if (getDataVencimento()!= null && getDataVencimento().getDado()!=null && getDataVencimento().getDado().getValor()!=null){
					String dia = getDataVencimento().getDado().getValor().getDia() + "";
					if(getDataVencimento().getDado().getValor().getDia() < 10){
						dia = "0" + dia;
					}
					String mes = getDataVencimento().getDado().getValor().getMes() + "";
					if(getDataVencimento().getDado().getValor().getMes() < 10){
						mes = "0" + mes;
					}
					// dadoVenc is dd/mm/yyyy with zero-padded day and month; dadoVencInvertido
					// joins year, two-digit month and two-digit day, so two dates compare as
					// integers in calendar order.
					dadoVenc = dia + "/" + mes + "/" + getDataVencimento().getDado().getValor().getAno();
					dadoVencInvertido = getDataVencimento().getDado().getValor().getAno()+ mes + dia;
				}
				else{
					vencVazio = true;
					String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERROVENC", getParamClient().getIdSessao());
					getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
					getJTabbedPane1().setSelectedIndex(6);
					getDataVencimento().requestFocus();
				}
				break;
			}
			case (2): {
				// "".length() vale zero: a condição exige apenas dia diferente de zero
				if (getCSINumDiaFixo()!= null && getCSINumDiaFixo().getNumeric()!=null && getCSINumDiaFixo().getNumeric().intValue() + "".length() != 0){
					// A fixed day must lie in 1 to 31; 0 or 32 shows PLANFIX_ERRODIAFIXO, returns
					// to the installments tab and leaves.
					if (getCSINumDiaFixo().getNumeric().intValue()>0 && getCSINumDiaFixo().getNumeric().intValue()<=31){
						dadoVenc = getCSINumDiaFixo().getNumeric().intValue()+ "";
					}
					else{
						getCSINumDiaFixo().requestFocus();
						try{
							msgErro = getConstantes().busca("PLANFIX_ERRODIAFIXO");
						}
						catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){

						}		
						getMsg().mostraMensagemErro(msgErro,"P2K Message","Ok");
						getJTabbedPane1().setSelectedIndex(6);
						getCSINumDiaFixo().requestFocus();	
						return;
					}
				}
				else{
					vencVazio = true;
					String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRODIAFIXO", getParamClient().getIdSessao());
					getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
					getJTabbedPane1().setSelectedIndex(6);
					getCSINumDiaFixo().requestFocus();	
					return;
				}
				break;
			}
			case (3): {
			    if (getCSINumDiasMeses()!= null && getCSINumDiasMeses().getNumeric()!=null ){
				    dadoVenc = getCSINumDiasMeses().getNumeric().intValue()+ "";
					// The unit label chosen in the combo becomes column 2 of the row.
					opcaoDiasMeses = (String) getCSICbDiasMeses().getSelectedItem();
					}
					else{
						vencVazio = true;
						String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRODIAMES", getParamClient().getIdSessao());
						getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
						getJTabbedPane1().setSelectedIndex(6);
						getCSINumDiasMeses().requestFocus();
						return;
					}
					break;
				}
				// With no kind chosen, nothing is added.
				default : vencVazio = true;
			}
			
			
			// Each existing row is compared with the new one before anything is added.
			for (int i=0; i<getTabelaParcelas().getRowCount();i++){
			    String vencTxt  = (String) getTabelaParcelas().getValueAt(i, 1);
			    String parcela = (String) getTabelaParcelas().getValueAt(i,3);
			    // Installment numbers must be unique.
			    if(nParcela == Integer.valueOf(parcela).intValue()){
			    	String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRO_PARCELAS_IGUAIS", getParamClient().getIdSessao());
			    	getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
			    	getJTabbedPane1().setSelectedIndex(6);
			    	getnmNumeroParcela().requestFocus();
			    	return;
			    }
			    if((tipoVenc != 2) && (tipoVenc != 3)){
			    	// The date branch compares the new year-month-day integer with the row's date,
			    	// parsed with the client's date pattern and turned into an integer through
			    	// dataToString.
			    	Data dataVenc = com.fensaro.services.gui.browser.FormataDados.converteStringToData(vencTxt, getParamClient().getPadraoData());
			    	int novaData = Integer.valueOf(dadoVencInvertido).intValue();
			    	int oldData = Integer.valueOf(dataVenc.dataToString()).intValue();
			    	if(novaData == oldData){
			    		String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRO_VENC_IGUAIS", getParamClient().getIdSessao());
			    		getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
			    		getJTabbedPane1().setSelectedIndex(6);
			    		getDataVencimento().requestFocus();
			    		return;
			    	}
			    	else if((novaData < oldData) && (nParcela > Integer.valueOf(parcela).intValue()) || (novaData > oldData) && (nParcela < Integer.valueOf(parcela).intValue())){
			    		String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRO_ORDEM_PARCELAS", getParamClient().getIdSessao());
			    		getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
			    		getJTabbedPane1().setSelectedIndex(6);
			    		getDataVencimento().requestFocus();
			    		return;
			    	}
			    }
			    else{
			    	// For fixed days and days/months the due values are plain integers; an
			    	// existing row with installment 2 due on day 15 rejects a new installment 1 on
			    	// day 20, since 20 is above 15 while 1 is below 2.
			    	int valorDadoVenc = Integer.valueOf(dadoVenc).intValue();
			    	int valorVencTxt = Integer.valueOf(vencTxt).intValue();
			    	if(valorDadoVenc == valorVencTxt){
			    		String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRO_VENC_IGUAIS", getParamClient().getIdSessao());
			    		getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
			    		getJTabbedPane1().setSelectedIndex(6);
			    		if(tipoVenc == 2){
			    	    	getCSINumDiaFixo().requestFocus();
			    	    }
			    	    else{
			    	    	getCSINumDiasMeses().requestFocus();
			    	    }
			    		return;
			    	}
			    	else if((valorDadoVenc < valorVencTxt) && (nParcela > Integer.valueOf(parcela).intValue()) || (valorDadoVenc > valorVencTxt) && (nParcela < Integer.valueOf(parcela).intValue())){
			    		String erroFormaRecebimento = getParamClient().getMsg("PLANFIX_ERRO_ORDEM_PARCELAS", getParamClient().getIdSessao());
			    		getMsg().mostraMensagemErro(erroFormaRecebimento, "P2K Message","Ok");
						getJTabbedPane1().setSelectedIndex(6);
						if(tipoVenc == 2){
			    	    	getCSINumDiaFixo().requestFocus();
			    	    }
			    	    else{
			    	    	getCSINumDiasMeses().requestFocus();
			    	    }
			    		return;
			    	}
			    }
			    
			}
			    // Reached only when every row passed; the number field must also hold a value.
			    if (vencVazio == false && getnmNumeroParcela().getNumeric() != null){
			    try{
			           
			    	java.util.Vector linha = new java.util.Vector();
			    	// Row layout: formatted percentage, due text, unit label (empty except for
			    	// days/months) and the installment number as typed.
			    	linha.addElement(cSINumPercentualToCSITabela(getCSINumPercentual().getValor()));
			    	linha.addElement(dadoVenc);
				    linha.addElement(opcaoDiasMeses);
				    int numParcela = getnmNumeroParcela().getNumeric().intValue();
				    linha.addElement(numParcela+"");				    			    
				    getTabelaParcelas().addRow(linha);
					// Once a row exists, the other two kinds are disabled so all rows share one
					// kind; for days/months the unselected unit is removed, (selected+1)%2 being
					// the other index.
					switch(tipoVenc) {
			      		case (1): {
			    			getCSIRadioDias().desabilita();
			    			getCSIRadioDiasMeses().desabilita();
			    			break;
			    		  }
			    		case (2): {
							getCSIRadioData().desabilita();
							getCSIRadioDiasMeses().desabilita();
						    break;
						  }
					    case (3): {
							getCSIRadioData().desabilita();
							getCSIRadioDias().desabilita();
							if(getCSICbDiasMeses().getItemCount() > 1){
								getCSICbDiasMeses().removeItemAt((getCSICbDiasMeses().getSelectedIndex()+1) % 2);;
							}				    			
							break;
						  }
					}
					getCSINumDiaFixo().limpa();
					getCSINumDiasMeses().limpa();
					getCSINumPercentual().limpa();
					getDataVencimento().limpa();
					// Editors are cleared and the number advances by one, so after installment 3
					// the field shows 4.
					getnmNumeroParcela().setValor(numParcela + 1);
				}
			    catch(Exception e){
			            e.printStackTrace();
			    }
			}

   }
}

public boolean isCellEditable(int row, int column) {
	// No cell of the installment table is editable in place; rows change only through include and
	// delete.
	return false;
}

public void jTabbedPane1_ChangeEvents() {
	int indice = getJTabbedPane1().getSelectedIndex();
	// When the installments tab becomes current with no radio selected, the date kind is chosen
	// and its handler applied, passing null since the handler ignores the event.
	if(indice == 6){
		if((!getCSIRadioData().isSelected()) && (!getCSIRadioDias().isSelected()) && (!getCSIRadioDiasMeses().isSelected())){
			getCSIRadioData().setSelected(true);
			cSIRadioData_ActionPerformed(null);
		}
	}
}

public void limpa() {
	// Clears the installment table, the row vector, all access panels and the process tables,
	// resets the kind to date with all radios enabled, and returns to the first tab.
	getTabelaParcelas().limpa();
    linhas.removeAllElements();
	tipoVenc = 1;
	getCSIRadioData().habilita();
	getCSIRadioDias().habilita();
	getCSIRadioDiasMeses().habilita();
	getCSIRadioData().setSelected(true);
	getcsiPnAcessoFuncao().limpa();
	getcsiPnAcessoMercadologico().limpa();
	getcsiPnAcessoProduto().limpa();
	getcsiPnAcessoUsuario().limpa();
	getcsiGenericRNN().limpa();
	getcsiPanelMacroAssociada().limpa();
	getJTabbedPane1().setSelectedIndex(0);
}

public DadosGerais montaDado(int tipoOperacao){	
	// Ignores tipoOperacao and always builds the object through montaDado_REL with 1.
	DadosGerais dadoRetorno = montaDado_REL(1);
	return dadoRetorno;
}

public void page212_ComponentShown(java.awt.event.ComponentEvent componentEvent) {	
	// Runs when the installments page is shown, but only while habilitado and
	// passouAjusteControlesInclusao are both false; it enables and selects the radio of tipoVenc,
	// disables the other two, shows the matching inputs and sets habilitado so it runs once per
	// load.
	if(!habilitado && !passouAjusteControlesInclusao){
		// 0, set by ajustaFocoErroBotoesAcesso, is treated as the date kind.
		if(tipoVenc == 0){
			tipoVenc = 1;
		}
		switch(tipoVenc) {
			case (1): {
			    getCSIRadioData().habilita();
				getCSIRadioData().setSelected(true);			    			
				getCSIRadioDias().desabilita();
				getCSIRadioDiasMeses().desabilita();
				getCSIlbData().setVisible(true);
				getDataVencimento().setVisible(true);
				getCSIlbDiasFixo().setVisible(false);
				getCSINumDiaFixo().setVisible(false);
				getCSIlbDiasMeses().setVisible(false);
				getCSINumDiasMeses().setVisible(false);
				getCSICbDiasMeses().setVisible(false);
				break;
			  }
			case (2): {
				getCSIRadioDias().habilita();
				getCSIRadioDias().setSelected(true);				    			
				getCSIRadioData().desabilita();
				getCSIRadioDiasMeses().desabilita();
				getCSIlbDiasFixo().setVisible(true);
				getCSINumDiaFixo().setVisible(true);
				getCSIlbData().setVisible(false);
				getDataVencimento().setVisible(false);
				getCSIlbDiasMeses().setVisible(false);
				getCSINumDiasMeses().setVisible(false);
				getCSICbDiasMeses().setVisible(false);
				break;
			  }
			case (3): {
				getCSIRadioDiasMeses().habilita();
				getCSIRadioDiasMeses().setSelected(true);				    			
				getCSIRadioDias().desabilita();
				getCSIRadioData().desabilita();
				getCSIlbDiasMeses().setVisible(true);
				getCSINumDiasMeses().setVisible(true);
				getCSICbDiasMeses().setVisible(true);
				getCSIlbData().setVisible(false);
				getDataVencimento().setVisible(false);
				getCSIlbDiasFixo().setVisible(false);
				getCSINumDiaFixo().setVisible(false);
				break;
			  }
                        default:{
                                                    // -1 or any other value selects the date radio and
                                                    // shows its inputs without disabling the other
                                                    // radios.
                                                    getCSIRadioData().habilita();
                            getCSIRadioData().setSelected(true);			    			
				    getCSIlbData().setVisible(true);
				    getDataVencimento().setVisible(true);
                                
                                    getCSIlbDiasFixo().setVisible(false);
				    getCSINumDiaFixo().setVisible(false);
				    getCSIlbDiasMeses().setVisible(false);
				    getCSINumDiasMeses().setVisible(false);
				    getCSICbDiasMeses().setVisible(false);
                        }
		}
		habilitado = true;
	}
}

private void setClienteCadastroPlanoPagamento(com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui cliPlano) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	// Null is refused with ExcecaoDadoInvalido carrying code PL, the same rule as the other client
	// setters.
	if (cliPlano == null){
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PL");
	}
	clienteCadastroPlanoPagamento = cliPlano;
}

private void setClienteDataSource(com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cliDtSrc) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	if (cliDtSrc == null){
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PL");
	}
	clienteDataSource = cliDtSrc;
}

/**
 * carrega o cliente com uma referência para o serviço de paginação de dados
 */
private void setClienteDataSourceComPaginacao(com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui cliDtSrc)throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	if (cliDtSrc == null){
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PL");
	}
	clienteDataSourceComPaginacao = cliDtSrc;	
}

private void setClienteDescricoes(com.fensaro.services.comm.interfacesGui.IntDescricoesGui cliDesc) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	if (cliDesc == null){
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("PL");
	}	
	clienteDescricoes = cliDesc;	
}

private void setDigitosPorNivelMercadologico(int[] digitos){
	digitosPorNivelMercadologico = digitos;	
}

private void setImagensBotoes() {
	// Icons come from the client's image URL base plus fixed file names; the files ending in 2 are
	// the disabled variants.
	String caminhoBase = getParamClient().getUrlImagens();
	getCSIBtIncluir().setIcon(getImageIcon(caminhoBase+"incluir.gif"));
	getCSIBtIncluir().setDisabledIcon(getImageIcon(caminhoBase+"incluir2.gif"));
	getCSIBtExcluir().setIcon(getImageIcon(caminhoBase+"excluir.gif"));
	getCSIBtExcluir().setDisabledIcon(getImageIcon(caminhoBase+"excluir2.gif"));
	
	
}

public void setValueAt(Object obj, int row, int column) {
	
}

/**
 * método implementado apenas pela interessa da interface "IntCSITableBehavior"	
 */
public void trataErroCSITable(com.fensaro.services.exceptions.ExcecaoNaoLocal e) {}

/**
 * método implementado apenas pela interessa da interface "IntCSITableBehavior"	
 */
public void trataErroCSITable(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {}

public boolean usarGetValueAt() {
	// Only usarValueChanged answers true.
	return false;
}

public boolean usarIsCellEditable() {
	return false;
}

public boolean usarSetValueAt() {
	return false;
}

public boolean usarValueChanged() {
	return true;
}

public void validaChaveParaAlteracao() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido{
	// When no code was typed, the plan browser opens. Cancelling it refocuses the code field and
	// throws ExcecaoDadoInvalido; a chosen line puts the integer of its first column in the code
	// field. A first column that does not parse is ignored and the field stays empty.
	if (gettxtCodProduto().getNumeric() == null) {
		com.fensaro.services.gui.browser.CSIBrowserConsulta bPlano = criaBrowserPlanoPag();
		com.fensaro.services.query.InterfaceLine v = bPlano.play(getCSIFrame1());
		if (v == null) {
			gettxtCodProduto().requestFocus();
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
		}
		try {
			gettxtCodProduto().setValor(new Integer(((com.fensaro.info.tiposGerais.DadoString)v.getDado(0)).getValor()));
		}
		catch (Exception e) {
		}
	}			

}

public void validaChaveParaInclusao() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
	// An empty code is filled with a new identifier from the server; any failure becomes
	// ExcecaoDadoInvalido.
	if (gettxtCodProduto().getNumeric() == null) {
		try {
			int identificador = getClienteCadastroPlanoPagamento().getIdentificadorPlanoPagamento(getParamClient().getIdSessao());
			gettxtCodProduto().setValor(identificador);	
		}
		catch (Exception e) {
			com.fensaro.util.CSIDebug.println(e);
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
		}
	}
	// Showing tab 6 and then tab 0 lets the installments page run its show handler, and inserindo
	// makes montaDado start a fresh installment list.
	getJTabbedPane1().setSelectedIndex(6);
	getJTabbedPane1().setSelectedIndex(0);
	inserindo = true;
}

	public boolean validaDadosTela()
	{

		// Checks the form tab by tab, moving to the tab of the first failure and showing its
		// message: code, description, peso, maximum not below minimum, percentage discount below
		// 100, at least one weekday and one month day, a valid validity period, at least one
		// process, entrada plans when a minimum percentage is set, at least one receipt form, and
		// installments numbered 1 to n that sum to 100 when the factor is zero.
		try
		{
			//Verificação dos campos obrigatórios
			if (gettxtCodProduto().getNumeric() == null)
			{

				gettxtCodProduto().requestFocus();
				getMsg().mostraMensagemErro(erroCodigo, titulo, labelBotao);
				return false;
			}

			if (gettxtDescricao().getText().equals(""))
			{

				getJTabbedPane1().setSelectedIndex(0);
				gettxtDescricao().requestFocus();
				getMsg().mostraMensagemErro(erroDescricao, titulo, labelBotao);
				return false;
			}

			String textoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getData();

			if (textoPeso == null || textoPeso.trim().equals(""))
			{
				getJTabbedPane1().setSelectedIndex(0);
				getCSIPainelGeralPlanoPag1().getcsiMnPeso().requestFocus();
				getMsg().mostraMensagemErro(erroPeso, titulo, labelBotao);
				return false;
			}
			else
			{
				//valida o valor máximo e valor mínimo
				CSIBigDecimal valMax = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getValor();
				CSIBigDecimal valMin = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getValor();

				// Equal bounds pass, so both at 0 is allowed; only a maximum strictly below the
				// minimum fails.
				if (!valMax.equals(valMin))
				{
					if (valMax.lesser(valMin))
					{
						getJTabbedPane1().setSelectedIndex(0);
						getCSIPainelGeralPlanoPag1().getcsiMnValMax().requestFocus();
						getMsg().mostraMensagemErro(erroValorMax, titulo, labelBotao);
						return false;
					}
				}

				try
				{
					// Code 0 is the percentage option; a discount of exactly 100 fails, since the
					// test requires the value to be less than 100.
					String tipoDesconto = getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getCodigoSelecionado();
					int tipoDesc = Integer.parseInt(tipoDesconto);
					if (tipoDesc == 0)
					{
						CSIBigDecimal valor = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getValor();
						if (!(valor.lesser(CSIBigDecimal.CEM)))
						{
							getJTabbedPane1().setSelectedIndex(0);
							getCSIPainelGeralPlanoPag1().getcsiMnDesconto().requestFocus();
							getMsg().mostraMensagemErro(erroPercentualInvalido, titulo, labelBotao);
							return false;
						}
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				//Valida da tela de Habilitações
				if (getCSIPainelHabilitacaoPlanoPag1().nenhumDiaSemanaChecado())
				{
					getJTabbedPane1().setSelectedIndex(1);
					getMsg().mostraMensagemErro(erroDiaSemana, titulo, labelBotao);
					return false;
				}

				if (getCSIPainelHabilitacaoPlanoPag1().nenhumDiaMesChecado())
				{
					getJTabbedPane1().setSelectedIndex(1);
					getMsg().mostraMensagemErro(erroDiaMes, titulo, labelBotao);
					return false;
				}

				if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected())
				{
					try
					{
						// Building a Periodo checks the edited dates; an empty date raises
						// ExcecaoDataNaoDigitada, which is accepted here.
						new Periodo(
								getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
								getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada());
					}
					catch (ExcecaoDataInicialInvalida e)
					{
						getJTabbedPane1().setSelectedIndex(1);
						getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().requestFocus();
						String msg = "";
						try
						{
							msg = getConstantes().busca("ERRO_DATA_INICIAL_VALIDADE_PLANO");
						}
						catch (ExcecaoObjetoInexistente ex)
						{}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						return false;
					}
					catch (ExcecaoDataFinalInvalida e)
					{
						getJTabbedPane1().setSelectedIndex(1);
						getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().requestFocus();
						String msg = "";
						try
						{
							msg = getConstantes().busca("ERRO_DATA_FINAL_VALIDADE_PLANO");
						}
						catch (ExcecaoObjetoInexistente ex)
						{}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						return false;
					}
					catch (ExcecaoDataNaoDigitada e)
					{}
				}

				// At least one macro-operation row is required; the error moves to the processes
				// tab.
				Vector dv = getcsiGenericRNN().getDadosTabela();

				Enumeration enumeration = dv.elements();
				if (!enumeration.hasMoreElements())
				{
					getJTabbedPane1().setSelectedIndex(2);
					getcsiPanelMacroAssociada().getBiProcesso().requestFocus();
					String msg = "";
					try
					{
						msg = getConstantes().busca("ERRO_PROCESSO");
					}
					catch (ExcecaoObjetoInexistente e)
					{}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					return false;
				}

				//Entradas
				if (getrelNNEntrada().getDadosTabela() == null
						|| getrelNNEntrada().getDadosTabela().size() == 0)
				{

					//Percentual minimo esta habilitado -> Tem entrada. 
					if (getCSIMnPercMin().getValue() > 0)
					{
						getJTabbedPane1().setSelectedIndex(4);
						getMsg().mostraMensagemErro(erroEntrada, titulo, labelBotao);
						return false;
					}
				}

				if (getCSIRelacionamentoNNDuplo1().getDadosTabela() == null
						|| getCSIRelacionamentoNNDuplo1().getDadosTabela().size() == 0)
				{
					getJTabbedPane1().setSelectedIndex(5);
					getMsg().mostraMensagemErro(erroFormaRecebimento, titulo, labelBotao);
					return false;
				}

				if (getTabelaParcelas().getRowCount() == 0)
				{
					getJTabbedPane1().setSelectedIndex(6);
					getMsg().mostraMensagemErro(erroNumParcelas, titulo, labelBotao);
					return false;
				}
				else
				{
					// Numbers from column 3 are sorted and must be exactly 1 to n; for rows 1 and
					// 3 the check fails at position 2 and the message ends with 2.
					int[] numParcelas = new int[getTabelaParcelas().getRowCount()];

					for (int i = 0; i < getTabelaParcelas().getRowCount(); i++)
					{
						String numParcela = (String) getTabelaParcelas().getValueAt(i, 3);
						numParcelas[i] = Integer.parseInt(numParcela);
					}
					//Ordenação dos numeros
					java.util.Arrays.sort(numParcelas);

					//Verifica as parcelas, se todas foram preenchidas.
					for (int i = 0; i < numParcelas.length; i++)
					{
						if (numParcelas[i] != (i + 1))
						{
							getJTabbedPane1().setSelectedIndex(6);
							getMsg().mostraMensagemErro(
									new StringBuffer().append
											(getConstantes().busca("PLANFIX_ERRO_FALTA_PARCELA")).append
											(i + 1).toString(),
									titulo,
									labelBotao);
							return false;
						}
					}
					// With a non-zero factor the total is not checked.
					if (this.getCSINumFator().getValue() == 0.0) {
						//Verifica o total da soma das parcelas, se deu 100%
						CSIBigDecimal soma = CSIBigDecimal.ZERO;
						for (int i = 0; i < getTabelaParcelas().getRowCount(); i++) {
							String percTxt = (String) getTabelaParcelas().getValueAt(i, 0);
							percTxt = percTxt.substring(0,percTxt.length()-1).trim();
							percTxt = percTxt.replace(',','.');
							soma = soma.add(new CSIBigDecimal(percTxt));
						}
						// intValue truncates, so a total of 99.99 gives 99 and fails while 100.00
						// passes; insereDados already keeps the total from going above 100.
						int total = soma.intValue();

						if (total != 100) {
							getJTabbedPane1().setSelectedIndex(6);
							getMsg().mostraMensagemErro(erroSomaParcelas, titulo, labelBotao);
							return false;
						}
					}
				}
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return true;
		}

	}

	public void valueChanged(javax.swing.event.ListSelectionEvent e)
	{
		// Loads the selected row into the editors: it reads the row vector from the
		// DefaultTableModel behind the TableSorter model and maps the unit label to 0 for days, 1
		// otherwise.
		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		int selectedRow = lsm.getMinSelectionIndex();
		if (!lsm.isSelectionEmpty())
		{
			// a primeira seleção apenas registra a linha
			if (linSelInx == -1)
			{
				linSelInx = selectedRow;
				return;
			}
			try
			{
				Vector v = (Vector) ((DefaultTableModel) ((TableSorter) getTabelaParcelas().getModel()).getModel()).getDataVector().elementAt(selectedRow);

				String percentual = (String) v.elementAt(0);
				String vencimento = (String) v.elementAt(1);
				String tipoDiasMeses = (String) v.elementAt(2);
				String numParcela = (String) v.elementAt(3);
				int tipo = -1;
				if (tipoDiasMeses != null && !tipoDiasMeses.equals(""))
				{
					if (tipoDiasMeses.equals(getConstantes().busca("PLANFIX_DIAS2")))
						tipo = 0;
					else
						tipo = 1;
				}
				setModoAlteracaoExclusao(percentual, vencimento, tipo, numParcela);
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}

	}

	private void setModoAlteracaoExclusao(
			String percentual,
			String vencimento,
			int diasMeses,
			String numParcela)
		{

		CSIDebug.println(
				"#### TelaPlanoPagamentoParcelasFixas.setModoAlteracaoExclusao(String, String, int) ##INICIO##",
				1);

		// A null percentage or due text clears the whole form instead of filling the editors.
		if ((percentual == null) || (vencimento == null))
		{
			limpa();
		}
		else
		{
			// Include and delete are both enabled, the percentage text is converted back and the
			// number restored; a number the field refuses is ignored.
			getCSIBtIncluir().habilita();
			getCSIBtExcluir().habilita();

			getCSINumPercentual().setValor(cSITabelaToCSINumPercentual(percentual));
			try
			{
				getnmNumeroParcela().setValor(Integer.valueOf(numParcela));
			}
			catch (ExcecaoDadoInvalido e)
			{}

			switch (tipoVenc)
			{
				case 1 :
					{

						CSIDebug.println("\tTIPO_DATA", 2);

						// Date text is sliced at fixed positions, dd at 0 to 2, mm at 3 to 5 and
						// yyyy at 6 to 10, the zero-padded layout insereDados and carregaDadosTela
						// write. An invalid day, month or year is only logged and leaves the date
						// field unchanged.
						int dia = Integer.parseInt(vencimento.substring(0, 2));
						int mes = Integer.parseInt(vencimento.substring(3, 5));
						int ano = Integer.parseInt(vencimento.substring(6, 10));
						Data data = null;
						try
						{
							data = new Data(dia, mes, ano);
							getDataVencimento().setValor(data);

						}
						catch (ExcecaoDiaInvalido e1)
						{
							CSIDebug.println("\tDia Invalido");

						}
						catch (ExcecaoMesInvalido e2)
						{
							CSIDebug.println("\tMes Invalido");

						}
						catch (ExcecaoAnoInvalido e3)
						{
							CSIDebug.println("\tAno Invalido");

						}
						break;
					}
				case 2 :
					{

						CSIDebug.println("\tTIPO_DIASFIXO", 2);

						try
						{
							// Fixed days and day/month counts are whole numbers put straight back
							// into their fields; a value the field refuses is ignored.
							getCSINumDiaFixo().setValor(Integer.valueOf(vencimento));
						}
						catch (ExcecaoDadoInvalido e)
						{}
						break;
					}
				case 3 :
					{

						CSIDebug.println("\tTIPO_DIASMESES", 2);

						try
						{
							getCSINumDiasMeses().setValor(Integer.valueOf(vencimento));
						}
						catch (ExcecaoDadoInvalido e)
						{}
						break;
					}
			}
		}

		CSIDebug.println(
				"#### TelaPlanoPagamentoParcelasFixas.setModoAlteracaoExclusao(String, String, int) ##FIM##",
				1);
	}

	private CSINumeric getCSINumDiaFixo()
	{

		if (ivjCSINumDiaFixo == null)
		{
			try
			{
				ivjCSINumDiaFixo = new CSINumeric();
				ivjCSINumDiaFixo.setName("CSINumDiaFixo");
				ivjCSINumDiaFixo.setTamanho(5);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSINumDiaFixo;
	}

	private CSINumeric getCSINumDiasMeses()
	{

		if (ivjCSINumDiasMeses == null)
		{
			try
			{
				ivjCSINumDiasMeses = new CSINumeric();
				ivjCSINumDiasMeses.setName("CSINumDiasMeses");
				ivjCSINumDiasMeses.setTamanho(5);
				ivjCSINumDiasMeses.setVisible(false);

			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSINumDiasMeses;
	}

	private CSILabel getlbNumeroParcela()
	{

		if (ivjlbNumeroParcela == null)
		{
			try
			{
				ivjlbNumeroParcela = new CSILabel();
				ivjlbNumeroParcela.setName("lbNumeroParcela");
				ivjlbNumeroParcela.setText("lbNumeroParcela");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbNumeroParcela;
	}

	private CSINumeric getnmNumeroParcela()
	{

		if (ivjnmNumeroParcela == null)
		{
			try
			{
				ivjnmNumeroParcela = new CSINumeric();
				ivjnmNumeroParcela.setName("nmNumeroParcela");
				ivjnmNumeroParcela.setTamanho(5);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjnmNumeroParcela;
	}

	private DadoVetor mapVetorLinhasTabela2DVAcessibilidade(Vector vetorLinhasTabela, int[] parCodAcessibilidade, 
															String tipoOperacao){
		// Converts access rows into DadoOpcaoVetorAcesso items: the code is taken at
		// parCodAcessibilidade[0], access is true only when the text at parCodAcessibilidade[1]
		// equals CSIPanelAcessibilidade.SIM, and each item gets tipoOperacao. For null or empty
		// input the returned DadoVetor never receives setValor.
		DadoVetor dvAcessibilidade = new DadoVetor();
		
		if (!(vetorLinhasTabela == null || vetorLinhasTabela.isEmpty()))
		{
			Enumeration elementosLinhasTabela = vetorLinhasTabela.elements();
			Vector vetorAcessibilidade = new Vector();
			while(elementosLinhasTabela.hasMoreElements())
			{
				Vector linha = (Vector)elementosLinhasTabela.nextElement();
				DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
				String strAcesso = (String)linha.get(parCodAcessibilidade[1]);
				boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM)?true: false;
				String codUser = (String) linha.elementAt(parCodAcessibilidade[0]);
				dovAcesso.setCodigo(codUser);
				dovAcesso.setAcesso(acesso);
				dovAcesso.setTipoOperacao(tipoOperacao);
				vetorAcessibilidade.add(dovAcesso);
			}
			dvAcessibilidade.setValor(vetorAcessibilidade);
		}
		return dvAcessibilidade;
	}

public DadosGerais montaDado_OO(int tipoOperacao)
 {
// Alternative assembly that merges the table into the loaded installments instead of rebuilding
// them; montaDado does not call it. Any exception returns an empty DadosPlanoNumeroParcelasFixas.
try
	{
		//--> Instancia DadosPlanoNumeroParcelasFixas e preenche
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::montaDado(" + tipoOperacao+")");
		DadosPlanoNumeroParcelasFixas dados = new DadosPlanoNumeroParcelasFixas();
		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(gettxtCodProduto().getNumeric());
		dados.setCodigo(dadoCodigo);
		try
		{
			DadoString dadoStrNome = new DadoString();
			dadoStrNome.setValor(gettxtDescricao().getText());
			dados.setNome(dadoStrNome);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		//setLojas()
		DadoVetor dadoVetorLojas = getdblLojas().getDado();
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::montaDado()::dadoVetorLojas.getValor(): " + dadoVetorLojas);
		if ((dadoVetorLojas) != null)
		{
			if ((dadoVetorLojas.getValor()) != null)
			{
				System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::montaDado()::dadoVetorLojas.getValor(): " + dadoVetorLojas.getValor());
			}
		}
		if(dadoVetorLojas != null)
		{
			Vector vetor = dadoVetorLojas.getValor();
			System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::montaDado()::dadoVetorLojas.getValor(): " + vetor);
			for(int i = 0; i < vetor.size(); i++)
			{
				DadoOpcaoVetor dadoOp = (DadoOpcaoVetor)vetor.get(i);
				CSIDebug.println("TelaPlanoPagamentoParcelasFixas.monta-operacao(" + dadoOp.getTipoOperacao() + ") codigo=(" + dadoOp.getCodigo() + ")", 1);
			}
		}
		dados.setLojas(dadoVetorLojas);
		//setPeso()
		DadoString dadoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getDado(tipoOperacao);
		DadoInt dadoPesoInt = new DadoInt();
		dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
		if(dadoPeso != null && dadoPeso.getValor() != null)
			dados.setPeso(dadoPesoInt);
		//setDesconto()
		DadoCSIBigDecimal dadoDesconto = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getDado(tipoOperacao);
		if(dadoDesconto != null)
			dados.setDesconto(dadoDesconto);
		//setEncargo()
		DadoCSIBigDecimal dadoEncargo = getCSIPainelGeralPlanoPag1().getcsiMnEncargo().getDado(tipoOperacao);
		if(dadoEncargo != null)
			dados.setEncargo(dadoEncargo);
		//setValorMaximoUtilizacao()
		DadoCSIBigDecimal dadoMaxUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getDado(tipoOperacao);
		if(dadoMaxUtil != null)
			dados.setValorMaximoUtilizacao(dadoMaxUtil);
		//setValorMinimoUtilizacao()
		DadoCSIBigDecimal dadoMinUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getDado(tipoOperacao);
		if(dadoMinUtil != null)
			dados.setValorMinimoUtilizacao(dadoMinUtil);
		//setMacroOperacoes()
		Vector vetorProcessos = getcsiGenericRNN().getDadosTabela();
		System.out.println("TelaPlanoPagamentoParcelasFixas::montaDado()::vetor macrooperacoes: " + vetorProcessos);
		Enumeration elem = vetorProcessos.elements();
		Vector vMac = new Vector();
		DadoVetor dvMac = new DadoVetor();
		int l = 0;
		while(elem.hasMoreElements())
		{
			// Macro rows give the component code in column 0 and the operation code in column 2,
			// all sent as inclusao.
			Vector linha = (Vector)elem.nextElement();
			DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();
			String codmac = (String)linha.elementAt(2);
			String codComponente = (String)linha.elementAt(0);
			dsDuplo.setValor(codComponente);
			dsDuplo.setValor2(codmac);
			dsDuplo.setTipoOperacao("inclusao");
			vMac.add(dsDuplo);
		}
		dvMac.setValor(vMac);
		dados.setMacroOperacoes(dvMac);
		//setTipoDesconto()
		DadoInt dadoTipoDesconto = new DadoInt();
		// Combo index 0 means percentage, any other index value.
		if (getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getSelectedIndex() == 0)
			dadoTipoDesconto.setValor(0);
		else
			dadoTipoDesconto.setValor(1);
		dados.setTipoDesconto(dadoTipoDesconto);
		//setTipoEncargo()
		DadoInt dadoEncargoInt = new DadoInt();
		if (getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().getSelectedIndex() == 0)
			dadoEncargoInt.setValor(0);
		else
			dadoEncargoInt.setValor(1);
		dados.setTipoEncargo(dadoEncargoInt);

		//setPlanoHabilitado()
		boolean planoHabilitado = getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().isSelected();
		DadoBoolean dadoPlanoHabilitado = new DadoBoolean();
		dadoPlanoHabilitado.setValor(planoHabilitado);
		dados.setHabilitado(dadoPlanoHabilitado);
		//setPeriodosMesValidos
		DadoVetor dIntervalo = getCSIPainelHabilitacaoPlanoPag1().getIntervalosDias(tipoOperacao);
		if(dIntervalo != null)
			dados.setIntervalosDiasMesValido(dIntervalo);
		//setDiasSemanaValidos()
		DadoVetor dVetor = null;
		dVetor = getCSIPainelHabilitacaoPlanoPag1().getDiasSemana(tipoOperacao);
		if(dVetor != null)
			dados.setDiasValidos(dVetor);
		try
		{
			//setValidade()
			DadoPeriodo dadoPer = new DadoPeriodo();
			if(getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected())
			{
				dadoPer.setValor(new Periodo(getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(), getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada()));
			}
			else
				dadoPer.setValor(null);
			dados.setValidade((DadoPeriodo)dadoPer);
		}
		catch(ExcecaoDataNaoDigitada edd)
		{
		}
		catch(Exception e)
		{
			System.out.println("Erro no monta plano fixas: periodo");
		}
		//setTaxaJurosMes()
		System.out.println(getCSIPainelJuros1().getCSIMnTaxaJuros());
		System.out.println(getCSIPainelJuros1().getCSIMnTaxaJuros().getValue());
		dados.setTaxaJurosMes(getCSIPainelJuros1().getCSIMnTaxaJuros().getDado(tipoOperacao));
		//setBaseCalculoAcrescimo()
		DadoInt dadoBaseCalculoAcrescimo = new DadoInt();
		// Base calculation is the combo index, 0 total and 1 financed.
		dadoBaseCalculoAcrescimo.setValor(getCSIPainelJuros1().getcsiCmbBaseCalculo().getSelectedIndex());
		dados.setBaseCalculoAcrescimo(dadoBaseCalculoAcrescimo);
		//setTipoJuros()/setDataVencimentoFixo()
		DadoBoolean escolheDataVenc = new DadoBoolean();
	    // Here the checkbox value is stored as it is, without the negation montaDado_REL applies.
	    escolheDataVenc.setValor(getCSIPainelJuros1().getCSICbDataVenc().isSelected());
	    dados.setDataVencimentoFixo(escolheDataVenc);
		DadosConstante dadoConst = new DadosConstante();
	    try
	    {
	    	dadoConst.setCodigo(getCSIPainelJuros1().getcsiCmbTipoJuros().getCodigoSelecionado());
			DadoString desc = new DadoString();
			desc.setValor((String)getCSIPainelJuros1().getcsiCmbTipoJuros().getSelectedItem());
			dadoConst.setDescricao(desc);
			dados.setTipoJuros(dadoConst);
	    }
	    catch(ExcecaoComboNaoInicializadoComCodigos e)
	    {
	    }
	    catch(ExcecaoNaoHaItemSelecionado e)
	    {
	    }


		try{
	        //setModalidadeJuros()
			DadoInt modalidadeJuros = new DadoInt();
	        modalidadeJuros.setValor(Integer.valueOf(getCSIPainelJuros1().getcsiCmbModalidadeJuros().getCodigoSelecionado()));
	        dados.setModalidadeJuros((DadoInt)modalidadeJuros);
        }
		catch(Exception e){
	        System.out.println("Erro no monta plano fixas: modalidade juros");
		}
        try
        {
            //setCarenciaJuros()
            DadoInt dadoCarenciaJuros = new DadoInt();
            dadoCarenciaJuros.setValor(Integer.parseInt(getCSIPainelJuros1().getCSINumCarencia().getDado(tipoOperacao).getValor()));
            dados.setCarenciaJuros(dadoCarenciaJuros);
        }
		catch(Exception e){
	        System.out.println("Erro no monta plano fixas: tipo juros");
		}

        //setPercentualValorAVista()
		DadoEntrada dadoEntr = new DadoEntrada(); //objeto entrada

		DadoCSIBigDecimal dadoPerc = new DadoCSIBigDecimal();
		dadoPerc.setValor(getCSIMnPercMin().getValor());

		dadoEntr.setValor(dadoPerc);

		// The entrada carries the minimum percentage plus every line of the à-vista plan relation.
		dadoEntr.setDadoCodigosPlanos(getrelNNEntrada().getDadoVetorTodasLinhas());
        dados.setPercentualValorAVista(dadoEntr);

		try
		{
			dados.setFormasRecebimentoComprovante(getCSIRelacionamentoNNDuplo1().getDadoVetorTodasLinhas());
		}
		catch(Exception e)
		{
			System.out.println(e);
		}

		//setFator()
		DadoCSIBigDecimal dadoFator = getCSINumFator().getDado(tipoOperacao);
		dados.setFator(dadoFator);

		//setAdiaData()
		dados.setAdiaData(getCSICbAdia().getDado(tipoOperacao));

		//setParcelas()
		if (dadoVetorParcelas == null || inserindo){
			// A pending inclusion or an absent loaded list starts from a new DadoVetor.
			System.out.println("%%%%% Vou setar dadosVetorParcelas New!");
			dadoVetorParcelas = new DadoVetor();
		}
		Vector parcelas = dadoVetorParcelas.getValor();
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::Tamanho da tabela : " + getTabelaParcelas().getRowCount());
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::Parcelas: " + parcelas.size());

		for (int i = 0; i < getTabelaParcelas().getRowCount(); i++){

			String percTxt = (String)getTabelaParcelas().getValueAt(i, 0);
			percTxt = percTxt.substring(0, percTxt.length()-1).trim();
			percTxt = percTxt.replace(',', '.');
			CSIBigDecimal percentual = new CSIBigDecimal(percTxt);

			String vencTxt = (String)getTabelaParcelas().getValueAt(i, 1);
			String tipoTxt = (String)getTabelaParcelas().getValueAt(i, 2);
			String numParcela = (String)getTabelaParcelas().getValueAt(i, 3);
			Vencimento venc = null;

			System.out.println("Linha: " + i);
			System.out.println("%%%%% percTxt: " + percTxt);
			System.out.println("%%%%% vencTxt: " + vencTxt);
			System.out.println("%%%%% tipoTxt: " + tipoTxt);

			// Every row is read with the current tipoVenc, which works because insereDados lets
			// only one kind into the table.
			switch (tipoVenc) {
				case 1:
					/*
					 * Data de vencimento completa (dd/mm/aaaa)
					 * DataVenc
					 */
					System.out.println("VENCTXT=" + vencTxt);

					String diaStr = vencTxt.substring(0, vencTxt.indexOf("/"));
					System.out.println("dia = " + diaStr);

					String mesStr = vencTxt.substring(vencTxt.indexOf("/")+1, vencTxt.lastIndexOf("/"));
					System.out.println("mes = " + mesStr);

					String anoStr = vencTxt.substring(vencTxt.lastIndexOf("/")+1, vencTxt.length());
					System.out.println("ano = " + anoStr);

					int dia = Integer.parseInt(diaStr);
					int mes = Integer.parseInt(mesStr);
					int ano = Integer.parseInt(anoStr);

					Data data = null;
					try {
					data = new Data(dia, mes, ano);
					}catch(ExcecaoDiaInvalido e){
						System.out.println("Erro no monta da tela: Dia Invalido");
					}catch (ExcecaoMesInvalido e) {
						System.out.println("Erro no monta da tela: Mes Invalido");
					}catch (ExcecaoAnoInvalido e) {
						System.out.println("Erro no monta da tela: Ano Invalido");
					}

					try {
						venc = new DataVenc(data);
					}catch(ExcecaoDataInvalida e){
						System.out.println("Erro no monta da tela: data invalida");

					}
					break;
				case 2:
					/*
					 * Dia fixo no mes
					 * DiaFixoMes
					 */
					try{
						venc = new DiaFixoMes(Integer.parseInt(vencTxt));
					}catch(ExcecaoInteiroInvalido e){
						System.out.println("Erro no monta da tela: dia fixo mes invalido");
					}
					break;
				case 3:
					/*
					 * Quantidade de dias ou meses
					 * DiasMesesVenc
					 */
					System.out.println("%%%%% Tipo vencimento e' DIASMESES");
					int tipo = -1;
					if (tipoTxt.equals(opcoesDiasMeses[0]))
						tipo = 0;
					else if (tipoTxt.equals(opcoesDiasMeses[1]))
						tipo = 1;
					try {
						venc = new DiasMesesVenc(Integer.parseInt(vencTxt), tipo);
						System.out.println("%%%%% Criei venc!");
					}catch(ExcecaoIndicadorInvalido e){
						System.out.println("Erro no monta da tela: data invalida");
					}
					break;

				default:
					break;
			}

			if(venc == null)
				System.out.println("%%%%% Vencimento nulo!");

			Parcela parcelaAtual = null;
			try
			{
				// Table numbers are one-based and Parcela numbers zero-based, so 1 is subtracted.
				parcelaAtual = new Parcela(Integer.valueOf(numParcela).intValue() - 1, venc, percentual);
				System.out.println("%%% Criei parcela!");
			}catch(ExcecaoInteiroInvalido e){
				System.out.println("Erro no monta da tela: parcela invalida");
			}catch(ExcecaoVencimentoInvalido e){
				System.out.println("Erro no monta da tela: parcela invalida");

			}catch(ExcecaoCSIBigDecimalInvalido e){
				System.out.println("Erro no monta da tela: parcela invalida");
			}

			/*
			 * Examina se a parcela atual esta no vetor de parcelas.
			 * Se estiver, atualiza o dado. Senao, insere a parcela
			 */
			boolean insereItem = true;
			// Matching uses getChaveString: a match is moved to the end as alteracao with the new
			// values, a row with no match is appended as inclusao, and loaded items never matched
			// keep exclusao.
			for(int v = 0; v < parcelas.size(); v++)
			{
				DadoOpcaoVetorParcela dadoItemAtual = (DadoOpcaoVetorParcela)parcelas.elementAt(v);
				Parcela parcelaVetor = dadoItemAtual.getValor();

				System.out.println("parcelaAtual: " + parcelaAtual.getChaveString());
				System.out.println("parcelaVetor: " + parcelaVetor.getChaveString());

				if(parcelaAtual.getChaveString().equals(parcelaVetor.getChaveString()))
				{
					parcelas.removeElement(dadoItemAtual);
					dadoItemAtual.setTipoOperacao("alteracao");
					dadoItemAtual.setValor(parcelaAtual);
					parcelas.addElement(dadoItemAtual);
					System.out.println("%%% Adicionei: " + dadoItemAtual.getValor().getChaveString());
					insereItem = false;
					break;
				}
			}
			if (insereItem){
				DadoOpcaoVetorParcela dadoItem = new DadoOpcaoVetorParcela();
				dadoItem.setValor(parcelaAtual);
				dadoItem.setTipoOperacao("inclusao");
				parcelas.addElement(dadoItem);
				System.out.println("%%% Vou incluir: " + dadoItem.getValor().getChaveString());
			}
		}
		dadoVetorParcelas.setValor(parcelas);
		dados.setParcelas(dadoVetorParcelas);
		System.out.println("-->>Setou as parcelas");

        //setAcessibilidade()
		DadoAcessibilidadePlano dadoAcessiblidade = new DadoAcessibilidadePlano();

		// Mercadologicos
		Vector vetorMercadologicos = this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado()::vetorMercadologicos: " + vetorMercadologicos);
		// {0, 2} selects the code and access columns of each access row, for all four access
		// kinds.
		DadoVetor dvMerc = this.mapVetorLinhasTabela2DVAcessibilidade(vetorMercadologicos, new int[] {0,2}, "inclusao");
		dadoAcessiblidade.setTodosMercadologicos(getcsiPnAcessoMercadologico().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setMercadologicos(dvMerc);

		// Produtos
		Vector vetorProdutos = this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado()::vetorProdutos: " + vetorProdutos);
		DadoVetor dvProdutos = this.mapVetorLinhasTabela2DVAcessibilidade(vetorProdutos, new int[] {0,2}, "inclusao");
		dadoAcessiblidade.setTodosProdutos(getcsiPnAcessoProduto().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setProdutos(dvProdutos);

		// Funcoes
		Vector vetorFuncoes = this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado()::vetorFuncoes: " + vetorFuncoes);
		DadoVetor dvFuncoes = this.mapVetorLinhasTabela2DVAcessibilidade(vetorFuncoes, new int[] {0,2}, "inclusao");
		dadoAcessiblidade.setTodasFuncoes(getcsiPnAcessoFuncao().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setFuncoes(dvFuncoes);

		// Usuarios
		Vector vetorUsuarios = this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado()::vetorUsuarios: " + vetorUsuarios);
		DadoVetor dvUsuarios = this.mapVetorLinhasTabela2DVAcessibilidade(vetorUsuarios, new int[] {0,2}, "inclusao");
		dadoAcessiblidade.setTodosUsuarios(getcsiPnAcessoUsuario().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setUsuarios(dvUsuarios);


		dados.setAcessibilidade(dadoAcessiblidade);
		dados.setNumeroVersao(getNumVersaoObj());

		return dados;
	}
	catch(Exception t)
	{
		t.printStackTrace();
		return new DadosPlanoNumeroParcelasFixas();
	}
}

	/**
	 * Relatorio: monta um Dado <code>DadosPlanoNumeroParcelasFixas</code> com os dados
	 * do formulario.
	 */
	public DadosGerais montaDado_REL(int tipoOperacao)
	{
		// Builds the full plan from the form, the path montaDado uses: scalar fields are copied
		// from their widgets, and the macro-operation, installment and access lists are rebuilt
		// from their tables with every item marked inclusao.
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::montaDado_REL("+tipoOperacao+")");
		DadosPlanoNumeroParcelasFixas dados = new DadosPlanoNumeroParcelasFixas();

		DadoInt dadoCodigo = new DadoInt();
		dadoCodigo.setValor(gettxtCodProduto().getNumeric());
		dados.setCodigo(dadoCodigo);
		try
		{
			DadoString dadoStrNome = new DadoString();
			dadoStrNome.setValor(gettxtDescricao().getText());
			dados.setNome(dadoStrNome);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Stores are all lines of the destination list, that is every selected store.
		DadoVetor dadoVetorLojas = getdblLojas().getDadoTodasLinhasDestino();
		dados.setLojas(dadoVetorLojas);

		DadoString dadoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getDado(tipoOperacao);
		DadoInt dadoPesoInt = new DadoInt();
		// Peso is set only when the field yields a value, and that text must parse as an integer.
		if (dadoPeso != null)
		{
			if (dadoPeso.getValor() != null)
			{
				dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
				dados.setPeso(dadoPesoInt);
			}
		}
		DadoCSIBigDecimal dadoDesconto = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getDado(tipoOperacao);
		if (dadoDesconto != null)
		{
			dados.setDesconto(dadoDesconto);
		}

		DadoCSIBigDecimal dadoEncargo = getCSIPainelGeralPlanoPag1().getcsiMnEncargo().getDado(tipoOperacao);
		if (dadoEncargo != null)
		{
			dados.setEncargo(dadoEncargo);
		}

		DadoCSIBigDecimal dadoMaxUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getDado(tipoOperacao);
		if (dadoMaxUtil != null)
		{
			dados.setValorMaximoUtilizacao(dadoMaxUtil);
		}

		DadoCSIBigDecimal dadoMinUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getDado(tipoOperacao);
		if (dadoMinUtil != null)
		{
			dados.setValorMinimoUtilizacao(dadoMinUtil);
		}
		/*-------macrooperacoes---------*/
		Vector vetorProcessos = getcsiGenericRNN().getDadosTabela();
		
		System.out.println("TelaPlanoPagamentoParcelasFixas::montaDado_REL()::vetor macrooperacoes: "+vetorProcessos);
		Enumeration elem = vetorProcessos.elements();
		Vector vMac = new Vector();
		DadoVetor dvMac = new DadoVetor();
		int l = 0;
		while (elem.hasMoreElements())
		{
			Vector linha = (Vector) elem.nextElement();
			DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();
			String codmac = (String) linha.elementAt(2);
			String codComponente = (String) linha.elementAt(0);
			dsDuplo.setValor(codComponente);
			dsDuplo.setValor2(codmac);
			dsDuplo.setTipoOperacao("inclusao");
			vMac.add(dsDuplo);
		}
		dvMac.setValor(vMac);
		dados.setMacroOperacoes(dvMac);

		DadoInt dadoTipoDesconto = new DadoInt();
		if (getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getSelectedIndex() == 0)
		{
			dadoTipoDesconto.setValor(0);
		}
		else
		{
			dadoTipoDesconto.setValor(1);
		}
		dados.setTipoDesconto(dadoTipoDesconto);
		
		DadoInt dadoEncargoInt = new DadoInt();
		if (getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().getSelectedIndex() == 0)
		{
			dadoEncargoInt.setValor(0);
		}
		else
		{
			dadoEncargoInt.setValor(1);
		}
		dados.setTipoEncargo(dadoEncargoInt);
	

		/**--------- habilitacao de plano-------------*/
		boolean planoHabilitado = getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().isSelected();
		DadoBoolean dadoPlanoHabilitado = new DadoBoolean();
		dadoPlanoHabilitado.setValor(planoHabilitado);
		dados.setHabilitado(dadoPlanoHabilitado);
		// Month-day intervals and weekdays are set only when the enabling panel returns them.
		DadoVetor dIntervalo = getCSIPainelHabilitacaoPlanoPag1().getIntervalosDias(tipoOperacao);
		if(dIntervalo!=null){
			dados.setIntervalosDiasMesValido(dIntervalo);
		}
		
		DadoVetor dVetor = null;
		dVetor = getCSIPainelHabilitacaoPlanoPag1().getDiasSemana(tipoOperacao);
		if (dVetor != null)
		{
			dados.setDiasValidos(dVetor);
		} 
		
		try
		{
			DadoPeriodo dadoPer = new DadoPeriodo();
			// The validity period is read only when its checkbox is ticked; an empty date leaves
			// validity unset and any other failure is only printed.
			if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected())
			{
				dadoPer.setValor(new Periodo(getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(), getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada()));
			}
			else
			{
				dadoPer.setValor(null);
			}
			dados.setValidade(dadoPer);
		} catch (ExcecaoDataNaoDigitada e)
		{
		} catch (Exception e)
		{
			System.out.println("Erro no monta plano fixas: periodo");
		}

		/**-------Juros----------*/

		System.out.println(getCSIPainelJuros1().getCSIMnTaxaJuros());
		System.out.println(getCSIPainelJuros1().getCSIMnTaxaJuros().getValue());
		dados.setTaxaJurosMes(getCSIPainelJuros1().getCSIMnTaxaJuros().getDado(tipoOperacao));

		DadoInt dadoBaseCalculoAcrescimo = new DadoInt();
		dadoBaseCalculoAcrescimo.setValor(getCSIPainelJuros1().getcsiCmbBaseCalculo().getSelectedIndex()); 

		dados.setBaseCalculoAcrescimo(dadoBaseCalculoAcrescimo);

		DadoBoolean escolheDataVenc = new DadoBoolean();
		// Negated, the reverse of carregaDadosTela, so a loaded plan saves the same
		// dataVencimentoFixo it had.
		escolheDataVenc.setValor(!getCSIPainelJuros1().getCSICbDataVenc().isSelected());

		dados.setDataVencimentoFixo(escolheDataVenc);

		DadosConstante dadoConst;
		dadoConst = new DadosConstante();
		try
		{
			// Interest type is sent as the selected code with the visible text as description; a
			// combo without codes or without a selection leaves it unset.
			dadoConst.setCodigo(getCSIPainelJuros1().getcsiCmbTipoJuros().getCodigoSelecionado());
			DadoString desc = new DadoString();
			desc.setValor((String) getCSIPainelJuros1().getcsiCmbTipoJuros().getSelectedItem());
			dadoConst.setDescricao(desc);
			dados.setTipoJuros(dadoConst);
		} catch (ExcecaoComboNaoInicializadoComCodigos e2)
		{
		} catch (ExcecaoNaoHaItemSelecionado e3)
		{
		}

		try
		{
			DadoInt modalidadeJuros = new DadoInt();

			// Modality is the selected code parsed as an integer; a failure only prints and leaves
			// it unset.
			modalidadeJuros.setValor(Integer.valueOf(getCSIPainelJuros1().getcsiCmbModalidadeJuros().getCodigoSelecionado()).intValue());
			dados.setModalidadeJuros(modalidadeJuros);
		} catch (Exception e)
		{
			System.out.println("Erro no monta plano fixas (2): modalidade juros");
		}

		try
		{
			DadoInt dadoCarenciaJuros = new DadoInt();

			dadoCarenciaJuros.setValor(Integer.parseInt(getCSIPainelJuros1().getCSINumCarencia().getDado(tipoOperacao).getValor()));
			dados.setCarenciaJuros(dadoCarenciaJuros);
		} catch (Exception e)
		{
			System.out.println("Erro no monta plano fixas: tipo juros");
		}
		/**------ entrada -----*/

		DadoEntrada dadoEntr = new DadoEntrada();

		DadoCSIBigDecimal dadoPerc = new DadoCSIBigDecimal();
		dadoPerc.setValor(getCSIMnPercMin().getValor());
		dadoEntr.setValor(dadoPerc);
		// The entrada carries the minimum percentage and all lines of the à-vista relation.
		dadoEntr.setDadoCodigosPlanos(getrelNNEntrada().getDadoVetorTodasLinhas());
		dados.setPercentualValorAVista(dadoEntr);
		try{
			dados.setFormasRecebimentoComprovante(getCSIRelacionamentoNNDuplo1().getDadoVetorTodasLinhas());
		}catch(Exception e){
			System.out.println(e);
		}
				

		DadoCSIBigDecimal  dadoFator = getCSINumFator().getDado(tipoOperacao);
		dados.setFator(dadoFator);
		dados.setAdiaData(getCSICbAdia().getDado(tipoOperacao));
		/**--------- Tabela --------*/
		if(dadoVetorParcelas == null || inserindo)
		{
			System.out.println("%%%%% Vou setar dadosVetorParcelas New!");
			dadoVetorParcelas = new DadoVetor();
		}
		// The existing list is only logged; a new vector replaces it, so the plan sent holds
		// exactly the table rows.
		Vector parcelas = (Vector)dadoVetorParcelas.getValor();
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::Tamanho da tabela : " + getTabelaParcelas().getRowCount());
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::tamanho Parcelas: " + parcelas.size());
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::Parcelas: " + parcelas);
		System.out.println("TelaPlanoPagamentoParcelasFixasParcelasFixas::Zerando vetor de parcelas");
		parcelas = new Vector();		
		for (int i = 0; i < getTabelaParcelas().getRowCount(); i++)
		{
			String percTxt = (String) getTabelaParcelas().getValueAt(i, 0);
			percTxt = percTxt.substring(0,percTxt.length() - 1).trim();
			percTxt = percTxt.replace(',','.');
			CSIBigDecimal percentual = new CSIBigDecimal(percTxt);
			String vencTxt = (String) getTabelaParcelas().getValueAt(i, 1);
			String tipoTxt = (String) getTabelaParcelas().getValueAt(i, 2);
			String numParcela = (String) getTabelaParcelas().getValueAt(i, 3);
			Vencimento venc = null;
			
			System.out.println("Linha: " + i);
			System.out.println("%%%%% percTxt: " + percTxt);
			System.out.println("%%%%% vencTxt: " + vencTxt);
			System.out.println("%%%%% tipoTxt: " + tipoTxt);
			// tipoVenc picks the Vencimento type for every row: DataVenc from dd/mm/yyyy split at
			// the slashes, DiaFixoMes from the day, DiasMesesVenc from the count with indicator 0
			// or 1 taken from the unit label. An invalid part is logged and leaves venc null.
			switch(tipoVenc)
			{
				case 1 : // data fixa (dd/mm/aaaa)
				{
					System.out.println("VENCTXT="+vencTxt);
					String diaStr  = vencTxt.substring(0, vencTxt.indexOf("/"));
					System.out.println("dia = " + diaStr);
					String mesStr  = vencTxt.substring(vencTxt.indexOf("/") + 1, vencTxt.lastIndexOf("/"));
					System.out.println("mes = " + mesStr);
					String anoStr  = vencTxt.substring(vencTxt.lastIndexOf("/") + 1 , vencTxt.length());
					System.out.println("ano = " + anoStr);

					int dia = Integer.parseInt(diaStr);
					int mes = Integer.parseInt(mesStr);
					int ano = Integer.parseInt(anoStr);

					Data data = null;
					try
					{
						data = new Data(dia, mes, ano);
					} catch (ExcecaoDiaInvalido e1)
					{
						System.out.println("Erro no monta da tela: Dia Invalido");
					} catch (ExcecaoMesInvalido e2)
					{
						System.out.println("Erro no monta da tela: Mes Invalido");
					} catch (ExcecaoAnoInvalido e3)
					{
						System.out.println("Erro no monta da tela: Ano Invalido");
					}
					try
					{
						venc = new DataVenc(data);
					} catch (ExcecaoDataInvalida e)
					{
						System.out.println("Erro no monta da tela: data invalida");
					}
					break;
				}
				case 2 : // dia fixo do mes
				{
					 try
					 {
						 venc = new DiaFixoMes(Integer.parseInt(vencTxt));
					 }
					 catch(ExcecaoInteiroInvalido e)
					 {
					  System.out.println("Erro no monta da tela: dia fixo mes invalido");
					 }
					break;
				}
				case 3 : // quantidade de dias ou meses
				{
					System.out.println("%%%%% Tipo vencimento e' DIASMESES");
					int tipo = -1;
					// The label is compared with opcoesDiasMeses; a label that matches neither
					// leaves the indicator at -1.
					if(tipoTxt.equals(opcoesDiasMeses[0]))
					{
						tipo = 0;
					}
					else if(tipoTxt.equals(opcoesDiasMeses[1]))
					{
						tipo = 1;
					}
					   try
					   {
						venc = new DiasMesesVenc(Integer.parseInt(vencTxt),tipo);
						System.out.println("%%%%% Criei venc!");
					   }
					   catch(ExcecaoIndicadorInvalido e)
					   {
						System.out.println("Erro no monta da tela: data invalida");
					   }
					break;
				}
			}
			if(venc == null) System.out.println("%%%%% Vencimento nulo!");
			
			Parcela parcelaAtual = null;
			try
			{
				// Installment 1 of the table becomes Parcela number 0.
				parcelaAtual = new Parcela((Integer.valueOf(numParcela)).intValue()-1, venc, percentual);
				System.out.println("%%% Criei parcela!");
			}
			catch(ExcecaoInteiroInvalido e)
			{
				System.out.println("Erro no monta da tela: parcela invalida");
			}
			catch(ExcecaoVencimentoInvalido e)
			{
				System.out.println("Erro no monta da tela: parcela invalida");
			}
			catch(ExcecaoCSIBigDecimalInvalido e)
			{
				System.out.println("Erro no monta da tela: parcela invalida");
			}

			// Each row always becomes a new inclusao item.
			boolean insereItem = true;
			if(insereItem)
			{
				DadoOpcaoVetorParcela dadoItem = new DadoOpcaoVetorParcela();
				dadoItem.setValor(parcelaAtual);
				dadoItem.setTipoOperacao("inclusao");
				parcelas.addElement(dadoItem);
				System.out.println("%%% Vou incluir: " + dadoItem.getValor().getChaveString());
			}
		}
		dadoVetorParcelas.setValor(parcelas);
		dados.setParcelas(dadoVetorParcelas);
		System.out.println("TelaPlanPrazo::QTDParcelas Apos setar novo vetor: "+dados.getParcelas().getValor().size());
		// acessibilidades
		DadoAcessibilidadePlano dadoAcessiblidade = new DadoAcessibilidadePlano();

//mercadologicos		
		Vector vetorMercadologicos = getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado_REL()::vetorMercadologicos: "+vetorMercadologicos);
		// Access lists use the code and access columns, 0 and 2, together with each panel's all
		// checkbox.
		DadoVetor dvMerc = mapVetorLinhasTabela2DVAcessibilidade(vetorMercadologicos, new int[] { 0, 2 }, "inclusao");
		dadoAcessiblidade.setTodosMercadologicos(getcsiPnAcessoMercadologico().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setMercadologicos(dvMerc);
//Produto
		Vector vetorProdutos = getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado_REL()::vetorProdutos: "+vetorProdutos);
		DadoVetor dvProdutos = mapVetorLinhasTabela2DVAcessibilidade(vetorProdutos, new int[] { 0, 2 }, "inclusao");
		dadoAcessiblidade.setTodosProdutos(getcsiPnAcessoProduto().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setProdutos(dvProdutos);
		
//Função
		Vector vetorFuncoes = getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado_REL()::vetorFuncoes: "+vetorFuncoes);
		DadoVetor dvFuncoes = mapVetorLinhasTabela2DVAcessibilidade(vetorFuncoes, new int[] { 0, 2 }, "inclusao");
		dadoAcessiblidade.setTodasFuncoes(getcsiPnAcessoFuncao().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setFuncoes(dvFuncoes);
//Usuario
		Vector vetorUsuarios = getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().getDadosTabela();
		System.out.println("TelaPlanoPagamentoPArcelasFixas::montaDado_REL()::vetorUsuarios: "+vetorUsuarios);
		DadoVetor dvUsuarios = mapVetorLinhasTabela2DVAcessibilidade(vetorUsuarios, new int[] { 0, 2 }, "inclusao");
		dadoAcessiblidade.setTodosUsuarios(getcsiPnAcessoUsuario().getcsiChbTodos().isSelected());
		dadoAcessiblidade.setUsuarios(dvUsuarios);
		dados.setAcessibilidade(dadoAcessiblidade);
		// The version stored by carregaDadosTela travels back with the plan.
		dados.setNumeroVersao(getNumVersaoObj());
		return dados;
	}	

    /*
     * Routes events from the screen's components to the connection methods of the outer class.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ComponentListener, java.awt.event.TextListener, java.awt.event.WindowListener, RadioButtonGroupListener, ChangeListener {

        /**
         * Compares the event source with the lazily created widgets and calls the matching connEto
         * methods; each radio reaches its handler through two connEto methods, for example
         * connEtoC6 and connEtoC11 both lead to the days/months handler.
         */
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioDiasMeses()) 
                connEtoC6(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIBtIncluir()) 
                connEtoC3();
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioDias()) 
                connEtoC5(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioData()) 
                connEtoC2(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIBtExcluir()) 
                connEtoC4();
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioData()) 
                connEtoC9(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioDias()) 
                connEtoC10(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIRadioDiasMeses()) 
                connEtoC11(e);
        }
        
        public void componentHidden(java.awt.event.ComponentEvent e) {}

        public void componentMoved(java.awt.event.ComponentEvent e) {}

        public void componentResized(java.awt.event.ComponentEvent e) {}

        /**
         * Both calls lead to page212_ComponentShown for the installments page.
         */
        public void componentShown(java.awt.event.ComponentEvent e) {
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getPage5()) 
                connEtoC8(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getPage5()) 
                connEtoC13(e);
        }        
        
        public void textValueChanged(java.awt.event.TextEvent e) {
            // Both calls lead to cSINumPercentual_TextValueChanged.
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSINumPercentual()) 
                connEtoC7(e);
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSINumPercentual()) 
                connEtoC12(e);
        }

        public void windowActivated(java.awt.event.WindowEvent e) {}

        public void windowClosed(java.awt.event.WindowEvent e) {}

        public void windowClosing(java.awt.event.WindowEvent e) {}

        public void windowDeactivated(java.awt.event.WindowEvent e) {}

        public void windowDeiconified(java.awt.event.WindowEvent e) {}

        public void windowIconified(java.awt.event.WindowEvent e) {}

        public void windowOpened(java.awt.event.WindowEvent e) {
            // Only the main frame's opening is handled.
            if (e.getSource() == TelaPlanoPagamentoParcelasFixas.this.getCSIFrame1()) 
                connEtoC1(e);
        }

        @Override
        public void radioButtonGroupEncontrado(RadioButtonGroupEvent e) {
            // Each radio joins the shared ButtonGroup when it reports radioButtonGroupEncontrado;
            // until then nothing makes the three exclusive.
            if(e.getSource() == getCSIRadioData()) { connEtoM4(); }
            if(e.getSource() == getCSIRadioDias()) { connEtoM5(); }
            if(e.getSource() == getCSIRadioDiasMeses()) { connEtoM6(); }
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            // Tab changes run jTabbedPane1_ChangeEvents.
            if(e.getSource() == getJTabbedPane1()) { connEtoC14(); }
        }
    }
}
