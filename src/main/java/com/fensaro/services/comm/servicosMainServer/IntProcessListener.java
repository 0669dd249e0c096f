/*
 * Declares a single remote void operation taking a loja String, a Data and a SessaoComponente,
 * throwing ExcecaoNaoLocal and ExcecaoComunicacaoComServidor.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntProcessListener extends Remote {
	public void startFechamento(String loja, Data data, SessaoComponente sessao) throws ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException ;
}
