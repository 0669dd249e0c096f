/*
 * Wraps a RepositorioInfoLote for lot records and turns its data-layer exceptions into service
 * exceptions. Not-found cases become ExcecaoObjetoInexistente, duplicate inserts become
 * ExcecaoObjetoJaExistente, and other ExcecaoCAD errors become ExcecaoErroCAD wrapping the cause.
 * Every method is a single repository call with no extra state.
 */
package com.fensaro.info.lotes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroInfoLote
{
	/**
	 * Set only by the public constructor; a null argument is not checked, so later calls would
	 * throw NullPointerException.
	 */
	private RepositorioInfoLote repositorio;
	
	
	/**
	 * Private so that an instance cannot be built without a repository.
	 */
	private CadastroInfoLote(){
	}
	
	public CadastroInfoLote( RepositorioInfoLote unRepositorio )
	{
		repositorio = unRepositorio;
	} // fim construtor
	
	
	/** 
        * Apaga o banco do repositório
        * @throws ExcecaoErroCAD 
        */
	public void apagaBanco() throws ExcecaoErroCAD
	{
		try
		{
			repositorio.apagaBanco();
		}
		catch( ExcecaoCAD e )
		{
			// The original ExcecaoCAD is kept as the cause.
			throw new ExcecaoErroCAD( e );
		}
	}
	
	public void atualiza( InfoLote infoLote )
                          throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			repositorio.atualiza( infoLote );
		} catch( ExcecaoCADObjetoInexistente e )
		{
			// The not-found exception is created without the repository's exception, so its
			// details are lost.
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
	} // fim atualiza
	
	
	/**
        * Retorna a coleção de lotes devolvida pelo repositório
        */
	public Collection busca( ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			// The collection is passed back exactly as the repository returned it.
			return( repositorio.busca( ) );
		} catch( ExcecaoCADObjetoInexistente e )
		{
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
	} // fim busca
	
	
	/** Retorna os lotes da data atual no intervalo informado. */
	public InfoLote[] busca( int inicio, int fim ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		InfoLote[] infolotes = null;
		try
		{
			// Uses a fresh Data for each call, so two calls made around midnight may query
			// different days.
			infolotes = repositorio.busca( new Data(), inicio, fim );
			
			return( infolotes );
			
		} catch( ExcecaoCADObjetoInexistente e )
		{
			
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
	} // fim busca


        /** 
          * Retorna os lotes da data informada no intervalo informado
          */
	public InfoLote[] busca( Data data, int inicio, int fim  ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		InfoLote[] infolotes = null;
		try
		{
			// inicio and fim are passed through unchanged; any range checking is left to the
			// repository.
			infolotes = repositorio.busca( data, inicio, fim );
			
			return( infolotes );
			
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
	public InfoLote busca( ChaveString chave ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		InfoLote infoLote = null;
		try
		{
			// Both catch branches throw, so only a successful lookup reaches the return below.
			infoLote = ( InfoLote ) repositorio.busca( chave );
			
		} catch( ExcecaoCADObjetoInexistente e )
		{
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
		return infoLote;
	} // fim busca
	
        /** 
          * Verifica a existencia do objeto correspondente à chave passada
          */
	public boolean consulta( ChaveString chave ) throws ExcecaoErroCAD
	{
		boolean resultado;
		
		try
		{
			// There is no separate not-found branch here; any ExcecaoCAD becomes ExcecaoErroCAD.
			resultado = repositorio.consulta( chave );

		} catch( ExcecaoCAD e )
		{
			throw new ExcecaoErroCAD( e );
		}
		
		return( resultado );
	} // fim consulta


        /** 
         * Exclui um determinado elemento
         */         	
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

	
        /** 
          * Inclui um determinado objeto
          */
	public void inclui( InfoLote infoLote )
	             throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		try
		{
			repositorio.inclui( infoLote );
		} catch( ExcecaoCADObjetoJaExistente e )
		{
			// A duplicate key reported by the repository surfaces as ExcecaoObjetoJaExistente,
			// without the cause.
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
}
