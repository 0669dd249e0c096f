/*
 * Turns a quantity typed on the label screen into label-file entries for the product currently
 * held by the CMOS manager. processa reads MB_QTDE, clears MB_DADO1 and MB_DADO2, and writes back
 * the number of rows needed for the layout. It then appends that many copies of the product, with
 * its MB_PESO and TAM_MODA values, to three static collections. It clears the label file,
 * regenerates it from those collections, updates totals and redisplays the entry screen.
 * limpaEtiquetas deletes the label output file when it exists and reports MB08 or MB09 otherwise.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.components.mataBurro.ServicosMataBurro;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JTextField;

public class MicAdicionaEtiquetaMataBurro extends MicTelasMB {
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug
				.println("MicAdicionaEtiquetaMataBurro.processa : INICIO");
		// The component is cast to MataBurro here and again below, so processa only works when it
		// runs on a MataBurro whose peripherals expose a GerenciadorCMOSMB.
		MataBurro mb = (MataBurro) componente;
		Dicionario dicionario = ((MataBurro) componente).getDicionario();
		GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) componente.getPerifericos().getCmos();
		CampoCompleto novaqtd;
		JTextField param = (JTextField) evento.getParam();
		String quantidade = "0";
		int qtd = 1;
		CSIDebug
				.println("MicAdicionaEtiquetaMataBurro.processa : 1");
		try {
			novaqtd = (CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_QTDE");
			// quantidade keeps the original typed count, before MB_QTDE is overwritten with the
			// row count further down, and is reused for the copy count and the totals.
			quantidade = ((CampoDisplay) novaqtd).getValorAtual().trim();
			/*
			 * Limpo o codigo de produto digitado
			 */
			CampoCompleto cCodProd = (CampoCompleto) dicionario.getConjuntoCampos().getCampo(
			"MB_DADO1");
			// valAtual is read from the same MB_QTDE field as quantidade, so both hold the same
			// trimmed text.
			String valAtual = ((CampoDisplay) novaqtd).getValorAtual().trim();
			((CampoDisplay) cCodProd).setValorAtual("");
			/*
			 * Apago o valor de MB_DADO2 na tela
			 */
			CampoCompleto cQtd = (CampoCompleto) dicionario.getConjuntoCampos().getCampo(
			"MB_DADO2");
			((CampoDisplay) cQtd).setValorAtual("");
	
			CSIDebug
					.println("MicAdicionaEtiquetaMataBurro.processa : 2");
			try {
				// A non-numeric quantity returns 1 without redisplaying the screen, while a zero
				// or negative one redisplays the entry screen and returns 0.
				qtd = Integer.parseInt(valAtual);
				if (qtd < 1) {
					exibeTela(
							"telasolicatadadosmb",
							componente);
					return 0;
				}
				CSIDebug
						.println("MicAdicionaEtiquetaMataBurro.processa : 3");
			} catch (NumberFormatException e) {
				return 1;
			}
			CSIDebug
					.println("MicAdicionaEtiquetaMataBurro.processa : 4");
			int numEtiquetasPorLinha = super.getEtiquetasPorLinha(cmos.getLayoutEtiquetas());
			// This is ceiling division giving the rows needed. For example 5 labels with 2 per
			// line give resto 1 and qtd 2, incremented to 3 rows, which is then written back into
			// MB_QTDE.
			int resto = qtd % numEtiquetasPorLinha;
			qtd = qtd / numEtiquetasPorLinha;
			if (resto > 0) {
				qtd++;
			}
			CSIDebug
					.println("MicAdicionaEtiquetaMataBurro.processa : 5");
			((CampoDisplay) novaqtd).setValorAtual(new StringBuffer("").append(qtd).toString());
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
					e, componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName(), },
							getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
			// The field-missing path is reported to the component with code MB02 before returning
			// 1, whereas the ExcecaoNaoLocal path below only returns 2.
			componente.trataExcecaoMic(transacaoErro, "MB02");
			return 1;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
					e, componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName(), },
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
			return 2;
		}
		try {
			Produto prod = cmos.getProduto();
			
			/*
			 * Se Layout usa 2 etiquetas , entao divide por 2
			 * - -- -- -- -- -- -- -- -- -- -- - ---- -- - -- -- --- -- - -- 
			 */
			int qtdLinhas = super.getEtiquetasPorLinha(cmos.getLayoutEtiquetas());
			// This parse succeeds whenever the earlier parse of the same text did, since a bad
			// number already returned 1. When the layout is neither 2 nor 3 per line, qtdEtiquetas
			// stays equal to the typed count.
			int qtdEtiquetas = Integer.parseInt(quantidade);
			
			if (qtdLinhas==2)
			{
			  // This rounds up for two-per-line layouts. For example 5 gives 5/2 = 2, plus 1, so 3
			  // copies, and 4 gives 2.
			  if (Integer.parseInt(quantidade) % 2 == 0){
				  System.out.println ("preparaEtiquetasArquivo. MOD = 0");
				  qtdEtiquetas = qtdEtiquetas/2;
			  }	
			  else
			  {
				  System.out.println ("preparaEtiquetasArquivo. MOD <> 0");
				  qtdEtiquetas = (qtdEtiquetas/2)+1;				  				  
			  }
			}
			/*
			 * Se Layout usa 3 etiquetas , entao divide pela quantidade de etiquetas por linha
			 * - -- -- -- -- -- -- -- -- -- -- - ---- -- - -- -- --- -- - -- 
			 */
			if (qtdLinhas==3)
			{
				// The three-per-line case divides by getQtdeEtiquetasPorLinha rather than by the
				// value just tested. If that returns 3, then 7 gives 7/3 + 1 = 3 copies.
				int qtdLinhas1 = super.getQtdeEtiquetasPorLinha(cmos.getLayoutEtiquetas());
				if (Integer.parseInt(quantidade) % qtdLinhas1 == 0){
					  System.out.println ("preparaEtiquetasArquivo. MOD = 0");
					  qtdEtiquetas = qtdEtiquetas/qtdLinhas1;
				  }	
				  else
				  {
					  System.out.println ("preparaEtiquetasArquivo. MOD <> 0");
					  qtdEtiquetas = (qtdEtiquetas/qtdLinhas1)+1;				  				  
				  }			  
			}
			
			
			// Incluo o produto na col
			for (int i = 0; i < qtdEtiquetas; i++) {
			// Each pass appends one entry to each of colProd, colPesos and colTam, so the three
			// collections stay index-aligned, one weight and one size per product copy.
			colProd.add(prod);
			// Pesos...
			colPesos.add (((CampoCompleto) dicionario.getConjuntoCampos().getCampo(
			"MB_PESO")).getValorAtual().trim());

			// Tamanhos...
			colTam.add(((CampoCompleto) dicionario.getConjuntoCampos().getCampo(
			"TAM_MODA")).getValorAtual().trim());			
			System.out.println (new StringBuffer("MicAdicionaEtiquetaMataBurro.processa MB_PESO : ").append(((CampoCompleto) dicionario.getConjuntoCampos().getCampo(
			"MB_PESO")).getValorAtual().trim()).toString());
			System.out.println (new StringBuffer("MicAdicionaEtiquetaMataBurro.processa TAM_MODA : ").append(((CampoCompleto) dicionario.getConjuntoCampos().getCampo(
			"TAM_MODA")).getValorAtual().trim()).toString());
		   }
			System.out.println (
			new StringBuffer("\n\n\nv MicAdicionaEtiquetaMataBurro.processa : QTD de Produtos na Coll = ").append(colProd.size()).toString());			
			System.out.println (
			new StringBuffer("\n\n\nv MicAdicionaEtiquetaMataBurro.processa : QTD de Pesos na Coll = ").append(colPesos.size()).toString());
			System.out.println (
			new StringBuffer("\n\n\nv MicAdicionaEtiquetaMataBurro.processa : QTD de Tamanhos na Coll = ").append(colTam.size()).toString());
			/*
			 * Limpo o arquivo caso exista algo la
			 */
			ServicosMataBurro mataBurro = mb.getServicosMataburro();
			// The label file is emptied first and then rebuilt from the whole static collections,
			// with one print per entry (the 1 argument).
			mataBurro.apagaEtiquetas();
			super.preparaEtiquetasArquivo(cmos.getLayoutEtiquetas(),mb.getDicionario(),componente,colProd,1,colTam,colPesos);
			CSIDebug
					.println(new StringBuffer("MicAdiciaonaEtiquetaMataBurro:: processa -> antes do exibe[").append(quantidade).append("]").toString());
			// Totals use the original typed quantity, not the row count stored in MB_QTDE.
			adicionaTotais(cmos, quantidade, dicionario);
			exibeTela("telasolicatadadosmb", componente);
			CSIDebug
					.println("MicAdiciaonaEtiquetaMataBurro:: processa -> depois do exibe");
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
					e, componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName(), },
							getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB02");
			return 1;
		} catch (ExcecaoLayoutInvalido invalido) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoLayoutInvalido("MB01"),
					componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName(), },
							getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
			// Layout errors are reported as MB01 with a fresh ExcecaoLayoutInvalido rather than
			// the caught one.
			componente.trataExcecaoMic(transacaoErro, "MB01");
			return 1;
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
					e, componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName(), },
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
			return 2;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
					e, componente.getEstadoMacroOperacao(), new String[] {
							getClass().getName(), },
							componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
			return 2;
		} catch (IOException e) {
			return 2;
		}
		CSIDebug
				.println("MicAdicionaEtiquetaMataBurro.processa : FIM: ");
		return 0;
	}
	/**
	 * These are static, so every instance and every call share the same product, weight and size
	 * collections, and nothing in this class removes entries from them.
	 */
	static Collection colProd = new Vector();
	// apaga o arquivo de etiquetas
        private void limpaEtiquetas(Componente componente) {
        Dicionario dicionario = ((MataBurro) componente).getDicionario();
        MataBurro mb = (MataBurro) componente;
        boolean existeEtiquetas = false;
        File arquivoEtiquetas = null;
       	GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) componente.getPerifericos().getCmos();
        try {
                // Any failure while resolving the configured output path counts as no file, which
                // leads to MB08.
                arquivoEtiquetas = new File(ParametrosGeraisPDV.getDescricao("arquivoSaida"));
                existeEtiquetas = arquivoEtiquetas.isFile();
        } catch (Exception e) {
                existeEtiquetas = false;
        }
        if (existeEtiquetas) {
                try {
                        // apaga as etiquetas
                   mb.getServicosMataburro().apagaEtiquetas();
                      } catch (IOException e) {
                    // A failed delete reports MB09 with no transaction object.
                    componente.trataExcecaoMic(null, "MB09");
                }
        } else {
                componente.trataExcecaoMic(null, "MB08");
        }
}
static Vector colPesos = new Vector();
static Vector colTam = new Vector();
}
