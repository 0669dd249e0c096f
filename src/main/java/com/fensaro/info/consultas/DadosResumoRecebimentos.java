/*
 * Carries a receipts summary made of formaRecebimento, qtdeClientes, totalAPrazo and
 * valorRecebimentos on top of DadosResumo, using plain getter and setter pairs with no persistence
 * calls.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;

import java.lang.reflect.Field;

public class DadosResumoRecebimentos extends DadosResumo{

	private DadoString formaRecebimento;

	private DadoInt qtdeClientes;
	
	private DadoCSIBigDecimal totalAPrazo;

	private DadoCSIBigDecimal valorRecebimentos;
	
	public DadosResumoRecebimentos(){
		super();
	}
	public DadoString getFormaRecebimento(){
		return formaRecebimento;
	}
	public DadoInt getQtdeClientes(){
		return qtdeClientes;
	}
	public DadoCSIBigDecimal getTotalAPrazo(){
		return totalAPrazo;
	}
	public DadoCSIBigDecimal getValorRecebimentos(){
		return valorRecebimentos;
	}
	/**
	 * Resets the change flag through resetAltera on each of the four fields declared here that
	 * holds a non-null Dado; inherited fields do not appear in getDeclaredFields.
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

	public void setFormaRecebimento(DadoString newFormaRecebimento){
		formaRecebimento=newFormaRecebimento; 
	}
	public void setQtdeClientes(DadoInt newQtdeClientes){
		qtdeClientes=newQtdeClientes; 
	}
	public void setTotalAPrazo(DadoCSIBigDecimal newTotalAPrazo){
		totalAPrazo=newTotalAPrazo; 
	}
	public void setValorRecebimentos(DadoCSIBigDecimal newValorRecebimentos){
		valorRecebimentos=newValorRecebimentos; 
	}

	
}
