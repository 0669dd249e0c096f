package com.fensaro.components.av.gui.telaSelecaoPedido;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

/**
 * @stereotype boundary
 */
public interface IntEntradaTelaSelecaoPedido extends InterfaceEntradaDadosTela{
    /**
     * Message key thrown when no orders are found for the user.
     */
    public final static String TSP_MSG_PEDIDOS_NAO_ENCONTRADOS = "TSP_MSG_PEDIDOS_NAO_ENCONTRADOS";
    
    public String getNomeVendedor();

    /**
     * Returns the raw status of the order.
     */
    public String getSituacao(String codigoPedido)throws ExcecaoTelaGenerica;

    //formato do codigo do pedido 8888.999.99999999
    public String getCodigoPedido(String codigoPedido)throws ExcecaoTelaGenerica;

    /**
     * Every per-order getter takes the key string from column 3 of getPedidos and loads orders on
     * first use.
     */
    public String getCliente(String codigoPedido)throws ExcecaoTelaGenerica;

    /**
     * Matriz contendo os pedidos
     * [0] DataVenda
     * [1] CodigoGerado
     * @throws ExcecaoTelaGenerica
     */
    public String[][] getPedidos()throws ExcecaoTelaGenerica;

    public String getDataVenda(String codigoPedido)throws ExcecaoTelaGenerica;

    public String getTotalGarantia(String codigoPedido)throws ExcecaoTelaGenerica;

    public String getTotalProdutos(String codigoPedido)throws ExcecaoTelaGenerica;

    public String getTotalVenda(String codigoPedido)throws ExcecaoTelaGenerica;

    /**
     * Matriz contendo os produtos
     * [0] CodigoProduto
     * [1] Quantidade
     * [2] Descrição filtro
     * @param codigoPedido
     * @throws ExcecaoTelaGenerica
     */
    public String[][] getProdutos(String codigoPedido)throws ExcecaoTelaGenerica;

    /**
     * Matriz contendo as garantias
     * [0] DescricaoGarantia
     * [1] CodigoProduto
     * [2] Valor
     * @param codigoPedido
     * @throws ExcecaoTelaGenerica
     */
    public String[][] getGarantias(String codigoPedido)throws ExcecaoTelaGenerica;

    public String getTipo(String codigoPedido)throws ExcecaoTelaGenerica;

    /**
     * Reloads from the database and replaces the cached order set.
     */
    public void carregaPedidos() throws ExcecaoTelaGenerica ;
}
