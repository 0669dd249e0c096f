package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Esta classe define os dados relativos a um parâmetro de
 * macro-operação que possui informação acerca de formas e planos
 * de recebimento e de moedas.
 */
public class DadosParametroMacroPlanoRecMoeda extends com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRec {
	/**
	 * Currency name; class field 1 here, separate from the inherited fields, which use their own
	 * ClassInfo indices.
	 */
	private DadoString moeda;
	static ClassInfo myOdiClassInfoInstance;

/* Construtores */
	public DadosParametroMacroPlanoRecMoeda() {
		super();
	}



	/* Método de Acesso */
/** 
 * Compara os dados deste parâmetro de macro-operação
 * com os dados do parâmetro passado como parâmetro.
 * Retorna true, caso sejam iguais, e false, caso contrário. 
 */
	public boolean equals(Object obj) {
		boolean resultado;
		// Null or other types give false.
		if (!(obj instanceof DadosParametroMacroPlanoRecMoeda)) {
			resultado = false;
		} else {
			DadosParametroMacroPlanoRecMoeda dados = (DadosParametroMacroPlanoRecMoeda) obj;
			// Plan, form and the base data are compared first; moeda is compared last.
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
 * Retorna a descrição do nome da moeda associada
 * a este parâmetro de macro-operação.
 */
	public DadoString getMoeda() {
		// Fetches persistent contents when the state is negative.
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
			// Covers only moeda and the other fields declared directly here, not the inherited
			// plan and form.
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i=0;i<campos.length;i++) {
				if (campos!=fields) {
					ObjectStore.fetch(campos);
					fields=campos;
				}
				// Null values and values that are not Dado are skipped.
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
 * Altera a descrição do nome da moeda associada a
 * este parâmetro de macro-operação para novaMoeda.
 */
	public void setMoeda(DadoString novaMoeda) {
		// Dirty marking comes before the write, followed by setAltera(true).
		if ((super.ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		moeda = novaMoeda;
		setAltera(true);
	}

	public DadosParametroMacroPlanoRecMoeda(ClassInfo classinfo) {
		super(classinfo);
	}

	/**
	 * Reads index 1 for this class, then the superclass reads its own 1 and 2.
	 */
	public void initializeContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		moeda = (DadoString) genericobject.getClassField(1, classinfo);
		super.initializeContents(genericobject);
	}

	/**
	 * Same index and order as initializeContents.
	 */
	public void flushContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		genericobject.setClassField(1, moeda, classinfo);
		super.flushContents(genericobject);
	}

	/**
	 * Clears moeda, then delegates to the superclass.
	 */
	public void clearContents() {
		moeda = null;
		super.clearContents();
	}

	/* Metadado */
	static {
		// The name must match this class exactly.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRecMoeda");
	}

}
