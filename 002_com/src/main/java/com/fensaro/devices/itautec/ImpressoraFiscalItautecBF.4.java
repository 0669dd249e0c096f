/*
 * Reads fiscal printer state (date and time, last opening date, memory use, register and receipt
 * numbers, serial, tax and sales totals) by sending byte commands through proto and parsing
 * fixed-offset ASCII fields from the reply. Each read clears the resend flag, calls
 * enviaRecebeCmdo with a timeout in milliseconds, and calls testaRetornoIF before touching
 * rc.resposta. Register and receipt numbers are cached in cache, while the opening date and the
 * per-tax tables live in cmosImp. Tax totals are refreshed by atualizaTotaisTributacoes(2) and
 * then read back from cmosImp. Sales and daily totals build on getLeituraTotaisTributacao, and for
 * any codTot other than "TodasTributacoes" they return all zeros.
 */
package com.fensaro.devices.itautec;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Hashtable;
import java.util.Map;

public abstract class ImpressoraFiscalItautecBF extends ImpressoraFiscal implements ConstantesProtocoloItautecBF {

	/**
	 * Holds numCaixa and numCoo, where -1 means not read yet; a cached value skips the printer
	 * exchange entirely.
	 */
	private CacheLeituraItautec cache;

	/**
	 * Keeps the last opening date and the per-tax tables (code, rate, start and current values),
	 * indexed by slot 0 to 29.
	 */
	private CMOSItautec cmosImp;

	/**
	 * Carries every command exchange and turns bad replies or CMOS failures into printer
	 * exceptions.
	 */
	protected ProtocoloItautecBF proto;

	/**
	 * Sends two commands: the first for date and time, the second only to refresh the
	 * daylight-saving flag from reply byte 15.
	 */
	public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
		byte[] cmd = { 23, 0, 0x02, 0x00, 0x00 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);

		// The reply carries ASCII digits DDMMYYYY at offsets 5 to 12 and HHMM at 13 to 16; seconds
		// are always set to zero.
		int dia = Integer.parseInt(new String(rc.resposta, 5, 2));
		int mes = Integer.parseInt(new String(rc.resposta, 7, 2));
		int ano = Integer.parseInt(new String(rc.resposta, 9, 4));
		int hh = Integer.parseInt(new String(rc.resposta, 13, 2));
		int mm = Integer.parseInt(new String(rc.resposta, 15, 2));

		Data dataImp;
		try {
			Hora horaImp = new Hora(hh, mm, 0);
			dataImp = new Data(dia, mes, ano, horaImp);
		} catch (Exception e) {
			// An impossible date or time, such as month 13, falls back to the no-argument Data
			// instead of failing.
			dataImp = new Data();
		}

		// Verifica se o horario de verao esta programado
		cmd = new byte[] { 10, 0, 0x00 };
		rc = proto.enviaRecebeCmdo(cmd, true, 8000);
		proto.testaRetornoIF(rc);
		if (rc.resposta[15] == (byte) 0x01)
			setHorarioVeraoAtivo(true);
		else
			setHorarioVeraoAtivo(false);

		return dataImp;
	}

	/**
	 * Uses the CMOS copy first and asks the printer only when that copy is missing or equals
	 * 1/1/1900, which is treated the same as missing.
	 */
	public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
		Data dataImp = null;

		try {
			dataImp = cmosImp.getDataAbertura();
		} catch (ExcecaoLocal e) {
			// A CMOS read error goes to trataErroCMOS, and dataImp stays null so the printer is
			// queried.
			proto.trataErroCMOS(e, false);
		}

		if (dataImp == null || (dataImp.getDia() == 1 && dataImp.getMes() == 1 && dataImp.getAno() == 1900)) {
			byte[] cmd = { -117, 0, 0x02, 0x00, 0x00 };
			setFlagReenvio(false);
			RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
			proto.testaRetornoIF(rc);
			int dia = Integer.parseInt(new String(rc.resposta, 5, 2));
			int mes = Integer.parseInt(new String(rc.resposta, 7, 2));
			int ano = Integer.parseInt(new String(rc.resposta, 9, 4));
			try {
				dataImp = new Data(dia, mes, ano);
			} catch (Exception e) {
				dataImp = new Data();
			}
			// Writes the date read from the printer back to CMOS inside a transaction, so later
			// calls are served from CMOS.
			try {
				cmosImp.beginTransaction();
				cmosImp.setDataAbertura(dataImp);
				cmosImp.commitTransaction();
			} catch (ExcecaoLocal e) {
				proto.trataErroCMOS(e, false);
			}
		}

		return dataImp;
	}

	/**
	 * Issues command 14 twice, once here for the capacity byte and once inside
	 * getLeituraQtdMFDLivre for the free percentage.
	 */
	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
		byte[] cmd = { 14, 0, 0x00 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);

		// Capacidade do ECF: 2^28 vezes o byte 12 da resposta
		double mem = Math.pow(2, 28) * (char) rc.resposta[12];
		// a memoria exibida eh a capacidade vezes a porcentagem nao livre
		mem = mem * (100 - getLeituraQtdMFDLivre()) / 100d;

		// Example: byte 12 equal to 2 gives 2^28*2 = 536870912; with 25 percent free that becomes
		// 536870912*75/100 = 402653184, returned with scale 0.
		return CSIBigDecimal.getInstance(Double.toString(mem), 0);
	}

	public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[5];

		// Served from the cache after the first successful read.
		if (cache.numCaixa != -1)
			return cache.numCaixa;

		cmd[0] = 61;
		cmd[1] = 0;
		cmd[2] = 0x02;
		cmd[3] = 0x00;
		cmd[3] = 0x00;
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);

		try {
			String strNumCaixa = "";
			// Three ASCII digits at offsets 4 to 6, so "012" becomes 12.
			strNumCaixa += (char) rc.resposta[4];
			strNumCaixa += (char) rc.resposta[5];
			strNumCaixa += (char) rc.resposta[6];
			return cache.numCaixa = Integer.parseInt(strNumCaixa);
		} catch (NumberFormatException e) {
			// A non-numeric reply is cached as register 1, so the printer is not asked again.
			cache.numCaixa = 1;
			return 1;
		}
	}

	public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
		if (cache.numCoo != -1)
			return cache.numCoo;

		byte[] cmd = { -123, 0, 0x03, 0x00, 0x00, 0x03 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);
		// Reply byte 4 must equal 0x03, the value sent as the last command byte; any other value
		// raises PER701.
		if ((rc.resposta[4] & 0xff) != 0x03) {
			throw new ExcecaoErroImpressora("PER701");
		}

		byte[] bNumCupom = new byte[6];

		// The six ASCII digits at offset 5 become the cached receipt number, e.g. "000123" gives
		// 123.
		System.arraycopy(rc.resposta, 5, bNumCupom, 0, 6);

		return cache.numCoo = Integer.parseInt(new String(bNumCupom));
	}

	public String getLeituraNumeroSerie() throws ExcecaoErroImpressora {
		byte[] cmd = { -25, 0, 0x02, 0x00, 0x00 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);

		byte[] serie = new byte[13];
		// Takes the 13 bytes from offset 4 as they are, with no trimming.
		System.arraycopy(rc.resposta, 4, serie, 0, 13);
		return new String(serie);
	}

	public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
		byte[] cmd = { 14, 0, 0x00 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);

		try {
			// The free percentage is two ASCII digits at offsets 13 and 14; anything non-numeric
			// returns 0, which getLeituraMFDUtilizada then reads as fully used.
			int qtde = Integer.parseInt("" + (char) rc.resposta[13] + (char) rc.resposta[14]);
			return qtde;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalItautecBF::getLeituraTodosTotaisTributacao() -> ";
		setFlagReenvio(false);

		// Forca a atualizacao de todos os totais parciais
		for (int ct = 0; ct < cache.tabTribValAlterado.length; ct++)
			cache.tabTribValAlterado[ct] = true;
		atualizaTotaisTributacoes(2);

		// Totais de tributacao
		long[] totais = null;
		int[] ident = null;
		try {
			totais = cmosImp.getTabTribValAtual();
			ident = cmosImp.getTabTribCod();
		} catch (ExcecaoLocal e) {
			proto.trataErroCMOS(e, false);
		}

		Map result = new Hashtable();

		// Only slots with a positive code go into the map, keyed by the code as a string with the
		// value at scale 2; if two slots share a code, the later slot wins.
		for (int ct = 0; ct < 30; ct++) {
			if (ident[ct] > 0) {
				CSIDebug.println(msgDbg + "Indice ECF '" + ident[ct] + "' = " + totais[ct] + ".");
				result.put(String.valueOf(ident[ct]), new CSIBigDecimal(totais[ct], 2));
			}
		}

		return result;
	}

	/**
	 * Returns receipt totals (current minus start values) and daily totals (current values),
	 * covering one code or, for "TodasTributacoes", all 30 slots.
	 */
	public InfoTotaisTributacao getLeituraTotaisTributacao(String codTot) throws ExcecaoErroImpressora {
		int tot = 0;

		if (!codTot.equals("TodasTributacoes")) {
			try {
				// Any code other than "TodasTributacoes" must be numeric, otherwise PER714 is
				// raised.
				tot = Integer.parseInt(codTot);
			} catch (NumberFormatException e) {
				throw new ExcecaoErroImpressora("PER714", true);
			}
		}

		this.atualizaTotaisTributacoes(2);

		// recupera os totais salvos
		long[] totAtual = null;
		long[] totInicio = null;
		int[] aliq = null;
		int[] idCod = null;

		try {
			totAtual = cmosImp.getTabTribValAtual();
			totInicio = cmosImp.getTabTribValInic();
			aliq = cmosImp.getTabTribAliquota();
			idCod = cmosImp.getTabTribCod();
		} catch (ExcecaoLocal e) {
			proto.trataErroCMOS(e, false);
		}

		long totVdCup = 0, totImCup = 0, totVdDia = 0, totImDia = 0;
		int ct = 0;
		int fim = 30;
		// Pego o indice do totalizador pesquisado
		if (!codTot.equals("TodasTributacoes")) {
			// Finds the first slot holding the code; if none matches, ct and fim end at 30, the
			// summing loop never runs, and every total is zero.
			for (ct = 0; ct < 30; ct++)
				if (idCod[ct] != 0 && idCod[ct] == tot)
					break;

			// Setting fim to ct limits the loop below to that single slot.
			fim = ct;
		}
		// Totaliza todas as tributacoes, ou a especificada.
		for (int ct2 = ct; ct2 <= fim && ct2 < 30; ct2++) {
			// Calcula o imposto pela aliquota
			long impAtual = totAtual[ct2] * aliq[ct2] / 10000L;
			long impInicio = totInicio[ct2] * aliq[ct2] / 10000L;
			totVdDia += totAtual[ct2];
			totImDia += impAtual;
			totVdCup += (totAtual[ct2] - totInicio[ct2]);
			totImCup += (impAtual - impInicio);
		}

		CSIBigDecimal totVendasCupom = new CSIBigDecimal(totVdCup, 2);
		CSIBigDecimal totImpostoCupom = new CSIBigDecimal(totImCup, 2);
		CSIBigDecimal totVendasDia = new CSIBigDecimal(totVdDia, 2);
		CSIBigDecimal totImpostoDia = new CSIBigDecimal(totImDia, 2);

		return new InfoTotaisTributacao(totVendasCupom, totImpostoCupom, totVendasDia, totImpostoDia);
	}

	public InfoTotaisVenda getLeituraTotaisVenda(String codTot) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalItautecBF::getLeituraTotaisVenda() -> ";
		CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal cem = CSIBigDecimal.CEM;

		CSIBigDecimal totCanc = CSIBigDecimal.ZERO;
		CSIBigDecimal totReceb = CSIBigDecimal.ZERO;
		CSIBigDecimal totAcresc = CSIBigDecimal.ZERO;
		CSIBigDecimal totDesc = CSIBigDecimal.ZERO;
		CSIBigDecimal totVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal totImp = CSIBigDecimal.ZERO;

		// Bit 0x4 of this state is what allows the receipt accumulators to be read.
		long estado = getEstadoFiscal();

		// Somente para todas as tributacoes e com o bit 0x4 do estado fiscal ligado
		if (codTot.equals("TodasTributacoes") && ((estado & 0x4) == 0x4)) {
			// Le o Total de Cancelamentos do Cupom
			byte[] cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, 0x07 };
			setFlagReenvio(false);
			RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			byte[] acum = new byte[18];
			// Each accumulator reply holds 18 ASCII digits from offset 5, parsed at scale 2 and
			// then divided by CSIBigDecimal.CEM.
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
			totCanc = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);
			cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, 0x72 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);

			// Acumula com os Cancelamentos de Itens para saber o total
			// de Cancelamentos
			totCanc = totCanc.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

			// Totais de Recebimento
			cmd = new byte[] { -118, 0, 0x02, 0x00, 0x00 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			// The receiving totals reply uses another layout: 16 digits starting at offset 4.
			acum = new byte[16];
			System.arraycopy(rc.resposta, 4, acum, 0, acum.length);
			totReceb = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

			// Total dos Acrescimos no Cupom
			cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, 0x09 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
			totAcresc = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

			// Total dos Acrescimos em Itens
			cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, (byte) 0x87 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
			// Acumula Com os Acrescimos em Itens
			totAcresc = totAcresc.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

			// Desconto no Cupom
			cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, 0x08 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
			totDesc = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

			// Desconto Em Itens
			cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, (byte) 0x86 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
			// Acumula com o Desconto em Itens
			totDesc = totDesc.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

			// Total do Cupom (Somatoria de todos os recebimentos,
			// descontos e acrescimos e cancelamentos)
			totVenda = totReceb.add(totCanc).add(totDesc).add(totAcresc);

			// Total de imposto do cupom
			totImp = this.getLeituraTotaisTributacao("TodasTributacoes").getTotalImpostoCupom();
		} else {
			// Suprime todos os valores.
			CSIDebug.println(msgDbg + "Consulta por totalizador individual ou fora de venda!");

			// The order of arguments is sale, cancellations, discounts, receipts, tax, and the
			// last one fixed at zero.
			return new InfoTotaisVenda(zero, zero, zero, zero, zero, zero);
		}

		InfoTotaisVenda infoTotaisVenda = new InfoTotaisVenda(totVenda, totCanc, totDesc, totReceb, totImp, zero);

		return infoTotaisVenda;
	}

	public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTot) throws ExcecaoErroImpressora {

		CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal cem = CSIBigDecimal.CEM;
		CSIBigDecimal totVend = zero;
		CSIBigDecimal totCancIt = zero;
		CSIBigDecimal totDesc = zero;
		CSIBigDecimal totCancCupIt = zero;
		CSIBigDecimal totImp = zero;
		int totCupCanc = 0;

		// Os totalizadores diarios somente sao lidos se for exibido todos os
		// Totalizadores
		if (!codTot.equals("TodasTributacoes")) {
			return new InfoTotalizadoresDiarios(zero, zero, zero, zero, zero, 0, 0);
		}

		// The day's sales and tax come from the CMOS tax tables, not from a printer accumulator.
		InfoTotaisTributacao infoTrib = this.getLeituraTotaisTributacao("TodasTributacoes");

		// Valor Total de Vendas do Dia
		totVend = infoTrib.getTotalVendasDia();

		// Total do Imposto do Dia
		totImp = infoTrib.getTotalImpostoDia();

		// Total de Cancelamentos do Dia
		byte[] cmd = new byte[] { -123, 0, 0x03, 0x00, 0x00, 0x07 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 8000);

		proto.testaRetornoIF(rc);

		byte[] acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
		totCancIt = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

		// Total Global de Cancelamentos de Itens no Dia
		cmd[0] = -123;
		cmd[1] = 0;
		cmd[2] = 0x03;
		cmd[3] = 0x00;
		cmd[4] = 0x00;
		cmd[5] = 0x72;

		rc = proto.enviaRecebeCmdo(cmd, true, 8000);

		proto.testaRetornoIF(rc);

		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, acum.length);

		totCancIt = totCancIt.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

		// Total Global de Desconto do Dia
		cmd = new byte[] { -123, 0, 0x03, 0x00, 0x00, 0x08 };
		rc = proto.enviaRecebeCmdo(cmd, true, 8000);

		proto.testaRetornoIF(rc);

		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
		totDesc = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

		// Desconto Em Itens
		cmd = new byte[] { -123, 0, 0x03, 0x00, 0x00, 0x12 };
		rc = proto.enviaRecebeCmdo(cmd, true, 8000);

		proto.testaRetornoIF(rc);

		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
		// Acumula com o Desconto em Itens
		totDesc = totDesc.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

		// Cancelamento do Cupom
		cmd[0] = -123;
		cmd[1] = 0;
		cmd[2] = 0x03;
		cmd[3] = 0x00;
		cmd[4] = 0x00;
		cmd[5] = 0x05;

		rc = proto.enviaRecebeCmdo(cmd, true, 8000);

		proto.testaRetornoIF(rc);

		// The cancelled-receipt count is six plain digits and, unlike the money fields, is not
		// divided by CSIBigDecimal.CEM.
		acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
		totCupCanc = Integer.parseInt(new String(acum));

		// Recebe os Dados
		totCancCupIt = totCancIt;

		// Nao devo somar o total de cupons cancelados pois estes valores
		// ja se encontram
		// somados no valor do TotalizadorGeral pois sao de vendas anteriores
		totVend = totVend.add(totCancIt).add(totDesc);

		// The final argument is always 0.
		return new InfoTotalizadoresDiarios(totVend, totCancIt, totDesc, totCancCupIt, totImp, totCupCanc, 0);
	}
}
