/*
 * Groups the details of an order, each held in a Dado wrapper for a string, time, boolean or
 * vector. Getters return the wrappers themselves. Setters write the raw value into the existing
 * wrapper instead of replacing it, so a wrapper must already be assigned before its setter is
 * called. resetAtualizaCampos clears the altered flag of the wrappers it finds by reflection.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;

import java.lang.reflect.Field;
import java.util.Vector;

public class DadosPedido extends DadosGerais
{
	private DadoString		codigo 				;
	private DadoHora		hora 				;
	private DadoVetor		itens				;
	private DadoBoolean		entregaParcial		;
	private DadoString 		clientePedido	 	;
	private DadoVetor 			planosEscolhidos	;
	
	public DadosPedido ()
	{
	}
	
	public DadoString getClientePedido() 
	{
		return clientePedido ;
	}	

	public DadoString getCodigo() 
	{
		return codigo ;
	}	
	
	public DadoBoolean getEntregaParcial() 
	{
		return entregaParcial ;
	}	
	
	public DadoHora getHora() 
	{
		return hora ;
	}	

	public DadoVetor getItens() 
	{
		return itens ;
	}	
	
	public DadoVetor getPlanosEscolhidos() 
	{
		return planosEscolhidos ;
	}	
	
	/**
	 * getDeclaredFields sees only fields declared by the runtime class, so on a subclass instance
	 * these six are not visited. If any reflective call throws, the loop stops and the exception
	 * is discarded, so later fields keep their altered flag.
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
	
	public void setClientePedido(String cliente) 
	{
		clientePedido.setValor(cliente) ;
	}	

	public void setCodigo( String codigo ) 
	{
		this.codigo.setValor(codigo) ;		
	}	
	
	public void setEntregaParcial( boolean parcial ) 
	{
		this.entregaParcial.setValor(parcial) ;		
	}	
	
	public void setHora( Hora hora ) 
	{
		this.hora.setValor(hora) ;
	}	
	
	public void setItens( Vector itens ) 
	{
		this.itens.setValor(itens) ;
	}	
	
	public void setPlanosEscolhidos( Vector planosEscolhidos ) 
	{
		this.planosEscolhidos.setValor(planosEscolhidos) ;
	}	
	
}
