/*
 * Relational store for products: it looks up one product by automation code, opens a paged scan
 * over all products, lists the products of one store whose price changed on a given day, and
 * checks product data through a stored statement whose output values are written back onto the
 * product. Single-item queries take their connection from a StatementAutoBegin, record success in
 * a consOK flag, release result set and statement in finally, and then let procAutoBeginBusca end
 * the automatic transaction according to that flag. The two private error handlers turn SQL error
 * codes into domain exceptions through the same error-code holder.
 */
package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.tratamentoCodsErro.ErrorCodHolder;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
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

public class RepositorioProdutoRelacional 
				extends RepositorioRelacionalGenerico
				implements IntRepositorioProduto,IntMapeadorResultSetObjeto, 
				IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro
{
	/**
	 * Translates a numeric SQL error code into a named constant; both error handlers read it, and
	 * a code with no constant is treated as an empty name, which falls into the fatal branch.
	 */
	private ErrorCodHolder possuidorCodigosErros;
	/**
	 * Opens a connection with identifier 7 and calls Teste_Num with four registered output
	 * parameters (text, two numerics of scale 3, text). The outputs are never read, and a failure
	 * to get the connection is rethrown wrapped in ExcecaoErroCAD.
	 */
	void testaProc() throws Exception{
		Connection con = null;
		try{
			con = getAcopladorAPIRel().getMyConnection(7,
																 getIdfBancoFisico(),
																 getIdfBancoLogico());
		}catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Erro ao obter conexão JDBC",e));
		}
		CallableStatement csInc=null;
		try{
			csInc = con.prepareCall("exec Teste_Num ?,?,?,?");
			csInc.registerOutParameter(1,Types.VARCHAR);
			csInc.registerOutParameter(2,Types.NUMERIC,3);
			csInc.registerOutParameter(3,Types.NUMERIC,3);
			csInc.registerOutParameter(4,Types.VARCHAR);
			csInc.execute();
		}finally{
			if(csInc!=null){
				try{csInc.close();}catch(Exception ee){};
			}
		}
	}
	/**
	 * Drops the check digit from an automation code: everything before the first dash, or all but
	 * the last character when there is no dash, e.g. "12345-6" and "123456" both give "12345".
	 * Expects a non-null code, and a non-empty one when it has no dash.
	 */
	private String tiraDVCodAut(String codAut){
		int indiceTraco;
		indiceTraco = codAut.indexOf("-");
		if (indiceTraco == -1) {
			return codAut.substring(0, codAut.length() - 1);
		} else {
			return codAut.substring(0, indiceTraco);
		}
	}
	
	/**
	 * Always throws: a foreign-key violation of either kind becomes ExcecaoIntegridadeReferencial
	 * carrying codRet, and any other code becomes a fatal CAD error carrying detalhe; both are
	 * wrapped in ExcecaoErroCAD.
	 */
	private void trataExcecaoAltExc(int errorCodeSQL,String codRet,String detalhe) throws ExcecaoErroCAD{
		String codErro = possuidorCodigosErros.getConstanteErro(errorCodeSQL);
		codErro = (codErro == null) ? "" : codErro;
		if(codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_E") || 
		   codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_I")){
			throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial(codRet));
		}else{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("",detalhe,codRet));
		}
	}

	/**
	 * Same mapping as for updates, plus a primary-key violation, which is thrown unwrapped as
	 * ExcecaoObjetoJaExistente so the caller can tell a duplicate from other failures.
	 */
	private void trataExcecaoInclusao(int errorCodeSQL,String codRet,String detalhe) throws ExcecaoObjetoJaExistente,ExcecaoErroCAD{
		String codErro = possuidorCodigosErros.getConstanteErro(errorCodeSQL);
		codErro = (codErro == null) ? "" : codErro;
		if(codErro.equalsIgnoreCase("ERRO_VIOLACAO_PK")){
			throw new ExcecaoObjetoJaExistente(codRet);
		}else if(codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_E") || 
		   codErro.equalsIgnoreCase("ERRO_VIOLACAO_FK_I")){
			throw new ExcecaoErroCAD(new ExcecaoIntegridadeReferencial(codRet));
		}else{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("",detalhe,codRet));
		}
	}	
	/**
	 * Runs the TEMP_VAL_PROD call built by preparaStmtProduto, then reads output parameters 1, 7,
	 * 8, 10, 11, 15 and 38. Position 38 holds the validation message; the rest are normalised
	 * values written back onto the same dadoProd, which is returned.
	 */
	private DadosProdutoEP validaProduto(DadosProdutoEP dadoProd,boolean eInclusao,Connection con) throws ExcecaoDadoInvalido,ExcecaoErroCAD {
		
		String codProd = null;
		String qtdUnitaria     = "";
		String valorCustoUnitario = "";
		String pesoBruto  = "";
		String pesoLiquido  = "";
		String qtdEmbCompra  = "";
//		 Tratamento diferenciado para paramentro de saida
		String retValidacao    = "";
		
		CallableStatement csVal = null;
	
		try {
			csVal = preparaStmtProduto(dadoProd,"TEMP_VAL_PROD",eInclusao,con);
			csVal.executeUpdate();
			codProd      			 = csVal.getString(1);
			qtdUnitaria   				 = csVal.getString(7);
			valorCustoUnitario   	 = csVal.getString(8);
			pesoBruto   				 = csVal.getString(10);
			pesoLiquido   			 = csVal.getString(11);
			qtdEmbCompra   			 = csVal.getString(15);      			 
			retValidacao 			 = csVal.getString(38);


			// A blank message means the data was accepted; any other text becomes the trimmed
			// message of ExcecaoDadoInvalido.
			if(!retValidacao.trim().equals("")){
				throw new ExcecaoDadoInvalido(retValidacao.trim());
			}
			
			// Building the CodGeral can raise the code and digit exceptions caught below, which
			// reach the caller wrapped in ExcecaoErroCAD.
			CodGeral nscu = new CodGeral(codProd);
			DadoCodGeral dadoNscu = new DadoCodGeral();
			dadoNscu.setValor(nscu);
			dadoProd.setNscu(dadoNscu);

			// Scales follow the quantity of each value: quantities keep 3 decimals, unit cost 2,
			// gross and net weight 4.
			CSIBigDecimal qtdUnitariaBD = new CSIBigDecimal(""+qtdUnitaria,3);
			DadoCSIBigDecimal dadoQtdUnit = new DadoCSIBigDecimal();
			dadoQtdUnit.setValor(qtdUnitariaBD);
			dadoProd.setQtdeUnitariaLiquida(dadoQtdUnit);
				
			CSIBigDecimal valorCustoUnitarioBD = new CSIBigDecimal(""+valorCustoUnitario,2);
			DadoCSIBigDecimal dadoValorCustoUnitario = new DadoCSIBigDecimal();
			dadoValorCustoUnitario.setValor(valorCustoUnitarioBD);
			dadoProd.setCustoUnitario(dadoValorCustoUnitario);

			
			CSIBigDecimal pesoBrutoBD = new CSIBigDecimal(""+pesoBruto,4);
			DadoCSIBigDecimal dadoPesoBruto = new DadoCSIBigDecimal();
			dadoPesoBruto.setValor(pesoBrutoBD);
			dadoProd.setPesoBruto(dadoPesoBruto);

			CSIBigDecimal pesoLiquidoBD = new CSIBigDecimal(""+pesoLiquido,4);
			DadoCSIBigDecimal dadoPesoLiquido = new DadoCSIBigDecimal();
			dadoPesoLiquido.setValor(pesoLiquidoBD);
			dadoProd.setPesoLiquido(dadoPesoLiquido);

			CSIBigDecimal qtdEmbCompraBD = new CSIBigDecimal(""+qtdEmbCompra,3);
			// The purchase-package quantity is parsed in every case but stored only when the
			// product has a purchase package.
			if (dadoProd.getEmbalagemCompra()!=null) {
				dadoProd.getEmbalagemCompra().setQuantidade(qtdEmbCompraBD);
			}

			
		} catch (SQLException e) {
			CSIDebug.println(e);
			// If the mapped-exception helper returns instead of throwing, the product is returned
			// with whatever fields were set before the failure.
			getTratadorErrosSql().levantaExcecaoMapeada("",e);
			return dadoProd;
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoDigitoInvalido e) {
			throw new ExcecaoErroCAD(e);
		} finally{
			closeStatement(csVal);
		}
		return dadoProd;
	}

	/**
	 * Lists the products of one store whose price changed on the calendar day of dataUltimaAltr.
	 * Each row becomes automation code, full description, package-type description, product code
	 * and a price. Throws ExcecaoObjetoInexistente when nothing matches.
	 */
	public ResultQueryLight buscaPorPrecoAlterado(Data dataUltimaAltr,String loja) throws ExcecaoObjetoInexistente,ExcecaoErroCAD{
		final String IND_EM_PROMOCAO     = "IND_EM_PROMOCAO";
		final String DATA_INICIO_PROMOCAO = "DATA_INICIO_PROMOCAO";
		final String DATA_FIM_PROMOCAO    = "DATA_FIM_PROMOCAO";
		final String PRECO_PROMOCAO       = "PRECO_PROMOCAO";
		final String QTD_PROD_EMB_VDA     = "QTD_PROD_EMB_VDA"; 
		final String VAL_PRECO_VENDA      = "VAL_PRECO_VENDA";
		final String DT_INI_PRECO_VENDA   = "DT_INI_PRECO_VENDA";
		final String DT_FIM_PRECO_VENDA   = "DT_FIM_PRECO_VENDA";
		final String VAL_PRECO_PADR       = "VAL_PRECO_PADR";
		final String VALOR_DESCONTO       = "VALOR_DESCONTO";
		final String VALOR_ACRESCIMO      = "VALOR_ACRESCIMO";
		final String TIPO_PRECO_VENDA     = "TIPO_PRECO_VENDA"; 
		
		ResultQueryLight retorno = new ResultQueryLight();
		if (dataUltimaAltr==null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
		}

		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		// autoBegin is captured before the connection is taken so the finally block can close the
		// automatic transaction with the right flags.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		Connection con = null;

		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_PRECO_ALTR");
			ps = con.prepareStatement(comando);			
			Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
			Data dataUltimaAltrFinal = new Data(dataUltimaAltr);
			// Both bounds come from the same date, set to the first and last second of the day,
			// which gives the whole-day range bound as parameters 1 and 2.
			dataUltimaAltrInicio.setHora(new Hora(00,00,00));
			dataUltimaAltrFinal.setHora(new Hora(23,59,59));
			CSIDebug.println("Data inicial::"+dataUltimaAltrInicio.toString());
			CSIDebug.println("Data final::"+dataUltimaAltrFinal.toString());
			
			ps.setDate(1,ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));
			ps.setDate(2,ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
			ps.setString(3,loja);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = null;
			while (rs.next()) {
				// Every numeric column may be SQL NULL; each value stays null in that case instead
				// of being parsed.
				String qtdProdVenda = rs.getString(QTD_PROD_EMB_VDA);
				CSIBigDecimal valQtdProdVenda = null;
				if (qtdProdVenda!=null) {
					valQtdProdVenda = new CSIBigDecimal(qtdProdVenda);
				}
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString("CODIGO_AUTOMACAO"));
				linhaRetorno.adicionaColuna(rs.getString("DESCRICAO_COMPLETA"));
				linhaRetorno.adicionaColuna(rs.getString("descricao_tipo_emb"));
				linhaRetorno.adicionaColuna(rs.getString("cod_prod"));
                boolean indEANPromocao = ConversorTiposBanco.stringToBoolean(rs.getString(IND_EM_PROMOCAO));
				Data dataInicioPromocao = (rs.getDate(DATA_INICIO_PROMOCAO) == null) ?
                        null :	ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_INICIO_PROMOCAO));
				Data dataFimPromocao = (rs.getDate(DATA_FIM_PROMOCAO) == null) ?
                        null : ConversorTiposBanco.transformaDataComHora(rs.getDate(DATA_FIM_PROMOCAO));



                Data dataInicioPrecoVda = (rs.getDate(DT_INI_PRECO_VENDA) == null) ?
                        null :	ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_INI_PRECO_VENDA));
                Data dataFimPrecoVda = (rs.getDate(DT_FIM_PRECO_VENDA) == null) ?
                        null : ConversorTiposBanco.transformaDataComHora(rs.getDate(DT_FIM_PRECO_VENDA));



				String preco = rs.getString(PRECO_PROMOCAO);
				CSIBigDecimal precoPromocao = null;
				if (preco!=null) {
					precoPromocao = new CSIBigDecimal(preco);
				}

                String precoVenda = rs.getString(VAL_PRECO_VENDA);
                CSIBigDecimal valPrecoVenda = null;
                if (precoVenda!=null) {
                    valPrecoVenda = new CSIBigDecimal(precoVenda);
                }

                String precoPadrao = rs.getString(VAL_PRECO_PADR);
                CSIBigDecimal valPrecoPadrao = null;
                if (precoPadrao!=null) {
                    valPrecoPadrao = new CSIBigDecimal(precoPadrao);
                }



                String acrescimo = rs.getString(VALOR_ACRESCIMO);
                CSIBigDecimal valAcrescimo = null;
                if (acrescimo!=null) {
                    valAcrescimo = new CSIBigDecimal(acrescimo);
                }


                String desconto = rs.getString(VALOR_DESCONTO);
                CSIBigDecimal valDesconto = null;
                if (desconto!=null) {
                    valDesconto = new CSIBigDecimal(desconto);
                }

                // getInt yields 0 for a NULL column, so a missing type counts as a type other than
                // 2 in precoPromocao.
                int tipoVenda = rs.getInt(TIPO_PRECO_VENDA);


				// Chooses the price path by whether a promotion start date exists; the
				// IND_EM_PROMOCAO flag is only weighed inside calculaPrecoVenda.
				if (dataInicioPromocao!=null) {
					CSIDebug.println("RepositorioProdutoRelacional::relatorioPrecosAlterados::buscando na tabela MultiEAN");
					CSIBigDecimal valor =
					calculaPrecoVenda(indEANPromocao,
                                dataInicioPromocao,
                                dataFimPromocao,
                                dataInicioPrecoVda,
                                dataFimPrecoVda,
                                precoPromocao,
                                valQtdProdVenda,
                                valDesconto,
                                valAcrescimo,
                                valPrecoVenda,
                                valPrecoPadrao,
                                tipoVenda);

					linhaRetorno.adicionaColuna(valor);
				} else {
					CSIDebug.println("RepositorioProdutoRelacional::relatorioPrecosAlterados::");
					// Without a promotion start date the raw sale price column is reported
					// unchanged, with no discount, addition or standard price applied.
					linhaRetorno.adicionaColuna(new CSIBigDecimal(precoVenda));
				}

				retorno.adicionaLinha(linhaRetorno);
				// Set on every row read, so an empty result leaves it false and leads to
				// ExcecaoObjetoInexistente after cleanup.
				consOK = true;
			}
		} catch (ExcecaoObjetoInexistente ee) {
			throw new ExcecaoErroCAD(ee);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
			return null;
		} catch (ExcecaoErroCAD dalexc) {
			throw dalexc;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			// Runs after both closes, with consOK telling it whether the lookup found rows.
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (consOK) {
			return retorno;
		} else {
			throw new ExcecaoObjetoInexistente();
		}

	}

	/**
	 * Starts a transaction with identifier 6, walks the paged products for "0002" printing key and
	 * full description, and commits; on any error it prints the trace and rolls back, ignoring
	 * rollback failures.
	 */
	public static void main(String[] args) {

		try{
			FabricaDALEP.getBancoEP().beginTransaction(6);
			IteratorConsultaPaginada it = FabricaDALEP.getCadastroProduto().buscaPaginada("0002");
			while(it.hasNext()){
				ProdutoEP prod = (ProdutoEP)it.next();
				System.out.println("Produto: Cod: "+prod.getChaveString()+" - Desc: "+prod.getDescricaoCompleta());	
			}
			FabricaDALEP.getBancoEP().commitTransaction();
		}catch(Exception e){
			e.printStackTrace();
			try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch(Exception ee){}
		}
	}
	
	
	/**
	 * Works out the sale price of one row: start from the sale price, switch to the promotion
	 * price or the type-based price, then apply discount and addition.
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

		// A new configuration and Status are made on each call, so the reference date is whatever
		// a fresh Status reports.
		ConfSpServers confSP = new ConfSpServers();
		Status status        = new Status();
		confSP.setStatus(status);

		// data do sistema 
		//(usada no cálculo de preço durante promoção e preço com vencimento)
		Data hoje = confSP.getStatus().getDataMovimento(); 

		CSIBigDecimal prUnitario = valPrecoVda;
		// With the flag set, the promotion price replaces the sale price only when the reference
		// date and both promotion dates exist and both date-only checks pass; otherwise the sale
		// price stays.
		if (emPromocao) {
			if ((hoje!=null                ) &&      // hoje tem q estar no intervalo da promocao !!!
                    (dtInicioPromocao    != null) && 
                    (dtFimPromocao       != null) && 
                    (!dtFimPromocao.depoisSemHora(hoje)) && 
                    (!dtInicioPromocao.antesSemHora(hoje))) 
            {
				prUnitario = precoPromocao;
			}
		} else {
			// A zero sale price falls back to precoPromocao times the package quantity, where a
			// missing quantity counts as 1. For example, type 2 with the date outside its window
			// and a standard price of 5.00 gives 5.00.
			if (prUnitario.equals(CSIBigDecimal.getZero())) {
				if (quant==null) {
					quant=CSIBigDecimal.getUm();
				}
				prUnitario = precoPromocao(dtInicioVnda,dtFimVda,hoje,valPrecoPadrao,valPrecoVda,tipoPreco).multiply(quant);
			}
		}

		
		// The parameter value "valor", trimmed and in any case, means discount and addition are
		// amounts; any other value means they are percentages.
		boolean porValor = (ParametrosGeraisPDV.getDescricao("MULT_EAN_POR_LJ_VALOR_PERCENTUAL").trim().toLowerCase().equals("valor"));
		if (!porValor) {
			// desconto e acrescimo vem em percentual: converte em valor sobre o preco unitario
			desconto = (desconto.divide(CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP));
			acrescimo = (acrescimo.divide(CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP));
			desconto = prUnitario.multiply(desconto,2,BigDecimal.ROUND_DOWN);
			acrescimo = prUnitario.multiply(acrescimo,2,BigDecimal.ROUND_DOWN);
		}
		// Discount is subtracted and addition added before one final rounding to two decimals,
		// half up.
		prUnitario = prUnitario.subtract(desconto).add(acrescimo).setScale(2, BigDecimal.ROUND_HALF_UP);
		return prUnitario;
	}

    /**
     * Only price type 2 can change the result: the standard price is returned when the movement
     * date and both window dates exist and either date-only check reports the date outside the
     * window. Every other case returns the sale price.
     */
    private CSIBigDecimal precoPromocao(Data dtInicioVda,Data dtFimVda,Data dataMovimento,CSIBigDecimal valPadrao,CSIBigDecimal valVenda,int tipoPreco) {
        CSIBigDecimal prUnitario = valVenda;
        if (tipoPreco == 2)
        {
            // Fora do periodo de vigencia do preco de venda obtém o preço padrão.
            if ((dataMovimento  !=null) && 
                    (dtInicioVda!=null) && 
                    (dtFimVda   !=null) && 
                    (dtFimVda.depoisSemHora(dataMovimento) || 
                            dtInicioVda.antesSemHora(dataMovimento)))
            {
                prUnitario = valPadrao;
            }
        }
        return prUnitario;
    }	

    /**
     * Opens a scrollable, read-only query over all products on a connection with identifier 6. The
     * statement and result set stay open and are handed to the paging structure with this
     * repository as row mapper.
     */
    public IteratorConsultaPaginada buscaPaginada()throws ExcecaoErroCAD{
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        try{
        	Connection con = getAcopladorAPIRel().getMyConnection(6,
        																			 getIdfBancoFisico(),
        																		 	 getIdfBancoLogico());	        	
        	
            template = getTemplate("TEMP_BUSCA_TODOS_PROD");
            psBusca = con.prepareStatement(template,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            rs = psBusca.executeQuery();
        }catch(SQLException e){
            getTratadorErrosSql().levantaExcecaoMapeada(template,e);
        }catch(ExcecaoErroCAD e){
            throw e;
        }catch(ExcecaoLocal e){
        	throw new ExcecaoErroCAD(e);
        }catch(Exception e){
            throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
        }
        return getNewEstruturaPaginacao(rs,psBusca,this);
    }
    
    /**
     * Finds one product by its automation code; a null argument is rejected as an invalid
     * parameter before any connection is taken.
     */
    public ProdutoEP buscaPorCodAutomacao(CodAutomacao codAutomacao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD{
		if (codAutomacao==null) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
		PreparedStatement ps = null;
		String comando = null;
		ResultSet rs = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		Connection con = null;
		ProdutoEP prod = null;

		try {
			con = stmtAutoBegin.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PROD_COD_AUT");
			ps = con.prepareStatement(comando);
			ps.setString(1,codAutomacao.getCodigo());
			rs = ps.executeQuery();

			// Only the first matching row is used; no row leaves consOK false and ends in
			// ExcecaoObjetoInexistente.
			if (rs.next()) 
            {
				prod = new ProdutoEP();
				// montaDadosBasicos returns the product to keep, and the fiscal-category relation
				// is then loaded onto it over the same connection.
				prod = montaDadosBasicos(prod,rs,con);
                montaRelProdCatFisc(prod,con);

                consOK = true;
			} 
            else 
            {
				consOK = false;
			}
		} catch (ExcecaoObjetoInexistente ee) {
			throw new ExcecaoErroCAD(ee);
		} catch (SQLException e) {
			// If the mapped-exception helper returns, consOK is still false, so the caller gets
			// ExcecaoObjetoInexistente.
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (ExcecaoErroCAD dalexc) {
			throw dalexc;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
			procAutoBeginBusca(autoBegin, consOK);
		}
		if (consOK) {
			return prod;
		} else {
			throw new ExcecaoObjetoInexistente();
		}
	} 

	
}
