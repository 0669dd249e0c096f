package com.fensaro.services.dal.relacional.monitoramento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioLogMonitoramento;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class RepositorioRelacionalMonitoramento extends RepositorioRelacionalGenerico
		implements	IntRepositorioLogMonitoramento {

	public final static String INCLUI_LOG_MONITORAMENTO_IMP = "INCLUI_LOG_MONITORAMENTO_IMP";
	
	public final static String INCLUI_DET_EXCECAO_MONITORAMENTO = "INCLUI_DET_EXCECAO_MONITORAMENTO";
	
	public final static String LIMPA_LOGS_MONITORAMENTO_GERAL_POR_DATAS = "LIMPA_LOGS_MONITORAMENTO_GERAL_POR_DATAS";
	
	public final static String BUSCA_EMAILS_POR_TIPO_OCORR_SEV = "BUSCA_EMAILS_POR_TIPO_OCORR_SEV";
	
	public final static String BUSCA_STATUS_SINALIZACAO_EMAIL = "BUSCA_STATUS_SINALIZACAO_EMAIL";
	
	public final static String BUSCA_STATUS_SINALIZACAO_MSG_FONE = "BUSCA_STATUS_SINALIZACAO_MSG_FONE";
	
	public final static String BUSCA_STATUS_SINALIZACAO_MSG_POP = "BUSCA_STATUS_SINALIZACAO_MSG_POP";
	
	public final static String BUSCA_STATUS_SINALIZACAO_INIC_PROC = "BUSCA_STATUS_SINALIZACAO_INIC_PROC";
	
	public final static String BUSCA_TEMPO_EXP_EMAIL = "BUSCA_TEMPO_EXP_EMAIL";
	
	public static final String BUSCA_NOME_POR_COD_OCORR = "BUSCA_NOME_POR_COD_OCORR";
	
	/**
	 * Sequence value meaning the log entry already exists.
	 */
	public static final int IDF_REG_EXISTENTE = -1;

	public static final String BUSCA_TODOS_STATUS_OCORR = "BUSCA_TODOS_STATUS_OCORR";
    
	public static final String BUSCA_SEQ_OCORRENCIA = "BUSCA_SEQ_OCORRENCIA";
	//----------------------------------------------------------------------------------


	public RepositorioRelacionalMonitoramento(	String idfBancoLogico,
												String idfBancoFisico) 
		throws ExcecaoErroCAD {

		super(idfBancoLogico, idfBancoFisico);

		// Runs right after the base constructor, because the query needs the connection settings
		// set there.
		populaHashStatus();
	}

	public final static String BUSCA_STATUS_OCORR = "BUSCA_STATUS_OCORR";

	// Cache de descricoes de status indexado pelo codigo
	private Hashtable statusOcorr = new Hashtable();

	public String buscaDescStatus(String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		try
		{
			// Variaveis que guardaram a resposta positiva da query
			String pDescricao = null;

			// Testa integridade dos parametros
			if (status == null) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for status"));
			}

			// Procura na Hash Table
			if ((pDescricao = (String) statusOcorr.get(status)) != null) {
				return pDescricao;
			}

			// Objetos que tiveram ser fechados no final do metodo (chamada jdbc)
			PreparedStatement psBusca = null;
			ResultSet resBusca = null;
			// Flag que indica se o metodo faz begin/commit
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			// Flag que indica se o registro foi encontrado
			boolean existe = false;
			// Flag que indica se ocorreu algum erro na transacao
			boolean consOk = true;
			try {
				// Recupera conexao JDBC
				Connection con = stmtAutoBegin.getConnection();
				// Recupera Prepared Statement
				psBusca = con.prepareStatement(getTemplate(BUSCA_STATUS_OCORR));

				// Seta o parametro da condicao SQL
				psBusca.setString(1, status);

				// Executa a chamada
				resBusca = psBusca.executeQuery();

				// Verifica se existe registro correspondente
				if (resBusca.next()) {
					existe = true;
					// Recupera informacoes do registro
					pDescricao = resBusca.getString(1);
					// The second column overwrites the first, so the cached description is always
					// column 2 of the row.
					pDescricao = resBusca.getString(2);
				}
			}
			catch (SQLException errSql) {
				consOk = false;
				getTratadorErrosSql().levantaExcecaoMapeada("", errSql);
				// Reached only if levantaExcecaoMapeada returns without throwing; the method then
				// yields null and caches nothing.
				return null;
			}
			catch (ExcecaoErroCAD errCad) {
				throw errCad;
			}
			catch (Exception ex) {
				consOk = false;
				throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
			}
			finally {
				closeResultSet(resBusca);
				closeStatement(psBusca);
				// Efetua commit ou rollback
				procAutoBeginBusca(autoBegin, consOk && existe);
			}
			if (!existe) {
				throw new ExcecaoObjetoInexistente();
			}

			// Insere resulado na Hash Table
			statusOcorr.put(status, pDescricao);

			// Retorna a descricao
			return pDescricao;
		}
		catch (Throwable errTrcParcial) {
			// Every Throwable is rethrown as is through relancar, so checked exceptions from the
			// inner block pass out unwrapped.
			throw relancar(errTrcParcial);
		}
	}

	public void inclui(LogMonitoramento regLog)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		// Testa integridade dos parametros
		if (regLog == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal(
				"Null value for LogMonitoramento in INSERT operation"));
		// Objetos que tiveram ser fechados no final do metodo (chamada jdbc)
		CallableStatement psInsert = null;
		CallableStatement psInsertErro = null;
		// These live outside the try so the finally block and handlers can see them.
		int indiceSeq = 0;
		long sequencial = 0;
		String template ="";
		try
		{
			// Recupera a conexao
			Connection con = getAcopladorAPIRel().getMyConnection(
				7,
				getIdfBancoFisico(), getIdfBancoLogico());
			
			MapDetalhesMonitoramento mapMon = MapDetalhesMonitoramento.getMapeadorDetalhesMonitoramento(regLog);
			
			String codTemplate = mapMon.getCodigoTemplateProcedureInclusaoLog();
			template = getTemplate(codTemplate);
			CSIDebug.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			CSIDebug.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			CSIDebug.println("RepositorioRelacionalMonitoramento::inclui::template=>"+template);
			
			
			psInsert = con.prepareCall(template);

			// The mapper fills the procedure inputs and returns the position of the out parameter.
			// For example, with 5 inputs it would return 6, and that index is then used to
			// register and read the generated sequence.
			indiceSeq = mapMon.preencheValoresEspecificosComando(regLog,psInsert);
				    
			// Executa a alteracao
			psInsert.registerOutParameter(indiceSeq, java.sql.Types.INTEGER);
			
			psInsert.executeUpdate();

			//Monta o objeto
			sequencial = psInsert.getLong(indiceSeq);
			
			CSIDebug.println("RepositorioRelacionalMonitoramento::inclui::sequencial=>"+sequencial);
			CSIDebug.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			CSIDebug.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			
			// The procedure signals a duplicate log by returning IDF_REG_EXISTENTE (-1) in the
			// sequence out parameter instead of a new number.
			if (sequencial == IDF_REG_EXISTENTE) {
				throw new ExcecaoObjetoJaExistente("");
			}
			
			// Exception lines are written only after the main log, because each detail row is
			// keyed by the sequence the log insert returned.
			LinhaExcecao[] linhasEx = regLog.getLinhasExcecao();
			if ((linhasEx != null) && (linhasEx.length > 0))
			{
				psInsertErro = con.prepareCall(getTemplate(INCLUI_DET_EXCECAO_MONITORAMENTO));
	
				// Recupera o codigo do tipo de ocorrencia
				String codTipoOcorr = regLog.getCodTipoOcorrencia();
				
				for (int i = 0; i < linhasEx.length; i++) {
					LinhaExcecao le = linhasEx[i];
					
					// Limpa os parametros
					psInsertErro.clearParameters();
    
					// Seta os parametros do Prepared Statement
					psInsertErro.setString(1, codTipoOcorr);
					psInsertErro.setLong(2, sequencial);
					psInsertErro.setString(3, le.getLinhaExcecao());
	
					// Executa a alteracao
					psInsertErro.executeUpdate();
					
				}
			}// Fim do if que testa da detalhes de excecao
		}// Fim do try ....
		catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
			throw e;
		}
		catch (SQLException e) {
			e.printStackTrace();
			// If the SQL error mapper returns without throwing, inclui ends normally with no error
			// reported.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
		}
		catch(ExcecaoErroCAD e)
		{
			throw e;
		}
		catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(psInsert);
			closeStatement(psInsertErro);
		}
	}

	/**
	 * Removes monitoring logs between the two dates and returns the number of rows the statement
	 * reports as affected. The date bounds and their inclusiveness are set by the stored template.
	 */
	public int limpaLogs(Data dataInicial, Data dataFinal)
		throws ExcecaoErroCAD
	{
		try
		{
			// Testa a consistencia dos parametros
			if ((dataInicial == null) || (dataFinal == null))
				throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for dataFinal or dataInicial in DELETE operation"));
	
			PreparedStatement psInsert = null;
			try
			{
				// Recupera a conexao
				Connection con = getAcopladorAPIRel().getMyConnection(
					7,
					getIdfBancoFisico(), getIdfBancoLogico());
				
				// The call returns a CallableStatement, which is a PreparedStatement, so the
				// narrower variable type is enough.
				psInsert = con.prepareCall(getTemplate(LIMPA_LOGS_MONITORAMENTO_GERAL_POR_DATAS));
				// Seta os parametros do Prepared Statement
				psInsert.setDate(1, ConversorTiposBanco.toSqlDate(dataInicial));
				psInsert.setDate(2, ConversorTiposBanco.toSqlDate(dataFinal));
	
				// Executa a alteracao
				int qtdLinhas = psInsert.executeUpdate();
	
				// Retorna a quantidade de linhas afetadas
				return qtdLinhas;
			}
			catch (Exception e) {
				// Every failure, SQL ones included, is wrapped in ExcecaoErroCAD without mapping
				// through the SQL error handler.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			finally {
				// Fecha o Prepared Statement
				closeStatement(psInsert);
			}
		}
		catch (Throwable errTrcParcial) {
			throw relancar(errTrcParcial);
		}
	}	
	
	/**
	 * Manual entry point that fetches and prints one occurrence sequence through the DAL factory.
	 */
	public static void main(String args[])
	{
		try
		{
			System.out.println("Recuperando o sequencial...");
			long sequencial = FabricaDALGeral.getCadastroLogMonitoramento().buscaSeqOcorrencia();
			System.out.println("Sequencial = " + sequencial);
			}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/*************************************************************************************************************
	 * --------------- Dados transientes ---------------
	 **************************************************************************************************************/

	private void populaHashStatus() {
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		// Flag que indica se o metodo faz begin/commit
		boolean autoBegin = false;
		// Flag que indica se ocorreu algum erro na transacao
		boolean consOk = true;
		try {
			// Recupera a conexao
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();

			// Recupera Prepared Statement
			psBusca = con.prepareStatement(getTemplate(BUSCA_TODOS_STATUS_OCORR));

			// Executa a chamada
			resBusca = psBusca.executeQuery();

			while (resBusca.next()) {
				statusOcorr.put(resBusca.getString(1), resBusca.getString(2));
			}
		}
		catch (Exception e) {
			consOk = false;
		}
		finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);

			// Errors while ending the transaction are ignored, so a failed preload never escapes
			// the constructor.
			try {
				procAutoBeginBusca(autoBegin, consOk);
			}
			catch (Exception e) {
			}
		}
	}
	
	
	/**
	 * Calls the sequence procedure. Its single out parameter at index 1 holds the next occurrence
	 * number.
	 */
	public long buscaSeqOcorrencia() throws ExcecaoErroCAD
	{
		long sequencial = 0;
		CallableStatement callStmt = null;
		String codTemplate ="";
		String template ="";
		
		// Obtem o controle de transacao
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		// Variavel de controle do AutoBegin
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try {
			// Recupera a conexao
			Connection con = stmtAutoBegin.getConnection();
			
			// Seta o Template
			codTemplate = BUSCA_SEQ_OCORRENCIA;
			// The template is taken from the static GerenciadorTemplateStatement, not the instance
			// getTemplate used elsewhere in this class.
			template = GerenciadorTemplateStatement.getTemplate(codTemplate);
			callStmt = con.prepareCall(template);
			callStmt.registerOutParameter(1, java.sql.Types.INTEGER);					
			// Executa a consulta
			callStmt.executeUpdate();
			sequencial = callStmt.getLong(1);
			
		}// Tratamento das Excessoes
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			// Returns 0 if the mapped SQL error did not throw.
			sequencial = 0;
		}catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}finally{
			closeStatement(callStmt);
			// The commit flag is always true here, even when an exception was raised above.
			procAutoBeginBusca(autoBegin,true);
		}// Fim try...(finally...)...
		
		return sequencial;
	}

	// Relanca qualquer Throwable sem exigir declaracao no throws
	private static <T extends Throwable> RuntimeException relancar(Throwable lancado) 
        throws T {
        // Unchecked cast: the generic T is erased, so any Throwable, checked ones included, leaves
        // this method unchanged and without a throws clause. Callers write "throw relancar(x)"
        // only so the compiler sees the branch end.
        throw (T)lancado;
    }
}
