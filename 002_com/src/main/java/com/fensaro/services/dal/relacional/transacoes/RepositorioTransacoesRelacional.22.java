package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.fiscal.RespostaConsultaCRZCROVendaBruta;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {

	/**
	 * Método para retornar o número do último NFC-e consultado.
	 */
	public long getUltimoNumeroNFCe(String loja, String componente) throws ExcecaoErroCAD {
		long ultimoNumeroNFCe = 0;
		PreparedStatement pstmt = null;
		String templateConsulta = "";
		ResultSet rs = null;
		boolean autoBegin = true;
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();

			templateConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_ULTIMA_TRANS_VENDA_NFCE");
			pstmt = stmtAutoBegin.getPreparedStatement(templateConsulta);
			// Dados da loja.
			pstmt.setString(1, loja);
			// Dados do componente.
			pstmt.setString(2, componente);
			// Buscar transações dos últimos 120 dias.
			pstmt.setDate(3, new java.sql.Date(new Data().subtraiDias(120).valorMilissegundos()));
			rs = pstmt.executeQuery();

			if (rs.next()) {
				ultimoNumeroNFCe = rs.getLong(1);
			}

		} catch (SQLException sqle) {
			getTratadorErrosSql().levantaExcecaoMapeada(templateConsulta, sqle);
		} catch (ExcecaoObjetoInexistente e) {
			// A missing template or statement is only logged; the method then returns 0 as if no
			// NFC-e existed.
			CSIDebug.println("RepositorioTransacoesRelacional::getUltimoNumeroNFCe::" + e);
		} finally {
			closeStatement(pstmt);
			closeResultSet(rs);
			// Runs even after an exception so a connection opened by auto-begin is always
			// released.
			closeConnectionAutoBegin(autoBegin);
		}
		return ultimoNumeroNFCe;
	}

	/**
	 * Método para saber se o componente tem algum ECF eletrônico.
	 */
	public boolean isComponenteEletronico(String loja, String componente, Data data) throws ExcecaoErroCAD {
		boolean eletronico = false;
		PreparedStatement pstmt = null;
		String templateConsulta = "";
		ResultSet rs = null;
		boolean autoBegin = true;
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();

			templateConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_IS_COMPONENTE_ELETRONICO");
			pstmt = stmtAutoBegin.getPreparedStatement(templateConsulta);
			// Dados da loja.
			pstmt.setString(1, loja);
			// Dados do componente.
			pstmt.setString(2, componente);
			pstmt.setDate(3, new java.sql.Date(data.valorMilissegundos()));
			rs = pstmt.executeQuery();

			// Only the existence of at least one row matters; the row contents are never read.
			eletronico = rs.next();
		} catch (SQLException sqle) {
			getTratadorErrosSql().levantaExcecaoMapeada(templateConsulta, sqle);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("RepositorioTransacoesRelacional::isComponenteEletronico::" + e);
		} finally {
			closeStatement(pstmt);
			closeResultSet(rs);
			closeConnectionAutoBegin(autoBegin);
		}
		return eletronico;
	}

	/**
	 * Consulta o CRZ, o CRO e a venda bruta do componente da loja na data informada.
	 */
	public RespostaConsultaCRZCROVendaBruta consultaCRZCROVendaBruta(String loja, String componente, Data data) throws ExcecaoErroCAD{
		RespostaConsultaCRZCROVendaBruta retorno = new RespostaConsultaCRZCROVendaBruta();
		StatementAutoBegin stmtAutoBegin    = getStatementAutoBegin();
		ResultSet 			rs              = null;
		boolean				autoBegin       = stmtAutoBegin.getAutoBegin();
		boolean				consOK			= true;
		PreparedStatement   psBusca         = null;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate("CONSULTA_CRZ_CRO_VENDA_BRUTA");
        	psBusca = con.prepareStatement(template);
        	
        	// The same empresa/loja/componente triple is bound three times because the template
        	// repeats those placeholders; parameters 1-9 must keep this order and only the date
        	// goes last at 10.
        	String empresa = "00001";
        	CSIDebug.println(loja);
        	CSIDebug.println(componente);
        	CSIDebug.println(data);
        	psBusca.setString(1, empresa);
        	psBusca.setString(2, loja);
        	psBusca.setString(3, componente);
        	psBusca.setString(4, empresa);
        	psBusca.setString(5, loja);
        	psBusca.setString(6, componente);
        	psBusca.setString(7, empresa);
        	psBusca.setString(8, loja);
        	psBusca.setString(9, componente);
        	psBusca.setDate(10, new java.sql.Date(data.valorMilissegundos()));
        	rs = psBusca.executeQuery();

        	CSIDebug.println("a");
        	if (rs.next()) {
        		CSIDebug.println("b");
        		// If no row matches, crz, cro and vendaBruta stay unset in the returned object
        		// rather than raising an error.
        		retorno.setCrz(new Integer(rs.getInt("CRZ")));
        		retorno.setCro(new Integer(rs.getInt("CRO")));
        		// VENDA_BRUTA is read as a string and parsed into CSIBigDecimal to keep the
        		// database decimal without going through double.
        		retorno.setVendaBruta(new CSIBigDecimal(rs.getString("VENDA_BRUTA")));
    		}
        	CSIDebug.println("c");
		} catch (SQLException e) {
			consOK = false;
			// An empty template name is passed, so the mapped error carries no statement text,
			// unlike the other methods that pass templateConsulta.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			// Any non-SQL failure is swallowed here: the caller gets the empty response built
			// above, and consOK=false is passed to procAutoBeginBusca instead of an exception.
			consOK = false;			
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return retorno;
	}

	/**
	 * Método para consultar quantidades de transações de Fechamento Diário de ECF por loja
	 * e data da movimentação.
	 */
	public int consultaQtdTransFechamentoZDiaPorLoja(
		String loja,
		int tipoTransacao,
		Data dataMovimento)
		throws ExcecaoErroCAD {
		//****
		//** Obtém a conexão e autoBegin.
		//****
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();

		//****
		//** Prepara as variaveis para a execução da query.
		//****
		PreparedStatement stmtConsulta = null;
		ResultSet resultSet = null;
		String comandoConsulta = "";
		int qtdTransFechamentoZ = 0;

		try {
			//****
			//** Busca o template.
			//****
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_FECHAMENTO_DIA_ECF");
			stmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);
			//****
			//** Limpa parâmetros.
			//****
			stmtConsulta.clearParameters();
			//****
			//** Monstando a consulta.
			//****
			int i = 1;
			stmtConsulta.setString(i++, loja);
			// The date is bound with the time set to zero so the comparison matches the whole
			// movement day.
			stmtConsulta.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(dataMovimento));
			stmtConsulta.setInt(i++, tipoTransacao);
			resultSet = stmtConsulta.executeQuery();
			//****
			//** Retorno a quantidade encontrada.
			//****
			if (resultSet.next()) {
				qtdTransFechamentoZ = resultSet.getInt(1);
			}

		} catch (ExcecaoObjetoInexistente e) {
			// Unlike the other queries, a missing template here is rethrown as ExcecaoErroCAD
			// instead of being logged and ignored.
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		} finally {
			//****
			//** Limpo os recursos locais...
			//****
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (Exception e) {
				}
			}
			if (stmtConsulta != null) {
				try {
					stmtConsulta.close();
				} catch (Exception e) {
				}
			}
			//****
			//** Trato a conexão.
			//****
			closeConnectionAutoBegin(autoBegin);
		}
		return qtdTransFechamentoZ;

	}

	/**
	 * Consulta os recibos PAF com o status informado.
	 */
	public ArrayList consultarRecibosPAF(String componente, String loja, int status) throws ExcecaoErroCAD{
		ArrayList recibosPAF = new ArrayList();
		StatementAutoBegin stmtAutoBegin    = getStatementAutoBegin();
		ResultSet 			rs              = null;
		boolean				autoBegin       = stmtAutoBegin.getAutoBegin();
		boolean				consOK			= true;
		TransFechamentoZExtensivel transFechamentoZExtensivel = null;
		PreparedStatement   psBusca         = null;
		try {
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate("BUSCA_RECIBOS_PAF");
        	psBusca = con.prepareStatement(template);
        	psBusca.setInt(1, status);
        	rs = psBusca.executeQuery();

    		// One TotalDia instance and a null DadosFiscaisComNumeroSerieECF are shared by every
    		// receipt built in the loop; only nsu, date and receipt code differ per row.
    		TotalDia totalDia = new TotalDia();
    		DadosFiscaisComNumeroSerieECF df = null;
    		int nsu = 0;
    		Data dataTransacao = null;
        	while(rs.next()){
        		nsu = rs.getInt("NSU");
        		dataTransacao = ConversorTiposBanco.transformaData(rs.getDate("DATA_TRANSACAO"));
        		// The componente and loja arguments are copied into every object as given; the
        		// query itself filters only by status, so the rows are not restricted to this
        		// store or component.
        		transFechamentoZExtensivel = new TransFechamentoZExtensivel(nsu, componente, dataTransacao, 0, totalDia, df, CSIBigDecimal.ZERO, loja);
        		transFechamentoZExtensivel.setNumeroReciboXmlReducaoZ(rs.getString("COD_RECIBO"));
        		recibosPAF.add(transFechamentoZExtensivel);
    		}
        	CSIDebug.println("c");
		} catch (SQLException e) {
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			// Same policy as consultaCRZCROVendaBruta: a non-SQL failure yields the list collected
			// so far, possibly partial, with no exception.
			consOK = false;			
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return recibosPAF;
	}

	/**
	 * Método para retornar o número do último CRE consultada.
	 */
	public long getUltimoNumCRE(String loja, String componente) throws ExcecaoErroCAD {
		// Starts at 1, not 0 as in getUltimoNumeroNFCe, so when no row matches (or
		// ExcecaoObjetoInexistente is caught) the caller receives 1.
		long ultimoNumeroRE = 1;
		PreparedStatement pstmt = null;
		String templateConsulta = "";
		ResultSet rs = null;
		boolean autoBegin = true;
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();

			templateConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_ULTIMA_TRANS_VENDA_NUM_CRE");
			pstmt = stmtAutoBegin.getPreparedStatement(templateConsulta);
			// Dados da loja.
			pstmt.setString(1, loja);
			// Dados do componente.
			pstmt.setString(2, componente);
			// Buscar transações dos últimos 120 dias.
			pstmt.setDate(3, new java.sql.Date(new Data().subtraiDias(120).valorMilissegundos()));
			rs = pstmt.executeQuery();

			if (rs.next()) {
				ultimoNumeroRE = rs.getLong(1);
			}

		} catch (SQLException sqle) {
			getTratadorErrosSql().levantaExcecaoMapeada(templateConsulta, sqle);
		} catch (ExcecaoObjetoInexistente e) {
			// The message names getUltimoNumeroNFCe although it is logged from getUltimoNumCRE;
			// search logs for that text when tracing this method.
			CSIDebug.println("RepositorioTransacoesRelacional::getUltimoNumeroNFCe::" + e);
		} finally {
			closeStatement(pstmt);
			closeResultSet(rs);
			closeConnectionAutoBegin(autoBegin);
		}
		return ultimoNumeroRE;
	}
	

}
