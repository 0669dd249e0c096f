/*
 * Declares the calls a component-side service uses to push data out: operational transactions, a
 * status paired with a key, backup logs and a queue dump. The interface does not extend
 * java.rmi.Remote, so only enviaTransacaoOperacional and enviaStatus declare RemoteException.
 */
package com.fensaro.services.comm.interfacesServicosGerais;

import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoFalhaNaCopia;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.BackupLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.rmi.RemoteException;

public interface IntComponenteSP {
	public void enviaTransacaoOperacional(Transacao transacao) throws com.fensaro.services.comm.excecoes.ExcecaoGraveAcessoBDComunicacao, com.fensaro.info.transacoes.ExcecaoTransacaoInvalida, java.rmi.RemoteException, com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
	public void enviaStatus(com.fensaro.info.parametrizacoes.Status status, Chave chave) throws RemoteException, ExcecaoEstadoInvalido;
	public void enviaBackupLogs(BackupLog backupLog) throws ExcecaoFalhaNaCopia, ExcecaoParametroInvalido;
	/**
	 * Takes no argument and declares ExcecaoErroCAD as its only failure.
	 */
	public void dumpFila() throws ExcecaoErroCAD;
}
