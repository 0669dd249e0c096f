/*
 * Extends Tecla with a numeric label, an alphanumeric label and two VetorObject lists of
 * ParamConfTecla entries, all read and written under the same ODIObjectState fetch and dirty
 * checks. incluiParam methods add to a list in place, while resetParams methods replace a whole
 * list with an empty one. initializeContents, flushContents and clearContents handle the four
 * fields by position before passing on to Tecla.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.Tecla;
import com.fensaro.info.tiposGerais.VetorObject;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class ConfTecla extends Tecla {
	private String rotuloNumerico;
	private String rotuloAlfaNumerico;
	private VetorObject paramsAlfaNumerico;
	private VetorObject paramsNumerico;
	// Persistence metadata used by initializeContents/flushContents
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ConfTecla");

	/**
	 * Starts both labels as empty strings and both lists empty, so a newly built key returns no
	 * null from its getters.
	 */
	public ConfTecla(int codigo) {
		super(codigo);
		rotuloNumerico = "";
		rotuloAlfaNumerico = "";
		paramsAlfaNumerico = new VetorObject();
		paramsNumerico = new VetorObject();
	}

	/**
	 * Returns an Enumeration over the list through elementos. getVetorParamsAlfaNumerico instead
	 * hands out the VetorObject itself, so a caller can change this key's list through it.
	 */
	public Enumeration getParamsAlfaNumerico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return paramsAlfaNumerico.elementos();
	}

	public Enumeration getParamsNumerico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return paramsNumerico.elementos();
	}

	public String getRotuloAlfaNumerico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return rotuloAlfaNumerico;
	}

	public java.lang.String getRotuloNumerico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return rotuloNumerico;
	}

	public VetorObject getVetorParamsAlfaNumerico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return paramsAlfaNumerico;
	}

	public VetorObject getVetorParamsNumerico() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return paramsNumerico;
	}

	/**
	 * Only fetches: the entry is added inside the existing VetorObject, so the field keeps the
	 * same reference.
	 */
	public void incluiParamAlfaNumerico(ParamConfTecla obj) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		paramsAlfaNumerico.inclui(obj);
	}

	public void incluiParamNumerico(ParamConfTecla obj) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		paramsNumerico.inclui(obj);
	}

	/**
	 * Marks the object dirty and swaps in a new empty VetorObject; code still holding the old
	 * vector from getVetorParamsAlfaNumerico keeps the old contents.
	 */
	public void resetParamsAlfaNumerico() {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		paramsAlfaNumerico = new VetorObject();
	}

	public void resetParamsNumerico() {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		paramsNumerico = new VetorObject();
	}

	public void setRotuloAlfaNumerico(String newRotulo) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		rotuloAlfaNumerico = newRotulo;
	}

	public void setRotuloNumerico(String newRotulo) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		rotuloNumerico = newRotulo;
	}

	/**
	 * Sets the same defaults as the int constructor but uses Tecla's no-argument constructor.
	 */
	public ConfTecla() {
		rotuloNumerico = "";
		rotuloAlfaNumerico = "";
		paramsAlfaNumerico = new VetorObject();
		paramsNumerico = new VetorObject();
	}

	// Loads the persistent fields from the store
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo = ConfTecla.myOdiClassInfoInstance;
		rotuloNumerico = object.getStringField(1, classInfo);
		rotuloAlfaNumerico = object.getStringField(2, classInfo);
		// getClassField returns a plain Object, which is cast to VetorObject, the type declared
		// for these positions in ConfTeclaClassInfo.
		paramsAlfaNumerico = (VetorObject) object.getClassField(3, classInfo);
		paramsNumerico = (VetorObject) object.getClassField(4, classInfo);
		super.initializeContents(object);
	}

	// Writes the persistent fields back to the store
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = ConfTecla.myOdiClassInfoInstance;
		object.setStringField(1, rotuloNumerico, classInfo);
		object.setStringField(2, rotuloAlfaNumerico, classInfo);
		object.setClassField(3, paramsAlfaNumerico, classInfo);
		object.setClassField(4, paramsNumerico, classInfo);
		super.flushContents(object);
	}

	/**
	 * Leaves both lists null, while the public constructors always create them.
	 */
	public void clearContents() {
		rotuloNumerico = null;
		rotuloAlfaNumerico = null;
		paramsAlfaNumerico = null;
		paramsNumerico = null;
		super.clearContents();
	}

	/**
	 * Used by ConfTeclaClassInfo.create; the fields stay null until initializeContents runs.
	 */
	public ConfTecla(ClassInfo info) {
		super(info);
	}
}
