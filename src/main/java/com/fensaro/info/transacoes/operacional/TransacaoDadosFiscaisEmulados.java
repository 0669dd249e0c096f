/*
 * A transaction with type code 102 that carries one Emulador, kept in slot 0 of a one-element
 * Object array. getEmulador casts that slot back to Emulador, and setEmulador overwrites it
 * without any check, so null can be stored.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.emulador.Emulador;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class TransacaoDadosFiscaisEmulados extends TransacaoComOperador 
{

	private boolean[] atributosBoolean;
	private long[] atributosLong;
	private Object[] atributosObject;

	private static final long serialVersionUID = 1L;

	private static final int OBJECT_POS_EMULADOR = 0;

	public TransacaoDadosFiscaisEmulados(	int numero,
											String pdv,
											Data data,
											Chave operador,
											String loja,
											Emulador emulador)
		throws  ExcecaoStringInvalido, 
				ExcecaoDataInvalida
	{
	
		super(	numero,
				pdv,
				data,
				operador,
				loja);
	
		tipoTransacao = 102;
		// This must come before setEmulador, because atributosObject is null until it runs and the
		// write would throw NullPointerException.
		inicializaArrays();
		setEmulador(emulador);
	}

	private void inicializaArrays()
	{
	    this.atributosObject  = new Object [1];
	}
	
	/**
	 * Retorna o emulador
	 * @return 
	 */
	public Emulador getEmulador()
	{
		return (Emulador)atributosObject[OBJECT_POS_EMULADOR];
	}

	public void setEmulador(Emulador denominacao)
	{
		atributosObject[OBJECT_POS_EMULADOR] = denominacao;
	}

}
