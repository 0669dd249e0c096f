package com.fensaro.services.prismaControl;

import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;

/**
 * Título:        LogErroFactory<br>                                         
 * Cabe1alho:     Esta classe e responsavel por instanciar/retornar um determinado tipo de log<br>
 *                                                                <Br>
 * Descricao:     Esta classe e responsavel por instanciar/retornar um determinado tipo de log<br>
 *				  Esta classe e uma singleton<br>
 */


public class LogErroFactory 
{

	private static LogErroFactory myInstance;

/**
 * Construtor<BR>
 */	
	private LogErroFactory()
	{
	
	}
	
	public IntLogErroGPListener getErrorListener() throws ExcecaoInicializacaoServico
	{
		return LogErroGP.getInstance( "001" );	

	}

	public static LogErroFactory getInstance()
	{
		if( myInstance == null )
			myInstance = new LogErroFactory();

		return myInstance;
	}

}
