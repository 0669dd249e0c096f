package com.fensaro.components.cmos.pos;

/**
 * Esta classe armazena o DTO do elemento Dados Devolução Mercadorias.
 * 
 */
public class DadosDevolucaoMercadorias implements java.io.Serializable{
	/** Código da Devolução */
	private String codigoDevolucao;
	/** Devolução com Ticket (true) */
	private boolean devolucaoComTicket;
	/** Devolução de Dinheiro (true) */
	private boolean devolucaoPorDinheiro;
	/**
	 * Fixed serialization version; serialized instances stay compatible only while this value and
	 * the field layout are kept.
	 */
	private static final long serialVersionUID = -4938832942814788016L;

	/**
	 * Obtém o código da devolução.
	 * @return Retorna o código da devolução.
	 */
	public String getCodigoDevolucao() {
		return codigoDevolucao;
	}

	/**
	 * Obtém o indicador de Devolução com Ticket.
	 * @return Retorna o indicador de Devolução com Ticket.
	 */
	public boolean isDevolucaoComTicket() {
		return devolucaoComTicket;
	}

	/**
	 * Obtém o indicador de Devolução de Dinheiro.
	 * @return Retorna o indicador de Devolução de Dinheiro.
	 */
	public boolean isDevolucaoPorDinheiro() {
		return devolucaoPorDinheiro;
	}

	
	/**
	 * Define o código da devolução.
	 * @param newCodigoDevolucao.
	 */
	public void setCodigoDevolucao(String newCodigoDevolucao) {
		this.codigoDevolucao = newCodigoDevolucao;
	}

	/**
	 * Define o indicador de Devolução com Ticket.
	 * @param newDevolucaoComTicket.
	 */
	public void setDevolucaoComTicket(boolean newDevolucaoComTicket) {
		this.devolucaoComTicket = newDevolucaoComTicket;
	}

	/**
	 * Define o indicador de Devolução de Dinheiro.
	 * @param newDevolucaoPorDinheiro.
	 */
	public void setDevolucaoPorDinheiro(boolean newDevolucaoPorDinheiro) {
		this.devolucaoPorDinheiro = newDevolucaoPorDinheiro;
	}
}
