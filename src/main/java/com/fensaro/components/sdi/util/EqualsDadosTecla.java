/*
 * Loads every key record from the registry concentrator inside a read transaction, rebuilds each
 * key's data through MontaTecla and reports whether the rebuilt data equals the stored data. For
 * each key it prints the code, description, peripheral type and state/macro-operation flow before
 * and after rebuilding, so differences can be traced by eye. The process exits with status 0 once
 * every key is handled and the transaction committed, or with -1 after logging the first
 * exception, in which case the commit is skipped.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadoOpcaoVetorEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosTeclaPressionada;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MontaTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class EqualsDadosTecla {

	/**
	 * Método main para executar o programa.
	 * 
	 */
	public static void main(String[] args) {
		
        CSIDebug.println("_____EqualsDadosTecla.main() ==> Inicializando o concentrador de cadastros");
        // The concentrator supplies every registry used below (operations bank, keys, PDV states,
        // macro-operation states), so one instance is shared by all steps.
        ConcentradorCadastrosP2K cc = new ConcentradorCadastrosP2K();	
			
		try {
	        CSIDebug.println("_____EqualsDadosTecla.main() ==> Inicializando o banco de operacoes");
	        CADBancoOperacoes bancoOperacoes = cc.getCadastroBancoOperacoes();
	        
	        CSIDebug.println("_____EqualsDadosTecla.main() ==> BEGIN - transacao de leitura");
	        // The transaction is opened before any registry read, stays open for the whole loop
	        // and is committed only if no exception escapes.
	        bancoOperacoes.beginTransaction(7);

	        CSIDebug.println("_____EqualsDadosTecla.main() ==> Buscando teclas");
			Collection teclas = cc.getCadastroTecla().busca();
			CSIDebug.println("_____EqualsDadosTecla.main() ==> " + teclas.size() + " teclas encontradas.");			
			Iterator it = teclas.iterator();			
			while (it.hasNext()) {				
				Tecla teclaOriginal = (Tecla) it.next();
				// Null entries in the collection are skipped without any logging.
				if (teclaOriginal != null) {
			        CSIDebug.println("_____EqualsDadosTecla.main() ==> Obtendo os dados da tecla buscada bo banco.");					
					DadosTecla dadosOriginal = (DadosTecla) teclaOriginal.getDados();
					
			        CSIDebug.println("_____EqualsDadosTecla.main() ==> Instanciando o monta de teclas.");					
					// A new builder is created for each key, so no instance state of the builder
					// is carried from one key to the next.
					MontaTecla monta = new MontaTecla(cc.getCadastroTecla(),
													  cc.getCadastroEstadosPDV(),
													  cc.getCadastroEstadosMacroOperacoes());
					CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			        CSIDebug.println("_____EqualsDadosTecla.main() ==> Montando a tecla.");
					// These casts assume each stored key data is a DadosTeclaPressionada, and the
					// key a TeclaPressionada further down; any other type throws
					// ClassCastException, which ends the run with exit status -1.
					CSIDebug.println("CODIGO    = " + ((DadosTeclaPressionada) dadosOriginal).getCodigo().getValor());
					CSIDebug.println("DESCRICAO = " + ((DadosTeclaPressionada) dadosOriginal).getDescricao().getValor());					
					CSIDebug.println("TIPO PER  = " + dadosOriginal.getTipoPeriferico().getValor());
					CSIDebug.println("FLUXO     = ...");					
					// Each flow element pairs a current state with a macro operation; an empty
					// vector prints nothing.
					Vector fluxo = dadosOriginal.getFluxoEstado().getValor();
					for (int i = 0; i < fluxo.size(); i++) {
						DadoOpcaoVetorEstadoMacroOperacao dadoVetor = (DadoOpcaoVetorEstadoMacroOperacao) fluxo.elementAt(i);
						CSIDebug.println("ELEMENTO " + i);
						CSIDebug.println("estadoAtual   = " + dadoVetor.getEstadoAtual().getValor());
						CSIDebug.println("macroOperacao = " + dadoVetor.getMacroOperacao().getValor());
					}
					CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					// Builds a fresh key from the stored data alone; its flow is printed in the
					// same format so both listings can be compared element by element.
					Tecla novaTecla = (Tecla) monta.monta(dadosOriginal);
					CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			        CSIDebug.println("_____EqualsDadosTecla.main() ==> Obtendo os dados da nova tecla.");
					DadosTecla novoDados = (DadosTecla) novaTecla.getDados();
					fluxo = novoDados.getFluxoEstado().getValor();
					for (int i = 0; i < fluxo.size(); i++) {
						DadoOpcaoVetorEstadoMacroOperacao dadoVetor = (DadoOpcaoVetorEstadoMacroOperacao) fluxo.elementAt(i);
						CSIDebug.println("ELEMENTO " + i);
						CSIDebug.println("estadoAtual   = " + dadoVetor.getEstadoAtual().getValor());
						CSIDebug.println("macroOperacao = " + dadoVetor.getMacroOperacao().getValor());
					}
			        CSIDebug.println("_____EqualsDadosTecla.main() ==> Comparando os dois dados.");
			        CSIDebug.println("#######################################################################");
			        CSIDebug.println("EqualsDadosTeclaMain() :: teclaOriginal = " + ((TeclaPressionada) teclaOriginal).getCodigo());
					// Equality is decided by equals on the whole data object, not by the fields
					// printed above.
					if (dadosOriginal.equals(novoDados)) {
						CSIDebug.println("_____EqualsDadosTecla.main() ==> OS DADOS SAO IGUAIS");						
					} else {
						CSIDebug.println("_____EqualsDadosTecla.main() ==> OS DADOS SAO DIFERENTES");
					}
			        CSIDebug.println("#######################################################################");
				}
			}
	        
	        CSIDebug.println("_____EqualsDadosTecla.main() ==> COMMIT - transacao de leitura");
			// Reached only when every key was processed; an exception jumps to the catch, which
			// exits without committing.
			bancoOperacoes.commitTransaction(5);
		} catch (Exception e) {
			CSIDebug.println(e);
			System.exit(-1);
		}	
		System.exit(0);
	}
	
}
