package com.fensaro.devices.emv.bibComp;

/**
 * Classe de retorno dos comandos enviados para o device via porta serial
 */
public class SaidaBibliotecaCompartilhada
{
	// Codigo de retorno do comando
	public int retCode;

	// Dados retornados em caso de saida normal
	public String output;

	// Dados retornados em caso de notificacao
	public String notify;
		
	/** 
	 * Cria a estrutura de retorno
	 */
	public SaidaBibliotecaCompartilhada( int retCode, String output, String notify )
	{
		// For notifications, output is null and notify holds the payload. For other replies it is
		// the other way round. Both are null when the result was made locally.
		this.retCode = retCode;
		this.output = output;
		this.notify = notify;
	}
}
