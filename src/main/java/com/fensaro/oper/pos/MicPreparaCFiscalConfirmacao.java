package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;
import java.util.Enumeration;

/**
 * Micro operação para calcular e incluir no CMOS o valor
 * do total não fiscal da venda atual. Desta forma, esta
 * operação será usada ao decorrer de uma venda. No caso, o valor 
 * do total não fiscal equivale ao valor total da venda rateada com o valor que
 * foi repassado através da classe ItemRegistrado.
 * 
 */
public class MicPreparaCFiscalConfirmacao extends MicroOperacao {
	
	
	/** 
	 * Único método da operação. 
	 * @param origem Componente controlador
	 * @param e evento de transição
	 * @param parametros parâmetros passados no arquivo de configuração da máquina de estados
	 */ 
	public final int processa (Componente origem, EventoTransicaoEstado e, ParametroMacroOperacao parametros) {

		// Acesso a CMOS
		GerenciadorCMOS cmos = null;
		// Returns 0 to go on to the non-fiscal sale, 1 on error or an open fiscal coupon, and 2
		// when the whole sale is already non-fiscal.
		ControladorPerifericos control = null;
		try {
			cmos = (GerenciadorCMOS)origem.getPerifericos().getCmos();
			control = origem.getPerifericos();
		}
		catch (ClassCastException cce) {
			TransacaoErroDadoInvalido stm = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), origem.getEstadoMacroOperacao(), new String[] {this.getClass().getName() }, getNumeroTransacao(origem), origem.getConfiguracao().getNumeroComponente(), origem
					.getConfiguracao().getCodigoLoja());
			origem.trataExcecaoMic(stm, "ERRO18");
			return 1;
		}

		// Inicialização de variáveis
		CSIBigDecimal total = CSIBigDecimal.getZero();
		CSIBigDecimal totalNaoFiscal = CSIBigDecimal.getZero();

		// Cálculo do total e total não fiscal da venda
		Enumeration evsTrans = cmos.getEventosTransacao();
		while(evsTrans.hasMoreElements()) {
			EventoTransacao ev = (EventoTransacao)evsTrans.nextElement(); 
			if (ev instanceof ItemLido) {
				if (ev instanceof ItemNaoCadastrado) {
					// Unregistered items count only toward the grand total, at practised price
					// times quantity, never toward the non-fiscal share.
					CSIBigDecimal temp1 = ((ItemNaoCadastrado)ev).getPrecoPraticado();
					CSIBigDecimal temp2 = ((ItemNaoCadastrado)ev).getQuantidade();
					total = total.add(temp1.multiply(temp2));
				}
				else {
					ItemRegistrado itemReg = ((ItemRegistrado)ev);
					CSIBigDecimal temp1 = itemReg.getItem().getValorTotal();
					CSIBigDecimal temp2 = itemReg.getItem().getQuantidade();
					// The quantity and absolute discount are read but do not affect either total;
					// the item's total value is used as is.
					CSIBigDecimal temp3 = itemReg.getItem().getDescontoAbsoluto();
					total = total.add(temp1);
					// Se a forma de entrega é igual a RL,
					// este item não deve ser computado para
					// o valor do total não fiscal
					if (!itemReg.getFormaEntrega().equals("RL"))
						totalNaoFiscal = totalNaoFiscal.add(temp1);
				}
			}
		} //fim while
		// The ratio keeps 7 decimals so the percentage below can still be rounded to 2 places. A
		// sale with zero total makes this division fail.
		CSIBigDecimal aux = totalNaoFiscal.divide(total,7);
		

		// Alteração do valor inicial do total não fiscal
		try {
			// movePointRight(2) para converter p/ porcentagem (99.99) e
			// 			   a condição de parada funcionar coerentemente (igual a 100)
			cmos.setTotalNaoFiscal(aux.movePointRight(2).setScale(2,BigDecimal.ROUND_HALF_UP));
		}
		catch(ExcecaoNaoLocal enl) {
			TransacaoErroPerifericos stm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", enl,origem.getEstadoMacroOperacao(), new String[] {this.getClass().getName() }, getNumeroTransacao(origem), origem.getConfiguracao().getNumeroComponente(), origem
					.getConfiguracao().getCodigoLoja());
			origem.trataExcecaoMic(stm, "ERRO3");
			return 1;
		}

		// Verificação do caso do total não fiscal já 100%
		if (cmos.getTotalNaoFiscal().equals(CSIBigDecimal.getCem()))
			return 2;
		
		long estado;
		try {
			estado = control.getGerenciadorImpressora().getEstadoFiscal();
		}
		catch(ExcecaoNaoLocal enl) {
			TransacaoErroPerifericos stm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",enl,origem.getEstadoMacroOperacao(),new String[] {this.getClass().getName() }, getNumeroTransacao(origem), origem.getConfiguracao().getNumeroComponente(), origem
					.getConfiguracao().getCodigoLoja());
			origem.trataExcecaoMic(stm, "ERRO4");
			return 1;
		}
		
		// Se existe cupom fiscal aberto, vendas não fiscais não podem ser iniciadas
		if ( (estado & 0x10004L) != 0 )
			return 1;
		
		try {
			// Neste instante, o contador de evento eh transacao eh gravado no
			// contador auxiliar e o primeiro sera zerado para ser utilizado
			// nas contagens a partir daqui 
			cmos.setContadorAuxiliar(cmos.getContadorEventoTransacao());
			cmos.setContadorEventoTransacao(0);

		}
		catch(ExcecaoNaoLocal enl) {
			TransacaoErroPerifericos stm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", enl,origem.getEstadoMacroOperacao(),new String[] {this.getClass().getName() }, getNumeroTransacao(origem), origem.getConfiguracao().getNumeroComponente(), origem
					.getConfiguracao().getCodigoLoja());
			origem.trataExcecaoMic(stm, "ERRO3");
			return 1;
		}
		
		// Retorna OK
		return 0;
	}
}
