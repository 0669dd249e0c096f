/*
 * Reads data from a Bematech BemaFI fiscal printer: counters, printer date and time, the opening
 * date, memory usage, and totals for payment forms, non-fiscal totalizers and taxes. Most public
 * methods first read and clear the resend flag and check the connection if it was set. Some then
 * answer from the shared read cache. Others call a native library function into a JNA Memory
 * buffer, pass the return code to proto.trataRetorno, and parse the fixed-width text. Money fields
 * arrive as digit strings and are scaled with movePointLeft(getQtdCasasDecimais()). Tax totals
 * come from the cached comma-separated partial-totalizer string.
 */
package com.fensaro.devices.bematech.bemafi;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.sun.jna.Memory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Subclasses inherit the ImpressoraFiscal read operations below; the printer state they read lives
 * in the private proto and cacheLeitura fields.
 */
public abstract class ImpressoraFiscalBematechBemaFI extends ImpressoraFiscal  implements ConstantesBemaFI
{

	/**
	 * Protocolo de comunicação com a impressora BemaFI
	 */
	private ProtocoloBemaFI proto = null;
	
	/**
	 * Holds values already read from the printer, such as serial number, counters, description
	 * tables and partial totals. The getters that use it return cached values without a new native
	 * call.
	 */
	private CacheLeituraBemaFI cacheLeitura = null;
	
	/** campo usado para os logs */
	private static String logSrc = ImpressoraFiscalBematechBemaFI.class.getSimpleName();
	
	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getIEUsuario()
	 */
	public String getIEUsuario() throws ExcecaoErroImpressora
	{
		// The flag is read and cleared before any work, so one request to resend causes a single
		// connection check on the next call only.
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();

		return ((CacheLeituraBemaFI) cacheLeitura).getIEUsuario();
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getInformacaoANF(java.lang.String)
	 */
	public CSIBigDecimal getInformacaoANF(String codAcumulador)	throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		// The native function finds the totalizer by its description, so the code is first mapped
		// through the cached description table and the result is trimmed.
		String descricaoANF = getDescricao(codAcumulador, ((CacheLeituraBemaFI) cacheLeitura).getTabANFDesc());
		
		// The reply is read back as a 14-character digit field. For example, "00000000012345" with
		// 2 decimal places becomes 123.45.
		Memory valor = WrapperBibBemaFI.getBuffer(15);
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_ValorTotalizadorNaoFiscal(descricaoANF.trim(), valor);
		
		// The return code is checked before the buffer is read, so a failed command never has its
		// buffer parsed.
		proto.trataRetorno(retornoComando, true);
		
		return new CSIBigDecimal(ProtocoloBemaFI.validaString(valor.getString(0), 14)).movePointLeft(getQtdCasasDecimais());
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getChaveCupomFiscalEletronico(java.lang.String, java.lang.String)
	 */
	public String getChaveCupomFiscalEletronico(String modoBusca, String coo) throws ExcecaoErroImpressora 
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();

		// Sized for a 44-character key plus a terminator; validaString is given that same
		// 44-character length.
		Memory chave = WrapperBibBemaFI.getBuffer(45);
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_ChaveCupomFiscalEletronico(modoBusca, coo, chave);
		
		proto.trataRetorno(retornoComando, true);
		
		return (ProtocoloBemaFI.validaString(chave.getString(0), 44));
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getInformacaoFormaPagamento(java.lang.String)
	 */
	public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		// Unlike getInformacaoANF, the description is passed to the native call without trimming.
		String descricaoForma = getDescricaoFormaPagamento(codPagamento);
		
		Memory valor = WrapperBibBemaFI.getBuffer(15);
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_ValorFormaPagamento(descricaoForma, valor);
		
		proto.trataRetorno(retornoComando, true);
		
		return new CSIBigDecimal(ProtocoloBemaFI.validaString(valor.getString(0), 14)).movePointLeft(getQtdCasasDecimais());
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getISSAcrecimo()
	 */
	public String getISSAcrecimo() throws ExcecaoErroImpressora
	{
		// Field 11 of the cached comma-separated partial totals; the decimal point is inserted
		// into the string and the result stays a String, not a number.
		return inserePontoCasaDecimal(getValorTotalizadoresParciais((byte) 11), ".");
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getISSDesconto()
	 */
	public String getISSDesconto() throws ExcecaoErroImpressora
	{
		// Same as getISSAcrecimo but reads field 10 of the partial totals.
		return inserePontoCasaDecimal(getValorTotalizadoresParciais((byte) 10), ".");
	}

	//----------------------------------------------------------------------------------------------
	// Inicio da area de manipulacao dos imposto (dados fiscais)
	//----------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraContadorCupomFiscal()
	 */
	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		// Six-digit counter plus terminator; "000123" is parsed to 123.
		Memory qtdCupons = WrapperBibBemaFI.getBuffer(7);
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_ContadorCupomFiscalMFD(qtdCupons);
		
		proto.trataRetorno(retornoComando, true);

		return ProtocoloBemaFI.stringToInt(ProtocoloBemaFI.validaString(qtdCupons.getString(0), 6));
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraContadorCupomNaoFiscal()
	 */
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		// Served from the read cache; no native command is sent.
		return ((CacheLeituraBemaFI) cacheLeitura).getGNF();
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraDataAtual()
	 */
	public Data getLeituraDataAtual() throws ExcecaoErroImpressora 
	{
		String logMsg = logSrc + "::" + "getLeituraDataAtual() -> "; // debug
		
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();

		// Each buffer holds six characters and a terminator, two digits per field, as the trailing
		// notes show.
		Memory data = WrapperBibBemaFI.getBuffer(7);	// Ddmmaa
		Memory hora = WrapperBibBemaFI.getBuffer(7);	// Hhmmss
		
		// The -128 start value never reaches trataRetorno: if every attempt fails, ee is still set
		// and is thrown first.
		int retornoComando = -128;
		int retry = 0;
		int nTent = 3;
		ExcecaoErroImpressora ee;
		// Up to three attempts, with a 300 ms pause only between attempts, not after the last one.
		// Only ExcecaoErroFiscal is retried; any other exception leaves at once. A successful call
		// leaves ee null, which ends the loop.
		do {
			ee = null;
			try {
				retornoComando = proto.getWrapperBemaFI().Bematech_FI_DataHoraImpressora(data, hora);
			} catch (ExcecaoErroFiscal e) {
				retry++;
				ee = e;
				CSIDebug.println(ImpressoraFiscalBematechBemaFI.class.getSimpleName()+" :: getLeituraDataAtual :: erro lendo dados ECF, tentativa "+ retry);
				if (retry < nTent) {
					try {
						Thread.sleep(300);
					} catch (Exception et) {}
				}
			}
		} while (retry < nTent && ee != null);
		// After three failures the last ExcecaoErroFiscal is rethrown as is.
		if (ee != null) throw ee;

		proto.trataRetorno(retornoComando, true);
		
		String dt = data.getString(0);
		String hor = hora.getString(0);
		
		// Fixed positions: characters 0-1, 2-3 and 4-5. The year is passed to Data as the two
		// digits read.
		int dia = ProtocoloBemaFI.stringToInt(dt.substring(0,2));
		int mes = ProtocoloBemaFI.stringToInt(dt.substring(2,4));
		int ano = ProtocoloBemaFI.stringToInt(dt.substring(4,6));
		
		int hr  = ProtocoloBemaFI.stringToInt(hor.substring(0,2));
		int min = ProtocoloBemaFI.stringToInt(hor.substring(2,4));
		int sec = ProtocoloBemaFI.stringToInt(hor.substring(4,6));
		
		Data dataImpressora = null;
		try
		{
			// An impossible date or time makes Data throw ExcecaoLocal. That is turned into
			// ExcecaoErroImpressora PER784, marked as not accepted and allowed to be resent.
			dataImpressora = new Data(dia, mes, ano, new Hora(hr, min, sec));
		}
		catch (ExcecaoLocal e)
		{
			CSIDebug.println(logMsg+"data invalida lida da impressora: "+dia+"/"+mes+"/"+ano+" "+hr+":"+min+":"+sec); // debug
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER784");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(true);
			throw ei;
		}
		
		return dataImpressora;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraDataUltimaAbertura()
	 */
	public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora
	{
		String logMsg = logSrc + "::" + "getLeituraDataUltimaAbertura() -> "; // debug
		
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		Data dataAbertura = null;
		String data = "";
		
		//
		// testa validade da data armazenada na CMOS
		data = cmos.getDataAbertura();
		CSIDebug.println(logMsg+"data CMOS = '"+data+"'"); // debug
		// The CMOS value is parsed as ddmmyyyy: two digits of day, two of month, then the rest as
		// year. Any exception here, including a null or short string, a non-numeric value or a
		// date Data rejects, leads to the fallback below.
		try
		{
			int dia = Integer.parseInt(data.substring(0,2));
			int mes = Integer.parseInt(data.substring(2,4));
			int ano = Integer.parseInt(data.substring(4));
			
			dataAbertura = new Data(dia, mes, ano);
		}
		catch (Exception e)
		{
			CSIDebug.println(logMsg+"data CMOS com Erro!!!"); // debug
			
			// The fallback prefers the last movement date. When that is null it uses a new Data()
			// minus one day.
			dataAbertura = getDataUltimoMovimento();
			if (dataAbertura != null)
			{
				CSIDebug.println(logMsg+"aberto, data='"+dataAbertura.toString()+"'"); // debug
			}
			else
			{
				dataAbertura = new Data().subtraiDias(1);
				CSIDebug.println(logMsg+"fechado/reduzido, data='"+dataAbertura.toString()+"'"); // debug
			}
			
			// adiciona a data atualiza na CMOS
			try
			{
				// Rebuilt with zero padding in the same ddmmyyyy layout parsed above, so later
				// calls can take the CMOS path.
				data = StringUtil.sprintf("%02d%02d%04d", 
						new Object[]{ new Integer(dataAbertura.getDia())
								, new Integer(dataAbertura.getMes())
								, new Integer(dataAbertura.getAno()) } );
				// The write happens inside a CMOS transaction. On ExcecaoNaoLocal it is rolled
				// back before lancaExcecaoRecuperandoEstadoImpressora is called.
				cmos.beginTransaction();
				cmos.setDataAbertura(data);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e2)
			{
				CSIDebug.println(logMsg+"ERRO gravando data na CMOS"); // debug
				rollBackCMOS();
				
				lancaExcecaoRecuperandoEstadoImpressora(true, true);
			}
		}
		
		return dataAbertura;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraMFDUtilizada()
	 */
	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();

		Memory percentualLivre = WrapperBibBemaFI.getBuffer(7);
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_PercentualLivreMFD(percentualLivre);
		
		proto.trataRetorno(retornoComando, true);
		
		// The printer reports the free percentage, so the used share is 100 minus it. For example,
		// "85,50%" becomes "85.50" and the result is 14.50.
		CSIBigDecimal cem = CSIBigDecimal.CEM;
		String perLivre = ProtocoloBemaFI.validaString(percentualLivre.getString(0), 6);
		// The percent sign is removed and the decimal comma becomes a point, so CSIBigDecimal can
		// parse the value.
		perLivre = perLivre.replaceAll("%", "");
		perLivre = perLivre.replaceAll(",", ".");
		
		CSIBigDecimal percentUtilizado = cem.subtract(new CSIBigDecimal(perLivre));
		
		return percentUtilizado;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraNumeroCaixa()
	 */
	public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		return ((CacheLeituraBemaFI) cacheLeitura).getNumCaixaEcf();
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraNumeroCupom()
	 */
	public int getLeituraNumeroCupom() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		return ((CacheLeituraBemaFI) cacheLeitura).getNumCupom();
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraNumeroSerie()
	 */
	public String getLeituraNumeroSerie() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		return ((CacheLeituraBemaFI) cacheLeitura).getNumeroSerie();
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraQtdMFDLivre()
	 */
	public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		int retornoComando = 0;
		String valorRetornado = "";
		Memory totalLivre = WrapperBibBemaFI.getBuffer(11);
		
		/* Comando funciona apenas para MP-4000 TH FI */
		if("MP-4000 TH FI".equals(((CacheLeituraBemaFI) cacheLeitura).getModeloEcf()))
		{
			retornoComando = proto.getWrapperBemaFI().Bematech_FI_TotalLivreMFD(totalLivre);
			valorRetornado = totalLivre.getString(0);
			valorRetornado = ProtocoloBemaFI.validaString(valorRetornado, 10);
		}
		else
		{
			retornoComando = proto.getWrapperBemaFI().Bematech_FI_PercentualLivreMFD(totalLivre);
			valorRetornado = totalLivre.getString(0);
			if (valorRetornado.indexOf(",") > 0)
				valorRetornado = valorRetornado.replaceAll(",", "");
			if (valorRetornado.indexOf("%") > 0)
				valorRetornado = valorRetornado.replaceAll("%", "");
		}
	
		// Here the buffer is read before the return code is checked, but trataRetorno still runs
		// before the text is parsed.
		proto.trataRetorno(retornoComando, true);
		
		return ProtocoloBemaFI.stringToInt(valorRetornado);
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraTodosTotaisFormasPagamento()
	 */
	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora
	{
		String logMsg = logSrc + "::" + "getLeituraTodosTotaisFormasPagamento() -> "; // debug
		
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		// Room for 3015 characters plus terminator; the reply is a comma-separated list of
		// fixed-width records.
		Memory formasPagamentoTotais = WrapperBibBemaFI.getBuffer(3017);
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_VerificaFormasPagamento(formasPagamentoTotais);
		
		proto.trataRetorno(retornoComando, true);
		
		// tokeniza os acumuladores
		StringTokenizer strTknzr = new StringTokenizer(ProtocoloBemaFI.validaString(formasPagamentoTotais.getString(0), 3015), ",");
		
		// Keys are 1-based record positions as strings, mapping to InfoTotalAcumulador with the
		// name, 0 and the parsed value.
		Map map = new HashMap();
		int ind = 0;
		while (strTknzr.hasMoreTokens())
		{
			// The index is advanced before any skip, so keys keep the printer position. If TROCO
			// is the third record, key "3" is simply absent.
			ind++;
			String nextToken = strTknzr.nextToken();
			// Each record is fixed width: columns 0-16 hold the name and columns 36-56 hold the
			// value. A record shorter than 56 characters makes substring throw.
			String formaPagamento = nextToken.substring(0, 16).trim().toUpperCase();
			
			// nao considera o troco nem o excedente recebido
			if (formaPagamento.equals("TROCO") || formaPagamento.equals("VALOR RECEBIDO"))
				continue;
			
			String valorAcumulado = nextToken.substring(36, 56).trim();
			// An empty value becomes "000", so inserting the decimal point yields zero instead of
			// a parse failure.
			if(valorAcumulado.equals("")) valorAcumulado = "000";
			valorAcumulado = inserePontoCasaDecimal(valorAcumulado, ".");
			CSIBigDecimal valorAc = null;
			try
			{
				valorAc = new CSIBigDecimal(valorAcumulado);
			}
			catch (Throwable t)
			{
				CSIDebug.println(logMsg+"erro manipulando o valor '"+valorAcumulado+"' para '"+formaPagamento+"'");
				valorAc = CSIBigDecimal.ZERO;
			}
			
			// Blank names are dropped only after parsing, and their index is still consumed.
			if (formaPagamento.trim().equalsIgnoreCase(""))
				continue;

			map.put("" + ind, new InfoTotalAcumulador(formaPagamento, 0, valorAc));
		}
		
		return map;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraTodosTotaisNaoFiscais()
	 */
	public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		Map map = new HashMap();
		String[] tabValAcumANFs = ((CacheLeituraBemaFI) cacheLeitura).getTabValAcumANFs();
		String[] tabANFDesc     = ((CacheLeituraBemaFI) cacheLeitura).getTabANFDesc();
		InfoTotalAcumulador info;

		// Both tables must be non-null, and they are read with the same index. The value table
		// must therefore be at least as long as the description table. Slots with a blank
		// description are skipped, and keys are 1-based.
		for(int i = 0; tabANFDesc != null && (tabValAcumANFs != null && i < tabANFDesc.length); i++)
		{
			if(!tabANFDesc[i].trim().equals(""))
			{
				info = new InfoTotalAcumulador(String.valueOf(i+1), 0, 
						new CSIBigDecimal(tabValAcumANFs[i].trim()).movePointLeft(getQtdCasasDecimais()));
				info.setDescricaoAcumulador(tabANFDesc[i].trim());
				map.put(String.valueOf(i+1), info);
			}
		}
		return map;
		
	}	

	/**
	 * Método responsável por obter os totais acumulados pelas aliquotas de
	 * tributação.
	 * 
	 * @return Map - Um Mapa de totais de tributação, já convertidos para valores
	 *         monetários
	 * @throws ExcecaoErroImpressora
	 */
	public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();
		
		Map totaisTributacao = new HashMap();
		// Fields 0-6 of the cached partial totals are used. Field 0 packs the per-rate ICMS totals
		// in 14-digit blocks, fields 1-3 are the I, N and F ICMS totals, and fields 4-6 are the
		// ISS ones.
		String[] totalizadoresParciais = ProtocoloBemaFI.splitString(((CacheLeituraBemaFI) cacheLeitura).getTotalizadoresParciais(), ",");
		String[] impostoTotalizadores = impostoTotalizadores(totalizadoresParciais[0]);
		// Per-rate keys are 0-based indexes as strings, and rates with blank descriptions are left
		// out. Field 0 must hold at least getNumTribsICMS() blocks, or the array read fails.
		for(int i = 0; i < ((CacheLeituraBemaFI) cacheLeitura).getNumTribsICMS(); i++)
		{
			String descr = ((CacheLeituraBemaFI) cacheLeitura).getTabTribDesc()[i];
			
			if (descr != null && !descr.trim().equals(""))
				totaisTributacao.put(String.valueOf(i), new CSIBigDecimal(impostoTotalizadores[i]).
						movePointLeft(getQtdCasasDecimais()));
		}

		String iICMS = totalizadoresParciais[1];
		String nICMS = totalizadoresParciais[2];
		String fICMS = totalizadoresParciais[3];
		String iISS = totalizadoresParciais[4];
		String nISS = totalizadoresParciais[5];
		String fISS = totalizadoresParciais[6];

		totaisTributacao.put("F1", new CSIBigDecimal(fICMS).movePointLeft(getQtdCasasDecimais()));
		totaisTributacao.put("I1", new CSIBigDecimal(iICMS).movePointLeft(getQtdCasasDecimais()));
		totaisTributacao.put("N1", new CSIBigDecimal(nICMS).movePointLeft(getQtdCasasDecimais()));
		totaisTributacao.put("FS1", new CSIBigDecimal(fISS).movePointLeft(getQtdCasasDecimais()));
		totaisTributacao.put("IS1", new CSIBigDecimal(iISS).movePointLeft(getQtdCasasDecimais()));
		totaisTributacao.put("NS1", new CSIBigDecimal(nISS).movePointLeft(getQtdCasasDecimais()));
					
		return totaisTributacao;
		
	}

	/**
	 * Retorna o valor do totalizador parcial de indice informado, lido do
	 * cache de leitura da impressora (lista separada por virgulas).
	 */
	private String getValorTotalizadoresParciais(byte indice) throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();

		String[] valores = ProtocoloBemaFI.splitString(((CacheLeituraBemaFI) cacheLeitura).getTotalizadoresParciais(), ",");
		// Callers here use fields 0, 10 and 11; an index beyond the split array throws
		// ArrayIndexOutOfBoundsException.
		return valores[indice];
	}

	/*
	 * Divide o totalizador de impostos em blocos de 14 digitos, um por aliquota.
	 */
	private String[] impostoTotalizadores(String valorTotalizadoresParciais)
	{
		ArrayList impostos = new ArrayList(); 
		
		// The input length must be a multiple of 14, otherwise the last substring throws. A
		// 28-character string gives two blocks, and an empty string gives an empty array.
		for (int posicaoTotalizador = 0; posicaoTotalizador < valorTotalizadoresParciais.length(); posicaoTotalizador+=14)
		{
			impostos.add(valorTotalizadoresParciais.substring(posicaoTotalizador, (posicaoTotalizador+14)));
		}
		
		return (String[]) impostos.toArray(new String[0]);
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getLeituraTotaisTributacao(java.lang.String)
	 */
	public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora
	{
		// totaliza o que foi adicionado a tributacao no CUPOM
		
		CSIBigDecimal impostoCupom;
		CSIBigDecimal vendasCupom;
		
		long estado = getEstadoFiscal();
		// Bit value 4 of the fiscal state marks an open coupon; only then are the coupon totals
		// taken from CMOS, otherwise they are zero.
		if ((estado & 4L) != 0) // so pega da CMOS se tiver um cupom aberto!!!
		{
			impostoCupom = cmos.getTotalTributacao();
			vendasCupom = cmos.getTotalVenda();
		}
		else
		{
			impostoCupom = CSIBigDecimal.getZero();
			vendasCupom = CSIBigDecimal.getZero();
		}

		// pega as vendas diarias
		CSIBigDecimal vendasDia = getVendaBrutaDiaria();
		// pega o imposto do dia
		CSIBigDecimal impostoDia = getTotalImpostosICMS();
		
		// Argument order is coupon sales, coupon tax, daily sales, daily tax.
		return new InfoTotaisTributacao(vendasCupom, impostoCupom, vendasDia, impostoDia);
	 }
	 
	 /* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getTotalImpostosICMS()
		 */
	public CSIBigDecimal getTotalImpostosICMS() throws ExcecaoErroImpressora
	 {
		 // Every 14-digit block in field 0 is summed, including rates with blank descriptions. For
		 // example, blocks "00000000001000" and "00000000000250" with 2 decimals give 10.00 + 2.50
		 // = 12.50.
		 String[] impostos = impostoTotalizadores(getValorTotalizadoresParciais((byte) 0)); 
		 
		 CSIBigDecimal totalImposto = CSIBigDecimal.ZERO;
		 
		 for (int i= 0; i < impostos.length; i++)
		 {
			 CSIBigDecimal csiBigDecimal = new CSIBigDecimal(impostos[i]).movePointLeft(getQtdCasasDecimais());
			 totalImposto = totalImposto.add(csiBigDecimal);
		 }
		 
		 return totalImposto;
	 }

	/**
	 * Daily gross sales come from the printer as an 18-character digit field and are scaled by the
	 * configured decimal places.
	 */
	private CSIBigDecimal getVendaBrutaDiaria() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando)
			verificaConexaoImpressora();

		Memory vendaBrutaDiaria = WrapperBibBemaFI.getBuffer(19);
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_VendaBruta(vendaBrutaDiaria);
		
		proto.trataRetorno(retornoComando, true);
		
		return new CSIBigDecimal(ProtocoloBemaFI.validaString(vendaBrutaDiaria.getString(0), 18)).movePointLeft(getQtdCasasDecimais());
	}

}
