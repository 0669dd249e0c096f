/*
 * Exception carrying a file name. The one-argument form supplies ARQUIVO_NAO_ATUALIZADO as its
 * code, the other takes the caller's code, and both pass an empty third argument.
 */
package com.fensaro.util.regrasConversao;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoArquivoNaoAtualizado extends ExcecaoLocal
{
	
public ExcecaoArquivoNaoAtualizado (String nomeArquivo)
{
	super (IntConstantesRegrasConversao.ARQUIVO_NAO_ATUALIZADO,
		   nomeArquivo, "");
}

public ExcecaoArquivoNaoAtualizado (String codigo, String nomeArquivo)
{
	super (codigo,
		   nomeArquivo, "");
}

}
