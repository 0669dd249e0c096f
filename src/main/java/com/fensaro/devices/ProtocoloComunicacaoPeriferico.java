package com.fensaro.devices;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Meio de comunicação com um periférico (porta serial, conexão de rede...).
 * <p>As especializações implementam a abertura, o fechamento, o envio e a recepção de
 * dados nos métodos impl*; esta classe controla se a comunicação está aberta.
 */
public abstract class ProtocoloComunicacaoPeriferico {

	private boolean comunicacaoAberta = false;

	/**
	 * Abre a comunicação com o periférico, se ainda não estiver aberta.
	 * @throws ExcecaoLocal se não for possível abrir a comunicação.
	 */
	public synchronized void abrirComunicacao() throws ExcecaoLocal {
		if (comunicacaoAberta)
			return;
		implAbrirComunicacao();
		comunicacaoAberta = true;
	}

	/**
	 * Fecha a comunicação com o periférico, se estiver aberta.
	 */
	public synchronized void fecharComunicacao() {
		if (!comunicacaoAberta)
			return;
		comunicacaoAberta = false;
		implFecharComunicacao();
	}

	/**
	 * @return true se a comunicação foi aberta e ainda não foi fechada.
	 */
	public synchronized boolean isComunicacaoAberta() {
		return comunicacaoAberta;
	}

	/**
	 * Envia os dados ao periférico.
	 * @param dados Dados a enviar.
	 * @throws ExcecaoLocal em caso de erro no envio.
	 */
	public void enviarDados(byte[] dados) throws ExcecaoLocal {
		implEnviarDados(dados);
	}

	/**
	 * Envia ao periférico uma parte dos dados.
	 * @param dados Vetor com os dados.
	 * @param inicio Posição inicial no vetor.
	 * @param qtd Quantidade de bytes a enviar.
	 * @throws ExcecaoLocal em caso de erro no envio.
	 */
	public void enviarDados(byte[] dados, int inicio, int qtd) throws ExcecaoLocal {
		implEnviarDados(dados, inicio, qtd);
	}

	/**
	 * Recebe a resposta do periférico.
	 * @param qtde Quantidade de bytes esperados (-1: até receber um byte 0).
	 * @param timeout Tempo de espera em milissegundos.
	 * @return os bytes recebidos, ou null se não houve resposta.
	 * @throws ExcecaoLocal em caso de erro na recepção.
	 */
	public byte[] receberDados(int qtde, int timeout) throws ExcecaoLocal {
		return implReceberDados(qtde, timeout);
	}

	protected abstract void implAbrirComunicacao() throws ExcecaoLocal;

	protected abstract void implFecharComunicacao();

	/**
	 * Envia todo o vetor; por padrão, o mesmo que implEnviarDados(dados, 0, dados.length).
	 */
	protected void implEnviarDados(byte[] dados) throws ExcecaoLocal {
		implEnviarDados(dados, 0, dados.length);
	}

	protected abstract void implEnviarDados(byte[] dados, int inicio, int qtd) throws ExcecaoLocal;

	protected abstract byte[] implReceberDados(int qtde, int timeout) throws ExcecaoLocal;
}
