/*
 * Obtains the payment value and stores it in the CMOS. When the CMOS holds DadosClienteSAP
 * customer data, that object's value is used without prompting; otherwise the operator types the
 * value on a screen shown on both the customer and operator displays. processa returns 0 once the
 * value is stored, 1 when the operator ends the entry with a key other than ENTRA, and 2 after an
 * invalid value or any failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteSAP;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Esta classe representa uma micro-operação que é responsável pela leitura do
 * valor do pagamento. Este é armazenado na CMOS.
 * 
 */
public class MicLeituraValorPagamento
	extends MicroOperacao
{
	
    /**
     * Message code handed to the PDV error handler when the typed value is null or zero, or when
     * the display or keyboard fails.
     */
    private static final String ERRO_VALOR_INVALIDO   = "PDV25";
	
    /**
     * Processa a micro-operação.
     * 
     * @param componente Componente que executa a micro-operação.
     * @param evento Evento utilizado para a transição de estado.
     * @param macroOperacao Macro-operação dentro da qual a micro-operação
     * está sendo executada.
     * 
     * @return Condição de saída da execução.
     * 
     * @see com.fensaro.oper.MicroOperacao#processa
     * 
     */
    public int processa( Componente componente,
                         EventoTransicaoEstado evento,
                         ParametroMacroOperacao macroOperacao )
    {
        CSIDebug.println( "MicLeituraValorPagamento::processa - INICIO" );
        
        PDV                       pdv    = null;
        GerenciadorCMOS           cmos   = null;
        ControladorPerifericos control   = componente.getPerifericos();        
        ParametrosInternacionalizacao inter  = null;
        
        // =======================================================================
        // Cast para o PDV
        // =======================================================================
        try
        {
            // A componente that is not a PDV throws ClassCastException here, which is reported as
            // invalid data with code ERRO18 and ends with 2.
            pdv     = ( PDV ) componente;
            control = componente.getPerifericos();   
            cmos    = ( GerenciadorCMOS ) control.getCmos();
        }
        catch ( ClassCastException e )
        {
            TransacaoErroDadoInvalido transacaoErro =
            	TransacaoErroDadoInvalido.getTransacao(
            		"Cast inválido",
            		new ExcecaoObjetoInvalido(),
            		componente.getEstadoMacroOperacao(),
            		new String[] {getClass().getName()},
            		getNumeroTransacao( componente ),
            		componente.getConfiguracao().getNumeroComponente(),
            		componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO18" );
            return 2;
        }
        // =======================================================================
        
        String stringLida 		= null;
        CSIBigDecimal valorPagto  = null;
        
        /** Recuperando o objeto que armazena as informações do cliente **/
        DadosClienteSAP dados = cmos.getDadosClienteSAP();
        
        // Customer data already in the CMOS takes priority, and its value is stored as it is, with
        // no null or zero check.
        if( dados != null )
        	valorPagto = dados.getValor();
        else
        {
            inter = pdv.getConfiguracao().getParametroInternacionalizacao();
            try
            {
            	EventoDispositivoEntrada ev = null;
            	control.limpaDisplay("Operador");            	
                // The same ENOP41 message goes to the customer display and to the operator
                // display, where ENTRA and VOLTA are accepted.
                control.imprimeDisplay("Cliente", MensagensPDV.getDescricao( "ENOP41" ) );
                control.imprimeDisplayOperador(MensagensPDV.getDescricao( "ENOP41" ), "Z.ZZZ.ZZ9,99", new String[] {"ENTRA", "VOLTA"});
                control.posicionaCursorDisplay("Ambos", 1, 0);
                ev = control.leDados( new long[] {1} );
                // A non-keyboard event skips the block below, so valorPagto is still null when it
                // is stored.
                if( ev instanceof EventoTeclado )
                {
	                if( !(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") ) )
	                	return 1;
	                
	                stringLida = ((EventoTeclado)ev).getStringLida();
	                valorPagto = inter.stringToNumero( stringLida );
                    
	                // A null or zero value ends the micro-operation at once with 2, with no new
	                // prompt; the test runs on the converted value before reduzPotenciaNum is
	                // applied.
	                if ( (valorPagto == null) || valorPagto.equals( CSIBigDecimal.getZero()) )
	                {
	                    pdv.trataExcecaoMic( ERRO_VALOR_INVALIDO );
	                    return 2;
	                }
	                valorPagto  = inter.reduzPotenciaNum( valorPagto );
                }
            }
            catch( ExcecaoNaoLocal e )
            {
                // Display or keyboard failures here are reported with the same PDV25 code as an
                // invalid value, not as a peripheral-error transaction.
                pdv.trataExcecaoMic( ERRO_VALOR_INVALIDO );
                return 2;
            }
        }
        
        try
        {
        	// Both paths meet here; a CMOS write failure is reported with ERRO9 and returns 2.
        	cmos.setValorPagamento( valorPagto );
        	return 0;
        }
	    catch( ExcecaoNaoLocal ex )
	    {
	        TransacaoErroPerifericos transacaoErro =
	        	TransacaoErroPerifericos.getTransacao(
	        		"Erro ocorrido na CMOS",
	        		ex,
	        		componente.getEstadoMacroOperacao(),
	        		new String[] {getClass().getName()},
	        		getNumeroTransacao( componente ),
	        		componente.getConfiguracao().getNumeroComponente(),
	        		componente.getConfiguracao().getCodigoLoja() );
	        componente.trataExcecaoMic( transacaoErro, "ERRO9" );
	        return 2;
	    }        
    }
}
