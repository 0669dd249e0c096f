package com.fensaro.devices.ibm.sj6;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class ImpressoraFiscalIBMSJ6 extends ImpressoraFiscal implements ConstantesProtocoloIBMSJ6 {

	private final String serial;

	private final CacheLeituraIBMSJ6 cache;

	protected ProtocoloIBMSJ6 proto;

	public void salvaMemoriaFiscalArquivoReducao(File arquivo, int redIni, int redFim, boolean relatResumido) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalIBMSJ6::salvaMemoriaFiscalArquivoReducao() -> ";
		CSIDebug.println(msgDbg + "Reducao inicial = '" + redIni + "'.");
		CSIDebug.println(msgDbg + "Reducao final   = '" + redFim + "'.");

		// Only an inverted or negative range is rejected here; every later failure is caught and
		// logged instead of thrown.
		if (redIni > redFim || redIni < 0) {
			CSIDebug.println(msgDbg + "Reducao inicial maior que final!");
			throw new ExcecaoErroImpressora("PER998");
		}

		// Pads to four digits, so reduction 7 becomes "0007".
		String redInicial = StringUtil.completaString("" + redIni, 4, '0', true);
		String redFinal	 = StringUtil.completaString("" + redFim, 4, '0', true);
		Runtime rt = Runtime.getRuntime();

		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			// The channel stays closed while the external geraMFDSJ6 command runs. The finally
			// block reopens it on every path, including failures.
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

			Process pid = null;
			if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
				String comando = "geraMFDSJ6 " + serial +  " -mf -crz " + redInicial + " " + redFinal + " " + arquivo.getParent() + " " + arquivo.getName() + " -resum";
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				pid = rt.exec(comando);
				
				String line = "";
				BufferedReader input = new BufferedReader (new InputStreamReader(pid.getInputStream()));
                // Reads the command's output until it ends, so the last line is removed only after
                // the command has finished writing.
                while ((line = input.readLine()) != null) {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }

                input.close();
                
				// Removendo ultima linha
				removeUltimaLinha(arquivo);
			}
			else
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		}
		catch (Exception err) {
			// Errors from the command or the file handling are swallowed, so the caller cannot
			// tell success from failure.
			err.printStackTrace();
			CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
		}
		finally {
			// Retries opening until it succeeds, so the method does not return while the channel
			// is closed.
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch (ExcecaoLocal err) {
				while (true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal err2) {
						err.printStackTrace();
					}
				}
			}
		}
	}
	
	public void salvaMemoriaFitaDetalheCOO(int cooIni, int cooFim, File arquivo) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalIBMSJ6::salvaMemoriaFitaDetalheCOO() -> ";
		CSIDebug.println(msgDbg + "COO inicial = '" + cooIni + "'.");
		CSIDebug.println(msgDbg + "COO final   = '" + cooFim + "'.");

		if (cooIni > cooFim || cooIni < 0) {
			CSIDebug.println(msgDbg + "COO inicial maior que final!");
			throw new ExcecaoErroImpressora("PER998");
		}

		// Pads COO to six digits, so 123 becomes "000123".
		String cooInicial = StringUtil.completaString("" + cooIni, 6, '0', true);
		String cooFinal	 = StringUtil.completaString("" + cooFim, 6, '0', true);
		Runtime rt = Runtime.getRuntime();

		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

			Process pid = null;
			// The file is produced only on Linux; on other systems nothing is written and no error
			// is raised.
			if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
				String comando = "geraMFDSJ6 " + serial +  " -mfd -coo " + cooInicial + " " + cooFinal + " " + arquivo.getParent() + " " + arquivo.getName();
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				pid = rt.exec(comando);
				
				String line = "";
				BufferedReader input = new BufferedReader (new InputStreamReader(pid.getInputStream()));
                while ((line = input.readLine()) != null) {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }

                input.close();
                
				// Removendo ultima linha
				removeUltimaLinha(arquivo);
			}
			else
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		}
		catch (Exception err) {
			err.printStackTrace();
			CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
		}
		finally {
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch (ExcecaoLocal err) {
				while (true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal err2) {
						err.printStackTrace();
					}
				}
			}
		}
	}

	public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
		String msgDbg			= "ImpressoraFiscalIBMSJ6::salvaMemoriaFitaDetalheData() -> ";
		Runtime rt				= Runtime.getRuntime();
		String dataInicial	= "";
		String dataFinal		= "";
		String dia				= "";
		String mes				= "";
		String ano				= "";

		// The date is built as day, month and then year, so day 5 and month 3 give "0503" followed
		// by the year.
		dia		= StringUtil.completaString("" + dataIni.getDia(), 2, '0', true);
		mes		= StringUtil.completaString("" + dataIni.getMes(), 2, '0', true);
		ano		= "" + dataIni.getAno();
		dataInicial = dia + mes + ano;
		CSIDebug.println(msgDbg + "Data inicial = '" + dataInicial + "'.");
		
		dia = StringUtil.completaString("" + dataFim.getDia(), 2, '0', true);
		mes = StringUtil.completaString("" + dataFim.getMes(), 2, '0', true);
		ano = "" + dataFim.getAno();
		dataFinal = dia + mes + ano;
		CSIDebug.println(msgDbg + "Data final = '" + dataFinal + "'.");
		
		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

			Process pid = null;
			if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
				String comando = "geraMFDSJ6 " + serial +  " -mfd -data " + dataInicial + " " + dataFinal + " " + arquivo.getParent() + " " + arquivo.getName();
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				pid = rt.exec(comando);
				
				String line = "";
				BufferedReader input = new BufferedReader (new InputStreamReader(pid.getInputStream()));
                while ((line = input.readLine()) != null) {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }

                input.close();
                
				// Removendo ultima linha
				removeUltimaLinha(arquivo);
			}
			else
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		}
		catch (Exception err) {
			err.printStackTrace();
			CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
		}
		finally {
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch (ExcecaoLocal err) {
				while (true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal err2) {
						err.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Maps each description in anfs to a printer index, written into codigos at the same position,
	 * so codigos must be at least as long as anfs. Returns the original descriptions whose code
	 * ended up null or empty.
	 */
	public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws ExcecaoErroImpressora {
		final String msgDbg = "ImpressoraFiscalIBMSJ6::sincronizaTabelaANFs() -> ";
		final Hashtable anfsEnc = new Hashtable();
		int numDescEnc = 0;

		// Refreshes the cache first so the lookup below compares against the printer's current
		// table.
		atualizaTabelaANFs();

		for (int ct = 0; ct < anfs.length; ct++) {
			String anf = anfs[ct].trim().toUpperCase();
			boolean anfEncontrado = false;
			if (anf.length() != 0) {
				// Descriptions are compared trimmed, upper-cased and cut to 15 characters, the
				// width of a table entry, so longer names that share a prefix map to the same
				// index.
				if (anf.length() > 15)
					anf = anf.substring(0, 15);

				// SANGRIA and SUPRIMENTO get fixed codes 29 and 30, but only inside this loop, so
				// they are matched only when the cache holds at least one entry.
				for (int ct2 = 0; ct2 < cache.numANFs; ct2++) {
					if (anf.equals("SANGRIA")) {
						codigos[ct] = "29";
						anfEncontrado = true;
					}
					else if (anf.equals("SUPRIMENTO")) {
						codigos[ct] = "30";
						anfEncontrado = true;
					}
					else if (anf.equals(cache.tabANFDesc[ct2].trim().toUpperCase())) {
						codigos[ct] = cache.tabANFInd[ct2];
						anfEncontrado = true;
					}
					if (anfEncontrado)
						break;
				}

				// Catches a description repeated in the same call after it was programmed earlier
				// in this call, so the printer is not asked to define it twice.
				if (!anfEncontrado && anfsEnc.containsKey(anf)) {
					codigos[ct] = (String) anfsEnc.get(anf);
					anfEncontrado = true;
				}

				if (anfEncontrado) {
					numDescEnc++;
					continue;
				}

				// Procura o primeiro indice livre na impressora
				String indiceANF = null;
				byte[] cmd = new byte[6];
				cmd[0] = (byte) 0x1B;
				cmd[1] = (byte) 0x66;
				cmd[2] = (byte) 0xDB;
				cmd[3] = (byte) 0x03;
				// Scans indices 01 to 28 in order and takes the first free one. Codes 29 and 30
				// lie outside this range.
				for (int ct2 = 1; ct2 <= 28; ct2++) {
					indiceANF = Formatador.justificarTexto(Integer.toString(ct2), 2, false, '0');
					cmd[4] = (byte) indiceANF.charAt(0);
					cmd[5] = (byte) indiceANF.charAt(1);

					RetornoIF rc = proto.enviaRecebeCmdo(cmd);
					proto.testaRetornoIF(rc);

					// Any reply that is not exactly 63 bytes aborts the whole call with PER711,
					// even if earlier descriptions were already written.
					if (rc.resposta.length != 63)
						throw new ExcecaoErroImpressora("PER711");

					// A zero at byte 38 of the reply marks the index as free. If no index is free,
					// indiceANF stays null after the loop.
					if ((rc.resposta[38] & 0xFF) == 0)
						break;
					indiceANF = null;
				}

				// The description is left unsynchronized, with an empty code, and counts toward
				// the returned array.
				if (indiceANF == null) {
					CSIDebug.println(msgDbg + "Nenhum indice disponivel na impressora!");
					codigos[ct] = "";
					continue;
				}

				// Pads to exactly 15 characters so the copy below always fills bytes 6 to 20 of
				// the command.
				anf = Formatador.justificarTexto(anf, 15, true, ' ');

				cmd = new byte[21];
				cmd[0] = (byte) 0x1B;
				cmd[1] = (byte) 0x66;
				cmd[2] = (byte) 0x23;
				cmd[3] = (byte) 0x00;
				cmd[4] = (byte) indiceANF.charAt(0);
				cmd[5] = (byte) indiceANF.charAt(1);
				// Uses the platform default charset, so each character must encode to a single
				// byte to fit the 15-byte field.
				System.arraycopy(anf.getBytes(), 0, cmd, 6, 15);
				CSIDebug.println(msgDbg + "Tentando definir '" + anf + "' em " + indiceANF + "!");
				
				RetornoIF rc = proto.enviaRecebeCmdo(cmd);
				// Only this exact return pair counts as success. Anything else leaves the code
				// empty and the index unrecorded.
				if (rc.codRet != 0 || rc.codErro != 0x43) {
					codigos[ct] = "";
					continue;
				}
				CSIDebug.println(msgDbg + "ANF sinc = '" + anf + "' (" + indiceANF + ").");
				codigos[ct] = indiceANF;
				// Keyed by the trimmed name, matching the form compared at the start of the loop.
				anfsEnc.put(anf.trim(), indiceANF);
				numDescEnc++;
			}
		}

		// Sized by the number of descriptions that did not receive a code; blank entries in anfs
		// count toward this size.
		final String[] retorno = new String[anfs.length - numDescEnc];

		int j = 0;
		if (anfs.length != numDescEnc) {
			for (int ct = 0; ct < anfs.length; ct++) {
				if (codigos[ct] == null || codigos[ct].equals("")) {
					retorno[j++] = anfs[ct];
					CSIDebug.println("ANF nao sincronizada = " + anfs[ct]);
				}
			}
		}

		return retorno;
	}

}
