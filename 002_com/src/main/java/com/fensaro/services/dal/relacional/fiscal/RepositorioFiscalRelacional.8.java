package com.fensaro.services.dal.relacional.fiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.services.dal.interfaces.fiscal.IntRepositorioFiscal;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RepositorioFiscalRelacional extends RepositorioRelacionalGenerico implements IntRepositorioFiscal, IntMapeadorResultSetDadosGerais
{
	/**
	 * Returns the SPED text lines produced for the given process number. The list is empty when
	 * the query returns no rows.
	 */
	public Collection buscaDadosMovimentoPeriodoSped(BigDecimal numeroProcesso) throws ExcecaoErroCAD
	{
		Connection conn = null;
	    PreparedStatement psBusca = null;
	    String template = null;
	    ResultSet rs = null;
	    
	    ArrayList retorno = new ArrayList();
	    
	    try
	    {
	    	//obtem a conexao de banco do APIRel
	    	conn = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
            // The SQL comes from a named template, so the column LINHA_TXT and the single numeric
            // parameter are defined there.
            template =  getTemplate("TEMPLATE_BUSCA_VENDAS_PERIODO_SPED");
            // The cursor is forward-only and read-only because it is read once from start to end.
            psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
            
            psBusca.setBigDecimal(1,numeroProcesso);
            
            // Up to 1000 rows are fetched per round trip, because the whole period is read in one
            // pass.
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
            
            while (rs.next())
            {
                // Each row gives one ready-made text line. The list keeps the order of the query,
                // one entry per output line.
                retorno.add(rs.getString("LINHA_TXT"));
            }
	    }
	    catch(SQLException se)
	    {
	    	// The SQL error is mapped using the template text, so the message can refer to the
	    	// statement that failed.
	    	getTratadorErrosSql().levantaExcecaoMapeada(template,se);
	    }
	    catch(ExcecaoErroCAD e)
	    {
	    	// This is rethrown as is, so the generic Exception handler below does not wrap it a
	    	// second time.
	    	throw e;
	    }
	    catch (ExcecaoLocal e)
	    {
			// Local exceptions are wrapped once into the CAD exception type that the method
			// declares.
			throw new ExcecaoErroCAD(e);
		}
	    catch(Exception e)
	    {
	    	// Any other failure is wrapped in an empty-message ExcecaoLocal, so the original cause
	    	// stays attached.
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
	    
		return retorno;
	}
	
	/**
	 * Returns the SINTEGRA text lines produced for the given process number. The list is empty
	 * when the query returns no rows.
	 */
	public Collection buscaDadosMovimentoPeriodoSintegra(BigDecimal numeroProcesso) throws ExcecaoErroCAD
	{
		Connection conn = null;
	    PreparedStatement psBusca = null;
	    String template = null;
	    ResultSet rs = null;
	    ArrayList retorno = new ArrayList();
	    
	    try
	    {
	    	//obtem a conexao de banco do APIRel
	    	conn = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
            // The template must expose LINHA_TXT and take the process number as its only
            // parameter.
            template =  getTemplate("TEMPLATE_BUSCA_VENDAS_PERIODO_SINTEGRA");
            psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
            
            psBusca.setBigDecimal(1,numeroProcesso);
            
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
            
            while (rs.next())
            {
                // Each row gives one ready-made text line. The list keeps the order of the query.
                retorno.add(rs.getString("LINHA_TXT"));
            }
	    }
	    catch(SQLException se)
	    {
	    	getTratadorErrosSql().levantaExcecaoMapeada(template,se);
	    }
	    catch(ExcecaoErroCAD e)
	    {
	    	throw e;
	    }
	    catch (ExcecaoLocal e)
	    {
			throw new ExcecaoErroCAD(e);
		}
	    catch(Exception e)
	    {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
		return retorno;
	}
	
	/**
	 * Returns VALOR for the store on the given date, or null when there is none. The statement
	 * comes from the auto-begin helper rather than the APIRel connection.
	 */
	public BigDecimal geraInformacoesSpedSintegra(String loja, Data data) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
        
        Connection conn = null;
        BigDecimal retorno = null;
        // autoBegin is read before the query so the finally block can hand the original mode back
        // to procAutoBeginBusca.
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = true;
        
        try{
            getStatementAutoBegin();
            conn = stmtAutoBegin.getConnection();
            //Busca o valor da loja na data informada
            psBusca = 
            	conn.prepareStatement(GerenciadorTemplateStatement.getTemplate("TEMPLATE_GERA_INFORMACOES_SPED_SINTEGRA"));
            // The Data is converted to java.sql.Date before binding as the second parameter, after
            // the store code.
            Date dateConvertido = ConversorTiposBanco.toSqlDate(data);
            psBusca.setString(1, loja);
            psBusca.setDate(2, dateConvertido);
            resBusca = psBusca.executeQuery();
            // Only the first row is read. When the store has no row for the date, null is returned
            // rather than an exception.
            if(resBusca.next()){
            	retorno = resBusca.getBigDecimal("VALOR");
            }else{
            	retorno = null;
            }
            
            
        }catch (SQLException e){
            consOK = false;
            getTratadorErrosSql().levantaExcecaoMapeada("",e);
        }catch (Exception e){
            consOK = false;
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));            
        }finally{
            closeResultSet(resBusca);
            closeStatement(psBusca);
            // This runs after both closes and receives whether the query finished without error.
            procAutoBeginBusca(autoBegin,consOK);
        }
        
        return retorno;
    }

	/**
	 * Returns an open iterator over one ECF register type for the period. Optionally the temporary
	 * table is regenerated first.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoECF(String loja, String componenteOrigem, Data dataInicio, Data dataFim, boolean isFechamentoZ, int tipoRegistro, boolean executaProcedure) throws ExcecaoErroCAD {
		Connection conn = null;
	    PreparedStatement psBusca = null;
	    String template = null;
	    ResultSet rs = null;
	    
	    try
	    {
	    	//obtem a conexao de banco do APIRel
	    	conn = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
	    		    	
	    	//execucao da procedure
	    	if (executaProcedure) {
	    		// The procedure writes the temporary table that the query below reads. It runs on
	    		// the same connection first so the query sees its rows. When executaProcedure is
	    		// false, the query reads whatever an earlier call left there.
	    		executaProcedureGeraMovimentoECF(conn, loja, componenteOrigem, dataInicio, dataFim);
	    	}	    	
	    		            
	    	//Busca o resultado gravado na tabela temporaria
	    	//tipoRegistro de 1 a 7 corresponde aos registros R01 a R07
	    	String constanteTemplate = null;
	    	// With isFechamentoZ the COMPONENTE templates are used and take three parameters.
	    	// Otherwise the LOJA templates are used and take two. Each branch binds its own
	    	// parameters to match its template.
	    	if (isFechamentoZ){
	    		// Only tipoRegistro values 1 to 7 (registers R01 to R07) pick a template name. Any
	    		// other value leaves constanteTemplate null when it is passed to getTemplate.
	    		if (tipoRegistro==1) {
	    			constanteTemplate = "BUSCA_TMP_ECF_R01_COMPONENTE";
	    		}
	    		else if (tipoRegistro==2){
	    			constanteTemplate = "BUSCA_TMP_ECF_R02_COMPONENTE";
	    		}
	    		else if (tipoRegistro==3){
	    			constanteTemplate = "BUSCA_TMP_ECF_R03_COMPONENTE";
	    		}
	    		else if (tipoRegistro==4){
	    			constanteTemplate = "BUSCA_TMP_ECF_R04_COMPONENTE";
	    		}
	    		else if (tipoRegistro==5){
	    			constanteTemplate = "BUSCA_TMP_ECF_R05_COMPONENTE";
	    		}
	    		else if (tipoRegistro==6){
	    			constanteTemplate = "BUSCA_TMP_ECF_R06_COMPONENTE";
	    		}
	    		else if (tipoRegistro==7){
	    			constanteTemplate = "BUSCA_TMP_ECF_R07_COMPONENTE";
	    		}
            
	    		template =  getTemplate(constanteTemplate); 
	    		psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
	    		// componenteOrigem is bound at both position 1 and position 3, so the COMPONENTE
	    		// templates expect that value twice, around the store code.
	    		psBusca.setString(1,componenteOrigem);
	    		psBusca.setString(2,loja);
	    		psBusca.setString(3,componenteOrigem);
	    	}
	    	else {
	    		if (tipoRegistro==1) {
	    			constanteTemplate = "BUSCA_TMP_ECF_R01_LOJA";
	    		}
	    		else if (tipoRegistro==2){
	    			constanteTemplate = "BUSCA_TMP_ECF_R02_LOJA";
	    		}
	    		else if (tipoRegistro==3){
	    			constanteTemplate = "BUSCA_TMP_ECF_R03_LOJA";
	    		}
	    		else if (tipoRegistro==4){
	    			constanteTemplate = "BUSCA_TMP_ECF_R04_LOJA";
	    		}
	    		else if (tipoRegistro==5){
	    			constanteTemplate = "BUSCA_TMP_ECF_R05_LOJA";
	    		}
	    		else if (tipoRegistro==6){
	    			constanteTemplate = "BUSCA_TMP_ECF_R06_LOJA";
	    		}
	    		else if (tipoRegistro==7){
	    			constanteTemplate = "BUSCA_TMP_ECF_R07_LOJA";
	    		}
	    		
	    		template =  getTemplate(constanteTemplate);
	    		psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
	    		psBusca.setString(1,componenteOrigem);
	    		psBusca.setString(2,loja);
	    	}
            
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
                        
	    }/*fim try*/
	    catch(SQLException se)
	    {
	    	getTratadorErrosSql().levantaExcecaoMapeada(template,se);
	    }
	    catch(ExcecaoErroCAD e)
	    {
	    	throw e;
	    }
	    catch (ExcecaoLocal e)
	    {
			throw new ExcecaoErroCAD(e);
		}
	    catch(Exception e)
	    {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
	    
	    IteratorConsultaRelacional iterator = null;
	    try {
			// The iterator receives both the open result set and its statement, so the caller owns
			// them and they stay open until the iterator releases them. If building the iterator
			// fails, the error is only logged and null is returned.
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (Exception e) {
			CSIDebug.println(e);
		}	    	    
		return iterator;
	}//fim buscaDadosMovimentoECF
		
	/**
	 * Executar procedure que gera dados do ECF
	 * @param conexao
	 * @param loja
	 * @param componenteOrigem
	 * @param dataInicio
	 * @param dataFinal
	 * @throws ExcecaoProcessamentoConsulta
	 */
	private void executaProcedureGeraMovimentoECF(Connection conexao, String loja, String componenteOrigem, Data dataInicio, Data dataFinal) throws ExcecaoProcessamentoConsulta {
		CallableStatement stmtProc = null;
		try {
			String procedure = getTemplate("SP_GERA_TMP_ECF");
			stmtProc = conexao.prepareCall(procedure);
			// Parameters are cleared before the four positional values (store, component, start,
			// end) are bound.
			stmtProc.clearParameters();
			stmtProc.setString(1, loja);
			stmtProc.setString(2, componenteOrigem);
			// The procedure receives the dates through toSqlDateHoraZero. The later query binds
			// the same period through toSqlDate, so both conversions must agree on the day for the
			// period to match.
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));			
			stmtProc.execute();
			// The statement is closed here and again in finally. Closing a closed JDBC statement
			// has no effect.
			stmtProc.close();
		} 
		catch (SQLException e) {
			// SQL failures map to code SDIEXP04. Every other failure, including
			// NumberFormatException, maps to SDIEXP05.
			throw new ExcecaoProcessamentoConsulta("SDIEXP04",e);
        } catch (NumberFormatException e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        } catch (Exception e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        }
        finally {
            if (stmtProc != null) {
                // A failure to close is only logged so it cannot replace an exception already
                // being thrown from the try block.
                try { stmtProc.close(); } catch (SQLException e) {CSIDebug.println(e);}
                stmtProc = null;
            }
        }
	}

	/**
	 * Retorna a Collection de Meios de Pagamento ECF para geração do registro A2 do arquivo periodico.
	 */
	public Collection buscaDadosA2(String loja, String componente, Data dataInicio, Data dataFim, boolean executaProcedure) throws ExcecaoErroCAD {
		// Builds one MenuFiscMeiosPagto per row of the temporary A2 table, for the store and date
		// range.
		Connection conn = null;
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		Collection colecaoDados = new ArrayList();
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		
	    try
	    {
	    	//obtem a conexao de banco do APIRel
	    	conn = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
	    		    	
	    	//execucao da procedure
	    	if (executaProcedure) {
	    		// This must run before BUSCA_TMP_ECF_A2, on the same connection, because that
	    		// query reads the table the procedure fills.
	    		executaProcedureGeraA2(conn, loja, componente, dataInicio, dataFim);
	    	}	    	
	    		            
	    	//Busca o resultado gravado na tabela temporaria
	    	String constanteTemplate = null;
	    	constanteTemplate = "BUSCA_TMP_ECF_A2";
    		template =  getTemplate(constanteTemplate);
    		psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
    		psBusca.setString(1, loja);
    		psBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataInicio));
    		psBusca.setDate(3, ConversorTiposBanco.toSqlDate(dataFim));
            
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
            
            while (rs.next())
            {
            	MenuFiscMeiosPagto temp = new MenuFiscMeiosPagto();
            	// Every A2 entry gets the fixed company code "00001", whatever the store.
            	temp.setCodigoEmpresa("00001");
            	temp.setNumeroLoja(loja);
            	temp.setCodigoComponente(loja);
            	// COD_FORMA_REC_IMPR is stored as the description of the payment form.
            	temp.setTipoDocumento(rs.getString("TIPO_DOCUMENTO"));
            	temp.setDescricaoForma(rs.getString("COD_FORMA_REC_IMPR"));
            	// The SQL date is converted back to the application's Data type.
            	temp.setDataAcumulacao(ConversorTiposBanco.transformaData(rs.getDate("DATA_ACUMULACAO")));
            	temp.setValorAcumulado(rs.getBigDecimal("VALOR_ACUMULADO"));
            	colecaoDados.add(temp);
            }
            // consOK is set only after every row has been mapped. Any exception leaves it false
            // for procAutoBeginBusca.
            consOK = true;
	    }/*fim try*/
	    catch(SQLException se)
	    {
	    	getTratadorErrosSql().levantaExcecaoMapeada(template,se);
	    }
	    catch(ExcecaoErroCAD e)
	    {
	    	throw e;
	    }
	    catch (ExcecaoLocal e)
	    {
			throw new ExcecaoErroCAD(e);
		}
	    catch(Exception e)
	    {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
	    finally
        {
	    	closeResultSet(rs);
	        closeStatement(psBusca);
	        procAutoBeginBusca(autoBegin,consOK);
        }
	    
		return colecaoDados;
	}
	
	/**
	 * Executar procedure para gerar dados da Tabela do A2.
	 * @param conexao
	 * @param loja
	 * @param componente
	 * @param dataInicio
	 * @param dataFinal
	 * @throws ExcecaoProcessamentoConsulta
	 */
	private void executaProcedureGeraA2(Connection conexao, String loja, String componente, Data dataInicio, Data dataFinal) throws ExcecaoProcessamentoConsulta {
		CallableStatement stmtProc = null;
		try {
			String procedure = getTemplate("SP_GERA_TMP_ECF_A2");
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			stmtProc.setString(1,loja);
			stmtProc.setString(2,componente);
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));			
			stmtProc.execute();
			stmtProc.close();
		} 
		catch (SQLException e) {
			// SQL failures map to SDIEXP04. All other failures map to SDIEXP05.
			throw new ExcecaoProcessamentoConsulta("SDIEXP04",e);
        } catch (NumberFormatException e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        } catch (Exception e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        }
        finally {
            if (stmtProc != null) {
                try { stmtProc.close(); } catch (SQLException e) {CSIDebug.println(e);}
                stmtProc = null;
            }
        }
	}
	
	/**
	 * Retorna a Collection de Maps com os dados ECF para geração do registro H2 do arquivo periodico.
	 */
	public Collection buscaDadosH2(String loja, String componente, Data dataInicio, Data dataFim, boolean executaProcedure) throws ExcecaoErroCAD {
		// Builds one map per row of the temporary H2 table, for the store and date range.
		Connection conn = null;
	    PreparedStatement psBusca = null;
	    String template = null;
	    ResultSet rs = null;
	    Collection colecaoDados = new ArrayList();		
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		
	    try {
	    	//obtem a conexao de banco do APIRel
	    	conn = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
	    		    	
	    	//execucao da procedure
	    	if (executaProcedure) {
	    		// This must run before BUSCA_TMP_ECF_H2, on the same connection, because that
	    		// query reads the table the procedure fills.
	    		executaProcedureGeraH2(conn, loja, componente, dataInicio, dataFim);
	    	}	    	
	    		            
	    	//Busca o resultado gravado na tabela temporaria
	    	String constanteTemplate = null;
	    	constanteTemplate = "BUSCA_TMP_ECF_H2";
    		template =  getTemplate(constanteTemplate);
    		psBusca = conn.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
    		psBusca.setString(1, loja);
    		psBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataInicio));
    		psBusca.setDate(3, ConversorTiposBanco.toSqlDate(dataFim));
            
            psBusca.setFetchSize(1000);
            rs = psBusca.executeQuery();
            Map map;
            
            while (rs.next())/*monta Map e adiciona na Colecao*/
            {
            	map = new HashMap();
            	// The map keys are the names consumers look up. NUMEROFABRICACAO, COO and CCF
            	// differ from their column names.
            	map.put("TIPO_REGISTRO", rs.getString("TIPO_REGISTRO"));
            	map.put("CNPJ", rs.getString("CNPJ"));
            	map.put("NUMEROFABRICACAO", rs.getString("NUMERO_FABRICACAO"));
            	map.put("MEMORIA_FISCAL_ADICIONAL", rs.getString("MEMORIA_FISCAL_ADICIONAL"));
            	map.put("TIPO_ECF", rs.getString("TIPO_ECF"));
            	map.put("MARCA_ECF", rs.getString("MARCA_ECF"));
            	map.put("ID_MODELO_ECF", rs.getString("ID_MODELO_ECF"));
            	// getLong returns 0 for SQL NULL, so a missing coupon or CCF number appears as 0L
            	// in the map, not null.
            	map.put("COO", new Long(rs.getLong("NUMERO_CUPOM")));
            	map.put("CCF", new Long(rs.getLong("NUMERO_CCF")));
            	map.put("VALOR_TROCO", rs.getBigDecimal("VALOR_TROCO"));
            	map.put("DATA_TROCO", rs.getDate("DATA_TROCO"));
            	map.put("CPF", rs.getString("CPF"));
            	map.put("TITULO", rs.getString("TITULO"));
            	map.put("NUMERO_LOJA", rs.getString("NUMERO_LOJA"));
            	map.put("COD_COMPONENTE", rs.getString("COD_COMPONENTE"));
            	map.put("DATA_TRANSACAO", rs.getDate("DATA_TRANSACAO"));
            	map.put("CODIGO_EMPRESA", rs.getString("CODIGO_EMPRESA"));
            	
            	colecaoDados.add(map);
            	// consOK becomes true only once a row has been read. An empty result therefore
            	// reaches procAutoBeginBusca as not OK, unlike buscaDadosA2, which sets it after
            	// the loop.
            	consOK = true;
            }
	    }
	    catch(SQLException e) {
	    	getTratadorErrosSql().levantaExcecaoMapeada(template,e);
	    }
	    catch(ExcecaoErroCAD e) {
	    	throw e;
	    }
	    catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	    catch(Exception e) {
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
	    finally {
	    	closeResultSet(rs);
	        closeStatement(psBusca);
	        procAutoBeginBusca(autoBegin,consOK);
        }	    
		return colecaoDados;
	}
	
	  /**
	   * Executar procedure para gerar dados da Tabela do H2.
	   * @param conexao
	   * @param loja
	   * @param componente
	   * @param dataInicio
	   * @param dataFinal
	   * @throws ExcecaoProcessamentoConsulta
	 */
	private void executaProcedureGeraH2(Connection conexao, String loja, String componente, Data dataInicio, Data dataFinal) throws ExcecaoProcessamentoConsulta {
		CallableStatement stmtProc = null;
		try {
			String procedure = getTemplate("SP_GERA_TMP_ECF_H2");
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			stmtProc.setString(1,loja);
			stmtProc.setString(2,componente);
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));			
			stmtProc.execute();
			stmtProc.close();
		} 
		catch (SQLException e) {
			// SQL failures map to SDIEXP04. All other failures map to SDIEXP05.
			throw new ExcecaoProcessamentoConsulta("SDIEXP04",e);
        } catch (NumberFormatException e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        } catch (Exception e) {
        	throw new ExcecaoProcessamentoConsulta("SDIEXP05",e);
        }
        finally {
            if (stmtProc != null) {
                try { stmtProc.close(); } catch (SQLException e) {CSIDebug.println(e);}
                stmtProc = null;
            }
        }
	}//fim executaProcedureGeraH2
}
