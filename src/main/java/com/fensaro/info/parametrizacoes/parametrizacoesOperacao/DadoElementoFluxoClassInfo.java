package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * Field layout for DadoElementoFluxo. The order of entries sets the field numbers, starting at 1,
 * used in initializeContents and flushContents.
 */
public final class DadoElementoFluxoClassInfo extends com.odi.ClassInfo 
{
	/**
	 * Adding, removing or reordering entries shifts those numbers and breaks both the persisted
	 * data and the wrapper class.
	 */
	private static Field[] fields = {
   		Field.createClass("valor", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo"),
	};
/**
 * instantiate the class represented by this ClassInfo.
 * @return IPersistent
 */
public IPersistent create () 
{
	return new DadoElementoFluxo(this);
}
/**
 *  Called when the class corresponding to this class info needs to be loaded.
 *  @return Class that this class info represents.
 */
public Class getClassDescriptor() throws ClassNotFoundException 
{
	return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadoElementoFluxo");
}
/**
 * return the database fields of the class represented by this ClassInfo
 * necessary to store this IPersistent.
 * @return database fields needed to store this IPersistent.
 */
public Field[] getFields() 
{
	return fields;
}
}
