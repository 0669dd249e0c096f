/*
 * Decides whether the credit payment route applies, using the CMOS operation type, the
 * pending-payment state and the operation-to-value table. While a payment is pending, four
 * operation types return DEFAULT at once; otherwise a table key equal to PAGAMENTO CREDIARIO,
 * ignoring case, returns ALTERNATIVA_UM. If neither decides, an exact PAGAMENTO_CREDIARIO type
 * gives ALTERNATIVA_UM and everything else gives DEFAULT. A CMOS object that is not a
 * GerenciadorCMOS is reported as ERRO18 and returns ALTERNATIVA_DOIS.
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

import java.util.Enumeration;
import java.util.Hashtable;

public class MicDefineFluxoPgtoCrediario extends com.fensaro.oper.MicroOperacao {

    public int processa( Componente componente,
		                 EventoTransicaoEstado evento,
                         ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {


		ControladorPerifericos control 	= componente.getPerifericos();
		String tipoOp					= null;

		GerenciadorCMOS cmos;

		try {
			cmos = (GerenciadorCMOS) control.getCmos();
			tipoOp = cmos.getTipoDeOperacao();
		}
		catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
															new ExcecaoObjetoInvalido(),
															componente.getEstadoMacroOperacao(),
															new String[]{this.getClass().getName()},
															getNumeroTransacao(componente),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return com.fensaro.oper.MicroOperacao.ALTERNATIVA_DOIS;
		}

		// cmos is definitely assigned here because the catch branch returns.
		if(cmos.emPagtoPendente())
		{
			if( tipoOp != null && ( 
			    tipoOp.equals("CREDITO_DIGITAL") 			|| 
			    tipoOp.equals("COMPRA_VALE")     			|| 
				tipoOp.equals("COMPRA_NOVO_VALE") 			||
				tipoOp.equals("CONTRATO_AVULSO") 
			)					
			)
			{
			    CSIDebug.println("MicDefineFluxoPagamento.processa() -> Tipo Operacao :: "+tipoOp);
  				return com.fensaro.oper.MicroOperacao.DEFAULT;
			}
			else
			{
				boolean pagamentoCrediario = false;
				Hashtable hash = cmos.getMapOperacaoValor();

				CSIDebug.println("MicDefineFluxoPagamentoCrediario::Hash - " + hash);

				if(	hash != null)
				{
					CSIDebug.println("MicDefineFluxoPagamentoCrediario::Tamanho Hash - " + hash.size());
					Enumeration chaves = hash.keys();
					// The loop does not stop at a match, but the flag only goes from false to
					// true, so the result is the same.
					while(chaves.hasMoreElements()) {
						// Keys are cast to String, and a key of another type would throw a
						// ClassCastException that this method does not catch.
						String tipoOperacao = (String) chaves.nextElement();
						CSIDebug.println("MicDefineFluxoPagamentoCrediario::Tipo operacao Hash - " + tipoOperacao);
						// The table key uses a space and is matched ignoring case, unlike the
						// exact PAGAMENTO_CREDIARIO type test below.
						if (tipoOperacao.equalsIgnoreCase("PAGAMENTO CREDIARIO")) {
							CSIDebug.println("MicDefineFluxoPagamentoCrediario::tipoOperacao.equalsIgnoreCase(PAGAMENTO CREDIARIO) - " +
									tipoOperacao.equalsIgnoreCase("PAGAMENTO CREDIARIO"));
							pagamentoCrediario = true;
						}
					}
				}
				// Without a match, control falls through to the type test below instead of
				// returning. Example: with a pending payment, type VENDA_CUPOM_FISCAL and key
				// "Pagamento Crediario", the result is ALTERNATIVA_UM.
				if(pagamentoCrediario)
					return com.fensaro.oper.MicroOperacao.ALTERNATIVA_UM;
			}
		}

		CSIDebug.println("MicDefineFluxoPagamento Crediario.processa() -> tipoOp = " + tipoOp);

		// This test is also reached when no payment is pending, and the comparison is exact and
		// case-sensitive.
		if(tipoOp != null && tipoOp.equals("PAGAMENTO_CREDIARIO")){
			CSIDebug.println("MicDefineFluxoPagamento.processa() -> Pagamento Crediario");
			return ALTERNATIVA_UM;
		}
		else
			return DEFAULT;
    }
}
