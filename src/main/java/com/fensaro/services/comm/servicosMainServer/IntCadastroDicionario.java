/*
 * Remote contract over a dictionary of Campo entries. A single Campo is fetched by name, and
 * groups come back as raw Collections for one cadastro code, several codes or a categoria.
 * buscaClassesDoCadastro returns a String array for one Integer code. Every fetch takes a
 * SessaoComponente and may throw ExcecaoEventoNaoAutorizado. consultaCampoDicionario and
 * getDicionario need no session, and getDicionario returns a whole Dicionario object.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

public interface IntCadastroDicionario extends 
    Remote{

    public com.fensaro.services.dictionaries.Campo buscaCampoDicionario(String campo, SessaoComponente dadosSessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, RemoteException;

    public Collection buscaCampoDicionarioPorCadastro(int cadastro, SessaoComponente dadosSessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, RemoteException;

    /**
     * Takes an int array so that several codes go in one remote call rather than one call per
     * code.
     */
    public Collection buscaCampoDicionarioPorCadastros(int[] cadastros, SessaoComponente dadosSessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, RemoteException;
    
    public Collection buscaCampoDicionarioPorCategoria(String categoria, SessaoComponente dadosSessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, RemoteException;

    /**
     * Takes a boxed Integer, while buscaCampoDicionarioPorCadastro takes a primitive int, so
     * passing a null code compiles here.
     */
    public String [] buscaClassesDoCadastro(Integer codigoCadastro, SessaoComponente dados) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, RemoteException;

    public boolean consultaCampoDicionario(String campo) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Returns a Dicionario across RMI, so that type must be serializable or itself remote for the
     * call to complete.
     */
    public com.fensaro.services.dictionaries.Dicionario getDicionario() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

}
