/*
 * Persistent record with two text fields, descricao and estado, built on DadosGerais. Each getter
 * fetches the object from the store when ODIObjectState is negative, and each setter marks it
 * dirty when bit 2 is set before assigning. The two fields move to and from the store at indices 1
 * and 2 before the base class handles its own. Equality depends only on these two fields.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;

//==================================================
//Model
//==================================================

public class DadosEstado extends DadosGerais {
	/**
	 * Looked up by class name when the class loads and passed with each field index in the content
	 * hooks.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.parametrizacoes.DadosEstado");
	};

	private DadoString descricao;

	private DadoString estado;

	public DadosEstado() {
	}

	/**
	 * Any obj that is not a DadosEstado, null included, gives false. Otherwise only descricao and
	 * estado decide the result, and the DadosGerais base data plays no part.
	 */
	public boolean equals(Object obj) {
		boolean retorno;

		if (!(obj instanceof DadosEstado)) {
			retorno = false;
		} else {

			DadosEstado dados = (DadosEstado) obj;

			// Reads both sides through the getters, so each object is fetched first. The && skips
			// the estado comparison as soon as descricao differs.
			if (Procedimentos.compara(this.getDescricao(), dados.getDescricao())
					&& Procedimentos.compara(this.getEstado(), dados.getEstado())) {
				retorno = true;
			} else {
				retorno = false;
			}
		}

		return retorno;
	}

	public com.fensaro.info.tiposGerais.DadoString getDescricao() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return descricao;
	}

	public com.fensaro.info.tiposGerais.DadoString getEstado() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return estado;
	}

	public void resetAtualizaCampos() {
	};

	public void setDescricao(com.fensaro.info.tiposGerais.DadoString newDescricao) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		descricao = newDescricao;
	}

	public void setEstado(com.fensaro.info.tiposGerais.DadoString newEstado) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		estado = newEstado;
	}

	public void initializeContents(com.odi.GenericObject oos) {
		// initialize all class fields
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		// Indices 1 and 2 are descricao and estado in DadosEstadoClassInfo's table, in that order.
		descricao = (com.fensaro.info.tiposGerais.DadoString) oos.getClassField(1, ci);
		estado = (com.fensaro.info.tiposGerais.DadoString) oos.getClassField(2, ci);
		// initialize base class contents
		super.initializeContents(oos);
	}

	public void flushContents(com.odi.GenericObject oos) {
		// Write all our class fields
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		oos.setClassField(1, descricao, ci);
		oos.setClassField(2, estado, ci);
		// flush base class contents
		super.flushContents(oos);
	}

	/**
	 * Nulls both fields before the ancestor clears its own.
	 */
	public void clearContents() {
		descricao = null;
		estado = null;
		// Clear ancestors
		super.clearContents();
	}

	/**
	 * Used by DadosEstadoClassInfo.create.
	 */
	public DadosEstado(com.odi.ClassInfo ci) {
		super(ci);
	}

}
