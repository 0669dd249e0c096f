/*
 * Maps the gift card type stored in the CMOS to a result: 1 for CARTAO_PRESENTE_NOVO, and 0 for
 * CARTAO_PRESENTE_ANTIGO or any other value. The CMOS is cast from the peripheral controller; if
 * the cast fails, the error is reported with ERRO18 and 2 is returned. The operation type is only
 * written to the debug log.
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

public class MicVerificaTipoDeCartaoPresente extends MicroOperacao{

	/**
	 * These values are compared with getTipoCartaoPresente(); only CARTAO_PRESENTE_NOVO yields 1.
	 */
	private static final int CARTAO_PRESENTE_ANTIGO = 0;
	private static final int CARTAO_PRESENTE_NOVO = 1;
	
	public MicVerificaTipoDeCartaoPresente() {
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
			return 2;
		}
		
		CSIDebug.println("MicVerificaTipoDeCartaoPresente::processa - Tipo de Operacao "+cmos.getTipoDeOperacao());
		// Result 0 is returned here and in the final else, so old and unrecognised types share one
		// outcome. For example, a stored 5 returns 0.
		if(cmos.getTipoCartaoPresente() == CARTAO_PRESENTE_ANTIGO){
			CSIDebug.println("MicVerificaTipoDeCartaoPresente::processa - Eh o antigo");
			return 0;
		}
		else if(cmos.getTipoCartaoPresente() == CARTAO_PRESENTE_NOVO){
			CSIDebug.println("MicVerificaTipoDeCartaoPresente::processa - Eh o Novo");
			return 1;
		}
		else{
			CSIDebug.println("MicVerificaTipoDeCartaoPresente::processa - Nao eh Totalizacao de Compra Vale");
			return 0;
		} 
		
	}
}
