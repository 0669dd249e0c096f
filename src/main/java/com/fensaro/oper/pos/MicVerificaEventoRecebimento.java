/*
 * Handles the payment key event. When it is the credit card payment key, it copies the number of
 * installments already held in the CMOS into the CMOS's card financial transaction parameters and
 * returns 1. For any other event it returns 0. A failed cast of the CMOS is reported through the
 * component's exception handling and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVerificaEventoRecebimento extends MicroOperacao {

	/*
	 *  (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente,
			EventoTransicaoEstado eventoCorrente,
			ParametroMacroOperacao parametrosMicroOperacao) throws ExcecaoNaoLocal {
		
		/*Referencia para o CMOS*/
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;		
		
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		} catch (ClassCastException cce) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido("EX13"),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		if (eventoCorrente.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_CREDITO")){
			
			// The installment count is written only when at least one installment exists, so with
			// three installments numParcelas becomes 3, and with none the parameters keep their
			// current value.
			if (cmos!=null && cmos.getConjuntoParcela()!=null && cmos.getConjuntoParcela().tamanho()>0){
										
				// This cast is outside the try, so a parameter object of another type throws
				// instead of returning 2.
				ParamsTransFinanceiraCartaoCredito params = (ParamsTransFinanceiraCartaoCredito)cmos.getParamsTransCTF();				
				params.setNumParcelas(cmos.getConjuntoParcela().tamanho());
				cmos.setParamsTransCTF(params);
			}
			
			return 1;
		} else {
			return 0;
		}
	}
}
