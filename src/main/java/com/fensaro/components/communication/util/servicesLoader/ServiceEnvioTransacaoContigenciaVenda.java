package com.fensaro.components.communication.util.servicesLoader;

import com.fensaro.components.sc.integracao.entrada.contingencia.ServicoEnvioTransacaoContingencia3;

/**
 * Classe para inicialização do processo de reenvio de transacao em Contingencia
 * Chama o servico ServicoEnvioTransacaoContingencia3
 */

public class ServiceEnvioTransacaoContigenciaVenda implements IntServiceExecuter {

  /**
   * Starts the contingency resend service ServicoEnvioTransacaoContingencia3.
   */
  public void executeService() {
      ServicoEnvioTransacaoContingencia3.iniciarServico();
  }

  public static void main(String[] args) {

  }

}
