/*
 * Selects, from a directory listing, the files whose names begin with the prefix SpCargaBase
 * builds for the store code of the owning thread's request and end with the suffix it builds for
 * true.
 */
package com.fensaro.components.sp;

import java.io.File;
import java.io.FilenameFilter;

class SpCargaBaseThreadGeraArquivoCargaClosure implements FilenameFilter
{

	private final SpCargaBase.ThreadGeraArquivoCarga threadCarga;

	SpCargaBaseThreadGeraArquivoCargaClosure(SpCargaBase.ThreadGeraArquivoCarga threadCarga)
	{
		this.threadCarga = threadCarga;
	}

	/**
	 * Prefix and suffix are rebuilt for each name; any Throwable is logged through the thread and
	 * that name is rejected, so the listing goes on.
	 */
	public boolean accept(File diretorioVasilha, String nomeArquivoCarga)
	{
		try
		{

			String prefixoNomeCarga = SpCargaBase.montaPrefixoNomeArquivoBase(threadCarga.solicitacaoCargaBase.getCodLoja());
			String sufixoPrefixoNomeCarga = SpCargaBase.montaSufixoNomeArquivoBase(true);
			if (nomeArquivoCarga.startsWith(prefixoNomeCarga) && nomeArquivoCarga.endsWith(sufixoPrefixoNomeCarga))
				return true;

			return false;
		}
		catch (Throwable e)
		{
			threadCarga.logger("SpCargaBase::limpaBasesAntigas() -> Erro verificando nome de arquivo", e);
			return false;
		}
	}

}
