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

/**
 * Fiscal printer driver for the Urano Logger 2 ECF.
 */
public class ImpressoraFiscalUranoLogger2 extends ImpressoraFiscal {

	private static final String FIRMWARE_03_04_00 = "03.04.00";

	private static final String MODELO_ZPM2_ECF_LOGGER = "ZPM/2ECF LOGGER";
	
	private static final String MODELO_ZPM2_EFC_LOGGER = "ZPM/2EFC LOGGER";

	private int codGerencial = 0;

	//Estado fiscal
	private static final long FLAG_EM_CNF=  0x08l;
	private static final long FLAG_EM_CNV= 0x02l;
	private static final long FLAG_EM_CV = 0x04l;
	
	private long flagEstado = 0;

	private final CSIBigDecimal tabAliqs[] 	= new CSIBigDecimal[15];
	private final String tabANFs[] 			= new String[15];
	private String ieUsuario				= null;
	private final String tabPgtos[]			= new String[15];
	private final String tabelaGerenciais[] 	= new String[20];

	// protocolo sendo utilizado entre o micro e o ecf
	private ProtocoloUranoLogger2 protocolo;

	//comandos de impressão de fonte
	private static final String ESTILO_NEGRITO_ATIVA 	= "\\x1BE1";
	private static final String ESTILO_NEGRITO_DESATIVA	= "\\x1BE0";
	private static final String FONTE_ALTA_ATIVA 		= "\\x1B!\\x20";
	private static final String FONTE_ALTA_DESATIVA 	= "\\x1B!\\x01";

	private final String serial;
	// No caso do logger, as linhas do cupom não fiscal são armazenadas
	// em um buffer antes de passar para a impressora.
	private final String bufLinNF[] = new String[10];
	private int numLinNFBuf = 0;

	private int posicaoComandoBuff = 0;

	// este ECF nao avanca linhas
	public void avancaLinhasCupom(int qtdLinhas)
			throws ExcecaoErroImpressora {
	} // avancaLinhasCupom()

	
	public void cancelaCNF() throws ExcecaoErroImpressora {
		// Bit 0x80 means a sale coupon is open and is closed through finalizaCV; otherwise an open
		// non-fiscal coupon is closed, and anything else falls back to cancelling the sale coupon.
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

	public void cancelaCupomVenda() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicaoComandoBuff = 0;

		if (flagReenvioComando)
		{
			// On resend a non-zero stored position means the cancel command was already sent, so
			// it is not repeated.
			posicaoComandoBuff = this.cmos.getIndicadorPosicaoComando();
		}

		try
		{
			// The local buffer and persisted comment count are cleared before cancelling; if
			// persistence fails the command is reported as not accepted and not resendable.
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
			String cmd = "CancelaCupom;";
			// envia o comando de cancelar o cupom...
			enviaCmdSeq(cmd, 0, false, 5000, true);
			cortaCupom();
		}

		// Low paper does not block the operation; it is reported after the command with
		// comandoAceito=true so the caller does not resend it.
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

		if(posicaoComandoBuff==0)
		{
	    	String strNumItem = "";
			// An index of -1 sends the command with no NumItem, which leaves the choice of item to
			// the printer.
			if (indiceItemAtual != -1)
	    	strNumItem = "NumItem=" + indiceItemAtual;
		
		   if(posicaoComandoBuff == 0)
		   {
			   String cmd = "CancelaItemFiscal;" + strNumItem;
			   enviaCmdSeq(cmd, 0, false, 5000, true);
		   }
		}
	} // cancelaVendaProduto()

	public void cortaCupom()
	{
		try
		{
			// Cut errors are deliberately swallowed so a failed cut does not fail the fiscal
			// operation already done.
			envia("CortaPapel;TipoCorte=1", false, 5000);
		}
		catch(ExcecaoErroImpressora ex)
		{
			// se der algum problema segura o erro
		}
	}

	/**
	 * Communication is closed only when enabled, so repeated calls are harmless.
	 */
	public void desabilita() {
		CSIDebug.println("ImpressoraFiscalUranoLogger2::desabilita() -> " + getHabilitado());

		if(getHabilitado())
		{
			protocolo.fecharComunicacao();
			this.setHabilitado(false);
		}
	} // desabilita()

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
    		// Dates are sent as #dd/mm/yyyy#; for example 5 March 2024 becomes #05/03/2024#.
    		String cmd = StringUtil.sprintf("EmiteLeituraMF;DataInicial=#%02d/%02d/%04d# DataFinal=#%02d/%02d/%04d# LeituraSimplificada=" + (reduzidaOuSimplificada ? "Y" : "N"),
    				new Object[]{new Integer(dti.getDia()), new Integer(dti.getMes()), new Integer(dti.getAno()),
    				new Integer(dtf.getDia()), new Integer(dtf.getMes()), new Integer(dtf.getAno())});
    		// Memory reads may print for a long time, hence the 5-minute timeout.
    		enviaCmdSeq(cmd, 0, false, 300000, true);
    	}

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
    		// Here the cut happens only when the command is sent, unlike the date-based read,
    		// which cuts even on a resend.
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
			 // If the date cannot be read, dtEcf stays null and is passed on to
			 // calculaNovoHorarioECF.
			 dtEcf = getLeituraDataAtual();
		}
		catch(Exception exx)
		{
			CSIDebug.println("ImpressoraFiscalUranoLogger2::encerraDia() -> erro lendo data atual do ECF");
		}
	
		// calcula o novo horario da impressora
		String novaHora = "";
		Data novoHorario = calculaNovoHorarioECF(dtEcf);
	
		// The clock may only be adjusted inside the same day; a target time on another date is
		// dropped and Z is issued without Hora.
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
				// Reduction Z can take very long, hence the 30-minute timeout.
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
		
		cortaCupom();
		
	}

    public void finalizaCNF() throws ExcecaoErroImpressora
    {
		boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        
        // The low-paper sensor is read before closing; the warning is raised only after the
        // counters are reset, with the command marked accepted.
        String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
        
        boolean isCupomNaoFiscal = false;
        // The line source depends on local state: while a sale or non-fiscal coupon is open, lines
        // come from the in-memory buffer, otherwise from the persisted comment lines in cmos.
        if((flagEstado & FLAG_EM_CV) != 0 || (flagEstado & FLAG_EM_CNF) != 0)
        	isCupomNaoFiscal = true;
        
        int posicaoComandoBuff = 0;
        if(flagReenvioComando)
        	{
            posicaoComandoBuff = cmos.getIndicadorPosicaoComando();
            
            // On resend, if the local state says no non-fiscal coupon is open, the text was
            // already printed, so resumption jumps straight to closing the document (step 1).
            if((flagEstado & FLAG_EM_CNF) == 0)
            	posicaoComandoBuff = 1;
	        } 
        else
            {
        	// A fresh call clears the stored command position so a later resend starts from the
        	// text step.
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
	            String t = "";
	            if (nlnf > 1)
	            {
	                // All lines but the last use the "true" variant and the last uses "false", so
	                // with 3 lines the calls are n=0 true, n=1 true, n=2 false.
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
	            enviaCmdSeq(comando, 0, false, 5000, false);

            }
            
            // The position is recorded before closing, so a failure in EncerraDocumento resends
            // only the close and does not print the text twice.
            posicaoComandoBuff = 1;
            this.setIndicadorPosCmd(1);
        }

        // Step 1 sends EncerraDocumento and cuts paper; a resend entering at 1 skips reprinting
        // the comment text but still closes the document.
        if (posicaoComandoBuff == 1)
        {
            String cmd = "EncerraDocumento;";
            
            enviaCmdSeq(cmd, 1, false, 5000, true);
            posicaoComandoBuff = 2;
            cortaCupom();
        }

        // The state flags are cleared even when step 2 is not reached, so a resend after this
        // point sees no open coupon.
        flagEstado = 0;
   
        // Buffer and comment counters are reset only after the document was closed, so an
        // interrupted close can still print the same lines on resend.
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

        CSIBigDecimal totCNVLiquido = protocolo.leVarMoeda("TotalDocLiquido");
		CSIBigDecimal totCNVJaPago = protocolo.leVarMoeda("TotalDocValorPago");
		
		if (posicaoComandoBuff == 0)
        {	
			// Payment is sent only when something is still due; for example a net total of 10,00
			// with 4,00 paid sends PagaCupom with Valor=10,00, the full net total, not the 6,00
			// difference.
			if (!totCNVLiquido.subtract(totCNVJaPago).equals(CSIBigDecimal.ZERO))
			{
 				// The amount is scaled to two decimals with rounding mode 1 (ROUND_DOWN), and the
 				// decimal point is replaced by a comma for the printer's number format.
 				String cmd = StringUtil.sprintf("PagaCupom;CodMeioPagamento=%s Valor=%s", new Object[] {cmos.getFormaPagamentoDoCNV(), totCNVLiquido.setScale(2, 1).toString().replace('.', ',')});
				enviaCmdSeq(cmd, 0, false, 5000, false);
			}
			posicaoComandoBuff = 1;
		}
		
		// Extra non-fiscal lines are printed on every call, including a resend that skips payment.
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
	        // The comment lines go into the promotional text of EncerraDocumento; with no lines
	        // the field is sent as an empty quoted string.
	        String cmd ="EncerraDocumento;TextoPromocional=\"" + t + "\"";
	        
	        enviaCmdSeq(cmd, 1, false, 5000, true);
	        
	        cortaCupom();	        
	        posicaoComandoBuff = 2;
		}
        
        // Local state is cleared regardless of which step ran; the counters are reset only once
        // step 2 is reached.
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
}
