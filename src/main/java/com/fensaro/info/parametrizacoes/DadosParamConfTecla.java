/*
 * Persistent record with a DadoString, a DadoInt and an Enumeration, using the same ObjectStore
 * pattern as DadosGrupoComponente. Getters fetch before reading and setters call dirty before
 * writing, but setters keep no alteration flag of their own. initializeContents, flushContents and
 * clearContents map the three fields to positions 1 to 3 of DadosParamConfTeclaClassInfo's layout,
 * and resetAtualizaCampos clears the change mark on each Dado value by reflection.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Enumeration;

public class DadosParamConfTecla extends DadosGerais {


	private DadoString chaveEstadoMacroOperacao;

    private DadoInt tipo;

	/**
	 * Stored at position 3 as an interface field rather than a class field; the no-arg constructor
	 * leaves it null.
	 */
	private Enumeration params;



	public DadosParamConfTecla(){
		// Both Dado fields start as empty objects, so getters on a new instance return non-null
		// values; params does not get this treatment.
		chaveEstadoMacroOperacao = new DadoString();
		tipo    			= new DadoInt();
	}



	/**
	 * Retorna chaveEstadoMacroOperacao.
	 *
	 * @return DadoString chaveEstadoMacroOperacao
	 */
	public DadoString getChaveEstadoMacroOperacao() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
		return chaveEstadoMacroOperacao;
	}

	/**
	 * Retorna params.
	 *
	 * @return Enumeration params
	 */
	public Enumeration getParams() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
		return params;
	}

    /**
	 * Retorna tipo.
	 *
	 * @return DadoInt tipo
	 */
	public DadoInt getTipo() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
		return tipo;
	}

	/**
	 * Verifica as alterações dos dados, fazendo os reseta-los (isAlterado = false)
	 *
	 */
	public void resetAtualizaCampos() {
		// As in DadosGrupoComponente, these arrays only record that each fetch of the field array
		// has run, and the empty catch ends the pass at the first exception without reporting it.
		Field[] fields = null;
		Field[] fields2 = null;
		Field[] fields3 = null;
		try {
			Field[] fields1 = getClass().getDeclaredFields();
			for (int i = 0; i < fields1.length; i++) {
                if (fields1 != fields){
                    ObjectStore.fetch(fields1);
                    fields = fields1;
                }
				// Only values that are Dado instances reach resetAltera; the static ClassInfo
				// field and any null value fail this test.
				if (fields1[i].get(this) instanceof Dado) {
                    if (fields1 != fields2){
                        ObjectStore.fetch(fields1);
                        fields2 = fields1;
                    }
					if ( fields1[i].get(this)  != null ){
                        if (fields1 != fields3){
                            ObjectStore.fetch(fields1);
                            fields3 = fields1;
                        }
						((Dado) fields1[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Atualiza o valor de chaveEstadoMacroOperacao
	 *
	 * @param valor
	 *            - novo valor de chaveEstadoMacroOperacao
	 */
	public void setChaveEstadoMacroOperacao(DadoString valor) {
        // Calls dirty before the write when bit 0x2 of ODIObjectState is set; null is accepted and
        // is returned as is by the getter.
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        chaveEstadoMacroOperacao = valor;
	}

	/**
	 * Atualiza o valor de params
	 *
	 * @param valor
	 *            - novo valor de params
	 */
	public void setParams(Enumeration valor) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        params = valor;
	}

	/**
	 * Atualiza o valor de tipo
	 *
	 * @param valor
	 *            - novo valor de tipo
	 */
	public void setTipo(DadoInt valor) {
        if((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
		tipo = valor;
	}


	/**
	 * Position 3 is read with getInterfaceField to match Field.createInterface in the ClassInfo,
	 * while positions 1 and 2 are class fields cast to their Dado types.
	 */
	public void initializeContents(GenericObject g) {
		ClassInfo _c = myOdiClassInfoInstance;
		chaveEstadoMacroOperacao = (DadoString) g.getClassField(1, _c);
		tipo = (DadoInt) g.getClassField(2, _c);
		params = (Enumeration) g.getInterfaceField(3, _c);
		super.initializeContents(g);
	}

	/**
	 * Writes the three positions with the same kinds of access that initializeContents uses to
	 * read them, then lets DadosGerais write its own fields.
	 */
	public void flushContents(GenericObject g) {
		ClassInfo _c = myOdiClassInfoInstance;
		g.setClassField(1,chaveEstadoMacroOperacao, _c);
		g.setClassField(2,tipo, _c);
		g.setInterfaceField(3,params, _c);
		super.flushContents(g);
	}

	/**
	 * Nulls all three fields, including the Dado objects the no-arg constructor created, before
	 * clearing the superclass.
	 */
	public void clearContents() {
		chaveEstadoMacroOperacao = null;
		tipo = null;
		params = null;
		super.clearContents();
	}
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.parametrizacoes.DadosParamConfTecla");

	/**
	 * Used by DadosParamConfTeclaClassInfo.create; it skips the no-arg constructor, so no empty
	 * DadoString or DadoInt is created and the fields come only from initializeContents.
	 */
	public DadosParamConfTecla(ClassInfo c) {
		super(c);
	}


}
