/*
 * Chooses the next transition by whether the POS CMOS's getListaInfoPedidosPapaFila list has any
 * entries. A non-empty list clears the event parameter to an empty string and returns 0; an empty
 * list returns 1. A CMOS that is not a GerenciadorCMOS fails the cast, which is reported as ERRO18
 * with return 2.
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

public class MicConsultaPedidosPapaFilaCMOS extends MicroOperacao{
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)throws ExcecaoNaoLocal{
        
        ControladorPerifericos control = componente.getPerifericos();
       
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
										  new ExcecaoObjetoInvalido(),
										  componente.getEstadoMacroOperacao(),
										  new String[]{this.getClass().getName()},
										  this.getNumeroTransacao(componente),
										  componente.getConfiguracao().getNumeroComponente(),
										  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
       
		// Only the list size is checked here; its entries are neither read nor changed, and the
		// event parameter is cleared only on the non-empty path.
		if (cmos.getListaInfoPedidosPapaFila().size() > 0){
			evento.setParam("");
		   return 0; 
		}
		else
		   return 1; 
        
    }
		 
}
