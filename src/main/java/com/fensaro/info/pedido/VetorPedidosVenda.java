/*
 * Typed list of PedidoVenda orders kept in a VetorCSI: insertion accepts only PedidoVenda, lookup
 * by position casts back, and every other operation delegates to the inner vector unchanged.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.io.Serializable;
import java.util.Enumeration;

public class VetorPedidosVenda implements Serializable {
	
	protected VetorCSI vetor;

	public VetorPedidosVenda() {
		super();
		this.vetor = new VetorCSI();
	}
	
	/**
	 * Builds the list from an enumeration in order; any element that is not a PedidoVenda, null
	 * included, aborts construction with ExcecaoObjetoInvalido.
	 */
	public VetorPedidosVenda(Enumeration elementos) throws ExcecaoObjetoInvalido
	{
		this();
		while(elementos.hasMoreElements())
		{
			Object aux = elementos.nextElement();
			if(!(aux instanceof PedidoVenda))
				throw new ExcecaoObjetoInvalido();
			this.incluiElemento((PedidoVenda) aux);
		}
	}
	
	public PedidoVenda buscaPelaPosicao(int pos)
	{
		// Relies on vetor holding only PedidoVenda, which the typed methods here keep true; a
		// subclass writing to vetor directly could break the cast.
		return (PedidoVenda) this.vetor.buscaPelaPosicao(pos);
	}

	public Enumeration elementos()
	{
		return this.vetor.elementos();
	}
	
	public void excluiElemento(PedidoVenda elm)
	{
		this.vetor.excluiElemento(elm);
	}

	public void excluiEm(int pos)
	{
		this.vetor.excluiEm(pos);
	}
	
	public boolean existeElemento(PedidoVenda elm)
	{
		return this.vetor.existeElemento(elm);
	}

	/**
	 * Null arrays are ignored; entries are appended one by one in index order.
	 */
	public void incluiArrayElemento(PedidoVenda elm[]) {
		if (elm == null)
			return;
		for (int i = 0; i < elm.length; i++)
			this.incluiElemento(elm[i]);
	}
	
	public void incluiElemento(PedidoVenda elm)
	{
		this.vetor.incluiElemento(elm);
	}
	
	public void incluiElementoEm(PedidoVenda elm, int pos)
	{
		this.vetor.incluiElementoEm(elm, pos);
	}	

	public void setElemento(int pos, PedidoVenda elm)
	{
		this.vetor.setElemento(pos, elm);
	}

	public int tamanho()
	{
		return this.vetor.tamanho();
	}	
	
}
