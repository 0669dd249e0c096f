/*
 * Carries a day-closing summary made of componente, dadosFiscais, fundoTroco, totalClientes and
 * totalDia, along with the loja and vigencia inherited from DadosResumo. Every field is a plain
 * reference that is read and replaced through its accessor pair, with no persistence calls.
 * resetAtualizaCampos runs over the fields declared here.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.operacional.DadoDadosFiscais;
import com.fensaro.info.transacoes.operacional.DadoTotalDia;

import java.lang.reflect.Field;

public class DadosResumoFechamentoDia extends DadosResumo{

	private DadoString componente;
	
	private DadoDadosFiscais dadosFiscais;

	private DadoCSIBigDecimal fundoTroco;

	private DadoInt totalClientes;

	private DadoTotalDia totalDia;
	
	public DadosResumoFechamentoDia(){
		super();
	}
	public DadoString getComponente(){
		return componente;
	}
	public DadoDadosFiscais getDadosFiscais(){
		return dadosFiscais;
	}
	public DadoCSIBigDecimal getFundoTroco(){
		return fundoTroco;
	}
	public DadoInt getTotalClientes(){
		return totalClientes;
	}
	public DadoTotalDia getTotalDia(){
		return totalDia;
	}
	/**
	 * getClass().getDeclaredFields() lists only the fields declared by the runtime class, here the
	 * five above. A value whose runtime type is not a Dado is skipped, and a reflection exception
	 * ends the loop silently.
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

	public void setComponente(DadoString newComponente){
		componente=newComponente; 
	}
	public void setDadosFiscais(DadoDadosFiscais newDadosFiscais){
		dadosFiscais=newDadosFiscais; 
	}
	public void setFundoTroco(DadoCSIBigDecimal newFundoTroco){
		fundoTroco=newFundoTroco; 
	}
	public void setTotalClientes(DadoInt newTotalClientes){
		totalClientes=newTotalClientes; 
	}
	public void setTotalDia(DadoTotalDia newTotalDia){
		totalDia=newTotalDia; 
	}
	
}
