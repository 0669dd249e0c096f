package com.fensaro.services.consultasOnline;

import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Interface padrão de serviços voltados para realização de consultas online
 */

public interface IntServicoConsultaOnline {
  /**
   * Runs the query for the given message; the result is read afterwards through retornaObjeto.
   */
  public void executaConsulta(Mensagem msg) throws ExcecaoLocal,
                                                 ExcecaoTimeout;

  public Mensagem retornaObjeto();
}
