/*
 * Completes the next pending receipt. It looks up the receipt's associated payment form and stores
 * the receipt's amount in the CMOS. Unless receipt data already exist there, it then asks the
 * operator for an associate code and a convention code, whose combined digits become the form's
 * customer identification. The receipt handled is the one after the current receipt count, and it
 * is written back to the same CMOS slot at the end. processa returns 0 on success and 1 when the
 * operator presses VOLTA or when a cast, database, CMOS, display or keyboard step fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

public class MicLeituraIdVendaAssociado extends MicRecebimentosPlanos 
{

 public MicLeituraIdVendaAssociado()
 {
 	super();
 }
 
 
 public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) 
 {
  ControladorPerifericos control = componente.getPerifericos();
  ConcentradorCadastrosComponente cad = componente.getConcentradorCadastros();
  GerenciadorCMOS cmos;
  
  try
  {
  	// The peripherals' CMOS must be a GerenciadorCMOS; any other type is reported as ERRO18 and
  	// ends the operation with 1.
  	cmos = (GerenciadorCMOS)control.getCmos();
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
  
  int numRecebimento = cmos.getNumRecebimento();
  // The receipt handled sits at index count + 1, so with a count of 2 the receipt at 3 is read
  // here and written back to 3 at the end.
  Recebimento recebimento = cmos.getRecebimento(numRecebimento + 1);
  FormaGenerica forma = null;
  
  ChaveInteira chave = (ChaveInteira)recebimento.getFormaRecebimentoAssociada();
  
  try
  {
  	// The form lookup runs inside a transaction on the products database. On ExcecaoP2k it is
  	// rolled back, any failure of the rollback itself is ignored, and the original error is
  	// reported as ERRO12.
  	cad.getCadastroBancoProdutos().beginTransaction(6);
  	forma = (FormaGenerica)cad.getCadastroFormasRecebimento().busca(chave);
  	cad.getCadastroBancoProdutos().commitTransaction();
  }
  catch(ExcecaoP2k e)
  {
  	try
  	{
  		cad.getCadastroBancoProdutos().rollbackTransaction();
  	}
  	catch(ExcecaoLocal ex){}
  	TransacaoErroBd transacaoErro =
  		TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
  		componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
  		getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
  		componente.getConfiguracao().getCodigoLoja());
  	componente.trataExcecaoMic(transacaoErro, "ERRO12");
  	return 1;
  }
  
  // Atualizando o valor do recebimento na CMOS
  //
  CSIBigDecimal valor = CSIBigDecimal.getZero();
  
  // A credit receipt takes its value from the first parcel of the CMOS parcel set, which must
  // exist and be non-empty or ERRO22 is reported. A cash receipt computes its own value, and any
  // other receipt type leaves the value at zero.
  if(recebimento instanceof RecebimentoAPrazo)
  {
  	ConjuntoParcela parcs = cmos.getConjuntoParcela();
  	if((parcs == null)||(parcs.vazio()))
  	{
  	 TransacaoErroRN	transacaoErro = TransacaoErroRN.getTransacao("Recebimento Inválido", new ExcecaoObjetoInexistente(),
  	 	componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
  	 	getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
  	 	componente.getConfiguracao().getCodigoLoja());
    componente.trataExcecaoMic(transacaoErro, "ERRO22");
   	return 1;
  	}
  	valor = ((Parcela)parcs.elementos().nextElement()).getValor();
  }
  else if(recebimento instanceof RecebimentoAVista)
  		valor = ((RecebimentoAVista)recebimento).calculaValorDadoRecebimento();

  try
  {
  	// The value is written to the CMOS before any prompting, so it is already stored if the
  	// operator later presses VOLTA.
  	cmos.setValor(valor);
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
  
  //-----------------------------------------------------------
  // AQUI COMEÇA TRATAMENTO POR COMANDOS DE TECLADO
  //-----------------------------------------------------------

  ControladorPerifericos perifs = componente.getPerifericos();
  
  // The prompts run only when the CMOS holds no receipt data yet; otherwise the form's
  // identification is left as it is and the receipt is stored back unchanged.
  if(!(cmos.existeDadosRecebimento()))
  {  
  	String cod_Func = "", cod_Conv = "", strLida;
	 EventoTeclado evento;
  	
  	// The loop repeats until both codes keep at least one digit after leading zeros are stripped.
  	// An all-zero entry such as 000000 therefore counts as empty and restarts both prompts.
  	while((cod_Conv.equals(""))||(cod_Func.equals("")))
  	{
  		// Cada tentativa recomeça a leitura dos dois códigos
  		cod_Func = "";
  		cod_Conv = "";
  		try
  		{
	  		perifs.limpaDisplay("Operador");
  			perifs.imprimeDisplayOperador("CODIGO ASSOCIADO","ZZZZZZ");
  			evento = (EventoTeclado)perifs.leDados(new long[]{1L});
  		}
      catch(ExcecaoNaoLocal e)
   		{
	    	TransacaoErroPerifericos transacaoErro =
	    		TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
	      	componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
	      	getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
	      	componente.getConfiguracao().getCodigoLoja());
	      componente.trataExcecaoMic(transacaoErro, "ERRO9");
  			return 1;	
 			}
  		// VOLTA on either prompt clears the operator display, takes this receipt's discount back
  		// out of the CMOS total discount and returns 1. A CMOS failure at that point is reported
  		// as ERRO3, but the method still returns 1.
  		if(evento.getTeclaFinalizadora().equals("VOLTA"))
  		{
  	 	 try
  			{
  	 	  perifs.limpaDisplay("Operador");
  			}
      	catch(ExcecaoNaoLocal e)
   	  	{
	    	TransacaoErroPerifericos transacaoErro =
	    		TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
	      	componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
	      	getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
	      	componente.getConfiguracao().getCodigoLoja());
	      componente.trataExcecaoMic(transacaoErro, "ERRO9");	
  				return 1;
  	 	 }
  	 	 try
  	 	 {
  	 		cmos.setTotalDesconto(cmos.getTotalDesconto().subtract(recebimento.getDesconto()));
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
  		strLida = (evento.getStringLida()).trim();
  	
  		// Skips leading zeros and copies the remaining characters one by one, so a trimmed entry
  		// of 000123 yields 123.
  		int i = 0;
  		while((i < strLida.length())&&(strLida.charAt(i) == '0')) i++;
  		while(i < strLida.length())
  		{
  			cod_Func = new StringBuffer().append(cod_Func).append(strLida.charAt(i)).toString();
  			i++;
  		}
  	
  		try
  		{
		  	perifs.limpaDisplay("Operador");
			// The convention code uses a two-character mask, whereas the associate code uses a
			// six-character one.
			perifs.imprimeDisplayOperador("CODIGO CONVENIO","ZZ");
			evento = (EventoTeclado)perifs.leDados(new long[]{1L});
  		}
    	catch(ExcecaoNaoLocal e)
 		{
	    	TransacaoErroPerifericos transacaoErro =
	    		TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
	      	componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
	      	getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
	      	componente.getConfiguracao().getCodigoLoja());
	      componente.trataExcecaoMic(transacaoErro, "ERRO9");
      	return 1;
 		}
  		if(evento.getTeclaFinalizadora().equals("VOLTA"))
  		{
  			try
   	  	{
   	  		perifs.limpaDisplay("Operador");
   			}
       	catch(ExcecaoNaoLocal e)
   	  	{
	    	TransacaoErroPerifericos transacaoErro =
	    		TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
	      	componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
	      	getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
	      	componente.getConfiguracao().getCodigoLoja());
	      componente.trataExcecaoMic(transacaoErro, "ERRO9");
         		return 1;
  	 		 }
  	 		 try
   	 		 {
   	  			cmos.setTotalDesconto(cmos.getTotalDesconto().subtract(recebimento.getDesconto()));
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
  		strLida = (evento.getStringLida()).trim();

  		// Applies the same zero stripping as for the associate code, so an entry of 07 yields 7.
  		i = 0;
  		while((i < strLida.length())&&(strLida.charAt(i) == '0')) i++;
  		while(i < strLida.length())
  		{
  			cod_Conv = new StringBuffer().append(cod_Conv).append(strLida.charAt(i)).toString();;
  			i++;
  		}
  	}
 	// The identification is the decimal value of the associate digits followed by the convention
 	// digits, so 123 and 7 give 1237. A concatenation outside int range, or one containing
 	// non-digit characters, makes parseInt throw NumberFormatException.
 	forma.setIdentificacaoCliente(Integer.parseInt(new StringBuffer().append(cod_Func).append(cod_Conv).toString()));
  }//fim do if de dados ja recebidos	
  
  try
  {
  	// The receipt is written back to the same slot on both paths, whether or not the codes were
  	// prompted for.
  	cmos.setRecebimento(numRecebimento + 1,recebimento);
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
  return 0;
 }
}
