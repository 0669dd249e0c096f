package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemConsultaPedido implements Mensagem {

	private static final long serialVersionUID = 3834868070660585268L;
	/**
	 * These values are 1 and 2 here, while MensagemConsultaInfoPedidos uses 2 and 3 for the same
	 * names. Always compare a field against the constants of its own class.
	 */
	public static final int OPERACAO_RESGATE_PEDIDO_VENDA_CELULAR = 1;
	public static final int OPERACAO_DEVOLUCAO_PEDIDO_VENDA_CELULAR = 2;
	
	/**
	 * @uml.property  name="numeroPedido"
	 */
	private String numeroPedido;
	
	/**
	 * Nome do arquivo de backup que se deseja restaurar.
	 * @uml.property  name="nomeArquivo"
	 */
	private String nomeArquivo;
	
	
	/**
	 * @return  Returns the nomeArquivo.
	 * @uml.property  name="nomeArquivo"
	 */
	public String getNomeArquivo() {
		return nomeArquivo;
	}
	/**
	 * @param nomeArquivo  The nomeArquivo to set.
	 * @uml.property  name="nomeArquivo"
	 */
	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}
	
	/**
	 * @uml.property  name="numeroPDV"
	 */
	private String numeroPDV;

	/**
	 * @return  Returns the numeroPDV.
	 * @uml.property  name="numeroPDV"
	 */
	public String getNumeroPDV() {
		return numeroPDV;
	}
	/**
	 * @param numeroPDV  The numeroPDV to set.
	 * @uml.property  name="numeroPDV"
	 */
	public void setNumeroPDV(String numeroPDV) {
		this.numeroPDV = numeroPDV;
	}
	
	/**
	 * Tipo de Operacao de Resgate que define se eh resgate do Pedido de Venda de Celular
	 * ou eh devolucao.
	 * @uml.property  name="tipoOperacaoResgate"
	 */
	private int tipoOperacaoResgate;

	/**
	 * @return  Returns the tipoOperacaoResgate.
	 * @uml.property  name="tipoOperacaoResgate"
	 */
	public int getTipoOperacaoResgate() {
		return tipoOperacaoResgate;
	}
	/**
	 * @param tipoOperacaoResgate  The tipoOperacaoResgate to set.
	 * @uml.property  name="tipoOperacaoResgate"
	 */
	public void setTipoOperacaoResgate(int tipoOperacaoResgate) {
		this.tipoOperacaoResgate = tipoOperacaoResgate;
	}
			
	/**
	 * Construtor
	 */
	public MensagemConsultaPedido(String numeroPedido) {
		setNumeroPedido(numeroPedido);
	}

	/**
	 * No-arg constructor; every field stays null or 0 until it is set, except versaoMensagem.
	 */
	public MensagemConsultaPedido() {}

	/**
	 * @return  Returns the numeroPedido.
	 * @uml.property  name="numeroPedido"
	 */
	public String getNumeroPedido() {
		return numeroPedido;
	}
	
	/**
	 * @param newNumeroPedido  The numeroPedido to set.
	 * @uml.property  name="numeroPedido"
	 */
	public void setNumeroPedido(String newNumeroPedido) {
		numeroPedido = newNumeroPedido;
	}

	/**
	 * Versao da mensagem
	 * @uml.property name="versaoMensagem"
	 */
	private String versaoMensagem = "08.02";

	/**
	 * @param versaoMensagem
	 */
	public void setVersaoMensagem(String versaoMensagem) {
		this.versaoMensagem = versaoMensagem;
	}

	public String getVersaoMensagem() {
		return this.versaoMensagem;
	}
}
