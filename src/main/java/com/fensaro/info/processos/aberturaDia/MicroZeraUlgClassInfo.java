/*
 * Describes MicroZeraUlg to ODI. create builds instances through MicroZeraUlg's ClassInfo
 * constructor, getClassDescriptor loads the class by name, and getFields returns no fields.
 */
package com.fensaro.info.processos.aberturaDia;

public final class MicroZeraUlgClassInfo
	extends com.odi.ClassInfo
{
	private static com.odi.Field[] fields =
		new com.odi.Field[0];

	public com.odi.IPersistent create()
	{
		return new com.fensaro.info.processos.aberturaDia.MicroZeraUlg(this);
	}
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException
	{
		return java.lang.Class.forName(
			"com.fensaro.info.processos.aberturaDia.MicroZeraUlg");
	}
	public com.odi.Field[] getFields() {
		return fields;
	}
}
