/*
 * Declares four remote operations keyed by a String centre code, two reading raw Collection
 * results and two writing without a return value. Each declares RemoteException.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.util.Collection;

public interface IntPrestacaoContas extends Remote
{
	public void atualizaMovimentos(String lojaCentro, String codPdv) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoLocal, java.rmi.RemoteException;
	/**
	 * Takes a Data range plus three String filters, and returns a raw Collection whose element
	 * type the caller must cast.
	 */
	public Collection buscaMovimentos(String lojaCentro, String codPdv, Data data0, Data data1, String formaPagto, String msgRejeicao, String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente,java.rmi.RemoteException;	
	public Collection getFormasHabilitadasParaPendenteNaLoja(String centro) throws java.rmi.RemoteException, ExcecaoObjetoInexistente;
	/**
	 * Declares no checked exception besides RemoteException, unlike its getter counterpart, which
	 * also declares ExcecaoObjetoInexistente.
	 */
	public void setFormasHabilitadasParaPendenteNaLoja(String centro,String[] codFormas) throws java.rmi.RemoteException;
}
