/*
 * Describes DadosBordero to the ObjectStore layer with the list of persistent fields and their
 * types, the class object and a factory. create builds an instance through the
 * DadosBordero(ClassInfo) constructor. DadosBordero reads and writes its fields by number in the
 * same order as this field list.
 */
package com.fensaro.info.bordero;

import com.odi.Field;

public final class DadosBorderoClassInfo extends com.odi.ClassInfo
{
	/**
	 * Entry order matters: the first entry is field number 1 in DadosBordero, and each type is a
	 * class-name string that must match the Dado type declared there.
	 */
	private static com.odi.Field fields[] = {
		com.odi.Field.createClass("numeroBordero", "com.fensaro.info.tiposGerais.DadoLong"),
		com.odi.Field.createClass("codFormaAssociada", "com.fensaro.info.tiposGerais.DadoString"),
		com.odi.Field.createClass("codLoja", "com.fensaro.info.tiposGerais.DadoString"),
		com.odi.Field.createClass("statusBordero", "com.fensaro.info.tiposGerais.DadoByte"),
		com.odi.Field.createClass("dataBordero", "com.fensaro.info.tiposGerais.DadoData"),
		com.odi.Field.createClass("dataDeposito", "com.fensaro.info.tiposGerais.DadoData"),
		com.odi.Field.createClass("dataConfirmacao", "com.fensaro.info.tiposGerais.DadoData"),
		com.odi.Field.createClass("codigosTitulos", "com.fensaro.info.tiposGerais.DadoVetor"),
	    com.odi.Field.createClass("agenciaDeposito", "com.fensaro.info.tiposGerais.DadoString"),
	    com.odi.Field.createClass("bancoDeposito", "com.fensaro.info.tiposGerais.DadoString"),
	    com.odi.Field.createClass("contaDeposito", "com.fensaro.info.tiposGerais.DadoString"),
	    com.odi.Field.createClass("dp6", "com.fensaro.info.tiposGerais.DadoString"),
	    com.odi.Field.createClass("valor", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),	    
	};

	public com.odi.IPersistent create()
	{
		return new DadosBordero(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.bordero.DadosBordero");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
