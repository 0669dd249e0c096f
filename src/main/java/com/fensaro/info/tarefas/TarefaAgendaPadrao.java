/*
 * Persistent task pattern that holds a name, a code and the ConjuntoTarefaAgenda of tasks attached
 * to it, using the same fetch-before-read and dirty-before-write checks as the task classes. Its
 * key is the code, either wrapped in a ChaveString or returned as it is. The constructor sets only
 * the name and an empty set, so the code stays null until setCodigo is called.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TarefaAgendaPadrao extends ObjetoCadastro 
{

	private String nome;
	private String codigo;
	
	/**
	 * This field is package-private, so classes in this package can reach it directly;
	 * TarefaAgendaNormal updates it through getConjuntoTarefaAgenda.
	 */
	ConjuntoTarefaAgenda conjuntoTarefaAgenda;

	// Persistence metadata registered with ObjectStore for this class
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tarefas.TarefaAgendaPadrao");

	public TarefaAgendaPadrao(String parNome)
		throws ExcecaoNomeTarefaPadraoInvalido
	{
		try
		{
			setNome(parNome);
		}
		catch (ExcecaoNomeTarefaPadraoInvalido entpd)
		{
			throw entpd;
		}
		
		conjuntoTarefaAgenda = new ConjuntoTarefaAgenda();
	}
	
	/**
	 * Until setCodigo runs, this wraps a null code.
	 */
	public Chave getChave()
	{
		return new ChaveString(this.getCodigo());
	}
	
	public String getChaveString()
	{
		return this.getCodigo();
	}
	
	
	public String getCodigo()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return codigo;
	}

	public ConjuntoTarefaAgenda getConjuntoTarefaAgenda()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return conjuntoTarefaAgenda;
	}

	public String getNome()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return nome;
	}
	
	/**
	 * Rejects null and the exact empty string before the object is marked dirty.
	 */
	public void setCodigo(String new_value) 
		throws ExcecaoCodigoTarefaPadraoInvalido
	{
				if (ODIObjectState < 0) ObjectStore.fetch(this);

				if ((new_value == null)||new_value.equals("")) 
				{
					throw new ExcecaoCodigoTarefaPadraoInvalido();
				} 
				else 
				{
					if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
					codigo = new_value;
				}
	}

	public void setNome(String parNome)
		throws ExcecaoNomeTarefaPadraoInvalido
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		if (parNome == null || parNome.equals(""))
		{
			throw new ExcecaoNomeTarefaPadraoInvalido();
		}
		else
		{
			if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			nome = parNome;
		}
	}

	/**
	 * Positions 1 to 3 follow the fields array in TarefaAgendaPadraoClassInfo: nome, codigo, then
	 * the task set.
	 */
	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TarefaAgendaPadrao.myOdiClassInfoInstance;
		nome = object.getStringField(1, myOdiClassInfoInstance);
		codigo = object.getStringField(2, myOdiClassInfoInstance);
		conjuntoTarefaAgenda = (ConjuntoTarefaAgenda) object.getClassField(3, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = TarefaAgendaPadrao.myOdiClassInfoInstance;
		object.setStringField(1, nome, myOdiClassInfoInstance);
		object.setStringField(2, codigo, myOdiClassInfoInstance);
		object.setClassField(3, conjuntoTarefaAgenda, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents()
	{
		nome = null;
		codigo = null;
		conjuntoTarefaAgenda = null;
		super.clearContents();
	}

	public TarefaAgendaPadrao(ClassInfo info)
	{
		super(info);
	}

}
