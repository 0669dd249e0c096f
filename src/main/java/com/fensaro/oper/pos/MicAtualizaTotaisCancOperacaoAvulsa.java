/*
 * Reverses a standalone-operation payment in the operator totals held in CMOS. processa reads the
 * operator key and differentiator from CMOS, looks up that operator's total and fetches the
 * cancelled transaction, locally or remotely. It then shows a message on the operator display and
 * passes the payment items to atualizaTotaisCancelamento, which adds each receipt's amounts into
 * the "ESTORNO_CONTRATO_AVULSO" operation total. The updated operator total goes back into the
 * set, and the set goes back into CMOS. Last, the current transaction key is switched to the
 * cancelled-sale key when one exists.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ExcecaoTipoInvalido;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicAtualizaTotaisCancOperacaoAvulsa extends MicCancelaPagamentoGeral {
	
	
	/**
	 * Returns 2 on each handled failure, after reporting it or showing a message, and 0 when it
	 * reaches the end.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		int diferenciador = 0;
		TotalOperador tOperador = null;
		ChaveTransacao chaveTrans = cmos.getChaveTransacao();
		TransacaoPagamento transacaoPagamento=null;
		try{
			diferenciador = cmos.getDiferenciadorChave();
			CSIDebug.println("MicAtualizaTotaisCancOperacaoAvulsa :: diferenciador ::" + diferenciador);
	        CSIDebug.println("MicAtualizaTotaisCancOperacaoAvulsa :: Operador ::" + cmos.getOperador());
			// The same differentiator is passed again to atualizaElemento further down, so the
			// element replaced there is the one fetched here.
			tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(),diferenciador);
	        boolean statusCancelada = true;
			// The true argument asks the inherited search for the transaction with cancelled
			// status.
			Transacao transacao = this.buscaTransacaoLocalRemota(componente,statusCancelada);	
			// Only a payment transaction goes on. Any other non-null transaction shows PDV879 on
			// both displays, waits for the operator and returns 2. A null result leaves
			// transacaoPagamento null, so the later getItensPagamento call throws inside the try
			// at 98, which returns 2.
			if (transacao != null && transacao instanceof TransacaoPagamento)
					transacaoPagamento = (TransacaoPagamento)transacao;
			else if (transacao != null && !(transacao instanceof TransacaoPagamento)){
				try {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV879"),"","");
					return 2;
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println(e);
				}
			}
		} catch (ExcecaoLocal e) {
			// An ExcecaoLocal from the CMOS reads or the search is reported as invalid data under
			// ERRO18.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
					e, componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() }, this
							.getNumeroTransacao(componente), componente
							.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		} 	
		
		
		try {
			// Display failures are reported as peripheral errors under ERRO2, before any total is
			// touched.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display", e, componente
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, this
									.getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}
		
		// Any exception from the totals update is only logged, and the method returns 2 before the
		// set is written back to CMOS.
		try{
	        // atualiza campos de acordo com o tipo de transacao e forma de recebimento
			tOperador = atualizaTotaisCancelamento(componente, cmos,transacaoPagamento.getItensPagamento(), tOperador, chaveTrans);
				
		}catch(Exception e){
		    CSIDebug.println(e);
		    return 2;
		}
		
		try{
		    // An ExcecaoObjetoInexistente is ignored, so the set is still saved to CMOS below.
		    totais.atualizaElemento(tOperador,diferenciador);
		}catch(ExcecaoObjetoInexistente eoi){
		
		}

		try {
		    // Persists the operator totals. A failure here is reported under ERRO3.
		    cmos.setConjuntoTotalOperador(totais);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, this
									.getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}		
		
		// Restores the current transaction key from the cancelled-sale key. Any exception is
		// ignored and the method still returns 0.
		if ( (cmos.getChaveTransVendaCanc() != null) ){
			try{
			    cmos.setChaveTransacao(cmos.getChaveTransVendaCanc());
			}catch(Exception e){
			}
	    }
	    
	    return 0;
	}
	
	/**
	 * Adds every payment item of the cancelled transaction into the "ESTORNO_CONTRATO_AVULSO"
	 * operation total, keyed per form of payment and currency. It returns the same tOperador,
	 * updated in place through atualizaTotalOperacao.
	 */
	private TotalOperador atualizaTotaisCancelamento(Componente componente, GerenciadorCMOS cmos, ConjuntoEventoTransacao conjunto, TotalOperador tOperador, ChaveTransacao chaveOriginal) 
         throws 	ExcecaoObjetoInexistente,
	ExcecaoMoedaInvalida,
	ExcecaoFormasRecebimentoInvalida,
	ExcecaoStringInvalido,
	ExcecaoTipoInvalido {

		TotalOperacao tOperacao = tOperador
				.buscaOtimizadaTotalOperacao("ESTORNO_CONTRATO_AVULSO");
		// transacao anterior ao ultimo bordero de cheques: o cheque ja foi sangrado
		boolean chequeSangrado = false;
		// A transaction numbered before the last cheque bordero counts as already drained. For
		// example, transaction 40 with bordero 45 gives true, while 45 with 45 gives false.
		if((chaveOriginal != null) && (chaveOriginal.getNumero() < cmos.getUltimoBorderoCheques())){
			chequeSangrado = true;
		}	
		Enumeration enumeration = conjunto.elementos();
		TotalRecebimento tReceb = null;
		ItemPagamento iRecebimento;
		Recebimento rec = null;
		boolean teveErro = false;
		CSIBigDecimal valorCancelado = CSIBigDecimal.ZERO;				

		
		while (enumeration.hasMoreElements()) {
			iRecebimento = (ItemPagamento) enumeration.nextElement();
			rec = iRecebimento.getRecebimento();

			CSIDebug.println("MicAtualizaTotaisCancOperacaoAvulsa::atualizaTotaisCancelamento::Forma: "
							+ rec.getIdFormaImpressora());
			CSIDebug.println("MicAtualizaTotaisCancOperacaoAvulsa::atualizaTotaisCancelamento::chaveForma: "
							+ rec.getFormaRecebimentoAssociada().toString());
			
			// Tratamento para encargos
			CSIBigDecimal valorEncargoRecebimento = CSIBigDecimal.ZERO;
			// A receipt's charge counts only when it is positive. An exception is logged and the
			// charge counts as zero.
			try{
				if ( rec.getValorTotalEncargo() != null && rec.getValorTotalEncargo().greater(CSIBigDecimal.ZERO) )
					valorEncargoRecebimento = rec.getValorTotalEncargo();
			}catch(Exception e){
				CSIDebug.println(e);
			}
	
			CSIBigDecimal valorEncargoOperacao = CSIBigDecimal.ZERO;
			try{
				if ( tOperacao.getValorEncargos() != null && tOperacao.getValorEncargos().greater(CSIBigDecimal.ZERO) )
					valorEncargoOperacao = tOperacao.getValorEncargos();
			}catch(Exception e){
				CSIDebug.println(e);
			}
			// The operation's charges are read again on each pass, so they add up across items.
			// For example, 3.00 already stored plus 1.50 from this receipt gives 4.50.
			tOperacao.setValorEncargos ( valorEncargoOperacao.add( valorEncargoRecebimento ) );
	
			tReceb = null;
	
			// The form key must be a ChaveInteira here. Any other key type throws, and processa
			// turns that into a return of 2.
			ChaveInteira chaveBusca = (ChaveInteira) rec
			.getFormaRecebimentoAssociada();
			
			// Falls back to 50 when the parameter is missing or not numeric.
			int formaNovoCartaoPresente = 50;
			try{
				formaNovoCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
			}catch(Exception e){
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
			}
			
			// A drained cheque (form 2) is booked under form 1, as is the new gift-card form
			// below.
			if (rec.getFormaRecebimentoAssociada() != null
					&& ((ChaveInteira) rec.getFormaRecebimentoAssociada()).getValor() == 2
					&& chequeSangrado){
				chaveBusca = new ChaveInteira(1);
			}
			if (rec.getFormaRecebimentoAssociada() != null
					&& ((ChaveInteira) rec.getFormaRecebimentoAssociada()).getValor() == formaNovoCartaoPresente){
				chaveBusca = new ChaveInteira(1);
			}			
	
			String chaveMoeda = null;
			// The currency key is the currency used when it is non-empty. Otherwise it is the
			// string form of the original form key, not of the remapped one.
			if (rec.getMoedaUtilizada() != null
					&& rec.getMoedaUtilizada().getChaveString() != null
					&& !rec.getMoedaUtilizada().getChaveString()
							.equalsIgnoreCase("")) {
				chaveMoeda = rec.getMoedaUtilizada().getChaveString();
			} else {
				chaveMoeda = ""
					+ rec.getFormaRecebimentoAssociada();
			}
			tReceb = tOperacao.buscaOtimizadaTotalRecebimento(chaveBusca,
					chaveMoeda);
		
			
			//trata o valor das entradas do cartao proprio para redundar o valorMoedaUtilizada
			CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
			CSIBigDecimal valSeguroCompraProtegida = CSIBigDecimal.ZERO;
			// Insurance is added only for an ItemPagamentoExtensivel whose insurance value is
			// positive.
			if ((iRecebimento instanceof ItemPagamentoExtensivel) 
					&& (((ItemPagamentoExtensivel)iRecebimento).getValorSeguro() != null) 
					&& (((ItemPagamentoExtensivel)iRecebimento).getValorSeguro().greater(CSIBigDecimal.ZERO))) {
				valSeguroCompraProtegida = valSeguroCompraProtegida.add ( ((ItemPagamentoExtensivel)iRecebimento).getValorSeguro() );
			}
			
			// Falls back to 998 when the own-card parameter is missing or not numeric.
			int formaTemp = 998;
			try{
				formaTemp = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));	
			}catch(Exception e){
				
			}
			// For the own-card form, the receipt must be a RecebimentoAPrazo. Its positive gross
			// down payment is later taken off both totals.
			if ( formaTemp == ((ChaveInteira) rec.getFormaRecebimentoAssociada()).getValor()) {
				
				RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;
				if ( ( recAPrazo != null ) && ( recAPrazo.getEntrada() != null ) && 
				( recAPrazo.getEntrada().getValorBruto() != null ) && 
				( recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO) ) 
				) {
					valEntradaCartaoProprio = recAPrazo.getEntrada().getValorBruto();
				}					
				
			}
			
			CSIDebug.println("MicAtualizaTotaisCancOperacaoAvulsa::atualizaTotaisCancelamento::Valor do recebimento: "
							+ rec.getValorRecebimento());
			CSIDebug.println("MicAtualizaTotaisCancOperacaoAvulsa::atualizaTotaisCancelamento::Valor bruto: "
							+ rec.getValorBrutoMoedaUtilizada());			
			
			// For cash with positive change, the change is removed. For example, a receipt of 100
			// with change of 20 gives valorLiq 80.
			CSIBigDecimal valorLiq = rec.getValorRecebimento(); 
			if ( isDinheiro( rec.formaRecebimentoAssociada ) 
    			 && cmos.getTrocoRecebimento().greater ( CSIBigDecimal.getZero() ) ){
    			
    			valorLiq = rec.getValorRecebimento().subtract( cmos.getTrocoRecebimento() ); 
    			CSIDebug.println("valorLiq::troco: "+cmos.getTrocoRecebimento());
			}
			CSIDebug.println("MicAtualizaTotaisCancOperacaoAvulsa::atualizaTotaisCancelamento:: valorLiq : "+valorLiq);
			
			// valorCancelado sums valorLiq over all items and is stored as the cancelled-items
			// value after the loop.
			valorCancelado = valorCancelado.add(valorLiq);
			
			// valor1 is the stored value plus valorLiq plus insurance minus down payment. For
			// example, 500 + 200 + 10 − 50 = 660. valor2 is the stored currency value plus the net
			// value minus (discount − down payment). For example, 500 + 190 − (5 − 50) = 735.
			CSIBigDecimal valor1 = tReceb.getValor().add(valorLiq.add(valSeguroCompraProtegida).subtract(valEntradaCartaoProprio)); 
			CSIBigDecimal valor2 = (tReceb.getValorMoedaUtilizada()).add(rec.getValorLiquido()).subtract(rec.getDesconto().subtract( valEntradaCartaoProprio) );

			CSIDebug.println("MicAtualizaTotaisCancOperacaoAvulsa::atualizaTotaisCancelamento:: Valor do recebimento: "+valor1);
			CSIDebug.println("MicAtualizaTotaisCancOperacaoAvulsa::atualizaTotaisCancelamento:: Valor bruto: "+valor2);
				
			tReceb.setValor( valor1 );
			tReceb.setValorMoedaUtilizada(  valor2 );

			
			// Only a cheque not yet drained raises the count. A drained cheque was moved to form 1
			// and is not counted.
			if (rec.getFormaRecebimentoAssociada() != null
					&& ((ChaveInteira) rec.getFormaRecebimentoAssociada()).getValor() == 2
					&& !chequeSangrado){
				tReceb.setQuantidade(tReceb.getQuantidade()+1);
			}			

						
			// Writes the receipt total back into the operation, and the operation into the
			// operator, on each pass.
			tOperacao.atualizaTotalRecebimento(tReceb);
			tOperador.atualizaTotalOperacao(tOperacao);
		}		
		CSIDebug.println("MicAtualizaTotaisCancOperacaoAvulsa :: atualizaTotaisCancelamento :: valorCancelado: "+valorCancelado);

		// With no payment items, the loop is skipped and the cancelled-items value is set to zero.
		if (teveErro == false){
			tOperacao.setValorItensCancelados(valorCancelado);
			tOperador.atualizaTotalOperacao(tOperacao);
		}

		return tOperador;
	}
	
	/**
	 * Turns the key into a string: a ChaveInteira through valorString, and any other key through a
	 * cast to ChaveString. It then matches the string against the cash and pending-cash
	 * parameters, trimmed, or the literal "1".
	 */
	private boolean isDinheiro( Chave chForma ){
	
		boolean retorno = false;
		String chaveForma = null;
		if ( chForma instanceof ChaveInteira ) {
		    chaveForma = ((ChaveInteira)chForma).valorString(); 
		} else {
		    chaveForma = ((ChaveString)chForma).getValor();
		} 
		
		if ( chaveForma.equals( ParametrosGeraisPDV.getDescricao("DINHEIRO_FORMA_RECEBIMENTO").trim() )  ) {
		    retorno = true;
		} else if ( chaveForma.equals( ParametrosGeraisPDV.getDescricao("DINHEIRO_PENDENTE_FORMA_RECEBIMENTO").trim() ) ) {
		    retorno = true;
		} else if ( chaveForma.equals( "1" ) ) {
		    retorno = true;
		}
		
		return retorno;
	}
	
}
