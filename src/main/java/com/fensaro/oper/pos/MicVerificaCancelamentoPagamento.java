/*
 * Decides whether the last recorded transaction is a payment that may be cancelled, and returns 0
 * to continue or 2 to stop. It compares the CMOS key of the last transaction with the CMOS key of
 * the last payment. When they match, it opens a bank transaction and loads that payment from the
 * transaction log. It then looks only at the first payment entry: type 10 continues with 0, and
 * any other type shows a message, commits and returns 2. Every error path rolls back and returns
 * 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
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
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Esta micro operacao verifica se eh o cancelamento de pagamento
 *
 *
 */
public class MicVerificaCancelamentoPagamento extends MicroOperacao
{
	public MicVerificaCancelamentoPagamento ()
	{
	}

	/**
	 * Verifica se a ultima transacao eh um pagamento que pode ser cancelado
	 *
	 *
	 * @param  componente identifica o componente
	 * @param  ev Evento
	 * @param  macro identifica o macro estado
	 *
	 *
	 */
	public int processa ( Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao macro)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		int retorno = 0;

		String chaveUltimaTrans = "";
		String chaveTransVenda = "";
		String chaveTransPagamento = "";

		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();

		CADBancoTransacoes cadBanco = null;
		TransacaoPagamento transPagamento = null;

		ChaveTransacao chaveTransPagto = null; 

		// When a key is null its string stays "", so two null keys compare equal as "" and "".
		if(cmos.getChave() != null)
			chaveUltimaTrans = cmos.getChave().toString(); 

		if(cmos.getChaveUltimaTransacaoPagamento() != null) {
			     chaveTransPagto = cmos.getChaveUltimaTransacaoPagamento();
			     chaveTransPagamento = cmos.getChaveUltimaTransacaoPagamento().toString(); 
		}

		// A ultima transacao registrada eh um pagamento
		if(chaveUltimaTrans.equals(chaveTransPagamento) && chaveTransPagto != null ){
			CSIDebug.println ("MicVerificaCancelamentoPagamento::processa -> Fluxo de Pagamento");

			try{
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// The bank transaction opens before the read, so every exit below must commit it
				// or roll it back.
				cadBanco.beginTransaction(6);
				TLog tlogPagamento = concentrador.getCadastroTransacoes();

				// If the entry under this key is not a TransacaoPagamento, the cast throws
				// ClassCastException, which is handled below as not cancellable.
				transPagamento = (TransacaoPagamento)tlogPagamento.busca(chaveTransPagto);

				ConjuntoInformacoesPagamento pagamentos = transPagamento.getInfoPagamentos();
				
				if (pagamentos != null){
					if(pagamentos.tamanho() > 0){
						// Only the first payment entry decides the result; any further entries are
						// ignored.
						InformacoesPagamento pagamento = (InformacoesPagamento) pagamentos.elementos().nextElement();
						// Type 10 is the only type that lets the flow continue with result 0.
						if(pagamento.getTipoPagamento() == 10) {
							CSIDebug.println ("MicVerificaCancelamentoPagamento::processa -> Cancelamento de pagamento genérico");
							retorno = 0;
						}
						else{
							try {
								control.limpaDisplay ( "Ambos" );
								control.esperaVolta( MensagensPDV.getDescricao ( "ENOP62" ), "", "");
							} catch ( ExcecaoNaoLocal e ){}
							// The commit is repeated here because this early return skips the
							// commit after the if block.
							cadBanco.commitTransaction();
							return 2;
						}
					}
				}
				// This is also reached when the payment set is null or empty, and retorno then
				// stays 0.
				cadBanco.commitTransaction();

			}catch(ClassCastException ex){
				// A log entry of the wrong class gets the same message as a non-cancellable
				// payment.
				try {
					control.limpaDisplay ( "Ambos" );
					control.esperaVolta( MensagensPDV.getDescricao ( "ENOP62" ), "", "");
				} catch ( ExcecaoNaoLocal e ){}

				try {
					// Rollback failures are swallowed so the method still returns 2.
					cadBanco.rollbackTransaction();
				} catch ( Exception ex1 ){}
				return 2;
			}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){

				// This covers a payment key in CMOS with no matching record in the log.
				try {
					cadBanco.rollbackTransaction();
				} catch ( Exception ex ){}

				try
				{
					control.limpaDisplay ( "Ambos" );
					control.esperaVolta( MensagensPDV.getDescricao ( "PDV833" ), "", "");
				}
				catch ( ExcecaoNaoLocal ef )
				{
				}
				return 2;

			}catch(com.fensaro.services.exceptions.ExcecaoP2k e){

				try {
					cadBanco.rollbackTransaction();
				} catch ( Exception ex ){}

				// A database failure is recorded as an error transaction and handed to the
				// component with code ERRO13, instead of being shown as a display message.
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e,
					componente.getEstadoMacroOperacao(), new String[] {
						getClass().getName() }, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			}			
		} 

		CSIDebug.println("MicVerificaCancelamentoPagamento::processa -> retorno: " + retorno);

		// Returns 0 whenever the last transaction is not the last payment.
		return retorno;
	}
}
