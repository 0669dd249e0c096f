package com.fensaro.info.mensagens.transacoesOperacionais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/** ODI class description of MensagemTransacaoOperacional */
final public class MensagemTransacaoOperacionalClassInfo
	extends ClassInfo
{

	/** builds an instance of MensagemTransacaoOperacional */
	public IPersistent create()
	{
		// Uses the ClassInfo constructor, which skips the null check of the public constructor.
		return new MensagemTransacaoOperacional( this );
	}
	/** return the name of the implementing class */
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional" );
	}

	/** returns the datamember field table */
	public Field[]	getFields()
	{
		return fields;
	}
	/**
	 * Order fixes the field indexes used by initializeContents and flushContents: the hash code
	 * first, the transaction second.
	 */
	private static Field[] fields = {
  		Field.createInt( "ODITheHashCode" ),
  		Field.createClass( "transacaoOperacional", "com.fensaro.info.transacoes.Transacao" )
  	};
}
