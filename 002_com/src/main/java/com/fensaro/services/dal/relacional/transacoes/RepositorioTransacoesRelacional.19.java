/*
 * Reads occurrence monitoring data through six query methods that all follow the same sequence.
 * Each one gets a connection holder from the base class, fetches the SQL text by template key,
 * binds at most one string parameter and turns every row into a QueryLineLigth of trimmed strings.
 * Rows go into a ResultQueryLight in result-set order, and that result is returned. Each finally
 * block closes the result set, then the statement, then the connection, using the autoBegin flag
 * captured when the connection was obtained. Column positions inside each line follow the order of
 * the adicionaColuna calls, so callers that read by index depend on that order.
 */
package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

// Monitoring queries that read occurrence, store and status rows and return them as light query results.
// Missing column values are reported as "-".
public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes
{
	/**
	 * Looks up the detail of one occurrence: codigo fills the template's only bound placeholder,
	 * and each matching row becomes a sixteen-column line. An empty result set gives an empty,
	 * non-null result; nothing in this method throws ExcecaoObjetoInexistente itself.
	 */
	public ResultQueryLight buscarMonitoramentoConsultaOcorrenciaDetalhe(String codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{

		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet rset = null;

		String template = null;
		String templateSql = null;
		
		String seq_ocorrencia     = null;
		String descr_tipo_ocorr   = null;
		String idf_localizacao    = null;
		String data_hora_ocorr    = null;
		String codigo_loja_imp    = null;
		String status      = null;
		String idf_proc_principal = null;
		
		String cod_tipo_ocorr = null;
		String severidade     = null;
		String idf_maquina_ocorr = null;
		String mensagem_ocorr = null;
		String nome_sistema = null;
		String ind_pai_ocorr = null;
		String qtd_reg_lidos = null;
		String qtd_reg_gravados = null;
		String nome_tabela = null;
		// Stays false until getStatementAutoBegin succeeds, so the finally block has a defined
		// value to pass even when acquiring the connection fails.
		boolean autoBegin = false;

		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoConsultaOcorrenciaDetalhe");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ANALITICA";

		try
		{
			try 
			{
				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				// The SQL text is not held in this class; it is fetched by template key and must
				// accept a string in its first placeholder for the setString call below.
				templateSql = this.getTemplate(template);

				Connection con = stmtAutoBegin.getConnection();
				psBusca = con.prepareStatement(templateSql);

				psBusca.setString(1, codigo);

				rset = psBusca.executeQuery();
				// The loop reassigns every local on every row, so no value from an earlier row can
				// leak into a later line. Each column is read twice per row, once for the null
				// test and once for the value.
				while (rset.next())
				{
					// The same rule repeats for every column below: a null value becomes "-", and
					// a value such as "  123 " is trimmed to "123".
					if (rset.getString("idf_proc_principal") != null){
						idf_proc_principal = rset.getString("idf_proc_principal");
						idf_proc_principal = idf_proc_principal.trim();
					}
					else{
						idf_proc_principal = "-";
					}
					if (rset.getString("cod_tipo_ocorr") != null){
						cod_tipo_ocorr = rset.getString("cod_tipo_ocorr");
						cod_tipo_ocorr = cod_tipo_ocorr.trim();
					}
					else{
						cod_tipo_ocorr = "-";
					}
					if (rset.getString("descr_tipo_ocorr") != null){
						descr_tipo_ocorr = rset.getString("descr_tipo_ocorr");
						descr_tipo_ocorr = descr_tipo_ocorr.trim();
					}
					else{
						descr_tipo_ocorr = "-";
					}
					if (rset.getString("data_hora_ocorr") != null){
						data_hora_ocorr = rset.getString("data_hora_ocorr");
						data_hora_ocorr = data_hora_ocorr.trim();
					}
					else{
						data_hora_ocorr = "-";
					}
					if (rset.getString("severidade") != null){
						severidade = rset.getString("severidade");
						severidade = severidade.trim();
					}
					else{
						severidade = "-";
					}
					// The output status is taken from the desc_status column, so this position
					// holds the status description and not its code.
					if (rset.getString("desc_status") != null){
						status = rset.getString("desc_status");
						status = status.trim();
					}
					else{
						status = "-";
					}
					if (rset.getString("idf_maquina_ocorr") != null){
						idf_maquina_ocorr = rset.getString("idf_maquina_ocorr");
						idf_maquina_ocorr = idf_maquina_ocorr.trim();
					}
					else{
						idf_maquina_ocorr = "-";
					}
					if (rset.getString("mensagem_ocorr") != null){
						mensagem_ocorr = rset.getString("mensagem_ocorr");
						mensagem_ocorr = mensagem_ocorr.trim();
					}
					else{
						mensagem_ocorr = "-";
					}
					if (rset.getString("nome_sistema") != null){
						nome_sistema = rset.getString("nome_sistema");
						nome_sistema = nome_sistema.trim();
					}
					else{
						nome_sistema = "-";
					}
					if (rset.getString("idf_localizacao") != null){
						idf_localizacao = rset.getString("idf_localizacao");
						idf_localizacao = idf_localizacao.trim();
					}
					else{
						idf_localizacao = "-";
					}
					// seq_ocorrencia is read near the end of the row but is written first, at
					// position 0, in the output line.
					if (rset.getString("seq_ocorrencia") != null){
						seq_ocorrencia = rset.getString("seq_ocorrencia");
						seq_ocorrencia = seq_ocorrencia.trim();
					}
					else{
						seq_ocorrencia = "-";
					}
					if (rset.getString("codigo_loja_imp") != null){
						codigo_loja_imp = rset.getString("codigo_loja_imp");
						codigo_loja_imp = codigo_loja_imp.trim();
					}
					else{
						codigo_loja_imp = "-";
					}
					if (rset.getString("ind_pai_ocorr") != null){
						ind_pai_ocorr = rset.getString("ind_pai_ocorr");
						ind_pai_ocorr = ind_pai_ocorr.trim();
					}
					else{
						ind_pai_ocorr = "-";
					}
					// qtd_reg_gravados is read before qtd_reg_lidos, but the output line places
					// lidos at position 13 and gravados at 14.
					if (rset.getString("qtd_reg_gravados") != null){
						qtd_reg_gravados = rset.getString("qtd_reg_gravados");
						qtd_reg_gravados = qtd_reg_gravados.trim();
					}
					else{
						qtd_reg_gravados = "-";
					}
					if (rset.getString("qtd_reg_lidos") != null){
						qtd_reg_lidos = rset.getString("qtd_reg_lidos");
						qtd_reg_lidos = qtd_reg_lidos.trim();
					}
					else{
						qtd_reg_lidos = "-";
					}
					if (rset.getString("nome_tabela") != null){
						nome_tabela = rset.getString("nome_tabela");
						nome_tabela = nome_tabela.trim();
					}
					else{
						nome_tabela = "-";
					}
					// Output positions 0 to 15 are seq_ocorrencia, descr_tipo_ocorr,
					// idf_localizacao, data_hora_ocorr, codigo_loja_imp, status,
					// idf_proc_principal, cod_tipo_ocorr, severidade, idf_maquina_ocorr,
					// mensagem_ocorr, nome_sistema, ind_pai_ocorr, qtd_reg_lidos,
					// qtd_reg_gravados, nome_tabela. Callers that index into the line rely on this
					// order.
					qryLine = new QueryLineLigth();
					qryLine.adicionaColuna(seq_ocorrencia);
					qryLine.adicionaColuna(descr_tipo_ocorr);
					qryLine.adicionaColuna(idf_localizacao);
					qryLine.adicionaColuna(data_hora_ocorr);
					qryLine.adicionaColuna(codigo_loja_imp);
					qryLine.adicionaColuna(status);
					qryLine.adicionaColuna(idf_proc_principal);
					qryLine.adicionaColuna(cod_tipo_ocorr);
					qryLine.adicionaColuna(severidade);
					qryLine.adicionaColuna(idf_maquina_ocorr);
					qryLine.adicionaColuna(mensagem_ocorr);
					qryLine.adicionaColuna(nome_sistema);
					qryLine.adicionaColuna(ind_pai_ocorr);
					qryLine.adicionaColuna(qtd_reg_lidos);
					qryLine.adicionaColuna(qtd_reg_gravados);
					qryLine.adicionaColuna(nome_tabela);
					qryLight.adicionaLinha(qryLine);
				}
				// Returning from inside the try still runs the finally block, so the result set,
				// statement and connection are closed before the caller gets the result.
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				// The SQLException is handed to the base class's SQL error handler with an empty
				// message. If that call returns instead of throwing, the method returns null.
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				// An ExcecaoErroCAD from any call in the block, such as the template lookup, is
				// rethrown unchanged after the result is cleared.
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {
			// Resources close in reverse order of opening. rset and psBusca can still be null here
			// if an earlier step failed before assigning them.
			this.closeResultSet(rset);
			this.closeStatement(psBusca);
			// The flag captured at acquisition is handed back, so the base class releases the
			// connection in the way that matches how it was obtained.
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	/**
	 * Lists stores as two-column lines, with numero_loja at position 0 and nome_pessoa at position
	 * 1, from a template that has no bound parameters.
	 */
	public ResultQueryLight buscarMonitoramentoLoja() throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		String template = null;
		String templateSql = null;

		String numero_loja = null;
		String nome_pessoa = null;
		boolean autoBegin = false;

		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoOrigemRequisicao");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_LOJA";

		try
		{
			try 
			{
				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				templateSql = this.getTemplate(template);

				Connection con = stmtAutoBegin.getConnection();

				// No parameter is set before execution, so the template is run exactly as stored.
				psBusca = con.prepareStatement(templateSql);

				resBusca = psBusca.executeQuery();
				while (resBusca.next())
				{
					// A null store number becomes "-", so every line always has two non-null
					// columns.
					if (resBusca.getString("numero_loja") != null){
						numero_loja = resBusca.getString("numero_loja");
						numero_loja = numero_loja.trim();
					}
					else{
						numero_loja = "-";
					}
					if (resBusca.getString("nome_pessoa") != null){
						nome_pessoa = resBusca.getString("nome_pessoa");
						nome_pessoa = nome_pessoa.trim();
					}
					else{
						nome_pessoa = "-";
					}
					qryLine = new QueryLineLigth();
					qryLine.adicionaColuna(numero_loja);
					qryLine.adicionaColuna(nome_pessoa);
					qryLight.adicionaLinha(qryLine);
				}
				// An empty result set returns the empty ResultQueryLight created at the start, not
				// null.
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				// This is the same mapped SQL error path as the detail query; null is returned
				// only if the handler does not throw.
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {
			// The same close order applies: result set, statement, then the connection with the
			// captured autoBegin flag.
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	/**
	 * Returns one single-column line per status row for the given occurrence sequence. Unlike the
	 * detail query, this reads the status column itself rather than desc_status.
	 */
	public ResultQueryLight buscarMonitoramentoStatusErro(String seqOcorrencia) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet rset = null;

		String template = null;
		String templateSql = null;

		String status = null;
		boolean autoBegin = false;

		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoStatusErro");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS";

		try
		{
			try 
			{
				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				templateSql = this.getTemplate(template);

				Connection con = stmtAutoBegin.getConnection();
				psBusca = con.prepareStatement(templateSql);

				// seqOcorrencia is bound as text to the first placeholder; the method does not
				// check or convert it.
				psBusca.setString(1, seqOcorrencia);

				rset = psBusca.executeQuery();
				while (rset.next())
				{
					// For example, a status of " E " becomes "E", and a null status becomes "-".
					if (rset.getString("status") != null){
						status = rset.getString("status");
						status = status.trim();
					}
					else{
						status = "-";
					}
					qryLine = new QueryLineLigth();
					qryLine.adicionaColuna(status);
					qryLight.adicionaLinha(qryLine);
				}
				// Several rows produce several one-column lines in result-set order; the method
				// does not reduce them to a single status.
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {
			this.closeResultSet(rset);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	/**
	 * Reads occurrence types as code and description pairs, at positions 0 and 1, from a template
	 * with no parameters.
	 */
	public ResultQueryLight buscarMonitoramentoTiposOcorrenciaPai() throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		String template = null;

		String  codigoTipoOcorrencia = null;
		String  descricaoTipoOcorrencia = null;
		boolean autoBegin = false;

		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoTiposOcorrenciaPai");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_TP_OCORR_PAI";

		try
		{
			try 
			{
				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				Connection con = stmtAutoBegin.getConnection();
				// The template is looked up inline instead of through a templateSql local, but it
				// still runs before the statement is prepared.
				psBusca = con.prepareStatement(this.getTemplate(template));

				resBusca = psBusca.executeQuery();
				while (resBusca.next())
				{
					// A null code becomes "-", so a type with no code still produces a line.
					if (resBusca.getString("cod_tipo_ocorr") != null){
						codigoTipoOcorrencia = resBusca.getString("cod_tipo_ocorr");
						codigoTipoOcorrencia = codigoTipoOcorrencia.trim();
					}
					else{
						codigoTipoOcorrencia = "-";
					}
					if (resBusca.getString("descr_tipo_ocorr") != null){
						descricaoTipoOcorrencia = resBusca.getString("descr_tipo_ocorr");
						descricaoTipoOcorrencia = descricaoTipoOcorrencia.trim();
					}
					else{
						descricaoTipoOcorrencia = "-";
					}
					qryLine = new QueryLineLigth();
					qryLine.adicionaColuna(codigoTipoOcorrencia);
					qryLine.adicionaColuna(descricaoTipoOcorrencia);
					qryLight.adicionaLinha(qryLine);
				}
				// The result keeps the order in which the database returned the rows; this method
				// applies no sorting.
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	/**
	 * Lists statuses with both the status code and desc_status, in that column order, whereas the
	 * detail query outputs only the description.
	 */
	public ResultQueryLight buscarMonitoramentoStatusOcorrencia() throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet rset = null;

		String template = null;
		String templateSql = null;

		String status = null;
		String desc_status = null;
		boolean autoBegin = false;

		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoStatusOcorr");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS_OCORR";

		try
		{
			try 
			{
				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				templateSql = this.getTemplate(template);

				Connection con = stmtAutoBegin.getConnection();

				psBusca = con.prepareStatement(templateSql);

				rset = psBusca.executeQuery();
				while (rset.next())
				{
					// Both columns are normalised on their own, so a row can have a real code at
					// position 0 and "-" at position 1.
					if (rset.getString("status") != null){
						status = rset.getString("status");
						status = status.trim();
					}
					else{
						status = "-";
					}
					if (rset.getString("desc_status") != null){
						desc_status = rset.getString("desc_status");
						desc_status = desc_status.trim();
					}
					else{
						desc_status = "-";
					}
					qryLine = new QueryLineLigth();
					qryLine.adicionaColuna(status);
					qryLine.adicionaColuna(desc_status);
					qryLight.adicionaLinha(qryLine);
				}
				// An empty status table gives an empty, non-null result.
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {

			// Cleanup runs on every exit from the outer try, including the early returns and the
			// rethrow.
			this.closeResultSet(rset);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	/**
	 * For the given occurrence sequence, returns lines of cod_tipo_ocorr and ind_ultima_ocorr. A
	 * row whose indicator is null shows "-" at position 1.
	 */
	public ResultQueryLight buscarMonitoramentoUltimaOcorrencia(String seqOcorr) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet rset = null;

		String template = null;
		String templateSql = null;

		String cod_tipo_ocorr = null;
		String ind_ultima_ocorr = null;
		boolean autoBegin = false;


		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoUltimaOcorrencia");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ULTIMA_OCORR";

		try
		{
			try 
			{

				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				templateSql = this.getTemplate(template);

				Connection con = stmtAutoBegin.getConnection();

				psBusca = con.prepareStatement(templateSql);

				// seqOcorr fills the first placeholder as a string, the same way the other
				// parameterised methods bind their input.
				psBusca.setString(1, seqOcorr);

				rset = psBusca.executeQuery();
				while (rset.next())
				{
					if (rset.getString("cod_tipo_ocorr") != null){
						cod_tipo_ocorr = rset.getString("cod_tipo_ocorr");
						cod_tipo_ocorr = cod_tipo_ocorr.trim();
					}
					else{
						cod_tipo_ocorr = "-";
					}
					// The indicator is passed through as the stored text after trimming; the
					// method does not interpret or convert it.
					if (rset.getString("ind_ultima_ocorr") != null){
						ind_ultima_ocorr = rset.getString("ind_ultima_ocorr");
						ind_ultima_ocorr = ind_ultima_ocorr.trim();
					}
					else{
						ind_ultima_ocorr = "-";
					}
					qryLine = new QueryLineLigth();
					qryLine.adicionaColuna(cod_tipo_ocorr);
					qryLine.adicionaColuna(ind_ultima_ocorr);
					qryLight.adicionaLinha(qryLine);
				}
				// The result keeps one line per returned row, so a caller expecting a single last
				// occurrence must handle zero or several lines.
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {
			// Closing follows the same order as the other methods, so the connection is released
			// last, after its statement and result set.
			this.closeResultSet(rset);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

}
