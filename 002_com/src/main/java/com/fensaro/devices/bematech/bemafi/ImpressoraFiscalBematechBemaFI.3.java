/*
 * Drives a fiscal printer (ECF) through a native library reached over JNA: commands are issued
 * through proto.getWrapperBemaFI(), passing Memory buffers and ShortByReference out-parameters,
 * and proto.trataRetorno turns each return code into an ExcecaoErroImpressora. Almost every public
 * entry point first reads and clears the resend flag, verifying the connection only when it was
 * set. It then either answers from cacheLeitura or sends a native command inside a loop of up to
 * three attempts spaced 300 ms apart. An exception that reports the command as accepted ends that
 * loop as a success. getEstadoFiscal combines printer flags, the coupon subtotal, CMOS values and
 * movement and reduction dates into one bitmask of fiscal state.
 */
package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.sun.jna.Memory;
import com.sun.jna.ptr.ShortByReference;

import java.io.File;
import java.io.IOException;

public abstract class ImpressoraFiscalBematechBemaFI extends ImpressoraFiscal implements ConstantesBemaFI
{
	/**
	 * Supplies the native wrapper and the return-code translation that every command in this class
	 * relies on.
	 */
	private ProtocoloBemaFI         proto 			 = null;
	/**
	 * Answers cached reads such as CNPJ, GNF and GRG; its extended status is expired before
	 * closing commands are sent.
	 */
	private CacheLeituraBemaFI 		cacheLeitura	 = null;
	private static String logSrc = "ImpressoraFiscalBematechBemaFI";
	/**
	 * Only bit 2 is read here, in getEstadoFiscal, where it stands in for a last-movement date
	 * when none is returned.
	 */
	private long estadoVirtual;
	
	/**
	 * Joins the lines with "\n" between them and none after the last, so {"A","B"} becomes "A\nB";
	 * a null array is treated as one empty line, which sends "".
	 */
	private void fechaRecebimentoNaoFiscal(String[] mensagens) throws
    ExcecaoErroImpressora
{
String mensagem = "";

mensagens = (mensagens == null) ? new String[]{""} : mensagens;

for(int i=0; i<mensagens.length; i++)
{
    mensagem = mensagem + mensagens[i];                   
    if (i != (mensagens.length-1))
    {
        mensagem = mensagem + "\n";
    }        
}
// The flag is cleared before anything is sent, so a resend request applies to this call only; when
// set, the connection is checked first.
boolean flagReenvioComando = getFlagReenvio();
setFlagReenvio(false);

if (flagReenvioComando)
{
    verificaConexaoImpressora();
}

cacheLeitura.expiraStatusExtendido();

// Three failures give retry 1, 2 and 3, with sleeps after the first two only, and the loop then
// exits with the last exception kept in ee.
int retry = 0;
int nTent = 3;

ExcecaoErroImpressora ee = null;

do {
    ee = null;
    try {
        int retornoComando = proto.getWrapperBemaFI().Bematech_FI_FechaRecebimentoNaoFiscalMFD(mensagem);
        proto.trataRetorno(retornoComando,false);

    }
    catch (ExcecaoErroImpressora e) {
        // The printer reported an error but took the command, so ee stays null from the start of
        // the pass and nothing is thrown.
        if (e.getComandoAceito()) {
            break;
        }
        retry++;
        ee = e;
        CSIDebug.println( "ImpressoraFiscalBematechBemaFI :: fechaRecebimentoNaoFiscal :: erro lendo dados ECF, tentativa " + retry );
        if (retry < nTent) {
            try {
                Thread.sleep(300);
            }
            catch (Exception et) {
            }
        }
    }
} while( retry < nTent && ee != null );

if (ee != null) {
    throw ee;
}
}
	
	/**
	 * Always throws PER730 carrying the given accepted and resend flags; it never returns
	 * normally.
	 */
	private void lancaExcecaoRecuperandoEstadoImpressora(boolean comandoAceito, boolean podeReenviar) throws ExcecaoErroImpressora
	{
	    ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
	    ee.setComandoAceito(comandoAceito);
	    ee.setPodeReenviar(podeReenviar);
	    throw ee;
	}
	
	/**
	 * The ultimoCV argument is not used; closing always goes through finalizaCNF_CV.
	 */
	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora
	{
	    finalizaCNF_CV();
	}
	
	public void finalizaHorarioVerao() throws ExcecaoErroImpressora
	{
	    // Passes the current daylight-saving state from emHorarioVerao into
	    // habilitaDesabilitaHorarioVerao.
	    habilitaDesabilitaHorarioVerao(emHorarioVerao());
	}
	
	public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (mensagem != null) {
			// Accents are stripped before the message is combined with CMOS data for the printer.
			mensagem = StringUtil.removeAcentuacao(mensagem);
		}

		// On a resend the position comes from cmos; otherwise the indicator is reset to 0 so a
		// fresh call always sends the closing command. With 0 the command is sent, with 1 only
		// salvaCMOSFinalizaVenda runs, and with any other value neither happens.
		int posicaoComando = 0;

		if (flagReenvioComando)
		{
			verificaConexaoImpressora();
			posicaoComando = cmos.getIndicadorPosicaoComando();
		}
		else
		{
			setIndicadorPosCmd(0);
		}

		if( posicaoComando == 0 )
		{
			cacheLeitura.expiraStatusExtendido();

			int retry = 0;
			int nTent = 3;

			ExcecaoErroImpressora ee = null;

			do {
				ee = null;
				try {
					int retornoComando = proto.getWrapperBemaFI().Bematech_FI_TerminaFechamentoCupom(concatenaMensagemCMOS(mensagem));
					proto.trataRetorno(retornoComando,false);

				}
				catch (ExcecaoErroImpressora e) {
					if (e.getComandoAceito()) {
						break;
					}
					retry++;
					ee = e;
					CSIDebug.println( "ImpressoraFiscalBematechBemaFI :: finalizaVenda :: erro lendo dados ECF, tentativa " + retry );
					if (retry < nTent) {
						try {
							Thread.sleep(300);
						}
						catch (Exception et) {
						}
					}
				}
			} while( retry < nTent && ee != null );

			if (ee != null) {
				throw ee;
			}
		}

		// posicaoComando is not updated by the send above, so the CMOS save runs only on a resend
		// whose stored position was 1.
		if (posicaoComando == 1)
		{
			salvaCMOSFinalizaVenda();
		}
	}
	
	/**
	 * The two key strings, the absolute output path, the range bounds, the filter and the user
	 * order number as text are all passed unchanged to the native file-generation call.
	 */
	private void gerarArquivoFiscal(String dadoInicial,String dadoFinal,String filtroArquivoGerado,File arquivo,int tipoArquivo) throws ExcecaoErroImpressora,IOException
	{
	    String chavePub = "CE6C31459B0DCFB617051B90AE2B200595E29146AC618D916A1FC04022CBCA7A00F73EA40BB8FD4DD069142EE8D17613DB66F6A479EAC9C562CE253807886C948EF3CF22E4CECA5D1719012D686A7730FB6E6C633CE02C3AE13CF33A3AA1EED8B5E7A5BCB70466CFB8D0BCA8E656C0315CBF8E6090E4674DE875284C896659C5";
	    String chavePriv = "CHAVE_PRIVADA_PLACEHOLDER";

	    CSIDebug.println("chavePub:" + chavePub);

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando)
		{
			verificaConexaoImpressora();
		}

		int retry = 0;
		int nTent = 3;

		ExcecaoErroImpressora ee = null;

		do {
			ee = null;
			try {
				int retornoComando = proto.getWrapperBemaFI().Bematech_FI_ArquivoMFDPath(null,arquivo.getAbsolutePath(),dadoInicial,dadoFinal,filtroArquivoGerado,String.valueOf(getNumeroOrdemUsuario()),tipoArquivo,chavePub,chavePriv,1);
				proto.trataRetorno(retornoComando,false);
			}
			catch (ExcecaoErroImpressora e) {
				if (e.getComandoAceito()) {
					break;
				}
				retry++;
				ee = e;
				CSIDebug.println( "ImpressoraFiscalBematechBemaFI :: gerarArquivoFiscal :: erro lendo dados ECF, tentativa " + retry );
				if (retry < nTent) {
					try {
						Thread.sleep(300);
					}
					catch (Exception et) {
					}
				}
			}
		} while( retry < nTent && ee != null );

		if (ee != null) {
			throw ee;
		}
		
	    // Reached only when the command succeeded or was reported as accepted; the generated file
	    // is then post-processed in place by removeLinhaEAD.
	    removeLinhaEAD(arquivo);	 	
	}
	
	/**
	 * When the destination is missing, creates its parent directories, unless it has no parent
	 * path, and an empty file before copying over it.
	 */
	private void copiaArquivoGerado(File gerado,File destino) throws IOException
	{
	    if (!destino.exists()) 
	    {
	        File parent = destino.getParentFile();
	        if (parent != null)
	        {
	            parent.mkdirs();
	        }
	        destino.createNewFile();
	    }
	    ArquivoUtil.copiaArquivo(gerado,destino);
	}
	
	/**
	 * Same resend check as the other readers, then the value comes from the read cache rather than
	 * a new printer command.
	 */
	public String getCNPJUsuario() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando)
		{
			verificaConexaoImpressora();
		}

		return cacheLeitura.getCNPJUsuario();
    }
	
	public int getContadorCCD() throws ExcecaoErroImpressora
	{
	    boolean flagReenvioComando = getFlagReenvio();
	    setFlagReenvio(false);
	    
	    if (flagReenvioComando)
	    {
	        verificaConexaoImpressora();
	    }
	    
	    // A 5-byte buffer receives the counter text; the result is passed through validaString
	    // with length 4 before being parsed as an int.
	    Memory contadorCCD  = WrapperBibBemaFI.getBuffer(5);

	    int retry = 0;
	    int nTent = 3;

	    ExcecaoErroImpressora ee = null;

	    do {
	        ee = null;
	        try {
	            int retornoComando = proto.getWrapperBemaFI().Bematech_FI_ContadorComprovantesCreditoMFD(contadorCCD);
	            // The second argument true is used by the read commands in this class, while the
	            // closing commands pass false.
	            proto.trataRetorno(retornoComando,true);
	        }
	        catch (ExcecaoErroImpressora e) {
	            if (e.getComandoAceito()) {
	                break;
	            }
	            retry++;
	            ee = e;
	            CSIDebug.println("ImpressoraFiscalBematechBemaFI :: getContadorCCD :: erro lendo dados ECF, tentativa " + retry );
	            if (retry < nTent) {
	                try {
	                    Thread.sleep(300);
	                }
	                catch (Exception et) {
	                }
	            }
	        }
	    } while( retry < nTent && ee != null );

	    if (ee != null) {
	        throw ee;
	    }

	    return ProtocoloBemaFI.stringToInt(ProtocoloBemaFI.validaString(contadorCCD.getString(0),4));
	}
	
	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora
	{
	    // Returns the text form of getDataHoraSoftwareBasico, so it shares that method's resend
	    // check and cached value.
	    return getDataHoraSoftwareBasico().toString();
	}
    	
	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando)
		{
			verificaConexaoImpressora();
		}

		return cacheLeitura.getDataHoraGravacaoUsuario();
    }
	
	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando)
		{
			verificaConexaoImpressora();
		}

		return cacheLeitura.getDataHoraSoftwareBasico();
	}
	
	public String getDescontoISSQN() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando)
		{
			verificaConexaoImpressora();
		}

		// Only the low 8 bits of the short reach bitAceso after the byte cast; bit 3 set gives
		// "S", otherwise "N".
		ShortByReference flags = new ShortByReference();

		int retry = 0;
		int nTent = 3;

		ExcecaoErroImpressora ee = null;

		do {
			ee = null;
			try {
				int retornoComando = proto.getWrapperBemaFI().Bematech_FI_FlagsFiscais3MFD(flags);
				proto.trataRetorno(retornoComando,true);
			}
			catch (ExcecaoErroImpressora e) {
				if (e.getComandoAceito()) {
					break;
				}
				retry++;
				ee = e;
				CSIDebug.println ("ImpressoraFiscalBematechBemaFI :: getDescontoISSQN :: erro lendo dados ECF, tentativa " + retry );
				if (retry < nTent) {
					try {
						Thread.sleep(300);
					}
					catch (Exception et) {
					}
				}
			}
		} while( retry < nTent && ee != null );

		if (ee != null) {
			throw ee;
		}

		return (ProtocoloBemaFI.bitAceso((byte) flags.getValue(), (byte)3)) ? "S" : "N";
	}
	
	/**
	 * Codes are 1-based: "1" maps to tabDesc[0]. A code of "0" or one past the table length throws
	 * PER780, marked as not accepted and not resendable.
	 */
	private String getDescricao(String codigo, String[] tabDesc) throws ExcecaoErroImpressora
	{
		final String logMsg = logSrc + "::getDescricao() -> ";

		int ind = ProtocoloBemaFI.stringToInt(codigo) - 1;

		if (ind < 0 || ind >= tabDesc.length)
		{
			CSIDebug.println(logMsg + "erro obtendo descricao - codigo = '" + codigo + "' - tabDesc.length = " + tabDesc.length);
			
			CSIDebug.println(logMsg + "erro obtendo descricao!");
			
			ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER780");
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}

		return tabDesc[ind];
	}

	private String getDescricaoFormaPagamento(String codPagamento) throws
	ExcecaoErroImpressora
	{
		return getDescricao(codPagamento, cacheLeitura.getTabPgtoDesc());
	}
	
	public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando)
		{
			verificaConexaoImpressora();
		}

		return cacheLeitura.getEnderecoClienteECF();
    }
	
	public long getEstadoFiscal() throws ExcecaoErroImpressora
	{
	    boolean flagReenvioComando = getFlagReenvio();
	    setFlagReenvio(false);

	    if (flagReenvioComando)
	    {
	        verificaConexaoImpressora();
	    }

	    ShortByReference ack = new ShortByReference();
	    ShortByReference st1 = new ShortByReference();
	    ShortByReference st2 = new ShortByReference();
	    ShortByReference st3 = new ShortByReference();

	    // The status words from this call go only into the debug log; its return code is not
	    // checked.
	    proto.getWrapperBemaFI().Bematech_FI_VerificaEstadoImpressoraMFD(ack, st1, st2, st3);

	    CSIDebug.println("ImpressoraFiscalBematechBemaFI :: getEstadoFiscal :: st1 : " + st1.getValue() + " : st2 : " + st2.getValue() + " : st3 : " + st3.getValue());

	    byte flags = getFlagsFiscais();
	    long estadoFiscal = 0;

	    try {
	        // Bit 0 set takes the open-coupon branch with base 4. Bit 1 then picks 0x40000 when
	        // the subtotal equals the amount to receive, or 0x80000 when it differs. Without bit
	        // 1, a non-positive amount to receive with a nonzero subtotal adds 0x100000, and
	        // anything else adds 0x20000. Example: bit 0 set, bit 1 clear, amount to receive 0,
	        // subtotal 10.00 gives 0x100004.
	        if( ProtocoloBemaFI.bitAceso(flags, (byte)0) ) {
	            estadoFiscal = 4L;

	            CSIBigDecimal totalCupom = getLeituraSubtotal();
	            CSIBigDecimal aReceber = cmos.getValorAReceber();

	            if( ProtocoloBemaFI.bitAceso(flags, (byte)1) )
	                if(totalCupom.equals(aReceber)){
	                    estadoFiscal |= 0x40000L;
	                }
	                else {
	                    estadoFiscal |= 0x80000L;
	                }
	            else if (aReceber.lesserOrEquals(CSIBigDecimal.ZERO) && !totalCupom.equals(CSIBigDecimal.ZERO)){
	                estadoFiscal |= 0x100000L;
	            }
	            else{
	                estadoFiscal |= 0x20000L;
	            }
	        }
	        else
	        {
	            Data dataMovimento = getDataUltimoMovimento();

	            if( dataMovimento != null ){
	                estadoFiscal = 2L;
	            }

	            // sem data do ultimo movimento, mantem o estado virtual de gaveta fechada, se houver
	            if (dataMovimento == null && (estadoVirtual & 2L) != 0) {
	                estadoFiscal = 2L;
	            }

	            // Setting 1 replaces the whole value, so a pending reduction drops the 2 set just
	            // above. A movement day later than the last reduction, as compared by
	            // antesSemHora, yields 1.
	            Data dataUltimaReducao = getLeituraDataUltimaReducao();
	            // Sem data do ultimo movimento (e sem estado virtual de gaveta fechada) ou com a ultima
	            // reducao anterior ao ultimo movimento: reducao Z pendente
	            if ( 
	                    	(dataMovimento == null && (estadoVirtual & 2L) == 0 ) ||
	                        (dataMovimento != null && dataUltimaReducao.antesSemHora(dataMovimento))
	            ){
	                estadoFiscal = 1L;
	            }

	            // Each open non-fiscal document ORs in its own bit and clears bit 2; for example,
	            // 1 with bit 8 open becomes 9.
	            if (isCupomNFAberto(128L)) {
	                estadoFiscal |= 0x80L;
	                estadoFiscal &= ~2L;
	            }

	            if (isCupomNFAberto(64L)) {
	                estadoFiscal |= 0x40L;
	                estadoFiscal &= ~2L;
	            }

	            if (isCupomNFAberto(8L)) {
	                estadoFiscal |= 8L;
	                estadoFiscal &= ~2L;
	            }

	            // Applies only when no reduction is pending, and 258 (0x102) overwrites every bit
	            // set before it, including the non-fiscal ones.
	            if( !((estadoFiscal & 1L) != 0) && verificaPeriodoCritico(dataMovimento) == true) {
	                estadoFiscal = 258L;
	            }
	        }

	    }
	    catch (ExcecaoLocal ex) {
	        CSIDebug.println(ex);
	    }

	    return estadoFiscal;
	}
	
	private Data getLeituraDataUltimaReducao() throws ExcecaoErroImpressora
	{
	    final String logMsg = logSrc + "::getLeituraDataUltimaReducao() -> ";
	    boolean flagReenvioComando = getFlagReenvio();
	    setFlagReenvio(false);

	    if( flagReenvioComando )
	    {
	        verificaConexaoImpressora();
	    }

	    // The two 7-byte buffers receive the date as day, month and year and the time as hour,
	    // minute and second, two digits each, which are split by the substring offsets below.
	    Memory data    = WrapperBibBemaFI.getBuffer(7);
	    Memory hora    = WrapperBibBemaFI.getBuffer(7);

	    int retornoComando = proto.getWrapperBemaFI().Bematech_FI_DataHoraReducao(data, hora);
	    proto.trataRetorno(retornoComando,true);

	    String dt  = data.getString(0);
	    String hor = hora.getString(0);

	    int dia = ProtocoloBemaFI.stringToInt(dt.substring(0, 2));
	    int mes = ProtocoloBemaFI.stringToInt(dt.substring(2, 4));
	    int ano = ProtocoloBemaFI.stringToInt(dt.substring(4, 6));

	    int hr = ProtocoloBemaFI.stringToInt(hor.substring(0, 2));
	    int min = ProtocoloBemaFI.stringToInt(hor.substring(2, 4));
	    int sec = ProtocoloBemaFI.stringToInt(hor.substring(4, 6));

	    Data dataUltimaReducao = null;
	    try{
	        // A zero day, month or year means no reduction is recorded, so the last movement date
	        // is used instead.
	        if (dia > 0 && mes > 0 && ano > 0) {
	            dataUltimaReducao = new Data(dia,mes,ano,new Hora(hr,min,sec));
	        }
	        else {
	            dataUltimaReducao = getDataUltimoMovimento();
	        }

	        return dataUltimaReducao;
	    }catch(ExcecaoLocal e){
	        CSIDebug.println(logMsg + "data invalida lida da impressora: " + (dia) + "/" + (mes) + "/" + (ano) + " " + (hr) + ":" + (min) + ":" + (sec) );
	        ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER784");
	        ei.setComandoAceito(false);
	        ei.setPodeReenviar(true);
	        throw ei;
	    }
	}
	
	public long getEstadoImpressora()
	{
		long estadoImpressora = -1;
		
		try
		{
			boolean flagReenvioComando = getFlagReenvio();
			setFlagReenvio(false);

			if( flagReenvioComando )
			{
				verificaConexaoImpressora();
			}
			
			long retornoImpressora = -1;

			ShortByReference ack = new ShortByReference();
			ShortByReference st1 = new ShortByReference();
			ShortByReference st2 = new ShortByReference();
			int retornoComando = proto.getWrapperBemaFI().Bematech_FI_VerificaEstadoImpressora(ack,st1,st2);
			proto.trataRetorno(retornoComando,true);
			
			// Packs the three bytes as ack<<16 | st1<<8 | st2; for example ack 6 with both status
			// words 0 gives 0x060000 (393216). Any ExcecaoErroImpressora leaves the -1 set above.
			retornoImpressora = ack.getValue();
			retornoImpressora = retornoImpressora << 8;
			retornoImpressora = retornoImpressora | st1.getValue();
			retornoImpressora = retornoImpressora << 8;
			retornoImpressora = retornoImpressora | st2.getValue();
			
			estadoImpressora = retornoImpressora;
		}
		catch (ExcecaoErroImpressora e)
		{
			CSIDebug.println( e );
		}
			
		return estadoImpressora;		
	}
	
	public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora
	{
	    boolean flagReenvioComando = getFlagReenvio();
	    setFlagReenvio(false);

	    if( flagReenvioComando )
	    {
	        verificaConexaoImpressora();
	    }

	    int retornoComando;

	    Memory reducoes        = WrapperBibBemaFI.getBuffer(5);
	    retornoComando         = proto.getWrapperBemaFI().Bematech_FI_NumeroReducoes(reducoes);
	    proto.trataRetorno(retornoComando,true);

	    Memory reducoesRestantes     = WrapperBibBemaFI.getBuffer(5);
	    retornoComando               = proto.getWrapperBemaFI().Bematech_FI_ReducoesRestantesMFD(reducoesRestantes);
	    proto.trataRetorno(retornoComando,true);

	    // The counts are held as doubles so the ratio below is not an integer division.
	    double nroRed = ProtocoloBemaFI.stringToInt( ProtocoloBemaFI.validaString(reducoes.getString(0),4) );
	    double nroRedRest = ProtocoloBemaFI.stringToInt(reducoesRestantes.getString(0));

	    // The result is truncated: 990 used with 10 remaining gives 99 and returns true, while 980
	    // with 20 gives 98 and returns false.
	    int percentualUtilizado = (int)(100 * (nroRed / (nroRed + nroRedRest)));

	    return (percentualUtilizado >= 99);
	}
	
	public String getGNF() throws ExcecaoErroImpressora
	{
	    boolean flagReenvioComando = getFlagReenvio();
	    setFlagReenvio(false);

	    if( flagReenvioComando )
	    {
	        verificaConexaoImpressora();
	    }

	    // Concatenating with "" converts the cached value to text whether it is a primitive or an
	    // object.
	    return "" + cacheLeitura.getGNF();
	}
	
	public String getGRG() throws ExcecaoErroImpressora
	{
	    boolean flagReenvioComando = getFlagReenvio();
	    setFlagReenvio(false);

	    if( flagReenvioComando )
	    {
	        verificaConexaoImpressora();
	    }

	    return "" + cacheLeitura.getGRG();
	}
	
	public String getICMSAcrecimo() throws ExcecaoErroImpressora
	{
	    // Totalizer index 8 is read, and its digits get a point before the last two.
	    String aux = getValorTotalizadoresParciais((byte) 8); 
	    return inserePontoCasaDecimal(aux, ".");
	}
	
	/**
	 * Assumes at least two characters, since a shorter string makes substring throw
	 * StringIndexOutOfBoundsException; "12345" becomes "123.45" and "05" becomes ".05".
	 */
	private String inserePontoCasaDecimal(String valor, String separador)
	{
	    String p1 = valor.substring(0, valor.length() - 2);
	    String p2 = valor.substring(valor.length() - 2);
	    return p1 + separador + p2;
	}
	
	public String getICMSDesconto() throws ExcecaoErroImpressora
	{
	    // Same as getICMSAcrecimo but reads totalizer index 7.
	    String aux = getValorTotalizadoresParciais((byte) 7); 
	    return inserePontoCasaDecimal(aux, ".");
	}
	
}
