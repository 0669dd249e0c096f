/*
 * Adds to RegistroIdentificacao an ordered list of CampoArquivo kept in a CSIVector, and one
 * ConjuntoValores. Both are persisted through the com.odi store. Reads fetch the object's state
 * when ODIObjectState is negative, and the two setters mark it dirty when bit 2 is set.
 * initializeContents, flushContents and clearContents handle their own two slots first and then
 * hand off to the superclass for the inherited fields.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.util.CSIVector;

public class CabecalhoSDI extends RegistroIdentificacao {
	private CSIVector camposArquivo;
	private ConjuntoValores linha;
	public CabecalhoSDI() {
		this.camposArquivo = new CSIVector();
	}
	
	/**
	 * A null array throws NullPointerException at campos.length. An empty array gives an empty
	 * list without a fetch.
	 */
	public CabecalhoSDI(CampoArquivo campos[]) {
		this.camposArquivo = new CSIVector();
		// the persistent array is fetched once before its elements are read
		if (campos.length > 0)
			com.odi.ObjectStore.fetch(campos);
		for (int i = 0; i < campos.length; i++)
			this.camposArquivo.addElement(campos[i]);
	}
	public ConjuntoValores getConjuntoValores() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return linha;
	}
	/**
	 * Returns a new array sized to the list, so changing the array does not change the list,
	 * though the CampoArquivo objects are shared.
	 */
	public CampoArquivo[] getListaCampo() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		CampoArquivo temp[] = new CampoArquivo[camposArquivo.size()];
		camposArquivo.copyInto(temp);
		return temp;
	}
	public void insereCampo(CampoArquivo novoCampo) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		camposArquivo.addElement(novoCampo);
	}
	public void insereCampo(CampoArquivo novoCampo, int pos) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		camposArquivo.insertElementAt(novoCampo, pos);
	}
	/**
	 * The element is read before removal so that it can be returned.
	 */
	public CampoArquivo removeCampo(int pos) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		CampoArquivo temp = (CampoArquivo) camposArquivo.elementAt(pos);
		camposArquivo.removeElementAt(pos);
		return temp;
	}
	public void removeCampo(CampoArquivo novoCampo) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		camposArquivo.removeElement(novoCampo);
	}
	/**
	 * Builds a new CSIVector instead of clearing the old one, so the old vector is left as it was.
	 * A null argument throws NullPointerException.
	 */
	public void setCampoArquivo(CampoArquivo novosCamposArquivo[]) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		this.camposArquivo = new CSIVector();
		// the persistent array is fetched once before its elements are read
		if (novosCamposArquivo.length > 0)
			com.odi.ObjectStore.fetch(novosCamposArquivo);
		for (int i = 0; i < novosCamposArquivo.length; i++)
			this.camposArquivo.addElement(novosCamposArquivo[i]);
	}
	public void setConjuntoValores(ConjuntoValores novoConjuntoValores) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		linha = novoConjuntoValores;
	}
	
	/**
	 * Slots 1 and 2 follow CabecalhoSDIClassInfo's field order. The superclass then restores its
	 * own fields.
	 */
	public void initializeContents(com.odi.GenericObject here) {
		final com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		camposArquivo = (com.fensaro.util.CSIVector) here.getClassField(1, classInfo);

		linha = (ConjuntoValores) here.getClassField(2, classInfo);

		super.initializeContents(here);
	}
	public void flushContents(com.odi.GenericObject here) {
		final com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		here.setClassField(1, camposArquivo, classInfo);

		here.setClassField(2, linha, classInfo);

		super.flushContents(here);
	}
	public void clearContents() {
		camposArquivo = null;

		linha = null;

		super.clearContents();
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.sdi.layouts.CabecalhoSDI");
	/**
	 * Store constructor. It skips the no-argument setup, so camposArquivo is null until
	 * initializeContents sets it.
	 */
	public CabecalhoSDI(com.odi.ClassInfo c) {
		super(c);
		return;
	}
}
