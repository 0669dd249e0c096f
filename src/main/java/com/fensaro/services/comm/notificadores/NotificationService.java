/*
 * Declares no methods; it only holds two string constants whose values equal their own names.
 */
package com.fensaro.services.comm.notificadores;

public interface NotificationService {
  public static final String NOTIFICACAO_FECHAMENTO_DIA = "NOTIFICACAO_FECHAMENTO_DIA";
  public static final String NOTIFICACAO_FECHAMENTO_DIA_R = "NOTIFICACAO_FECHAMENTO_DIA_R";

}
