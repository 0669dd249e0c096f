/*
 * Carries a sales summary for one faixaHoraria at one pdv, with qtdeClientes and valorVendas,
 * extending DadosResumo through plain accessor pairs with no persistence calls.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;

import java.lang.reflect.Field;

public class DadosResumoVendasFaixaHoraria extends DadosResumo{

	private DadoString pdv;

	private DadoInt qtdeClientes;
	
	private DadoCSIBigDecimal valorVendas;
	
	private DadoFaixaHoraria faixaHoraria;
	
	public DadosResumoVendasFaixaHoraria(){
		super();
	}
	public DadoFaixaHoraria getFaixaHoraria(){
		return faixaHoraria;
	}
	public DadoString getPdv(){
		return pdv;
	}
	public DadoInt getQtdeClientes(){
		return qtdeClientes;
	}
	public DadoCSIBigDecimal getValorVendas(){
		return valorVendas;
	}

	/**
	 * Walks only the four fields declared in this class and calls resetAltera on each one that
	 * holds a non-null Dado; an exception ends the walk without being reported.
	 */
	public void resetAtualizaCampos(){
		try{
			Field campos[] = this.getClass().getDeclaredFields();
			for(int i=0;i<campos.length;i++){
				if (campos[i].get(this) instanceof Dado){
					if (campos[i].get(this)!=null)
						((Dado)campos[i].get(this)).resetAltera();
				}
			}
		} catch (Exception e){
		}
	}
	public void setFaixaHoraria(DadoFaixaHoraria newFaixaHoraria){
		faixaHoraria=newFaixaHoraria; 
	}
	public void setPdv(DadoString newPdv){
		pdv=newPdv; 
	}
	public void setQtdeClientes(DadoInt newQtdeClientes){
		qtdeClientes=newQtdeClientes; 
	}
	public void setValorVendas(DadoCSIBigDecimal newValorVendas){
		valorVendas=newValorVendas;
	}
}
