package com.fensaro.info.sdi.layouts;

/**
 * The class-specialized ClassInfo.
 *
 * <BR>NOTE: the only expected callers of the public methods on this class are schema definition
 * programs.
 */

public final class ResultadoSDIClassInfo extends com.odi.ClassInfo
{
	
	/**
	 * The array of Field instances. The order and types must match those produced when compiling this class.
	 */
	
	private static com.odi.Field fields[] = {
		com.odi.Field.createString("nomeDoLayout"),
		com.odi.Field.createClass("data", "com.fensaro.info.datas.Data"),
		com.odi.Field.createInt("sequencial"),
		com.odi.Field.createClass("atributo", "com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida"),
		com.odi.Field.createClass("processamentoArquivo", "com.fensaro.info.transacoes.ChaveTransacao"),
		com.odi.Field.createClass("chave", "com.fensaro.info.tiposGerais.ChaveString")         
	};
	
	/**
	 * Construct a new instance of the represented class.
	 *
	 * @return The new, non-persistent object.
	 */
	
	public com.odi.IPersistent create()
	{
		// Uses the ClassInfo constructor, which leaves the fields unset until initializeContents
		// runs.
		return new ResultadoSDI(this);
	}
	
	/**
	 * Gets the Class corresponding to the class which this instance describes.
	 *
	 * @return The Class corresponding to the class this instance describes.
	 */
	
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.sdi.layouts.ResultadoSDI");
	}
	
	/**
	 * Gets all Fields associated with this ClassInfo instance.
	 *
	 * <BR>NOTE: this method is only for internal use.
	 * @return The array of Fields associated with this ClassInfo instance.
	 */
	
	public com.odi.Field[] getFields()
	{
		return fields;
	}
}
