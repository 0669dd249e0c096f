/*
 * Declares three remote operations keyed by String values: executaProcesso takes a
 * ParametrosExecucao and returns a String, and the two getters take String identifiers. Each
 * declares RemoteException and ExcecaoNaoLocal, so a client must handle both transport and domain
 * failures.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ExcecaoExecucaoInexistente;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntMaquinaProcessos extends Remote {
	String executaProcesso(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException;

	ErroExecucao getInfoErro(String dadosIdentificacaoComponente, String idExecucao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal, RemoteException, ExcecaoComunicacaoComServidor;

	/**
	 * Declares ExcecaoExecucaoComSucesso, ExcecaoExecucaoInexistente and ExcecaoErroExecucao, so
	 * callers need a handler for each of these checked exceptions besides any String result.
	 */
	String getIdProcessoEmAndamento(String processo) throws ExcecaoNaoLocal, ExcecaoExecucaoComSucesso, ExcecaoExecucaoInexistente, ExcecaoErroExecucao, RemoteException, ExcecaoComunicacaoComServidor;

}
