package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.sun.jna.Memory;
import java.util.StringTokenizer;

public abstract class ImpressoraFiscalBematechBemaFI extends ImpressoraFiscal implements ConstantesBemaFI {

	private ProtocoloBemaFI proto = null;
	private CacheLeituraBemaFI cacheLeitura = null;
	private static String logSrc = "ImpressoraFiscalBematechBemaFI";


	/**
	 * Builds the sales totals for the current receipt from the CMOS copy. The codTotalizador
	 * argument is never used.
	 */
	public InfoTotaisVenda getLeituraTotaisVenda( String codTotalizador )
		throws ExcecaoErroImpressora {

		// The resend flag is read and cleared before anything else. Only a resent call checks the
		// printer connection first, and a nested read inside this call never repeats that check.
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );
		if ( flagReenvioComando )
			verificaConexaoImpressora();

		CSIBigDecimal valorReceber = cmos.getValorAReceber();
		CSIBigDecimal totalDescontos = cmos.getTotalDescontos();
		CSIBigDecimal totalCancelamentos = cmos.getTotalCancelamentos();
		CSIBigDecimal descontoSubtotal = cmos.getTotalDescontosSubtotal();
		CSIBigDecimal totalImposto;
		CSIBigDecimal totalVendas;
		long estado = getEstadoFiscal();

		// Totals are read from the CMOS only while bit 4 of the fiscal state is set; otherwise
		// sales, tax, amount due, subtotal discount and item discounts are reported as zero.
		// Cancellations are always read from the CMOS.
		if ( ( estado & 4L ) != 0 ) {
			totalImposto = cmos.getTotalTributacao();
			totalVendas = cmos.getTotalVenda();
		} else {
			totalImposto = CSIBigDecimal.getZero();
			totalVendas = CSIBigDecimal.getZero();
			CSIBigDecimal zero = CSIBigDecimal.getZero();
			valorReceber = zero;
			descontoSubtotal = zero;
			totalDescontos = zero;
		}

		// Every total is rounded to two decimal places with rounding mode 4 (half up) before it is
		// returned, so 10.125 becomes 10.13.
		totalVendas = totalVendas.setScale( 2, 4 );
		totalImposto = totalImposto.setScale( 2, 4 );
		valorReceber = valorReceber.setScale( 2, 4 );
		totalDescontos = totalDescontos.setScale( 2, 4 );
		descontoSubtotal = descontoSubtotal.setScale( 2, 4 );
		totalCancelamentos = totalCancelamentos.setScale( 2, 4 );
		InfoTotaisVenda info = new InfoTotaisVenda(
							totalVendas, // total de vendas.
							totalCancelamentos, // total de cancelamentos
							totalDescontos, // total de descontos
							valorReceber, // total a receber
							totalImposto, // total impostos
							descontoSubtotal ); // total de desconto sub total

		return info;
	}



	public InfoTotalAcumulador getLeituraTotalAcrescimo()
		throws ExcecaoErroImpressora {

		return new InfoTotalAcumulador(
								"ACRESCIMO_ISS",
								0,
								new CSIBigDecimal( getICMSAcrecimo() ) );
	}



	public InfoTotalAcumulador getLeituraTotalAcrescimoISS()
		throws NumberFormatException, ExcecaoErroImpressora {

		return new InfoTotalAcumulador(
								"ACRESCIMO_ISS",
								0,
								new CSIBigDecimal( getISSAcrecimo() ) );
	}



	public InfoTotalAcumulador getLeituraTotalCancelamentoItem()
		throws ExcecaoErroImpressora {

		return new InfoTotalAcumulador(
								"ITEMS_CANCELADOS",
								1,
								getCancelamentosICMS().add( getCancelamentosISS() ) );
	}



	private CSIBigDecimal getCancelamentosICMS()
		throws ExcecaoErroImpressora {

		// The printer returns an integer count of minor units. The decimal point is moved left by
		// the configured number of decimal places, so "12345" with 2 places becomes 123.45.
		return new CSIBigDecimal( getValorTotalizadoresParciais( (byte)9 ) ).movePointLeft( getQtdCasasDecimais() );

	}



	private CSIBigDecimal getCancelamentosISS()
		throws ExcecaoErroImpressora {

		return new CSIBigDecimal( getValorTotalizadoresParciais( (byte)12 ) ).movePointLeft( getQtdCasasDecimais() );
	}



	public InfoTotalAcumulador getLeituraTotalDesconto()
		throws ExcecaoErroImpressora {

		CSIBigDecimal descontoICMS = new CSIBigDecimal( getICMSDesconto() );
		CSIBigDecimal desontoISS = new CSIBigDecimal( getISSDesconto() );

		return new InfoTotalAcumulador(
								"DESCONTO",
								0,
								descontoICMS.add( desontoISS ) );
	}



	public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios( String codTotalizador )
		throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );
		if ( flagReenvioComando )
			verificaConexaoImpressora();

		CSIBigDecimal zero = CSIBigDecimal.ZERO;
		// Only "TodasTributacoes" (compared case-sensitively) gets real figures. Any other code
		// returns all zeros without talking to the printer, and a null code throws
		// NullPointerException.
		if( !codTotalizador.equals ("TodasTributacoes"))
		{
			return ( new InfoTotalizadoresDiarios (
								zero,
								zero,
								zero,
								zero,
								zero,
								0,
								0 ) );
		}

		CSIBigDecimal totalCancelamentosICMS = getCancelamentosICMS();
		CSIBigDecimal totalCancelamentosISS = getCancelamentosISS();
		CSIBigDecimal totalCancelamentos = totalCancelamentosICMS.add( totalCancelamentosISS );

		CSIBigDecimal totalDescontosICMS = getDescontos();
		CSIBigDecimal totalDescontosISS = getDescontoISS();
		CSIBigDecimal totalDescontos = totalDescontosICMS.add( totalDescontosISS );


		// Documents cancelled today are the printer's running cancellation counter minus the
		// counter value stored in the CMOS at the start of the day. For example, 57 - 52 = 5.
		int numeroDocumentosCancelados =
			getNumCancelamentos() - cmos.getContadorCancelamentoInicioDia();

		CSIBigDecimal totalVendasDia = getVendaBrutaDiaria();
		CSIBigDecimal totalImposto = getTotalImpostosICMS();

		// The cancellation total fills both the second and the fourth field. Only the tax total is
		// rounded to two decimals here.
		return ( new InfoTotalizadoresDiarios (
								totalVendasDia,
								totalCancelamentos,
								totalDescontos,
								totalCancelamentos,
								totalImposto.setScale( 2, 4 ),
								numeroDocumentosCancelados,
								0 ) );
	}



	private CSIBigDecimal getDescontos() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );

		if ( flagReenvioComando )
			verificaConexaoImpressora();

		CSIBigDecimal valorRet;
		try {
			// The buffer is one byte larger than the 14-character field to make room for the
			// string terminator. The other reads below use the same field-length-plus-one sizing.
			Memory descontos = WrapperBibBemaFI.getBuffer( 15 );
			int retornoComando = proto.getWrapperBemaFI().Bematech_FI_Descontos( descontos );
			proto.trataRetorno( retornoComando, true );
			valorRet = new CSIBigDecimal(
						ProtocoloBemaFI.validaString(
								descontos.getString( 0 ), 14 ) ).movePointLeft( getQtdCasasDecimais() );
		}
		catch ( NumberFormatException e ) {
			lancaExcecaoRecuperandoEstadoImpressora( false, true );
			valorRet = null;
		}

		return valorRet;
	}



	private CSIBigDecimal getDescontoISS()
		throws ExcecaoErroImpressora {

		return new CSIBigDecimal( getValorTotalizadoresParciais( (byte)10 ) ).movePointLeft( getQtdCasasDecimais() );
	}



	private int getNumCancelamentos()
		throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );
		if ( flagReenvioComando )
			verificaConexaoImpressora();
		Memory nroCuponsCancelados = WrapperBibBemaFI.getBuffer( 5 );
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_NumeroCuponsCancelados( nroCuponsCancelados );
		proto.trataRetorno( retornoComando, true );
		// The printer returns a 4-digit counter, which stringToInt turns into an int.
		return  ProtocoloBemaFI.stringToInt( ProtocoloBemaFI.validaString( nroCuponsCancelados.getString(0), 4 ) );
	}



	public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais()
		throws ExcecaoErroImpressora {

		CSIBigDecimal grandeTotal = getGrandeTotal();
		int numReducoes = getNumReducoes();
		int numCancelamentos = getNumCancelamentos();
		int numIntervencoes = getNumIntervencoes();
		return ( new InfoTotalizadoresGlobais(
								grandeTotal,
								numReducoes,
								numCancelamentos,
								0,
								numIntervencoes ) );
	}



	private int getNumIntervencoes() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );
		if ( flagReenvioComando )
			verificaConexaoImpressora();
			
		Memory nroIntervencoes = WrapperBibBemaFI.getBuffer( 5 );
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_NumeroIntervencoes( nroIntervencoes );
		proto.trataRetorno( retornoComando, true );

		return ProtocoloBemaFI.stringToInt(
			ProtocoloBemaFI.validaString(
					nroIntervencoes.getString( 0 ), 4 ) );
	}



	private CSIBigDecimal getGrandeTotal()
		throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );
		if ( flagReenvioComando )
			verificaConexaoImpressora();

		Memory grandeTotal = WrapperBibBemaFI.getBuffer( 19 );
		int retornoComando =  proto.getWrapperBemaFI().Bematech_FI_GrandeTotal( grandeTotal );
		proto.trataRetorno( retornoComando, true );

		return new CSIBigDecimal(
					ProtocoloBemaFI.validaString(
									grandeTotal.getString( 0 ),
									18 ) ).movePointLeft( getQtdCasasDecimais() );
	}



	private int getNumReducoes()
		throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );
		if ( flagReenvioComando )
			verificaConexaoImpressora();

		Memory nroReducoes = WrapperBibBemaFI.getBuffer( 5 );
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_NumeroReducoes( nroReducoes );
		proto.trataRetorno( retornoComando, true );
		return ProtocoloBemaFI.stringToInt(
			ProtocoloBemaFI.validaString( nroReducoes.getString( 0 ),4 ) );
	}



	public InfoTotalAcumulador getLeituraTotalTroco()
		throws ExcecaoErroImpressora {

		final String logMsg = new StringBuffer().append( logSrc ).append( "::getLeituraTotalTroco() -> " ).toString();

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );
		if ( flagReenvioComando )
			verificaConexaoImpressora();

		Memory formasPagamentoTotais = WrapperBibBemaFI.getBuffer( 3017 );
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_VerificaFormasPagamento( formasPagamentoTotais );
		proto.trataRetorno( retornoComando, true );

		// Cada forma de pagamento: nome nas posicoes 0-16, valor acumulado nas posicoes 36-56
		StringTokenizer strTknzr = new StringTokenizer( ProtocoloBemaFI.validaString( formasPagamentoTotais.getString( 0 ), 3015 ),",");
		String nextToken;
		String formaPagamento;
		CSIBigDecimal valorAc = null;
		while ( strTknzr.hasMoreTokens() ) {

			nextToken = strTknzr.nextToken();
			formaPagamento = nextToken.substring( 0, 16 ).trim().toUpperCase();

			// The name comparison ignores case because the name is upper-cased first. If more than
			// one entry is named TROCO, the last one parsed wins.
			if ( formaPagamento.equals( "TROCO" ) ) {

				String valorAcumulado = nextToken.substring(36, 56).trim();
				// An empty value becomes "000" so that inserting the decimal point still leaves a
				// valid number.
				if ( valorAcumulado.equals( "" ) )
					valorAcumulado = "000";
				valorAcumulado = inserePontoCasaDecimal( valorAcumulado, "." );
				try {
					valorAc = new CSIBigDecimal( valorAcumulado );
				} catch ( Throwable t ) {
					CSIDebug.println( new StringBuffer().append( logMsg ).append( "erro manipulando o valor '" ).append( valorAcumulado ).append( "'" ).toString() );

				}
			}
		}

		if ( valorAc == null ) {

			CSIDebug.println( new StringBuffer().append( logMsg ).append( "valor troco nao identificado, " ).append( "asusmindo zero..." ).toString() );
			valorAc = CSIBigDecimal.ZERO;
		}

		return ( new InfoTotalAcumulador( "TROCO", 0, valorAc ) );
	}



	public CSIBigDecimal getLeituraTotalVendaLiquida()
		throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );
		if ( flagReenvioComando )
			verificaConexaoImpressora();

		Memory vendaLiquida = WrapperBibBemaFI.getBuffer( 20 );
		int retornoComando =  proto.getWrapperBemaFI().Bematech_FI_VendaLiquida( vendaLiquida );
		proto.trataRetorno( retornoComando, true );
		return new CSIBigDecimal (
					ProtocoloBemaFI.validaString(
									vendaLiquida.getString( 0 ),-1 ) ).movePointLeft( getQtdCasasDecimais() );
	}


	private String getLinhaComentarioCMOS( int numLin, boolean quebraLinha )
		throws ExcecaoErroImpressora {

		String linha = cmos.getLinhaComentario( numLin );
		return processaTextoFormatado( linha, quebraLinha );

	}



	public String getMarcaECF()
		throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );

		if ( flagReenvioComando )
			verificaConexaoImpressora();

		return cacheLeitura.getMarcaEcf();
	}



	public String getMemoriaFiscalAdicional()
		throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );

		if ( flagReenvioComando )
			verificaConexaoImpressora();

		return cacheLeitura.getMemoriaFiscalAdicional();
	}



	public String getModeloECF()
		throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );

		if ( flagReenvioComando )
			verificaConexaoImpressora();

		return cacheLeitura.getModeloEcf();
	}



	public String getNomeClienteECF()
		throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );

		if ( flagReenvioComando )
			verificaConexaoImpressora();

		return cacheLeitura.getNomeClienteECF();
	}



	public int getNumeroOrdemUsuario()
		throws NumberFormatException, ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );

		if ( flagReenvioComando )
			verificaConexaoImpressora();

		return ProtocoloBemaFI.stringToInt ( cacheLeitura.getNumeroOrdemProprietario() );
	}



	public String getNumeroSequecialImp()
		throws ExcecaoErroImpressora {

		return String.valueOf( getLeituraNumeroCaixa() );
	}



	public String getTipoECF()
		throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );

		if ( flagReenvioComando )
			verificaConexaoImpressora();

		return cacheLeitura.getTipoEcf();
	}



	public String getVersaoSoftwareBasico()
		throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );

		if ( flagReenvioComando )
			verificaConexaoImpressora();

		Memory versaoFirmware = WrapperBibBemaFI.getBuffer( 7 );
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_VersaoFirmwareMFD( versaoFirmware );
		proto.trataRetorno( retornoComando, true );

		// The firmware version has 6 digits. A dot is inserted after every pair except the last,
		// so "010300" becomes "01.03.00".
		return ProtocoloBemaFI.validaString( versaoFirmware.getString( 0 ) , 6 ).replaceAll("(.{2})(?!$)", "$1.");	// field from 0 to 5 (count as 6)
	}



	public String getVersaoSoftwareBasicoFormatado()
		throws ExcecaoErroImpressora {

		return getVersaoSoftwareBasico();
	}



	public void habilita()
		throws ExcecaoPerifericos {

		// Enabling is idempotent. The port is opened only once, and the enabled flag is set only
		// after the port opens successfully.
		if ( getHabilitado() ) {

			return;
		}
		try {

			proto.abrirComunicacao();
			setHabilitado( true );
		} catch ( ExcecaoErroImpressora e ) {

			// Printer errors are rethrown as peripheral exceptions and keep the original error
			// code.
			throw new ExcecaoPerifericos( this, e.getCodigo() );
		}
	}



////////////////////////////////////////////////////////////////
// O código abaixo, implementa um mecanismo de gerenciamento de estados para
// recuperação de erros com reenvio automático de comandos, sem a interferência
// do aplicativo, através de uma máquina de estados.
////////////////////////////////////////////////////////////////

	public void imprimeCodigoBarra( String codigo, int altura, int alinhamento, int codificacao )
		throws ExcecaoErroImpressora {

		final String logMsg = new StringBuffer().append( logSrc ).append( "::imprimeCodigoBarra() -> " ).toString();

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );
		// posicaoComando is the step reached in a resumable sequence. Step 0 flushes pending
		// non-fiscal lines, step 1 prints the barcode, and step 2 means the flush was rejected. On
		// a resend the step is restored from the CMOS.
		int posicaoComando = 0;
		ExcecaoErroImpressora erroFiscal = null;

		if ( flagReenvioComando ) {

			verificaConexaoImpressora();
			posicaoComando = cmos.getIndicadorPosicaoComando();
			// If non-fiscal receipt state 128 is no longer open, the flush is skipped and the
			// sequence goes straight to printing the barcode.
			if ( !isCupomNFAberto( 128L ) )
				posicaoComando = 1;
		}

		if ( posicaoComando == 0 ) {

			try {

				// Imprime antes as linhas nao fiscais pendentes no CMOS
				imprimeLinhasNaoFiscaisCMOS();
				posicaoComando = 1;
				// The step is saved before printing, so a resend after a failure does not print
				// the pending lines twice.
				setIndicadorPosCmd( 1 );
			} catch ( ExcecaoErroImpressora e ) {

				// If the flush was not accepted, the barcode is skipped and that error is thrown
				// at the end. If the flush was accepted but still raised an error, the step stays
				// at 0 and the barcode is also skipped.
				if ( !e.getComandoAceito() ) {

					posicaoComando = 2;
					erroFiscal = e;
				}
			}
		}

		if ( posicaoComando == 1 ) {

			if ( codigo == null || codigo.trim().length() == 0 )
				throw new ExcecaoErroImpressora( "PER760" );

			int retornoComando = -128;
			// Codes shorter than 20 characters are printed with width option 1, longer ones with
			// width 0.
			int codLargura = codigo.length() < 20 ? 1:0;

			try {

				retornoComando =  proto.getWrapperBemaFI().Bematech_FI_ConfiguraCodigoBarrasMFD( 120, codLargura, 2, 0, 0);
				proto.trataRetorno( retornoComando, false );
			} catch ( ExcecaoErroImpressora e ) {

				CSIDebug.println( new StringBuffer().append( logMsg ).append( e ).toString() );
				if ( !e.getComandoAceito() )
					throw e;
			}

			retornoComando = -128;
			switch ( codificacao ) {

					case 1: {

						retornoComando= proto.getWrapperBemaFI().Bematech_FI_CodigoBarrasUPCAMFD( codigo );
						break;
					}
					case 2: {

						retornoComando=  proto.getWrapperBemaFI().Bematech_FI_CodigoBarrasUPCEMFD( codigo );
						break;
					}
					case 3: {

						retornoComando=  proto.getWrapperBemaFI().Bematech_FI_CodigoBarrasEAN8MFD( codigo );
						break;
					}
					case 4:{

						retornoComando=  proto.getWrapperBemaFI().Bematech_FI_CodigoBarrasEAN13MFD( codigo );
						break;
					}

					case 5: {

						// The code must have an even number of digits for the 2-of-5 interleaved
						// format (ITF), so an odd-length code gets a leading zero. For example,
						// "12345" becomes "012345".
						if ( codigo.length() % 2 == 1 )
							codigo = new StringBuffer().append( "0" ).append( codigo ).toString();

						retornoComando=  proto.getWrapperBemaFI().Bematech_FI_CodigoBarrasITFMFD( codigo );
						break;
					}

					case 6: {

						retornoComando=  proto.getWrapperBemaFI().Bematech_FI_CodigoBarrasCODE128MFD( codigo );
						break;
					}

					case 7: {

						retornoComando=  proto.getWrapperBemaFI().Bematech_FI_CodigoBarrasCODABARMFD( codigo );
						break;
					}

					case 8:  {

						retornoComando=  proto.getWrapperBemaFI().Bematech_FI_CodigoBarrasCODE39MFD( codigo );
						break;
					}

					default: {

						CSIDebug.println( new StringBuffer().append( logMsg ).append( "tipo de codigo invalido (codif = " ).append( codificacao ).append( ")." ).toString() );
						throw new ExcecaoErroImpressora( "PER760" );
					}
				}
			proto.trataRetorno( retornoComando, false );
		}
		if ( erroFiscal != null )
			throw erroFiscal;

		// The CMOS is saved only after a successful barcode print or when no step was taken. Every
		// error exits earlier.
		salvaCMOSImprimeCodigoBarra();
	}



	/**
	 * Lines are buffered in the CMOS, up to 10 of them, and printed only once the buffer is full.
	 */
	public void imprimeLinhaNaoFiscal( String texto )
		throws ExcecaoErroImpressora {


		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio( false );
		if ( flagReenvioComando )
			verificaConexaoImpressora();

		final String logMsg = new StringBuffer().append( logSrc ).append( "::imprimeLinhaNaoFiscal() -> " ).toString();
		int nlnf = cmos.getQuantLinhasComentario();
		ExcecaoErroImpressora erro = null;
		if ( nlnf < 10 ) {

			try {

				// Text longer than the printer's line width is cut off, not wrapped.
				if ( texto.length() > getTamanhoMaximoLinhaTexto() )
					texto = texto.substring( 0, getTamanhoMaximoLinhaTexto() );
				cmos.setLinhaComentario( nlnf, texto );
				// The line is stored before the counter is incremented, so an interrupted update
				// never counts a slot that holds no text.
				cmos.setQuantLinhasComentario( ++nlnf );
			} catch ( ExcecaoNaoLocal e ) {

				CSIDebug.println( new StringBuffer().append( logMsg ).append( "erro atualizando CMOS" ).toString() );
				CSIDebug.println( e );
				// A CMOS write failure is reported as not accepted but safe to resend.
				erro = new ExcecaoErroImpressora( "PER730" );
				erro.setComandoAceito( false );
				erro.setPodeReenviar( true );
				throw erro;
			}
		}
		// Once 10 lines are stored, including on a call where the buffer was already full, the
		// whole buffer is printed. When the buffer was already full, the new text is dropped.
		if ( nlnf >= 10 )
			imprimeLinhasNaoFiscaisCMOS();
	}

}
