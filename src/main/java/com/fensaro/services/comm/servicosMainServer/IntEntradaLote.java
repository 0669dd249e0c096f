/*
 * Declares a Java RMI remote contract with three insert operations. Each takes an initial stage
 * code and an operation code as ints, plus a trailing boolean. insereEntradaComValidacao and
 * insereEntradaSemValidacao take a DadosGerais and an observacao string and return a Long.
 * insereEntradaConfirmacaoBorderoComValidacao takes a DadosBordero and a SessaoComponente and
 * returns nothing. The three throws lists overlap heavily but are not identical, so catch blocks
 * written for one method do not automatically fit another.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntEntradaLote extends Remote {
    /**
     * Takes i_codigoEstagioInicial and then i_codigoOperacao; both are ints, so swapping them
     * compiles without any warning. Compared with insereEntradaSemValidacao, it also declares
     * ExcecaoObjetoJaAlteradoDiaPosterior, which callers must catch or propagate. The result is a
     * boxed Long rather than a primitive long.
     */
    public Long insereEntradaComValidacao(DadosGerais do_dadosGerais,
                                          int i_codigoEstagioInicial, int i_codigoOperacao, String observacao, boolean naoDarSaida) throws ExcecaoComunicacaoComServidor,
                                                                                                                                            ExcecaoDadoInvalido,
                                                                                                                                            ExcecaoDAL,
                                                                                                                                            ExcecaoEntradaInvalida,
                                                                                                                                            ExcecaoErroCAD,
                                                                                                                                            ExcecaoEventoInexistente,
                                                                                                                                            ExcecaoEventoNaoAutorizado,
                                                                                                                                            ExcecaoIntegridadeReferencial,
                                                                                                                                            ExcecaoObjetoJaAlteradoDiaPosterior,
                                                                                                                                            ExcecaoObjetoJaExistente,
                                                                                                                                            ExcecaoObjetoInexistente,
                                                                                                                                            ExcecaoRuntimeMonta,
                                                                                                                                            ExcecaoNaoLocal,
                                                                                                                                            RemoteException;

    /**
     * Same parameter types and order as insereEntradaComValidacao, so either method fits the same
     * call site. Its throws list is that method's list without
     * ExcecaoObjetoJaAlteradoDiaPosterior, so code moving between the two must adjust that one
     * handler. It declares ExcecaoComunicacaoComServidor and ExcecaoNaoLocal like the validated
     * form.
     */
    public Long insereEntradaSemValidacao(DadosGerais do_dadosGerais,
                                          int i_codigoEstagioInicial, int i_codigoOperacao, String observacao, boolean b_naoDarSaida) throws ExcecaoComunicacaoComServidor,
                                                                                                                                             ExcecaoDadoInvalido,
                                                                                                                                             ExcecaoDAL,
                                                                                                                                             ExcecaoEntradaInvalida,
                                                                                                                                             ExcecaoErroCAD,
                                                                                                                                             ExcecaoEventoInexistente,
                                                                                                                                             ExcecaoEventoNaoAutorizado,
                                                                                                                                             ExcecaoIntegridadeReferencial,
                                                                                                                                             ExcecaoObjetoJaExistente,
                                                                                                                                             ExcecaoObjetoInexistente,
                                                                                                                                             ExcecaoRuntimeMonta,
                                                                                                                                             ExcecaoNaoLocal,
                                                                                                                                             RemoteException;

    /**
     * Keeps the stage-then-operation order of the int parameters used by the other two inserts,
     * but adds a SessaoComponente and returns void. It is the only one of the three that does not
     * declare ExcecaoComunicacaoComServidor, and like insereEntradaComValidacao it does declare
     * ExcecaoObjetoJaAlteradoDiaPosterior. Its trailing boolean is atualizaEstoque, whereas the
     * other two inserts end with a naoDarSaida flag, so the meaning of the last argument is not
     * uniform across the three.
     */
    public void insereEntradaConfirmacaoBorderoComValidacao(DadosBordero bordero,
                                                            int estagioInicial,
                                                            int operacao,
                                                            SessaoComponente sessao,
															boolean atualizaEstoque)
                                                     throws ExcecaoDadoInvalido,
                                                            ExcecaoDAL,
                                                            ExcecaoEntradaInvalida,
                                                            ExcecaoErroCAD,
                                                            ExcecaoEventoInexistente,
                                                            ExcecaoEventoNaoAutorizado,
                                                            ExcecaoIntegridadeReferencial,
                                                            ExcecaoObjetoJaAlteradoDiaPosterior,
                                                            ExcecaoObjetoJaExistente,
                                                            ExcecaoObjetoInexistente,
                                                            ExcecaoRuntimeMonta,
                                                            ExcecaoNaoLocal,
                                                            RemoteException;

}
