/*
 * Records a request for a store-card (crediário) statement as a new TransExtrCartaoProprio
 * transaction, but only while the CMOS state is DISPONIVEL. It follows the same
 * database-transaction pattern as the operator-entry micro-operation: begin, take a store-scoped
 * number, insert, update the CMOS, then commit. A CMOS failure rolls the insert back. The card
 * number is taken from the payment information already held in the CMOS. Every path returns 0, and
 * errors surface only through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransExtrCartaoProprio;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Cria uma nova transação do tipo TransExtrCartaoProprio
 * 
 */

public class MicCriaTransExtratoCrediario extends MicroOperacao 
{

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao oper)
							throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicCriaTransExtratoCrediario:: INICIO");
		GerenciadorCMOS cmos = null;
		String loja = componente.getConfiguracao().getCodigoLoja();

		// Pegando CMOS...
		CSIDebug.println("MicCriaTransExtratoCrediario:: Recuperando a CMOS...");
	    try {
	   		cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
	    }
	    catch(ClassCastException cce) {
	    	// A CMOS peripheral of the wrong type is reported as ERRO18, and nothing else is done.
	    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), loja);
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
	    }

		// Pegando o Estado...
		CSIDebug.println("MicCriaTransExtratoCrediario:: Recuperando o Estado da CMOS...");
	    // Only the exact state string "DISPONIVEL" leads to creating a transaction. In any other
	    // state the method skips to the final return, writing nothing and reporting no error.
	    String estado = cmos.getEstado().getEstado();
	    
		if ((estado.equals("DISPONIVEL"))){
			CSIDebug.println("MicCriaTransExtratoCrediario:: Estado = DISPONIVEL");
	    
			CADBancoTransacoes cadBanco = null;

	    	//inserir/atualizar tabela
	    	try {
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// The insert and the CMOS update below share this database transaction, which is
				// committed or rolled back as one unit.
				cadBanco.beginTransaction(7);
	    
	        	//gera nova transacao
	        	int numeroTransacao = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
	        	Data dataTrans = new Data();
	        	String pdv = componente.getConfiguracao().getNumeroComponente();
	        	Usuario operador = componente.getOperadorAtual();
	        	Data dataMov = componente.getDataMovimento();
	
	        	// The movement date takes the hour of the current time and keeps its own day.
	        	dataMov.setHora(dataTrans.getHora());
				
				// Criando a Transacao...
				CSIDebug.println("MicCriaTransExtratoCrediario:: Criando a Transação de Reimpressão...");
				TransExtrCartaoProprio trans = new TransExtrCartaoProprio(numeroTransacao, pdv, dataMov, operador.getChave(), loja);				
				trans.setDataAbertura(componente.getDataMovimento());

				// Usa o numero de cliente do primeiro pagamento nao nulo como numero do cartao
				if (cmos.getInformacoesPagamento() != null) {
					if (cmos.getInformacoesPagamento().tamanho() > 0) {
						Enumeration enumeration = cmos.getInformacoesPagamento().elementos();
						InformacoesPagamento info;
					
						while (enumeration.hasMoreElements()) {
							info = (InformacoesPagamento)enumeration.nextElement();
					
							if (info != null) {
								String codCartao = info.getNumeroCliente();
								trans.setNumeroCartao(codCartao);
								CSIDebug.println(new StringBuffer("MicCriaTransExtratoCrediario:: Cod cartao - ").append(codCartao).toString());
								break;
							}
						}
					}
				}
				
				// Inserindo a Transacao...
				CSIDebug.println("MicCriaTransExtratoCrediario:: Inserindo a Transação no Banco...");				
				// The insert happens inside the open database transaction, so the rollbacks below
				// undo it.
				componente.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);										
				
				try {
					// Only the current transaction number and key are updated in the CMOS. No
					// counters are reset here, unlike the operator-entry micro-operation.
					cmos.setNumeroTransacao(numeroTransacao);
					cmos.setChaveTransacao((ChaveTransacao)trans.getChave());
	    
				} catch (ExcecaoNaoLocal e) {
					// A failure of the rollback itself is ignored, so the CMOS error is what gets
					// reported, as ERRO3.
					try {cadBanco.rollbackTransaction();} catch (Exception ee) {}
		    
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
														e,
														componente.getEstadoMacroOperacao(),
														new String[]{this.getClass().getName()}, 
														componente.getNumeroTransacao(),
														componente.getConfiguracao().getNumeroComponente(), 
														componente.getConfiguracao().getCodigoLoja());					
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 0;
			    	}
	        		
	        		CSIDebug.println("MicCriaTransExtratoCrediario:: Dando Commit...");
				// The commit follows the successful CMOS writes, and control then falls through to
				// the final return.
				cadBanco.commitTransaction();
	    	}
	    	catch (ExcecaoLocal e) {
	        	// If cadBanco was never assigned, the rollback's NullPointerException is swallowed
	        	// here as well, and ERRO13 is reported.
	        	try {cadBanco.rollbackTransaction();} catch (Exception ee) {}
	        
		       	TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
														    e, componente.getEstadoMacroOperacao(),
														    new String[]{this.getClass().getName()}, 
														    componente.getNumeroTransacao(),
														    componente.getConfiguracao().getNumeroComponente(), 
														    componente.getConfiguracao().getCodigoLoja());					
			    	componente.trataExcecaoMic(transacaoErro, "ERRO13");
			    	return 0;
		    	} 
	    	catch (ExcecaoNaoLocal e) {
	        	try {cadBanco.rollbackTransaction();} catch (Exception ee) {}
		        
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

		// This return is reached both after a successful commit and when the CMOS state was not
		// DISPONIVEL.
		return 0;
	}
}
