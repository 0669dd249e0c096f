/*
 * Sets the change and the coupon number on the current payment transaction, all inside one
 * database transaction that is committed at the end or rolled back on error. The payment is loaded
 * by the CMOS transaction key and gets a change of form 1, valued at the CMOS received change
 * amount. Where the coupon number comes from depends on the CMOS operation type: the first payment
 * info's CTF document number, the printer's coupon reading, or nothing at all. The record is then
 * saved with atualiza. The method returns 0 on success, or 2 after reporting the error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.util.Enumeration;

/**
* Micro Operação MicAtualizaTrocoLogPagamento.
 * */
public class MicAtualizaTrocoLogPagamento extends MicroOperacao {
	/**
	 * Atualiza o troco e o número do cupom da transação de pagamento.
	 * 
	 * @param componente  Componente a realizar a operação.
	 * @param evento  Evento de máquina de estado.
	 * @param macroOperacao  Parâmetros da MacroOperação da MicroOperação que foi obtida do conjunto de autômatos.
	 * @return Código de processamento.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
	ControladorPerifericos control = componente.getPerifericos();
	GerenciadorCMOS cmos = null;
	CADBancoTransacoes cadBanco = null;
	TLog cad = null;
		
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Rolled back by every catch below, so a failure leaves the stored payment unchanged.
			cadBanco.beginTransaction(7);
			cad = componente.getConcentradorCadastros().getCadastroTransacoes();
			cmos = (GerenciadorCMOS) control.getCmos();
			// The printer manager is fetched in advance but is only read in the advance, refund,
			// crediário and CONTRATO_AVULSO branches.
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			
			TransacaoPagamento transacao = (TransacaoPagamento) cad.busca(cmos.getChaveTransacao());
			Troco troco = new Troco();
			troco.setFormaTroco(1);
			troco.setValor(cmos.getTrocoRecebimento());
			transacao.setTroco(troco);
			String tipoOperacao = cmos.getTipoDeOperacao();
			// Needs no pending payment and a type of CREDITO_DIGITAL or PAGAMENTO_SENFF; a pending
			// payment of one of these types drops to the else branch, which matches none of them
			// and leaves the coupon number alone.
			if(!cmos.emPagtoPendente() && tipoOperacao!= null && (tipoOperacao.equals("CREDITO_DIGITAL") || tipoOperacao.equals("PAGAMENTO_SENFF"))){
				if (transacao.getInfoPagamentos() != null){
					Enumeration enumeration = transacao.getInfoPagamentos().elementos();
					if(enumeration.hasMoreElements()){
						// Only the first payment info is read; any further entries are ignored
						// here.
						InformacoesPagamentoExtrato info = (InformacoesPagamentoExtrato)enumeration.nextElement();							
						if (info != null)
							if (info.getParametroTransacaoCTF() != null){
								// The document number must be a decimal integer string; otherwise
								// Integer.parseInt throws NumberFormatException, which none of the
								// catch blocks below handle.
								int numeroCupom = Integer.parseInt(info.getParametroTransacaoCTF().getNumDocumento());
								transacao.setNumeroCupom(numeroCupom);
							}
					}				
				}				
			}else{
				if ( (tipoOperacao != null) && (tipoOperacao.equals("PAGTO_ADIANTAMENTO") 
						|| tipoOperacao.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")
						|| tipoOperacao.equals("PAGAMENTO_CREDIARIO"))){
					/** Se o numero de cupom não estiver preenchido, considera-se o gerado pela impressora,
					 * subtraindo 1 a cada informação de pagamento além da primeira*/
					if (transacao.getNumeroCupom() == 0){
						// Example: printer coupon reading 120 with 3 payment infos gives 120 - (3
						// - 1) = 118; an existing non-zero coupon number is kept.
						transacao.setNumeroCupom(
								imp.getLeituraNumeroCupom() - (transacao.getInfoPagamentos().tamanho()-1));
					}
				}else{
					// Compared ignoring case, unlike the other operation names here, which must
					// match exactly.
					if (tipoOperacao != null && tipoOperacao.equalsIgnoreCase("CONTRATO_AVULSO")) {
						if (transacao.getNumeroCupom() == 0)
							//grava o último número do cupom emitido
							transacao.setNumeroCupom(imp.getLeituraNumeroCupom());
					}
				}
			}
			// Written back whatever branch ran, so the change is saved even when no coupon number
			// was set.
			cad.atualiza(transacao);
			cadBanco.commitTransaction();
			return 0;
		}
		catch (ExcecaoLocal e) {
			try{ cadBanco.rollbackTransaction();}catch(Exception ee){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		catch (ExcecaoNaoLocal e) {
			try{ cadBanco.rollbackTransaction();}catch(Exception ee){}
			// The exception wrapped inside ExcecaoNaoLocal, not the wrapper itself, is the one
			// recorded.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		catch (ClassCastException e){
			try{ cadBanco.rollbackTransaction();}catch(Exception ee){}
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
	}  
}
