/*
 * Checks whether the CMOS operation type is a voucher purchase. It returns 1 when the type equals
 * COMPRA_VALE or COMPRA_NOVO_VALE, and 0 for any other value, including null. If the CMOS cannot
 * be cast, the error is reported with ERRO18 and 1 is returned.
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

public class MicVerificaTipoDeOperacaoCompraVale extends MicroOperacao{

	public MicVerificaTipoDeOperacaoCompraVale() {
		super();
	}

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		ControladorPerifericos control 	= componente.getPerifericos();
		GerenciadorCMOS cmos			= null;
		
		try {
			cmos =  (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// This returns 1, the same code a matching operation type gives.
			return 1;
		}
		
		CSIDebug.println("MicVerificaTipoDeOperacaoCompraVale::processa - Tipo de Operacao "+cmos.getTipoDeOperacao());
		// The null check comes first because getTipoDeOperacao() can return null. The comparisons
		// are exact and case-sensitive, so "compra_vale" returns 0.
		if(cmos.getTipoDeOperacao() != null &&
		  (cmos.getTipoDeOperacao().equals("COMPRA_VALE") || 
		   cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")  )){
			CSIDebug.println("MicVerificaTipoDeOperacaoCompraVale::processa - Eh Totalizacao de Compra Vale");
			return 1;
		}
		else{
			CSIDebug.println("MicVerificaTipoDeOperacaoCompraVale::processa - Nao eh Totalizacao de Compra Vale");
			return 0;
		} 
		
	}
}
