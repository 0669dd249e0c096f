/*
 * Declares a two-method paged iteration contract in which hasNext and next may both throw the
 * checked ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfacesGenericas;

import com.fensaro.services.exceptions.ExcecaoErroCAD;

public interface IteratorConsultaPaginada
{
	public boolean hasNext()
		throws ExcecaoErroCAD;
	public Object next()
		throws ExcecaoErroCAD;
}
