/*
 * Runs a paginated search for a store's serial-numbered products and turns the found records into
 * a four-column string table that the client shows with localized headers. The input Vector holds
 * an optional product code at index 0, an optional serial at index 1 and an optional store at
 * index 2, and its last element is itself a Vector holding the page number and page size. A
 * product code of five or more characters is first resolved to an internal code in its own
 * transaction. The store's serial-number registry is then queried in a second transaction. Most
 * persistence errors are rethrown wrapped in ExcecaoErroCAD, while a missing object or invalid
 * data returns a result with no rows but with column headers.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Gets every registry and database handle it uses through getConcentradorCadastros, so it keeps no
 * state of its own between calls.
 */
public class SpBuscaDadosGerais_OO 
                        extends SP			
                        implements IntSpBuscaDadosGerais {

	/*-----------------------Pesquisa Produtos Serial Number-------------------*/

    public ResultQuery buscaProdutoSerialNumberPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD {
	//----------------------------------------------------------- Visão

		String produto					= null;
		String serial					= null;
		String loja 					= "";

		// Both names refer to the same Vector, so the pagination Vector is also counted by
		// paramsBusca.size().
		Vector paramsBusca				= parametros;
		// The pagination Vector is read by position: index 1 is the requested page number and
		// index 2 is the number of elements per page, both as Integer.
		Vector paramPaginacao			= (Vector)parametros.lastElement();
		
		int numPagina 					= ((Integer) paramPaginacao.elementAt(1)).intValue();
		int numElementos				= ((Integer) paramPaginacao.elementAt(2)).intValue();
		
		if (paramsBusca.size() == 0) {
			return new ResultQueryComPaginacao();
		}
			
		// A null at index 0 means no product filter, so produto stays null.
		if((paramsBusca.size() >= 1) && paramsBusca.elementAt(0) != null){
			if(paramsBusca.elementAt(0) instanceof String){
				//-----------------------------
				// Caso o código interno for passado buscando o produto somente
				// pelo código interno
				//-----------------------------
				
				CADBancoProdutos bd	= null;

				String produtoEp = null;
				produtoEp = (String) paramsBusca.elementAt(0);

				//Verifica se o código passado é um código Interno
				if (produtoEp.length() < 5){
					produto = produtoEp;
					CSIDebug.println("***************codigo Interno" + produto);
				}
				else{ //Caso seja um código Externo, o produtoEp será transformado
				// em um produto EP, para depois fazer a busca pelo código interno
				try{
					CadastroProdutoEP	cadProd = null;

					cadProd = getConcentradorCadastros(

								).getCadastroProduto();
					bd = getConcentradorCadastros().getCadastroBancoProdutos();
					// The product lookup runs inside its own transaction on the products database,
					// which is committed before the serial-number search opens another one.
					bd.beginTransaction(6);

					CSIDebug.println("***************codigo Externo" + produtoEp);

					ProdutoEP prod = cadProd.buscaPorCodigoExterno(produtoEp);
					bd.commitTransaction();

					produto = prod.getNscu().toString();
					//Retira o ultimo dígito do código Interno
					produto = produto.substring(0, produto.length() -1);
				    CSIDebug.println("***************codigo Interno Consultado" + produto );

				} catch (ExcecaoCADFatal e) {
					// Each handler below makes a best-effort rollback and ignores any failure from
					// it, so the original cause is what gets wrapped and rethrown.
					try{bd.rollbackTransaction();}catch(Exception ex){}

		            throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCADTransacaoEmAndamento e) {
					try{bd.rollbackTransaction();}catch(Exception ex){}

					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCADOpcaoInvalida e) {
					try{bd.rollbackTransaction();}catch(Exception ex){}

					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoObjetoInexistente e) {
					try{bd.rollbackTransaction();}catch(Exception ex){}

					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
					try{bd.rollbackTransaction();}catch(Exception ex){}

					throw new ExcecaoErroCAD(e);
				}
			} //Fecha  o else do comparador do código interno ou externo.
			}
			else{
				// A non-null first element of any other type than String is rejected as an invalid
				// parameter.
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		
		// The serial is optional; a null or absent second element leaves serial null so the search
		// does not filter on it.
		if(paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
			if(paramsBusca.elementAt(1) instanceof String) {
				serial = (String) paramsBusca.elementAt(1);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		
		// The store defaults to the empty string when it is not given. That same value selects the
		// registry and fills the store column of every row.
		if(paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
			if(paramsBusca.elementAt(2) instanceof String) {
				loja = (String) paramsBusca.elementAt(2);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		
		CSIDebug.println("\tnumPagina:"+numPagina,3);
		CSIDebug.println("\tnumElementos:"+numElementos,3);
		

		CADBancoProdutoSerialNumber bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try{

			//----------------------------------------------------------- Modelo

			CadastroProdutoSerialNumber cadProd = null;

			// The registry and its database handle are both chosen by store, so the transaction
			// below runs against that store's data.
			cadProd = getConcentradorCadastros(
								).getCadastroProdutoSerialNumberPorLoja(loja);
			bd = getConcentradorCadastros()
			.getCadastroBancoProdutoSerialNumberPorLoja(loja);

			respostaBusca = new ResultQueryComPaginacao();

			// The transaction must be open before buscaProdutos runs and is committed only after
			// the page structure has been loaded.
			bd.beginTransaction(6);
			
			EstruturaPagina estruturaPagina = null;

			// Blank or whitespace-only filters are turned into null, so they are passed to
			// buscaProdutos the same way as filters that were never given.
			if(produto != null && produto.trim().length() == 0)
				produto = null;
			
			if(serial != null && serial.trim().length() == 0)
				serial = null;
			
			//Carrega páginas baseadas nos parametros passados
			estruturaPagina = cadProd.buscaProdutos(loja, produto, serial,
			        numPagina, numElementos);

			bd.commitTransaction();

			//Alimenta o resultado das páginas para ser enviado ao client
			CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = "+estruturaPagina.getNumTotalPaginas(),3);
			// The page metadata comes from the loaded structure: the total page count, the number
			// of the page held in the SEGUNDA_PAGINA slot, and the element position.
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			CSIDebug.println("\tSetou atributos do result query OK",2);			
			
			// Walks the page slots from PRIMEIRA_PAGINA to TERCEIRA_PAGINA inclusive. Slots whose
			// collection is null are skipped, and each row is stored under the slot index i.
			for(int i = EstruturaPagina.PRIMEIRA_PAGINA;i<=EstruturaPagina.TERCEIRA_PAGINA;i++){
			    CSIDebug.println("\tnumero da pagina = "+i,3);
			    Collection collection = estruturaPagina.getPagina(i);
			    if(collection != null){
				CSIDebug.println("\tcollection nao nulo:"+collection.size());
				Iterator iterator = collection.iterator();

				while(iterator.hasNext()){
				    CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");

				    // The columns are added in a fixed order (store, product code, serial,
				    // status), which must match the order of the formatting parameters queued
				    // below.
				    QueryLine linha = new QueryLine();

				    ProdutoSerialNumber prod = (ProdutoSerialNumber)iterator.next();
				    //Guarda o produto como um dado genérico string

				    //-------Cod Loja
				    DadoString dLoja = new DadoString();
				    dLoja.setValor(loja);
				    linha.adicionaColuna(dLoja);
				    //-------Codigo do Produto
				    DadoString dCodigo = new DadoString();
				    // The code is shown with its check digit after a hyphen, for example code
				    // 12345 with digit 6 gives "12345-6".
				    dCodigo.setValor(prod.getCodigoProduto().getCodigo()+"-"+prod.getCodigoProduto().getDigitoVerificador());
				    linha.adicionaColuna(dCodigo);
				    //-------Numero Serial.
				    DadoString dSerial = new DadoString();
				    dSerial.setValor(prod.getSerialNumber());
				    linha.adicionaColuna(dSerial);
				    //-------StatusSerial Number
				    DadoString dStatus = new DadoString();
				    byte status = prod.getStatusSerialNumber();
				    String statusString = "";
				    
				    // Status 0 shows the available message and 1 the reserved message. Any other
				    // byte value shows the used message.
				    if (status == 0) {
				    	statusString = MensagensClient.getDescricao("SERIAL_NUMBER_DISPONIVEL", 
				    			parametrosInt.getLocale());
				    }
				    else {
				    	if (status == 1) {
				    		statusString = MensagensClient.getDescricao("SERIAL_NUMBER_RESERVADO", 
					    			parametrosInt.getLocale());
				    	}
				    	else {
				    		statusString = MensagensClient.getDescricao("SERIAL_NUMBER_USADO", 
					    			parametrosInt.getLocale());
				    	}
				    }
				    
				    dStatus.setValor(statusString);
				    linha.adicionaColuna(dStatus);
				    
					respostaBusca.adicionaLinha(i,linha);
				}

			    }

			}
			//Cria a Fila de parâmetros de formatação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			//Coluna 0
			ParametrosFormatacao parametroLoja =
			        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false); 
					
			// Column 0 is the store header with width 20. Columns 1 and 2 use width 30 and column
			// 3 uses width 20.
			fila.incluiParametros(parametroLoja);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");			

			//Coluna 1
			ParametrosFormatacao parametroCadastro =
		        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()),false); 
			// Only the product-code column gets the locale's date pattern.
			parametroCadastro.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroCadastro);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
			
			//Coluna 2
			ParametrosFormatacao parametroSerial =
		        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()),
		        		false); 
			fila.incluiParametros(parametroSerial);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
			
			//Coluna 3
			ParametrosFormatacao parametroStatus =
		        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
		        		false); 
			
			fila.incluiParametros(parametroStatus);			
			
			// The same queue is passed to both setters, so they share one set of column
			// parameters.
			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			
		} catch (ExcecaoCADFatal e) {
			// A rollback failure is ignored here as well, and the CAD error is wrapped in
			// ExcecaoErroCAD for the caller.
			try{bd.rollbackTransaction();}catch(Exception ex){}

                        throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try{bd.rollbackTransaction();}catch(Exception ex){}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{bd.rollbackTransaction();}catch(Exception ex){}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{bd.rollbackTransaction();}catch(Exception ex){}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			// A missing object is not rethrown. After the rollback, the method returns a fresh
			// result that has no rows and no page data, only the four column headers.
			try{bd.rollbackTransaction();}catch(Exception ex){}

			// The earlier result is replaced, so any rows already added before the exception are
			// dropped.
			respostaBusca = new ResultQueryComPaginacao();		
			//Cria a Fila de parâmetros de formatação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			//Coluna 0
			try {
				ParametrosFormatacao parametroLoja =
				        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false); 
						
				fila.incluiParametros(parametroLoja);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");			

				//Coluna 1
				ParametrosFormatacao parametroCadastro =
			        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()),false); 
				parametroCadastro.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroCadastro);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
				
				//Coluna 2
				ParametrosFormatacao parametroSerial =
			        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()),
			        		false); 
				fila.incluiParametros(parametroSerial);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
				
				//Coluna 3
				ParametrosFormatacao parametroStatus =
			        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
			        		false); 
				
				fila.incluiParametros(parametroStatus);			
				
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
				}catch(Exception ex) {					
				}
		} catch(ExcecaoDadoInvalido e) {
			e.printStackTrace();
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
			try{bd.rollbackTransaction();}catch(Exception ex){}

			respostaBusca = new ResultQueryComPaginacao();
			//Cria a Fila de parâmetros de formatação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			//Coluna 0
			try {
				ParametrosFormatacao parametroLoja =
				        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false); 
						
				fila.incluiParametros(parametroLoja);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");			

				//Coluna 1
				ParametrosFormatacao parametroCadastro =
			        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()),false); 
				parametroCadastro.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroCadastro);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
				
				//Coluna 2
				ParametrosFormatacao parametroSerial =
			        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()),
			        		false); 
				fila.incluiParametros(parametroSerial);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
				
				//Coluna 3
				ParametrosFormatacao parametroStatus =
			        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
			        false); 
				fila.incluiParametros(parametroStatus);			
				
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
			}catch(Exception ex) {
				
			} 
		}
			// Reached after success or after either of the two recovering handlers. All other
			// listed CAD exceptions leave the method by throwing ExcecaoErroCAD.
			return respostaBusca;
		}

	/*-----------------------Pesquisa Produtos Serial Number-------------------*/

}
