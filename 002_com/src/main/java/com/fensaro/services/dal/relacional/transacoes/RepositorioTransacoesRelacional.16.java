package com.fensaro.services.dal.relacional.transacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogSDI.HandlerInclTransLogSDI;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.ChainOfResponsibilityEngine;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes
{

   /**
    * Returns the last NSU for the store, component and day, or 0 when the query gives no row. Only
    * the first row's first column is read.
    */
   public int buscaUltNsuTrans(String codLoja, String codComponente, Data data)throws ExcecaoErroCAD{

		int nsu = 0;
		PreparedStatement pstmtBuscaUltNsu = null;
		ResultSet rsBuscaUltNsu = null;
		StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutBegin.getAutoBegin();
		try
		{

			String template = getTemplate("BUSCA_ULT_NSU_TRANSACOES");
			pstmtBuscaUltNsu = stmtAutBegin.getPreparedStatement(template);

			pstmtBuscaUltNsu.setString(1, codLoja);
			pstmtBuscaUltNsu.setString(2, codComponente);
			// The day is sent with a zeroed time, so the lookup matches by day.
			pstmtBuscaUltNsu.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			rsBuscaUltNsu = pstmtBuscaUltNsu.executeQuery();
			if (rsBuscaUltNsu.next())
				nsu = rsBuscaUltNsu.getInt(1);
		}
		catch (SQLException e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			// Only the auto-begin state is handled here; the statement and result set are not
			// closed in this method.
			closeConnectionAutoBegin(autoBegin);
		}
		return nsu;
	}
	
	
	/**
	 * Handler order sets the insert order: the transaction first, then its exception details, then
	 * the SDI log.
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransLogErrosSDI() {
		return new HandlerObject2Db[] {
		HandlerInclTransacao.getMyInstance(),
		HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
		HandlerInclTransLogSDI.getMyInstance() };
	}
	/**
		* Retorna o próximo identificador de transLogSDI
		* @return o identificador gerado
		*/
		public long getIdentificadorTransLogSDI() throws ExcecaoErroCAD {
			try {
				// Connection kind 7 and sequence 1032 are passed as they stand; the new id comes
				// from that sequence on this connection.
				Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
				return getProximoSequencial(1032,con);		
			}
			catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		}


	
	
	
	/**
	 * Inclui informes de exceção para a transação correspondente à chaveTransação passada
	 * @param chaveTransacao identificadora da transação que sofrerá a inclusão dos informes de exceção
	 * @param vetorExcecoes com as informações de informes de exceção a serem incluídas na transação
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	 public void incluiInformeExcecao(ChaveTransacao chaveTransacao, Vector vetorExcecoes) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
	 		Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			// The transaction must already exist; otherwise ExcecaoObjetoInexistente is thrown
			// before anything is written.
			if (!consulta(chaveTransacao)){
			// se não achou a transação, solta exceção 
	 			throw new ExcecaoObjetoInexistente();
	 		}
	 		
	 		CSIDebug.println("RepositorioTransacoesRelacional::incluiInformeExcecao::chamando");
	 		
	 		// Only the exception-detail handler runs, so only the exception reports are inserted
	 		// and the transaction row itself is not.
	 		HandlerObject2Db[] chainOfHandlers = { HandlerInclInfExcececaoInfDetalhe.getMyInstance()};
	 		// A new Transacao is built from the key alone to carry the reports; none of its other
	 		// data is read from the database.
	 		Transacao novaTransacao = new Transacao(chaveTransacao.getNumero(), chaveTransacao.getCodigoPdv(), chaveTransacao.getData(), chaveTransacao.getCodigoLoja());
	 		// With a null or empty vector the chain still runs, with no reports attached.
	 		if ((vetorExcecoes != null) && !vetorExcecoes.isEmpty()){
	 			for (int i=0; i<vetorExcecoes.size(); i++){
	 				novaTransacao.incluiInformeExcecoes(((InformeExcecao)vetorExcecoes.get(i)));
	 			}
	 		}
	 		ChainOfResponsibilityEngine.processaInclusao(chainOfHandlers, novaTransacao, con);
	 		CSIDebug.println("RepositorioTransacoesRelacional::incluiInformeExcecao::chamando::depois de processar");
		} catch (ExcecaoErroCAD e){
	 		throw e;
	 	} catch (ExcecaoLocal e){
	 		throw new ExcecaoErroCAD(e);
	 	}
	 	
	}


/**
 * Returns every integration row on or after the start of the given day. It throws
 * ExcecaoObjetoInexistente when no row comes back and ExcecaoErroCAD when the date is null.
 */
public ResultQueryLight buscaDadosIntegracaoMovFinanceira(Data dataUltimaAltr) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{		
	ResultQueryLight retorno = new ResultQueryLight();
	if(dataUltimaAltr != null){
		String comando = null;
		PreparedStatement ps1 = null;		
		ResultSet rs1 = null;		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;		
		Connection con = null;		
		try {
	 			con = stmtAutoBegin.getConnection();
				Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
				// Time is reset to midnight so the whole starting day is included.
				dataUltimaAltrInicio.setHora(new Hora(0,0,0));
				
				CSIDebug.println("Data inicial::" + dataUltimaAltrInicio.toString());
				
				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_DADOS_INTEGRACAO_MOV_FINANCEIRA");
				CSIDebug.println("Comando::"+ comando);
		
				ps1 = con.prepareStatement(comando);		
				ps1.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));		
				rs1 = ps1.executeQuery();
				QueryLineLigth linhaRetorno = null;
				if(rs1 != null){
					while(rs1.next()){
						String numLoja = rs1.getString(1);
						String codComponente = rs1.getString(2);
						Data dtTransacao = ConversorTiposBanco.transformaData(rs1.getDate(3));
						int nsu = rs1.getInt(4);
						String numDoc = rs1.getString(5);
						String centros = rs1.getString(6);
						Data dtPagamento = ConversorTiposBanco.transformaData(rs1.getDate(7));
						String tpDespesa = rs1.getString(8);
						String codPessoa = rs1.getString(9);
						String digPessoa = rs1.getString(10);
						String tpCodPessoa = rs1.getString(11);
						String valorPagtoStr = rs1.getString(12);
						CSIBigDecimal valorTotal = null;
						// Null or empty amount text gives a null column instead of a parse error.
						if (valorPagtoStr!=null && !valorPagtoStr.equalsIgnoreCase("")) {
							valorTotal = new CSIBigDecimal(valorPagtoStr);
						}
						String valorFormaStr = rs1.getString(13);
						CSIBigDecimal valorPorForma = null;
						if (valorFormaStr!=null && !valorFormaStr.equalsIgnoreCase("")) {
							valorPorForma = new CSIBigDecimal(valorFormaStr);
						}
						String codForma = rs1.getString(14);
						
						linhaRetorno = new QueryLineLigth();
						linhaRetorno.adicionaColuna(numLoja);
						linhaRetorno.adicionaColuna(codComponente);
						linhaRetorno.adicionaColuna(dtTransacao);
						// The NSU is stored as text; a SQL NULL reads as 0 and so becomes "0".
						linhaRetorno.adicionaColuna(nsu+"");
						linhaRetorno.adicionaColuna(numDoc);
						linhaRetorno.adicionaColuna(centros);
						linhaRetorno.adicionaColuna(dtPagamento);
						linhaRetorno.adicionaColuna(tpDespesa);
						linhaRetorno.adicionaColuna(codPessoa);
						linhaRetorno.adicionaColuna(digPessoa);
						linhaRetorno.adicionaColuna(tpCodPessoa);
						linhaRetorno.adicionaColuna(valorTotal);
						linhaRetorno.adicionaColuna(valorPorForma);
						linhaRetorno.adicionaColuna(codForma);
						
						retorno.adicionaLinha(linhaRetorno);
						consOK = true;						
					}
				}
			}
		    catch (ExcecaoObjetoInexistente e) {
		    	e.printStackTrace();
			 	throw new ExcecaoErroCAD(e);		
			}
			catch (SQLException e) {
		    	e.printStackTrace();			
    			// When the mapper throws, that exception reaches the caller; when it returns, the
    			// method returns null rather than a result.
    			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
    			return null;		    	
			}
		    catch(Exception e){
		    	e.printStackTrace();
			 	throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		  	} finally {
		  		closeResultSet(rs1);
		  		closeStatement(ps1);
		  		// Runs after the result set and statement are closed, and is given whether any row
		  		// was read.
		  		procAutoBeginBusca(autoBegin, consOK);
		  	}
		    if(consOK){
		    	CSIDebug.println("Consulta OK");
		    	return retorno;
		    }
		    else{
		      	CSIDebug.println("Erro");	    	
		      	throw new ExcecaoObjetoInexistente();
		    }
	}
	else
		throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
}


	/**
	 * Builds the financial movement report for one store and one day from three queries. Each
	 * query failure is absorbed on its own; an empty combined result throws
	 * ExcecaoObjetoInexistente, and a null date or store throws ExcecaoErroCAD.
	 */
	public ResultQueryLight buscaDadosRelMovFinanceira(Data dataUltimaAltr, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{		
		ResultQueryLight retorno = new ResultQueryLight();
		ResultQueryLight retornoAux = new ResultQueryLight();
		// These flags let each query fail on its own without stopping the other two.
		boolean falhaNaBusca1 = false;
		boolean falhaNaBusca2 = false;
		boolean falhaNaBusca3 = false;
		if((dataUltimaAltr != null) && (loja != null)){
			PreparedStatement ps1 = null;
			PreparedStatement ps2 = null;
			PreparedStatement ps3 = null;
			String comando = null;
			ResultSet rs1 = null;		
			ResultSet rs2 = null;
			ResultSet rs3 = null;
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;		
			Connection con = null;
			try {
				con = stmtAutoBegin.getConnection();
				Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
				Data dataUltimaAltrFinal = new Data(dataUltimaAltr);
				// The day is widened to 00:00:00 through 23:59:59, so each query covers the whole
				// calendar day of dataUltimaAltr.
				dataUltimaAltrInicio.setHora(new Hora(0,0,0));
				dataUltimaAltrFinal.setHora(new Hora(23,59,59));
				
				CSIDebug.println("Data inicial::" + dataUltimaAltrInicio.toString());
				CSIDebug.println("Data final::" + dataUltimaAltrFinal.toString());
				// comando is still null here, since the template is read on the next step.
				CSIDebug.println("Comando::"+ comando);
	
				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_DADOS_MOV_FINANCEIRA_S_R");
				CSIDebug.println("Comando::"+ comando);
				
				ps1 = con.prepareStatement(comando);		
				ps1.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));		
				ps1.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
				ps1.setString(3, loja);
				try{
					rs1 = ps1.executeQuery();
				}
				catch(Exception e){
					falhaNaBusca1 = true;
				}
				
				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_DADOS_MOV_FINANCEIRA_PAGTOS");
				CSIDebug.println("Comando::"+ comando);				
				ps2 = con.prepareStatement(comando);		
				ps2.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));		
				ps2.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
				ps2.setString(3, loja);
				try{
					rs2 = ps2.executeQuery();
				}
				catch(Exception e){
					falhaNaBusca2 = true;
				}

				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_DADOS_MOV_FINANCEIRA_ENT_OPER");
				CSIDebug.println("Comando::"+ comando);
				ps3 = con.prepareStatement(comando);		
				ps3.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));		
				ps3.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
				ps3.setString(3, loja);
				try{
					rs3 = ps3.executeQuery();
				}
				catch(Exception e){
					falhaNaBusca3 = true;
				}
				
				// All three queries must fail before this throws; any one that ran, even with no
				// rows, lets the method go on, and a failed query's rows are simply skipped below.
				if (falhaNaBusca1 && falhaNaBusca2 && falhaNaBusca3)
					throw new ExcecaoObjetoInexistente();
				QueryLineLigth linhaRetorno = null;
				if (falhaNaBusca3 == false){
					// Supply rows come first and use fixed values for three of the seven columns,
					// so they line up with the seven columns of the expense rows that follow.
					while(rs3 != null &&  rs3.next()){
						String valorTotalStr = rs3.getString(1);
						CSIBigDecimal valorTotal = null;
						if (valorTotalStr!=null && !valorTotalStr.equalsIgnoreCase("")) {
							valorTotal = new CSIBigDecimal(valorTotalStr);
						}
						String nsu = rs3.getString(2);
						String codComponente = rs3.getString(3);
						Data dataAbertura = ConversorTiposBanco.transformaData(rs3.getDate(4));
						// Date and time are read from the same column and merged, so the opening
						// date keeps its time of day; if either part is null the date is left as
						// read.
						Hora horaAbertura = ConversorTiposBanco.transformaHora(rs3.getTime(4));
						if ((dataAbertura != null) && (horaAbertura != null)){ 
							dataAbertura.setHora(horaAbertura);
						}
						linhaRetorno = new QueryLineLigth();
						linhaRetorno.adicionaColuna("Suprimento");
						linhaRetorno.adicionaColuna(valorTotal);
						linhaRetorno.adicionaColuna("1");
						linhaRetorno.adicionaColuna(nsu);
						linhaRetorno.adicionaColuna(codComponente);
						linhaRetorno.adicionaColuna("");
						linhaRetorno.adicionaColuna(dataAbertura);						
						retorno.adicionaLinha(linhaRetorno);
						consOK = true;						
					}
				}
				if (falhaNaBusca1 == false){
					while(rs1 != null && rs1.next()){
						String codDespesa = rs1.getString(1);
						String valorTotalStr = rs1.getString(2);
						CSIBigDecimal valorTotal = null;
						if (valorTotalStr!=null && !valorTotalStr.equalsIgnoreCase("")) {
							valorTotal = new CSIBigDecimal(valorTotalStr);
						}
						String moedaUtilizada = rs1.getString(3);
						String nsu = rs1.getString(4);
						String codComponente = rs1.getString(5);
						String codOperador = rs1.getString(6);
						Data dataAbertura = ConversorTiposBanco.transformaData(rs1.getDate(7));
						Hora horaAbertura = ConversorTiposBanco.transformaHora(rs1.getTime(7));
						if ((dataAbertura != null) && (horaAbertura != null)){ 
							dataAbertura.setHora(horaAbertura);
						}
						
						linhaRetorno = new QueryLineLigth();
						linhaRetorno.adicionaColuna(codDespesa);
						linhaRetorno.adicionaColuna(valorTotal);
						linhaRetorno.adicionaColuna(moedaUtilizada);
						linhaRetorno.adicionaColuna(nsu);
						linhaRetorno.adicionaColuna(codComponente);
						linhaRetorno.adicionaColuna(codOperador);
						linhaRetorno.adicionaColuna(dataAbertura);						
						// Only rows whose expense code is "Ressuprimento" go straight into the
						// main list; every other row from this query is held in retornoAux and
						// appended after the payment rows, so the final order is supply rows,
						// resupply rows, payment rows, then the remaining expense rows.
						if (codDespesa.equalsIgnoreCase("Ressuprimento")){ // Incluindo na lista
							retorno.adicionaLinha(linhaRetorno);
						}
						else{ // Incluindo na lista auxiliar. Será adicionado a lista principal 
						 	  // ao final do loop
							retornoAux.adicionaLinha(linhaRetorno);
						}
						consOK = true;						
					}
				}
				if (falhaNaBusca2 == false){
					while(rs2 != null && rs2.next()){
						String codDespesa = rs2.getString(1);
						String codPessoa = rs2.getString(2);
						String digitoPessoa = rs2.getString(3);
						String numDoc = rs2.getString(4);
						// Column 12 is read out of order but added fifth, right after the document
						// number; the output column order differs from the select order.
						String tipo = rs2.getString(12);
						String valorTotalStr = rs2.getString(5);
						CSIBigDecimal valorTotal = null;
						if (valorTotalStr!=null && !valorTotalStr.equalsIgnoreCase("")) {
							valorTotal = new CSIBigDecimal(valorTotalStr);
						}
						String moedaUtilizada = rs2.getString(6);
						String centrosCusto = rs2.getString(7);
						// Any "#" in the cost-centre text collapses it to "Vários", so "10#20" and
						// "10#" both become "Vários" while "10" is kept as is. A null column here
						// throws and ends in ExcecaoErroCAD through the generic catch.
						int pos = centrosCusto.lastIndexOf("#");
						if (pos!=-1){
							centrosCusto = "Vários";
						}
						String nsu = rs2.getString(8);
						String codComponente = rs2.getString(9);
						String codOperador = rs2.getString(10);
						Data dataAbertura = ConversorTiposBanco.transformaData(rs2.getDate(11));
						Hora horaAbertura = ConversorTiposBanco.transformaHora(rs2.getTime(11));
						if ((dataAbertura != null) && (horaAbertura != null)){ 
							dataAbertura.setHora(horaAbertura);
						}
						linhaRetorno = new QueryLineLigth();
						linhaRetorno.adicionaColuna(codDespesa);
						linhaRetorno.adicionaColuna(codPessoa);
						linhaRetorno.adicionaColuna(digitoPessoa);
						linhaRetorno.adicionaColuna(numDoc);
						linhaRetorno.adicionaColuna(tipo);
						linhaRetorno.adicionaColuna(valorTotal);
						linhaRetorno.adicionaColuna(moedaUtilizada);
						linhaRetorno.adicionaColuna(centrosCusto);
						linhaRetorno.adicionaColuna(nsu);
						linhaRetorno.adicionaColuna(codComponente);
						linhaRetorno.adicionaColuna(codOperador);
						linhaRetorno.adicionaColuna(dataAbertura);						
						retorno.adicionaLinha(linhaRetorno);						
						consOK = true;						
					}
				}
				// Acrescentando ao final as movimentações da lista auxiliar
				for (int i=0; i<retornoAux.getQtdeLines(); i++){
					retorno.adicionaLinha(retornoAux.getLine(i));
				}
			}
		    catch (ExcecaoObjetoInexistente e) {
		    	e.printStackTrace();
			 	throw new ExcecaoErroCAD(e);		
			}
			catch (SQLException e) {
		    	e.printStackTrace();			
    			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
    			return null;		    	
			}
		    catch(Exception e){
		    	e.printStackTrace();
			 	throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		  	} finally {
		  		closeResultSet(rs3);
		  		closeResultSet(rs2);
		  		closeResultSet(rs1);
		  		closeStatement(ps3);
		  		closeStatement(ps2);
		  		closeStatement(ps1);
		  		// consOK is passed so the auto-begin handling knows whether any row was read.
		  		procAutoBeginBusca(autoBegin, consOK);
		  	}
		    if(consOK){
		    	CSIDebug.println("Consulta OK");
		    	return retorno;
		    }
		    else{
		      	CSIDebug.println("Erro");	    	
		      	throw new ExcecaoObjetoInexistente();
		    }
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
	}	
}
