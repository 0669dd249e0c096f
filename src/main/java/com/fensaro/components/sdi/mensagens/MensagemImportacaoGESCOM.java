package com.fensaro.components.sdi.mensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

import java.util.ArrayList;

/**
 * Mensagem usada para execução de jobs
 * de importação de arquivos
 */
public class MensagemImportacaoGESCOM implements Mensagem {
	/**
	 * Returns the list held by this message, so changes by the caller are visible in it.
	 */
	public ArrayList getNomesArquivos() {
		return nomesArquivos;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setNomesArquivos(ArrayList nomesArquivos) {
		this.nomesArquivos = nomesArquivos;
	}

	private ArrayList nomesArquivos;
	
	/**
	 * Fixed so serialized instances remain compatible.
	 */
	private static final long serialVersionUID = -4498118011991040308L;
	
	/**
	 * Null until set through the setters below.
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
		this.dataMovto = dataMovto;
	}

	/**
	 * @param nomeLayout atribuições de nomeLayout
	 */
	public void setNomeLayout(String nomeLayout) {
		this.nomeLayout = nomeLayout;
	}
}
