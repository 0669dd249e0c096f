/*
 * Tells the com.odi runtime how SituacaoProduto is stored: create makes empty instances and
 * getFields gives the field descriptors.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class SituacaoProdutoClassInfo extends ClassInfo
{
	/**
	 * Order matters: SituacaoProduto addresses these by index, 1 hash code, 2 date, 3 situation
	 * code.
	 */
	private static Field[] fields =
	{
	Field.createInt( "ODITheHashCode" )
	,Field.createClass( "dataAtualizacao", "com.fensaro.info.datas.Data" )
	,Field.createString( "constanteSituacao" )

	};

	public IPersistent create()
	{
		return new SituacaoProduto( this );
	}

	public Class  getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.info.produtos.SituacaoProduto" );
	}

	public Field[] getFields()
	{
		return fields;
	}

}
