/*
 * Answers two lookup requests from positional parameter Vectors: a paged search of sales
 * transactions for a store and a search of packaging-unit constants by description. Each public
 * method checks the types of its parameters and wraps any mismatch in ExcecaoErroCAD around
 * ExcecaoParametroInvalido. It then gets a registry and a database object from
 * getConcentradorCadastros() and runs the query between beginTransaction and commitTransaction. It
 * turns each returned object into a QueryLine of Dado columns and attaches a
 * FilaParametrosFormatacao whose entries describe those columns in the same order, each with a
 * label localized through MensagensClient. When the lookup raises ExcecaoObjetoInexistente or
 * ExcecaoDadoInvalido, the method rolls back and returns an empty result that still carries the
 * column formatting. The other caught CAD exceptions roll back and are rethrown wrapped in
 * ExcecaoErroCAD.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds no instance state of its own: each call builds its result from its arguments and from the
 * registries returned by getConcentradorCadastros(), which comes from SP.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais
{
	/**
	 * Message keys passed with the caller's locale to MensagensClient.getDescricao to obtain
	 * column labels; the store and hour labels use the literal keys CONSULTA_LA_LOJA and
	 * CONSULTA_LA_HORA instead of fields.
	 */
	private static String CONSULTA_LA_CODIGO   = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC     = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_DATA     = "CONSULTA_LA_DATA";
	private static String CONSULTA_LA_NUMPDV   = "CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";

	/**
	 * Label key for the receipt-number column of the sales search.
	 */
	private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";

	/**
	 * Filters are read by fixed index: 0 is a Data, 1 the PDV code String, 2 the transaction
	 * number Integer and 3 the store String, and a null slot means no filter there. The paging
	 * Vector is always read from the last slot, so a caller supplying all four filters passes five
	 * elements. Rows can be spread over up to three page slots, and each row is stored under the
	 * slot it came from.
	 */
	public ResultQueryComPaginacao buscaTransacoesVendaPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		Data data           = null;
		String codPDV       = null;
		Integer numTransacao = null;
		String  loja         = "";


		// Same Vector object as parametros, not a copy; both names are used below for the same
		// elements.
		java.util.Vector paramsBusca    = parametros;

		 // Returns before lastElement is called, because Vector.lastElement throws
		 // NoSuchElementException on an empty Vector; nothing is read from the database in this
		 // case.
		 if(paramsBusca.size() == 0){
		   return new ResultQueryComPaginacao();
		  }

		// the last element carries the paging data (page number at 1, page size at 2)
		Vector paramPaginacao = (Vector) parametros.lastElement();

		// The paging Vector is read only at indexes 1 and 2; its index 0 is never consulted. Each
		// must hold an Integer or the cast throws ClassCastException, which is not wrapped.
		int numPagina       = ((Integer)paramPaginacao.elementAt(1)).intValue();

		// Page size, passed to the search together with the page number.
		int numElementos    = ((Integer)paramPaginacao.elementAt(2)).intValue() ;

		// Size checks guard each index read, and the explicit null test lets a caller skip the
		// date filter while still filling later slots.
		if(paramsBusca.size() >= 1)
		{
			if(paramsBusca.elementAt(0) != null)
			  {
		         // A non-Data object here fails the search before any database work starts.
		         if(! (paramsBusca.elementAt(0) instanceof com.fensaro.info.datas.Data)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
			     data = (Data)paramsBusca.elementAt(0);
			   }
		}
		if(paramsBusca.size() >= 2)
		{
			if(paramsBusca.elementAt(1) != null){
		     if(! (paramsBusca.elementAt(1) instanceof String)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
			 codPDV = (String)paramsBusca.elementAt(1);
			 // A blank or whitespace-only code is turned into null so it is treated the same as no
			 // PDV filter; for example "  " becomes null, while " 3 " is kept untrimmed.
			 if(codPDV.trim().length() == 0)codPDV = null;
			}
		}
		if(paramsBusca.size() >= 3)
		{
			if(paramsBusca.elementAt(2) != null){
		     if(! (paramsBusca.elementAt(2) instanceof Integer)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
			 // Kept as an Integer so that null can reach the search as "no transaction-number
			 // filter".
			 numTransacao = (Integer)paramsBusca.elementAt(2);
			}
		}

		if(paramsBusca.size() >= 4)
		   {
		     if(paramsBusca.elementAt(3) != null){
				 if(! (paramsBusca.elementAt(3) instanceof String)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
				 // The store stays "" when absent or null. The same value chooses the
				 // store-specific registries below and fills the first column of every row.
				 loja = (String)paramsBusca.elementAt(3);
		        }
		    }

		CSIDebug.println("\tnumPagina:"+numPagina,3);
		CSIDebug.println("\tnumElementos:"+numElementos,3);

		// Declared outside the try so every catch block can roll back. If the registry lookup
		// throws before the assignment, bd is still null and the resulting NullPointerException
		// from rollbackTransaction is absorbed by the catch that surrounds each rollback.
		CADBancoTransacoes bd = null;

		ResultQueryComPaginacao respostaBusca = null;

		try
		   {
			// Both the sales registry and the transaction database object are chosen by the store
			// code, so the transaction opened on bd is the one covering this store's data.
			TLogVenda cadTransacoes              = getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(loja);
			bd                                   = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);

			 respostaBusca = new ResultQueryComPaginacao();

			 // Opens the transaction that the commit below or one of the catch blocks must close.
			 // Every path through the try either reaches commitTransaction or enters a catch that
			 // calls rollbackTransaction.
			 bd.beginTransaction(6);
			 EstruturaPagina estruturaPagina= null;
			 // Null filters are passed through unchanged. The result groups the found transactions
			 // into page slots and also carries the total page count and position data used just
			 // below.
			 estruturaPagina= cadTransacoes.buscaPaginadaFiltro(10,loja,data,codPDV,numTransacao,numElementos,numPagina);

			 // Committed before the rows are built, so the conversion loop runs after the
			 // transaction has closed and an error there does not roll anything back.
			 bd.commitTransaction();
			 CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(),3);
			 respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			 // The page number reported to the caller is the one stored for the SEGUNDA_PAGINA
			 // slot, whichever slot holds rows.
			 respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			 respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			 CSIDebug.println("\tSetou atributos do result query OK",2);


				  java.util.Collection collection = null;

				  // Visits every slot from PRIMEIRA_PAGINA to TERCEIRA_PAGINA. The slot index i is
				  // reused when adding rows, so the client can tell which slot each row came from.
				  for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA ; i++)
				  {

					  CSIDebug.println("\tnumero da pagina = " +i,3);
					  collection = estruturaPagina.getPagina(i);
					  // A slot with no collection is skipped, so the result may have rows in only
					  // some of the three slots.
					  if(collection != null)
					  {
						CSIDebug.println("\tcollection nao nulo:"+collection.size());
						Iterator it = collection.iterator();

						while(it.hasNext())
						{
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
						   QueryLine linha = new QueryLine();
						   // Each element must be a TransVendaComPedido; any other type throws
						   // ClassCastException, which none of the catch blocks below handles.
						   TransVendaComPedido transVendaPedido = ((TransVendaComPedido)it.next());


						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");



						   // Every row receives six columns in this fixed order: store, date,
						   // receipt number, PDV, transaction number and hour. The formatting
						   // queue built after the loop lists the same six in the same order.
						   DadoString dLoja = new DadoString();
						   dLoja.setValor(loja);
						   linha.adicionaColuna(dLoja);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:"+loja);

						   // Holds the transaction's full Data; the hour column further down is
						   // derived from this same value.
						   DadoData dData = new DadoData();
						   dData.setValor(transVendaPedido.getData());

						   linha.adicionaColuna(dData);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:"+transVendaPedido.getData());

						   DadoInt dNumeroCupom = new DadoInt();
						   dNumeroCupom.setValor(transVendaPedido.getNumeroCupom());
						   linha.adicionaColuna(dNumeroCupom);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> numCupom:"+transVendaPedido.getNumeroCupom());

						   DadoString d = new DadoString();
						   d.setValor(transVendaPedido.getNumeroPDV());
						   // The PDV column is the only one given an explicit description, set to
						   // the empty string.
						   d.setDescricao("");
						   linha.adicionaColuna(d);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:"+transVendaPedido.getNumeroPDV());

						   DadoInt d2 = new DadoInt();
						   d2.setValor(transVendaPedido.getNumero());
						   linha.adicionaColuna(d2);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> NSU:"+transVendaPedido.getNumero());
						   // The DadoHora is added even when the transaction has no date, so each
						   // row keeps six columns and stays aligned with the formatting queue. It
						   // is then left without a value.
						   DadoHora dHora = new DadoHora();
						   if(transVendaPedido.getData() != null)
						   {
  				               dHora.setValor(transVendaPedido.getData().getHora());
						   }
						   linha.adicionaColuna(dHora);



						   // Stores the row under slot i, the same slot index that getPagina(i)
						   // used above.
						   respostaBusca.adicionaLinha(i,linha);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");

						}
					  }

				  }

          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,
                                                                            1,
                                                                            10,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "S",
                                                                            MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
                                                                            false);

            fila.incluiParametros(parametroLoja);

            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");

            ParametrosFormatacao parametroData = new ParametrosFormatacao(0,
                                                                            1,
                                                                            15,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "D",
                                                                            MensagensClient.getDescricao(this.CONSULTA_LA_DATA,parametrosInt.getLocale()),
                                                                            false);

           // The date column takes its display pattern from the caller's internationalization
           // settings, not from a fixed format.
           parametroData.setFormatoData(parametrosInt.getPadraoData());



           fila.incluiParametros(parametroData);
           CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");

           ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,
                                                                               1,
                                                                               30,
                                                                               "",
                                                                               ",",
                                                                               ".",
                                                                               5,
                                                                               6,
                                                                               "I",
                                                                               MensagensClient.getDescricao(this.CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
                                                                               false);

          fila.incluiParametros(parametroNumCupom);
          CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");

          ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,
                                                                            1,
                                                                            30,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "S",
                                                                            MensagensClient.getDescricao(this.CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
                                                                            false);

          fila.incluiParametros(parametroNumPdv);
          CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");


          ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,
                                                                              1,
                                                                              30,
                                                                              "",
                                                                              ",",
                                                                              ".",
                                                                              5,
                                                                              6,
                                                                              "I",
                                                                              MensagensClient.getDescricao(this.CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
                                                                              false);

          fila.incluiParametros(parametroNumTrans);
          CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");

          ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,
                                                                          1,
                                                                          10,
                                                                          "",
                                                                          ",",
                                                                          ".",
                                                                          5,
                                                                          6,
                                                                          "H",
                                                                          MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
                                                                          false);


          // The hour column likewise takes its pattern from the caller's settings before it is
          // queued.
          parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
          fila.incluiParametros(parametroHora);
          CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 5");


        // The same queue object is handed to both setters, so both references see the same six
        // entries.
        respostaBusca.setFilaParametrosFormatacao(fila);
        respostaBusca.setParametrosFormatacao(fila);
        CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> setou FILA");


			}
		catch (ExcecaoCADFatal efatal)
		   {
			// The rollback sits in its own try so that a failing rollback, or a null bd, cannot
			// hide the original exception, which is rethrown wrapped in ExcecaoErroCAD.
			try{bd.rollbackTransaction();}catch(Exception e){}
		     throw new ExcecaoErroCAD(efatal);
		   }
		catch (ExcecaoCADTransacaoEmAndamento eandamento)
		   {
			  // Same pattern as above: roll back quietly, then rethrow the wrapped exception.
			  try{bd.rollbackTransaction();}catch(Exception e){}
			  throw new ExcecaoErroCAD(eandamento);
		   }
		catch (ExcecaoCADOpcaoInvalida eopinv)
		   {
			 // Same pattern: an invalid option rolls back and is rethrown wrapped.
			 try{bd.rollbackTransaction();}catch(Exception e){}
			 throw new ExcecaoErroCAD(eopinv);
		   }
		catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea)
		   {
			 // Same pattern: rolls back and rethrows, although this exception reports that no
			 // transaction is in progress.
			 try{bd.rollbackTransaction();}catch(Exception e){}
			 throw new ExcecaoErroCAD(enhtea);
		   }
		catch (ExcecaoObjetoInexistente eoe)
		   {
			 // Not found is treated as an empty answer rather than an error: the method rolls back
			 // and returns normally instead of throwing.
			 try{bd.rollbackTransaction();}catch(Exception e){}


			  // Replaces any partly filled result, so rows, page counts and positions set before
			  // the exception are dropped. The client receives only the column headers.
			  respostaBusca = new ResultQueryComPaginacao();

			  FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			  // Rebuilds the same six formatting entries as the normal path so that an empty
			  // result still has labelled columns. Any exception while building them is swallowed,
			  // and the result is then returned with the entries added up to that point.
			  try
			  {
				  ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,
				                                                                                  1,
				                                                                                  10,
				                                                                                  "",
				                                                                                  ",",
				                                                                                  ".",
				                                                                                  5,
				                                                                                  6,
				                                                                                  "S",
				                                                                                  MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
				                                                                                  false);

            fila.incluiParametros(parametroLoja);

            ParametrosFormatacao parametroData = new ParametrosFormatacao(0,
                                                                            1,
                                                                            15,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "D",
                                                                            MensagensClient.getDescricao(this.CONSULTA_LA_DATA,parametrosInt.getLocale()),
                                                                            false);

           parametroData.setFormatoData(parametrosInt.getPadraoData());



           fila.incluiParametros(parametroData);

           ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,
                                                                               1,
                                                                               30,
                                                                               "",
                                                                               ",",
                                                                               ".",
                                                                               5,
                                                                               6,
                                                                               "I",
                                                                               MensagensClient.getDescricao(this.CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
                                                                               false);

          fila.incluiParametros(parametroNumCupom);

          ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,
                                                                            1,
                                                                            30,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "S",
                                                                            MensagensClient.getDescricao(this.CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
                                                                            false);

          fila.incluiParametros(parametroNumPdv);


          ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,
                                                                              1,
                                                                              30,
                                                                              "",
                                                                              ",",
                                                                              ".",
                                                                              5,
                                                                              6,
                                                                              "I",
                                                                              MensagensClient.getDescricao(this.CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
                                                                              false);

          fila.incluiParametros(parametroNumTrans);

          ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,
                                                                          1,
                                                                          10,
                                                                          "",
                                                                          ",",
                                                                          ".",
                                                                          5,
                                                                          6,
                                                                          "H",
                                                                          MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
                                                                          false);


          parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
          fila.incluiParametros(parametroHora);


        // Attached only if every entry was built. Otherwise the empty result is returned with no
        // queue set through these two setters.
        respostaBusca.setFilaParametrosFormatacao(fila);
        respostaBusca.setParametrosFormatacao(fila);


			  }
			  catch(Exception e)
			  {

			  }
		   }
		catch (ExcecaoDadoInvalido edi)
		   {
		  	 // Invalid data is logged with a stack trace and then handled like the not-found case:
		  	 // rollback, empty result and the six column headers.
		  	 edi.printStackTrace();
		  	 CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
		     try{bd.rollbackTransaction();}catch(Exception e){}

		   	 // Discards whatever the try block had already filled in before the exception.
		   	 respostaBusca = new ResultQueryComPaginacao();

			  FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			  // Same six entries as the normal path; an exception here is swallowed, leaving the
			  // empty result with no formatting queue set.
			  try
			  {
				  ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,
				                                                                                  1,
				                                                                                  10,
				                                                                                  "",
				                                                                                  ",",
				                                                                                  ".",
				                                                                                  5,
				                                                                                  6,
				                                                                                  "S",
				                                                                                  MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
				                                                                                  false);

				fila.incluiParametros(parametroLoja);

				ParametrosFormatacao parametroData = new ParametrosFormatacao(0,
				                                                                1,
				                                                                15,
				                                                                "",
				                                                                ",",
				                                                                ".",
				                                                                5,
				                                                                6,
				                                                                "D",
				                                                                MensagensClient.getDescricao(this.CONSULTA_LA_DATA,parametrosInt.getLocale()),
				                                                                false);

				parametroData.setFormatoData(parametrosInt.getPadraoData());



				fila.incluiParametros(parametroData);

				ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,
				                                                                   1,
				                                                                   30,
				                                                                   "",
				                                                                   ",",
				                                                                   ".",
				                                                                   5,
				                                                                   6,
				                                                                   "I",
				                                                                   MensagensClient.getDescricao(this.CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
				                                                                   false);

			  fila.incluiParametros(parametroNumCupom);

			  ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,
			                                                                    1,
			                                                                    30,
			                                                                    "",
			                                                                    ",",
			                                                                    ".",
			                                                                    5,
			                                                                    6,
			                                                                    "S",
			                                                                    MensagensClient.getDescricao(this.CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
			                                                                    false);

			  fila.incluiParametros(parametroNumPdv);


			  ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,
			                                                                      1,
			                                                                      30,
			                                                                      "",
			                                                                      ",",
			                                                                      ".",
			                                                                      5,
			                                                                      6,
																				  "I",
			                                                                      MensagensClient.getDescricao(this.CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
			                                                                      false);

			  fila.incluiParametros(parametroNumTrans);

			  ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,
			                                                                  1,
			                                                                  10,
			                                                                  "",
			                                                                  ",",
			                                                                  ".",
			                                                                  5,
			                                                                  6,
																			  "H",
			                                                                  MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
			                                                                  false);


			  parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
			  fila.incluiParametros(parametroHora);


		   respostaBusca.setFilaParametrosFormatacao(fila);
		   respostaBusca.setParametrosFormatacao(fila);


		 }
		catch(Exception e)
		  {

		  }
		   }
		// On success, not found or invalid data this is a result object; it is null only if the
		// paging Vector is malformed, which throws before respostaBusca is assigned.
		return respostaBusca;
	}

	/**
	 * Reads index 0 as the description String, 1 as the quantity Integer and 2 as the start
	 * Integer. Unlike the sales search there is no null test, and because null instanceof is
	 * false, a null in any present slot is rejected with ExcecaoParametroInvalido.
	 */
	public ResultQuery buscaUnidadeEmbalagemPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		String  val           = "";
		int     qtde          = 0;
		int     inicio        = 0;

		// Defaults apply to slots that are absent: an empty description, quantity 0 and start 0.
		if(parametros.size() >= 1)
		{
		     if(! (parametros.elementAt(0) instanceof String)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
		     val = (String)parametros.elementAt(0);
   		}
		if(parametros.size() >= 2)
		{
		     if(! (parametros.elementAt(1) instanceof Integer)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
		     qtde = ((Integer)parametros.elementAt(1)).intValue();
   		}

		if(parametros.size() >= 3)
		{
		     if(! (parametros.elementAt(2) instanceof Integer)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
		     inicio = ((Integer)parametros.elementAt(2)).intValue();
   		}


		ResultQuery resposta;

		resposta = new ResultQuery();

		CADBancoProdutos bd = null;

		try
		{
			CadastroConstanteBDUnidadeEmbalagem cadConstante = getConcentradorCadastros().getCadastroConstanteBDUnidadeEmbalagem();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			java.util.Collection collection;
			// Any second element selects the overload that takes quantity and start. For example
			// {"CX", 20} calls buscaPorDescricao("CX", 20, 0, ...) because inicio keeps its
			// default, while {"CX"} calls the two-argument form.
			if (parametros.size() > 1 ){
				// These two status lines go to standard output, not through CSIDebug like the rest
				// of the logging.
				System.out.println("Vou buscar...Constantes Unidade Quantidade");
				 collection = cadConstante.buscaPorDescricao(val,qtde,inicio,parametrosInt);
				 System.out.println("Busquei.");
			}
			else
   				 collection = cadConstante.buscaPorDescricao(val,parametrosInt);

			// Committed before the rows are built, as in the sales search, so building the result
			// happens after the transaction has closed.
			bd.commitTransaction();

			// Each element must be a ConstanteBDUnidadeEmbalagem. Each one becomes a row of two
			// DadoString columns: code first, then description.
			java.util.Iterator iterator = collection.iterator();

			while(iterator.hasNext())
			{
				com.fensaro.services.query.QueryLine linha = new QueryLine();
				ConstanteBDUnidadeEmbalagem cons = (ConstanteBDUnidadeEmbalagem)iterator.next();

				DadoString d = new DadoString();
				d.setValor(cons.getCodigo());
				linha.adicionaColuna(d);

				DadoString d2 = new DadoString();
				d2.setValor(cons.getDescricao());
				linha.adicionaColuna(d2);






				resposta.adicionaLinha(linha);
			}


			// Two entries in column order: code with width 20 and description with width 80, both
			// of type "S". Only setFilaParametrosFormatacao is called here, unlike the sales
			// search, which also calls setParametrosFormatacao.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			 ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(0,
                                                                            1,
                                                                            20,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "S",
                                                                            MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO,parametrosInt.getLocale()),
                                                                            false);

            fila.incluiParametros(parametroCodigo);

      ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(0,
                                                                          1,
                                                                          80,
                                                                          "",
                                                                          ",",
                                                                          ".",
                                                                          5,
                                                                          6,
                                                                          "S",
                                                                          MensagensClient.getDescricao(this.CONSULTA_LA_DESC,parametrosInt.getLocale()),
                                                                          false);


      fila.incluiParametros(parametroDescricao);
      resposta.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoCADFatal efatal)
		{
			// The rollback is guarded so that a failure, or a null bd when the registry lookup
			// threw first, does not replace the exception rethrown below.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e) {}
			;
			throw new ExcecaoErroCAD(efatal);
		}
		catch (ExcecaoCADTransacaoEmAndamento eandamento)
		{
			// Same pattern: roll back quietly, then rethrow the wrapped exception.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e) {}
			;
			throw new ExcecaoErroCAD(eandamento);
		}
		catch (ExcecaoCADOpcaoInvalida eopinv)
		{
			// Same pattern for an invalid option.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e) {}
			;
			throw new ExcecaoErroCAD(eopinv);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea)
		{
			// Same pattern, also used when the layer reports that no transaction is in progress.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e) {}
			;
			throw new ExcecaoErroCAD(enhtea);
		}
		catch(ExcecaoObjetoInexistente eoe)
		{
			// No matching constant is answered with an empty result rather than an error, after
			// rolling back.
			try {
				   bd.rollbackTransaction();
				  }
				 catch(Exception e){}
				 ;

				 // A fresh result drops any rows added before the exception.
				 resposta = new ResultQuery();

				 FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				 // Any failure while building the headers is swallowed, and the empty result is
				 // then returned without a formatting queue.
				 try
				 {
					   // On this path the code label is looked up with the one-argument
					   // getDescricao, without the caller's locale, while the description label
					   // still uses it.
					   ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(0,
				                                                                                  1,
				                                                                                  20,
				                                                                                  "",
				                                                                                  ",",
				                                                                                  ".",
				                                                                                  5,
				                                                                                  6,
				                                                                                  "S",
				                                                                                  MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO),
				                                                                                  false);

				   fila.incluiParametros(parametroCodigo);

				   ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(0,
				                                                           1,
				                                                           80,
				                                                           "",
				                                                           ",",
				                                                           ".",
				                                                           5,
				                                                           6,
				                                                           "S",
				                                                           MensagensClient.getDescricao(this.CONSULTA_LA_DESC,parametrosInt.getLocale()),
				                                                                           false);


				   fila.incluiParametros(parametroDescricao);
				   resposta.setFilaParametrosFormatacao(fila);

				 }
				 catch (Exception ee)
				 {
				 }
		}
		catch(ExcecaoDadoInvalido edi)
		{
			try {
				   bd.rollbackTransaction();
				  }
				 catch(Exception e){}
				 ;

				 // Invalid data gets the same treatment as not found: rollback, a new empty result
				 // and the two column headers.
				 resposta = new ResultQuery();

				 FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				 try
				 {
					   // As in the not-found path, the code label here is looked up without the
					   // locale.
					   ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(0,
				                                                                                  1,
				                                                                                  20,
				                                                                                  "",
				                                                                                  ",",
				                                                                                  ".",
				                                                                                  5,
				                                                                                  6,
				                                                                                  "S",
				                                                                                  MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO),
				                                                                                  false);

				   fila.incluiParametros(parametroCodigo);

				   ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(0,
				                                                           1,
				                                                           80,
				                                                           "",
				                                                           ",",
				                                                           ".",
				                                                           5,
				                                                           6,
				                                                           "S",
				                                                           MensagensClient.getDescricao(this.CONSULTA_LA_DESC,parametrosInt.getLocale()),
				                                                                           false);

 				   fila.incluiParametros(parametroDescricao);
				   resposta.setFilaParametrosFormatacao(fila);

				 }
				 catch (Exception ee)
				 {
				 }
		}
		// On success the rows hold code and description; after not found or invalid data the
		// result is empty.
		return resposta;
	}
}
