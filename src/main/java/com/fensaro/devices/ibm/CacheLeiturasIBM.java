/*
 * Caches fields read from a fiscal printer's binary status response, so most getters answer
 * without talking to the device. Each read command fills the shared 300-byte buffer `resposta`
 * through the protocol singleton. InformacaoSimples and InformacaoMultipla holders then copy fixed
 * byte ranges out of that buffer and set their `atualizado` flags. A getter sends a command only
 * when its flag is clear, and the reload methods clear flags so the next get reads again. Offsets,
 * table sizes and which fields exist depend on `proto.versaoImpressora()`, chosen once in the
 * no-argument constructor. Holders must copy right after the command whose layout they match,
 * before another command overwrites the buffer.
 */
package com.fensaro.devices.ibm;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;



/**
 * The single instance comes from getInstancia; both constructors are private.
 */
public class CacheLeiturasIBM {

	/**
	 * Lazily created by getInstancia and then kept for the life of the class.
	 */
	private static CacheLeiturasIBM instancia = null;
	private ProtocoloImpressoraFiscalIBM proto;

	/**
	 * Every command's answer lands here, and every holder copies from here, so the largest offset
	 * in use must stay below 300 (GT ends at 0xf2, which is 242).
	 */
	private byte[] resposta = new byte[300];
	public byte[] retorno;
	/**
	 * One entry per tax index, numbered from 1; the number of entries depends on the printer
	 * version.
	 */
	private InformacaoMultipla totalTributacaoDiario,
		totalTributacaoOperacao;
	private InformacaoSimples dataAtual, estadoFiscal,
		numCaixa,
		numCupom, dataUltAbertura, descSubtotalVendaICMS,
		valorReceberVenda, totalCancelVenda, 
		totalDescVenda, numDocCancel, totalDescontosDiariosISS, totalDescontosDiariosICMS, 
		totalCancelItensICMS, totalCancelItensISS, 
		GT, numReducoes, 
		numDocNFVincCanc, numDocNFNVincCanc;
	/**
	 * One field stored at the inclusive byte range byteInicial..byteFinal of the last response in
	 * `resposta`.
	 */
	public class InformacaoSimples {

		int byteInicial;
		int byteFinal;
		byte[] info;
		boolean atualizado;
		
		InformacaoSimples(int bini, int bfim) {
			byteInicial = bini;
			byteFinal = bfim;
			// The range is inclusive; for example (0x01, 0x0e) gives a 14-byte field.
			info = new byte[byteFinal - byteInicial + 1];
			atualizado = false;
		}
		
		private void atualiza() {
			int ver = 0;
			int i = 0;
			if (atualizado) {
				for(i=0; i < byteFinal - byteInicial + 1; i++)
					if(info[i] != resposta[i + byteInicial])
						ver++;
				}
			else {
				for(i=0; i < byteFinal - byteInicial + 1; i++)
					if(info[i] == resposta[i + byteInicial])
						ver++;
				}
			// Copies whatever `resposta` holds now, so the caller must have just filled it with a
			// response laid out for these offsets.
			System.arraycopy(resposta, byteInicial, info, 0, byteFinal - byteInicial + 1);
			atualizado = true;
		}
		
		/**
		 * If the flag is clear, this copies from the current buffer without sending anything; the
		 * outer getters send a command first. Each call counts in numLeituras.
		 */
		public String getValorString() {
			numLeituras++;
			if(atualizado == false)
				atualiza();
			return StringUtil.byteToString(info);
		}

		public byte[] getByteArray() {
			numLeituras++;
			if(atualizado == false)
				atualiza();
			// Returns the holder's own array, which later refreshes overwrite in place.
			return info;
		}

		/**
		 * Right-aligns the field into 4 bytes with zero padding on the left; for example, a 2-byte
		 * field lands in the last two bytes. Fields longer than 4 bytes need getValorLong, because
		 * the copy offset would be negative.
		 */
		public int getValorInt() {
			int i;
			byte[] intValue = new byte[4];
			numLeituras++;
			if(atualizado == false) 
				atualiza();
			for(i = 0; i < 4 - (info.length); i++)
				intValue[i] = 0;
			System.arraycopy(info, 0, intValue, 4 - info.length, info.length);
			return ByteUtil.byteArrayToInt(intValue);
		}

		public void descrInfo(int ind) {
			switch (ind) {
				default:
					return;
			}
		}

		/**
		 * Same right-alignment into 8 bytes. The 8-byte GT field (0xeb..0xf2) fills them all, and
		 * a 6-byte total gets two leading zero bytes.
		 */
		public long getValorLong() {
			int i;
			byte[] longValue = new byte[8];
			numLeituras++;
			if(atualizado == false) 
				atualiza();
			for(i = 0; i < 8 - (info.length); i++)
				longValue[i] = 0;
			System.arraycopy(info, 0, longValue, 8 - info.length, info.length);
			return ByteUtil.byteArrayToLong(longValue);
		}
	}
	
	/**
	 * A table of equal-size entries, each with its own flag. atualiza(ind) copies the same byte
	 * range of `resposta` into slot ind, so the command that was sent decides which entry that
	 * range holds.
	 */
	public class InformacaoMultipla {

		int byteInicial;
		int byteFinal;
		byte[][] info;
		int quantInfo;
		boolean[] atualizado;
		
		InformacaoMultipla(int bini, int bfim, int numInfo) {
			quantInfo = numInfo;
			byteInicial = bini;
			byteFinal = bfim;
			// numInfo+1 rows let indexes 1..numInfo be used directly; for example, 14 gives rows
			// 0..14.
			info = new byte[numInfo+1][byteFinal - byteInicial + 1];
			atualizado = new boolean[numInfo+1];
			for(int i = 1; i <= numInfo; i++)
				atualizado[i] = false;
		}
		
		/**
		 * This form leaves byteInicial and byteFinal at 0, so its entries are meant to be filled
		 * through atualiza(ind, leitura) with explicit bytes.
		 */
		InformacaoMultipla(int tamanho, int numInfo) {
			quantInfo = numInfo;
			info = new byte[numInfo+1][tamanho];
			atualizado = new boolean[numInfo+1];
			for(int i = 1; i <= numInfo; i++)
				atualizado[i] = false;
		}

		private void atualiza(int ind) {
			int i = 0;
			int ver = 0;
			if (atualizado[ind]) {
				for(i=0; i < byteFinal - byteInicial + 1; i++)
					if(info[ind][i] != resposta[i + byteInicial])
						ver++;
				}
			else {
				for(i=0; i < byteFinal - byteInicial + 1; i++)
					if(info[ind][i] == resposta[i + byteInicial])
						ver++;
				}
			System.arraycopy(resposta, byteInicial, info[ind], 0, byteFinal - byteInicial + 1);
			atualizado[ind] = true;
		}
		
		/**
		 * Copies leitura into slot ind; leitura must not be longer than the entry size.
		 */
		private void atualiza(int ind, byte[] leitura) {
			System.out.println("Ind = " + ind);
			int i = 0;
			int ver = 0;
			if (atualizado[ind]) {
				for(i=0; i < leitura.length; i++)
					if(info[ind][i] != leitura[i])
						ver++;
				}
			else {
				for(i=0; i < leitura.length; i++)
					if(info[ind][i] == leitura[i])
						ver++;
				}
			System.arraycopy(leitura, 0, info[ind], 0, leitura.length);
			atualizado[ind] = true;
		}
		
		public String getValorString(int ind) {
			numLeituras++;
			if(atualizado[ind] == false)
				atualiza(ind);
			return StringUtil.byteToString(info[ind]);
		}

		public void descrInfo(int ind) {
			switch (ind) {
				default:
					return;
				}
		}

		public byte[] getByteArray(int ind) {
			numLeituras++;
			if(atualizado[ind] == false)
				atualiza(ind);
			return info[ind];
		}
		
		/**
		 * Right-aligns entry ind into 4 bytes; a 2-byte aliquota entry, for example, ends up in
		 * the last two bytes.
		 */
		public int getValorInt(int ind) {
			int i;
			byte[] intValue = new byte[4];
			numLeituras++;
			if(atualizado[ind] == false)
				atualiza(ind);
			for(i = 0; i < 4 - (info.length); i++)
				intValue[i] = 0;
			System.arraycopy(info[ind], 0, intValue, 4 - info[ind].length, info[ind].length);
			return ByteUtil.byteArrayToInt(intValue);
		}

		/**
		 * Right-aligns entry ind into 8 bytes; the 6-byte daily totals (0x3f..0x44) get two zero
		 * bytes in front.
		 */
		public long getValorLong(int ind) {
			int i;
			byte[] longValue = new byte[8];
			numLeituras++;
			if(atualizado[ind] == false)
				atualiza(ind);
			for(i = 0; i < 8 - (info.length); i++)
				longValue[i] = 0;
			System.arraycopy(info[ind], 0, longValue, 8 - info[ind].length, info[ind].length);
			return ByteUtil.byteArrayToLong(longValue);
		}
	}

	/**
	 * Created by a field initializer for every version. Its single byte 0x0e is also the first
	 * byte of estadoFiscal and, in the newer layout, the last byte of dataAtual.
	 */
	private InformacaoSimples horarioVerao = new InformacaoSimples(0x0e, 0x0e);

/**
 * Copies every simple field from a general read response; callers run it only after the byte-15
 * check has passed.
 */
private void atualizaTodasInformacoesSimples() {

	numCaixa.atualiza();
	numCupom.atualiza();
	numSerie.atualiza();
	estadoFiscal.atualiza();
	dataAtual.atualiza();
	horarioVerao.atualiza();
	numCRO.atualiza();
	descSubtotalVendaICMS.atualiza();
	valorReceberVenda.atualiza();
	System.out.println("atualizei valor a receber!");
	totalCancelVenda.atualiza();
	totalDescVenda.atualiza();
	numDocCancel.atualiza();
	// These holders are null when the version is 0x60 or below, so their refresh stays behind this
	// check.
	if(proto.versaoImpressora() > 0x60) {
		numDocNFVincCanc.atualiza();
		numDocNFNVincCanc.atualiza();
		}
	totalDescontosDiariosICMS.atualiza();
	totalCancelItensICMS.atualiza();
	// The ISS totals and dataUltAbertura are refreshed only above 0x7e.
	if(proto.versaoImpressora() > 0x7e) {
		dataUltAbertura.atualiza();
		horarioVerao.atualiza();
		numDocNFVincCanc.atualiza();
		numDocNFNVincCanc.atualiza();
		totalCancelItensISS.atualiza();
		totalDescontosDiariosISS.atualiza();
		dataUltAbertura.atualiza();
		}
	GT.atualiza();
	numCRO.atualiza();
	numReducoes.atualiza();
}
	
	/**
	 * Fetches the date through the multiple read, which also refreshes other caches: above 0x7e
	 * with the three-index form, otherwise with the single-index form.
	 */
	public String getDataAtual() throws ExcecaoErroImpressora {
		if (!dataAtual.atualizado) {
			if(proto.versaoImpressora() > 0x7e)	
	leituraMultipla(0, 0, 0);
			else 
	leituraMultipla(0);
			}
		return dataAtual.getValorString();
		}

	
	public String getDataUltAbertura() throws ExcecaoErroImpressora {
		if (!dataUltAbertura.atualizado) 
			leituraEfetivaInfoSimples();
		return dataUltAbertura.getValorString();
		}

	/**
	 * Passes the raw integer with a scale argument of 2 to CSIBigDecimal; the other money getters
	 * do the same.
	 */
	public CSIBigDecimal getDescSubtotalVenda() throws ExcecaoErroImpressora {
		if (!descSubtotalVendaICMS.atualizado)
			leituraEfetivaInfoSimples();
		return (new CSIBigDecimal(descSubtotalVendaICMS.getValorLong(), 2));
		}

	public CSIBigDecimal getGT() throws ExcecaoErroImpressora {
		if (!GT.atualizado)
			leituraEfetivaInfoSimples();
		return ((new CSIBigDecimal(GT.getValorLong(), 2)));
		}
	
	public int getNumCaixa() throws ExcecaoErroImpressora {
		if (!numCaixa.atualizado)
			leituraEfetivaInfoSimples();
		// The box number is parsed from the field's text, while numCupom below is read as a binary
		// integer.
		return Integer.parseInt(numCaixa.getValorString());
		}

	public int getNumCupom() throws ExcecaoErroImpressora {
		if (!numCupom.atualizado)
			leituraEfetivaInfoSimples();
		return numCupom.getValorInt();
		}

	public int getNumDocCancel() throws ExcecaoErroImpressora {
		if (!numDocCancel.atualizado) 
			leituraEfetivaInfoSimples();
		return numDocCancel.getValorInt();
		}

	public int getNumReducoes() throws ExcecaoErroImpressora {
		if (!numReducoes.atualizado) 
			leituraEfetivaInfoSimples();
		return numReducoes.getValorInt();
	}

	/**
	 * A refresh is needed when the ICMS part is stale, or, above 0x7e, when the ISS part is stale.
	 * ISS is null on the older layout and then adds 0 to the sum.
	 */
	public CSIBigDecimal getTotalCancelItens() throws ExcecaoErroImpressora {
		if(!totalCancelItensICMS.atualizado || (proto.versaoImpressora() > 0x7e && !totalCancelItensISS.atualizado))
			leituraEfetivaInfoSimples();
		return (new CSIBigDecimal(totalCancelItensICMS.getValorLong() +
		((totalCancelItensISS != null) ? (totalCancelItensISS.getValorLong()) : 0), 2));
		}

	public CSIBigDecimal getTotalCancelVenda() throws ExcecaoErroImpressora {
		if(!totalCancelVenda.atualizado)
			leituraEfetivaInfoSimples();
		return (new CSIBigDecimal(totalCancelVenda.getValorLong(), 2));
		}

	/**
	 * Same rule as getTotalCancelItens: the ISS part counts only where it exists.
	 */
	public CSIBigDecimal getTotalDescDiarios() throws ExcecaoErroImpressora {
		if(!totalDescontosDiariosICMS.atualizado || (proto.versaoImpressora() > 0x7e && !totalDescontosDiariosISS.atualizado))
			leituraEfetivaInfoSimples();
		System.out.println("totalDescontosDiarios - " + totalDescontosDiariosICMS.getValorLong());
		return (new CSIBigDecimal(totalDescontosDiariosICMS.getValorLong() +
		((totalDescontosDiariosISS != null) ? (totalDescontosDiariosISS.getValorLong()) : 0), 2));
		}

	public CSIBigDecimal getTotalDescVenda() throws ExcecaoErroImpressora {
		if (!totalDescVenda.atualizado) 
			leituraEfetivaInfoSimples();
		return (new CSIBigDecimal(totalDescVenda.getValorLong(), 2));
		}

	/**
	 * ind is 1-based and must be within the table size chosen in the constructor (14 or 20).
	 */
	public CSIBigDecimal getTotalTributacaoDiario(int ind) throws ExcecaoErroImpressora {
		if (!totalTributacaoDiario.atualizado[ind]) 
			leituraEfetivaTotaisTributacao(ind);
		return (new CSIBigDecimal(totalTributacaoDiario.getValorLong(ind), 2));
		}
	
	public CSIBigDecimal getTotalTributacaoOperacao(int ind) throws ExcecaoErroImpressora {
		if (!totalTributacaoOperacao.atualizado[ind]) 
			leituraEfetivaTotaisTributacao(ind);
		return (new CSIBigDecimal(totalTributacaoOperacao.getValorLong(ind), 2));
		}
	
	public CSIBigDecimal getValorReceberVenda() throws ExcecaoErroImpressora {
		if(!valorReceberVenda.atualizado)
			leituraEfetivaInfoSimples();
		return (new CSIBigDecimal(valorReceberVenda.getValorInt(), 2));
		}

	/**
	 * If the constructor throws, instancia stays null and the next call tries again; synchronized
	 * keeps two threads from building it at once.
	 */
	public static synchronized CacheLeiturasIBM getInstancia() throws ExcecaoErroImpressora {
		if (instancia == null) {
			System.out.println("em cacheLeiturasIBM()");
			instancia = new CacheLeiturasIBM();
			}
		return instancia;
		}


	/**
	 * At 0x60 and below no command is sent, and the entry keeps its current content.
	 */
	private void leituraEfetivaANF(int ind) throws ExcecaoErroImpressora {
		if(proto.versaoImpressora() > 0x60)
			leituraMultipla(0, ind, 0);
		}
	
	/**
	 * The command gets seven extra characters above 0x60. An exception for a command the printer
	 * did not accept is marked resendable and rethrown. An exception for an accepted command is
	 * absorbed, and the response is still checked.
	 */
	private void leituraEfetivaInfoSimples() throws ExcecaoErroImpressora {
		byte[] comando = StringUtil.asciiToByteArray("\u00DB" + "\000" + ((proto.versaoImpressora() > 0x60) ? "0000000" : ""));
		numLeiturasEfetivas++;
		try {
			proto.envia(comando, resposta);
			}
		catch (ExcecaoErroImpressora e) {
			if (!e.getComandoAceito()) {			
					e.setPodeReenviar(true); 
					throw e;
					}
			}
		// a resposta valida traz 'C' no byte 15
		if (resposta[15] != 0x43) {
			// Thrown before any holder copies, so the cached values keep their previous content.
			ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
			e.setComandoAceito(false); 
			e.setPodeReenviar(true);
			throw e;		
			}
		atualizaTodasInformacoesSimples();
		}
	
	/**
	 * Asks the multiple read for payment entry ind; at 0x60 and below it does nothing.
	 */
	private void leituraEfetivaPagamentos(int ind) throws ExcecaoErroImpressora {
		if(proto.versaoImpressora() > 0x60)
			leituraMultipla(0, 0, ind);
		}

	/**
	 * Above 0x60 it uses the three-index read, otherwise the single-index read, which also fills
	 * the imposto tables.
	 */
	private void leituraEfetivaTotaisTributacao(int ind) throws ExcecaoErroImpressora {
		if(proto.versaoImpressora() > 0x60)	
			leituraMultipla(ind, 0, 0);
		else 
			leituraMultipla(ind);
		}

	/**
	 * Each reload method only clears a flag; the matching getter sends a command on its next call.
	 */
	public void reloadDataAtual() {
		dataAtual.atualizado = false;
		}

	public void reloadDataUltAbertura() {
		dataUltAbertura.atualizado = false;
		}

	public void reloadDescSubtotalVenda() {
		descSubtotalVendaICMS.atualizado = false;
		}

	public void reloadEstadoFiscal() {
		estadoFiscal.atualizado = false;
		}

	public void reloadGT() {
		GT.atualizado = false;
	}

	public void reloadNumCaixa() {
		numCaixa.atualizado = false;
	}

	public void reloadNumCupom() {
		numCupom.atualizado = false;
	}

	public void reloadNumDocCancel() {
		numDocCancel.atualizado = false;
	}

	public void reloadNumReducoes() {
		numReducoes.atualizado = false;
	}

	/**
	 * 126 equals 0x7e. At or below it the flags stay set, and the getter keeps returning the
	 * cached sum.
	 */
	public void reloadTotalCancelItens() {
		if(proto.versaoImpressora() > 126) {
			totalCancelItensICMS.atualizado = false;
			totalCancelItensISS.atualizado = false;
		}
	}

	public void reloadTotalCancelVenda() {
		totalCancelVenda.atualizado = false;
	}

	public void reloadTotalDescDiarios() {
		if(proto.versaoImpressora() > 126) {
			totalDescontosDiariosICMS.atualizado = false;
			totalDescontosDiariosISS.atualizado = false;
		}
	}

	public void reloadTotalDescVenda() {
		totalDescVenda.atualizado = false;
	}

	public void reloadTotalTributacaoDiario(int ind) {
		totalTributacaoDiario.atualizado[ind] = false;
	}

	public void reloadTotalTributacaoOperacao(int ind) {
		totalTributacaoOperacao.atualizado[ind] = false;
	}

	public void reloadValorReceberVenda() {
		valorReceberVenda.atualizado = false;
	}

	/**
	 * Field initializers run before the constructor body, which replaces aliquotaTributacao per
	 * version. descrANF (13-byte entries, 16 of them) and descrPagamentos (14-byte entries, 30 of
	 * them) keep these ranges.
	 */
	private InformacaoMultipla aliquotaTributacao = new InformacaoMultipla(181, 182, 14);
	private InformacaoMultipla descrANF = new InformacaoMultipla(159, 171, 16);
	private InformacaoMultipla descrPagamentos = new InformacaoMultipla(172, 185, 30);

	/**
	 * A stale entry triggers loading every aliquota at once, not just entry ind.
	 */
	public int getAliquotaTributacao(int ind) throws ExcecaoErroImpressora {
		if(!aliquotaTributacao.atualizado[ind]) {
			leituraEfetivaAliquotas();
			}
		return (aliquotaTributacao.getValorInt(ind));
		}

	public String getDescrANF(int ind) throws ExcecaoErroImpressora {
		if(!descrANF.atualizado[ind]) 
			leituraEfetivaANF(ind);
		return (descrANF.getValorString(ind));
		}
	
	public String getDescrPagamentos(int ind) throws ExcecaoErroImpressora {
		if(!descrPagamentos.atualizado[ind])
			leituraEfetivaPagamentos(ind);
		return (descrPagamentos.getValorString(ind));
		}

	/**
	 * Above 0x7e it sends one read per index 1..14 and copies each answer's aliquota range into
	 * slot i. Otherwise a single command returns 20 two-byte entries, each copied from offset
	 * 29+2i; for example, entry 3 comes from bytes 35 and 36.
	 */
	private void leituraEfetivaAliquotas() throws ExcecaoErroImpressora {
		byte[] comando;
		int i;
		
		if (proto.versaoImpressora() > 0x7e) {
			for(i = 1; i <= 14; i++) {
				comando = StringUtil.asciiToByteArray("\u00DB" + "\000" + "0000000");
				// The index replaces the second byte of the command.
				comando[1] = (byte) i;
				try {
					proto.envia(comando, resposta);
					}
				catch (ExcecaoErroImpressora e) {
					// Only a rejected command aborts the loop; for an accepted one the response is
					// still checked at byte 15.
					if (!e.getComandoAceito()) {				
							e.setComandoAceito(false);
							e.setPodeReenviar(true);
							throw e;
							}
					}
				if (resposta[15] != 0x43) {
						ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
						e.setComandoAceito(false); 
						e.setPodeReenviar(true);
						throw e;		
						}
				aliquotaTributacao.atualiza(i);
				}
			}
		else { 
			
			comando = StringUtil.asciiToByteArray("\u00DA" + "\002" + "0000000");
			try {
			   proto.envia(comando, resposta);
			   }
			catch (ExcecaoErroImpressora e) {					
					e.setComandoAceito(false);
					e.setPodeReenviar(true);
					throw e;
					}
			byte[] leitura = new byte[2];
			for(i = 0; i < 20; i++) {
				System.arraycopy(resposta, 29 + i*2, leitura, 0, 2);
				aliquotaTributacao.atualiza(i, leitura);
				}
			}
		}

	  	/**
	  	 * One command returns one tax entry, one ANF entry and one payment entry at once. For each
	  	 * table, a nonzero argument picks that entry; otherwise the first stale index is picked.
	  	 * If every entry is fresh, the payment and ANF indexes fall back to 1 and the tax index to
	  	 * 0. For example, with payments 1..3 fresh and 4 stale, pgto 0 gives codPgto 4.
	  	 */
	  	private void leituraMultipla(int trib, int anf, int pgto) throws ExcecaoErroImpressora {
	  			int codTrib, codANF, codPgto;
	  			System.out.println("leituraMULTIPLA!!!------------");
	  			numLeiturasEfetivas++;
	  			if (pgto == 0) {
	  				for(codPgto = 1; (codPgto <= 30 && descrPagamentos.atualizado[codPgto]); codPgto++);
	  				if (codPgto > 30)
	  					codPgto = 1;
	  				}
	  			else
	  				codPgto = pgto;
	  			
	  			// Two digits with zero padding: 4 becomes "04".
	  			String strCodPgto = StringUtil.sprintf("%02d", new Object[] { new Integer(codPgto)});
	  			
	  			if (anf == 0) {
	  				for(codANF = 1; (codANF <= 16) && descrANF.atualizado[codANF]; codANF++);
	  				if (codANF > 16)
	  					codANF = 1;
	  				}
	  			else
	  				codANF = anf;
	
	  			String strANF = StringUtil.sprintf("%02d", new Object[] { new Integer(codANF)});
	  			
	  			if (trib == 0) {
	  				// Tax entries count as fresh only when both the daily and the operation totals
	  				// are fresh; the upper bound comes from the protocol.
	  				for(codTrib = 1; (codTrib <= proto.numeroAliquotas) && 
	  					totalTributacaoDiario.atualizado[codTrib] && 
	  					totalTributacaoOperacao.atualizado[codTrib]; codTrib++);
	  				if (codTrib > proto.numeroAliquotas)
	  					codTrib = 0;
	  				}
	  				else 
	  					codTrib = trib;
	  			// When nothing is stale, a general read replaces the multiple read.
	  			if (codTrib == 0 && codANF == 1 && descrANF.atualizado[1] && codPgto == 1 &&
	  				descrPagamentos.atualizado[1]) {
	  				leituraEfetivaInfoSimples();
	  				}
	  				else {
	  					// Two spaces, the payment code, the ANF code and "1" follow; byte 1 is
	  					// then replaced by the tax index.
	  					byte[] comando = StringUtil.asciiToByteArray("\u00DB" + "\000" + "  " + strCodPgto + strANF + "1");
	  					comando[1] = (byte) codTrib;
	  					try {
	  						proto.envia(comando, resposta);
	  						}
	  					catch (ExcecaoErroImpressora e) {
	  						e.setComandoAceito(false); 
	  						e.setPodeReenviar(true);
	  						throw e;
	  						}
	  					if (resposta[15] != 0x43) {
	  							ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
	  							e.setComandoAceito(false); 
	  							e.setPodeReenviar(true);
	  							throw e;		
	  							}
	  					// When codTrib is 0, slot 0 of both tax tables receives this range.
	  					totalTributacaoDiario.atualiza(codTrib);
		  				totalTributacaoOperacao.atualiza(codTrib);
	  					descrPagamentos.atualiza(codPgto);
	  					descrANF.atualiza(codANF);
	  					estadoFiscal.atualiza();
	  					// The simple fields are refreshed from this response only when no tax
	  					// index was chosen.
	  					if(codTrib == 0) {
	  						numCupom.atualiza();
	  						dataAtual.atualiza();	
	  						descSubtotalVendaICMS.atualiza();
	  						valorReceberVenda.atualiza();
	  						totalCancelVenda.atualiza();
	  						totalDescVenda.atualiza();
	  						numDocCancel.atualiza();
	  						numReducoes.atualiza();
	  					}
	  			}
	  	}
	
	boolean[] anfUsadasDia = new boolean[17];	
	/**
	 * numLeituras counts holder reads, and numLeiturasEfetivas counts the read routines that send
	 * commands.
	 */
	int numLeituras;
	int numLeiturasEfetivas;
	private InformacaoSimples numSerie;

	/**
	 * Sizes 31 and 21 let 1-based indexes up to 30 and 20 be used directly.
	 */
	boolean[] pagtoUsadasDia = new boolean[31];	
	boolean[] pagtoUsadasVenda = new boolean[31];	
	boolean[] tribUsadasDia = new boolean[21];	
	boolean[] tribUsadasVenda = new boolean[21];	

	/**
	 * Returns the holder's own array, so later refreshes change what the caller holds.
	 */
	public byte[] getEstadoFiscal() throws ExcecaoErroImpressora {
		if(estadoFiscal.atualizado == false) {
			System.out.println("getEstadoFiscal vers." + proto.versaoImpressora());
			if(proto.versaoImpressora() > 0x60)
				leituraMultipla(0, 0, 0);
			else
			leituraMultipla(0);
			}
		return estadoFiscal.getByteArray();
		}
			
		/**
		 * Both counters come from the same general read; their long sum is cast to int.
		 */
		public int getNumDocNFiscCancel() throws ExcecaoErroImpressora {
			if(!numDocNFVincCanc.atualizado || !numDocNFNVincCanc.atualizado)
				leituraEfetivaInfoSimples();
			return (int) (numDocNFVincCanc.getValorLong() + numDocNFNVincCanc.getValorLong());
			}
	
		public String getNumSerie() throws ExcecaoErroImpressora {
			
			if(!numSerie.atualizado) {
				leituraEfetivaInfoSimples();
				}
			
			// The 9-byte field is read as text; for example, "123456789" is kept as it is.
			String str = numSerie.getValorString();
			// descarta o ultimo caractere quando nao for digito
			byte ultchr = (byte) str.charAt(str.length()-1);
			if(	ultchr < '0' || ultchr > '9')
				str = str.substring(0, str.length()-1);
				
			return str;
			
			}

	
		/**
		 * No bounds check; ind must be 0..20.
		 */
		public boolean getTributacaoUsadaDia(int ind) {
				return tribUsadasDia[ind];
				}

		public boolean getTributacaoUsadaVenda(int ind) {
			return tribUsadasVenda[ind];
			}

		/**
		 * For each tax index marked used today, clears its daily total and its mark, then clears
		 * the flags of the simple fields.
		 */
		public void reloadInfoDia() {		
			for(int i = 1; i <= proto.numeroAliquotas; i++) {
				if(getTributacaoUsadaDia(i)) {
					reloadTotalTributacaoDiario(i);
					setTributacaoUsadaDia(i, false);
					}
				}
			reloadTodasInformacoesSimples();
			}
			
		/**
		 * Clears the per-sale fields, then, for each tax index marked used in the sale, both its
		 * totals and its mark.
		 */
		public void reloadInfoVenda() {
			reloadEstadoFiscal();
			reloadValorReceberVenda();
			reloadTotalCancelVenda();
			reloadTotalCancelItens();
			reloadTotalDescVenda();
			reloadTotalDescDiarios();
			reloadDescSubtotalVenda();
			for(int i = 1; i <= proto.numeroAliquotas; i++) {
				if(getTributacaoUsadaVenda(i)) {
					System.out.println("Reloading aliq." + i);
					reloadTotalTributacaoOperacao(i);
					reloadTotalTributacaoDiario(i);
					setTributacaoUsadaVenda(i, false);
					}
				}
			}
			
		public void reloadNumDocNFiscCanc() {
			numDocNFVincCanc.atualizado = false;
			numDocNFNVincCanc.atualizado = false;
			}

		/**
		 * Clears the flags that atualizaTodasInformacoesSimples sets; fields that exist only above
		 * 0x7e are cleared only there.
		 */
		private void reloadTodasInformacoesSimples() {
			numCaixa.atualizado = false;
			numCupom.atualizado = false;
			numSerie.atualizado = false;
			dataAtual.atualizado = false;
			descSubtotalVendaICMS.atualizado = false;
			valorReceberVenda.atualizado = false;
			totalCancelVenda.atualizado = false;
			totalDescVenda.atualizado = false;
			numDocCancel.atualizado = false;
			totalDescontosDiariosICMS.atualizado = false;
			totalCancelItensICMS.atualizado = false;
			GT.atualizado = false;
			numReducoes.atualizado = false;
			if(proto.versaoImpressora() > 0x7e) {
				dataUltAbertura.atualizado = false;
				totalDescontosDiariosISS.atualizado = false;
				totalCancelItensISS.atualizado = false;
				numDocNFVincCanc.atualizado = false;
				numDocNFNVincCanc.atualizado = false;
				}
			}
			
			public void setTributacaoUsadaDia(int ind, boolean utilizada) {
				tribUsadasDia[ind] = utilizada;
				}

		public void setTributacaoUsadaVenda(int ind, boolean utilizada) {
			tribUsadasVenda[ind] = utilizada;
			}

		/**
		 * The argument is not used; the singleton is fetched instead. It fills the cache with a
		 * general read, the aliquotas and payments 1..30, then marks tax indexes as used. Any
		 * printer error is absorbed, leaving whatever was already read.
		 */
		private CacheLeiturasIBM(ProtocoloImpressoraFiscalIBM proto) throws ExcecaoErroImpressora {
		
			System.out.println("em cacheLeiturasIBM(protocolo)");
			this.proto = ProtocoloImpressoraFiscalIBM.getInstancia();
	
			try {
						leituraEfetivaInfoSimples();
						leituraEfetivaAliquotas();
						for(int i = 1; i <= 30; i++)
				leituraEfetivaPagamentos(i);
						for(int i = 1; i <= 14; i++) {
							// An index is marked used only when its total is not zero, and
							// reloadInfoVenda and reloadInfoDia clear only marked indexes.
							setTributacaoUsadaVenda(i, !getTotalTributacaoOperacao(i).equals(CSIBigDecimal.getZero()));
							setTributacaoUsadaDia(i, !getTotalTributacaoDiario(i).equals(CSIBigDecimal.getZero()));
							}
						for(int i = 1; i <= 14; i++) {
						}
				}
				catch (ExcecaoErroImpressora e) {  }
			}
		private InformacaoSimples numCRO;
		private InformacaoMultipla totalImpostoDiario, totalImpostoOperacao;
		

    /**
     * Chooses the byte offsets for each field from the printer version. Above 0x60 there are 14
     * tax slots and the non-fiscal-document counters. At or below 0x60 there are 20 tax slots plus
     * the imposto tables, and fields the layout lacks are set to null.
     */
    private CacheLeiturasIBM() throws ExcecaoErroImpressora {
    	
    	this.proto = ProtocoloImpressoraFiscalIBM.getInstancia();
    	
	    dataAtual = new InformacaoSimples(0x01, 0x0e);
	    estadoFiscal = new InformacaoSimples(0x0e, 0x12);

		if(proto.versaoImpressora() > 0x60) {
	    	totalTributacaoDiario = new InformacaoMultipla(0x3f, 0x44, 14);
	    	totalTributacaoOperacao = new InformacaoMultipla(0x13, 0x16, 14);
	    	aliquotaTributacao = new InformacaoMultipla(0xb5, 0xb6, 14);
			totalCancelVenda = new InformacaoSimples(0x1b, 0x1e);
			totalDescVenda = new InformacaoSimples(0x1f, 0x22);
			valorReceberVenda = new InformacaoSimples(0x33, 0x36);
			descSubtotalVendaICMS = new InformacaoSimples(0x37,0x3a);
			totalDescontosDiariosISS = new InformacaoSimples(0x51, 0x56);
			totalDescontosDiariosICMS = new InformacaoSimples(0x57, 0x5c);
			totalCancelItensICMS = new InformacaoSimples(0X75, 0x7a);
			totalCancelItensISS = new InformacaoSimples(0x7b, 0x80);
			numDocCancel = new InformacaoSimples(0x8e, 0x8f);
			numReducoes = new InformacaoSimples(0x90, 0x91);
			numCupom = new InformacaoSimples(0x93, 0x96);
			numCaixa = new InformacaoSimples(0xb1, 0xb4);
			numDocNFVincCanc = new InformacaoSimples(0xd5, 0xd8);
			numDocNFNVincCanc = new InformacaoSimples(0xd9, 0xdc);
			dataUltAbertura = new InformacaoSimples(0xdd, 0xe4);
			GT = new InformacaoSimples(0xeb, 0xf2);
			numCRO = new InformacaoSimples(0x92, 0x92);
			numSerie = new InformacaoSimples(0x9d, 0xa5);
			}
		else {
	    	totalTributacaoDiario = new InformacaoMultipla(0x46, 0x4b, 20);
	    	totalTributacaoOperacao = new InformacaoMultipla(0x16, 0x19, 20);
	    	totalImpostoDiario = new InformacaoMultipla(0x76, 0x7b, 20);
	    	totalImpostoOperacao = new InformacaoMultipla(0x3a, 0x3d, 20);

	    	// Twenty 2-byte entries, filled from explicit byte arrays by leituraEfetivaAliquotas.
	    	aliquotaTributacao = new InformacaoMultipla(2, 20);
			totalCancelVenda = new InformacaoSimples(0x1e, 0x21);
			totalDescVenda = new InformacaoSimples(0x26, 0x29);
			valorReceberVenda = new InformacaoSimples(0x36, 0x39);
			descSubtotalVendaICMS = new InformacaoSimples(0x3e,0x41);
			// Null fields are skipped by the null and version checks in the getters and refresh
			// methods.
			totalDescontosDiariosISS = null;
			totalCancelItensISS = null;
			totalDescontosDiariosICMS = new InformacaoSimples(0x5e, 0x63);
			totalCancelItensICMS = new InformacaoSimples(0X70, 0x75);
			numCupom = new InformacaoSimples(0x7e, 0x81);
			numDocCancel = new InformacaoSimples(0x86, 0x87);
			numReducoes = new InformacaoSimples(0x8e, 0x8f);
			numCaixa = new InformacaoSimples(0xaa, 0xad);
			dataUltAbertura = null;
			GT = new InformacaoSimples(0xae, 0xb5);
			numDocNFVincCanc = null;
			numDocNFNVincCanc = null;
			numCRO = new InformacaoSimples(0x90, 0x91);
			numSerie = new InformacaoSimples(0x9e, 0xa6);
			
			System.out.println("cache!!");
    	
			// Failures are absorbed; aliquotas3FB stays null, and getAliquota3FB or
			// getNomeAliquota3FB tries the load again.
			try {
				leAliq3FB();
				}
			catch (ExcecaoErroImpressora e) {  }
			}
			
	    
    	
    }
    
    
    /**
     * The byte is filled by the general read.
     */
    public String getHorarioVerao() throws ExcecaoErroImpressora  {
		if (!horarioVerao.atualizado) 
			leituraEfetivaInfoSimples();
		return horarioVerao.getValorString();
		    	
    }
    
    public void reloadHorarioVerao() {
    	horarioVerao.atualizado = false;
    }
    
    public int getNumCRO() throws ExcecaoErroImpressora {
			if (!numCRO.atualizado) 
				leituraEfetivaInfoSimples();
			return numCRO.getValorInt();
			}
		    
    public void reloadNumCRO() {
    	numCRO.atualizado = false;
    }

    
	/**
	 * With trib 0, it takes the first tax index from 0 whose two totals are stale; if it reaches
	 * numeroAliquotas, index 0 is used. The command is only two bytes.
	 */
	private void leituraMultipla(int trib) throws ExcecaoErroImpressora {
		byte[] comando;
		int codTrib;
		
		numLeiturasEfetivas++;
		System.out.println("leituraMULTIPLA!!!(3FB)-----");
		
		if (trib == 0) {
			for(codTrib = 0; (codTrib < this.proto.numeroAliquotas) &&
		  				totalTributacaoDiario.atualizado[codTrib] &&
		  				totalTributacaoOperacao.atualizado[codTrib]; codTrib++);
		  				if (codTrib == this.proto.numeroAliquotas)
		  					codTrib = 0;
		  				}
		  			else 
		  				codTrib = trib;
		
		
		comando = StringUtil.asciiToByteArray("\u00DB" + "\000");
		System.out.println("leituraMultipla - Extensao - " + codTrib);
		// o comando usa indice de tributacao a partir de zero
		if(codTrib != 0) codTrib--;
		comando[1] = (byte) codTrib;
		try {
			proto.envia(comando, resposta);
			}
		catch (ExcecaoErroImpressora e) {
			if (!e.getComandoAceito()) {				
					e.setPodeReenviar(true);
					throw e;
					}
			}
		if (resposta[15] != 0x43) {
				ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();
				e.setComandoAceito(false); 
				e.setPodeReenviar(true);
				throw e;		
				}

		// Restores the index for the table slots; 3 goes back from 2 to 3.
		if(codTrib != 0) codTrib++;
		totalTributacaoDiario.atualiza(codTrib);
		totalTributacaoOperacao.atualiza(codTrib);
		// The imposto tables are built only at or below 0x60, the layout that uses this routine.
		totalImpostoDiario.atualiza(codTrib);
		totalImpostoOperacao.atualiza(codTrib);
		estadoFiscal.atualiza();

		if(codTrib == 0) {
			numCupom.atualiza();
			dataAtual.atualiza();	
			descSubtotalVendaICMS.atualiza();
			valorReceberVenda.atualiza();
			totalCancelVenda.atualiza();
			totalDescVenda.atualiza();
			numDocCancel.atualiza();
			numReducoes.atualiza();
		}
  	}



	
	/**
	 * leituraEfetivaTotaisTributacao reaches the single-index read on the layout where this table
	 * exists.
	 */
	public CSIBigDecimal getTotalImpostoDiario(int ind) throws ExcecaoErroImpressora {
		if (!totalImpostoDiario.atualizado[ind]) 
			leituraEfetivaTotaisTributacao(ind);
		return (new CSIBigDecimal(totalImpostoDiario.getValorLong(ind), 2));
		}
	
	public CSIBigDecimal getTotalImpostoOperacao(int ind) throws ExcecaoErroImpressora {
		if (!totalImpostoOperacao.atualizado[ind]) 
			leituraEfetivaTotaisTributacao(ind);
		System.out.println("total de imposto [" + ind + "] = " + totalImpostoOperacao.getValorLong(ind));
		return (new CSIBigDecimal(totalImpostoOperacao.getValorLong(ind), 2));
		}
	
	
	
	
	/**
	 * Null means the table has not been loaded, or the last load failed before completing.
	 */
	private int[] aliquotas3FB;
	private String[] nomeAliquotas3FB;
	
	/**
	 * Loads the table on first use; i is 0..19.
	 */
	public long getAliquota3FB(int i) throws ExcecaoErroImpressora {    	
		System.out.println("getAliquota3FB!");
		if(aliquotas3FB == null) 
			leAliq3FB();
		return aliquotas3FB[i];
		}
	
	/**
	 * Sends a first read and decodes 20 entries from it. Each value is an unsigned big-endian
	 * 16-bit number at 29+2i, and each name is two characters at 69+2i. A follow-up command is
	 * then sent; a fiscal-error exception ends the loop, and a successful answer is decoded again.
	 */
	public void leAliq3FB() throws ExcecaoErroImpressora {
		aliquotas3FB = new int[20];
		nomeAliquotas3FB = new String[20];
		String[] nome = new String[20];
		byte[] comando = StringUtil.asciiToByteArray("\u00DA" + "\002" + "0000");
		try {
			proto.envia(comando, resposta);
			}
		catch (ExcecaoErroImpressora e) {
			// Cleared first, so a failed load is retried on the next access. Only a rejected
			// command is flagged resendable and rethrown.
			aliquotas3FB = null;
			if (!e.getComandoAceito()) {				
				e.setPodeReenviar(true);
				throw e;
				}
			}
		boolean fim = false;
		do {
			for(int i = 0; i < 20; i++) {
				int byte1 = (resposta[29 + i*2]);
				int byte2 = (resposta[30 + i*2]);
				// Java bytes are signed: -48 becomes 208. Bytes 0x07 and 0xD0 give 7*256+208 =
				// 2000.
				if(byte1 < 0) byte1 = 256 + byte1;
				if(byte2 < 0) byte2 = 256 + byte2;
				aliquotas3FB[i] = (byte1 << 8) + byte2;
		
				char dig1 = (char) resposta[69 + i*2];
				char dig2 = (char) resposta[70 + i*2];
				nomeAliquotas3FB[i] = "" + dig1 + "" + dig2;
				System.out.println("Nome da aliquota[" + i + "] = " + nomeAliquotas3FB[i]);
				}
			comando = StringUtil.asciiToByteArray("\u00DA" + "\003" + "0000");
			try {
				proto.envia(comando, resposta);
				}
			catch (ExcecaoErroImpressora e) {
				// An ExcecaoErroFiscal ends the loop normally; any other error discards the table
				// and is rethrown.
				if(!(e instanceof ExcecaoErroFiscal)){
					aliquotas3FB = null;
					throw e;
					}
				else fim = true;
				}
			}
		while(!fim);
		}
			
		/**
		 * Like getAliquota3FB, it loads the table when aliquotas3FB is null; i is 0..19.
		 */
		public String getNomeAliquota3FB(int i) throws ExcecaoErroImpressora {    	
			System.out.println("getNomeAliquota3FB!");
			if(aliquotas3FB == null) leAliq3FB();
				return nomeAliquotas3FB[i];
		}


}
