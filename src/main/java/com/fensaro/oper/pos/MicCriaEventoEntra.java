/*
 * Micro-operation that forwards an "ENTRA" transition event to the CMOS manager's queue. The event
 * keeps the source of the incoming event rather than using this object. If the peripherals' CMOS
 * object is not a GerenciadorCMOS, it builds an invalid-data error transaction, hands it to the
 * component's exception handler under "ERRO18" and returns 2. Otherwise it returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicCriaEventoEntra  extends MicroOperacao {
    public MicCriaEventoEntra() {
		super();
    }
    
	/**
	 * Retorna 0 para sucesso e 2 em caso de erro
	 */
    public int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao parametro)throws ExcecaoNaoLocal{
        ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			// Only this cast is inside the try, so only a wrong CMOS type goes down the
			// error-transaction path.
			cmos = (GerenciadorCMOS)controlador.getCmos();
		} catch(ClassCastException cce){
			TransacaoErroDadoInvalido tedi = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
	                new String[]{this.getClass().getName()},
	                getNumeroTransacao(componente),
	                componente.getConfiguracao().getNumeroComponente(),
	                componente.getConfiguracao().getCodigoLoja());
			
			componente.trataExcecaoMic(tedi, "ERRO18");
			
			return 2;
		}

        // The source of ev must implement GeradorEventoTransicaoEstado. An ExcecaoNaoLocal from
        // queuing propagates to the caller instead of becoming 2.
        cmos.incluiElementoFilaEventos(new EventoTransicaoEstado((GeradorEventoTransicaoEstado) ev.getSource(), "ENTRA",""));
        
        return 0;
    }
}
