package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Classe responsavel pela persistencia do objeto produto,
 * por meio do banco de dados relacional.
 *
 */
public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements
		IntRepositorioProduto, IntMapeadorResultSetObjeto,IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {

	public ResultQueryLight buscaPorPrecoAlterado(Data dataUltimaAltr, String loja) throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
	  	final String IND_EM_PROMOCAO = "IND_EM_PROMOCAO";
	  	final String DATA_INICIO_PROMOCAO = "DATA_INICIO_PROMOCAO";
	  	final String DATA_FIM_PROMOCAO = "DATA_FIM_PROMOCAO";
	  	final String PRECO_PROMOCAO = "PRECO_PROMOCAO";
	  	final String QTD_PROD_EMB_VDA = "QTD_PROD_EMB_VDA";
	  	final String VAL_PRECO_VENDA = "VAL_PRECO_VENDA";
	  	final String DT_INI_PRECO_VENDA = "DT_INI_PRECO_VENDA";
	  	final String DT_FIM_PRECO_VENDA = "DT_FIM_PRECO_VENDA";
	  	final String VAL_PRECO_PADR = "VAL_PRECO_PADR";
	  	final String VALOR_DESCONTO = "VALOR_DESCONTO";
	  	final String VALOR_ACRESCIMO = "VALOR_ACRESCIMO";
	  	final String TIPO_PRECO_VENDA = "TIPO_PRECO_VENDA";
	  	
	  	// local de retorno
	  	ResultQueryLight retorno = new ResultQueryLight();
	  	
	  	//checagem dos valores
	  	if(dataUltimaAltr==null)
	  		throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
	  	
		
	    PreparedStatement ps =null;
	    String comando=null;
	    ResultSet rs=null;
	    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = false;
	    Connection con=null;

	      try{
	    	    QueryLineLigth linhaRetorno;
	    	    
				con = stmtAutoBegin.getConnection();
				
				comando = GerenciadorTemplateStatement.
								getTemplate("TEMP_BUSCA_PROD_PRECO_ALTR");
			    ps = con.prepareStatement(comando);
			    
			    // Copies are made so the caller's date is not altered. The day is widened from
			    // 00:00:00 to 23:59:59 to cover the whole day of the last change.
			    Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
			    Data dataUltimaAltrFinal  = new Data(dataUltimaAltr);
			    
			    dataUltimaAltrInicio.setHora( new Hora(0,0,0) );
			    dataUltimaAltrFinal.setHora( new Hora(23,59,59) );
			    CSIDebug.println("Data inicial::"+dataUltimaAltrInicio.toString());
			    CSIDebug.println("Data final::"+dataUltimaAltrFinal.toString());
			    
			    // setDate binds only the date part, so whether the hours survive depends on how
			    // toSqlDate and the template's comparison handle them.
			    ps.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));
				ps.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
				ps.setString(3, loja);
				
				rs = ps.executeQuery();
				
				while(rs.next()){
					
					// Columns are added in a fixed order: automation code, description, package
					// type, product code, price. Readers of the QueryLineLigth rely on this
					// position order.
					String qtdProdVenda = rs.getString(QTD_PROD_EMB_VDA);
					CSIBigDecimal valQtdProdVenda = null;
					
					if (qtdProdVenda!=null)
						valQtdProdVenda = new CSIBigDecimal(qtdProdVenda);					
					
					linhaRetorno = new QueryLineLigth();
					
					// adiciona o cod automacao
					linhaRetorno.adicionaColuna(rs.getString("CODIGO_AUTOMACAO"));
						
					
					// adiciona a descricao completa
					linhaRetorno.adicionaColuna(rs.getString("DESCRICAO_COMPLETA"));
					
					// adiciona o tipo de Embalagem
					linhaRetorno.adicionaColuna(rs.getString("descricao_tipo_emb"));
					
					// adiciona o cod do produto
					linhaRetorno.adicionaColuna(rs.getString("cod_prod"));
					
					boolean indEANPromocao =  ConversorTiposBanco.stringToBoolean(rs.getString(IND_EM_PROMOCAO));
					
					Data dataInicioPromocao = rs.getDate(DATA_INICIO_PROMOCAO) == null ? null:(
							ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_INICIO_PROMOCAO)));
					
					Data dataFimPromocao = rs.getDate(DATA_FIM_PROMOCAO) == null ? null:(
							ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_FIM_PROMOCAO)));
							
					Data dataInicioPrecoVda  = rs.getDate(DT_INI_PRECO_VENDA) == null ? null:(
							ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_INI_PRECO_VENDA)));
							
					Data dataFimPrecoVda  = rs.getDate(DT_FIM_PRECO_VENDA) == null ? null:(
							ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_FIM_PRECO_VENDA)));
							
					String preco = rs.getString(PRECO_PROMOCAO);
					CSIBigDecimal precoPromocao = null;
					if(preco!=null)
						precoPromocao =	new CSIBigDecimal(preco);
					
					String precoVenda = rs.getString(VAL_PRECO_VENDA);
					CSIBigDecimal valPrecoVenda = null;
					if(precoVenda!=null)
						valPrecoVenda =	new CSIBigDecimal(precoVenda);
					
					String precoPadrao = rs.getString(VAL_PRECO_PADR);
					CSIBigDecimal valPrecoPadrao = null;
					if(precoPadrao!=null)
						valPrecoPadrao =	new CSIBigDecimal(precoPadrao);					
					
					String acrescimo = rs.getString(VALOR_ACRESCIMO);
					CSIBigDecimal valAcrescimo = null;
					if(acrescimo!=null)
						valAcrescimo = new CSIBigDecimal(acrescimo);
					
					String desconto = rs.getString(VALOR_DESCONTO);
					CSIBigDecimal valDesconto = null;
					if(desconto!=null)
						valDesconto = new CSIBigDecimal(desconto);
					
					int tipoVenda = rs.getInt(TIPO_PRECO_VENDA);
					
					// Rows with a promotion start date go through calculaPrecoVenda. The others
					// show the raw VAL_PRECO_VENDA, which throws if that column is null.
					if( dataInicioPromocao != null){
						
						CSIDebug.println("RepositorioProdutoRelacional::relatorioPrecosAlterados::buscando na tabela MultiEAN");
						
						CSIBigDecimal valor = calculaPrecoVenda(indEANPromocao, dataInicioPromocao, dataFimPromocao, 
														 dataInicioPrecoVda, dataFimPrecoVda, 
														 precoPromocao, valQtdProdVenda, valDesconto, valAcrescimo, 
														 valPrecoVenda, valPrecoPadrao, tipoVenda);
						
						linhaRetorno.adicionaColuna(valor);
					
					}else{
						
						CSIDebug.println("RepositorioProdutoRelacional::relatorioPrecosAlterados::");
						
						linhaRetorno.adicionaColuna(new CSIBigDecimal(precoVenda));
					}					
					
					retorno.adicionaLinha(linhaRetorno);
					// consOK marks that at least one row was read. It drives both the auto-begin
					// handling in finally and the not-found exception below.
					consOK=true;				
				}
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}catch(SQLException e){
	      		// levantaExcecaoMapeada is expected to throw. The return null is reached only if
	      		// it does not.
	      		getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
	      		return null;
		}catch(ExcecaoErroCAD e){
			throw e;
		}catch(Exception e){
			throw new ExcecaoErroCAD((new ExcecaoLocal("",e)));
		}finally{
	    		//fecha o resultSet e o statement.
	    		closeResultSet(rs);
	    		closeStatement(ps);
	    		// This runs even on error, so a transaction opened automatically is closed
	    		// according to consOK.
	    		procAutoBeginBusca(autoBegin,consOK);
	    }
	    
	    // An empty result is reported as ExcecaoObjetoInexistente, never as an empty
	    // ResultQueryLight.
	    if( ! consOK )
		      throw new ExcecaoObjetoInexistente();
	    else
	    	return retorno;
	  }
	public static void main(String[] args) {
		
		try {
			
			// 6: transacao somente leitura
			FabricaDALEP.getBancoEP().beginTransaction(6);
			
			IteratorConsultaPaginada it = FabricaDALEP.getCadastroProduto().buscaPaginada("0002");
			while ( it.hasNext() ) {
				ProdutoEP prod = (ProdutoEP)it.next();
				System.out.println("Produto: Cod: "+prod.getChaveString()+" - Desc: "+prod.getDescricaoCompleta());
			}
			
			FabricaDALEP.getBancoEP().commitTransaction();
			
		} catch (Exception e) {
			e.printStackTrace();
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch(Exception e1){/*NAO FAZ NADA*/}
		}
			
	}
	
	/**
	 * Calcula o preco de venda do produto.
	 * @param emPromocao booleano indicando se o produto esta em promocao
	 * @param dtInicioPromocao data de inicio da promocao
	 * @param dtFimPromocao dt fim promocao
	 * @param dtInicioVnda data de inicio do preco
	 * @param dtFimVda data fim para o preco de venda
	 * @param precoPromocao preco promocional
	 * @param quant quantidade do embalamento
	 * @param desconto valor ou percentual do desconto
	 * @param acrescimo valor a ser acrescentado no valor final
	 * @param valPrecoVda
	 * @param valPrecoPadrao
	 * @param tipoPreco tipo do preco (padrao, promocao)
	 * 
	 * @return preco de venda calculado
	 */
    private CSIBigDecimal calculaPrecoVenda(boolean emPromocao,
											Data dtInicioPromocao, 
											Data dtFimPromocao, 
											Data dtInicioVnda, 
											Data dtFimVda, 
											CSIBigDecimal precoPromocao,
											CSIBigDecimal quant, 
											CSIBigDecimal desconto, 
											CSIBigDecimal acrescimo, 
											CSIBigDecimal valPrecoVda, 
											CSIBigDecimal valPrecoPadrao, 
											int tipoPreco) {
		
		// The movement date comes from a freshly built Status, so "today" is whatever that object
		// reports by default.
		ConfSpServers confSP = new ConfSpServers();
		Status status = new Status();
		confSP.setStatus(status);
		Data hoje = confSP.getStatus().getDataMovimento();

		// ***********************************
		// primeiro verifica se esta em promocao, para calcular o preco
		CSIBigDecimal prUnitario;

		prUnitario = valPrecoVda;
		
		if (emPromocao) {
			
			// The promotional price applies only while the movement date lies inside the
			// promotion, with both ends inclusive and the time of day ignored. If any of the three
			// dates is null, the sale price is kept.
			if (hoje != null
					&& dtInicioPromocao != null
					&& dtFimPromocao != null
					&& ! dtFimPromocao.depoisSemHora(hoje)
					&& ! dtInicioPromocao.antesSemHora(hoje))
				prUnitario = precoPromocao;
			
		}else if (prUnitario.equals(CSIBigDecimal.getZero())) {
			
			if (quant == null) 
				quant = CSIBigDecimal.getUm();
			
			prUnitario = precoPromocao(dtInicioVnda,
									   dtFimVda,
									   hoje,
									   valPrecoPadrao,
									   valPrecoVda,
									   tipoPreco).multiply(quant);
			
		}

		// ***********************************
		// Agora verifica se o valor do desconto e valor ou porcentual

		boolean porValor = ParametrosGeraisPDV.
							getDescricao("MULT_EAN_POR_LJ_VALOR_PERCENTUAL").
							trim().
							toLowerCase().
							equals("valor");

		// When the parameter is not "valor", the discount and surcharge are percentages. Example:
		// a 10 percent discount on 5.00 becomes 0.10, then 5.00 x 0.10 = 0.50. The quantities are
		// rounded half-up, and the amounts are rounded down to 2 places. A null desconto or
		// acrescimo throws here or in the subtraction below.
		if (!porValor) {
			
			// converte os percentuais em valores (4 = arredonda half-up, 1 = arredonda para baixo)
			desconto = desconto.divide(CSIBigDecimal.getCem(), 2, 4);
			acrescimo = acrescimo.divide(CSIBigDecimal.getCem(), 2, 4);
			
			desconto = prUnitario.multiply(desconto, 2, 1);
			acrescimo = prUnitario.multiply(acrescimo, 2, 1);
		} 

		// ***********************************
		// Aplica o desconto e o acrescimo

		prUnitario = prUnitario
		       .subtract(desconto)
		       .add(acrescimo)
		       .setScale(2, 4);

		return prUnitario;
	}
	
	/**
	 * Retorna o preco padrao quando o preco e do tipo padrao (2) e a data de
	 * movimento esta fora da vigencia; caso contrario, o preco de venda.
	 *
	 * @param dtInicioVda
	 * @param dtFimVda
	 * @param dataMovimento
	 * @param valPadrao
	 * @param valVenda
	 * @param tipoPreco
	 * 
	 * @return valPadrao ou valVenda
	 */
	private CSIBigDecimal precoPromocao(Data dtInicioVda, 
									    Data dtFimVda, 
									    Data dataMovimento, 
									    CSIBigDecimal valPadrao, 
									    CSIBigDecimal valVenda, 
									    int tipoPreco){
		
		CSIBigDecimal prUnitario = valVenda;
		
		// Only tipoPreco 2 falls back to the standard price, and only when all three dates are set
		// and the movement date lies outside the sale-price validity, ignoring time. Every other
		// case returns valVenda.
		if (tipoPreco == 2) {


			if (dataMovimento != null 
				&& dtInicioVda != null 
				&& dtFimVda != null) {

				if ((
					 dtFimVda.depoisSemHora(dataMovimento) || 
					 dtInicioVda.antesSemHora(dataMovimento))) {
					
					prUnitario = valPadrao;
				}
			} 
		}
		
		return prUnitario;
	}

	public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD{
	    PreparedStatement psBusca = null;
	    String template = null;
	    ResultSet rs = null;
	    
	    try{
	    	// The connection is acquired and not closed here. The scrollable read-only ResultSet
	    	// and its statement are handed to the pagination structure, which must outlive this
	    	// method.
	    	Connection con = getAcopladorAPIRel().getMyConnection(
	    								6, // transacao somente leitura
	    								getIdfBancoFisico(), // banco fisico
	    								getIdfBancoLogico()); // banco logico
	    	template = getTemplate("TEMP_BUSCA_TODOS_PROD");
	    	psBusca = con.prepareStatement(template, 
						    			   ResultSet.TYPE_SCROLL_INSENSITIVE, 
									       ResultSet.CONCUR_READ_ONLY);
	    	
	    	rs = psBusca.executeQuery();
	    }catch(SQLException e){
		    // If the mapped SQL handler returns without throwing, rs may be null when passed on to
		    // the pagination.
		    getTratadorErrosSql().levantaExcecaoMapeada(template, e);
	    }catch(ExcecaoErroCAD e){
	      	throw e;
	    }catch(ExcecaoLocal e){
		    throw new ExcecaoErroCAD(e);
	    }catch(Exception e){
		    throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
	    }
	    
	    return getNewEstruturaPaginacao(rs,psBusca,this);
	}
	
	
	public ProdutoEP buscaPorCodAutomacao(CodAutomacao codAutomacao) throws ExcecaoObjetoInexistente,
																			ExcecaoErroCAD {
		
		//checagem dos valores
	  	if(codAutomacao==null) 
	  		throw new ExcecaoErroCAD((new ExcecaoParametroInvalido()));
		
		
	    ProdutoEP prod = null;
	    PreparedStatement ps =null;
	    String comando=null;
	    ResultSet rs=null;
	    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = false;
	    Connection con=null;

	      try{
	    	con = stmtAutoBegin.getConnection();
	    	
	    	comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_COD_AUT");
	 
	    	ps = con.prepareStatement(comando);
	    	
	    	// seta o campo do statement na variavel
	   		ps.setString(1, codAutomacao.getCodigo());
	   		rs = ps.executeQuery();
	
	   		// Only the first matching row is used. Any duplicates for the same code are ignored.
	   		if(rs.next()){
	   			
	   			prod = new ProdutoEP();
	   			
	   			// popula o produto com os dados basicos
	   			prod = montaDadosBasicos(prod, rs,con);
	   			
	   			// monta o relacionamento com a classificacao fiscal
	   			montaRelProdCatFisc(prod,con);
	   			
	   			consOK=true;
	   		}else
	   			consOK=false;

	   }   catch (ExcecaoObjetoInexistente e) {
	   		// A not-found raised while building the related data is treated as a data error, not
	   		// as a missing product.
	   		throw new ExcecaoErroCAD(e);
	   }catch(SQLException e){
	      		getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
	   }catch(ExcecaoErroCAD e){
	    		throw e;
	   }catch(Exception e){
	    		throw new ExcecaoErroCAD((new ExcecaoLocal("",e)));
	   }finally{
	    		//fecha o resultSet e o statement.
	    		closeResultSet(rs);
	    		closeStatement(ps);
	    		procAutoBeginBusca(autoBegin,consOK);
	   }
	    
	   // A missing row, or a mapped SQL error that returns, ends in ExcecaoObjetoInexistente.
	   if(consOK)
	   		return prod;
	   else
	       throw new ExcecaoObjetoInexistente();
	  }
	
	
	/**
	 * Busca um produto pelo codigo de automacao (e codigo da loja).
	 * 
	 * @param codAutomacao codigo de automacao
	 * @param codLoja codigo da loja
	 * 
	 * @return um Produto
	 * 
	 * @throws ExcecaoObjetoInexistente Caso o produto nao exista
	 * @throws ExcecaoErroCAD Para erro na API Cad
	 */
	public ProdutoEP buscaPorCodAutomacao(CodAutomacao codAutomacao, String codLoja) throws ExcecaoObjetoInexistente,
															 ExcecaoErroCAD {
		
		//checagem dos valores
	  	if(codAutomacao==null) 
	  		throw new ExcecaoErroCAD((new ExcecaoParametroInvalido()));
		
		
	    ProdutoEP prod = null;
	    PreparedStatement ps =null;
	    String comando=null;
	    ResultSet rs=null;
	    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = false;
	    Connection con=null;

	      try{
	    	con = stmtAutoBegin.getConnection();
	    	
	    	comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_COD_AUT_LOJA");
	 
	    	ps = con.prepareStatement(comando);
	    	
	    	// seta o campo do statement na variavel
	   		ps.setString(1, codAutomacao.getCodigo());
	   		// codLoja is bound as given. A null store is not checked here.
	   		ps.setString(2, codLoja);
	   		rs = ps.executeQuery();
	
	   		if(rs.next()){
	   			
	   			prod = new ProdutoEP();
	   			
	   			// popula o produto com os dados basicos
	   			prod = montaDadosBasicos(prod, rs,con);
	   			
	   			// monta o relacionamento com a classificacao fiscal
	   			montaRelProdCatFisc(prod,con);
	   			
	   			consOK=true;
	   		}else
	   			consOK=false;

	   }   catch (ExcecaoObjetoInexistente e) {
	   		throw new ExcecaoErroCAD(e);
	   }catch(SQLException e){
	      		getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
	   }catch(ExcecaoErroCAD e){
	    		throw e;
	   }catch(Exception e){
	    		throw new ExcecaoErroCAD((new ExcecaoLocal("",e)));
	   }finally{
	    		//fecha o resultSet e o statement.
	    		closeResultSet(rs);
	    		closeStatement(ps);
	    		procAutoBeginBusca(autoBegin,consOK);
	   }
	    
	   if(consOK)
	   		return prod;
	   else
	       throw new ExcecaoObjetoInexistente();
	  }
	
	
	/**
	 * Busca o preco de venda de um prod a partir do codigo de automacao.
	 * 
	 * @param codAutomacao codigo de automacao
	 * @param codLoja codigo da loja
	 * 
	 * @throws ExcecaoErroCAD Para erro na API Cad
	 */
	private CSIBigDecimal getPrecoProduto(String codAutomacao,
									      String codLoja) 
										  throws ExcecaoObjetoInexistente, 
										  ExcecaoErroCAD {

		//checagem dos valores
	  	if(codAutomacao==null) 
	  		throw new ExcecaoErroCAD((new ExcecaoParametroInvalido()));
		
	    PreparedStatement ps =null;
	    String comando=null;
	    ResultSet rs=null;
	    ResultSet rsDeclinavel=null;
	    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
	    boolean autoBegin = stmtAutoBegin.getAutoBegin();
	    boolean consOK = false;
	    Connection con=null;
	    CSIBigDecimal preco = CSIBigDecimal.ZERO;

	      try{
	    	con = stmtAutoBegin.getConnection();
	    	
	    	comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_COD_AUT_LOJA_TIRA_TEIMA");
	    	
	    	String codigoSDeclinado = "";

	    	// Only codes longer than five characters get a derived code; shorter ones bind an
	    	// empty string to parameter 1. Example: "7891234567" becomes "789123" + "000" plus one
	    	// check digit from AlgoritmoValidacaoModulo11.
	    	if(codAutomacao.length()>5){
		    	
	    		// monta o codigo declinavel: 6 primeiros digitos + "000" + digito verificador modulo 11
	    		AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();
		    	// substring(0, 6) needs at least six characters, which the length check above
		    	// guarantees.
		    	codigoSDeclinado = codAutomacao.substring(0, 6) + "000";
		    	codigoSDeclinado += al.criaDigitoVerificador(codigoSDeclinado);
		    	
		    	CSIDebug.println("RepositorioProdutoRelacional::CodigoDeclinavel - " + codigoSDeclinado);
	    	}

	    	ps = con.prepareStatement(comando);
	    	
	    	// seta o campo do statement na variavel
	   		ps.setString(1, codigoSDeclinado);
	   		ps.setString(2, codLoja);
	   		rs = ps.executeQuery();
	   		
	   		consOK = false;
	   		Date dataHoje = new Date();
	
	   		if(rs.next()){

	   			ChaveString chave = new ChaveString(codAutomacao);
			    preco = new CSIBigDecimal(rs.getString("preco"));

	   			// The first row sets the starting price; each later row whose data_vigencia is
	   			// before the current clock time replaces it, so the last such row in result order
	   			// wins. A null data_vigencia on a later row throws and ends up as ExcecaoErroCAD.
	   			while(rs.next()){ /* preco declinavel*/
	   				
	   				if(rs.getDate("data_vigencia").before(dataHoje)){
	   					
	   					chave = new ChaveString(codAutomacao);
	   					preco = new CSIBigDecimal(rs.getString("preco"));

	   					consOK=true;
	   				}
	   			}
	   			// consOK is true whenever at least one row exists, even if no later row passed the
	   			// date test.
	   			consOK=true;				
	   		}
	   		else
	   			consOK=false;

	   }catch(ExcecaoObjetoInexistente e){
	   	    throw new ExcecaoErroCAD(e);
	   }catch(SQLException e){
	    		getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
	   }catch(Exception e){
	    		throw new ExcecaoErroCAD((new ExcecaoLocal("",e)));
	   }finally{
	    		//fecha o resultSet e o statement.
	    		closeResultSet(rs);
	    		closeStatement(ps);
	    		procAutoBeginBusca(autoBegin,consOK);
	   }
	    
	   // If no row is found, or a mapped SQL error returns, the result is ZERO and not an
	   // exception.
	   return preco;
	}
}
