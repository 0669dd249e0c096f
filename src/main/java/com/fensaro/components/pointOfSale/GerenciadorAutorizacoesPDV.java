/*
 * Wraps the superclass authorization checks for the point-of-sale terminal with operator feedback
 * and a retry loop. Each public method calls one superclass authorization routine and repeats the
 * call while it comes back with getRequerAutorizacao() false or throws ExcecaoSenhaExpirada,
 * showing a message before each retry. A null result ends the loop; a result with
 * getRequerAutorizacao() true ends it after an optional password-expiry warning. Three variants
 * talk to the operator through the PDV display and keyboard and report failures through
 * pdv.trataExcecaoMic before rethrowing. autorizacaoSoPorFuncaoLcOff uses Swing dialogs instead
 * and discards most errors.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorAutorizacoes;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.ExcecaoSenhaExpirada;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import javax.swing.JOptionPane;

/**
 * The expiry dates used by every variant come from the superclass getters, so they reflect
 * whatever the preceding superclass authorization call left there.
 */
public class GerenciadorAutorizacoesPDV extends GerenciadorAutorizacoes
{

	/**
	 * MensagensPDV key for the refusal message shown on the operator display before the
	 * display-based variants ask again.
	 */
	private static final String MENSAGEM2 = "GERAUT01";
	
	/**
	 * MensagensPDV key for the refusal text that autorizacaoSoPorFuncaoLcOff shows in a dialog
	 * instead of on the display.
	 */
	private static final String LC_ITENS_DESC_SENHA_RECUSADA = "LC_ITENS_DESC_SENHA_RECUSADA";





/**
 * Convenience overload for callers without a percentage value; it behaves exactly like the full
 * overload with a zero percentage.
 */
public AutorizacaoUsuario autorizacao(Usuario usuario,AcessibilidadeEventos acesso,boolean precisaAutrizador,CSIBigDecimal valor, PDV pdv,String descMac, MicroOperacao microOperacao)
throws ExcecaoNaoLocal
{
	// CSIBigDecimal.getZero() fills the valorPercentual slot.
	return autorizacao(usuario,acesso,precisaAutrizador,valor,CSIBigDecimal.getZero(),pdv,descMac,microOperacao);

}



/**
 * Loops over super.autorizacaoMacroFlat until it returns null or a result with
 * getRequerAutorizacao() true, then returns that last value. Peripheral and database failures are
 * logged through pdv.trataExcecaoMic and leave as ExcecaoNaoLocal. A ClassCastException from a
 * non-keyboard event is not caught here and propagates unchanged.
 */
public AutorizacaoUsuario  autorizacao(Usuario usuario,AcessibilidadeEventos acesso,boolean precisaAutrizador,CSIBigDecimal valor,CSIBigDecimal valorPercentual, PDV pdv,String descMac, MicroOperacao microOperacao)
throws ExcecaoNaoLocal
{
	AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
	ControladorPerifericos control = pdv.getPerifericos();
	boolean autorizar = true;
	boolean tentarNovamente = false;
	VetorCSI acessos = null;
	// acesso and pdv must be non-null, because methods are called on both before the loop begins.
	acessos = acesso.getAcessibilidade();

	// There is no attempt limit. Only a null result, an accepted result or a propagated exception
	// ends the loop.
	do
	{
		// The flag is cleared at the top of each pass, so a pass repeats only when a branch below
		// sets it again.
		tentarNovamente = false;
		autorizar = true;
		try
		{
			// The result replaces autorizacao on every pass. If this call throws, autorizacao
			// keeps the value from the previous pass, or the empty object created above on the
			// first pass.
			autorizacao = super.autorizacaoMacroFlat(usuario,precisaAutrizador,descMac,pdv);

			// A null result ends the loop, and the method returns null to the caller.
			if (autorizacao != null)
			{				
				CSIDebug.println("GerenciadorAutorizacoesPDV::autorizacao::autorizado " + autorizacao.getRequerAutorizacao());

				// getRequerAutorizacao() true is the accepted case. This branch shows at most a
				// warning, clears the display and leaves the loop.
				if (autorizacao.getRequerAutorizacao())
				{
					try
					{
						int diferencaDias = 0;
						// Default warning window in days. It is used when the parameter is
						// missing, unreadable or not an integer.
						int limiteExpiraSenha = 10;
						boolean exibeDataSenhaExpirada = false;
						
						try
						{                   
		      			  	String msg1 = ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA");
	      			        
	      			  	    // A lookup result starting with "MsgNotFound" is treated as an absent
	      			  	    // parameter. If the lookup returns null, the resulting
	      			  	    // NullPointerException lands in the catch below and also yields false.
	      			  	    if (msg1.startsWith("MsgNotFound"))
	      			  	    {
		      			  	    CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Cte EXIBE_DATA_SENHA_EXPIRADA nao encontrada");
			      				exibeDataSenhaExpirada = false;
		      			  	}
		      			  	else
		      			  	{
			      	  		    // The parameter is read a second time here. new Boolean(String)
			      	  		    // gives true only for "true" in any letter case, so "1" or "yes"
			      	  		    // turn the warning off.
			      	  		    exibeDataSenhaExpirada = (new Boolean((String)ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA")).booleanValue());
		      			  	}
		      			  	
		      			}
		      			catch (Exception e)
		      			{
		 					// Any failure while reading the flag turns the warning off rather than
		 					// blocking the authorization.
		 					exibeDataSenhaExpirada = false;
		 					CSIDebug.println(e);
		      			}

	      			    try
	     	   			{                   
		      			  	String msg2 = ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA");
	      			        
	      			  	    if (msg2.startsWith("MsgNotFound"))
	      			  	    {
		      			  	    CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Cte LIMITE_DIAS_SENHA_EXPIRADA nao encontrada");
			      				limiteExpiraSenha = 10;
		      			  	}
		      			  	else
		      			  	{
			      	  		    // A value such as "abc" throws NumberFormatException, which the
			      	  		    // catch below turns back into 10.
			      	  		    limiteExpiraSenha  = Integer.parseInt((String)ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA"));
		      			  	}
		      			  	
		      			}
		      			catch (Exception e)
		      			{
							limiteExpiraSenha  = 10;
		 					CSIDebug.println(e);
		      			}		  			
							
	      				if (exibeDataSenhaExpirada) 
	      				{
		      			
			      			// With no stored expiry date the warning is skipped, even when the
			      			// flag is on.
			      			if ((super.getDataValidadeSenha() != null) )
			      		    {
			      		    	CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Senha expira em: " + super.getDataValidadeSenha());
			      		    	// The day count comes from subtraiDatas of the expiry date against
			      		    	// the movement date.
			      		    	diferencaDias = super.getDataValidadeSenha().subtraiDatas(super.getDataMovimento());
					  		    
					  		    // With a limit of 10, a count of 7 shows the warning and a count
					  		    // of 15 does not. A zero or negative count also passes this test,
					  		    // so it is still shown.
					  		    if (diferencaDias <= limiteExpiraSenha)
					  		    {
									try
									{
										control.limpaDisplay("Operador");
									
										// Each line is passed through completaString with width 20
										// and a space filler. The two results are concatenated as
										// the upper and lower rows of the operator display.
										String linhaCimaDisplay = StringUtil.completaString(MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_1"),20,' ',false);
										String linhaBaixoDisplay = StringUtil.completaString(diferencaDias + " " + MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_2"),20,' ',false);
										// The keyboard read that follows discards its result, so
										// it only holds the warning on screen until the operator
										// presses a key.
										control.imprimeDisplayOperador(linhaCimaDisplay + linhaBaixoDisplay,"",new String[]{"ENTRA"});
									
										((EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L})).getTeclaFinalizadora();
									}
					   				catch (ExcecaoNaoLocal e)
					   				{
				   						// A display or keyboard failure here is logged under
				   						// ERRO9. The rethrow then passes through the enclosing
				   						// ExcecaoNaoLocal handlers, which log it again under ERRO2
				   						// and then ERRO12.
				   						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
				   						pdv.trataExcecaoMic(transacaoErro,"ERRO9");
				   						throw e;
					   				}
					  		    }
			      		    }	      			
	      				}
	  					
						// The display is cleared whether or not the warning was shown, so the
						// caller starts from an empty operator display.
						pdv.getPerifericos().limpaDisplay("Operador");
					}
					catch (ExcecaoNaoLocal e)
					{
					   // This handler also receives exceptions rethrown by the inner ERRO9 handler
					   // above, besides failures of the final clear.
					   TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
					   pdv.trataExcecaoMic(transacaoErro,"ERRO2");
					   throw e;
					}

				}
				else
				{
					// A result that does not grant authorization asks again. The flag is set
					// before the display calls, so a display failure still exits through the throw
					// below.
					tentarNovamente = true;
					try
					{
						control.limpaDisplay("Operador");
						// The keyboard read after this call blocks until a key is pressed, then
						// the loop calls the superclass again.
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM2),"ZZZZZZZZZZZZZZ",new String[]{"VOLTA"});
						((EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L})).getTeclaFinalizadora();
					}
				   catch (ExcecaoNaoLocal e)
				   {
				   	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
				   	pdv.trataExcecaoMic(transacaoErro,"ERRO9");
				   	throw e;
				   }
				}
			}
			else
			{
				tentarNovamente = false;
			}
		}
		catch (ExcecaoSenhaExpirada sExpirada)
		{
			try
			{
				// An expired password gets the PDV180 message and a keypress wait, and then the
				// authorization is requested again.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV180"),"ZZZZZZZZZZZZZZ",new String[]{"VOLTA"});
				((EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L})).getTeclaFinalizadora();

				// This updates the object from the previous pass, or the initial empty one, before
				// the next pass replaces autorizacao with a new result.
				if ((autorizacao != null) && (usuario != null))
				{
					autorizacao.setAutorizador(usuario.getCodigoInterno());
					autorizacao.setRequerAutorizacao(false);
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro,"ERRO9");
				throw e;
			}
			// This is reached only when the display steps above did not throw.
			tentarNovamente = true;
		}
		catch (ExcecaoLocal e) 
		{
			// ExcecaoLocal from the superclass is logged under ERRO12 and wrapped, so callers only
			// have to handle ExcecaoNaoLocal.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,pdv.getEstadoMacroOperacao(), new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro,"ERRO12");
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
    				// This handler catches ExcecaoNaoLocal from the superclass call and also the
    				// peripheral errors rethrown inside the try block above. It does not catch
    				// those thrown from the sibling ExcecaoSenhaExpirada handler, which were
    				// already logged under ERRO9.
    				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,pdv.getEstadoMacroOperacao(), new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
    			pdv.trataExcecaoMic(transacaoErro,"ERRO12");
			throw e;
		}
	}
	while ( tentarNovamente == true);
	// The returned value is null or an accepted authorization; refused results never reach this
	// return.
	return autorizacao;
}


/**
 * Same loop, expiry warning, retry and error reporting as autorizacao, but each pass calls
 * super.autorizacaoSoPorFuncao with the given autorizador and the terminal's user manager.
 */
public AutorizacaoUsuario  autorizacaoSoPorFuncao(Usuario usuario,String autorizador, PDV pdv,String descMac, MicroOperacao microOperacao)
throws ExcecaoNaoLocal
{
	AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
	ControladorPerifericos control = pdv.getPerifericos();
	boolean autorizar = true;
	boolean tentarNovamente = false;

	do
	{
		tentarNovamente = false;
		autorizar = true;
		try
		{
			// pdv.getGerenciadorUsuario() is passed through on every pass, so it must be available
			// for as long as the operator keeps retrying.
			autorizacao = super.autorizacaoSoPorFuncao(usuario,autorizador,pdv,descMac,pdv.getGerenciadorUsuario());

			if (autorizacao != null)
			{				
				CSIDebug.println("GerenciadorAutorizacoesPDV::autorizacaoSoPorFuncao::autorizado " + autorizacao.getRequerAutorizacao());

				// Accepted case. The expiry-warning logic below repeats that of autorizacao, with
				// the same defaults and the same 20-column display layout.
				if (autorizacao.getRequerAutorizacao())
				{
					try
					{
						int diferencaDias = 0;
						int limiteExpiraSenha = 10;
						boolean exibeDataSenhaExpirada = false;
						
						try
						{                   
		      			  	String msg1 = ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA");
	      			        
	      			  	    if (msg1.startsWith("MsgNotFound"))
	      			  	    {
		      			  	    CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Cte EXIBE_DATA_SENHA_EXPIRADA nao encontrada");
			      				exibeDataSenhaExpirada = false;
		      			  	}
		      			  	else
		      			  	{
			      	  		    exibeDataSenhaExpirada = (new Boolean((String)ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA")).booleanValue());
		      			  	}
		      			  	
		      			}
		      			catch (Exception e)
		      			{
		 					exibeDataSenhaExpirada = false;
		 					CSIDebug.println(e);
		      			}

	      			    try
	     	   			{                   
		      			  	String msg2 = ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA");
	      			        
	      			  	    if (msg2.startsWith("MsgNotFound"))
	      			  	    {
		      			  	    CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Cte LIMITE_DIAS_SENHA_EXPIRADA nao encontrada");
			      				limiteExpiraSenha = 10;
		      			  	}
		      			  	else
		      			  	{
			      	  		    limiteExpiraSenha  = Integer.parseInt((String)ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA"));
		      			  	}
		      			  	
		      			}
		      			catch (Exception e)
		      			{
							limiteExpiraSenha  = 10;
		 					CSIDebug.println(e);
		      			}		  			
							
	      				if (exibeDataSenhaExpirada) 
	      				{
		      			
			      			if ((super.getDataValidadeSenha() != null) )
			      		    {
			      		    	CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Senha expira em: " + super.getDataValidadeSenha());
			      		    	diferencaDias = super.getDataValidadeSenha().subtraiDatas(super.getDataMovimento());
					  		    
					  		    if (diferencaDias <= limiteExpiraSenha)
					  		    {
									try
									{
										control.limpaDisplay("Operador");
									
										String linhaCimaDisplay = StringUtil.completaString(MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_1"),20,' ',false);
										String linhaBaixoDisplay = StringUtil.completaString(diferencaDias + " " + MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_2"),20,' ',false);
										control.imprimeDisplayOperador(linhaCimaDisplay + linhaBaixoDisplay,"",new String[]{"ENTRA"});
									
										((EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L})).getTeclaFinalizadora();
									}
					   				catch (ExcecaoNaoLocal e)
					   				{
				   						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
				   						pdv.trataExcecaoMic(transacaoErro,"ERRO9");
				   						throw e;
					   				}
					  		    }
			      		    }	      			
	      				}
	  					
						pdv.getPerifericos().limpaDisplay("Operador");
					}
					catch (ExcecaoNaoLocal e)
					{
					   TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
					   pdv.trataExcecaoMic(transacaoErro,"ERRO2");
					   throw e;
					}

				}
				else
				{
					// A refusal loops back to super.autorizacaoSoPorFuncao after the operator
					// acknowledges MENSAGEM2.
					tentarNovamente = true;
					try
					{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM2),"ZZZZZZZZZZZZZZ",new String[]{"VOLTA"});
						((EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L})).getTeclaFinalizadora();
					}
				   catch (ExcecaoNaoLocal e)
				   {
				   	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
				   	pdv.trataExcecaoMic(transacaoErro,"ERRO9");
				   	throw e;
				   }
				}
			}
			else
			{
				tentarNovamente = false;
			}
		}
		catch (ExcecaoSenhaExpirada sExpirada)
		{
			try
			{
				control.limpaDisplay("Operador");
				// The expired-password path matches autorizacao: message, keypress wait, then
				// another pass.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV180"),"ZZZZZZZZZZZZZZ",new String[]{"VOLTA"});
				((EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L})).getTeclaFinalizadora();

				if ((autorizacao != null) && (usuario != null))
				{
					autorizacao.setAutorizador(usuario.getCodigoInterno());
					autorizacao.setRequerAutorizacao(false);
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro,"ERRO9");
				throw e;
			}
			tentarNovamente = true;
		}
		catch (ExcecaoLocal e)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,pdv.getEstadoMacroOperacao(), new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro,"ERRO12");
			// Wrapping keeps the declared contract of this method to ExcecaoNaoLocal alone.
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,pdv.getEstadoMacroOperacao(), new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro,"ERRO12");
			throw e;
		}
	}
	while ( tentarNovamente == true);
	return autorizacao;
}




/**
 * Variant that shows modal Swing dialogs instead of using the operator display and keyboard, and
 * does not report anything through trataExcecaoMic. Errors while showing messages are discarded.
 * An ExcecaoNaoLocal from the superclass is swallowed, which ends the loop and returns whatever
 * autorizacao held before the failing call.
 */
public AutorizacaoUsuario  autorizacaoSoPorFuncaoLcOff(Usuario usuario,String autorizador, PDV pdv)
throws ExcecaoNaoLocal, Exception
{
	AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
	ControladorPerifericos control = pdv.getPerifericos();
	boolean autorizar = true;
	boolean tentarNovamente = false;

	do
	{
		tentarNovamente = false;
		autorizar = true;
		try
		{
			// Neither descMac nor a MicroOperacao is passed here, which fits the absence of
			// transaction error reporting in this method.
			autorizacao = super.autorizacaoSoPorFuncaoLcOff(usuario,autorizador,pdv,pdv.getGerenciadorUsuario());

			if (autorizacao != null)
			{				
				// The log prefix names autorizacaoSoPorFuncao, so debug output from both methods
				// reads the same.
				CSIDebug.println("GerenciadorAutorizacoesPDV::autorizacaoSoPorFuncao::autorizado " + autorizacao.getRequerAutorizacao());

				if (autorizacao.getRequerAutorizacao())
				{
					try
					{
						int diferencaDias = 0;
						int limiteExpiraSenha = 10;
						boolean exibeDataSenhaExpirada = false;
						
						try
						{                   
		      			  	String msg1 = ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA");
	      			        
	      			  	    if (msg1.startsWith("MsgNotFound"))
	      			  	    {
		      			  	    CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Cte EXIBE_DATA_SENHA_EXPIRADA nao encontrada");
			      				exibeDataSenhaExpirada = false;
		      			  	}
		      			  	else
		      			  	{
			      	  		    exibeDataSenhaExpirada = (new Boolean((String)ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA")).booleanValue());
		      			  	}
		      			  	
		      			}
		      			catch (Exception e)
		      			{
		 					exibeDataSenhaExpirada = false;
		 					CSIDebug.println(e);
		      			}

	      			    try
	     	   			{                   
		      			  	String msg2 = ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA");
	      			        
	      			  	    if (msg2.startsWith("MsgNotFound"))
	      			  	    {
		      			  	    CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Cte LIMITE_DIAS_SENHA_EXPIRADA nao encontrada");
			      				limiteExpiraSenha = 10;
		      			  	}
		      			  	else
		      			  	{
			      	  		    limiteExpiraSenha  = Integer.parseInt((String)ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA"));
		      			  	}
		      			  	
		      			}
		      			catch (Exception e)
		      			{
							limiteExpiraSenha  = 10;
		 					CSIDebug.println(e);
		      			}		  			
							
	      				if (exibeDataSenhaExpirada) 
	      				{
		      			
			      			if ((super.getDataValidadeSenha() != null) )
			      		    {
			      		    	CSIDebug.println("GerenciadorAutorizadorPDV::autorizacao::Senha expira em: " + super.getDataValidadeSenha());
			      		    	diferencaDias = super.getDataValidadeSenha().subtraiDatas(super.getDataMovimento());
					  		    
					  		    if (diferencaDias <= limiteExpiraSenha)
					  		    {

									// When the warning applies, the two message texts are joined
									// with one space in a single dialog, which blocks until it is
									// closed. Any exception here, or anywhere in the warning
									// block, is ignored, and the authorization is still returned.
									try
									{
										mostrarTelaErro(MensagensPDV.getDescricao("LC_ITENS_DESC_SENHA_EXPIRADA_1") + " " + MensagensPDV.getDescricao("LC_ITENS_DESC_SENHA_EXPIRADA_2"));
									}
					   				catch (Exception e)
					   				{
					   				}
					  		    }
			      		    }	      			
	      				}
	  					
					}
					catch (Exception e)
					{
					}

				}
				else
				{
					// The retry flag is set before the dialog, so a failure to show the dialog
					// does not stop the retry.
					tentarNovamente = true;
					try
					{
						// The dialog blocks until it is dismissed, which paces the retries the way
						// the keypress does in the display-based variants.
						mostrarTelaErro(MensagensPDV.getDescricao(LC_ITENS_DESC_SENHA_RECUSADA));
					}
					catch (Exception e)
					{
				   	}
				}
			}
			else
			{
				tentarNovamente = false;
			}
		}
		catch (ExcecaoSenhaExpirada sExpirada)
		{
			try
			{
				// Any failure showing the PDV180 dialog is ignored, and the retry below still
				// happens.
				mostrarTelaErro(MensagensPDV.getDescricao("PDV180"));

				if ((autorizacao != null) && (usuario != null))
				{
					autorizacao.setAutorizador(usuario.getCodigoInterno());
					autorizacao.setRequerAutorizacao(false);
				}
			}
			catch (Exception e)
			{

			}
			
			// As in the other variants, the autorizador set just above lasts only until the next
			// pass replaces autorizacao.
			tentarNovamente = true;
		}
		catch (ExcecaoLocal e)
		{
			// ExcecaoLocal is the only superclass failure that leaves this method, wrapped as
			// ExcecaoNaoLocal. The ExcecaoNaoLocal handler below is empty, so that failure ends
			// the loop silently.
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
		}
	}
	while ( tentarNovamente == true);
	// This can be null, an accepted result, or, after a swallowed ExcecaoNaoLocal, the previous
	// value of autorizacao.
	return autorizacao;
}

/**
 * Same loop as autorizacao, built on super.autorizacaoFuncoesParametrizadas with the autorizadores
 * string. Its debug messages carry this method's name.
 */
public AutorizacaoUsuario  autorizacaoFuncoesParametrizadas(Usuario usuario,String autorizadores, PDV pdv,String descMac, MicroOperacao microOperacao)
throws ExcecaoNaoLocal
{
	AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
	ControladorPerifericos control = pdv.getPerifericos();
	boolean autorizar = true;
	boolean tentarNovamente = false;

	do
	{
		tentarNovamente = false;
		autorizar = true;
		try
		{
			// There is no ExcecaoLocal handler in this method, so only ExcecaoNaoLocal,
			// ExcecaoSenhaExpirada and unchecked exceptions can come out of this call.
			autorizacao = super.autorizacaoFuncoesParametrizadas(usuario,autorizadores,pdv,descMac,pdv.getGerenciadorUsuario());

			if (autorizacao != null)
			{				
				CSIDebug.println("GerenciadorAutorizacoesPDV::autorizacaoFuncoesParametrizadas::autorizado " + autorizacao.getRequerAutorizacao());

				if (autorizacao.getRequerAutorizacao())
				{
					try
					{
						int diferencaDias = 0;
						int limiteExpiraSenha = 10;
						boolean exibeDataSenhaExpirada = false;
						
						try
						{                   
		      			  	String msg1 = ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA");
	      			        
	      			  	    if (msg1.startsWith("MsgNotFound"))
	      			  	    {
		      			  	    CSIDebug.println("GerenciadorAutorizadorPDV::autorizacaoFuncoesParametrizadas::Cte EXIBE_DATA_SENHA_EXPIRADA nao encontrada");
			      				exibeDataSenhaExpirada = false;
		      			  	}
		      			  	else
		      			  	{
			      	  		    exibeDataSenhaExpirada = (new Boolean((String)ParametrosGeraisPDV.getDescricao("EXIBE_DATA_SENHA_EXPIRADA")).booleanValue());
		      			  	}
		      			  	
		      			}
		      			catch (Exception e)
		      			{
		 					exibeDataSenhaExpirada = false;
		 					CSIDebug.println(e);
		      			}

	      			    try
	     	   			{                   
		      			  	String msg2 = ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA");
	      			        
	      			  	    if (msg2.startsWith("MsgNotFound"))
	      			  	    {
		      			  	    CSIDebug.println("GerenciadorAutorizadorPDV::autorizacaoFuncoesParametrizadas::Cte LIMITE_DIAS_SENHA_EXPIRADA nao encontrada");
			      				limiteExpiraSenha = 10;
		      			  	}
		      			  	else
		      			  	{
			      	  		    limiteExpiraSenha  = Integer.parseInt((String)ParametrosGeraisPDV.getDescricao("LIMITE_DIAS_SENHA_EXPIRADA"));
		      			  	}
		      			  	
		      			}
		      			catch (Exception e)
		      			{
							limiteExpiraSenha  = 10;
		 					CSIDebug.println(e);
		      			}		  			
							
	      				if (exibeDataSenhaExpirada) 
	      				{
		      			
			      			if ((super.getDataValidadeSenha() != null) )
			      		    {
			      		    	CSIDebug.println("GerenciadorAutorizadorPDV::autorizacaoFuncoesParametrizadas::Senha expira em: " + super.getDataValidadeSenha());
			      		    	// The same <= comparison as in autorizacao applies: with the
			      		    	// default 10, a count of 10 warns and 11 does not.
			      		    	diferencaDias = super.getDataValidadeSenha().subtraiDatas(super.getDataMovimento());
					  		    
					  		    if (diferencaDias <= limiteExpiraSenha)
					  		    {
									try
									{
										control.limpaDisplay("Operador");
									
										String linhaCimaDisplay = StringUtil.completaString(MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_1"),20,' ',false);
										String linhaBaixoDisplay = StringUtil.completaString(diferencaDias + " " + MensagensPDV.getDescricao("MSG_SENHA_EXPIRADA_2"),20,' ',false);
										control.imprimeDisplayOperador(linhaCimaDisplay + linhaBaixoDisplay,"",new String[]{"ENTRA"});
									
										((EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L})).getTeclaFinalizadora();
									}
					   				catch (ExcecaoNaoLocal e)
					   				{
				   						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
				   						pdv.trataExcecaoMic(transacaoErro,"ERRO9");
				   						throw e;
					   				}
					  		    }
			      		    }	      			
	      				}
	  					
						pdv.getPerifericos().limpaDisplay("Operador");
					}
					catch (ExcecaoNaoLocal e)
					{
					   TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
					   pdv.trataExcecaoMic(transacaoErro,"ERRO2");
					   throw e;
					}

				}
				else
				{
					// Refusal causes a retry after MENSAGEM2 is acknowledged on the keyboard.
					tentarNovamente = true;
					try
					{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM2),"ZZZZZZZZZZZZZZ",new String[]{"VOLTA"});
						((EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L})).getTeclaFinalizadora();
					}
				   catch (ExcecaoNaoLocal e)
				   {
				   	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
				   	pdv.trataExcecaoMic(transacaoErro,"ERRO9");
				   	throw e;
				   }
				}
			}
			else
			{
				tentarNovamente = false;
			}
		}
		catch (ExcecaoSenhaExpirada sExpirada)
		{
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV180"),"ZZZZZZZZZZZZZZ",new String[]{"VOLTA"});
				((EventoTeclado)pdv.getPerifericos().leDados(new long[]{1L})).getTeclaFinalizadora();

				if ((autorizacao != null) && (usuario != null))
				{
					autorizacao.setAutorizador(usuario.getCodigoInterno());
					autorizacao.setRequerAutorizacao(false);
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e.getExcecaoOriginal(),pdv.getEstadoMacroOperacao(),new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro,"ERRO9");
				throw e;
			}
			tentarNovamente = true;
		}
		catch (ExcecaoNaoLocal e)
		{
			// Superclass failures and display errors rethrown inside the try block are logged
			// under ERRO12 here. A display failure in the warning path therefore reaches this
			// handler after ERRO9 and ERRO2.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,pdv.getEstadoMacroOperacao(), new String[]{microOperacao.getClass().getName()},microOperacao.getNumeroTransacao(pdv),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro,"ERRO12");
			throw e;
		}
	}
	while ( tentarNovamente == true);
	return autorizacao;
}


/**
 * Used only by autorizacaoSoPorFuncaoLcOff. With a null parent and an empty title, the error
 * dialog is not attached to any window.
 */
private void mostrarTelaErro(String msg)
{
	// showMessageDialog blocks the calling thread until the user closes the dialog. In a headless
	// environment it throws, and every caller discards that exception.
	JOptionPane.showMessageDialog(null, msg, "", JOptionPane.ERROR_MESSAGE);		
}



}
