package com.fensaro.components.communication.util.servicesLoader;

import com.fensaro.components.sc.integracao.entrada.contingencia.ServicoEnvioTransacaoContingencia2;

/**
 * Classe para inicialização do processo de reenvio de transacao em Contingencia
 * Chama o servico ServicoEnvioTransacaoContingencia2
 */

public class ServiceEnvioTransacaoContigencia implements IntServiceExecuter {

  /**
   * Starts the contingency resend service ServicoEnvioTransacaoContingencia2.
   */
  public void executeService() {
      ServicoEnvioTransacaoContingencia2.iniciarServico();
  }
  
  public static void main(String[] args) {

  }


}
