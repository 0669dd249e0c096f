/*
 * Wraps the remote dictionary registry in client methods that each make one call through the stub
 * inherited from ClienteRMI. When that call fails with RemoteException, the method rebuilds the
 * remote reference and tries exactly once more. Every public method follows the same path:
 * getInterfaceServidor supplies the stub for the first attempt, and reconectaServidorRMI supplies
 * a fresh one for the retry. Callers never receive a RemoteException. A second transport failure
 * surfaces as ExcecaoComunicacaoComServidor, while the service's own checked exceptions pass
 * through untouched from either attempt.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Cliente de CadastroDicionario
 *
 */
public class ClienteCadastroDicionario extends ClienteRMI {
    /**
     * Construtor
     */
    public ClienteCadastroDicionario(String referenciaServidor,
        int portaServidor, String nomeExterno) {
        super(referenciaServidor, portaServidor, nomeExterno);
    }

    /**
     * buscaCampoDicionario
     * @param chave
     * @param sessao
     * @return Campo
     * @exception ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado
     */
    public Campo buscaCampoDicionario(String chave, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        // The first attempt goes to the current stub. Only RemoteException leads to the retry, so
        // errors such as ExcecaoObjetoInexistente for an unknown chave reach the caller straight
        // from this call.
        try {
            return getInterfaceServidor().buscaCampoDicionario(chave, sessao);
        } catch (RemoteException e) {
            // The reconnect step can itself throw ExcecaoComunicacaoComServidor; in that case the
            // method exits before any second call is made.
            try {
                IntCadastroDicionario s2 = reconectaServidorRMI();

                return s2.buscaCampoDicionario(chave, sessao);
            } catch (RemoteException ex) {
                // The wrapped cause is e, the first failure, so the retry's exception ex is not
                // kept in the chain.
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * buscaCampoDicionarioPorCadastro
     * @param chave
     * @param sessao
     * @return collection com uma colecao dos campos associados ao cadastro
     * @exception ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado
     */
    public Collection buscaCampoDicionarioPorCadastro(int chave,
        SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        // This uses the same single-retry pattern, keyed by an int cadastro code. The Collection
        // is raw, so its element type is whatever the server puts in it.
        try {
            return getInterfaceServidor().buscaCampoDicionarioPorCadastro(chave,
                sessao);
        } catch (RemoteException e) {
            try {
                IntCadastroDicionario s2 = reconectaServidorRMI();

                return s2.buscaCampoDicionarioPorCadastro(chave, sessao);
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * buscaCampoDicionarioPorCadastros
     * @param chave
     * @param sessao
     * @return collection com uma colecao dos campos associados ao cadastro
     * @exception ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado
     */
    public Collection buscaCampoDicionarioPorCadastros(int[] chave,
        SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        // The whole int array travels in one remote call rather than one call per code. The retry
        // resends the same array reference.
        try {
            return getInterfaceServidor().buscaCampoDicionarioPorCadastros(chave,
                sessao);
        } catch (RemoteException e) {
            try {
                IntCadastroDicionario s2 = reconectaServidorRMI();

                return s2.buscaCampoDicionarioPorCadastros(chave, sessao);
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * buscaCampoDicionarioPorCategoria
     * @param chave
     * @param sessao
     * @return collection com uma colecao dos campos associados ao cadastro
     * @exception ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado
     */
    public Collection buscaCampoDicionarioPorCategoria(String chave,
        SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        // Category lookup takes a String key, unlike the two numeric cadastro variants above, but
        // retries the same way.
        try {
            return getInterfaceServidor().buscaCampoDicionarioPorCategoria(chave,
                sessao);
        } catch (RemoteException e) {
            try {
                IntCadastroDicionario s2 = reconectaServidorRMI();

                return s2.buscaCampoDicionarioPorCategoria(chave, sessao);
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * buscaClassesDoCadastro
     * @param cadastro
     * @param sessao
     * @return String[] com uma colecao das classes do cadastro
     * @exception ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado
     */
    public String[] buscaClassesDoCadastro(Integer cadastro,
        SessaoComponente sessao)
        throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        // cadastro is a boxed Integer passed through as is, so a null is not unboxed here and goes
        // to the server unchanged. The declared exceptions are listed in a different order from
        // the other methods, which has no effect on behaviour.
        try {
            return getInterfaceServidor().buscaClassesDoCadastro(cadastro,
                sessao);
        } catch (RemoteException e) {
            try {
                IntCadastroDicionario s2 = reconectaServidorRMI();

                return s2.buscaClassesDoCadastro(cadastro, sessao);
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * consultaCampoDicionario
     * @param chave
     * @return boolean
     * @exception ExcecaoErroCAD, ExcecaoComunicacaoComServidor
     */
    public boolean consultaCampoDicionario(String chave)
        throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        // No session is sent, so this check declares no ExcecaoEventoNaoAutorizado. It cannot
        // throw the checked ExcecaoObjetoInexistente either, so a missing key comes back as the
        // boolean.
        try {
            return getInterfaceServidor().consultaCampoDicionario(chave);
        } catch (RemoteException e) {
            try {
                IntCadastroDicionario s2 = reconectaServidorRMI();

                return s2.consultaCampoDicionario(chave);
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * getDicionario
     * @return Dicionario com todos os campos do dicionario
     * @exception ExcecaoErroCAD, ExcecaoComunicacaoComServidor
     */
    public Dicionario getDicionario()
        throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        // No key or session is sent; the complete Dicionario comes back from a single remote call,
        // or from the one retry.
        try {
            return getInterfaceServidor().getDicionario();
        } catch (RemoteException e) {
            try {
                IntCadastroDicionario s2 = reconectaServidorRMI();

                return s2.getDicionario();
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Casts the base class's stub to this service's interface; a stub of any other type raises
     * ClassCastException here. It is fetched anew on every call, and this class keeps no
     * connection field of its own.
     */
    private IntCadastroDicionario getInterfaceServidor()
        throws ExcecaoComunicacaoComServidor {
        return (IntCadastroDicionario) this.getIntServidor();
    }

    /**
     * Asks the base class to rebuild the remote reference and returns it under the same cast. It
     * is called only from the catch blocks, after a RemoteException.
     */
    private IntCadastroDicionario reconectaServidorRMI()
        throws ExcecaoComunicacaoComServidor {
        return (IntCadastroDicionario) this.refazReferenciaRemota();
    }
}
