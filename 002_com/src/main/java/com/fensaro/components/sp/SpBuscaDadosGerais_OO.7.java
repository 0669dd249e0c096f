/*
 * Builds a paginated list of tax figures (ICMS, IPI, ISS or any other type) for a form that shows
 * a list with paging. The page request is read from the last element of the caller's parameter
 * vector. The figure registry is queried inside a transaction on the product database. Each figure
 * on the returned pages becomes a row of string columns whose number depends on the type. A queue
 * of formatting parameters with localized column headings is then attached. On lookup or data
 * errors the result is replaced by an empty one that keeps the headings; CAD transaction errors
 * are rolled back and rethrown wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalIPI;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Registries come from getConcentradorCadastros(), inherited from SP; the class keeps no instance
 * state, so each call builds its result from scratch.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais{

	

	// tipos de paramentros e quais parametros
	private static String NATUREZA_OPERACAO = "NATUREZA_OPERACAO"; //Natureza da operacao
	/**
	 * These keys serve two roles: FIGURA_* values select the row layout, and every key is passed
	 * to MensagensClient.getDescricao to fetch the localized heading of a column.
	 */
	private static String LOCAL_FISCAL = "LOCAL_FISCAL"; //Local fiscal
	private static String FIGURA_FISCAL = "FIGURA_FISCAL"; //Figura fiscal
	/**
	 * ISS figures carry only a percentage column, with no operation nature and no reduction.
	 */
	private static String FIGURA_ISS = "FIGURA_ISS"; //Percentual
	
	/**
	 * ICMS is the only type whose rows carry a base reduction column.
	 */
	private static String FIGURA_ICMS = "FIGURA_ICMS"; //Percentual e percentual reducao
	private static String FIGURA_IPI = "FIGURA_IPI"; //Percentual
	/**
	 * PERCENTUAL_IMPOSTO and PERCENTUAL_REDUCAO only name column headings; they are never compared
	 * against the type.
	 */
	private static String PERCENTUAL_IMPOSTO = "PERCENTUAL_IMPOSTO"; //Valor do percentual
	private static String PERCENTUAL_REDUCAO = "PERCENTUAL_REDUCAO"; //Percentual reducao base de calculo




	
	/**
	 *
	 * Busca figuras fiscais para um tipo especificado (ICMS,ISS,IPI,Geral), paginadas, para popular um
	 * modelo de formulario com campo de listagem + paginacao
	 *
	 */


	public ResultQuery buscaFigurasFiscaisPorTipoPaginada(String tipo, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		CSIDebug.println("#### SpBuscaDadosGerais.buscaFigurasFiscaisPorTipoPaginada(...) ##INICIO##", 1);
		// The last element of parametros must be a Vector holding, in order, a String search
		// element, an Integer page number and an Integer page size; earlier elements are ignored,
		// and a wrong type or short vector throws before any transaction starts.
		Vector paramPaginacao = (Vector)parametros.lastElement();
		String elementoBusc = (String) paramPaginacao.elementAt(0);
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
		ResultQueryComPaginacao respostaBusca = null;
		CSIDebug.println("\ttipo:"+tipo, 3);
		CSIDebug.println("\telementoBusc:"+elementoBusc, 3);
		CSIDebug.println("\tnumPagina:"+numPagina, 3);
		CSIDebug.println("\tnumElementos por pag:"+numElementos, 3);

		// Created before the try so that the catch blocks can replace it and the single return at
		// the end can hand back whichever instance survived.
		respostaBusca = new ResultQueryComPaginacao();
		// Stays null until the registry lookup succeeds; if a failure comes earlier, the rollback
		// in a handler throws NullPointerException, which that handler's empty inner catch
		// absorbs.
		CADBancoProdutos bd = null;

		// Together these flags pick one of three column layouts: both true for ICMS (five
		// columns), only temNatureza for IPI (four), neither for ISS and every other type (three).
		boolean temNatureza = false;
		boolean temReducao = false;



		// Any tipo other than "ICMS", "IPI" or "ISS" keeps FIGURA_FISCAL, since the comparison is
		// exact and case-sensitive; a null tipo throws NullPointerException here, outside the try.
		String TIPO_FIGURA =  FIGURA_FISCAL;
		if (tipo.equals("ICMS")){
			TIPO_FIGURA =  FIGURA_ICMS;		
			temNatureza = true;
			temReducao = true;
		}
		else if (tipo.equals("IPI")){
			TIPO_FIGURA =  FIGURA_IPI;		
			temNatureza = true;
		}
		else if (tipo.equals("ISS")){
			TIPO_FIGURA =  FIGURA_ISS;		
		}

		
	
		try {
			CadastroFigurasFiscais cadFiguras = getConcentradorCadastros().getCadastroFigurasFiscais();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
            // The registry query runs inside this transaction, and it is committed before the rows
            // are built, so row building only reads the objects already returned.
            bd.beginTransaction(6);
            CSIDebug.println("\tVou buscar figuras do tipo:"+tipo, 3);
			CSIDebug.println("\ttipo = "+tipo, 3);
			CSIDebug.println("\tnumElementos = "+numElementos, 3);
			CSIDebug.println("\tnumPagina = "+numPagina, 3);
        	// The result structure can hold up to three page slots, from PRIMEIRA_PAGINA to
        	// TERCEIRA_PAGINA, plus the total page count and a position marker that are copied
        	// into the response below.
        	EstruturaPagina estruturaPagina = cadFiguras.buscaPorTipoPaginada(1, tipo, numElementos, numPagina);
			CSIDebug.println("\tBusquei figuras OK", 2);
			CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = "+estruturaPagina.getNumTotalPaginas(), 3);
            bd.commitTransaction();
            CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = "+estruturaPagina.getNumTotalPaginas(), 3);
			CSIDebug.println("\tposicao de consulta da pagina = "+estruturaPagina.getPosElementoPagina(), 3);
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page number reported to the caller is the one stored in the SEGUNDA_PAGINA slot,
			// not the numPagina value that was requested.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina (EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			CSIDebug.println("\tSetou atributos do result query OK", 2);


			// Rows are filed under the slot index i, so the response keeps up to three pages
			// apart; a slot that comes back null is skipped and adds no rows.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i<=EstruturaPagina.TERCEIRA_PAGINA; i++){
				CSIDebug.println("\tnumero da pagina = "+i, 3);
				Collection collection = estruturaPagina.getPagina(i);
				CSIDebug.println("\tcollection com a pagina "+i+" = "+collection, 3);
				if (collection != null){
					Iterator iterator = collection.iterator();
					CSIDebug.println("\tantes do while", 2);
					while (iterator.hasNext()) {
						QueryLine linha = new QueryLine();
						boolean primeira = true;
						FiguraFiscal fig = (FiguraFiscal) iterator.next();
						CSIDebug.println("\tpegou uma figura", 2);
						// primeira is set to false at the end of the body, so this loop runs
						// exactly once per figure and acts as a plain block.
						while (primeira) {
							CSIDebug.println("\tdentro do 20. while", 2);
							DadoString d = new DadoString();
							// Every layout starts with the figure code and its fiscal local as the
							// first two columns.
							d.setValor(fig.getCodigo());
							linha.adicionaColuna(d);

							DadoString d1 = new DadoString();
							d1.setValor(fig.getLocalFiscal().getLocal());
							linha.adicionaColuna(d1);

							DadoString d2 = new DadoString();
							DadoString d3 = new DadoString();
							DadoString d4 = new DadoString();
						
						
						
							// ICMS row is code, local, percentage, CFO of the operation nature and
							// formatted base reduction, which is five columns matching the five
							// headings built below.
							if (TIPO_FIGURA.equals(FIGURA_ICMS)){
								FiguraFiscalICMS figICMS = (FiguraFiscalICMS) fig;
								PercentualImpostoComCodigo percCod = figICMS.getPercentualImposto();
								// Only the percentage may be absent; a missing code object or
								// percentage yields an empty column, so the row keeps its width.
								if (percCod!=null && percCod.getPercentual()!=null)
									d2.setValor(parametrosInt.formataPercentualSimples(percCod.getPercentual().getPercentual()));

								else
									d2.setValor("");


								linha.adicionaColuna(d2);
								d3.setValor(figICMS.getNaturezaOperacao().getCFO());
								linha.adicionaColuna(d3);
								d4.setValor(parametrosInt.formataPercentualSimples(figICMS.getReducaoSubst().getReducao()));
								linha.adicionaColuna(d4);
								CSIDebug.println("\tadicionei uma coluna na linha de ICMS", 2);
							}
							else if (TIPO_FIGURA.equals(FIGURA_IPI)){
								// IPI row is code, local, percentage and CFO, four columns; here
								// the percentage is formatted without a null check.
								FiguraFiscalIPI figIPI = (FiguraFiscalIPI) fig;
								d2.setValor(parametrosInt.formataPercentualSimples(figIPI.getPercentualImposto().getPercentual()));
								linha.adicionaColuna(d2);
								
								d3.setValor(figIPI.getNaturezaOperacao().getCFO());
								linha.adicionaColuna(d3);
								
							}

							else if (TIPO_FIGURA.equals(FIGURA_ISS)){
								// ISS row is code, local and percentage, with an empty string when
								// the percentage is missing; d3 and d4 are created but never added
								// to the row.
								FiguraFiscalISS figISS = (FiguraFiscalISS) fig;
								PercentualImpostoComCodigo percCod = figISS.getPercentualImposto();
								if (percCod!=null && percCod.getPercentual()!=null)
									d2.setValor(parametrosInt.formataPercentualSimples(figISS.getPercentualImposto().getPercentual().getPercentual()));
								else
									d2.setValor("");
								linha.adicionaColuna(d2);
							}





							// A figure of any other type reaches here with only code and local,
							// two columns under three headings.
							respostaBusca.adicionaLinha(i, linha);
							CSIDebug.println("\tadicionou linha na resposta", 2);
							primeira =  false;
						}
					}
				}
			}
			CSIDebug.println("\tqtd. linhas no resultQuery:"+respostaBusca.getQtdeLines(), 3);
			CSIDebug.println("\tqtd. linhas no resultQuery:"+respostaBusca.getQtdeLines(), 3);
			CSIDebug.println("\tqtd. linhas na primeira pag. do resultQuery:"+respostaBusca.getQtdeLinhasPag(EstruturaPagina.PRIMEIRA_PAGINA), 3);
			CSIDebug.println("\tqtd. linhas na seg. pag. do resultQuery:"+respostaBusca.getQtdeLinhasPag(EstruturaPagina.SEGUNDA_PAGINA), 3);

			CSIDebug.println("\tvai formatar...", 2);
			// Each queue entry describes one column in row order; between entries only the third
			// constructor argument and the heading key change, with everything else fixed.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// Example: tipo "IPI" sets temNatureza true and temReducao false, so the queue gets
			// four entries with headings for the figure type, local, percentage and operation
			// nature.
			if (temNatureza){
				if (temReducao){

					// The ICMS layout uses narrower third arguments (10, 10) for the first two
					// columns than the other layouts, leaving room for the extra reduction column.
					ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);

					ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);

					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);

					ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p4);

					ParametrosFormatacao p5 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p5);
				}
				else {
					ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);

					ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);

					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);

					ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p4);
				}
			}
			else {
				// Layout for ISS and any other type: three entries, headed by the figure type,
				// local and percentage.
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);

			}
			CSIDebug.println("\tvai setar fila de param...", 2);
			// The queue is attached only after every row has been added; an exception above skips
			// this line, and the handlers build their own queue.
			respostaBusca.setFilaParametrosFormatacao(fila);
			CSIDebug.println("\tvai setar fila de param...OK", 2);
		}
		catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("\tExcecaoObjetoInexistente", 4);
			CSIDebug.println(e);
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}

			
			// Replacing the response throws away any rows added before the failure, so the caller
			// never sees a partly filled page.
			respostaBusca = new ResultQueryComPaginacao();
			// The headings are rebuilt with the same rules as the normal path so that the form can
			// still draw an empty list with the right columns.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
							
				if (temNatureza){
					if (temReducao){

						ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
						fila.incluiParametros(p1);

						ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
						fila.incluiParametros(p2);

						ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p3);

						ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p4);

						ParametrosFormatacao p5 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p5);
					}
					else {
						ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
						fila.incluiParametros(p1);

						ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
						fila.incluiParametros(p2);

						ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p3);

						ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p4);
					}
				}
				else {
					ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);

					ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);

					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
				}
				// If building the queue fails, the empty catch below leaves the new response
				// without a formatting queue, and it is still returned.
				respostaBusca.setFilaParametrosFormatacao(fila);
			}
			catch (Exception per) {
			}
		}
		catch (ExcecaoDadoInvalido e) {
			// Executa o rollback da transacao
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}

			// Any rows gathered before the failure are discarded along with the old response.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				if (temNatureza){
					if (temReducao){

						ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
						fila.incluiParametros(p1);

						ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
						fila.incluiParametros(p2);

						ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p3);

						ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p4);

						ParametrosFormatacao p5 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p5);
					}
					else {
						ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
						fila.incluiParametros(p1);

						ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
						fila.incluiParametros(p2);

						ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p3);

						ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p4);
					}
				}
				else {
					ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);

					ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);

					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
				}
				// As in the previous handler, a failure while building headings is swallowed and
				// the response goes back without a queue.
				respostaBusca.setFilaParametrosFormatacao(fila);
			}
			catch (Exception per) {
			}
		}
	CSIDebug.println("#### SpBuscaDadosGerais.buscaFigurasFiscaisPorTipoPaginada(...) ##FIM##", 1);
	// The result is either the filled response from the normal path or an empty one from the two
	// recovery handlers; the CAD error paths throw instead of reaching this line.
	return respostaBusca;
	}



	
	}
