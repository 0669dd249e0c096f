/*
 * Drives the product-component data layer by hand from the command line: it inserts generated
 * products with ICMS fiscal data, looks them up by random automation codes, and updates two fixed
 * products. Both fields are created together in the constructor, and every operation runs inside
 * its own begin/commit on the shared bank object. A missing or duplicate record is reported as a
 * printed line and does not stop the run. Other failures are printed, and where a rollback is
 * attempted its own failure is ignored.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.tributos.PerfilFiscal;
import com.fensaro.info.tributos.ReducaoSubstituicao;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.produtoComponente.CADProdutoComponente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

/**
   Classe de testes do CADProdutoComponente
*/
public class TesteProdPRCL
{
	/**
	 * Component data-access object that does the real insert, update and lookup work; it is built
	 * on top of banco.
	 */
	CADProdutoComponente produtos ;

	/**
	 * Bank object that owns the transactions; each test method opens one on it before calling
	 * produtos.
	 */
	CADBancoProdutos banco;

	/**
	   construtor
	*/
	public TesteProdPRCL(
	)
	{
		// If either constructor throws, only a line is printed and the fields are left unset.
		try 
		{			
			banco = new CADBancoProdutos();
			produtos = new CADProdutoComponente(banco);
		}
		catch (Exception exc) 
		{
			System.out.println( "VAROU" ) ;
		}

	}

	/**
	   Funcao de teste de atualizacao de produtos
	*/
	public void atualiza(
	)
	{
		CodGeral cod1=null;   
		CodGeral cod2=null;
		Produto p1=null;
		Produto p2=null;

		try
		{
			// The second arguments, 1 and 9, equal what geraDigitoVerificador gives for these ten
			// digits; the weighted-sum trace there shows the 1.
			cod1 = new CodGeral("1234567890","1");
			cod2 = new CodGeral("1234567891","9");

			p1 = new Produto(cod1);
			p2 = new Produto(cod2);
		}
		catch ( Exception exc )
		{
			// Exits with status 0 if the two products cannot be built, so no transaction is ever
			// opened.
			System.exit( 0 );
		}

		try
		{
			// Both updates share this one transaction, so the commit happens only after both
			// products have been tried.
			banco.beginTransaction(7);
			
			try 
			{
				produtos.atualiza(p1);
				System.out.println("PRODUTO " + cod1 + " EXISTE NO CADASTRO. ATUALIZACAO OK");
			}
			catch(ExcecaoCADObjetoInexistente exc) 
			{
				System.out.println("PRODUTO "+ cod1 + " NAO EXISTE NO CADASTRO. ATUALIZACAO NAO REALIZADA");
			}

			try 
			{
				produtos.atualiza(p2);
				System.out.println("PRODUTO " + cod2 + " EXISTE NO CADASTRO. ATUALIZACAO OK");
			}
			catch(ExcecaoCADObjetoInexistente exc) 
			{
				System.out.println("PRODUTO "+ cod2 + " NAO EXISTE NO CADASTRO. ATUALIZACAO NAO REALIZADA");
			}

			banco.commitTransaction();
		}
		catch (Exception exc) {}
	}

	public void buscaDescricao(int quantidadeProdutos)
	{
		try
		{
			banco.beginTransaction(6);
		
			try 
			{
				// The returned elements are iterated and then discarded, so this only checks that
				// the lookup and the iteration complete.
				Collection produtosColl = produtos.buscaPorDescricao("desc", new ParametrosInternacionalizacao());

				Iterator i = produtosColl.iterator();
				while( i.hasNext() )
				{
					i.next();
				}
			}
			catch (ExcecaoCADObjetoInexistente exc)
			{
			}
			banco.commitTransaction();
		}
		catch (Exception exc) 
		{
			exc.printStackTrace();
			try
			{
				banco.rollbackTransaction();
			}
			catch 
				(Exception exc1) {}
		}
	}

	public void buscaPorCodAutomacao(int quantidadeProdutos)
	{
		for ( int i = 0 ; i < quantidadeProdutos ; i++ )
		{
			try
			{
				// Each iteration builds a fresh random code and runs in its own transaction, so
				// one failure rolls back only that lookup.
				CodAutomacao cod = new CodAutomacao(
					geraCodGeral());

				banco.beginTransaction(6);
		
				try 
				{
					System.out.println(	
						"BUSCANDO PRODUTO 12" );
					Produto p = produtos.buscaPorCodAutomacao ( cod );
					System.out.println(	
						"BUSCANDO PRODUTO -> PRODUTO " + 
						p.getChaveString() + "OK" );
				}
				catch (ExcecaoCADObjetoInexistente exc)
				{
					System.out.println( "BUSCANDO PRODUTO -> PRODUTO NAO ENCONTRADO" );
				}
				banco.commitTransaction();
			}
			catch (Exception exc)
			{
				// Unexpected errors go to the debug log, not to standard out, and are then
				// followed by a rollback.
				CSIDebug.println( exc );

				try
				{
					banco.rollbackTransaction();
				}
				catch 
					(Exception exc1) {}
			}
		}
	}

	/**
	   Funcao de teste de consulta do produto
	*/
	public void consulta(
	)
	{
	}

	/**
	   funcao auxiliar geradora de codigos de automacao
	*/
	private String geraCodGeral(
	)
	{
		// The result is always ten characters: this eight-digit prefix plus two random digits, for
		// example "1234567842".
		String codAutomacao = "12345678";

		Random r = new Random();

		int valorAlea = 0;
		int i = 0;

		for ( i = 0 ; i < 2 ; i++ )
		{
			// nextInt() % 10 lies between -9 and 9, and negative values are flipped to keep each
			// digit between 0 and 9.
			valorAlea = r.nextInt() % 10;
			if ( valorAlea < 0 )
			{
				valorAlea *= (-1);
			}
			codAutomacao += valorAlea;
		}
		return codAutomacao;
	}

	/**
	   Funcao auxiliar que calcula o digito verificador de um codigo de 10 digitos
	*/
	private String geraDigitoVerificador(
		String cnpj)
	{
	   // Needs at least ten digit characters; any characters past the tenth are ignored.
	   int [] digs = new int[10];
   
	   for ( int i = 0 ; i < 10 ; i++ )
	   {
		   digs[i] = cnpj.charAt(i) - '0';
		}

		int total = 0;

		// The weights from the last digit to the first run 2 to 9 and then 2, 3.
		total += 2 * digs[9];
	   total += 3 * digs[8];
	   total += 4 * digs[7];
	   total += 5 * digs[6];
	   total += 6 * digs[5];
	   total += 7 * digs[4];
	   total += 8 * digs[3];
	   total += 9 * digs[2];
	   total += 2 * digs[1];
	   total += 3 * digs[0];
   
	   total *= 10;
     
	   // For "1234567890" the sum is 231, times 10 gives 2310, and 2310 % 11 = 0, so the digit
	   // becomes 1.
	   int dig = total % 11;
   
	   // A remainder of 0 is mapped to 1 and a remainder of 10 is mapped to 0, so the result is
	   // always a single character.
	   if ( dig == 0 )
	   {
		   dig = 1;
		}
		if ( dig == 10 )
	   {
		   dig = 0;
		}
   
	   return ""+dig;
	}

	/**
	   Funcao de teste de inclusao de produtos
	*/
	public void inclui(
		int quantidadeProdutos
	)
	{
		Produto p = null;
		CodGeral codGeral = null;

		for ( int i = 0 ; i < quantidadeProdutos  ; i++ )
		{
			try
			{
				// This random code is used as the code of the ICMS fiscal figure and is not used
				// as the product key.
				String codigo = this.geraCodGeral();

				// The product key is the loop index appended to nine digits: i = 0 gives
				// "1234567890" and i = 12 gives "12345678912".
				codGeral =
					new CodGeral(
						"123456789"+i);

				p = new Produto(codGeral);
				p.setDescricaoCompacta("desc"+i);
				p.setEmbalagemCompra(
					new EmbalagemQuantidade(
						new Constante(
							"emb"+i,"desc"+i) ) );
				p.setTipoProduto(
					new TipoProduto("201"));
				p.setUnidadeQtde(
					new Constante(
						"qtd"+i,"descq"+i));

				ReducaoSubstituicao reducao = 
					new ReducaoSubstituicao();
				
				NaturezaOperacao natu =
					new NaturezaOperacao("natureza");

				LocalFiscal local =
					new LocalFiscal("local");

				PerfilFiscal perfil =
					new PerfilFiscal();

				// ICMS percentage of 7 built with scale 2; it is wrapped below in a figure, a set
				// and a category of type 201.
				PercentualImpostoComCodigo perc =
					new PercentualImpostoComCodigo(
						"1","ICMS",new CSIBigDecimal("7",2));

				FiguraFiscalICMS n =
					new FiguraFiscalICMS(
						codigo,
						reducao,
						natu,
						local,
						perfil,
						perc,
						"T");

				ConjuntoFiguraFiscalICMS fig =
					new ConjuntoFiguraFiscalICMS();
				fig.inclui(n);

				p.incluiCategoriasFiscais(
					new CategoriaFiscalICMS(
						"201",fig));
			}
			catch (Exception exc )
			{
				exc.printStackTrace();
				// A failure while building any product ends the whole program, so the products
				// that follow are never attempted.
				System.exit(0);
			}
			
			try 
			{
				// Each product gets its own transaction; a duplicate is only reported and then
				// committed, while any other error rolls back.
				banco.beginTransaction(7);
			
				try 
				{
					System.out.println("PRODUTO " + p.getChaveString()+ " TENTATIVA DE INCLUSAO");
					produtos.inclui(p);
					System.out.println("PRODUTO " + p.getChaveString()+ " NAO EXISTE NO CADASTRO. INCLUSAO OK.");
				}
				catch (ExcecaoCADObjetoJaExistente exc)
				{
					System.out.println("PRODUTO "+ p.getChaveString() +  " JA EXISTE NO CADASTRO");
				}
				banco.commitTransaction();
			}
			catch ( Exception exc )			
			{
				exc.printStackTrace();
				try
				{
					banco.rollbackTransaction();
				}
				catch (Exception exc1) {}
			}
		}
	}

	/**
	   funcao principal
	*/
	public static void main ( String args[] )
	{
		TesteProdPRCL teste = new TesteProdPRCL();

		// Expects three arguments: the iteration count and two booleans; Boolean.valueOf is true
		// only for "true", in any letter case.
		int iteracoes = Integer.parseInt(args[0]);
		boolean incluir = Boolean.valueOf(args[1]).booleanValue();
		boolean buscar = Boolean.valueOf(args[2]).booleanValue();
		
		System.out.println( incluir + " " + buscar );

		if ( incluir )
		{
			teste.inclui(iteracoes);
		}
		teste.buscaPorCodAutomacao(iteracoes);
		teste.consulta();
		teste.atualiza();
		teste.remove();
		teste.consulta();
		teste.remove();
		teste.consulta();
		teste.consulta();
	}

	/**
	  Funcao de teste de remocao de produtos
	*/
	public void remove(
	)
	{
	}
}
