/*
 * Base exception over ExcecaoLocal that keeps an associated class name beside the code. The name
 * stays null unless it is passed in, set later, or taken from a cause's runtime class.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class SDIException extends ExcecaoLocal
{
	private String classeAssociada;
	public SDIException()
	{
		super("SDIPIE00");
	}
	
	public SDIException(String codExcecao)
	{
		super(codExcecao);
		classeAssociada = null;
	}

        public SDIException(String codExcecao, String classAssociada)
        {
            super(codExcecao);
            this.classeAssociada = classAssociada;
        }

    /**
     * A null cause throws NullPointerException at getClass. For example, a java.io.IOException
     * cause stores "java.io.IOException".
     */
    public SDIException(String codExcecao, Throwable causaExecao)
    {
        super(codExcecao, causaExecao);
        classeAssociada = causaExecao.getClass().getName();
    }

	public String getClasseAssociada()
	{
		return classeAssociada;
	}
	
	public void setClasseAssociada(String string)
	{
		classeAssociada = string;
	}

	
}
