/*
 * Extends DadosFiguraFiscal directly with naturezaOperacao and percentualImposto for IPI, stored
 * through the com.odi API like the other fiscal figures. Getters fetch on a negative
 * ODIObjectState, and setters mark the object dirty when bit 2 is set. The persistence hooks
 * handle slots 1 and 2, then DadosFiguraFiscal handles its three.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosFiguraFiscalIPI extends DadosFiguraFiscal{
	
	private DadoString naturezaOperacao;
	
	private DadoPercentualImposto percentualImposto;
	
	public DadosFiguraFiscalIPI() {
	}
	
	/**
	 * True only when DadosFiguraFiscal.equals accepts obj and obj is a DadosFiguraFiscalIPI.
	 * naturezaOperacao is compared with DadoString.equals and percentualImposto by getValor(),
	 * each only when obj's value is non-null. With both null in obj, codigo and localFiscal alone
	 * decide.
	 */
	public boolean equals(Object obj){
		boolean resultado = false;
		if(super.equals(obj)){
			boolean atributosIguais = true;
			DadosFiguraFiscalIPI dadosFigura = null;
			
			if(obj instanceof DadosFiguraFiscalIPI && obj != null){
				dadosFigura = (DadosFiguraFiscalIPI) obj;
				if (dadosFigura.getNaturezaOperacao() != null && (!this.getNaturezaOperacao().equals( dadosFigura.getNaturezaOperacao()))) {
					atributosIguais = false;
				}
				if (dadosFigura.getPercentualImposto() != null && (!this.getPercentualImposto().getValor().equals( dadosFigura.getPercentualImposto().getValor()))) {
					atributosIguais = false;
				}
				if(atributosIguais){
					resultado = true;
				}
			}else{
				resultado = false;
			}
		}
		return resultado;
	}
	
	public DadoString getNaturezaOperacao() {
		if(super.ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		return this.naturezaOperacao;
	}

	public DadoPercentualImposto getPercentualImposto() {
		if(super.ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		return this.percentualImposto;
	}
	
	/**
	 * Visits only the fields declared here, so inherited fields keep their change flags. Any
	 * exception silently ends the loop.
	 */
	public void resetAtualizaCampos(){
		Field[] ultimosCampos = null;
		Field[] ultimosCamposDado = null;
		Field[] ultimosCamposComValor = null;
		
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			
			for(int i = 0; i < campos.length; i++){
				if(campos != ultimosCampos){
					ObjectStore.fetch(campos);
					ultimosCampos = campos;
				}
					
				if(campos[i].get(this) instanceof Dado){
					if(campos != ultimosCamposDado){
						ObjectStore.fetch(campos);
						ultimosCamposDado = campos;
					}
					
					if(campos[i].get(this) != null){
						if(campos != ultimosCamposComValor){
							ObjectStore.fetch(campos);
							ultimosCamposComValor = campos;
						}
						((Dado)campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void setNaturezaOperacao(DadoString cfoNatureza) {		
		if((this.ODIObjectState & 2) != 0){
			ObjectStore.dirty(this);
		}
		this.naturezaOperacao = cfoNatureza;
	}

	public void setPercentualImposto(DadoPercentualImposto perc) {
		if((this.ODIObjectState & 2) != 0){
			ObjectStore.dirty(this);
		}
		this.percentualImposto = perc;
	}
	
	//Persistence
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.DadosFiguraFiscalIPI");
	
	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosFiguraFiscalIPI.myOdiClassInfoInstance;
		
		// Slot 1 is naturezaOperacao and slot 2 is percentualImposto, as in the fields array of
		// DadosFiguraFiscalIPIClassInfo. The superclass then reads its own slots.
		this.naturezaOperacao = (DadoString) object.getClassField(1, myOdiClassInfoInstance);
		this.percentualImposto = (DadoPercentualImposto) object.getClassField(2, myOdiClassInfoInstance);

		super.initializeContents(object);		
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosFiguraFiscalIPI.myOdiClassInfoInstance;
		
		object.setClassField(1, naturezaOperacao, myOdiClassInfoInstance);
		object.setClassField(2, percentualImposto, myOdiClassInfoInstance);
		
		super.flushContents(object);
		
	}
	
	public void clearContents() {
		this.naturezaOperacao = null;
		this.percentualImposto = null;
		
		super.clearContents();
	}

	/**
	 * Constructor used by DadosFiguraFiscalIPIClassInfo.create.
	 */
	public DadosFiguraFiscalIPI(ClassInfo classInfo){
		super(classInfo);
	}

}
