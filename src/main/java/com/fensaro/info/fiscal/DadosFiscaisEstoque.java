package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

/**
 * Stock-time fiscal identity of an ECF: serial number, extra fiscal memory, the ECF type, brand
 * and model strings, a timestamp and two change flags. All fields are plain references set and
 * read through accessors with no logic, so each one is null until set. The flags are DadoBoolean
 * objects, so null is a third state apart from true and false, and callers must handle it.
 */
public class DadosFiscaisEstoque extends DadosGerais
{	
	/**
	 * Fixed serial id. Changing it breaks deserialization of saved instances.
	 */
	private static final long serialVersionUID = -5560173725019041008L;

	private DadoString	numeroSerie;								
	private DadoString	memoriaFiscalAdicional;								
	private DadoString	tipoECF;									
	private DadoString	marcaECF;									
	private DadoString	modeloECF;								
	/**
	 * A DadoData holding date and time together. Unlike DadosDAV, no integer date field is used
	 * here.
	 */
	private DadoData  dataHoraEstoque;
	private DadoBoolean  flagAlteradoAbeCaixa;//true se o ECF acabou de ser alterado tanto no abertura de caixa como no fechamento
	private DadoBoolean  flagAlteradoDadosFiscais;//true se algum campo dados fiscais como marca, modelo outros foram alterados
	
	/**
	 * Empty body: neither flag nor any other field is cleared by this call.
	 */
	public void resetAtualizaCampos(){};

	public DadoString getNumeroSerie()
	{
		return numeroSerie;
	}

	public void setNumeroSerie(DadoString numeroSerie)
	{
		this.numeroSerie = numeroSerie;
	}

	public DadoString getMemoriaFiscalAdicional()
	{
		return memoriaFiscalAdicional;
	}

	public void setMemoriaFiscalAdicional(DadoString memoriaFiscalAdicional)
	{
		this.memoriaFiscalAdicional = memoriaFiscalAdicional;
	}

	public DadoString getTipoECF()
	{
		return tipoECF;
	}

	public void setTipoECF(DadoString tipoECF)
	{
		this.tipoECF = tipoECF;
	}

	public DadoString getMarcaECF()
	{
		return marcaECF;
	}

	public void setMarcaECF(DadoString marcaECF)
	{
		this.marcaECF = marcaECF;
	}

	public DadoString getModeloECF()
	{
		return modeloECF;
	}

	public void setModeloECF(DadoString modeloECF)
	{
		this.modeloECF = modeloECF;
	}

	public DadoData getDataHoraEstoque()
	{
		return dataHoraEstoque;
	}

	public void setDataHoraEstoque(DadoData dataHoraEstoque)
	{
		this.dataHoraEstoque = dataHoraEstoque;
	}

	/**
	 * Returns null, not false, when the flag was never set.
	 */
	public DadoBoolean getFlagAlteradoAbeCaixa()
	{
		return this.flagAlteradoAbeCaixa;
	}

	public void setFlagAlteradoAbeCaixa(DadoBoolean pFlagAlteradoAbeCaixa)
	{
		this.flagAlteradoAbeCaixa = pFlagAlteradoAbeCaixa;
	}

	/**
	 * This setter comes before its getter, unlike the other pairs; the behaviour is the same plain
	 * assignment.
	 */
	public void setFlagAlteradoDadosFiscais(DadoBoolean pFlagAlteradoDadosFiscais)
	{
		this.flagAlteradoDadosFiscais = pFlagAlteradoDadosFiscais;
	}

	public DadoBoolean getFlagAlteradoDadosFiscais()
	{
		return this.flagAlteradoDadosFiscais;
	}
}
