package com.fensaro.components.av;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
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

public class BuscaDadosGeraisAV
{
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";

	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";

	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";

	private static String CONSULTA_LA_COD_AUTOMACAO = "CONSULTA_LA_COD_AUTOMACAO";

	// Busca um produto normal pelo codigo de automacao e monta a pagina de resultado
	private ResultQuery buscaProdutosNormaisPorCA(final Vector pParametros,
			final ParametrosInternacionalizacao pParamsInt) throws ExcecaoErroCAD
	{
		CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> cheguei");

		String val = "";
		// An empty parameter vector leaves val as "", and that value is still used to build the
		// automation code.
		if (pParametros.size() >= 1)
		{
			// Only a String first parameter is accepted. Anything else is rejected before any
			// transaction is opened, so there is nothing to roll back.
			if (!(pParametros.firstElement() instanceof String))
			{
				CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> 1o. lemento nao eh String:"
						+ pParametros.firstElement().getClass().getName());

				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...");
			val = ((String) pParametros.firstElement());

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> " + val);
		}

		ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
		CADBancoProdutos bd = null;

		try
		{
			Collection collectionPagina1 = new Vector();
			Collection collectionPagina2 = new Vector();
			Collection collectionPagina3 = new Vector();

			CadastroProduto cadProduto = this.getConcentradorCadastros().getCadastroProduto();
			bd = this.getConcentradorCadastros().getCadastroBancoProdutos();

			// The transaction opened here is committed on success. Every catch below rolls it back
			// before wrapping or answering.
			bd.beginTransaction(6);
			CSIDebug
					.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...");
			
			
			try
			{
				// An invalid automation code is only printed. The method then goes on with an
				// empty page, so the caller gets a result with headers and no rows instead of an
				// exception.
				CodAutomacao cod = new CodAutomacao(val);
				Produto p = cadProduto.buscaPorCodAutomacao(cod);
				
				collectionPagina2.add(p);
			}
			catch (ExcecaoCodigoInvalido e) {
				e.printStackTrace();
			}

			CSIDebug
					.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...OK");

			EstruturaPagina estruturaPagina = new EstruturaPagina(
					collectionPagina1, 0, collectionPagina2, 1,
					collectionPagina3, 0, 1,
					1);

			CSIDebug
					.println("SpConsultaDados -> buscaProdutoPorCA -> criou EstruturaPagina OK");
			// The commit happens before the rows are built. Formatting only reads the products
			// that were already loaded.
			bd.commitTransaction();
			CSIDebug
					.println("SpConsultaDados -> buscaProdutoPorCA -> comitou a transacao OK");

			// The page count, the page fetched (the second) and the position all come from the
			// structure built above, which holds the single product.
			resposta.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas()); // total de paginas
			resposta.setNumPaginaBuscada(estruturaPagina
					.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA)); // pagina buscada
			resposta.setPosConsultaPagina(estruturaPagina
					.getPosElementoPagina());

			CSIDebug
					.println("SpConsultaDados -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");

			// Only the middle page can hold a row here, because pages one and three are built
			// empty; the null check still guards pages the structure may not return.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
			{
				CSIDebug
						.println("SpConsultaDados -> buscaProdutoPorCA -> dentro do for:" + i);

				Collection collection = estruturaPagina.getPagina(i);

				if (collection != null)
				{
					Iterator iterator = collection.iterator();

					while (iterator.hasNext())
					{
						CSIDebug
								.println("SpConsultaDados -> buscaProdutoPorCA -> produto");

						QueryLine linha = new QueryLine();
						boolean primeira = true;

						ProdutoEP prod = (ProdutoEP) iterator.next();

						// Only products whose tipo() is 0 become rows; any other product is
						// skipped and adds nothing to the response.
						if (prod.tipo() == 0)
						{

								// This loop runs at most once, because the break at its end always
								// leaves it. Each product therefore yields exactly one line.
								while (primeira) {
									CSIDebug
											.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 1");

									// Prepara o codigo do produto
									String codProd = prod.getNscu().getCodigo()
											+ "-"
											+ prod.getNscu()
													.getDigitoVerificador();
									DadoString dadoCodigoProd = new DadoString();
									dadoCodigoProd.setValor(codProd);

									// Prepara a descricao do produto
									String descProd = prod
											.getDescricaoCompleta();
									DadoString dadoDescProd = new DadoString();
									dadoDescProd.setValor(descProd);

									//Prepara a quantidade
									DadoString dadoQtd = new DadoString();
									String valor = "";
									// A zero net unit quantity is shown as an empty cell, with no
									// unit description, rather than as a formatted zero.
									if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) 
									{ //se quantidade for zero
										//trata como brancos
										dadoQtd.setValor(valor);
									}
									else 
									{ //se quantidade diferente de zero

										//converte valor da quantidade para String
										valor = String.valueOf(prod.getQtdeUnitariaLiquida());

										//separa os digitos inteiros dos decimais do valor
										int qtdCasasDecimais = 3; //casas decimais depois da virgula
										String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
										// The decimal part is found by the dot that String.valueOf
										// produces, not by the locale separator. The locale
										// separator is put back only when the display string is
										// rebuilt.
										int indicePonto = valor.indexOf(".");
										String antesDoPonto = valor.substring(0, indicePonto); //inteiro
										String depoisDoPonto = valor.substring(indicePonto + 1, valor.length()); //decimal

										//completa/retira digitos depois da virgula para ficar com tres casas
										int tamDepoisDoPonto = depoisDoPonto.length();
										int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
										String depoisDoPontoFormatado;
										// Decimals are cut or filled to exactly three places. For
										// example, "12.34567" keeps "345". For "12.5", diferenca
										// becomes 2, and completaString is asked to add two '0'
										// characters to "5".
										if (diferenca >= 0) //se diferenca positiva
										{
											depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais); //retira
										}
										else //diferenca negativa
										{
											diferenca = (qtdCasasDecimais - tamDepoisDoPonto); //usa valor absoluto
											depoisDoPontoFormatado = depoisDoPonto;
											depoisDoPontoFormatado = 
												StringUtil.completaString
													(depoisDoPontoFormatado, diferenca, '0', 4); 
										}

										//completa com brancos a parte inteira
										String antesDoPontoFormatado = antesDoPonto;
										// The integer part is passed to completaString with width
										// 4 and a space fill, so quantities line up in the column.
										antesDoPontoFormatado = StringUtil.completaString (antesDoPontoFormatado, 4, ' ', 3);


										//recompoe parte inteira e decimal para exibicao (formatada)
										valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;

										//insere a unidade de medida e escreve na linha do browser
										dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
									}

									//Prepara o codigo de automacao
									CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
									DadoString dadoCodAutoProd = new DadoString();
									dadoCodAutoProd.setValor(cod.getCodigo() + "-" + cod.getDigito());
									
									// Prepara os campos a serem retornados
									// para a linha (coluna)
									linha.adicionaColuna(dadoCodigoProd);
									linha.adicionaColuna(dadoDescProd);
									linha.adicionaColuna(dadoQtd);
									linha.adicionaColuna(dadoCodAutoProd);

									// Efetivamente libera o resultado para o
									// browser
									CSIDebug
											.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 2");
									resposta.adicionaLinha(i, linha);
									CSIDebug
											.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 3");
									break;
								}	
						}
					}
				}
			}
		
			// Seta parametros no resultQuery
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(
					0,
					0, 10,
					"",
					"",
					"", 1, 10, "S",
					MensagensClient.getDescricao(
							CONSULTA_LA_CODIGO, pParamsInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(
					0,
					0, 50,
					"",
					"",
					"", 1, 10, "S",
					MensagensClient.getDescricao(
							CONSULTA_LA_DESC, pParamsInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
			ParametrosFormatacao pQtd = new ParametrosFormatacao(
					0,
					0, 15,
					"",
					"",
					"", 1, 10, "S",
					MensagensClient.getDescricao(
							CONSULTA_UNIDADE_QTD, pParamsInt.getLocale()), false);	
				filaParams.incluiParametros(pQtd);
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					0,
					0, 25,
					"",
					"",
					"", 1, 10, "S",
					MensagensClient.getDescricao(
							CONSULTA_LA_COD_AUTOMACAO, pParamsInt
									.getLocale()), false);
				filaParams.incluiParametros(pCodAuto);
				
			resposta.setFilaParametrosFormatacao(filaParams);
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				// A failed rollback is swallowed so that the original CAD exception, not the
				// rollback error, is what reaches the caller inside ExcecaoErroCAD.
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};

			// Seta parametros no resultQuery
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(
						0,
						0, 10,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, pParamsInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(
						0,
						0, 50,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_DESC, pParamsInt.getLocale()), false);
					filaParams.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(
						0,
						0, 15,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_UNIDADE_QTD, pParamsInt.getLocale()), false);	
					filaParams.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
						0,
						0, 25,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_COD_AUTOMACAO, pParamsInt
										.getLocale()), false);
					filaParams.incluiParametros(pCodAuto);
			}
			catch (ExcecaoDadoInvalido ex)
			{
				// If building a header fails, the headers queued before it are kept, and the
				// result is still returned with that partial queue.
				;
			}
			resposta.setFilaParametrosFormatacao(filaParams);
		}
		catch (ExcecaoDadoInvalido e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};
			// Seta parametros no resultQuery
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(
						0,
						0, 10,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, pParamsInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(
						0,
						0, 50,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_DESC, pParamsInt.getLocale()), false);
					filaParams.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(
						0,
						0, 15,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_UNIDADE_QTD, pParamsInt.getLocale()), false);	
					filaParams.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
						0,
						0, 25,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_COD_AUTOMACAO, pParamsInt
										.getLocale()), false);
					filaParams.incluiParametros(pCodAuto);
			}
			catch (ExcecaoDadoInvalido ex)
			{
				;
			}
			resposta.setFilaParametrosFormatacao(filaParams);
		}

		return resposta;

	}

}
