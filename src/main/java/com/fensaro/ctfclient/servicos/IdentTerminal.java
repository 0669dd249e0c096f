package com.fensaro.ctfclient.servicos;

import java.io.Serializable;

/**
 * Identificacao do terminal junto ao CTF: estabelecimento (5 digitos), loja e terminal (numero do
 * componente, 3 digitos).
 */
public class IdentTerminal implements Serializable {

	private static final long serialVersionUID = 1L;

	private String estabelecimento;
	private String loja;
	private String terminal;

	public IdentTerminal(String estabelecimento, String loja, String terminal) {
		this.estabelecimento = estabelecimento;
		this.loja = loja;
		this.terminal = terminal;
	}

	public String getEstabelecimento() {
		return estabelecimento;
	}

	public String getLoja() {
		return loja;
	}

	public String getTerminal() {
		return terminal;
	}

	public String toString() {
		return estabelecimento + "/" + loja + "/" + terminal;
	}
}
