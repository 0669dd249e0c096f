/*
 * Writes and reads a product's dependent data over JDBC: per-store product records, delivery types
 * and fiscal categories. mantemProdutoLoja walks a vector of store options. For each one it runs a
 * validation stored procedure and then an include or alter call, or it runs a separate delete
 * call. mantemTipoEntrega replaces a product's delivery types by deleting them all and then
 * calling an insert procedure once per entry. montaRelProdCatFisc reads the fiscal categories back
 * and sets typed category objects on the product. The stored procedures report failures through
 * output parameters, which the code hands to trataExcecaoInclusao when the return code is
 * non-blank.
 */
package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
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
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico 
								implements IntRepositorioProduto, IntMapeadorResultSetObjeto,
								IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {
	
	/**
	 * Handed to the SQL error handler together with each SQLException caught by the two
	 * maintenance methods.
	 */
	private Hashtable mapNomesFksIncl_CodErro = new Hashtable();

	/**
	 * A null list, or a list whose vector is null, returns without touching the database. Each
	 * element must be a DadoOpcaoVetorInfProdDepLoja, or the cast fails.
	 */
	private void mantemProdutoLoja(String codProduto, DadoVetor listaProdLoja, Connection con) 
						throws ExcecaoErroCAD, ExcecaoDadoInvalido, 
						ExcecaoObjetoJaExistente {

			if((listaProdLoja == null) || (listaProdLoja.getValor() == null))
				return;

			// Every callable statement created in the loop is kept here so the finally block can
			// close them all. cs1 and cs2 are reassigned on each pass, so closing only those would
			// miss earlier statements.
			Vector comandos = new Vector();

			CallableStatement cs1 = null;
			CallableStatement cs2 = null;
			String codLoja = null;
			PreparedStatement pstmtConsProdLoja = null;
			ResultSet rsConsProdLoja = null;
			
			try {
				String operacaoDado = null;
				Vector listaVec = listaProdLoja.getValor();
				
				// The existence query is prepared once and reused for every store, with its
				// parameters cleared on each pass.
				pstmtConsProdLoja = con.prepareStatement(
						GerenciadorTemplateStatement.getTemplate("TEMP_CONSULTA_PRODUTO_LOJA"));
				
				for(int i=0; i < listaVec.size(); i++)
				{
					cs1 = null;
					cs2 = null;
					DadoOpcaoVetorInfProdDepLoja opcao = (DadoOpcaoVetorInfProdDepLoja)listaVec.elementAt(i);
					DadosInfProdDepLoja dadoProdLoja = opcao.getInfProdDepLoja();
					DadoString dadoCodLoja = dadoProdLoja.getCodigoLoja();
					// A store code that is not flagged as altered counts as missing. Elements
					// before it have already been executed when this exception stops the loop.
					if(dadoCodLoja == null || dadoCodLoja.getAltera() == false) {
						throw new ExcecaoDadoInvalido("Codigo da loja nao preenchido");
					}
					codLoja = dadoCodLoja.getValor();
					CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::codLoja: " + codLoja);
					operacaoDado = opcao.getTipoOperacao();
					CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao: " + opcao);
					String codTemplate = null;
					// Any operation text other than "inclusao" or "alteracao" is treated as a
					// deletion, so for example "exclusao" selects TEMP_EXC_PROD_LOJA.
					if(operacaoDado.equals("inclusao")) {
						CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao.INCLUSAO");
						codTemplate = "TEMP_INC_PROD_LOJA";
					}
					else if(operacaoDado.equals("alteracao")) {
						CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao.ALTERACAO");
						codTemplate = "TEMP_ALT_PROD_LOJA";
					}
					else {
						CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao.TEMP_EXC_PROD_LOJA");
						codTemplate = "TEMP_EXC_PROD_LOJA";
					}
											
					// For include and alter, the database decides the final template. The
					// requested operation only matters in that it is not a deletion.
					if(codTemplate.equals("TEMP_INC_PROD_LOJA") || codTemplate.equals("TEMP_ALT_PROD_LOJA")) {
						pstmtConsProdLoja.clearParameters();
						pstmtConsProdLoja.setString(1, codProduto);
						pstmtConsProdLoja.setString(2, codLoja);
						rsConsProdLoja = pstmtConsProdLoja.executeQuery();
						
						boolean existRelProdLoja = false;
						if(rsConsProdLoja.next())
						{
							existRelProdLoja = rsConsProdLoja.getInt(1) > 0 ? true : false;
						}
						// If the count in the first column is above zero the row is altered,
						// otherwise it is included. So an "inclusao" for a pair that already
						// exists (count 1) becomes TEMP_ALT_PROD_LOJA, and an "alteracao" for a
						// missing pair (count 0) becomes TEMP_INC_PROD_LOJA.
						codTemplate =  (existRelProdLoja ? "TEMP_ALT_PROD_LOJA" : "TEMP_INC_PROD_LOJA");
						
						closeResultSet(rsConsProdLoja);
					}
					CSIDebug.println("ReposptorioProdutoRelacional::mantemProdutoLoja()::codTemplate: " + codTemplate);
					if(!codTemplate.equals("TEMP_EXC_PROD_LOJA")) {						
						// The validation procedure runs with the same parameter layout before any
						// write. A non-blank output 31 aborts with ExcecaoDadoInvalido carrying
						// that text.
						cs1 = preparaStmtProdutoLoja(codProduto, codLoja, dadoProdLoja, "TEMP_VAL_PROD_LOJA", con);
						comandos.addElement(cs1);
						cs1.execute();
						String codRet = cs1.getString(31);
						if(codRet != null && !codRet.trim().equals("")) {
							ExcecaoDadoInvalido exc = new ExcecaoDadoInvalido(codRet);
							throw exc;
						}						
						// The store data used for the write is rebuilt from the validation call's
						// outputs, so the include or alter sees the values the validation
						// returned.
						dadoProdLoja = atualizaDadoProdLoja(dadoProdLoja, cs1);						
						cs2 = preparaStmtProdutoLoja(codProduto, codLoja, dadoProdLoja, codTemplate, con);
						comandos.addElement(cs2);
						cs2.execute();
						// Outputs 31 to 33 hold the return code, message and error number. Only a
						// non-blank return code counts as a failure.
						String codRet1 = cs2.getString(31);
						String msg = cs2.getString(32);
						int codErro = cs2.getInt(33);
						if(codRet1 != null && !codRet1.trim().equals("")) {
								trataExcecaoInclusao(codErro, codRet1, msg);
						}						
					}
					else {
						String templateDel = null;
						try {
							templateDel = GerenciadorTemplateStatement.getTemplate(codTemplate);
						}
						catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
								throw new ExcecaoErroCAD(e);
						}
						// The delete call takes the product, the fixed value "00001" and the store
						// as inputs. Outputs 4 to 7 are registered, but only 4 to 6 are read.
						CallableStatement cs = con.prepareCall(templateDel);
						cs.registerOutParameter(4, Types.VARCHAR);
						cs.registerOutParameter(5, Types.VARCHAR);
						cs.registerOutParameter(6, Types.INTEGER);
						cs.registerOutParameter(7, Types.INTEGER);
						
						cs.setString(1, codProduto);
						cs.setString(2, "00001");
						cs.setString(3, codLoja);
						comandos.addElement(cs);
						cs.execute();
						
						String codRet = cs.getString(4);
						String msg = cs.getString(5);
						int codErro = cs.getInt(6);
						if(codRet != null && !codRet.trim().equals("")) {
								trataExcecaoInclusao(codErro, codRet, msg);
						}
					}				
				}				
			}
			catch(ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(e);
			}
			catch(SQLException e) {
				try {
					// Any exception the handler raises other than ExcecaoObjetoJaExistente
					// propagates to the caller. If the handler returns normally, the method ends
					// without an error.
					getTratadorErrosSql().levantaExcecaoEmInclusao("", e, mapNomesFksIncl_CodErro);
				}
				catch(ExcecaoObjetoJaExistente exc) {
					// an already existing relation is not reported to the caller
				}
			}
			finally {
				closeStatement(pstmtConsProdLoja);
				// Each collected statement is closed on its own, and close failures are ignored so
				// the remaining statements still get closed.
				for(int k=0; k < comandos.size();k++) {
					try {
						((CallableStatement)(comandos.elementAt(k))).close();
					}
					catch(Exception e) {
					}
				}
			}
	}

	/**
	 * A null list returns and keeps the existing delivery types. An empty vector still runs the
	 * delete, so the product ends with no delivery types.
	 */
	private void mantemTipoEntrega(String codProduto, DadoVetor listaTpEntr, Connection con) 
					throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
    	
			if((listaTpEntr == null) || (listaTpEntr.getValor() == null))
				return;

			String retorno = "";
			String msgRet = "";
			int codErro = 0;
			String templateInc = null;
			PreparedStatement pstmtExclTiposEntrega = null;
			CallableStatement cs1 = null;
			try {
			    Vector listaVec = listaTpEntr.getValor();
				templateInc = GerenciadorTemplateStatement.getTemplate("TEMP_INC_PROD_TP_ENT");

				// All of the product's delivery types are removed before any insert, which makes
				// the list a full replacement rather than a merge.
				pstmtExclTiposEntrega = con.prepareStatement(getTemplate("TEMP_EXCLUI_TIPOS_ENTREGA_PROD"));
				pstmtExclTiposEntrega.setString(1, codProduto);
				pstmtExclTiposEntrega.executeUpdate();
				
				// One callable statement is reused for every entry, with its parameters cleared
				// and rebound on each pass.
				cs1 = con.prepareCall(templateInc);
				for(int i=0; i < listaVec.size(); i++) {
				    cs1.clearParameters();
				    DadoOpcaoVetor opcao = (DadoOpcaoVetor)listaVec.elementAt(i);
				    String codTpEntr = opcao.getCodigo();
				    preencheCallTpEntr(cs1, codProduto, codTpEntr);
				    cs1.execute();
				    // Outputs 3 to 5 give the return code, message and error number. A non-blank
				    // return code is handed to trataExcecaoInclusao, which ends the loop if it
				    // throws.
				    retorno = cs1.getString(3);
				    msgRet = cs1.getString(4);
				    codErro = cs1.getInt(5);
					if(!retorno.trim().equals("")) {
						trataExcecaoInclusao(codErro, retorno, msgRet);
					}
				}				
			}
			catch(SQLException e) {
				getTratadorErrosSql().levantaExcecaoMapeada("", e, mapNomesFksIncl_CodErro);
			}
			catch(com.fensaro.services.exceptions.ExcecaoLocal e) {
				throw new ExcecaoErroCAD(e);
			}
			finally {
			    closeStatement(pstmtExclTiposEntrega);
			    closeStatement(cs1);
			}
	}

	/**
	 * The categories are looked up by the product's NSCU code. Each row supplies the code in
	 * column 1, the tax type in column 2 and the percentage in column 3.
	 */
	private void montaRelProdCatFisc(ProdutoEP produtoEP, Connection con) throws SQLException, ExcecaoErroCAD {

		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		String codigo = null;
		String tipo = null;
		CSIBigDecimal percentual = CSIBigDecimal.getZero();
		ConjuntoCategoriaFiscal conjCatFisc = new ConjuntoCategoriaFiscal();
		try {
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_CAT_FISC");
			ps = con.prepareStatement(comando);
			ps.setString(1,produtoEP.getNscu().getCodigo());
			rs = ps.executeQuery();
			while(rs.next()) {
				codigo = rs.getString(1);
				tipo = rs.getString(2);
				BigDecimal bdPercImp = rs.getBigDecimal(3);
				// The percentage is converted to CSIBigDecimal through its string form. Only the
				// COFINS, IPMF and PIS categories receive it.
				if(bdPercImp != null) {
					percentual = new CSIBigDecimal(bdPercImp.toString());
				}
				
				// A type text that matches none of the branches leaves objRet null, and that null
				// is still passed to inclui.
				CategoriaFiscal objRet = null;
				if(tipo.equals("COFINS")) {
					objRet = new CategoriaFiscalCofins(codigo, new PercentualImposto(percentual));
				}
				else if(tipo.equals("ICMS")) {
					objRet = new CategoriaFiscalICMS(codigo);
				}
				else if(tipo.equals("IPI")) {
					objRet = new CategoriaFiscalIPI(codigo);
				}
				else if(tipo.equals("IPMF")) {
					objRet = new CategoriaFiscalIPMF(codigo, new PercentualImposto(percentual));
				}
				else if(tipo.equals("ISS")) {
					objRet = new CategoriaFiscalISS(codigo);
				}
				else if(tipo.equals("PIS")) {
					objRet = new CategoriaFiscalPIS(codigo, new PercentualImposto(percentual));
				}
				conjCatFisc.inclui(objRet);
			}			
			// The product's set is replaced even when the query returns no rows, so the product
			// then holds an empty set.
			produtoEP.setCategoriasFiscais(conjCatFisc);
		}
		catch(ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(SQLException e) {
			// SQLException is rethrown unchanged for the caller to handle. Any other exception not
			// caught above is wrapped in ExcecaoLocal inside ExcecaoErroCAD.
			throw e;
		}
		catch(Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally {
			closeResultSet(rs);
			closeStatement(ps);
		}
	}

	/**
	 * Binds the product and category codes as inputs 1 and 2, then registers outputs 3 and 4 as
	 * VARCHAR and 5 and 6 as INTEGER. It returns the same statement so the call can be chained.
	 */
	private CallableStatement preencheCallCatFisc(CallableStatement cs, String codProd, String codCatFisc) throws SQLException {
			cs.setString(1, codProd);
			cs.setString(2, codCatFisc);
			cs.registerOutParameter(3, Types.VARCHAR);
			cs.registerOutParameter(4, Types.VARCHAR);
			cs.registerOutParameter(5, Types.INTEGER);
			cs.registerOutParameter(6, Types.INTEGER);
			return cs;
	}

	/**
	 * Uses the same parameter layout as preencheCallCatFisc. mantemTipoEntrega reads outputs 3 to
	 * 5 after each execute, and output 6 is registered but not read there.
	 */
	private CallableStatement preencheCallTpEntr(CallableStatement cs, String codProd, String codTpEntr) throws SQLException {
			cs.setString(1, codProd);
			cs.setString(2, codTpEntr);
			cs.registerOutParameter(3, Types.VARCHAR);
			cs.registerOutParameter(4, Types.VARCHAR);
			cs.registerOutParameter(5, Types.INTEGER);
			cs.registerOutParameter(6, Types.INTEGER);
			return cs;
	}
}
