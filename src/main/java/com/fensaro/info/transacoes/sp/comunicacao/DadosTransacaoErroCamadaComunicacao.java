package com.fensaro.info.transacoes.sp.comunicacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.transacoes.sp.DadosTransacaoSPAssincrona;

import java.lang.reflect.Field;

/**
 *	<p>
 *		 A Transacao de Erro de Camada de Comunicacao nao possui dados, 
 *		 entao eh apenas uma extensao de DadosTransacaoSPAssincrona
 *	</p>
 *
 */
public class DadosTransacaoErroCamadaComunicacao
	extends DadosTransacaoSPAssincrona
{
	/**
	 * Clears the change flag of every Dado field declared directly in this class; inherited fields
	 * are not visited because getDeclaredFields skips superclasses.
	 */
	public void resetAtualizaCampos()
	{
		try
		{
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++)
			{
				if ((campos[i].get(this) instanceof Dado) && (campos[i].get(this) != null))
				{
					((Dado) (campos[i].get(this))).resetAltera();
				}
			}
		}
		catch (Exception e)
		{
		}
	}
}
