package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

/**
 * Dados da transação de pausa do operador.
 */
public class DadosTransacaoPausa extends DadosTransacaoComOperador
{	
	/**
	 * Tipo relacionado a transação de pausa.
	 */
	private DadoString tipo;

	/**
	 * @return tipo relacionado a transação de pausa.
	 */
	public DadoString getTipo() {
		return tipo;
	}

	/**
	 * Clears the change mark on each Dado field declared on the runtime class, such as tipo.
	 */
	public void resetAtualizaCampos()
	{
		try
		{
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

	/**
	 * Configura o tipo relacionado a transação de pausa.
	 * @param novoValor
	 */
	public void setTipo(DadoString novoValor) {
		tipo = novoValor;
	}

}
