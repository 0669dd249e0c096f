/*
 * Keeps an ordered collection of RegistroDados with no duplicates, backed by a Vector; the
 * contains check, removal and duplicate test all rely on RegistroDados.equals.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import java.util.Enumeration;
import java.util.Vector;

public class ConjuntoRegistros {
	private Vector	elementos = new Vector();
	
	   
	public boolean consulta(RegistroDados elemento){
		return elementos.contains(elemento);
		
	} 
	
	public void deleta(RegistroDados elemento){
		elementos.removeElement(elemento);
	} 
	
	/**
	 * An out-of-range index returns null instead of throwing; with 3 elements, indices 0 to 2 are
	 * valid and 3 or -1 return null.
	 */
	public RegistroDados elementoEm(int indice){
		if((indice < 0) || (indice > (elementos.size()-1))){
			return null;
		} else {
			return (RegistroDados) elementos.elementAt(indice);
		}	
		
	} 
	
	public Enumeration elementos(){
		return elementos.elements();
	}
	
	public void inclui(RegistroDados elemento){
		if(! elementos.contains(elemento)){
		    elementos.addElement(elemento);
		}
	} 
	
	public void removeTodos(){
		elementos.removeAllElements();
	}
	
	public int tamanho(){
		return elementos.size();
	} 
	
}
