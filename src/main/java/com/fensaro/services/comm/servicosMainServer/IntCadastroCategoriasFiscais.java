/*
 * Remote contract for DadosCategoriaFiscal records keyed by a String identificador. The lookup and
 * the list call both take a SessaoComponente. The boolean check and the no-argument identifier
 * getter take no session. Only the lookup also declares ExcecaoEventoNaoAutorizado and
 * ExcecaoObjetoInexistente, so the list call cannot raise either one.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface IntCadastroCategoriasFiscais extends Remote
        
{
    public DadosCategoriaFiscal buscaDadosCategoriaFiscal(String identificador,SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,ExcecaoObjetoInexistente,RemoteException;
    public boolean consultaCategoriaFiscal(String entidade) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,RemoteException;
    
    public String getIdentificadorCategoriaFiscal() throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD,RemoteException;
    
    /**
     * Returns a raw List, so the signature fixes no element type and each element reaches the
     * caller as an Object.
     */
    public List buscaListaCodsTiposCatFiscal(SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD,RemoteException;;
}
