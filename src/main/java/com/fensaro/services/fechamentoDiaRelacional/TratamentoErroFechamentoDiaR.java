/*
 * Records a failed end-of-day close for a store and date by persisting the error on the
 * day-closing transaction record and flagging the closing log. The public entry point delegates to
 * one routine that fetches or creates the day-closing record, marks it failed, and attaches the
 * caller's exception details through a helper. That routine then sets the matching closing-log
 * entry to "Problema", inserting it if it does not exist. Each write runs in its own begin/commit
 * pair on the shared DAL database. Failures are rolled back and rethrown as ExcecaoNaoLocal with a
 * code such as FEC26, FEC29 or EX19.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

/**
 * Holds only static methods and is declared abstract, so callers use it through tratarErro without
 * creating an instance.
 */
public abstract class TratamentoErroFechamentoDiaR
{

        /**
         * Converts the failure into an exception report and attaches it to the day-closing record
         * in memory; nothing is saved here, so the caller must persist the record afterwards.
         */
        private static void atualizaConjuntoInfoExcecao(TransFechamentoDia fd, ExcecaoNaoLocal e)
        {
                CSIDebug.println("TratamentoErroFechamentoDia :: atualizaConjuntoInfoExcecao -> INICIO");
                try
                {
                        // The name, code and detail strings come from the exception wrapped inside
                        // the ExcecaoNaoLocal, not from the wrapper itself.
                        String nomeExcecao = e.getExcecaoOriginal().getClass().getName();
                        String codigoMensagem = e.getExcecaoOriginal().getCodigo();
                        String[] informacoesDetalhe = e.getExcecaoOriginal().getInformacoesDetalhe();
                        InformeExcecao ie = new InformeExcecao(nomeExcecao, codigoMensagem, informacoesDetalhe, null);

                        // If an equal report is already attached, the insertion raises
                        // ExcecaoObjetoJaExistente, which is swallowed so a repeated error does
                        // not abort the handling.
                        fd.incluiInformeExcecoes(ie);
                }
                catch (ExcecaoObjetoJaExistente eOJEX)
                {
                }
                CSIDebug.println("TratamentoErroFechamentoDia :: atualizaConjuntoInfoExcecao -> FIM");
        }

        /**
         * Runs in two phases: first the day-closing record is updated, or created when missing,
         * with a failed status and the exception report; then the closing log entry for the same
         * store and date is set to "Problema". Phase two runs only if phase one did not throw.
         */
        private static void atualizaTransacao(String codigoLoja, Data dataFechamento, ExcecaoNaoLocal ex)
                throws ExcecaoNaoLocal
        {
                CSIDebug.println("\n\n TratamentoErroFechamentoDiaR -> atualizaStatusTransacaoFechamentoDia -> INICIO \n\n");

                // 1 - Verificar duplicidade de execucao
                TransFechamentoDia transacaoFechamento = null;
                try
                {
                        CSIDebug.println(
                                "TratamentoErroFechamentoDiaR -> atualizaStatusTransacaoFechamentoDia -> Busca todas as transacoes de Fechamento de Dia, para a loja e data.");
                        // If no record exists for this store and date, the lookup throws
                        // ExcecaoObjetoInexistente, which jumps to the outer catch that builds a
                        // new record.
                        transacaoFechamento = (TransFechamentoDia) (FabricaDALEP
                                .getCadastroTransacoes()
                                .buscaTransFechDia(codigoLoja, dataFechamento));

                        // Marca a transacao de fechamento de dia como insucesso quando o status
                        // for insucesso ou emAndamento; se ja concluida com sucesso, aborta.
                        if (((TransRotinasOperacionais) transacaoFechamento)
                                .getStatusExecucao()
                                .equals("insucesso")
                                || ((TransRotinasOperacionais) transacaoFechamento)
                                        .getStatusExecucao()
                                        .equals("emAndamento"))
                        {
                                // Any status other than the three tested strings falls through
                                // unchanged, but the exception report is still added and the
                                // record is still saved.
                                try
                                {
                                        ((TransRotinasOperacionais) transacaoFechamento).setStatusExecucao(
                                                "insucesso");
                                }
                                catch (ExcecaoStringInvalido esi)
                                {
                                        throw new ExcecaoNaoLocal(
                                                esi,
                                                "FEC26",
                                                "",
                                                "Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");
                                }
                        }
                        else if (
                                ((TransRotinasOperacionais) transacaoFechamento)
                                        .getStatusExecucao()
                                        .equals("sucesso"))
                        {
                                CSIDebug.println(
                                        "\n\n TratamentoErroFechamentoDiaR -> atualizaStatusTransacaoFechamentoDia -> "
                                                + "O Fechamento de dia ja foi realizado com sucesso! \n\n");
                                // Aborting here, before any write, keeps a day close that already
                                // succeeded from being overwritten with error information.
                                throw new ExcecaoNaoLocal(
                                        new ExcecaoLocal("FEC29"),
                                        "FEC29",
                                        "",
                                        "");
                        }

                        // Atualiza CONJUNTO_INFO_EXCECAO

                        atualizaConjuntoInfoExcecao(transacaoFechamento, ex);
                        // The record is saved with the updated status and the new exception report
                        // in a single transaction.
                        try
                        {
                                FabricaDALEP.getBancoEP().beginTransaction(7);
                                FabricaDALEP.getCadastroTransacoes().atualiza(transacaoFechamento);
                                FabricaDALEP.getBancoEP().commitTransaction();
                        }
                        catch (ExcecaoObjetoInexistente e)
                        {
                                // A failed rollback is ignored, so the caller sees the original
                                // error. Because this inner try sits inside the outer try, the
                                // rethrown ExcecaoObjetoInexistente reaches the outer catch. A
                                // record that disappears between the fetch and the update is
                                // therefore created afresh instead of failing.
                                try
                                {
                                        FabricaDALEP.getBancoEP().rollbackTransaction();
                                }
                                catch (Exception eRollback)
                                {
                                }
                                throw e;
                        }

                        catch (ExcecaoErroCAD e)
                        {
                                try
                                {
                                        FabricaDALEP.getBancoEP().rollbackTransaction();
                                }
                                catch (Exception eRollback)
                                {
                                }
                                throw e;
                        }
                        catch (ExcecaoCAD eCAD)
                        {
                                try
                                {
                                        FabricaDALEP.getBancoEP().rollbackTransaction();
                                }
                                catch (Exception eRollback)
                                {
                                }
                                // Any other data-access error is wrapped in ExcecaoErroCAD once
                                // the rollback has been attempted.
                                throw new ExcecaoErroCAD(eCAD);
                        }
                }
                catch (ExcecaoObjetoInexistente e)
                {
                        try
                        {
                                // A new record starts out flagged as processed and failed, so the
                                // stored row reflects the error from its first insert.
                                transacaoFechamento =
                                        new TransFechamentoDia(1000, dataFechamento, codigoLoja);
                                transacaoFechamento.setProcessadoSP(true);
                                transacaoFechamento.setStatusExecucao("insucesso");

                                // Atualiza CONJUNTO_INFO_EXCECAO

                                atualizaConjuntoInfoExcecao(transacaoFechamento, ex);

                                // The insert runs in its own transaction. Each catch below tries a
                                // rollback, ignores any rollback failure, and wraps the cause with
                                // a code, so the caller receives only ExcecaoNaoLocal or
                                // ExcecaoErroCAD.
                                FabricaDALEP.getBancoEP().beginTransaction(7);
                                FabricaDALEP.getCadastroTransacoes().inclui(transacaoFechamento);
                                FabricaDALEP.getBancoEP().commitTransaction();

                        }
                        catch (ExcecaoStringInvalido esi)
                        {
                                esi.printStackTrace();
                                try
                                {
                                        FabricaDALEP.getBancoEP().rollbackTransaction();
                                }
                                catch (Exception exc)
                                {
                                }
                                throw new ExcecaoNaoLocal(
                                        esi,
                                        "FEC26",
                                        "",
                                        "Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");
                        }
                        catch (ExcecaoDataInvalida edi)
                        {
                                edi.printStackTrace();
                                try
                                {
                                        FabricaDALEP.getBancoEP().rollbackTransaction();
                                }
                                catch (Exception exc)
                                {
                                }
                                throw new ExcecaoNaoLocal(
                                        edi,
                                        "FEC26",
                                        "",
                                        "Erro no momento de criar a Transação de Fechamento de dia.");
                        }

                        catch (ExcecaoObjetoJaExistente eoji)
                        {
                                eoji.printStackTrace();
                                try
                                {
                                        FabricaDALEP.getBancoEP().rollbackTransaction();
                                }
                                catch (Exception exc)
                                {
                                }
                                // This case means the record was reported missing on lookup but
                                // already existed at insert time, for example when another process
                                // created it in between.
                                throw new ExcecaoNaoLocal(
                                        eoji,
                                        "EX19",
                                        "",
                                        "Erro na criação da Transação de Fechamento de Dia. Inicialmente acusou inexistência, ao inserir, acusou já existente.");
                        }
                        catch (ExcecaoCAD eCAD)
                        {
                                try
                                {
                                        FabricaDALEP.getBancoEP().rollbackTransaction();
                                }
                                catch (Exception eRollback)
                                {
                                }
                                throw new ExcecaoErroCAD(eCAD);
                        }
                }
                CSIDebug.println("MicroProcCheckPreCondicoesFD -> atualizaStatusTransacaoFechamentoDia -> Fim");

                // The log status is set to "Problema" whichever branch above produced the record.
                try
                {
                        CSIDebug.println("TratamentoErroFechamentoDiaR::atualizaTransFechamentoDia -> ATUALIZA LOG FEC");
                        // The number is set to 1 before the key is read, so the log entry is
                        // addressed with number 1. A newly built record, for example, is created
                        // with 1000 but looked up with 1.
                        transacaoFechamento.setNumero(1);
                        CSIDebug.println(
                                 "TratamentoErroFechamentoDiaR::atualizaTransFechamentoDia -> transFD.getChaveString() = " +transacaoFechamento.getChaveString());
                        FabricaDALEP.getBancoEP().beginTransaction(7);
                        FabricaDALEP.getCadastroTransacoes().atualizaStatusLogFechamento(
                                 (ChaveTransacao) transacaoFechamento.getChave(), "Problema");
                        FabricaDALEP.getBancoEP().commitTransaction();
                        CSIDebug.println("TratamentoErroFechamentoDiaR::atualizaTransFechamentoDia -> ATUALIZOU LOG FEC");
                }
                //caso nao exista transacao de LogFechamento
                catch (ExcecaoObjetoInexistente e)
                {
                        CSIDebug.println("TratamentoErroFechamentoDiaR::atualizaTransFechamentoDia -> NAO EXISTE LOG FEC");

                        try
                        {
                                // The transaction opened for the failed update is rolled back
                                // before a new one begins for the insert; a fatal rollback error
                                // is ignored.
                                FabricaDALEP.getBancoEP().rollbackTransaction();
                        }
                        catch (ExcecaoCADFatal ef)
                        {
                        }
                        TransLogFechamento transLog = null;
                        try
                        {
                                transLog = new TransLogFechamento(dataFechamento, codigoLoja);
                        }
                        catch (ExcecaoLocal el)
                        {
                                // If the log entry cannot be built, FEC26 is raised around the
                                // not-found exception e rather than around el.
                                throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC26", e));
                        }
                        transLog.setNumero(1);
                        transLog.setStatusFechamento("Problema");

                        try
                        {
                                CSIDebug.println("TratamentoErroFechamentoDiaR::atualizaTransFechamentoDia -> INCLUI LOG FEC");
                                FabricaDALEP.getBancoEP().beginTransaction(7);

                                FabricaDALEP.getCadastroTransacoes().inclui(transLog);
                                FabricaDALEP.getBancoEP().commitTransaction();
                                CSIDebug.println("TratamentoErroFechamentoDiaR::atualizaTransFechamentoDia -> INCLUIU LOG FEC");

                        }
                        catch (Exception eInclusao)
                        {
                                // The insert failure's stack trace is printed, while the FEC26
                                // wrapper thrown below carries the not-found exception e.
                                eInclusao.printStackTrace();
                                try
                                {
                                        FabricaDALEP.getBancoEP().rollbackTransaction();
                                }
                                catch (ExcecaoCADFatal ef)
                                {
                                }
                                throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC26", e));

                        }

                }
                catch (Exception e)
                {
                        try
                        {
                                FabricaDALEP.getBancoEP().rollbackTransaction();
                        }
                        catch (ExcecaoCADFatal ef)
                        {
                        }
                        throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC26", e));

                }

                CSIDebug.println("\n\n TratamentoErroFechamentoDiaR -> atualizaStatusTransacaoFechamentoDia -> FIM \n\n");
        }

        /**
         * Public entry point: ex is the failure whose details are recorded for store codLoja on
         * date dataFec. Any ExcecaoNaoLocal from the update propagates unchanged, including FEC29
         * when that day's close has already succeeded.
         */
        public static void tratarErro(
                String codLoja,
                Data dataFec,
                SessaoComponente sessao,
                ExcecaoNaoLocal ex)
                throws ExcecaoNaoLocal
        {
                atualizaTransacao(codLoja, dataFec, ex);
        }

}
