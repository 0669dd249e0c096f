package com.fensaro.devices;

import com.fensaro.devices.constants.TiposCriptografiaPin;

/**
 * Periférico de leitura de senhas (pin pad).
 * <p>A especialização repassa cada caractere recebido do equipamento a caractereLido():
 * '#' encerra a senha e '*' indica digitação cancelada. Para senhas criptografadas os dois
 * primeiros caracteres trazem o tamanho da senha digitada e o restante a senha
 * criptografada.
 */
public abstract class Pin extends PerifericoEntradaDados implements TiposCriptografiaPin {

	private StringBuffer codigo = new StringBuffer();
	private String msgAguardo = "";
	private String msgSenha = "";
	private String msgPrompt = "";
	private String workingKey;
	private String workingKeySolicSenha;
	private int indiceMasterKeySolicSenha;
	private String numeroCartao;
	private boolean leSenhaAberta;

	/**
	 * Recebe um caractere lido do pin pad.
	 * @param c Caractere: '#' finaliza a senha, '*' cancela a digitação.
	 */
	public synchronized void caractereLido(char c) {
		if (c == '#') {
			String lido = codigo.toString();
			codigo.setLength(0);
			String senha = lido;
			int tamanho = lido.length();
			if (getTipoCriptografia() != CRIP_PIN_NENHUMA) {
				tamanho = 0;
				senha = "";
				if (lido.length() >= 2) {
					try {
						tamanho = Integer.parseInt(lido.substring(0, 2));
					} catch (NumberFormatException e) {
						tamanho = 0;
					}
					senha = lido.substring(2);
				}
			}
			eventoOcorrido(new EventoPin(this, senha, tamanho, false, false, null, getTipoCriptografia()));
		} else if (c == '*') {
			codigo.setLength(0);
			eventoOcorrido(new EventoPin(this, "", 0, true, false, null, getTipoCriptografia()));
		} else {
			codigo.append(c);
		}
	}

	/**
	 * Informa um erro ocorrido na leitura da senha; os caracteres já recebidos são
	 * descartados.
	 * @param erro Código do erro.
	 */
	public synchronized void erroOcorrido(String erro) {
		codigo.setLength(0);
		eventoOcorrido(new EventoPin(this, "", 0, false, true, erro, getTipoCriptografia()));
	}

	/**
	 * @return o tipo de criptografia da senha (TiposCriptografiaPin).
	 */
	public abstract int getTipoCriptografia();

	public String getMsgAguardo() {
		return msgAguardo;
	}

	public void setMsgAguardo(String msg) {
		msgAguardo = msg;
	}

	public String getMsgSenha() {
		return msgSenha;
	}

	public void setMsgSenha(String msg) {
		msgSenha = msg;
	}

	public String getMsgPrompt() {
		return msgPrompt;
	}

	public void setMsgPrompt(String msg) {
		msgPrompt = msg;
	}

	public String getWorkingKey() {
		return workingKey;
	}

	public void setWorkingKey(String chave) {
		workingKey = chave;
	}

	/**
	 * Working key a ser usada na próxima solicitação de senha.
	 */
	public void setWorkingKeySolicSenha(String chave) {
		workingKeySolicSenha = chave;
	}

	/**
	 * Índice da master key a ser usado na próxima solicitação de senha.
	 */
	public void setIndiceMasterKeySolicSenha(int indice) {
		indiceMasterKeySolicSenha = indice;
	}

	/**
	 * Número do cartão ao qual a próxima senha se refere.
	 */
	public void setNumeroCartao(String numero) {
		numeroCartao = numero;
	}

	/**
	 * Indica se a próxima senha é lida aberta (sem criptografia).
	 */
	public void setLeSenhaAberta(boolean aberta) {
		leSenhaAberta = aberta;
	}

	/**
	 * Código de tipo do pin pad.
	 */
	public long getTipoPeriferico() {
		return 4L;
	}
}
