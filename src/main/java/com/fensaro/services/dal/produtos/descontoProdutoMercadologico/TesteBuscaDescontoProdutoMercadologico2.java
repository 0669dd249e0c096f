/*
 * Command-line tool that times one call to buscaVigentesPorLoja: main parses a store code, a
 * dd/mm/yyyy date and two strict true/false flags. testeBusca then opens a transaction on the bank
 * object fetched in the constructor, runs the search on the cadastre from the same
 * ConcentradorCadastrosComponente, commits and prints the result size. main finally prints the
 * elapsed whole seconds.
 */
package com.fensaro.services.dal.produtos.descontoProdutoMercadologico;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;

import java.util.Vector;

public class TesteBuscaDescontoProdutoMercadologico2
{
	private ConcentradorCadastrosComponente concentrador;
	private CADBancoTipoDescontoProdutoMercadologico banco;
	
	/**
	 * Both components come from one ConcentradorCadastrosComponente; if fetching the bank object
	 * fails the error is printed and construction still completes.
	 */
	public TesteBuscaDescontoProdutoMercadologico2()
	{
		concentrador = new ConcentradorCadastrosComponente();
		try
		{
			banco = concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void testeBusca(String codigoLoja, Data dataMovimento, boolean flagAutomatico, boolean flagFuncionario)
	{
		try
		{
			System.out.println(">>>> inicio busca");
			// The search runs between beginTransaction and commitTransaction on banco; on any
			// exception the catch block rolls the transaction back.
			banco.beginTransaction(6);
			Vector vigentes = concentrador.getCadastroTipoDescontoProdutoMercadologico().buscaVigentesPorLoja(codigoLoja, dataMovimento, flagAutomatico, flagFuncionario);
			
			banco.commitTransaction();
			System.out.println(">>>> busca ok - size: " + vigentes.size());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				// Rollback failures are printed and swallowed, so testeBusca always returns
				// normally.
				banco.rollbackTransaction();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads fixed positions: characters 0-1 are the day, 3-4 the month and 6-9 the year, and the
	 * separators at 2 and 5 are not checked; a string under 10 characters throws
	 * StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
	 */
	public static Data construirData(String dataString) throws Exception
	{
		String diaString = dataString.substring(0,2);
		String mesString = dataString.substring(3,5);
		String anoString = dataString.substring(6, 10);
		int dia = Integer.parseInt(diaString);
		int mes = Integer.parseInt(mesString);
		int ano = Integer.parseInt(anoString);
		Data data = new Data(dia, mes, ano);
		return data;
	}
	
	/**
	 * Only the exact lowercase strings true and false are accepted; anything else, such as TRUE,
	 * throws, where Boolean.parseBoolean would return false.
	 */
	private static boolean parseBoolean(String com) throws Exception
	{
		boolean resultado;
		if (com.equals("true"))
		{
			resultado = true;
		} 
		else if (com.equals("false"))
		{
			resultado = false;
		}
		else
		{
			throw new Exception("nao foi possivel converter " + com + " em boolean");
		}
		return resultado;
	}
	
	public static void main(String[] args)
	{
		try
		{
			TesteBuscaDescontoProdutoMercadologico2 teste = new TesteBuscaDescontoProdutoMercadologico2();
			
			String primeiroArgumento = args[0];
			// Exactly four arguments run the search; any other count prints the usage text.
			if (args.length == 4)
			{
				String codigoLoja = args[0];
				Data dataMovimento = construirData(args[1]);
				boolean vendaAutomatica = parseBoolean(args[2]);
				boolean vendaFuncionario = parseBoolean(args[3]);
				long inicio = System.currentTimeMillis();
				teste.testeBusca(codigoLoja, dataMovimento, vendaAutomatica, vendaFuncionario);
				long tempo = System.currentTimeMillis() - inicio;
				// Integer division truncates, so 1999 ms prints as 1s and anything under 1000 ms
				// as 0s.
				System.out.println("tempo: " + (tempo / 1000) + "s");
			}
			else
			{
				System.out.println("TesteBuscaDescontoProdutoMercadologico2\n  <codigoLoja>\n  <dataMovimento> dd/mm/aaaa\n  <flagAutomatico> true/false\n  <flagFuncionario> true/false\n");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Exits with status 0 even when an exception was printed.
		System.exit(0);
	}
}
