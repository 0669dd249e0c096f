/*
 * Reads the barcode number of the original receipt or voucher during an exchange and records it in
 * the CMOS. It runs only when the CMOS customer-identification mode is "1", and otherwise returns
 * 0 at once. The scanner is enabled through MicHabilitaScanner, and then a loop accepts either a
 * scanned code or a number typed with ENTRA. Either input must pass the CodigoBarras check digit.
 * Invalid input shows a message and repeats the loop; VOLTA returns 1; a peripheral failure
 * returns 2. Every exit after the scanner is enabled calls desabilitaScanner.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Faz a leitura do número do código de barra do cupom fiscal ou 
 * voucher no momento de uma troca. Retorna 0 se o numero do cupom
 * ou voucher foram lidos com sucesso;, retorna 1 se o operador 
 * digitou a tecla "VOLTA";, e 2, caso ocorra alguma falha na 
 * comunicação com os periféricos.
 *
 */
public class MicLeituraVoucherCliente extends MicroOperacao {

   /**
    * Holds the barcode built from the latest scanned or typed input; it is replaced on each pass
    * of the loop.
    */
   private CodigoBarras codBarras = null;
    
    /**
     * Filled with a peripheral error transaction and code ERRO10 just before a display failure is
     * rethrown. processa itself does not pass them to trataExcecaoMic.
     */
    protected TransacaoErro transacaoErroGenerico;
    protected String codigoMensagemGenerico;
	
    /**
     * Message appended to the invalid-voucher text, and shown while the operation waits for VOLTA.
     */
    private static final String VOLTA = "PDV316";
    
    /**
    * 
     * Faz a leitura do código de barra do cupom fiscal ou voucher por 
     * meio do *scanner* ou digitando o seu número, através do teclado, na 
     * janela de troca através de voucher.
     * 
 *  Erros de Leitura (Scanner/ Teclado) : Se um erro ocorre, a microoperação
 *  retorna 2.<BR>
 *   Se o operador digitar a tecla VOLTA a microoperação retorna 1.<BR>
 *  Toda vez que houver um sucesso de leitura a microoperação retorna 0.
 * 
 */
  public int processa(
        Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) {

        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = null;
        
        try{
            cmos = (GerenciadorCMOS) ((ControladorPerifericos) componente.getPerifericos()).getCmos();
            control = (ControladorPerifericos) componente.getPerifericos();
        }
        catch(ClassCastException e){
            // A failed cast returns 2 without an error transaction and before the scanner is
            // enabled.
            return 2;
        }

        CSIDebug.println("MicLeituraVoucherCliente :: processa :: Numero Voucher :: INICIO ");
        
		// Any mode other than "1" skips the reading entirely and returns 0, so no origin number is
		// recorded.
		if(!cmos.getModoIdentificacaoCliente().equals("1")){
			return 0;
		}
		
		EventoDispositivoEntrada ev = null;

        // The return value is ignored. From here on, each path out goes through desabilitaScanner:
        // the VOLTA return, the outer catch and the break after a valid code.
        habilitarScanner(componente, evento, macroOperacao);

        try{
            while (true){

                control.limpaDisplay("Operador");

                String[] teclasFinalizadoras = {"ENTRA", "VOLTA"};
                // Prompt mask of 13 positions, with ENTRA and VOLTA as the only accepted exit
                // keys.
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_TECLADO_VOUCHER"),
                		"ZZZZZZZZZZZZZ", teclasFinalizadoras);

                // Reads one event from device ids 1 and 2. The type of the event decides the
                // branch, and any event that is neither scanner nor keyboard just repeats the
                // loop.
                ev = (EventoDispositivoEntrada) control.leDados(new long[] {1L, 2L});

                if (ev instanceof EventoScanner){
        			EventoScanner evScanner = (EventoScanner) ev;
                    
                    codBarras = new CodigoBarras(evScanner.getCodigo());
                    
        			CSIDebug.println("MicLeituraVoucherCliente :: processa :: Numero Voucher ::  " + evScanner.getCodigo());
                    
                    // A scanned code must be non-empty and pass the check digit. The value stored
                    // is codBarras.getChave() turned into a string, not the raw scanned text.
                    if (evScanner.getCodigo().length() > 0 && codBarras.validaDigito()){
                        cmos.setNumeroCupomOrigem(""+codBarras.getChave());
                        break;
                    }
                    else{
                            try{
                                // The three power-off display fields in the CMOS are reset to null
                                // before the wait-for-VOLTA message, which happens in both
                                // invalid-input branches.
                                cmos.setMsgDiplayPowerOff(null);
                                cmos.setTipoMsgDiplayPowerOff(null);
                                cmos.setMascaraDiplayPowerOff(null);

                                control.limpaDisplay("Operador");
                                control.esperaVolta(MensagensPDV.getDescricao("MSG_VOUCHER_INVALIDO") +
                                        MensagensPDV.getDescricao(VOLTA), "", "");
                            }
                            catch (ExcecaoNaoLocal e) {
                                // The error is built from the original exception wrapped in the
                                // ExcecaoNaoLocal. Rethrowing it reaches the outer catch, which
                                // calls desabilitaScanner and returns 2.
                                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                                                            "Erro ocorrido em algum periferico",
                                                            e.getExcecaoOriginal(),
                                                            componente.getEstadoMacroOperacao(),
                                                            new String[] {getClass().getName()},
                                                            getNumeroTransacao(componente),
                                                            componente.getConfiguracao(). getNumeroComponente(),
                                                            componente.getConfiguracao().getCodigoLoja());
                                codigoMensagemGenerico = "ERRO10";
                                throw (e);
                            }
                    }
                }
                else
                if(ev instanceof EventoTeclado){
                    EventoTeclado evTeclado = (EventoTeclado) ev;
                    // VOLTA cancels the reading: it calls desabilitaScanner and returns 1, with no
                    // origin number stored.
                    if(evTeclado.getTeclaFinalizadora().equals("VOLTA")){
                        desabilitaScanner(componente, evento, macroOperacao);
                        return 1;
                    }
                    else if(evTeclado.getTeclaFinalizadora().equals("ENTRA")){
                        codBarras = new CodigoBarras(evTeclado.getStringLida());
                        // Unlike the scanner branch, a typed entry needs at least one character,
                        // and the typed string itself is stored rather than the barcode key. An
                        // exit key other than ENTRA or VOLTA repeats the loop.
                        if(evTeclado.getNumCaracteresDigitados() > 0 && codBarras.validaDigito()){
                            cmos.setNumeroCupomOrigem(evTeclado.getStringLida());
                            CSIDebug.println("MicLeituraVoucherCliente :: processa :: Numero Voucher ::  " + evTeclado.getStringLida());
                            break;
                        }
                        else{
                            try{
                                cmos.setMsgDiplayPowerOff(null);
                                cmos.setTipoMsgDiplayPowerOff(null);
                                cmos.setMascaraDiplayPowerOff(null);

                                control.limpaDisplay("Operador");
                                control.esperaVolta(MensagensPDV.getDescricao("MSG_VOUCHER_INVALIDO") +
                                                        MensagensPDV.getDescricao(VOLTA), "", "");
                            }
                            catch (ExcecaoNaoLocal e) {
                                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
                                                            "Erro ocorrido em algum periferico",
                                                            e.getExcecaoOriginal(),
                                                            componente.getEstadoMacroOperacao(),
                                                            new String[] {getClass().getName()},
                                                            getNumeroTransacao(componente),
                                                            componente.getConfiguracao(). getNumeroComponente(),
                                                            componente.getConfiguracao().getCodigoLoja());
                                codigoMensagemGenerico = "ERRO10";
                                throw (e);
                            }
                        }
                    }
                }
            }
        }
        catch (ExcecaoNaoLocal e) {
            desabilitaScanner(componente, evento, macroOperacao);
            // 2 reports a peripheral failure; desabilitaScanner has already been called on this
            // path.
            return 2;
        }

    desabilitaScanner(componente, evento, macroOperacao);
    return 0;
  }
  
  private int habilitarScanner(
      Componente componente,
      EventoTransicaoEstado eventoTransicao,
      ParametroMacroOperacao macroOperacao){
      // Runs a fresh MicHabilitaScanner with the same arguments and returns its code.
      MicHabilitaScanner mic = new MicHabilitaScanner();
      return mic.processa(componente, eventoTransicao, macroOperacao);
  }
  
  private int desabilitaScanner(
      Componente componente,
      EventoTransicaoEstado eventoTransicao,
      ParametroMacroOperacao macroOperacao){
      MicHabilitaScanner mic = new MicHabilitaScanner();
      return mic.processa(componente, eventoTransicao, macroOperacao);
  }
 
}
