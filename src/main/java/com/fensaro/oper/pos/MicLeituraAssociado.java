/*
 * Asks the operator to key in an identifier and stores it in the CMOS as a typed card number
 * prefixed with a configurable BIN. The component is cast to PDV and the peripherals' CMOS is cast
 * to GerenciadorCMOS; if either cast fails, the error is reported as ERRO18. The display prompt
 * and keyboard read come next, and a failure there is reported as ERRO9. After that the CMOS
 * fields are written. The method returns 0 after storing the value, 1 when the operator leaves or
 * the entry is rejected, and 2 after a reported error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicLeituraAssociado extends MicroOperacao {

	/**
	 * Message keys resolved through MensagensPDV: the first is the entry prompt, the second is
	 * shown when the entry is blank or zero.
	 */
	private static final String PEDE_ID_ASSOC = "PDV522";
	private static final String ID_ASSOC_INVALIDO = "PDV526";
	
	/*
	 * (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */    		
	public final int processa(Componente componente,
							  EventoTransicaoEstado eventoTransicao,
							  ParametroMacroOperacao parametroMacroOperacao) {
										  	
		ControladorPerifericos control = componente.getPerifericos();
		
		PDV pdv;
		GerenciadorCMOS cmos;
		// Both casts share one catch, so a component that is not a PDV and a CMOS of the wrong
		// type are both reported as ERRO18 and end with return 2.
		try {
			// o cast apenas valida que o componente é um PDV
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)control.getCmos();			
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido tran = 
			TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(), 
				new String[]{this.getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(tran, "ERRO18");
			return 2;
		}
		
		// The prefix stays "8888" unless the BIN_CARTAO_ASSOCIADO parameter exists, in which case
		// its trimmed description replaces it.
		String bin = "8888"; 
		
		if(ParametrosGeraisPDV.existeConstante("BIN_CARTAO_ASSOCIADO"))
			bin = ParametrosGeraisPDV.getDescricao("BIN_CARTAO_ASSOCIADO").trim();
		
		
		String stringLida = null;
		
		try {
			EventoDispositivoEntrada ev = null;
										
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(PEDE_ID_ASSOC), "ZZZZZZ",
					new String[] {"ENTRA", "VOLTA"});
		
			control.posicionaCursorDisplay("Ambos", 1, 0);

			ev =
				control.leDados(new long[] {1});
			
			// Only ENTRA goes on to validation; any other finishing key returns 1 and leaves the
			// CMOS untouched.
			if (((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")){					
				stringLida = ((EventoTeclado)ev).getStringLida().trim();
									
				// An entry that parses to zero is rejected like a blank one, so "000" goes to the
				// wait-for-VOLTA screen and then returns 1.
				if (stringLida == null ||
					stringLida.equals("") ||
					Integer.parseInt(stringLida) == 0){
					
					try {
						/**
						 * Espera pressionar "VOLTA" e encerra a leitura.
						 */
						control.esperaVolta(MensagensPDV.getDescricao(ID_ASSOC_INVALIDO),"","");
						return 1;
					} catch (ExcecaoNaoLocal e1) {

						// The rethrow is caught by the enclosing handler, so a failure while
						// waiting for VOLTA is also reported as ERRO9 with return 2.
						throw e1;
					} 
				}
				
			} else {
																	
				return 1;
				
			}
			control.limpaDisplay("Ambos");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos tran = 
			TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
				e,
				componente.getEstadoMacroOperacao(), 
				new String[]{this.getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(tran, "ERRO9");
			return 2;
		}
		
		try {
			String associado = stringLida;
			
			// Entries of up to 9 characters are used whole; longer ones keep only positions 4 to
			// 9, so "123456789012" becomes "567890".
			if(stringLida.length() > 9) {
				associado = stringLida.substring(4, 10);
			}
			
			CSIDebug.println("MicLeituraAssociado::processa - vai atualizar a cmos com "+bin+associado);
			// Track 2 and the external card number receive the same concatenation; with the
			// default prefix and entry "567890" both become "8888567890".
			cmos.setTrilha2(bin + associado);
			cmos.setValidadeCartao("");
			cmos.setNumeroCartaoExterno(bin + associado);
			cmos.setTefDigitado(true);
			cmos.setTipoCartao(ConstantesParamsCTF.CARDTYP_DIG);
			return 0;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos tran = 
			TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
				e,
				componente.getEstadoMacroOperacao(), 
				new String[]{this.getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(tran, "ERRO9");
			return 2;
		}
	}
}
