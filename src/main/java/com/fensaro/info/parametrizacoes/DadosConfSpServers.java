/*
 * Persistent configuration that extends DadosConfComponente with eight fields: an interval as
 * DadoDouble, five directory paths and an image URL as DadoString, and a batch size limit as
 * DadoLong. Reads go through getters that call ObjectStore.fetch when ODIObjectState is negative.
 * Writes go through setters that call ObjectStore.dirty when bit 2 is set. initializeContents and
 * flushContents map the fields to store indices 1 to 8 before delegating to the base class, and
 * clearContents nulls them before the ancestor clears its own.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

//==================================================
//Model
//==================================================

public class DadosConfSpServers extends DadosConfComponente {
	/**
	 * Obtained once by class name when the class loads. initializeContents and flushContents pass
	 * it with every field index.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.parametrizacoes.DadosConfSpServers");
	};

	private DadoDouble intervalo;

	private DadoString diretorioCopiaBase;

	private DadoString diretorioTemplate;

	private DadoString diretorioReport;

	private DadoString diretorioRaiz;

	private DadoString diretorioUploadBase;

	private DadoString urlImagens;

	private DadoLong tamanhoMaximoLote;

	/**
	 * As in DadosConfPDV, tipo is set to a new DadoString holding "01". The ClassInfo constructor
	 * does not set it.
	 */
	public DadosConfSpServers() {
		DadoString dadoTipo = new DadoString();
		dadoTipo.setValor("01");
		setTipo(dadoTipo);
	}

	/**
	 * Adds only a type check to the base comparison. None of the eight fields declared here take
	 * part.
	 */
	public boolean equals(Object obj) {
		boolean retorno;

		if (!super.equals(obj)) {
			retorno = false;
		} else {

			if (obj instanceof DadosConfSpServers) {
				retorno = true;
			} else {
				retorno = false;
			}
		}

		return retorno;
	}

	/**
	 * The fetch on a negative state must run before the field is read. Every getter in this class
	 * repeats the guard.
	 */
	public com.fensaro.info.tiposGerais.DadoString getDiretorioCopiaBase() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return diretorioCopiaBase;
	}

	public com.fensaro.info.tiposGerais.DadoString getDiretorioRaiz() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return diretorioRaiz;
	}

	public com.fensaro.info.tiposGerais.DadoString getDiretorioReport() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return diretorioReport;
	}

	public DadoString getDiretorioTemplate() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return diretorioTemplate;
	}

	public DadoString getDiretorioUploadBase() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return diretorioUploadBase;
	}

	/**
	 * Returns the DadoDouble wrapper itself, and null when nothing has been stored or set.
	 */
	public DadoDouble getIntervalo() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return intervalo;
	}

	public DadoLong getTamanhoMaximoLote() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return tamanhoMaximoLote;
	}

	public com.fensaro.info.tiposGerais.DadoString getUrlImagens() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return urlImagens;
	}

	/**
	 * The dirty call precedes the assignment, so the change is registered with the store. Every
	 * setter here follows the same order.
	 */
	public void setDiretorioCopiaBase(DadoString valor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		diretorioCopiaBase = valor;
	}

	public void setDiretorioRaiz(DadoString valor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		diretorioRaiz = valor;
	}

	public void setDiretorioReport(DadoString valor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		diretorioReport = valor;
	}

	public void setDiretorioTemplate(DadoString valor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		diretorioTemplate = valor;
	}

	public void setDiretorioUploadBase(DadoString newDiretorioUploadBase) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		diretorioUploadBase = newDiretorioUploadBase;
	}

	public void setIntervalo(DadoDouble valor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		intervalo = valor;
	}

	public void setTamanhoMaximoLote(DadoLong valor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		tamanhoMaximoLote = valor;
	}

	public void setUrlImagens(DadoString valor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}
		urlImagens = valor;
	}

	public void initializeContents(com.odi.GenericObject oos) {
		// initialize all class fields
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		// Indices follow DadosConfSpServersClassInfo's table, counting from 1: intervalo is 1,
		// diretorioUploadBase is 6 and tamanhoMaximoLote is 8. Reordering one side alone puts
		// values into the wrong fields or fails the casts.
		intervalo = (DadoDouble) oos.getClassField(1, ci);
		diretorioCopiaBase = (DadoString) oos.getClassField(2, ci);
		diretorioTemplate = (DadoString) oos.getClassField(3, ci);
		diretorioReport = (DadoString) oos.getClassField(4, ci);
		diretorioRaiz = (DadoString) oos.getClassField(5, ci);
		diretorioUploadBase = (DadoString) oos.getClassField(6, ci);
		urlImagens = (DadoString) oos.getClassField(7, ci);
		tamanhoMaximoLote = (DadoLong) oos.getClassField(8, ci);

		// Runs after the eight fields are loaded, so the base class fills its own fields last.
		super.initializeContents(oos);
	}

	public void flushContents(com.odi.GenericObject oos) {
		// Write all our class fields
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		// Uses the same indices as initializeContents, so each value is read back into the field
		// it was written from.
		oos.setClassField(1, intervalo, ci);
		oos.setClassField(2, diretorioCopiaBase, ci);
		oos.setClassField(3, diretorioTemplate, ci);
		oos.setClassField(4, diretorioReport, ci);
		oos.setClassField(5, diretorioRaiz, ci);
		oos.setClassField(6, diretorioUploadBase, ci);
		oos.setClassField(7, urlImagens, ci);
		oos.setClassField(8, tamanhoMaximoLote, ci);

		// flush base class contents
		super.flushContents(oos);
	}

	/**
	 * Nulls only the fields declared here and leaves the inherited ones to super.clearContents.
	 */
	public void clearContents() {
		intervalo = null;
		diretorioCopiaBase = null;
		diretorioTemplate = null;
		diretorioReport = null;
		diretorioRaiz = null;
		diretorioUploadBase = null;
		urlImagens = null;
		tamanhoMaximoLote = null;
		// Clear ancestors
		super.clearContents();
	}

	/**
	 * Used by DadosConfSpServersClassInfo.create with its own descriptor.
	 */
	public DadosConfSpServers(com.odi.ClassInfo ci) {
		super(ci);
	}
}
