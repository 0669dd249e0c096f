package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;

import java.lang.reflect.Field;

/**
 * Transaction that records a printer change and keeps the previous printer number.
 */
public class DadosTransacaoTrocaImpressora extends DadosTransacaoComAutorizacao
{
	
	/**
	 * Changing this value breaks Java deserialization of instances written with the current value.
	 */
	private static final long serialVersionUID = -1875556165201126369L;

	/**
	 * Numero da impressora anterior 
	 */
	private DadoInt numeroImpressoraAnterior;

	/**
	 * Reinicia a marcação de alteração dos campos da transação.
	 */
	public void resetAtualizaCampos()
	{
		try
		{
			// Only fields declared on the runtime class are visited, so authorization fields
			// inherited from the superclass keep their marks.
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
	 * Retorna o numero da impressora anterior
	 */
	public DadoInt getNumeroImpressoraAnterior() {
		return numeroImpressoraAnterior;
	}

	/**
	 * Configura o número da impressora anterior
	 */
	public void setNumeroImpressoraAnterior(DadoInt novoNumero) {
		this.numeroImpressoraAnterior = novoNumero;
	}

}
