/*
 * Reads the number of a refund document from the keyboard and stores it in the CMOS as the payment
 * document number. processa first resets the payment fields in the CMOS and sets the operation
 * type to REEMBOLSO, then repeats the prompt until the operator enters a number that is not all
 * zeros, and finally writes that number. It returns 0 after storing, 1 when input ends with a key
 * other than ENTRA or comes from a non-keyboard device, and 2 after reporting an error through
 * trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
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
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Micro-Operação para ler um documento do tipo reembolso
 */

public class MicLeituraDocumentoReembolso extends MicroOperacao {

	/**
	 * Message key shown on both displays as the prompt for the document number.
	 */
	private static final String PEDE_NUM_DOCTO = "PDV224";

	public MicLeituraDocumentoReembolso() {
		super();
	}

	public int processa(Componente                 componente,
						EventoTransicaoEstado     evento,
						ParametroMacroOperacao     macroOperacao){
		CSIDebug.println("MicLeituraDocumentoReembolso::processa - INICIO");

        PDV pdv				  = null;
        GerenciadorCMOS 	  cmos = null;
		ControladorPerifericos control = componente.getPerifericos();

        try{
            pdv  	 = (PDV)componente;
			control = componente.getPerifericos();
            cmos	 = (GerenciadorCMOS)control.getCmos();
			// The reset runs before any input, so even when the operator leaves with VOLTA the
			// CMOS holds an empty document number, a zero value, no payment information, no open
			// receipt and the REEMBOLSO type.
			cmos.setNumDoctoPagamento("");
			cmos.setValorPagamento(CSIBigDecimal.getZero());
			cmos.setInformacoesPagamento(null);
			cmos.setComprovanteAberto(false);
			cmos.setTipoDeOperacao("REEMBOLSO");
        } catch(ClassCastException e) {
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
		} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",  e,
						componente.getEstadoMacroOperacao(), 
						new String[] {this.getClass().getName()},
						getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
				
				return 2;
		}
		
		String numeroDoc = null;
		boolean esperandoNumero = true;
		try{
			while (esperandoNumero)
			{
				
				EventoDispositivoEntrada ev = null;
	
				control.limpaDisplay("Ambos");
				control.imprimeDisplay("Cliente",MensagensPDV.getDescricao(PEDE_NUM_DOCTO));
				// The 9-character mask limits the document number to nine characters.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(PEDE_NUM_DOCTO),
						"ZZZZZZZZZ",
						new String[] {"ENTRA","VOLTA"});
				control.posicionaCursorDisplay("Ambos", 1, 0);
				
				CSIDebug.println("MicLeituraDocumentoReembolso::processa - vai ler o numero do documento");
				// Only device 1 is read; an event of any type other than keyboard is treated like
				// leaving and returns 1.
				ev = control.leDados(new long[] { 1L });
				if (!(ev instanceof EventoTeclado)) {
					return 1;
				}
				if (!((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")) {
					return 1;
				}
				int numCaracteresDigitados = ((EventoTeclado)ev).getNumCaracteresDigitados();
				// The read string fills the whole mask with the typed characters at the end; for
				// example 4 typed characters give substring(5), the last 4 characters, and with
				// nothing typed the result is empty.
				numeroDoc = ((EventoTeclado)ev).getStringLida().substring(9-numCaracteresDigitados);
	
				CSIDebug.println("MicLeituraDocumentoReembolso::processa - leu o numero do documento '"+numeroDoc+"'");
	
				// numero composto apenas por zeros: pede novamente
				if (( (numeroDoc.replace('0', ' ')).trim()).equals("")) 
				{
					// Both 0000 and an empty entry land here, because turning zeros into spaces
					// and trimming leaves an empty string; the loop then shows the prompt again.
					numeroDoc="";
				}
				else
				{
					esperandoNumero = false;
				}
			}
        }catch(ExcecaoNaoLocal e){
			pdv.trataExcecaoMic("ERRO11");
		    return 2;
        }
		
		try
		{
			CSIDebug.println("MicLeituraDocumentoReembolso::processa - vai atualizar a cmos com "+numeroDoc);
			// The number cleared to empty at the start is replaced here, not appended to.
			cmos.setNumDoctoPagamento(numeroDoc);
		}
		catch (ExcecaoNaoLocal ex)
		{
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
		
		CSIDebug.println("MicLeituraDocumentoReembolso::processa - FIM");
		return 0;		    	
	}
	
}
