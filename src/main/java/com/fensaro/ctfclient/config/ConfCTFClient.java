package com.fensaro.ctfclient.config;

import com.fensaro.devices.config.ConfPeriferico;

import java.util.HashSet;
import java.util.Set;

/**
 * Configuracao do cliente CTF, montada pela partida do PDV: identificacao do terminal, versao da
 * AC, perifericos de leitura de cartao e pinpad e os servicos (com.fensaro.services.communication.Servico,
 * host e porta) em que o servidor CTF atende, tentados na ordem do conjunto.
 */
public class ConfCTFClient {

	private boolean standAlone;
	private String loja;
	private String estabelecimento;
	private String terminal;
	private String versaoAC;
	private ConfPeriferico leitorCartao;
	private ConfPeriferico pin;
	private Set ips = new HashSet();

	public boolean isStandAlone() {
		return standAlone;
	}

	public void setStandAlone(boolean standAlone) {
		this.standAlone = standAlone;
	}

	public void setLoja(String loja) {
		this.loja = loja;
	}

	public void setEstabelecimento(String estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getVersaoAC() {
		return versaoAC;
	}

	public void setVersaoAC(String versaoAC) {
		this.versaoAC = versaoAC;
	}

	public void setLeitorCartao(ConfPeriferico leitorCartao) {
		this.leitorCartao = leitorCartao;
	}

	public void setPin(ConfPeriferico pin) {
		this.pin = pin;
	}

	/**
	 * @return os servicos (com.fensaro.services.communication.Servico) do servidor CTF
	 */
	public Set getIps() {
		return ips;
	}

	public void setIps(Set ips) {
		this.ips = ips;
	}
}
