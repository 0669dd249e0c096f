package com.fensaro.services.dal.testes;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.produtos.TipoPrecoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.produto.CADTipoPrecoVenda;
import com.fensaro.util.CSIDebug;

/**
   Classe de testes do CADTipoPrecoVenda
*/
public class TesteProdTipoPrecoVenda
{
	/**
	 * Shared by every method for begin and commit, and passed to the data-access object when that
	 * object is created.
	 */
	CADBancoProdutos bancoProdutos = null;
	CADTipoPrecoVenda tiposPrecoVenda;

	public TesteProdTipoPrecoVenda (
	)
	{
		// If construction fails, only a line is printed, and both fields stay null or unset.
		try 
		{			
			bancoProdutos = new CADBancoProdutos();
			tiposPrecoVenda= new CADTipoPrecoVenda(bancoProdutos);
		}
		catch ( Exception exc ) 
		{
			System.out.println( "VAROU" ) ;		
		}
	}

	public void atualiza (
		int numeroIterecoes
	)
	{
		int i;
		Constante c;
		TipoPrecoVenda t;

		try
		{
			bancoProdutos.beginTransaction(7);
			
			// All n keys run in one transaction; a key that does not exist is reported and the
			// loop goes on to the next one.
			for (i=0; i<numeroIterecoes; i++)
			{
				c = new Constante("tipo-" +i,"tipo-" +i);
				t = new TipoPrecoVenda (c);

				try 
				{
					tiposPrecoVenda.atualiza(t);
					System.out.println("TIPO PRECO VENDA tipo-" +i+ " EXISTE NO CADASTRO. ATUALIZACAO OK");
				}
				catch(ExcecaoCADObjetoInexistente exc) 
				{
					System.out.println("TIPO PRECO VENDA tipo-" + i + " NAO EXISTE NO CADASTRO. ATUALIZACAO NAO REALIZADA");
				}

			}
			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{
			// Any other exception skips the commit and is printed; no rollback is attempted here.
			exc.printStackTrace();
		}

	}

	public void backup(String codigo)
	{
		try
		{
			bancoProdutos.beginTransaction(7);
			
			try 
			{
				// The key comes straight from the caller, unlike the batch methods, which build
				// "tipo-" keys.
				ChaveString chave = new ChaveString(codigo);
				
				System.out.println("TesteTipoPreco: antes do backup");
				tiposPrecoVenda.backup(chave);
				System.out.println("TIPO PRECO VENDA tipo- EXISTE NO CADASTRO. BACKUP OK");
			}
			catch(ExcecaoCADObjetoInexistente exc) 
			{
				System.out.println("TIPO PRECO VENDA tipo- NAO EXISTE NO CADASTRO. REMOCAO NAO REALIZADA.");
			}

			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{}

	}

	public void consulta (
		int numeroIterecoes
	)
	{

		int i;
		boolean result;
		ChaveString chave;

		try
		{
			bancoProdutos.beginTransaction(7);
			
			for (i=0; i<numeroIterecoes; i++)
			{
				chave = new ChaveString("tipo-"+i);
				// consulta returns a boolean for each key, and that value is printed as it is.
				result = tiposPrecoVenda.consulta(chave);
				System.out.println("CONSULTA POR TIPO PRECO VENDA tipo-" +i+ ": " +result);
			}
			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{
		}
	}

	public void exclui(String chaveString)
	{
		try
		{
			bancoProdutos.beginTransaction(7);
			
			try 
			{
				ChaveString chave = new ChaveString(chaveString);
				
				System.out.println("TesteTipoPreco: antes do exclui");
				tiposPrecoVenda.exclui(chave);
				System.out.println("TIPO PRECO VENDA tipo- EXISTE NO CADASTRO. EXCLUI OK");
			}
			catch(ExcecaoCADObjetoInexistente exc) 
			{
				System.out.println("TIPO PRECO VENDA tipo- NAO EXISTE NO CADASTRO. REMOCAO NAO REALIZADA.");
			}

			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{}

	}

	public String getIdentificador()
	{
		String codIdentificador = null;

		try
		{
			bancoProdutos.beginTransaction(7);
			
			try 
			{
				// Errors from the lookup are caught right here, so the commit below still runs and
				// the method returns null.
				codIdentificador=tiposPrecoVenda.getIdentificador();
				CSIDebug.println("Valor do identificador: "+codIdentificador);
			}
			catch(Exception exc) 
			{
				System.out.println("ERRO: TIPO PRECO VENDA: " +exc);
			}
			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{
		}
		// Null whenever the identifier could not be read, including when beginTransaction fails.
		return codIdentificador;
	}
	
	public void inclui(
		int numeroIterecoes
	)
	{
		int i;

		try
		{
			bancoProdutos.beginTransaction(7);
			
			for (i=0; i< numeroIterecoes; i++)
			{
				// The same "tipo-i" string serves as both arguments of the constant, for example
				// "tipo-3" and "tipo-3".
				Constante c = new Constante("tipo-" +i,"tipo-" +i);
				TipoPrecoVenda tipo = new TipoPrecoVenda (c);

				try 
				{
					tiposPrecoVenda.inclui(tipo);
					System.out.println("TIPO PRECO VENDA tipo-" +i+ " NAO EXISTE NO CADASTRO. INCLUSAO OK.");
				}
				catch (ExcecaoCADObjetoJaExistente exc)
				{
					System.out.println("TIPO PRECO VENDA tipo-" +i+  " JA EXISTE NO CADASTRO. INCLUSAO NAO REALIZADA.");
				}

			}
			
			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{
			exc.printStackTrace();
		}
	}

	public TipoPrecoVenda inclui(
		String chave)
	{
		// The built object is returned even when the insert reports a duplicate; it stays null
		// only if building it failed.
		TipoPrecoVenda tipo = null;

		try
		{
			bancoProdutos.beginTransaction(7);

			Constante c = new Constante(chave,chave);
			tipo = new TipoPrecoVenda (c);

			try 
			{
				tiposPrecoVenda.inclui(tipo);
				System.out.println("TIPO PRECO VENDA tipo- NAO EXISTE NO CADASTRO. INCLUSAO OK.");
			}
			catch (ExcecaoCADObjetoJaExistente exc)
			{
				System.out.println("TIPO PRECO VENDA tipo- JA EXISTE NO CADASTRO. INCLUSAO NAO REALIZADA.");
			}

			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{
			exc.printStackTrace();
		}
		return tipo;
	}

	/**
	 Inclui um tipo com a chave especificada no parâmetro.
	 */
	public void inclui(
		String codigoTipo, String chave)
	{
		TipoPrecoVenda tipo = null;

		try
		{
			bancoProdutos.beginTransaction(7);

			Constante c = new Constante(chave,chave);
			tipo = new TipoPrecoVenda (c);
			// Unlike the one-argument overload, the caller supplies the type code here, so main
			// can pass in the fetched identifier.
			tipo.setCodigo(codigoTipo);

			try 
			{
				tiposPrecoVenda.inclui(tipo);
				// Success goes to the debug log, while a duplicate is still reported on standard
				// out.
				CSIDebug.println("Tipo: "+chave);
				CSIDebug.println("ChaveString: "+tipo.getChaveString());
				CSIDebug.println("TIPO PRECO VENDA tipo- NAO EXISTE NO CADASTRO. INCLUSAO OK.");
			}
			catch (ExcecaoCADObjetoJaExistente exc)
			{
				System.out.println("TIPO PRECO VENDA tipo- JA EXISTE NO CADASTRO. INCLUSAO NAO REALIZADA.");
			}

			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{
			exc.printStackTrace();
		}
	}

	public static void main (
		String args[])
	{		
		
		TesteProdTipoPrecoVenda teste = new TesteProdTipoPrecoVenda();
		String id1 = null;
				
		// Each insert is preceded by a fresh identifier request, and each of the two runs in its
		// own transaction.
		id1 = teste.getIdentificador();
		teste.inclui(id1, "tipoPrecoVenda01");
		
		id1 = teste.getIdentificador();
		teste.inclui(id1, "tipoPrecoVenda02");
		
		// The third type gets the fixed code "130" instead of a fetched identifier.
		String id = new String("130");
		teste.inclui(id, "tipoPrecoVenda03");
		CSIDebug.println("Valor do identificador: "+id);
		
		id1 = teste.getIdentificador();
		teste.inclui(id1, "tipoPrecoVenda04");
		
		// Ends the JVM explicitly once the four inserts are done.
		System.exit(0);
	}

	public void remove (
		int numeroIterecoes
	)
	{
		int i;

		try
		{
			bancoProdutos.beginTransaction(7);

			// Every key is tried inside one transaction; a missing key is reported and the loop
			// moves on, while any other exception ends the loop without a commit.
			for (i=0; i< numeroIterecoes; i++)
			{
				try 
				{
					ChaveString chave = new ChaveString("tipo-"+i);

					tiposPrecoVenda.exclui(chave);

					System.out.println("TIPO PRECO VENDA tipo-" +i+ " EXISTE NO CADASTRO. REMOCAO OK");
				}
				catch(ExcecaoCADObjetoInexistente exc) 
				{
					System.out.println("TIPO PRECO VENDA tipo-" +i+ " NAO EXISTE NO CADASTRO. " 
											+ "REMOCAO NAO REALIZADA.");
				}
			}

			bancoProdutos.commitTransaction();
		}
		catch (Exception exc) 
		{}

	}

}
