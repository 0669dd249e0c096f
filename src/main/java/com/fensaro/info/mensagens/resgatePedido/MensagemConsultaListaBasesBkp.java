/*
 * Carries a backup directory and a maximum backup count as a Mensagem, through plain getters and
 * setters that validate neither value.
 */
package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemConsultaListaBasesBkp implements Mensagem{
	
	private static final long serialVersionUID = -9076162237050794738L;
	
	private String baseBackupDir;
	
	/**
	 * Kept as text, so any conversion to a number is left to whoever reads it.
	 */
	private String baseNumMaxBackups;
	
	public String getBaseBackupDir() {
		return baseBackupDir;
	}
	
	public void setBaseBackupDir(String baseBackupDir) {
		this.baseBackupDir = baseBackupDir;
	}
	public String getBaseNumMaxBackups() {
		return baseNumMaxBackups;
	}
	
	public void setBaseNumMaxBackups(String baseNumMaxBackups) {
		this.baseNumMaxBackups = baseNumMaxBackups;
	}
	
}
