/*
 * Drives a fiscal printer (ECF) that takes named text commands such as VendeItem or
 * EncerraDocumento and exposes named variables read through ProtocoloUranoLogger2. Multi-step
 * operations share one resume scheme: each reads and clears the inherited resend flag, picks up
 * the step saved in CMOS (or in posicaoComandoBuff for buffered lines), and sends each step
 * through enviaCmdSeq, which records where a resend must restart. flagEstado tells whether a
 * voucher or gerencial report is open; then non-fiscal lines collect in bufLinNF, otherwise in
 * CMOS comment lines, until a closing method sends them. The constructor loads the printer's
 * tables, which the sincroniza methods match and extend.
 */
package com.fensaro.devices.urano;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import java.util.Hashtable;
import java.util.Map;
import com.fensaro.devices.generic.Formatador;
import java.util.Vector;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import java.io.File;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import com.fensaro.info.constantes.GeraRFD;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.io.FileWriter;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoECF;
import java.util.HashMap;

/**
 * Fiscal printer driver for the Urano Logger 2 ECF.
 */
public class ImpressoraFiscalUranoLogger2 extends ImpressoraFiscal {

	/**
	 * Firmware and model strings with the same text as the literals compared in getModeloECF.
	 */
	private static final String FIRMWARE_03_04_00 = "03.04.00";

	private static final String MODELO_ZPM2_ECF_LOGGER = "ZPM/2ECF LOGGER";
	
	private static final String MODELO_ZPM2_EFC_LOGGER = "ZPM/2EFC LOGGER";

	/**
	 * Code of the gerencial report named GERAL, found or defined by inicializaGerencial in the
	 * constructor and set to 0 if that fails; iniciaCNF(String[]) and iniciaDia open the report
	 * with this code.
	 */
	private int codGerencial = 0;

	//Estado fiscal
	private static final long FLAG_EM_CNF=  0x08l;
	/**
	 * Local document-state values kept in flagEstado: iniciaCNV stores 2, iniciaCV stores 4 and
	 * iniciaCNF stores 8. Most methods test the 4 and 8 bits to choose between the in-memory line
	 * buffer and the CMOS comment lines.
	 */
	private static final long FLAG_EM_CNV= 0x02l;
	private static final long FLAG_EM_CV = 0x04l;
	
	/**
	 * Holds one of the FLAG_EM_* values or 0. It lives in memory only, apart from iniciaCNV also
	 * writing it to the CMOS state. The constructor derives it from the printer's fiscal state,
	 * and the coupon-closing methods reset it to 0 before their final cleanup.
	 */
	private long flagEstado = 0;

	/**
	 * Tax rate table mirrored from the printer: slot i holds the rate whose code is i, which is
	 * written with two digits, so slot 7 is code 07. A slot that failed to load holds ZERO instead
	 * of null, so non-null checks treat it as filled.
	 */
	private final CSIBigDecimal tabAliqs[] 	= new CSIBigDecimal[15];
	/**
	 * Non-fiscal totalizer names by printer index. A slot that failed to load holds an empty
	 * string. sincronizaTabelaANFs matches names case-insensitively and stores new ones at the
	 * index the printer returns.
	 */
	private final String tabANFs[] 			= new String[15];
	/**
	 * Filled on the first getIEUsuario call and reused afterwards.
	 */
	private String ieUsuario				= null;
	/**
	 * Payment form names by printer index. Unlike rate codes, payment codes are the plain index
	 * without padding, so slot 3 is code 3.
	 */
	private final String tabPgtos[]			= new String[15];
	/**
	 * Gerencial report names, trimmed, loaded by inicializaGerencial at indices 0 to 18 and
	 * extended by sincronizaTabelaGerenciais.
	 */
	private final String tabelaGerenciais[] 	= new String[20];

	// protocolo sendo utilizado entre o micro e o ecf
	private ProtocoloUranoLogger2 protocolo;

	//comandos de impressão de fonte
	private static final String ESTILO_NEGRITO_ATIVA 	= "\\x1BE1";
	/**
	 * The doubled backslash means each Java string holds a literal backslash followed by x and hex
	 * digits, not a raw control byte; the text is passed inside command parameters exactly as
	 * written. formataFonte and getLinhaComentarioBuff repeat the same text as literals.
	 */
	private static final String ESTILO_NEGRITO_DESATIVA	= "\\x1BE0";
	private static final String FONTE_ALTA_ATIVA 		= "\\x1B!\\x20";
	private static final String FONTE_ALTA_DESATIVA 	= "\\x1B!\\x01";

	/**
	 * Serial port name given to the constructor. The external RFD, MFD and MF commands receive it
	 * as their first argument, right after the program name.
	 */
	private final String serial;
	// No caso do logger, as linhas do cupom não fiscal são armazenadas
	// em um buffer antes de passar para a impressora.
	private final String bufLinNF[] = new String[10];
	/**
	 * Number of lines held in bufLinNF. Opening, flushing, cancelling and closing documents reset
	 * it to 0. The one-argument imprimeLinhaNaoFiscal flushes the buffer at 8 lines, and the form
	 * with an attribute flushes it at 10.
	 */
	private int numLinNFBuf = 0;

	/**
	 * Resume step for buffered lines, the in-memory counterpart of the CMOS command position: 1
	 * while a line is being stored, 2 once the buffer has gone out with ImprimeTexto. As a plain
	 * field it does not outlive the object. Several methods declare a local variable with the same
	 * name that hides this field.
	 */
	private int posicaoComandoBuff = 0;

	// este ECF nao avanca linhas
	public void avancaLinhasCupom(int qtdLinhas)
			throws ExcecaoErroImpressora {
	} // avancaLinhasCupom()

	
	/**
	 * Closes whatever non-sale document the printer reports open, reading the live fiscal state
	 * rather than flagEstado. Bit 0x80 (ESTADO_VINCULADO in getEstadoFiscal) goes through
	 * finalizaCV. Bit 8, which getEstadoFiscal sets for ESTADO_GERENCIAL and which has the same
	 * value as FLAG_EM_CNF, goes through finalizaCNF. Any other state cancels the sale coupon.
	 */
	public void cancelaCNF() throws ExcecaoErroImpressora {
		long estado = getEstadoFiscal();
		// bit 0x80 do estado fiscal: cupom de venda em aberto
		if ((estado & 0x80L) != 0)
		{
			// encerra o cupom de venda
			finalizaCV(true);
		}
		else
			// checa se esta em cupom nao fiscal
			if ((estado & FLAG_EM_CNF) != 0)
				finalizaCNF();
			else
				cancelaCupomVenda();
	}

	public void cancelaCNFAnterior() throws ExcecaoErroImpressora
    {
		// o ECF logger nao suporta durante um CNV cancelar o item corrente,
		// cancela o cupom vendas inteiro...
		cancelaCupomVenda();
    } // cancelaCNFAnterior()

	/**
	 * Resumable in a single step. A resend with a non-zero CMOS position means CancelaCupom
	 * already went out, so only the cleanup and the paper check run again. The local
	 * posicaoComandoBuff hides the field with the same name.
	 */
	public void cancelaCupomVenda() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicaoComandoBuff = 0;

		if (flagReenvioComando)
		{
			posicaoComandoBuff = this.cmos.getIndicadorPosicaoComando();
		}

		try
		{
			// Pending comment lines are discarded before the cancel is sent. If the CMOS write
			// fails, nothing has reached the printer yet, and the PER730 error is marked not
			// accepted and not resendable.
			numLinNFBuf = 0;
			cmos.setQuantLinhasComentario(0);
		}
		catch (ExcecaoNaoLocal e)
		{
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		// nao mandou o comando de cancelar cupom (ou reenviando)
		if (posicaoComandoBuff == 0)
		{
			// Sent as step 0 and as the final command, so a successful send leaves the CMOS
			// position at 0. The paper is cut right after the cancel.
			String cmd = "CancelaCupom;";
			// envia o comando de cancelar o cupom...
			enviaCmdSeq(cmd, 0, false, 5000, true);
			cortaCupom();
		}

		// The low-paper sensor is read after the document is finished. A reading of "1" raises
		// PER740 marked accepted and resendable with acabouPapel false, so the exception arrives
		// only after the cancel has taken effect. The same check ends the reports and closing
		// methods below.
		String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
		if (indPoucoPapel.equals("1"))
		{
			ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER740", false);
			e.setComandoAceito(true);
			e.setPodeReenviar(true);
			e.setAcabouPapel(false);
			throw e;
		}
	} // cancelaCupomVenda()

	public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora{
    	// o ECF logger não suporta durante um CNV cancelar o item corrente,
    	// cancela o cupom vendas inteiro...
    	cancelaCupomVenda();
    }
	
    /**
     * Cancels one registered item with CancelaItemFiscal. Quotes and backslashes in the code,
     * description and discount text are replaced by spaces before anything else happens.
     */
    public void cancelaVendaProduto(String codMercadoria, String descricaoVenda, String alqProd, CSIBigDecimal valorUnitario, CSIBigDecimal quantidadeCancelada,
						   			CSIBigDecimal valorTotalCancelado, String unidadeCobranca, CSIBigDecimal valorAcrescimo,
						   			CSIBigDecimal valorDesconto, String descDesconto, int indiceItemAtual)
    								throws ExcecaoErroImpressora {

		// aspas e barras invertidas sao trocadas por espaco para nao quebrar o comando
    	if(codMercadoria.indexOf('\"') >= 0 || codMercadoria.indexOf('\\') >= 0)
		{
    		codMercadoria = codMercadoria.replace('\"', ' ');
    		codMercadoria = codMercadoria.replace('\\', ' ');
		}

    	if(descricaoVenda.indexOf('\"') >= 0 || descricaoVenda.indexOf('\\') >= 0)
		{
    		descricaoVenda = descricaoVenda.replace('\"', ' ');
    		descricaoVenda = descricaoVenda.replace('\\', ' ');
		}

    	if(descDesconto.indexOf('\"') >= 0 || descDesconto.indexOf('\\') >= 0)
		{
    		descDesconto = descDesconto.replace('\"', ' ');
    		descDesconto = descDesconto.replace('\\', ' ');
		}

    	boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicaoComandoBuff = 0;

		if(flagReenvioComando)
		{
			posicaoComandoBuff = this.cmos.getIndicadorPosicaoComando();
		}

		// The whole send is skipped on a resend whose CMOS position is non-zero. Because the send
		// is marked as final, success stores position 0.
		if(posicaoComandoBuff==0)
		{
	    	String strNumItem = "";
			// NumItem is added only when an item index is given. For example, index 3 sends
			// "CancelaItemFiscal;NumItem=3", and -1 sends "CancelaItemFiscal;" with no item
			// number.
			if (indiceItemAtual != -1)
	    	strNumItem = "NumItem=" + indiceItemAtual;
		
		   if(posicaoComandoBuff == 0)
		   {
			   String cmd = "CancelaItemFiscal;" + strNumItem;
			   enviaCmdSeq(cmd, 0, false, 5000, true);
		   }
		}
	} // cancelaVendaProduto()

	/**
	 * Cuts with TipoCorte=1 through envia directly, so no CMOS step is recorded. Any printer error
	 * is swallowed, which means a failed cut never aborts the report or coupon that called it.
	 */
	public void cortaCupom()
	{
		try
		{
			envia("CortaPapel;TipoCorte=1", false, 5000);
		}
		catch(ExcecaoErroImpressora ex)
		{
			// se der algum problema segura o erro
		}
	}

	/**
	 * Closes the port only while enabled, so repeated calls do nothing more; liberaRecursos
	 * releases the printer through this method.
	 */
	public void desabilita() {
		CSIDebug.println("ImpressoraFiscalUranoLogger2::desabilita() -> " + getHabilitado());

		if(getHabilitado())
		{
			protocolo.fecharComunicacao();
			this.setHabilitado(false);
		}
	} // desabilita()

	/**
	 * Prints a fiscal memory reading between two dates. The %02d/%02d/%04d format inside # marks
	 * sends day 5 and month 3 as 05 and 03, with a four-digit year. LeituraSimplificada is Y when
	 * reduzidaOuSimplificada is true. The 300000 ms timeout allows five minutes for printing.
	 */
	public void emiteLeituraFiscalData(Data dti, Data dtf, boolean reduzidaOuSimplificada)
    throws ExcecaoErroImpressora
    {
		boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicaoComandoBuff = 0;
		
        if(flagReenvioComando)
        {
		    posicaoComandoBuff = this.cmos.getIndicadorPosicaoComando();
        }
		
    	if(posicaoComandoBuff == 0)
    	{
    		String cmd = StringUtil.sprintf("EmiteLeituraMF;DataInicial=#%02d/%02d/%04d# DataFinal=#%02d/%02d/%04d# LeituraSimplificada=" + (reduzidaOuSimplificada ? "Y" : "N"),
    				new Object[]{new Integer(dti.getDia()), new Integer(dti.getMes()), new Integer(dti.getAno()),
    				new Integer(dtf.getDia()), new Integer(dtf.getMes()), new Integer(dtf.getAno())});
    		enviaCmdSeq(cmd, 0, false, 300000, true);
    	}

    	// The cut runs even when a resend skipped the reading command; in
    	// emiteLeituraFiscalReducao the cut sits inside the send branch instead.
    	cortaCupom();
		
    	String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
		
    	if(indPoucoPapel.equals("1"))
    	{
    		ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER740", false);
    		e.setComandoAceito(true);
    		e.setPodeReenviar(true);
    		e.setAcabouPapel(false);
    		throw e;
    	}
    } // emiteLeituraFiscalData()

    /**
     * Same flow, selecting the range by Z-reduction counter. %04d pads the counters, so 7 and 25
     * are sent as ReducaoInicial=0007 ReducaoFinal=0025.
     */
    public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean reduzidaOuSimplificada)
        throws ExcecaoErroImpressora
    {
		boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicaoComandoBuff = 0;
		
        if(flagReenvioComando)
        {
            posicaoComandoBuff = this.cmos.getIndicadorPosicaoComando();
        }
		
    	if(posicaoComandoBuff == 0)
    	{
    		String cmd = StringUtil.sprintf("EmiteLeituraMF;ReducaoInicial=%04d ReducaoFinal=%04d LeituraSimplificada=" + (reduzidaOuSimplificada ? "Y" : "N"),
    				new Object[]{new Integer(reducaoInicial), new Integer(reducaoFinal)});
    		enviaCmdSeq(cmd, 0, false, 300000, true);
    		cortaCupom();
    	}
		
    	String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
    	if(indPoucoPapel.equals("1"))
    	{
    		ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER740", false);
    		e.setComandoAceito(true);
    		e.setPodeReenviar(true);
    		e.setAcabouPapel(false);
    		throw e;
    	}
    } // emiteLeituraFiscalReducao()

    /**
     * Sends EmiteLeituraX as step 1 marked final, so success stores CMOS position 0. On a resend
     * with a stored position the command is skipped, but the cut and the paper check still run.
     * The timeout is 20 seconds.
     */
    public void emiteLeituraX() throws ExcecaoErroImpressora {

		 boolean flagReenvioComando = getFlagReenvio();
		 setFlagReenvio(false);
		 int posicaoComandoBuff = 0;
		 if (flagReenvioComando)
		 {
			 posicaoComandoBuff = this.cmos.getIndicadorPosicaoComando();
		 }

		if (posicaoComandoBuff == 0)
		{
			// envia o comando de emitir a leitura
			enviaCmdSeq("EmiteLeituraX;", 1, false, 20000, true);
		}

		cortaCupom();

		String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
		if (indPoucoPapel.equals("1"))
		{
			ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER740", false);
			e.setComandoAceito(true);
			e.setPodeReenviar(true);
			e.setAcabouPapel(false);
			throw e;
		}
	}

    /**
     * Emits the Z reduction and can adjust the printer clock in the same command. The adjusted
     * time comes from calculaNovoHorarioECF and is sent only when it falls on the printer's
     * current calendar day; otherwise the reduction goes without a Hora parameter.
     */
    public void encerraDia() throws ExcecaoErroImpressora
    {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicaoComandoBuff = 0;
		if (flagReenvioComando)
		{
			posicaoComandoBuff = this.cmos.getIndicadorPosicaoComando();
		}
	
		// pega a data atual da impressora
		Data dtEcf = null;
		try
		{
			 // A failure reading the date is only logged, which leaves dtEcf null when it is
			 // passed to calculaNovoHorarioECF.
			 dtEcf = getLeituraDataAtual();
		}
		catch(Exception exx)
		{
			CSIDebug.println("ImpressoraFiscalUranoLogger2::encerraDia() -> erro lendo data atual do ECF");
		}
	
		// calcula o novo horario da impressora
		String novaHora = "";
		Data novoHorario = calculaNovoHorarioECF(dtEcf);
	
		// Example: with the printer at 23:58:10 and a computed time of 23:59:00 on the same day,
		// the command gets Hora=#23:59:00#. A computed time past midnight falls on another day, so
		// it is logged and dropped.
		if(novoHorario != null)
		{
			// verifica se a data do destino do ajuste difere da data atual
			if(
				dtEcf.getDia() != novoHorario.getDia() ||
				dtEcf.getMes() != novoHorario.getMes() ||
				dtEcf.getAno() != novoHorario.getAno()
			)
			{
				CSIDebug.println("ImpressoraFiscalUranoLogger2::encerraDia() -> horario nao pode ser ajustado, data destino difere da atual");
			}
			else
			{
				// a data eh a mesma, pode ajustar
				novaHora = StringUtil.sprintf("Hora=#%02d:%02d:%02d#", new Object []{ new Integer(novoHorario.getHora().getHoras()), new Integer(novoHorario.getHora().getMinutos()), new Integer(novoHorario.getHora().getSegundos()) });
			}
		}
	
		if(posicaoComandoBuff == 0)
		{
			try
			{
				// 1800000 ms gives the reduction up to 30 minutes. When the printer rejects the
				// clock adjustment with fiscal error 8092, the reduction is retried once without
				// Hora; any other fiscal error propagates unchanged.
				enviaCmdSeq("EmiteReducaoZ;" + novaHora, 0, false, 1800000, true);
			}
			catch(ExcecaoErroFiscal ex)
			{
				// erro 8092: nao aceitou o ajuste do relogio
				if (ex.getCodigoErroFiscal() == 8092)
				{
					CSIDebug.println("ImpressoraFiscalUranoLogger2::encerraDia() -> erro ajustando o relogio do ECF...");
					// reenvia o comando sem a hora...
					enviaCmdSeq("EmiteReducaoZ;", 0, false, 1800000, true);
				}
				else
				{
					throw ex;
				}
			}
		}
		
		// The cut runs even after a resend skipped the reduction command.
		cortaCupom();
		
	}

    /**
     * Closes a non-fiscal, gerencial or voucher document in up to three resumable steps. Step 0
     * prints the pending lines with ImprimeTexto, step 1 sends EncerraDocumento and cuts, and step
     * 2 clears the line stores and reports low paper. A normal call first writes position 0 to
     * CMOS. A resend resumes at the stored position, except that outside a gerencial report it
     * jumps straight to step 1.
     */
    public void finalizaCNF() throws ExcecaoErroImpressora
    {
		boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        
        // The paper sensor is read before the document is closed, but the warning is raised only
        // at the very end.
        String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
        
        boolean isCupomNaoFiscal = false;
        // Lines come from bufLinNF when a voucher or gerencial report is marked open in
        // flagEstado, and from the CMOS comment lines otherwise.
        if((flagEstado & FLAG_EM_CV) != 0 || (flagEstado & FLAG_EM_CNF) != 0)
        	isCupomNaoFiscal = true;
        
        int posicaoComandoBuff = 0;
        if(flagReenvioComando)
        	{
            posicaoComandoBuff = cmos.getIndicadorPosicaoComando();
            
            if((flagEstado & FLAG_EM_CNF) == 0)
            	posicaoComandoBuff = 1;
	        } 
        else
            {
        	setIndicadorPosCmd(0);
            }
      
        if (posicaoComandoBuff == 0)
            {
            int nlnf = 0;
            
            if(isCupomNaoFiscal)
            	{
                nlnf = numLinNFBuf;
            	} 
            else
            	{
            	nlnf = cmos.getQuantLinhasComentario();
            	}
            if (nlnf > 0)
            {
	            // Every line but the last gets a trailing newline when it is shorter than 48
	            // characters; the last is added without one. For example, three buffered lines A,
	            // B and C are sent as A\nB\nC inside TextoLivre.
	            String t = "";
	            if (nlnf > 1)
	            {
	                for (int n = 0; n < (nlnf - 1); n++)
	                {
	                    if (isCupomNaoFiscal)
	                        t += getLinhaComentarioBuff(n, true);
	                    else
	                        t += getLinhaComentarioCMOS(n, true);
	                }
	            }
	            if (isCupomNaoFiscal)
	                t += getLinhaComentarioBuff(nlnf - 1, false);
	            else
	                t += getLinhaComentarioCMOS(nlnf - 1, false);
	
	            String comando = "ImprimeTexto;TextoLivre=\"" + t + "\"";
	            // Sent as a non-final step 0, so success stores CMOS position 1 and an
	            // interruption before EncerraDocumento resumes there.
	            enviaCmdSeq(comando, 0, false, 5000, false);

            }
            
            posicaoComandoBuff = 1;
            this.setIndicadorPosCmd(1);
        }

        if (posicaoComandoBuff == 1)
        {
            String cmd = "EncerraDocumento;";
            
            // EncerraDocumento is the final command, so success returns the CMOS position to 0.
            enviaCmdSeq(cmd, 1, false, 5000, true);
            posicaoComandoBuff = 2;
            cortaCupom();
        }

        // flagEstado is cleared before the CMOS cleanup, so a failure in step 2 still leaves no
        // local document marked open.
        flagEstado = 0;
   
        if (posicaoComandoBuff == 2)
        {
            try
            {
    			this.numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
            }
            catch (ExcecaoNaoLocal e)
            {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
           
	        if (indPoucoPapel.equals("1"))
	        {
	            ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER740", false);
	            e.setComandoAceito(true);
	            e.setPodeReenviar(true);
	            e.setAcabouPapel(false);
	            throw e;
	        }
        }
    }

    // Em reenvio, retoma a partir da posicao de comando gravada.
    public void finalizaCNV(String linhasImp[]) throws ExcecaoErroImpressora
    {
		// Closes a non-fiscal sale coupon. Step 0 pays any open balance with the payment form
		// saved by iniciaCNV. The extra lines are then queued, step 1 ends the document with the
		// collected lines as TextoPromocional and cuts, and step 2 clears the line stores and
		// reports low paper.
		boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        
        int posicaoComandoBuff = 0;
        boolean isCupomNaoFiscal = false;
        if((flagEstado & FLAG_EM_CV) != 0 || (flagEstado & FLAG_EM_CNF) != 0)
        	isCupomNaoFiscal = true;
        
        if (flagReenvioComando)
            {
            posicaoComandoBuff = this.cmos.getIndicadorPosicaoComando();
            	}

        // Both document totals are read on every call, resends included.
        CSIBigDecimal totCNVLiquido = protocolo.leVarMoeda("TotalDocLiquido");
		CSIBigDecimal totCNVJaPago = protocolo.leVarMoeda("TotalDocValorPago");
		
		if (posicaoComandoBuff == 0)
        {	
			// The payment is skipped when the net total minus the amount already paid is zero.
			// Otherwise PagaCupom carries TotalDocLiquido; for example, 20.00 net with nothing
			// paid sends Valor=20,00.
			if (!totCNVLiquido.subtract(totCNVJaPago).equals(CSIBigDecimal.ZERO))
			{
 				String cmd = StringUtil.sprintf("PagaCupom;CodMeioPagamento=%s Valor=%s", new Object[] {cmos.getFormaPagamentoDoCNV(), totCNVLiquido.setScale(2, 1).toString().replace('.', ',')});
				enviaCmdSeq(cmd, 0, false, 5000, false);
			}
			// Step 1 is reached whether or not a payment was sent.
			posicaoComandoBuff = 1;
		}
		
		// Each extra line goes through imprimeLinhaNaoFiscal, which stores it in bufLinNF or in
		// CMOS according to flagEstado, and the TextoPromocional below then collects it. The lines
		// are queued on resends too, whatever position was resumed.
		if (linhasImp != null && linhasImp.length > 0)
		{
			for(int i=0; i < linhasImp.length; i++)
			{
				imprimeLinhaNaoFiscal(linhasImp[i]);
			}
			
		}
		//leitura do indicador de poucoPapel......
		String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
		
		if (posicaoComandoBuff == 1)
		{
			int nlnf = 0;
			if(isCupomNaoFiscal)
				nlnf = numLinNFBuf;
			else
		        nlnf = cmos.getQuantLinhasComentario();
	        
	        String t = "";
	        if (nlnf > 0)
	        {
	            if (nlnf > 1)
	            {
		            for (int n = 0; n < (nlnf - 1); n++)
		            {
		                if(isCupomNaoFiscal)
		                    t += getLinhaComentarioBuff(n, true);
		                else
		                	t += getLinhaComentarioCMOS(n, true);
		            }
	            }
	            if(isCupomNaoFiscal)
		            t += getLinhaComentarioBuff(nlnf-1, false);
		        else
		        	t += getLinhaComentarioCMOS(nlnf-1, false);
	            }
	        // When no lines are pending the command still carries an empty TextoPromocional
	        // between the quotes.
	        String cmd ="EncerraDocumento;TextoPromocional=\"" + t + "\"";
	        
	        enviaCmdSeq(cmd, 1, false, 5000, true);
	        
	        cortaCupom();	        
	        posicaoComandoBuff = 2;
		}
        
        flagEstado = 0;
  
        if(posicaoComandoBuff == 2)
        {
            try
            {
            	this.numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
            }
            catch (ExcecaoNaoLocal e)
            {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
	    	
	    	// Se a impressora estiver com pouco papel, avisa
	        if (indPoucoPapel.equals("1"))
	        {
	            ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER740", false);
	            e.setComandoAceito(true);
	            e.setPodeReenviar(true);
	            e.setAcabouPapel(false);
	            throw e;
	        }
        }     
        
    }//finalizacao do cupom...

    /**
     * Pays each given form in turn, then ends the document with the pending lines as promotional
     * text, then clears the line stores. formas, valores and mensagens are read at the same index,
     * so valores and mensagens must be at least as long as formas. mensagens[i] goes into the
     * quoted TextoAdicional as given.
     */
    public void finalizaCNV(String formas[], CSIBigDecimal valores[], String mensagens[]) throws ExcecaoErroImpressora,
            ExcecaoComandoNaoSuportado
    {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        
        int posicao = 0;
        
        boolean isCupomNaoFiscal = false;
        // 4L and 8L are FLAG_EM_CV and FLAG_EM_CNF written as literals.
        if ((flagEstado & 4L) != 0 || (flagEstado & 8L) != 0) 
            isCupomNaoFiscal = true;
        
        if(flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        
        if (posicao == 0)
        {
            if (formas != null && formas.length > 0)
            {
                String cmd;
                for(int i = 0; i < formas.length; i++)
                {
                    // valor com duas casas decimais (truncado) e virgula como separador
                    cmd = StringUtil.sprintf("PagaCupom;CodMeioPagamento=%s Valor=%s TextoAdicional=\"" + mensagens[i] + "\"",
                            new Object[]{formas[i], valores[i].setScale(2, 1).toString().replace('.', ',')});
                    // Each payment is sent as step 0 marked final, so after every success the CMOS
                    // position is 0 again. A resend after a partial run therefore finds position 0
                    // and starts the loop from the first form. Values are sent with two decimals
                    // and a comma, so 15.5 becomes Valor=15,50.
                    enviaCmdSeq(cmd, 0, false, 5000, true);
                }
            }
            posicao = 1;
        }

        String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
        
        // The promotional text is built exactly as in finalizaCNF: every line but the last ends
        // with a newline when it is shorter than 48 characters.
        if(posicao == 1) {
            int nlnf;
            if( isCupomNaoFiscal )
                nlnf = numLinNFBuf;
            else
                nlnf = cmos.getQuantLinhasComentario();
            String t = "";
            if(nlnf > 0) {
                if(nlnf > 1) {
                    for(int n=0; n < nlnf-1; n++) {
                        String l;
                        if(isCupomNaoFiscal)
                            l = getLinhaComentarioBuff(n, true);
                        else
                            l = getLinhaComentarioCMOS(n, true);
                        t = t + l;
                    }
                }
                String l;
                if(isCupomNaoFiscal)
                    l=getLinhaComentarioBuff(nlnf-1, false);
                else
                    l=getLinhaComentarioCMOS(nlnf-1, false);
                t = t + l;
            }
            
            String comando = "EncerraDocumento;TextoPromocional=" + "\"" + t + "\"";
            enviaCmdSeq(comando, 1, false, 5000, true);

            cortaCupom();
            
            posicao = 2;
        }
        
        flagEstado = 0;
        
        if (posicao == 2) {
            try {
                numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
            } catch (ExcecaoNaoLocal e) {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }

            if (indPoucoPapel.equals("1")) {
                ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER740", false);
                e.setComandoAceito(true);
                e.setPodeReenviar(true);
                e.setAcabouPapel(false);
                throw e;
            }
        }
    }

    /**
     * Same closing with no extra lines to queue.
     */
    public void finalizaCNV() throws ExcecaoErroImpressora {
        finalizaCNV(null);
    }

    /**
     * Vouchers close through finalizaCNF, which takes its lines from bufLinNF while flagEstado
     * holds FLAG_EM_CV.
     */
    public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora {
        finalizaCNF();
    }

    /**
     * Leaves daylight saving through defineHV(false), which also updates the inherited flag when
     * the printer accepts the command.
     */
    public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
        defineHV(false);
    }

    /**
     * Ends a fiscal sale coupon with EncerraDocumento. The TextoPromocional holds the CMOS comment
     * lines followed by mensagem cut into 48-character pieces, with at most 8 lines and 492
     * characters in all. If the send fails while the printer already reports state 2, the ready
     * state, the error is ignored and the coupon counts as closed.
     */
    public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalUranoLogger2::finalizaVenda() -> ";
        
        if(mensagem.indexOf('"') >= 0 || mensagem.indexOf('\\') >= 0)
        {
            mensagem = mensagem.replace('\"', ' ');
            mensagem = mensagem.replace('\\', ' ');
        }
        
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        int posicao = 0;
        
        if(flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        
        // The paper sensor is read before closing; the warning comes last.
        String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
        
        if(posicao == 0)
        {
            String t = "";
            int n, nLinhas;
            
            // o texto promocional recebe no maximo 8 linhas de 48 caracteres
            // e e' limitado a 492 caracteres
            int nlnf = cmos.getQuantLinhasComentario();
            // CMOS lines come first, each followed by a newline when it is shorter than 48
            // characters.
            for(n=0; n < nlnf; n++)
            {
                String l = getLinhaComentarioCMOS(n, true);
                t = t + l;
            }

            for(nLinhas = nlnf; mensagem.length() > 0 && nLinhas < 8; nLinhas++)
            {
                String txt;
                
                if(mensagem.length() > 48)
                {
                    txt = mensagem.substring(0, 48);
                    mensagem = mensagem.substring(48);
                }
                else
                {
                    txt = mensagem;
                    mensagem = "";
                }
                t = t + txt;
            }
            if( t.length() > 492)
                t = t.substring(0, 492);
                
            String cmd = "EncerraDocumento;";
            // When the text is blank, the TextoPromocional parameter is left out of the command.
            if( !t.trim().equals("") )
                cmd += "TextoPromocional=" + "\"" + t + "\"";
                
            try {
                enviaCmdSeq(cmd, 0, false, 5000, true);
            } catch (ExcecaoErroImpressora e) {
            	long estado = 0;
            	try{
	            	estado = getEstadoFiscal();
            	} catch (ExcecaoErroImpressora e2) {
                    CSIDebug.println(msgDbg + "ERRO: impossivel obter status do ECF!!!");
                    throw e;
            	}
            	
                // Bit 2 is what getEstadoFiscal returns for ESTADO_ECF_PRONTO with indicator 0x40
                // set, and only then is the failed close ignored. If the state itself cannot be
                // read, the original send error is rethrown.
                if( (estado & 2L) == 0 ) {
                    CSIDebug.println(msgDbg + "ECF nao se encontra no estado ABERTO_DISPONIVEL!!!");
                	throw e;
                } else {
                    CSIDebug.println(msgDbg + "ECF ja' se encontra no estado ABERTO_DISPONIVEL!!!");
                }
            }

            cortaCupom();
        }
        
        // The rest runs even on a resend that skipped EncerraDocumento, so a restarted close
        // always clears the local and CMOS state.
        flagEstado = 0;

        // The CMOS state, comment count and buffer count are reset together inside one CMOS
        // transaction.
        try {
            cmos.beginTransaction();
            
            cmos.setEstadoImpressora(0L);
            numLinNFBuf = 0;
            cmos.setQuantLinhasComentario(0);
            
            cmos.commitTransaction();
        } catch (ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        if(indPoucoPapel.equals("1"))
        {
            ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(true);
            e.setAcabouPapel(false);
            throw e;
        }
    }

    /**
     * Builds the status bitmask that other methods test. Indicator bit 0x20 short-circuits to 1.
     * Indicator bit 0x80 contributes 256, and the state name then adds bits, with 4 marking any
     * stage of an open sale. For example, ESTADO_PAGAMENTO with TotalDocLiquido 10.00 and
     * TotalDocValorPago 4.00 gives 4 | 524288, and once the coupon is fully paid it gives 4 |
     * 1048576.
     */
    public long getEstadoFiscal() throws ExcecaoErroImpressora {
        // O estado e' montado a partir do campo Indicadores e do nome do estado fiscal do ECF
        long estadoFiscal = 0;
        int flagIndicadores = protocolo.leVarInteiro("Indicadores");
        
        if ((flagIndicadores & 0x20) != 0)
            return 1L;
        else{
            if((flagIndicadores & 0x80) != 0){
                estadoFiscal = 256L;
            }
            String ef = protocolo.leVarString("NomeEstadoFiscal");
            if (ef.compareTo("ESTADO_VENDA_DE_ITEM") == 0) {
                // 262144 is the value totalizaCupom writes to the CMOS state. While that value is
                // stored, an item-sale state reports 262144 instead of 131072.
                estadoFiscal |= (cmos.getEstadoImpressora() == 262144L ? 
                        262144L : 131072L);
                estadoFiscal |= 4L;
            } else if (ef.compareTo("ESTADO_TOTALIZANDO") == 0) {
                // 0x40000 equals 262144, the same totalized bit that an item-sale state reports
                // after totalizaCupom.
                estadoFiscal |= 4L | 0x40000L;
            } else if (ef.compareTo("ESTADO_PAGAMENTO") == 0) {
            	CSIBigDecimal valorRegistrado = protocolo.leVarMoeda("TotalDocLiquido");
            	CSIBigDecimal valorPago = protocolo.leVarMoeda("TotalDocValorPago");
            	long flag = valorRegistrado.greater(valorPago) ? 
            			524288L : 1048576L;
                estadoFiscal |= 4L | flag;
            } else if (ef.compareTo("ESTADO_VENDA_NFISCAL") == 0) {
                estadoFiscal |= 0x40L;
            } else if (ef.compareTo("ESTADO_VINCULADO") == 0) {
                estadoFiscal |= 0x80L;
            } else if (ef.compareTo("ESTADO_GERENCIAL") == 0) {
                estadoFiscal |= 8L;
            } else  if (ef.compareTo("ESTADO_ECF_PRONTO") == 0) {
                // The ready state yields 2 when indicator 0x40 is set and 1 otherwise. An
                // unrecognised state name adds nothing, leaving only the 256 bit if that was set.
                estadoFiscal |= (flagIndicadores & 0x40) != 0 ? 2L : 1L;
            }
        }
        return estadoFiscal;
    }

    /**
     * Reduced device status: 4 when indicator bit 0x100 is set, otherwise 552 when the check
     * sensor reads "1", otherwise 0. A failed Indicadores read counts as 0, and an exception while
     * reading the sensor returns 0.
     */
    public long getEstadoImpressora() {
        long status = 0;
        
        try{
            status = protocolo.leVarInteiro("Indicadores");
        } catch (ExcecaoErroImpressora e) {}

        if( (status & 0x0100) > 0 ) 
            return 4;
        
        try{
            String sensor = protocolo.leVarIndicador("SensorCheque");
            if( !sensor.equals("1") )
                return 0;
            else
                return 552;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True when fewer than 50 Z reductions remain, so CRZRestantes 49 counts as near the limit and
     * 50 does not.
     */
    public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
        return protocolo.leVarInteiro("CRZRestantes") < 50;
    }

    /**
     * Reads the day total of one non-fiscal totalizer by code, so code 3 reads
     * TotalDiaNaoFiscal[3].
     */
    public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora {
        return protocolo.leVarMoeda("TotalDiaNaoFiscal" + "[" + codAcumulador + "]");
    }

    public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora {
        return protocolo.leVarMoeda("TotalDiaMeioPagamento" + "[" + codPagamento + "]");
    }

    /**
     * Combines the Data and Hora variables. An unreadable date maps to PER784, and a time that
     * Data rejects maps to PER730.
     */
    public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
        Data d;
        try {
            d = protocolo.leVarData("Data");
        } catch (ExcecaoDataInvalida e) {
            throw new ExcecaoErroImpressora("PER784");
        }
        Hora h = protocolo.leVarHora("Hora");
        try {
            d.setHora(h);
        } catch (ExcecaoHoraInvalida e) {
            throw new ExcecaoErroImpressora("PER730");
        }
        return d;
    }

    public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
        // data invalida na leitura: usa o dia anterior a data atual
        Data dtAbertura;
        try {
            dtAbertura = protocolo.leVarData("DataAbertura");
        } catch(ExcecaoDataInvalida e) {
        CSIDebug.println("ImpressoraFiscalUranoLogger2::getLeituraDataUltimaAbertura() -> data imp invalida!");
            dtAbertura = (new Data()).subtraiDias(1);
        }
        return dtAbertura;
    }

    public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
        return protocolo.leVarInteiro("ECF");
    }

    public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
        return protocolo.leVarInteiro("COO");
    }

    /**
     * Maps tax codes to the day's totals: "00" to "14" for each loaded rate slot, plus -3, -4 and
     * -2 for the exempt, non-taxed and substitution totals, the same codes
     * sincronizaTabelaTributacoes assigns to types I, N and F. Up to 3 passes are made over the
     * rate slots.
     */
    public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora { 
        Map result = new Hashtable();
        CSIBigDecimal totalDia;
        String chave;
		int tentativas = 0;
        for(int i = 0; i < 15 && tentativas < 3; i++)
        {
            try{
            if( tabAliqs[i] != null ) {
                chave = i < 10 ? "0" + i : "" + i;
                totalDia = protocolo.leVarMoeda("TotalDiaValorAliquota" + "[" + chave + "]");
                result.put(chave, totalDia);
            }
            }
         catch(Exception e){
            try {
                // reinicia a leitura desde a primeira aliquota
                i = -1;
                result = new Hashtable();
                tentativas++;
				CSIDebug.println("ImpressoraFiscalUranoLogger2::getLeituraTodosTotaisTributacao() -> " + e);
				CSIDebug.println("ImpressoraFiscalUranoLogger2::getLeituraTodosTotaisTributacao() -> Reiniciando loop de leitura:");
                if(tentativas == 3)
                    throw e;
            } catch (Exception e1) {}
            }
        }
        totalDia = protocolo.leVarMoeda("TotalDiaIsencaoICMS");
        result.put("-3", totalDia);
        
        totalDia = protocolo.leVarMoeda("TotalDiaNaoTributadoICMS");
        result.put("-4", totalDia);
        
        totalDia = protocolo.leVarMoeda("TotalDiaSubstituicaoTributariaICMS");
        result.put("-2", totalDia);
        
        return result;
    }

    /**
     * The coupon tax is today's ICMS plus ISSQN minus the total saved in CMOS by iniciaCupomVenda.
     * For example, 100.00 saved at opening and 103.50 now gives 3.50. Outside a sale, when bit 4
     * is clear, both coupon values are zero.
     */
    public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora {
        
        CSIBigDecimal vendasDia = protocolo.leVarMoeda("TotalDiaVendaBruta");
        
        CSIBigDecimal impostoDia = protocolo.leVarMoeda("TotalDiaImpostoICMS").add(
                protocolo.leVarMoeda("TotalDiaImpostoISSQN"));
        
        CSIBigDecimal vendasCupom, impostoCupom;
        
        long estado = getEstadoFiscal();
        if((estado & 4L) != 0) {
            vendasCupom = protocolo.leVarMoeda("TotalDocBruto");
            impostoCupom = impostoDia.subtract(cmos.getTotalTributacao());
        } else {
            vendasCupom = CSIBigDecimal.getZero();
            impostoCupom = CSIBigDecimal.getZero();
        }
        
        return new InfoTotaisTributacao(vendasCupom, impostoCupom,
                vendasDia, impostoDia);
    }

    /**
     * Returns coupon totals only while bit 4, a sale in progress, is set. The six values are: net
     * total, ICMS plus ISSQN cancellations, discounts, the balance still to pay (net minus paid),
     * tax accumulated since the coupon opened, and zero. Outside a sale all six are zero.
     */
    public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora 
    {
        CSIBigDecimal totalAtual = protocolo.leVarMoeda("TotalDiaImpostoICMS").add(
                protocolo.leVarMoeda("TotalDiaImpostoISSQN"));
        CSIBigDecimal totAnterior = cmos.getTotalTributacao();
        
        long estadoFiscal = getEstadoFiscal();
        if ((estadoFiscal & 4L) != 0) 
            return new InfoTotaisVenda(
                    protocolo.leVarMoeda("TotalDocLiquido"),
                    protocolo.leVarMoeda("TotalDocCancelamentoICMS")
                            .add(protocolo.leVarMoeda("TotalDocCancelamentoISSQN")),
                    protocolo.leVarMoeda("TotalDocDescontos"),
                    protocolo.leVarMoeda("TotalDocLiquido")
                            .subtract( protocolo.leVarMoeda( "TotalDocValorPago" ) ),
                    totalAtual.subtract(totAnterior),
                    CSIBigDecimal.getZero());
        else 
            return new InfoTotaisVenda(
                    CSIBigDecimal.getZero(),
                    CSIBigDecimal.getZero(),
                    CSIBigDecimal.getZero(),
                    CSIBigDecimal.getZero(),
                    CSIBigDecimal.getZero(),
                    CSIBigDecimal.getZero());
    }

    /**
     * Day totals for InfoTotalizadoresDiarios. The document count is the sum of the CFC and NFC
     * counters, and the last argument is fixed at 0.
     */
    public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora
    {
        return new InfoTotalizadoresDiarios(
                protocolo.leVarMoeda("TotalDiaVendaBruta"),
                protocolo.leVarMoeda("TotalDiaCancelamentosICMS")
                        .add(protocolo.leVarMoeda("TotalDiaCancelamentosISSQN")),
                protocolo.leVarMoeda("TotalDiaDescontos"),
                protocolo.leVarMoeda("TotalDiaCancelamentosICMS"),
                protocolo.leVarMoeda("TotalDiaImpostoICMS")
                        .add(protocolo.leVarMoeda("TotalDiaImpostoISSQN")),
                protocolo.leVarInteiro("CFC") + protocolo.leVarInteiro("NFC"), 0);
    }

    /**
     * Grand totals and counters: GT, initial GT, CRZ and CRO, with the two middle arguments fixed
     * at 0.
     */
    public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora
    {
        return new InfoTotalizadoresGlobais(
                protocolo.leVarMoeda("GT"), 
                protocolo.leVarMoeda("GTInicial"), 
                protocolo.leVarInteiro("CRZ"),
                0, 0, 
                protocolo.leVarInteiro("CRO"));
    }

    /* habilita()
     * Funcao: abre a comunicacao e coloca a impressora no estado de habilitado
     */
    public void habilita() throws ExcecaoPerifericos
    {
        // Opens the port only when the printer is disabled. A port error becomes
        // ExcecaoPerifericos carrying the serial error code.
        CSIDebug.println("ImpressoraFiscalUranoLogger2::habilita() -> " + getHabilitado());

        if (!getHabilitado()) {
            try {
                protocolo.abrirComunicacao();
                setHabilitado(true);
            } catch (ExcecaoPortaSerial e) {
                throw new ExcecaoPerifericos(this, e.getCodigo(), e);
            }
        }
    }

    /**
     * Sends every pending line in one ImprimeTexto, so lines queued earlier print before whatever
     * follows; both barcode methods call this first. Unlike the closing methods, every line here,
     * the last included, gets a newline when it is shorter than 48 characters. Nothing is sent
     * when no line is pending.
     */
    private void imprimeLinhasBufferizadasNaoFiscal() throws ExcecaoErroImpressora
    {
        boolean isCupomNaoFiscal = false;
        if ((flagEstado & 4L) != 0 || (flagEstado & 8L) != 0) 
            isCupomNaoFiscal = true;

        int nlnf;
        if( isCupomNaoFiscal )
            nlnf = numLinNFBuf;
        else
            nlnf = cmos.getQuantLinhasComentario();
        if(nlnf > 0)
        {           
            String t = "";
            for(int n=0; n < nlnf; n++)
            {
                String l;
                if(isCupomNaoFiscal)
                    l = getLinhaComentarioBuff(n, true);
                else
                    l = getLinhaComentarioCMOS(n, true);
                t = t + l;
            }
            
            String comando = "ImprimeTexto;TextoLivre=" + "\"" + t + "\"";
            // Sent as step 1 marked final, so success stores CMOS position 0. The buffer count,
            // CMOS count and CMOS position are then cleared.
            enviaCmdSeq(comando, 1, false, 5000, true);
            
            try {
                numLinNFBuf = 0;
                
                cmos.setQuantLinhasComentario(0);
                cmos.setIndicadorPosicaoComando(0);
                
            } catch (ExcecaoNaoLocal e) {
                throw new ExcecaoErroImpressora("PER730");
            }
        }
    }

    /**
        Imprime uma linha numa comanda seguinte.
        Este comando é usado para imprimir uma linha avulsa.
        @param texto texto que será impresso.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
        // Queues one line, or several lines split on newlines, for later printing. Outside
        // vouchers and gerencial reports the lines go to CMOS; inside them they go to bufLinNF.
        // Only the buffered path prints by itself, flushing once 8 lines are held; CMOS lines wait
        // for a closing method.
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // posicao
        // 0 = Nada enviado
        // 1 = Linha em processamento
        // 2 = Enviado ImprimeTexto
        int posicao = 0;
        // The position store follows the line store: the CMOS indicator for CMOS lines and the
        // posicaoComandoBuff field for buffered ones. A normal call writes 0 there before storing.
        boolean isCupomNaoFiscal = false;
        if ((flagEstado & 4L) == 0 &&
            (flagEstado & 8L) == 0)
        {
            if (flagReenvioComando)
                posicao = cmos.getIndicadorPosicaoComando();
            else
                setIndicadorPosCmd(posicao);
        }
        else
        {
            isCupomNaoFiscal = true;
            if (flagReenvioComando)
                posicao = posicaoComandoBuff;
            else
                posicaoComandoBuff = posicao;
        }

        int nlnf = 0;
        // A null or empty line becomes a line of spaces as wide as the printer line, so it still
        // takes a slot.
        int tamMaxLinTexto = getTamanhoMaximoLinhaTexto();
        /* 1. Uma linha vazia é preenchida com espaços. */
        if (texto == null || texto.length() == 0)
            texto = Formatador.justificarTexto("", tamMaxLinTexto, true, ' ');

        if (texto.length() > tamMaxLinTexto)
            texto.substring(0, tamMaxLinTexto);

        /* 2. Aspas e barras invertidas são substituídas por um espaço em branco. */
        if (texto.indexOf('\"') >= 0 || texto.indexOf('\\') >= 0)
        {
            texto = texto.replace('\"', ' ');
            texto = texto.replace('\\', ' ');
        }
        /* Remove a quebra de linha final. */
        if (texto.endsWith("\n"))
            texto = texto.substring(0, texto.lastIndexOf("\n"));
        /* 3. Tenho que quebrar a nova linha em linhas menores se houver \n. */
        if (texto.indexOf("\n") >= 0)
            for (int pos = texto.indexOf("\n"); pos >= 0; pos = texto.indexOf("\n"))
            {
                // Imprime separadamente o trecho anterior à quebra de linha.
                if (posicao == 0)
                    imprimeLinhaNaoFiscal(texto.substring(0, pos));

                // Each segment before a newline is queued by a recursive call while this call is
                // still at step 0, and this call continues only with the part after the last
                // newline. For example, A\nB\nC queues A and B recursively and C below. A trailing
                // newline is removed first, so it adds no empty line.
                texto = texto.substring(pos+1);
            }

        // Indica que esta enviando o comando.
        if (posicao == 0)
        {
            // Step 1 marks a line in progress before the line is stored.
            posicao = 1;
            if (isCupomNaoFiscal)
                posicaoComandoBuff = posicao;
            else
                setIndicadorPosCmd(posicao);
        }

        // CMOS path: the line is stored only while fewer than 8 are held, and a ninth line is
        // dropped without an error.
        if ((flagEstado & 4L) == 0 &&
            (flagEstado & 8L) == 0)
        {
            // Armazena a última linha no CMOS
            // Primeiro obtem a quantidade de linhas extras.
            nlnf = cmos.getQuantLinhasComentario();
            // Insere a atual se houver menos de 8 linhas.
            if (nlnf < 8)
            {
                try
                {
                    // The text is written before the count, so if only the text write succeeds,
                    // the old count stays and the extra slot is ignored.
                    cmos.setLinhaComentario(nlnf, texto);
                    cmos.setQuantLinhasComentario(++nlnf);
                }
                catch (ExcecaoNaoLocal e)
                {
                    throw new ExcecaoErroImpressora("PER730");
                }
            }
        }
        else
        {
            // Buffered path: the 8th line triggers one ImprimeTexto with all 8 lines, each ending
            // with a newline when shorter than 48 characters, and then the buffer is emptied. On a
            // resend at step 2 the send is skipped and only the buffer is emptied.
            nlnf = numLinNFBuf;
            if (nlnf < 8)
            {
                bufLinNF[nlnf] = texto;
                nlnf++;
                numLinNFBuf = nlnf;
            }
            // Verifica se atingiu o numero de linhas
            if (nlnf >= 8)
            {
                if (posicao == 1) {
                    String t = "";

                    for (int n = 0; n < nlnf; n++)
                        t += getLinhaComentarioBuff(n, true);

                    String comando =
                        "ImprimeTexto;TextoLivre=" +
                        "\"" + t + "\"";

                    // Envia as linhas armazenadas.
                    enviaCmdSeq(comando, 1, false, 5000, true);
                    posicao = 2;
                    posicaoComandoBuff = posicao;
                }
                if (posicao == 2)
                {
                    // Limpa o buffer de linhas
                    numLinNFBuf = 0;
                    posicaoComandoBuff = posicao;
                }
            }
        }

        // Conclui
        setIndicadorPosCmd(0);
    }

    /**
        Inicia a impressão de um relatório gerencial.
        @param codigosANF Tabela das ANFs a ser usada para a impressão.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora {
        // Opens the gerencial report whose code the constructor found or defined. Step 0 sends
        // AbreGerencial as a non-final command, leaving CMOS position 1. Step 1 clears the line
        // stores and the position in one CMOS transaction. flagEstado then becomes FLAG_EM_CNF, so
        // later lines go to bufLinNF.
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // posicao
        // 0 = Nada enviado
        // 1 = Enviado AbreGerencial
        int posicao = 0;
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        
        /******************************************************
        Abre o relatório gerencial. 
        ******************************************************/
        if (posicao == 0) {
            // Abre o relatório gerencial.
            enviaCmdSeq(
                    "AbreGerencial;CodGerencial=" + codGerencial,
                    0, false, 5000, false
            );
            posicao = 1;
        }
        if (posicao == 1) {
            try {
                cmos.beginTransaction();
                numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
                cmos.setIndicadorPosicaoComando(0);
                cmos.commitTransaction();
            }
            catch (ExcecaoNaoLocal e2) {
                ExcecaoErroImpressora ee =
                    new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true); // indica que foi enviado para a impressora.
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
        flagEstado = 8L;
    }

    /**
     * Same opening with a report code chosen by the caller. Any ANF codes passed in are refused
     * with ExcecaoComandoNaoSuportado before anything is sent.
     */
    public void iniciaCNF(String[] codigosANF, String relGer)
    throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // posicao
        // 0 = Nada enviado
        // 1 = Enviado AbreGerencial
        int posicao = 0;

        //Valida os parametros recebidos
        if (codigosANF.length != 0)
            throw new ExcecaoComandoNaoSuportado();

        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        
        /******************************************************
        Abre o relatório gerencial. 
        ******************************************************/
        if (posicao == 0) {
            // Abre o relatório gerencial.
            enviaCmdSeq(
                    "AbreGerencial;CodGerencial=" + relGer,
                    0, false, 5000, false
            );
            posicao = 1;
        }
        if (posicao == 1) {
            try {
                cmos.beginTransaction();
                numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
                cmos.setIndicadorPosicaoComando(0);
                cmos.commitTransaction();
            }
            catch (ExcecaoNaoLocal e2) {
                ExcecaoErroImpressora ee =
                    new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true); // indica que foi enviado para a impressora.
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
        flagEstado = 8L;
    }

    /**
        Inicia a impressão de um comprovante não fiscal.
        @param codFormaPagamento Código de identificação da forma de pagamento.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora {
        // Opens a non-fiscal sale coupon. The CMOS transaction saves the payment form that
        // finalizaCNV later pays with, zeroes the coupon total and position, clears the lines,
        // stores the current COO and records state 2. State 2 has neither bit 4 nor bit 8, so the
        // lines of this coupon are stored in CMOS.
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        if (posicao == 0)
        {
            posicao = 1;
            // Abre o cupom não fiscal.
            enviaCmdSeq("AbreCupomNaoFiscal;", 0, false, 5000, false);
        }
        if (posicao == 1)
        {
            try
            {
                // Atualiza o CMOS
                cmos.beginTransaction();
                
                cmos.setFormaPagamentoDoCNV(codFormaPagamento);
                cmos.setValorTotalCNV(CSIBigDecimal.getZero());
    
                // Indica que o protocolo não está em um estado
                // inconpleto de funcionamento.
                cmos.setIndicadorPosicaoComando(0);
    
                // Limpa as linhas do comprovante não fiscal ou comanda atual.
                numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
    
                cmos.setNumeroUltimoCupom(getLeituraNumeroCupom());
    
                // Atualiza a variavel de estado.
                flagEstado = 2L;
                cmos.setEstadoImpressora(flagEstado);

                cmos.commitTransaction();
            }
            catch (ExcecaoNaoLocal e2)
            {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
    }

    /**
     * Delegates with an empty name and an empty address, which are then left out of the command.
     */
    public void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoErroImpressora {
        iniciaCupomVenda(identificacaoCliente, "", "");
    }

    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente)
    throws ExcecaoErroImpressora {
        iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
    }

    /**
     * Opens a fiscal coupon with an optional consumer id, address and name. Each is added only
     * when not blank, with quotes and backslashes replaced by spaces. After the open, the day's
     * ICMS plus ISSQN total is saved in CMOS as the baseline that getLeituraTotaisTributacao and
     * getLeituraTotaisVenda subtract to get this coupon's tax.
     */
    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente,
                                 String endereco) throws ExcecaoErroImpressora{

        /* Aspas e barras invertidas da identificação são substituídas por um espaço em branco. */
          if (identificacaoCliente.indexOf('\"') >= 0 ||
              identificacaoCliente.indexOf('\\') >= 0) {
              identificacaoCliente = identificacaoCliente.replace('\"', ' ');
              identificacaoCliente = identificacaoCliente.replace('\\', ' ');
          }

        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // posicao
        // 0 = Nada enviado
        // 1 = Enviado AbreCupomFiscal
        int posicao = 0;

        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        /******************************************************
        Inicia o cupom fiscal se não iniciado. 
        ******************************************************/
        if (posicao == 0) {

            // Trata nomes, identificacoes e enderecos de clientes
            String idCons = "";
            // The parts are joined with no separator between them. For example, id 123 alone sends
            // AbreCupomFiscal;IdConsumidor="123", and blank fields add nothing.
            if (!identificacaoCliente.trim().equals(""))
                idCons = "IdConsumidor=\"" + identificacaoCliente + "\"";

            String endCons = "";
            if (!endereco.trim().equals(""))
                endCons = "EnderecoConsumidor=\"" + endereco.replace('\"', ' ').replace('\\', ' ') + "\"";

            String nomeCons = "";
            if (!nomeCliente.trim().equals(""))
                nomeCons = "NomeConsumidor=\"" + nomeCliente.replace('\"', ' ').replace('\\', ' ') + "\"";

            // Abre o cupom fiscal.
            enviaCmdSeq("AbreCupomFiscal;" + idCons + endCons + nomeCons,
                        1, false, 5000, true);
        }

        // The cleanup runs even on a resend that skipped the open, so the tax baseline is always
        // read again from the printer.
        flagEstado = 0x00;
        try {
            cmos.beginTransaction();
            
            // Atualiza o estado da impressora.
            cmos.setEstadoImpressora(flagEstado);
            
            // Limpa as linhas do comprovante não fiscal ou comanda atual.
            numLinNFBuf = 0;
            cmos.setQuantLinhasComentario(0);
    
            // Armazena o total de tributos (ICMS e ISSQN) do dia.
            cmos.setTotalTributacao(
                protocolo.leVarMoeda("TotalDiaImpostoICMS").add(
                protocolo.leVarMoeda("TotalDiaImpostoISSQN")
            ));
            
            cmos.commitTransaction();
        }
        catch (ExcecaoNaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    /**
        Inicializa o estado de "Comprovante de Crédito ou Débito".<br>
        O estado de Comprovante de Crédito ou Débito será "ativo" após a execução deste comando.
        @param codFormaPagamento Código de identificação da forma de pagamento.
        @param valor Valor total do CV a ser impresso.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor)
    throws ExcecaoErroImpressora {
        // Opens a credit/debit voucher for a payment form. The value is sent with two decimals and
        // a comma, so 15.5 becomes Valor=15,50, and the timeout is 15 seconds. The send is
        // non-final at step 1, so success stores position 2 until the cleanup writes 0. flagEstado
        // becomes FLAG_EM_CV, which routes later lines to bufLinNF.
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        if (posicao == 0)
        {
            posicao = 1;
            // Abre o comprovante de crédito ou débito.
            enviaCmdSeq(
                    "AbreCreditoDebito;" +
                    "CodMeioPagamento=" + codFormaPagamento + " " +
                    "Valor=" + valor.setScale(2, 1).toString().replace('.', ','),
                    1, false, 15000, false
            );
        }
        
        if (posicao == 1) {
            // Indica que o protocolo não está em um estado
            // inconpleto de funcionamento.
            try {
                cmos.beginTransaction();
                                
                // Limpa as linhas do comprovante não fiscal ou comanda atual.
                numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
                cmos.setIndicadorPosicaoComando(0);
                cmos.commitTransaction();
            } catch (ExcecaoNaoLocal e2) {
                ExcecaoErroImpressora ee =
                    new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true); // indica que foi enviado para a impressora.
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
        
        flagEstado = 4L;
    }

    /**
        Inicia o dia com uma leitura X.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void iniciaDia() throws ExcecaoErroImpressora
    {
        // Starts the day by opening and closing the GERAL gerencial report and then printing a
        // reading X, with a cut after each document. The position here advances from enviaCmdSeq's
        // return value: step 0 returns 1, step 1 returns 2, and the reading X at step 2 returns 3,
        // which ends the chain. Afterwards the CMOS tax total is zeroed.
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // posicao
        // 0 = Nada enviado
        // 1 = Enviado AbreGerencial
        // 2 = Enviado EncerraDocumento
        int posicao = 0;
        
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        
        if (posicao == 0)
            posicao = enviaCmdSeq(
                    "AbreGerencial;CodGerencial=" + codGerencial,
                    0, false, 5000, false);
        
        if (posicao == 1)
        {
            // Encerra o relatório gerencial.
            posicao = enviaCmdSeq("EncerraDocumento;",
                        1, false, 5000, false);
            cortaCupom();
        }
        if (posicao == 2)
        {
            // Leitura X
            posicao = enviaCmdSeq(
                    "EmiteLeituraX;Destino=\"I\"",
                    2, false, 5000, true);
            cortaCupom();
        }
        
        flagEstado = 0x00;
        try {
            // Zera o total de tributos.
            cmos.setTotalTributacao(CSIBigDecimal.getZero());
        } catch (ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee =
              new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    /**
     * Sends AcertaHorarioVerao with EntradaHV 1 or 0. The inherited daylight-saving flag is
     * updated whenever the printer accepted the command, even if an exception followed, and that
     * exception is then rethrown.
     */
    private void defineHV(boolean ativar) throws ExcecaoErroImpressora {
        boolean aceito = false;
        ExcecaoErroImpressora erro = null;

        try {
            String cmd = "AcertaHorarioVerao;" +
                "EntradaHV=" + (ativar ? "1" : "0");
            enviaCmdSeq(cmd, 0, false, 5000, true);
            aceito = true;
        } catch (ExcecaoErroImpressora e) {
            erro = e;
            aceito = e.getComandoAceito();
        }
        if (aceito)
            setHorarioVeraoAtivo(ativar);
        if (erro != null)
            throw erro;
    }

    /** Programa o horario de verão na impressora.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
     */
    public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
        defineHV(true);
    }

    public void reset() { }  

    public void limpaErroPendente() { }

    public void liberaRecursos() {
        desabilita();
    }

    /**
     * Runs the inherited test program on the port given on the command line at 115200 baud, 8 data
     * bits, parity E and 1 stop bit.
     */
    public static void main(String[] args) {
          if (args.length < 1) {
              System.out.print("Por favor, especifique o nome da porta serial ");
              System.out.println("na linha de comando.");
              System.out.println("Exemplo: java com.fensaro.devices.urano.ImpressoraFiscalUranoLogger2 COM1");
              System.exit(1);
          }
          String[] params = new String[] {
              "com.fensaro.devices.urano.ImpressoraFiscalUranoLogger2",
              args[0], "115200", "8", "E", "1"
          };
          ImpressoraFiscal.main(params);
    }

    /**
        Recebe um pagamento.
        @param descricao Descrição do pagamento.
        @param valorPago Valor do pagamento a ser assumido.
          @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void recebePagamento(String descricao, CSIBigDecimal valorPago)
    throws ExcecaoErroImpressora {
        // Delegates with no additional text, so PagaCupom carries no TextoAdicional.
        recebePagamento(descricao, valorPago, null);
    }

    /**
     * Fills codigos[i] with the printer index of each ANF name, matched case-insensitively after
     * trimming; for example, a name already at index 4 gets code 4. Names the printer lacks are
     * defined and stored in tabANFs at the returned index. The method returns the names the
     * printer refused, and their codes are set to null.
     */
    public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos)
    throws ExcecaoErroImpressora {
        setFlagReenvio(false);

        // Armazena as anfs não atualiaveis.
        Vector result = new Vector();
        for (int i = 0; i < anfs.length; i++) {
            anfs[i] = anfs[i].trim();
            int j = 0;
            // j reaches tabANFs.length only when no non-null slot matched, which is what sends the
            // name to inclusion below.
            for (j = 0; j < tabANFs.length; j++)
            if (tabANFs[j] != null)
            {
                // anfs[i] está presente?
                if (anfs[i].equalsIgnoreCase(tabANFs[j]))
                {
                    codigos[i] = "" + j;
                    break;
                }
            }

            // anfs[i] não está presente?
            if (j >= tabANFs.length) {
                String idx = incluiANF(anfs[i]);
                if (idx.compareTo("*ERRO*") == 0) { //< não posso?
                    codigos[i] = null;
                    result.add(anfs[i]);
                } else {                            //< posso incluir mais uma ANF.
                    codigos[i] = idx;
                    // The code returned by the printer, for example 5, must be numeric: it is both
                    // the caller's code and the tabANFs slot for the new name.
                    tabANFs[Integer.parseInt(idx)] = anfs[i];
                }
            }
        }
        String[] r = new String[result.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = (String) result.elementAt(i);
        return r;
    }

    /**
     * Same matching for payment forms, except that DINHEIRO in any case always gets code -2 and is
     * never looked up or defined. New forms are defined with PermiteVinculado=Y.
     */
    public String[] sincronizaTabelaPagamentos(
        String[] formasPagamentos,
        boolean[] emiteComprovante,
        String[] codigos)
        throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        
        // Armazena aqui as formas de pagamentos pendentes.
        Vector result = new Vector();
        for (int i = 0; i < formasPagamentos.length; i++) {
            formasPagamentos[i] = formasPagamentos[i].trim();
            if (formasPagamentos[i].equalsIgnoreCase("DINHEIRO")) {
                codigos[i] = "-2";
                continue;
            }

            int j = 0;
            for (j = 0; j < tabPgtos.length; j++) {
                // formasPagamentos[i] está presente?
                if (formasPagamentos[i].equalsIgnoreCase(tabPgtos[j])) {
                    codigos[i] = "" + j;
                    break;
                }
            }

            // formasPagamentos[i] não está presente?
            if (j >= tabPgtos.length) {
                String idx = incluiPgto(formasPagamentos[i]);
                if (idx.compareTo("*ERRO*") == 0) { //< não posso?
                    codigos[i] = null;
                    result.add(formasPagamentos[i]);
                } else { //< posso incluir mais uma forma de pagamento.
                    codigos[i] = idx;
                    tabPgtos[Integer.parseInt(idx)] = formasPagamentos[i];
                }
            }
        }
        String[] r = new String[result.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = (String) result.elementAt(i);
        return r;
    }

    /**
     * Maps each tax type to a printer code. Types starting with I, F or N get fixed codes -3, -2
     * and -4, or -12, -11 and -13 when the second letter is S. Other types are looked up by rate
     * in tabAliqs; when the rate is missing and the type starts with T and validaInclusaoAliquota
     * accepts it for uf, incluiAliquota defines it. Returns the types whose definition the printer
     * refused.
     */
    public String[] sincronizaTabelaTributacoes(String[] tributacoes,
                                                CSIBigDecimal[] aliquotas,
                                                String[] codigos)
        throws ExcecaoErroImpressora {
        setFlagReenvio(false);

        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: Sincronizando a impressora.");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: UF = " + uf);

        // Vetor para armazenar os códigos que não puderam ser incluídos na tabelba de alíquotas
        Vector result = new Vector();

        for (int i = 0; i < aliquotas.length; i++) {
            if (tributacoes[i].charAt(0) == 'I') {
                if (tributacoes[i].length() >= 2 && tributacoes[i].charAt(1) == 'S')
                    codigos[i] = "-12";
                else
                    codigos[i] = "-3";
            } else if (tributacoes[i].charAt(0) == 'F') {
                if (tributacoes[i].length() >= 2 && tributacoes[i].charAt(1) == 'S')
                    codigos[i] = "-11";
                else
                    codigos[i] = "-2";
            } else if (tributacoes[i].charAt(0) == 'N') {

                if (tributacoes[i].length() >= 2 && tributacoes[i].charAt(1) == 'S')
                    codigos[i] = "-13";
                else
                    codigos[i] = "-4";
            }
            // Aliquotas (procura por alíquotas já sincronizadas)
            else {
                CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: Aliquotas");
                int j = 0;
                // Rates are compared with equals against the loaded slots. The code is the slot
                // written with two digits, so slot 7 yields 07 and slot 12 yields 12.
                for (j = 0; j < 15; j++) {
                    CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: tabAliqs[" + i + "]=" + tabAliqs[j]);
                    if (tabAliqs[j] != null && aliquotas[i].equals(tabAliqs[j])) {
                        codigos[i] = j < 10 ? "0" + j : "" + j;
                        break;
                    }
                }
                // Não encontrou as alíquotas, então estas podem ser incluídas?
                if (j >= 15) {
                    CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: Vai incluir aliquota = " + aliquotas[i]);
                    // A missing rate whose type does not start with T, or one that
                    // validaInclusaoAliquota rejects, keeps whatever codigos[i] held and is not
                    // added to the returned list.
                    if (tributacoes[i].charAt(0) == 'T') {
                        if (validaInclusaoAliquota(uf, aliquotas[i])){
                            String idx = incluiAliquota(aliquotas[i]);
                            CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: Indice retornado = " + idx);
                            if (idx.compareTo("*ERRO*") == 0) //< não posso?
                            {
                                // Armazena a aliquota que não pode ser incluída.
                                codigos[i] = null;
                                CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: aliquota["+i+"]=" + aliquotas[i]);
                                result.add(tributacoes[i]);
                            }
                            else //< posso incluir mais uma alíquota.
                            {
                                codigos[i] = idx;
                                tabAliqs[Integer.parseInt(idx)] = aliquotas[i];
                            }
                        }
                    }
                }
            }
        }
        String[] r = new String[result.size()];
        for (int i = 0; i < r.length; i++) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2:: sincronizaTabelaTributacoes :: elementAt["+i+"]=" + result.elementAt(i));
            r[i] = (String) result.elementAt(i);
        }
        return r;
    }

   /**
    * Registers a non-fiscal item; a zero value sends nothing. For example, code 02 with 7.5 sends
    * EmiteItemNaoFiscal;CodNaoFiscal=02 Valor=7,50.
    */
   public void somaEmANF(String codANF,CSIBigDecimal valor) throws ExcecaoErroImpressora {
      if(!valor.equals(CSIBigDecimal.getZero())){
         String cmd = StringUtil.sprintf("EmiteItemNaoFiscal;CodNaoFiscal=%s Valor=%s", new Object[] {    codANF, valor.setScale(2, 1).toString().replace('.', ',')});
         enviaCmdSeq(cmd,0,false,5000, true);
      }
   }

   /**
    * Checks that the printer's net coupon total equals totalVendas and raises PER751 when it does
    * not. It then sends descontoTotal through negative() as a subtotal surcharge, so a 5.00
    * discount goes out as ValorAcrescimo=-5,00. Finally it writes 262144 to the CMOS state, which
    * getEstadoFiscal reports as the totalized coupon.
    */
   public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto) throws ExcecaoErroImpressora {
      CSIBigDecimal vendas = protocolo.leVarMoeda("TotalDocLiquido");
      if (!vendas.equals(totalVendas)) {
         ExcecaoErroImpressora excComErr = new ExcecaoErroImpressora("PER751");
         excComErr.setComandoAceito(false);
         excComErr.setPodeReenviar(false);
         throw excComErr;
      }

      // se houver desconto liga acréscimo/desconto
      if (! descontoTotal.equals(CSIBigDecimal.getZero())) {
         descontoTotal = descontoTotal.negative();
         String cmd = StringUtil.sprintf("AcresceSubtotal;Cancelar=false ValorAcrescimo=%s", new Object[] { descontoTotal.setScale(2, 1).toString().replace('.', ',')});
         // Sent through envia, so no CMOS step is recorded for the surcharge.
         envia(cmd,false,5000);
      }

      try {
         cmos.setEstadoImpressora(262144L);
      } catch (ExcecaoNaoLocal e) {
         ExcecaoErroImpressora excComErr = new ExcecaoErroImpressora("PER730");
         excComErr.setComandoAceito(false);
         excComErr.setPodeReenviar(false);
         throw excComErr;
      }
   }

   public void trocaOperador(String codOperador) {
   }

   public void alinhaDocumento() throws ExcecaoErroImpressora {
   }

   /**
    * Prints an authentication on a document in the check slot. First it waits up to 20 s for
    * SensorCheque to leave 0, polling every 200 ms. Then it sends the joined lines, with quotes
    * and backslashes replaced and cut to 50 characters, using a 25 s timeout and ignoring any send
    * error. Last it waits until the sensor leaves 1. Either wait that passes 20 s throws
    * ExcecaoDocumentoNaoInserido.
    */
   public void autenticaDocumento(String[] linhas, double[] x, double[] y) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

      String compTextoAutentica = "";
      long tIni = System.currentTimeMillis();
      String sensor;

      //espera o cheque estar no sensor autenticacao
      do {
         sensor = protocolo.leVarIndicador("SensorCheque");
         try {
            Thread.sleep(200);
         } catch (InterruptedException e) {}
         long tTot = System.currentTimeMillis() - tIni;

         if (tTot >= 20000) {
            throw new ExcecaoDocumentoNaoInserido();
         }
      } while (sensor.equals("0"));//enquanto o sensor estiver em 0 (livre)
      //significa que o cheque ainda nao esta na posicao de autenticacao

      //monta As linhas q serao impressas no cheque
      for (int i = 0; i < linhas.length; i++) {
         String texto = linhas[i];
         if ((texto.indexOf('\"') >= 0) || (texto.indexOf('\\') >= 0)) {
            texto = texto.replace('\"',' ');
            texto = texto.replace('\\',' ');
         }
         compTextoAutentica += (texto);
      }

      //monta e envia comando pra impressora
      if(compTextoAutentica.length() > 50){
         compTextoAutentica = compTextoAutentica.substring(0,50);
      }
      String cmd = "ImprimeAutenticacao;TempoEspera=20 TextoAutenticacao=\"" + compTextoAutentica + "\"" ;
      // The second 20 s limit is counted from the send, so printing time reduces the time left for
      // removing the document.
      tIni = System.currentTimeMillis() ;
      try{
         RetornoIF rc = protocolo.envia(cmd, false, 25*1000);
         protocolo.testaRetornoIF(rc);
      }catch (Exception e){
      }

      long tTot = System.currentTimeMillis() - tIni;

      // espera o documento sair do sensor de autenticacao
      do {
         sensor = protocolo.leVarIndicador("SensorCheque");

         try {
            Thread.sleep(500);
         } catch (InterruptedException e) {}
         tTot = System.currentTimeMillis() - tIni;

         if (tTot >= 20000){
            throw new ExcecaoDocumentoNaoInserido();
         }
      } while (sensor.equals("1")); // com o cheque ainda no sensor (autenticacao)

   }

   public String getLeituraNumeroSerie() throws ExcecaoErroImpressora {
      return protocolo.leVarString("NumeroSerieECF") ;
   }

   /**
    * Registers a payment with PagaCupom in one step, placing descricao in CodMeioPagamento. A
    * non-empty descrRecebimento becomes TextoAdicional and is cut to 79 characters when it is 80
    * or longer. For example, 10 paid with form 3 and no text sends PagaCupom;CodMeioPagamento=3
    * Valor=10,00.
    */
   public void recebePagamento(String descricao, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();

      setFlagReenvio(false);
      int posicao = 0;

      if(flagReenvioComando){
         posicao = cmos.getIndicadorPosicaoComando( );
      }

      String cmd ="";

      if(posicao == 0){
         if ((descrRecebimento != null) && (descrRecebimento.length() > 0)) {
            if (descrRecebimento.length() >= 80) {
               descrRecebimento = descrRecebimento.substring(0, 79);
            }
            cmd = (StringUtil.sprintf("PagaCupom;CodMeioPagamento=%s Valor=%s TextoAdicional=\""+descrRecebimento+"\"", new Object[] { descricao, valorPago.setScale(2, 1).toString().replace('.', ',')}));
         } else {
            cmd = (StringUtil.sprintf("PagaCupom;CodMeioPagamento=%s Valor=%s", new Object[] { descricao, valorPago.setScale(2, 1).toString().replace('.', ',')}));
         }
         enviaCmdSeq(cmd,0,false,5000, true);
      }
   }

   /**
    * Requests a fiscal memory reading with Destino="S" for the date range, then writes the
    * downloaded text to arquivo through montaRelatorioLeituras. The year uses %02d, which is only
    * a minimum width, so four-digit years pass unchanged. On a resend with a stored position the
    * request is skipped and only the download runs.
    */
   public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal) throws ExcecaoErroImpressora {

      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      int posicao = 0;
      if(flagReenvioComando){
         posicao = cmos.getIndicadorPosicaoComando( );
      }
      if (posicao == 0) {
         String cmd;
         cmd = StringUtil.sprintf("EmiteLeituraMF;DataFinal=#%02d/%02d/%02d# DataInicial=#%02d/%02d/%02d# Destino=\"S\" LeituraSimplificada=N", new Object[]{ new Integer(dataFinal.getDia()), new Integer(dataFinal.getMes()), new Integer(dataFinal.getAno()), new Integer(dataInicial.getDia()), new Integer(dataInicial.getMes()), new Integer(dataInicial.getAno())});
         enviaCmdSeq(cmd,0,false,600000,true);
      }
      montaRelatorioLeituras(arquivo);
   }

   public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos) throws ExcecaoErroImpressora {

      // para cada relatorio do sistema procura o gerencial na tabela da impressora;
      //    se nao estiver, cadastra; os que nao puderem ser cadastrados sao devolvidos
      //    no vetor de retorno

      setFlagReenvio(false);

      // The table size is one past the highest non-empty slot among 0 to 18; with no entry it
      // stays at 19 and becomes 20. For example, names at slots 0 and 1 give 2, so the lookup
      // below scans slots 0 and 1.
      int tamanhoTabelaGerenciais = 19;
      // verifica o maior indice preenchido da tabela de gerenciais

      for (int i=0; i < 19; i++){
         if ((tabelaGerenciais[i]!= null) && (tabelaGerenciais[i].length() > 0)) {
            tamanhoTabelaGerenciais = i;
         }
      }
      tamanhoTabelaGerenciais++; // agora tamanhoTabelaGerenciais é o número de elementos na tabela

      System.out.println("tamanhotabelaGerenciais:"+tamanhoTabelaGerenciais);

      Vector relatoriosNaoCadastrados = new Vector();
      boolean achou = false;
      int posicaoNaImpressora = -1;
      for(int i = 0 ; i< relatoriosGerenciais.length; i++){
         achou = false;

         CSIDebug.println("tamanhoTabelaGerenciais = "+tamanhoTabelaGerenciais);

         for ( int j = 0 ; (j < tamanhoTabelaGerenciais) && (!achou) ;j++){
            if (tabelaGerenciais[j] != null &&
                  relatoriosGerenciais[i].trim().compareToIgnoreCase( tabelaGerenciais[j].trim()) == 0){
               achou = true;
               posicaoNaImpressora = j;
            }
         }
         if (!achou){
            // limita o nome do gerencial a 17 caracteres

            if (relatoriosGerenciais[i].length() > 17){
               // For example, a 23-character name keeps only its first 17 characters.
               relatoriosGerenciais[i] = relatoriosGerenciais[i].substring(0,17);
            }

            // encontrar o índice livre para definir
            int indiceADefinir = 0;

            // The first empty slot from 0 to 18 becomes the local index; if no slot is empty, 0 is
            // used.
            for ( int j=0; j < 19;j++) {
               if ((tabelaGerenciais[j]== null) || (tabelaGerenciais[j].length() == 0)) {
                  indiceADefinir = j;
                  break;
               }
            }

            try{
               boolean incGer = false;
               try {
                  // The index returned by incluiGerencial is discarded. The caller's code is the
                  // local slot formatted with %02d, so slot 2 gives 02.
                  incluiGerencial(relatoriosGerenciais[i]);
                  incGer = true;
               } catch (Exception e){
                  CSIDebug.println("Exception: incluiGerencial"+e );
                  if (relatoriosGerenciais[i].length() > 17 ) {
                     incluiGerencial(relatoriosGerenciais[i].substring(0,17));
                     incGer = true;
                  }
                  // anotar no sistema que o gerencial nao foi cadastrado
               }
               if (!incGer) {
                  relatoriosNaoCadastrados.addElement(relatoriosGerenciais[i]);
                  codigos[i] = null;
               } else {
                  codigos[i] = StringUtil.sprintf("%02d",new Object[] {new Integer(indiceADefinir)});
                  tabelaGerenciais[indiceADefinir] = relatoriosGerenciais[i];
                  if (indiceADefinir > tamanhoTabelaGerenciais) {
                     tamanhoTabelaGerenciais = indiceADefinir;
                  }  
               }
            } catch (ExcecaoErroFiscal e) {
               CSIDebug.println("Nao conseguiu inserir "+relatoriosGerenciais[i]);
               relatoriosNaoCadastrados.addElement(relatoriosGerenciais[i]);
               codigos[i] = null;
            } catch (ExcecaoErroImpressora e) {
               CSIDebug.println("Nao conseguiu inserir "+relatoriosGerenciais[i]);
               relatoriosNaoCadastrados.addElement(relatoriosGerenciais[i]);
               codigos[i] = null;
            }
         } else {
            // A name already on the printer reports its slot, so slot 0 gives 00.
            codigos[i] = StringUtil.sprintf("%02d",new Object[] {new Integer(posicaoNaImpressora)});
         }
      }


      String[] res = new String[relatoriosNaoCadastrados.size()];
      for(int i = 0; i< res.length; i++){
         res[i] = (String)relatoriosNaoCadastrados.elementAt(i);
      }

      CSIDebug.println("tamanhoTabelaGerenciais = "+tamanhoTabelaGerenciais);

      return(res);

   }

   /**
    * Same download as the date version, selecting the range by reduction counters padded with
    * %04d.
    */
   public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal) throws ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      int posicao = 0;
      if(flagReenvioComando){
         posicao = cmos.getIndicadorPosicaoComando( );
      }
      if (posicao == 0) {
         String cmd;
         cmd = StringUtil.sprintf("EmiteLeituraMF;ReducaoInicial=%04d ReducaoFinal=%04d LeituraSimplificada=N Destino=\"S\"", new Object[]{ new Integer(reducaoInicial), new Integer(reducaoFinal)});
         enviaCmdSeq(cmd,0,false,600000,true);
      }
      montaRelatorioLeituras(arquivo);
   }

   /**
    * Opens the port, clears pending data and sets document spacing to 110 and line spacing to 0.
    * It then loads the ANF, payment, rate and gerencial tables, derives flagEstado and the
    * daylight-saving flag from the printer, and closes the port; habilita opens it again. Errors
    * creating the protocol, clearing the printer, reading the state or reading the daylight-saving
    * indicator abort construction, while spacing and table read errors are only logged.
    */
   public ImpressoraFiscalUranoLogger2(CMOS cmos, String serial, String baudRate, String dataBits, String parity, String stopBits) throws ExcecaoPerifericos, ExcecaoErroImpressora {
      super(cmos, false, 6, 15, 8, true, true, true, false, false, false, 48, true, 2, true, 1, false, true, true,
            true, true, true, 500, false, true, 13, true, false, true, false, 38, true, true, false, true, false,
            false, false, 300, true, true, false, 8, true, true, true, true);

      setTruncaImposto(false);

      CSIDebug.println("ImpressoraFiscalUranoLogger2 -> criando...");

      this.serial = serial;

      try {
         protocolo = ProtocoloUranoLogger2.getInstanciaProtocolo(serial, baudRate, dataBits, parity, stopBits);
      } catch (ExcecaoLocal e) {
         throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
      }

      try {
         // A port error here is ignored; limparLixoImpressora next decides whether construction
         // continues.
         protocolo.abrirComunicacao();
      } catch (ExcecaoPortaSerial epes) {}

      try {
         protocolo.limparLixoImpressora();
      } catch (ExcecaoErroImpressora eei) {
         throw new ExcecaoErroImpressora();
      }

      CANTO_SUPERIOR_ESQUERDO = "\\xDA";
      CANTO_SUPERIOR_DIREITO = "\\xBF";
      CANTO_INFERIOR_ESQUERDO = "\\xC0";
      CANTO_INFERIOR_DIREITO = "\\xD9";
      TRACO_HORIZONTAL = "\\xC4";
      TRACO_VERTICAL = "|";
      JUNCAO_SUPERIOR_FORMATO_T = "\\xC2";
      JUNCAO_INFERIOR_FORMATO_T = "\\xC1";
      JUNCAO_CENTRAL_FORMATO_T = "\\xC5";
      JUNCAO_LATERAL_ESQUERDA = "\\xC3";
      JUNCAO_LATERAL_DIREITA = "\\xB4";

      // Both spacing settings are sent through enviaCmdSeq, so they record CMOS positions like any
      // other step. Their failures are logged and do not stop construction.
      try {
         String cmd = "EscreveInteiro;";
         cmd += "NomeInteiro=\"EspacamentoDocumentos\" ValorInteiro=110";
         enviaCmdSeq(cmd,0,false,5000,false);
      } catch (Exception e) {
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro definindo espacamento!");
      }

      try {
         String cmd = "EscreveInteiro;";
         cmd += "NomeInteiro=\"EspacamentoLinhas\"";
         cmd+=   "ValorInteiro=0";
         enviaCmdSeq(cmd,0,false,5000, true);
         CSIDebug.println("ImpressoraFiscalUranoLogger2::Passado comando ::EscreveInteiro;NomeInteiro=\"EspacamentoLinhas\"ValorInteiro=0");
      } catch (Exception e) {
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro definindo espacamento de linhas!");
      }


      // Each slot is read on its own, and a failed read stores an empty string for that slot.
      for (int i = 0; i < 15; i++) {
         try {
            tabANFs[i] = protocolo.leVarANF(i);
         } catch (Throwable t) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro lendo ANF "+(i+1));
            tabANFs[i] = "";
         }
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> anf["+i+"] = "+tabANFs[i]);
      }

      for (int i = 0; i < 15; i++) {
         try {
            tabPgtos[i] = protocolo.leVarPgto(i);
         } catch (Throwable t) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro lendo pagamento "+(i+1));
            tabPgtos[i] = "";
         }
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> pgto["+i+"] = "+tabPgtos[i]);
      }

      // A failed rate read stores ZERO, which later non-null checks count as a filled slot.
      for (int i = 0; i < 15; i++) {
         try {
            tabAliqs[i] = protocolo.leVarAliquota(i);
         } catch (Throwable t) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro lendo aliquota "+(i+1));
            tabAliqs[i] = CSIBigDecimal.ZERO;
         }
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> aliq["+i+"] = "+tabAliqs[i]);
      }

      try {
         // If finding or defining GERAL fails for any reason, including a non-numeric code,
         // gerencial code 0 is used.
         codGerencial = inicializaGerencial();
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> cod. gerencial = "+codGerencial);
      } catch (Exception e){
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro inic gerencial!!!");
         codGerencial = 0;
      }

      try {
         long estado = getEstadoFiscal();

         try {
            protocolo.leVarData("DataAbertura");
         } catch (ExcecaoDataInvalida edi) {
         }

         protocolo.leVarIndicador("DiaAberto");

         // A printer left with a linked voucher (bit 128) resumes as FLAG_EM_CV, and one with a
         // gerencial report (bit 8) resumes as FLAG_EM_CNF, so lines go to bufLinNF again.
         // Otherwise flagEstado stays 0.
         if ((estado & 128) != 0) {  // 80h = 128d = 10000000b
            flagEstado = 4L;
         } else if ((estado & 8) != 0) { //08h
            flagEstado = 8L;
         }

      } catch (Exception e) {
         throw new ExcecaoPerifericos(this, e.getMessage(), e);
      }

      try {
         try {
            String isHV = protocolo.leVarIndicador("HorarioVerao");
            // Any indicator value other than "0" means daylight saving is active.
            setHorarioVeraoAtivo(!isHV.equals("0")) ;

         } catch (ExcecaoErroImpressora eei) {
            throw eei;
         }
      } catch (Exception e) {
         throw new ExcecaoPerifericos(this, e.getMessage(), e);
      }

      protocolo.fecharComunicacao() ;

      CSIDebug.println("** IMPRESSORA FISCAL URANO LOGGER II **");
   }

   /**
    * Prints a barcode through ImprimeTexto after flushing the queued lines. codificacao maps to
    * the printer's type digit: 2 to 1, 3 to 3, 4 to 2, 5 to 5, 7 to 6 and 8 to 4; any other value
    * raises PER701. The width digit shrinks as the code grows longer.
    */
   public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao) throws ExcecaoErroImpressora {
      // GS w n  largura do codigo de barras
      // GS h n  altura do codigo de barras
      // GS H n  posicao do texto legivel (HRI)
      // GS k m  imprime o codigo de barras do tipo m

      imprimeLinhasBufferizadasNaoFiscal();

      final String tipoCodigo;

      switch (codificacao) {
         case 2:
            tipoCodigo = "1";
         break;

         case 3:
            tipoCodigo = "3";
         break;

         case 4:
            tipoCodigo = "2";
         break;

         case 5:
            tipoCodigo = "5";
         break;

         case 7:
            tipoCodigo = "6";
         break;

         case 8:
            tipoCodigo = "4";
         break;

         default:
            throw new ExcecaoErroImpressora("PER701");
      }

      final String tamCodigo;

      int codigoHRI = 0;

      // A code of up to 18 characters uses width 3 with HRI 2, up to 30 uses width 2, and longer
      // codes use width 1; both of those keep HRI 0. For example, a 13-digit code gets width 3
      // with HRI 2, and a 25-character code gets width 2.
      if (codigo.length() <= 18) {
         tamCodigo = "3";
         codigoHRI = 2; // deixar HRI embaixo
      } else if (codigo.length() <= 30) {
         tamCodigo = "2";
      } else {
         tamCodigo = "1";
      }

      String texto = "\\x1Dw"+"\\x0"+(tamCodigo)+
                     "\\x1Dh"+"\\x80"+
                     "\\x1DH"+codigoHRI+
                     "\\x1Dk"+"\\x0"+tipoCodigo+
                     codigo+"\\x0"+"\\n";

      String comando = "ImprimeTexto;TextoLivre=\"" + texto + "\"";

      enviaCmdSeq(comando,1,false,5000, true);
      setIndicadorPosCmd(1);

   }

    /**
     * Returns the index of the gerencial named GERAL, matched trimmed and in any case, and defines
     * "Geral" when none of indices 0 to 19 holds it. It also loads the trimmed names at indices 0
     * to 18 into tabelaGerenciais. If the definition fails, incluiGerencial returns *ERRO* and
     * Integer.parseInt throws NumberFormatException.
     */
    public int inicializaGerencial() throws ExcecaoErroImpressora
    {
        String nomeGer = "";
        String gerenc = "";

        // determina se a gerencial geral ja existe
        int i = -1;
        // The loop stops at the first GERAL or after reading index 19, so i is either the match or
        // 19, and the name check below tells the two cases apart.
        do {
            i++;
            nomeGer = protocolo.leVarGerencial(i);
        }
        while ((nomeGer.trim().compareToIgnoreCase("GERAL") != 0) && (i < 19));

        // le a tabela de gerenciais para controle no momento da criacao da gerencial
        for (int n = 0; n < 19; n++)
        {
            try {
                gerenc = protocolo.leVarGerencial(n);
                if (gerenc.trim().length() != 0 && gerenc != null)
                {
                    tabelaGerenciais[n] = gerenc.trim();
                }
            }
            catch (Exception e) {
                CSIDebug.println("ImpressoraFiscalUranoLogger2 -> tabelaGerenciais[" + n + "] = ");
            }
        }

        if (nomeGer.trim().compareToIgnoreCase("GERAL") == 0)
          return i;

        // vai incluir a gerencial, se nao existir
        return Integer.parseInt(incluiGerencial("Geral"));
    }

    /**
     * Defines a gerencial name and returns the CodGerencial value from the reply; for example, a
     * reply containing CodGerencial=3; yields 3. A fiscal error gives *ERRO*, and other printer
     * errors propagate.
     */
    private String incluiGerencial(String nomeGerencial) throws ExcecaoErroImpressora
    {
        try {
          RetornoIF rc = protocolo.envia("DefineGerencial;" +
                                         "NomeGerencial=\"" + nomeGerencial + "\"",
                                         false,5000);
          protocolo.testaRetornoIF(rc);
          String s = new String(rc.resposta);
          String idx = scanRespVar(s, "CodGerencial", ';').trim();
          return(idx);
        } catch (ExcecaoErroFiscal ee) {
          return("*ERRO*");
        }
    }

    /**
     * @param  arquivo  o arquivo para salvar o relatorio.
     * @throws  ExcecaoErroImpressora  por problemas de comunicacao com a impressora
     */
    private void montaRelatorioLeituras(File arquivo) throws ExcecaoErroImpressora
    {
        // Downloads a report that an earlier command queued, pulling blocks with LeImpressao until
        // an empty block arrives and writing the text to arquivo. Up to 5 consecutive failed reads
        // are retried, each preceded by decrementaSeqCmd. A malformed reply or 5 failures end with
        // ExcecaoErroImpressoraSemComunicacao. If the file could not be opened or a write failed,
        // the blocks are still read and PER999 is thrown.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(arquivo);
          } catch (IOException e) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2::montaRelatorioLeituras()" +
                             " -> erro criando '" + arquivo.getName() + "'");
            CSIDebug.println(e);
        }

        boolean fim = false;
        boolean erro = false;
        int col = 0;
        int desprezar = 0;
        int nTent = 0;
        while (!fim && !erro && nTent < 5)
        {
            RetornoIF rc = null;
            try
            {
                rc = protocolo.envia("LeImpressao;",false,8000,true);
                protocolo.testaRetornoIF(rc);
            }
            catch (Exception e)
            {
                CSIDebug.println("ImpressoraFiscalUranoLogger2::"+
                                 "montaRelatorioLeituras()" +
                                 " -> erro criando '" + arquivo.getName() +
                                 "'");
                protocolo.decrementaSeqCmd();
                nTent++;
                continue;
            }
            // A good reply resets the counter, so the limit is 5 failures in a row, not 5 in
            // total.
            nTent = 0;

            int tamResp = rc.resposta.length;
            byte[] resp = rc.resposta;

            // Pegar as aspas de inicio da string
            int priPosit = 20;
            while (priPosit < tamResp && resp[priPosit] != '"')
                priPosit++;
            priPosit++;

            // pegar as aspas do fim da string
            int ultPosit = tamResp - 1;
            while (ultPosit > 21 && resp[ultPosit] != '"')
                ultPosit--;

            // The opening quote must sit at byte 20, 21 or 22, making priPosit, one past the
            // quote, 21 to 23. Any other position, or a reply shorter than 22 bytes, counts as
            // malformed and ends the loop with an error.
            if (!(tamResp >= 22
                  && (priPosit == 21 || priPosit == 22 || priPosit == 23)))
            {
                erro = true;
                continue;
            }

            // tamBloco is the distance from just after the opening quote to the closing quote, and
            // 0 means an empty string, which ends the download. The copy below reads tamBloco
            // bytes starting at index 21.
            int tamBloco = ultPosit - priPosit;
            // verificar se eh string vazia
            if (tamBloco == 0)
            {
                fim = true;
                continue;
            }

            if (out != null)
            {
                for (int posit = 0; posit < tamBloco; ++posit)
                {
                    // caracter a ser inserido
                    byte chr = resp[posit + 21];

                    // verifica se tem que desprezar este caractere
                    if (desprezar != 0)
                    {
                        desprezar--;
                        continue;
                    }

                    // verificar se eh o caractere de controle para desprezar os proximos caracteres
                    if (chr == 27)
                    {
                        // Byte 27 is dropped together with the two bytes after it, a count that
                        // carries over into the next block.
                        desprezar = 2;
                        continue;
                    }

                    // insere o caractere no arquivo
                    try
                    {
                        // trocar o avanco de pagina por quebras de linha
                        if (chr == (byte) 12)
                        {
                            // A form feed becomes four line feeds: three written here plus the
                            // byte itself, which is turned into a line feed.
                            out.write(new byte[]
                            {
                                (byte) 10, (byte) 10, (byte) 10
                            });
                            chr = (byte) 10;
                        }
                        out.write(chr);

                        // contar o numero de caracteres para mudar a linha a cada 48 caracteres
                        if (chr == (byte) 10)
                            col = 0;
                        else
                        {
                            // Lines are wrapped at 48 columns. For example, 100 characters without
                            // a line feed get breaks after the 48th and the 96th character.
                            col++;
                            if (col % 48 == 0)
                            {
                                out.write((byte) 10);
                                col = 0;
                            }
                        }
                    }
                    catch (IOException e)
                    {
                        // fechar o arquivo
                        try
                        {
                            // After a write error the file is closed and out is set to null. The
                            // remaining blocks are then read but not written, and PER999 follows.
                            out.close();
                            out = null;
                        }
                        catch (Exception ee)
                        {}

                        CSIDebug.println("ImpressoraFiscalUranoLogger2::" +
                                         "montaRelatorioLeituras()" +
                                         " -> erro gravando '" +
                                         arquivo.getName() + "'");
                        CSIDebug.println(e);
                    }

                }
            }

        }
        // Leftover printer output is cleared before either failure is reported.
        if (out == null)
        {
            protocolo.limparLixoImpressora();
            ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER999");
            ei.setComandoAceito(false);
            ei.setPodeReenviar(true);
            throw ei;
        }
        try
        {
            out.close();
        }
        catch (Exception e1)
        {}

        if (!erro && nTent < 5)
        {
            return;
        }

        // grava deu erro pois deu erro ao receber dados da MFD
        CSIDebug.println("ImpressoraFiscalUranoLogger2::montaRelatorioLeituras()" +
                         " -> erro recebendo dados MFD");
        protocolo.limparLixoImpressora();
        ExcecaoErroImpressoraSemComunicacao ex = new ExcecaoErroImpressoraSemComunicacao();
        ex.setComandoAceito(false);
        ex.setPodeReenviar(true);
        throw ex;
    }

    /**
     * Salva uma parte da memoria de fita detalhe. Deve iniciar no indice COOini
     * e terminar no indice COOfim. Se houver problema na comunicacao ou nao
     * conseguir salvar (arquivo nao pode ser criado...) deve lancar uma excecao.
     *
     * @param  COOini   COO inicial.
     * @param  COOfim   COO final.
     * @param  arquivo  o arquivo para salvar o relatorio.
     * @throws  ExcecaoErroImpressora  por problemas de comunicacao com a impressora
     */
    public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim,
                                           File arquivo)
                                           throws ExcecaoErroImpressora
    {
        // Se enviou comando e resetou, deve reenviar apenas a leitura
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        if (posicao == 0)
        {
            // COO numbers are padded with %06d, so 123 is sent as COOInicial=000123. The 600000 ms
            // timeout allows ten minutes for the request.
            String cmd = StringUtil.sprintf("EmiteLeituraFitaDetalhe;"+
                                            "COOInicial=%06d COOFinal=%06d "+
                                            "Destino=\"S\"",
                                            new
                                            Object[] {
                                            new Integer(COOini),
                                            new Integer(COOfim)
            });
            enviaCmdSeq(cmd, 0, false, 600000, true);
        }

        montaRelatorioLeituras(arquivo);

    }

    /**
     * Salva uma parte da memoria de fita detalhe. Deve iniciar em dataIni e
     * terminar em dataFim. Se houver problema na comunicacao ou nao conseguir
     * salvar (arquivo nao pode ser criado...) deve lancar uma excecao.
     *
     * @param  dataIni  data inicial.
     * @param  dataFim  data final.
     * @param  arquivo  o arquivo para salvar o relatorio.
     * @throws  ExcecaoErroImpressora  por problemas de comunicacao com a impressora
     */
    public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim,
                                            File arquivo)
                                            throws ExcecaoErroImpressora
    {
        // Se enviou comando e resetou, deve reenviar apenas a leitura
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        if (posicao == 0)
        {
            // Dates are sent as %02d/%02d/%04d between # marks; as in the COO version, a resend
            // with a stored position skips the request and only downloads.
            String cmd = StringUtil.sprintf("EmiteLeituraFitaDetalhe;"+
                                            "DataInicial=#%02d/%02d/%04d# "+
                                            "DataFinal=#%02d/%02d/%04d# "+
                                            "Destino=\"S\"",
                                            new
                                            Object[] {
                                            new Integer(dataIni.getDia()),
                                            new Integer(dataIni.getMes()),
                                            new Integer(dataIni.getAno()),
                                            new Integer(dataFim.getDia()),
                                            new Integer(dataFim.getMes()),
                                            new Integer(dataFim.getAno())
            });
            enviaCmdSeq(cmd, 0, false, 600000, true);
        }
        montaRelatorioLeituras(arquivo);
    }

    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora
    {
        return protocolo.leVarInteiro("MFDLivre");
    }

    /**
     * Returns the value that follows strBusca and one separator character, up to the next
     * delimitador. A quote or # delimiter also skips the opening mark. For example,
     * X;CodAliquotaProgramavel=05; with ';' gives 05.
     */
    public String scanRespVar(String strOri, String strBusca, char delimitador)
    {
        int idx = strOri.indexOf(strBusca) + strBusca.length() + 1;
        if (delimitador == '"' || delimitador == '#')
            idx++;
        strOri = strOri.substring(idx);
        idx = strOri.indexOf(delimitador);
        return(strOri.substring(0, idx));
    }

    /**
     * Writes the resume step to CMOS. A CMOS failure is reported as PER730, accepted and not
     * resendable, the same marking the open methods use after their command has reached the
     * printer.
     */
    private void setIndicadorPosCmd(int pos) throws ExcecaoErroImpressora
    {
        try
        {
            cmos.setIndicadorPosicaoComando(pos);
        } catch (ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    /**
     * Defines a non-fiscal totalizer with TipoNaoFiscal=Y and returns the CodNaoFiscal value from
     * the reply, or *ERRO* on a fiscal error.
     */
    private String incluiANF(String ANF) throws ExcecaoErroImpressora
    {
        try {
          RetornoIF rc = protocolo.envia("DefineNaoFiscal;" +
                                         "NomeNaoFiscal=\"" + ANF + "\" " +
                                         "TipoNaoFiscal=Y",
                                         false,5000);
          protocolo.testaRetornoIF(rc);
          String s = new String(rc.resposta);
          String idx = scanRespVar(s, "CodNaoFiscal", ';').trim();
          return(idx);
        } catch (ExcecaoErroFiscal ee) {
          return("*ERRO*");
        }
    }

    /**
     * Defines a payment form that allows linked vouchers and returns the CodMeioPagamentoProgram
     * value from the reply, or *ERRO* on a fiscal error.
     */
    private String incluiPgto(String pgto) throws ExcecaoErroImpressora
    {
    try {
      RetornoIF rc = protocolo.envia("DefineMeioPagamento;" +
                                     "NomeMeioPagamento=\"" + pgto + "\" " +
                                     "PermiteVinculado=Y",
                                     false,5000);
      protocolo.testaRetornoIF(rc);
      String s = new String(rc.resposta);
      CSIDebug.println("ImpressoraFiscalUranoLogger2::incluiPgto()" +
                       " -> resposta = " + s);
      String idx = scanRespVar(s, "CodMeioPagamentoProgram", ';').trim();
      return(idx);
    } catch (ExcecaoErroFiscal ee) {
      CSIDebug.println("ImpressoraFiscalUranoLogger2::incluiPgto()" +
                       " -> ERRO!!!");
      return("*ERRO*");
    }
  }

    /**
     * Delegates with an empty linhaExtra. That matches none of the layout branches, so the
     * description is sent as given, after the quote cleanup.
     */
    public void vendeProduto(String codigo,
                          String descricao,
                          String totalizador,
                          CSIBigDecimal valorUnitario,
                          CSIBigDecimal quantidade,
                          CSIBigDecimal valorTotal,
                          String unidade,
                          CSIBigDecimal reducaoBase,
                          CSIBigDecimal valorDesconto,
                          String descrDesconto,
                          int layoutLinhaVenda) throws ExcecaoErroImpressora
    {
        vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal,
                     unidade, reducaoBase, valorDesconto, descrDesconto,
                     layoutLinhaVenda, "");
    }

    /**
     * Registers an item with VendeItem and, when valorDesconto is non-zero, follows it with
     * AcresceItemFiscal carrying the value returned by negative(). Prices are cut to 2 decimals
     * and quantities to 3 with BigDecimal.ROUND_DOWN and sent with commas, so 3.999 and 1.23456
     * become 3,99 and 1,234.
     */
    public void vendeProduto(String codigo,
                             String descricao,
                             String totalizador,
                             CSIBigDecimal valorUnitario,
                             CSIBigDecimal quantidade,
                             CSIBigDecimal valorTotal,
                             String unidade,
                             CSIBigDecimal reducaoBase,
                             CSIBigDecimal valorDesconto,
                             String descrDesconto,
                             int layoutLinhaVenda,
                             String linhaExtra) throws
        ExcecaoErroImpressora
    {


        // trocar as (") e (\) do codigo e descricao por espaco
        if ( (codigo.indexOf('"') >= 0) || (codigo.indexOf('\\') >= 0))
        {
            codigo = codigo.replace('"', ' ');
            codigo = codigo.replace('\\', ' ');
        }

        if ( (descricao.indexOf('"') >= 0) || (descricao.indexOf('\\') >= 0))
        {
            descricao = descricao.replace('"', ' ');
            descricao = descricao.replace('\\', ' ');
        }

        if ( (descrDesconto.indexOf('"') >= 0) || (descrDesconto.indexOf('\\') >= 0))
        {
            descrDesconto = descrDesconto.replace('"', ' ');
            descrDesconto = descrDesconto.replace('\\', ' ');
        }

        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
        {
            posicao = cmos.getIndicadorPosicaoComando();
        }

        // ajusta codigo e descricao conforme a linha extra
        if (descricao != null && descricao.indexOf("\n") != -1 &&
            linhaExtra != null && linhaExtra.trim().compareTo("") != 0)
        {
            // A multi-line description with a non-blank extra line puts codigo and descricao
            // together on a new line, and linhaExtra is sent as the product code.
            descricao = "\n" + substituiCaracterQuebraLinha(codigo + " " + descricao, 0);
            codigo = linhaExtra;
        }
        else if(linhaExtra == null)
        {
            // With no extra line, the first description segment is fitted to the line width minus
            // codigo.length() + 5; for example, a 6-character code reserves 11 columns.
            descricao = substituiCaracterQuebraLinha(descricao, codigo.length() + 5);
        }
        else if(linhaExtra != null && linhaExtra.trim().compareTo("") != 0 && !linhaExtra.startsWith("IMEI"))
        {
            // An extra line not starting with IMEI puts the code and description, justified to 47
            // characters, on a new line, and linhaExtra becomes the product code.
            descricao = "\n" + Formatador.justificarTexto(codigo + " " + descricao,47,true,' ');
            if(!linhaExtra.startsWith("IMEI"))
              codigo = linhaExtra;
        }
        else if (linhaExtra != null && linhaExtra.trim().compareTo("") != 0 && linhaExtra.startsWith("IMEI"))
        {
            // An IMEI extra line keeps the normal layout and appends the trimmed IMEI text after a
            // newline.
            descricao = substituiCaracterQuebraLinha(descricao, codigo.length() + 5);
            descricao = descricao + "\n" + linhaExtra.trim();
        }

        if (posicao == 0)
        {
            String cmd = StringUtil.sprintf("VendeItem;"+
                                            "AliquotaICMS=Y "+
                                            "CodAliquota=%s "+
                                            "CodProduto=\"%s\" "+
                                            "NomeProduto=\"%s\" "+
                                            "PrecoUnitario=%s "+
                                            "Quantidade=%s",
                                            new
                                            Object[] {
                                            totalizador,
                                            codigo,
                                            descricao,
                                            valorUnitario.setScale(2, BigDecimal.ROUND_DOWN).toString().
                                            replace('.', ','),
                                            quantidade.setScale(3, BigDecimal.ROUND_DOWN).toString().
                                            replace('.', ',')
            });
            // When a discount follows, VendeItem is not the final command, so success stores
            // position 1 and a resend skips the item and sends only the discount. Without a
            // discount, success stores 0.
            boolean ultCmd = valorDesconto.equals(CSIBigDecimal.getZero());
            enviaCmdSeq(cmd, 0, false, 5000, ultCmd);
            posicao = 1;
        }

        if (posicao == 1 && !valorDesconto.equals(CSIBigDecimal.getZero()))
        {
            valorDesconto = valorDesconto.negative();
            String cmd = "AcresceItemFiscal;"+
                         "Cancelar=false "+
                         "ValorAcrescimo="+
                         valorDesconto.setScale(2, BigDecimal.ROUND_DOWN).toString().
                         replace('.', ',');
            // Sent as step 1 marked final, so success returns the CMOS position to 0.
            enviaCmdSeq(cmd, 1, false, 5000, true);
        }
    }

    /**
     * Ajusta cada trecho da descricao separado por quebra de linha ao tamanho
     * maximo da linha de texto do cupom.
     *
     * @return  o texto com as linhas ajustadas
     */
    private String substituiCaracterQuebraLinha(String linha,
                                                int tamEspacoInicial)
    {
        String linhaFinal = "";
        String linhaFormatada = "";

        // Text without a line break is returned unchanged.
        if (linha.indexOf("\n") != -1)
        {
            boolean primeiraLinha = true;
            // enquanto tiver linha com o caracter para quebrar...
            while (linha.indexOf("\n") != -1)
            {
                // pega texto ate o \n
                linhaFormatada = linha.substring(0, linha.indexOf("\n"));
                // apenas a primeira linha desconta o espaco inicial
                if(!primeiraLinha) tamEspacoInicial -= tamEspacoInicial;
                // A segment longer than the maximum width is cut to that width minus the offset. A
                // shorter segment is padded with spaces for the width minus its own length and the
                // offset.
                if(linhaFormatada.length() > getTamanhoMaximoLinhaTexto())
                    linhaFormatada = linhaFormatada.substring(0,getTamanhoMaximoLinhaTexto() - tamEspacoInicial);
                else
                    linhaFormatada = linhaFormatada + Formatador.justificarTexto("" ,getTamanhoMaximoLinhaTexto() - linhaFormatada.length() - tamEspacoInicial , true ,' ');

                // monta o novo texto
                linhaFinal = linhaFinal + linhaFormatada + linha.substring(linha.indexOf("\n") + 1);

                linha = linha.substring(linha.indexOf("\n") + 1);
            }
        }
        else
          linhaFinal = linha;

        return linhaFinal;
    }

      /**
       * Returns CMOS comment line numLin, capped at 48 characters. A newline is appended only when
       * quebraLinha is set and the line is shorter than 48, so a full 48-character line gets none.
       * For example, TOTAL with quebraLinha becomes TOTAL\n.
       */
      public String getLinhaComentarioCMOS(int numLin,boolean quebraLinha)
      {
        String linha = cmos.getLinhaComentario(numLin);
        if (linha.length() < 48 && quebraLinha)
            linha = linha + "\n";
        if (linha.length() > 48)
            linha = linha.substring(0, 48);
    
        return(linha);
      }

     /**
      * Same rule for bufLinNF lines, except that a line starting with the ESTILO_NEGRITO_ATIVA
      * text is measured without those markers. An over-long marked line is cut to 48 visible
      * characters and wrapped in the markers again.
      */
     public String getLinhaComentarioBuff(int numLin,boolean quebraLinha)
     {
        String linha = bufLinNF[numLin];
        if (linha.startsWith("\\x1BE1"))
        {
            // replaceAll takes a regular expression, so the four backslashes match one literal
            // backslash followed by x1BE1.
            String temp = linha.replaceAll("\\\\x1BE1","");
            if (temp.length() < 48 && quebraLinha)
                linha = linha + "\n";
            if (temp.length() > 48)
            {
                linha = temp.substring(0, 48);
                linha = "\\x1BE1"+linha+"\\x1BE1";
               
            }
        }
        else
        {
            if (linha.length() < 48 && quebraLinha)
                linha = linha + "\n";
            if (linha.length() > 48)
              linha = linha.substring(0, 48);
        }
        return(linha);
     }

    /** Envia um comando para a impressora.
    *   @param  entrada     a string com o comando
    *   @param  cmdLeitura  se tiver resposta ou nao
    *   @param  timeout     o tempo de espera ate disparar
    *                       um timeout. Em milisegundos
    *   @throws ExcecaoErroImpressora
    */
     protected void envia(String entrada, boolean cmdLeitura,int timeout)
                        throws ExcecaoErroImpressora
     {
       // Sends one command and turns an error reply into an exception through testaRetornoIF.
       // Unlike enviaCmdSeq, it records no CMOS position.
       RetornoIF rc = protocolo.envia(entrada,cmdLeitura,timeout);
       protocolo.testaRetornoIF(rc);
     }

    /**
     * Sends step pos of a resumable sequence and records in CMOS where a resend must start: 0
     * after the final command (ultCmd), otherwise pos + 1. The return value is always pos + 1,
     * which iniciaDia chains. For example, PagaCupom at pos 0 with ultCmd false stores 1, and
     * EncerraDocumento at pos 1 with ultCmd true stores 0.
     */
    private int enviaCmdSeq(String cmd, int pos,
                      boolean cmdLeitura,int timeout,
                      boolean ultCmd)
                      throws ExcecaoErroImpressora
    {
        int posicao;
        try {
            envia(cmd, cmdLeitura, timeout);
            posicao = ultCmd ? 0 : pos + 1;
        }
        catch (ExcecaoErroImpressora e) {
            // Nao grava indicador de posicao se for erro fiscal
            if (!(e instanceof ExcecaoErroFiscal))
            {
                // For a non-fiscal failure the stored step is pos, or the next step when the
                // printer reported the command accepted. For example, a non-final command at pos 0
                // that was accepted stores 1, so a resend does not repeat it. Fiscal errors leave
                // the CMOS position untouched.
                int posicaoErro = pos;
                if (e.getComandoAceito())
                    posicaoErro = ultCmd ? 0 : posicaoErro + 1;

                try
                {
                    cmos.setIndicadorPosicaoComando(posicaoErro);
                }
                catch (ExcecaoNaoLocal e2)
                {
                    // grava erro pois nao conseguiu gravar indicador de posicao
                    ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                    ee.setComandoAceito(false);
                    ee.setPodeReenviar(false);
                    throw ee;
                }

                // Only a final command keeps its accepted mark. Every such error is marked
                // resendable, and the resend resumes from the step stored above.
                e.setComandoAceito(ultCmd && e.getComandoAceito());
                e.setPodeReenviar(true);
            }
            throw e;
        }

        // A CMOS write failure after a successful send becomes PER730, not accepted and not
        // resendable.
        try
        {
            cmos.setIndicadorPosicaoComando(posicao);
        }
        catch (ExcecaoNaoLocal e)
        {
            // grava erro pois nao conseguiu gravar indicador de posicao
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }

        return pos + 1;
    }

    /**
     * Desconto de um item do cupom.
     *
     * @param  codigo  dados do produto
     * @param  descricao  dados do produto
     * @param  totalizador  dados do produto
     * @param  valorUnitario  dados do produto
     * @param  quantidade  dados do produto
     * @param  valorTotal  dados do produto
     * @param  unidade  dados do produto
     * @param  reducaoBase  dados do produto
     * @param  valorDesconto  o valor do desconto
     * @param  descrDesconto  a descricao do desconto
     * @param  numItem  o numero do item, ou -1 para nao informar
     * @throws  ExcecaoErroImpressora  por problemas com a impressora
     */
    public void descontoVendaProduto(String codigo,
                                  String descricao,
                                  String totalizador,
                                  CSIBigDecimal valorUnitario,
                                  CSIBigDecimal quantidade,
                                  CSIBigDecimal valorTotal,
                                  String unidade,
                                  CSIBigDecimal reducaoBase,
                                  CSIBigDecimal valorDesconto,
                                  String descrDesconto,
                                  int numItem)
                                  throws ExcecaoErroImpressora
    {
        // trocar as (") e (\) do codigo e descricao por espaco
        if ( (codigo.indexOf('"') >= 0) || (codigo.indexOf('\\') >= 0))
        {
            codigo = codigo.replace('"', ' ');
            codigo = codigo.replace('\\', ' ');
        }

        if ( (descricao.indexOf('"') >= 0) || (descricao.indexOf('\\') >= 0))
        {
            descricao = descricao.replace('"', ' ');
            descricao = descricao.replace('\\', ' ');
        }

        if ( (descrDesconto.indexOf('"') >= 0) || (descrDesconto.indexOf('\\') >= 0))
        {
            descrDesconto = descrDesconto.replace('"', ' ');
            descrDesconto = descrDesconto.replace('\\', ' ');
        }

        // Only the discount is sent: the value from negative() goes out as AcresceItemFiscal, with
        // NumItem unless numItem is -1, and a zero discount sends nothing. For example, 1.50 on
        // item 2 sends ValorAcrescimo=-1,50 NumItem=2.
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        if (posicao == 0)
        {
            String strNumItem = "";
            if (numItem != -1)
              strNumItem = " NumItem=" + numItem;

            if (!valorDesconto.equals(CSIBigDecimal.getZero()))
            {
                valorDesconto = valorDesconto.negative();
                String cmd = "AcresceItemFiscal;" +
                    "Cancelar=false " +
                    "ValorAcrescimo=" +
                    valorDesconto.setScale(2, BigDecimal.ROUND_DOWN).
                    toString().
                    replace('.', ',') + strNumItem;
                // Sent as step 1 although it is the only command; because it is marked final,
                // success stores position 0.
                enviaCmdSeq(cmd, 1, false, 5000, true);
              }
            }
    }

	/**
	 * The integer percentage gets ".00" appended, so 37 becomes 37.00.
	 */
	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
		return new CSIBigDecimal("" + protocolo.leVarInteiro("PercentualMFDUtilizada") + ".00");
	}

	/**
	 * Wraps a line in the escape text for its attribute. Attribute 1 puts the ESTILO_NEGRITO_ATIVA
	 * text on both sides, 64 puts FONTE_ALTA_ATIVA before and FONTE_ALTA_DESATIVA after, 10 puts
	 * ESTILO_NEGRITO_DESATIVA on both sides, and 0 leaves the line unchanged. Any other attribute
	 * returns an empty string.
	 */
	private String formataFonte(String linha, int atributo) {
		String ret = "";
		if (atributo == 1) {
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: formataFonte :: ESTILO_NEGRITO");
			ret = "\\x1BE1" + linha + "\\x1BE1";
		}
		if (atributo == 64) {
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: formataFonte :: FONTE_ALTA");
			ret = "\\x1B!\\x20" + linha + "\\x1B!\\x01";
		}
		if (atributo == 10) {
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: formataFonte :: SEM_FORMATACAO");
			ret = "\\x1BE0" + linha + "\\x1BE0";
		}
		if (atributo == 0) {
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: formataFonte :: SEM_FORMATACAO");
			ret = linha;
		}

		return ret;
	}

	/**
	 * Imprime uma linha nao fiscal. Com o cupom nao fiscal aberto as linhas sao
	 * bufferizadas e enviadas juntas ao completar 10 linhas.
	 */
	public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
		// Queues a formatted line like the one-argument version, but holds up to 10 lines, does
		// not split on newlines or replace quotes, and does not reset the CMOS position at the
		// end. getLinhaComentarioBuff measures marked lines without their markers, so the escape
		// text does not count toward the 48 characters.
		boolean reenvio = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = 0;
		boolean buff = false;

		if ((flagEstado & 0x4) == 0 && (flagEstado & 0x8) == 0) {
			if (reenvio) {
				posicao = cmos.getIndicadorPosicaoComando();
			} else {
				setIndicadorPosCmd(posicao);
			}
		} else {
			buff = true;
			if (reenvio) {
				posicao = posicaoComandoBuff;
			} else {
				posicaoComandoBuff = posicao;
			}
		}

		int nlnf = 0;
		texto = formataFonte(texto, atributo); // antes de bufferizar

		if (posicao == 0) {
			posicao = 1;
			if (buff) posicaoComandoBuff = posicao; else setIndicadorPosCmd(posicao);
		}

		if ((flagEstado & 0x4) == 0 && (flagEstado & 0x8) == 0) {
			nlnf = cmos.getQuantLinhasComentario();
			// Outside vouchers and gerencial reports an 11th line is dropped without an error;
			// closing methods read these CMOS lines later.
			if (nlnf < 10) {
				try { cmos.setLinhaComentario(nlnf, texto); cmos.setQuantLinhasComentario(++nlnf); }
				catch (ExcecaoNaoLocal e) { throw new ExcecaoErroImpressora("PER730"); }
			}
		} else {
			nlnf = numLinNFBuf;
			if (nlnf < 10) { bufLinNF[nlnf] = texto; nlnf++; numLinNFBuf = nlnf; }

			// When the 10th buffered line arrives, all 10 are joined, each ending with a newline
			// when shorter than 48 characters, and sent in one ImprimeTexto; the buffer is then
			// emptied.
			if (nlnf >= 10) {
				if (posicao == 1) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < nlnf; i++) {
						sb.append(getLinhaComentarioBuff(i, true));
						CSIDebug.println("ImpressoraFiscalUranoLogger2::linha::" + i + "TEXTO==\n" + getLinhaComentarioBuff(i, false));
					}
					String conc = sb.toString();
					CSIDebug.println("ImpressoraFiscalUranoLogger2::imprimeLinhaNaoFiscal::ImprimeTexto;TextoLivre=::Qtd de Caracteres::"
							+ conc.length() + "TEXTO==\n" + conc);
					String cmd = "ImprimeTexto;TextoLivre=\"" + conc + "\"";
					// envia, mas ignora retorno
					enviaCmdSeq(cmd, 1, false, 5000, true);
					posicao = 2;
					posicaoComandoBuff = posicao;
				}
				// linhas ja enviadas: libera o buffer
				if (posicao == 2) {
					numLinNFBuf = 0;
					posicaoComandoBuff = posicao;
				}
			}
		}
	}

	/**
	 * Método para impressão de código de barras
	 * @param codigo - código propriamente dito
	 * @param altura - altura do código de barras
	 * @param alinhamento - alinhamento do código de barras
	 * @throws ExcecaoErroImpressora
	 */
	public void imprimeCodigoBarra(
			java.lang.String codigo,
			int altura,
			int alinhamento,
			int codificacao,
			int posicaoHRI,
			int fonteCodBarra,
			int larguraCodBarra
	) throws ExcecaoErroImpressora {
		// Builds the barcode escape text from the caller's settings, adding each setting only when
		// it is non-zero and using the same codificacao mapping as the four-argument version.
		// Queued lines are flushed first so they print above the code.
		imprimeLinhasBufferizadasNaoFiscal();

		// tipo do código na sintaxe da Urano
		String tipo;
		switch (codificacao) {
			case 2: tipo = "1"; break;
			case 3: tipo = "3"; break;
			case 4: tipo = "2"; break;
			case 5: tipo = "5"; break;
			case 7: tipo = "6"; break;
			case 8: tipo = "4"; break;
			default: throw new ExcecaoErroImpressora("PER701");
		}

		StringBuffer sb = new StringBuffer();

		// HRI: 0x1D 0x48 n
		if (posicaoHRI != 0) sb.append("\\x1DH\\x0").append(posicaoHRI);

		// fonte: 0x1D 0x66 n
		if (fonteCodBarra != 0) sb.append("\\x1Df\\x0").append(fonteCodBarra);

		// altura: 0x1D 0x68 n
		if (altura != 0) sb.append("\\x1Dh\\x").append(altura);

		// largura: 0x1D 0x77 n
		if (larguraCodBarra != 0) sb.append("\\x1Dw\\x0").append(larguraCodBarra);

		// impressão: 0x1D 0x6B t <data> 0x00
		if (codificacao != 0) sb.append("\\x1Dk\\x0").append(tipo).append(codigo);

		// NUL final e line feed
		sb.append("\\x0\\n");

		// The string ends with literal backslash sequences, not whitespace, so trim leaves the
		// tail intact.
		String conc = sb.toString().trim();
		String cmd = "ImprimeTexto;TextoLivre=\"" + conc + "\"";

		enviaCmdSeq(cmd, 1, false, 5000, true);
		setIndicadorPosCmd(1);
	}

	/**
	 * Gera o arquivo RFD executando o comando configurado em GeraRFD.
	 */
	public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace)
			throws ExcecaoErroImpressora {
		// Runs only on Linux. It builds a command from the comma-separated
		// COMANDO_EXEC_RFD_LOGGER_DEFAULT constant, inserts the serial port after the program name
		// and appends the dates, the output path and, when trace is set, the extra parameters. It
		// runs the command and drains its output. The result is "FILE:" plus the path, or "ERROR:"
		// plus the last non-empty line of the configured log file; other systems get an empty
		// string.
		String mtd = "ImpressoraFiscalUranoLogger2::gerarArquivoRFD(S, S, F, b) -> ";
		String retorno = "";

		if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
			String comando = "";
			StringTokenizer cmd = new StringTokenizer(GeraRFD.getConstante("COMANDO_EXEC_RFD_LOGGER_DEFAULT")
					.getDescricao(), ",");
			int cnt = cmd.countTokens();

			for (int i = 0; i < cnt; i++) {
				if (i == 0) {
					// For example, a constant prog,2,X with port COM1 yields prog COM1 2 X,
					// followed by the dates and the path.
					comando = cmd.nextToken() + " " + serial;
				} else {
					comando = comando + " " + cmd.nextToken();
				}
			}

			comando = comando + " " + dataInicio + " " + dataFim + " " + arquivo.getPath();

			if (trace) {
				comando = comando + " " + GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();
			}

			CSIDebug.println(mtd + "Executando comando = '" + comando + "'...");

			String linha = "";
			String line = "";
			try {
				// The loop reads standard output until the stream closes, which is what paces this
				// method.
				Process p = Runtime.getRuntime().exec(comando);
				BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));

				while ((line = input.readLine()) != null) {
					CSIDebug.println(mtd + "Linha = '" + line + "'.");
				}
				input.close();

				CSIDebug.println(mtd + "Comando executado!");

				File arqErro = new File(GeraRFD.getConstante("CAMINHO_ARQUIVO_LOG_RFD").getDescricao());

				retorno = "FILE:" + arquivo.getPath();

				if (arqErro.exists() && arqErro.isFile()) {
					FileReader outECF = new FileReader(arqErro.getPath());
					BufferedReader bf = new BufferedReader(outECF);

					int i = 0;
					if (outECF != null) {
						while ((linha = bf.readLine()) != null) {
							// The inner loop repeats the same assignment, so the result is the
							// trimmed text of the last non-empty line in the log.
							for (i = 0; i < linha.length(); i++) {

								if (linha.length() > 0) {
									retorno = "ERROR:" + linha.trim();
								}
							}
						}
						CSIDebug.println(mtd + "Arquivo encontrado = '" + retorno + "'.");

					}
					bf.close();
					outECF.close();
				}
			} catch (IOException e) {
				CSIDebug.println(mtd + "IOException = " + e);
			}
		}
		return retorno;
	}

	/**
	 * Runs only on Linux. It runs the state-specific command from getComandoRFDPorEstado(uf) with
	 * the port closed, writing prefix plus arquivoMFD beside arquivo, then filters that file with
	 * ajustaArquivoSefaz and renames it to arquivo. The second command token picks the prefix: 1
	 * MF, 2 MFD, 3 TDM, 4 RZ, anything else TDM. Returns false in every case.
	 */
	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
		final String FILE_MFD = "arquivoMFD";

		boolean retorno = false;

		if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
			String comando = "";
			File arqMFD = null;
			int tipoArquivo = 0;
			String[] parametros = getComandoRFDPorEstado(uf).split(",");

			String prefixo = "";

			boolean trace = false;
			trace = GeraRFD.getConstante("GERAR_TRACE").getDescricao().equalsIgnoreCase("true");

			for (int i = 0; i < parametros.length; i++) {
				if (i == 0)
					comando = parametros[i] + " " + serial;
				else
					comando = comando + " " + parametros[i];

				if (i == 1)
					try {
						tipoArquivo = Integer.parseInt(parametros[i]);
					} catch (Exception e) {
						// Deixa o tipo do arquivo zerado
					}
			}

			switch (tipoArquivo) {
			case 1:
				prefixo = "MF";
				break;
			case 2:
				prefixo = "MFD";
				break;
			case 3:
				prefixo = "TDM";
				break;
			case 4:
				prefixo = "RZ";
				break;
			default:
				prefixo = "TDM";
			}

			// For example, an arquivo in directory dir with type 3 makes the command write
			// dir/TDMarquivoMFD first.
			File arquivoFile = new File(arquivo.getParent() + File.separator + prefixo + FILE_MFD);

			// Dates are sent as ddmmyyyy: day 5 and month 3 become 05 and 03, followed by the
			// four-digit year.
			String diaInicial = StringUtil.completeStringZERO(dataInicio.getDia() + "", 2);
			String mesInicial = StringUtil.completeStringZERO(dataInicio.getMes() + "", 2);
			String anoInicial = StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
			String dataFormatadaInicial = diaInicial + mesInicial + anoInicial;

			CSIDebug.println(
					"ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: data inicial -> " + dataFormatadaInicial);

			String diaFinal = StringUtil.completeStringZERO(dataFim.getDia() + "", 2);
			String mesFinal = StringUtil.completeStringZERO(dataFim.getMes() + "", 2);
			String anoFinal = StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
			String dataFormatadaFinal = diaFinal + mesFinal + anoFinal;
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: data final -> " + dataFormatadaFinal);

			comando = comando + " " + dataFormatadaInicial + " " + dataFormatadaFinal + " " + arquivoFile.getPath();

			if (trace) {
				comando = comando + " " + GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();
			}

			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Vou Executar o comando :: " + comando);
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: path = " + arquivoFile.getAbsolutePath());
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: name = " + arquivoFile.getName());

			try {

				CSIDebug.println(" vai fechar comunicação ");
				// The port is closed before the external program runs and reopened in the finally
				// block.
				protocolo.fecharComunicacao(true);
				CSIDebug.println(" fechou com sucesso ");

				Process p = Runtime.getRuntime().exec(comando);
				BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String line = "";

				CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: fora do while");
				while ((line = input.readLine()) != null) {
					CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Line:: " + line);

				}
				input.close();

				CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Executei o comando:: ");
			} catch (IOException e) {
				CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: erro");
				CSIDebug.println(getClass() + " IOException  " + e);
			} finally {
				// reabre a comunicacao, insistindo ate conseguir
				try {
					CSIDebug.println(" tentar abrir comunicação ");
					protocolo.abrirComunicacao();
					CSIDebug.println(" abriu ");
				} catch (ExcecaoPortaSerial e) {
					// If reopening fails, it is retried every second with no limit, so this method
					// does not return until the port opens.
					boolean fim = false;
					while (fim == false) {
						try {
							CSIDebug.println(" tentar abrir comunicação 23 ");
							Thread.sleep(1000);
							protocolo.abrirComunicacao();
							CSIDebug.println(" abriu ");
							fim = true;
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						} catch (ExcecaoPortaSerial e1) {
							e.printStackTrace();
						} catch (Exception e1) {
							CSIDebug.println("ImpressoraFiscalUranoLogger2::gerarArquivoMFD::Erro::" + e1.getMessage());
							e1.printStackTrace();
						}
					}
				}
			}

			// The error file is read through, but its content does not affect the result.
			File arqErro = new File("geraRFD.err");

			int i = 0;
			String linha = "";
			if (arqErro.exists() && arqErro.isFile()) {
				try {
					FileReader outECF = new FileReader(arqErro.getPath());
					BufferedReader bf = new BufferedReader(outECF);

					if (outECF != null) {
						while ((linha = bf.readLine()) != null) {
							for (i = 0; i < linha.length(); i++) {
							}
						}
					}
					bf.close();
					outECF.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			arqMFD = new File(arquivo.getParent(), prefixo + FILE_MFD);
			String arqOriginal = arqMFD.getAbsolutePath();
			// Only a TDM file, type 3, is rewritten by ajustaArquivoSefaz; the other types return
			// from it at once.
			ajustaArquivoSefaz(arqOriginal, uf, tipoArquivo);
			File arquivoBinario = new File(arquivo.getAbsolutePath());
			arqMFD.renameTo(arquivoBinario);
			arquivo = arqMFD;

		}
		return retorno;
	}

    /**
     * Filters a TDM export in place. An E13 record whose rate field, characters 54 to 58, holds
     * more than 4 characters is kept only if characters 1 and 2 of the field are in the state's
     * valid list and the field is not T0000; all other records are kept. The original is renamed
     * with .old and the kept lines are written back. For example, T1800 is kept when 18 is listed
     * for uf.
     */
    private void ajustaArquivoSefaz(String arquivo, String uf, int tipoArquivo) {
        File f = new File(arquivo);
        String aliquotaZero = "T0000";

        // only the TDM file is adjusted
        if (tipoArquivo != 3) {
            return;
        }

        if (!f.exists()) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: ERRO: ARQUIVO NAO EXISTE");
        } else if (!f.isFile()) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
        }

        try {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String linha = br.readLine();
            String aliquota = "";
            Vector arquivoFinal = new Vector();
            String[] aliquotas = this.getAliquotasValidasPorEstado(uf);
            CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: aliquotas = " + aliquotas);
            String novaLinha = null;
            while (linha != null) {
                novaLinha = linha;
                if (linha.startsWith("E13")) {
                    aliquota = linha.substring(54, 59);
                    aliquota = aliquota.trim();
                    // A null list, meaning no configuration matches uf, keeps every E13 record.
                    if (aliquota != null && aliquota.length() > 4 && aliquotas != null) {
                        if (isAliquotaEstadoValida(aliquota.substring(1, 3), aliquotas)) {
                            if (!aliquota.equals(aliquotaZero)) {
                                arquivoFinal.add(novaLinha);
                            }
                        }
                    } else {
                        arquivoFinal.add(novaLinha);
                    }
                } else {
                    arquivoFinal.add(novaLinha);
                }

                linha = br.readLine();
            }

            br.close();
            fr.close();

            // An existing .old file is deleted first so that the rename can take its name.
            File fRenomeado = new File(arquivo + ".old");
            if (fRenomeado.exists()) {
                fRenomeado.delete();
            }

            if (!f.renameTo(fRenomeado)) {
                CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: ERRO: ARQUIVO NAO FOI RENOMEADO");
            }

            f = new File(arquivo);

            FileWriter fw = new FileWriter(f);
            for (int i = 0; i < arquivoFinal.size(); i++) {
                fw.write((String) arquivoFinal.get(i) + "\n");
            }

            fw.flush();
            fw.close();
            
            CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: AJUSTE DO ARQUIVO SEFAZ REALIZADO COM SUCESSO!!!!!\n");

        } catch (Exception e) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: ERRO GERAL: CONTACTE O SUPORTE");
        }
    }    

    /**
     * Case-insensitive membership test against the trimmed list entries; a null or empty aliquota
     * never matches.
     */
    private boolean isAliquotaEstadoValida(String aliquota, String[] colAliquotas) {
        boolean aliquotaValida = false;
        for (int i = 0; i < colAliquotas.length; i++) {
            if (aliquota != null && !aliquota.equalsIgnoreCase("") && colAliquotas[i].toString().trim().equalsIgnoreCase(aliquota)) {
                aliquotaValida = true;
                break;
            }
        }
	    
	CSIDebug.println("ImpressoraFiscalUranoLogger2::isAliquotaEstadoValida:: aliquota = " + aliquota + " |aliquotaValida = " + aliquotaValida);

        return aliquotaValida;
    }    

    /**
     * Scans the constants ESTADO_ALIQUOTA_VALIDA_0, _1 and so on until one is missing; each holds
     * the UF, then the rates, separated by ';'. The last entry whose UF matches ufLoja wins, and
     * the result is null when none matches. For example, SP;07;12;18 with ufLoja SP gives 07, 12
     * and 18.
     */
    private String[] getAliquotasValidasPorEstado(String ufLoja) {
    	String PREFIXO_ESTADO_ALIQUOTA_VALIDA = "ESTADO_ALIQUOTA_VALIDA_";

    	String aliquotasStr = "";
    	String aliquotas = "";
    	String estado = ""; 
    	String separadorAtributo = ";";
        String[] colAliquotas = null;
    	
    	for(int i = 0; GeraRFD.existeConstante(PREFIXO_ESTADO_ALIQUOTA_VALIDA+i); i++) {
    		aliquotasStr = GeraRFD.getDescricao(PREFIXO_ESTADO_ALIQUOTA_VALIDA+i);
    		CSIDebug.println("ImpressoraFiscalUranoLogger2::getAliquotasValidasPorEstado:: aliquotasStr = " + aliquotasStr);
    		if(aliquotasStr == null || aliquotasStr.trim().equals("")) {
    			continue;
    		}
    		
    		int indice = aliquotasStr.indexOf(separadorAtributo);
       		estado = aliquotasStr.substring(0, indice);
        	CSIDebug.println("ImpressoraFiscalUranoLogger2::getAliquotasValidasPorEstado:: estado = " + estado);
    		if(ufLoja == null || ufLoja.equalsIgnoreCase("") || estado == null  || estado.equalsIgnoreCase("") || !estado.equalsIgnoreCase(ufLoja)){
    			continue;
    		}
        	
       		aliquotas = aliquotasStr.substring(indice+1);
        	CSIDebug.println("ImpressoraFiscalUranoLogger2::getAliquotasValidasPorEstado:: aliquotas = " + aliquotas);
        	colAliquotas = aliquotas.split(separadorAtributo);
		}
    	
		return colAliquotas;
    }

	/**
	 * Coupon-range variant of the state-specific export, padding the COO numbers to six digits
	 * (123 becomes 000123), with the same port handling and TDM filtering. Returns false in every
	 * case.
	 */
	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {

	if(System.getProperty("os.name").equalsIgnoreCase("LINUX"))
	{
	String FILE_MFD = "arquivoMFD";
	String parametros[] = null;
	File arqMFD = null;
	int tipoArquivo = 0;
	String prefixo = "";
	parametros = this.getComandoRFDPorEstado(uf).split(",");
	boolean trace = false;
	String equipamestoParametro = "";

	trace = (GeraRFD.getConstante("GERAR_TRACE").getDescricao().equalsIgnoreCase("true"))? true : false;

	for(int i=0; i < parametros.length; i++)
	{
	    if(i==0)
	    {
		equipamestoParametro = parametros[i]+" "+this.serial;
	    }
	    else
	    {
		equipamestoParametro += " "+parametros[i];
	    }

	    // Pega o tipo do arquivo
	    if(i == 1){
		try{
		    tipoArquivo = Integer.parseInt(parametros[i]);
		}catch(Exception e) {

		}
	    }
	}

	switch(tipoArquivo){

	case 1:
	    prefixo = "MF";
	    break;
	case 2:
	    prefixo = "MFD";
	    break;
	case 3:
	    prefixo = "TDM";
	    break;
	case 4:
	    prefixo = "RZ";
	    break;
	default:
	    prefixo = "TDM";
	    break;
	}

	File arquivoFile = new File(arquivo.getParent() + File.separator + FILE_MFD);

	String cupomIni =  StringUtil.completeStringZERO(cupomInicial+"", 6);
	String cupomFim =  StringUtil.completeStringZERO(cupomFinal+"", 6);

	CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Cupom inicial = '" + cupomIni + "'.");
	CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Cupom final = '" + cupomFim + "'.");

	equipamestoParametro += " "+cupomIni+" "+cupomFim+" "+arquivoFile.getPath();

	if(trace)
	{
		equipamestoParametro += " "+GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();
	}

	CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Vou Executar o comando :: "+equipamestoParametro);
	CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: path = "+arquivoFile.getAbsolutePath());
	CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: name = "+arquivoFile.getName());

	    String line = "";
	    try {
		    CSIDebug.println(" vai fechar comunicação ");
		    protocolo.fecharComunicacao(true);
		    CSIDebug.println(" fechou com sucesso ");
		    Process p = Runtime.getRuntime().exec(equipamestoParametro);
		    BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: fora do while");
		    while ( (line = input.readLine () ) != null)
		    {
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Line:: "+line);
		    }
		    input.close();

		    CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Executei o comando:: ");
	     }
	     catch (IOException e) 
	     {
		 CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: erro");
		 CSIDebug.println(this.getClass() + " IOException  " + e);
	     } finally {
			try {
				CSIDebug.println(" tentar abrir comunicação ");
				this.protocolo.abrirComunicacao();
				CSIDebug.println(" abriu ");
			} catch (ExcecaoPortaSerial e) {
				// keeps retrying until the port opens again
				while (true) {
				try {
					CSIDebug.println(" tentar abrir comunicação 23 ");
					Thread.sleep(1 * 1000); // espera 1 segundo antes de tentar reabrir a porta
					this.protocolo.abrirComunicacao();
					CSIDebug.println(" abriu ");
					break;
				} catch (InterruptedException erro1) {
					erro1.printStackTrace();
				} catch (ExcecaoPortaSerial erro1) {
					e.printStackTrace();
				} catch (Exception ex) {
					CSIDebug.println("ImpressoraFiscalUranoLogger2::gerarArquivoMFD::Erro::"
							+ ex.getMessage());
					ex.printStackTrace();				
				}
				}
			}
		}

	     File arqErro = new File("geraRFD.err");
	     String linha = "";

	     if(arqErro.exists() && arqErro.isFile())
	     {
		 try
		 {
		     FileReader outECF = new FileReader(arqErro.getPath());
		     BufferedReader bf = new BufferedReader(outECF);

		     if(outECF != null)
		     {
			 while((linha = bf.readLine())!=null)
			 {
			     for(int j = 0; j < linha.length(); j++)
			     {
			     }
			 }
		     }
		     bf.close();
		     outECF.close();
		 }
		 catch(IOException e)
		 {
		     e.printStackTrace();
		 }
	     }

	     arqMFD = new File(arquivo.getParent(), prefixo + FILE_MFD);
	     String arqOriginal = arqMFD.getAbsolutePath();

	     this.ajustaArquivoSefaz(arqOriginal, uf, tipoArquivo);

	     arqMFD.renameTo(arquivo);
	     arquivo = arqMFD;
	}

	return false;
    }

    /**
     * Returns the command part of the first COMANDO_EXEC_RFD_LOGGER_n constant whose UF, the text
     * before ';', matches ufLoja, and falls back to COMANDO_EXEC_RFD_LOGGER_DEFAULT. For example,
     * RJ;prog,3,X with ufLoja RJ yields prog,3,X, whose second token 3 selects a TDM file.
     */
    private String getComandoRFDPorEstado(String ufLoja) {
    	String PREFIXO_COMANDO_EXEC_RFD_LOGGER = "COMANDO_EXEC_RFD_LOGGER_";

    	String comandoStr = "";
    	String comando = GeraRFD.getDescricao("COMANDO_EXEC_RFD_LOGGER_DEFAULT"); 
    	String estado = ""; 
    	String separadorAtributo = ";";
    	
    	for(int cont = 0; GeraRFD.existeConstante(PREFIXO_COMANDO_EXEC_RFD_LOGGER+cont); cont++) {
    		comandoStr = GeraRFD.getDescricao(PREFIXO_COMANDO_EXEC_RFD_LOGGER+cont);
    		CSIDebug.println("ImpressoraFiscalUranoLogger2::getComandoRFDPorEstado:: comandoStr = " + comandoStr);
    		if(comandoStr == null || comandoStr.trim().equals("")) { 
    			continue;
    		}
    		
    		int indice = comandoStr.indexOf(separadorAtributo);
       		estado = comandoStr.substring(0, indice);
        	CSIDebug.println("ImpressoraFiscalUranoLogger2::getComandoRFDPorEstado:: estado = " + estado);
    		if(ufLoja == null || ufLoja.equalsIgnoreCase("") || estado == null  || estado.equalsIgnoreCase("") || !estado.equalsIgnoreCase(ufLoja)){
    			continue;
    		}
        	
       		comando = comandoStr.substring(indice+1);
        	CSIDebug.println("ImpressoraFiscalUranoLogger2::getComandoRFDPorEstado:: comando = " + comando);
        	return comando;
		}
    	
		return comando;
    }

	/**
	 * Fiscal-memory export with fixed program parameters, ddmmyyyy dates and the canonical output
	 * path. The port is closed during the run; if reopening fails, the retry loop throws PER721
	 * after its fifth attempt. Returns false in every case, and a failure resolving the canonical
	 * path is only logged.
	 */
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora
	{
		String msgDbg = "ImpressoraFiscalUranoLogger2::gerarArquivoMF(D, D, F) -> ";
		try
		{	
			String caminho = arquivo.getCanonicalPath();
	
			if(System.getProperty("os.name").equalsIgnoreCase("LINUX"))
			{	
				String comando = "";
				String[] parametros = {"geraRFDLogger", "1", "08/07"};
				
				boolean trace = false;
				trace = GeraRFD.getConstante("GERAR_TRACE").getDescricao().equalsIgnoreCase("true");	
	
				for(int i = 0; i < parametros.length; i++)
				{			
					if(i == 0)
						comando = parametros[i] + " " + serial;
					else
						comando = comando + " " + parametros[i];
				}
				String diaInicial = StringUtil.completeStringZERO("" + dataInicio.getDia(), 2);
				String mesInicial = StringUtil.completeStringZERO("" + dataInicio.getMes(), 2);
				String anoInicial = StringUtil.completeStringZERO("" + dataInicio.getAno(), 4);
				String dataFormatadaInicial = diaInicial + mesInicial + anoInicial;
				CSIDebug.println(msgDbg + "Data inicial = '" + dataFormatadaInicial + "'.");		
				
				String diaFinal = StringUtil.completeStringZERO("" + dataFim.getDia(), 2);
				String mesFinal = StringUtil.completeStringZERO("" + dataFim.getMes(), 2);
				String anoFinal = StringUtil.completeStringZERO("" + dataFim.getAno(), 4);
				String dataFormatadaFinal = diaFinal + mesFinal + anoFinal;				
				CSIDebug.println(msgDbg + "Data final = '" + dataFormatadaFinal + "'.");		
						
				comando = comando + " " + dataFormatadaInicial + " " + dataFormatadaFinal + " " + caminho;
				if(trace)
					comando = comando + " " + GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();
	           
				CSIDebug.println(msgDbg + "Executando comando = '" + comando + "'...");	            
				CSIDebug.println(msgDbg + "Caminho = '" + caminho + "'.");	     		            
	            
	            String line = "";
	            int ctReopen;
	            try
	            {
		            try
		            {
		            	CSIDebug.println(msgDbg + "Tentando fechar comunicacao...");
		            	protocolo.fecharComunicacao();
		            	CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
		            	
		                Process p = Runtime.getRuntime().exec(comando);
		                BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
	
		                while((line = input.readLine()) != null )
		                    CSIDebug.println(msgDbg +"Linha = '"+ line +"'.");
	
		                input.close();
		                CSIDebug.println(msgDbg + "Comando executado!");
		            }
		            catch (IOException e)
		            {
		            	CSIDebug.println(msgDbg + "ERRO (IOException): " + e);
		            }	            
	            }
	            finally
	            {
	            	try
	            	{
	            		CSIDebug.println(msgDbg + "Tentando reabrir comunicacao...");
	            		protocolo.abrirComunicacao();
	            		CSIDebug.println(msgDbg + "Comunicacao reaberta com sucesso!");
	            	}
	            	catch (ExcecaoPortaSerial port)
	            	{
	            		// retries up to 5 times, one second apart
	            		ctReopen = 1;
	            		do
	            		{
	                    	try
	                    	{
		            			CSIDebug.println(msgDbg + "Tentando reabrir comunicacao (tent. #" + ctReopen + ")...");
	                    		Thread.sleep(1000);
		            			protocolo.abrirComunicacao();                    		
		            			CSIDebug.println(msgDbg + "Comunicacao reaberta com sucesso!");		            		
		            			break;
	                    	}
	                    	catch (InterruptedException e)
	                    	{
	            				e.printStackTrace();
	                    	}
	                    	catch (Exception e)
	                    	{
	                    		CSIDebug.println(msgDbg + "ERRO: " + e.getMessage());		                    		
	            				e.printStackTrace();                    		
	                    	}		              		
	                    	
	                    	if(ctReopen == 5)
	                    	{
	                    		CSIDebug.println(msgDbg + "ERRO: impossivel reabrir comunicacao depois de 5 tentativas!");		                    		
	            		  		throw new ExcecaoErroImpressora("PER721");    			                    		
	                    	}
	                    	else
	                    	{
	                    		ctReopen++;
	                    	}
	            		}
	            		while(true);
	            	}
	            }

				File arqErro = new File("geraRFD.err");
				String linha = "";
				if(arqErro.exists() && arqErro.isFile())
				{
					FileReader outECF = new FileReader(arqErro.getPath());
				    BufferedReader bf = new BufferedReader(outECF);
				    
					if (outECF != null)
					{
						// the error file is only read through; its content is not used
					    while ((linha = bf.readLine()) != null )
					    {
					    	for(int j = 0; j < linha.length(); j++)
					    	{
					    	}
					    }
					}
					bf.close();
				    outECF.close();
				}
			}
		}
		catch (IOException e)
		{
			CSIDebug.println(msgDbg +  "ERRO: Não foi possivel ler o caminho para geracao do arquivo.");
		}
		return false;
	}

	/**
	 * Coupon variant with the same fixed program, COO numbers padded to six digits and arquivo's
	 * path as given, rather than the canonical one.
	 */
	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora
	{        
		String msgDbg = "ImpressoraFiscalUranoLogger2::gerarArquivoMFD(D, D, F) -> ";
		if(System.getProperty("os.name").equalsIgnoreCase("LINUX"))
		{
			String comando = "";
			String[] parametros = {"geraRFDLogger", "1", "08/07"};
			boolean trace = false;
			trace = GeraRFD.getConstante("GERAR_TRACE").getDescricao().equalsIgnoreCase("true");

			for(int i = 0; i < parametros.length; i++)
			{	
				if(i == 0)
					comando = parametros[i] + " " + serial;
				else
					comando = comando + " " + parametros[i];
			}
			
			String cupomIni = StringUtil.completeStringZERO(cupomInicial + "", 6);
			String cupomFim = StringUtil.completeStringZERO(cupomFinal + "", 6);
			CSIDebug.println(msgDbg + "Cupom inicial = '" + cupomIni + "'.");	
			CSIDebug.println(msgDbg + "Cupom final = '" + cupomFim + "'.");	
			comando = comando + " " + cupomIni + " " + cupomFim + " " + arquivo.getPath();        	

			if(trace)
				comando = comando + " " + GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();	
			
			CSIDebug.println(msgDbg + "Executando comando = '" + comando + "'...");	            
			CSIDebug.println(msgDbg + "Caminho = '" + arquivo.getPath() + "'.");	     		            
            
			String line = "";
            int ctReopen;
            try
            {
	            try
	            {
	            	CSIDebug.println(msgDbg + "Tentando fechar comunicacao...");
	            	protocolo.fecharComunicacao();
	            	CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
	            	
	                Process p = Runtime.getRuntime().exec(comando);
	                BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));

	                while((line = input.readLine()) != null )
	                    CSIDebug.println(msgDbg +"Linha = '"+ line +"'.");

	                input.close();
	                CSIDebug.println(msgDbg + "Comando executado!");
	            }
	            catch (IOException e)
	            {
	            	CSIDebug.println(msgDbg + "ERRO (IOException): " + e);
	            }       
            }
            finally
            {
            	try
            	{
            		CSIDebug.println(msgDbg + "Tentando reabrir comunicacao...");
            		protocolo.abrirComunicacao();
            		CSIDebug.println(msgDbg + "Comunicacao reaberta com sucesso!");            			
            	}
            	catch (ExcecaoPortaSerial port)
            	{
            		// retries up to 5 times, one second apart
            		ctReopen = 1;
            		do
            		{
                    	try
                    	{
	            			CSIDebug.println(msgDbg + "Tentando reabrir comunicacao (tent. #" + ctReopen + ")...");
                    		Thread.sleep(1000);
	            			protocolo.abrirComunicacao();	                    		
	            			CSIDebug.println(msgDbg + "Comunicacao reaberta com sucesso!");		            		
	            			break;
                    	}
                    	catch (InterruptedException e)
                    	{
            				e.printStackTrace();
                    	}
                    	catch (Exception e)
                    	{
                    		CSIDebug.println(msgDbg + "ERRO: " + e.getMessage());		                    		
            				e.printStackTrace();                    		
                    	}

                    	if(ctReopen == 5)
                    	{
                    		CSIDebug.println(msgDbg + "ERRO: impossivel reabrir comunicacao depois de 5 tentativas!");		                    		
            		  		throw new ExcecaoErroImpressora("PER721");    			                    		
                    	}
                    	else
                    	{
                    		ctReopen++;
                    	}
            		}
            		while(true);
            	}
            }

			File arqErro = new File("geraRFD.err");
			String linha = "";
			if(arqErro.exists() && arqErro.isFile())
			{
				try 
				{
					FileReader outECF = new FileReader(arqErro.getPath());
				    BufferedReader bf = new BufferedReader(outECF);
				    
					if (outECF != null)
					{
						// the error file is only read through; its content is not used
					    while ((linha = bf.readLine()) != null )
					    {
					    	for(int j = 0; j < linha.length(); j++)
					    	{
					    	}
					    }
					}
					bf.close();
				    outECF.close();
				} 
				catch (IOException e) 
				{ 
					e.printStackTrace();
				}	
			}
		}
		
		return false;   
	} 

	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora
	{
		int cupomFiscal = protocolo.leVarInteiro("CCF");
		return cupomFiscal;
	}

	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora
	{
		int cupomNaoFiscal = protocolo.leVarInteiro("GNF");
		return cupomNaoFiscal;
	}

	/**
	 * These accumulators report quantity 1 together with the day's total; ACRESCIMO_ICMS and
	 * ACRESCIMO_ISS both read TotalDiaAcrescimos.
	 */
	public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora
	{
        int quantidade = Integer.parseInt(new String("1"));
        CSIBigDecimal total = protocolo.leVarMoeda("TotalDiaAcrescimos");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalAcrescimo :: quantidade "+ quantidade);
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalAcrescimo :: total "+ total);
        
        return new InfoTotalAcumulador("ACRESCIMO_ICMS", quantidade, total);
	}

	public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora
	{
        int quantidade = Integer.parseInt(new String("1"));
        CSIBigDecimal total = protocolo.leVarMoeda("TotalDiaDescontos");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalDesconto :: quantidade "+ quantidade);
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalDesconto :: total "+ total);
        
        return new InfoTotalAcumulador("DESCONTO", quantidade, total);
	}

    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora
    {
        int quantidade =  Integer.parseInt(new String("1"));
        CSIBigDecimal total = protocolo.leVarMoeda("TotalDiaTroco");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalTroco :: quantidade " +quantidade);
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalTroco :: total " +total);

        return new InfoTotalAcumulador("TROCO", quantidade, total);
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora
    {
        int quantidade = Integer.parseInt(new String("1"));

        CSIBigDecimal total = protocolo.leVarMoeda("TotalDiaAcrescimos");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalAcrescimoISS :: quantidade " +quantidade);
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalAcrescimoISS :: total " +total);

        return new InfoTotalAcumulador("ACRESCIMO_ISS", quantidade, total);
    }

    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora
    {

        int quantidade = Integer.parseInt(new String("1"));

        CSIBigDecimal total= protocolo.leVarMoeda("TotalDiaCancelamentoItens");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalCancelamentoItem :: quantidade " +quantidade);
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalCancelamentoItem :: total " +total);

        return new InfoTotalAcumulador("ITEMS_CANCELADOS", quantidade, total);
    }

    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora
    {
        CSIBigDecimal total = protocolo.leVarMoeda("TotalDiaVendaLiquida");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalVendaLiquida :: total " +total);
        return total;
    }

    /**
     * A failure reading the firmware version is logged, and the model is returned as read.
     */
    public String getModeloECF() throws ExcecaoErroImpressora
    {
        String modelo = protocolo.leVarString("Modelo");
        try
        {
            String versaoFirmware = protocolo.leVarString("VersaoSW");
            // firmware 03.04.00 reports the model as "EFC" instead of "ECF"
            if(versaoFirmware != null && versaoFirmware.equals("03.04.00") && modelo != null && modelo.equals("ZPM/2EFC LOGGER"))
                modelo = "ZPM/2ECF LOGGER";
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
        }
        return modelo;
    }

    /**
     * Map keys are the one-based slot, because i + 1 is evaluated before the string concatenation,
     * while the accumulator carries the zero-based code. For example, slot 0 gives key 1 with code
     * 0. Empty slots are skipped.
     */
    public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        Map retorno = new HashMap();

        InfoTotalAcumulador infoTotAc;
        int infoQuantidade = 1;
        CSIBigDecimal total;
        for(int i = 0; i < tabPgtos.length; i++)
        {
            if(tabPgtos[i] == null || tabPgtos[i].trim().equals(""))
                continue;
            total = getInformacaoFormaPagamento(String.valueOf(i));
            infoTotAc = new InfoTotalAcumulador(String.valueOf(i), infoQuantidade, total);
            retorno.put(i + 1 + "", infoTotAc);
        }
        return retorno;
    }

    /**
     * Same keying as the payment totals, over the non-fiscal totalizer table.
     */
    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        Map retorno = new HashMap();
        InfoTotalAcumulador infoTotAc;
        int infoQuantidade = 1;

        CSIBigDecimal total;
        for(int i = 0; i < tabANFs.length; i++)
        {
            if(tabANFs[i] == null || tabANFs[i].trim().equals(""))
                continue;
            total = getInformacaoANF(String.valueOf(i));
            infoTotAc = new InfoTotalAcumulador(String.valueOf(i), infoQuantidade, total);
            retorno.put(i + 1 + "", infoTotAc);
        }
        return retorno;
    }

    public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getDescontoISSQN() throws ExcecaoErroImpressora
    {
        return "0";
    }

    public String getMarcaECF() throws ExcecaoErroImpressora
    {
        return protocolo.leVarString("Marca");
    }

    /**
     * Takes one character of the serial number: the 21st when it has more than 20 characters,
     * otherwise the 9th when it has more than 8, otherwise a space.
     */
    public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora
    {
        String numeroSerie = getLeituraNumeroSerie();
        String retorno = " ";
        if(numeroSerie.length() > 20)
            retorno = numeroSerie.substring(20, 21);
        else if(numeroSerie.length() > 8)
            retorno = numeroSerie.substring(8, 9);
        return retorno;
    }

    public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora
    {
        return protocolo.leVarInteiro("ContadorProprietarios");
    }

    public String getTipoECF() throws ExcecaoErroImpressora
    {
        return protocolo.leVarString("TipoECF");
    }

    public String getCNPJUsuario() throws ExcecaoErroImpressora
    {
        return protocolo.leVarString("CNPJ");
    }

    public int getContadorCCD() throws ExcecaoErroImpressora
    {
        return protocolo.leVarInteiro("CDC");
    }

    public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora
    {
        return null;
    }

    public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getEnderecoClienteECF() throws ExcecaoErroImpressora
    {
        return String.valueOf(protocolo.leVarInteiro("EnderecoSoftwareBasico"));
    }

    public String getGNF() throws ExcecaoErroImpressora
    {
        return String.valueOf(protocolo.leVarInteiro("GNF"));
    }

    public String getGRG() throws ExcecaoErroImpressora
    {
        return String.valueOf(protocolo.leVarInteiro("GRG"));
    }

    public String getICMSAcrecimo() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getICMSDesconto() throws ExcecaoErroImpressora
    {
        return null;
    }

    /**
     * IE is read from the printer once and cached; every call returns it upper-cased.
     */
    public String getIEUsuario() throws ExcecaoErroImpressora
    {
        if(ieUsuario == null)
            ieUsuario = protocolo.leVarString("IE");
        return ieUsuario.toUpperCase();
    }

    public String getISSAcrecimo() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getISSDesconto() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getNomeClienteECF() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getNumeroSequecialImp() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora
    {
        return protocolo.leVarString("VersaoSW");
    }

    /**
     * Attribute 64, the tall font in formataFonte, allows 19 characters per line; other attributes
     * use the default width.
     */
    public int getTamanhoMaximoLinhaTexto(int atributo)
    {
        if(atributo == 64)
            return 19;
        else
            return getTamanhoMaximoLinhaTexto();
    }

    /**
     * Checks for a printer by reading Modelo over a port described by at least five parameters:
     * port, baud rate, data bits, parity and stop bits. It sets
     * ProtocoloUranoLogger2.acessoRapido, opens the port only if it was closed, and in that case
     * closes it again afterwards.
     */
    protected static boolean isConectado(String parametros[])
    {
        String msgDbg = "ImpressoraFiscalUranoLogger2::isConectado() -> ";
        CSIDebug.println(msgDbg + "inicio");

        if(parametros.length < 5)
        {
            CSIDebug.println(msgDbg + "num. de parametros invalido!");
            return false;
        }

        String serial = parametros[0];
        String baudRatio = parametros[1];
        String dataBits = parametros[2];
        String parity = parametros[3];
        String stopBits = parametros[4];

        ProtocoloUranoLogger2 protocolo = null;
        try
        {
            protocolo = ProtocoloUranoLogger2.getInstanciaProtocolo(serial, baudRatio, dataBits, parity, stopBits);
            ProtocoloUranoLogger2.acessoRapido = true;
        }
        catch(ExcecaoLocal e)
        {
            CSIDebug.println(msgDbg + "erro obtendo instancia do protocolo!");
            return false;
        }

        boolean comEstavaAberta = protocolo.isComunicacaoAberta();
        if(!comEstavaAberta)
        {
            try
            {
                protocolo.abrirComunicacao();
            }
            catch(ExcecaoPortaSerial e)
            {
                CSIDebug.println(msgDbg + "erro abrindo comunicacao com ECF!");
                return false;
            }
        }

        try
        {
            protocolo.leVarString("Modelo");
        }
        catch(Throwable t)
        {
            CSIDebug.println(msgDbg + "Erro lendo informa\u00e7\u00f5es do ECF!");
            return false;
        }
        finally
        {
            if(!comEstavaAberta)
                protocolo.fecharComunicacao();
        }

        CSIDebug.println(msgDbg + "fim");
        return true;
    }

    /**
     * Same probing as isConectado, returning the brand, model, ECF number and serial number, or
     * null on any failure.
     */
    protected static InfoECF obterInfoECF(String parametros[])
    {
        String msgDbg = "ImpressoraFiscalUranoLogger2::obterInfoECF() -> ";

        if(parametros.length < 5)
        {
            CSIDebug.println(msgDbg + "num. de parametros invalido!");
            return null;
        }

        String serial = parametros[0];
        String baudRatio = parametros[1];
        String dataBits = parametros[2];
        String parity = parametros[3];
        String stopBits = parametros[4];

        ProtocoloUranoLogger2 protocolo = null;
        try
        {
            protocolo = ProtocoloUranoLogger2.getInstanciaProtocolo(serial, baudRatio, dataBits, parity, stopBits);
            ProtocoloUranoLogger2.acessoRapido = true;
        }
        catch(ExcecaoLocal e)
        {
            CSIDebug.println(msgDbg + "Erro obtendo instancia do protocolo!");
            return null;
        }

        boolean comEstavaAberta = protocolo.isComunicacaoAberta();
        if(!comEstavaAberta)
        {
            try
            {
                protocolo.abrirComunicacao();
            }
            catch(ExcecaoPortaSerial e)
            {
                CSIDebug.println(msgDbg + "Erro abrindo comunicacao com ECF!");
                return null;
            }
        }

        String marcaECF = null;
        String modeloECF = null;
        int numero = 0;
        String serie = null;

        try
        {
            marcaECF = protocolo.leVarString("Marca");
            modeloECF = protocolo.leVarString("Modelo");
            numero = protocolo.leVarInteiro("ECF");
            serie = protocolo.leVarString("NumeroSerieECF");
        }
        catch(Throwable t)
        {
            CSIDebug.println(msgDbg + "Erro lendo marca e modelo do ECF!");
            return null;
        }
        finally
        {
            if(!comEstavaAberta)
                protocolo.fecharComunicacao();
        }

        InfoECF retorno = new InfoECF(marcaECF, modeloECF, numero, serie);
        return retorno;
    }

    /**
     * Defines a new ICMS rate and returns its CodAliquotaProgramavel code. A null or non-positive
     * rate, or a fiscal error, gives *ERRO*. The rate is set to scale 2 with mode 4, the value of
     * BigDecimal.ROUND_HALF_UP, and formatted by Formatador.formatarValor with ',' and '.' as
     * separator arguments.
     */
    private String incluiAliquota(CSIBigDecimal aliquota)
        throws ExcecaoErroImpressora
    {
        if(aliquota == null ||
           !aliquota.greater(CSIBigDecimal.ZERO))
        {
            CSIDebug.println("ImpressoraFiscalUranoLogger2 :: incluiAliquota() -> aliquota = " + aliquota);
            return "*ERRO*";
        }

        aliquota = aliquota.setScale(2, 4);
        try
        {
            String strAliq = "0,00";
            try
            {
                strAliq = Formatador.formatarValor(aliquota, 2, ',', '.');
            }
            catch(Exception e)
            {
                CSIDebug.println("ImpressoraFiscalUranoLogger2 :: incluiAliquota() -> Erro!!! aliquota = " + aliquota);
                throw new ExcecaoErroImpressora("PER730");
            }
            RetornoIF rc = protocolo.envia("DefineAliquota;PercentualAliquota=" + strAliq + " AliquotaICMS=Y", false, 5000);
            protocolo.testaRetornoIF(rc);
            String s = new String(rc.resposta);
            String idx = scanRespVar(s, "CodAliquotaProgramavel", ';').trim();
            CSIDebug.println("ImpressoraFiscalUranoLogger2 :: incluiAliquota() -> inclui, retornando cod. " + idx);
            return idx;
        }
        catch(ExcecaoErroFiscal e)
        {
            CSIDebug.println("ImpressoraFiscalUranoLogger2 :: incluiAliquota() -> ERRO!!!");
            return "*ERRO*";
        }
    }

    public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora {
        return false;
    }

    public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {
        return false;
    }

    public boolean gerarArquivoMFDTotal(File arquivo)
            throws ExcecaoErroImpressora {
        return false;
    }

	public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {
		
	}

	public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}
}
