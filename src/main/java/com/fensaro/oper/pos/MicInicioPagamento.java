/*
 * Starts a bill-payment operation. processa marks the CMOS operation type as PAGAMENTO_CONTA and
 * clears the payment document, the payment amount, the customer number, the payment info and the
 * transaction key, and sets the receipt-open flag to false. It then asks the inherited
 * permiteVenda whether to continue. If that returns 0, it writes messages PDV202 and PDV215 to the
 * displays and returns 0. Any other result returns 1 and leaves the displays alone. A failed cast
 * is reported as ERRO18, a CMOS failure as ERRO3 and a display failure as ERRO9, each returning 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * <p><b>Description:</b> Inicializa variaveis, limpa CMOS e etc...</p>
 */
public class MicInicioPagamento extends MicInicioVenda
{
	//---------------------------------------------------------------------------------------------
    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao dadosMacro)
    {
    	int retorno = 0;
    	
        ControladorPerifericos control = componente.getPerifericos();
        
        try
        {
            // This cast acts as a type check, so a non-PDV component throws ClassCastException and
            // reaches the ERRO18 branch before any CMOS change.
            PDV pdv = (PDV)componente;
            GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
            
            // The operation type is set before permiteVenda runs, so the CMOS stays marked as
            // PAGAMENTO_CONTA even when permiteVenda does not return 0.
            cmos.setTipoDeOperacao( "PAGAMENTO_CONTA" );
            
        	cmos.setNumDoctoPagamento("");
        	
        	cmos.setValorPagamento( CSIBigDecimal.getZero() );
        	cmos.setNumeroCliente("");
        	cmos.setInformacoesPagamento(null);
        	cmos.setChaveTransacao(null);
            cmos.setComprovanteAberto(false);
        }
        catch ( ClassCastException e )
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        catch ( ExcecaoNaoLocal e )
        {
            // A CMOS setter failure stops the clearing partway and skips permiteVenda and the
            // displays.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        
    	// The result is inherited from MicInicioVenda, and only 0 counts as allowed. Any other
    	// value, for example 2, is turned into 1 below.
    	retorno = permiteVenda( componente );
    	
    	if (retorno == 0)
    	{
        	try
        	{
        		// Both displays are cleared together before the same PDV202 text goes to the
        		// client and operator sides.
        		control.limpaDisplay("Ambos");
        		control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("PDV202"));
        		
        		control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV202"), "");
        		// PDV215 is written after PDV202 through the operator overload that takes two
        		// extra integer arguments.
        		control.imprimeDisplayOperador( MensagensPDV.getDescricao("PDV215"), "", 1, 0 );
        	}
        	catch (ExcecaoNaoLocal e)
        	{
                // A clear or write failure on either display ends here with ERRO9, and the return
                // is 2 instead of 0.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
        		componente.trataExcecaoMic( transacaoErro, "ERRO9" );
        		return 2;
        	}
    	}
    	else
    	{
    		// The return is 1, not 2, because no error is reported to trataExcecaoMic on this
    		// path.
    		retorno = 1;
    	}
    	
    	return retorno;
    }
}
