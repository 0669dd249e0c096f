/*
 * Stores and updates integration control records in a relational database and runs the stored
 * procedures that import or export integration data. Entry loads insert a control row and then
 * every line from a reader. The row's status moves through '1' to '5' by way of
 * marcaStatusIntegracao. Output controls are read through a paging structure that calls back into
 * this class to turn each row into a QueryLineLigth. SQL text comes from named templates, with
 * date placeholders filled in before preparing. Error and count queries use template keys built
 * from a prefix plus the procedure's template name, and run through the inner Query class, whose
 * cleanUp must follow each call.
 */
package com.fensaro.services.dal.relacional.integracao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.integracao.ControleIntegracao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.integracao.IntRepositorioControleIntegracao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

import java.io.IOException;
import java.io.LineNumberReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;


/**
 * Acts both as the integration control repository and as the row mapper that
 * consultarControleSaidaIntegracao hands to the paging structure, so mapResultSetObjeto must match
 * the columns of the CONSULTAR_CONTROLE_SAIDA template.
 */
public class RepositorioControleIntegracaoRelacional extends RepositorioRelacionalGenerico implements
      IntRepositorioControleIntegracao, IntMapeadorResultSetObjeto {


   /**
    * Compared with equalsIgnoreCase by marcaStatusIntegracao and atualizarTotalRegsitros, so a
    * lowercase "e" also selects the entry branch.
    */
   public static final String INDICADOR_ENTRADA = "E";

   /**
    * Compared with equalsIgnoreCase like INDICADOR_ENTRADA; an indicator matching neither constant
    * makes marcaStatusIntegracao do nothing.
    */
   public static final String INDICADOR_SAIDA = "S";

   public static final String SP_IMPORTA_CARGA_GERAL_PRODUTO = "SP_IMPORTA_CARGA_GERAL_PRODUTO";

   public static final String SP_IMPORTA_CARGA_GERAL_CAMPANHA = "SP_IMPORTA_CARGA_GERAL_CAMPANHA";

   public static final String SP_IMPORTA_CARGA_GERAL_PROMOCAO_FORNECEDOR = "SP_IMPORTA_CARGA_GERAL_PROMOCAO_FORNECEDOR";

   public static final String SP_EXCLUI_PRODUTOS_POR_EANLOJA = "SP_EXCLUI_PRODUTOS_POR_EANLOJA";

   public static final String SP_IMPORTA_CARGA_PARCIAL_PRODUTO = "SP_IMPORTA_CARGA_PARCIAL_PRODUTO";

   /**
    * Prefix for every CSIDebug message from this class, so its trace lines can be told apart from
    * others.
    */
   private static final String DEBUG_TEXT = "RepositorioControleIntegracaoRelacional :: ";

	/**
	 * Holds the statement and result set of one query so that cleanUp can close both after the
	 * caller has read the rows. Each instance keeps only the latest pair, so a second execute call
	 * on the same instance replaces the fields, and only the newer pair is closed.
	 */
	class Query {

		private PreparedStatement preparedStatement;
		private ResultSet resultSet;

		/**
		 * Runs a template with no bind parameters on the connection of the auto-begin statement
		 * and returns the open result set. The result set stays open until cleanUp is called.
		 */
		public ResultSet executaQuery(String comando) throws Exception {
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			preparedStatement = con.prepareStatement(comando);
			resultSet = preparedStatement.executeQuery();
			return resultSet;
		}
		
		/**
		 * Binds the date as text in the form produced by converteDataEmString, such as "/03/05"
		 * after the year for day 5 of month 3, for templates that compare against a string date
		 * column.
		 */
		public ResultSet executaQueryPorDataTabIntegr(String comando, Data data) throws Exception {
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			preparedStatement = con.prepareStatement(comando);
			String dataConsulta = RepositorioControleIntegracaoRelacional.this.converteDataEmString(data);
			preparedStatement.setString(1, dataConsulta);
			resultSet = preparedStatement.executeQuery();
			return resultSet;
		}
		
		/**
		 * Binds two SQL dates: the requested day as parameter 1 and the following day as parameter
		 * 2, for templates that select a single day on a date column.
		 */
		public ResultSet executaQueryPorDataMovhost(String comando, Data data) throws Exception {
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			preparedStatement = con.prepareStatement(comando);
			
			Date dataConsulta = ConversorTiposBanco.toSqlDate(data);
			preparedStatement.setDate(1, dataConsulta);
   
			// somaDias(1) yields the next calendar day, so a template filtering on a range from
			// parameter 1 up to, but not including, parameter 2 covers exactly the requested day.
			Data dataMaisUm = data.somaDias(1);
			Date dataDiaAposConsulta = ConversorTiposBanco.toSqlDate(dataMaisUm);
			preparedStatement.setDate(2, dataDiaAposConsulta);
			resultSet = preparedStatement.executeQuery();
			return resultSet;
		}
		
		/**
		 * Each field is null-checked separately: if prepareStatement failed, only the result set
		 * is null, and the statement still gets closed when it exists.
		 */
		public void cleanUp() {
			if (resultSet != null) {
				closeResultSet(resultSet);
			}
			if (preparedStatement != null) {
				closeStatement(preparedStatement);
			}
		}
	}

   public RepositorioControleIntegracaoRelacional(String idfBancoLogico, String idfBancoFisico)
         throws ExcecaoErroCAD {
      super(idfBancoLogico, idfBancoFisico);
   }

   /**
    * Command-line entry that runs a fixed list of product import templates through
    * executarProcedureImportacao with no store filter, one after another.
    */
   public static void main(String[] args) {
      
      String[] templates ={"IMPORTACAO_PRODUTO_LOJA",             
                           "IMPORTACAO_PRODUTO_AGRUPAMENTO",
                           "IMPORTACAO_PRODUTO_COMPOSTO",
                           "IMPORTACAO_PRODUTO_FORNECEDOR",
                           "IMPORTACAO_PRODUTO_REFERENCIA",
                           "IMPORTACAO_MULTIPLO_EAN",
                           "IMPORTACAO_PRODUTO"
                           };
          
      try {
         RepositorioControleIntegracaoRelacional repositorio = (RepositorioControleIntegracaoRelacional) FabricaDALEP
            .getCadastroControleIntegracao ();

         for (int i = 0; i < templates.length; i++) {
            // Each template gets its own transaction, so templates committed earlier in the loop
            // stay committed if a later one fails.
            FabricaDALEP.getBancoEP().beginTransaction(7);
            CSIDebug.println("RepositorioControleIntegracaoRelacional::main()::executa procedure: "+templates[i]);
            repositorio.executarProcedureImportacao (templates[i]);
            CSIDebug.println("RepositorioControleIntegracaoRelacional::main()::procedure finalizada: "+templates[i]);
            FabricaDALEP.getBancoEP().commitTransaction();
         }
      } catch (Exception e) {
         // The first failure stops the loop: the remaining templates are skipped, and only the
         // open transaction is rolled back.
         e.printStackTrace();
         try {
            FabricaDALEP.getBancoEP().rollbackTransaction();
         } catch (Exception ee) {
            ee.printStackTrace();
         }
      }
      // The process exits with status 1 on success and on failure alike.
      System.exit (1);
   }

   public void atualiza(com.fensaro.info.integracao.ControleIntegracao controleintegracao) throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
   }

   /**
    * Draws the next value of the same sequence as getProximoIdentificador and returns it as text.
    * Only ExcecaoCAD is wrapped here; other exceptions from the connection lookup propagate as
    * they are.
    */
   public String getIdentificador() throws ExcecaoErroCAD {
      long idf;
      try{
         Connection con = getAcopladorAPIRel().getMyConnection(7,
               getIdfBancoFisico(), getIdfBancoLogico());
         
         idf = getProximoSequencial(1052, con);
      } catch (ExcecaoCAD erro){
         throw new ExcecaoErroCAD(new ExcecaoLocal("", erro));
      }
      
      return String.valueOf(idf);
   }

   /**
    * Called by the paging structure for each row. It copies SEQ_SAIDA, ARQUIVO_DESTINO, SEQ_LINHA
    * and CONTEUDO_LINHA, in that order, as string columns, so consumers read them by position 0 to
    * 3.
    */
   public Object mapResultSetObjeto(ResultSet rs) throws java.lang.Exception{
      
      QueryLineLigth queryLine = new QueryLineLigth();
      queryLine.adicionaColuna(rs.getString("SEQ_SAIDA"));
      queryLine.adicionaColuna(rs.getString("ARQUIVO_DESTINO"));
      queryLine.adicionaColuna(rs.getString("SEQ_LINHA"));
      queryLine.adicionaColuna(rs.getString("CONTEUDO_LINHA"));
      
      return queryLine;
   }

   /**
    * Sets an entry control to status '2' and stamps the end-of-generation date. Like the other
    * entry markers, it does not commit, so the change belongs to the caller's transaction.
    */
   private int marcaPreparadoEntrada(long seqControle, Data dataFimGeracao) throws ExcecaoErroCAD,
         ExcecaoObjetoInexistente {
      PreparedStatement pstmtUpdate = null;
      int qtdRegistros = 0;

      try {
         Connection con = getAcopladorAPIRel().getMyConnection(
               7, getIdfBancoFisico(), getIdfBancoLogico());

         String templateCorrente = getTemplate("MARCA_FIM_GERACAO");
         // The date goes into the SQL text by replacing the #DATA_FORMATADA# placeholder before
         // preparing, so it is not a bind parameter and the remaining parameter indexes start at
         // 1.
         templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA#", dataFimGeracao);

         pstmtUpdate = con.prepareStatement(templateCorrente);

         // Parameter 1 is the new status and parameter 2 the control sequence; the other entry
         // markers use the same order with different status characters.
         pstmtUpdate.setString(1, String.valueOf('2'));
         pstmtUpdate.setLong(2,seqControle);

         qtdRegistros = pstmtUpdate.executeUpdate();
      } catch (ExcecaoLocal e) {
         throw new ExcecaoErroCAD(e);
      } catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoMapeada("", e);
      } catch (Exception e) {
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } finally {
         closeStatement(pstmtUpdate);
      }

      // Zero updated rows means no control with that sequence exists. This is reported as
      // ExcecaoObjetoInexistente, which marcaStatusIntegracao wraps in ExcecaoErroCAD.
      if (qtdRegistros == 0) {
         throw new ExcecaoObjetoInexistente();
      }

      return qtdRegistros;
   }

   /**
    * Sets status '5' through the MARCA_FIM_PROCESSAMENTO template, the same one that
    * marcaProcessadoOKEntrada uses. Only the status character differs.
    */
   private int marcaProcessadoERROEntrada(long seqControle, Data datafimProcessamento) throws ExcecaoErroCAD,
         ExcecaoObjetoInexistente {
      PreparedStatement pstmtUpdate = null;
      int qtdRegistros = 0;

      try {
         Connection con = getAcopladorAPIRel().getMyConnection(
               7, getIdfBancoFisico(), getIdfBancoLogico());

         String templateCorrente = getTemplate("MARCA_FIM_PROCESSAMENTO");
         templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA#", datafimProcessamento);

         pstmtUpdate = con.prepareStatement(templateCorrente);

         pstmtUpdate.setString(1, String.valueOf('5'));
         pstmtUpdate.setLong(2,seqControle);

         qtdRegistros = pstmtUpdate.executeUpdate();
      } catch (ExcecaoLocal e) {
         throw new ExcecaoErroCAD(e);
      } catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoMapeada("", e);
      } catch (Exception e) {
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } finally {
         closeStatement(pstmtUpdate);
      }

      if (qtdRegistros == 0) {
         throw new ExcecaoObjetoInexistente();
      }

      return qtdRegistros;
   }

   /**
    * Sets status '4' with the end-of-processing date. It shares its template with
    * marcaProcessadoERROEntrada.
    */
   private int marcaProcessadoOKEntrada(long seqControle, Data datafimProcessamento) throws ExcecaoErroCAD,
         ExcecaoObjetoInexistente {
      PreparedStatement pstmtUpdate = null;
      int qtdRegistros = 0;

      try {
         Connection con = getAcopladorAPIRel().getMyConnection(
               7, getIdfBancoFisico(), getIdfBancoLogico());

         String templateCorrente = getTemplate("MARCA_FIM_PROCESSAMENTO");
         templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA#", datafimProcessamento);

         pstmtUpdate = con.prepareStatement(templateCorrente);

         pstmtUpdate.setString(1, String.valueOf('4'));
         pstmtUpdate.setLong(2,seqControle);

         qtdRegistros = pstmtUpdate.executeUpdate();
      } catch (ExcecaoLocal e) {
         throw new ExcecaoErroCAD(e);
      } catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoMapeada("", e);
      } catch (Exception e) {
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } finally {
         closeStatement(pstmtUpdate);
      }

      if (qtdRegistros == 0) {
         throw new ExcecaoObjetoInexistente();
      }

      return qtdRegistros;
   }

   /**
    * Sets status '3' and stamps the start-of-processing date through the MARCA_INI_PROCESSAMENTO
    * template.
    */
   private int marcaProcessandoEntrada(long seqControle, Data dataIniProcessamento) throws ExcecaoErroCAD,
         ExcecaoObjetoInexistente {
      PreparedStatement pstmtUpdate = null;
      int qtdRegistros = 0;

      try {
         Connection con = getAcopladorAPIRel().getMyConnection(
               7, getIdfBancoFisico(), getIdfBancoLogico());

         String templateCorrente = getTemplate("MARCA_INI_PROCESSAMENTO");
         templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA#", dataIniProcessamento);

         pstmtUpdate = con.prepareStatement(templateCorrente);
         pstmtUpdate.setString(1, String.valueOf('3'));

         pstmtUpdate.setLong(2,seqControle);

         qtdRegistros = pstmtUpdate.executeUpdate();

      } catch (ExcecaoLocal e) {
         throw new ExcecaoErroCAD(e);
      } catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoMapeada("", e);
      } catch (Exception e) {
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } finally {
         closeStatement(pstmtUpdate);
      }

      if (qtdRegistros == 0) {
         throw new ExcecaoObjetoInexistente();
      }

      return qtdRegistros;
   }

   /**
    * Returns the next sequence value as a long for a new entry control. Any failure, including a
    * failure to get the connection, is wrapped in ExcecaoErroCAD.
    */
   private long getProximoIdentificador() throws ExcecaoErroCAD {
      try {
         Connection con = getAcopladorAPIRel().getMyConnection(
               7, getIdfBancoFisico(), getIdfBancoLogico());

         long idf = getProximoSequencial(1052, con);
         return idf;
      } catch (Exception e) {
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      }
   }

   /**
    * Creates an entry control row with status '1' and inserts every line read from leitorLinha
    * under the new sequence. It commits every tamanhoBloco lines, then writes the total line count
    * and commits again. Returns the control sequence, which callers pass to marcaStatusIntegracao.
    */
   public long incluiControleIntegEntradaBloco(ControleIntegracao controleIntegracao,
         LineNumberReader leitorLinha, int tamanhoBloco) throws ExcecaoErroCAD {

      PreparedStatement pstmtInclControle = null;
      PreparedStatement pstmtInclLinhas = null;
      PreparedStatement pstmtUpdateTotalRegistros = null;
      String linhaMovHost;
      int qtdRegistros = 0;
      // The sequence is drawn before the try block, so a failure here throws before any row is
      // written.
      long seqControle = getProximoIdentificador();
      
      try {
         Connection con = getAcopladorAPIRel().getMyConnection(
               7, getIdfBancoFisico(), getIdfBancoLogico());

         String templateCorrente = getTemplate("INCLUI_CONTROLE_ENTRADA");
         
         // The four dates replace their placeholders in the SQL text, one replacement per
         // placeholder, before the statement is prepared.
         templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA_INI_GER#", controleIntegracao.getInicioGeracao());
         templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA_FIM_GER#", controleIntegracao.getFimGeracao());
         templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA_INI_PROC#", controleIntegracao.getInicioProcessamento());
         templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA_FIM_PROC#", controleIntegracao.getFimProcessamento());

         pstmtInclControle = con.prepareStatement(templateCorrente);

         pstmtInclControle.setString(1,controleIntegracao.getCodInterface());
         // A new control always starts at status '1'; the marker methods later move it to '2'
         // through '5'.
         pstmtInclControle.setString(2, String.valueOf('1'));
         pstmtInclControle.setString(3,controleIntegracao.getCaminhoArquivoMovHost());
         pstmtInclControle.setString(4,controleIntegracao.getMsgErro());
        
         pstmtInclControle.setInt(5, controleIntegracao.getTotalRegistros());         
         pstmtInclControle.setInt(6,controleIntegracao.getTotalRegistrosProcessador());         
         pstmtInclControle.setInt(7,controleIntegracao.getTotalRegistrosErro());         
         
         pstmtInclControle.setLong(8,seqControle);
                  
         pstmtInclControle.executeUpdate();

         pstmtInclLinhas = con.prepareStatement(getTemplate("INCLUI_LINHA_INTEG_ENTRADA"));

         linhaMovHost = leitorLinha.readLine();

         // Line numbers start at 1 and follow the reader's order, so together with the control
         // sequence they identify each stored line.
         int seqInicialLinha = 1;
         while (linhaMovHost != null) {

            qtdRegistros++;
            pstmtInclLinhas.clearParameters();

            pstmtInclLinhas.setLong(1,seqControle);
            pstmtInclLinhas.setInt(2,seqInicialLinha++);
             
            pstmtInclLinhas.setString(3,linhaMovHost);

            pstmtInclLinhas.executeUpdate();

            if ((qtdRegistros % tamanhoBloco) == 0) {            	
               con.commit();
            	CSIDebug.println(DEBUG_TEXT+"incluiControleIntegEntradaBloco()::QTD LINHAS JA COMITADAS: "+qtdRegistros);
            	
            }
            linhaMovHost = leitorLinha.readLine();
         }
         
         // The total is written only after the reader is exhausted, so the control row holds the
         // value from getTotalRegistros until the end of the load.
         pstmtUpdateTotalRegistros = con.prepareStatement(getTemplate("ATUALIZA_TOTAL_REGISTROS"));
         pstmtUpdateTotalRegistros.setInt(1,qtdRegistros);
         pstmtUpdateTotalRegistros.setLong(2,seqControle);

         pstmtUpdateTotalRegistros.executeUpdate();
         
         con.commit();         
         
         CSIDebug.println(DEBUG_TEXT+"incluiControleIntegEntradaBloco()::QTD LINHAS JA COMITADAS: "+qtdRegistros);
         
      } catch (IOException e) {
    	  throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoMapeada("", e);
      } catch (Exception e) {
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } finally {
         closeStatement(pstmtUpdateTotalRegistros);
         closeStatement(pstmtInclControle);
         closeStatement(pstmtInclLinhas);
      }
      
      return seqControle;
   }
   
   /**
    * Builds a quoted store list, runs CONSULTAR_CONTROLE_SAIDA as a plain statement, and returns a
    * paging structure over the open result set. The statement and result set are not closed here,
    * because the paging structure reads rows through mapResultSetObjeto.
    */
   public IteratorConsultaPaginada consultarControleSaidaIntegracao(String[] codsLojasAr) throws ExcecaoErroCAD,
         ExcecaoObjetoInexistente {
      Statement stmt = null;
      Connection conn = null;
      String query = null;
      String codsLojas = "";
      
      ResultSet resBuscaRF = null;
      
      long horaAntes = 0;
      long horaDepois = 0;
      long horaDiff = 0;
      Logger log = null;
      
      try {

         // Os codigos entram no SQL como literais; aspas simples sao duplicadas
         for (int i = 0; i < codsLojasAr.length; i++) {
            String codLoja = codsLojasAr[i] == null ? null : codsLojasAr[i].replace("'", "''");
            // Each code is followed by "','". For the codes 10 and 20, the loop builds 10','20','
            // before the leading quote is added.
            codsLojas = new StringBuffer().append(codsLojas).append(codLoja).append("','").toString();
         }
         codsLojas = new StringBuffer().append("'").append(codsLojas).toString();
         // Dropping the last two characters turns '10','20',' into '10','20'. An empty array
         // leaves just "'" here, and substring(0, -1) throws, which surfaces as ExcecaoErroCAD.
         codsLojas = codsLojas.substring(0, (codsLojas.length() - 2));
         
         RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
         conn = stmtAutoBegin.getConnection();

         query = GerenciadorTemplateStatement.getTemplate("CONSULTAR_CONTROLE_SAIDA");
         query = GerenciadorTemplateStatement.preencheString(query, "#PARAMETROS_COD_LOJA#",
               codsLojas);

         stmt = conn.createStatement();

         
         // Creates a logger and records how long the query took. This logging happens only for the
         // output-control query.
         log = Logger.createLogger(new String[] {"exportacao"},new String[]{"log"}, true);
         // Both timestamps are cut to whole seconds before subtracting. A query started at 10.9 s
         // and ended at 11.1 s is therefore logged as 1s.
         horaAntes = System.currentTimeMillis()/1000;
         log.log("-- Inicio da busca --");
         resBuscaRF = stmt.executeQuery(query);
         horaDepois = System.currentTimeMillis()/1000;
         horaDiff = horaDepois - horaAntes;
         log.log("-- Fim da busca - Tempo Total ["+horaDiff+"s] --");
         
      } catch (ExcecaoObjetoInexistente e) {
         e.printStackTrace();
         throw new ExcecaoErroCAD(e);
      } catch (SQLException e) {
    	  e.printStackTrace();
         getTratadorErrosSql().levantaExcecaoMapeada(query, e);
      } catch (Exception e) {
         e.printStackTrace();
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      }
      
      // Passing this as the mapper means each row the caller pages through is converted by
      // mapResultSetObjeto.
      return getNewEstruturaPaginacao(resBuscaRF, stmt, this);
   }
   
   /**
    * Maps status '3', '4' and '5' to the start, success and error templates for output controls,
    * stamps the current date, and commits. On any failure it rolls back the shared transaction
    * before rethrowing.
    */
   private void marcaProcessamentoSaida(long pSeqSaida, char pStatus) throws ExcecaoErroCAD {
      String pTemplate = null;
      PreparedStatement pStmt = null;
      Data dataAtual = new Data();
      String templateCorrente = "";
      
      switch (pStatus) {
		case '3':
			pTemplate = "MARCA_INI_PROC_SAIDA";
			break;
		case '4':
			pTemplate = "MARCA_FIM_PROC_SAIDA_OK";
			break;
		case '5':
			pTemplate = "MARCA_FIM_PROC_SAIDA_ERRO";
			break;
		default:
			break;
      }
     
      try {
         Connection con = getAcopladorAPIRel().getMyConnection(7,getIdfBancoFisico(), getIdfBancoLogico());
         
         templateCorrente = getTemplate(pTemplate);
         templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA#", dataAtual);
         
         pStmt = con.prepareStatement(templateCorrente);
         
         pStmt.setLong(1, pSeqSaida);
         
         pStmt.executeUpdate();
  
		 // Unlike the entry markers, this output marker commits on its own, so it also commits any
		 // other pending work on the same connection.
		 con.commit();
		 
      } catch (ExcecaoLocal e) {
    	 // The rollback happens before the exception is rethrown. A rollback failure is only
    	 // logged, so the original error is the one the caller receives.
    	 rollback();
         throw new ExcecaoErroCAD(e);
      } catch (SQLException e) {
    	 rollback();
         getTratadorErrosSql().levantaExcecaoMapeada(templateCorrente, e);
      } catch (Exception e) {
    	 rollback();
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } finally {
         closeStatement(pStmt);
      }
   }
   
   /**
    * Rolls back the global transaction through FabricaDALEP. ExcecaoCADFatal is written to
    * CSIDebug and not rethrown, so callers continue with their own error.
    */
   private void rollback() {
	   try {
		   FabricaDALEP.getBancoEP().rollbackTransaction();
	   } catch (ExcecaoCADFatal erro) {
		   CSIDebug.println(DEBUG_TEXT+"ERRO ROLLBACK = "+erro);
		   CSIDebug.println(erro);
	   }
   }

   /**
    * Routes by indicator. For entry controls, '2' to '5' call the matching private marker with the
    * current date, and any other status character does nothing. For output controls, the status
    * goes to marcaProcessamentoSaida.
    */
   public void marcaStatusIntegracao(long pSequencial, String pIndicador, char pStatus) throws ExcecaoErroCAD {
      if (pIndicador.equalsIgnoreCase(INDICADOR_ENTRADA)) {
         try {
            switch (pStatus) {
	         	case '2':
                    marcaPreparadoEntrada(pSequencial, new Data());
                    break;
                case '3':
                    marcaProcessandoEntrada(pSequencial, new Data());
                    break;
        		case '4':
        			marcaProcessadoOKEntrada(pSequencial, new Data());
        			break;
        		case '5':
        			marcaProcessadoERROEntrada(pSequencial, new Data());
        			break;
        		default:
        			break;
            }
         } catch (ExcecaoObjetoInexistente erro) {
            throw new ExcecaoErroCAD(erro);
         }
      } else if (pIndicador.equalsIgnoreCase(INDICADOR_SAIDA)) {         
         marcaProcessamentoSaida(pSequencial, pStatus);         
      }
   }   

   /**
    * Runs a template with the control sequence as parameter 1 and the store code as parameter 2,
    * using executeQuery. The result set is closed in the finally block without being read.
    */
   public void executarProcedureImportacao(String pCodigoProcedure, long pSequencial,
         String pCodLoja) throws ExcecaoErroCAD {
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      String comando = "";
     
      PreparedStatement ps = null;
      
      Connection con = null;
      ResultSet rs = null;
     
      try {
         con = stmtAutoBegin.getConnection();
         comando = GerenciadorTemplateStatement.getTemplate(pCodigoProcedure);
         ps = con.prepareStatement(comando);
         
         ps.setLong(1,pSequencial);
         ps.setString(2,pCodLoja);
         
         rs = ps.executeQuery();
         
      } catch (Exception e) {
         
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } finally {
         closeResultSet(rs);
         closeStatement(ps);
      }
   }
   
   /**
    * Picks the entry or output total-update template by pTipoControle, case-insensitively, then
    * binds the count as parameter 1 and the sequence as parameter 2. Failures are wrapped in
    * ExcecaoErroCAD.
    */
   public void atualizarTotalRegsitros(long pSequencial, String pTipoControle,int pQtdLojas)throws ExcecaoErroCAD {
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      String comando = "";  
      PreparedStatement ps = null;
      Connection con = null;
      String template = null;
      
      try {
    	  
    	 if(pTipoControle.equalsIgnoreCase(INDICADOR_ENTRADA)){
    		template = "ATUALIZAR_TOTAL_REGISTROS_ENTRADA";
    	 }else if(pTipoControle.equalsIgnoreCase(INDICADOR_SAIDA)){    		
    		template = "ATUALIZAR_TOTAL_REGISTROS_SAIDA";
    	 }
         
         con = stmtAutoBegin.getConnection();
         comando = GerenciadorTemplateStatement.getTemplate(template);
         ps = con.prepareStatement(comando);
        
         ps.setInt(1,pQtdLojas);
         ps.setLong(2,pSequencial);
        
         ps.executeUpdate();
         
      } catch (Exception e) {
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } finally {
         closeStatement(ps);
      }
   }

   /**
    * Exposes the connection of the auto-begin statement, so callers can work inside the same
    * transaction as this repository.
    */
   public Connection getConexao() throws ExcecaoErroCAD {
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      Connection connection = stmtAutoBegin.getConnection();
      return connection;
   }

   /**
    * Lists procedures from the import template when pTipoProc is 1, and from the export template
    * for any other value. Each row becomes a line with NOME_PROCEDURE, COD_INTERFACE and NOME, in
    * that order.
    */
   public ResultQueryLight consultarProcedures(int pTipoProc) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
      ResultQueryLight queryLight = new ResultQueryLight();
      
      String query = null;
      PreparedStatement prepStmt = null;
      ResultSet resBuscaRF = null;

      try {

         RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
         Connection conn = stmtAutoBegin.getConnection();
         
         if(pTipoProc==1){
            query = GerenciadorTemplateStatement.getTemplate("BUSCA_INTGR_IMP_PROCEDURES");            
         } else {
            query = GerenciadorTemplateStatement.getTemplate("BUSCA_INTGR_EXP_PROCEDURES");            
         }
         
         prepStmt = conn.prepareStatement(query);

         resBuscaRF = prepStmt.executeQuery();
         
         while (resBuscaRF.next()) {            
            QueryLineLigth queryLine = new QueryLineLigth();

            queryLine.adicionaColuna(resBuscaRF.getString("NOME_PROCEDURE"));
            queryLine.adicionaColuna(resBuscaRF.getString("COD_INTERFACE"));
            queryLine.adicionaColuna(resBuscaRF.getString("NOME"));
            
            // Rows whose interface code is "101" are read but left out of the result.
            if(!resBuscaRF.getString("COD_INTERFACE").equalsIgnoreCase("101")){
               queryLight.adicionaLinha(queryLine);
            }
         }                  

      } catch (ExcecaoObjetoInexistente e) {
         e.printStackTrace();
         throw new ExcecaoErroCAD(e);
      } catch (SQLException e) {
    	  e.printStackTrace();
         getTratadorErrosSql().levantaExcecaoMapeada(query, e);
      } catch (Exception e) {
         e.printStackTrace();
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } finally{
         closeResultSet(resBuscaRF);
         closeStatement(prepStmt);
      }

      return queryLight;
   }
   
   /**
    * Calls a stored procedure by name with four inputs and one integer output, and returns that
    * output as the status.
    */
   public int executarProcedure(String pNomeProcedure,String pEmpresa, String pLoja, String pDataMovimento, 
         String pInterface)throws ExcecaoErroCAD {
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      String comando = "";
     
      CallableStatement cs = null;
      
      Connection con = null;
      int status = 0;

      try {
    	  
    	  CSIDebug.println(DEBUG_TEXT+"executarProcedure:: Inicio ");
    	  con = stmtAutoBegin.getConnection();
          
          // For the name P, this builds the text CALL P(?,?,?,?,?). The name is placed into the
          // text directly, while the four inputs are bound as parameters.
          comando = new StringBuffer().append("CALL ").append(pNomeProcedure).append("(?,?,?,?,?)").toString(); 
          
          cs = con.prepareCall(comando);
       	  // The output slot is registered before execute so that getInt(5) can read it afterwards.
       	  cs.registerOutParameter (5, java.sql.Types.INTEGER );	    
    	  
	      cs.setString(1, pEmpresa);
	      cs.setString(2, pLoja);
	      cs.setString(3, pDataMovimento);
	      // pInterface must be numeric text. For example, "12" binds 12, while a non-numeric value
	      // raises NumberFormatException, which is wrapped in ExcecaoErroCAD.
	      cs.setInt(4, new Integer(pInterface).intValue());
	      
	      CSIDebug.println(DEBUG_TEXT+"executarProcedure::comando -> "+comando);
	      
	      cs.execute();
	      
	      status = cs.getInt(5);
	      
	      CSIDebug.println(DEBUG_TEXT+"executarProcedure::status -> [[[ "+(new Integer(status).toString())+" ]]]");
        
      } catch (Exception e) {
         throw new ExcecaoErroCAD( new ExcecaoLocal("", e));
      } finally {
          closeStatement(cs);
       }
      
      return status;     
   }
   
   /**
    * Runs the template with the given key as an update with no parameters. Any failure is printed
    * to CSIDebug and wrapped in ExcecaoErroCAD with an empty message.
    */
   public void executarProcedureImportacaoCadastro(String codigoProcedure) throws ExcecaoErroCAD {
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

      PreparedStatement ps = null;
      try {
         Connection con = stmtAutoBegin.getConnection();
         String comando = GerenciadorTemplateStatement.getTemplate(codigoProcedure);
         ps = con.prepareStatement(comando);
         ps.executeUpdate();
         
      } catch (Exception e) {
    	  CSIDebug.println(e);
    	  String msg = "";
          ExcecaoLocal excecaoLocal = new ExcecaoLocal(msg, e);
    	  throw new ExcecaoErroCAD(excecaoLocal);
      } finally {
         closeStatement(ps);
      }

   }
   
   /**
    * Runs the given text as a callable statement with no bound parameters. Failures are logged and
    * wrapped with the message "PRR00".
    */
   public void executarProcedure(String cmdSql) throws ExcecaoErroCAD {
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      
      CallableStatement cs = null;
      
      Connection con = null;      

      try {
    	  CSIDebug.println(DEBUG_TEXT+"executarProcedure() -> '"+cmdSql+"'");    	       	  
    	  
    	  con = stmtAutoBegin.getConnection();
          
          cs = con.prepareCall(cmdSql);
       	          
          cs.execute();		        
          
          CSIDebug.println(DEBUG_TEXT+"executarProcedure() -> ok");
        
      } catch (Exception e) {
    	  CSIDebug.println(DEBUG_TEXT+"executarProcedure() -> erro!");
    	  CSIDebug.println(e);
         throw new ExcecaoErroCAD( new ExcecaoLocal("PRR00", e));
      } finally {
          closeStatement(cs);
       }
   }
   
   /**
    * Passing null for the stores makes the overload below drop the template's first placeholder,
    * so the template runs without a store filter.
    */
   public void executarProcedureImportacao(String codigoProcedure) throws ExcecaoErroCAD {
	   this.executarProcedureImportacao (codigoProcedure, null);
   }

   /**
    * Runs an import template as an update. When stores are given, they are bound as one
    * comma-separated string in parameter 1. The error message names the template key, so a failing
    * template can be identified.
    */
   public void executarProcedureImportacao(String codigoProcedure, String[] numLojas) throws ExcecaoErroCAD {
      RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      PreparedStatement ps = null;
      
      try {
         Connection con = stmtAutoBegin.getConnection();
         String comando = GerenciadorTemplateStatement.getTemplate(codigoProcedure);
         String stringNumLojas = montaStringNumerosLojas (numLojas);
         
         // Sem lojas informadas, o parametro e retirado do comando
         if (stringNumLojas == null || stringNumLojas.length() == 0) {
         	// The backslashes escape "?", which is a regex quantifier. replaceFirst removes only
         	// the first placeholder, so a template with more placeholders keeps the rest.
         	comando = comando.replaceFirst("\\?", "");
         }
         

         ps = con.prepareStatement(comando);
         
         // This check is on null only, so parameter 1 is bound whenever montaStringNumerosLojas
         // returned text.
         if (stringNumLojas != null) {
         	ps.setString(1,stringNumLojas);
         }
         ps.executeUpdate();
         
      } catch (Exception e) {
    	  CSIDebug.println(e);
          String msg = new StringBuffer()
    	  .append("Erro executando procedure importacao: ")
    	  .append(codigoProcedure)
    	  .toString();
    	  ExcecaoLocal excecaoLocal = new ExcecaoLocal(msg,e);
    	  throw new ExcecaoErroCAD(excecaoLocal);
      } finally {
         closeStatement(ps);
      }

   }

   /**
    * Joins store numbers with commas. Each element is followed by a space, the result is trimmed,
    * and every run of whitespace becomes one comma. For ["1", "2"], "1 2 " becomes "1,2". A null
    * or empty array returns null.
    */
   private String montaStringNumerosLojas(String[] numLojas) {
	  String stringNumerosLojas; 
	   
      if (numLojas != null
            && numLojas.length > 0) {
         StringBuffer sbNumLojas = new StringBuffer();
         
         for (int i = 0; i < numLojas.length; i++) {
            sbNumLojas.append(new StringBuffer().append(numLojas[i]).append(" ").toString());
         }
         // Because whitespace runs are collapsed, an element that is blank or contains spaces does
         // not produce an empty slot between commas.
         stringNumerosLojas = sbNumLojas.toString()
            .trim()
            .replaceAll("\\s+", ",");
      } else {
    	  stringNumerosLojas = null;
      }
      
      return stringNumerosLojas;
   }

   /**
    * Key of the template that counts errors. For the template name X, the key is NUM_ERROS_X.
    */
   private String chaveTemplateNumErros(String nomeProcedure) {
      String chaveTemplate = new StringBuffer()
   	  .append("NUM_ERROS_")
   	  .append(nomeProcedure)
   	  .toString();
      return chaveTemplate;
   }

   /**
    * Runs the NUM_ERROS_ template for the given procedure and returns column 1 of the first row.
    */
   public int consultarNumErrosProcedure(String templateProcedure) throws ExcecaoErroCAD {
      int numErros = 0;
      
      String chaveTemplate = chaveTemplateNumErros(templateProcedure);
      
      Query query = new Query();
      ResultSet resultSet = null;
      try {
    	  String comando = GerenciadorTemplateStatement.getTemplate(chaveTemplate);
    	  resultSet = query.executaQuery(comando);
    	  // The query must return at least one row. An empty result is reported as ExcecaoLocal
    	  // and wrapped in ExcecaoErroCAD.
    	  if (!resultSet.next()) {
    		  throw new ExcecaoLocal("erro na consulta ao numero de erros de importacao");
    	  }
    	  numErros = resultSet.getInt(1);
      } catch (ExcecaoLocal e) {
         CSIDebug.println(e);
    	 throw new ExcecaoErroCAD(e);
      } catch (Exception e) {
    	  CSIDebug.println(e);
          String msg = "";
    	  ExcecaoLocal excecaoLocal = new ExcecaoLocal(msg, e);
    	  throw new ExcecaoErroCAD(excecaoLocal);
      } finally {
    	 query.cleanUp();
      }
      return numErros;
   }

   /**
    * Key of the template that lists error messages: MENSAGENS_ERRO_ plus the template name.
    */
   private String chaveTemplateMensagensErro(String nomeProcedure) {
      String chaveTemplate = new StringBuffer()
         .append("MENSAGENS_ERRO_")
         .append(nomeProcedure)
         .toString();
      return chaveTemplate;
   }

   /**
    * Key of the template that lists error messages by date: MENSAGENS_ERRO_POR_DATA_ plus the
    * template name.
    */
   private String chaveTemplateMensagensErroData(String nomeProcedure) {
      String chaveTemplate = new StringBuffer()
         .append("MENSAGENS_ERRO_POR_DATA_")
         .append(nomeProcedure)
         .toString();
      return chaveTemplate;
   }

   /**
    * Key of the template that counts errors by date: NUM_ERROS_POR_DATA_ plus the template name.
    */
   private String chaveTemplateNumErrosData(String nomeProcedure) {
      String chaveTemplate = new StringBuffer()
         .append("NUM_ERROS_POR_DATA_")
         .append(nomeProcedure)
         .toString();
      return chaveTemplate;
   }
   
   /**
    * Returns an open result set from a new Query. The caller receives only the result set, not the
    * Query that holds the statement.
    */
   public ResultSet executaQuery(String comando) throws Exception {
   	Query query = new Query ();
   	ResultSet resultSet = query.executaQuery (comando);
   	return resultSet;
   }
   
   /**
    * Key of the template that counts available records: NUM_REGISTROS_NP_ plus the template name.
    */
   private String chaveTemplateNumRegistrosDisponiveis(String nomeProcedure) {
      String chaveTemplate = new StringBuffer()
         .append("NUM_REGISTROS_NP_")
         .append(nomeProcedure)
         .toString();
      return chaveTemplate;
   }

   /**
    * Collects column 1 of every row, in the order returned, as the error messages for the
    * procedure. It returns an empty list when there are no rows.
    */
   public List consultarMensagensErroProcedure(String templateProcedure) throws ExcecaoErroCAD {
      List mensagensErro = new LinkedList();
      
      String chaveTemplate = chaveTemplateMensagensErro(templateProcedure);
      Query query = new Query();
      try {
    	  String comando = GerenciadorTemplateStatement.getTemplate(chaveTemplate);
    	  ResultSet resultSet = query.executaQuery(comando);
    	  while (resultSet.next()) {
    		  String mensagemErro = resultSet.getString(1);
    		  mensagensErro.add(mensagemErro);
    	  }
      } catch (ExcecaoLocal e) {
    	  CSIDebug.println(e);
    	  throw new ExcecaoErroCAD(e);
      } catch (Exception e) {
    	  CSIDebug.println(e);
          String msg = "";
    	  ExcecaoLocal excecaoLocal = new ExcecaoLocal(msg, e);
    	  throw new ExcecaoErroCAD(excecaoLocal);
      } finally {
          query.cleanUp();
       }
      return mensagensErro;
   }

   /**
    * Like consultarMensagensErroProcedure, but filtered to one day. How the date is bound depends
    * on whether the template name ends with _MOVHOST.
    */
   public List consultarMensagensErroProcedurePorData(String templateProcedure, Data data) throws ExcecaoErroCAD {
      List mensagensErro = new LinkedList();
      
      String chaveTemplate = chaveTemplateMensagensErroData(templateProcedure);
      Query query = new Query();
      try {
    	  String comando = GerenciadorTemplateStatement.getTemplate(chaveTemplate);
    	  // A name ending with _MOVHOST binds two SQL dates, the day and the next day. Any other
    	  // name binds one text date from converteDataEmString.
    	  boolean importacaoMovhost = ehImportacaoMovhost(templateProcedure);
    	  ResultSet resultSet = null;
    	  if (importacaoMovhost) {
    		  resultSet = query.executaQueryPorDataMovhost(comando, data);
    	  } else {
    		  resultSet = query.executaQueryPorDataTabIntegr(comando, data);
    	  }
    	  while (resultSet.next()) {
    		  String mensagemErro = resultSet.getString(1);
    		  mensagensErro.add(mensagemErro);
    	  }
      } catch (ExcecaoLocal e) {
    	  CSIDebug.println(e);
    	  throw new ExcecaoErroCAD(e);
      } catch (Exception e) {
    	  CSIDebug.println(e);
          String msg = "";
    	  ExcecaoLocal excecaoLocal = new ExcecaoLocal(msg, e);
    	  throw new ExcecaoErroCAD(excecaoLocal);
      } finally {
    	  query.cleanUp();
      }
      return mensagensErro;
   }
   
   /**
    * Counts errors for one day using the same date binding choice as
    * consultarMensagensErroProcedurePorData. It requires at least one row.
    */
   public int consultarNumErrosProcedurePorData(String templateProcedure, Data data) throws ExcecaoErroCAD {
      int numErros = 0;
      
      String chaveTemplate = chaveTemplateNumErrosData(templateProcedure);
      Query query = new Query();
      try {
    	  String comando = GerenciadorTemplateStatement.getTemplate(chaveTemplate);
    	  boolean importacaoMovhost = ehImportacaoMovhost(templateProcedure);
    	  ResultSet resultSet = null;
    	  if (importacaoMovhost) {
    		  resultSet = query.executaQueryPorDataMovhost(comando, data);
    	  } else {
    		  resultSet = query.executaQueryPorDataTabIntegr(comando, data);
    	  }
    	  if (!resultSet.next()) {
    		  throw new ExcecaoLocal("erro na consulta ao n\u00famero de erros de importa\u00e7\u00e3o");
    	  }
    	  numErros = resultSet.getInt(1);
      } catch (ExcecaoLocal e) {
    	  CSIDebug.println(e);
    	  throw new ExcecaoErroCAD(e);
      } catch (Exception e) {
    	  CSIDebug.println(e);
          String msg = "";
    	  ExcecaoLocal excecaoLocal = new ExcecaoLocal(msg, e);
    	  throw new ExcecaoErroCAD(excecaoLocal);
      } finally {
    	  query.cleanUp();
      }
      return numErros;
   }

   /**
    * Returns column 1 of the NUM_REGISTROS_NP_ template's first row and fails when there is no
    * row. Its message text is the same as the error-count query's.
    */
   public int consultarNumRegistrosDisponiveisProcedure(String templateProcedure) throws ExcecaoErroCAD {
      int numRegistrosDisponiveis = 0;
      
      String chaveTemplate = chaveTemplateNumRegistrosDisponiveis(templateProcedure);
      Query query = new Query();
      try {
    	  String comando = GerenciadorTemplateStatement.getTemplate(chaveTemplate);
    	  ResultSet resultSet = query.executaQuery(comando);
    	  if (!resultSet.next()) {
    		  throw new ExcecaoLocal("erro na consulta ao n\u00famero de erros de importa\u00e7\u00e3o");
    	  }
    	  numRegistrosDisponiveis = resultSet.getInt(1);
      } catch (ExcecaoLocal e) {
    	  CSIDebug.println(e);
    	  throw new ExcecaoErroCAD(e);
      } catch (Exception e) {
    	  CSIDebug.println(e);
          String msg = "";
    	  ExcecaoLocal excecaoLocal = new ExcecaoLocal(msg, e);
    	  throw new ExcecaoErroCAD(excecaoLocal);
      } finally {
          query.cleanUp();
       }
      return numRegistrosDisponiveis;
   }
   
   /**
    * Formats a date as year/month/day with the month and day padded to two digits. For example,
    * day 5 and month 3 produce the year followed by /03/05. The year is not padded.
    */
   private String converteDataEmString(Data data) {
      String diaStr;
      String mesStr;
      int dia = data.getDia();
      diaStr = "" + dia;
      if (diaStr.length() == 1) {
    	  diaStr = "0" + diaStr;
      }
      int mes = data.getMes();
      mesStr = "" + mes;
      if (mesStr.length() == 1) {
    	  mesStr = "0" + mesStr;
      }
      int ano = data.getAno();
      return "" + ano + "/" + mesStr + "/" + diaStr;
   }

   /**
    * The match is on the suffix and is case-sensitive, so a name ending with _movhost takes the
    * text-date path.
    */
   private boolean ehImportacaoMovhost(String templateProcedure) {
      boolean importacaoMovhost =
         templateProcedure.endsWith("_MOVHOST");
      return importacaoMovhost;
   }
   
   /**
    * Key of the template that counts successful records: NUM_OK_ plus the template name.
    */
   private String chaveTemplateNumRegistrosOk(String nomeProcedure) {
      String chaveTemplate = new StringBuffer()
         .append("NUM_OK_")
         .append(nomeProcedure)
         .toString();
      return chaveTemplate;
   }
   
   /**
    * Returns column 1 of the first row of the NUM_OK_ template as the count of successfully
    * imported records. It fails when the query returns no row.
    */
   public int consultarNumRegistrosOkProcedure(String templateProcedure) throws ExcecaoErroCAD {
      int numOk = 0;
      
      String chaveTemplate = chaveTemplateNumRegistrosOk(templateProcedure);
      Query query = new Query();
      try {
    	  String comando = GerenciadorTemplateStatement.getTemplate(chaveTemplate);
    	  ResultSet resultSet = query.executaQuery(comando);
    	  if (!resultSet.next()) {
    		  throw new ExcecaoLocal("erro na consulta ao n\u00famero de registros importados com sucesso");
    	  }
    	  numOk = resultSet.getInt(1);
      } catch (ExcecaoLocal e) {
    	  CSIDebug.println(e);
    	  throw new ExcecaoErroCAD(e);
      } catch (Exception e) {
    	  CSIDebug.println(e);
          String msg = "";
    	  ExcecaoLocal excecaoLocal = new ExcecaoLocal(msg, e);
    	  throw new ExcecaoErroCAD(excecaoLocal);
      } finally {
    	  query.cleanUp();
      }
      return numOk;
   }
}
