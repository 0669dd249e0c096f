/*
 * Checks that the CMOS operation type is one of sixteen payment-style types and then delegates
 * list building to the inherited criaListaRecebimentos with that type. A CMOS that is not a
 * GerenciadorCMOS, a null type or an unlisted type is reported as an invalid-data transaction
 * under "ERRO18" with result 2. Otherwise, the superclass result is returned unchanged.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicCriaListaRecPagamentoImpressao extends MicCriaListaRecebimentosImpressao {

	public final int processa(Componente p_componente, EventoTransicaoEstado p_etp, ParametroMacroOperacao p_parmac) {
		String tipoOperacao = null;
		GerenciadorCMOS cmos = null;

		try	{
			// The cast is inside the try, so a wrong CMOS type is reported through the component
			// instead of escaping as an exception.
			cmos = (GerenciadorCMOS)p_componente.getPerifericos().getCmos();
			tipoOperacao = cmos.getTipoDeOperacao();
		}
		catch(ClassCastException ex) {
			TransacaoErroDadoInvalido erro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), p_componente.getEstadoMacroOperacao() , new String[] {getClass().getName()},
																		getNumeroTransacao(p_componente), p_componente.getConfiguracao().getNumeroComponente(), p_componente.getConfiguracao().getCodigoLoja());
			p_componente.trataExcecaoMic(erro, "ERRO18");
			return 2;
		}

		CSIDebug.println("tipoOperacao = "+tipoOperacao);
		// Null is checked first so equals is never called on null. The match is exact and
		// case-sensitive, so "pagamento_conta" is rejected.
		if (tipoOperacao==null ||
			!(tipoOperacao.equals("PAGAMENTO_CONTA") ||
				tipoOperacao.equals("PAGAMENTO_CONTA_NEGOCIADA") ||
				tipoOperacao.equals("PAGAMENTO_PRE_PAGO") ||
				tipoOperacao.equals("PAGAMENTO_CREDIARIO") ||
				tipoOperacao.equals("COMPRA_VALE") ||
				tipoOperacao.equals("COMPRA_NOVO_VALE") ||
				tipoOperacao.equals("PAGAMENTO_TITULO") ||
				tipoOperacao.equals("TELEVENDA") ||
				tipoOperacao.equals("PAGAMENTO_CARTAO_PROPRIO") ||
				tipoOperacao.equals("PAGAMENTO_NET_LOCK") ||
				tipoOperacao.equals("PAGTO_ADIANTAMENTO") ||
				tipoOperacao.equals("MULTIPLAS_TRANSACOES") ||
				tipoOperacao.equals("TROCA_FORMA_RECEBTO") ||
				tipoOperacao.equals("CONTRATO_AVULSO") ||
				tipoOperacao.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO") ||
				tipoOperacao.equals("PAGAMENTO_PENDENTE"))){

			// The code and return value are the same as for a failed cast; only the message text
			// differs.
			TransacaoErroDadoInvalido erro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), p_componente.getEstadoMacroOperacao() ,new String[] {getClass().getName()},
																		getNumeroTransacao(p_componente), p_componente.getConfiguracao().getNumeroComponente(), p_componente.getConfiguracao().getCodigoLoja());
			p_componente.trataExcecaoMic(erro, "ERRO18");
			return 2;
		}
			
		// Whatever the superclass returns, including its own error codes, goes straight to the
		// caller.
		return super.criaListaRecebimentos(p_componente,tipoOperacao);
	}
}
