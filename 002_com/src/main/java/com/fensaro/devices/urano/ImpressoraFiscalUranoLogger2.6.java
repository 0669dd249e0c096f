/*
 * Drives a Urano fiscal printer through a ProtocoloUranoLogger2 instance, sending ImprimeTexto
 * commands for non-fiscal text and barcodes, and runs external programs to export RFD and MFD
 * files. Non-fiscal lines go either to the cmos comment-line store or to an in-object ten-line
 * buffer, depending on bits 0x4 and 0x8 of flagEstado. The buffer is sent as a single command once
 * it fills. A step marker (cmos indicator or posicaoComandoBuff) lets a resent call skip steps
 * already done. The MFD export closes the serial link while the external program runs and reopens
 * it afterwards.
 */
package com.fensaro.devices.urano;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.constantes.GeraRFD;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Printer-specific subclass of ImpressoraFiscal; cmos, uf, enviaCmdSeq and the flag and indicator
 * accessors it uses are inherited.
 */
public class ImpressoraFiscalUranoLogger2 extends ImpressoraFiscal {

	/**
	 * Bits 0x4 and 0x8 choose the buffered path in imprimeLinhaNaoFiscal; if both are clear, lines
	 * go to cmos instead.
	 */
	private long flagEstado = 0L;

	private ProtocoloUranoLogger2 protocolo;

	/**
	 * Inserted as the second word of the external RFD/MFD command lines, right after the program
	 * token.
	 */
	private final String serial;

	// estado das linhas de comentario nao fiscais bufferizadas
	private final String[] bufLinNF = new String[10];
	/**
	 * Count of filled slots in bufLinNF, from 0 to 10; it returns to 0 only after the buffer has
	 * been sent.
	 */
	private int numLinNFBuf = 0;
	/**
	 * Step marker for the buffered path: 1 means lines are still being collected, and 2 means the
	 * ten-line command was already sent.
	 */
	private int posicaoComandoBuff = 0;

	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
		// Appends ".00" to the integer percentage, so a reading of 37 becomes 37.00.
		return new CSIBigDecimal("" + protocolo.leVarInteiro("PercentualMFDUtilizada") + ".00");
	}

	/**
	 * Wraps the line in literal backslash-x escape text for attribute 1, 64 or 10, and returns it
	 * unchanged for 0; any other attribute gives an empty string.
	 */
	private String formataFonte(String linha, int atributo) {
		String ret = "";
		if (atributo == 1) {
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: formataFonte :: ESTILO_NEGRITO");
			ret = "\\x1BE1" + linha + "\\x1BE1";
		}
		if (atributo == 64) {
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: formataFonte :: FONTE_ALTA");
			ret = "\\x1B!\\x20" + linha + "\\x1B!\\x01";
		}
		if (atributo == 10) {
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: formataFonte :: SEM_FORMATACAO");
			ret = "\\x1BE0" + linha + "\\x1BE0";
		}
		if (atributo == 0) {
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: formataFonte :: SEM_FORMATACAO");
			ret = linha;
		}

		return ret;
	}

	/**
	 * Imprime uma linha nao fiscal. Com o cupom nao fiscal aberto as linhas sao
	 * bufferizadas e enviadas juntas ao completar 10 linhas.
	 */
	public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
		// The resend flag is read and cleared at once, so only this call acts as a resend.
		boolean reenvio = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = 0;
		boolean buff = false;

		// On a first call the step is stored as 0 and then raised to 1 below; on a resend the
		// stored step is reused, so a command already sent is not repeated.
		if ((flagEstado & 0x4) == 0 && (flagEstado & 0x8) == 0) {
			if (reenvio) {
				posicao = cmos.getIndicadorPosicaoComando();
			} else {
				setIndicadorPosCmd(posicao);
			}
		} else {
			buff = true;
			if (reenvio) {
				posicao = posicaoComandoBuff;
			} else {
				posicaoComandoBuff = posicao;
			}
		}

		int nlnf = 0;
		// Formatting is applied here so that buffered lines already carry their escapes when they
		// are joined.
		texto = formataFonte(texto, atributo); // antes de bufferizar

		if (posicao == 0) {
			posicao = 1;
			if (buff) posicaoComandoBuff = posicao; else setIndicadorPosCmd(posicao);
		}

		if ((flagEstado & 0x4) == 0 && (flagEstado & 0x8) == 0) {
			nlnf = cmos.getQuantLinhasComentario();
			// The cmos store holds at most 10 lines; once full, further lines are not stored.
			if (nlnf < 10) {
				try { cmos.setLinhaComentario(nlnf, texto); cmos.setQuantLinhasComentario(++nlnf); }
				catch (ExcecaoNaoLocal e) { throw new ExcecaoErroImpressora("PER730"); }
			}
		} else {
			nlnf = numLinNFBuf;
			if (nlnf < 10) { bufLinNF[nlnf] = texto; nlnf++; numLinNFBuf = nlnf; }

			// Example: with 9 lines buffered, the tenth call brings nlnf to 10 and, at step 1,
			// sends all ten as one ImprimeTexto.
			if (nlnf >= 10) {
				if (posicao == 1) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < nlnf; i++) {
						sb.append(getLinhaComentarioBuff(i, true));
						CSIDebug.println("ImpressoraFiscalUranoLogger2::linha::" + i + "TEXTO==\n" + getLinhaComentarioBuff(i, false));
					}
					String conc = sb.toString();
					CSIDebug.println("ImpressoraFiscalUranoLogger2::imprimeLinhaNaoFiscal::ImprimeTexto;TextoLivre=::Qtd de Caracteres::"
							+ conc.length() + "TEXTO==\n" + conc);
					String cmd = "ImprimeTexto;TextoLivre=\"" + conc + "\"";
					// envia, mas ignora retorno
					enviaCmdSeq(cmd, 1, false, 5000, true);
					posicao = 2;
					posicaoComandoBuff = posicao;
				}
				// linhas ja enviadas: libera o buffer
				if (posicao == 2) {
					numLinNFBuf = 0;
					posicaoComandoBuff = posicao;
				}
			}
		}
	}

	/**
	 * Método para impressão de código de barras
	 * @param codigo - código propriamente dito
	 * @param altura - altura do código de barras
	 * @param alinhamento - alinhamento do código de barras
	 * @throws ExcecaoErroImpressora
	 */
	public void imprimeCodigoBarra(
			java.lang.String codigo,
			int altura,
			int alinhamento,
			int codificacao,
			int posicaoHRI,
			int fonteCodBarra,
			int larguraCodBarra
	) throws ExcecaoErroImpressora {
		// Pending non-fiscal lines are flushed first so they print before the barcode.
		imprimeLinhasBufferizadasNaoFiscal();

		// tipo do código na sintaxe da Urano
		String tipo;
		// Maps the caller's codification number to the printer's type digit; for example 4 becomes
		// "2". Any unlisted value, including 0, throws PER701 before anything is sent.
		switch (codificacao) {
			case 2: tipo = "1"; break;
			case 3: tipo = "3"; break;
			case 4: tipo = "2"; break;
			case 5: tipo = "5"; break;
			case 7: tipo = "6"; break;
			case 8: tipo = "4"; break;
			default: throw new ExcecaoErroImpressora("PER701");
		}

		StringBuffer sb = new StringBuffer();

		// HRI: 0x1D 0x48 n
		if (posicaoHRI != 0) sb.append("\\x1DH\\x0").append(posicaoHRI);

		// fonte: 0x1D 0x66 n
		if (fonteCodBarra != 0) sb.append("\\x1Df\\x0").append(fonteCodBarra);

		// altura: 0x1D 0x68 n
		if (altura != 0) sb.append("\\x1Dh\\x").append(altura);

		// largura: 0x1D 0x77 n
		if (larguraCodBarra != 0) sb.append("\\x1Dw\\x0").append(larguraCodBarra);

		// impressão: 0x1D 0x6B t <data> 0x00
		if (codificacao != 0) sb.append("\\x1Dk\\x0").append(tipo).append(codigo);

		// NUL final e line feed
		sb.append("\\x0\\n");

		// trim only strips real whitespace at the ends; the backslash sequences are literal text
		// inside TextoLivre.
		String conc = sb.toString().trim();
		String cmd = "ImprimeTexto;TextoLivre=\"" + conc + "\"";

		enviaCmdSeq(cmd, 1, false, 5000, true);
		// Sets the command step indicator back to 1 after the barcode command is sent.
		setIndicadorPosCmd(1);
	}

	/**
	 * Gera o arquivo RFD executando o comando configurado em GeraRFD.
	 */
	public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace)
			throws ExcecaoErroImpressora {
		String mtd = "ImpressoraFiscalUranoLogger2::gerarArquivoRFD(S, S, F, b) -> ";
		String retorno = "";

		// On any non-Linux system nothing runs and an empty string is returned.
		if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
			String comando = "";
			// The constant is comma-separated. The serial goes after its first token, so "prog,a"
			// yields "prog SERIAL a", followed by the start date, end date and output path.
			StringTokenizer cmd = new StringTokenizer(GeraRFD.getConstante("COMANDO_EXEC_RFD_LOGGER_DEFAULT")
					.getDescricao(), ",");
			int cnt = cmd.countTokens();

			for (int i = 0; i < cnt; i++) {
				if (i == 0) {
					comando = cmd.nextToken() + " " + serial;
				} else {
					comando = comando + " " + cmd.nextToken();
				}
			}

			comando = comando + " " + dataInicio + " " + dataFim + " " + arquivo.getPath();

			if (trace) {
				comando = comando + " " + GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();
			}

			CSIDebug.println(mtd + "Executando comando = '" + comando + "'...");

			String linha = "";
			String line = "";
			try {
				// exec with a single string splits it on whitespace, so a path containing spaces
				// becomes several arguments.
				Process p = Runtime.getRuntime().exec(comando);
				BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));

				// Standard output is drained and logged until the process closes it; the exit code
				// is not read.
				while ((line = input.readLine()) != null) {
					CSIDebug.println(mtd + "Linha = '" + line + "'.");
				}
				input.close();

				CSIDebug.println(mtd + "Comando executado!");

				File arqErro = new File(GeraRFD.getConstante("CAMINHO_ARQUIVO_LOG_RFD").getDescricao());

				// Success result unless the log file below holds text.
				retorno = "FILE:" + arquivo.getPath();

				if (arqErro.exists() && arqErro.isFile()) {
					FileReader outECF = new FileReader(arqErro.getPath());
					BufferedReader bf = new BufferedReader(outECF);

					int i = 0;
					if (outECF != null) {
						// Each non-empty line replaces the result with ERROR: plus the trimmed
						// line, so the last non-empty line in the log wins.
						while ((linha = bf.readLine()) != null) {
							for (i = 0; i < linha.length(); i++) {

								if (linha.length() > 0) {
									retorno = "ERROR:" + linha.trim();
								}
							}
						}
						CSIDebug.println(mtd + "Arquivo encontrado = '" + retorno + "'.");

					}
					bf.close();
					outECF.close();
				}
			} catch (IOException e) {
				CSIDebug.println(mtd + "IOException = " + e);
			}
		}
		return retorno;
	}

	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
		final String FILE_MFD = "arquivoMFD";

		boolean retorno = false;

		if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
			String comando = "";
			File arqMFD = null;
			int tipoArquivo = 0;
			// The second comma field, if numeric, picks the file type; a non-numeric or missing
			// field leaves 0, which falls back to the TDM prefix.
			String[] parametros = getComandoRFDPorEstado(uf).split(",");

			String prefixo = "";

			boolean trace = false;
			trace = GeraRFD.getConstante("GERAR_TRACE").getDescricao().equalsIgnoreCase("true");

			for (int i = 0; i < parametros.length; i++) {
				if (i == 0)
					comando = parametros[i] + " " + serial;
				else
					comando = comando + " " + parametros[i];

				if (i == 1)
					try {
						tipoArquivo = Integer.parseInt(parametros[i]);
					} catch (Exception e) {
						// Deixa o tipo do arquivo zerado
					}
			}

			switch (tipoArquivo) {
			case 1:
				prefixo = "MF";
				break;
			case 2:
				prefixo = "MFD";
				break;
			case 3:
				prefixo = "TDM";
				break;
			case 4:
				prefixo = "RZ";
				break;
			default:
				prefixo = "TDM";
			}

			// The external program writes to prefix plus arquivoMFD in the target file's
			// directory, for example MFDarquivoMFD for type 2.
			File arquivoFile = new File(arquivo.getParent() + File.separator + prefixo + FILE_MFD);

			// Dates are passed as ddMMyyyy with zero padding, so day 5 of month 3 becomes 0503
			// followed by the four-digit year.
			String diaInicial = StringUtil.completeStringZERO(dataInicio.getDia() + "", 2);
			String mesInicial = StringUtil.completeStringZERO(dataInicio.getMes() + "", 2);
			String anoInicial = StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
			String dataFormatadaInicial = diaInicial + mesInicial + anoInicial;

			CSIDebug.println(
					"ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: data inicial -> " + dataFormatadaInicial);

			String diaFinal = StringUtil.completeStringZERO(dataFim.getDia() + "", 2);
			String mesFinal = StringUtil.completeStringZERO(dataFim.getMes() + "", 2);
			String anoFinal = StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
			String dataFormatadaFinal = diaFinal + mesFinal + anoFinal;
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: data final -> " + dataFormatadaFinal);

			comando = comando + " " + dataFormatadaInicial + " " + dataFormatadaFinal + " " + arquivoFile.getPath();

			if (trace) {
				comando = comando + " " + GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();
			}

			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Vou Executar o comando :: " + comando);
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: path = " + arquivoFile.getAbsolutePath());
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: name = " + arquivoFile.getName());

			try {

				CSIDebug.println(" vai fechar comunicação ");
				// The serial link is closed before the external program runs and is reopened in
				// the finally block whatever happens.
				protocolo.fecharComunicacao(true);
				CSIDebug.println(" fechou com sucesso ");

				Process p = Runtime.getRuntime().exec(comando);
				BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String line = "";

				CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: fora do while");
				while ((line = input.readLine()) != null) {
					CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Line:: " + line);

				}
				input.close();

				CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Executei o comando:: ");
			} catch (IOException e) {
				CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: erro");
				CSIDebug.println(getClass() + " IOException  " + e);
			} finally {
				// reabre a comunicacao, insistindo ate conseguir
				try {
					CSIDebug.println(" tentar abrir comunicação ");
					protocolo.abrirComunicacao();
					CSIDebug.println(" abriu ");
				} catch (ExcecaoPortaSerial e) {
					// Retries once per second until abrirComunicacao succeeds; no other exit
					// leaves this loop.
					boolean fim = false;
					while (fim == false) {
						try {
							CSIDebug.println(" tentar abrir comunicação 23 ");
							Thread.sleep(1000);
							protocolo.abrirComunicacao();
							CSIDebug.println(" abriu ");
							fim = true;
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						} catch (ExcecaoPortaSerial e1) {
							e.printStackTrace();
						} catch (Exception e1) {
							CSIDebug.println("ImpressoraFiscalUranoLogger2::gerarArquivoMFD::Erro::" + e1.getMessage());
							e1.printStackTrace();
						}
					}
				}
			}

			File arqErro = new File("geraRFD.err");

			int i = 0;
			String linha = "";
			if (arqErro.exists() && arqErro.isFile()) {
				try {
					FileReader outECF = new FileReader(arqErro.getPath());
					BufferedReader bf = new BufferedReader(outECF);

					if (outECF != null) {
						while ((linha = bf.readLine()) != null) {
							for (i = 0; i < linha.length(); i++) {
							}
						}
					}
					bf.close();
					outECF.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// The generated file is adjusted for the state in uf and then renamed to the caller's
			// file path.
			arqMFD = new File(arquivo.getParent(), prefixo + FILE_MFD);
			String arqOriginal = arqMFD.getAbsolutePath();
			ajustaArquivoSefaz(arqOriginal, uf, tipoArquivo);
			File arquivoBinario = new File(arquivo.getAbsolutePath());
			arqMFD.renameTo(arquivoBinario);
			arquivo = arqMFD;

		}
		// retorno is never set to true in this method, so it returns false in every path.
		return retorno;
	}

}
