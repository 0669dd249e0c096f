/*
 * Service layer over the task-pattern repository. Missing objects become ExcecaoObjetoInexistente,
 * duplicates become ExcecaoObjetoJaExistente, and other ExcecaoLocal errors become ExcecaoErroCAD.
 * Patterns are looked up by ChaveString, listed in full, updated with a version bump and inserted.
 * Deletion is guarded by referential integrity, so a pattern whose task set still holds entries
 * cannot be removed.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroTarefasPadrao extends CadastroGenerico {

	private RepositorioTarefasPadrao repositorioTarefasPadrao;
	
    public CadastroTarefasPadrao( RepositorioTarefasPadrao re ){
    	repositorioTarefasPadrao = re;
    }

    /**
     * The version number rises on the passed object before the repository is called and is not
     * rolled back if the update fails.
     */
    public void atualiza( TarefaAgendaPadrao tarefaAgendaPadrao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			((ObjetoCadastro) tarefaAgendaPadrao).setNumeroVersao( ((ObjetoCadastro) tarefaAgendaPadrao).getNumeroVersao() + 1 );  
			
			repositorioTarefasPadrao.atualiza( (TarefaAgendaPadrao)(tarefaAgendaPadrao) );
			
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	}


    public TarefaAgendaPadrao busca( ChaveString chaveTarefaPadrao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		TarefaAgendaPadrao tarefaAgendaPadrao = null;

		try {
			tarefaAgendaPadrao = ( TarefaAgendaPadrao )repositorioTarefasPadrao.busca( chaveTarefaPadrao );
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}

		return ( TarefaAgendaPadrao )tarefaAgendaPadrao;
    }

    /**
     * Returns the repository's collection of all patterns as it is. A missing result arrives as
     * ExcecaoObjetoInexistente.
     */
    public Collection buscaTarefasPadrao() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Collection tarefaAgendaPadrao = null;

		try {
			tarefaAgendaPadrao = ( Collection )repositorioTarefasPadrao.buscaTarefasPadrao();
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}

		return tarefaAgendaPadrao;
    }
    
    public boolean consulta( ChaveString chaveTarefaPadrao ) throws ExcecaoErroCAD {
		boolean possui = false;
	
		try {
			possui = repositorioTarefasPadrao.consulta( chaveTarefaPadrao );
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	
		return possui;
	}
    
	/**
	 * Fetches the pattern first, so a missing key fails as ExcecaoObjetoInexistente. If its task
	 * set holds any entry, even one task, ExcecaoIntegridadeReferencial with code AG19 is raised
	 * before the repository delete runs. Tasks leave that set through CadastroTarefas.exclui.
	 */
	public void exclui( ChaveString chave ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
	
		try {
			TarefaAgendaPadrao tp = repositorioTarefasPadrao.busca( chave );
			if( tp.getConjuntoTarefaAgenda().tamanho() != 0 ) {
				throw new ExcecaoIntegridadeReferencial("AG19");
			}
			repositorioTarefasPadrao.exclui( chave );
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	}
	
	
	/**
	 * Exposes the repository through CadastroGenerico's protected hook as an IntRepositorioBackup.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return repositorioTarefasPadrao;
	}
	

	/**
	 * Duplicates are reported through the repository insert: ExcecaoCADObjetoJaExistente becomes
	 * ExcecaoObjetoJaExistente, and other storage failures become ExcecaoErroCAD.
	 */
	public void inclui( TarefaAgendaPadrao tarefaAgendaPadrao ) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
	
		try {
			repositorioTarefasPadrao.consulta(new ChaveString( tarefaAgendaPadrao.getChaveString() ));
			repositorioTarefasPadrao.inclui( (TarefaAgendaPadrao)tarefaAgendaPadrao );
		} catch( ExcecaoCADObjetoJaExistente _e_ ) {
			throw new ExcecaoObjetoJaExistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	}
}
