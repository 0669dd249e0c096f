/*
 * Describes ItemTransacao's four persistent fields to the com.odi store in the order produto,
 * numeroSerial, numeroPedido, numeroSequencial. ItemTransacao's initializeContents and
 * flushContents address the fields by number in that order. create builds empty items through the
 * ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public
class ItemTransacaoClassInfo
	extends ClassInfo
	{
	private static Field fields[] = {
		Field.createClass( "produto", "com.fensaro.info.produtos.ProdutoTransacao" ),
		Field.createClass( "numeroSerial", "com.fensaro.info.transacoes.venda.NumeroSerial" ),
		Field.createString( "numeroPedido" ),
		Field.createInt( "numeroSequencial" ),
		};

	public IPersistent create()
		{
		return new ItemTransacao( this );
		}

	public Class getClassDescriptor()
		throws ClassNotFoundException
		{
		return Class.forName( "com.fensaro.info.transacoes.venda.ItemTransacao" );
		}




	public Field[] getFields()
		{
		return fields;
		}

	}
