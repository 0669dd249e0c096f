/*
 * Clears the change flag of each Dado held in a field declared directly on the runtime class,
 * found by reflection; any exception while reading fields ends the walk silently.
 */
package com.fensaro.info.transacoes.pedido;

public class DadosTransacaoAlteracaoPedido extends DadosTransacaoPedido
{
	public void resetAtualizaCampos()
	{
		try
		{
			java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++)
			{
				if (	campos[i].get(this)  instanceof com.fensaro.info.tiposGerais.Dado && (campos[i].get(this) != null) )
					((com.fensaro.info.tiposGerais.Dado)campos[i].get(this)).resetAltera(); 
			}
		}
		catch (Exception e){}
	}

}
