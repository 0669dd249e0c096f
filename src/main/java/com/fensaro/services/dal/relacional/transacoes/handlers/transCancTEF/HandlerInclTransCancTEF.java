/*
 * Inserts a TEF cancellation transaction, using the same two-template choice as the update
 * handler. A cancellation without a return uses the SEM_RESP_CTF insert and a false flag; one with
 * a return uses the COMPLETO insert and true. The key is bound from position 1 and the
 * cancellation data from position 5. The insert runs only when the object is a
 * TransacaoCancelamentoTEF, and SQL errors are wrapped in ExcecaoErroCAD with the template text. A
 * main method offers a manual run that loads one stored transaction through
 * ConcentradorCadastrosP2K and inserts it over a directly opened JDBC connection.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancTEF;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.PreenchedorValoresGenericos;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerInclTransCancTEF extends HandlerObject2Db {
	private static HandlerObject2Db handlerInstance;

	private HandlerInclTransCancTEF() {
		super();
     }

	public final void executeObject2DB(
		ObjetoCadastro transacaoPersistente,
		Connection conexaoBanco) throws
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente,
		ExcecaoDadoInvalido{
			
		PreparedStatement pstmtDadosTransCancTEF = null;
	    	
		// Both insert templates are resolved on each call, whatever the object type or the branch
		// taken.
		final String TEMPLATE_TRANS_CANC_TEF_COMPLETO = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_CANC_TEF_COMPLETO");
		final String TEMPLATE_TRANS_CANC_TEF_SEM_RESP_CTF = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_CANC_TEF_SEM_RESP_CTF");
		
		String templateCorrente = "";   	
	        
	    try {
		    if( transacaoPersistente instanceof TransacaoCancelamentoTEF){
		    	TransacaoCancelamentoTEF transCancTEF = (TransacaoCancelamentoTEF) transacaoPersistente;
		        
		        // Whether a return is present decides both the template and the flag passed to the
		        // data filler, so the two must change together.
		        if (transCancTEF.getRetornoCancelamento() == null){    	
		        	pstmtDadosTransCancTEF =  conexaoBanco.prepareCall(TEMPLATE_TRANS_CANC_TEF_SEM_RESP_CTF);
		        	templateCorrente = TEMPLATE_TRANS_CANC_TEF_SEM_RESP_CTF;
		            // The key is bound first, from position 1, and the filler then starts at 5.
		            // The key is therefore expected to use positions 1 to 4 in both templates.
		            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtDadosTransCancTEF, ((Transacao)transCancTEF).getChave(), 1);
		            PreenchedorValoresGenericos.getMyInstance().mapeaDadosTransCancTEF(pstmtDadosTransCancTEF, transCancTEF, false, 5);
		        }else{
			    	pstmtDadosTransCancTEF =  conexaoBanco.prepareCall(TEMPLATE_TRANS_CANC_TEF_COMPLETO);
			    	templateCorrente = TEMPLATE_TRANS_CANC_TEF_COMPLETO;
		            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtDadosTransCancTEF, ((Transacao)transCancTEF).getChave(), 1);
	        		PreenchedorValoresGenericos.getMyInstance().mapeaDadosTransCancTEF(pstmtDadosTransCancTEF, transCancTEF, true, 5);
		        }
	        }

		    // Sem statement preparado quando o objeto nao e uma transacao CancTEF
		    if (pstmtDadosTransCancTEF != null) {
		    	pstmtDadosTransCancTEF.executeUpdate();
		    }

	    }catch(SQLException sqle){
			// templateCorrente is still empty if the failure happened before a template was
			// chosen.
			throw new ExcecaoErroCAD(
				      new ExcecaoLocal("","",templateCorrente, sqle));
		}finally{
			// Called on every path, and with null when the object was of another type.
			closeStatement(pstmtDadosTransCancTEF);			
	    }    				
    }    
    
  
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    static public HandlerObject2Db getMyInstance(){
    	
    	if (handlerInstance == null){
    	    handlerInstance = new HandlerInclTransCancTEF();
    	}
    	
    	return handlerInstance;		
    }

	/**
	 * Manual test entry point. It needs a reachable database and the driver on the classpath, and
	 * it prints progress to the console instead of asserting anything.
	 */
	static public void main(String args[]){
		
		ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
		
		HandlerObject2Db teste = HandlerInclTransCancTEF.getMyInstance();
					
		Connection con = null;
		
		try{				
	      // Load (and therefore register) the Oracle Driver
	      Class.forName("oracle.jdbc.driver.OracleDriver");

	      // Get a Connection to the database
	      con = DriverManager.getConnection("jdbc:oracle:thin:@192.168.1.10:1521:csi02", "<usuario>", "<senha>");
		
			  // A transaction is opened on the store's register before the fetch and committed
			  // only after the insert succeeds. If any exception occurs, the commit is skipped.
			  concP2k.getCadastroBancoTransacoesPorLoja("001").beginTransaction(6);
			  // The fetched object is cast to TransacaoCancelamentoTEF. A different type raises
			  // ClassCastException, which the generic catch below handles.
			  TransacaoCancelamentoTEF tranTeste = (TransacaoCancelamentoTEF)concP2k.getCadastroTransacoesPorLoja("001").busca(
																								 new ChaveTransacao(new Data(15,07,2002),"1",11,"001"));
																								 
		      System.out.println("\nPeguei do OO\n");
				
			// Runs the insert on the connection opened here with DriverManager.
			teste.executeObject2DB(tranTeste, con);
		
		    System.out.println("\nTeste realizado\n");
		    concP2k.getCadastroBancoTransacoesPorLoja("001").commitTransaction();
	    } catch (ClassNotFoundException e) {
			System.err.println("Could not load database driver!");
		    e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		
			// For the handler's own failure, this also prints the trace found two
			// getExcecaoOriginal levels down.
			if(e instanceof ExcecaoErroCAD){
				ExcecaoErroCAD e1 = (ExcecaoErroCAD)e;
				e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();
			}
		} finally{
				// Closes the connection if one was opened, and ignores any error raised by close.
				try{if (con != null) con.close();
				}catch (SQLException e){
					// Ignore any exceptions that happen here;
				}
			}			
	}
}
