/*
 * Turns the payment transaction whose key is held in the CMOS into a new pending-cancellation
 * record. processa first looks the transaction up locally and falls back to a remote query, then
 * shows a wait message on the operator display. If a payment transaction was found, it restamps
 * that same object with a per-store number, the current operator, terminal, store and movement
 * date. It rewrites two configured receipt forms to form 1 and sets every payment info to type 26.
 * It inserts the record and stores its number and key in the CMOS, all inside one database
 * transaction that is rolled back when the insert or the CMOS update fails. Return 2 means an
 * error was already passed to trataExcecaoMic; 0 covers both success and a lookup that found
 * nothing usable.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicCriaTransacaoCancelamentoPendente extends MicCancelaPagamento {
	/**
	 * Key passed to MensagensPDV.getDescricao to obtain the text shown on the operator display
	 * while the record is built.
	 */
	private final static String MSG_AGUARDE = "ENOP19";

	public int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		Transacao transacaoBuscada = null;
		TransacaoPagamento transNovaPagto = null;
		// Stays false here and is handed unchanged to buscaTransacaoLocal through
		// buscaTransacaoLocalRemota.
		boolean statusCancelada = false;
		
		// The lookup never throws; a failed or empty search just yields null. It runs before the
		// display update, so a display error still returns 2 after the search.
		transacaoBuscada = buscaTransacaoLocalRemota(componente, statusCancelada);
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDE), "");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},	getNumeroTransacao(
					componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());				
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}
		// instanceof is already false for null, so both a missing result and a non-payment
		// transaction skip straight to the final return 0 without writing anything.
		if (transacaoBuscada != null && transacaoBuscada instanceof TransacaoPagamento) {
			try {
				// Saves the current key as the original before it is overwritten with the new
				// record's key further down; a failure here is ignored and creation continues.
				cmos.setChaveTransOri(cmos.getChaveTransacao());
			} catch (Exception e) {
			}
			// The cast reuses the found object, so the setters below overwrite its own fields to
			// make the new record.
			transNovaPagto = (TransacaoPagamento)transacaoBuscada;
			CSIDebug.println("MicCriaTransacaoCancelamentoPendente:: Vou criar a transacao de cancelamento");
			CADBancoTransacoes cadBanco = null;	
			try {
				String loja = componente.getConfiguracao().getCodigoLoja();
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// Opens the transaction shared by the insert and the CMOS update; from here, the
				// insert, the CMOS update and the database calls either commit or roll back.
				cadBanco.beginTransaction(7);
				Data dataTrans = new Data();
				String numPdv = componente.getConfiguracao().getNumeroComponente();
				Usuario operador = componente.getOperadorAtual();
				Data dataMov = componente.getDataMovimento();
				// The transaction date is the movement date carrying the current time of day;
				// setDataAbertura below fetches the movement date again.
				dataMov.setHora(dataTrans.getHora());
				// Per-store identifier from the transaction registry, parsed to int; it becomes
				// both the record number and the CMOS transaction number.
				int numeroTransacao = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
				transNovaPagto.setChaveOperador(operador.getChave());
				transNovaPagto.setNumero(numeroTransacao);
				transNovaPagto.setNumeroPDV(numPdv);
				transNovaPagto.setData(dataMov);
				transNovaPagto.setCodigoLoja(loja);
				transNovaPagto.setDataAbertura(componente.getDataMovimento());

				Enumeration enumerationInfoPagamentos = transNovaPagto.getInfoPagamentos().elementos();
				
				// Substitui nos itens de pagamento as formas de recebimento definidas pelos
				// parametros FORMA_RECEBIMENTO_CARTAO_PRESENTE e FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE
				atualizaFormaItensPagamento( transNovaPagto.getConjuntoEventoTransacoes() );
				
				// Every payment info entry gets type 26, replacing whatever type came with the
				// found transaction.
				while (enumerationInfoPagamentos.hasMoreElements()) {
					InformacoesPagamentoExtensivel infoPagamento = (InformacoesPagamentoExtensivel) enumerationInfoPagamentos.nextElement();
					infoPagamento.setTipoPagamento(26);
				}
				CSIDebug.println("MicCriaTransacaoCancelamentoPendente::processa - vai incluir transacao no banco");
				// The insert runs inside the open database transaction, and the CMOS is touched
				// only after it succeeds.
				componente.getConcentradorCadastros().getCadastroTransacoes().inclui(transNovaPagto);
				CSIDebug.println("MicCriaTransacaoCancelamentoPendente::processa - vai atualizar cmos");			
				try{
					cmos.setNumeroTransacao(numeroTransacao);
					// The new record's key becomes both the current transaction key and the
					// cancelled-sale key, while the original key was kept earlier as
					// chaveTransOri.
					cmos.setChaveTransacao((ChaveTransacao)transNovaPagto.getChave());
					cmos.setChaveTransVendaCanc(cmos.getChaveTransacao());
					CSIDebug.println("MicCriaTransacaoCancelamentoPendente :: processa - atualizou cmos");
				}catch(ExcecaoNaoLocal e){
					try{
						// Rollback errors are swallowed so the CMOS error is the one reported,
						// under code ERRO3.
						cadBanco.rollbackTransaction();
					}catch(Exception ex){}				
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());				
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;					
				}
				// Commit happens only after both the insert and the CMOS update succeeded.
				cadBanco.commitTransaction();		
				return 0;
			} catch (ExcecaoLocal e) {
				try{
					// If getCadastroBancoTransacoes failed, cadBanco is still null and the
					// resulting exception is swallowed here, so the database error is still
					// reported as ERRO13.
					cadBanco.rollbackTransaction();
				}catch(Exception ex){}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());				
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			} catch(ExcecaoNaoLocal e){
				try{
					cadBanco.rollbackTransaction();
				}catch(Exception ex){}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());				
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Sends a MensagemBuscaTransacao for the key to the PDV's query manager and unwraps the reply.
	 * A null manager, a null reply, or an error reply with no exception report all give null. An
	 * error naming ExcecaoObjetoInexistente is rethrown as that type, and any other becomes
	 * ExcecaoNaoLocal with the reported code and complement. Casting a component that is not a PDV
	 * fails inside the try and is wrapped as ExcecaoNaoLocal.
	 */
	protected Transacao buscaTransacaoRemota(Componente componente, ChaveTransacao chavetransacao)
		throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		Transacao transacao = null;
		MensagemRespostaBuscaTransacao mensagemResposta = null;
		try {
			MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao(chavetransacao);
			GerenciadorConsultaTransacao gerenciador = ((PDV) componente).getGerenciadorConsultaTransacao();
			if (gerenciador != null)
				mensagemResposta = gerenciador.consultaTransacao(mensagem);
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		} catch (Exception e) {
			e.printStackTrace();
			// Any non-local exception is rebuilt as ExcecaoNaoLocal from its class name, message
			// and toString text.
			throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());
		}
		if (mensagemResposta != null)
		if (!mensagemResposta.isOcorreuErro())
			transacao = mensagemResposta.getTransacaoBuscada();
		else {
				InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
				if (informe != null) {
					String nomeExcecao = informe.getNomeExcecao();
					// The reply carries only the exception's name, so its type is matched by
					// comparing the fully qualified class name as a string.
					if (nomeExcecao.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente"))
						throw new ExcecaoObjetoInexistente();
					else 
						throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");
				}
			}
		return transacao;
	}

	/**
	 * Tries the local store first and, on either a not-found or a non-local error, retries
	 * remotely with the same CMOS key. Any remote failure is dropped, so callers get a transaction
	 * or null and never an exception.
	 */
	protected Transacao buscaTransacaoLocalRemota(Componente componente, boolean statusCancelada) {
		GerenciadorCMOS cmos =  (GerenciadorCMOS)componente.getPerifericos().getCmos();
		Transacao transacao = null;
		try {
			transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao(), statusCancelada);
		} catch (ExcecaoObjetoInexistente eoi) {
			try {
				transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());				
			} catch (ExcecaoObjetoInexistente e) {
			} catch (ExcecaoNaoLocal e) {
			}
		} catch (ExcecaoNaoLocal enl) {
			try {
				transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());				
			} catch (ExcecaoObjetoInexistente e) {
			} catch (ExcecaoNaoLocal e) {
			}
		}
		return transacao;
	}


	/**
	 * Rewrites to form 1 the receipt form of every payment item whose form equals either
	 * configured parameter. When a parameter is missing or not numeric, the default 107 or 50
	 * stays. With both defaults, an item on form 50 becomes form 1 and one on form 40 is left as
	 * is. A null set or an item without a receipt is skipped.
	 */
	private void atualizaFormaItensPagamento( ConjuntoEventoTransacao conjunto ){

		int formaCartaoPresente = 107;
		try{
			formaCartaoPresente = Integer.parseInt( ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE") );
		}catch (Exception e) {
			CSIDebug.println("MicCriaTransCancAnulaDevTroca :: atualizaFormaItensPagamento :: Exception " + e);
		}
		
		int formaNovoCartaoPresente = 50;		
		try{
			formaNovoCartaoPresente = Integer.parseInt( ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE") );
		}catch (Exception e) {
			CSIDebug.println("MicCriaTransCancAnulaDevTroca :: atualizaFormaItensPagamento :: Exception " + e);
		}

		// Valida parâmetro
		if( conjunto != null ){
			// Busca todos os eventos da transação
			Enumeration conjuntoEventosTransacao = conjunto.elementos();
			
			ItemPagamento itemPagto = null;
			EventoTransacao eventoTransacao = null;
			ChaveInteira chave = null;
					
			while (conjuntoEventosTransacao.hasMoreElements()) {
				eventoTransacao = (EventoTransacao) conjuntoEventosTransacao.nextElement();
				if (eventoTransacao instanceof ItemPagamento) {
					itemPagto = (ItemPagamento) eventoTransacao;
					if( itemPagto.getRecebimento() != null ){
						// The associated form is cast to ChaveInteira so its integer value can be
						// compared with the two parameters.
						chave = (ChaveInteira) itemPagto.getRecebimento().getFormaRecebimentoAssociada();
						if(  chave.getValor() == formaCartaoPresente || chave.getValor() == formaNovoCartaoPresente  ){
							// Substitui a forma de recebimento pela forma de codigo 1
							itemPagto.getRecebimento().setFormaRecebimentoAssociada( new ChaveInteira (1) );
						}
					}
				}			
			}
		}
	}	
}
