package com.fensaro.devices.ibm.kr4;

/**
 * Constantes comportamentais que relativas ao protocolo IBMKR4,
 * incluindo referência a erros que podem ser recebidos e diversas
 * constantes de controle interno.
 */
interface ConstantesProtocoloIBMKR4
  {

    /**
     * Nome das Mp suportadas.  Deve ser utilizado para informar à classe
     * ImpressoraIBMKR4 qual o modelo (e versão) da impressora em uso.
     */
    static final String BEMATECH_MP_6100 = "MP-6100 TH FI";

    /**
     * Nome das Mp suportadas.  Deve ser utilizado para informar à classe
     * ImpressoraIBMKR4 qual o modelo (e versão) da impressora em uso.
     */
    static final String BEMATECH_MP_2000 = "MP-2000 TH FI";

    /**
     * Nome das Mp suportadas.  Deve ser utilizado para informar à classe
     * ImpressoraIBMKR4 qual o modelo (e versão) da impressora em uso.
     */
    static final String BEMATECH_MP_3000 = "MP-3000 TH FI";

    /**
     * Nome das Mp suportadas.  Deve ser utilizado para informar à classe
     * ImpressoraIBMKR4 qual o modelo (e versão) da impressora em uso.
     */
    static final String BEMATECH_MP_4000 = "MP-4000 TH FI";

    /**
     * Nome das Mp suportadas.  Deve ser utilizado para informar à classe
     * ImpressoraIBMKR4 qual o modelo (e versão) da impressora em uso.
     */
    static final String BEMATECH_MP_2100 = "MP-2100 TH FI";

    /**
     * Nome das Mp suportadas.  Deve ser utilizado para informar à classe
     * ImpressoraIBMKR4 qual o modelo (e versão) da impressora em uso.
     */
    static final String BEMATECH_MP_7000 = "MP-7000 TH FI";

    /**
     * Nome das Kr suportadas.  Deve ser utilizado para informar à classe
     * ImpressoraIBMKR4 qual o modelo (e versão) da impressora em uso.
     */
    static final String IBM_KR4_4610 = "4610-KR4";

    /**
     * Nome das Kn suportadas.  Deve ser utilizado para informar à classe
     * ImpressoraIBMKR4 qual o modelo (e versão) da impressora em uso.
     */
    static final String IBM_KN4_4610 = "4610-KN4";

    /**
     * Indica que o tamanho do campo não é conhecido aprioristicamente.
     */
    static final int TAM_INDETERMINADO = -1;

    /**
     * Tempo de espera padrão para comandos curtos.
     * Valor em milisegundos.
     */
    static final int ESPERA_CURTA = 2000;

    /**
     * Tempo de espera padrão para comandos que podem demorar um pouco mais.
     * Valor em milisegundos.
     */
    static final int ESPERA_MEDIA = ESPERA_CURTA + 3000;

    /**
     * Tempo de espera padrão para comandos que podem demorar ainda mais.
     * Valor em milisegundos.
     */
    static final int ESPERA_LONGA = ESPERA_MEDIA + 3000;

    /**
     * Valor de retorno indicando que nao houve problemas
     */
    static final int RET_OK=0;

    /**
     * Valor de retorno indicando que a impressora esta desligada ou fora de linha.
     */
    static final int RET_DESLIGADA=-1;

    /**
     * Valor de retorno indicando que a impressora esta ocupada.
     */
    static final int RET_OCUPADA=-2;

    /**
     * Valor de retorno indicando que houve um erro de leitura/escrita na porta.
     */
    static final int RET_ERRO_IO=-3;

    /**
     * Valor de retorno indicando que o tempo de espera foi excedido.
     */
    static final int RET_TIMEOUT=-4;

    /**
     * Valor de retorno indicando que a impressora nao tem papel.
     */
    static final int RET_PAPEL=-5;

    /**
     * Valor de retorno indicando que a tampa da impressora está aberta.
     */
    static final int RET_TAMPA=-6;

    /**
     * Valor de retorno indicando que ocorreu um erro fiscal.
     */
    static final int RET_ERRO_FISCAL=-7;

    /**
     * Valor de retorno indicando que houve um erro durante a impressão do documento.
     */
    static final int RET_DOCUMENTO=-8;

    /**
     * Valor de retorno indicando que a impressora esta com pouco papel.
     */
    static final int RET_POUCO_PAPEL=-9;

  }
