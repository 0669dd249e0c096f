/*
 * Chooses the installment plan type for a credit card TEF sale, either store plan or card
 * administrator plan, and records it in the CMOS manager. processa takes the installment count
 * from the credit parameters stored in CMOS or from the stored quantity, and for more than one
 * installment reads the store and administrator minimum and maximum from bit 62 of the last TEF
 * return. The plan type comes from an imported sales order, from the configured list of plans with
 * interest, or from the operator's keyboard. It then becomes an operation code on the shared
 * parameters object, or an interest flag when there is no TEF return. processa returns 0 when the
 * step completes and 1 when it stops, and errors are handed to trataExcecaoMic first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedidoExtensivel;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.StringTokenizer;

public class MicLeituraTipoPlanoTEFCredito extends MicroOperacao {

	private static final String TOKEN = "XXXXX";
	/**
	 * Keys resolved through MensagensPDV.getDescricao: the plan-type prompt, the "no installment
	 * plan enabled" notice and the invalid installment count notice.
	 */
	private static final String MENSAGEM16 = "TEF16";
	private static final String TRANSACAO_DESABILITADA = "TEF48";
	private static final String NUMERO_PARCELAS_INVALIDO = "TEF19";


	/**
	 * The result is 0 or 1 as the step outcome, and every error path reports through
	 * componente.trataExcecaoMic before returning 1. The choice itself is left in the CMOS
	 * manager, either as the operation code of the stored parameters or as the administrator
	 * interest flag.
	 */
	public final int processa (Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

		EventoDispositivoEntrada ev = null;
		ControladorPerifericos cp = componente.getPerifericos();
		GerenciadorCMOS gerenciadorCmos;

		try {
			// A peripheral controller whose CMOS is not a GerenciadorCMOS is reported as invalid
			// data with ERRO18, and the step stops.
			gerenciadorCmos = (GerenciadorCMOS)cp.getCmos();
		}
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoExcecao = TransacaoErroDadoInvalido.getTransacao
			("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
	        new String [] {this.getClass().getName()}, this.getNumeroTransacao(componente),
	        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoExcecao, "ERRO18");
			return 1;
		}

		ParamsTransFinanceiraCartaoCredito parametros = null;
		int numeroParcelas = 0;

		if (gerenciadorCmos.getParamsTransCTF() != null) {
			// Parameters of any other transaction type are rejected the same way, because the
			// operation codes set below belong to the credit card parameters.
			if(!(gerenciadorCmos.getParamsTransCTF() instanceof ParamsTransFinanceiraCartaoCredito)) {
				TransacaoErroDadoInvalido transacaoExcecao = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
			    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String [] {this.getClass().getName()},
			    this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
			    componente.getConfiguracao().getCodigoLoja());
			    componente.trataExcecaoMic(transacaoExcecao, "ERRO18");
			    return 1;
			}
			parametros = (ParamsTransFinanceiraCartaoCredito)gerenciadorCmos.getParamsTransCTF();
			numeroParcelas  = parametros.getNumparcelas();
		}
		else {
			try {
				//Sem parametros na CMOS, usa a quantidade de parcelas informada.
				numeroParcelas = gerenciadorCmos.getQuantidadeParcelas();
			} catch (ExcecaoNaoLocal e2) {
				CSIDebug.println(e2);
			}
		}
		// Also covers stored parameters that carry zero or a negative count. If
		// getQuantidadeParcelas fails, the error is only logged and the count stays as it was, for
		// example 0.
		if(numeroParcelas<=0){
			try {
				numeroParcelas = gerenciadorCmos.getQuantidadeParcelas();
			} catch (ExcecaoNaoLocal e1) {
				CSIDebug.println(e1);
			}
		}
		CSIDebug.println("MicLeituraTipoPlanoTEFCredito :: processa() :: numeroParcelas = "+numeroParcelas);

		//inicializando com mínimo e máximo da loja e da administradora igual a zero.
		int numMinParLoj = 0;
		int numMaxParLoj = 0;
		int numMinParAdm = 0;
		int numMaxParAdm = 0;
		if (parametros != null) {
			if(parametros.getOperacao().equals("1S") || parametros.getOperacao().equals("1T")){
				//para estas operações não é necessário a escolha do tipo de plano, retorna neste momento.
				return 0;
			}
		}
		// Only sales with two or more installments reach plan selection. With 0 or 1 installments
		// the method skips to clearing the TEF return and returns 0.
		if (numeroParcelas > 1) {
			RetornoOperacaoTEF retorno = gerenciadorCmos.getRetornoTEF();
			if (retorno != null) {
				String bit62 = "";
				bit62 = retorno.getBit62();
				CSIDebug.println("MicLeituraTipoPlanoTEFCredito :: processa() :: bit62 = "+bit62, 3);
				// Bit 62 holds four two-digit fields after its first two characters: store min,
				// store max, administrator min, administrator max. For "0002100312" the store
				// range is 2..10 and the administrator range is 3..12. A bit shorter than 10
				// characters leaves all four at 0, which the next check rejects.
				if (bit62 != null && bit62.length() >= 10) {
					numMinParLoj = Integer.parseInt(bit62.substring(2,4));
					numMaxParLoj = Integer.parseInt(bit62.substring(4,6));
					numMinParAdm = Integer.parseInt(bit62.substring(6,8));
					numMaxParAdm = Integer.parseInt(bit62.substring(8,10));
				}

				// The operator sees the TEF48 notice and must go back. A display failure is
				// reported with ERRO3, and 1 is returned either way.
				if(numMaxParAdm < 2 && numMaxParLoj < 2){
					//Nenhum dos tipos de planos (loja ou adm) suporta parcelamento
					try {
					cp.esperaVolta(MensagensPDV.getDescricao(TRANSACAO_DESABILITADA),"","");
					} catch (ExcecaoNaoLocal e3) {
						TransacaoErroPerifericos transacao = TransacaoErroPerifericos.getTransacao
						("Erro ocorrido na CMOS", e3, componente.getEstadoMacroOperacao(),
						new String [] {this.getClass().getName()}, this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),	componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacao, "ERRO3");
					}
					return 1;
				}

				//Caso já haja evento de recebimento, a mic deve passar sem parar
				if (gerenciadorCmos.getContadorEventoRecebimento()>0){
					try{
						// Only the store range is checked on this path. For example, 6
						// installments with a store range of 2..10 sets 121 for a typed card or
						// 113 otherwise.
						if (numMinParLoj <= numeroParcelas && numeroParcelas <= numMaxParLoj) {
							if (gerenciadorCmos.getTefDigitado()){
								parametros.setOperacao("121");
							} else {
								parametros.setOperacao("113");
							}
							gerenciadorCmos.setParamsTransCTF(parametros);
							return 0;
						} else {
							//Nao tem plano possivel para essa quantidade de parcelas
							String mensagem = MensagensPDV.getDescricao(NUMERO_PARCELAS_INVALIDO);
							cp.esperaVolta(mensagem,"","");
							return 1;
						}

					} catch (ExcecaoNaoLocal e4) {
						TransacaoErroPerifericos transacao = TransacaoErroPerifericos.getTransacao
						("Erro ocorrido em algum periferico", e4, componente.getEstadoMacroOperacao(),
						new String [] {this.getClass().getName()}, this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),	componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacao, "ERRO10");
						return 1;
					}

				}
			}
			// The loop ends only through a return. A finishing key other than VOLTA or ENTRA, a
			// value other than 1 or 2, or a count outside a range whose maximum is below 2 goes
			// around again and asks again.
			do{
				//verifica nos parametros gerais se devem ser usados planos com juros.
				boolean usaParametroPlanoJuros = new Boolean(ParametrosGeraisPDV.getDescricao("USA_PLANO_JUROS_CARTAO")).booleanValue();
				CSIDebug.println("MicLeituraTipoPlanoTefCredito:: processa() :: usa planos com juros= "+usaParametroPlanoJuros);
				boolean solicitaTipoPlano = true;
				PagamentoPedido ppPedido = null;

				//verificar se a forma de pagamento foi escolhida via importação do pedido
				if(gerenciadorCmos.getPedidoVenda() != null ) {
					// The order payment searched for is the one whose receipt code is the current
					// receipt number plus one. For example, with getNumRecebimento at 2 it looks
					// for code 3. When no payment matches, ppPedido is left null.
					int contadorRecebimentoPedido = gerenciadorCmos.getNumRecebimento() + 1;
					ConjuntoPagamentoPedido pagamentos = gerenciadorCmos.getPedidoVenda().getConjuntoPagamentos();
					if (pagamentos != null){
						Enumeration enumeration = pagamentos.elementos();
						while (enumeration.hasMoreElements()){
							ppPedido = (PagamentoPedido) enumeration.nextElement();
							Recebimento recebimento = ppPedido.getRecebimento();
							if(recebimento.getCodigo() == contadorRecebimentoPedido){
								//pagamento encontrado
								break;
							}else{
								ppPedido = null;
							}
						}
					}
					// Only an extensible order payment that carries a plan type replaces the
					// prompt. Its value is then processed as if the operator had typed it and
					// pressed ENTRA.
					if (ppPedido instanceof PagamentoPedidoExtensivel){
						String tipoPlano = ( (PagamentoPedidoExtensivel) ppPedido).getTipoPlano();
						if (tipoPlano != null){
							//simula a chamada de ler dados via teclado
							ev = new EventoTeclado(cp.getTeclado(), tipoPlano, "ENTRA",1);
							solicitaTipoPlano = false;
						}
					}
				}

				if(solicitaTipoPlano){
					if(usaParametroPlanoJuros && gerenciadorCmos.getPlanoPagamento() != null){
						//com plano de pagamento na CMOS, o tipo do plano é definido
						//pela presença do plano na lista de planos com juros.
						PlanoPagamento plano = gerenciadorCmos.getPlanoPagamento();
						int codigoPlano = plano.getCodigo();
						String planosComJuros = ParametrosGeraisPDV.getDescricao("PLANOS_COM_JUROS");
						CSIDebug.println("MicLeituraTipoPlanoTefCredito:: processa() :: plano selecionado= "+codigoPlano);
						CSIDebug.println("MicLeituraTipoPlanoTefCredito:: processa() :: planos com juros= "+planosComJuros);
						// The plan code is compared as text with the comma list. A code in the
						// list means plan type "2", with interest; any other code means "1",
						// without interest.
						if(this.pertence(codigoPlano+"", planosComJuros)){
							//simula a chamada de ler dados via teclado
							ev = new EventoTeclado(cp.getTeclado(), "2", "ENTRA",1);
							CSIDebug.println("MicLeituraTipoPlanoTefCredito:: processa() :: Setado plano com Juros");
						}else{
							//simula a chamada de ler dados via teclado
							ev = new EventoTeclado(cp.getTeclado(), "1", "ENTRA",1);
							CSIDebug.println("MicLeituraTipoPlanoTefCredito:: processa() :: Setado plano Sem Juros");
						}
					}else{

						// Shows the TEF16 prompt on the operator display and blocks until keyboard
						// input. A display or keyboard failure is reported with ERRO9 and ends the
						// step.
						try{
							cp.limpaDisplay("Operador");
							cp.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM16), "Z", 0, 0, 1, 19);
							ev = cp.leDados(new long[]{1L});//espera pelo enter
						} catch(ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacao = TransacaoErroPerifericos.getTransacao
							("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
							new String [] {this.getClass().getName()}, this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),	componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacao, "ERRO9");
							return 1;
						}

					}
				}

				if(ev instanceof EventoTeclado) {
					EventoTeclado evt = (EventoTeclado)ev;
					// VOLTA leaves the step with 1 and sets no plan.
					if(evt.getTeclaFinalizadora().equals("VOLTA"))
						return 1;
					else if(evt.getTeclaFinalizadora().equals("ENTRA")) {
						// Only the characters actually typed are kept, taken from the end of the
						// read string. A read string of "12" with one character typed gives "2".
						// Simulated events pass a count of 1.
						int num = evt.getStringLida().length() - evt.getNumCaracteresDigitados();
						String val = evt.getStringLida().substring(num);
						try {
							// "1" selects the store plan, with operation 121 for a typed card or
							// 113 otherwise. "2" selects the administrator plan, with 122 or 114.
							// Without a TEF return, only the interest flag in CMOS is set.
							if(val.equals("1")) {
								if (retorno != null) {
									if (numMinParLoj <= numeroParcelas && numeroParcelas <= numMaxParLoj) {
										if (gerenciadorCmos.getTefDigitado()){
											parametros.setOperacao("121");
										} else {
											parametros.setOperacao("113");
										}
										gerenciadorCmos.setParamsTransCTF(parametros);
										return 0;
									} else if(numMaxParLoj>=2) {
										//Nao tem plano possivel para essa quantidade de parcelas
										String mensagem = MensagensPDV.getDescricao(NUMERO_PARCELAS_INVALIDO);
										cp.esperaVolta(mensagem,"","");
										cp.esperaVolta(mensagem,"","");
										return 1;
									}
								}
								else {
									//Marcando plano Sem Juros na CMOS.
									gerenciadorCmos.setJurosAdministradora(false);
									return 0;
								}
							}
							else if(val.equals("2")) {
								if (retorno != null) {
									// The administrator range from bit 62 is applied here in the
									// same way the store range is applied for option 1.
									if (numMinParAdm <= numeroParcelas && numeroParcelas <= numMaxParAdm) {
										if (gerenciadorCmos.getTefDigitado()){
											parametros.setOperacao("122");
										} else {
											parametros.setOperacao("114");
										}
										gerenciadorCmos.setParamsTransCTF(parametros);
										return 0;
									} else if(numMaxParAdm>=2) {
										//Nao tem plano possivel para essa quantidade de parcelas
										String mensagem = MensagensPDV.getDescricao(NUMERO_PARCELAS_INVALIDO);
										cp.esperaVolta(mensagem,"","");
										return 1;
									}
								}
								else {
									//Marcando plano Com Juros na CMOS.
									gerenciadorCmos.setJurosAdministradora(true);
									return 0;
								}
							}
						} catch (ExcecaoNaoLocal e) {
							// A failure while writing to CMOS or showing the message is reported
							// with ERRO3.
							TransacaoErroPerifericos transacao = TransacaoErroPerifericos.getTransacao
							("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
							new String [] {this.getClass().getName()}, this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),	componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacao, "ERRO3");
							return 1;
						}

					}
				}
			}while(true);
		}
		// Reached only with fewer than two installments, since the loop above never exits without
		// returning. Clearing the stored TEF return keeps its bit 62 from being reused later. A
		// failure here is only logged.
		try {
			gerenciadorCmos.setRetornoTEF(null);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
		return 0;
	}

	/**
	 * Verifica se possui determinado valor em um conjunto de valores separados por vírgula.
	 *
	 * @param valor
	 * @param conjunto
	 *
	 * @return boolean true - caso possua, false - caso não possua.
	 */
	public boolean pertence(String valor,String conjunto){

		// A null, empty or blank list contains nothing.
		if(conjunto==null || conjunto.trim().equals(""))
			return false;

		// Tokens are compared exactly, without trimming. So "2" is not found in "1, 2", because
		// that token is " 2".
		StringTokenizer parametros = new StringTokenizer(conjunto, ",");
		while(parametros.hasMoreTokens()){
			if(parametros.nextToken().equals(valor))
				return true;
		}
		return false;
	}
}
