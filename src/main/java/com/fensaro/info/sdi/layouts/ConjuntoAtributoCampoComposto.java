package com.fensaro.info.sdi.layouts;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

//CLASSES IMPORTADAS


public class ConjuntoAtributoCampoComposto implements Serializable {

	/**
	 * Vector is synchronized and keeps insertion order; duplicates are allowed.
	 */
	private Vector conjunto;  

//######################################################################
//Construtores
//######################################################################
	
	public ConjuntoAtributoCampoComposto(){
 	    super();
		conjunto = new Vector();
	}

//######################################################################
//Metodos
//######################################################################
		
	//LOW LEVEL
	
	//Retorna a enumeracao de atributos 
	public Enumeration elementos() {
		// The enumeration reads the live vector, so changing the set while iterating affects what
		// it returns.
		return conjunto.elements();
	}
	
	//*********************  SET  ****************************************
	
	//Inclui novo atributo no conjunto
	public void inclui(AtributoCampoComposto novoAributo) {
	    conjunto.addElement(novoAributo);
	}


	//Remove atributo do conjunto
	public void remove(AtributoCampoComposto atributo) {
	    // Removes only the first element equal to atributo and does nothing if none matches.
	    conjunto.removeElement(atributo);
	}

	//Remove todos os atributos
	public void removeAll() {
	    conjunto.removeAllElements();
	}

	//*********************  GET  ****************************************

	//Obtem a quantidade de elementos no conjunto
	public int tamanho() {
	    // Counts duplicates, since inclui never rejects repeated attributes.
	    return conjunto.size();
	}

}
