/*
 * Clears both displays, shows the check-number prompt and waits for one keyboard event before
 * returning 0. A CMOS manager or component of the wrong type is reported as ERRO18 and returns 2.
 * A display or keyboard failure is reported as ERRO9, and the method still returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicSolicitaDadosChequesVirtual extends MicDadosCheque {

    // Strings para recuperação de mensagens nos bancos de mensagens
    private static final String	NUMERO_CHEQUE    = "ENOP31";

    public final int processa(Componente c, EventoTransicaoEstado evento, ParametroMacroOperacao p) {

        ControladorPerifericos control = c.getPerifericos();
        GerenciadorCMOS cmos;
        PDV pdv;
        try {

            // A CMOS manager or component of another type is reported with ERRO18 and ends the
            // step with 2.
            cmos = (GerenciadorCMOS)control.getCmos();
            pdv = (PDV)c;
        
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
	                ("Cast inválido", new ExcecaoObjetoInvalido(), 
	                        c.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
	                        getNumeroTransacao( c ), c.getConfiguracao().getNumeroComponente(), 
					        c.getConfiguracao().getCodigoLoja());
	            c.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // Passed to imprimeDisplayOperador as the second argument, next to the prompt text.
        String cmc7 = "ZZZZZZZZZZ";

        try {

            control.limpaDisplay("Ambos");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(NUMERO_CHEQUE),cmc7);
            // Casts the awaited event to EventoTeclado; another event type would raise
            // ClassCastException, which this try does not catch.
            EventoTeclado t = (EventoTeclado)control.leDados(new long[]{1L});
           
        } catch (ExcecaoNaoLocal e1) {
	
	        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
		        ("Erro ocorrido no Display ou Teclado", 
		         e1,
                 c.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
                 getNumeroTransacao(c),
                 c.getConfiguracao().getNumeroComponente(),
                 c.getConfiguracao().getCodigoLoja()); 
	    
            // After reporting, execution falls through to return 0, so a peripheral failure does
            // not change the result.
            c.trataExcecaoMic(transacaoErro, "ERRO9");
        }
        
        return 0;
    }

}
