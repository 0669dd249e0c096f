/*
 * Drives a fiscal printer over a javax.comm serial port: each operation builds a command, envia
 * frames it with ESC 'f' and a checksum, and enviaSemFormatacao writes it and blocks until
 * serialEvent has filled the shared resposta buffer. Sale, receipt and day operations are split
 * into numbered steps (posicao); when getFlagReenvio() is true on entry, a method reads the
 * printer state from getEstadoFiscal, the coupon subtotal or the CMOS command indicator and skips
 * the steps already done. Running totals, item counter, operator, rates and the flagEstado bits
 * are kept in the CMOS object so an interrupted sale can be resumed after a restart. Tax rate,
 * accumulator and payment tables are read from the printer on first use and cached in fields.
 */
package com.fensaro.devices.schalter;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoErroTampaAberta;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

/**
 * Esta classe implementa o protocolo Schalter.
 *
 * Versão: 3.00 <br>
 * Data: 03/12/1999
 */

public class ImpressoraFiscalSchalter extends ImpressoraFiscal implements SerialPortEventListener {
	/**
	 * Streams of the opened port: outputStream receives every framed command and inputStream is
	 * drained only by serialEvent. liberaRecursos closes both and the port.
	 */
	private InputStream inputStream;
	private OutputStream outputStream;
	private SerialPort serialPort;

	/**
	 * Cached date of the day's opening, filled by getLeituraDataUltimaAbertura from the X
	 * registers and set back to null by encerraDia so the next day is read from the printer again.
	 */
	public Data dataUltimaAbertura = null;

	/**
	 * Items sold in the current coupon: reset by iniciaCupomVenda, incremented by vendeProduto,
	 * reloaded from CMOS by the constructor, and used by cancelaVendaProduto as the upper bound
	 * and as the default item to cancel.
	 */
	private int numItem;

	/**
	 * Handshake between enviaSemFormatacao and serialEvent, both synchronized on this object:
	 * chegouResposta becomes true on each data event, and esperandoResposta stays true while more
	 * bytes of a multi-byte reply are still awaited.
	 */
	private boolean esperandoResposta, chegouResposta;
	/**
	 * Number of bytes stored in resposta for the current reply, which is also the next write
	 * position; the status readers compare it with the exact reply length they expect.
	 */
	private int indArrayResposta;
	/**
	 * Rates indexed by totalizer code: entries 0 to 15 come from the printer, with the getCem()
	 * value marking an empty slot, and 16 to 18 are zero. Null until loaded; the sale, totals and
	 * day methods load it on first use.
	 */
	private CSIBigDecimal[] tabelaAliquotas;
	/**
	 * Descriptions of the 20 non-fiscal accumulator slots, null for a free slot; slots linked to a
	 * payment form carry the VINC- prefix when read from the printer.
	 */
	private String[] tabelaANFs;
	/**
	 * Twenty payment slots: column 0 holds the form's name and column 1 the two-digit code of the
	 * accumulator linked to it for a linked receipt, or null when the form issues none.
	 */
	private String[][] tabelaPagamentos;
	/**
	 * Payment code of the open non-linked receipt, fetched from CMOS by finalizaCNV when null and
	 * cleared, with its CMOS copy, when that receipt is closed.
	 */
	private String formaPagamentoDoCNV = null;
	/**
	 * True once the printer reports an open day; set by getEstadoFiscal and emiteLeituraX, cleared
	 * by encerraDia. iniciaCNF, iniciaCNV and iniciaCupomVenda refuse to start with PER733 while
	 * it is false.
	 */
	private boolean diaIniciado;

	/**
	 * Cancellation count captured at the day's first X reading and kept in CMOS;
	 * getLeituraTotalizadoresDiarios subtracts it from the printer's running count to get the
	 * day's cancellations.
	 */
	private int contadorCancelamentosInicioDia;

	/**
	 * State last decoded by getEstadoFiscal from the printer status byte and merged with the
	 * flagEstado bits; most resume checks test its bits.
	 */
	private long estadoFiscal;

	//Variável de estado para indicar se já foi emitida a totalização do
	//cupom fiscal na impressora fiscal ou um CNV/CV está em andamento
	private long flagEstado;

	//Constantes que definem os bits do flag
	private final static long FLAG_TOTALIZADA = 1;
	private final static long FLAG_EM_CNV = 2;
	private final static long FLAG_EM_CV = 4;

	/**
	 * Operator code sent, through completaString with length 8, in the day, coupon and receipt
	 * commands; set by trocaOperador and reloaded from CMOS by the constructor.
	 */
	private String codigoOperador;

	/**
	 * Cashier number cached by getLeituraNumeroCaixa; -1 means it has not been read yet.
	 */
	private int numeroCaixa = -1;
	/**
	 * Milliseconds to wait for the first byte of a reply. Slow commands raise it for a single send
	 * and put the earlier value back afterwards.
	 */
	private long tempoEspera = 10000;
	/**
	 * Milliseconds without new bytes after which a multi-byte reply is taken as complete.
	 */
	private long esperaEntreSucessivos = 500;

	private static final boolean debug = false;
	/**
	 * When true, enviaSemFormatacao returns after the first data event; envia(byte[]) turns it on
	 * for commands whose reply is a single status byte.
	 */
	private boolean respostaUmByte = false;

	/**
	 * Up to five lines queued by imprimeLinhaNaoFiscal while a linked receipt is open;
	 * finalizaVenda prints them and iniciaCupomVenda resets the count after its CMOS commit.
	 */
	private String[] linhasPromocionais = new String[5];
	private int numeroLinhasPromocionais = 0;

	/**
	 * Abre a porta serial e recupera do CMOS o estado gravado, para
	 * possibilitar retomar uma venda em andamento.
	 */
	public ImpressoraFiscalSchalter(CMOS cmos, String serial, String baudRatio,
			String dataBits, String parity, String stopBits)
	throws ExcecaoPerifericos {
		super(cmos,
				true,
				6,
				15,
				8,
				false,
				false,
				true,
				true,
				true,
				true,
				40,
				true,
				2,
				true,
				1,
				false,
				false,
				true,
				true,
				true,
				true,
				500,
				false,
				false,
				9,
				true,
				false,
				true,
				true,
				22,
				false,
				false,
				false,
				false,
				false,
				true,
				false,
				0,
				false,
				false,
				true,
				8,
				false,
				false,
				false,
				false
		);

		// The port must be open and the reply buffer allocated before the first command, because
		// getEstadoFiscal below already exchanges data and serialEvent writes into resposta. The
		// 800 bytes exceed the longest reply read here, the 748-byte X registers.
		abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
		resposta = new byte[800];

		try {
			// The printer state is read before flagEstado is loaded from CMOS, so in this first
			// call the flagEstado-based adjustments inside getEstadoFiscal still see the default
			// value 0.
			getEstadoFiscal();
			contadorCancelamentosInicioDia = cmos.getContadorCancelamentoInicioDia();
			flagEstado = cmos.getEstadoImpressora();
			numItem = cmos.getContadorItensVenda();
			codigoOperador = cmos.getOperador();
			// Rates are restored from CMOS only when the state has neither FLAG_TOTALIZADA nor
			// FLAG_EM_CNV; otherwise the table stays null and is read from the printer on first
			// use through inicializaTabelaAliquotas.
			if ((estadoFiscal & (FLAG_TOTALIZADA | FLAG_EM_CNV)) == 0) {
				tabelaAliquotas = new CSIBigDecimal[19];
				for (int i = 0; i < 19; i++) {
					tabelaAliquotas[i] = cmos.getAliquotaTributacao(i);
				}
			}
		} catch (ExcecaoErroImpressora e) {
			// A printer failure during this first exchange closes the port before the error is
			// wrapped as PER727, so a failed construction does not keep the port occupied.
			serialPort.close();
			throw new ExcecaoPerifericos(this, "PER727", e);
		}
		System.out.println("Schalter V3.00 03.12.1999");
	}

	/**
	 * Converts the textual settings, looks up the named serial port among the javax.comm
	 * identifiers, opens it, takes its streams, registers this object as listener and applies the
	 * line parameters. Each failure raises ExcecaoErroInicializacaoPeriferico with its own code,
	 * PER100 to PER107, and releases what was opened before it; a normal return is always true.
	 */
	protected boolean abrirComunicacao(String serial, String baudRatio,
			String dataBits, String parity, String stopBits)
	throws ExcecaoErroInicializacaoPeriferico {
		int baud;
		int datab;
		int stopb;
		int par;
		boolean flag = true;

		CommPortIdentifier portId = null;
		Enumeration portList = null;

		try {
			baud = Integer.parseInt(baudRatio);
		} catch (NumberFormatException e) {
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER100");
		}
		// Only the first character counts, so "8" and "8 bits" both give DATABITS_8; an empty
		// string makes charAt throw StringIndexOutOfBoundsException before any code is raised.
		switch(dataBits.charAt(0)) {
		case '5':
			datab = SerialPort.DATABITS_5;
			break;
		case '6':
			datab = SerialPort.DATABITS_6;
			break;
		case '7':
			datab = SerialPort.DATABITS_7;
			break;
		case '8':
			datab = SerialPort.DATABITS_8;
			break;
		default:
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER101");
		}
		// Stop bits must be exactly "1", "1.5" or "2"; anything else, such as "1,5", raises
		// PER102.
		if (stopBits.equals("1")) {
			stopb = SerialPort.STOPBITS_1;
		} else if (stopBits.equals("1.5")) {
			stopb = SerialPort.STOPBITS_1_5;
		} else if (stopBits.equals("2")) {
			stopb = SerialPort.STOPBITS_2;
		} else {
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER102");
		}
		// The parity letter is case-sensitive: 'N' maps to PARITY_NONE while 'n' falls through to
		// PER103.
		switch(parity.charAt(0)) {
		case 'E':
			par = SerialPort.PARITY_EVEN;
			break;
		case 'M':
			par = SerialPort.PARITY_MARK;
			break;
		case 'N':
			par = SerialPort.PARITY_NONE;
			break;
		case 'O':
			par = SerialPort.PARITY_ODD;
			break;
		case 'S':
			par = SerialPort.PARITY_SPACE;
			break;
		default:
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER103");
		}
		// Verifica se a porta de comunicação existe
		portList = CommPortIdentifier.getPortIdentifiers();
		// Only identifiers of serial type are compared, and the loop stops at the first exact name
		// match, leaving portId on it; flag stays true when no port matched.
		while (portList.hasMoreElements()) {
			portId = (CommPortIdentifier) portList.nextElement();
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				if (portId.getName().equals(serial)) {
					flag = false;
					break;
				}
			}
		}
		if (flag) { // dispara uma exceção se a porta não existe
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER104");
		}
		// Abre uma porta serial com o nome "ScannerSerial"
		try {
			// Waits up to 2000 ms for the current owner to release the port; a port still held
			// raises PortInUseException, reported as PER105.
			serialPort = (SerialPort) portId.open("ScannerSerial", 2000);
		} catch (PortInUseException e) {
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER105", e);
		}
		try {
			inputStream = serialPort.getInputStream();
			outputStream = serialPort.getOutputStream();
		} catch (IOException e) {
			serialPort.close();
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER106", e);
		}
		try {
			// From here on serialEvent runs on the driver's event thread for every port event;
			// javax.comm accepts a single listener per port, which is why
			// TooManyListenersException is handled.
			serialPort.addEventListener(this);
		} catch (TooManyListenersException e) {
			try {
				inputStream.close();
			} catch (IOException e2) {}
			serialPort.close();
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER106", e);
		}

		// Without this subscription no DATA_AVAILABLE events arrive and every send would end with
		// ExcecaoErroImpressoraSemComunicacao after tempoEspera.
		serialPort.notifyOnDataAvailable(true);

		try {
			serialPort.setSerialPortParams(baud, datab, stopb, par);
		} catch (UnsupportedCommOperationException e) {
			try {
				inputStream.close();
			} catch (IOException e2) {}
			serialPort.close();
			throw new ExcecaoErroInicializacaoPeriferico(this, "PER107", e);
		}

		return true;
	}

	/**
	 * Sends the clock as seconds, minutes, hours, day, month and the year modulo 100, so a
	 * four-digit year is reduced to its last two digits before formatting.
	 */
	private void atualizaRelogio(Data dataAtual) throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		String cmd;
		Hora h = dataAtual.getHora();
		cmd = StringUtil.sprintf("",
				new Object[] {
						new Integer(h.getSegundos()), new Integer(h.getMinutos()),
						new Integer(h.getHoras()), new Integer(dataAtual.getDia()),
						new Integer(dataAtual.getMes()), new Integer(dataAtual.getAno() % 100)
				});
		byte[] comando = StringUtil.asciiToByteArray(cmd);
		try {
			envia(comando);
		} catch (ExcecaoErroImpressora e) {
			// Shared error policy used throughout the class: the command counts as accepted only
			// for a cover-open error that had not occurred before, and it may be sent again unless
			// the printer returned a fiscal error.
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	/**
	 * The line count goes as two ASCII digits after the bytes 0xEC and '1': 5 gives '0','5' and 12
	 * gives '1','2'. Counts above 99 turn the tens byte into a non-digit, since '0' + 10 is ':'.
	 */
	public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		byte[] comando = new byte[4];
		comando[0] = (byte)0xEC;
		comando[1] = '1';
		comando[2] = (byte) ('0' + (quantLinhas / 10));
		comando[3] = (byte) ('0' + (quantLinhas % 10));
		try {
			envia(comando);
		} catch (ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	/**
	 * Non-fiscal receipts are cancelled with exactly the same commands and resume rules as a sale
	 * coupon.
	 */
	public void cancelaCNF() throws ExcecaoErroImpressora {
		cancelaCupomVenda();
	}
	public void cancelaCNFAnterior() throws ExcecaoErroImpressora {
		cancelaCupomVendaAnterior();
	}

	/**
	 * Cancela o cupom de venda em andamento.
	 * Não envia o comando se, no reenvio, o estado fiscal indica que o
	 * cancelamento já foi feito.
	 */
	public void cancelaCupomVenda() throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_ENVIO = 0;
		final byte POSICAO_ENVIADO_STATUS_MEMORIA_FISCAL = 1;

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_ENVIO;

		// On resume, a FLAG_EM_CNV bit in the printer state is taken as proof that the cancel was
		// already executed, so only the CMOS update below runs.
		if (flagReenvioComando) {
			long estado = getEstadoFiscal();
			if ((estado & FLAG_EM_CNV) != 0) {
				posicao = POSICAO_ENVIADO_STATUS_MEMORIA_FISCAL;
			}
		}

		if (posicao == POSICAO_ANTES_ENVIO) {
			byte[] comando = StringUtil.asciiToByteArray(
					""
					+ StringUtil.completaString(codigoOperador, 8, ' ', false) //código do operador
					+ "0000");
			try {
				envia(comando);
				posicao = POSICAO_ENVIADO_STATUS_MEMORIA_FISCAL;
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		if (posicao == POSICAO_ENVIADO_STATUS_MEMORIA_FISCAL) {
			try {
				//Atualiza o estado fiscal
				estadoFiscal &= ~7;  //FLAG_TOTALIZADA | FLAG_EM_CNV | FLAG_EM_CV
				// The three lowest bits are cleared in estadoFiscal, the value just produced by
				// getEstadoFiscal or left by an earlier call, and that value is stored as the
				// printer state in CMOS. A CMOS failure is reported as accepted and not
				// resendable, since the printer has already cancelled.
				cmos.setEstadoImpressora(estadoFiscal);
			} catch(ExcecaoNaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(true);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}
	}

	/**
	 * Cancels the previous coupon with a command carrying only the operator code. On resume a
	 * FLAG_EM_CNV bit means nothing is sent, and no CMOS value is changed on either path.
	 */
	public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_ENVIO = 0;
		final byte POSICAO_ENVIADO_STATUS_MEMORIA_FISCAL = 1;

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_ENVIO;

		if (flagReenvioComando) {
			long estado = getEstadoFiscal();
			if ((estado & FLAG_EM_CNV) != 0) {
				posicao = POSICAO_ENVIADO_STATUS_MEMORIA_FISCAL;
			}
		}

		if (posicao == POSICAO_ANTES_ENVIO) {
			byte[] comando = StringUtil.asciiToByteArray(
					""
					+ StringUtil.completaString(codigoOperador, 8, ' ', false)
					); //código do operador
			try {
				envia(comando);
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}
	}

	/**
	 * Cancels an item of the open coupon and reverses its effect on the CMOS totals in steps:
	 * reverse the item's discount, cancel the item, then in one CMOS transaction subtract the net
	 * value from the sale, cancellation and tax totals and the discount from the discount total. A
	 * numItem of -1 targets the last item sold.
	 */
	public void cancelaVendaProduto(String codigo, String descricao, String totalizador,
			CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
			CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem)
	throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_ENVIO = 0;
		final byte POSICAO_ENVIADO_COMANDO_DESCONTO = 1;
		final byte POSICAO_ENVIADO_COMANDO_CANCELAMENTO = 2;
		final byte POSICAO_INICIADO_COMANDO = 3;

		boolean flagReenvioComando = getFlagReenvio();

		if (numItem == -1) {
			numItem = this.numItem;
		} else if (!valorDesconto.equals(CSIBigDecimal.getZero())) {
			if (numItem != this.numItem) { //não dá pra cancelar um desconto de um outro item
				throw new ExcecaoErroFiscal("PER735", -735);
			}
		}

		// Items beyond the counter do not exist: with 3 items sold, numItem 4 raises PER735 before
		// any command is sent.
		if (numItem > this.numItem) {
			throw new ExcecaoErroFiscal("PER735", -735);
		}

		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_ENVIO;

		// Resume: the printer subtotal, 21 characters at offset 30 of the coupon status, is
		// compared with CMOS totals rounded to two places. Equal to the sale total means nothing
		// was reversed yet; equal to total plus discount means the discount reversal went through;
		// equal to total minus the item plus discount means the item cancel went through. Any
		// other subtotal raises PER737, marked neither accepted nor resendable.
		if (flagReenvioComando) {
			internoLeituraStatusCupom();
			byte[] aux = new byte[21]; //total cupom
			System.arraycopy(resposta,30,aux,0,21);

			CSIBigDecimal subtotal = new CSIBigDecimal(new String(aux));
			CSIBigDecimal totalVenda = cmos.getTotalVenda();

			if (subtotal.setScale(2, 4).equals(totalVenda.setScale(2, 4))) {
				// With an unchanged subtotal, indicator 0 selects POSICAO_INICIADO_COMANDO, while
				// 1 means an earlier call stopped after marking the indicator and the sequence
				// starts from the first step again.
				if (cmos.getIndicadorPosicaoComando() == 0) {
					posicao = POSICAO_INICIADO_COMANDO;
				} else {
					posicao = POSICAO_ANTES_ENVIO;
				}
			} else if (subtotal.setScale(2, 4).equals(
					(totalVenda.add(valorDesconto)).setScale(2, 4))) {
				posicao = POSICAO_ENVIADO_COMANDO_DESCONTO;
			} else if (subtotal.setScale(2, 4).equals(
					(totalVenda.subtract(valorTotal).add(valorDesconto)).setScale(2, 4))) {
				posicao = POSICAO_ENVIADO_COMANDO_CANCELAMENTO;
			} else {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
				ee.setComandoAceito(false); //não sabe se vai conseguir reestabelecer o estado fiscal
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

		try {
			// The indicator is set to 1 before any command and reset to 0 only inside the final
			// CMOS transaction, which is the value the resume check above reads.
			cmos.setIndicadorPosicaoComando(1);
		} catch(ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		if (posicao == POSICAO_ANTES_ENVIO) {
			// The discount reversal is sent only when the item carried a discount; the step counts
			// as done either way so the cancel always follows.
			if (!valorDesconto.equals(CSIBigDecimal.getZero())) {
				byte[] comando = StringUtil.asciiToByteArray(
						""
						);
				try {
					envia(comando);
				} catch(ExcecaoErroImpressora e) {
					e.setComandoAceito(false);
					e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
					throw e;
				}
			}
			posicao = POSICAO_ENVIADO_COMANDO_DESCONTO;
		}

		if (posicao == POSICAO_ENVIADO_COMANDO_DESCONTO) {
			byte[] comando;
			if (numItem == -1) {
				comando = StringUtil.asciiToByteArray(""
						+ StringUtil.numeroToString(valorUnitario, 9, 2, "", "", false));
			} else {
				String cmd = StringUtil.sprintf("",
						new Object[] {
								new Integer(numItem) //Número do item a ser cancelado
						});
				comando = StringUtil.asciiToByteArray(cmd);
			}
			try {
				envia(comando);
				posicao = POSICAO_ENVIADO_COMANDO_CANCELAMENTO;
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(false);
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		if (posicao == POSICAO_ENVIADO_COMANDO_CANCELAMENTO) {
			try {
				cmos.beginTransaction();
				CSIBigDecimal valorLiquido = valorTotal.subtract(valorDesconto);

				//Subtrai o valor do total de vendas, do total de cancelamentos e do total
				//de tributação
				CSIBigDecimal totalVendas = cmos.getTotalVenda();
				cmos.setTotalVenda(totalVendas.subtract(valorLiquido));
				CSIBigDecimal totalCancelamentos = cmos.getTotalCancelamentos();
				cmos.setTotalCancelamentos(totalCancelamentos.subtract(valorLiquido));

				// The totalizer code is parsed as the rate index, so "03" picks slot 3. Example:
				// item 10.00 with a 1.00 discount at rate 18 gives net 9.00 and tax 9.00 × 18
				// moved two places left, 1.62, which is subtracted from the CMOS tax total.
				CSIBigDecimal valorTributacao = valorLiquido.multiply(tabelaAliquotas[Integer.parseInt(totalizador)]).movePointLeft(2);
				cmos.setTotalTributacao(cmos.getTotalTributacao().subtract(valorTributacao));

				if (!valorDesconto.equals(CSIBigDecimal.getZero())) {
					cmos.setTotalDescontos(cmos.getTotalDescontos().subtract(valorDesconto));
				}

				// The indicator reset is part of the same transaction as the totals, so the resume
				// check and the totals are written together.
				cmos.setIndicadorPosicaoComando(0);
				cmos.commitTransaction();
			} catch(ExcecaoNaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(true);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}
	}

	/**
	 * Paper cutting is rejected with ExcecaoComandoNaoSuportado after the resend flag is cleared.
	 */
	public void cortaCupom() throws ExcecaoComandoNaoSuportado {
		setFlagReenvio(false);
		throw new ExcecaoComandoNaoSuportado();
	}

	public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal, boolean relatResumido) throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		String cmd = StringUtil.sprintf("",
				new Object[] {
						new Integer(dataInicial.getDia()), new Integer(dataInicial.getMes()),
						new Integer(dataInicial.getAno() % 100), new Integer(dataFinal.getDia()),
						new Integer(dataFinal.getMes()), new Integer(dataFinal.getAno() % 100)
				});
		byte[] comando = StringUtil.asciiToByteArray(cmd);
		try {
			//O tempo de emissão desse comando varia bastante
			long espera = tempoEspera;
			// The timeout grows with the span: 15 s plus 5 s for each day, with two days added, so
			// dates 3 days apart give 15000 + 5000 × 5 = 40000 ms. The gap timeout is forced to
			// 500 ms, and both are put back after the send.
			tempoEspera = 15000 + 5000 * (Math.abs(dataFinal.subtraiDatas(dataInicial)) + 2);
			long esperaSuc = esperaEntreSucessivos;
			esperaEntreSucessivos = 500;
			envia(comando);
			tempoEspera = espera;
			esperaEntreSucessivos = esperaSuc;
		} catch (ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean relatResumido) throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		String cmd = StringUtil.sprintf("",
				new Object[] {
						new Integer(reducaoInicial),	new Integer(reducaoFinal)
				});
		byte[] comando = StringUtil.asciiToByteArray(cmd);
		try {
			//O tempo de emissão desse comando varia bastante
			long espera = tempoEspera;
			// The timeout scales with the number of reductions: reductions 10 to 12 give 15000 +
			// 5000 × 3 = 30000 ms.
			tempoEspera = 15000 + 5000 * (reducaoFinal - reducaoInicial + 1);
			long esperaSuc = esperaEntreSucessivos;
			esperaEntreSucessivos = 500;
			envia(comando);
			tempoEspera = espera;
			esperaEntreSucessivos = esperaSuc;
		} catch (ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	/**
	 * Prints an X reading with a 90 s timeout. The first X of the day also marks the day as open
	 * and captures the cancellation baseline that getLeituraTotalizadoresDiarios subtracts later.
	 */
	public void emiteLeituraX() throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		byte[] comando = StringUtil.asciiToByteArray(
				""
				+ StringUtil.completaString(codigoOperador, 8, ' ', false) //Código do operador
				);
		try {
			long espera = tempoEspera;
			tempoEspera = 90000;
			long esperaSuc = esperaEntreSucessivos;
			esperaEntreSucessivos = 500;
			envia(comando);
			tempoEspera = espera;
			esperaEntreSucessivos = esperaSuc;
			if (!diaIniciado) {
				diaIniciado = true;
				//Obtém o contador de cancelamentos no início do dia
				internoLeituraXSerial();
				// The baseline is the sum of two 6-digit counters of the X registers, at offsets
				// 31 and 597; with 12 and 3 it is 15. A CMOS failure is ignored, leaving the
				// baseline only in memory.
				byte[] aux = new byte[6];
				System.arraycopy(resposta, 31, aux, 0, 6); //Cancelamentos ocorridos com documento fiscal
				int cont = Integer.parseInt(new String(aux));
				System.arraycopy(resposta, 597, aux, 0, 6);
				cont += Integer.parseInt(new String(aux));
				try {
					contadorCancelamentosInicioDia = cont;
					cmos.setContadorCancelamentoInicioDia(cont);
				} catch (ExcecaoNaoLocal e) {}
			}
		} catch (ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	/**
	 * Closes the day with the Z command under a 60 s timeout; it is the only method that resets
	 * dataUltimaAbertura.
	 */
	public void encerraDia() throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_ENVIO = 0;
		final byte POSICAO_ENVIADO_COMANDO_ENCERRAR = 1;

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_ENVIO;

		// On resume, FLAG_TOTALIZADA in the printer state, which getEstadoFiscal sets for status
		// byte 0 or 's', means the closing already happened and nothing is sent.
		if (flagReenvioComando) {
			long estado = getEstadoFiscal();
			if ((estado & FLAG_TOTALIZADA) != 0) {
				posicao = POSICAO_ENVIADO_COMANDO_ENCERRAR;
			}
		}

		if (posicao == POSICAO_ANTES_ENVIO) {
			byte[] comando = StringUtil.asciiToByteArray(
					""
					+ StringUtil.completaString(codigoOperador, 8, ' ', false) //Código do operador
					);
			try {
				long espera = tempoEspera;
				tempoEspera = 60000; //Emissão do comando de Z
				long esperaSuc = esperaEntreSucessivos;
				esperaEntreSucessivos = 500;
				envia(comando);
				tempoEspera = espera;
				esperaEntreSucessivos = esperaSuc;
			} catch (ExcecaoErroImpressora e) {
				e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
			// Clearing these makes the next day's opening date be read again and blocks
			// iniciaCupomVenda, iniciaCNV and iniciaCNF until getEstadoFiscal or emiteLeituraX
			// sets diaIniciado again.
			dataUltimaAbertura= null;
			diaIniciado = false;
		}
	}

	/**
	 * Sends a command whose reply is a single status byte: one-byte mode is forced for this send
	 * and the earlier mode restored. Status 0 is success, 'Q' becomes ExcecaoErroProblemasPapel
	 * PER724, and any other byte becomes ExcecaoErroFiscal PER701 with the byte as an unsigned
	 * code, so 0xC8 gives 200. Readers of longer replies call envia(byte[], byte[]) directly and
	 * skip this check.
	 */
	protected int envia(byte[] comando) throws ExcecaoErroImpressora {
		boolean bytesResposta = respostaUmByte;
		respostaUmByte = true;
		int result = envia(comando, resposta);
		respostaUmByte = bytesResposta;
		if (resposta[0] != 0) {
			if (resposta[0] == 'Q') { //falta de papel
				throw new ExcecaoErroProblemasPapel("PER724", true);
			} else {
				throw new ExcecaoErroFiscal("PER701", resposta[0] & 0xff);
			}
		}
		return result;
	}

	/** Envia o comando precedido de ESC 'f' e seguido do checksum, e recebe
	 *	a resposta em resposta.
	 *	@param entrada comando fiscal
	 *	@param saida não utilizado; a resposta fica em resposta
	 *	@return sempre zero
	 *	@exception ExcecaoErroImpressora Dispara uma exceção se houver problema de
	 *	comunicação com a impressora
	 */
	protected synchronized int envia(byte[] entrada, byte[] saida) throws ExcecaoErroImpressora {
		// The frame is ESC, 'f', the command bytes and one checksum byte, hence three bytes more
		// than the command.
		byte[] aEnviar = new byte[entrada.length + 3];
		aEnviar[0] = 27; //ESC
		aEnviar[1] = 'f';

		System.arraycopy(entrada,0,aEnviar,2,entrada.length);

		// The checksum starts at 0x81 and adds every command byte as unsigned; the byte sent is
		// the complement to 256, so 0x81 plus all bytes plus the checksum is a multiple of 256.
		// For 0xEC '1' '0' '5': 129 + 236 + 49 + 48 + 53 = 515, 515 mod 256 = 3, checksum 253
		// (0xFD); a remainder of 0 is sent as 0.
		int i = 0, checksum = 0x81;
		while (i < entrada.length) {
			checksum += 0xff & entrada[i++];
		}
		checksum = checksum % 256;
		if (checksum != 0) {
			checksum = 256 - checksum;
		}
		// After the loop i equals entrada.length, so the checksum lands in the last byte of the
		// frame.
		aEnviar[i + 2] = (byte)checksum;
		return enviaSemFormatacao(aEnviar, resposta);
	}

	/** Envia os bytes sem formatação e espera a resposta, com time-out.
	 *	Se respostaUmByte for falso, continua acumulando bytes até que nenhum
	 *	chegue durante esperaEntreSucessivos ms.
	 *	O byte de status não é checado.
	 *	@return sempre zero
	 *	@exception ExcecaoErroImpressora Dispara uma exceção se houver problema de
	 *	comunicação com a impressora
	 */
	private synchronized int enviaSemFormatacao(byte[] entrada, byte[] saida)
	throws ExcecaoErroImpressora {
		try {
			outputStream.write(entrada);

			// The flags and the write index are reset after the write but while this method still
			// holds the monitor, so serialEvent, which needs the same monitor, cannot store any
			// byte of this reply before they are cleared.
			esperandoResposta = true;
			chegouResposta = false;
			indArrayResposta = 0;
			//Espera o primeiro byte da resposta
			long tempo = System.currentTimeMillis();
			// wait(200) releases the monitor so serialEvent can store bytes and notify; the loop
			// checks again at most every 200 ms and raises ExcecaoErroImpressoraSemComunicacao
			// once more than tempoEspera ms have passed without a byte, about 50 checks with the
			// default 10000 ms.
			while (!chegouResposta) {
				try { this.wait(200); } catch (InterruptedException e) {}
				long tempo2 = System.currentTimeMillis();
				if (tempo2 - tempo > tempoEspera) {
					System.out.println("Erro; tempo = " + tempo + ", tempo2 = " + tempo2 + ", tempoEspera = " + tempoEspera);
					throw new ExcecaoErroImpressoraSemComunicacao();
				}
			}

			// Multi-byte mode: each pass clears chegouResposta and waits one gap of
			// esperaEntreSucessivos; a gap with no new data event ends the reply. Bursts arriving
			// 100 ms apart are thus gathered into one reply when the gap is 500 ms.
			if (!respostaUmByte) {
				// Espera os bytes seguintes
				while (esperandoResposta && chegouResposta) {
					chegouResposta = false;
					try { this.wait(esperaEntreSucessivos); } catch (InterruptedException e) {}
					if (!chegouResposta) {
						esperandoResposta = false;
					}
				}
			}
			return 0;
		} catch(IOException e2) {
			System.out.println("Erro: " + e2);
			e2.printStackTrace();
			throw new ExcecaoErroImpressoraSemComunicacao();
		}
	}

	/**
	 * Closes a non-fiscal receipt with the operator code. When getFlagReenvio() is true and the
	 * printer state has FLAG_EM_CNV, the command is treated as done and nothing is sent.
	 */
	public void finalizaCNF() throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_COMANDO_STATUS = 0;
		final byte POSICAO_ENVIADO_STATUS_CNF = 1;

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_COMANDO_STATUS;

		if (flagReenvioComando) {
			long estado = getEstadoFiscal();
			if ((estado & FLAG_EM_CNV) != 0) {
				posicao = POSICAO_ENVIADO_STATUS_CNF;
			}
		}

		if (posicao == POSICAO_ANTES_COMANDO_STATUS) {
			byte[] comando = StringUtil.asciiToByteArray(
					""
					+ StringUtil.completaString(codigoOperador, 8, ' ', false) //Código do operador
					);
			try {
				envia(comando);
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}
	}

	/**
	 * Closes a non-linked receipt in three steps: pay its total with the stored payment form, send
	 * the closing command with the operator code, then in CMOS clear the form, store the last
	 * coupon number and drop FLAG_EM_CNV from flagEstado. The amount paid is the CMOS total built
	 * up by somaEmANF.
	 */
	public void finalizaCNV() throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_COMANDO_PAGAMENTO = 0;
		final byte POSICAO_ENVIADO_COMANDO_PAGAMENTO = 1;
		final byte POSICAO_ENVIADO_STATUS_CNV = 2;

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_COMANDO_PAGAMENTO;

		// With getFlagReenvio() true the step comes from the CMOS command indicator; otherwise the
		// printer state decides: bit 0x20000 (status 'A' without FLAG_TOTALIZADA in flagEstado)
		// starts at payment, bit 0x80000 (status '{' or '|') at the closing command, and anything
		// else goes straight to the CMOS update.
		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		} else {
			long estado = getEstadoFiscal();
			if ((estado & 0x20000) != 0) {
				posicao = POSICAO_ANTES_COMANDO_PAGAMENTO;
			} else if ((estado & 0x80000) != 0) {
				posicao = POSICAO_ENVIADO_COMANDO_PAGAMENTO;
			} else {
				posicao = POSICAO_ENVIADO_STATUS_CNV;
			}
		}

		CSIBigDecimal valorTotal = cmos.getValorTotalCNV();
		if (formaPagamentoDoCNV == null) {
			formaPagamentoDoCNV = cmos.getFormaPagamentoDoCNV();
		}

		if (posicao == POSICAO_ANTES_COMANDO_PAGAMENTO) { //1ª vez ou último retry

			// The amount is sent as a whole number of cents, so a total of 12.34 goes as 1234; a
			// failure here is never marked accepted.
			String cmd = StringUtil.sprintf(
					""
					+ formaPagamentoDoCNV
					+ "",
					new Object[] {
							new Long(valorTotal.movePointRight(2).setScale(0, 4).longValue()) //Valor pago
					});
			byte[] comando = StringUtil.asciiToByteArray(cmd);
			try {
				envia(comando);
				posicao = POSICAO_ENVIADO_COMANDO_PAGAMENTO;
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(false);
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		if (posicao == POSICAO_ENVIADO_COMANDO_PAGAMENTO) {
			byte[] comando = StringUtil.asciiToByteArray(
					""
					+ StringUtil.completaString(codigoOperador, 8, ' ', false) //Código do operador
					);
			try {
				envia(comando);
				posicao = POSICAO_ENVIADO_STATUS_CNV;
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(false);
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		if (posicao == POSICAO_ENVIADO_STATUS_CNV) {
			try {
				cmos.beginTransaction();
				// Emptying the payment form both in CMOS and in the field ends the receipt for
				// later calls, including a constructor run after a restart.
				cmos.setFormaPagamentoDoCNV("");
				formaPagamentoDoCNV = null;
				//Obtém o número do último cupom emitido
				int cupom = getLeituraNumeroCupom();
				cmos.setNumeroUltimoCupom(cupom);
				flagEstado &= ~FLAG_EM_CNV;
				cmos.setEstadoImpressora(flagEstado);
				cmos.commitTransaction();
			} catch(ExcecaoNaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(true);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}
	}

	/**
	 * The extra text lines are not printed; this overload behaves exactly as finalizaCNV().
	 */
	public void finalizaCNV(String[] linhasImp) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		finalizaCNV();
	}

	/**
	 * Closes a linked receipt. The command carries the last coupon number, the accumulator code
	 * that iniciaCV stored in the CMOS payment-form slot and the CMOS value, under a 60 s timeout;
	 * FLAG_EM_CV is then removed from flagEstado on every path that reaches the CMOS write.
	 */
	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_COMANDO_PAGAMENTO_C = 0;
		final byte POSICAO_ENVIADO_COMANDO_PAGAMENTO_C = 1;

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_COMANDO_PAGAMENTO_C;

		// On resume, FLAG_EM_CNV in the printer state is taken as a sign that the command was
		// already accepted.
		if (flagReenvioComando) {
			long estado = getEstadoFiscal();
			if ((estado & FLAG_EM_CNV) != 0) {
				posicao = POSICAO_ENVIADO_COMANDO_PAGAMENTO_C;
			}
		} else {
			posicao = POSICAO_ANTES_COMANDO_PAGAMENTO_C;
		}

		if (posicao == POSICAO_ANTES_COMANDO_PAGAMENTO_C) { //1ª vez ou último retry
			//Obtém o valor pago
			int cupom = cmos.getNumeroUltimoCupom();
			CSIBigDecimal valor = cmos.getValorCV();
			String cv = cmos.getFormaPagamentoDoCNV();
			// The value is moved two places right and scaled to two decimals before longValue
			// drops the fraction, so 12.34 goes as 1234.
			String cmd = StringUtil.sprintf(""
					,
					new Object[] {
							new Integer(cupom), cv,
							new Long(valor.movePointRight(2).setScale(2, 4).longValue())
					});
			byte[] comando = StringUtil.asciiToByteArray(cmd);
			try {
				long espera = tempoEspera;
				tempoEspera = 60000;
				long esperaSuc = esperaEntreSucessivos;
				esperaEntreSucessivos = 500;
				envia(comando);
				tempoEspera = espera;
				esperaEntreSucessivos = esperaSuc;
				posicao = POSICAO_ENVIADO_COMANDO_PAGAMENTO_C;
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(false);
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		try {
			flagEstado &= ~FLAG_EM_CV;
			cmos.setEstadoImpressora(flagEstado);
		} catch(ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
		//Não faz nada porque não desliga o horário de verão na impressora fiscal
	}

	/**
	 * Ends the sale coupon: prints queued promotional lines and the closing message, sends the
	 * final command with the operator code, and records in CMOS the coupon number and the cleared
	 * FLAG_TOTALIZADA bit. The CMOS step runs on every path, resumes included.
	 */
	public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_ENVIO = 0;
		final byte POSICAO_ENVIADO_AUTENTICACAO = 1;
		final byte POSICAO_ENVIADO_COMANDO_FIM = 2;

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if (cmos.getValorAReceber().greater(new CSIBigDecimal(""))) {
			throw new ExcecaoErroFiscal("PER701", true, 118);
		}

		int posicao = POSICAO_ANTES_ENVIO;

		// On resume, a printer state without FLAG_EM_CV is taken to mean the final command was
		// accepted; with it, the message was printed and only the final command remains.
		if (flagReenvioComando) {
			long estado = getEstadoFiscal();
			if ((estado & FLAG_EM_CV) == 0) {
				posicao = POSICAO_ENVIADO_COMANDO_FIM;
			} else {
				posicao = POSICAO_ENVIADO_AUTENTICACAO;
			}
		}

		//Imprime as linhas promocionais
		for (int i = 0; i < numeroLinhasPromocionais; i++) {
			// Queued lines are printed on every call, before the step check, since their count is
			// reset only by iniciaCupomVenda.
			imprimeLinhaNaoFiscal2(linhasPromocionais[i]);
		}

		if (posicao == POSICAO_ANTES_ENVIO) {
			//quebra a mensagem em até duas linhas
			String mensagem1 = null, mensagem2 = null;
			// A newline splits the message there; otherwise text longer than
			// getTamanhoMaximoLinhaTexto() is cut into two pieces of that size and the rest
			// dropped, so with a 40-column limit a 90-character message prints characters 0 to 39
			// and 40 to 79. imprimeLinhaNaoFiscal2 still cuts each line to 40 characters.
			int i = mensagem.indexOf('\n');
			if (i != -1) {
				mensagem1 = mensagem.substring(0, i);
				mensagem2 = mensagem.substring(i+1);
			} else {
				int tamMax = getTamanhoMaximoLinhaTexto();
				if (mensagem.length() > tamMax) {
					mensagem1 = mensagem.substring(0, tamMax);
					mensagem2 = mensagem.substring(tamMax);
					if (mensagem2.length() > tamMax) {
						mensagem2 = mensagem2.substring(0, tamMax);
					}
				} else {
					mensagem1 = mensagem;
				}
			}
			if (mensagem1 != null && mensagem1.length() > 0) {
				imprimeLinhaNaoFiscal2(mensagem1);
			}
			if (mensagem2 != null && mensagem2.length() > 0) {
				imprimeLinhaNaoFiscal2(mensagem2);
			}
			posicao = POSICAO_ENVIADO_AUTENTICACAO;
		}

		if (posicao == POSICAO_ENVIADO_AUTENTICACAO) {
			byte[] comando = StringUtil.asciiToByteArray(
					""
					+ StringUtil.completaString(codigoOperador, 8, ' ', false) //Código do operador
					);
			try {
				envia(comando);
				posicao = POSICAO_ENVIADO_COMANDO_FIM;
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		try {
			cmos.beginTransaction();
			//Obtém o número do último cupom emitido
			int cupom = getLeituraNumeroCupom();
			cmos.setNumeroUltimoCupom(cupom);
			// Clearing FLAG_TOTALIZADA makes recebePagamento reject payments until totalizaCupom
			// sets it again for the next coupon.
			flagEstado &= ~FLAG_TOTALIZADA;
			cmos.setEstadoImpressora(flagEstado);
			cmos.commitTransaction();
		} catch(ExcecaoNaoLocal e) {
			try {
				cmos.rollbackTransaction();
			} catch (ExcecaoNaoLocal ee) {}
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	/**
	 * Lê o estado fiscal nos registradores da impressora e o combina com
	 * o estado de CNV/CV mantido em flagEstado.
	 */
	public long getEstadoFiscal() throws ExcecaoErroImpressora {
		internoLeituraEstadoFiscal();

		int num = resposta[0] + resposta[1] + resposta[2] + resposta[3] +
				resposta[4] + resposta[5] + resposta[6] + resposta[7];
		num = num % 256;

		if (num != 0) {
			ExcecaoErroFiscal ex = new ExcecaoErroFiscal("PER732", true, -732);
			ex.setComandoAceito(false);
			ex.setPodeReenviar(true);
		}

		// diaIniciado starts true and only status byte 0 clears it, so every other status, known
		// or not, counts as an open day.
		estadoFiscal = 0;
		diaIniciado = true;
		// Status byte 5 selects the base bits. For example 'A' while flagEstado has
		// FLAG_TOTALIZADA gives 4 | 0x40000 = 0x40004, and without it 4 | 0x20000; status 'q'
		// gives 2 | 0x100 = 0x102; an unlisted byte leaves 0.
		switch (resposta[5]) {
		case 0 :
			estadoFiscal = FLAG_TOTALIZADA;
			diaIniciado = false;
			break;
		case 'A' :
			estadoFiscal = FLAG_EM_CV;
			if ((flagEstado & FLAG_TOTALIZADA) != 0) {
				estadoFiscal |= 0x40000;
			} else {
				estadoFiscal |= 0x20000;
			}
			break;
		case 'Z' :
			estadoFiscal = 0x10000;
			break;
		case 'd' :
			estadoFiscal = FLAG_EM_CNV;
			break;
		case 'q' :
			estadoFiscal = FLAG_EM_CNV | 0x100;
			break;
		case 's' :
			estadoFiscal = FLAG_TOTALIZADA;
			break;
		case 'z' :
			estadoFiscal = 8;
			break;
		case '{' :
		case '|' :
			estadoFiscal = FLAG_EM_CV | 0x80000;
			break;
		default:
		}

		//Ajusta o estado quando há um CV ou CNV em andamento
		if ((flagEstado & FLAG_EM_CV) != 0) {
			// Local flags override the printer: with a linked receipt open FLAG_EM_CNV is dropped
			// and 0x80 set, with a non-linked one it is dropped and 0x40 set. Status 'd' (2) while
			// flagEstado has FLAG_EM_CNV therefore yields 0x40, so callers testing FLAG_EM_CNV see
			// it clear.
			estadoFiscal &= ~(FLAG_EM_CNV);
			estadoFiscal |= 0x80;
		}
		if ((flagEstado & FLAG_EM_CNV) != 0) {
			estadoFiscal &= ~(FLAG_EM_CNV);
			estadoFiscal |= 0x40;
		}
		return estadoFiscal;
	}

	/**
	 * Não suportado; retorna sempre zero.
	 */
	public long getEstadoImpressora() {
		return 0;
	}

	/**
	 * The reduction counter is four characters at offset 3 of the X registers, trimmed; more than
	 * 2500 counts as near the limit, so 2501 returns true and 2500 false. A non-numeric counter
	 * makes parseInt throw.
	 */
	public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		internoLeituraXSerial();
		byte[] red = new byte[4];
		System.arraycopy(resposta, 3, red, 0, 4); //Contador de reduções
		String reducao = new String(red).trim();
		int numReducao = Integer.parseInt(reducao);
		return numReducao > 2500;
	}

	/**
	 *	Obtém o valor acumulado de um ANF.
	 */
	public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora {
		// The code is parsed as the slot number, so "07" reads slot 7; the accumulated amount is
		// 18 characters at offset 47 of the 124-byte reply.
		internoLeituraStatusANF(Integer.parseInt(codAcumulador));
		byte[] aux = new byte[18];
		System.arraycopy(resposta, 47, aux, 0, 18);
		return new CSIBigDecimal(new String(aux));
	}

	/**
	 *	Obtém informações acumuladas de uma forma de pagamento.
	 */
	public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento)
	throws ExcecaoErroImpressora {
		// The code is parsed as the slot number; the accumulated amount is 20 characters at offset
		// 26 of the 48-byte payment status.
		int num = Integer.parseInt(codPagamento);
		internoLeituraStatusPagamento(num);
		byte[] aux = new byte[20];
		System.arraycopy(resposta, 26, aux, 0, 20);
		return new CSIBigDecimal(new String(aux));
	}

	/**
	 *	Retorna o timestamp da impressora.
	 *	@return Data Data e hora atual da impressora fiscal.
	 */
	public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
		internoLeituraStatusCupom();
		// Every field is two ASCII digits: time at offsets 16 to 21, date at 22 to 23, 25 to 26
		// and 28 to 29, skipping the bytes between day, month and year. Two-digit years above 80
		// are placed in the 1900s, the rest in the 2000s.
		int hora = 10 * (resposta[16] - '0') + resposta[17] - '0';
		int minuto = 10 * (resposta[18] - '0') + resposta[19] - '0';
		int segundo = 10 * (resposta[20] - '0') + resposta[21] - '0';

		int dia = 10 * (resposta[22] - '0') + resposta[23] - '0';
		int mes = 10 * (resposta[25] - '0') + resposta[26] - '0';
		int ano = 10 * (resposta[28] - '0') + resposta[29] - '0';
		if (ano > 80) {
			ano += 1900;
		} else {
			ano += 2000;
		}

		// If Data rejects the values the error is printed and null is returned, so callers must be
		// ready for null.
		Data dataAtual = null;
		try {
			dataAtual = new Data(dia, mes, ano, new Hora(hora, minuto, segundo));
		} catch (ExcecaoLocal e) {
			System.out.println("Erro: " + e);
		}
		return dataAtual;
	}

	/**
	 * Retorna a data de abertura do dia.
	 */
	public Data getLeituraDataUltimaAbertura()
	throws ExcecaoErroImpressora {
		// Read once and cached, with day, month and year at offsets 7 to 8, 10 to 11 and 13 to 14
		// of the X registers and the same century rule as getLeituraDataAtual. An invalid date
		// leaves the cache null, so the next call reads the printer again.
		if (dataUltimaAbertura == null) {
			internoLeituraXSerial();
			int dia = (10 * (resposta[7] - '0')) + resposta[8] - '0'; //dia
			int mes =  (10 * (resposta[10] - '0')) + resposta[11] - '0'; //mês
			int ano = (10 * (resposta[13] - '0')) + resposta[14] - '0'; //ano
			if (ano > 80) {
				ano += 1900;
			} else {
				ano += 2000;
			}
			try {
				dataUltimaAbertura = new Data(dia, mes, ano);
			} catch (ExcecaoLocal e) {
			}
		}
		return dataUltimaAbertura;
	}

	/**
	 * Retorna o número do caixa, lido do status do usuário.
	 */
	public int getLeituraNumeroCaixa()
	throws ExcecaoErroImpressora {
		// The user number is byte 3 of the fiscal state reply taken as a raw value, so a byte of 5
		// selects user "05"; the cashier number is four digits at offset 155 of the 269-byte user
		// status and is cached from then on.
		if (numeroCaixa == -1) {
			internoLeituraEstadoFiscal();
			internoLeituraStatusUsuario(resposta[3]);
			byte[] aux = new byte[4];
			System.arraycopy(resposta, 155, aux, 0, 4);
			numeroCaixa = Integer.parseInt(new String(aux));
		}
		return numeroCaixa;
	}

	/**	Retorna o contador de cupom fiscal */
	public int getLeituraNumeroCupom()
	throws ExcecaoErroImpressora {
		// While a linked receipt is open the printer counter is not read and the number last saved
		// in CMOS is returned; otherwise it is six digits at offset 25 of the X registers.
		long estado = getEstadoFiscal();
		if ((estado & FLAG_EM_CV) != 0) {
			//Retorna o número do último cupom emitido
			return cmos.getNumeroUltimoCupom();
		}
		internoLeituraXSerial();
		byte[] aux = new byte[6];
		System.arraycopy(resposta, 25, aux, 0, 6);
		int result = Integer.parseInt(new String(aux));
		return result;
	}

	/**
	 * Retorna o total do dia de cada tributação definida (00 a 15) e dos
	 * totalizadores 16 a 18.
	 */
	public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
		// Slots whose rate is the getCem() marker are skipped, so the map holds keys only for
		// programmed slots plus "16", "17" and "18". Each day total is parsed by strToDouble from
		// 16 bytes at offset 10 of the rate status, placed behind two '0' characters.
		setFlagReenvio(false);
		if (tabelaAliquotas == null) {
			inicializaTabelaAliquotas();
		}
		byte[] comando = new byte[] {(byte)0xE1,48,48};
		Map result = new Hashtable();
		byte[] aux = new byte[18];
		aux[1] = '0';
		aux[0] = '0';
		for(int i=0; i<=15; i++) {
			if (!tabelaAliquotas[i].equals(CSIBigDecimal.getCem())) {
				comando[1] = (byte) ('0' + (i/10));
				comando[2] = (byte) ('0' + (i%10));
				try {
					envia(comando, resposta);
				} catch(ExcecaoErroImpressora e) {
					// A failed read is marked as not accepted and resendable, whatever its type.
					e.setComandoAceito(false);
					e.setPodeReenviar(true);
					throw e;
				}
				System.arraycopy(resposta, 10, aux, 2, 16);  //somatória
				final Double totalDia = new Double(strToDouble(aux));
				String chave = i<10 ? "0" + i : "" + i;
				result.put(chave, totalDia);
			}
		}
		// Totalizers 16, 17 and 18 come from three consecutive 18-byte fields of the X registers
		// at offsets 121, 139 and 157.
		internoLeituraXSerial();
		System.arraycopy(resposta, 121, aux, 0, 18);
		Double totalDia = new Double(strToDouble(aux));
		result.put("16", totalDia);
		System.arraycopy(resposta, 139, aux, 0, 18);
		totalDia = new Double(strToDouble(aux));
		result.put("17", totalDia);
		System.arraycopy(resposta, 157, aux, 0, 18);
		totalDia = new Double(strToDouble(aux));
		result.put("18", totalDia);
		return result;
	}

	/**	Obtém os valores acumulados da tributação.
	 *	Se a impressora estiver emitindo um cupom fiscal, então o atributo
	 *	vendaCupom indica o valor da base de cálculo acumulada no cupom e
	 *	o atributo icmsCupom indica o valor de icms acumulado no cupom.
	 *	Se a impressora não estiver emitindo um cupom fiscal, então são
	 *	lidos os totais do dia.
	 */
	public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora {
		//Verifica se há um cupom em andamento
		internoLeituraEstadoFiscal();
		// Status bytes 'A', 'Z', 'c', '{' and '|' count as a coupon in progress; then the coupon
		// total comes from the printer, the tax from the CMOS running total, and the day values
		// stay zero.
		boolean emVenda = false;
		if (resposta[5] == 'A' || resposta[5] == 'Z' || resposta[5] == 'c'
				|| resposta[5] == '{' || resposta[5] == '|') {
			emVenda = true;
		}

		CSIBigDecimal vendasCupom = CSIBigDecimal.getZero();
		CSIBigDecimal impostoCupom = CSIBigDecimal.getZero();
		byte[] aux = new byte[21];

		if (emVenda) {
			internoLeituraStatusCupom();
			impostoCupom = cmos.getTotalTributacao();
			System.arraycopy(resposta, 30, aux, 0, 21); //total cupom
			vendasCupom = new CSIBigDecimal(new String(aux));
		}

		CSIBigDecimal vendasDia = CSIBigDecimal.getZero();
		CSIBigDecimal impostoDia = CSIBigDecimal.getZero();

		if (!emVenda) {
			boolean todas = codTotalizador.equals("TodasTributacoes");
			internoLeituraXSerial();
			int totalizador = 0;
			if (todas) {
				System.arraycopy(resposta, 100, aux, 0, 21); //Total geral de vendas
				vendasDia = new CSIBigDecimal(new String(aux));
			} else {
				//Obtém a somatória de vendas para a tributação 'codTotalizador'
				totalizador = Integer.parseInt(codTotalizador);
			}
			// aux is refilled with '0' so partial copies form a 21-digit number: tax uses 13 bytes
			// at offset 27 placed at aux[8..20], sales use 16 bytes at offset 10 placed at
			// aux[5..20]. After sales are read, aux[5..7] go back to '0' so a later tax copy is
			// not preceded by leftover digits.
			for(int i = 0; i < 21; i++) {
				aux[i] = '0';
			}

			byte[] comando = new byte[]{(byte)0xE1,48,48};
			double totalImposto = 0;
			for (int i = 0; i <= 15; i++) {
				if (todas || totalizador == i) {
					//Totalizador de tipo número ("00"-"15")
					comando[1] = (byte) ('0' + (i/10));
					comando[2] = (byte) ('0' + (i%10));
					envia(comando, resposta);
					// A space at offset 4 marks an unprogrammed slot, which adds nothing to either
					// total.
					if (resposta[4] != ' ') {
						System.arraycopy(resposta, 27, aux, 8, 13); //Total acumulado de imposto
						impostoDia = impostoDia.add(new CSIBigDecimal(new String(aux)));
						if (!todas) {
							System.arraycopy(resposta, 10, aux, 5, 16); //Somatória de vendas
							vendasDia = new CSIBigDecimal(new String(aux));
							aux[7] = '0';
							aux[6] = '0';
							aux[5] = '0';
						}
					}
				}
			}
		}

		return new InfoTotaisTributacao(vendasCupom, impostoCupom, vendasDia, impostoDia);
	}

	/**
	 * Retorna os totais da venda em andamento.
	 */
	public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador)
	throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		if (tabelaAliquotas == null) {
			inicializaTabelaAliquotas();
		}

		// Apart from the sale total, every value comes from the CMOS running totals kept by
		// vendeProduto, cancelaVendaProduto, totalizaCupom and recebePagamento; all are rounded to
		// two places before being wrapped. A code that is neither TodasTributacoes nor numeric
		// makes parseInt throw.
		int numTributacao = codTotalizador.equals("TodasTributacoes") ? -1 : Integer.parseInt(codTotalizador);
		//Obtém o total de descontos e o acumulador de valor a receber
		CSIBigDecimal valorReceber = cmos.getValorAReceber();
		CSIBigDecimal totalDescontos = cmos.getTotalDescontos();
		CSIBigDecimal totalCancelamentos = cmos.getTotalCancelamentos();
		CSIBigDecimal descontoSubtotal = cmos.getTotalDescontosSubtotal();
		CSIBigDecimal totalImposto = cmos.getTotalTributacao();

		//Obtém o valor total vendido
		internoLeituraStatusCupom();
		byte[] aux = new byte[21];
		System.arraycopy(resposta, 30, aux, 0, 21); //total cupom
		CSIBigDecimal totalVendas = new CSIBigDecimal(new String(aux));

		//Arredonda pra duas casas decimais
		totalVendas = totalVendas.setScale(2, 4);
		totalImposto = totalImposto.setScale(2, 4);
		valorReceber = valorReceber.setScale(2, 4);
		totalDescontos = totalDescontos.setScale(2, 4);
		descontoSubtotal = descontoSubtotal.setScale(2, 4);
		totalCancelamentos = totalCancelamentos.setScale(2, 4);

		final InfoTotaisVenda info = new InfoTotaisVenda(
				totalVendas, totalCancelamentos,
				totalDescontos, valorReceber,
				totalImposto, descontoSubtotal);
		return info;
	}

	/**
	 * Obtém os totais de vendas, cancelamentos, descontos e imposto do dia.
	 */
	public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador)
	throws ExcecaoErroImpressora {
		internoLeituraXSerial();
		int totalizador = -1;
		byte[] aux = new byte[21];
		for(int i = 0; i < 21; i++) {
			aux[i] = '0';
		}
		//Número de cupons cancelados
		System.arraycopy(resposta, 31, aux, 15, 6); //Cancelamentos ocorridos com documento fiscal
		// Each counter is copied to the end of a 21-character string of '0', so parseInt receives
		// a plain number such as 000…012, which gives 12. Subtracting the start-of-day baseline
		// leaves today's cancellations: 20 now against 15 at opening gives 5.
		int numeroDocumentosCancelados = Integer.parseInt(new String(aux));
		System.arraycopy(resposta, 597, aux, 15, 6);
		numeroDocumentosCancelados += Integer.parseInt(new String(aux));
		numeroDocumentosCancelados -= contadorCancelamentosInicioDia;

		// The cancellation and discount accumulators are 21 characters each, at offsets 37 and 58,
		// and replace the whole of aux.
		System.arraycopy(resposta, 37, aux, 0, 21); //Acumulador de cancelamentos
		CSIBigDecimal totalCancelamentos = new CSIBigDecimal(new String(aux));
		System.arraycopy(resposta, 58, aux, 0, 21); //Acumulador de descontos
		CSIBigDecimal totalDescontos = new CSIBigDecimal(new String(aux));

		boolean todas = codTotalizador.equalsIgnoreCase("TodasTributacoes");
		CSIBigDecimal totalVendasDia = CSIBigDecimal.getZero();
		if (todas) {
			System.arraycopy(resposta, 100, aux, 0, 21); //Total geral de vendas
			totalVendasDia = new CSIBigDecimal(new String(aux));
		} else {
			//Obtém a somatória de vendas de dia para a tributação 'codTotalizador'
			totalizador = Integer.parseInt(codTotalizador);
		}

		//Lê o imposto
		for(int i = 0; i < 21; i++) {
			aux[i] = '0';
		}

		// aux was reset to '0' just above because the previous copies left amounts in every
		// position.
		byte[] comando = new byte[]{(byte)0xE1,48,48};
		CSIBigDecimal totalImposto = CSIBigDecimal.getZero();
		for(int i = 0; i < 16; i++) {
			if (todas || totalizador == i) {
				//Totalizador de tipo número ("00"-"15")
			comando[1] = (byte) ('0' + (i/10));
			comando[2] = (byte) ('0' + (i%10));
			envia(comando, resposta);
			if (resposta[4] != ' ') {
				System.arraycopy(resposta, 27, aux, 8, 13); //Total acumulado de imposto
				totalImposto = totalImposto.add(new CSIBigDecimal(new String(aux)));
				if (!todas) {
					System.arraycopy(resposta, 10, aux, 5, 16); //Somatória de vendas
					totalVendasDia = new CSIBigDecimal(new String(aux));
					// aux[4..7] go back to '0' so that the next 13-byte tax copy at aux[8] reads
					// as a plain number.
					aux[7] = '0';
					aux[6] = '0';
					aux[5] = '0';
					aux[4] = '0';
				}
			}
		    }
		}
		return new InfoTotalizadoresDiarios(totalVendasDia, totalCancelamentos,
				totalDescontos, totalCancelamentos, totalImposto, numeroDocumentosCancelados, 0);
	}

	/**	Retorna o total geral, o número de reduções e o número de
	 *	cancelamentos.
	 */
	public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais()
	throws ExcecaoErroImpressora {
		setFlagReenvio(false);

		internoLeituraXSerial();
		byte[] aux = new byte[21];
		for(int i = 0; i < 21; i++) {
			aux[i] = '0';
		}
		// The reduction count is four digits placed at aux[17..20], so 0123 gives 123.
		System.arraycopy(resposta, 3, aux, 17, 4); //Número de reduções z
		int numRed = Integer.parseInt(new String(aux));

		//Lê o número de cupons cancelados
		System.arraycopy(resposta, 31, aux, 15, 6); //Cancelamentos ocorridos com documento fiscal
		// The cancellation counters then overwrite aux[15..20]; positions 15 and 16 still hold '0'
		// from the first fill.
		int numCanc = Integer.parseInt(new String(aux));
		System.arraycopy(resposta, 597, aux, 15, 6);
		numCanc += Integer.parseInt(new String(aux));

		internoLeituraStatusCupom();
		// The grand total is read from the coupon status, 21 characters at offset 51, not from the
		// X registers.
		System.arraycopy(resposta, 51, aux, 0, 21); //total geral
		CSIBigDecimal gt = new CSIBigDecimal(new String(aux));

		return new InfoTotalizadoresGlobais(gt, numRed, numCanc, 0, 0);
	}

	/**
	 * Implementação vazia.
	 */
	public void habilita() throws ExcecaoPerifericos {}

	public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		long estado = getEstadoFiscal();
		// While the printer state shows a linked receipt, the text is queued for finalizaVenda
		// instead of printed; only five lines are kept and later ones are dropped without error.
		if ((estado & FLAG_EM_CV) != 0) {
			//Guarda a linha para imprimir ao finalizar a venda
			if (numeroLinhasPromocionais < 5) {
				linhasPromocionais[numeroLinhasPromocionais++] = texto;
			}
		} else {
			imprimeLinhaNaoFiscal2(texto);
		}
	}

	/**
	 * Sends a free text line through enviaSemFormatacao without the ESC 'f' frame or checksum, in
	 * multi-byte mode, and treats a non-zero first reply byte as a fiscal error. Text is cut to 40
	 * characters and brought to 48 by completaString before the newline; nothing is sent while
	 * flagEstado has FLAG_EM_CV.
	 */
	private void imprimeLinhaNaoFiscal2(String texto) throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		if ((flagEstado & FLAG_EM_CV) == 0) {
			if (texto.length() > 40) {
				texto = texto.substring(0,40);
			}
			String cmd = ""
				+ StringUtil.completaString(texto, 48, ' ', false)
				+ "\n";
			byte[] comando = StringUtil.asciiToByteArray(cmd);
			try {
				enviaSemFormatacao(comando, resposta);
				if (resposta[0] != 0) {
					throw new ExcecaoErroFiscal("PER701", false, resposta[0]);
				}
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}
	}

	public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		final byte POSICAO_ANTES_COMANDO_STATUS = 0;
		final byte POSICAO_ENVIADO_COMANDO_CNF = 1;

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_COMANDO_STATUS;

		// On resume, a printer state without FLAG_EM_CNV is taken to mean the opening was already
		// accepted.
		if (flagReenvioComando) {
			long estado = getEstadoFiscal();
			if ((estado & FLAG_EM_CNV) == 0) {
				posicao = POSICAO_ENVIADO_COMANDO_CNF;
			}
		}

		// Unlike iniciaCNV and iniciaCupomVenda, the resend flag is already cleared when this day
		// check raises PER733.
		if (!diaIniciado) { //o dia ainda não foi iniciado
			throw new ExcecaoErroFiscal("PER733", true, -733);
		}

		// Opening with accumulator codes is not supported; only an empty array passes.
		if (codigosANF.length != 0) {   //não aceita o parâmetro no CNF
			throw new ExcecaoComandoNaoSuportado();
		}

		if (posicao == POSICAO_ANTES_COMANDO_STATUS) {
			byte[] comando = StringUtil.asciiToByteArray(
					""
					+ StringUtil.completaString(codigoOperador, 8, ' ', false) //código do operador
					);
			try {
				long espera = tempoEspera;
				tempoEspera = 60000;
				long esperaSuc = esperaEntreSucessivos;
				esperaEntreSucessivos = 500;

				envia(comando);
				tempoEspera= espera;
				esperaEntreSucessivos = esperaSuc;
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
			posicao = POSICAO_ENVIADO_COMANDO_CNF;
		}
	}

	/**
	 * Inicia um comprovante não vinculado com a forma de pagamento informada.
	 * O dia deve estar iniciado.
	 */
	public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_STATUS_CNV = 0;
		final byte POSICAO_ENVIADO_STATUS_CNV = 1;
		final byte POSICAO_ENVIADO_INICIO_CNV = 2;

		boolean flagReenvioComando = getFlagReenvio();

		// The day check runs before setFlagReenvio(false), so a PER733 leaves the flag as it was.
		if (!diaIniciado) {
			throw new ExcecaoErroFiscal("PER733", true, -733);
		}

		setFlagReenvio(false);

		int posicao = POSICAO_ANTES_STATUS_CNV;
		// Resume: bit 0x10000 (status 'Z') shows the first command was accepted; if 0x40 is also
		// set, flagEstado already had FLAG_EM_CNV and the second command is skipped as well.
		if (flagReenvioComando) {
			long estado = getEstadoFiscal();
			if ((estado & 0x10000) != 0) {
				if ((estado & 0x40) == 0) {
					posicao = POSICAO_ENVIADO_STATUS_CNV;
				} else {
					posicao = POSICAO_ENVIADO_INICIO_CNV;
				}
			}
		}

		if (posicao == POSICAO_ANTES_STATUS_CNV) {
			byte[] comando = StringUtil.asciiToByteArray(
					""
					);
			try {
				envia(comando);
				posicao = POSICAO_ENVIADO_STATUS_CNV;
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(false);
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}
		if (posicao == POSICAO_ENVIADO_STATUS_CNV) {
			byte[] comando = StringUtil.asciiToByteArray(
					""
					);
			try {
				envia(comando);
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(false);
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		//Zera os totais do CNV anterior
		try {
			// This CMOS reset runs on every path, so a resumed call still zeroes the CNV total
			// that somaEmANF accumulates and sets FLAG_EM_CNV, which finalizaCNV later clears.
			cmos.beginTransaction();
			cmos.setNumeroComandoExecutado(0);
			cmos.setFormaPagamentoDoCNV(codFormaPagamento);
			cmos.setValorTotalCNV(CSIBigDecimal.getZero());
			flagEstado |= FLAG_EM_CNV;
			cmos.setEstadoImpressora(flagEstado);
			cmos.commitTransaction();
		} catch(ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	/**	iniciaCupomVenda(String) */
	public void iniciaCupomVenda(String identificacaoCliente)
	throws ExcecaoErroImpressora {
		// Delegates with an empty customer name and address.
		iniciaCupomVenda(identificacaoCliente, "", "");
	}

	/**	iniciaCupomVenda(String, String) */
	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente)
	throws ExcecaoErroImpressora {
		iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
	}

	/**
	 * Inicia impressão de um cupom fiscal. Se identificacaoCliente não for
	 * vazio, imprime o CPF/CGC do consumidor.
	 */
	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente, String endereco)
	throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_COMANDO = 0;
		final byte POSICAO_ENVIADO_COMANDO = 1;
		final byte POSICAO_ENVIADO_CPF = 2;

		boolean flagReenvioComando = getFlagReenvio();

		if (!diaIniciado) {
			throw new ExcecaoErroFiscal("PER733", true, -733);
		}
		setFlagReenvio(false);

		//Obtem o ultimo cupom para gravar o numero do novo cupom
		int cupom = getLeituraNumeroCupom();

		//Verifica se as aliquotas foram lidas
		if (tabelaAliquotas == null) {
			inicializaTabelaAliquotas();
		}

		//Zera os acumuladores de desconto da venda, de subtotal e total
		//de cancelamento
		try {
			// The sale accumulators are zeroed before the printer command, so a new or resumed
			// sale never adds to the previous one; if this fails nothing has been sent and the
			// error is not marked accepted.
			cmos.beginTransaction();
			cmos.setTotalDescontos(CSIBigDecimal.getZero());
			cmos.setTotalDescontosSubtotal(CSIBigDecimal.getZero());
			cmos.setTotalCancelamentos(CSIBigDecimal.getZero());
			cmos.setTotalTributacao(CSIBigDecimal.getZero());
			cmos.setContadorItensVenda(0);
			cmos.setValorAReceber(CSIBigDecimal.getZero());
			cmos.setTotalVenda(CSIBigDecimal.getZero());
			cmos.commitTransaction();
		} catch(ExcecaoNaoLocal e) {
			try {
				cmos.rollbackTransaction();
			} catch (ExcecaoNaoLocal ee) {}
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		int posicao = POSICAO_ANTES_COMANDO;
		if (flagReenvioComando) {
			// Resume: bit 0x10000 (status 'Z') means the opening was accepted; FLAG_EM_CV means
			// the customer line was printed too.
			long estado = getEstadoFiscal();
			if ((estado & 0x10000) != 0) {
				posicao = POSICAO_ENVIADO_COMANDO;
			} else if ((estado & FLAG_EM_CV) != 0) {
				posicao = POSICAO_ENVIADO_CPF;
			} else {
				posicao = POSICAO_ANTES_COMANDO;
			}
		}

		if (posicao == POSICAO_ANTES_COMANDO) {
			byte[] comando;
			if (identificacaoCliente.length() == 0) {
				comando = StringUtil.asciiToByteArray("");
			} else {
				comando = StringUtil.asciiToByteArray("");
			}
			try {
				envia(comando);
				posicao = POSICAO_ENVIADO_COMANDO;
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(false);
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		// The customer document goes out as a non-fiscal line right after the opening, and only
		// when one was given.
		if (posicao == POSICAO_ENVIADO_COMANDO && identificacaoCliente.length() != 0) {
			try {
				imprimeLinhaNaoFiscal2("CGC/CPF Consumidor: " + identificacaoCliente);
				posicao = POSICAO_ENVIADO_CPF;
			} catch (ExcecaoErroImpressora e) {
				e.setComandoAceito(false);
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		// The item counter restarts in memory; its CMOS copy was zeroed above and is updated by
		// vendeProduto.
		numItem = 0;
		try {
			cmos.beginTransaction();
			flagEstado &= ~FLAG_TOTALIZADA;
			cmos.setEstadoImpressora(flagEstado);
			// The new coupon number is the printer counter read at the start plus one, so a
			// counter of 41 stores 42.
			cmos.setNumeroUltimoCupom(cupom+1);
			cmos.commitTransaction();
			//Limpa após gravar no CMOS
			numeroLinhasPromocionais = 0;
		} catch(ExcecaoNaoLocal e) {
			try {
				cmos.rollbackTransaction();
			} catch (ExcecaoNaoLocal ee) {}
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	/**
	 * Imprime cupom vinculado.
	 **/
	public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor) throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_COMANDO = 0;
		final byte POSICAO_ENVIADO_COMANDO = 1;

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (tabelaANFs == null) {
			inicializaTabelaANFsPagamentos();
		}
		// The payment code is parsed as a slot index, so "03" selects slot 3; an index outside 0
		// to 19 makes the array access fail, and a form without a linked accumulator raises
		// PER736.
		int formaPagamento = Integer.parseInt(codFormaPagamento);
		String cv = tabelaPagamentos[formaPagamento][1];
		if (cv == null) {
			throw new ExcecaoErroFiscal("PER736", -736);
		}

		int posicao = POSICAO_ANTES_COMANDO;
		// On resume the CMOS command indicator gives the start, and bit 0x10000 overrides it when
		// the printer shows the command accepted.
		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
			if ((getEstadoFiscal() & 0x10000) != 0) {
				posicao = POSICAO_ENVIADO_COMANDO;
			}
		}

		if (posicao == POSICAO_ANTES_COMANDO) {
			byte[] comando = StringUtil.asciiToByteArray(
					""
					);
			try {
				envia(comando);
				posicao = POSICAO_ENVIADO_COMANDO;
			} catch (ExcecaoErroImpressora e) {
				e.setComandoAceito(false);
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		try {
			cmos.beginTransaction();
			flagEstado |= FLAG_EM_CV;
			cmos.setEstadoImpressora(flagEstado);
			cmos.setValorCV(valor);
			cmos.setFormaPagamentoDoCNV(cv);
			cmos.commitTransaction();
		} catch(ExcecaoNaoLocal e) {
			try { cmos.rollbackTransaction(); } catch (ExcecaoNaoLocal ee) {}
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	public void iniciaDia() throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_COMANDO_STATUS = 0;
		final byte POSICAO_ENVIADO_COMANDO_STATUS = 1;

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_COMANDO_STATUS;

		// On resume a FLAG_EM_CNV bit in the printer state means the opening already happened and
		// nothing else runs.
		if (flagReenvioComando) {
			//Lê o estado fiscal nos registradores
			long estado = getEstadoFiscal();
			if ((estado & FLAG_EM_CNV) != 0) {
				posicao = POSICAO_ENVIADO_COMANDO_STATUS;
			}
		}

		if (posicao == POSICAO_ANTES_COMANDO_STATUS) {
			if (diaIniciado) { //dia já iniciado
				String sAux;
				String zero = "";
				//Verifica se a impressora está sem anfs/pagtos abertos
				internoLeituraXSerial();
				byte[] aux = new byte[18];
				System.arraycopy(resposta,103,aux, 0, 18);
				sAux = new String(aux);
				// With the day already open, two 18-character X register fields, at offsets 103
				// and 40, are compared with the local zero string; any difference raises PER734.
				if (!sAux.equals(zero)) {
					throw new ExcecaoErroFiscal("PER734", -734);
				}

				System.arraycopy(resposta,40, aux, 0, 18);
				sAux = new String(aux);
				if (!sAux.equals(zero)) {
					throw new ExcecaoErroFiscal("PER734", -734);
				}
				//Verifica se existe alguma ANF com valor acumulado
				for(int i=0; i<=19; i++) {
					// Every slot 0 to 19 is queried; only slots flagged 'S' at offset 3 are
					// checked, using their 18 characters at offset 47.
					internoLeituraStatusANF(i);
					if (resposta[3] == 'S') {
						System.arraycopy(resposta,47,aux, 0, 18);
						sAux = new String(aux);
						if (!sAux.equals(zero)) {
							throw new ExcecaoErroFiscal("PER734", -734);
						}
					}
				}
			}

			//Imprime a leitura X
			emiteLeituraX(); //Já obtém o contador de cancelamentos no início do dia

			// After the X reading the printer state must carry the FLAG_EM_CNV bit (status 'd' or
			// 'q'), otherwise PER734 is raised and the rates are not loaded.
			long estado = getEstadoFiscal();
			if ((estado & FLAG_EM_CNV) == 0) {
				throw new ExcecaoErroFiscal("PER734", -734);
			}

			if (tabelaAliquotas == null) {
				inicializaTabelaAliquotas();
			}
		}
	}

	public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
		//Não faz nada porque não liga o horário de verão na impressora fiscal
	}

	/**
	 * Queries slots 0 to 15 with 0xE1 plus two digits. Rate digits sit at offsets 4, 5, 7 and 8:
	 * '1','8','0','0' gives 10 + 8 + 0.0 + 0.00 = 18, and '0','7','5','0' gives 7.5; a space at
	 * offset 4 stores the getCem() marker. All 19 entries are then written to CMOS, where the
	 * constructor reads them back.
	 */
	public void inicializaTabelaAliquotas() throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		byte[] comando = new byte[3];
		tabelaAliquotas = new CSIBigDecimal[19];
		tabelaAliquotas[16] =
			tabelaAliquotas[17] =
				tabelaAliquotas[18] = CSIBigDecimal.getZero();
		for(int i=0; i<=15; i++) {
			comando[0] = (byte)0xE1;
			comando[1] = (byte) ('0' + (i/10));
			comando[2] = (byte) ('0' + (i%10));
			try {
				envia(comando, resposta);
			} catch(ExcecaoErroImpressora e) {
				// A failed read resets the table to null so the next user reads it again from the
				// start instead of finding a partial table.
				tabelaAliquotas = null;
				throw e;
			}
			if (resposta[4] == ' ') {
				tabelaAliquotas[i] = CSIBigDecimal.getCem();
			} else {
				CSIBigDecimal aux = new CSIBigDecimal(new String("" + (10 *(resposta[4]-'0'))));
				aux = aux.add(new CSIBigDecimal("" + (resposta[5]-'0')));
				aux = aux.add(new CSIBigDecimal("" + ((resposta[7]-'0')/10.0)));
				aux = aux.add(new CSIBigDecimal("" + ((resposta[8]-'0')/100.0)));
				tabelaAliquotas[i] = aux;
			}
		}
		try {
			cmos.beginTransaction();
			for(int i=0; i<tabelaAliquotas.length; i++) {
				cmos.setAliquotaTributacao(i, tabelaAliquotas[i]);
			}
			cmos.commitTransaction();
		} catch(ExcecaoNaoLocal e) {
			try {  cmos.rollbackTransaction(); } catch (ExcecaoNaoLocal ee) {}
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false); //Pq não gravou
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	/**
	 * Fills tabelaANFs and tabelaPagamentos. While a linked receipt is open both are rebuilt from
	 * the strings saved in CMOS; otherwise they are read from the printer and those strings are
	 * rewritten for the next time.
	 */
	public void inicializaTabelaANFsPagamentos()
	throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		tabelaANFs = new String[20];
		tabelaPagamentos = new String[20][2];

		long estado = getEstadoFiscal();
		if ((estado & FLAG_EM_CV) != 0) {
			//Lê as informações de ANFs e pagamentos gravadas no CMOS
			String anfs = cmos.getInfoANF();
			StringBuffer sb = new StringBuffer();
			int indice = 0;
			int i = 0;
			// Entries are separated by backslashes, so A, backslash, backslash, B, backslash fills
			// slot 0 with A and slot 2 with B. Empty entries and entries starting with a space
			// stay null, and text after the last backslash is ignored.
			for (i = 0; i < anfs.length() && indice < 20; i++) {
				char c = anfs.charAt(i);
				if (c == '\\') {
					if (sb.length() > 0 && sb.charAt(0) != ' ') {
						tabelaANFs[indice] = sb.toString();
					}
					indice++;
					sb = new StringBuffer();
				} else {
					sb.append(c);
				}
			}

			indice = 0;
			i = 0;
			String pagtos = cmos.getInfoPagamento();
			sb = new StringBuffer();
			// Payments use the same layout with a { between the name and the linked accumulator
			// code, so an entry B{05 gives name B and code 05.
			while(indice < pagtos.length() && indice < 20) {
				char c = pagtos.charAt(i);
				if (c == '\\') {
					final String aux = sb.toString();
					if (aux.length() > 0 && aux.charAt(0) != ' ') {
						final int v = aux.indexOf('{');
						if (v == -1) {
							tabelaPagamentos[indice][0] = aux;
						} else {
							tabelaPagamentos[indice][0] = aux.substring(0, v);
							tabelaPagamentos[indice][1] = aux.substring(v + 1);
						}
					}
					indice++;
					sb = new StringBuffer();
				} else {
					sb.append(c);
				}
				i++;
			}

		} else {
			// Lê as formas de pagamento e as ANFs da impressora
			final byte[] aux = new byte[2];
			final byte[] desc = new byte[20];
			for (int i = 0; i <= 19; i++) {
				internoLeituraStatusPagamento(i);
				// Payment slots flagged 'S' at offset 3 keep their trimmed 20-character name from
				// offset 5.
				if (resposta[3] == 'S') {
					System.arraycopy(resposta, 5, desc, 0, 20);
					tabelaPagamentos[i][0] = new String(desc).trim();
				}
			}

			for (int i = 0; i <= 19; i++) {
				internoLeituraStatusANF(i);
				if (resposta[3] == 'S') {
					System.arraycopy(resposta, 4, desc, 0, 20);
					// 'S' at offset 29 marks an accumulator linked to a payment form: its name
					// gets the VINC- prefix and the payment slot, two digits at offsets 30 and 31,
					// receives this accumulator's code, so accumulator 7 linked to payment 2
					// stores "07" in tabelaPagamentos[2][1].
					if (resposta[29] == 'S') {
						// CV, Associa a forma de pagamento
						tabelaANFs[i] = "VINC-" + new String(desc).trim();
						int indice = 10 * (resposta[30] - '0');
						indice += resposta[31] - '0';
						aux[0] = (byte) ('0' + (i / 10));
						aux[1] = (byte) ('0' + (i % 10));
						String anf = new String(aux);
						tabelaPagamentos[indice][1] = anf;
					} else {
						tabelaANFs[i] = new String(desc).trim();
					}
				}
			}
			try {
				cmos.beginTransaction();
				//Armazena as informações no CMOS
				StringBuffer sb = new StringBuffer();
				// Written in the backslash-and-brace layout that the CMOS branch above parses.
				for (int i = 0; i < 20; i++) {
					if (tabelaANFs[i] != null) {
						sb.append(tabelaANFs[i]);
					}
					sb.append('\\');
				}
				cmos.setInfoANF(sb.toString());
				sb = new StringBuffer();
				for (int i = 0; i < 20; i++) {
					if (tabelaPagamentos[i][0] != null) {
						sb.append(tabelaPagamentos[i][0]);
						if (tabelaPagamentos[i][1] != null) {
							sb.append('{');
							sb.append(tabelaPagamentos[i][1]);
						}
					}
					sb.append('\\');
				}
				cmos.setInfoPagamento(sb.toString());
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal e) {
				try {  cmos.rollbackTransaction(); } catch (ExcecaoNaoLocal ee) {}
				// A CMOS failure here is reported as PER42, without the accepted and resendable
				// settings used elsewhere.
				throw new ExcecaoErroImpressora("PER42");
			}
		}
	}

	/**	Lê o estado fiscal nos registradores.
	 */
	private void internoLeituraEstadoFiscal()
	throws ExcecaoErroImpressora {
		// Reads the fiscal state into resposta in multi-byte mode with no length or header check;
		// getEstadoFiscal and the totals readers decode bytes 3 and 5 of it.
		final byte[] comando = StringUtil.asciiToByteArray(
				""
				);
		try {
			envia(comando, resposta);
		} catch (ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}

	}

	/**	Lê o status da tributação passada, de 00 a 15.
	 */
	private void internoLeituraStatusAliquota(int aliquota)
	throws ExcecaoErroImpressora {
		// A valid reply is exactly 42 bytes and echoes ESC, 'f' and the command byte in its first
		// three positions; a wrong length counts as lost communication and a wrong header as
		// PER735.
		byte[] comando = new byte[]{(byte)0xE1,'0','0'};
		comando[1] = (byte) ('0' + (aliquota/10));
		comando[2] = (byte) ('0' + (aliquota%10));
		try {
			envia(comando, resposta);
			if (indArrayResposta != 42) {
				throw new ExcecaoErroImpressoraSemComunicacao();
			}

			if (resposta[0] != 27 || resposta[1] != 'f' || resposta[2] != comando[0]) {
				throw new ExcecaoErroImpressora("PER735");
			}
		} catch (ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	/**	Lê o status do ANF (resposta de 124 bytes).
	 */
	private void internoLeituraStatusANF(int anf)
	throws ExcecaoErroImpressora {
		// Runs under a 20 s timeout; the reply must be exactly 124 bytes with the same echoed
		// header.
		byte[] comando = new byte[]{(byte)0xE3, '0', '0'};
		comando[1] = (byte) ('0' + (anf/10));
		comando[2] = (byte) ('0' + (anf%10));

		try {
			long espera = tempoEspera;
			tempoEspera = 20000;
			long esperaSuc = esperaEntreSucessivos;
			esperaEntreSucessivos = 500;
			envia(comando, resposta);
			tempoEspera = espera;
			esperaEntreSucessivos = esperaSuc;
			if (indArrayResposta != 124) {
				throw new ExcecaoErroImpressoraSemComunicacao();
			}
			if (resposta[0] != 27 || resposta[1] != 'f' || resposta[2] != comando[0]) {
				throw new ExcecaoErroImpressora("PER735");
			}
		} catch (ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	/**	Lê o status do cupom fiscal (resposta de 73 bytes).
	 */
	private void internoLeituraStatusCupom()
	throws ExcecaoErroImpressora {
		// The reply must be exactly 73 bytes whose third byte is 0xE0.
		final byte[] comando = StringUtil.asciiToByteArray(
				""
				);
		try {
			envia(comando, resposta);
			if (indArrayResposta != 73) {
				throw new ExcecaoErroImpressoraSemComunicacao();
			}

			if (resposta[0] != 27 || resposta[1] != 'f' || resposta[2] != (byte)0xE0) {
				throw new ExcecaoErroImpressora("PER735");
			}
		} catch (ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	/**	Lê o status do Pagamento (resposta de 48 bytes).
	 */
	private void internoLeituraStatusPagamento(int pagamento)
	throws ExcecaoErroImpressora {
		// The reply must be exactly 48 bytes with the echoed header.
		byte[] comando = new byte[]{(byte)0xE2,'0','0'};
		comando[1] = (byte) ('0' + (pagamento/10));
		comando[2] = (byte) ('0' + (pagamento%10));
		try {
			envia(comando, resposta);
			if (indArrayResposta != 48) {
				throw new ExcecaoErroImpressoraSemComunicacao();
			}
			if (resposta[0] != 27 || resposta[1] != 'f' || resposta[2] != comando[0]) {
				throw new ExcecaoErroImpressora("PER735");
			}
		} catch (ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	/**	Lê o status do usuário passado (resposta de 269 bytes).
	 */
	private void internoLeituraStatusUsuario(int user)
	throws ExcecaoErroImpressora {
		// The reply must be exactly 269 bytes with the echoed header.
		byte[] comando = new byte[]{(byte)0xE5,'0','0'};
		comando[1] = (byte) ('0' + (user/10));
		comando[2] = (byte) ('0' + (user%10));
		try {
			envia(comando, resposta);
			if (indArrayResposta != 269) {
				throw new ExcecaoErroImpressoraSemComunicacao();
			}

			if (resposta[0] != 27 || resposta[1] != 'f' || resposta[2] != comando[0]) {
				throw new ExcecaoErroImpressora("PER735");
			}
		} catch (ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	/**	Lê os registradores da leitura X (resposta de 748 bytes).
	 */
	private void internoLeituraXSerial()
	throws ExcecaoErroImpressora {
		// Runs under a 60 s timeout. A one-byte reply is the printer's error status and becomes
		// ExcecaoErroFiscal PER701 with that byte; otherwise exactly 748 bytes are required, with
		// 18 as the third header byte.
		final byte[] comando = StringUtil.asciiToByteArray(
				""
				);
		try {
			long espera = tempoEspera;
			tempoEspera = 60000;
			long esperaSuc = esperaEntreSucessivos;
			esperaEntreSucessivos = 500;
			envia(comando, resposta);
			tempoEspera = espera;
			esperaEntreSucessivos = esperaSuc;
			if (indArrayResposta == 1) {
				throw new ExcecaoErroFiscal("PER701", resposta[0]);
			} else if (indArrayResposta != 748) {
				throw new ExcecaoErroImpressoraSemComunicacao();
			}

			if (resposta[0] != 27 || resposta[1] != 'f' || resposta[2] != 18) {
				throw new ExcecaoErroImpressora("PER735");
			}
		} catch (ExcecaoErroImpressora e) {
			System.out.println("Erro: " + e);
			e.printStackTrace();
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	/**
	 * Fecha as portas seriais e libera os recursos mantidos pela classe.
	 */
	public void liberaRecursos() throws ExcecaoPerifericos {
		try {
			inputStream.close();
			outputStream.close();
			serialPort.close();
		} catch (IOException e) {
			throw new ExcecaoPerifericos(this, "PER02", e);
		}
	}

	public void limpaErroPendente() {}

	public static void main(String[] args) {
		// Runs ImpressoraFiscal.main with this class's name followed by the serial settings in the
		// constructor's order, with 9600 baud, 8 data bits and 1 stop bit.
		ImpressoraFiscal.main(new String[] {
							  "com.fensaro.devices.schalter.ImpressoraFiscalSchalter",
							  "", "9600", "8", "", "1"});
	}

	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago)
	throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		// A coupon whose FLAG_TOTALIZADA bit is clear in flagEstado, that is not yet totalized by
		// totalizaCupom, is refused with PER731.
		if ((flagEstado & FLAG_TOTALIZADA) == 0) {
			try {
				throw new ExcecaoErroFiscal("PER731", -731);
			} catch (ExcecaoErroImpressora e) {
				e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}
		// The CMOS amount to receive is reduced before the command and put back if the send fails:
		// 50.00 owed and 20.00 paid stores 30.00, and 20.00 goes to the printer as 2000 cents.
		CSIBigDecimal aReceber = cmos.getValorAReceber();
		aReceber = aReceber.subtract(valorPago);
		try {
			cmos.setValorAReceber(aReceber);
		} catch(ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
		final long valor = valorPago.movePointRight(2).setScale(0, 4).longValue();
		final String cmd = StringUtil.sprintf(""
			+ codPagamento //código fiscal de pagamento
			+ "",
			new Object[] {new Long(valor)}
		);
		byte[] comando = StringUtil.asciiToByteArray(cmd);
		try {
			envia(comando); // recebe pagamento
		} catch(ExcecaoErroImpressora e) {
		    //Desfaz a atualização do valor a receber
			aReceber = aReceber.add(valorPago);
			try {
				// A CMOS failure while restoring is ignored, so the printer error is what reaches
				// the caller.
				cmos.setValorAReceber(aReceber);
			} catch(ExcecaoNaoLocal ee) {}
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
	}

	public void reset() throws ExcecaoErroImpressora {}

	/**
	 *	Acumula em resposta os bytes recebidos pela porta serial e
	 *	notifica quem espera a resposta.
	 */
	public synchronized void serialEvent(SerialPortEvent event) {
		// Runs on the port's event thread; being synchronized, it waits until enviaSemFormatacao
		// releases the monitor in wait. Every available byte is appended at indArrayResposta,
		// chegouResposta tells the waiter that data came, and notifyAll wakes it. Other event
		// types and read errors are ignored.
		switch(event.getEventType()) {
		case SerialPortEvent.DATA_AVAILABLE:
			chegouResposta = true;
			byte aux;
			try {
				while (inputStream.available() > 0) {
					aux = (byte)inputStream.read();
					resposta[indArrayResposta++] = aux;
				}
				this.notifyAll();
			} catch (IOException e) {}
			break;
		}
	}

	/**
	 * Sincroniza a tabela de ANFs da impressora com as descrições informadas,
	 * cadastrando as que faltam. Retorna as descrições não cadastradas.
	 */
	public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos)
	throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		String nomeAcum;
		String[] acumuladores = new String[20];
		boolean[] definidos = new boolean[20];
		boolean[] naEntrada = new boolean[20];

		if (tabelaANFs == null) {
			inicializaTabelaANFsPagamentos();
		}
		for(int i=0; i<20; i++) {
			definidos[i] = tabelaANFs[i] != null;
			acumuladores[i] = tabelaANFs[i];
		}

		Vector retry = new Vector();
		Vector result = new Vector();
		if (anfs.length == 0) {
			for(int i=0; i<=19; i++) {
				if (definidos[i]) {
					result.addElement(acumuladores[i]);
				}
			}
		} else {
		for(int k=0; k<anfs.length; k++) {
			// Names are matched upper-cased and cut to 20 characters against the table read by
			// inicializaTabelaANFsPagamentos; a missing name is programmed into the first free
			// slot, and codigos[k] gets the two-digit slot, so slot 4 gives "04". Names that could
			// not be placed are returned in their original case; an empty anfs array returns every
			// defined name instead.
			String nomeAcumulador = (nomeAcum = anfs[k]).toUpperCase();
			if (nomeAcumulador.length() > 20) {
				nomeAcumulador = nomeAcumulador.substring(0,20);
			}

			int index = -1;
			for(int i=0; i<=19 && index == -1; i++) {
				if (definidos[i]) {
					if (nomeAcumulador.equals(acumuladores[i])) {
						index = i;
					}
				}
			}

			if (index == -1) { //Entrada não está na tabela
				int j;
				for(j=0; j<=19 && index == -1;j++) {
					if (!definidos[j]) {
						//Insere o nomeAcumulador
						if (nomeAcumulador.length() > 20) {
							nomeAcumulador = nomeAcumulador.substring(0,20);
						}
						final String cmd = StringUtil.sprintf("",
							new Object[] {
								new Integer(j),
								nomeAcumulador
							});
						byte[] comando = StringUtil.asciiToByteArray(cmd);
						try {
							envia(comando);
							definidos[j] = true;
							acumuladores[j] = nomeAcumulador;
							index = j;
						} catch(ExcecaoErroImpressora e1) {
							// A refused programming command stops the search for this name: j set
							// to 20 ends the loop and the name is reported.
							j = 20;
						}
					}
				}
				if (j == 20) {
					result.addElement(nomeAcum);
				}
			}
			if (index != -1) {
				codigos[k] = StringUtil.completaString(index + "", 2, '0', true);
			}
		}
		}
		//Converte o vetor para um array de String
		String[] res = new String[result.size()];
		for(int i=0; i<res.length; i++) {
			res[i] = (String)result.elementAt(i);
		}
		return res;
	}

	/**
	 *	Sincroniza a tabela de formas de pagamento da impressora. Associa um
	 *	ANF (cupom vinculado) apenas às formas que emitem comprovante.
	 */
	public String[] sincronizaTabelaPagamentos(String[] formasPagamentos,
			boolean[] emiteComprovante, String[] codigos)
	throws ExcecaoErroImpressora {
		setFlagReenvio(false);

		if (tabelaPagamentos == null) {
			inicializaTabelaANFsPagamentos();
		}

		//Conta quantas ANFs ainda não estão definidas
		int quantANFsVazios = 0;
		// Free accumulator slots are counted because every form that issues a receipt needs one to
		// be linked to.
		for(int i=0; i<=19; i++) {
			if (tabelaANFs[i] == null) {
				quantANFsVazios++;
			}
		}

		boolean[] naEntrada = new boolean[20];

		Vector retry = new Vector();
		Vector result = new Vector();
		if (formasPagamentos.length == 0) {
			for(int i=0; i<=19; i++) {
				if (tabelaPagamentos[i][0] != null) {
					result.addElement(tabelaPagamentos[i][0]);
				}
			}
		} else {
			for(int f=0; f<formasPagamentos.length; f++) {
				final String formaPagto = formasPagamentos[f];  //para gravar com a case original
				String formaPagamento = formaPagto.toUpperCase().trim();
				int index = -1;
				for(int i=0; i<=19 && index == -1; i++) {
					if (formaPagamento.equals(tabelaPagamentos[i][0])) {
						// A name already present matches only when its receipt capability agrees
						// with emiteComprovante; otherwise the form is reported and index -2 ends
						// the search and is what goes to codigos.
						if (emiteComprovante[f] == (tabelaPagamentos[i][1] != null)) {
							index = i;
						} else {
							result.addElement(formaPagto);   //para manter a case original
							index = -2;
						}
					}
				}
				if (index == -1) { //Entrada não está na tabela
					int j;
					for(j=0; j<=19 && index == -1;j++) {
						// A free payment slot can take a receipt-issuing form only while free
						// accumulator slots remain; forms without receipts need just the payment
						// slot.
						if (tabelaPagamentos[j][0] == null && (quantANFsVazios > 0 || !emiteComprovante[f])) {
							//Insere o formaPagamento
							if (formaPagamento.length() > 20) {
								formaPagamento = formaPagamento.substring(0,20);
							}
							String cmd = StringUtil.sprintf("",
								new Object[] {
									new Integer(j),
									formaPagamento
								});
							byte[] comando = StringUtil.asciiToByteArray(cmd);
							try {
								envia(comando);
								tabelaPagamentos[j][0] = formaPagamento;
								index = j;
								if (emiteComprovante[f]) {
									int k;
									//Procura uma ANF livre
									for(k = 0; k<=19 && tabelaANFs[k] != null; k++);
									// The first free accumulator slot k is programmed with the
									// form's name and linked to payment slot j, and its two-digit
									// code goes to column 1, so k = 3 stores "03".
									cmd = StringUtil.sprintf("",
											new Object[] {
												new Integer(k),
												formaPagamento,
												new Integer(j)
											});
									comando = StringUtil.asciiToByteArray(cmd);
									try {
										envia(comando);
										tabelaANFs[k] = formaPagamento;
										quantANFsVazios--;
										tabelaPagamentos[j][1] = StringUtil.numeroToString(new CSIBigDecimal(k+""), 2, 0, "", "", false);
									} catch(ExcecaoErroImpressora e1) {
										j = 20;
									}
								}
							} catch(ExcecaoErroImpressora e1) {
								j = 20;
							}
						}
					}
					if (j == 20) {
						result.addElement(formaPagto);  //mantém a case original
					}
				}
				// Codes are formatted for every form, including the -1 of a form that found no
				// slot and the -2 of a capability mismatch.
				codigos[f] = StringUtil.completaString(index + "", 2, '0', true);
				if (index >= 0) {
					naEntrada[index] = true;
				}
			}
		}
		//Converte o vetor para um array de String
		String[] res = (String[])result.toArray(new String[0]);
		return res;
	}

	/**
	 *	Sincroniza a tabela de tributações da impressora com as tributações
	 *	informadas. Retorna as tributações que não puderam ser associadas.
	 */
	public String[] sincronizaTabelaTributacoes(String[] tributacoes,
			CSIBigDecimal[] aliquotas, String[] codigos)
	throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		boolean[] definidos = new boolean[19];
		char[] tipos = new char[19];
		// Slots 16, 17 and 18 are fixed totalizers of type 'F', 'I' and 'N' with zero rate; only
		// slots 0 to 15 can be programmed.
		definidos[16] = true;
		definidos[17] = true;
		definidos[18] = true;
		tipos[16] = 'F';
		tipos[17] = 'I';
		tipos[18] = 'N';
		final int indF = 16;
		final int indI = 17;
		final int indN = 18;
		int numIndef = 0;
		byte[] comando = new byte[3];
		tabelaAliquotas = new CSIBigDecimal[19];

		tabelaAliquotas[16] =
			tabelaAliquotas[17] =
				tabelaAliquotas[18] = CSIBigDecimal.getZero();

		long estado = getEstadoFiscal();
		// With a linked receipt open the table comes from the CMOS string instead of the printer:
		// five characters per slot, a type letter and four rate digits, or five spaces for a free
		// slot. T1800 gives type 'T' and 18.00; a space skips the slot's remaining four
		// characters.
		if ((estado & FLAG_EM_CV) != 0) {
			//Lê as alíquotas gravadas no CMOS
			final String infoAliq = cmos.getInfoAliquotas();
			int indAliq = 0;
			int i = 0;
			for(indAliq=0; indAliq<=15; indAliq++) {
				char c = infoAliq.charAt(i++);
				if (c == ' ') {
					definidos[indAliq] = false;
					numIndef++;
					tabelaAliquotas[indAliq] = CSIBigDecimal.getCem();
					i += 4;
				} else {
					tipos[indAliq] = c;
					definidos[indAliq] = true;
					CSIBigDecimal aux = new CSIBigDecimal(new String((10 * (infoAliq.charAt(i++)-'0'))+""));
					aux = aux.add(new CSIBigDecimal((infoAliq.charAt(i++)-'0')+""));
					aux = aux.add(new CSIBigDecimal(((infoAliq.charAt(i++)-'0')/10.0)+""));
					aux = aux.add(new CSIBigDecimal(((infoAliq.charAt(i++)-'0')/100.0)+""));
					tabelaAliquotas[indAliq] = aux;
				}
			}
		} else {
			//Lê a tabela de aliquotas
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i <= 15; i++) {
				comando[0] = (byte) 0xE1;
				comando[1] = (byte) ('0' + (i / 10));
				comando[2] = (byte) ('0' + (i % 10));
				envia(comando, resposta);
				if (resposta[4] == ' ') {
					definidos[i] = false;
					numIndef++;
					tabelaAliquotas[i] = CSIBigDecimal.getCem();
					sb.append("     ");
				} else {
					// The type letter at offset 3 and the rate digits at 4, 5, 7 and 8 are saved
					// in the five-character layout that the CMOS branch parses.
					tipos[i] = (char) resposta[3];
					sb.append(tipos[i]);
					sb.append((char) resposta[4]);
					sb.append((char) resposta[5]);
					sb.append((char) resposta[7]);
					sb.append((char) resposta[8]);
					definidos[i] = true;
					CSIBigDecimal aux = new CSIBigDecimal(new String("" + (10 * (resposta[4] - '0'))));
					aux = aux.add(new CSIBigDecimal((resposta[5] - '0') + ""));
					aux = aux.add(new CSIBigDecimal(((resposta[7] - '0') / 10.0) + ""));
					aux = aux.add(new CSIBigDecimal(((resposta[8] - '0') / 100.0) + ""));
					tabelaAliquotas[i] = aux;
				}
			}
			try {
				cmos.beginTransaction();
				cmos.setInfoAliquotas(sb.toString());
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal e) {
				try {  cmos.rollbackTransaction(); } catch (ExcecaoNaoLocal ee) {}
				throw new ExcecaoErroImpressora("PER42");
			}
		}
		try {
			cmos.beginTransaction();
			for(int i=0; i<tabelaAliquotas.length; i++) {
				cmos.setAliquotaTributacao(i, tabelaAliquotas[i]);
			}
			cmos.commitTransaction();
		} catch(ExcecaoNaoLocal e) {
			try {  cmos.rollbackTransaction(); } catch (ExcecaoNaoLocal ee) {}
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false); //Pq não gravou
			ee.setPodeReenviar(false);
			throw ee;
		}

		Vector v = new Vector();

		for(int i = 0; i < tributacoes.length; i++) {
			tributacoes[i] = tributacoes[i].toUpperCase();
			// Requests whose first letter is I, F or N map to the fixed codes 17, 16 and 18
			// without consulting rates.
			if (tributacoes[i].charAt(0) == 'I') {
				codigos[i] = "17";
			} else if (tributacoes[i].charAt(0) == 'F') {
				codigos[i] = "16";
			} else if (tributacoes[i].charAt(0) == 'N') {
				codigos[i] = "18";
			} else {
				int indTrib = -1;
			for(int j = 0; j <= 15 && indTrib == -1; j++) {
					// Only defined slots with a real rate are candidates, and both rate and type
					// letter must be equal; slots holding the getCem() marker never match.
					if (definidos[j] && !tabelaAliquotas[j].equals(CSIBigDecimal.getCem())) {
						if (tabelaAliquotas[j].equals(aliquotas[i]) && tipos[j] == tributacoes[i].charAt(0)) {
							indTrib = j;
					}
				}
			}
				if (indTrib == -1 && numIndef != 0) {
					int pos;
					//Procura a primeira posição livre
					for(pos=0; pos<16 && definidos[pos]; pos++);
					// With no match and a free slot left, the first free slot is programmed with
					// the type letter and the rate in hundredths, so 18.5 goes as 1850; a refused
					// command leaves the request unmatched.
					String cmd = StringUtil.sprintf(
						"",
						new Object[] {
							new Integer(0x22),
							new Integer(pos),
							new Character(tributacoes[i].charAt(0)),
							new Long(aliquotas[i].movePointRight(2).setScale(0, 4).longValue())
						});
					comando = StringUtil.asciiToByteArray(cmd);
					try {
						envia(comando);
						tabelaAliquotas[pos] = aliquotas[i];
						definidos[pos] = true;
						tipos[pos] = tributacoes[i].charAt(0);
						indTrib = pos;
						numIndef--;
					} catch(ExcecaoErroImpressora e) {
					}
				}
				if (indTrib != -1) {
					// Matched requests get two-digit codes, slot 5 giving "05"; unmatched ones get
					// null and are returned.
					codigos[i] = indTrib < 10 ? ("0" + indTrib) : ("" + indTrib);
				} else {
					v.addElement(tributacoes[i]);
					codigos[i] = null;
				}
			}
		}
		String[] result = new String[v.size()];
		for (int i=0; i<result.length; i++) {
			result[i] = (String)v.elementAt(i);
		}
		return result;
	}

	/**	Soma o valor no acumulador ANF. */
	public void somaEmANF(String codANF, CSIBigDecimal valor) throws ExcecaoErroImpressora {
		// Adds an amount to a non-fiscal accumulator, sending it in cents so 3.50 goes as 350, and
		// then adds the same amount to the CMOS CNV total that finalizaCNV pays. The CMOS total
		// changes only after the printer accepts.
		setFlagReenvio(false);
		final CSIBigDecimal valor100 = valor.movePointRight(2);
		final int numANF = Integer.parseInt(codANF);
		final CSIBigDecimal longValue = valor100.setScale(0, 4);
		final String cmd = StringUtil.sprintf(
			"",
			new Object[] {
				"",
				new Long(longValue.longValue()),
				new Integer(numANF)
			});
		final byte[] comando = StringUtil.asciiToByteArray(cmd);
		try {
			envia(comando);
		} catch(ExcecaoErroImpressora e) {
			e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
			throw e;
		}
		CSIBigDecimal total = cmos.getValorTotalCNV();
		total = total.add(valor);
		try {
			cmos.setValorTotalCNV(total);
		} catch(ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false); //Pq não gravou
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	/**	Converte uma seqüência de bytes que representa uma string
	 *	em um número real (a vírgula separa os decimais).
	 */
	private static double strToDouble(byte[] b) {
		double result = 0;
		boolean decimal = false;
		double divisor = 1;
		// Digits before the comma build the integer part and digits after it add tenths,
		// hundredths and so on; every other byte, spaces and dots included, is skipped. 0012,34
		// gives 12, then 12.3, then 12.34, and 1.234,56 gives 1234.56.
		for(int i=0; i < b.length; i++) {
			if (b[i] == ',') {
				decimal = true;
			} else {
				final char c = (char)b[i];
				if (c >= '0' && c <= '9') {
					final int n = c - '0';
					if (!decimal) {
						result *= 10;
						result += n;
					} else {
						divisor /= 10;
						result += n * divisor;
					}
				}
			}
		}
		return result;
	}

	/**
	 *	Totaliza o cupom e atualiza no CMOS o desconto do subtotal e o
	 *	valor a receber.
	 */
	public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto,
			CSIBigDecimal totalImposto)
	throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_COMANDO = 0;
		final byte POSICAO_TOTALIZOU_CUPOM = 1;
		final byte POSICAO_PREENCHIDO_ACUMULADORES = 2;

		final boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_COMANDO;

		//Obtem o total do cupom
		internoLeituraStatusCupom();
		byte[] aux = new byte[21];
		System.arraycopy(resposta,30,aux,0,21); //total cupom
		final CSIBigDecimal subtotal = new CSIBigDecimal(new String(aux));

		if (flagReenvioComando && !descontoTotal.equals(CSIBigDecimal.getZero()) /* Se o desconto for zero, não tem
	como saber se o cupom foi totalizado pelo valor da venda */) {
			// Resume: FLAG_TOTALIZADA clear in CMOS means nothing was done; a subtotal equal to
			// totalVendas means the flag was set but no adjustment applied; a subtotal equal to
			// totalVendas minus the discount means the adjustment went through. Any other subtotal
			// raises PER737.
			if ((cmos.getEstadoImpressora() & FLAG_TOTALIZADA) == 0) {
				posicao = POSICAO_ANTES_COMANDO;
			} else if (totalVendas.setScale(2, 4).equals(subtotal.setScale(2, 4))) {
				posicao = POSICAO_TOTALIZOU_CUPOM;
			} else if ((totalVendas.subtract(descontoTotal)).setScale(2, 4).equals(subtotal.setScale(2, 4))) {
				posicao = POSICAO_PREENCHIDO_ACUMULADORES;
			} else {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

		if (posicao == POSICAO_ANTES_COMANDO) { //1ª vez ou último retry
			// On a first call a printer subtotal equal to totalVendas is rejected with PER736;
			// otherwise FLAG_TOTALIZADA is set in flagEstado and CMOS before any command, which is
			// the bit recebePagamento checks.
			if (subtotal.setScale(2, 4).equals(totalVendas.setScale(2, 4))) {
				throw new ExcecaoErroFiscal("PER736", -736);
			} else {
				try {
					flagEstado |= FLAG_TOTALIZADA;   //seta flag de totalizaçao
					cmos.setEstadoImpressora(flagEstado);
					posicao = POSICAO_TOTALIZOU_CUPOM;
				} catch(ExcecaoNaoLocal e) {
					ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
					ee.setComandoAceito(false);
					ee.setPodeReenviar(false);
					throw ee;
				}
			}
		}

		if (posicao == POSICAO_TOTALIZOU_CUPOM) {
			if (descontoTotal.equals(CSIBigDecimal.getZero())) {
				// This branch sends two commands: 0xD1 with '0', then the adjustment command whose
				// first argument is 0 for a positive descontoTotal and 1 otherwise, followed by
				// the absolute amount in cents.
				byte[] comando = new byte[] {(byte)0xD1, '0'};
				try {
					envia(comando);
				} catch(ExcecaoErroImpressora e) {
					e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
					e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
					throw e;
				}
				//0 para desconto, 1 para acréscimo
				CSIBigDecimal valorAcrescimo = descontoTotal.abs();
				final Long valor = new Long(valorAcrescimo.movePointRight(2).longValue());
				final String cmd = StringUtil.sprintf(
					"",
					new Object[] {
						new Integer(descontoTotal.greater(CSIBigDecimal.getZero()) ? 0 : 1),
						valor
					});
				comando = StringUtil.asciiToByteArray(cmd);
				try {
					envia(comando);
				} catch(ExcecaoErroImpressora e) {
					e.setComandoAceito(e instanceof ExcecaoErroTampaAberta && !e.getOcorreuAntes());
					e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
					throw e;
				}
			}
			posicao = POSICAO_PREENCHIDO_ACUMULADORES;
		}

		if (posicao == POSICAO_PREENCHIDO_ACUMULADORES) {
			//Atualiza o desconto do subtotal
			try {
				cmos.beginTransaction();
				// The amount to receive is the printer subtotal minus the discount, so 100.00 and
				// 5.00 store 95.00, which recebePagamento then reduces payment by payment.
				cmos.setTotalDescontosSubtotal(descontoTotal);
				cmos.setValorAReceber(subtotal.subtract(descontoTotal));
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal e) {
				try {
					cmos.rollbackTransaction();
				} catch (ExcecaoNaoLocal ee) {}
				// Unlike the other CMOS failures in this class, this one is marked resendable.
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(true);
				throw ee;
			}
		}
	}

	/**
	 * The new code is used by the next commands even if CMOS rejects it, because that failure is
	 * ignored.
	 */
	public void trocaOperador(String codOperador) {
		codigoOperador = codOperador;
		try {
			cmos.setOperador(codOperador);
		} catch(ExcecaoNaoLocal e) {}
	}

	public void alinhaDocumento() throws ExcecaoErroImpressora {
		//Implementação vazia
	}

	public void autenticaDocumento(String[] linhas, double[] x, double[] y)
	throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		throw new ExcecaoComandoNaoSuportado();
	}

	/**	Implementação vazia. */
	public void desabilita() throws ExcecaoPerifericos {}

	/**
	 * The cashier number from the user status is returned as the serial number.
	 */
	public String getLeituraNumeroSerie() throws ExcecaoErroImpressora {
		return "" + getLeituraNumeroCaixa();
	}

	/**	Recebe o pagamento ignorando a descrição.
	 */
	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrPagto)
	throws ExcecaoErroImpressora  {
		recebePagamento(codPagamento, valorPago); // Ignora descrPagto
	}

	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal)
	throws ExcecaoErroImpressora {
		//Not implemented
	}

	public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal)
	throws ExcecaoErroImpressora {
		//Not implemented
	}

	/**
	 *	Vende um item. No reenvio, compara o subtotal da impressora com o total
	 *	gravado no CMOS para retomar do ponto em que parou.
	 */
	public void vendeProduto(String codigo, String descricao, String totalizador,
			CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
			String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
			String descrDesconto, int layoutLinhaVenda) throws ExcecaoErroImpressora {
		final byte POSICAO_ANTES_COMANDO = 0;
		final byte POSICAO_ENVIADO_COMANDO_VENDA = 1;
		final byte POSICAO_ENVIADO_COMANDO_DESCONTO = 2;
		final byte POSICAO_VENDEU_ITEM = 3;
		final boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = POSICAO_ANTES_COMANDO;

		// Resume compares the printer subtotal, through the absolute difference and lesser, with
		// the CMOS total, with the total plus the item, and with the total plus the item net of
		// its discount; these select a finished or restarting item, the discount step, or the CMOS
		// step. No match raises PER737.
		if (flagReenvioComando) {
			internoLeituraStatusCupom(); //Total cupom
			byte[] aux = new byte[21];
			System.arraycopy(resposta,30,aux,0,21); //total cupom

			CSIBigDecimal subtotal = new CSIBigDecimal(new String(aux));
			CSIBigDecimal totalVenda = cmos.getTotalVenda();

			if ((subtotal.subtract(totalVenda)).abs().lesser(new CSIBigDecimal(""))) {
				// Indicator 0 with an unchanged subtotal means the previous item finished, and
				// POSICAO_VENDEU_ITEM matches no step so nothing is repeated; 1 means a send
				// started without changing the subtotal, so the item is sent again.
				if (cmos.getIndicadorPosicaoComando() == 0) {
					posicao = POSICAO_VENDEU_ITEM;
				} else {
					posicao = POSICAO_ANTES_COMANDO;
				}
			} else if ((subtotal.subtract((totalVenda.add(valorTotal))).abs().lesser(new CSIBigDecimal("")))) {
				posicao = POSICAO_ENVIADO_COMANDO_VENDA;
			} else if (subtotal.subtract(totalVenda.add(valorTotal.subtract(valorDesconto))).abs()
	.lesser(new CSIBigDecimal(""))) {
				posicao = POSICAO_ENVIADO_COMANDO_DESCONTO;
			} else {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

		// The quantity goes as whole units and thousandths: 2.5 becomes 2500, so quant is 2 and
		// frac 500.
		long quant = quantidade.movePointRight(3).setScale(0, 4).longValue();
		final long frac = quant % 1000;
		quant /=1000;

		// Descriptions are cut to 62 characters here and then to the printer limit from
		// getTamanhoMaximoDescricaoProduto().
		if (descricao.length() > 62) {
			descricao = descricao.substring(0,62);
		}

		try {
			// Indicator 1 is stored before sending and reset to 0 in the final transaction; the
			// resume check above reads it.
			cmos.setIndicadorPosicaoComando(1);
		} catch(ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		//Emite o item
		if (posicao == POSICAO_ANTES_COMANDO) {  //1ª vez ou último retry
			//Compara tamanho da descrição e impressora
			if (descricao.length() > getTamanhoMaximoDescricaoProduto()) {
				descricao = descricao.substring(0, getTamanhoMaximoDescricaoProduto());
			}
			String cmd = StringUtil.sprintf(
				"",
				new Object[] {
					codigo, // código do item
					descricao, //descrição
					new Long(quant), //quantidade inteira
					new Long(frac), //quantidades fracionárias (25 para 25/1000)
					new Long(valorUnitario.movePointRight(2).setScale(0, 4).longValue()), //valor unitário
					Integer.valueOf(totalizador) //tributação
					});
			byte[] comando = StringUtil.asciiToByteArray(cmd);
			try {
				envia(comando);
				posicao = POSICAO_ENVIADO_COMANDO_VENDA;
			} catch(ExcecaoErroImpressora e) {
				e.setComandoAceito(false);
				e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				throw e;
			}
		}

		if (posicao == POSICAO_ENVIADO_COMANDO_VENDA) {
			//Lança o desconto ou acréscimo
			if (!valorDesconto.equals(CSIBigDecimal.getZero())) {
				// The discount goes in cents after the item; its failure is only flagged, and the
				// CMOS step that follows still counts the discount.
				String cmd = StringUtil.sprintf("",
						new Object[] {
					new Long(valorDesconto.movePointRight(2).setScale(0, 4).longValue())	});
				byte[] comando = StringUtil.asciiToByteArray(cmd);
				try {
					envia(comando);
				} catch(ExcecaoErroImpressora e) {
					//A falha no desconto não é relançada
					e.setComandoAceito(false);
					e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
				}
			}
			posicao = POSICAO_ENVIADO_COMANDO_DESCONTO;
		}

		if (posicao == POSICAO_ENVIADO_COMANDO_DESCONTO) {
			// numItem is incremented in memory before the transaction that stores it.
			numItem++;
			try {
				cmos.beginTransaction();
				cmos.setIndicadorPosicaoComando(0);
				cmos.setContadorItensVenda(numItem);
				CSIBigDecimal valorLiquido = valorTotal.subtract(valorDesconto);
				//totaliza imposto
				CSIBigDecimal valorTributacao = valorLiquido.multiply(tabelaAliquotas[Integer.parseInt(totalizador)].movePointLeft(2));
				cmos.setTotalTributacao(cmos.getTotalTributacao().add(valorTributacao));
				//soma o valor líquido ao total de vendas
				CSIBigDecimal totalVendas = cmos.getTotalVenda();
				totalVendas = totalVendas.add(valorLiquido);
				cmos.setTotalVenda(totalVendas);
				// Soma o desconto ao total de descontos
				if (!valorDesconto.equals(CSIBigDecimal.getZero())) {
					cmos.setTotalDescontos(cmos.getTotalDescontos().add(valorDesconto));
				}
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal e2) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}
	}

	public void vendeProduto(String codigo, String descricao, String totalizador,
			CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
			CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda,
			String linhaExtra)
	throws ExcecaoErroImpressora {
		// The extra line is not printed; the call goes to the main overload unchanged.
		vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase,
				valorDesconto, descrDesconto, layoutLinhaVenda);
	}

	public void descontoVendaProduto(String codigo, String descricao, String totalizador,
		CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
		String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto,
		int numItem)
	throws ExcecaoErroImpressora {
		//Implementação vazia
	}

	/**
	 * Bar codes are not printed; the call returns without sending anything.
	 */
	@Override
	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao)
			throws ExcecaoErroImpressora {

	}

	/**
	 * No data is written to the file.
	 */
	@Override
	public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws ExcecaoErroImpressora {

	}

	@Override
	public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora {

	}

	/**
	 * No detail memory is reported: zero free here and 0.00 used below.
	 */
	@Override
	public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
		return 0;
	}

	@Override
	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
		return new CSIBigDecimal("0.00");
	}

	@Override
	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra, int larguraCodBarra) throws ExcecaoErroImpressora {

	}

    @Override
    public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {

    }

	/**
	 * Returns dataInicio unchanged and writes no file.
	 */
	@Override
	public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
        return dataInicio;
	}

	/**
	 * This getter and those that follow return null or zero without querying the printer.
	 */
	@Override
	public String getCNPJUsuario() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public int getContadorCCD() throws ExcecaoErroImpressora {
		return 0;
	}

	@Override
	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getDescontoISSQN() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getGNF() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getGRG() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getICMSAcrecimo() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getICMSDesconto() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getIEUsuario() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getISSAcrecimo() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getISSDesconto() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
		return 0;
	}

	@Override
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
		return 0;
	}

	@Override
	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getMarcaECF() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getModeloECF() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getNomeClienteECF() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
		return 0;
	}

	@Override
	public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getTipoECF() throws ExcecaoErroImpressora {
		return null;
	}

	@Override
	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * The overload with a report name does nothing, unlike iniciaCNF(String[]).
	 */
	@Override
	public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

	}

	@Override
	public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos) throws ExcecaoErroImpressora {
		return null;
	}

	/**
	 * File generation by date or coupon range throws UnsupportedOperationException.
	 */
	@Override
	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) {
		throw new UnsupportedOperationException("Operação não suportada");
	}

	@Override
	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) {
		throw new UnsupportedOperationException("Operação não suportada");
	}

	@Override
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) {
		throw new UnsupportedOperationException("Operação não suportada");
	}

	@Override
	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo) {
		throw new UnsupportedOperationException("Operação não suportada");
	}

	/**
	 * Closing with several payment forms does nothing.
	 */
	@Override
	public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

	}

	/**
	 * Whole-memory file methods return false without writing.
	 */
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
	public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {

	}

	/**
	 * Binary detail export throws ExcecaoErroImpressora rather than UnsupportedOperationException.
	 */
	@Override
	public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

	@Override
	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

}
