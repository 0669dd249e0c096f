package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;

public abstract class ImpressoraFiscalBematechBemaFI extends ImpressoraFiscal implements ConstantesBemaFI {

	private ProtocoloBemaFI proto = null;
	private CacheLeituraBemaFI cacheLeitura = null;
	private static String logSrc = "ImpressoraFiscalBematechBemaFI";
	private long estadoVirtual;


	
	//-------------------------Forma de Pagamento ------------------------------------
	private void iniciaFechamentoCupomFiscal(CSIBigDecimal descontoTotal, CSIBigDecimal acrescimoTotal)
		throws ExcecaoErroImpressora {
		//verifica se houve uma falha no COM anteriormente
		boolean flagReenvioComando = getFlagReenvio();
		// The resend flag is cleared before the connection check, so a later call only checks
		// again if something sets the flag again.
		setFlagReenvio(false);
		if (flagReenvioComando)
			verificaConexaoImpressora();

		CSIBigDecimal valorAbsolutoDesconto = descontoTotal.abs().setScale(2, BigDecimal.ROUND_HALF_UP);
		// The value is sent to the printer in cents, e.g. 1.005 rounded to 1.01 becomes 101.
		Long valorDesconto = new Long(valorAbsolutoDesconto.movePointRight(2).longValue());
		
		CSIBigDecimal valorAbsolutoAcrescimo = acrescimoTotal.abs().setScale(2, BigDecimal.ROUND_HALF_UP);
		Long valorAcrescimo = new Long(valorAbsolutoAcrescimo.movePointRight(2).longValue());
		
		//inicia o método da bibloteca da bematech, e trata possíveis retornos.
		int retornoComando = -128;

		// Only when both acrescimo and desconto are positive is the MFD call used, sending both
		// values together; otherwise one of them is sent with the "A" or "D" flag.
		if(acrescimoTotal.greater(CSIBigDecimal.ZERO) && descontoTotal.greater(CSIBigDecimal.getZero())){
			 //acréscimo e desconto juntos
			 retornoComando = proto.getWrapperBemaFI().Bematech_FI_IniciaFechamentoCupomMFD("X","$", String.valueOf(valorAcrescimo), 
					 String.valueOf(valorDesconto)); 
			 
		} else if(acrescimoTotal.greater(CSIBigDecimal.ZERO)){
			
			 retornoComando = proto.getWrapperBemaFI().Bematech_FI_IniciaFechamentoCupom("A", "$", String.valueOf(valorAcrescimo));
			 
		} else {
			 
			 // This branch also runs when both values are zero, and then it sends a desconto of 0.
			 retornoComando = proto.getWrapperBemaFI().Bematech_FI_IniciaFechamentoCupom("D", "$", String.valueOf(valorDesconto));
		 }
		 
		proto.trataRetorno(retornoComando, false);

	}
	
	
	//alterna o horário de verão conforme o estado atual
	public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
		habilitaDesabilitaHorarioVerao(!emHorarioVerao());
	}

	//alterna o horário de verão na impressora, se o cupom estiver fechado
	private void habilitaDesabilitaHorarioVerao(boolean alterar) throws ExcecaoErroImpressora{
		
		 //verifica se houve uma falha no COM anteriormente
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if (flagReenvioComando)
			verificaConexaoImpressora();

		if(alterar) {
			//pega o estado do fiscal da bematech, e verifica
			long estado = getEstadoFiscal();
			int posicaoComando = 0;
			//verifica se o cupom está aberto, fechado, ou em outros estados
			
			if ((estado & 1L) == 0L)
				posicaoComando = -128;
			
			if (posicaoComando == 0){
				
				try {
					 //chama o método da bemafi, e trata possíveis retornos
					int retornoComando = proto.getWrapperBemaFI().Bematech_FI_ProgramaHorarioVerao();
					proto.trataRetorno(retornoComando, false);
				} catch(ExcecaoErroImpressora e) {
					// When the printer accepted the command despite the error, the local flag is
					// still toggled so it stays in step with the printer before the error is
					// rethrown.
					if (e.getComandoAceito())
						setHorarioVeraoAtivo(!getHorarioVeraoAtivo());
					throw e;
				} 
					// On success the local daylight saving flag is toggled to match the printer.
					setHorarioVeraoAtivo(!getHorarioVeraoAtivo());
			}
		}
		
	}
	
	public void liberaRecursos() throws ExcecaoPerifericos {
		if(getHabilitado()) desabilita();
		
		if(proto != null)
			proto.liberarRecursos();
		
	}

	public void limpaErroPendente() {
	}

	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago) throws ExcecaoErroImpressora {
		recebePagamento(codPagamento, valorPago, "");
	}

	//registra um pagamento no cupom, com até 3 tentativas
	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimento)
		throws ExcecaoErroImpressora {

		//verifica se houve uma falha no COM anteriormente
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		int posicaoComando = 0;
		if (flagReenvioComando) {
			verificaConexaoImpressora();
			// After a COM failure, the stored command position decides where to resume: 0 resends
			// the payment to the printer, 1 only replays the CMOS update.
			posicaoComando = cmos.getIndicadorPosicaoComando();
		} else{
			setIndicadorPosCmd(0);				
		}

		// The amount to receive is read before the printer call so the CMOS update subtracts the
		// payment from the value that was current before this command.
		CSIBigDecimal aReceber = cmos.getValorAReceber();
		
		if (posicaoComando == 0) {

			// The amount is sent in cents, rounded half up, e.g. 12.345 becomes 1235.
			long valor = valorPago.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();

			if (descrRecebimento.length() == 0) {
				descrRecebimento = "";
			}
			
			// The description is cut to 80 characters.
			if(descrRecebimento.length() > 80){
    			descrRecebimento = descrRecebimento.substring(0, 80);
    		}

			String formaPagamento = getDescricaoFormaPagamento(codPagamento);
			
			int retornoComando = -128;
			
			int retry = 0;
			int nTent = 3;

			ExcecaoErroImpressora ee;
			do{

				ee = null;
				try {
					retornoComando = proto.getWrapperBemaFI().Bematech_FI_EfetuaFormaPagamentoDescricaoForma(formaPagamento.trim(), String.valueOf(valor), 
								descrRecebimento);

					proto.trataRetorno(retornoComando, false);
				} catch (ExcecaoErroImpressora e) {

					// The printer accepted the command even though an error was reported, so it is
					// not repeated; the loop ends with ee null and the CMOS update still runs.
					if (e.getComandoAceito())
						break;

					retry++;
					ee = e;
					CSIDebug.println(new StringBuffer("ImpressoraFiscalBematechBemaFI :: recebePagamento :: erro lendo dados ECF, tentativa ")
							.append(retry).toString());

					if(retry < nTent){
						// Espera 300 ms
						try {
							Thread.sleep(300);
						} catch (Exception et) {
						}
					}
				}
			}while(retry < nTent && ee != null);

			if(ee != null)
				throw ee;
			
			posicaoComando = 1;
			// Marking the command as done on the printer before the CMOS update means a resend
			// after a COM failure skips the printer call and only redoes the CMOS update.
			setIndicadorPosCmd(1);
		}

		if (posicaoComando == 1) {
			salvaCMOSRecebePagamento(valorPago, aReceber);
		}
	}

	public void reset() throws ExcecaoErroImpressora {
		limpaErroPendente();
} 
	private void rollBackCMOS() {
	   //rollback na cmos
		try {
			cmos.rollbackTransaction();
		}	
		catch(ExcecaoNaoLocal e){
			CSIDebug.println(e);
		}
	}
	
	//Salva na CMOS e atualiza os valores ao cancelar um item
	private void salvaCMOScancelaVendaProduto(CSIBigDecimal valorTotal, String totalizador, CSIBigDecimal valorDesconto)
		throws ExcecaoErroImpressora  {
		
		//verifica se houve uma falha no COM anteriormente
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando)
			verificaConexaoImpressora();

		try {
			//starta uma transação
			cmos.beginTransaction();
			//calcula o valor liquido do item cancelado
			CSIBigDecimal valorLiquido = valorTotal.subtract(valorDesconto);
			//ajuste do valor da venda, e do valor a receber.
			CSIBigDecimal totalVendas = cmos.getTotalVenda();

			// The total and the amount to receive are both set from the same reduced sale total,
			// so any payment already taken is not kept in the amount to receive.
			cmos.setTotalVenda(totalVendas.subtract(valorLiquido));
			cmos.setValorAReceber(totalVendas.subtract(valorLiquido));

			//ajuste do valor do cancelamento
			CSIBigDecimal totalCancelamentos = cmos.getTotalCancelamentos();
			cmos.setTotalCancelamentos(totalCancelamentos.add(valorLiquido)); 

			//ajuste do valor de tributação (exceto para os totalizadores F1, I1 e N1)
			if (!totalizador.equals("F1") && !totalizador.equals("I1") && !totalizador.equals("N1")) {
				CSIBigDecimal valorTributacao;
				
				try {
					// The rate is a percentage: 100.00 at 18 gives 18.00. Unlike the sale path,
					// this result is not rounded to 2 places.
					valorTributacao = valorLiquido
							.multiply(valorRealAliquota(totalizador)).movePointLeft(2);
					
				} catch (Exception e) {
					CSIDebug.println(e);
					rollBackCMOS();
					// The CMOS transaction is rolled back before the fiscal error is raised, so
					// the partial totals are never committed.
					throw new ExcecaoErroFiscal("PER800");
				}
				
				cmos.setTotalTributacao(cmos.getTotalTributacao().subtract(valorTributacao));
			}

			/* ajusta o total de descontos, se houver desconto no item */
			if (!valorDesconto.equals(CSIBigDecimal.getZero())) {
				cmos.setTotalDescontos(cmos.getTotalDescontos().subtract(valorDesconto));
			}

			
			//indica que terminou o processamento desse comando
			cmos.setIndicadorPosicaoComando(0);
			//grava a transação na cmos.
			cmos.commitTransaction();

		} catch (ExcecaoNaoLocal e1) {
			lancaExcecaoRecuperandoEstadoImpressora(true, false);
		}	
	}

	//limpa o bit 2 do estado virtual ao encerrar o dia
	private void salvaCMOSEncerraDia() throws ExcecaoErroImpressora {
		try {
			// Bit 2 is cleared in memory before the transaction starts, so it stays cleared even
			// if the CMOS write fails.
			estadoVirtual = estadoVirtual & ~2L;
			
			cmos.beginTransaction();
			
			cmos.setEstadoImpressora(estadoVirtual);
			cmos.setIndicadorPosicaoComando(0);
			
			cmos.commitTransaction();
			
		} catch (ExcecaoNaoLocal e2) {
			lancaExcecaoRecuperandoEstadoImpressora(false, false);
		}
	}

	
	 //finaliza um Cupom Não fiscal, e atualiza a Estado da impressora na cmos
	private void salvaCMOSFinalizaCNF() throws ExcecaoErroImpressora {
		try {
			//inicia a transação
			cmos.beginTransaction();

			//atualiza a cmos.
			cmos.setFormaPagamentoDoCNV("");
			// Bits 0x80, 0x40 and 0x08 are cleared together, which closes the vinculado,
			// non-fiscal and fiscal receipt flags set by the start methods.
			estadoVirtual = estadoVirtual & ~0xc8L;
			
			cmos.setEstadoImpressora(estadoVirtual);
			cmos.setIndicadorPosicaoComando(0);

			//confirma a transição
			cmos.commitTransaction();

		} catch (ExcecaoNaoLocal e2) {
			lancaExcecaoRecuperandoEstadoImpressora(false, false);
		}
	}

	// Finaliza a venda, e atualiza os valores na cmos
	private void salvaCMOSFinalizaVenda() throws ExcecaoErroImpressora {
		try {
			//inicia uma transação na cmos
			cmos.beginTransaction();

			//atualiza a cmos.
			cmos.setValorAReceber(CSIBigDecimal.getZero());
			cmos.setIndicadorPosicaoComando(0);

			//confirma a transação
			cmos.commitTransaction();

		} catch (ExcecaoNaoLocal e2) {
			rollBackCMOS();
			lancaExcecaoRecuperandoEstadoImpressora(false, false);
		} 	
	}

	
	 //salva na cmos a impressão do código de barras
	private void salvaCMOSImprimeCodigoBarra()  {
		try {
			//inicia a transação
			cmos.beginTransaction();
			
			//seta a posição para zero
			cmos.setIndicadorPosicaoComando(0);
			
			//efetua o commit nos dados alterados.
			cmos.commitTransaction();

		} catch (ExcecaoNaoLocal e2) {
			rollBackCMOS();
		}
	}

	
	 //salva na cmos o início de um cupom não fiscal
	private void salvaCMOSIniciaCNF() throws ExcecaoErroImpressora {
		try {
			//inicia a transação
			cmos.beginTransaction();
			
			//atualiza a posição dos atributos
			cmos.setNumeroComandoExecutado(0);
			cmos.setQuantLinhasComentario(0);
			cmos.setIndicadorPosicaoComando(0);
			// Bit 8 marks a non-fiscal receipt as open; it is cleared in salvaCMOSFinalizaCNF.
			estadoVirtual = estadoVirtual | 8L;
			
			cmos.setEstadoImpressora(estadoVirtual);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e2) {
			rollBackCMOS();
			lancaExcecaoRecuperandoEstadoImpressora(true, false);
		} 
	}

	
	// salva na CMOS o Início de um cupom não fiscal vinculado
	private void salvaCMOSIniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora {
		try {
			cmos.beginTransaction();

			cmos.setFormaPagamentoDoCNV(codFormaPagamento);
			cmos.setValorTotalCNV(CSIBigDecimal.getZero());
			
			cmos.setIndicadorPosicaoComando(0);
			
			// Bit 0x40 marks a vinculado receipt as open, and salvaCMOSTotalizaCupom checks this
			// bit.
			estadoVirtual = estadoVirtual | 0x40L;
			cmos.setEstadoImpressora(estadoVirtual);
			
			cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e2) {
			rollBackCMOS();
			lancaExcecaoRecuperandoEstadoImpressora(false, false);
		}
	}

	
	//Zera alguns campos da CMOS no inicio da venda
	private void salvaCMOSIniciaCupomVenda() throws ExcecaoErroImpressora {
		try {
			cmos.beginTransaction();

			// The receipt number is raised by one in the same transaction that resets the per-sale
			// totals.
			cmos.setNumeroUltimoCupom(cmos.getNumeroUltimoCupom() + 1);
			cmos.setTotalDescontos(CSIBigDecimal.getZero());
			cmos.setTotalDescontosSubtotal(CSIBigDecimal.getZero());
			cmos.setTotalCancelamentos(CSIBigDecimal.getZero());
			cmos.setTotalTributacao(CSIBigDecimal.getZero());
			cmos.setContadorItensVenda(0);
			cmos.setValorAReceber(CSIBigDecimal.getZero());
			cmos.setIndicadorPosicaoComando(0);
			cmos.setTotalVenda(CSIBigDecimal.getZero());
			cmos.setQuantLinhasComentario(0);
			cmos.setIndicadorPosicaoComando(0);
			
			cmos.commitTransaction();
			
		} catch(ExcecaoNaoLocal e2) {
			rollBackCMOS();
			lancaExcecaoRecuperandoEstadoImpressora(false, false);
		}	
	}

	
	 //salva na cmos, o início do cupom fiscal
	private void salvaCMOSIniciaCV() throws ExcecaoErroImpressora {
		try {
			cmos.beginTransaction();
			
			estadoVirtual = estadoVirtual | 0x80L;
			cmos.setEstadoImpressora(estadoVirtual);
			
			cmos.setIndicadorPosicaoComando(0);
			cmos.setQuantLinhasComentario(0);
			
			cmos.commitTransaction();
			
		} catch (ExcecaoNaoLocal e2) {
			rollBackCMOS();
			lancaExcecaoRecuperandoEstadoImpressora(true, false);
		}
	}


	//atualiza os dados na cmos, em recebimento de pagamento 
	private void salvaCMOSRecebePagamento(CSIBigDecimal valorPago, CSIBigDecimal aReceber) throws ExcecaoErroImpressora {
		
		String logMsg = new StringBuffer().append(logSrc).append("::salvaCMOSRecebePagamento() -> ").toString();

		aReceber = aReceber.subtract(valorPago);
		
		CSIDebug.println(new StringBuffer().append(logMsg).
				append("em recebePagto - a receber:").append(aReceber).toString());
		
		try {
			// These writes run without a transaction, unlike the other CMOS updates.
			cmos.setValorAReceber(aReceber);
			cmos.setIndicadorPosicaoComando(0);						
		}
		catch (ExcecaoNaoLocal e2) {
			lancaExcecaoRecuperandoEstadoImpressora(false, false);
		}
	}

	
	 //atualiza os dados na cmos, em fechamento de cupom 
	private void salvaCMOSTotalizaCupom(CSIBigDecimal descontoTotal,
			 							 CSIBigDecimal acrescimoTotal,
										 CSIBigDecimal subtotal)
		throws ExcecaoErroImpressora {
		
		try {
			cmos.beginTransaction();

			cmos.setIndicadorPosicaoComando(0);

			//só faz isso se não estiver em CNF.
			if(!isCupomNFAberto(64L)){
				cmos.setTotalDescontosSubtotal(descontoTotal);
				cmos.setValorAReceber( (subtotal.subtract(descontoTotal)).add(acrescimoTotal));
			}
			//commita os dados na CMOS
			cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e) {
			rollBackCMOS();
			lancaExcecaoRecuperandoEstadoImpressora(false, true);
		}
	}

	 //atualiza os dados na cmos, em uma venda de produto 
	private void salvaCMOSVendeProduto(CSIBigDecimal valorTotal,
	                                    			  CSIBigDecimal valorDesconto,
										  			  String totalizador)
		throws ExcecaoErroImpressora {

		try {
			cmos.beginTransaction();

			cmos.setIndicadorPosicaoComando(0);

			// calcula o valor liquido do item vendido.
			CSIBigDecimal valorLiquido = valorTotal.subtract(valorDesconto);

			// so faz o ajuste de tributacao para totalizadores validos.
			if (!totalizador.equals("F1")
					&& !totalizador.equals("I1") && !totalizador.equals("N1")) {
				CSIBigDecimal valorTributacao;
				
				try {
					CSIBigDecimal aliquota = valorRealAliquota(totalizador);
					
					//calcula o valor de tributação do item
					valorTributacao = valorLiquido.multiply(aliquota)
							.movePointLeft(2).setScale(2,
									BigDecimal.ROUND_HALF_UP);
				} catch (Exception e) {
					CSIDebug.println(e);
					rollBackCMOS();
					throw new ExcecaoErroFiscal("PER800");
				}
				cmos.setTotalTributacao(cmos.getTotalTributacao().add(valorTributacao));
			}

			//pega o total da venda
			CSIBigDecimal totalVenda = cmos.getTotalVenda();
			totalVenda = totalVenda.add(valorLiquido);
			
			//atualiza os dados na cmos.
			cmos.setTotalVenda(totalVenda);
			cmos.setValorAReceber(totalVenda);

			//soma o desconto, ao total de desconto
			if (!valorDesconto.equals(CSIBigDecimal.getZero())) {
				cmos.setTotalDescontos(cmos.getTotalDescontos().add(valorDesconto));
			}

			cmos.commitTransaction();
		} 
			catch (ExcecaoNaoLocal e2) {
				lancaExcecaoRecuperandoEstadoImpressora(false, false);
			}
	}


	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal)
			throws ExcecaoErroImpressora {
			boolean flagReenvioComando = getFlagReenvio();
			setFlagReenvio(false);
			if (flagReenvioComando)
				verificaConexaoImpressora();

			// Dates are checked with antesSemHora, which ignores the time of day.
			if (dataInicial.antesSemHora(dataFinal))
				throw new ExcecaoErroImpressora("PER998");

			try {
				String dataIni = formataData(dataInicial.dataToString(), false, false);
				String dataFin = formataData(dataFinal.dataToString(), false, false);

				// Leitura da memoria fiscal por data
				int retornoComando = proto.getWrapperBemaFI().Bematech_FI_LeituraMemoriaFiscalSerialData(dataIni, dataFin);
				proto.trataRetorno(retornoComando, false);

				// The library writes its output to Retorno.txt in the generation folder; that file
				// is then copied to the destination.
				File gerado = new File(ProtocoloBemaFI.getDiretorioGeracaoArquivos(), "Retorno.txt");

				copiaArquivoGerado(gerado, arquivo);
			} catch (IOException e) {
				CSIDebug.println(e);
			}
	}

	public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal)
			throws ExcecaoErroImpressora {
			boolean flagReenvioComando = getFlagReenvio();
			setFlagReenvio(false);
			if (flagReenvioComando)
				verificaConexaoImpressora();

			try {
				// Leitura da memoria fiscal por reducao
				int retornoComando = proto.getWrapperBemaFI().
						Bematech_FI_LeituraMemoriaFiscalSerialReducao(String.valueOf(reducaoInicial), 
								String.valueOf(reducaoFinal));
				
				proto.trataRetorno(retornoComando, false);

				File gerado = new File(ProtocoloBemaFI.getDiretorioGeracaoArquivos(), "Retorno.txt");

				copiaArquivoGerado(gerado, arquivo);
			} catch (IOException e) {
				CSIDebug.println(e);
			}
	}

	public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo)
			throws ExcecaoErroImpressora {
			try{
				//chama o método de salvar MFD
				salvaMFD(
					StringUtil.completaString(String.valueOf(COOini), 6, '0', true), 
					StringUtil.completaString(String.valueOf(COOfim), 6, '0', true), "2", 
					arquivo
				);
			}
			catch(IOException e){
				CSIDebug.println(e);
			}
	}

	private void salvaMFD(String dadoInicial, String dadoFinal,
			final String tipoDownload, File arquivo) throws ExcecaoErroImpressora, IOException
	{
		 //verifica se houve uma falha no COM anteriormente
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando)
			verificaConexaoImpressora();

		int retornoComando;
		
		retornoComando = proto.getWrapperBemaFI().
				Bematech_FI_DownloadMFD(
								new File(ProtocoloBemaFI.getDiretorioGeracaoArquivos(), "MFD.mfd").getPath(), 
								tipoDownload, 
								dadoInicial, 
								dadoFinal, 
								cacheLeitura.getNumeroOrdemProprietario()  );
		// The download must succeed before formatting, because the format step reads the MFD.mfd
		// file that the download writes.
		proto.trataRetorno(retornoComando, true);
		
		retornoComando = proto.getWrapperBemaFI().Bematech_FI_FormatoDadosMFD(
				new File(ProtocoloBemaFI.getDiretorioGeracaoArquivos(), "MFD.mfd").getPath(), 
				new File(ProtocoloBemaFI.getDiretorioGeracaoArquivos(), "MFD.txt").getPath(), 
				"0", 
				tipoDownload, 
				dadoInicial, 
				dadoFinal,
				String.valueOf(getNumeroOrdemUsuario())
				);
		
		proto.trataRetorno(retornoComando, true);
		
		File gerado = new File(ProtocoloBemaFI.getDiretorioGeracaoArquivos(), "MFD.txt");
		copiaArquivoGerado(gerado, arquivo);

		// Remove a ultima linha do arquivo, que  "E.A.D."
		removeLinhaEAD(arquivo);
	}

	// Remove a ultima linha do arquivo, que  "E.A.D."
	private void removeLinhaEAD(File arquivo) throws IOException {
		RandomAccessFile f = new RandomAccessFile(arquivo, "rw");

		// The loop starts from the byte before the last one, so a trailing newline at the end of
		// the file is skipped.
		long length = f.length() - 1;

		//le a primeira linha do arquivo
		final byte ltrl = (byte) '\n';
		byte b = 0;

		// Reading the first line does not affect the seek below, which uses absolute positions.
		f.readLine();

		//percorre o arquivo de tras para frente pra encontrar o fim da ultima linha, onde esta o indice do fim real do arquivo
		do {
			length = length - 1;
			if (length < 0)
				break;
			f.seek(length); //anda um byte pra tras
			b = f.readByte(); //pega este byte
		} while (b != ltrl && length > 0); //se encontrou uma quebra de linha ou
											// terminou o arquivo, para. 

		//se nao for o inicio do arquivo, corta o arquivo no indice do fim da ultima linha.
		if (length > 0) {
			f.setLength(length + 1);
		}
		f.close();
	}

	public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo)
			throws ExcecaoErroImpressora {
			try{
				//salva a mfd
				salvaMFD(
					formataData(dataIni.dataToString(), true, false), 
					formataData(dataFim.dataToString(), true, false), "1", 
					arquivo
				);
			}
			catch(IOException e){
				CSIDebug.println(e);
			}
	}

	/**
	 * A CMOS write failure here is only logged; the operation continues.
	 */
	private void setIndicadorPosCmd(int pos) {
		try {
			cmos.setIndicadorPosicaoComando(pos);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("Erro atualizando CMOS!");
			CSIDebug.println(e);
		}
	}

	
	
}
