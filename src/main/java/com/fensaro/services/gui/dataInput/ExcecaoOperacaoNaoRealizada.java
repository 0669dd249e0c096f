package com.fensaro.services.gui.dataInput;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe da exceção que indica que uma operação não foi realizada com sucesso.
 */
public class ExcecaoOperacaoNaoRealizada extends ExcecaoLocal {

public ExcecaoOperacaoNaoRealizada() 
{
	super("");
}
public ExcecaoOperacaoNaoRealizada(String msg)
{
	super(msg);
}
/**
 * Passes component, method, service variable and cause to ExcecaoLocal so the error records where
 * it came from.
 */
public ExcecaoOperacaoNaoRealizada(String componente, String metodo, String variavelServico, java.lang.Throwable excecao) 
{
	super(componente, metodo, variavelServico, excecao);
}
}
