package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Mensagens usadas para executar o job de exportação
 * de Mapa Resumo de JR. 
 */
public class MensagemResponseExportaMapaResumoSAP implements Mensagem {
	private boolean exportacaoOK;
	/**
	 * Optional; null when the export reported no exception.
	 */
	private Exception excecaoOcorrida;
	/**
	 * Optional; null unless the three-argument constructor received one.
	 */
	private String msgStatus;
	
	/**
	 * Hidden so every instance goes through a constructor that sets the success flag.
	 */
	private MensagemResponseExportaMapaResumoSAP() {
	}
	
	/**
	 * @param exportacaoOK flag indicando se a exportação deu certo
	 */
	public MensagemResponseExportaMapaResumoSAP(final boolean exportacaoOK) {
		// Leaves both the exception and the status text null.
		this(exportacaoOK, null, null);
	}
	
	/**
	 * @param exportacaoOK flag indicando se a exportação deu certo
	 * @param excecaoOcorrida uma exceção que eventualmente tenha
	 * ocorrido
	 */
	public MensagemResponseExportaMapaResumoSAP(final boolean exportacaoOK,
                                                final Exception excecaoOcorrida) {
		// Leaves the status text null.
		this(exportacaoOK, excecaoOcorrida, null);
	}
	
	/**
	 * @param exportacaoOK flag indicando se a exportação deu certo
	 * @param excecaoOcorrida uma exceção que eventualmente tenha
	 * ocorrido
	 * @param msgStatus a mensagem texto indicando o resultado
	 * da execução do job de exportação
	 */
	public MensagemResponseExportaMapaResumoSAP(final boolean exportacaoOK,
                                                final Exception excecaoOcorrida,
                                                final String msgStatus) {
		// Chains to the private no-argument constructor, which sets nothing; fields are assigned
		// right after.
		this();
		this.exportacaoOK = exportacaoOK;
		this.excecaoOcorrida = excecaoOcorrida;
		this.msgStatus = msgStatus;
	}
	
	/**
	 * @return uma exceção que eventualmente tenha
	 * ocorrido
	 */
	public Exception getExcecaoOcorrida() {
		return excecaoOcorrida;
	}

	/**
	 * @return a mensagem texto indicando o resultado
	 * da execução do job de exportação
	 */
	public String getMsgStatus() {
		return msgStatus;
	}

	/**
	 * @return flag indicando se a exportação deu certo
	 */
	public boolean isExportacaoOK() {
		return exportacaoOK;
	}
}
