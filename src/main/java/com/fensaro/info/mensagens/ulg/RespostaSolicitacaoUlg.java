/*
 * Reply pairing a ChaveString key with an int number. The key is fixed after construction, while
 * the number can still be replaced through its public setter.
 */
package com.fensaro.info.mensagens.ulg;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaSolicitacaoUlg implements Mensagem {

	private static final long serialVersionUID = -7339314685174643069L;
	
	private ChaveString chaveComponente;
	private int numeroUlg;

	
	public int getNumeroUlg() {
		return numeroUlg;
	}

	public void setNumeroUlg(int numeroUlg) {
		this.numeroUlg = numeroUlg;
	}

	/**
	 * Both values are stored as given; a null key is accepted.
	 */
	public RespostaSolicitacaoUlg( ChaveString numero, int numeroUlg){
		setChaveComponente( numero);
		setNumeroUlg(numeroUlg);	
	}

	public ChaveString getChaveComponente() {
		return chaveComponente;
	}

	private void setChaveComponente(ChaveString valor) {
		this.chaveComponente = valor;
	}

	private RespostaSolicitacaoUlg() {
	}
}
