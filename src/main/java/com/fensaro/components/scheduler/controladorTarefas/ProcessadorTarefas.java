/*
 * Runs one agenda task on its own thread. The constructor stores the task and listener, creates a
 * thread named after the task's external identifier, and starts it immediately. run acts only on
 * TarefaAgendaNormal: it asks the standard task's executor to run the identifier, then records the
 * returned strings with a new Data as the task's history.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tarefas.ExcecaoDataHoraInvalida;
import com.fensaro.info.tarefas.HistoricoTarefa;
import com.fensaro.info.tarefas.IntExecucaoTarefas;
import com.fensaro.info.tarefas.TarefaAgenda;
import com.fensaro.info.tarefas.TarefaAgendaNormal;

public class ProcessadorTarefas implements Runnable
{

    public ProcessadorTarefas(TarefaAgenda tarefa, ThreadGroup grupoThread,
	    ProcessadorTarefasListener listener) throws ExcecaoTarefaProcessadorInvalida
    {
	// Tasks that are not TarefaAgendaNormal get a thread with an empty name.
	String strId = "";

	// The task and listener are assigned before the thread starts, because run reads the task as
	// soon as the thread begins.
	setTarefa( tarefa );
	if( tarefa instanceof TarefaAgendaNormal )
	    strId = ( (TarefaAgendaNormal)tarefa ).getIdentificadorExterno();

	// With no group given, the thread joins the creating thread's group.
	if( grupoThread == null )
	    setThreadProcessador( new Thread( this, strId ) );
	else
	    setThreadProcessador( new Thread( grupoThread, this, strId ) );

	setListener( listener );
	threadProcessador.start();
    }

    public void executaTarefaAgendaNormal()
    {
	if( !( getTarefa() instanceof TarefaAgendaNormal ) )
	    return;

	TarefaAgendaNormal tarAtual = (TarefaAgendaNormal)getTarefa();
	IntExecucaoTarefas executor = tarAtual.getPadraoNormal().getExecutorTarefa();
	String identificadorTarefa = tarAtual.getIdentificadorExterno();
	// Runs synchronously on this processor's thread, and the returned array becomes the new
	// history entry.
	String listaRetorno[] = executor.executaTarefa( identificadorTarefa );
	try
	{
	    tarAtual.setHistorico( new HistoricoTarefa( obtemDataHoraAtual(), listaRetorno ) );
	}
	catch( ExcecaoDataHoraInvalida invalida )
	{
	    System.out.println( "Não deverá ocorrer. com.fensaro.components.scheduler.controladorTarefas.ProcessadorTarefas" );
	}
    }

    public void executaTarefaAgendaReflection()
    {
    }

    public ProcessadorTarefasListener getListener()
    {
	return listener;
    }

    public TarefaAgenda getTarefa()
    {
	return tarefa;
    }

    private Thread getThreadProcessador()
    {
	return threadProcessador;
    }

    private Data obtemDataHoraAtual()
    {
	return new Data();
    }

    public void run()
    {
	if( tarefa instanceof TarefaAgendaNormal )
	    executaTarefaAgendaNormal();
    }

    public void setListener(ProcessadorTarefasListener new_value)
    {
	listener = new_value;
    }

    public void setTarefa(TarefaAgenda new_value) throws ExcecaoTarefaProcessadorInvalida
    {
	tarefa = new_value;
    }

    private void setThreadProcessador(Thread new_value)
    {
	threadProcessador = new_value;
    }

    public Thread threadProcessador;

    public TarefaAgenda tarefa;

    public ProcessadorTarefasListener listener;
}
