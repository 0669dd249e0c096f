/*
 * Prints labels on a serial printer from templates in a layout file. A layout is fetched by code
 * from the read-only layout file, its ÷TOKEN÷ fields are filled from a Dicionario, and nested
 * layouts marked with ï are expanded. The result is appended to an output file, which
 * processaImpressaoEtiquetas later streams to the port in timed bursts. The constructor must
 * succeed in opening both files before the layout and output methods are used. The object also
 * keeps the date of the last print as a serialized Data in a separate file.
 */
package com.fensaro.components.mataBurro;

import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

public class ServicosMataBurro implements SerialPortEventListener {

	/**
	 * Path of the file holding the serialized Data of the last print, read and overwritten as a
	 * whole.
	 */
	private String arqData	= "";
	/**
	 * Path of the output file that accumulates label commands until they are sent to the printer.
	 */
	private String arqSaida = "";
	private String porta;
	private String baudRate;
	private String stopBit;
	private String dataBits;
	private String parity;
	private ParametrosInternacionalizacao param;
	/**
	 * Layout file, opened read-only; getLayout rewinds it on each call, so lookups never depend on
	 * an earlier read position.
	 */
	private RandomAccessFile leitorArquivo;
	private static final String ENTER = System.getProperty("line.separator");
	private static final String COD_LAYOUT_ETIQ = "COD_LAYOUT_ETIQ";
	private static final String DESCR_COMP = "DESCR_COMP";
	private static final String PREC_AVISTA = "PRECO_AVISTA";
	private static final String COD_AUT = "COD_AUT";
	/**
	 * Masks handed to param.numeroToString; the suffix digit of a PRECO_AVISTA, COD_AUT or MB_PESO
	 * token picks one of them in getValorToken.
	 */
	private static final String MASC = "999999999";
	private static final String MASC1 = "Z.ZZZ.ZZ9,99";
	private static final String MASC2 = "ZZ.ZZ9,99";
	private static final String MASC3 = "ZZZ.ZZ9,99";
	private static final String MASC4 = "ZZ.ZZZ.ZZ9,99";
	private static final String MASC5 = "Z.ZZ9,99";
	private static final String MASC6 = "9999999999";
	private static final String MASCAUT = "Z999999999999";
	private static final String MASCAUT1 = "9999999";
	private static final String MASCAUT2 = "ZZZZZZZZZZZ9";
	private static final String MASCAUT3 = "ZZZZZZ9";
	private static final String MASCPESO1 = "999999,999";
	private static final String MB_PESO = "MB_PESO";
	/**
	 * Output file, opened for read and write; appends always seek to its end first, and printing
	 * rewinds it to the start.
	 */
	private RandomAccessFile arquivoSaida;

	/*
	 * Recebe o código e dá o layout da mensagem descrita no dado código numérico.
	 */
	public String getLayout(String codigo)
		throws ExcecaoCampoNaoEncontrado, ExcecaoLayoutInvalido {

		// Only the first three characters identify a layout, so "0123" is looked up as "012".
		if (codigo.length() > 3) {
			codigo = codigo.substring(0, 3);
		}

		String linhaLida = "";
		String layoutRetorno = "";

		try {
			leitorArquivo.seek(0);

			/*
			 * Procura pelo código recebido como parâmetro
			 */
			while (linhaLida != null && !linhaLida.equals("ò" + codigo)) {
				linhaLida = leitorArquivo.readLine();
			}

			/*
			 * Se não encontrou, lança exceção.
			 */
			if (linhaLida == null) {
				throw new ExcecaoLayoutInvalido();
			}

			/*
			 * Achou o layout. Monta o layout a ser retornado.
			 */
			while (linhaLida != null && !linhaLida.startsWith("ó")) {
				linhaLida = leitorArquivo.readLine();

				if (linhaLida != null && !linhaLida.startsWith("ó")) {
					layoutRetorno += ENTER + linhaLida;
				}
			}
		} catch (IOException e) {
			// An I/O error is only printed, and whatever body was collected so far is returned.
			e.printStackTrace();
		}

		return (layoutRetorno);
	}
	/*
	 * Envia o parâmetro como comando para a impressora.
	 */
	private synchronized void enviaComandoImpressao(String comando)
		throws ExcecaoPortaSerial {

		// The port is opened and closed around each single command.
		PortaSerial portaSerial = new PortaSerial();

		portaSerial.abrirPortaSerial(this,
			porta,
			baudRate,
			dataBits,
			parity,
			stopBit);

		try {
			portaSerial.out.write(comando.getBytes());
			portaSerial.out.flush();
		} catch (IOException e) {
			throw new ExcecaoPortaSerial("PER01");
		}

		System.out.println(comando);
		portaSerial.fecharPortaSerial();
	}

	public void processaImpressaoEtiquetas()
		throws IOException, ExcecaoPortaSerial {

		CSIDebug.println(new StringBuffer("ServicoMataBurro :: enviando comando para a serial:")
			.append(porta)
			.toString());

		// The port stays open for the whole file and is closed in the finally block even when
		// writing fails.
		PortaSerial portaSerial = new PortaSerial();

		portaSerial.abrirPortaSerial(this,
			porta,
			baudRate,
			dataBits,
			parity,
			stopBit);

		CSIDebug.println(new StringBuffer("ServicoMataBurro :: qtdeLinhasVolume:")
			.append(qtdeLinhasVolume)
			.toString());
		CSIDebug.println(new StringBuffer("ServicoMataBurro :: tempoEspera:")
			.append(tempoEspera)
			.toString());

		String linha = "";
		// Counts lines since the last pause; it is also incremented on the final null read.
		int qtdLinha = 0;

		try {
			arquivoSaida.seek(0);
			while (linha != null) {
				linha = arquivoSaida.readLine();
				
				if(linha != null){
					CSIDebug.println(linha);
					linha = linha + ENTER;
					System.out.print(linha);
					portaSerial.out.write(linha.getBytes());
				}
				if (qtdLinha > qtdeLinhasVolume) {
					System.out.print("ServicoMataBurro.processaImpressaoEtiquetas : Vai esperar a impressora.");
					try {
						// An interrupted sleep is ignored and sending continues at once.
						Thread.sleep(tempoEspera);
					} catch (InterruptedException e) {
					}
					qtdLinha = 0;
				}

				qtdLinha++;
			}
			// Output is flushed once, after the whole file, and the file is not cleared;
			// apagaEtiquetas does that.
			portaSerial.out.flush();

		} catch (IOException e) {
			throw new ExcecaoPortaSerial("PER01");
		} finally {
			portaSerial.fecharPortaSerial();
		}

	}

	/**
	 * @see javax.comm.SerialPortEventListener#serialEvent(SerialPortEvent)
	 */
	public void serialEvent(SerialPortEvent event) {

	}

	/**
	 * @param portaCOM
	 */
	public void setPortaSerial(String portaCOM) {
		porta = portaCOM;

	}
	/**
	 * Lê os parâmetros da impressora e abre os arquivos de layout e de saída.
	 */
	public ServicosMataBurro() {

		param = new ParametrosInternacionalizacao();

		String nomeArq = "";
		arqData = ParametrosGeraisPDV.getDescricao("arquivoData");
		nomeArq = ParametrosGeraisPDV.getDescricao("arquivoImpressora");
		arqSaida = ParametrosGeraisPDV.getDescricao("arquivoSaida");
		porta = ParametrosGeraisPDV.getDescricao("porta");
		baudRate = ParametrosGeraisPDV.getDescricao("baudRate");
		dataBits = ParametrosGeraisPDV.getDescricao("dataBits");
		parity = ParametrosGeraisPDV.getDescricao("parity");
		stopBit = ParametrosGeraisPDV.getDescricao("stopBit");
		velocidadeImpressao = ParametrosGeraisPDV.getDescricao("velocidadeImpressao");
		try {
			qtdeLinhasVolume = Integer.parseInt(ParametrosGeraisPDV.getDescricao("qtdLinhasWait").trim());
			tempoEspera = Integer.parseInt(ParametrosGeraisPDV.getDescricao("tempoSleepImpressao").trim());
		} catch (NumberFormatException e) {
			CSIDebug.println("ServicosMataBurro - parâmetro qtdeLinhas ou tempoSleepImpressao inválido(s).");
			qtdeLinhasVolume = 1;
			tempoEspera = 0;
		}
		try {

			leitorArquivo = new RandomAccessFile(nomeArq, "r");
			arquivoSaida = new RandomAccessFile(arqSaida, "rw");

		} catch (FileNotFoundException e) {
			CSIDebug.println(new StringBuffer("MataBurro :: Arquivo com layout da impressora nao encontrado em::")
				.append(nomeArq)
				.toString());
		}
	}

	/*
	 * Completa o layout recebido como parâmetro. 
	 */
	public String completaLayout(String layout, Dicionario dicionario)
		throws ExcecaoCampoNaoEncontrado {
		int inicioToken = 0;

		int fimToken = 0;
		String token = "";

		// Each pass searches again from the start of the text, so a replacement value containing ÷
		// is processed too; the loop ends once no closing ÷ is found, leaving a lone ÷ in place.
		while (fimToken != -1) {
			inicioToken = layout.indexOf("÷") + 1;
			fimToken = layout.indexOf("÷", inicioToken);

			if (fimToken != -1) {
				token = layout.substring(inicioToken, fimToken);

				// Both ÷ marks and the name are replaced; "A÷X÷B" with X worth "7" becomes "A7B".
				layout =
					layout.substring(0, inicioToken - 1)
						+ getValorToken(token, dicionario)
						+ layout.substring(fimToken + 1, layout.length());
			}
		}

		return (layout);

	}

	/**
	 * Only the output file is closed here.
	 */
	protected void finalize() throws Throwable {
		if (arquivoSaida != null) {
			arquivoSaida.close();
		}

		super.finalize();
	}

	/**
	 * Método responsável por retornar a data da ultima impressão armazenada
	 */
	public synchronized Data getDataUltimaImpressao() {
		Data data = recuperaDataUltimaImpressao();

		// With no stored date, or one that cannot be read, the default is 1 January 1900.
		if (data == null) {
			try {
				data = new Data(1, 1, 1900);
			} catch (Exception e) {
			}
		}

		return data;
	}

	/*
	 * Pega o valor do token atual.
	 */
	private String getValorToken(String token, Dicionario dicionario)
		throws ExcecaoCampoNaoEncontrado {

		String valor = "";
		CSIBigDecimal num = null;

		// The description is split for one or two lines: with 40 characters, DESCR_COMP gives 0 to
		// 34, DESCR_COMP1 gives 0 to 17 and DESCR_COMP2 gives 18 to 34. Any other name starting
		// with DESCR_COMP returns "".
		if (token.startsWith(DESCR_COMP)) {
			if (token.equals(DESCR_COMP)) {
				valor =
					((CampoCompleto) (dicionario
						.getConjuntoCampos()
						.getCampo(DESCR_COMP)))
						.getValorAtual();
				if (valor.length() >= 35) {
					valor = valor.substring(0, 35);
				}

			}
			;

			if (token.equals("DESCR_COMP1")) {
				valor =
					((CampoCompleto) (dicionario
						.getConjuntoCampos()
						.getCampo(DESCR_COMP)))
						.getValorAtual();
				if (valor.length() >= 18) {
					valor = valor.substring(0, 18);
				}

			}
			;
			if (token.equals("DESCR_COMP2")) {

				valor =
					((CampoCompleto) (dicionario
						.getConjuntoCampos()
						.getCampo(DESCR_COMP)))
						.getValorAtual();
				// A description of 18 characters or fewer has no second line, so DESCR_COMP2 is
				// empty.
				if (valor.length() > 18) {
					if (valor.length() < 35) {
						valor = valor.substring(18, valor.length());
					} else {
						valor = valor.substring(18, 35);
					}

				} else {
					valor = "";
				}
			}
			;
		} else {
			if (token.startsWith(PREC_AVISTA)) {

				valor =
					((CampoCompleto) (dicionario
						.getConjuntoCampos()
						.getCampo(PREC_AVISTA)))
						.getValorAtual()
						.trim();
				// An empty price skips formatting; a suffix matching no mask keeps the trimmed
				// text as it is.
				if (!valor.equals("")) {
					num = new CSIBigDecimal(valor);

					if (token.equals(PREC_AVISTA)) {
						valor = param.numeroToString(num, MASC);
					}
					if (token.equals(PREC_AVISTA + "1")) {
						valor = param.numeroToString(num, MASC1);
					}

					if (token.equals(PREC_AVISTA + "2")) {
						valor = param.numeroToString(num, MASC2);
					}

					if (token.equals(PREC_AVISTA + "3")) {
						valor = param.numeroToString(num, MASC3);
					}

					if (token.equals(PREC_AVISTA + "4")) {
						valor = param.numeroToString(num, MASC4);
					}

					if (token.equals(PREC_AVISTA + "5")) {
						valor = param.numeroToString(num, MASC5);
					}

					if (token.equals(PREC_AVISTA + "6")) {
						valor = param.numeroToString(num, MASC6);
					}
					if (token.equals(PREC_AVISTA + "7")) {
						// The point moves right two places, so 12.34 is formatted as 1234 with the
						// integer mask.
						num = num.movePointRight(2);
						valor = param.numeroToString(num, MASC);
					}


				}
				// Every PRECO_AVISTA token, even an empty one, goes through completaString with
				// width 9.
				valor = StringUtil.completaString(valor, 9, ' ', 3);
				return valor;
			} else {
				if (token.startsWith(COD_AUT)) {
					valor =
						((CampoCompleto) (dicionario
							.getConjuntoCampos()
							.getCampo(COD_AUT)))
							.getValorAtual()
							.trim();
					if (!valor.equals("")) {
						num = new CSIBigDecimal(valor);

						if (token.equals(COD_AUT)) {
							valor = param.numeroToString(num, MASCAUT);
						}

						if (token.equals(COD_AUT + "1")) {
							valor = param.numeroToString(num, MASCAUT1);
						}
						if (token.equals(COD_AUT + "2")) {
							valor = param.numeroToString(num, MASCAUT2);
						}
						if (token.equals(COD_AUT + "3")) {
							valor = param.numeroToString(num, MASCAUT3);
						}

					}
					return valor;
				} else {
					if (token.startsWith(MB_PESO)) {
						valor =
							((CampoCompleto) (dicionario
								.getConjuntoCampos()
								.getCampo(MB_PESO)))
								.getValorAtual()
								.trim();
						if (!valor.equals("")) {
							num = new CSIBigDecimal(valor);

							// Only MB_PESO1 is formatted; the first comma of the formatted text is
							// removed.
							if (token.equals(MB_PESO + "1")) {
								valor = param.numeroToString(num, MASCPESO1);
								valor =
									valor.substring(0, valor.indexOf(",")) + valor.substring(valor.indexOf(",") + 1, valor.length());
							}

						}
						return valor;
					} else {
						// Any other token is read from the dictionary field of the same name,
						// unchanged.
						valor =
							((CampoCompleto) (dicionario
								.getConjuntoCampos()
								.getCampo(token)))
								.getValorAtual();
					}
				}
			}
		}

		return valor;
	}
	/*
	 * Insere o layout interno ao layout base na posição do marcador.
	 */
	private String insereLayout(String layout, Dicionario dicionario)
		throws ExcecaoCampoNaoEncontrado, ExcecaoLayoutInvalido {

		int inicioToken = 0;
		int fimToken = 0;
		String token = "";
		String layoutComp = "";

		while (fimToken != -1) {
			// A nested layout is named between two ï marks.
			inicioToken = layout.indexOf("ï") + 1;
			fimToken = layout.indexOf("ï", inicioToken);

			if (fimToken != -1) {
				token = layout.substring(inicioToken, fimToken);

				// The inserted layout is filled before insertion, and the scan restarts at the
				// start, so ï markers inside it are expanded too.
				layoutComp = getLayout(token);
				layoutComp = completaLayout(layoutComp, dicionario);

				// The cut starts three characters before the name, removing the two characters
				// before the opening ï as well; "XYïABCï" is replaced entirely.
				layout =
					layout.substring(0, inicioToken - 3)
						+ layoutComp
						+ layout.substring(fimToken + 1, layout.length());
			}
		}

		if (layout.indexOf("ï") != -1) {
			layout = insereLayout(layout, dicionario);
		}

		return (layout);

	}

	private Data recuperaDataUltimaImpressao() {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			File file = new File(arqData);
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			Data data = (Data) ois.readObject();

			return data;
		} catch (Exception e) {
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e2) {

				}
			}

			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e2) {

				}
			}

		}
		return null;
	}
	private void salvaDataUltimaImpressao(Data data) {

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			File file = new File(arqData);
			// The file is rewritten, so it holds only the latest date.
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);

			oos.writeObject(data);
			oos.flush();

			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	/***
	 * Altera a data da ultima impressao.
	 * @param data
	 */
	public synchronized void setDataUltimaImpressao(Data data) {
		Data dataAntiga = getDataUltimaImpressao();
		// The new date is stored only when depoisSemHora on the stored date returns false; a null
		// argument fails here.
		if (!data.depoisSemHora(dataAntiga)) {
			salvaDataUltimaImpressao(data);
		}
	}

	public void apagaEtiquetas() throws IOException {
		// Empties the output file, which printing does not do.
		arquivoSaida.setLength(0);
	}

	public void adicionaEtiquetasArquivo(String comando)
		throws ExcecaoCampoNaoEncontrado, IOException, ExcecaoLayoutInvalido {
		try {
			arquivoSaida.seek(arquivoSaida.length());
			// writeBytes keeps only the low eight bits of each character. Errors are printed, not
			// thrown.
			arquivoSaida.writeBytes(comando);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void adicionaEtiquetasProdArquivo(String codigo, Dicionario dicionario)
	throws ExcecaoCampoNaoEncontrado, IOException, ExcecaoLayoutInvalido {
		((CampoCompleto) (dicionario
			.getConjuntoCampos()
			.getCampo("MB_VELOC")))
			.setValorAtual(this.getVelocidadeImpressao());
		// Errors from lookup and filling propagate; errors from nesting and writing are only
		// printed.
		String layout = getLayout(codigo);
		String layoutComp = completaLayout(layout, dicionario);
		try {
			arquivoSaida.seek(arquivoSaida.length());
			String comando = insereLayout(layoutComp, dicionario);
			arquivoSaida.writeBytes(comando);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getPortaSerial() {
		return porta;
	}
	
	public int getQtdeLinhasVolume(){
		return qtdeLinhasVolume;
	}
	
	public int getTempoEspera(){
		return tempoEspera;
	}
	
	public String getVelocidadeImpressao() {
		return velocidadeImpressao;
	}

	public void setQtdeLinhasVolume(int qtde){
	    qtdeLinhasVolume = qtde;
	}
	
	public void setTempoEspera(int tempo){
	    tempoEspera = tempo;
	}
	
	public void setVelocidadeImpressao(String velocidade) {
		velocidadeImpressao =  velocidade;
	}
	
	/**
	 * Line count between pauses; set by the constructor or by its setter.
	 */
	private int qtdeLinhasVolume;
	/**
	 * Pause length in milliseconds for Thread.sleep.
	 */
	private int tempoEspera;
	private String velocidadeImpressao;	

}
