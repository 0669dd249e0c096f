/*
 * Answers each status message from an upload client with a RespostaStatusClienteUpload that always
 * carries status 1, whatever status the request reported. The constructor registers
 * MensagemStatusClienteUpload as the handled type, and trataMensagem returns null for any other
 * message.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemStatusClienteUpload;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.util.CSIDebug;

/**
 * Trata a mensagem de status do cliente de upload, respondendo com o status.
 *
 */
public class TratadorStatusClienteUpload extends TratadorDeMensagensImediatas {

  /** Construtor padrao */
  public TratadorStatusClienteUpload() throws ExcecaoTipoMensagemInvalido {
    super();
    // Registration failure propagates as ExcecaoTipoMensagemInvalido out of the constructor
    // instead of being caught here.
    incluiTipoDeMensagem(MensagemStatusClienteUpload.class);
  }

  /** Trata a mensagem de requisicao. */
  public Mensagem trataMensagem(Mensagem msg, Servico origem) {

    // Stays null unless the type check passes and the response object is built.
    RespostaStatusClienteUpload msgResposta = null;

    MensagemStatusClienteUpload mensagemStatusClienteUpload = null;

    if (msg instanceof MensagemStatusClienteUpload) {
      try {

        // Obtem a mensagem de status recebida.
        mensagemStatusClienteUpload = (MensagemStatusClienteUpload) msg;
        System.out.println("TratadorStatusClienteUpload.trataMensagem::mensagemStatusClienteUpload::getStatus=>"+mensagemStatusClienteUpload.getStatus());
        CSIDebug.println("TratadorStatusClienteUpload.trataMensagem::mensagemStatusClienteUpload::getStatus=>"+mensagemStatusClienteUpload.getStatus());

        // Responde sempre com status fixo 1.
        msgResposta = new RespostaStatusClienteUpload(1);
        System.out.println("TratadorStatusClienteUpload.trataMensagem::getStatus=>"+msgResposta.getStatus());
        CSIDebug.println("TratadorStatusClienteUpload.trataMensagem::getStatus=>"+msgResposta.getStatus());
      } catch (Exception e) {
        // An exception thrown after the response is built, such as while logging, still lets it be
        // returned; one thrown before leaves null.
        e.printStackTrace();
      }
    }

    return msgResposta;
  }
}
