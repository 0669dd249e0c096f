/*
 * Presents a plain Iterator as an IteratorConsultaPaginada. hasNext and next pass straight to the
 * wrapped iterator, with no paging or checks of their own. The GerenciadorEntradas reference is
 * stored at construction but is not read by either method.
 */
package com.fensaro.services.gerenciadorEntradas.impl;

import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.util.Iterator;

class GerenciadorEntradasClosure
implements IteratorConsultaPaginada {

	private final Iterator iterator;
	private final GerenciadorEntradas gerenciadorEntradas;
	
	GerenciadorEntradasClosure(GerenciadorEntradas gerenciadorEntradas, Iterator iterator) {
		this.gerenciadorEntradas = gerenciadorEntradas;
		this.iterator = iterator;
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada#hasNext()
	 */
	public boolean hasNext()
	throws ExcecaoErroCAD {
		return iterator.hasNext();
	}
		
	/* (non-Javadoc)
	* @see com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada#next()
	*/
	public Object next()
	throws ExcecaoErroCAD {
		// Each call advances the wrapped iterator by one element. Nothing in this class raises
		// ExcecaoErroCAD.
		return iterator.next();
	}
}
