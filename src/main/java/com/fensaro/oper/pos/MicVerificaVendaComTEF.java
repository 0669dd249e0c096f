/*
 * Decides whether the last sale, or the sale being reversed, was paid by TEF or by the exchange
 * payment form, and prepares the CMOS to reverse those payments. In state ESTORNO_VENDA_CD,
 * processa takes the sale key from the current entry of the CMOS reversal list and marks that
 * entry with status 2; otherwise it uses the last-sale key. It reads the sale by that key, or by
 * store, movement date and order number when an order cancellation is in progress or an order is
 * held in CMOS. verificaRecebimentosComTEF stores the keys of matching events in CMOS and, if any
 * matched, moves the CMOS event set into the annulment set. Results are 1, 0 or 2 on error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosEstorno;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * 
 * Microoperação
 * 
 * <b>Atribuição: </b> Verifica se a última venda efetuada pelo PDV possuiu algum
 * recebimento através do TEF ou da forma de recebimento de troca. Caso positivo,
 * armazena os eventos correspondentes ao recebimento na CMOS e retorna o código
 * de verdadeiro.
 * 
 */
public class MicVerificaVendaComTEF extends MicroOperacao 
{
	
	public int processa(Componente componente, EventoTransicaoEstado parametro,
			ParametroMacroOperacao parametroMO) {
		ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		ConcentradorCadastrosComponente concentradorCadastros = componente
				.getConcentradorCadastros();
		int resultado;

		CADBancoTransacoes cadBanco = null;
		Enumeration enumer = null;
		TransacaoVenda trans = null;

		// Only the cast can fail in this block; a CMOS of another type is reported as ERRO18 and
		// the method returns 2.
		try {
			cmos = (GerenciadorCMOS) controlador.getCmos();

			resultado = 0;
			cadBanco = null;
			enumer = null;
			trans = null;
		} catch (java.lang.ClassCastException e) {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido
					.getTransacao(
							 "Cast inv\u00e1lido"
							,new ExcecaoObjetoInvalido()
							,componente.getEstadoMacroOperacao()
							,new String[]{getClass().getName()}
							,getNumeroTransacao(componente)
							,componente.getConfiguracao().getNumeroComponente()
							,componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transErro, "ERRO18");
			return 2;
		}
		try {
			// Busca o conjunto de eventos associado a transação
			cadBanco = concentradorCadastros.getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);

			TLogVenda cadastroTransacoes = concentradorCadastros
					.getCadastroTransacoesVenda();
			ChaveTransacao chaveTransacao = null;


			// Verifica se está ou não efetuando estorno de cupom por
			// cancelamento de pedido de venda
			if (cmos.getEstado().getEstado().equals("ESTORNO_VENDA_CD")) {
				ArrayList listaDadosEstorno = cmos.getListaDadosEstorno();
				// With a null list, chaveTransacao stays null for the lookup below.
				if (listaDadosEstorno != null) {
					DadosEstorno dados = (DadosEstorno) listaDadosEstorno
							.get(cmos.getIndiceListaDadosEstorno());
					chaveTransacao = dados.getChaveTransacao();
					// The chosen key is written back to CMOS as the current key and, for entries
					// of type TIPO_VENDA, also as the last-sale key.
					cmos.setChave(chaveTransacao);

					if (dados.getTipo().equals(
							"TIPO_VENDA")) {
						cmos.setChaveUltimaTransacaoVenda(chaveTransacao);
					} else if (dados.getTipo().equals(
							"TIPO_VENDA")) {
						cmos.setChaveUltimaTransacaoPagamento(chaveTransacao);
					}

					// The entry is marked with status 2, then the whole list is handed back to
					// CMOS so that CMOS holds the updated entry.
					dados.setStatus(2);
					// atualiza a lista de dados por estorno na CMOS
					cmos.setListaDadosEstorno(listaDadosEstorno);
				}
			} else {
				chaveTransacao = cmos.getChaveUltimaTransacaoVenda();
			}
			

			CSIDebug.println("chaveTrans => " + chaveTransacao);

			/*
			 * Em cancelamento de pedido ou com pedido de venda presente na CMOS,
			 * a transação é buscada pelo número do pedido e não pela chave.
			 */
			if(!cmos.getEmCancPedido() && cmos.getPedidoVenda() == null){
				trans = (TransacaoVenda) cadastroTransacoes.busca(chaveTransacao);
			} else {
				// This branch needs the component to be a PDV, because it uses the movement date
				// and the CMOS order number; the number passes through completaString with length
				// 10 and fill character '0'.
				PDV pdv = (PDV) componente;
				trans = cadastroTransacoes.buscaTransacaoPedido(
							pdv.getConfiguracao().getCodigoLoja(), 
							pdv.getDataMovimento(),
							StringUtil.completaString(
								""+ cmos.getPedidoVenda().getNumeroPedido(), 10, '0', true));
			}

			// The event enumeration is taken inside the transaction, before commit.
			enumer = trans.getConjuntoEventoTransacoes().elementos();
			cadBanco.commitTransaction();

		} catch (ExcecaoLocal e) {
			// ExcecaoLocal and ExcecaoNaoLocal are handled identically: the rollback is attempted
			// with its errors ignored, ERRO13 is reported and 2 is returned.
			try{cadBanco.rollbackTransaction();}
			catch (Exception ex) {
			}
			TransacaoErroBd transErro = TransacaoErroBd.getTransacao(
					 "Erro no acesso ao banco de transa\u00e7\u00f5es"
					,new ExcecaoObjetoInvalido()
					,componente.getEstadoMacroOperacao()
					,new String[]{getClass().getName()}
					,getNumeroTransacao(componente)
					,componente.getConfiguracao().getNumeroComponente()
					,componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transErro, "ERRO13");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try{cadBanco.rollbackTransaction();}
			catch (Exception ex) {
			}
			TransacaoErroBd transErro = TransacaoErroBd.getTransacao(
					 "Erro no acesso ao banco de transa\u00e7\u00f5es"
					,new ExcecaoObjetoInvalido()
					,componente.getEstadoMacroOperacao()
					,new String[]{getClass().getName()}
					,getNumeroTransacao(componente)
					,componente.getConfiguracao().getNumeroComponente()
					,componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transErro, "ERRO13");
			return 2;
		}

		// Realiza a verificação a cada recebimento de um evento-transação do
		// tipo pagamento
		// cujo recebimento seja via TEF.
		resultado = verificaRecebimentosComTEF(componente, enumer);
		return resultado;
	}

	/**
	 * 
	 * Encapsula o tratamento de recebimento para venda com TEF
	 * 
	 */

	protected final int verificaRecebimentosComTEF(Componente componente,
			Enumeration enumer) {
		// Walks the events of one sale and records the keys of TEF and exchange-form payments in
		// CMOS; the CMOS cast is checked again here as in processa.
		ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		ConcentradorCadastrosComponente concentradorCadastros = componente
				.getConcentradorCadastros();

		try {
			cmos = (GerenciadorCMOS) controlador.getCmos();
		} catch (java.lang.ClassCastException e) {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido
					.getTransacao(
							 "Cast inv\u00e1lido"
							,new ExcecaoObjetoInvalido()
							,componente.getEstadoMacroOperacao()
							,new String[]{getClass().getName()}
							,getNumeroTransacao(componente)
							,componente.getConfiguracao().getNumeroComponente()
							,componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transErro, "ERRO18");
			return 2;
		}

		EventoTransacao ev = null;
		int contador = 0;
		// Default used when the FORMA_RECEBIMENTO_TROCA parameter does not exist; the lookup
		// exception is only logged.
		String formaTroca = "25";
		try {
			formaTroca = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_TROCA");
		} catch (ExcecaoObjetoInexistente ex) {
			CSIDebug.println("ParametrosGerais.getDescricao(FORMA_RECEBIMENTO_TROCA) :: " + ex);
		}
		// Parsing happens outside any try, so a non-numeric parameter makes Integer.parseInt throw
		// NumberFormatException out of this method.
		int codigoFormaRecebimento = Integer.parseInt(formaTroca);
		// Se achou na enumeration algum recebimento via TEF, armazena
		// o conjunto de transação na CMOS para realizar o estorno futuramente
		try {
			ItemPagamento itemPagamento = null;
			Recebimento rec = null;
			FormasRecebimento forma = null;
			// The payment-form lookups run inside a products-store transaction, committed after
			// the loop or rolled back on either exception kind.
			concentradorCadastros.getCadastroBancoProdutos().beginTransaction(6);
			if (enumer != null) {
				while (enumer.hasMoreElements()) {
					ev = (EventoTransacao) enumer.nextElement();
					if (ev instanceof ItemPagamento) {
						itemPagamento = (ItemPagamento) ev;
						rec = itemPagamento.getRecebimento();
						// A payment matches when its form is a FormaTEF instance or its code
						// equals the exchange form code; either test alone is enough.
						forma = concentradorCadastros.getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
						// Verifica se a forma de pagamento associada é TEF ou forma de recebimento de troca
						if (forma instanceof FormaTEF 
								|| forma.getCodigo() == codigoFormaRecebimento) {
							try {
								// contador serves as both the CMOS slot index and the match count,
								// so two matches fill slots 0 and 1 and leave it at 2.
								cmos.incluiChaveEventoTransacao(contador, ev.getChave());
								contador++;
							} catch (ExcecaoNaoLocal ex) {
								TransacaoErroPerifericos transErro = TransacaoErroPerifericos.getTransacao(
										 "Erro ocorrido na CMOS"
										,ex
										,componente.getEstadoMacroOperacao()
										,new String[]{getClass().getName()}
										,getNumeroTransacao(componente)
										,componente.getConfiguracao().getNumeroComponente()
										,componente.getConfiguracao().getCodigoLoja());
								// A CMOS write failure ends the method with ERRO3 and 2, leaving
								// the remaining events unexamined.
								componente.trataExcecaoMic(transErro, "ERRO3");
								return 2;
							}
						}
					}
				}
			}
			concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoLocal e) {
			// Rollback errors are ignored; both exception kinds end with ERRO12 and 2.
			try{concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();}
			catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd transErro = TransacaoErroBd.getTransacao(
					 "Erro no acesso ao banco de produtos"
					,new ExcecaoObjetoInvalido()
					,componente.getEstadoMacroOperacao()
					,new String[]{getClass().getName()}
					,getNumeroTransacao(componente)
					,componente.getConfiguracao().getNumeroComponente()
					,componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transErro, "ERRO12");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try{concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();}
			catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd transErro = TransacaoErroBd.getTransacao(
					 "Erro no acesso ao banco de produtos"
					,new ExcecaoObjetoInvalido()
					,componente.getEstadoMacroOperacao()
					,new String[]{getClass().getName()}
					,getNumeroTransacao(componente)
					,componente.getConfiguracao().getNumeroComponente()
					,componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transErro, "ERRO12");
			return 2;
		}

		// Se houve pagamento via TEF retorna TRUE
		if (contador > 0) {
			try {
				// Atribui o conjunto de eventos para o conjunto de eventos de
				// anulação
				ConjuntoEventoTransacao conjuntoAnulacao = cmos
						.getConjuntoEventoTransacao();
				cmos.limpaEventoTransacao();
				cmos.limpaEventoTransacaoNovo();

				// The counter is reset to 0 before the annulment set is stored; a CMOS failure in
				// any of these calls gives ERRO3 and 2.
				cmos.setContadorEventoTransacao(0);
				cmos.setConjuntoEventoTransacaoAnulacao(conjuntoAnulacao);

				return 1;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transErro = TransacaoErroPerifericos.getTransacao(
						 "Erro ocorrido na CMOS"
						,e
						,componente.getEstadoMacroOperacao()
						,new String[]{getClass().getName()}
						,getNumeroTransacao(componente)
						,componente.getConfiguracao().getNumeroComponente()
						,componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transErro, "ERRO3");
				return 2;
			}
		} else {
			// No TEF or exchange payment was found, or the enumeration was null; this method then
			// makes no CMOS changes.
			return 0;
		}

	}

}
