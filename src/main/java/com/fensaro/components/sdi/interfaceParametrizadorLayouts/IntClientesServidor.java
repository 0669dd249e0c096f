package com.fensaro.components.sdi.interfaceParametrizadorLayouts;

import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.comm.excecoes.ExcecaoDeConexaoComServidor;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Client-facing contract for the layout store; it adds ExcecaoDeConexaoComServidor to each method
 * for the case where the server cannot be reached.
 */
public interface IntClientesServidor {
    /**
    * retorna uma lista dos nomes de layouts já criados
    */
    public String[][] retornaListaLayouts() throws ExcecaoCADFatal, ExcecaoDeConexaoComServidor, ExcecaoObjetoInexistente, RemoteException;
 
    /**
    * Salva o layout no cadastro de layouts do SDI
    * @param layout
    */
    public void salva(LayoutSDI layout) throws ExcecaoCADFatal, ExcecaoDeConexaoComServidor, RemoteException;
 
    /**
    * Exclui um layout do cadastro de layouts do SDI
    * @param chaveLayout
    */
    public void exclui(ChaveString chaveLayout) throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoDeConexaoComServidor, ExcecaoObjetoInexistente, RemoteException;
 
    /**
    * Retorna um layout completo do cadastro de layouts do SDI
    * @param nomeLayout
   */
   public LayoutSDI getLayout(ChaveString nomeLayout) throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoDeConexaoComServidor, ExcecaoObjetoInexistente, RemoteException;
	
}
