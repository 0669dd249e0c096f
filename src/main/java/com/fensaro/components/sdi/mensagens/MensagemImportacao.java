package com.fensaro.components.sdi.mensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Msg para execução de um job de importação
 * de um determinado tipo de movimento. 
 */
public class MensagemImportacao implements Mensagem {
	/**
	 * Both fields start null and are only filled through the setters.
	 */
	private Data dataMovto;
	private String nomeLayout;
	/**
	 * @return dataMovto
	 */
	public Data getDataMovto() {
		return dataMovto;
	}

	/**
	 * @return nomeLayout
	 */
	public String getNomeLayout() {
		return nomeLayout;
	}

	/**
	 * @param dataMovto atribuições de dataMovto
	 */
	public void setDataMovto(Data dataMovto) {
		// Stores the given reference without copying.
		this.dataMovto = dataMovto;
	}

	/**
	 * @param nomeLayout atribuições de nomeLayout
	 */
	public void setNomeLayout(String nomeLayout) {
		this.nomeLayout = nomeLayout;
	}

}
