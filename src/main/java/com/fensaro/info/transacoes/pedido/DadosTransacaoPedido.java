/*
 * Carries the DadosPedidoVenda of an order on top of the operator data inherited from
 * DadosTransacaoComOperador, and lets callers clear the change flag of its Dado-typed fields
 * through reflection.
 */
package com.fensaro.info.transacoes.pedido;

public class DadosTransacaoPedido extends com.fensaro.info.transacoes.DadosTransacaoComOperador
{
	public DadosTransacaoPedido(){}

	private com.fensaro.info.pedido.DadosPedidoVenda pedido;

	public com.fensaro.info.pedido.DadosPedidoVenda getPedido()
	{
		return pedido;
	}
	public void resetAtualizaCampos()
	{
		try
		{
			// getDeclaredFields on the runtime class excludes inherited fields, so on a subclass
			// instance the pedido field here is not visited; an exception ends the loop at that
			// field.
			java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++)
			{
				if (campos[i].get(this)  instanceof com.fensaro.info.tiposGerais.Dado && (campos[i].get(this) != null))
				{
					((com.fensaro.info.tiposGerais.Dado)campos[i].get(this)).resetAltera();
				}
			}
		}
		catch (Exception e){}
	}
	public void setPedido(com.fensaro.info.pedido.DadosPedidoVenda novoValor)
	{
		pedido = novoValor;
	}
}
