package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.sun.jna.Memory;

public abstract class ImpressoraFiscalBematechBemaFI extends ImpressoraFiscal implements ConstantesBemaFI {

	//atributos do hardware
	private ProtocoloBemaFI proto = null;
	private CacheLeituraBemaFI cacheLeitura = null;

	//prefixo para uso em mensagens de log
	private static String logSrc = "ImpressoraFiscalBematechBemaFI";

	//variaveis para controle da transacao
	private long estadoVirtual;

	//verifica se a impressora encontra-se conectada e/ou ligada
	protected static boolean isConectado(String modeloImp, String[] params) {
		String logMsg = logSrc + "::isConectado() -> ";
		if (modeloImp == null) {
			return false;
		}

		boolean conectado = false;
		ProtocoloBemaFI proto = null;
		boolean abriuComunic = false;
		try {
			proto = ProtocoloBemaFI.getInstanciaProtocolo("USB", modeloImp);
			proto.abrirComunicacao();
			abriuComunic = true;

			// The printer is treated as on only when the library call returns 1.
			conectado = proto.getWrapperBemaFI().Bematech_FI_VerificaImpressoraLigada() == 1;
		} catch (Throwable t) {
			CSIDebug.println(logMsg + "erro lendo informações do ECF!");
		} finally {
			if (abriuComunic) {
				proto.fecharComunicacao();
				proto.liberarRecursos();
			}
		}
		return conectado;
	}

	/**
	 * Reads the brand, model, serial number and register number over a temporary connection.
	 * Returns null if modeloImp is null or if any read fails.
	 */
	protected static InfoECF obterInfoECF(String modeloImp, String[] params) {
		String logMsg = logSrc + "::obterInfoECF() -> ";
		if (modeloImp == null) {
			return null;
		}

		ProtocoloBemaFI proto = null;
		InfoECF retorno = null;
		boolean abriuComunic = false;

		String marcaEcf = null;
		String modeloEcf = null;
		String numSerieEcf = null;
		int numCaixaEcf = 0;

		try {
			proto = ProtocoloBemaFI.getInstanciaProtocolo("USB", modeloImp);
			proto.abrirComunicacao();
			abriuComunic = true;

			CacheLeituraBemaFI cache = new CacheLeituraBemaFI(proto);

			marcaEcf = cache.getMarcaEcf();
			CSIDebug.println(logMsg + "marca ECF = '" + marcaEcf + "'");

			modeloEcf = cache.getModeloEcf();
			CSIDebug.println(logMsg + "modelo ECF = '" + modeloEcf + "'");

			numSerieEcf = cache.getNumSerieEcf();
			CSIDebug.println(logMsg + "num. serie ECF = '" + numSerieEcf + "'");

			numCaixaEcf = cache.getNumCaixaEcf();
			CSIDebug.println(logMsg + "num. caixa ECF = " + numCaixaEcf);

			retorno = new InfoECF(marcaEcf, modeloEcf, numCaixaEcf, numSerieEcf);

		} catch (Throwable t) {
			CSIDebug.println(t);
			CSIDebug.println(logMsg + "erro lendo informações do ECF!");
		} finally {
			if (abriuComunic) {
				proto.fecharComunicacao();
				proto.liberarRecursos();
			}
		}
		return retorno;
	}

	//valores ajustados para venda de item com peso variavel
	protected CSIBigDecimal valorUnitarioCalculado = CSIBigDecimal.getZero();
	protected CSIBigDecimal qtdeCalculada = CSIBigDecimal.getZero();

	/**
	 * Opens communication only for setup: building the reading cache, loading the virtual state
	 * from CMOS and checking daylight saving time. It then disables again, so callers must enable
	 * before sending commands.
	 */
	protected ImpressoraFiscalBematechBemaFI(CMOS cmos, String modeloImpressora) throws ExcecaoLocal {
		super(cmos, true, 6, 15, 8, //4
				false, false, true, true, true, true, 48, //11
				true, 2, true, 500, true, false, //17
				true, true, true, true, 500, false, //23
				true, 9, true, true, true, false, 29, true, //31
				true, false, false, false, false, true, 300, //38
				true, true, false, 8, //42
				true, true, true, true);
		setSuportaCupomSangria(true);
		setSuportaCupomSuprimento(true);

		//ajusta bordas
		CANTO_SUPERIOR_ESQUERDO = "+";
		CANTO_SUPERIOR_DIREITO = "+";
		CANTO_INFERIOR_ESQUERDO = "+";
		CANTO_INFERIOR_DIREITO = "+";

		TRACO_HORIZONTAL = "-";
		TRACO_VERTICAL = "I";

		JUNCAO_SUPERIOR_FORMATO_T = "+";
		JUNCAO_INFERIOR_FORMATO_T = "+";
		JUNCAO_CENTRAL_FORMATO_T = "+";
		JUNCAO_LATERAL_ESQUERDA = "+";
		JUNCAO_LATERAL_DIREITA = "+";

		setSuportaCupomSangria(true);
		setSuportaCupomSuprimento(true);

		//instancia o driver de protocolo da impressora fiscal Bematech modelo BemaFI
		proto = ProtocoloBemaFI.getInstanciaProtocolo("USB", modeloImpressora);
		// The cache and the daylight saving check both talk to the printer, so the connection must
		// be open first.
		habilita();

		//inicializa o cache de leituras
		cacheLeitura = new CacheLeituraBemaFI(proto);

		//inicializacao do estado virtual da impressora
		estadoVirtual = this.cmos.getEstadoImpressora();

		//verifica se esta em horario de verao
		setHorarioVeraoAtivo(emHorarioVerao());

		desabilita();
	}

	/**
	 * Records how far a failed command got, then always rethrows. A fiscal error means the command
	 * was not executed, so the position is reset to 0. A command the printer accepted is marked at
	 * pos, so a resend will not repeat it.
	 */
	private void ajustaPosicaoComando(ExcecaoErroImpressora e, int pos) throws ExcecaoErroImpressora {
		if (e instanceof ExcecaoErroFiscal) {
			setIndicadorPosCmd(0);
		} else
			if (e.getComandoAceito()) {
				setIndicadorPosCmd(pos);
			}
		throw e;
	}

	/**
	 * Searches for a quantity with 3 decimals that, multiplied by the unit price rounded to 2
	 * decimals, gives exactly the total recorded in CMOS. The total is never changed. Example:
	 * unit 2.99, qty 1.235 and total 3.69 give 1.235*2.99=3.69265, which rounds to 3.69 and
	 * matches on the first pass. With total 3.70, 1.236 gives 3.69564, which rounds to 3.70 after
	 * one step up.
	 */
	private boolean ajustaValoresVendaPesoVariavel(CSIBigDecimal valUnit,
	                                               CSIBigDecimal qtde, CSIBigDecimal total) {
		//atualiza valores unitario, quantidade para que o total seja igual ao
		//valor compensado em CMOS
		//nao mexe no total

		//ajusta as casas decimais
		CSIBigDecimal cbd_unit = valUnit.setScale(2, 1);
		CSIBigDecimal cbd_quant = qtde.setScale(3, 1);
		CSIBigDecimal cbd_total = total.setScale(2, 1);
		CSIBigDecimal cbd_qtdeCalc;

		//uma unidade utilizando a mesma qtd de decimais da variavel cbd_quant
		CSIBigDecimal umQuant = new CSIBigDecimal("0.001");

		//começa pela quantidade informada
		cbd_qtdeCalc = cbd_quant;
		CSIBigDecimal cbd_totalCalc;

		// The search stops after 9 steps of 0.001 in either direction.
		int aj_qtde = 0;//limitador de 9 ajustes
		// The search may move in only one direction. Once it has stepped one way, overshooting the
		// target means no exact quantity exists, because the rounded totals jumped past it.
		boolean ja_desceu = false;//ja ajustou pra baixo a quantidade do cupom
		boolean ja_subiu = false;//ja ajustou pra cima a quantidade do cupom
		boolean solucao = false;

		do {
			cbd_totalCalc = cbd_qtdeCalc.multiply(cbd_unit).setScale(2, 1);

			solucao = cbd_totalCalc.equals(cbd_total);
			if (!solucao) {
				if (cbd_totalCalc.lesser(cbd_total)) {
					if (ja_desceu) {
						break;
						// solucao nao encontrada no sentido de "subir" a quantidade
						// pois partiu de algo menor e estourou total pretendido!
					} else {
						ja_subiu = true;
						// sobe a quantidade
						cbd_qtdeCalc = cbd_qtdeCalc.add(umQuant);
					}
				} else {//se o valor calculado for maior que o total pretendido
					if (ja_subiu) {
						break;
						// solucao nao encontrada no sentido de "baixar" a quantidade
						// pois partiu de algo maior e estourou total pretendido!
					} else {
						ja_desceu = true;
						// desce a quantidade
						cbd_qtdeCalc = cbd_qtdeCalc.subtract(umQuant);
					}
				}
				aj_qtde++;
			}
		} while (aj_qtde < 9 && !solucao);

		if (solucao) {
			valorUnitarioCalculado = cbd_unit;
			qtdeCalculada = cbd_qtdeCalc;
		} else {
			qtdeCalculada = CSIBigDecimal.UM;
			valorUnitarioCalculado = cbd_total;
		}

		return solucao;
	}

	public void alinhaDocumento() {
		//nao disponivel
		throw new UnsupportedOperationException("PER88");
	}

	public void atualizaRelogio(Data data) {
		//nao disponivel
		throw new UnsupportedOperationException("PER88");
	}

	public void autenticaDocumento(String[] linhas, double[] xLinhas, double[] yLinhas) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		throw new ExcecaoComandoNaoSuportado("PER88");
	}

	public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora {
		//avanca as linhas devidas na bobina do papel
		for (int i = 0; i < quantLinhas; i++) {
			imprimeLinhaNaoFiscal("\n");
		}
	}

	public void cancelaCNF() throws ExcecaoErroImpressora {
		// The resend flag is consumed here, so it applies only to this call. Nested calls will see
		// it as false.
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando) {
			//somente necessario revalidar impressora caso seja comando de reenvio
			verificaConexaoImpressora();
		}

		String msgCanc = "         ***  C A N C E L A D O  ***";

		// os dois casos especificos usando imprimeLinhaNaoFiscal em vez de
		// usarem o metodo
		// parametrizado imprimeLinhaNaoFiscal: o comportamento eh especifico
		// para este cancelamento
		if (isCupomNFAberto(8L)) {
			//nesse caso, seria um CNF e deve executar o mesmo procedimento de
			//cancelar CNF-V
			imprimeLinhaNaoFiscal(msgCanc);
			finalizaCNF();
		} else
			if (isCupomNFAberto(128L)) {
				//se houver cupom de venda aberto
				imprimeLinhaNaoFiscal(msgCanc);
				finalizaCV(false);
				// An open sale is closed before it is reversed, because the reversal acts on the
				// last finalized receipt.
				estornoCV();
			} else {
				//cancela o CNV - implementado dentro de um metodo para reuso da parte de reenvio de comando.
				cancelaCNV(flagReenvioComando);
			}
	}

	public void cancelaCNFAnterior() throws ExcecaoErroImpressora {
		// If reversing the sale fails for any reason, the open document is treated as a non-fiscal
		// receipt to cancel instead.
		try {
			estornoCV();
		} catch (Exception e) {
			//do contrario, entao trata-se de um CNF-V a ser cancelado
			cancelaCNF();
		}
	}

	private void cancelaCNV(boolean flagReenvioComando) throws ExcecaoErroImpressora {
		int retornoComando;
		int posicaoComando = 0;
		setIndicadorPosCmd(0);
		if (flagReenvioComando) {
			verificaConexaoImpressora();
			//nesse caso, o estado da impressora pode ser qualquer um!
			posicaoComando = cmos.getIndicadorPosicaoComando();
			// On a resend the printer may be in any state. If the receipt is no longer open, the
			// earlier attempt is taken to have cancelled it, and the command is skipped.
			if (!isCupomNFAberto(64L)) {
				//se o cupom nao estiver aberto, marca que o comando ja foi executado
				posicaoComando = 1;
			}
		}

		if (posicaoComando == 0) {
			cacheLeitura.expiraStatusExtendido();
			int retry = 0;
			int nTent = 3;
			ExcecaoErroImpressora ee;
			// Up to 3 attempts with a 300 ms pause between them. No retry happens once the printer
			// reports the command accepted, because repeating a cancel could act on something
			// else.
			do {
				ee = null;
				try {
					retornoComando = proto.getWrapperBemaFI().Bematech_FI_CancelaCupomAtualCV0909();
					proto.trataRetorno(retornoComando, false);
					break;
				} catch (ExcecaoErroImpressora e) {
					if (e.getComandoAceito()) {
						//comando aceito pela impressora: nao tenta novamente
						break;
					} else {
						retry++;
						ee = e;
						CSIDebug.println(
								"ImpressoraFiscalBematechBemaFI :: cancelaCNV :: erro lendo dados ECF, tentativa " +
								retry);
						if (retry < nTent) {
							try {
								Thread.sleep(300);
							} catch (Exception et) {
							}
						}
					}
				}
			} while ((retry < nTent) && (ee != null));

			// The last error is rethrown only if every attempt failed with the command not
			// accepted.
			if (ee != null) {
				throw ee;
			}

			posicaoComando = 1;
			setIndicadorPosCmd(posicaoComando);
		}

		salvaCMOSFinalizaCNF();
	}

	public void cancelaCupomVenda() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		int posicaoComando = 0;
		if (flagReenvioComando) {
			verificaConexaoImpressora();
			long estado = getEstadoFiscal();
			// On a resend, state bit 2 is taken to mean the cancel already ran, so the printer
			// command is skipped and only the CMOS indicator is cleared.
			if ((estado & 2L) != 0) {
				//neste estado, considera-se que o comando
				//ja foi executado
				posicaoComando = 1;
			}
		}

		if (posicaoComando == 0) {

			//expirar status estendido e totalizadores (pois ambos são alterados)
			cacheLeitura.expiraStatusExtendido();
			cacheLeitura.expiraTotalizadoresParciais();

			int retry = 0;
			int nTent = 3;
			ExcecaoErroImpressora ee;
			do {
				ee = null;
				try {
					int retornoComando = proto.getWrapperBemaFI().Bematech_FI_CancelaCupom();
					proto.trataRetorno(retornoComando, false);
					break;
				} catch (ExcecaoErroImpressora e) {
					if (e.getComandoAceito()) {
						//comando aceito pela impressora: nao tenta novamente
						break;
					} else {
						retry++;
						ee = e;
						CSIDebug.println(
								"ImpressoraFiscalBematechBemaFI :: cancelaCupomVenda :: erro lendo dados ECF, tentativa " +
								retry);
						if (retry < nTent) {
							try {
								Thread.sleep(300);
							} catch (Exception et) {
							}
						}
					}
				}
			} while ((retry < nTent) && (ee != null));

			if (ee != null) {
				throw ee;
			}
			//marcar que foi executado o comando
			setIndicadorPosCmd(1);
			posicaoComando = 1;
		}

		//se chegou aqui, entao ja executou o comando de Bematech_FI_CancelaCupom
		if (posicaoComando == 1) {
			// A failure to clear the indicator is only logged. The printer has already cancelled,
			// so there is nothing to retry.
			try {
				//so precisa limpar o indicador de posicaoComando
				cmos.beginTransaction();
				cmos.setIndicadorPosicaoComando(0);
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		}
	}

	public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora {
		try {
			int retornoComando;

			boolean flagReenvioComando = getFlagReenvio();
			setFlagReenvio(false);
			if (flagReenvioComando) {
				verificaConexaoImpressora();
			}

			cacheLeitura.expiraNumCupom();
			cacheLeitura.expiraTotalizadoresParciais();

			int retry = 0;
			int nTent = 3;
			ExcecaoErroImpressora ee;
			do {
				ee = null;
				try {
					retornoComando = proto.getWrapperBemaFI().Bematech_FI_CancelaCupom();
					proto.trataRetorno(retornoComando, false);
					break;
				} catch (ExcecaoErroImpressora e) {
					if (e.getComandoAceito()) {
						//comando aceito pela impressora: nao tenta novamente
						break;
					} else {
						retry++;
						ee = e;
						CSIDebug.println(
								"ImpressoraFiscalBematechBemaFI :: cancelaCupomVendaAnterior :: erro lendo dados ECF, tentativa " +
								retry);
						if (retry < nTent) {
							try {
								Thread.sleep(300);
							} catch (Exception et) {
							}
						}
					}
				}
			} while ((retry < nTent) && (ee != null));

			if (ee != null) {
				throw ee;
			}
		} catch (ExcecaoErroImpressora e) {
			throw e;
		}
		try {
			cmos.beginTransaction();
			// Rewrites the current value inside a transaction. A failed commit is rolled back and
			// not propagated, since the printer already cancelled.
			cmos.setNumeroUltimoCupom(cmos.getNumeroUltimoCupom());
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e) {
			rollBackCMOS();
		}
	}

	public void cancelaVendaProduto(String codigo, String descricao, String totalizador,
	                                CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
	                                String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
	                                String descrDesconto, int numItem) throws ExcecaoErroImpressora {
		int retornoComando;

		//verificacao primaria para não dar exception de número item cancelado superior
		//ao último vendido
		
		if (numItem != -1) {
			// Rejects an item number beyond the last one sold before contacting the printer,
			// giving fiscal error 748 and not a printer-side failure.
			if (getNumeroUltimoItemVendido() < numItem) {
				throw new ExcecaoErroFiscal("PER748", 748);
			}
		}
		

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		int posicaoComando = 0;
		if (flagReenvioComando) {
			verificaConexaoImpressora();
			posicaoComando = cmos.getIndicadorPosicaoComando();
		}

		// Placeholder return value. It is overwritten before trataRetorno is ever called with it.
		retornoComando = -128;
		if (posicaoComando == 0) {
			try {
				int retry = 0;
				int nTent = 3;
				ExcecaoErroImpressora ee;
				do {
					ee = null;
					try {
						// An item number of -1 means cancel the last item sold. Any other value
						// cancels that specific item.
						if (numItem != -1) {
							retornoComando = proto.getWrapperBemaFI().
									Bematech_FI_CancelaItemGenerico(String.valueOf(numItem));
						} else {
							retornoComando = proto.getWrapperBemaFI().Bematech_FI_CancelaItemAnterior();
						}
						proto.trataRetorno(retornoComando, false);
						break;
					} catch (ExcecaoErroImpressora e) {
						if (e.getComandoAceito()) {
							//comando aceito pela impressora: nao tenta novamente
							break;
						} else {
							retry++;
							ee = e;
							CSIDebug.println(
									"ImpressoraFiscalBematechBemaFI :: cancelaVendaProduto :: erro lendo dados ECF, tentativa " +
									retry);
							if (retry < nTent) {
								try {
									Thread.sleep(300);
								} catch (Exception et) {
								}
							}
						}
					}
				} while ((retry < nTent) && (ee != null));

				if (ee != null) {
					throw ee;
				}
			} catch (ExcecaoErroImpressora e) {
				// ajustaPosicaoComando always rethrows, so execution reaches setIndicadorPosCmd(1)
				// below only after the printer succeeded.
				ajustaPosicaoComando(e, 1);
			}
			//marcar que foi executado o comando
			setIndicadorPosCmd(1);
			posicaoComando = 1;
		}

		//se chegou aqui, entao ja executou o comando de cancelamento do item
		//portanto pode-se ajustar o valor do total da venda
		if (posicaoComando == 1) {
			// CMOS totals are adjusted only once the item cancel is known to have run, either in
			// this call or in an earlier one before a resend.
			salvaCMOScancelaVendaProduto(valorTotal, totalizador, valorDesconto);
		}
	}

	private int getNumeroUltimoItemVendido() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando) {
			verificaConexaoImpressora();
		}

		// A 5-byte buffer. The reply is validated as 4 characters before being converted to an
		// int.
		Memory ultimoItemVendido = WrapperBibBemaFI.getBuffer(5);

		int retry = 0;
		int nTent = 3;
		ExcecaoErroImpressora ee;
		do {
			ee = null;
			try {
				int retornoComando = proto.getWrapperBemaFI().Bematech_FI_UltimoItemVendido(ultimoItemVendido);
				proto.trataRetorno(retornoComando, true);
				break;
			} catch (ExcecaoErroImpressora e) {
				if (e.getComandoAceito()) {
					//comando aceito pela impressora: nao tenta novamente
					break;
				} else {
					retry++;
					ee = e;
					CSIDebug.println(
							"ImpressoraFiscalBematechBemaFI :: getNumeroUltimoItemVendido :: erro lendo dados ECF, tentativa " +
							retry);
					if (retry < nTent) {
						try {
							Thread.sleep(300);
						} catch (Exception et) {
						}
					}
				}
			}
		} while ((retry < nTent) && (ee != null));

		if (ee != null) {
			throw ee;
		}

		return ProtocoloBemaFI.stringToInt(ProtocoloBemaFI.validaString(ultimoItemVendido.getString(0), 4));
	}

	private String concatenaMensagemCMOS(String mensagem) throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando) {
			verificaConexaoImpressora();
		}

		int nlnf = cmos.getQuantLinhasComentario();
		String lnfVenda = "";
		// CMOS comment lines are placed before the message. With an empty or blank message, the
		// comment lines alone are used.
		if (nlnf > 0) {
			for (int n = 0; n < nlnf; n++) {
				//nao envia quebra de linha apos a ultima linha de comentario
				boolean quebra = (n < (nlnf - 1));
				lnfVenda = lnfVenda + getLinhaComentarioCMOS(n, quebra);
			}
			if (mensagem.trim().equals("")) {
				//caso a mensagem seja igual a vazio, redefina o objeto com o conteudo das
				//linhas de comentario
				mensagem = lnfVenda;
			} else {
				mensagem = lnfVenda + "\n" + mensagem;
			}
		}

		//ajuste do tamanho maximo da mensagem
		if (mensagem.length() > 384) {
			mensagem = mensagem.substring(0, 384);
		}
		return mensagem;
	}

	public void cortaCupom() throws ExcecaoErroImpressora {

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando) {
			verificaConexaoImpressora();
		}

		//tenta o comando ate 3 vezes em caso de excecao
		int retry = 0;
		int nTent = 3;
		ExcecaoErroImpressora ee;

		do {
			ee = null;
			try {
				// Calls the cutter with parameter 1. Only failures the printer did not accept are
				// retried, up to 3 times.
				int retornoComando = proto.getWrapperBemaFI().Bematech_FI_AcionaGuilhotinaMFD((short) 1);
				proto.trataRetorno(retornoComando, false);
				break;
			} catch (ExcecaoErroImpressora e) {
				if (e.getComandoAceito()) {
					//comando aceito pela impressora: nao tenta novamente
					break;
				} else {
					retry++;
					ee = e;
					CSIDebug.println(
							"ImpressoraFiscalBematechBemaFI :: cortaCupom :: erro lendo dados ECF, tentativa " +
							retry);
					if (retry < nTent) {
						try {
							Thread.sleep(300);
						} catch (Exception et) {
						}
					}
				}
			}
		} while ((retry < nTent) && (ee != null));

		if (ee != null) {
			throw ee;
		}
	}

	public void desabilita() throws ExcecaoPerifericos {
		// Safe to call repeatedly. The connection is closed only while the printer is enabled.
		if (!getHabilitado()) {
			return;
		}
		proto.fecharComunicacao();
		setHabilitado(false);
	}

	public void descontoVendaProduto(String codigo, String descricao, String totalizador,
	                                 CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
	                                 String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
	                                 String descrDesconto, int numItem) throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (flagReenvioComando) {
			verificaConexaoImpressora();
		}
		// Only a positive discount is sent to the printer. A zero or negative discount sends
		// nothing.
		if (valorDesconto.greater(CSIBigDecimal.ZERO)) {
			descontoVendaProduto(String.valueOf(numItem), valorDesconto);
		}
	}
}
