package com.fensaro.devices.itautec;

/**
 * Constantes gerais que definem os retornos da camada superior do protocolo.
**/

public interface ConstantesEstadosFiscaisItautec {

	// tempo de espera em milissegundos para uma resposta do periférico
	public static final int ESPERA_CURTA = 2000;
	/**
	 * Timeouts are in milliseconds. The names repeat those in ConstantesProtocoloItautecBF with
	 * different values, so code that implements both interfaces must qualify these names when it
	 * uses them.
	 */
	public static final int ESPERA_MEDIA = 5000;
	public static final int ESPERA_LONGA = 15000;

	// definição dos retornos que podem ser dados pelo ECF
	/**
	 * Indica que o comando foi executado com sucesso.
	**/
	public static final int RET_OK = 0;

	/**
	 * Indica que o ECF está desligado ou não confirmou a execução do comando.
	**/
	public static final int RET_DESLIGADA = -1;

	/**
	 * Indica que o ECF está ocupado.
	**/
	public static final int RET_OCUPADA = -2;

	/**
	 * Indica que ocorreu algum problema de comunicação com o ECF.
	**/
	public static final int RET_ERRO_IO = -3;

	/**
	 * Ocorre se o retorno não for recebido até um certo intervalo desde o envio
	 * do comando ao periferico.
	**/
	public static final int RET_TIMEOUT = -4;

	/**
	 * Indica que o bobina de papel está vazia.
	**/
	public static final int RET_PAPEL = -5;

	/**
	 * Indica que a tampa está aberta.
	**/
	public static final int RET_TAMPA = -6;

	/**
	 * Indica que ocorreu algum erro fiscal.
	**/
	public static final int RET_ERRO_FISCAL = -7;

	/**
	 * Indica emissão/consolidação de documento sem resposta pela
	 * impressora; é preciso analisar uma possível duplicidade de documentos.
	**/
	public static final int RET_DOCUMENTO = -8;

}
