package com.fensaro.components.mataBurro;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CestaEP;
import com.fensaro.info.produtosEP.ProdutoAgregadoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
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
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscaDadosGeraisMB extends Object 
{
	/* Identificadores das mensagens usadas nos cabecalhos das colunas */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
	private static String CONSULTA_LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	

	/**
	 * Pesquisa produtos especiais por descricao
	 *
	 *@param  pParametros conjunto de parametros para pesquisa. O primeiro elemento eh
	 *o trecho da descricao a ser pesquisado. Pode conter um segundo parametro
	 *indicando o numero maximo de registros a ser trazido e um terceiro indicando o offset
	 *a ser trazido
	 *
	 *@param  pParametrosInt parametros de internacionalizacao
	 *
	 *@return resultado da query
	 *
	 *@exception  ExcecaoErroCAD  encapsula todas as excecoes
	 *geradas pela base de dados
	 */
	 private ResultQuery buscaProdutoEspecialPorDesc (Vector               pParametros,
            												   ParametrosInternacionalizacao pParametrosInt
            	                                              )
        									 throws ExcecaoErroCAD
	 {

		 String       vTrechoDescricao           =  "";

		 int          vMaxRegs                   =  0;

		 int          vOffset                    =  0;


		 /* Verifica os parametros */
		 if (pParametros.size() >= 1)
		 {
			 if (! (pParametros.elementAt(0) instanceof String))
			 {
				   throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			 }
			 vTrechoDescricao  =  (String) pParametros.elementAt(0);
		 }

		 if (pParametros.size() >= 2)
		 {
			  if (! (pParametros.elementAt(1) instanceof Integer))
			  {
				    throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			  }
			  vMaxRegs  =  ((Integer) pParametros.elementAt(1)).intValue();
		 }

		 if (pParametros.size() >= 3)
		 {
			  if (! (pParametros.elementAt(2) instanceof Integer))
			  {
				    throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			  }
			  vOffset  =  ((Integer) pParametros.elementAt(2)).intValue();
		 }

		 /* Variaveis internas */
		 ResultQuery          vResposta                  =  new ResultQuery();
		 Collection           vColProduto                =  null;
		 CADBancoProdutos     vCADBancoProduto           =  null;
		 FilaParametrosFormatacao  vFilaParamFormatCab      =  null;
         

         try
		 {
			 	 /* Obtem o cadastro de produto */
				 CadastroProduto      vCadProduto                =  getConcentradorCadastros().getCadastroProduto();

				 /* Obtem o banco de produto */
				 vCADBancoProduto = getConcentradorCadastros().getCadastroBancoProdutos();

				  /* Inicia a transacao */
				 vCADBancoProduto.beginTransaction (6);

				  		
				 /* Pesquisa pela descricao do trecho */
				 if (pParametros.size() > 1)
				 {
					  System.out.println ("Vou buscar...");
					 vColProduto  =  vCadProduto.buscaPorDescricaoBrowsers (vTrechoDescricao,
						    						                            vMaxRegs,
						      					                                vOffset,
						      					                                pParametrosInt
						      					                               );
					  System.out.println ("Busquei.");
				 }
				 else
				 {
					 vColProduto  =  vCadProduto.buscaPorDescricao (vTrechoDescricao,
						 			                                pParametrosInt
						 			                               );
				 }

				 /* Efetiva a transacao */
				 vCADBancoProduto.commitTransaction();

				 /* Percorre os produtos encontrados; nenhuma linha eh incluida na resposta */
				 for(Iterator iter = vColProduto.iterator(); iter.hasNext(); ){
					 QueryLine        vQueryLine                 =  new QueryLine();
					 ProdutoEP        vProduto                   =  null;

					 vProduto  =  (ProdutoEP) iter.next();
				 }
				 
		  		 /* Constroi a fila de parametros de formatacao */
				   vFilaParamFormatCab = new FilaParametrosFormatacao();
				   // These headers have the same four columns and widths as in the normal product
				   // search, so both searches produce tables with the same layout.
				   ParametrosFormatacao pParam = new ParametrosFormatacao (0,
		   									    0,
		   									    10,
		   									    "",
		   									    "",
		   									    "",
		   									    1,
		   									    10,
		   									    "S",
		   									    MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		   									    false
		   									   );
				   vFilaParamFormatCab.incluiParametros (pParam);
				
				   pParam = new ParametrosFormatacao (0,
		   										0,
		   										50,
		   										"",
		   										"",
		   										"",
		   										1,
		   										10,
		   										"S",
		   										MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
		   										false
		   									   );
				   vFilaParamFormatCab.incluiParametros (pParam);
				
				   pParam = new ParametrosFormatacao (0,
		   										0,
		   										15,
		   										"",
		   										"",
		   										"",
		   										1,
		   										10,
		   										"S",
		   										MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
		   										false
		   									  );
				   vFilaParamFormatCab.incluiParametros (pParam);	
				 
				   pParam = new ParametrosFormatacao (0,
           										0,
           										25,
           										"",
           										"",
           										"",
           										1,
           										10,
           										"S",
           										MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
           										false
           									  );
				   vFilaParamFormatCab.incluiParametros (pParam);	
				 				   
				   vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);

				   /* Retorna a resposta */
 				   return vResposta;
		 }
		 catch (ExcecaoCADFatal pExcecaoCtacFatal)
		 {
			    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacFatal);
		 }
		 catch (ExcecaoCADTransacaoEmAndamento pExcecaoCtacTransacaoAndamento)
		 {
			    /* Caso exista transacao em andamento, da rollback */
				try
			    {
					vCADBancoProduto.rollbackTransaction();
				}
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacTransacaoAndamento);
		 }
		 catch (ExcecaoCADOpcaoInvalida pExcecaoCtacOpcaoInvalida)
		 {
			    /* Nao se pode dar continuar, a transacao nao teve inicio */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacOpcaoInvalida);
		 }
		 catch (ExcecaoCADNaoHaTransacaoEmAndamento pExcecaoNenhumTransacaoEmAndamento)
		 {
			    /* Da rollback para grantir que nao ha transacao em andamento */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoNenhumTransacaoEmAndamento);
		 }
		 catch (ExcecaoObjetoInexistente pExcecaoObjetoInexistente)
		 {
		 		    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    vResposta                   =  new ResultQuery();
			    vFilaParamFormatCab         =  new FilaParametrosFormatacao();
			    try
			    {
					 ParametrosFormatacao pParam = new ParametrosFormatacao (0,
		     													   0,
		     													   10,
		     													   "",
		     													   "",
		     													   "",
		     													   1,
		     													   10,
		     													   "S",
		     													   MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		     													   false
		     													  );
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
	              											 0,
	              											 50,
	              											 "",
	              											 "",
	              											 "",
	              											 1,
	              											 10,
	              											 "S",
	              											 MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
	              											 false
	              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
	              											 0,
	              											 15,
	              											 "",
	              											 "",
	              											 "",
	              											 1,
	              											 10,
	              											 "S",
	              											 MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
	              											 false
	              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
					
					 pParam = new ParametrosFormatacao (0,
         											 0,
         											 25,
         											 "",
         											 "",
         											 "",
         											 1,
         											 10,
         											 "S",
         											 MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
         											 false
         											);
					   vFilaParamFormatCab.incluiParametros (pParam);	
         				 				   
					 vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
		 }
		 catch (ExcecaoDadoInvalido pExcecaoDadoInvalido)
		 {
			    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    vResposta                   =  new ResultQuery();
			    vFilaParamFormatCab         =  new FilaParametrosFormatacao();
			    try
			    {
					 ParametrosFormatacao pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 10,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 50,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 15,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
					
					 pParam = new ParametrosFormatacao (0,
        											 0,
        											 25,
        											 "",
        											 "",
        											 "",
        											 1,
        											 10,
        											 "S",
        											 MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
        											 false
        											);
					   vFilaParamFormatCab.incluiParametros (pParam);	
        				 				   
					 vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			}
		return vResposta;
	}


	/**
	 * Pesquisa produtos normais por descricao
	 *
	 *@param pParametros conjunto de parametros para pesquisa. O primeiro elemento eh
	 *o trecho da descricao a ser pesquisado. Pode conter um segundo parametro
	 *indicando o numero maximo de registros a ser trazido e um terceiro indicando o offset
	 *a ser trazido
	 *
	 *@param pParametrosInt parametros de internacionalizacao
	 *
	 *@return resultado da query
	 *
	 *@exception ExcecaoErroCAD encapsula todas as excecoes
	 *geradas pela base de dados
	 */
	 private ResultQuery buscaProdutoNormalPorDesc (Vector               pParametros,
      												      ParametrosInternacionalizacao pParametrosInt
      	                                                 )
      									 throws ExcecaoErroCAD
	 {

		 String       vTrechoDescricao           =  "";

		 int       vMaxRegs  =  0;

		 int       vOffset  =  0;



		 /* Verifica os parametros */
		 if (pParametros.size() >= 1)
		 {
			 if (! (pParametros.elementAt(0) instanceof String))
			 {
				   throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			 }
			 vTrechoDescricao  =  (String) pParametros.elementAt(0);
		 }

		 if (pParametros.size() >= 2)
		 {
			  if (! (pParametros.elementAt(1) instanceof Integer))
			  {
				    throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			  }
			  vMaxRegs  =  ((Integer) pParametros.elementAt(1)).intValue();
		 }

		 if (pParametros.size() >= 3)
		 {
			  if (! (pParametros.elementAt(2) instanceof Integer))
			  {
				    throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
			  }
			  vOffset  =  ((Integer) pParametros.elementAt(2)).intValue();
		 }
		 

		 /* Variaveis internas */
		 ResultQuery          vResposta                  =  new ResultQuery();
		 CADBancoProdutos     vCADBancoProduto           =  null;
		 DadoString           vDadoString                =  null;
		 ProdutoEP            vProduto                   =  null;
		 Collection           vColProduto                =  null;
		 QueryLine            vQueryLine                 =  null;
		 FilaParametrosFormatacao  vFilaParamFormatCab      =  null;
		 Iterator             vIteradorProduto           =  null;
		 ParametrosFormatacao pParamFormatacao           =  null;
		 CodAutomacao         vCodAutomacao              =  null;
		 CSIBigDecimal        vQtdeUnitariaLiquida       =  null;

         
         try
		 {
			 	 /* Obtem o cadastro de produto */
				 CadastroProduto      vCadProduto                =  getConcentradorCadastros().getCadastroProduto();

				 /* Obtem o banco de produto */
				 vCADBancoProduto = getConcentradorCadastros().getCadastroBancoProdutos();

				  /* Inicia a transacao */
				 vCADBancoProduto.beginTransaction (6);

				  		
				 /* Pesquisa pela descricao do trecho */
				 if (pParametros.size() > 1)
				 {
					  System.out.println ("Vou buscar...");
					 vColProduto  =  vCadProduto.buscaPorDescricaoBrowsers (vTrechoDescricao,
						    						                            vMaxRegs,
						      					                                vOffset,
						      					                                pParametrosInt
						      					                               );
					  System.out.println ("Busquei.");
				 }
				 else
				 {
					 // With only the description fragment given, the search runs with no limit and
					 // no offset.
					 vColProduto  =  vCadProduto.buscaPorDescricao (vTrechoDescricao,
						 			                                pParametrosInt
						 			                               );
				 }

								  /* Efetiva a transacao */
				 vCADBancoProduto.commitTransaction();

				 /* Monta a resposta */
				 vIteradorProduto  =  vColProduto.iterator();
				 while (vIteradorProduto.hasNext())
				 {
					 vQueryLine                 =  new QueryLine();
					 vProduto                   =  (ProdutoEP) vIteradorProduto.next();

					 /* Se eh agregado ou cesta, nao deve ser trazido */
					 if ((vProduto instanceof ProdutoAgregadoEP) || (vProduto instanceof CestaEP))
					 {
					 	continue;
					 }
					 
					 vDadoString                =  new DadoString();
				     // The code column is built as "<code>-<check digit>" from the Nscu, which
				     // must be a Codigo, otherwise the cast fails.
				     vDadoString.setValor (String.valueOf (((Codigo)vProduto.getNscu()).getCodigo()) + "-" +
				     		               ((Codigo)vProduto.getNscu()).getDigitoVerificador()
				                          );
					 vQueryLine.adicionaColuna (vDadoString);

					 vDadoString                =  new DadoString();
					 vDadoString.setValor (vProduto.getDescricaoCompleta());
					 vQueryLine.adicionaColuna (vDadoString);

					 vDadoString                =  new DadoString();
					 
					 /* Obtendo a qtde por unidade de consumo */
				        vQtdeUnitariaLiquida  =  vProduto.getQtdeUnitariaLiquida();
						// A zero quantity per consumption unit leaves the quantity column empty
						// instead of showing "0" followed by the unit.
						if (vQtdeUnitariaLiquida.equals (CSIBigDecimal.getZero()))
						{
							   vDadoString.setValor ("");
						}
						else
						{
						        String vQtdeUtilizarSemMascara = vQtdeUnitariaLiquida.toString();
						        
						        // Three decimal places are always shown: a longer fraction is cut,
						        // never rounded, and a shorter one is padded with zeros. For
						        // example 1.23456 becomes "1" + separator + "234", and 0.5 becomes
						        // "0" + separator + "500".
						        int intQtdeDecimais = 3;//Quantidade de casas decimais exibidas
						        
						        String stQtdePropriedadeDecimais = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
						        String stQtdeUtilizarFormatada = vQtdeUtilizarSemMascara;
						        
						        /* Obtém a posicao do caracter que separa no valor a parte inteira da parte decimal */
						        int intPosicaoSeparador = vQtdeUtilizarSemMascara.indexOf(".");
						        // This assumes toString() of the quantity always contains a '.'.
						        // If it does not, indexOf returns -1 and substring(0, -1) throws
						        // StringIndexOutOfBoundsException, which none of the catch blocks
						        // below handle.
						        String stParteInteira = vQtdeUtilizarSemMascara.substring(0, intPosicaoSeparador);
						        String stParteDecimal = vQtdeUtilizarSemMascara.substring(intPosicaoSeparador+1, vQtdeUtilizarSemMascara.length());
						        
						        // This is the count of fraction digits beyond the three that are
						        // kept. A value of zero or more means the fraction is truncated,
						        // and a negative value means it is padded.
						        int intParteDecimal = (stParteDecimal).length() - intQtdeDecimais;
						        
						        /* Verifica se a parte decimal eh maior que a quantidade de decimais a ser tratada */
						        if (intParteDecimal >= 0)
							        stParteDecimal = stParteDecimal.substring(0,intQtdeDecimais);
						        else
						        {
						        	/* Se a parte decimal for menor que a quantidade de decimais a ser tratada, sera completado zeros a direita */
						               int intM = intQtdeDecimais - stParteDecimal.length();
						               stParteDecimal = StringUtil.completaString(stParteDecimal, intM, '0', 4);
						        }
						        
						       /* Verifica se a parte inteira eh menor que o tamanho padrao.
						        * Se tiver, sera completado caracteres brancos a esquerda. */
						       int intTamanhoPosicoesInteiras = 3;
						       // The integer part is passed to completaString with a width of
						       // four, one more than intTamanhoPosicoesInteiras, and is padded
						       // with spaces so that quantities line up in the column.
						       stParteInteira = StringUtil.completaString(stParteInteira, intTamanhoPosicoesInteiras+1, ' ', 3);
						       // The separator comes from the default internationalization
						       // settings of CSIMoney, not from pParametrosInt, so it can differ
						       // from the locale used for the column headers.
						       stQtdeUtilizarFormatada = stParteInteira + stQtdePropriedadeDecimais + stParteDecimal;
						       
						       // The unit description is added after a single space, for example "
						       // 12,500 KG" when the separator is a comma.
						       stQtdeUtilizarFormatada = new StringBuffer(String.valueOf(stQtdeUtilizarFormatada)).append(" ").append(((ConstanteBD) vProduto.getUnidadeQtde()).getDescricao()).toString();
							      vDadoString.setValor (stQtdeUtilizarFormatada);
						}
						
					 vQueryLine.adicionaColuna (vDadoString);

					 vDadoString                =  new DadoString();
				     // Only the first automation code of the product is shown. If the product has
				     // no automation codes, nextElement is expected to throw, and that exception
				     // is not one of the types caught below.
				     vCodAutomacao              =  (CodAutomacao) vProduto.getCodigosAutomacao().elementos().nextElement();
				     vDadoString.setValor (vCodAutomacao.getChaveString());
					 vQueryLine.adicionaColuna (vDadoString);

					 vResposta.adicionaLinha (vQueryLine);
				 }
 				 
				 
		  		 /* Constroi a fila de parametros de formatacao */
				 vFilaParamFormatCab = new FilaParametrosFormatacao();
				 // These four header definitions must stay in the same order as the columns added
				 // to each QueryLine above: code, description, quantity per unit, and automation
				 // code. The widths are 10, 50, 15 and 25.
				 pParamFormatacao              =  new ParametrosFormatacao (0,
		   					    									    0,
		   					    									    10,
		   					    									    "",
		   					    									    "",
		   					    									    "",
		   					    									    1,
		   					    									    10,
		   					    									    "S",
		   					    									    MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		   					    									    false
		   					    									   );
				 vFilaParamFormatCab.incluiParametros (pParamFormatacao);
				
				 pParamFormatacao           =  new ParametrosFormatacao (0,
		   					    										0,
		   					    										50,
		   					    										"",
		   					    										"",
		   					    										"",
		   					    										1,
		   					    										10,
		   					    										"S",
		   					    										MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
		   					    										false
		   					    									   );
				 vFilaParamFormatCab.incluiParametros (pParamFormatacao);
				
				  pParamFormatacao          =  new ParametrosFormatacao (0,
		   					    										0,
		   					    										15,
		   					    										"",
		   					    										"",
		   					    										"",
		   					    										1,
		   					    										10,
		   					    										"S",
		   					    										MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
		   					    										false
		   					    									  );
				  vFilaParamFormatCab.incluiParametros (pParamFormatacao);	
				 
				   pParamFormatacao         =  new ParametrosFormatacao (0,
           										0,
           										25,
           										"",
           										"",
           										"",
           										1,
           										10,
           										"S",
           										MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
           										false
           									  );
				   vFilaParamFormatCab.incluiParametros (pParamFormatacao);	
				 				   
				  vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);

				   /* Retorna a resposta */
 				   return vResposta;
				
				
		 }
		 catch (ExcecaoCADFatal pExcecaoCtacFatal)
		 {
			    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacFatal);
		 }
		 catch (ExcecaoCADTransacaoEmAndamento pExcecaoCtacTransacaoAndamento)
		 {
			    /* Caso exista transacao em andamento, da rollback */
				try
			    {
					vCADBancoProduto.rollbackTransaction();
				}
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacTransacaoAndamento);
		 }
		 catch (ExcecaoCADOpcaoInvalida pExcecaoCtacOpcaoInvalida)
		 {
			    /* Nao se pode dar continuar, a transacao nao teve inicio */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoCtacOpcaoInvalida);
		 }
		 catch (ExcecaoCADNaoHaTransacaoEmAndamento pExcecaoNenhumTransacaoEmAndamento)
		 {
			    /* Da rollback para grantir que nao ha transacao em andamento */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    throw new ExcecaoErroCAD (pExcecaoNenhumTransacaoEmAndamento);
		 }
		 catch (ExcecaoObjetoInexistente pExcecaoObjetoInexistente)
		 {
		 		    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    vResposta                   =  new ResultQuery();
			    vFilaParamFormatCab         =  new FilaParametrosFormatacao();
			    try
			    {
					 ParametrosFormatacao pParam = new ParametrosFormatacao (0,
		     													   0,
		     													   10,
		     													   "",
		     													   "",
		     													   "",
		     													   1,
		     													   10,
		     													   "S",
		     													   MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		     													   false
		     													  );
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
	              											 0,
	              											 50,
	              											 "",
	              											 "",
	              											 "",
	              											 1,
	              											 10,
	              											 "S",
	              											 MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
	              											 false
	              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
	              											 0,
	              											 15,
	              											 "",
	              											 "",
	              											 "",
	              											 1,
	              											 10,
	              											 "S",
	              											 MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
	              											 false
	              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
					
					 pParam = new ParametrosFormatacao (0,
         											 0,
         											 25,
         											 "",
         											 "",
         											 "",
         											 1,
         											 10,
         											 "S",
         											 MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
         											 false
         											);
					   vFilaParamFormatCab.incluiParametros (pParam);	
         				 				   
					 vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
		 }
		 catch (ExcecaoDadoInvalido pExcecaoDadoInvalido)
		 {
			    /* Caso exista transacao em andamento, da rollback */
			    try
			    {
			    	vCADBancoProduto.rollbackTransaction();
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			    vResposta                   =  new ResultQuery();
			    vFilaParamFormatCab         =  new FilaParametrosFormatacao();
			    try
			    {
					 ParametrosFormatacao pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 10,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_LA_CODIGO, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 50,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_LA_DESC, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
			 
					 pParam = new ParametrosFormatacao (0,
		              											 0,
		              											 15,
		              											 "",
		              											 "",
		              											 "",
		              											 1,
		              											 10,
		              											 "S",
		              											 MensagensClient.getDescricao (CONSULTA_UNIDADE_QTD, pParametrosInt.getLocale()),
		              											 false
		              											);
					 vFilaParamFormatCab.incluiParametros (pParam);
					
					 pParam = new ParametrosFormatacao (0,
        											 0,
        											 25,
        											 "",
        											 "",
        											 "",
        											 1,
        											 10,
        											 "S",
        											 MensagensClient.getDescricao (CONSULTA_LA_COD_AUTOMACAO, pParametrosInt.getLocale()),
        											 false
        											);
					   vFilaParamFormatCab.incluiParametros (pParam);	
        				 				   
					 vResposta.setFilaParametrosFormatacao (vFilaParamFormatCab);
			    }
			    catch (Exception e)
			    {
			    	/* Deve-se ignorar essa excecao pois, se ela ocorresse seria lancada a excecao original */
			    }
			}
		return vResposta;
	}
	
}
