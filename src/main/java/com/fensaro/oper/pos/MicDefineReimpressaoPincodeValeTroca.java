/*
 * Reads the option stored in the CMOS and returns 1 when it equals REIMPRESSAO_PINCODE, logging a
 * pincode reprint, and 0 for any other value, logging an exchange-voucher reprint. The CMOS is
 * cast before it is read. If that cast fails, an invalid-data error transaction is reported under
 * ERRO18 and 2 is returned without looking at the option.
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

public class MicDefineReimpressaoPincodeValeTroca extends MicroOperacao
{
    /**
     * Option code for the pincode branch; any other stored option, including 0, falls through to
     * the voucher branch.
     */
    public static final int REIMPRESSAO_PINCODE = 5;
    
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
    @Override
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal 
	{
    	ControladorPerifericos control = componente.getPerifericos();
    	GerenciadorCMOS cmos = null;
    	int escolha = 0;
    	
    	CSIDebug.println("MicDefineReimpressaoPincodeValeTroca :: processa() :: INICIO");
    	
    	// Tenta fazer o cast seguro
    	try
    	{ cmos = (GerenciadorCMOS) control.getCmos(); }
    	catch (ClassCastException one) 
    	{
    	    // Only a failed cast lands here; the transaction carries the macro-operation state,
    	    // transaction number, component number, store code and class name.
    	    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
    	            new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),new String[]{getClass().getName()}, 
    	            componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    	    componente.trataExcecaoMic(transacaoErro, "ERRO18");
    	    return 2;
    	}
    	
    	escolha = cmos.getOpcao();
        if(escolha == REIMPRESSAO_PINCODE) {
        	CSIDebug.println("MicDefineReimpressaoPincodeValeTroca :: ESCOLHEU REIPRIMIR PINCODE");
            return 1;
        }
    	
    	CSIDebug.println("MicDefineReimpressaoPincodeValeTroca :: ESCOLHEU REIPRIMIR VALE TROCA");
		return 0;
	}

}
