/*
 * Runs one timed validity search by product/merchandise code from command-line arguments. main
 * parses six arguments into typed values, testeBusca runs the search inside a transaction and
 * prints the result size, and the elapsed time is then printed in whole seconds.
 */
package com.fensaro.services.dal.produtos.descontoProdutoMercadologico;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;

import java.util.Vector;

// dispara uma busca de desconto por produto/mercadologico

public class TesteBuscaDescontoProdutoMercadologico
{
	private ConcentradorCadastrosComponente concentrador =
		new ConcentradorCadastrosComponente();
	private CADBancoTipoDescontoProdutoMercadologico banco;

	/**
	 * If the handle lookup fails, banco stays null and testeBusca's calls throw inside its try
	 * block. Its catch then prints the trace, and the rollback attempt prints a second one.
	 */
	public TesteBuscaDescontoProdutoMercadologico()
	{
		try
		{
			banco = concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();
		}
		catch (Exception excecao)
		{
			excecao.printStackTrace();
		}
	}

	private void testeBusca(
		String codigoProdutoMercadologico,
		int flagProdutoMercadologico,
		String codigoLoja,
		Data dataMovimento,
		boolean flagAutomatico,
		boolean flagFuncionario)
	{
		try
		{
			System.out.println(">>>> inicio busca");

			banco.beginTransaction(6);
			Vector vector = null;
			
			vector = concentrador.getCadastroTipoDescontoProdutoMercadologico().buscaVigentesPorProdutoMercadologico(
				codigoProdutoMercadologico,
				flagProdutoMercadologico,
				codigoLoja,
				dataMovimento,
				flagAutomatico,
				flagFuncionario);
			banco.commitTransaction();

			System.out.println(">>>> busca ok - size: " + vector.size());
		}
		catch (Exception excecao)
		{
			excecao.printStackTrace();
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception excecao2)
			{
				excecao2.printStackTrace();
			}
		}
	} // testeBusca
	
	/**
	 * Reads fixed positions: the day from indexes 0-1, the month from 3-4 and the year from 6-9,
	 * without checking the separators. Text shorter than ten characters throws
	 * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
	 */
	public static Data construirData(String texto) throws Exception
	{
		Data resultado = null;
				
		// formato esperado do texto  :
		// dd/mm/aaaa
		// 0123456789
		
		String textoDia;
		String textoMes;
		String textoAno;
		
		textoDia = texto.substring(0,2);
		textoMes = texto.substring(3,5);
		textoAno = texto.substring(6,10);
		
		int dia;
		int mes;
		int ano;
		
		dia = Integer.parseInt(textoDia);
		mes = Integer.parseInt(textoMes);
		ano = Integer.parseInt(textoAno);
		
		resultado = new Data(dia,mes,ano);
		
		return resultado;
	}
	
	/**
	 * Accepts only the exact lower-case strings. Any other text, such as "True" or "1", throws,
	 * and main's catch prints the exception.
	 */
	private static boolean parseBoolean(String texto) throws Exception
	{
		boolean resultado;
		
		if ( texto.equals("true") )
		{
			resultado = true;
		}
		else
		if ( texto.equals("false") )
		{
			resultado = false;
		}
		else
		{
			throw new Exception("nao foi possivel converter " + texto + " em boolean");			
		}
		
		return resultado;
	}
	
	public static void main(String argumentos[])
	{
		try
		{
			TesteBuscaDescontoProdutoMercadologico teste = 
				new TesteBuscaDescontoProdutoMercadologico();
				
			// cod
			// tipo
			// loja
			// data
			// auto
			// fun
			
			if ( argumentos.length == 6 )
			{
				String codigoProdutoMercadologico = argumentos[0];
				// A value that is not an integer throws here and ends main in its catch before any
				// search runs.
				int flagProdutoMercadologico = Integer.parseInt(argumentos[1]);
				String codigoLoja = argumentos[2];
				Data dataMovimento = construirData(argumentos[3]);
				boolean flagAutomatico = parseBoolean(argumentos[4]);
				boolean flagFuncionario = parseBoolean(argumentos[5]);
								
				long inicio;
				long duracao;
				
				inicio = System.currentTimeMillis();
				
				teste.testeBusca(	codigoProdutoMercadologico,
								flagProdutoMercadologico,
								codigoLoja,
								dataMovimento,
								flagAutomatico,
								flagFuncionario);
								
				// Integer division truncates the printed time, so 1999 ms prints 1s and 999 ms
				// prints 0s.
				duracao = System.currentTimeMillis() - inicio;
				
				System.out.println("tempo: " + (duracao/1000) + "s");
			}
			else
			{
				// Any argument count other than six only prints this usage text.
				System.out.println(
					"TesteBuscaDescontoProdutoMercadologico\n" +
					"  <codigoProdutoMercadologico>\n" +
					"  <flagProdutoMercadologico> 1 (produto) ou 2 (mercadologico)\n" +
					"  <codigoLoja>\n" +
					"  <dataMovimento> dd/mm/aaaa\n" +
					"  <flagAutomatico> true/false\n" +
					"  <flagFuncionario> true/false\n");					
			}
		}
		catch (Exception excecao)
		{
			excecao.printStackTrace();
		} 
		// Exits with status 0 whether the search succeeded, failed or was skipped.
		System.exit(0);
	} // main
} // TesteBuscaDescontoProdutoMercadologico
