/*
 * Implements the include, change and delete actions of a registration maintenance screen on top of
 * CSIManutencaoCadastro. Each action asks the user to confirm, checks the screen (or, for
 * deletion, checks the deletion), builds a DadosGerais with montaDado and sends it through
 * getClienteEntradaLote with server-side validation. If the server answers that the object was
 * already changed on a later day, the action asks again and resends the same data without
 * validation. Each handled failure restores the default cursor, shows an error dialog and ends in
 * ExcecaoOperacaoNaoRealizada. Success sets the inherited estado to 0 and shows a confirmation
 * message.
 */
package com.fensaro.services.gui.manutencaoCadastros;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoJaExistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;

import java.awt.Cursor;

/**
 * Abstract, and adds only the three actions. The data building, screen checks, cadastro type and
 * the remaining screen state are reached through members of the class hierarchy.
 */
public abstract class CSIManutencaoCadastrosProdutos extends CSIManutencaoCadastro{
	
	/**
	 * Relies on the superclass no-argument constructor. The client parameters and lote interface
	 * that the actions read through getParamClient and getClienteEntradaLote are not passed here.
	 */
	public CSIManutencaoCadastrosProdutos() {
	}

	/**
	 * Hands the client parameters and the lote interface to the superclass, which may reject them
	 * with ExcecaoDadoInvalido.
	 */
	public CSIManutencaoCadastrosProdutos(ParametrosCliente paramClient,
			IntEntradaLoteGui newClienteEntradaLote)
			throws ExcecaoDadoInvalido {
		super(paramClient, newClienteEntradaLote);
	}
	
	/**
	 * Change action. It uses operation code 3 for both montaDado and the insert calls, so the
	 * built data and the server request agree on the kind of operation.
	 */
	public void altera() throws ExcecaoOperacaoNaoRealizada{
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> altera -> inicio",13);
		try
		{
			// Any exception from the confirmation dialog aborts the change before the cursor or
			// data are touched. The controls are reset with ajustaControlesInclusao, and the
			// caller gets ExcecaoOperacaoNaoRealizada.
			mensagemConfirmacao(msgConfAltera,true);
		}
		catch (Exception e)
		{
			ajustaControlesInclusao();
			throw new ExcecaoOperacaoNaoRealizada();
		}
		// The wait cursor is set only after the dialog closes, and each handled exit below puts
		// the default cursor back.
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		CSIDebug.println("CSIManutencaoCadastrosProdutos -> altera -> valida dados tela",13);
		// A failed screen check aborts before montaDado runs. No error dialog is shown here, so
		// any message has to come from validaDadosTela itself.
		if (!validaDadosTela())
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			throw new ExcecaoOperacaoNaoRealizada();
		}
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> altera -> valida dados tela Ok",13);

		try
		{
			CSIDebug.println("CSIManutencaoCadastrosProdutos -> altera -> monta dado",13);
			// Building the data can fail with ExcecaoRuntimeMonta, which the last handler below
			// turns into the RUNTIMEMONTA message.
			DadosGerais x = montaDado(3);
			CSIDebug.println("CSIManutencaoCadastrosProdutos -> altera -> monta dado Ok",13);

			try
			{
				CSIDebug.println("CSIManutencaoCadastrosProdutos -> altera -> insere entrada com validacao",13);
				// Sends the data with the cadastro type, the session id, the atualizaDia setting
				// and the user code taken from the same client parameters.
				getClienteEntradaLote().
				insereEntradaComValidacao(x,3, getTipoCadastro(),(getParamClient().getIdSessao()),getAtualizaDia(),getCodigoUsuario(getParamClient()));
				CSIDebug.println("CSIManutencaoCadastrosProdutos -> altera -> insere entrada com validacao Ok",13);
			}catch (ExcecaoObjetoJaAlteradoDiaPosterior eojadp){
				// objeto ja alterado em dia posterior: pede confirmacao e insere sem validacao
				try
				{
					// Restores the default cursor (Cursor.DEFAULT_CURSOR is 0) before the second
					// confirmation, so the dialog is not shown under the wait cursor.
					getFrame().setCursor(Cursor.getPredefinedCursor(0));
					cButtons.setFocus(4);
					// A declined confirmation, or an ExcecaoOperacaoNaoRealizada from the resend,
					// is replaced by a fresh ExcecaoOperacaoNaoRealizada without any error dialog
					// in this block.
					mensagemConfirmacao(msgConfAlteracao, true);
					CSIDebug.println("CSIManutencaoCadastrosProdutos -> altera -> insere entrada sem validacao", 13);
					// Resends the same DadosGerais and operation code without validation.
					// Exceptions other than ExcecaoOperacaoNaoRealizada fall through to the outer
					// handlers below.
					getClienteEntradaLote().insereEntradaSemValidacao(x, 3, getTipoCadastro(), getParamClient().getIdSessao(), getAtualizaDia(), getCodigoUsuario(getParamClient()));
					CSIDebug.println("CSIManutencaoCadastrosProdutos -> altera -> insere entrada sem validacao", 13);
				}
				catch(ExcecaoOperacaoNaoRealizada exc)
				{
					throw new ExcecaoOperacaoNaoRealizada();
				}
			}
			
			// Reached only when the validated insert or the unvalidated resend returns normally.
			ajustaFocoBotoesControle();
		}
		catch (ExcecaoComunicacaoComServidor ecs)
		{
			// Communication failures always show the fixed msgErroCom text, whatever the cause.
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(msgErroCom,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		} catch (ExcecaoDadoInvalido edi) {
		      // ExcecaoDadoInvalido carries its cause. A version mismatch gets the fixed
		      // msgErroVersao text; any other cause is looked up by its code.
		      if (edi.getExcecaoOriginal() instanceof ExcecaoVersaoIncorreta) {
		    	  getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		          cButtons.setFocus(4);
		          getMsg().mostraMensagemErro(msgErroVersao, tituloJanelaMsgErro, laBoOk);
		          throw new ExcecaoOperacaoNaoRealizada();
		      }
		      else{
		    	  getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		          cButtons.setFocus(4);
		          // The message text comes from the client parameters using the exception code.
		          // ajustaFocoEmCriticas then moves focus toward the field tied to that code
		          // before the dialog appears.
		          String msg = getParamClient().getMsg(5, edi.getCodigo(),getSessaoComp());
		          ajustaFocoEmCriticas(edi.getCodigo());
		          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		          throw new ExcecaoOperacaoNaoRealizada();
		      }
		    }		
		catch (ExcecaoDAL eec)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			String msg = getParamClient().getMsg(5, eec.getCodigo(), getSessaoComp());
			// For example, a database code with no registered text, so the lookup returns null or
			// blanks, falls back to the generic msgErroBd.
			if(msg == null || msg.trim().length()==0) msg = msgErroBd;
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();			
		} catch (ExcecaoEntradaInvalida eei)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			// Same lookup and focus adjustment as for ExcecaoDadoInvalido, but keyed by the
			// invalid-entry code.
			String msg = getParamClient().getMsg(5, eei.getCodigo(), getSessaoComp());
			//Ajusta o foco para as criticas de IHM
			ajustaFocoEmCriticas(eei.getCodigo());
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		} catch (ExcecaoErroCAD eec)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			String msg = getParamClient().getMsg(5, eec.getCodigo(), getSessaoComp());
			// Same null-or-blank fallback to msgErroBd as for ExcecaoDAL.
			if(msg == null || msg.trim().length()==0) msg = msgErroBd;
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		} catch (ExcecaoEventoInexistente eei)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			// Missing and unauthorized events use fixed message keys, not a code carried by the
			// exception.
			getMsg().mostraMensagemErro(getParamClient().getMsg("MSG_ERRO_013", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoEventoNaoAutorizado eena)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(getParamClient().getMsg("MSG_ERRO_012", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoIntegridadeReferencial eir)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(getParamClient().getMsg("",
					getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoObjetoInexistente eoi)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			// A missing object also gets a fixed key, MSG_ERRO_014.
			getMsg().mostraMensagemErro(getParamClient().getMsg("MSG_ERRO_014", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoObjetoJaExistente eoje)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			// An already existing object is reported by its own code, with focus moved the same
			// way as for invalid data.
			String msg = getParamClient().getMsg(5, eoje.getCodigo(),getSessaoComp());
			ajustaFocoEmCriticas(eoje.getCodigo());
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();			
		} catch(ExcecaoRuntimeMonta erm){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			// Failures inside montaDado map to the fixed RUNTIMEMONTA key.
			getMsg().mostraMensagemErro(getParamClient().getMsg("RUNTIMEMONTA", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();		
		}
		// estado is reset only on success. Every failure path throws before this point and leaves
		// it unchanged.
		estado = 0;
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// The success dialog takes its text, title and button label from the ALT_OK, MSG and
		// MSG_BT_01 keys.
		getMsg().mostraMensagemPlain(getParamClient().getMsg("ALT_OK", getSessaoComp()),
				getParamClient().getMsg("MSG", getSessaoComp()),
				getParamClient().getMsg("MSG_BT_01", getSessaoComp()));
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> altera -> fim",13);
	}

	/**
	 * Delete action. It follows the same steps as altera, with four differences: the first
	 * confirmation gets false, validaExclusao replaces the screen check, operation code 2 is used,
	 * and referential-integrity errors choose their own message.
	 */
	public void exclui() throws ExcecaoOperacaoNaoRealizada{
		
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> exclui -> inicio",13);
		try
		{
			// Any exception from the confirmation dialog counts as a refusal; the controls are
			// reset and the deletion is not attempted.
			mensagemConfirmacao(msgConfExclui,false);
		}
		catch (Exception e)
		{
			ajustaControlesInclusao();
			throw new ExcecaoOperacaoNaoRealizada();
		}
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> exclui -> valida exclusao",13);
		try
		{
			// validaExclusao reports a refusal through ExcecaoDadoInvalido. Only the cursor is
			// restored here, so any message has to come from validaExclusao itself.
			validaExclusao();
		} catch (ExcecaoDadoInvalido e)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			throw new ExcecaoOperacaoNaoRealizada();
		}
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> exclui -> valida exclusao Ok",13);

		try
		{
			CSIDebug.println("CSIManutencaoCadastrosProdutos -> exclui -> monta dado",13);
			// Operation code 2 is passed both here and to the insert calls below.
			DadosGerais x = montaDado(2);
			CSIDebug.println("CSIManutencaoCadastrosProdutos -> exclui -> monta dado Ok",13);
			try{
				CSIDebug.println("CSIManutencaoCadastrosProdutos -> exclui -> insere entrada com validacao",13);
				getClienteEntradaLote().insereEntradaComValidacao(x,2,
						getTipoCadastro(),(getParamClient().getIdSessao()),getAtualizaDia(),getCodigoUsuario(getParamClient()));
				CSIDebug.println("CSIManutencaoCadastrosProdutos -> exclui -> insere entrada com validacao Ok",13);
			}catch (ExcecaoObjetoJaAlteradoDiaPosterior eojadp){
				// objeto ja alterado em dia posterior: pede confirmacao e insere sem validacao
				try
				{
					// Restores the default cursor before asking the user to confirm the resend
					// without validation.
					getFrame().setCursor(Cursor.getPredefinedCursor(0));
					cButtons.setFocus(4);
					mensagemConfirmacao(msgConfAlteracao, true);
					CSIDebug.println("CSIManutencaoCadastrosProdutos -> exclui -> insere entrada sem validacao", 13);
					// Resends the same DadosGerais with code 2, skipping server validation once
					// the user has confirmed.
					getClienteEntradaLote().insereEntradaSemValidacao(x, 2, getTipoCadastro(), getParamClient().getIdSessao(), getAtualizaDia(), getCodigoUsuario(getParamClient()));
					CSIDebug.println("CSIManutencaoCadastrosProdutos -> exclui -> insere entrada sem validacao", 13);
				}
				catch(ExcecaoOperacaoNaoRealizada excx)
				{
					throw new ExcecaoOperacaoNaoRealizada();
				}
			}
			
			ajustaFocoBotoesControle();
		}
		catch (ExcecaoComunicacaoComServidor ecs)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(msgErroCom,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}  catch (ExcecaoDadoInvalido edi) {
		      // Same cause check as in altera: a version mismatch gets msgErroVersao, and any
		      // other cause is looked up by code with focus adjustment.
		      if (edi.getExcecaoOriginal() instanceof ExcecaoVersaoIncorreta) {
		    	  getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		          cButtons.setFocus(4);
		          getMsg().mostraMensagemErro(msgErroVersao, tituloJanelaMsgErro, laBoOk);
		          throw new ExcecaoOperacaoNaoRealizada();
		      }
		      else{
		    	  getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		          cButtons.setFocus(4);
		          String msg = getParamClient().getMsg(5, edi.getCodigo(),getSessaoComp());
		          ajustaFocoEmCriticas(edi.getCodigo());
		          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		          throw new ExcecaoOperacaoNaoRealizada();
		      }
		    }		
		catch (ExcecaoDAL eec)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			String msg = getParamClient().getMsg(5, eec.getCodigo(), getSessaoComp());
			// An empty or null lookup falls back to msgErroBd, so the dialog never shows a blank
			// text.
			if(msg == null || msg.trim().length()==0) msg = msgErroBd;
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();			
		} catch (ExcecaoEntradaInvalida eei)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			String msg = getParamClient().getMsg(5, eei.getCodigo(), getSessaoComp());
			//Ajusta o foco para as criticas de IHM
			ajustaFocoEmCriticas(eei.getCodigo());
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		} catch (ExcecaoErroCAD eec)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			String msg = getParamClient().getMsg(5, eec.getCodigo(), getSessaoComp());
			if(msg == null || msg.trim().length()==0) msg = msgErroBd;
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		} catch (ExcecaoEventoInexistente eei)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			// Fixed keys, matching the ones used by altera and inclui.
			getMsg().mostraMensagemErro(getParamClient().getMsg("MSG_ERRO_013", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoEventoNaoAutorizado eena)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(getParamClient().getMsg("MSG_ERRO_012", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoIntegridadeReferencial eir)
		{
			// Picks the message key for a deletion blocked by referential integrity. The default
			// is MSG_ERRO_016, and the exception code replaces it when that code has its own text.
			String codigoMsgIntRef = eir.getCodigo();
			String msgIntRef =  "MSG_ERRO_016";
			String msgTemp = "";
			msgTemp = getParamClient().getMsg(5, codigoMsgIntRef, getSessaoComp());
			// usa a mensagem do proprio codigo quando ela estiver cadastrada
			if (! msgTemp.trim().equals("") ){
				if (! msgTemp.trim().endsWith(codigoMsgIntRef.trim()) ){
					msgIntRef = codigoMsgIntRef;
				}
			}
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			// The chosen key is looked up a second time, here without the numeric first argument
			// used above.
			getMsg().mostraMensagemErro(getParamClient().getMsg(msgIntRef,getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoObjetoInexistente eoi)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(getParamClient().getMsg("MSG_ERRO_014", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoObjetoJaExistente eoje)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			// An already existing object is reported through its own code and focus adjustment, as
			// in altera.
			String msg = getParamClient().getMsg(5, eoje.getCodigo(),getSessaoComp());
			ajustaFocoEmCriticas(eoje.getCodigo());
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();			
		} catch(ExcecaoRuntimeMonta erm){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			// Failures while building the deletion data map to RUNTIMEMONTA.
			getMsg().mostraMensagemErro(getParamClient().getMsg("RUNTIMEMONTA", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();			
		}
		// Reached only after a deletion that succeeded, whether it was validated or resent after
		// confirmation.
		estado = 0;
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// Same success dialog as altera, but with the EXC_OK text key.
		getMsg().mostraMensagemPlain(getParamClient().getMsg("EXC_OK", getSessaoComp()),
				getParamClient().getMsg("MSG", getSessaoComp()),
				getParamClient().getMsg("MSG_BT_01", getSessaoComp()));
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> exclui -> fim",13);
	}

	/**
	 * Include action, using operation code 1. Apart from that code and its INC_OK success key, its
	 * flow and handlers match altera.
	 */
	public void inclui() throws ExcecaoOperacaoNaoRealizada,ExcecaoCodigoJaExistente{
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> inclui -> inicio",13);
		try
		{
			// A refused or failed confirmation resets the controls and aborts before any
			// validation.
			mensagemConfirmacao(msgConfInclui,true);
		}
		catch (Exception e)
		{
			ajustaControlesInclusao();
			throw new ExcecaoOperacaoNaoRealizada();
		}
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> inclui -> valida dados tela",13);
		// The screen check runs under the wait cursor. On failure only the cursor is restored
		// before aborting.
		if (!validaDadosTela())
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			throw new ExcecaoOperacaoNaoRealizada();
		}
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> inclui -> valida dados tela Ok",13);

		try
		{
			CSIDebug.println("CSIManutencaoCadastrosProdutos -> inclui -> monta dado",13);
			// Operation code 1 is passed both here and to the insert calls below.
			DadosGerais x = montaDado(1);
			CSIDebug.println("CSIManutencaoCadastrosProdutos -> inclui -> monta dado Ok",13);

			try
			{
				CSIDebug.println("CSIManutencaoCadastrosProdutos -> inclui -> insere entrada com validacao",13);
				getClienteEntradaLote().
				insereEntradaComValidacao(x,1, getTipoCadastro(),(getParamClient().getIdSessao()),getAtualizaDia(),getCodigoUsuario(getParamClient()));
				CSIDebug.println("CSIManutencaoCadastrosProdutos -> inclui -> insere entrada com validacao Ok",13);
			}catch (ExcecaoObjetoJaAlteradoDiaPosterior eojadp){
				// objeto ja alterado em dia posterior: pede confirmacao e insere sem validacao
				try
				{
					// Restores the default cursor before the confirmation that precedes the
					// unvalidated resend.
					getFrame().setCursor(Cursor.getPredefinedCursor(0));
					cButtons.setFocus(4);
					mensagemConfirmacao(msgConfAlteracao, true);
					CSIDebug.println("CSIManutencaoCadastrosProdutos -> inclui -> insere entrada sem validacao", 13);
					// Resends the same data with code 1 and no server validation, after the user
					// accepts the later-day conflict.
					getClienteEntradaLote().insereEntradaSemValidacao(x, 1, getTipoCadastro(), getParamClient().getIdSessao(), getAtualizaDia(), getCodigoUsuario(getParamClient()));
					CSIDebug.println("CSIManutencaoCadastrosProdutos -> inclui -> insere entrada sem validacao", 13);
				}
				catch(ExcecaoOperacaoNaoRealizada exx)
				{
					throw new ExcecaoOperacaoNaoRealizada();
				}
			}
			
			// Only reached after one of the two inserts succeeds.
			ajustaFocoBotoesControle();
		}
		catch (ExcecaoComunicacaoComServidor ecs)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(msgErroCom,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		} catch (ExcecaoDadoInvalido edi) {
		      // A version mismatch in the cause shows msgErroVersao; other invalid-data codes are
		      // looked up and given focus adjustment.
		      if (edi.getExcecaoOriginal() instanceof ExcecaoVersaoIncorreta) {
		    	  getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		          cButtons.setFocus(4);
		          getMsg().mostraMensagemErro(msgErroVersao, tituloJanelaMsgErro, laBoOk);
		          throw new ExcecaoOperacaoNaoRealizada();
		      }
		      else{
		    	  getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		          cButtons.setFocus(4);
		          String msg = getParamClient().getMsg(5, edi.getCodigo(),getSessaoComp());
		          ajustaFocoEmCriticas(edi.getCodigo());
		          getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
		          throw new ExcecaoOperacaoNaoRealizada();
		      }
		    }		
		catch (ExcecaoDAL eec)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			String msg = getParamClient().getMsg(5, eec.getCodigo(), getSessaoComp());
			// Database codes without registered text fall back to msgErroBd.
			if(msg == null || msg.trim().length()==0) msg = msgErroBd;
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();			
		} catch (ExcecaoEntradaInvalida eei)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			String msg = getParamClient().getMsg(5, eei.getCodigo(), getSessaoComp());
			//Ajusta o foco para as criticas de IHM
			ajustaFocoEmCriticas(eei.getCodigo());
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		} catch (ExcecaoErroCAD eec)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			String msg = getParamClient().getMsg(5, eec.getCodigo(), getSessaoComp());
			if(msg == null || msg.trim().length()==0) msg = msgErroBd;
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		} catch (ExcecaoEventoInexistente eei)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(getParamClient().getMsg("MSG_ERRO_013", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoEventoNaoAutorizado eena)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(getParamClient().getMsg("MSG_ERRO_012", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoIntegridadeReferencial eir)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(getParamClient().getMsg("", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();				
		}catch (ExcecaoObjetoInexistente eoi)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(getParamClient().getMsg("MSG_ERRO_014", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();
		}catch (ExcecaoObjetoJaExistente eoje)
		{
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			// An already existing object is reported with its own code's message, and focus moves
			// to the related field.
			String msg = getParamClient().getMsg(5, eoje.getCodigo(),getSessaoComp());
			ajustaFocoEmCriticas(eoje.getCodigo());
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();			
		} catch(ExcecaoRuntimeMonta erm){
			getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			cButtons.setFocus(4);
			getMsg().mostraMensagemErro(getParamClient().getMsg("RUNTIMEMONTA", getSessaoComp()),tituloJanelaMsgErro,laBoOk);
			throw new ExcecaoOperacaoNaoRealizada();		
		}
		// Success resets estado to 0, restores the cursor and shows the INC_OK message.
		estado = 0;
		getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getMsg().mostraMensagemPlain(getParamClient().getMsg("INC_OK", getSessaoComp()),
				getParamClient().getMsg("MSG", getSessaoComp()),
				getParamClient().getMsg("MSG_BT_01", getSessaoComp()));
		CSIDebug.println("CSIManutencaoCadastrosProdutos -> inclui -> fim",13);
	}
}
