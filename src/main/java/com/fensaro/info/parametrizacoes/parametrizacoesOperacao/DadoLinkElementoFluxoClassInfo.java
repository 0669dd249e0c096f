package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * Field layout for DadoLinkElementoFluxo. Each entry's position is its 1-based field number:
 * codigo is 1 and iD is 6.
 */
public final class DadoLinkElementoFluxoClassInfo extends com.odi.ClassInfo 
{
	/**
	 * Append new fields at the end. Inserting a field changes every later number and no longer
	 * matches data already stored.
	 */
	private static Field[] fields = {
   		Field.createString("codigo"),
   		Field.createString("micOperacao"),
   		Field.createClass("opcaoDefault", "com.fensaro.info.tiposGerais.DadoLink"),
   		Field.createClass("alternativaUm", "com.fensaro.info.tiposGerais.DadoLink"),
   		Field.createClass("alternativaDois", "com.fensaro.info.tiposGerais.DadoLink"),
   		Field.createInt("iD")
	};
/**
 * instantiate the class represented by this ClassInfo.
 * @return IPersistent
 */
public IPersistent create () 
{
	return new DadoLinkElementoFluxo(this);
}
/**
 *  Called when the class corresponding to this class info needs to be loaded.
 *  @return Class that this class info represents.
 */
public Class getClassDescriptor() throws ClassNotFoundException 
{
	return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadoLinkElementoFluxo");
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
