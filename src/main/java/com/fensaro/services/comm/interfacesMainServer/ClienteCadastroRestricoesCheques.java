/*
 * Gives client-side access to the check-restriction records of a customer identified by a
 * CodigoPessoa. The two search methods send a session with the customer code, while the boolean
 * query sends the code alone. Every method makes one remote call, and if that call throws a
 * RemoteException, it makes one more on the reference returned by refazReferenciaRemota. A second
 * RemoteException becomes an ExcecaoComunicacaoComServidor wrapping the first.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRestricoesCheque;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroRestricoesCheques extends ClienteRMI {

    public ClienteCadastroRestricoesCheques(String _urlExternaServidor, int _tipoConexao, String _nomeJNDI) {
        super(_urlExternaServidor, _tipoConexao, _nomeJNDI);
    }

    /**
     * Returns the server's DadosRestricoesCheques for the customer. If the first call fails and
     * the retry succeeds, the retry's result is returned and the caller sees no error.
     */
    public DadosRestricoesCheques buscaDadosRestricoesCheque(CodigoPessoa _cliente,SessaoComponente _sessao) throws ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado,
                                                                                ExcecaoErroCAD,ExcecaoObjetoInexistente {
        try{
            return getInterfaceServidor().buscaDadosRestricoesCheque(_cliente,_sessao);
        } catch (RemoteException e) {
            try {
             return reconectaServidorRMI().buscaDadosRestricoesCheque(_cliente,_sessao);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Differs from the method above only in the remote method called and the returned type,
     * RestricoesCheque. The retry path is identical.
     */
    public RestricoesCheque buscaRestricoesCheque(CodigoPessoa _cliente,SessaoComponente _sessao) throws ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado,
                                                                                ExcecaoErroCAD,ExcecaoObjetoInexistente {
        try{
            return getInterfaceServidor().buscaRestricoesCheque(_cliente,_sessao);
        } catch (RemoteException e) {
            try {
             return reconectaServidorRMI().buscaRestricoesCheque(_cliente,_sessao);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Takes no session. Unlike the two searches, its signature declares neither
     * ExcecaoEventoNaoAutorizado nor ExcecaoObjetoInexistente.
     */
    public boolean consultaRestricoesCheque(CodigoPessoa _cliente) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor {
        try{
            return getInterfaceServidor().consultaRestricoesCheque(_cliente);
        } catch (RemoteException e) {
            try {
                return reconectaServidorRMI().consultaRestricoesCheque(_cliente);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    private IntCadastroRestricoesCheque getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
        return (IntCadastroRestricoesCheque)getIntServidor();
    }

    /**
     * Called only from catch blocks, so a reference is rebuilt only after a RemoteException, never
     * before the first attempt.
     */
    private IntCadastroRestricoesCheque reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
        return (IntCadastroRestricoesCheque)refazReferenciaRemota();
    }
}
