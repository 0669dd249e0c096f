package com.fensaro.services.comm.interfacesGui;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;

/**
 * Estabelece uma conex?o de interface com um Browser de imagens sendo criado em padr?o [componente- interface]
 */
public interface IntBrowserImagensGui
{
	/**
	 * Failures reach the caller only as ExcecaoComunicacaoComServidor.
	 */
	public String[] buscaNomesImagens(String nomeArquivoRecebido) throws ExcecaoComunicacaoComServidor;
}
