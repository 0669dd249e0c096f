/*
 * Looks up the macro-operation state stored for the CMOS's current state and current operation
 * key, inside a transaction on the operations bank, and then maps an authorization result to a
 * return code. retornaEstadoMacroOperacao records an error transaction in the shared field
 * transacaoErroGenerico on each of its failure paths before it throws ExcecaoNaoLocal. processa
 * catches that exception, hands the recorded transaction to trataExcecaoMic and returns 2. The
 * field therefore has to be written before processa reads it, and that holds because every throw
 * in the lookup sets it first.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Microoperacao de autorizacao de funcao.
 */
public class MicAutorizacaoFuncao extends MicroOperacao {

    private static final String MSG_CONFIRMA_OPERACAO = "MSG_CONFIRMA_OPERACAO";

    /**
     * Message key shown through av.mostraMensagem with code 2 when an authorization exists but
     * does not require authorization.
     */
    private static final String AUTORIZACAO_RECUSADA = "AUTORIZACAO_RECUSADA";

    private static final String SENHA_EXPIRADA = "SENHA_EXPIRADA";

    /**
     * Shared between the two methods, holding the error of the most recent failed lookup. It stays
     * null until a failure occurs and is overwritten by each later failure.
     */
    private TransacaoErro transacaoErroGenerico;

    /**
     * Retorna 0 quando autorizada, 1 quando nao ha autorizacao e 2 em caso de
     * erro ou recusa.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {

        String valor = "";
        AV av = (AV) componente;
        GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) av.getPerifericos().getCmos();
        ControladorPerifericos control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao()
                .getParametroInternacionalizacao();
        CSIBigDecimal DADO_unused_valor = CSIBigDecimal.getZero();
        int i = 0;
        boolean isDigit = true;
        // A null or empty input counts as zero, and no parsing is attempted.
        if (valor == null || valor.equals("")) {

            //Avalia o valor retornando 0
            DADO_unused_valor = CSIBigDecimal.getZero();

        } else {

            // isDigit is part of the loop condition, so the scan stops at the first non-digit. For
            // "12a" it checks '1' and '2', then 'a' sets isDigit to false and ends the loop.
            for (i = 0; i < valor.length() && isDigit; i++) {
                isDigit = isDigit && Character.isDigit(valor.charAt(i));
            }

            // Only all-digit strings are converted. A NumberFormatException from the conversion is
            // swallowed, which leaves the value at the zero it was given when declared.
            if (isDigit) {
                try {
                    //Converte a String para numero
                    DADO_unused_valor = inter.stringToNumero(valor);
                    DADO_unused_valor = inter.reduzPotenciaNum(DADO_unused_valor);
                } catch (NumberFormatException e) {
                }
            }
        }
        EstadoMacroOperacao est = null;

        try {
            // On failure, the lookup has already stored the error transaction in
            // transacaoErroGenerico, so the catch only reports it.
            est = retornaEstadoMacroOperacao(control, cmos, componente);
        } catch (ExcecaoNaoLocal e1) {
            // The error is reported through the component and logged at level 3 before the
            // microoperation ends with code 2.
            componente.trataExcecaoMic(this.transacaoErroGenerico);
            CSIDebug.println(transacaoErroGenerico.toString(), 3);
            return 2;
        }
        AutorizacaoUsuario autorizacao = null;
        
        // An authorization object whose getRequerAutorizacao is false is treated as a refusal: the
        // user sees the refusal message and the code is 2.
        if (autorizacao != null && !autorizacao.getRequerAutorizacao()) {
            CSIDebug.println("MicAutorizacaoFuncao::processa - autorizacao recusada");
            av.mostraMensagem(2, AUTORIZACAO_RECUSADA);
            return 2;
        }

        // Any other non-null authorization that reaches here counts as authorized and returns 0.
        if (autorizacao != null) {
            CSIDebug.println("MicAutorizacaoFuncao::processa - autorizada");
            return 0;
        }

        // With no authorization object the result is 1, kept separate from the error and refusal
        // code 2.
        if (autorizacao == null) {
            CSIDebug.println("MicAutorizacaoFuncao::processa - autorizacao = null");
            return 1;
        }

        CSIDebug.println("MicAutorizacaoFuncao::processa - FIM");
        return 2;
    }

    /**
     * Reads the macro-operation state keyed by the CMOS state and current operation key. Each
     * failure is turned into an error transaction stored in transacaoErroGenerico and then an
     * ExcecaoNaoLocal. Returns the state that busca found.
     */
    public EstadoMacroOperacao retornaEstadoMacroOperacao(ControladorPerifericos control,
            GerenciadorCMOSAv ger, Componente componente) throws ExcecaoNaoLocal {

        CADBancoOperacoes cad;
        EstadoMacroOperacao est = null;
        
        // If the operations bank cannot be obtained, there is no transaction to roll back, so the
        // error is only recorded and wrapped.
        try {
            cad = componente.getConcentradorCadastros()
                    .getCadastroBancoOperacoes();
        } catch (ExcecaoLocal e2) {
            
            transacaoErroGenerico = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de operacoes", e2, componente
                            .getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            throw new ExcecaoNaoLocal(e2);
            
        }
        
        try {

            // The transaction is opened before the lookup so that commit or rollback below can
            // close it.
            cad.beginTransaction(6);
            //busca pela informacao no banco de dados
            try {
                // The key pairs ger.getEstado() with ger.getChaveOperacaoCorrente(), so the state
                // found depends on what the CMOS holds at the time of the call.
                est = componente.getConcentradorCadastros()
                        .getCadastroEstadosMacroOperacoes().busca(
                                new ChaveEstadoMacroOperacao(ger.getEstado(), ger
                                        .getChaveOperacaoCorrente()));
            } catch (ExcecaoCADFatal e1) {
                // A failed rollback is ignored so that the original lookup error is the one
                // recorded and thrown.
                try {
                    cad.rollbackTransaction();
                } catch (ExcecaoLocal g) {
                }
                
                transacaoErroGenerico = TransacaoErroBd
                        .getTransacao(
                                "Erro no acesso ao banco de operacoes", e1,
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName() },
                                this.getNumeroTransacao(componente), 
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                throw new ExcecaoNaoLocal(e1);
            } catch (ExcecaoObjetoInexistente e) {
                transacaoErroGenerico = TransacaoErroBd
                .getTransacao(
                        "Erro no acesso ao banco de operacoes", e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                throw new ExcecaoNaoLocal(e);
            }catch (ExcecaoNaoLocal e) {
                transacaoErroGenerico = TransacaoErroBd
                .getTransacao(
                        "Erro no acesso ao banco de operacoes", e.getExcecaoOriginal(),
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                throw e;
            }
            // Commit happens only after a successful lookup, since every failure path above leaves
            // by throwing.
            cad.commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                cad.rollbackTransaction();
            } catch (ExcecaoLocal g) {
            }
            
            transacaoErroGenerico = TransacaoErroBd
                    .getTransacao(
                            "Erro no acesso ao banco de operacoes", e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() },
                            this.getNumeroTransacao(componente), 
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            
            throw new ExcecaoNaoLocal(e);
        }
        return est;
    }
}
