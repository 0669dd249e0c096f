/*
 * Wraps the remote transaction service behind local methods that share one cached remote
 * reference. Callers can fetch a transaction by key in two variants, list transactions by an int
 * type, ask the server a yes/no question about a key, and obtain a key from a string identifier.
 * Each method calls conexaoAberta first, which does a lookup only when the reference is null. A
 * RemoteException clears the reference and is rethrown as ExcecaoComunicacaoComServidor, so the
 * failing call reports it and the next call reconnects.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * ClienteCadastroTransacao -> encapsula um cliente do serviço (software server) 
 * 		CadastroTransacao
 */

public class ClienteCadastroTransacao
        extends ClienteRMI
{
    private IntCadastroTransacao interfaceServidor = null;  // referência remota ao serviço

    public ClienteCadastroTransacao(String host, int porta, String nomeExterno)
    {
        super(host, porta, nomeExterno);

        // Lookup failure at construction is logged and absorbed; the object stays usable and the
        // first method call retries through conexaoAberta.
        try
        {
            CSIDebug.println("ClienteCadastroTransacao:ClienteCadastroTransacao() -> Tentando inicializar a referencia pela primeira vez.", 13);

            // tentativa de conexao logo de cara
            this.interfaceServidor = (IntCadastroTransacao)inicializaReferenciaRemota();

            CSIDebug.println("ClienteCadastroTransacao:ClienteCadastroTransacao() -> Referencia OK.", 13);
        }
        catch (ExcecaoComunicacaoComServidor servidor)
        {
            CSIDebug.println("ClienteCadastroTransacao:ClienteCadastroTransacao() -> Erro incializando a referencia.", 13);
        }
    }

    /**
     * Forwards the key and session as given; server errors such as ExcecaoObjetoInexistente
     * propagate unchanged and keep the cached reference.
     */
    public com.fensaro.info.transacoes.Transacao buscaTransacao(ChaveTransacao identificador, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaTransacao(identificador, sessao);
            }
            catch (RemoteException e)
            {
                this.interfaceServidor = null;

                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
        else
        {
            throw new ExcecaoComunicacaoComServidor();
        }
    }
    
	/**
	 * Takes the same arguments as buscaTransacao but calls the server's separate buscaTransacaoSP
	 * method; the connection handling is identical.
	 */
	public com.fensaro.info.transacoes.Transacao buscaTransacaoSP(ChaveTransacao identificador, SessaoComponente sessao)
	    	throws ExcecaoErroCAD,
    	       ExcecaoObjetoInexistente,
           	   ExcecaoComunicacaoComServidor,
           	   ExcecaoEventoNaoAutorizado{

        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaTransacaoSP(identificador, sessao);
            }
            catch (RemoteException e)
            {
                this.interfaceServidor = null;

                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
        else
        {
            throw new ExcecaoComunicacaoComServidor();
        }
	}

    /**
     * Sends only the int type, with no session; the declared exceptions leave out
     * ExcecaoObjetoInexistente, so no-match results are not signalled through that exception here.
     */
    public Collection buscaTransacoesPorTipo(int tipoTransacao)
            throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaTransacoesPorTipo(tipoTransacao);
            }
            catch (RemoteException e)
            {
                // Resetting the field is what lets the next call recover, because conexaoAberta
                // never replaces a non-null reference.
                this.interfaceServidor = null;

                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
        else
        {
            throw new ExcecaoComunicacaoComServidor();
        }
    }

    /**
     * A held reference counts as open without a server round trip; lookup exceptions from
     * inicializaReferenciaRemota reach the caller directly.
     */
    public boolean conexaoAberta()
            throws ExcecaoComunicacaoComServidor
    {
        if (this.interfaceServidor == null)
        {
            this.interfaceServidor = (IntCadastroTransacao)inicializaReferenciaRemota();
        }

        if (this.interfaceServidor != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns the server's boolean for the given key, without a session argument; only
     * RemoteException is translated.
     */
    public boolean consultaTransacao(ChaveTransacao identificador)
            throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.consultaTransacao(identificador);
            }
            catch (RemoteException e)
            {
                this.interfaceServidor = null;

                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
        else
        {
            throw new ExcecaoComunicacaoComServidor();
        }
    }
    
    /**
     * Returns a ChaveTransacao built by the server from the given string, which by type can then
     * be passed to buscaTransacao, buscaTransacaoSP or consultaTransacao.
     */
    public ChaveTransacao getIdentificadorTransacao(String identificadorEmpresa)
            throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.getIdentificadorTransacao(identificadorEmpresa);
            }
            catch (RemoteException e)
            {
                this.interfaceServidor = null;

                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
        else
        {
            throw new ExcecaoComunicacaoComServidor();
        }
    }
    
}
