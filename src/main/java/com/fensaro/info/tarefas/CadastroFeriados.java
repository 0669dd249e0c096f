/*
 * Wraps a holiday repository and translates its storage-layer exceptions into service exceptions.
 * A missing object becomes ExcecaoObjetoInexistente, a duplicate becomes ExcecaoObjetoJaExistente,
 * and any other ExcecaoLocal is wrapped in ExcecaoErroCAD. Lookups by key, by year and through
 * buscaProximoFeriado and consulta for a date are passed straight through. Writes raise the
 * version number before an update and check for an existing key before an insert.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroFeriados {

	private RepositorioFeriados repositorioFeriados;
	
	
    public CadastroFeriados( RepositorioFeriados re ) {
		repositorioFeriados = re;	
    }

    
    /**
     * The version is raised on the caller's object before the repository call. If the update then
     * fails, the object still carries the higher number.
     */
    public void atualiza( Feriado feriado ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			((ObjetoCadastro) feriado).setNumeroVersao( ((ObjetoCadastro) feriado).getNumeroVersao() + 1 );  
			repositorioFeriados.atualiza( (Feriado)(feriado) );
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	}


    public Feriado busca( ChaveString chave ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Feriado feriado = null;

		try {
			feriado = (Feriado)(repositorioFeriados.busca( chave ));
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}

		return (Feriado)feriado;
    }
    
    
    public Collection buscaFeriados( int ano ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Collection feriados = null;

		try {
			feriados = ( Collection )repositorioFeriados.buscaFeriados( ano );
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}

		return feriados;
    }
    
    
    /**
     * Returns whatever Data the repository yields for the given date. A missing result reported by
     * the repository surfaces as ExcecaoObjetoInexistente.
     */
    public Data buscaProximoFeriado( Data data ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Data dataLimite = null;

		try {
			dataLimite = ( Data )repositorioFeriados.buscaProximoFeriado( data );
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}

		return dataLimite;
    }
    
    
    /**
     * Declares only ExcecaoErroCAD, so a date the repository does not match simply yields false
     * rather than an exception.
     */
    public boolean consulta( Data data ) throws ExcecaoErroCAD {
		boolean isFeriado = false;

		try {
			isFeriado = repositorioFeriados.consulta( data );
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}

		return isFeriado;
    }
    
    
	public void exclui( ChaveString chave ) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial
	{
		try {
			repositorioFeriados.exclui( chave );
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	}


    /**
     * Looks the key up first. ExcecaoCADObjetoInexistente clears achou and lets the insert
     * proceed, while a successful lookup means the key is taken and raises
     * ExcecaoObjetoJaExistente before anything is written.
     */
    public void inclui( Feriado feriado ) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		boolean achou = true;
		try {
			repositorioFeriados.busca( new ChaveString( feriado.getChaveString() ) );	
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			achou = false;
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	
		if( achou ) {
			throw new ExcecaoObjetoJaExistente();
		}
	
		// A duplicate reported by the repository's own insert maps to the same
		// ExcecaoObjetoJaExistente.
		try {
			repositorioFeriados.inclui( (Feriado)(feriado) );
		} catch( ExcecaoCADObjetoJaExistente _e_ ) {
			throw new ExcecaoObjetoJaExistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
    }
}
