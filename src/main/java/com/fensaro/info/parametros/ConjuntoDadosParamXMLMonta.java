/*
 * Keeps an ordered list of DadosParamXMLMonta in a Vector, with add, lookup, removal and
 * enumeration, and touch forwards to each element's own touch.
 */
package com.fensaro.info.parametros;

import java.util.Enumeration;
import java.util.Vector;

public class ConjuntoDadosParamXMLMonta 
{
	private Vector dadosXML;
	
	public ConjuntoDadosParamXMLMonta() {
		super();
		this.dadosXML = new Vector();
	}

	/**
	 * Duplicates are kept; remove drops only the first element equal to its argument.
	 */
	public void add(DadosParamXMLMonta dadoXML) {
		dadosXML.add(dadoXML);
	}
	
	public void clear() {
		dadosXML.clear();
	}
	
	public boolean contains(DadosParamXMLMonta dadoXML) {
		return dadosXML.contains(dadoXML);
	}
	
	public Enumeration elements() {
		return dadosXML.elements();
	}
	
	public boolean isEmpty() {
		return dadosXML.isEmpty();
	}
	
	public void remove(DadosParamXMLMonta dadoXML) {
		dadosXML.remove(dadoXML);
	}
	
    public int size() {
    	return dadosXML.size();
    }
    
    public void touch() {		
		Enumeration elementos = dadosXML.elements();

		// Touch em todos os elementos do conjunto
		if (elementos != null) {
			while (elementos.hasMoreElements()) {
				DadosParamXMLMonta elemento = 
					(DadosParamXMLMonta)elementos.nextElement();
				elemento.touch();
			}
		}
	}

}
