/*
 * Answers four lookups of receipt forms by loading them from a forms registry inside a short
 * transaction on the products database. It then turns the chosen forms into a two-column
 * ResultQuery of key and description, plus a queue of two localized column-formatting entries.
 * buscaFormaCheque and buscaFormaGenerica read cadForma.busca() and keep only FormaCheque or
 * FormaGenerica instances. buscaFormas and buscaFormasNaoParcelaveis read cadForma.buscaBrowsers()
 * and keep either every form or only those whose getParcelavel() is false. Each method begins the
 * transaction, queries, commits, and only then walks the collection. Data-layer failures roll back
 * and are rethrown wrapped in ExcecaoErroCAD, while a missing object or invalid data rolls back
 * and returns an empty result that still carries the formatting queue.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import java.util.Collection;
import java.util.Iterator;

/**
 * The methods keep no instance state; both registries are fetched anew on every call from
 * getConcentradorCadastros(), inherited from SP, so the calls do not depend on each other or on
 * call order.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {
	/**
	 * Message keys passed with the caller's locale to MensagensClient.getDescricao to get column
	 * headings; CONSULTA_LA_CODIGO labels the first column in all four methods.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	/**
	 * Second-column heading key in buscaFormaCheque and buscaFormasNaoParcelaveis.
	 */
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	/**
	 * Second-column heading key in buscaFormaGenerica and buscaFormas, so those two label the same
	 * getDescricao() column differently from the other pair.
	 */
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";

	// ****************************************************************
	public ResultQuery buscaFormaCheque(ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD
	{
		// Returns one row per FormaCheque found, each holding the form's key string and then its
		// description, with CONSULTA_LA_DESC as the second heading.
		System.out.println("Busca de Formas de recebimento - Cheque");
		ResultQuery resposta = new ResultQuery();
		// Declared before the try so every catch block can reach it for rollback; it stays null if
		// a registry lookup fails before assignment, and the empty catch around each rollback then
		// absorbs that failure.
		CADBancoProdutos bd  = null;
		System.out.println("Comecar banco de dados");
 		try
		{
			//Creation of the necessary persistence systems
			CadastroFormasRecebimento cadForma					= (CadastroFormasRecebimento) getConcentradorCadastros().getCadastroFormasRecebimento();
			bd									   				= (CADBancoProdutos) getConcentradorCadastros().getCadastroBancoProdutos();
		   	
			// The transaction spans only the registry query; the numeric argument is passed
			// unchanged to the products database.
			bd.beginTransaction(6);
			System.out.println("Passou por criacao de bds");
		   	
		    //Querying Forma
			System.out.println("Vou buscar...");
			// busca() loads forms of every kind; the cheque filter is applied below in memory, not
			// in the query.
			Collection collection = cadForma.busca();
			if (collection!=null)
			System.out.println("Busquei forma..."+collection.size());
			else
			System.out.println("Busquei forma collection nula!!!!");
		    // Committing here means the loop below builds rows from forms already loaded, outside
		    // the transaction.
		    bd.commitTransaction();
		    

		    System.out.println("Executou query");
		    //Inserting the query data into the ResultQuery Object - Starts
			Iterator iterator = collection.iterator();
			System.out.println("Executou query ----- 1"); 
		    while(iterator.hasNext())
		    {
				System.out.println("Executou query ----- 2");
		        DadoString     dadoString;
		        // A new QueryLine is made for every element, but only forms passing the type test
		        // are added; the others are simply dropped.
		        QueryLine      linha          = new QueryLine();
				System.out.println("Executou query ----- 3");
		        FormasRecebimento forma = (FormasRecebimento)iterator.next();
				System.out.println("Executou query ----- 4");
				// Example: for a collection holding a FormaCheque, a FormaGenerica and a second
				// FormaCheque, this test passes twice and the result gets two rows, in collection
				// order.
				if (forma instanceof FormaCheque)
				{
					dadoString	= new DadoString();
					// Column order is fixed as key string first, description second, the same
					// order in which the two formatting entries are queued below.
					dadoString.setValor(forma.getChaveString());
					linha.adicionaColuna(dadoString);
			            
					dadoString 	= new DadoString();
					dadoString.setValor(forma.getDescricao());
					linha.adicionaColuna(dadoString);
					resposta.adicionaLinha(linha);
				}
		    } //while(iterator.hasNext())
			System.out.println("Executou query ----- 5"); 
		    //Inserting the query data into the ResultQuery Object - Ends 
		    
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    // The two formatting entries differ only in the third argument, 20 here and 80 for the
		    // second, and in the localized heading; the remaining arguments are identical
		    // everywhere in this class.
		    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
		    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			// Attached after the rows, so a successful result carries both the rows and the two
			// headings, even when no form matched.
			resposta.setFilaParametrosFormatacao(fila);
			System.out.println("Termino a busca de formas de recebimento - cheque");
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Ends
		}
		catch (ExcecaoCADFatal e)
		{
		    // Each of the four data-layer exceptions gets an attempted rollback and is then
		    // rethrown wrapped in ExcecaoErroCAD; a rollback failure is ignored so the caller sees
		    // the original cause.
		    try {
		    	bd.rollbackTransaction();
		    }
		    catch (Exception f)
		    {}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e)
				{
					try
					{
						// A missing object is recovered from rather than rethrown: rollback, then
						// an empty result with headings.
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// Replacing resposta discards any rows added before the exception, so the
					// caller gets zero rows but the same headings as a normal empty search.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
				    try
				    {
					    // If building the headings fails here, the failure is swallowed and the
					    // empty result is returned without a formatting queue.
					    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
					    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
					
		} catch (ExcecaoDadoInvalido e)
				{
					try
					{
						// Invalid data takes the same path as a missing object, so no exception
						// reaches the caller from this case.
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// Any rows gathered before the exception are dropped along with the old
					// result.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
					try
					{
						FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
						ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		}

		// Reached after success or after either recovering catch; the other four catches always
		// throw.
		return resposta;
	}

	// ****************************************************************
	public ResultQuery buscaFormaGenerica(ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD
	{
		// Same sequence as buscaFormaCheque, but keeps FormaGenerica instances and takes its
		// second heading from CONSULTA_LA_NOME.
		System.out.println("Busca de Formas de recebimento - Generica");
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd  = null;
		System.out.println("Comecar banco de dados");
 		try
		{
			//Creation of the necessary persistence systems
			CadastroFormasRecebimento cadForma					= (CadastroFormasRecebimento) getConcentradorCadastros().getCadastroFormasRecebimento();
			// Assigned after cadForma, so a failure in the first lookup leaves bd null for the
			// catch blocks.
			bd									   				= (CADBancoProdutos) getConcentradorCadastros().getCadastroBancoProdutos();
		   	
			// Opens the same kind of transaction as the other three methods, closed by the commit
			// after the query.
			bd.beginTransaction(6);
			System.out.println("Passou por criacao de bds");
		   	
		    //Querying Forma
			System.out.println("Vou buscar...");
			// The same busca() call as the cheque search, so both load the full set of forms and
			// differ only in the instanceof test below.
			Collection collection = cadForma.busca();
			if (collection!=null)
			System.out.println("Busquei forma..."+collection.size());
			else
			System.out.println("Busquei forma collection nula!!!!");
		    // Commit comes before the loop, as in every method here.
		    bd.commitTransaction();
		    

		    System.out.println("Executou query");
		    //Inserting the query data into the ResultQuery Object - Starts
			Iterator iterator = collection.iterator();
			System.out.println("Executou query ----- 1"); 
		    while(iterator.hasNext())
		    {
				System.out.println("Executou query ----- 2");
		        DadoString     dadoString;
		        QueryLine      linha          = new QueryLine();
				System.out.println("Executou query ----- 3");
		        FormasRecebimento forma = (FormasRecebimento)iterator.next();
				System.out.println("Executou query ----- 4");
				// With the example collection of cheque, generic and cheque forms, only the middle
				// element passes and one row results.
				if (forma instanceof FormaGenerica)
			{
		            dadoString	= new DadoString();
		            dadoString.setValor(forma.getChaveString());
		            linha.adicionaColuna(dadoString);
		            
		            dadoString 	= new DadoString();
		            dadoString.setValor(forma.getDescricao());
		            linha.adicionaColuna(dadoString);
		            // The row is added only inside the test, so non-matching forms leave no empty
		            // line in the result.
		            resposta.adicionaLinha(linha);
		    }
			}
		    //Inserting the query data into the ResultQuery Object - Ends 
		    System.out.println("Executou query ----- 5"); 
		    
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
		    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			// NOME heading here, whereas the cheque search labels the same getDescricao() column
			// with DESC.
			parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			resposta.setFilaParametrosFormatacao(fila);
			System.out.println("Termino a busca de formas de recebimento - generica");
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Ends
		}
		catch (ExcecaoCADFatal e)
		{
		    try {
		    	// Rollback and rethrow as ExcecaoErroCAD, identical for all four data-layer
		    	// exceptions below.
		    	bd.rollbackTransaction();
		    }
		    catch (Exception f)
		    {}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e)
				{
					try
					{
						// Missing object: roll back and fall through to build a headings-only
						// result.
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// Resetting the result drops any rows built before the exception.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
				    try
				    {
					    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
					    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		}
		catch (ExcecaoDadoInvalido e)
		{
		    try 
		    {
		    	// Invalid data is recovered from the same way as a missing object.
		    	bd.rollbackTransaction();
		    }
		    catch (Exception f)
		    {}
    		//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
    		resposta = new ResultQuery();
		    // Headings only; a failure while building them is swallowed and leaves the empty
		    // result without a queue.
		    try
		    {
			    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
			    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(parametro);
				parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				fila.incluiParametros(parametro);
				resposta.setFilaParametrosFormatacao(fila);
				
			}
			catch (Exception f)
			{
				;
			}
		}

		// Returned on success or after either recovering catch.
		return resposta;
	}

	// ****************************************************************
	public ResultQuery buscaFormas(ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD
	{
		// Lists every form returned by buscaBrowsers() without any filter, with CODIGO and NOME as
		// headings.
		System.out.println("Busca de Formas de recebimento");
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd  = null;
		System.out.println("Comecar banco de dados");
 		try
		{
			//Creation of the necessary persistence systems
			CadastroFormasRecebimento cadForma					= (CadastroFormasRecebimento) getConcentradorCadastros().getCadastroFormasRecebimento();
			// Both registries come from the same concentrator call chain used by the other
			// methods.
			bd									   				= (CADBancoProdutos) getConcentradorCadastros().getCadastroBancoProdutos();
		   	
			bd.beginTransaction(6);
			System.out.println("Passou por criacao de bds");
		   	
		    //Querying Forma
			System.out.println("Vou buscar...");
			// buscaBrowsers() is a different registry query from busca(); this method and
			// buscaFormasNaoParcelaveis use it, the two type-filtered searches do not.
			Collection collection = cadForma.buscaBrowsers();
			if (collection!=null)
			System.out.println("Busquei forma..."+collection.size());
			else
			System.out.println("Busquei forma collection nula!!!!");
		    // Transaction ends before rows are built, as in the other methods.
		    bd.commitTransaction();
		    

		    System.out.println("Executou query");
		    //Inserting the query data into the ResultQuery Object - Starts
			Iterator iterator = collection.iterator();
			System.out.println("Executou query ----- 1"); 
		    while(iterator.hasNext())
		    {
				System.out.println("Executou query ----- 2");
				DadoString     dadoString;
	            QueryLine      linha          = new QueryLine();
				System.out.println("Executou query ----- 3");
				FormasRecebimento forma = (FormasRecebimento)iterator.next();
				System.out.println("Executou query ----- 4");
				{
					// The enclosing block has no condition, so every element becomes a row: a
					// collection of four forms yields four rows in collection order.
					dadoString	= new DadoString();
	                dadoString.setValor(forma.getChaveString());
	                linha.adicionaColuna(dadoString);
	                
	                dadoString 	= new DadoString();
	                dadoString.setValor(forma.getDescricao());
	                linha.adicionaColuna(dadoString);
	                resposta.adicionaLinha(linha);
				}
		    } //while(iterator.hasNext())
		    //Inserting the query data into the ResultQuery Object - Ends 
			System.out.println("Executou query ----- 5"); 
		    
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    // Same formatting pair as elsewhere; only the heading keys vary between methods.
		    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
		    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			resposta.setFilaParametrosFormatacao(fila);
			System.out.println("Termino a busca de formas de recebimento - cheque");
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Ends
		}
		catch (ExcecaoCADFatal e)
		{
		    try {
		    	// Rollback then rethrow wrapped in ExcecaoErroCAD, the shared handling for the
		    	// four data-layer exceptions.
		    	bd.rollbackTransaction();
		    }
		    catch (Exception f)
		    {}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e)
				{
					try
					{
						// Missing object: roll back, then return headings with no rows.
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// Any rows already added before the exception are discarded with the old
					// result.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
				    try
				    {
					    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
					    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		} catch (ExcecaoDadoInvalido e)
				{
					try
					{
						// Invalid data is handled like a missing object and does not reach the
						// caller as an exception.
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// Fresh result, so the caller sees zero rows with the usual headings.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
					try
					{
						FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
						ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		}

		// Returned after success or either recovering catch.
		return resposta;
	}
	
	// ****************************************************************
	public ResultQuery buscaFormasNaoParcelaveis(ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD
	{
		// Keeps only forms whose getParcelavel() is false, reading the same buscaBrowsers() set as
		// buscaFormas, with CODIGO and DESC as headings.
		System.out.println("Busca de Formas de recebimento nao parcelaveis");
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd  = null;
		System.out.println("Comecar banco de dados");
 		try
		{
			//Creation of the necessary persistence systems
			CadastroFormasRecebimento cadForma					= (CadastroFormasRecebimento) getConcentradorCadastros().getCadastroFormasRecebimento();
			bd									   				= (CADBancoProdutos) getConcentradorCadastros().getCadastroBancoProdutos();
		   	
			// Transaction covers the registry query only and is committed before filtering.
			bd.beginTransaction(6);
			System.out.println("Passou por criacao de bds");
		   	
		    //Querying Forma
			System.out.println("Vou buscar...");
			// Filtering happens in memory on the full browser set, not in the registry query.
			Collection collection = cadForma.buscaBrowsers();
			if (collection!=null)
			System.out.println("Busquei forma..."+collection.size());
			else
			System.out.println("Busquei forma collection nula!!!!");
		    bd.commitTransaction();
		    

		    System.out.println("Executou query");
		    //Inserting the query data into the ResultQuery Object - Starts
			Iterator iterator = collection.iterator();
			System.out.println("Executou query ----- 1"); 
		    while(iterator.hasNext())
	        {
				System.out.println("Executou query ----- 2");
	            DadoString     dadoString;
	            QueryLine      linha          = new QueryLine();
				System.out.println("Executou query ----- 3");
		        FormasRecebimento forma = (FormasRecebimento)iterator.next();
				System.out.println("Executou query ----- 4");
				// Example: of five loaded forms where two report getParcelavel() true, three rows
				// are returned, in collection order.
				if (!forma.getParcelavel()) 
				{
	      
					dadoString	= new DadoString();
	                dadoString.setValor(forma.getChaveString());
	                linha.adicionaColuna(dadoString);
	                
	                dadoString 	= new DadoString();
	                dadoString.setValor(forma.getDescricao());
	                linha.adicionaColuna(dadoString);
	                // Only non-installment forms reach this add, so a set where every form is
	                // installment-capable yields zero rows but still gets headings.
	                resposta.adicionaLinha(linha);

				}
	            
	        }
			System.out.println("Executou query ----- 5"); 
	        //Inserting the query data into the ResultQuery Object - Ends 
	        
	        //Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
		    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			// DESC heading, as in the cheque search, while buscaFormas labels the same column
			// NOME.
			parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			resposta.setFilaParametrosFormatacao(fila);
			System.out.println("Termino a busca de formas de recebimento nao parcelaveis");
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Ends
		}
		catch (ExcecaoCADFatal e)
		{
		    try {
		    	// Shared handling for data-layer errors: attempted rollback, then ExcecaoErroCAD
		    	// wrapping the cause.
		    	bd.rollbackTransaction();
		    }
		    catch (Exception f)
		    {}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e)
				{
					try
					{
						// Missing object: roll back and return an empty result rather than an
						// error.
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// Rows built before the exception are lost when the result is replaced.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
				    try
				    {
					    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
					    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		} catch (ExcecaoDadoInvalido e)
				{
					try
					{
						// Invalid data gets the same empty-with-headings result as a missing
						// object.
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
					try
					{
						// A failure building this queue is swallowed, leaving the returned result
						// without headings.
						FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
						ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		}
	            
        
		// Returned after success or either recovering catch; the other four catches always throw.
		return resposta;
	}
	
}
