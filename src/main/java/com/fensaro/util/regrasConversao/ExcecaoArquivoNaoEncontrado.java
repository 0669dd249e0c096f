/*
 * Exception carrying a file name. The one-argument form supplies ARQUIVO_NAO_ENCONTRADO as its
 * code, the other takes the caller's code, and both pass an empty third argument.
 */
package com.fensaro.util.regrasConversao;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoArquivoNaoEncontrado extends ExcecaoLocal
{
	
public ExcecaoArquivoNaoEncontrado (String nomeArquivo)
{
	super (IntConstantesRegrasConversao.ARQUIVO_NAO_ENCONTRADO,
		   nomeArquivo, "");
}

public ExcecaoArquivoNaoEncontrado (String codigo, String nomeArquivo)
{
	super (codigo,
		   nomeArquivo, "");
}

}
