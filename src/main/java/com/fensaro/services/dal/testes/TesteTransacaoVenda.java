/*
 * Exercises the sale-transaction CAD (CADTransacoesVenda, used through RepositorioTLogVenda) on a
 * CADBancoTransacoes. Each operation method opens one transaction with beginTransaction(7), loops
 * over numbers 0..numero-1 calling one CAD operation per number, and commits once at the end.
 * Lookup, removal and event methods build each ChaveTransacao from a new Data, pdv "001", the loop
 * index and loja "9999". If an exception escapes a loop, the method prints it and returns without
 * calling commitTransaction. The constructor must succeed first, because every method uses the two
 * fields it sets.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.RepositorioTLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoesVenda;

public class TesteTransacaoVenda
{
	/**
	 * Built as CADTransacoesVenda over bancoTransacoes, so each call on it runs inside whatever
	 * transaction is open on that banco.
	 */
	RepositorioTLogVenda		cadTransacoes;
	CADBancoTransacoes		bancoTransacoes;

	/**
	 * If either CAD cannot be created, the program prints a message and exits with status 0.
	 * Otherwise it runs inclui(1), so a run of main inserts one sale before main's own inclui(3).
	 */
	public TesteTransacaoVenda()
	{
		try
		{
			bancoTransacoes = new CADBancoTransacoes();
			cadTransacoes   = new CADTransacoesVenda(bancoTransacoes);
		}
		catch(Exception e)
		{
			System.out.println("Erro na instanciação do CAD");
			System.exit(0);
		}
	
		try
		{
			inclui(1);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("TesteTransacao: no begin...commit");
			System.exit(0);
		}
	
	}

	/**
	 * Creates plain Transacao objects numbered 0..numero-1 with loja "codLoja" and passes each to
	 * atualiza. A checkpoint follows each item, and a single commit follows the loop.
	 */
	public void atualiza(int numero)
	{
		try
		{
			Transacao t;

			bancoTransacoes.beginTransaction(7);

			String pdv = "001";
			Data data = new Data();
			for (int i=0;i<numero;i++)
			{
				
				// The Data is created once before the loop, so all numero updates share the same
				// Data object.
				t = new Transacao(i,pdv,data,"codLoja");
				cadTransacoes.atualiza(t);

				bancoTransacoes.checkpointTransaction();
	
			}

			bancoTransacoes.commitTransaction();

		}
		catch (Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * A null result is reported as "Transacao nula!" with its index and does not stop the loop.
	 * For example, busca(1) looks up only key 0.
	 */
	public void busca(int numero)
	{
		try
		{
			Transacao t;
			bancoTransacoes.beginTransaction(7);

			for (int i=0;i<numero;i++)
			{
				String pdv = "001";
				Data data = new Data();
				String loja = "9999";
	
				ChaveTransacao chave = new ChaveTransacao(data,pdv,i,loja);
				t = cadTransacoes.busca(chave);
				
				if (t == null)
				{
					System.out.println("Transacao nula! Numero: "+i);
				}
				else
				{
					System.out.println("Transacao numero:"+t.getNumero());
				}
			}
			bancoTransacoes.commitTransaction();

		}
		catch (Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Only checks whether each key is present. The whole loop runs in one transaction with no
	 * checkpoints.
	 */
	public void consulta(int numero)
	{
		try
		{
			boolean achou;

			bancoTransacoes.beginTransaction(7);

			for (int i=0;i<numero;i++)
			{
				String pdv = "001";
				Data data = new Data();
				String loja = "9999";
	
				ChaveTransacao chave = new ChaveTransacao(data,pdv,i,loja);				
				achou = cadTransacoes.consulta(chave);				
				System.out.println("Consulta transacao numero:"+i+" achou: "+achou);
			}
			bancoTransacoes.commitTransaction();

		}
		catch (Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
	}


	/**
	 * Removes the keys 0..numero-1 one by one, calling checkpointTransaction after each removal
	 * attempt.
	 */
	public void exclui(int numero)
	{
		try
		{
			bancoTransacoes.beginTransaction(7);

			for (int i=0;i<numero;i++)
			{
				String pdv = "001";
				Data data = new Data();
				String loja = "9999";
	
				// This catch stops a missing key from ending the loop: it prints NAO ENCONTRADO,
				// and the checkpoint below still runs for that index.
				try
				{
					ChaveTransacao chave = new ChaveTransacao(data,pdv,i,loja);
					cadTransacoes.exclui(chave);					    					
					System.out.println("Deletando transacao \"cadTransacoes\"" + i);
				}
				catch(ExcecaoCADObjetoInexistente ex)
				{
					System.out.println("Deletando transacao: NAO ENCONTRADO");
				}

				bancoTransacoes.checkpointTransaction();
			}

			bancoTransacoes.commitTransaction();

		}
		catch (Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}

    }

	/**
	 * The Usuario and the Data are built once. Every iteration then builds a TransacaoVenda from
	 * the same values (2, pdv, data, the user's key and "codLoja"), and the loop has no
	 * checkpoints.
	 */
	public void inclui(int numero)
	{
		try
		{
			bancoTransacoes.beginTransaction(7);		
	
			String pdv = "001";
			Data data = new Data();
			Usuario mane = new Usuario("Mane","1","1");

			for (int i=0;i<numero;i++)
			{
	
				TransacaoVenda tv = new TransacaoVenda(2,pdv,data,mane.getChave(),"codLoja");

				System.out.println("Incluindo..." + i);
				cadTransacoes.inclui(tv);
			}

			bancoTransacoes.commitTransaction();
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Adds one event coded "cod", with a new Hora, to each key 0..numero-1.
	 */
	public void insereEvento(int numero)
	{
		System.out.println("TesteTransacaoVenda: inserção de evento");
		try
		{
			bancoTransacoes.beginTransaction(7);
			
			for (int i=0;i<numero;i++)
			{
				String pdv = "001";
				Data data = new Data();
				String loja = "9999";
	
				EventoTransacao et = new EventoTransacao("cod",new Hora());
				ChaveTransacao chave = new ChaveTransacao(data,pdv,i,loja);
				System.out.println("TesteTransacaoVenda: chamada de insere evento");
				
				cadTransacoes.insereEvento(et,chave);

				System.out.println("Insercao evento:"+i+" achou: ");
			}

			bancoTransacoes.commitTransaction();
			System.out.println("..OK!");
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
		System.out.println("TesteTransacaoVenda: fim inserção");
	}

	/**
	 * Each key gets num2 events coded "cod0".."cod<num2-1>". For example, main's call (2,2) makes
	 * four insereEvento calls in one transaction: keys 0 and 1, each with cod0 and cod1.
	 */
	public void insereEvento(int numero,int num2)
	{
		System.out.println("TesteTransacaoVenda: inserção de evento");
		try
		{
			bancoTransacoes.beginTransaction(7);
			
			for (int i=0;i<numero;i++)
			{
				String pdv = "001";
				Data data = new Data();
				String loja = "9999";
	
				ChaveTransacao chave = new ChaveTransacao(data,pdv,i,loja);
				
				for (int j=0;j<num2;j++)
				{
					EventoTransacao et = new EventoTransacao("cod"+j,new Hora());
					System.out.println("TesteTransacaoVenda: chamada de insere evento");
					cadTransacoes.insereEvento(et,chave);
				}

				System.out.println("Insercao evento transacao :"+i+" achou: ");
			}

			bancoTransacoes.commitTransaction();
			System.out.println("..OK!");
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
			e.printStackTrace();
		}
		System.out.println("TesteTransacaoVenda: fim inserção");
	}


	/**
	 * Order matters: the sales are included first, then key 0 is looked up, then events are
	 * attached to keys 0 and 1.
	 */
	public static void main(String[] args)
	{
		TesteTransacaoVenda teste = new TesteTransacaoVenda();


		teste.inclui(3);
		teste.busca(1);
		teste.insereEvento(2,2);

		System.out.println("Ok!");

	}


}
