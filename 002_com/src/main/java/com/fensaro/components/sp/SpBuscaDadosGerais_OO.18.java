/*
 * Answers two client lookups from the products database: payment plans filtered by a type and a
 * name text, and one product found by its automation code and laid out as a three-page result.
 * Each method first checks the loosely typed Vector of parameters. It then opens a transaction on
 * the CADBancoProdutos obtained from getConcentradorCadastros(), reads the domain objects,
 * commits, and turns each object into a QueryLine of DadoString columns. A
 * FilaParametrosFormatacao with one entry per column, titled with the caller's locale text, is
 * attached to the result. CAD transaction errors roll back and are rethrown as ExcecaoErroCAD,
 * while a missing object or invalid data rolls back and still returns a result carrying the column
 * formatting.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais
{

	/*
	 * Mnem das mensagens
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	/**
	 * Message mnemonics, resolved through MensagensClient.getDescricao with the caller's locale
	 * into column titles; the code and description mnemonics head the first two columns of both
	 * queries.
	 */
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	/**
	 * Titles the fourth column of the product query, the one holding the product's first
	 * automation code.
	 */
	private static String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	/**
	 * Titles the quantity column, which only the product query builds.
	 */
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";

	
	/*
	 * Planos de Pagamentos
	 */
	public ResultQuery buscaPlanoPorTipoNome(int tipo, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		// Name filter sent to buscaPorTipoNomeTouch; it stays empty when the caller passes no
		// parameters.
		String val = "";

		ResultQuery resposta = null;
		FilaParametrosFormatacao fila;
		ParametrosFormatacao p;

		CSIDebug.println("Busca plano de pagamento por tipo");

		// The first parameter, if present, must be a String, or the call fails with
		// ExcecaoParametroInvalido wrapped in ExcecaoErroCAD before any transaction is opened.
		if (parametros.size() >= 1)
		{
			if (parametros.elementAt(0) instanceof String)
			{
				val = ((String) parametros.elementAt(0));
			}
			else
			{
				throw (new ExcecaoErroCAD(new ExcecaoParametroInvalido()));
			}
		}

		// The second and third parameters are only type-checked here: each must be an Integer when
		// present, or the call is rejected the same way.
		if (parametros.size() >= 2)
		{
			if (!(parametros.elementAt(1) instanceof Integer))
				throw (new ExcecaoErroCAD(new ExcecaoParametroInvalido()));
		}

		if (parametros.size() >= 3)
		{
			if (!(parametros.elementAt(2) instanceof Integer))
				throw (new ExcecaoErroCAD(new ExcecaoParametroInvalido()));
		}

		// Created before the try so that the missing-object and invalid-data catches can replace
		// it and the method can still return it.
		resposta = new ResultQuery();
		CSIDebug.println("Comecar banco de dados");
		// Declared outside the try so that every catch can roll back on it; each rollback has its
		// own try, so a rollback failure, including bd still being null, never hides the original
		// error.
		CADBancoProdutos bd = null;
		try
		{

			CadastroPlanoPagamento cadPlanoPagamento = getConcentradorCadastros().getCadastroPlanoPagamento();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();

			// From here on, every path must end the transaction, either by the commit below or by
			// a rollback in one of the catches.
			bd.beginTransaction(6);
			CSIDebug.println("Passou por criacao de bds");

			CSIDebug.println("Vai buscar todos os planos a vista por nome:" + val);
			Collection collection = cadPlanoPagamento.buscaPorTipoNomeTouch(tipo, val, parametrosInt, 3);

			if (collection != null)
			{
				CSIDebug.println("Busquei todos..." + collection.size());
			}
			else
			{
				CSIDebug.println("Busquei todos... collection nula!!!");
			}
			// Committed before the rows are built, so the collection is read after the transaction
			// has ended.
			bd.commitTransaction();

			CSIDebug.println("Executou query");

			Iterator iterator = collection.iterator();
			
			CSIDebug.println("Executou query ----- 1");

			while (iterator.hasNext())
			{
			
				CSIDebug.println("Executou query ----- 2");
				
				QueryLine linha = new QueryLine();
				DadoString ds;
				
				CSIDebug.println("Executou query ----- 3");
				// Each plan gives one line with two columns, its key string then its name, in the
				// same order as the two format entries below.
				PlanoPagamento planoPagamento = (PlanoPagamento) iterator.next();
				
				CSIDebug.println("Executou query ----- 4");

				ds = new DadoString();
				ds.setValor(planoPagamento.getChaveString());
				
				linha.adicionaColuna(ds);

				ds = new DadoString();
				ds.setValor(planoPagamento.getNome());
				linha.adicionaColuna(ds);

				resposta.adicionaLinha(linha);
			}

			CSIDebug.println("Executou query ----- 5");
			// parametros de formatacao
			fila = new FilaParametrosFormatacao();
			// One format entry per column, in column order; the two entries differ only in their
			// third argument and in the title text taken from the locale.
			p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p);
			p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p);
			resposta.setFilaParametrosFormatacao(fila);

			CSIDebug.println("Termino a busca de planos de pagamentos por tipo");
		}
		catch (ExcecaoCADFatal e)
		{
			// The four CAD transaction failures are handled alike: roll back, then wrap the cause
			// in ExcecaoErroCAD, so callers deal with one checked type.
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoObjetoInexistente e)
		{

			CSIDebug.println("----------==============+++++++++++");
			CSIDebug.println("ObjetoInexistente!!!!!!!!!!!!!!");
			CSIDebug.println("----------==============+++++++++++");
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			// A missing object is not an error for the caller: any rows already added are dropped
			// by starting a fresh ResultQuery, and only the headers are restored; any failure
			// while building them is swallowed.
			resposta = new ResultQuery();
			try
			{
				// parametros de formatacao
				fila = new FilaParametrosFormatacao();
				p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f)
			{}

			CSIDebug.println("----------==============+++++++++++");
			CSIDebug.println("ObjetoInexistente!!!!!!!!!!!!!!");
			CSIDebug.println("----------==============+++++++++++");
		}
		catch (ExcecaoDadoInvalido e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			// Invalid data gets the same treatment as a missing object: roll back, then return an
			// empty result that still has the two column headers.
			resposta = new ResultQuery();
			try
			{
				// parametros de formatacao
				fila = new FilaParametrosFormatacao();
				p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f)
			{}
		}
		// Returns the filled result, or an empty one with headers after a missing object or
		// invalid data.
		return resposta;
	}
	
	
	/*
	 * Produtos
	 */
	public ResultQueryComPaginacao buscaProdutoPorCA(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> cheguei");

		// Text of the automation code to look up; it stays empty when no parameters are given.
		String val = "";

		// Only the first parameter is read, and it must be a String; anything else is logged with
		// its class name and rejected.
		if (parametros.size() >= 1)
		{
			if (parametros.firstElement() instanceof String)
			{
				CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...");

				val = ((String) parametros.firstElement());

				CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> " + val);
			}
			else
			{
				CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> 1o. lemento nao eh String:" + parametros.firstElement().getClass().getName());
				throw (new ExcecaoErroCAD(new ExcecaoParametroInvalido()));
			}
		}

		// Created outside the try, and never replaced in the catches, so whatever was set on it
		// before a failure is still returned.
		ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
		CADBancoProdutos bd = null;

		try
		{
			// Three pages are handed to EstruturaPagina, but only the middle one ever gets the
			// product; the first and third stay empty.
			Collection collectionPagina1 = new Vector();
			Collection collectionPagina2 = new Vector();
			Collection collectionPagina3 = new Vector();
			CadastroProdutoEP cadProduto = getConcentradorCadastros().getCadastroProduto();
			
			bd = getConcentradorCadastros().getCadastroBancoProdutos();

			bd.beginTransaction(6);

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...");
			try 
			{
				// An invalid code is caught right here and only printed, so the middle page stays
				// empty and the call still returns a result with headers and no rows.
				CodAutomacao cod = new CodAutomacao(val);
				ProdutoEP p = cadProduto.buscaPorCodAutomacao(cod);
				collectionPagina2.add(p);
			}
			catch (ExcecaoCodigoInvalido e) 
			{
				e.printStackTrace();
			}
			
			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...OK");

			// The page structure places the single product on the middle page; the page count, the
			// searched page number and the position below are read back from it rather than set by
			// hand.
			EstruturaPagina estruturaPagina = new EstruturaPagina(collectionPagina1, 0, collectionPagina2, 1, collectionPagina3, 0, 1, 1);

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> criou EstruturaPagina OK");

			// Committed before the rows are formatted, so the products are read after the
			// transaction ends.
			bd.commitTransaction();

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> comitou a transacao OK");

			//Atualizacao do resultQueryPaginacao
			resposta.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			resposta.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			resposta.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");

			// Walks the page indices from first to third, and each row is added under its own
			// index i so the client keeps the page grouping.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
			{
				CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> dentro do for:" + i);

				Collection collection = estruturaPagina.getPagina(i);

				if (collection != null)
				{
					Iterator iterator = collection.iterator();

					while (iterator.hasNext())
					{
						CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto");

						QueryLine linha = new QueryLine();

						ProdutoEP prod = (ProdutoEP) iterator.next();

						// This loop runs its body exactly once for each product, acting only as a
						// scoped block.
						for (boolean primeira = true; primeira; primeira = false)
						{
							CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 1");
							
							DadoString dadoCodigoProd;
							DadoString dadoDescProd;
							DadoString dadoQtd;
							DadoString dadoCodAutoProd;
							String valor = "";
							String codProd = "";
							
							// The product code is the NSCU code, a hyphen, then
							// getDigitoVerificador; code 1234 with digit 5 gives "1234-5".
							codProd = prod.getNscu().getCodigo() + "-" + prod.getNscu().getDigitoVerificador();							
							
							 
							dadoCodigoProd = new DadoString();
							dadoCodigoProd.setValor(codProd);

							//get descricao completa do produto
							String descProd = prod.getDescricaoCompleta();
							dadoDescProd = new DadoString();
							dadoDescProd.setValor(descProd);

							//qtd unitaria
							dadoQtd = new DadoString();
							
							// A zero quantity leaves the column empty, with no unit text.
							if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) 
							{
								dadoQtd.setValor(valor);	
							}
							else
							{
								// The quantity's decimal part is cut or padded towards three
								// digits and the integer part is passed to completaString with 4;
								// for "1.23456" the decimal part is "23456", diferenca is 2, and
								// it is cut to "234".
								valor = String.valueOf(prod.getQtdeUnitariaLiquida());
								
								int qtdCasasDecimais = 3;
								// The separator comes from the CSIMoney default
								// internationalization, not from parametrosInt.
								String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
								
								int indicePonto = valor.indexOf(".");
								String antesDoPonto = valor.substring(0, indicePonto);
								String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
								int tamDepoisDoPonto = depoisDoPonto.length();
								
								int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
								String depoisDoPontoFormatado;
								
								if (diferenca >= 0)
								{
									depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
								}
								else
								{
									// Fewer than three decimal digits: the shortfall is computed,
									// for example 3 - 1 = 2 for "1.5", and handed to
									// completaString with '0'.
									diferenca = qtdCasasDecimais - tamDepoisDoPonto;
									depoisDoPontoFormatado = depoisDoPonto;
									depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
								}
								
								String antesDoPontoFormatado = antesDoPonto;
								antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
								
								valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
								// The formatted number, a space, then the description of the
								// product's quantity unit.
								dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
							}


							// Only the first of the product's automation codes is shown, as code,
							// hyphen, digit.
							CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
							dadoCodAutoProd = new DadoString();
							dadoCodAutoProd.setValor(cod.getCodigo() + "-" + cod.getDigito());

							
							// The four columns must stay in this order to line up with the four
							// format entries built after the loop.
							linha.adicionaColuna(dadoCodigoProd);
							linha.adicionaColuna(dadoDescProd);
							linha.adicionaColuna(dadoQtd);
							linha.adicionaColuna(dadoCodAutoProd);

							CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 2");

							resposta.adicionaLinha(i, linha);

							CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 3");
						}
					}
				}
			}

			// Format entries for code, description, quantity and automation code, in column order
			// and titled in the caller's locale.
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);
			
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);

			ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pQtd);

			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodAuto);

			resposta.setFilaParametrosFormatacao(filaParams);

		}
		catch (ExcecaoCADFatal e)
		{
			// The CAD transaction failures roll back and rethrow wrapped in ExcecaoErroCAD, the
			// same as in the plan search.
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// A missing object rolls back and, unlike the plan search, keeps the same resposta,
			// adding only the four column headers; a header failure leaves the queue partly
			// filled.
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}

			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

			try
			{
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);

				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);

				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pQtd);

				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodAuto);
			}
			catch (ExcecaoDadoInvalido f)
			{
			}

			resposta.setFilaParametrosFormatacao(filaParams);

		}
		catch (ExcecaoDadoInvalido e)
		{
			// Invalid data is handled like a missing object: roll back and return the result with
			// whatever headers could be built.
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}

			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

			try
			{
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);

				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);

				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pQtd);

				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodAuto);
			}
			catch (ExcecaoDadoInvalido f)
			{
			}

			resposta.setFilaParametrosFormatacao(filaParams);

		}

		// Returns the paged result; after an invalid automation code, a missing object or invalid
		// data it has headers but may have no rows.
		return resposta;
	}

}
