/*
 * Remote contract for DadosFiguraFiscal with the same three-call shape as the categoria fiscal
 * contract. It has a session-scoped lookup by String that may throw ExcecaoEventoNaoAutorizado or
 * ExcecaoObjetoInexistente, a session-free boolean check, and a no-argument call returning a
 * String identifier.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroFiguraFiscal extends Remote
        
{
    public DadosFiguraFiscal buscaDadosFiguraFiscal(String ident,SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,ExcecaoObjetoInexistente,RemoteException;
    public boolean consultaFiguraFiscal(String entidade) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,RemoteException;
    
    public String getIdentificadorFiguraFiscal() throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD,RemoteException;
}
