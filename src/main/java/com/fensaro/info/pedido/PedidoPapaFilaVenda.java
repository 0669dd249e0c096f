/*
 * Holds the sale-type queue order. It adds audit type, item count, product items, seller, subtotal
 * flag and pre-sale code to the base order fields. Items are kept in an InfoItemProdutos. setItens
 * appends the items of a ConjuntoItemPedido into it, and getItens copies them back into a new
 * ConjuntoItemPedido. Both constructors create an empty item holder. The copy constructor takes
 * the same six base values as the receipt subclass and skips the setter validation.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

public class PedidoPapaFilaVenda extends PedidoPapaFila  {

	private static final long serialVersionUID = -1068593750920630985L;
	
	public static final String AUDITORIA_QUANTIDADE = "1";
    public static final String AUDITORIA_DE_CODIGO = "2";
    private String tipoAuditoria;
    private int quantidadeItens;
    private InfoItemProdutos itensProduto;
    private String subtotalizaPDV;
    private VendedorPapaFila vendedorPapaFila;
    private String codPreVenda;
    
    public PedidoPapaFilaVenda(){
        if(this.itensProduto == null)
            this.itensProduto = new InfoItemProdutos();
    }
    
    public PedidoPapaFilaVenda(PedidoPapaFila pedido){
        super(pedido.getNumeroPedido(), pedido.getDigitoVerificador(), pedido.getCodigoLoja(), pedido.getOperador(), pedido.getClienteCodCartPernambucanas(), pedido.getTipoPedidoPapaFila());
        if(this.itensProduto == null)
            this.itensProduto = new InfoItemProdutos();
    }
    
    /**
     * The key is the store code followed by the order number. StringUtil.completaString pads the
     * number with '0' to 12 characters, so keys from the same store line up for every order.
     */
    public Chave getChave() {
    	String numeroFormatado = getNumeroPedido();
    	numeroFormatado = StringUtil.completaString(numeroFormatado, 12, '0', true);
        return new ChaveString(new StringBuffer().append(getCodigoLoja()).append(numeroFormatado).toString());
    }
    
    public String getChaveString() {
        return getChave().toString();
    }
    
    /** Getter for property tipoAuditoria.
     * @return Value of property tipoAuditoria.
     */
    public String getTipoAuditoria() {
        return tipoAuditoria;
    }
    
    /** Setter for property tipoAuditoria.
     * @param tipoAuditoria New value of property tipoAuditoria.
     */
    public void setTipoAuditoria(String tipoAuditoria) throws ExcecaoDadoInvalido {
        // Null is rejected. " 1 " or "2" passes the trimmed comparison and is stored untrimmed.
        // The empty string passes, but "  " fails, because the empty check is not trimmed.
        if (tipoAuditoria == null || (!tipoAuditoria.trim().equalsIgnoreCase(PedidoPapaFilaVenda.AUDITORIA_DE_CODIGO) && !tipoAuditoria.trim().equalsIgnoreCase(PedidoPapaFilaVenda.AUDITORIA_QUANTIDADE) && !tipoAuditoria.equals("")))
            throw new ExcecaoDadoInvalido("Tipo da auditoria inválido.");
        else
            this.tipoAuditoria = tipoAuditoria;
    }
    
    /**
     * Appends to the current holder without clearing it, so calling this twice inserts the items
     * twice. Each element is cast to ItemPedido.
     */
    public void setItens(ConjuntoItemPedido novoItens) {
        Enumeration e = novoItens.elementos();
        while (e.hasMoreElements()){
            getItensProduto().inserirItemProduto((ItemPedido)e.nextElement());
        }
    }    
    
    public void setItensProduto(InfoItemProdutos novoItens) {
        this.itensProduto = novoItens;
    }
    
    /**
     * Builds a new collection on every call. If inclui reports a duplicate, the stack trace is
     * printed and the loop goes on to the next item, so no exception reaches the caller.
     */
    public ConjuntoItemPedido getItens() {
        ConjuntoItemPedido c = new ConjuntoItemPedido();
        Enumeration e = getItensProduto().elementos();
        while(e.hasMoreElements()){
            ItemPedido ip = (ItemPedido) e.nextElement();
            try{
                c.inclui(ip);
            }catch(ExcecaoObjetoJaExistente eoje){
                eoje.printStackTrace();
            }
        }        
        return c;
    }
    
    public InfoItemProdutos getItensProduto() {
        return itensProduto;
    }
        
    /** Getter for property subtotalizaPDV.
     * @return Value of property subtotalizaPDV.
     */
    public String getSubtotalizaPDV() {
        return subtotalizaPDV;
    }
    
    public int getQuantidadeItens() {
        return this.quantidadeItens;
    }
    
    /** Setter for property subtotalizaPDV.
     * @param subtotalizaPDV New value of property subtotalizaPDV.
     */
    public void setSubtotalizaPDV(String subtotalizaPDV) throws ExcecaoDadoInvalido {
            // Stores any value, including null. Nothing here throws the declared exception.
            this.subtotalizaPDV = subtotalizaPDV;
    }
    
    public void setQuantidadeItens(int quantidadeItens) throws ExcecaoDadoInvalido {
        // Only zero is rejected. A negative count such as -3 is stored as given.
        if(quantidadeItens == 0)
            throw new ExcecaoDadoInvalido("Quantidade de itens inválida.");
        else
            this.quantidadeItens = quantidadeItens;
    }
    
    public void setVendedorPapaFila(VendedorPapaFila vendedor) throws ExcecaoDadoInvalido {
        if (vendedor == null)
            throw new ExcecaoDadoInvalido("Vendedor inválido do pedido papa-fila.");
        else
            this.vendedorPapaFila = vendedor;
    }
    
    public VendedorPapaFila getVendedorPapaFila() {
        return this.vendedorPapaFila;
    }

	/**
	 * @param codPreVenda  o codPreVenda para armazenar
	 */
	public void setCodPreVenda(String codPreVenda) {
		// A null or empty code becomes "0" before padding. Every stored code therefore goes
		// through StringUtil.completeStringZERO with length 10.
		if (codPreVenda == null || codPreVenda.equals("")) {
			codPreVenda = "0";
		}
		this.codPreVenda = StringUtil.completeStringZERO(codPreVenda, 10);
	}

	/**
	 * @return o codPreVenda.
	 */
	public String getCodPreVenda() {
		return codPreVenda;
	}
}
