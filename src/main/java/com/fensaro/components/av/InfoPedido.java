/*
 * Serializable order record keyed by its order number. getChave wraps numeroPedido in a
 * ChaveString for Persistente storage, and compare orders two records by that same string. All
 * fields are plain strings with no validation.
 */
package com.fensaro.components.av;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;

import java.io.Serializable;
import java.util.Comparator;

public class InfoPedido
                implements Serializable,
                Persistente, Comparator {

    /**
     * Fixed so that serialized instances stay readable; changing it makes previously written
     * objects fail to deserialize.
     */
    private static final long serialVersionUID = -4176084836584234994L;

    private String status;
    private String nomeCliente;
    private String numeroPedido;
    private String nomeArquivo;

    private String codigoVendedor;
    private String dataEmissao;
    private String valor; 
    /**
     * A new key object is built on each call, so a later setNumeroPedido changes the key.
     */
    public Chave getChave() {
        return new ChaveString(this.numeroPedido);
    }
	public String getChaveString(){
		return this.numeroPedido;
	}
    public void setNomeArquivo(String string) {
        nomeArquivo = string;
    }
	
	public InfoPedido() {
		super();
	}
	/**
	 * Leaves dataEmissao and valor null.
	 */
	public InfoPedido(
		String nomeCli,
		String st,
		String nomeArq,
		String numPed,
		String codVendedor) {
		
		super();
		
		this.nomeCliente 	= nomeCli;
		this.status			= st;
		this.nomeArquivo	= nomeArq;
		this.numeroPedido 	= numPed;
		this.codigoVendedor	= codVendedor;
	}
	
	
	/**
	 * Plain String comparison, so "10" sorts before "9". Both arguments must be InfoPedido or a
	 * ClassCastException is thrown, and a null numeroPedido throws NullPointerException.
	 */
	public int compare(Object arg0, Object arg1) {

		return ((InfoPedido)arg0).getNumeroPedido().compareTo(((InfoPedido)arg1).getNumeroPedido());
	}

	public String getCodigoVendedor() {
		return codigoVendedor;
	}
	public String getNomeArquivo() {
		return nomeArquivo;
	}
	public String getNomeCliente() {
		return nomeCliente;
	}
	public String getNumeroPedido() {
		return numeroPedido;
	}
	public String getStatus() {
		return status;
	}
	public void setCodigoVendedor(String string) {
		codigoVendedor = string;
	}
	public void setNomeCliente(String string) {
		nomeCliente = string;
	}
	public void setNumeroPedido(String string) {
		numeroPedido = string;
	}
	public void setStatus(String string) {
		status = string;
	}
        
        /**
         * Full constructor that also sets emission date and value.
         */
        public InfoPedido(
          String nomeCli,
          String st,
          String nomeArq,
          String numPed,
          String codVendedor,
          String dataEmissao,
          String valor) {
          
          super();
          
          this.nomeCliente 	= nomeCli;
          this.status			= st;
          this.nomeArquivo	= nomeArq;
          this.numeroPedido 	= numPed;
          this.codigoVendedor	= codVendedor;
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

}
