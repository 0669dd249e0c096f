/*
 * Measures how long the administradoras register takes to insert and look up card administrators.
 * The constructor opens CADBancoAdministradoras, wraps it in CADAdministradoras, runs
 * testeCadastro, then shuts the bank down and exits. testeCadastro works in blocks of 100. Each
 * block inserts codes through inclui, one transaction per code, then runs random consulta calls
 * over every code inserted so far. It prints the average time for each phase. Codes come from
 * geraLetraValor, which turns a counter into four letters.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.administradoras.AdministradoraCartoes;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.administradoras.CADAdministradoras;
import com.fensaro.services.dal.administradoras.CADBancoAdministradoras;
import com.fensaro.util.CSIDebug;

import java.util.Random;

public class TestePerformaceAdministradoras
{
	CADAdministradoras	adms				= null;
	CADBancoAdministradoras	banco				= null;
	/**
	 * Seeded from the clock, so each run queries a different random sequence of codes.
	 */
	Random					random				= new Random(System.currentTimeMillis());

	
	public TestePerformaceAdministradoras(int iteracoes1, int iteracoes2)
	{
		try
		{
			banco = new CADBancoAdministradoras();
			adms = new CADAdministradoras(banco);

			testeCadastro(iteracoes1, iteracoes2);

			banco.shutdown();
			// Only reached when testeCadastro returns normally; an exception goes to the catch
			// below, which logs it and lets the constructor return.
			System.exit(0);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
	}

	public void busca(String codigo)
	{
		try
		{
			banco.beginTransaction(6);
			ChaveString chave = new ChaveString(codigo);
			AdministradoraCartoes adm = adms.busca(chave);
			System.out.println("busca(" + codigo + ")=" + adm);
			banco.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			// Each call runs in its own transaction; on failure a rollback is attempted and any
			// error it raises is ignored.
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
		}
	}

	/** Realiza uma consulta no cadastro */
	public void consulta(String codigo)
	{
		try
		{
			banco.beginTransaction(6);
			ChaveString chave = new ChaveString(codigo);
			boolean result = adms.consulta(chave);
			System.out.println("consulta(" + codigo + ")=" + result);
			banco.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
		}
	}

	/** Rotina de testes para exclusao no cadastro das administradoras de cartao */
	public void exclui(String codigo)
	{
		try
		{
			banco.beginTransaction(7);
			ChaveString chave = new ChaveString(codigo);

			adms.exclui(chave);
			banco.commitTransaction();
			System.out.println("exclui(" + codigo + ") OK");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
		}
	}

	/** Gera um codigo aleatorio */
	public String geraLetraAleatoria(int variacoes)
	{
		// nextDouble is in [0,1), so numero ranges from 0 to variacoes-1; e.g. variacoes 300 gives
		// 0..299, the counters already inserted after three blocks.
		int numero = (int) (random.nextDouble() * variacoes);
		return geraLetraValor(numero);
	}

	public String geraLetraValor(int variacao)
	{
		int numero = variacao;
		// Splits the counter into four base-26 digits, least significant first, and 97 maps digit
		// 0 to 'a'. For example, 27 gives num1=1, num2=1 and num3=num4=0, so the code is "aabb".
		// Counters of 456976 (26^4) or more wrap around and repeat codes.
		int num1 = numero % 26;
		int num2 = (numero / 26) % 26;
		int num3 = ((numero / 26) / 26) % 26;
		int num4 = (((numero / 26) / 26) / 26) % 26;

		char car1 = (char) (97 + num1);
		char car2 = (char) (97 + num2);
		char car3 = (char) (97 + num3);
		char car4 = (char) (97 + num4);

		String res = "" + car4 + car3 + car2 + car1;

		// Echoes each generated code to standard output, so both the insertion and the query loops
		// print them.
		System.out.print(res + " ");

		return res;
	}

	/** Rotina de teste para insercao no cadastro das administradoras de cartao */
	public void inclui(String codigo, String nome)
	{
		try
		{
			banco.beginTransaction(7);
			AdministradoraCartoes adm = new AdministradoraCartoes(codigo, nome);
			adm.setMascara("XXXX.XXXX.XXXX");

			adms.inclui(adm);

			// Only the commit is timed, not the adms.inclui call before it.
			long t1 = System.currentTimeMillis();
			banco.commitTransaction();
			long t2 = System.currentTimeMillis();

			CSIDebug.println("TestePerformaceAdministradoras -> Tempo do commit: " + (t2 - t1));
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
		}
	}
	
	public static void main(String[] args)
	{
		// Both arguments must be integers: the number of 100-code blocks and the number of queries
		// per block. A missing or non-numeric argument throws before any bank is opened.
		new TestePerformaceAdministradoras(Integer.valueOf(args[0]).intValue(), 
				                           Integer.valueOf(args[1]).intValue());
	}

	public void testeCadastro(int iteracoes1, int iteracoes2)
	{
		int iteracoes = 100;
		
		for (int x = 0; x < iteracoes1; x++)
		{
			long inicio = System.currentTimeMillis();
			// Counters continue from block to block, so after block x the register holds counters
			// 0 to (x+1)*100-1.
			for (int i = x*iteracoes; i < (x + 1)*iteracoes; i++)
			{
				inclui(geraLetraValor(i), "desc" + i);
			}
			long fim = System.currentTimeMillis();
			// Elapsed milliseconds divided by 100*1000 give seconds per insertion in this block;
			// e.g. 250 ms over 100 inserts prints 0.0025.
			System.out.println("Tempo m\u00e9dio gasto na inclusao de " + (x + 1)*(iteracoes) + " = " + ((fim - inicio) / (iteracoes * 1000.0)));
	
			inicio = System.currentTimeMillis();
			for (int i = 0; i < iteracoes2; i++)
				consulta(geraLetraAleatoria((x + 1)*iteracoes));
			fim = System.currentTimeMillis();
			System.out.println("Tempo m\u00e9dio gasto na consulta de = " + (x + 1)*(iteracoes) + " = " + ((fim - inicio) / (iteracoes2 * 1000.0)));
		}
	}
}
