/*
 * Fiscal response that adds the signed file as a java.io.File, which stays null until
 * setArquivoAssinado is called. The constructor passes the information type to the parent
 * unchanged.
 */
package com.fensaro.info.mensagens.fiscal;

import java.io.File;

public class RespostaSolicitacaoAssinaturaArquivoXML extends RespostaSolicitacaoFiscal {

	private static final long serialVersionUID = 8789915595730510593L;
	
	private File arquivoAssinado;

	public File getArquivoAssinado() {
		return arquivoAssinado;
	}

	public void setArquivoAssinado(File arquivoAssinado) {
		this.arquivoAssinado = arquivoAssinado;
	}

	public RespostaSolicitacaoAssinaturaArquivoXML(int tipoInformacao) {
		super(tipoInformacao);
	}

}
