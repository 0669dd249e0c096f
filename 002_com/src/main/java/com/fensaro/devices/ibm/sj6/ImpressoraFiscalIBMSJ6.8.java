package com.fensaro.devices.ibm.sj6;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.util.StringUtil;

public class ImpressoraFiscalIBMSJ6 extends ImpressoraFiscal implements
		ConstantesProtocoloIBMSJ6 {

	protected ProtocoloIBMSJ6 proto;


	/**
	 * Sends the 0x04 read (83-byte reply) and sums the two six-byte accumulators at offsets 41 and
	 * 47. Flag is 0 when the sum is zero and 1 otherwise.
	 */
	public InfoTotalAcumulador getLeituraTotalCancelamentoItem()
			throws ExcecaoErroImpressora {

		CSIBigDecimal total = null;

		byte[] cmd = new byte[4];
		long totCancItem = 0;
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x04;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if (rc.resposta.length != 83) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// Bytes 41..46 are a 48-bit big-endian unsigned value; each byte is masked with 0xff so a
		// negative Java byte does not sign-extend into the upper bits.
		totCancItem = ((long) (rc.resposta[41] & 0xff)) << 40;
		totCancItem += ((long) (rc.resposta[42] & 0xff)) << 32;
		totCancItem += ((long) (rc.resposta[43] & 0xff)) << 24;
		totCancItem += ((long) (rc.resposta[44] & 0xff)) << 16;
		totCancItem += ((long) (rc.resposta[45] & 0xff)) << 8;
		totCancItem += (rc.resposta[46] & 0xff);
		// Adds bytes 47..52 onto the same running sum as 41..46 with the same shifts, so the
		// result is the sum of two 48-bit big-endian values, not one 96-bit number.
		totCancItem += ((long) (rc.resposta[47] & 0xff)) << 40;
		totCancItem += ((long) (rc.resposta[48] & 0xff)) << 32;
		totCancItem += ((long) (rc.resposta[49] & 0xff)) << 24;
		totCancItem += ((long) (rc.resposta[50] & 0xff)) << 16;
		totCancItem += ((long) (rc.resposta[51] & 0xff)) << 8;
		totCancItem += (rc.resposta[52] & 0xff);

		// The raw integer is read with scale 2, so a raw value of 12345 becomes 123.45.
		total = new CSIBigDecimal(totCancItem, 2);

		if (total.equals(CSIBigDecimal.ZERO)) {
			return new InfoTotalAcumulador("ITEMS_CANCELADOS", 0, total);
		}
		return new InfoTotalAcumulador("ITEMS_CANCELADOS", 1, total);
	}

	/**
	 * Adds the ICMS and ISS discount strings into one total. Flag is 0 only when the sum equals
	 * ZERO.
	 */
	public InfoTotalAcumulador getLeituraTotalDesconto()
			throws ExcecaoErroImpressora {

		CSIBigDecimal totalICMS = null;
		CSIBigDecimal totalISS = null;
		CSIBigDecimal total = null;

		String totDescICMS = getICMSDesconto();
		String totDescISS = getISSDesconto();

		totalICMS = new CSIBigDecimal(totDescICMS);
		totalISS = new CSIBigDecimal(totDescISS);
		total = totalICMS.add(totalISS);

		if (total.equals(CSIBigDecimal.ZERO)) {
			return new InfoTotalAcumulador("DESCONTO", 0, total);
		}
		return new InfoTotalAcumulador("DESCONTO", 1, total);
	}

	/**
	 * Any codTot other than "TodasTributacoes" returns all zeros without talking to the printer.
	 */
	public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTot)
			throws ExcecaoErroImpressora {

		CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal totVend = zero;
		CSIBigDecimal totCancIt = zero;
		CSIBigDecimal totDesc = zero;
		CSIBigDecimal totCancCupIt = zero;
		CSIBigDecimal totImp = zero;
		int totCupCanc = 0;

		if (!(codTot.equals("TodasTributacoes"))) {
			return new InfoTotalizadoresDiarios(zero, zero, zero, zero, zero,
					0, 0);
		}
		InfoTotaisTributacao infoTrib = getLeituraTotaisTributacao("TodasTributacoes");
		totVend = infoTrib.getTotalVendasDia();
		totImp = infoTrib.getTotalImpostoDia();

		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x04;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);

		if (rc.resposta.length != 83) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// Offsets 41 and 47 hold the two cancellation accumulators, and offsets 53 and 59 hold the
		// two discount accumulators. Each is six bytes, big-endian, with scale 2.
		long acumCancICMS = ((long) (rc.resposta[41] & 0xff)) << 40;
		acumCancICMS += ((long) (rc.resposta[42] & 0xff)) << 32;
		acumCancICMS += ((long) (rc.resposta[43] & 0xff)) << 24;
		acumCancICMS += ((long) (rc.resposta[44] & 0xff)) << 16;
		acumCancICMS += ((long) (rc.resposta[45] & 0xff)) << 8;
		acumCancICMS += (rc.resposta[46] & 0xff);
		totCancIt = new CSIBigDecimal(acumCancICMS, 2);

		long acumCancISS = ((long) (rc.resposta[47] & 0xff)) << 40;
		acumCancISS += ((long) (rc.resposta[48] & 0xff)) << 32;
		acumCancISS += ((long) (rc.resposta[49] & 0xff)) << 24;
		acumCancISS += ((long) (rc.resposta[50] & 0xff)) << 16;
		acumCancISS += ((long) (rc.resposta[51] & 0xff)) << 8;
		acumCancISS += (rc.resposta[52] & 0xff);
		totCancIt = totCancIt.add(new CSIBigDecimal(acumCancISS, 2));

		long acumDescICMS = ((long) (rc.resposta[53] & 0xff)) << 40;
		acumDescICMS += ((long) (rc.resposta[54] & 0xff)) << 32;
		acumDescICMS += ((long) (rc.resposta[55] & 0xff)) << 24;
		acumDescICMS += ((long) (rc.resposta[56] & 0xff)) << 16;
		acumDescICMS += ((long) (rc.resposta[57] & 0xff)) << 8;
		acumDescICMS += (rc.resposta[58] & 0xff);
		totDesc = new CSIBigDecimal(acumDescICMS, 2);

		long acumDescISS = ((long) (rc.resposta[59] & 0xff)) << 40;
		acumDescISS += ((long) (rc.resposta[60] & 0xff)) << 32;
		acumDescISS += ((long) (rc.resposta[61] & 0xff)) << 24;
		acumDescISS += ((long) (rc.resposta[62] & 0xff)) << 16;
		acumDescISS += ((long) (rc.resposta[63] & 0xff)) << 8;
		acumDescISS += (rc.resposta[64] & 0xff);
		totDesc = totDesc.add(new CSIBigDecimal(acumDescISS, 2));

		// A second read, 0x01, gives a 57-byte reply. Bytes 39..40 form a 16-bit count, for
		// example 0x01,0x02 gives 258.
		cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x01;

		setFlagReenvio(false);
		rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);

		if (rc.resposta.length != 57) {
			throw new ExcecaoErroImpressora("PER711");
		}

		totCupCanc = (rc.resposta[39] & 0xff) << 8;
		totCupCanc += (rc.resposta[40] & 0xff);

		// The cancelled-item total is also passed as the coupon cancellation total.
		totCancCupIt = totCancIt;

		// The vendas total from the tax read is grossed up by adding cancellations and discounts
		// back, for example 100.00 + 5.00 + 2.00 = 107.00.
		totVend = totVend.add(totCancIt).add(totDesc);

		return new InfoTotalizadoresDiarios(totVend, totCancIt, totDesc,
				totCancCupIt, totImp, totCupCanc, 0);
	}

	/**
	 * Reads the 0x01 block for the grand total and counters, then the 0x04 block for the value
	 * subtracted from it to get gtAnt. The CEM initial values are always overwritten.
	 */
	public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais()
			throws ExcecaoErroImpressora {
		CSIBigDecimal gt = CSIBigDecimal.ZERO;
		CSIBigDecimal gtAnt = CSIBigDecimal.CEM;
		CSIBigDecimal totVdBrut = CSIBigDecimal.CEM;
		int numRedu = 0;
		int numCanc = 0;
		int cro = 0;
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x01;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);

		if (rc.resposta.length != 57) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// Bytes 49..56 form a full 64-bit big-endian value. If byte 49 has its top bit set, the
		// shift makes the long negative.
		long acumGT = ((long) (rc.resposta[49] & 0xff)) << 56;
		acumGT += ((long) (rc.resposta[50] & 0xff)) << 48;
		acumGT += ((long) (rc.resposta[51] & 0xff)) << 40;
		acumGT += ((long) (rc.resposta[52] & 0xff)) << 32;
		acumGT += ((long) (rc.resposta[53] & 0xff)) << 24;
		acumGT += ((long) (rc.resposta[54] & 0xff)) << 16;
		acumGT += ((long) (rc.resposta[55] & 0xff)) << 8;
		acumGT += (rc.resposta[56] & 0xff);

		gt = new CSIBigDecimal(acumGT, 2);

		// Bytes 23..24 are a 16-bit big-endian count. The value at byte 22 is a single unsigned
		// byte in the range 0..255.
		numRedu = (rc.resposta[23] & 0xff) << 8;
		numRedu += (rc.resposta[24] & 0xff);

		numCanc = (rc.resposta[39] & 0xff) << 8;
		numCanc += (rc.resposta[40] & 0xff);

		cro = (rc.resposta[22] & 0xff);

		cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x04;

		setFlagReenvio(false);
		rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);

		if (rc.resposta.length != 83) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// The last six bytes of the 83-byte reply, offsets 77..82, are read the same way as the
		// other accumulators.
		long acumVdBrut = ((long) (rc.resposta[77] & 0xff)) << 40;
		acumVdBrut += ((long) (rc.resposta[78] & 0xff)) << 32;
		acumVdBrut += ((long) (rc.resposta[79] & 0xff)) << 24;
		acumVdBrut += ((long) (rc.resposta[80] & 0xff)) << 16;
		acumVdBrut += ((long) (rc.resposta[81] & 0xff)) << 8;
		acumVdBrut += (rc.resposta[82] & 0xff);
		totVdBrut = new CSIBigDecimal(acumVdBrut, 2);


		// For example, gt 1500.00 minus 300.00 gives gtAnt 1200.00.
		gtAnt = gt.subtract(totVdBrut);

		return new InfoTotalizadoresGlobais(gt, gtAnt, numRedu, numCanc, 0, cro);
	}

	public InfoTotalAcumulador getLeituraTotalTroco()
			throws ExcecaoErroImpressora {

		CSIBigDecimal total = null;
		long acumTotalTroco = 0;

		// This read takes two extra bytes, 0x30 and 0x30, and the reply must be exactly 46 bytes
		// long. The value is the six bytes at offsets 38..43.
		byte[] cmd = new byte[6];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x08;
		cmd[4] = 0x30;
		cmd[5] = 0x30;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if (rc.resposta.length != 46) {
			throw new ExcecaoErroImpressora("PER711");
		}

		acumTotalTroco = ((long) (rc.resposta[38] & 0xff)) << 40;
		acumTotalTroco += ((long) (rc.resposta[39] & 0xff)) << 32;
		acumTotalTroco += ((long) (rc.resposta[40] & 0xff)) << 24;
		acumTotalTroco += ((long) (rc.resposta[41] & 0xff)) << 16;
		acumTotalTroco += ((long) (rc.resposta[42] & 0xff)) << 8;
		acumTotalTroco += (rc.resposta[43] & 0xff);

		total = new CSIBigDecimal(acumTotalTroco, 2);

		if (total.equals(CSIBigDecimal.ZERO)) {
			return new InfoTotalAcumulador("TROCO", 0, total);
		}
		return new InfoTotalAcumulador("TROCO", 1, total);
	}

	public CSIBigDecimal getLeituraTotalVendaLiquida()
			throws ExcecaoErroImpressora {

		byte[] cmd = new byte[4];
		long acumVendaLiquida = 0;
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x04;

		setFlagReenvio(false);

		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);

		if (rc.resposta.length != 83) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// Offsets 35..40 of the 83-byte 0x04 reply, returned with scale 2 and no zero check.
		acumVendaLiquida = ((long) (rc.resposta[35] & 0xff)) << 40;
		acumVendaLiquida += ((long) (rc.resposta[36] & 0xff)) << 32;
		acumVendaLiquida += ((long) (rc.resposta[37] & 0xff)) << 24;
		acumVendaLiquida += ((long) (rc.resposta[38] & 0xff)) << 16;
		acumVendaLiquida += ((long) (rc.resposta[39] & 0xff)) << 8;
		acumVendaLiquida += (rc.resposta[40] & 0xff);

		return new CSIBigDecimal(acumVendaLiquida, 2);

	}

	public String getMarcaECF() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		// Every 0x0a read accepts a reply of either 195 or 235 bytes. All the offsets used fall
		// inside the shorter length.
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}
		// The field is 20 bytes starting at offset 15, with padding removed by trim(). The String
		// uses the platform default charset.
		return (new String(rc.resposta, 15, 20)).trim();
	}

	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// Only a byte value of exactly 0x01 gives "S"; any other value gives "N".
		if ((rc.resposta[82] & 0xff) == 0x01) {
			return "S";
		}
		return "N";
	}

	public String getModeloECF() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}
		return (new String(rc.resposta, 35, 20)).trim();
	}

	public String getNomeClienteECF() throws ExcecaoErroImpressora {
		return null;
	}

	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}
		return rc.resposta[106] & 0xff;
	}

	public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
		return String.valueOf(getLeituraNumeroCaixa());
	}

	public String getTipoECF() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}
		return (new String(rc.resposta, 55, 7)).trim();
	}

	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}
		// Each byte is shown as a decimal number padded to two digits, for example bytes 1, 2, 10
		// give "01.02.10".
		String x = StringUtil.completaString(String
				.valueOf(rc.resposta[173] & 0xff), 2, '0', true);
		String y = StringUtil.completaString(String
				.valueOf(rc.resposta[174] & 0xff), 2, '0', true);
		String z = StringUtil.completaString(String
				.valueOf(rc.resposta[175] & 0xff), 2, '0', true);
		return (new StringBuffer(x)).append(".").append(y).append(".").append(
				z).toString();
	}

	public void habilita() throws ExcecaoPerifericos {
		// The port is opened only once. The flag is set only after abrirComunicacao succeeds, so a
		// failure leaves the device disabled and a later call can try again.
		if (getHabilitado() == false) {
			try {
				proto.abrirComunicacao();
				this.setHabilitado(true);
			} catch (ExcecaoLocal e) {
				// The ExcecaoLocal code is carried into ExcecaoPerifericos, and the original
				// exception is kept as the cause.
				throw new ExcecaoPerifericos(this, e
						.getCodigo(), e);
			}
		}
	}

	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
			int codif) throws ExcecaoErroImpressora {

		// Defaults are HRI position 2, font 0 and width 1.
		imprimeCodigoBarra(codigo, altura, alinhamento, codif, 2, 0, 1);
	}

	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
			int codif, int posicaoHRI, int fonteCodBarra, int larguraCodBarra)
			throws ExcecaoErroImpressora {

		final String msgDbg = "ImpressoraFiscalIBMSJ6::imprimeCodigoBarra() -> ";

		RetornoIF rc = new RetornoIF();
		char ch2 = '0';
		char chWdth = '2';
		String cmd1 = "";
		byte[] cmd = null;

		if ((codigo == null) || (codigo.trim().length() == 0)) {
			throw new ExcecaoErroImpressora("PER760");
		}
		if ((altura < 1) || (altura > 255)) {
			throw new ExcecaoErroImpressora("PER760");
		}
		// Heights from 1 to 9 are multiplied by 50. Results above 255 (6 to 9 give 300 to 450) are
		// replaced with 162.
		if (altura < 10) {
			altura *= 50;
		}

		if (altura > 255) {
			altura = 162;
		}

		// The height is sent as three ASCII characters, padded with ch2, for example 50 becomes
		// "050".
		cmd1 = Formatador.justificarTexto(String.valueOf(altura), 3, false,
				ch2);

		// A width of 18 or less keeps '2', 19 to 30 gives '3', and anything above 30 gives '4'.
		if ((larguraCodBarra > 18) && (larguraCodBarra <= 30)) {
			chWdth = '3';
		}

		else if (larguraCodBarra > 30) {
			chWdth = '4';
		}

		cmd = new byte[8];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xc8;
		cmd[3] = (byte) 0;
		cmd[4] = (byte) chWdth;

		cmd[5] = (byte) cmd1.charAt(0);
		cmd[6] = (byte) cmd1.charAt(1);
		cmd[7] = (byte) cmd1.charAt(2);

		rc = proto.enviaRecebeCmdo(cmd);

		try {
			proto.testaRetornoIF(rc);
		} catch (ExcecaoErroImpressora e) {

			CSIDebug
					.println(msgDbg
							+ "Ocorreu um erro ao definir as dimensoes do codigo de barras!");
			// If the dimensions command is refused, the exception is marked as not accepted and
			// resendable before it is rethrown.
			e.setPodeReenviar(true);
			e.setComandoAceito(false);
			throw e;
		}

		imprimeLinhasNaoFiscais();

		if ((codigo == null) || (codigo.trim().length() == 0)) {
			return;
		}
		// Length is checked on the trimmed code, but the untrimmed bytes are the ones sent.
		if (codigo.trim().length() > 50) {
			throw new ExcecaoErroImpressora("PER760");
		}

		byte[] dados = codigo.getBytes();
		int tam = dados.length;
		cmd = new byte[5 + tam];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xc9;

		// cmd[3] packs three settings. The low bits hold the symbology code, mapped from codif
		// 1..8 to device codes 0..7 in a non-linear order. HRI position adds 0, 16, 32 or 48, and
		// font 0 adds 64. For example, codif 3, HRI 2 and font 0 give 3 + 32 + 64 = 99.
		switch (codif) {
		case 1:
			cmd[3] = 0;
			break;
		case 2:
			cmd[3] = 1;
			break;
		case 3:
			cmd[3] = 3;
			break;
		case 4:
			cmd[3] = 2;
			break;
		case 5:
			cmd[3] = 5;
			break;
		case 6:
			cmd[3] = 7;
			break;
		case 7:
			cmd[3] = 6;
			break;
		case 8:
			cmd[3] = 4;
			break;
		default:
			CSIDebug.println(msgDbg + "Tipo de codigo invalido (codif = "
					+ codif + ").");
			throw new ExcecaoErroImpressora("PER760");
		}

		switch (posicaoHRI) {
		case 0:
			break;
		case 1:
			cmd[3] += 16;
			break;
		case 2:
			cmd[3] += 32;
			break;
		case 3:
			cmd[3] += 48;
			break;
		default:
			CSIDebug.println(msgDbg
					+ "Posicao HRI invalida (posicaoHRI = " + posicaoHRI
					+ ").");
			throw new ExcecaoErroImpressora("PER760");
		}

		switch (fonteCodBarra) {
		case 0:
			cmd[3] += 64;
			break;
		case 1:
			break;
		default:
			CSIDebug.println(msgDbg
					+ "Tipo invalido de fonte (fonteCodBarra = "
					+ fonteCodBarra + ").");
			throw new ExcecaoErroImpressora("PER760");
		}

		System.arraycopy(dados, 0, cmd, 4, tam);
		// The bar code data is terminated by a trailing zero byte.
		cmd[4 + tam] = 0;
		rc = proto.enviaRecebeCmdo(cmd);

		proto.testaRetornoIF(rc);
	}

}
