/*
 * Adds COFINS and PIS rates (DadoCSIBigDecimal) and message codes (DadoString) on top of the ICMS
 * fiscal figure. Getters and setters use the same fetch-on-negative-state and dirty-on-bit-2 rules
 * as their superclasses. initializeContents, flushContents and clearContents handle slots 1 to 4
 * before the ICMS level handles its own.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosFiguraFiscalICMSPisCofins extends DadosFiguraFiscalICMS {
	private static final long serialVersionUID = 2084158578175538866L;

	private DadoCSIBigDecimal aliquotaCofins;

	private DadoCSIBigDecimal aliquotaPis;
	
	private DadoString codigoMensagemCofins;
	
	private DadoString codigoMensagemPis;

	public DadosFiguraFiscalICMSPisCofins() {
	}
	
	/**
	 * Chains through DadosFiguraFiscalICMS.equals, so obj must also pass the ICMS and base checks.
	 * Each of the four fields is compared by getValor() only when obj's field is non-null. For
	 * example, if obj has only aliquotaPis set, only the PIS values are compared here. This
	 * object's field must be non-null wherever obj's is.
	 */
	public boolean equals(Object obj){
		boolean resultado = false;

		if(super.equals(obj)){
			boolean atributosIguais = true;
			DadosFiguraFiscalICMSPisCofins dadosFigura = null;
			
			if(obj instanceof DadosFiguraFiscalICMSPisCofins && obj != null){
				dadosFigura = (DadosFiguraFiscalICMSPisCofins) obj;
				if (dadosFigura.getAliquotaCofins() != null && (!this.getAliquotaCofins().getValor().equals( dadosFigura.getAliquotaCofins().getValor()))) {
					atributosIguais = false;
				}
				if (dadosFigura.getAliquotaPis() != null && (!this.getAliquotaPis().getValor().equals( dadosFigura.getAliquotaPis().getValor()))) {
					atributosIguais = false;
				}
				if (dadosFigura.getCodigoMensagemCofins() != null && (!this.getCodigoMensagemCofins().getValor().equals( dadosFigura.getCodigoMensagemCofins().getValor()))) {
					atributosIguais = false;
				}
				if (dadosFigura.getCodigoMensagemPis() != null && (!this.getCodigoMensagemPis().getValor().equals( dadosFigura.getCodigoMensagemPis().getValor()))) {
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
	
	/**
	 * Resets the change flags of Dado values in the fields declared here. Fields of
	 * DadosFiguraFiscalICMS and its ancestors are not visited, and the first exception ends the
	 * walk silently.
	 */
	public void resetAtualizaCampos(){
		Field[] ultimosCampos = null;
		Field[] ultimosCamposDado = null;
		Field[] ultimosCamposComValor = null;
		
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			
			for(int i = 0; i < campos.length; i++){
				// campos is one array throughout, so this fetch runs once, at i = 0. The two below
				// each run once, at the first Dado field and at the first non-null one.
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

	public DadoCSIBigDecimal getAliquotaCofins() {
		// A negative ODIObjectState triggers a fetch from the store before the field is returned.
		if(super.ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		return aliquotaCofins;
	}

	public DadoCSIBigDecimal getAliquotaPis() {
		if(super.ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		return aliquotaPis;
	}

	public DadoString getCodigoMensagemCofins() {
		if(super.ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		return codigoMensagemCofins;
	}

	public DadoString getCodigoMensagemPis() {
		if(super.ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		return codigoMensagemPis;
	}

	public void setAliquotaCofins(DadoCSIBigDecimal newAliquotaCofins) {
		// dirty runs before the field changes, and only when bit 2 of ODIObjectState is set.
		if((this.ODIObjectState & 2) != 0){
			ObjectStore.dirty(this);
		}
		this.aliquotaCofins = newAliquotaCofins;
	}

	public void setAliquotaPis(DadoCSIBigDecimal newAliquotaPis) {
		if((this.ODIObjectState & 2) != 0){
			ObjectStore.dirty(this);
		}
		this.aliquotaPis = newAliquotaPis;
	}

	public void setCodigoMensagemCofins(DadoString newCodigoMensagemCofins) {
		if((this.ODIObjectState & 2) != 0){
			ObjectStore.dirty(this);
		}
		this.codigoMensagemCofins = newCodigoMensagemCofins;
	}

	public void setCodigoMensagemPis(DadoString newCodigoMensagemPis) {
		if((this.ODIObjectState & 2) != 0){
			ObjectStore.dirty(this);
		}
		this.codigoMensagemPis = newCodigoMensagemPis;
	}

	//Persistence
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.DadosFiguraFiscalICMSPisCofins");
	
	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosFiguraFiscalICMSPisCofins.myOdiClassInfoInstance;
		
		// Slots 1 to 4 follow the fields array in DadosFiguraFiscalICMSPisCofinsClassInfo: the
		// rates first, then the message codes.
		this.aliquotaCofins = (DadoCSIBigDecimal) object.getClassField(1, myOdiClassInfoInstance);
		this.aliquotaPis = (DadoCSIBigDecimal) object.getClassField(2, myOdiClassInfoInstance);
		this.codigoMensagemCofins = (DadoString) object.getClassField(3, myOdiClassInfoInstance);
		this.codigoMensagemPis = (DadoString) object.getClassField(4, myOdiClassInfoInstance);
		
		super.initializeContents(object);		
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosFiguraFiscalICMSPisCofins.myOdiClassInfoInstance;
		
		// Uses the same slot order as initializeContents, and the ICMS level then writes its own
		// three fields.
		object.setClassField(1, aliquotaCofins, myOdiClassInfoInstance);
		object.setClassField(2, aliquotaPis, myOdiClassInfoInstance);
		object.setClassField(3, codigoMensagemCofins, myOdiClassInfoInstance);
		object.setClassField(4, codigoMensagemPis, myOdiClassInfoInstance);
		
		super.flushContents(object);
		
	}
	
	public void clearContents() {
		// Clears this level's references first, then the superclass chain clears its own.
		this.aliquotaCofins = null;
		this.aliquotaPis = null;
		this.codigoMensagemCofins = null;
		this.codigoMensagemPis = null;
		
		super.clearContents();
	}

	/**
	 * Used by DadosFiguraFiscalICMSPisCofinsClassInfo.create to build an instance bound to that
	 * class info.
	 */
	public DadosFiguraFiscalICMSPisCofins(ClassInfo classInfo){
		super(classInfo);
	}
}
