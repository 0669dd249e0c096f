/*
 * Reads a payment document code at the point of sale, either typed on the keyboard or read by the
 * scanner, and appends it to the document number held in the CMOS. processa first casts the
 * component and its CMOS, then prompts both displays, waits for input, and accepts only a code of
 * 12 or 48 characters. The result tells the caller how to continue: 0 when the code was stored, 1
 * when the operator ended input with a key other than ENTRA, and 2 after an error has been passed
 * to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicLeituraDocumentoPagamento extends MicroOperacao {

    public MicLeituraDocumentoPagamento() {
        super();
    }

    /**
     * The evento and macroOperacao arguments are not read; all input comes from the component's
     * peripherals and its CMOS.
     */
    public int processa (Componente componente,  EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
        CSIDebug.println("MicLeituraDocumentoPagamento::processa - INICIO");
        
        PDV pdv				  = null;
        GerenciadorCMOS 	  cmos = null;
        ControladorPerifericos control = componente.getPerifericos();
        
        try{
            // Both casts share one try, so a component that is not a PDV, or a CMOS that is not a
            // GerenciadorCMOS, ends with ERRO18 and result 2 before any display is touched.
            pdv  = (PDV)componente;
            control	   = componente.getPerifericos();
            cmos	   = (GerenciadorCMOS)control.getCmos();
		}	catch(ClassCastException e)	{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", 
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()},
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
		
		
        String codigoString = null;
        try	{
            EventoDispositivoEntrada 	ev 	= null;
            
            control.limpaDisplay		("Ambos");
            control.imprimeDisplay		("Cliente",MensagensPDV.getDescricao("PDV209"));
            // The 48-character mask bounds keyboard input to the longest accepted code, and only
            // ENTRA and VOLTA end the entry.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV209"),
                    "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ",
                    new String[] {"ENTRA","VOLTA"});
            control.posicionaCursorDisplay("Ambos", 1, 0);
		
            CSIDebug.println("MicLeituraDocumentoPagamento::processa - vai ler o codigo");
            // Waits on devices 1 and 2; the branch below handles a keyboard event one way and
            // treats any other event as a scanner read.
            ev = control.leDados(new long[] { 1L, 2L });
            if (ev instanceof EventoTeclado)
            {
            	// Any finalizing key other than ENTRA, such as VOLTA, returns 1 without changing
            	// the CMOS.
            	if (!((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA"))
            	{
            		return 1;
            	}
            	else
            	{
    				// For example, 12 typed characters give substring(36), which is the last 12
    				// characters of the 48-character string.
    				int numCaracteresDigitados = ((EventoTeclado)ev).getNumCaracteresDigitados();
    				// a string lida ocupa toda a mascara; ficam apenas os caracteres digitados, no final
					codigoString = ((EventoTeclado)ev).getStringLida().substring(48-numCaracteresDigitados);
            	}
            }
            else
            {
        		CSIDebug.println("MicLeituraDocumentoPagamento::processa - codigo lido pelo scanner");
            	codigoString = ((EventoScanner)ev).getCodigo();
            }
        }catch(ExcecaoNaoLocal e){
			pdv.trataExcecaoMic("ERRO11");
		    return 2;
        }	
		// A null code, or one of any other length such as 11 or 13 characters, goes to the PDV199
		// branch and returns 2.
		if (codigoString != null && (codigoString.length() == 12 || codigoString.length() == 48)){
			String numeroDoc = cmos.getNumDoctoPagamento();
			cmos.getContadorPagamentos();
			
			// A missing stored number is treated as empty, so the concatenation below does not
			// produce the text null.
			if (numeroDoc == null) {
				numeroDoc="";
			}				
			
			// The code is appended rather than replacing the stored value, so each accepted read
			// extends the number; two 12-character reads give a 24-character number.
			numeroDoc += codigoString;
			try
			{
				cmos.setNumDoctoPagamento(numeroDoc);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",  ex,
						componente.getEstadoMacroOperacao(), 
						new String[] {this.getClass().getName()},
						getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 2;
			}									
			
			CSIDebug.println("MicLeituraDocumentoPagamento::processa - FIM");
			return 0;		    	
		}else {
			CSIDebug.println("MicLeituraDocumentoPagamento::processa - tamanho invalido");
			pdv.trataExcecaoMic("PDV199");
		    return 2;
		}
    }
}
