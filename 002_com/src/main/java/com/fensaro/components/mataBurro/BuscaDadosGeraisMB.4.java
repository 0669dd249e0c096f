/*
 * Turns product lookups into ResultQuery tables for display: one method finds a single product by
 * automation code, the other finds products by description, optionally paged. Both read the
 * parameter Vector by position, run the lookup in a transaction on the product database taken from
 * getConcentradorCadastros(), commit, and then render each Produto as a QueryLine of DadoString
 * columns. Each result carries a FilaParametrosFormatacao that describes its columns, with labels
 * taken from MensagensClient for the caller's locale. Database-layer exceptions roll back and are
 * rethrown as ExcecaoErroCAD, while a missing object is answered with a result instead of an
 * error.
 */
package com.fensaro.components.mataBurro;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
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
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscaDadosGeraisMB {

	/**
	 * Message keys passed to MensagensClient.getDescricao to get the localized header of the code,
	 * description, quantity and automation-code columns.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC   = "CONSULTA_LA_DESC";
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
	private static String CONSULTA_LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	/**
	 * Key handed to createFilaParametrosFormatacao to get the column formatting of the description
	 * search.
	 */
	private static String FORMAT_PRODUTOS = "FORMAT_PRODUTOS";


	/**
	 * Looks up one product by the automation code in the first parameter and returns a one-row,
	 * four-column result (code, description, quantity, automation code) with a matching four-entry
	 * formatting queue.
	 */
	private ResultQuery buscaProdutoPorCA(	Vector         parametros,
									ParametrosInternacionalizacao parametrosInt	  )
    throws ExcecaoErroCAD
    {
    	CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> cheguei");
		String val = "";
    	// With an empty Vector the code stays "" and the lookup still runs with it; only a
    	// non-String first element is rejected.
    	if (parametros.size() >=1) {
    		if ( !(parametros.firstElement() instanceof String)  ) {
    			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> 1o. lemento nao eh String:" + parametros.firstElement().getClass().getName());
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
    		}
    		CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai pegar 1o. elemento...");
			val = (String) parametros.firstElement();
    		CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> " + val);
    	}


		ResultQuery resposta = new ResultQuery();

		CADBancoProdutos bd = null;

		try {


			CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// Both methods open the transaction with the same argument; every exit path below
			// either commits it here or rolls it back in a catch.
			bd.beginTransaction(6);

			Produto 		prod       = null;



			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai buscar produto...");
			// An invalid automation code is only printed, not rethrown, so execution continues
			// past the lookup with prod as it was.
			try {

				CodAutomacao cod = new CodAutomacao(val);

				prod = cadProduto.buscaPorCodAutomacao(cod);
			} catch (ExcecaoCodigoInvalido e) {
				e.printStackTrace();
			}


			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai buscar produto...OK");
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> criou EstruturaPagina OK");

			// The commit comes before the row is built; everything after it reads from the Produto
			// already loaded.
			bd.commitTransaction();
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> comitou a transacao OK");
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");

			QueryLine linha = new QueryLine();

			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> produto -> 1");

			// The code column is the code and its check digit joined by a dash, e.g. code 1234 and
			// digit 5 give "1234-5".
			String codProd   = "" + ( (Codigo)prod.getNscu() ).getCodigo() +
										"-" +
								( (Codigo)prod.getNscu() ).getDigitoVerificador();
			DadoString dadoCodigoProd = new DadoString();
			dadoCodigoProd.setValor(codProd);

			String descProd  = prod.getDescricaoCompleta();
			DadoString dadoDescProd   = new DadoString();
			dadoDescProd.setValor(descProd);

            DadoString dadoQtd = new DadoString();
            String valor = "";
            // A net unit quantity equal to zero leaves the column empty, without the unit
            // description.
            if ( prod.getQtdeUnitariaLiquida().equals( CSIBigDecimal.getZero() ) ) {
                dadoQtd.setValor(valor);
            } else {
                // quantidade com tres casas decimais e parte inteira completada ate 4 posicoes
                valor = String.valueOf( prod.getQtdeUnitariaLiquida() );

                // Quantity text is split at the '.' of its string form, cut or padded to three
                // decimals, and rejoined with the locale's decimal separator from CSIMoney.
                int qtdCasasDecimais = 3;
                String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                int indicePonto = valor.indexOf(".");
                String antesDoPonto = valor.substring(0, indicePonto);
                String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
                int tamDepoisDoPonto = depoisDoPonto.length();
                String depoisDoPontoFormatado = null;
                int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
                // With three or more decimals the extra digits are cut, not rounded: "12.34567"
                // gives "345" after the point.
                if (diferenca >= 0) {
                    depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                } else {
                    // With fewer decimals, diferenca becomes the number of missing digits, e.g.
                    // "12.5" has one decimal, so diferenca = 3 - 1 = 2 and completaString fills
                    // with '0'.
                    diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                    depoisDoPontoFormatado = depoisDoPonto;
                    depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
                }
                String antesDoPontoFormatado = antesDoPonto;
                // The integer part is passed to completaString with width 4 and a space as filler.
                antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
                valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
               	// The unit description from the product's quantity unit is appended after a space.
               	dadoQtd.setValor(valor + " " + ((ConstanteBD) prod.getUnidadeQtde()).getDescricao());

            }

            // Only the first element of the product's automation codes is shown, with the digit
            // appended without a separator, e.g. code 789 and digit 1 give "7891".
            CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
            DadoString dadoCodAutoProd = new DadoString();
        	dadoCodAutoProd.setValor( String.valueOf(cod.getCodigo()) + cod.getDigito() );

			// Columns are added in the same order as their formatting entries are queued below, so
			// both must change together.
			linha.adicionaColuna(dadoCodigoProd);
			linha.adicionaColuna(dadoDescProd);
			linha.adicionaColuna(dadoQtd);
			linha.adicionaColuna(dadoCodAutoProd);


			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> produto -> 2");


			resposta.adicionaLinha(linha);

			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            // The four entries differ only in the third argument (10, 50, 15, 25) and the header
            // text, one per column in row order.
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(
							0,
							0,
							10,
							"", "", "",
							1,
							10,
							"S",
							MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),
							false
							);
			filaParams.incluiParametros(pCodigo);

 			ParametrosFormatacao pDescricao = new ParametrosFormatacao(
					            0,
					            0,
					            50,
					            "", "", "",
					            1,
					            10,
					            "S",
					            MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),
					            false
					  );
			filaParams.incluiParametros(pDescricao);

 			ParametrosFormatacao pQtd = new ParametrosFormatacao(
					            0,
					            0,
					            15,
					            "", "", "",
					            1,
					            10,
					            "S",
					            MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),
					            false
					  );
			filaParams.incluiParametros(pQtd);

 			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					            0,
					            0,
					            25,
					            "", "", "",
					            1,
					            10,
					            "S",
					            MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),
					            false
					  );
			filaParams.incluiParametros(pCodAuto);

			resposta.setFilaParametrosFormatacao(filaParams);


		} catch (ExcecaoCADFatal e) {

			// Rollback failures are swallowed so the original cause is what gets rethrown; the
			// empty catch also absorbs the call when bd was never assigned.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
     		throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {

			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
      		throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
      		throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente  objInexistente) {

			// When the product does not exist the method does not fail: it rolls back and returns
			// resposta carrying the four column headers.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
					// Same four entries as the normal path; if building one throws
					// ExcecaoDadoInvalido, the queue keeps only those added before it.
					FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
					try {
			              ParametrosFormatacao pCodigo = new ParametrosFormatacao(
							0,
							0,
							10,
							"", "", "",
							1,
							10,
							"S",
							MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),
							false
							);
					filaParams.incluiParametros(pCodigo);

					ParametrosFormatacao pDescricao = new ParametrosFormatacao(
							0,
							0,
							50,
							"", "", "",
							1,
							10,
							"S",
							MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),
							false
					);
					filaParams.incluiParametros(pDescricao);

					ParametrosFormatacao pQtd = new ParametrosFormatacao(
							0,
							0,
							15,
							"", "", "",
							1,
							10,
							"S",
							MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),
							false
					);
					filaParams.incluiParametros(pQtd);

					ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					        0,
					        0,
					        25,
					        "", "", "",
					        1,
					        10,
					        "S",
					        MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),
					        false
					  );
					filaParams.incluiParametros(pCodAuto);
					} catch ( ExcecaoDadoInvalido eInvalido) {
					}

					resposta.setFilaParametrosFormatacao(filaParams);

		}catch (ExcecaoDadoInvalido excecaoDadoInvalido){
			// ExcecaoDadoInvalido is also answered with a result: after the rollback the header
			// queue is rebuilt, and any row already added to resposta stays in it.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(
						0,
						0,
						10,
						"", "", "",
						1,
						10,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),
						false
						);
				filaParams.incluiParametros(pCodigo);

				ParametrosFormatacao pDescricao = new ParametrosFormatacao(
						0,
						0,
						50,
						"", "", "",
						1,
						10,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),
						false
				);
				filaParams.incluiParametros(pDescricao);

				ParametrosFormatacao pQtd = new ParametrosFormatacao(
						0,
						0,
						15,
						"", "", "",
						1,
						10,
						"S",
						MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()),
						false
				);
				filaParams.incluiParametros(pQtd);

				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
				        0,
				        0,
				        25,
				        "", "", "",
				        1,
				        10,
				        "S",
				        MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()),
				        false
				  );
				filaParams.incluiParametros(pCodAuto);
				} catch ( ExcecaoDadoInvalido eInvalido) {
				}

				resposta.setFilaParametrosFormatacao(filaParams);

		}

    	// Reached on success and on the two handled paths above; the other database errors leave
    	// by throwing.
    	return resposta;
    }

	/**
	 * Searches products by description and returns one five-column row per product (code,
	 * description, quantity, automation code, external code).
	 */
	private ResultQuery buscaProdutoPorDesc(Vector         parametros,
            ParametrosInternacionalizacao parametrosInt	  )
	throws ExcecaoErroCAD
	{
		String val = "";
		int qtde = 0;
		int inicio = 0;
		// Parameters are positional and optional: 0 is the description text, 1 the quantity to
		// return and 2 the start position; absent ones keep "", 0 and 0, and a present one of the
		// wrong type is rejected.
		if (parametros.size()>=1)
		{
			if ( !(parametros.elementAt(0) instanceof String)  )
			{
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size()>=2)
		{
			if ( !(parametros.elementAt(1) instanceof Integer)  )
			{
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}
		if (parametros.size()>=3)
		{
			if ( !(parametros.elementAt(2) instanceof Integer)  )
			{
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();

		FilaParametrosFormatacao fila = null;
		try
		{
	        // The formatting queue is set before the search, so it is present even in the
	        // not-found case; if building it throws ExcecaoDadoInvalido, a null queue is set.
	        fila = createFilaParametrosFormatacao(FORMAT_PRODUTOS,parametrosInt);

		} catch (ExcecaoDadoInvalido iExcecao){
			CSIDebug.println("BuscaDadosAV -> buscaProdutoPorDesc -> EXCECAO ExcecaoDadoInvalido");
		}
		resposta.setFilaParametrosFormatacao(fila);

		CADBancoProdutos bd = null;
		try
		{
			CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			Collection produtosBD = null;

			// Two or more parameters select the paged search with qtde and inicio, so with exactly
			// two, inicio stays 0; otherwise all matches by description are fetched.
			if (parametros.size()>1)
			{
				System.out.println("Vou buscar...");
				produtosBD = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else
			{
				produtosBD = cadProduto.buscaPorDescricao(val,parametrosInt);
			}

			// Committed before iteration, so building the rows runs outside the transaction on the
			// returned collection.
			bd.commitTransaction();

			Iterator iteradorProdutosBD = produtosBD.iterator();
			while(iteradorProdutosBD.hasNext())
			{
				QueryLine linha = new QueryLine();

 			    Produto produto =  (Produto)iteradorProdutosBD.next();

			    DadoString d = new DadoString();

				// Same "code-digit" form as the single-product search.
				d.setValor(""  + ( (Codigo)produto.getNscu() ).getCodigo() +
									"-" +
								( (Codigo)produto.getNscu() ).getDigitoVerificador() );

				linha.adicionaColuna(d);

				DadoString d2 = new DadoString();
				d2.setValor(produto.getDescricaoCompleta());
				linha.adicionaColuna(d2);

				DadoString dadoQtd = new DadoString();
				String valor = "";
				// Quantity text follows the same rule as in buscaProdutoPorCA: empty for zero,
				// otherwise three decimals, locale separator and unit.
				if ( produto.getQtdeUnitariaLiquida().equals( CSIBigDecimal.getZero() ) ) {
					dadoQtd.setValor(valor);
				} else {
					// quantidade com tres casas decimais e parte inteira completada ate 4 posicoes
					valor = String.valueOf( produto.getQtdeUnitariaLiquida() );

					int qtdCasasDecimais = 3;
					String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
					int indicePonto = valor.indexOf(".");
					String antesDoPonto = valor.substring(0, indicePonto);
					String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
					int tamDepoisDoPonto = depoisDoPonto.length();
					String depoisDoPontoFormatado = null;
					int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
					if (diferenca >= 0) {
						depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
					} else {
						diferenca = qtdCasasDecimais - tamDepoisDoPonto;
						depoisDoPontoFormatado = depoisDoPonto;
						depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
					}
					String antesDoPontoFormatado = antesDoPonto;
					antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
					valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
					dadoQtd.setValor(valor + " " + ((ConstanteBD) produto.getUnidadeQtde()).getDescricao());
				}
				linha.adicionaColuna(dadoQtd);

				DadoString d3 = new DadoString();
				// As in the single search, only the first automation code is shown, with code and
				// digit joined directly.
				CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
				d3.setValor( String.valueOf(cod.getCodigo()) + cod.getDigito() );

				linha.adicionaColuna(d3);

				DadoString dadoCodExterno = new DadoString();
				// This fifth column has no counterpart in buscaProdutoPorCA, whose rows stop at
				// four columns.
				dadoCodExterno.setValor( produto.getCodigoExterno() );
				linha.adicionaColuna(dadoCodExterno);

				resposta.adicionaLinha(linha);

			}
		} catch (ExcecaoCADFatal e) {

			// Rollback errors are ignored, including the case where bd is still null, and the
			// cause is rethrown wrapped in ExcecaoErroCAD.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {

			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente  objInexistente) {

			// A missing object is not an error here: after the rollback the method falls through
			// and returns resposta with its formatting queue and whatever rows it already holds.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}

		}



		return resposta;
	}



}
