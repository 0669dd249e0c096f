/*
 * Fills the texts of a payment-plan maintenance screen built on CSIManutencaoCadastro: each text
 * is fetched by key through getConstantes().busca and placed on labels, tab titles, combo boxes,
 * table column formats and access panels. The same method also stores the localized error messages
 * in fields so they can be shown later, and sets the shared yes/no texts on
 * CSIPanelAcessibilidade. initialize registers one event handler on the frame and on the
 * first-installment checkbox, then links the range table to its data-entry panel. limpa sets the
 * tabs, range table, access panels and process table back to an empty state.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;

public class TelaPlanoPagamentoParcelasFixasPorFaixa extends CSIManutencaoCadastro {
	/**
	 * Every message field starts as an empty string and stays empty until
	 * inicializaInternacionalizacao reaches its lookup, so a failed lookup earlier in that method
	 * leaves the later ones blank.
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
	private String erroPeso = "";
	private String erroDiaFaixas = "";
	private String erroNenhumaFaixa = "";
	private String erroPercentualInvalido = "";
	/**
	 * One handler instance is registered both for the frame's window events and for the checkbox's
	 * action events in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Any lookup not wrapped in its own try that throws ends the method at the outer catch, which only
 * prints the exception; all later labels, tab titles and message fields then keep their previous
 * values.
 */
public void inicializaInternacionalizacao(){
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

		// The two arrays are filled in parallel, so index 0 pairs the percentage text with code
		// "0" and index 1 pairs the value text with code "1"; the same pairs feed both the
		// discount and the charge combo boxes.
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
			// Only the stack trace is printed here; the method goes on with the remaining labels
			// even if the combo boxes were not filled.
			e.printStackTrace();
		}
		catch(ExcecaoListasInconsistentes e){
			e.printStackTrace();
		}

		try{
			// The catch below handles only a failed lookup and skips just this title; an index
			// outside the tab count is not caught here and goes to the outer catch.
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

		// f describes the six columns of the triple relationship (a code and a description for
		// each of three items), while fila describes the entry relationship; the first two column
		// objects are added to both queues.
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

		// This last column of fila has width 0 and an empty title, and, unlike the others, no type
		// is set on it.
		pf = new ParametrosFormatacao();
		pf.setLarguraColuna(0);
		pf.setTituloColuna("");
		pf.setAlinhamento(2);
		fila.incluiParametros(pf);
		getrelNNEntrada().setParametrosColunas(fila);

		// Titles are set by position, so indices 0 to 10 must match the order in which the tabs
		// were added; reordering tabs requires changing these indices.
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

		// Messages kept for the validation dialogs; erroPercentualInvalido is not among them
		// because its lookup has its own fallback further down.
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
		
		// The three range texts are read once and used twice: first bare, then with a colon added.
		String lbInicio = getConstantes().busca("PLAN_INI_FAIXA");
		String lbFim = getConstantes().busca("PLAN_FIM_FAIXA");
		String lbFator = getConstantes().busca("PLAN_FATOR_FAIXA");

		getDadosFaixas1().getlbInicioFaixa().setText(lbInicio);
		getDadosFaixas1().getlbFimFaixa().setText(lbFim);
		getDadosFaixas1().getlbFatorFaixa().setText(lbFator);

		// The table is initialized while the range labels still hold the bare texts; only
		// afterwards do the labels get a trailing colon, for example "Início" becomes "Início:".
		// Moving this call below the colon lines changes what the labels show when it runs.
		getgenFaixas().inicializaTabela();
				
		getDadosFaixas1().getlbInicioFaixa().setText(lbInicio+":");
		getDadosFaixas1().getlbFimFaixa().setText(lbFim+":");
		getDadosFaixas1().getlbFatorFaixa().setText(lbFator+":");

		// These are static fields, so the texts set here are shared by every
		// CSIPanelAcessibilidade and are what the four panels below put on their yes/no radio
		// buttons.
		CSIPanelAcessibilidade.SIM = getConstantes().busca("PLAN_TEM_ACESSO");
		CSIPanelAcessibilidade.NAO = getConstantes().busca("PLAN_NAO_TEM_ACESSO");

		// One set of three column names is passed to all four access panels; only the object label
		// differs between panels.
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

		// Each access table is initialized before its panel is disabled and cleared, and the four
		// panels are cleared again below after all of them have been disabled.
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
		
		
		// Only this lookup has a fallback: if the key is not found, the key text itself becomes
		// the message, so the field is never left empty by a missing key.
		try {
			erroPercentualInvalido = getConstantes().busca("PLANV_ERRO_PERCENTUAL_INVALIDO");
		} catch (ExcecaoObjetoInexistente e) {
			erroPercentualInvalido = "PLANV_ERRO_PERCENTUAL_INVALIDO";
		}		
	}
 catch(Exception e){
	CSIDebug.println(e);
}
}
/**
 * Exceptions from registration propagate to initialize, which passes them to handleException.
 */
private void initConnections() throws Exception {
	getCSIFrame1().addWindowListener(ivjEventHandler);
	getchkParcelaDiaZero().addActionListener(ivjEventHandler);
}

/**
 * The range table is linked to the data panel even when registering the listeners fails, because
 * that step sits outside the try.
 */
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	getgenFaixas().setIntGeneric(getDadosFaixas1());
}

/**
 * Selecting tab 0 first leaves the screen on the general tab; then each component clears its own
 * data, including the range table and its entry panel.
 */
public void limpa(){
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
}
