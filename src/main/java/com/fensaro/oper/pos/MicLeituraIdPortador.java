/*
 * Prompts the operator for the customer's CPF/CGC, validates it and stores it in the CMOS,
 * repeating until a valid code is entered. The prompt is pre-filled with any code the CMOS already
 * holds, and the inherited leCodigoCliente parses the keyboard event. Each rejected entry shows an
 * error message on both displays and waits for a keypress before prompting again. processa returns
 * 0 once a code is stored. It returns 1 when the operator presses VOLTA or when a cast, display,
 * keyboard or CMOS step fails, and each failure is first reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicLeituraIdPortador extends MicSolicitaIdCliente
{
	//--------------------------------------------------------------
	// CONSTANTES
	//--------------------------------------------------------------
 private static final String CPF = "PDV352";

 public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) 
 {
  try
  {
  	// Only checks the component type; a non-PDV component is reported as ERRO18 and ends the
  	// operation with 1.
  	PDV pdv = (PDV)componente;
  }
  catch(ClassCastException e)
  {
  	TransacaoErroDadoInvalido transacaoErro =
  		TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
  		componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
  		getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
  		componente.getConfiguracao().getCodigoLoja());
  	componente.trataExcecaoMic(transacaoErro, "ERRO18");
  	return 1;
  }
  
  boolean numeroInvalido = true;
  ControladorPerifericos per = componente.getPerifericos();
  EventoTeclado ev;
  GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
  String strCpf = "";

  // The pre-filled value concatenates the stored code and its check digit as text, so a code of
  // 123 with a check digit of 45 gives "12345". With nothing stored, the prompt starts empty.
  if(cmos.getCpfCgcCliente() != null)
  	strCpf = ""+cmos.getCpfCgcCliente().getCodigo()+cmos.getCpfCgcCliente().getDigitoVerificador();

  // Stays true until leCodigoCliente returns a non-null code, so the loop ends normally only after
  // a successful read and CMOS write; every other path leaves by return.
  while(numeroInvalido)
  {
   boolean resultadoNumerico = true;
   try
   {
   	// Both displays are cleared on every pass so that messages from a rejected entry do not remain
   	// on screen.
   	per.limpaDisplay("Ambos");
   }
	 catch(ExcecaoNaoLocal e)
	 {
	  TransacaoErroPerifericos transacaoErro =
	  	TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
     componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
     getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
     componente.getConfiguracao().getCodigoLoja());
   componente.trataExcecaoMic(transacaoErro, "ERRO2");
	 	return 1;
	 }
   
	 try
	 {
		// Solicita o CPF/CGC do cliente
		per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV352"), "ZZZZZZZZZZZZZZ", strCpf);
	 	ev = (EventoTeclado)per.leDados(new long[]{1L});
	 }
   catch(ExcecaoNaoLocal e)
	 {
	  TransacaoErroPerifericos transacaoErro =
	  	TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
     componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
     getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
     componente.getConfiguracao().getCodigoLoja());
   componente.trataExcecaoMic(transacaoErro, "ERRO2");
	 	return 1;
	 }
		
		// VOLTA abandons identification: CPF/CGC, telephone and identity are all cleared in the
		// CMOS, and the method returns 1 whether or not that clearing succeeded.
		if(ev.getTeclaFinalizadora().equals("VOLTA"))
		{
		 try
		 {
	   cmos.setCpfCgcCliente(null);
		 	cmos.setTelefone(null);
	   cmos.setIdentidade(null);
		 }
		 catch(ExcecaoNaoLocal e)
		 {
		  TransacaoErroPerifericos transacaoErro =
		  	TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
	     componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
	     getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
	     componente.getConfiguracao().getCodigoLoja());
	   componente.trataExcecaoMic(transacaoErro, "ERRO3");
		 }
		 return 1;
		}
		
		try
		{
		 // A null result from leCodigoCliente and an ExcecaoLocal it throws are both treated as an
		 // invalid entry; each shows its own message before the prompt repeats.
		 CodigoPessoa cpfCgc = leCodigoCliente(ev);
     if(cpfCgc != null)
		 {
		  numeroInvalido = false;
		  try
		  {
				cmos.setCpfCgcCliente(cpfCgc);
		  }
		  catch(ExcecaoNaoLocal e)
		  {
	     TransacaoErroPerifericos transacaoErro =
	     	TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
		     componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
		     getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
		     componente.getConfiguracao().getCodigoLoja());
		   componente.trataExcecaoMic(transacaoErro, "ERRO3");
		   return 1;
		  }
			}
		 else
		 {
		  numeroInvalido = true;
			try
			{
			 // Clearing strCpf makes the next prompt start empty instead of showing the CMOS code
			 // again. The ExcecaoLocal branch does not clear it, so there the earlier pre-fill
			 // remains.
			 strCpf = "";
		 	per.limpaDisplay("Ambos");
		 	per.imprimeDisplay("Cliente", MensagensPDV.getDescricao("ENOP24"));
		 	per.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP24"), "", new String[]{"VOLTA"});
	    // The key read here is discarded; any key simply acknowledges the message, and the loop
	    // prompts again.
	    per.leDados(new long[]{1L});
			}
			catch(ExcecaoNaoLocal exc)
			{
	     TransacaoErroPerifericos transacaoErro =
	    	 	TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", exc,
	       componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
	       getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
	       componente.getConfiguracao().getCodigoLoja());
	     componente.trataExcecaoMic(transacaoErro, "ERRO9");
  		 return 1;	
			}
		 }
		}
		catch(ExcecaoLocal e)
		{
		 numeroInvalido = true;
			try
			{
		 	per.limpaDisplay("Ambos");
		 	per.imprimeDisplay("Cliente", MensagensPDV.getDescricao("ENOP23"));
		 	per.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP23"), "", new String[]{"VOLTA"});
	    per.leDados(new long[]{1L});
			}
			catch(ExcecaoNaoLocal exc)
			{
	     TransacaoErroPerifericos transacaoErro =
	    	 	TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", exc,
	       componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
	       getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
	       componente.getConfiguracao().getCodigoLoja());
	     componente.trataExcecaoMic(transacaoErro, "ERRO9");
  		 return 1;	
			}
		}
	}
	
	return 0;
 }
}
