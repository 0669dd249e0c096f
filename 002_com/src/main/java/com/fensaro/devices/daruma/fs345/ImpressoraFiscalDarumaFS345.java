/*
 * Drives a serial fiscal printer on behalf of the generic ImpressoraFiscal contract. Each
 * operation is turned into an ESC-prefixed command string and sent through the shared protocol
 * object by one of the two envia overloads, and the fixed-offset fields of the reply are decoded
 * by the ProtocoloDarumaFS345 helpers. Running sale state lives in two places: the printer, read
 * back through getEstadoFiscal, and the CMOS store. CMOS keeps snapshots of the daily totals, the
 * balance still to receive and pending comment lines, so per-coupon values can be rebuilt as
 * differences. The constructor must load the printer's tables for non-fiscal accumulators,
 * payments, linked coupons and tax rates before any sync or sale method can map names to codes.
 */
package com.fensaro.devices.daruma.fs345;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.daruma.RetornoIF;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;


/**
 * Methods with empty bodies, or that return 0, null or false, accept the call and do nothing on
 * this model. Callers get no device-side effect from them.
 */
public class ImpressoraFiscalDarumaFS345 extends ImpressoraFiscal { 


	/**
	 * Protocol instance taken from ProtocoloDarumaFS345.getInstanciaProtocolo in the constructor.
	 * Every command and reply, and the port's opening and closing, go through it.
	 */
	private ProtocoloDarumaFS345 protocolo;

	/**
	 * Holds one decoded snapshot of the printer's daily registers, as built by
	 * calculaImpostoDiario. All four values are CSIBigDecimal amounts with two decimals, read from
	 * the totals reply.
	 */
	public class RegistradoresFiscais {
		private CSIBigDecimal totalVendido;
		private CSIBigDecimal totalImposto;
		private CSIBigDecimal totalCancelado;
		private CSIBigDecimal totalDescontos;

		public RegistradoresFiscais(CSIBigDecimal totVend, CSIBigDecimal totImposto, CSIBigDecimal totCancelado, CSIBigDecimal totDesconto) {
			totalVendido = totVend;
			totalImposto = totImposto;
			totalCancelado = totCancelado;
			totalDescontos = totDesconto;
		}

		public CSIBigDecimal getTotImposto() {
			return totalImposto;
		}

		public CSIBigDecimal getTotVendido() {
			return totalVendido;
		}

		public CSIBigDecimal getTotCancelado() {
			return totalCancelado;
		}

		public CSIBigDecimal getTotDesconto() {
			return totalDescontos;
		}
	}
	/**
	 * Quantity in thousandths, chosen by ajustaValoresVendaPesoVariavel and then formatted by
	 * vendeProduto. It only has meaning for the sale that last ran that adjustment.
	 */
	private CSIBigDecimal qtdeCalculada = CSIBigDecimal.getZero();
	/**
	 * Coupon subtotal with two decimals, refreshed on each getEstadoFiscal call. totalizaCupom
	 * compares it against the caller's total and subtracts the discount from it.
	 */
	private CSIBigDecimal subtotal = CSIBigDecimal.getZero();
	/**
	 * Balance still to pay, copied from CMOS in getLeituraTotaisVenda. If that read fails, the
	 * previous value is kept and returned.
	 */
	private CSIBigDecimal saldoAPagar =CSIBigDecimal.getZero();
	/**
	 * Unit price in thousandths, paired with qtdeCalculada. vendeProduto sends it in cents in the
	 * item commands without a discount, and unchanged in the item command with a discount.
	 */
	private CSIBigDecimal valorUnitarioCalculado = CSIBigDecimal.getZero();
	/**
	 * Non-fiscal accumulator names by slot, filled by leituraPersonalizacoes. Slot j matches code
	 * letter 'A'+j, and a null entry means the slot is empty on the printer.
	 */
	private String[] tabelaANFs = new String[16];
	/**
	 * Payment names by slot, with code letter 'A'+slot. leituraPersonalizacoes and the sync loop
	 * only use the first 16 entries.
	 */
	private String[] tabelaPgtos = new String[32];
	private String[] tabelaVinc = new String[16];
	private String[] tabelaAliq = new String[16];
	/**
	 * Holds 0 or one of the FLAG_ constants. It is set when a sale, CV or CNF is opened and reset
	 * to 0 when it is closed or cancelled. imprimeLinhaNaoFiscal tests it for equality, so
	 * combining flags would change its routing.
	 */
	private long flagEstado;
	/**
	 * Character code of the linked-coupon slot, sent as a single char in the iniciaCV command. It
	 * starts at 1 and is replaced by sincronizaCupomVinculado in the constructor.
	 */
	private int relGer;
	private static final long FLAG_EM_VENDA = 2L;
	private static final long FLAG_EM_CV = 4L;
	private static final long FLAG_EM_CNF = 8L;

	protected boolean abrirComunicacao(String serial, String baudRatio, 
			String dataBits, String parity, String stopBits) throws ExcecaoErroInicializacaoPeriferico {
		try {
			// Any serial port failure is rethrown as an initialization error that keeps the port
			// exception's code. On success the method always returns true.
			protocolo.abrirComunicacao((String) serial, (String) baudRatio, 
					(String) dataBits, (String) parity, (String) stopBits);
			return true;
		} catch (ExcecaoPortaSerial e) {
			throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
		}
	}
	public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora {
	}
	public void cortaCupom() throws ExcecaoComandoNaoSuportado {
	}
	public void desabilita() throws ExcecaoPerifericos {
		super.setHabilitado(false);
	}
	public void alinhaDocumento() throws ExcecaoErroImpressora { }
	public void autenticaDocumento(String[] linhas, double[] x, double[] y) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		// The lines are joined with no separator, so their boundaries do not appear in the 13
		// characters sent.
		String aux = "";
		for (int i = 0; i < linhas.length; i++) {
			aux += linhas[i];
		}
		// a autenticacao aceita exatamente 13 caracteres
		if (aux.length() < 13) {
			aux = StringUtil.completaString(aux, 13, ' ', true);
		} else {
			aux = aux.substring(0, 13);
		}
		String cmd = "\u001BY" + aux + "\n";
		// This overload of envia takes the expected reply size, here 2, and whether the command is
		// a read, here false. The last argument is the timeout.
		envia(cmd, 2, false, 30000);
	}
	public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal, boolean relatResumido) throws ExcecaoErroImpressora {
		// Each date is sent as two-digit day, month and year, using year modulo 100. The mode
		// letter is uppercase X for the summarized report and lowercase x for the full one.
		String cmd = StringUtil.sprintf("\u001BÑ" + (relatResumido?"X":"x") +"%02d%02d%02d%02d%02d%02d",
				new Object[]{new Integer(dataInicial.getDia()), 
				new Integer(dataInicial.getMes()), 
				new Integer(dataInicial.getAno()%100),
				new Integer(dataFinal.getDia()), 
				new Integer(dataFinal.getMes()), 
				new Integer(dataFinal.getAno()%100)});
		envia(cmd, 'M', 9, false,30000);

	}
	public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean relatResumido) throws ExcecaoErroImpressora {
		// The two reduction numbers are zero-padded to six digits each. For example, 12 and 40
		// give "000012000040" after the mode letter.
		String cmd = StringUtil.sprintf("\u001BÑ" + (relatResumido?"X":"x") +"%06d%06d",
				new Object[]{Integer.valueOf(reducaoInicial),
				Integer.valueOf(reducaoFinal)});
		envia(cmd, 'M', 9, false,30000);
	}
	public void emiteLeituraX() throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		envia("\u001BÏ", 'X', 9, false,30000);
	}
	public void encerraDia() throws ExcecaoErroImpressora {
		Data dtEcf = null;
		try {
			// A failed clock read is marked as not accepted and resendable before it is rethrown.
			// At that point no closing command has reached the printer, so resending is harmless.
			dtEcf = getLeituraDataAtual();
		} catch (ExcecaoErroImpressoraSemComunicacao e) {
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
		// calculaNovoHorarioECF is inherited. When it returns null, the printer's current time is
		// sent unchanged.
		Data novoHorario = calculaNovoHorarioECF(dtEcf);
		if (novoHorario == null) {
			novoHorario = dtEcf;
		}
		// Builds ddmmyyhhmmss, with twelve digits in total, and appends it to the closing command.
		String novaHora = StringUtil.sprintf("%02d%02d%02d%02d%02d%02d", new Object[]{new Integer(
				novoHorario.getDia()), new Integer(novoHorario.getMes()),
				new Integer(novoHorario.getAno() % 100), new Integer(novoHorario.getHora().getHoras()),
				new Integer(novoHorario.getHora().getMinutos()),
				new Integer(novoHorario.getHora().getSegundos())});
		envia("\u001BÐ" + novaHora, 'Z', 9, false, 30000);
	}
	public void finalizaCNF( ) throws ExcecaoErroImpressora {
		// The same command closes both a CNF and a CV, as finalizaCV shows. Clearing flagEstado
		// afterwards sends later imprimeLinhaNaoFiscal calls back to CMOS buffering.
		envia("\u001BÔ", 3, false, 10000);
		flagEstado=0;
	}
	public void finalizaCNV()  throws ExcecaoErroImpressora {
		// Both values come from CMOS: the payment code stored by iniciaCNV and the amount stored
		// by somaEmANF. This overload therefore only works after those two calls, in that order.
		String pgto =cmos.getFormaPagamentoDoCNV();
		CSIBigDecimal valor = cmos.getValorTotalCNV();
		CSIDebug.println("ImpressoraFiscalDarumaFS345::finalizaCNV() -> pagto=" + pgto + " valor=" + valor.longValue());
		recebePagamento(pgto, valor);
	}

	/**
	 * The lines passed in are not printed. This overload behaves exactly like the no-argument one.
	 */
	public void finalizaCNV(String[] linhasImp) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		finalizaCNV();
	}
	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora {
		envia("\u001BÔ", 3, false, 10000);
		flagEstado=0;
	}
	public void finalizaHorarioVerao() throws ExcecaoErroImpressora 
	{
		// The flag kept by the base class is changed only after the printer accepted the command,
		// so a failed send leaves it as it was.
		envia("\u001BV0", 2, false,10000);
		setHorarioVeraoAtivo(false);
	}
	public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora {
		// Comment lines buffered in CMOS by imprimeLinhaNaoFiscal are printed ahead of the closing
		// message.
		int nlnf = cmos.getQuantLinhasComentario();
		String msg = "";
		// Keeps the total at eight lines. With eight lines buffered and a non-empty message, only
		// the first seven buffered lines are used and the message becomes the eighth.
		if(mensagem.compareTo("") != 0 && nlnf >= 8)
			nlnf--;
		for(int i=0;i<nlnf;i++)
			msg+=cmos.getLinhaComentario(i) + "\n";
		mensagem=msg + mensagem;
		String cmd="";
		// The closing text ends with byte 0xff, the same terminator used by the other free-text
		// commands here.
		cmd = "\u001Bó" + mensagem + (char)0xff;
		envia(cmd, 'F', 15, false, 5000);
		// Writes 4 to CMOS as the last executed command number. If that write fails, the error
		// reports the command as accepted, because the coupon was already closed on the printer.
		try{ cmos.setNumeroComandoExecutado(4);}
		catch (ExcecaoNaoLocal e) { 
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730"); 
			ee.setComandoAceito(true);
			ee.setPodeReenviar(true);
			throw ee;
		}
	}
	public long getEstadoFiscal() throws ExcecaoErroImpressora {	
		RetornoIF rc;
		long estado;
		try {
			// Reads the 61-byte status reply. The subtotal is stored in the field first, so it is
			// refreshed even when a later step returns early.
			rc = envia("\u001Bï", 61, true,2500);
			estado = 0;
			// The subtotal is taken as 14 digits at offset 28 and read as cents, so
			// "00000000012345" becomes 123.45.
			subtotal = new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rc, 28, 14), 2);
			String status = protocolo.leStatus();
			// Status character 2 is turned into a hex nibble by ascii2Bin. Its bit value 2 adds
			// 0x100 to the result whatever the document state is.
			if ((ascii2Bin((byte) status.charAt(2)) & 2) > 0) {
                estado = 0x100L;
			}
			// o byte 7 da resposta indica o documento em andamento
			switch(rc.resposta[7]) {
			case '0' :
				estado |= 0x08L;
				break;
			case '1' : 
				estado|=0x04L;
				// For an open sale, the extra bit reports progress. 0x10000 means no items yet.
				// 0x20000 means items but no totalization recorded in CMOS. 0x40000 means
				// totalized with nothing paid. 0x100000 means fully paid, and 0x80000 means partly
				// paid.
				if(subtotal.equals(CSIBigDecimal.getZero())) {
					return estado | 0x10000L;
				}
				else {
					// totalizaCupom writes 262148, which is 0x40000 | 0x04, to CMOS. This bit is
					// therefore the marker that the current coupon has already been totalized.
					if ((cmos.getEstadoImpressora() & 0x40000L) <= 0) {
						return estado | 0x20000L;
					}
					// Compares CMOS's remaining balance with the printer's subtotal. This only
					// matches when no payment has been subtracted yet and the totalization gave no
					// discount.
					if (cmos.getValorAReceber().equals(subtotal)) {
						return estado | 0x40000L;
					}
					if (cmos.getValorAReceber().lesserOrEquals(CSIBigDecimal.getZero())) {
						return estado | 0x100000L;
					}
					return estado | 0x80000L;
				}
			case '2' :
				// In state '2', bit value 4 of status character 6 chooses 0x02 over 0x01.
				// getLeituraDataUltimaAbertura reads 0x01 to move the opening date back one day.
				if ((ascii2Bin((byte) status.charAt(6)) & 4) > 0) {
					estado |= 0x02L;
				} else{
					estado |= 0x01L;
				}
				return estado;
			case '3' :
				return estado | 0x80L;
			case '5' :
				return estado | 0x40L;
			default:
				// An unknown document state sets the high bit 0x80000000 and returns. Callers that
				// test only the low state bits see none of them set.
				estado|=0x80000000L;
			break;
			}
			return estado;
		} catch (ExcecaoErroImpressoraSemComunicacao e) {
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
	}
	public long getEstadoImpressora() {
		return 0;
	}
	private byte ascii2Bin(byte b) {
		// Converts one uppercase hex digit character to its value. '0'..'9' give 0..9, and 'A'
		// (65) gives 10 up to 'F' (70) giving 15. Other characters give values outside 0..15.
		return (byte)((b >= 48 && b <= 57) ? (b - 48) : (b - 55));
    } 
	
    /**
     * Formats a quantity held in thousandths as text with a comma decimal separator and no
     * trailing zeros. The loop turns "1,500" into "1,5" and "1,000" into "1", because a bare
     * trailing comma is dropped too.
     */
    private String simplifica(CSIBigDecimal num) {
        String r = num.movePointLeft(3).toString().replace('.', ',');
        if (r.indexOf(',') > 0) {
            int i;
            // The loop stops on the first non-zero character from the right. It never passes the
            // comma, so i stays at 0 or above whenever a comma was found.
            for (i = r.length() - 1; i >= 0 && r.charAt(i) == '0'; i--);
            if (r.charAt(i) == ',') {
                i--;
            }
            return r.substring(0, i + 1);
        }
        return r;
    }
	public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
		RetornoIF rc;
		try {
			rc = envia("\u001Bô", 934, true,500);
		} catch (ExcecaoErroImpressoraSemComunicacao e) {
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
		// Reads the count of remaining reductions, four digits at offset 45 of the 934-byte reply.
		// Below 50 counts as close to the limit.
		int redRestantes = ProtocoloDarumaFS345.getIntValue(rc, 45, 4);
		return (redRestantes< 50); 
	}
	public CSIBigDecimal getInformacaoANF(String codAcumulador)	throws ExcecaoErroImpressora {
		RetornoIF rc = envia("\u001Bô", 934, true,1000);
		// The code letter maps to a slot: 'A' gives 0, 'B' gives 1, and so on. Each slot's total
		// takes 18 bytes from offset 287, so 'C' is read at 287+36=323.
		int cod = ((int) codAcumulador.charAt(0)) - 65;
		long l = ProtocoloDarumaFS345.getLongValue(rc, 287+cod*18, 14);
		return new CSIBigDecimal(l,2);
	}
	public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora {
		RetornoIF rc = envia("\u001Bô", 934, true,1000);
		// Payment totals use 14-byte slots from offset 49, so code 'B' is read at 63. Only the
		// first character of the code is used.
		int cod = ((int)codPagamento.charAt(0)) - 65; 
		long l = ProtocoloDarumaFS345.getLongValue(rc, 49 + cod*14, 14);
		return new CSIBigDecimal(l, 2);
	}
    public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
		RetornoIF rc;
		try {
			rc = envia("\u001Bæ", 'T', 15, true,500);
		} catch (ExcecaoErroImpressoraSemComunicacao e) {
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
		// The 13 characters at offset 2 start with ddmmyyhhmmss. Time and date are parsed
		// separately, and any failure in either is reported as a loss of communication so callers
		// treat the read as resendable.
		String data = ProtocoloDarumaFS345.getStringValue(rc, 2, 13);
		Hora h; 
		try {
			h			  =  new          Hora(
					Integer.parseInt(data.substring(6, 8)),
					Integer.parseInt(data.substring(8, 10)),
					Integer.parseInt(data.substring(10, 12)));
		} catch (Exception e) {
			CSIDebug.println("ImpressoraFiscalDarumaFS345::getLeituraDataAtual() -> data/hora com erro ["	+ data + "]!!!");
			throw (new ExcecaoErroImpressoraSemComunicacao()); 
		}
		try { 
			Data d = new Data(
					Integer.parseInt(data.substring(0, 2)),
					Integer.parseInt(data.substring(2, 4)),
					Integer.parseInt(data.substring(4, 6)),
					h);
			return d;
		} catch (Exception e) {
			CSIDebug.println("ImpressoraFiscalDarumaFS345::getLeituraDataAtual() -> data/hora com erro ["+ data + "]!!!");
			throw (new ExcecaoErroImpressoraSemComunicacao()); 
		}
	}

	public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
		Data dataAbertura = null;
		// CMOS keeps the opening date as ddmmyyyy, as written by iniciaDia and by the fallback
		// below. The year is whatever follows position 4.
		String data = cmos.getDataAbertura();
		CSIDebug.println("ImpressoraFiscalDarumaFS345::getLeituraDataUltimaAberturaData() -> data CMOS = '"+data+"'");
		try {
			int dia = Integer.parseInt(data.substring(0,2));
			int mes = Integer.parseInt(data.substring(2,4));
			int ano = Integer.parseInt(data.substring(4));
			dataAbertura = new Data(dia,mes,ano);
		} catch (Exception e) {
			// If the CMOS value is missing or unreadable, the date is rebuilt from the printer
			// clock. It is moved back one day when the fiscal state has bit 0x01, then saved to
			// CMOS so later calls read it directly.
			dataAbertura = getLeituraDataAtual();
			if ((getEstadoFiscal() & 0x01L) != 0) {dataAbertura = dataAbertura.subtraiDias(1);}
			try {
				data = StringUtil.sprintf("%02d%02d%04d", new Object[] {
						new Integer(dataAbertura.getDia()),
						new Integer(dataAbertura.getMes()),
						new Integer(dataAbertura.getAno())
				});
				cmos.beginTransaction();
				cmos.setDataAbertura(data);
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal e2) {
				CSIDebug.println("ImpressoraFiscalDaruma::getLeituraDataUltimaAberturaData() -> ERRO gravando data na CMOS");
				try { cmos.rollbackTransaction(); } catch (ExcecaoNaoLocal ee) {}
				// The CMOS write failed after the date was worked out. The error is flagged
				// accepted and resendable, so a retry repeats only this recovery.
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
 				ee.setComandoAceito(true);
 				ee.setPodeReenviar(true);
 				throw ee;
			}
		} 
		return dataAbertura;
	}
	public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
		RetornoIF rc = envia("\u001Bï", '\u001B', 61, true,500);
		// This reads four digits at offset 3 of the same status reply that getEstadoFiscal uses.
		return ProtocoloDarumaFS345.getIntValue(rc, 3, 4);
	}
	public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
		RetornoIF rc;
		try {
			rc = envia("\u001Bï", '\u001B', 61, true,500);
			int numCupom = ProtocoloDarumaFS345.getIntValue(rc, 8, 6);
			// 0x32 is the character '2', the same document-state byte that getEstadoFiscal
			// switches on. In that state the counter is one ahead of the last issued coupon, so
			// one is subtracted.
			if (rc.resposta[7]==0x32) {
				numCupom--;
			}
			return numCupom;
		} catch (ExcecaoErroImpressoraSemComunicacao e) {
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
	}
	public String getLeituraNumeroSerie() throws ExcecaoErroImpressora {
		RetornoIF rc = envia("\u001Bì", 'V', 25, true,500);
		return ProtocoloDarumaFS345.getStringValue(rc, 2, 7);
	}
	public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		// The keys are "T" plus a rate slot's first character, plus the fixed two-character keys
		// "F ", "I " and "N ". These are the codes that sincronizaTabelaTributacoes gives to
		// callers.
		Map result = new Hashtable();
		String cmd ="\u001Bð";
		RetornoIF rt = envia(cmd, 330, true,1000);
		for(int i=0;i<16;i++) {
			if (tabelaAliq[i] !=null){
				// Totals for the rate slots sit in 14-byte fields from offset 91. Slots whose rate
				// is null are skipped, so they never appear in the map.
				CSIBigDecimal val = new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rt, 91+i*14, 14),2);
				result.put("T" + tabelaAliq[i].charAt(0), val);
			}
		}
		result.put("F ",new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rt,77,14),2));
		result.put("I ",new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rt,49,14),2));
		result.put("N ",new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rt,63,14),2));
		return result;
	}
	public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora {
		// The per-coupon amounts are the current daily totals minus the CMOS snapshot that
		// iniciaCupomVenda took when the coupon opened.
		RegistradoresFiscais t = calculaImpostoDiario();
		long estado = getEstadoFiscal();
		CSIBigDecimal totImpostoCupom,totVendaCupom;
		// When the state has bit 0x02, no coupon values are reported, and both coupon amounts are
		// zero while the daily totals are still returned.
		if ( (estado & 0x02)>0) {
			totImpostoCupom = CSIBigDecimal.getZero();
			totVendaCupom= CSIBigDecimal.getZero();
		} else {
			totImpostoCupom = t.getTotImposto().subtract(cmos.getTotalTributacao());
			totVendaCupom = t.getTotVendido().subtract(cmos.getTotalVenda());
		}
		return new InfoTotaisTributacao(totVendaCupom,totImpostoCupom,t.getTotVendido(),t.getTotImposto());
	}
	public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora {
		long estado = getEstadoFiscal();
		// Without the in-sale bit 0x04, all six values are zero and no totals are read from the
		// printer.
		if ( (estado & 0x04L)== 0) {
			return new InfoTotaisVenda(CSIBigDecimal.getZero(),
					                            CSIBigDecimal.getZero(),
					                            CSIBigDecimal.getZero(),
					                            CSIBigDecimal.getZero(),
					                            CSIBigDecimal.getZero(),
					                            CSIBigDecimal.getZero());
		}
		RegistradoresFiscais t = calculaImpostoDiario();
		// Each amount is the running daily register minus its snapshot from coupon opening. For
		// example, 1,250.00 sold today against a snapshot of 1,200.00 gives 50.00 for this coupon.
		CSIBigDecimal totImposto = t.getTotImposto().subtract(cmos.getTotalTributacao());
		CSIBigDecimal totVenda = t.getTotVendido().subtract(cmos.getTotalVenda());
		CSIBigDecimal totDescontos = t.getTotDesconto().subtract(cmos.getTotalDescontos());
		CSIBigDecimal totCancelamentos = t.getTotCancelado().subtract(cmos.getTotalCancelamentos());
		CSIBigDecimal descSubtotal;
		try {
			descSubtotal = cmos.getTotalDescontosSubtotal();
			saldoAPagar = cmos.getValorAReceber();
		} catch (Exception e) {
			descSubtotal = CSIBigDecimal.getZero();
		}

		return new InfoTotaisVenda(totVenda, totCancelamentos,
				  totDescontos, saldoAPagar,
				  totImposto, descSubtotal);
	}
	public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora {
		RegistradoresFiscais regs = calculaImpostoDiario();
		CSIBigDecimal vendas = regs.getTotVendido();
		CSIBigDecimal imposto = regs.getTotImposto();
		CSIBigDecimal descontos = regs.getTotDesconto();
		CSIBigDecimal cancelamentos = regs.getTotCancelado();
		RetornoIF rc  = envia("\u001Bô", 934, true,2000);
		// The cancellation count is four digits at offset 21 of the 934-byte reply. The same
		// offset is read in getLeituraTotalizadoresGlobais.
		int numCanc = ProtocoloDarumaFS345.getIntValue(rc, 21, 4);
		return new InfoTotalizadoresDiarios(vendas,cancelamentos,descontos,cancelamentos,imposto,numCanc,0);
	}
	public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora {
		RetornoIF rc = envia("\u001Bð", '\u001B', 330, true,800);
		// Three separate commands are needed: the previous grand total from the totals reply, the
		// current one from the status reply, and the counters from the 934-byte reply.
		CSIBigDecimal gtAnt = new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rc, 3, 18), 2);
		
		rc = envia("\u001Bï", 61, true,1000);
		CSIBigDecimal gt = new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rc, 42, 18), 2);
		
		rc = envia("\u001Bô", 934, true,1000); 
		int cro= ProtocoloDarumaFS345.getIntValue(rc, 37, 4);
		int crz= ProtocoloDarumaFS345.getIntValue(rc, 41, 4);
		int numCanc = ProtocoloDarumaFS345.getIntValue(rc, 21, 4);
		InfoTotalizadoresGlobais info = new InfoTotalizadoresGlobais(gt,gtAnt,crz,numCanc,0,cro);
		return info;	
	}
	public void habilita() throws ExcecaoPerifericos {
		super.setHabilitado(true);
	}
	public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
		CSIDebug.println("ImprimeLinhaNaoFiscal - Linha:" + texto);
		// Inside a CV or CNF the line is printed at once. The 2-byte reply size and the read flag
		// set to true differ from the sale commands.
		if(flagEstado==FLAG_EM_CV || flagEstado==FLAG_EM_CNF) {
			String cmd="";
			cmd = "\u001BÕ" + texto + (char)0xff;
			envia(cmd, 2, true,5000);
		}
		else {
			// fora de CV/CNF as linhas sao guardadas na CMOS e impressas ao finalizar a venda
			int nlnf = cmos.getQuantLinhasComentario();
			// At most eight lines are buffered. When eight are already stored, further lines are
			// dropped without an error, and finalizaVenda later prints them before the closing
			// message.
			if(nlnf < 8) {
				try {
					cmos.setLinhaComentario(nlnf, texto);
					cmos.setQuantLinhasComentario(++nlnf);
				}
				catch (ExcecaoNaoLocal e) {	throw new ExcecaoErroImpressora("PER730"); }
			}
		}
	}
	public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		String cmd = "\u001BÓ";
		try {
			// When the failure says the command was accepted and can be resent, the state is set
			// to 8, the CNF value, and the error is rethrown. Other send failures are not
			// rethrown, and the state still becomes FLAG_EM_CNF.
			envia(cmd,'A',9,false,30000);
		} catch (ExcecaoErroImpressora e) { 
			if (e.getComandoAceito() && e.getPodeReenviar()){	
				this.flagEstado=8;
				throw e;
			}
		}	
		this.flagEstado=FLAG_EM_CNF;
	}
	public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora {
		try{
			CSIDebug.println("ImpressoraFiscalDarumaFS345::iniciaCNV::Forma de pagamento:" +codFormaPagamento);
			// Only stores the payment code in CMOS and sends nothing to the printer. finalizaCNV
			// later reads it back to pay the non-fiscal coupon.
			cmos.setFormaPagamentoDoCNV(codFormaPagamento);
		}
		catch (ExcecaoNaoLocal ee) { throw new ExcecaoErroImpressora("PER730"); }
	}
	public void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoErroImpressora {
		iniciaCupomVenda(identificacaoCliente,"","");
	}
	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente) throws ExcecaoErroImpressora {
		iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
	}
	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente, String endereco) throws ExcecaoErroImpressora {
		RegistradoresFiscais trib;
		try {
			// Clears buffered comment lines from any earlier sale before this coupon starts.
			cmos.setQuantLinhasComentario(0);
		} catch (ExcecaoNaoLocal e1) { 
			throw new ExcecaoErroImpressora("PER730");
		}
		try {
			// Daily totals are read before the coupon opens, so the CMOS snapshot excludes this
			// coupon. A communication failure here is resendable because nothing has been opened
			// yet.
			trib = calculaImpostoDiario();
		} catch (ExcecaoErroImpressoraSemComunicacao e) {
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
		try {
			// The snapshot is written in one CMOS transaction, and the CMOS printer state is reset
			// to 0, which clears the totalized marker tested in getEstadoFiscal. The sale command
			// is sent only after the commit, so a CMOS failure leaves the printer untouched.
			cmos.beginTransaction();
			cmos.setTotalTributacao(trib.getTotImposto());
			cmos.setEstadoImpressora(0);
			cmos.setTotalVenda(trib.getTotVendido());
			cmos.setTotalCancelamentos(trib.getTotCancelado());
			cmos.setTotalDescontos(trib.getTotDesconto());
			cmos.setValorAReceber(CSIBigDecimal.getZero());
			cmos.setTotalDescontosSubtotal(CSIBigDecimal.getZero());
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e) {
			try { cmos.rollbackTransaction(); } catch (ExcecaoNaoLocal ee) {}
			throw new ExcecaoErroImpressora("PER730");
		}
		String cmd = "\u001BÈ";
		envia(cmd, 'A', 9, false,5000);
		this.flagEstado=FLAG_EM_VENDA;
	}
	public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor) throws ExcecaoErroImpressora {
		int cupom;
		try {
			// The current coupon number goes into the CV command. It has to be read before the
			// command is built, and a failed read is resendable because nothing has been sent.
			cupom = getLeituraNumeroCupom();
		} catch (ExcecaoErroImpressoraSemComunicacao e) {
			CSIDebug.println("ImpressoraFiscalDarumaFS345 - iniciaCV() - Erro na leitura, antes de abrir CV");
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
		CSIDebug.println("ImpressoraFiscalDarumaFS345 - iniciaCV() - relGer:[" + "" + (char)(relGer) + "]");
		// Layout: linked-coupon char, payment code, six-digit coupon number, then the value in
		// cents as twelve digits. For example, 15.50 is sent as "000000001550".
		String cmd = StringUtil.sprintf("\u001BÛ" + ((char)relGer) +"" + codFormaPagamento + "%06d%012ld",
				new Object[]{new Integer(cupom),
				new Long(valor.movePointRight(2).setScale(0,4).longValue())});
		// The flag is set before sending, so it already marks a CV even if the send then fails.
		flagEstado=FLAG_EM_CV; 
		envia(cmd, 'V', 10, false,15000);
	}
	public void iniciaDia() throws ExcecaoErroImpressora {
		Data dtAtual = getLeituraDataAtual();
		String data = StringUtil.sprintf("%02d%02d%04d", new Object[] {new Integer(dtAtual.getDia()),
				new Integer(dtAtual.getMes()),new Integer(dtAtual.getAno())});
		try {
			// The opening date is saved in CMOS before the X reading is sent. If the save fails,
			// the error says accepted but not resendable, and the reading is not sent.
			cmos.beginTransaction();
			cmos.setDataAbertura(data);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e) {
			try { cmos.rollbackTransaction(); } catch (ExcecaoNaoLocal ee) {}
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}
		envia("\u001BÏ", 'X', 9, false,30000);
	}
	public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
		envia("\u001BV1", 2, false,10000);
		setHorarioVeraoAtivo(true);
	}
	public void liberaRecursos() throws ExcecaoPerifericos {
		// Closes the port opened in abrirComunicacao. The protocol object stays assigned.
		protocolo.fecharComunicacao();
	}
	public void limpaErroPendente() {
	}
	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago) throws ExcecaoErroImpressora {
		// The amount is sent in cents as twelve digits after the payment code and ends with byte
		// 0xff.
		String cmd = StringUtil.sprintf("\u001Bò" + codPagamento + "%012ld" + (char)0xff, new Object[]{new Long(valorPago.movePointRight(2).setScale(0, 4).longValue())});
		try {
			envia(cmd, 14, false,8000);
		} catch (ExcecaoErroImpressora e) {
			// If the printer accepted the payment but the call still failed, the balance in CMOS
			// is reduced before the error is rethrown. That keeps CMOS in line with the printer.
			if (e.getComandoAceito() && e.getPodeReenviar()){	
				try {
					cmos.beginTransaction();		
					CSIBigDecimal valor = cmos.getValorAReceber().subtract(valorPago);
					cmos.setValorAReceber(valor);
					cmos.commitTransaction();
				} catch (ExcecaoNaoLocal e2) {
					throw new ExcecaoErroImpressora("PER730"); 
				}
			}
			throw e;
		}	
		try {
			cmos.beginTransaction();		
			// After a successful send, the CMOS balance drops by the amount paid. For example,
			// 95.00 to receive with 20.00 paid leaves 75.00, and getEstadoFiscal reports fully
			// paid once it reaches zero or less.
			CSIBigDecimal valor = cmos.getValorAReceber().subtract(valorPago);
			cmos.setValorAReceber(valor);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e2) {
			throw new ExcecaoErroImpressora("PER730"); 
		}
	}
	public void reset() throws ExcecaoErroImpressora {
	}
	public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws ExcecaoErroImpressora {
		Vector result = new Vector();
		int i, j;
		for (i = 0; i < anfs.length; i++) {
			// Names are trimmed in the caller's array, and the trimmed form is what gets compared
			// and, on definition, stored in tabelaANFs.
			anfs[i] = anfs[i].trim();
			// Slot j maps to code letter 'A'+j. The search covers slots 0 to 14, and when no name
			// matches, j ends at 15.
			for (j = 0; j < 15; j++) {
				CSIDebug.println("ImpressoraFiscalDarumaFS345::SincronizaTabelaANFS->comparando " + anfs[i] + " e " + tabelaANFs[j]);
				if (tabelaANFs[j] != null) {
					if (anfs[i].equalsIgnoreCase(tabelaANFs[j])) {
						codigos[i] = ""+(char)(65+j);
						break;
					}
				}
			}
			if (j >= 15) {
				try {
					CSIDebug.println("ImpressoraFiscalDarumaFS345::SincronizaTabelaANFs->Vou definir o acumulador " + anfs[i]);
					// The printer chooses the slot and returns its letter. The name is cached at
					// letter minus 65, so 'C' goes to slot 2.
					char idx = defineANF(anfs[i]);
					CSIDebug.println("Defini " + anfs[i] + "na posicao" + idx);
					codigos[i] = idx + "";
					tabelaANFs[idx-65] = anfs[i];
				} catch (ExcecaoErroImpressora e) {
					CSIDebug.println("ImpressoraFiscalDarumaFS345::SincronizaTabelaANFs->Erro na tentativa de incluir ANF " + anfs[i]);
					// A failed definition gets an empty code, and the name is added to the
					// returned list of names that were not included.
					codigos[i] = "";
					result.add(anfs[i]);
				}				
			}
		}
		String [] res = new String[result.size()];
		for(i =0; i < res.length; i++) {
			res[i] = (String)result.elementAt(i);
			CSIDebug.println("Nao incluido:" + res[i]);

		}
		return res;
	}
	public String[] sincronizaTabelaPagamentos(String[] formasPagamentos, boolean[] emiteComprovante, String[] codigos) throws ExcecaoErroImpressora {
			Vector result = new Vector();
			for (int i = 0; i < formasPagamentos.length; i++) {
				formasPagamentos[i] = formasPagamentos[i].trim();
				boolean achouPgto=false;
				for(int j = 0; j < 16; j++) {
					CSIDebug.println("ImpressoraFiscalDarumaFS345::SincronizaTabelaPagamentos()->comparando " + formasPagamentos[i] + " e " + tabelaPgtos[j]);
					// Table entries are compared from their second character on, and the match is
					// case-insensitive. The code letter is 'A' plus the slot index.
					if(tabelaPgtos[j] != null && formasPagamentos[i].equalsIgnoreCase(tabelaPgtos[j].substring(1))) {
						achouPgto=true;
						codigos[i] = "" + (char)(65+j);
						break;
					}
				}
				if(!achouPgto) {
					int k;
					// Finds the first empty slot. With slots 0 to 2 filled, k is 3 and the new
					// payment gets letter 'D'.
					for(k=0;k<16 && tabelaPgtos[k]!=null;k++); 
					try {
						CSIDebug.println("ImpressoraFiscalDarumaFS345::SincronizaTabelaPagamentos()->Vou inserir pgto!"+formasPagamentos[i]);
						char idx = definePgtos(k, formasPagamentos[i]);
						codigos[i] = idx + "";
						tabelaPgtos[k] = formasPagamentos[i];
					} catch (ExcecaoErroImpressora e) {
						// A failed definition gets code "E" and is added to the returned list.
						codigos[i]="E";
						result.add(formasPagamentos[i]);
					}
				}
			}
			String [] res = new String[result.size()];
			for(int i =0; i < res.length; i++) {
				res[i] = (String)result.elementAt(i);
			}
			return res;
	}
	public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas, String[] codigos) throws ExcecaoErroImpressora {
		
		int tamanhoTabelaAliq = 16;
        CSIDebug.println("ImpressoraFiscalDarumaFS345::sincronizaTabelaTributacoes() -> TabelaAliq = " +tabelaAliq);
		for(int i =0; i <16 && tamanhoTabelaAliq == 16; i++) {
			if(tabelaAliq[i]!=null && tabelaAliq[i].equals(CSIBigDecimal.getCem())) {
				tamanhoTabelaAliq =i;
			}
		}
		Vector aliqNaoCadastradas = new Vector();
		for (int i = 0; i < tributacoes.length; i++) {
	        boolean achou=false;
	        tributacoes[i]=tributacoes[i].toUpperCase();
			// Only the first character decides the fixed classes. The codes "I ", "F " and "N "
			// include a trailing space to match the map keys in getLeituraTodosTotaisTributacao.
			if (tributacoes[i].charAt(0) =='I' ) {
				codigos[i] = "I ";
	        } else if (tributacoes[i].charAt(0) =='F' ){
	        	codigos[i] = "F ";
	        } else if (tributacoes[i].charAt(0) =='N' ){
	        	codigos[i] = "N ";
	        } else {
				int j;
				for(j = 0; j < tamanhoTabelaAliq && !achou; j++) {
					if(tabelaAliq[j]!=null){
						CSIDebug.println("ImpressoraFiscalDarumaFS345::sincronizaTabelaTributacoes() -> tabelaAliq["+ j + "] = " + Long.parseLong(tabelaAliq[j].substring(1)) + 
								"aliquota["+ i + " ] =" + (aliquotas[i].movePointRight(2)).longValue());
						// Rates are compared as hundredths. A rate of 18.00 becomes 1800 and
						// matches a slot whose last four characters parse as 1800; the code is
						// then "T" plus that slot's first character.
						if(Long.parseLong(tabelaAliq[j].substring(1))
								==  aliquotas[i].movePointRight(2).longValue()) {
							achou=true;			
							break;
						}
					}	
				}
				if(achou) {
					codigos[i]="T" + tabelaAliq[j].charAt(0);
			        CSIDebug.println("Achou " +tributacoes[i] + " em  " + codigos[i]);
				} else {
		    		// An unmatched rate is not defined on the printer. It gets an empty code and
		    		// is returned to the caller.
		    		aliqNaoCadastradas.addElement(tributacoes[i]);
		    		codigos[i]="";
				}
	        }
			
		}
		String[] result = new String[aliqNaoCadastradas.size()];
		for(int i =0; i < result.length; i++) {
			result[i] = (String)aliqNaoCadastradas.elementAt(i);
		}
        CSIDebug.println("tamanhoTabelaAliquotas = " +tamanhoTabelaAliq);
        for(int i =1; i <=tamanhoTabelaAliq; i++) {
        	if(tabelaAliq[i-1]!=null) {
        		CSIDebug.println(i+" - "+tabelaAliq[i-1].toString());
        	}
        }        
		return result;
	}
	private char sincronizaCupomVinculado(String vinculado) throws ExcecaoErroImpressora {
		int i, prim=-1;
		// Returns letter 'A'+i for the first slot whose name is exactly equal, with case and
		// spacing both counting.
		for (i = 0; i < 16; i++) {
			if(prim==-1 && tabelaVinc[i]!=null)
				prim=i;
			if (vinculado.equals(tabelaVinc[i])) {
				return (char)(65+i);
			}
		}
		int def=0;
		try{
			def=defineCupomVinc(vinculado);
		}catch(ExcecaoErroImpressora e) {def=-1;}
		// defineCupomVinc returns the printer's reply character. If the definition fails, 'A' is
		// used.
		return def==-1?'A':(char)def;
	}
	public void somaEmANF(String codANF, CSIBigDecimal valor) throws ExcecaoErroImpressora {
		try {
			// Amount and code are stored in CMOS first, because the command below reads the code
			// back from CMOS and finalizaCNV later reads the amount.
			cmos.setValorTotalCNV(valor);
			cmos.setCodigoANF(codANF);
		}
		catch (ExcecaoNaoLocal e) { throw new ExcecaoErroImpressora("PER730"); }
		// The command takes the accumulator code and the fixed thirteen characters
		// "1000000000000". The amount follows in cents as twelve digits, ending with 0xff.
		String cmd = StringUtil.sprintf("\u001BÙ" + cmos.getCodigoANF() + "1000000000000" + "%012ld" + (char) 0xff,
				                        new Object[]{new Long(valor.movePointRight(2).setScale(0, 4).longValue())});
		envia(cmd, 'N', 22, false,8000);
	}
	public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto)  throws ExcecaoErroImpressora {
		// Calling getEstadoFiscal also refreshes subtotal, so the equality check below uses the
		// printer's current value.
		long estado = getEstadoFiscal();
		if ((estado & 0x04L) == 0) {
			// PER701 with 90 means no sale is open. PER701 with 89 means the caller's total
			// differs from the printer's subtotal.
			throw new ExcecaoErroFiscal("PER701", 90);
		}
		else if(!totalVendas.equals(subtotal)) {
			CSIDebug.println("ImpressoraFiscalDarumaFS345::totalizaCupom->totais diferem! Subtotal:" + subtotal + ", passado pelo PDV:" + totalVendas);
			throw new ExcecaoErroFiscal("PER701", 89);
		}
		String cmd = StringUtil.sprintf("\u001Bñ"+1+"%012ld", new Object[]{new Long(descontoTotal.movePointRight(2).setScale(0, 4).longValue())});
		try {
			envia(cmd, 14, false,5000);
		} catch (ExcecaoErroImpressora e) {
			if (e.getComandoAceito() && e.getPodeReenviar()){	
				try {
					cmos.beginTransaction();		
					// 262148 is 0x40000 | 0x04. getEstadoFiscal reads the 0x40000 part as "already
					// totalized".
					cmos.setEstadoImpressora(262148L);
					cmos.setValorAReceber(subtotal.subtract(descontoTotal));
					cmos.setTotalDescontosSubtotal(descontoTotal);
					cmos.commitTransaction();
				} catch (ExcecaoNaoLocal ee) { throw new ExcecaoErroImpressora("PER730"); }
			}
			throw e;
		}
		try {
			cmos.beginTransaction();		
			// The balance to receive starts at the subtotal minus the discount. For example,
			// 100.00 with 5.00 off leaves 95.00 for recebePagamento to reduce.
			cmos.setValorAReceber(subtotal.subtract(descontoTotal));
			cmos.setEstadoImpressora(262148L);
			cmos.setTotalDescontosSubtotal(descontoTotal);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e2) { throw new ExcecaoErroImpressora("PER730"); }
	}
	public void trocaOperador(String codOperador) {
	}
	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora 
	{
		// Same as the two-argument recebePagamento, except the description is placed right after
		// the amount, before the 0xff terminator.
		String cmd = StringUtil.sprintf("\u001Bò" + codPagamento + "%012ld%s" + (char)0xff, new Object[]{new Long(valorPago.movePointRight(2).setScale(0, 4).longValue()), descrRecebimento});
		try {
			envia(cmd, 14, false,8000);
		} catch (ExcecaoErroImpressora e) {
			if (e.getComandoAceito() && e.getPodeReenviar())
			{	
				try {
					cmos.beginTransaction();		
					CSIBigDecimal valor = cmos.getValorAReceber().subtract(valorPago);
					cmos.setValorAReceber(valor);
					cmos.commitTransaction();
				} catch (ExcecaoNaoLocal e2) {
					throw new ExcecaoErroImpressora("PER730"); 
				}
			}
			throw e;
		}	
		try {
			cmos.beginTransaction();		
			CSIBigDecimal valor = cmos.getValorAReceber().subtract(valorPago);
			cmos.setValorAReceber(valor);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e2) {
			throw new ExcecaoErroImpressora("PER730"); }
	}
	/**
	 * Both overloads are synchronized on this printer object, so one command and its reply finish
	 * before another starts. This overload passes the fixed marker 'T' to the protocol.
	 */
	protected synchronized RetornoIF envia(String comando, char cmdResp, int tamResposta, boolean ehLeitura, int timeOut) throws ExcecaoErroImpressora {
		byte[] cmd = StringUtil.asciiToByteArray(comando);
		return protocolo.envia(cmd, 'T', tamResposta, ehLeitura,timeOut);
	}
	protected synchronized RetornoIF envia(String comando, int tamResposta, boolean ehLeitura, int timeOut) throws ExcecaoErroImpressora {
		byte[] cmd = StringUtil.asciiToByteArray(comando);
		// This overload passes '\0' as the marker. The command string is converted to bytes with
		// StringUtil.asciiToByteArray in both overloads.
		return protocolo.envia(cmd, '\0', tamResposta, ehLeitura,timeOut);
	}
	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal)	throws ExcecaoErroImpressora {
			String cmd = StringUtil.sprintf("\u001BÑs%02d%02d%02d%02d%02d%02d",
					new Object[]{
					new Integer(dataInicial.getDia()),
					new Integer(dataInicial.getMes()),
					new Integer(dataInicial.getAno()%100),
					new Integer(dataFinal.getDia()),
					new Integer(dataFinal.getMes()),
					new Integer(dataFinal.getAno()%100)
			});
		// The fiscal memory dump goes to the file through envia_cmd_MF, not through envia. The
		// command uses the same date layout as emiteLeituraFiscalData, with mode letter 's'.
		protocolo.envia_cmd_MF(cmd, arquivo);
	}
	public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal) throws ExcecaoErroImpressora {
			String cmd = StringUtil.sprintf("\u001BÑs%06d%06d",
					new Object[]{
					new Integer(reducaoInicial),
					new Integer(reducaoFinal)
			});
		protocolo.envia_cmd_MF(cmd, arquivo);
	}
	public void vendeProduto(String codigo, String descricao, String totalizador,
			CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
			String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda) throws ExcecaoErroImpressora {
		vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, layoutLinhaVenda, null);
	}	
	public void vendeProduto(String codigo, String descricao, String totalizador,
			CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
			String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora {
		// The product code is always thirteen characters: shorter codes are padded with '0', and
		// longer ones are cut to their first thirteen characters.
		if(codigo.length() < 13 ) {
			codigo=StringUtil.completaString(codigo, 13, '0', true);
		}
		else codigo = codigo.substring(0, 13);
        // When no exact quantity and price pair is found, the real price and quantity are added to
        // the description. The sale is then sent as one unit at the full total, which does not fit
        // the single-line layout.
        if(ajustaValoresVendaPesoVariavel(valorUnitario, quantidade, valorTotal) == false) {
            descricao =descricao + "\n          P.Unit: "+valorUnitario.toString()+
            "    Qtde: "+quantidade.toString();
            if(layoutLinhaVenda == 1) {
            	CSIDebug.println("CAI fora de LAYOUT_LINHA_UNICA!");
            	layoutLinhaVenda = 0;
            }
        }
        String qtdLVLU = "";
        qtdLVLU = simplifica(qtdeCalculada);
		// Quantities longer than five characters, such as "123,45" from 123.450, do not fit the
		// single-line field. They also switch the layout to the default.
		if(qtdLVLU.length()<=5) {
			qtdLVLU = StringUtil.completaString(qtdLVLU, 5, '0', (qtdLVLU.indexOf(',') <0));
		} 
		else {
			CSIDebug.println("vendeProduto()cai fora (2) de LAYOUT_VENDA_LINHA_UNICA!");
			layoutLinhaVenda = 0;
		}
        if(valorDesconto.equals(CSIBigDecimal.getZero())) 
        {	
        	if(linhaExtra != null && linhaExtra.length() > 0)
        	{
        		// The extra text is padded to 24 characters and placed in front of the
        		// description. It is added again after the description is padded to 30 characters,
        		// in the long-description command below.
        		linhaExtra = StringUtil.completaString(linhaExtra, 24, ' ', true);
				descricao = linhaExtra + " " + descricao;
				
        	}
			else if(descricao.length()>getTamanhoMaximoDescricaoProduto()) {
				descricao = descricao.substring(0,getTamanhoMaximoDescricaoProduto());
			}
			
			if (linhaExtra != null && linhaExtra.length() > 0)
			{				
				descricao = StringUtil.completaString(descricao, 30, ' ', false);
				descricao += linhaExtra;
				codigo = StringUtil.completaString(codigo, 13, '0', true);
				// The unit price goes from thousandths to cents for the %09ld field. For example,
				// 3000 becomes 300.
				String cmd = StringUtil.sprintf("\u001BØ" + "%s%s0001" + "0000" + "%09ld%s  %-78s", new Object[]{totalizador,codigo, new Long(valorUnitarioCalculado.movePointLeft(1).longValue()), qtdLVLU, descricao});
				envia(cmd, 22, false,5000);
			}
        	else if(layoutLinhaVenda == 1)
    		{	
				// The single-line layout keeps only the last six digits of the thirteen-digit code
				// and exactly fourteen description characters.
				codigo = codigo.substring(codigo.length()-6);
				
				if(descricao.length()>14)
					descricao = descricao.substring(0,14);
				else
					descricao = StringUtil.completaString(descricao, 14, ' ', false);
				
				String cmd = StringUtil.sprintf("\u001BÊ" + "%s%s0001" + "0000" + "%09ld%s%s", new Object[]{totalizador,codigo, new Long(valorUnitarioCalculado.movePointLeft(1).longValue()),qtdLVLU, descricao});
				envia(cmd, 22, false,5000);
			} else {
				String cmd = StringUtil.sprintf("\u001B×" + "%s%s0001" + "0000" + "%09ld%s  %-30s", new Object[]{totalizador,codigo, new Long(valorUnitarioCalculado.movePointLeft(1).longValue()), qtdLVLU, descricao});
				envia(cmd, 22, false,5000);
			}
		} else {
	        // When there is a discount, the item command carries the discount in cents. The unit
	        // price and quantity are sent as their raw values in thousandths.
	        String cmd = StringUtil.sprintf("\u001B÷" + "%s%s" + "2"+"%09ld"+"%010ld"+"%08ld" +"3"+ "LT%s" + (char)0xff, new Object[]{totalizador,codigo,new Long(valorDesconto.movePointRight(2).longValue()), new Long(valorUnitarioCalculado.longValue()), new Long(qtdeCalculada.longValue()), descricao});
			envia(cmd, 22, false,5000);
		}
	}

	public ImpressoraFiscalDarumaFS345(CMOS cmos, String serial, String baudRatio, String dataBits, String parity, String stopBits) throws ExcecaoPerifericos {
		
		// These positional arguments configure the base class, and their meaning is defined there.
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
				false,
				48,
				true,
				2,
				true,
				1,
				true,
				false,
				true,
				true,
				true,
				true,
				500,
				false,
				true,
				9,
				true,
				false,
				true,
				false,
				25,
				true,
				false,
				true,
				true,
				false,
				true,
				true,
				300,
				false,
				false,
				false,
				8,
				false,
				false,
				false,
				false
		);
		CSIDebug.println("Criando a impressora DARUMA FS345");
		CSIDebug.println("ImpressoraFiscalDarumaFS345::ImpressoraFiscalDarumaFS345... data de Abertura = " + cmos.getDataAbertura());
		// relGer needs a value before the tables are read. It is then replaced by the slot found
		// or defined for "CUPOM VINCULADO".
		relGer=1;
		try {protocolo = ProtocoloDarumaFS345.getInstanciaProtocolo();} catch (ExcecaoLocal e){throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);}
		// The order matters: protocol instance, then the open port, then the table load. Every
		// later sync or sale lookup depends on the tables read here.
		abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
		try {leituraPersonalizacoes(); relGer = sincronizaCupomVinculado("CUPOM VINCULADO");}  catch (ExcecaoErroImpressora e){throw new ExcecaoPerifericos(this,"PER727", e);}
		// If either CMOS total cannot be read, it is set to zero so later subtraction and
		// comparison code has a value to work with. A failure to write it is ignored.
		try {cmos.getTotalVenda();} catch (Exception e) {
			CSIDebug.println("construtor da ImpressoraFiscalDarumaFS345 => Erro pegando total da venda!");
			try { cmos.setTotalVenda(CSIBigDecimal.getZero()); } catch (ExcecaoNaoLocal ee) {}
		}
		try {cmos.getValorAReceber();} catch (Exception e) {
			try { cmos.setValorAReceber(CSIBigDecimal.getZero()); } catch (ExcecaoNaoLocal ee) {}
		}
		CSIDebug.println(">>> IMPRESSORA FISCAL DARUMA FS345 <<<");
	}
	public static void main(String[] args) {
		// Requires exactly one argument, the serial port name. It then starts the base class's
		// test entry point with 9600 baud, 8 data bits, no parity and 2 stop bits.
		if(args.length != 1) {
			System.out.print("Por favor, especifique o nome da porta serial ");
			System.out.println("na linha de comando.");
			System.out.println("Exemplo: java com.fensaro.devices.daruma.fs345.ImpressoraFiscalDarumaFS345 COM1");
			System.exit(1);
		}
		ImpressoraFiscal.main(new String[]{"com.fensaro.devices.daruma.fs345.ImpressoraFiscalDarumaFS345", args[0], "9600", "8", "N", "2"});
	}
	public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {
		
	}
	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao) throws ExcecaoErroImpressora {
		
	}
    public String getLinhaComentarioCMOS(int numLin, boolean quebraLinha) {
        String linha = cmos.getLinhaComentario(numLin);
        // Lines are limited to 48 characters. A newline is added only when the line is shorter and
        // quebraLinha is set; a 50-character line is cut to 48 with no newline.
        if (linha.length() < 48 && quebraLinha) {
            linha = linha + '\n';
        }
        if (linha.length() > 48) {
            linha = linha.substring(0, 48);
        }
        return linha;
    }
	public void cancelaCNFAnterior() throws ExcecaoErroImpressora {
		
	}
	public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora {
		cancelaCupomVenda();
	}
	public void descontoVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoErroImpressora {
		
	}
	public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws ExcecaoErroImpressora {
		
	}
	public void cancelaCNF() throws ExcecaoErroImpressora {
		long estado =getEstadoFiscal();
		try {
			// The branch follows the document state from getEstadoFiscal. State 0x40 gets a zero
			// payment on code A, 0x80 is closed as a CV, and 0x08 is closed as a CNF; any other
			// state sends nothing.
			if ((estado & 0x40L) > 0) {
				String cmd = "\u001BòA000000000000" + (char)(0xff);
				envia(cmd, 14, false,1000);
			} else if ((estado & 0x80L) > 0) {
				finalizaCV(true);
			} else if ((estado & 0x08L) > 0) {
				finalizaCNF();
			}
		} catch (ExcecaoErroImpressoraSemComunicacao e) {
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
	}
	public void cancelaCupomVenda() throws ExcecaoErroImpressora {
		envia("\u001BÎ", 'C', 9, false,5000);
		// The flag is cleared only after the printer confirms, so a failed cancel leaves it
		// unchanged.
		flagEstado=0;
	}
	public void cancelaVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoErroImpressora {
		CSIDebug.println("ImpressoraFiscalDarumaFS345::cancelaVendaProduto() -> cancelando o item #"+numItem);
		// The item number is sent as three digits, so item 7 goes out as "007".
		String cmd = StringUtil.sprintf("\u001BÍ" + "%03d", new Object[] { new Integer(numItem)});
		envia(cmd, 6, false,3000);
	}
	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra, int larguraCodBarra) throws ExcecaoErroImpressora {
		
	}
	public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
		
	}
	
	// procura quantidade e preco unitario (ajustados em ate 9 unidades) cujo produto resulte exatamente no total
    private boolean ajustaValoresVendaPesoVariavel(CSIBigDecimal valUnit, CSIBigDecimal qtde, CSIBigDecimal total) {        
            
            // Price and quantity are converted to integer thousandths and the total to integer
            // cents. Their product is in millionths of a currency unit, so moving it four places
            // left gives cents.
            CSIBigDecimal cbd_unit = valUnit.movePointRight(3).setScale(0, 1);
            CSIBigDecimal cbd_quant = qtde.movePointRight(3).setScale(0, 1);
            CSIBigDecimal cbd_total = total.movePointRight(2).setScale(0, 1);


            int aj_qtde = 0, aj_unit = 0;
            aj_qtde = 0;
            CSIBigDecimal cbd_qtdeCalc, cbd_totalCalc, cbd_unitCalc;

            cbd_qtdeCalc = cbd_quant;
            boolean solucao;
            // The outer loop lowers the quantity by one thousandth per pass, for up to nine
            // passes. For each quantity, the inner loop raises the price by one thousandth while
            // the computed total stays below the target, also for up to nine steps.
            do {
                cbd_unitCalc = cbd_unit;
                aj_unit = 0;
                do {
                    cbd_totalCalc = cbd_qtdeCalc.multiply(cbd_unitCalc).movePointLeft(4).setScale(0, 1);
                    // This line both assigns and tests solucao. For example, 10.000 units at 0.299
                    // for 3.00 gives 10000×299 = 2,990,000, or 299 cents, so the price is raised
                    // to 300, giving exactly 300.
                    if (solucao = cbd_totalCalc.equals(cbd_total)) {
                        break;
                    }
                    cbd_unitCalc = cbd_unitCalc.add(CSIBigDecimal.getUm());
                    aj_unit++;
                } while ((aj_unit < 9) && (cbd_totalCalc.lesser(cbd_total)));
                if (solucao) {
                    break;
                }
                cbd_qtdeCalc = cbd_qtdeCalc.subtract(CSIBigDecimal.getUm());
                aj_qtde++;
            } while ((!solucao) && (aj_qtde < 9));
            if (solucao) {
                valorUnitarioCalculado = cbd_unitCalc;
                qtdeCalculada = cbd_qtdeCalc;
            } else {
                // With no exact pair found, the sale becomes one unit, 1000 thousandths, priced at
                // the total. Cents are turned into thousandths, so 300 becomes 3000.
                qtdeCalculada = new CSIBigDecimal("1000");
                valorUnitarioCalculado = cbd_total.movePointRight(1);
            }
            return solucao;

    }
	private void leituraPersonalizacoes() throws ExcecaoErroImpressora {
		CSIDebug.println("ImpressoraFiscalDarumaFS345::LeituraPersonalizacoes()...");
		String cmd = "\u001Bî";
		RetornoIF rt = envia(cmd, 998, true,5000);
		for(int i=0;i<16;i++) {
			// Each accumulator name is 21 characters in a 22-byte slot from offset 22. A slot
			// whose first character is 0xff is empty and stored as null.
			tabelaANFs[i] = ProtocoloDarumaFS345.getStringValue(rt, 22+i*22, 21).trim();
			if(tabelaANFs[i].charAt(0)==(char)(0xff))
				tabelaANFs[i]=null;
			CSIDebug.println("ANF[" + i + "]=" + tabelaANFs[i]);
		}
		for(int i=0;i<16;i++) {
			// Payment names take 18-byte slots from offset 709. An empty slot is marked the same
			// way as an empty accumulator slot.
			tabelaPgtos[i] = ProtocoloDarumaFS345.getStringValue(rt, 709+i*18, 18).trim();
			if(tabelaPgtos[i].charAt(0)==(char)(0xff))
				tabelaPgtos[i]=null;
			CSIDebug.println("pgto[" + i + "]=" + tabelaPgtos[i]);
		}
		for(int i=0;i<16;i++) {
			// Linked-coupon names take 21-byte slots from offset 373. They are never set to null,
			// so sincronizaCupomVinculado compares against all 16 entries.
			tabelaVinc[i] = ProtocoloDarumaFS345.getStringValue(rt, 373+i*21, 21).trim();
			CSIDebug.println("Vinculado[" + i + "]=" +tabelaVinc[i]);
		}
		cmd = "\u001Bç";
		rt = envia(cmd, '%',83, true,5000);
		for(int i=0;i<16;i++) {
			// A second command returns the rates as 5-character entries from offset 2. The first
			// character is the slot code, and the other four are the rate in hundredths; "////" in
			// those four marks an unused slot.
			tabelaAliq[i] = ProtocoloDarumaFS345.getStringValue(rt, i*5+2, 5);
			CSIDebug.println("tabelaAliq[" + i + "]=" + tabelaAliq[i]);
			if(tabelaAliq[i].substring(1).equalsIgnoreCase("////"))
				tabelaAliq[i]=null;
		}
	}
	private char defineANF(String anf) throws ExcecaoErroImpressora {
		// The name is padded to 21 characters. The printer assigns the slot and reports its letter
		// at reply position 5.
		String cmd = "\u001Bâ+"	+ StringUtil.completaString(anf, 21, ' ', false);
		RetornoIF rt = envia(cmd, 'C', 7, false,2000);
		CSIDebug.println("ImpressoraFiscalDarumaFS345::defineANF() -> inserido:" +
				ProtocoloDarumaFS345.getCharValue(rt, 5));
		return ProtocoloDarumaFS345.getCharValue(rt, 5);
	}
	private RegistradoresFiscais calculaImpostoDiario() throws ExcecaoErroImpressora {
		String cmd ="\u001Bð";
		RetornoIF rt;
		rt = envia(cmd, 330, true, 10000);
		CSIBigDecimal impostoAcum = CSIBigDecimal.getZero();
		CSIBigDecimal totalAcum = CSIBigDecimal.getZero();
		for(int i=0;i<16;i++) {
			if (tabelaAliq[i]!=null){
				// Each rate slot's sales total is read in cents. Tax is that total times the rate
				// with four decimals, so 1800 becomes 0.1800, and 100.00 gives 18.00.
				CSIBigDecimal val = new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rt, 91+i*14, 14),2);
				CSIDebug.println("ImpressoraFiscalDarumaFS345::calculaImpostoDiario()->Valor [" + i + "] = " +val);
				long l = Long.parseLong(tabelaAliq[i].substring(1));
				CSIBigDecimal perc = new CSIBigDecimal(l, 4);
				CSIBigDecimal imp = val.multiply(perc, 2, 1);
				CSIDebug.println("ImpressoraFiscalDarumaFS345::calculaImpostoDiario()->Imposto [" + i + "] = " +imp);
				totalAcum = totalAcum.add(val);
				impostoAcum = impostoAcum.add(imp);
			}
		}
		// The three 14-byte totals from offset 49 count toward sales but not toward tax. They are
		// the same fields returned as "I ", "N " and "F " by getLeituraTodosTotaisTributacao.
		for(int i=0;i<3;i++) {
			CSIBigDecimal val = new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rt, 49+i*14, 14),2);
			totalAcum = totalAcum.add(val);
		}
		CSIBigDecimal cancelamentos = new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rt, 35, 14),2);
		CSIBigDecimal descontos = new CSIBigDecimal(ProtocoloDarumaFS345.getLongValue(rt, 21, 14),2);
		return new RegistradoresFiscais(totalAcum,impostoAcum,cancelamentos,descontos);	
	}

	private char definePgtos(int idx,String pgtos) throws ExcecaoErroImpressora {
		// The printer is told the slot letter directly ('A'+idx), so the letter returned is the
		// one sent, not one read from the reply.
		String cmd = "\u001BÚPGV" + (char)(idx+0x41) +	StringUtil.completaString(pgtos, 21, ' ', false); 
		envia(cmd, 2, false,2000);
		return (char)(idx+0x41);
	}
	private char defineCupomVinc(String cupvinc) throws ExcecaoErroImpressora {
		String cmd = "\u001Bâ" + "V" +
		         StringUtil.completaString(cupvinc, 21, ' ', false);
		RetornoIF rt = envia(cmd, 'C', 7, false,2000);
		// The printer reports the assigned slot character at reply position 4. It is returned as
		// the character code that relGer stores.
		return ProtocoloDarumaFS345.getCharValue(rt, 4);
	}
	public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
		
	}
	public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
		return 0;
	}
	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
		return new CSIBigDecimal("0.00");
	}
	public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
		// Returns the start argument unchanged and writes no file.
		return dataInicio;
	}
	public String getCNPJUsuario() throws ExcecaoErroImpressora {
		return null;
	}
	public int getContadorCCD() throws ExcecaoErroImpressora {
		return 0;
	}
	
	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora {
		return null;
	}

	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
		return null;
	}
	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}
	public String getDescontoISSQN() throws ExcecaoErroImpressora {
		return null;
	}
	public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
		return null;
	}
	public String getGNF() throws ExcecaoErroImpressora {
		return null;
	}

	public String getGRG() throws ExcecaoErroImpressora {
		return null;
	}
	public String getICMSAcrecimo() throws ExcecaoErroImpressora {
		return null;
	}
	public String getICMSDesconto() throws ExcecaoErroImpressora {
		return null;
	}
	public String getIEUsuario() throws ExcecaoErroImpressora {
		return null;
	}
	public String getISSAcrecimo() throws ExcecaoErroImpressora {
		return null;
	}
	public String getISSDesconto() throws ExcecaoErroImpressora {
		return null;
	}
	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
		return 0;
	}
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
		return 0;
	}
	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
		return null;
	}
	public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora {
		return null;
	}
	public InfoTotalAcumulador getLeituraTotalAcrescimo()
			throws ExcecaoErroImpressora {
		return null;
	}
	public InfoTotalAcumulador getLeituraTotalAcrescimoISS()
			throws ExcecaoErroImpressora {
		return null;
	}
	public InfoTotalAcumulador getLeituraTotalCancelamentoItem()
			throws ExcecaoErroImpressora {
		return null;
	}
	public InfoTotalAcumulador getLeituraTotalDesconto()
			throws ExcecaoErroImpressora {
		return null;
	}
	public InfoTotalAcumulador getLeituraTotalTroco()
			throws ExcecaoErroImpressora {
		return null;
	}
	public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora {
		return null;
	}
	public String getMarcaECF() throws ExcecaoErroImpressora {
		return null;
	}
	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
		return null;
	}
	public String getModeloECF() throws ExcecaoErroImpressora {
		return null;
	}
	public String getNomeClienteECF() throws ExcecaoErroImpressora {
		return null;
	}
	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
		return 0;
	}
	public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
		return null;
	}
	public String getTipoECF() throws ExcecaoErroImpressora {
		return null;
	}
	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}
	
		public void iniciaCNF(String[] codigosANF, String relatorioGerencial) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
			
		}
		public String[] sincronizaTabelaGerenciais(
				String[] relatoriosGerenciais, String[] codigos)
				throws ExcecaoErroImpressora {
			return null;
		}
		public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) {
		    // Each of these four MF and MFD export overloads always throws
		    // UnsupportedOperationException, so callers have to handle the exception.
		    throw new UnsupportedOperationException("Operação não suportada");
		}		
		public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) {
	        throw new UnsupportedOperationException("Operação não suportada");
		}
		public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) {
	        throw new UnsupportedOperationException("Operação não suportada");
		}		
		public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo) {
	        throw new UnsupportedOperationException("Operação não suportada");
		}
		public void finalizaCNV(String[] formas, CSIBigDecimal[] valores,String[] mensagens) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
			
		}		
		public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora {
			return false;
		}
		public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {
			return false;
		}

		public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora {
			return false;
		}

		public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {
		}

		public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
			// Both binary MFD exports always fail with an ExcecaoErroImpressora instead of
			// returning a value.
			throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
		}

		public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
			throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
		}
}
