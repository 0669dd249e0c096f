/*
 * Ends the insurance enrollment step of a sale by clearing insurance fields in the GerenciadorCMOS
 * reached through the component's peripherals. The seller and the PerdaRoubo payment flag are
 * reset first. Credit-customer data and the voucher number are then cleared unless the CMOS state
 * is null or equals REC_PAGTO_CREDIARIO.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Classe MicFinalizaAdesaoSeguro.
 * 
 * <p>Responsável por finalizar o processo de compra do seguro. Limpa o estado do CMOS.
 * 
 */

public class MicFinalizaAdesaoSeguro extends MicroOperacao {
  
	public int processa (Componente a_componente, EventoTransicaoEstado a_eventoTransicaoEstado, ParametroMacroOperacao a_parametroMacroOperacao) throws ExcecaoNaoLocal {
		CSIDebug.println("MicFinalizaAdesaoSeguro :: processa :: INÍCIO");
		ControladorPerifericos controlador = a_componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)controlador.getCmos();
        cmos.setVendedor(null);
        cmos.setPagarSeguroPerdaRoubo(false);
        // estado stays null unless the CMOS, its state object and that object's state string are
        // all present, and a null here skips both clearing blocks below.
        String estado = null;
        
        if (cmos != null) {
        	if (cmos.getEstado() != null) {
        		if (cmos.getEstado().getEstado() != null) {
        			estado = cmos.getEstado().getEstado();
        		}
        	}
    	}
        
        CSIDebug.println("MicFinalizaAdesaoSeguro :: processa :: " + estado);
        
		if (estado != null) {
			// The comparison ignores case, so "rec_pagto_crediario" also keeps the credit-customer
			// data and voucher, while any other state name drops them.
			if (!estado.equalsIgnoreCase("REC_PAGTO_CREDIARIO")) {
				CSIDebug.println("MicFinalizaAdesaoSeguro :: processa :: Está em em rec pagto crediário");
				cmos.setDadosClienteCrediario(null);
				cmos.setNumeroVoucher(null);
			}
		}
  	
		CSIDebug.println("MicFinalizaAdesaoSeguro :: processa :: cmos.getPagarSeguroPerdaRoubo() = " + cmos.getPagarSeguroPerdaRoubo());
		
		if (estado != null) {
			if (cmos.getPagarSeguroPerdaRoubo()) {
					if (!estado.equalsIgnoreCase("REC_PAGTO_CREDIARIO")) {
						CSIDebug.println("MicFinalizaAdesaoSeguro :: processa :: Está em em rec pagto crediário e cmos.getPagarSeguroPerdaRoubo() está false");
						cmos.setDadosClienteCrediario(null);
						cmos.setNumeroVoucher(null);
					}
			}
		}
		
  		// The PerdaRoubo insurance data is cleared on every path, whatever the state.
  		cmos.setDadosSeguroPerdaRoubo(null);
        CSIDebug.println("MicFinalizaAdesaoSeguro :: processa :: FIM");
		// No exception is caught here, so any exception thrown by the CMOS calls reaches the
		// caller instead of turning into an error code.
		return 0;
   }
}
