package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.components.sp.servlet.util.DadosInvalidosException;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 *Define a estrutura de mensagem usada para solicitar o resgate do pedido papa fila.
 */


public class MensagemResgataPedidoPapaFila implements Mensagem {
	
	private static final long serialVersionUID = -8111739819270484579L;

	/**
	 * Bit-style values 1 and 2; the setter accepts only these two.
	 */
	public static final int RESGATE_PEDIDO_PAPAFILA_VENDA = 0x01;

	public static final int RESGATE_PEDIDO_PAPAFILA_RECEBIMENTO = 0x02;

	public static final char RESGATAR_PEDIDO_PAPAFILA = 'R';
	public static final char EXCLUIR_PEDIDO_PAPAFILA = 'E';
	public static final char ARMAZENAR_PEDIDO_PAPAFILA_COM_ERRO = 'A';
	

	/**
	 * Starts at 0, which is neither valid value, until setTipoOperacaoResgate is called.
	 */
	private int tipoOperacaoResgate;  
	
	/**
	 * Tipo de acao a ser realizada pelo Servico de Recebimento de Vendas
	 * referente ao pedido papa fila: armazenar pedido com erro, resgatar o pedido ou excluir

	 */
	
	private char acao;
	
	
	/*
	 * Numero do pedido 
	 */
	private String numeroPedido;

	/**
	 * Nome do arquivo de backup que se deseja restaurar
	 */
	private String nomeArquivo;

	/*
	 * Numero do PDV em que o pedido sera resgatado.
	 */
	private String numeroPDV;

	/**
	 * @return
	 * Nome do arquivo de back-up que se deseja restaurar
	 */
	public String getNomeArquivo() {
		return nomeArquivo;
	}

	/**
	 * @param nomeArquivo
	 * Nome do arquivo de back-up que se deseja restaurar
	 */	 
	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}
		
	public MensagemResgataPedidoPapaFila() {		
	}

	/**
	 * @return
	 * Numero do PDV em que o pedido sera resgatado 
	 */
	public String getNumeroPDV() {
		return numeroPDV;
	}

	/**
	 * @param numeroPDV
	 * Numero do PDV em que o pedido sera resgatado 
	 */
	public void setNumeroPDV(String numeroPDV) {
		this.numeroPDV = numeroPDV;
	}

	public int getTipoOperacaoResgate() {
		return tipoOperacaoResgate;
	}

	/**
	 * Any value other than 1 or 2 throws and leaves the previous value in place.
	 */
	public void setTipoOperacaoResgate(int tipoOperacaoResgate) throws DadosInvalidosException {
		if (tipoOperacaoResgate == RESGATE_PEDIDO_PAPAFILA_RECEBIMENTO || tipoOperacaoResgate == RESGATE_PEDIDO_PAPAFILA_VENDA) {
			this.tipoOperacaoResgate = tipoOperacaoResgate;
		}else {
			throw new DadosInvalidosException("Tipo da operação do pedido é inválida.");
		}
	}
	/**
	 * Tipo de Acao que sera efetuada no pedido papa fila
	 */
	public char getAcao() {
		return acao;
	}
	/**
	 * Tipo de Acao que sera efetuada no pedido papa fila
	 */
	public void setAcao(char acao) throws DadosInvalidosException {
		// Only 'R', 'A' and 'E' are accepted; an invalid value throws and the field is left
		// unchanged.
		if (acao != RESGATAR_PEDIDO_PAPAFILA && acao != ARMAZENAR_PEDIDO_PAPAFILA_COM_ERRO && acao != EXCLUIR_PEDIDO_PAPAFILA) {
			throw new DadosInvalidosException("Ação do pedido papa fila é inválida.");
		}
		this.acao = acao;
	}

	/**
	 * Construtor. Valida o numero do pedido de acordo com o tipo de operacao do
	 * resgate passado por valor.		 
	 * @throws DadosInvalidosException
	 */
	public MensagemResgataPedidoPapaFila(String numeroPedido) throws DadosInvalidosException {
		setNumeroPedido(numeroPedido);
	}

	/**
	 * Retorna o numero do pedido a ser resgatado.
	 */
	public String getNumeroPedido() {
		return numeroPedido;
	}

	/**
	 * Valida o numero do pedido de acordo com o tipo de operacao do resgate
	 * passado por valor.
	 * 
	 * @param newNumeroPedido
	 *            Numero do pedido a ser resgatado.
	 * @throws DadosInvalidosException
	 */

	public void setNumeroPedido(String newNumeroPedido) throws DadosInvalidosException {
		if(newNumeroPedido != null) {
			if (newNumeroPedido.startsWith("99") || getTipoOperacaoResgate() != RESGATE_PEDIDO_PAPAFILA_VENDA) {
				numeroPedido = newNumeroPedido;
			}else {
				throw new DadosInvalidosException("Número do pedido Inválido");
			}
		}else {
			throw new DadosInvalidosException("Número do pedido Inválido");
		}
	}

	
	
}
