/*
 * Describes ParamsTransCTF to com.odi: create builds an instance through its ClassInfo
 * constructor, getClassDescriptor loads the class by the name also used in ParamsTransCTF's static
 * block, and getFields returns the eight persistent fields.
 */
package com.fensaro.info.paramsCTF;

public final class ParamsTransCTFClassInfo extends
		com.odi.ClassInfo

{

	/**
	 * Position plus one gives the index used by ParamsTransCTF's initializeContents and
	 * flushContents, so order here must match theirs.
	 */
	private static com.odi.Field[] fields = {
			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createInt("numTransacao"),
			com.odi.Field.createString("operacao"),
			com.odi.Field.createString("numDocumento"),
			com.odi.Field.createInt("codigoMoeda"),
			com.odi.Field.createClass("valor",
					"com.fensaro.util.CSIBigDecimal"),
			com.odi.Field.createClass("paramsInternos",
					"com.fensaro.info.paramsCTF.ParametrosInternosCTF"),
			com.odi.Field.createString("bit62")};

	public com.odi.IPersistent create()
	{
		return new ParamsTransCTF(this);
	}

	public java.lang.Class getClassDescriptor()
			throws java.lang.ClassNotFoundException
	{
		return java.lang.Class.forName("com.fensaro.info.paramsCTF.ParamsTransCTF");
	}

	public com.odi.Field[] getFields()
	{
		return fields;
	}
}
