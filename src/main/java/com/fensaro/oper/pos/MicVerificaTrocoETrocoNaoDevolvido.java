/*
 * Decides at payment time whether the change owed on the current sale can be handed back, and
 * records the change kept by forms that do not return it in the operator's totals. processa walks
 * the receipts held by the GerenciadorCMOS and looks up each payment form in the product database.
 * It adds cash received in the default currency to valorRec and checks each form code against the
 * FORMAS_QUE_NAO_DEVOLVEM_TROCO parameter. It then takes the operator's cash total, minus what was
 * already withdrawn, and compares that and the change limit with the change due, showing messages
 * and reading keys on the operator display. Unreturned change is posted before the operator
 * confirms, and desfazTotaisTrocoNaoDevolvido takes it back out if they press VOLTA; processa
 * returns 0 or 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Extends MicroOperacao, from which it takes getNumeroTransacao; processa reads and writes sale
 * state shared through the GerenciadorCMOS, such as the receipts, the change, the items-sold count
 * and the operator totals.
 */
public class MicVerificaTrocoETrocoNaoDevolvido extends MicroOperacao {
	/**
	 * Keys looked up in MensagensPDV for operator display text; the TROCO_MAX_INVALIDO text is
	 * replaced by the TROCO_NAO_DEVOLVIDO text when the unreturned change is posted.
	 */
	private static final String TROCO_INSUFICIENTE = "PDV137";
	private static final String TROCO_MAX_INVALIDO = "ENOP38";
	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV154";
	/**
	 * Set to true by isFormaNaoDevolveTroco on a match and returned by it; as an instance field
	 * its value carries over between calls on the same object.
	 */
	private boolean formaNaoDevolveTroco = false;
	private static final String LIBERAR_TROCO = "PDV511";
	private static final String TROCO_VALE_TROCA_NAO_PERMITIDO = "PDV510";
	private static final String TROCO_NAO_DEVOLVIDO = "PDV869";
	/**
	 * Name of a ParametrosGeraisPDV parameter whose text, compared case-insensitively with "false"
	 * or "true", selects the branch taken when the change is above the limit.
	 */
	private static final String PERMITE_TROCO_ULTRAPASSADO = "PERMITE_TROCO_ULTRAPASSADO";

	/**
	 * @param componente
	 *            <code>Componente</code>
	 * @param evento
	 *            <code>EventoTransicaoEstado</code>
	 * @param macroOperacao
	 *            <code>ParametroMacroOperacao</code>
	 * @return int
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		// 1 is returned on errors, on insufficient cash and when the operator backs out; 0 lets
		// the sale go on and zeroes the items-sold count at the end.
		int resultado = 0;

		CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: INICIO");

		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		boolean houveFormaNaoDevolveTroco = false;
		ConcentradorCadastrosComponente conc = componente
				.getConcentradorCadastros();

		ConfPDV configuracao;
		try {
			// Any of these casts throws ClassCastException if the component is not a PDV, its
			// configuration not a ConfPDV or its CMOS not a GerenciadorCMOS; each case is reported
			// as ERRO18 and processa returns 1.
			pdv = (PDV) componente;
			configuracao = (ConfPDV) pdv.getConfiguracao();
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,
					"ERRO18");
			return 1;
		}
		// Used only to format amounts as text for the operator display.
		ParametrosInternacionalizacao inter = configuracao
				.getParametroInternacionalizacao();
		boolean vendaValeTrocaSemTicket = false;
		// Stays 0 unless the optional gift card parameter exists and parses as an integer; any
		// failure while reading it is swallowed.
		int formaNovoCartaoPresente = 0;
		
		try {
			if (ParametrosGerais.existeConstante("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE")) {
				formaNovoCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
			}
		}catch (Exception e) {
		}

		// The receipt count and the change due are read once here, before any receipt is
		// inspected.
		int numRecebimentos = cmos.getNumRecebimento();
		CSIBigDecimal troco = cmos.getTrocoRecebimento();
		int diferenciador = 0;
		TotalOperador tOperador = null;
		CSIBigDecimal maxTroco = CSIBigDecimal.ZERO;
		CSIBigDecimal valorRec = CSIBigDecimal.ZERO;
		// After the loop this holds the code of the last receipt's form, and the later per-form
		// checks look only at that code.
		int codigoForma = -1;
		FormaTroco formaTroco = null;
		CSIBigDecimal aux1 = CSIBigDecimal.ZERO;
		CSIBigDecimal aux2 = CSIBigDecimal.ZERO;
		// ultRec and ultForma keep the last receipt and form from the loop; the unreturned change
		// is posted and undone under that receipt's form.
		Recebimento ultRec = null;
		FormasRecebimento ultForma = null;

		CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: numero de recebimento :: "+ numRecebimentos);

		// Receipts in the CMOS are numbered from 1 to numRecebimentos inclusive.
		for (int i = 1; i <= numRecebimentos; i++) {
			Recebimento rec = cmos.getRecebimento(i);
			ultRec = rec;
			FormasRecebimento forma = null;
			try {
				// The form lookup runs inside a product-database transaction opened with 6 and
				// committed right after it; on failure it is rolled back and a failed rollback is
				// ignored.
				conc.getCadastroBancoProdutos().beginTransaction(6);
				forma = conc
						.getCadastroFormasRecebimento().busca(
								(ChaveInteira) rec
										.getFormaRecebimentoAssociada());
				codigoForma = forma.getCodigo(); 
				ultForma = forma;
				conc.getCadastroBancoProdutos().commitTransaction();

				// One matching form among the receipts is enough to flag the whole sale.
				if (isFormaNaoDevolveTroco(codigoForma)) {
					houveFormaNaoDevolveTroco = true;
				}
	
			} catch (ExcecaoLocal e) {
				try {
					conc.getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoLocal e2) {
				}
				// A local database error is logged, the PDV154 message is shown with a VOLTA
				// prompt, one key is awaited and processa returns 1; a display or keyboard failure
				// here is reported as ERRO2.
				TransacaoErroBd transacaoErro = TransacaoErroBd
						.getTransacao(
								"Erro no acesso ao banco de produtos",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
	
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(
							MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO),
							"", new String[] { "VOLTA" });
					control
							.leDados(new long[] { 1L });
	
				} catch (ExcecaoNaoLocal e2) {
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									e2,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente
							.trataExcecaoMic(transacaoErro1,
									"ERRO2");
				}
				return 1;
	
			} catch (ExcecaoNaoLocal e) {
				try {
					conc.getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoLocal e2) {
				}
				// Unlike the local case above, this path reports ERRO12 and does not return, so
				// the loop goes on.
				TransacaoErroBd transacaoErro = TransacaoErroBd
						.getTransacao(
								"Erro no acesso ao banco de produtos",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,
						"ERRO12");
			}
			
			CSIBigDecimal trocoAsomar = CSIBigDecimal.ZERO;
			
			boolean buscaTroco = true;

			CSIDebug.println("MicVerificaTroco::processa - cmos.getCodigoFormaValeTroca()="+cmos.getCodigoFormaValeTroca());
			CSIDebug.println("MicVerificaTroco::processa - forma.getCodigo()="+forma.getCodigo());
			CSIDebug.println("MicVerificaTroco::processa - cmos.getDevolucaoMercadorias()="+cmos.getDevolucaoMercadorias());
			if (cmos.getDevolucaoMercadorias() != null) {
				CSIDebug.println("MicVerificaTroco::processa - cmos.getDevolucaoMercadorias().isDevolucaoComTicket()="+cmos.getDevolucaoMercadorias().isDevolucaoComTicket());
			}

			// A receipt in the exchange-voucher form during a goods return without ticket skips
			// the change rule and sets vendaValeTrocaSemTicket, which later routes the flow to
			// authorisation.
			if(cmos.getCodigoFormaValeTroca() == forma.getCodigo() && 
					 (cmos.getDevolucaoMercadorias() != null && !cmos.getDevolucaoMercadorias().isDevolucaoComTicket())){
				buscaTroco = false;
				vendaValeTrocaSemTicket = true;
			}

			try {
				if(buscaTroco){
					// Change rule key 1; a missing rule throws ExcecaoObjetoInexistente. Type 2 is
					// a percentage of the net value: a maximum of 10.00 becomes 0.1000 and a net
					// value of 50.00 gives 5.000000. Any other type uses the maximum as a fixed
					// amount.
					formaTroco = forma
							.buscaFormasTroco(new ChaveInteira(1));
					if (formaTroco != null) {		
						if (formaTroco.getTipoTroco() == 2) {
							aux1 = formaTroco.getValorMaximo().movePointLeft(2);
							aux2 = rec.getValorLiquido().multiply(aux1);
							CSIDebug.println("MicVerificaTroco::processa - IntTiposFormaTroco.PERCENTUAL="+aux1);
							trocoAsomar = aux2;
						} else {
							CSIDebug.println("MicVerificaTroco::processa - IntTiposFormaTroco.VALOR");
							trocoAsomar = formaTroco.getValorMaximo();
						}
					}
				}
				trocoAsomar = CSIBigDecimal.ZERO;
			} catch (ExcecaoObjetoInexistente e) {
				// Quer dizer que o dinheiro que está fazendo parte da troca
				// não é uma forma por onde vai entrar o troco, ou não existe,
				// ou está errada! Logo não pode entrar no calculo do troco
				CSIDebug.println("DINHEIRO NAO EH UMA FORMA POSSIVEL PARA O RECEBIMENTO");
			}

			// dinheiro na moeda padrao soma no valor recebido, as demais formas no troco maximo
			if (!((forma.getCodigo() == 1) && (rec
					.getMoedaUtilizada().getChaveString().equals(configuracao
					.getMoedaPadrao().getChaveString())))) {
				CSIDebug.println("MicVerificaTroco::processa - Troco a somar="+trocoAsomar);
				maxTroco = maxTroco.add(trocoAsomar);
			} else {
				// Example: two cash receipts of 20.00 and 30.00 in the default currency make
				// valorRec 50.00.
				valorRec = valorRec.add(rec.getValorLiquido());
			}
		}
		maxTroco.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
		CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: maxTroco :: " + maxTroco);

		// busca o total do operador
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		// The operator total is found by the operator's key plus the CMOS key differentiator and
		// written back at once; a failure while writing back is ignored, but a failed lookup is
		// reported as ERRO18 and returns 1.
		diferenciador = cmos.getDiferenciadorChave();
		tOperador = null;
		try {
			tOperador = totais.buscaOtimizada(
					cmos.getOperador().getChave(), diferenciador);
			try {
				totais.atualizaElemento(tOperador, diferenciador);
			} catch (ExcecaoLocal e1) {
			}
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Dado inválido", e, componente
							.getEstadoMacroOperacao(), new String[] { this
							.getClass().getName() }, getNumeroTransacao(
							componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao()
							.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,
					"ERRO18");
			return 1;
		}

		CSIBigDecimal total = valorRec; // inicialmente o total eh o valor
		// recebido em dinheiro

		ConjuntoTotalOperacao cjTotalOperacao = tOperador
				.getTotaisOperacoes();
		// Net value of form 1 in the default currency over all the operator's operation totals;
		// only a CSIBigDecimal in the first slot is added, and a null array or other content
		// leaves total unchanged.
		Object[] resposta = cjTotalOperacao.getValorLiquidoForma(
				cjTotalOperacao.elementos(), new ChaveInteira(1), pdv.getConfiguracao()
						.getMoedaPadrao().getChaveString());

		if (resposta != null) {
			if (resposta[0] != null) {
				if (resposta[0] instanceof CSIBigDecimal) {
					total = total.add((CSIBigDecimal) resposta[0]);

				}
			}
		}

		TotalOperacao tOperacao = null;

		CSIBigDecimal totalJaSangrado = CSIBigDecimal.ZERO;
		Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
		Chave forma = new ChaveInteira(1);
		// Example: 50.00 received now plus 200.00 already in the operator's cash total, with
		// 120.00 withdrawn, gives total 130.00; if no withdrawal exists for the form, nothing is
		// subtracted.
		try {
			TotalRecebimento totalSangrado = tOperador
					.buscaTotalSangria(forma, moeda.getChaveString());
			totalJaSangrado = totalSangrado.getValor();
			total = total.subtract(totalJaSangrado);
		} catch (ExcecaoObjetoInexistente e) {
			// não foi achado!!! O que significa que ainda não foi sangrado
			// nenhum valor nessa forma!!!
			CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma!!!");
		}
		CSIDebug.println("MicVerificaTroco::processa - total = " + total);
		CSIDebug.println("MicVerificaTroco::processa - totalJaSangrado = "
				+ totalJaSangrado);

		resultado = 0;

		// Cash received now counts toward the change limit: a limit of 0.00 with valorRec 50.00
		// becomes 50.00, against a change of, say, 15.00.
		maxTroco = maxTroco.add(valorRec);
		CSIDebug.println("MicVerificaTroco::processa - valorRec = " + valorRec);
		CSIDebug.println("MicVerificaTroco::processa - maxTroco = " + maxTroco);
		CSIDebug.println("MicVerificaTroco::processa - troco = " + troco);

		try {
			CSIBigDecimal trocoNaodev = CSIBigDecimal.ZERO;
			control.limpaDisplay("Operador");
			// Taken only when the limit covers the change and no receipt's form was flagged as not
			// returning change.
			if (maxTroco.greaterOrEquals(troco) && (!maxTroco.greaterOrEquals(troco) || !houveFormaNaoDevolveTroco)) {
				if (!troco.equals(CSIBigDecimal.ZERO)) {
					// Example: change 15.00 with a total of 10.00 is insufficient, so PDV137 is
					// shown, one key is read and the result is 1, unless the last form does not
					// return change.
					if ((!total.greaterOrEquals(troco)) && (!isFormaNaoDevolveTroco(codigoForma))) {
						CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Troco Insuficiente");
						control.imprimeDisplayOperador(
								MensagensPDV.getDescricao(TROCO_INSUFICIENTE),
								"", new String[] { "VOLTA" });

						control.leDados(new long[] { 1L });
						resultado = 1;
					}
				}
			} else {
				// Several receipts, a flagged form, change above the limit and some cash: two
				// lines (PDV1404 and PDV1405) are shown and processa returns 1 whatever key is
				// read.
				if(numRecebimentos > 1 && houveFormaNaoDevolveTroco && maxTroco.lesser(troco) && valorRec.greater(CSIBigDecimal.ZERO)){
					control.limpaDisplay("Operador");
					CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Recebimento Invalido, Valor Troco Ultrapassado");
					control.imprimeDisplayOperador( MensagensPDV.getDescricao("PDV1404"), "", 0, 0);
					control.imprimeDisplayOperador( MensagensPDV.getDescricao("PDV1405"),"", new String[] { "VOLTA" }, 1, 0);
					EventoDispositivoEntrada  evento_tecla = control.leDados(new long[] { 1L });
					if(evento_tecla instanceof EventoTeclado){
						EventoTeclado ev = (EventoTeclado) evento_tecla;
						if(ev.getTeclaFinalizadora().equals("VOLTA")){
							CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado volta");	
							return 1;
						}
					}
					return 1;
				}else if (ParametrosGeraisPDV.getDescricao(PERMITE_TROCO_ULTRAPASSADO).equalsIgnoreCase("false")){
					CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: parametro PERMITE_TROCO_ULTRAPASSADO está false");
					cmos.setNumItensVendidos(0);
					resultado = 0;
				}else if (ParametrosGeraisPDV.getDescricao(PERMITE_TROCO_ULTRAPASSADO).equalsIgnoreCase("true") && isFormaNaoDevolveTroco(codigoForma) && valorRec.equals(CSIBigDecimal.ZERO)){
					String strTroco = inter.numeroToString(maxTroco);
					CSIBigDecimal valorTroco = CSIBigDecimal.ZERO;
					String aux = MensagensPDV.getDescricao(TROCO_MAX_INVALIDO);
					resultado = 1;

					if (isFormaNaoDevolveTroco(codigoForma)) {

						CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: a FORMA nao devolve troco");
						CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: formaTroco:: "+ formaTroco);
						if (formaTroco != null) {
							if (formaTroco.getTipoTroco() == 2) {
								// The whole change is taken as unreturned when a change rule was
								// found for the last processed form; otherwise trocoNaodev stays
								// zero.
								trocoNaodev = troco;
							} else {
								trocoNaodev = troco;
							}
						}
						CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Troco Nao Devolvido :: "+ trocoNaodev);
						
						// Example: with trocoNaodev at zero and a pending payment whose CMOS
						// change is 8.00, the display shows 8.00 instead of zero.
						if (trocoNaodev.equals(CSIBigDecimal.ZERO) && cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO) && cmos.emPagtoPendente()) {
							strTroco = inter.numeroToString(cmos.getTrocoRecebimento());
							valorTroco = cmos.getTrocoRecebimento(); 
						}else{
							strTroco = inter.numeroToString(trocoNaodev);
							valorTroco = trocoNaodev;
						}

						aux = MensagensPDV.getDescricao(TROCO_NAO_DEVOLVIDO);
						resultado = 0;
						/*
						 * Atualizar o totais da operacao
						 */
						try {
							CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Tipo de Operacao :: "+ cmos.getTipoDeOperacao());
							// The operator total is fetched again so that the update below works
							// on a fresh element.
							diferenciador = cmos.getDiferenciadorChave();
							tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
							
							String paramResgatePedido = ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG");
							
							// The operation type selects the TotalOperacao that receives the
							// amount, the first match winning; VENDA_CUPOM_NAO_FISCAL needs
							// RESGATEPED_MSG set to "3" and a sales order or offline order number,
							// and every other type falls to TROCO_NAO_DEVOLVIDO.
							if (cmos != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CONTRATO_AVULSO")) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_AVULSO");
							}else if (cmos != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA")) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA");
							}else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL") && 
									 paramResgatePedido != null && paramResgatePedido.equalsIgnoreCase("3") && (cmos.getPedidoVenda() != null || cmos.getNumeroPedidoOff() != null)) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_PEDIDO_CD");
							}else if (cmos != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO")) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO");
							}else if (cmos != null && cmos.getTipoDeOperacao() != null && 
								(cmos.getTipoDeOperacao().equalsIgnoreCase("COMPRA_VALE") || cmos.getTipoDeOperacao().equalsIgnoreCase("COMPRA_NOVO_VALE"))) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_VALE_PRESENTE");
							}else if (cmos != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CREDITO_DIGITAL")) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL");
							}else if (cmos != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CRED_LISTA_CASAMENTO")) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO");
							}else if (cmos != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_ASSISTENCIA_COMP_AVULSA");
							}else if (cmos != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("INSTALA_BEM_AVULSO")) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_INSTALABEM_AVULSO");
							}else if (cmos != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CASA_MOBILIADA_AVULSO")) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_CASA_MOBILIADA_AVULSO");
							}else if (cmos != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PROTECAO_MAIS_AVULSO")) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_SEGURO_PROTECAO_MAIS_AVULSO");
							}else if (cmos != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("SEGURO_ROUBO_PORTATEIS_AVULSO")) {
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO_SEGURO_ROUBO_PORTATEIS_AVULSO");
							}else{ 
								CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Vai buscar o TotalOperacao TROCO NAO DEVOLVIDO");
								tOperacao = tOperador.buscaOtimizadaTotalOperacao("TROCO_NAO_DEVOLVIDO");
							}

							// The receipt total is keyed by the last receipt's form and the
							// default currency code, the same key desfazTotaisTrocoNaoDevolvido
							// uses to take the amount back.
							TotalRecebimento totalnaodev = tOperacao.buscaOtimizadaTotalRecebimento(
												 (ChaveInteira) ultRec.getFormaRecebimentoAssociada(),
															  Moeda.COD_MOEDA_PADRAO);
							// Posting happens only outside a pending payment and when the last
							// form is not the new gift card form; the amount goes into the receipt
							// total, then the operation, then the operator, then the set, which is
							// stored back in the CMOS.
							if (total != null && !cmos.emPagtoPendente() && codigoForma != formaNovoCartaoPresente) {
								totalnaodev.setValor(totalnaodev.getValor().add(trocoNaodev));
								tOperacao.atualizaTotalRecebimento(totalnaodev);
								tOperador.atualizaTotalOperacao(tOperacao);
								cmos.setTrocoNaoDevolvido(trocoNaodev);
								
								try {
									totais.atualizaElemento(tOperador, diferenciador);
								} catch (ExcecaoObjetoInexistente e1) {
								}
								try {
									cmos.setConjuntoTotalOperador(totais);
									CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa - atualizou a cmos com o conj total operador");
								} catch (ExcecaoNaoLocal e1) {
								}
								
								
							} else if(codigoForma == formaNovoCartaoPresente && cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO) ) {
  								    // For the new gift card form with positive change, the change
  								    // is absorbed into the gift card receipts instead of being
  								    // posted.
  								    Vector retorno = new Vector();
	
								    int numeroRecebimentos = cmos.getNumRecebimento();
								    CSIBigDecimal valor = CSIBigDecimal.ZERO;
								    // Walks back from the last receipt over at most four receipts
								    // (cont from 0 to 3), summing the gross value of those not
								    // printed as CARTAO PRESENTE.
								    for (int i1 = numeroRecebimentos, cont = 0; i1 >= 1 && cont <= 3; cont++, i1--){
								    	Recebimento recebimento = cmos.getRecebimento(i1);
								    	if(!recebimento.getIdFormaImpressora().equals("CARTAO PRESENTE")) {
								    	     valor = valor.add(recebimento.getValorBruto());	
								    	}
								    	retorno.add(recebimento);
								    }
								    
								    // Every gift card receipt, not only the last four, gets the
								    // sale total minus that sum; example: a total of 100.00 with
								    // 30.00 in cash among the last four sets each gift card
								    // receipt to 70.00, and the change is then zeroed.
								    for (int i1 = numeroRecebimentos; i1 >= 1; i1--) {
								    	Recebimento recebimento = cmos.getRecebimento(i1);
								    	if(recebimento.getIdFormaImpressora().equals("CARTAO PRESENTE")) {
											recebimento.setValorBruto(cmos.getValorTotal().subtract(valor));
										}
										
									}
								    cmos.setTrocoRecebimento(CSIBigDecimal.ZERO);
							}

						} catch (ExcecaoLocal e) {
							// A local error while updating the totals is reported as ERRO18 and
							// returns 1.
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
									.getTransacao(
											"Dado inválido",
											e,
											componente  .getEstadoMacroOperacao(),
											new String[] { this.getClass().  getName() },
											getNumeroTransacao(componente),      componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao()    .getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,
									"ERRO18");
							return 1;
						}

					}
					CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: vendaValeTrocaSemTicket :: "+ vendaValeTrocaSemTicket);
					// The exchange voucher without ticket waits for VOLTA on PDV510, sets PDV511
					// as the authorisation message and returns whatever MicAutorizacao returns.
					if(vendaValeTrocaSemTicket){
						control.esperaVolta(MensagensPDV.getDescricao(TROCO_VALE_TROCA_NAO_PERMITIDO), "", "");
						cmos.setMensagemAutorizacao(MensagensPDV.getDescricao(LIBERAR_TROCO));
						resultado = new MicAutorizacao().processa(componente, evento, macroOperacao);
					}else{
						// With a non-zero amount the operator sees the message and the last form's
						// description with the amount, and must press ENTRA to accept or VOLTA to
						// back out.
						if(!CSIBigDecimal.ZERO.equals(valorTroco)){
							CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: nao eh venda vale troca sem ticket");
							ControladorPerifericos controle = componente.getPerifericos();
							String descricao = "";
							if (ultForma != null && ultForma.getDescricao() != null) {
								descricao = ultForma.getDescricao();
							}
							controle.imprimeDisplayOperador( aux + " ","", 0, 0);
							controle.imprimeDisplayOperador(descricao +" "+ strTroco,"", new String[] { "ENTRA", "VOLTA"},1, 0);
							EventoDispositivoEntrada  evento_tecla = controle.leDados(new long[] { 1L });
							if(evento_tecla instanceof EventoTeclado){
								CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: strTroco mostrado do display :: "+strTroco);
								EventoTeclado ev = (EventoTeclado) evento_tecla;
								if(ev.getTeclaFinalizadora().equals("VOLTA")){
									CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado volta");
									// On a pending payment nothing was posted, so backing out only
									// clears the pending change table; otherwise the posted amount
									// is subtracted again and the CMOS value zeroed.
									if (cmos.emPagtoPendente())
									{
										cmos.setHashTrocoEmPendente(null);
										return 1;
									}else{
										// The undo uses the same operation total and receipt as
										// the posting above, so the amount leaves the same receipt
										// total it entered.
										desfazTotaisTrocoNaoDevolvido(tOperador, tOperacao, ultRec, trocoNaodev);
										cmos.setTrocoNaoDevolvido(CSIBigDecimal.ZERO);
										return 1;
									}
									
								}else if(ev.getTeclaFinalizadora().equals("ENTRA")){
									CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Foi teclado entra");
									// ENTRA accepts the unreturned change; any other key or event
									// type falls through with the result set above.
									cmos.setNumItensVendidos(0);
									return 0;
								}
							}
						}
					}

				}
			}
	
		} catch (ExcecaoNaoLocal e) {
			// Display, keyboard or CMOS failures anywhere in the checks above are reported as a
			// database error and give 1.
			TransacaoErroBd transacaoErro = TransacaoErroBd
					.getTransacao(
							"Erro no acesso ao banco de produtos",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			resultado = 1;
		}
		// On success the items-sold count is zeroed; a failure doing so is only logged.
		if (resultado == 0) {
			try {
				cmos.setNumItensVendidos(0);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa " + e);
			}
		}
		
		CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: processa :: Fim :: Resultado :: " + resultado);
		return resultado;
	}


	/**
	 * Verifica se a forma nao devolve troco  
	 * @param codigo
	 * @return boolean
	 */
	private boolean isFormaNaoDevolveTroco(int codigo){
			// The parameter is a comma-separated list of form codes compared as trimmed text: for
			// "1, 5 ,12" and code 5 the entry " 5 " trims to "5" and matches. A missing parameter
			// leaves the field as it was.
			boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
			if(existe){
				String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
				String linha [] = line.split(",");
				CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: isFormaNaoDevolveTroco :: Valor Parametro :: " + linha);	
				for (int i = 0; i < linha.length; i++) {
					if (linha[i].trim().equals(Integer.toString(codigo))){
						formaNaoDevolveTroco = true;
						break;
					}
				}
			}
			CSIDebug.println("MicVerificaTrocoETrocoNaoDevolvido :: isFormaNaoDevolveTroco :: retorno :: " + formaNaoDevolveTroco);
			return formaNaoDevolveTroco;
		}
	
	/**
	 * Subtracts trocoNaoDev from the total kept under the receipt's form and the default currency,
	 * then writes it back into the operation and the operator total; a null amount changes
	 * nothing, and any exception is printed and swallowed.
	 */
	public static void desfazTotaisTrocoNaoDevolvido(TotalOperador tOperador, TotalOperacao tOperacao,Recebimento rec,CSIBigDecimal trocoNaoDev){

		try {
			TotalRecebimento totalnaodev = tOperacao.buscaOtimizadaTotalRecebimento(
					 (ChaveInteira) rec.getFormaRecebimentoAssociada(),
								  Moeda.COD_MOEDA_PADRAO);
			if (trocoNaoDev != null) {
				totalnaodev.setValor(totalnaodev.getValor().subtract(trocoNaoDev));
				tOperacao.atualizaTotalRecebimento(totalnaodev);
				tOperador.atualizaTotalOperacao(tOperacao);
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}
}
