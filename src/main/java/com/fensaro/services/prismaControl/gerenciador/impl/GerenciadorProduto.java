/*
 * Answers product lookup commands: processaComando checks the raw data string against the
 * operation code, finds one product by general code or EAN13 automation code (operations 001 and
 * 005) or a collection of products (operations 006 and 007), and turns each product into result
 * strings through the mapper fetched at construction. Every database access goes through one
 * shared CADBancoProdutos, so each lookup is bracketed by iniciaTransacao and finalizaTransacao
 * and rolls back when the catalogue fails. processaComando is synchronized, so commands on the
 * single instance cannot interleave those transactions. Failures surface as
 * ExcecaoProcessamentoComando carrying a message code and a numeric status code.
 */
package com.fensaro.services.prismaControl.gerenciador.impl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.prismaControl.excecoes.ExcecaoMapeamentoMensagem;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoComando;
import com.fensaro.services.prismaControl.gerenciador.GerenciadorCadastros;
import com.fensaro.services.prismaControl.gerenciador.InterfaceProcComando;
import com.fensaro.services.prismaControl.mapeamento.ConcentradorMapeamentos;
import com.fensaro.services.prismaControl.mapeamento.InterfaceMapeamento;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class GerenciadorProduto implements InterfaceProcComando
{
	/**
	 * Created lazily by getMyInstance; the private constructor makes every caller share this
	 * instance's transaction handle and mapper.
	 */
	private static GerenciadorProduto myInstance;
	private ConcentradorMapeamentos concMapeamento;
	private InterfaceMapeamento intMapeamento;
	/**
	 * Transaction handle used by every lookup; beginning a transaction while one is open raises
	 * ExcecaoCADTransacaoEmAndamento (reported as GWPR0041), so each lookup must close its own
	 * before the next starts.
	 */
	private CADBancoProdutos cadBanco;
	/**
	 * Runs queries inside whatever transaction cadBanco currently has open.
	 */
	private CadastroProduto cadProduto;

	/**
	 * When true, fazMapeamento also hands the raw data string to the mapper; it starts false.
	 */
	boolean isCodAutomacao = false;
	
	/**
	 * Builds the catalogue objects in order: the bank first, because the product catalogue is
	 * obtained from it, then mapper 1 from the shared concentrator.
	 */
	private GerenciadorProduto() throws ExcecaoLocal
	{
		try
		{
			GerenciadorCadastros gerCadastro = new GerenciadorCadastros();
			cadBanco = gerCadastro.getBancoProdutos();
			cadProduto = gerCadastro.getCadProduto(cadBanco);
			concMapeamento = ConcentradorMapeamentos.getMyInstance();
			intMapeamento = concMapeamento.getMapeador(1);
			
			// Consulta inicial ao banco de produtos; falhas sao ignoradas
			try
			{
				// An initial lookup of general code "1" in access mode 6, the same mode every
				// lookup below uses; any failure is rolled back and ignored, so construction still
				// succeeds.
				cadBanco.beginTransaction(6);
				cadProduto.busca(new CodGeral("1"));
				cadBanco.commitTransaction();
			}
			catch (Exception e)
			{
				try
				{
					cadBanco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
			} 			
		}
		catch (ExcecaoCADFatal e)
		{
			// Only ExcecaoCADFatal from obtaining the bank, catalogue or mapper aborts
			// construction; because the assignment in getMyInstance never happens, the next call
			// tries again.
			throw new ExcecaoLocal("GWPR0158", e);
		}
	}
	/**
	 * Fetches the products changed on a date, optionally filtered by code; a null code is what
	 * processaComando passes for an all-zero code.
	 */
	private Collection buscaProduto(Data dataAlteracao, String codigo, int tipoCodigo) throws ExcecaoProcessamentoComando {
		Collection collProdutos = null;
		
		CSIDebug.println("** GerenciadorProduto: buscaProduto: acessando o banco de produtos", Integer.MAX_VALUE);
		iniciaTransacao(6);

		try
		{
			CSIDebug.println("** GerenciadorProduto: buscaProduto: buscando o produto", Integer.MAX_VALUE);
			collProdutos = cadProduto.buscaPorDataAlteracaoECodigo(dataAlteracao, codigo, tipoCodigo);
			if (collProdutos == null)
			{
				throw new ExcecaoProcessamentoComando("GWPR0180", "986");
			}
		}
		catch(ExcecaoObjetoInexistente e)
		{
			// Rolls back before reporting "not found" as GWPR0180/994; if the rollback itself
			// fails, that failure is reported instead as GWPR0049/992 and the lookup error is
			// lost.
			try {
				cadBanco.rollbackTransaction();
				throw new ExcecaoProcessamentoComando("GWPR0180", "994", e);
			} catch (ExcecaoCAD ex) {
				throw new ExcecaoProcessamentoComando("GWPR0049", "992", ex);
			}
		}
		catch (ExcecaoErroCAD e)
		{
			try {
				cadBanco.rollbackTransaction();
				throw new ExcecaoProcessamentoComando("GWPR0025", "994", e);
			} catch (ExcecaoCAD ex) {
				throw new ExcecaoProcessamentoComando("GWPR0049", "992", ex);
			}
		}

		CSIDebug.println("** GerenciadorProduto: buscaProduto: commit transaction no banco de produtos", Integer.MAX_VALUE);
		// Reached only when the query succeeded; tipoCommit 0 selects the plain commit.
		finalizaTransacao(0);
		
		return collProdutos;
	}

	/**
	 * Looks up one product by general code inside its own read transaction, following the same
	 * rollback-and-wrap rules as the date lookup, but with GWPR0161 for a null result and GWPR0172
	 * for a missing product.
	 */
	private Produto buscaProduto(CodGeral codigo) throws ExcecaoProcessamentoComando
	{
		CSIDebug.println("** GerenciadorProduto: buscaProduto: acessando o banco de produtos", Integer.MAX_VALUE);
		iniciaTransacao(6);

		Produto produto = null;
		CSIDebug.println("** GerenciadorProduto: buscaProduto: buscando codigo do produto...", Integer.MAX_VALUE);
		try
		{
			CSIDebug.println("** GerenciadorProduto: buscaProduto: buscando o produto por codigo -> " + codigo, Integer.MAX_VALUE);
			produto = cadProduto.busca(codigo);
			if (produto == null) 
			{
				throw new ExcecaoProcessamentoComando("GWPR0161", "986");
			}
		}
		catch(ExcecaoObjetoInexistente e)
		{
			try {
				cadBanco.rollbackTransaction();
				throw new ExcecaoProcessamentoComando("GWPR0172", "994", e);
			} catch (ExcecaoCAD ex) {
				throw new ExcecaoProcessamentoComando("GWPR0049", "992", ex);
			}
		}
		catch (ExcecaoErroCAD e)
		{
			try {
				cadBanco.rollbackTransaction();
				throw new ExcecaoProcessamentoComando("GWPR0025", "994", e);
			} catch (ExcecaoCAD ex) {
				throw new ExcecaoProcessamentoComando("GWPR0049", "992", ex);
			}
		}

		CSIDebug.println("** GerenciadorProduto: buscaProduto: commit transaction no banco de produtos", Integer.MAX_VALUE);
		finalizaTransacao(0);
		
		return produto;
	}
	
	/**
	 * Same transaction and error handling as the general-code lookup, querying by EAN13 automation
	 * code instead.
	 */
	private Produto buscaProduto(CodAutomacao codigo) throws ExcecaoProcessamentoComando
	{
		Produto produto = null;
		CSIDebug.println("** GerenciadorProduto: buscaProduto: acessando o banco de produtos", Integer.MAX_VALUE);
		iniciaTransacao(6);
	
		try
		{
			CSIDebug.println("** GerenciadorProduto: buscaProdutoPorCodAutomacao: buscando o produto", Integer.MAX_VALUE);
			produto = cadProduto.buscaPorCodAutomacao(codigo);
			if(produto == null)
			{
				throw new ExcecaoProcessamentoComando("GWPR0161", "986");
			}
			CSIDebug.println("** GerenciadorProduto: buscaProdutoPorCodAutomacao: produto encontrado==> " + produto.getDescricaoCompleta(), Integer.MAX_VALUE);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			try {
				cadBanco.rollbackTransaction();
				throw new ExcecaoProcessamentoComando("GWPR0172", "994", e);
			} catch (ExcecaoCAD ex) {
				throw new ExcecaoProcessamentoComando("GWPR0049", "992", ex);
			}
		}
		catch (ExcecaoErroCAD e)
		{
			try {
				cadBanco.rollbackTransaction();
				throw new ExcecaoProcessamentoComando("GWPR0025", "994", e);
			} catch (ExcecaoCAD ex) {
				throw new ExcecaoProcessamentoComando("GWPR0049", "992", ex);
			}
		}
	
		CSIDebug.println("** GerenciadorProduto: buscaProduto: commit transaction no banco de produtos", Integer.MAX_VALUE);
		finalizaTransacao(0);
		
		return produto;
	}	
	
	private Collection buscaProduto(String secaoIni, String secaoFim, String codigo, int tipoCodigo) throws ExcecaoProcessamentoComando {
		CSIDebug.println("** GerenciadorProduto: buscaProduto: acessando o banco de produtos", Integer.MAX_VALUE);
		iniciaTransacao(6);

		Collection collProdutos = null;
		CSIDebug.println("** GerenciadorProduto: buscaProduto: buscando codigo do produto...", Integer.MAX_VALUE);
		CSIDebug.println("** GerenciadorProduto: buscaProduto: commit transaction no banco de produtos", Integer.MAX_VALUE);
		finalizaTransacao(0);
		
		return collProdutos;
	}

	/**
	 * Mapping errors are wrapped as GWPR0171/988; no transaction is involved here, because the
	 * lookup has already committed.
	 */
	private Collection fazMapeamento(Produto produto, String operacao, String dados) throws ExcecaoProcessamentoComando 
	{
		Collection retorno = null;
		CSIDebug.println("** GerenciadorProduto: processaComando: inicio do mapeamento", Integer.MAX_VALUE);
		try {
			if (isCodAutomacao) {
				retorno = intMapeamento.fazMapeamentoObjeto(produto, operacao, dados);
			} else {
				retorno = intMapeamento.fazMapeamentoObjeto(produto, operacao);
			}
			CSIDebug.println("** GerenciadorProduto: processaComando: fim do mapeamento... ", Integer.MAX_VALUE);
		} catch (ExcecaoMapeamentoMensagem e) {
			throw new ExcecaoProcessamentoComando("GWPR0171", "988", e);
		}
		return retorno;
	}
	/**
	 * A non-zero tipoCommit is passed through to the typed commit; a missing transaction yields
	 * GWPR0044 and a fatal error GWPR0025, each after an attempted rollback.
	 */
	private void finalizaTransacao(int tipoCommit) throws ExcecaoProcessamentoComando
	{
		try
		{
			if (tipoCommit == 0)
			{
				cadBanco.commitTransaction();
			}
			else
			{
				cadBanco.commitTransaction(tipoCommit);
			}
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try {
				cadBanco.rollbackTransaction();
				throw new ExcecaoProcessamentoComando("GWPR0044", "992", e);
			} catch (ExcecaoCAD ex) {
				throw new ExcecaoProcessamentoComando("GWPR0049", "992", ex);
			}
		}
		catch (ExcecaoCADFatal e)
		{
			try {
				cadBanco.rollbackTransaction();
				throw new ExcecaoProcessamentoComando("GWPR0025", "992", e);
			} catch (ExcecaoCAD ex) {
				throw new ExcecaoProcessamentoComando("GWPR0049", "992", ex);
			}
		}
	}
	/**
	 * Lazy creation: the first call constructs the instance and later calls return the same one.
	 */
	public static GerenciadorProduto getMyInstance() throws ExcecaoLocal
	{
		if (myInstance == null)
		{
			myInstance = new GerenciadorProduto();
		}
		return myInstance;
	}
	/**
	 * No rollback is attempted on these failures, because the transaction was never started.
	 */
	private void iniciaTransacao(int tipoAcesso) throws ExcecaoProcessamentoComando
	{
		try
		{
			CSIDebug.println("** GerenciadorProduto: iniciaTransacao: begin transaction no banco de produtos", Integer.MAX_VALUE);
			cadBanco.beginTransaction(tipoAcesso);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoProcessamentoComando("GWPR0041", "992", e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoProcessamentoComando("GWPR0042", "992", e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoProcessamentoComando("GWPR0025", "992", e);
		}
	}
	/**
	 * Dispatches on operacao; an unrecognised code passes validation with an all-null array and
	 * returns an empty list.
	 */
	public synchronized Collection processaComando(String componente, String operacao, String parte, String dados) throws ExcecaoProcessamentoComando 
	{
		CSIDebug.println("** GerenciadorProduto: processaComando: inicio", Integer.MAX_VALUE);
		ArrayList retorno = new ArrayList();
		String temp = null;
		CSIDebug.println("** GerenciadorProduto: processaComando: operacao ==> " + operacao, Integer.MAX_VALUE);
		
		// Runs before any database access, so malformed data is rejected without opening a
		// transaction.
		String[] strArray = validaDados(operacao, dados);

		Produto produto = null;
		
		CSIDebug.println("** GerenciadorProduto: processaComando: verificando processamento a partir da operacao", Integer.MAX_VALUE);
		if (operacao.equals("001") || operacao.equals("005"))
		{
			CSIDebug.println("** GerenciadorProduto: processaComando: codigo com digito => " + dados, Integer.MAX_VALUE);
			
			int tipoCodigo = verificaTipoCodigo(dados);
			
			CSIDebug.println("** GerenciadorProduto: processaComando: tipo codigo => " + tipoCodigo, Integer.MAX_VALUE);

			// The last character is the check digit, so "12345" splits into code "1234" and digit
			// "5".
			String cod = dados.substring(0, dados.length() - 1);
			String dig = dados.substring(dados.length() - 1);
			if(tipoCodigo == 3)
			{
				CodGeral codGeral = null;
				try {
					codGeral = new CodGeral(cod, dig);
				} catch (ExcecaoLocal e) {
					throw new ExcecaoProcessamentoComando("GWPR0153", "991", e);
				}
				produto = buscaProduto(codGeral);
			}
			else
			{
				CodAutomacao codAutomacao = null;
				try {
					// The automation code gets the whole string, check digit included.
					codAutomacao = new CodAutomacao(cod + dig, "EAN13");
				} catch (ExcecaoLocal e) {
					throw new ExcecaoProcessamentoComando("GWPR0178", "991", e);
				}				
				produto = buscaProduto(codAutomacao);
			}
			// For a single-product lookup, the mapper's collection is returned directly as the
			// result list.
			retorno = (ArrayList) fazMapeamento(produto, operacao, dados);
		}
		else if (operacao.equalsIgnoreCase("006"))
		{
			CSIDebug.println("** GerenciadorProduto: processaComando: codigo com digito => " + dados, Integer.MAX_VALUE);
			
			Data dataAlteracao = null;
			try {
				// validaDados returns day, month and year in elements 0 to 2, matching the
				// Data(day, month, year) order used there.
				dataAlteracao = new Data(Integer.parseInt(strArray[0]), Integer.parseInt(strArray[1]), Integer.parseInt(strArray[2]));
			} catch (ExcecaoDiaInvalido e) {
				throw new ExcecaoProcessamentoComando("GWPR0168", "981", e);
			} catch (ExcecaoMesInvalido e) {
				throw new ExcecaoProcessamentoComando("GWPR0169", "981", e);
			} catch (ExcecaoAnoInvalido e) {
				throw new ExcecaoProcessamentoComando("GWPR0170", "981", e);
			}
			String codigo = strArray[3];
			int tipoCodigo = verificaTipoCodigo(codigo);

			Collection collProdutos = null;
			
			// A code made of zeros only, e.g. "00000000000000", parses to 0 and is passed to the
			// lookup as null instead of as digits.
			if (Long.parseLong(codigo) == 0) {
				collProdutos = buscaProduto(dataAlteracao, null, tipoCodigo);
			} else {
				collProdutos = buscaProduto(dataAlteracao, codigo, tipoCodigo);
			}
			
			if(collProdutos != null) {
				Iterator iteratorProd = collProdutos.iterator();
				
				// Flattens the results: each product's mapped strings are appended to one list, in
				// iteration order.
				while (iteratorProd.hasNext()) {
					
					produto = (Produto) iteratorProd.next();
					
					Collection col = fazMapeamento(produto, operacao, dados);
					if(col != null) {
						Iterator iterator = col.iterator();
						
						while(iterator.hasNext()) {
							
							temp = (String) iterator.next();
							System.out.println("--> temp: " + temp);
							retorno.add(temp);
						}
					}
				}
			}
			System.out.println("--> resultado: " + retorno.size());
		}
		else if (operacao.equalsIgnoreCase("007"))
		{
			CSIDebug.println("** GerenciadorProduto: processaComando: codigo com digito => " + dados, Integer.MAX_VALUE);
			
			// Elements 0 to 2 hold the two 3-character section strings and the 14-character code,
			// with their leading zeros kept.
			String secaoIni = strArray[0];
			String secaoFim = strArray[1];
			String codigo = strArray[2];
			
			Collection collProdutos = null;

			int tipoCodigo = verificaTipoCodigo(codigo);
			
			if (Long.parseLong(codigo) == 0) {
				collProdutos = buscaProduto(secaoIni, secaoFim, null, tipoCodigo);
			} else {
				collProdutos = buscaProduto(secaoIni, secaoFim, codigo, tipoCodigo);
			}
			
			if(collProdutos != null) {
				Iterator iteratorProd = collProdutos.iterator();
				
				while (iteratorProd.hasNext()) {
					
					produto = (Produto) iteratorProd.next();
					
					Collection col = fazMapeamento(produto, operacao, dados);
					if(col != null) {
						Iterator iterator = col.iterator();
						
						while(iterator.hasNext()) {
							temp = (String) iterator.next();
							System.out.println("--> temp: " + temp);
							retorno.add(temp);
						}
					}
				}
			}
			System.out.println("--> resultado: " + retorno.size());
		}

		return retorno;
	}
	
	/**
	 * Checks the data string for the operation and returns its fields in a 4-element array; unused
	 * slots and unknown operations leave nulls.
	 */
	private String[] validaDados(String operacao, String dados) throws ExcecaoProcessamentoComando
	{
		String[] retorno = new String[4];
		long x = 0;
		
		if (operacao.equalsIgnoreCase("001") || operacao.equalsIgnoreCase("005"))
		{
			try
			{
				x = Long.parseLong(dados);
			}
			catch(NumberFormatException e)
			{
				throw new ExcecaoProcessamentoComando("GWPR0178", "991", e);
			}
			
			// Zero is rejected as "not found" (GWPR0172/994) rather than as a format error; a
			// non-numeric string such as "" or "12a" gives GWPR0178/991.
			if(x == 0)
			{
				throw new ExcecaoProcessamentoComando("GWPR0172", "994");
			}
			retorno[0] = dados;
		}
		else if(operacao.equalsIgnoreCase("006"))
		{
			// Fixed layout: 6 date digits (two each for year, month and day) then a 14-character
			// code, so dados must hold at least 20 characters.
			String dataAlteracao = dados.substring(0, 6);
			String codigo = dados.substring(6, 20);
			x = 0L;
			
			try
			{
				// The code is parsed before the date, so a string with both fields bad reports the
				// code error GWPR0178.
				x = Long.parseLong(codigo);
			}
			catch(NumberFormatException e)
			{
				throw new ExcecaoProcessamentoComando("GWPR0178", "991", e);
			}

			try
			{
				x = Long.parseLong(dataAlteracao);
			}
			catch(NumberFormatException e)
			{
				throw new ExcecaoProcessamentoComando("GWPR0179", "981", e);
			}
			
			// The date is read as year, month, day, but Data takes day, month, year.
			int ano = Integer.parseInt(dataAlteracao.substring(0, 2));
			int mes = Integer.parseInt(dataAlteracao.substring(2, 4));
			int dia = Integer.parseInt(dataAlteracao.substring(4, 6));
			
			try {
				// Built only to trigger the day, month or year exceptions; the object is discarded
				// and processaComando rebuilds it from the returned fields.
				Data dataVal = new Data(dia, mes, ano);
			} catch (ExcecaoDiaInvalido e) {
				throw new ExcecaoProcessamentoComando("GWPR0168", "981", e);
			} catch (ExcecaoMesInvalido e) {
				throw new ExcecaoProcessamentoComando("GWPR0169", "981", e);
			} catch (ExcecaoAnoInvalido e) {
				throw new ExcecaoProcessamentoComando("GWPR0170", "981", e);
			}
			
			// Stored as decimal strings without leading zeros, so month "03" becomes "3".
			retorno[0] = String.valueOf(dia);
			retorno[1] = String.valueOf(mes);
			retorno[2] = String.valueOf(ano);
			retorno[3] = codigo;
		}		
		
		else if (operacao.equalsIgnoreCase("007"))
		{
			System.out.println("** GerenciadorProduto: validaDados: validando consulta de secao");
			// Fixed layout: 3-character start section, 3-character end section, then a
			// 14-character code, so at least 20 characters are needed.
			String secaoIni = dados.substring(0, 3);
			String secaoFim = dados.substring(3, 6);
			String codigo = dados.substring(6, 20);
			
			try
			{
				x = Long.parseLong(secaoIni);
				x = Long.parseLong(secaoFim);
			} catch(NumberFormatException e) {
				e.printStackTrace();
				// Either section failing to parse gives GWPR0181/976, before the code is checked.
				throw new ExcecaoProcessamentoComando("GWPR0181", "976", e);
			}
			
			try
			{
				x = Long.parseLong(codigo);
			} catch(NumberFormatException e) {
				e.printStackTrace();
				throw new ExcecaoProcessamentoComando("GWPR0178", "991", e);
			}

			retorno[0] = secaoIni;
			retorno[1] = secaoFim;
			retorno[2] = codigo;
			
			System.out.println("** GerenciadorProduto: validaDados: array: " + retorno[0] + ", " + retorno[1] + ", " + retorno[2]);
		}
		return retorno;
	}
	
	// Retorna 3 para codigo geral e 4 para codigo de automacao (EAN13)
	private int verificaTipoCodigo(String codigo) throws ExcecaoProcessamentoComando
	{
		// The precondition of a non-empty codigo holds for every caller: 001 and 005 pass a string
		// that parsed as a long, and 006 and 007 pass a 14-character substring.
		String cod = codigo.substring(0, codigo.length() - 1);
		String dig = codigo.substring(codigo.length() - 1);
		System.out.println("--> codigo : " + cod);
		System.out.println("--> digito : " + dig);
		try {
			// The general-code form is tried first, so a string valid as both a general code and
			// an EAN13 code is treated as a general code.
			CodGeral codGeral = new CodGeral(cod, dig);
			return 3;
		} catch (ExcecaoCodigoInvalido e) {
			try {
				CodAutomacao codAutomacao = new CodAutomacao(cod + dig, "EAN13");
				return 4;
			} catch (ExcecaoCodigoInvalido ex) {
				System.out.println("--> erro : " + ex);
				// The cause attached is the CodGeral exception e, not the EAN13 one, which is only
				// printed.
				throw new ExcecaoProcessamentoComando("GWPR0178", "991", e);
			} catch (ExcecaoTipoInvalido ex) {
				System.out.println("--> erro : " + ex);
				throw new ExcecaoProcessamentoComando("GWPR0178", "991", e);
			}
		} catch (ExcecaoDigitoInvalido e) {
			try {
				CodAutomacao codAutomacao = new CodAutomacao(cod + dig, "EAN13");
				return 4;
			} catch (ExcecaoCodigoInvalido ex) {
				System.out.println("--> erro : " + ex);
				throw new ExcecaoProcessamentoComando("GWPR0178", "991", e);
			} catch (ExcecaoTipoInvalido ex) {
				System.out.println("--> erro : " + ex);
				throw new ExcecaoProcessamentoComando("GWPR0178", "991", e);
			}
		}
	}
	
}
