package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * Field layout for DadoOpcaoVetorEstadoMacroOperacao. The order here sets field numbers 1 and 2,
 * which initializeContents and flushContents rely on.
 */
public final class DadoOpcaoVetorEstadoMacroOperacaoClassInfo extends com.odi.ClassInfo 
{
	/**
	 * Swapping these entries would read each stored string into the wrong field, with no error
	 * raised.
	 */
	private static Field[] fields = {
   		Field.createClass("macroOperacao", "com.fensaro.info.tiposGerais.DadoString"),
   		Field.createClass("estadoAtual", "com.fensaro.info.tiposGerais.DadoString")
	};
/**
 * instantiate the class represented by this ClassInfo.
 * @return IPersistent
 */
public IPersistent create () 
{
	return new DadoOpcaoVetorEstadoMacroOperacao(this);
}
/**
 *  Called when the class corresponding to this class info needs to be loaded.
 *  @return Class that this class info represents.
 */
public Class getClassDescriptor() throws ClassNotFoundException 
{
	return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadoOpcaoVetorEstadoMacroOperacao");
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
