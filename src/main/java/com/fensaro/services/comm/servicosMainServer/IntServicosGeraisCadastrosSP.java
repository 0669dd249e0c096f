/*
 * Declares four remote getters: one returns a SessaoComponente for a ChaveString, one a
 * ConfSpServers, one a String for a type and key pair, and one a ParametrosInternacionalizacao.
 * Each declares RemoteException.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntServicosGeraisCadastrosSP extends Remote {	
	public SessaoComponente buscaSessao(ChaveString chave) throws RemoteException, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente;
	
	public ConfSpServers getConfiguracaoSPServer()throws RemoteException, ExcecaoComunicacaoComServidor;
	
	/**
	 * Is the only method here without ExcecaoComunicacaoComServidor; a missing entry surfaces as
	 * ExcecaoObjetoInexistente.
	 */
	public String getConstanteArquivoConfiguracao(String tipoConfiguracao,String chaveConfiguracao)throws  ExcecaoObjetoInexistente, RemoteException;
	
	public ParametrosInternacionalizacao getParametroInternacionalizacaoDefaut() throws RemoteException, ExcecaoComunicacaoComServidor;

}
