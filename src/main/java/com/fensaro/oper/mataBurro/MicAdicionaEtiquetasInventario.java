/*
 * Asks the operator to confirm. It then reads the inventory file named by the general parameters
 * and keeps the lines whose location type, point code and point number match the selection held in
 * the dictionary. Each kept line becomes a label printer command appended to the labels file.
 * processa drives this: it calls recuperaLinhasImpressao to filter the lines, then
 * preparaEtiquetasArquivo, which runs preencheDicionario on each line before completing the
 * layout, then makes one adicionaTotais call per line while the progress dialog moves from 50 to
 * 100. The dictionary is shared state and is overwritten line by line, so each fill must come
 * before its layout is completed.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.components.mataBurro.ServicosMataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MicAdicionaEtiquetasInventario extends MicTelasMB {

/**
 * @param pComponente - componente que invocou a MIC
 * @param pEvento - previsto na interface MIC
 * @param pParametroMacro - previsto na interface MIC
 * @return código de retorno da MIC
 */
public int processa(
	Componente pComponente,
	EventoTransicaoEstado pEvento,
	ParametroMacroOperacao pParametroMacro) {

	// Casts assume the invoking component is a MataBurro whose CMOS is a GerenciadorCMOSMB; any
	// other type throws ClassCastException before the dialog is shown.
	GerenciadorCMOSMB lCMOS = (GerenciadorCMOSMB) pComponente.getPerifericos().getCmos();

	Dicionario lDicionario = ((MataBurro) pComponente).getDicionario();
	MataBurro lMatagaoBep = (MataBurro) pComponente;

	// Declining or closing the confirmation returns 0 without touching the progress dialog or
	// showing any screen.
	if (!confirmaAdicaoEtiquetas())
		return 0;
	
	// The same shared waiting dialog is hidden and disposed in the finally block on every path,
	// including the early returns inside the inner try.
	DialogoComProgressBarDesacoplada lDialogo = MataBurro.getDialogoAguarde();
	try {
		try {
			lDialogo.setPosicao(15);
			lDialogo.setPosicao(49);
			// Recupera linhas para impressão
			lMatagaoBep.getServicosMataburro();
			Collection lImpressao	= recuperaLinhasImpressao (lMatagaoBep, lDicionario);

			// Null means a selection field was missing from the dictionary; empty means no line
			// matched, the file could not be opened, or reading failed before any match. In each
			// case no label is written.
			if (lImpressao == null || lImpressao.size() == 0)
				// Há algum problema na recuperação das linhas
				return 1;

			CSIDebug.println ("MicAdicionaEtiquetasInventario.processa -> Pegou linhas");

			lDialogo.setPosicao(50);
			// Inicializa dados para progresso
			double lIncrease = ((double)50) / lImpressao.size();
			double lProgresso = 50;

			// All commands are written before any total is counted, so an exception here leaves
			// the CMOS count untouched while earlier lines may already be in the labels file.
			preparaEtiquetasArquivo(lCMOS.getLayoutEtiquetas(), lDicionario, lMatagaoBep, lImpressao, 1);

			// Coloca a quantidade de etiquetas lidas no CMOS
			for (int x = 0; x < lImpressao.size(); x++) {
				// Called once per kept line with "1", so the number of calls equals the number of
				// labels generated.
				adicionaTotais (lCMOS, "1", lDicionario);
				lProgresso += lIncrease;
				lDialogo.setPosicao((int)Math.round(lProgresso));
			}
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido lTransacaoErro = TransacaoErroDadoInvalido.getTransacao(
			                        "Campo do dicionário não encontrado", e,
			                        pComponente.getEstadoMacroOperacao(),	new String[]{getClass().getName()},
			                        getNumeroTransacao(pComponente),
			                        pComponente.getConfiguracao().getNumeroComponente(),
			                        pComponente.getConfiguracao().getCodigoLoja());
			pComponente.trataExcecaoMic(lTransacaoErro, "MB02");

			return 2;
		} catch (ExcecaoLayoutInvalido e) {
			// The transaction carries a new ExcecaoLayoutInvalido with code "MB01" instead of the
			// caught exception.
			TransacaoErroDadoInvalido lTransacaoErro = TransacaoErroDadoInvalido.getTransacao(
		                            "Dado inválido", 
		                            new ExcecaoLayoutInvalido("MB01"),
		                            pComponente.getEstadoMacroOperacao(),
		                            new String[]{getClass().getName()},
		                            getNumeroTransacao(pComponente),
		                            pComponente.getConfiguracao().getNumeroComponente(),
		                            pComponente.getConfiguracao().getCodigoLoja());
			pComponente.trataExcecaoMic(lTransacaoErro, "MB01");
			return 2;
		} catch (ExcecaoP2k e) {
			TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
			                        pComponente.getEstadoMacroOperacao(),
			                        new String[]{getClass().getName()},
			                        pComponente.getNumeroTransacao(),
			                        pComponente.getConfiguracao().getNumeroComponente(),
			                        pComponente.getConfiguracao().getCodigoLoja());
			return 2;
		} catch (IOException e) {
			e.printStackTrace();
			return 2;
		} catch (Exception e) {
			// Any other exception is only printed; control then leaves the try, closes the dialog
			// and still shows the inventory screen and returns 0.
			e.printStackTrace();
		}
	} finally {
		lDialogo.setVisible(false);
		lDialogo.dispose();
	}
	// Reached only after a full run or after the generic catch above.
	exibeTela("dadosinventariomb", pComponente);
	return 0;
}

/**
 * Shows a modal two-button question with title, text and captions taken from MensagensPDV; only
 * the first button (index 0) returns true, and closing the window yields -1, which returns false.
 */
private boolean confirmaAdicaoEtiquetas () {
	String titulo    = MensagensPDV.getDescricao("TITULO_MATABURRO");
	String pergunta  = MensagensPDV.getDescricao("MB50");
	String sim = MensagensPDV.getDescricao("SIM_BUTTON");
	String nao = MensagensPDV.getDescricao("NAO_BUTTON");
	String[] opcoes = new String[2];

	opcoes[0] = sim;
	opcoes[1] = nao;

	JLabel lblPeso = new JLabel(pergunta);

	Object[] parameterArray = new Object[1];
	parameterArray[0] = lblPeso;

	int resp = JOptionPane.showOptionDialog(null, parameterArray, titulo,
	 JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);

	if (resp == 0)
		return true;
	else
		return false;
}

/**
 * Returns null after reporting when any of the four selection fields is missing from the
 * dictionary. Otherwise it returns the matching lines, which may be empty, or partial if a failure
 * occurs midway through the read.
 */
private Collection  recuperaLinhasImpressao (
		MataBurro   	pMatagaoBep,
		Dicionario  	pDicionario){

	String  nomeArq             = "";
	String  caminhoArq          = "";
	Collection retorno          = new ArrayList();
	RandomAccessFile arq    = null;
	String   linha              = "";
	int     nPontoInicial       = 0;
	int     nPontoFinal         = 0;
	String     local               = null;
	CampoCompleto cLocal           = null;
	CampoCompleto cPonto           = null;
	CampoCompleto cPontoInicial    = null;
	CampoCompleto cPontoFinal      = null;

	try {
		cLocal          = (CampoCompleto)pDicionario.getConjuntoCampos().getCampo("COD_LOCAL");
		cPonto          = (CampoCompleto)pDicionario.getConjuntoCampos().getCampo("COD_PONTO");
		cPontoInicial   = (CampoCompleto)pDicionario.getConjuntoCampos().getCampo("PONTO_INICIAL");
		cPontoFinal     = (CampoCompleto)pDicionario.getConjuntoCampos().getCampo("PONTO_FINAL");
	} catch (ExcecaoCampoNaoEncontrado e) {
		TransacaoErroDadoInvalido lTransacaoErro = TransacaoErroDadoInvalido.getTransacao(
		    "Campo do dicionário não encontrado", e,
		    pMatagaoBep.getEstadoMacroOperacao(),	new String[]{getClass().getName()},
		    pMatagaoBep.getNumeroTransacao(),
		    pMatagaoBep.getConfiguracao().getNumeroComponente(),
		    pMatagaoBep.getConfiguracao().getCodigoLoja());
		pMatagaoBep.trataExcecaoMic(lTransacaoErro);
		return null;
	}
	nomeArq      = ParametrosGeraisPDV.getDescricao(NOME_ARQ_INVENTARIO).trim();
	caminhoArq      = ParametrosGeraisPDV.getDescricao(CAMINHO_ARQ_INV_LOCAL).trim();

	// Adds the platform separator when the configured directory lacks one, e.g. "inv" becomes
	// "inv/" on Unix before the file name is appended.
	if (!(caminhoArq.endsWith(File.separator)))
		caminhoArq = new StringBuffer().append(caminhoArq).append(File.separator).toString();

	CSIDebug.println("MicAdicionaEtiquetasInventario.recuperaLinhasImpressao - arq = " + caminhoArq + nomeArq);

	try {  
		// Abre o arquivo de inventário
		arq =  new RandomAccessFile(new StringBuffer().append(caminhoArq).append(nomeArq).toString(), "r");
		CSIDebug.println("MicAdicionaEtiquetasInventario.recuperaLinhasImpressao - abriu o arquivo " + nomeArq);

		// A non-numeric PONTO_INICIAL or PONTO_FINAL throws NumberFormatException outside the
		// per-line catch, so it lands in the generic catch below and yields an empty result.
		nPontoInicial = Integer.parseInt(((CampoDisplay)cPontoInicial).getValorAtual());
		nPontoFinal   = Integer.parseInt(((CampoDisplay)cPontoFinal).getValorAtual());

		// Selection "S" is matched against line type "2" and any other value against "1"; the "T"
		// test in the filter bypasses this comparison entirely.
		local         = (((CampoDisplay)cLocal).getValorAtual().equalsIgnoreCase("S")) ? "2" : "1"; 

		CSIDebug.println("MicAdicionaEtiquetasInventario.recuperaLinhasImpressao - nPontoInicial selecionado = " + nPontoInicial);
		CSIDebug.println("MicAdicionaEtiquetasInventario.recuperaLinhasImpressao - nPontoFinal selecionado   = " + nPontoFinal);
		CSIDebug.println("MicAdicionaEtiquetasInventario.recuperaLinhasImpressao - local selecionado         = " + ((CampoDisplay)cLocal).getValorAtual());

		// RandomAccessFile.readLine turns each byte into one character without charset decoding.
		// Lines shorter than 28 characters are skipped because the filter reads character 27.
		while ((linha = arq.readLine()) != null) {
			if (linha.length() >= 28) {
				try {
					// Characters 2 to 5 are taken as the point number; a line with "0012" there
					// gives 12 and passes the range test when PONTO_INICIAL is at most 12 and
					// PONTO_FINAL at least 12. Spaces or letters there make parseInt throw and the
					// line is dropped.
					int nPonto    = Integer.parseInt(linha.substring(2,6));

					// Verifica se a linha lida encontra-se no range de etiquetas a ser adicionada
					if (
						(
							(((CampoDisplay)cLocal).getValorAtual().equalsIgnoreCase("T"))
								||
							(linha.substring(6,7).equals(local))
						)
							&&
						(
							(((CampoDisplay)cPonto).getValorAtual().equalsIgnoreCase("T"))
								||
							(linha.substring(27,28).equals(((CampoDisplay)cPonto).getValorAtual()))
						)
							&&
						(nPonto >= nPontoInicial) && (nPonto <= nPontoFinal)) {
							CSIDebug.println("MicAdicionaEtiquetasInventario.recuperaLinhasImpressao - adicionou linha =" + linha);
						retorno.add(linha); // Adiciona linha a lista de impressão
					} 

				} catch (NumberFormatException nfe) {
					// Linha com ponto não numérico é ignorada
				}
			}
		}
		// Closed only on the normal path; the generic catch below closes it on read errors, and on
		// FileNotFoundException it was never opened.
		arq.close();

		return retorno;

	} catch(FileNotFoundException fnfe) {
		// Shows message MB36 and returns the still-empty collection, which processa treats as a
		// failure and returns 1.
		pMatagaoBep.mostraMensagemTela(2, MensagensPDV.getDescricao("MB36"));
	} catch(Exception ioe) {
		try {
			arq.close();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		ioe.printStackTrace();
	}

	return retorno;
}


/**
 * Variavel utilizada para recuperar o caminho do diretorio de arquivos de inventario
 */
private static String CAMINHO_ARQ_INV_LOCAL = "CAMINHO_ARQ_INV_LOCAL";
/**
 * Variavel utilizada para recuperar o nome do arquivo para impressao no arquivo de inventario
 */
private static String NOME_ARQ_INVENTARIO = "NOME_ARQ_INVENTARIO";


/**
 * Atualiza dados no dicionário com os dados lidos da linha passada
 * @param pLinha         - linha lida
 * @param pDicionario    - dicionario
 * @throws ExcecaoCampoNaoEncontrado
 */

protected void preencheDicionario (String pLinha, Dicionario pDicionario) throws ExcecaoCampoNaoEncontrado {
  new ParametrosInternacionalizacao();

  // Posições da linha: 0-2 ponto, 2-6 local, 6-7 tipo de local, 7-17 descrição, 27-28 código do ponto
  String descrLocal = (pLinha.substring(6,7).equals("1"))
                      ?  MensagensPDV.getDescricao("MB48")
                      :  MensagensPDV.getDescricao("MB49") ;
  // The fixed slices are safe because only lines of 28 or more characters pass the filter;
  // characters 17 to 26 are not read. The local description chosen above uses MB48 when character
  // 6 is "1" and MB49 otherwise.
  String numPonto = pLinha.substring(0,2);
  String numLocal = pLinha.substring(2,6);
  String descrPonto = pLinha.substring(7,17);
  String codPonto = pLinha.substring(27,28);

  // The inventory code is the first six characters of the line, e.g. "01" and "0012" give
  // "010012", and it is written to both COD_INVENTARIO and COD_INVENTARIO1.
  String codInve = new StringBuffer()
                       .append(numPonto)
                       .append(numLocal)
                       .toString();

  CSIDebug.println("MicAdicionaEtiquetasInventario.preencheDicionario - descrLocal = " + descrLocal);
  CSIDebug.println("MicAdicionaEtiquetasInventario.preencheDicionario - numLocal   = " + numLocal);
  CSIDebug.println("MicAdicionaEtiquetasInventario.preencheDicionario - descrPonto = " + descrPonto);
  CSIDebug.println("MicAdicionaEtiquetasInventario.preencheDicionario - codPonto   = " + codPonto);
  CSIDebug.println("MicAdicionaEtiquetasInventario.preencheDicionario - codInve    = " + codInve);

  ((CampoCompleto) pDicionario.getConjuntoCampos().getCampo("DESCR_LOCAL")).setValorAtual(descrLocal);
  ((CampoCompleto) pDicionario.getConjuntoCampos().getCampo("NUM_LOCAL")).setValorAtual(numLocal);
  ((CampoCompleto) pDicionario.getConjuntoCampos().getCampo("DESCR_PONTO")).setValorAtual(descrPonto);
  ((CampoCompleto) pDicionario.getConjuntoCampos().getCampo("COD_PONTO")).setValorAtual(codPonto);
  ((CampoCompleto) pDicionario.getConjuntoCampos().getCampo("COD_INVENTARIO")).setValorAtual(codInve);
  ((CampoCompleto) pDicionario.getConjuntoCampos().getCampo("COD_INVENTARIO1")).setValorAtual(codInve);
}




/**
 * Gera comandos de impressão das etiquetas e salva no arquivo de etiquetas
 */
public void preparaEtiquetasArquivo(
		String                  pCodigoLayout,
		Dicionario              pDicionario,
		MataBurro               pMatagaoBep,
		Collection				pImpressao,
		int			    		pQuantidade)
		throws  ExcecaoCampoNaoEncontrado,
				ExcecaoLayoutInvalido,
				IOException {

	// The layout is fetched once by code and reused for every line; only the dictionary contents
	// change between iterations.
	ServicosMataBurro sermb  	= pMatagaoBep.getServicosMataburro();
	String            layout = sermb.getLayout(pCodigoLayout);

	Iterator			itImpressao	= pImpressao.iterator();
	String 				lLinhaLida	= null;
	String 				lcomando  	= null;

	// Called once before the loop, never per line.
	limpaRelatorioImpressao();

	CSIDebug.println("MicAdicionaEtiquetasInventario.preparaEtiquetasArquivo");

	// Itera lista de impressão e prepara os comandos da impressora
	while (itImpressao.hasNext()) {
		lLinhaLida = (String) itImpressao.next();
		CSIDebug.println("MicAdicionaEtiquetasInventario.preparaEtiquetasArquivo - linha = " + lLinhaLida);
		// Must run before completaLayout so the command is built from this line's values and not
		// from the previous line left in the shared dictionary.
		preencheDicionario (lLinhaLida, pDicionario);
		
		CSIDebug.println("MicAdicionaEtiquetasInventario.preparaEtiquetasArquivo - codigo layout = " + pCodigoLayout);
		CSIDebug.println("MicAdicionaEtiquetasInventario.preparaEtiquetasArquivo - layout = " + layout);
		
		lcomando = sermb.completaLayout(layout, pDicionario);
		
		CSIDebug.println("MicAdicionaEtiquetasInventario.preparaEtiquetasArquivo - comando = " + lcomando);
		// Each command is appended as soon as it is built, so an exception on a later line leaves
		// the earlier commands in the file.
		sermb.adicionaEtiquetasArquivo(lcomando);
	}
}
	
} // public class MicAdicionaEtiquetasInventario extends MicTelasMB
