/*
 * Describes TransacaoSeguroPerdaRoubo to ObjectStore by supplying its field list, its Class object
 * and a factory that builds instances through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoSeguroPerdaRouboClassInfo extends ClassInfo
{
	/**
	 * The order is binding: the slot numbers in initializeContents and flushContents follow it,
	 * with codigoCartao as 1 and nsuCupomOriginal as 13, and each entry's kind must match the
	 * getter and setter used for that slot.
	 */
	private static Field[] fields = 
	{
	    Field.createString("codigoCartao"),
		Field.createString ("digitoCartao"),
		Field.createString ("cartaoBandeirado"),
		Field.createString ("codigoSeguro"),
		Field.createString ("codigoVendedor"),
		Field.createClass ("valorSeguro", "com.fensaro.util.CSIBigDecimal"),
		Field.createString ("numeroCertificado"),
		Field.createString ("numeroSorte"),
		Field.createString ("numeroSerie"),
		Field.createClass ("dataAdesao", "com.fensaro.info.datas.Data"),  
		Field.createClass ("dataVctoParcela", "com.fensaro.info.datas.Data"), 
		Field.createBoolean ("flagPagtoParcela"),
		Field.createInt ("nsuCupomOriginal")
	};
  
	/*
	 * @see com.odi.ClassInfo#create()
	 */
	public IPersistent create ()
	{
		// Passes this descriptor to the constructor, which sets no fields of its own.
		return new TransacaoSeguroPerdaRoubo (this);
	}

	/*
	 * @see com.odi.ClassInfo#getClassDescriptor()
	 */
	public Class getClassDescriptor () throws ClassNotFoundException
	{
		// Throws ClassNotFoundException if this name stops matching the class.
		return Class.forName ("com.fensaro.info.transacoes.operacional.TransacaoSeguroPerdaRoubo");
	}
	
	/*
	 * @see com.odi.ClassInfo#getFields()
	 */
	public Field[] getFields ()
	{
		return fields;
	}

}
