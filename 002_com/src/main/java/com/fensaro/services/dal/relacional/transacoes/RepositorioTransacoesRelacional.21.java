package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.transacoes.handlers.campanha.HandlerInclCampanhas;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLC.HandlerInclTransListaCasamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogEnvelopeWS.HandlerInclTransacaoLogEnvelopeWS;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerInclTransacaoComOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSeguroPerdaRoubo.HandlerAlterTransSeguroPerdaRoubo;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSeguroPerdaRoubo.HandlerDelTransSeguroPerdaRoubo;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSeguroPerdaRoubo.HandlerInclTransSeguroPerdaRoubo;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclClienteVendaEndFone2;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclEventosTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclItensPagamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclPedidoVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclTransacaoCancAnulaDevTroca;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerChangeDBState;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico 
			implements IntRepositorioTransacoes
{
	   	   
	/** 
	 * Chain Of Responsibility, transações de aberturas de gavetas
	 * @return Handlers da cadeia
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransacaoAberturaGaveta(){
		// The handlers run in array order, base transaction first, then exception/detail data,
		// then the operator data.
		HandlerObject2Db[] handlers = new HandlerObject2Db[]{
				HandlerInclTransacao.getMyInstance(),
				HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
				HandlerInclTransacaoComOperador.getInstance()
		};
		
		return handlers;
	}

	
	/** 
	 * Chain Of Responsibility, transações de reimpressão
	 * @return Handlers da cadeia
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransacaoReimpressao(){
		// Same chain as drawer opening: base transaction, exception/detail data, operator.
		HandlerObject2Db[] handlers = new HandlerObject2Db[]{
				HandlerInclTransacao.getMyInstance(),
				HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
				HandlerInclTransacaoComOperador.getInstance()
		};
		
		return handlers;
	}
	
	
	/**
	 * Duplica as aspas simples de um valor que será inserido como literal
	 * de texto em um comando SQL.
	 */
	private static String escaparLiteralSql(String valor)
	{
		if (valor == null)
		{
			return null;
		}
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++)
		{
			char c = valor.charAt(i);
			if (c == '\'')
			{
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}
	
	/**
	 * <p>Método que realiza a busca pela transação e os dados de monitoramento
	 * de transações do monitor de loja na base.
	 */
	public ResultQueryLight buscarMonitoramentoMonitorLojaDetalheErro(Data data, String codigoLoja) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;
		Connection cnx = null;
		ResultSet rset = null;
		PreparedStatement pStmt = null;
		String query = null;
		String status = null;
		String codigo_loja_imp = null;
		String mensagem_ocorr = null;
		String data_hora_ocorr = null;
		boolean autoBegin = false;


		try
		{

			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			
			query = GerenciadorTemplateStatement
					.getTemplate("BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE_ERRO");

			// The template is filled by text substitution of ?1 and ?2, not by JDBC binding, which
			// is why the store code is escaped first; the date comes from dataToString and is not
			// escaped.
			query = GerenciadorTemplateStatement.preencheString(query,
					"?1", escaparLiteralSql(codigoLoja));
			query = GerenciadorTemplateStatement.preencheString(query,
					"?2", data.dataToString());

			cnx = stmtAutoBegin.getConnection();
			pStmt = cnx.prepareStatement(query);

			// The filled text is passed again to executeQuery, so the statement runs the literal
			// query built above.
			rset = pStmt.executeQuery(query);

			while (rset.next())
			{
				
				// Null columns are shown as "-" so every row always has four non-null columns in
				// the order store, status, date/time, message; the date/time is not trimmed.
				if (rset.getString("codigo_loja_imp") != null)
				{
					codigo_loja_imp = rset.getString("codigo_loja_imp");
					codigo_loja_imp = codigo_loja_imp.trim();
				}
				else
					codigo_loja_imp = "-";
				
				
				if (rset.getString("status") != null)
				{
					status = rset.getString("status");
					status = status.trim();
				}
				else
					status = "-";
				
				
				if (rset.getString("data_hora_ocorr") != null)
				{
					data_hora_ocorr = rset.getString("data_hora_ocorr");
				}
				else
					data_hora_ocorr = "-";
				
				
				if (rset.getString("mensagem_ocorr") != null)
				{
					mensagem_ocorr = rset.getString("mensagem_ocorr");
					mensagem_ocorr = mensagem_ocorr.trim();
				}
				else
					mensagem_ocorr = "-";

				qryLine = new QueryLineLigth();
				qryLine.adicionaColuna(codigo_loja_imp);
				qryLine.adicionaColuna(status);
				qryLine.adicionaColuna(data_hora_ocorr);
				qryLine.adicionaColuna(mensagem_ocorr);
				qryLight.adicionaLinha(qryLine);

				
			}
			

		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
			// Reached only if levantaExcecaoMapeada returns without throwing, in which case the
			// caller receives null instead of a result.
			qryLight = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(rset);
			closeStatement(pStmt);
			closeConnectionAutoBegin(autoBegin);
		}		
		return qryLight;
	}

	   
    public ResultQueryLight buscaCreditoListaCasamento(Data data,String codigoLoja)
		throws ExcecaoErroCAD,
			   ExcecaoObjetoInexistente
	{
		ResultQueryLight resultado = new ResultQueryLight();
		PreparedStatement pstmtBuscaResumo = null;
		ResultSet rsBuscaResumo = null;
		boolean autoBegin = false;   
		
		try 
		{			
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			
			String comandoBusca ="";
			
			comandoBusca = GerenciadorTemplateStatement.getTemplate("BUSCA_CREDITO_LISTA_CASAMENTO");
			CSIDebug.println("RepositorioResumoRelacional::buscaCreditoListaCasamento -> SQL ="+comandoBusca);	

			pstmtBuscaResumo = stmtAutoBegin.getPreparedStatement(comandoBusca);
	
			// The first parameter is fixed at "00001" for every call; the query template decides
			// what it filters.
			pstmtBuscaResumo.setString(1,"00001");	
			pstmtBuscaResumo.setString(2,codigoLoja);			
			pstmtBuscaResumo.setDate(3,ConversorTiposBanco.toSqlDate(data));				
			
			rsBuscaResumo = pstmtBuscaResumo.executeQuery();
			while(rsBuscaResumo.next())
			{											
				QueryLineLigth ql = new QueryLineLigth();
				ql.adicionaColuna(rsBuscaResumo.getString("ID_LISTA"));
				ql.adicionaColuna(rsBuscaResumo.getString("NOME_RESPONSAVEL"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_OPERADOR_PDV"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_AUTORIZADOR"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_COLABORADOR"));
				ql.adicionaColuna(new Integer(rsBuscaResumo.getInt("CUPOM")));
				ql.adicionaColuna(rsBuscaResumo.getString("STATUS"));
				// VALOR_CREDITO is read as text and converted; a null or non-numeric value fails
				// here and is wrapped as ExcecaoErroCAD by the generic catch.
				ql.adicionaColuna(new CSIBigDecimal(rsBuscaResumo.getString("VALOR_CREDITO")));
				resultado.adicionaLinha(ql);
			}
			
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			// SQL errors are only printed here, so the caller gets whatever rows were read before
			// the failure, possibly none.
			e.printStackTrace();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(rsBuscaResumo);
			closeStatement(pstmtBuscaResumo);
			closeConnectionAutoBegin(autoBegin);
		}	
		return resultado;
	}
	
	public ResultQueryLight buscaCadastroECF(Periodo periodo,String codigoLoja, String status)
		throws ExcecaoErroCAD,
			   ExcecaoObjetoInexistente {
		
		ResultQueryLight resultado = new ResultQueryLight();
		StatementAutoBegin sab = null;
		PreparedStatement pstmtBuscaResumo = null;
		ResultSet rsBuscaResumo = null;
		
		String comandoBusca = "";

		try {

			// This uses the same template as buscaCreditoListaCasamento yet binds five parameters,
			// so the template must accept status and a start/end date pair in positions 3 to 5.
			comandoBusca = super.getTemplate("BUSCA_CREDITO_LISTA_CASAMENTO");
			CSIDebug.println("RepositorioResumoRelacional::buscaCreditoListaCasamento -> SQL ="+comandoBusca);

			sab = super.getStatementAutoBegin();
			pstmtBuscaResumo = sab.getPreparedStatement(comandoBusca);
			pstmtBuscaResumo.setString(1,"00001");
			pstmtBuscaResumo.setString(2,codigoLoja);
			pstmtBuscaResumo.setString(3, status);
			pstmtBuscaResumo.setDate(4,ConversorTiposBanco.toSqlDate(periodo.getInicio()));
			pstmtBuscaResumo.setDate(5,ConversorTiposBanco.toSqlDate(periodo.getFim()));
			
			rsBuscaResumo = pstmtBuscaResumo.executeQuery();
			while (rsBuscaResumo.next()) {
				QueryLineLigth ql = new QueryLineLigth();
				ql.adicionaColuna(rsBuscaResumo.getString("ID_LISTA"));
				ql.adicionaColuna(rsBuscaResumo.getString("NOME_RESPONSAVEL"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_OPERADOR_PDV"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_AUTORIZADOR"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_COLABORADOR"));
				ql.adicionaColuna(new Integer(rsBuscaResumo.getInt("CUPOM")));
				ql.adicionaColuna(rsBuscaResumo.getString("STATUS"));
				ql.adicionaColuna(new CSIBigDecimal(rsBuscaResumo
						.getString("VALOR_CREDITO")));
				resultado.adicionaLinha(ql);
			}
		}
		catch(SQLException e){
			super.getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca,e);
		}catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			super.closeResultSet(rsBuscaResumo);
			super.closeStatement(pstmtBuscaResumo);
			// sab is null if getTemplate or getStatementAutoBegin throws, so this line then throws
			// NullPointerException and replaces the original exception.
			super.closeConnectionAutoBegin(sab.getAutoBegin());

		}
		return resultado;
	}
    
     /**
     * Método que reprocessa as transações informadas, cada uma no formato
     * empresa#componente#loja#data(aaaammdd)#nsu
     */
	public int reprocessarTransacoesMonitoramentoConsultaAnaliticaUpload(String[] transacoes) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		Connection con =null;
		PreparedStatement pStmt =null;
		int linhasAtualzadas = 0;
		String template  = null;
		String transacao = null;
		String nsu = null;
		String codigoEmpresa = null;
		String codigoLoja = null;
		String codigoComponente = null;
		String dataTransacao = null;
		
		try 
		{
		 	// The connection is taken straight from the coupler with code 7 rather than through
		 	// getStatementAutoBegin, so it is not released in the finally block as the auto-begin
		 	// methods are.
		 	con = getAcopladorAPIRel().getMyConnection(
					7,
					getIdfBancoFisico(), getIdfBancoLogico());
		 	
		 	template = 
			 GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_REPROCESSA");
		 	
		 	if(transacoes != null)
		 	{
		 		for (int i = 0; i < transacoes.length; i++) 
		 		{
		 			transacao = transacoes[i];
					StringTokenizer tokens = new StringTokenizer(transacao,"#");
					// Each entry must carry at least five '#'-separated fields; with fewer,
					// nextToken throws NoSuchElementException, which no catch here handles, so the
					// whole call fails mid-loop after earlier entries were already updated.
					codigoEmpresa = tokens.nextToken();
					CSIDebug.println(codigoEmpresa);
					codigoComponente  = tokens.nextToken();
					codigoLoja        = tokens.nextToken();
					dataTransacao     = tokens.nextToken();
					nsu               = tokens.nextToken();
					
					// A new statement is prepared for every entry while only the last one reaches
					// closeStatement in the finally block.
					pStmt = con.prepareStatement(template);
						
					pStmt.setString(1,codigoLoja);
					pStmt.setString(2,codigoComponente);
					// dataTransacao must be aaaammdd: substring(0,4) is the year, (4,6) the month
					// and (6,8) the day, so "20240315" gives day 15, month 3, year 2024; a shorter
					// string throws StringIndexOutOfBoundsException.
					pStmt.setDate(3,ConversorTiposBanco.toSqlDate(new Data(Integer.parseInt(dataTransacao.substring(6,8)),
																		   Integer.parseInt(dataTransacao.substring(4,6)),
																		   Integer.parseInt(dataTransacao.substring(0,4)))));
					pStmt.setString(4,nsu);
					
					// Only the count of the last entry is kept, not a sum, so the returned value
					// reflects the final transaction alone.
					linhasAtualzadas = pStmt.executeUpdate();
					
				}
		 	}
		}
		catch (SQLException e)
		{
		   getTratadorErrosSql().levantaExcecaoMapeada(template,
		                                                     e);
		   return linhasAtualzadas;
		}
        catch (ExcecaoLocal e)
        {
    	   throw new ExcecaoErroCAD(e);
		
		}finally {
				closeStatement(pStmt);
			}
		return linhasAtualzadas;
	}
 
	/** 
	 * Chain Of Responsibility, transações de cancelamento, anulação, devolução e troca
	 * @return Handlers da cadeia
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransCancAnulaDevTroca()
	{
		// Order matters: the base transaction is inserted first so the dependent records that
		// follow can refer to it.
		HandlerObject2Db[] handlers = new HandlerObject2Db[]{
					HandlerInclTransacao.getMyInstance(),
					HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
					HandlerInclTransacaoCancAnulaDevTroca.getInstance(),
					HandlerInclPedidoVenda.getMyInstance(),
					HandlerInclClienteVendaEndFone2.getMyInstance(),
					HandlerInclEventosTransacao.getMyInstance(),
					HandlerInclItensPagamento.getMyInstance(),
					HandlerInclCampanhas.getMyInstance(),
					HandlerInclTransListaCasamento.getMyInstance()					
		};
		
		return handlers;
	}
	
	
	/**
	 * Constrói a chave da transação a partir de sua representação em
	 * formato de String: data(aaaammdd),pdv,numero,loja.
	 * Retorna null se a String não tiver os quatro campos.
	 */
	private ChaveTransacao construirChaveTransacao(String chaveString) throws Exception{
		ChaveTransacao chave = null;
		boolean chaveStringValida = false;
		
		if (chaveString != null)
		{
			// contarOcorrenciasToken counts the commas; adding one gives the field count, so
			// "20240315,12,345,001" has three commas and four fields. Any other count yields a
			// null key, not an exception.
			int numeroCampos = Utilitarios.contarOcorrenciasToken(chaveString,",");
			numeroCampos++;
			if (numeroCampos == 4)
			{
				chaveStringValida = true;
			}
		}
		
		if (chaveStringValida)
		{

			// StringTokenizer skips empty tokens, so a string with four fields where one is empty
			// (two adjacent commas) passes the count check yet runs out of tokens on the fourth
			// nextToken.
			StringTokenizer tokenizer = new StringTokenizer(chaveString,",");
			
			String dataString = tokenizer.nextToken();
			String pdv = tokenizer.nextToken();
			String numeroString = tokenizer.nextToken();
			String loja = tokenizer.nextToken();
			
			// The date field follows the aaaammdd layout: "20240315" becomes day 15, month 3, year
			// 2024.
			String diaString = dataString.substring(6,8);
			String mesString = dataString.substring(4,6);
			String anoString = dataString.substring(0,4);
			
			int diaInt = Integer.parseInt(diaString);
			int mesInt = Integer.parseInt(mesString);
			int anoInt = Integer.parseInt(anoString);

			Data data = new Data(diaInt,mesInt,anoInt);
			
			// The number field must be numeric; otherwise NumberFormatException propagates to the
			// caller, where it is wrapped in ExcecaoErroCAD.
			int numero = Integer.parseInt(numeroString);
			
			chave = new ChaveTransacao(data,pdv,numero,loja);
		}
		return chave;
	}
	
	/**
	 * Constrói uma transação para sistema externo a partir de um ResultSet na posição correta
	 * @param resultSet
	 * @return Transação para sistema externo
	 */
	private TransacaoParaSistemaExterno construirTransacaoSistemaExterno(
		ResultSet resultSet) throws Exception
	{
		int numero = resultSet.getInt("NSU");
		String pdv = resultSet.getString("COD_COMPONENTE");
		Date dateSql = resultSet.getDate("DATA_TRANSACAO");
		String loja = resultSet.getString("NUMERO_LOJA");
		String stringChave = resultSet.getString("TRANS_ORIG");
		String stringTransacao = resultSet.getString("TRANS_SIS_EXT");
		
		Data data = ConversorTiposBanco.transformaData(dateSql);
		
		// TRANS_ORIG may be null or malformed, in which case the transaction is built with a null
		// key.
		ChaveTransacao chaveTransacao = this.construirChaveTransacao(stringChave);
		
		TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno(
			numero,pdv,data,loja,chaveTransacao,stringTransacao);
		
		return transacao;
	}

	/**
	 * Busca as transações de sistemas externos ainda não processadas
	 */
	public Collection buscaTransacoesSistemaExternoNaoProcessadas() throws ExcecaoErroCAD 
	{
		LinkedList transacoesNaoProcessadas = new LinkedList();

		ResultSet resultSet = null;
		String template = "";
		PreparedStatement preparedStatement = null;
		// Starts as true so the finally block releases the connection even if
		// getStatementAutoBegin fails before the real flag is read.
		boolean autoBegin = true;
		
		try
		{
			StatementAutoBegin statementAutoBegin = getStatementAutoBegin();
			Connection connection = statementAutoBegin.getConnection();
			autoBegin = statementAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TRANS_SIS_EXT_NAO_PROCESSADAS");
			preparedStatement = connection.prepareStatement(template);
			resultSet = preparedStatement.executeQuery();

			while(resultSet.next())
			{
				TransacaoParaSistemaExterno transacao = construirTransacaoSistemaExterno(resultSet);
				transacoesNaoProcessadas.add(transacao);
			}

		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template,
			e);
			// Reached only if levantaExcecaoMapeada does not throw; the rows read so far are
			// returned.
			return transacoesNaoProcessadas;
		}
		catch(Exception eee)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", eee));
		}
		finally
		{
			closeResultSet(resultSet);
			closeStatement(preparedStatement);
			closeConnectionAutoBegin(autoBegin);
		}			
		
		return transacoesNaoProcessadas;
	}
	
	/**
	 * Cadeia de handling de inserção de TransacaoSeguroPerdaRoubo
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransacaoSeguroPerdaRoubo()
	{
		HandlerObject2Db[] handlers = new HandlerObject2Db[]{
					HandlerInclTransacao.getMyInstance(),
					HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
					HandlerInclTransSeguroPerdaRoubo.getMyInstance()
		};
		
		return handlers;
	}
	
	/**
	 * Cadeia de handling de deleção de TransacaoSeguroPerdaRoubo
	 */
	private HandlerDeleteFromDb[] getHandlersDeleteTransSeguroPerdaRoubo()
	{
		// Deletion runs in the reverse order of insertion: the dependent records go first and the
		// base transaction last.
		HandlerDeleteFromDb[] handlers = new HandlerDeleteFromDb[]{
			HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
			HandlerDelTransSeguroPerdaRoubo.getMyInstance(),
			HandlerDelTransacao.getMyInstance()
		};
		
		return handlers;
	}
	
	/**
	 * Cadeia de handling de alteração de TransacaoSeguroPerdaRoubo; as informações
	 * de exceção e detalhe são excluídas e incluídas novamente
	 */ 
	private HandlerChangeDBState[] getHandlersAlteracaoTransSeguroPerdaRoubo(){
		// Exception and detail information is replaced as a whole, deleted and then inserted
		// again, after the main record is updated.
		HandlerChangeDBState[] handlers = new HandlerChangeDBState[]{
			HandlerAlterTransSeguroPerdaRoubo.getMyInstance(),
			HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
			HandlerInclInfExcececaoInfDetalhe.getMyInstance()
		};
		
		return handlers;
	}
	
	private HandlerObject2Db[] getHandlersInclusaoTransacaoLogEnvelopeWebService(){
		// The log envelope is written after the base transaction it belongs to.
		HandlerObject2Db[] handlers = new HandlerObject2Db[]{
			HandlerInclTransacao.getMyInstance(),
			HandlerInclTransacaoLogEnvelopeWS.getMyInstance()
		};
		
		return handlers;
	}
	
	/** 
	 * Atualiza os dados de processamento de uma transação de sistema externo
	 */
	public void atualizaTransSistemaExterno(ChaveTransacao chave, String flagRetirada, 
			String codMovto, int numNsuAutorizador) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD 
	{
		PreparedStatement stmt = null;
		Connection		  con  = null;
		
		String template =  getTemplate("UPDATE_TRANS_SISTEMA_EXTERNO_THREAD");
		int rows = 0;
			
		try{		
			
			con = getAcopladorAPIRel().getMyConnection(7,
					getIdfBancoFisico(),getIdfBancoLogico());
			
			
			stmt = con.prepareStatement(template); 
	        
			stmt.setString(1, flagRetirada);
			stmt.setString(2, codMovto);
			stmt.setInt(3, numNsuAutorizador);
	        
	        stmt.setString(4, chave.getCodigoLoja());
	        // The PDV code of the key must be numeric because the column is bound as an int;
	        // otherwise NumberFormatException escapes, since none of the catches below handle it.
	        stmt.setInt(5, Integer.parseInt(chave.getCodigoPdv()));
	        stmt.setDate(6, ConversorTiposBanco.toSqlDate(chave.getData()));	        
	        stmt.setInt(7, chave.getNumero());
	        
	        rows = stmt.executeUpdate();
	        // Closed here and again in the finally block through closeStatement.
	        stmt.close();
	        
	        // A missing row is only logged; the caller is not told that nothing was updated.
	        if (rows == 0) {
	            CSIDebug.println("RepositorioTransacoesRelacional :: atualizaTransSistemaExterno :: Registro n\u00e3o atualizado");	            
	        }
	        
			
		}catch (ExcecaoErroCAD e)
        {      
            // An ExcecaoErroCAD that wraps an SQLException two levels deep is unwrapped and mapped
            // like a direct SQL error; any other ExcecaoErroCAD is thrown again as is.
            if ((e.getExcecaoOriginal() != null) && 
                (e.getExcecaoOriginal().getExcecaoOriginal() != null) &&
                (e.getExcecaoOriginal().getExcecaoOriginal()
                                       instanceof SQLException))
            {
               SQLException sqle = 
                  (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();

               getTratadorErrosSql().levantaExcecaoMapeada(template,
                                                                    sqle);
            }
            else
            {
               throw (e);
            }
		}catch (ExcecaoLocal e)
        {      
            throw new ExcecaoErroCAD(e);
		}catch (SQLException e) {            
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);                        
        } finally {
            super.closeStatement(stmt);            
        }
	}
	
	
}
