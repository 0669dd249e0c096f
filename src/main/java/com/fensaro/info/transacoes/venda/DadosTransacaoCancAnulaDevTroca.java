/*
 * Groups several Dado wrappers on top of the operator data of DadosTransacaoComOperador, covering
 * orders, change, coupon, events, client and order discount. Getters and setters read and replace
 * the references directly, with no ObjectStore fetch or dirty call and no setAltera.
 * resetAtualizaCampos clears the altered flag of each non-null wrapper it finds by reflection.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

public class DadosTransacaoCancAnulaDevTroca extends DadosTransacaoComOperador
{
	private DadoVetor pedidosProcessados ;
	private DadoTroco troco ;
	private DadoInt numeroCupom ;
	private DadoString tipoCupom ;
	private DadoVetor eventos ;	
	private DadoClienteTransacao clienteTransacao ;
	private DadoCSIBigDecimal valorTotalCupom ;	
	
	private DadoCSIBigDecimal valorDescontoPedido ;	
	
	private DadoInt tipoDescontoPedido ;		
	
	public DadoVetor getEventos() 
	{
		return eventos ;
	}
	
	public DadoVetor getPedidosProcessados() 
	{
		return pedidosProcessados ;
	}

	public DadoInt getNumeroCupom() 
	{
		return numeroCupom ;
	}
	
	public DadoString getTipoCupom() 
	{
		return tipoCupom ;
	}
	
	public DadoTroco getTroco() 
	{
		return troco ;
	}

	/**
	 * Only fields declared by the runtime class are visited, so a subclass instance resets its own
	 * fields rather than these nine. A null field fails the instanceof test and is left alone. If
	 * a reflective call throws, the rest of the loop is skipped and the exception discarded.
	 */
	public void resetAtualizaCampos()
	{
		try
		{
			Field[] campos = getClass().getDeclaredFields();
			for (int i = 0 ; i < campos.length ; i++)
			{
			    if(campos[i].get(this) instanceof Dado && 
			       campos[i].get(this) != null )
			    	{
			    	((Dado)campos[i].get(this)).resetAltera();
			    	}
			}						
		}catch(Exception e)
		{		
		}						
    }		

	public void setEventos( DadoVetor eventos ) 
	{
		this.eventos = eventos ;
	}
	
	public void setPedidosProcessados( DadoVetor pedidos ) 
	{
		this.pedidosProcessados = pedidos ;
	}
	
	public void setNumeroCupom( DadoInt numeroCupom ) 
	{
		this.numeroCupom = numeroCupom ;
	}
	
	public void setTipoCupom( DadoString tipoCupom ) 
	{
		this.tipoCupom = tipoCupom ;
	}

	/**
	 * Replaces the wrapper itself, so a null argument leaves the field null, and
	 * resetAtualizaCampos then skips it.
	 */
	public void setTroco ( DadoTroco troco ) 
	{
		this.troco = troco ;
	}
	
	public DadoClienteTransacao getClienteTransacao() {
		return clienteTransacao;
	}
	
	public DadoCSIBigDecimal getValorTotalCupom() {
		return valorTotalCupom;
	}

	public void setClienteTransacao(DadoClienteTransacao clienteTransacao) {
		this.clienteTransacao = clienteTransacao;
	}
	
	public void setValorTotalCupom(DadoCSIBigDecimal valorTotal) {
		this.valorTotalCupom = valorTotal;
	}
	
	public DadoInt getTipoDescontoPedido() { return tipoDescontoPedido; }
	public DadoCSIBigDecimal getValorDescontoPedido() { return valorDescontoPedido; }	
	
	public void setTipoDescontoPedido(DadoInt dadoInt) { this.tipoDescontoPedido = dadoInt; }
	public void setValorDescontoPedido(DadoCSIBigDecimal dadoDouble) {this.valorDescontoPedido = dadoDouble; }	
	
}
