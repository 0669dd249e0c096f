/*
 * Describes the persistent fields of TarefaAgenda to ObjectStore: each field's name, its kind and,
 * for object fields, its class, in the order whose 1-based positions initializeContents and
 * flushContents rely on.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TarefaAgendaClassInfo extends ClassInfo
{
	private static Field[] fields = 
	{ 
		Field.createInt("qtdExecucoes"),
		Field.createString("codigo"),
		Field.createString("operadorCadastramento"),
		Field.createString("operadorUltAlteracao"),
		Field.createString("nomeTarefa"),
		Field.createString("status"),
		Field.createClass("dataCadastramento", "com.fensaro.info.datas.Data"),
		Field.createClass("dataUltAlteracao", "com.fensaro.info.datas.Data"),
		Field.createClass("dataProximaExecucao", "com.fensaro.info.datas.Data"),
		Field.createClass("dadosPeriodicidade", "com.fensaro.info.tarefas.DadosTarefasPeriodicas"),
		Field.createClass("historico", "com.fensaro.info.tarefas.HistoricoTarefa")
	};
	
	/**
	 * Returns null because TarefaAgenda is abstract and cannot be instantiated.
	 */
	public IPersistent create()
	{
		return null;
	}
	
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.tarefas.TarefaAgenda");
	}

	public Field[] getFields()
	{
		return fields;
	}

}
