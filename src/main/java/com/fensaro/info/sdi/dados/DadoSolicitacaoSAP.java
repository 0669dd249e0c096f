/*
 * Holds a store code and two query lists, one of ConsultaESN and one of ConsultaEstoque. Each list
 * is created on its first insert and grows one entry at a time through its insert method, or is
 * replaced wholesale through its public setter.
 */
package com.fensaro.info.sdi.dados;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;

import java.util.Vector;

public class DadoSolicitacaoSAP extends Dado
{
	private DadoString loja;
	/**
	 * Stays null until the first non-null ConsultaESN is inserted or setConsultasESN assigns it.
	 */
	private DadoVetor consultasESN;	
	private DadoVetor consultasEstoque;
	
		
	/**
	 * Getter para propriedade consultasESN
	 */
	public DadoVetor getConsultasESN()
	{
		return consultasESN;
	}

	/**
	 * Getter para propriedade consultasEstoque
	 */
	public DadoVetor getConsultasEstoque()
	{
		return consultasEstoque;
	}

	/**
	 * Getter para propriedade loja
	 */
	public DadoString getLoja()
	{
		return loja;
	}
	
	/**
	 * Null queries are ignored. On the first insert the holder and its Vector are created, and
	 * each query is then appended to that Vector.
	 */
	public void insereConsultaESN(ConsultaESN consulta)
	{
		if(consulta!=null)		
		{
			if(getConsultasESN()==null)
			{
				setConsultasESN(new DadoVetor());
				getConsultasESN().setValor(new Vector());
			}
			
			Vector vetorConsultas = getConsultasESN().getValor();
			vetorConsultas.add(consulta);
			
			getConsultasESN().setValor(vetorConsultas);
		}	
	}
	
	/**
	 * Works like insereConsultaESN but on the stock list; the two lists are independent, so
	 * inserting into one never creates the other.
	 */
	public void insereConsultaEstoque(ConsultaEstoque consulta)
	{
		if(consulta!=null)
		{
			if(getConsultasEstoque()==null)
			{
				setConsultasEstoque(new DadoVetor());
				getConsultasEstoque().setValor(new Vector());
			}
			
			Vector vetorConsultas = getConsultasEstoque().getValor();
			vetorConsultas.add(consulta);
			
			getConsultasEstoque().setValor(vetorConsultas);
		}	
	}
	

	/**
	 * Setter para campo consultasESN
	 * @param newConsultasESN : DadoVetor
	 */
	public void setConsultasESN(DadoVetor newConsultasESN) 
	{
		consultasESN = newConsultasESN;
	}

	/**
	 * Setter para campo consultasEstoque
	 * @param newConsultasEstoque : DadoVetor
	 */
	public void setConsultasEstoque(DadoVetor newConsultasEstoque) 
	{
		consultasEstoque = newConsultasEstoque;
	}

	/**
	 * Setter para campo loja
	 * @param newLoja : DadoString
	 */
	public void setLoja(DadoString newLoja) 
	{
		loja = newLoja;
	}	
}
