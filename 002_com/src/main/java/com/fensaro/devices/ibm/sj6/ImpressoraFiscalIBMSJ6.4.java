package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PrivateKey;

public class ImpressoraFiscalIBMSJ6 extends ImpressoraFiscal implements
		ConstantesProtocoloIBMSJ6 {

	private final CacheLeituraIBMSJ6 cache;
	private final CMOS cmos;
	private final CMOSIBMSJ6 cmosImp;
	protected ProtocoloIBMSJ6 proto;
	private final String serial;

	/**
	 * Resumable close of a non-fiscal receipt, driven by the persisted command position: 0 opens
	 * the close, 1 sends one payment record per form, 2 ends the receipt, 3 cuts the paper. A step
	 * runs only if no error occurred earlier in this call, and the reached position is saved
	 * before any error is rethrown, so a retry resumes where it stopped.
	 */
	public void finalizaCNV(String[] formas, CSIBigDecimal[] valores,
			String[] mensagens) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {
		RetornoIF rc = new RetornoIF();
		int posic = 0;

		posic = cmos.getIndicadorPosicaoComando();
		ExcecaoErroImpressora e = null;
		if (posic == 0) {
			byte cmd[] = new byte[4];
			int pos = 0;
			cmd[pos++] = (byte) (0x1B);
			cmd[pos++] = (byte) (0x66);
			cmd[pos++] = (byte) (0xA4);
			cmd[pos++] = (byte) (0x00);
			setFlagReenvio(false);
			rc = proto.enviaRecebeCmdo(cmd);
			try {
				proto.testaRetornoIF(rc);
			} catch (ExcecaoErroImpressora ee) {
				e = ee;
				// A rejected command is flagged as not accepted and resendable, which keeps the
				// position unchanged for the next attempt.
				ee.setPodeReenviar(true);
				e.setComandoAceito(false);
			}
			if (e == null) {
				long estado = getEstadoFiscal();
				try {
					cmosImp.beginTransaction();
					// Bit 0x40000 is set in the stored fiscal state once the printer has accepted
					// the opening command.
					if ((estado & 0x40000L) == 0) {
						estado |= 0x40000L;
					}
					cmosImp.setSituacao(estado);
					cmosImp.commitTransaction();
				} catch (ExcecaoLocal ee) {
					proto.trataErroCMOS(ee, true);
				}
			}
			// Error code 200 still advances the position even though the error is kept and
			// rethrown, so the retry does not repeat this command.
			if ((e == null) || (rc.codErro == 200)) {
				posic = 1;
			}
		}
		if ((posic == 1) && (e == null)) {
			CSIBigDecimal valorPgto = null;
			String codFormaPgto = null;
			String linha01 = null;
			String linha02 = null;
			String strAux = null;
			// 101 bytes is the 4-byte header plus 2 (form code) + 13 (amount) + 2 + 48 (text 1) +
			// 32 (text 2).
			byte[] cmd = new byte[101];
			int pos = 0;
			cmd[pos++] = (byte) (0x1B);
			cmd[pos++] = (byte) (0x66);
			cmd[pos++] = (byte) (0xA5);
			cmd[pos++] = (byte) (0x00);

			if (formas != null && formas.length > 0) {
				for (int i = 0; i < formas.length; i++) {
					// cada forma de pagamento reaproveita o mesmo comando, a partir do cabecalho
					pos = 4;
					codFormaPgto = formas[i];
					// valores and mensagens are indexed in step with formas, so they must be at
					// least as long when non-null; valores must not be null here.
					valorPgto = valores[i];

					if (mensagens != null && mensagens[i] != null && mensagens[i].length() > 0) {
						// A message is split at 48 characters: the first 48 go to text 1 and the
						// remainder to text 2, which is padded or cut to 32, so at most 80
						// characters are printed.
						linha01 = mensagens[i].substring(0, Math.min(48, mensagens[i].length()));
						linha02 = mensagens[i].substring(Math.min(48, mensagens[i].length()));
					}
					else {
						linha01 = "";
						linha02 = "";
					}

					linha01 = Formatador.justificarTexto(linha01, 48, true, ' ');
					linha02 = Formatador.justificarTexto(linha02, 32, true, ' ');

					// Only the first two bytes of the form code are copied; a code shorter than
					// two bytes makes arraycopy throw.
					System.arraycopy(codFormaPgto.getBytes(),0,cmd,pos,2);
					pos += 2;
					// The amount is cut to two decimals (rounding mode 1) and the dot is removed,
					// so 12.345 becomes "1234", then left-padded with '0' to 13 digits:
					// "0000000001234".
					strAux = valorPgto.setScale(2, 1).toString();
					strAux = strAux.replaceAll("\\.", "");
					strAux = Formatador.justificarTexto(strAux, 13, false, '0');
					System.arraycopy(strAux.getBytes(),0,cmd,pos,13);
					pos += 13;
					System.arraycopy("01".getBytes(),0,cmd,pos,2);
					pos += 2;
					System.arraycopy(linha01.getBytes(),0,cmd,pos,48); // Texto 01
					pos += 48;
					System.arraycopy(linha02.getBytes(),0,cmd,pos,32); // Texto 02
					pos += 32;

					setFlagReenvio(false);
					// Only the response to the last payment record is checked after the loop, so
					// errors returned for earlier records are overwritten by later ones.
					rc = proto.enviaRecebeCmdo(cmd);
				}
			}

			try {
				proto.testaRetornoIF(rc);
			} catch (ExcecaoErroImpressora ee) {
				// o erro 23 nao interrompe a finalizacao
				if (rc.codErro != 23) {
					e = ee;
					ee.setPodeReenviar(true);
					e.setComandoAceito(false);
				}
			}
			if ((e == null) || (rc.codErro == 200)) {
				posic = 2;
			}

			long estado = getEstadoFiscal();

			boolean temFormaVinculadaCupomNaoFiscal = false;
			// Linked payments are recorded only when state bit 0x8 or 0x40 is set. Each form found
			// in the table with its linked flag counts one payment and is added to the linked
			// table; the break stops at the first matching table entry for that form.
			if ((e == null) && ((estado & 0x00000008L) == 0x00000008L || (estado & 0x00000040L) == 0x00000040L)) {
				// formas is dereferenced without a null check here, so a null formas with either
				// bit set would throw.
				for (int i = 0; i < formas.length; i++) {
					codFormaPgto = formas[i];
					for (int ct = 0; ct < cache.tabPgtoInd.length; ct++) {
						if (cache.tabPgtoInd[ct] != null
								&& cache.tabPgtoInd[ct].equals(codFormaPgto)
								&& cache.tabPgtoVinc[ct]) {
							try {
								cmosImp.beginTransaction();
								cmosImp.setQtdPgto(cmosImp.getQtdPgto() + 1);
								cmosImp.addToVincTab(codFormaPgto);
								temFormaVinculadaCupomNaoFiscal = true;
								if ((estado & 0x100000L) == 0) {
									estado |= 0x100000L;
								}
								cmosImp.setSituacao(estado);
								cmosImp.commitTransaction();
								break;
							} catch (ExcecaoLocal ee) {
								proto.trataErroCMOS(ee, true);
							}
						}
					}
				}
				// When no given form is linked, the form returned by getCNVPgt is recorded
				// instead, so at least one linked payment is always stored on this path.
				if (!temFormaVinculadaCupomNaoFiscal) {
					try {
						cmosImp.beginTransaction();
						codFormaPgto = cmosImp.getCNVPgt();
						cmosImp.setQtdPgto(cmosImp.getQtdPgto() + 1);
						cmosImp.addToVincTab(codFormaPgto);
						temFormaVinculadaCupomNaoFiscal = true;
						if ((estado & 0x100000L) == 0) {
							estado |= 0x100000L;
						}
						cmosImp.setSituacao(estado);
						cmosImp.commitTransaction();
					} catch (ExcecaoLocal ee) {
						proto.trataErroCMOS(ee, true);
					}
				}
			}
		}

		if ((posic == 2) && (e == null)) {
			byte[] cmd = new byte[4];
			int pos = 0;
			cmd[pos++] = (byte) (0x1B);
			cmd[pos++] = (byte) (0x66);
			cmd[pos++] = (byte) (0xA6);
			cmd[pos++] = (byte) (0x00);
			setFlagReenvio(false);
			rc = proto.enviaRecebeCmdo(cmd);
			try {
				proto.testaRetornoIF(rc);
			} catch (ExcecaoErroImpressora ee) {
				e = ee;
				ee.setPodeReenviar(true);
				e.setComandoAceito(false);
			}
			if ((e == null) || (rc.codErro == 200)) {
				posic = 3;
			}
			if (e == null) {
				try {
					cmosImp.beginTransaction();
					// After the receipt is closed, the stored state is replaced outright with 2
					// instead of being combined with the existing bits.
					cmosImp.setSituacao(2L);
					cmosImp.commitTransaction();
				} catch (ExcecaoLocal ee) {
					proto.trataErroCMOS(ee, false);
				}
			}
		}
		if ((posic == 3) && (e == null)) {
			try {
				cortaCupom();
			} catch (ExcecaoErroImpressora ee) {
				e = ee;
			} catch (ExcecaoComandoNaoSuportado ee) {
			}
			// Paper problems during the cut do not count as a failure; the position goes back to 0
			// and the receipt is treated as finished.
			if (e instanceof ExcecaoErroProblemasPapel) {
				e = null;
			}
			if (e == null) {
				posic = 0;
			}
		}
		try {
			cmos.beginTransaction();
			cmos.setIndicadorPosicaoComando(posic);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal ee) {
			// If the position cannot be persisted, PER730 is thrown marked as accepted and not
			// resendable, because the printer has already executed the steps.
			ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
			eee.setComandoAceito(true);
			eee.setPodeReenviar(false);
			throw eee;
		}
		if (e != null) {
			throw e;
		}
	}

	/**
	 * Finaliza cupom não fiscal.
	 *
	 * @throws ExcecaoErroImpressora
	 * @throws ExcecaoComandoNaoSuportado
	 */
	public void finalizaCNV() throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {
		// The single-argument overload this call resolves to is not shown in this file.
		this.finalizaCNV(null);
	}

	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {
		RetornoIF rc;
		// Any pending non-fiscal lines are printed before the sale is closed; errors from the cut
		// are ignored.
		imprimeLinhasNaoFiscais();
		byte[] cmd = new byte[4];
		int pos = 0;
		cmd[pos++] = (byte) (0x1B);
		cmd[pos++] = (byte) (0x66);
		cmd[pos++] = (byte) (0x0E);
		cmd[pos++] = (byte) (0x00);
		setFlagReenvio(false);
		rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		try {
			cortaCupom();
		} catch (ExcecaoErroImpressora e) {
		} catch (ExcecaoComandoNaoSuportado e) {
		}
		try {
			cmos.beginTransaction();
			cmos.setIndicadorPosicaoComando(0);
			cmos.setQuantLinhasComentario(0);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
		try {
			cmosImp.beginTransaction();
			cmosImp.setSituacao(2L);
			cmosImp.commitTransaction();
		} catch (ExcecaoLocal ee) {
			proto.trataErroCMOS(ee, true);
		}
	}

	/**
	 * Finaliza o horário de verão da impressora.
	 *
	 * @throws ExcecaoErroImpressora
	 */
	public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
		ExcecaoErroImpressora erro = null;
		byte[] cmd = new byte[4];
		boolean aceito = false;
		try {
			int pos = 0;
			cmd[pos++] = (byte) (0x1B);
			cmd[pos++] = (byte) (0x66);
			cmd[pos++] = (byte) (0x16);
			cmd[pos++] = (byte) (0x02);
			setFlagReenvio(false);
			RetornoIF rc = proto.enviaRecebeCmdo(cmd);
			proto.testaRetornoIF(rc);
			aceito = true;
		} catch (ExcecaoErroImpressora e) {
			erro = e;
			aceito = e.getComandoAceito();
		}
		// The command may have been accepted even when an error is reported, so the
		// daylight-saving flag is cleared whenever the printer accepted it, and any error is
		// rethrown afterwards.
		if (aceito) {
			setHorarioVeraoAtivo(false);
		}
		if (erro != null) {
			throw erro;
		}
	}

	/**
	 * Resumable close of a sale with the same persisted-position scheme: 1 prints the message
	 * line, 2 prints the pending lines, 3 ends the sale, updates the state and totals, 4 cuts the
	 * paper.
	 */
	public void finalizaVenda(String msg) throws ExcecaoErroImpressora {
		String linha = null;
		int posic = 0;
		posic = cmos.getIndicadorPosicaoComando();
		ExcecaoErroImpressora e = null;

		if (posic == 0) {
			if (msg != null && msg.trim().length() > 0) {
				linha = Formatador.justificarTexto(msg,
						getTamanhoMaximoLinhaTexto(), true, ' ');
			}
			posic = 1;
		}
		if (posic == 1) {
			try {
				imprimeLinhaNaoFiscal(linha);
			} catch (ExcecaoErroImpressora ee) {
				e = ee;
				ee.setPodeReenviar(true);
				e.setComandoAceito(false);
			}

			// Problemas de papel nao impedem o avanco da posicao do comando
			if (e == null || (e instanceof ExcecaoErroProblemasPapel)) {
				posic = 2;
			}
		}
		if (posic == 2) {
			if (e == null) {
				try {
					imprimeLinhasNaoFiscais();
				} catch (ExcecaoErroImpressora ee) {
					e = ee;
					ee.setPodeReenviar(true);
					e.setComandoAceito(false);
				}

				// Problemas de papel nao impedem o avanco da posicao do comando
				if (e == null || (e instanceof ExcecaoErroProblemasPapel)) {
					posic = 3;
				}
			}
		}
		if (posic == 3) {
			if (e == null) {
				byte[] cmd = new byte[4];
				int pos = 0;
				cmd[pos++] = (byte) (0x1B);
				cmd[pos++] = (byte) (0x66);
				cmd[pos++] = (byte) (0x06);
				cmd[pos++] = (byte) (0x00);
				setFlagReenvio(false);
				RetornoIF rc = proto.enviaRecebeCmdo(cmd);
				try {
					proto.testaRetornoIF(rc);
				} catch (ExcecaoErroImpressora ee) {
					e = ee;
					ee.setPodeReenviar(true);
					e.setComandoAceito(false);
				}
				if ((e == null) || (rc.codErro == 200)) {
					posic = 4;
				}
				if (e == null) {
					try {
						cmosImp.beginTransaction();
						cmosImp.setSituacao(2L);
						cmosImp.commitTransaction();
					} catch (ExcecaoLocal ee) {
						proto.trataErroCMOS(ee, true);
					}
					try {
						atualizaTotaisTributacoes(3);
					} catch (ExcecaoErroImpressora ee) {
						e = ee;
						e.setComandoAceito(false);
						e.setPodeReenviar(true);
					}
				}

			}
		}
		if (posic == 4) {
			if (e == null) {
				try {
					cortaCupom();
				} catch (ExcecaoErroImpressora ee) {
					e = ee;
				} catch (ExcecaoComandoNaoSuportado ee) {
				}

				if (e instanceof ExcecaoErroProblemasPapel) {
					e = null;
				}
				if (e == null) {
					posic = 0;
				}
			}
		}
		try {
			cmos.beginTransaction();
			// Setting 0 first and then posic leaves posic as the stored value; the comment-line
			// count is always reset.
			cmos.setIndicadorPosicaoComando(0);
			cmos.setQuantLinhasComentario(0);
			cmos.setIndicadorPosicaoComando(posic);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal ee) {
			ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
			eee.setComandoAceito(true);
			eee.setPodeReenviar(false);
			throw eee;
		}
		if (e != null) {
			throw e;
		}
	}
	
	/**
	 * The serial port is released so the external geraMFDSJ6 tool can use the device; it is
	 * reopened in finally whatever happens. Only LINUX is accepted. The returned string is
	 * prefixed with "FILE:" or "ERROR:", but an unexpected exception leaves the initial "FILE:"
	 * with no path.
	 */
	public String gerarArquivoRFD(String dataInicial, String dataFinal, File arquivo, boolean trace) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalIBMSJ6::gerarArquivoRFD() -> ";
		Process pid = null;
		Runtime rt = Runtime.getRuntime();
		String ret = "FILE:";

		CSIDebug.println(msgDbg + "Data inicial = '" + dataInicial + "'.");
		CSIDebug.println(msgDbg + "Data final   = '" + dataFinal + "'.");

		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			this.proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

			if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
				ret = "ERROR:Ambiente operacional invalido!";
			}
			else {
				String comando = "" + "geraMFDSJ6 " + this.serial + " -cat52 -data " + dataInicial + " " + dataFinal + " "
						+ arquivo.getParent() + " " + arquivo.getName();

				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				try {
					pid = rt.exec(comando);

					String line = "";
					BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
					// imprimindo todas as linhas do retorno do comando

					while ((line = input.readLine()) != null) {
						CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
					}
					// fechando o BufferedReader do retorno do comando
					input.close();

					removeUltimaLinha(new File(arquivo.getParentFile() + File.separator + arquivo.getName()));
					ret = "FILE:" + arquivo.getPath();
				} catch (IOException e) {
					CSIDebug.println(msgDbg + "Excecao: " + e);
					ret = "ERROR:ERRO AO GERAR RFD";
				}
			}

		} catch (Exception err) {
			err.printStackTrace();
			CSIDebug.println(msgDbg + "Erro = '" + err + "'");

		} finally {
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				this.proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			} catch (ExcecaoLocal e) {
				// Reopening the port is retried without limit until it succeeds, so this method
				// does not return while the port stays unavailable.
				while (true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						this.proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					} catch (ExcecaoLocal e1) {
						e.printStackTrace();
					}
				}
			}
		}

		CSIDebug.println("retorno metodo RFD--> " + ret);
		return ret;
	}

	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim,
			String caminho, PrivateKey chave) throws ExcecaoErroFiscal,
			ExcecaoNaoLocal, Exception {
		String nomeArquivo = formatarNomeArqSefaz("MFD");
		File arquivo = new File(caminho + File.separator + nomeArquivo);
		CSIDebug.println("Vou gerar o arquivo: " + arquivo.getPath()
				+ File.separator + arquivo.getName());
		return gerarArquivoMFD(dataInicio, dataFim, arquivo);
	}

	/**
	 * The name is the prefix, the printer serial, "_", the current date as yyyyMMdd, "_", the time
	 * as HHmmss, then ".TXT", e.g. MFD<serial>_20240105_093007.TXT. If the serial read fails, it
	 * is left out and only logged.
	 */
	private String formatarNomeArqSefaz(String prefixo) {
		Data dataAtual = new Data();
		StringBuffer nomeArquivo = new StringBuffer(prefixo);
		try {
			nomeArquivo.append(this.getLeituraNumeroSerie());
		} catch (ExcecaoErroImpressora e) {
			CSIDebug.println("MicExibeMenuFiscal :: formatarArqSefaz :: erro ao pegar o numero de serie da ECF");
			CSIDebug.println(e);
		}
		nomeArquivo.append("_");
		nomeArquivo.append(dataAtual.getAno());
		nomeArquivo.append(StringUtil.completaString(dataAtual.getMes() + "",
				2, '0', true));
		nomeArquivo.append(StringUtil.completaString(dataAtual.getDia() + "",
				2, '0', true));
		nomeArquivo.append("_");
		nomeArquivo.append(StringUtil.completaString(dataAtual.getHora()
				.getHoras()
				+ "", 2, '0', true));
		nomeArquivo.append(StringUtil.completaString(dataAtual.getHora()
				.getMinutos()
				+ "", 2, '0', true));
		nomeArquivo.append(StringUtil.completaString(dataAtual.getHora()
				.getSegundos()
				+ "", 2, '0', true));
		nomeArquivo.append(".TXT");
		return nomeArquivo.toString();
	}

	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal,
			String caminho, PrivateKey chave) throws ExcecaoErroFiscal,
			ExcecaoNaoLocal, Exception {
		String nomeArquivo = formatarNomeArqSefaz("MFD");
		File arquivo = new File(caminho + File.separator + nomeArquivo);
		CSIDebug.println("Vou gerar o arquivo: " + arquivo.getPath()
				+ File.separator + arquivo.getName());
		return gerarArquivoMFD(cupomInicial, cupomFinal, arquivo);
	}

}
