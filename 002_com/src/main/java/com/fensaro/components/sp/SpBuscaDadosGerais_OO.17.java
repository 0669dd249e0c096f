/*
 * Looks up payment plans for a query client and returns each match as a ResultQuery row of two
 * string columns, the plan key and the plan name, plus a formatting queue whose two entries carry
 * column titles resolved for the caller's locale. Each method reads optional positional values
 * from a Vector, opens a transaction on the product database reached through
 * getConcentradorCadastros, and runs either a paged or an unpaged search through the payment-plan
 * registry. It commits before turning the loaded plans into rows. Data-access failures roll back
 * and are rethrown wrapped in ExcecaoErroCAD, while ExcecaoObjetoInexistente and
 * ExcecaoDadoInvalido roll back and end in an empty result instead. The by-form lookup also keeps
 * only the plans that accept a given receipt form code.
 */
package com.fensaro.components.sp;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;

/**
 * Implements IntSpBuscaDadosGerais using the registries reached through the inherited
 * getConcentradorCadastros. It keeps no per-call instance state, so each call stands on its own.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais
{

	/**
	 * Message key passed to MensagensClient.getDescricao with the caller's locale when the first
	 * formatting entry is built, the one added alongside the key column.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	/**
	 * Message key resolved the same way for the second formatting entry, the one added alongside
	 * the name column.
	 */
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";

	/**
	 * Element 0 of parametros is the receipt form code as a String. Element 1 (qtde) and element 2
	 * (inicio) are optional Integers. A wrong type at any present position throws ExcecaoErroCAD
	 * wrapping ExcecaoParametroInvalido before any database work starts.
	 */
	public ResultQuery buscaPlanoPagamentoPorForma(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
	    // Defaults used when the vector is too short: an empty string and zero for both counters.
	    String val = "";
	    int inicio = 0;
	    int qtde = 0;
	    // Each check runs only when the vector reaches that position. So ["5"] sets only val,
	    // ["5", 10] sets val and qtde, and ["5", 10, 20] sets all three.
	    if (parametros.size() >= 1)
		{
		if (! (parametros.elementAt(0) instanceof String))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		val = (String) parametros.elementAt(0);
		}
	    
	    if (parametros.size() >= 2)
		{
		if (! (parametros.elementAt(1) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

	    if (parametros.size() >= 3)
		{
		if (! (parametros.elementAt(2) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

	    ResultQuery resposta = new ResultQuery();
	    CADBancoProdutos bd = null;
	    try
		{
		// Both registries are fetched inside the try, so their failures pass through the same
		// rollback handling as the search itself.
		CadastroPlanoPagamento cadPlanoPagamento = this.getConcentradorCadastros().getCadastroPlanoPagamento();
		
		bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
		// The transaction opened here is committed below on success. Each catch block rolls it
		// back on failure.
		bd.beginTransaction(6);
		java.util.Collection collection;
// With more than one parameter, the string in element 0 is passed to buscaPorNomeBrowsers together
// with qtde and inicio; for ["5", 10, 20] that call receives "5", 10 and 20. With one element or
// none, buscaOrderNomeTouch(3) loads the whole list.
if (parametros.size() > 1)
			{
			System.out.println("Vou buscar...");
			collection = cadPlanoPagamento.buscaPorNomeBrowsers(val, qtde, inicio, parametrosInt);
			System.out.println("Busquei.");
			}
		else
			{
			System.out.println("Vai buscar todos...");
			collection = cadPlanoPagamento.buscaOrderNomeTouch(3);
			if (collection != null)
				System.out.println(new StringBuffer().append("Busquei todos...").append(collection.size()).toString());
			else
				System.out.println("Busquei todos... collection nula!!!");
			}
		// The commit comes before the iteration, so the rows are built from the already loaded
		// collection after the transaction has closed.
		bd.commitTransaction();
		java.util.Iterator iter = collection.iterator();
		PlanoPagamento planoPagamento;

// The code is parsed once and every plan is tested against it. For example, "3" keeps only the
// plans whose existeFormaRecebimento(3) returns true.
int formaRecebimento = Integer.parseInt(val);
// Matches are gathered first and turned into rows in a second pass. The Vector keeps the order in
// which the collection's iterator returned them.
java.util.Vector planosCorretos = new java.util.Vector();
while (iter.hasNext())
	{
	planoPagamento = (PlanoPagamento) iter.next();
	if (planoPagamento.existeFormaRecebimento(formaRecebimento))
		planosCorretos.add(planoPagamento);
	}

	java.util.Enumeration enumeration = planosCorretos.elements();
		    while (enumeration.hasMoreElements())
			{            
			// Every row gets exactly two string columns, getChaveString and then getNome. The
			// formatting entries below are added in that same order.
			QueryLine linha = new QueryLine();
			planoPagamento = (PlanoPagamento) enumeration.nextElement();

			DadoString ds1 = new DadoString();
			ds1.setValor(planoPagamento.getChaveString());
			linha.adicionaColuna(ds1);

			DadoString ds2 = new DadoString();
			ds2.setValor(planoPagamento.getNome());
			linha.adicionaColuna(ds2);

			resposta.adicionaLinha(linha);
			}   
		    // The two formatting entries differ only in their third argument (20 versus 80) and in
		    // the message key that supplies their title.
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
	    catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) 
		{
		// The rollback runs inside its own try, so any failure there is ignored. This includes bd
		// still being null because the error came before it was assigned. The exception that gets
		// wrapped and rethrown is always the original one.
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADTransacaoEmAndamento e) 
		{
		// Same rollback-then-wrap handling as the ExcecaoCADFatal block; the four data-access
		// exception types are handled identically.
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADOpcaoInvalida e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoObjetoInexistente e)
		{
		// A missing object is not reported to the caller as an error. After the rollback, the
		// method returns a new ResultQuery that holds only the header queue, and any rows already
		// added are dropped along with the replaced object.
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		resposta = new ResultQuery();

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    // A failure while building the headers is ignored, leaving the empty result with no
		    // formatting queue.
		    ;
		    }
		}
	    catch (ExcecaoDadoInvalido e)
		{
		// Invalid data also ends in a rollback and an empty ResultQuery rather than an exception.
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }

		resposta = new ResultQuery();
		}

	    // Returns either the filled result or the empty result produced by one of the two
	    // non-fatal catch blocks.
	    return resposta;
	}

	/**
	 * Takes the same positional parameters as buscaPlanoPagamentoPorForma but applies no
	 * receipt-form filter, so every plan in the loaded collection becomes a row. With fewer than
	 * two elements, val is never used and the full list comes from buscaOrderNomeTouch(3).
	 */
	public ResultQuery buscaPlanoPagamentoPorNome(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
	    String val = "";
	    int inicio = 0;
	    int qtde = 0;
		System.out.println("Busca plano de pagamento por nome (SPConsulta)");
	    
	    // Same position-by-position type checks. For example, [10] fails here because element 0 is
	    // not a String.
	    if (parametros.size() >= 1)
		{
		if (! (parametros.elementAt(0) instanceof String))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		val = (String) parametros.elementAt(0);
		}
	    
	    if (parametros.size() >= 2)
		{
		if (! (parametros.elementAt(1) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

	    if (parametros.size() >= 3)
		{
		if (! (parametros.elementAt(2) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

	    ResultQuery resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
	    CADBancoProdutos bd = null;
	    try
		{
		// Fetched inside the try so that registry failures go through the rollback handlers below.
		CadastroPlanoPagamento cadPlanoPagamento = this.getConcentradorCadastros().getCadastroPlanoPagamento();
		bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
		bd.beginTransaction(6);
		System.out.println("Passou por criacao de bds");

		java.util.Collection collection;
		// A second element switches to the paged search. For example, ["ab", 10, 20] passes "ab",
		// 10 and 20 to buscaPorNomeBrowsers, while ["ab"] ignores "ab" and loads every plan.
		if (parametros.size() > 1)
			{
			System.out.println("Vou buscar...");
			collection = cadPlanoPagamento.buscaPorNomeBrowsers(val, qtde, inicio, parametrosInt);
			System.out.println("Busquei.");
			}
		else
			{
			System.out.println("Vai buscar todos...");
			collection = cadPlanoPagamento.buscaOrderNomeTouch(3);
			if (collection != null)
				System.out.println(new StringBuffer().append("Busquei todos...").append(collection.size()).toString());
			else
				System.out.println("Busquei todos... collection nula!!!");
			}

		// Committed before iterating, as in the by-form lookup; the rows come from objects that
		// are already loaded.
		bd.commitTransaction();
		System.out.println("Executou query");
		java.util.Iterator iter = collection.iterator();
		System.out.println("Executou query ----- 1");
		PlanoPagamento planoPagamento;
	    // One row per plan in iterator order, with the key column before the name column.
	    while (iter.hasNext())
		    {            
			System.out.println("Executou query ----- 2");
		    QueryLine linha = new QueryLine();
			System.out.println("Executou query ----- 3");
		    planoPagamento = (PlanoPagamento) iter.next();
			System.out.println("Executou query ----- 4");

		    DadoString ds1 = new DadoString();
		    ds1.setValor(planoPagamento.getChaveString());
		    linha.adicionaColuna(ds1);

		    DadoString ds2 = new DadoString();
		    ds2.setValor(planoPagamento.getNome());
		    linha.adicionaColuna(ds2);

		    resposta.adicionaLinha(linha);
		    }   
			System.out.println("Executou query ----- 5");
	    // The header queue is built exactly as in the other lookups, so clients receive the same
	    // two titled columns whichever search ran.
	    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

	    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
	    fila.incluiParametros(p1);

	    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
	    fila.incluiParametros(p2);
    
	    resposta.setFilaParametrosFormatacao(fila);
		System.out.println("Termino a busca de planos de pagamentos por nome");
	    }
	    catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) 
		{
		// Rollback failures are ignored so that the original data-access exception is the one
		// wrapped in ExcecaoErroCAD.
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADOpcaoInvalida e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoObjetoInexistente e)
		{
		// Missing object: roll back and return an empty result that carries only the localized
		// header queue.
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		resposta = new ResultQuery();

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }
		}
	    catch (ExcecaoDadoInvalido e)
		{
		// Invalid data: roll back, then fall through to return an empty ResultQuery instead of
		// throwing.
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }

		resposta = new ResultQuery();
		}

		    
	    return resposta;
	}


	/**
	 * The plan type comes from the tipo argument, not from the vector. Element 0, if present, must
	 * still be a String, but its value is never read; elements 1 and 2 supply qtde and inicio as
	 * in the other lookups.
	 */
	public ResultQuery buscaPlanoPorTipo(int tipo, java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
	    int inicio = 0;
	    int qtde = 0;
		System.out.println("Busca plano de pagamento por tipo");
	    // Only the type is checked here; nothing is stored from element 0.
	    if (parametros.size() >= 1)
		{
		if (! (parametros.elementAt(0) instanceof String))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
	    
	    if (parametros.size() >= 2)
		{
		if (! (parametros.elementAt(1) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

	    if (parametros.size() >= 3)
		{
		if (! (parametros.elementAt(2) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

	    ResultQuery resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
	    CADBancoProdutos bd = null;
	    try
		{
		// Both registries are obtained inside the try so their exceptions are handled by the catch
		// blocks below.
		CadastroPlanoPagamento cadPlanoPagamento = this.getConcentradorCadastros().getCadastroPlanoPagamento();
		
		bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
		bd.beginTransaction(6);
		System.out.println("Passou por criacao de bds");
		java.util.Collection collection;
		// With two or more elements, buscaPorTipoBrowsers receives tipo, qtde and inicio. For
		// example, ["x", 10, 0] passes 10 and 0. With fewer elements, buscaPorTipo(tipo,
		// parametrosInt) runs without the counters.
		if (parametros.size() > 1)
			{
			System.out.println("Vou buscar planos a vista...");
			collection = cadPlanoPagamento.buscaPorTipoBrowsers(tipo, qtde, inicio, parametrosInt);
			System.out.println("Busquei.");
			}
		else
			{
			System.out.println("Vai buscar todos os planos a vista...");
			collection = cadPlanoPagamento.buscaPorTipo(tipo, parametrosInt);
			if (collection != null)
				System.out.println(new StringBuffer().append("Busquei todos...").append(collection.size()).toString());
			else
				System.out.println("Busquei todos... collection nula!!!");
			}
		// Commit before iterating, so the rows below are built after the transaction ends.
		bd.commitTransaction();
		System.out.println("Executou query");
		java.util.Iterator iter = collection.iterator();
		System.out.println("Executou query ----- 1");
		PlanoPagamento planoPagamento;
	    // Each plan of the requested type becomes one key-and-name row, in iterator order, with no
	    // further filtering.
	    while (iter.hasNext())
		    {            
			System.out.println("Executou query ----- 2");
		    QueryLine linha = new QueryLine();
			System.out.println("Executou query ----- 3");
		    planoPagamento = (PlanoPagamento) iter.next();
			System.out.println("Executou query ----- 4");

		    DadoString ds1 = new DadoString();
		    ds1.setValor(planoPagamento.getChaveString());
		    linha.adicionaColuna(ds1);

		    DadoString ds2 = new DadoString();
		    ds2.setValor(planoPagamento.getNome());
		    linha.adicionaColuna(ds2);

		    resposta.adicionaLinha(linha);
		    }   
			System.out.println("Executou query ----- 5");
	    // Same two header entries as the other lookups, keyed by CONSULTA_LA_CODIGO and
	    // CONSULTA_LA_DESC.
	    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

	    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
	    fila.incluiParametros(p1);

	    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
	    fila.incluiParametros(p2);
    
	    resposta.setFilaParametrosFormatacao(fila);
		System.out.println("Termino a busca de planos de pagamentos por tipo");
	    }
	    catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) 
		{
		// Rollback errors are swallowed so the wrapped exception reports the original data-access
		// failure.
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADOpcaoInvalida e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoObjetoInexistente e)
		{
		// Missing object: roll back and return an empty result that carries only the header queue.
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		resposta = new ResultQuery();

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }
		}
	    catch (ExcecaoDadoInvalido e)
		{
		// Invalid data: roll back and return an empty ResultQuery instead of an exception.
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }

		resposta = new ResultQuery();
		}
		    
	    // Returns either the filled result or the empty result produced by one of the non-fatal
	    // catch blocks.
	    return resposta;
	}
}
