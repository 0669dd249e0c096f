/*
 * Records a reprint request from the point-of-sale component as a TransacaoReimpressao, but only
 * while the CMOS state is DISPONIVEL; in any other state nothing is written. The transaction gets
 * the next store transaction number, the operator and the movement date, and is inserted within a
 * database transaction. The CMOS is updated with the transaction's number and key before the
 * commit, so a CMOS failure rolls the insert back. Errors go to comp.trataExcecaoMic with an error
 * code, CSIDebug traces each step, and every return path yields 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransacaoReimpressao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicCriaTransacaoReimpressao extends MicroOperacao {

    /**
     * Although the method declares ExcecaoNaoLocal, those raised inside the database block are
     * caught below and reported rather than propagated.
     */
    public int processa(Componente comp, EventoTransicaoEstado ete, ParametroMacroOperacao pmo) throws ExcecaoNaoLocal {

        CSIDebug.println("MicCriaTransacaoReimpressao:: INICIO");

        GerenciadorCMOS cmos = null;

        String loja = comp.getConfiguracao().getCodigoLoja();

        CSIDebug.println("MicCriaTransacaoReimpressao:: Recuperando a CMOS...");

        try {
            cmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();
        } catch (ClassCastException cc) {

            // A CMOS of the wrong type is reported as ERRO18, and the method returns before
            // touching the database.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), loja);
            comp.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

        CSIDebug.println("MicCriaTransacaoReimpressao:: Recuperando o Estado da CMOS...");

        String estado = cmos.getEstado().getEstado();

        // Any state other than DISPONIVEL skips the whole block and returns 0 without creating a
        // transaction.
        if (estado.equals("DISPONIVEL")) {

            CSIDebug.println("MicCriaTransacaoReimpressao:: Estado = DISPONIVEL");

            // criar transacao de reimpressao
            CADBancoTransacoes cadBanco = null;
            try {

                cadBanco = comp.getConcentradorCadastros().getCadastroBancoTransacoes();
                // Opens the database transaction holding the insert; it is committed only once the
                // CMOS has been updated.
                cadBanco.beginTransaction(7);

                // The store's next identifier arrives as a string; a non-numeric value throws
                // NumberFormatException, which the catch blocks below do not handle.
                int numeroTransacao = Integer.parseInt(comp.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
                Data dataTrans = new Data();
                String pdv = comp.getConfiguracao().getNumeroComponente();
                Usuario operador = comp.getOperadorAtual();
                Data dataMov = comp.getDataMovimento();
                // Takes the date from the movement date and the time of day from a new Data, so
                // the reprint carries the business date with the current clock time.
                dataMov.setHora(dataTrans.getHora());

                CSIDebug.println("MicCriaTransacaoReimpressao:: Criando a Transação de Reimpressão...");

                // Unlike the pause and resupply operations, no authorizing user, coupon number or
                // value is attached to this transaction.
                TransacaoReimpressao trans = new TransacaoReimpressao(numeroTransacao, pdv, dataMov, operador.getChave(), loja);

                trans.setDataAbertura(comp.getDataMovimento());

                CSIDebug.println("MicCriaTransacaoReimpressao:: Inserindo a Transação no Banco...");

                comp.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);

                try {

                    // The CMOS receives the new number and key only after the insert succeeded, so
                    // it never points to a transaction that was not written.
                    cmos.setNumeroTransacao(numeroTransacao);

                    cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
                } catch (ExcecaoNaoLocal e) {

                    // Rolls back the insert so the database and the CMOS stay in step. A failing
                    // rollback is ignored so that the ERRO3 report still happens.
                    try {
                        cadBanco.rollbackTransaction();
                    } catch (Exception f) {

                    }

                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
                    comp.trataExcecaoMic(transacaoErro, "ERRO3");

                    return 0;
                }

                CSIDebug.println("MicCriaTransacaoReimpressao:: Dando Commit...");

                cadBanco.commitTransaction();
            } catch (ExcecaoLocal e) {

                // A database failure rolls back and is reported as ERRO13. If cadBanco was never
                // assigned, the rollback's NullPointerException is swallowed by the inner catch.
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception f) {

                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(transacaoErro, "ERRO13");

                return 0;
            } catch (ExcecaoNaoLocal enl) {

                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception f) {

                }

                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", enl, comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(transacaoErro, "ERRO13");

                return 0;
            }
        }

        return 0;
    }
}
