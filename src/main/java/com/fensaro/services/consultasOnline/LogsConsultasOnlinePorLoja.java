package com.fensaro.services.consultasOnline;

import java.util.Hashtable;

/**
 * Classe utilizada para registrar as consultas online, separadas por lojas.
 * Cada combinação de loja e consulta usa sua própria instância de log.
 */
public class LogsConsultasOnlinePorLoja {
    private static Hashtable logs = new Hashtable();
    
   
  /**
   * Keeps one LogConsultasOnline per store and query pair, so the instance lock serializes writes
   * to the same file. The check-then-put is not atomic; two first calls can create two instances.
   */
  public static void registraConsulta(String idConsulta, String msg, String loja) {
    LogConsultasOnline logLoja = null;
    // chave do log no formato loja_idConsulta
    String idLog = new StringBuffer(loja).append("_").append(idConsulta).toString();
    if (!logs.containsKey(idLog)) {
      logLoja = new LogConsultasOnline();
      logs.put(idLog,logLoja);
    }
    else {
      logLoja = (LogConsultasOnline)logs.get(idLog);
    }
    logLoja.registrarConsulta(idConsulta,msg,loja);
  }
}
