/*
 * Dispatches a named transaction search to one of five private routines, each of which unpacks a
 * positional Vector of filters plus a trailing paging Vector, checks the filter types, and runs
 * RepositorioTransacoesRelacional.buscaDadosGeraisComFiltro inside a database transaction obtained
 * from FabricaDALEP. The command string is forwarded unchanged to the repository, so the routine
 * chosen here and the repository query both key off the same name. Every routine commits only
 * after the query returns normally. On any of four DAL exceptions it attempts a rollback and
 * rethrows the cause wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.transacoes.RepositorioTransacoesRelacional;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Holds no state besides its own single instance; callers reach it through getInstance because the
 * constructor is private.
 */
public class SpBuscadorTransacoes
{
	/**
	 * Created lazily on the first getInstance call and returned by every later call.
	 */
	private static SpBuscadorTransacoes instanciaUnica = null;

	private SpBuscadorTransacoes()
	{
	}

	public static SpBuscadorTransacoes getInstance()
	{
		if (instanciaUnica == null)
			instanciaUnica = new SpBuscadorTransacoes();

		return instanciaUnica;
	}

	/**
	 * Chooses the routine by exact, case-sensitive match of comando against five fixed names; for
	 * example "BUSCA_TRANS_VENDA_PAGINADA" reaches buscaTransacoesVendaPaginada. The paged
	 * routines return ResultQueryComPaginacao, handed back here as a ResultQuery. Exceptions from
	 * the routines propagate unchanged, so the FIM trace line is written only when a result is
	 * returned.
	 */
	public ResultQuery executeQuery(String comando,
			Vector paramsBusca,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD,
			ExcecaoDadoInvalido
	{
		ResultQuery resposta;

		CSIDebug.println("#### SPBuscadorTransacoes.executeQuery(...) ##INICIO##", 1);

		CSIDebug.println("Vou executar query com comando: " + comando);

		if (comando.equals("BUSCA_TRANS_FECHAMENTOZ_PAGINADA"))
		{
			resposta = this.buscaTransacoesFechamentoZPaginada(comando, paramsBusca, parametrosInt);
		}
		else if (comando.equals("BUSCA_TRANS_FECHAMENTOX_PAGINADA"))
		{
			resposta = this.buscaTransacoesFechamentoXPaginada(comando, paramsBusca, parametrosInt);
		}
		else if (comando.equals("BUSCA_TRANS_VENDA_PAGINADA"))
		{
			resposta = this.buscaTransacoesVendaPaginada(comando, paramsBusca, parametrosInt);
		}
		else if (comando.equals("BUSCA_TRANSACOES_PAGINADA"))
		{
			resposta = this.buscaTransacoesGerais(comando, paramsBusca, parametrosInt);
		}
		else if (comando.equals("BUSCA_TRANS_PAGAMENTO_PAGINADA"))
		{
			resposta = this.buscaTransacoesPagamentoPaginada(comando, paramsBusca, parametrosInt);
		}
		else
		{
			// Any other name, including the same name in different letter case, is rejected before
			// any repository or database call is made.
			throw new ExcecaoDadoInvalido("Comando: " + comando + " e invalido.");
		}

		CSIDebug.println("#### SpBuscadorTransacoes.executeQuery(...) ##FIM##", 1);

		return resposta;
	}

	/**
	 * Reads filters by position: slot 0 a Data, slot 1 a PDV code String, slot 2 a transaction
	 * number Integer, slot 3 a store String, and the last element a Vector of ordering String,
	 * page number Integer and page size Integer. A filter slot may hold null to leave that filter
	 * unset. Because the paging Vector lives in the same list, it must come after slot 3: with
	 * only four elements, slot 3 is the paging Vector, fails the String check and raises
	 * ExcecaoErroCAD.
	 */
	private ResultQueryComPaginacao buscaTransacoesFechamentoXPaginada(String comando,
			Vector paramsBusca,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD,
			ExcecaoDadoInvalido
	{
		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		// Starts as an empty string, so an absent store filter reaches the repository as "" here,
		// whereas buscaTransacoesGerais passes null.
		String loja = "";
		String ordenacao = null;
		int numPagina = 0;
		int numElementos = 0;

		ResultQueryComPaginacao resposta;

		// Paging values are taken before the filters are checked; elements 1 and 2 of the paging
		// Vector must be Integer or the cast throws ClassCastException.
		Vector paramPaginacao = (Vector)paramsBusca.lastElement();
		ordenacao =  (String)paramPaginacao.elementAt(0);
		numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		//verificando a validade dos parametros e montando o data
		if (paramsBusca.size() == 0)
		{
			return new ResultQueryComPaginacao();
		}

		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
		{
			// A non-null value of the wrong type is reported as ExcecaoParametroInvalido wrapped
			// in ExcecaoErroCAD, not as ExcecaoDadoInvalido.
			if (!(paramsBusca.elementAt(0) instanceof Data))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			data = (Data)paramsBusca.elementAt(0);
		}
		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null)
		{
			if (!(paramsBusca.elementAt(1) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			codPDV = (String)paramsBusca.elementAt(1);

			// A blank or whitespace-only PDV code, such as "  ", becomes null so it behaves
			// exactly like an omitted filter.
			if (codPDV.trim().length() == 0)
				codPDV = null;
		}
		if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null)
		{
			if (!(paramsBusca.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			numTransacao = (Integer)paramsBusca.elementAt(2);
		}
		if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null)
		{
			if (!(paramsBusca.elementAt(3) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			loja = (String)paramsBusca.elementAt(3);
		}

		CSIDebug.println("\tnumPagina:" + numPagina, 3);
		CSIDebug.println("\tnumElementos:" + numElementos, 3);
 
		//buscando as transacoes no CAD e devolvendo o resultado ao componente
		RepositorioTransacoesRelacional rep   = null;
		IntBancoEP bd = null;
		try
		{
			rep = (RepositorioTransacoesRelacional)FabricaDALEP.getCadastroTransacoes();
			bd  = FabricaDALEP.getBancoEP();

			// The query runs inside a transaction on the bd handle; commitTransaction is reached
			// only if buscaDadosGeraisComFiltro returns normally, otherwise one of the catch
			// clauses rolls back.
			bd.beginTransaction(6);
			// The fixed 25 in the second argument is the only value that sets this routine apart
			// from the Z closing, payment and sale routines, which pass 24, 67 and 10; the page
			// number and size come from the paging Vector read above.
			resposta = rep.buscaDadosGeraisComFiltro(comando, 25, loja, data, codPDV, numTransacao, parametrosInt, numPagina, numElementos);
			bd.commitTransaction();

			return resposta;
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal eCAD)
		{
			// Rollback errors are discarded so that the DAL exception caught here, not a secondary
			// rollback failure, is what the caller receives inside ExcecaoErroCAD.
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
	}

	/**
	 * Same positional contract, validation and transaction handling as
	 * buscaTransacoesFechamentoXPaginada; only the fixed value passed to the repository differs
	 * (24), and the page number and size are not traced.
	 */
	private ResultQueryComPaginacao buscaTransacoesFechamentoZPaginada(String comando,
			Vector paramsBusca,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD,
			ExcecaoDadoInvalido
	{
		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		String loja = "";
		String ordenacao = null;
		int numPagina = 0;
		int numElementos = 0;

		ResultQueryComPaginacao resposta;

		Vector paramPaginacao = (Vector)paramsBusca.lastElement();
		ordenacao =  (String)paramPaginacao.elementAt(0);
		numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		//verificando a validade dos parametros e montando o data
		if (paramsBusca.size() == 0)
		{
			return new ResultQueryComPaginacao();
		}

		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
		{
			if (!(paramsBusca.elementAt(0) instanceof Data))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			data = (Data)paramsBusca.elementAt(0);
		}
		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null)
		{
			if (!(paramsBusca.elementAt(1) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			codPDV = (String)paramsBusca.elementAt(1);

			if (codPDV.trim().length() == 0)
				codPDV = null;
		}
		if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null)
		{
			if (!(paramsBusca.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			numTransacao = (Integer)paramsBusca.elementAt(2);
		}
		if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null)
		{
			if (!(paramsBusca.elementAt(3) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			loja = (String)paramsBusca.elementAt(3);
		}

		//buscando as transacoes no CAD e devolvendo o resultado ao componente
		RepositorioTransacoesRelacional rep   = null;
		IntBancoEP bd = null;
		try
		{
			rep = (RepositorioTransacoesRelacional)FabricaDALEP.getCadastroTransacoes();
			bd  = FabricaDALEP.getBancoEP();

			bd.beginTransaction(6);
			// The second argument is fixed at 24; everything else is passed exactly as in the X
			// closing routine.
			resposta = rep.buscaDadosGeraisComFiltro(comando, 24, loja, data, codPDV, numTransacao, parametrosInt, numPagina, numElementos);
			bd.commitTransaction();

			return resposta;
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
	}

	/**
	 * Accepts five filter slots instead of four: slot 0 a Data, slot 1 a component code String,
	 * slot 2 a transaction number Integer, slot 3 a store String, slot 4 a transaction type
	 * Integer, followed by the paging Vector, so a call with every slot present has six elements.
	 * Each accepted filter is traced, and each type error carries a message naming its slot.
	 */
	private ResultQuery buscaTransacoesGerais(String comando,
			Vector paramsBusca,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD,
			ExcecaoDadoInvalido
	{
		CSIDebug.println("#### SPBuscadorTransacoes.executeQuery(...) ##INICIO##", 1);

		// Replaced by the repository's answer on the normal path; the other exits either return a
		// fresh empty result or throw.
		ResultQuery resposta             = new ResultQueryComPaginacao();
		Data data						 = null;
		String codComponente  			 = null;
		Integer numTransacao			 = null;
		Integer tipoTransacao			 = null;
		// Unlike the other routines, an absent store stays null instead of becoming "".
		String loja						 = null;
		int numPagina					 = 0;
		int numElementos				 = 0;

		Vector paramPaginacao = (Vector)paramsBusca.lastElement();
		String ordenacao = (String)paramPaginacao.elementAt(0);
		numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		//verificando a validade dos parametros e montando o data
		if (paramsBusca.size() == 0)
		{
			return new ResultQueryComPaginacao();
		}

		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
		{
			if (!(paramsBusca.elementAt(0) instanceof Data))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido("Parametro Data da busca invalido"));
			data = (Data)paramsBusca.elementAt(0);
			CSIDebug.println("@@@@@ SPBuscadorTransacoes :: executeQuery :: data => " + data);
		}
		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null)
		{
			if (!(paramsBusca.elementAt(1) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido("Parametro CodComponente da busca invalido"));
			codComponente = (String)paramsBusca.elementAt(1);
			// A blank component code becomes null, so it is treated as no filter.
			if (codComponente.trim().length() == 0)
				codComponente = null;
			CSIDebug.println("@@@@@ SPBuscadorTransacoes :: executeQuery :: codComponente => " + codComponente);
		}
		if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null)
		{
			if (!(paramsBusca.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido("Parametro NumTransacao da busca invalido"));
			numTransacao = (Integer)paramsBusca.elementAt(2);
			CSIDebug.println("@@@@@ SPBuscadorTransacoes :: executeQuery :: numTransacao => " + numTransacao);
		}
		if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null)
		{
			if (!(paramsBusca.elementAt(3) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido("Parametro Loja da busca invalido"));
			loja = (String)paramsBusca.elementAt(3);
			CSIDebug.println("@@@@@ SPBuscadorTransacoes :: executeQuery :: loja => " + loja);
			}
		// Slot 4 exists only in this routine; with exactly five elements it holds the paging
		// Vector, which fails the Integer check and raises ExcecaoErroCAD.
		if (paramsBusca.size() >= 5 && paramsBusca.elementAt(4) != null)
		{
			if (!(paramsBusca.elementAt(4) instanceof Integer))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido("Parametro TipoTransacao da busca invalido"));
			tipoTransacao = (Integer) paramsBusca.elementAt(4);
			CSIDebug.println("@@@@@ SPBuscadorTransacoes :: executeQuery :: tipoTransacao => " + tipoTransacao);
		}
		//buscando as transacoes no CAD e devolvendo o resultado ao componente
		RepositorioTransacoesRelacional rep   = null;
		IntBancoEP bd = null;
		try
		{
			rep = (RepositorioTransacoesRelacional)FabricaDALEP.getCadastroTransacoes();
			bd  = FabricaDALEP.getBancoEP();

			bd.beginTransaction(6);

			// The caller-supplied tipoTransacao, which may be null, takes the place of the fixed
			// value the other routines pass, and the transaction-number argument is passed as
			// null.
			resposta = rep.buscaDadosGeraisComFiltro(comando, tipoTransacao, loja, data, codComponente, null, parametrosInt, numPagina, numElementos);
			bd.commitTransaction();

			return resposta;
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal eCAD)
		{
			// As in the other routines, a failed rollback is ignored and the original DAL
			// exception is wrapped and rethrown.
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
	}

	/**
	 * Same contract as buscaTransacoesFechamentoXPaginada, including the traced page values, but
	 * passes the fixed value 67 to the repository.
	 */
	private ResultQueryComPaginacao buscaTransacoesPagamentoPaginada(String comando,
			Vector paramsBusca,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD,
			ExcecaoDadoInvalido
	{
		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		String loja = "";
		String ordenacao = null;
		int numPagina = 0;
		int numElementos = 0;

		ResultQueryComPaginacao resposta;

		Vector paramPaginacao = (Vector)paramsBusca.lastElement();
		ordenacao =  (String)paramPaginacao.elementAt(0);
		numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		//verificando a validade dos parametros e montando o data
		if (paramsBusca.size() == 0)
		{
			return new ResultQueryComPaginacao();
		}

		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
		{
			if (!(paramsBusca.elementAt(0) instanceof Data))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			data = (Data)paramsBusca.elementAt(0);
		}
		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null)
		{
			if (!(paramsBusca.elementAt(1) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			codPDV = (String)paramsBusca.elementAt(1);

			// A whitespace-only PDV code is turned into null, matching the other paged routines.
			if (codPDV.trim().length() == 0)
				codPDV = null;
		}
		if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null)
		{
			if (!(paramsBusca.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			numTransacao = (Integer)paramsBusca.elementAt(2);
		}
		if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null)
		{
			if (!(paramsBusca.elementAt(3) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			loja = (String)paramsBusca.elementAt(3);
		}

		CSIDebug.println("\tnumPagina:" + numPagina, 3);
		CSIDebug.println("\tnumElementos:" + numElementos, 3);

		//buscando as transacoes no CAD e devolvendo o resultado ao componente
		RepositorioTransacoesRelacional rep   = null;
		IntBancoEP bd = null;
		try
		{
			rep = (RepositorioTransacoesRelacional)FabricaDALEP.getCadastroTransacoes();
			bd  = FabricaDALEP.getBancoEP();

			bd.beginTransaction(6);
			// Only the second argument, 67, distinguishes this query from the X and Z closing
			// queries built from the same filters.
			resposta = rep.buscaDadosGeraisComFiltro(comando, 67, loja, data, codPDV, numTransacao, parametrosInt, numPagina, numElementos);
			bd.commitTransaction();

			return resposta;
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
	}

	/**
	 * Same contract as buscaTransacoesFechamentoZPaginada, without paging traces, passing the
	 * fixed value 10 to the repository.
	 */
	private ResultQueryComPaginacao buscaTransacoesVendaPaginada(String comando,
			Vector paramsBusca,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD,
			ExcecaoDadoInvalido
	{
		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		String loja = "";
		String ordenacao = null;
		int numPagina = 0;
		int numElementos = 0;

		ResultQueryComPaginacao resposta;

		Vector paramPaginacao = (Vector)paramsBusca.lastElement();
		ordenacao =  (String)paramPaginacao.elementAt(0);
		numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		//verificando a validade dos parametros e montando o data
		if (paramsBusca.size() == 0)
		{
			return new ResultQueryComPaginacao();
		}

		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
		{
			if (!(paramsBusca.elementAt(0) instanceof Data))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			data = (Data)paramsBusca.elementAt(0);
		}
		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null)
		{
			if (!(paramsBusca.elementAt(1) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			codPDV = (String)paramsBusca.elementAt(1);

			// A whitespace-only PDV code is turned into null so the repository sees no PDV filter.
			if (codPDV.trim().length() == 0)
				codPDV = null;
		}
		if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null)
		{
			if (!(paramsBusca.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			numTransacao = (Integer)paramsBusca.elementAt(2);
		}
		if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null)
		{
			if (!(paramsBusca.elementAt(3) instanceof String))
				throw new ExcecaoErroCAD(new com.fensaro.services.exceptions.ExcecaoParametroInvalido());

			loja = (String)paramsBusca.elementAt(3);
		}

		//buscando as transacoes no CAD e devolvendo o resultado ao componente
		RepositorioTransacoesRelacional rep   = null;
		IntBancoEP bd = null;
		try
		{
			rep = (RepositorioTransacoesRelacional)FabricaDALEP.getCadastroTransacoes();
			bd  = FabricaDALEP.getBancoEP();

			bd.beginTransaction(6);
			// The second argument is fixed at 10; store, date, PDV, transaction number and paging
			// come from the parsed slots.
			resposta = rep.buscaDadosGeraisComFiltro(comando, 10, loja, data, codPDV, numTransacao, parametrosInt, numPagina, numElementos);
			bd.commitTransaction();

			return resposta;
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal eCAD)
		{
			// Each catch clause here differs only in the exception type; all four roll back the
			// same way and wrap the cause in ExcecaoErroCAD.
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
		catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento eCAD)
		{
			try  {bd.rollbackTransaction();} catch (Exception e){}
			throw new ExcecaoErroCAD(eCAD);
		}
	}
}
