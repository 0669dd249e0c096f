/*
 * Reads and writes product records through SQL templates that are looked up by key, then prepared
 * as plain statements or stored-procedure calls on a caller-supplied Connection. mantemTipoEntrega
 * replaces a product's delivery types, deleting them and then inserting one procedure call per
 * entry. montaRelProdCatFisc reads a product's fiscal categories into a ConjuntoCategoriaFiscal on
 * the ProdutoEP. preparaStmtProduto binds a product's fields into one of three procedure layouts
 * and returns the call unexecuted. SQL errors from the delivery-type path are translated through
 * the shared mapNomesFksIncl_CodErro table; the other paths wrap checked failures in
 * ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.Alimento;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.InformacoesEspecificasProduto;
import com.fensaro.info.produtos.Medicamento;
import com.fensaro.info.produtos.Moda;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalCofins;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalIPI;
import com.fensaro.info.tributos.CategoriaFiscalIPMF;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.CategoriaFiscalPIS;
import com.fensaro.info.tributos.ConjuntoCategoriaFiscal;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Works on a Connection it never opens or commits, so transaction boundaries belong to the caller;
 * every statement it creates here is closed in a finally block, except the one preparaStmtProduto
 * returns.
 */
public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico 
								implements IntRepositorioProduto,
								IntMapeadorResultSetObjeto,
						        IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro{

	/**
	 * Lookup table handed to the SQL error translator in mantemTipoEntrega; it is created empty
	 * and this class never adds entries to it.
	 */
	private Hashtable  mapNomesFksIncl_CodErro = new Hashtable();

	/**
	 * Makes the product's stored delivery types equal to listaTpEntr: existing rows are deleted
	 * first, then each DadoOpcaoVetor code is inserted through its own procedure execution. An
	 * empty vector therefore removes all delivery types, while a null list or null vector returns
	 * before the delete and leaves the stored ones untouched.
	 */
	private void mantemTipoEntrega(String codProduto, DadoVetor listaTpEntr,
									Connection con) throws ExcecaoErroCAD,
									ExcecaoObjetoJaExistente {
		// Null means "no change" here, which is different from an empty list meaning "none".
		if (listaTpEntr == null || listaTpEntr.getValor() == null) {
			return;
		}					
	
		String retorno="";
		String msgRet="";
		int codErro=0;
		PreparedStatement pstmtExclTiposEntrega = null;
		CallableStatement cs1=null;
		
		try {			
			Vector listaVec=listaTpEntr.getValor();
			String templateInc=GerenciadorTemplateStatement.getTemplate("TEMP_INC_PROD_TP_ENT");
			
			// The delete runs before any insert so that codes already stored do not collide with
			// the re-inserted ones; the insert template comes from the static
			// GerenciadorTemplateStatement while this one uses the inherited getTemplate.
			pstmtExclTiposEntrega = con.prepareStatement(getTemplate("TEMP_EXCLUI_TIPOS_ENTREGA_PROD"));
			pstmtExclTiposEntrega.setString(1, codProduto);
			pstmtExclTiposEntrega.executeUpdate();
			
			// One CallableStatement is prepared once and reused for every element, so its
			// parameters are cleared and the out parameters re-registered on each pass.
			cs1=con.prepareCall(templateInc);
			
			for(int i=0;i<listaVec.size();i++){
			    cs1.clearParameters();
				DadoOpcaoVetor opcao = (DadoOpcaoVetor) listaVec.elementAt(i);
				String codTpEntr=opcao.getCodigo();
			    
			    preencheCallTpEntr(cs1, codProduto, codTpEntr);
		        
				cs1.execute();
	        
				// Output layout set by preencheCallTpEntr: 3 is a return marker, 4 a message, 5 an
				// error code; any non-blank marker is handed to trataExcecaoInclusao and stops
				// processing of the remaining entries if that raises.
				retorno  = cs1.getString(3);
		    	msgRet   = cs1.getString(4);

				codErro = cs1.getInt(5);
		    	if (!retorno.trim().equals("")) {
					trataExcecaoInclusao(codErro, retorno, msgRet);
				}
							
			}
		} catch (SQLException e){
			// SQL failures go through the translator with an empty context string and the mapping
			// table, rather than propagating as SQLException.
			getTratadorErrosSql().levantaExcecaoMapeada("", e, mapNomesFksIncl_CodErro); 
	    } catch (ExcecaoLocal e) {
			throw (new ExcecaoErroCAD(e));	    	
	    } finally {
	    	// Both statements are closed even on failure; the delete may already have run, so
	    	// undoing a partial replacement is left to the caller's transaction.
	    	closeStatement(pstmtExclTiposEntrega);
	    	closeStatement(cs1);
	    }
	    
	}
		
	/**
	 * Queries fiscal categories by the product's NSCU code and rebuilds the set from scratch,
	 * replacing whatever categories produtoEP held before. Each row supplies code, type name and
	 * an optional percentage. COFINS, IPMF and PIS objects carry the percentage, while ICMS, IPI
	 * and ISS take only the code.
	 */
	private void montaRelProdCatFisc(ProdutoEP produtoEP, Connection con) 
										throws SQLException, ExcecaoErroCAD {
		PreparedStatement ps = null;
		
		String comando = null;
		
		ResultSet rs = null;
		
		String codigo = null;
		String tipo = null;
		// Zero is the starting percentage for the percentage-bearing types.
		CSIBigDecimal percentual = CSIBigDecimal.getZero();
		ConjuntoCategoriaFiscal conjCatFisc = new ConjuntoCategoriaFiscal();
		
		try {
			
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_CAT_FISC");
			
			ps = con.prepareStatement(comando);
			
			ps.setString(1, produtoEP.getNscu().getCodigo());
			rs = ps.executeQuery();
			
			while (rs.next()) {
				codigo = rs.getString(1);
				tipo = rs.getString(2);
				BigDecimal bdPercImp = rs.getBigDecimal(3);
				if (bdPercImp != null) {
					// The percentage crosses from java.math.BigDecimal to CSIBigDecimal via its
					// string form, keeping the digits and scale as read.
					percentual = new CSIBigDecimal(bdPercImp.toString());
				}
				
				CategoriaFiscal objRet = null;
				
				if (tipo.equals("COFINS")) {
					objRet = new CategoriaFiscalCofins(codigo, new PercentualImposto(percentual));
				}
				else if (tipo.equals("ICMS")) {
					objRet = new CategoriaFiscalICMS(codigo);
				}
				else if (tipo.equals("IPI")) {
					objRet = new CategoriaFiscalIPI(codigo);
				}
				else if (tipo.equals("IPMF")) {
					objRet = new CategoriaFiscalIPMF(codigo, new PercentualImposto(percentual));
				}
				else if (tipo.equals("ISS")) {
					objRet = new CategoriaFiscalISS(codigo);
				}
				else if (tipo.equals("PIS")) {
					objRet = new CategoriaFiscalPIS(codigo, new PercentualImposto(percentual));
				}
				
				conjCatFisc.inclui(objRet);
			}
						
			// The set is assigned only after every row is read, so an exception leaves the
			// product's previous categories in place.
			produtoEP.setCategoriasFiscais(conjCatFisc);
			
		} catch (ExcecaoObjetoInexistente e) {
			throw (new ExcecaoErroCAD(e));
		} catch (SQLException e) {
			// SQLException is rethrown unchanged for the caller; any other failure, including a
			// missing template, is wrapped in ExcecaoErroCAD.
			throw e;
    } catch (Exception e) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); 
    } finally {
	    	closeResultSet(rs);
	    	closeStatement(ps);
	    }		
		
	} 


	/**
	 * Binds the product code and fiscal-category code as inputs 1 and 2, then registers outputs 3
	 * to 6 as VARCHAR, VARCHAR, INTEGER, INTEGER; the statement is returned for chaining, not
	 * executed.
	 */
	private CallableStatement preencheCallCatFisc(CallableStatement cs, 
											String codProd,
											String codCatFisc
											) throws SQLException {
		
		int i = 1;
				
		cs.setString(i++, codProd);
		cs.setString(i++, codCatFisc);
										
		cs.registerOutParameter(i++, java.sql.Types.VARCHAR);
        cs.registerOutParameter(i++, java.sql.Types.VARCHAR);
        cs.registerOutParameter(i++, java.sql.Types.INTEGER);
        cs.registerOutParameter(i++, java.sql.Types.INTEGER);
				
		return cs;		
	}
	
	/**
	 * Same layout as preencheCallCatFisc with the delivery-type code at position 2;
	 * mantemTipoEntrega reads outputs 3, 4 and 5 after execution.
	 */
	private CallableStatement preencheCallTpEntr(CallableStatement cs, 
									String codProd,
									String codTpEntr
									) throws SQLException {
		int i = 1;
				
		cs.setString(i++, codProd);
		cs.setString(i++, codTpEntr);			
				
		cs.registerOutParameter(i++, java.sql.Types.VARCHAR);
        cs.registerOutParameter(i++, java.sql.Types.VARCHAR);
        cs.registerOutParameter(i++, java.sql.Types.INTEGER);
        cs.registerOutParameter(i++, java.sql.Types.INTEGER);
		
		return cs;
	}		

	/**
	 * Builds, without executing, the product procedure call named by codTemplate. Each field is
	 * copied only when its wrapper is present and flagged by getAltera, otherwise it stays null,
	 * or zero/false for primitives. Positions 1 to 31 are common; the tail differs for
	 * TEMP_VAL_PROD, TEMP_INC_PROD and any other key. The caller must execute and close the
	 * returned statement.
	 */
	private CallableStatement preparaStmtProduto(DadosProdutoEP dadoProd, 
									 String codTemplate, boolean eInclusao, 
									 Connection con) throws SQLException, ExcecaoErroCAD {
		
		String codCatFiscal = null;
		String codExterno = null;
		CSIBigDecimal custoUnitario = null;
		Data dataCadastro = null;
		Data dataInicValidade = null;
		Data dataValidade = null;
		String descCompacta = null;
		String descCompleta = null;
		CSIBigDecimal qtdEmbCompra = null;
		String codEmbUnid = null;
		int tipoInfEspec = 0;
		String tipoPreparo = null;
		String lote = null;
		String tamanho = null;
		String cor = null;
		String composicao = null;
		boolean marcaPropria = false;
		String codMercad = null;
		String codProdStr = null;
		String dvProdStr = null;
		String origemProduto = null;
		String paisFabricacao = null;
		CSIBigDecimal pesoBruto = null;
		CSIBigDecimal pesoLiquido = null;
		CSIBigDecimal qtdUnitaria = null;
		String refImagem = null;
		String tipoProduto = null;
		String unidQtde = null;
		// Audit user values are fixed literals rather than taken from dadoProd.
		String usuarioIncl = "P2K";
		String usuarioAltr = "P2K";
		Data dataIncl = new Data();
		Data dataAltr = null;
		// eInclusao affects only this flag, which is bound only by the TEMP_VAL_PROD layout.
		String operacao = (eInclusao ? "I" : "A");
		String infoNutri = null;
		
		if (dadoProd.getCategoriaFrenteLoja() != null
				&& dadoProd.getCategoriaFrenteLoja().getAltera()) {
			codCatFiscal = dadoProd.getCategoriaFrenteLoja().getValor();
		}
		
		if (dadoProd.getCodigoExterno() != null
				&& dadoProd.getCodigoExterno().getAltera()) {
			codExterno = dadoProd.getCodigoExterno().getValor();
		}
		
		if (dadoProd.getCustoUnitario() != null
				&& dadoProd.getCustoUnitario().getAltera()) {
			custoUnitario = dadoProd.getCustoUnitario().getValor();
			// Cost is rounded half-up to 2 decimals, e.g. 10.005 becomes 10.01 and 10.004 becomes
			// 10.00.
			custoUnitario = custoUnitario.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		
		if (dadoProd.getDataCadastro() != null
				&& dadoProd.getDataCadastro().getAltera()) {
			dataCadastro = dadoProd.getDataCadastro().getValor();
		}
		
		if (dadoProd.getDataInicioValidade() != null
				&& dadoProd.getDataInicioValidade().getAltera()) {
			dataInicValidade = dadoProd.getDataInicioValidade().getValor();
		}
		
		if (dadoProd.getDataValidade() != null
				&& dadoProd.getDataValidade().getAltera()) {
			dataValidade =  dadoProd.getDataValidade().getValor();
		}
		
		if (dadoProd.getDescricaoCompacta() != null
				&& dadoProd.getDescricaoCompacta().getAltera()) {
			descCompacta = dadoProd.getDescricaoCompacta().getValor();
		}
		
		if (dadoProd.getDescricaoCompleta() != null
				&& dadoProd.getDescricaoCompleta().getAltera()) {
			descCompleta = dadoProd.getDescricaoCompleta().getValor();
		}
		
		if (dadoProd.getEmbalagemCompra() != null
				&& dadoProd.getEmbalagemCompra().getAltera()) {
			DadosEmbalagemQuantidade dadoEmbQtd = dadoProd.getEmbalagemCompra(); 
			if (dadoEmbQtd.getQuantidade() != null
					&& dadoEmbQtd.getQuantidade().getAltera()) {
				qtdEmbCompra = dadoEmbQtd.getQuantidade().getValor();
				// Purchase-package quantity keeps 3 decimals; its unit is read independently, so
				// either can change without the other.
				qtdEmbCompra = qtdEmbCompra.setScale(3, BigDecimal.ROUND_HALF_UP); 
			}
			if (dadoEmbQtd.getUnidade() != null
					&& dadoEmbQtd.getUnidade().getAltera()) {
				codEmbUnid = dadoEmbQtd.getUnidade().getValor();
			}
		}
		
		if (dadoProd.getInformacoesAdicionais() != null
				&& dadoProd.getInformacoesAdicionais().getAltera()) {
			InformacoesEspecificasProduto infEspecProd = 
					dadoProd.getInformacoesAdicionais().getInformacoes();
			if (infEspecProd != null) {
				// tipoInfEspec encodes which specific-info subtype was present: 1 Alimento, 2
				// Medicamento, 3 Moda, 4 Textil, and 0 when none is set or the subtype matches
				// none of these; only that subtype's fields are filled.
				if (infEspecProd instanceof Alimento) {
					tipoInfEspec = 1;
					tipoPreparo = ((Alimento)infEspecProd).getTipoPreparo().getCodigo();
					infoNutri = ((Alimento)infEspecProd).getInfoNutricionais();
				}
				else if (infEspecProd instanceof Medicamento) {
					tipoInfEspec = 2;
					lote = ((Medicamento)infEspecProd).getLote();
				}
				else if (infEspecProd instanceof Moda) {
					tipoInfEspec = 3;
					tamanho = ((Moda)infEspecProd).getTamanho();
					cor = ((Moda)infEspecProd).getCor(); 
				}
				else if (infEspecProd instanceof Textil) {
					tipoInfEspec = 4;
					composicao = ((Textil)infEspecProd).getComposicao();
				}
			}
		}
		
		if (dadoProd.getIndicadorIsencaoPISCOFINS() != null
				&& dadoProd.getIndicadorIsencaoPISCOFINS().getAltera()) {
			// This boolean is later written as a string at position 9 via
			// ConversorTiposBanco.booleanToString, defaulting to false when not flagged.
			marcaPropria = dadoProd.getIndicadorIsencaoPISCOFINS().getValor();
		}
		
		if (dadoProd.getMercadologico() != null
				&& dadoProd.getMercadologico().getAltera()) {
			codMercad = dadoProd.getMercadologico().getValor();
		}
		
		if (dadoProd.getNscu() != null
				&& dadoProd.getNscu().getAltera()) {
			// Code and check digit come together from the same CodGeral; a flagged but null value
			// leaves both null.
			CodGeral codProd = dadoProd.getNscu().getValor();
			if (codProd != null) {
				codProdStr = codProd.getCodigo();
				dvProdStr = codProd.getDigitoVerificador();
			}
		}
		
		if (dadoProd.getOrigemProduto() != null
				&& dadoProd.getOrigemProduto().getAltera()) {
			origemProduto = dadoProd.getOrigemProduto().getValor();
		}
		
		if (dadoProd.getPaisFabricacao() != null
				&& dadoProd.getPaisFabricacao().getAltera()) {
			paisFabricacao = dadoProd.getPaisFabricacao().getValor();
		}
		
		if (dadoProd.getPesoBruto() != null
				&& dadoProd.getPesoBruto().getAltera()) {
			pesoBruto = dadoProd.getPesoBruto().getValor();
			// Gross weight, net weight and unit quantity are all rounded half-up to 4 decimals,
			// e.g. 1.23456 becomes 1.2346.
			pesoBruto = pesoBruto.setScale(4, BigDecimal.ROUND_HALF_UP); 
		}
		
		if (dadoProd.getPesoLiquido() != null
				&& dadoProd.getPesoLiquido().getAltera()) {
			pesoLiquido = dadoProd.getPesoLiquido().getValor();
			pesoLiquido = pesoLiquido.setScale(4, BigDecimal.ROUND_HALF_UP);
		}
		
		if (dadoProd.getQtdeUnitariaLiquida() != null
				&& dadoProd.getQtdeUnitariaLiquida().getAltera()) {
			qtdUnitaria = dadoProd.getQtdeUnitariaLiquida().getValor();
			qtdUnitaria = qtdUnitaria.setScale(4, BigDecimal.ROUND_HALF_UP);
		}
		
		if (dadoProd.getReferenciaImagem() != null
				&& dadoProd.getReferenciaImagem().getAltera()) {
			refImagem = dadoProd.getReferenciaImagem().getValor();
		}
		
		if (dadoProd.getTipoProduto() != null
				&& dadoProd.getTipoProduto().getAltera()) {
			tipoProduto = dadoProd.getTipoProduto().getValor();
		}
		
		if (dadoProd.getUnidadeQtde() != null
				&& dadoProd.getUnidadeQtde().getAltera()) {
			unidQtde = dadoProd.getUnidadeQtde().getValor();
		}
		
		// The alteration date is set to a new Data on every call, regardless of dadoProd.
		dataAltr = new Data();
		
		String comando = "";
		try {
			comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
		} catch (ExcecaoObjetoInexistente e) {
			throw (new ExcecaoErroCAD(e));
		}
		// Template lookup failure surfaces as ExcecaoErroCAD; prepareCall errors propagate as
		// SQLException.
		CallableStatement cs = con.prepareCall(comando);
		
		// For TEMP_VAL_PROD, positions 1, 7, 8, 10, 11, 15 and 25 are both bound below and
		// registered here, making them in-out parameters whose values can be returned by the
		// procedure; 38 is output only.
		if (codTemplate.equals("TEMP_VAL_PROD")) {
			cs.registerOutParameter(1, java.sql.Types.VARCHAR);
			cs.registerOutParameter(7, java.sql.Types.NUMERIC, 3);
			cs.registerOutParameter(8, java.sql.Types.NUMERIC, 2);
			cs.registerOutParameter(10, java.sql.Types.NUMERIC, 4);
			cs.registerOutParameter(11, java.sql.Types.NUMERIC, 4);
			cs.registerOutParameter(15, java.sql.Types.NUMERIC, 3);
			cs.registerOutParameter(25, java.sql.Types.VARCHAR);
			cs.registerOutParameter(38, java.sql.Types.VARCHAR);
		}
		else if (codTemplate.equals("TEMP_INC_PROD")) {
			cs.registerOutParameter(38, java.sql.Types.VARCHAR);
			cs.registerOutParameter(39, java.sql.Types.VARCHAR);
			cs.registerOutParameter(40, java.sql.Types.INTEGER);
        	cs.registerOutParameter(41, java.sql.Types.INTEGER);
		} else {
			cs.registerOutParameter(37, java.sql.Types.VARCHAR);
			cs.registerOutParameter(38, java.sql.Types.VARCHAR);
			cs.registerOutParameter(39, java.sql.Types.INTEGER);
			cs.registerOutParameter(40, java.sql.Types.INTEGER);
		}
		
		
		cs.setString(1, codProdStr);
		cs.setString(2, dvProdStr);
		cs.setString(3, codExterno);
		cs.setString(4, codMercad);
		cs.setString(5, descCompleta);
		cs.setString(6, descCompacta);
		// Absent numeric fields are bound as 0.00 instead of SQL NULL, so the procedure cannot
		// tell an unflagged value from zero.
		if (qtdUnitaria != null) {
			cs.setBigDecimal(7, new BigDecimal(qtdUnitaria.toString() ));
		} else {
			cs.setBigDecimal(7, new BigDecimal("0.00"));
		}
		if (custoUnitario != null) {
			cs.setBigDecimal(8, new BigDecimal(custoUnitario.toString() ));
		} else {
			cs.setBigDecimal(8, new BigDecimal("0.00"));
		}
		cs.setString(9, ConversorTiposBanco.booleanToString(marcaPropria));
		if (pesoBruto != null) {
			cs.setBigDecimal(10, new BigDecimal(pesoBruto.toString()));
		} else {
			cs.setBigDecimal(10, new BigDecimal("0.00"));
		}
		if (pesoLiquido != null) {
			cs.setBigDecimal(11, new BigDecimal(pesoLiquido.toString()));
		} else {
			cs.setBigDecimal(11, new BigDecimal("0.00"));
		}
		cs.setString(12, paisFabricacao);
		cs.setString(13, origemProduto);
		cs.setString(14, refImagem);
		if (qtdEmbCompra != null) {			
			BigDecimal bDec = new BigDecimal(qtdEmbCompra.toString());
			cs.setBigDecimal(15, bDec);
		} else {
			cs.setBigDecimal(15, new BigDecimal("0.00"));  
		}
		cs.setString(16, codEmbUnid);
		cs.setInt(17, tipoInfEspec);
		cs.setString(18, tipoPreparo);
		cs.setString(19, lote);
		cs.setString(20, tamanho);
		cs.setString(21, cor);
		cs.setString(22, composicao);
		cs.setString(23, unidQtde);
		cs.setString(24, tipoProduto);
		cs.setString(25, "0");
		// Dates are converted with the time set to midnight; absent dates are bound as SQL NULL.
		if (dataCadastro != null) {
			cs.setDate(26, ConversorTiposBanco.toSqlDateHoraZero(dataCadastro));
		} else {
			cs.setDate(26, null);
		}
		if (dataValidade != null) {
			cs.setDate(27, ConversorTiposBanco.toSqlDateHoraZero(dataValidade));
		} else {
			cs.setDate(27, null);
		}
		cs.setString(28, codCatFiscal);
		cs.setString(29, null);
		// The version number is bound unconditionally, without an getAltera check.
		cs.setInt(30, dadoProd.getNumeroVersao());
		if (dataInicValidade != null) {
			cs.setDate(31, ConversorTiposBanco.toSqlDateHoraZero(dataInicValidade));
		} else {
			cs.setDate(31, null);
		}		
		// Positions 32 to 37 for validation and inclusion share the same order (inclusion user and
		// date, alteration user and date, a flag, nutrition info), differing only at 36 where
		// inclusion passes "0" instead of the operation flag.
		if (codTemplate.equals("TEMP_VAL_PROD")) {
			cs.setString(32, usuarioIncl);
			cs.setDate(33, ConversorTiposBanco.toSqlDateHoraZero(dataIncl));
			cs.setString(34, usuarioAltr);
			if (dataAltr != null) {
				cs.setDate(35, ConversorTiposBanco.toSqlDateHoraZero(dataAltr));
			} else {
				cs.setDate(35, null);
			}
			cs.setString(36, operacao);
			cs.setString(37, infoNutri);
		} else if (codTemplate.equals("TEMP_INC_PROD")){
			cs.setString(32, usuarioIncl);
			cs.setDate(33, ConversorTiposBanco.toSqlDateHoraZero(dataIncl));
			cs.setString(34, usuarioAltr);
			if (dataAltr != null) {
				cs.setDate(35, ConversorTiposBanco.toSqlDateHoraZero(dataAltr));
			} else {
				cs.setDate(35, null);
			}		
			cs.setString(36, "0");
			cs.setString(37, infoNutri);
		} else {
			// The remaining layout omits the inclusion audit pair, shifting the alteration user to
			// 32 and binding fixed values "N" and "0" before the nutrition info at 36.
			cs.setString(32, usuarioAltr);
			if (dataAltr != null) {
				cs.setDate(33, ConversorTiposBanco.toSqlDateHoraZero(dataAltr));
			} else {
				cs.setDate(33, null);
			}		
			cs.setString(34, "N");
			cs.setString(35, "0");
			cs.setString(36, infoNutri);
		}
				
		return cs;
	}
}
