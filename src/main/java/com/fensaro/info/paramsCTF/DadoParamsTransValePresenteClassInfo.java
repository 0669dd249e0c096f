/*
 * Describes DadoParamsTransValePresente to the com.odi object store. create builds an empty
 * instance bound to this descriptor, and getClassDescriptor resolves the class from its name.
 * getFields lists the fourteen persistent fields with their wrapper types.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransValePresenteClassInfo extends ClassInfo
{
    public IPersistent create() 
    {
        return new com.fensaro.info.paramsCTF.DadoParamsTransValePresente(this);
    }

	@Override
	public Class getClassDescriptor() throws ClassNotFoundException {
	    // Throws ClassNotFoundException if the class is renamed or moved without updating this
	    // string.
	    return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransValePresente");
	}

	@Override
	public Field[] getFields() {
	    return fields;
	}
	/**
	 * The position of each entry gives the slot number used in initializeContents and
	 * flushContents, from eanVale first to valePresente last. Entries must keep this order, and
	 * each name must match the field it describes.
	 */
	private static Field[] fields =
	{ 
	  Field.createClass("eanVale","com.fensaro.info.tiposGerais.DadoString"),
	  Field.createClass("numeroCupom","com.fensaro.info.tiposGerais.DadoInt"),
	  Field.createClass("quantidade","com.fensaro.info.tiposGerais.DadoInt"), 
	  Field.createClass("valeFinal","com.fensaro.info.tiposGerais.DadoString"),
      Field.createClass("valeInicial","com.fensaro.info.tiposGerais.DadoString"),
      Field.createClass("saldoAtualPontosCliFidelizacao","com.fensaro.info.tiposGerais.DadoLong"),
      Field.createClass("cpfClienteFidelizacao","com.fensaro.info.tiposGerais.DadoString"),
      Field.createClass("numeroCartaoFidelizacao","com.fensaro.info.tiposGerais.DadoString"),
      Field.createClass("codigoAutomacaoProduto","com.fensaro.info.tiposGerais.DadoString"),
      Field.createClass("codigoInternoProduto","com.fensaro.info.tiposGerais.DadoString"),
      Field.createClass("matriculaFiscal","com.fensaro.info.tiposGerais.DadoString"),
      Field.createClass("matriculaOperador","com.fensaro.info.tiposGerais.DadoString"),
      Field.createClass("isResgatePremioFidelizacao","com.fensaro.info.tiposGerais.DadoBoolean"), 
	  Field.createClass("valePresente","com.fensaro.info.tiposGerais.DadoString") };

}
