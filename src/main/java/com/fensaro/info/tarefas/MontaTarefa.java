/*
 * Builds and updates agenda tasks against two registries, the task registry and the standard-task
 * registry, both fixed at construction. monta refuses a task whose key is already registered.
 * atualiza loads the registered copy by key and can require matching version numbers. Both check
 * that the standard task referenced by a normal task exists in the standard registry, and turn a
 * missing one into ExcecaoDadoInvalido with code AG17. Only TarefaAgendaNormal instances are
 * handled; any other type prints a message and yields null.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class MontaTarefa {

	// Montagem e atualização do objeto tarefa. Evita duplicidade.

	CadastroTarefas cadTarefas;
	/**
	 * Registry consulted only to confirm that a normal task's standard task exists.
	 */
	CadastroTarefasPadrao cadTarefasPadrao;

	public MontaTarefa(CadastroTarefas cadTar, CadastroTarefasPadrao cadTarP) {
		cadTarefas = cadTar;
		cadTarefasPadrao = cadTarP;
	}

	/**
	 * Returns the registered instance ret, not the caller's tar; ExcecaoObjetoInexistente thrown
	 * by the task lookup is not caught here.
	 */
	public TarefaAgenda atualiza(TarefaAgenda tar, boolean checaVersao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		TarefaAgenda tarefa = null;
		int tipoTarefa = 0;
		TarefaAgenda ret = cadTarefas.busca(tar.getChaveString());
		// With checaVersao set, a version number that differs from the stored one aborts before
		// any field is touched, as ExcecaoErroCAD wrapping ExcecaoVersaoIncorreta.
		if (checaVersao) {
			if (ret.getNumeroVersao() != tar.getNumeroVersao()) {
				throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
			}
		}

		// Both the incoming and the stored object must be normal tasks; if either is not, the else
		// branch runs and null is returned.
		if (tar instanceof TarefaAgendaNormal && ret instanceof TarefaAgendaNormal) {
			TarefaAgendaNormal tn = (TarefaAgendaNormal) tar;
			TarefaAgendaPadrao tp = null;
			
			// Verifica se tarefaPadrao existe no cadastro
			try {
				// The cast requires getPadraoNormal to return a TarefaAgendaPadrao, and the key is
				// rebuilt as a ChaveString because the standard registry is searched with that
				// type.
				tp = cadTarefasPadrao.busca(new ChaveString(((TarefaAgendaPadrao) tn.getPadraoNormal()).getChaveString()));
			} catch (ExcecaoObjetoInexistente inexistente) {
				throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente("AG17"));
			}

			if (tipoTarefa == 1) {
				tn = (TarefaAgendaNormal) ret;
				TarefaAgendaPadraoNormal tpn = (TarefaAgendaPadraoNormal) tp;
				try {
					tn.setPadraoNormal(tpn);
				} catch (ExcecaoTarefaPadraoInvalida invalida) {
					System.out.println("Nunca deverá ocorrer");
					System.out.println("A tarefa padrão será sempre valida.");
					return null;
				}
				try {
					tn.setIdentificadorExterno(((TarefaAgendaNormal) tar).getIdentificadorExterno());
				} catch (ExcecaoIdentificadorExternoInvalido e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}
			}
			// Each setter may throw an ExcecaoLocal subtype; the first failure stops the copy and
			// its code is rethrown as ExcecaoDadoInvalido, so values set before it stay applied.
			try {
				tn.setQtdExecucoes(tar.getQtdExecucoes());
				
				tn.setCodigo(tar.getCodigo());
				
				tn.setOperadorCadastramento(tar.getOperadorCadastramento());
				
				tn.setOperadorUltAlteracao(tar.getOperadorUltAlteracao());
				
				tn.setNomeTarefa(tar.getNomeTarefa());

				tn.setStatus(tar.getStatus());

				tn.setDataCadastramento(tar.getDataCadastramento());

				tn.setDataUltAlteracao(tar.getDataUltAlteracao());
				
				tn.setDataProximaExecucao(tar.getDataProximaExecucao());

				tn.setDadosPeriodicidade(tar.getDadosPeriodicidade());
				
				tn.setHistorico(tar.getHistorico());
				
			} catch (ExcecaoLocal e) {
				throw new ExcecaoDadoInvalido(e.getCodigo());
			}
			tarefa = ret;
			
		} else {
			System.out.println("Faltou suporte a tarefa não normal");
		}
		return tarefa;
	}
	
	
	
	/**
	 * Unlike atualiza, returns the caller's own object and never compares versions; the duplicate
	 * check runs first, so an existing key is reported even when the standard task is also
	 * missing.
	 */
	public TarefaAgenda monta(TarefaAgenda tar) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, ExcecaoDadoInvalido {
		TarefaAgenda tarefa = null;
		int tipoTarefa = 0;
				
		if (tar instanceof TarefaAgendaNormal) {
			TarefaAgendaNormal tn = (TarefaAgendaNormal) tar;
			if (cadTarefas.consulta((ChaveTarefa) tar.getChave())) {
				throw new ExcecaoObjetoJaExistente();
			}
			
			TarefaAgendaPadrao tp = null;
			
			// Verifica se tarefaPadrao existe no cadastro
			try {
				tp = cadTarefasPadrao.busca(new ChaveString(((TarefaAgendaPadrao) tn.getPadraoNormal()).getChaveString()));
			} catch (ExcecaoObjetoInexistente inexistente) {
				throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente("AG17"));
			}

			if (tipoTarefa == 1) {
				tn = (TarefaAgendaNormal) tar;
				TarefaAgendaPadraoNormal tpn = (TarefaAgendaPadraoNormal) tp;
				try {
					tn.setPadraoNormal(tpn);
				} catch (ExcecaoTarefaPadraoInvalida invalida) {
					System.out.println("Nunca deverá ocorrer");
					System.out.println("A tarefa padrão será sempre valida.");
					return null;
				}
			}
			tarefa = tar;
		} else {
			System.out.println("Faltou suporte a tarefa não normal.MonatTarefas");
		}
		return tarefa;
	}
}
