package com.fensaro.services.dal.relacional.resumo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.excecoes.ExcecaoErroPreenchimentoTemplate;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos {

	private CSIHashMap buscaFXReceb(long seqRC, long nsu, Connection conexao) throws ExcecaoErroCAD{
		
		CSIHashMap	fxReceb				= new CSIHashMap();
		PreparedStatement 	statement	= null;		
		ResultSet 			resultado 	= null;		
		String 				comandoConsulta = "";		
		
		try {
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_FX_RECEB");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}	
		
		try
		{
			statement = conexao.prepareStatement(comandoConsulta);
			statement.clearParameters();
			statement.setLong(1, seqRC);
			statement.setLong(2, nsu);
			resultado = statement.executeQuery();
			while (resultado.next())
			{ 
				Chave 	chaveFormaAssociada 	= new ChaveInteira(resultado.getInt(1));
				
				fxReceb.put(chaveFormaAssociada ,new CSIBigDecimal(resultado.getBigDecimal(2).toString()));				
			}
		}
		catch (SQLException e) { getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e); }
		finally {
			closeResultSet(resultado);
			closeStatement(statement);
		}
		
		return fxReceb;
	}
	
	public void atualizaRelacionamentoMercDesc(String codMercadologico, String descricaoMerc) throws ExcecaoErroCAD {
		
		PreparedStatement pStmt = null;
		
		try{
		
			Connection con = getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			int qtdLinhas = mapeaDadosRelMercDesc(codMercadologico, descricaoMerc, con, "ATUALIZA_REL_MERC_DESC");
			if(qtdLinhas == 0){
				mapeaDadosRelMercDesc(codMercadologico, descricaoMerc, con, "INSERT_INTO_REL_MERC_DESC");	
			}
			
		} catch(ExcecaoErroCAD e){
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		finally{
			closeStatement(pStmt);
		}		
	}
	
	
	public Hashtable calculaPercentualPorGrupoSuperior(Hashtable hasMercValVendas)
	{
		Hashtable hasMercPercGrupo = new Hashtable();
		Enumeration enumCodsMercs = hasMercValVendas.keys();
		
		while (enumCodsMercs.hasMoreElements()) 
		{
			String codMerc = (String) enumCodsMercs.nextElement();
			int posUltPonto = codMerc.lastIndexOf(".");
			String indSecao = "";
						
			if (codMerc.length()>= 2)
				indSecao = codMerc.substring(codMerc.length()-2);
					
			if (posUltPonto != -1)
			{
				String codMercSup = codMerc.substring(0, posUltPonto) + indSecao;
				CSIBigDecimal valorVdaMerc    = (CSIBigDecimal) hasMercValVendas.get(codMerc);
				CSIBigDecimal valorVdaMercSup = (CSIBigDecimal) hasMercValVendas.get(codMercSup);
				
				if (valorVdaMercSup != null && valorVdaMercSup.greater(CSIBigDecimal.ZERO))
				{
					CSIBigDecimal valorPercGrupo = valorVdaMerc.divide(valorVdaMercSup,7).multiply(CSIBigDecimal.CEM,2,4);
					hasMercPercGrupo.put(codMerc,valorPercGrupo); 
				}
			}
		}

		return hasMercPercGrupo;
	}
	
	
	private CSIBigDecimal calculaTendenciaDgv(Data dataFinalMovMes, CSIBigDecimal valorVendasMes)	throws ExcecaoAnoInvalido	{
				
		CSIBigDecimal valorTendencia 	= CSIBigDecimal.ZERO;
		CSIBigDecimal numeroDiasUteisMes = new CSIBigDecimal("31");
		CSIBigDecimal numDiasProcessados = new CSIBigDecimal(String.valueOf(dataFinalMovMes.getDia()));
		int mes = dataFinalMovMes.getMes();
		
		if (mes == 1 || mes == 3 || mes == 5 || mes == 7 || mes == 8 || mes == 10 || mes == 12)
		{
			numeroDiasUteisMes = new CSIBigDecimal("31");
		}
		else if (mes == 4 || mes == 6 || mes == 9 || mes == 11)
		{
			numeroDiasUteisMes = new CSIBigDecimal("30");
		}
		else if (mes == 2 && Data.eBissexto(dataFinalMovMes.getAno()))
		{
			numeroDiasUteisMes = new CSIBigDecimal("29");
		}
		else if (mes == 2 && !Data.eBissexto(dataFinalMovMes.getAno()))
		{
			numeroDiasUteisMes = new CSIBigDecimal("28");
		}
				
		
		CSIBigDecimal numDiasAProcessar = numeroDiasUteisMes.subtract(numDiasProcessados);
		valorTendencia	= valorVendasMes.divide(numDiasProcessados, 4,2);
		valorTendencia	= (valorTendencia.multiply(numDiasAProcessar,2,4)).add(valorVendasMes);			
		
		return valorTendencia;
	}	
		
		
	private String getTemplateComOrdenacao(String comandoConsulta, int ordenacao)
	{
		switch (ordenacao)
		{
			case 2: comandoConsulta += " VALOR_LIQ_VENDAS DESC, rmerc.Cod_Mercadologico, Ind_Por_Secao";
															  break;
			case 4: comandoConsulta += " DESCRICAO, rmerc.Cod_Mercadologico, Ind_Por_Secao"; 
								  		 	                break;
			case 5: comandoConsulta += " rmerc.Cod_Mercadologico, Ind_Por_Secao"; 
								  		 	           break;
			default: comandoConsulta += " rmerc.Cod_Mercadologico, Ind_Por_Secao"; 
														   break;			
		}
		
		return comandoConsulta;
	}
	
	private int mapeaDadosRelMercDesc(String codMerc, String descricaoMerc, Connection con, String codTemplate) throws ExcecaoErroCAD
	{
		PreparedStatement pStmtMapMercDesc = null;
		String comando = "";
		int qtd = 0;
		try
		{
			comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
			pStmtMapMercDesc = con.prepareStatement(comando);
			pStmtMapMercDesc.setString(1, descricaoMerc);
			pStmtMapMercDesc.setString(2, codMerc);
			qtd = pStmtMapMercDesc.executeUpdate();
		}
		catch (ExcecaoObjetoInexistente e) { throw new ExcecaoErroCAD(e); } 
		catch (SQLException e) { getTratadorErrosSql().levantaExcecaoMapeada(comando, e); }
		finally { closeStatement(pStmtMapMercDesc); }
		
		return qtd;
	}
	
	private final String MRC_LUCRO_BRUTO	= "LUCRO_BRUTO";    
	private final String PRD_DESCRICAO		= "DESCRICAO";  
	private final String PRD_LUCRO_BRUTO	= "LUCRO_BRUTO";
	private final String PRD_MARGEM			= "MARGEM"; 
	private static final String TOTAL_QUANTIDADE          = "TOTAL_QUANTIDADE";
	private static final String TOTAL_VALOR_CUSTO         = "TOTAL_VALOR_CUSTO";
	private static final String TOTAL_VALOR_IMPOSTO_SAIDA = "TOTAL_VALOR_IMPOSTO_SAIDA";
	private static final String TOTAL_VALOR_VENDAS        = "TOTAL_VALOR_VENDAS";	
	private static final String CONS_FORMA_TEF            = "CONS_FORMA_TEF";
	private static final String EXC_FORMA_TEF             = "EXC_FORMA_TEF";
	private static final String INC_FORMA_TEF             = "INC_FORMA_TEF";
	
	private static final String BUSCA_SOMA_VENDAS_PRODUTO = "BUSCA_SOMA_VENDAS_PRODUTO";
	private static final String VALOR_CUSTO_IMPOSTO       = "VALOR_CUSTO_IMPOSTO";
	private static final String BUSCA_DGV_TOTAL_CUPONS    = "BUSCA_DGV_TOTAL_CUPONS";
	private static final String BUSCA_VV_TOTAIS_LOJA_DIA  = "BUSCA_VV_TOTAIS_LOJA_DIA";
	private static final String BUSCA_VV_TOTAIS_LOJA_DIA_TODOS_MERC  = "BUSCA_VV_TOTAIS_LOJA_DIA_TODOS_MERC";
	private static final String BUSCA_VV_TOTAIS_MERCS_LOJA     = "BUSCA_VV_TOTAIS_MERCS_LOJA";
	private static final String BUSCA_VV_TOTAIS_MERCS_LOJA_TODOS_MERC = "BUSCA_VV_TOTAIS_MERCS_LOJA_TODOS_MERC";
	private static final String BUSCA_VV_TOTAL_CUPONS     = "BUSCA_VV_TOTAL_CUPONS";
	private static final String MERC_NAO_CADASTRADO       = "MERC_NAO_CADASTRADO";
	
	
	public String[][] buscaMaxMinCodMercDesc(String loja, Data dataIni, Data dataFim, String codMercIni, String codMercFim, int nivelQuebra)
																			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println("buscaMaxMinCodMercDesc(" + loja + "," + dataIni + "," + dataFim + "," + codMercIni + "," + codMercFim + ")");
		boolean autoBegin = false;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		
		String comandoBusca = "";
		PreparedStatement pStmtConsulta = null, pStmtConsultaDescsMercs = null;
		ResultSet resConsulta = null, resConsultaDesc = null;
		String retorno[][] = null;
		
		
		codMercIni = getCodMercNormalizadoNoNivel(codMercIni,nivelQuebra);
		codMercFim = getCodMercNormalizadoNoNivel(codMercFim,nivelQuebra);
		
		try
		{
			comandoBusca = GerenciadorTemplateStatement.getTemplate("BUSCA_CODS_MERCS_INI_FIM");
		}
		catch (ExcecaoObjetoInexistente e) { throw new ExcecaoErroCAD(e); }
		
		try
		{
			pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoBusca);
			pStmtConsulta.setString(1, loja);
			pStmtConsulta.setDate(2, ConversorTiposBanco.toSqlDate(dataIni));
			pStmtConsulta.setDate(3, ConversorTiposBanco.toSqlDate(dataFim));
			pStmtConsulta.setString(4, codMercIni);
			pStmtConsulta.setString(5, codMercFim);
			pStmtConsulta.setString(6, codMercFim + "%");
			pStmtConsulta.setInt   (7, nivelQuebra);
			
			resConsulta = pStmtConsulta.executeQuery();
			String codMin, codMax;
			if (resConsulta.next())
			{
				codMin = resConsulta.getString(1);
				codMax = resConsulta.getString(2); 
				
				if (codMin == null || codMax == null) throw new ExcecaoObjetoInexistente();
				
				String descIni = "", descFim = "";
				comandoBusca = GerenciadorTemplateStatement.getTemplate("BUSCA_DESCRICAO_MERC");
				pStmtConsultaDescsMercs = stmtAutoBegin.getPreparedStatement(comandoBusca);
				pStmtConsultaDescsMercs.setString(1, codMin);
				resConsultaDesc = pStmtConsultaDescsMercs.executeQuery();
				
				if (resConsultaDesc.next()) descIni = resConsultaDesc.getString(1);
				
				pStmtConsultaDescsMercs.clearParameters();
				pStmtConsultaDescsMercs.setString(1, codMax);
				resConsultaDesc = pStmtConsultaDescsMercs.executeQuery();
				if (resConsultaDesc.next()) descFim = resConsultaDesc.getString(1);
					
				retorno = new String[][]{{codMin, descIni},{codMax, descFim}};
			}
			else throw new ExcecaoObjetoInexistente();
		}
		catch (SQLException e) { getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca, e); }
		finally
		{
			closeResultSet(resConsulta);
			closeStatement(pStmtConsulta);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return retorno;
	}
	
	
	private CSIBigDecimal buscaValVendasResumoLikeMercadologico(Connection conexao, String lojas,
			Data dataIni, Data dataFim, String codMerc) throws ExcecaoErroCAD
	{
		PreparedStatement pstmt = null;
		ResultSet resultado = null;
		String comandoConsulta = "";
		CSIBigDecimal valVenda  = CSIBigDecimal.ZERO;
		
		try
		{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_ABC_PRODUTOS_VALVENDA");
		}
		catch (ExcecaoObjetoInexistente e) { throw new ExcecaoErroCAD(e); }
		
		try
		{
			comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", lojas);
			
			pstmt = conexao.prepareStatement(comandoConsulta);
			
			pstmt.setDate(1, ConversorTiposBanco.toSqlDate(dataIni));
			pstmt.setDate(2, ConversorTiposBanco.toSqlDate(dataFim));
			pstmt.setString(3, codMerc + "%");
			
			resultado = pstmt.executeQuery();
			
			if (resultado.next())
			{
				valVenda = new CSIBigDecimal(resultado.getString("Valor_Vendas"),2);
			}
		}
		catch (ExcecaoObjetoInexistente eoe) { throw new ExcecaoErroCAD(eoe); }
		catch (SQLException e) { getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e); }
		catch (ExcecaoErroPreenchimentoTemplate e) 
		{
			CSIDebug.println("RepositorioResumoRelacional::buscaABCTotaisLojaRodape():: Erro ao preencher o template.");
			e.printStackTrace();
		}
		finally
		{
			closeResultSet(resultado);
			closeStatement(pstmt);
		}
		
		return valVenda;
	}
	
	private String getCodMercNormalizadoNoNivel(String codMerc, int nivelQuebra)
	{
		System.out.println("getCodMercNormalizadoNoNivel(" + codMerc + "," + nivelQuebra + ")::INICIO");
		String retorno = "";
		if (codMerc == null || codMerc == "") 
			retorno = codMerc;
		else
		{
			StringTokenizer strTokenMerc = new StringTokenizer(codMerc,".");
			int nivelMerc  = strTokenMerc.countTokens();
			boolean ehPrimeiro = true;
			
			if (nivelMerc > nivelQuebra)
			{
				if (nivelQuebra > 0)
				{
					// mantém apenas os primeiros "nivelQuebra" níveis do código
					while (strTokenMerc.hasMoreTokens() && nivelQuebra > 0)
					{
						if (ehPrimeiro)
							retorno += strTokenMerc.nextToken();
						else
					        retorno +=  "." + strTokenMerc.nextToken();
							
						ehPrimeiro = false;
						nivelQuebra--;
					}
				}
				else
				retorno = codMerc;
			}
			else
			retorno = codMerc;
		}
		return retorno;
	}
	
	private String getTemplateComOrdenacaoABC(String comandoConsulta, int ordenacao, int ordem)
	{
		String ordemStr = (ordem == 1) ? "DESC" : "ASC";
			
		switch (ordenacao)
		{
			case 3: comandoConsulta += " LUCRO_BRUTO " + ordemStr; break;
			case 2: comandoConsulta += " Valor_Vendas " + ordemStr; break;
			case 1: comandoConsulta += " Quantidade " + ordemStr; break;
			default: break;
		}
		return comandoConsulta;
	}
	private CSIHashMap buscaTotalForma(long seqRC, String tipo, Connection conexao) throws ExcecaoErroCAD	{
		CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma INICIO");
		CSIHashMap		totFormas		= new CSIHashMap();
		PreparedStatement 	statement	= null;		
		ResultSet 			resultado 	= null;		
		String 				comandoConsulta = "";		
		
		try	{ 
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_TOTAL_FORMA");
			CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma  = " + comandoConsulta);
		} catch (ExcecaoObjetoInexistente e) { throw new ExcecaoErroCAD(e); }
		
		try	{
			statement = conexao.prepareStatement(comandoConsulta);
			statement.clearParameters();
			CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma Vai setar Parametro seqRC");
			statement.setLong(1, seqRC);
			statement.setString(2, tipo);			
			CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma setou Parametro seqRC");
			resultado = statement.executeQuery();
			
			while (resultado.next())	{
				
				CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma : COD_FORMA_ASSOCIADA = " + resultado.getString(1));
				CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma : VALOR_TOTAL_FORMA = " + resultado.getBigDecimal(2).toString());
				
				if (tipo.equals("V") || tipo.equals("P")){
					totFormas.put(resultado.getString(1), new CSIBigDecimal(resultado.getBigDecimal(2).toString()));				
				} else {
					totFormas.put(new ChaveInteira(resultado.getInt(1)) ,new CSIBigDecimal(resultado.getBigDecimal(2).toString()));				
				}
				
				CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma Atualizou toFormas");
			}
		}
		catch (SQLException e) { 
			CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma SQLException");
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e); 
		}
		finally {
			closeResultSet(resultado);
			closeStatement(statement);
		}
		CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma FIM");		
		return totFormas;
	}
	
	public boolean eFormaTEF (int idForma) throws ExcecaoErroCAD {
		String comando = "";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		boolean autoBegin = false;
		
		try {
			StatementAutoBegin stAb = getStatementAutoBegin();
			autoBegin = stAb.getAutoBegin();
			Connection con = stAb.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate(CONS_FORMA_TEF);
			pStmt = con.prepareStatement (comando);
			pStmt.setInt(1, idForma);
			rs = pStmt.executeQuery();
			return rs.next();
		}
		catch (SQLException e) { getTratadorErrosSql().levantaExcecaoMapeada(comando, e); }
		catch (Throwable e) { throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); }
		finally {
			closeResultSet(rs);
			closeStatement(pStmt);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return false;
	}
	
	public void excluiFormaTEF (int idForma) throws ExcecaoErroCAD {
		String comando = "";
		PreparedStatement pStmt = null;
		
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			comando = GerenciadorTemplateStatement.getTemplate(EXC_FORMA_TEF);
			pStmt = con.prepareStatement (comando);
			pStmt.setInt(1, idForma);
			pStmt.executeUpdate();
		}
		catch (SQLException e) { try { getTratadorErrosSql().levantaExcecaoEmExclusao(comando, e); } catch (ExcecaoLocal ex) { throw new ExcecaoErroCAD(ex); } }
		catch (Throwable e) { throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); }
		finally {
			closeStatement(pStmt);
		}
	}
	
	public void incluiFormaTEF (int idForma, String descForma) throws ExcecaoErroCAD {
		String comando = "";
		PreparedStatement pStmt = null;
		
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			comando = GerenciadorTemplateStatement.getTemplate(INC_FORMA_TEF);
			pStmt = con.prepareStatement (comando);
			pStmt.setLong(1, idForma);
			pStmt.setString (2, (descForma != null) ? descForma : "");
			pStmt.executeUpdate();
		}
		catch (SQLException e) { try { getTratadorErrosSql().levantaExcecaoEmInclusao(comando, e); } catch (ExcecaoObjetoJaExistente ex) { /* forma já cadastrada: nada a fazer */ } }
		catch (Throwable e) { throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); }
		finally {
			closeStatement(pStmt);
		}
	}
}
