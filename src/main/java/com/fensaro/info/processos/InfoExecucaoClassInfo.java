/*
 * Lists InfoExecucao's seven stored fields for the com.odi layer in the exact order its
 * initializeContents and flushContents index them. It also names the class to load and makes
 * instances through the ClassInfo constructor.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InfoExecucaoClassInfo extends ClassInfo

{

	
	private static Field[] fields = {	Field.createInt("ODITheHashCode"),
										Field.createString("idExecucao"),
										Field.createString("idProcAtual"),
										Field.createString("idMicroAtual"),
										Field.createString("idProxProc"),
										Field.createString("idProxMicro"),
										Field.createString("idProcesso")
									};


	
	public IPersistent create()
	{
		return new InfoExecucao(this);
	}

	
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.processos.InfoExecucao");
	}

	

	public Field[] getFields()
	{
		return fields;
	}

}
