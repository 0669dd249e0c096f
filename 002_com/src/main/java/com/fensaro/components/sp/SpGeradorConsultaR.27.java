/*
 * Builds two store reports for one reference date and one start store: NetLock transactions and
 * credits from a wedding-style list ("Lista de Casamento"). Each public method checks that the
 * date and start store are present and resolves the store's names through the inherited getLoja.
 * It fetches rows through FabricaDALEP.getCadastroTransacoes() and copies each row into a
 * LinhaConsulta. Rows are buffered in a GrupoConsulta and then moved into the returned Consulta,
 * followed by a footer row with the summed value. A private header helper adds the page-header
 * lines and the column-title line to that same Consulta. Failures are rethrown as ExcecaoNaoLocal
 * with message codes such as CONS15, CONS27, CONS19 and CONS34.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Locale;

/**
 * Descricao:	Gera as consultas (relatorios). Grupo "R"
 */
public class SpGeradorConsultaR extends SP {

	/**
	 * Metodo:	preencheNomesColunasItensVendaRegIndevidos
	 * Descricao: preenche o nome das colunas dos itens do relatorio
	 * de registros indevidos
	 * @throws	ExcecaoNaoLocal
	 * @return	LinhaConsulta
	 */
		private LinhaConsulta preencheNomesColunasItensVendaRegIndevidos(
												ParametrosConsultas parametros,
												ParametrosInternacionalizacao paramIntlocale,
												Locale locale) throws ExcecaoNaoLocal{									
			
			// Builds a single column-title row from ten localized messages, REL_REG_INDEVIDOS_007
			// through _016, in that order; the order of the incluiElemento calls fixes the column
			// positions, so any matching body row must use the same order.
			LinhaConsulta linhaNomesColsTabItens = new LinhaConsulta();
			
			try {				
				
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_007", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_008", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_009", locale));				
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_010", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_011", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_012", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_013", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_014", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_015", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_016", locale));
				return linhaNomesColsTabItens;
			} catch (ExcecaoLocal e) {
				// Every message lookup can fail with ExcecaoLocal; the first failure aborts the
				// whole row and is rethrown with code CONS14.
				throw new ExcecaoNaoLocal(e, "CONS14");
			}
		}
	/**
	 * Produces the NetLock report: validate, resolve the store names, add the header, then one
	 * four-cell body row per query line, and finally a footer that totals the fourth column. Each
	 * raw value is parsed with Long.parseLong, so values "150" and "250" give a footer of 400,
	 * formatted by numeroToString. A value that does not parse as a long raises
	 * NumberFormatException, which reaches the generic handler and becomes CONS34.
	 */
	public Consulta geraConsultaNetLock(ParametrosConsultas parametros,
											SessaoComponente sessao)
												throws ExcecaoNaoLocal {
		
		CSIDebug.println("SpGeradorConsulta::geraConsultaNetLock() [INICIO]");
		Consulta retorno = new Consulta();
		
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		
		// The date is checked before the store, so a request missing both is reported as CONS15,
		// not CONS27.
		if (parametros.getData() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12","",""),"CONS15");
		}
		
		if (parametros.getLojaInicio() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
		}
		
		Data data = parametros.getData();
		String codLoja = parametros.getLojaInicio();
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		// The running total is kept as a long, fed by the raw (unformatted) value strings, so
		// locale formatting never affects the arithmetic.
		long valorTotal = 0;
		
		try{
			// This lookup sits outside the main try, so a missing store is wrapped without a
			// message code instead of becoming CONS19. Null names are replaced by empty strings so
			// the header never receives null.
			Loja lj = getLoja(parametros.getLojaInicio());
			nomeLoja = (lj.getNome()!= null)?lj.getNome():"";
			nomeFantasiaLoja = (lj.getNomeFantasia() !=null)?lj.getNomeFantasia():"";
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoNaoLocal(e);
		}
		
		try{  
			// Page-header lines and the column-title line are added to retorno before any body row
			// is read.
			geraConsultaNetLockCabecalho(parametros, sessao,
								nomeLoja, nomeFantasiaLoja, retorno);
			
			/*No corpo da consulta	(os nomes das linhas são dados de linhas da consulta) */
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			
			CSIDebug.println(
					"SpGeradorConsulta." + 
					"geraConsultaNetLock() [data] "
					+ data);

			CSIDebug.println(
					"SpGeradorConsulta." + 
					"geraConsultaNetLock() [loja] "
					+ codLoja);
			
			CSIDebug.println(
					"SpGeradorConsultaR::geraConsultaNetLock()::chama" 
					+ " - buscaNetLock(" 
					+ data 	+	"," 
					+ 	codLoja +	")");
			
			// ExcecaoObjetoInexistente from this query is treated as "no data for the report" by
			// the CONS19 handler below.
			ResultQueryLight resQuery = 
			FabricaDALEP
				.getCadastroTransacoes()
					.buscaNetLock(data, codLoja);
			
			// The first three elements are cast straight to String with no null check; a
			// non-String element raises ClassCastException, which ends up as CONS34.
			for (int i=0; i<resQuery.getQtdeLines(); i++){
				QueryLineLigth linhaQuery = resQuery.getLine(i);
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
				
				linhaCorpoConsulta.incluiElemento(
						(String)linhaQuery.getElemento(0));
				linhaCorpoConsulta.incluiElemento(
						(String)linhaQuery.getElemento(1));
				linhaCorpoConsulta.incluiElemento(
						(String)linhaQuery.getElemento(2));
				//Valor
				linhaCorpoConsulta.incluiElemento(
						paramInt.numeroToString(
						(String)linhaQuery.getElemento(3)));
				
				/*Calcula o Valor Total*/
				valorTotal += Long.parseLong((String)linhaQuery.getElemento(3));
				
				// The fourth cell holds the locale-formatted value for display, while the total
				// above uses the same element unformatted.
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
			}
			
			// Body rows go into retorno in the order the query returned them.
			for(int i=0; i < corpoConsulta.getNumeroElementosCorpo(); i++){
				retorno.incluiElementoCorpoConsulta(corpoConsulta.getElementoCorpo(i));
			}
			
			// Two empty cells put the total label and the total under the third and fourth
			// columns, aligned with the value column.
			LinhaConsulta linhaRodape = new LinhaConsulta();
			
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento(
					MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale));
			linhaRodape.incluiElemento(
					paramInt.numeroToString(String.valueOf(valorTotal)));		
			
			retorno.incluiLinhaRodapeConsulta(linhaRodape);
			
		}catch(ArithmeticException e){
			CSIDebug.println("SpGeradorConsultaR.geraConsultaNetLock() "
					+ "[ArithmeticException Stack Trace]");
			e.printStackTrace();
			// Wraps the arithmetic failure under code CONS34 both inside and outside, so callers
			// see the same code as for generic failures.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}catch (ExcecaoObjetoInexistente e){
			CSIDebug.println("SpGeradorConsultaR.geraConsultaNetLock()"
					+ "::Nao ha dados para o relatorio");
			e.printStackTrace();
			// The no-data case keeps the original exception and reports CONS19.
			throw new ExcecaoNaoLocal(e,"CONS19","","");
		}	catch (Exception e) {
			e.printStackTrace();
			// Any other failure, including cast and parse errors from the loop, is reported as
			// CONS34.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}
		CSIDebug.println("SpGeradorConsultaR.geraConsultaNetLock() [FIM]");
		return retorno;
	}
	
	/**
	 * Metodo:	geraConsultaListaCasamento
	 * Descricao: retorna os creditos que fizeram de Lista de Casamento.
	 * @param	ParametrosConsultas
	 * @throws	ExcecaoNaoLocal
	 * @return	Consulta
	 */
	public Consulta geraConsultaListaCasamento(ParametrosConsultas parametros,
											SessaoComponente sessao)
												throws ExcecaoNaoLocal{		
		// Produces the list-credit report. The header is built after the body, because it shows
		// the row count that is only known once the loop ends. Each query line becomes an
		// eight-cell row (seven when the value is null). Null text fields become empty strings,
		// and the footer total is summed in CSIBigDecimal rather than long.
		CSIDebug.println("SpGeradorConsulta::geraConsultaListaCasamento() [INICIO]");
		Consulta retorno = new Consulta();
		
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
				
		if (parametros.getData() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12","",""),"CONS15");
		}
		
		if (parametros.getLojaInicio() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
		}
		
		Data data = parametros.getData();
		String codLoja = parametros.getLojaInicio();
		// Set to i+1 on each iteration, so it ends equal to the number of query lines, or stays 0
		// when the query returns none.
		int cont = 0;
		// Starts at ZERO so an empty result still prints a zero total.
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;		
		
		try{ 			
			/*No corpo da consulta	(os nomes das linhas são dados de linhas da consulta) */
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			
			CSIDebug.println(
								"SpGeradorConsultaR." +
								"geraABCVendasProdutos() -> "+
								"Antes do GRUPOS DE LOJAS");
			
			// The store list always holds exactly the requested store, so nomeLoja[0] below is
			// always filled once the lookup loop succeeds.
			String[] codsLojas = new String[1];
			codsLojas[0] = codLoja;
			
			String[] nomeLoja = new String[codsLojas.length];
			String[] nomeFantasiaLoja = new String[codsLojas.length];
			
			if (codsLojas == null || codsLojas.length == 0){
				throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
			}
			
			try{
				// Each code is resolved to its names, with null names replaced by "" so later
				// concatenation never produces the text "null".
				for(int i=0; i < codsLojas.length; i++){						
					Loja lj = getLoja(codsLojas[i]);
					nomeLoja[i] = (lj.getNome()!= null)?lj.getNome():"";			
					nomeFantasiaLoja[i] = (lj.getNomeFantasia() 
													!=null)?lj.getNomeFantasia():"";
				}
			}catch (ExcecaoObjetoInexistente e){
				throw new ExcecaoNaoLocal(e);
			}
			
			CSIDebug.println(
					"SpGeradorConsultaR." +
					"geraABCVendasProdutos() -> "+
					"Depois do GRUPOS DE LOJAS");


			CSIDebug.println(
					"SpGeradorConsulta." + 
					"geraConsultaListaCasamento() [data] "
					+ data);

			CSIDebug.println(
					"SpGeradorConsulta." + 
					"geraConsultaListaCasamento() [loja] "
					+ codLoja);
			
			CSIDebug.println(
					"SpGeradorConsultaR::geraConsultaListaCasamento()::chama" 
					+ " - ListaCasamento(" 
					+ data 	+	"," 
					+ 	codLoja +	")");
			
			// An ExcecaoObjetoInexistente from this query maps to CONS19 in the handler below.
			ResultQueryLight resQuery = 
			FabricaDALEP
				.getCadastroTransacoes()
					.buscaCreditoListaCasamento(data, codLoja);
			
			// Columns 0 to 4 and 6 are cast to String, but column 5 (the coupon) is converted with
			// toString, so it may arrive as a non-String object such as a number.
			for (int i=0; i<resQuery.getQtdeLines(); i++){
				QueryLineLigth linhaQuery = resQuery.getLine(i);
				
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
				
				String idLista = "";
				String nomeResponsável = "";
				String chapaOperador = "";
				String chapaAutorizador = "";
				String chapaColaborador = "";
				String cupom = "";
				String status = "";
				CSIBigDecimal valor = CSIBigDecimal.ZERO;
								
				//IdLista
				if (linhaQuery.getElemento(0) != null){
					idLista = (String)linhaQuery.getElemento(0);					
				}				
				linhaCorpoConsulta.incluiElemento(idLista);
				
				//Responsável				
				if (linhaQuery.getElemento(1) != null) {
					nomeResponsável = (String)linhaQuery.getElemento(1);					
				}
				linhaCorpoConsulta.incluiElemento(nomeResponsável);
				
				//Chapa Operador
				if (linhaQuery.getElemento(2) != null){
					chapaOperador = (String)linhaQuery.getElemento(2);
				}				
				linhaCorpoConsulta.incluiElemento(chapaOperador);
				
				//Chapa Autorizador
				if (linhaQuery.getElemento(3) != null){
					chapaAutorizador = (String)linhaQuery.getElemento(3);
				}
				linhaCorpoConsulta.incluiElemento(chapaAutorizador);
				
				//Chapa Colaborador
				if (linhaQuery.getElemento(4) != null){
					chapaColaborador = (String)linhaQuery.getElemento(4);
				}
				linhaCorpoConsulta.incluiElemento(chapaColaborador);
				
				//Cupom
				if (linhaQuery.getElemento(5) != null){
					cupom = (linhaQuery.getElemento(5)).toString();
				}
				linhaCorpoConsulta.incluiElemento(cupom);
				
				//Status
				if (linhaQuery.getElemento(6) != null){
					status = (String)linhaQuery.getElemento(6);
				}
				linhaCorpoConsulta.incluiElemento(status);
				
				//Valor
				if (linhaQuery.getElemento(7) != null) {
					// The value goes through toString before CSIBigDecimal parsing. When column 7
					// is null, no cell is added, so that row has seven cells and valor stays ZERO.
					// For example, values 10.50, null and 4.25 give a footer total of 14.75.
					String valorTransacao = (linhaQuery.getElemento(7)).toString();
					valor = new CSIBigDecimal(valorTransacao);
					linhaCorpoConsulta.incluiElemento(paramInt.numeroToString(valor));	
				}				
				valorTotal = valorTotal.add(valor);
				cont = i+1;
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
			}
			
			for(int i=0; i < corpoConsulta.getNumeroElementosCorpo(); i++){
				retorno.incluiElementoCorpoConsulta(corpoConsulta.getElementoCorpo(i));
			}
					
			
			// The store code is rewritten as "code-name" (code "12" with name "Centro" gives
			// "12-Centro"), and this combined text is what the header shows as the store.
			codLoja = codLoja + "-" + nomeLoja[0];			
			// Must run after the loop, because cont only holds the final row count there.
			geraConsultaListaCasamentoCabecalho(parametros, sessao,
										codLoja, data, cont, retorno);
			
			// Six empty cells push the label and the total under the seventh and eighth columns,
			// the status and value positions.
			LinhaConsulta linhaRodape = new LinhaConsulta();
			
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_014", locale));
			linhaRodape.incluiElemento(
					paramInt.numeroToString(valorTotal));		
			
			retorno.incluiLinhaRodapeConsulta(linhaRodape);
			
		}catch(ArithmeticException e){
			CSIDebug.println("SpGeradorConsultaR.geraConsultaListaCasamento() "
					+ "[ArithmeticException Stack Trace]");
			e.printStackTrace();
			// Arithmetic failures, for example from CSIBigDecimal, are reported as CONS34.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}catch (ExcecaoObjetoInexistente e){
			CSIDebug.println("SpGeradorConsultaR.geraConsultaListaCasamento()"
					+ "::Nao ha dados para o relatorio");
			e.printStackTrace();
			// Reports the no-data case as CONS19 and keeps the original exception as the cause.
			throw new ExcecaoNaoLocal(e,"CONS19","","");
		}	catch (Exception e) {
			e.printStackTrace();
			// Any other failure, including a CSIBigDecimal parse error on a malformed value, is
			// reported as CONS34.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}
		CSIDebug.println("SpGeradorConsultaR.geraConsultaListaCasamento() [FIM]");
		return retorno;
	}
		
	/**
	 * Metodo:	geraConsultaListaCasamentoCabecalho
	 * Descricao: preenche o cabeçalho do relatorio de Lista de Casamento	 
	 * @throws	ExcecaoNaoLocal
	 */
	
	private void geraConsultaListaCasamentoCabecalho(ParametrosConsultas parametros, 
								SessaoComponente sessao,
								String nomeLoja, Data dataReferencia,
								int qtdReg, Consulta retorno)
			throws ExcecaoNaoLocal {
		
//		Compila objetos de internacionalizacao
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		// The nomeLoja parameter receives the "code-name" text built by the caller, not the plain
		// store name.
		Locale locale = paramInt.getLocale();
		try {
			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			linhaCabecalho1.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_002", locale));				
			linhaCabecalho1.incluiElemento("00001 - LOJAS EXEMPLO");			
			
			/*Preenche a Data e Hora*/
			Data objData = new Data();
			Hora horaAtual = objData.getHora();
			// Shows when the report was generated (the current date and time, formatted by the
			// session locale), which differs from the reference date in the third line.
			String data = paramInt.dataToString(objData)+
				" - " + paramInt.horaToString(horaAtual);
			linhaCabecalho1.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_005", locale));
			linhaCabecalho1.incluiElemento(data);

			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			linhaCabecalho2.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_003", locale));				
			linhaCabecalho2.incluiElemento(nomeLoja);
			linhaCabecalho2.incluiElemento(
					MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
				
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);
			
			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			
			linhaCabecalho3.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_004", locale));			
			// Formats the reference date by slicing Data.toString(): characters 6-8, 4-6 and 0-4
			// are joined with slashes as day/month/year, ignoring the locale. It relies on that
			// string being at least eight digit-ordered characters, or substring throws.
			String dataString =  dataReferencia.toString().substring(6,8) + 
									"/" + dataReferencia.toString().substring(4,6) + "/" +
									dataReferencia.toString().substring(0,4); 
			linhaCabecalho3.incluiElemento(dataString);
			linhaCabecalho3.incluiElemento(
					MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
			// Assumes the session has a user; the name is printed as the report's requester.
			linhaCabecalho3.incluiElemento(sessao.getUsuario().getNome());
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);		

			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			linhaCabecalho4.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_001", locale));			
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
			
			LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
			linhaCabecalho5.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_015", locale));
			// The row count supplied by the caller, printed as plain digits without locale
			// formatting.
			linhaCabecalho5.incluiElemento(String.valueOf(qtdReg));	
			linhaCabecalho5.incluiElemento("");
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);

			// Eight titles, _006 to _013, one per body cell, in the same order the caller fills
			// each row.
			LinhaConsulta linhaCabConsulta = new LinhaConsulta();
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_006", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_007", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_008", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_009", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_010", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_011", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_012", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_013", locale));
			retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
		}catch (ExcecaoStringInvalido e) {
			// Only ExcecaoStringInvalido is caught here; it is rethrown without a message code.
			throw new ExcecaoNaoLocal(e);
		}
	}
	/**
	 * Metodo:	geraConsultaNetLockCabecalho
	 * Descricao: preenche o cabeçalho da consulta do NetLock
	 * @param	ParametrosConsultas
	 * @throws	ExcecaoNaoLocal
	**/
	
	private void geraConsultaNetLockCabecalho(ParametrosConsultas parametros, 
								SessaoComponente sessao,
								String nomeLoja, String nomeFantasiaLoja,
								Consulta retorno)
			throws ExcecaoNaoLocal {
		
//		Compila objetos de internacionalizacao
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		// Message lookups below use the session locale, so the labels follow the user's language.
		Locale locale = paramInt.getLocale();

		try {
			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			/*Label Loja*/
			linhaCabecalho1.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_019", locale));
			/*Nome Loja*/
			linhaCabecalho1.incluiElemento(nomeLoja);
			/*Preenche a Data e Hora*/
			Data objData = new Data();
			// The generation date and time come from a fresh Data, i.e. the moment the report is
			// built, not the requested date.
			String data = paramInt.dataToString(objData);
			String hora = paramInt.horaToString(objData.getHora());

			linhaCabecalho1.incluiElemento(data+" - "+hora);
				
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			/*Label Loja*/
			linhaCabecalho2.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_020", locale));
			/*Nome Fantasia da Loja*/
			linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
			// Adds the general page label REL_GERAL_CAB_PAG_004 after the trade name, as the list
			// report does on its second line.
			linhaCabecalho2.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_004", locale));
				
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			/*Nome do Relatório*/
			linhaCabecalho3.incluiElemento(
						MensagensConsultas.getDescricao(
								"REL_NET_LOCK_001", locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);

			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			/*Label Data*/
			linhaCabecalho4.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_015", locale));	
			/*Data*/
			linhaCabecalho4.incluiElemento(
					paramInt.dataToString(parametros.getData()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
			
			LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
			/*Label Usuario*/
			linhaCabecalho5.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_017", locale));
			/*Nome do Usuario*/
			linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
			/*Espaco*/
			linhaCabecalho5.incluiElemento("");
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);

			// Four column titles, one for each of the four cells that geraConsultaNetLock adds to
			// every body row, in the same order.
			LinhaConsulta linhaCabConsulta = new LinhaConsulta();
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_NET_LOCK_002", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_NET_LOCK_003", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_NET_LOCK_004", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_NET_LOCK_005", locale));
			retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
		}catch (ExcecaoStringInvalido e) {
			// A message lookup that fails with ExcecaoStringInvalido stops the header and is
			// rethrown without a message code. The caller's generic handler then reports it as
			// CONS34.
			throw new ExcecaoNaoLocal(e);
		}
	}	
}
