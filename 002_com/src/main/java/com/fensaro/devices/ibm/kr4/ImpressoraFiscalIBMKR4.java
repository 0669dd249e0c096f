package com.fensaro.devices.ibm.kr4;

import java.math.BigDecimal;

import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class ImpressoraFiscalIBMKR4 extends ImpressoraFiscal {
	private ProtocoloIBMKR4 protocolo;
	private CacheIBMKR4 cacheImp;
	private CSIBigDecimal[] tabelaAliquotas = new CSIBigDecimal[16];
	private String[] tabelaANFs = new String[50];

	private String[] tabelaPagamentos = new String[50];	

	private String[] tabelaGerenciais = new String[30];	
	private long estadoFiscal;
	
	private long flagEstado;

	private static final long FLAG_EM_CNV = 2;	

	private static final long FLAG_EM_CV = 4;	

	private static final long FLAG_EM_CNF = 8;	

	private static final long FLAG_DIA_INICIADO = 16;

    private static final String BEMATECH_MP_2000 = "";

    private static final String BEMATECH_MP_2100 = "";

    private static final String BEMATECH_MP_3000 = "";

    private static final String IBM_KN4_4610 = "";

	private CSIBigDecimal qtdeCalculada = CSIBigDecimal.getZero();

	private CSIBigDecimal valorUnitarioCalculado = CSIBigDecimal.getZero();

	private boolean flagPoucoPapel;
	private boolean tabelaAliquotasAtualizada=false;
	private boolean tabelaANFPgtoAtualizada=false;
	private String modeloECF = null;
	private String cnpjUsuario = null;
	private String serial = "";
	private String baudRatio = "";
	private String dataBits = "";
	private String parity = "";
	private String stopBits = "";
	private static final String ESTILO_NEGRITO_ATIVA = "";
	private static final String ESTILO_NEGRITO_DESATIVA = "";
	private static final String FONTE_ALTA_ATIVA = "";
	private static final String FONTE_ALTA_DESATIVA = "";
	private String idImpressora;
	private String idImpressora2;
	private static final int JUSTIFICA_CENTRO = 1;
	
	protected boolean abrirComunicacao(String serial, String baudRatio,
			String dataBits, String parity, String stopBits)
			throws ExcecaoErroInicializacaoPeriferico {

		try {
			protocolo.abrirComunicacao(serial, baudRatio, dataBits, parity,
					stopBits);
			this.serial = serial;
			this.baudRatio = baudRatio;
			this.dataBits = dataBits;
			this.parity = parity;
			this.stopBits = stopBits;
			return true;
		} catch (ExcecaoPortaSerial e) {
			throw (new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(),
					e));
		}
	}
	
	/* Procura, por pequenos ajustes na quantidade e no valor unitario, uma
	 * combinacao cujo produto seja igual ao total informado. */
	private boolean ajustaValoresVendaPesoVariavel(CSIBigDecimal valUnit,
			CSIBigDecimal qtde, CSIBigDecimal total) {
		CSIBigDecimal cbd_unit = valUnit.setScale(2,
				BigDecimal.ROUND_DOWN);
		CSIBigDecimal cbd_quant = qtde.setScale(3,
				BigDecimal.ROUND_DOWN);

		CSIBigDecimal cbd_unitCalc;
		CSIBigDecimal cbd_totalCalc;
		CSIBigDecimal cbd_total = total.setScale(2,
				BigDecimal.ROUND_DOWN);
		CSIBigDecimal cbd_qtdeCalc;
		int aj_qtde = 0;
		int aj_unit = 0;
		boolean solucao = false;

		CSIBigDecimal umQuant = new CSIBigDecimal("0.001");
		CSIBigDecimal umVal = new CSIBigDecimal("0.01");
		aj_qtde = 0;
		cbd_qtdeCalc = cbd_quant;
		do {
			cbd_unitCalc = cbd_unit;
			aj_unit = 0;
			do {
				cbd_totalCalc = cbd_qtdeCalc.multiply(cbd_unitCalc).setScale(
						2, BigDecimal.ROUND_DOWN);
				solucao = cbd_totalCalc.equals(cbd_total);
				if (!solucao) {
					cbd_unitCalc = cbd_unitCalc.add(umVal);
					aj_unit++;
				}
			} while ((aj_unit < 9) && cbd_totalCalc.lesser(cbd_total) && !solucao);
			if (!solucao) {
				cbd_qtdeCalc = cbd_qtdeCalc.subtract(umQuant);
				aj_qtde++;
			}
		} while ((aj_qtde < 9) && !solucao);
		if (solucao) {
			valorUnitarioCalculado = cbd_unitCalc.movePointRight(2);
			qtdeCalculada = cbd_qtdeCalc.movePointRight(3);
		} else {
			qtdeCalculada = new CSIBigDecimal("1000");
			valorUnitarioCalculado = cbd_total.movePointRight(2);
		}
		return solucao;
	}

	public void alinhaDocumento() throws ExcecaoErroImpressora {
		return;
	}


	public void autenticaDocumento(String[] linhas, double x[], double y[]) throws ExcecaoErroImpressora,
			com.fensaro.devices.ExcecaoComandoNaoSuportado {
		String auxCompleta = " ";
		String cmd;
		String strAut;
		byte[] comando;
		int ct = 0;
		byte[] comando1;		
		boolean control;
		boolean envio = false;		
		CSIDebug.println("ImpressoraFiscalIBMKR4::autenticaCheque() -> Valor da impressora --> " + idImpressora);		
		auxCompleta.trim();
		CSIDebug.println("ImpressoraFiscalIBMKR4::autenticaCheque() -> Valor da string --> " + linhas.length);
		CSIDebug.println("VAlor do id da impressora --> " + idImpressora2.toString());	
		CSIDebug.println("VAlor do id da impressora --> " + idImpressora);
		if (idImpressora.compareTo("") == 0 && idImpressora2.compareTo("02") == 0) {
			for (int i = 0; i < linhas.length; i++) {
				String aux = linhas[i];
			
				if (aux.length() < 68) {
					aux = Formatador.justificarTexto(aux, 68, true, ' ');
				}
				auxCompleta = auxCompleta + aux;
			}
			CSIDebug.println("ImpressoraFiscalIBMKR4::autenticaCheque() -> string = " + auxCompleta);			
			byte[] comando11 = StringUtil.asciiToByteArray("" + auxCompleta);
			try {
				int conta = 0;
				control = false;				
				envia(comando11, 0, 40000);
				do {
					int checagem = 0;
					conta = conta + 2;
					cmd = "";
					comando = StringUtil.asciiToByteArray(cmd);
					do {
						checagem++;
						envia(comando, 1, 30000);
						ct++;
						try {
							Thread.sleep(1000);
						} catch (Exception ee) {
						}
						if (resposta[1] == 122 || resposta[1] == 58) {
							control = true;
						} else {
							control = false;
							checagem = 11;
							envio = true;
						}
					} while (checagem < 10);
					if (conta == 2) {
						control = false;
					}
				} while (control);
				if (envio == false) {
					try {
						CSIDebug.println("ImpressoraFiscalIBMKR4::autenticaCheque() -> cancela autenticacao...");
						cancelaChequeAutenticacao();
					} catch (ExcecaoErroImpressora e) {
					}
					throw new ExcecaoDocumentoNaoInserido("PER739");
				}
			} catch (ExcecaoErroImpressora e) {
				if (e.getCodigo().equals("PER83")) {
					e = new ExcecaoDocumentoNaoInserido("PER739");
					e.setComandoAceito(false);
					e.setPodeReenviar(true);
				}
				throw e;
			}
			
		} else if (idImpressora.compareTo("") == 0) {
			for (int i = 0; i < linhas.length; i++) {
				String aux = linhas[i];
			
				if (aux.length() < 68) {
					aux = Formatador.justificarTexto(aux, 68, true, ' ');
				}
				auxCompleta = auxCompleta + aux;
			}
			comando = StringUtil.asciiToByteArray("" + auxCompleta);
			try {
				envia(comando, 0, 40000);
			} catch (ExcecaoErroImpressora e) {
				if (e.getCodigo().equals("PER83")) {
					e = new ExcecaoDocumentoNaoInserido("PER739");
					e.setComandoAceito(false);
					e.setPodeReenviar(true);
				}
				throw e;
			}
		} else {

				if (linhas[0].length() > 48) {
					strAut = linhas[0].substring( 0, 48);
				} else {
					strAut = Formatador.justificarTexto( linhas[0], 48, true, ' ');
				}

				comando1 = StringUtil.asciiToByteArray("" + strAut);
				try {
					envia(comando1, 0, 40000);
				} catch (ExcecaoErroImpressora e) {
					if (e.getCodigo().equals("PER83")) {
						e = new ExcecaoDocumentoNaoInserido("PER739");
						e.setComandoAceito(false);
						e.setPodeReenviar(true);
					}
					throw e;
				}																				
			}
		
		if (idImpressora.compareTo("") != 0) {
			cmd = "";
			comando1 = StringUtil.asciiToByteArray(cmd);
			int livre = 0;
			/* consulta o status ate o bit 4 ficar aceso em quatro leituras seguidas */
			do {
				envia(comando1, 1, 60000);
				ct++;
				try {
					Thread.sleep(500);
				} catch (Exception ee) {
				}
				for (int i = 0; i < 4; i++) {
					CSIDebug.println("resposta[" + i + "]=" + resposta[i]);
				}
				if ((resposta[1] & 4) != 0) {
					livre++;
				} else {
					livre = 0;
				}
			} while (livre < 4 && ct < 60);
			
			try {
				cancelaChequeAutenticacao();
			} catch (ExcecaoErroImpressora e) {}
		}

	}

	public void avancaLinhasCupom(int quantLinhas)
			throws ExcecaoErroImpressora {
		for (int i = 0; i < quantLinhas; i++) {
			imprimeLinhaNaoFiscal("");
		}
	}
	
	private long bcdToLong(byte[] array, int inicio, int tamanho) {
		long result = 0L;
		int fim = inicio + tamanho;
		for (int i = inicio; i < fim; i++) {
			result = result * 10L;
			int aux = array[i] & 0x000000FF;
			result = result + (long) (aux / 0x10);
			result = result * 10L;
			result = result + (long) (aux % 0x10);
		
		}
		return result;
	}
	
	public void cancelaCNF() throws ExcecaoErroImpressora {
		String cmd;
		byte[] comando;
		int posicao;
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		if ((flagEstado & FLAG_EM_CNF) != 0) {
			imprimeLinhaNaoFiscal("");
			finalizaCNF();
		} else if ((flagEstado & FLAG_EM_CV) != 0) {
			imprimeLinhaNaoFiscal("");
			finalizaCV(true);
			estornoCV();
		} else {
			if (flagReenvioComando) {
				posicao = cmos.getIndicadorPosicaoComando();
				if ( ( flagEstado & FLAG_EM_CNV ) == 0 ) {
					posicao = 2;
				}
			} else {
				posicao = 0;
				setIndicadorPosCmd(0);
			}
			protocolo.retornoVariaveis(17, 1,
					resposta);
			byte flags = resposta[0];

			if (!protocolo.bitAceso(flags,
					1)) {
				if (posicao == 0) {
					try {
						cmd = "";
						comando = StringUtil.asciiToByteArray(cmd);
						envia(comando, 0, 3000);
					} catch (ExcecaoErroImpressora e) {    
					}
					posicao = 1;
					setIndicadorPosCmd(1);
				}
				if (posicao == 1) {
					try {
						cmd = "";
						comando = StringUtil.asciiToByteArray(cmd);
						envia(comando, 0, 3000);
					} catch (ExcecaoErroImpressora e) {
					}
					posicao = 2;
					setIndicadorPosCmd(2);

				}
			} else {
				posicao = 2;
				setIndicadorPosCmd(2);
			}
			
			if (posicao == 2) {
				comando = StringUtil.asciiToByteArray("");
				try {
					envia(comando, 0, 60000);
				} catch (ExcecaoErroImpressora e) {}
				posicao = 3;
			}
			try {
				cmos.beginTransaction();
				cmos.setFormaPagamentoDoCNV("");
				flagEstado = flagEstado & (~FLAG_EM_CNV);
				flagEstado = flagEstado & (~FLAG_DIA_INICIADO);
				cmos.setEstadoImpressora(flagEstado);
				cmos.setIndicadorPosicaoComando(0);

				cmos.commitTransaction();

			} catch (ExcecaoNaoLocal ee) {
				try {
					cmos.rollbackTransaction();
				} catch (ExcecaoNaoLocal e) {
				}
				ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER730");
				e.setComandoAceito(true);
				e.setPodeReenviar(false);
				throw e;
			}				
		}
	}

	/**
	 * Cancela o CNF anterior ao "atual".
	 * @throws ExcecaoErroImpressora
	 */
	public void cancelaCNFAnterior() throws ExcecaoErroImpressora{
		cancelaCNF();
	}

	public void cancelaCupomVenda() throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao = 0;
		String cmd;
		byte[] comando;
		if (flagReenvioComando) {
			long estado = getEstadoFiscal();
			if ((estado & FLAG_EM_CNV) != 0) {
				posicao = 1;
			}
		}
		if (posicao == 0) {
			CSIDebug.println(getClass() + " cancelaCupomVenda ");

			cmd = StringUtil.sprintf("", new Object[]{" "});
			comando = StringUtil.asciiToByteArray(cmd);
			try {
				envia(comando, 0, 60000);
			} catch (ExcecaoErroImpressora e) {
				ajustaPosicaoComando(e, 1);
			}
			posicao = 1;
			setIndicadorPosCmd(1);

		}
		if (posicao == 1) {						
			try {
				cmos.beginTransaction();
				estadoFiscal = estadoFiscal & (~0x0E);
				cmos.setEstadoImpressora(estadoFiscal);
				cmos.commitTransaction();
			} catch (com.fensaro.services.exceptions.ExcecaoNaoLocal ee) {
				try {
					cmos.rollbackTransaction();
				} catch (com.fensaro.services.exceptions.ExcecaoNaoLocal e) {}
				ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER730");
				e.setComandoAceito(true);
				e.setPodeReenviar(false);
				throw e;
			}				
		}
		try {
			cmos.beginTransaction();			
			cmos.setIndicadorPosicaoComando(0);
			cmos.commitTransaction();
		} catch (com.fensaro.services.exceptions.ExcecaoNaoLocal ee) {
			try {
				cmos.rollbackTransaction();
			} catch (com.fensaro.services.exceptions.ExcecaoNaoLocal e) {}			
		}
		
		if (flagPoucoPapel) {
			ExcecaoErroImpressora e = new ExcecaoErroProblemasPapel("PER740",
					false);
			e.setComandoAceito(true);
			e.setPodeReenviar(true);
			throw e;
		}
	}
	
	/**
	 * Este metodo cancela a nota fiscal anterior.
	 * @throws ExcecaoErroImpressora
	 */
	public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora{
		this.setFlagReenvio(false);
		CSIDebug.println(getClass() + " cancelaCupomVendaAnterior ");
		String cmd = StringUtil.sprintf("", new Object[]{" "});
		byte[] comando = StringUtil.asciiToByteArray(cmd);
		boolean incCupom = false;
		try {
			envia(comando, 0, 60000);
			incCupom = true;
		} catch (ExcecaoErroImpressora e) {
			incCupom = e.getComandoAceito();
			throw e;
		} finally{
			if(incCupom){
				int nCup = cmos.getNumeroUltimoCupom();
				try{
					cmos.beginTransaction();
					cmos.setNumeroUltimoCupom(nCup+1);
					cmos.commitTransaction();
				}catch (Exception e1) {
					try {
						cmos.rollbackTransaction();
					} catch (Throwable e) {
					}
				}
			}
		}
		if (flagPoucoPapel) {
			ExcecaoErroImpressora e = new ExcecaoErroProblemasPapel("PER740",
					false);
			e.setComandoAceito(true);
			e.setPodeReenviar(true);
			throw e;
		}		
	}	
	
	public void cancelaVendaProduto(String codigo, String descricao,
			String totalizador, CSIBigDecimal valorUnitario,
			CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
			CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
			String descrDesconto, int numItem) throws ExcecaoErroImpressora {
		boolean flagReenvioComando = getFlagReenvio();
		String cmd;
		byte[] comando;
		if (numItem != -1) {
			if (getLeituraNumeroUltimoItemVendido() < numItem) {
				throw new ExcecaoErroFiscal("PER748"
						, 748);
			}
		}
		setFlagReenvio(false);
		int posicao = 0;
		if (flagReenvioComando) {
			if (cmos.getIndicadorPosicaoComando() == 0) {
				posicao = 1;
			} else {
				posicao = 0;
			}
		}			
		if (posicao == 0) {

			if (numItem != -1) {
				cmd = StringUtil.sprintf("", new Object[]{new Integer(numItem)});
			} else {
				cmd = "";
			}

			comando = StringUtil.asciiToByteArray(cmd);
			try {
				envia(comando, 0, 60000);
			} catch (ExcecaoErroImpressora e) {
				ajustaPosicaoComando(e, 1);
			}

			setIndicadorPosCmd(1);
			posicao = 1;
		}

		if (posicao == 1) {
			try {				
				cmos.beginTransaction();
				CSIBigDecimal valorLiquido = valorTotal
						.subtract(valorDesconto);
				CSIBigDecimal totalVendas = cmos.getTotalVenda();
				cmos
						.setTotalVenda(totalVendas
								.subtract(valorLiquido));
				cmos
						.setValorAReceber(totalVendas
								.subtract(valorLiquido));				
				CSIBigDecimal totalCancelamentos = cmos
						.getTotalCancelamentos();
				cmos.setTotalCancelamentos(totalCancelamentos
						.add(valorLiquido));				
				if ((!totalizador.equals("FF")) && (!totalizador.equals("II"))
						&& (!totalizador.equals("NN"))) {					
					CSIBigDecimal valorTributacao;
					try {
						valorTributacao = valorLiquido.multiply(
								tabelaAliquotas[Integer.parseInt(totalizador) - 1])
								.movePointLeft(2);
					} catch (Exception e) {
						CSIDebug.println(e);
						try {
							cmos.rollbackTransaction();
						} catch (ExcecaoNaoLocal ee) {
						
						}
						throw (new ExcecaoErroFiscal("PER800"));
					}

					cmos.setTotalTributacao(cmos.getTotalTributacao().subtract(
							valorTributacao));
				}
				
				if (!valorDesconto.equals(CSIBigDecimal.getZero())) {
					cmos.setTotalDescontos(cmos.getTotalDescontos().subtract(
							valorDesconto));					
				}
				
				cmos.setIndicadorPosicaoComando(0);
				
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(true);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}
	}

	/* O corte de papel não é suportado */
	public void cortaCupom()
			throws com.fensaro.devices.ExcecaoComandoNaoSuportado {
		throw new com.fensaro.devices.ExcecaoComandoNaoSuportado();
	}

	public void desabilita() throws ExcecaoPerifericos {
		setHabilitado(false);
	}
}
