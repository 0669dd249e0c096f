/*
 * Remote contract for a database access object of the kind GerConexoesGenerico binds. It covers
 * transaction control, whole-base operations such as create, delete, copy and compact, the open,
 * shutdown and reopen lifecycle, and reading and writing the InformacoesLotesBanco record. Every
 * method declares RemoteException because the interface extends Remote.
 */
package com.fensaro.services.dal;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntAcessoBanco extends Remote
{
    public  void beginTransaction(int tipo) throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADFatal, RemoteException;
    
    public  void commitTransaction() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;
    
    public  void checkpointTransaction() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;
    
    public  void criaBase() throws ExcecaoCADFatal, RemoteException;
    
    public  void apagaBase() throws ExcecaoCADFatal, RemoteException;
    
    public  void copiaBase(String diretorioObjetivo) throws ExcecaoCADFatal, RemoteException;
    
    public  void compactaBase(String indiceCompactador, String zipCompactador) throws ExcecaoCADFatal, RemoteException;
    
    public  void liberaRecursos() throws RemoteException;
    
    public  void commitTransaction(int tipo) throws RemoteException,
    ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public  void rollbackTransaction() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;
    
    public boolean isOpened() throws RemoteException, ExcecaoCADFatal;
    
    public void shutdown() throws RemoteException, ExcecaoCADFatal;

    public void reopen() throws RemoteException, ExcecaoCADFatal;
    
    public void garbageCollection() throws ExcecaoCADFatal, RemoteException;

   	/**
   	 * Through RMI, InformacoesLotesBanco travels as a serialized copy because it is Serializable
   	 * and not Remote. Changes a caller makes after getInfoLote therefore reach the server only
   	 * when it sends the record back with setInfoLote.
   	 */
   	public void setInfoLote(InformacoesLotesBanco infoLote) 
   		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, RemoteException;

    public InformacoesLotesBanco getInfoLote() 
    	throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, RemoteException;

}
