/*
 * Keeps FilaObjetosEnviadosComponentes records, keyed by ChaveString, for the
 * RepositorioMsgPendentesComponentes contract. Each repository operation forwards to a CADGenerico
 * helper: incluiGenerico, atualizaGenerico, excluiGenerico, buscaGenerico or consultaGenerico.
 * apagaBanco instead calls the bank directly, and this class adds no checks of its own. connect
 * registers the MSG_PENDENTES accessor remotely, and connectLocal wraps an ODI bank in
 * AcessoMsgPendentesODI. ConcentradorCadastrosComunicacao builds one instance over its
 * CADBancoComunicacao and passes it to CadastroMsgPendentesComponentes.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.info.constantes.CADConfigBdComunicacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.queue.FilaObjetosEnviadosComponentes;
import com.fensaro.services.queue.RepositorioMsgPendentesComponentes;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADMsgPendentes extends CADGenerico implements RepositorioMsgPendentesComponentes
{
	
	
	//----------------------------------------------------------------------------------
	public CADMsgPendentes(IntBancoDAL bancoFila) throws ExcecaoCADFatal
	{
		super( bancoFila );
	}

	
	
	//----------------------------------------------------------------------------------
	public void apagaBanco()
		throws ExcecaoCADFatal,
			   ExcecaoCADTransacaoEmAndamento
	{
		// This works on the bank object from getBancoGenerico, not through a CADGenerico helper.
		// It declares ExcecaoCADTransacaoEmAndamento, while the other methods declare
		// ExcecaoCADNaoHaTransacaoEmAndamento.
		this.getBancoGenerico().apagaBase();
	}

	
	
	//----------------------------------------------------------------------------------
	public void atualiza(FilaObjetosEnviadosComponentes filaEnviadosComponentes)
		throws ExcecaoCADObjetoInexistente,
		       ExcecaoCADSemPermissaoDeEscrita,
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADFatal
	{
		// No key is passed, so atualizaGenerico has to find the stored record from the object
		// itself.
		atualizaGenerico(filaEnviadosComponentes);
	}

	
	
	//------------------------------------------------------------------------------------		 
	/**
	 * Fornece as FilaObjetosEnviadosComponentes a serem processadas armazenadas no banco 
	 * 
	 * @return Collection<FilaObjetosEnviadosComponentes>
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 */
	public synchronized Collection busca() 
		throws ExcecaoCADFatal,
			   ExcecaoCADObjetoInexistente,
			   ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Both busca overloads are synchronized on this instance and the write methods are not, so
		// the lock only orders the two lookups against each other.
		return buscaGenerico();
	}
	   
	
	
	//------------------------------------------------------------------------------------		 
	/**
	 * Fornece a FilaObjetosEnviadosComponentes identificada pelo ChaveString no param
	 * 
	 * @param chave
	 * @return FilaObjetosEnviadosComponentes
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 */
	public synchronized FilaObjetosEnviadosComponentes busca(ChaveString chave)
		throws ExcecaoCADObjetoInexistente,
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADFatal
	{
		// The cast assumes each record under a key is a FilaObjetosEnviadosComponentes; a record
		// of another type throws ClassCastException here.
		FilaObjetosEnviadosComponentes filaBuscada = 
				(FilaObjetosEnviadosComponentes)buscaGenerico(chave);
		return filaBuscada;
	}

	
	
	//----------------------------------------------------------------------------------	
	public String connect(String ip, IntAcessoBanco banco)
    throws ExcecaoCADFatal,
           RemoteException,
           ExcecaoCADOpcaoInvalida, NotBoundException
	{
		// MSG_PENDENTES (104) leads GerConexoesBdComunicacao.connectRemotoAcesso to build an
		// AcessoMsgPendentesODI and register it as CADMsgPendentes.
		String connectString = getBancoGenerico().connectAcesso(ip,GerConexoesBdComunicacao.MSG_PENDENTES,
																banco);		
		return(connectString);
	}


	
	//----------------------------------------------------------------------------------	
	public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
    throws ExcecaoCADFatal,
           RemoteException,
           ExcecaoCADOpcaoInvalida
    { 
	    // Requires an IntAcessoBancoODI; any other bank type fails the cast with
	    // ClassCastException.
	    IntAcessoCadastro cadastro = 
	    		new AcessoMsgPendentesODI ((IntAcessoBancoODI)banco);		
	    return(cadastro);
	}

	
	
	//-----------------------------------------------------------------------------------		 
	/**
	 * Consulta a existencia ou nao de uma chave no Repositorio de FilaObjetosEnviadosComponentes.
	 * 
     * @return boolean 
     */
    public boolean consulta(ChaveString chave)
		throws ExcecaoCADFatal,
			   ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Answers with a boolean instead of throwing. Callers can test a key first, since
		// busca(ChaveString) declares ExcecaoCADObjetoInexistente and inclui declares
		// ExcecaoCADObjetoJaExistente.
		return consultaGenerico(chave);
	}
    

    
	//-----------------------------------------------------------------------------------
	public void exclui(ChaveString chave)
	throws
		ExcecaoCADObjetoInexistente, 
		ExcecaoCADSemPermissaoDeEscrita, 
		ExcecaoCADNaoHaTransacaoEmAndamento, 
		ExcecaoCADFatal 
	{
		// The exceptions of excluiGenerico, including ExcecaoCADObjetoInexistente, reach the
		// caller unchanged.
		excluiGenerico(chave);
	}
    

    //------------------------------------------------------------------------------------
    public String getDescricaoConstante(String chave) throws ExcecaoObjetoInexistente
    {
	    // Shares the CADConfigBdComunicacao lookup with the queue CADs and the connection manager.
	    return( CADConfigBdComunicacao.getDescricao(chave) );
    }
    
    

	//------------------------------------------------------------------------------------		
    /**
     * Inclui uma FilaObjetosEnviadosComponentes no Repositorio. A filaObjetosEnviadosComponentes
     * e' indexada por um chaveString
     * 
     * @param filaEnviadosComponentes
     * @throws ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     */
    public void inclui(FilaObjetosEnviadosComponentes filaEnviadosComponentes)
    throws
        ExcecaoCADObjetoJaExistente,
        ExcecaoCADFatal, 
        ExcecaoCADNaoHaTransacaoEmAndamento, 
        ExcecaoCADSemPermissaoDeEscrita 
    {
    	// ExcecaoCADObjetoJaExistente is declared on this path; changes to an entry already stored
    	// go through atualiza.
    	incluiGenerico(filaEnviadosComponentes);
    }


	
	
	

	
	
	
}
