/*
 * Marks a store's day-closing transaction for a given date so that it can run again. It parses
 * "DD-MM-AAAA-LOJA" from the first argument and looks up the store's transactions of type code 66
 * on that date. It then sets the first one's execution status to "insucesso" and saves it. The
 * lookup and the update share one database transaction on the store's base, which is committed at
 * the end or rolled back when an exception reaches the outer catch.
 */
package com.fensaro.info.processos.fechamentoDia.QG;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Esse QG permite que seja re-executada a transação de fechamento de dia de uma loja.
 */
public class QGDesfazerFechamento {

    /**
     * Método principal.
     * @param args data e codigo da loja, no formato "DD-MM-AAAA-LOJA"
     */
    public static void main(String[] args) {

        // pega o concentrador
        ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();

        System.out.println("Início");

        if (args.length < 1) {
            System.out.println("Erro na chamada do QG.");
            System.out.println(
                "Digite o dia, mes, ano, códigos da loja e componente (nesta ordem) separados pelo símbolo -.");
            System.out.println("Formato válido: QGReportTransacoes DIA-MES-ANO-LOJA");

            System.exit(0);
        }

        System.out.println(args[0]);

        // Splits on "-": "05-03-2004-0123" gives dia 5, mes 3, ano 2004 and store "0123". A
        // missing or non-numeric token throws from nextElement or parseInt before any try, and
        // that exception ends main.
        StringTokenizer st = new StringTokenizer(args[0], "-", false);
        int dia = Integer.parseInt((String) st.nextElement());
        int mes = Integer.parseInt((String) st.nextElement());
        int ano = Integer.parseInt((String) st.nextElement());
        Data data = null;
        try {
            // Any exception from the Data constructor prints the usage text and exits with status
            // 0 before the database is touched.
            data = new Data(dia, mes, ano);
        }
        catch (Exception e) {
            System.out.println("Data inválida!");
            System.out.println("Formato válido: QGReportTransacoes DIA-MES-ANO-LOJA");
            e.printStackTrace();
            System.exit(0);
        }
        // The fourth token is the store code, and any further tokens are ignored.
        String codLoja = (String) st.nextElement();

        try {
            /*********************
             * Loja
             ********************/
            System.out.println("Loja : " + codLoja);

            TLog cadTransacoes = conc.getCadastroTransacoesPorLoja(codLoja);

            conc.getCadastroBancoTransacoesPorLoja(codLoja).beginTransaction(7);

            /*********************
             * Transações
             ********************/
            // Transação de fechamento do dia
            System.out.println("Busca transação de fechamento de dia");
            try {
                // Copied into an ArrayList so the result can be read by index, and only element 0
                // is updated. An empty result makes get(0) throw IndexOutOfBoundsException, which
                // skips the commit and reaches the rollback in the outer catch.
                ArrayList conjTransFechamento =
                    new ArrayList(
                        cadTransacoes.buscaTransacoesPorLojaDataTipo(
                            codLoja,
                            data,
                            66));
                System.out.println("Atualiza atributos");
                TransFechamentoDia transFechamento = (TransFechamentoDia) conjTransFechamento.get(0);
                ((TransRotinasOperacionais) transFechamento).setStatusExecucao("insucesso");

                cadTransacoes.atualiza(transFechamento);
            }
            catch (ExcecaoObjetoInexistente oi) {
                // A not-found lookup changes nothing, but the database transaction is still
                // committed on the next lines.
                System.out.println("Não existe...");
            }

            conc.getCadastroBancoTransacoesPorLoja(codLoja).commitTransaction();

            System.out.println("Fim!");

            // Success exits with status 1. The exception path below returns from main without
            // calling System.exit.
            System.exit(1);

        }
        catch (Exception e) {
            e.printStackTrace();
            try {
                conc.getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
            }
            catch (Exception ee) {

            }
        }
    }
}
