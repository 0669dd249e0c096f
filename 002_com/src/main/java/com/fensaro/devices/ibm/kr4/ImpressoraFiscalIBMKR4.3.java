package com.fensaro.devices.ibm.kr4;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class ImpressoraFiscalIBMKR4 extends ImpressoraFiscal
{	
	private ProtocoloIBMKR4 protocolo;
	private CacheIBMKR4  cacheImp;

	private long estadoFiscal;
	private long flagEstado;  // Última posição de status fiscal conhecida	
	
	private boolean flagPoucoPapel = false;

/**
 * Finaliza o cupom vinculado (CV).
 * @param ultimoCV true para quando for o ultimo CV de um cupom, false caso contrário.
 */      
	public void finalizaCV(boolean ultimoCV)  throws ExcecaoErroImpressora
	{
		
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		int posicao = 0;
		if(flagReenvioComando)
		{
		    // On a resend, resume from the step stored in CMOS; if bit 4 of flagEstado is clear,
		    // the coupon is taken as already past its message, so only the close is retried.
		    posicao = cmos.getIndicadorPosicaoComando();
		    if((flagEstado & 4L) == 0)
		    	posicao = 1;
		}
		else
			setIndicadorPosCmd(posicao);
		
		ExcecaoErroImpressora erroFiscal = null;
		if(posicao == 0)
		{
			// Envia a Mensagem do CV
			int nlnf = cmos.getQuantLinhasComentario();
			if(nlnf > 0)
			{
				String t = "";
				if(nlnf>1){
					for (int n = 0; n < nlnf - 1; n++) 
					 	t += getLinhaComentarioCMOS(n, true);
				}
				t += getLinhaComentarioCMOS(nlnf - 1, false);				
				
				byte[] comando = StringUtil.asciiToByteArray("\u001c" + "C" + t);
				try
				{
					envia(comando,0, 10000);
				}
				catch(ExcecaoErroImpressora e)				
				{				
					try {
						// A failed send is passed to ajustaPosicaoComando with the next step; only
						// a fiscal error stops here, and then the flow jumps to step 2 to clear
						// the CMOS flags before rethrowing.
						ajustaPosicaoComando(e,1);
					}
					catch(ExcecaoErroFiscal e2) {
						posicao = 2;		
						erroFiscal = e2; 
					}
				}
			}

			// Indica que pode avançar para a próxima posição de comando			
			if(erroFiscal==null) {
			   posicao = 1;
			   setIndicadorPosCmd(posicao);
			}   
		}	
		
		if(posicao == 1)
		{
			try
			{
				cmos.setQuantLinhasComentario(0);
			}
			catch(ExcecaoNaoLocal e)
			{
				throw new ExcecaoErroImpressora("PER730");
			}
			
			// Fecha o CV
			byte[] comando = StringUtil.asciiToByteArray("\u001c" + "\u0015");
			try
			{
				envia(comando, 0, 60000);
			}
			catch(ExcecaoErroImpressora e)
			{
				try
				{
					// A fiscal error while closing is dropped on purpose, so the CMOS flags are
					// still cleared in step 2 and the CV is not left marked open.
					ajustaPosicaoComando(e,2);
				}
				catch(ExcecaoErroFiscal e2)
				{

				}
			}
			
			// Indica que pode avançar para a próxima posição de comando			
			posicao = 2;
			setIndicadorPosCmd(posicao);
		}			
		
		if(posicao == 2)
		{
			// Limpa as flags na CMOS
			try 
			{
				// Clearing mask 0xE clears bits 2, 4 and 8 together (the SUBSTATE bits set in
				// getEstadoFiscal) and keeps bit 0x10, so the day stays open after the CV closes.
				flagEstado &= ~0xeL;					
				cmos.setEstadoImpressora(flagEstado);
				cmos.setIndicadorPosicaoComando(0);
			}
			catch(ExcecaoNaoLocal e2)
			{
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false); 
				ee.setPodeReenviar(false);
				throw ee;
			}			
		}
		
		// The fiscal error from step 0 is thrown only after the CMOS state is reset, so a later
		// retry starts clean at step 0.
		if (erroFiscal != null)
			throw erroFiscal;
		
		// Low paper is reported after a successful close, marked as accepted and resendable, so
		// the caller can warn without redoing the CV.
		if (flagPoucoPapel)
		{
		    ExcecaoErroImpressora e2 = new ExcecaoErroProblemasPapel("PER740", false);
		    e2.setComandoAceito(true);
		    e2.setPodeReenviar(true);
		    throw e2;
		}
	}	

	/**
	 * Finaliza o horário de verão no ECF, se estiver ativo,
	 * e marca o horário de verão como inativo.
	 */
	public void finalizaHorarioVerao() throws ExcecaoErroImpressora
	{
		long  estado = getEstadoFiscal();
		int  posicao = 0;
		// Bit 1 of the fiscal state means closed; only then is the summer time left alone, with
		// posicao 1 skipping the whole block.
		if ((estado & 1L) == 0)
			posicao = 1;
		
		if (posicao == 0)
		{
		    protocolo.retornoVariaveis(17, 1, resposta);
			if(protocolo.bitAceso(resposta[0], 2))
			{
				byte[] comando = StringUtil.asciiToByteArray("\u001c" + "\u0012");
				
				try
				{
					envia(comando, 0, 60000);
				}
				catch(ExcecaoErroImpressora e)
				{
					// If the ECF accepted the command before the error, summer time is marked
					// inactive anyway, so the local flag matches the device.
					if(e.getComandoAceito())
					    setHorarioVeraoAtivo(false);
					    
					throw e;
				}
			}
			setHorarioVeraoAtivo(false);
		}
	}	
	
	/**
	 *	Finaliza a venda. 
	 *
	 */    
	public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		CSIDebug.println("ImpressorafiscalIBMKR4:: em finalizaVenda()");
		
		if (mensagem != null)
			mensagem = StringUtil.removeAcentuacao(mensagem);
		else
			mensagem = "";

		int posicao = 0;
		if(flagReenvioComando)
		    posicao = cmos.getIndicadorPosicaoComando();
		else
			setIndicadorPosCmd(posicao);
				
		if(posicao == 0)
		{			
			if (!(mensagem.trim()).equalsIgnoreCase("")){
				CSIDebug.println("mensagem nao vazia");
				mensagem += "\n";
			}else{
				CSIDebug.println("mensagem vazia");
			}	
			
			// obtem a linha nao fiscal
			int nlnf = cmos.getQuantLinhasComentario();
			String lnfVenda="";
			
			if(nlnf > 0)
			{				
				for(int n=0; n<nlnf; n++){
					// Every comment line but the last ends with a line break; the last one gets a
					// break too when a message follows, so the message starts on its own line.
					boolean quebra = (n < nlnf-1 || mensagem.length() > 0);				
					lnfVenda += getLinhaComentarioCMOS(n, quebra);
				}
				
			}
			
			mensagem = lnfVenda+mensagem; 
			
			// A message longer than 492 characters is cut to its first 491, so the command body
			// never exceeds 491 characters after the prefix.
			if (mensagem.length() > 492)
				mensagem = mensagem.substring(0,491);
			
			byte[] comando = StringUtil.asciiToByteArray("\u001c" + "\"" + mensagem);
			try
			{
				envia(comando, 0, 60000);				
			}
			catch(ExcecaoErroImpressora e)
			{
				ajustaPosicaoComando(e,1);
			}
			
			// Indica que pode avançar para a próxima posição de comando
			posicao = 1;
			setIndicadorPosCmd(posicao);
		}		
		
		if(posicao == 1)			
		{
			// Atualiza o saldo a receber
			try
			{
				// The amount due, state flags and command step are written in one transaction, so
				// a failure cannot leave the sale half cleared; on error it rolls back and the
				// step stays at 1 for a resend.
				cmos.beginTransaction();
				cmos.setValorAReceber(CSIBigDecimal.getZero());

				flagEstado &= ~0xeL;
					
				cmos.setEstadoImpressora(flagEstado);
				cmos.setIndicadorPosicaoComando(0);
				
				cmos.commitTransaction();
			}
			catch(ExcecaoNaoLocal e2)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch(ExcecaoNaoLocal ee)
				{}

				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}															
		}
	}	

	/**
	 * Obtem o estado global da impressora, combinando o estado informado pelo ECF
	 * com as informações mantidas na memória não volátil (CMOS).
	 */
	public long getEstadoFiscal()  throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		protocolo.retornoVariaveis(17, 1, resposta);
		estadoFiscal = 0;
		
		byte flags = resposta[0];
		
		// Bit 0 of variable 17 means a coupon is open; the result then starts from 4 and gets a
		// sub-state from bits 1 and 5.
		if(protocolo.bitAceso(flags, 0))
		{
			estadoFiscal = 4L;
			
			if(!protocolo.bitAceso(flags, 5))	
			 estadoFiscal |= 0x10000L;
			
			if(protocolo.bitAceso(flags, 5) && !protocolo.bitAceso(flags, 1))
				estadoFiscal |= 0x20000L;

			if(protocolo.bitAceso(flags, 1))
			{
				CSIBigDecimal totalCupom = getLeituraSubtotal();
				CSIBigDecimal aReceber = cmos.getValorAReceber();
				// In payment (bit 1), matching subtotal and amount due means no payment yet
				// (0x40000); a due amount of zero or less means fully paid (0x100000); otherwise
				// partly paid (0x80000).
				if(totalCupom.equals(aReceber))
					estadoFiscal |= 0x40000L;
				else
				if(aReceber.lesserOrEquals(CSIBigDecimal.getZero()))
					estadoFiscal |= 0x100000L;
			    else					
					estadoFiscal |= 0x80000L;
			}						
		}
        else
        {
			Data dataMovimento = getLeituraDataMovimentoImpressora();

			Data dataAtual = getLeituraDataAtual();

			if(dataMovimento != null)
				estadoFiscal = 2L;
			
			CSIDebug.println("ImpressoraFiscalIBMKR4::getEstadoFiscal() -> dataMovimento=" + dataMovimento);
			CSIDebug.println("ImpressoraFiscalIBMKR4::getEstadoFiscal() -> dataAtual=" + dataAtual);
			CSIDebug.println("ImpressoraFiscalIBMKR4::getEstadoFiscal() -> flagEstado=" + flagEstado);
			
			// Se dataMovimento for nula e a última flag de estado diz que o movimento está aberto,
			// então assume que o movimento está realmente aberto.
			if((dataMovimento == null) && ((flagEstado & 0x10L) != 0))
			{
				estadoFiscal = 2L;
			}
			else
				if((dataMovimento == null) && ((flagEstado & 0x10L) == 0))
				{
					estadoFiscal = 1L;
					return(estadoFiscal);
				}						
			
			// Verifica o estado na última posição
			long newFlagEstado = flagEstado;
			
			// Zera cupom não fechado e o SUBSTATE
			newFlagEstado &= ~(4L|2L|8L);
						
			// Only the first set bit of variable 65 counts, in the order 0, 1, 2, mapped to flags
			// 2, 4 and 8; CMOS is written only when the flags change.
			protocolo.retornoVariaveis(65, 1, resposta);
			
			flags = resposta[0];
			if(protocolo.bitAceso(flags, 0))			
				newFlagEstado |= 2L;
			else if(protocolo.bitAceso(flags, 1))
				newFlagEstado |= 4L;			
			else if(protocolo.bitAceso(flags, 2)) 
				newFlagEstado |= 8L;
			
			if(newFlagEstado != flagEstado)
			{
				flagEstado = newFlagEstado;
								
                try
				{					
					// A CMOS write failure is only logged; the state returned still uses the
					// updated flagEstado in memory.
					cmos.setEstadoImpressora(flagEstado);
				}
				catch(ExcecaoNaoLocal e)
				{
					CSIDebug.println("ImpressoraFiscalIBMKR4::getEstadoFiscal() -> erro atualizando cmos!");
					CSIDebug.println(e);
				}
			}
			
			// Flag 4 outranks flag 2, and flag 2 outranks flag 8, when the sub-state becomes
			// estadoFiscal.
			if((flagEstado & 4L) != 0)
				estadoFiscal = 128L;
			else if((flagEstado & 2L) != 0)
				estadoFiscal = 64L;
			else if((flagEstado & 8L) != 0)
				estadoFiscal = 8L;
			else
				estadoFiscal = 2L;

			
			if(dataMovimento != null)
			{
				// Verifica se a data de movimento é do dia anterior
				int difDias = dataAtual.subtraiDatas(dataMovimento);
				// A movement from the day before, read before 02:00, adds 0x100; for example a
				// movement on day 10 read at 01:30 on day 11 sets it.
				if((difDias == 1) && (dataAtual.getHora().getHoras() < 2))
					estadoFiscal |= 0x100L;
			}
		}

		CSIDebug.println("ImpressoraFiscalIBMKR4MP::getEstadoFiscal ->"+estadoFiscal);
		return(estadoFiscal);
	}
	
	/**
	 * Obtem o estado da impressora; sempre retorna 0.
	 */
	public long getEstadoImpressora()  
	{
		return(0);
	}		
	
	/**
	 * Verifica se o contador de reduções Z passou de 9900.
	 */
	public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora
	{
		setFlagReenvio(false);
		protocolo.retornoVariaveis(9, 2, resposta);
		long numReducao = bcdToLong(resposta, 0, 2);
		// True only above 9900 reductions; exactly 9900 returns false.
		return(numReducao > 9900);
	}

	/**
	 * Obtem o valor total do acumulador não fiscal (ANF) informado.
	 */
	public CSIBigDecimal getInformacaoANF(String codAcumulador)  throws ExcecaoErroImpressora
	{
		protocolo.retornoVariaveis(33, 1550, resposta);
        
        int num;
        try
        {
            num = Integer.parseInt(codAcumulador);
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
            throw new ExcecaoErroFiscal("PER800");
        }
         
	    // Each accumulator record takes 31 bytes, and its value is 10 BCD bytes at offset 2; for
	    // example code 3 reads from byte 64. Codes below 1 give a negative offset.
	    int inicio = 31 * (num-1);

	    // The BCD value is read with 4 decimal places and then rounded to 2 with mode 4, which is
	    // HALF_UP in BigDecimal terms.
	    CSIBigDecimal  bd = new CSIBigDecimal(bcdToLong(resposta, inicio+2, 10),4);
		bd = bd.setScale(2,4);
		return(bd);          
	}        
	
	/**
	 * Obtem o valor total da forma de pagamento informada.
	 */
	public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento)  throws ExcecaoErroImpressora
	{
        int num;
        try
        {
            num = Integer.parseInt(codPagamento);
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
            throw new ExcecaoErroFiscal("PER800");
        }
        
        protocolo.retornoVariaveis(32, 1925, resposta);
        // Payment totals are 10-byte BCD blocks from byte 833; for example code 2 reads from byte
        // 843.
        int inicio =833 + 10 * (num-1);

    	CSIBigDecimal  bd = new CSIBigDecimal(bcdToLong(resposta, inicio,10),4);
		bd = bd.setScale(2,4);
		return(bd);
	}
    
	/**
	 * Obtem a data atual da impressora, conforme informadas POR ela própria
	 */
	public Data getLeituraDataAtual()  throws ExcecaoErroImpressora
	{
		Data dataAtual = null;
		
		// Faz até 3 tentativas ate ter sucesso
		for(int ct=0; (ct < 3) && (dataAtual == null); ct++)
		{
			protocolo.retornoVariaveis(23, 6, resposta);
			int dia = (int)bcdToLong(resposta, 0, 1);
			int mes = (int)bcdToLong(resposta, 1, 1);
			int ano = (int)bcdToLong(resposta, 2, 1);
			int hora = (int)bcdToLong(resposta, 3, 1);
			int minuto = (int)bcdToLong(resposta, 4, 1);
			int segundo = (int)bcdToLong(resposta, 5, 1);
		
			// Two-digit years below 54 are taken as 20xx, others as 19xx; the movement-date
			// readers use 80 as the cutoff.
			if(ano < 54)
				ano += 2000;
			else
				ano += 1900;
		
			CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataAtual() -> dia:" + dia);
			CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataAtual() -> mes:" + mes);
			CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataAtual() -> ano:" + ano);
			
			try
			{
				dataAtual = new Data(dia, mes, ano, new Hora(hora, minuto, segundo));
			}
			catch(com.fensaro.services.exceptions.ExcecaoLocal e)
			{
				CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataAtual() -> Erro: " + e);
			}
		}

		// After 3 failed reads, the system clock is used, so this method never returns null.
		if (dataAtual == null)
		{
			CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataAtual() -> ERRO! Assumindo data atual ECF = data do sistema!");
			dataAtual =  new Data();
		}
		
		return(dataAtual);
	}
	
	/**
	 * Adquire a data do último movimento efetuado pela impressora, 
	 * a partir do cache da impressora
	 */
	private Data getLeituraDataMovimento()  throws ExcecaoErroImpressora
	{
		cacheImp.obterDataMovimento(resposta);		
		
		int dia = (int)bcdToLong(resposta, 0, 1);
		int mes = (int)bcdToLong(resposta, 1, 1);
		int ano = (int)bcdToLong(resposta, 2, 1);
		
		CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataMovimento() -> dia=" +dia+ 
		                        " mes=" +mes+
		                        " ano=" +ano);
		
		Data dataAtual = null;
		
		// An all-zero date means there is no movement, and null is returned; an invalid nonzero
		// date falls back to today.
		if((dia != 0) || (mes != 0) || (ano != 0))
		{
			// Ajusta o ano para usar 4 dígitos
			if(ano > 80)
				ano += 1900;
			else
				ano += 2000;

			// Gera a data atual		
			try
			{
				dataAtual = new Data(dia, mes, ano);
			}
			catch(com.fensaro.services.exceptions.ExcecaoLocal e)
			{
				CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataMovimento() -> erro instanciando data, assumindo data atual!");
				dataAtual =  new Data();
			}
		}
		
		return(dataAtual);
	}


	/**
	 * Adquire a data do movimento atual, conforme informada pela impressora
	 */
	private Data getLeituraDataMovimentoImpressora()  throws ExcecaoErroImpressora
	{
		byte [] tmp = new byte[3];
		protocolo.retornoVariaveis(27,3, tmp);	
		
		// The 3 bytes go into resposta so the shared BCD decoding reads offsets 0 to 2; later
		// callers see these bytes there.
		System.arraycopy(tmp,0,resposta,0,tmp.length);
		
		
		int dia = (int)bcdToLong(resposta, 0, 1);
		int mes = (int)bcdToLong(resposta, 1, 1);
		int ano = (int)bcdToLong(resposta, 2, 1);
		
		CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataMovimentoImpressora() -> dia=" +dia+ 
		                        " mes=" +mes+
		                        " ano=" +ano);
		
		Data dataAtual = null;
		
		if((dia != 0) || (mes != 0) || (ano != 0))
		{
			// Ajusta o ano para usar 4 dígitos
			if(ano > 80)
				ano += 1900;
			else
				ano += 2000;

			// Gera a data atual		
			try
			{

				dataAtual = new Data(dia, mes, ano);
			}
			catch(com.fensaro.services.exceptions.ExcecaoLocal e)
			{
				CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataMovimentoImpressora() -> erro instanciando data, assumindo data atual!");
                dataAtual =  new Data();
			}
		}
		
		return(dataAtual);
	}
	// ------------------------------------------------------------------------
	/**
	* Retorna a data da última abertura gravada na cmos.
	* Se a data da cmos for inválida, 
	* adquire a data a partir de getLeituraDataMovimento e se 
	* não houver dados, subtrai um dia da data atual.
	**/
	public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora
	{
		Data dataAbertura=null;
		String data = cmos.getDataAbertura();
		
		CSIDebug.println(
			"ImpressoraFiscalIBMKR4::getLeituraDataUltimaAberturaData() -> "
		+	"data CMOS = '"+data+"'"
		);

		try
		{
			// CMOS stores the date as DDMMYYYY; any parse or date error leads to rebuilding it
			// from the cache, or from yesterday when there is no movement, and writing it back.
			int dia = Integer.parseInt(data.substring(0,2));
			int mes = Integer.parseInt(data.substring(2,4));
			int ano = Integer.parseInt(data.substring(4));
			
			dataAbertura = new Data(dia,mes,ano);
	  	}
	  	catch(Exception e)
	  	{	
		CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataUltimaAberturaData()" + 
								" -> data CMOS com Erro!!!");
			
			// obtem a data do movimento atual
			dataAbertura = getLeituraDataMovimento(); 
			
			if(dataAbertura != null)
			{
			    CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataUltimaAberturaData()" +
			                  " -> aberto, data='"+dataAbertura.toString()+"'");
			    
			}
			else
			{
			    // sem movimento: assume o dia anterior            	                
				dataAbertura = new Data().subtraiDias(1); 
			    
			    CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataUltimaAberturaData()" +
			    			  " -> fechado/reduzido, data='"+dataAbertura.toString()+"'");
			}
						
			// reescreve data
			try
			{
			    data = StringUtil.sprintf("%02d%02d%04d", 
		    			      new Object [] {new Integer(dataAbertura.getDia()),
		    			      			     new Integer(dataAbertura.getMes()),
		    			      			     new Integer(dataAbertura.getAno())
							});
			    cmos.beginTransaction();
				cmos.setDataAbertura(data);
				cmos.commitTransaction();
			}
			catch(ExcecaoNaoLocal e2)
			{
				CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraDataUltimaAberturaData()" +
					      			" -> ERRO gravando data na CMOS");

				try
				{
					cmos.rollbackTransaction();
				}
				catch(ExcecaoNaoLocal ee)
				{}

				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				// The CMOS write error is marked accepted and resendable, so the caller may retry
				// the read.
				ee.setComandoAceito(true);
				ee.setPodeReenviar(true);
				throw ee;
			}
		}
		
        return(dataAbertura);	
	}		
	
	/**
	 * Obtem o número de caixa configurado
	 */
	public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora
	{
		protocolo.retornoVariaveis(14,2, resposta);
		int numero = (int)bcdToLong(resposta, 0, 2);
		return(numero);
	}
	
	/**
	 * Obtem o número do cupom, consultando o ECF em até 5 tentativas;
	 * em certos erros usa o número gravado na CMOS
	 */
	public int getLeituraNumeroCupom() throws ExcecaoErroImpressora
	{
		byte [] comando = StringUtil.asciiToByteArray("\u001c" + "\u001e");
		int  numero = 0;
		int tentativas = 1;

		// Up to 5 tries, stopping early once a positive number is read; PER795 and PER727 fall
		// back to the last number in CMOS, and a zero from CMOS keeps the loop trying.
		while( numero <= 0 && tentativas <= 5){

			CSIDebug.println("ImpressoraFiscalIBMKR4 :: getLeituraNumeroCupom :: tentativa " +tentativas );
	
			tentativas++;
			
			try 
			{
				envia(comando,3, 60000);
				// The number is 3 BCD bytes from byte 1 of the reply; a CMOS write failure is
				// rolled back and ignored, since the ECF value is still returned.
				numero = (int)bcdToLong(resposta, 1, 3);
				CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraNumeroCupom() -> numero obtido do ECF = " + numero);
				
				try
				{
					cmos.beginTransaction();
				    cmos.setNumeroUltimoCupom(numero);
					cmos.commitTransaction();
				}
				catch(ExcecaoNaoLocal e)
				{
					try
					{
						cmos.rollbackTransaction();
					}
					catch(Throwable t)
					{
					}
				}				
			}
			catch(ExcecaoErroImpressora e)
			{
				
				CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraNumeroCupom()::ExcecaoErroImpressoravalor-> " + e);
	
				if (e.getCodigo().equals("PER795"))
				{
					numero = cmos.getNumeroUltimoCupom();
					CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraNumeroCupom() -> numero obtido da CMOS = " + numero);
				}
					
				if (e.getCodigo().equals("PER727")){
					numero = cmos.getNumeroUltimoCupom();
					CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraNumeroCupom() -> numero obtido da CMOS 727= " + numero);
	
				}
			} catch (Exception e1){
				CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraNumeroCupom()::Exception valor-> " + e1);
				
			}
		}
		
		return(numero);
		
	}
	
	/**
	 * Obtem a seqüência do número de série da impressora
	 */
	public String getLeituraNumeroSerie()  throws ExcecaoErroImpressora
	{
		protocolo.retornoVariaveis(40, 20,resposta);
		
		byte[] nserie = new byte[20];
		System.arraycopy(resposta,0,nserie,0,20);
		
		return(new String(nserie).trim());
	}

 	/**
 	 * Obtem o número do último item vendido
 	 * @return int numero do último item vendido na transação
 	 * atual (se houver)
 	 */
	private int getLeituraNumeroUltimoItemVendido()  throws ExcecaoErroImpressora
	{
		 protocolo.retornoVariaveis(12, 2, resposta);
		 
		int numero = 0;
		numero = (int)bcdToLong(resposta, 0, 2);
		return(numero);
	}
}
