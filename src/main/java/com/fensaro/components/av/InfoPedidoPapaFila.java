/*
 * Order record that adds a type (sale or receipt) and card and permission fields. It redeclares
 * codigoVendedor, dataEmissao and valor, so its getters and setters act on its own copies, while
 * its constructors fill both its copies and the parent's.
 */
package com.fensaro.components.av;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class InfoPedidoPapaFila extends InfoPedido {
	
	private static final long serialVersionUID = -6588407684009247682L;
	
	private String numeroCartaoIdentificacao;
	private String codigoVendedor;
							     
	/**
	 * Starts at 0, which is neither VENDA nor RECEBIMENTO, until setTipoPedidoPapaFila is called.
	 */
	private int tipoPedidoPapaFila;
	public static final int VENDA = 1;
	public static final int RECEBIMENTO = 2;    
    
    private String docNumCartao;
    private String nfpPermissao;	
	  
	  private String dataEmissao;
	  private String valor;
		
	
	/**
	 * Leaves this class's dataEmissao and valor null even though the parent's fields are also left
	 * null.
	 */
	public InfoPedidoPapaFila(String nomeCli, String st, String nomeArq, String numPed, String codVendedor) {
		super(nomeCli, st, nomeArq, numPed, codVendedor);
		this.codigoVendedor = codVendedor;
	}
	public String getCodigoVendedor() {
		return codigoVendedor;
	}
	public void setCodigoVendedor(String string) {
		codigoVendedor = string;
	}
	
	public InfoPedidoPapaFila(
		String nomeCli,
		String st,
		String nomeArq,
		String numPed,
		String codVendedor,
		String dataEmissao,
		String valor) {		
		super(nomeCli, st, nomeArq, numPed, codVendedor, dataEmissao, valor);
	 this.codigoVendedor = codVendedor;
	  this.dataEmissao = dataEmissao;
			this.valor = valor;
	}


	public String getDataEmissao() {
		return dataEmissao;
	}

	public String getValor() {
		return valor;
	}

	public void setDataEmissao(String string) {
		dataEmissao = string;
	}

	public void setValor(String string) {
		valor = string;
	}

	public int getTipoPedidoPapaFila() {
		return tipoPedidoPapaFila;
	}

	/**
	 * Only 1 or 2 is accepted; for example, 3 throws ExcecaoDadoInvalido and keeps the previous
	 * value.
	 */
	public void setTipoPedidoPapaFila(int value) throws ExcecaoDadoInvalido {
        if (value == VENDA || value == RECEBIMENTO )
		    tipoPedidoPapaFila = value;
        else
            throw new ExcecaoDadoInvalido("Tipo pedido papa-fila inválido.");
	}

}
