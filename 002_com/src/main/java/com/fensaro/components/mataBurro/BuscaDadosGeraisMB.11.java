/*
 * Runs a paged search of product serial numbers for one store and turns the result into table rows
 * plus column formatting. The single private method reads a Vector whose last element is itself a
 * paging Vector, and whose positions 0 to 2 may hold product, serial and store strings. A product
 * code of five or more characters is first resolved to an internal code in its own transaction. A
 * second transaction on the store's serial-number register then fetches the pages, and each item
 * becomes a row of store, code, serial and localized status. If the serial search finds nothing or
 * meets invalid data, the result is empty but still carries the four-column formatting queue;
 * other register errors are rethrown wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoSerialNumber;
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
 * Every register used by the search is reached through getConcentradorCadastros(), so the hub
 * behind it must be set before the search runs.
 */
public class BuscaDadosGeraisMB  {
	
	
	/**
	 * Componente local Componente	
	 */
	private Componente componente;
	
	
	/**
	 * Concentrador de cadastros	
	 */
	private ConcentradorCadastrosComponente concentradorCadastros;
	
	/**
	 * Metodo que busca os numeros de serie de produtos paginados,
	 * filtrando por produto, numero de serie e loja.
	 */
	private ResultQuery buscaProdutoSerialNumberPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
							throws ExcecaoErroCAD {
		// produto and serial stay null when not given, meaning no filter. loja defaults to ""
		// instead, because it is passed straight to the store register getters and written into
		// every row.
		String produto = null;
		String serial = null;
		String loja = "";
		Vector paramsBusca = parametros;
		// The last element must be a Vector holding a String at 0, an Integer page number at 1 and
		// an Integer page size at 2. Any other shape fails here with a ClassCastException before
		// the checks below run.
		Vector paramPaginacao = (Vector) parametros.lastElement();
		String filtroPaginacao = (String) paramPaginacao.elementAt(0);
		int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();

		// Faz as checagens necessárias dos paramentros.
		// Se não houverem parâmetros, alguma coisa está errada
		if (paramsBusca.size() == 0) {
			return new ResultQueryComPaginacao();
		}

		// Faz as checagens necessárias dos paramentros.
		// Neste elemento deve estar um String com o elemento a ser buscado
		if ((paramsBusca.size() >= 1) && (paramsBusca.elementAt(0) != null)) {
			// When position 0 is present and not null it must be a String. Any other type aborts
			// the search with a wrapped ExcecaoParametroInvalido.
			if (!(paramsBusca.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				CADBancoProdutos bd = null;
				String produtoEp = (String) paramsBusca.elementAt(0);
				// Short codes are taken as the internal code as they stand. For example, "1234" is
				// used directly, while "78912345" is first looked up by external code.
				if (produtoEp.length() < 5) {
					produto = produtoEp;
					CSIDebug.println("***************codigo Interno" + produto);
				}
				else {
					//pegar o codigo interno do produto com base no codigo externo
					try {
						CadastroProduto cadProd = getConcentradorCadastros().getCadastroProduto();
						 bd = getConcentradorCadastros().getCadastroBancoProdutos();
						 // The external-code lookup runs in its own transaction, which is
						 // committed before the serial-number transaction below is opened.
						 bd.beginTransaction(6);
						 CSIDebug.println("***************codigo Externo" + produtoEp);
						 Produto prod = cadProd.buscaPorCodigoExterno(produtoEp);
						 bd.commitTransaction(); 
						 produto = ((Codigo) prod.getNscu()).toString();
						 // Drops the final character of the code's string form. For example, if
						 // toString gives "123457", the filter becomes "12345".
						 produto = produto.substring(0,produto.length()-1);
						 CSIDebug.println("***************codigo Interno Consultado" + produto);
					} catch (ExcecaoCADFatal e) {
						// Each handler rolls back and ignores any rollback failure, then rethrows
						// the original error wrapped. If the failure came before bd was assigned,
						// the rollback's NullPointerException is swallowed as well.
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
					}
					catch (ExcecaoObjetoInexistente e) {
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
					}
				}
			}
		}

		// The serial at position 1 follows the same rule as the product: it is optional, but if
		// present it must be a String.
		if ((paramsBusca.size() >= 2) && (paramsBusca.elementAt(1) != null)) {
			if (!(paramsBusca.elementAt(1) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			else {
				serial = (String) paramsBusca.elementAt(1);
			}
		}
		
		// The store at position 2 is optional too. When absent, loja keeps its default "".
		if ((paramsBusca.size() >= 3) && (paramsBusca.elementAt(2) != null)) {
			if (!(paramsBusca.elementAt(2) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			else {
				loja = (String) paramsBusca.elementAt(2);
			}
		}

		CSIDebug.println("\tnumPagina:" + numPagina, 3);
		CSIDebug.println("\tnumElementos:" + numElementos, 3);

		CADBancoProdutoSerialNumber bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try {
			CadastroProdutoSerialNumber cadProd = null;
			// Obtem uma referencia ao cadastro de produtos serial number da loja
			cadProd = getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja(loja);
			// Obtem uma referencia ao CADBanco de produtos serial number da loja
			bd = getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja);
			// Cria uma transacao
			respostaBusca = new ResultQueryComPaginacao();
			// The transaction is opened only after both store register references are obtained. It
			// is committed straight after buscaProdutos, so the rows are built after the commit.
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;

			// Quando tiver produto se der espaço em branco deve se enviar um
			// valor null aos componentes
			if ((produto != null) && (produto.trim().length() == 0))
				produto = null;

			// A blank serial, like a blank product, becomes null. For example, "   " reaches the
			// register as null rather than as whitespace.
			if ((serial != null) && (serial.trim().length() == 0))
				serial = null;

			// Returns an EstruturaPagina built from the store, filters, page number and page size.
			// Its pages are read below through the PRIMEIRA to TERCEIRA constants.
			estruturaPagina = cadProd.buscaProdutos(loja, produto, serial,numPagina, numElementos);

			// Realiza a transacao
			bd.commitTransaction();

			CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(), 3);

			// Faz a configuracao do retorno da pesquisa
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			CSIDebug.println("\tSetou atributos do result query OK", 2);

			// Walks the page constants from PRIMEIRA_PAGINA through TERCEIRA_PAGINA inclusive and
			// skips any page that is null. Each row is added under the same page index i that it
			// was read from.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {
				CSIDebug.println("\tnumero da pagina = " + i, 3);
				Collection collection = estruturaPagina.getPagina(i);
				if (collection != null) {
					CSIDebug.println("\tcollection nao nulo:" + collection.size());
					Iterator iterator = collection.iterator();
					while (iterator.hasNext()) {
						CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> wihile");
						QueryLine linha = new QueryLine();
						ProdutoSerialNumber prod = (ProdutoSerialNumber) iterator.next();
						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						DadoString d = new DadoString();
						// Joins the code and its verifier digit with a dash. For example, code
						// 12345 with digit 7 becomes "12345-7".
						d.setValor(((Codigo) prod.getCodigoProduto()).getCodigo()+"-"+((Codigo) prod.getCodigoProduto()).getDigitoVerificador() );
						linha.adicionaColuna(d);
						
						DadoString d1 = new DadoString();
						d1.setValor(prod.getSerialNumber());
						linha.adicionaColuna(d1);
						DadoString d3 = new DadoString();

						String statusString="";
				         // Status 0 is shown as available and 1 as reserved. Any other byte, such
				         // as 2 or -1, falls through to the used text.
				         byte status = prod.getStatusSerialNumber();
					      if (status==0)
					    	  statusString = MensagensClient.getDescricao("SERIAL_NUMBER_DISPONIVEL",parametrosInt.getLocale());
					      else if (status==1)
					      	 statusString = MensagensClient.getDescricao("SERIAL_NUMBER_RESERVADO",parametrosInt.getLocale());
					      else
					             statusString = MensagensClient.getDescricao("SERIAL_NUMBER_USADO",parametrosInt.getLocale());

						  
						
						d3.setValor(statusString);
						linha.adicionaColuna(d3);
						respostaBusca.adicionaLinha(i, linha);
					}
				}
			}

			// The queue gets four entries added in the same order as each row's columns: store,
			// product code, serial, status. Column titles come from localized message keys.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			//Adicionando parametros
			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							"CONSULTA_LA_LOJA",
							parametrosInt.getLocale()), 
					false);
			
			fila.incluiParametros(parametroLoja);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 0");
			ParametrosFormatacao parametroProduto = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
			
			// Only the product column is given the locale's date pattern.
			parametroProduto.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroProduto);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 1");
			ParametrosFormatacao parametroSerial = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
			
			fila.incluiParametros(parametroSerial);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 2");
			ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
					0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);

			
			fila.incluiParametros(parametroStatus);

			// The same queue object is passed to both setters.
			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			

		} catch (ExcecaoCADFatal e) {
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
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}

			// When the serial search finds nothing, the partial result is discarded and a fresh
			// one gets the same four formatting entries. The caller then receives column
			// formatting with zero rows. If building this queue fails, the error is swallowed and
			// the result goes back without formatting.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try{
			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(
					0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							"CONSULTA_LA_LOJA",
							parametrosInt.getLocale()), 
					false);

			fila.incluiParametros(parametroLoja);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 0");
			ParametrosFormatacao parametroProduto = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
			
			parametroProduto.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroProduto);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 1");
			ParametrosFormatacao parametroSerial = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
			
			fila.incluiParametros(parametroSerial);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 2");
			ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
					0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);

			
			fila.incluiParametros(parametroStatus);

			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			}
			catch(Exception ex){
				
			}
			}
		catch (ExcecaoDadoInvalido e) {
			// Invalid data is handled like a missing object: the stack trace is printed, the
			// transaction is rolled back, and an empty result with rebuilt formatting is returned.
			e.printStackTrace();
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> DadoInvalida");
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try{
			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(
					0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							"CONSULTA_LA_LOJA",
							parametrosInt.getLocale()), 
					false);

			fila.incluiParametros(parametroLoja);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 0");
			ParametrosFormatacao parametroProduto = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
			
			parametroProduto.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroProduto);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 1");
			ParametrosFormatacao parametroSerial = new ParametrosFormatacao(
					0,
					1, 30, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
			
			fila.incluiParametros(parametroSerial);
		
			CSIDebug.println("BuscaDadosGeraisAV -> buscaTransPaginada -> param 2");
			ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
					0,
					1, 20, "",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);

			
			fila.incluiParametros(parametroStatus);

			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			}
			catch(Exception ex){
				
			}
			}
		
		// At this point the result is never null. It is either the filled result or the empty one
		// built by a handler, since every other error has already left by throwing.
		return respostaBusca;
	}

	/**
	 * Message keys kept as strings. CONSULTA_LA_COD_AUTOMACAO holds "LA_COD_AUTOMACAO", without
	 * the CONSULTA_ prefix, so search for it by its value rather than its name.
	 */
	private static String CONSULTA_LA_NUM_CLIENTE = "CONSULTA_LA_NUM_CLIENTE";
	private static String CONSULTA_LA_NUM_CONTA = "CONSULTA_LA_NUM_CONTA";
	private static String CONSULTA_LA_NUM_DOCUMENTO = "CONSULTA_LA_NUM_DOCUMENTO";
	private static String CONSULTA_LA_NUM_ORDEM_VENDA = "CONSULTA_LA_NUM_ORDEM_VENDA";
	private static String CONSULTA_LA_CLIENTE_PEDIDO = "CONSULTA_LA_CLIENTE_PEDIDO";
	private static String CONSULTA_LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	private static String CONSULTA_LA_COD_EXTERNO = "CONSULTA_LA_COD_EXTERNO";
	private static String CONSULTA_LA_NUM_PEDIDO = "CONSULTA_LA_NUM_PEDIDO";
	private static String CONSULTA_LA_STATUS_PEDIDO = "CONSULTA_LA_STATUS_PEDIDO";
	
	/**
	 * Formatting keys whose values match their names.
	 */
	private static String FORMAT_PEDIDO = "FORMAT_PEDIDO";
	private static String FORMAT_PRODUTOS = "FORMAT_PRODUTOS";
	private static String FORMAT_VENDEDOR = "FORMAT_VENDEDOR";

	
}
