package com.fensaro.devices.itautec;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;

/**
 * Impressora fiscal itautec QUICKWRITER 6000MT, modelo 2 = com autenticador de
 * documentos.
 */
public class ImpressoraFiscalQW6000MT2 extends ImpressoraFiscalItautecBF {
	/**
	 * Only texto[0] is printed; the other lines and the x and y positions are not used. An empty
	 * or null array, or an empty first line, returns before any command is sent to the printer.
	 */
	public void autenticaDocumento(String[] texto, double[] x, double[] y)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		final String msgDbg = "ImpressoraFiscalQW6000MT2::autenticaDocumento() -> ";
		// verifica se deve sair
		if (texto == null || texto.length == 0 || texto[0].length() == 0)
			return;
		// seleciona a estacao de autenticacao
		selecDispSlip();
		// This first buffer is replaced further down by one sized to the text.
		byte cmdo[] = new byte[6];
		int i = 0;

		// cuts authentication text
		if (texto[0].length() > 60)
			texto[0] = texto[0].substring(0, 60);
		// apoio para geracao dos bytes em ASCII
		byte[] aux = texto[0].getBytes();
		// The byte count comes from the platform default charset, so multibyte characters can make
		// it larger than the 60 characters kept above.
		int tam = aux.length;

		// cria o buffer do comando
		//
		// CHR Byte 5 Byte Código de controle (65H)
		// cmd_mode Byte 6 Byte Modo de impressão da linha
		// Bit 6 0=Normal
		// 1=Condensado
		// Bit 7 0=Expandido
		// 1=Normal
		// len Byte 7 2 bytes Tamanho total do comando
		// cd_modo Byte 9 Byte Modo do caractere
		// Bit 5 1=Sublinhado
		// Bit 6 1=Negrito
		// Bits 0 a 3 valor desejado entre 1 e 8
		// string Byte 10 String Dados e Fim de string (caractere nulo)
		cmdo = new byte[6 + tam];
		i = 0;
		cmdo[i++] = (byte) 0x65;
		cmdo[i++] = 0;
		// The length field counts the three bytes after it plus the text. The terminating null
		// byte is included in the 3. For example, 10 text bytes give 13, in a 16-byte command.
		// Only the low byte is filled, and the high byte stays 0.
		cmdo[i++] = (byte) (3 + tam);
		cmdo[i++] = 0;
		cmdo[i++] = 0;
		System.arraycopy(aux, 0, cmdo, i, tam);
		i += tam;
		cmdo[i++] = 0;

		RetornoIF rc = null;
		// Envia comando e retorna o resultado, com ate 6 tentativas
		this.setFlagReenvio(false);
		// There is a 5 second pause before every attempt, including the first. Up to 6 attempts
		// are made, so this can block for at least 30 seconds.
		for (int j = 1;; j++) {
			try {
				CSIDebug.println(msgDbg + "Pausa de 5s antes de tentar autenticacao!");
				Thread.sleep(5000L);
			} catch (InterruptedException e1) {
			}
			try {
				rc = proto.enviaRecebeCmdo(cmdo, false, 5000);
				proto.testaRetornoIF(rc);
			} catch (ExcecaoErroImpressora e) {
				// The printed number is one higher than the real attempt count j.
				CSIDebug.println(msgDbg + "Tentativa " + (j + 1) + ": erro na autenticacao!");
				// On the last failure the printer is put back on its default station and the
				// document is ejected before the error is thrown, so the slip is never left
				// inside.
				if (j == 6) {
					selecDispTerm();
					expulsaDocumento();
					throw new ExcecaoErroImpressora(e.getCodigo());
				}
				continue;
			}
			break;
		}
		// On success, the same cleanup as the failure path runs: the default station is restored
		// first, then the document is ejected.
		selecDispTerm();
		expulsaDocumento();
	}

	/**
	 * Expulsa o documento da estacao de autenticacao
	 */
	private void expulsaDocumento() {
		byte cmdo[] = new byte[5];
		int i = 0;
		cmdo[i++] = (byte) 0x47;
		cmdo[i++] = (byte) 0;
		cmdo[i++] = 2;
		cmdo[i++] = (byte) 0;
		cmdo[i++] = 0;
		// The reply is not checked, so an eject failure never hides the result of the
		// authentication.
		proto.enviaRecebeCmdo(cmdo, false, 5000);
	}

	/**
	 * Construtor da classe
	 */
	public ImpressoraFiscalQW6000MT2(CMOS cmos, String nomeDispositivo,
			String br, String dt, String pr, String sb)
			throws ExcecaoPerifericos {
		// The last argument, 3, is passed to the Itautec base constructor for this model.
		super(cmos, nomeDispositivo, br, dt, pr, sb, 3);
	}

	/**
	 * Seleciona a estacao de autenticacao (slip)
	 */
	private void selecDispSlip() throws ExcecaoErroImpressora {
		byte cmdo[] = new byte[6];
		int i = 0;
		cmdo[i++] = (byte) 0x4F;
		cmdo[i++] = (byte) 0;
		cmdo[i++] = 3;
		cmdo[i++] = (byte) 0;
		cmdo[i++] = 0;
		// The last byte picks the station. It is 0x34 here and 0x32 in selecDispTerm.
		cmdo[i++] = (byte) 0x34;
		RetornoIF rc = proto.enviaRecebeCmdo(cmdo, false, 5000);
		// Unlike selecDispTerm, this checks the reply, so a failed selection stops authentication
		// before anything is printed.
		proto.testaRetornoIF(rc);
	}

	/**
	 * Seleciona novamente a estacao padrao
	 */
	private void selecDispTerm() {
		byte cmdo[] = new byte[6];
		int i = 0;
		cmdo[i++] = (byte) 0x4F;
		cmdo[i++] = (byte) 0;
		cmdo[i++] = 3;
		cmdo[i++] = (byte) 0;
		cmdo[i++] = 0;
		cmdo[i++] = (byte) 0x32;
		// The reply is not checked, because this also runs on error paths.
		proto.enviaRecebeCmdo(cmdo, false, 5000);
	}

	/**
	 * Executa o teste da impressora na porta serial informada
	 */
	public static void main(String args[]) {
		if (args.length < 1) {
			System.out.print("Por favor, especifique o nome da porta serial ");
			System.out.println("na linha de comando.");
			System.out
					.println("Exemplo: java com.fensaro.devices.itautec.ImpressoraFiscalQW6000MT2 COM1");
			System.exit(1);
		} // end-if

		// Serial settings used for the test: 115200 baud, 8 data bits, even parity, 1 stop bit.
		String p[] = { "com.fensaro.devices.itautec.ImpressoraFiscalQW6000MT2",
				args[0], "115200", "8", "E", "1" };
		ImpressoraFiscal.main(p);
	}

	@Override
	public boolean gerarArquivoMF(Data dataInicial, Data dataFinal, File arquivo) {
		return false;
	}

	@Override
	public boolean gerarArquivoMF(int cooInicial, int cooFinal, File arquivo) {
		return false;
	}

	@Override
	public boolean gerarArquivoMFD(Data dataInicial, Data dataFinal, File arquivo) {
		return false;
	}

	@Override
	public boolean gerarArquivoMFD(int cooInicial, int cooFinal, File arquivo) {
		return false;
	}

	@Override
	public void finalizaCNV(String[] label, CSIBigDecimal[] valor, String[] impressao)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

	}

	@Override
	public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora {

		return false;
	}

	@Override
	public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {

		return false;
	}

	@Override
	public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}

	@Override
	public void salvaMemoriaFitaDetalheTotal(File ultimaLeituraX) throws ExcecaoErroImpressora {

	}

	@Override
	public boolean gerarArquivoMFDBinarioPorData(Data dataInicial, Data dataFinal, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

	@Override
	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cooInicial, int cooFinal, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

}
