/*
 * Resets the change mark of every Dado stored in a field declared on the runtime class itself,
 * read by reflection; inherited fields are skipped and exceptions are swallowed.
 */
package com.fensaro.info.transacoes.pedido;

public class DadosTransacaoCancelamentoPedido extends DadosTransacaoPedido
{
	public void resetAtualizaCampos()
	{
		try
		{
			java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++)
			{
				if (campos[i].get(this)  instanceof com.fensaro.info.tiposGerais.Dado && (campos[i].get(this) != null) )
					((com.fensaro.info.tiposGerais.Dado)campos[i].get(this)).resetAltera(); 
			}
		}
		catch (Exception e){}
	}
}
