/*
 * Remote contract for DadosGrupoComponente records. Two session-scoped lookups with identical
 * parameter lists return the same type, a boolean check takes a String identificador, and two
 * getters return numeric identifiers. Both lookups may throw ExcecaoEventoNaoAutorizado and
 * ExcecaoObjetoInexistente, while the check and getters declare neither.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;

public interface IntCadastroGrupoComponentes extends Remote
{
    public DadosGrupoComponente buscaDadosGrupoComponente(String identificador,
            SessaoComponente dados)
                            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                            ExcecaoComunicacaoComServidor,java.rmi.RemoteException,
                            ExcecaoEventoNaoAutorizado;

    /**
     * Has the same parameters, exceptions and return type as buscaDadosGrupoComponente, so only
     * the method name tells the two calls apart.
     */
    public DadosGrupoComponente buscaDadosGrupoComponenteArvore(String identificador,
                                        SessaoComponente dados)
                            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                            ExcecaoComunicacaoComServidor, java.rmi.RemoteException,
                            ExcecaoEventoNaoAutorizado;

    public boolean consultaGrupoComponente(String identificador)
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;

    /**
     * Returns an int, while getIdentificadorPorLoja returns a long and consultaGrupoComponente
     * takes the identifier as a String.
     */
    public int getIdentificadorGrupoComponente()
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;

    /**
     * Takes a String codigoLoja with no session and returns a long rather than the int of the
     * getter above.
     */
    public long getIdentificadorPorLoja(String codigoLoja)
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;

}
