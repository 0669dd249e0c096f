/*
 * Deletes one store's day-closing transaction for a date. It reads the date and a store code from
 * the first argument, finds that store's transactions of type code 66 on that date, and deletes
 * the first of them by its key. The deletion and the commit share one database transaction on the
 * store's base. Any exception other than ExcecaoObjetoInexistente that reaches the outer catch
 * rolls that transaction back.
 */
package com.fensaro.info.processos.fechamentoDia.QG;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Esse QG exclui a transação de fechamento de dia de uma loja.
 */
public class QGExcluirTransFechamento {

    /**
     * Método principal.
     * @param args data e codigo da loja, no formato "DD-MM-AAAA-LOJA"
     */
    public static void main(String[] args) {

        System.out.println("Início");

        if (args.length < 1) {
            System.out.println("Erro na chamada do QG.");
            System.out.println(
                "Digite o dia, mes, ano e códigos das lojas (nesta ordem) separados pelo símbolo -.");
            System.out.println(
                "Formato válido: QGExcluirTransFechamento DIA-MES-ANO-LOJAXXX-LOJAXXX, ... ,LOJAXXX");

            System.exit(0);
        }

        System.out.println(args[0]);

        // Splits on "-": "05-03-2004-0123" gives dia 5, mes 3, ano 2004 and store "0123". A
        // missing or non-numeric token throws before any try.
        StringTokenizer st = new StringTokenizer(args[0], "-", false);
        int dia = Integer.parseInt((String) st.nextElement());
        int mes = Integer.parseInt((String) st.nextElement());
        int ano = Integer.parseInt((String) st.nextElement());
        Data data = null;
        try {
            // An invalid date prints the usage text and exits with status 0 before a concentrator
            // is created.
            data = new Data(dia, mes, ano);
        }
        catch (Exception e) {
            System.out.println("Data inválida!");
            System.out.println(
                "Formato válido: QGExcluirTransFechamento DIA-MES-ANO-LOJAXXX-LOJAXXX, ... ,LOJAXXX");
            e.printStackTrace();
            System.exit(0);
        }

        System.out.println("#########################################################");

        // Only the fourth token is read as a store, so any further stores in the argument are
        // ignored.
        String loja = (String) st.nextElement();

        System.out.println("Loja : " + loja);

        ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();

        try {
            TLog cadTransacoes = conc.getCadastroTransacoesPorLoja(loja);
            // Begun after the registry lookup, so the search, the deletion and the commit all run
            // inside it.
            conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
            // Transação de fechamento do dia
            System.out.println("Busca transação de fechamento de dia");
            try {
                ArrayList conjTransFechamentoDia =
                    new ArrayList(
                        cadTransacoes.buscaTransacoesPorLojaDataTipo(
                            loja,
                            data,
                            66));
                // só a primeira transação encontrada é excluída
                TransFechamentoDia transFechamento =
                    (TransFechamentoDia) conjTransFechamentoDia.get(0);

                System.out.println("Exclui a transação");
                // The key comes from the found transaction itself. An empty result makes get(0)
                // throw IndexOutOfBoundsException, which reaches the outer catch and its rollback.
                cadTransacoes.exclui((ChaveTransacao) transFechamento.getChave());
            }
            catch (ExcecaoObjetoInexistente e) {
                // When nothing is found, the stack trace is printed and the commit below still
                // runs.
                e.printStackTrace();
            }

            conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
            System.out.println("Alteração realizada com sucesso!");

            // Success exits with status 0, the same status as the usage and invalid-date exits.
            System.exit(0);
        }
        catch (Exception e) {
            e.printStackTrace();
            try {
                conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
            }
            catch (Exception ee) {

            }
        }
    }
}
