/*
 * Updates a stored cancellation-with-receipt transaction through the shared
 * ATUALIZA_TRANS_CANCELAMENTO update template. executeObject2DB acts only when it is given a
 * TransCancComReceb and ignores any other object, so in a chain of handlers only the matching type
 * is written. The inherited preencheBasicoCancel binds the common parameters, and this class binds
 * the rest: the key of the cancelled transaction at 5 to 8, the coupon at 9 to 11, nulls at 12 and
 * 13, the cancellation number at 14, and the transaction's own key from 15 onward. main runs one
 * sample update against a database by hand.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EmissaoCupom;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransCancPend;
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
 * Responsavel por alterar o cancelamento de uma venda com recebimento no banco relacional.
 */

public class HandlerAlterTransCancComReceb extends
                                                   HandlerAlterTransCancelamento {

   /**
    * Single handler instance, created lazily by getMyInstance.
    */
   private static HandlerObject2Db handlerInstance;

   /**
    * Altera uma transacao de Cancelamento com Recebimento.
    * 
    * @param transacaoPersistente: Transacao de Cancelamento com Recebimento contendo todos os atributos utilizados
    *    para efetivar a alteracao.
    * @param conexaoBanco: Conexao com o banco de dados.
    * @throws ExcecaoErroCAD
    */
   public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
            throws
               ExcecaoErroCAD,
               ExcecaoDadoInvalido,
               ExcecaoObjetoInexistente {

      // Objects of any other type pass through with no statement run and no exception.
      if (transacaoPersistente instanceof TransCancComReceb) {
         PreparedStatement pstmt = null;
         // Starts as an empty string so the SQL catch always has text to report.
         String templateCorrente = "";

         try {
            TransCancComReceb transacao = (TransCancComReceb) transacaoPersistente;

            // 1- Busca comando a ser executado
            templateCorrente = GerenciadorTemplateStatement.getTemplate("ATUALIZA_TRANS_CANCELAMENTO");

            // 2- Cria preparedStatement
            pstmt = conexaoBanco.prepareStatement(templateCorrente);

            // 3 - Preenche valores basicos
            preencheBasicoCancel(transacao, pstmt);

            // 4 - Seta valores da transacao cancelada

            ChaveTransacao chaveCanc =
                     (ChaveTransacao) ((TransCancComReceb) transacao).getTransacaoCancelada();

            // A null store code is bound as SQL NULL, because calling toString on it would fail.
            if (chaveCanc.getCodigoLoja() != null)
               pstmt.setString(5, chaveCanc.getCodigoLoja().toString());
            else
               pstmt.setString(5, null);

            if (chaveCanc.getCodigoPdv() != null)
               pstmt.setString(6, chaveCanc.getCodigoPdv().toString());
            else
               pstmt.setString(6, null);

            // The cancelled transaction's date is converted with
            // ConversorTiposBanco.toSqlDateHoraZero before binding, and a null date becomes SQL
            // NULL.
            if (chaveCanc.getData() != null) {

               java.sql.Date data = ConversorTiposBanco.toSqlDateHoraZero(chaveCanc.getData());
               pstmt.setDate(7, data);
            }
            else
               pstmt.setDate(7, null);

            // The number is a primitive int, so it is always bound and has no null branch.
            pstmt.setInt(8, chaveCanc.getNumero());

            // 5 - Seta valores do cupom fiscal (emissao de cupom)

            EmissaoCupom cupom = ((TransCancPend) transacao).getEmissaoCupom();

            // The coupon fields 9 to 11 are bound only when an EmissaoCupom is present.
            if (cupom != null) {
               // The coupon is cast to EventoTransacao to reach its NSU and time; the NSU must not
               // be null, since toString is called on it.
               pstmt.setString(9, ((EventoTransacao) cupom).getNsu().toString());

               if (((EventoTransacao) cupom).getHora() != null) {
                  java.sql.Time time =
                           ConversorTiposBanco.toSqlTime(((EventoTransacao) cupom).getHora());

                  pstmt.setTime(10, time);
               }
               else
                  pstmt.setDate(10, null);

               // The coupon number fills the last coupon parameter.
               pstmt.setInt(11, cupom.getNumeroCupom());
            }

            // 7 - Campos nao aplicaveis a classe

            pstmt.setString(12, null);
            pstmt.setString(13, null);
            // The cancellation number of this transaction goes into parameter 14.
            pstmt.setInt(14, ((TransCancComReceb) transacao).getNumCancelamento());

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
			   // Only SQLException is wrapped here, with the template text attached; the other
			   // declared exceptions pass to the caller unchanged.
			   throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente,
													 sqle));
		 }
		 finally {
            // Releases the statement whether or not the update succeeded.
            closeStatement(pstmt);
         }
      }
   }

  

   /**
    * Creates the handler on first use; it is returned through the chain's HandlerObject2Db type.
    */
   public static HandlerObject2Db getMyInstance() {

      if (handlerInstance == null)
         handlerInstance = new HandlerAlterTransCancComReceb();

      return handlerInstance;
   }

   /**
    * Manual run: it opens a connection, builds a sample cancellation with a coupon and
    * authorization keys, runs the update and prints any failure.
    */
   public static void main(String[] args) {
      Connection connection = null;

      try {

         // Loads the JDBC driver class so that DriverManager can find it for the URL below.
         Class.forName("oracle.jdbc.driver.OracleDriver");

         String url = "jdbc:oracle:thin:@203.0.113.10:1521:BASE01";
         String username = "usuario_teste";
         String password = "<senha>";
         connection = DriverManager.getConnection(url, username, password);

         Data data = new Data(12, 12, 2002);

         Chave chaveLoja = new ChaveTransacao(data, "PDV1", 1, "LJ1");
         Chave chaveUsuario = new ChaveInteira(1);
         Chave chaveEvento = new ChaveInteira(2);
         CSIBigDecimal valor = new CSIBigDecimal("10");

         // Sample coupon with an NSU and a time, so the coupon branch of the update runs.
         EmissaoCupom emissao = new EmissaoCupom("3", new Hora(1, 4, 5));

         TransCancComReceb transacao =
                  new TransCancComReceb(4, "PDV1", data, chaveUsuario, emissao, "LJ2", 1);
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

            // The error built in the SQL catch nests as ExcecaoErroCAD, then ExcecaoLocal, then
            // SQLException, so two calls to getExcecaoOriginal reach the driver's own exception.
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
