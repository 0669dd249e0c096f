/*
 * Deletes the pending labels and resets the related counters. If the file named by the
 * "arquivoSaida" parameter exists, it asks the MataBurro services to delete the labels and sets
 * the CMOS label count to 0; otherwise it reports MB08 and continues. It then replaces the three
 * static collections of MicAdicionaEtiquetaMataBurro, calls adicionaTotais with "0", refills the
 * dictionary and refreshes the screen. It returns 0 on success, 1 when a dictionary field is
 * missing, and 2 on local or non-local errors.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * MicApagaEtiquetaMB
 *
 * 	Descricao: Classe filha da Classe MicTelasMB e executa a tarefa
 *  especializada de apagar as etiquetas ja lidas.
 *
 */

public class MicApagaEtiquetaMB extends MicTelasMB
{
  /**
   * @param pComponente - componente que invocou a MIC
   * @param pEvento - previsto na interface MIC
   * @param pParametroMacro - previsto na interface MIC
   * @return código de retorno da MIC
   */
  public int processa(
    Componente pComponente,
    EventoTransicaoEstado pEvento,
    ParametroMacroOperacao pParametroMacro)
  {
    Dicionario lDicionario = ((MataBurro)pComponente).getDicionario();
    MataBurro lMatagaoBep = (MataBurro)pComponente;
    
    boolean existeEtiquetas = false;
    File auxArqEtq = null;
    
    GerenciadorCMOSMB lCMOS = (GerenciadorCMOSMB)pComponente.getPerifericos().getCmos();
    
    try
    {
      // Any failure while reading the parameter or building the File counts as having no labels;
      // isFile is also false for a directory or a missing path.
      auxArqEtq = new File(ParametrosGeraisPDV.getDescricao("arquivoSaida"));
      existeEtiquetas = auxArqEtq.isFile();
    }
    catch (Exception ignorable)
    {
       existeEtiquetas = false;
    }
    
    if (existeEtiquetas)
    {
      try
      {
        lMatagaoBep.getServicosMataburro().apagaEtiquetas();
        // The CMOS count is zeroed only when apagaEtiquetas returns without an exception.
        lCMOS.setNumeroEtiquetas(0);
    	} 
    	catch (IOException x)
    	{
    		// An I/O failure is reported as MB09 with no transaction, and execution still goes on
    		// to reset the collections and totals.
    		pComponente.trataExcecaoMic(null, "MB09");
    	}
    	catch (ExcecaoNaoLocal e)
    	{
    		TransacaoErroDadoInvalido lTransacaoErro = TransacaoErroDadoInvalido.getTransacao(
    		      "Dado inválido", e,
    		      pComponente.getEstadoMacroOperacao(),
    		      new String[]{getClass().getName()},
    		      pComponente.getNumeroTransacao(),
    		      pComponente.getConfiguracao().getNumeroComponente(),
    		      pComponente.getConfiguracao().getCodigoLoja());
    		pComponente.trataExcecaoMic(lTransacaoErro, "MB03");
    		// A non-local failure during deletion returns before the collections, totals and
    		// screen are reset.
    		return 2;
    	}
    }
    else pComponente.trataExcecaoMic(null, "MB08");
    
    
    try {
    	// These are static fields of the other class, so the new empty Vectors are seen by every
    	// later use of that class.
    	MicAdicionaEtiquetaMataBurro.colProd = new Vector();
    	MicAdicionaEtiquetaMataBurro.colPesos = new Vector();
    	MicAdicionaEtiquetaMataBurro.colTam = new Vector();
     	
      // Coloca a quantidade de etiquetas lidas no CMOS -> Volta para zero
      adicionaTotais (lCMOS, "0", lDicionario);
      // Called with null as its second argument after the totals are reset, so the screen
      // refreshed next shows the cleared state.
      preencheDicionario(lDicionario, null, pComponente);
      refreshTela(pComponente);
    } catch(ExcecaoCampoNaoEncontrado e) {
		  TransacaoErroDadoInvalido lTransacaoErro = TransacaoErroDadoInvalido.getTransacao(
		    "Campo do dicionário não encontrado", e,
		    pComponente.getEstadoMacroOperacao(),
		    new String[]{getClass().getName()},
		    getNumeroTransacao(pComponente),
		    pComponente.getConfiguracao().getNumeroComponente(),
		    pComponente.getConfiguracao().getCodigoLoja());
		  pComponente.trataExcecaoMic(lTransacaoErro, "MB02");

      // A missing dictionary field returns 1, unlike the local and non-local errors below, which
      // return 2.
      return 1;
    } catch(ExcecaoLocal e) {
		  TransacaoErroDadoInvalido lTransacaoErro = TransacaoErroDadoInvalido.getTransacao(
		    "Dado inválido", e,
		    pComponente.getEstadoMacroOperacao(),
		    new String[]{getClass().getName()},
		    pComponente.getNumeroTransacao(),
		    pComponente.getConfiguracao().getNumeroComponente(),
		    pComponente.getConfiguracao().getCodigoLoja());
		  pComponente.trataExcecaoMic(lTransacaoErro, "MB03");

      return 2;
    } catch(ExcecaoNaoLocal e) {
		TransacaoErroDadoInvalido lTransacaoErro = TransacaoErroDadoInvalido.getTransacao(
		  "Dado inválido", e,
		  pComponente.getEstadoMacroOperacao(),
		  new String[]{getClass().getName()},
		  pComponente.getNumeroTransacao(),
		  pComponente.getConfiguracao().getNumeroComponente(),
		  pComponente.getConfiguracao().getCodigoLoja());
		pComponente.trataExcecaoMic(lTransacaoErro, "MB03");

      return 2;
    }

    return 0;
  }
}
