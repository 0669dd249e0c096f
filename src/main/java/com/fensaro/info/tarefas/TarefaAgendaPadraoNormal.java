/*
 * Task pattern that also holds the executor, an IntExecucaoTarefas, which is stored through
 * ObjectStore's interface-field calls rather than its class-field calls. The constructor validates
 * the name through the superclass first, then rejects a null executor.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TarefaAgendaPadraoNormal extends TarefaAgendaPadrao 
{

	private IntExecucaoTarefas executorTarefa;

	// Persistence metadata registered with ObjectStore for this class
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tarefas.TarefaAgendaPadraoNormal");

	public TarefaAgendaPadraoNormal(
		String parNome,
		IntExecucaoTarefas parExecutorTarefa)
		throws ExcecaoNomeTarefaPadraoInvalido, ExcecaoExecutorInvalido
	{
		super(parNome);
		
		try
		{
			setExecutorTarefa(parExecutorTarefa);
		}
		catch(ExcecaoExecutorInvalido eei)
		{
			throw eei;
		}
	}
	
	public IntExecucaoTarefas getExecutorTarefa()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return executorTarefa;
	}

	/**
	 * A null executor throws before the object is marked dirty, leaving the current executor in
	 * place.
	 */
	public void setExecutorTarefa(IntExecucaoTarefas parExecutorTarefa)
		throws ExcecaoExecutorInvalido
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		if (parExecutorTarefa == null)
		{
			throw new ExcecaoExecutorInvalido();
		}
		else
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			executorTarefa = parExecutorTarefa;
		}
	}

	/**
	 * Reads the executor at position 1 of this class's own metadata. The superclass then reads its
	 * name, code and task set at its own positions.
	 */
	public void initializeContents(GenericObject object)
	{
		executorTarefa = (IntExecucaoTarefas) object.getInterfaceField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TarefaAgendaPadraoNormal.myOdiClassInfoInstance;
		object.setInterfaceField(1, executorTarefa, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents()
	{
		executorTarefa = null;
		super.clearContents();
	}

	public TarefaAgendaPadraoNormal(ClassInfo info)
	{
		super(info);
	}

}
