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

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes
{
	
	public ResultQueryLight buscarMonitoramentoConsultaOcorrencia(String template, Data dataInicial, Data dataFinal, String[] tiposOcorrencia, String[] origem)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
//		Declaracoes de Interface, Objetos e Variaveis utilizadas.
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;
		
		Connection cnx = null;
		ResultSet rset = null;
		PreparedStatement pstmt = null;
		
		String query = null;
		
		String sqlTiposOcorrencia = null;
		String sqlOrigem = null;
		
		String seq_ocorrencia = null;
		String ind_pai_ocorr = null;
		String data_hora_inicial = null;
		String data_hora_final = null;
		String cod_loja = null;
		
//		Controle de Transacao
		boolean autoBegin = false;
		
		CSIDebug.println("RepositorioTransacoesRelacional::buscaMonitoramentoConsultaOcorrencia");
		
		try
		{
//			Obtem query correspondente ao template e dados especificados.
			query = GerenciadorTemplateStatement.getTemplate(template);
			
//			Monta clausula "IN" com os tipos de ocorrencia se necessario
			sqlTiposOcorrencia = "";
			
			if (tiposOcorrencia != null)
			{
				for (int i = 0; i < tiposOcorrencia.length; i++)
					sqlTiposOcorrencia = sqlTiposOcorrencia + "'" + tiposOcorrencia[i] + "' ,";
				
				sqlTiposOcorrencia = sqlTiposOcorrencia.substring(0, (sqlTiposOcorrencia.length() - 1));
				
				query = GerenciadorTemplateStatement.preencheString(query, "?1", sqlTiposOcorrencia);
			}
			
//			Monta clausula "IN" com as origens se necessario
			sqlOrigem = "";
			
			if (origem != null)
			{
				for (int i = 0; i < origem.length; i++)
					sqlOrigem = sqlOrigem + "'" + origem[i] + "' ,";
				
				sqlOrigem = sqlOrigem.substring(0, (sqlOrigem.length() - 1));
				
				query = GerenciadorTemplateStatement.preencheString(query, "?2", sqlOrigem);
			}
			
//			Formata parametros.
			if (dataInicial != null && dataFinal != null)
			{
				query = GerenciadorTemplateStatement.preencheString(query, "?3", dataInicial.dataToString());
				query = GerenciadorTemplateStatement.preencheString(query, "?4", dataFinal.dataToString());
			}
			
			CSIDebug.println("RepositorioTransacoesRelacional::buscaMonitoramentoConsultaOcorrencia::query=>" + query);
			
//			Executa query.
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			cnx = stmtAutoBegin.getConnection();
			
			pstmt = cnx.prepareStatement(query);
			rset = pstmt.executeQuery();
			
			while (rset.next()){
				if (rset.getString("seq_ocorrencia") != null) {
					seq_ocorrencia = rset.getString("seq_ocorrencia");
					seq_ocorrencia.trim();
				}
				else
					seq_ocorrencia = "-";
				
				if (rset.getString("ind_pai_ocorr") != null) {
					ind_pai_ocorr = rset.getString("ind_pai_ocorr");
					ind_pai_ocorr.trim();
				}
				else
					ind_pai_ocorr = "-";
				
				if (rset.getString("dataHoraInicial") != null) {
					data_hora_inicial = rset.getString("dataHoraInicial");
					data_hora_inicial.trim();
				}
				else
					data_hora_inicial = "-";
				
				if (rset.getString("dataHoraFinal") != null) {
					data_hora_final = rset.getString("dataHoraFinal");
					data_hora_final.trim();
				}
				else
					data_hora_final = "-";
				
				if (rset.getString("codloja") != null) {
					cod_loja = rset.getString("codloja");
					cod_loja.trim();
				}
				else
					cod_loja = "-";
				
				qryLine = new QueryLineLigth();
				
				qryLine.adicionaColuna( data_hora_inicial );
				qryLine.adicionaColuna( data_hora_final );	
				qryLine.adicionaColuna( " " );
				qryLine.adicionaColuna( ind_pai_ocorr );	
				qryLine.adicionaColuna( seq_ocorrencia );	
				qryLine.adicionaColuna( cod_loja );	
				
				qryLight.adicionaLinha(qryLine);
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			
//			Obtem Excecao mapeada para problema.
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
		
			qryLight = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
//		Fecha cursores e libera conexao.
		finally
		{
			closeResultSet(rset);
			closeStatement(pstmt);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return qryLight;
	}
	
	public ResultQueryLight buscarMonitoramentoConsultaAnaliticaUpload(
			Data dataInicial,
			Data dataFinal, 
			String[] codigoLojas,
			String[] tiposTransacao, 
			String[] statusIntegracao, 
			String codigoComponente, 
			String codigoCupom,
			String codigoPedido, 
			String codigoAgrup)
	throws ExcecaoErroCAD, 
	ExcecaoObjetoInexistente{
		
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;
	
		Connection cnx = null;
		ResultSet rset = null;
		PreparedStatement pstmt = null;
		
		String query = null;
		
		String sqlCodigoLojas = null;
		String sqlTiposTransacao = null;
		String sqlStatusIntegracao = null;
		String sqlCodigoComponente = null;
		String sqlCodigoCupom = null;
		String sqlCodigoPedido = null;
		String sqlCodigoAgrup = null;
		String sqlCondicoes = null;
		String sqlCondicao1 = null;
		String sqlCondicao2 = null;
		String sqlCondicao3 = null;
		String sqlCondicao4 = null;
		String sqlCondicao5 = null;
		String sqlCondicao6 = null;
		String sqlCondicao7 = null;
		String sqlCondicao8 = null;
	
		String codigoEmpresa = null;
		String codComponente = null;
		String numeroLoja = null;
		String numeroCupomPgto = null;
		String numeroCupomCancelamento = null;
		String statsIntegracao = null;
		String erroIntegracao = null;
		String nsu = null;
		String numeroPedido = null;
		String codAgrup = null;
		
		Data dataTransacao = null;
		Data dataRegTransacao = null;
		
		Hora horaRegTransacao = null;
		
		int tipoTransacao = 0;
		
		double valorTotalCupom = 0d;
	
		boolean autoBegin = false;
		
		try{				
//			1. Obtendo template da query principal
			query = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA");
			
//			2. Definindo a clausula IN para o campo codigo_loja, 			
			sqlCodigoLojas = "";
			sqlCondicao1 = "";
			if(codigoLojas != null){
				for(int i=0; i<codigoLojas.length; i++)
					sqlCodigoLojas = sqlCodigoLojas + "'"+ codigoLojas[i] + "' ,";
				
				sqlCodigoLojas = sqlCodigoLojas.substring(0, (sqlCodigoLojas.length()-1));

				sqlCondicao1 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO1");
				sqlCondicao1 = GerenciadorTemplateStatement.preencheString(sqlCondicao1, "?", sqlCodigoLojas);	
				sqlCondicao1 = sqlCondicao1 + " ";
			}
			
			sqlCondicao2 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO2");
			sqlCondicao2 = sqlCondicao2 + " ";	
			
//			3. Definindo o elemento codigo_componente
			sqlCodigoComponente = "";
			sqlCondicao3 = "";
			if(codigoComponente != null && codigoComponente.trim().length() > 0){
				sqlCodigoComponente = codigoComponente;
				
				sqlCondicao3 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO3");
				sqlCondicao3 = GerenciadorTemplateStatement.preencheString(sqlCondicao3, "?", sqlCodigoComponente);
				sqlCondicao3 = sqlCondicao3 + " ";	
			}
			
//			4. Definindo a clausula IN para o campo status_integracao			
			sqlStatusIntegracao = "";
			sqlCondicao4 = "";
			if(statusIntegracao != null){
				for(int i=0; i<statusIntegracao.length; i++)
					sqlStatusIntegracao = sqlStatusIntegracao + "'" + statusIntegracao[i] + "' ,";
				
				sqlStatusIntegracao = sqlStatusIntegracao.substring(0, (sqlStatusIntegracao.length()-1));

				sqlCondicao4 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO4");
				sqlCondicao4 = GerenciadorTemplateStatement.preencheString(sqlCondicao4, "?", sqlStatusIntegracao);	
				sqlCondicao4 = sqlCondicao4 + " ";
			}
			
//			5. Definindo a clausula IN para o campo tipo transacao			
			sqlTiposTransacao = "";
			sqlCondicao5 = "";
			if(tiposTransacao != null){
				for(int i=0; i<tiposTransacao.length; i++)
					sqlTiposTransacao = sqlTiposTransacao + "'" + tiposTransacao[i] + "' ,";
				
				sqlTiposTransacao = sqlTiposTransacao.substring(0, (sqlTiposTransacao.length()-1));
				
				sqlCondicao5 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO5");
				sqlCondicao5 = GerenciadorTemplateStatement.preencheString(sqlCondicao5, "?", sqlTiposTransacao);	
				sqlCondicao5 = sqlCondicao5 + " ";
			}
		
//			6. Definindo o campo numero_cupom...
			sqlCodigoCupom = "";
			sqlCondicao6 = "";
			
			if(codigoCupom != null && codigoCupom.trim().length() > 0){
				sqlCodigoCupom = codigoCupom;
				
				sqlCondicao6 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO6");
				sqlCondicao6 = GerenciadorTemplateStatement.preencheString(sqlCondicao6, "?", sqlCodigoCupom);	
				sqlCondicao6 = sqlCondicao6 + " ";			
			}
		
//			7. Definindo o campo numero_pedido
			sqlCodigoPedido = "";
			sqlCondicao7 = "";
			
			if(codigoPedido != null && codigoPedido.trim().length() > 0){
				sqlCodigoPedido = codigoPedido;
				
				sqlCondicao7 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO7");
				sqlCondicao7 = GerenciadorTemplateStatement.preencheString(sqlCondicao7, "?", sqlCodigoPedido);	
				sqlCondicao7 = sqlCondicao7 + " ";			
			}
		
//			8. Definindo o campo codigo_agrup
			sqlCodigoAgrup = "";
			sqlCondicao8 = "";
			
			if(codigoAgrup != null && codigoAgrup.trim().length() > 0){
				sqlCodigoAgrup = codigoAgrup;
				
				sqlCondicao8 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO8");
				sqlCondicao8 = GerenciadorTemplateStatement.preencheString(sqlCondicao8, "?", sqlCodigoAgrup);	
				sqlCondicao8 = sqlCondicao8 + " ";			
			}		
			
			sqlCondicoes = sqlCondicao1 + sqlCondicao2 + sqlCondicao3 + 
			sqlCondicao4 + sqlCondicao5 + sqlCondicao6 + sqlCondicao7 + sqlCondicao8;
			
			query = GerenciadorTemplateStatement.preencheString(query, "#CONDICOES#", sqlCondicoes);
			
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			cnx = stmtAutoBegin.getConnection();
			
//			Executa query.
			pstmt = cnx.prepareStatement(query);
			
			pstmt.setDate(1,ConversorTiposBanco.toSqlDate(dataInicial));
			pstmt.setDate(2,ConversorTiposBanco.toSqlDate(dataFinal));

			rset = pstmt.executeQuery();
			
			while (rset.next()){

				if(rset.getString("codigo_empresa") != null){
					codigoEmpresa = rset.getString("codigo_empresa");
					codigoEmpresa.trim();					
				}
				else
					codigoEmpresa = "-";
				
				if(rset.getString("cod_componente") != null){
					codComponente = rset.getString("cod_componente");
					codComponente.trim();					
				}
				else
					codComponente = "-";
				
				if(rset.getString("numero_pedido") != null){
					numeroPedido = rset.getString("numero_pedido");
					numeroPedido.trim();					
				}
				else
					numeroPedido = "-";
				
				if(rset.getString("cod_agrup") != null){
					codAgrup = rset.getString("cod_agrup");
					codAgrup.trim();					
				}
				else
					codAgrup = "-";
				
				
				if(rset.getString("numero_loja") != null){
					numeroLoja = rset.getString("numero_loja");
					numeroLoja.trim();
				}				
				else
					numeroLoja = "-";
				
				tipoTransacao = rset.getInt("tipo_transacao");
				
				if(rset.getDate("data_transacao") != null){
					dataTransacao = ConversorTiposBanco.transformaData(rset.getDate("data_transacao"));
				}
				
				if(rset.getDate("data_reg_transacao") != null){
					dataRegTransacao = ConversorTiposBanco.transformaData(rset.getDate("data_reg_transacao"));
				}
				
				if(rset.getTime("hora_reg_transacao") != null){
					horaRegTransacao = ConversorTiposBanco.transformaHora(rset.getTime("hora_reg_transacao"));
				}
				
				if(rset.getString("nsu") != null){
					nsu = rset.getString("nsu");
					nsu.trim();					
				}
				else
					nsu = "-";

				if(rset.getString("numero_cupom_pgto") != null){
					numeroCupomPgto = rset.getString("numero_cupom_pgto");
					numeroCupomPgto.trim();					
				}
				else
					numeroCupomPgto = "-";

				if(rset.getString("numero_cupom_de_cancelamento") != null){
					numeroCupomCancelamento = rset.getString("numero_cupom_de_cancelamento");
					numeroCupomCancelamento.trim();
				}
				else
					numeroCupomCancelamento = "-";				
				
				valorTotalCupom = rset.getDouble("valor_total_cupom");
				
				if(rset.getString("status_integracao") != null){
					statsIntegracao = rset.getString("status_integracao");
					statsIntegracao.trim();
				}
				else
					statsIntegracao = "-";

				if(rset.getString("erro_integracao") != null){
					erroIntegracao = rset.getString("erro_integracao");
					erroIntegracao.trim();
				}
				else
					erroIntegracao = "-";

				if(rset.getString("erro_integracao") != null){
					erroIntegracao = rset.getString("erro_integracao");
					erroIntegracao.trim();
				}
				else
					erroIntegracao = "-";
				
				qryLine = new QueryLineLigth();
				qryLine.adicionaColuna(codigoEmpresa);
				qryLine.adicionaColuna(codComponente);
				qryLine.adicionaColuna(numeroLoja);
				qryLine.adicionaColuna(String.valueOf(tipoTransacao));		
				qryLine.adicionaColuna(dataTransacao);
				qryLine.adicionaColuna(dataRegTransacao);
				qryLine.adicionaColuna(horaRegTransacao);
				qryLine.adicionaColuna(nsu);	
				qryLine.adicionaColuna(numeroCupomPgto);
				qryLine.adicionaColuna(numeroCupomCancelamento);
				qryLine.adicionaColuna(String.valueOf(valorTotalCupom));
				qryLine.adicionaColuna(statsIntegracao);
				qryLine.adicionaColuna(erroIntegracao);				
				qryLine.adicionaColuna(numeroPedido);
				qryLine.adicionaColuna(codAgrup);
			
				qryLight.adicionaLinha(qryLine);				
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e){
			e.printStackTrace();
//			Obtem Excecao mapeada para problema.
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
			qryLight = null;
		}
		catch(Exception e){
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
//		Fecha cursores e libera conexao.
		finally{
			closeResultSet(rset);
			closeStatement(pstmt);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return qryLight;
	}
	
	public ResultQueryLight buscarMonitoramentoMonitorLoja(Data dataInicial)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente{   
		
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;
		
		Connection cnx = null;		
		ResultSet rset = null;		
		PreparedStatement pStmt = null;
		
		ResultSet rsetDet = null;		
		PreparedStatement pStmtDet = null;
		
		ResultSet rsetIdent = null;		
		PreparedStatement pStmtIdent = null;		
		
		String query = null;
		
		String status = null;	
		String statusOcorr = null;	
		String numero_loja = null;	
		String codigo_loja_imp = null;
		
		boolean autoBegin = false;
		
		try{
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();			
			
//			Obtem query correspondente ao template e dados especificados.
			query = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_MONITOR_LOJA");			
			query = GerenciadorTemplateStatement.preencheString(query, "?1", dataInicial.dataToString());
			
			cnx = stmtAutoBegin.getConnection();
			
			pStmt = cnx.prepareStatement(query,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			rset = pStmt.executeQuery(query);  	        
			
			while (rset.next())	{
				if(rset.getString("numero_loja") != null){
					numero_loja = rset.getString("numero_loja");
					numero_loja.trim();
				}
				else 
					numero_loja = "-";	
				
//				Verifica se a Loja deixou Ocorrencia...
				query = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE");
				query = GerenciadorTemplateStatement.preencheString(query, "?1", dataInicial.dataToString());
				query = GerenciadorTemplateStatement.preencheString(query, "?2", numero_loja);

				pStmtDet = cnx.prepareStatement(query,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				rsetDet = pStmtDet.executeQuery(query);
				
				if (rsetDet.next()) {
					
//					Volta o cursor para reler a primeira linha do detalhe.
					rsetDet.previous();
					statusOcorr = "OK";
					
					while (rsetDet.next()) {
						
						if (rsetDet.getString("codigo_loja_imp") != null){
							codigo_loja_imp = rsetDet.getString("codigo_loja_imp");
							codigo_loja_imp.trim();
						}
						else
							codigo_loja_imp = "-";
						
						if (rsetDet.getString("status") != null){
							status = rsetDet.getString("status");
							status.trim();
						}
						else
							status = "-";
						
						if (status.trim().equalsIgnoreCase("FLA")){
							statusOcorr = "ER";              
						}
						break;
					}
					
					if (status.trim().equalsIgnoreCase("OK")){
						
						query = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_MONITOR_LOJA_IDENT_OCORR");
						query = GerenciadorTemplateStatement.preencheString(query, "?1", dataInicial.dataToString());
						query = GerenciadorTemplateStatement.preencheString(query, "?2", numero_loja);
											
//						Executa query.
						pStmtIdent = cnx.prepareStatement(query,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
						rsetIdent = pStmtIdent.executeQuery(query);										
						
						if (rsetIdent.next())							
							statusOcorr = "OK";							
						else
							statusOcorr = "ID";
						
						closeResultSet(rsetIdent);
						closeStatement(pStmtIdent);
					}					
				}
				else
					statusOcorr = "NP";
				
				qryLine = new QueryLineLigth();
				qryLine.adicionaColuna(numero_loja);
				qryLine.adicionaColuna(statusOcorr);
				
				qryLight.adicionaLinha(qryLine);
				
				closeResultSet(rsetDet);
				closeStatement(pStmtDet);				
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e){
			e.printStackTrace();
			
//			Obtem Excecao mapeada para problema.
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
			
			qryLight = null;
		}
		catch(Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
//		Fecha cursores e libera conexao.
		finally {
			
			closeResultSet(rset);
			closeStatement(pStmt);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return qryLight;
	}
	
}
