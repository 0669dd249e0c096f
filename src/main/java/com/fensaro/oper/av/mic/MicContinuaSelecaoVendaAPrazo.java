package com.fensaro.oper.av.mic;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

/**
 * Classe MicContinuaSelecaoVendaAPrazo é uma micro-operação que continua a seleção de venda a
 * prazo. Ela é usada somente no caso do AV.
 */
public class MicContinuaSelecaoVendaAPrazo extends MicAV {

  /**
   * Micro-operacao que apenas registra o inicio e o fim do cancelamento de uma tela.
   * 
   * @param av
   *          Assistente de Vendas
   * @param parametro
   *          Parametro recebido pela micro-operacao
   * @param macroOperacao
   *          Nome da macro-operacao da micro-operacao.
   * @return Retorno da micro-operacao.
   * @exception ExcecaoNaoLocal
   *              em caso de erro de execucao
   */
  public int processa(AssistenteVendas av, EventoTransicaoEstado parametro,
      ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

    // Only logs and returns 0; any runtime failure is wrapped so the caller sees a non-local error
    // with the programming-error message.
    try {
      CSIDebug.println("MicContinuaSelecaoVendaAPrazo:processa:inicio do cancelamento" + " de uma tela");

      CSIDebug.println("MicContinuaSelecaoVendaAPrazo:processa:fim do cancelamento" + " de uma tela");
      return 0;
    } catch (RuntimeException e) {
      throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e), "MSG_ERRO_PROG");
    }
  }
}
