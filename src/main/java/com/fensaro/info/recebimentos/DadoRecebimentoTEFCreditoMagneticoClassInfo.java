/*
 * Tells the com.odi layer how DadoRecebimentoTEFCreditoMagnetico is stored. create() builds an
 * instance through its ClassInfo constructor, getClassDescriptor() loads the class named in
 * myClassName, and getFields() lists its three DadoInt fields.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoRecebimentoTEFCreditoMagneticoClassInfo extends ClassInfo 
{
	static private final String myClassName = 
		"com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico";
	
	/**
	 * Order matters here: the first entry pairs with index 1 of getClassField/setClassField in
	 * DadoRecebimentoTEFCreditoMagnetico, so numParcelas is 1, indicadorJuros 2 and
	 * indicadorLeitura 3. Reordering without changing those indices loads values into the wrong
	 * fields.
	 */
	private static Field[] fields = { Field
					  .createClass(
						       "numParcelas", 
						       "com.fensaro.info.tiposGerais.DadoInt"),
									  Field
											  .createClass(
														   "indicadorJuros", 
														   "com.fensaro.info.tiposGerais.DadoInt"),
																		  Field
																				  .createClass(
																							   "indicadorLeitura", 
																							   "com.fensaro.info.tiposGerais.DadoInt")
	};
	
	public IPersistent create() 
	{
		return new DadoRecebimentoTEFCreditoMagnetico(this);
	}
	
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException 
	{
		// myClassName must equal the class's full name, or forName throws ClassNotFoundException.
		return java.lang.Class.forName(this.myClassName);
	}
		
	public Field[] getFields() 
	{
		return fields;
	}
}
