/*
 * SDIException subtype with a fixed default code. The other constructors forward a code alone,
 * with an associated class name, or with a cause.
 */
package com.fensaro.services.exceptions.sdi;

public class SDIConsistencyException extends SDIException
{
	public SDIConsistencyException () {
		super("SDIPIE05");
	}
	
	public SDIConsistencyException (String codExcecao) {
		super(codExcecao);
	}

	public SDIConsistencyException(String codExcecao, String classAssociada) {
		super(codExcecao, classAssociada);
	}
    
    /**
     * The cause must not be null, because SDIException reads its runtime class name.
     */
    public SDIConsistencyException(String codExcecao, Throwable causaExecao) {
        super(codExcecao, causaExecao);
    }    
}
