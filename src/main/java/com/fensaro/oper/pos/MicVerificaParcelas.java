/*
 * Removes one installment from the deferred receipt held in the CMOS and chooses the next step
 * from what remains. It reads the receipt at index getNumRecebimento()+1; for a RecebimentoAPrazo
 * it deletes the installment with the lowest number from the CMOS installment set and writes the
 * set back. If installments remain it returns CMV_ALTERNATIVA_UM. Once none remain, it sets
 * DadosSeguro to null and EntradaAcumulada to zero before returning CMV_DEFAULT. A
 * RecebimentoAVista returns CMV_DEFAULT unchanged, and any other receipt, null included, is
 * reported as ERRO18 with CMV_ALTERNATIVA_DOIS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicVerificaParcelas extends MicroOperacao {

	/**
	 * Metodo para qual será passada a execução da operação. Deve estar
	 * implementado em cada filha e concentrar a logica dessa operação.
	 * 
	 * @param Componente
	 *            componente a ser alterado
	 * @param EventoTransicaoEstado
	 *            eventoTransicao que ativou a transição
	 * @return int retorno = Alternativa Selecionada (CMV_DEFAULT,
	 *         CMV_ALTERNATIVA_UM, CMV_ALTERNATIVA_DOIS, CMV_ALTERNATIVA_TRES,
	 *         CMV_ALTERNATIVA_QUATRO, CMV_ALTERNATIVA_CINCO)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMO) {

		GerenciadorCMOS cmos = null;
		CSIDebug.println("***** MicVerificaParcelas :: processa -> INICIO");
		/* Validando o Cast do Cmos. Primeiro testa as entradas. */
		try {
			// A CMOS of another type is reported as ERRO18 and ends the step with
			// CMV_ALTERNATIVA_DOIS.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return CMV_ALTERNATIVA_DOIS;
		}
		// The index is one past getNumRecebimento(). The instanceof tests below are false for
		// null, so a missing receipt ends in the error branch.
		Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento()+1);
		if (rec instanceof RecebimentoAPrazo ) {
			// Retira a parcela a ser cancelada da cmos
			ConjuntoParcela parcs = cmos.getConjuntoParcela();
			// Lista as chaves das parcelas no debug
			Enumeration chaves = parcs.chaves();
			// Only logs the keys; the set itself is not changed here.
			while (chaves.hasMoreElements()) {
				Chave key = (Chave)chaves.nextElement();
				CSIDebug.println("***** MicVerificaParcelas :: processa -> chave = #" + key.toString() + "#");
			}
			if (parcs.tamanho() > 0) {
				// Busca numero da parcela que desejamos deletar
				Enumeration parcsEnum = parcs.elementos();
				// Finds the minimum installment number. For example, numbers 3, 1, 2 in that order
				// give 3, then 1 since 3 >= 1, then stay 1 since 1 >= 2 is false, so installment 1
				// is deleted.
				int numeroParcela = 0;
				if (parcsEnum.hasMoreElements()) {
					Parcela parcAtual = (Parcela)parcsEnum.nextElement();
					numeroParcela = parcAtual.getNumero();
					while (parcsEnum.hasMoreElements()) {
						Parcela parcAux = (Parcela)parcsEnum.nextElement();
						if (numeroParcela >= parcAux.getNumero())
							numeroParcela = parcAux.getNumero();
					}
				}
	
				// Deleta a parcela
				try {
					// The set is expected to be keyed by ChaveInteira of the installment number;
					// if no entry has that key, the resulting ExcecaoObjetoInexistente is reported
					// as ERRO18.
					parcs.deleta(new ChaveInteira(numeroParcela));
				} catch (ExcecaoObjetoInexistente e) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
									getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					return CMV_ALTERNATIVA_DOIS;
				}
	
				// Salva parcelas
				try {
					// The modified set is stored back so the deletion persists in the CMOS; a
					// failure here is reported as ERRO3.
					cmos.setConjuntoParcela(parcs);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
									getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return CMV_ALTERNATIVA_DOIS;
				}
	
				// Ainda restam parcelas
				if (parcs.tamanho() > 0)
					return CMV_ALTERNATIVA_UM;
				else {
					// Zera dados Seguro e entrada acumulada
					try {
						// A failure here is only logged, and the step still returns CMV_DEFAULT.
						cmos.setDadosSeguro( null );
						cmos.setEntradaAcumulada( CSIBigDecimal.ZERO );
						CSIDebug.println("***** MicVerificaParcelas :: processa -> cmos.setDadosSeguro(null)");
						CSIDebug.println("***** MicVerificaParcelas :: processa -> cmos.setEntradaAcumulada(CSIBigDecimal.ZERO)");
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
					}
					CSIDebug.println("***** MicVerificaParcelas :: processa -> FIM");
					return CMV_DEFAULT;
				}
			} else { // Sem parcelas
				// Zera dados Seguro e entrada acumulada
				try {
					// An empty set gets the same reset without anything being deleted.
					cmos.setDadosSeguro( null );
					cmos.setEntradaAcumulada( CSIBigDecimal.ZERO );
					CSIDebug.println("***** MicVerificaParcelas :: processa -> cmos.setDadosSeguro(null)");
					CSIDebug.println("***** MicVerificaParcelas :: processa -> cmos.setEntradaAcumulada(CSIBigDecimal.ZERO)");
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println(e);
				}
				CSIDebug.println("***** MicVerificaParcelas :: processa -> FIM");
				return CMV_DEFAULT;
			}
		} else {
			// Nothing in the CMOS is changed for a RecebimentoAVista.
			if (rec instanceof RecebimentoAVista) {
				CSIDebug.println("***** MicVerificaParcelas :: processa -> FIM");
				return CMV_DEFAULT;
			} else {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return CMV_ALTERNATIVA_DOIS;
			}
		}
	}
}
