/*
 * Holds the header fields of a DAV record as tiposGerais wrapper objects. Each field has a plain
 * getter and setter with no checks, so every field stays null until a caller sets it. The class
 * computes nothing: valorTotal and the ECF strings are stored exactly as given. DadosDAVDetalhe
 * holds line rows with a numeroPedido of the same DadoInt type, and no link between the two
 * classes is held here.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosDAV extends DadosGerais
{	
	/**
	 * Fixed serial id. Changing it makes previously serialized DadosDAV instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3741282002725944861L;
	
	private DadoInt		numeroCupom;						
	/**
	 * The order date is a DadoInt here, while DadosDAVDetalhe.dataItem uses DadoData. Converting
	 * between the two is up to the caller.
	 */
	private DadoInt		dataPedido;						
	private DadoInt		numeroPedido;							
	private DadoString	tituloPedido;							
	/**
	 * Stored as given. Nothing here sums the detail rows, so keeping this total in step with them
	 * is the caller's job.
	 */
	private DadoCSIBigDecimal valorTotal;						
	private DadoInt		numeroCupomVinculado;					
	private DadoInt		numeroSequencial;					
	private DadoString	nomeCliente;							
	/**
	 * Held as a long, so leading zeros of the number are not kept in the value itself.
	 */
	private DadoLong	cpfCnpjCliente;
	/**
	 * The ECF identity is stored as three separate strings, matching the same three fields in
	 * DadosFiscaisEstoque.
	 */
	private DadoString	tipoECF;							
	private DadoString	marcaECF;							
	private DadoString	modeloECF;							

	/**
	 * Empty body: calling it on a DadosDAV changes no field.
	 */
	public void resetAtualizaCampos(){};

	/**
	 * Each getter returns the stored reference itself, or null if the matching setter was never
	 * called.
	 */
	public DadoInt getNumeroCupom()
	{
		return numeroCupom;
	}

	public void setNumeroCupom(DadoInt numeroCupom)
	{
		this.numeroCupom = numeroCupom;
	}

	public DadoInt getDataPedido()
	{
		return dataPedido;
	}

	public void setDataPedido(DadoInt dataPedido)
	{
		this.dataPedido = dataPedido;
	}

	public DadoInt getNumeroPedido()
	{
		return numeroPedido;
	}

	public void setNumeroPedido(DadoInt numeroPedido)
	{
		this.numeroPedido = numeroPedido;
	}

	public DadoString getTituloPedido()
	{
		return tituloPedido;
	}

	public void setTituloPedido(DadoString tituloPedido)
	{
		this.tituloPedido = tituloPedido;
	}

	public DadoCSIBigDecimal getValorTotal()
	{
		return valorTotal;
	}

	public void setValorTotal(DadoCSIBigDecimal valorTotal)
	{
		this.valorTotal = valorTotal;
	}

	public DadoInt getNumeroCupomVinculado()
	{
		return numeroCupomVinculado;
	}

	public void setNumeroCupomVinculado(DadoInt numeroCupomVinculado)
	{
		this.numeroCupomVinculado = numeroCupomVinculado;
	}

	public DadoInt getNumeroSequencial()
	{
		return numeroSequencial;
	}

	public void setNumeroSequencial(DadoInt numeroSequencial)
	{
		this.numeroSequencial = numeroSequencial;
	}

	public DadoString getNomeCliente()
	{
		return nomeCliente;
	}

	public void setNomeCliente(DadoString nomeCliente)
	{
		this.nomeCliente = nomeCliente;
	}

	public DadoLong getCpfCnpjCliente()
	{
		return cpfCnpjCliente;
	}

	public void setCpfCnpjCliente(DadoLong cpfCnpjCliente)
	{
		this.cpfCnpjCliente = cpfCnpjCliente;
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
}
