/*
 * Operation codes for function-related access, each derived from BUSCAR_NOME_TOTAL = 100 by a
 * fixed offset, so the codes run from 100 to 107.
 */
package com.fensaro.services.dal.produtos.usuarios;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoFuncoes
    extends IntAcessoCadastroGenerico

 {
 /**
  * Buscar o nome total
  */
 public final static int BUSCAR_NOME_TOTAL = 100;
 /**
  * Buscar o intervalo
  */
 public final static int BUSCAR_NOME_INTERVALO = BUSCAR_NOME_TOTAL + 1;

 public final static int BUSCAR_NOME_TOTAL_INT = BUSCAR_NOME_TOTAL + 2;
 /**
  * Buscar o intervalo usando parametros de internacionalizacao
  */
 public final static int BUSCAR_NOME_INTERVALO_INT = BUSCAR_NOME_TOTAL + 3;

 public final static int BUSCAR_USUARIOS_INFERIORES = BUSCAR_NOME_TOTAL + 4;

 public final static int BUSCAR_USUARIOS_INFERIORES_E_IGUAIS = BUSCAR_NOME_TOTAL + 5;

 /**
  * Each constant here uses its own offset from 0 to 7, so all eight values differ; GET_E_SUPERIOR
  * is 106.
  */
 public final static int GET_E_SUPERIOR = BUSCAR_NOME_TOTAL + 6;
 
 public final static int BUSCAR_FUNCOES_POR_PERIODO = BUSCAR_NOME_TOTAL + 7;
}
