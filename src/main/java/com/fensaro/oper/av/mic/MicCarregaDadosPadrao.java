package com.fensaro.oper.av.mic;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.oper.av.ProcessamentoFormas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Esta MIC registra o conjunto de pagamentos a espécie com uma certa forma de recebimento ao pedido corrente. 
 * <br><br>
 * <b>Tags de parâmetro:</b>
 * <ul>
 * <li>sem parâmetros.</li>
 * </ul>
 * <b>Tags de resultado</b>
 * <ul>
 * <li>0 - sucesso</li>
 * </ul>
 * 
 * Fluxo básico:<br>
 * <ol>
 * <li>Captura o valor (e outros dados) referentes aos recebimentos a espécie associados a forma de recebimento atual.</li>
 * <li>Procura no objeto de pedido se já existe associação dessa forma, com os dados de recebimentos.</li>
 * <li>Se for encontrado, atualiza os dados, senão, adiciona esses dados juntamente com a forma.</li>
 * <li>Lança o evento de processamento para retornar a tela anterior.</li>
 * </ol>
 *  
 * Fluxo alternativo 1:<br>
 * <ol>
 * <li>O operador cancela o processamento das formas de recebimento a espécie.</li>
 * <li>Lança o evento de cancelamento de processamento a espécie, voltando para a tela anterior.</li>
 * </ol> 
 * 
 * Fluxo alternativo de erro 1:<br>
 * <ol>
 * <li>algum dado na aplicação passado para o servidor não é válido.</li>
 * <li>Mostra esse mesmo erro para o operador, ele pode tomar alguma atitude correta.</li>
 * </ol> 
 * 
 * Fluxo alternativo de erro 2:<br>
 * <ol>
 * <li>Não foi possível guarda o objeto no pedido.</li>
 * <li>Mostra okay</li>
 * </ol> 
 * 
 * Observações:
 * <ul>
 * <li>Este MIC não comunica com o servidor, uma vez que os dados estão todos no objeto da aplicação.</li>
 * </ul>
 */
public class MicCarregaDadosPadrao extends MicCarregaDadosSemTela{
	/**
	 * Never assigned in this class.
	 */
	private String ERR_PROC;
	/**
	 * Coleção de mensagens do Operador & desenvolvedor;
	 */
	private ColecaoConstante cte = null;


	/**
	 * Construtor da classe.
	 **/
	public MicCarregaDadosPadrao(){

	}
/**
 * Obtem uma coleção de contantes/etiquetas.
 * @return Um objeto com um conjunto de constantes
 * @throws ExcecaoNaoLocal
 */
	protected ColecaoConstante getConstantes( ) throws ExcecaoNaoLocal  {
		// The constants are loaded once and cached on the instance; later calls reuse cte without
		// asking the server again.
		if (cte == null) {
			try {
				CSIDebug.println("MicCarregaDadosPadrao: getConstantes -> inicio");
				String[] codigos = {
						"FPAGAMENTO_MSG_ERR_PROCESSA",};

				CSIDebug.println("MicCarregaDadosPadrao: getConstantes -> obtendo " + codigos.length
						+ " constantes");
				// The result is also stored on the assistant so other MICs can reuse the same
				// constants.
				cte = getAssistenteV().getInterfaceInternacionalizacao().getMsgs(27, codigos,
							getAssistenteV().getSessaoComponente());
				CSIDebug.println("MicCarregaDadosPadrao: getConstantes  -> " + cte.tamanho() + "constantes ok");

				getAssistenteV().setConstantesMics(cte);
			}catch(RuntimeException re) {
				throw (new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", re),
										   "MSG_ERRO_PROG"));
			}
		}
		return cte;

	}/**
	 * Notifica ao assistente o erro grave de operacao.
	 * @param av A referencia do assistente de vendas em execucao.
	 * @param e A referencia para uma exception que represente o erro ocorrido.
	 */
	public void notificaErroGrave(AssistenteVendas av, ExcecaoNaoLocal e){
		// Failures while reporting are discarded so that the processing thread does not die while
		// handling the error.
		try {
			av.trataExcecaoProcessamentoOperacao(e);
		}catch(ExcecaoNaoLocal exc) {
			// erro ignorado
		}
	}
	public void processaOperacao(AssistenteVendas av) {
		try {
			FormaGenerica forma = (FormaGenerica) av.getConfigProc().
				getFormaAtual();
			CSIBigDecimal valor = av.getConfigProc().getValorFormaAtual();

			//processa forma
			int resultado = mostrarMensagem(av,
				((FormasRecebimento) forma).getIdForma());

			// If loading fails, cte may still be null and the lookup below can then throw
			// NullPointerException.
			try {
				getConstantes();
			}catch(ExcecaoNaoLocal enl) {
				notificaErroGrave(getAssistenteV(), enl);
			}
			String menErr = null;

			try {
				// menErr stays null when the key is missing, and the later error wrappers are then
				// built with a null message.
				menErr = cte.busca("FPAGAMENTO_MSG_ERR_PROCESSA");
			}catch(ExcecaoObjetoInexistente eoi) {
				notificaErroGrave(getAssistenteV(),
								  new ExcecaoNaoLocal(eoi,
					"MSG_ERRO_CONSTANTES"));
			}

			// Result 0 means the operator confirmed the form; any other result cancels through
			// EV_CANC_PROC.
			if (resultado == 0) {
				// Marks processing as finished so a later run() of this instance does nothing.
				setFim(true);
				CSIDebug.println("MicCarregaDadosPadrao:processa->" +
					"Processar forma " +
					((FormasRecebimento) forma).getIdForma());
				//monta DadosRecebimento
				ProcessamentoFormas pF = null;
				DadosRecebimento dadoRecebimento;
				Recebimento rec = null;
				boolean recebimentoAPrazo = false;
				rec = av.getPedido().getRecAPrazo();
				// When the order already has a deferred payment under a deferred plan, the value
				// is added as one more installment instead of reprocessing the form.
				if ((rec != null) &&
						(av.getPlanoCorrente() instanceof PlanosAPrazo)) {
					try {
						dadoRecebimento = new RecebimentoGenerico(valor);
						DadoGenerico infoRecebimento = new DadoGenerico
							(((FormasRecebimento) forma).getIdForma(),
							 ((FormasRecebimento) forma).getIdForma(),
							 2, "");
						((RecebimentoGenerico) dadoRecebimento).
							incluiDadoGenerico(infoRecebimento);
						((DadosRecebimento) dadoRecebimento).
							setCodigo(av.getConfigProc().
									  	getParcelaAProcessar());
						((RecebimentoAPrazo) rec).incluiRecebimentos(
										dadoRecebimento);
						recebimentoAPrazo = true;
					}catch(ExcecaoObjetoJaExistente eoje) {
						//do nothing
					}catch(ExcecaoInclusaoInvalida eie) {
						eie.printStackTrace();
						notificaErroGrave(getAssistenteV(),
										  new ExcecaoNaoLocal(
							new ExcecaoTelaAbend(menErr, eie)));
					}
				}else {

					try {
						pF = new ProcessamentoFormas(av);
						// Each installment produced gets the number of the installment being
						// processed; a cash payment is always numbered 1.
						rec = pF.processa(forma,
								av.getPlanoCorrente().getCodigo(), valor);
						if (rec instanceof RecebimentoAPrazo) {
							Enumeration e = ((RecebimentoAPrazo) rec).
								getRecebimentos().elementos();
							while (e.hasMoreElements()) {
								dadoRecebimento = (RecebimentoGenerico) e.
									nextElement();

								((DadosRecebimento) dadoRecebimento).
									setCodigo(av.getConfigProc().
										  getParcelaAProcessar());
							}
							recebimentoAPrazo = true;
						}else {
							((RecebimentoAVista) rec).
								getRecebimento().setCodigo(1);
						}
					}catch(ExcecaoNaoLocal enl) {
						enl.printStackTrace();
						notificaErroGrave(getAssistenteV(),
										  new ExcecaoNaoLocal(
							new ExcecaoTelaAbend(menErr, enl)));
					}catch(ExcecaoParametroInvalido epi) {
						epi.printStackTrace();
						notificaErroGrave(getAssistenteV(),
										  new ExcecaoNaoLocal(
							new ExcecaoTelaAbend(menErr, epi)));
					}
				}

				// The payment code is one above the highest code already in the order. For
				// example, a maximum of 3 gives 4. If processing failed above, rec may be null
				// here.
				rec.setCodigo(av.getPedido().getMaxCodigoPagamento() + 1);
				//percorre o pedido
				boolean pagamentoNovo = true;
				Enumeration e = av.getPedido().getPagamentos().elements();
				CSIDebug.println(
					"MicCarregaDadosPadrao:processa->Percorrer pagamentos");
				while (e.hasMoreElements()) {
					PagamentoPedido pagPrevio = (PagamentoPedido) e.
						nextElement();

					// Only a previous payment of the same kind, deferred or cash, and with the
					// same form id is replaced.
					if (((pagPrevio.getRecebimento() instanceof
						  RecebimentoAPrazo && recebimentoAPrazo)) ||
						(pagPrevio.getRecebimento() instanceof
						 RecebimentoAVista && !recebimentoAPrazo)) {
						CSIDebug.println("MicCarregaDadosPadrao:processa->" +
							"PagPrevio " +
							pagPrevio.getRecebimento().
							getFormaRecebimentoAssociada());

						if (pagPrevio.getRecebimento().getIdFormaImpressora().
							equals(((FormasRecebimento) forma).getIdForma())) {
							CSIDebug.println("MicCarregaDadosPadrao:processa->" +
								"Pagamento encontrado");
							//ja existe atualizo o recebimento
							pagPrevio.setRecebimento(rec);
							pagamentoNovo = false;
							CSIDebug.println(
								"MicCarregaDadosPadrao:processa->" +
								"disparando evento");
							// EV_PROC is fired once for each matching payment, so duplicates in
							// the order fire it more than once.
							av.getMapeadorEventos().
								notificaEvento("EV_PROC");
						}
					}
				}
				CSIDebug.println("MicCarregaDadosPadrao::processa::Recebimento -> " +
								 rec.getValorRecebimento());

				// With no match, a new payment is appended and tagged with the current plan code.
				if (pagamentoNovo) {
					CSIDebug.println("MicCarregaDadosPadrao:processa->" +
						"pagamento nao encontrado");
					CSIDebug.println("MicCarregaDadosPadrao:processa->" +
						"criando novo");
					PagamentoPedido pp = new PagamentoPedido();
					pp.setRecebimento(rec);
					pp.getRecebimento().setPlanoUtilizado(av.getPlanoCorrente().
						getCodigo());
					try {
						av.getPedido().incluiPagamentoPedido(pp);
						av.getMapeadorEventos().
							notificaEvento("EV_PROC");
					}catch(ExcecaoObjetoJaExistente eji) {
						eji.printStackTrace();
						notificaErroGrave(getAssistenteV(),
										  new ExcecaoNaoLocal(
							new ExcecaoTelaAbend(menErr, eji)));
					}catch(ExcecaoDadoInvalido edi) {
						edi.printStackTrace();
						notificaErroGrave(getAssistenteV(),
										  new ExcecaoNaoLocal(
							new ExcecaoTelaAbend(menErr, edi)));
					}

				}

			}else {
				//resultado diferente de 0: cancela o processamento
				CSIDebug.println("MicCarregaDadosPadrao:processa->" +
					"Limpar processamentos");
				// A result other than 0 cancels instead; the order is not changed.
				av.getMapeadorEventos().
					notificaEvento("EV_CANC_PROC");
			}

		}catch(ExcecaoDadoInvalido edi) {
			// erro ignorado
		}
	}
}
