/*
 * Holds a campaign's label settings as Dado-wrapped values in an object persisted through the ODI
 * ObjectStore. Every getter loads the stored contents when the inherited ODIObjectState is
 * negative; every setter calls ObjectStore.dirty when bit 2 of that state is set, so the change is
 * written back. initializeContents and flushContents move the seven fields through indexes 1 to 7,
 * in the order of DadoInformacoesEtiquetaClassInfo, and then let Dado handle its own fields;
 * clearContents nulls them and also defers to Dado.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;


public class DadoInformacoesEtiqueta extends Dado {
	// caso uma campanha emita etiqueta 

	// emiteEtiqueta
	private DadoBoolean emiteEtiqueta;

	// tipo de etiqueta
	private DadoInt tipoEtiquetaCampanha;

	// quantidade de etiquetas
	private DadoInt qtdEtiquetas;

	// descricao da etiqueta de uma campanha
	private DadoString  descricaoEtiqueta;

	// descricao das etiquetas dos ativadores
	private DadoVetor  descricoesEtiquetasAtivadores;

	// descricao das etiquetas de premio
	private DadoVetor  descricoesEtiquetasPremios;
	
	// etiqueta diferenciada
	private DadoBoolean etiquetaDiferenciada;
	
	//ODI Attributes
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.DadoInformacoesEtiqueta");
	public DadoInformacoesEtiqueta() {
		super();
	}

	public DadoString getDescricaoEtiqueta() {
		// Without this fetch an unloaded object would return null, since clearContents leaves
		// every field null.
		if(ODIObjectState < 0)ObjectStore.fetch(this);
		return descricaoEtiqueta;
	}

	public DadoVetor getDescricoesEtiquetasAtivadores() {
		if(ODIObjectState < 0)ObjectStore.fetch(this);
		return descricoesEtiquetasAtivadores;
	}

	public DadoVetor getDescricoesEtiquetasPremios() {
		if(ODIObjectState < 0)ObjectStore.fetch(this);
		return descricoesEtiquetasPremios;
	}

	public DadoBoolean getEmiteEtiqueta() {
		if(ODIObjectState < 0)ObjectStore.fetch(this);
		return emiteEtiqueta;
	}
	public DadoBoolean getEtiquetaDiferenciada() {
		if(ODIObjectState < 0)ObjectStore.fetch(this);
		return etiquetaDiferenciada;
	}
	public DadoInt getQtdEtiquetas() {
		if(ODIObjectState < 0)ObjectStore.fetch(this);
		return qtdEtiquetas;
	}

	public DadoInt getTipoEtiquetaCampanha() {
		if(ODIObjectState < 0)ObjectStore.fetch(this);
		return tipoEtiquetaCampanha;
	}

	public void setDescricaoEtiqueta(DadoString newDescricaoEtiqueta) {
		// Marks the object dirty before assigning, so the store knows to flush this change; when
		// bit 2 is clear the value is only set in memory.
		if((ODIObjectState & 2) != 0)ObjectStore.dirty(this);
		this.descricaoEtiqueta = newDescricaoEtiqueta;
	}

	public void setDescricoesEtiquetasAtivadores(
			DadoVetor newDescricoesEtiquetasAtivadores) {
			if((ODIObjectState & 2) != 0)ObjectStore.dirty(this);
				this.descricoesEtiquetasAtivadores = newDescricoesEtiquetasAtivadores;
	}

	public void setDescricoesEtiquetasPremios(
			DadoVetor newDescricoesEtiquetasPremios) {
			if((ODIObjectState & 2) != 0)ObjectStore.dirty(this);
				this.descricoesEtiquetasPremios = newDescricoesEtiquetasPremios;
	}

	public void setEmiteEtiqueta(DadoBoolean newEmiteEtiqueta) {
			if((ODIObjectState & 2) != 0)ObjectStore.dirty(this);
				this.emiteEtiqueta = newEmiteEtiqueta;
	}
	public void setEtiquetaDiferenciada(DadoBoolean newEtiquetaDiferenciada) {
			if((ODIObjectState & 2) != 0)ObjectStore.dirty(this);
				this.etiquetaDiferenciada = newEtiquetaDiferenciada;	}
	public void setQtdEtiquetas(DadoInt newQtdEtiquetas) {
			if((ODIObjectState & 2) != 0)ObjectStore.dirty(this);
				this.qtdEtiquetas = newQtdEtiquetas;
	}

	public void setTipoEtiquetaCampanha(DadoInt newTipoEtiquetaCampanha) {
			if((ODIObjectState & 2) != 0)ObjectStore.dirty(this);
				this.tipoEtiquetaCampanha = newTipoEtiquetaCampanha;
	}
	/**
	 * Called by DadoInformacoesEtiquetaClassInfo.create; the fields stay null until
	 * initializeContents runs.
	 */
	public DadoInformacoesEtiqueta(final ClassInfo ci) {
		super(ci);
	}


	/**
	 * Indexes follow the fields array: 1 emiteEtiqueta, 2 tipoEtiquetaCampanha, 3 qtdEtiquetas, 4
	 * descricaoEtiqueta, 5 and 6 the two vectors, 7 etiquetaDiferenciada; reordering either side
	 * mismatches the casts.
	 */
	public void initializeContents(final GenericObject go) {
		final ClassInfo ci = myOdiClassInfoInstance;
		emiteEtiqueta = (DadoBoolean)go.getClassField(1, ci);
		tipoEtiquetaCampanha = (DadoInt)go.getClassField(2, ci);
		qtdEtiquetas = (DadoInt)go.getClassField(3, ci);
		descricaoEtiqueta = (DadoString)go.getClassField(4, ci);
		descricoesEtiquetasAtivadores = (DadoVetor)go.getClassField(5, ci);
		descricoesEtiquetasPremios = (DadoVetor)go.getClassField(6, ci);
		etiquetaDiferenciada = (DadoBoolean)go.getClassField(7, ci);

		// The superclass reads the inherited Dado fields after this class's own ones.
		super.initializeContents(go);
	}

	/**
	 * Writes in the same index order as initializeContents reads, then lets Dado write its own
	 * fields.
	 */
	public void flushContents(final GenericObject go) {
		final ClassInfo ci = myOdiClassInfoInstance;
		go.setClassField(1, emiteEtiqueta, ci);
		go.setClassField(2, tipoEtiquetaCampanha, ci);
		go.setClassField(3, qtdEtiquetas, ci);
		go.setClassField(4, descricaoEtiqueta, ci);
		go.setClassField(5, descricoesEtiquetasAtivadores, ci);
		go.setClassField(6, descricoesEtiquetasPremios, ci);
		go.setClassField(7, etiquetaDiferenciada, ci);

		super.flushContents(go);
	}

	public void clearContents() {emiteEtiqueta = null;
		tipoEtiquetaCampanha = null;
		qtdEtiquetas = null;
		descricaoEtiqueta = null;
		descricoesEtiquetasAtivadores = null;
		descricoesEtiquetasPremios = null;
		etiquetaDiferenciada = null;

		super.clearContents();
	}
}
