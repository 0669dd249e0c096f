package com.fensaro.info.consultas;

/**
 * Classe Principal : FaixaHorariaClassInfo.java .
 * <p> 
 * Classe Auxiliar.
 *  
 *  <br><br> 
 *  Esta classe não foi documentada.
 * <br> Esta classe não necessita da documentação. A mesma é interna,
 * de mapeamento ODMG, e é derivada de ClassInfo.
 *
 * 
 */
public final class FaixaHorariaClassInfo extends com.odi.ClassInfo
{
	/**
	 * Order sets the field indexes used by FaixaHoraria's initializeContents and flushContents;
	 * keep them aligned.
	 */
	private static com.odi.Field[] fields  = 
		{ com.odi.Field.createInt("ODITheHashCode"),
				com.odi.Field.createClass("horaInicio", "com.fensaro.info.datas.Hora"),
				com.odi.Field.createClass("horaFim", "com.fensaro.info.datas.Hora")
		};
	
	public com.odi.IPersistent create()
	{
		// Uses the ClassInfo constructor, which sets nothing, so the hash code and hours come only
		// from stored data.
		return new FaixaHoraria(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException {
		// The class name must match FaixaHoraria's actual package and name.
		return Class.forName("com.fensaro.info.consultas.FaixaHoraria");
	}
	
	public com.odi.Field [] getFields()
	{
		return fields;
	}
}
