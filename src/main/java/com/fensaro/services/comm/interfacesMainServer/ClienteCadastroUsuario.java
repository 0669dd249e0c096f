/*
 * Client side of the remote user registry. It fetches a user by registration number or by role,
 * looks up a Usuario by ChaveString, checks existence, obtains a user identifier and reads a byte
 * array for a session id. Every public method makes one call through getInterfaceServidor. On
 * RemoteException it makes one more through reconectaServidorRMI. If that also fails remotely, it
 * throws ExcecaoComunicacaoComServidor wrapping the first exception, e. Registry exceptions and
 * stub failures are not caught.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

public class ClienteCadastroUsuario extends ClienteRMI {

    /**
     * Connection values go unchanged to ClienteRMI, which keeps the reference both helpers cast.
     */
    public ClienteCadastroUsuario( String hostName, int porta, String nomeExterno) {
        super(hostName, porta, nomeExterno);
    }
    
    /**
     * The registration number and session are sent together on both attempts.
     * ExcecaoEventoNaoAutorizado and ExcecaoObjetoInexistente pass through from the server.
     */
    public DadosUsuario buscaDadosUsuario(String matricula, SessaoComponente sessaoComp) throws  ExcecaoObjetoInexistente,
                                                                           ExcecaoErroCAD,
                                                                           ExcecaoComunicacaoComServidor,
                                                                           ExcecaoEventoNaoAutorizado {
        try {
            return getInterfaceServidor().buscaDadosUsuario(matricula, sessaoComp);
        }
        catch (RemoteException e) {
            try {
                  return reconectaServidorRMI().buscaDadosUsuario(matricula, sessaoComp);
              }
              catch (RemoteException re2) {
                  // Only the first exception, e, becomes the cause; re2 is discarded.
                  throw new ExcecaoComunicacaoComServidor(e);
              }
        }
    }

    /**
     * Returns a raw Collection exactly as the server sends it; its element type is not checked
     * here. It declares ExcecaoObjetoInexistente, so an unmatched role can surface as an exception
     * rather than as an empty result.
     */
    public Collection buscaDadosUsuarioPorFuncao(String funcao, SessaoComponente sessaoComp)
                           throws ExcecaoObjetoInexistente,ExcecaoErroCAD,
                                ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado
    {
        try {
            return getInterfaceServidor().buscaDadosUsuarioPorFuncao(funcao, sessaoComp);
        }
        catch (RemoteException e) {
            try {
                  return reconectaServidorRMI().buscaDadosUsuarioPorFuncao(funcao, sessaoComp);
              }
              catch (RemoteException re2) {
                  throw new ExcecaoComunicacaoComServidor(e);
              }
        }
    }
    
    /**
     * Takes a ChaveString instead of a plain String and sends no session. It declares no
     * ExcecaoEventoNaoAutorizado, unlike the other busca methods.
     */
    public Usuario buscaUsuario(ChaveString matricula) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

        try {
            return getInterfaceServidor().buscaUsuario(matricula);
        } catch (RemoteException e) {
            try {
                return reconectaServidorRMI().buscaUsuario(matricula);
            } catch (RemoteException re2) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * A boolean existence check by the String registration number. It has no session and declares
     * no ExcecaoObjetoInexistente.
     */
    public boolean consultaUsuario(String matricula) throws ExcecaoErroCAD,
                                                            ExcecaoComunicacaoComServidor {
        try {
            return getInterfaceServidor().consultaUsuario(matricula);
        } catch (RemoteException e) {
            try {
                  return reconectaServidorRMI().consultaUsuario(matricula);
              } catch (RemoteException re2) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Takes no arguments, so the retry repeats an identical request and returns whatever String
     * the server then gives.
     */
    public String getIdentificadorUsuario() throws ExcecaoErroCAD,
                                                    ExcecaoComunicacaoComServidor{
        
        try {
            return getInterfaceServidor().getIdentificadorUsuario();
        } catch (RemoteException e) {
            try {
                  return reconectaServidorRMI().getIdentificadorUsuario();
              } catch (RemoteException re2) {
                  throw new ExcecaoComunicacaoComServidor(e);
              }
        }
    }

    /**
     * Returns the server's byte array for the session id unchanged. Each attempt yields the array
     * from that attempt's call.
     */
    public byte[] getInfCriptografia( String idSessao) throws ExcecaoErroCAD,
                                                        ExcecaoComunicacaoComServidor{
        try {
            return getInterfaceServidor().getInfCriptografia( idSessao);
        } catch (RemoteException e) {
            try {
                  return reconectaServidorRMI().getInfCriptografia( idSessao);
              } catch (RemoteException re2) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }



    private IntCadastroUsuario getInterfaceServidor() throws ExcecaoComunicacaoComServidor {

        // Casts to IntCadastroUsuario; an inherited reference of another type gives
        // ClassCastException.
        return (IntCadastroUsuario) getIntServidor();

    }

    private IntCadastroUsuario reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {

        // Reached only after a RemoteException. Its own ExcecaoComunicacaoComServidor leaves the
        // calling method directly.
        return (IntCadastroUsuario) refazReferenciaRemota();

    }

}
