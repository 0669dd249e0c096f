package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * MicroOperacao que solicita o Numero da coleta e o grava na CMOS.
 */
public class MicSolicitaNumeroColeta extends MicroOperacao {

	private String DIGITE_NUMERO_COLETA = null;

    /**
     * Metodo principal que executa a Mic
     * @param   componente   objeto Componente que esta executando a MacroOperacao
     * @param   evento       evento que iniciou a Macro, foi executado sobre a maquina de estados do Componente
     * @param   macroOperacao objetos que cont&eacute;m os par&acotes referentes a MacroOperacao atual
     * @return  C&oacute;digo de término da MicroOperacao.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
        /* obtem o controladora de perifericos do componente */
		ControladorPerifericos control = componente.getPerifericos();
        /* obtem a CMOS */
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        /* armazena o numero da coleta lido ou rejeitado */
        String coleta = "";
        /* armazena o evento do display linha operador o numero da coleta digitada */
		EventoTeclado ev = null;
        /* verifica se o numero de coleta est&aacute; incorreto */
		boolean numeroInvalido = true;
		
		/* solicita o numero de coleta enquanto estiver errado ou nao e avancado ou voltado */
		while (numeroInvalido) {
			ev = null;

			try {
				/* limpa o display */
				control.limpaDisplay("Operador");
				/* imprime na linha de mensagem */
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao("PDV470"),
					"ZZ",
					new String[] {"ENTRA", "VOLTA"});						
			} catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro=TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO2");
	   			return 2;                  
            }
			
			try {
	            ev  = ((EventoTeclado) control.leDados(new long[]{1L}));			
			} catch (ExcecaoNaoLocal e) {
			    TransacaoErroPerifericos transacaoErro=TransacaoErroPerifericos.getTransacao(
			        "Erro ocorrido no Display",
			        e,
			        componente.getEstadoMacroOperacao(),
			        new String[]{getClass().getName()},
			        getNumeroTransacao(componente),
			        componente.getConfiguracao().getNumeroComponente(),
			        componente.getConfiguracao().getCodigoLoja());
			    componente.trataExcecaoMic(transacaoErro,"ERRO8");
	   			return 2;                  
			}
            if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                coleta = ev.getStringLida().trim();
                CSIDebug.println("coleta digitado = " + coleta);
                CSIDebug.println("coleta cmos = " + cmos.getNumeroColeta());
                /* aceita numero maior que o da CMOS (ou 99 repetido), nao vazio e nao zero */
                if (coleta != null
                    && coleta.replace('0', ' ').trim().length() > 0
                	&& (Integer.parseInt(coleta) > cmos.getNumeroColeta()
                    || (cmos.getNumeroColeta() == 99 && (Integer.parseInt(coleta) == 99)))) {
                    
    				CSIDebug.println("coleta = " + coleta);
    				numeroInvalido = false;
                    break;
                } else {
    				try {
		                // Shows the rejection message and waits for VOLTA before the prompt is
		                // shown again; a display failure here is not reported and the loop goes
		                // on.
		                control.esperaVolta(MensagensPDV.getDescricao("PDV473"), "", "");
					} catch (ExcecaoNaoLocal e) {
					    TransacaoErroPerifericos.getTransacao(
					        "Erro ocorrido no Display",
					        e,
					        componente.getEstadoMacroOperacao(),
					        new String[]{getClass().getName()},
					        getNumeroTransacao(componente),
					        componente.getConfiguracao().getNumeroComponente(),
					        componente.getConfiguracao().getCodigoLoja());
					}
				}
            } else {
                if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                    // VOLTA cancels with 1; any other finishing key ends with 2.
                    return 1;
                } else {
                	return 2;                  
                }
            }
        }
		
		// Reached only through the break, so coleta has already passed the checks above.
		if (coleta.trim().length() > 0) {
	        try {
	            // Saves the accepted number so the next collection must use a greater one.
	            cmos.setNumeroColeta(Integer.parseInt(coleta));
	        } catch(ExcecaoNaoLocal e) {
	        	TransacaoErroPerifericos transacaoErro=
	        	TransacaoErroPerifericos.getTransacao(
	                    "Erro ocorrido na CMOS",
	                    e,
	                    componente.getEstadoMacroOperacao(),
	                    new String[]{getClass().getName()},
	                    getNumeroTransacao(componente),
	                    componente.getConfiguracao().getNumeroComponente(),
	                    componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro,"ERRO3");
		        return 2;    
	        }
		}
        return 0;
    }
}
