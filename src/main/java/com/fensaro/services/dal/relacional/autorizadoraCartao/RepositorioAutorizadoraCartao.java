/*
 * Reads card authorizer rows from a relational database. busca takes a connection from the
 * inherited statement wrapper and prepares the SQL template looked up by key. It turns each row
 * into an AutorizadoraCartao through mapResultSetObjeto and collects them in a list. A finally
 * block does cleanup and passes a success flag to the end-of-read transaction step.
 */
package com.fensaro.services.dal.relacional.autorizadoraCartao;

import com.fensaro.info.tiposGerais.AutorizadoraCartao;
import com.fensaro.services.dal.interfaces.autorizadoraCartao.IntRepositorioAutorizadoraCartao;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class RepositorioAutorizadoraCartao extends RepositorioRelacionalGenerico implements IntRepositorioAutorizadoraCartao, IntMapeadorResultSetObjeto
{
//***Constantes
   private static final String COLUNA_COD_AUTORIZADORA = "COD_AUTORIZADORA";
   private static final String COLUNA_NOME = "NOME";
   private static final String COLUNA_COD_BANDEIRA = "COD_BANDEIRA";
   /**
    * The CNPJ value is read from the label COD_CNPJ, so the template's select must expose that
    * exact label.
    */
   private static final String COLUNA_CNPJ = "COD_CNPJ";
//***FIM Constantes

//***Chaves de templates
   private static final String SELECT_AUTORIZADORA_CARTAO = "SELECT_AUTORIZADORA_CARTAO" ;
//***FIM Chaves de templates

   public RepositorioAutorizadoraCartao(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
   {
      super(idfBancoLogico, idfBancoFisico);
   }

   public Collection busca() throws ExcecaoErroCAD
   {
      CSIDebug.println("RepositorioAutorizadora:busca:: --> inicio");
      AutorizadoraCartao obj = null;
      Collection colecao = new ArrayList();
      PreparedStatement psBusca = null;
      ResultSet resBusca = null;

      // Controle de transação local
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      // These are captured before the try so that the finally block can hand them to
      // procAutoBeginBusca.
      boolean autoBegin = stmtAutoBegin.getAutoBegin();
      boolean consOK = true;

      try
      {
         Connection con = stmtAutoBegin.getConnection();
         psBusca = con.prepareStatement(comandoSQL());

         CSIDebug.println("RepositorioAutorizadora:busca:: --> template = " + comandoSQL());

         resBusca = psBusca.executeQuery();
         while (resBusca.next())
         {
            CSIDebug.println("RepositorioAutorizadora:busca:: --> constroiPulaCiclo");
            obj = constroiPulaCiclo(resBusca);
            colecao.add(obj);
            CSIDebug.println("RepositorioAutorizadora:busca:: --> OBJETO ADICIONADO A A COLECAO");
         }
      }
      catch (SQLException e)
      {
         CSIDebug.println("RepositorioAutorizadora:busca:: --> ERRO 1 = " + e);
         // The SQLException goes to the inherited error handler with an empty message. If that
         // call returns, busca returns null rather than a collection.
         getTratadorErrosSql().levantaExcecaoMapeada("",e);
         return null;
      }
      catch(Exception e)
      {
         CSIDebug.println("RepositorioAutorizadora:busca:: --> ERRO 2 = " + e);
         // Any other failure, such as one while mapping a row, marks the read as not OK. It then
         // returns only the rows already added, so callers can receive a partial list.
         consOK = false;
         return colecao;
      }
      finally
      {
         // This runs on every exit, including both catch returns. The result set is closed before
         // its statement, and the transaction step comes last.
         closeResultSet(resBusca);
         closeStatement(psBusca);
         procAutoBeginBusca(autoBegin, consOK);
      }

      return colecao;
   }

   /**
    * @return String
    */
   private String comandoSQL() throws ExcecaoErroCAD
   {
      CSIDebug.println("RepositorioAutorizadora:busca:: --> pegando template");
      return getTemplate(RepositorioAutorizadoraCartao.SELECT_AUTORIZADORA_CARTAO);
   }

   private AutorizadoraCartao constroiPulaCiclo(ResultSet rs) throws Exception
   {
      return (AutorizadoraCartao)mapResultSetObjeto(rs);
   }

   /**
    * Fields are mapped by column label, not position. Because codBandeira is read with getInt, a
    * SQL NULL there becomes 0.
    */
   public Object mapResultSetObjeto(ResultSet resultSet) throws Exception
   {
      // Mapeamento dos campos.
      String codAutorizadora = resultSet.getString(COLUNA_COD_AUTORIZADORA);
      String nome            = resultSet.getString(COLUNA_NOME);
      int codBandeira        = resultSet.getInt(COLUNA_COD_BANDEIRA);
      String cnpj            = resultSet.getString(COLUNA_CNPJ);

      // Contrução do objeto.
      AutorizadoraCartao resultado = new AutorizadoraCartao(codAutorizadora,nome,codBandeira,cnpj);

      return resultado;
   }
}
