/*
 * Holds the data of a reading transaction and adds only a routine that clears change marks.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

/**
 * Dados para transação de leitura.
 */
public class DadosTransacaoLeitura extends DadosTransacaoComOperador
{
	
	public void resetAtualizaCampos()
	{
		try
		{
			// Only fields declared by the runtime class are visited, not inherited ones, and any
			// reflection error silently ends the loop.
			Field[] campos = this.getClass().getDeclaredFields();

			for (int i = 0; i < campos.length; i++)
			{
				if (campos[i].get(this) instanceof Dado)
				{
					if (campos[i].get(this) != null) ((Dado) campos[i].get(this)).resetAltera();
				}
			}
		} catch (Exception e) {}
	}

}
