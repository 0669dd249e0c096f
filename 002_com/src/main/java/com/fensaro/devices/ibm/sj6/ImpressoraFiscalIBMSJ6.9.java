/*
 * Drives a fiscal printer: each operation builds a fixed-layout command byte array (ESC, 102, a
 * command code, a version byte, then padded text fields), sends it through proto and has proto
 * check the reply before any local state changes. After the printer accepts a command, progress is
 * recorded in two transactional stores: cmos (command position, count of comment lines) and
 * cmosImp (state bit mask, buffered non-fiscal lines and their formats, payment counters). Opening
 * methods write a state mask, and other methods test its bits through getEstadoFiscal to choose
 * their branch. The fiscal-memory dump closes the printer link, runs an external program, and then
 * reopens the link.
 */
package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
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
import java.io.InputStreamReader;

// Fiscal printer driver for the IBM SJ6 model.
public class ImpressoraFiscalIBMSJ6 extends ImpressoraFiscal implements
		ConstantesProtocoloIBMSJ6 {
	
	/**
	 * Capacity of the non-fiscal line buffer kept in cmosImp; it sizes the index written in
	 * imprimeLinhaNaoFiscal, which must stay below this value.
	 */
	private static final int	MAX_LINHAS_NF								= 8;

	/**
	 * Passed as the first argument of the external dump program.
	 */
	private final String		serial;
	/**
	 * Supplies the payment tables (tabPgtoInd codes with tabPgtoVinc flags) that recebePagamento
	 * scans.
	 */
	private final CacheLeituraIBMSJ6	cache;
	private final CMOSIBMSJ6	cmosImp;
	private final CMOS			cmos;
	protected ProtocoloIBMSJ6	proto;

	
	
	public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
		this.imprimeLinhaNaoFiscal(texto, 0);
	}

	/**
	 * Buffers one line with its attribute in cmosImp rather than printing it at once; the stored
	 * count decides whether the line is dropped, appended, or triggers a flush of the full buffer
	 * first.
	 */
	public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
		String[] linhasNF = null;
		int[] formatLNF = null;
		int numLNF = 0;
		int numLNFImp = 0;

		if(texto == null) {
			return;
		}

		try {
			linhasNF = this.cmosImp.getLinhasNF();
			formatLNF = this.cmosImp.getFormatLNF();
			numLNF = this.cmosImp.getQtdLNF();
		}
		catch (ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, false);
		}

		long estado = this.getEstadoFiscal();
		// Bit 4 is part of the 131076 mask stored by iniciaCupomVenda, and bit 0x40 is the 64
		// stored by iniciaCNV, so this is true after either opening.
		boolean cfOuCnv = (estado & 4L) == 4L || (estado & 0x40L) == 64L;

		// A full buffer in those states makes the line silently ignored, and the comment counter
		// is left untouched.
		if(numLNF >= ImpressoraFiscalIBMSJ6.MAX_LINHAS_NF && cfOuCnv) {
			return;
		}

		// The comment counter is incremented before the line is buffered, and a failure here
		// raises PER730 with nothing buffered.
		numLNFImp = this.cmos.getQuantLinhasComentario();

		try {
			this.cmos.beginTransaction();

			this.cmos.setQuantLinhasComentario(numLNFImp + 1);

			this.cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e) {
			throw new ExcecaoErroImpressora("PER730");
		}

		// Outside those states a full buffer is printed and refilled from the start: with 8 lines
		// stored, the ninth call flushes them and stores its text at index 0, leaving the count at
		// 1.
		if(numLNF >= ImpressoraFiscalIBMSJ6.MAX_LINHAS_NF && !cfOuCnv) {
			this.imprimeLinhasNaoFiscais();
			numLNF = 0;
		}

		linhasNF[numLNF] = Formatador.justificarTexto(texto, this.getTamanhoMaximoLinhaTexto(), true, ' ');
		formatLNF[numLNF] = atributo;
		numLNF++;

		// Lines, formats and count are written in one transaction so the count never points past
		// the stored lines.
		try {
			this.cmosImp.beginTransaction();

			this.cmosImp.setLinhasNF(linhasNF);
			this.cmosImp.setFormatLNF(formatLNF);
			this.cmosImp.setQtdLNF(numLNF);

			this.cmosImp.commitTransaction();
		}
		catch (ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, true);
		}
	}

	public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		this.iniciaCNF(codigosANF, "01");
	}
	
	/**
	 * The payment code must parse to 1..30 or PER760 is raised; a non-numeric code makes parseInt
	 * throw NumberFormatException. Command 161 carries three blank fields of 20, 30 and 79 bytes
	 * at offsets 4, 24 and 54, filling all 133 bytes.
	 */
	public void iniciaCNV(String codFormaPgto) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		String strAux = null;
		byte[] cmd = new byte[133];

		int indCodFormaPgto = Integer.parseInt(codFormaPgto);
		if(indCodFormaPgto < 1 || indCodFormaPgto > 30) {
			throw new ExcecaoErroImpressora("PER760");
		}

		cmd[0] = 27; // ESC
		cmd[1] = 102;
		cmd[2] = (byte) 161;
		cmd[3] = 0; // versao do cmdo

		strAux = StringUtil.completaString("", 20, ' ', false);
		System.arraycopy(strAux.getBytes(), 0, cmd, 4, 20);

		strAux = StringUtil.completaString("", 30, ' ', false);
		System.arraycopy(strAux.getBytes(), 0, cmd, 24, 30);

		strAux = StringUtil.completaString("", 79, ' ', false);
		System.arraycopy(strAux.getBytes(), 0, cmd, 54, 79);

		this.setFlagReenvio(false);

		RetornoIF rc = this.proto.enviaRecebeCmdo(cmd);

		this.proto.testaRetornoIF(rc);

		// The printer has already executed the command here, so a local store failure is reported
		// as accepted and not resendable.
		try {
			this.cmos.beginTransaction();

			this.cmos.setIndicadorPosicaoComando(0);
			this.cmos.setQuantLinhasComentario(0);

			this.cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}

		// Starts the non-fiscal voucher with empty counters, a zero accumulated value and state
		// mask 64, and remembers the payment code.
		try {
			this.cmosImp.beginTransaction();

			this.cmosImp.setQtdLNF(0);
			this.cmosImp.setVincNum(0);
			this.cmosImp.setQtdPgto(0);
			this.cmosImp.setSituacao(64L);
			this.cmosImp.setANFVal(CSIBigDecimal.ZERO);
			this.cmosImp.setCNVPgt(codFormaPgto);

			this.cmosImp.commitTransaction();
		}
		catch(ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, true);
		}
	}

	/**
	 * The payment code is looked up in cmosImp's linked-payment table; -1 means it is absent and
	 * raises PER701 before anything is sent. The found sequence is sent as two zero-padded digits,
	 * e.g. 3 becomes "03" in bytes 4 and 5.
	 */
	public void iniciaCV(String codFormaPgto, CSIBigDecimal valor) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		int seqPgto = -1;
		byte[] cmd = new byte[6];

		cmd[0] = 27; // ESC
		cmd[1] = 102;
		cmd[2] = 13;
		cmd[3] = 0; // versao do cmdo

		try {
			seqPgto = this.cmosImp.getVincSeq(codFormaPgto);
		}
		catch (ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, false);
		}

		if(seqPgto == -1) {
			throw new ExcecaoErroFiscal("PER701");
		}

		String strSeqPgto = Formatador.justificarTexto(String.valueOf(seqPgto), 2, false, '0');

		System.arraycopy(strSeqPgto.getBytes(), 0, cmd, 4, 2);

		this.setFlagReenvio(false);

		RetornoIF rc = this.proto.enviaRecebeCmdo(cmd);

		this.proto.testaRetornoIF(rc);

		try {
			this.cmos.beginTransaction();

			this.cmos.setIndicadorPosicaoComando(0);
			this.cmos.setQuantLinhasComentario(0);

			this.cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}

		try {
			this.cmosImp.beginTransaction();

			this.cmosImp.setSituacao(128L);
			this.cmosImp.setQtdLNF(0);

			this.cmosImp.commitTransaction();
		}
		catch(ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, true);
		}
	}

	public void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoErroImpressora {
		this.iniciaCupomVenda(identificacaoCliente, "", "");
	}
	
	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente) throws ExcecaoErroImpressora {
		this.iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
	}

	/**
	 * Updates the tax totals first, then sends command 1 with the client identification trimmed
	 * and padded to 20 bytes, name to 30 and address to 79, in the same offsets as iniciaCNV.
	 */
	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente, String endereco) throws ExcecaoErroImpressora {
		String strAux = "";

		this.atualizaTotaisTributacoes(3);

		identificacaoCliente = StringUtil.completaString(identificacaoCliente.trim(), 20, ' ', false);
		byte[] cmd = new byte[133];

		cmd[0] = 27; // ESC
		cmd[1] = 102;
		cmd[2] = 1;
		cmd[3] = 0; // versao do cmdo

		System.arraycopy(identificacaoCliente.getBytes(), 0, cmd, 4, 20);

		strAux = StringUtil.completaString(nomeCliente, 30, ' ', false);
		System.arraycopy(strAux.getBytes(), 0, cmd, 24, 30);

		strAux = StringUtil.completaString(endereco, 79, ' ', false);
		System.arraycopy(strAux.getBytes(), 0, cmd, 54, 79);

		this.setFlagReenvio(false);

		RetornoIF rc = this.proto.enviaRecebeCmdo(cmd);

		this.proto.testaRetornoIF(rc);

		try {
			this.cmos.beginTransaction();

			this.cmos.setIndicadorPosicaoComando(0);

			this.cmos.setQuantLinhasComentario(0);

			this.cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}

		try {
			this.cmosImp.beginTransaction();

			this.cmosImp.setQtdLNF(0);
			this.cmosImp.setVincNum(0);
			this.cmosImp.setQtdPgto(0);
			// This mask includes bit 4, which imprimeLinhaNaoFiscal and recebePagamento test.
			this.cmosImp.setSituacao(131076L);
			this.cmosImp.setNumItemsVendidosUn(0);
			this.cmosImp.setComandoPendente(false);

			this.cmosImp.commitTransaction();
		}
		catch(ExcecaoLocal e) {
			// Unlike the other openings, a store failure here is passed to trataErroCMOS with
			// false.
			this.proto.trataErroCMOS(e, false);
		}
	}

	/**
	 * On a resend with bit 2 already set the day counts as opened and nothing is done; without the
	 * resend flag, bit 2 raises PER734. An X reading is issued and the current date read, and
	 * their errors are held until the state is stored.
	 */
	public void iniciaDia() throws ExcecaoErroImpressora {
		ExcecaoErroImpressora e = null;
		Data dataAtual = null;

		boolean flagReenvio = this.getFlagReenvio();
		long estado = this.getEstadoFiscal();

		this.setFlagReenvio(false);

		if(flagReenvio && (estado & 2L) == 2L) {
			return;
		}

		if((estado & 2L) == 2L) {
			throw new ExcecaoErroFiscal("PER734");
		}

		try {
			this.emiteLeituraX();
		}
		catch (ExcecaoErroImpressora e1) {
			e = e1;
		}

		try {
			dataAtual = this.getLeituraDataAtual();
		}
		catch (ExcecaoErroImpressora e2) {
			// A failed date read is marked accepted and today's local Data is used, so the opening
			// is still recorded.
			e = e2;
			e.setComandoAceito(true);
			dataAtual = new Data();
		}

		// When there was no error or the printer accepted the command, state 2 and the opening
		// date are stored; a held error is then rethrown as not accepted and resendable, which
		// skips the table refresh below.
		if(e == null || e != null && e.getComandoAceito()) {
			try {
				this.cmosImp.beginTransaction();
				this.cmosImp.setSituacao(2L);
				this.cmosImp.setDataAbertura(dataAtual);
				this.cmosImp.commitTransaction();
			}
			catch(ExcecaoLocal e3) {
				this.proto.trataErroCMOS(e3, true);
			}

			if(e != null) {
				e.setComandoAceito(false);
				e.setPodeReenviar(true);
				throw e;
			}
		}

		// Reached only when no error is rethrown; reloads the non-fiscal, payment and tax tables
		// before resetting the command position.
		this.atualizaTabelaANFs();
		this.atualizaTabelaPgtos();
		this.atualizaTabelaTributacoes();

		try {
			this.cmos.beginTransaction();

			this.cmos.setIndicadorPosicaoComando(0); // primeiro comando do dia

			this.cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e3) {
			throw new ExcecaoErroImpressora("PER730");
		}
	}

	/**
	 * Sends command 22 with version byte 1 and clears the daylight-saving flag only when the
	 * command fails with an error that reports it was accepted, then rethrows that error; on
	 * success the flag is left as it was.
	 */
	public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
		ExcecaoErroImpressora erro = null;
		byte[] cmd = new byte[4];
		
		boolean aceito = false;
		try {
			cmd[0] = 27; // ESC
			cmd[1] = 102;
			cmd[2] = 22;
			cmd[3] = 1; // Hora de verao

			this.setFlagReenvio(false);

			RetornoIF rc = this.proto.enviaRecebeCmdo(cmd);

			this.proto.testaRetornoIF(rc);
		}
		catch (ExcecaoErroImpressora e) {
			erro = e;
			aceito = erro.getComandoAceito();
		}

		if(aceito) {
			this.setHorarioVeraoAtivo(false);
		}

		if(erro != null) {
			throw erro;
		}
	}
	
	public void liberaRecursos() throws ExcecaoPerifericos {
		this.desabilita();
	}
	
	public void limpaErroPendente() {
		//A impressora nao possui erros pendentes.
		return;
	}
	
	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago) throws ExcecaoErroImpressora {
		this.recebePagamento(codPagamento, valorPago, "");
	}
	
	/**
	 * Registers a payment with command 213, then queries with command 219 and reads the amount the
	 * printer reports to update the payment count, linked-payment table and state bits.
	 */
	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora {
		RetornoIF rc = new RetornoIF();
		String linha01 = null;
		String linha02 = null;
		String strAux = null;

		if(descrRecebimento == null) {
			descrRecebimento = "";
		}

		// The first 48 characters go on the first line; text longer than 48 after trimming
		// continues on a second line, of which only 32 bytes are copied into the command.
		linha01 = Formatador.justificarTexto(descrRecebimento, 48, true, ' ');
		if(descrRecebimento.trim().length() > 48) {
			linha02 = Formatador.justificarTexto(descrRecebimento.trim().substring(48), 48, true, ' ');
		}
		else {
			linha02 = Formatador.justificarTexto("", 32, true, ' ');
		}

		byte[] cmd = new byte[101];
		cmd[0] = 27; // ESC
		cmd[1] = 102;
		cmd[2] = (byte) 213;
		cmd[3] = 0; // versao do cmdo

		// The code fills bytes 4 and 5, so it must give at least two bytes.
		System.arraycopy(codPagamento.getBytes(), 0, cmd, 4, 2);

		// The value is cut to two decimals and sent without a point, left-padded with zeros to 13
		// digits: 12.5 becomes "12.50", then "1250", then "0000000001250".
		strAux = valorPago.setScale(2, 1).toString();
		strAux = strAux.replaceAll("\\.", "");
		strAux = Formatador.justificarTexto(strAux, 13, false, '0');

		System.arraycopy(strAux.getBytes(), 0, cmd, 6, 13);

		System.arraycopy("01".getBytes(), 0, cmd, 19, 2);

		// Linha com descricao no comprovante

		System.arraycopy(linha01.getBytes(), 0, cmd, 21, 48);
		System.arraycopy(linha02.getBytes(), 0, cmd, 69, 32);

		this.setFlagReenvio(false);

		rc = this.proto.enviaRecebeCmdo(cmd);

		this.proto.testaRetornoIF(rc);

		cmd = new byte[6];
		cmd[0] = 27; // ESC
		cmd[1] = 102;
		cmd[2] = (byte) 219;
		cmd[3] = 24;
		cmd[4] = 48;
		cmd[5] = 48;

		this.setFlagReenvio(false);

		rc = this.proto.enviaRecebeCmdo(cmd);

		this.proto.testaRetornoIF(rc);

		// valor de 6 bytes (big-endian) na resposta, com 2 casas decimais
		long val = (long)(rc.resposta[38] & 0xff) << 40;
		// Example: reply bytes 00 00 00 00 04 E2 give 1250, which becomes 12.50.
		val +=     (long)(rc.resposta[39] & 0xff) << 32;
		val +=     (long)(rc.resposta[40] & 0xff) << 24;
		val +=     (long)(rc.resposta[41] & 0xff) << 16;
		val +=     (long)(rc.resposta[42] & 0xff) << 8;
		val +=     (long)(rc.resposta[43] & 0xff);
		CSIBigDecimal valReceb = new CSIBigDecimal(val, 2);

		long estado = this.getEstadoFiscal();
		boolean ehVinc = false;

		// Only while a coupon or voucher is open, a payment code whose cache entry is flagged as
		// linked is recorded in the linked table; every entry is scanned, so duplicate codes still
		// add it once.
		if((estado & 4L) == 4L || (estado & 0x40L) == 64L) {
			for (int ct = 0; ct < this.cache.tabPgtoInd.length; ct++) {
				if(this.cache.tabPgtoInd[ct] != null && this.cache.tabPgtoInd[ct].equals(codPagamento) && this.cache.tabPgtoVinc[ct]) {
					ehVinc = true;
				}
			}
		}

		try {
			this.cmosImp.beginTransaction();

			this.cmosImp.setQtdPgto(this.cmosImp.getQtdPgto() + 1);

			if(ehVinc) {
				this.cmosImp.addToVincTab(codPagamento);
			}

			// A zero reported amount sets 0x100000 and clears 0x80000; any other amount sets
			// 0x80000 if absent. For example, a mask holding 0x80000 and a zero amount ends with
			// 0x100000 set and 0x80000 cleared.
			if(valReceb.equals(CSIBigDecimal.ZERO)) {
				estado = estado | 0x100000L;

				if((estado & 0x80000L) > 0L) {
					estado -= 0x80000L;
				}
			}
			else if((estado & 0x80000L) == 0L) {
				estado = estado | 0x80000L;
			}

			this.cmosImp.setSituacao(estado);

			this.cmosImp.commitTransaction();
		}
		catch(ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, true);
		}
	}
	
	public void reset() throws ExcecaoErroImpressora {
		return;
	}
	
	/**
	 * Delegates with the summarised report flag set to true.
	 */
	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataIni, Data dataFim) throws ExcecaoErroImpressora {
		this.salvaMemoriaFiscalArquivoData(arquivo, dataIni, dataFim, true);
	}
	
	/**
	 * Delegates with the summarised report flag set to true.
	 */
	public void salvaMemoriaFiscalArquivoReducao(File arquivo, int crzIni, int crzFim) throws ExcecaoErroImpressora {
		this.salvaMemoriaFiscalArquivoReducao(arquivo, crzIni, crzFim, true);
	}
	
	/**
	 * Dates are sent as ddmm followed by the year, e.g. day 5 and month 3 give "0503" before the
	 * year. The external program always receives -resum, whatever relatResumido says, and errors
	 * are only logged, never thrown.
	 */
	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataIni, Data dataFim, boolean relatResumido) throws ExcecaoErroImpressora {
		final String msgDbg = "ImpressoraFiscalIBMSJ6::salvaMemoriaFiscalArquivoData() -> ";

		Process pid = null;
		BufferedReader input = null;
		Runtime rt = Runtime.getRuntime();

		String dataInicial = "";
		String dataFinal = "";

		String dia = StringUtil.completaString("" + dataIni.getDia(), 2, '0', true);
		String mes = StringUtil.completaString("" + dataIni.getMes(), 2, '0', true);
		String ano = "" + dataIni.getAno();

		dataInicial = dia + mes + ano;

		CSIDebug.println(msgDbg + "Data inicial = '" + dataInicial + "'.");

		dia = StringUtil.completaString("" + dataFim.getDia(), 2, '0', true);
		mes = StringUtil.completaString("" + dataFim.getMes(), 2, '0', true);
		ano = "" + dataFim.getAno();

		dataFinal = dia + mes + ano;

		CSIDebug.println(msgDbg + "Data final = '" + dataFinal + "'.");

		try {
			try {

				CSIDebug.println(msgDbg + "Fechando comunicacao!");
				// The link is closed so the external program can use the printer; the finally
				// block reopens it even after the early return.
				this.proto.fecharComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

				// On any system not named Linux no file is produced and the method only reopens
				// the link.
				if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
					CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
					return;
				}
				
				String comando = "geraMFDSJ6 " + this.serial + " -mf -data " + dataInicial + " " + dataFinal + " " + arquivo.getParent() + " " + arquivo.getName() + " -resum";

				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");

				pid = rt.exec(comando);

				String line = "";

				input = new BufferedReader(new InputStreamReader(pid.getInputStream()));

				// Output is read to its end before continuing, so the program has finished writing
				// before the last line is removed.
				while((line = input.readLine()) != null) {
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
				}

				input.close();

				// The file is opened by name alone, relative to the working directory, not in
				// arquivo's parent folder.
				this.removeUltimaLinha(new File(arquivo.getName()));

			}
			catch (Exception err) {
				err.printStackTrace();
				CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
			}
		}
		finally {
			try {

				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				this.proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");

			}
			catch (ExcecaoLocal err1) {
				// insiste ate conseguir reabrir a comunicacao
				while (true) {
					// Retries without delay until the link reopens, so the method does not return
					// while the printer stays unreachable.
					try {

						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						this.proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;

					}
					catch (ExcecaoLocal err11) {
						err1.printStackTrace();
					}
				}
			}
		}
	}
}
