package com.fensaro.ctfclient.servicos;

import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;

/**
 * Leva ao CTF, pelo cliente Java (CTFClient e a sua configuracao), os pedidos da interface TEF que
 * nao passam pela biblioteca nativa, e grava os cupons da resposta no diretorio do terminal, onde
 * o InterTef os le.
 */
public class IntertefBypass {

	private static IntertefBypass instancia;

	private IntertefBypass() {
	}

	public static synchronized IntertefBypass getInstancia() {
		if (instancia == null) {
			instancia = new IntertefBypass();
		}
		return instancia;
	}

	public SaidaIntertefBypass intertefBypass(EntradaIntertefBypass entrada) throws ExcecaoApiAc {
		if (entrada == null) {
			throw new ExcecaoApiAc("IntertefBypass: entrada obrigatoria");
		}
		SaidaIntertefBypass saida = (SaidaIntertefBypass) CTFClient.getInstancia().envia(CTFClient.PEDIDO_BYPASS, null,
				entrada, 0, entrada.time_out());
		CTFClient.gravaCupons(entrada.num_estab(), entrada.num_loja(), entrada.num_pdv(), saida.num_trans(),
				saida.getCupons());
		return saida;
	}
}
