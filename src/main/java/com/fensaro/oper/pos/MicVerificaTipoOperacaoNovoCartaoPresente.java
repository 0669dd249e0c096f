/*
 * Returns 0 when the CMOS operation type is exactly COMPRA_NOVO_VALE and 1 for any other value,
 * null included. A failed CMOS cast is reported with ERRO18 and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVerificaTipoOperacaoNovoCartaoPresente extends MicroOperacao{

	public MicVerificaTipoOperacaoNovoCartaoPresente() {
		super();
	}


	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control 	= componente.getPerifericos();
		int retorno;
		String tipoOp = null;
		
		try{
			GerenciadorCMOS cmos =  (GerenciadorCMOS)control.getCmos();
			tipoOp = cmos.getTipoDeOperacao();
		} catch (ClassCastException e){
		    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// This returns 2, a code neither operation-type outcome uses.
			return 2; 
		}

		// A match gives 0, so any other type, such as "COMPRA_VALE" or a null type, gives 1.
		if(tipoOp != null && tipoOp.equals("COMPRA_NOVO_VALE")){
			retorno = 0;
		}
		else{
			retorno = 1;
		}
		return retorno;	
		
	}
}
