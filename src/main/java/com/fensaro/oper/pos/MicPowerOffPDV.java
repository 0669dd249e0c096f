package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.ExcecaoBibliotecaNaoCarregada;
import com.fensaro.util.SystemUtil;

public class MicPowerOffPDV
extends MicroOperacao {

// mensagem de confirmacao de saida do PDV
private static final String SAIR_PDV   		= "PDV226";

public final int processa(
      Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
      
   
   ControladorPerifericos control = componente.getPerifericos();
   GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
   EventoTeclado ev = null;

   
   // Runs only when the CMOS exit flag is set; otherwise 0 lets the flow continue.
   if( !cmos.getFlagSaida() ) {
   	return 0;
   }
   

   try {
   	
      // Pergunta se deseja sair do PDV
      control.limpaDisplay("Operador");
      control.imprimeDisplayOperador(MensagensPDV.getDescricao(SAIR_PDV),  
                              "", new String[]{"ENTRA", "VOLTA"});

   } catch (ExcecaoNaoLocal e) {
   	

      // Notifica a excecao para um tratador apropriado
      TransacaoErroPerifericos transacaoErro = 
         TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                                e, componente.getEstadoMacroOperacao(), 
                                                new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());

      componente.trataExcecaoMic(transacaoErro, "ERRO2");
   	
   	

      // Finaliza a MIC
      return 2;
   }

   try {
      ev = (EventoTeclado)control.leDados(
               new long[]{1L});

   }
   catch (ExcecaoNaoLocal e) {
   	

        // Notifica a excecao para um tratador apropriado
        TransacaoErroPerifericos transacaoErro = 
          TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                                  e, componente.getEstadoMacroOperacao(), 
                                                  new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                                  componente.getConfiguracao().getNumeroComponente(),
                                                  componente.getConfiguracao().getCodigoLoja());

        componente.trataExcecaoMic(transacaoErro, "ERRO8");
   	
   	

        // Finaliza a MIC
        return 2;
   }

   // Entrar para desligar o sistema
   if (ev.getTeclaFinalizadora().equals("ENTRA")) {
   	

      try {
         // Libera recursos antes de desligar
         control.limpaDisplay("Operador");
         control.getGerenciadorImpressora().liberaRecursos();
      } catch(Exception e) {
         // falhas aqui sao ignoradas
      }
      
   	// Chama a rotina nativa para desligar o PDV
      try {
         // powerOff is tried first; if its native library is not loaded, the exit prompt is shown
         // again and the process still reaches System.exit below.
         SystemUtil.powerOff();
      } catch(ExcecaoBibliotecaNaoCarregada e) {
         try {
            // Se o SystemUtil nao funcionou entao da MENSAGEM NORMAL DE SAIDA
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(SAIR_PDV),  
                                 "", new String[]{"ENTRA", "VOLTA"});

         } catch(ExcecaoNaoLocal e1) {
      	

           // Notifica a excecao para um tratador apropriado
           TransacaoErroPerifericos transacaoErro = 
             TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                                     e1, componente.getEstadoMacroOperacao(), 
                                                     new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                                     componente.getConfiguracao().getNumeroComponente(),
                                                     componente.getConfiguracao().getCodigoLoja());

           componente.trataExcecaoMic(transacaoErro, "ERRO2");
   	
   	

           // Finaliza a MIC
           return 2;
         }
      }

      // Clearing the stored event and flow element keeps the next start from resuming the
      // transition that led here. Failures are ignored so that the exit still happens.
      try {

         // Algumas limpezas na CMOS
         control.limpaDisplay("Operador");
         cmos.beginTransaction();
         cmos.setEventoTransicaoEstado(null);
         cmos.setElementoFluxo(null);
         cmos.commitTransaction();

      } catch(ExcecaoNaoLocal e) {
         // falhas aqui sao ignoradas
      }
      
      // Desaloca recursos e sai
      System.runFinalization();
      // Returns 0 only if System.exit does not end the process.
      System.exit(0);

      // nao deve chegar aqui
      return 0;
   }


   try {
		
		// Recupera o estado completo para obter a mensagem e a mascara de cliente
      EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao();
      
      // Any key other than ENTRA cancels the exit and restores the customer message and mask of
      // the current state.
      if (estadoMacro != null) {
         EstadoPDV estado    = (EstadoPDV)componente.getEstadoMacroOperacao().getEstadoAtual();
         String mensagemDisplay = estado.getMensagemDisplay();
         String mascaraDisplay  = estado.getMascaraDisplay();

         // Re-seta o display com as informacoes do cliente
         control.limpaDisplay("Operador");
         control.imprimeDisplayOperador(mensagemDisplay, mascaraDisplay, 
                                           ConstantesComponentes.TODAS_TECLAS);
      }

      
   }
   catch(ExcecaoNaoLocal e) {

      // Notifica a excecao para um tratador apropriado
      TransacaoErroPerifericos transacaoErro = 
         TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                                e, componente.getEstadoMacroOperacao(), 
                                                new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());

      componente.trataExcecaoMic(transacaoErro, "ERRO2");

      // Finaliza a MIC
      return 2;

   }

   
   return 1;
}

}
