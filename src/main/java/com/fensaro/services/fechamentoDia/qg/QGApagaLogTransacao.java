/*
 * Command-line tool that deletes one day-close log record for a given store and date. It checks
 * for four arguments and builds the date, then opens a transaction on the log-close database and
 * searches for that store's records with the date passed as both date arguments. It takes the
 * first record's number, builds a transaction key from the date, "SP", that number and the store
 * code, deletes it and commits. On ExcecaoObjetoInexistente or any other exception it rolls back
 * instead.
 */
package com.fensaro.services.fechamentoDia.qg;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.File;
import java.io.FileWriter;
import java.util.Collection;

/**
 * Utilitario para apagar um registro da tabela de log de fechamento de
 * dia.
 */
public class QGApagaLogTransacao {

   static FileWriter fw = null;

   static File        arquivo = null;

   public static void main(String[] args) {

      String codLoja = null;
      Data data = null;

      // With fewer than four arguments it prints the usage line and exits with status 1. Arguments
      // after the fourth are ignored.
      if (args.length < 4) {
         System.out.println("Numero de argumentos invalido");
         System.out.println("\nUso:");
         System.out.println("java " + QGApagaLogTransacao.class.getName() + " <codLoja> <dia> <mes> <ano>\n");

         System.exit(1);
      }
      else {
         codLoja = args[0];
         try {
            // Arguments are read in day, month, year order. A non-numeric part, or any exception
            // from the Data constructor, exits with status 1.
            data = new Data(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
         }
         catch (Exception e) {
            System.out.println("\nA data informada nao e valida.\n");
            System.exit(1);
         }
      }

      ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();

      try {
         conc.getCadastroBancoLogFechamento().beginTransaction(7);

         CadastroLogFechamento cadLogFech = conc.getCadastroLogFechamento();

         Collection col = cadLogFech.buscaPorLojasDatasStatus(new String[] {codLoja}, data, data, null);
         System.out.println("Tamanho da cole" + (char) 231 + "ao " + col.size());

         // Only the first record found is used. If the collection is empty, next() throws
         // NoSuchElementException, and the generic catch below rolls back.
         TransLogFechamento tlf = (TransLogFechamento) col.iterator().next();
         System.out.println("NSU da transa" + (char) 231 + "" + (char) 227 + "o" + tlf.getNumero());

         ChaveTransacao ct = new ChaveTransacao(data, "SP", tlf.getNumero(), codLoja);
         System.out.println("ChaveTransacao Criada");

         // The delete runs inside the transaction begun above and takes effect only with the
         // commit that follows.
         cadLogFech.exclui(ct);

         conc.getCadastroBancoLogFechamento().commitTransaction();

         System.out.println("\n !!! Exclus" + (char) 227 + "o realizada com sucesso. !!!");
      }
      catch (ExcecaoObjetoInexistente inexistente) {
         try {
            // A failing rollback is ignored so that control still reaches the exit in finally.
            conc.getCadastroBancoLogFechamento().rollbackTransaction();
         }
         catch (Exception e) {

         }
         System.out.println("\n *** TRANSACAO NAO ENCONTRADA ***");
      }
      catch (Exception e) {
         try {
            conc.getCadastroBancoLogFechamento().rollbackTransaction();
         }
         catch (Exception e1) {

         }
      }
      finally {
         // The exit status is 0 after success, not-found or any other exception alike. Only
         // argument errors produce status 1.
         System.exit(0);
      }
   }

}
