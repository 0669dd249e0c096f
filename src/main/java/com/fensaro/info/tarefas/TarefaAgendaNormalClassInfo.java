/*
 * Lists the two persistent fields of TarefaAgendaNormal in the order its initializeContents and
 * flushContents use. create builds an empty instance through the ClassInfo constructor for
 * ObjectStore to fill.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TarefaAgendaNormalClassInfo extends ClassInfo
{
	private static Field[] fields = 
	{	
		Field.createString("identificadorExterno"),
		Field.createClass("padraoNormal", "com.fensaro.info.tarefas.TarefaAgendaPadraoNormal")
	};
	
	public IPersistent create()
	{
		return new TarefaAgendaNormal(this);
	}
	
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.tarefas.TarefaAgendaNormal");
	}

	public Field[] getFields()
	{
		return fields;
	}

}
