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
import com.fensaro.util.StringUtil;
import com.fensaro.info.datas.Hora;
import com.fensaro.util.ArquivoUtil;
import com.sun.jna.ptr.ShortByReference;
import java.io.File;
import java.io.IOException;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotalAcumulador;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.List;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.info.datas.ExcecaoDataInvalida;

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

	/**
	 * Applies a fixed-value discount ("D", "$") to item numItem. It is tried up to three times,
	 * 300 ms apart. An exception flagged as accepted ends the loop with no error, because the
	 * printer already executed the command.
	 */
	public void descontoVendaProduto(String numItem, CSIBigDecimal valorDesconto)
	throws ExcecaoErroImpressora{
	  // The resend flag is read and cleared before anything else, so only this call sees it. When
	  // set, the connection is checked before the command is sent again.
	  boolean flagReenvioComando = getFlagReenvio() ;
		setFlagReenvio(false);
		
		if (flagReenvioComando){
 		  verificaConexaoImpressora();	 		  
		}
 		
		// The value is sent as an integer in minimal units. With 2 decimal places, 1.5 becomes
		// "150". Digits beyond the configured places are dropped by longValue().
		String valDesconto = String.valueOf(valorDesconto.movePointRight(getQtdCasasDecimais()).longValue());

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
  		  if (e.getComandoAceito()){
  		    break;
  		  }
  		  ee = e;
        retry++;
        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: descontoVendaProduto :: erro lendo dados ECF, tentativa "+retry);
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
	 * Prints the fiscal memory reading between two dates. relatResumido selects "S", otherwise "C"
	 * is sent.
	 */
	public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal,
			boolean relatResumido) throws ExcecaoErroImpressora{

    boolean flagReenvioComando = getFlagReenvio() ;
		setFlagReenvio(false);
		
		if (flagReenvioComando){
		  verificaConexaoImpressora();
		}
		
		// The cached coupon number is expired because the reading changes the printer's counters.
		cacheLeitura.expiraNumCupom();
		
		//Obtem as datas inicial e final
		String aaaammdd = dataInicial.dataToString();
		// The printer expects ddmmaaaa here, so 20240315 becomes "15032024".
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
	 * Converts a yyyyMMdd string. With comBarra it gives dd/mm/yyyy, with resumido ddmmyy,
	 * otherwise ddmmyyyy. For "20240315" that is "15/03/2024", "150324" and "15032024". comBarra
	 * wins over resumido. The input must have at least 8 characters or substring throws.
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
	 * Fiscal memory reading by reduction range. The ints are sent as their decimal strings.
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
	 * Issues an X reading, with the same three-try pattern as the other readings.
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
	   * Ends the fiscal day. Bit 1 of the fiscal state means the Z reduction was already done. In
	   * that case only the CMOS save at the end runs.
	   */
	  public void encerraDia()
	  throws ExcecaoErroImpressora{
	  	String logMsg = new StringBuffer()
	  		.append(logSrc).append("::")
	  		.append("encerraDia() -> ")
	  	.toString();
	  	
	    setFlagReenvio(false);
		
	    int posicaoComando = 0;
	    long estado = getEstadoFiscal();
	    if ((estado & 1L) != 0){
	    	posicaoComando = 1;
	    }
	    
	    boolean reduzirEfetivamente = true;
	    Data dataAtual = getLeituraDataAtual();
	    Data dataMovimento = getDataUltimoMovimento();
		Data dataAbertura = getLeituraDataUltimaAbertura();
		
	    // With no last movement date and the last opening on another day, there is no movement to
	    // reduce, so the Z reduction is skipped.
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
	    			// If the Z command was accepted despite the exception, the CMOS coupon counter
	    			// is still incremented in the finally block.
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
	            // The cache is expired before the CMOS write so that later reads do not return the
	            // old movement date.
	            cacheLeitura.expiraDataUltimoMovimento();
	    				// Stored as ddmmyyyy, e.g. day 5, month 3, year 2024 gives "05032024".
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
	    			// On a local failure the CMOS transaction is rolled back. encerraDia then
	    			// still proceeds to salvaCMOSEncerraDia.
	    			rollBackCMOS();
	    		}
	    	}//if
 	    }//if
	    
	    salvaCMOSEncerraDia();
	}

  /**
   * Sends the Z reduction with the new ECF date (ddmmyy) and time. A null novoHorario sends empty
   * strings for both. It waits 1 s between tries.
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
          try { Thread.sleep(1000); } catch (Exception et) {}
        }
        // If the fiscal state shows the reduction bit after a failure, the loop stops retrying.
        // The last error is still thrown.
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
	 * Reverses a linked non-fiscal receipt with empty CPF, name and address, then closes it. Each
	 * step has its own three tries, and a failed reversal stops before the close.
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

	  cacheLeitura.expiraStatusExtendido();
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

	public void finalizaCNF()
	throws ExcecaoErroImpressora{
	    finalizaCNF_CV();
	}

	/**
	 * Finishes an open linked receipt (CV) or management report (CNF). posicaoComando records the
	 * progress in CMOS so that a resend resumes where it stopped. 0 means the lines are not yet
	 * printed, and 1 means they are printed and the document still has to be closed.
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
	    setIndicadorPosCmd(posicaoComando);
	  }
	  
	  ExcecaoErroImpressora erro = null;
	  if (posicaoComando == 1){
	    cacheLeitura.expiraStatusExtendido();
	    boolean emCV = false;
	    boolean emCNF = false;
	    
	    try {
	      // Status bit 128 marks an open CV and bit 8 an open CNF. An accepted exception is taken
	      // as the document being open.
	      emCV = isCupomNFAberto(128L);
	    }
	    catch (ExcecaoErroImpressora e){
	      if (!e.getComandoAceito()){
	        CSIDebug.println(new StringBuffer()
	          .append(logMsg)
	          .append("erro verificando status cupom!")
	        .toString());
	        // An unaccepted status error is marked resendable, so the caller can retry the whole
	        // finalization.
	        e.setComandoAceito(false);
	        e.setPodeReenviar(true);
	        throw e;
	      }
	      emCV = true;
	    }

	    try {
	      if (!emCV){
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
	    // This starts at 1 so that when nothing is open, trataRetorno is fed a success code. The
	    // close commands' results are checked only here, after the loops.
	    int retornoComando = 1;
	    if (emCNF){	    	
		  int retry = 0;
		  int nTent = 3;
		  ExcecaoErroImpressora ee;
		  do {
		    ee = null;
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
		  try {
	  		proto.trataRetorno(retornoComando, false);
	  	}
	  	catch (ExcecaoErroImpressora ex){
	  		erro = ex;
	  	}
	  }

	  // CMOS is updated only when the close succeeded or was accepted. A CMOS failure is logged
	  // without hiding the printer error.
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

	public void finalizaCNV()
	throws ExcecaoErroImpressora{
	  finalizaCNV(null, null);
	}

	public void finalizaCNV(String[] mensagem, int atributo[])
	throws ExcecaoErroImpressora {
	  finalizaCNV(mensagem, atributo, null, null);
	}

  /**
   * Closes a non-fiscal receipt in three resumable stages: 0 totalize, 1 register payments, 2
   * close. The stage is stored in CMOS after each one.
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

    // Nothing left to receive means payments are complete, so it jumps directly to closing.
    if ((cmos.getValorAReceber() != null) &&
      (cmos.getValorAReceber().lesserOrEquals(CSIBigDecimal.ZERO)))
    {
      posicaoComando = 2;
    }

    CSIBigDecimal valorTotal = cmos.getValorTotalCNV();
    String codFormaPagamento = cmos.getFormaPagamentoDoCNV();

    if (posicaoComando == 0)
    {
      // A zero-total receipt is cancelled instead of closed, and the CMOS finalization is not run.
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
        // A failure here is assumed to mean the receipt was already totalized, so the flow
        // continues.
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
		  // Without explicit payments, the whole total goes to the CMOS payment code, or "1" if
		  // that is blank. formas and valores must have equal length.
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
			for(int i = 0 ; i < formas.length ; i++)
			{
				// Each amount is stored in CMOS before it is received, so a resend knows what is
				// pending.
				cmos.setValorAReceber(valores[i]);
				recebePagamento(formas[i], valores[i]);
			}
      }
      catch (ExcecaoErroImpressora ex)
      {
        // Fiscal errors propagate at once. Other printer errors go to ajustaPosicaoComando with
        // the current stage.
        if (ex instanceof ExcecaoErroFiscal){
        	throw ex;
        }        
        ajustaPosicaoComando(ex, posicaoComando);
      }
      catch (Exception e)
      {
        CSIDebug.println(e);
        lancaExcecaoRecuperandoEstadoImpressora(false, false);
      }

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
        ajustaPosicaoComando(e, 2);
      }
    }

    salvaCMOSFinalizaCNF();
  }

	private void fechaRecebimentoNaoFiscal(String[] mensagens) throws
    ExcecaoErroImpressora
{
String mensagem = "";

// A null message list is taken as one empty line; lines are joined with "\n" and no trailing
// newline.
mensagens = (mensagens == null) ? new String[]{""} : mensagens;

for(int i=0; i<mensagens.length; i++)
{
    mensagem = mensagem + mensagens[i];                   
    if (i != (mensagens.length-1))
    {
        mensagem = mensagem + "\n";
    }        
}
// The resend flag is read and cleared before anything else, so it only applies to this call; when
// set, the connection is checked first.
boolean flagReenvioComando = getFlagReenvio();
setFlagReenvio(false);

if (flagReenvioComando)
{
    verificaConexaoImpressora();
}

// The cached extended status is expired before the command, so later reads see the state after
// closing.
cacheLeitura.expiraStatusExtendido();

int retry = 0;
int nTent = 3;

ExcecaoErroImpressora ee = null;

// Up to three attempts 300 ms apart; an error flagged as command accepted ends the loop without
// throwing, because the printer already ran the command.
do {
    ee = null;
    try {
        int retornoComando = proto.getWrapperBemaFI().Bematech_FI_FechaRecebimentoNaoFiscalMFD(mensagem);
        proto.trataRetorno(retornoComando,false);

    }
    catch (ExcecaoErroImpressora e) {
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

	private void lancaExcecaoRecuperandoEstadoImpressora(boolean comandoAceito, boolean podeReenviar) throws ExcecaoErroImpressora
	{
	    ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
	    ee.setComandoAceito(comandoAceito);
	    ee.setPodeReenviar(podeReenviar);
	    throw ee;
	}

	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora
	{
	    // ultimoCV is not used here; every call closes the receipt the same way.
	    finalizaCNF_CV();
	}

	public void finalizaHorarioVerao() throws ExcecaoErroImpressora
	{
	    // Sends the current daylight saving state so the printer matches it.
	    habilitaDesabilitaHorarioVerao(emHorarioVerao());
	}

	public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		if (mensagem != null) {
			mensagem = StringUtil.removeAcentuacao(mensagem);
		}

		// On a resend the command position stored in CMOS tells how far the earlier attempt went:
		// 0 sends the closing command again, 1 only saves the CMOS data.
		int posicaoComando = 0;

		if (flagReenvioComando)
		{
			verificaConexaoImpressora();
			posicaoComando = cmos.getIndicadorPosicaoComando();
		}
		else
		{
			// A new sale starts with the command position reset to 0.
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

		if (posicaoComando == 1)
		{
			// Runs after a successful send too, since a position of 0 skips it and only a resend
			// at position 1 reaches here.
			salvaCMOSFinalizaVenda();
		}
	}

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
				// The file is written to the absolute path of arquivo, and the user order number
				// is passed as text.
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
		
	    // Runs only after the printer produced the file; a failed generation throws before this.
	    removeLinhaEAD(arquivo);	 	
	}

	private void copiaArquivoGerado(File gerado,File destino) throws IOException
	{
	    // Creates parent folders and an empty destination file when it does not exist yet, before
	    // copying.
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
	    
	    // The counter is read as text, validated to 4 characters and converted to int.
	    Memory contadorCCD  = WrapperBibBemaFI.getBuffer(5);

	    int retry = 0;
	    int nTent = 3;

	    ExcecaoErroImpressora ee = null;

	    do {
	        ee = null;
	        try {
	            int retornoComando = proto.getWrapperBemaFI().Bematech_FI_ContadorComprovantesCreditoMFD(contadorCCD);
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

		// Bit 3 of the third fiscal flag byte is read as "S" when set and "N" otherwise.
		return (ProtocoloBemaFI.bitAceso((byte) flags.getValue(), (byte)3)) ? "S" : "N";
	}

	private String getDescricao(String codigo, String[] tabDesc) throws ExcecaoErroImpressora
	{
		final String logMsg = logSrc + "::getDescricao() -> ";

		// Codes are 1-based, so code "1" maps to tabDesc[0]; anything outside the table raises
		// PER780, which may not be resent.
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

	    proto.getWrapperBemaFI().Bematech_FI_VerificaEstadoImpressoraMFD(ack, st1, st2, st3);

	    CSIDebug.println("ImpressoraFiscalBematechBemaFI :: getEstadoFiscal :: st1 : " + st1.getValue() + " : st2 : " + st2.getValue() + " : st3 : " + st3.getValue());

	    byte flags = getFlagsFiscais();
	    long estadoFiscal = 0;

	    try {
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

	            Data dataUltimaReducao = getLeituraDataUltimaReducao();
	            // Sem data do ultimo movimento (e sem estado virtual de gaveta fechada) ou com a ultima
	            // reducao anterior ao ultimo movimento: reducao Z pendente
	            if ( 
	                    	(dataMovimento == null && (estadoVirtual & 2L) == 0 ) ||
	                        (dataMovimento != null && dataUltimaReducao.antesSemHora(dataMovimento))
	            ){
	                estadoFiscal = 1L;
	            }

	            if (isCupomNFAberto(128L)) {
	                estadoFiscal |= 0x80L;
	                // An open non-fiscal receipt clears bit 2, so the closed state is never
	                // reported together with an open receipt.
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

	            // The critical-period state 258 replaces every other bit, but only when no
	            // reduction is pending.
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

	    Memory data    = WrapperBibBemaFI.getBuffer(7);
	    Memory hora    = WrapperBibBemaFI.getBuffer(7);

	    int retornoComando = proto.getWrapperBemaFI().Bematech_FI_DataHoraReducao(data, hora);
	    proto.trataRetorno(retornoComando,true);

	    String dt  = data.getString(0);
	    String hor = hora.getString(0);

	    // Date and time come back as DDMMYY and HHMMSS text, e.g. "150324" is day 15, month 3,
	    // year 24.
	    int dia = ProtocoloBemaFI.stringToInt(dt.substring(0, 2));
	    int mes = ProtocoloBemaFI.stringToInt(dt.substring(2, 4));
	    int ano = ProtocoloBemaFI.stringToInt(dt.substring(4, 6));

	    int hr = ProtocoloBemaFI.stringToInt(hor.substring(0, 2));
	    int min = ProtocoloBemaFI.stringToInt(hor.substring(2, 4));
	    int sec = ProtocoloBemaFI.stringToInt(hor.substring(4, 6));

	    Data dataUltimaReducao = null;
	    try{
	        // A date field read as zero means no reduction was recorded, so the last movement date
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
		// Any error from the printer is logged and not thrown, so callers see -1 instead of an
		// exception.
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
			
			retornoImpressora = ack.getValue();
			// Packs the three status bytes into one value as ack << 16 | st1 << 8 | st2, e.g. ack
			// 6, st1 0, st2 0 gives 0x060000.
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

	    double nroRed = ProtocoloBemaFI.stringToInt( ProtocoloBemaFI.validaString(reducoes.getString(0),4) );
	    double nroRedRest = ProtocoloBemaFI.stringToInt(reducoesRestantes.getString(0));

	    // Share of reductions already used, e.g. 99 done and 1 left gives 100 * 99 / 100 = 99,
	    // which counts as near the limit; the int cast truncates, so 98.9 becomes 98.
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

	    // Concatenation with "" turns the cached value into its text form.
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
	    // Totalizer 8 holds the ICMS increase amount in cents, shown with a decimal point.
	    String aux = getValorTotalizadoresParciais((byte) 8); 
	    return inserePontoCasaDecimal(aux, ".");
	}

	private String inserePontoCasaDecimal(String valor, String separador)
	{
	    // Inserts the separator before the last two digits, e.g. "12345" becomes "123.45"; the
	    // value must have at least two characters.
	    String p1 = valor.substring(0, valor.length() - 2);
	    String p2 = valor.substring(valor.length() - 2);
	    return p1 + separador + p2;
	}

	public String getICMSDesconto() throws ExcecaoErroImpressora
	{
	    // Totalizer 7 holds the ICMS discount amount in cents, shown with a decimal point.
	    String aux = getValorTotalizadoresParciais((byte) 7); 
	    return inserePontoCasaDecimal(aux, ".");
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getIEUsuario()
	 */
	public String getIEUsuario() throws ExcecaoErroImpressora
	{
		// The resend flag is consumed on every read so a connection check runs at most once per
		// pending resend.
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
		
		String descricaoANF = getDescricao(codAcumulador, ((CacheLeituraBemaFI) cacheLeitura).getTabANFDesc());
		
		Memory valor = WrapperBibBemaFI.getBuffer(15);
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_ValorTotalizadorNaoFiscal(descricaoANF.trim(), valor);
		
		proto.trataRetorno(retornoComando, true);
		
		// The printer returns an integer count of cents; movePointLeft applies the configured
		// decimal places, for example "00000000012345" with 2 places gives 123.45.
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
		// Field 11 holds the ISS surcharge and field 10 the ISS discount of the partial totals.
		return inserePontoCasaDecimal(getValorTotalizadoresParciais((byte) 11), ".");
	}

	/* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getISSDesconto()
	 */
	public String getISSDesconto() throws ExcecaoErroImpressora
	{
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

		Memory data = WrapperBibBemaFI.getBuffer(7);	// Ddmmaa
		Memory hora = WrapperBibBemaFI.getBuffer(7);	// Hhmmss
		
		int retornoComando = -128;
		int retry = 0;
		int nTent = 3;
		ExcecaoErroImpressora ee;
		// The date/time read is retried up to nTent times, 300 ms apart, only when the wrapper
		// throws ExcecaoErroFiscal; after the last failure the exception is rethrown. A non-zero
		// return code is not retried here and goes to trataRetorno instead.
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
		if (ee != null) throw ee;

		proto.trataRetorno(retornoComando, true);
		
		String dt = data.getString(0);
		String hor = hora.getString(0);
		
		// The buffers hold ddmmaa and hhmmss, so each field is two characters; a string shorter
		// than six characters makes substring throw before any date check.
		int dia = ProtocoloBemaFI.stringToInt(dt.substring(0,2));
		int mes = ProtocoloBemaFI.stringToInt(dt.substring(2,4));
		int ano = ProtocoloBemaFI.stringToInt(dt.substring(4,6));
		
		int hr  = ProtocoloBemaFI.stringToInt(hor.substring(0,2));
		int min = ProtocoloBemaFI.stringToInt(hor.substring(2,4));
		int sec = ProtocoloBemaFI.stringToInt(hor.substring(4,6));
		
		Data dataImpressora = null;
		try
		{
			// A date that Data rejects is reported as PER784 with the command not accepted and
			// resend allowed, so the caller may repeat the read.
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
		try
		{
			// The CMOS value is ddmm followed by the year, for example "05032024" gives day 5,
			// month 3, year 2024. Any parse or Data failure, including a null or short string,
			// falls into the recovery branch below.
			int dia = Integer.parseInt(data.substring(0,2));
			int mes = Integer.parseInt(data.substring(2,4));
			int ano = Integer.parseInt(data.substring(4));
			
			dataAbertura = new Data(dia, mes, ano);
		}
		catch (Exception e)
		{
			CSIDebug.println(logMsg+"data CMOS com Erro!!!"); // debug
			
			// Recovery order: the last movement date if there is one, otherwise yesterday; the
			// chosen date is then written back to CMOS so the next call parses it directly.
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
				// Written back as %02d%02d%04d, the same layout parsed above.
				data = StringUtil.sprintf("%02d%02d%04d", 
						new Object[]{ new Integer(dataAbertura.getDia())
								, new Integer(dataAbertura.getMes())
								, new Integer(dataAbertura.getAno()) } );
				cmos.beginTransaction();
				cmos.setDataAbertura(data);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e2)
			{
				CSIDebug.println(logMsg+"ERRO gravando data na CMOS"); // debug
				// A failed CMOS write is rolled back before the printer state recovery raises the
				// error, so no partial transaction is left open.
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
		
		CSIBigDecimal cem = CSIBigDecimal.CEM;
		String perLivre = ProtocoloBemaFI.validaString(percentualLivre.getString(0), 6);
		// The printer answers like "12,50%"; after cleanup 100 - 12.50 gives 87.50 percent used.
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
		
		Memory formasPagamentoTotais = WrapperBibBemaFI.getBuffer(3017);
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_VerificaFormasPagamento(formasPagamentoTotais);
		
		proto.trataRetorno(retornoComando, true);
		
		// tokeniza os acumuladores
		StringTokenizer strTknzr = new StringTokenizer(ProtocoloBemaFI.validaString(formasPagamentoTotais.getString(0), 3015), ",");
		
		Map map = new HashMap();
		int ind = 0;
		while (strTknzr.hasMoreTokens())
		{
			// ind counts every token, including skipped ones, so map keys follow the printer's
			// position and may have gaps.
			ind++;
			String nextToken = strTknzr.nextToken();
			String formaPagamento = nextToken.substring(0, 16).trim().toUpperCase();
			
			// nao considera o troco nem o excedente recebido
			if (formaPagamento.equals("TROCO") || formaPagamento.equals("VALOR RECEBIDO"))
				continue;
			
			// Each token is a fixed-width record: the description occupies the first 16 characters
			// and the accumulated value characters 36 to 56. A token shorter than 56 characters
			// makes substring throw.
			String valorAcumulado = nextToken.substring(36, 56).trim();
			// An empty value becomes "000" so the decimal point can still be inserted, giving
			// zero.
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

		// Both tables must be present; the loop is bounded by the description table, so the value
		// table is assumed to be at least as long.
		for(int i = 0; tabANFDesc != null && (tabValAcumANFs != null && i < tabANFDesc.length); i++)
		{
			if(!tabANFDesc[i].trim().equals(""))
			{
				// Keys are the 1-based position in the table; empty descriptions are left out, so
				// keys may skip numbers.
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
		// Field 0 of the partial totals holds all tax-rate totals packed in 14-digit blocks;
		// fields 1 to 6 are ICMS and ISS exempt, non-taxed and substitution totals, read by index
		// below.
		String[] totalizadoresParciais = ProtocoloBemaFI.splitString(((CacheLeituraBemaFI) cacheLeitura).getTotalizadoresParciais(), ",");
		String[] impostoTotalizadores = impostoTotalizadores(totalizadoresParciais[0]);
		// Only rates with a non-empty description are added, keyed by their 0-based index;
		// impostoTotalizadores must yield at least getNumTribsICMS blocks.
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
		// The index is not range-checked; a list with fewer fields throws
		// ArrayIndexOutOfBoundsException.
		return valores[indice];
	}

	/*
	 * Divide o totalizador de impostos em blocos de 14 digitos, um por aliquota.
	 */
	private String[] impostoTotalizadores(String valorTotalizadoresParciais)
	{
		ArrayList impostos = new ArrayList(); 
		
		// The input length must be a multiple of 14, otherwise the last substring throws. For
		// example a 28-character string gives two values.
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
		// Bit 4 of the fiscal state marks an open receipt; only then are the receipt totals taken
		// from CMOS, otherwise they are zero.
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
		
		return new InfoTotaisTributacao(vendasCupom, impostoCupom, vendasDia, impostoDia);
	 }

	 /* (non-Javadoc)
	 * @see com.fensaro.devices.ImpressoraFiscal#getTotalImpostosICMS()
		 */
	public CSIBigDecimal getTotalImpostosICMS() throws ExcecaoErroImpressora
	 {
		 // Sums every rate block of field 0, including rates without a description.
		 String[] impostos = impostoTotalizadores(getValorTotalizadoresParciais((byte) 0)); 
		 
		 CSIBigDecimal totalImposto = CSIBigDecimal.ZERO;
		 
		 for (int i= 0; i < impostos.length; i++)
		 {
			 CSIBigDecimal csiBigDecimal = new CSIBigDecimal(impostos[i]).movePointLeft(getQtdCasasDecimais());
			 totalImposto = totalImposto.add(csiBigDecimal);
		 }
		 
		 return totalImposto;
	 }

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

  public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora 
  {
    // The resend flag is read and cleared at once, so only this call sees it. Nested calls run as
    // fresh commands.
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);

    if (flagReenvioComando) {
      verificaConexaoImpressora();
    }

    // Assegura que so' existem caracteres de 1a. linha na string a imprimir
    //
    String linha = StringUtil.removeAcentuacao(texto);
    linha = StringUtil.eliminaCaracteresEspeciais(linha, ' ');

    // MP-4000 TH FI: com o atributo 0x20 a linha ocupa o dobro da largura,
    // entao o texto e' truncado na metade do tamanho maximo da linha.
    //
    if ((atributo & 0x20) != 0 && "MP-4000 TH FI".equals(cacheLeitura.getModeloEcf())) {
      int tamanhoLinhaExp = getTamanhoMaximoLinhaTexto() / 2;
      if (linha.length() > tamanhoLinhaExp) {
        linha = linha.substring(0, tamanhoLinhaExp);
      }
    }

    // The attribute number goes in front of the text, with an ESC character separating them.
    linha = atributo + "\u001B" + linha;
    imprimeLinhaNaoFiscal(linha);
  }

  private void imprimeLinhasNaoFiscaisCMOS() throws ExcecaoErroImpressora 
  {
    String logMsg = logSrc + "::imprimeLinhasNaoFiscaisCMOS() -> ";
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    
    if (flagReenvioComando) {
      // Se houve erro comunicacao c/ impressora, descobrir qual
      verificaConexaoImpressora();
    }

    int nlnf = cmos.getQuantLinhasComentario();

    // A zero or negative count means there is nothing pending in the CMOS.
    if (nlnf <= 0) {
      return;
    }

    String texto = "";

    try {
      for (int n = 0; n < nlnf; n++) {
        texto += getLinhaComentarioCMOS(n, true);
      }
    } catch (Exception e) {
      CSIDebug.println(logMsg + "erro processando texto CMOS!");
      CSIDebug.println(e);
      // A failure while building the text is reported as not accepted and not resendable.
      ExcecaoErroImpressora erro = new ExcecaoErroImpressora("PER760");
      erro.setComandoAceito(false);
      erro.setPodeReenviar(false);
      throw erro;
    }

    boolean emCV = false, emCNF = false;

    try {
      emCV = isCupomNFAberto(128L);
    } catch (ExcecaoErroImpressora e) {
      if (!e.getComandoAceito()) {
        CSIDebug.println(logMsg + "erro verificando status cupom!");
        e.setComandoAceito(false);
        e.setPodeReenviar(true);
        throw e;
      }

      // The command was accepted despite the error, so a linked receipt (CV) is treated as open.
      // The same rule applies to the CNF check below.
      emCV = true;
    }

    try {
      // The CNF is only checked when no CV is open, and the CV takes priority.
      if (!emCV) {
        emCNF = isCupomNFAberto(8L);
      }
    } catch (ExcecaoErroImpressora e) {
      if (!e.getComandoAceito()) {
        CSIDebug.println(logMsg + "erro verificando status cupom!");
        e.setComandoAceito(false);
        e.setPodeReenviar(true);
        throw e;
      }

      emCNF = true;
    }

    int retornoComando = 1;

    if (emCV) {
      // Estamos em CV, usamos o comando próprio
      //
      retornoComando = proto.getWrapperBemaFI().Bematech_FI_UsaComprovanteNaoFiscalVinculado(texto);
    } else if (emCNF) {
      // Estamos em CNF, usamos o comando próprio
      //
      if ("MP-4200 TH FI".startsWith(getModeloECF())) {
        retornoComando = proto.getWrapperBemaFI().Bematech_FI_UsaRelatorioGerencialCV0909(texto);
      } else {
        retornoComando = proto.getWrapperBemaFI().Bematech_FI_UsaRelatorioGerencialMFD(texto);
      }
    } else {
      // With no document open, retornoComando stays 1. trataRetorno then sees success and the
      // lines are cleared, which discards them.
      CSIDebug.println(logMsg + "nenhum CV ou CNF aberto, " + "descartando linhas CMOS...");
    }

    ExcecaoErroImpressora erro = null;

    try {
      proto.trataRetorno(retornoComando, false);
    } catch (ExcecaoErroImpressora e) {
      // Paper problems are ignored here, so the text counts as printed and is cleared below.
      if (! (e instanceof ExcecaoErroProblemasPapel)) {
        erro = e;
      }
    }

    // The CMOS lines are cleared when there was no error, when the error was only a paper problem,
    // or when the command was accepted. They are kept for a later retry only when the printer
    // rejected the command.
    if (erro == null || erro.getComandoAceito()) {
      try {
        // O texto do CMOS foi efetivamente impresso, zerá-lo
        cmos.setQuantLinhasComentario(0);
      } catch (ExcecaoNaoLocal e) {
        // Em relacao a problemas com CMOS nao podemos fazer nada :(
        CSIDebug.println(logMsg + "erro atualizando CMOS...");
        CSIDebug.println(e);
      }
    }

    if (erro != null && !erro.getComandoAceito()) {
      throw erro;
    }
  }

  /**
   * CMOS failures are rolled back and otherwise ignored, so the local coupon counter may fall
   * behind the printer.
   */
  private void incrementaNumeroUltimoCupomCMOS() 
  {
    try {
      cmos.beginTransaction();
      cmos.setNumeroUltimoCupom(cmos.getNumeroUltimoCupom() + 1);
      cmos.commitTransaction();
    } catch(Exception e) {
      rollBackCMOS();	// nao tem como tratar real problema CMOS :(
    }
  }

  public void iniciaCNF(String[] codigosANF) 
      throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado 
  {
    iniciaCNF(codigosANF, getRGDefault());
  }

  public void iniciaCNF(String[] codigosANF, String relGer)
      throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado 
  {
    String logMsg = logSrc + "::iniciaCNF() -> ";
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);

    // Only an empty code list is supported. Any codes make the call fail before anything is sent.
    if (codigosANF.length != 0) {
      throw new ExcecaoComandoNaoSuportado();
    }

    int posicaoComando;

    if (flagReenvioComando)  {
      verificaConexaoImpressora();
      posicaoComando = cmos.getIndicadorPosicaoComando();
    } else {
      posicaoComando = 0;
      setIndicadorPosCmd(0);
    }

    // posicaoComando 0 means the report has not been opened yet. 1 means it was opened and only
    // the CMOS still needs to be saved, so a resend after a comm failure does not open a second
    // report.
    if (posicaoComando == 0) {
      boolean incCupom = false;

      // O numero do cupom precisa ser incrementado, independente do
      // abortamento do comando
      //
      try {
        cacheLeitura.expiraNumCupom();
        cacheLeitura.notificaAberturaCupom();
        cacheLeitura.expiraGRG();

        if (relGer == null || relGer.trim().length() == 0) {
          relGer = getRGDefault();
        }

        CSIDebug.println(logMsg + "codigo RG = '" + relGer + "'");

        int retornoComando;
        int retry = 0;
        int nTent = 3;

        ExcecaoErroImpressora ee = null;

        // Retries only while the command was not accepted, up to nTent attempts with 300 ms
        // between them. An exception whose command was accepted ends the loop with ee null, so it
        // counts as success and the coupon is incremented.
        do {
          ee = null;

          try {
            if ("MP-4200 TH FI".startsWith(getModeloECF())) {
              retornoComando = proto.getWrapperBemaFI().Bematech_FI_AbreRelatorioGerencialCV0909(relGer);
            } else {
              retornoComando = proto.getWrapperBemaFI().Bematech_FI_AbreRelatorioGerencialMFD(relGer);
            }

            proto.trataRetorno(retornoComando, false);
          } catch (ExcecaoErroImpressora e) {
            if (e.getComandoAceito()) {
              break;
            }

            ++retry;
            ee = e;
            CSIDebug.println("ImpressoraFiscalBematechBemaFI :: getFlagsFiscais :: " + "erro lendo dados ECF, tentativa " + retry);

            if (retry < nTent) {
              try {
                Thread.sleep(300);
              } catch (Exception e2) {}
            }
          }
        } while (retry < nTent && ee != null);

        if (ee != null) {
          throw ee;
        }

        incCupom = true;
        posicaoComando = 1;
        setIndicadorPosCmd(1);
      } catch (ExcecaoErroImpressora ex) {
        // When the command was accepted despite the error, the coupon number was consumed on the
        // printer, so the CMOS counter must follow it.
        incCupom = ex.getComandoAceito();
        ajustaPosicaoComando(ex, 1);
      } finally {
        if (incCupom) {
          incrementaNumeroUltimoCupomCMOS();
        }
      }
    }

    if (posicaoComando == 1) {
      salvaCMOSIniciaCNF();
    }
  }

  public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora, 
      ExcecaoComandoNaoSuportado 
  {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    String logMsg = logSrc + "::iniciaCNV() -> ";
    int posicaoComando = 0;	// CNV precisa cupom aberto -> segura a barra

    CSIDebug.println(logMsg + "flagReenvioComando = " + flagReenvioComando);
    CSIDebug.println(logMsg + "cmos.getIndicadorPosicaoComando() = " + cmos.getIndicadorPosicaoComando());

    if (flagReenvioComando) {
      verificaConexaoImpressora();

      // If bit 2 of the fiscal state is set, the command restarts from position 0. Otherwise it
      // resumes from the position saved in the CMOS.
      if ((getEstadoFiscal() & 2L) != 0) {
        posicaoComando = 0;
        setIndicadorPosCmd(0);
      } else {
        posicaoComando = cmos.getIndicadorPosicaoComando();
      }
    }

    if (posicaoComando == 0) {
      boolean incCupom = false;

      // O numero do cupom precisa ser incrementado, independente do
      // abortamento do comando
      //
      try {
        cacheLeitura.expiraNumCupom();
        cacheLeitura.notificaAberturaCupom();
        cacheLeitura.expiraDataUltimoMovimento();

        String cpf = "";
        String nome = "";
        String endereco = "";

        int retornoComando;
        int retry = 0;
        int nTent = 3;
        ExcecaoErroImpressora ee = null;

        do {
          ee = null;

          try {
            retornoComando = proto.getWrapperBemaFI().Bematech_FI_AbreRecebimentoNaoFiscalMFD(cpf, nome, endereco);
            proto.trataRetorno(retornoComando, false);
          } catch (ExcecaoErroImpressora e) {
            if (e.getComandoAceito()) {
              break;
            }

            ++retry;
            ee = e;
            CSIDebug.println("ImpressoraFiscalBematechBemaFI :: iniciaCupomVenda :: " + "erro lendo dados ECF, tentativa " + retry);

            if (retry < nTent) {
              try {
                Thread.sleep(300);
              } catch (Exception e2) {}
            }
          }
        } while (retry < nTent && ee != null);

        if (ee != null) {
          throw ee;
        }

        incCupom = true;
        posicaoComando = 1;
        setIndicadorPosCmd(1);
      } catch (ExcecaoErroImpressora ex) {
        incCupom = ex.getComandoAceito();
        ajustaPosicaoComando(ex, 1);
      } finally {
        if (incCupom) {
          incrementaNumeroUltimoCupomCMOS();
        }
      }

      // Position 1 is forced even after a swallowed error, so the CNV state is always saved to the
      // CMOS.
      posicaoComando = 1;
      setIndicadorPosCmd(1);
    }

    if (posicaoComando == 1) {
      salvaCMOSIniciaCNV(codFormaPagamento);
    }
  }    

  public void iniciaCupomVenda(String identificacaoCliente) 
      throws ExcecaoErroImpressora 
  {
    iniciaCupomVenda(identificacaoCliente, "", "");
  }

  public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente)
      throws ExcecaoErroImpressora 
  {
    iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
  }

  public void iniciaCupomVenda(String idCliente, String nomeCliente, 
      String endereco) 
      throws ExcecaoErroImpressora 
  {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    int posicaoComando = 0;	// comando mono-estado: CF -> CDV

    if (flagReenvioComando) {
      verificaConexaoImpressora();

      // On a resend with bit 2 of the fiscal state clear, the coupon is assumed open and only the
      // CMOS save is repeated.
      if ((getEstadoFiscal() & 2L) == 2L) {
        posicaoComando = 0;
      } else {
        posicaoComando = 1;
      }
    }

    // remove zeros e brancos do cpf/cnpj
    if (idCliente == null) {
      idCliente = "";
    }

    idCliente = idCliente.trim();

    // The ID is limited to 29 characters, the name to 30 and the address to 79.
    if (idCliente.length() > 29) {
      idCliente = idCliente.substring(0, 29);
    }

    boolean zerado = true;

    // An ID with no digit from 1 to 9 (blank, all zeros or punctuation only) is sent empty.
    for (int i = 0; zerado && i < idCliente.length(); i++) {
      char b = idCliente.charAt(i);

      if (b > '0' && b <= '9') {
        zerado = false;
      }
    }

    if (zerado) {
      CSIDebug.println("cpf/cnpj cliente zerado, ignorando...");
      idCliente = "";
    }

    // remove brancos do nome do cliente
    if (nomeCliente == null) {
      nomeCliente = "";
    }

    nomeCliente = nomeCliente.trim();

    if (nomeCliente.length() > 30) {
      nomeCliente = nomeCliente.substring(0, 30);
    }

    // remove brancos do endereco do cliente
    if (endereco == null) {
      endereco = "";
    }

    endereco = endereco.trim();

    if (endereco.length() > 79) {
      endereco = endereco.substring(0, 79);
    }

    if (posicaoComando == 0) {
      cacheLeitura.expiraNumCupom();
      cacheLeitura.notificaAberturaCupom();
      cacheLeitura.expiraDataUltimoMovimento();

      int retornoComando = -128;
      int retry = 0;
      // 3 tentativas para contornar erros de comunicacao
      int nTent = 3;

      ExcecaoErroImpressora ee = null;

      do {
        ee = null;

        try {
          retornoComando = proto.getWrapperBemaFI().Bematech_FI_AbreCupomMFD(idCliente, nomeCliente, endereco);
          proto.trataRetorno(retornoComando, false);
        } catch (ExcecaoErroImpressora e) {
          if (e.getComandoAceito()) {
            break;
          }

          ++retry;
          ee = e;
          CSIDebug.println("ImpressoraFiscalBematechBemaFI :: iniciaCupomVenda :: " + "erro lendo dados ECF, tentativa " + retry);

          if (retry < nTent) {
            try {
              Thread.sleep(300);
            } catch (Exception e2) {}
          }
        }
      } while (retry < nTent && ee != null);

      // An error here has no catch in this method, so on rejection the position is not set and the
      // CMOS is not saved.
      if (ee != null) {
        throw ee;
      }

      setIndicadorPosCmd(1);
      posicaoComando = 1;
    }

    if (posicaoComando == 1) {
      salvaCMOSIniciaCupomVenda();
    }
  }

  public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor) 
      throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado 
  {
    String logMsg = logSrc + "::iniciaCV() -> ";
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    int posicaoComando = 0;	// CV precisa cupom aberto -> segura a barra

    if (flagReenvioComando) {
      verificaConexaoImpressora();
      posicaoComando = cmos.getIndicadorPosicaoComando();

      // On a resend where a CV is already open, bit 128 means the open must not be repeated. Only
      // the CMOS save runs.
      if (isCupomNFAberto(128L)) {
        posicaoComando = 1;
      }
    }

    if (posicaoComando == 0) {
      String descFormaPagamento = getDescricaoFormaPagamento(codFormaPagamento);

      CSIDebug.println(logMsg + "Cod. pgto. = " + codFormaPagamento);
      CSIDebug.println(logMsg + "Descricao pgto. = " + descFormaPagamento);

      // An unknown payment code is rejected before any printer command is sent.
      if (descFormaPagamento == null) {
        throw new ExcecaoErroFiscal("PER800");
      }

      boolean incCupom = false;

      try {
        abreCV(valor, descFormaPagamento);
        incCupom = true;
      } catch (ExcecaoErroImpressora ex) {
        incCupom = ex.getComandoAceito();

        // Nos erros fiscais 28 e 2, tenta iniciar CNF
        if (ex instanceof ExcecaoErroFiscal) {
          CSIDebug.println(logMsg + " erro fiscal :: " + ((ExcecaoErroFiscal) ex).getCodigoErroFiscal());

          // Fiscal errors 28 and 2 make this method try to open a CNF instead of a linked receipt
          // (CV). Errors from that fallback are swallowed, so the original exception still drives
          // the command position.
          if ((((ExcecaoErroFiscal) ex).getCodigoErroFiscal() == 28) || (((ExcecaoErroFiscal) ex).getCodigoErroFiscal() == 2)) {
            try {
              iniciaCNF(new String[]{});
              ex = null;
            } catch (ExcecaoErroImpressora ex2) {}
          }
        }

        // If the fallback to a non-fiscal report (CNF) succeeded, ex was cleared and the command
        // position is not adjusted. Position 1 is still forced below either way.
        if (ex != null) {
          ajustaPosicaoComando(ex, 1);
        }
      } finally {
        if (incCupom) {
          incrementaNumeroUltimoCupomCMOS();
        }
      }

      posicaoComando = 1;
      setIndicadorPosCmd(1);
    }

    if (posicaoComando == 1) {
      salvaCMOSIniciaCV();
    }
  }

  private void abreCV(CSIBigDecimal valor, String descFormaPagamento) 
      throws ExcecaoErroImpressora 
  {   
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);

    if (flagReenvioComando) {
      verificaConexaoImpressora();
    }

    // The value is sent in cents with no decimal point, rounded half up (mode 4). For example,
    // 12.345 becomes 1234.5, which rounds to 1235 and is sent as "1235".
    String valorFormatoImpressora = String.valueOf(valor.movePointRight(2).setScale(0, 4).longValue());

    cacheLeitura.expiraNumCupom();
    cacheLeitura.notificaAberturaCupom();

    int retornoComando = proto.getWrapperBemaFI().Bematech_FI_AbreComprovanteNaoFiscalVinculado(descFormaPagamento, valorFormatoImpressora, String.valueOf(getLeituraNumeroCupom()));

    // The CMOS is saved only when the raw return is 1, before trataRetorno turns any other code
    // into an exception.
    if (retornoComando == 1) {
      salvaCMOSIniciaCV();
    }

    proto.trataRetorno(retornoComando, false);
  }    

  public void iniciaDia() throws ExcecaoErroImpressora 
  {
    boolean flagReenvio = getFlagReenvio();
    setFlagReenvio(false);

    if (flagReenvio) {
      verificaConexaoImpressora();
    }

    CSIDebug.println("ImpressoraFiscalBematechBemaFI :: iniciaDia :: flagReenvio -> " + flagReenvio);
    CSIDebug.println("ImpressoraFiscalBematechBemaFI :: iniciaDia :: estadoVirtual -> " + estadoVirtual);

    // Caso tenha sido abortada a impressção a transação acaba de ser detectada
    // segura a barra!
    //
    if (flagReenvio && (estadoVirtual & 2L) != 0) {
      return;
    }

    if ((estadoVirtual & 2L) != 0) {
      throw new ExcecaoErroFiscal("PER734"); // Dia ja' aberto!
    }

    cacheLeitura.expiraTotalizadoresParciais();
    cacheLeitura.expiraDataUltimoMovimento();

    try {
      int retornoComando = proto.getWrapperBemaFI().Bematech_FI_AberturaDoDia("0", "");
      proto.trataRetorno(retornoComando, false);
    } catch (ExcecaoErroImpressora e) {
      // An error whose command was accepted still means the day was opened, and the CMOS update
      // continues.
      if (!e.getComandoAceito()) {
        throw e;
      }
    }

    // pega a data e montagem a string de abertura a ser gravada no cmos
    Data dataAtual = getLeituraDataAtual();

    // atualiza cmos
    try {
      cmos.beginTransaction();
      // Bit 2 of estadoVirtual marks the day as open. It is stored together with the opening date
      // in ddMMyyyy form in one CMOS transaction.
      estadoVirtual |= 2L;
      cmos.setEstadoImpressora(estadoVirtual);

      String data = StringUtil.sprintf("%02d%02d%04d",
          new Object[]{new Integer(dataAtual.getDia()), 
            new Integer(dataAtual.getMes()), new Integer(dataAtual.getAno())});

      cmos.setDataAbertura(data);
      cmos.commitTransaction();
    } catch (ExcecaoNaoLocal e) {
      rollBackCMOS();
      // If the CMOS cannot be written, the state is recovered from the printer instead.
      lancaExcecaoRecuperandoEstadoImpressora(true, false);
    }

    // atualiza o status virtual do comando iniciaDia
    try {
      cmos.beginTransaction();
      // The command position is reset in its own transaction, after the state has been saved.
      cmos.setIndicadorPosicaoComando(0);
      cmos.commitTransaction();
    } catch (ExcecaoNaoLocal e) {
      throw new ExcecaoErroImpressora("PER730");
    }
  }

  private void iniciaFechamentoCNV(CSIBigDecimal descontoTotal, CSIBigDecimal acrescimoTotal) 
      throws ExcecaoErroImpressora 
  {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);

    if (flagReenvioComando) {
      verificaConexaoImpressora();
    }

    String acrescimoDesconto = "D";
    String ValorAcrescimo = "00000000000000";
    String ValorDesconto = "00000000000000";

    // A discount takes priority. An increase is sent only when the discount is not positive.
    // Values are in cents, rounded half up, and the unused one stays as 14 zeros.
    if (descontoTotal.greater(CSIBigDecimal.ZERO)) {
      ValorDesconto = String.valueOf(descontoTotal.movePointRight(2).setScale(0, 4).longValue());
    } else if (acrescimoTotal.greater(CSIBigDecimal.ZERO)) {
      acrescimoDesconto = "A";
      ValorAcrescimo = String.valueOf(acrescimoTotal.movePointRight(2).setScale(0, 4).longValue());
    }

    int retornoComando = proto.getWrapperBemaFI().Bematech_FI_IniciaFechamentoRecebimentoNaoFiscalMFD(acrescimoDesconto, "$", ValorAcrescimo, ValorDesconto);

    proto.trataRetorno(retornoComando, false);
  }    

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

	/**
	 * Sincroniza uma tabela de elementos (anfs, gerenciais, pagamentos)
	 * com a Bematech. Um vetor de codigos para os elementos é gerado e
	 * devolvido. O parâmetro especifica o tipo de tabela: anfs, gerenciais
	 * ou pagamentos.
	 * 
	 * @param elementosAplicacao
	 *            Vetor com os nomes dos elementos da tabela que está sendo
	 *            sincronizada (anfs, gerenciais, pagamentos) que a
	 *            aplicação pretende usar.
	 * @param codigos
	 *            Vetor de códigos devolvido contendo um código de tabela para
	 *            cada elemento da tabela.
	 * @param elementosImpressora
	 *            Vetor com os nomes dos elementos da tabela existentes na
	 *            impressora.
	 * @param tabElementoVincCache
	 *            Indica para cada elemento da impressora se o elemento está
	 *            vinculado ao comprovante de crédito ou débito.
	 * @param emiteCCD
	 *            Indica se os elementos listados no parâmetro
	 *            elementosAplicacao deverão estar como emitindo ou não o
	 *            comprovante de crédito ou débito.
	 * @param tipoTabela
	 *            indica o tipo da tabela a ser sincronizada: 0 para ANFs,
	 *            1 para relatórios gerenciais e 2 para pagamentos.
	 * @return Tabela com os nomes dos elementos da tabela que a aplicação
	 *         pretende usar que não foram sincronizados com a impressora.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a
	 *             impressora ocorrer.
	 */
	private String[] sincronizaTabela(String[] elementosAplicacao, String[] codigos, String[] elementosImpressora, boolean[] tabElementoVincCache, boolean[] emiteCCD, int tipoTabela) throws ExcecaoErroImpressora {
		//limpa o flag de reenvio
		boolean flagReenvioComando = getFlagReenvio();
		// Every printer call first clears the resend flag and re-checks the connection only if the
		// flag was set; the flag must be read before it is cleared.
		setFlagReenvio(false);
		if(flagReenvioComando)verificaConexaoImpressora();
		
		String tpTab = "";
		switch(tipoTabela){
			case 0:tpTab = "ANF";break;
			case 1:tpTab = "RG";break;
			case 2:tpTab = "PGTO";break;
			default:tpTab = "?";break;
		}//swicth
		
		String logMsg = logSrc + "::sincronizaTabela() -> ";
		
		CSIDebug.println(logMsg + "sincronizando tabela de " + tpTab + "s...");
		
		for(int ct = 0; ct < elementosAplicacao.length; ct += 1){
			CSIDebug.println(logMsg + tpTab + " app[" + ct + "] = '" + elementosAplicacao[ct] + "'");
		}//for
		
		CSIDebug.println(logMsg+"-------------------");
		
		for(int ct = 0; ct < elementosImpressora.length; ct += 1){
			//lista apenas os elementos preenchidos
			String elem = elementosImpressora[ct];
			if (elem != null && !elem.equals("")){		
			CSIDebug.println(logMsg + tpTab + " imp[" + ct + "] = '" + elementosImpressora[ct] + "'");
			}
		}//for
		
		CSIDebug.println(logMsg+"-------------------");
		
		List naoSincronizados = new ArrayList();
		
		//sincroniza os elementos com a impressora
		for(int ct = 0; ct < elementosAplicacao.length; ct += 1){
						
			//ignora os elementos nulos mas processa os brancos
			if (elementosAplicacao[ct] == null){
				continue;
			}//if (elementosAplicacao[ct] == null)
				
			String elementoApp = elementosAplicacao[ct].trim().toUpperCase();

			// grava o nome da forma de pagamento com 'FORMA' na frente
			// se ela tiver menos de 4 caracteres
			if ((tipoTabela == 2)
					&& (elementoApp.length() < 4)) {
				CSIDebug.println(logMsg
						+ "nome do pagamento deve ter "
						+ "pelo menos 4 letras, acrescentando 'FORMA' a '"
						+ elementoApp + "'...");

				elementoApp = "FORMA " + elementoApp;
			}// if

			// grava o nome do ANF com 'ACUM' na frente
			// se ela tiver menos de 4 caracteres
			if ((tipoTabela == 0)
					&& (elementoApp.length() < 4)) {
				CSIDebug.println(logMsg + "nome do ANF deve ter pelo menos "
						+ "4 letras, acrescentando 'ACUM' a '" + elementoApp
						+ "'...");

				elementoApp = "ACUM " + elementoApp;
			}// if
			
			codigos[ct] = "";
			
			// -128 marks "no free slot found yet"; only the first empty ("") slot in the printer
			// table is kept, and it is also the value tested later to decide that nothing can be
			// registered.
			int idcLivre = -128;
			
			//procura pelo elemento na tabela da impressora
			for(int ct2 = 0; ct2 < elementosImpressora.length; ct2 += 1){
				
				//nada precisa ser feito quando se chega num nome nulo
				//na tabela da impressora (diferente de elementos vazios "")
				if (elementosImpressora[ct2] == null){
					continue;
				}//if (elementosImpressora[ct2] == null)
				
				String elementoImp = elementosImpressora[ct2];
				
				//se encontrou um vazio marca o indice vazio e continua
				//procurando pelo elemento
				if (elementoImp.equals("") && idcLivre == -128){
					
					idcLivre = ct2;
					
					continue;
				}//if (elementoImp.equals("") ...
				
				// Any two of the five cash-supply spellings count as the same element, so the app
				// may call it "FUNDO DE TROCO" while the printer holds "SUPRIMENTO" and no new
				// entry is registered.
				boolean isAppSuprimento = elementoApp.equalsIgnoreCase("SUPRIMENTO") || 
										  elementoApp.equalsIgnoreCase("RESSUPRIMENTO") || 
										  elementoApp.equalsIgnoreCase("FUNDO TROCO") || 
										  elementoApp.equalsIgnoreCase("FUNDO-TROCO") || 
										  elementoApp.equalsIgnoreCase("FUNDO DE TROCO");
				boolean isImpSuprimento = elementoImp.equalsIgnoreCase("SUPRIMENTO") || 
										  elementoImp.equalsIgnoreCase("RESSUPRIMENTO") || 
										  elementoImp.equalsIgnoreCase("FUNDO TROCO") || 
										  elementoImp.equalsIgnoreCase("FUNDO-TROCO") || 
										  elementoImp.equalsIgnoreCase("FUNDO DE TROCO");
		
				CSIDebug.println(logMsg+" :: elementoApp "+elementoApp+" :: elementoImp "+elementoImp);
					
				//Se o elemento nao eh vazio E a string contem o elemento da impressora
				//                                ou
				//Se os dois sao de suprimento
				//
				//entao (I.E., contamos como estando sincronizado...):
				//o elemento da impressora é igual ao elemento da aplicacao
				if (((    !elementoImp.equals("") &&
					  elementoApp.toUpperCase().indexOf(elementoImp.toUpperCase()) > -1)) ||
					 (isAppSuprimento && isImpSuprimento))
				{
					CSIDebug.println(logMsg + "encontrado " + tpTab + " app[" + ct +
							 "] em imp[" + (ct2) + "]");
					
					// Printer codes are one-based: table index 0 becomes code "1". The same +1 is
					// applied when registering into the free slot.
					codigos[ct] = String.valueOf(ct2 + 1);
					
					// para os pagamentos, tem a questao do indicador de emissao
					// de comprovante de credito ou debito
					if(emiteCCD != null)emiteCCD[ct] = tabElementoVincCache[ct2];
					
					break;
				}//if
				
			}//for
			
			//caso nao tenha encontrado o elemento na tabela da impressora
			if(codigos[ct].equals("")){
				
				CSIDebug.println(logMsg + tpTab + " app[" + ct + "] nao foi encontrado na impressora");
				
				//verifica se deve cadastrar o elemento
				if (idcLivre >= elementosImpressora.length || idcLivre == -128){
					//nao ha espacos na tabela da impressora para cadastrar este elemento

					CSIDebug.println(logMsg + tpTab + " app[" + ct +
					"] nao foi cadastrado por falta de espaco na tabela");
					
					//adiciona o elemento na lista de naoSincronizados
					naoSincronizados.add(elementosAplicacao[ct]);
				} else{
					
					CSIDebug.println(logMsg + "tentando cadastrar " + tpTab + "'" + elementoApp +
							"' na " + (idcLivre + 1) + "a posicao...");
					
					//cadastra o elemento
					
					boolean vinc = false;
					
					if(emiteCCD != null){
						vinc = emiteCCD[ct];
						// The flag cache is written before registering is tried, so it keeps the
						// new value even if cadastraElementoTabelaImp later throws.
						tabElementoVincCache[idcLivre] = vinc;
					}//if(emiteCCD != null)
					
					try {
							cadastraElementoTabelaImp(idcLivre + 1, elementoApp, vinc, tipoTabela);
		
							//deve atualizar o vetor de códigos e a tabela de elementos da impressora
							codigos[ct] = String.valueOf(idcLivre + 1);
							//elemento cadastrado -> atualiza o cache
							elementosImpressora[idcLivre] = elementoApp;
					
					} catch (Throwable t) {
						//se deu erro o cadastro, nao coloca o elemento no 
						//vetor de codigos, mas coloca no vetor de naoSincronizados
						CSIDebug.println(logMsg  + tpTab + " app[" + ct +
						"] erro ao tentar cadastrar!");
						
						naoSincronizados.add(elementosAplicacao[ct]);
					}//catch
				}//else
			}//if(codigos[ct].equals(""))
		}//for
		
		CSIDebug.println(logMsg+"-------------------");

		CSIDebug.println(logMsg + "resultado final da sincronizacao de " + tpTab + "s:");
		for(int ct = 0; ct < elementosAplicacao.length; ct += 1){
			CSIDebug.println(logMsg + tpTab + " app[" + ct + "] = " + codigos[ct]);
		}//for
		
		CSIDebug.println(logMsg+"-------------------");
		
		String[] retorno = (String[])naoSincronizados.toArray(new String[0]);
		
		if(retorno.length > 0){
			CSIDebug.println(logMsg + "resumo dos " + tpTab + "s nao sincronizados:");
			
			for(int ct = 0; ct < retorno.length; ct += 1){
				CSIDebug.println(logMsg + retorno[ct] + "'");
			}//for
			
			CSIDebug.println(logMsg+"-------------------");
		}//if
				
		return retorno;
	}//sincronizaTabela()

	/**
	 * Cadastra na tabela de elementos correta dependendo do tipo do elemento.
	 * @param indiceLivre Código de tabela da impressora.
	 * @param elemento Nome do elemento.
	 * @param vinc Para os pagamentos, se a forma possui comprovante vinculado ou não.
	 * @param tipoTabela o tipo da tabela: 0 para ANFs, 1 para relatórios
	 *            gerenciais e 2 para pagamentos.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer
	 */
	private void cadastraElementoTabelaImp(int indiceLivre, String elemento, boolean vinc, int tipoTabela) throws ExcecaoErroImpressora {
		switch(tipoTabela){
			case 0:
				cadastraANF(indiceLivre,elemento);
				break;
			case 1:
				cadastraRelatorioGerencial(indiceLivre,elemento);
				break;
			case 2:
				cadastraPagamento(indiceLivre,elemento,vinc);
				break;
		}//swicth
	}//cadastraElementoTabelaImp()

	/**
	 * Cadastra um totalizador não sujeito ao ICMS (ANF) na impressora.
	 * @param indiceLivre Índice onde o ANF será cadastrado.
	 * @param anf Nome do ANF.
	 * @throws ExcecaoErroImpressora Se não foi possível cadastrar o ANF.
	 */
	private void cadastraANF(int indiceLivre, String anf) throws ExcecaoErroImpressora {
		//limpa o flag de reenvio
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if(flagReenvioComando)verificaConexaoImpressora();
		
		String logMsg = logSrc + "::cadastraANF() -> ";
		
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_NomeiaTotalizadorNaoSujeitoIcms(indiceLivre, anf);
		proto.trataRetorno(retornoComando, false);
		
		CSIDebug.println(logMsg + "cadastrou ANF: '" + anf + "' no indice " + indiceLivre);
	}//cadastraANF()

	/**
	 * Cadastra uma forma de pagamento na impressora e o indicador de emissão do comprovante não fiscal vinculado.
	 * @param indiceLivre Código onde a forma de pagamento será adicionada.
	 * @param forma Descrição da forma de pagamento.
	 * @param permiteCCD Indicador de emissão do comprovante não fiscal vinculado.
	 * @throws ExcecaoErroImpressora Se não foi possível cadastrar a forma de pagamento.
	 */
	private void cadastraPagamento(int indiceLivre, String forma, boolean permiteCCD) throws ExcecaoErroImpressora {
		//limpa o flag de reenvio
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if(flagReenvioComando)verificaConexaoImpressora();
		
		String logMsg = logSrc + "::cadastraPagamento() -> ";
		
		// The description is cut to 15 characters and padded with spaces to at least 4; for
		// example "PIX" is sent as "PIX ".
		if(forma.length() > 15)forma = forma.substring(0, 15);
		
		// completa a descricao com espacos ate ter pelo menos 4 caracteres
		while(forma.length() < 4) {

			forma += " ";
		}//while
		
    	int retornoComando = 0;
    	
    	// The MP-4200 TH FI uses the command that takes an explicit index; other models register
    	// by name only, and indiceLivre is ignored.
    	if (getModeloECF().startsWith("MP-4200 TH FI")) {
    		retornoComando = proto.getWrapperBemaFI().Bematech_FI_ProgramaFormaPagamentoCV0909(""+indiceLivre, forma, ((permiteCCD)?1:0));
    	} else {
    		retornoComando = proto.getWrapperBemaFI().Bematech_FI_ProgramaFormaPagamentoMFD(forma, ((permiteCCD)?"1":"0"));
    	}

        proto.trataRetorno(retornoComando, false);

        CSIDebug.println(logMsg + "cadastrou Pagamento: '" + forma + "' vinc=" + permiteCCD);
	}//cadastraPagamento)

	/**
	 * Procedimento usado para cadastrar um determinado relatório gerencial na impressora.
	 * @param indice Indice onde gerencial será cadastrado.
	 * @param nomeRelatorio Nome do relatório gerencial.
	 * @throws ExcecaoErroImpressora Se algum erro de comunicação com a impressora ocorrer.
	 */
	private void cadastraRelatorioGerencial(int indice, String nomeRelatorio) throws ExcecaoErroImpressora {
		//limpa o flag de reenvio
		boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        if(flagReenvioComando)verificaConexaoImpressora();
		
		int retornoComando = proto.getWrapperBemaFI().Bematech_FI_NomeiaRelatorioGerencialMFD(String.valueOf(indice), nomeRelatorio);
		proto.trataRetorno(retornoComando, false);
	}//cadastraRelatorioGerencial()

	/**
	 * Sincroniza a tabela de ANFs com a impressora. Um vetor de códigos de ANF é gerado e devolvido.
	 * 
     * @param anfs Vetor com os nomes dos anfs que a aplicação pretende usar.  
	 * @param codigos Vetor de códigos devolvido contendo um código de ANF para cada ANF do
	 * parâmetro 'anfs'.
	 * @return Tabela com os nomes dos ANFs que a aplicação pretende usar que não foram sincronizados
	 * com a impressora.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
	public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws ExcecaoErroImpressora{
		// Unlike the other wrappers, this one clears the resend flag before sincronizaTabela reads
		// it, so no connection check is done for ANFs.
		setFlagReenvio(false);
		return sincronizaTabela(anfs,codigos,cacheLeitura.getTabANFDesc(),null,null,0);
	}//sincronizaTabelaANFs()

	/**
	 * Sincroniza a tabela de relatórios gerenciais com a impressora. Um vetor de códigos de relatórios
	 * gerenciais é gerado e devolvido.
	 * 
     * @param relatoriosGerenciais Vetor com os nomes dos relatórios gerenciais que a aplicação pretende usar.
	 * @param codigos Vetor de códigos devolvido contendo um código para cada relatório gerencial
	 * do parâmetro 'relatoriosGerenciais'.
	 * @return Tabela com os nomes dos relatórios gerenciais que a aplicação pretende usar que não
	 * foram sincronizados com a impressora.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
	public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos) throws ExcecaoErroImpressora{	
		return sincronizaTabela(relatoriosGerenciais,codigos,cacheLeitura.getTabRGDesc(),null,null,1);
	}//sincronizaTabelaGerenciais()

	/**
	 * Sincroniza a tabela de formas de pagamento da impressora. Um vetor de códigos associado
	 * às formas de pagamento é gerado e devolvido.
	 * 
	 * @param formasPagamentos Vetor com os nomes das formas de pagamento que a aplicação
	 * pretende usar.
	 * @param emiteComprovante Vetor de indicadores de que a forma de pagamento em questão
	 * promove emissão de comprovantes não fiscais.
	 * @param codigos Vetor de códigos devolvido contendo um código para cada forma de pagamento
	 * do parâmetro 'formasPagamentos'.
	 * @return Tabela com os nomes das formas de pagamento que a aplicação pretende usar que não
	 * foram sincronizadas com a impressora.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
	public String[] sincronizaTabelaPagamentos(String[] formasPagamentos, boolean[] emiteComprovante, String[] codigos) throws ExcecaoErroImpressora{
		return sincronizaTabela(formasPagamentos,codigos,cacheLeitura.getTabPgtoDesc(),cacheLeitura.getTabPgtoVinc(),emiteComprovante,2);
	}//sincronizaTabelaPagamentos()

	/**
	 * Sincroniza a tabela de tributos (ICM, ISS) com a impressora. Um vetor de códigos associado
	 * aos tributos é gerado e devolvido.
	 * 
	 * @param tributacoes Vetor com as tributação de ICMS e ISSQN e as isenções (F, I, N, FS, IS, NS)
	 * @param aliquotas Vetor com a alíquota para quando temos tributações de ICMS ou ISSQN.
	 * Para as isenções a alíquota é zerada.
	 * @param codigos Vetor de códigos devolvido contendo um código para cada tributação do
	 * parâmetro 'tributacoes'.
	 * @return Tabela com os nomes das tributações que a aplicação pretende usar que não
	 * foram sincronizadas com a impressora.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
	public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas, String[] codigos) throws ExcecaoErroImpressora{
		List naoSincronizadas = new ArrayList();

		for(int ct = 0; ct < tributacoes.length; ct += 1){
			
			//processa apenas tributações existentes
			String tribApp = tributacoes[ct].trim().toUpperCase();
			if(tribApp.length() == 0)continue;
			
			codigos[ct] = "";
			
			// Exempt, non-taxed and substitution codes map to fixed printer codes, and the
			// caller's rate is overwritten with zero.
			if (tribApp.equals("F")){
				codigos[ct]="F1";
				aliquotas[ct] = CSIBigDecimal.ZERO;
			}//if
			else
				if (tribApp.equals("I")){
					codigos[ct]="I1";
					aliquotas[ct] = CSIBigDecimal.ZERO;
				}//if
				else
					if (tribApp.equals("N")){
						codigos[ct]="N1";
						aliquotas[ct] = CSIBigDecimal.ZERO;
					}//if
				else 
					if (tribApp.equals("FS")){
						codigos[ct]="FS1";
						aliquotas[ct] = CSIBigDecimal.ZERO;
					}//if
					else
						if (tribApp.equals("IS")){
							codigos[ct]="IS1";
							aliquotas[ct] = CSIBigDecimal.ZERO;
						}//if
						else
							if (tribApp.equals("NS")){
								codigos[ct]="NS1";
								aliquotas[ct] = CSIBigDecimal.ZERO;
							}//if
							else 
								//ICMS ou ISS
								if(tribApp.startsWith("T") || tribApp.startsWith("S")){
									
									int comeco = 0;
									
									// ISS ("S") rates are searched only after the first
									// getNumTribsICMS entries, so an ICMS rate equal to an ISS
									// rate is not taken for ISS.
									if(tribApp.startsWith("S"))
										comeco = cacheLeitura.getNumTribsICMS();
									
									for(int ct2 = comeco; ct2 < cacheLeitura.getNumTribs(); ct2 += 1){
										// The cached rate is a long with two implied decimals, for
										// example 1800 becomes 18.00. The caller's rate must equal
										// it under CSIBigDecimal.equals, so its scale may matter.
										if(aliquotas[ct].equals(new CSIBigDecimal(cacheLeitura.getTabTribAliq()[ct2], 2))){
											// The code is the zero-based table index, unlike the
											// one-based codes of the other tables.
											codigos[ct] = String.valueOf(ct2);
										}//if
										
										if(!codigos[ct].equals(""))break;
									}//for
								}//else
							
			// Codes such as "X" that start with neither T nor S end up here as unsynchronized.
			if(codigos[ct].equals(""))naoSincronizadas.add(tributacoes[ct]);
			
		}//for
		
		
		return (String[])naoSincronizadas.toArray(new String[0]);
	}//sincronizaTabelaTributacoes

	/**
	 * Soma o valor indicado à totalização do centro de custo indicado.
	 * 
	 * @param codANF Indica o centro de custo associado à totalização do valor.
	 * @param valor Valor a ser somado ao ANF do cupom.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
	public void somaEmANF(String codANF, CSIBigDecimal valor) throws ExcecaoErroImpressora{
		somaEmAnf(codANF, valor);
		//Atualiza o valor total 
		CSIBigDecimal total = cmos.getValorTotalCNV().add(valor) ;
		//invalida o cache
		cacheLeitura.expiraValAcumANFs();
		
        //Salva os valores da Impressora na Memória Eletrônica
        try {
			cmos.setCodigoANF(codANF);
			cmos.setValorTotalCNV(total);
			cmos.setValorAReceber(total);
			cmos.setIndicadorPosicaoComando(0); //O comando foi enviado e aceito
        } catch (ExcecaoNaoLocal e) {
	        lancaExcecaoRecuperandoEstadoImpressora(false,false);
        }//catch
	}//somaEmANF()

    private void somaEmAnf(String codANF, CSIBigDecimal valor) throws ExcecaoErroImpressora{
		
		String logMsg = logSrc + "::somaEmAnf() -> ";
		
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if(flagReenvioComando)verificaConexaoImpressora();
		
    	CSIDebug.println(logMsg+"codANF='" + codANF + "'  valor=" + valor.toString());
		
		//converte o codigo do ANF para numero com 2 digitos
		codANF = String.valueOf(ProtocoloBemaFI.stringToInt(codANF));
		codANF = StringUtil.completaString(codANF + "", 2, '0', true);

		CSIDebug.println(logMsg+"novo codANF='" + codANF + "'");			
		
		int retornoComando = -128;
		
		if (getModeloECF().startsWith("MP-4200 TH FI")) {
			// The value goes in integer units of the printer's decimal places; with 2 places,
			// 12.345 becomes 1235 (HALF_UP).
			retornoComando = proto.getWrapperBemaFI().Bematech_FI_EfetuaRecebimentoNaoFiscalCV0909( codANF, String.valueOf(valor.movePointRight(getQtdCasasDecimais()).setScale(0, BigDecimal.ROUND_HALF_UP).longValue()));
		} else {
			retornoComando = proto.getWrapperBemaFI().Bematech_FI_EfetuaRecebimentoNaoFiscalMFD( codANF, String.valueOf(valor.movePointRight(getQtdCasasDecimais()).setScale(0, BigDecimal.ROUND_HALF_UP).longValue()));
		}
		
		proto.trataRetorno(retornoComando, false);
	}

	/**
	 * Totaliza o cupom fiscal ou o comprovante não fiscal aberto.
	 * 
	 * @param totalVendas Valor esperado para o total de vendas do cupom; se zero,
	 * é usado o subtotal lido da impressora.
	 * @param descontoTotal Valor do desconto total a ser aplicado no cupom.
	 * @param acrescimoTotal Valor do acréscimo total a ser aplicado no cupom.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
	 */
    public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto, CSIBigDecimal acrescimoTotal ) throws ExcecaoErroImpressora{

    	boolean flagReenvioComando = getFlagReenvio();
		int posicaoComando = 0;
		
      	// The subtotal is read before the resend flag is cleared, and getLeituraSubtotal clears it
      	// itself, so the flag is captured first in totalizaCupom.
      	CSIBigDecimal subtotal = this.getLeituraSubtotal().setScale(2,BigDecimal.ROUND_HALF_UP);

      	// A zero totalVendas disables the consistency check, since it is replaced by the printer's
      	// own subtotal.
      	if (totalVendas.equals(CSIBigDecimal.getZero())){ 
      		totalVendas = subtotal;
      	}
      	
		//limpa o flag de reenvio
        setFlagReenvio(false);
        if(flagReenvioComando){
			verificaConexaoImpressora();
			// On a resend, the saved step in cmos resumes totalizing where it stopped, so steps
			// already done are not repeated: 0 means check, 1 means closing started, 2 means
			// saving to cmos.
			posicaoComando = cmos.getIndicadorPosicaoComando();
		}else{
		    //indica que comando de totalizar não foi ainda lançado
			setIndicadorPosCmd(0);
		}//else
        
        // altera o desconto/acrescimo de forma a deixarmos apenas um ou outro
        if (descontoTotal.greater(CSIBigDecimal.ZERO) || acrescimoTotal.greater(CSIBigDecimal.ZERO)) {
        	// Only the net adjustment is sent: a discount of 5 and a surcharge of 2 become a
        	// discount of 3. Equal values leave both at zero.
        	if ( descontoTotal.greater(acrescimoTotal)) {
        		descontoTotal = descontoTotal.subtract(acrescimoTotal);
        		acrescimoTotal = CSIBigDecimal.ZERO;
        	} else {
        		acrescimoTotal = acrescimoTotal.subtract(descontoTotal);
        		descontoTotal = CSIBigDecimal.ZERO;
        	}
        }
		
		if (posicaoComando == 0){
			 
		/*------------------------------------------------------------------------------------------
		 * Verifica se o subtotal lido da impressora eh igual ao total das vendas enviado como parametro
		 * ----------------------------------------------------------------------------------------- */		
		CSIDebug.println("ImpressoraFiscalBematechBemaFI :: totalizaCupom :: subtotal -> " + subtotal + " :: totalVendas -> " + totalVendas);

			//a verificacao nao se aplica ao comprovante nao fiscal
			if (!isCupomNFAberto(64)) {
					//Verifica se os valores estao consistentes
					if(!subtotal.equals(totalVendas)){
			    		// A subtotal mismatch aborts before any closing command, with the step
			    		// still at 0.
			    		throw new ExcecaoErroFiscal("PER751",751);
			    	}//if								
			    }
					
	            setIndicadorPosCmd(1);
	            
	            posicaoComando = 1;
	        }//if
		
	    if (posicaoComando == 1){
	        	
	        //Fechamento de um comprovante nao fiscal ou de um cupom fiscal
	         if (isCupomNFAberto(64)) {
	        	iniciaFechamentoCNV(descontoTotal, acrescimoTotal);
	         } else { 
	            iniciaFechamentoCupomFiscal(descontoTotal, acrescimoTotal);
	         }
	            
	            setIndicadorPosCmd(2);
	            
	            posicaoComando = 2;
	        }//if
	        
		    if(posicaoComando == 2){
		        salvaCMOSTotalizaCupom(descontoTotal, acrescimoTotal, subtotal);
		    }//if
	}//totalizaCupom()

    /**
     * Obtém o subtotal do cupom, valor parcial antes de subtrair 
     * descontos e adicionar acréscimos.
     * 
     * @return Valor do subtotal da venda.
     */
    private CSIBigDecimal getLeituraSubtotal() throws ExcecaoErroImpressora {
        
    	//limpa o flag de reenvio
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if(flagReenvioComando)verificaConexaoImpressora();
		
    	try {
    		
			Memory subTotal = WrapperBibBemaFI.getBuffer(15);
			
			int retornoComando = proto.getWrapperBemaFI().Bematech_FI_SubTotal(subTotal);
			
			try {
				proto.trataRetorno(retornoComando,false);
			} catch(ExcecaoErroImpressora e){
				// Paper problems do not stop the reading; the buffer is still parsed.
				if(!(e instanceof ExcecaoErroProblemasPapel))throw e;
			}//catch
			
			// At most 14 digits are taken and the decimal point is moved by the printer's decimal
			// places; with 2 places, "00000000001234" becomes 12.34.
			return new CSIBigDecimal(ProtocoloBemaFI.validaString(subTotal.getString(0), 14)).movePointLeft(getQtdCasasDecimais());
			
		} catch (NumberFormatException e) {
		    //lanca excecao indicando que a impressora ficou em estado invalido
		    lancaExcecaoRecuperandoEstadoImpressora(false,true);
		    // Reached only if the recovery call does not throw.
		    return null;
		}//catch

    }//getLeituraSubtotal()

    /**
     * Método que informa à classe que o operador que está operando a impressora mudou.
     * 
     * @param codOperador Número de identificação do operador do sistema.
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
     */
    public void trocaOperador(String codOperador) throws ExcecaoErroImpressora{
        //escreve no cmos
    	try {
			cmos.setOperador(codOperador);
		} catch (ExcecaoNaoLocal e) {
			// A failure to persist the operator is only logged.
			CSIDebug.println(e);
		}
    }//trocaOperador()

    /**
     * Devolve o valor real da aliquota do totalizador do parametro, lido do cache da tabela de tributação.
     * @param codTotalizador
	 * @throws ExcecaoErroImpressora se algum erro de comunicação com a impressora ocorrer.
     */
    private CSIBigDecimal valorRealAliquota(String codTotalizador) throws ExcecaoErroImpressora {
        //limpa o flag de reenvio
    	boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        if(flagReenvioComando)verificaConexaoImpressora();
        
    	long[] tabTribAliq = cacheLeitura.getTabTribAliq();
        
		return new CSIBigDecimal(String.valueOf(
					tabTribAliq[ProtocoloBemaFI.stringToInt(
					codTotalizador) ])).movePointLeft(getQtdCasasDecimais());
        
    }//valorRealAliquota()

    /**
	 * Vende um produto na impressora, sem informação adicional.
	 * 
	 * @param codigo
	 *            Código do produto.
	 * @param descricao
	 *            Descrição do produto.
	 * @param totalizador
	 *            Totalizador do produto.
	 * @param valorUnitario
	 *            Valor unitário do produto.
	 * @param quantidade
	 *            Quantidade do produto que está sendo vendido.
	 * @param valorTotal
	 *            Valor total da operação para a quantidade especificada.
	 * @param unidade
	 *            Unidade na qual o produto é vendido.
	 * @param reducaoBase
	 *            Redução de base de cálculo do ICMS.
	 * @param valorDesconto
	 *            Valor do desconto a ser aplicado à operação.
	 * @param descrDesconto
	 *            Texto que descreve o desconto do item.
	 * @param layoutLinhaVenda
	 *            Indica o modo a ser utilizado para vender a linha.
	 * @throws ExcecaoErroImpressora
	 *             se algum erro de comunicação com a impressora ocorrer.
	 */

	public void vendeProduto(String codigo, String descricao, String totalizador,
            CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, 
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase,
			CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda) throws ExcecaoErroImpressora {
		
		this.vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, layoutLinhaVenda, "");
  
	}//vendeProduto

    /**
     * Realiza a venda do produto ou a movimentação do cupom, considerando a situação
     * do estado atual do cupom e das flags da CMOS.
     */
    public void vendeProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto,
            int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora {
        // The resend flag is read and cleared before any work, so only this call sees it and
        // nested calls made below do not repeat the connection check.
        boolean flagReenvioComando = getFlagReenvio();
        String descUnidCalc1 = "";
        String descUnidCalc2 = "";
        int posicaoComando = 0;
        setFlagReenvio(false);

        if (flagReenvioComando) {
            verificaConexaoImpressora();
            // On a resend, the step already recorded in the CMOS decides where to resume, so an
            // item the printer already took is not sold twice.
            posicaoComando = cmos.getIndicadorPosicaoComando();
        }

        // Step 0 sends the item; step 1 only stores the intermediate totals. Saving step 1 before
        // the totals are written lets a resend skip the printer command and finish only the
        // storage.
        if (posicaoComando == 0) {
            // Acerta parâmetros dos comandos de venda
            codigo = StringUtil.completaString(StringUtil.zerosEsquerda(codigo), 13, '0', true);

            if (descricao.length() > 200) {
                descricao = descricao.substring(0, 200);
            }

            // Padding the description up to the line limit is done only when there is a non-empty
            // extra line, so that the extra text starts at a new print position.
            if (!(linhaExtra == null) && !linhaExtra.trim().equalsIgnoreCase("null") && !linhaExtra.trim().equals("")) {
                descricao = StringUtil.completeStringCHAR(
                        descricao,
                        StringUtil.getTamanhoComplementoImpressao(64, getTamanhoMaximoLinhaTexto() - 4, descricao));
            }

            descUnidCalc2 = StringUtil.justificarTexto(unidade, 2, true, ' ');
            descUnidCalc1 = descUnidCalc2;

            // An extra line that is empty but not null is still appended, together with the
            // leading space.
            if (linhaExtra != null && !linhaExtra.trim().equalsIgnoreCase("null")) {
                descricao = new StringBuffer().append(" ").append(descricao).append(linhaExtra).toString();
            }

            // When the values are not adjusted as a variable-weight sale, unit price, quantity and
            // unit are written into the description, and the unit field sent to the printer is
            // left blank.
            if (!ajustaValoresVendaPesoVariavel(valorUnitario, quantidade, valorTotal)) {
                descricao = StringUtil.completaString(descricao, 38, '-', false);
                descricao = new StringBuffer().append(descricao).append("         P.Unit: ").append(valorUnitario.toString()).toString();
                descricao = new StringBuffer().append(descricao).append("    Qtde: ").append(quantidade.toString()).toString();
                descricao = new StringBuffer().append(descricao).append(descUnidCalc1).toString();
                descUnidCalc2 = "  ";
            }

            try {
                vendeItem(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, descUnidCalc2, reducaoBase, valorDesconto,
                        descrDesconto, layoutLinhaVenda, linhaExtra);
            } catch (ExcecaoErroImpressora e) {
                // caso a impressora tenha recebido o comando e retornou erro, devemos ignorar
                // o erro e prosseguir, caso contrário, provavelmente o comando não chegou correto
                if (!e.getComandoAceito())
                    throw e;
            }

            // The position is stored before the totals are saved; if the save fails, a resend
            // resumes at step 1.
            posicaoComando = 1;
            setIndicadorPosCmd(posicaoComando);
        }

        // armazena movimentação intermediária
        if (posicaoComando == 1) {
            salvaCMOSVendeProduto(valorTotal, valorDesconto, totalizador);
            // expira os totalizadores parciais
            cacheLeitura.expiraTotalizadoresParciais();
        }
    }

    /**
     * Envia a venda do item à impressora e trata o retorno do comando.
     *
     * @param codigo
     *            código do item.
     * @param descricao
     *            descrição ou nome do produto.
     * @param totalizador
     *            código do totalizador de ICMS.
     * @param valorUnitario
     *            valor unitário expresso como um CSIBigDecimal, esse valor é multiplicado por 1000 em relação ao valor informado pelo usuário.
     * @param quantidade
     *            quantidade em CSIBigDecimal do produto vendido, esse valor é multiplicado por 1000 em relação ao valor informado pelo usuário.
     * @param valorDesconto
     *            valor total do desconto aplicado no item.
     */
    private void vendeItem(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto,
            int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        codigo = StringUtil.completaString(codigo, 14, '0', true);

        // Both values are sent as integer strings with three implied decimals, so 1.5 becomes
        // "1500"; longValue() drops any digit past the third.
        String qtde = String.valueOf(quantidade.movePointRight(3).longValue());
        String valorUnit = String.valueOf(valorUnitario.movePointRight(3).longValue());

        // The discount is sent in cents, left-padded with zeros to eight digits: 2.5 becomes
        // "00000250".
        String desconto = String.valueOf(valorDesconto.movePointRight(2).longValue());
        desconto = StringUtil.completaString(desconto, 8, '0', true);

        String acrescimo = "0000";
        int retornoComando = -128;

        String aliq = totalizador;
        // Totalizers starting with I, N or F are passed through as they are; any other code is
        // looked up as a rate and sent as a four-digit integer with getQtdCasasDecimais() implied
        // decimals.
        if (!totalizador.startsWith("I") && !totalizador.startsWith("N") && !totalizador.startsWith("F")) {
            aliq = String.valueOf(valorRealAliquota(totalizador).movePointRight(getQtdCasasDecimais()).longValue());
            aliq = StringUtil.completaString(aliq, 4, '0', true);
        }

        retornoComando = proto.getWrapperBemaFI().Bematech_FI_VendeItemArredondamentoMFD(codigo, descricao, aliq, unidade, qtde, valorUnit,
                acrescimo, desconto, 0);
        proto.trataRetorno(retornoComando, false);
    }

    /**
     * Verifica se a data de abertura informada está dentro do período crítico
     *
     * @param abertura
     *            objeto Data (dd/mm/aaaa)
     * @return Retorna true caso a data esteja dentro do período crítico
     * @throws ExcecaoErroImpressora
     */
    private boolean verificaPeriodoCritico(Data abertura) throws ExcecaoErroImpressora {
        if (abertura == null)
            return false;

        Data atual = getLeituraDataAtual();
        // A difference of one day counts as critical only from 02:00 of the following day; two or
        // more days is always critical, and the same day or a null opening never is.
        int diffDatas = atual.subtraiDatas(abertura);

        if (diffDatas == 1) {
            if (atual.getHora().getHoras() < 2)
                return false;
            else
                return true;
        }

        if (diffDatas > 1)
            return true;

        return false;
    }

    /***************************************************************************************
     * Flags Fiscais - Define o estado corrente da impressora.
     ***************************************************************************************/
    /**
     * Lê os flags fiscais da impressora (Status)
     *
     * @return o byte de flags lido da impressora.
     * @exception ExcecaoErroImpressora
     */
    private byte getFlagsFiscais() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        // Up to three attempts are made, 300 ms apart. An error whose command was accepted ends
        // the loop at once and is not rethrown; only an error still pending after the last attempt
        // is thrown.
        ShortByReference sFlags = new ShortByReference();
        int retry = 0;
        int nTent = 3;
        int ret = 0;
        ExcecaoErroImpressora ee;
        do {
            ee = null;
            try {
                ret = proto.getWrapperBemaFI().Bematech_FI_FlagsFiscais(sFlags);
            } catch (ExcecaoErroImpressora e) {
                if (e.getComandoAceito()) {
                    break;
                }
                ee = e;
                retry++;
                CSIDebug.println("ImpressoraFiscalBematechBemaFI :: getFlagsFiscais :: erro lendo dados ECF, tentativa " + retry);
                if (retry < nTent) {
                    try {
                        Thread.sleep(300L);
                    } catch (Exception et) {
                    }
                }
            }
        } while (retry < nTent && ee != null);

        CSIDebug.println("ImpressoraFiscalBematechBemaFI :: getFlagsFiscais :: " + sFlags.getValue());
        // The return code is handled before any stored exception is rethrown, so an error reported
        // by the return code takes priority.
        proto.trataRetorno(ret, true);

        if (ee != null)
            throw ee;

        // Only the low byte of the returned short is used.
        return (byte) sFlags.getValue();
    }

    /***************************************************************************************
     * Métodos para teste de bit / máscara
     ***************************************************************************************/
    /**
     * Retorna <i>true</i> ou <i>false</i> caso a impressora esteja em horário de verão ou não.
     *
     * @return <i>true</i> caso a impressora já esteja em horário de verão.
     * @exception ExcecaoErroImpressora
     */
    private boolean emHorarioVerao() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);
        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        // testa o bit de horário de verão nos flags fiscais
        return ProtocoloBemaFI.bitAceso(getFlagsFiscais(), (byte) 2);
    }

    public void imprimeCupomSangria(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        // The amount is sent as an integer with getQtdCasasDecimais() implied decimals; with 2
        // decimals, 10.5 becomes "1050".
        String valorStr = String.valueOf(valor.movePointRight(getQtdCasasDecimais()).longValue());
        int retornoComando = proto.getWrapperBemaFI().Bematech_FI_Sangria(valorStr);

        proto.trataRetorno(retornoComando, false);
    }

    public void imprimeCupomSuprimento(CSIBigDecimal valor, String mensagem) throws ExcecaoComandoNaoSuportado, ExcecaoErroImpressora {
        String logMsg = logSrc + "::imprimeCupomSuprimento() -> ";
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        CSIDebug.println(logMsg + "valor = " + valor.toString());
        String valorStr = String.valueOf(valor.movePointRight(getQtdCasasDecimais()).longValue());
        int retornoComando = proto.getWrapperBemaFI().Bematech_FI_Suprimento(valorStr, "");

        proto.trataRetorno(retornoComando, false);
    }

    public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {

        try {
            // This overload always returns false and logs an IOException without throwing, unlike
            // the other generators.
            gerarArquivoFiscal(formataData(dataInicio.dataToString(), false, true), formataData(dataFim.dataToString(), false, true), "D", arquivo,
                    1);
        } catch (IOException e) {
            CSIDebug.println(e);
        }
        return false;
    }

    public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {

        try {
            gerarArquivoFiscal(formataData(dataInicio.dataToString(), false, true), formataData(dataFim.dataToString(), false, true), "D", arquivo,
                    0);
            return false;
        } catch (IOException e) {
            CSIDebug.println(e);
            ExcecaoErroImpressora ex = new ExcecaoErroImpressora("PER999");
            throw ex;
        }
    }

    public boolean gerarArquivoMF(int crzIni, int crzFim, File arquivo) throws ExcecaoErroImpressora {
        try {
            gerarArquivoFiscal(String.valueOf(crzIni), String.valueOf(crzFim), "Z", arquivo, 0);
            // The "Z" range is given by reduction counter numbers instead of by dates.
            return false;
        } catch (IOException e) {
            CSIDebug.println(e);
            ExcecaoErroImpressora ex = new ExcecaoErroImpressora("PER999");
            throw ex;
        }
    }

    /**
     * Gera arquivo da memória de fita detalhada entre os cupons informados.
     *
     * @param cupomInicial
     *            - O cupom inicial.
     * @param cupomFinal
     *            - O cupom final.
     * @param arquivo
     *            - O arquivo a ser gerado.
     * @exception ExcecaoErroImpressora
     */
    public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
        try {
            // The "C" range is given by coupon numbers; the last argument selects MFD output (1)
            // as opposed to MF (0).
            gerarArquivoFiscal(String.valueOf(cupomInicial), String.valueOf(cupomFinal), "C", arquivo, 1);
            return false;
        } catch (IOException e) {
            CSIDebug.println(e);
            ExcecaoErroImpressora ex = new ExcecaoErroImpressora("PER999");
            throw ex;
        }
    }

    /**
     * Gera arquivo RFD entre as datas informadas.
     *
     * @param dataInicio
     *            - A data inicial.
     * @param dataFim
     *            - A data final.
     * @param arquivo
     *            - O arquivo a ser gerado.
     * @exception ExcecaoErroImpressora
     */
    public boolean gerarArquivoRFD(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);
        boolean retorno = false;

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        // fecha a comunicação durante a geração do arquivo e a reabre ao final
        try {
            CSIDebug.println("ImpressoraFiscalBematechBemaFI :: gerarArquivoRFD :: Fechando Comunicação...");
            // The connection is closed while the file is generated and reopened in finally, even
            // when generation fails.
            proto.fecharComunicacao();
            CSIDebug.println("ImpressoraFiscalBematechBemaFI :: gerarArquivoRFD :: Fechou Comunicação...");
            gerarArquivoFiscal(formataData(dataInicio.dataToString(), false, true), formataData(dataFim.dataToString(), false, true), "D", arquivo,
                    2);
            retorno = true;
        } catch (IOException e) {
            CSIDebug.println(e);
            ExcecaoErroImpressora ex = new ExcecaoErroImpressora("PER999");
            throw ex;
        } finally {
            try {
                CSIDebug.println("ImpressoraFiscalBematechBemaFI :: gerarArquivoRFD :: Abrindo Comunicação...");
                proto.abrirComunicacao();
                CSIDebug.println("ImpressoraFiscalBematechBemaFI :: gerarArquivoRFD :: Abriu Comunicação...");
            } catch (ExcecaoErroImpressora e) {
                CSIDebug.println(e);
                // A failed reopen is raised as a no-communication error unless the printer
                // accepted the command, and it replaces any exception thrown by the try block.
                if (!e.getComandoAceito()) {
                    throw new ExcecaoErroImpressoraSemComunicacao();
                }
            }
        }
        return retorno;
    }

    private String getStrHabFormatoLNF(int atributo) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        // Bits of the attribute: 0x01 bold, 0x20 expanded, 0x40 tall, 0x04 underline. On models
        // matched by the "MP-4200 TH FI" prefix test, tall and expanded are mapped to bold.
        boolean neg = (atributo & 0x01) != 0;
        boolean exp = (atributo & 0x20) != 0;
        boolean alt = (atributo & 0x40) != 0;
        boolean sub = (atributo & 0x04) != 0;

        String ret = "";

        // startsWith is called on the literal, so a model that is a prefix of it, including an
        // empty string, also matches.
        if (alt && !"MP-4200 TH FI".startsWith(cacheLeitura.getModeloEcf())) {
            ret += (char) 0x1B + "V";
        }

        if (neg || ((alt || exp) && "MP-4200 TH FI".startsWith(cacheLeitura.getModeloEcf()))) {
            byte[] comando = {0x1B, 0x45};
            ret += new String(comando);
        }

        if (sub) {
            ret += (char) 0x1B + "-1";
        }

        if ("MP-4000 TH FI".equals(cacheLeitura.getModeloEcf())) {
            if (exp) {
                byte[] comando = {0x1B, 0x57, 0x31};
                ret += new String(comando);
            }
        }

        return ret;
    }

    private String getStrDesabFormatoLNF(int atributo) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        boolean neg = (atributo & 0x01) != 0;
        boolean exp = (atributo & 0x20) != 0;
        boolean alt = (atributo & 0x40) != 0;
        // The disable side checks mask 0x0C, which is wider than the 0x04 used to enable
        // underline.
        boolean sub = (atributo & 0x0C) != 0;

        String ret = "";

        // Codes are disabled in the reverse order of enabling where it matters: underline is
        // switched off last.
        if (neg || ((alt || exp) && "MP-4200 TH FI".startsWith(cacheLeitura.getModeloEcf()))) {
            byte[] comando = {0x1B, 0x46};
            ret += new String(comando);
        }

        if ("MP-4000 TH FI".equals(cacheLeitura.getModeloEcf())) {
            if (exp) {
                byte[] comando = {0x1B, 0x57, 0x30};
                ret += new String(comando);
            }
        }

        if (sub) {
            ret += (char) 0x1B + "-0";
        }

        return ret;
    }

    private String processaTextoFormatado(String texto, boolean quebrarLinha) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        String atributoStr = null;
        // Formatted text has the form "<attribute number>" + ESC + "<text>"; a non-numeric prefix
        // makes Integer.valueOf throw NumberFormatException.
        int indMarcador = texto.indexOf((char) 0x1B);
        boolean estaFormatado = indMarcador != -1;
        boolean ln = false;

        if (estaFormatado) {
            atributoStr = texto.substring(0, indMarcador);
            texto = texto.substring(indMarcador + 1);
        }

        texto = StringUtil.removeAcentuacao(texto);
        texto = StringUtil.eliminaCaracteresEspeciais(texto, ' ');

        // A newline is added only when the text fits and a break is requested; longer text is cut
        // to the line limit before the format codes are added, so the codes are not counted in the
        // limit.
        if (texto.length() <= getTamanhoMaximoLinhaTexto() && quebrarLinha)
            ln = true;
        else if (texto.length() > getTamanhoMaximoLinhaTexto())
            texto = texto.substring(0, getTamanhoMaximoLinhaTexto());

        if (estaFormatado) {
            int atributo = Integer.valueOf(atributoStr).intValue();
            texto = new StringBuffer().append(getStrHabFormatoLNF(atributo)).append(texto).append(getStrDesabFormatoLNF(atributo)).toString();
        }

        if (ln)
            texto = new StringBuffer().append(texto).append("\n").toString();

        return texto;
    }

    private String getRGDefault() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Resetando para testar o flag de reenvio
        setFlagReenvio(false);

        if (flagReenvioComando) {
            // Verificando se impressora está conectada
            verificaConexaoImpressora();
        }

        String[] rgs = cacheLeitura.getTabRGDesc();
        // "2" is chosen when a second RG description exists and is not blank; otherwise "1" is
        // used.
        String ret = (rgs.length > 1 && rgs[1] != null && !rgs[1].trim().equals("") ? "2" : "1");
        return ret;
    }

    /***************************************************************************************
     * Métodos para teste de máscara
     ***************************************************************************************/

    /**
     * Verifica se o documento indicado por <i>estadoNF</i> está aberto na impressora. Quando não estiver, o estado virtual é atualizado na CMOS.
     *
     * @param estadoNF
     *            máscara do documento no estado virtual
     * @return (<i>true</i>) caso o documento esteja aberto, caso contrário retorna (<i>false</i>).
     * @exception ExcecaoErroImpressora
     */
    private boolean isCupomNFAberto(long estadoNF) throws ExcecaoErroImpressora {
        // documento não consta como aberto no estado virtual
        if ((estadoVirtual & estadoNF) == 0)
            return false;

        String logMsg = logSrc + "::isCupomNFAberto() -> ";
        short flagsExt = cacheLeitura.getStatusExtendido();

        boolean aberto = false;

        // Masks are checked in priority order 0x80, 0x40, 0x08 against extended status bits 2, 1
        // and 4. Only the first match is used.
        if ((estadoNF & 0x80L) != 0)
            aberto = ((flagsExt & 2) != 0);
        else if ((estadoNF & 0x40L) != 0)
            aberto = ((flagsExt & 1) != 0);
        else if ((estadoNF & 8L) != 0)
            aberto = ((flagsExt & 4) != 0);
        else
            // nenhum documento reconhecido na máscara
            return false;

        if (!aberto) {
            // A document the printer reports as closed is cleared from the virtual state. A
            // failure to write the CMOS is only logged, so the memory state can differ from the
            // CMOS.
            estadoVirtual &= ~estadoNF;
            try {
                cmos.setEstadoImpressora(estadoVirtual);
            } catch (ExcecaoNaoLocal e) {
                CSIDebug.println(logMsg + "erro atualizando estado na CMOS");
            }
        }

        return aberto;
    }

    private void verificaConexaoImpressora() throws ExcecaoErroImpressora {
        // When the printer is not found, the main protocol connection is fully closed, released
        // and reopened.
        if (!isImpressoraConectada(getModeloECF(), null)) {
            proto.fecharComunicacao(true);
            proto.liberarRecursos();
            proto.abrirComunicacao();
        }
    }

    /**
     * Verificando se impressora está conectada
     */
    private boolean isImpressoraConectada(String modeloImp, String params[]) {
        String logMsg = logSrc + "::isConectado() -> ";

        if (modeloImp == null)
            return false;

        boolean conectado = false;
        ProtocoloBemaFI proto = null;

        boolean abriuComunic = false;
        try {
            // A separate USB instance is used for the probe, and it shadows the field. If
            // getInstanciaProtocolo throws, proto stays null.
            proto = ProtocoloBemaFI.getInstanciaProtocolo("USB", modeloImp);
            proto.abrirComunicacao();
            abriuComunic = true;
            conectado = (proto.getWrapperBemaFI().Bematech_FI_VerificaImpressoraLigada() == 1);
        } catch (Throwable t) {
            CSIDebug.println(logMsg + "erro lendo informações do ECF!");
        } finally {
            // Resources are released only when opening failed; a successful probe leaves its
            // connection open.
            if (abriuComunic == false) {
                proto.fecharComunicacao();
                proto.liberarRecursos();
            }
        }

        return conectado;
    }

    public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto)
            throws ExcecaoErroImpressora {
        totalizaCupom(totalVendas, descontoTotal, descrDesconto, totalImposto, CSIBigDecimal.ZERO);
    }

    public void finalizaCNV(String[] linhasImp) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        String[] formas = null;
        CSIBigDecimal[] valores = null;
        finalizaCNV(linhasImp, null, formas, valores);
    }

    public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        finalizaCNV(mensagens, null, formas, valores);
    }

    public String gerarArquivoRFD(String dataInicioString, String dataFimString, File arquivo, boolean trace) throws ExcecaoErroImpressora {
        String retorno = "";
        Data dataInicio = null;
        Data dataFim = null;

        try {
            // Input is expected as ddmmyyyy. A string shorter than four characters throws
            // StringIndexOutOfBoundsException, and an invalid date leaves the Data null.
            dataInicioString = dataInicioString.substring(0, 2) + "/" + dataInicioString.substring(2, 4) + "/" + dataInicioString.substring(4);
            dataInicio = Data.recuperaData(dataInicioString, "dd/mm/yyyy");
        } catch (ExcecaoDataInvalida e) {
            CSIDebug.println(e);
        }

        try {
            dataFimString = dataFimString.substring(0, 2) + "/" + dataFimString.substring(2, 4) + "/" + dataFimString.substring(4);
            dataFim = Data.recuperaData(dataFimString, "dd/mm/yyyy");
        } catch (ExcecaoDataInvalida e) {
            CSIDebug.println(e);
        }

        if (gerarArquivoRFD(dataInicio, dataFim, arquivo))
            retorno = "FILE:" + arquivo.getName();
        return retorno;
    }

    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra,
            int larguraCodBarra) throws ExcecaoErroImpressora {
        imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
    }
}
