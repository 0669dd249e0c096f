/*
 * Extends the order item of a transaction with a quantity available, a quantity for future
 * delivery and complementary warranty data: type, quantity, time, description and value. Its
 * getters and setters read and assign the fields directly, with none of the ObjectStore.fetch or
 * dirty calls or setAltera used by the other persistent classes here, and the setters accept null
 * without checks.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;

public class DadoItemPedidoTransacaoEntregaFutura extends DadoItemPedidoTransacao 
{
	/**
	 * This field and quantidadeEntregaFutura are the two entries listed, in that order, in
	 * DadoItemPedidoTransacaoEntregaFuturaClassInfo.
	 */
	private DadoCSIBigDecimal quantidadeDisponivel;
	
	private DadoLong tipoGarantiaComplementar;
	private DadoLong qtdeGarantiaComplementar;
	private DadoLong tempoGarantiaComplementar;
	private DadoString descGarantiaComplementar;
	
	private DadoCSIBigDecimal valorGarantiaComplementar;
	
	private DadoCSIBigDecimal quantidadeEntregaFutura;
	
	private static final long serialVersionUID = 2877241317496228752L;

	public DadoItemPedidoTransacaoEntregaFutura() {
		super();
	}

	// Usado por DadoItemPedidoTransacaoEntregaFuturaClassInfo.create()
	public DadoItemPedidoTransacaoEntregaFutura(ClassInfo classInfo) {
		super(classInfo);
	}

	/**
	 * Returns the field as it stands; unlike getFormaEntrega in the parent, no ObjectStore.fetch
	 * happens first.
	 */
	public DadoCSIBigDecimal getQuantidadeDisponivel()
	{
		return quantidadeDisponivel;
	}
	
	
	public DadoCSIBigDecimal getQuantidadeEntregaFutura()
	{
		return quantidadeEntregaFutura;
	}
	
	
	/**
	 * Assigns directly, with no dirty call and no setAltera(true), unlike the setters of
	 * DadoItemPagamento and DadoItemRegistrado.
	 */
	public void setQuantidadeDisponivel( DadoCSIBigDecimal newQuantidadeDisponivel )
	{
		quantidadeDisponivel = newQuantidadeDisponivel;
	}
	
	
	public void setQuantidadeEntregaFutura( DadoCSIBigDecimal newQuantidadeEntregaFutura )
	{
		this.quantidadeEntregaFutura = newQuantidadeEntregaFutura;
	}


	public DadoString getDescGarantiaComplementar() {
		return descGarantiaComplementar;
	}


	public void setDescGarantiaComplementar(DadoString descGarantiaComplementar) {
		this.descGarantiaComplementar = descGarantiaComplementar;
	}


	public DadoLong getQtdeGarantiaComplementar() {
		return qtdeGarantiaComplementar;
	}


	public void setQtdeGarantiaComplementar(DadoLong qtdeGarantiaComplementar) {
		this.qtdeGarantiaComplementar = qtdeGarantiaComplementar;
	}


	public DadoLong getTempoGarantiaComplementar() {
		return tempoGarantiaComplementar;
	}


	public void setTempoGarantiaComplementar(DadoLong tempoGarantiaComplementar) {
		this.tempoGarantiaComplementar = tempoGarantiaComplementar;
	}


	public DadoLong getTipoGarantiaComplementar() {
		return tipoGarantiaComplementar;
	}


	public void setTipoGarantiaComplementar(DadoLong tipoGarantiaComplementar) {
		this.tipoGarantiaComplementar = tipoGarantiaComplementar;
	}


	public DadoCSIBigDecimal getValorGarantiaComplementar() {
		return valorGarantiaComplementar;
	}


	public void setValorGarantiaComplementar(
			DadoCSIBigDecimal valorGarantiaComplementar) {
		this.valorGarantiaComplementar = valorGarantiaComplementar;
	}
	
}
