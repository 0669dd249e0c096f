/*
 * Carries the fields of a fiscal-receipt emitter wrapped in Dado holder objects, as filled by
 * EmissorCupomFiscal.getDados, plus a vector of further entries in ecfs. Fields start null and are
 * set only through the setters. Equality rests solely on the manufacture number.
 */
package com.fensaro.info.ecf;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosEmissorCupomFiscal extends DadosGerais
{
    private static final long serialVersionUID = -8625931244790877487L;

	private DadoLong identificador;
	private DadoString loja;
	private DadoString nroFabricacao;
	private DadoString status;
	private DadoString comentario;
	private DadoVetor ecfs;

	public DadosEmissorCupomFiscal()
	{
		super();
	}

	public DadoLong getIdentificador()
	{
		return identificador;
	}

	public void setIdentificador(DadoLong identificador)
	{
		this.identificador = identificador;
	}

	public DadoString getNroFabricacao()
	{
		return nroFabricacao;
	}

	public void setNroFabricacao(DadoString nroFabricacao)
	{
		this.nroFabricacao = nroFabricacao;
	}

	public DadoString getLoja()
	{
		return loja;
	}

	public void setLoja(DadoString loja)
	{
		this.loja = loja;
	}

	public DadoString getStatus()
	{
		return status;
	}

	public void setStatus(DadoString status)
	{
		this.status = status;
	}

	public DadoString getComentario()
	{
		return comentario;
	}

	public void setComentario(DadoString comentario)
	{
		this.comentario = comentario;
	}

	public DadoVetor getEcfs()
	{
		return ecfs;
	}

	public void setEcfs(DadoVetor ecfs)
	{
		this.ecfs = ecfs;
	}

	/**
	 * Does nothing: no field is cleared or changed here.
	 */
	public void resetAtualizaCampos()
	{
	}

	/**
	 * Two instances are equal when they are the same object, or when they are of exactly the same
	 * class and their nroFabricacao holders compare equal through DadoString.equals. Other fields
	 * are ignored, which matches the key EmissorCupomFiscal builds from that number.
	 */
	public boolean equals(Object obj)
	{
		boolean resultado = false;

		if (obj != null)
		{
			if (obj == this)
				resultado = true;
			else if (obj.getClass() == getClass())
			{
				DadosEmissorCupomFiscal dados = (DadosEmissorCupomFiscal) obj;

				if (dados.getNroFabricacao().equals(this.getNroFabricacao()))
					resultado = true;
			}
		}

		return resultado;
	}
}
