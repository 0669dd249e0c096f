/*
 * Holds one database backup entry: the movement date it covers, when the backup was made, and
 * optionally its file name. Entries are ordered by movement date only, so sorting a list puts
 * older movements first.
 */
package com.fensaro.services.retornoBase;

import java.io.Serializable;
import java.util.Date;

public class BackupBase implements Comparable, Serializable {
	private static final long serialVersionUID = 3151916851042697150L;
	
	private Date dataMovimento;

	private Date dataBackup;
	
	private String nomeArquivo;
	
	public BackupBase(Date dataMovimento, Date dataBackup) {
		setDataMovimento(dataMovimento);
		setDataBackup(dataBackup);
	}
	
	public BackupBase(Date dataMovimento, Date dataBackup, String nomeArquivo){
		setDataMovimento(dataMovimento);
		setDataBackup(dataBackup);
		setNomeArquivo(nomeArquivo);
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public Date getDataMovimento() {
		return dataMovimento;
	}

	/**
	 * Stores a copy, so later changes to the caller's Date don't move this entry; a null argument
	 * throws NullPointerException.
	 */
	public final void setDataMovimento(Date dataMovimento) {
		this.dataMovimento = (Date)dataMovimento.clone();
	}

	public Date getDataBackup() {
		return dataBackup;
	}

	public final void setDataBackup(Date dataBackup) {
		this.dataBackup = (Date)dataBackup.clone();
	}

	public int compareTo(Object o) {
		final BackupBase other = (BackupBase) o;
		return this.getDataMovimento().compareTo(other.getDataMovimento());
	}

	
}
