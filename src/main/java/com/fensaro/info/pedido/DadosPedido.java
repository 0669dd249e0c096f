/*
 * Holds the order's PedidoVenda and offers a reflective reset of the Dado change flags.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;

import java.lang.reflect.Field;

public class DadosPedido extends DadosGerais
{
	private PedidoVenda pedido;

	public PedidoVenda getPedido()
	{
		return pedido;
	}
	
    public void resetAtualizaCampos()
    {
    	try
    	{
    		// Only fields declared by the runtime class are scanned, not inherited ones, and any
    		// exception silently ends the loop.
    		Field[] campos = getClass().getDeclaredFields();
    		for (int i=0; i<campos.length; i++)
    			if (campos[i].get(this) instanceof Dado && campos[i].get(this)!=null)
					((Dado) campos[i].get(this)).resetAltera();
    	}
    	catch (Exception e) { }
    }	
	public void setPedido(PedidoVenda pedido)
	{
		this.pedido = pedido;
	}
}
