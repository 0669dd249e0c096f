/*
 * Concrete scheduled task that adds an external identifier and a link to a
 * TarefaAgendaPadraoNormal pattern. Setting the pattern also keeps the pattern's
 * ConjuntoTarefaAgenda in step: the task is removed from the previous pattern's set and included
 * in the new one. Its persistent fields follow the same fetch and dirty rules as TarefaAgenda,
 * with positions that match TarefaAgendaNormalClassInfo. Each persistence method handles its own
 * two fields before chaining to the superclass.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TarefaAgendaNormal extends TarefaAgenda
{
	private TarefaAgendaPadraoNormal padraoNormal;
	private String identificadorExterno;

	// Persistence metadata registered with ObjectStore for this class
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tarefas.TarefaAgendaNormal");
	
	/**
	 * The pattern is set before the identifier, so the task is already included in the pattern's
	 * set by the time an empty identifier is rejected.
	 */
	public TarefaAgendaNormal(
		String codigo,
		String nomeTarefa,
		Data dataCadastramento,
		int qtdExecucoes,
		DadosTarefasPeriodicas dadosDias,
		String parIdentificadorExterno,
		TarefaAgendaPadraoNormal parPadraoNormal)
		throws
			ExcecaoDataHoraInvalida,
			ExcecaoNomeTarefaInvalido,
			ExcecaoTarefaPadraoInvalida,
			ExcecaoIdentificadorExternoInvalido
	{
		super(
			codigo,
			nomeTarefa,
			dataCadastramento,
			qtdExecucoes,
			dadosDias);
		try
		{
			setPadraoNormal(parPadraoNormal);
		}
		catch (ExcecaoTarefaPadraoInvalida etpn)
		{
			throw etpn;
		}
		try
		{
			setIdentificadorExterno(parIdentificadorExterno);
		}
		catch (ExcecaoIdentificadorExternoInvalido eiei)
		{
			throw eiei;
		}
	}
	
	public String getIdentificadorExterno()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return identificadorExterno;
	}

	public TarefaAgendaPadraoNormal getPadraoNormal()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return padraoNormal;
	}

	public void setIdentificadorExterno(String parString)
		throws ExcecaoIdentificadorExternoInvalido
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		// Rejects null and the exact empty string before the object is marked dirty.
		if (parString == null || parString.equals(""))
		{
			throw new ExcecaoIdentificadorExternoInvalido();
		}
		else
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			identificadorExterno = parString;
		}
	}

	public void setPadraoNormal(TarefaAgendaPadraoNormal parPadraoNormal)
		throws ExcecaoTarefaPadraoInvalida
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		if (parPadraoNormal == null)
		{
			throw new ExcecaoTarefaPadraoInvalida();
		}
		else
		{
			// On the first call, as from the constructor, there is no previous pattern and nothing
			// is removed. Otherwise the task is removed by its current key, and a missing entry is
			// ignored.
			if (padraoNormal != null)
			{
				try
				{
					padraoNormal.getConjuntoTarefaAgenda().deleta(this.getChave());
				}
				catch (ExcecaoObjetoInexistente eoine)
				{
				}
			}
			
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			padraoNormal = parPadraoNormal;
			
			// An existing entry for this task is not reported as an error; its exception is
			// ignored.
			try
			{
				padraoNormal.getConjuntoTarefaAgenda().inclui(this);
			}
			catch (ExcecaoObjetoJaExistente eoje)
			{
			}
			
		}
	}

	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TarefaAgendaNormal.myOdiClassInfoInstance;
		identificadorExterno = object.getStringField(1, myOdiClassInfoInstance);
		padraoNormal = (TarefaAgendaPadraoNormal) object.getClassField(2, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TarefaAgendaNormal.myOdiClassInfoInstance;
		object.setStringField(1, identificadorExterno, myOdiClassInfoInstance);
		object.setClassField(2, padraoNormal, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents()
	{
		identificadorExterno = null;
		padraoNormal = null;
		super.clearContents();
	}

	public TarefaAgendaNormal(ClassInfo info)
	{
		super(info);
	}
}
