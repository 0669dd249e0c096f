/*
 * Builds and updates standard tasks against one standard-task registry. monta only refuses a key
 * already present. atualiza loads the stored copy, optionally checks its version, then copies
 * executor, name and code from the caller's object onto it and returns that stored copy.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class MontaTarefaPadrao {

	// Montagem e atualização do objeto tarefa padrão. Evita duplicidade.

	CadastroTarefasPadrao cadTarefasPadrao;

	public MontaTarefaPadrao(CadastroTarefasPadrao cadTarP) {
		cadTarefasPadrao = cadTarP;
	}

	public TarefaAgendaPadrao atualiza(TarefaAgendaPadrao tar, boolean checaVersao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido {

		TarefaAgendaPadrao tarefa = null;

		TarefaAgendaPadrao ret = cadTarefasPadrao.busca(new ChaveString(tar.getChaveString()));
		if (checaVersao) {
			if (ret.getNumeroVersao() != tar.getNumeroVersao()) {
				throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
			}
		}
		
		// The executor is copied only when both objects are TarefaAgendaPadraoNormal; name and
		// code below are copied for every type.
		if (tar instanceof TarefaAgendaPadraoNormal && ret instanceof TarefaAgendaPadraoNormal) {
			try {
				((TarefaAgendaPadraoNormal) ret).setExecutorTarefa(((TarefaAgendaPadraoNormal) tar).getExecutorTarefa());
			} catch (ExcecaoLocal e) {
				throw new ExcecaoDadoInvalido(e.getCodigo());
			}
		}
		
		// A failing setter is reported as ExcecaoDadoInvalido with its code; values set before it
		// stay on the stored object.
		try {
			ret.setNome(tar.getNome());
			ret.setCodigo(tar.getCodigo());
		} catch (ExcecaoLocal e) {
			throw new ExcecaoDadoInvalido(e.getCodigo());
		}
		tarefa = ret;

		return tarefa;
	}

	public TarefaAgendaPadrao monta(TarefaAgendaPadrao tar)
			throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, ExcecaoDadoInvalido {
		TarefaAgendaPadrao tarefa = null;

		if (cadTarefasPadrao.consulta(new ChaveString(tar.getChaveString()))) {
			throw new ExcecaoObjetoJaExistente();
		}
		tarefa = tar;
		
		return tarefa;
	}
}
