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
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * Asks the operator for the reason for cancelling a sale and adds the sale total to that reason's
 * count and value in the CMOS. Returns 0 once a reason is recorded, DESISTENCIA if the operator
 * leaves, and ERRO on any device or CMOS failure.
 */
public class MicSolicitaMotivoCancelamento extends MicroOperacao {	
    // CONSTANTES - RETORNO DA MICROOPERACAO
	private static final int DESISTENCIA = 1; 		            // A operacao de anulacao devera ser cancelada
    private static final int ERRO = 2;					        // Um erro fatal no processamento. 

	// Mensagens
	private static final String OPCAO_INVALIDA = "PDV37";
	//MensagensPDV
    private static final String MSG_MOTIVO     = "PDV465";    

	/**
	 * Este método é uma extensão do mesmo método da classe MicroOperacao.
	 * Este metodo executa a microoperacao solicitando o motivo de cancelamento
	 * de venda ao operador. 
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		// recupera atributos do componente
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		EventoTeclado ev;
		
		// limpa o display e pede que o operador 
		//escolha o modo de cancelamento
		try{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_MOTIVO),"",0,0);
			// The input field accepts up to one character and is finished only with ENTRA or
			// VOLTA.
			control.imprimeDisplayOperador(false,false,true,"Z",0,19,inter.getSeparadorDecimal(),inter.getSeparadorGrupo(),false,"",1,0,"",new String[]{"ENTRA", "VOLTA"}, false);
			
         	ev = null;         	
        } catch(ExcecaoNaoLocal e) {        
        	// gera transacao de erro para o display do operador
            TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            // Um erro fatal no processamento. O fluxo da operacao filha sera terminado.
            return ERRO;

        }
		
		// Only 1 or 2 leaves the loop with success. Any other number, an empty entry or a
		// non-numeric entry shows OPCAO_INVALIDA and reads the input again, with no limit on
		// attempts.
		while(true){
            // Le o dado digitado pelo operador.
	        try {
	            ev = (EventoTeclado) control.leDados(new long[]{1L});
	        } catch (ExcecaoNaoLocal e) {
	            // gera transacao de erro para o display ou o teclado
	            TransacaoErroPerifericos transacaoErro;

	            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro, "ERRO8");
	            // Um erro fatal no processamento. O fluxo da macro-operacao sera terminado.
	            return ERRO;
	        }
	        // Any finishing key other than ENTRA, including VOLTA, ends the operation as
	        // DESISTENCIA, and nothing in the CMOS is changed.
	        if (!ev.getTeclaFinalizadora().equals("ENTRA"))
	            return DESISTENCIA;			// a transacao deve ser cancelada desistiu a leitura

	        try {
    		    int opcao;
    		    try {
    		        opcao = Integer.parseInt(ev.getStringLida().trim());
    		    } catch (NumberFormatException e) {
    		        // entrada vazia ou nao numerica e tratada como opcao invalida
    		        opcao = 0;
    		    }
    		    CSIDebug.println("MicSolicitaMotivoCancelamento.processa - opcao = " + opcao);
    		    if (opcao == 1 || opcao == 2) {    		        
    		        // Grava o tipo de cancelamento da CMOS
    		        cmos.setOpcao(opcao);
    		        // Option 1 counts as a withdrawal and option 2 as an error. Each adds one to
    		        // its own counter and the current total to its own accumulated value. The
    		        // chosen option is stored before either update.
    		        if (opcao == 1) {
    		            cmos.setQuantidadeDesistencia(cmos.getQuantidadeDesistencia()+1);
    		            cmos.setValorDesistencia(cmos.getValorDesistencia().add(cmos.getValorTotal()));
    		        } else {
    		            cmos.setQuantidadeErro(cmos.getQuantidadeErro()+1);
    		            cmos.setValorErro(cmos.getValorErro().add(cmos.getValorTotal()));
    		        }    		        
    		        return 0;    		    
    		    } else {
    		        // opcao invalida: informa o operador e solicita novamente
                    control.esperaVolta(MensagensPDV.getDescricao(OPCAO_INVALIDA), MensagensPDV.getDescricao(MSG_MOTIVO), "Z");
    		        continue;
    		    }    		    
    		    
            } catch (ExcecaoNaoLocal e) {
                // gera transacao de erro para a CMOS
                TransacaoErroPerifericos transacaoErro;
                transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                // Um erro fatal no processamento. O fluxo da macro-operacao sera terminado.
                return ERRO;
            }
		}
	}
}
