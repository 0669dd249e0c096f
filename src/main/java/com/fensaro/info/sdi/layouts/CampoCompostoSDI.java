/*
 * Builds one field's text by concatenating the values of other fields, each reached through an
 * attribute entry in a set, in the set's enumeration order. getValor picks getValorString or
 * toString for each entry according to getValorOriginal, while getValorString always uses
 * getValorString. The set persists as one class-typed slot, using the same fetch-before-read and
 * dirty-before-write checks and positional GenericObject access as the parent.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class CampoCompostoSDI extends CampoString {
	
	
	/**
	 * An empty set after either public constructor or a null setConjuntoAtributos; null after
	 * clearContents or the ClassInfo constructor until initializeContents reads it.
	 */
	ConjuntoAtributoCampoCompostoSDI conjuntoAtributos;
	
	public CampoCompostoSDI() {
		super();
		conjuntoAtributos = new ConjuntoAtributoCampoCompostoSDI();
	}
	
	public CampoCompostoSDI(String nomeExterno , MascaraAtributos mapeamento , ReferenciaExterna campoReferencia) {
        super(nomeExterno , mapeamento , campoReferencia);
        conjuntoAtributos = new ConjuntoAtributoCampoCompostoSDI();
    }

	/**
	 * Only fetches: the set reference does not change, so this object is not marked dirty.
	 */
	public void addAtributo(AtributoCampoComposto attr) {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		conjuntoAtributos.inclui(attr);
	}
	
	/**
	 * Gives the copy conjuntoAtributos.clone() only when the set is non-null, after the dirty
	 * check on the copy.
	 */
	public Object clone() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		CampoCompostoSDI cc = (CampoCompostoSDI)super.clone();
		if (this.conjuntoAtributos != null) {
          if ((cc.ODIObjectState & 2) != 0) {
          	ObjectStore.dirty(cc);
          }
			cc.conjuntoAtributos = (ConjuntoAtributoCampoCompostoSDI)this.conjuntoAtributos.clone();
		}
    return cc;
	}

	public ConjuntoAtributoCampoCompostoSDI getConjuntoAtributos() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return conjuntoAtributos;
	}

	/**
	 * For example, two entries whose fields yield "AB" and "12" give "AB12"; an empty set gives an
	 * empty string.
	 */
	public String getValor() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		StringBuffer ret = new StringBuffer();
		Enumeration en = conjuntoAtributos.elementos();

		AtributoCampoComposto attr;
		while (en.hasMoreElements()) {
			attr = (AtributoCampoComposto) en.nextElement();
			// True takes the field's getValorString, false its toString.
			if (attr.getValorOriginal()) {
				ret.append(attr.getCampo().getValorString());
			} else {
				ret.append(attr.getCampo().toString());
			}
		}
		return ret.toString();
	}

	public String getValorString() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		StringBuffer ret = new StringBuffer();
		Enumeration en = conjuntoAtributos.elementos();
		
		AtributoCampoComposto attr;
		while (en.hasMoreElements()) {
			attr = (AtributoCampoComposto) en.nextElement();
			ret.append(attr.getCampo().getValorString());
		}
		return ret.toString();
	}

	public void removeAtributos() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		conjuntoAtributos.removeAll();
	}

	
	public void setConjuntoAtributos(ConjuntoAtributoCampoCompostoSDI newConjunto) {
        if ((super.ODIObjectState & 2) != 0) {
        	ObjectStore.dirty(this);
        }
		conjuntoAtributos = newConjunto;
		// A null argument becomes a new empty set, so addAtributo, getValor and getValorString
		// keep finding a set.
		if (conjuntoAtributos == null) {
			conjuntoAtributos = new ConjuntoAtributoCampoCompostoSDI();
		}
	}

	public void initializeContents(GenericObject go)
	{
		lerCampos(go, 1);
		super.initializeContents(go);
	}

	public void flushContents(GenericObject go)
	{
		gravarCampos(go, 1);
		super.flushContents(go);
	}

	private void lerCampos(GenericObject go, int i)
	{
		// Reads slot 1, the one member declared in CampoCompostoSDIClassInfo, before the parent
		// reads its own.
		conjuntoAtributos = (ConjuntoAtributoCampoCompostoSDI)go.getClassField(i++, myOdiClassInfoInstance);
	}

	private void gravarCampos(GenericObject go, int i)
	{
		ClassInfo classinfo = myOdiClassInfoInstance;
		go.setClassField(i++, conjuntoAtributos, classinfo);
	}

	public void clearContents()
	{
		conjuntoAtributos = null;
		super.clearContents();
	}

	public CampoCompostoSDI(ClassInfo classinfo)
	{
		super(classinfo);
	}

	static ClassInfo myOdiClassInfoInstance;

	static 
	{
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoCompostoSDI");
	}
}
