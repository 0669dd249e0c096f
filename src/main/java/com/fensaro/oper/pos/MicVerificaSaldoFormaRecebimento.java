/*
 * Checks whether the operator holds enough money in payment form 1 (logged here as cash) to cover
 * the amount about to be paid out. The amount is chosen by operation type. For a merchandise
 * return with zero payment, the exchange-voucher value replaces it. The balance is the net value
 * of form 1 in the default currency across the operator's operation totals, minus what sangria has
 * already withdrawn. When the balance is lower, the operator sees PDV777 and the result is 1 or 2
 * depending on the CMOS state and option. Otherwise the result is 1 for offline operations and 0
 * for the rest.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * MicVerificaSaldoFormaRecebimento
 * <P>
 * Verifica se existe valor suficiente em Dinheiro no Caixa para liberar o troco
 * na venda.
 * 
 */

public class MicVerificaSaldoFormaRecebimento extends MicroOperacao {

	@Override
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicaoEstado, ParametroMacroOperacao parametroOperacao) throws ExcecaoNaoLocal {

	    CSIDebug.println("MicVerificaSaldoFormaRecebimento :: processa :: INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
	    ConjuntoTotalOperador conjuntoTotalOperador = cmos.getConjuntoTotalOperador();
	    int diferenciadorChave = cmos.getDiferenciadorChave();
		TotalOperador totalOperador = null;
		// Both values start at zero, so when nothing below sets them the test is 0 < 0, which is
		// false, and the check passes.
		CSIBigDecimal saldoCaixa = CSIBigDecimal.ZERO;
		// For CREDITO_PESSOAL the principal is used when present. Otherwise the first match wins
		// among the order total, the current total while cancelling an order, and the payment
		// value.
		CSIBigDecimal valorAVerificar = CSIBigDecimal.ZERO;
		// Ajuste para as variáveis não ficarem nulas.
		if(cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equalsIgnoreCase("CREDITO_PESSOAL")) {
			if(cmos.getDadosCreditoPessoal()!=null && cmos.getDadosCreditoPessoal().getValorPrincipal()!=null)
				valorAVerificar = cmos.getDadosCreditoPessoal().getValorPrincipal();
		} else
			if (cmos.getPedidoVenda() != null) {
				valorAVerificar = cmos.getPedidoVenda().getTotalPedido();
			} else if (cmos.getEmCancPedido()) {
				valorAVerificar = cmos.getValorTotal();
			} else if(cmos.getValorPagamento()!=null){
				valorAVerificar = cmos.getValorPagamento();
			}
		
		// Devolução - verifica se é vale-troca
		if(cmos.getValorPagamento() != null &&
			cmos.getValorPagamento().equals(CSIBigDecimal.ZERO) && 
			cmos.getTipoDeOperacao()!= null && 
			cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")){
			
			// A DEVOLUCAO_MERCADORIAS with a payment of exactly zero is treated as a voucher
			// exchange, and the voucher value overrides the amount chosen above whenever client
			// data exists.
			ClienteTrocaExtensivel dadosClienteTroca = cmos.getClienteTrocaExtensivel();
			if(dadosClienteTroca != null)
				valorAVerificar = dadosClienteTroca.getValor().getValor();
		}
		
		
		try {
			// The operator totals are looked up by operator key and differentiator. Both catch
			// blocks end with transition 2, differing only in the message text and the exception
			// recorded.
			totalOperador = conjuntoTotalOperador.buscaOtimizada(cmos.getOperador().getChave(), diferenciadorChave);
		} catch (ExcecaoObjetoInexistente e) {
			// buscando o totalizador do operador.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", new ExcecaoObjetoInvalido(), componente
					.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
					.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			// Unlike the other micro-operations, no error code is passed to trataExcecaoMic here.
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		} catch (ExcecaoLocal e) {
			// buscando o totalizador do operador.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		if (totalOperador != null && totalOperador.getTotaisOperacoes() != null && totalOperador.getTotaisOperacoes().elementos() != null) {
			Moeda moedaPadrao = componente.getConfiguracao().getMoedaPadrao();
			ConjuntoTotalOperacao cj = totalOperador.getTotaisOperacoes();

			Enumeration e = totalOperador.getTotaisOperacoes().elementos();
			// Only the first element is taken as the balance, and only when the array has at least
			// two entries and that element is a CSIBigDecimal; otherwise the balance stays zero.
			Object[] valores = cj.getValorLiquidoForma(e, new ChaveInteira(1), moedaPadrao.getChaveString(),true);
			if (valores != null && valores.length > 1 && valores[0] != null && valores[0] instanceof CSIBigDecimal) {
				saldoCaixa = (CSIBigDecimal) valores[0];
			}
		}
		// subtrair o dinheiro já sangrado do operador.
		CSIBigDecimal totalJaSangradoDinheiro = CSIBigDecimal.getZero();

		try {
			// Example: a net cash total of 500 with 300 already withdrawn leaves 200, which fails
			// against an amount of 250. With no sangria record, the balance is left unchanged.
			TotalRecebimento totalSangradoDinheiro = totalOperador.buscaTotalSangria(new ChaveInteira(1), componente.getConfiguracao().getMoedaPadrao()
					.getChaveString());
			totalJaSangradoDinheiro = totalSangradoDinheiro.getValor();
			saldoCaixa = saldoCaixa.subtract(totalJaSangradoDinheiro);

			CSIDebug.println("MicVerificaSaldoFormaRecebimento :: Valor sangrado em dinheiro " + totalJaSangradoDinheiro);

		} catch (ExcecaoObjetoInexistente e) {
			// Para Operador que não possui valor sangrado para determinada forma de pagamento.
			CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma (DINHEIRO)!!!");
		}

		CSIDebug.println("MicVerificaSaldoFormaRecebimento :: processa :: Valor a Verificar :: " + valorAVerificar);
		CSIDebug.println("MicVerificaSaldoFormaRecebimento :: processa :: Saldo Caixa:: " + saldoCaixa);
		// The test is strictly less, so a balance equal to the amount passes.
		if (saldoCaixa.lesser(valorAVerificar)) {
			try {
				// Display or keyboard failures are only logged, and the transition decision below
				// still runs.
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV777"), "", "");
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
			// Even when the balance is short, the result is 1 when the CMOS state is DISPONIVEL
			// and the option is 4; otherwise it is 2.
			if(cmos.getEstado().getEstado().equals("DISPONIVEL") && cmos.getOpcao() == 4)
				return 1;
			else
				return 2;
		}

		// After a passed check, the result is 1 only when the CMOS marks the operation as offline,
		// and 0 otherwise.
		CSIDebug.println("MicVerificaSaldoFormaRecebimento :: processa :: FIM");
		
		// Operação offline
		if (cmos.getOperacaoOff())
			return 1;
		
		return 0;
	}

}
