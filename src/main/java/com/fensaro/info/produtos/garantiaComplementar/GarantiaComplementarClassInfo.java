/*
 * Describes GarantiaComplementar's persistent layout to the ODI store. create builds an empty
 * instance through the ClassInfo constructor, getClassDescriptor loads the class by name, and
 * getFields returns the shared field list built once in the static block.
 */
package com.fensaro.info.produtos.garantiaComplementar;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class GarantiaComplementarClassInfo extends ClassInfo
{
	private static Field fields[];
	
	public IPersistent create()
	{
		return new GarantiaComplementar(this);
	}

	public java.lang.Class getClassDescriptor()
	throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar");
	}

	public Field[] getFields()
	{
		return fields;
	}

	static
	{
		// Entry position, counted from 1, is the index that initializeContents and flushContents
		// use, so reordering, inserting or removing an entry shifts every later field.
		fields = (new Field[] {
			Field.createInt("sequencial"), //1
			Field.createString("codigoProduto"), //2
			Field.createString("codigoLoja" ), //3
			Field.createString("descricaoGarantia" ), //4
			Field.createClass("dataInicioVigencia", "com.fensaro.info.datas.Data"), //5
			Field.createClass("dataFimVigencia", "com.fensaro.info.datas.Data"), //6
			Field.createString("tipoGarantia" ), //7
			Field.createInt("tempoGarantia"), //8
			Field.createClass("valorGarantia", "com.fensaro.util.CSIBigDecimal"), //9
			});
	}
}
