/*
 * Pairs a boolean answer with a status key. setStatus ignores null, so a null passed to the
 * constructor leaves status null, and a later null keeps the previous value.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Chave;

public class RetornoAcatamento {
  private boolean resposta;
  private Chave status;
 
  public RetornoAcatamento(Chave status, boolean resposta) {
    this.setResposta(resposta);
    this.setStatus(status);
  }

  public boolean getResposta() {
    return this.resposta;
  }
  public Chave getStatus() {
    return this.status;
  }
  
  public void setResposta(boolean newResposta) {
    this.resposta = newResposta;
  }
  public void setStatus(Chave newStatus) {
    if (newStatus != null)
      this.status = newStatus;
  }

}
