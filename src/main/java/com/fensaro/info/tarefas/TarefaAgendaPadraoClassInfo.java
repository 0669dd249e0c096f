/*
 * Lists the three persistent fields of TarefaAgendaPadrao in the positions its initializeContents
 * and flushContents use. create returns an empty instance built through the ClassInfo constructor.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TarefaAgendaPadraoClassInfo extends ClassInfo
{
	private static Field[] fields = 
	{ 
		Field.createString("nome"),
		Field.createString("codigo"),
		Field.createClass("conjuntoTarefaAgenda", "com.fensaro.info.tarefas.ConjuntoTarefaAgenda")
	};
	
	public IPersistent create()
	{
		return new TarefaAgendaPadrao(this);
	}
	
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.tarefas.TarefaAgendaPadrao");
	}

	public Field[] getFields()
	{
		return fields;
	}

}
