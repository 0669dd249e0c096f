/*
 * Deletes all summaries of one store for one day. It parses "DD-MM-AAAA-LOJA" from the first
 * argument and asks the store's summary registry to remove those in a period that starts and ends
 * on that date. The deletion runs inside one database transaction on the store's summary base. The
 * process exits with status 1 after the deletion or after a not-found message. Other exceptions
 * trigger a rollback, after which main returns.
 */
package com.fensaro.info.processos.fechamentoDia.QG;

import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.StringTokenizer;

/**
 * Esse QG permite excluir os resumos de uma loja em um dia.
 */
public class QGExcluirResumos {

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
            System.out.println("Formato válido: QGExcluirTransacoesDIA-MES-ANO-LOJA");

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
            data = new Data(dia, mes, ano);
        }
        catch (Exception e) {
            System.out.println("Data inválida!");
            System.out.println("Formato válido: QGExcluirTransacoes DIA-MES-ANO-LOJA");
            e.printStackTrace();
            System.exit(0);
        }
        // The fourth token is the store code, and further tokens are ignored.
        String codLoja = (String) st.nextElement();

        try {
            /**
             ** Loja
             **/
            System.out.println("Loja : " + codLoja);
            try {
                System.out.println("Exclui Resumos");
                CadastroResumo cadResumo = conc.getCadastroResumosPorLoja(codLoja);

                conc.getCadastroBancoResumoPorLoja(codLoja).beginTransaction(7);
                // com a data, exclui os resumos de um dia
                cadResumo.excluiResumosPorPeriodo(new Periodo(data, data),codLoja);
                conc.getCadastroBancoResumoPorLoja(codLoja).commitTransaction();        
                
                System.out.println("Resumos excluídos");
            }
            catch (ExcecaoObjetoInexistente oi) {
                // ExcecaoObjetoInexistente skips the commit above, prints this message, and then
                // falls through to System.exit(1).
                System.out.println("Não existe...");
            }

            System.exit(1);

        }
        catch (Exception e) {
            e.printStackTrace();
            try {
                conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
            }
            catch (Exception ee) {

            }
        }
    }
}
