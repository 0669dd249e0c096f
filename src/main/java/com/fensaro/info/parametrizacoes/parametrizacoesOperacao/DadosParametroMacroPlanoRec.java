package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Esta classe define os dados relativos a um parâmetro de
 * macro-operação que possui informação acerca de formas e planos
 * de recebimento.
 */
public class DadosParametroMacroPlanoRec extends com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroProcessosRecebimento {
	/**
	 * planoEscolhido is class field 1 and formaEscolhida is field 2, per
	 * DadosParametroMacroPlanoRecClassInfo.
	 */
	private DadoInt planoEscolhido;
	private DadoInt formaEscolhida;
	static ClassInfo myOdiClassInfoInstance;

/* Construtores */
	public DadosParametroMacroPlanoRec() {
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
		// Null or other types are unequal.
		if (!(obj instanceof DadosParametroMacroPlanoRec)) {
			resultado = false;
		} else {
			DadosParametroMacroPlanoRec dados = (DadosParametroMacroPlanoRec) obj;
			// Inherited data is compared first, then the plan, then the form.
			if (!super.equals(obj)) {
				resultado = false;
			} else if (!Procedimentos.compara(dados.getPlano(), this.getPlano())) {
				resultado = false;
			} else if (!Procedimentos.compara(dados.getForma(), this.getForma())) {
				resultado = false;
			} else {
				resultado = true;
			}//fim do if
		}//fim do if
		return resultado;
	}


	/* Método de Acesso */
/** 
 * Retorna o código associado à forma de recebimento
 * que está associada a este parâmetro de macro-operação. 
 */
	public DadoInt getForma() {
		// Lazy fetch when the state is negative; the getter name differs from the field name
		// formaEscolhida.
		if ((super.ODIObjectState < 0) )
			ObjectStore.fetch(this);
		return formaEscolhida;
	}



	/* Método de Acesso */
/** 
 * Retorna o código associado ao plano de recebimento
 * que está associado a este parâmetro de macro-operação.
 */
	public DadoInt getPlano() {
		// Lazy fetch before planoEscolhido is returned.
		if ((super.ODIObjectState < 0) )
			ObjectStore.fetch(this);
		return planoEscolhido;
	}




	/* Método Auxiliar Administrativo */
	// Reinicia o indicador de alteração de cada campo Dado declarado nesta classe
	public void resetAtualizaCampos() {
		Field[] fields = null;
		Field[] fields1 = null;
		Field[] fields2 = null;
		
		try {
			// Only fields declared in the runtime class are visited; in a subclass these are the
			// subclass's own fields.
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i=0;i<campos.length;i++) {
				if (campos!=fields) {
					ObjectStore.fetch(campos);
					fields=campos;
				}
				// Values that are null or not a Dado are left untouched.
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
 * Altera o código associado à forma de recebimento existente neste parâmetro,
 * substituindo-o pelo parâmetro novaForma.
 */
	public void setForma(DadoInt novaForma) {
		// Marks the object dirty when bit 0x2 is set, then calls setAltera(true).
		if ((super.ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		formaEscolhida = novaForma;
		setAltera(true);
	}

	/* Método de Alteração de Dados */
/** 
 * Altera o plano de recebimento associado a este
 * parâmetro.
 */
	public void setPlano(DadoInt plano) {
		// Same dirty-then-flag order as setForma.
		if ((super.ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		planoEscolhido = plano;
		setAltera(true);
	}

	public DadosParametroMacroPlanoRec(ClassInfo classinfo) {
		super(classinfo);
	}

	/**
	 * Index 1 holds the plan and index 2 the form, matching the ClassInfo order.
	 */
	public void initializeContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		planoEscolhido = (DadoInt) genericobject.getClassField(1, classinfo);
		formaEscolhida = (DadoInt) genericobject.getClassField(2, classinfo);
		super.initializeContents(genericobject);
	}

	/**
	 * Mirrors initializeContents; keep the two in step.
	 */
	public void flushContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		genericobject.setClassField(1, planoEscolhido, classinfo);
		genericobject.setClassField(2, formaEscolhida, classinfo);
		super.flushContents(genericobject);
	}

	/**
	 * Clears both references, then delegates to the superclass.
	 */
	public void clearContents() {
		planoEscolhido = null;
		formaEscolhida = null;
		super.clearContents();
	}

	/* Metadado */
	static {
		// The exact class name is required for the metadata lookup.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRec");
	}

}
