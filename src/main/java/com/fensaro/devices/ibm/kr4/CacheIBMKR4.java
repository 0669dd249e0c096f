package com.fensaro.devices.ibm.kr4;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Guarda em cache a data de movimento do ECF, lida uma unica vez
 * ate que seja expirada.
 */
class CacheIBMKR4	
{

	private ProtocoloIBMKR4    protocolo;
	private byte[] dataMovimento=null;
	private static CacheIBMKR4 instancia=null;
	private CacheIBMKR4() throws ExcecaoLocal
	{
		super();
		protocolo = ProtocoloIBMKR4.getInstanciaProtocolo();
	}

	/**
	 * Dados de data de movimento.
	 * @param retorno
	 * @throws ExcecaoErroImpressora
	 */
	public void  obterDataMovimento(byte[] retorno) throws ExcecaoErroImpressora
	{
		// The first call reads three bytes through the protocol and later calls copy the cached
		// bytes; only expirarDataMovimento forces a new read.
		if (dataMovimento==null)
		{
			byte[] tmp=new byte [3];
			protocolo.retornoVariaveis(27,3,tmp);
			dataMovimento=tmp;
		}
		// retorno must hold at least three bytes, or arraycopy throws IndexOutOfBoundsException.
		System.arraycopy(dataMovimento,0,retorno,0,dataMovimento.length);
	}
	
	/**
	 * Limpa o conteudo da data de movimento.
	 *
	 */
	public void  expirarDataMovimento()
	{	
		dataMovimento=null;
	}
	
	
	/**
	 * Cria uma instancia da propria classe, caso nao exista nenhuma.
	 * @return CacheIBMKR4
	 * @throws ExcecaoLocal
	 */
	public synchronized static CacheIBMKR4 getInstanciaCache() throws ExcecaoLocal
	{
		// Synchronized, so concurrent first calls create only one instance and one protocol
		// lookup.
		if (instancia==null)
			instancia=new CacheIBMKR4();
		return instancia;
	}

}
