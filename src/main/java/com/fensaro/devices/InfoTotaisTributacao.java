package com.fensaro.devices;

import com.fensaro.util.CSIBigDecimal;

/**
 * POJO utilizado para definição dos tipos 
 * totais acumulados (dia, cupom, aliquota, etc...)
 * que possam ser utilizados no processo de
 * tributação
 */
public class InfoTotaisTributacao
{
// ----------------------------------------------------------------

	/**
	 * Total de impostos calculado atualmente (antes da totalização)
	 */
	private CSIBigDecimal totalImpostoCupom = CSIBigDecimal.getZero();

// ----------------------------------------------------------------

	/**
	 * Valor total de impostos calculado durante o dia (todos os cupons
	 * emitidos anteriormente, mas ainda não emitidos os Z (fechamento
	 * de venda diária)
	 */
	private CSIBigDecimal totalImpostoDia = CSIBigDecimal.getZero();

// ----------------------------------------------------------------
	
	/**
	 * Valor total de vendas dos itens
	 */
	private CSIBigDecimal totalVendasCupom = CSIBigDecimal.getZero();

// ----------------------------------------------------------------
	
	/**
	 * Valor total de vendas do dia
	 */
	private CSIBigDecimal totalVendasDia = CSIBigDecimal.getZero();

// ----------------------------------------------------------------

	/**
	 * Inicializa o objetos com os totais passados
	 * 
	 * @param totalVendasCupom Total das vendas do cupom
	 * @param totalImpostoCupom Total de impostos calculado no cupom
	 * @param totalVendasDia Total das vendas do dia (antes de totalizar)
	 * @param totalImpostoDia Total de impostos calculados durante o dia
	 */
	public InfoTotaisTributacao(CSIBigDecimal totalVendasCupom, 
			CSIBigDecimal totalImpostoCupom, 
			CSIBigDecimal totalVendasDia, 
			CSIBigDecimal totalImpostoDia)
	{
		// These values replace the zero defaults, so a null argument leaves that total null rather
		// than zero.
		this.totalVendasCupom = totalVendasCupom;
		this.totalImpostoCupom = totalImpostoCupom;
		this.totalVendasDia = totalVendasDia;
		this.totalImpostoDia = totalImpostoDia;
	}
	

// ----------------------------------------------------------------
	
	/**
	 * Obtem o valor total de imposto calculado no cupom
	 * 
	 * @return Total de imposto do cupom
	 */
	public CSIBigDecimal getTotalImpostoCupom ()
	{
		// The stored reference is returned directly, without making a new instance.
		return this.totalImpostoCupom;
	}

// ----------------------------------------------------------------
	
	/**
	 * Obtem o valor total de imposto calculado no dia
	 * 
	 * @return Total de imposto do dia
	 */
	public CSIBigDecimal getTotalImpostoDia ()
	{
		return this.totalImpostoDia;
	}

// ----------------------------------------------------------------
	
	/**
	 * Obtem o valor total de vendas do cupom
	 * 
	 * @return Total de vendas do cupom
	 */
	public CSIBigDecimal getTotalVendasCupom ()
	{
		return this.totalVendasCupom;
	}

// ----------------------------------------------------------------

	/**
	 * Obtem o valor total de vendas do dia
	 * 
	 * @return Total de vendas do dia
	 */
	public CSIBigDecimal getTotalVendasDia ()
	{
		return this.totalVendasDia;
	}
	
// ----------------------------------------------------------------
}
