/*
 * Confirmation for code "094", sent as type "10", whose body is always the single character "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem094 extends MensagemConfirmacao {
    
    public Mensagem094( ) {
        super("0001", "094");
    }
    
    public String montaCorpoMensagem(){
        return "0";
    }
}
