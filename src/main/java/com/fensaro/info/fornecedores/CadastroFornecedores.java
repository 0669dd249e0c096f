package com.fensaro.info.fornecedores;

import com.fensaro.info.identificacoes.CGC;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Classe: CadastroFornecedores
 * Descrição: Cadastro de Fornecedores
 *
 */
public class CadastroFornecedores extends CadastroGenerico
{
	
	/**
	 * Typed as the supplier repository so the delegating methods can call its operations, while
	 * getRepositorio exposes it through the IntRepositorioBackup type the generic base class works
	 * with.
	 */
	private RepositorioFornecedores repositorio;
	
	/**
	 * Leaves repositorio null, so any operation on an instance built this way fails with a
	 * NullPointerException; only main uses it.
	 */
	private CadastroFornecedores( )
	{
	}

    /**
     * Cria um cadastro de fornecedores dado o repositório a utilizar.
     * 
     * @param repositorioFornecedores Repositório a utilizar.
     */
    public CadastroFornecedores( RepositorioFornecedores repositorioFornecedores )
    {
        repositorio = repositorioFornecedores;
    }

    /**
     * Atualiza um fornecedor dados o repositório e o fornecedor.
     * 
     * @param fornecedor Fornecedor a ser alterado no repositório.
     * @exception ExcecaoObjetoInexistente Caso o fornecedor não exista no repositorio.
     * @exception IOException Propaga exceção causada na manipulação dos dados.
     */
    public void atualiza( Fornecedor fornecedor ) throws ExcecaoObjetoInexistente,IOException
    {
        repositorio.atualiza( fornecedor );
    }

    /**
     * Busca um fornecedor no repositório dado a chave.
     * 
     * @param chave Chave para busca o fornecedor.
     * @return O fornecedor encontrado.
     * @exception ExcecaoObjetoInexistente Caso o fornecedor não exista no repositorio.
     * @exception IOException Propaga exceção causada na manipulação dos dados.
     */
    public Fornecedor busca( CGC chave ) throws ExcecaoObjetoInexistente,IOException
    {
        // The repository returns a plain Object, so the cast below throws ClassCastException if
        // the key maps to something other than a Fornecedor.
        Object objeto = repositorio.busca( chave );
        return (Fornecedor) objeto;
    }

    /**
     * Consulta se existe um fornecedor associado à chave.
     * 
     * @param chave Uma chave para o fornecedor a ser procurado no repositório.
     * @return Se o fornecedor existe no repositório.
     * @exception IOException Propaga exceção causada na manipulação dos dados.
     */
    public boolean consulta( CGC chave ) throws IOException
    {
        // Returns a flag instead of throwing, so a missing key is not an error here, unlike busca
        // and deleta.
        return repositorio.consulta( chave );
    }

    /**
     * Deleta um fornecedor dada a chave.
     * 
     * @param chave Uma chave para o fornecedor a ser apagado do repositório.
     * @exception ExcecaoObjetoInexistente Caso o fornecedor não exista no repositorio.
     * @exception IOException Propaga exceção causada na manipulação dos dados.
     */
    public void deleta( CGC chave ) throws ExcecaoObjetoInexistente,IOException
    {
        repositorio.deleta( chave );
    }

    /**
     * Retorna o repositório de fornecedores associado ao cadastro (template method)
     * 
     * @return O repositório de associado ao cadastro.
     */
    protected IntRepositorioBackup getRepositorio()
    {
        // Hook for CadastroGenerico, which reaches the storage through this accessor.
        return repositorio;
    }

    /**
     * Inclui um novo fornecedor no repositório dados o repositório e o fornecedor a ser inserido.
     * 
     * @param fornecedor O fornecedor a ser inserido.
     * @exception ExcecaoObjetoJaExistente Caso o fornecedor já exista no repositorio.
     * @exception IOException Propaga exceção causada na manipulação dos dados.
     */
    public void inclui( Fornecedor fornecedor ) throws ExcecaoObjetoJaExistente,IOException
    {
        repositorio.inclui( fornecedor );
    }

    /**
     *
     * Classe: CadastroFornecedores
     *
     * Descrição: Classe de testes
     *
     */
    public static void main( String[] args )
    {
		// Self-test that writes the expected lines to CadastroFornecedores.esp and the actual
		// lines to CadastroFornecedores.out, so the two files can be compared line by line.
		CadastroFornecedores cadastro;
		
		// Built without a repository, so the first inclui throws NullPointerException and control
		// jumps to the generic Exception handler.
		cadastro = new CadastroFornecedores();

		FileOutputStream fEsperado;
		FileOutputStream fSaida;
		PrintWriter oEsperado;
		PrintWriter oSaida;
		
		fEsperado = null;
		fSaida = null;
		oEsperado = null;
		oSaida = null;

		try
		{
			fEsperado = new FileOutputStream( "CadastroFornecedores.esp" );
			fSaida = new FileOutputStream( "CadastroFornecedores.out" );
			oEsperado = new PrintWriter( fEsperado );
			oSaida = new PrintWriter( fSaida );
			
			CGC c1 = new CGC( "702361200001" , "78" );
			CGC c2 = new CGC( "611425430001" , "38" );
			CGC c3 = new CGC( "330145560096" , "57" );
			Fornecedor f1 = new Fornecedor( "Fornecedor 1" , c1 );
			Fornecedor f2 = new Fornecedor( "Fornecedor 2" , c2 );
			Fornecedor f3 = new Fornecedor( "Fornecedor 3" , c3 );
			// Each expected line is written before its step runs, so on an early failure the .esp
			// file holds one more line than .out for the step that failed.
			oEsperado.println( "Sem erro na inclusao de fornecedores" );
			try
			{
				cadastro.inclui( f1 );
				cadastro.inclui( f2 );
				cadastro.inclui( f3 );
				oSaida.println( "Sem erro na inclusao de fornecedores" );
			}
			catch( ExcecaoObjetoJaExistente e )
			{
				oSaida.println( "COM ERRO na inclusao de fornecedores" );
			} //catch
			oEsperado.println( "Com erro na inclusao de fornecedores" );
			try
			{
				// Including f3 a second time must raise ExcecaoObjetoJaExistente; the expected
				// text is the error message.
				cadastro.inclui( f3 );
				oSaida.println( "SEM ERRO na inclusao de fornecedores" );
			}
			catch( ExcecaoObjetoJaExistente e )
			{
				oSaida.println( "Com erro na inclusao de fornecedores" );
			} //catch
			Fornecedor f5 = new Fornecedor( "Fornecedor 5" , new CGC( "001927550001", "35" ) );
			oEsperado.println( "Com erro na atualizacao" );
			try
			{
				cadastro.atualiza( f5 );
				oSaida.println( "SEM ERRO na atualizacao" );
			}
			catch( ExcecaoObjetoInexistente e )
			{
				oSaida.println( "Com erro na atualizacao" );
			} //catch

			// Same CGC values as c1, so this update targets the existing f1 and is expected to
			// succeed.
			Fornecedor f1a = new Fornecedor( "Fornecedor 1a" , new CGC( "702361200001", "78" ) );
			oEsperado.println( "Sem erro na atualizacao" );
			try
			{
				cadastro.atualiza( f1a );
				oSaida.println( "Sem erro na atualizacao" );
			}
			catch( ExcecaoObjetoInexistente e )
			{
				oSaida.println( "COM ERRO na atualizacao" );
			} //catch

			oEsperado.println( "Busca por f2: " + f2 );
			try
			{
				oSaida.println( "Busca por f2: " + cadastro.busca( new CGC( "611425430001", "38" ) ) );
			}
			catch( ExcecaoObjetoInexistente e )
			{
				oSaida.println( "COM ERRO na busca" );
			} //catch

			oEsperado.println( "Busca por f5: " + "erro na busca" );
			try
			{
				Fornecedor f;
				
				// f5 was never included, so this lookup is expected to throw.
				f = cadastro.busca( new CGC( "001927550001", "35" ) ); 
				oSaida.println( "Busca por f5: " + f );
			}
			catch( ExcecaoObjetoInexistente e )
			{
				oSaida.println( "Busca por f5: " + "erro na busca" );
			} //catch

			CGC c4 = new CGC( "001927550001" , "35" );
			oEsperado.println( "Consultando " + c1 + " = " + true );
			oEsperado.println( "Consultando " + c4 + " = " + false );
			oSaida.println( "Consultando " + c1 + " = " + cadastro.consulta( c1 ) );
			oSaida.println( "Consultando " + c4 + " = " + cadastro.consulta( c4 ) );
			
			oEsperado.println( "Deletando f3... Ok." );
			try
			{
				cadastro.deleta( new CGC( "330145560096", "57" ) );
				oSaida.println( "Deletando f3... Ok." );
			}
			catch( ExcecaoObjetoInexistente e )
			{
				oSaida.println( "ERRO DELETANDO f3." );
			} //catch
			
			// The second delete of the same key must fail because the first one already removed
			// it.
			oEsperado.println( "Deletando f3... Erro." );
			try
			{
				cadastro.deleta( new CGC( "330145560096", "57" ) );
				oSaida.println( "DELETANDO f3... OK." );
			}
			catch( ExcecaoObjetoInexistente e )
			{
				oSaida.println( "Deletando f3... Erro." );
			} //catch
			
			// The writers are closed before the streams so buffered text is flushed to the files.
			oEsperado.close();
			oSaida.close();
			fEsperado.close();
			fSaida.close();
		}
		catch( IOException e )
		{
			System.out.println( "Erro: " + e );
			System.exit( 1 );
		}
		catch( Exception e )
		{
			try
			{
				// If oSaida was never created, this line throws NullPointerException, which the
				// IOException catch below does not handle.
				oSaida.println( "Erro inesperado: " + e );
				oEsperado.close();
				oSaida.close();
				fEsperado.close();
				fSaida.close();
				
			}
			catch( IOException ex )
			{
			} //catch
		} //catch
    } //main
} //CadastroFornecedores
