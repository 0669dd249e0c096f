/*
 * Adds nothing to Mensagem001 except passing it the codes "0001" and "051".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem051 extends Mensagem001 {

    public Mensagem051() {
        super("0001", "051");
    }
}
