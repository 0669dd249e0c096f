package com.fensaro.components;

import com.fensaro.info.transacoes.Transacao;

/**
 * Esta é a interface dos monitores de transmissão, 
 * que devem implementar a obtenção de novas transacoes. 
 */
public interface IntMonitorTransmissaoTransacao {
	/**
	 * obtem a próxima transação
	 */
	public Transacao getTransacao();
	/**
	 * coloca uma transacão para ser transmitida
	 * @throws Exception 
	 */
	public void setTransacao(Transacao pTransacao) throws Exception;
	/**
	 * sinaliza o monitor que a transacão anterior já foi processada
	 *
	 */
	void confirmaProcTransacao();
	/**
	 * coloca o gerenciador em sleep por um tempo de espera
	 *
	 */
	void sleepOff();
}
