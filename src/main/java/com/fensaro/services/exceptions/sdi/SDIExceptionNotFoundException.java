/*
 * SDIException subtype with a fixed default code. Its other constructors forward a code,
 * optionally with an associated class name.
 */
package com.fensaro.services.exceptions.sdi;

public class SDIExceptionNotFoundException extends SDIException
{
    public SDIExceptionNotFoundException(String codExcecao, String classeAssociada) {
        super(codExcecao, classeAssociada);
    }


    public SDIExceptionNotFoundException() { 
        super("SDIPIE08");
    }

		 public SDIExceptionNotFoundException(String codExcecao) { 
					super(codExcecao);
		}

}
