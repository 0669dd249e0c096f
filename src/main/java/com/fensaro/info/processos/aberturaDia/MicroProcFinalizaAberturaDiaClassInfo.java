/*
 * Describes MicroProcFinalizaAberturaDia to ODI. create builds an instance through its ClassInfo
 * constructor, getClassDescriptor loads the class by its full name, and getFields returns an empty
 * field list.
 */
package com.fensaro.info.processos.aberturaDia;

public final class MicroProcFinalizaAberturaDiaClassInfo
	extends com.odi.ClassInfo
{
	private static com.odi.Field[] fields =
		new com.odi.Field[0];

	public com.odi.IPersistent create()
	{
		return new com.fensaro.info.processos.aberturaDia.MicroProcFinalizaAberturaDia(this);
	}
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException
	{
		return java.lang.Class.forName(
			"com.fensaro.info.processos.aberturaDia.MicroProcFinalizaAberturaDia");
	}
	public com.odi.Field[] getFields() {
		return fields;
	}
}
