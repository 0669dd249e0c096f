/*
 * Checks whether the current payment of an order held in the CMOS has been settled and moves on to
 * the order's next payment. The CMOS order and payment pointers select a payment, and its receipt
 * method is looked up in the registry. Unless the method code is 1, the receipt is added to the
 * CMOS totals. Then the payment pointer advances. The method returns 0 when the order has no
 * payments left, 1 when another payment is now selected, and 2 on a cast, database or CMOS error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Vector;

public class MicVerificaPagamentoPedido extends MicroOperacao
{
	public MicVerificaPagamentoPedido() {
		super();
	}

	/** Nesta microOperacao eh verificado se o pagamento do recebimento de pedido
	 * e notas fiscais foi efetivado ou nao
	 */
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		PDV pdv = null;
		ConfPDV configuracao;
		ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();
		GerenciadorCMOS cmos;

		// If the component is not a PDV, or its CMOS is not a GerenciadorCMOS, the cast fails
		// before any CMOS state changes; the failure is reported as ERRO18.
		try {
			pdv = (PDV)componente;
			configuracao = (ConfPDV)pdv.getConfiguracao();
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		// The order pointer picks the order, and the payment pointer picks the entry in that
		// order's payment vector whose receipt is checked.
		PedidoVenda pedido = cmos.getPedidoVenda(cmos.getApontadorPedido());
		Vector pagamentos = pedido.getPagamentos();
		int apontador = cmos.getApontadorPagamentoPedido();
		Recebimento recebimento = ((PagamentoPedido)pagamentos.elementAt(apontador)).getRecebimento();
		FormasRecebimento forma = null;
		
		// The receipt method is read inside a transaction on the product bank. Any local or
		// non-local failure rolls it back, ignores a failing rollback, reports ERRO12 and returns
		// 2.
		try {
			conc.getCadastroBancoProdutos().beginTransaction(6);
			forma = conc.getCadastroFormasRecebimento().busca((ChaveInteira)recebimento.getFormaRecebimentoAssociada());
			conc.getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				conc.getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal exception) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try {
				conc.getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal exception) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}

		// contabiliza o recebimento na CMOS quando a forma de recebimento
		// nao for a de codigo 1
		if (forma.getCodigo() != 1) {
			try {
				// The receipt counter is raised before getRecebimento, so the receipt read is the
				// one at the new count.
				cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);
				recebimento = cmos.getRecebimento(cmos.getNumRecebimento());
				// Example: gross 100.00 and net 90.00 add 100.00 to the gross total, take 90.00
				// off the debt and add 10.00 to the discount. Each value is rounded by the
				// internationalization parameters first.
				cmos.setTotalBrutoRecebido(cmos.getTotalBrutoRecebido().add(inter.arredonda(recebimento.getValorBruto())));
				cmos.setTotalDivida(inter.arredonda(cmos.getTotalDivida()).subtract(inter.arredonda(recebimento.getValorLiquido())));
				cmos.setTotalDesconto(cmos.getTotalDesconto().add(inter.arredonda(recebimento.getValorBruto())).subtract(inter.arredonda(recebimento.getValorLiquido())));
				cmos.existeDadosRecebimento(false); // dados do recebimento nao mais existem
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				// A CMOS failure here can leave the totals partly updated, since each setter
				// writes on its own.
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
				return 2;
			}
		}

		// The next payment of the same order is probed. Vector.elementAt throws when the index
		// reaches the vector size, so stepping past the last payment ends with 0 and leaves the
		// pointers as they were.
		apontador = cmos.getApontadorPagamentoPedido() + 1;
		try {
			recebimento = ((PagamentoPedido)pagamentos.elementAt(apontador)).getRecebimento();
		} catch(ArrayIndexOutOfBoundsException e) {
			return 0;
		}

		try {
			// The receipt-data pointer restarts at 0 for the newly selected payment. A CMOS
			// failure here is reported as ERRO3, but the method still returns 1.
			cmos.setApontadorDadosRecebimento(0);
			cmos.setApontadorPagamentoPedido(apontador);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO3");
		}
		return 1;
	}
}
