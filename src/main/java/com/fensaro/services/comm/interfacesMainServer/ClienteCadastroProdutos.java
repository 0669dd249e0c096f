/*
 * Wraps the remote product-registry service so callers make plain method calls and see one
 * communication exception instead of RMI failures. Every public method gets the remote interface
 * through the private getter, calls the server method of the same name with its arguments
 * unchanged, and returns the result as is. If that first call throws a RemoteException, the method
 * asks the base class for a rebuilt reference and repeats the call exactly once. If the repeat
 * also fails, an ExcecaoComunicacaoComServidor is thrown. The two private getters are the only
 * place where the base class's untyped reference is cast to IntCadastroProduto.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroProduto;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroProdutos extends ClienteRMI {

    public ClienteCadastroProdutos(String _urlExternaServidor, int _tipoConexao, String _nomeJNDI) {
        super(_urlExternaServidor, _tipoConexao, _nomeJNDI);
    }

    /**
     * Returns the server's boolean for the key. Trace: the first call throws RemoteException A and
     * the retry returns true, so the caller gets true and never sees A. If the retry throws B
     * instead, the caller gets ExcecaoComunicacaoComServidor built from A, and B is dropped.
     */
    public boolean consultaProduto(String _chaveProduto) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            return getInterfaceServidor().consultaProduto(_chaveProduto);
        } catch (RemoteException e) {
            try {
                return reconectaServidorRMI().consultaProduto(_chaveProduto);
            } catch (RemoteException e1) {
                // Wraps e, the first failure, not e1, so the reported cause is the original error.
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Only a RemoteException (or a subclass) triggers the retry. Any other exception from the
     * first call passes straight to the caller without a second attempt.
     */
    public String getIdentificadorProduto(String _chaveTipoProduto) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoCodigoProdutoInvalido {
        try {
            return getInterfaceServidor().getIdentificadorProduto(_chaveTipoProduto);
        } catch (RemoteException e) {
            try {
                return reconectaServidorRMI().getIdentificadorProduto(_chaveTipoProduto);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * The session object is sent unchanged with the key on both attempts, so the retry carries the
     * same session as the first call.
     */
    public DadosProdutoEP buscaDadosProduto(String _key,SessaoComponente _sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado,
                                                                                        ExcecaoCodigoInvalido,ExcecaoDigitoInvalido {
       try {
         return getInterfaceServidor().buscaDadosProduto(_key,_sessao);
       } catch (RemoteException e) {
            try {
                return reconectaServidorRMI().buscaDadosProduto(_key,_sessao);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
       }
    }

    /**
     * Java picks this overload at compile time from the key's static type. This one takes a
     * CodGeral and forwards to the server's CodGeral overload.
     */
    public ProdutoEP buscaProduto(CodGeral _chave,SessaoComponente _sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
       try{
          return getInterfaceServidor().buscaProduto(_chave,_sessao);
       } catch (RemoteException e) {
            try {
             return reconectaServidorRMI().buscaProduto(_chave,_sessao);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Casts whatever the inherited getIntServidor returns. If that reference does not implement
     * IntCadastroProduto, the cast throws ClassCastException, which no method here catches.
     */
    private IntCadastroProduto getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
        return (IntCadastroProduto)getIntServidor();
    }

    /**
     * Called only inside catch blocks after a RemoteException. The reference it returns is used
     * for the single retry.
     */
    private IntCadastroProduto reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
        return (IntCadastroProduto)refazReferenciaRemota();
    }

    /**
     * Sends the requesting PDV key as a third argument, after the key and the session. All three
     * go unchanged to both attempts.
     */
    public DadoProdutoTransacao buscaDadoProdutoTransacao(String _key,SessaoComponente _sessao,String _chavePDVSolicitante)
                                                  throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
                                                         ExcecaoEventoNaoAutorizado,ExcecaoCodigoInvalido,
                                                         ExcecaoDigitoInvalido{
       try {
         return getInterfaceServidor().buscaDadoProdutoTransacao(_key,_sessao,_chavePDVSolicitante);
       } catch (RemoteException e) {
            try {
              return reconectaServidorRMI().buscaDadoProdutoTransacao(_key,_sessao,_chavePDVSolicitante);
            } catch (RemoteException e1) {
              throw new ExcecaoComunicacaoComServidor(e);
            }
      }
    }

    /**
     * Twin of the CodGeral overload, for a CodAutomacao key, with the same single-retry handling.
     */
    public ProdutoEP buscaProduto(CodAutomacao _chave,SessaoComponente _sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
       try{
          return getInterfaceServidor().buscaProduto(_chave,_sessao);
       } catch (RemoteException e) {
            try {
             return reconectaServidorRMI().buscaProduto(_chave,_sessao);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

}
