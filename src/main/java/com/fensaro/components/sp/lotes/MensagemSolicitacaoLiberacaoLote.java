/*
 * Request message asking for batches to be released for a set of logical banks. The constructor
 * sets only the bank names. The stores, current-day flag, entry number and registration number
 * keep their defaults (null, true, null and 0) until their setters are called. Setters keep the
 * array references they are given rather than copying them.
 */
package com.fensaro.components.sp.lotes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemSolicitacaoLiberacaoLote implements Mensagem {

	private static final long serialVersionUID = 1L;
	
	private String[] bancos = null;
	private ChaveString[] lojas = null;
	private boolean diaCorrente = true;
	private Long numEntrada = null;
	private int numCadastro = 0;
	
	public MensagemSolicitacaoLiberacaoLote(String[] bancos) {
		setBancos(bancos);	
	}
	
	public void setBancos(String[] _bancos) {
		bancos = _bancos;
	}
	
	public String[] getBancos() {
		return bancos;
	}
	
	public void setDiaCorrente(boolean _diaCorrente) {
		diaCorrente = _diaCorrente;
	}
	
	public boolean getDiaCorrente() {
		return diaCorrente;
	}
	
	public void setLojas(ChaveString[] _lojas) {
		lojas = _lojas;
	}
	
	public ChaveString[] getLojas() {
		return lojas;
	}

	public void setNumEntrada(Long _numEntrada) {
		numEntrada = _numEntrada;
	}
		
	public Long getNumEntrada() {
		return numEntrada;
	}

	public void setNumCadastro(int _numCadastro) {
		numCadastro = _numCadastro;
	}
		
	public int getNumCadastro() {
		return numCadastro;
	}

}
