package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Micro operacao que define o fluxo no caso de cancelamento de pagamento,
 * conforme o pagamento cancelado tenha sido genérico.
 *
 */
public class MicDefineFluxoCancelamentoPagamento extends MicroOperacao {

	/**
	 * Define o fluxo no caso de cancelamento de pagamento, conforme o pagamento
	 * cancelado tenha sido genérico (tipos de pagamento 9, 7 ou 17).
	 *
	 * @param	componente	Componente que está executando a microoperacao.
	 * @param	evento	Evento que disparou.
	 * @param	macroOperacao	Parâmetros da macro-operação.
	 * @return	 0 - Pagamento não genérico ou não é transação de pagamento.
	 *			 1 - Cancelamento de pagamento genérico.
	 *			 2 - Erro no acesso ao banco de transações.
	 */
	public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		int retorno = 0;
		// Both keys start as empty strings, so with no CMOS key and no last-payment key they
		// compare equal; the null check on chaveTransPagto below is what keeps that case out of
		// the payment branch.
		String chaveUltimaTrans = "";
		String chaveTransPagamento = "";

		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;

		TransacaoPagamento transPagamento = null;
		ChaveTransacao chaveTransPagto = null;

		/* Verifica se a operação é sobre uma transação de pagamento */
		if (cmos.getChave() != null) {
			chaveUltimaTrans = cmos.getChave().toString();
		}

		if (cmos.getChaveUltimaTransacaoPagamento() != null) {
			chaveTransPagto = cmos.getChaveUltimaTransacaoPagamento();
			chaveTransPagamento = cmos.getChaveUltimaTransacaoPagamento().toString();
		}

		// Only enters the payment flow when the current CMOS key is the last payment transaction's
		// key; any other operation falls through and returns 0.
		if (chaveUltimaTrans.equals(chaveTransPagamento) && chaveTransPagto != null) {
			CSIDebug.println("MicDefineFluxoCancelamentoPagamento::processa -> Fluxo de Pagamento");

			try {
				/* Abre transação no banco de transações */
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// The read below runs inside a database transaction so that it can be committed or
				// rolled back as one unit; every exit from the try ends it one way or the other.
				cadBanco.beginTransaction(6);

				/* recupera transacao de pagamento */
				TLog tlogPagamento = concentrador.getCadastroTransacoes();
				// The lookup result is not checked for null, so a missing transaction would fail
				// on the next line rather than being reported as a database error.
				transPagamento = (TransacaoPagamento)tlogPagamento.busca(chaveTransPagto);

				/* Retorna se foi cancelamento de pagamento genérico */
				ConjuntoInformacoesPagamento pagamentos = transPagamento.getInfoPagamentos();
				// Only the first payment entry is checked; any later entries in the set don't
				// affect the result.
				if (pagamentos != null && pagamentos.tamanho() > 0) {
					InformacoesPagamento pagamento = (InformacoesPagamento)pagamentos.elementos().nextElement();
					// Payment types 9, 7 and 17 count as generic payment; any other type leaves
					// the result at 0.
					if (pagamento.getTipoPagamento() == 9 ||
						pagamento.getTipoPagamento() == 7 ||
						pagamento.getTipoPagamento() == 17) {
						CSIDebug.println("MicDefineFluxoCancelamentoPagamento::processa -> Cancelamento de pagamento genérico");
						retorno = 1;
					}
				}

				/* Finaliza a transação no banco de transações */
				cadBanco.commitTransaction();
			}
			catch ( ExcecaoLocal excecaoLocal )
			{
				// Rollback failures are swallowed so that the database error is still reported and
				// the method still returns 2.
				try {
					cadBanco.rollbackTransaction();
				}
				catch ( Exception e ) {}

				/* Se houve problemas na recuperacao da transacao do banco */
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
													"Erro no acesso ao banco de transações",
													excecaoLocal,
													componente.getEstadoMacroOperacao(),
													new String[] { getClass().getName() },
													getNumeroTransacao(componente),
													componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja()
												);
				componente.trataExcecaoMic( transacaoErro, "ERRO13" );
				return 2;
			}
			catch ( ExcecaoNaoLocal e2 )
			{
				// A rollback is attempted twice in a row, and both failures are ignored.
				try {
					cadBanco.rollbackTransaction();
				}
				catch ( Exception e ) {}

				try {
					cadBanco.rollbackTransaction();
				}
				catch ( Exception e ) {}
				// Reported with the same message and code ERRO13 as the local exception, so
				// callers see a single error path that returns 2.
				TransacaoErroBd transacaoErro	= TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de transações",							//	aValor
						e2,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },											//	String []aContexto
						getNumeroTransacao(componente),		//	aNumeroTransacao
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);
				componente.trataExcecaoMic( transacaoErro, "ERRO13" );
				return 2;
			}
		}

		CSIDebug.println( "MicDefineFluxoCancelamentoPagamento::processa -> retorno: " + retorno );

		return retorno;
	}
}
