/*
 * Service layer over a task repository that maps repository exceptions to
 * ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente or a wrapping ExcecaoErroCAD. Besides plain
 * fetch, search, count and existence checks, deletion keeps the task's pattern consistent: a
 * normal task is removed from its pattern's task set before the repository entry is deleted. The
 * repository is also returned as an IntRepositorioBackup through the protected getRepositorio
 * hook.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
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

public class CadastroTarefas extends CadastroGenerico {
	
	private RepositorioTarefas repositorioTarefas;
	
	public CadastroTarefas( RepositorioTarefas re ){

		repositorioTarefas = re;
    }
    
    /**
     * Raises the version before storing. A missing transaction is wrapped as ExcecaoErroCAD, while
     * a missing task is reported with code AG18.
     */
    public void atualiza( TarefaAgenda tarefaAgenda ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			((ObjetoCadastro) tarefaAgenda).setNumeroVersao( ((ObjetoCadastro) tarefaAgenda).getNumeroVersao() + 1 );  
			repositorioTarefas.atualiza( (TarefaAgenda)(tarefaAgenda) );
		} catch( ExcecaoCADNaoHaTransacaoEmAndamento _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente( "AG18" );
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
    }
    

    public TarefaAgenda busca( String codigoTarefa ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		TarefaAgenda tarefaAgenda = null;

		try {
			tarefaAgenda = ( TarefaAgenda )repositorioTarefas.busca( codigoTarefa );
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}

		return ( TarefaAgenda )tarefaAgenda;
    }

    public Collection buscaProximasTarefasAExecutar( Data data ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Collection tarefaAgenda = null;

		try {
			tarefaAgenda = ( Collection )repositorioTarefas.buscaProximasTarefasAExecutar( data );
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}

		return tarefaAgenda;
    }
    
    /**
     * Forwards the range, status, execution type, component and four comparison flags to the
     * repository unchanged. getQuantidadeTarefas uses the same parameter order.
     */
    public Collection buscaTarefas( Data dataInicio, Data dataFim,
									String status, String tipoExecucao,
									String componentePositivo,
									boolean comparaHoraInicio, boolean comparaHoraFim, boolean incluiIgualInicio,
									boolean incluiIgualFim ) 
   	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    	
		Collection tarefas = null;
	
		try {
			tarefas = ( Collection )repositorioTarefas.buscaTarefas( dataInicio, dataFim, status, tipoExecucao, componentePositivo, 
																	  comparaHoraInicio, comparaHoraFim, incluiIgualInicio, incluiIgualFim);
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	
		return tarefas;
    }
    
    public boolean consulta( ChaveTarefa chave ) throws ExcecaoErroCAD {
		boolean possui = false;
	
		try {
			possui = repositorioTarefas.consulta( (ChaveTarefa)chave );
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	
		return possui;
	}
    
	/**
	 * The key is turned into text with toString to fetch the task, so ChaveTarefa's text form must
	 * equal the repository's lookup key.
	 */
	public void exclui( ChaveTarefa chave ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
	
		try {
			TarefaAgenda tarefaAgenda = ( TarefaAgenda )repositorioTarefas.busca( chave.toString() );

			// Only TarefaAgendaNormal is handled. Its key is first deleted from the set of the
			// pattern given by getPadraoNormal, then from the repository, which lets
			// CadastroTarefasPadrao.exclui, refusing any pattern whose set is not empty, succeed
			// later. Any other task type prints a message and returns without deleting anything.
			if( tarefaAgenda instanceof TarefaAgendaNormal ) {
				TarefaAgendaNormal tarefaAgendaNormal = ( TarefaAgendaNormal )tarefaAgenda ;
				TarefaAgendaPadrao tarefaAgendaPadrao = ( TarefaAgendaPadrao )tarefaAgendaNormal.getPadraoNormal();

				tarefaAgendaPadrao.getConjuntoTarefaAgenda().deleta( chave );
			} else { 
				System.out.println("Este tipo de tarefa não eh suportado pelo");
				System.out.println("Cadastro de tarefas(Exclui)");
				return;
			}
			repositorioTarefas.exclui( chave );
		} catch( ExcecaoCADObjetoInexistente _e_ ) {
			throw new ExcecaoObjetoInexistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	}
	
    /**
     * Counts tasks by status, with the dates and execution type left null and all four flags
     * false. codigoTarefa is passed in the fifth position, the one buscaTarefas names
     * componentePositivo.
     */
    public int getQuantidadeTarefas( String codigoTarefa, String status )
   	throws ExcecaoErroCAD {
    	
		int quantidade = 0;
	
		try {
			quantidade = repositorioTarefas.getQuantidadeTarefas( null, null, status, null, codigoTarefa, false, false, false, false );
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	
		return quantidade;
    }
    
    

	protected IntRepositorioBackup getRepositorio() {
		return repositorioTarefas;
	}
	
	/**
	 * A key already present makes consulta return true and raises ExcecaoObjetoJaExistente before
	 * insertion. The repository's own duplicate signal maps to the same exception.
	 */
	public void inclui( TarefaAgenda tarefaAgenda ) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
	
		try {
			if( repositorioTarefas.consulta( (ChaveTarefa)(tarefaAgenda.getChave()) ) ) {
				throw new ExcecaoObjetoJaExistente();
			};
			repositorioTarefas.inclui( (TarefaAgenda)tarefaAgenda );
		} catch( ExcecaoCADObjetoJaExistente _e_ ) {
			throw new ExcecaoObjetoJaExistente();
		} catch( ExcecaoLocal _e_ ) {
			throw new ExcecaoErroCAD( _e_ );
		}
	}
}
