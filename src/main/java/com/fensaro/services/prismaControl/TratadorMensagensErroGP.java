package com.fensaro.services.prismaControl;

import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;

import java.util.Date;

/**
 * Error handler for inter-component messages that records send failures through
 * IntLogErroGPListener under the given component number.
 */
public class TratadorMensagensErroGP extends TratadorDeErrosDeMensagens
{
  IntLogErroGPListener errorListener;
  String numeroComponente;

 /**
  * Cria um tratador de mensagens auxiliar com o propósito de tratar erros de mensagens
  * inter-componentes.
  * @param pErrorListener deve ser a implementação da interface IntLogErroGPListener,
  * @param pNumeroComponente número do componente
  * @throws ExcecaoInicializacaoServico
  */
  public TratadorMensagensErroGP(IntLogErroGPListener pErrorListener, String pNumeroComponente) throws ExcecaoInicializacaoServico {
    errorListener = pErrorListener;
    numeroComponente = pNumeroComponente;
    try {
      // Registers the operational-transaction message type. If registration is refused, the
      // exception is swallowed, so the handler is still built but may not receive that type.
      this.incluiTipoDeMensagem(MensagemTransacaoOperacional.class);
    } catch(ExcecaoTipoMensagemInvalido e) {
      // tipo de mensagem inválido é ignorado
    }
  }

  /**
   * Trata erros de mensagens que não puderam ser enviadas a outros componentes
   * @param msg mensagem enviada
   * @param dataMsg data de processamento da mensagem
   * @param destino destino da mensagem
   * @param erro String contendo uma descrição de que erro ocorreu
   * @return sempre false
   */
  public boolean trataErroMensagem(Mensagem msg, Date dataMsg, Servico destino, String erro) {
    // Every failure is logged with the fixed code EX33 and fixed origin labels. The message, date,
    // destination and error text passed in are not included in the record.
    errorListener.gravaErro(numeroComponente,
                          "envio de Mensagens",
                          "enviaMensagem",
                          "ControladorDeMensagens",
                          "EX33",
                          "msg",
                          null);
    // Always returns false, whatever happened with the logging call.
    return false;
  }
}
