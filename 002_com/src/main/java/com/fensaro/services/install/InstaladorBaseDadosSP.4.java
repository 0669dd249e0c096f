/*
 * Installs the PDV menu options in two transactions numbered 7. The first, on the product bank,
 * only reads the function list. The second, on the operations bank, reads the PDV states and
 * builds a root "pdv" option plus one final option for each state that has authorizable macros,
 * then stores them and enables their functions. It then updates every state-macro in the registry
 * that needs authorization, with or without the PDV limit. Data-layer exceptions leave as
 * ExcecaoErroCAD.
 */
package com.fensaro.services.install;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public class InstaladorBaseDadosSP {
	
	/**
	 * Starts as null and is never assigned in this class; the state-macro pass hands it to
	 * habilitaFuncoes and habilitaFuncoesComLimite.
	 */
	Collection funcoes = null;
	
	/**
	 * Builds the PDV menu options from the PDV states and their macro operations
	 * that need authorization, and enables the related functions and limits.
	 */
	private void instalarOpcoesMenuPDV() throws ExcecaoErroCAD {
		System.out.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuPDV() ##INICIO##");
		try {
			CadastroOpcaoMenu cadastroOpcoes = getConcentrador().getCadastroOpcaoMenu();
			getConcentrador().getCadastroEventos();		
			CadastroEstadosMacroOperacoes cadastroEstMac = getConcentrador().getCadastroEstadosMacroOperacoes();


			// This transaction only brackets the function lookup and is committed before the
			// operations-bank transaction opens.
			getConcentrador().getCadastroBancoProdutos().
				beginTransaction(7);			
				
			// An empty description is the search key; the resulting collection is what
			// habilitaFuncoes receives for each stored menu option.
			Collection colecao = getConcentrador().getCadastroFuncoes().buscaPorDescricao("", new ParametrosInternacionalizacao());		

			getConcentrador().getCadastroBancoProdutos().commitTransaction();

			getConcentrador().getCadastroBancoOperacoes().
				beginTransaction(7);						

			Collection estados = getConcentrador().getCadastroEstadosPDV().busca();
			OpcaoMenu[] opcoes;			
			// Slot 0 holds the root and each state gets one slot after it, so 4 states give 5
			// slots; unused slots stay null.
			opcoes = new OpcaoMenu[estados.size()+1];
			opcoes[0] = new OpcaoMenu(null,"pdv");
			opcoes[0].setDescricaoAcesso("PDV");
			
			Iterator iter = estados.iterator();
			// cont counts the matching macros of the current state so the final option is created
			// only on the first match, and indice is that state's slot.
			int cont = 0;
			int indice=1;
			while(iter.hasNext()){
				EstadoPDV estado = (EstadoPDV)iter.next();
				try {
					// If this lookup throws ExcecaoObjetoInexistente, the catch below skips the
					// indice increment and cont reset, so the next state reuses the same slot.
					Collection estMacros = getConcentrador().getCadastroEstadosMacroOperacoes().buscaPorEstadoInicial(((Estado)estado).getEstado());
					System.out.println(new StringBuffer("=====Estado:").append(((Estado)estado).getEstado()).toString());
					Iterator iterMacros = estMacros.iterator();					
					while(iterMacros.hasNext()){
						EstadoMacroOperacao estMacro = (EstadoMacroOperacao)iterMacros.next();
						// A macro matches only if its current state is this state and it needs
						// authorization; the event access of every match goes into the same final
						// option.
						if (estMacro.getEstadoAtual().getEstado().equals(((Estado)estado).getEstado()) && estMacro.isPrecisaAutorizar()){						
							cont++;
							if (cont == 1) {
								opcoes[indice] = new OpcaoMenuFinal(opcoes[0],((Estado)estado).getEstado());
								opcoes[indice].setDescricaoAcesso(MensagensClient.getDescricao(((Estado)estado).getEstado()));
							}
							System.out.println(new StringBuffer("=====EstadoMacro:").append(estMacro.getChaveString()).toString());							
							AcessibilidadeEventos acessoEv = estMacro.getAcessibilidadeEventos();
							if (acessoEv != null && acessoEv.getEventos() != null) {
							System.out.println("=====EstadoMacro - vai inlcuir acessoEv da mac...");
								((OpcaoMenuFinal)opcoes[indice]).getAcessoOpcaoMenu().incluiElemento(acessoEv);
							System.out.println("=====EstadoMacro - vai inlcuir acessoEv da mac...OK");								
							}
							else {
							System.out.println(new StringBuffer("=====EstadoMacro - ALGO ERRADO -> acessoEv:").append(acessoEv).toString());								
							}
						}
					}
					// With no match the slot is cleared, so the storing loop below skips this
					// state.
					if (cont==0) {
						opcoes[indice] = null;					
					}
					indice++;			
					cont = 0;
				} catch (ExcecaoObjetoInexistente inexistente) {
					// state without macro operations: no menu option for it
				}
			}
						
			// Index 0 is stored first, so the root exists before any child that names it as
			// parent.
			for (int i=0; i<opcoes.length; i++){
				if (opcoes[i] != null) {
					cadastroOpcoes.inclui(opcoes[i]);
					habilitaFuncoes(colecao, opcoes[i]);				
				}
			}			
			
			// This pass covers every state-macro in the registry, including ones whose state got
			// no menu option.
			Collection estadosMacros = getConcentrador().getCadastroEstadosMacroOperacoes().busca();
			Iterator iteratorEstadosMacro = estadosMacros.iterator();
			while (iteratorEstadosMacro.hasNext()){
				EstadoMacroOperacao estMac = (EstadoMacroOperacao)iteratorEstadosMacro.next();
				if (estMac.isPrecisaAutorizar()) {
					// The events are cast to MacroOperacao to read the limit flag.
					Eventos macro = (MacroOperacao)estMac.getAcessibilidadeEventos().getEventos();
					// Macros that need a limit are enabled with the value from
					// getLimiteAutorizacaoPDV; the others are enabled without one.
					if (macro.getPrecisaLimite()){
						habilitaFuncoesComLimite(funcoes,estMac.getAcessibilidadeEventos(), getLimiteAutorizacaoPDV());						
					}
					else {
						habilitaFuncoes(funcoes,estMac.getAcessibilidadeEventos());
					}

					// Saves the changed event access inside the still-open operations transaction.
					cadastroEstMac.atualiza(estMac);
				}
			}			


			getConcentrador().getCadastroBancoOperacoes().commitTransaction();						
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);		
		}	
		catch(ExcecaoCADTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);		
		}
		catch(ExcecaoCADOpcaoInvalida e){
			throw new ExcecaoErroCAD(e);		
		}	
		catch(ExcecaoObjetoJaExistente e){
			throw new ExcecaoErroCAD(e);		
		}	
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);		
		}
		catch(ExcecaoP2k f){
			// The ExcecaoP2k is only logged; the thrown exception carries just the local code
			// EX15.
			CSIDebug.println(f);			
			throw new ExcecaoErroCAD(new ExcecaoLocal("EX15"));
		}							
		System.out.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuPDV() ##FIM##");
	}

	/**
	 * The body is empty, so a call does nothing.
	 */
	private void instalarOpcoesMenuPDV2() throws ExcecaoErroCAD {
	}	
}
