package com.fensaro.services.dal.relacional.transacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements
		IntRepositorioTransacoes
{
	public ResultQueryLight buscaTotaisPorSaidaOperador(String codLoja, Data data, 
			String codComp)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		PreparedStatement pStmtTotaisPorSaida = null;
		PreparedStatement pStmtCompNsuValCupom = null;
		ResultSet rsTotaisPorSaida = null;
		ResultSet rsCompNsuValCupom = null;
		String comandoConsulta = "";
		boolean autoBegin = false;
		boolean sucesso = false;
		ResultQueryLight resQueryLight = new ResultQueryLight();
		try
		{
			// The component variant takes one more parameter, so the bind order below differs:
			// store, then component only when given, then date.
			comandoConsulta = null == codComp?
					GerenciadorTemplateStatement.getTemplate("BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER")
					:GerenciadorTemplateStatement.getTemplate("BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER_COMPONENTE");
			autoBegin = getStatementAutoBegin().getAutoBegin();
			pStmtTotaisPorSaida = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			int indice = 1;
			pStmtTotaisPorSaida.setString(indice++, codLoja);
			if(null != codComp)
			{
				pStmtTotaisPorSaida.setString(indice++, codComp);
			}
			pStmtTotaisPorSaida.setDate(indice++, ConversorTiposBanco.toSqlDateHoraZero(data));
			rsTotaisPorSaida = pStmtTotaisPorSaida.executeQuery();
			comandoConsulta = null == codComp?
					GerenciadorTemplateStatement.getTemplate("BUSCA_VALORES_REGINDEVIDOS")
					:GerenciadorTemplateStatement.getTemplate("BUSCA_VALORES_REGINDEVIDOS_COMPONENTE");
			pStmtCompNsuValCupom = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			indice = 1;
			pStmtCompNsuValCupom.setString(indice++, codLoja);
			if(null != codComp)
			{
				pStmtCompNsuValCupom.setString(indice++, codComp);
			}
			pStmtCompNsuValCupom.setDate(indice++, ConversorTiposBanco.toSqlDateHoraZero(data));
			rsCompNsuValCupom = pStmtCompNsuValCupom.executeQuery();
			boolean ehPrimeira = true;
			boolean temTransVenda = true;
			String codCompSaiOper;
			String compRegIndev;
			int nsuSaiOper;
			int nsuRegIndev;
			CSIBigDecimal totalRegIndevido;
			while(rsTotaisPorSaida.next())
			{
				QueryLineLigth qLine = new QueryLineLigth();
				codCompSaiOper = rsTotaisPorSaida.getString("cod_componente");
				// The nsu is parsed as a number, so a non-numeric or null value ends the method
				// with a NumberFormatException rather than a mapped database error.
				nsuSaiOper =  Integer.parseInt(rsTotaisPorSaida.getString("nsu"));
				qLine.adicionaColuna(codCompSaiOper);
				qLine.adicionaColuna(rsTotaisPorSaida.getString("matricula"));
				qLine.adicionaColuna(rsTotaisPorSaida.getString("nsu"));
				qLine.adicionaColuna(rsTotaisPorSaida.getString("numero_coleta"));
				CSIBigDecimal valRegistrado = new CSIBigDecimal(
						rsTotaisPorSaida.getString("val_registrado"));
				qLine.adicionaColuna(valRegistrado);
				totalRegIndevido = CSIBigDecimal.ZERO;
				// percorre os registros indevidos do mesmo componente com nsu anterior ao da saida;
				// o registro que interrompe o laco fica posicionado para a proxima saida
				if(temTransVenda)
				{
					// The second result set is read forward only once across all outer rows, so
					// both queries must return rows in the same order by component and then nsu;
					// otherwise charges attach to the wrong output row or are skipped.
					do
					{
						// Only the very first pass calls next() here; on later passes the cursor
						// already sits on the row that ended the previous inner loop, so that row
						// is examined again for the current output row instead of being lost.
						if(ehPrimeira && rsCompNsuValCupom.next() || !ehPrimeira)
						{
							ehPrimeira = false;
							compRegIndev = rsCompNsuValCupom.getString("Cod_Componente");
							nsuRegIndev = Integer.parseInt(rsCompNsuValCupom.getString("nsu"));
							// A record that belongs to another component, or whose nsu is equal to
							// or above this output's nsu, ends the sum and stays current for the
							// next output row.
							if(!(compRegIndev.equals(codCompSaiOper) && nsuRegIndev < nsuSaiOper))
							{
								break;
							}
							//somar total cupom nesta transacao regindevida
							totalRegIndevido = totalRegIndevido.add(new
									CSIBigDecimal(rsCompNsuValCupom.getString("valor_total_cupom")));
						}
					}while((temTransVenda = rsCompNsuValCupom.next()));
				}
				qLine.adicionaColuna(totalRegIndevido);
				// Net value is registered minus the undue total, e.g. 150.00 registered with undue
				// receipts of 20.00 and 5.50 gives 124.50.
				qLine.adicionaColuna(valRegistrado.subtract(totalRegIndevido));
				resQueryLight.adicionaLinha(qLine);
			}
			sucesso = true;
		}
		catch(ExcecaoObjetoInexistente eoe)
		{
			// The template lookup can raise this exception, and inside the query it means a
			// configuration failure, so it is rethrown as an access error instead of leaking out
			// as "no data".
			throw new ExcecaoErroCAD(eoe);
		}
		catch(SQLException sqe)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, sqe);
		}
		finally
		{
			closeResultSet(rsTotaisPorSaida);
			closeResultSet(rsCompNsuValCupom);
			closeStatement(pStmtTotaisPorSaida);
			closeStatement(pStmtCompNsuValCupom);
			// The auto-begin handling receives the success flag, so a failure in either query or
			// in the loop is passed on when the connection is finished.
			procAutoBeginBusca(autoBegin, sucesso);
		}
		// An empty result is reported as an exception, not as an empty list; this check runs after
		// the finally block, so resources are already released.
		if(0 == resQueryLight.getQtdeLines())
		{
			throw new ExcecaoObjetoInexistente();
		}
		return resQueryLight;
	}	

	/**
	 * Returns one row with two counts as strings, the payment receipts and the cancelled ones, in
	 * the same store, terminal, day, nsu range and payment type; a query with no row counts as
	 * "0".
	 */
	public ResultQueryLight buscaNumCuponsPagto(String loja, String pdv, Data data, int nsuIni
			, int nsuFim, String tipoPagto) throws ExcecaoErroCAD
	{
		ResultQueryLight retorno = new ResultQueryLight();
		Connection con;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;
		try
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();
			int i = 1;
			template = getTemplate("BUSCA_NUM_CUPONS_PAGTO");
			ps = con.prepareStatement(template);
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoPagto);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = new QueryLineLigth();
			if(rs.next())
			{
				linhaRetorno.adicionaColuna(rs.getInt(1) + "");
			}
			else
			{
				linhaRetorno.adicionaColuna("0");
			}
			// The first statement and result set are reassigned without being closed here, so only
			// the last ones reach the finally block.
			template = getTemplate("BUSCA_NUM_CUPONS_PAGTO_CANC");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoPagto);
			rs = ps.executeQuery();
			if(rs.next())
			{
				linhaRetorno.adicionaColuna(rs.getInt(1) + "");
			}
			else
			{
				linhaRetorno.adicionaColuna("0");
			}
			retorno.adicionaLinha(linhaRetorno);
		}
		catch(SQLException sqle)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
		}
		catch(ExcecaoErroCAD eec)
		{
			if(null != eec.getExcecaoOriginal() && null !=
					eec.getExcecaoOriginal().getExcecaoOriginal()&&
					eec.getExcecaoOriginal().getExcecaoOriginal() instanceof 
							SQLException)
			{
				template = eec.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException)eec.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			}
			else
			{
				throw eec;
			}
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		return retorno;		
	}
	/**
	 * Returns one row of three counts, in order: sale receipts, cancelled sale receipts and
	 * cancelled receipts with payment taken, all sharing the same six parameters.
	 */
	public ResultQueryLight buscaNumCuponsVenda(String loja, String pdv, Data data, int nsuIni
			, int nsuFim, String tipoCupom) throws ExcecaoErroCAD
	{
		ResultQueryLight retorno = new ResultQueryLight();
		Connection con;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;
		try
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();
			int i = 1;
			template = getTemplate("BUSCA_NUM_CUPONS_VENDA");
			ps = con.prepareStatement(template);
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = new QueryLineLigth();
			if(rs.next())
			{
				linhaRetorno.adicionaColuna(rs.getInt(1) + "");
			}
			else
			{
				linhaRetorno.adicionaColuna("0");
			}
			template = getTemplate("BUSCA_NUM_CUPONS_VENDA_CANC");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			if(rs.next())
			{
				linhaRetorno.adicionaColuna(rs.getInt(1) + "");
			}
			else
			{
				linhaRetorno.adicionaColuna("0");
			}
			template = getTemplate("BUSCA_NUM_CUPONS_CANC_COM_RECEB");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			if(rs.next())
			{
				linhaRetorno.adicionaColuna(rs.getInt(1) + "");
			}
			else
			{
				linhaRetorno.adicionaColuna("0");
			}
			retorno.adicionaLinha(linhaRetorno);
		}
		catch(SQLException sqle)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
		}
		catch(ExcecaoErroCAD eec)
		{
			if(null != eec.getExcecaoOriginal() && null !=
					eec.getExcecaoOriginal().getExcecaoOriginal() && 
					eec.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
			{
				template = eec.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException)eec.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			}
			else
			{
				throw eec;
			}
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		return retorno;		
	}
	/**
	 * Returns one row: cancelled item value summed over registered and unregistered items, the
	 * matching cancelled item count, and the total item count from the last two queries.
	 */
	public ResultQueryLight buscaTotaisEQtdesItensVenda(String loja, String pdv, Data data
			, int nsuIni, int nsuFim, String tipoCupom) throws ExcecaoErroCAD
	{
		ResultQueryLight retorno = new ResultQueryLight();
		Connection con;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;
		try
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();
			int i = 1;
			template = getTemplate("BUSCA_TOTAIS_ITENS_CANC_EM_VENDA");
			ps = con.prepareStatement(template);
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = new QueryLineLigth();
			CSIBigDecimal val = CSIBigDecimal.getZero();
			int nItens = 0;
			if(rs.next())
			{
				// SUM yields null when no row matches, so the value stays zero instead of failing
				// to convert.
				if(null != rs.getObject(1))
				{
					val = new CSIBigDecimal(rs.getBigDecimal(1).toString());
				}
				// getInt returns 0 for SQL null, so a missing count adds nothing.
				nItens = rs.getInt(2);
			}
			template = getTemplate("BUSCA_TOTAIS_ITENS_NC_CANC_EM_VENDA");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			if(rs.next())
			{
				if(null != rs.getObject(1))
				{
					val = val.add(new CSIBigDecimal(rs.getBigDecimal(1).toString()));
				}
				nItens += rs.getInt(2);
			}
			linhaRetorno.adicionaColuna(val);
			linhaRetorno.adicionaColuna(nItens + "");
			int qtdeReg = 0;
			template = getTemplate("BUSCA_QTDE_ITENS_REG");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			if(rs.next())
			{
				qtdeReg = rs.getInt(1);
			}
			int qtdeNC = 0;
			template = getTemplate("BUSCA_QTDE_ITENS_NCAD");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			if(rs.next())
			{
				qtdeNC = rs.getInt(1);
			}
			// Registered and unregistered item counts are added, e.g. 12 registered and 3
			// unregistered give 15.
			int qtdeItens = qtdeReg + qtdeNC;
			linhaRetorno.adicionaColuna(qtdeItens + "");
			retorno.adicionaLinha(linhaRetorno);
		}
		catch(SQLException sqle)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);			
		}
		catch(ExcecaoErroCAD eec)
		{
			if(null != eec.getExcecaoOriginal() && null !=
					eec.getExcecaoOriginal().getExcecaoOriginal() && 
					eec.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
			{
				template = eec.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException)eec.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			}
			else
			{
				throw eec;
			}
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		return retorno;		
	}
	/**
	 * Returns one row per record from the query, possibly none; unlike the totals-by-output
	 * method, an empty result is not treated as an error.
	 */
	public ResultQueryLight buscaTotaisTransCancComReceb(String loja, String pdv, 
			Data data, int nsuIni, int nsuFim, String tipoCupom)
			throws ExcecaoErroCAD
	{
		ResultQueryLight retorno = new ResultQueryLight();
		Connection con;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;
		try
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();
			int i = 1;
			template = getTemplate("BUSCA_TOTAIS_TRANS_CANC_COM_RECEB");
			ps = con.prepareStatement(template);
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = null;
			while(rs.next())
			{
				int ind = 1;
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				// These four decimal columns are read without a null check, so a null amount in
				// any of them throws NullPointerException, which escapes the SQL error mapping.
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				retorno.adicionaLinha(linhaRetorno);
			}
		}
		catch(SQLException sqle)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
		}
		catch(ExcecaoErroCAD eec)
		{
			if(null != eec.getExcecaoOriginal() && null !=
					eec.getExcecaoOriginal().getExcecaoOriginal() && 
					eec.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
			{
				template = eec.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException)eec.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			}
			else
			{
				throw eec;
			}
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		return retorno;		
	}
}
