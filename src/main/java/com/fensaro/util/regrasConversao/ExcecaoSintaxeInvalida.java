/*
 * Exception that forwards a code, an optional complement and an optional detail to ExcecaoLocal.
 * The two-argument form passes an empty string as the detail.
 */
package com.fensaro.util.regrasConversao;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoSintaxeInvalida extends ExcecaoLocal
{
public ExcecaoSintaxeInvalida (String codigo)
{
	super(codigo);
}

public ExcecaoSintaxeInvalida (String codigo, String complemento)
{
	super(codigo, complemento, "");
}
	
public ExcecaoSintaxeInvalida (String codigo, String complemento, String detalhe)
{
	super(codigo, complemento, detalhe);	
}

}
