/*
 * Drives a fiscal printer through a wrapper library: item discounts, fiscal memory readings by
 * date or by reduction range, the X reading, end of day with a Z reduction, and the closing of
 * non-fiscal and linked receipts. Most commands first read and clear the resend flag and check the
 * connection only when that flag was set. They then call the wrapper and pass its return code to
 * the protocol object, which turns failures into ExcecaoErroImpressora. Each call is tried up to
 * three times: an error marked as accepted ends the loop as a success, and any other error is
 * rethrown after the last try. Multi-step closings store a command position in CMOS so that a
 * resend resumes after the steps already done, and cached readings are expired before the commands
 * that change them.
 */
package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public abstract class ImpressoraFiscalBematechBemaFI extends ImpressoraFiscal
implements ConstantesBemaFI
{	
	/**
	 * Gives access to the wrapper library and converts its integer return codes into exceptions
	 * through trataRetorno; every printer command in this class goes through it.
	 */
	private ProtocoloBemaFI proto = null;
	/**
	 * Holds cached printer readings; the receipt number, extended status and last movement date
	 * are expired here before the commands that affect them, so the next read asks the printer
	 * again.
	 */
	private CacheLeituraBemaFI cacheLeitura = null;
	/**
	 * Prefix for the log messages built in encerraDia and in the closing methods.
	 */
	private static String logSrc = "ImpressoraFiscalBematechBemaFI";
  
	
	/**
	 * Applies a value discount to item numItem. The value is sent as an integer count of the
	 * smallest unit: with getQtdCasasDecimais() of 2, a discount of 1.50 becomes "150". Any digits
	 * beyond those places are dropped by longValue, not rounded, so 1.505 also gives "150".
	 */
	public void descontoVendaProduto(String numItem, CSIBigDecimal valorDesconto)
	throws ExcecaoErroImpressora{
	  // The resend flag is read and cleared together, so only the first command after the flag was
	  // set checks the connection.
	  boolean flagReenvioComando = getFlagReenvio() ;
		setFlagReenvio(false);
		
		if (flagReenvioComando){
 		  verificaConexaoImpressora();	 		  
		}
 		
		String valDesconto = String.valueOf(valorDesconto.movePointRight(getQtdCasasDecimais()).longValue());

		// nTent counts the first attempt, so there are at most two retries.
		int retry = 0;
		int nTent = 3;
		ExcecaoErroImpressora ee;
		do {
		  ee = null;
  		try{
  		  int retornoComando =
  		  	proto.getWrapperBemaFI().Bematech_FI_AcrescimoDescontoItemMFD(numItem, "D", "$", valDesconto) ;
			  
  		  proto.trataRetorno(retornoComando, false);
  		}//try
  		catch (ExcecaoErroImpressora e){
  		  // An error flagged as accepted means the printer took the command, so it counts as a
  		  // success and is neither retried nor thrown.
  		  if (e.getComandoAceito()){
  		    break;
  		  }
  		  ee = e;
        retry++;
        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: descontoVendaProduto :: erro lendo dados ECF, tentativa "+retry);
        // Sleeps 300 ms only between tries, never after the last one; an interrupted sleep is
        // ignored.
        if (retry < nTent){
          try { Thread.sleep(300); } catch (Exception et) {}
        }
      }
		} while ((retry < nTent) && (ee != null));
		
		if (ee != null){
		  throw ee;
		}
	}
	
	
	/**
	 * Prints the fiscal memory reading between two dates, complete ("C") or summarized ("S"); both
	 * dates are sent to the printer as ddmmaaaa.
	 */
	public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal,
			boolean relatResumido) throws ExcecaoErroImpressora{

    boolean flagReenvioComando = getFlagReenvio() ;
		setFlagReenvio(false);
		
		if (flagReenvioComando){
		  verificaConexaoImpressora();
		}
		
		// The cached receipt number is dropped before printing, so it is read again from the
		// printer afterwards.
		cacheLeitura.expiraNumCupom();
		
		//Obtem as datas inicial e final
		String aaaammdd = dataInicial.dataToString();
		String ddmmaaaaDtIni = formataData(aaaammdd, false, false);
		aaaammdd = dataFinal.dataToString();
		String ddmmaaaaDtFin = formataData(aaaammdd, false, false);
		String tipo = relatResumido ? "S" : "C";

		int retry = 0;
		int nTent = 3;
		ExcecaoErroImpressora ee;
		do {
		  ee = null;
  		try{
		  	int retornoComando = 
		  		proto.getWrapperBemaFI().Bematech_FI_LeituraMemoriaFiscalDataMFD(ddmmaaaaDtIni,
		  				ddmmaaaaDtFin, tipo);
  		  proto.trataRetorno(retornoComando, false);
		}//try
  		catch (ExcecaoErroImpressora e){
  		  if (e.getComandoAceito()){
  		    break;
  		  }
  		  ee = e;
        retry++;
        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: emiteLeituraFiscalData :: erro lendo dados ECF, tentativa "+retry);
        if (retry < nTent){
          try { Thread.sleep(300); } catch (Exception et) {}
        }
      }
		} while ((retry < nTent) && (ee != null));
		
		if (ee != null){
		  throw ee;
		}
	}

	
	/**
	 * Reorders an eight-character aaaammdd string by position. comBarra gives dd/mm/aaaa, resumido
	 * gives ddmmaa, and otherwise the result is ddmmaaaa; comBarra wins when both flags are true.
	 * Input shorter than eight characters throws StringIndexOutOfBoundsException.
	 */
	private String formataData(String aaaammdd, 
	                           boolean resumido,
	                           boolean comBarra){
	  String dataFormatada = null;

	  if (comBarra){
	    dataFormatada = 
	      new StringBuffer()
	        .append(aaaammdd.substring(6, 8))
	        .append("/")
	        .append(aaaammdd.substring(4, 6))
	        .append("/")
	        .append(aaaammdd.substring(0, 4))
	        .toString()
	   ;
	  }
	  else if (resumido){
	    // Characters 2 to 4 hold only the last two digits of the year.
	    dataFormatada = 
	      new StringBuffer()
	        .append(aaaammdd.substring(6, 8))
	        .append(aaaammdd.substring(4, 6))
	        .append(aaaammdd.substring(2, 4))
	        .toString()
	   ;
	  }
	  else {
	    dataFormatada = 
	      new StringBuffer()
	        .append(aaaammdd.substring(6, 8))
	        .append(aaaammdd.substring(4, 6))
	        .append(aaaammdd.substring(0, 4))
	        .toString()
	   ;
	  }
	  
	  return dataFormatada;
	}
	
	
	/**
	 * Follows the same flow as the date reading, but the range is bounded by reduction numbers,
	 * which are sent as decimal strings.
	 */
	public void emiteLeituraFiscalReducao(int reducaoInicial,
			int reducaoFinal, boolean relatResumido)
	throws ExcecaoErroImpressora{
	  
    boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando){
	 		verificaConexaoImpressora();
		}
		
		cacheLeitura.expiraNumCupom();
		
		String tipo = relatResumido ? "S" : "C"; 

		int retry = 0;
		int nTent = 3;
		ExcecaoErroImpressora ee;
		do {
		  ee = null;
	  	try{
				int retornoComando = proto.getWrapperBemaFI(). 
				Bematech_FI_LeituraMemoriaFiscalReducaoMFD(String.valueOf(reducaoInicial),
						String.valueOf(reducaoFinal), tipo);
      	proto.trataRetorno(retornoComando, false);
	  	}//try
  		catch (ExcecaoErroImpressora e){
  		  if (e.getComandoAceito()){
  		    break;
  		  }
  		  ee = e;
        retry++;
        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: emiteLeituraFiscalReducao :: erro lendo dados ECF, tentativa "+retry);
        if (retry < nTent){
          try { Thread.sleep(300); } catch (Exception et) {}
        }
      }
		} while ((retry < nTent) && (ee != null));
		
		if (ee != null){
		  throw ee;
		}
	}

	
	/**
	 * Prints an X reading; the wrapper call takes no arguments and uses the shared retry pattern.
	 */
	public void emiteLeituraX()
	throws ExcecaoErroImpressora{
	  
    boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		
		if (flagReenvioComando){
	 		verificaConexaoImpressora();
		}
		
		cacheLeitura.expiraNumCupom();

 		int retry = 0;
		int nTent = 3;
		ExcecaoErroImpressora ee;
		do {
		  ee = null;
	  	try{
 				int retornoComando = proto.getWrapperBemaFI().Bematech_FI_LeituraX(); 
      	proto.trataRetorno(retornoComando, false);
	  	}//try
  		catch (ExcecaoErroImpressora e){
  		  if (e.getComandoAceito()){
  		    break;
  		  }
  		  ee = e;
        retry++;
        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: emiteLeituraX :: erro lendo dados ECF, tentativa "+retry);
        if (retry < nTent){
          try { Thread.sleep(300); } catch (Exception et) {}
        }
      }
		} while ((retry < nTent) && (ee != null));
		
		if (ee != null){
		  throw ee;
		}
	}

	
	  /**
	   * Runs the Z reduction when it is still due and records the last movement date in CMOS, then
	   * calls salvaCMOSEncerraDia in every case that reaches the end.
	   */
	  public void encerraDia()
	  throws ExcecaoErroImpressora{
	  	String logMsg = new StringBuffer()
	  		.append(logSrc).append("::")
	  		.append("encerraDia() -> ")
	  	.toString();
	  	
	    // The resend flag is cleared without a connection check; the fiscal state read below
	    // decides whether the reduction step runs.
	    setFlagReenvio(false);
		
	    int posicaoComando = 0;
	    long estado = getEstadoFiscal();
	    // When bit 1 of the fiscal state is set, posicaoComando becomes 1, which skips both the
	    // reduction and the CMOS date write.
	    if ((estado & 1L) != 0){
	    	posicaoComando = 1;
	    }
	    
	    boolean reduzirEfetivamente = true;
	    Data dataAtual = getLeituraDataAtual();
	    Data dataMovimento = getDataUltimoMovimento();
		Data dataAbertura = getLeituraDataUltimaAbertura();
		
	    // The reduction is skipped only when there is no last movement date and the last opening
	    // is not on the current date, with the hour ignored. Whenever dataMovimento is set, the
	    // reduction runs.
	    if ((dataMovimento == null)  &&
			(!dataAbertura.equalsSemHora(dataAtual))){
	    	reduzirEfetivamente = false;
	    }
	    
	    if (posicaoComando == 0){
	    	
	    	boolean inCupom = false;
	    	
      /*# Encerra dia na impressora */
	    	if (reduzirEfetivamente){
	    		try{
	    				Data leituraDataAtual = getLeituraDataAtual();
	    				Data novoHorario =
	    					calculaNovoHorarioECF(leituraDataAtual);
	    				reducaoZ(novoHorario);
	    		} catch (ExcecaoErroImpressora e){
	    			// An accepted error still counts as a printed reduction, so the finally block
	    			// increments the CMOS receipt number; ajustaPosicaoComando receives position
	    			// 1.
	    			inCupom = e.getComandoAceito();
	    			ajustaPosicaoComando(e, 1);
	    		} finally {
	    			if (inCupom){
	    				incrementaNumeroUltimoCupomCMOS();
	    			}
	    		}
	    	}
      /*# Grava na CMOS a data do ultimo movimento */

	    	if (dataMovimento != null){ 
	    		try{
	            // Expired first so that the next read of the last movement date comes from the
	            // printer.
	            cacheLeitura.expiraDataUltimoMovimento();
	    				// Stored as zero-padded ddmmaaaa inside a CMOS transaction. On
	    				// ExcecaoNaoLocal the transaction is rolled back and the failure is only
	    				// logged, so the day still closes.
	    				String data = StringUtil.sprintf("%02d%02d%04d",
	    						new Object[] { 
	          			new Integer(dataMovimento.getDia()), 
	          			new Integer(dataMovimento.getMes()),
		  				new Integer(dataMovimento.getAno())
						}
	    				);
	    				cmos.beginTransaction();
	    				cmos.setDataMovUltReducao(data);
		  		cmos.commitTransaction();
	    		} catch (ExcecaoNaoLocal e1){
	    			CSIDebug.println(new StringBuffer()
	    					.append(logMsg)
	    					.append("ERRO gravando data mov. CMOS")
	    				.toString());
	    			rollBackCMOS();
	    		}
	    	}//if
 	    }//if
	    
	    salvaCMOSEncerraDia();
	}
	
  /**
   * Issues the Z reduction with the new printer date as ddmmaa and the time from horaToString; a
   * null novoHorario sends empty strings for both.
   */
  private void reducaoZ(Data novoHorario)
  throws ExcecaoErroImpressora{
    boolean flagReenvioComando = getFlagReenvio();
  	setFlagReenvio(false);
  	
  	if (flagReenvioComando){
  		verificaConexaoImpressora();
  	}

  	String data = novoHorario==null ?  "" :
      formataData(novoHorario.dataToString(), true, false);
  	String hhmmss = novoHorario==null ?  "" :
  		novoHorario.getHora().horaToString();
  	
		int retry = 0;
		int nTent = 3;
		ExcecaoErroImpressora ee;
		do {
		  ee = null;
	  	try{
				int retornoComando = proto.getWrapperBemaFI().Bematech_FI_ReducaoZ(data, hhmmss);
				proto.trataRetorno(retornoComando, false);
	  	}//try
  		catch (ExcecaoErroImpressora e){
  		  if (e.getComandoAceito()){
  		    break;
  		  }
  		  ee = e;
        retry++;
        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: reducaoZ :: erro lendo dados ECF, tentativa "+retry);
        if (retry < nTent){
          // Waits 1000 ms between tries, longer than the other commands.
          try { Thread.sleep(1000); } catch (Exception et) {}
        }
        // After each failure, bit 1 of the fiscal state ends the retries at once. Because ee stays
        // set, the error is still thrown.
        long estado = getEstadoFiscal();
        if ((estado & 1L) != 0){
        	break;
        }
      }
		} while ((retry < nTent) && (ee != null));
		
		if (ee != null){
		  throw ee;
		}
	}
	
	
	/**
	 * Clears the resend flag, checks the connection if the flag was set, and then answers from the
	 * reading cache.
	 */
	private Data getDataUltimoMovimento()
  throws ExcecaoErroImpressora{
    boolean flagReenvioComando = getFlagReenvio() ;
	  setFlagReenvio(false);
    
    if (flagReenvioComando){
      verificaConexaoImpressora();
    }
    return cacheLeitura.getDataUltimoMovimento();
	}
	
	
	/**
	 * Reverses a linked receipt with an empty CPF, name and address, then closes the linked
	 * receipt. Each step has its own three tries, and a failure in the first step is thrown before
	 * the second runs.
	 */
	private void estornoCV()
	throws ExcecaoErroImpressora{
    boolean flagReenvioComando = getFlagReenvio() ;
	  setFlagReenvio(false);
	  
	  if (flagReenvioComando){
      verificaConexaoImpressora();
	  }

	  cacheLeitura.expiraNumCupom();
	  
	  String cpf = "";
	  String nome = "";
	  String endereco = "";

	  // Extended status is expired so that later status checks reflect the reversal.
	  cacheLeitura.expiraStatusExtendido();
      	// The -128 starting value is always replaced by the first wrapper call.
      	int retornoComando = -128;
			  int retry = 0;
			  int nTent = 3;
				ExcecaoErroImpressora ee;
				do {
				  ee = null;
			  	try{
								retornoComando = proto.getWrapperBemaFI().Bematech_FI_EstornoNaoFiscalVinculadoMFD(cpf, nome, endereco);
			  		  proto.trataRetorno(retornoComando, false);
			  	}//try
		  		catch (ExcecaoErroImpressora e){
		  		  if (e.getComandoAceito()){
		  		    break;
		  		  }
		  		  ee = e;
		        retry++;
		        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: estornoCV :: Bematech_FI_EstornoNaoFiscalVinculadoMFD :: erro lendo dados ECF, tentativa "+retry);
		        if (retry < nTent){
		          try { Thread.sleep(300); } catch (Exception et) {}
		        }
		      }
				} while ((retry < nTent) && (ee != null));
				
				if (ee != null){
				  throw ee;
				}

				  // The counters are reset so the close step gets its own full three tries.
				  retry = 0;
				  nTent = 3;
					do {
					  ee = null;
				  	try{
				  		retornoComando = proto.getWrapperBemaFI().Bematech_FI_FechaComprovanteNaoFiscalVinculado();
			      	proto.trataRetorno(retornoComando, false);
				  	}//try
			  		catch (ExcecaoErroImpressora e){
			  		  if (e.getComandoAceito()){
			  		    break;
			  		  }
			  		  ee = e;
			        retry++;
			        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: estornoCV :: Bematech_FI_FechaComprovanteNaoFiscalVinculado :: erro lendo dados ECF, tentativa "+retry);
			        if (retry < nTent){
			          try { Thread.sleep(300); } catch (Exception et) {}
			        }
			      }
					} while ((retry < nTent) && (ee != null));
					
					if (ee != null){
					  throw ee;
					}
	}


	/**
	 * Delegates all the work to finalizaCNF_CV.
	 */
	public void finalizaCNF()
	throws ExcecaoErroImpressora{
	    finalizaCNF_CV();
	}
	

	/**
	 * Finishes an open non-fiscal document in two resumable steps: position 0 prints the
	 * non-fiscal lines held in CMOS, and position 1 closes whichever document the status shows as
	 * open. The stored position is read only on a resend; otherwise the method starts at 0.
	 */
	private void finalizaCNF_CV()
	throws ExcecaoErroImpressora{
	  String logMsg = new StringBuffer()
	    .append(logSrc).append("::")
	    .append("finalizaCNF_CV() -> ")
	  .toString();

    boolean flagReenvioComando = getFlagReenvio();
	  setFlagReenvio(false);
	  
	  int posicaoComando = 0;
	  if (flagReenvioComando){
  		verificaConexaoImpressora();
	    posicaoComando = cmos.getIndicadorPosicaoComando();
	  }

	  if (posicaoComando == 0){
	    imprimeLinhasNaoFiscaisCMOS();
	    posicaoComando = 1;
	    // Persisted before the close so that a resend does not print the lines a second time.
	    setIndicadorPosCmd(posicaoComando);
	  }
	  
	  ExcecaoErroImpressora erro = null;
	  if (posicaoComando == 1){
	    cacheLeitura.expiraStatusExtendido();
	    boolean emCV = false;
	    boolean emCNF = false;
	    
	    try {
	      // Status bit 128 is checked first. An accepted error is taken to mean the document is
	      // open; any other error is rethrown, marked as not accepted and resendable.
	      emCV = isCupomNFAberto(128L);
	    }
	    catch (ExcecaoErroImpressora e){
	      if (!e.getComandoAceito()){
	        CSIDebug.println(new StringBuffer()
	          .append(logMsg)
	          .append("erro verificando status cupom!")
	        .toString());
	        e.setComandoAceito(false);
	        e.setPodeReenviar(true);
	        throw e;
	      }
	      emCV = true;
	    }

	    try {
	      if (!emCV){
	        // Bit 8 is checked only when bit 128 was clear, so at most one close command is sent.
	        emCNF = isCupomNFAberto(8L);
	      }
	    }
	    catch (ExcecaoErroImpressora e){
	      if (!e.getComandoAceito()){
	        CSIDebug.println(new StringBuffer()
	          .append(logMsg)
	          .append("erro verificando status cupom!")
	        .toString());
	        e.setComandoAceito(false);
	        e.setPodeReenviar(true);
	        throw e;
	      }
	      emCNF = true;
	    }
	    // Stays 1 when neither document is open, and that value is what trataRetorno checks below.
	    int retornoComando = 1;
	    if (emCNF){	    	
		  int retry = 0;
		  int nTent = 3;
		  ExcecaoErroImpressora ee;
		  do {
		    ee = null;
	      // These loops call no trataRetorno inside, so they retry only when the wrapper call
	      // itself throws; the return code is checked once after the branch.
	      try {
	            retornoComando = proto.getWrapperBemaFI().Bematech_FI_FechaRelatorioGerencial();
	    	  	}//try
		  		catch (ExcecaoErroImpressora e){
		  		  if (e.getComandoAceito()){
		  		    break;
		  		  }
		  		  ee = e;
		        retry++;
		        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: finalizaCNF_CV :: Bematech_FI_FechaRelatorioGerencial :: erro lendo dados ECF, tentativa "+retry);
		        if (retry < nTent){
		          try { Thread.sleep(300); } catch (Exception et) {}
		        }
		      }
		    } while ((retry < nTent) && (ee != null));
				
				if (ee != null){
				  throw ee;
				}
	    }
	    else if (emCV) {
	    		int retry = 0;
	    		int nTent = 3;
	    		ExcecaoErroImpressora ee;
	    		do {
	    		  ee = null;
	    		  try {
	    			  retornoComando = proto.getWrapperBemaFI().Bematech_FI_FechaComprovanteNaoFiscalVinculado();
	    		  }//try
	    		  catch (ExcecaoErroImpressora e){
	    		  if (e.getComandoAceito()){
	    		  break;
	    		  }
	    		  ee = e;
	    		  retry++;
	    		  CSIDebug.println("ImpressoraFiscalBematechBemaFI :: finalizaCNF_CV :: Bematech_FI_FechaComprovanteNaoFiscalVinculado :: erro lendo dados ECF, tentativa "+retry);
	    		  if (retry < nTent){
	    		  try { Thread.sleep(300); } catch (Exception et) {}
	    		  }
	    		  }
	    		} while ((retry < nTent) && (ee != null));

	    		if (ee != null){
	    			throw ee;
	    		}
	    }
	    else {
    		CSIDebug.println(new StringBuffer()
				.append(logMsg)
				.append("nenhum CV ou CNF aberto, ")
				.append("ignorando comando...")
			.toString());
	    }		  
		  // An error from the return code is held rather than thrown, so CMOS can still be saved
		  // when the printer accepted the command.
		  try {
	  		proto.trataRetorno(retornoComando, false);
	  	}
	  	catch (ExcecaoErroImpressora ex){
	  		erro = ex;
	  	}
	  }

	  // CMOS is saved when there is no error or the error was accepted; a failed save is only
	  // logged.
	  if ((erro == null) || (erro.getComandoAceito())){
	    try {
	      salvaCMOSFinalizaCNF();
	    }
	    catch (ExcecaoErroImpressora e){
	      CSIDebug.println(new StringBuffer()
	        .append(logMsg)
	        .append("erro atualizando CMOS...")
	      .toString());
	      CSIDebug.println(e);
	    }
	  }

	  if (erro != null){
  		throw erro;
    }
	}


	/**
	 * Closes the receipt with no footer message.
	 */
	public void finalizaCNV()
	throws ExcecaoErroImpressora{
	  finalizaCNV(null, null);
	}
	
	
	/**
	 * Closes with message lines but no explicit payments, so the CMOS payment form and total are
	 * used.
	 */
	public void finalizaCNV(String[] mensagem, int atributo[])
	throws ExcecaoErroImpressora {
	  finalizaCNV(mensagem, atributo, null, null);
	}
	

  /**
   * Closes a non-fiscal receipt in three resumable steps tracked by posicaoComando and stored in
   * CMOS after each step: 0 starts totalization, 1 takes the payments, and 2 closes receiving with
   * the message. On a resend the stored position is read, so finished steps are skipped.
   */
  public void finalizaCNV(String[] mensagem, int atributo[], String[] formas, CSIBigDecimal[] valores)
  throws ExcecaoErroImpressora
  {
    String logMsg = new StringBuffer()
    .append(logSrc).append("::")
    .append("finalizaCNV() -> ")
    .toString();

    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);

    int posicaoComando = 0;
    if (flagReenvioComando){
      verificaConexaoImpressora();
      posicaoComando = cmos.getIndicadorPosicaoComando();
    }

    // A remaining amount of zero or less jumps straight to step 2, even without a resend. For
    // example, a valorAReceber of 0.00 skips both totalization and payments.
    if ((cmos.getValorAReceber() != null) &&
      (cmos.getValorAReceber().lesserOrEquals(CSIBigDecimal.ZERO)))
    {
      posicaoComando = 2;
    }

    CSIBigDecimal valorTotal = cmos.getValorTotalCNV();
    String codFormaPagamento = cmos.getFormaPagamentoDoCNV();

    if (posicaoComando == 0)
    {
      // A zero total cancels the receipt and returns before any CMOS save.
      if (valorTotal.equals(CSIBigDecimal.ZERO))
      {
        CSIDebug.println(new StringBuffer()
        .append(logMsg)
        .append("cupom sem valor, cancelando...")
        .toString());
        cancelaCNV(flagReenvioComando);
        return;
      }//if

      try
      {
        // Any error here is logged as an already totalized receipt, and the flow moves on to step
        // 1.
        iniciaFechamentoCNV(CSIBigDecimal.ZERO, CSIBigDecimal.ZERO);
      }
      catch (ExcecaoErroImpressora e)
      {
        CSIDebug.println(new StringBuffer()
        .append(logMsg)
        .append("CNV ja totalizado.")
        .toString());
      }
      posicaoComando = 1;
      setIndicadorPosCmd(posicaoComando);
    }//if

    if (posicaoComando == 1)
    {
      try
      {
		  // Without explicit lists, one payment of the whole CMOS total is made with the CMOS
		  // payment form, using "1" when that code is blank.
		  if(formas == null || valores == null)
		  {
			if (codFormaPagamento == null || codFormaPagamento.trim().equals(""))
			{
			   CSIDebug.println(new StringBuffer()
			    .append(logMsg)
			    .append("erro! forma pagamento CNV ")
			    .append("invalida na CMOS, assumindo DINHEIRO")
			   .toString());
			   codFormaPagamento = "1";        
			}//if
			formas = new String[] {codFormaPagamento};
			valores = new CSIBigDecimal[] {valorTotal};
		  }
			// Before each payment, the remaining amount in CMOS is set to that payment's value. A
			// valores array shorter than formas throws ArrayIndexOutOfBoundsException, which lands
			// in the generic catch below.
			for(int i = 0 ; i < formas.length ; i++)
			{
				cmos.setValorAReceber(valores[i]);
				recebePagamento(formas[i], valores[i]);
			}
      }
      catch (ExcecaoErroImpressora ex)
      {
        // Fiscal errors escape unchanged; other printer errors go to ajustaPosicaoComando with
        // position 1.
        if (ex instanceof ExcecaoErroFiscal){
        	throw ex;
        }        
        ajustaPosicaoComando(ex, posicaoComando);
      }
      catch (Exception e)
      {
        CSIDebug.println(e);
        // Any other exception is logged and passed to lancaExcecaoRecuperandoEstadoImpressora.
        lancaExcecaoRecuperandoEstadoImpressora(false, false);
      }

      // Reached when nothing has left the block above; the payment step is then recorded as done.
      posicaoComando = 2;
      setIndicadorPosCmd(posicaoComando);
    }//if

    if (posicaoComando == 2)
    {
      try {
        fechaRecebimentoNaoFiscal(mensagem);
      }
      catch (ExcecaoErroImpressora e)
      {
        // Errors from the close go to ajustaPosicaoComando with position 2; if that call returns,
        // CMOS is saved just as it is after a success.
        ajustaPosicaoComando(e, 2);
      }
    }

    salvaCMOSFinalizaCNF();
  }
}
