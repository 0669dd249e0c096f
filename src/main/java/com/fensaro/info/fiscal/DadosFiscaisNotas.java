package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

/**
 * Abstract base that adds note fields to DadosFiscalMovimentoECF: issuer CNPJ, system date, cupom
 * number, series, access key and document type. It cannot be instantiated directly even though no
 * abstract method is declared here. Subclasses inherit the empty resetAtualizaCampos unless they
 * override it.
 */
public abstract class DadosFiscaisNotas extends DadosFiscalMovimentoECF
{	
	/**
	 * Fixed serial id shared by serialized subclass instances through this class's part of the
	 * state.
	 */
	private static final long serialVersionUID = -25442797331440886L;
	
	private DadoLong	cnpjEmissor;							
	private DadoData	dataSistema;							
	/**
	 * A DadoLong here, while DadosDAV stores numeroCupom as DadoInt. Copying between them needs an
	 * explicit conversion.
	 */
	private DadoLong	numeroCupom;							
	private DadoString	serieNota;								
	/**
	 * Stored as a string with no length or format check in the setter.
	 */
	private DadoString	chaveAcesso;
	private DadoString tipoDocumento;

	/**
	 * Empty body, so subclasses that rely on it clear nothing from these six fields.
	 */
	public void resetAtualizaCampos(){};

	/**
	 * Plain accessors return the stored reference or null, and setters assign without checks.
	 */
	public DadoLong getCnpjEmissor()
	{
		return cnpjEmissor;
	}

	public void setCnpjEmissor(DadoLong cnpjEmissor)
	{
		this.cnpjEmissor = cnpjEmissor;
	}

	public DadoData getDataSistema()
	{
		return dataSistema;
	}

	public void setDataSistema(DadoData dataSistema)
	{
		this.dataSistema = dataSistema;
	}

	public DadoLong getNumeroCupom()
	{
		return numeroCupom;
	}

	public void setNumeroCupom(DadoLong numeroCupom)
	{
		this.numeroCupom = numeroCupom;
	}

	public DadoString getSerieNota()
	{
		return serieNota;
	}

	public void setSerieNota(DadoString serieNota)
	{
		this.serieNota = serieNota;
	}

	public DadoString getChaveAcesso()
	{
		return chaveAcesso;
	}

	public void setChaveAcesso(DadoString chaveAcesso)
	{
		this.chaveAcesso = chaveAcesso;
	}

	public DadoString getTipoDocumento()
	{
		return tipoDocumento;
	}

	public void setTipoDocumento(DadoString tipoDocumento)
	{
		this.tipoDocumento = tipoDocumento;
	}
}
