/*
 * Option codes for task queries; CADTarefas passes these same values 100 to 103 as literals.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoTarefas	extends IntAcessoCadastroGenerico {
	
	public static final int BUSCAR_TAREFA = 100;
	public static final int BUSCAR_PROXIMA_TAREFA = 101;
	public static final int QUANTIDADE_TAREFAS = 102;
	public static final int BUSCAR_TAREFAS = 103;
	
}
