/*
 * Clears the boleto-statement data from the CMOS manager and, depending on the CMOS state and
 * current option, also drops the selected option and customer identification. processa casts the
 * peripherals' CMOS, nulls the statement data, then resets option, identification, identification
 * mode and CPF/CGC in two cases. The first is when the state is DISPONIVEL or DISPONIVEL_PENDENTE;
 * the second is when an option is set and the operation type is neither COMPRA_VALE nor
 * COMPRA_NOVO_VALE. It returns 0 unless the cast fails.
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

public class MicLimpaDadosEmissaoExtratoBoleto extends MicroOperacao {
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)throws ExcecaoNaoLocal {
		CSIDebug.println("MicEmissaoExtratoBoleto :: processa :: INÍCIO");
		ControladorPerifericos control = componente.getPerifericos();	
		GerenciadorCMOS cmos = null;
		         
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        
       
        // This write is outside any try, so an ExcecaoNaoLocal from the CMOS propagates through
        // the throws clause instead of being reported here.
        cmos.setDadosExtratoBoleto(null);
        
        // State names are compared ignoring case, and the null checks keep a missing state from
        // throwing. For example, state "disponivel" resets the customer data whatever the option
        // or operation type.
        if (cmos.getEstado() != null && cmos.getEstado().getEstado() != null && (cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL") || cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL_PENDENTE"))) {
        	cmos.setOpcao(0);
        	cmos.setIdentificacaoCliente(null);
        	cmos.setModoIdentificacaoCliente(null);
        	cmos.setCpfCgc(null);
        }else if (cmos.getOpcao() != 0 && 
        		   !cmos.getTipoDeOperacao().equals("COMPRA_VALE") && !cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")) {
			
			// Reached only outside the available states. Option 2 with type COMPRA_VALE keeps the
			// customer data, option 2 with any other type clears it, and option 0 leaves it as it
			// is.
			cmos.setOpcao(0);
			cmos.setIdentificacaoCliente(null);
			cmos.setModoIdentificacaoCliente(null);
			cmos.setCpfCgc(null);
		}
        
		return 0;
	}

}
