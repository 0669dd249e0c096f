/*
 * Describes Processo's persistent layout to the com.odi store: its four stored fields, its Java
 * class and a factory for empty instances.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ProcessoClassInfo extends ClassInfo
{
	/**
	 * Order matches indices 1 to 4 in Processo's initializeContents and flushContents.
	 */
	private static Field[] fields = {
		Field.createClass("fluxo", "com.fensaro.info.processos.Fluxo"),
		Field.createClass("infoExecucao", "com.fensaro.info.processos.ConjuntoInfoExecucao"),
		Field.createClass("erroExecucao", "com.fensaro.info.processos.ConjuntoErroExecucao"),
		Field.createBoolean("concorrente")
	};

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.processos.Processo");
	}

	public Field[] getFields()
	{
		return fields;
	}

	public IPersistent create()
	{
		return new Processo(this);
	}
}
