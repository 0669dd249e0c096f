/*
 * Remote contract with one lookup, where a String identificador and a SessaoComponente yield a
 * DadosEstadoMacroOperacaoDesacoplado. Unlike most sibling lookups, it does not declare
 * ExcecaoComunicacaoComServidor; it declares only ExcecaoObjetoInexistente, ExcecaoErroCAD,
 * RemoteException and ExcecaoEventoNaoAutorizado.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;

public interface IntCadastroEstadoMacroOperacao extends Remote
{
    public DadosEstadoMacroOperacaoDesacoplado buscaDadosEstadoMacroOperacao(String identificador, SessaoComponente dados) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado;

}
