/*
 * Answers a MensagemStatusClienteUpload synchronously with a RespostaStatusClienteUpload built
 * from the fixed value 1, without reading the incoming message's content. The constructor loads
 * and registers that message class once, caching it in a static field shared by all instances.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemStatusClienteUpload;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.RespostaStatusClienteUpload;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;

public class TratadorStatusClienteUpload extends TratadorGenericoMensagensImediatas {

    static Class classeMensagemStatusClienteUpload;

    public TratadorStatusClienteUpload() throws ExcecaoTipoMensagemInvalido {

        // A missing class ends construction with NoClassDefFoundError instead of going ahead with
        // no registered type.
        Class c = classeMensagemStatusClienteUpload;
        if (c == null) {
            try {
                c = Class.forName("com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemStatusClienteUpload"
                );
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            classeMensagemStatusClienteUpload = c;
        }
        incluiTipoDeMensagem(c);
    }

    public Mensagem trataMensagem(Mensagem msg, Servico origem) {
        RespostaStatusClienteUpload msgResposta = null;
        if (msg instanceof MensagemStatusClienteUpload) {
            try {
                MensagemStatusClienteUpload upload = (MensagemStatusClienteUpload) msg;
                msgResposta = new RespostaStatusClienteUpload(
                        1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null is returned for any other message type, or when building the reply throws.
        return msgResposta;
    }
}
