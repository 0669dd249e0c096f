/*
 * Creates a cancellation transaction for the transaction whose key the CMOS manager holds, records
 * it in the transaction log and writes its key and number back to the CMOS. This happens inside
 * one transaction-bank unit of work, which is committed on success or rolled back on failure.
 * Processing returns 0 on success and 2 after an error has been reported to the component. The two
 * search helpers look up a transaction by key. The combined helper tries the inherited local
 * search first and falls back to the remote consultation manager, which sends a search message and
 * turns an error reply back into a local exception.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.TransacaoDeCancelamentoExtensivel;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

public class MicCancelaPagamentoGeral extends MicCancelaPagamento{



	protected final static String MSG_AGUARDE = "ENOP19";

	/**
	 * Processamento padrao de uma MIC: cria e grava a transacao de cancelamento
	 */
	public int processa(Componente componente, 
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao){
		
		// The key read below from the CMOS identifies the transaction being cancelled; these
		// lookups run before the try, so the catch blocks further down do not cover them.
		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		ChaveTransacao chaveTrans = cmos.getChaveTransacao();

		CSIDebug.println("MicCancelaPagamentoGeral:: Vou criar a transacao de cancelamento");
		TransacaoDeCancelamento tCanc = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		String loja = componente.getConfiguracao().getCodigoLoja();
		// The component number is turned into a String by appending "" because the cancellation
		// and error records take it in that form.
		String numComp = componente.getConfiguracao().getNumeroComponente()+"";
		int numTrans ;

		try{

			CSIDebug.println("MicCancelaPagamentoGeral :: "+" Vou abrir banco de transacoes");
			cadBanco = componente.getConcentradorCadastros()
			          .getCadastroBancoTransacoes();
		       
			  
		    // Everything from here to the commit is one unit of work; each catch block below rolls
		    // it back before reporting.
		    cadBanco.beginTransaction(7);
			CSIDebug.println("MicCancelaPagamentoGeral :: "+" Abri banco de transacoes");
				TLog tlog = concentrador.getCadastroTransacoes();

				Data dataTrans   = new Data();

				Usuario operTrans = cmos.getOperador();
				Data dataMov = componente.getDataMovimento();
				// Atualiza a hora da data de movimento com a hora da transacao
				dataMov.setHora(dataTrans.getHora());

		// The new transaction number is the store's next identifier, parsed from text; the same
		// value becomes the CMOS transaction number further down.
		numTrans=Integer.parseInt(componente.getConcentradorCadastros()
				.getCadastroTransacoes().getIdentificadorPorLoja(loja));
		tCanc  =  new TransacaoDeCancelamentoExtensivel(numTrans,numComp,
					  dataMov,operTrans.getChave(),loja);
		tCanc.setDataAbertura(componente.getDataMovimento());
		tCanc.setChaveTransacaoCancelada(chaveTrans);
		((TransacaoDeCancelamentoExtensivel)tCanc).setNumeroCupomCancelamento(
				              control.getGerenciadorImpressora().getLeituraNumeroCupom()+1+"");
			
		// The cancellation is written to the log before the CMOS is updated, so a failed insert
		// leaves the CMOS keys unchanged.
		tlog.inclui(tCanc);
		cmos.setChaveTransVendaCanc((ChaveTransacao)tCanc.getChave());

		cmos.setNumeroTransacao(numTrans);
		CSIDebug.println("(ChaveTransacao)tCanc.getChave() "+(ChaveTransacao)tCanc.getChave());
		cadBanco.commitTransaction();
		return 0;
		}catch(ExcecaoLocal e) {
			// A failure during rollback is ignored so that the original error is still the one
			// reported.
			try {
				cadBanco.rollbackTransaction();
			}
			catch(Exception ex) {}
	    // The error record carries the number from getNumeroTransacao, the component number and
	    // the store; the component handles it with code "ERRO13", and the method returns 2.
	    TransacaoErroBd transacaoErro =
	    	TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e,
	    			componente.getEstadoMacroOperacao(),
	    			new String[] { this.getClass().getName() },
					getNumeroTransacao(componente), numComp, loja);
          componente.trataExcecaoMic(transacaoErro, "ERRO13");
  		CSIDebug.println("MicCancelaPagamentoGeral :: "+ "processa -> ExcecaoLocal1");
  		return 2;

		}catch(ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			}
			catch(Exception ex) {}
	
		    TransacaoErroBd transacaoErro =
		    	TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e,
		    			componente.getEstadoMacroOperacao(),
		    			new String[] { this.getClass().getName() },
						getNumeroTransacao(componente), numComp, loja);
	          componente.trataExcecaoMic(transacaoErro, "ERRO13");
	  		CSIDebug.println("MicCancelaPagamentoGeral :: "+ "processa -> ExcecaoNaoLocal2");
	  		return 2;
		}catch(ClassCastException e) {
			try {
				cadBanco.rollbackTransaction();
			}
			catch(Exception ex) {}
	
	    TransacaoErroDadoInvalido transacaoErro =
	    	TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido() , componente.getEstadoMacroOperacao(),
	    			new String[] { this.getClass().getName() },
					getNumeroTransacao(componente), numComp, loja);

	       componente.trataExcecaoMic(transacaoErro, "ERRO18");
	       CSIDebug.println("MicCancelaPagamentoGeral :: "+ "processa -> ClassCasException2");
	       
	       return 2;
		}

	}

	/**
	 * Sends a search message for the key through the PDV's consultation manager and returns the
	 * transaction found in the reply. It returns null when there is no manager, no reply, or an
	 * error reply without an exception report.
	 */
	protected Transacao buscaTransacaoRemota(Componente componente, ChaveTransacao chavetransacao)
			throws ExcecaoObjetoInexistente , ExcecaoNaoLocal {
			Transacao transacao= null;
			MensagemBuscaTransacao mensagem;
			MensagemRespostaBuscaTransacao mensagemResposta = null;
			try{
				mensagem = new MensagemBuscaTransacao(chavetransacao);
				// The component is cast to PDV; when the cast fails, the generic catch below
				// rethrows the failure as ExcecaoNaoLocal.
				GerenciadorConsultaTransacao gerenciador = ((PDV)componente).getGerenciadorConsultaTransacao();
				if(gerenciador!=null)
					mensagemResposta = gerenciador.consultaTransacao(mensagem);
			} catch(ExcecaoLocal e) {
				e.printStackTrace();
				throw new ExcecaoNaoLocal(e);
			} catch(Exception e) {
				e.printStackTrace();
				// Any other failure is wrapped into ExcecaoNaoLocal using its class name, message
				// and text form.
				throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());
			}
			if(mensagemResposta!=null) {
				if(!((MensagemRespostaBuscaTransacao)mensagemResposta).isOcorreuErro()){
					transacao = ((MensagemRespostaBuscaTransacao)mensagemResposta).getTransacaoBuscada();
				} else {
					InformeExcecao informe = ((MensagemRespostaBuscaTransacao)mensagemResposta).getExcecaoOcorrida();
					if(informe!=null) {
						String nomeExcecao = informe.getNomeExcecao();
						// Only this exact class name in the reply becomes
						// ExcecaoObjetoInexistente; any other name becomes ExcecaoNaoLocal with
						// the reply's message code and complement.
						if(nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente")) {
							throw new ExcecaoObjetoInexistente();
						} else {
							throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");
						}
					}
				}
			}
		return (Transacao)transacao;
	}

	/**
	 * Tries the inherited local search with the CMOS key and statusCancelada. If that reports the
	 * transaction as missing or fails with ExcecaoNaoLocal, it tries the remote search. Remote
	 * failures are dropped, so the result is null when neither search returns a transaction.
	 */
	protected Transacao buscaTransacaoLocalRemota(Componente componente, boolean statusCancelada) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		Transacao transacao =null;
		try{
			transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao(), statusCancelada);
		} catch(ExcecaoObjetoInexistente eoi) {
			try{
				transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());
			} catch(ExcecaoObjetoInexistente e) {
				} catch(ExcecaoNaoLocal e) {
				}
		} catch(ExcecaoNaoLocal enl) {
			try{
				transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());
			} catch(ExcecaoObjetoInexistente e) {
			} catch(ExcecaoNaoLocal e) {
			}
		}
		return transacao;
	}
}
