/*
 * Private helpers of a relational summary repository that read and write sales, consistency and
 * hourly-band summary data through SQL templates. Each helper fetches a statement text by key from
 * GerenciadorTemplateStatement, binds its parameters, executes it and closes the result set and
 * statement in a finally block. Most helpers work on a connection passed in by the caller, so the
 * caller owns its transaction. getSeqInternoResumoVdaFaixaHoraria uses the auto-begin statement
 * helper instead, and incluiResumoVendaFH obtains its own connection. A missing template becomes
 * ExcecaoErroCAD, and an SQLException goes to the SQL error handler together with the command
 * text.
 */
package com.fensaro.services.dal.relacional.resumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ConjuntoTotalSangriaRessuprimento;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.TotalFz;
import com.fensaro.info.consultas.TotalSangriaRessuprimento;
import com.fensaro.info.consultas.TotalVenda;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds on RepositorioRelacionalGenerico for connections, sequence numbers, decimal binding and
 * statement cleanup, and fulfils the IntRepositorioResumos contract.
 */
public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos 
{

  /**
   * Loads the tax totals for one summary sequence into a ConjuntoTotalImposto, one TotalImposto
   * per result row; an empty result gives an empty set, not null.
   */
  private ConjuntoTotalImposto buscaFZTotImp (long seqRC, Connection conexao)throws ExcecaoErroCAD
  {

	      ConjuntoTotalImposto conjTotImp = new ConjuntoTotalImposto();

	      PreparedStatement statement = null;
	      ResultSet resultado = null;
	      String comandoConsulta = "";

	      try
	      {
	         // The template is resolved before the statement is prepared, so a missing key fails
	         // before any database work.
	         comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_FZ_TOT_IMP");
	      }
	      catch(ExcecaoObjetoInexistente e)
	      {
	         throw (new ExcecaoErroCAD(e));
	      }

	      try
	      {
	         statement = conexao.prepareStatement(comandoConsulta);
	         // Clearing first leaves only the summary sequence bound, as placeholder 1.
	         statement.clearParameters();
	         statement.setLong(1, seqRC);

	         resultado = statement.executeQuery();

	         while (resultado.next())
	         {
	            TotalImposto totImp = new TotalImposto();

	            totImp.setTipoImposto(resultado.getString(1));
	            // Columns 2 to 6 go through toString so each database decimal becomes a
	            // CSIBigDecimal with the same digits; a null column would fail here, before the
	            // row is added.
	            totImp.setValorBruto(new CSIBigDecimal(resultado.getBigDecimal(2).toString()));
	            totImp.setValorLiquido(new CSIBigDecimal(resultado.getBigDecimal(3).toString()));
	            totImp.setValorBrutoEncargo(new CSIBigDecimal(resultado.getBigDecimal(4).toString()));
	            totImp.setValorLiquidoEncargo(new CSIBigDecimal(resultado.getBigDecimal(5).toString()));
	            totImp.setValorPercentual(new CSIBigDecimal(resultado.getBigDecimal(6).toString()));

	            {
	               try
	               {
	                  // Se jah existir TotImp, substitui pelo novo.
	                  conjTotImp.inclui(totImp);
	               }
	               catch (ExcecaoObjetoJaExistente e)
	               {
	                  // When inclui reports the key as already present, the older entry is deleted
	                  // and the new one added, so the last row for a key wins. For example, two
	                  // rows with the same tax type leave only the values of the second.
	                  try
	                  {
		                  conjTotImp.deleta(totImp.getChave());
		                  conjTotImp.inclui(totImp);
	                  }
	                  catch (Exception e1)
	                  {
	                     // Any failure while replacing the entry is reported as an invalid set and
	                     // not as the original cause.
	                     throw (new ExcecaoErroCAD(new ExcecaoConjuntoInvalido()));
	                  }
	               }
	            }

	         }

	      }
	      catch (SQLException e)
	      {
	         this.getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
	      }
	      catch (ExcecaoStringInvalido e)
	      {
	         // Raised while the row values are being turned into a TotalImposto; it is wrapped as
	         // a fatal data-access error.
	         throw (new ExcecaoErroCAD(new ExcecaoCADFatal("", e)));
	      }
	      finally
	      {
	         // Runs on success and on every exception path, so cursors and statements are not left
	         // open on the caller's connection.
	         this.closeResultSet(resultado);
	         this.closeStatement(statement);
	      }
	      return conjTotImp;
	      
  }

  /**
   * Splits the consistency totals of one summary sequence by the type in column 3: "V" rows fill a
   * ConjuntoTotalVenda, and "S" or "R" rows fill a ConjuntoTotalSangriaRessuprimento. The returned
   * Vector holds the sales set at index 0 and the withdrawal/resupply set at index 1.
   */
  private Vector buscaTotalCons(long seqRC, Connection conexao)throws ExcecaoErroCAD
  {
      CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - INICIO");      
	  CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - seqRC = " + seqRC);      
	  
      ConjuntoTotalVenda totalVenda = new ConjuntoTotalVenda();
      ConjuntoTotalSangriaRessuprimento totalSangria = new ConjuntoTotalSangriaRessuprimento();

      PreparedStatement statement = null;
      ResultSet resultado = null;
      TotalSangriaRessuprimento totalSangriaTrans = null;
      TotalVenda totalVendasTrans = null;
      // Stays empty unless the loop over the result set finishes; callers that index into it
      // depend on both sets having been added.
      Vector ret = new Vector();
      
      String comandoConsulta = "";
      try
      {
         comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_TOTAL_CONS");  
         CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - comandoConsulta = " + comandoConsulta);
      }
      catch(ExcecaoObjetoInexistente e)
      {
         throw(new ExcecaoErroCAD(e));
      }

      try
      {
         statement = conexao.prepareStatement(comandoConsulta);
         statement.clearParameters();
CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - Vai setar Parametro SeqRC ");   
         statement.setLong(1, seqRC);
CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - setou Parametro SeqRC ");   

         resultado = statement.executeQuery();
CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - Excecutou a busca ");   
		 // Gives each withdrawal or resupply row its own identifier, starting at 1, so two rows
		 // with the same time and type do not collide in the set.
		 int contSangRes = 1;

         while (resultado.next())
         {
CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - TIPO_TOTAL = " + resultado.getString(3));
            int IdentificadorTotal = 0;
            String tipoTotal = resultado.getString(3);

            // Rows whose type is neither "V", "S" nor "R" are skipped without error.
            if (tipoTotal.equals("V")){ //venda
            	// Every sales row uses identifier 1. If a later "V" row clashes with one already
            	// in the set, the duplicate handler below replaces the earlier entry.
            	IdentificadorTotal = 1;
            	totalVendasTrans = new TotalVenda(IdentificadorTotal);
            	totalVendasTrans.setNumeroComponente(resultado.getString(1));
            	totalVendasTrans.setVendaHora(ConversorTiposBanco.transformaHora(resultado.getTime(2)));
            	// The operator key is set to an empty ChaveString because the query does not
            	// return an operator.
            	totalVendasTrans.setChaveOperador(new ChaveString(""));
            	totalVendasTrans.setTotalLogVendas(new CSIBigDecimal(resultado.getBigDecimal(4).toString()));
            	// Runs a separate query on the same connection for each row to fetch the
            	// per-payment-form totals of this type, and accumulates them with a factor of 1.
            	totalVendasTrans.acumulaTotalVendas(buscaTotalForma(seqRC, resultado.getString(3) ,conexao), new CSIBigDecimal("1"));
            	try
            	{
CSIDebug.println("Resumo Consistência -> atualizaTotalVenda -> Inclui");
            		totalVenda.inclui(totalVendasTrans);
            	}
            	catch(ExcecaoObjetoJaExistente e)
            	{
            		try
                    {
            			totalVenda.deleta(totalVendasTrans.getChave());
            			totalVenda.inclui(totalVendasTrans);
                    }
            		catch (Exception e1)
            		{
            			// Failure to replace a duplicate sale is reported under local code RES041,
            			// keeping the underlying exception as the cause.
            			throw (new ExcecaoErroCAD(new ExcecaoLocal("RES041", e1)));
            		}
            	}
            }
            else if (tipoTotal.equals("S") || tipoTotal.equals("R")){//sangria ou ressuprimento
  CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - nao e venda ou pag.");               
	              // Criando novo total de sangria/ressuprimento.
	              totalSangriaTrans =
	                      new TotalSangriaRessuprimento(contSangRes++);

	              totalSangriaTrans.setNumeroComponente(resultado.getString(1));
	              totalSangriaTrans.setHora(ConversorTiposBanco.transformaHora(resultado.getTime(2)));
	              totalSangriaTrans.setTipo(resultado.getString(3));
	              // Same per-form lookup as for sales, keyed by the row's S or R type.
	              totalSangriaTrans.acumulaTotalSangria(buscaTotalForma(seqRC, resultado.getString(3) ,conexao), new CSIBigDecimal("1"));

	              try
	              {
	  CSIDebug.println("Resumo Consistencia -> atualizaTotalSangria -> inclui");
	                  totalSangria.inclui(totalSangriaTrans);
	              }
	              catch(ExcecaoObjetoJaExistente e)
	              {
	                  // Same replace-on-duplicate rule as for sales, so a repeated key keeps the
	                  // most recent row.
	                  try
	                  {
	                      totalSangria.deleta(totalSangriaTrans.getChave());
	                      totalSangria.inclui(totalSangriaTrans);
	                  }
	                  catch (Exception e1)
	                  {
	                      throw (new ExcecaoErroCAD(new ExcecaoLocal("RES041", e1)));
	                  }
	              }
            }
         }
         // The order of these two adds is the contract with callers: sales first, then withdrawals
         // and resupplies.
         ret.add(totalVenda);
		 ret.add(totalSangria);
      }
      catch (SQLException e)
      {
         this.getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
      }
      finally
      {
         this.closeResultSet(resultado);
         this.closeStatement(statement);
      }
      
      CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - FIM");
      return ret;

  }

  /**
    * Recupera o SeqInterno a partir da chave de resumo de venda por faixa horaria.
    */
  private long getSeqInternoResumoVdaFaixaHoraria(ChaveResumo chaveResumo)
   throws ExcecaoErroCAD {

      // Auto-begin state is read before any work, so the finally block releases the connection
      // according to how it was when the method was entered.
      StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();

      boolean autoBegin = stmtAutoBegin.getAutoBegin();

      PreparedStatement pStmtConsulta = null;
      ResultSet resultSet = null;
      // Returned unchanged when the query finds no row, so -1 means "no summary found" to callers.
      long valSeq = -1;
      String comandoConsulta = "";
      try {

          comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_SEQ_INTERNO_RES_VENDA_FH");
          pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);

          // The cast assumes the key's validity period is a daily one; the same date is bound to
          // two placeholders below.
          VigenciaDiaria vigencia = (VigenciaDiaria)chaveResumo.getVigencia();
          Data dataVigencia = vigencia.getData();
          java.sql.Date dataMapeada = ConversorTiposBanco.toSqlDateHoraZero(dataVigencia);

          // The rest of the key packs the band times and the component number as fixed-width text:
          // HHMMSS start, HHMMSS end, then the component. For example, "0800000900001" gives
          // 08:00:00, 09:00:00 and component "1".
          String resto = chaveResumo.getResto();

          // Hora inicio faixa.
          String horaIniStr = resto.substring(0, 2);
          String minIniStr = resto.substring(2, 4);
          String segIniStr = resto.substring(4, 6);

          // Hora fim faixa.
          String horaFimStr = resto.substring(6, 8);
          String minFimStr = resto.substring(8, 10);
          String segFimStr = resto.substring(10, 12);

          // Everything after position 12 is the component number, so its length can vary.
          String numComp = resto.substring(12);

          // The two-digit fields are parsed as decimal integers; a key shorter than 12 characters
          // or with non-digits fails here, before any query runs.
          Hora horaIni = new Hora(Integer.parseInt(horaIniStr),
                                  Integer.parseInt(minIniStr),
                                  Integer.parseInt(segIniStr));

          Hora horaFim = new Hora(Integer.parseInt(horaFimStr),
                                  Integer.parseInt(minFimStr),
                                  Integer.parseInt(segFimStr));

          // Parameters are bound in template order: store, date twice, component, then the start
          // and end times of the band.
          pStmtConsulta.setString(1, chaveResumo.getLoja());
          pStmtConsulta.setDate(2, dataMapeada);
          pStmtConsulta.setDate(3, dataMapeada);
          pStmtConsulta.setString(4, numComp);
          pStmtConsulta.setTime(5, ConversorTiposBanco.toSqlTime(horaIni));
          pStmtConsulta.setTime(6, ConversorTiposBanco.toSqlTime(horaFim));

          resultSet = pStmtConsulta.executeQuery();
          // Only the first matching row is read; any further rows are ignored.
          if (resultSet.next()){
              valSeq = resultSet.getLong(1);
          }

      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw new ExcecaoErroCAD(e);
      }
      catch (SQLException e) {
          this.getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
      }
      catch (ExcecaoLocal e) {
          // Raised while the date or times are mapped to SQL types; it is wrapped as a data-access
          // error.
          throw new ExcecaoErroCAD(e);
      }
      finally {
          this.closeResultSet(resultSet);
          this.closeStatement(pStmtConsulta);
          // Closing depends on the saved flag, so a connection opened by the auto-begin helper is
          // released here, while one that was already in use is left alone.
          this.closeConnectionAutoBegin(autoBegin);
      }

      return valSeq;
  }

  /**
   * Inserts one hourly-band sales summary under a fresh internal sequence number taken from the
   * generic sequence mechanism.
   */
  private void incluiResumoVendaFH(ResumoVendasFaixaHoraria resumoVdaFh)
  throws ExcecaoErroCAD,
         ExcecaoObjetoJaExistente {
     String comando = "";
     PreparedStatement pstmtIncl = null;
     try{
         // The connection comes from the API coupler for this repository's physical and logical
         // database; this method closes only the statement, not the connection.
         Connection con = this.getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(),this.getIdfBancoLogico());

         comando = GerenciadorTemplateStatement.getTemplate("INSERT_RES_VFH");

         // The sequence is taken on the same connection before the insert, so the new row's key
         // comes from that sequence.
         long proxSeq = getProximoSequencial(1003, con);

         VigenciaDiaria vigencia = (VigenciaDiaria)resumoVdaFh.getVigencia();
         Data dataVigencia = vigencia.getData();

         Hora horaIniFh = null;
         Hora horaFimFh = null;
         FaixaHoraria faixaHoraria = resumoVdaFh.getFaixaHoraria();
         // Without a time band both times stay null and are passed to toSqlTime as null.
         if(faixaHoraria != null ) {
             horaIniFh = faixaHoraria.getHoraInicio();
             horaFimFh = faixaHoraria.getHoraFim();
         }

         pstmtIncl = con.prepareStatement(comando);

         pstmtIncl.setLong(1, proxSeq);
         pstmtIncl.setString(2, resumoVdaFh.getLoja());
         // The vigency date is bound to two columns, placeholders 3 and 4, matching the lookup in
         // getSeqInternoResumoVdaFaixaHoraria.
         pstmtIncl.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataVigencia));
         pstmtIncl.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataVigencia));
         pstmtIncl.setString(5, resumoVdaFh.getPdv());
         pstmtIncl.setInt(6, resumoVdaFh.getQtdeClientes());
         // Decimal amounts go through setCSIBigDecimal instead of a plain JDBC setter so
         // CSIBigDecimal values are converted by the base class.
         setCSIBigDecimal(pstmtIncl, 7, resumoVdaFh.getValorVendas());
         pstmtIncl.setTime(8, ConversorTiposBanco.toSqlTime(horaIniFh));
         pstmtIncl.setTime(9, ConversorTiposBanco.toSqlTime(horaFimFh));

         pstmtIncl.executeUpdate();

     }
     catch(SQLException ex) {
       // SQL errors on insert go to the inclusion-specific handler, which is declared to raise
       // ExcecaoObjetoJaExistente for duplicates.
       getTratadorErrosSql().levantaExcecaoEmInclusao(comando,ex);
     }
     catch(ExcecaoLocal e){
       throw new ExcecaoErroCAD(e);
     }
     finally {
       this.closeStatement(pstmtIncl);
     }
  }

  /**
   * Writes one row per payment total of every operation type in the day's Fz total, tied to the
   * consistency summary sequence. The statement text comes from the caller's template code.
   */
  private void mapeaDadosFzRecebimentosTotalOperacoesDia(long seqInternoResConsist, ResumoConsistencia resumoConsistencia,
          Connection con, String codTemplate)
  throws ExcecaoErroCAD {

      PreparedStatement pStmtOperacoesRecbFz = null;
      String comando = "";

      try {
          TotalFz totalFz = resumoConsistencia.getTotalFz();
          // Each level of the Fz total to day total to operation set chain may be null. Any null
          // level writes nothing and prepares no statement, which the null-safe close in finally
          // handles.
          if (totalFz != null) {
              TotalDia totalDia = totalFz.getTotalDia();
              if (totalDia != null) {
                  ConjuntoTotalOperacao conjTotOp = totalDia.getTotaisOperacoes();
                  if (conjTotOp != null) {
                      comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                      // Prepared once and reused for every payment row, with parameters cleared
                      // before each execution.
                      pStmtOperacoesRecbFz = con.prepareStatement(comando);
                      Enumeration enumTotOp = conjTotOp.elementos();
                      while (enumTotOp.hasMoreElements()) {
                          TotalOperacao totOperacao =
                                  (TotalOperacao)enumTotOp.nextElement();

                          ConjuntoTotalRecebimento conjTotReceb =
                                  totOperacao.getTotaisRecebimentos();

                          if (conjTotReceb != null) {

                              CSIDebug.println("---- conjTotReceb.tamanho(): " + conjTotReceb.tamanho());

                              Enumeration enumTotReceb = conjTotReceb.elementos();

                              // A null enumeration is treated like an empty payment set.
                              if (enumTotReceb != null) {
                                  while(enumTotReceb.hasMoreElements()) {
                                      TotalRecebimento totRecb =
                                              (TotalRecebimento)enumTotReceb.nextElement();

                                      pStmtOperacoesRecbFz.clearParameters();

                                      // Amounts and quantity come first, then currency, summary
                                      // sequence, operation type and payment form, in the order
                                      // the template expects.
                                      this.setCSIBigDecimal(pStmtOperacoesRecbFz, 1, totRecb.getValor());
                                      this.setCSIBigDecimal(pStmtOperacoesRecbFz, 2, totRecb.getValorMoedaUtilizada());
                                      pStmtOperacoesRecbFz.setInt(3, totRecb.getQuantidade());
                                      pStmtOperacoesRecbFz.setString(4, totRecb.getMoedaUtilizada());
                                      pStmtOperacoesRecbFz.setLong(5, seqInternoResConsist);
                                      pStmtOperacoesRecbFz.setString(6, totOperacao.getTipoDeOperacao());
                                      // The payment form is bound by its string form, so a null
                                      // form would fail here.
                                      pStmtOperacoesRecbFz.setString(7, totRecb.getFormaAssociada().toString());

                                      pStmtOperacoesRecbFz.executeUpdate();
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw (new ExcecaoErroCAD(e));
      }
      catch(SQLException ex)
      {
          getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
      }
      finally
      {
          this.closeStatement(pStmtOperacoesRecbFz);
      }

  }

  /**
   * Writes one row per operation type of the day's Fz total: coupon, item and cancellation counts,
   * then cancelled, discount and charge amounts, tied to the consistency summary sequence.
   */
  private void mapeaDadosFzTotalOperacoesDia(long seqInternoResConsist, ResumoConsistencia resumoConsistencia,
          Connection con, String codTemplate)
  throws ExcecaoErroCAD {

      PreparedStatement pStmtOperacoesFz = null;
      String comando = "";

      try {
          TotalFz totalFz = resumoConsistencia.getTotalFz();
          if (totalFz != null) {
              TotalDia totalDia = totalFz.getTotalDia();
              if (totalDia != null) {
                  ConjuntoTotalOperacao conjTotOp = totalDia.getTotaisOperacoes();
                  // No statement is prepared when any part of the chain is null, so nothing is
                  // written in that case.
                  if (conjTotOp != null) {
                      comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                      pStmtOperacoesFz = con.prepareStatement(comando);
                      Enumeration enumTotOp = conjTotOp.elementos();
                      while (enumTotOp.hasMoreElements()) {
                          TotalOperacao totOperacao =
                                  (TotalOperacao)enumTotOp.nextElement();

                          // Null entries in the operation set are skipped without error.
                          if (totOperacao != null) {
                              pStmtOperacoesFz.clearParameters();
                              pStmtOperacoesFz.setInt(1, totOperacao.getNumeroCupons());
                              pStmtOperacoesFz.setInt(2, totOperacao.getNumeroCuponsCancelados());
                              pStmtOperacoesFz.setInt(3, totOperacao.getNumeroItens());
                              pStmtOperacoesFz.setInt(4, totOperacao.getNumeroItensCancelados());
                              this.setCSIBigDecimal(pStmtOperacoesFz, 5, totOperacao.getValorItensCancelados());
                              this.setCSIBigDecimal(pStmtOperacoesFz, 6, totOperacao.getValorDescontos());
                              this.setCSIBigDecimal(pStmtOperacoesFz, 7, totOperacao.getValorEncargos());
                              // The summary sequence and operation type are the last two
                              // parameters, after all the counts and amounts.
                              pStmtOperacoesFz.setLong(8, seqInternoResConsist);
                              pStmtOperacoesFz.setString(9, totOperacao.getTipoDeOperacao());

                              pStmtOperacoesFz.executeUpdate();
                          }
                      }
                  }
              }
          }
      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw (new ExcecaoErroCAD(e));
      }
      catch(SQLException ex)
      {
          getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
      }
      finally
      {
          this.closeStatement(pStmtOperacoesFz);
      }

  }

  /**
    * Recupera o Valor total de Log de vendas para o SeqResCons.
    */
  private CSIBigDecimal recuperaValorTotalLogVendas(long seqResCons, Connection con)
   throws ExcecaoErroCAD {
      PreparedStatement pstmtValTotal = null;
      ResultSet rsValor = null;
      String comando = "";
      // Starts at zero, so both an empty result and a null column return zero, never null.
      CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

      try{
        comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_LOG_VENDAS");
        pstmtValTotal = con.prepareStatement(comando);

        pstmtValTotal.clearParameters();
        pstmtValTotal.setLong(1, seqResCons);

        rsValor = pstmtValTotal.executeQuery();

        if(rsValor.next()) {
            // The value is read as a string and parsed into a CSIBigDecimal, so the digits are
            // kept as the database returns them.
            if(rsValor.getString(1) != null) {
                valorTotal =  new CSIBigDecimal(rsValor.getString(1));
            }
            else {
                valorTotal = CSIBigDecimal.ZERO;
            }
        }

      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw (new ExcecaoErroCAD(e));
      }
      catch(SQLException ex)
      {
        getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
      }
      finally
      {
        this.closeResultSet(rsValor);
        this.closeStatement(pstmtValTotal);
      }

    return valorTotal;
  }

  /**
    * Recupera o Valor total de vendas Fx para o SeqResCons.
    */
  private CSIBigDecimal recuperaValorTotalRecebimentosFx(long seqResCons, Connection con)
   throws ExcecaoErroCAD {
      PreparedStatement pstmtValTotal = null;
      ResultSet rsValor = null;
      String comando = "";
      CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

      try{
        // Same pattern as the log-sales total: one value read for the summary sequence, with zero
        // when there is no row or the value is null.
        comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_VENDAS_FX");
        pstmtValTotal = con.prepareStatement(comando);

        pstmtValTotal.clearParameters();
        pstmtValTotal.setLong(1, seqResCons);

        rsValor = pstmtValTotal.executeQuery();

        if(rsValor.next()) {
            // A non-null string is parsed directly; a text that is not numeric would fail in the
            // CSIBigDecimal constructor.
            if(rsValor.getString(1) != null) {
                valorTotal =  new CSIBigDecimal(rsValor.getString(1));
            }
            else {
                valorTotal = CSIBigDecimal.ZERO;
            }
        }

      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw (new ExcecaoErroCAD(e));
      }
      catch(SQLException ex)
      {
        getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
      }
      finally
      {
        this.closeResultSet(rsValor);
        this.closeStatement(pstmtValTotal);
      }

    return valorTotal;
  }

  /**
    * Recupera o Valor calculado pela soma dos recebimentos para valores Fz.
    *
    * @param seqResCons SeqResCons usado para pesquisa.
    * @param con Conexao para comunicacao com o banco de dados.
    * @return CSIBigDecimal com o valor calculado.
    *
    * @throws ExcecaoErroCAD Erro ao buscar o valor.
    */
  private CSIBigDecimal recuperaValorTotalRecebimentosFz(long seqResCons, Connection con)
  throws ExcecaoErroCAD{
      PreparedStatement pstmtValTotal = null;
      ResultSet rsValor = null;
      String comando = "";
      CSIBigDecimal valorCalculado = CSIBigDecimal.ZERO;

      try{
        comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_RECEB_FZ_CALCULADO");
        pstmtValTotal = con.prepareStatement(comando);

        pstmtValTotal.clearParameters();
        pstmtValTotal.setLong(1, seqResCons);
        // The template uses the summary sequence in two places, so it is bound to both
        // placeholders.
        pstmtValTotal.setLong(2, seqResCons);

        rsValor = pstmtValTotal.executeQuery();

        if(rsValor.next()) {
            // A null sum, for example when no payments match, is treated as zero rather than null.
            if(rsValor.getString(1) != null ) {
                valorCalculado = new CSIBigDecimal(rsValor.getString(1));
            }
            else {
                valorCalculado = CSIBigDecimal.ZERO;
            }
        }
      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw (new ExcecaoErroCAD(e));
      }
      catch(SQLException ex)
      {
          getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
      }
      finally
      {
        this.closeResultSet(rsValor);
        this.closeStatement(pstmtValTotal);
      }

    return valorCalculado;

  }

} // class RepositorioResumoRelacional
