/*
 * Client for the event registry. It lets callers authorise an operation for an operator, fetch
 * event data, test whether an event exists, and obtain an identifier. Each public method calls the
 * inherited stub once and, on RemoteException, reconnects and repeats the call a single time. A
 * second transport failure is wrapped as ExcecaoComunicacaoComServidor around the first one.
 * Checked exceptions raised by the service pass through unchanged.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEvento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Cliente de CadastroEvento
 *
 */
public class ClienteCadastroEventos extends ClienteRMI {
    /**
     * Construtor
     */
    public ClienteCadastroEventos(String referenciaServidor,
        int portaServidor, String nomeExterno) {
        super(referenciaServidor, portaServidor, nomeExterno);
    }

    /**
     * autorizaOperacao
     * @param  cod_evento
     * @param  operador
     * @return boolean
     */
    public boolean autorizaOperacao(String cod_evento, String operador)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoComunicacaoComServidor {
        // An event code and an operator string are sent without any session, so this method
        // declares no ExcecaoEventoNaoAutorizado. The boolean is exactly what the server returns.
        try {
            return getInterfaceServidor().autorizaOperacao(cod_evento,
                operador);
        } catch (RemoteException e) {
            try {
                IntCadastroEvento s2 = reconectaServidorRMI();

                return s2.autorizaOperacao(cod_evento, operador);
            } catch (RemoteException rex) {
                // Wraps e rather than rex, so the cause reported is the failure of the first
                // attempt.
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * buscaDadosEventos
     * @param  evento
     * @param  sessao
     * @return DadosEventos
     */
    public DadosEventos buscaDadosEventos(String evento, SessaoComponente sessao)
        throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado,
            ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // Takes the event code as a plain String plus the session and returns DadosEventos. The
        // ChaveString-based lookup below returns a different type, Eventos.
        try {
            return getInterfaceServidor().buscaDadosEventos(evento, sessao);
        } catch (RemoteException e) {
            try {
                IntCadastroEvento s2 = reconectaServidorRMI();

                return s2.buscaDadosEventos(evento, sessao);
            } catch (RemoteException rex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }
    
    /**
     *  buscaEvento
     * @param  evento, sessao
     * @return Eventos
     */
    public Eventos buscaEvento(ChaveString evento,SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // Keyed by a ChaveString rather than a String. A failed retry is handled like the other
        // methods.
        try {
            return getInterfaceServidor().buscaEvento(evento,sessao);
        } catch (RemoteException e) {
            try {
                IntCadastroEvento s2 = reconectaServidorRMI();

                return s2.buscaEvento(evento,sessao);
            } catch (RemoteException rex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }
    
    /**
     *  consultaEvento
     * @param  evento
     * @return true/false
     */
    public boolean consultaEvento(ChaveString evento) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        // consultaEvento is overloaded. Java picks this ChaveString form or the String form below
        // at compile time from the argument's static type, and each forwards to the matching
        // server overload.
        try {
            return getInterfaceServidor().consultaEvento(evento);
        } catch (RemoteException e) {
            try {
                IntCadastroEvento s2 = reconectaServidorRMI();
                return s2.consultaEvento(evento);
            } catch (RemoteException rex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }
    
    /**
     *  consultaEvento
     * @param  evento
     * @return true/false
     */
    public boolean consultaEvento(String evento) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        // The String overload needs no session either, and a missing event is reported through the
        // boolean rather than an exception.
        try {
            return getInterfaceServidor().consultaEvento(evento);
        } catch (RemoteException e) {
            try {
                IntCadastroEvento s2 = reconectaServidorRMI();
                return s2.consultaEvento(evento);
            } catch (RemoteException rex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }
    
    /**
     * Takes no arguments and no session. The identifier string is produced by the server and
     * returned as received.
     */
    public String getIdentificadorEvento() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        try {
            return getInterfaceServidor().getIdentificadorEvento();
        } catch (RemoteException e) {
            try {
                IntCadastroEvento s2 = reconectaServidorRMI();
                return s2.getIdentificadorEvento();
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Casts the base class's stub to IntCadastroEvento on each call; a stub of another type throws
     * ClassCastException.
     */
    private IntCadastroEvento getInterfaceServidor()
        throws ExcecaoComunicacaoComServidor {
        return (IntCadastroEvento) this.getIntServidor();
    }

    /**
     * Rebuilds the reference through the base class. It is used only inside the catch blocks, so
     * at most one reconnect happens per public call.
     */
    private IntCadastroEvento reconectaServidorRMI()
        throws ExcecaoComunicacaoComServidor {
        return (IntCadastroEvento) this.refazReferenciaRemota();
    }
}
