/*
 * Decides whether an insurance enrolment may go ahead by checking that the external authorizer is
 * reachable. processa branches on the CMOS state: in the two crediário payment states it checks
 * the client's enrolment flag and pings the authorizer. In other states it loads the current
 * transaction with buscaTransacao and asks validaTransacao whether any payment item uses the
 * parameterised own-card form with plan type 1 or 3. verificaConexaoAutorizador opens a connection
 * built by the inherited inicializaConexao, sends the inherited ping and closes it, reporting 0 on
 * success and 2 on failure. processa returns 0 only when the client is enrolled and the ping
 * succeeds.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public class MicValidaOperacaoAdesaoSeguro extends MicConsultaAutorizadorExterno {
	
	
	/**
	 * Returns 0 when enrolment applies and the authorizer answered. In the crediário states it
	 * returns 1 for any other outcome; otherwise it returns 2 for a non-rotating transaction, a
	 * missing parameter or an unreachable authorizer.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		
		CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: processa :: INÍCIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		
		// The state chain is checked for null here only; a null cmos skips this block and reaches
		// getChaveTransacao below.
		if(cmos != null && cmos.getEstado() != null && cmos.getEstado().getEstado() != null){
		
		DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
		
			if(cmos.getEstado().getEstado().equalsIgnoreCase("REC_PAGTO_CREDIARIO") || cmos.getEstado().getEstado().equalsIgnoreCase("PAGTO_CREDIARIO")){
				
				CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: processa :: Estado = " +cmos.getEstado().getEstado());
				// A client without crediário data or without the loss-and-theft enrolment flag is
				// sent to alternative 1 without contacting the authorizer.
				if(dados != null && dados.getIndAdesaoSeguroPerdaRoubo()){
			
					if(verificaConexaoAutorizador(componente) == 0){
						CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: processa :: DEFAULT");
						return 0;
					}
				
					try {
						// The authorizer did not answer: the message is shown and the operator
						// must press back before 1 is returned; a peripheral error is only logged.
						control.esperaVolta(MensagensPDV.getDescricao("PDV681"),"","");
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
					}
					CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: processa :: Problema na conexão com o Autorizador ALTSA");
					return 1;
				}else{
					return 1;
				}
			}
		}
		// Outside the crediário payment states, the decision depends on the stored transaction for
		// the current key.
		ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
		
		
		Transacao transacao = buscaTransacao(componente, chaveTransacao);
		CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: processa :: transacao = " + transacao);
		
		
		boolean ehRotativo = false;
		try {
			// validaTransacao throws ExcecaoObjetoInexistente when the CRED_TIPO_PLANO parameter
			// is missing, which maps to alternative 2 here.
			ehRotativo = validaTransacao(transacao);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			return 2;
		}
		
		
		
		CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: processa :: ehRotativo = " +ehRotativo);
		
		
		if(ehRotativo){
			
			DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
			
			
			// Unlike the crediário branch, an unreachable authorizer shows no message and falls
			// through to alternative 2.
			if(dadosClienteCrediario != null && dadosClienteCrediario.getIndAdesaoSeguroPerdaRoubo()){
		
				if(verificaConexaoAutorizador(componente) == 0){
					CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: processa :: DEFAULT");
					return 0;
				}
				
				CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: processa :: Problema na conexão com o Autorizador ALTSA");
			}
		}
		
		
		CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: processa :: ALTERNATIVA_DOIS");
		// Reached for non-rotating transactions, clients not enrolled, or a failed authorizer
		// check.
		return 2;
	}
	/**
	 * Looks up the transaction by key inside a transaction on the transactions database. On
	 * ExcecaoP2k it rolls back, logging any rollback error, and returns what retorno holds at that
	 * point: null if the lookup had not returned.
	 */
	public Transacao buscaTransacao(Componente componente, ChaveTransacao chaveTransacao) {
		Transacao retorno = null;
		CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: buscaTransacao :: INÍCIO");
		
		CADBancoTransacoes cadBancoTr = null;
		TLog cadTr = null;
		
		try {
			cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBancoTr.beginTransaction(6); 
			cadTr = componente.getConcentradorCadastros().getCadastroTransacoes();
			

			CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: chaveTransacao - " + chaveTransacao);
			
			retorno = cadTr.busca(chaveTransacao);
			cadBancoTr.commitTransaction();
		} catch (ExcecaoP2k e) {
			try {
				cadBancoTr.rollbackTransaction();
			} catch (Exception ex) {
				CSIDebug.println(ex);
			}
			CSIDebug.println(e);
		}	
		
		CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: buscaTransacao :: retorno = " + retorno);
		CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: buscaTransacao :: FIM");
		return retorno;
	}	



	/**
	 * Returns true as soon as a payment item paid with the form in
	 * FORMA_RECEBIMENTO_CARTAO_PROPRIO carries a generic data entry, keyed by the CRED_TIPO_PLANO
	 * value, whose description is "1" or "3". Any other transaction type, including null, returns
	 * false.
	 */
	public boolean validaTransacao(Transacao transacao)  throws ExcecaoObjetoInexistente{
		CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: validaTransacao :: INÍCIO");
		boolean retorno = false;
		TransacaoVenda transVenda = null;
		TransacaoPagamento transPagamento = null;
		
		
		if(transacao instanceof TransacaoVenda){
			transVenda = (TransacaoVenda) transacao;
		}else if(transacao instanceof TransacaoPagamento){
			transPagamento = (TransacaoPagamento) transacao;
		}
		
		ConjuntoEventoTransacao conjunto = null;
		
		
		if(transVenda != null){
			conjunto = transVenda.getConjuntoEventoTransacoes();
		}else if(transPagamento != null){
			conjunto = transPagamento.getConjuntoEventoTransacoes();
		}
		
		if(conjunto != null){
			
			Enumeration enumeration = conjunto.elementos();
			
			while(enumeration.hasMoreElements()){
				EventoTransacao evento = (EventoTransacao) enumeration.nextElement();
				CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: validaTransacao :: EventoTransacao - " + evento);
				
				
				if(evento instanceof ItemPagamento){
					
					ItemPagamento item = (ItemPagamento) evento;
					Recebimento recebimento = item.getRecebimento();
					
					
					String val = "";
					try {
						// The own-card parameter is read again for each payment item; if it is
						// missing or not numeric, formaParametrizada stays -1.
						val = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
					} catch (ExcecaoObjetoInexistente e1) {
						CSIDebug.println(e1);
					}
					
					int formaParametrizada = -1;
					
					try{
						formaParametrizada = Integer.parseInt(val);
					}catch(Exception e){
						CSIDebug.println(e);
					}
					
					// A missing receipt, or a form key that is not a ChaveInteira, leaves the code
					// at 0, so it matches only a parameter of "0".
					int codFormaRecebimento = 0;
					
					if(recebimento != null){
						Chave chave = recebimento.getFormaRecebimentoAssociada();
						
						if(chave instanceof ChaveInteira){
							codFormaRecebimento = ((ChaveInteira)chave).getValor();
						}
					}
					
					CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: validaTransacao :: formaParametrizada  - " + formaParametrizada);
					CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: validaTransacao :: codFormaRecebimento - " + codFormaRecebimento);
					
					// Example: with the parameter "12" and a receipt whose form key is
					// ChaveInteira(12), 12 == 12 and the receipt's generic data is inspected.
					if(formaParametrizada == codFormaRecebimento){
						
						DadosRecebimento dadosRec = null;
						
						// For a cash receipt the single data record is used; for a deferred one,
						// the record stored under key 0. Only RecebimentoGenerico records carry
						// the plan-type data.
						if(recebimento instanceof RecebimentoAVista){
							RecebimentoAVista rec = (RecebimentoAVista) recebimento;
							DadosRecebimento dadoRecebimento = rec.getRecebimento();
							if(dadoRecebimento instanceof RecebimentoGenerico){
								dadosRec = dadoRecebimento;
							}
						}else if(recebimento instanceof RecebimentoAPrazo){
							RecebimentoAPrazo rec = (RecebimentoAPrazo)recebimento;
							try {
								DadosRecebimento dadoRecebimento = rec.getRecebimentos().busca(new ChaveInteira(0));
								if(dadoRecebimento instanceof RecebimentoGenerico){
									dadosRec = dadoRecebimento;
								}
							} catch (ExcecaoObjetoInexistente e) {
								CSIDebug.println(e);
							}
							
							
						}
						
						if(dadosRec instanceof RecebimentoGenerico){
							
							RecebimentoGenerico rec = (RecebimentoGenerico)dadosRec;
							
							ConjuntoDadosGenericos conj = rec.getDadosGenericos();
							
							Enumeration dadosGenericos = conj.elementos();
							
							while(dadosGenericos.hasMoreElements()){
								DadoGenerico dadosGenerico = (DadoGenerico) dadosGenericos.nextElement();
								String CRED_TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO");
								// The key match ignores case and the description must be exactly
								// "1" or "3". A missing CRED_TIPO_PLANO parameter throws out of
								// this method.
								if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TIPO_PLANO) && dadosGenerico.getDescricao() != null && (dadosGenerico.getDescricao().equalsIgnoreCase("1") || dadosGenerico.getDescricao().equalsIgnoreCase("3"))){
									return true;
								}
							}
						}
						
						
					}
					
					
				}
				
			}
		}
		
		CSIDebug.println("MicValidaOperacaoAdesaoSeguro :: validaTransacao :: FIM");
		return retorno;
	}
	
	
	/**
	 * Returns only 0 or 2: 0 after the connection opens, the ping succeeds and the connection
	 * closes.
	 */
	private int verificaConexaoAutorizador(Componente componente){
		InputStream entrada = null;
		OutputStream saida = null;
		ConectorTCPIP conexao = inicializaConexao(componente);
		if (conexao == null) {
			return 2;
		}
		try {
			// The open uses a 5000 timeout; a failed open triggers a best-effort close whose
			// errors are ignored, and any other exception also returns 2.
			conexao.abreConexao(5000);
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			try {
				conexao.fechaConexao();
			} catch (Throwable t) {
			}
			return 2;
		} catch (Exception e) {
			return 2;
		}

		try {
			// A ping answered by ExcecaoAutorizadorExternoOff returns 2 straight away.
			enviaMensagemPing(componente, entrada, saida);
		} catch (ExcecaoAutorizadorExternoOff e) {
			return 2;
		}

		try {
			// Only an established connection is closed; a close failure is reported as a
			// communication error with ERRO28 and returns 2, even though the ping succeeded.
			if (conexao.estabelecida()) {
				conexao.fechaConexao();
			}
		} catch (ExcecaoConexaoNaoEstabelecida e) {
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao (
				"Erro de comunicação", 
				e, componente.getEstadoMacroOperacao(), 
				new String[]{getClass().getName()}, 
				getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErroUm,"ERRO28");
			return 2;
		}
		
		return 0;
	}
	
}
