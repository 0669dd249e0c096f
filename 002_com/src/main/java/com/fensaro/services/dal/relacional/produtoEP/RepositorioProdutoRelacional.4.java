/*
 * Manages products in a relational database by running SQL templates, fetched by key from
 * GerenciadorTemplateStatement, mostly as stored-procedure calls. Each call returns a business
 * return string, a message and an error code through OUT parameters, and a non-blank return string
 * is passed to the class's exception handlers instead of counting as success. Insertion validates
 * the product, runs the main insert call, and on success maintains the product's dependent
 * collections on the same connection in a fixed order. Deletion and insertion get their connection
 * from getMyConnection, while the count query goes through the auto-begin statement helper.
 */
package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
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

public class RepositorioProdutoRelacional
   extends RepositorioRelacionalGenerico
   implements IntRepositorioProduto, IntMapeadorResultSetObjeto,
      IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {
    // Mapeamento usado no tratamento de violacoes de chave estrangeira durante a inclusao.
    private Hashtable mapNomesFksIncl_CodErro = new Hashtable();

    /**
     * Deletes one product by its code through the TEMP_EXC_PROD call: parameter 1 is the code, and
     * parameters 2 to 5 return the business return string, message, error code and affected-row
     * count. A null key raises ExcecaoErroCAD before any database work; a blank return string with
     * no rows affected raises ExcecaoObjetoInexistente.
     */
    public void exclui(CodGeral chave)
      throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
	if (chave != null) {
	  Connection con = null;
	  
	  try {
	    // A failure to get the connection is wrapped in ExcecaoErroCAD, so callers see the same
	    // error type as for SQL failures.
	    con = getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
	  } catch (ExcecaoLocal el) {
	    throw new ExcecaoErroCAD(el);
	  }
	  
			CallableStatement csExc = null;
			String retorno = "";
			String msgRet = "";
			int linhasAfetadas = 0;
			int codErro = 0;
			String comando = null;

	  try {
	    // A missing template is reported before any statement is prepared, so there is nothing to
	    // close on this path.
	    comando = GerenciadorTemplateStatement.getTemplate("TEMP_EXC_PROD");
	  } catch (ExcecaoObjetoInexistente eoe) {
	    throw new ExcecaoErroCAD(eoe);
	  }
	  
			try {
				csExc = con.prepareCall(comando);
				
				// Define o tipo dos parametros de retorno do SP
				csExc.registerOutParameter(2, Types.VARCHAR);
				// Every OUT parameter must be registered before execute, or the getString/getInt
				// reads below cannot fetch the results.
				csExc.registerOutParameter(3, Types.VARCHAR);
				csExc.registerOutParameter(4, Types.INTEGER);
				csExc.registerOutParameter(5, Types.INTEGER);
				
				// Seta dados de entrada
				csExc.setString(1, chave.getCodigo());
				
				// Executa o comando
				csExc.execute();
				// A blank return string means the procedure found no business problem; any other
				// text is a problem code.
				retorno = (String) csExc.getString(2);
				msgRet = (String) csExc.getString(3);
				codErro = csExc.getInt(4);
				linhasAfetadas = csExc.getInt(5);
				
				// Example: a return of "  " trims to "", so the row count decides: 0 rows raises
				// ExcecaoObjetoInexistente and 1 row returns normally.
				if (!retorno.trim().equals("")) {
					 // Existiu algum problema de negocios, conforme retorno do SP
					this.trataExcecaoAltExc(codErro, retorno, msgRet);
				} else {
					// Testa se algo foi realmente excluido
					if (linhasAfetadas <= 0)
						throw new ExcecaoObjetoInexistente();
				}

		  } catch (SQLException ex) {
		    // SQL failures are wrapped with an empty message, and the finally block still closes
		    // the call.
		    throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
		  } finally {
		    if (csExc != null)
			  try {
			    // Errors while closing are ignored so they cannot replace the exception already in
			    // flight.
			    csExc.close();
			  } catch (Exception ex1) {
			  }
		  }

	} else
	  throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave in exclui() produto"));

  }

    /**
     * Counts products with the TEMP_CONS_QTD_PROD query, reading the first column of the first
     * row, and returns 0 when no row comes back. The auto-begin flag is read before the query and
     * consOK records whether it finished, so procAutoBeginBusca gets both values in finally on
     * success and on failure.
     */
    public long getTamanho()
      throws ExcecaoErroCAD {
	PreparedStatement ps = null;
	String comando = null;
	ResultSet rs = null;	
	RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	boolean autoBegin = stmtAutoBegin.getAutoBegin();
	boolean consOK = false;
	Connection con = null;
	int res = 0;
	
	try {
	    con = stmtAutoBegin.getConnection();
	    comando = GerenciadorTemplateStatement.getTemplate("TEMP_CONS_QTD_PROD");
	    
	    ps = con.prepareStatement(comando);	    
	    rs = ps.executeQuery();

	    // An empty result still counts as a completed query, so consOK is true in both branches.
	    if (rs.next()) {
	    	res = rs.getInt(1);
	    	consOK = true;
	    } else {
	      consOK = true;
		  res = 0;	      
	    }
	} catch (ExcecaoObjetoInexistente eoe) {
	    // Reached when the template key is not registered.
	    throw new ExcecaoErroCAD (eoe);
	} catch (SQLException sql) {
	    // The command text is passed along with the SQL error for mapping; if this call returns
	    // instead of throwing, res is still 0 and 0 is returned.
	    getTratadorErrosSql ().levantaExcecaoMapeada (comando, sql);
	} catch (Exception e) {
	    // Any other failure, including one from getConnection, becomes ExcecaoErroCAD.
	    throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
	} finally {
	    closeResultSet(rs);
	    closeStatement(ps);

	    // Runs after the result set and statement are closed, whatever the outcome.
	    procAutoBeginBusca(autoBegin, consOK);
	}

	return res;

  }

  /**
   * Inserts a product and its dependent data. Null input raises ExcecaoErroCAD. The validated copy
   * from validaProduto drives the main insert call and supplies the product code, while the
   * dependent collections are read from the original dadoProd.
   */
  public void inclui(DadosProdutoEP dadoProd)
      throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
	if (dadoProd != null) {
	    Connection con = null;
	    try {
		// Any exception here, not only ExcecaoLocal, is wrapped with a message about getting the
		// JDBC connection.
		con = getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
	    } catch (Exception e) {
		throw new ExcecaoErroCAD(new ExcecaoLocal("Erro ao obter conexão JDBC", e));
	    }
	    
	    // Validation uses the same connection as the later calls, with the flag set to true.
	    DadosProdutoEP dadoProdVal = validaProduto(dadoProd, true, con);
	    
	    CallableStatement csInc = null;
	    String retorno = "";
	    String msgRet = "";
	    
	    int codErro = 0;
	    
	    try {
	    	// preparaStmtProduto builds the TEMP_INC_PROD call; its return string, message and
	    	// error code come back at parameters 38, 39 and 40.
	    	csInc = preparaStmtProduto(dadoProdVal, "TEMP_INC_PROD", true, con);
		
	    	csInc.execute();

			  //Obtem valores de retorno e mensagens do processamento do SP
			  retorno = (String) csInc.getString(38);
			  msgRet = (String) csInc.getString(39);
			  codErro = csInc.getInt(40);

			  // A non-blank return string goes to trataExcecaoInclusao, and none of the dependent
			  // data is written.
			  if (!retorno.trim().equals("")) {  
				  //Existiu algum problema de negocios, conforme retorno do SP
				  trataExcecaoInclusao(codErro, retorno, msgRet);
			  }
				else {
		  		  // Não houve problemas: mantém os dados associados ao produto
		  		  String codProd = dadoProdVal.getNscu().getValor().getCodigo();
		  		  
		  		  // The helpers run in this order and each stops at its first failure, so an error
		  		  // in one means the ones after it never run.
		  		  try {
		  		    mantemCategoriasFiscais(codProd, dadoProd.getCategoriasFiscais(), con);
		  		  	mantemProdutoLoja(codProd, dadoProd.getConjuntoInfProdDepLoja(), con);
		  		  	mantemMultiplaEmbalagem(codProd, dadoProd.getMultiplasEmbalagens(), con);
		  		  	mantemTipoEntrega(codProd, dadoProd.getTiposEntrega(), con);
		  		  	mantemMontadoras(codProd, dadoProd.getMontadoras(), con);
		  		  } catch (ExcecaoObjetoJaExistente eoje) {
		  		  	// A duplicate reported by a helper becomes ExcecaoErroCAD, so
		  		  	// ExcecaoObjetoJaExistente from this method comes from the main insert or from
		  		  	// SQL error mapping.
		  		  	throw new ExcecaoErroCAD(eoje);
		  		  }
			}
	    } catch (ExcecaoErroCAD e) {
	    	// Business and infrastructure errors raised inside the block pass through unchanged.
	    	throw e;
	    } catch (SQLException ex) {
	    	ex.printStackTrace();
	    	CSIDebug.println("RepositorioProdutoRelacional::inclui() - e.getErrorCode(): " + ex.getErrorCode());
	    	CSIDebug.println("RepositorioProdutoRelacional::inclui() - e.getMessage(): " + ex.getMessage());	    
	    	
	    	// SQL errors are logged, then turned into an exception by the handler, which receives
	    	// the foreign-key map.
	    	getTratadorErrosSql().levantaExcecaoEmInclusao("", ex, mapNomesFksIncl_CodErro);
	    } finally {
			// Only the main call is closed here; the connection stays open.
			closeStatement(csInc);
	    }
	    
	} else
	  throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for dadoProd"));

  }

    /**
     * Applies a list of fiscal-category changes to a product. For each entry, "inclusao" runs the
     * insert template, "exclusao" runs the delete template, "alteracao" runs delete and then
     * insert for the same category, and any other value does nothing. A null list or null vector
     * skips all work. Each call returns its return string, message and error code at parameters 3
     * to 5, and a non-blank return string goes to trataExcecaoInclusao, which ends the loop.
     */
    private void mantemCategoriasFiscais(String codProduto, DadoVetor listaCats, Connection con)
    		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
    	if (listaCats != null && listaCats.getValor() != null) {
    		Vector comandos = new Vector();
    		CallableStatement cs1 = null;
    		CallableStatement cs2 = null;
    		String retorno = "";
    		String msgRet = "";
    		int codErro = 0;
    		int i;
    		 
    		try {
    			Vector listaVec = listaCats.getValor();
    			DadoOpcaoVetor opcao = null;
    			String codCat;    			
    			String templateInc = null;
    			String templateDel = null;
    			
    			// Both templates are fetched once, before the loop, and reused for every entry.
    			try {
    				templateInc = GerenciadorTemplateStatement.getTemplate("TEMP_INC_PROD_CAT_FISC");
    				templateDel = GerenciadorTemplateStatement.getTemplate("TEMP_EXC_PROD_CAT_FISC");
    			} catch (ExcecaoObjetoInexistente eoje) {
    				throw new ExcecaoErroCAD(eoje);
    			}
    			    			    			
	    		// Example: entries [inclusao A, alteracao B] run insert A, delete B, insert B, in
	    		// that order.
	    		for (i = 0; i < listaVec.size(); i++) {
	    			// Both are reset so that a statement from the previous entry is not executed
	    			// again for an unknown operation.
	    			cs1 = null;
	    			cs2 = null;
	    			opcao = (DadoOpcaoVetor) listaVec.elementAt(i);
	    			codCat = opcao.getCodigo();

	    			// Obtendo o comando do template do StatementGerenciador e preparando o statement
	    			if (opcao.getTipoOperacao().equals("inclusao")) {
	    				cs1 = con.prepareCall(templateInc);
	    				// Each statement is recorded as soon as it is prepared, so the finally
	    				// block closes it even if execute fails.
	    				comandos.addElement(cs1);
	    			} else if (opcao.getTipoOperacao().equals("alteracao")) {
	    				cs1 = con.prepareCall(templateDel);
	    				comandos.addElement(cs1);
	    				cs2 = con.prepareCall(templateInc);	    				
	    				comandos.addElement(cs2);
	    			} else if (opcao.getTipoOperacao().equals("exclusao")) {
	    				cs1 = con.prepareCall(templateDel);
	    				comandos.addElement(cs1);
	    			}
	    			
					if (cs1 != null) {
						preencheCallCatFisc(cs1, codProduto, codCat);
						
						// Executando a procedure 
						cs1.execute();
						retorno = cs1.getString(3);
						msgRet = cs1.getString(4);
						codErro = cs1.getInt(5);
						
					    if(!retorno.trim().equals(""))			    
						    trataExcecaoInclusao(codErro ,retorno, msgRet);
					}
					
					// For an alteracao, cs2 runs only after the delete in cs1 succeeded without a
					// business error.
					if (cs2 != null) {
						preencheCallCatFisc(cs2, codProduto, codCat);
						
						// Executando a procedure 
						cs2.execute();
						retorno = cs2.getString(3);
						msgRet = cs2.getString(4);
						codErro = cs2.getInt(5);
						
					    if(!retorno.trim().equals(""))			    
						    trataExcecaoInclusao(codErro ,retorno, msgRet);
					}					
	    		}
    		} catch (SQLException ex) {
				ex.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
    		} finally {
				// Closes every statement that was prepared, ignoring close errors.
				for (int k = 0; k < comandos.size(); k++) {
					try {
						((CallableStatement) comandos.elementAt(k)).close();
					} catch (Exception ef) {
					}
				}
    		}
    	}
    }

    /**
     * Applies a list of multiple-packaging changes to a product, keyed by the automation code. For
     * each entry, a missing packaging or automation code raises ExcecaoDadoInvalido. Insert and
     * change requests are re-decided by a count query, so an existing code is always changed and a
     * new one always inserted; any other operation deletes. SQL errors on the unique index
     * IX_MULTIPLA_EMBL_02 become ExcecaoDadoInvalido("PR58").
     */
    private void mantemMultiplaEmbalagem(String codProduto,
    			DadoVetor listaProdMultEmbl, Connection con)
    			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

        CSIDebug.println("ReposptorioProdutoRelacional::mantemMultiplaEmbalagem()::INICIO, codProduto: " + codProduto);
    	if (listaProdMultEmbl != null && listaProdMultEmbl.getValor() != null) {
    		Vector comandos = new Vector();
    		CallableStatement cs1 = null;
    		int i;
    		String codAut = null;
    		
    		PreparedStatement pstmtConsMultEmbalag = null;
    		ResultSet rsConsMultEmbalag = null;
    		
    		try {

    			// The count query is prepared once and re-run with new parameters for each entry.
    			Vector listaVec = listaProdMultEmbl.getValor();
    			DadoOpcaoVetorMultiplaEmbalagem opcao = null;
    			DadoMultiplaEmbalagem dadoMultEmb = null;
    			DadoCodAutomacao dadoCodAut = null;
    			String codTemplate = null;
    			String comando = null;
    			
    			// Pegando o comando STATEMENT do preparedStatementGerenciador
    			pstmtConsMultEmbalag = con.prepareStatement((GerenciadorTemplateStatement.getTemplate("TEMP_MULTEMBALAG")));

    			// Para cada item define comandos de acordo com suas operacoes
    			for( i = 0; i < listaVec.size(); i++ ) {
    			   cs1 = null;
    			   opcao = (DadoOpcaoVetorMultiplaEmbalagem) listaVec.elementAt(i);
    			   dadoMultEmb = opcao.getMultiplaEmbalagem();
    			   dadoCodAut = null;
    			   
    			   if (dadoMultEmb == null) {
    			       throw new ExcecaoDadoInvalido("Dado multipla embalagem nao preenchido");
    			   } else {
    			       dadoCodAut = dadoMultEmb.getCodigoAutomacao();
	 	               if (dadoCodAut == null || dadoCodAut.getCodigo() == null) {
  	                     throw new ExcecaoDadoInvalido("Codigo de automacao nao preenchido");	
	 	               }
	 	               CSIDebug.println("RepProdRel::mantemMultiplaEmb::dadoCodAut.getCodigo(): " + dadoCodAut.getCodigo());	 	               
  	               }

    			   // Obtem o comando a partir da operacao recebida do DadoOpcaoVetor
    			   codAut = this.tiraDVCodAut(dadoCodAut.getCodigo());
    			   CSIDebug.println("RepProdRel::mantemMultiplaEmb::codAut: " + codAut);    			   
    			   			   
    			   // Any operation other than inclusao or alteracao falls through to the delete
    			   // template.
    			   String operacaoDadoVec = opcao.getTipoOperacao();
	 	           CSIDebug.println("RepProdRel::mantemMultiplaEmb::operacaoDadoVec: " + operacaoDadoVec);    			   
    			   codTemplate = null;
    			   
				   if (operacaoDadoVec.equals("inclusao")) {
	 	               CSIDebug.println("RepProdRel::mantemMultiplaEmb::opcao.INCLUSAO: inclusao");
			           codTemplate = "TEMP_INC_MULT_EMBL";
   			       } else if (operacaoDadoVec.equals("alteracao")) {
	 	               CSIDebug.println("RepProdRel::mantemMultiplaEmb::opcao.ALTERACAO: alteracao");
			           codTemplate = "TEMP_ALT_MULT_EMBL";
		           } else {
			           codTemplate = "TEMP_EXC_MULT_EMBL";
		           }
			
				   // Se for uma operacao de INCLUSAO ou ALTERACAO, entao tem que descobrir se
				   // CodigoAutomacao ja esta associado ao produto,
				   // se estiver entao è ALTERACAO, se nao esta, entao è INCLUSAO.
				   if (codTemplate.equals("TEMP_INC_MULT_EMBL") || codTemplate.equals("TEMP_ALT_MULT_EMBL")) {
					   // Query parameters are the automation code (after tiraDVCodAut) and the
					   // product code; no row counts as not existing.
					   pstmtConsMultEmbalag.clearParameters();
					   pstmtConsMultEmbalag.setString(1, codAut);
					   pstmtConsMultEmbalag.setString(2, codProduto);
					 			
					   rsConsMultEmbalag = pstmtConsMultEmbalag.executeQuery();
					   boolean existMultEmbalag = rsConsMultEmbalag.next() ? rsConsMultEmbalag.getInt(1) > 0 : false;
					   // Example: a request marked alteracao whose count is 0 becomes an insert,
					   // and an inclusao whose count is 3 becomes a change.
					   codTemplate = (existMultEmbalag) ? "TEMP_ALT_MULT_EMBL" : "TEMP_INC_MULT_EMBL";					
					   // Closed after each read because the query runs again for the next entry.
					   closeResultSet(rsConsMultEmbalag);
				   }
				   
				   CSIDebug.println("ReposptorioProdutoRelacional::mantemMultiplaEmbalagem()::codTemplate: " + codTemplate);				   

			       if (!codTemplate.equals("TEMP_EXC_MULT_EMBL")) {
				       comando = null;

				       try {
					     comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
				       } catch (ExcecaoObjetoInexistente eoe) {
					     throw new ExcecaoErroCAD(eoe);
				       }

				       cs1 = con.prepareCall(comando);
				
				       // Define o tipo dos parametros de retorno do SP
				       cs1.registerOutParameter(6, Types.VARCHAR);
				       cs1.registerOutParameter(7, Types.VARCHAR);
				       cs1.registerOutParameter(8, Types.INTEGER);
				       cs1.registerOutParameter(9, Types.INTEGER);				
			
				       cs1.setString(1,codProduto);  // codigo do produto
					   cs1.setString(2,codAut);
				       cs1.setString(3,dadoCodAut.getTipo());
				       
					   DadosEmbalagemQuantidade dadosEmbQtd = dadoMultEmb.getEmbalagemVenda();
					   

					   // With no sale packaging or quantity, the defaults are a quantity of 1.000
					   // and unit "UN".
					   if (dadosEmbQtd == null || dadosEmbQtd.getQuantidade() == null) {
					      BigDecimal qtdBd = new BigDecimal("1.000");
					      cs1.setBigDecimal(4, qtdBd);
					      cs1.setString(5, "UN");
					   } else {
					       DadoCSIBigDecimal dadoQtd = dadosEmbQtd.getQuantidade();
					       CSIBigDecimal qtd = null;
					       
					       if (dadoQtd == null || dadoQtd.getValor() == null) {
					       	  qtd = new CSIBigDecimal("1.000");
					       } else {
					           qtd = dadoQtd.getValor();
					           // Quantity is set to three decimals, then passed to JDBC as a
					           // BigDecimal built from its string form.
					           qtd = qtd.setScale(3, 4);
					       }
					
					    BigDecimal qtdBd = new BigDecimal(qtd.toString());
					    cs1.setBigDecimal(4, qtdBd);
					
					    DadoString codUnidEmb = dadosEmbQtd.getUnidade();
					    
					    // A missing unit also defaults to "UN" while the given quantity is kept.
					    if (codUnidEmb == null || codUnidEmb.getValor() == null)
					      cs1.setString(5, "UN");
					    else
					      cs1.setString(5,codUnidEmb.getValor());
					   }

				       // Recorded before execute so the finally block closes it even if execution
				       // fails.
				       comandos.addElement(cs1);
				       cs1.execute();
				       
		  	           String codRet1 = cs1.getString(6);
		  	           String msg = cs1.getString(7);
		  	           int codErro = cs1.getInt(8);
				       
			           // A null or blank return code counts as success here.
			           if (codRet1 != null && !(codRet1.trim().equals(""))) {
		    		       this.trataExcecaoInclusao(codErro ,codRet1, msg);
			           }				
			       } else {	  
				
	     	           String templateDel = null;
	     	           try {
	     	              templateDel = GerenciadorTemplateStatement.getTemplate(codTemplate);
	  	               }catch(ExcecaoObjetoInexistente eoje) {
					      throw new ExcecaoErroCAD(eoje);
				       }
				
	                   // The delete call takes only product and code; outputs are at 3 to 6.
	                   cs1 = con.prepareCall(templateDel);
				
				       // Define o tipo dos parametros de retorno do SP
				       cs1.registerOutParameter (3, Types.VARCHAR);
				       cs1.registerOutParameter (4, Types.VARCHAR);
				       cs1.registerOutParameter (5, Types.INTEGER);
				       cs1.registerOutParameter (6, Types.INTEGER);

				       CSIDebug.println("RepProdRel::mantemMultiplaEmb::codProduto: " + codProduto);
				       cs1.setString(1,codProduto);
					   CSIDebug.println("RepProdRel::mantemMultiplaEmb::codAut: " + codAut);					   
				       cs1.setString(2,codAut);
				
				       // Executa o comando
				       comandos.addElement(cs1);
				       cs1.execute();
			
		  	           String codRet1 = cs1.getString(3);
		  	           String msg = cs1.getString(4);
		  	           int codErro = cs1.getInt(5);
		  	           // The affected-row count is only logged and does not decide success.
		  	           int linhasAfetadas = cs1.getInt(6);
		  	           CSIDebug.println("RepProdRel::mantemMultiplaEmb::linhasAfetadas: " + linhasAfetadas);

		  	           if (codRet1 != null && !(codRet1.trim().equals("")) ) {
			               trataExcecaoInclusao(codErro ,codRet1, msg);
		  	           }
			       }
			}
    		} catch (ExcecaoObjetoInexistente eoje) {
	    	    throw new ExcecaoErroCAD(eoje);
    		} catch (SQLException ex) {
    			// Checked before general mapping so that this unique-index violation gives its own
    			// invalid-data code.
    			if (ex.getMessage().indexOf("IX_MULTIPLA_EMBL_02") > -1) {
    				throw new ExcecaoDadoInvalido("PR58");
    			}
    			try {
    				getTratadorErrosSql().levantaExcecaoEmInclusao("", ex, mapNomesFksIncl_CodErro);
				} catch (ExcecaoObjetoJaExistente eoje) {
				}
    		} finally {
			  // The count query and every call statement are closed, whatever the outcome.
			  closeStatement(pstmtConsMultEmbalag);
			  
			  for (int k = 0; k < comandos.size(); k++) {
					try {
					  ((CallableStatement) comandos.elementAt(k)).close();
				    } catch (Exception ef) {
				    }
			  }
    		}    		
    	}
    }
  
}
