/*
 * Builds query results for product lookups (by automation code, or by description with paging) and
 * for fiscal region lookups, turning domain objects into string rows with formatting metadata. The
 * product methods open a transaction on the product database, fetch through the product registry,
 * commit, then walk the three pages of an EstruturaPagina, turning each type-0 product into a
 * four-column QueryLine. Data-access errors roll back and are rethrown wrapped in ExcecaoErroCAD,
 * while a missing object rolls back and still returns the response. The formatting queue is
 * attached last, and a failure while building it is only logged. The region lookup uses no
 * transaction and attaches the same two-column queue on success and on both handled failures.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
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

/**
 * Delegates fetching to the registries reached through getConcentradorCadastros and FabricaDALEP,
 * and returns the rows and formatting queue that the caller displays.
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {
   
   /**
    * Message keys passed to MensagensClient.getDescricao to obtain the localized headers of the
    * region columns.
    */
   private static String CONSULTA_LA_DESC ="CONSULTA_LA_DESC";
   private static String LOCAL_FISCAL = "LOCAL_FISCAL";

   /**
    * Executa uma consulta a partir do código de automação
    *
    * @param parametros
    * @param parametrosInt
    * @return ResultQueryComPaginacao
    */

   public ResultQuery buscaProdutosNormaisPorCA(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
      // The debug text names a different method than this one, so search logs for this exact
      // string.
      CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> cheguei");

      // Atribuição dos valores às variáveis e o teste dos mesmos
      String val = "";
      // An empty vector is accepted and leaves the code as an empty string; only a non-String
      // first element is rejected.
      if (parametros.size() >= 1) {
        if (!(parametros.firstElement() instanceof String)) {
              throw new ExcecaoErroCAD(new ExcecaoParametroInvalido()); 
        }    
        val = (String) parametros.firstElement();  
      }
      // Created before the try, so the response still exists when ExcecaoObjetoInexistente is
      // swallowed below.
      ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
      
      CadastroProdutoEP cadProduto;
      CADBancoProdutos bd = null;
      FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
      try {
         Collection collectionPagina1 = new Vector();
         Collection collectionPagina2 = new Vector();
         Collection collectionPagina3 = new Vector();
         cadProduto = getConcentradorCadastros().getCadastroProduto();
         bd = getConcentradorCadastros().getCadastroBancoProdutos();
         // The transaction must be open before the registry lookup and is committed before rows
         // are built, so rows are built outside it.
         bd.beginTransaction(6);
      
         ProdutoEP p;
      
         try {
            CodAutomacao cod = new CodAutomacao(val);
            // An invalid code is only logged, leaving page two empty, so the caller gets a result
            // with no rows rather than an error.
            p = cadProduto.buscaPorCodAutomacao(cod);
            collectionPagina2.add(p);
         } catch (ExcecaoCodigoInvalido e){
                  CSIDebug.println(e);
         } 
   
         // The found product, if any, is placed as the only content of the second page; the first
         // and third pages are empty.
         EstruturaPagina estruturaPagina = new EstruturaPagina(collectionPagina1, 0, collectionPagina2, 1, collectionPagina3, 0, 1, 1);
         bd.commitTransaction();
         resposta.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
         // The reported page number is the one held by the middle page.
         resposta.setNumPaginaBuscada(estruturaPagina.getNumPagina(estruturaPagina.SEGUNDA_PAGINA));
         resposta.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
         Iterator iterator;
         // Every page from first to third is visited, and rows are tagged with the page index i so
         // the paginated result keeps them apart.
         for (int i = estruturaPagina.PRIMEIRA_PAGINA; i <= estruturaPagina.TERCEIRA_PAGINA; i++)
         {
            Collection collection = estruturaPagina.getPagina(i);
            if(collection != null)
               for(iterator = collection.iterator(); iterator.hasNext();)
               {
                  QueryLine linha = new QueryLine();
                  
                  // tratamento de mais de um código de automação
                  boolean primeira = true;
               
                  ProdutoEP prod = (ProdutoEP) iterator.next();
                  // Only products whose tipo() is 0 produce a row; any other product is skipped
                  // without a row.
                  if (prod.tipo() == 0) {
                     // With primeira starting true and set false after the body, this loop runs
                     // exactly once per product.
                     for (; primeira; primeira = false) {
                        // The product code column is the NSCU code and its check digit joined by a
                        // hyphen, e.g. code 123 and digit 4 give "123-4".
                        String codProd = String.valueOf(prod.getNscu().getCodigo()) + "-" + String.valueOf(prod.getNscu().getDigitoVerificador());
                        DadoString dadoCodigoProd = new DadoString();
                        dadoCodigoProd.setValor(codProd);
                     
                        String descProd = prod.getDescricaoCompleta();
                        DadoString dadoDescProd = new DadoString();
                        dadoDescProd.setValor(descProd);
                     
                        DadoString dadoQtd = new DadoString();
                        String valor = "";
                        // A zero net unit quantity yields an empty cell and no unit description.
                        if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())){
                            dadoQtd.setValor(valor);
                        }
                        else {
                            valor = String.valueOf(prod.getQtdeUnitariaLiquida());

                            int qtdCasasDecimais = 3;
                            // The decimal separator comes from the CSIMoney default
                            // internationalization, not from parametrosInt, so it can differ from
                            // the caller's locale.
                            String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                            // The split assumes the text from String.valueOf contains a '.';
                            // without one, indexOf gives -1 and substring(0, -1) throws.
                            int indicePonto = valor.indexOf(".");

                            String antesDoPontoFormatado, depoisDoPontoFormatado;
                            String antesDoPonto = valor.substring(0,indicePonto);
                            antesDoPontoFormatado = antesDoPonto;

                            String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
                            int tamDepoisDoPonto = depoisDoPonto.length();

                            int diferenca = (tamDepoisDoPonto - qtdCasasDecimais);
                            // The fraction is cut to three digits without rounding, e.g. "1.23456"
                            // keeps "234"; a shorter fraction is instead passed on with its
                            // shortfall.
                            if (diferenca >= 0) {
                                 depoisDoPontoFormatado = depoisDoPonto.substring(0,qtdCasasDecimais);
                            }
                            else {
                                // For "2.5" the fraction "5" has length 1, so completaString gets
                                // "5", shortfall 2 and fill character '0'.
                                diferenca = (qtdCasasDecimais - tamDepoisDoPonto);
                                depoisDoPontoFormatado = depoisDoPonto;
                                depoisDoPontoFormatado =StringUtil. completaString(depoisDoPontoFormatado, diferenca, '0', 4);

                            }
                            // The integer part goes through completaString with size 4 and a space
                            // fill, then joins the separator, fraction and unit description.
                            antesDoPontoFormatado =StringUtil. completaString(antesDoPontoFormatado,4,' ', 3);
                            valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
                            dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
                        }
                     
                        // Only the first automation code from the enumeration is shown, even when
                        // the product has several.
                        CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
                        DadoString dadoCodAutoProd = new DadoString();
                        dadoCodAutoProd.setValor(String.valueOf(cod.getCodigo()) + "-" + String.valueOf(cod.getDigito()));
                     
                        // The four columns go in this fixed order: product code, description,
                        // quantity, automation code.
                        linha.adicionaColuna(dadoCodigoProd);
                        linha.adicionaColuna(dadoDescProd);
                        linha.adicionaColuna(dadoQtd);
                        linha.adicionaColuna(dadoCodAutoProd);
                     
                        resposta.adicionaLinha(i, linha);
                     }
                  }
               }
         }
      }  
      catch (ExcecaoCADFatal e) {
         // bd can still be null if the failure came while obtaining it; the rollback error is then
         // caught and only logged.
         try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
         throw new ExcecaoErroCAD(e);
      }catch (ExcecaoCADTransacaoEmAndamento e) {
         try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
         throw new ExcecaoErroCAD(e);
      }catch (ExcecaoCADOpcaoInvalida e) {
         try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
         throw new ExcecaoErroCAD(e);
      }catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
         try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
         throw new ExcecaoErroCAD(e);
      }catch (ExcecaoObjetoInexistente e) {
         // A missing object rolls back without rethrowing, so execution continues and returns the
         // rows added so far.
         try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
      }
      try {
         // The formatting queue is built by an inherited helper; on ExcecaoDadoInvalido the empty
         // queue created above is kept.
         filaParams = montarFilaParametrosFormatacaoBuscaProdutoCA(parametrosInt);
      } catch(ExcecaoDadoInvalido erro) {
         CSIDebug.println(erro);
      }   
      resposta.setFilaParametrosFormatacao(filaParams);   
      	
	   return resposta;
   }

   /**
    ** Esta função busca os produtos normais pela descrição, divididos de acordo com a página,
    ** e monta o resultQuery paginado
    */
   
   public ResultQuery buscaProdutosNormaisPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
     // Unlike the code search, the response is only created inside the try.
     ResultQueryComPaginacao respostaBusca = null;
   
	  // The first parameter is cast directly to String, so a non-String value fails with
	  // ClassCastException instead of ExcecaoParametroInvalido.
	  String desc = (String) parametros.firstElement();
  
	  // The last parameter must be a Vector holding the page number at index 1 and the page size
	  // at index 2, both Integer.
	  Vector paramPaginacao = (Vector) parametros.lastElement(); 
	  int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
	  int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

	  //Variáveis para acesso ao banco de dados
	  CadastroProdutoEP cadProd;
	  CADBancoProdutos bd = null;
    
	  FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
          
	  try {
		  cadProd = getConcentradorCadastros().getCadastroProduto();
		  bd = getConcentradorCadastros().getCadastroBancoProdutos();
	  
		  respostaBusca = new ResultQueryComPaginacao();
		  // Same transaction bracket as the code search: open before the registry query, commit
		  // before rows are built.
		  bd.beginTransaction(6);
		  EstruturaPagina estruturaPagina = null;
		   
		  // decide se utiliza ou não a pesquisa com filtro de string
		  if (desc == null || desc.trim().equals(""))	 
		  	estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
		  else
		    estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos, desc, numPagina, parametrosInt, 3);
		   
     
		   bd.commitTransaction();
		   
		  respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
		  // The page the registry centred on is reported through the middle page of the structure.
		  respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(estruturaPagina.SEGUNDA_PAGINA));
		  respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

		  Iterator iterator;
	
		  // laço que verifica todas as páginas
		  for (int i = estruturaPagina.PRIMEIRA_PAGINA; i <= estruturaPagina.TERCEIRA_PAGINA; i++) {
			  Collection collection = estruturaPagina.getPagina(i);
		 
			  if(collection != null)
		 
				// laço que verifica todos os elementos da página (produtos)
				for(iterator = collection.iterator(); iterator.hasNext();) {
					QueryLine linha = new QueryLine();
				     
					// tratamento de mais de um código de automação
					boolean primeira = true;
				       
					ProdutoEP prod = (ProdutoEP) iterator.next();
					// Row building here matches the code search: only type-0 products, one pass
					// each, and quantity truncated or padded to three decimals.
					if (prod.tipo() == 0) {
					  for (; primeira; primeira = false) {
					  	String codProd = String.valueOf(prod.getNscu().getCodigo()) + "-" + String.valueOf(prod.getNscu().getDigitoVerificador());
					  	DadoString dadoCodigoProd = new DadoString();
					  	dadoCodigoProd.setValor(codProd);
					     
					  	String descProd = prod.getDescricaoCompleta();
					  	DadoString dadoDescProd = new DadoString();
					  	dadoDescProd.setValor(descProd);
					     
					  	DadoString dadoQtd = new DadoString();
							String valor = "";
					  	// A zero quantity leaves the cell empty; otherwise the same split,
					  	// three-digit fraction and space-filled integer part are applied.
					  	if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
					  		dadoQtd.setValor(valor);
					  	} else {
					  	valor = String.valueOf(prod.getQtdeUnitariaLiquida());

					  	int qtdCasasDecimais = 3;
					  	String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
					  	int indicePonto = valor.indexOf(".");

					  	String antesDoPontoFormatado, depoisDoPontoFormatado;
					  	String antesDoPonto = valor.substring(0,indicePonto);
					  	antesDoPontoFormatado = antesDoPonto;

					  	String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
					  	int tamDepoisDoPonto = depoisDoPonto.length();

					  	int diferenca = (tamDepoisDoPonto - qtdCasasDecimais);
							if (diferenca >= 0) {
					  		depoisDoPontoFormatado = depoisDoPonto.substring(0,qtdCasasDecimais);
					  	} else {
					  	  diferenca = (qtdCasasDecimais - tamDepoisDoPonto);
					  	  depoisDoPontoFormatado = depoisDoPonto;
					  	  depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
					  	}
					  					 
					  	antesDoPontoFormatado=StringUtil.completaString(antesDoPontoFormatado,4,' ', 3);
					  	valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
					  	dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
					  }
					     
					  	// Only the first automation code of the product fills the last column.
					  	CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
					  	DadoString dadoCodAutoProd = new DadoString();
					  	dadoCodAutoProd.setValor(String.valueOf(cod.getCodigo()) + "-" + String.valueOf(cod.getDigito()));
					     
					  	linha.adicionaColuna(dadoCodigoProd);
						    linha.adicionaColuna(dadoDescProd);
						    linha.adicionaColuna(dadoQtd);
							  linha.adicionaColuna(dadoCodAutoProd);
					  	
					  	// Rows are added under their page index so each of the three pages stays
					  	// separate in the result.
					  	respostaBusca.adicionaLinha(i, linha);
						}
					}
				}
		}
	} catch (ExcecaoCADFatal e) {
		try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADTransacaoEmAndamento e) {
		try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
	    throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADOpcaoInvalida e) {
		try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
		throw new ExcecaoErroCAD(e);
	} catch (ExcecaoObjetoInexistente e) {
		// ExcecaoObjetoInexistente is rolled back but not rethrown, so the method goes on to
		// attach the formatting queue.
		try{bd.rollbackTransaction();}catch(Exception f){CSIDebug.println(f);}
	}
	try {
		
		// The same formatting helper as the code search is used, so both product searches share
		// their column layout.
		filaParams = montarFilaParametrosFormatacaoBuscaProdutoCA(parametrosInt);

   } catch(ExcecaoDadoInvalido erro) {
   CSIDebug.println(erro);
   }	

   respostaBusca.setFilaParametrosFormatacao(filaParams);

	return respostaBusca;
   }

	/**
	 ** Este método busca as regiões fiscais pela descrição e monta o resultQuery
	 ** com a formatação das colunas
    */

	 public ResultQuery buscaRegiaoFiscalPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		
	    String val = "";
  	  // The else binds to the inner if, so an empty vector searches with an empty description and
  	  // only a non-String first element throws.
  	  if (parametros.size() >= 1)
		  if (parametros.elementAt(0) instanceof String)
      	 val = (String) parametros.elementAt(0);
	    else
	      throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

		ResultQuery resposta = new ResultQuery();
		try {
		    
		    // The region registry returns a complete ResultQuery, so this method only adds column
		    // formatting to it.
		    resposta = FabricaDALEP.getCadastroRegiaoFiscal().buscaRegioesPorDescricao(val);
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				// The first column (third argument 20) is headed by the LOCAL_FISCAL message in
				// the caller's locale; the second (80) by CONSULTA_LA_DESC.
				ParametrosFormatacao p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (ExcecaoObjetoInexistente e) {
				// On a missing result the registry's output is replaced by an empty result that
				// still carries both column definitions.
				resposta = new ResultQuery();
				try {
					FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					ParametrosFormatacao p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
					fila.incluiParametros(p);
					p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p);
					resposta.setFilaParametrosFormatacao(fila);
				} catch(Exception f) {
					CSIDebug.println(f);
				}
			} catch(ExcecaoDadoInvalido e) {
			// Invalid data gets the same fallback as a missing result: an empty result with the
			// two-column queue.
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			} catch(Exception f) {
				CSIDebug.println(f);
			}
		}
		return resposta;
	}
}
