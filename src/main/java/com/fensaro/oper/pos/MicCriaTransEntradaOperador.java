/*
 * Opens an operator's session at the point of sale. It reads the operator's change fund from the
 * operator totals kept in the CMOS and builds an operator-entry transaction carrying that fund and
 * an authorizing user. It inserts the transaction inside a database transaction, then points the
 * CMOS at the new transaction and zeroes its cancellation and item counters. The database
 * transaction is committed only after the CMOS writes succeed. Every path returns 0, and failures
 * are reported only through trataExcecaoMic with an error code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TransEntradaOperadorExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Cria a transação de entrada de operador e reinicia os
 * contadores do operador na CMOS.
 * 
 */

public class MicCriaTransEntradaOperador extends MicroOperacao {

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao oper)	{
	
		GerenciadorCMOS cmos = null;
		String loja = componente.getConfiguracao().getCodigoLoja();
		
	    try {
	   		// If the CMOS peripheral is not a GerenciadorCMOS, the cast fails and the method
	   		// reports ERRO18 and stops before touching any totals or the database.
	   		cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
	    }
	    catch(ClassCastException cce) {
	    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());					
		componente.trataExcecaoMic(transacaoErro, "ERRO18");
	    	return 0;
		}
	
		// The diferenciador goes with the operator key in the lookup and write-back of the
		// operator total below, so both calls address the same entry.
		int diferenciador = cmos.getDiferenciadorChave();    	
		
		TotalOperador tOperador = null;
		ConjuntoTotalOperador totais = null;
		
		CSIBigDecimal fTroco ;
		
    	// Atualiza o Total Operador
    	try {
			totais = (ConjuntoTotalOperador)cmos.getConjuntoTotalOperador();
			// The operator total is found by the current operator's key. When no entry exists,
			// busca throws ExcecaoObjetoInexistente, which is reported as ERRO18 and ends the
			// method with nothing written.
			tOperador = (TotalOperador)totais.busca((ChaveString)componente.getOperadorAtual().getChave(), diferenciador);
			
			// The change fund read here is the value stored in the new entry transaction.
			fTroco = tOperador.getFundoTroco();
			
			// The same object is written back under the same diferenciador, with no field of it
			// changed in this method.
			totais.atualizaElemento(tOperador, diferenciador);
    	} catch (ExcecaoObjetoInexistente e1) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());					
			componente.trataExcecaoMic(transacaoErro, "ERRO18");  		
    		return 0;    		
    	}    	
    	
		CADBancoTransacoes cadBanco = null;
		
		// inserir/atualizar tabela	
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The insert below and the later commit or rollback all belong to this database
			// transaction, so the new record is kept only if the CMOS updates also succeed.
			cadBanco.beginTransaction(7);

			// Gera uma nova transacao
			int numTrans = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
			Data dataTrans = new Data();
	        	String pdvTr = componente.getConfiguracao().getNumeroComponente();	        	
	        	Usuario opTr = componente.getOperadorAtual();
	        	Data dataMov = componente.getDataMovimento();        	

	        	// The movement date keeps its own day but takes the hour of the current time.
	        	dataMov.setHora(dataTrans.getHora());

	        	TransEntradaOperadorExtensivel trans = new TransEntradaOperadorExtensivel(numTrans,pdvTr,dataMov,opTr.getChave(),fTroco,loja);

			// The authorizing user is chosen in this order: the user the CMOS holds for entry
			// authorization, then the operator's own key, then a fixed key. For example, with no
			// CMOS authorization and operator key K, the transaction records K.
			if (cmos.getAutorizacaoUsuarioEntradaOperador() != null) {
				trans.setUsuarioAutorizacao(cmos.getAutorizacaoUsuarioEntradaOperador().getChave());
			} 
			else if (opTr.getChave() != null) {
			    trans.setUsuarioAutorizacao(opTr.getChave());
			} 
			else {
				trans.setUsuarioAutorizacao(new ChaveString("001")); 
			}
				
			trans.setDataAbertura(componente.getDataMovimento());
			// The record is inserted within the open database transaction, so a rollback in either
			// catch below undoes it.
			componente.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);										
			
	                try {
			    // These CMOS writes start a fresh operator session: the current transaction and
			    // its key, zeroed cancellation and item counters, and the entry hour taken from
			    // the same clock reading as the transaction date.
			    cmos.setNumeroTransacao(numTrans);
			    cmos.setNumeroTransacaoEntOp(numTrans);
			    cmos.setChaveTransacao((ChaveTransacao)trans.getChave());
			    cmos.setTotalCuponsCancelados(CSIBigDecimal.getZero());
	        	    cmos.setValorItensCancelados(CSIBigDecimal.getZero());
		    	    cmos.setNumeroItensCancelados(0);
		    	    cmos.setNumeroItens(0);
		    	    cmos.setNumeroItensQuantidade(CSIBigDecimal.getZero());
		    	    cmos.setHoraEntradaOperador(dataTrans.getHora());
		    	    cmos.setNumSessaoOperador(numTrans);
		    	} 
			catch (ExcecaoNaoLocal e) {
			    try {
			        // The rollback's own failure is ignored, so the CMOS error is the one that
			        // gets reported as ERRO3.
			        cadBanco.rollbackTransaction();
			    } 
			    catch (Exception ee) {}
			    
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
													    e, componente.getEstadoMacroOperacao(),
													    new String[]{this.getClass().getName()}, 
													    componente.getNumeroTransacao(),
													    componente.getConfiguracao().getNumeroComponente(), 
													    componente.getConfiguracao().getCodigoLoja());					
			    componente.trataExcecaoMic(transacaoErro, "ERRO3");
			    return 0;			    
			}

			// The commit is reached only after every CMOS write above has succeeded.
			cadBanco.commitTransaction();
			return 0;
		} 
		catch (ExcecaoLocal e) {
            	    try {
		        // The empty catch also absorbs the NullPointerException raised when cadBanco was
		        // never assigned because getCadastroBancoTransacoes itself failed.
		        cadBanco.rollbackTransaction();
		    } 
		    catch (Exception ee) {}

                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
														    e, componente.getEstadoMacroOperacao(),
														    new String[]{this.getClass().getName()}, 
														    componente.getNumeroTransacao(),
														    componente.getConfiguracao().getNumeroComponente(), 
														    componente.getConfiguracao().getCodigoLoja());					
		    // ExcecaoLocal and ExcecaoNaoLocal get identical handling: rollback, then ERRO13.
		    componente.trataExcecaoMic(transacaoErro, "ERRO13");
		    return 0;
		} 
		catch (ExcecaoNaoLocal e) {
		    try {
			cadBanco.rollbackTransaction();
		    } 
		    catch (Exception ee) {}
		    
		    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
														    e, componente.getEstadoMacroOperacao(),
														    new String[]{this.getClass().getName()}, 
														    componente.getNumeroTransacao(),
														    componente.getConfiguracao().getNumeroComponente(), 
														    componente.getConfiguracao().getCodigoLoja());					
		    componente.trataExcecaoMic(transacaoErro, "ERRO13");
		    return 0;
		}
	    }
}
