/*
 * Holds byte return codes for BemaFI commands, visible only inside this package: 1 means success,
 * 0 a communication error, negatives specific failures.
 */
package com.fensaro.devices.bematech.bemafi;

class RetornosComandos
{
  public static final byte ERRO_COMUNICACAO = 0;

  public static final byte OK = 1;

  public static final byte PARAMETRO_INVALIDO_FUNCAO = -2;

  public static final byte ARQUIVO_INI_NAO_ENCONTRADO = -4;

  public static final byte ERRO_ABRINDO_PORTA = -5;

  public static final byte ERRO_CRIANDO_ARQUIVOS = -8;

  public static final byte TOTALIZADOR_NAO_PROGRAMADO = -25;

  public static final byte RETORNO_DIFERENTE_PADRAO = -27;
}
