package com.fensaro.info.paramsCTF;

/**
 * This class specifies the classinfo and the associated fields of com.fensaro.info.paramsCTF.ParamsDebitoCredito2
 **/
public final class ParamsDebitoCredito2ClassInfo extends com.odi.ClassInfo 
{

	/**
	 * Field order sets the indices 1 to 7 used in initializeContents and flushContents; names and
	 * types must match the fields of ParamsDebitoCredito2.
	 */
	private static com.odi.Field fields[] = {
			com.odi.Field.createBoolean("solicitaCVV2"),
			com.odi.Field.createString("taxaServico"),
			com.odi.Field.createString("taxaEmbarque"),
			com.odi.Field.createBoolean("solicitaSaque"),
			com.odi.Field.createBoolean("cdcPreHabilitado"),
			com.odi.Field.createString("indiceMasterKey"),
			com.odi.Field.createString("workingKey")
		};

	/**
	 * The create method returns a instance of com.fensaro.info.paramsCTF.ParamsDebitoCredito2
	 **/
	public com.odi.IPersistent create()
	{
		// Uses the ClassInfo constructor, which sets no fields; the contents come later through
		// initializeContents.
		return new com.fensaro.info.paramsCTF.ParamsDebitoCredito2(this);
	}
	 /** 
	 * The getClassDescriptor method returns a Class instance that represents
	 * the ParamsDebitoCredito2 class.
	 **/
	public Class getClassDescriptor() throws ClassNotFoundException 
	{
		return Class.forName("com.fensaro.info.paramsCTF.ParamsDebitoCredito2");
	}

	/**
	 * The getFields method returns an array of the fields of 
	 * com.fensaro.info.paramsCTF.ParamsDebitoCredito2
	 **/
	public com.odi.Field[] getFields() 
	{
		return fields;
	}


}
