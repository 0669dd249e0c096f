/*
 * Records a resupply as a TransacaoSangriaRessuprimentoExtensivel of type Ressuprimento. The
 * transaction carries the receipt totals held in the CMOS, the next store transaction number, the
 * operator and the authorizing user. Unlike the pause and reprint operations, it does not check
 * the CMOS state before writing. The insert runs in a database transaction that commits only after
 * the CMOS takes the new number and key. Failures are reported through comp.trataExcecaoMic, and
 * every return path yields 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Os ressuprimentos são utilizados para colocar entradas conhecidas no caixa.
 */
public class MicCriaTransacaoRessuprimento extends MicroOperacao {

    public final int processa(Componente comp, EventoTransicaoEstado ete, ParametroMacroOperacao pmo) {

        GerenciadorCMOS cmos = null;

        String loja = comp.getConfiguracao().getCodigoLoja();

        try {
            cmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();
        } catch (ClassCastException cc) {

            // A CMOS of the wrong type is reported as ERRO18, and the method returns before any
            // totals or database work.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), loja);
            comp.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        ConjuntoTotalRecebimento totais = cmos.getConjuntoTotalRecebimento();

        // When the CMOS holds no totals, a new set containing one freshly constructed
        // TotalRecebimento is used instead. If adding that entry throws ExcecaoLocal, the error is
        // ignored and the set goes into the transaction empty.
        if (totais == null) {

            totais = new ConjuntoTotalRecebimento();
            TotalRecebimento totalRecebimento = new TotalRecebimento();
            try {

                totais.inclui(totalRecebimento);
            } catch (ExcecaoLocal e) {

            }
        }

        // criar transacao de sangria ressuprimento
        CADBancoTransacoes cadBanco = null;
        try {

            cadBanco = comp.getConcentradorCadastros().getCadastroBancoTransacoes();
            // Opens the database transaction holding the insert; it is committed only after the
            // CMOS update succeeds.
            cadBanco.beginTransaction(7);

            // The store's next identifier comes back as a string; a non-numeric value throws
            // NumberFormatException, which neither catch block below handles.
            int numeroTransacao = Integer.parseInt(comp.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
            Data dataTrans = new Data();
            String pdv = comp.getConfiguracao().getNumeroComponente();
            Usuario operador = comp.getOperadorAtual();
            Data dataMov = comp.getDataMovimento();
            // Keeps the movement date but sets its time of day from a new Data, so the resupply
            // carries the business date with the current clock time.
            dataMov.setHora(dataTrans.getHora());

            // The shared class takes the type string, here Ressuprimento, together with the totals
            // chosen above.
            TransacaoSangriaRessuprimentoExtensivel trans = new TransacaoSangriaRessuprimentoExtensivel(numeroTransacao, pdv, dataMov, operador.getChave(), "Ressuprimento", totais, loja);
            trans.setDataAbertura(comp.getDataMovimento());

            AutorizacaoUsuario autorizacao = null;

            // When the macro-operation requires authorization, the CMOS's authorizing user is
            // recorded; otherwise the authorization from operator entry is recorded. A null result
            // leaves no authorizing user on the transaction.
            if (comp.getEstadoMacroOperacao().isPrecisaAutorizar()) {

                autorizacao = cmos.getAutorizacaoUsuario();
            } else {

                autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
            }

            if (autorizacao != null) {

                trans.setUsuarioAutorizacao(autorizacao.getChave());
            }

            // Inserting before the CMOS update means the CMOS never receives a number or key for a
            // transaction that failed to insert.
            comp.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);

            try {

                cmos.setNumeroTransacao(numeroTransacao);

                cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
            } catch (ExcecaoNaoLocal e) {

                // Rolls back the insert so the database does not keep a transaction the CMOS does
                // not reference. A rollback failure is ignored so that the ERRO3 report still goes
                // out.
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception f) {

                }

                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(transacaoErro, "ERRO3");

                return 0;
            }

            cadBanco.commitTransaction();
        } catch (ExcecaoLocal e) {

            // Database failures roll back and are reported as ERRO13. A null cadBanco, from a
            // failure before assignment, makes the rollback throw NullPointerException, which the
            // inner catch swallows.
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception f) {

            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(transacaoErro, "ERRO13");

            return 0;
        } catch (ExcecaoNaoLocal e) {

            try {
                cadBanco.rollbackTransaction();
            } catch (Exception f) {

            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(transacaoErro, "ERRO13");

            return 0;
        }

        return 0;
    }
}
