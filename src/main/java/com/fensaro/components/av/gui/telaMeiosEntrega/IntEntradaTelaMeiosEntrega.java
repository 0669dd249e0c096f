/*
 * Contract for the input side of the delivery-options screen: the lookups a screen makes against
 * the current order, plus two validation hooks; EntradaTelaMeiosEntrega implements it.
 */
package com.fensaro.components.av.gui.telaMeiosEntrega;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

import java.util.Vector;

public interface IntEntradaTelaMeiosEntrega extends InterfaceEntradaDadosTela
{
    /**
     * Seven consecutive indices, 0 through 6, published to implementors and callers;
     * SaidaTelaMeiosEntrega uses its own private row indices 0 to 2 instead.
     */
    public static final int CODIGO = 0;
	public static final int DESCRICAO = 1;
    public static final int QTDE = 2;
    public static final int PRECO = 3;
    public static final int MONTADORA = 4;
    public static final int ENTREGA = 5;
    public static final int STATUS_ENTREGA = 6;

	public Vector getMontadoras(String cod) throws ExcecaoTelaGenerica;

	/**
	 * Shares its name with the list variant but returns a single Montadora.
	 */
	public Montadora getMontadoras(String cod, String codMontadora) throws ExcecaoTelaGenerica;

	public ItemPedido getItem(String cod) throws ExcecaoTelaGenerica;

	public Vector getFormasEntrega(String cod) throws ExcecaoTelaGenerica;

	public String getNomeCliente();

	public String getNomeVendedor();

	public String getNumeroPedido();

	public boolean validarFormaEntrega();

	public boolean validarMontadora();
}
