package com.fensaro.components.mataBurro;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscaDadosGeraisMB 
{
	
	
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";
	private static String CONSULTA_LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";


	/**
	 * Traz paginada, devolvendo a quantidade de elementos por página informada nos parâmetros de paginação,
	 * os Produtos Normais por descrição. 
	 *
	 *
	 *@param criterios - critério de busca e parâmetros de paginação
	 *@param parametrosInt - contem as informacoes de internacionalizacao
	 *@return   ResultQuery - Coleção de LAs
	 *@throws ExcecaoErroCAD
	 */
	private ResultQuery buscaProdutosNormaisPorDescPaginada(Vector criterios,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
			{
		// Layout of criterios: the first element is the description, and the last element is a
		// Vector of [String, page number, elements per page]. The String at index 0 is read but
		// not used here.
		String desc = (String) criterios.firstElement();

		Vector paramPaginacao = (Vector) criterios.lastElement();
		String s = (String) paramPaginacao.elementAt(0);
		int numPagina = (Integer) paramPaginacao.elementAt(1);
		int numElementos = (Integer) paramPaginacao.elementAt(2);
		CADBancoProdutos bd = null;

		ResultQueryComPaginacao respostaBusca = null;

		try
		{
			CadastroProduto cadProd = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			respostaBusca = new ResultQueryComPaginacao();
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;
			// A null or blank description falls back to the unfiltered paginated search. Any other
			// text filters by description.
			if (desc != null && !desc.trim().equals(""))
			{
				estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos, desc, numPagina, parametrosInt, 3);
			}
			else
			{
				estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
			}
			// The transaction is committed before the rows are built. Any exception thrown after
			// this point still reaches the catch blocks, which call rollback with no open
			// transaction; those rollback errors are swallowed.
			bd.commitTransaction();
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			// All three pages of the EstruturaPagina, from PRIMEIRA_PAGINA to TERCEIRA_PAGINA, are
			// copied into the result under their own index. The number reported as the searched
			// page is taken from SEGUNDA_PAGINA, so the middle page is the one the caller asked
			// for.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
			{
				Collection collection = estruturaPagina.getPagina(i);
				if (collection != null)
				{
					Iterator iterator = collection.iterator();
					while (iterator.hasNext())
					{
						QueryLine linha = new QueryLine();
						boolean primeiroCaso = true;

						Produto prod = (Produto) iterator.next();

						// Only products of type 0 produce a row. Other types are skipped without a
						// row, so a page can hold fewer rows than numElementos.
						if (prod.tipo() == 0)
						{
							// The loop body runs exactly once per product, because primeiroCaso is
							// set to false at its end. It behaves as a plain block.
							while (primeiroCaso)
							{
								// Prepara a coluna de codigo para compor a linha
								String buffCodigo = new StringBuffer(String.valueOf(((Codigo) prod.getNscu()).getCodigo())).append("-").append(((Codigo) prod.getNscu()).getDigitoVerificador()).toString();

								DadoString dadoCodigoProd = new DadoString();
								dadoCodigoProd.setValor(buffCodigo);

								String descProd = prod.getDescricaoCompleta();

								DadoString dadoDescProd = new DadoString();
								dadoDescProd.setValor(descProd);

								// Prepara a quantidade para compor a linha
								DadoString dadoQtd = new DadoString();
								String valor = "";
								// A net unit quantity equal to zero leaves the quantity column as
								// an empty string, with no unit description. This keeps every row
								// at four columns.
								if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()))
								{
									dadoQtd.setValor(valor);
								}
								else
								{
									//Converte o valor para formato parseavel, exemplo: 0.755
									valor = String.valueOf(prod.getQtdeUnitariaLiquida());

									//Numero de posições na parte decimal
									int qtdCasasDecimais = 3;

									//Separador decimal usado na exibicao
									String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();

									//Separa a parte decimal da nao decimal
									int indicePonto = valor.indexOf(".");
									// Precondition: valor must contain a '.', since indexOf
									// returns -1 otherwise and substring(0, -1) throws. The value
									// comes from String.valueOf of the net unit quantity, so only
									// a non-zero quantity that prints with a decimal point reaches
									// this line.
									String antesDoPonto = valor.substring(0, indicePonto );
									String antesDoPontoFormatado = antesDoPonto;
									String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());

									//Corrige o tamanho da parte decimal
									int tamDepoisDoPonto = depoisDoPonto.length();
									// A positive or zero difference means there are at least three
									// decimal digits, so the decimal part is cut to three without
									// rounding, e.g. "0.7559" becomes "755". A negative difference
									// means it is padded with '0' up to three digits, e.g. "2.5"
									// pads "5" by 2 to "500".
									int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
									String depoisDoPontoFormatado;
									if ( diferenca >= 0 )
									{
										//trunca a parte decimal
										depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
									}
									else
									{
										//completa a parte decimal com zeros
										diferenca = qtdCasasDecimais  -tamDepoisDoPonto;
										depoisDoPontoFormatado = depoisDoPonto;
										depoisDoPontoFormatado = StringUtil.completaString( depoisDoPontoFormatado, diferenca,
												'0', 4 );
									}

									// The integer part is passed to completaString with a size of
									// 4 and a space as the fill character, so short integer parts
									// such as "2" can line up in the quantity column.
									antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3 );

									//Compoem o novo valor corrigido
									valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;

									dadoQtd.setValor(valor + " " + ((ConstanteBD) prod.getUnidadeQtde()).getDescricao());
								}

								// Prepara o codigo de automacao para compor a linha
								CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
								DadoString dadoCodAutoProd = new DadoString();
								dadoCodAutoProd.setValor(new StringBuffer( String.valueOf(cod.getCodigo() ))
								.append("-").append( cod.getDigito() ).toString() );

								// Monta a linha com as colunas 
								linha.adicionaColuna(dadoCodigoProd);
								linha.adicionaColuna(dadoDescProd);
								linha.adicionaColuna(dadoQtd);
								linha.adicionaColuna(dadoCodAutoProd);

								respostaBusca.adicionaLinha(i, linha);
								primeiroCaso = false;
							}
						}
					}
				}
			}

			//Informacoes para exibicao
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			// The four column formats must stay in the same order as the columns added to each
			// row: code, description, quantity, automation code. The widths are 10, 50, 15 and 25.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(
					0,
					0,
					10,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ),
					false );

			filaParams.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(
					0,
					0,
					50,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ),
					false );
			filaParams.incluiParametros(pDescricao);

			//parametros de formatacao da quantidade
			ParametrosFormatacao pQtd = new ParametrosFormatacao(
					0,
					0,
					15,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ),
					false );
			filaParams.incluiParametros(pQtd);

			//Parametros de formatacao do codigo de automacao
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					0,
					0,
					25,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO , parametrosInt.getLocale() ),
					false );
			filaParams.incluiParametros(pCodAuto);

			respostaBusca.setFilaParametrosFormatacao(filaParams);

		}
		catch (ExcecaoCADFatal e)
		{
			try
			{ bd.rollbackTransaction(); }catch (Exception e2){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) {}
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(
						0,
						0,
						10,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ),
						false );

				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(
						0,
						0,
						50,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pDescricao);

				//parametros de formatacao da quantidade
				ParametrosFormatacao pQtd = new ParametrosFormatacao(
						0,
						0,
						15,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pQtd);

				//Parametros de formatacao do codigo de automacao
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
						0,
						0,
						25,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO , parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pCodAuto);

			}
			catch (ExcecaoDadoInvalido exc) {	}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}
		catch (ExcecaoDadoInvalido e)
		{
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(
						0,
						0,
						10,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ),
						false );

				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(
						0,
						0,
						50,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pDescricao);

				//parametros de formatacao da quantidade
				ParametrosFormatacao pQtd = new ParametrosFormatacao(
						0,
						0,
						15,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pQtd);

				//Parametros de formatacao do codigo de automacao
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
						0,
						0,
						25,
						"",
						"",
						"",
						1,
						10,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO , parametrosInt.getLocale() ),
						false );
				filaParams.incluiParametros(pCodAuto);

			}
			catch (ExcecaoDadoInvalido exc) {	}

			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}
		return respostaBusca;

			}

	/**
	 * Lists every cheque restriction as two columns: the formatted CPF or CGC, and its type label.
	 * The list is not paginated.
	 */
	private ResultQuery buscaRestricoesCheque(ParametrosInternacionalizacao parametrosServer) throws ExcecaoErroCAD
	{
		ResultQuery resposta = null;
		System.out.println("SPConsultaDados: buscaRestricoesCheques()");
		resposta = new ResultQuery();

		CADBancoInformacoesCredito bd = null;

		try
		{
			CadastroRestricoesCheque cadRestricoesCheque = getConcentradorCadastros().getCadastroRestricoesCheque();			

			bd = getConcentradorCadastros().getCadastroBancoInformacoesCredito();
			
			bd.beginTransaction(6);			
			
			// busca is called inside the transaction. An empty or missing result reaches the
			// ExcecaoObjetoInexistente handler, which returns headers with no rows.
			Collection collection = cadRestricoesCheque.busca();

			bd.commitTransaction();

			System.out.println("Executou query restrições");
			
			Iterator iterator = collection.iterator();
			while (iterator.hasNext())
			{
				QueryLine linha = new QueryLine();
				
				RestricoesCheque restricao = (RestricoesCheque) iterator.next();

				DadoString dado = new DadoString();
				
				CodigoPessoa codigo = restricao.getCpfCgc();
				
				String result = null;
				String codStr = ((Codigo) codigo).getCodigo();
				String digito = ((Codigo) codigo).getDigitoVerificador();
				boolean isCpf = false;
				// Layout of a CPF: the code needs at least 9 characters and is shown as
				// XXX.XXX.XXX-D, e.g. "123456789" with digit "09" becomes 123.456.789-09. A
				// shorter code throws StringIndexOutOfBoundsException.
				if(codigo instanceof CPF)
				{
					result = new StringBuffer(String.valueOf(codStr.substring(0,3)))
						.append(".")
						.append(codStr.substring(3,6))
						.append(".")
						.append(codStr.substring(6,9))
						.append("-")
						.append(digito).toString();
					isCpf = true;
				}
				else
				{
					// Any code that is not a CPF is shown as a CGC, XX.XXX.XXX/XXXX-D. That code
					// needs at least 12 characters, e.g. "123456780001" becomes 12.345.678/0001
					// followed by the digit.
					result = new StringBuffer(String.valueOf(codStr.substring(0,2)))
					.append(".")
					.append(codStr.substring(2,5))
					.append(".")
					.append(codStr.substring(5,8))
					.append("/")
					.append(codStr.substring(8,12))
					.append("-")
					.append(digito).toString();					
				}
				
				dado.setValor(result);

				System.out.println(new StringBuffer( "SpConsultaDados: buscaRestricoesCheque() -> ")
						.append(dado.getValor()).toString());
							
				linha.adicionaColuna(dado);

				DadoString dadoId = new DadoString();
				if(isCpf)
					dadoId.setValor("CPF");
				else
					dadoId.setValor("CGC");
				
				linha.adicionaColuna(dadoId);
				resposta.adicionaLinha(linha);
			}

			// Two column formats, for the document and its type, matching the two columns added to
			// each line. The widths are 30 and 70.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosServer.getLocale() ),
					false );

			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0,
					1,
					70,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosServer.getLocale() ),
					false );

			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		}
		catch (ExcecaoCADFatal e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADOpcaoInvalida e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			throw new ExcecaoErroCAD(e);}
		catch (ExcecaoObjetoInexistente e) {
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1,
						30,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosServer.getLocale() ),
						false );

				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1,
						70,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosServer.getLocale() ),
						false );

				fila.incluiParametros(p2);			
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception exc1) {}
		}
		catch (ExcecaoDadoInvalido e)
		{
			try { bd.rollbackTransaction(); } catch (Exception e2) { }
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1,
						30,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosServer.getLocale() ),
						false );

				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1,
						70,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosServer.getLocale() ),
						false );

				fila.incluiParametros(p2);			
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception exc1) {}

		}
		return resposta;
	}

}
