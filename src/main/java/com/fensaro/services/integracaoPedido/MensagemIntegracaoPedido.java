package com.fensaro.services.integracaoPedido;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Pedido a Ser as mensagem trafegadas no Integrador
 */
public class MensagemIntegracaoPedido implements Mensagem
	{
	/**
	 * Código de versão do serial
	 */
	private static final long serialVersionUID = 3312907753096492556L;

	/**
	 * Resposta indicando que o pedido foi efetivado, sem erros, recebido pelo servidor
	 */
	public static final String ACK = "0000";
	
	/**
	 * Cabeçalho da mensagem 
	 */
	public static final String CABECALHO = "P2K-CSI010100";
	
	/**
	 * Número da loja  
	 */
	private String numLoja;
	/**
	 * PDV de origem do pedido 
	 */
	private String numPDV;

	/**
	 * Número do Pedido 
	 */
	private String numPedido;
	
	
	//ESTRUTURA DE UMA MENSAGEM DA DE INTEGRAÇÃO DE PEDIDO
	/**
	 * Tamanho do ID que identifica o sistema 
	 */	
	public final static int TAM_ID = 7;

	/**
	 * Tamanho do número da loja de origem do pedido 
	 */
	public final static int TAM_LOJA = 4;

	/**
	 * Tamanho do número do PDV de origem do pedido
	 */
	public final static int TAM_NUM_PDV = 4;

	/**
	 * Tamanho do Pedido 
	 */
	public final static int TAM_PEDIDO = 8;
	
	/**
	 * Tamanho do Tipo da mensagem 
	 */
	public final static int TAM_TIPO = 2;

	/**
	 * Tamanho da Versão da mensagem 
	 */
	public final static int TAM_VRS = 4;

	/**
	 * Tamanho do corpo da mensagem de pedido 
	 */
	public final static int TAM_MSG = 16;

	/**
	 * Tamanho do Cabeçalho da mensagem 
	 */
	public final static int TAM_CABECALHO = 13;
	
	/**
	 * Construtor da classe 
	 */
	public MensagemIntegracaoPedido(String loja, String pdv, String pedido)
		{
		// Values are stored as given, with no length or null check; the receiving side always
		// passes fixed-width slices: 4 characters of store, 4 of PDV and 8 of order.
		setNumLoja(loja);
		setNumPDV(pdv);
		setNumPedido(pedido);
		}


	/**
	 * Método de acesso ao Número da Loja de origem do pedido
	 */
	public String getNumLoja()
		{
		// Returns the store number exactly as read from the message, with any padding kept.
		return numLoja;
		}

	/**
	 * Método de acesso ao Número do PDV de origem do pedido
	 */
	public String getNumPDV()
		{
		// Returns the PDV number as read, a 4-character slice when built from the wire.
		return numPDV;
		}
		

	/**
	 * Método de acesso ao número do pedido
	 */
	public String getNumPedido()
		{
		// Returns the order number as read, an 8-character slice when built from the wire.
		return numPedido;
		}
		


	/**
	 * Método de acesso ao número da loja 
	 */
	public void setNumLoja( String newNumLoja )
		{
		numLoja = newNumLoja;
		}

	/**
	 * Método de acesso ao número do PDV 
	 */
	public void setNumPDV( String newNumPDV )
		{
		numPDV = newNumPDV;
		}
		
	/**
	 * Método de acesso ao número do pedido 
	 */
	public void setNumPedido( String newNumPedido )
		{
		numPedido = newNumPedido;
		}
			
	}
