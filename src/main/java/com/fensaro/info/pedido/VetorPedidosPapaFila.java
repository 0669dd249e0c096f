/*
 * Keeps a list of PedidoPapaFila orders in a VetorCSI, accepting only that type on insertion and
 * casting on lookup by position; each operation hands straight over to the inner vector, so
 * positions, ordering and removal follow VetorCSI.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.io.Serializable;
import java.util.Enumeration;

public class VetorPedidosPapaFila implements Serializable {
	
	private static final long serialVersionUID = -726372161773864669L;
	
	protected VetorCSI vetor;

	public VetorPedidosPapaFila() {
		super();
		this.vetor = new VetorCSI();
	}
	
	/**
	 * Copies the enumeration in order and throws ExcecaoObjetoInvalido at the first element that
	 * is not a PedidoPapaFila, a null element included, so the caller gets no instance at all in
	 * that case.
	 */
	public VetorPedidosPapaFila(Enumeration elementos) throws ExcecaoObjetoInvalido
	{
		this();
		while(elementos.hasMoreElements())
		{
			Object aux = elementos.nextElement();
			if(!(aux instanceof PedidoPapaFila))
				throw new ExcecaoObjetoInvalido();
			this.incluiElemento((PedidoPapaFila) aux);
		}
	}
	
	public PedidoPapaFila buscaPelaPosicao(int pos)
	{
		// The cast holds as long as elements arrive through the typed methods here; vetor is
		// protected, so subclasses can bypass that.
		return (PedidoPapaFila) this.vetor.buscaPelaPosicao(pos);
	}

	public Enumeration elementos()
	{
		return this.vetor.elementos();
	}
	
	public void excluiElemento(PedidoPapaFila elm)
	{
		this.vetor.excluiElemento(elm);
	}

	public void excluiEm(int pos)
	{
		this.vetor.excluiEm(pos);
	}
	
	public boolean existeElemento(PedidoPapaFila elm)
	{
		return this.vetor.existeElemento(elm);
	}

	/**
	 * A null array adds nothing; otherwise entries go in array order, and null entries are handed
	 * to VetorCSI as they are.
	 */
	public void incluiArrayElemento(PedidoPapaFila elm[]) {
		if (elm == null)
			return;
		for (int i = 0; i < elm.length; i++)
			this.incluiElemento(elm[i]);
	}
	
	public void incluiElemento(PedidoPapaFila elm)
	{
		this.vetor.incluiElemento(elm);
	}
	
	public void incluiElementoEm(PedidoPapaFila elm, int pos)
	{
		this.vetor.incluiElementoEm(elm, pos);
	}	

	public void setElemento(int pos, PedidoPapaFila elm)
	{
		this.vetor.setElemento(pos, elm);
	}

	public int tamanho()
	{
		return this.vetor.tamanho();
	}	
}
