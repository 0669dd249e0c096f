package com.fensaro.info.informacoesCredito;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * A DadosEventos that additionally holds a status value.
 */
public class DadosEventoDeStatus extends DadosEventos {
	
	private DadoString status;
	
	/**
	 * Construtor da classe.
	 */
	public DadosEventoDeStatus() {
	}

	/**
	 * @see DadosGerais#equals(Object)
	 */
	public boolean equals (Object obj) {
		// Only the status is compared; fields inherited from DadosEventos take no part. Any object
		// that is not a DadosEventoDeStatus, including null, is unequal.
		boolean resultado = false;
		if(obj instanceof DadosEventoDeStatus){
			DadosEventoDeStatus d = (DadosEventoDeStatus) obj;
			resultado = Procedimentos.compara(this.getStatus(), d.getStatus());
		}else{
			resultado = false;
		}
		return resultado;
	}

	/**
	 * Pega o status do D.G. como Dado
	 * @return Dado com o status
	 */
	public DadoString getStatus() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return status;
	}

	/**
	 * Faz o reset dos flags de alteração em todos os dados que são Dados!
	 */
	public void resetAtualizaCampos() {
		// Each array remembers which field array was already passed to fetch at each of the three
		// stages, so fetch is called at most once per stage for the same array.
		Field[] camposFetchados      = null;
		Field[] camposDadoFetchados  = null;
		Field[] camposValorFetchados = null;
		try {
			// Only fields declared in the runtime class itself are visited; inherited fields are
			// not reset.
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				if (campos != camposFetchados){
					ObjectStore.fetch(campos);
					camposFetchados = campos;
				}
				// Verifica se eh do tipo Dado e carrega para valor
				if (campos[i].get(this) instanceof Dado) {
					if (campos != camposDadoFetchados){
						ObjectStore.fetch(campos);
						camposDadoFetchados = campos;
					}
					// Obtem e veririca se eh null
					if (campos[i].get(this) != null) {
						if (campos != camposValorFetchados){
							ObjectStore.fetch(campos);
							camposValorFetchados = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception ex) {
		} 
	}
		
	/**
	 * Seta o status do D.G com um Dado
	 * @param newStatus Dado com o status
	 */
	public void setStatus(DadoString newStatus) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.status = newStatus;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	//                                                                                                     //
	//                                                   ODMG 3.0                                          //
	//                                                                                                     //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////


	static com.odi.ClassInfo  myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.informacoesCredito.DadosEventoDeStatus");
	/**
	 * Loads this class's field at index 1 and then lets DadosEventos load its own fields.
	 */
	public void initializeContents(com.odi.GenericObject n) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		status = (DadoString)n.getClassField(1, ci);
		super.initializeContents(n);
	}
	/**
	 * Mirrors initializeContents: this class's field first, then the parent's.
	 */
	public void flushContents(com.odi.GenericObject n) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		n.setClassField(1, status, ci);
		super.flushContents(n);
	}
	public void clearContents() {
		status = null;
		super.clearContents();
	}
	/**
	 * Used only by DadosEventoDeStatusClassInfo.create; it passes the class info up to
	 * DadosEventos.
	 */
	public DadosEventoDeStatus(com.odi.ClassInfo ci) { super(ci); }
	
}
