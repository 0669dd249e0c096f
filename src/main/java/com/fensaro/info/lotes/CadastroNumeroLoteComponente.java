/*
 * Wraps a RepositorioNumeroLoteComponente for per-component lot-number records and the counters
 * kept with them: the entry identifier and the last lot number generated for today and for
 * tomorrow (ULGHoje, ULGAmanha). Each method is one repository call. Not-found and duplicate
 * errors become ExcecaoObjetoInexistente and ExcecaoObjetoJaExistente, and other ExcecaoCAD errors
 * become ExcecaoErroCAD wrapping the cause. getRepositorio hands the same repository to the
 * CadastroGenerico base class as an IntRepositorioBackup.
 */
package com.fensaro.info.lotes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroNumeroLoteComponente extends CadastroGenerico
{
/**
 * It is also returned by getRepositorio as an IntRepositorioBackup, so the repository type must be
 * assignable to that interface.
 */
private RepositorioNumeroLoteComponente repositorio;
	
	/**
	 * Private so that an instance cannot be built without a repository.
	 */
	private CadastroNumeroLoteComponente()
	{
	}
	
	public CadastroNumeroLoteComponente( RepositorioNumeroLoteComponente unRepositorio )
	{
		repositorio = unRepositorio;
	} // fim construtor
	
	public void atualiza( NumerosLoteComponente numeroLoteComponente )
                          throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			repositorio.atualiza( numeroLoteComponente );
		} catch( ExcecaoCADObjetoInexistente e )
		{
			// Not-found during update is rethrown without the original exception.
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
	} // fim atualiza
	
	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			return( repositorio.busca( ) );
		} catch( ExcecaoCADObjetoInexistente e )
		{
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
	} // fim busca
	
	
	/** 
	 * Retorna o objeto correspondente à chave passada
	 */
	public NumerosLoteComponente busca( ChaveString chave ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		NumerosLoteComponente numerosLoteComponente = null;
		try
		{
			// The repository already returns NumerosLoteComponente, so no cast is needed, unlike
			// in CadastroInfoLote.
			numerosLoteComponente=repositorio.busca( chave );
			
		} catch( ExcecaoCADObjetoInexistente e )
		{
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
		
		return numerosLoteComponente;
	} // fim busca
	
	
	/* Consulta
	 * Verifica a existencia do objeto correspondente à chave passada
	 */
	public boolean consulta( ChaveString chave ) throws ExcecaoErroCAD
	{
		boolean resultado;
		
		try
		{
			// Any ExcecaoCAD, including not-found, becomes ExcecaoErroCAD; there is no separate
			// not-found branch.
			resultado = repositorio.consulta( chave );
		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
		
		return( resultado );
	} // fim consulta
	
	/* Exclui um determinado elemento    */         	
	public void exclui( ChaveString chave )
	             throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			repositorio.exclui( chave );
		} catch( ExcecaoCADObjetoInexistente e )
		{
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
	} // fim exclui
	
	
    /*
     * Retorna o identificador de entrada 
     */
    public long getIdentificadorEntrada() throws ExcecaoErroCAD
    {
        try
        {
            // Only reads the stored value; this class never increments it, so reading, adding and
            // writing back takes two separate repository calls.
            return repositorio.getIdentificadorEntrada();
            
        } catch ( ExcecaoCAD exc )
        {
            throw new ExcecaoErroCAD( exc );
        }
    } // fim getIdentificadorEntrada
	
	

    /*
     * Devolve o repositório desse cadastro
     */
    protected IntRepositorioBackup getRepositorio()
    {
        // Protected so that CadastroGenerico can reach the repository; the same instance is
        // returned, not a copy.
        return repositorio;
        
    } // fim getRepositorio

	/**
	 * retorna o ULGAmanha do repositório 
	 */
	public long getULGAmanha() throws ExcecaoErroCAD
	{
		try
		{
			// Reads tomorrow's counter as stored; it pairs with setULGAmanha.
			return repositorio.getULGAmanha();
		}
		catch ( ExcecaoCAD exc )
		{
			throw new ExcecaoErroCAD( exc );
		}

	} // fim getULGAmanha
	

	/** retorna o Ultimo número de Lote Gerado. */
	public long getULGHoje() throws ExcecaoCADFatal, ExcecaoErroCAD
	{
		try
		{
			// Every ExcecaoCAD from the repository is caught here and rethrown as ExcecaoErroCAD.
			return repositorio.getULGHoje();
		}
		catch ( ExcecaoCAD exc )
		{
			throw new ExcecaoErroCAD( exc );
		}

	} // fim getULGHoje


	public void inclui( NumerosLoteComponente numeroLoteComponente ) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		try
		{
			repositorio.inclui( numeroLoteComponente );
		} catch( ExcecaoCADObjetoJaExistente e )
		{
			// A duplicate record surfaces as ExcecaoObjetoJaExistente, without the cause.
			throw new ExcecaoObjetoJaExistente();
		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
	} // fim inclui

	/**
	 * Empty entry point; running the class does nothing.
	 */
	public static void main( String[] args )
	{
	}
	
		
	/**
     * Armazena o identificador de entrada
     */
    public void setIdentificadorEntrada( long novoValor )  throws ExcecaoErroCAD
    {
        try
        {
            // The value is stored as given, with no check against the current one.
            repositorio.setIdentificadorEntrada( novoValor );
        
        } catch ( ExcecaoCAD exc )
        {
            throw new ExcecaoErroCAD( exc );
        }
    } // setIdentificadorEntrada
	
	
	/** armazena o ULGAmanha no repositório. */
	public void setULGAmanha( long ULG )  throws ExcecaoErroCAD
	{
		try
		{
			// The value is stored unchanged, so setULGAmanha(0) stores 0.
			repositorio.setULGAmanha( ULG );
		}
		catch ( ExcecaoCAD exc )
		{
			throw new ExcecaoErroCAD( exc );
		}
	} // fim setULGAmanha
	
	
	/** armazena o último número de Lote Gerado. */
	public void setULGHoje( long ULG )  throws ExcecaoErroCAD
	{
		try
		{
			// No ordering with ULGAmanha is enforced; each counter is written on its own.
			repositorio.setULGHoje( ULG );
		}
		catch ( ExcecaoCAD exc )
		{
			throw new ExcecaoErroCAD( exc );
		}
	} // fim setULGHoje

}
