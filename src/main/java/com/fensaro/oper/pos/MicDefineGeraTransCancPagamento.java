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
 * Define qual o tipo de cancelamento de pagamento deve-se processar
*/
public class MicDefineGeraTransCancPagamento extends MicroOperacao {

	/**
	 *  Metodo principal, que implementa logica desta micro-operacao
	 *
	 *  @param Componente componente - componente com acesso ao storage
	 *	@param EventoTransacao eventoTransacao - evento de transacao que iniciou o 
	 *  processamento da macro-operacao
	 *	@param ParametroMacroOperacao parametroMacroOperacao - parametros da macro-operacao,
	 *  para customizacao de sua execucao
	 *  @return int proximo estado  
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransacao,
		ParametroMacroOperacao parametroMacroOperacao) {
		
		// Returns 1 when the last transaction is the payment transaction and its first payment has
		// type 9 or 17, 2 on a database error, and 0 otherwise.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos  = (GerenciadorCMOS)control.getCmos();
		
		int retorno = 0;
		String chaveUltimaTrans = "";
		String chaveTransPagamento = "";
		ConcentradorCadastrosComponente concentrador = 
			componente.getConcentradorCadastros();
		
		CADBancoTransacoes cadBanco  = null;
		
		TransacaoPagamento transPagamento = null; 
		ChaveTransacao chaveTransPagto = null;
		
		if (cmos.getChave() != null) {
			chaveUltimaTrans = cmos.getChave().toString();
		} // fim do if - cmos.getChave() != null
		
		if (cmos.getChaveUltimaTransacaoPagamento() != null) {
			chaveTransPagto = cmos.getChaveUltimaTransacaoPagamento(); 
			chaveTransPagamento = cmos.getChaveUltimaTransacaoPagamento().toString();
		} // fim do if - cmos.getChaveUltimaTransacaoPagamento() != null
		
		/// Flag identifica se eh necessario efetuar o cancelamento
		/// com o credito digital ou nao
		if ((chaveUltimaTrans.equals(chaveTransPagamento)) && 
			(chaveTransPagto != null)) { /* fluxo de pagamento */
			
			CSIDebug.println("MicDefineGeraTransCancPagamento::processa -> Fluxo de Pagamento");
			
			try {
				
				/** Obtem cadastro da banco de transacoes */
				cadBanco  = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	
				/** Inicia transacao no banco */
				cadBanco.beginTransaction(6);

				/** Procura transacao de pagamento na tlog */
				TLog tlogPagamento = concentrador.getCadastroTransacoes();
				// Assumes the lookup finds the transaction; only the first payment entry is
				// examined, whatever others exist.
				transPagamento = (TransacaoPagamento)tlogPagamento.busca(chaveTransPagto);
				
				ConjuntoInformacoesPagamento pagamentos = transPagamento.getInfoPagamentos();
				if ((pagamentos != null) && (pagamentos.tamanho() > 0)) {
					InformacoesPagamento pagamento = (InformacoesPagamento)
						pagamentos.elementos().nextElement();
					if ((pagamento.getTipoPagamento() == 9) || 
						(pagamento.getTipoPagamento() == 17)) {
						CSIDebug.println("MicDefineGeraTransCancPagamento::processa -> Cancelamento de " +
							"TEF de credito digital");
						
						retorno = 1;
					} // fim do if - tipo de pagamento de credito digital
				} // fim do if - (pagamentos != null) && (pagamentos.tamanho() > 0)
				
				/// Efetua commit das informacoes
				cadBanco.commitTransaction();
			} catch (ExcecaoLocal e) {
				// Rollback errors are ignored so the original failure is still reported through
				// trataExcecaoMic.
				try { 
					cadBanco.rollbackTransaction();
				} catch (Exception e1)  { }
								
				TransacaoErroBd transacaoErro = 
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",	                              
						e, 
						componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
							
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				
				return 2;
				
			} catch (ExcecaoNaoLocal e) { 
				try { 
					cadBanco.rollbackTransaction(); 
				} catch (Exception e1) { }
				
				try { 
					cadBanco.rollbackTransaction(); 
				} catch (Exception e1) { }
				
				TransacaoErroBd transacaoErro = 
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",	                              
						e, 
						componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
							
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				
				return 2;
			} // fim do try-catch
			
		} // fim do if - (chaveUltimaTrans.equals(chaveTransPagamento))

		return retorno;
	} // fim do metodo processa

} // fim da classe MicDefineGeraTransCancPagamento
