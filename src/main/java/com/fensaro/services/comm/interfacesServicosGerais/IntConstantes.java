/*
 * Remote lookup contract for constant tables, where each call picks the table by an int type code.
 * Callers identify themselves either by application name plus a local constant code or by a
 * SessaoComponente. They can fetch whole lists, keyed subsets, single descriptions, or the
 * constant types under a classifier.
 */
package com.fensaro.services.comm.interfacesServicosGerais;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;

import java.rmi.Remote;
import java.util.Vector;

public interface IntConstantes extends Remote {

	public Vector getConstantesGerais(int tipo, String nomeAplicacao, String codigoConstanteLocal) throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
	public Vector getConstantesGerais(int tipo, SessaoComponente sessao) throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
	
	/**
	 * Declares only RemoteException, unlike the two Vector overloads above, so callers need not
	 * handle ExcecaoObjetoInexistente here.
	 */
	public Colecao getConstantes(int tipo, String[] chaves, SessaoComponente sessao) throws java.rmi.RemoteException;
	public String getDescricaoConstantesGerais(int tipo, String codigoConstanteLocal, SessaoComponente sessao) throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
	public String getDescricaoConstante(int tipo, String codigoConstanteLocal, SessaoComponente sessao) throws java.rmi.RemoteException;
	public ColecaoConstante getTiposConstantes(int classificador, SessaoComponente sessao) throws java.rmi.RemoteException;

}
