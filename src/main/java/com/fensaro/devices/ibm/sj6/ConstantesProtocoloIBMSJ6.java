/*
 * Shared constants: three wait durations of 500, 3000 and 8000, and result codes where 0 is RET_OK
 * and each other outcome has its own negative value from -1 to -8.
 */
package com.fensaro.devices.ibm.sj6;

public abstract interface ConstantesProtocoloIBMSJ6
{
  public static final int ESPERA_CURTA = 500;
  public static final int ESPERA_MEDIA = 3000;
  public static final int ESPERA_LONGA = 8000;

  public static final int RET_OK = 0;

  public static final int RET_DESLIGADA = -1;

  public static final int RET_OCUPADA = -2;

  public static final int RET_ERRO_IO = -3;

  public static final int RET_TIMEOUT = -4;

  public static final int RET_PAPEL = -5;

  public static final int RET_TAMPA = -6;

  public static final int RET_ERRO_FISCAL = -7;

  public static final int RET_DOCUMENTO = -8;
}
