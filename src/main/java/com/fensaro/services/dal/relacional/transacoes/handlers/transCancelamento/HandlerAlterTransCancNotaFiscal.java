/*
 * Updates a stored nota fiscal cancellation through the same ATUALIZA_TRANS_CANCELAMENTO template
 * used by the other cancellation handlers. executeObject2DB writes only TransacaoCancNotaFiscal
 * objects and leaves any other type alone. After the inherited preencheBasicoCancel, it binds the
 * cancelled note's key at 5 to 8, sets the coupon parameters 9 to 11 and parameters 12 and 14 to
 * null, puts the text of the cancelled note's key at 13, and binds the transaction's own key from
 * 15 onward. main runs one sample update by hand.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoCancNotaFiscal;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Responsavel por alterar o cancelamento de uma nota fiscal no banco relacional.
 */

public class HandlerAlterTransCancNotaFiscal extends
                                                    HandlerAlterTransCancelamento {

   /**
    * Single handler instance, created lazily by getMyInstance.
    */
   private static HandlerObject2Db handlerInstance;

   /**
    * Altera uma transacao de Cancelamento de Nota Fiscal.
    * 
    * @param transacaoPersistente: Transacao de Cancelamento de Nota Fiscal 
    *    contendo todos os atributos utilizados para efetivar a alteracao.
    * @param conexaoBanco: Conexao com o banco de dados.
    * @throws ExcecaoErroCAD
    */
   public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
            throws
               ExcecaoErroCAD,
               ExcecaoDadoInvalido,
               ExcecaoObjetoInexistente {

      // Any other type is skipped with no statement run and no exception.
      if (transacaoPersistente instanceof TransacaoCancNotaFiscal) {
         PreparedStatement pstmt = null;
         String templateCorrente = "";

         try {
            // The cast is safe here because of the instanceof check above.
            TransacaoCancNotaFiscal transacao =
                     (TransacaoCancNotaFiscal) transacaoPersistente;

            // 1- Busca comando a ser executado
            templateCorrente = GerenciadorTemplateStatement.getTemplate("ATUALIZA_TRANS_CANCELAMENTO");

            // 2- Cria preparedStatement
            pstmt = conexaoBanco.prepareStatement(templateCorrente);

            // 3 - Preenche valores basicos
            preencheBasicoCancel(transacao, pstmt);

            // 4 - Seta valores da nota fiscal cancelada
            ChaveTransacao chaveNota =
                     (ChaveTransacao) transacao.getChaveNotaCancelada();

            // The cancelled note's key supplies the same four columns that the other handlers fill
            // from the cancelled or pending transaction.
            if (chaveNota.getCodigoLoja() != null)
               pstmt.setString(5, chaveNota.getCodigoLoja().toString());
            else
               pstmt.setString(5, null);

            if (chaveNota.getCodigoPdv() != null)
               pstmt.setString(6, chaveNota.getCodigoPdv().toString());
            else
               pstmt.setString(6, null);

            // The note date is converted with ConversorTiposBanco.toSqlDateHoraZero, and a missing
            // date is bound as SQL NULL.
            if (chaveNota.getData() != null) {

               java.sql.Date data = ConversorTiposBanco.toSqlDateHoraZero(chaveNota.getData());
               pstmt.setDate(7, data);
            }
            else
               pstmt.setDate(7, null);

            // The number is an int, so it is always bound.
            pstmt.setInt(8, chaveNota.getNumero());

            // 5 - Seta valores do cupom fiscal (emissao de cupom)
            pstmt.setString(9, null);
            // A note cancellation has no coupon, so the time and coupon-number parameters are
            // bound as explicit nulls.
            pstmt.setTime(10, null);
            pstmt.setBigDecimal(11, null);

            // 7 - Campos nao aplicaveis a classe
            pstmt.setString(12, null);
            // Parameter 13 receives the text that toString gives for the cancelled note's key, in
            // addition to its separate fields at 5 to 8.
            pstmt.setString(13, transacao.getChaveNotaCancelada().toString());
            // The cancellation-number parameter does not apply to this type and is bound as null.
            pstmt.setBigDecimal(14, null);

            // 6 - Seta chave
            pstmt =
                     PreeencheValoresChaveTransacaoWrapper.
                              getMyInstance().setaValoresChave(pstmt,
                                       (ChaveTransacao) ((Transacao) transacao).getChave(),
                                       15);

            // Executa a alteracao
            pstmt.executeUpdate();
         }
         catch (SQLException sqle) {
            // SQL errors are wrapped together with the template text; other exceptions reach the
            // caller unchanged.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente,
                                                      sqle));
         }
         finally {
            // Releases the statement on success and on failure.
            closeStatement(pstmt);
         }
      }

   }

   /**
    * Creates the handler on first use and returns the same one afterwards.
    */
   public static HandlerObject2Db getMyInstance() {

      if (handlerInstance == null)
         handlerInstance = new HandlerAlterTransCancNotaFiscal();

      return handlerInstance;
   }

   /**
    * Construtor
    */
   private HandlerAlterTransCancNotaFiscal() {
   }

   /**
    * Manual run: it opens a connection, builds a sample note cancellation, runs the update and
    * prints any failure.
    */
   public static void main(String[] args) {
      Connection connection = null;

      try {

         // Loads the JDBC driver class so that DriverManager can find it.
         Class.forName("oracle.jdbc.driver.OracleDriver");

         String url = "jdbc:oracle:thin:@203.0.113.10:1521:BASE01";
         String username = "usuario_teste";
         String password = "<senha>";
         connection = DriverManager.getConnection(url, username, password);

         Data data = new Data(12, 12, 2002);

         Chave chaveLoja = new ChaveTransacao(data, "PDV1", 1, "LJ2");
         Chave chaveUser1 = new ChaveInteira(1);
         Chave chaveUser2 = new ChaveInteira(2);
         Chave chaveEvento = new ChaveInteira(3);

         CSIBigDecimal valor = new CSIBigDecimal("10");

         // The sample takes two user keys and a store code, and the authorization user and event
         // are set on it just below.
         TransacaoCancNotaFiscal transacao =
                  new TransacaoCancNotaFiscal(8, "PDV1", data, chaveUser1, chaveUser2, "LJ2");
         transacao.setUsuarioAutorizacao(chaveEvento);
         transacao.setEventoAutorizacao(chaveEvento);

         getMyInstance().executeObject2DB(transacao, connection);
      }
      catch (ClassNotFoundException e) {
         System.err.println("Could not load database driver!");
         e.printStackTrace();
      }
      catch (Exception e) {
         e.printStackTrace();

         if (e instanceof ExcecaoErroCAD) {
            ExcecaoErroCAD e1 = (ExcecaoErroCAD) e;

            // Two calls to getExcecaoOriginal step from ExcecaoErroCAD through ExcecaoLocal to the
            // SQLException wrapped in the catch.
            e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
         }
      }
      finally {

         try {

            // The connection is closed only if it was opened, and a failure while closing is
            // ignored.
            if (connection != null)
               connection.close();
         }
         catch (SQLException e1) {
         }
      }
   }
}
