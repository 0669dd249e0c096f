/*
 * Checks whether a code typed at a keyboard is made only of zeros and answers with a branch
 * number. It returns 2 when the component is not a PDV or its CMOS is not a GerenciadorCMOS. It
 * returns 1 when a physical or virtual keyboard sent an all-zero or empty code while the CMOS
 * event counter is zero, and 0 in every other case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.Teclado;
import com.fensaro.devices.virtual.TecladoVirtual;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;


public class MicVerificaCodigoAutomacao extends MicroOperacao {

    
	public final int processa(Componente componente, 
	EventoTransicaoEstado evento, 
	ParametroMacroOperacao parametros) {
	
	GerenciadorCMOS cmos = null; 
	ControladorPerifericos control = componente.getPerifericos(); 
	
	
	// Both casts serve only as type checks; a ClassCastException from either one is reported as an
	// invalid-data error transaction under code ERRO18 and ends the step with 2.
	try {
		PDV pdv = (PDV)componente; 
		cmos = (GerenciadorCMOS)control.getCmos();
	} catch(ClassCastException e) {
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
														  new ExcecaoObjetoInvalido(),
														  componente.getEstadoMacroOperacao(), 
														  new String[] {getClass().getName()},
														  this.getNumeroTransacao(componente),
														  componente.getConfiguracao().getNumeroComponente(),
														  componente.getConfiguracao().getCodigoLoja()
		);
		componente.trataExcecaoMic(transacaoErro, "ERRO18");
		return 2;
	}
	
	// The counter test is the body of this if, so events from any other source go straight to
	// returning 0.
	if (
		(evento.getSource() instanceof Teclado) || 
	    (evento.getSource() instanceof com.fensaro.devices.virtual.TecladoVirtual)
	   ) 
	  if (cmos.getContadorEventoTransacao() == 0){
		
		String codigoString = "";
		codigoString = evento.getParam().toString();
		
		int i = 0;
		
		// ignora os zeros a esquerda do codigo digitado
		for (i=0; i < codigoString.length(); i++){
			char teste = codigoString.charAt(i);
			if (teste != '0')
				break;
		}
		
		// i stops at the first non-zero character, so "00450" gives "450", while "000" or an empty
		// parameter gives an empty string and returns 1.
		String codigoStringSemZero = codigoString.substring(i);
		
		
		// codigo composto apenas por zeros
		if (codigoStringSemZero.length() <= 0)
	 		return 1;
	  }
		
	return 0;

	}

	
}
