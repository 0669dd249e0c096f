/*
 * Decides whether the point of sale may cancel its most recent coupon, which is either the last
 * sale or the last payment transaction, and answers 1 to allow, 0 to refuse and 2 on error.
 * processa reads the last sale and payment keys kept in the CMOS and picks the newer one. It loads
 * that transaction from the log inside a transaction on the transaction base, then walks its
 * events inside a second transaction on the product base to find TEF, cheque, gift voucher and
 * agreement receipts. Store parameters and CMOS flags then settle the answer, and most refusals go
 * through cancelamentoInvalido, which shows a message and waits for the operator. Along the way
 * processa writes to the CMOS: it clears the SAP client data, stores the chosen transaction key
 * and the TEF financing flag, and can clear the last sale key.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormaTEFFinanciamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class MicVerificaPodeCancelarCupom extends MicroOperacao {

	/**
	 * Message key shown by cancelamentoInvalido for every refusal it reports.
	 */
	private final static String NAO_VENDEU                          = "ENOP62";
	/**
	 * Receipt form type compared with the type of a FormaTEF in the second event scan to flag an
	 * agreement receipt.
	 */
	private final static int    CONVENIO                            = 8;
	/**
	 * Name of the general parameter whose value is compared with each registered item's
	 * merchandise code to detect a gift voucher sale.
	 */
	private static final String COD_MERCADOLOGICO_VALE_PRESENTE     = "COD_MERCADOLOGICO_VALE_PRESENTE";
	/**
	 * Message key shown instead of the generic one when a sale is forbidden by parameter or holds
	 * a gift voucher or agreement receipt.
	 */
	private static final String CUPOM_NAO_CANCELAVEL                = "ENOP77";
 	private final static String CANCELAMENTO_NAO_HABILITADO = "ENOP77"; 

	/**
	 * Verifica se o ultimo cupom (venda ou pagamento) pode ser cancelado
	 *
	 * @param componente Componente que está executando a operacao
	 * @param evento Evento do cancelamento
	 *
	 * @return int - 1 se pode cancelar, 0 se nao pode, 2 em caso de erro
	 */
	public final int processa(Componente            componente,
							  EventoTransicaoEstado evento,
							  ParametroMacroOperacao macroOperacao) {
		
		// The CMOS is reached through the peripheral controller and must be a GerenciadorCMOS; any
		// other type is reported as ERRO18 and answered with 2 before anything else runs.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		// In emulated fiscal mode the answer is 0 at once, with no operator message and before any
		// CMOS state is read or changed.
		if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
		{
			CSIDebug.println("MicVerificaPodeCancelarCupom :: processa  -> não é permitido cancelar o útimo cupom com nfce");
			return 0;
		}
		
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		
		// Holds the answer for the final checks; most paths return directly instead of going
		// through it.
		int retorno = 0;
		
		// Variaveis referentes a ultima transacao de venda
		CADBancoTransacoes cadBanco = null;
                TransacaoVenda transVenda = null;				
		TransacaoPagamento transPagamento = null;
		
		// Flags set by the selection phase and read by the later checks: ehVenda picks the sale as
		// the coupon, ehPagamento says the chosen payment may be cancelled, semVendaPagamento says
		// the CMOS has neither key, and temTransacaoPagamento says a payment transaction was
		// found.
		boolean ehVenda = false;
		boolean ehPagamento = false;
		boolean semVendaPagamento = false;
		boolean temTransacaoPagamento = false;
		ChaveTransacao chaveTransPagamento = null;
		
		// The CMOS state name drives the two early exits that answer 1 without any further check.
		String estado = cmos.getEstado().getEstado();
		
		// Counts TEF and cheque receipts found in the coupon's events; more than one refuses the
		// cancellation.
		int controleQtdVendasTefParaCancelamento = 0;
		
		//ESTADO = ESTORNO_VENDA_CD
		//Se estiver em ESTORNO_VENDA_CD permite o cancelamento
		if(estado.equals("ESTORNO_VENDA_CD")){
				CSIDebug.println("MicVerificaPodeCancelarCupom :: processa  -> estado ESTORNO_VENDA_CD - permite o cancelamento");
				return 1;			
		}
		
		try {
			// Clears the SAP client data, so every path past this point runs without it, while the
			// ESTORNO_VENDA_CD exit above leaves it untouched. A CMOS failure here is reported as
			// ERRO3 and answered with 2.
			cmos.setDadosClienteSAP(null);
		} catch (ExcecaoNaoLocal ex){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Erro ocorrido na CMOS",
							   			new ExcecaoObjetoInvalido(),
							   			componente.getEstadoMacroOperacao(),
										new String[]{this.getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		

		// Tratamento para caso estiver cancelando pagamento de conta, retorna possibilidade de cancelar
		// Tratado aqui para retornar rapido se for o caso...
		if(estado.equals("PAGAMENTO_CONTA_NEGOCIADA")) return 1;
		  
		try {
			// Pega o cadastro do banco de transacoes
			cadBanco = componente.getConcentradorCadastros()
								 .getCadastroBancoTransacoes();
			// Opens a transaction on the transaction base; each return inside this block follows a
			// commit, and the handlers below roll it back on failure.
			cadBanco.beginTransaction(6);

			//  Busca a ultima transacao de venda
			TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();


			TLog tlogPagamento = concentrador.getCadastroTransacoes();


			// The CMOS keeps the keys of the last sale and the last payment; either may be null.
			ChaveTransacao chaveTransVenda = cmos.getChaveUltimaTransacaoVenda();
			// A payment key carrying a PDV code different from this component's number is dropped
			// and treated as absent; a key with no PDV code is kept.
			chaveTransPagamento = cmos.getChaveUltimaTransacaoPagamento();

			// Verifica se realmente é deste PDV
			if (chaveTransPagamento != null && chaveTransPagamento.getCodigoPdv() != null
					&& !chaveTransPagamento.getCodigoPdv().equals(componente.getConfiguracao()
																	 .getNumeroComponente()))
				chaveTransPagamento = null;

			/*
 			*  Verifica antes as transacoes de pagamento (entre no if somente se a
			*  transacao somente existir...!
			*/
			if (chaveTransPagamento != null){

                CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> chaveTransPagamento = " +
								 chaveTransPagamento.toString() + " Hora Transacao = " +
								 chaveTransPagamento.getData().getHora().horaToString());
				// A payment key is present, so the payment is the default coupon unless the sale
				// checks below prove the sale newer.
				temTransacaoPagamento = true;
				if (chaveTransVenda != null){
					CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> chaveTransVenda = " +
									 chaveTransVenda.toString() + " Hora Transacao = " +
									 chaveTransVenda.getData().getHora().horaToString());
					// Both dates are compared as numbers parsed from their text form, so that text
					// must be all digits or parseLong throws and the generic handler below rolls
					// back.
					long dataVenda = Long.parseLong(chaveTransVenda.getData()
																   .toString());
					long dataPag = Long.parseLong(chaveTransPagamento.getData()
																	 .toString());

					CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> dataVenda = " + dataVenda);
					CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> dataPag = " + dataPag);

					if (dataVenda > dataPag){
						/*
						 *  A data da venda eh maior que a data de pagamento, portanto, a
						 *  transacao corrente de venda eh mais recente que a ultima
						 *  transacao de pagamento.
						 */
						CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> dataVenda > dataPag");
						ehVenda = true;
					} else {
						CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> dataVenda < dataPag");
                        // Reached when the sale date is not greater. On the same day, ignoring the
                        // hour, the transaction number decides: payment 15 and sale 20 gives the
                        // sale; payment 20 and sale 15, or equal numbers, keep the payment.
                        // Different days keep the payment.
                        if (chaveTransPagamento.getData().equalsSemHora(chaveTransVenda.getData())){
                            CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> dataVenda = dataPag");
							/*
							*  A data da venda eh menor ou igual a data de pagamento.
							*  Somente devera considerar a transacao pagamento se seu NSU FOR
							*  maior que o NSU da venda atual.
							*/
							if (chaveTransPagamento.getNumero() < chaveTransVenda.getNumero()){
                                CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> NsuPagamento < NsuVenda");
								ehVenda = true;
							}
						}
					}		
				}
			} else
					if (chaveTransVenda != null){
                        CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> chaveTransVenda    = " +
										 chaveTransVenda.toString());
						// With no usable payment key, the sale key alone makes the sale the
						// coupon.
						ehVenda = true;
					} else{
						// Neither key is present, so the payment log is searched further down for
						// the newest payment of the movement date.
						semVendaPagamento = true;
					}

            CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> ehVenda=" + ehVenda);

			CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> semVendaPagamento=" + semVendaPagamento);

		    // Set only when the CMOS payment's first payment info has type 10; it refuses the
		    // cancellation right after the commit below.
		    boolean ultimaTransPagamento = false;

			if (!semVendaPagamento){
				/**
				  A transacao atual do pos eh uma venda ou eh o ultimo pagamento?
				 */
				if (ehVenda){
					//Busca a transacao de venda associada a essa chave
					transVenda = (TransacaoVenda) tlogVenda.busca(chaveTransVenda);
				
					// Verifica se foi vendido algum item
					if (transVenda == null ||
						transVenda.getConjuntoEventoTransacoes() == null ||
					    transVenda.getConjuntoEventoTransacoes().tamanho() <= 0){

					// A sale that cannot be loaded or has no events is refused; the transaction
					// base is committed first because this return skips the commit further down.
					if (cadBanco != null){
                        CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> commitTransaction (base de transacoes)");
						cadBanco.commitTransaction();
					}
					
					return cancelamentoInvalido(componente);
				}
				
				// The loaded sale key is stored as the CMOS current key.
				cmos.setChave(chaveTransVenda);
			} else{
                CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> vai buscar a transacao de pagamento");
				transPagamento = (TransacaoPagamento)tlogPagamento.busca(
                                                                            chaveTransPagamento
                                                                    );
				cmos.setChave(chaveTransPagamento);
				ConjuntoInformacoesPagamento pagamentos =
					transPagamento.getInfoPagamentos();
				
				CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> Passou dqa busca da transacao de pagamento");
				// Transaction type 0 marks a payment that may not be cancelled; any other type
				// allows it unless its first payment info forbids it below.
				if (transPagamento.getTipoTransacao() == 0){
					ehPagamento = false;
				} else{
					ehPagamento = true;
				}
				
				if ((pagamentos!= null) && 
					(pagamentos.tamanho()>0)){
                    CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> Existem pagamentos");
					// Only the first payment info of the transaction is inspected.
					InformacoesPagamento pagamento =
						(InformacoesPagamento)pagamentos.elementos().nextElement();
						
					if (pagamento.getTipoPagamento() == 10) {
						ultimaTransPagamento = true;
					}
                    CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> ultimaTransPagamento " +
									 ultimaTransPagamento);
					
					if (pagamento.getTipoPagamento() == 9 
							 || pagamento.getTipoPagamento() == 7 
							 || pagamento.getTipoPagamento() == 8 
							 || pagamento.getTipoPagamento() == 17){
						
								// Estes tipos de pagamento nunca podem ser cancelados
								ehPagamento = false;
						}
					
					
					CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> ehPagamento " + ehPagamento);
				}
			}
		} else{
			/*
			  Não tem nenhuma venda e pagamento na CMOS, busca a ultima
			  transacao de pagamento nao cancelada da loja e do componente
			  na data do movimento.
			*/
			String loja = componente.getConfiguracao().getCodigoLoja();
			String numeroComponente = componente.getConfiguracao().getNumeroComponente();
			Data dataMovimento = componente.getDataMovimento();
			// The search runs from transaction number 0 up to the last number of this component,
			// with the movement date as both first and last date.
			int ultimoNSU = 0;
			int nsuAtual = 0;

			/*
			 * Vai ser considerado a data do movimento como primeira e ultima data.
			 */
            CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> Vai buscar o ultimo Nsu");
			nsuAtual = tlogPagamento.buscaUltimoNsu(numeroComponente, dataMovimento);
			CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> buscaTransacoesPorLojaComponenteEntreDatasNumero");
			Collection transacoes = tlogPagamento
				.buscaTransacoesPorLojaComponenteEntreDatasNumero(
					loja, 
					numeroComponente,
					dataMovimento,
					ultimoNSU,
					dataMovimento,
					nsuAtual,
					100000,
					67);

			// Runs pelas todas as transacoes de pagamento validas
			Iterator i = transacoes.iterator();
			// Keeps the highest-numbered payment whose status is not cancelada, whatever order the
			// results come in: numbers 3, 5 (cancelada) and 4 leave 4. An empty result leaves
			// transPagamento null and nothing changes in the CMOS.
			while (i.hasNext()) {

				TransacaoPagamento transPagamentoAtual = (TransacaoPagamento) i.next();
				if (transPagamento != null) {
					if (!transPagamentoAtual.getStatus().equals("cancelada") &&
					    transPagamento.getNumero() < transPagamentoAtual.getNumero()) {
						transPagamento = transPagamentoAtual;
					}
				} else {
					if (!transPagamentoAtual.getStatus().equals("cancelada")) {
						transPagamento = transPagamentoAtual;
					}
				}
			}
			CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> passou do loop de transacies de pagamento");
			if (transPagamento != null) {
				CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> transPagamento != null");
				temTransacaoPagamento = true;
				// The payment found takes the place of the missing CMOS key and is stored as the
				// CMOS current key.
				chaveTransPagamento = (ChaveTransacao)transPagamento.getChave();
				cmos.setChave(chaveTransPagamento);
				ConjuntoInformacoesPagamento pagamentos = transPagamento.getInfoPagamentos();
				if (transPagamento.getTipoTransacao() == 0){
					ehPagamento = false;
				} else{
					ehPagamento = true;
				}
				if ((pagamentos != null) &&
					(pagamentos.tamanho() > 0)) {
					CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> pagamentos != null && pagamentos.tamanho() > 0");
					InformacoesPagamento pagamento =
						(InformacoesPagamento)pagamentos.elementos().nextElement();
						
					// Unlike the CMOS branch, type 0 is refused here too, and type 10 does not set
					// ultimaTransPagamento.
					if (pagamento.getTipoPagamento() == 0 || 
						pagamento.getTipoPagamento() == 9 || 
						pagamento.getTipoPagamento() == 7 ||
						pagamento.getTipoPagamento() == 8 ||
						pagamento.getTipoPagamento() == 17) {
						
							// Estes tipos de pagamento nunca podem ser cancelados
							ehPagamento = false;
					}
				}
			}
		}
		
		// Libera o banco de transacoes
        CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> commitTransaction (base de transacoes)");
		// Commits the transaction base on the success path; the product base is used later under
		// its own transaction.
		cadBanco.commitTransaction();
		
        CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> commitTransaction (base de transacoes) -> PASSOU");

        CSIDebug.println("ehPagamento " + ehPagamento);

		// A payment that may not be cancelled is refused only when it was loaded and has payment
		// info; for a sale transPagamento stays null, so only ultimaTransPagamento can refuse
		// here.
		if ((!ehPagamento && transPagamento != null && 
			 transPagamento.getInfoPagamentos() != null) || 
			 ultimaTransPagamento){
			
				return cancelamentoInvalido(componente);
		}
					
			} catch (ExcecaoErroCAD e) {
                // A database error rolls back the transaction base, ignoring any rollback failure,
                // shows the refusal message and answers 2 whatever cancelamentoInvalido returned.
                CSIDebug.println("MicVerificaPodeCancelarCupom -> ExcecaoErroCAD -> preparando rollback");
				try{
					cadBanco.rollbackTransaction();
                    CSIDebug.println("MicVerificaPodeCancelarCupom -> ExcecaoErroCAD -> rollback efetuado");
				}
				catch(Exception ex){};
	
				cancelamentoInvalido(componente);
				return 2; // Retorno de ERRO
			} catch (ExcecaoP2k e) {
				// Same handling for ExcecaoP2k, which is also written to the debug log.
				try{
                    CSIDebug.println("MicVerificaPodeCancelarCupom -> ExcecaoP2k -> preparando rollback");
					cadBanco.rollbackTransaction();
                    CSIDebug.println("MicVerificaPodeCancelarCupom -> ExcecaoP2k -> rollback efetuado");
				}
				catch(Exception ex){};
                CSIDebug.println(e);
				cancelamentoInvalido(componente);
				return 2; // Retorno de ERRO
			} catch (Exception e) {
                // Any other exception rolls back the transaction base, ignoring any rollback
                // failure.
                CSIDebug.println("MicVerificaPodeCancelarCupom -> Exception -> preparando rollback");
				try{
					cadBanco.rollbackTransaction();
                    CSIDebug.println("MicVerificaPodeCancelarCupom -> Exception -> rollback efetuado");
				}
				catch(Exception ex){};
			}

			// Flags gathered from the coupon's events: ehTransacaoTEF is also set by cheque
			// receipts, a gift voucher sale comes from the items' merchandise code and an
			// agreement receipt from the TEF form type.
			boolean ehTransacaoTEF = false;
			boolean ehVendaValePresente = false;
			boolean ehRecebimentoConvenio = false;

            CSIDebug.println("MicVerificaPodeCancelarCupom -> temTransacaoPagamento " + temTransacaoPagamento);

			// The event checks run when a payment was found, or when a sale or payment key exists
			// and the CMOS total is above zero; otherwise the coupon is refused in the else at the
			// end.
			if (temTransacaoPagamento || 
					(!semVendaPagamento && cmos.getValorTotal().greater(CSIBigDecimal.getZero()))){

				try {
					// Tratamento se pode cancelar o que foi vendido!

					// Cupom de venda com pedido so pode ser cancelado se CANC_CUPOM_PEDIDO estiver habilitado
					if (ehVenda){
						
						
						// The parameter text is trimmed and parsed with Boolean.valueOf, so only
						// true, in any letter case, allows cancelling a coupon whose sale has
						// processed orders.
						boolean cancCupomPedido =  Boolean.valueOf(ParametrosGeraisPDV.getDescricao("CANC_CUPOM_PEDIDO").trim()).booleanValue();
						
						// The sale is read as a TransVendaComPedido to reach its processed orders.
						TransVendaComPedido tr = (TransVendaComPedido) transVenda;
						
						if ( (!cancCupomPedido) && (tr.getPedidosProcessados() != null
								  && tr.getPedidosProcessados().tamanho() > 0)) {
							
							CSIDebug.println("MicVerificaPodeCancelarCupom::processa -> não pode cancelar cupom de venda com pedido");
							return cancelamentoInvalido(componente);
						}
					}

					// Opens a transaction on the product base; it is committed after both event
					// scans or rolled back by the ExcecaoLocal and ExcecaoNaoLocal handlers.
					concentrador.getCadastroBancoProdutos()
							.beginTransaction(6);

					Enumeration e = null;
					// Events come from the sale when it is the coupon, otherwise from the chosen
					// payment.
					if (ehVenda) {
						e = transVenda.getConjuntoEventoTransacoes().elementos();
					} else {
						e = transPagamento.getConjuntoEventoTransacoes().elementos();
					}

					// Runs pelos eventos (main items) da transacao
					if (e != null) {
						while (e.hasMoreElements()) {
							EventoTransacao ev = (EventoTransacao)e.nextElement();

							if (ev instanceof ItemPagamento) {
								// Each payment event's receipt form is looked up in the receipt
								// form register by its associated key.
								Recebimento rec = ((ItemPagamento)ev).getRecebimento();
								FormasRecebimento forma = 
									concentrador.getCadastroFormasRecebimento()
										.busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
									
								// Each TEF receipt adds one to the counter.
								if(forma instanceof FormaTEF){												
									ehTransacaoTEF = true;
									
									controleQtdVendasTefParaCancelamento++;

								} else if (forma instanceof FormaCheque){
										// Cheque receipts count as TEF. A cash cheque adds one
										// whether or not it was done online; a deferred cheque
										// adds one only when it has at least one receipt entry,
										// and only its first entry is looked at.
										ehTransacaoTEF = true;
										
										if (rec instanceof RecebimentoAVista){
											DadosRecebimento dadoRec = ((RecebimentoAVista) rec).getRecebimento();
											if (dadoRec instanceof RecebimentoChequeOnLine) {
												if (((RecebimentoChequeOnLine) dadoRec).isEfetuadoOnLine()){
													controleQtdVendasTefParaCancelamento++;
												} else {
													controleQtdVendasTefParaCancelamento++;
												}
											} else {
												controleQtdVendasTefParaCancelamento++;
											}
										} else if(rec instanceof RecebimentoAPrazo){
											Enumeration dados = ((RecebimentoAPrazo) rec).getRecebimentos().elementos();
											if(dados.hasMoreElements()){
												DadosRecebimento dadoRec = (DadosRecebimento) dados.nextElement();
												if (dadoRec instanceof RecebimentoChequeOnLine) {
													if (((RecebimentoChequeOnLine) dadoRec).isEfetuadoOnLine()) {
														controleQtdVendasTefParaCancelamento++;
													} else {
														controleQtdVendasTefParaCancelamento++;
													}
												} else {
													controleQtdVendasTefParaCancelamento++;
												}
											}
										}
									}
								}
							

							if (ev instanceof ItemRegistrado) {
								ItemRegistrado itemReg = (ItemRegistrado)ev;
								ProdutoTransacao prod = itemReg.getItem().getProduto();
								// An item whose merchandise code equals the
								// COD_MERCADOLOGICO_VALE_PRESENTE parameter marks a gift voucher
								// sale; items with no merchandise code are skipped.
								if (prod.getMercadologico() != null){
									String mercadologico = prod.getMercadologico().toString();
									String mercadologicoVale = ParametrosGeraisPDV.
										getDescricao(MicVerificaPodeCancelarCupom.COD_MERCADOLOGICO_VALE_PRESENTE);
									CSIDebug.println("MicVerificaPodeCancelarCupom.processa() -> mercadologico = " + 
											mercadologico);
									CSIDebug.println("MicVerificaPodeCancelarCupom.processa() mercadologicoVale = " + 
											mercadologicoVale);
									if (mercadologicoVale.equals(mercadologico)){
										ehVendaValePresente = true;
									}
								}

								// When IMPRIME_RESUMO_ITENS_CANCELADOS is true, trimmed and in any
								// letter case, a coupon holding any cancelled item is refused at
								// once.
								if (ParametrosGeraisPDV.getDescricao("IMPRIME_RESUMO_ITENS_CANCELADOS").trim()
										.equalsIgnoreCase("true") && itemReg.getStatus()
										.equals("cancelada")) {
									return cancelamentoInvalido(componente);
								}
							}
						}
					// Verifica se os recebimentos TEF sao de convenio ou todos de financiamento
					if(ehVenda) 
						e = transVenda.getConjuntoEventoTransacoes().elementos();
					else 
						e = transPagamento.getConjuntoEventoTransacoes().elementos();	
					
					// Second pass over the same events, restarted because the first enumeration is
					// used up. The flag ends true only when a TEF financing form was seen and no
					// plain TEF form came before an agreement form: financing then financing gives
					// true, financing then plain TEF gives false, no TEF gives false. An agreement
					// form sets ehRecebimentoConvenio and stops the scan with the flag as it
					// stood.
					boolean isTodosRecebimentosTEFFinanciamento = false;
					
					while (e.hasMoreElements()){
						EventoTransacao ev = (EventoTransacao) e.nextElement();
						if(ev instanceof ItemPagamento){
							Recebimento rec = ((ItemPagamento)ev).getRecebimento();
							FormasRecebimento forma = concentrador.getCadastroFormasRecebimento()
										.busca((ChaveInteira) rec.getFormaRecebimentoAssociada());
							if(forma instanceof FormaTEF){												
								if(forma.getTipo() == MicVerificaPodeCancelarCupom.CONVENIO){
									CSIDebug.println("##MicVerificaPodeCancelarCupom::processa -> ::Forma de recebimento convenio");
									ehRecebimentoConvenio = true;
									break;
								} else if(forma instanceof FormaTEFFinanciamento){
									isTodosRecebimentosTEFFinanciamento = true;
								} else {
									isTodosRecebimentosTEFFinanciamento = false;
									break;
								}
							}
						}
					}	

					try{
						CSIDebug.println("MicVerificaPodeCancelarCupom :: processa() :: Todos os recebimentos tef sao financiamento? " + isTodosRecebimentosTEFFinanciamento);
						// The financing flag is stored in the CMOS before the final checks,
						// whatever answer they give; a CMOS failure is ERRO3 with answer 2.
						cmos.setRecebimentoTEFFinanciamento(isTodosRecebimentosTEFFinanciamento);
					}catch(ExcecaoNaoLocal ex){
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Erro ocorrido na CMOS",
													   			new ExcecaoObjetoInvalido(),
													   			componente.getEstadoMacroOperacao(),
																new String[]{this.getClass().getName()},
																getNumeroTransacao(componente),
																componente.getConfiguracao().getNumeroComponente(),
																componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO3");
						return 2;
					}
						
					}
					



					   // Libera o banco de produtos
					   concentrador.getCadastroBancoProdutos().commitTransaction();

				} catch (ExcecaoLocal e) {
						// A product base failure rolls that base back, ignoring rollback errors,
						// reports ERRO12 and answers 2.
						try{
							concentrador.getCadastroBancoProdutos()
									.rollbackTransaction();
						} catch(ExcecaoLocal ex){}
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Erro no acesso ao banco de produtos",
												   			new ExcecaoObjetoInvalido(),
												   			componente.getEstadoMacroOperacao(),
															new String[]{this.getClass().getName()},
															getNumeroTransacao(componente),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO12");
						return 2;
				
				} catch (ExcecaoNaoLocal e) {
					// Same handling for ExcecaoNaoLocal.
					try{
						concentrador.getCadastroBancoProdutos()
								.rollbackTransaction();
					}
					catch(ExcecaoLocal ex){}
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Erro no acesso ao banco de produtos",
											   			new ExcecaoObjetoInvalido(),
											   			componente.getEstadoMacroOperacao(),
														new String[]{this.getClass().getName()},
														getNumeroTransacao(componente),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO12");
					return 2;
				}
					
					// Starts from the permission kept in the CMOS; a sale printed as a non-fiscal
					// coupon sets it to true.
					boolean podeCancelarCupom = cmos.getPodeCancelarCupom();
					
					if(ehVenda){
						boolean isVendaCupomNaoFiscal = transVenda.getTipoCupom() != null && transVenda.getTipoCupom().equals("não-fiscal");
						if( isVendaCupomNaoFiscal ){
							podeCancelarCupom = true;
						}
					}
									
					// Only the text false, trimmed and in any letter case, forbids cancelling the
					// last sale; any other value leaves it allowed.
					boolean naoCancelaUltCupomVenda = ParametrosGeraisPDV.getDescricao("PERMITE_CANCELAR_ULTIMO_CUPOM_VENDA")
						.trim().equalsIgnoreCase("false");	
							
					CSIDebug.println("MicVerificaPodeCancelarCupom::processa - naoCancelaUltCupomVenda =" + naoCancelaUltCupomVenda);

                    CSIDebug.println("MicVerificaPodeCancelarCupom::processa - ehTransacaoTEF =" + ehTransacaoTEF);

                    CSIDebug.println("MicVerificaPodeCancelarCupom::processa - tef=" + 
                                 ehTransacaoTEF + " pct=" + cmos.getPodeCancelarTEF()+
								 " podeCancelar=" + podeCancelarCupom+"**************");

					try {		
						// Any TEF or cheque receipt in the coupon refuses it with the generic
						// message.
						if (ehTransacaoTEF) {
							retorno = cancelamentoInvalido(componente);
							return retorno;
						}
					} catch(Exception ex){
						CSIDebug.println("MicVerificaPodeCancelarCupom::processa::Exception::"+ex.getMessage());
					}

					// Two or more TEF or cheque receipts refuse the coupon.
					if (controleQtdVendasTefParaCancelamento > 1) {
						retorno = cancelamentoInvalido(componente);
						return retorno;
					}

					// A sale forbidden by parameter shows the non-cancellable message instead of
					// the generic one, waits for the operator, restores the PDV16 message and
					// answers 0; a display failure is ERRO2 with answer 2.
					if (ehVenda && naoCancelaUltCupomVenda && !ehTransacaoTEF){
						try {
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MicVerificaPodeCancelarCupom.CUPOM_NAO_CANCELAVEL),
									"", new String[] { "VOLTA" });
							control.leDados(new long[]{1L});
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"), "");
							return 0;
						} catch (ExcecaoNaoLocal e) {

								TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Erro ocorrido no Display",
														   			new ExcecaoObjetoInvalido(),
														   			componente.getEstadoMacroOperacao(),
																	new String[]{this.getClass().getName()},
																	getNumeroTransacao(componente),
																	componente.getConfiguracao().getNumeroComponente(),
																	componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO2");
							return 2;
						}
					}

					// Verifica se o cupom pode ser cancelado
					if(ehTransacaoTEF && cmos.getPodeCancelarTEF() && !ehRecebimentoConvenio || podeCancelarCupom || ehPagamento) {
						// The condition groups as (TEF, CMOS allows TEF and no agreement receipt)
						// or the coupon permission or a cancellable payment, since && binds
						// tighter than ||; any of the three allows cancellation.
						retorno = 1;
						return retorno;
					}else{
						// Não pode cancelar cupom, verifica se o cupom eh valido
						// devido a existir um cupom de venda do convenio
						if((ehVendaValePresente) || (ehRecebimentoConvenio)){
							// Gift voucher sales and agreement receipts get the non-cancellable
							// message through esperaVolta and answer 0; a display or keyboard
							// failure is ERRO9 with answer 2.
							try {
								control.esperaVolta(MensagensPDV.getDescricao(CUPOM_NAO_CANCELAVEL), "", "");
								retorno = 0;
								return retorno;
							} catch (ExcecaoNaoLocal e1) {
									TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Erro ocorrido no Display ou Teclado",
															   			new ExcecaoObjetoInvalido(),
															   			componente.getEstadoMacroOperacao(),
																		new String[]{this.getClass().getName()},
																		getNumeroTransacao(componente),
																		componente.getConfiguracao().getNumeroComponente(),
																		componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO9");
								return 2;
							}
						}
						else{
							if (temTransacaoPagamento && !ehVenda){
								// A payment coupon that was not allowed above is still allowed
								// here, after the last sale key is cleared in the CMOS and the
								// payment key is stored again as current key; a CMOS failure is
								// ERRO3 with answer 2.
								try{
									// Coloca na CMOS como chave da ultima transacao de venda nulo
									cmos.setChaveUltimaTransacaoVenda(null);
									cmos.setChave(chaveTransPagamento);
									
									retorno = 1;
									return retorno;
								} catch (ExcecaoNaoLocal e) {
										TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Erro ocorrido na CMOS",
											   			new ExcecaoObjetoInvalido(),
											   			componente.getEstadoMacroOperacao(),
														new String[]{this.getClass().getName()},
														getNumeroTransacao(componente),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO3");
									return 2;
								}
							}
							// Nao	deu mensagem exibe que cupom nao pode ser cancelado
							retorno = cancelamentoInvalido(componente);
							return retorno;
						}
					}
		} else {
			// Reached when no payment was found and either the CMOS has no keys or its total is
			// not above zero.
			retorno = cancelamentoInvalido(componente);
			return retorno;
		}
	}
	
	/**
	 * Exibe uma mensagem e espera pela opcao de voltar.
	 */
	public final int cancelamentoInvalido(Componente componente) {
		// Clears the operator display, shows the NAO_VENDEU message with the VOLTA option, reads
		// operator input, then clears again and restores the PDV16 message before answering 0. Any
		// ExcecaoNaoLocal from the display or input is reported as ERRO2 and the method answers 2.
		ControladorPerifericos control = componente.getPerifericos();
		
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(NAO_VENDEU),
										   "", 
										   new String[] { "VOLTA" });
				// Waits for the operator before the display is cleared and restored.
				control.leDados(new long[]{1L});
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"), "");
			
			return 0;
			
		} catch (ExcecaoNaoLocal e1) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Erro ocorrido no Display",
										   			new ExcecaoObjetoInvalido(),
										   			componente.getEstadoMacroOperacao(),
													new String[]{this.getClass().getName()},
													getNumeroTransacao(componente),
													componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
		}

		return 2; // Retorno de ERRO, HARDWARE	
	}
}
