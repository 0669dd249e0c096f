/*
 * Wait times and result codes for ESC/POS printer access. RET_OK is zero, and each failure has its
 * own negative code.
 */
package com.fensaro.devices.epson;

public interface ConstantesProtocoloEpsonESC {

  int ESPERA_CURTA = 2000;
  int ESPERA_MEDIA = 5000;
  int ESPERA_LONGA = 8000;

  int RET_OK = 0;
  int RET_DESLIGADA = -1;
  int RET_OCUPADA = -2;
  int RET_ERRO_IO = -3;
  int RET_TIMEOUT = -4;
  int RET_PAPEL = -5;
  int RET_TAMPA = -6;
  int RET_POUCO_PAPEL = -7;
}
