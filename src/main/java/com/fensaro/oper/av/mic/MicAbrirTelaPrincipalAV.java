/*
 * Makes sure the sales assistant's main screen exists, then activates it in the frame manager. On
 * first use the screen is built inside a transaction on the products database and committed. It is
 * then set to ignore the window close button and registered as the message executor. A screen that
 * was already built goes straight to activation. Any failure while building prints the stack
 * trace, tries a rollback and terminates the JVM with status 0, so processa never returns after a
 * failed build.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

import javax.swing.WindowConstants;

public class MicAbrirTelaPrincipalAV extends MicroOperacao
{
    public int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao)throws ExcecaoNaoLocal {
	try{
	    CSIDebug.println("MicAbrirTelaPrincipal:processa:inicio do cancelamento de uma tela");
	    if(componente != null && componente instanceof AssistenteVendas) {
		AssistenteVendas av = (AssistenteVendas)componente;
		
		if(av.getTelaPrincipalAV().getTelaPricipal() == null){
		    CSIDebug.println("MicAbrirTelaPrincipal:processa-> Tela Principal ainda nao criada");
		    try{
			av.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			av.getTelaPrincipalAV().criarApp();
			av.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			// With DO_NOTHING_ON_CLOSE, the window's close button does not close the main screen.
			av.getTelaPrincipalAV().getTelaPricipal().setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			try{
			    av.getMessageManager().setExecutorMsg(av.getTelaPrincipalAV().getTelaPricipal());
			} catch (ExcecaoDadoInvalido edi) {
			    edi.printStackTrace();
			    java.lang.System.exit(0);
			}
		    }catch(Exception e){
			e.printStackTrace();
			try{
			    // Failures from the rollback are ignored so that the exit below still runs.
			    if(av != null) {
				av.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			    }
			}catch(Exception oo){
			}
			java.lang.System.exit(0);
		    }
		}else{
		    CSIDebug.println("MicAbrirTelaPrincipal:processa-> Tela Principal ja criada!!!!!!!!!!!! Todo Ok");
		}
		
		CSIDebug.println("MicAbrirTelaPrincipal:processa-> ATIVANDO TELA PRINCIPAL...");
		av.getScreenManager().getGerenciadorFrame().activateFrame(av.getTelaPrincipalAV().getTelaPricipal());
	    } else {
		CSIDebug.println("MicAbrirTelaPrincipal:processa:componente inválido");
		throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
	    }
	} catch (RuntimeException e){
	    throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",e),"MSG_ERRO_PROG");
	}
	CSIDebug.println("MicAbrirTelaPrincipal:processa:fim do cancelamento de uma tela");
	return 0;
    }
}
