/*
 * Error handler for upload messages. The constructor registers the upload request and upload
 * response classes with the inherited handler, and trataErroMensagem only logs the message class
 * and the error text, then returns false. Each class is loaded by name once and cached in a static
 * field shared by all instances.
 */
package com.fensaro.components.uploadTransacao;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.util.CSIDebug;

import java.util.Date;

/**
 * Esta classe trata mensagens não solicitadas e mensagens que estão com
 * conteúdo inválido.
 *
 */
public class TratadorDeMensagensErroUploadTransacao extends TratadorDeErrosDeMensagens {
    /**
   * Mensagem recebida com erro.
   */
    private Mensagem mensagemRecebida;

    /**
  * Construtor.
  */
    public TratadorDeMensagensErroUploadTransacao() {
        try {
            // The conditional assigns the static field on first use, so later instances reuse the
            // cached Class without calling Class.forName again; a missing class comes out as
            // NoClassDefFoundError, which this catch does not intercept.
            this.incluiTipoDeMensagem((classeMensagemUploadTransacao == null) ? classeMensagemUploadTransacao = carregaClasse("com.fensaro.info.mensagens.upload.MensagemUploadTransacao") : classeMensagemUploadTransacao);
            this.incluiTipoDeMensagem((classeMensagemRespostaUploadTransacao == null) ? classeMensagemRespostaUploadTransacao = carregaClasse("com.fensaro.info.mensagens.upload.MensagemRespostaUploadTransacao") : classeMensagemRespostaUploadTransacao);
        } catch (ExcecaoTipoMensagemInvalido e) {
            CSIDebug.println("** TratadorDeMensagensErroComponente: construtor(): erro na inclusao do tipo de mensagem");
            CSIDebug.println(e);
        }
    }

    public boolean trataErroMensagem(Mensagem msg, Date dataMsg, Servico destino, String erro) {
        CSIDebug.println("** TratadorDeMensagensErroUploadTransacao: trataErroMensagem(): recebi mensagem");
        // msg must not be null, since its class name is read for the log.
        CSIDebug.println(new StringBuffer().append("\t\t==> Mensagem ->").append(msg.getClass().getName()).toString());
        CSIDebug.println(new StringBuffer().append("\t\t==> Erro  ->").append(erro).toString());
        return false;
    }

    static Class classeMensagemUploadTransacao;

    static Class classeMensagemRespostaUploadTransacao;

    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException ex) {
            // Rewraps the checked lookup failure as an Error, so callers need no throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
