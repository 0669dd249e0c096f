/*
 * Describes MicroRealizaBackupDasBases to ODI. create builds instances through the ClassInfo
 * constructor, getClassDescriptor loads the class by name, and getFields reports that it has no
 * persistent fields.
 */
package com.fensaro.info.processos.aberturaDia;

public final class MicroRealizaBackupDasBasesClassInfo
	extends com.odi.ClassInfo
{
	private static com.odi.Field[] fields =
		new com.odi.Field[0];

	public com.odi.IPersistent create()
	{
		return new com.fensaro.info.processos.aberturaDia.MicroRealizaBackupDasBases(this);
	}
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException
	{
		return java.lang.Class.forName(
			"com.fensaro.info.processos.aberturaDia.MicroRealizaBackupDasBases");
	}
	public com.odi.Field[] getFields() {
		return fields;
	}
}
