package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.info.tiposGerais.Persistente;

/**
 * Classe que representa o log de transacoes gravado no momento do backup.
 * 
 */
public class BackupLog implements IntObjetoTransmissivel, Persistente
{
	/**
	 * Set only in the constructor and never null, so getChave and getChaveString always work.
	 */
	private Data dataBackup;
	/**
	 * Never null: both the constructor and setTransacoes reject null.
	 */
	private TLog logTransacoes;
	
	
	/**
	 * Cria um <code>BackupLog</code>
	 * 
	 * @param nDataBackup
	 *            Data em que o backup foi gerado. Nao pode ser nula
	 * @param nTLog
	 *            Log de transacoes presente no momento do backup. Nao pode ser nulo
	 * 
	 * @exception ExcecaoDataInvalida
	 *                <code>nDataBackup</code> eh nula.
	 * @exception ExcecaoLogTransacoesInvalido
	 *                <code>nTLog</code> eh nulo.
	 */

	public BackupLog(Data nDataBackup, TLog nTLog) throws ExcecaoDataInvalida, ExcecaoLogTransacoesInvalido
	{
		// Checked before setTransacoes, so a null date is reported first even when the log is also
		// null.
		if (nDataBackup == null)
			throw new ExcecaoDataInvalida();
		dataBackup = nDataBackup;
		setTransacoes(nTLog);
	}
		
	/**
	 * Retorna a chave do item, obtida da data do backup.
	 * 
	 * @return Chave.
	 */

	public Chave getChave()
	{
		// The key comes only from the backup date, so two backups with the same date have the same
		// key inside a ConjuntoBackupLog.
		return dataBackup.getChave();
	}
	
	/**
	 * Retorna a chave do item em formato <code>String</code>.
	 * 
	 * @return Chave em formato <code>String</code>.
	 */

	public String getChaveString()
	{
		return getChave().toString();
	}
	
	/**
	 * Retorna a data em que o backup foi gerado.
	 * 
	 * @return Data
	 */
	public Data getData() {
		return dataBackup;
	}

	/**
	 * @return logTransacoes
	 */
	public TLog getTransacoes()
	{
		return logTransacoes;
	}

	/**
	 * @param novoValor
	 *            The logTransacoes to set
	 * 
	 * @exception ExcecaoLogTransacoesInvalido
	 *                if the <code>novoValor</code> is null
	 */
	public void setTransacoes(TLog novoValor) throws ExcecaoLogTransacoesInvalido
	{
		// Rejects null so that getTransacoes never returns null.
		if (novoValor == null)
			throw new ExcecaoLogTransacoesInvalido();
		logTransacoes = novoValor;
	}
	
}
