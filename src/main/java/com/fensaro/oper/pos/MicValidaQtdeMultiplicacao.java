/*
 * Rejects a CMOS quantity below the QTDE_MINIMA_MULTIPLICACAO general parameter, which is parsed
 * with the component's internationalization settings. On rejection it shows message PDV461, resets
 * the CMOS quantity to one and returns ERRO; otherwise it returns OK.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicValidaQtdeMultiplicacao extends MicroOperacao{
	private static String MENSAGEM_ERRO_QUANT="PDV461";
	/**
	 * Valida se a quantidade informada atinge a quantidade mínima de multiplicação.
	 */
	public int processa(Componente cp, EventoTransicaoEstado evento, ParametroMacroOperacao opcoes) {
		
		ControladorPerifericos control = cp.getPerifericos();
		ParametrosInternacionalizacao inter = cp.getConfiguracao().getParametroInternacionalizacao();
		
		GerenciadorCMOS cmos;
		try{
			cmos = (GerenciadorCMOS)control.getCmos();
		}catch(ClassCastException ex){
			// A CMOS of another type cannot be checked, so an invalid-data transaction is reported
			// through trataExcecaoMic with code ERRO18 and the step fails.
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
			"Cast inv\u00e1lido", 
			new ExcecaoObjetoInvalido(),
			cp.getEstadoMacroOperacao(),
			new String[] {getClass().getName()},
			getNumeroTransacao(cp),
			cp.getConfiguracao().getNumeroComponente(),
			cp.getConfiguracao().getCodigoLoja());
			
			cp.trataExcecaoMic(transacaoErro,"ERRO18");
			return ERRO;
		}
		
		CSIBigDecimal quantidade =cmos.getQuantidade();
		CSIBigDecimal qtdeMinima = inter.stringToNumero(ParametrosGeraisPDV.getDescricao("QTDE_MINIMA_MULTIPLICACAO").trim() );
		
		CSIDebug.println("MicValidaQtdeMultiplicacao.processa - qtdeMinima = "+qtdeMinima);
		CSIDebug.println("MicValidaQtdeMultiplicacao.processa - quantidade = "+quantidade);
		
		// Equal values pass: with a minimum of 3, a quantity of 3 returns OK and a quantity of 2
		// is rejected.
		if (quantidade.lesser(qtdeMinima)){
			try {
				control.esperaVolta(MensagensPDV.getDescricao(MENSAGEM_ERRO_QUANT),"", "ZZZZZZZZZZZZZZ");
				// The reset happens only after the message call returns; if the display throws,
				// the reset is skipped.
				cmos.setQuantidade(CSIBigDecimal.getUm());
			} catch (ExcecaoNaoLocal e) 			{
				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico", 
						e, cp.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(cp),
						cp.getConfiguracao().getNumeroComponente(),
						cp.getConfiguracao().getCodigoLoja()
                );
				// The peripheral failure is reported with code ERRO10, and the step still returns
				// ERRO below.
				cp.trataExcecaoMic(transacaoErro,"ERRO10");
			}
			return ERRO;
		}
		return OK;
	}
}
