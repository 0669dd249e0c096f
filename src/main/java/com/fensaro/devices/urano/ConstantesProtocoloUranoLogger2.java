package com.fensaro.devices.urano;

/**
 * Return codes shared by the Urano Logger2 classes; zero means success and every failure is a
 * distinct negative value.
 */
interface ConstantesProtocoloUranoLogger2 {

  //   Códigos de retorno (meta-protocolo)

     int RET_OK          = 0;
     int RET_DESLIGADA   = -1; // não responde
     int RET_OCUPADA     = -2; // não está disponível para resposta (motivo desconhecido)
     int RET_ERRO_IO     = -3; // erro na operação de IO com o periférico
     int RET_TIMEOUT     = -4; // timeout de espera na leitura do periférico
     int RET_PAPEL       = -5; // o papel terminou
     int RET_TAMPA       = -6; // a tampa está aberta
     int RET_ERRO_FISCAL = -7; // há algum problema fiscal
     int RET_DOCUMENTO   = -8; // há algum documento em digitação
  
}
