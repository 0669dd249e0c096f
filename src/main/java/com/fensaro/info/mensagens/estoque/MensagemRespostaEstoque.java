package com.fensaro.info.mensagens.estoque;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Stock reply: carries either a stock status (no error) or an error report; the no-argument
 * constructor sets neither and leaves ocorreuErro false.
 */
public class MensagemRespostaEstoque implements Mensagem {

	private boolean statusEstoque;

	private boolean ocorreuErro;

	private InformeExcecao excecaoOcorrida;

	private CSIBigDecimal precoProduto;

    private static final long serialVersionUID = 2426546459639013029L;

	/**
	 * Construtor que cria uma resposta de estoque vazia.
	 */
	public MensagemRespostaEstoque() {
	}
	/**
	 * Construtor que cria uma resposta indicando o erro ocorrido.
	 */
	public MensagemRespostaEstoque(InformeExcecao infoErro) {
		// statusEstoque stays false in an error reply, so check isOcorreuErro before reading it.
		excecaoOcorrida = infoErro;
		ocorreuErro = true;
	}

	/**
	 * Construtor que cria uma resposta de retorno de estoque para uma
	 * MensagemEstoque.
	 * 
	 * @param estoque
	 *            - Guarda o status do estoque.
	 */
	public MensagemRespostaEstoque(boolean estoque) {
		// Success reply; precoProduto is only set through setPrecoProduto and is null otherwise.
		statusEstoque = estoque;
		ocorreuErro = false;
	}

	/**
	 * @return the excecaoOcorrida
	 */
	public InformeExcecao getExcecaoOcorrida() {
		return excecaoOcorrida;
	}

	/**
	 * Método utilizado para retornar o status do estoque
	 * 
	 * @return Devolve o atributo StatusEstoque
	 */
	public boolean getStatusEstoque() {
		return statusEstoque;
	}

	/**
	 * @return the ocorreuErro
	 */
	public boolean isOcorreuErro() {
		return ocorreuErro;
	}
	/**
	 * Método utilizado para retornar o preço do produto
	 * 
	 * @return Devolve o valor da atributo precoProduto
	 */
	public CSIBigDecimal getPrecoProduto() {
		return precoProduto;
	}
	/**
	 * Método utilizado para setar o preço do produto
	 *  
	 */
	public void setPrecoProduto(CSIBigDecimal newPrecoProduto) {

		precoProduto = newPrecoProduto;
	}
}
