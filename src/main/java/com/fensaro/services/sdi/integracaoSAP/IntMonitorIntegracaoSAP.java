/*
 * Remote contract for monitoring the SAP integration. It lists the transactions integrated for an
 * installation between two dates and returns the XML sent to SAP for one transaction. It also
 * reads the alarm configuration, counts pending transactions and resends a batch.
 */
package com.fensaro.services.sdi.integracaoSAP;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Extending Remote lets an RMI stub implement this interface, which is why every method declares
 * RemoteException.
 */
public interface IntMonitorIntegracaoSAP extends Remote {

	public ResultQueryLight buscaTransacoesIntegradas(String codInstalacao, Data dataInicial, Data dataFinal)
		throws ExcecaoObjetoInexistente, RemoteException;

	public String getArquivoXMLEnviadoAoSAP(String codInstalacao, Data data, String codTransacao, String strIdTransacao)
		throws ExcecaoObjetoInexistente, ExcecaoLocal, RemoteException;

	public List getConfigurcaoAlarmeMonitoramento() throws ExcecaoLocal, RemoteException;
	
	public int getQuantidadeTransacoesPendentes() throws RemoteException;

	public void reenviaTransacoes(String[] codTransacaoSAP, Data[] dataMesRef, String[] codTransacaoIntegracao, String[] codUAEntidadeDestino, String[] codUAEntidadeOrigem) throws ExcecaoLocal, ExcecaoObjetoInexistente, RemoteException;
}
