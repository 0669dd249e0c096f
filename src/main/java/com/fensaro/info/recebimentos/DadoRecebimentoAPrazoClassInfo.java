/*
 * Meta-object ODI uses for DadoRecebimentoAPrazo; it lists only the three fields that class stores
 * itself, while inherited DadoRecebimento fields are read and written against DadoRecebimento's
 * own ClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Sets up the meta-object for DadoRecebimentoAPrazo
 *  
 */

public final class DadoRecebimentoAPrazoClassInfo extends ClassInfo
{

	/**
	 * Order matches indices 1 to 3 in initializeContents and flushContents (recebimentos, entrada,
	 * encargoFinanciamento), so keep both in step.
	 */
	private static Field[] fields = new Field[] {
			Field.createClass("recebimentos", "com.fensaro.info.tiposGerais.DadoVetor"),
			Field.createClass("entrada",
					"com.fensaro.info.recebimentos.DadoRecebimentoAVista"),
			Field
					.createClass("encargoFinanciamento",
							"com.fensaro.info.tiposGerais.DadoCSIBigDecimal") };

	public IPersistent create()
	{
		return new DadoRecebimentoAPrazo(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class
				.forName("com.fensaro.info.recebimentos.DadoRecebimentoAPrazo");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
