/*
 * Collects the customer's phone number on the operator display and saves it to the CMOS. The input
 * is pre-filled with the phone already held in the CMOS, a prompt is shown, and one keyboard event
 * is read. On ENTRA the typed string is written back. Returns 0 when saved, 1 when the operator
 * leaves with the other key, and 2 when a display, keyboard or CMOS step fails; each failure is
 * first reported through trataExcecaoMic with its own error code.
 */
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

public class MicSolicitaTelefoneCliente extends MicroOperacao {

	private static final String DIGITE_DDD_TELEFONE = "PDV570"; //"Digite o dados do telefone do cliente"

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// The CMOS is fetched once and used both for the pre-filled value and for saving the
		// result.
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();


		// Starts empty so the field shows nothing when the CMOS holds no phone. A stored phone
		// replaces it and is offered for editing.
		String dddTelefone = "";
		if (cmos.getTelefone() != null){
			dddTelefone = cmos.getTelefone();
		}

		EventoTeclado ev = null;


	    // Exibe "Digite o dados do telefone do cliente" no display do operador
		try {

			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(DIGITE_DDD_TELEFONE), "", 0, 0);
			// The input field on the second line starts with dddTelefone and accepts ENTRA or
			// VOLTA as finishing keys, so a stored number can be confirmed unchanged.
			control.imprimeDisplayOperador(false,false,true,"(99)" + "9999-9999",1,7,inter.getSeparadorDecimal(),inter.getSeparadorGrupo(),false,"",1,0,dddTelefone,new String[]{"ENTRA","VOLTA"},false);

		} catch(ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
        		(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{ this.getClass().getName()},
					getNumeroTransacao(componente),
            		componente.getConfiguracao().getNumeroComponente(),
            		componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}


	    // Espera o operador entrar com o telefone ou apertar "VOLTA"
		try {

			// The event read here carries both the finishing key and the string collected by the
			// field drawn above.
			ev = (EventoTeclado) control.leDados(new long[]{1L});

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =(TransacaoErroPerifericos)
            	TransacaoErroPerifericos.getTransacao(
                		"Erro ocorrido no Display",
                		e,
                		componente.getEstadoMacroOperacao(),
                		new String[]{ this.getClass().getName()},
                		getNumeroTransacao(componente),
                		componente.getConfiguracao().getNumeroComponente(),
                		componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO8");
			return 2;
		}


	    // Se o operador digitou ENTRA, salva o telefone
		if (ev.getTeclaFinalizadora().equals("ENTRA")) {

			// The saved value is whatever the field returned, replacing the pre-filled value. No
			// further check is made here.
			dddTelefone = ev.getStringLida();

			try {

				cmos.setTelefone(dddTelefone);
				return 0;

			} catch(ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
	        		(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
	        				"Erro ocorrido na CMOS",
	        				e,
	        				componente.getEstadoMacroOperacao(),
	        				new String[]{ this.getClass().getName()},
	        				getNumeroTransacao(componente),
	        				componente.getConfiguracao().getNumeroComponente(),
	        				componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}


		}

		 // Caso contrário, retorna volta
		else {

			// Any finishing key other than ENTRA leaves the CMOS untouched. With the keys allowed
			// by the field, that key is VOLTA.
			return 1;

		}

	}

}
