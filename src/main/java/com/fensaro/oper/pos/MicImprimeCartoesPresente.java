/*
 * Prints a gift-card receipt. processa builds a list of text lines: a centered title, blank
 * padding, card numbers and, when present, an NSU line. The card numbers come either from the CMOS
 * payment entries or, for a card lookup, from every line of a card file. The printer's
 * getEmiteLXEmGerencial setting picks one of two outputs. One opens its own non-fiscal comprovante
 * and prints the lines one by one. The other passes them to imprimeComprovante, which requires
 * accumulator ANF03 to be among the CMOS valid accumulators. processa returns 2 on any uncaught
 * failure and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class MicImprimeCartoesPresente extends MicroOperacao {
	
	/**
	 * Message key the operator must acknowledge when the ANF03 accumulator is not in the printer's
	 * valid list.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	private static final String CARTOES_PRE = "TITULO_CARTOES_PRE";
	/**
	 * Set at the start of each processa call and read only during that call.
	 */
	private GerenciadorCMOS cmos;

	/**
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente,
	 *      com.fensaro.info.tiposGerais.EventoTransicaoEstado,
	 *      com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		ControladorPerifericos control = null;
		control = (ControladorPerifericos) componente.getPerifericos();
		cmos = (GerenciadorCMOS) control.getCmos();
		String linha = "";
		// Every element must be a String, because imprimeLinhas and the array conversion cast each
		// one.
		ArrayList linhas = new ArrayList();
		((PDV) componente).getConfiguracao().getParametroInternacionalizacao();
		new Hora();
		try {
			GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
			boolean iniciaCNF = !imp.getEmiteLXEmGerencial();
			CSIDebug.println("MicImprimeCartoesPresente::iniciaCNF =" + iniciaCNF);
			int tamLinha = imp.getTamanhoMaximoLinhaTexto();
			// Order: one empty line, the centered title, two blank full-width lines, the card
			// numbers, then a closing blank line.
			linhas.add(linha);
			linha = StringUtil.centraliza(MensagensPDV.getDescricao(CARTOES_PRE), tamLinha);
			linhas.add(linha);
			linhas.add(StringUtil.completaString(" ", tamLinha, ' ', true));
			CSIDebug.println("MicImprimeCartoesPresente::processa() tipo de operacao-> " + cmos.getTipoDeOperacao());
			linhas.add(StringUtil.completaString(" ", tamLinha, ' ', true));
			// For a card lookup, every line of the card file is listed. For any other operation
			// type, the document number of each CMOS payment entry is listed.
			if (!cmos.getTipoDeOperacao().equals("CONSULTA_CARTAO_PRESENTE")) {
				ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
				Enumeration enu = conj.elementos();
				while (enu.hasMoreElements()) {
					InformacoesPagamento item = (InformacoesPagamento) enu.nextElement();
					String cartao = item.getNumeroDoc();
					linhas.add(cartao);
				}
			} else {
				// Todos os documentos cadastrados
				Object[] alinhas = getListaTodosCartoes().toArray();
				for (int i = 0; i < alinhas.length; i++) {
					String string = (String) alinhas[i];
					linhas.add(string);
				}
			}
			linhas.add(StringUtil.completaString(" ", tamLinha, ' ', true));
			String anfCNV = AcumuladoresNaoFiscais.getDescricao("ANF03");
			String forma = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
			// imprimeCNV runs before either print path. A fiscal error is reported with
			// ERRO_INICIO_CNF, other exceptions are dropped silently, and printing continues in
			// both cases.
			try {
				// Emite CNV
				imp.imprimeCNV(forma, anfCNV);
			} catch (ExcecaoErroFiscal e1) {
				// Alerta operador sobre erro fiscal
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e1.getCodigoErroFiscal(), e1, componente
						.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
						.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
			} catch (Exception e2) {
			}
			// When the printer does not emit LX in gerencial mode, the lines go into a comprovante
			// opened here, and the method returns before the accumulator check.
			if (iniciaCNF) {
				imp.iniciaCNF(); // Abre Comprovante
				int numTrans = cmos.getNumeroTransacao();
				// The NSU line is added only for a positive transaction number, after the card
				// lines.
				if (numTrans > 0) {
					linhas.add(((PDV) componente).getNsuOperAut(numTrans, tamLinha));
				}
				imprimeLinhas(linhas, imp);
				imp.finalizaCNF();
				return 0;
			}
			// Imprime usando o comprovante da impressora
			GerenciadorImpressoraPDV gerImpFiscal = componente.getPerifericos().getGerenciadorImpressora();
			String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
			String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
			String[] anfs = cmos.getAcumuladoresValidos();
			// This path prints only if the ANF03 descriptor exactly matches one of the CMOS valid
			// accumulators.
			if (validaANF(ANF, anfs)) {
				int numTrans = cmos.getNumeroTransacao();
				if (numTrans > 0) {
					linhas.add(((PDV) componente).getNsuOperAut(numTrans, tamLinha));
				}
				// The list is copied to a String array because imprimeComprovante takes String[].
				Object[] arrayLinhas = linhas.toArray();
				String[] strLinhas = new String[arrayLinhas.length];
				for (int i = 0; i < arrayLinhas.length; i++) {
					strLinhas[i] = (String) arrayLinhas[i];
				}
				// The comprovante carries a zero amount, under the same form and accumulator used
				// for imprimeCNV.
				gerImpFiscal.imprimeComprovante(strLinhas, false, true, CSIBigDecimal.getZero(), formaUsada, ANF);
				gerImpFiscal.getTamanhoMaximoLinhaTexto();
			} else {
				// ANF Inexistente
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente
						.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
						.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro); // alerta operador
				try {
					// Blocks until the operator confirms the PDV267 message; a display or keyboard
					// failure is reported with ERRO9.
					control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
							.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
			// Any failure not handled above, including printer errors raised by imprimeLinhas,
			// makes the result 2.
			return 2;
		}
		return 0;
	}

	/**
	 * Sends the lines to the printer in list order, one imprimeTexto call each. Exceptions
	 * propagate to processa, which turns them into result 2.
	 */
	private void imprimeLinhas(ArrayList linhas, GerenciadorImpressoraPDV imp) throws ExcecaoNaoLocal, ExcecaoErroFiscal {
		String linha = null;
		Iterator iter = linhas.iterator();
		while (iter.hasNext()) {
			linha = (String) iter.next();
			CSIDebug.println("MicImpComprovanteTroca::imprimeLinhas::linha= " + linha);
			imp.imprimeTexto(linha);
		}
	}

	/**
	 * Linear exact-match search that stops at the first hit. For example, anf "X" with anfs
	 * {"A","X"} returns true on the second entry. A null anf, a null list, or no match returns
	 * false.
	 */
	private final boolean validaANF(String anf, String[] anfs) {
		boolean isValido = false;
		CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + anf);
		if (anf != null && anfs != null) {
			for (int i = 0; i < anfs.length; i++) {
				CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
				if (anf.equals(anfs[i])) {
					isValido = true;
					break;
				}
			}												
		}
		return isValido;
	}

	private ArrayList getListaTodosCartoes() {
		ArrayList lista = new ArrayList();
		// The file path is read from the PATH_BANCO_CARTOES_PRE general parameter.
		File arq = new File(ParametrosGeraisPDV.getDescricao("PATH_BANCO_CARTOES_PRE"));
		FileInputStream fOutPs = null;
		DataInputStream dataOutPs = null;
		String conteudo = "", linha = "", cartao = "";
		try {
			// A missing file yields an empty list rather than an error.
			if (arq.exists()) {
				fOutPs = new FileInputStream(arq);
				dataOutPs = new DataInputStream(fOutPs);
				while ((linha = dataOutPs.readLine()) != null) {
					// "\r\n" is appended because readLine strips the line terminator.
					lista.add(linha + "\r\n");
				}
				// Fecha o fluxo, o que fecha tambem o arquivo subjacente
				dataOutPs.close();
			}
			CSIDebug.println("MicInsereCartaoPresente::Fechando o último fluxo!");
		} catch (FileNotFoundException fnf) {
			// After a read error, the list keeps the lines read so far, and errors while closing
			// the streams are ignored.
			CSIDebug.println(fnf);
			try {
				fOutPs.close();
				dataOutPs.close();
			} catch (Exception e) {
			}
		} catch (IOException ioe) {
			CSIDebug.println(ioe);
			try {
				fOutPs.close();
				dataOutPs.close();
			} catch (Exception e) {
			}
		} catch (Exception e) {
			// Any other exception also returns whatever lines were collected before it.
			e.printStackTrace();
		}
		return lista;
	}
}
