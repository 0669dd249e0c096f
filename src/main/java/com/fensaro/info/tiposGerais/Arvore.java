/*
 * Builds a general tree in which each node holds a Vector of data, a link to its parent and an
 * ordered Vector of children. adicionarFilho links a child in both directions, and the getters and
 * retornarFilho walk the structure.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.Serializable;
import java.util.Vector;

public class Arvore implements Serializable{
	private Vector dado;
	private Arvore pai;
	private Vector filhos;

public Arvore(java.util.Vector d) throws ExcecaoDadoInvalido {
	super();
	
	filhos = new Vector();
 	
	if (d == null) {
		throw new ExcecaoDadoInvalido();
	}
	dado = d;
}

/**
 * Sets the child's parent before appending it, so a null child throws NullPointerException and
 * nothing is appended. Adding the same node twice stores it twice.
 */
public void adicionarFilho(Arvore no) {
	no.setPai(this);
	filhos.addElement(no);
}

public java.util.Vector getDado() {
	return dado;
}

public java.util.Enumeration getFilhos() {
	return filhos.elements();
}

public Arvore getPai() {
	return pai;
}

public boolean noFolha() {
	if (filhos.size() == 0) {
		return true;
	}
	return false;
}

public void removerFilho(Arvore no)throws ExcecaoObjetoInexistente {
	// Vector.removeElement drops only the first match. Arvore does not override equals, so a match
	// means the same node instance.
	if (!filhos.removeElement(no)) {
		throw new ExcecaoObjetoInexistente();
	}
}

/**
 * Indices at or past the size throw ExcecaoDadoInvalido. A negative index passes this check and
 * Vector.elementAt throws ArrayIndexOutOfBoundsException.
 */
public Arvore retornarFilho(int indice) throws ExcecaoDadoInvalido {
	if (indice >= filhos.size()){
		throw new ExcecaoDadoInvalido();
	}
	return (Arvore) filhos.elementAt(indice);
}

public void setPai(Arvore p) {
	pai = p;
}
}
