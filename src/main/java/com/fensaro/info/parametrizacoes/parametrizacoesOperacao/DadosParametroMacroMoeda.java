package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Esta classe define os dados que compõem um parâmetro de macro-operação
 * cuja informação consiste no nome de uma moeda.
 */
public class DadosParametroMacroMoeda extends com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroOperacao {
	/**
	 * Currency name; persisted as class field 1 of this class.
	 */
	private DadoString moeda;
	static ClassInfo myOdiClassInfoInstance;

/* Construtores */
	public DadosParametroMacroMoeda() {
		super();
	}



	/* Método de Acesso */
/** 
 * Compara os dados deste parâmetro de macro-operação moeda
 * com os dados do parâmetro passado como parâmetro.
 * Retorna true, caso sejam iguais, e false, caso contrário. 
 */
	public boolean equals(Object obj) {
		boolean resultado;
		// Any non-DadosParametroMacroMoeda, including null, is unequal.
		if (!(obj instanceof DadosParametroMacroMoeda)) {
			resultado = false;
		} else {
			DadosParametroMacroMoeda dados = (DadosParametroMacroMoeda) obj;
			// The inherited description and authorization are compared first; moeda is compared
			// last.
			if (!super.equals(obj)) {
				resultado = false;
			} else if (!Procedimentos.compara(dados.getMoeda(), this.getMoeda())) {
				resultado = false;
			} else {
				resultado = true;
			}//fim do if
		}//fim do if
		return resultado;
	}


	/* Método de Acesso */
/** 
 * Retorna a descrição do nome da moeda escolhida. 
 */
	public DadoString getMoeda() {
		// A negative state triggers a fetch, so the field is read only once loaded.
		if ((super.ODIObjectState < 0) )
			ObjectStore.fetch(this);
		return moeda;
	}





	/* Método Auxiliar Administrativo */
	// Reinicia o indicador de alteração de cada campo Dado declarado nesta classe
	public void resetAtualizaCampos() {
		Field[] fields = null;
		Field[] fields1 = null;
		Field[] fields2 = null;
		
		try {
			// getDeclaredFields returns only fields declared in the runtime class, so inherited
			// Dado fields are not reset here.
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i=0;i<campos.length;i++) {
				if (campos!=fields) {
					ObjectStore.fetch(campos);
					fields=campos;
				}
				// Only fields whose current value is a Dado have their change flag reset; null
				// values and other types are skipped.
				if (campos[i].get(this) instanceof Dado) {
					if (campos!=fields1) {
						ObjectStore.fetch(campos);
						fields1=campos;
					}
					if (campos[i].get(this)!=null) {
						if (campos!=fields2) {
							ObjectStore.fetch(campos);
							fields2=campos;
						}
						((Dado)campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception ex) {}
	}
	
	/* Método de Alteração de Dados */
/** 
 * Altera a descrição do nome da moeda escolhida
 * para novaMoeda. 
 */
	public void setMoeda(DadoString novaMoeda) {
		// Marks the object dirty when bit 0x2 is set, then records the change through
		// setAltera(true).
		if ((super.ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		moeda = novaMoeda;
		setAltera(true);
	}

	public DadosParametroMacroMoeda(ClassInfo classinfo) {
		super(classinfo);
	}

	/**
	 * Reads index 1 to match the ClassInfo list, then the superclass fields.
	 */
	public void initializeContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		moeda = (DadoString) genericobject.getClassField(1, classinfo);
		super.initializeContents(genericobject);
	}

	/**
	 * Write order and index mirror initializeContents.
	 */
	public void flushContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		genericobject.setClassField(1, moeda, classinfo);
		super.flushContents(genericobject);
	}

	public void clearContents() {
		moeda = null;
		super.clearContents();
	}

	/* Metadado */
	static {
		// Metadata lookup by the exact class name, done once at class load.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroMoeda");
	}

}
