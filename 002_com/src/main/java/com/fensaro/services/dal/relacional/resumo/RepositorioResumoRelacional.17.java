package com.fensaro.services.dal.relacional.resumo;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico
	implements IntRepositorioResumos {
	
	//////////////////////////////////////////////////////////////////////////
	public List buscaVendasPorFaixaHoraria(
			Data dataInicio,
			Data dataFim,
			String[] codsLojas,
			boolean porPDV)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
			+" -> inicio");
		Vector resumoVendasFaixaHoraria = new Vector();
		
		PreparedStatement pstmtBusca = null;
		ResultSet resp = null;
		boolean achou = false;
		
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> dataInicio = '" + dataInicio + "'");
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> dataFim = '" + dataFim + "'");
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> codsLojas = '" + codsLojas.toString() + "'");
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> porPDV= '" + porPDV + "'");
			
		StatementAutoBegin stmtAutoBegin =  getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		Connection con = stmtAutoBegin.getConnection();
		
		//Monta a String de lojas para o SQL (aspas simples escapadas)
		StringBuffer srtBufferLojas = new StringBuffer();
		// This produces a comma-separated list of quoted codes, for example '0001','0002', with
		// each embedded quote doubled. An empty array yields an empty list.
		for (int i=0; i < codsLojas.length; i++) {
			if (i>0) {
				srtBufferLojas.append(",");
			}
			srtBufferLojas.append("'");
			srtBufferLojas.append(codsLojas[i] == null ? null : codsLojas[i].replace("'", "''"));
			srtBufferLojas.append("'");
		}
		
		String comandoConsulta = "";
		
		try {
			if (porPDV){
				// The template is filled with the ORDER BY clause. When porPDV is true, rows are
				// grouped by Cod_Componente and then by time band. Otherwise they are ordered only
				// by the start of the time band.
				comandoConsulta =  
					GerenciadorTemplateStatement.preencheTemplate(
						"BUSCA_RESUMOS_VENDAS_FAIXA_HORARIA"
						,"%" 
						,new String[]{"ORDER BY Cod_Componente , Data_Hora_Inicio_FH"}
					);
				// The store codes are pasted into the SQL text, not bound as parameters, so every
				// single quote is doubled when the list is built. The template itself starts and
				// ends without the surrounding parentheses.
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				pstmtBusca = con.prepareStatement(comandoConsulta);
			}else{
				comandoConsulta =  
					GerenciadorTemplateStatement.preencheTemplate(
						"BUSCA_RESUMOS_VENDAS_FAIXA_HORARIA"
						,"%" 
						,new String[]{" ORDER BY  Data_Hora_Inicio_FH"}
					);
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				pstmtBusca = con.prepareStatement(comandoConsulta);
			}

			int i= 1;
			// Parameters 1 and 2 are the start and end dates of the period. They must stay in this
			// order to match the template.
			pstmtBusca.setDate(i++,ConversorTiposBanco.toSqlDate(dataInicio));
			pstmtBusca.setDate(i++,ConversorTiposBanco.toSqlDate(dataFim));

			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> comandoConsulta= '" + comandoConsulta + "'");
			resp = pstmtBusca.executeQuery();

			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_DATA_INICIAL= 'Data_Inicial'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_NUMERO_LOJA= 'NUMERO_LOJA'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_DATA_HORA_INICIO_FH= 'Data_Hora_Inicio_FH'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_DATA_HORA_FIM_FH= 'Data_Hora_Fim_FH'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_COD_COMPONENTE= 'Cod_Componente'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_NUMERO_VERSAO= 'Numero_Versao'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_VALOR_VENDAS= 'Valor_Vendas'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_QTD_CLIENTES= 'Qtd_Clientes'");
			
			// Each row becomes one summary, built from its day, store, time band and component.
			// Valor_Vendas is read as a string so that CSIBigDecimal keeps the exact decimal
			// value.
			while(resp.next()){
				achou = true;
				ResumoVendasFaixaHoraria elemento
					= new ResumoVendasFaixaHoraria(
						new VigenciaDiaria(ConversorTiposBanco.transformaData(resp.getDate("Data_Inicial")))
						, resp.getString("NUMERO_LOJA")
						, new FaixaHoraria(
								ConversorTiposBanco.transformaHora(resp.getTime("Data_Hora_Inicio_FH"))
								, ConversorTiposBanco.transformaHora(resp.getTime("Data_Hora_Fim_FH"))
							)
						, resp.getString("Cod_Componente")
					);
				elemento.setNumeroVersao(resp.getInt("Numero_Versao"));
				elemento.setValorVendas(new CSIBigDecimal(resp.getString("Valor_Vendas")));
				elemento.setQtdeClientes(resp.getInt("Qtd_Clientes"));
				resumoVendasFaixaHoraria.add(elemento);
			}
		}catch(SQLException e){
			// SQL errors are mapped by the error handler using the command text. Any other failure
			// is wrapped in ExcecaoErroCAD.
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("Erro em " + this, e));
		}finally {
			// The connection is released according to the auto-begin flag captured at the start.
			closeConnectionAutoBegin(autoBegin);
			try {
				if(pstmtBusca != null) pstmtBusca.close();
				if(resp != null) resp.close();
			}catch (SQLException e) {}
		}
		
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria()"
			+" achou= '" + achou + "'");
		// When no row is found, ExcecaoObjetoInexistente is thrown rather than returning an empty
		// list.
		if (achou)
			return resumoVendasFaixaHoraria;
		else
			throw new ExcecaoObjetoInexistente("N\u00e3o encontrou no banco Relacional");
	}
	
	/**
	 * These helpers bind parameters by position, so the placeholder order in the ABC templates
	 * must be: start date, end date, initial merchandise, then the optional final merchandise or
	 * break level. Dates are bound with the time set to midnight. A null or empty initial
	 * merchandise is bound as a single space.
	 */
	private PreparedStatement setParametrosBuscaABC(PreparedStatement pstmtAbc, Data dataIni, Data dataFim, String mercIni)
		throws SQLException, ExcecaoErroCAD {
		
		pstmtAbc.setDate(1,ConversorTiposBanco.toSqlDateHoraZero(dataIni));
		pstmtAbc.setDate(2,ConversorTiposBanco.toSqlDateHoraZero(dataFim));
		pstmtAbc.setString(3,mercIni == null || mercIni.equals("") ? " " : mercIni);
		return pstmtAbc;
	}
	
	/**
	 * Without a final merchandise, the break level takes position 4.
	 */
	private PreparedStatement setParametrosBuscaABC(
			PreparedStatement pstmtAbc,
			Data dataIni,
			Data dataFim,
			String mercIni,
			int nivelQuebra) 
			throws SQLException, ExcecaoErroCAD {
			
		setParametrosBuscaABC(pstmtAbc, dataIni, dataFim, mercIni);
		pstmtAbc.setInt(4,nivelQuebra);
		return pstmtAbc;
	}
	
	/**
	 * The final merchandise is bound twice: once exactly at position 4, and once with a trailing %
	 * at position 5 for a prefix match. For example, "12" becomes "12%".
	 */
	private PreparedStatement setParametrosBuscaABC(PreparedStatement pstmtAbc, Data dataIni, Data dataFim, String mercIni, String mercFim)
		throws SQLException, ExcecaoErroCAD {
		
		setParametrosBuscaABC(pstmtAbc, dataIni, dataFim, mercIni);
		pstmtAbc.setString(4,mercFim);
		pstmtAbc.setString(5,mercFim + "%");
		return pstmtAbc;
	}
	
	/**
	 * This variant binds the break level after the two merchandise parameters, at position 6.
	 */
	private PreparedStatement setParametrosBuscaABC(
			PreparedStatement pstmtAbc,
			Data dataIni,
			Data dataFim,
			String mercIni,
			String mercFim,
			int nivelQuebra)
		throws SQLException, ExcecaoErroCAD {
		
		setParametrosBuscaABC(pstmtAbc, dataIni, dataFim, mercIni);
		pstmtAbc.setString(4,mercFim);
		pstmtAbc.setString(5,mercFim + "%");
		pstmtAbc.setInt(6,nivelQuebra);
		return pstmtAbc;
	}
	
	public ResultQueryLight buscaResumosRecebimentosNoPeriodoSinteticoRelatorio(
			Data dataInicio,
			Data dataFim,
			String[] codsLoja)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		ResultQueryLight resultado = new ResultQueryLight();
		//Monta String com os códigos das lojas (aspas simples escapadas)
		StringBuffer codsLojasParam = new StringBuffer();
		// This builds a parenthesised list such as ('0001', '0002') to replace #CODS_LOJAS#. It
		// reads codsLoja[0] directly, so an empty array throws before any query runs.
		codsLojasParam.append("('");
		codsLojasParam.append(codsLoja[0] == null ? null : codsLoja[0].replace("'", "''"));
		for(int i=1;i<codsLoja.length;++i){
			codsLojasParam.append("', '");
			codsLojasParam.append(codsLoja[i] == null ? null : codsLoja[i].replace("'", "''"));
		}//fim for
		codsLojasParam.append("')");
		CSIDebug.println("RepositorioResumoRelacional::buscaResumosRecebimentosNoPeriodoSinteticoRelatorio("
					+ dataInicio + "," + dataFim + "," + codsLojasParam + ")::INICIO");
		if(dataInicio == null || dataFim == null || codsLoja == null)
			throw new ExcecaoErroCAD(
				new ExcecaoParametroInvalido());
		PreparedStatement pstmtBuscaResumo = null;
		ResultSet rsBuscaResumo = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String comandoBusca = "";
		try{
			comandoBusca = GerenciadorTemplateStatement.getTemplate(
					 "BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_SINTETICO");
			comandoBusca = GerenciadorTemplateStatement.preencheString(
								comandoBusca, "#CODS_LOJAS#", codsLojasParam.toString());
			CSIDebug.println("RepositorioResumoRelacional::buscaResumosRecebimentosNoPeriodoSinteticoRelatorio -> SQL ="
						+ comandoBusca);
			pstmtBuscaResumo = stmtAutoBegin.getPreparedStatement(comandoBusca);
			pstmtBuscaResumo.setDate(1,ConversorTiposBanco.toSqlDate(dataInicio));
			pstmtBuscaResumo.setDate(2,ConversorTiposBanco.toSqlDate(dataFim));
			rsBuscaResumo = pstmtBuscaResumo.executeQuery();
			while(rsBuscaResumo.next()){
				QueryLineLigth ql = new QueryLineLigth();
				ql.adicionaColuna(rsBuscaResumo.getString("Descricao"));
				ql.adicionaColuna(new CSIBigDecimal(rsBuscaResumo.getString("VALOR_RECEBIMENTOS")));
				ql.adicionaColuna(new Integer(rsBuscaResumo.getInt("QTD_CLIENTES")));
				resultado.adicionaLinha(ql);
			}//fim while
			// An empty result is reported as ExcecaoObjetoInexistente and not as an empty list.
			// The catch below rethrows it unwrapped, so callers can tell "no data" apart from a
			// database error.
			if(resultado.getQtdeLines() == 0)
				throw new ExcecaoObjetoInexistente();
			// Preenche o total geral
			// a) Vlr Total dos Recebimentos = [SOMA] da coluna [Valor dos Recebimentos];
			// b) Total da [Quantidade de clientes] = [SOMA] da coluna [Qtd de Clientes].
			CSIBigDecimal valorTotalReceb = CSIBigDecimal.ZERO;
			int totalQuantidade = 0;
			// This loop runs before the total line is added, so the grand total only sums the
			// detail lines. Element 1 is the value and element 2 is the client count, matching the
			// order the columns were added above.
			for(int i=0;i<resultado.getQtdeLines();++i){
				QueryLineLigth ql = resultado.getLine(i);
				valorTotalReceb = valorTotalReceb.add((CSIBigDecimal)ql.getElemento(1));
				totalQuantidade += ((Integer)ql.getElemento(2)).intValue();
			}//fim for
			QueryLineLigth qlTotal = new QueryLineLigth();
			// The total line is marked "T" in the description column. It keeps the same column
			// layout as the detail lines: description, value, clients.
			qlTotal.adicionaColuna("T");
			qlTotal.adicionaColuna(valorTotalReceb);
			qlTotal.adicionaColuna(new Integer(totalQuantidade));
			resultado.adicionaLinha(qlTotal);
			// Preenche os percentuais
			for(int i=0;i<resultado.getQtdeLines();++i){
				// The total line is the last one added and is skipped, so only detail lines
				// receive the percentage column.
				if(i != resultado.getQtdeLines() - 1){	// Não executa para a última linha, percentual não tem sentido
					QueryLineLigth ql = resultado.getLine(i);
					// The divide keeps two decimal places with rounding mode 4 (half up). Each
					// detail line gains a fourth column holding its share of the grand total, so
					// 30 out of 120 gives 0.25. If the grand total is zero, the division throws.
					ql.adicionaColuna(((CSIBigDecimal)ql.getElemento(1)).divide(valorTotalReceb,2,4));
				}
			}//fim for
		}catch (SQLException e){
			getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca, e);
		}catch(ExcecaoObjetoInexistente e){
			throw e;
		}catch(ExcecaoLocal e){
			throw new ExcecaoErroCAD(e);
		}finally{
			closeResultSet(rsBuscaResumo);
			closeStatement(pstmtBuscaResumo);
			closeConnectionAutoBegin(autoBegin);
		}//fim try
		return resultado;
	}//fim buscaResumosRecebimentosNoPeriodoSinteticoRelatorio(Data, Data, String[])
	
	
	/**
	 * This is a manual entry point that runs the summary report through the factory for two sample
	 * stores and prints any failure.
	 */
	public static void main(String[] args){
		System.out.println("::ReposotorioREsumoRelacional::main -> Inicio");
		
		try{
			IntRepositorioResumos intRepositorioResumos
				= FabricaDALEP.getCadastroResumo();
			intRepositorioResumos.buscaResumosRecebimentosNoPeriodoSinteticoRelatorio(new Data(1, 3, 2004), new Data(1, 4, 2005), new String[]{"0001","0002"});
		}catch(Exception e) {
			System.out.println("::ReposotorioREsumoRelacional::main -> Erro");
			e.printStackTrace();
		}
		System.out.println("::ReposotorioREsumoRelacional::main -> Fim");
	}//fim main(String[]);
}
