package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico
		implements IntRepositorioTransacoes {

	/**
	 * Busca todos os dados do processo principal
	 * 
	 * @see IntRepositorioTransacoes#buscarMonitoramentoProcessoPrincipal
	 */
	public ResultQueryLight buscarMonitoramentoProcessoPrincipal(
			String codProcessoPrincipal) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {		
		ResultQueryLight qryLight = new ResultQueryLight ();
		QueryLineLigth qryLine = null;
		PreparedStatement psBusca = null;
    	ResultSet resBusca = null;
    	String template = null;
    	String templateSql = null;
    	String pCodigo = null;
    	String pDescricao = null;
    	boolean autoBegin = false;
    	
    	CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoProcessoPrincipal");
    	
    	// A null code selects the template that lists every main process and binds no parameter;
    	// otherwise the single-process template takes the code as parameter 1.
    	if (codProcessoPrincipal != null) {
    		template = "BUSCA_MONITORAMENTO_PROCESSO_PRINCIPAL";
    	}
    	else {
    		template = "BUSCA_MONITORAMENTO_PROCESSOS_PRINCIPAL";
    	}
    	
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			
			templateSql = getTemplate(template);        	

			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(templateSql);
    		if (codProcessoPrincipal != null) {
    			psBusca.setString(1, codProcessoPrincipal);
    		}

			
			resBusca = psBusca.executeQuery();
	    	while(resBusca.next()) {
	    		
	    		// Null columns become "-" so every line always has two columns.
	    		if (resBusca.getString ("idf_proc_principal") != null) {
		    		pCodigo = resBusca.getString ("idf_proc_principal");
		    		// String is immutable and the result of trim() is discarded, so padding is
		    		// kept.
		    		pCodigo.trim ();
	    		}
	    		else {
	    			pCodigo = "-";
	    		}
	
	    		if (resBusca.getString ("descricao") != null) {
		    		pDescricao = resBusca.getString ("descricao");
		    		pDescricao.trim ();
	    		}
	    		else {
	    			pDescricao = "-";
	    		}

	    		qryLine = new QueryLineLigth ();
	    		qryLine.adicionaColuna (pCodigo);
	    		qryLine.adicionaColuna (pDescricao);
	    		qryLight.adicionaLinha (qryLine);
	    	}
	    	
		} catch (SQLException e) {
			qryLight = null;
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (ExcecaoErroCAD e) {
			qryLight = null;
			throw e;
		} catch (Exception e) {
			qryLight = null;
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return qryLight;
	}

	/**
	 * Busca todos os dados dos Tipos de Ocorrencia 
	 * 
	 * @see IntRepositorioTransacoes#buscarMonitoramentoTiposOcorrencia
	 */
	public ResultQueryLight buscarMonitoramentoTiposOcorrencia(
			String codTipoOcorrencia) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {		
		ResultQueryLight qryLight = new ResultQueryLight ();
		QueryLineLigth qryLine = null;
		PreparedStatement psBusca = null;
    	ResultSet resBusca = null;
    	String template = null;
    	String templateSql = null;
    	String pCodigo = null;
    	String pDescricao = null;
    	String pIdfProcessoPrincipal = null;
    	boolean pEOcorrenciaErro = false;
    	boolean pGravaLog = false;
    	Date pDataInclusao;
    	boolean autoBegin = false;
    	int pNumeroVersao = 0;
    	int pPeriodicidadeLimpeza = 0;
    	int pSeveridade = 0;
    	
    	CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoTiposOcorrencia");
    	
    	// A null code lists every occurrence type, with no bind parameter.
    	if (codTipoOcorrencia != null) {
    		template = "BUSCA_MONITORAMENTO_TP_OCORR";
    	}
    	else {
    		template = "BUSCA_MONITORAMENTO_TPS_OCORR";
    	}
    	
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			
			templateSql = getTemplate(template);        	

			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(templateSql);
    		if (codTipoOcorrencia != null) {
    			psBusca.setString(1, codTipoOcorrencia);
    		}

			
			resBusca = psBusca.executeQuery();
	    	while(resBusca.next()) {
	    		
	    		if (resBusca.getString ("cod_tipo_ocorr") != null) {
		    		pCodigo = resBusca.getString ("cod_tipo_ocorr");
		    		pCodigo.trim ();
	    		}
	    		else {
	    			pCodigo = "-";
	    		}
	
	    		if (resBusca.getString ("descr_tipo_ocorr") != null) {
		    		pDescricao = resBusca.getString ("descr_tipo_ocorr");
		    		pDescricao.trim ();
	    		}
	    		else {
	    			pDescricao = "-";
	    		}

	    		if (resBusca.getString("idf_proc_principal") != null) {
	    			pIdfProcessoPrincipal =	resBusca.getString("idf_proc_principal");
	    			pIdfProcessoPrincipal.trim();
	    		}
	    		else {
	    			pIdfProcessoPrincipal = "-";
	    		}
	    		
	    		// The null check is made with getString because getInt returns 0 for SQL NULL and
	    		// cannot distinguish it.
	    		if (resBusca.getString("severidade") != null) {
	    			pSeveridade =	resBusca.getInt("severidade");
	    		}
	    		else {
	    			pSeveridade = 0;
	    		}

	    		if (resBusca.getString("ind_grava_log") != null) {
	    			pGravaLog =	ConversorTiposBanco.stringToBoolean(resBusca.getString("ind_grava_log"));
	    		}
	    		else {
	    			pGravaLog = false;
	    		}

	    		if (resBusca.getString("periodic_limpeza") != null) {
	    			pPeriodicidadeLimpeza =	resBusca.getInt("periodic_limpeza");
	    		}
	    		else {
	    			pPeriodicidadeLimpeza = 0;
	    		}

	    		if (resBusca.getString("ind_e_ocorr_erro") != null) {
	    			pEOcorrenciaErro = ConversorTiposBanco.stringToBoolean(resBusca.getString("ind_e_ocorr_erro"));
	    		}
	    		else {
	    			pEOcorrenciaErro = false;
	    		}

	    		// When the inclusion date is missing, the date built by new Data() is used
	    		// instead.
	    		if (resBusca.getDate("data_hora_incl") != null) {
	    			pDataInclusao = resBusca.getDate("data_hora_incl");
	    		}
	    		else {
	    			pDataInclusao = (new Data()).toDate();
	    		}

	    		if (resBusca.getString("numero_versao") != null) {
	    			pNumeroVersao =	resBusca.getInt("numero_versao");
	    		}
	    		else {
	    			pNumeroVersao = 0;
	    		}

	    		
	    		// Column order is fixed and read by position: process, severity, code,
	    		// description, log flag, cleaning period, error flag, inclusion date, version.
	    		// Numbers and booleans go out as text.
	    		qryLine = new QueryLineLigth ();
	    		qryLine.adicionaColuna (pIdfProcessoPrincipal);
	    		qryLine.adicionaColuna (String.valueOf(pSeveridade));
	    		qryLine.adicionaColuna (pCodigo);
	    		qryLine.adicionaColuna (pDescricao);
	    		qryLine.adicionaColuna (String.valueOf(pGravaLog));
	    		qryLine.adicionaColuna (String.valueOf(pPeriodicidadeLimpeza));
	    		qryLine.adicionaColuna (String.valueOf(pEOcorrenciaErro));
	    		qryLine.adicionaColuna (pDataInclusao);
	    		qryLine.adicionaColuna (String.valueOf(pNumeroVersao));
	    		qryLight.adicionaLinha (qryLine);
	    		
	    	}
	    	
		} catch (SQLException e) {
			qryLight = null;
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (ExcecaoErroCAD e) {
			qryLight = null;
			throw e;
		} catch (Exception e) {
			qryLight = null;
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	/**
	 * Busca todos os dados dos tamanhos atuais das filas nas lojas 
	 * 
	 * @see IntRepositorioTransacoes#buscarMonitoramentoConsultaFilasLojas
	 */
	public ResultQueryLight buscarMonitoramentoConsultaFilasLojas(
			String[] paramIdfLocalizacao) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {		
		ResultQueryLight qryLight = new ResultQueryLight ();
    	QueryLineLigth qryLine = null;
    	Connection cnx = null;
    	ResultSet rset = null;
    	Statement stmt = null;
    	String query = null;
    	String sqlIdfLocalizacao = null;

    	//Controle de coluna
    	String idfLocalizacao = null;
    	
    	Data dataOcorrencia = null;
    	Hora horaOcorrencia = null;
    	    	
    	long tamanhoFila = 0;
    	
    	boolean autoBegin = false;    	    	
    	
		try {

    		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    		autoBegin = stmtAutoBegin.getAutoBegin();
    		
    		query = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_FILAS_LOJAS");
    		
    		// Values are inlined into the SQL text instead of bound, because the number of
    		// locations varies; that is why quotes are doubled above.
    		sqlIdfLocalizacao = "";

    		for (int i = 0; i < paramIdfLocalizacao.length; i++) {
    			// Aspas simples duplicadas para o valor não encerrar o literal SQL
    			sqlIdfLocalizacao = sqlIdfLocalizacao + "'"
    					+ (paramIdfLocalizacao[i] == null ? null : paramIdfLocalizacao[i].replace("'", "''"))
    					+ "' ,";
    		}					

    		// Drops the trailing comma from the IN list. An empty array makes substring(0, -1)
    		// throw, and the generic catch wraps that in ExcecaoErroCAD.
    		sqlIdfLocalizacao = sqlIdfLocalizacao.substring(0, sqlIdfLocalizacao.length() - 1);

    		query = GerenciadorTemplateStatement.preencheString(query, 
    				"#IDF_LOCALIZACAO#", sqlIdfLocalizacao);
    	
    		cnx = stmtAutoBegin.getConnection();    		
    		stmt = cnx.createStatement();
    		rset = stmt.executeQuery(query);
	   		    	    		
 	   		while(rset.next()) {
 	   			
 	   			if (rset.getDate("data_hora_ocorr") != null) {
	    			dataOcorrencia = ConversorTiposBanco.transformaDataComHora(rset.getDate("data_hora_ocorr"));
	    		}
	    		else {
	    			dataOcorrencia = null;
	    		}
	    		
	   			// Date and time are read separately from the same data_hora_ocorr column and
	   			// returned as two columns.
	   			if (rset.getTime("data_hora_ocorr") != null) {
	    			horaOcorrencia = ConversorTiposBanco.transformaHora(rset.getTime("data_hora_ocorr"));
	    		}
	    		else {
	    			horaOcorrencia = null;
	    		}
	   			
	   			if (rset.getString("idf_localizacao") != null) {
	    			idfLocalizacao = rset.getString("idf_localizacao");
	    			idfLocalizacao.trim();
	    		}
	    		else {
	    			idfLocalizacao = "-";
	    		}

	    		// getLong returns 0 for a NULL tam_atual_fila, so a missing size and an empty
	    		// queue look the same.
	    		tamanhoFila = rset.getLong("tam_atual_fila");	    		
	    		
	    		qryLine = new QueryLineLigth ();
	    		qryLine.adicionaColuna (dataOcorrencia);
	    		qryLine.adicionaColuna (horaOcorrencia);
	    		qryLine.adicionaColuna (idfLocalizacao);	    		
	    		qryLine.adicionaColuna(String.valueOf(tamanhoFila));

	    		qryLight.adicionaLinha (qryLine);	    		
 	   		
 	   		}//fim do while
	   
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			e.printStackTrace();
        	getTratadorErrosSql().levantaExcecaoMapeada(query, e);
        	qryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rset);
			closeStatement(stmt);					
        	closeConnectionAutoBegin(autoBegin);
		}
		
		return qryLight;
	}

	/**
	 * @see IntRepositorioTransacoes#buscarMonitoramentoConsultaSinteticaUpload
	 */
	public ResultQueryLight buscarMonitoramentoConsultaSinteticaUpload
			(String[] codigoLojas, Data dataInicial, Data dataFinal,
					String[] statusMovimento) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		
		ResultQueryLight queryLight = new ResultQueryLight ();
    	QueryLineLigth queryLine = null;
		PreparedStatement prepStmtMov = null;
    	PreparedStatement prepStmt = null;
    	Connection conn = null;
    	String queryMov = null;
    	String query = null;
    	String queryParam1 = null;
    	String queryParam2 = null;
    	String queryParam3 = null;
    	
    	//Variáveis de controle das linhas do result query light
    	String loja = null;
    	String lojaTmp = null;
    	String status = null;
    	String sqlCodigoLojas = null;
    	String sqlStatusMovimento = null;
    	String sqlStatusMovimentoParam = null;
    	Data dataTransacao = null;
    	Data dataTransacaoTmp = null;
    	
    	//Controle das colunas
    	long qtdTransacoes = 0;
    	long totalTransacoes = 0;
    	long totalTransacoesProcessadas = 0;
    	long totalTransacoesAndamento = 0;
    	long totalTransacoesErro = 0;
    	
    	//Variáveis para controle de status
    	boolean possuiRegistro = false;
    	boolean transacoesOk = false;
    	boolean transacoesErro = false;
    	boolean transacaoAndamento = false;
    	boolean lojaSemMovimento = false;
    	
    	ResultSet resBuscaTransacoes = null;
    	ResultSet resBuscaMov = null;
    	
    	boolean autoBegin = false;    	    	
    	
		try { 
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			conn = stmtAutoBegin.getConnection();
			
			queryMov = GerenciadorTemplateStatement.getTemplate(
					"BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_MOVIMENTO");
			
			query = GerenciadorTemplateStatement.getTemplate(
					"BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES");
			
			queryParam1 = GerenciadorTemplateStatement.getTemplate(
					"BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM1");
			
			queryParam2 = GerenciadorTemplateStatement.getTemplate(
					"BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM2");
			
			queryParam3 = GerenciadorTemplateStatement.getTemplate(
					"BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM3");
			
	    	
	    	sqlCodigoLojas = "";
	    	
	    	// A null store array leaves ?1 in both templates unreplaced. An empty, non-null array
	    	// makes substring(0, -1) throw, which ends up as ExcecaoErroCAD.
	    	if (codigoLojas != null) {    		
	    		
	    		for (int i = 0; i < codigoLojas.length; i++) {				
					sqlCodigoLojas = sqlCodigoLojas + "'"
							+ (codigoLojas[i] == null ? null : codigoLojas[i].replace("'", "''"))
							+ "' ,";
				}						
	    		
	    		// Drops the trailing comma. Example: {"1","2"} gives "'1' ,'2' ," and then "'1'
	    		// ,'2' ".
	    		sqlCodigoLojas = sqlCodigoLojas.substring(0, sqlCodigoLojas.length() - 1);    			
	    		query = GerenciadorTemplateStatement.preencheString(query, 
	    					"?1", sqlCodigoLojas);    		
	    		queryMov = GerenciadorTemplateStatement.preencheString(queryMov, 
					"?1", sqlCodigoLojas);
	    	}
	    	
	    	// Status codes are matched after trim and ignoring case; unknown codes and null
	    	// entries set no flag. If no flag is set, the result is empty.
	    	if (statusMovimento != null) {    		
	    		
	    		for (int i = 0; i < statusMovimento.length; i++) {
	    			if (statusMovimento[i] != null && statusMovimento[i].trim().equalsIgnoreCase("PR")) {
	    				transacoesOk = true;
	    			}
	    			if (statusMovimento[i] != null && statusMovimento[i].trim().equalsIgnoreCase("SM")) {
	    				lojaSemMovimento = true;
	    			}
	    			if (statusMovimento[i] != null && statusMovimento[i].trim().equalsIgnoreCase("ER")) {
	    				transacoesErro = true;
	    			}
	    			if (statusMovimento[i] != null && statusMovimento[i].trim().equalsIgnoreCase("TA")) {
	    				transacaoAndamento = true;
	    			}
	    		}	    			    			    	
	    	}
	    	
	    	//Caso o usuário tenha selecionado lojas sem movimento
	    	if (lojaSemMovimento) {
	    		prepStmtMov = conn.prepareStatement(queryMov);				
				prepStmtMov.setDate(1, ConversorTiposBanco.toSqlDate(dataInicial));
				prepStmtMov.setDate(2, ConversorTiposBanco.toSqlDate(dataFinal));
				resBuscaMov = prepStmtMov.executeQuery();
				
				while (resBuscaMov.next()) {
										
					if (resBuscaMov.getString("NUMERO_LOJA") != null) {
						loja = resBuscaMov.getString("NUMERO_LOJA");
					}
					else {
						loja = "-";
					}
					
					//Adiciona linha no query light
					queryLine = new QueryLineLigth ();
					queryLine.adicionaColuna (loja);
					queryLine.adicionaColuna (new Data (1, 1, 1900));
					queryLine.adicionaColuna(new String("0"));
					queryLine.adicionaColuna(new String("0"));
					queryLine.adicionaColuna(new String("0"));
					queryLine.adicionaColuna(new String("0"));
					
					queryLight.adicionaLinha (queryLine);					
				}				
	    	}

	    	//Caso o usuário tenha selecionado transações processadas,
	    	//com erro ou em andamento
	    	if (transacoesOk || transacoesErro || transacaoAndamento) {    		    				    		    					    			    	

	    		// The ?2 filter lists every requested status, including SM and TA, not only PR and
	    		// ER. When only TA is chosen the placeholder is blanked and ?3 alone restricts the
	    		// query.
	    		if ( (transacoesOk || transacoesErro) ) {
	    			
					sqlStatusMovimento = "";
							    		
					if (statusMovimento != null) {    		
			    		
			    		for (int i = 0; i < statusMovimento.length; i++) {				
							sqlStatusMovimento = sqlStatusMovimento + "'"
									+ (statusMovimento[i] == null ? null : statusMovimento[i].replace("'", "''"))
									+ "' ,";
						}						
		    		
			    		sqlStatusMovimento = sqlStatusMovimento.substring(0, sqlStatusMovimento.length() - 1);    			
			    		
			    		sqlStatusMovimentoParam = GerenciadorTemplateStatement.preencheString(queryParam1, 
		    					"#STATUS#", sqlStatusMovimento);
			    		
			    		query = GerenciadorTemplateStatement.preencheString(query, 
		    					"?2", sqlStatusMovimentoParam);
			    	}
				}
	    		else {
	    			query = GerenciadorTemplateStatement.preencheString(query, 
	    					"?2", " ");	    			
	    		}
				
				// ?3 takes PARAM2 when TA is combined with PR or ER and PARAM3 when TA is alone.
				// Every path replaces ?2 and ?3, so no placeholder reaches prepareStatement.
				if (transacaoAndamento && (transacoesOk || transacoesErro)) {
					query = GerenciadorTemplateStatement.preencheString(query, 
	    					"?3", " " + queryParam2);
				}
				else if (transacaoAndamento && !transacoesOk && !transacoesErro) {
					query = GerenciadorTemplateStatement.preencheString(query, 
	    					"?3", " " + queryParam3);
				}
				else {
					query = GerenciadorTemplateStatement.preencheString(query, 
	    					"?3", " ");
				}
				
		    	prepStmt = conn.prepareStatement(query);
		    	
		    	prepStmt.setDate(1, ConversorTiposBanco.toSqlDate(dataInicial));
		    	prepStmt.setDate(2, ConversorTiposBanco.toSqlDate(dataFinal));
		    	
		    	resBuscaTransacoes = prepStmt.executeQuery();
		    	
		    	while(resBuscaTransacoes.next()) {
		    		
		    		// Control-break totalization: rows must come ordered by store and date,
		    		// because a new output line is emitted only when the store or the day changes
		    		// from the previous row.
		    		possuiRegistro = true;
		    			    		
		    		if (resBuscaTransacoes.getDate("DATA_TRANSACAO") != null) {
			    		dataTransacao = ConversorTiposBanco.transformaData(resBuscaTransacoes.getDate("DATA_TRANSACAO"));
		    		}
		    		
		    		if (resBuscaTransacoes.getString("NUMERO_LOJA") != null) {
			    		loja = resBuscaTransacoes.getString("NUMERO_LOJA");
		    		}

		    		if (resBuscaTransacoes.getString("STATUS_INTEGRACAO") != null) {
			    		status = resBuscaTransacoes.getString("STATUS_INTEGRACAO");
		    		}		    		
					
					if (dataTransacaoTmp == null) {
						dataTransacaoTmp = dataTransacao;
					}
					if (lojaTmp == null) {
						lojaTmp = loja;						
					}
														
					// dataTransacao and loja keep their previous row's value when the columns are
					// null, so a null date on the first row leaves dataTransacao null and this
					// comparison throws; the generic catch then turns it into ExcecaoErroCAD.
					if (!dataTransacao.equalsSemHora(dataTransacaoTmp) ||
							!loja.equalsIgnoreCase(lojaTmp)) {
						
						//Adiciona linha no query light
						queryLine = new QueryLineLigth ();
						queryLine.adicionaColuna (lojaTmp);
			    		queryLine.adicionaColuna (dataTransacaoTmp);
			    		queryLine.adicionaColuna (String.valueOf(totalTransacoes));
			    		queryLine.adicionaColuna (String.valueOf(totalTransacoesProcessadas));
			    		queryLine.adicionaColuna (String.valueOf(totalTransacoesAndamento));
			    		queryLine.adicionaColuna (String.valueOf(totalTransacoesErro));
			    		
			    		queryLight.adicionaLinha (queryLine);
			    		
			    		//Reinicia os contadores
			    		totalTransacoes = 0;
						totalTransacoesProcessadas = 0;
						totalTransacoesAndamento = 0;
						totalTransacoesErro = 0;
					}
					
					// Store and status are read again here with "-" as the fallback, so the group
					// key in lojaTmp can differ from the one compared above when NUMERO_LOJA is
					// null.
					qtdTransacoes = resBuscaTransacoes.getLong("TRANSACOES");
					
					if (resBuscaTransacoes.getString("NUMERO_LOJA") != null) {
			    		loja = resBuscaTransacoes.getString("NUMERO_LOJA");
		    		}
		    		else {
		    			loja = "-";
		    		}

		    		if (resBuscaTransacoes.getString("STATUS_INTEGRACAO") != null) {
			    		status = resBuscaTransacoes.getString("STATUS_INTEGRACAO");
		    		}
		    		else {
		    			status = "-";
		    		}
						    		
		    		//Totalizando transações
		    		totalTransacoes += qtdTransacoes;
		    		// Each row's count goes into exactly one of the three buckets, so processed +
		    		// in progress + error always equals the total. Example: rows PR=5, ER=2, XX=3
		    		// give 10, 5, 3, 2.
		    		if (status.equalsIgnoreCase("PR")) {
		    			totalTransacoesProcessadas += qtdTransacoes;
		    		}
		    		if (!status.equalsIgnoreCase("PR") &&
		    				!status.equalsIgnoreCase("ER")) {
		    			totalTransacoesAndamento += qtdTransacoes;
		    		}
		    		if (status.equalsIgnoreCase("ER")) {
		    			totalTransacoesErro += qtdTransacoes;
		    		}		    		
					
					// These keys are used as the previous row's values on the next iteration.
					dataTransacaoTmp = dataTransacao;
					lojaTmp = loja;
		    	}//fim do while											    	
				
				
				// The last group is never flushed inside the loop, so it is emitted here;
				// possuiRegistro keeps an empty result from producing a line of zeros.
				if (possuiRegistro) {
					//Adiciona linha no query light
					queryLine = new QueryLineLigth ();
					queryLine.adicionaColuna (loja);
		    		queryLine.adicionaColuna (dataTransacao);
		    		queryLine.adicionaColuna (String.valueOf(totalTransacoes));
		    		queryLine.adicionaColuna (String.valueOf(totalTransacoesProcessadas));
		    		queryLine.adicionaColuna (String.valueOf(totalTransacoesAndamento));
		    		queryLine.adicionaColuna (String.valueOf(totalTransacoesErro));
		    		
		    		queryLight.adicionaLinha (queryLine);
				}
		    	
	    	}//fim if (transacoesOk || transacoesErro || transacaoAndamento)

	   
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			e.printStackTrace();
        	getTratadorErrosSql().levantaExcecaoMapeada(query, e);
        	queryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// Both result sets and statements are closed whether or not their branch ran; the
			// close helpers receive null for a branch that never ran.
			closeResultSet(resBuscaTransacoes);
			closeResultSet(resBuscaMov);
			closeStatement(prepStmt);
			closeStatement(prepStmtMov);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return queryLight;
	}
}
