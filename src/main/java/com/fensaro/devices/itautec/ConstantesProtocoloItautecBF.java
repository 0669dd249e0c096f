package com.fensaro.devices.itautec;

/**
 * Constantes  gerais que definem os retornos da camada superior do protocolo
 * de impressoras bilhete e fiscais da Itautec.
**/

public interface ConstantesProtocoloItautecBF
{

    // tempo de espera em milissegundos para uma resposta do periférico
    static final int ESPERA_MUITO_CURTA = 500;
    /**
     * This is 5000 ms, not the 2000 ms of the same name in ConstantesEstadosFiscaisItautec.
     * GavetaItautecBF uses this value for every drawer command.
     */
    static final int ESPERA_CURTA = 5000;
    static final int ESPERA_MEDIA = 8000;
    /**
     * This is the longest wait defined here: 20000 ms, or 20 seconds.
     */
    static final int ESPERA_LONGA = 20000;

    // definição dos retornos que podem ser dados pelo ECF
    /**
     * Indica que o comando foi executado com sucesso.
     **/
    static final int RET_OK = 0;

    /**
     * Indica que o ECF está desligado ou não confirmou a execução do comando.
     **/
    static final int RET_DESLIGADA = -1;

    /**
     * Indica que o ECF está ocupado.
     **/
    static final int RET_OCUPADA = -2;

    /**
     * Indica que ocorreu algum problema de comunicação com o ECF.
     **/
    static final int RET_ERRO_IO = -3;

    /**
     * Ocorre se o retorno não for recebido até um certo intervalo desde o envio
     * do comando ao periferico.
     **/
    static final int RET_TIMEOUT = -4;

    /**
     * Indica que o bobina de papel está vazia.
     **/
    static final int RET_PAPEL = -5;

    /**
     * Indica que a tampa está aberta.
     **/
    static final int RET_TAMPA = -6;

    /**
     * Indica que ocorreu algum erro fiscal.
     **/
    static final int RET_ERRO_FISCAL = -7;

    /**
     * Indica emissão/consolidação de documento sem resposta pela
     * impressora; é preciso analisar uma possível duplicidade de documentos.
     **/
    static final int RET_DOCUMENTO = -8;

    /**
     * Indica que o buffer de saída do periférico permanece com dados
     * que não foram ou que não puderam ser transmitidos.
     **/
    static final int RET_ERRO_NAK = -9;

    /**
     * Indica que o papel está acabando.
     **/
    static final int RET_POUCO_PAPEL = -9;

}
