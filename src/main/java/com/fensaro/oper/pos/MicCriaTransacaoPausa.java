/*
 * Records a pause event for the point-of-sale component. The CMOS state decides whether it is a
 * pause entry or a pause exit. A TransacaoPausaExtensivel is then built with the next store
 * transaction number, the operator, the authorizing user and the next coupon number, and is
 * inserted inside a database transaction. The CMOS is pointed at the new transaction number and
 * key, and only then is the database transaction committed, so a CMOS failure rolls the insert
 * back. Every failure is handed to comp.trataExcecaoMic with an error code, and processa returns 0
 * on every return path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransacaoPausaExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicCriaTransacaoPausa extends MicroOperacao {

    public final int processa(Componente comp, EventoTransicaoEstado ete, ParametroMacroOperacao pmo) {

        GerenciadorCMOS cmos = null;
        String tipo = "";

        String loja = comp.getConfiguracao().getCodigoLoja();

        try {
            cmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();
        } catch (ClassCastException cc) {

            // A CMOS of the wrong type is reported as ERRO18, and the method returns before any
            // database work.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), loja);
            comp.trataExcecaoMic(transacaoErro, "ERRO18");

            return 0;
        }

        String estado = cmos.getEstado().getEstado();

        // A state of DISPONIVEL yields tipo Entrada and PAUSA yields Saida; any other state leaves
        // tipo as the empty string, so the block below is skipped and no transaction is created.
        if (estado.equals("DISPONIVEL")) {

            tipo = "Entrada";
        } else {

            if (estado.equals("PAUSA")) {

                tipo = "Saida";
            }
        }

        if (tipo.equals("Entrada") || tipo.equals("Saida")) {

            // criar transacao de acordo com o tipo (pausa entrada ou saida)
            CADBancoTransacoes cadBanco = null;
            try {

                cadBanco = comp.getConcentradorCadastros().getCadastroBancoTransacoes();
                // Opens the database transaction that holds the insert below; it is committed only
                // after the CMOS update succeeds.
                cadBanco.beginTransaction(7);

                // The store's next identifier comes back as a string; a non-numeric value throws
                // NumberFormatException, which neither catch block below handles.
                int numeroTransacao = Integer.parseInt(comp.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
                Data dataTrans = new Data();
                String pdv = comp.getConfiguracao().getNumeroComponente();
                Usuario operador = comp.getOperadorAtual();
                Data dataMov = comp.getDataMovimento();
                // Stamps the movement date with the time of day read from a new Data, so the
                // transaction takes its date from the movement date and its time from the clock.
                dataMov.setHora(dataTrans.getHora());

                TransacaoPausaExtensivel trans = new TransacaoPausaExtensivel(numeroTransacao, pdv, dataMov, operador.getChave(), tipo, loja);

                trans.setDataAbertura(comp.getDataMovimento());

                AutorizacaoUsuario autorizacao = null;

                // When the current macro-operation requires authorization, the authorizing user
                // stored in the CMOS is used; otherwise the authorization recorded at operator
                // entry is used. A null result leaves the transaction with no authorizing user.
                if (comp.getEstadoMacroOperacao().isPrecisaAutorizar()) {

                    autorizacao = cmos.getAutorizacaoUsuario();
                } else {

                    autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
                }

                if (autorizacao != null) {

                    trans.setUsuarioAutorizacao(autorizacao.getChave());
                }

                // Utilizando o GerenciadorImpressoraPDV para buscar o numero do cupom
                String numeroCupom = "";

                ControladorPerifericos control = comp.getPerifericos();
                GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

                try {

                    // The coupon number is the printer's coupon reading plus one, so a reading of
                    // 41 gives "42". Any exception from the printer is swallowed and leaves the
                    // empty string, so a printer fault does not stop the pause from being
                    // recorded.
                    numeroCupom = "" + (imp.getLeituraNumeroCupom() + 1);
                } catch (Exception e) {

                }

                trans.setNumeroCupom(numeroCupom);
                trans.setValor(new CSIBigDecimal("0.01"));

                // The insert happens before the CMOS is updated, so the CMOS is never given a
                // number or key for a transaction whose insert failed.
                comp.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);

                try {

                    cmos.setNumeroTransacao(numeroTransacao);

                    cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
                } catch (ExcecaoNaoLocal e) {

                    // Rolling back undoes the insert, so the database does not keep a transaction
                    // the CMOS does not point to. A failing rollback is ignored so that the error
                    // is still reported as ERRO3.
                    try {
                        cadBanco.rollbackTransaction();
                    } catch (Exception f) {

                    }

                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
                    comp.trataExcecaoMic(transacaoErro, "ERRO3");

                    return 0;
                }

                cadBanco.commitTransaction();
            } catch (ExcecaoLocal ex) {

                // A database error rolls back and is reported as ERRO13. If the failure came from
                // getCadastroBancoTransacoes itself, cadBanco is still null, and the resulting
                // NullPointerException is swallowed by the inner catch.
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception f) {

                }

                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", ex, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(transacaoErro, "ERRO13");

                return 0;
            } catch (ExcecaoNaoLocal exnl) {

                // Non-local exceptions get the same rollback and ERRO13 report as local ones.
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception f) {

                }

                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", exnl, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(transacaoErro, "ERRO13");

                return 0;
            }
        }

        return 0;
    }
}
