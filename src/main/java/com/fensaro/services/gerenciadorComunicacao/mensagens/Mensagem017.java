/*
 * Non-confirmation message with no fields; montaCorpoMensagem returns "0" on every call, whatever
 * state it is in.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem017 extends MensagemNaoConfirmacao {
     
     public Mensagem017() {
               super("0001", "017");
     }

     public String montaCorpoMensagem() {
               return "0";
     }

}
