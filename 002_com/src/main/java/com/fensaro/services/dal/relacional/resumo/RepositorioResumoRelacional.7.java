package com.fensaro.services.dal.relacional.resumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ConjuntoTotalSangriaRessuprimento;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.TotalFz;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.situacoes.ExcecaoSituacaoInvalida;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.DadosNotasFiscais;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico 
		implements IntRepositorioResumos {

	private void updateInclIncrementalResumoVendaProduto(
			ResumoVendasProduto resumoVdaProd) 
			throws ExcecaoErroCAD {

			
		PreparedStatement pStmt     = null;
		try {
			Connection con =
				this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_RES_VDA_PROD");	
			// -1 means no sequence is bound, so the update template uses only the data and key
			// parameters.
			int qtd = this.mapeaDadosResumoVdaProduto(-1,resumoVdaProd, con, "UPDATE_INCREMENTAL_RES_VDA_PROD");	

			// No row was updated, so no summary exists yet for this key. It is inserted instead,
			// which turns the update into an incremental upsert.
			if (qtd ==0) {
			   this.incluiResumoVendaProduto(resumoVdaProd);	   
			}
				
			
		}		
		catch(ExcecaoErroCAD e) {
			throw e;
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		finally {
			
			this.closeStatement(pStmt);
		}
		
	}	

	


	/**
	 * {@inheritdoc}
	 */
	public void excluiResumosConsistencia(String loja,
									   	  String componente,
										  Data dataVigencia) throws ExcecaoErroCAD,
																   ExcecaoObjetoInexistente {
		// Only loja and dataVigencia are required; a null componente is allowed and selects the
		// store-and-date query that does not filter by component.
		if((loja == null)||(dataVigencia == null)) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("", "loja, data ou componente nulo"));
		}
		PreparedStatement psCons = null;
		ResultSet rsCons = null;
		PreparedStatement[] psDeletes = null;
		Vector<PreparedStatement[]> listaCommDeletes = new Vector<PreparedStatement[]>();
		boolean existeRes = false;
		try {
			Date dataSQL = ConversorTiposBanco.toSqlDate(dataVigencia);  
			Connection con = this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			if (componente != null) {
				psCons = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_SEQ_RES_CONSIST_POR_LJ_COMP_DATA"));
			}
			else {
				psCons = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_SEQ_RES_CONSIST_POR_LJ_DATA"));
			}
			// Parameters are numbered in order, so the index shifts by one when componente is
			// present. With a component: loja=1, componente=2, date=3, date=4. Without one:
			// loja=1, date=2, date=3.
			int seq = 1;
			psCons.setString(seq++, loja);	
			if (componente != null) {
				psCons.setString(seq++, componente);
			}
			
			// The same date is bound twice, once for each date placeholder the search templates
			// expect.
			psCons.setDate(seq++, dataSQL);
			psCons.setDate(seq++, dataSQL);			
			rsCons = psCons.executeQuery();
			while (rsCons.next()) {
				existeRes = true;
				long seqRes = rsCons.getLong(1);
				// Um conjunto de statements de exclusão para cada seqResConsistencia
				psDeletes = new PreparedStatement[TEMPLATES_DELETE_RES_CONS.length];
				listaCommDeletes.addElement(psDeletes);
				// The templates run in array order for each sequence found. The detail tables come
				// first and the consistency summary row itself comes last.
				for(int i=0;i<TEMPLATES_DELETE_RES_CONS.length;i++) {
					psDeletes[i] = 
						con.prepareStatement(GerenciadorTemplateStatement.getTemplate(TEMPLATES_DELETE_RES_CONS[i]));
					psDeletes[i].setLong(1,seqRes);
					psDeletes[i].executeUpdate();
					psDeletes[i].close();
					psDeletes[i] = null;
				}
			}
		}
		catch(SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}			
		catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			this.closeResultSet(rsCons);
			this.closeStatement(psCons);
			for(int i=0;i<listaCommDeletes.size();i++){
				this.closeStatements((PreparedStatement[])listaCommDeletes.elementAt(i));
			}
		}	
		// This check runs after the finally block, so statements are already closed. A query that
		// returned no rows is reported as missing only after any deletes have been attempted, and
		// here none were.
		if (!existeRes) {
			throw new ExcecaoObjetoInexistente();
		}
	}	



	private void incluiResumoVendaMercadologico(ResumoVendasMercadologico resumoVdaMerc) 
	   								throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {

		try {

			Connection con =
				this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());

			// The 1005 sequence is shared with the insert in
			// updateInclIncrementalResumoVendaMercadologico, so both insert paths draw keys from
			// the same series.
			long sequencial = this.getProximoSequencial(1005, con);
						
            this.mapeaDadosResumoVdaMercadologico(sequencial, resumoVdaMerc, con,"INSERT_RES_VDA_MERC");
		}
		catch(ExcecaoErroCAD e) {
			throw e;
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		
	}

	/**
	 * Binds the data fields to positions 1 to 8 and the key from position 9. A sequence other than
	 * -1 is bound at position 15, after the key fields. The UPDATE template takes no sequence and
	 * the INSERT template does. Returns the number of affected rows, which callers use to decide
	 * whether an insert is needed.
	 */
	private int mapeaDadosResumoVdaMercadologico(long seqInternoResVdaMerc,
								  				 ResumoVendasMercadologico resumoVdaMerc,
										         Connection con,
										         String codTemplate) throws ExcecaoErroCAD {		
		PreparedStatement pStmtVdaMerc = null;
		String comando = "";
		int qtdLinhas = 0;
		try {
			// PreparedStatement: Dados do resumo de venda por mercadológico	e chave
		    comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
			pStmtVdaMerc = con.prepareStatement(comando);
			
			this.setCSIBigDecimal(pStmtVdaMerc, 1, resumoVdaMerc.getValorVendas());
			this.setCSIBigDecimal(pStmtVdaMerc, 2, resumoVdaMerc.getQuantidade());
			this.setCSIBigDecimal(pStmtVdaMerc, 3, resumoVdaMerc.getValorCusto());
			this.setCSIBigDecimal(pStmtVdaMerc, 4, resumoVdaMerc.getImpostoSaida());
			pStmtVdaMerc.setInt(5, resumoVdaMerc.getQtdeClientes());
			pStmtVdaMerc.setInt(6, resumoVdaMerc.getNivelMercadologico());
			this.setCSIBigDecimal(pStmtVdaMerc, 7, resumoVdaMerc.getValorDevolucao());
			this.setCSIBigDecimal(pStmtVdaMerc, 8, resumoVdaMerc.getValorDesconto());
			
			this.setValoresChave(pStmtVdaMerc, (ChaveResumo) resumoVdaMerc.getChave(), 9);
			
			
			
			// Any real sequence must be different from -1, because -1 is the marker for "no
			// sequence".
			if (seqInternoResVdaMerc != -1) {
				pStmtVdaMerc.setLong( 15,seqInternoResVdaMerc); 
			}
			
			qtdLinhas = pStmtVdaMerc.executeUpdate();
				
		}	
		catch(ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e ) {
		    this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		}
		
		finally {
			this.closeStatement(pStmtVdaMerc);
		}			

        // Stays 0 when the SQL error handler returns without throwing.
        return qtdLinhas;
	}


	/**
	 *  Método que, através de um PreparedStatement e um índice,
	 *  atribui ao statement os valores da uma Chave de Resumo  
	 */
	private PreparedStatement setValoresChaveResVdaMerc(PreparedStatement pstmt, 
				 								        ChaveResumo chaveResumo, 
				  								        int indice) throws ExcecaoErroCAD {
		try {
			
			// Convertendo os dados da vigência da chave para o banco.
			VigenciaDiaria  vigencia = (VigenciaDiaria)chaveResumo.getVigencia();
			Data dataVigencia = vigencia.getData();	
			// The date is truncated to midnight so it matches stored dates, then bound as both the
			// start and the end of the period.
			Date dataMapeada = ConversorTiposBanco.toSqlDateHoraZero(dataVigencia);
			
			// Definindo a loja e datas (inicial e final) da chave
			pstmt.setString(indice++, chaveResumo.getLoja());
			pstmt.setDate(indice++, dataMapeada);
			pstmt.setDate(indice++, dataMapeada);
			
			// Mapeando o resto da chave. 
			String resto = chaveResumo.getResto();
			// resto possui "codMerc,indPorSecao,codVend"
			
			// Mapeando o codMerc 
			String codMerc = resto.substring(0, resto.indexOf(","));
			pstmt.setString(indice++,codMerc);
			// Atualizando o resto para continuar o processamento
			resto = resto.substring(resto.indexOf(",")+1);
			
			// Mapeando o indPorSecao 
			boolean indPorSecao = Boolean.valueOf(resto.substring(0, resto.indexOf(","))).booleanValue();
			pstmt.setString(indice++, ConversorTiposBanco.booleanToString(indPorSecao));
			
			// Mapeando o codVend
			String codVend = resto.substring(resto.indexOf(",")+1);
			// The last field uses the current index without incrementing it. The key occupies six
			// positions starting at indice.
			pstmt.setString(indice, codVend);
        
        } 
        catch(SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
        return pstmt;
   	}	

	private void updateInclIncrementalResumoVendaMercadologico(
										ResumoVendasMercadologico resumoVdaMerc) 
										throws ExcecaoErroCAD {

		
		PreparedStatement pStmt     = null;
		try {
			Connection con =
				this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
		    // If the update finds no row, a new row is inserted with a fresh sequence from the
		    // same connection.
		    int qtd = this.mapeaDadosResumoVdaMercadologico(-1,resumoVdaMerc, con, "UPDATE_INCREMENTAL_RES_VDA_MERC");	

			if (qtd == 0) {
				long seq = this.getProximoSequencial(1005, con);
				this.mapeaDadosResumoVdaMercadologico(seq,resumoVdaMerc, con, "INSERT_RES_VDA_MERC");	
			}
				
			
		}		
		catch(ExcecaoErroCAD e) {
			throw e;
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		finally {
			
			this.closeStatement(pStmt);
		}
		
	}

	
	/**
	 * Deletion order matters. Every P2K detail row tied to a consistency sequence is removed
	 * before the row in DELETE_RES_CONSIST_POR_LJ_COMP_DATA. Each template receives that sequence
	 * as its single parameter.
	 */
	private static final String[] TEMPLATES_DELETE_RES_CONS = 
		{
			"DELETE_P2K_DADO_ENT_OP",
			"DELETE_P2K_FX_RECEB",
			"DELETE_P2K_FX_SANGRIA",
			"DELETE_P2K_DADOS_FX",
			"DELETE_P2K_TOTAL_FORMA",
			"DELETE_P2K_TOTAL_CONS",
			"DELETE_P2K_RECEBIMENTOS_OPERACOES",
			"DELETE_P2K_TOTAL_OPERACAO",
			"DELETE_P2K_FZ_TOT_IMP",
			"DELETE_P2K_DADOS_FISC",
			"DELETE_P2K_FZ_SANGRIA",
			"DELETE_P2K_FZ_RECEB",
			"DELETE_P2K_DADOS_FZ",
			"DELETE_RES_CONSIST_POR_LJ_COMP_DATA"
		};
	
  private static final String ATUALIZA_REL_MERC_DESC = "ATUALIZA_REL_MERC_DESC";
  private static final String BUSCA_DGV_TOTAIS_LOJA_DIA = "BUSCA_DGV_TOTAIS_LOJA_DIA";
  private static final String BUSCA_DGV_TOTAIS_LOJA_DIA_TODOS_MERC = "BUSCA_DGV_TOTAIS_LOJA_DIA_TODOS_MERC";
  private static final String BUSCA_DGV_TOTAIS_LOJA_MES = "BUSCA_DGV_TOTAIS_LOJA_MES";
  private static final String BUSCA_DGV_TOTAIS_LOJA_MES_TODOS_MERC = "BUSCA_DGV_TOTAIS_LOJA_MES_TODOS_MERC";
  private static final String BUSCA_DGV_TOTAIS_MERCS_LOJA = "BUSCA_DGV_TOTAIS_MERCS_LOJA";
  private static final String BUSCA_DGV_TOTAIS_MERCS_LOJA_TODOS_MERC = "BUSCA_DGV_TOTAIS_MERCS_LOJA_TODOS_MERC";
  private static final String BUSCA_DGV_TOTAIS_VENDA_MERC_ATE_DATA_MES_PASSADO = "BUSCA_DGV_TOTAIS_VENDA_MERC_ATE_DATA_MES_PASSADO";
  private static final String DESCRICAO_MERC = "DESCRICAO";
  private static final String INSERT_INTO_REL_MERC_DESC = "INSERT_INTO_REL_MERC_DESC";
  private static final String MARGEM_LUCRO = "MARGEM_LUCRO";
  private static final String ULT_DATA_MES_MOV = "ULT_DATA_MES_MOV";
  private static final String VALOR_LIQ_VENDAS = "VALOR_LIQ_VENDAS";
  private static final String VALOR_LIQ_VENDAS_MES_ANT = "VALOR_LIQ_VENDAS_MES_ANT";
  private static final String BUSCA_ABC_MERCADOLOGICO = "BUSCA_ABC_MERCADOLOGICO";
  private static final String BUSCA_ABC_MERCADOLOGICO_TODOS_MERC = "BUSCA_ABC_MERCADOLOGICO_TODOS_MERC";
  private static final String BUSCA_ABC_PRODUTOS = "BUSCA_ABC_PRODUTOS";
  private static final String BUSCA_ABC_PRODUTOS_TODOS_MERC = "BUSCA_ABC_PRODUTOS_TODOS_MERC";
  private static final String BUSCA_ABC_PRODUTOS_VALVENDA = "BUSCA_ABC_PRODUTOS_VALVENDA";
  private static final String BUSCA_ABC_TOTAIS_LOJA = "BUSCA_ABC_TOTAIS_LOJA";
  private static final String BUSCA_ABC_TOTAIS_LOJA_TODOS_MERC = "BUSCA_ABC_TOTAIS_LOJA_TODOS_MERC";
  private static final String BUSCA_CODS_MERCS_INI_FIM = "BUSCA_CODS_MERCS_INI_FIM";
  private static final String BUSCA_DESCRICAO_MERC = "BUSCA_DESCRICAO_MERC";
	
	
	
	/**
	 * Monta os resumos de consistência a partir do resultado da consulta.
	 */
	private List wrappedBuscaConsistenciaVendas(PreparedStatement ps, 
												Connection conexao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	
		CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - INICIO");
		ResultSet resultSet = null;
		String comandoBusca = "";
		List retorno = new Vector();
		
		try {			
			resultSet = ps.executeQuery();
			long seqRC = 0;
			long numLinhas = 0;
			CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - EXECUTOU A QUERY");			
			while (resultSet.next()) {				
				numLinhas++;
				seqRC = resultSet.getLong(1);
				String componente = resultSet.getString(4);
				String tipoComponente = resultSet.getString(8);			
				
				CSIDebug.println("\n\n\n");
				CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - componente = " +componente);
				CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - tipoComponente = " +tipoComponente);
				
				String loja = resultSet.getString(3);	
				CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - loja = " +loja);
				Data dataVigencia  = ConversorTiposBanco.transformaData(resultSet.getDate(5));
                VigenciaDiaria vigencia = new VigenciaDiaria(dataVigencia);
				ResumoConsistencia resConsist = new ResumoConsistencia(componente, tipoComponente, loja, vigencia);							
				resConsist.setConsistido(ConversorTiposBanco.stringToBoolean(resultSet.getString(7)));				
				resConsist.setNsuUltimaTransacao(resultSet.getInt(9));				
				if (resultSet.getString(10) != null){
					resConsist.setSituacao(resultSet.getString(10));
				}
				long seqFZ = resultSet.getLong(11);
				
				// A zero FZ sequence, which getLong also returns for SQL NULL, means the row has
				// no FZ totals. The FZ and fiscal columns are read only when the sequence is
				// nonzero.
				if (seqFZ != 0) {
					TotalFz totalFz = new TotalFz(resultSet.getInt(11));
					totalFz.setFzHora(ConversorTiposBanco.transformaHora(resultSet.getTime(12)));
					totalFz.setFzTotalClientes(resultSet.getInt(13));
					// These monetary columns must not be null inside the FZ branch, because
					// toString is called on the value getBigDecimal returns.
					totalFz.setFzFundoTroco(new CSIBigDecimal(resultSet.getBigDecimal(14).toString()));
					totalFz.setFzCupomInicial(resultSet.getString(15));
					totalFz.setFzCancelamentos(new CSIBigDecimal(resultSet.getBigDecimal(16).toString()));
					totalFz.setFzGT(new CSIBigDecimal(resultSet.getBigDecimal(17).toString()));
					totalFz.setTotalFiscal(new CSIBigDecimal(resultSet.getBigDecimal(18).toString()));
					totalFz.setTotalDesconto(new CSIBigDecimal(resultSet.getBigDecimal(19).toString()));
					totalFz.setTotalEncargo(new CSIBigDecimal(resultSet.getBigDecimal(20).toString()));
					totalFz.setTotalImposto(this.buscaFZTotImp(seqRC, conexao));
					totalFz.setFzRecebimentos(this.buscaFZReceb(seqRC, conexao));
					totalFz.setFzSangrias(this.buscaFZSangria(seqRC, conexao));
					totalFz.setTotalDia(this.buscaTotDiaFZ(seqRC, conexao));
					DadosFiscaisComNumeroSerieECF dadosFiscais = new DadosFiscaisComNumeroSerieECF();
					dadosFiscais.setCupomInicioDia(resultSet.getString(22));
					dadosFiscais.setCupomFinalDia(resultSet.getString(23));
					dadosFiscais.setQtdeReducoesDia(resultSet.getInt(24));
					dadosFiscais.setTotalValorCancelado(new CSIBigDecimal(resultSet.getBigDecimal(25).toString()));
					dadosFiscais.setTotalValorDescontoDia(new CSIBigDecimal(resultSet.getBigDecimal(26).toString()));
					dadosFiscais.setCancelamentosDia(resultSet.getInt(27));
					dadosFiscais.setGtDia(new CSIBigDecimal(resultSet.getBigDecimal(28).toString()));
					dadosFiscais.setEstouroGtDia(resultSet.getInt(29));
					dadosFiscais.setGtDiaAnterior(new CSIBigDecimal(resultSet.getBigDecimal(30).toString()));
					dadosFiscais.setVendaBruta(new CSIBigDecimal(resultSet.getBigDecimal(31).toString()));
					DadosNotasFiscais dadosNotaFiscal = new DadosNotasFiscais();
					dadosNotaFiscal.setNotaInicial(resultSet.getString(32));
					dadosNotaFiscal.setNotaFinal(resultSet.getString(33));
					dadosNotaFiscal.setSerie(resultSet.getString(34));
					dadosNotaFiscal.setTotalValorNotas(new CSIBigDecimal(resultSet.getBigDecimal(35).toString()));
					dadosFiscais.setDadosNotasFiscaisDia(dadosNotaFiscal);
					dadosFiscais.setNumeroSerieECF(resultSet.getString(36));
					
					totalFz.setDadosFiscais(dadosFiscais);
					resConsist.setTotalFz(totalFz);
				}
				resConsist.setTotalFx(this.buscaDadosFX(seqRC, conexao));
				resConsist.setTotalEntOp(this.buscaDadoEntOP(seqRC, conexao));
				// buscaTotalCons returns two elements: position 0 holds the sale totals and
				// position 1 holds the withdrawal/replenishment totals.
				Vector totVenda = this.buscaTotalCons(seqRC, conexao);
				ConjuntoTotalVenda conjTotVenda = (ConjuntoTotalVenda)totVenda.elementAt(0);
				resConsist.setTotalVenda(conjTotVenda);			
				resConsist.setTotalPagamento(this.buscaTotalPagamento(seqRC, conexao, resConsist.getComponente()));			
				ConjuntoTotalSangriaRessuprimento confSangRep = (ConjuntoTotalSangriaRessuprimento)totVenda.elementAt(1);
				resConsist.setTotalSangriaRessuprimento(confSangRep);	
				CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - 27");
				retorno.add(resConsist);		
			}
			// An empty result is reported as a missing object rather than as an empty list.
			if (numLinhas == 0) {
				throw new ExcecaoObjetoInexistente();
			}
			CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas::retorno: " +retorno.size());			
		}
		catch (SQLException e){
			this.getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca, e);
		}
		catch(ExcecaoStringInvalido e) {
			// Each domain exception is wrapped in ExcecaoErroCAD with its own local code, so
			// callers can tell the cause apart.
			throw new ExcecaoErroCAD(new ExcecaoLocal("EX02", e));
		}
		catch (ExcecaoVigenciaInvalida e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("RES003", e));			
		}
		catch (ExcecaoDadoInvalido e) {
		  throw new ExcecaoErroCAD(new ExcecaoLocal("US14", e));	  
		}
		catch (ExcecaoTipoComponenteInvalido e) {
	     	throw new ExcecaoErroCAD(new ExcecaoLocal("PARAM001", e));
		}
		catch (ExcecaoSituacaoInvalida e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("COMP004", e));
		}
        finally {
			this.closeResultSet(resultSet);
			this.closeStatement(ps);
		}
	
		CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - FIM");
		return retorno;
	}
	
}
