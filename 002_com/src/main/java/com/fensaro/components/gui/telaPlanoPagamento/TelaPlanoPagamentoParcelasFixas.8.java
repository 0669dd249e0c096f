package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

/**
 * The inherited maintenance screen supplies the widgets reached through the get… accessors; this
 * class adds the looked-up texts and keeps the error messages in fields.
 */
public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro implements IntCSITableBehavior {

	/**
	 * Each message field starts as an empty string so it is never null.
	 * inicializaInternacionalizacao replaces it with looked-up text, but if an earlier step throws
	 * into the outer catch, the field stays empty.
	 */
	private String erroValorMax="";
	private String titulo="";
	private String labelBotao = "";
	private String erroCodigo="";
	private String erroDescricao="";
	private String erroDiaSemana="";
	private String erroDiaMes="";
	private String erroFormaRecebimento="";
	private String erroEntrada="";
	private String erroNumParcelas="";

	private String erroPeso="";
	private String erroSomaParcelas="";
	/**
	 * If its key lookup fails, this field is given the key name itself rather than keeping the
	 * empty string.
	 */
	private String erroPercentualInvalido="";

	/**
	 * Stays null until inicializaInternacionalizacao runs; index 0 holds the days text and index 1
	 * the months text, the same order in which they are added to the days/months combo.
	 */
	private String [] opcoesDiasMeses;

	/**
	 * Sets up the internationalised texts, labels, column formats and access
	 * panels of the screen.
	 */
	public void inicializaInternacionalizacao(){

		// Any exception not handled by an inner catch, including a failed key lookup, jumps to the
		// final catch. All later labels, tables, tab titles and error texts are then left as they
		// were.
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
			// Two parallel arrays of two entries each: the percentage text goes with code "0" and
			// the value text with code "1".
			String[] codigos = new String[2];
			String[] opcoes = new String[2];

			// Has its own try so that a failure while filling the two combos is only printed and
			// the rest of the screen is still set up.
			try{
				codigos[0] = "0";
				codigos[1] = "1";
				opcoes[0] = this.getConstantes().busca("PLANV_PERCENTUAL");
				opcoes[1] = this.getConstantes().busca("PLANV_VALOR");

				// The discount and charge combos receive the same arrays, so both offer the same
				// two choices with the same codes.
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

			// The PLANV_LBDIA text serves both as the week-day label here and as the border title
			// of the weeks panel below.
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

			// These titles are passed as one array, so their order sets which column each one
			// heads.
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

			// f collects the six column formats for the getCSIRelacionamentoNNDuplo1 table, and
			// fila the three for the getrelNNEntrada table. The first two column objects are added
			// to both queues.
			FilaParametrosFormatacao f = new FilaParametrosFormatacao();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao pf = new ParametrosFormatacao();

			//Coluna 1
			try {
				// Each setter sits in its own try, so a value rejected with ExcecaoDadoInvalido is
				// only logged and the remaining settings and columns are still applied.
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
				// The same column-1 object goes into fila as its first entry, so the entry table's
				// first column uses these settings.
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
				// Column 2 likewise becomes the second entry of fila.
				fila.incluiParametros(pf);
			}catch(com.fensaro.services.exceptions.ExcecaoDadoInvalido e){com.fensaro.util.CSIDebug.println(e);}			

			//Coluna 3
			pf = new ParametrosFormatacao();
			try {
				// Widths alternate by title key: columns 1, 3 and 5 (PLANV_COL_COD_n) are 18, 17
				// and 17 wide, and columns 2, 4 and 6 (PLANV_COL_DESC_n) are 20 each.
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

			// Set only after the sixth column is queued, so the table gets all six formats in
			// order.
			this.getCSIRelacionamentoNNDuplo1().setParametrosColunas(f);


			//Entrada

			try{
				// pf still refers to the column-6 object. It is set here to alignment 2, an empty
				// title and width 0, then added as the third entry of fila, giving fila = [column
				// 1, column 2, this entry].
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

			// The entry table receives its three-entry queue only after that third entry is added.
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

			// The array is filled before both items are added, so combo position 0 is days and
			// position 1 is months, matching the array.
			opcoesDiasMeses = new String[2];
			opcoesDiasMeses[0] = this.getConstantes().busca("PLANFIX_DIAS2");
			opcoesDiasMeses[1] = this.getConstantes().busca("PLANFIX_MESES2");
			this.getCSICbDiasMeses().addItem(opcoesDiasMeses[0]);
			this.getCSICbDiasMeses().addItem(opcoesDiasMeses[1]);

			// The percentage field is set to two digits after the decimal point.
			this.getCSINumPercentual().setDigitsAfterDP(2);

			inicializaTabela();

			//Titulo das abas
			getJTabbedPane1().setTitleAt(0, this.getConstantes().busca("PLANV_LBGER"));
			// Tab titles are assigned by position, so indices 0 to 10 must match the order of the
			// tabs. A failure on any of them goes to the outer catch and skips everything after
			// it.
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
			// Only tab 11 has a guard here. If its key lookup fails, the title is left unchanged
			// and setup continues.
			try {
				getJTabbedPane1().setTitleAt(11, this.getConstantes().busca("PLANO_TAB_LOJA"));
			} catch (ExcecaoObjetoInexistente e) {}
			
			// Each store-list label lookup is guarded on its own, so one missing key neither
			// blocks the other label nor stops the method.
			try {
				getdblLojas().setLabelDestino(this.getConstantes().busca("PLANO_LOJA_SELECIONADA"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			try {
				getdblLojas().setLabelFonte(this.getConstantes().busca("PLANO_LOJA_NAO_SELECIONADA"));
			} catch (ExcecaoObjetoInexistente e) {
			}

			// Dialog title, button text and error messages are loaded here. A failed lookup leaves
			// this field and every later field empty.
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
			CSIPanelAcessibilidade.SIM = this.getConstantes().busca("PLAN_TEM_ACESSO");
			CSIPanelAcessibilidade.NAO = this.getConstantes().busca("PLAN_NAO_TEM_ACESSO");

			// One array of three column names is given to all four access panels, so they all show
			// the same code, description and access headings.
			String [] nomesCol = new String[]{ this.getConstantes().busca("CONSULTA_LA_CODIGO"),
					this.getConstantes().busca("CONSULTA_LA_DESC"),
					this.getConstantes().busca("PLAN_ACESSO")};

			// Looked up once and reused as the "all" checkbox text of all four panels.
			String acessoTodos = this.getConstantes().busca("PLAN_ACESSO_TODOS");
			this.getcsiPnAcessoMercadologico().getcsiChbTodos().setText(acessoTodos);
			// The four access panels are set up in the same way. They differ only in the key for
			// their object label: PLAN_LBMERC, PLAN_LBPROD, PLAN_LBFUNC and PLAN_LBUSER.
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

			// Tables are initialised here only after the column names and labels above have been
			// assigned.
			this.getcsiGenericRNN().inicializaTabela();

			this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			// Each access panel initialises its table and is then disabled, so all four start
			// disabled.
			this.getcsiPnAcessoMercadologico().desabilita();

			this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			this.getcsiPnAcessoProduto().desabilita();

			this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			this.getcsiPnAcessoFuncao().desabilita();

			this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().inicializaTabela();
			this.getcsiPnAcessoUsuario().desabilita();

			// All four panels are then cleared, so none of them starts with entries.
			this.getcsiPnAcessoFuncao().limpa();
			this.getcsiPnAcessoMercadologico().limpa();
			this.getcsiPnAcessoProduto().limpa();
			this.getcsiPnAcessoUsuario().limpa();

			
	           // Has its own try with a fallback, so a missing key for this message still leaves
	           // the field with non-empty text.
	           try {
					this.erroPercentualInvalido = this.getConstantes().busca("PLANV_ERRO_PERCENTUAL_INVALIDO");
				} catch (ExcecaoObjetoInexistente e) {
					erroPercentualInvalido = "PLANV_ERRO_PERCENTUAL_INVALIDO";
				}
	           
		}catch (Exception e) {
			// Only prints the stack trace: the method returns normally even when setup stopped
			// partway, and callers get no signal of it.
			e.printStackTrace();
		}	
	}


}
