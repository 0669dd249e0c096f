/*
 * Reads supplier promotions from configuration bundles named by the command-line arguments and
 * stores them, with their product links, through the shared static registry concentrator. main
 * builds the installer and calls instalarBase, which fetches the two registries and then runs
 * instalarPromocoes. For each argument, instalarPromocoes loads a bundle, parses the
 * comma-separated "promocao" entry into code, description and store, and stores the promotion. It
 * then parses "produtos_promocao" into product relations. Each record goes through incluiPromocao
 * or incluiRelPromocaoProduto, which open a transaction, insert, and update instead when the
 * record already exists.
 */
package com.fensaro.services.installComponent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.promocoes.PromocaoFornecedor;
import com.fensaro.info.promocoes.RelPromocaoFornecedorProduto;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

public class InstaladorPromocoesFornecedor
{

	public static void main( String [] args )
	{
		InstaladorPromocoesFornecedor inst = new InstaladorPromocoesFornecedor( args );
		inst.instalarBase();
		// Failures inside instalarBase are only logged, so the process ends with status 1 on every
		// run.
		System.exit( 1 );
	}

	/**
	 * The static include methods read this field directly rather than through getConcentrador, so
	 * they rely on this eager initialisation.
	 */
	private static ConcentradorCadastrosComponente concentradorCadastros = new ConcentradorCadastrosComponente();
	private String [] args;

	public ConcentradorCadastrosComponente getConcentrador()
	{
		if( concentradorCadastros == null )
		{
			concentradorCadastros = new ConcentradorCadastrosComponente();
		}

		return concentradorCadastros;
	}

	public void instalarBase()
	{
		CSIDebug.println( "InstaladorPromocoesFornecedor.instalarBase() - INICIO" );

		try
		{
			// The registries are fetched only to be ready; an ExcecaoCADFatal is printed and
			// installation still goes ahead.
			getConcentrador().getCadastroPromocoes();
			getConcentrador().getCadastroRelPromocaoProduto();
		}
		catch( ExcecaoCADFatal e )
		{
			e.printStackTrace();
		}
		CSIDebug.println( "	Vou instalar as promocoes" );
		instalarPromocoes();

		CSIDebug.println( "#### InstaladorPromocoesFornecedor.instalarBase() - FIM" );
	}

	public InstaladorPromocoesFornecedor( String [] args )
	{
		this.args = args;
	}

	/**
	 * Tries the bundle "promocoes"+numPromocao and then "Promocoes"+numPromocao, so argument "3"
	 * looks up "promocoes3" and then "Promocoes3". If both fail, the ExcecaoLocal reaches the
	 * generic catch in instalarPromocoes and the remaining arguments are skipped.
	 */
	private ConstantesConfiguracao inicializaConstantes( String numPromocao ) throws ExcecaoLocal
	{
		try
		{
			ConstantesConfiguracao constantes = new ConstantesConfiguracao( "promocoes" + numPromocao );
			return constantes;
		}
		catch( Exception e )
		{
			try
			{
				ConstantesConfiguracao constantes = new ConstantesConfiguracao( "Promocoes" + numPromocao );
				return constantes;
			}
			catch( Exception e1 )
			{
				throw new ExcecaoLocal( "Resource bundle not found: " );
			}
		}
	}

	public static void incluiPromocao( PromocaoFornecedor promocao )
	{
		try
		{
			concentradorCadastros.getCadastroBancoPromocoes().beginTransaction( 7 );
			concentradorCadastros.getCadastroPromocoes().inclui( promocao );
			concentradorCadastros.getCadastroBancoPromocoes().commitTransaction();
			CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - promocao incluida com sucesso." );
		}
		catch( ExcecaoObjetoJaExistente e )
		{
			// already registered: update it instead
			CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - ExcecaoObjetoJaExistente" );
			try
			{
				// The update runs in the transaction opened before the failed insert, so this
				// commit closes that same transaction.
				concentradorCadastros.getCadastroPromocoes().atualiza( promocao );

				concentradorCadastros.getCadastroBancoPromocoes().commitTransaction();

				CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - promocao atualizada com sucesso." );
			}
			catch( Exception e1 )
			{
				CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - Exception e1" );
				e1.printStackTrace();

				try
				{
					// Reached when the update or its commit fails; the transaction is rolled back
					// and any rollback error is only logged.
					concentradorCadastros.getCadastroBancoPromocoes().rollbackTransaction();
				}
				catch( Exception e2 )
				{
					CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - Exception e2" );
				}
			}

		}
		catch( Exception e3 )
		{
			CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - Exception e3" );
			e3.printStackTrace();
			try
			{
				// Any other failure, including one from beginTransaction itself, rolls back;
				// errors during rollback are ignored.
				concentradorCadastros.getCadastroBancoPromocoes().rollbackTransaction();
			}
			catch( Exception e )
			{

			}
		}
	}

	/**
	 * Uses the same insert-then-update pattern as incluiPromocao, and its transaction is also run
	 * on the promotions bank.
	 */
	public static void incluiRelPromocaoProduto( RelPromocaoFornecedorProduto relPromocao )
	{
		try
		{
			concentradorCadastros.getCadastroBancoPromocoes().beginTransaction( 7 );
			concentradorCadastros.getCadastroRelPromocaoProduto().inclui( relPromocao );
			concentradorCadastros.getCadastroBancoPromocoes().commitTransaction();
			CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - rel promocao produto incluida com sucesso." );
		}
		catch( ExcecaoObjetoJaExistente e )
		{
			// already registered: update it instead
			CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - ExcecaoObjetoJaExistente" );
			try
			{
				concentradorCadastros.getCadastroRelPromocaoProduto().atualiza( relPromocao );

				concentradorCadastros.getCadastroBancoPromocoes().commitTransaction();

				CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - rel promocao produto atualizada com sucesso." );
			}
			catch( Exception e1 )
			{
				CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - Exception e1" );
				e1.printStackTrace();

				try
				{
					concentradorCadastros.getCadastroBancoPromocoes().rollbackTransaction();
				}
				catch( Exception e2 )
				{
					CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - Exception e2" );
				}
			}

		}
		catch( Exception e3 )
		{
			CSIDebug.println( "InstaladorPromocoesFornecedor.inclui - Exception e3" );
			e3.printStackTrace();
			try
			{
				concentradorCadastros.getCadastroBancoPromocoes().rollbackTransaction();
			}
			catch( Exception e )
			{

			}
		}
	}

	public void instalarPromocoes()
	{

		try
		{
			// The whole loop sits in one try, so a parse error in any argument stops the run.
			// Promotions already committed for earlier arguments stay stored.
			for( int j = 0; j < args.length; j++ )
			{
				ConstantesConfiguracao constantes = inicializaConstantes( args[j] );
				String param = constantes.getDescricao( "promocao" );
				StringTokenizer parametros = new StringTokenizer( param, "," );

				// The array is sized by the token count. With fewer than three tokens, reading
				// index 1 or 2 throws ArrayIndexOutOfBoundsException, which the outer catch turns
				// into the "insufficient parameters" message.
				int tamanho = parametros.countTokens();
				String[] dadosPromocao = new String[tamanho];
				System.out.println( "\n*********************************" );
				int i = 0;
				while( parametros.hasMoreTokens() )
				{
					dadosPromocao[i] = parametros.nextToken();
					System.out.print( dadosPromocao[i] + "," );
					i++;
				}
				System.out.println( "" );
				CSIDebug.println( "*********************************" );
				String codigo = dadosPromocao[0];
				CSIDebug.println( "CODIGO:" + codigo );
				String descricao = dadosPromocao[1];
				CSIDebug.println( "DESCRICAO:" + descricao );
				String loja = dadosPromocao[2];
				CSIDebug.println( "LOJA:" + loja );
				
				// The promotion is stored before its products are parsed, so it stays committed
				// even if a later relation fails.
				PromocaoFornecedor promocao = new PromocaoFornecedor( codigo, loja, descricao );
				incluiPromocao( promocao );
				System.out.println( "" );

				try
				{
					// An ExcecaoObjetoInexistente raised in this block is logged as a promotion
					// without products, and the loop goes on to the next argument.
					param = constantes.getDescricao( "produtos_promocao" );
					parametros = new StringTokenizer( param, ";" );

					String[] relPromocoes = new String[parametros.countTokens()];
					int i1 = 0;

					while( parametros.hasMoreTokens() )
					{
						// Entries are split on ';' and each entry's fields on ','. Fields are read
						// as product, start date, end date and value, with surrounding spaces
						// trimmed.
						relPromocoes[i1] = parametros.nextToken().trim();
						StringTokenizer parametrosRel = new StringTokenizer( relPromocoes[i1], "," );
						String[] rel = new String[parametrosRel.countTokens()];
						for( int k = 0; k < rel.length; k++ )
						{
							rel[k] = parametrosRel.nextToken().trim();
						}
						
						// An entry with fewer than four fields throws
						// ArrayIndexOutOfBoundsException here or when rel[3] is read, and that
						// ends the whole run.
						CSIDebug.println( "Tamanho do array rel = " + rel.length );
						CSIDebug.println( "rel[0] = " + rel[0] );
						CSIDebug.println( "rel[1] = " + rel[1] );
						CSIDebug.println( "rel[2] = " + rel[2] );
						
						// Each date field is cut by position: characters 0–1, then 3–4, then
						// everything from 6 on. The characters at 2 and 5 are skipped without
						// being checked, and a short string throws
						// StringIndexOutOfBoundsException.
						Data dtIni = new Data( Integer.parseInt( rel[1].substring( 0, 2 ) ), Integer.parseInt( rel[1].substring( 3, 5 ) ), Integer.parseInt( rel[1].substring( 6 ) ) );
						Data dtFim = new Data( Integer.parseInt( rel[2].substring( 0, 2 ) ), Integer.parseInt( rel[2].substring( 3, 5 ) ), Integer.parseInt( rel[2].substring( 6 ) ) );

						// The relation is keyed by the enclosing promotion's code and store plus
						// the product from rel[0], with rel[3] parsed as the value.
						RelPromocaoFornecedorProduto relPromocao = new RelPromocaoFornecedorProduto( codigo, loja, rel[0], CSIBigDecimal.getInstance(rel[3]), new Periodo( dtIni, dtFim ));
						
						incluiRelPromocaoProduto(relPromocao);
						System.out.print("rel[" + i1 + "] = " + relPromocao.getChaveString() );
						i1++;
					}
				}
				catch( ExcecaoObjetoInexistente exc )
				{
					CSIDebug.println( "*** Promocao sem produtos" );
				}
			}
		}
		catch( ArrayIndexOutOfBoundsException e )
		{
			// These catches sit outside the loop, so each of them ends processing of all the
			// remaining arguments.
			CSIDebug.println( "***ERRO: numero insuficiente de parametros" );
		}
		catch( NumberFormatException e )
		{
			CSIDebug.println( "***ERRO: campo numerico invalido" );
		}
		catch( ExcecaoDiaInvalido e )
		{
			CSIDebug.println( "***ERRO: dia invalido" );
		}
		catch( ExcecaoMesInvalido e )
		{
			CSIDebug.println( "***ERRO: mes invalido" );
		}
		catch( ExcecaoAnoInvalido e )
		{
			CSIDebug.println( "***ERRO: ano invalido" );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	


}
