/*
 * Builds the texts of a screen that maintains payment plans with variable installments, and resets
 * that screen. inicializaInternacionalizacao looks up every visible text through
 * getConstantes().busca: frame title, labels, combo options, tab titles and table column layouts.
 * It also caches the error messages in fields, so those fields hold empty strings until it runs.
 * initialize registers one shared event handler on the frame and two buttons. limpa empties the
 * installment table and the access, relation and macro panels, then returns to the first tab.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class TelaPlanoPagamentoParcelasVariaveis extends CSIManutencaoCadastro {
	/**
	 * The screen title, button label and error texts start as empty strings and are filled only by
	 * inicializaInternacionalizacao; if a lookup throws before a field's own assignment, that
	 * field stays empty.
	 */
	private String titulo = "";
	private String labelBotao = "";
	private String erroCodigo = "";
	private String erroDescricao = "";
	private String erroPeso = "";
	private String erroDiaSemana = "";
	private String erroDiaMes = "";
	private String erroFormaRecebimento = "";
	private String erroEntrada = "";
	private String erroJuros = "";
	private String erroValorMax = "";
	private String erroNenhumaFaixa = "";
	private String erroPercentualInvalido = "";
	/**
	 * One handler instance serves every source: initConnections registers it as window listener on
	 * the frame and as action listener on both buttons.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Metodo para inicializar a internacionalizacao. Define os textos dos labels,
	 * abas, colunas e mensagens de erro da tela a partir das constantes.
	 */
	public void inicializaInternacionalizacao() {
		CSIDebug.println("Inicializando internacionalizacao");
		try {
			// Any lookup failure not caught by a nested try jumps to the outer catch at the end,
			// so every text set after the failing line is skipped and only a stack trace is
			// printed.
			getCSIFrame1().setTitle(getConstantes().busca("PLANV_TIT_JAN_PARC_VAR"));
			getlbCodigo().setText(getConstantes().busca("PLANV_CODIGO"));
			getchAtualizaDia().setText(getConstantes().busca("LA_CHECK_ATU_DIA_SEG"));	
			getlbDescricao().setText(getConstantes().busca("PLANV_LBDESC"));
			getCSIPainelGeralPlanoPag1().getlbDesconto().setText(getConstantes().busca("PLANV_LBDESCO"));
			getCSIPainelGeralPlanoPag1().getlbValorMinimo().setText(getConstantes().busca("PLANV_LBVALMIN"));
			getCSIPainelGeralPlanoPag1().getlbValorMaximo().setText(getConstantes().busca("PLANV_LBVALMAX"));
			getCSIPainelGeralPlanoPag1().getlbEncargo().setText(getConstantes().busca("PLANV_LBENC"));
			getCSIPainelGeralPlanoPag1().getlbPeso().setText(getConstantes().busca("PLANV_LBPESO"));
			// Parallel arrays: option i is shown with code i, so index 0 pairs code "0" with the
			// percentage text and index 1 pairs code "1" with the value text; both arrays must
			// keep the same length for atualizaLista.
			String codigos[] = new String[2];
			String opcoes[] = new String[2];
			// A nested try keeps a missing key or inconsistent lists from aborting the rest of the
			// method; only the discount and charge combos are left unfilled.
			try {
				System.out.println("inicializaInternacionalizacao->1");
				codigos[0] = "0";
				codigos[1] = "1";
				System.out.println("inicializaInternacionalizacao->2");
				opcoes[0] = getConstantes().busca("PLANV_PERCENTUAL");
				opcoes[1] = getConstantes().busca("PLANV_VALOR");
				System.out.println("inicializaInternacionalizacao->3");
				// The same option and code arrays feed both the discount combo and the charge
				// combo, so both offer the same percentage or value choice.
				getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().atualizaLista(opcoes, codigos);
				System.out.println("inicializaInternacionalizacao->4");
				getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().atualizaLista(opcoes, codigos);
				System.out.println("inicializaInternacionalizacao->5");
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} catch (ExcecaoListasInconsistentes e) {
				e.printStackTrace();
			}
			
			// Tab 11 gets its title in its own try, so a missing key only leaves that title
			// unchanged; an index outside the tab count raises a different exception and reaches
			// the outer catch instead.
			try {
				getJTabbedPane1().setTitleAt(11, getConstantes().busca("PLANO_TAB_LOJA"));				
			} catch (ExcecaoObjetoInexistente e) {
			}
			// Each store list label has its own try, so a missing key for one does not stop the
			// other.
			try {
				getdblLojas().setLabelDestino(getConstantes().busca("PLANO_LOJA_SELECIONADA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			try {
				getdblLojas().setLabelFonte(getConstantes().busca("PLANO_LOJA_NAO_SELECIONADA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().setText(getConstantes().busca("PLANV_LBHABI"));
			getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setText(getConstantes().busca("PLAN_CHK_VALIDADE"));
			getCSIPainelHabilitacaoPlanoPag1().getLblPeriodo().setText(getConstantes().busca("PLANV_LBPER"));
			getCSIPainelHabilitacaoPlanoPag1().getLblPeriodoAte().setText(getConstantes().busca("PLANV_LBATE"));
			// The same key titles both the week-day label and, further down, the border of the
			// weeks panel.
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
			// The four titles go in this order: component type code, component type, process code,
			// process.
			getcsiPanelMacroAssociada().setTituloColunas(nome);
			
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
			getCSIRelacionamentoNNDuplo1().setLabelCodigo(getConstantes().busca("PLANV_FORMAREC"));
			getCSIRelacionamentoNNDuplo1().setLabelCodigo2(getConstantes().busca("PLANV_COMPROVANTE2"));
			getCSIRelacionamentoNNDuplo1().setLabelCodigo3(getConstantes().busca("PLANV_COMPROVANTE1"));
				//Colunas do RelacionamentoNN de Comprovante para Forma de Recebimento
			
			FilaParametrosFormatacao f = new FilaParametrosFormatacao();
			// Two column layouts are built side by side. f serves the double relation with three
			// code/description pairs, giving six columns. fila serves the entry relation with one
			// code/description pair and a trailing column.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao pf = new ParametrosFormatacao();
			
			pf.setLarguraColuna(18);
			pf.setTipo("S");
			pf.setAlinhamento(0);
			pf.setTituloColuna(getConstantes().busca("PLANV_COL_COD_1"));
			// The first two parameter objects are added to both queues, so the code and
			// description columns of the two relations share width 18 and 20, type "S" and
			// alignment 0.
			fila.incluiParametros(pf);
			f.incluiParametros(pf);
			
			pf = new ParametrosFormatacao();
			pf.setLarguraColuna(20);
			pf.setTipo("S");
			pf.setAlinhamento(0);
			pf.setTituloColuna(getConstantes().busca("PLANV_COL_DESC_1"));
			fila.incluiParametros(pf);
			f.incluiParametros(pf);						
										
			// From here until f is applied, entries go into f only, adding the second and third
			// code/description pairs with widths 17 and 20.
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
			
			// f is handed over only after all six entries are queued.
			getCSIRelacionamentoNNDuplo1().setParametrosColunas(f);	
					
			// The last entry of fila has width 0, alignment 2 and an empty title, and is added
			// only there, giving the entry relation three columns in total.
			pf = new ParametrosFormatacao();
			pf.setLarguraColuna(0);
			pf.setAlinhamento(2);
			pf.setTituloColuna("");
			
			fila.incluiParametros(pf);										
										
			getrelNNEntrada().setParametrosColunas(fila);
			getCSIlbNumeroParcelas().setText(getConstantes().busca("PLANV_MAXPARC"));
			getCSIlbPeriodoDias().setText(getConstantes().busca("PLANV_PERDIAS"));
			getCSIlbAte().setText(getConstantes().busca("PLANV_LBATE"));
			getCSIlbParaDias().setText(getConstantes().busca("PLANV_PARADIA"));
			getCSIlbApos().setText(getConstantes().busca("PLANV_APOS"));
			getCSIlbMeses().setText(getConstantes().busca("PLANV_MESES"));
			// A colon is appended to the looked-up text here, unlike the other labels.
			getCSIlbNumeroEntre().setText(getConstantes().busca("PLANV_TITPAR5") + ":");
		
			getJPanel2().setBorder(new TitledBorder(getConstantes().busca("PLANV_FAIXAS")));
						
			getCSICbAdia().setText(getConstantes().busca("PLANV_ADIA"));
			
			// Tabs 0 to 10 are titled by index; the order of these calls must follow the tab order
			// of the pane, or titles land on the wrong tabs.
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

			// Error texts are cached in fields for later use; the percentage-error text is fetched
			// last, with its own fallback.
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

			// SIM and NAO are assigned through the class name, so these texts are shared by every
			// user of CSIPanelAcessibilidade, not only this screen; they are set before the radio
			// buttons below read them.
			CSIPanelAcessibilidade.SIM = getConstantes().busca("PLAN_TEM_ACESSO");
			CSIPanelAcessibilidade.NAO = getConstantes().busca("PLAN_NAO_TEM_ACESSO");
			// One set of three column titles (code, description, access) is reused by all four
			// access panels.
			String[] nomesCol = {getConstantes().busca("CONSULTA_LA_CODIGO"),
													getConstantes().busca("CONSULTA_LA_DESC"),
													getConstantes().busca("PLAN_ACESSO")};
			// The four access panels (merchandising, product, function, user) are configured
			// identically except for the object label key.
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
			
			// Tables are initialized only after the column names above are in place; each access
			// panel is then disabled, and all four are cleared afterwards.
			getcsiGenericRNN().inicializaTabela();
			getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			getcsiPnAcessoMercadologico().desabilita();
			getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			getcsiPnAcessoProduto().desabilita();
			getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			getcsiPnAcessoFuncao().desabilita();
			getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			getcsiPnAcessoUsuario().desabilita();
			// The four access panels are cleared after every one has been initialized and
			// disabled.
			getcsiPnAcessoFuncao().limpa();
			getcsiPnAcessoMercadologico().limpa();
			getcsiPnAcessoProduto().limpa();
			getcsiPnAcessoUsuario().limpa();
			// If the key is missing, the key name itself becomes the message, so the field is
			// never left empty when this line is reached.
			try {
				erroPercentualInvalido = getConstantes().busca("PLANV_ERRO_PERCENTUAL_INVALIDO");
			} catch (ExcecaoObjetoInexistente e) {
				erroPercentualInvalido = "PLANV_ERRO_PERCENTUAL_INVALIDO";
			}
		} catch (Exception e) {
			// Any other failure only prints a stack trace; the screen keeps whatever texts were
			// set before it.
			e.printStackTrace();
		}		
	}

	/**
	 * initializacao das conexoes
	 */
	private void initConnections() throws Exception {
		// initConnections declares Exception; it is called only from initialize, which routes any
		// failure to handleException.
		getCSIFrame1().addWindowListener(ivjEventHandler);
		getCSIButton1().addActionListener(ivjEventHandler);
		getCSIButton11().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			initConnections();
		} catch (Throwable ivjExc) {
			// handleException receives anything thrown while registering listeners, including
			// errors, because Throwable is caught.
			handleException(ivjExc);
		}
	}
		
	public void limpa() {
		// The cast assumes the installment table uses a DefaultTableModel; another model type
		// would throw ClassCastException here.
		DefaultTableModel modeloTabela = (DefaultTableModel) getScrollPaneTable().getModel();
		// The row count is read once before the loop because every removal shrinks the model. Row
		// 0 is removed each time, so 3 rows mean three removeRow(0) calls and an empty model.
		// Removing by i instead would skip rows or go past the end.
		int numElemTabela = modeloTabela.getRowCount();
		for (int i = 0; i < numElemTabela; i++) {
			modeloTabela.removeRow(0);
		}
		
		// Resetting the screen also clears the four access panels, the relation panel and the
		// macro panel, matching the panels set up in inicializaInternacionalizacao.
		getcsiPnAcessoFuncao().limpa();
		getcsiPnAcessoMercadologico().limpa();
		getcsiPnAcessoProduto().limpa();
		getcsiPnAcessoUsuario().limpa();
		getcsiGenericRNN().limpa();
		getcsiPanelMacroAssociada().limpa();
		
		// The user is returned to tab 0 after clearing, whatever tab was open before.
		getJTabbedPane1().setSelectedIndex(0);
	}
}
