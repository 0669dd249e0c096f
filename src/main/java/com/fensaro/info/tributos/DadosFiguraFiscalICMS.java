/*
 * Adds three ICMS values to the fiscal figure data: reducaoSubst, perfilFiscal and
 * naturezaOperacao. These are layered through DadosFiguraFiscalISS. Getters fetch on a negative
 * ODIObjectState, and setters mark the object dirty when bit 2 is set. initializeContents,
 * flushContents and clearContents handle these three slots before delegating up the class chain.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosFiguraFiscalICMS extends DadosFiguraFiscalISS {
	
	private DadoReducaoSubstituicao reducaoSubst;
	
	private DadoPerfilFiscal perfilFiscal;
	
	private DadoString naturezaOperacao;

	public DadosFiguraFiscalICMS() {
	}
	
	/**
	 * True only when the superclass check accepts obj and obj is a DadosFiguraFiscalICMS whose
	 * non-null fields match. naturezaOperacao is compared with DadoString.equals, while
	 * perfilFiscal and reducaoSubst are compared by their getValor() results. If all three are
	 * null in obj, the result rests on the superclass alone.
	 */
	public boolean equals(Object obj){
		boolean resultado = false;
		if(super.equals(obj)){
			boolean atributosIguais = true;
			DadosFiguraFiscalICMS dadosFigura = null;
			
			if(obj instanceof DadosFiguraFiscalICMS && obj != null){
				dadosFigura = (DadosFiguraFiscalICMS) obj;
				if (dadosFigura.getNaturezaOperacao() != null && (!this.getNaturezaOperacao().equals( dadosFigura.getNaturezaOperacao()))) {
					atributosIguais = false;
				}
				if (dadosFigura.getPerfilFiscal() != null && (!this.getPerfilFiscal().getValor().equals( dadosFigura.getPerfilFiscal().getValor()))) {
					atributosIguais = false;
				}
				if (dadosFigura.getReducaoSubst() != null && (!this.getReducaoSubst().getValor().equals( dadosFigura.getReducaoSubst().getValor()))) {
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
		return naturezaOperacao;
	}

	public DadoPerfilFiscal getPerfilFiscal() {
		if(super.ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		return perfilFiscal;
	}

	public DadoReducaoSubstituicao getReducaoSubst() {
		if(super.ODIObjectState < 0){
			ObjectStore.fetch(this);
		}
		return reducaoSubst;
	}
	
	/**
	 * Same reset walk as in DadosFiguraFiscal. Only fields declared on the runtime class are
	 * visited, and any exception ends the loop without notice.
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

	public void setPerfilFiscal(DadoPerfilFiscal perfil) {
		if((this.ODIObjectState & 2) != 0){
			ObjectStore.dirty(this);
		}
		this.perfilFiscal = perfil;
	}

	public void setReducaoSubst(DadoReducaoSubstituicao reducao) {
		if((this.ODIObjectState & 2) != 0){
			ObjectStore.dirty(this);
		}
		this.reducaoSubst = reducao;
	}
	
	//Persistence
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.DadosFiguraFiscalICMS");
	
	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosFiguraFiscalICMS.myOdiClassInfoInstance;
		
		// Slots 1 to 3 follow the fields array of DadosFiguraFiscalICMSClassInfo, in the order
		// reducaoSubst, perfilFiscal, naturezaOperacao. They are read with this class's ClassInfo,
		// not with the superclasses' ones.
		this.reducaoSubst = (DadoReducaoSubstituicao) object.getClassField(1, myOdiClassInfoInstance);
		this.perfilFiscal = (DadoPerfilFiscal) object.getClassField(2, myOdiClassInfoInstance);
		this.naturezaOperacao = (DadoString) object.getClassField(3, myOdiClassInfoInstance);

		super.initializeContents(object);		
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosFiguraFiscalICMS.myOdiClassInfoInstance;
		
		// Writes in the same slot order that initializeContents reads, then lets the superclass
		// chain write its own fields.
		object.setClassField(1, reducaoSubst, myOdiClassInfoInstance);
		object.setClassField(2, perfilFiscal, myOdiClassInfoInstance);
		object.setClassField(3, naturezaOperacao, myOdiClassInfoInstance);
		
		super.flushContents(object);
		
	}
	
	public void clearContents() {
		this.reducaoSubst = null;
		this.perfilFiscal = null;
		this.naturezaOperacao = null;
		
		super.clearContents();
	}

	public DadosFiguraFiscalICMS(ClassInfo classInfo){
		super(classInfo);
	}
}
