/*
 * Meta-object ODI uses for DadoRecebimentoAVista, covering only its recebimento field; inherited
 * fields are handled under DadoRecebimento's own ClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Sets up the meta-object for DadoRecebimentoAVista
 *  
 */

public final class DadoRecebimentoAVistaClassInfo extends ClassInfo
{

	/**
	 * Lines up with index 1, used for recebimento when the class reads and writes it.
	 */
	private static Field[] fields = new Field[] { Field
			.createClass("recebimento",
					"com.fensaro.info.recebimentos.DadoDadosRecebimento") };

	public IPersistent create()
	{
		return new DadoRecebimentoAVista(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.recebimentos.DadoRecebimentoAVista");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
