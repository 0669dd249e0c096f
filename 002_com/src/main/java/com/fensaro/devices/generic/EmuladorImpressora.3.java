/*
 * Emulates a fiscal printer by keeping fiscal state, coupon numbers and sales, tax and payment
 * totals in a persistent CMOS object, and sending any printed output to an optional non-fiscal
 * printer. The closing commands finalizaCV and finalizaVenda each run in steps tracked by a
 * persisted command-position indicator. When the resend flag is set, a repeated command resumes
 * from the stored step instead of starting over. Each CMOS failure becomes a PER730 error marked
 * as not accepted and not resendable. The reading methods build their totals objects from CMOS
 * values, and replace fills footer tags from static store data and per-instance customer data.
 */
package com.fensaro.devices.generic;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.EmuladorImpressoraUtil;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Emulador de Impressora Fiscal
 *
 */
public class EmuladorImpressora extends ImpressoraFiscal {

	/**
	 * Memória persistente (CMOS) do emulador.
	 */
	private CMOSEmuladorImpressora cmosImp;

	/**
	 * Objeto responsável por realizar a comunicação com a impressora (ESC/POS)
	 */
	private ImpressoraNaoFiscal printer;

	/**
	 * identificacao do cliente
	 */
	private String identificacaoCliente;

	/**
	 * endereco do cliente
	 */
	private String enderecoCliente;

	/**
	 * nome do cliente
	 */
	private String nomeCliente;

	/**
	 * Static, so the store data read by replace is shared by every emulator instance in the JVM.
	 */
	private static String nomeEmpresa;

	private static String[] endereco;

	private static String cnpj;

	private static String ie;

	private static String nomeLoja;

	private static String codigoLoja;

	/**
	 * Array com os codigos das tributações disponíveis na impressora.
	 */
	private String[] codigosTributacao;

	/**
	 * Quantidade de tributações disponíveis na impressora.
	 */
	private int numeroTributacoes;

	/**
	 * Arquivo temporário com os comandos da impressão completa do cupom.
	 */
	private File arqTmpBufImpCompleta = new File("EmuladorImpressora_buffer_completa.tmp");
	
	
	/**
	 * Number of copies printed when a sale is closed in complete mode; finalizaVenda sets it back
	 * to 1 after those copies are printed.
	 */
	private int numeroViasImpressaoContingencia = 1;

	/**
	 * When true, finalizaVenda prints no message, footer or completion and only updates the CMOS
	 * state and the position indicator.
	 */
	private boolean recebeDadosImpressaoVenda = false;

	/**
	 * Closes a non-fiscal coupon in two resumable steps: position 0 prints the footer, resets
	 * state and totals in CMOS and cuts the paper, and position 1 turns buffering off; the
	 * indicator is then set back to 0.
	 */
	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora {
		// Se não comecou cupom entao da erro.
		long estadoFiscal = getEstadoFiscal();
		// Bit 0x80 of the fiscal state must be set, or PER701 is raised before anything prints.
		if ((estadoFiscal & 0x80L) == 0) {
			throw new ExcecaoErroFiscal("PER701", -701);
		}

		// imprime o separador depois do último item vendido
		imprimeLinhaPdvLojaCoo(false);

		// The resend flag is read once and cleared at once, so only this call can resume from the
		// stored position and later calls start at 0.
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao;

		if (flagReenvioComando) {
			// On a resend, a failure after position 1 was stored skips the footer and CMOS update
			// and only flushes the buffer; a failure before that repeats the whole trailer.
			posicao = cmos.getIndicadorPosicaoComando();
		} else {
			posicao = 0;
			setIndicadorPosCmd(posicao);
		}

		// Efetua Trailler
		if (posicao == 0) {
			// Imprime o rodapé configurado ou a mensagem padrão de cupom encerrado
			if (printer != null) {
				// Empty or blank parameter falls back to the fixed three-line closed-coupon
				// banner.
				String footer = EmuladorImpressoraUtil.getEmuParameter("rodapeCupomVinculado");
				if (footer == null || footer.trim().length() == 0) {
					imprimirTexto("******************************************");
					imprimirTexto("              CUPOM ENCERRADO             ");
					imprimirTexto("******************************************");
				} else {
					String[] lines = EmuladorImpressoraUtil.getParameterLines(footer);
					for (int ct = 0; ct < lines.length; ct++)
						imprimirTexto(lines[ct]);
				}
			}
			try {
				// State 2, sale total and received total are written in one CMOS transaction, so
				// they are committed together.
				cmosImp.beginTransaction();
				cmosImp.setEstadoFiscal(2L);
				// reinicializa os totais do cupom
				cmosImp.setTotalVenda(CSIBigDecimal.ZERO);
				cmosImp.setTotalRecebido(CSIBigDecimal.ZERO);
				cmosImp.commitTransaction();
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
			// Impressora sem suporte ao corte não interrompe o encerramento
			try {
				cortaCupom();
			} catch (ExcecaoComandoNaoSuportado e) {
				e.printStackTrace();
			}
			// Position 1 is stored only after the CMOS commit and the cut, so a retry after a
			// failure in either step repeats position 0.
			posicao = 1;
			setIndicadorPosCmd(posicao);
		}

		if (posicao == 1 && printer != null) {
			internoDesabilitarBufferizacaoImpressao();
		}

		// Indicator goes back to 0 on normal completion, so the next command starts from the
		// beginning.
		posicao = 0;
		setIndicadorPosCmd(posicao);
	}

	/**
	 * Daylight-saving end is accepted and ignored.
	 */
	public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
		// Nao faz nada!!!
	}

	/**
	 * Closes a fiscal sale: position 0 prints the optional message and footer and sets CMOS state
	 * 2, and position 1 either prints the separator and flushes the buffer or prints the full
	 * copies from the temporary file.
	 */
	public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora {
		// Unlike finalizaCV, this command needs a printer and fails with PER742 without one.
		if (printer == null) {
			throw new ExcecaoErroFiscal("PER742", -742);
		}
		// Se não comecou cupom entao da erro.
		long estadoFiscal = getEstadoFiscal();
		// Here the required state bit is 0x80000, not the 0x80 bit checked by finalizaCV.
		if ((estadoFiscal & 0x80000L) == 0) {
			throw new ExcecaoErroFiscal("PER701", -701);
		}

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		} else {
			posicao = 0;
			setIndicadorPosCmd(posicao);
		}

		// Efetua Trailler
		if (posicao == 0) {
			// The message gets a dashed separator sized to the maximum line width, and a null or
			// blank message prints nothing.
			if (this.recebeDadosImpressaoVenda == false) {
				if (mensagem != null && mensagem.trim().length() > 0) {
					// separador antes da mensagem
					imprimirTexto(StringUtil.completaString("", getTamanhoMaximoLinhaTexto(), '-', false));
					imprimirTexto(mensagem);
				}
				String footer = EmuladorImpressoraUtil.getEmuParameter("rodapeCupomFiscal");
				if (footer == null || footer.trim().length() == 0) {
					imprimirTexto("******************************************");
					imprimirTexto("              CUPOM ENCERRADO             ");
					imprimirTexto("******************************************");
				} else {
					// The fiscal footer goes through tag substitution; the non-fiscal footer in
					// finalizaCV does not.
					footer = replace(footer);
					String[] lines = EmuladorImpressoraUtil.getParameterLines(footer);
					for (int ct = 0; ct < lines.length; ct++)
						imprimirTexto(lines[ct]);
				}
			}
			try {
				cmosImp.beginTransaction();
				cmosImp.setEstadoFiscal(2L);
				// Only the received total is reset here; the sale total stays in CMOS, while
				// finalizaCV resets both.
				cmosImp.setTotalRecebido(CSIBigDecimal.ZERO);
				cmosImp.commitTransaction();
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
			posicao = 1;
			setIndicadorPosCmd(posicao);
		}

		if (this.recebeDadosImpressaoVenda == false) {
			if (posicao == 1) {
				// In normal mode the buffered coupon is flushed; in ecological mode the buffer is
				// discarded and the complete copies are printed from the temporary file.
				if (isDescartarCupomVendaEcologico() == false) {

					// imprime o separador depois do último item vendido
					imprimeLinhaPdvLojaCoo(true);

					internoDesabilitarBufferizacaoImpressao();
				}

				// efetua a impressao Completa
				else {
					// Descarta o que está no buffer antes de imprimir
					// as vias completas.
					printer.cancelarBufferizacaoImpressao();
					imprimirCupomNFCeModoCompleto(getNumeroViasImpressaoContingencia());

					// The ecological flag and copy count are reset after a complete print, so the
					// next sale prints one normal copy unless they are set again.
					descartaCupomVendaEcologica = false;
					numeroViasImpressaoContingencia = 1;
				}
			}
		}

		posicao = 0;
		setIndicadorPosCmd(posicao);
	}

	/**
	 * Efetua a impressão do cupom NFCe em modo completo
	 * 
	 */
	private void imprimirCupomNFCeModoCompleto(int qtdVias) throws ExcecaoErroImpressora {
		// os comandos de impressao sao lidos do arquivo temporario e
		// reproduzidos para cada via

		for (int n = 0; n < qtdVias; n++) {
			// Copy 0 keeps the current coupon number, so with three copies the number goes up by
			// two.
			if (n != 0) {
				try {
					cmosImp.beginTransaction();
					cmosImp.setNumeroCupom(cmosImp.getNumeroCupom() + 1);
					cmosImp.commitTransaction();
				} catch (ExcecaoLocal e) {
					ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
					ee.setComandoAceito(false);
					ee.setPodeReenviar(false);
					throw ee;
				}
			}

			// Each copy is buffered with line spacing set to 8 before the file is replayed, and
			// the buffer is flushed at the end of the same pass.
			internoHabilitarBufferizacaoImpressao();
			printer.setQuantidadeLinhasPorPolegada(8);
			try {
				FileReader arq = new FileReader(arqTmpBufImpCompleta);
				BufferedReader lerArq = new BufferedReader(arq);

				String linha = lerArq.readLine(); // lê a primeira linha
				String comando = "";
				String texto = "";

				// a variável "linha" recebe o valor "null" quando o processo
				// de repetição atingir o final do arquivo texto
				while (linha != null) {
					// StringTokenizer treats each character of "#!#" as a delimiter, so each line
					// is split on '#' and '!' into the command name and its text.
					StringTokenizer tokenizer = new StringTokenizer(linha, "#!#");

					// Blank lines give no tokens and are skipped.
					if (!tokenizer.hasMoreTokens()) {
						linha = lerArq.readLine();
						continue;
					}
					comando = tokenizer.nextElement().toString();
					texto = tokenizer.nextElement().toString();

					if (comando.equals("IMPRIME_TEXTO")) {
						// Na segunda via a indicação de via do consumidor
						// é trocada pela via do estabelecimento
						if ((n == 1) && texto.trim().equalsIgnoreCase(MensagensPDV.getDescricao("MSG_DANFE_VIA_CONSUMIDOR"))) {
							// Only copy 1 swaps the consumer-copy label for the establishment-copy
							// label; other copies print the line as recorded.
							printer.imprimirTexto(MensagensPDV.getDescricao("MSG_DANFE_VIA_ESTABELECIMENTO"));
						} else {
							printer.imprimirTexto(texto);
						}
					} else if (comando.equals("IMPRIME_CODIGO_BARRAS")) {
						// Barcode text is comma-separated as type, height, width and a fourth
						// integer, all parsed in that order, and the code is always centered.
						StringTokenizer tokenizerCodigoBarras = new StringTokenizer(texto, ",");
						printer.imprimirCodigoBarras(tokenizerCodigoBarras.nextElement().toString(), // tipoCodigo
								Integer.parseInt(tokenizerCodigoBarras.nextElement().toString()), // altura
								Integer.parseInt(tokenizerCodigoBarras.nextElement().toString()), // largura
								Integer.parseInt(tokenizerCodigoBarras.nextElement().toString()), true, // centralizar
								0);
					}
					linha = lerArq.readLine(); // lê outra linha
				}
				arq.close();
			} catch (IOException e) {
			}

			// imprime o separador depois do último item vendido
			imprimeLinhaPdvLojaCoo(true);

			// Only the first copy is cut here, and a missing cut command is logged without
			// stopping the print.
			if (n == 0) {
				try {
					cortaCupom();
				} catch (ExcecaoComandoNaoSuportado e) {
					CSIDebug.println(e);
				}
			}

			internoDesabilitarBufferizacaoImpressao();
		}
	}

	/**
	 * Reads the stored fiscal state and adds bit 0x100 during the critical period unless the state
	 * is 1; for example, a stored state of 2 in the critical period returns 0x102.
	 */
	public long getEstadoFiscal() throws ExcecaoErroImpressora {

		long estado;

		try {
			estado = cmosImp.getEstadoFiscal();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		if (estado != 1L && verificaPeriodoCritico()) {
			estado |= 0x100L;
		}

		return estado;
	}

	/**
	 * Returns 0 when there is no printer and 65536 when the printer status query fails; otherwise
	 * returns the printer's own status.
	 */
	public long getEstadoImpressora() {
		long status = 0;

		if (printer == null)
			return status;

		try {
			status = printer.obterEstado();
		} catch (ExcecaoErroImpressora e) {
			status = 65536L;
		}

		return status;
	}

	/**
	 * Always reports that the reduction limit is not near.
	 */
	public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
		return false;
	}

	/**
	 * Codes "1" to "20" read CMOS slots 0 to 19; for example, "3" reads slot 2. Any other number
	 * returns zero without reading CMOS, and a non-numeric code throws NumberFormatException.
	 */
	public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora {
		long totalANF = 0;
		int num = Integer.parseInt(codAcumulador);

		if (num > 0 && num < 21) {
			try {
				totalANF = cmosImp.getValorANF(num - 1);
				CSIDebug.println("idx = " + (num - 1));
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

		return new CSIBigDecimal(totalANF, 2);
	}

	/**
	 * Accepts codes 1 to 29 and, unlike getInformacaoANF, passes the number to CMOS unchanged;
	 * other numbers give zero.
	 */
	public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora {
		long totalPgto = 0;
		int num = Integer.parseInt(codPagamento);

		if (num > 0 && num < 30) {
			try {
				totalPgto = cmosImp.getValorFormaPagamento(num);
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

		return new CSIBigDecimal(totalPgto, 2);
	}

	/**
	 * Uses the current date instead of a stored emulator date.
	 */
	public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
		return new Data();
	}

	public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
		Data dataUltAbert;
		try {
			dataUltAbert = cmosImp.getDataAbertura();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		// A stored 01/01/1900 means no opening was recorded, so the previous day is returned and
		// saved as the opening date.
		if (dataUltAbert.getDia() == 1 && dataUltAbert.getMes() == 1 && dataUltAbert.getAno() == 1900) {
			dataUltAbert = getLeituraDataAtual().subtraiDias(1);
			try {
				cmosImp.setDataAbertura(dataUltAbert);
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

		return dataUltAbert;
	}

	/**
	 * A missing or non-numeric numeroEquipamento gives 0; surrounding spaces are trimmed, so " 12
	 * " gives 12.
	 */
	public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
		String num = EmuladorImpressoraUtil.getEmuParameter("numeroEquipamento");
		if (num == null)
			num = "0";
		int caixa;
		try {
			caixa = Integer.parseInt(num.trim());
		} catch (NumberFormatException e) {
			caixa = 0;
		}
		return caixa;
	}

	public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
		try {
			return cmosImp.getNumeroCupom();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	public void setLeituraNumeroCupom(int numeroCupom) throws ExcecaoErroImpressora {
		try {
			cmosImp.setNumeroCupom(numeroCupom);
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	/**
	 * The resend flag is cleared first so the read comes from CMOS; if the read fails for any
	 * reason, a map of each configured tax code to zero is returned.
	 */
	public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
		// Zera a flag para utilizar o cmos
		setFlagReenvio(false);

		try {
			return cmosImp.getTotalTributacao();
		} catch (Exception e) {
			Map result = new Hashtable();
			byte[] aux = new byte[18];
			aux[1] = 0x30;
			aux[0] = 0x30;

			for (int i = 0; i < numeroTributacoes; i++) {
				CSIBigDecimal vendasDia = CSIBigDecimal.getZero();
				String chave = codigosTributacao[i];
				result.put(chave, vendasDia);
			}
			return result;
		}
	}

	/**
	 * Day-level tax comes from getLeituraTotalizadoresDiarios, and coupon-level tax is summed from
	 * the coupon tax map; "TodasTributacoes" sums every code in the tax map, and codes with no
	 * entry are skipped.
	 */
	public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora {
		CSIBigDecimal totVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal totVendaCupom = CSIBigDecimal.ZERO;
		CSIBigDecimal totTributacao = CSIBigDecimal.ZERO;
		CSIBigDecimal totTributacaoCupom = CSIBigDecimal.ZERO;

		try {
			totVenda = cmosImp.getTotalDia();
			if (totVenda == null) {
				totVenda = CSIBigDecimal.ZERO;
			}
			totVendaCupom = cmosImp.getTotalVenda();
			if (totVendaCupom == null) {
				totVendaCupom = CSIBigDecimal.ZERO;
			}
			totTributacao = totTributacao.add(getLeituraTotalizadoresDiarios(codTotalizador).getTotalImposto());
			if ("TodasTributacoes".equals(codTotalizador)) {
				Enumeration en = cmosImp.getMapaTributacao().keys();
				while (en.hasMoreElements()) {
					String trib = (String) en.nextElement();
					if (cmosImp.getTotalTributacaoCupom().get(trib) != null) {
						totTributacaoCupom = totTributacaoCupom.add((CSIBigDecimal) cmosImp.getTotalTributacaoCupom().get(trib));
					}
				}
			} else {
				if (cmosImp.getTotalTributacaoCupom().get(codTotalizador) != null) {
					totTributacaoCupom = totTributacaoCupom.add((CSIBigDecimal) cmosImp.getTotalTributacaoCupom().get(codTotalizador));
				}
			}
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
		// Arguments go in this order: coupon sale, coupon tax, day sale, day tax.
		return new InfoTotaisTributacao(totVendaCupom, totTributacaoCupom, totVenda, totTributacao);
	}

	/**
	 * Builds coupon totals by calling getLeituraTotaisTributacao twice for sale and tax and
	 * reading discount and cancellation from CMOS; the sale total and the discount are each passed
	 * twice to the constructor.
	 */
	public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora {
		CSIBigDecimal totVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal totDesconto = CSIBigDecimal.ZERO;
		CSIBigDecimal totCancelamento = CSIBigDecimal.ZERO;
		CSIBigDecimal totTributacao = CSIBigDecimal.ZERO;

		try {
			totVenda = getLeituraTotaisTributacao(codTotalizador).getTotalVendasCupom();
			totDesconto = cmosImp.getTotalDescontoCupom();
			totCancelamento = cmosImp.getTotalCancelamentoCupom();
			totTributacao = getLeituraTotaisTributacao(codTotalizador).getTotalImpostoCupom();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
		return new InfoTotaisVenda(totVenda, totCancelamento, totDesconto, totVenda, totTributacao, totDesconto);
	}

	/**
	 * Reads the daily counters from CMOS; for one tax code it takes that code's total, or zero if
	 * the code has none, and for "TodasTributacoes" it sums every code in the tax map.
	 */
	public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora {
		CSIBigDecimal totVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal totDesconto = CSIBigDecimal.ZERO;
		CSIBigDecimal totCancelamento = CSIBigDecimal.ZERO;
		CSIBigDecimal totTributacao = CSIBigDecimal.ZERO;
		int numCanc;

		try {
			numCanc = cmosImp.getNumeroCancelamentosDiarios();
			totVenda = cmosImp.getTotalDia();
			totDesconto = cmosImp.getTotalDesconto();
			totCancelamento = cmosImp.getTotalCancelamento();
			if ("TodasTributacoes".equals(codTotalizador)) {
				Enumeration en = cmosImp.getMapaTributacao().keys();
				while (en.hasMoreElements()) {
					String trib = (String) en.nextElement();
					if (cmosImp.getTotalTributacao().get(trib) != null) {
						totTributacao = totTributacao.add((CSIBigDecimal) cmosImp.getTotalTributacao().get(trib));
					}
				}
			} else {
				if (cmosImp.getTotalTributacao().get(codTotalizador) != null) {
					totTributacao = (CSIBigDecimal) cmosImp.getTotalTributacao().get(codTotalizador);
				}
			}
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		// The cancellation total fills two constructor slots and the last argument is fixed at 0.
		return new InfoTotalizadoresDiarios(totVenda, totCancelamento, totDesconto, totCancelamento, totTributacao, numCanc, 0);
	}

	public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora {
		CSIBigDecimal grandeTotal = CSIBigDecimal.ZERO;
		CSIBigDecimal totalDia = CSIBigDecimal.ZERO;
		int numRed;
		int numCanc;
		
		try {
			numRed = cmosImp.getNumeroReducoes();
			numCanc = cmosImp.getNumeroCancelamentosGlobais();
			grandeTotal = cmosImp.getGrandeTotal();
			totalDia = cmosImp.getTotalDia();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		// The second value is the grand total less today's sales; for example, 1000.00 and 150.00
		// give 850.00.
		return new InfoTotalizadoresGlobais(grandeTotal, grandeTotal.subtract(totalDia), numRed, numCanc, 0, 1);
	}

	/**
	 * Enabling is passed to the printer only when one is configured; otherwise the call does
	 * nothing.
	 */
	public void habilita() throws ExcecaoPerifericos {
		if (printer != null) {
			printer.habilita();
		}		
	}

	/**
	 * Without a printer the line is dropped silently instead of raising an error.
	 */
	public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
		if (printer == null)
			return;
		imprimirTexto(texto);
	}

	public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		// Passes null as the second argument to the two-argument overload.
		iniciaCNF(codigosANF, null);
	}


	/**
	 * Substitui as TAGs do cabeçalho em impressoras que somente permitem
	 * cabeçalho de texto padrão.
	 * 
	 * @param valor
	 *            String com o conteúdo do cabeçalho.
	 * 
	 * @return valor com TAGs substituidas.
	 */
	private String replace(String valor) {
		// replaceAll treats each tag name as a regular expression, and tags are replaced in this
		// fixed order.
		valor = valor.replaceAll("NOME_LOJA", (nomeLoja != null) ? nomeLoja : "");

		Data d = new Data();
		// Day, month and year are formatted with %02d; the current time is taken from the same
		// Data object.
		String data = StringUtil.sprintf("%02d/%02d/%02d", new Object[] { new Integer(d.getDia()), new Integer(d.getMes()), new Integer(d.getAno()) });
		valor = valor.replaceAll("DATA_CUPOM", data);
		String hora = StringUtil.sprintf("%02d:%02d:%02d", new Object[] { new Integer(d.getHora().getHoras()), new Integer(d.getHora().getMinutos()), new Integer(d.getHora().getSegundos()) });
		valor = valor.replaceAll("HORA_CUPOM", hora);
		valor = valor.replaceAll("NOME_EMPRESA", nomeEmpresa);
		if (endereco != null) {
			for (int i = 0; i < endereco.length; i++) {
				// A failing address line is logged and skipped, so the remaining tags are still
				// replaced.
				try {
					valor = valor.replaceAll("ENDERECO_EMPRESA_LINHA" + (i + 1), endereco[i]);
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			}
		}
		valor = valor.replaceAll("CNPJ_EMPRESA", "CNPJ:" + cnpj);
		valor = valor.replaceAll("IE_EMPRESA", "IE:" + ie);
		try {
			// The equipment number is padded with '0' to three characters, so 7 gives "ECF:007";
			// if reading it fails, "ECF:000" is used.
			valor = valor.replaceAll("ECF_LOJA", "ECF:" + StringUtil.completaString(getLeituraNumeroCaixa() + "", 3, '0', true));
		} catch (ExcecaoErroImpressora e) {
			valor = valor.replaceAll("ECF_LOJA", "ECF:" + "000");
		}
		// The store code is padded with '0' to four characters after the "LJ:" prefix.
		valor = valor.replaceAll("CODIGO_LOJA", "LJ:" + StringUtil.completaString(codigoLoja + "", 4, '0', true));
		// Customer fields that are null become empty strings, so their tags disappear from the
		// footer.
		valor = valor.replaceAll("IDENTIFICACAO_CONSUMIDOR", (identificacaoCliente != null) ? identificacaoCliente : "");
		valor = valor.replaceAll("ENDERECO_CLIENTE", (enderecoCliente != null) ? enderecoCliente : "");
		valor = valor.replaceAll("NOME_CLIENTE", (nomeCliente != null) ? nomeCliente : "");
		return valor;
	}

}
