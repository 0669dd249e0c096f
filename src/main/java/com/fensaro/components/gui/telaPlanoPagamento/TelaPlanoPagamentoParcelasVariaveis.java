/*
 * Runs the Swing maintenance screen for a payment plan with variable installments, whose tabs
 * cover general values, enabling days, processes, interest, down payment, receipt forms, day
 * ranges, four access lists and stores. Getters build each component on first use; initialize
 * wires the event handler, and inicializaControlesGraficos and inicializaInternacionalizacao then
 * fill combos, browsers, table columns and texts. carregaDadosTela copies a fetched
 * DadosPlanoNumeroParcelasVariaveis into the widgets, montaDado builds a new one from them, and
 * validaDadosTela gates saving. The day-range table is edited through its own add and remove
 * buttons and a selection listener that fills five editors.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaDias;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.FaixaDias;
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
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.integratorBeans.DadoAssociacaoDuplo;
import java.util.Enumeration;
import javax.swing.table.DefaultTableModel;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.WindowConstants;
import com.fensaro.services.gui.basicComponents.CSIImage;
import java.lang.reflect.Field;
import javax.swing.ImageIcon;
import javax.swing.border.EtchedBorder;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.fensaro.components.gui.telaFormasRecebimentos.FormasRecebimentoParcelaveisIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import javax.swing.table.TableColumn;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import javax.swing.border.TitledBorder;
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
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;

/**
 * Each ivj field holds one Swing component that its getter creates on the first call and returns
 * on every later call. The public hooks (ajustaControles*, carregaDadosTela, montaDado,
 * validaChave*, validaDadosTela, getConstantesEspecificas) have no callers inside this class; they
 * are reached through the CSIManutencaoCadastro base it extends. getParamClient, getMsg,
 * getConstantes and the version accessors used throughout are inherited, not declared here.
 */
public class TelaPlanoPagamentoParcelasVariaveis extends CSIManutencaoCadastro {
	/**
	 * Interface Cliente do tipo IntCadastroPlanoPagamentoGui
	 */	  
	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	/**
	 * Interface Cliente do tipo InterfaceDataSourceGui
	 */
	private InterfaceDataSourceGui clienteDataSource;
	/**
	 * Interface Cliente do tipo InterfaceDataSourceComPaginacaoGui
	 */
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	/**
	 * Interface Cliente do tipo IntDescricoesGui
	 */
	private IntDescricoesGui clienteDescricoes;	
	/**
	 * Checkbox created selected; inicializaControlesGraficos keeps it selected but hides it, so
	 * getAtualizaDia reports true unless something else changes it.
	 */
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjchAtualizaDia = null;
	private com.fensaro.services.gui.dataInput.CSIAccessButtons ivjcsiAccessBtn = null;
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjCSIFrame1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private JTabbedPane ivjJTabbedPane1 = null;
	private CSILabel ivjlbCodigo = null;
	private JPanel ivjPage1 = null;
	private JPanel ivjPage2 = null;
	private CSINumeric ivjtxtCodProduto = null;
	/**
	 * Row index kept by the range table's selection listener. At -1 the next non-empty selection
	 * event only records its row; with any other value the next event copies that row into the
	 * five range editors and puts this back to -1.
	 */
	private int linSelInx = -1;
	/**
	 * Set to true once a selected row has been copied into the range editors; the listener's else
	 * branch reads and clears it instead of calling setModoInclusao.
	 */
	private boolean alterou = false;
	// Constantes de títulos de janelas de erros
	private final static String PLANV_TIT_JAN_PARC_VAR = "PLANV_TIT_JAN_PARC_VAR";
 	// Nomes/Texto dos Labels da tela
	private final static String PLANV_LBDESC = "PLANV_LBDESC";	
	/**
	 * The key constants below hold the same strings that methods of this class pass as literals to
	 * getConstantes().busca and list in getConstantesEspecificas; changing a value here does not
	 * change those lookups.
	 */
	private final static String PLANV_LBVALMIN = "PLANV_LBVALMIN";	
	private final static String PLANV_LBVALMAX = "PLANV_LBVALMAX";	
	/**
	 * Field name and value differ: the key text is PLANV_LBPRCOEXEC, the same spelling
	 * inicializaInternacionalizacao looks up for the process label and getConstantesEspecificas
	 * lists.
	 */
	private final static String PLANV_LBPROCEXEC = "PLANV_LBPRCOEXEC";	
	private final static String PLANV_LBDESCO = "PLANV_LBDESCO";	
	private final static String PLANV_LBENC = "PLANV_LBENC";	
	private final static String PLANV_LBPESO = "PLANV_LBPESO";	
	private final static String PLANV_LBGER = "PLANV_LBGER";	
	private final static String PLANV_LBHAB = "PLANV_LBHAB";	
	private final static String PLANV_LBHABI = "PLANV_LBHABI";	
	private final static String PLANV_LBPER = "PLANV_LBPER";	
	private final static String PLANV_LBATE = "PLANV_LBATE";	
	private final static String PLANV_LBDIA = "PLANV_LBDIA";	
	private final static String PLANV_LBMES = "PLANV_LBMES";	
	private final static String PLANV_LBSEG = "PLANV_LBSEG";	
	private final static String PLANV_LBTER = "PLANV_LBTER";	
	private final static String PLANV_LBQUA = "PLANV_LBQUA";	
	private final static String PLANV_LBQUI = "PLANV_LBQUI";	
	private final static String PLANV_LBSEX = "PLANV_LBSEX";	
	private final static String PLANV_LBSAB = "PLANV_LBSAB";	
	private final static String PLANV_LBDOM = "PLANV_LBDOM";	
	private final static String PLANV_LBREC = "PLANV_LBREC";	
	// Componentes para conter informações individuais de cada nó
	private final static String PLANV_CODIGO = "PLANV_CODIGO";	
	/**
	 * Label keys for the down payment relation's code column, the receipt form relation's code
	 * column and the minimum percent label, all set in inicializaInternacionalizacao.
	 */
	private final static String PLANV_FORMAREC = "PLANV_FORMAREC";	
	private final static String PLANV_PLANOPAG = "PLANV_PLANOPAG";	
	private final static String PLANV_PERCMIN = "PLANV_PERCMIN";	
	// Mensagem de erro
	private final static String PLANV_ERROTIT = "PLANV_ERROTIT";
	/**
	 * Dialog title and button keys (PLANV_ERROTIT, PLANV_ERROBOT) plus the per-field error message
	 * keys loaded into the erro strings below.
	 */
	private final static String PLANV_ERROBOT = "PLANV_ERROBOT";
	private final static String PLANV_ERROCOD = "PLANV_ERROCOD";
	private final static String PLANV_ERRODES = "PLANV_ERRODES";
	private final static String PLANV_ERROPESO = "PLANV_ERROPESO";
	private final static String PLANV_ERROSEMANA = "PLANV_ERROSEMANA";
	private final static String PLANV_ERROMES = "PLANV_ERROMES";
	private final static String PLANV_ERROENTRADA = "PLANV_ERROENTRADA";
	private final static String PLANV_ERROFORMA = "PLANV_ERROFORMA";
	/**
	 * These two values start with PLAN_ rather than PLANV_; getConstantesEspecificas lists them
	 * under the value spelling.
	 */
	private final static String PLANV_ERRO_MAC_REPETIDA = "PLAN_ERRO_MAC_REPETIDA";
	private final static String PLANV_ERRO_MAC_INEXISTENTE = "PLAN_ERRO_MAC_INEXISTENTE"; 
	// Nomes das Colunas da tabela 
	private final static String PLANV_PERCENTUAL = "PLANV_PERCENTUAL";
	/**
	 * Option texts for the discount and encargo combos, matched to codes 0 and 1 in
	 * inicializaInternacionalizacao.
	 */
	private final static String PLANV_VALOR = "PLANV_VALOR";
	// Nomes dos campos
	private final static String PLANV_BUSCAPLAN = "LA_DESC_PLANO";
	private final static String PLANV_BUSCAFORMA = "PLANV_BUSCAFORMA";
	private final static String PLANV_BUSCALAYOUT = "PLANV_BUSCALAYOUT";
	private final static String PLANV_JUROS = "PLANV_JUROS";
	private final static String PLANV_ENTRADA = "PLANV_ENTRADA";
	private final static String PLANV_FORMASPARC = "PLANV_FORMASPARC";
	private final static String PLANV_PARC = "PLANV_PARC";
	private final static String PLANV_TAXAJUROS = "PLANV_TAXAJUROS";
	private final static String PLANV_AOMES = "PLANV_AOMES";
	private final static String PLANV_FATOR = "PLANV_FATOR";
	private final static String PLANV_BASE = "PLANV_BASE";
	private final static String PLANV_CARENC = "PLANV_CARENC";
	private final static String PLANV_DIAS = "PLANV_DIAS";
	private final static String PLANV_DATAVENC = "PLANV_DATAVENC";
	private final static String PLANV_COMPROVANTE1 = "PLANV_COMPROVANTE1";
	private final static String PLANV_COMPROVANTE2 = "PLANV_COMPROVANTE2";
	private final static String PLANV_MAXPARC = "PLANV_MAXPARC";			
	// Nomes das Abas	
	private final static String PLANV_FAIXAS = "PLANV_FAIXAS";	
	private final static String PLANV_ADIA = "PLANV_ADIA";
	private final static String PLANV_PERDIAS = "PLANV_PERDIAS";
	private final static String PLANV_PARADIA = "PLANV_PARADIA";
	private final static String PLANV_APOS = "PLANV_APOS";
	private final static String PLANV_MESES = "PLANV_MESES";
	private final static String PLANV_NUMEROENTRE = "PLANV_NUMEROENTRE";
	// Nomes dos Títulos da Borda da Aba
	private final static String PLANV_TITPAR1 = "PLANV_TITPAR1";
	private final static String PLANV_TITPAR2 = "PLANV_TITPAR2";
	private final static String PLANV_TITPAR3 = "PLANV_TITPAR3";
	private final static String PLANV_TITPAR4 = "PLANV_TITPAR4";
	private final static String PLANV_TITPAR5 = "PLANV_TITPAR5";
	// Nomes da janela de confirmação
	private final static String PLANV_ERROJUROS = "PLANV_ERROJUROS";
	/**
	 * Texts for the base-calculation combo items (PLANV_TOTAL first, PLANV_FINANCIADO second) and
	 * for the wrong-plan-type dialog raised by carregaDadosTela.
	 */
	private final static String PLANV_ERROQTDMAX = "PLANV_ERROQTDMAX";
	private final static String PLANV_TOTAL = "PLANV_TOTAL";
	private final static String PLANV_FINANCIADO = "PLANV_FINANCIADO";
	private final static String PLANV_ERROPLANOVAR = "PLANV_ERROPLANOVAR";
	private final static String PLANV_NAOPODEINSERIR = "PLANV_NAOPODEINSERIR";
	private final static String PLANV_OK = "PLANV_OK";
	private final static String PLANV_TIT_ERRO = "PLANV_TIT_ERRO";
	// Nomes dos ícones
	private final static String NOME_ICO_INCLUIR = "incluir.gif";
	private final static String NOME_ICO_INCLUIR_DIS = "incluir2.gif";
	private final static String NOME_ICO_EXCUIR = "excluir.gif";
	private final static String NOME_ICO_EXCLUIR_DIS = "excluir2.gif";
	// nome do titulo das colunas da tabela
	private final static String PLANV_COL_COD_1 = "PLANV_COL_COD_1";
	private final static String PLANV_COL_COD_2 = "PLANV_COL_COD_2";
	private final static String PLANV_COL_COD_3 = "PLANV_COL_COD_3";
	private final static String PLANV_COL_DESC_1 = "PLANV_COL_DESC_1";  
	private final static String PLANV_COL_DESC_2 = "PLANV_COL_DESC_2";  
	private final static String PLANV_COL_DESC_3 = "PLANV_COL_DESC_3";  
	private final static String LA_BUSCAEVENTO = "LA_BUSCAEVENTO";
	//lista de Web ids
	private final static String PLAN_CHK_VALIDADE = "PLAN_CHK_VALIDADE";
	/**
	 * Tooltip keys for the access bar's search and new buttons and the messages returned by
	 * getMsgChaveJaExistente and getMsgChaveInexistente.
	 */
	private final static String PLANO_PARCELAS_VARIAVEIS = "PLANO_PARCELAS_VARIAVEIS";	
	private final static String PLANO_BOTAO_BUSCA = "PLANO_BOTAO_BUSCA";
	private final static String PLANO_BOTAO_NOVO = "PLANO_BOTAO_NOVO";	
	private final static String PLANO_EXISTE = "PLANO_EXISTE";
	private final static String PLANO_INEXISTENTE = "PLANO_INEXISTENTE";	
	private final static String LA_BUSCA_EVENTO_TIPO = "LA_BUSCA_EVENTO_TIPO";
	// CSIBrowser
	private final static String TIPO_PLANO = "SPEntMn1.1.3";
	/**
	 * Titles of the browsers built by the criaBrowser methods, one per browser.
	 */
	private final static String TITULO_BROWSER_PLANO_AVISTA = "TITULO_BROWSER_PLANO_AVISTA";
	private final static String TITULO_BROWSER_PLANO = "TITULO_BROWSER_PLANO_PARCELAS_VAR";	
	private final static String TITULO_BROWSER_EVENTO = "TITULO_BROWSER_EVENTO";
	private final static String TITULO_BROWSER_FORMA = "TITULO_BROWSER_FORMA";
	private final static String TITULO_BROWSER_FUNCAO = "TITULO_BROWSER_FUNCAO";
	private final static String TITULO_BROWSER_MERC = "TITULO_BROWSER_MERCADOLOGICO";
	private final static String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";
	private final static String TITULO_BROWSER_USUARIO = "TITULO_BROWSER_USUARIO";
	private final static String TITULO_BROWSER_LAYOUT_COMPROVANTE = "TITULO_BROWSER_LAYOUT_COMPROVANTE";
	
	/**
	 * RECEB_TIPO labels the only option of the receipt-form browser and RECEB_LA_PARCELAVEL is
	 * looked up to pre-fill its search text.
	 */
	private final static String TIPO_FORMA = "RECEB_TIPO";
	private final static String FORMA_PARCELAVEL = "RECEB_LA_PARCELAVEL";
	private final static String PLANO_AVISTA = "PLANO_A_VISTA";
	/**
	 * Validation message keys: ERRO_PROCESSO for an empty process list, the maximum value and
	 * interest errors, the empty range table, and the range editor bounds.
	 */
	private final static String ERRO_PROCESSO = "ERRO_PROCESSO";
	private final static String PLANO_ERRO_VALOR_MAXIMO = "PLANO_ERRO_VALOR_MAXIMO";
	private final static String PLANO_ERRO_JUROS = "PLANO_ERRO_JUROS";
	private final static String PLAN_ERRO_NENHUMA_FAIXA = "PLAN_ERRO_NENHUMA_FAIXA";
	private final static String PLAN_ERRO_PERIODO_FAIXA_DE = "PLAN_ERRO_PERIODO_FAIXA_DE";
	private final static String PLAN_ERRO_PERIODO_FAIXA_ATE = "PLAN_ERRO_PERIODO_FAIXA_ATE";
	private final static String PLAN_LBTIPO_JUROS = "PLAN_LBTIPO_JUROS";
	/**
	 * Messages validaFaixa shows when a new range's start or end falls inside an existing row, and
	 * the invalid discount percent message.
	 */
	private final static String PLANV_ERRO_FAIXA_INICIO = "PLANV_ERRO_FAIXA_INICIO";
	private final static String PLANV_ERRO_FAIXA_FIM = "PLANV_ERRO_FAIXA_FIM";
	private final static String PLANV_ERRO_PERCENTUAL_INVALIDO = "PLANV_ERRO_PERCENTUAL_INVALIDO";
	
	/**
	 * Keys for the stores tab title at index 11 and the two captions of the stores double list,
	 * each looked up in its own try.
	 */
	private final static String PLANO_LOJA_SELECIONADA = "PLANO_LOJA_SELECIONADA";
	private final static String PLANO_LOJA_NAO_SELECIONADA = "PLANO_LOJA_NAO_SELECIONADA";
	private final static String PLANO_TAB_LOJA = "PLANO_TAB_LOJA";
	
	// ScreenID
    private String titulo = "";

    // Label do botão Incluir Nó
    private String labelBotao = "";

    // Mensagens de erro
    private String erroCodigo = "";
    /**
     * These error texts, like titulo and labelBotao, start empty and are filled by
     * inicializaInternacionalizacao; a dialog raised before that runs, or after one of its lookups
     * fails, shows an empty string.
     */
    private String erroDescricao = "";
    private String erroPeso = "";
    private String erroDiaSemana = "";
    private String erroDiaMes = "";
    private String erroFormaRecebimento = "";	
    private String erroEntrada = "";	
	private String erroJuros = "";
	private String erroValorMax = "";
	private String erroNenhumaFaixa = "";
	/**
	 * Falls back to its key text when its own lookup fails; it stays empty only if
	 * inicializaInternacionalizacao stops before reaching it.
	 */
	private String erroPercentualInvalido = "";
   
	/**
	 * Save, change and delete controls whose enabling flags habilitaOperacoes sets from the
	 * constructor's access arguments.
	 */
	private CSIControlButtons ivjCSIControlButtons1 = null;
	private CSIPainelGeralPlanoPag ivjCSIPainelGeralPlanoPag1 = null;
	private CSIPainelHabilitacaoPlanoPag ivjCSIPainelHabilitacaoPlanoPag1 = null;
	/**
	 * Single listener instance; initConnections registers it on the frame and on both range
	 * buttons, and it dispatches by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSICheckBox ivjCSICbAdia = null;
	private CSILabel ivjCSIlbApos = null;
	private CSILabel ivjCSIlbAte = null;
	private CSILabel ivjCSIlbMeses = null;
	private CSILabel ivjCSIlbNumeroEntre = null;
	private CSILabel ivjCSIlbNumeroParcelas = null;
	private CSILabel ivjCSIlbParaDias = null;
	private CSILabel ivjCSIlbPeriodoDias = null;
	private CSINumeric ivjCSINumApos = null;
	private CSINumeric ivjCSINumNumeroEntre = null;
	private CSINumeric ivjCSINumParaDia = null;
	private CSINumeric ivjCSINumPeriodoDia2 = null;
	private CSINumeric ivjCSINumPeriodoDias = null;
	private CSIPainelJuros ivjCSIPainelJuros1 = null;
	/**
	 * Receipt form relation with three code pairs per row: form, and the two layout columns;
	 * loaded by carregaDadosTela and read by montaDado.
	 */
	private CSIRelacionamentoNNDuplo ivjCSIRelacionamentoNNDuplo1 = null;
	private JPanel ivjJPanel2 = null;
	private JTable ivjScrollPaneTable = null;
	private JScrollPane ivjJScrollPane2 = null;
	private CSIGenericBean ivjCSINumNumeroParcelas = null;
	/**
	 * Add and remove buttons of the range table; IvjEventHandler maps the first to
	 * cSIButton1_ActionEvents and the second to cSIButton11_ActionEvents.
	 */
	private CSIButton ivjCSIButton1 = null;
	private CSIButton ivjCSIButton11 = null;
	
	//	Guarda as linhas da tabela e seu indice
    private Vector linhas = new Vector();
    
	private CSILabel ivjCSIlbPercMin = null;
	private CSIPercent ivjCSIMnPercMin = null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjCSIFrameStatusBar2 = null;
	private JPanel ivjPage0 = null;
	private JPanel ivjPage3 = null;
	private JPanel ivjPage4 = null;
	private JPanel ivjPage5 = null;
	private JPanel ivjPage7 = null;
	private JPanel ivjPage6 = null;
	private JPanel ivjJPanel5 = null;
	private JPanel ivjJPanel3 = null;
	/**
	 * Not assigned anywhere here; getcsiGenericRNN returns the macro panel's own relation instead.
	 */
	private CSIGenericRelacionamentoNN ivjcsiGenericRNN = null;
	private com.fensaro.components.gui.telaPlanoPagamento.CSIPanelMacroAssociada ivjcsiPanelMacroAssociada = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoFuncao = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoMercadologico = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoProduto = null;
	private CSIPainelAcessoCheck ivjcsiPnAcessoUsuario = null;
	private JPanel ivjPage8 = null;
	private JPanel ivjPage9 = null;
	private CSILabel ivjlbDescricao = null;
	private CSIText ivjtxtDescricao = null;
	private CSIRelacionamentoNN ivjrelNNEntrada = null;
	
   	// Utilizado para controle dos acessos/alteração do browser
    private int[] digitosPorNivelMercadologico = null;

	/**
	 * Routes events by comparing the source with the lazily built components: an action from
	 * CSIButton1 goes to connEtoC3, one from CSIButton11 to connEtoC4, and windowOpened on
	 * CSIFrame1 to connEtoC1. The other window callbacks do nothing. Because each getter returns
	 * the same instance on every call, these identity comparisons match the components the handler
	 * was registered on.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaPlanoPagamentoParcelasVariaveis.this.getCSIButton1()) 
				connEtoC3();
			if (e.getSource() == TelaPlanoPagamentoParcelasVariaveis.this.getCSIButton11()) 
				connEtoC4();
		};
		public void windowActivated(java.awt.event.WindowEvent e) {};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaPlanoPagamentoParcelasVariaveis.this.getCSIFrame1()) 
				connEtoC1(e);
		};
	};
/**
 * Double list of stores: the full constructor fills its source side, carregaDadosTela marks the
 * plan's store codes as chosen, and montaDado sends its getDado back as the plan's stores.
 */
private CSIDoubleList ivjdblLojas = null;
private JPanel ivjPage10 = null;

/**
 * Wires the frame only; the four client references stay null, so methods that reach a client, such
 * as carregaDadosTela, existeChave and the browser factories, need the full constructor.
 */
public TelaPlanoPagamentoParcelasVariaveis() {
	super();
	initialize();
}
/**
 * Construtor da classe TelaPlanoPagamentoParcelasVariaveis
 *
 * @param pClient						a referência para a instância do cliente
 * @param newClienteEntradaLote			a referência para a interface de entrada em lote
 * @param cliPlano						a referência para o cliente da interface para
 *										cadastro de Plano de Pagamento
 * @param cliDesc						a referência para o cliente da interface para
 * 										busca de descrições
 * @param dtSrc							a referência para o cliente do data source para
 *										grid
 * @param dtSrcPag						a referência para o cliente do data source para
 *										grid com paginação
 * @param acessoInc						indica acesso para inclusão
 * @param acessoAlt						indica acesso para alteração
 * @param acessoExc						indica acesso para exclusão
 * @param acessoBus						indica acesso para busca
 * @param digMercInt					quantidade de digitos de cada nível mercadológico
 * @param codigosLojas					códigos das lojas da lista de lojas
 * @param descricaoLojas				descrições das lojas da lista de lojas
 * @throws ExcecaoDadoInvalido			se houver algum erro de dado inválido
 * @throws ExcecaoListasInconsistentes  se houver inconsistência na fonte da lista de lojas
 */
public TelaPlanoPagamentoParcelasVariaveis(	ParametrosCliente pClient,
											IntEntradaLoteGui newClienteEntradaLote,
											IntCadastroPlanoPagamentoGui cliPlano,
											IntDescricoesGui cliDesc,
											InterfaceDataSourceGui dtSrc,
											InterfaceDataSourceComPaginacaoGui dtSrcPag,
									   		boolean acessoInc,
									   		boolean acessoAlt,
									   		boolean acessoExc,
									   		boolean acessoBus,
									   		int[] digMercInt,
											String codigosLojas[],
											String descricaoLojas[]
											) throws ExcecaoDadoInvalido, ExcecaoListasInconsistentes {
	// The base receives the client parameters and the batch-entry interface before anything else
	// is stored.
	super(pClient, newClienteEntradaLote);
	// The digit counts are stored without a null check and later handed to the mercadológico
	// integrator by inicializaControlesGraficos.
	setDigitosPorNivelMercadologico(digMercInt);
	// Each client setter throws ExcecaoDadoInvalido with text PL on a null argument, so
	// construction stops here, before initialize, if any client is missing.
	setClienteCadastroPlanoPagamento(cliPlano);
	setClienteDataSource(dtSrc);
	setClienteDataSourceComPaginacao(dtSrcPag);
	setClienteDescricoes(cliDesc);	
	// Runs after the clients are stored; registering the handler calls getCSIFrame1, which builds
	// the content pane and, through it, every tab.
	initialize();
	
	// The store list is loaded only when both arrays are given; descriptions go first and codes
	// second to ajusteValoresFonte, which may throw ExcecaoListasInconsistentes out of the
	// constructor.
	if (codigosLojas != null && descricaoLojas != null) {
		getdblLojas().ajusteValoresFonte(descricaoLojas, codigosLojas);
	}
	
	// Applies the four access flags to the control and access buttons as the last step.
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);
}
/**
 * Prepares the screen for changing a loaded plan: back to the first tab, all four access panels
 * get setCheckTodos(true) and are enabled, and focus moves to a field.
 */
public void ajustaControlesAlteracao(){
	getJTabbedPane1().setSelectedIndex(0);
	getcsiPnAcessoFuncao().setCheckTodos(true);
	getcsiPnAcessoMercadologico().setCheckTodos(true);
	getcsiPnAcessoProduto().setCheckTodos( true );
	getcsiPnAcessoUsuario().setCheckTodos( true );  
	// Habilitando os itens "Acessar Produtos/Usuarios" após o setCheckTodos
	getcsiPnAcessoProduto().habilita();
	getcsiPnAcessoUsuario().habilita();
	
	// Guardando o estado do item "Todos" de "Acessar Produtos/Usuário"
	boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
	boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
	
	getcsiPnAcessoFuncao().habilita();
	getcsiPnAcessoMercadologico().habilita();
	// Ajusta o item "Todos" em "Acessar Produtos/Usuario" para como estava anteriormente
	getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
	getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

	// Focus goes to the description when it already has text, otherwise to the code field.
	if (gettxtDescricao().getText().length() > 0){
		CSIDebug.println("***************Foco em descricao - ajustaAlteracao");		
		gettxtDescricao().requestFocus();	
	}else{ 
		CSIDebug.println("***************Foco em codigo - ajustaAlteracao");		
		gettxtCodProduto().requestFocus();	
	} 
}


  /**
   * Prepares an inclusion: the screen is cleared only when getClickBotao equals LIMPA ignoring
   * case, then the access panels are checked and enabled as in ajustaControlesAlteracao.
   */
  public void ajustaControlesInclusao() {
    if (getClickBotao().equalsIgnoreCase("LIMPA")) {
      limpa();
    }

    //ativa o habilitado.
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

    // muda o painel ativo.
    getJTabbedPane1().setSelectedIndex(0);
    gettxtDescricao().requestFocus();

  }

  /**
   * Returns the screen to its idle state between operations: clears it, unchecks and disables all
   * four access panels, focuses the code field and puts the component-type combo back on code 01.
   */
  public void ajustaFocoBotoesControle() {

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

    // If code 01 is not in the combo or the combo has no codes, both exceptions are ignored and
    // the combo keeps its current item.
    try {
      getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial
        (getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo(
            "01", true));
    } catch (ExcecaoCodigoNaoEncontrado e) {
    } catch (ExcecaoComboNaoInicializadoComCodigos e) {}
  }

  /**
   * No field-specific focus is applied for a critique message code.
   */
  public void ajustaFocoEmCriticas(String codMsg) {}

  /**
   * Focus returns to the code field after an access-button error.
   */
  public void ajustaFocoErroBotoesAcesso() {
    gettxtCodProduto().requestFocus();
  }

  /**
   * Loads the plan whose code is in the code field and copies it tab by tab into the widgets:
   * general values, macros, enabling days and validity, interest, down payment, receipt forms,
   * maximum installments, the range table, the four access lists and the chosen stores. Server,
   * authorization and not-found exceptions from the service call propagate to the caller
   * unchanged.
   */
  public void carregaDadosTela() throws ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {

    DadosPlanoNumeroParcelasVariaveis plano = null;
    try {
      // The service returns a general plan object; the cast fails when the code belongs to a plan
      // of another class, which is reported in a dialog before the ClassCastException is rethrown,
      // so nothing below runs.
      plano = (DadosPlanoNumeroParcelasVariaveis) getClienteCadastroPlanoPagamento().
        buscaDadosPlanoPagamento(getParamClient().getIdSessao(),
                                 gettxtCodProduto().getNumeric());
      // The version read here is what montaDado sends back through getNumVersaoObj.
      setNumVersaoObj(plano.getNumeroVersao());
    } catch (ClassCastException e) {
      // Message, title and button all come from constant lookups by literal key.
      getMsg().mostraMensagemErro(getConstantes().busca(
          "PLANV_ERROPLANOVAR"), getConstantes().busca(
          "PLANV_TIT_ERRO"),
                                  getConstantes().busca("PLANV_OK"));
      throw e;
    }
    // Carrega os dados dentro da tela.
    gettxtDescricao().setValor(plano.getNome().getValor());

    getCSIPainelGeralPlanoPag1().getcsiMnDesconto().setValor( (plano).
        getDesconto().getValor());
    // The index equals the stored type because inicializaInternacionalizacao fills the discount
    // and encargo combos with codes 0 and 1 in that order; for example tipoDesconto 1 selects the
    // second entry.
    getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().setSelectedIndex( (
        plano).getTipoDesconto().getValor());
    getCSIPainelGeralPlanoPag1().getcsiMnEncargo().setValor( (plano).
        getEncargo().getValor());
    getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().setSelectedIndex( (
        plano).getTipoEncargo().getValor());
    // Weight is made editable before receiving the integer value converted to text.
    getCSIPainelGeralPlanoPag1().getcsiMnPeso().setEditable(true);
    getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor( ( (plano).getPeso().
        getValor()) + "");
    getCSIPainelGeralPlanoPag1().getcsiMnValMin().setValor( (plano).
        getValorMinimoUtilizacao().getValor());
    getCSIPainelGeralPlanoPag1().getcsiMnValMax().setValor( (plano).
        getValorMaximoUtilizacao().getValor());

    // Relacionamento NN Macros
    DadoOpcaoVetorStringDuplo aMac;
    Vector vMac;
    // Each macro becomes a four-column row: value, a message text the client resolves for that
    // value in this session, code and description. montaDado later reads column 0 back as the
    // component code and column 2 as the macro code, so this order must be kept.
    Enumeration macros = (plano).getMacroOperacoes().getValor().elements();
    while (macros.hasMoreElements()) {
      // Linha: valor, mensagem do valor, codigo e descricao.
      vMac = new Vector();
      aMac = (DadoOpcaoVetorStringDuplo) macros.nextElement();
      vMac.addElement(aMac.getValor());
      vMac.addElement(getParamClient().getMsg(6, aMac.getValor(),
          getParamClient().getIdSessao()));
      vMac.addElement(aMac.getCodigo());
      vMac.addElement(aMac.getDescricao());

      getcsiGenericRNN().adicionaLinha(vMac);
    }

    // HABILITACAO ---------------------------------------
    System.out.println("Inicio de carregaDados() em HABILITACAO");
    System.out.println("antes de carregar o check de habilitado");
    // The enabling checkbox mirrors the plan's habilitado flag.
    getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().setSelected(plano.
        getHabilitado().getValor());
    System.out.println("depois de carregar o check de habilitado");
    // Day-of-month intervals are gathered into a set; an exception while reading them, for example
    // a null vector, is swallowed and whatever was gathered is still passed to the panel.
    ConjuntoIntervaloDias cid = new ConjuntoIntervaloDias();
    try {
      Enumeration enumeration = plano.getIntervalosDiasMesValido().getValor().
          elements();
      while (enumeration.hasMoreElements()) {
        DadoOpcaoVetorIntervaloDias opcaoVetor = (DadoOpcaoVetorIntervaloDias) enumeration.
            nextElement();
        cid.inclui(opcaoVetor.getValor());
      }
    } catch (Exception e) {}
    getCSIPainelHabilitacaoPlanoPag1().preencheDiasMes(cid);

    // Weekdays follow the same pattern: errors while reading are swallowed and the partial set is
    // shown.
    ConjuntoDiaDaSemana cds = new ConjuntoDiaDaSemana();
    try {
      Enumeration enumeratione = plano.getDiasValidos().getValor().elements();
      while (enumeratione.hasMoreElements()) {
        DadoOpcaoVetorDiaDaSemana opcaoVetor = (DadoOpcaoVetorDiaDaSemana)
            enumeratione.nextElement();
        cds.inclui(opcaoVetor.getValor());
      }
    } catch (Exception e) {}
    getCSIPainelHabilitacaoPlanoPag1().preencheDiasSemana(cds);
    // A non-null validity period ticks the validity box, shows the date panel and fills start and
    // end; when it is null these widgets are left as they were.
    if (plano.getValidade().getValor() != null) {
      getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setSelected(true);
      getCSIPainelHabilitacaoPlanoPag1().getPanelDatasValidade().setVisible(
          true);
      getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().setValor(plano.
          getValidade().getValor().getInicio());
      getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().setValor(plano.
          getValidade().getValor().getFim());
    }
    System.out.println("fim de carregaDados() em HABILITACAO");
    // FIM DE HABILITACAO -------------------------------------------

    // TIPO DE JUROS ------------------------------------------------
    System.out.println("Inicio de carregaDados() em tipo de juros");

    System.out.println("antes de taxa de juros");
    // Interest section: monthly rate, calculation base by combo index, grace days as text and the
    // fixed due-date checkbox.
    getCSIPainelJuros1().getCSIMnTaxaJuros().setValor(plano.
        getTaxaJurosMes().getValor());
    System.out.println("depois de taxa de juros --> " +
                       plano.getTaxaJurosMes().getValor());

    System.out.println("antes de base de calculo");
    // The index is used directly; inicializaControlesGraficos adds the total item first and the
    // financed item second, so 0 and 1 map to those.
    getCSIPainelJuros1().getcsiCmbBaseCalculo().setSelectedIndex(plano.
        getBaseCalculoAcrescimo().getValor());
    System.out.println("depois de base de calculo --> " +
                       plano.getBaseCalculoAcrescimo().getValor());
    System.out.println("antes de carencia de juros");
    getCSIPainelJuros1().getCSINumCarencia().setValor(plano.getCarenciaJuros().
        getValor() + "");
    System.out.println("depois de carencia de juros --> " +
                       plano.getCarenciaJuros().getValor());
    System.out.println("antes de data de vencimento");
    getCSIPainelJuros1().getCSICbDataVenc().setSelected(plano.
        getDataVencimentoFixo().getValor());
    System.out.println("depois de data de vencimento" +
                       plano.getDataVencimentoFixo().getValor());

    System.out.println("antes de tipo de juros");
    // The interest type is selected by its code; any failure, such as a code missing from the
    // combo filled in inicializaControlesGraficos, is printed and the combo keeps its previous
    // selection.
    try{
    getCSIPainelJuros1().getcsiCmbTipoJuros().setCodigoAtivo(plano.
        getTipoJuros().getCodigo().getValor());
    System.out.println("depois de tipo de juros --> " +
                       plano.getTipoJuros().getCodigo().getValor());
    }catch(Exception e){
      e.printStackTrace();
    }
    System.out.println("Fim de carregaDados() em tipo de juros");
    // FIM DE TIPO DE JUROS -------------------------------

    if (plano.getPercentualValorAVista() != null) {
      getCSIMnPercMin().setValor(plano.getPercentualValorAVista().getValor().
                                 getValor());
      getCSIMnPercMin().setValor(plano.getPercentualValorAVista().getValor().
                                 getValor());

      if ( (plano).getPercentualValorAVista().getDadoCodigosPlanos() != null) {
        DadoOpcaoVetorValorString dov;
        Enumeration epv = plano.getPercentualValorAVista().getDadoCodigosPlanos().
            getValor().elements();
        int tam = plano.getPercentualValorAVista().getDadoCodigosPlanos().
            getValor().size();
        // Three parallel arrays sized from the vector; the third gets empty strings, matching the
        // zero-width, untitled column set for this table in inicializaInternacionalizacao.
        String[] codEntrada = new String[tam];
        String[] descEntrada = new String[tam];
        String[] valEntrada = new String[tam];
        int j = 0;
        while (epv.hasMoreElements()) {
          dov = (DadoOpcaoVetorValorString) epv.nextElement();
          codEntrada[j] = dov.getCodigo();
          descEntrada[j] = dov.getDescricao();
          valEntrada[j++] = "";
        }

        try {
          // An ExcecaoDadoInvalido from loading the table is ignored, leaving the table as it was.
          getrelNNEntrada().carregaDadosTabela(codEntrada, descEntrada,
                                               valEntrada);
        } catch (ExcecaoDadoInvalido e) {}

      }
    }
    // RelNN Duplo Carregando dados do plano
    DadoOpcaoVetorStringDuplo dov;
    DadoAssociacaoDuplo dado;
    // Receipt forms are converted from DadoOpcaoVetorStringDuplo to DadoAssociacaoDuplo: code
    // parsed to an integer key with its description, valor and descricaoValor as the second pair,
    // valor2 and descricaoValor2 as the third.
    if ( (plano).getFormasRecebimentoComprovante() != null) {
      Enumeration efc = plano.getFormasRecebimentoComprovante().getValor().
          elements();
      Vector dadosForma = new Vector();
      while (efc.hasMoreElements()) {
        dov = (DadoOpcaoVetorStringDuplo) efc.nextElement();
        dado = new DadoAssociacaoDuplo();
        // Integer.parseInt throws NumberFormatException for a non-numeric code; it is not caught
        // in this method.
        dado.setCodigo(new ChaveInteira(Integer.parseInt(dov.getCodigo())));
        dado.setDescricao(dov.getDescricao());
        dado.setCodigo2(dov.getValor());
        dado.setDescricao2(dov.getDescricaoValor());
        dado.setCodigo3(dov.getValor2());
        dado.setDescricao3(dov.getDescricaoValor2());

        dadosForma.addElement(dado);

      }
      try {
        // montaDado reads this table back through getDado of the same component; an
        // ExcecaoDadoInvalido here is ignored.
        getCSIRelacionamentoNNDuplo1().setDadosTabela(dadosForma);
      } catch (ExcecaoDadoInvalido e) {}
    }

    // Maximum installments is written as text into the masked field, which montaDado parses back.
    getCSINumNumeroParcelas().setValor(plano.getNumeroMaxParcelas().getValor() +
                                       "");

    // Colocando as faixas na tabela
    Enumeration enumeration = plano.getFaixas().getValor().elements();
    Vector linha;
    // Removendo dados na tabela de faixas
    DefaultTableModel modeloTabela = (DefaultTableModel)
        getScrollPaneTable().getModel();
    // Clears the range table by removing row 0 as many times as there were rows: the count is
    // taken first because getRowCount shrinks and later rows move up. With 3 rows the loop calls
    // removeRow(0) three times.
    int numElemTabela = modeloTabela.getRowCount();
    for (int i = 0; i < numElemTabela; i++) {
      modeloTabela.removeRow(0);
    }

    // Adiciona os dados na tabela de faixas
    while (enumeration.hasMoreElements()) {
      DadoOpcaoVetorFaixaDias df = (DadoOpcaoVetorFaixaDias) enumeration.
          nextElement();

      FaixaDias faixa = df.getValor();
      linha = new Vector();
      linha.addElement(faixa.getDiaInicio() + "");
      linha.addElement(faixa.getDiaFim() + "");
      linha.addElement(faixa.getParaDia() + "");
      linha.addElement(faixa.getNMesesApos() + "");
      linha.addElement(faixa.getNumeroDiasEntreParcelas() + "");
      modeloTabela.addRow(linha);

    }

    // FIM DA FAIXA DE DIAS ---------------------------------------------

    // ACESSIBILIDADE (aba acesso) ---------------------------------------------

    Vector vMerc;
    // Access rows are code, description and the SIM or NAO text; montaDado compares column 2 with
    // CSIPanelAcessibilidade.SIM, so those static texts must be the same at load and at save. The
    // same three-column pattern repeats for products, functions and users.
    Enumeration mercados = plano.getAcessibilidade().getMercadologicos().getValor().
        elements();
    DadoOpcaoVetorAcesso aMerc;

    System.out.println("____ Iniciando montagem dos dados de mercadologico ");

    while (mercados.hasMoreElements()) {

      vMerc = new Vector();
      aMerc = (DadoOpcaoVetorAcesso) mercados.nextElement();
      vMerc.addElement(aMerc.getCodigo());
      vMerc.addElement(aMerc.getDescricao());
      String strAcesso;
      if (aMerc.getAcesso()) {
        strAcesso = CSIPanelAcessibilidade.SIM;
      } else {
        strAcesso = CSIPanelAcessibilidade.NAO;
      }
      vMerc.addElement(strAcesso);
      getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().
          adicionaLinha(vMerc);

    }

    getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(plano.
        getAcessibilidade().getTodosMercadologicos().getValor());

    Vector vProd;
    // Product rows use the same layout and SIM/NAO conversion as the mercadológico rows.
    Enumeration produtos = plano.getAcessibilidade().getProdutos().getValor().
        elements();
    DadoOpcaoVetorAcesso aProd;

    System.out.println("____ Iniciando montagem dos dados de produto ");

    while (produtos.hasMoreElements()) {

      vProd = new Vector();
      aProd = (DadoOpcaoVetorAcesso) produtos.nextElement();
      vProd.addElement(aProd.getCodigo());
      vProd.addElement(aProd.getDescricao());
      String strAcesso;
      if (aProd.getAcesso()) {
        strAcesso = CSIPanelAcessibilidade.SIM;
      } else {
        strAcesso = CSIPanelAcessibilidade.NAO;
      }
      vProd.addElement(strAcesso);
      getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(
          vProd);

    }

    getcsiPnAcessoProduto().getcsiChbTodos().setSelected(plano.
        getAcessibilidade().getTodosProdutos().getValor());

    Vector vFunc;
    Enumeration funcoes = plano.getAcessibilidade().getFuncoes().getValor().
        elements();
    DadoOpcaoVetorAcesso aFunc;

    System.out.println("____ Iniciando montagem dos dados de funcao ");

    while (funcoes.hasMoreElements()) {

      vFunc = new Vector();
      aFunc = (DadoOpcaoVetorAcesso) funcoes.nextElement();
      vFunc.addElement(aFunc.getCodigo());
      vFunc.addElement(aFunc.getDescricao());
      String strAcesso;
      if (aFunc.getAcesso()) {
        strAcesso = CSIPanelAcessibilidade.SIM;
      } else {
        strAcesso = CSIPanelAcessibilidade.NAO;
      }
      vFunc.addElement(strAcesso);
      getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(
          vFunc);

    }

    getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(plano.getAcessibilidade().
        getTodasFuncoes().getValor());

    Vector vUser;
    Enumeration usuarios = plano.getAcessibilidade().getUsuarios().getValor().
        elements();
    DadoOpcaoVetorAcesso aUser;

    System.out.println("____ Iniciando montagem dos dados de usuario ");

    while (usuarios.hasMoreElements()) {

      vUser = new Vector();
      aUser = (DadoOpcaoVetorAcesso) usuarios.nextElement();
      vUser.addElement(aUser.getCodigo());
      vUser.addElement(aUser.getDescricao());
      String strAcesso;
      if (aUser.getAcesso()) {
        strAcesso = CSIPanelAcessibilidade.SIM;
      } else {
        strAcesso = CSIPanelAcessibilidade.NAO;
      }
      vUser.addElement(strAcesso);
      getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(
          vUser);

    }

    getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(plano.getAcessibilidade().
        getTodosUsuarios().getValor());
    //fim da acessibilidade ---------------------------------------------------------------

    //lojas  ----------------------------------------------------------------------------
    DadoVetor dadoLojas = plano.getLojas();
    CSIDebug.println("\tdadoLojas="+dadoLojas);
    if(dadoLojas !=null){
      Vector vecLojas = dadoLojas.getValor();
      Enumeration enumerationeration = vecLojas.elements();
      CSIDebug.println("\tnum de lojas="+vecLojas.size());
      String lojas[] = new String[vecLojas.size()];
      int i =0;
      while(enumerationeration.hasMoreElements()){
        DadoOpcaoVetor dadoOV = (DadoOpcaoVetor)enumerationeration.nextElement();
        lojas[i]=dadoOV.getCodigo();
        i++;
      }
      CSIDebug.println("\tsetando os codigos");
      getdblLojas().setCodigosEscolhidos(lojas);
      CSIDebug.println("\tok");
    }
    //fim lojas ----------------------------------------------------------------------------------
  }

  /**
   * Each connEto wrapper runs one handler and passes any Throwable to handleException, which does
   * nothing, so an error inside the handler ends the event with no dialog and no trace.
   */
  private void connEtoC1(java.awt.event.WindowEvent arg1) {
    try {
      cSIFrame1_WindowOpened1(arg1);

    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Runs the add-range handler for CSIButton1.
   */
  private void connEtoC3() {
    try {
      cSIButton1_ActionEvents();

    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Runs the remove-range handler for CSIButton11.
   */
  private void connEtoC4() {
    try {
      cSIButton11_ActionEvents();

    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * cria um browser de eventos do plano, insere o titulo e retorna o browser.
   * @return CSIBrowserConsulta
   */

  private CSIBrowserConsulta criaBrowserEvento(){
    // Builds the event browser on the plain data source with one option paired with query code
    // BUSCA_EVENTOS_PLANO_PARC_VAR. Any failure is printed and the method returns null.
    CSIBrowserConsulta aCSIBrowserConsulta = null;
    
    try {
      InterfaceDataSourceGui cli = getClienteDataSource();
      String[] listaOpcoes = {getConstantes().busca("LA_BUSCA_EVENTO_TIPO")};
      String[] listaCod = {"BUSCA_EVENTOS_PLANO_PARC_VAR"};
      aCSIBrowserConsulta =
          new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_EVENTO"));

    } catch (java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
  }

	/**
	 * Cria o browser de forma de recebimento
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserFormaRecebimento() {
		// Builds the receipt-form browser with one option and query BUSCA_FORMA_PARCELAVEL, then
		// locks the search criterion and pre-fills the search field with the looked-up parcelável
		// text. Returns null after printing on any failure.
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("RECEB_TIPO") };
			String[] listaCod = { "BUSCA_FORMA_PARCELAVEL" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_FORMA"));
			aCSIBrowserConsulta.desabiltaCriterioBusca();
			aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca(
					"RECEB_LA_PARCELAVEL"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;

	}

	/**
	 * Cria o browser de funcao
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserFuncao() {
		// Function browser over the plain data source, query BUSCA_FUNCOES_USUARIOS; null on
		// failure.
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("LA_DESC_FUNC") };
			String[] listaCod = { "BUSCA_FUNCOES_USUARIOS" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_FUNCAO"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de layout
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserLayout() {
		// Layout browser, query BUSCA_LAYOUT_POR_DESC; inicializaControlesGraficos calls this
		// twice so the second and third columns of the receipt relation get separate browser
		// instances.
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("PLANV_BUSCALAYOUT") };
			String[] listaCod = { "BUSCA_LAYOUT_POR_DESC" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_LAYOUT_COMPROVANTE"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de mercadologico
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserMercadologico() {
		// Mercadológico browser on the paginated data source with the paginated description query;
		// null on failure.
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourceComPaginacao();
			String[] listaOpcoes = { getConstantes().busca(
					"LA_BUSCA_MERC_POR_DESC") };
			String[] listaCod = { "BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_MERCADOLOGICO"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de plano de pagamento
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserPlanoPag() {
		// Variable-installment plan browser, opened by validaChaveParaAlteracao when no code is
		// typed; query BUSCA_PLANO_VARIAVEIS_POR_NOME.
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("LA_DESC_PLANO") };
			String[] listaCod = { "BUSCA_PLANO_VARIAVEIS_POR_NOME" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_PLANO_PARCELAS_VAR"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de plano de pagamento a vista
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserPlanoPagAVista() {
		// Cash-plan browser that feeds the down payment relation; query
		// BUSCA_PLANO_AVISTA_POR_NOME.
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("LA_DESC_PLANO") };
			String[] listaCod = { "BUSCA_PLANO_AVISTA_POR_NOME" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_PLANO_AVISTA"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de produto
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserProduto() {
		// Product browser with two search options on the paginated source; option texts and query
		// codes are paired by array position, description with the paginated query and automation
		// code with BUSCA_PRODUTO_POR_CA.
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourceComPaginacao();
			String[] listaOpcoes = { getConstantes().busca("LA_DESC_COMP_PROD"),
					getConstantes().busca("LA_COD_AUTOMACAO") };
			String[] listaCod = { "BUSCA_PRODUTO_POR_DESC_PAGINADA",
					"BUSCA_PRODUTO_POR_CA" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_PRODUTO"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de usuario
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserUsuario() {
		// User browser over the plain data source, query BUSCA_USUARIOS_POR_NOME; null on failure.
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("LA_NOME_USUARIO") };
			String[] listaCod = { "BUSCA_USUARIOS_POR_NOME" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_USUARIO"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Inclui uma parcela na tabela com os valores informados na tela
	 */
	public void cSIButton1_ActionEvents() {
		// Adds one day range from the five editors. Start, end and due day must each be between 1
		// and 31; months after and days between only need to yield a number. Each field has its
		// own try: an out-of-range value, or one whose read throws, shows that field's message,
		// focuses it and stops. Only after validaFaixa accepts start and end is the row appended,
		// the selection cleared and the editors reset.
		System.out.println("Evento de incluir parcela acionado");		
		
		// recupera as informacoes da linha a ser incluida na tabela
		try {
			System.out.println("saida do numero de dias="+getCSINumPeriodoDias().getNumeric());			
			Vector linha = new Vector();
			try {				
				// Out-of-range start shows PLAN_ERRO_PERIODO_FAIXA_DE; for example 0 or 32 lands
				// here, while a field with no number throws inside the condition and is caught
				// below with PLANV_ERRO_DIA_INICIO.
				if(getCSINumPeriodoDias().getNumeric().intValue() > 31 || getCSINumPeriodoDias().getNumeric().intValue() < 1 ) {
					getCSINumPeriodoDias().requestFocus();
					getMsg().mostraMensagemErro(getConstantes().busca("PLAN_ERRO_PERIODO_FAIXA_DE"),titulo,labelBotao);					
					return;
				}
				else {
					linha.addElement((getCSINumPeriodoDias().getNumeric()).intValue() + "");				
				}
			} catch(Exception e) {				
				getCSINumPeriodoDias().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_INICIO"),titulo,labelBotao);
				return;
			}
			try {
				// End day uses the same 1 to 31 bounds, with PLAN_ERRO_PERIODO_FAIXA_ATE when out
				// of range and PLANV_ERRO_DIA_FIM when the read throws.
				if(getCSINumPeriodoDia2().getNumeric().intValue() > 31 || getCSINumPeriodoDia2().getNumeric().intValue() < 1 ) {
					getCSINumPeriodoDia2().requestFocus();
					getMsg().mostraMensagemErro(getConstantes().busca("PLAN_ERRO_PERIODO_FAIXA_ATE"),titulo,labelBotao);					
					return;
				}
				else {
					linha.addElement((getCSINumPeriodoDia2().getNumeric()).intValue() + "");				
				}
			} catch(Exception e) {				
				getCSINumPeriodoDia2().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_FIM"),titulo,labelBotao);
				return;
			}
			try {
				// Due day: both the out-of-range path and the exception path show
				// PLANV_ERRO_DIA_PARA_DIA.
				if(getCSINumParaDia().getNumeric().intValue() > 31 || getCSINumParaDia().getNumeric().intValue() < 1 ) {
					getCSINumParaDia().requestFocus();
					getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_PARA_DIA"),titulo,labelBotao);
					return;
				}
				else {
					linha.addElement((getCSINumParaDia().getNumeric()).intValue() + "");				
				}				
			} catch(Exception e) {				
				getCSINumParaDia().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_PARA_DIA"),titulo,labelBotao);
				return;
			}
			try {
				// Months after has no range check; any integer the field yields, 0 included, is
				// stored as text.
				linha.addElement( (getCSINumApos().getNumeric()).intValue() + "");
			} catch(Exception e) {				
				getCSINumApos().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_MESES"),titulo,labelBotao);
				return;
			}
			try {
				// Days between installments is stored the same way, without bounds.
				linha.addElement( (getCSINumNumeroEntre().getNumeric()).intValue() + "");
			} catch(Exception e) {				
				getCSINumNumeroEntre().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_ENTRE_PARCELAS"),titulo,labelBotao);
				return;
			}
			// These debug lines read each field again only for output.
			CSIDebug.println((getCSINumPeriodoDias().getNumeric()).intValue() + "");
			CSIDebug.println((getCSINumPeriodoDia2().getNumeric()).intValue() + "");
			CSIDebug.println((getCSINumParaDia().getNumeric()).intValue() + "");
			CSIDebug.println((getCSINumApos().getNumeric()).intValue() + "");
			CSIDebug.println((getCSINumNumeroEntre().getNumeric()).intValue() + "");
			
			// verifica se a faixa especificada nao esta contida em outra faixa da tabela
			if( validaFaixa(getCSINumPeriodoDias().getNumeric().intValue(),getCSINumPeriodoDia2().getNumeric().intValue()) == true) {
				((DefaultTableModel)getScrollPaneTable().getModel()).addRow(linha);
		        getScrollPaneTable().clearSelection();
		        // setModoInclusao clears and re-enables the editors and disables the remove
		        // button.
		        setModoInclusao();				
			}
			
		}
		catch(Exception e) {
			// Any other exception prints its trace and shows MSG_ERRO_018; if that lookup fails
			// too, the method returns silently.
			e.printStackTrace();
			try {
				getMsg().mostraMensagemErro(getConstantes().busca("MSG_ERRO_018"),titulo,labelBotao);
			} catch(Exception eoi) {
				return;
			}
			return;
		}		
				
	}

	/**
	 * Remove da tabela a parcela selecionada
	 */
	public void cSIButton11_ActionEvents() {
		// Removes the selected range row and returns the editors to inclusion mode. The remove
		// button is enabled by setModoAlteracaoExclusao after a row is copied into the editors and
		// disabled by setModoInclusao.
		System.out.println("Evento de excluir parcela acionado");
		int linhaSelecionada;
		linhaSelecionada = getScrollPaneTable().getSelectedRow();
		((DefaultTableModel)getScrollPaneTable().getModel()).removeRow(linhaSelecionada);
        setModoInclusao();
	}

	/**
	 * Invoked when the window is opened.
	 * 
	 * @param windowEvent
	 *            java.awt.event.WindowEvent
	 */
	public void cSIFrame1_WindowOpened1(WindowEvent windowEvent) {
        // On window open focus goes to the code field.
        gettxtCodProduto().requestFocus();
    } 	

	/**
	 * Retorna um boleando que verifica se o codigo do plano de pagamento
	 * ja existe
	 * 
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD {
		// Asks the plan service whether the typed code exists. The code is unboxed into an int
		// before the try, so the field must hold a number; any exception from the service call is
		// replaced by ExcecaoComunicacaoComServidor with MSG_ERRO_007.
		int valor;
		valor = gettxtCodProduto().getNumeric();
		try {
			return getClienteCadastroPlanoPagamento().consultaPlanoPagamento(
					getParamClient().getIdSessao(), valor);
		} catch (Exception e) {
			throw new ExcecaoComunicacaoComServidor("MSG_ERRO_007");
		}
	}

	/**
	 * Return the AtualizaDia property value.
	 * 
	 * @return boolean
	 */
	public boolean getAtualizaDia() {
		// Reports the hidden checkbox, which starts selected.
		return getchAtualizaDia().isSelected();
	}

	/**
	 * Return the chAtualizaDia property value.
	 * 
	 * @return CSICheckBox
	 */
	private CSICheckBox getchAtualizaDia() {
		// setsitCadastro(0) is the same setting the code label and code field receive.
		if (ivjchAtualizaDia == null) {
			try {
				ivjchAtualizaDia = new CSICheckBox();
				ivjchAtualizaDia.setName("chAtualizaDia");
				ivjchAtualizaDia.setSelected(true); 
				ivjchAtualizaDia.setsitCadastro(0);
				ivjchAtualizaDia.setText("chAtualizaDia");
			} catch (java.lang.Throwable erro) {
				handleException(erro);
			}
		}
		return ivjchAtualizaDia;
	}

	/**
	 * Retorna o clienteCadastroPlanoPagamento.
	 * 
	 * @return IntCadastroPlanoPagamentoGui
	 */
	private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento() {
		// Getters for the four clients stored by the constructor; each is null when the
		// no-argument constructor was used.
		return clienteCadastroPlanoPagamento;
	}

	/**
	 * Retorna o clienteDataSource.
	 * 
	 * @return InterfaceDataSourceGui
	 */
	private InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource;
	}

	/**
	 * Retorna o clienteDataSourceComPaginacao.
	 * 
	 * @return InterfaceDataSourceComPaginacaoGui
	 */
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacao() {
		return clienteDataSourceComPaginacao;
	}

	/**
	 * Retorna o clienteDescricoes.
	 * 
	 * @return IntDescricoesGui
	 */
	private IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}		

  public String[] getConstantesEspecificas() {

    // Lists the constant keys this screen declares for lookup. Each literal must match the key
    // used in busca exactly, including spellings such as PLANV_LBPRCOEXEC and
    // LA_CODIGO_TIPO_CONPONENTE.
    String[] codConstantes = { "PLANV_TIT_JAN_PARC_VAR", "PLAN_CHK_VALIDADE", "PLANV_LBDESC", "PLANV_LBVALMIN",
        "PLANV_LBVALMAX", "PLANV_LBPRCOEXEC", "PLANV_LBDESCO", "PLANV_LBENC", "PLANV_LBPESO", "PLANV_LBGER",
        "PLANV_LBHAB", "PLANV_LBHABI", "PLANV_LBPER", "PLANV_LBATE", "PLANV_LBDIA", "PLANV_LBMES", "PLANV_LBSEG",
        "PLANV_LBTER", "PLANV_LBQUA", "PLANV_LBQUI", "PLANV_LBSEX", "PLANV_LBSAB", "PLANV_LBDOM", "PLANV_LBREC",
        "PLANV_PERCMIN", "PLANV_CODIGO", "PLANV_FORMAREC", "PLANV_PLANOPAG", "PLANV_ERROTIT", "PLANV_ERROBOT",
        "PLANV_ERROCOD", "PLANV_ERRODES", "PLANV_ERROPESO", "PLANV_ERROSEMANA", "PLANV_ERROMES", "PLANV_ERROFORMA",
        "PLANV_ERROENTRADA", "PLANV_PERCENTUAL", "PLANV_VALOR", "LA_DESC_PLANO", "PLANV_BUSCAFORMA",
        "PLANV_BUSCALAYOUT", "PLANV_JUROS", "PLANV_ENTRADA", "PLANV_FORMASPARC", "PLANV_PARC", "PLANV_TAXAJUROS",
        "PLANV_AOMES", "PLANV_FATOR", "PLANV_BASE", "PLANV_CARENC", "PLANV_DIAS", "PLANV_DATAVENC",
        "PLANV_COMPROVANTE1", "PLANV_COMPROVANTE2", "PLANV_MAXPARC", "PLANV_FAIXAS", "PLANV_ADIA", "PLANV_MESES",
        "PLANV_PERDIAS", "PLANV_PARADIA", "PLANV_APOS", "PLANV_NUMEROENTRE", "PLANV_TITPAR1", "PLANV_TITPAR2",
        "PLANV_TITPAR3", "PLANV_TITPAR4", "PLANV_TITPAR5", "PLANV_ERROJUROS", "PLANV_ERROQTDMAX", "PLANV_TOTAL",
        "PLANV_FINANCIADO", "PLANV_ERROPLANOVAR", "PLANV_NAOPODEINSERIR", "PLANV_OK", "PLANV_TIT_ERRO",
        "PLANV_COL_COD_1", "PLANV_COL_COD_2", "PLANV_COL_COD_3", "PLANV_COL_DESC_1", "PLANV_COL_DESC_2",
        "PLANV_COL_DESC_3", "LA_BUSCAEVENTO", "PLANO_PARCELAS_VARIAVEIS", "PLANO_A_VISTA", "PLANO_BOTAO_BUSCA",
        "PLANO_BOTAO_NOVO", "PLANO_EXISTE", "PLANO_INEXISTENTE", "LA_BUSCA_EVENTO_TIPO", "SPEntMn1.1.3",
        "TITULO_BROWSER_PLANO_PARCELAS_VAR", "TITULO_BROWSER_EVENTO", "TITULO_BROWSER_FORMA", "TITULO_BROWSER_FUNCAO",
        "TITULO_BROWSER_MERCADOLOGICO", "TITULO_BROWSER_PRODUTO", "TITULO_BROWSER_USUARIO",
        "TITULO_BROWSER_LAYOUT_COMPROVANTE", "RECEB_TIPO", "RECEB_LA_PARCELAVEL", "PLAN_ERRO_MAC_REPETIDA",
        "PLAN_ERRO_MAC_INEXISTENTE", "TITULO_BROWSER_PLANO_AVISTA", "ERRO_PROCESSO", "PLANO_ERRO_VALOR_MAXIMO",
        "PLANO_ERRO_JUROS", "PLAN_ERRO_NENHUMA_FAIXA", "PLAN_ERRO_PERIODO_FAIXA_DE", "PLAN_ERRO_PERIODO_FAIXA_ATE",
        "PLAN_LBTIPO_JUROS", "PLANV_ERRO_FAIXA_INICIO", "PLANV_ERRO_FAIXA_FIM", "PLANV_ERRO_PERCENTUAL_INVALIDO",
        "LA_BUSCA_MERC_POR_DESC", "LA_DESC_COMP_PROD", "LA_COD_AUTOMACAO", "CONSULTA_LA_CODIGO", "CONSULTA_LA_DESC",
        "PLAN_MERC", "PLAN_PROD", "HIST_CHEQUE_TAB_VALOR", "PLANV_LBPROCESSOS", "PLAN_TIPO_COMPONENTE",
        "LA_CODIGO_PROCESSO", "LA_PROCESSO", "LA_TIPO_COMPONENTE", "LA_CODIGO_TIPO_CONPONENTE", "LA_DESC_FUNC",
        "LA_NOME_USUARIO", "PLAN_ACESSO", "PLAN_LBACESSO", "PLAN_TEM_ACESSO", "PLAN_NAO_TEM_ACESSO",
        "PLAN_ACESSO_TODOS", "PLAN_FUNC", "PLAN_USER", "PLAN_LBMERC", "PLAN_LBPROD", "PLAN_LBFUNC", "PLAN_LBUSER",
        "PLANV_ERRO_DIA_INICIO", "PLANV_ERRO_DIA_FIM", "PLANV_ERRO_DIA_PARA_DIA", "PLANV_ERRO_DIA_MESES",
        "PLANV_ERRO_DIA_ENTRE_PARCELAS", "ERRO_DATA_INICIAL_VALIDADE_PLANO", "ERRO_DATA_FINAL_VALIDADE_PLANO",
        "TOOLTIP_BOTAO_ADICIONA", "TOOLTIP_BOTAO_ADICIONA_TODOS", "TOOLTIP_BOTAO_REMOVE", "TOOLTIP_BOTAO_REMOVE_TODOS",
        "PLANO_LOJA_SELECIONADA", "PLANO_LOJA_NAO_SELECIONADA", "PLANO_TAB_LOJA" };

    return codConstantes;
  }

  private CSIAccessButtons getcsiAccessBtn() {
    // Access bar whose search and new buttons habilitaOperacoes enables and
    // inicializaControlesGraficos gives tooltips.
    if (ivjcsiAccessBtn == null) {
      try {
        ivjcsiAccessBtn = new CSIAccessButtons();
        ivjcsiAccessBtn.setName("csiAccessBtn");

      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjcsiAccessBtn;
  }

  private CSIButton getCSIButton1() {
    // Icon-only 32 by 32 add button; its icons come from setImagensBotoes.
    if (ivjCSIButton1 == null) {
      try {
        ivjCSIButton1 = new CSIButton();
        ivjCSIButton1.setName("CSIButton1");
        ivjCSIButton1.setText("");
        ivjCSIButton1.setMaximumSize(new Dimension(32, 32));
        ivjCSIButton1.setPreferredSize(new Dimension(32, 32));
        ivjCSIButton1.setsitCadastro(1);
        ivjCSIButton1.setMinimumSize(new Dimension(32, 32));
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIButton1;
  }

  private CSIButton getCSIButton11() {
    // Icon-only 32 by 32 remove button, built the same way as the add button.
    if (ivjCSIButton11 == null) {
      try {
        ivjCSIButton11 = new CSIButton();
        ivjCSIButton11.setName("CSIButton11");
        ivjCSIButton11.setText("");
        ivjCSIButton11.setMaximumSize(new Dimension(32, 32));
        ivjCSIButton11.setPreferredSize(new Dimension(32, 32));
        ivjCSIButton11.setsitCadastro(1);
        ivjCSIButton11.setMinimumSize(new Dimension(32, 32));
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIButton11;
  }

  private CSICheckBox getCSICbAdia() {
    if (ivjCSICbAdia == null) {
      try {
        ivjCSICbAdia = new CSICheckBox();
        ivjCSICbAdia.setName("CSICbAdia");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSICbAdia;
  }

  private CSIControlButtons getCSIControlButtons1() {
    // Control buttons whose include, change and delete functions habilitaOperacoes switches.
    if (ivjCSIControlButtons1 == null) {
      try {
        ivjCSIControlButtons1 = new CSIControlButtons();
        ivjCSIControlButtons1.setName("CSIControlButtons1");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIControlButtons1;
  }

  private CSIFrame getCSIFrame1() {
    // Fixed 800 by 530 frame that disposes on close and cannot be resized. The nested getCSIFrame1
    // call sets the content pane on this same instance because the field is already assigned.
    if (ivjCSIFrame1 == null) {
      try {
        ivjCSIFrame1 = new CSIFrame();
        ivjCSIFrame1.setName("CSIFrame1");
        ivjCSIFrame1.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ivjCSIFrame1.setBounds(19, 6, 800, 530);
        ivjCSIFrame1.settelaPrincipalCadastro(true);
        ivjCSIFrame1.setResizable(false);
        getCSIFrame1().setContentPane(getCSIFrameContentPane());
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIFrame1;
  }

  private JPanel getCSIFrameContentPane() {
    // Lays out the content pane on a grid: row 0 code label, code field, the hidden checkbox and
    // the access buttons; row 1 description label and field; row 2 the tab pane across four
    // columns with both weights 1 so it takes the spare space; row 3 control buttons; row 4 the
    // status bar. Nested getCSIFrameContentPane calls return this same panel since the field is
    // assigned first.
    if (ivjCSIFrameContentPane == null) {
      try {
        ivjCSIFrameContentPane = new JPanel();
        ivjCSIFrameContentPane.setName("CSIFrameContentPane");
        ivjCSIFrameContentPane.setPreferredSize(new Dimension(1000, 1000));
        ivjCSIFrameContentPane.setLayout(new GridBagLayout());
        ivjCSIFrameContentPane.setMaximumSize(new Dimension(1000, 1000));
        ivjCSIFrameContentPane.setMinimumSize(new Dimension(1000, 1000));

        GridBagConstraints constraintslbCodigo = new GridBagConstraints();
        constraintslbCodigo.gridx = 0;
        constraintslbCodigo.gridy = 0;
        constraintslbCodigo.anchor = GridBagConstraints.WEST;
        constraintslbCodigo.insets = new Insets(18, 12, 0, 12);
        getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);

        GridBagConstraints constraintstxtCodProduto = new GridBagConstraints();
        constraintstxtCodProduto.gridx = 1;
        constraintstxtCodProduto.gridy = 0;
        constraintstxtCodProduto.anchor = GridBagConstraints.WEST;
        constraintstxtCodProduto.insets = new Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(gettxtCodProduto(), constraintstxtCodProduto);

        GridBagConstraints constraintschAtualizaDia = new GridBagConstraints();
        constraintschAtualizaDia.gridx = 2;
        constraintschAtualizaDia.gridy = 0;
        constraintschAtualizaDia.anchor = GridBagConstraints.EAST;
        // weightx 1 on the checkbox column pushes the access buttons to the right edge of row 0.
        constraintschAtualizaDia.weightx = 1.0;
        constraintschAtualizaDia.insets = new Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(getchAtualizaDia(), constraintschAtualizaDia);

        GridBagConstraints constraintscsiAccessBtn = new GridBagConstraints();
        constraintscsiAccessBtn.gridx = 3;
        constraintscsiAccessBtn.gridy = 0;
        constraintscsiAccessBtn.anchor = GridBagConstraints.EAST;
        constraintscsiAccessBtn.insets = new Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

        GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
        constraintsJTabbedPane1.gridx = 0;
        constraintsJTabbedPane1.gridy = 2;
        constraintsJTabbedPane1.gridwidth = 4;
        constraintsJTabbedPane1.fill = GridBagConstraints.BOTH;
        constraintsJTabbedPane1.weightx = 1.0;
        constraintsJTabbedPane1.weighty = 1.0;
        constraintsJTabbedPane1.insets = new Insets(12, 12, 6, 12);
        getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);

        GridBagConstraints constraintsCSIControlButtons1 = new GridBagConstraints();
        constraintsCSIControlButtons1.gridx = 0;
        constraintsCSIControlButtons1.gridy = 3;
        constraintsCSIControlButtons1.gridwidth = 4;
        constraintsCSIControlButtons1.anchor = GridBagConstraints.SOUTHEAST;
        constraintsCSIControlButtons1.insets = new Insets(12, 12, 12, 12);
        getCSIFrameContentPane().add(getCSIControlButtons1(), constraintsCSIControlButtons1);

        GridBagConstraints constraintsCSIFrameStatusBar2 = new GridBagConstraints();
        constraintsCSIFrameStatusBar2.gridx = 0;
        constraintsCSIFrameStatusBar2.gridy = 4;
        constraintsCSIFrameStatusBar2.gridwidth = 4;
        constraintsCSIFrameStatusBar2.fill = GridBagConstraints.HORIZONTAL;
        constraintsCSIFrameStatusBar2.anchor = GridBagConstraints.SOUTH;
        getCSIFrameContentPane().add(getCSIFrameStatusBar2(), constraintsCSIFrameStatusBar2);

        GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
        constraintstxtDescricao.gridx = 1;
        constraintstxtDescricao.gridy = 1;
        constraintstxtDescricao.gridwidth = 2;
        constraintstxtDescricao.anchor = GridBagConstraints.WEST;
        constraintstxtDescricao.weightx = 1.0;
        constraintstxtDescricao.insets = new Insets(6, 0, 0, 12);
        getCSIFrameContentPane().add(gettxtDescricao(), constraintstxtDescricao);

        GridBagConstraints constraintslbDescricao = new GridBagConstraints();
        constraintslbDescricao.gridx = 0;
        constraintslbDescricao.gridy = 1;
        constraintslbDescricao.anchor = GridBagConstraints.WEST;
        constraintslbDescricao.insets = new Insets(6, 12, 0, 12);
        getCSIFrameContentPane().add(getlbDescricao(), constraintslbDescricao);
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIFrameContentPane;
  }

  private CSIFrameStatusBar getCSIFrameStatusBar2() {
    if (ivjCSIFrameStatusBar2 == null) {
      try {
        ivjCSIFrameStatusBar2 = new CSIFrameStatusBar();
        ivjCSIFrameStatusBar2.setName("CSIFrameStatusBar2");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIFrameStatusBar2;
  }

  private CSIGenericRelacionamentoNN getcsiGenericRNN() {

    return getcsiPanelMacroAssociada().getRelProcessoComponente();
  }

  private CSILabel getCSIlbApos() {
    // Range editor labels start with placeholder text; inicializaInternacionalizacao replaces each
    // from a PLANV key.
    if (ivjCSIlbApos == null) {
      try {
        ivjCSIlbApos = new CSILabel();
        ivjCSIlbApos.setName("CSIlbApos");
        ivjCSIlbApos.setText("CSIlbApos");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbApos;
  }

  private CSILabel getCSIlbAte() {
    if (ivjCSIlbAte == null) {
      try {
        ivjCSIlbAte = new CSILabel();
        ivjCSIlbAte.setName("CSIlbAte");
        ivjCSIlbAte.setText("CSIlbAte");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbAte;
  }

  private CSILabel getCSIlbMeses() {
    if (ivjCSIlbMeses == null) {
      try {
        ivjCSIlbMeses = new CSILabel();
        ivjCSIlbMeses.setName("CSIlbMeses");
        ivjCSIlbMeses.setText("CSIlbMeses");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbMeses;
  }

  private CSILabel getCSIlbNumeroEntre() {
    if (ivjCSIlbNumeroEntre == null) {
      try {
        ivjCSIlbNumeroEntre = new CSILabel();
        ivjCSIlbNumeroEntre.setName("CSIlbNumeroEntre");
        ivjCSIlbNumeroEntre.setText("CSIlbNumeroEntre");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbNumeroEntre;
  }

  private CSILabel getCSIlbNumeroParcelas() {
    if (ivjCSIlbNumeroParcelas == null) {
      try {
        ivjCSIlbNumeroParcelas = new CSILabel();
        ivjCSIlbNumeroParcelas.setName("CSIlbNumeroParcelas");
        ivjCSIlbNumeroParcelas.setText("CSIlbNumeroParcelas");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbNumeroParcelas;
  }

  private CSILabel getCSIlbParaDias() {
    if (ivjCSIlbParaDias == null) {
      try {
        ivjCSIlbParaDias = new CSILabel();
        ivjCSIlbParaDias.setName("CSIlbParaDias");
        ivjCSIlbParaDias.setText("CSIlbParaDias");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbParaDias;
  }

  private CSILabel getCSIlbPercMin() {
    if (ivjCSIlbPercMin == null) {
      try {
        ivjCSIlbPercMin = new CSILabel();
        ivjCSIlbPercMin.setName("CSIlbPercMin");
        // Placeholder text replaced by PLANV_PERCMIN during inicializaInternacionalizacao.
        ivjCSIlbPercMin.setText("Percentual m\u00ednimo_:");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbPercMin;
  }

  private CSILabel getCSIlbPeriodoDias() {
    if (ivjCSIlbPeriodoDias == null) {
      try {
        ivjCSIlbPeriodoDias = new CSILabel();
        ivjCSIlbPeriodoDias.setName("CSIlbPeriodoDias");
        ivjCSIlbPeriodoDias.setText("CSIlbPeriodoDias");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbPeriodoDias;
  }

  private CSIPercent getCSIMnPercMin() {
    // Minimum down payment percent; inicializaControlesGraficos sets two digits after the decimal
    // point and validaDadosTela requires cash plans when it is above 0.
    if (ivjCSIMnPercMin == null) {
      try {
        ivjCSIMnPercMin = new CSIPercent();
        ivjCSIMnPercMin.setName("CSIMnPercMin");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIMnPercMin;
  }

	private CSINumeric getCSINumApos() {
		// Range editor fields use size 6; cSIButton1_ActionEvents reads them with getNumeric and
		// setModoAlteracaoExclusao fills them from a selected row.
		if (ivjCSINumApos == null) {
			try {
				ivjCSINumApos = new CSINumeric();
				ivjCSINumApos.setName("CSINumApos");
				ivjCSINumApos.setTamanho(6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumApos;
	}

	private CSINumeric getCSINumNumeroEntre() {
		if (ivjCSINumNumeroEntre == null) {
			try {
				ivjCSINumNumeroEntre = new CSINumeric();
				ivjCSINumNumeroEntre.setName("CSINumNumeroEntre");
				ivjCSINumNumeroEntre.setTamanho(6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumNumeroEntre;
	}

	private CSIGenericBean getCSINumNumeroParcelas() {
		// Generic bean with a four-digit mask holding the maximum installments; montaDado parses
		// its text and falls back to 1 when parsing fails.
		if (ivjCSINumNumeroParcelas == null) {
			try {
				ivjCSINumNumeroParcelas = new CSIGenericBean();
				ivjCSINumNumeroParcelas.setName("CSINumNumeroParcelas");
				ivjCSINumNumeroParcelas.setMask("####");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumNumeroParcelas;
	}

	private CSINumeric getCSINumParaDia() {
		if (ivjCSINumParaDia == null) {
			try {
				ivjCSINumParaDia = new CSINumeric();
				ivjCSINumParaDia.setName("CSINumParaDia");
				ivjCSINumParaDia.setTamanho(6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumParaDia;
	}

	private CSINumeric getCSINumPeriodoDia2() {
		if (ivjCSINumPeriodoDia2 == null) {
			try {
				ivjCSINumPeriodoDia2 = new CSINumeric();
				ivjCSINumPeriodoDia2.setName("CSINumPeriodoDia2");
				ivjCSINumPeriodoDia2.setTamanho(6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumPeriodoDia2;
	}

	private CSINumeric getCSINumPeriodoDias() {
		if (ivjCSINumPeriodoDias == null) {
			try {
				ivjCSINumPeriodoDias = new CSINumeric();
				ivjCSINumPeriodoDias.setName("CSINumPeriodoDias");
				ivjCSINumPeriodoDias.setTamanho(6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSINumPeriodoDias;
	}

	private CSIPainelGeralPlanoPag getCSIPainelGeralPlanoPag1() {
		if (ivjCSIPainelGeralPlanoPag1 == null) {
			try {
				ivjCSIPainelGeralPlanoPag1 = new CSIPainelGeralPlanoPag();
				ivjCSIPainelGeralPlanoPag1.setName("CSIPainelGeralPlanoPag1");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSIPainelGeralPlanoPag1;
	}

	private CSIPainelHabilitacaoPlanoPag getCSIPainelHabilitacaoPlanoPag1() {
		// Enabling panel fixed at 465 by 265 through equal preferred, minimum and maximum sizes.
		if (ivjCSIPainelHabilitacaoPlanoPag1 == null) {
			try {
				ivjCSIPainelHabilitacaoPlanoPag1 = new CSIPainelHabilitacaoPlanoPag();
				ivjCSIPainelHabilitacaoPlanoPag1.setName("CSIPainelHabilitacaoPlanoPag1");
				ivjCSIPainelHabilitacaoPlanoPag1.setPreferredSize(new Dimension(465, 265));
				ivjCSIPainelHabilitacaoPlanoPag1.setMaximumSize(new Dimension(465, 265));
				ivjCSIPainelHabilitacaoPlanoPag1.setMinimumSize(new Dimension(465, 265));
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSIPainelHabilitacaoPlanoPag1;
	}

	private CSIPainelJuros getCSIPainelJuros1() {
		if (ivjCSIPainelJuros1 == null) {
			try {
				ivjCSIPainelJuros1 = new CSIPainelJuros();
				ivjCSIPainelJuros1.setName("CSIPainelJuros1");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSIPainelJuros1;
	}

	private CSIPanelMacroAssociada getcsiPanelMacroAssociada() {
		// Macro panel whose relation getcsiGenericRNN exposes and whose process integrator
		// inicializaControlesGraficos configures.
		if (ivjcsiPanelMacroAssociada == null) {
			try {
				ivjcsiPanelMacroAssociada = new CSIPanelMacroAssociada();
				ivjcsiPanelMacroAssociada.setName("csiPanelMacroAssociada");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjcsiPanelMacroAssociada;
	}

	private CSIPainelAcessoCheck getcsiPnAcessoFuncao() {
		// The four access panels share CSIPainelAcessoCheck; inicializaControlesGraficos makes the
		// mercadológico panel the parent of the product panel and the function panel the parent of
		// the user panel.
		if (ivjcsiPnAcessoFuncao == null) {
			try {
				ivjcsiPnAcessoFuncao = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoFuncao.setName("csiPnAcessoFuncao");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjcsiPnAcessoFuncao;
	}

	private CSIPainelAcessoCheck getcsiPnAcessoMercadologico() {
		if (ivjcsiPnAcessoMercadologico == null) {
			try {
				ivjcsiPnAcessoMercadologico = new CSIPainelAcessoCheck();
				ivjcsiPnAcessoMercadologico.setName("csiPnAcessoMercadologico");
			} catch (Throwable exc) {
				handleException(exc);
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
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjcsiPnAcessoUsuario;
	}

	private CSIRelacionamentoNNDuplo getCSIRelacionamentoNNDuplo1() {
		if (ivjCSIRelacionamentoNNDuplo1 == null) {
			try {
				ivjCSIRelacionamentoNNDuplo1 = new CSIRelacionamentoNNDuplo();
				ivjCSIRelacionamentoNNDuplo1.setName("CSIRelacionamentoNNDuplo1");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjCSIRelacionamentoNNDuplo1;
	}

	private CSIDoubleList getdblLojas() {
		// Placed at 9,6 because its page uses a null layout.
		if (ivjdblLojas == null) {
			try {
				ivjdblLojas = new CSIDoubleList();
				ivjdblLojas.setName("dblLojas");
				ivjdblLojas.setLocation(9, 6);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjdblLojas;
	}

	private int[] getDigitosPorNivelMercadologico() {
		return digitosPorNivelMercadologico;
	}

	public Object[] getFieldsSub() {
		// Returns the values of every field declared by the runtime class, in getDeclaredFields
		// order, static ones included. Any exception, such as IllegalAccessException, makes the
		// whole result null instead of a partial array.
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

	private ImageIcon getImageIcon(String nomeUrl) {
		// Wraps the image that CSIImage loads from the given URL in an ImageIcon.
		ImageIcon ic = null;
		ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
		return ic;
	}

	private JPanel getJPanel2() {
		// Builds the range editor panel: row 0 start label and field, end label and field, the
		// stretching spacer and the add and remove buttons; row 1 due day and months after; row 2
		// days between; row 3 the table across eight columns, filling spare space.
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setBorder(new EtchedBorder());
				ivjJPanel2.setLayout(new GridBagLayout());
				GridBagConstraints constraintsCSIlbPeriodoDias = new GridBagConstraints();
				constraintsCSIlbPeriodoDias.gridx = 1;
				constraintsCSIlbPeriodoDias.gridy = 0;
				constraintsCSIlbPeriodoDias.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbPeriodoDias.insets = new Insets(6, 6, 0, 12);
				getJPanel2().add(getCSIlbPeriodoDias(), constraintsCSIlbPeriodoDias);
				GridBagConstraints constraintsCSIlbAte = new GridBagConstraints();
				constraintsCSIlbAte.gridx = 3;
				constraintsCSIlbAte.gridy = 0;
				constraintsCSIlbAte.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbAte.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSIlbAte(), constraintsCSIlbAte);
				GridBagConstraints constraintsCSIlbParaDias = new GridBagConstraints();
				constraintsCSIlbParaDias.gridx = 1;
				constraintsCSIlbParaDias.gridy = 1;
				constraintsCSIlbParaDias.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbParaDias.insets = new Insets(6, 6, 0, 12);
				getJPanel2().add(getCSIlbParaDias(), constraintsCSIlbParaDias);
				GridBagConstraints constraintsCSIlbApos = new GridBagConstraints();
				constraintsCSIlbApos.gridx = 3;
				constraintsCSIlbApos.gridy = 1;
				constraintsCSIlbApos.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbApos.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSIlbApos(), constraintsCSIlbApos);
				GridBagConstraints constraintsCSIlbMeses = new GridBagConstraints();
				constraintsCSIlbMeses.gridx = 5;
				constraintsCSIlbMeses.gridy = 1;
				constraintsCSIlbMeses.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbMeses.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSIlbMeses(), constraintsCSIlbMeses);
				GridBagConstraints constraintsCSIlbNumeroEntre = new GridBagConstraints();
				constraintsCSIlbNumeroEntre.gridx = 1;
				constraintsCSIlbNumeroEntre.gridy = 2;
				constraintsCSIlbNumeroEntre.gridwidth = 3;
				constraintsCSIlbNumeroEntre.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSIlbNumeroEntre.insets = new Insets(6, 6, 0, 12);
				getJPanel2().add(getCSIlbNumeroEntre(), constraintsCSIlbNumeroEntre);
				GridBagConstraints constraintsJScrollPane2 = new GridBagConstraints();
				constraintsJScrollPane2.gridx = 1;
				constraintsJScrollPane2.gridy = 3;
				constraintsJScrollPane2.gridwidth = 8;
				constraintsJScrollPane2.fill = GridBagConstraints.BOTH;
				constraintsJScrollPane2.weightx = 1.0;
				constraintsJScrollPane2.weighty = 1.0;
				constraintsJScrollPane2.insets = new Insets(6, 6, 6, 6);
				getJPanel2().add(getJScrollPane2(), constraintsJScrollPane2);
				GridBagConstraints constraintsCSINumPeriodoDias = new GridBagConstraints();
				constraintsCSINumPeriodoDias.gridx = 2;
				constraintsCSINumPeriodoDias.gridy = 0;
				constraintsCSINumPeriodoDias.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSINumPeriodoDias.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSINumPeriodoDias(), constraintsCSINumPeriodoDias);
				GridBagConstraints constraintsCSINumPeriodoDia2 = new GridBagConstraints();
				constraintsCSINumPeriodoDia2.gridx = 4;
				constraintsCSINumPeriodoDia2.gridy = 0;
				constraintsCSINumPeriodoDia2.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSINumPeriodoDia2.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSINumPeriodoDia2(), constraintsCSINumPeriodoDia2);
				GridBagConstraints constraintsCSINumParaDia = new GridBagConstraints();
				constraintsCSINumParaDia.gridx = 2;
				constraintsCSINumParaDia.gridy = 1;
				constraintsCSINumParaDia.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSINumParaDia.insets = new Insets(6, 0, 2, 2);
				getJPanel2().add(getCSINumParaDia(), constraintsCSINumParaDia);
				GridBagConstraints constraintsCSINumApos = new GridBagConstraints();
				constraintsCSINumApos.gridx = 4;
				constraintsCSINumApos.gridy = 1;
				constraintsCSINumApos.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSINumApos.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSINumApos(), constraintsCSINumApos);
				GridBagConstraints constraintsCSINumNumeroEntre = new GridBagConstraints();
				constraintsCSINumNumeroEntre.gridx = 4;
				constraintsCSINumNumeroEntre.gridy = 2;
				constraintsCSINumNumeroEntre.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSINumNumeroEntre.insets = new Insets(6, 0, 0, 12);
				getJPanel2().add(getCSINumNumeroEntre(), constraintsCSINumNumeroEntre);
				GridBagConstraints constraintsCSIButton1 = new GridBagConstraints();
				constraintsCSIButton1.gridx = 7;
				constraintsCSIButton1.gridy = 0;
				constraintsCSIButton1.anchor = GridBagConstraints.NORTHEAST;
				constraintsCSIButton1.insets = new Insets(6, 0, 0, 2);
				getJPanel2().add(getCSIButton1(), constraintsCSIButton1);
				GridBagConstraints constraintsCSIButton11 = new GridBagConstraints();
				constraintsCSIButton11.gridx = 8;
				constraintsCSIButton11.gridy = 0;
				constraintsCSIButton11.anchor = GridBagConstraints.NORTHEAST;
				constraintsCSIButton11.insets = new Insets(6, 0, 0, 6);
				getJPanel2().add(getCSIButton11(), constraintsCSIButton11);
				// JPanel3 takes weightx 1 in column 6, pushing the two buttons to the right edge.
				GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
				constraintsJPanel3.gridx = 6;
				constraintsJPanel3.gridy = 0;
				constraintsJPanel3.fill = GridBagConstraints.BOTH;
				constraintsJPanel3.weightx = 1.0;
				constraintsJPanel3.insets = new Insets(6, 0, 0, 0);
				getJPanel2().add(getJPanel3(), constraintsJPanel3);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjJPanel2;
	}

	private JPanel getJPanel3() {
		// Empty spacer with no layout manager.
		if (ivjJPanel3 == null) {
			try {
				ivjJPanel3 = new JPanel();
				ivjJPanel3.setName("JPanel3");
				ivjJPanel3.setLayout(null);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjJPanel3;
	}

	private JPanel getJPanel5() {
		// Wraps the macro panel so it fills the processes tab.
		if (ivjJPanel5 == null) {
			try {
				ivjJPanel5 = new JPanel();
				ivjJPanel5.setName("JPanel5");
				ivjJPanel5.setLayout(new GridBagLayout());
				GridBagConstraints constraintscsiPanelMacroAssociada = new GridBagConstraints();
				constraintscsiPanelMacroAssociada.gridx = 0;
				constraintscsiPanelMacroAssociada.gridy = 0;
				constraintscsiPanelMacroAssociada.weightx = 1.0;
				constraintscsiPanelMacroAssociada.weighty = 1.0;
				constraintscsiPanelMacroAssociada.fill = GridBagConstraints.BOTH;
				constraintscsiPanelMacroAssociada.insets = new Insets(12, 12, 0, 12);
				getJPanel5().add(getcsiPanelMacroAssociada(), constraintscsiPanelMacroAssociada);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjJPanel5;
	}

	private JScrollPane getJScrollPane2() {
		if (ivjJScrollPane2 == null) {
			try {
				ivjJScrollPane2 = new JScrollPane();
				ivjJScrollPane2.setName("JScrollPane2");
				// Both scroll bars are shown at all times.
				ivjJScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				getJScrollPane2().setViewportView(getScrollPaneTable());
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return ivjJScrollPane2;
	}

	/**
	 * getJTabbedPane1
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getJTabbedPane1() {
		// Tab order is fixed by index: 0 general, 1 enabling, 2 processes, 3 interest, 4 down
		// payment, 5 receipt forms, 6 ranges, 7 to 10 mercadológico, product, function and user
		// access, 11 stores. inicializaInternacionalizacao titles tabs and validaDadosTela selects
		// them by these indices, so inserting a tab shifts all of them.
		if (ivjJTabbedPane1 == null) {
			try {
				ivjJTabbedPane1 = new javax.swing.JTabbedPane();
				ivjJTabbedPane1.setName("JTabbedPane1");
				ivjJTabbedPane1.setMaximumSize(new java.awt.Dimension(640, 480));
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
	 * getlbCodigo
	 * 
	 * @return CSILabel
	 */
	private CSILabel getlbCodigo() {
		if (ivjlbCodigo == null) {
			try {
				ivjlbCodigo = new CSILabel();
				ivjlbCodigo.setName("lbCodigo");
				ivjlbCodigo.setsitCadastro(0);
				// Initial text; inicializaInternacionalizacao replaces it with PLANV_CODIGO.
				ivjlbCodigo.setText("C\u00f3digo do produto:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCodigo;
	}

	/**
	 * getlbDescricao
	 * 
	 * @return CSILabel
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

	public String getMsgChaveInexistente() {
		// Returns the not-found message, or null when the key is missing.
		try {
			return getConstantes().busca("PLANO_INEXISTENTE");
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	public String getMsgChaveJaExistente() {
		// Returns the already-exists message, or null when the key is missing.
		try {
			return getConstantes().busca("PLANO_EXISTE");
		} catch (ExcecaoObjetoInexistente e) {
			return null;
		}
	}

	/**
	 * getPage0
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage0() {
		if (ivjPage0 == null) {
			// General tab holding only the general plan panel, anchored top-left.
			try {
				ivjPage0 = new JPanel();
				ivjPage0.setName("Page0");
				ivjPage0.setLayout(new GridBagLayout());
			    GridBagConstraints constraintsCSIPainelGeralPlanoPag1 = new GridBagConstraints();
			    constraintsCSIPainelGeralPlanoPag1.gridx = 1; constraintsCSIPainelGeralPlanoPag1.gridy = 1;
			    constraintsCSIPainelGeralPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
			    constraintsCSIPainelGeralPlanoPag1.weightx = 1.0;
			    constraintsCSIPainelGeralPlanoPag1.weighty = 1.0;
			    constraintsCSIPainelGeralPlanoPag1.insets = new Insets(18, 12, 12, 12);
				getPage0().add(getCSIPainelGeralPlanoPag1(), constraintsCSIPainelGeralPlanoPag1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage0;
	}

	/**
	 * getPage1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage1() {
		if (ivjPage1 == null) {
			// Enabling tab, its panel filling the page.
			try {
				ivjPage1 = new JPanel();
				ivjPage1.setName("Page1");
				ivjPage1.setLayout(new GridBagLayout());
				ivjPage1.setMaximumSize(new java.awt.Dimension(640, 480));
			    GridBagConstraints constraintsCSIPainelHabilitacaoPlanoPag1 = new GridBagConstraints();
			    constraintsCSIPainelHabilitacaoPlanoPag1.gridx = 0; constraintsCSIPainelHabilitacaoPlanoPag1.gridy = 0;
			    constraintsCSIPainelHabilitacaoPlanoPag1.fill = GridBagConstraints.BOTH;
			    constraintsCSIPainelHabilitacaoPlanoPag1.anchor = GridBagConstraints.NORTHWEST;
			    constraintsCSIPainelHabilitacaoPlanoPag1.weightx = 1.0;
			    constraintsCSIPainelHabilitacaoPlanoPag1.weighty = 1.0;
			    constraintsCSIPainelHabilitacaoPlanoPag1.insets = new Insets(12, 12, 12, 12);
				getPage1().add(getCSIPainelHabilitacaoPlanoPag1(), constraintsCSIPainelHabilitacaoPlanoPag1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage1;
	}

	/**
	 * getPage10
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage10() {
		if (ivjPage10 == null) {
			// Null-layout page holding only the store list, added with its name as constraint.
			try {
				ivjPage10 = new JPanel();
				ivjPage10.setName("Page10");
				ivjPage10.setLayout(null);
				getPage10().add(getdblLojas(), getdblLojas().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage10;
	}

	/**
	 * getPage2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage2() {
		if (ivjPage2 == null) {
			// Interest tab holding only the interest panel.
			try {
				ivjPage2 = new JPanel();
				ivjPage2.setName("Page2");
				ivjPage2.setLayout(new GridBagLayout());
			    GridBagConstraints constraintsCSIPainelJuros1 = new GridBagConstraints();
			    constraintsCSIPainelJuros1.gridx = 1; constraintsCSIPainelJuros1.gridy = 1;
			    constraintsCSIPainelJuros1.anchor = GridBagConstraints.NORTHWEST;
			    constraintsCSIPainelJuros1.weightx = 1.0;
			    constraintsCSIPainelJuros1.weighty = 1.0;
			    constraintsCSIPainelJuros1.insets = new Insets(12, 12, 12, 12);
				getPage2().add(getCSIPainelJuros1(), constraintsCSIPainelJuros1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage2;
	}

	/**
	 * getPage3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage3() {
		if (ivjPage3 == null) {
			// Down payment page: minimum percent label and field on row 0, the cash plan relation
			// below filling the rest.
			try {
				ivjPage3 = new JPanel();
				ivjPage3.setName("Page3");
				ivjPage3.setLayout(new GridBagLayout());
			    GridBagConstraints constraintsCSIlbPercMin = new GridBagConstraints();
			    constraintsCSIlbPercMin.gridx = 0; constraintsCSIlbPercMin.gridy = 0;
			    constraintsCSIlbPercMin.anchor = GridBagConstraints.WEST;
			    constraintsCSIlbPercMin.insets = new Insets( 12, 12, 0, 12);
				getPage3().add(getCSIlbPercMin(), constraintsCSIlbPercMin);
			    GridBagConstraints constraintsCSIMnPercMin = new GridBagConstraints();
			    constraintsCSIMnPercMin.gridx = 1; constraintsCSIMnPercMin.gridy = 0;
			    constraintsCSIMnPercMin.anchor = GridBagConstraints.WEST;
			    constraintsCSIMnPercMin.weightx = 1.0;
			    constraintsCSIMnPercMin.insets = new Insets( 12, 0, 0, 12);
				getPage3().add(getCSIMnPercMin(), constraintsCSIMnPercMin);
			    GridBagConstraints constraintsrelNNEntrada = new GridBagConstraints();
			    constraintsrelNNEntrada.gridx = 0; constraintsrelNNEntrada.gridy = 1;
			    constraintsrelNNEntrada.gridwidth = 2;
			    constraintsrelNNEntrada.fill = GridBagConstraints.BOTH;
			    constraintsrelNNEntrada.weightx = 1.0;
			    constraintsrelNNEntrada.weighty = 1.0;
			    constraintsrelNNEntrada.insets = new Insets(12, 12, 12, 12);
				getPage3().add(getrelNNEntrada(), constraintsrelNNEntrada);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage3;
	}

	/**
	 * getPage4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage4() {
		if (ivjPage4 == null) {
			// Receipt form tab holding only the three-pair relation.
			try {
				ivjPage4 = new JPanel();
				ivjPage4.setName("Page4");
				ivjPage4.setLayout(new GridBagLayout());
			    GridBagConstraints constraintsCSIRelacionamentoNNDuplo1 = new GridBagConstraints();
			    constraintsCSIRelacionamentoNNDuplo1.gridx = 1; constraintsCSIRelacionamentoNNDuplo1.gridy = 1;
			    constraintsCSIRelacionamentoNNDuplo1.fill = GridBagConstraints.BOTH;
			    constraintsCSIRelacionamentoNNDuplo1.weightx = 1.0;
			    constraintsCSIRelacionamentoNNDuplo1.weighty = 1.0;
			    constraintsCSIRelacionamentoNNDuplo1.insets = new Insets(12, 12, 12, 12);
				getPage4().add(getCSIRelacionamentoNNDuplo1(), constraintsCSIRelacionamentoNNDuplo1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage4;
	}

	/**
	 * getPage5
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage5() {
		if (ivjPage5 == null) {
			// Ranges page: label, maximum-installments field and the Adia checkbox on row 0, the
			// range editor panel filling row 1.
			try {
				ivjPage5 = new JPanel();
				ivjPage5.setName("Page5");
				ivjPage5.setLayout(new GridBagLayout());
			    GridBagConstraints constraintsCSIlbNumeroParcelas = new GridBagConstraints();
			    constraintsCSIlbNumeroParcelas.gridx = 0; constraintsCSIlbNumeroParcelas.gridy = 0;
			    constraintsCSIlbNumeroParcelas.anchor = GridBagConstraints.NORTHWEST;
			    constraintsCSIlbNumeroParcelas.insets = new Insets(12, 12, 0, 12);
				getPage5().add(getCSIlbNumeroParcelas(), constraintsCSIlbNumeroParcelas);
			    GridBagConstraints constraintsJPanel2 = new GridBagConstraints();
			    constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 1;
			    constraintsJPanel2.gridwidth = 3;
			    constraintsJPanel2.fill = GridBagConstraints.BOTH;
			    constraintsJPanel2.weightx = 1.0;
			    constraintsJPanel2.weighty = 1.0;
			    constraintsJPanel2.insets = new Insets(12, 12, 12, 12);
				getPage5().add(getJPanel2(), constraintsJPanel2);
			    GridBagConstraints constraintsCSINumNumeroParcelas = new GridBagConstraints();
			    constraintsCSINumNumeroParcelas.gridx = 1; constraintsCSINumNumeroParcelas.gridy = 0;
			    constraintsCSINumNumeroParcelas.anchor = GridBagConstraints.NORTHWEST;
			    constraintsCSINumNumeroParcelas.insets = new Insets(12, 0, 0, 12);
				getPage5().add(getCSINumNumeroParcelas(), constraintsCSINumNumeroParcelas);
			    GridBagConstraints constraintsCSICbAdia = new GridBagConstraints();
			    constraintsCSICbAdia.gridx = 2; constraintsCSICbAdia.gridy = 0;
			    constraintsCSICbAdia.insets = new Insets(12, 0, 0, 12);
				getPage5().add(getCSICbAdia(), constraintsCSICbAdia);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage5;
	}

	/**
	 * getPage6
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage6() {
		if (ivjPage6 == null) {
			// Access pages 6 to 9 each hold one access panel filling the page.
			try {
				ivjPage6 = new JPanel();
				ivjPage6.setName("Page6");
				ivjPage6.setLayout(new GridBagLayout());
				ivjPage6.setMaximumSize(new java.awt.Dimension(640, 480));
			    GridBagConstraints constraintscsiPnAcessoMercadologico = new GridBagConstraints();
			    constraintscsiPnAcessoMercadologico.gridx = 1; constraintscsiPnAcessoMercadologico.gridy = 1;
			    constraintscsiPnAcessoMercadologico.fill = GridBagConstraints.BOTH;
			    constraintscsiPnAcessoMercadologico.weightx = 1.0;
			    constraintscsiPnAcessoMercadologico.weighty = 1.0;
			    constraintscsiPnAcessoMercadologico.insets = new Insets(12, 12, 12, 12);
				getPage6().add(getcsiPnAcessoMercadologico(), constraintscsiPnAcessoMercadologico);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage6;
	}

	/**
	 * getPage7
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage7() {
		if (ivjPage7 == null) {
			try {
				ivjPage7 = new JPanel();
				ivjPage7.setName("Page7");
				ivjPage7.setLayout(new GridBagLayout());
				ivjPage7.setMaximumSize(new java.awt.Dimension(640, 480));
			    GridBagConstraints constraintscsiPnAcessoProduto = new GridBagConstraints();
			    constraintscsiPnAcessoProduto.gridx = 1; constraintscsiPnAcessoProduto.gridy = 1;
			    constraintscsiPnAcessoProduto.fill = GridBagConstraints.BOTH;
			    constraintscsiPnAcessoProduto.weightx = 1.0;
			    constraintscsiPnAcessoProduto.weighty = 1.0;
			    constraintscsiPnAcessoProduto.insets = new Insets(12, 12, 12, 12);
				getPage7().add(getcsiPnAcessoProduto(), constraintscsiPnAcessoProduto);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage7;
	}

	/**
	 * getPage8
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage8() {
		if (ivjPage8 == null) {
			try {
				ivjPage8 = new JPanel();
				ivjPage8.setName("Page8");
				ivjPage8.setLayout(new GridBagLayout());
			    GridBagConstraints constraintscsiPnAcessoFuncao = new GridBagConstraints();
			    constraintscsiPnAcessoFuncao.gridx = 0; constraintscsiPnAcessoFuncao.gridy = 0;
			    constraintscsiPnAcessoFuncao.fill = GridBagConstraints.BOTH;
			    constraintscsiPnAcessoFuncao.weightx = 1.0;
			    constraintscsiPnAcessoFuncao.weighty = 1.0;
			    constraintscsiPnAcessoFuncao.insets = new Insets(12, 12, 12, 12);
				getPage8().add(getcsiPnAcessoFuncao(), constraintscsiPnAcessoFuncao);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage8;
	}

	/**
	 * getPage9
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage9() {
		if (ivjPage9 == null) {
			try {
				ivjPage9 = new JPanel();
				ivjPage9.setName("Page9");
				ivjPage9.setLayout(new GridBagLayout());
			    GridBagConstraints constraintscsiPnAcessoUsuario = new GridBagConstraints();
			    constraintscsiPnAcessoUsuario.gridx = 0; constraintscsiPnAcessoUsuario.gridy = 0;
			    constraintscsiPnAcessoUsuario.fill = GridBagConstraints.BOTH;
			    constraintscsiPnAcessoUsuario.weightx = 1.0;
			    constraintscsiPnAcessoUsuario.weighty = 1.0;
			    constraintscsiPnAcessoUsuario.insets = new Insets(12, 12, 12, 12);
				getPage9().add(getcsiPnAcessoUsuario(), constraintscsiPnAcessoUsuario);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage9;
	}

	/**
	 * getrelNNEntrada
	 * 
	 * @return CSIRelacionamentoNN
	 */
	private CSIRelacionamentoNN getrelNNEntrada() {
		if (ivjrelNNEntrada == null) {
			// Down payment relation; carregaDadosTela fills it with code, description and an empty
			// third value, and montaDado sends its getDado as the cash plan codes.
			try {
				ivjrelNNEntrada = new CSIRelacionamentoNN();
				ivjrelNNEntrada.setName("relNNEntrada");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNEntrada;
	}

	/**
	 * getScrollPaneTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getScrollPaneTable() {
		// Builds the range table: a plain JTable is configured first, then replaced by a
		// TelaPlanoPagamentoParcelasVariaveisClosure built with this screen, which gets the same
		// configuration and is the one kept and returned. autoCreateColumnsFromModel is false, so
		// the five columns added in inicializaControlesGraficos are not rebuilt by setModel.
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new JTable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				getJScrollPane2().setColumnHeaderView(
						ivjScrollPaneTable.getTableHeader());
				getJScrollPane2().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 160, 120);
				ivjScrollPaneTable.setMinimumSize(new java.awt.Dimension(0, 0));
				ivjScrollPaneTable.setAutoCreateColumnsFromModel(false);
				ivjScrollPaneTable = new TelaPlanoPagamentoParcelasVariaveisClosure(this);
				ivjScrollPaneTable.setName("ScrollPaneTable");
				getJScrollPane2().setColumnHeaderView(
						ivjScrollPaneTable.getTableHeader());
				getJScrollPane2().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 160, 120);
				ivjScrollPaneTable.setMinimumSize(new java.awt.Dimension(0, 0));
				ivjScrollPaneTable.setAutoCreateColumnsFromModel(false);
				// Selection listener that copies a row into the range editors. Events alternate:
				// with linSelInx at -1 an event only stores its row; the next non-empty event
				// reads that row's five string cells, calls setModoAlteracaoExclusao, sets alterou
				// and puts linSelInx back to -1. Empty selections are ignored.
				ListSelectionModel rowSM = ivjScrollPaneTable.getSelectionModel();
				rowSM.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						ListSelectionModel lsm = (ListSelectionModel) e
								.getSource();
						int selectedRow = lsm.getMinSelectionIndex();
						if (!lsm.isSelectionEmpty()) {
							boolean alteracao = false;
							// The first selection event only records the row
							if (linSelInx == -1) {
								linSelInx = selectedRow;
								return;
							} 
							linSelInx = selectedRow;
							alteracao = true;
							if (alteracao) {
								try {
									// Cells are read from the model's data vector as strings and
									// parsed in column order; a failure prints the trace and the
									// editors keep their values, while linSelInx is still reset
									// afterwards.
									Vector v = (Vector) ((DefaultTableModel) getScrollPaneTable().getModel()).getDataVector().elementAt(selectedRow);
									String periodo1 = (String) v.elementAt(0);
									String periodo2 = (String) v.elementAt(1);
									String paraDia = (String) v.elementAt(2);
									String aposDias = (String) v.elementAt(3);
									String entreDias = (String) v.elementAt(4);
									setModoAlteracaoExclusao(Integer.parseInt(periodo1), Integer.parseInt(periodo2), 
											Integer.parseInt(paraDia), Integer.parseInt(aposDias), Integer.parseInt(entreDias));
									alterou = true;

								} catch (Exception e2) {
									e2.printStackTrace();
								}

								linSelInx = -1;
							} else {
								System.out.println("Vai chamar ModoInclusao - 2");
								if (alterou == true) {
									alterou = false;
								} else
									setModoInclusao();
							}
						}
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}

    /**
     * Informa o Tipo do cadastro
     *       
     * @return codigo do tipo de cadastro
     */
    public int getTipoCadastro(){    
            // Fixed cadastro type code returned to the base.
            return 13;
    }

    /************************************************************************
     * Returns the value of '<code>txtCodProduto</code>'.
     * @return the value of '<code>txtCodProduto</code>'
     ************************************************************************/    
    private com.fensaro.services.gui.dataInput.CSINumeric gettxtCodProduto() {
        // Code field of up to 13 digits; its getNumeric value is the plan key used by
        // carregaDadosTela, existeChave and montaDado.
        if (ivjtxtCodProduto == null) {
               try {
                       ivjtxtCodProduto = new com.fensaro.services.gui.dataInput.CSINumeric();
                       ivjtxtCodProduto.setName("txtCodProduto");
                       ivjtxtCodProduto.setsitCadastro(0);
                       ivjtxtCodProduto.setTamanho(13);
               } catch (java.lang.Throwable ivjExc) {
                       handleException(ivjExc);
               }
       }
       return ivjtxtCodProduto;
    }

    /************************************************************************
     * Returns the value of '<code>txtDescricao</code>'.
     * @return the value of '<code>txtDescricao</code>'
     ************************************************************************/    
    private com.fensaro.services.gui.dataInput.CSIText gettxtDescricao() {
        // Description field of size 40; validaDadosTela rejects it when empty.
        if (ivjtxtDescricao == null) {
               try {
                       ivjtxtDescricao = new com.fensaro.services.gui.dataInput.CSIText();
                       ivjtxtDescricao.setName("txtDescricao");
                       ivjtxtDescricao.setTamanho(40);
               } catch (java.lang.Throwable ivjExc) {
                       handleException(ivjExc);
               }
       }
       return ivjtxtDescricao;
    }

    /************************************************************************
     * Habilitao/DesabilitaBotoes de operacoes de acordo com os parametros
     * recebidos.
     * @return boolean sempre true
     * @param acessoInc boolean se deve habilitar o botao inc
     * @param acessoAlt boolean se deve habilitar o botao de alt
     * @param acessoExc boolean se deve habilitar o botao de exc
     * @param acessoBus boolean se deve habilitar o botao de busca
     ************************************************************************/    
    public boolean habilitaOperacoes( boolean acessoInc, 
                                      boolean acessoAlt,
                                      boolean acessoExc, 
                                      boolean acessoBus){           
        // Inclusion also controls the access bar's new button and search controls its access
        // button; the method returns true unconditionally.
        getCSIControlButtons1().sethabilitaFuncaoInclui  ( acessoInc ); 
        getCSIControlButtons1().sethabilitaFuncaoAltera  ( acessoAlt ); 
        getCSIControlButtons1().sethabilitaFuncaoExclui  ( acessoExc ); 
        getcsiAccessBtn().sethabilitaFuncaoAcesso  ( acessoBus ); 
        getcsiAccessBtn().sethabilitaFuncaoNovo ( acessoInc );
        return true;
    }

    // Excecoes na criacao dos componentes sao ignoradas.
    private void handleException(Throwable exception) {        
    }

    /************************************************************************
     * Inicializa alguns controles graficos da aplicaçäo.
     * Em destaque inicializa :
     * - O browser:
     *      - dos planos de pagamento a vista associados ao plano
     *      - da formas possiveis de recebimentos                 
     * - as colunas da tabela de parcelas
     * - as entidades de acesso
     * - os processos associados
     * - os tipos de juros
     ************************************************************************/    
      public void inicializaControlesGraficos(){
        
        //Seta o valor default dos chbox

        getchAtualizaDia().setValorDefault( new Boolean( true ));
        // Completes setup after construction: default values, the cash plan and receipt form
        // relations with their integrators and browsers, the range table's columns and model, the
        // four access panels, the processes relation, the component-type and interest-type combos,
        // the percent precision and the button icons. Most steps catch their own exception and
        // ignore it, leaving that part unconfigured.
        getchAtualizaDia().setSelected( true );
        // Weight starts at 0 in both value and displayed text; after the mask is set the value is
        // set to 0 again.
        getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("0");
        getCSIPainelGeralPlanoPag1().getcsiMnPeso().setText("0");
        try { getchAtualizaDia().setToolTipText( getConstantes().busca("LA_BOTAO_IMEDIATO") );
         } catch ( ExcecaoObjetoInexistente e ){ }
        // The atualiza-dia checkbox stays selected but hidden.
        getchAtualizaDia().setVisible(false);
        try {   getcsiAccessBtn().setToolTipBusca(getConstantes().busca("PLANO_BOTAO_BUSCA") );
                } catch ( ExcecaoObjetoInexistente e ){}
                
        try {   getcsiAccessBtn().setToolTipNovo(getConstantes().busca("PLANO_BOTAO_NOVO") );
                } catch ( ExcecaoObjetoInexistente e ){}  
 
               /* ...............................................
                *   Inicializacao do Peso do Plano
                *..........................................*/
        getCSIPainelGeralPlanoPag1().getcsiMnPeso().setMask( com.fensaro.util.StringUtil.completaString( "", 4, '#', true ));
        // The mask comes from StringUtil.completaString with '#' and length 4.
        getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("0");
         
               /* ...............................................
                *   Inicializaçäo das Habilitaçäo de Acesso
                *..............................................*/
        
        getCSIPainelHabilitacaoPlanoPag1().checaTodos( true );
         
               /* ...............................................
                *   Inicializaçäo dos itens da cmb do juro Base
                *..............................................*/
        
        //Inicializa o comboBox da BaseCalculo
        try  { getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(getConstantes().busca("PLANV_TOTAL"));} 
        catch( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}   
        // Base-calculation items are added total first, financed second; carregaDadosTela and
        // montaDado use the combo index as the stored value, so a failed lookup that skips an item
        // also shifts the index of the next.
        try  { getCSIPainelJuros1().getcsiCmbBaseCalculo().addItem(getConstantes().busca("PLANV_FINANCIADO"));} 
        catch( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}   
         
               /* ...............................................
                *   Inicializaçäo do Browse de plano pag a vista
                *..............................................*/
        
        com.fensaro.services.gui.browser.CSIBrowserConsulta bPlanVista = criaBrowserPlanoPagAVista();
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiPlanVista
            = new PlanoPagamentoAVistaIntegrator( getParamClient(),
                                                  getClienteDescricoes(),
                                                  getMsg(),
                                                  getrelNNEntrada().getCSIBrowserIntegrator1() );
        ClienteBeanPlanoPagamento cliPlano = new ClienteBeanPlanoPagamento(getrelNNEntrada());
        
        try {
            //relacionamento com os planos de pagamento a vista
            getrelNNEntrada().inicializaIntegrator(getCSIFrame1(),intBiPlanVista,bPlanVista,
                                                    0,
                                                    1);
            // propriedade que pode ser acessada pelo integrator
            getrelNNEntrada().setClienteBean(cliPlano);
        } catch ( ExcecaoDadoInvalido e ){
            } ;        
        
               /* .................................................................
                *   Inicializaçäo dos relacionamentos das Formas de recebimento
                *................................................................
                */
        
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiForma
            = new FormasRecebimentoParcelaveisIntegrator( getParamClient(),
                                             getClienteDescricoes(),
                                             getMsg(),
                                             getCSIRelacionamentoNNDuplo1().getbrowserIntegrator1());        
        // The receipt-form relation gets three integrators: forms on its first browser integrator
        // and a LayoutIntegrator on each of the second and third, each paired with its own new
        // browser in the call below.
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiLay
            = new com.fensaro.components.gui.telaLayoutdeImpressao.LayoutIntegrator( getParamClient(),
                                                getClienteDescricoes(),
                                                getMsg(),
                                                getCSIRelacionamentoNNDuplo1().getbrowserIntegrator2());
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiLay2
            = new com.fensaro.components.gui.telaLayoutdeImpressao.LayoutIntegrator( getParamClient(),
                                                getClienteDescricoes(),
                                                getMsg(),
                                                getCSIRelacionamentoNNDuplo1().getbrowserIntegrator3());
        // ClienteBeanDuploFormaRecebimento wraps the same relation and is attached only after
        // inicializaIntegrator succeeds; if that call throws, setClienteBean is skipped.
        ClienteBeanDuploFormaRecebimento cliForma = new ClienteBeanDuploFormaRecebimento(getCSIRelacionamentoNNDuplo1());
        try {
            //relacionamento com as formas de recebimento e layouts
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
        } catch ( ExcecaoDadoInvalido e ){
            } ;
        
        /**
         *  Inicializando as colunas da tabela
         */
        TableColumn [] columns = new TableColumn[5];
        // Five TableColumns with model indices 0 to 4, headed PLANV_TITPAR1 to 5, are added by
        // hand because the table does not build columns from its model.
        columns[0] = new TableColumn ( 0 );
        columns[1] = new TableColumn ( 1 );
        columns[2] = new TableColumn ( 2 );
        columns[3] = new TableColumn ( 3 );
        columns[4] = new TableColumn ( 4 );
        
        try { columns[0].setHeaderValue(getConstantes().busca("PLANV_TITPAR1")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        try { columns[1].setHeaderValue(getConstantes().busca("PLANV_TITPAR2")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  

        try { columns[2].setHeaderValue(getConstantes().busca("PLANV_TITPAR3")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  

        try { columns[3].setHeaderValue(getConstantes().busca("PLANV_TITPAR4")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  

        try { columns[4].setHeaderValue(getConstantes().busca("PLANV_TITPAR5")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  

        getScrollPaneTable().addColumn ( columns [0] );
        getScrollPaneTable().addColumn ( columns [1] );        
        getScrollPaneTable().addColumn ( columns [2] );        
        getScrollPaneTable().addColumn ( columns [3] );        
        getScrollPaneTable().addColumn ( columns [4] );        
        // titCols holds the same five texts as model column names; it needs all five entries for
        // the model to have a column behind each TableColumn model index.
        java.util.Vector titCols = new java.util.Vector();
        try { titCols.addElement(getConstantes().busca("PLANV_TITPAR1")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        try { titCols.addElement(getConstantes().busca("PLANV_TITPAR2")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        try { titCols.addElement(getConstantes().busca("PLANV_TITPAR3")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        try { titCols.addElement(getConstantes().busca("PLANV_TITPAR4")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        try { titCols.addElement(getConstantes().busca("PLANV_TITPAR5")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        javax.swing.table.DefaultTableModel modelo = null;

        // The model's rows come from the linhas field, which starts empty; from here on the range
        // table's model is a DefaultTableModel, the type carregaDadosTela, limpa, the range
        // buttons and validaFaixa cast it to.
        modelo = new javax.swing.table.DefaultTableModel( linhas, titCols );

        getScrollPaneTable().setModel(modelo);

    /* ..............................................................................
     *                    Inicializando as entidades de acessos
     *.............................................................................*/

        getcsiPnAcessoFuncao().setCheckTodos(false);
        getcsiPnAcessoMercadologico().setCheckTodos(false);
        getcsiPnAcessoProduto().setCheckTodos(false);
        getcsiPnAcessoUsuario().setCheckTodos(false);
        
        getcsiPnAcessoMercadologico().setSubPainel( getcsiPnAcessoProduto());
        getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(false);
        com.fensaro.services.gui.browser.CSIBrowserConsulta bMerc = criaBrowserMercadologico();

        com.fensaro.util.CSIDebug.println( "\tsetando os digitos do integrator de merc.",2 );
        
        // The mercadológico integrator is cast back to its class to receive the per-level digit
        // counts passed to the constructor.
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiMerc
            = new com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator(
                    getParamClient(),
                    getClienteDescricoes(),
                    getMsg(),
                    getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

        ((com.fensaro.components.gui.telaMercadologico.MercadologicoIntegrator)intBiMerc).setDigitosPorNivelMercadologico
            ( getDigitosPorNivelMercadologico());
        
        try {
        getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao(
                                                 getCSIFrame1(),
                                                 intBiMerc,
                                                 bMerc,
                                                 0,
                                                 1,
                                                 true,
                                                 true);
        } catch ( ExcecaoDadoInvalido e ){
        };

        // Two-way link in each access panel: the generic table is given the editing panel as its
        // generic interface and the panel is given the table as its generic relation. The same
        // pair of calls repeats for products, functions and users.
        getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
                getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso());
        getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
                getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso());
        
    /* .............................................................................
     *                     Inicializando a entidade de acesso a Produtos
     *............................................................................*/

        getcsiPnAcessoProduto().getcsiChbTodos().setSelected(false);
        // Product access uses the product browser and ListenerBrowseIntegratorProduto on the
        // product panel's integrator.
        com.fensaro.services.gui.browser.CSIBrowserConsulta bProd = criaBrowserProduto();
        
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiProd
            = new com.fensaro.components.gui.telaProduto.ListenerBrowseIntegratorProduto(
                getParamClient(),
                getClienteDescricoes(),
                getMsg(),
                getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());

        try  { 
            getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao (
            getCSIFrame1(),
            intBiProd,
            bProd,
            0,
            1, 
            true,
            true); 
        } catch ( ExcecaoDadoInvalido e ){}    
 
        getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
                                 getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso());
        getcsiPnAcessoProduto().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
                                 getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso());
        
    /* .............................................................................
     *                     Inicializando a Entidade de Funções de acesso
     *.............................................................................*/
        
        getcsiPnAcessoFuncao().setSubPainel( getcsiPnAcessoUsuario());
        getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(false);
        // Function access uses the function browser and FuncaoIntegrator; this panel is the parent
        // of the user panel.
        com.fensaro.services.gui.browser.CSIBrowserConsulta bFunc = criaBrowserFuncao();
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiFunc =
            new com.fensaro.components.gui.telaFuncao.FuncaoIntegrator(
                getParamClient(),
                getClienteDescricoes(),
                getMsg(),
                getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
        
        try {
            getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao (
                getCSIFrame1(),
                intBiFunc,
                bFunc,
                0,
                1, 
                true,
                true); 
        } catch ( ExcecaoDadoInvalido e ){}    

        getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
                    getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso());
        getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
                    getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso());
        
    /* .............................................................................
     *                      Inicializando a Entidade de Usuário
     *.............................................................................*/
 
        getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(false);
        // User access uses the user browser and UsuarioIntegrator.
        com.fensaro.services.gui.browser.CSIBrowserConsulta bUser = criaBrowserUsuario();
        com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator intBiUser =
              new com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator
                (
                    getParamClient(),
                    getClienteDescricoes(),
                    getMsg(),
                    getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso());
        
        try {
            getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().getcsiBiObjetoAcesso().inicializaParametrosOperacao (
                getCSIFrame1(),
                intBiUser,
                bUser,
                0,
                1, 
                true,
                true); 
        } catch ( ExcecaoDadoInvalido e ){}    
 
        getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().setIntGeneric(
                                 getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso());
        getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCsiRelGenerico(
                                 getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso());
        // Only the user panel turns on setCheckCodigoUsuarioAdm.
        getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiPnaAcesso().setCheckCodigoUsuarioAdm( true );
 
    /* .............................................................................
     *             Inicializando a Relação de c/ Processos Associados
     *.............................................................................*/

        com.fensaro.services.gui.browser.CSIBrowserConsulta bEvento
            = criaBrowserEvento();

        // The event browser's criterion is locked and its search field pre-filled with the text
        // looked up from the key held in TIPO_PLANO.
        bEvento.desabiltaCriterioBusca();
        try  { bEvento.setTextTfConsulta(getConstantes().busca("SPEntMn1.1.3")); 
       } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){}  
 
        InterfaceListenerBrowserIntegrator intBiEvento
            = new com.fensaro.components.gui.telaListaRestritiva.EventoPlanosParcelasVariaveisIntegrator (
                        getParamClient(),
                        getClienteDescricoes(),
                        getMsg(),
                        getcsiPanelMacroAssociada().getBiProcesso());
        
        try  {
            getcsiPanelMacroAssociada().getBiProcesso().inicializaParametrosOperacao(
                                        getCSIFrame1(),
                                        intBiEvento,
                                        bEvento,
                                        0,
                                        1,
                                        true,
                                        true);
        } catch ( com.fensaro.services.exceptions.ExcecaoDadoInvalido e ){}

        // The processes relation and the macro panel are linked in both directions, as the access
        // panels are.
        getcsiGenericRNN().setIntGeneric(getcsiPanelMacroAssociada());
        getcsiPanelMacroAssociada().setRelProcessoComponente(getcsiGenericRNN());

        // inicializando a Combo de Tipos de Componentes/Processos
        com.fensaro.info.tiposGerais.ColecaoConstante colecao =
            getParamClient().getTiposConstante(10,
            getParamClient().getIdSessao());
            // The component-type combo holds two codes, 05 and 01, with descriptions from the
            // constant collection; a code missing from the collection is shown as the code itself.
            // The initial item is code 01, the same one ajustaFocoBotoesControle restores.
            String codigos[] = new String[2];
            String descricoes[] = new String[2];
               
            codigos[0]="05"; codigos[1]="01";
            
            try  { descricoes[0] = colecao.busca(codigos[0]);
           } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
                descricoes[0] = codigos[0];
            }  
            try  { descricoes[1] = colecao.busca(codigos[1]);
           } catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
                descricoes[1] = codigos[1];                
            }  
 
        try {
            // An ExcecaoListasInconsistentes from filling the combo is ignored, leaving it as it
            // was.
            getcsiPanelMacroAssociada().getCmbTpComponente().atualizaLista(descricoes,codigos);
        } catch ( ExcecaoListasInconsistentes e ){};
        
        try {
        getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(
            getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo("01",true));
         }
          catch ( ExcecaoCodigoNaoEncontrado e ){} 
          catch ( ExcecaoComboNaoInicializadoComCodigos e){} ;

      /*................................................................................
        *            Inicializando a opçäo de TIPO DE JUROS para a entidade
        *...............................................................................*/
        
        System.out.println("Cheguei no inicializa de tipos de juros");
        com.fensaro.info.tiposGerais.ColecaoConstante colecaoTipoJuros =
            this.getParamClient().getTiposConstante(20, getParamClient().getIdSessao());
            // Interest types use codes 1 and 2 with the same fallback to the code text;
            // carregaDadosTela selects by these codes through setCodigoAtivo and montaDado reads
            // getCodigoSelecionado.
            String cods[] = new String[2];
            String desc[] = new String[2];
            cods[0]="1"; cods[1]="2";
            try  { System.out.println("antes de buscar pro codigo 1");
                    desc[0] = colecaoTipoJuros.busca(cods[0]); 
                    System.out.println("depois de buscar pro codigo 1");
                    }
                catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
                 desc[0] = cods[0];                 
                 System.out.println("excecao levantada --> " + e);                   
            }  
 
            try  { 
                System.out.println("antes de buscar pro codigo 2");
                desc[1] = colecaoTipoJuros.busca(cods[1]);
                System.out.println("depois de buscar pro codigo 2"); 
                } 
            catch ( com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
                desc[1] = cods[1];                
                System.out.println("excecao levantada --> " + e);                                    
            }  

        try {
            getCSIPainelJuros1().getcsiCmbTipoJuros().atualizaLista(desc,cods);
        } catch ( ExcecaoListasInconsistentes e ){};

        // The minimum percent keeps two digits after the decimal point.
        getCSIMnPercMin().setDigitsAfterDP(2);
        
        // Loads the four range button icons from the client's image URL.
        setImagensBotoes();
  }

	/**
	 * Metodo para inicializar a internacionalizacao. Define os textos dos labels,
	 * abas, colunas e mensagens de erro da tela a partir das constantes.
	 */
	public void inicializaInternacionalizacao() {
		// Sets every visible text from the constants. The body is one try: apart from the few
		// lookups with their own try, a missing key stops the method there, leaving later labels,
		// tab titles and the erro strings at their initial values.
		CSIDebug.println("Inicializando internacionalizacao");
		try {
			getCSIFrame1().setTitle(getConstantes().busca("PLANV_TIT_JAN_PARC_VAR"));
			getlbCodigo().setText(getConstantes().busca("PLANV_CODIGO"));
			getchAtualizaDia().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));	
			getlbDescricao().setText(getConstantes().busca("PLANV_LBDESC"));
			getCSIPainelGeralPlanoPag1().getlbDesconto().setText(getConstantes().busca("PLANV_LBDESCO"));
			getCSIPainelGeralPlanoPag1().getlbValorMinimo().setText(getConstantes().busca("PLANV_LBVALMIN"));
			getCSIPainelGeralPlanoPag1().getlbValorMaximo().setText(getConstantes().busca("PLANV_LBVALMAX"));
			getCSIPainelGeralPlanoPag1().getlbEncargo().setText(getConstantes().busca("PLANV_LBENC"));
			getCSIPainelGeralPlanoPag1().getlbPeso().setText(getConstantes().busca("PLANV_LBPESO"));
			// Discount and encargo combos get codes 0 and 1 with the percentual and valor texts;
			// validaDadosTela treats code 0 as a percent and montaDado sends the selected index,
			// so this order carries meaning.
			String codigos[] = new String[2];
			String opcoes[] = new String[2];
			try {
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
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} catch (ExcecaoListasInconsistentes e) {
				e.printStackTrace();
			}
			
			try {
				// The tab 11 title and both store list captions have their own try, so a missing
				// key only leaves that text unset.
				getJTabbedPane1().setTitleAt(11, getConstantes().busca("PLANO_TAB_LOJA"));				
			} catch (ExcecaoObjetoInexistente e) {
			}
			try {
				getdblLojas().setLabelDestino(getConstantes().busca("PLANO_LOJA_SELECIONADA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			try {
				getdblLojas().setLabelFonte(getConstantes().busca("PLANO_LOJA_NAO_SELECIONADA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			// Enabling tab texts: enabling and validity checkboxes, period labels, the weekday
			// checkboxes and the two panel borders.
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

			// Inicializa os labels com as strings vindas do cadastrador
			getcsiPanelMacroAssociada().getLabelProcesso().setText(getConstantes().busca("PLANV_LBPRCOEXEC"));
			getcsiPanelMacroAssociada().getLabelTpComponente().setText(getConstantes().busca("PLAN_TIPO_COMPONENTE"));
			
			// Inicializa os nomes das colunas
			String[] nome = {getConstantes().busca("LA_CODIGO_TIPO_CONPONENTE"),
									getConstantes().busca("LA_TIPO_COMPONENTE"),
									getConstantes().busca("LA_CODIGO_PROCESSO"),
									getConstantes().busca("LA_PROCESSO")};
			getcsiPanelMacroAssociada().setTituloColunas(nome);
			
			// Interest panel labels, the due-date checkbox text and the interest type label.
			getCSIPainelJuros1().getlbTaxaJuros().setText(getConstantes().busca("PLANV_TAXAJUROS"));
			getCSIPainelJuros1().getlbMes().setText(getConstantes().busca("PLANV_AOMES"));
			getCSIPainelJuros1().getlbBaseCalc().setText(getConstantes().busca("PLANV_BASE"));
			getCSIPainelJuros1().getlbCarencia().setText(getConstantes().busca("PLANV_CARENC"));
			getCSIPainelJuros1().getlbDias().setText(getConstantes().busca("PLANV_DIAS"));
			getCSIPainelJuros1().getCSICbDataVenc().setText(getConstantes().busca("PLANV_DATAVENC"));
			
			System.out.println("Vou setar o label de tipo de juros");
			getCSIPainelJuros1().getlbTipoJuros().setText(getConstantes().busca("PLAN_LBTIPO_JUROS"));
			System.out.println("Setei o label de tipo de juros");
			getrelNNEntrada().setLabelCodigo(getConstantes().busca("PLANV_PLANOPAG"));
			getCSIlbPercMin().setText(getConstantes().busca("PLANV_PERCMIN"));
			// The receipt relation's first code label is the forms text; its second code uses
			// PLANV_COMPROVANTE2 and its third PLANV_COMPROVANTE1.
			getCSIRelacionamentoNNDuplo1().setLabelCodigo(getConstantes().busca("PLANV_FORMAREC"));
			getCSIRelacionamentoNNDuplo1().setLabelCodigo2(getConstantes().busca("PLANV_COMPROVANTE2"));
			getCSIRelacionamentoNNDuplo1().setLabelCodigo3(getConstantes().busca("PLANV_COMPROVANTE1"));
				//Colunas do RelacionamentoNN de Comprovante para Forma de Recebimento
			
			FilaParametrosFormatacao f = new FilaParametrosFormatacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao pf = new ParametrosFormatacao();
			
			pf.setLarguraColuna(18);
			pf.setTipo("S");
			pf.setAlinhamento(0);
			pf.setTituloColuna(getConstantes().busca("PLANV_COL_COD_1"));
			fila.incluiParametros(pf);
			f.incluiParametros(pf);
			
			pf = new ParametrosFormatacao();
			pf.setLarguraColuna(20);
			pf.setTipo("S");
			pf.setAlinhamento(0);
			pf.setTituloColuna(getConstantes().busca("PLANV_COL_DESC_1"));
			fila.incluiParametros(pf);
			f.incluiParametros(pf);						
										
			pf = new ParametrosFormatacao();
			pf.setLarguraColuna(17);
			pf.setTipo("S");
			pf.setAlinhamento(0);
			pf.setTituloColuna(getConstantes().busca("PLANV_COL_COD_2"));
			f.incluiParametros(pf);
			
			pf = new ParametrosFormatacao();
			pf.setLarguraColuna(20);
			pf.setTipo("S");
			pf.setAlinhamento(0);
			pf.setTituloColuna(getConstantes().busca("PLANV_COL_DESC_2"));
			f.incluiParametros(pf);
			
			pf = new ParametrosFormatacao();
			pf.setLarguraColuna(17);
			pf.setTipo("S");
			pf.setAlinhamento(0);
			pf.setTituloColuna(getConstantes().busca("PLANV_COL_COD_3"));
			f.incluiParametros(pf);
			
			pf = new ParametrosFormatacao();
			pf.setLarguraColuna(20);
			pf.setTipo("S");
			pf.setAlinhamento(0);
			pf.setTituloColuna(getConstantes().busca("PLANV_COL_DESC_3"));
			f.incluiParametros(pf);
			
			// The six-column queue goes to the receipt relation once all six entries are in.
			getCSIRelacionamentoNNDuplo1().setParametrosColunas(f);	
					
			pf = new ParametrosFormatacao();
			pf.setLarguraColuna(0);
			pf.setAlinhamento(2);
			pf.setTituloColuna("");
			
			fila.incluiParametros(pf);										
										
			// The cash plan queue gets its third column only after f has been handed over, so f
			// keeps six entries.
			getrelNNEntrada().setParametrosColunas(fila);
			getCSIlbNumeroParcelas().setText(getConstantes().busca("PLANV_MAXPARC"));
			getCSIlbPeriodoDias().setText(getConstantes().busca("PLANV_PERDIAS"));
			getCSIlbAte().setText(getConstantes().busca("PLANV_LBATE"));
			getCSIlbParaDias().setText(getConstantes().busca("PLANV_PARADIA"));
			getCSIlbApos().setText(getConstantes().busca("PLANV_APOS"));
			getCSIlbMeses().setText(getConstantes().busca("PLANV_MESES"));
			// The days-between label reuses the fifth column header plus a colon.
			getCSIlbNumeroEntre().setText(getConstantes().busca("PLANV_TITPAR5") + ":");
		
			// The range editor panel gets a titled border with the ranges text.
			getJPanel2().setBorder(new TitledBorder(getConstantes().busca("PLANV_FAIXAS")));
						
			getCSICbAdia().setText(getConstantes().busca("PLANV_ADIA"));
			
			// Tab titles by index, matching the order in getJTabbedPane1.
			getJTabbedPane1().setTitleAt(0, getConstantes().busca("PLANV_LBGER"));
			getJTabbedPane1().setTitleAt(1, getConstantes().busca("PLANV_LBHAB"));
			getJTabbedPane1().setTitleAt(2, getConstantes().busca("PLANV_LBPROCESSOS"));
			getJTabbedPane1().setTitleAt(3, getConstantes().busca("PLANV_JUROS"));
	        
			getJTabbedPane1().setTitleAt(4, getConstantes().busca("PLANV_LBREC"));
	        getJTabbedPane1().setTitleAt(5, getConstantes().busca("PLANV_FORMASPARC"));
			getJTabbedPane1().setTitleAt(6, getConstantes().busca("PLANV_PARC"));
			getJTabbedPane1().setTitleAt(7, getConstantes().busca("PLAN_MERC"));
			getJTabbedPane1().setTitleAt(8, getConstantes().busca("PLAN_PROD"));
			getJTabbedPane1().setTitleAt(9, getConstantes().busca("PLAN_FUNC"));
			getJTabbedPane1().setTitleAt(10, getConstantes().busca("PLAN_USER"));

			// Error texts used by validaDadosTela and the range buttons; titulo and labelBotao are
			// the dialog title and button text.
			titulo = getConstantes().busca("PLANV_ERROTIT");
			labelBotao = getConstantes().busca("PLANV_ERROBOT");
			erroCodigo = getConstantes().busca("PLANV_ERROCOD");
			erroDescricao = getConstantes().busca("PLANV_ERRODES");
			erroPeso = getConstantes().busca("PLANV_ERROPESO");
			
			erroDiaSemana = getConstantes().busca("PLANV_ERROSEMANA");
			erroDiaMes = getConstantes().busca("PLANV_ERROMES");
			erroEntrada = getConstantes().busca("PLANV_ERROENTRADA");
			erroFormaRecebimento = getConstantes().busca("PLANV_ERROFORMA");
			erroValorMax = getConstantes().busca("PLANO_ERRO_VALOR_MAXIMO");
			erroJuros = getConstantes().busca("PLANO_ERRO_JUROS");
			erroNenhumaFaixa = getConstantes().busca("PLAN_ERRO_NENHUMA_FAIXA");

			// SIM and NAO are static fields of CSIPanelAcessibilidade, so setting them here
			// changes them for every user of that class; carregaDadosTela writes them into access
			// rows and montaDado compares against SIM.
			CSIPanelAcessibilidade.SIM = getConstantes().busca("PLAN_TEM_ACESSO");
			CSIPanelAcessibilidade.NAO = getConstantes().busca("PLAN_NAO_TEM_ACESSO");
			String[] nomesCol = {getConstantes().busca("CONSULTA_LA_CODIGO"),
													getConstantes().busca("CONSULTA_LA_DESC"),
													getConstantes().busca("PLAN_ACESSO")};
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
			
			// After texts are set, each table is initialized, then the access panels are disabled
			// and cleared.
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
			// This lookup has its own fallback to the key text.
			try {
				erroPercentualInvalido = getConstantes().busca("PLANV_ERRO_PERCENTUAL_INVALIDO");
			} catch (ExcecaoObjetoInexistente e) {
				erroPercentualInvalido = "PLANV_ERRO_PERCENTUAL_INVALIDO";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * initializacao das conexoes
	 */
	private void initConnections() throws Exception {
		// Registers the handler on the frame and both range buttons; each getter call builds its
		// component if needed.
		getCSIFrame1().addWindowListener(ivjEventHandler);
		getCSIButton1().addActionListener(ivjEventHandler);
		getCSIButton11().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			// Wiring errors are passed to handleException and ignored.
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void limpa() {
		// Clears the range table, the four access panels, the processes relation and the macro
		// panel, and returns to the first tab; general, interest and down payment fields are not
		// touched here.
		DefaultTableModel modeloTabela = (DefaultTableModel) getScrollPaneTable().getModel();
		int numElemTabela = modeloTabela.getRowCount();
		// Same remove-row-0 loop as in carregaDadosTela, counting rows before removing.
		for (int i = 0; i < numElemTabela; i++) {
			modeloTabela.removeRow(0);
		}
		
		getcsiPnAcessoFuncao().limpa();
		getcsiPnAcessoMercadologico().limpa();
		getcsiPnAcessoProduto().limpa();
		getcsiPnAcessoUsuario().limpa();
		getcsiGenericRNN().limpa();
		getcsiPanelMacroAssociada().limpa();
		
		getJTabbedPane1().setSelectedIndex(0);
	}

	/**
	 * Monta o dado a ser enviado para o servidor a partir do que foi digitado na tela.
	 * @param tipoOperacao tipo da operação realizada
	 * @return dado a ser enviado para o servidor
	 */
	public DadosGerais montaDado(int tipoOperacao) {
		//****Montando Pasta 1

		CSIDebug.println("Passei no monta dados");

		// Builds the object sent to the server from the screen. tipoOperacao is passed to each
		// widget's getDado and stamped, as text, on every range. Several values are set only when
		// their getDado returns non-null, so absent values stay unset.
		DadosPlanoNumeroParcelasVariaveis dados = new DadosPlanoNumeroParcelasVariaveis();

		DadoInt dadoCodigo = new DadoInt();
		// The code field's number becomes the plan code.
		dadoCodigo.setValor(gettxtCodProduto().getNumeric());
		dados.setCodigo(dadoCodigo);

		try {
			// A failure reading the description is printed and the name stays unset.
			dados.setNome(gettxtDescricao().getDado(tipoOperacao));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Store codes come from the double list; the loop below only prints each option's
		// operation and code.
		DadoVetor dadoVetorLojas = getdblLojas().getDado();
		// ***** DEBUG DAQUI PRA BAIXO
		if (dadoVetorLojas != null) {
			Vector vetor = dadoVetorLojas.getValor();

			for (int i = 0; i < vetor.size(); i++) {
				DadoOpcaoVetor dadoOp = (DadoOpcaoVetor) vetor.get(i);
				CSIDebug.println(
					"TelaPlanoPagamento.monta-operacao("
						+ dadoOp.getTipoOperacao()
						+ ") codigo=("
						+ dadoOp.getCodigo()
						+ ")",
					1);
			}
		}
		// ***** DEBUG DAQUI PRA CIMA
		dados.setLojas(dadoVetorLojas);
		// Weight text is parsed to an int only when present; validaDadosTela has already rejected
		// an empty weight before a save.
		DadoString dadoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getDado(tipoOperacao);
		DadoInt dadoPesoInt = new DadoInt(); 
		if (dadoPeso != null && dadoPeso.getValor() != null){
			dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
			dados.setPeso(dadoPesoInt);
		}	
					

		// Discount, encargo, maximum and minimum values are each set only when their field returns
		// a value.
		DadoCSIBigDecimal dadoDesconto = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getDado(tipoOperacao);
		if (dadoDesconto != null)
			dados.setDesconto(dadoDesconto);

		DadoCSIBigDecimal dadoEncargo = getCSIPainelGeralPlanoPag1().getcsiMnEncargo().getDado(tipoOperacao);
		if (dadoEncargo != null)
			dados.setEncargo(dadoEncargo);

		DadoCSIBigDecimal dadoMaxUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getDado(tipoOperacao);
		if (dadoMaxUtil != null)
			dados.setValorMaximoUtilizacao(dadoMaxUtil);

		DadoCSIBigDecimal dadoMinUtil = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getDado(tipoOperacao);
		if (dadoMinUtil != null)
			dados.setValorMinimoUtilizacao(dadoMinUtil);

		// Each macro row maps column 0 to valor and column 2 to valor2 and keeps the row's own
		// operation type; carregaDadosTela produces the same column order.
		DadoVetor dv = getcsiGenericRNN().getDado();
		Enumeration elem = dv.getValor().elements();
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
		// Combo index 0 sends 0 and any other index sends 1; with the two items from
		// inicializaInternacionalizacao that is the index itself.
		if (getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getSelectedIndex() == 0) {
			dadoTipoDesconto.setValor(0);
		} else {
			dadoTipoDesconto.setValor(1);
		}
		dados.setTipoDesconto(dadoTipoDesconto);

		DadoInt dadoEncargoInt = new DadoInt();
		if (getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().getSelectedIndex() == 0) {
			dadoEncargoInt.setValor(0);
		} else {
			dadoEncargoInt.setValor(1);
		}
		dados.setTipoEncargo(dadoEncargoInt);
		CSIDebug.println("Montei dados Pasta 1");

		//****Montando Pasta 2

		boolean planoHabilitado = getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().isSelected();
		DadoBoolean dadoPlanoHabilitado = new DadoBoolean();
		dadoPlanoHabilitado.setValor(planoHabilitado);
		dados.setHabilitado(dadoPlanoHabilitado);

		DadoVetor dIntervalo = getCSIPainelHabilitacaoPlanoPag1().getIntervalosDias(tipoOperacao);
		if (dIntervalo != null)
			dados.setIntervalosDiasMesValido(dIntervalo);

		DadoVetor dVetor = null;

		dVetor = getCSIPainelHabilitacaoPlanoPag1().getDiasSemana(tipoOperacao);

		if (dVetor != null)
			dados.setDiasValidos(dVetor);

		try {
			// Validity is a period from the two edited dates when the box is ticked and a null
			// period otherwise; a date exception skips setValidade entirely.
			DadoPeriodo dadoPer = new DadoPeriodo();

			if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected()) {
				dadoPer.setValor(
					new Periodo(
						getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
						getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada()));
			} else {
				dadoPer.setValor(null);
			}

			dados.setValidade(dadoPer);
		} catch (ExcecaoDataNaoDigitada e) {
		} catch (Exception e) {
		}

		//****Montando Pasta Pasta 3

		CSIDebug.println(getCSIPainelJuros1().getCSIMnTaxaJuros());
		CSIDebug.println(getCSIPainelJuros1().getCSIMnTaxaJuros().getValue());
		// Interest tab: monthly rate, base-calculation combo index and the due-date checkbox as
		// adiaData.
		dados.setTaxaJurosMes(getCSIPainelJuros1().getCSIMnTaxaJuros().getDado(tipoOperacao));

		DadoInt dadoBaseCalculoAcrescimo = new DadoInt();
		dadoBaseCalculoAcrescimo.setValor(getCSIPainelJuros1().getcsiCmbBaseCalculo().getSelectedIndex());
		dados.setBaseCalculoAcrescimo(dadoBaseCalculoAcrescimo);

		DadoBoolean adiaData = new DadoBoolean();
		adiaData.setValor(getCSIPainelJuros1().getCSICbDataVenc().isSelected());
		dados.setAdiaData(adiaData);

		// Interest type carries the selected code and the combo's text; a combo without codes or
		// selection prints the trace and leaves tipoJuros unset.
		DadosConstante dadoConst = new DadosConstante();
		try {
			dadoConst.setCodigo(getCSIPainelJuros1().getcsiCmbTipoJuros().getCodigoSelecionado());
			DadoString desc = new DadoString();
			desc.setValor((String) getCSIPainelJuros1().getcsiCmbTipoJuros().getSelectedItem());
			dadoConst.setDescricao(desc);

			dados.setTipoJuros(dadoConst);

		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
			e.printStackTrace();
		} catch (ExcecaoNaoHaItemSelecionado e) {
			e.printStackTrace();
		}

		// Grace days are parsed from the field text; any failure, such as an empty field, is
		// logged and carenciaJuros stays unset.
		try {
			DadoInt dadoCarenciaJuros = new DadoInt();
			dadoCarenciaJuros.setValor(
				Integer.parseInt(getCSIPainelJuros1().getCSINumCarencia().getDado(tipoOperacao).getValor()));
			dados.setCarenciaJuros(dadoCarenciaJuros);

		} catch (Exception e) {
			CSIDebug.println("Erro no monta plano fixas: carencia juros");
		}

		CSIDebug.println("Montei dados Pasta 3");

		//********** Montando Tabela 4
		DadoEntrada dadoEntr = new DadoEntrada();
		DadoCSIBigDecimal dadoPerc = new DadoCSIBigDecimal();
		dadoPerc.setValor(getCSIMnPercMin().getValor());
		dadoEntr.setValor(dadoPerc);
		dadoEntr.setDadoCodigosPlanos(getrelNNEntrada().getDado());
		dados.setPercentualValorAVista(dadoEntr);

		CSIDebug.println("Valor do percentual:" + dados.getPercentualValorAVista().getValor().getValor());
		//******************Fim montando tabela 4

		CSIDebug.println("Montei dados Pasta 4");

		//********************Montando Tabela 5		

		dados.setFormasRecebimentoComprovante(getCSIRelacionamentoNNDuplo1().getDado());
		// *****************Fim Montando Tabela 5

		CSIDebug.println("Montei dados Pasta 5");

		//*******************Montando pasta 2

		DadoInt dadoNumMaxParcelas = new DadoInt();
		// Minimum installments is fixed at 1. The maximum is parsed from the masked field; any
		// failure, for example an empty field giving parseInt a null, sends 1 instead.
		try {
			
			DadoInt dadoNumMinParcelas = new DadoInt();
			dadoNumMinParcelas.setValor(1);
			dados.setNumeroMinParcelas(dadoNumMinParcelas);
			
			
			dadoNumMaxParcelas.setValor(
				Integer.parseInt(getCSINumNumeroParcelas().getDado(tipoOperacao).getValor()));
			dados.setNumeroMaxParcelas(dadoNumMaxParcelas);
		} catch (Exception e) {
			dadoNumMaxParcelas.setValor(1);
			dados.setNumeroMaxParcelas(dadoNumMaxParcelas);
		}

		dados.setAdiaData(getCSICbAdia().getDado(tipoOperacao));

		//Tabela de opções()

		DadoVetor opcoes = new DadoVetor();
		Vector v = new Vector();

		// Each table row becomes a FaixaDias from its five cells in column order; a row whose
		// cells fail to parse is printed and left out, and every kept range carries tipoOperacao
		// as text.
		for (int i = 0; i < getScrollPaneTable().getModel().getRowCount(); i++) {	
			try {
				DadoOpcaoVetorFaixaDias dadoFaixa = new DadoOpcaoVetorFaixaDias();
				FaixaDias faixa =
					new FaixaDias(
						(new Integer((String) getScrollPaneTable().getValueAt(i, 0))).intValue(),
						(new Integer((String) getScrollPaneTable().getValueAt(i, 1))).intValue(),
						(new Integer((String) getScrollPaneTable().getValueAt(i, 2))).intValue(),
						(new Integer((String) getScrollPaneTable().getValueAt(i, 3))).intValue(),
						(new Integer((String) getScrollPaneTable().getValueAt(i, 4))).intValue());
				dadoFaixa.setValor(faixa);
				dadoFaixa.setTipoOperacao(tipoOperacao + "");
				CSIDebug.println("Montando dados ---> " + faixa.getDiaInicio() + "," + faixa.getDiaFim());
				v.addElement(dadoFaixa);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		CSIDebug.println("Tam do vetor -> " + v.size());

		opcoes.setValor(v);

		dados.setFaixas(opcoes);

		//termino do montamento da tabela de opcoes

		//******************Fim montando pasta 2

		// Montagem do dado de acessibilidade
		DadoAcessibilidadePlano dadoAcessiblidade = new DadoAcessibilidadePlano();

		// Atribuicao do vetor mercadologico as acessibilidades
		System.out.println("____ Iniciando montagem de mercaodlogico.");

		DadoVetor dvgMerc = getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().getDado();
		Enumeration elemMerc = dvgMerc.getValor().elements();
		Vector vMerc = new Vector();

		DadoVetor dvMerc = new DadoVetor();
		boolean checkTodos = getcsiPnAcessoMercadologico().getcsiChbTodos().isSelected();

		while (elemMerc.hasMoreElements()) {

			DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemMerc.nextElement();
			DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
			Vector linha = dov.getDadosLinha();

			String strAcesso = (String) linha.elementAt(2);
			boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM);
			String codMerc = (String) linha.elementAt(0);

			dovAcesso.setCodigo(codMerc);
			dovAcesso.setAcesso(acesso);

			CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
			dovAcesso.setTipoOperacao(dov.getTipoOperacao());

			vMerc.addElement(dovAcesso);
		}

		// Atribuicao do vetor aos mercadologicos de acessibilidade
		dvMerc.setValor(vMerc);

		dadoAcessiblidade.setTodosMercadologicos(checkTodos);
		dadoAcessiblidade.setMercadologicos(dvMerc);

		// Atribuicao do vetor produto as acessibilidades
		System.out.println("____ Iniciando montagem de produto.");

		DadoVetor dvgProd = getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().getDado();
		Enumeration elemProd = dvgProd.getValor().elements();
		Vector vProd = new Vector();

		DadoVetor dvProd = new DadoVetor();
		checkTodos = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();

		while (elemProd.hasMoreElements()) {

			DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemProd.nextElement();
			DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
			Vector linha = dov.getDadosLinha();

			String strAcesso = (String) linha.elementAt(2);
			boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM);
			String codProd = (String) linha.elementAt(0);

			dovAcesso.setCodigo(codProd);
			dovAcesso.setAcesso(acesso);

			CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
			dovAcesso.setTipoOperacao(dov.getTipoOperacao());

			vProd.addElement(dovAcesso);
		}

		// Atribuicao do vetor aos produto de acessibilidade
		dvProd.setValor(vProd);

		dadoAcessiblidade.setTodosProdutos(checkTodos);
		dadoAcessiblidade.setProdutos(dvProd);

		// Atribuicao do vetor funções as acessibilidades
		System.out.println("____ Iniciando montagem de funcoes.");

		DadoVetor dvgFunc = getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().getDado();
		Enumeration elemFunc = dvgFunc.getValor().elements();
		Vector vFunc = new Vector();

		DadoVetor dvFunc = new DadoVetor();
		checkTodos = getcsiPnAcessoFuncao().getcsiChbTodos().isSelected();

		while (elemFunc.hasMoreElements()) {

			DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemFunc.nextElement();
			DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
			Vector linha = dov.getDadosLinha();

			String strAcesso = (String) linha.elementAt(2);
			boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM);
			String codFunc = (String) linha.elementAt(0);

			dovAcesso.setCodigo(codFunc);
			dovAcesso.setAcesso(acesso);

			CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
			dovAcesso.setTipoOperacao(dov.getTipoOperacao());

			vFunc.addElement(dovAcesso);
		}

		// Atribuicao do vetor as funcoes de acessibilidade
		dvFunc.setValor(vFunc);

		dadoAcessiblidade.setTodasFuncoes(checkTodos);
		dadoAcessiblidade.setFuncoes(dvFunc);

		// Atribuicao do vetor user as acessibilidades
		System.out.println("____ Iniciando montagem de usuarios .");

		DadoVetor dvgUser = getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().getDado();
		Enumeration elemUser = dvgUser.getValor().elements();
		Vector vUser = new Vector();

		DadoVetor dvUser = new DadoVetor();
		checkTodos = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();

		while (elemUser.hasMoreElements()) {

			DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemUser.nextElement();
			DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
			Vector linha = dov.getDadosLinha();

			String strAcesso = (String) linha.elementAt(2);
			boolean acesso = strAcesso.equals(CSIPanelAcessibilidade.SIM);
			String codUser = (String) linha.elementAt(0);

			dovAcesso.setCodigo(codUser);
			dovAcesso.setAcesso(acesso);

			CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
			dovAcesso.setTipoOperacao(dov.getTipoOperacao());

			vUser.addElement(dovAcesso);
		}

		// Atribuicao do vetor aos usuarios de acessibilidade
		dvUser.setValor(vUser);

		dadoAcessiblidade.setTodosUsuarios(checkTodos);
		dadoAcessiblidade.setUsuarios(dvUser);

		// Atribuicao da acessibilidade ao dado
		dados.setAcessibilidade(dadoAcessiblidade);

		// Sends back the version stored by carregaDadosTela.
		dados.setNumeroVersao(this.getNumVersaoObj());
		CSIDebug.println("Realmente passei pelo monta dados");
		return dados;
	}

	private void setClienteCadastroPlanoPagamento(IntCadastroPlanoPagamentoGui cliPlano)
		throws ExcecaoDadoInvalido
	{	
		// Rejects a null client with ExcecaoDadoInvalido; the other three client setters follow
		// the same rule.
		if (cliPlano == null)
			throw new ExcecaoDadoInvalido("PL");
			
		clienteCadastroPlanoPagamento = cliPlano;
	}

	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
		throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("PL");

		clienteDataSource = cliDtSrc;
	}

	private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc)
		throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("PL");

		clienteDataSourceComPaginacao = cliDtSrc;
	}

	private void setClienteDescricoes(IntDescricoesGui cliDesc)
		throws ExcecaoDadoInvalido
	{
		if (cliDesc == null)
			throw new ExcecaoDadoInvalido("PL");

		clienteDescricoes = cliDesc;
	}

	/**
	 * No event set is configured for this screen.
	 */
	public void setConjuntoEvento(){}

	private void setDigitosPorNivelMercadologico(int[] digitos)
	{
		// Stored as given, null included.
		digitosPorNivelMercadologico = digitos;
	}

	private void setImagensBotoes() {

		// Sets normal and disabled icons of the add and remove buttons; each URL is getUrlImagens
		// followed directly by the file name, with no separator added.
		getCSIButton1().setIcon(
			getImageIcon(new StringBuffer()
			.append(getParamClient().getUrlImagens())
			.append("incluir.gif").toString()));

		getCSIButton1().setDisabledIcon(
			getImageIcon(new StringBuffer()
			.append(getParamClient().getUrlImagens())
			.append("incluir2.gif").toString()));

		getCSIButton11().setIcon(
			getImageIcon(new StringBuffer()
			.append(getParamClient().getUrlImagens())
			.append("excluir.gif").toString()));

		getCSIButton11().setDisabledIcon(
			getImageIcon(new StringBuffer()
			.append(getParamClient().getUrlImagens())
			.append("excluir2.gif").toString()));

	}

	private void setModoAlteracaoExclusao(
			int periodo1, int periodo2, int paraDia, int aposDias, 
			int entreDias) {
		
		// Enables both buttons and fills the five editors from a selected row. If a setValor
		// throws ExcecaoDadoInvalido, that editor and the ones after it keep their previous
		// values.
		CSIDebug.println("ModoAlteracaoExclusao");
		
		getCSIButton1().habilita();
		getCSIButton11().habilita();

		try {
			getCSINumPeriodoDias().setValor(periodo1);
			getCSINumPeriodoDia2().setValor(periodo2);
			getCSINumParaDia().setValor(paraDia);
			getCSINumApos().setValor(aposDias);
			getCSINumNumeroEntre().setValor(entreDias);

		} catch (ExcecaoDadoInvalido e) {}

	}

	private void setModoInclusao() {
		// Inclusion mode: add enabled, remove disabled, all five editors cleared and enabled.
		getCSIButton1().habilita();
		getCSIButton11().desabilita();

		getCSINumPeriodoDias().limpa();
		getCSINumPeriodoDia2().limpa();
		getCSINumParaDia().limpa();
		getCSINumApos().limpa();
		getCSINumNumeroEntre().limpa();

		getCSINumPeriodoDias().habilita();
		getCSINumPeriodoDia2().habilita();
		getCSINumParaDia().habilita();
		getCSINumApos().habilita();
		getCSINumNumeroEntre().habilita();
	}

	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {

		// Before a change: when no code is typed, opens the plan browser over the frame; a null
		// result focuses the code field and throws ExcecaoDadoInvalido. Otherwise the first column
		// of the chosen line, a DadoString, is parsed into the code field; a parse failure is
		// ignored and the field stays empty. A typed code is used as is.
		if (gettxtCodProduto().getNumeric() == null) {

			CSIBrowserConsulta bPlano = criaBrowserPlanoPag();
			InterfaceLine v = bPlano.play(getCSIFrame1());

			if (v == null) {
				gettxtCodProduto().requestFocus();
				throw new ExcecaoDadoInvalido();

			}
			 else {

				try {
					gettxtCodProduto().setValor(
						new Integer(((DadoString) v.getDado(0)).getValor()));
				} catch (Exception e) {
				}
			}
		}

	}

	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		// Before an inclusion with no code typed, asks the server for a new identifier and puts it
		// in the code field; any failure becomes ExcecaoDadoInvalido. A typed code is kept.
		if (gettxtCodProduto().getNumeric() == null) {
			try {
				int identificador =
					getClienteCadastroPlanoPagamento()
						.getIdentificadorPlanoPagamento(
						getParamClient().getIdSessao());

				gettxtCodProduto().setValor(identificador);

			} catch (Exception e) {

				throw new ExcecaoDadoInvalido();

			}
		}
	}

	public boolean validaDadosTela() {

		// Checks in a fixed order and stops at the first failure, which selects the related tab,
		// focuses the field where there is one, shows the message and returns false: code,
		// description, weight, maximum not below minimum, percent discount below 100, validity
		// dates, at least one process, cash plans when a percent is set, positive interest, a
		// receipt form, a range, a weekday and a day of month.
		if (gettxtCodProduto().getNumeric() == null) {
			gettxtCodProduto().requestFocus();
			getMsg().mostraMensagemErro(
					erroCodigo,
					titulo,
					labelBotao);
			return false;
		}

		if (gettxtDescricao().getText().equals("")) {
			getJTabbedPane1().setSelectedIndex(0);
			gettxtDescricao().requestFocus();
			getMsg().mostraMensagemErro(
					erroDescricao,
					titulo,
					labelBotao);
			return false;
		}

		try {
			// Weight must have non-blank text; an exception while reading it fails the same way.
			String textoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getData();

			if (textoPeso == null || textoPeso.trim().equals("")) {
				getJTabbedPane1().setSelectedIndex(0);
				getCSIPainelGeralPlanoPag1().getcsiMnPeso().requestFocus();
				getMsg().mostraMensagemErro(
						erroPeso,
						titulo,
						labelBotao);
				return false;
			}
		} catch (Exception e) {
			getJTabbedPane1().setSelectedIndex(0);
			getCSIPainelGeralPlanoPag1().getcsiMnPeso().requestFocus();
			getMsg().mostraMensagemErro(
					erroPeso,
					titulo,
					labelBotao);
			return false;
		}

		// Equal values pass; otherwise a maximum lesser than the minimum fails. For example
		// maximum 50 and minimum 100 is rejected, maximum 100 and minimum 50 is accepted.
		CSIBigDecimal valMax = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getValor();
		CSIBigDecimal valMin = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getValor();

		if (!valMax.equals(valMin)) {
			// diferentes
			if (valMax.lesser(valMin)) {
				getJTabbedPane1().setSelectedIndex(0);
				getCSIPainelGeralPlanoPag1().getcsiMnValMax().requestFocus();
				getMsg().mostraMensagemErro(
						erroValorMax,
						titulo,
						labelBotao);
				return false;
			}
		}

		// Verificacoes para o tipo de desconto
		try {
			// When the discount code is 0, the percentual type, the value must be lesser than
			// CSIBigDecimal.CEM: 99.99 passes, 100 fails. A non-numeric code skips this check.
			String tipoDesconto = getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().getCodigoSelecionado();
			int tipoDesc = Integer.parseInt(tipoDesconto);

			if (tipoDesc == 0) {
				// Percentual de desconto deve ser menor que 100
				CSIBigDecimal valor = getCSIPainelGeralPlanoPag1().getcsiMnDesconto().getValor();
	
				if (!valor.lesser(CSIBigDecimal.CEM)) {
					getJTabbedPane1().setSelectedIndex(0);
					getCSIPainelGeralPlanoPag1().getcsiMnDesconto().requestFocus();
					getMsg().mostraMensagemErro(
							erroPercentualInvalido,
							titulo,
							labelBotao);
					return false;
				}
			}
		} catch (Exception e) {
			// tipo de desconto nao numerico: ignora a verificacao do percentual
		}

		// With the validity box ticked, building a Periodo from the two dates reports invalid
		// start or end dates; those dialogs use the inherited tituloJanelaMsgErro and laBoOk
		// instead of titulo and labelBotao. An undigited date is only logged and does not fail
		// validation.
		if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected()) {
			try {
				Periodo p = new Periodo(getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
					getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada());
				
				CSIDebug.println(p.toString());
				
			} catch (ExcecaoDataInicialInvalida e) {
				getJTabbedPane1().setSelectedIndex(1);
				getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().requestFocus();
				String msg = "";

				try {
					msg = getConstantes().busca("ERRO_DATA_INICIAL_VALIDADE_PLANO");
				} catch (ExcecaoObjetoInexistente ex1) {}
				getMsg().mostraMensagemErro(
						msg,
						tituloJanelaMsgErro,
						laBoOk);
				return false;

			} catch (ExcecaoDataFinalInvalida e) {
				getJTabbedPane1().setSelectedIndex(1);
				getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().requestFocus();
				String msg = "";
				try {
					msg = getConstantes().busca("ERRO_DATA_FINAL_VALIDADE_PLANO");
				} catch (ExcecaoObjetoInexistente ex2) {}
				getMsg().mostraMensagemErro(
					msg,
					tituloJanelaMsgErro,
					laBoOk);
				return false;

			} catch (ExcecaoDataNaoDigitada e) {
				CSIDebug.println(
					new StringBuffer().append("ERRO :: Periodo :: ")
						.append(e).toString());
			}

		}
		

		// At least one process row is needed; the message comes from ERRO_PROCESSO and is empty if
		// the key is missing.
		Vector dv = getcsiGenericRNN().getDadosTabela();
		Enumeration enumeration = dv.elements();

		if (!enumeration.hasMoreElements()) {
			getJTabbedPane1().setSelectedIndex(2);
			getcsiPanelMacroAssociada().getBiProcesso().requestFocus();
			String msg = "";
			
			try {
				msg = getConstantes().busca("ERRO_PROCESSO");
			} catch (ExcecaoObjetoInexistente e) {}
			
				getMsg().mostraMensagemErro(
					msg,
					tituloJanelaMsgErro,
					laBoOk);
			return false;
		}

		// Linked cash plans are required only when the minimum percent is above 0; with 0 an empty
		// relation passes.
		if (getrelNNEntrada().getDadosTabela() == null
			|| getrelNNEntrada().getDadosTabela().size() == 0) {

			
				if (getCSIMnPercMin().getValue() > 0) {
					getJTabbedPane1().setSelectedIndex(4);
					getrelNNEntrada()
						.getCSIBrowserIntegrator1()
						.requestFocus();
					getMsg().mostraMensagemErro(
						erroEntrada,
						titulo,
						labelBotao);
	
					return false;
				}

		}

		// The monthly interest rate must be above 0; exactly 0 fails.
		if (getCSIPainelJuros1().getCSIMnTaxaJuros().getValue() <= 0) {
			getJTabbedPane1().setSelectedIndex(3);
			getCSIPainelJuros1().getCSIMnTaxaJuros().requestFocus();
			getMsg().mostraMensagemErro(
				erroJuros,
				titulo,
				labelBotao);
			return false;
		}

		// At least one receipt form is required; only when there is one is the range table checked
		// for at least one row.
		if (getCSIRelacionamentoNNDuplo1().getDadosTabela() == null
			|| getCSIRelacionamentoNNDuplo1().getDadosTabela().size() == 0) {
			getJTabbedPane1().setSelectedIndex(5);
			getMsg().mostraMensagemErro(
					erroFormaRecebimento,
					titulo,
					labelBotao);
				return false;
		} 
		else {
			Vector vetorParcelas = 
				((DefaultTableModel) getScrollPaneTable().getModel()).getDataVector();
			
			if (vetorParcelas == null || vetorParcelas.size() == 0) {
					getJTabbedPane1().setSelectedIndex(6);
					getCSINumNumeroParcelas().requestFocus();
					getMsg().mostraMensagemErro(
							erroNenhumaFaixa,
							titulo,
							labelBotao);
					return false;
				}
		}

		// Verifica se algum dia da semana e do mes foi valorizado
		if (getCSIPainelHabilitacaoPlanoPag1().nenhumDiaSemanaChecado()) {
			getJTabbedPane1().setSelectedIndex(1);
			getMsg().mostraMensagemErro(
				erroDiaSemana,
				titulo,
				labelBotao);
			return false;
		}
		
		if (getCSIPainelHabilitacaoPlanoPag1().nenhumDiaMesChecado()) {
			getJTabbedPane1().setSelectedIndex(1);
			getMsg().mostraMensagemErro(
					erroDiaMes,
					titulo,
					labelBotao);
			return false;
		}
		
		
		return true;

	}

	private boolean validaFaixa(int diaInicial, int diaFinal) {
		// Returns false and shows a message when the new start or end day falls inside an existing
		// row's range, both ends inclusive; the start is tested first for each row. For example
		// with a row 11 to 20, a new 15 to 25 fails on its start, 5 to 12 fails on its end, and 1
		// to 10 passes.
		int numLinhas = 
			((DefaultTableModel) getScrollPaneTable().getModel()).getRowCount();
		
		int[] tabelaDiasIniciais = new int[numLinhas];
		int[] tabelaDiasFinais = new int[numLinhas];
		
		
		// Existing starts and ends are copied into two arrays first; a cell that does not parse is
		// printed and stays 0 in its array.
		for (int i=0; i < numLinhas; i++) {
			try {
				String sNum = (String) ((DefaultTableModel)getScrollPaneTable().getModel()).getValueAt(i, 0);
				int numero = Integer.parseInt(sNum);
				tabelaDiasIniciais[i] = numero;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}		

			try {
				String sNum = (String) ((DefaultTableModel)getScrollPaneTable().getModel()).getValueAt(i, 1);
				int numero = Integer.parseInt(sNum);
				tabelaDiasFinais[i] = numero;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}		
		}

		for (int i=0; i < numLinhas; i++) {
			int tDiaInicial = tabelaDiasIniciais[i];
			int tDiaFinal = tabelaDiasFinais[i];

			// A start inside the row focuses the start editor and shows PLANV_ERRO_FAIXA_INICIO.
			if(diaInicial >= tDiaInicial && diaInicial <= tDiaFinal) {
				try {
					getCSINumPeriodoDias().requestFocus();
					getMsg().mostraMensagemErro(
							getConstantes().busca("PLANV_ERRO_FAIXA_INICIO"),
							titulo,
							labelBotao);
				} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
				}
				return false;
			} else if (diaFinal >= tDiaInicial && diaFinal <= tDiaFinal) {
				try {
					getCSINumPeriodoDia2().requestFocus();
					getMsg().mostraMensagemErro(
							getConstantes().busca("PLANV_ERRO_FAIXA_FIM"),
							titulo,
							labelBotao);
				} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
				}
				return false;
			}
		}
		
		// No row contains either end of the new range, so cSIButton1_ActionEvents may append it.
		return true;
		
	}
}
