/*
 * AWT panel that can be stored as a persistent item. Its key is codArray followed by the component
 * name, and it also holds a start index and an occurrence count as plain unvalidated fields.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;

import java.awt.LayoutManager;
import java.awt.Panel;

public class CSIArrayTela extends Panel implements Persistente {
	
	static final long serialVersionUID = 1106838473883515288L;
	/**
	 * Starts empty, so until setCodArray is called the key is just the component name.
	 */
	private String codArray = "";
	/**
	 * Defaults to 0 until setNumOcorrencias is called.
	 */
	private int numOcorrencias;
	private int inicio = 0;

	public CSIArrayTela() {
		super();
	}

	public CSIArrayTela(LayoutManager layout) {
		super(layout);
	}
	
	public Chave getChave() {
			
		// A new key is built on each call. With codArray "A1" and name "campo" the key text is
		// "A1campo", and a null name concatenates as "null".
		return new ChaveString(codArray + getName());
	}
	
	/**
	 * Retorna a chave (codArray seguido do nome) como String.
	 * @return String - chave String
	 */
	public String getChaveString() {
		return codArray + getName();
	}	
	
	
	public String getCodArray() {
		return codArray;
	}
	public int getInicio() {
		return inicio;
	}
	public int getNumOcorrencias() {
		return numOcorrencias;
	}
	public void setCodArray(String newCodArray) {
		codArray = newCodArray;
	}
	public void setInicio(int newInicio) {
		inicio = newInicio;
	}
	public void setNumOcorrencias(int newNumOcorrencias) {
		numOcorrencias = newNumOcorrencias;
	}
	
	
	
}
