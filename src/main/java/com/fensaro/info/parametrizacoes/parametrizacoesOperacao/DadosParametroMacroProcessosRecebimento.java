/*
 * Holds two DadoVetor flows, fluxoInicio and fluxoFim, as persistent ObjectStore fields added on
 * top of DadosParametroMacroOperacao. Getters fetch the object from the store before reading, and
 * setters mark it dirty before writing. initializeContents, flushContents and clearContents move
 * the two fields between this object and the store's GenericObject, then hand on to the
 * superclass. equals starts from the superclass comparison and then checks both flows.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosParametroMacroProcessosRecebimento extends DadosParametroMacroOperacao {
	private DadoVetor fluxoInicio;
	private DadoVetor fluxoFim;

	/**
	 * Looked up once by class name and passed along with each field position, so positions 1 and 2
	 * are read against this class's own layout.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroProcessosRecebimento");

	public DadosParametroMacroProcessosRecebimento() {
	}

	/**
	 * equals Esta funcao define se um Objeto instanciado de
	 * DadosParametroMacroProcessosRecebimento é igual ao objeto atual
	 * 
	 * @param obj
	 * 	Objeto a ser comparado com este
	 * 
	 * @return true se obj for um DadosParametroMacroProcessosRecebimento com os
	 * 			mesmos dados e os mesmos fluxos de inicio e fim; false caso contrario
	 */
	public boolean equals(Object obj) {
		boolean resultado = false;
		if (!(obj instanceof DadosParametroMacroProcessosRecebimento)) {
			resultado = false;

		} else {
			DadosParametroMacroProcessosRecebimento dado = (DadosParametroMacroProcessosRecebimento) obj;
			
			// The superclass comparison runs first, then fluxoFim, then fluxoInicio, and the first
			// mismatch decides false.
			if (!super.equals(obj)){
				resultado = false;
			}else if (!Procedimentos.compara(dado.getFluxoFim(), this.getFluxoFim())){
				resultado = false;
			}else if (!Procedimentos.compara(dado.getFluxoInicio(), this.getFluxoInicio())){
				resultado = false;
			}else{
				resultado = true;
			}
		
		}

		return resultado;
	}

	public DadoVetor getFluxoFim() {
		// A negative ODIObjectState means the persistent fields are not loaded yet, so the object
		// is fetched before fluxoFim is returned; getFluxoInicio follows the same rule.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return fluxoFim;
	}

	public DadoVetor getFluxoInicio() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return fluxoInicio;
	}
	
	/**
	 * Builds two objects with equal descricao and precisaAutorizacao and prints what equals
	 * returns for them. Both flow fields stay null, since the no-arg constructor never sets them.
	 */
	public static void main(String [] args){
		DadosParametroMacroProcessosRecebimento dados1 = new DadosParametroMacroProcessosRecebimento();
		DadosParametroMacroProcessosRecebimento dados2 = new DadosParametroMacroProcessosRecebimento();
		DadoString ds = new DadoString();
		ds.setValor("desc1");
		dados1.setDescricao(ds);
		ds = new DadoString();
		ds.setValor("desc1");
		dados2.setDescricao(ds);
		
		DadoBoolean db = new DadoBoolean();
		db.setValor(true);
		dados1.setPrecisaAutorizacao(db);
		db = new DadoBoolean();
		db.setValor(true);
		dados2.setPrecisaAutorizacao(db);
		
		System.out.println("Resultado_->"+dados1.equals(dados2));
		
	}

	/**
	 * Limpa o indicador de alteracao de todos os campos do tipo Dado
	 */
	public void resetAtualizaCampos() {
		Field[] campos, ultimosCampos = null, ultimosCamposDado = null, ultimosCamposNaoNulo = null;
		// Any exception, for example from Field.get, ends the loop and is discarded, so later
		// fields are left unreset.
		try {
			// getDeclaredFields returns only fields declared by the runtime class. For this class
			// those are fluxoInicio, fluxoFim and the static myOdiClassInfoInstance, which is not
			// a Dado and is skipped. Inherited fields are not reset here.
			campos = getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// campos never changes inside the loop, so each of these three guards lets its
				// fetch run only the first time it is reached.
				if (campos != ultimosCampos) {
					ObjectStore.fetch(campos);
					ultimosCampos = campos;
				}
				// A null field already fails instanceof, so the null check below only ever sees
				// non-null values.
				if (campos[i].get(this) instanceof Dado) {
					if (campos != ultimosCamposDado) {
						ObjectStore.fetch(campos);
						ultimosCamposDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != ultimosCamposNaoNulo) {
							ObjectStore.fetch(campos);
							ultimosCamposNaoNulo = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void setFluxoFim(DadoVetor valor) {

		// When the bit with value 2 is set in ODIObjectState, the object is marked dirty before
		// the assignment so the store records the change. setFluxoInicio follows the same order.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.fluxoFim = valor;
		this.setAltera(true);
	}

	public void setFluxoInicio(DadoVetor valor) {

		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.fluxoInicio = valor;
		this.setAltera(true);
	}

	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosParametroMacroProcessosRecebimento.myOdiClassInfoInstance;
		// Positions 1 and 2 follow the order of the fields array in
		// DadosParametroMacroProcessosRecebimentoClassInfo, fluxoInicio then fluxoFim.
		// flushContents must use the same positions, and the superclass then handles its own
		// fields.
		fluxoInicio = (DadoVetor) object.getClassField(1, myOdiClassInfoInstance);
		fluxoFim = (DadoVetor) object.getClassField(2, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadosParametroMacroProcessosRecebimento.myOdiClassInfoInstance;
		object.setClassField(1, fluxoInicio, myOdiClassInfoInstance);
		object.setClassField(2, fluxoFim, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		// Drops both references before the superclass clears its own fields.
		fluxoInicio = null;
		fluxoFim = null;
		super.clearContents();
	}

	/**
	 * Called by DadosParametroMacroProcessosRecebimentoClassInfo.create; both fields stay null
	 * until initializeContents fills them.
	 */
	public DadosParametroMacroProcessosRecebimento(ClassInfo info) {
		super(info);
	}
}
