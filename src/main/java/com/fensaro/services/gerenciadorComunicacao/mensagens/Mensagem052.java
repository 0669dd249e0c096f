/*
 * Adds nothing to Mensagem002 except passing it the codes "0002" and "052".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem052 extends Mensagem002 {
    public Mensagem052() {
        super("0002", "052");
    }
}
