/*
 * Holds a discount type code and its description, each in a holder that tracks changes, filled by
 * MontaDadosTipoDesconto from one text line.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosTipoDesconto extends DadosGerais
{
	private DadoString tipoDesconto;
	private DadoString tipoDescricao;


	public DadosTipoDesconto()
	{
	}


	public DadoString getTipoDesconto()
	{
		return tipoDesconto;
	}


	public DadoString getTipoDescricao()
	{
		return tipoDescricao;
	}


	public void setTipoDesconto(DadoString tipoDesconto)
	{
		this.tipoDesconto = tipoDesconto;
	}


	public void setTipoDescricao(DadoString tipoDescricao)
	{
		this.tipoDescricao = tipoDescricao;
	}


	/**
	 * Reseta as variaveis que identificam as alterações realizadas.
	 */
	public void resetAtualizaCampos()
	{
		// Both holders must be set. A line parsed with only the code leaves tipoDescricao null,
		// and this call then throws NullPointerException.
		this.tipoDesconto.resetAltera();
		this.tipoDescricao.resetAltera();
	}

    /**
     * Returns null in every case, because this record carries no store-operation vector.
     */
    public DadoOpcaoVetorGeral[] getLojasOperacoes()
    {
        return null;
    }
}
