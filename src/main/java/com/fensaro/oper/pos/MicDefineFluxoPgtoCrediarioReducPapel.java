/*
 * Picks the next flow for a crediario payment step from the CMOS manager held by the component's
 * peripherals. It returns 2 after reporting an error when that manager is not a GerenciadorCMOS.
 * In a pending payment it returns 0 for four listed operation types, or when the operation map has
 * a "PAGAMENTO CREDIARIO" key. Otherwise it returns 1 when AnalisadorReducaoPapel reports a
 * reduced-paper debit-card instalment payment, and 0 in every other case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.reducaoPapel.AnalisadorReducaoPapel;

import java.util.Enumeration;
import java.util.Hashtable;

public class MicDefineFluxoPgtoCrediarioReducPapel extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		String tipoOp = null;

		//Resgata gerenciador de CMOS
		try {
			// The cast and the operation-type read share the try, so a manager of another type is
			// caught as ClassCastException before any branch runs.
			cmos = (GerenciadorCMOS) control.getCmos();
			tipoOp = cmos.getTipoDeOperacao();
		}catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
			                  new ExcecaoObjetoInvalido(),
			                  componente.getEstadoMacroOperacao(),
			                  new String[] { getClass().getName() },getNumeroTransacao(componente),
			                  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			// The failure is reported through the component with code ERRO18 before the method
			// returns 2.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		//FLUXO PAGTO PENDENTE
		if(cmos.emPagtoPendente()) {
			
			//Se a operacao for CREDITO DIGITAL, COMPRA DE VALE, COMPRA DE NOVO VALE ou CONTRATO AVULSO, segue o fluxo padrao
			if((tipoOp!=null) && (tipoOp.equals("CREDITO_DIGITAL") || tipoOp.equals("COMPRA_VALE") || tipoOp.equals("COMPRA_NOVO_VALE") || tipoOp.equals("CONTRATO_AVULSO"))){
				// The null check must come first because equals is called on tipoOp; these names
				// are matched with case-sensitive equals, unlike the map keys below.
				CSIDebug.println("MicDefineFluxoPagamento.processa() -> Tipo Operacao :: " + tipoOp);
				return 0;
			}
			
			//Obtem o hash de tipos de operacao
			Hashtable hash = cmos.getMapOperacaoValor();
			String tipoOperacao = null;
			Enumeration chaves;
			boolean pagamentoCrediario = false;
		
			CSIDebug.println("MicDefineFluxoPagamentoCrediario::Hash - "+ hash);
		
			// With a null map the scan is skipped and pagamentoCrediario stays false, so control
			// falls through to the paper-reduction check.
			if (hash != null) {
			
				CSIDebug.println("MicDefineFluxoPagamentoCrediario::Tamanho Hash - "+ hash.size());
			
				chaves = hash.keys();
			
				//Percorre os tipos de operacao procurando pagamento de crediario
				while(chaves.hasMoreElements()) {
					// Each key is cast to String, and every key is visited even after a match is
					// found.
					tipoOperacao = (String)chaves.nextElement();
					CSIDebug.println("MicDefineFluxoPagamentoCrediario::Tipo operacao Hash - "+ tipoOperacao);
				
					// The match ignores case, so a key "Pagamento Crediario" also counts; e.g.
					// pending, tipoOp "TROCA" and that key give 0.
					if(tipoOperacao.equalsIgnoreCase("PAGAMENTO CREDIARIO")) {
						CSIDebug.println("MicDefineFluxoPagamentoCrediario::tipoOperacao.equalsIgnoreCase(PAGAMENTO CREDIARIO) - "+ tipoOperacao.equalsIgnoreCase("PAGAMENTO CREDIARIO"));
						pagamentoCrediario = true;
					}
				}
			}
	
			//Pagamento de crediario pendente segue o fluxo padrao
			if (pagamentoCrediario) {
				return 0;
			}
		}
		
		CSIDebug.println("MicDefineFluxoPagamento Crediario.processa() -> tipoOp = "+tipoOp);
		
		// Reached when no payment is pending, or when it is pending with no listed type and no
		// matching key.
		if(AnalisadorReducaoPapel.getMyInstance().isPagPrestacaoCartaoDebitoReduzido(cmos)){
			CSIDebug.println("MicDefineFluxoPagamento.processa() -> Pagamento Crediario com redu\u00e7\u00e3o de papel");
			return 1;
		}
		
		
		return 0;
	}

}
