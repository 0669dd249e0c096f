/*
 * Describes the stored layout of TransacaoBordero for the ODI store: ten field definitions in the
 * order TransacaoBordero reads and writes them, a factory for blank instances, and the class it
 * stands for.
 */
package com.fensaro.info.transacoes.sp;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoBorderoClassInfo extends ClassInfo
{
	private static Field fields[];

	static
	{
		Field TransacaoBorderoClassInfo_schemaHolder[] = {
		Field.createString("nomeLoja"),
		Field.createString("formaPagamento"),
		Field.createString("codigoBanco"),
		Field.createString("codigoAgencia"),
		Field.createString("numeroConta"),
		Field.createClass("dataDeposito", "com.fensaro.info.datas.Data"),
		Field.createString("dp6"),
		Field.createLong("numeroBordero"),
		Field.createClass("dataConfirmaBordero", "com.fensaro.info.datas.Data"),
		Field.createClass("valorTotalBordero", "com.fensaro.util.CSIBigDecimal")
		};
		fields = TransacaoBorderoClassInfo_schemaHolder;
	}
	
	/**
	 * Returns a new instance through the ClassInfo constructor; its fields stay empty until
	 * initializeContents runs.
	 */
	public IPersistent create()
	{
		return new TransacaoBordero(this);
	} 
	
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.sp.TransacaoBordero");
	} 
	
	public Field[] getFields()
	{
		return fields;
	} 
}
