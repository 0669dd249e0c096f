package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.util.CSIDebug;

import java.util.Date;

/**
 * Trata erros de mensagens de status do cliente de upload. O erro não é
 * tratado, sendo apenas registrado no log de depuração.
 */
public class TratadorStatusClienteUploadErro
    extends
      TratadorDeErrosDeMensagens {
  /** Construtor padrao. */
  public TratadorStatusClienteUploadErro() {
    super();
  }

  /**
   * @see com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens#trataErroMensagem(com.fensaro.services.communication.messaging.Mensagem,
   *      java.util.Date, com.fensaro.services.communication.Servico,
   *      java.lang.String)
   */
  public boolean trataErroMensagem(
      Mensagem msg,
      Date dataMsg,
      Servico destino,
      String erro) {
    // The label printed is another class's name, so search the debug log by that text.
    CSIDebug
        .println("** TratadorDeMensagensErroComponente: trataErroMensagem(): recebi mensagem");
    CSIDebug.println("\t\t==> Mensagem ->"
        + msg.getClass().getName());
    CSIDebug.println("\t\t==> Erro  ->" + erro);

    // Always returns false after logging, and never uses the date or destination.
    return false;
  }
}
