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
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import bemajava.Bematech;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.info.constantes.GeraRFD;
import java.io.IOException;
import java.util.StringTokenizer;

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

    public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal, boolean relatResumido) 
        throws ExcecaoErroImpressora
    {
        setFlagReenvio(false); //imprimir leitura da Memoria Fiscal por Data (LMFD)!!
        String cmd = StringUtil.sprintf("", new Object[] {
           new Integer(dataInicial.getDia()), new Integer(dataInicial.getMes()), new Integer(dataInicial.getAno() % 100), new Integer(dataFinal.getDia()), new Integer(dataFinal.getMes()), new Integer(dataFinal.getAno() % 100)
        });
        byte aux[] = null;
        boolean incCupom;
        int nCup;
        incCupom = false;
        ExcecaoErroImpressora e;
        try
        {
            aux = StringUtil.asciiToByteArray(cmd);
            incCupom = true;
            envia(aux, 0, 120000);
        }
        catch (ExcecaoErroImpressora e1)
        {
        	incCupom = e1.getComandoAceito();
            throw e1;
        }
        finally
        {
            if(incCupom)
            {
                nCup = cmos.getNumeroUltimoCupom();
                try
                {
                    cmos.beginTransaction();
                    cmos.setNumeroUltimoCupom(nCup + 1);
                    cmos.commitTransaction();
                }
                catch(Exception e2)
                {
                    try
                    {
                        cmos.rollbackTransaction();
                    }
                    catch(Throwable t) { }
                }
            }
        }
        if(flagPoucoPapel)
        {
            e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(false);
            throw e;
        }
    }

    public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean relatResumido)
        throws ExcecaoErroImpressora
    {
        setFlagReenvio(false); //imprimir leitura da Memoria Fiscal por Reducao (LMFR)!!
        String cmd = StringUtil.sprintf("", new Object[] {
            new Integer(reducaoInicial), new Integer(reducaoFinal)
        });
        boolean incCupom;
        int nCup;
        byte aux[] = null;
        incCupom = false;
        ExcecaoErroImpressora e;
        try
        {
            aux = StringUtil.asciiToByteArray(cmd);
            envia(aux, 0, 120000);
            incCupom = true;
        }
        catch(ExcecaoErroImpressora e1)
        {
        	incCupom = e1.getComandoAceito();
            throw e1;
        }
        finally
        {
            if(incCupom)
            {
                nCup = cmos.getNumeroUltimoCupom();
                try
                {
                    cmos.beginTransaction();
                    cmos.setNumeroUltimoCupom(nCup + 1);
                    cmos.commitTransaction();
                }
                catch(Exception e2)
                {
                    try
                    {
                        cmos.rollbackTransaction();
                    }
                    catch(Throwable t) { }
                }
            }
        }
        if(flagPoucoPapel)
        {
            e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(false);
            throw e;
        }
    }

    public void emiteLeituraX()
        throws ExcecaoErroImpressora
    {
        setFlagReenvio(false); //imprimir leitura X!!
        boolean incCupom;
        String cmd = "";
        int nCup;
        byte aux[] = null;
        incCupom = false;
        ExcecaoErroImpressora e1;
        try
        {
            aux = StringUtil.asciiToByteArray(cmd);
            envia(aux, 0, 60000);
            incCupom = true;
        }
        catch(ExcecaoErroImpressora e)
        {
        	incCupom = e.getComandoAceito();
            throw e;
        }
        finally
        {
            if(incCupom)
            {
                nCup = cmos.getNumeroUltimoCupom();
                try
                {
                    cmos.beginTransaction();
                    cmos.setNumeroUltimoCupom(nCup + 1);
                    cmos.commitTransaction();
                }
                catch(Exception e2)
                {
                    try
                    {
                        cmos.rollbackTransaction();
                    }
                    catch(Throwable t) { }
                }
            }
        }
        try
        {
            flagEstado &= 14L ^ 0xFFFFFFFFFFFFFFFFL;
            cmos.setEstadoImpressora(flagEstado);
        }
        catch(ExcecaoNaoLocal e)
        {
            e1 = new ExcecaoErroImpressora("PER730");
            e1.setComandoAceito(false);
            e1.setPodeReenviar(false);
            throw e1;
        }
        if(flagPoucoPapel)
        {
            e1 = new ExcecaoErroProblemasPapel("PER740", false);
            e1.setComandoAceito(true);
            e1.setPodeReenviar(false);
            throw e1;
        }
    }

    public void encerraDia()
        throws ExcecaoErroImpressora
    {
        boolean reduzirEfetivamente;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false); //Emitir o Z!!!
        int posicao = 0;
        if(flagReenvioComando)
        {
            long estado = getEstadoFiscal();
            if((estado & 1L) != 0L)
                posicao = 1;
        }
        String cmd = "";
        byte comando[] = null;
        reduzirEfetivamente = true;
        Data dataMovimento = getLeituraDataMovimento();
        Data dataAbertura = getLeituraDataUltimaAbertura();
        Data dtEcf = getLeituraDataAtual();
        int nCup;
        if(dataMovimento == null && !dataAbertura.equalsSemHora(dtEcf))
            reduzirEfetivamente = false;
        CSIDebug.println((new StringBuilder()).append("ImpressoraFiscalIBMKR4::encerraDia() -> reduzir efetivamente = ").append(reduzirEfetivamente).toString());
        ExcecaoErroImpressora erro;
        if(posicao == 0) //Se o comando ainda nao havia sido executado
        {
            boolean incCupom = false; //Reducao Z
            try
            {
                cacheImp.expirarDataMovimento();
                if(reduzirEfetivamente)
                {
                	String novaHora = "";
                	Data novoHorario = calculaNovoHorarioECF(dtEcf);
                	if(novoHorario != null)
                		novaHora = StringUtil.sprintf("", new Object[] {
            					new Integer(novoHorario.getDia()), new Integer(novoHorario.getMes()), new Integer(novoHorario.getAno() % 100), new Integer(novoHorario.getHora().getHoras()), new Integer(novoHorario.getHora().getMinutos()), new Integer(novoHorario.getHora().getSegundos())
                	    });
                    CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() -> executando comando de fechamento Z!");
                    comando = StringUtil.asciiToByteArray((new StringBuilder()).append(cmd).append(novaHora).toString());
                    envia(comando, 0, 300000);
                    incCupom = true;
                }
            }
            catch(ExcecaoErroImpressora e)
            {
            	incCupom = e.getComandoAceito();
                ajustaPosicaoComando(e, 1);
            }
            finally
            {
                if(incCupom)
                {
                    nCup = cmos.getNumeroUltimoCupom();
                    try
                    {
                        cmos.beginTransaction();
                        cmos.setNumeroUltimoCupom(nCup + 1);
                        cmos.commitTransaction();
                    }
                    catch(Exception e1)
                    {
                        try
                        {
                            cmos.rollbackTransaction();
                        }
                        catch(Throwable t) { }
                    }
                }
            }
            if(dataMovimento != null)
                try
                {
                    String data = StringUtil.sprintf("", new Object[] {
                        new Integer(dataMovimento.getDia()), new Integer(dataMovimento.getMes()), new Integer(dataMovimento.getAno())
                    });
                    cmos.beginTransaction();
                    cmos.setDataMovUltReducao(data);
                    cmos.commitTransaction();
                }
                catch(ExcecaoNaoLocal e1)
                {
                    CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() -> ERRO gravando data mov. na CMOS");
                    try
                    {
                        cmos.rollbackTransaction();
                    }
                    catch(ExcecaoNaoLocal e2) { }
                }
            setIndicadorPosCmd(1);
            posicao = 1;
        }
        if(posicao == 1 && reduzirEfetivamente)
        {
            try  
            {
                Thread.sleep(15000L);
            }
            catch(Exception ee) { }

            cmd = "";
            comando = StringUtil.asciiToByteArray(cmd);
            
            //Espera tres comandos de status seguidos sem erro
            int cont = 0;
            CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() - Entrei do while - esperando impressora desocupar");
            int numCmdStatus = 0;
            do{
                numCmdStatus++;
            	CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() - execucao do comando de status #" + numCmdStatus);
            	try {Thread.sleep(2500L);} catch(Exception ee) {}
                try 
                {
                     envia(comando, 0, 2000);
                     cont++;
                }
                catch (ExcecaoErroImpressora e){cont = 0;
                	CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() - Erro na execucao do comando de status!!");
                }
            }while(cont < 3);
            
            //Removendo da porta eventuais dados ainda nao lidos em outras tentativas de comunicacao
            int i;
            CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() - Sai do while - vou enviar 3 comandos de leitura da data!!.");
            
            try
            {
                Thread.sleep(5000L);
                while(protocolo.porta.in.available() > 0)
                    protocolo.porta.in.read();
            }
            catch(Exception ee) { }

            for(i = 0; i < 3; i++)
            {
                try
                {
                    Thread.sleep(1000L);
                }
                catch(Exception ee) { }
                try
                {
                    getLeituraDataAtual();
                }
                catch(ExcecaoErroImpressora e)
                {
                    CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() - Erro na execucao do comando de data!!");
                }
            }
        }
        try
        {
            flagEstado &= 16L ^ 0xFFFFFFFFFFFFFFFFL;
            cmos.beginTransaction();
            cmos.setEstadoImpressora(flagEstado);
            cmos.setIndicadorPosicaoComando(0);
            cmos.commitTransaction();
        }
        catch(ExcecaoNaoLocal e)
        {
            erro = new ExcecaoErroImpressora("PER730");
            erro.setComandoAceito(false);
            erro.setPodeReenviar(false);
            throw erro;
        }
    }

    public void finalizaCNF()
        throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if(flagReenvioComando)
        {
            posicao = cmos.getIndicadorPosicaoComando();
            if((flagEstado & 8L) == 0L)
                posicao = 1;
        } else
        {
            setIndicadorPosCmd(0);
        }
        ExcecaoErroImpressora erroFiscal = null; 
        if(posicao == 0)
        {
            String cmd = "";
            int nLnF = cmos.getQuantLinhasComentario();
            if(nLnF > 0)
            {
                String t = "";
                if(nLnF > 1)
                {
                    for(int n = 0; n < nLnF - 1; n++)
                        t += getLinhaComentarioCMOS(n, true);

                }
                t += getLinhaComentarioCMOS(nLnF - 1, false);
                cmd = (new StringBuilder()).append(cmd).append(t).toString();
                byte comando[] = StringUtil.asciiToByteArray(cmd);
                try
                {
                    envia(comando, 0, 10000);
                }
                catch(ExcecaoErroImpressora e)
                {
                    try
                    {
                        ajustaPosicaoComando(e, 1);
                    }
                    catch (ExcecaoErroFiscal e2) 
                    {
                    	erroFiscal = e2;
                    	posicao = 2;
                    }
                }
            }
            if(erroFiscal == null)
            {
                posicao = 1;
                setIndicadorPosCmd(1);
            }
        }
        if(posicao == 1)
        {
            try
            {
                cmos.setQuantLinhasComentario(0);
            }
            catch (ExcecaoNaoLocal e)
            {
                throw new ExcecaoErroImpressora("PER730");
            }
            String cmd = "";
            byte comando[] = StringUtil.asciiToByteArray(cmd);
            try
            {
                envia(comando, 0, 60000);
            }
            catch(ExcecaoErroImpressora e)
            {
                try
                {
                    ajustaPosicaoComando(e, 1);
                }
                catch (ExcecaoErroFiscal e2) { }
            }
            posicao = 2;
            setIndicadorPosCmd(2);
        }
        if(posicao == 2)
            try
            {
                flagEstado &= 14L ^ 0xFFFFFFFFFFFFFFFFL;
                cmos.setEstadoImpressora(flagEstado);
                cmos.setIndicadorPosicaoComando(0);
            }
            catch(ExcecaoNaoLocal e)
            {
                ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER730");
                e1.setComandoAceito(false);
                e1.setPodeReenviar(false);
                throw e1;
            }
        if(erroFiscal != null)
        	throw erroFiscal;
        if(flagPoucoPapel)
        {
            ExcecaoErroImpressora e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(true);
            throw e;
        }
    }

    public void finalizaCNV() throws ExcecaoErroImpressora
    {
        finalizaCNV(null);
    }

    public void finalizaCNV(String linhasImp[])
        throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        CSIDebug.println("Finalizando CNV...");
        byte comando[] = null;
        int posicao = 0;
        if(flagReenvioComando)
        {
            CSIDebug.println("FlagReenvioComando = TRUE...");
            posicao = cmos.getIndicadorPosicaoComando();
            if((flagEstado & 2L) == 0L)
                posicao = 2;
        } else
        {
            setIndicadorPosCmd(0);
        }
        if(posicao == 0)
        {
        	CSIBigDecimal valorTotal;
            String codFormaPagamento;
            try
            {
                valorTotal = cmos.getValorTotalCNV();
                codFormaPagamento = cmos.getFormaPagamentoDoCNV();
            }
            catch(Exception e)
            {
                ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER730");
                e1.setComandoAceito(false);
                e1.setPodeReenviar(false);
                throw e1;
            }
            int formaPagamento;
            try
            {
                formaPagamento = Integer.parseInt(codFormaPagamento, 10);
            }
            catch(Exception e)
            {
                ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER800");
                e1.setComandoAceito(false);
                e1.setPodeReenviar(false);
                throw e1;
            }
            CSIDebug.println("Enviando CMD48");
            String cmd = StringUtil.sprintf("", new Object[] {
                new Integer(formaPagamento), new Long(valorTotal.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue())
            }); //Totalizar, Forma de Pagto e valor
            comando = StringUtil.asciiToByteArray(cmd);
            try
            {
                envia(comando, 0, 60000);
            }
            catch(ExcecaoErroImpressora e)
            {
                if(!(e instanceof ExcecaoErroFiscal))
                {
                    CSIDebug.println("finalizaCNV::N\343o foi erro fiscal!!");
                    ajustaPosicaoComando(e, 1);
                }
            }
            posicao = 1;
            setIndicadorPosCmd(1);
        }
        if(posicao == 1)
        {
            CSIDebug.println("finalizaCNV::Enviando CMD34");
            String cmd = "";
            if(linhasImp == null)
            {
                cmd = "";
            } else
            {
                String aux = "";
                int j = 0;
                int numeroLinhas = 0;
                if(linhasImp != null && linhasImp.length > 0)
                    numeroLinhas = linhasImp.length;
                if(numeroLinhas > 8)
                    numeroLinhas = 8;
                for(j = 0; j < numeroLinhas; j++)
                    aux = (new StringBuilder()).append(aux).append(StringUtil.completaString(linhasImp[j], getTamanhoMaximoLinhaTexto(), ' ', false)).toString();

                cmd = StringUtil.sprintf("", new Object[] {
                    aux
                });
            }
            comando = StringUtil.asciiToByteArray(cmd);
            try
            {
                envia(comando, 0, 60000);
            }
            catch(ExcecaoErroImpressora e)
            {
                ajustaPosicaoComando(e, 2);
            }
            posicao = 2;
            setIndicadorPosCmd(2);
        }
        try
        {
            cmos.beginTransaction();
            cmos.setFormaPagamentoDoCNV("");
            flagEstado &= 14L ^ 0xFFFFFFFFFFFFFFFFL;
            flagEstado &= 16L ^ 0xFFFFFFFFFFFFFFFFL;
            cmos.setEstadoImpressora(flagEstado);
            cmos.setIndicadorPosicaoComando(0);
            cmos.commitTransaction();
        }
        catch(ExcecaoNaoLocal e)
        {
            try
            {
                cmos.rollbackTransaction();
            }
            catch(ExcecaoNaoLocal ee) { }
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }
        if(flagPoucoPapel)
        {
            ExcecaoErroImpressora e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(true);
            throw e;
        }
    }

    /**
     * Este metodo finaliza um CNV com varias formas de pagamento.
     * 
     * @param formas codigos das formas de pagamento
     * @param valores valores de cada forma de pagamento
     * @param mensagens mensagem enviada com cada forma de pagamento
     * @throws ExcecaoErroImpressora
     * @throws ExcecaoComandoNaoSuportado
     */
    public void finalizaCNV( String[] formas, CSIBigDecimal[] valores, String[] mensagens) 
        throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        CSIDebug.println("Finalizando CNV...");
        byte comando[] = null;
        int posicao = 0;
        if(flagReenvioComando)
        {
            CSIDebug.println("FlagReenvioComando = TRUE...");
            posicao = cmos.getIndicadorPosicaoComando();
            if((flagEstado & 2L) == 0L)
                posicao = 2;
        } else{
            setIndicadorPosCmd(0);
        }
        if(posicao == 0)
        {
        	CSIBigDecimal valorTotal;
            String codFormaPagamento;
            try
            {
                valorTotal = cmos.getValorTotalCNV();
                codFormaPagamento = cmos.getFormaPagamentoDoCNV();
            }
            catch(Exception e)
            {
                ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER730");
                e1.setComandoAceito(false);
                e1.setPodeReenviar(false);
                throw e1;
            }
            int formaPagamento;
            try
            {
                formaPagamento = Integer.parseInt(codFormaPagamento, 10);
            }
            catch(Exception e)
            {
                ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER800");
                e1.setComandoAceito(false);
                e1.setPodeReenviar(false);
                throw e1;
            }
            int i;
            String cmd;
            if((formas !=null) && (formas.length > 0))
            {
                for(i = 0; i < formas.length; i++)
                {
                    long valor = valores[i].movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
                	cmd = StringUtil.sprintf("" + formas[i] + "", new Object[] {
                        new Long(valor), mensagens[i]
                    }); //Totalizar, Forma Pagto, valor e mensagem
                    comando = StringUtil.asciiToByteArray(cmd);
                    try
                    {
                        envia(comando, 0, 10000);
                    }
                    catch(ExcecaoErroImpressora e)
                    {
                        ajustaPosicaoComando(e, 1);
                    }
                }

            } else
            {
                CSIDebug.println("Enviando CMD48");
                cmd = StringUtil.sprintf("", new Object[] {
                    new Integer(formaPagamento), new Long(valorTotal.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue())
                }); //Totalizar, Forma Pagto, valor
                comando = StringUtil.asciiToByteArray(cmd);
                try
                {
                    envia(comando, 0, 60000);
                }
                catch(ExcecaoErroImpressora e)
                {
                    if(!(e instanceof ExcecaoErroFiscal))
                    {
                        CSIDebug.println("finalizaCNV::N\343o foi erro fiscal!!");
                        ajustaPosicaoComando(e, 1);
                    }
                }
            }
            posicao = 1;
            setIndicadorPosCmd(1);
        }
        if(posicao == 1)
        {
            CSIDebug.println("finalizaCNV::Enviando CMD34");
            String cmd = "";
            cmd = "";
            comando = StringUtil.asciiToByteArray(cmd);
            try
            {
                envia(comando, 0, 60000);
            }
            catch(ExcecaoErroImpressora e)
            {
                ajustaPosicaoComando(e, 2);
            }
            posicao = 2;
            setIndicadorPosCmd(2);
        }
        try
        {
            cmos.beginTransaction();
            cmos.setFormaPagamentoDoCNV("");
            flagEstado &= 14L ^ 0xFFFFFFFFFFFFFFFFL;
            flagEstado &= 16L ^ 0xFFFFFFFFFFFFFFFFL;
            cmos.setEstadoImpressora(flagEstado);
            cmos.setIndicadorPosicaoComando(0);
            cmos.commitTransaction();
        }
        catch(ExcecaoNaoLocal e)
        {
            try
            {
                cmos.rollbackTransaction();
            }
            catch(ExcecaoNaoLocal ee) { }
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }
        if(flagPoucoPapel)
        {
            ExcecaoErroImpressora e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(true);
            throw e;
        }
    }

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

    private int numLinhasCNF = 0;

    private CSIBigDecimal getLeituraSubtotal() throws ExcecaoErroImpressora {
        byte[] comando = StringUtil.asciiToByteArray("\u001c\u001d");
        CSIBigDecimal subtotal = CSIBigDecimal.getZero();
        envia(comando, 7, 60000);
        // The subtotal is a seven-byte BCD value with two implied decimals starting at byte 1 of
        // the reply.
        subtotal = new CSIBigDecimal(bcdToLong(resposta, 1, 7), 2);
        return subtotal;
    }

    public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
        this.setFlagReenvio(false);
        if (!tabelaAliquotasAtualizada) {
            inicializaTabelaAliquotas();
        }
        byte[] comando = StringUtil.asciiToByteArray("\u001c\u001b");
        envia(comando, 219, 60000);
        Map result = new Hashtable();
        for (int i = 1; i <= 16; i++) {
            // An aliquot equal to 100 marks an unused slot, and those slots are left out of the
            // map; keys are zero-padded, so slot 3 becomes "03".
            if (!tabelaAliquotas[i - 1].equals(CSIBigDecimal.getCem())) {
                // The reply holds 16 seven-byte BCD totals starting at byte 1; slot i begins at 1
                // + (i-1)*7, so slot 16 starts at byte 106 and ends at 112.
                CSIBigDecimal totalDia = new CSIBigDecimal(bcdToLong(resposta, 1 + (i - 1) * 7, 7), 2);
                String chave = (i < 10) ? ("0" + i) : ("" + i);
                result.put(chave, totalDia);
            }
        }
        // Bytes 113, 120 and 127 hold the exempt (II), non-taxed (NN) and substitution (FF)
        // totals, which come right after the 16 slots.
        CSIBigDecimal totalDia = new CSIBigDecimal(bcdToLong(resposta, 113, 7), 2);
        result.put("II", totalDia);
        totalDia = new CSIBigDecimal(bcdToLong(resposta, 120, 7), 2);
        result.put("NN", totalDia);
        totalDia = new CSIBigDecimal(bcdToLong(resposta, 127, 7), 2);
        result.put("FF", totalDia);
        return result;
    }

    public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora {
        CSIBigDecimal impostoCupom;
        CSIBigDecimal vendasCupom;
        long estado = getEstadoFiscal();
        // Receipt totals come from cmos only while bit 4 (receipt open) is set; otherwise they are
        // reported as zero.
        if ((estado & 4L) != 0L) {
            impostoCupom = cmos.getTotalTributacao();
            vendasCupom = cmos.getTotalVenda();
        } else {
            impostoCupom = CSIBigDecimal.getZero();
            vendasCupom = CSIBigDecimal.getZero();
        }
        if (!tabelaAliquotasAtualizada) {
            inicializaTabelaAliquotas();
        }
        byte[] comando = StringUtil.asciiToByteArray("\u001c\u001b");
        envia(comando, 219, 60000);
        CSIBigDecimal vendasDia = CSIBigDecimal.getZero();
        CSIBigDecimal impostoDia = CSIBigDecimal.getZero();
        for (int i = 0; i <= 15; i++) {
            if (!tabelaAliquotas[i].equals(CSIBigDecimal.getCem())) {
                CSIBigDecimal vendasDiaEmTotalizador = new CSIBigDecimal(bcdToLong(resposta, 1 + (i) * 7, 7), 2);
                vendasDia = vendasDia.add(vendasDiaEmTotalizador);
                // Tax is sales times the aliquot percentage, so 1000.00 at 18.00 gives 18000.0000
                // and then 180.00 after movePointLeft(2).
                impostoDia = impostoDia.add(vendasDiaEmTotalizador.multiply(tabelaAliquotas[i]).movePointLeft(2));
            }
        }
        vendasDia = vendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 113, 7), 2));
        vendasDia = vendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 120, 7), 2));
        vendasDia = vendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 127, 7), 2));
        // Rounding mode 4 is ROUND_HALF_UP, and every amount is returned with two decimals.
        impostoDia = impostoDia.setScale(2, 4);
        impostoCupom = impostoCupom.setScale(2, 4);
        vendasCupom = vendasCupom.setScale(2, 4);
        return (new InfoTotaisTributacao(vendasCupom, impostoCupom, vendasDia, impostoDia));
    }

    public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora {
        CSIBigDecimal totalImposto, totalVendas;
        this.setFlagReenvio(false);
        CSIBigDecimal valorReceber = cmos.getValorAReceber();
        CSIBigDecimal totalDescontos = cmos.getTotalDescontos();
        CSIBigDecimal totalCancelamentos = cmos.getTotalCancelamentos();
        CSIBigDecimal descontoSubtotal = cmos.getTotalDescontosSubtotal();
        long estado = getEstadoFiscal();
        if ((estado & 4L) != 0L) {
            totalImposto = cmos.getTotalTributacao();
            totalVendas = cmos.getTotalVenda();
        } else {
            totalImposto = CSIBigDecimal.getZero();
            totalVendas = CSIBigDecimal.getZero();
            CSIBigDecimal zero = CSIBigDecimal.getZero();
            valorReceber = zero;
            totalDescontos = zero;
            descontoSubtotal = zero;
        }
        totalVendas = totalVendas.setScale(2, 4);
        totalImposto = totalImposto.setScale(2, 4);
        valorReceber = valorReceber.setScale(2, 4);
        totalDescontos = totalDescontos.setScale(2, 4);
        descontoSubtotal = descontoSubtotal.setScale(2, 4);
        totalCancelamentos = totalCancelamentos.setScale(2, 4);
        InfoTotaisVenda info = new InfoTotaisVenda(totalVendas, totalCancelamentos, totalDescontos, valorReceber, totalImposto, descontoSubtotal);
        return info;
    }

    public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora {
        int totalizador = -1;
        if (!tabelaAliquotasAtualizada) {
            inicializaTabelaAliquotas();
        }
        protocolo.retornoVariaveis(8, 2, resposta);
        // The count of cancelled documents for the day is the printer counter minus the value
        // stored in cmos at the start of the day.
        int numeroDocumentosCancelados = ((int) bcdToLong(resposta, 0, 2)) - cmos.getContadorCancelamentoInicioDia();
        CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraTotalizadoresDiarios::valor do total de numeroDocumentosCancelados --> " + numeroDocumentosCancelados);
        protocolo.retornoVariaveisISS(436, resposta);
        CSIBigDecimal totalCancelamentosICMS = new CSIBigDecimal(bcdToLong(resposta, 168, 7), 2);
        CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraTotalizadoresDiarios::valor do total de cancelamentos ICMS --> " + totalCancelamentosICMS);
        CSIBigDecimal totalCancelamentosISS = new CSIBigDecimal(bcdToLong(resposta, 189, 7), 2);
        CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraTotalizadoresDiarios::valor do total de cancelamentos ISS --> " + totalCancelamentosISS);
        CSIBigDecimal totalCancelamentos = totalCancelamentosICMS.add(totalCancelamentosISS);
        CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraTotalizadoresDiarios::valor do total de cancelamentos  --> " + totalCancelamentos);
        // Lendo o total de descontos
        protocolo.retornoVariaveis(5, 7, resposta);
        CSIBigDecimal totalDescontos = new CSIBigDecimal(bcdToLong(resposta, 0, 7), 2);
        CSIDebug.println("ImpressoraFiscalIBMKR4::getLeituraTotalizadoresDiarios::valor do total de totalDescontos  --> " + totalDescontos);
        boolean todas = codTotalizador.equalsIgnoreCase("TodasTributacoes");
        CSIBigDecimal totalVendasDia = CSIBigDecimal.getZero();
        CSIBigDecimal totalImposto = CSIBigDecimal.getZero();
        // le as vendas
        byte[] comando = StringUtil.asciiToByteArray("\u001c\u001b");
        try {
            envia(comando, 219, 60000);
        } catch (ExcecaoErroImpressora e) {
            // A failed sales read is reported as not accepted and resendable, because a read
            // changes nothing on the printer.
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
            throw e;
        }
        if (!todas) {
            if (codTotalizador.equals("II")) {
                totalVendasDia = new CSIBigDecimal(bcdToLong(resposta, 113, 7), 2);
            } else if (codTotalizador.equals("NN")) {
                totalVendasDia = new CSIBigDecimal(bcdToLong(resposta, 120, 7), 2);
            } else if (codTotalizador.equals("FF")) {
                totalVendasDia = new CSIBigDecimal(bcdToLong(resposta, 127, 7), 2);
            } else {
                totalizador = Integer.parseInt(codTotalizador);
                // A numeric code must name slot 1 to 16; anything else raises PER800, and a code
                // that is not a number makes parseInt throw NumberFormatException.
                if ((totalizador < 1) || (totalizador > 16)) {
                    ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER800");
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                    throw (e);
                }
                totalVendasDia = new CSIBigDecimal(bcdToLong(resposta, 1 + (totalizador-1) * 7, 7), 2);
                // o ajuste de escala da aliquota e feito no retorno
                totalImposto = totalVendasDia.multiply(tabelaAliquotas[totalizador - 1], 2, 4);
            }
        } else {
            for (int i = 0; i <= 15; i++) {
                if (!tabelaAliquotas[i].equals(CSIBigDecimal.getCem())) {
                    CSIBigDecimal vendasDiaEmTotalizador = new CSIBigDecimal(bcdToLong(resposta, 1 + (i) * 7, 7), 2);
                    totalVendasDia = totalVendasDia.add(vendasDiaEmTotalizador);
                    // Each partial tax is rounded to two decimals as it is added, so the total can
                    // differ by a few hundredths from rounding once at the end.
                    totalImposto = totalImposto.add(vendasDiaEmTotalizador.multiply(tabelaAliquotas[i], 2, 4)).setScale(2, 4);
                }
            }
            totalVendasDia = totalVendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 113, 7), 2));
            totalVendasDia = totalVendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 120, 7), 2));
            totalVendasDia = totalVendasDia.add(new CSIBigDecimal(bcdToLong(resposta, 127, 7), 2));
            // For all rates together, the day's gross also includes discounts and cancellations on
            // top of the slot and II/NN/FF totals.
            totalVendasDia = totalVendasDia.add(totalDescontos);
            totalVendasDia = totalVendasDia.add(totalCancelamentos);
        }
        // Cancellations are passed in two argument positions, and the last argument is always 0.
        return (new InfoTotalizadoresDiarios(totalVendasDia, totalCancelamentos, totalDescontos, totalCancelamentos, totalImposto.movePointLeft(2).setScale(2, 4), numeroDocumentosCancelados, 0));
    }

    public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora {
        this.setFlagReenvio(false);
        // Lendo o grande total
        protocolo.retornoVariaveis(3, 9, resposta);
        // The grand total is a nine-byte BCD value with two implied decimals; the counters that
        // follow are two-byte BCD values.
        CSIBigDecimal gt = new CSIBigDecimal(bcdToLong(resposta, 0, 9), 2);
        // Lendo o numero de reducoes
        protocolo.retornoVariaveis(9, 2, resposta);
        int numRed = (int) bcdToLong(resposta, 0, 2);
        // Lendo o numero de cancelamentos
        protocolo.retornoVariaveis(8, 2, resposta);
        int numCanc = (int) bcdToLong(resposta, 0, 2);
        // Lendo o contador RO
        protocolo.retornoVariaveis(10, 2, resposta);
        int numRO = (int) bcdToLong(resposta, 0, 2);
        return (new InfoTotalizadoresGlobais(gt, numRed, numCanc, 0, numRO));
    }

    public void habilita() throws ExcecaoPerifericos {
        setHabilitado(true);
    }

    public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
        imprimeLinhaNaoFiscal(formataFonte(texto, atributo));
    }

    public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
        int posicao;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        String linha = texto;
        // Lines longer than 48 characters are cut to 48 before they are buffered or sent.
        if (linha.length() > 48) {
            linha = linha.substring(0, 48);
        }
        if (flagReenvioComando) {
            posicao = cmos.getIndicadorPosicaoComando();
        } else {
            posicao = 0;
            setIndicadorPosCmd(0);
        }
        int nlnf=0;
        numLinhasCNF++;
        // Every eleventh count is skipped, so numLinhasCNF never holds a multiple of 11 after this
        // step; for example 10 becomes 11 and then 12.
        if(numLinhasCNF % 11 == 0){
            numLinhasCNF++;
        }
        // With bit 4 set (fiscal receipt open), up to 10 lines are buffered in cmos; the eleventh
        // line sends all buffered lines plus itself in one command and then empties the buffer.
        if ((flagEstado & 4L) != 0L) {
            nlnf = cmos.getQuantLinhasComentario();
            if (nlnf < 10) {
                try {
                    cmos.setLinhaComentario(nlnf, linha);
                    cmos.setQuantLinhasComentario(++nlnf);
                } catch (ExcecaoNaoLocal e) {
                    throw new ExcecaoErroImpressora("PER730");
                }
            } else {
                // The flush is sent only when the command has not already been sent, so a resend
                // after a failure resets the buffer without printing the lines again.
                if (posicao == 0) {
                    String t = "";
                    for (int n = 0; n < nlnf; n++) {
                        t = t + getLinhaComentarioCMOS(n, true);
                    }
                    byte[] comando = StringUtil.asciiToByteArray("\u001cC" + t + linha + "\n");
                    try {
                        envia(comando, 0, 60000);
                    } catch (ExcecaoErroImpressora e) {
                        ajustaPosicaoComando(e, 1);
                    }
                    posicao = 1;
                    setIndicadorPosCmd(posicao);
                }
                // This branch also clears the stored command position, which the bit 8 branch
                // below does not.
                if (posicao == 1) {
                    try {
                        cmos.setQuantLinhasComentario(0);
                        cmos.setIndicadorPosicaoComando(0);
                    } catch (ExcecaoNaoLocal e) {
                        throw new ExcecaoErroImpressora("PER730");
                    }
                }
            }
        } else if ((flagEstado & 8L) != 0L) {
            nlnf = cmos.getQuantLinhasComentario();
            if (nlnf < 10) {
                try {
                    cmos.setLinhaComentario(nlnf, linha);
                    cmos.setQuantLinhasComentario(++nlnf);
                } catch (ExcecaoNaoLocal e) {
                    throw new ExcecaoErroImpressora("PER730");
                }
            } else {
                if (posicao == 0) {
                    String t = "";
                    for (int n = 0; n < nlnf; n++) {
                        t = t + getLinhaComentarioCMOS(n, true);
                    }
                    byte[] comando = StringUtil.asciiToByteArray("\u001cC" + t + linha + "\n");
                    try {
                        envia(comando, 0, 60000);
                    } catch (ExcecaoErroImpressora e) {
                        ajustaPosicaoComando(e, 1);
                    }
                    posicao = 1;
                    setIndicadorPosCmd(posicao);
                }
                if (posicao == 1) {
                    try {
                        cmos.setQuantLinhasComentario(0);
                    } catch (ExcecaoNaoLocal e) {
                        throw new ExcecaoErroImpressora("PER730");
                    }
                }
            }
        } else {
            nlnf = cmos.getQuantLinhasComentario();
            if (nlnf < 10) {
                try {
                    cmos.setLinhaComentario(nlnf, linha);
                    cmos.setQuantLinhasComentario(++nlnf);
                } catch (ExcecaoNaoLocal e) {
                    throw new ExcecaoErroImpressora("PER730");
                }
            }
        }
    }

    public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        int posicao;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        try {
            cacheImp.obterDataMovimento(resposta);

            // A movement date of three zero bytes is treated as unset, so the cached value is
            // expired and fetched again later; any failure while reading the cache is ignored and
            // the receipt still opens.
            if(resposta[0] == 0 && resposta[1] == 0 && resposta[2]==0) {
                cacheImp.expirarDataMovimento();
            }
        } catch(Exception e) {}


        if (codigosANF.length != 0) {
            // Nao permite coletor nessas impressoras
            throw new ExcecaoComandoNaoSuportado();
        }
        numLinhasCNF=0;
        if (flagReenvioComando) {
            posicao = cmos.getIndicadorPosicaoComando();
        } else {
            posicao = 0;
            setIndicadorPosCmd(posicao);
        }
        // Position 0 means the open command has not been sent yet; on a resend the position is
        // read back from cmos so a command the printer already took is not sent twice.
        if (posicao == 0) {
            byte[] comando = StringUtil.asciiToByteArray("\u001cS" + relGer);
            boolean incCupom = false;
            try {
                envia(comando, 0, 60000);
                incCupom = true;
            } catch (ExcecaoErroImpressora e) {
                // The printer may have accepted the command even though the reply failed, so the
                // receipt counter is advanced only when the exception says the command was
                // accepted.
                incCupom = e.getComandoAceito();
                ajustaPosicaoComando(e, 1);
            } finally {
                // This runs in finally so the last receipt number stays in step with the printer
                // whether the send succeeded or threw; a failure to store it is rolled back and
                // swallowed so it never hides the send error.
                if (incCupom) {
                    int nCup = cmos.getNumeroUltimoCupom();
                    try {
                        cmos.beginTransaction();
                        cmos.setNumeroUltimoCupom(nCup + 1);
                        cmos.commitTransaction();
                    } catch (Exception e1) {
                        try {
                            cmos.rollbackTransaction();
                        } catch (Throwable t) {
                        }
                    }
                }
            }
            // Position 1 marks the open command as done before the cmos state is written, so a
            // retry after a storage failure skips straight to the state update.
            posicao = 1;
            setIndicadorPosCmd(posicao);
        }
        if (posicao == 1) {
            try {
                cmos.beginTransaction();
                cmos.setNumeroComandoExecutado(0);
                cmos.setQuantLinhasComentario(0);
                cmos.setIndicadorPosicaoComando(0);
                // Bit 8 of the state flag marks a non-fiscal report as open; imprimeLinhaNaoFiscal
                // uses it to decide when buffered comment lines are sent.
                flagEstado |= 8L;
                cmos.setEstadoImpressora(flagEstado);
                cmos.commitTransaction();
            } catch (ExcecaoNaoLocal e) {
                try {
                    cmos.rollbackTransaction();
                } catch (ExcecaoNaoLocal ee) {
                }
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                // The printer has already opened the report, so this error reports the command as
                // accepted and forbids a resend, which would open a second report.
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
    }

    public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        iniciaCNF(codigosANF, "01");
    }

    public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora {
        CSIDebug.println(">>> em iniciaCNV()2");
        int posicao;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);


        try {
            cacheImp.obterDataMovimento(resposta);

            if(resposta[0] == 0 && resposta[1] == 0 && resposta[2]==0) {
                cacheImp.expirarDataMovimento();
            }
        } catch(Exception e) {}
        CSIDebug.println("ImpressoraFiscalIBMKR4::iniciaCNV()::flag reenviocomando --> " + flagReenvioComando);
        if (flagReenvioComando) {
            posicao = cmos.getIndicadorPosicaoComando();
            CSIDebug.println("ImpressoraFiscalIBMKR4::iniciaCNV()::valor posicao comando --> " + posicao);
        } else {
            posicao = 0;
            setIndicadorPosCmd(posicao);
        }
        if (posicao == 0) {
            byte[] comando = StringUtil.asciiToByteArray("\u001cM");
            boolean incCupom = false;
            try {
                envia(comando, 0, 20000);
                incCupom = true;
            } catch (ExcecaoErroImpressora e) {
                incCupom = e.getComandoAceito();
                CSIDebug.println("ImpressoraFiscalIBMKR4::iniciaCNV():: incCupom -> " + incCupom);
                ajustaPosicaoComando(e, 1);
            } finally {
                if (incCupom) {
                    int nCup = cmos.getNumeroUltimoCupom();
                    try {
                        cmos.beginTransaction();
                        cmos.setNumeroUltimoCupom(nCup + 1);
                        cmos.commitTransaction();
                    } catch (Exception e1) {
                        try {
                            cmos.rollbackTransaction();
                        } catch (Throwable t) {
                        }
                    }
                }
            }
            posicao = 1;
            setIndicadorPosCmd(posicao);
        }
        if (posicao == 1) {
            try {
                cmos.beginTransaction();
                cmos.setFormaPagamentoDoCNV(codFormaPagamento);
                cmos.setValorTotalCNV(CSIBigDecimal.getZero());
                cmos.setIndicadorPosicaoComando(0);
                // Opening a non-fiscal receipt clears bit 0x10 and sets bit 2 in the stored state
                // in one transaction, so both bits change together or not at all.
                flagEstado &= ~0x10L;
                flagEstado |= 2L;
                cmos.setEstadoImpressora(flagEstado);
                cmos.commitTransaction();
            } catch (ExcecaoNaoLocal e) {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                // Unlike iniciaCNF, this path reports the command as not accepted even though the
                // printer has already opened the receipt.
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
    }

	/**<p>
	<*****************************************************************>
	< 																													 >
	< 													 METODOS DE VENDA														 >
	< 																													 >
	<*****************************************************************>
	</p>**/

	/**<p>
	Implementa o comando "Inicia Cupom de Venda"
	</p>**/

	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente,
		String endereco) throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		// Verificacao de data de movimento "0" (caso em que a impressora
		// passou o dia 99/99/99) e nesse caso efetua a expiracao da data
		// corrente.

		try
		{
			cacheImp.obterDataMovimento(resposta);
			if ((resposta[0] == 0) && (resposta[1] == 0) && (resposta[2] == 0))
				cacheImp.expirarDataMovimento();
		}
		catch (Exception e)
		{
		};

		// Ajusta os campos de identificacao do cliente aos tamanhos do comando

		identificacaoCliente = Formatador.justificarTexto(identificacaoCliente, 29, true, ' ');
		nomeCliente = Formatador.justificarTexto(nomeCliente, 30, true, ' ');
		endereco = Formatador.justificarTexto(endereco, 80, true, ' ');

		// Regras de verificacao de posicao de comando
		// Posicao 1: Inicio de Cupom de Venda
		// Posicao 0: Em outro ponto do cupom

		int posicao = 0;

		if (flagReenvioComando)
		{
			long estado = getEstadoFiscal();

			// Se ocorreu reset no momento em que a impressora estava pagando,
			// pode-se reenviar

			if ((estado & 2L) == 2L)
				posicao = 0;
			else
				posicao = 1;
		}
		else
			setIndicadorPosCmd(0);

		// Para obter as aliquotas na primeira execucao, obtem-se e armazena-se
		// elas na tabela interna (VIC_ALIQ)

		if (tabelaAliquotasAtualizada == false)
			inicializaTabelaAliquotas();

		if (posicao == 0)
		{
			byte[] comando;
			if (identificacaoCliente.length() == 0)
			{
				comando = StringUtil.asciiToByteArray("");
			}
			else
			{
				String comandoStr;
				comandoStr = StringUtil.sprintf("",
					new Object[] {identificacaoCliente, nomeCliente, endereco});

				comando = StringUtil.asciiToByteArray(comandoStr);
			}

			boolean incCupom = false;
			try
			{
				envia(comando, 0, 10000);
				incCupom = true;
			}
			catch (ExcecaoErroImpressora e)
			{
				incCupom = e.getComandoAceito();
				ajustaPosicaoComando(e, 1);
			}
			finally
			{
				if (incCupom == true)
				{
					int nCup = cmos.getNumeroUltimoCupom();
					try
					{
						cmos.beginTransaction();
						cmos.setNumeroUltimoCupom(nCup + 1);
						cmos.commitTransaction();
					}
					catch (Exception e1)
					{
						try
						{
							cmos.rollbackTransaction();
						}
						catch (Throwable t1)
						{
						};
					}
				}
			}
			posicao = 1;
			setIndicadorPosCmd(1);
		}

		// Processa o estado de posicao = SUBTOTAL

		if (posicao == 1)
		{

			try
			{
				// Atualiza as variaveis de estado da impressora de acordo
				cmos.beginTransaction();
				cmos.setTotalDescontos(CSIBigDecimal.getZero());
				cmos.setTotalDescontosSubtotal(CSIBigDecimal.getZero());
				cmos.setTotalCancelamentos(CSIBigDecimal.getZero());
				cmos.setTotalTributacao(CSIBigDecimal.getZero());
				cmos.setContadorItensVenda(0);
				cmos.setValorAReceber(CSIBigDecimal.getZero());
				cmos.setIndicadorPosicaoComando(0);
				cmos.setTotalVenda(CSIBigDecimal.getZero());
				cmos.setQuantLinhasComentario(0);
				flagEstado &= ~0x10L;
				cmos.setEstadoImpressora(flagEstado);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

		}

	} // Fim do metodo

	/**<p>
	Implementa o comando "Inicia Cupom de Venda"
	</p>**/

	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente)
		throws ExcecaoErroImpressora
	{

		// Indica que a impressora aceitou o comando, para verificar possivel
		// reenvio desse comando de abertura de cupom

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		// Verificacao de data de movimento "0" (caso em que a impressora
		// passou o dia 99/99/99) e nesse caso efetua a expiracao da data
		// corrente.

		try
		{
			cacheImp.obterDataMovimento(resposta);
			if ((resposta[0] == 0) && (resposta[1] == 0) && (resposta[2] == 0))
				cacheImp.expirarDataMovimento();
		}
		catch (Exception e)
		{
		};

		// Regras de verificacao de posicao de comando
		// Posicao 1: Inicio de Cupom de Venda
		// Posicao 0: Em outro ponto do cupom

		int posicao = 0;
		if (flagReenvioComando)
		{
			long estado = getEstadoFiscal();

			// Se ocorreu reset no momento em que a impressora estava pagando,
			// pode-se reenviar

			if ((estado & 2L) == 2L)
				posicao = 0;
			else
				posicao = 1;
		}
		else
			setIndicadorPosCmd(0);

		// Para obter as aliquotas na primeira execucao, obtem-se e armazena-se
		// elas na tabela interna (VIC_ALIQ)

		if (tabelaAliquotasAtualizada == false)
			inicializaTabelaAliquotas();

		// Se posicao corrente no cupom for outro ponto, envia o comando para
		// iniciar o cupom de venda

		if (posicao == 0)
		{
			byte[] comando;
			if (identificacaoCliente.length() == 0)
			{
				comando = StringUtil.asciiToByteArray("");
			}
			else
			{
				String comandoStr;
				comandoStr = StringUtil.sprintf("",
					new Object[] {identificacaoCliente, nomeCliente});

				comando = StringUtil.asciiToByteArray(comandoStr);
			}

			boolean incCupom = false;
			try
			{
				envia(comando, 0, 10000);
				incCupom = true;
			}
			catch (ExcecaoErroImpressora e)
			{
				incCupom = e.getComandoAceito();
				ajustaPosicaoComando(e, 1);
			}
			finally
			{
				if (incCupom == true)
				{
					int nCup = cmos.getNumeroUltimoCupom();
					try
					{
						cmos.beginTransaction();
						cmos.setNumeroUltimoCupom(nCup + 1);
						cmos.commitTransaction();
					}
					catch (Exception e1)
					{
						try
						{
							cmos.rollbackTransaction();
						}
						catch (Throwable t1)
						{
						};
					}
				}
			}
			posicao = 1;
			setIndicadorPosCmd(1);
		}

		// Processa o estado de posicao = SUBTOTAL

		if (posicao == 1)
		{

			try
			{
				// Atualiza as variaveis de estado da impressora de acordo
				cmos.beginTransaction();
				cmos.setTotalDescontos(CSIBigDecimal.getZero());
				cmos.setTotalDescontosSubtotal(CSIBigDecimal.getZero());
				cmos.setTotalCancelamentos(CSIBigDecimal.getZero());
				cmos.setTotalTributacao(CSIBigDecimal.getZero());
				cmos.setContadorItensVenda(0);
				cmos.setValorAReceber(CSIBigDecimal.getZero());
				cmos.setIndicadorPosicaoComando(0);
				cmos.setTotalVenda(CSIBigDecimal.getZero());
				cmos.setQuantLinhasComentario(0);
				flagEstado &= ~0x10L;
				cmos.setEstadoImpressora(flagEstado);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

		}

	} // Fim

	/**<p>
	Implementa o comando "Inicia Cupom de Venda IE"
	</p>**/

	public void iniciaCupomVenda(String identificacaoCliente)
		throws ExcecaoErroImpressora
	{
		// Indica que a impressora aceitou o comando, para verificar possivel
		// reenvio desse comando de abertura de cupom

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		try
		{
			cacheImp.obterDataMovimento(resposta);
			if ((resposta[0] == 0) && (resposta[1] == 0) && (resposta[2] == 0))
				cacheImp.expirarDataMovimento();
		}
		catch (Exception e)
		{
		};

		// Regras de verificacao de posicao de comando
		// Posicao 1: Inicio de Cupom de Venda
		// Posicao 0: Em outro ponto do cupom

		int posicao = 0;
		if (flagReenvioComando)
		{
			long estado = getEstadoFiscal();

			// Se ocorreu reset no momento em que a impressora estava pagando,
			// pode-se reenviar

			if ((estado & 2L) == 2L)
				posicao = 0;
			else
				posicao = 1;
		}
		else
			setIndicadorPosCmd(0);

		// Para obter as aliquotas na primeira execucao, obtem-se e armazena-se
		// elas na tabela interna (VIC_ALIQ)

		if (tabelaAliquotasAtualizada == false)
			inicializaTabelaAliquotas();

		// Se posicao corrente no cupom for outro ponto, envia o comando para
		// iniciar o cupom de venda

		if (posicao == 0)
		{
			byte[] comando;
			if (identificacaoCliente.length() == 0)
			{
				comando = StringUtil.asciiToByteArray("");
			}
			else
			{
				String comandoStr;
				comandoStr = StringUtil.sprintf("",
					new Object[] {identificacaoCliente});

				comando = StringUtil.asciiToByteArray(comandoStr);
			}

			boolean incCupom = false;
			try
			{
				// Ajustar timeout (obter Aliquotas consumindo tempo ?)
				envia(comando, 0, 10000);
				incCupom = true;
			}
			catch (ExcecaoErroImpressora e)
			{
				incCupom = e.getComandoAceito();
				ajustaPosicaoComando(e, 1);
			}
			finally
			{
				if (incCupom == true)
				{
					int nCup = cmos.getNumeroUltimoCupom();
					try
					{
						cmos.beginTransaction();
						cmos.setNumeroUltimoCupom(nCup + 1);
						cmos.commitTransaction();
					}
					catch (Exception e1)
					{
						try
						{
							cmos.rollbackTransaction();
						}
						catch (Throwable t1)
						{
						};
					}
				}
			}
			posicao = 1;
			setIndicadorPosCmd(1);
		}

		// Processa o estado de posicao = SUBTOTAL

		if (posicao == 1)
		{

			try
			{
				// Atualiza as variaveis de estado da impressora de acordo
				cmos.beginTransaction();
				cmos.setTotalDescontos(CSIBigDecimal.getZero());
				cmos.setTotalDescontosSubtotal(CSIBigDecimal.getZero());
				cmos.setTotalCancelamentos(CSIBigDecimal.getZero());
				cmos.setTotalTributacao(CSIBigDecimal.getZero());
				cmos.setContadorItensVenda(0);
				cmos.setValorAReceber(CSIBigDecimal.getZero());
				cmos.setIndicadorPosicaoComando(0);
				cmos.setTotalVenda(CSIBigDecimal.getZero());
				cmos.setQuantLinhasComentario(0);
				flagEstado &= ~0x10L;
				cmos.setEstadoImpressora(flagEstado);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

		}

	} // Fim

	/**<p>
	Implementa o comando "Cupom de Venda"

	Nesta versao esta definido que existe uma unica forma de pagamento. Toda
	a venda e liquidada atraves do valor e da forma de pagamento recebida como
	parametro.
	</p>**/

	public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor)
		throws ExcecaoErroImpressora
	{
		byte[] comando;

		// Indica que a impressora aceitou o comando, para verificar possivel
		// reenvio desse comando de abertura de cupom

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		// Regras de verificacao de posicao de comando
		// Posicao 0: envia o comando de pagamento
		// Posicao 1: pagamento ja enviado, apenas atualiza o estado

		int posicao = 0;

		// Se o flag de reenvio estiver marcado, obtem a posicao do cupom

		if (flagReenvioComando)
		{
			posicao = cmos.getIndicadorPosicaoComando();
			if ((flagEstado & 4L) != 0)
				posicao = 1;
		}
		else
			setIndicadorPosCmd(0);

		CSIDebug.println("Cod forma pagamento = " + codFormaPagamento);

		// Se posicao corrente no cupom for outro ponto, envia o comando para
		// encerrar o cupom de venda

		if (posicao == 0)
		{

			// Para obter a tabela de pagamentos so na primeira vez que
			// um pagamento for efetuado.

			if (tabelaANFPgtoAtualizada == false)
				inicializaTabelaANFsPagamentos();

			// Obtem o id da forma de pagamento

			int formaPagamento;
			try
			{
				formaPagamento = Integer.parseInt(codFormaPagamento);
			}
			catch (Exception e)
			{
				CSIDebug.println(e);
				throw new ExcecaoErroFiscal("PER800");
			}
			String desc_pgto = tabelaPagamentos[formaPagamento - 1];

			CSIDebug.println("Descricao pagamento = " + desc_pgto);

			// Obtem o numero do ultimo cupom fiscal.

			int coo = getLeituraNumeroCupom();

			// Formata parametros

			String valorStr = Formatador.justificarTexto((valor.movePointRight(2)
				.setScale(0, BigDecimal.ROUND_HALF_UP)).longValue() + "",
				14, false, '0');

			// Formata string de pagamento

			String comandoStr = StringUtil.sprintf("",
				new Object[] {desc_pgto, valorStr, new Integer(coo)});

			// Envia comando de pagamento

			comando = StringUtil.asciiToByteArray(comandoStr);

			boolean incCupom = false;
			try
			{
				envia(comando, 0, 60000);
				incCupom = true;
			}
			catch (ExcecaoErroImpressora impressora)
			{
				ExcecaoErroImpressora e = impressora;

				incCupom = e.getComandoAceito();

				if (e instanceof ExcecaoErroFiscal)
				{

					// O erro fiscal 28 deixa o cupom sem a finalizacao correta;
					// nesse caso envia o comando de avanco e corte para fecha-lo.

					int cod = ((ExcecaoErroFiscal)e).getCodigoErroFiscal();

					if (cod == 28)
					{

						comando = StringUtil.asciiToByteArray("");
						try
						{
							envia(comando, 0, 60000);
							e = null; // Para resetar a flag de ajuste de posicao no cupom
						}
						catch (ExcecaoErroImpressora ee)
						{
							// E possivel que nesse momento ja tenha acontecido erro
						}
					}
				}

				if (e != null)
				{
					ajustaPosicaoComando(e, 1);
				}

			}
			finally
			{
				if (incCupom == true)
				{
					int nCup = cmos.getNumeroUltimoCupom();
					try
					{
						cmos.beginTransaction();
						cmos.setNumeroUltimoCupom(nCup + 1);
						cmos.commitTransaction();
					}
					catch (Exception e1)
					{
						try
						{
							cmos.rollbackTransaction();
						}
						catch (Throwable t1)
						{
						};
					}
				}

			}
			posicao = 1;
			setIndicadorPosCmd(1);
		}

		// Processa o estado de posicao = PAGANDO

		if (posicao == 1)
		{

			try
			{
				// Atualiza as variaveis de estado da impressora de acordo

				cmos.beginTransaction();
				flagEstado |= 4L;
				cmos.setEstadoImpressora(flagEstado);
				cmos.setIndicadorPosicaoComando(0);
				cmos.setQuantLinhasComentario(0);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(true);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

	} // Fim do metodo

	/**<p>
	Implementa o comando "Inicia Dia"
	</p>**/

	public void iniciaDia() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		// Regras de verificacao de posicao de comando
		// Posicao 1: Dia ja iniciado em um envio anterior
		// Posicao 0: Inicia o dia

		int posicao = 0;
		if ((flagReenvioComando) && ((flagEstado & 0x10L) != 0))
			posicao = 1;

		// Assegura que obtenha os parametros das ANF's de pagamentos na proxima
		// execucao desse comando.

		tabelaANFPgtoAtualizada = false;

		if (posicao == 0)
		{
			ExcecaoErroImpressora exLeitura = null;

			// Se o dia ja foi iniciado, lanca o erro PER734 ("DIA JA INICIADO")

			if ((flagEstado & 0x10L) != 0)
				throw new ExcecaoErroFiscal("PER734", 734);

			// Efetua uma leitura X. Se o comando foi aceito com erro, o erro
			// e lancado somente ao final da rotina.

			try
			{
				emiteLeituraX();
			}
			catch (ExcecaoErroImpressora e)
			{
				// Se foi aceita a emissao da leitura X, guarda a excecao
				// para lanca-la ao final

				if (e.getComandoAceito() == false)
					throw e;
				else
					exLeitura = e;

			};

			// Ativa o flag de dia iniciado e grava na base CMOS o contador
			// de cancelamentos do inicio do dia.

			try
			{
				// Reseta o cache do movimento
				cacheImp.expirarDataMovimento();

				cmos.beginTransaction();
				flagEstado |= 0x10L;
				cmos.setEstadoImpressora(flagEstado);

				protocolo.retornoVariaveis(8, 2, resposta);
				cmos.setContadorCancelamentoInicioDia((int)bcdToLong(resposta, 0, 2));

				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(true);
				ee.setPodeReenviar(false);
				throw ee;
			}

			// Obtem a tabela de aliquotas, se ainda nao foi obtida

			if (tabelaAliquotasAtualizada == false)
			{
				CSIDebug.println("***Inicializando tabela aliquotas...");
				inicializaTabelaAliquotas();
			}

			Data dtAtual = getLeituraDataAtual();
			String data = StringUtil.sprintf("", new Object[] {
				new Integer(dtAtual.getDia()), new Integer(dtAtual.getMes()),
				new Integer(dtAtual.getAno())});

			try
			{
				// Reseta o cache do movimento
				cacheImp.expirarDataMovimento();

				cmos.beginTransaction();
				cmos.setDataAbertura(data);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(true);
				ee.setPodeReenviar(false);
				throw ee;
			}

			// Para obter a informacao de ANF's de pagamentos

			inicializaTabelaANFsPagamentos();

			// Se houve problema na leitura X, lanca-o nesse momento

			if (exLeitura != null)
				throw exLeitura;

		}

	} // Fim do metodo

	/**<p>
	Implementa o comando "Inicia Horario de Verao"
	</p>**/

	public void iniciaHorarioVerao() throws ExcecaoErroImpressora
	{
		byte[] comando;

		long estado = getEstadoFiscal();

		// Sem o bit 1 do estado fiscal, nada e enviado

		int posicao = 0;
		if ((estado & 1L) == 0)
			posicao = 1;

		if (posicao == 0)
		{

			// Verifica a informacao acerca do modo horario de verao em vigencia

			protocolo.retornoVariaveis(17, 1, resposta);

			if (!protocolo.bitAceso(resposta[0], 2))
			{

				comando = StringUtil.asciiToByteArray("");
				try
				{
					envia(comando, 0, 60000);
				}
				catch (ExcecaoErroImpressora e)
				{
					if (e.getComandoAceito())
						setHorarioVeraoAtivo(true);
					throw e;
				}
			}
			setHorarioVeraoAtivo(true);
		}

	} // Fim do metodo

	/**<p>
	Obtem da impressora a tabela de aliquotas e a armazena na tabela interna.
	</p>**/

	private void inicializaTabelaAliquotas() throws ExcecaoErroImpressora
	{
		int i;
		long aux;

		// Desativa a flag de reenvio

		setFlagReenvio(false);

		// Envia o comando para leitura da tabela de aliquotas

		byte[] comando = StringUtil.asciiToByteArray("");

		try
		{
			envia(comando, 33, 60000);
		}
		catch (ExcecaoErroImpressora e)
		{
			tabelaAliquotasAtualizada = false;
			throw e;
		}

		// Itera cada uma das aliquotas lendo seu valor, convertendo cada
		// campo BCD em um valor numerico

		for (i = 0; i <= 15; i++)
		{

			aux = bcdToLong(resposta, 2 + i * 2, 2);

			if (aux == 0)
			{
				tabelaAliquotas[i] = CSIBigDecimal.getZero();
			}
			else
			{
				tabelaAliquotas[i] = new CSIBigDecimal(aux, 2);
			}
		}

		// Marca a tabela de aliquotas como atualizada
		tabelaAliquotasAtualizada = true;

	} // Final da rotina

	/**<p>
	Obtem e formata os dados existentes no dia na area de pagamentos
	</p>**/

	private void inicializaTabelaANFsPagamentos() throws ExcecaoErroImpressora
	{

		// Desativa a flag de reenvio

		setFlagReenvio(false);

		int i;
		byte[] desc = new byte[20];

		// Obtem o array e transforma cada bloco numa descricao de pagamento

		protocolo.retornoVariaveis(32, 1925, resposta);

		for (i = 0; i < 50; i++)
		{
			System.arraycopy(resposta, i * 16 + 1, desc,
				0, 16);

			// Converte o array para String e verifica se possui comprimento zero

			String pgto = new String(desc).trim();
			if (pgto.length() != 0)
				tabelaPagamentos[i] = pgto;
		}

		// Obtem o array de ANF's e transforma cada bloco numa ANF

		protocolo.retornoVariaveis(33, 1550, resposta);

		for (i = 0; i < 50; i++)
		{
			System.arraycopy(resposta, i * 31 + 12, desc, 0,
				19);

			// Converte o array para String e verifica se possui comprimento zero
			String anf = new String(desc).trim();
			if (anf.length() != 0)
				tabelaANFs[i] = anf;
		}

		// Obtem os ANF's gerenciais

		protocolo.retornoVariaveis(51, 570, resposta);

		for (i = 0; i < 30; i++)
		{
			System.arraycopy(resposta, i * 19 + 2,
				desc, 0, 17);

			String gerenc = new String(desc);

			CSIDebug.println("Gerencial[" + i + "]=" + gerenc + "]");

			System.out.println("Gerencial[" + i + "]=[" + gerenc + "]");

			// Converte o array para String e verifica se possui comprimento zero

			if (gerenc.trim().length() != 0)
				tabelaGerenciais[i] = gerenc.trim();
		}

		// Neste ponto as tabelas de ANF's e pagamentos foram atualizadas

		tabelaANFPgtoAtualizada = true;

	} // Fim do metodo

	public java.lang.String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais,String[] codigos) throws ExcecaoErroImpressora{
		//Instrucoes de primeira obtencao das tabelas
		setFlagReenvio(false);
		if(! this.tabelaANFPgtoAtualizada)
			this.inicializaTabelaANFsPagamentos();
		
		//Ajustar a tabela de relatorios
		int tamanhoTabelaGerenciais=30;
		
		// The size becomes the index of the last non-empty entry plus one; with no entries at all
		// it stays 30 and then becomes 31 after the increment, which runs j past the 30-slot
		// array.
		for(int i=0;i<30;i++){
			if(this.tabelaGerenciais[i]!=null && this.tabelaGerenciais[i].length()>0)
				tamanhoTabelaGerenciais=i;
		}
		tamanhoTabelaGerenciais++;
		System.out.println("tamanhotabelaGerenciais:"+tamanhoTabelaGerenciais);
		//Chegar todos os relatorios
		Vector relatoriosNaoCadastrados=new Vector();
		boolean achou=false;
		int posicaoNaImpressora=-1;
		for(int i=0;i<relatoriosGerenciais.length;i++){
			achou=false;
			CSIDebug.println("tamanhoTabelaGerenciais = "+tamanhoTabelaGerenciais);
			for(int j=0;j<tamanhoTabelaGerenciais && !achou;j++){
				// Entries below tamanhoTabelaGerenciais can be null when the table has gaps, so
				// trim() here can throw a NullPointerException; the size is taken from the last
				// filled slot, not the first empty one.
				if(relatoriosGerenciais[i].trim().compareToIgnoreCase(this.tabelaGerenciais[j].trim())==0){
					achou=true;
					posicaoNaImpressora=j;
				}
			}
			if(!achou){
				//Tentar definir
				if(relatoriosGerenciais[i].length()>17){
					relatoriosGerenciais[i] = relatoriosGerenciais[i].substring(0, 17);
				}	
				
				int indiceADefinir=0;
				// New reports go into the first empty slot, not after the last used one, so gaps
				// left by the printer's table are refilled first.
				for(int j=0;j<30;j++){
					if(this.tabelaGerenciais[j]==null || this.tabelaGerenciais[j].length()==0){
						indiceADefinir=j;
						break;
					}
				}
				String cmd= StringUtil.sprintf("\u001CR%02d%-17s",new Object[]{new Integer(indiceADefinir+1),relatoriosGerenciais[i]});
				byte[] comando=StringUtil.asciiToByteArray(cmd);
				try{
					try{
						envia(comando,0 , 60000);
					}catch(Exception erro){
						//No modelo 4610-KN4, tentar novamente com a descricao truncada em 15 caracteres
						String modeloImpressora=getModeloECF();
						if(relatoriosGerenciais[i].length()>15 && modeloImpressora!=null && modeloImpressora.equals("4610-KN4")){
							// Still padded to 17 with %-17s, so the field width sent stays the
							// same and only the text is cut to 15 characters.
							cmd= StringUtil.sprintf("\u001CR%02d%-17s",new Object[]{new Integer(indiceADefinir+1),relatoriosGerenciais[i].substring(0,15)});
							comando=StringUtil.asciiToByteArray(cmd);
							envia(comando,0 , 60000);
						}
					}
					// resposta holds the printer reply to the last send; nonzero bytes 3 or 4 mean
					// the definition was refused. If the 4610-KN4 retry is skipped, this still
					// reads the reply of the failed first send.
					if(this.resposta[3]!=0 || this.resposta[4]!=0){
						relatoriosNaoCadastrados.addElement(relatoriosGerenciais[i]);
						codigos[i]=null;
					}else{
						//Se definiu, ajeitar tabela de memoria
						codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(indiceADefinir+1)});
						this.tabelaGerenciais[indiceADefinir]=relatoriosGerenciais[i];
						if(indiceADefinir+1>tamanhoTabelaGerenciais)
							tamanhoTabelaGerenciais=indiceADefinir+1;
					}
				}catch(ExcecaoErroImpressora e) {
					//Se nao conseguir definir, informar codigo vazio para previnir o
					// cadastro.
					CSIDebug.println("Nao conseguiu inserir "+relatoriosGerenciais[i]);
					relatoriosNaoCadastrados.addElement(relatoriosGerenciais[i]);
					// A definition that failed with an exception gets an empty code here, while a
					// refusal reported in the reply gets null; callers see two different values
					// for "not defined".
					codigos[i]="";
				}
			}else{
					//Se achou, devemos pegar a referencia para retornar ao
					// chamador
					codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(posicaoNaImpressora+1)});
			}
		}
		//Atualizar array de inconsistentes
		String res[]=new String[relatoriosNaoCadastrados.size()];
		for(int i=0;i<res.length;i++){
			res[i]=(String)relatoriosNaoCadastrados.elementAt(i);
		}
		CSIDebug.println("tamanhoTabelaGerenciais = "+tamanhoTabelaGerenciais);
		// This loop runs up to the report-table size but prints the payment table, so the listed
		// entries are payment descriptions, not report names.
		for (int i = 1; i <= tamanhoTabelaGerenciais; i++) {
			CSIDebug.println(i + " - " + this.tabelaPagamentos[i - 1]);
		}
		return res;

	}

	public void liberaRecursos() throws ExcecaoPerifericos {
		protocolo.fecharComunicacao();

	}

	public void limpaErroPendente() {
	}

	public void recebePagamento(String codPagamento,CSIBigDecimal valorPago) throws ExcecaoErroImpressora {
		boolean flagReenvioComando=this.getFlagReenvio();
		setFlagReenvio(false);
		int posicao=0;
		if(flagReenvioComando)
			posicao=cmos.getIndicadorPosicaoComando();
		else
			setIndicadorPosCmd(0);    // se nao for reenvio de comando, permitir passar no if (posicao==0)
		CSIBigDecimal aReceber=cmos.getValorAReceber();
		// Position 0 sends the payment and position 1 only updates the stored balance; on a resend
		// the saved position skips steps already done.
		if(posicao==0){                // primeira insercao
			// Converts to cents, rounding half up; for example 12.345 becomes 1235 and is sent as
			// fourteen digits, 00000000001235.
			long valor = valorPago.movePointRight(2).setScale(0,BigDecimal.ROUND_HALF_UP).longValue();
			String cmd = StringUtil.sprintf("\u001CH" + codPagamento + "%014ld",new Object[]{new Long(valor)});
			byte[] comando = StringUtil.asciiToByteArray(cmd);
			try{
				envia(comando,0 ,10000);
			}catch(ExcecaoErroImpressora e){
				// If the printer may have accepted the command, this records step 1 so a resend
				// does not register the payment twice.
				ajustaPosicaoComando(e,1);
			}
			posicao=1;
			setIndicadorPosCmd(posicao);
		}
		if(posicao==1){                // Abater o valor pago
			aReceber=aReceber.subtract(valorPago);
			CSIDebug.println("em recebePagto - a receber:" + aReceber);
			try{
				cmos.setValorAReceber(aReceber);
				cmos.setIndicadorPosicaoComando(0);
			} catch(ExcecaoNaoLocal e) {
				// A failure to persist the balance is reported as PER730 and cannot be resent,
				// because the printer has already taken the payment.
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}
	}

	public void reset() throws ExcecaoErroImpressora {
	}

	public java.lang.String[] sincronizaTabelaANFs(String[] anfs,String[] codigos) throws ExcecaoErroImpressora {
		//Instrucoes de primeira obtencao das tabelas
		setFlagReenvio(false);
		if(! this.tabelaANFPgtoAtualizada)
			this.inicializaTabelaANFsPagamentos();

		//Ajustar a tabela de ANFs
		int tamanhoTabelaANFs=50;
		// The ANF size is the index of the first null slot, so the table is assumed to be filled
		// without gaps.
		for(int i=0;i<50 && tamanhoTabelaANFs==50;i++){
			if(this.tabelaANFs[i]==null)
				tamanhoTabelaANFs=i;
		}

		//Chegar todos as ANFs
		Vector anfsNaoCadastradas=new Vector();
		boolean achou=false;
		int posicaoNaImpressora=-1;
		for(int i=0;i<anfs.length;i++){
			achou=false;
			if(anfs[i].length()>19) {
				anfs[i]=anfs[i].substring(0,19);
			}
			CSIDebug.println("tamanhoTabelaANFs = "+tamanhoTabelaANFs);
		    for(int j=0;j<tamanhoTabelaANFs && !achou;j++){
				if(anfs[i].compareToIgnoreCase(this.tabelaANFs[j])==0){
					achou=true;
					posicaoNaImpressora=j;
				}
			}
			if(achou){
				codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(posicaoNaImpressora+1)});
				CSIDebug.println("Achou "+ anfs[i] +" em  " + codigos[i]);
			}
			else if(anfs[i].compareToIgnoreCase("SANGRIA")==0){
				codigos[i]="29";
				CSIDebug.println("Achou "+ anfs[i] +" em  "+codigos[i]);
			}else if(anfs[i].compareToIgnoreCase("FUNDO-TROCO")==0){
				codigos[i]="30";
				CSIDebug.println("Achou "+ anfs[i] +" em  "+codigos[i]);
			}else{
				if(tamanhoTabelaANFs==50){
					CSIDebug.println("Nao conseguiu inserir "+anfs[i]);
					anfsNaoCadastradas.addElement(anfs[i]);
				}else{
					CSIDebug.println("Vai tentar definir "+anfs[i] + " na posicao " + (tamanhoTabelaANFs+1));
					String cmd= StringUtil.sprintf("\u001C(%02d%-19s",new Object[]{new Integer(tamanhoTabelaANFs+1),anfs[i]});
					byte[] comando=StringUtil.asciiToByteArray(cmd);
					try{
						envia(comando, 0,60000);
						codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(tamanhoTabelaANFs+1)});
						// The new ANF is written only after the printer accepts it, keeping the
						// in-memory table in step with the device.
						this.tabelaANFs[tamanhoTabelaANFs++]=anfs[i];
						CSIDebug.println("Definiu "+anfs[i]+" em "+ codigos[i]);
					}catch(ExcecaoErroImpressora e) {
						//Se nao conseguir definir, informar null para previnir o
						// cadastro.
						CSIDebug.println("Nao conseguiu inserir "+anfs[i]);
						anfsNaoCadastradas.addElement(anfs[i]);
						codigos[i]=null;
					}
				}
			}
		}
		//Atualizar array de inconsistentes
		String res[]=new String[anfsNaoCadastradas.size()];
		for(int i=0;i<res.length;i++){
			res[i]=(String)anfsNaoCadastradas.elementAt(i);
		}
		CSIDebug.println("tamanhoTabelaANFs = "+tamanhoTabelaANFs);
		for(int i=1;i<=tamanhoTabelaANFs;i++)
			CSIDebug.println(i+" - "+this.tabelaANFs[i-1]);
		return res;
	}

	public String[] sincronizaTabelaPagamentos(String[] formasPagamentos,boolean[] emiteComprovante,String[] codigos) throws ExcecaoErroImpressora {
		//Instrucoes de primeira obtencao das tabelas
		setFlagReenvio(false);
		if(! this.tabelaANFPgtoAtualizada)
			this.inicializaTabelaANFsPagamentos();

		//Ajustar a tabela de pagamentos
		int tamanhoTabelaPagamentos=50;
		for(int i=0;i<50 && tamanhoTabelaPagamentos==50;i++){
			if(this.tabelaPagamentos[i]==null)
				tamanhoTabelaPagamentos=i;
		}

		//Chegar todos as formas de pagamento
		Vector formasNaoCadastradas=new Vector();
		boolean achou=false;
		int posicaoNaImpressora=-1;
		for(int i=0;i<formasPagamentos.length;i++){
			achou=false;
			CSIDebug.println("tamanhoTabelaPagamentos = "+tamanhoTabelaPagamentos);
			for(int j=0;j<tamanhoTabelaPagamentos && !achou;j++){
				// Compares only the common prefix length, so a description that is a prefix of an
				// existing one, such as "CART" against "CARTAO", counts as a match. An empty
				// description matches the first entry.
				int tamDescricaoPgto= java.lang.Math.min(this.tabelaPagamentos[j].trim().length(),formasPagamentos[i].trim().length());
				if(formasPagamentos[i].trim().substring(0,tamDescricaoPgto).compareToIgnoreCase(this.tabelaPagamentos[j].trim().substring(0,tamDescricaoPgto))==0){
					achou=true;
					posicaoNaImpressora=j;
				}
			}
			if(achou){
				codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(posicaoNaImpressora+1)});
				CSIDebug.println("Achou "+ formasPagamentos[i] +" em  "+codigos[i]);
			}else{
				//Tentar definir
				if(formasPagamentos[i].length()>16){
					formasPagamentos[i] = formasPagamentos[i].substring(0, 16);
				}	
				CSIDebug.println("Vai tentar definir "+formasPagamentos[i]);
				String cmd= StringUtil.sprintf("\u001CG%-16s",new Object[]{formasPagamentos[i]});
				byte[] comando=StringUtil.asciiToByteArray(cmd);
				try{
					envia(comando,2 , 60000);
					// A reply of 'f','f' in bytes 3 and 4 signals a refusal; otherwise bytes 1 and
					// 2 carry the two ASCII digits of the slot the printer assigned.
					if(this.resposta[3]==102 && this.resposta[4]==102){
						CSIDebug.println("Nao conseguiu inserir "+formasPagamentos[i]);
						formasNaoCadastradas.addElement(formasPagamentos[i]);
						codigos[i]=null;
					}else{
						//Se definiu, ajeitar tabela de memoria
						codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer((resposta[1]-48)*10+(resposta[2]-48))});
						CSIDebug.println("Definiu "+formasPagamentos[i]+" em "+codigos[i]);
						// The description is appended at the next free index even though the
						// printer chose the code, so the in-memory index may differ from the
						// printer's slot.
						this.tabelaPagamentos[tamanhoTabelaPagamentos++]=formasPagamentos[i];
					}
				}catch(ExcecaoErroImpressora e) {
					//Se nao conseguir definir, informar null para previnir o
					// cadastro.
					CSIDebug.println("Nao conseguiu inserir "+formasPagamentos[i]);
					formasNaoCadastradas.addElement(formasPagamentos[i]);
					codigos[i]=null;
				}
			}
		}
		//Atualizar array de inconsistentes
		String res[]=new String[formasNaoCadastradas.size()];
		for(int i=0;i<res.length;i++){
			res[i]=(String)formasNaoCadastradas.elementAt(i);
		}
		CSIDebug.println("tamanhoTabelaPagamentos = "+tamanhoTabelaPagamentos);
		for(int i=1;i<=tamanhoTabelaPagamentos;i++)
			CSIDebug.println(i+" - "+this.tabelaPagamentos[i-1]);
		return res;
	}

	public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas, String[] codigos ) throws ExcecaoErroImpressora {
		//Instrucoes de primeira obtencao das tabelas
		setFlagReenvio(false);
		char[] tipos=new char[16]; 
		// The two reply bytes are bit masks, most significant bit first, one bit per slot: a set
		// bit marks slot i as 'S' and a clear bit as 'T'.
		protocolo.retornoVariaveis(0x1d, 0x02, resposta);  //Resultado do comando em this.resposta
		for(int i=0;i<8;i++){
			if(protocolo.bitAceso(this.resposta[0],7-i))
				tipos[i]='S';
			else
				tipos[i]='T';
		}
		for(int i=0;i<8;i++){
			if(protocolo.bitAceso(this.resposta[1],7-i))
				tipos[i+8]='S';
			else
				tipos[i+8]='T';
		}
		
		CSIDebug.println("ImpressoraFiscalIBMKR4 :: sincronizaTabelaTributacoes :: Tipos antes: ");
        for (int i = 1; i <= 16; i++) 
            CSIDebug.println("" + i + " - " + tipos[i-1]); 
        
		this.inicializaTabelaAliquotas();  
		
		//Ajustar a tabela de aliquotas
		int tamanhoTabelaAliq=16;
		// A rate equal to one hundred marks the first unused slot and ends the table.
		for(int i=0;i<16 && tamanhoTabelaAliq==16;i++){
			if(this.tabelaAliquotas[i].equals(CSIBigDecimal.getCem()))
				tamanhoTabelaAliq=i;
		}
		
		//Chegar todos as tributacoes
		Vector aliqNaoCadastradas=new Vector();
		int posicaoNaImpressora=-1;
		for(int i=0;i<tributacoes.length;i++){
			boolean achou=false;
			tributacoes[i]=tributacoes[i].toUpperCase();
			
			// Exempt, substituted and non-taxed types use the fixed codes II, FF and NN and never
			// touch the rate table.
			if(tributacoes[i].charAt(0)=='I'){
				codigos[i]="II";
				continue;
			}
			if(tributacoes[i].charAt(0)=='F'){
				codigos[i]="FF";
				continue;
			}
			if(tributacoes[i].charAt(0)=='N'){
				codigos[i]="NN";
				continue;
			}			
			
			for(int j=0;j<tamanhoTabelaAliq && !achou;j++){
				
				// A match needs both the same rate and the same type letter in the same slot.
				if(this.tabelaAliquotas[j].equals(aliquotas[i]) && tipos[j]==(tributacoes[i].charAt(0))){
					achou=true;
					posicaoNaImpressora=j;
				}
			}
			if(achou){
				codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(posicaoNaImpressora+1)});
				CSIDebug.println("ImpressoraFiscalIBMKR4 :: sincronizaTabelaTributacoes :: Achou "+ tributacoes[i] +" em  " + codigos[i]);
			}
			else{
				boolean incluiu=false;
				// Only 'T' rates that pass validation for the state are added; 'S' rates that are
				// not found are always reported as not registered.
				if(tributacoes[i].charAt(0)=='T' && validaInclusaoAliquota(this.uf,aliquotas[i])){
					incluiu=incluiAliquota(aliquotas[i]);
					if(incluiu)
					//Atualizamos na memoria valor a ser incluido
					for(int k=0;k<this.tabelaAliquotas.length;k++){
							// After a successful add, the rate goes into the first null or zero
							// slot, not at tamanhoTabelaAliq, which marks empty slots with one
							// hundred.
							if((tabelaAliquotas[k]==null) || (CSIBigDecimal.ZERO.equals(tabelaAliquotas[k]))){
								posicaoNaImpressora=k;
								tabelaAliquotas[k]= aliquotas[i];
								codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(posicaoNaImpressora+1)});
								CSIDebug.println("ImpressoraFiscalIBMKR4 :: sincronizaTabelaTributacoes :: incluiu "+ tributacoes[i] +" em  " + codigos[i]);
								break;
							}
					}
				}
				if(!incluiu){
					aliqNaoCadastradas.addElement(tributacoes[i]);
					codigos[i]=null;
				}
			}
		}
		//Atualizar array de inconsistentes
		String result[]=new String[aliqNaoCadastradas.size()];
		for(int i=0;i<result.length;i++){
			result[i]=(String)aliqNaoCadastradas.elementAt(i);
		}
		CSIDebug.println("ImpressoraFiscalIBMKR4 :: sincronizaTabelaTributacoes :: tamanhoTabelaAliquotas = "+tamanhoTabelaAliq);
		for(int i=1;i<=tamanhoTabelaAliq;i++)
			CSIDebug.println(i+" - "+this.tabelaAliquotas[i-1].toString());
        
		CSIDebug.println("ImpressoraFiscalIBMKR4 :: sincronizaTabelaTributacoes :: Tipos depois: ");
        for (int i = 1; i <= 16; i++) 
            CSIDebug.println("" + i + " - " + tipos[i-1]); 

		return result;
	}

	public void somaEmANF(String codANF, CSIBigDecimal valor)	throws ExcecaoErroImpressora {
		boolean flagReenvioComando=this.getFlagReenvio();
		setFlagReenvio(false);
		CSIDebug.println("Finalizando CNV...");
		int posicao=0;
		if(flagReenvioComando)
			posicao=cmos.getIndicadorPosicaoComando();
		else
			setIndicadorPosCmd(0);
		// On a resend, if state bit 0x02 is clear the printer is no longer in CNV, so both
		// commands are treated as done and only the stored values are saved.
		if(flagReenvioComando)
			if((flagEstado&0x02L)==0x00L)		//Verificar se a impressora esta em estado de CNV
				posicao=2;
		String codigoANF = Formatador.justificarTexto(codANF, 2, false, '0');
		// The total is taken before sending, so a resend adds valor once to the stored CNV total
		// and not again.
		CSIBigDecimal total=cmos.getValorTotalCNV().add(valor);
        if (posicao == 0){
            CSIDebug.println("somaEmANF()... codANF: " + codigoANF);
            try{
                // The value is sent as cents zero-padded to ten digits; for example 5.5 becomes
                // 0000000550.
                String cmd=StringUtil.sprintf("\u001CN%s0000%10s",new Object[]{codigoANF ,Formatador.justificarTexto("" + valor.movePointRight(2).setScale(0,BigDecimal.ROUND_HALF_UP).longValue(),10,false,'0')});
				byte[] comando=StringUtil.asciiToByteArray(cmd);
				envia(comando, 0, 3000);
            }catch(ExcecaoErroImpressora e){
                ajustaPosicaoComando(e,1);
            }
            posicao=1;
            setIndicadorPosCmd(posicao);
        }
        if(posicao==1) {
           try{
               String cmd="\u001COD0000";
               byte[] comando=StringUtil.asciiToByteArray(cmd);
               envia(comando,0 , 3000);
           }catch(ExcecaoErroImpressora e){
               ajustaPosicaoComando(e,2);
           }
           posicao=2;
           setIndicadorPosCmd(posicao);
        }
        try{
            cmos.setCodigoANF(codANF);
            cmos.setValorTotalCNV(total);
            cmos.setIndicadorPosicaoComando(0);
        }catch(ExcecaoNaoLocal e) {
        	ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
	}

  /**
   * Totaliza o cupom
   */
  public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto) throws ExcecaoErroImpressora {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    int posicao = 0;
    CSIBigDecimal subtotal = getLeituraSubtotal().setScale(2, 4);
    if (flagReenvioComando) {
      posicao = cmos.getIndicadorPosicaoComando();
    } else {
      //Salva no CMOS a posição que determina quais etapas já foram executadas
      setIndicadorPosCmd(0);
    }
    // ETAPA 0
    if (posicao == 0) {
      if (!subtotal.equals(totalVendas)) {
        throw new ExcecaoErroFiscal("PER751", 751);
      }
      //Salva no CMOS a posição que determina quais etapas já foram executadas
      posicao = 1;
      setIndicadorPosCmd(1);
    }
    // ETAPA 1
    if (posicao == 1) {
      CSIBigDecimal valorAbsoluto = descontoTotal.abs().setScale(2, 4);
      Long valor = new Long(valorAbsoluto.movePointRight(2).longValue());
      char c;
      if (descontoTotal.greater(CSIBigDecimal.getZero())) {
        c = 'd';
      } else {
        c = 'a';
      }
      String cmd = StringUtil.sprintf("", new Object[] {
          new Integer(c), valor});
      byte[] comando = StringUtil.asciiToByteArray(cmd);
      try {
        envia(comando, 0, 60000);
      } catch (ExcecaoErroImpressora e) {
        ajustaPosicaoComando(e, 2);
      }
      //Salva no CMOS a posição que determina quais etapas já foram executadas
      setIndicadorPosCmd(2);
      posicao = 2;
    }
    // ETAPA 2
    if (posicao == 2) {
      try {
        cmos.beginTransaction();
        cmos.setTotalDescontosSubtotal(descontoTotal);
        cmos.setIndicadorPosicaoComando(0);
        cmos.setValorAReceber(subtotal.subtract(descontoTotal));
        cmos.commitTransaction();
      } catch (ExcecaoNaoLocal e) {
        try {
          cmos.rollbackTransaction();
        } catch (ExcecaoNaoLocal ee) {
        }
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
        ee.setComandoAceito(false);
        ee.setPodeReenviar(true);
        throw ee;
      }
    }
  }

  public void trocaOperador(String codOperador) {
    try {
      cmos.setOperador(codOperador);
    } catch (ExcecaoNaoLocal e) {
    }
  }

  /**
   * Recebe um pagamento.
   */
  public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    String cmd;
    int posicao = 0;
    if (flagReenvioComando) {
      posicao = cmos.getIndicadorPosicaoComando();
    } else {
      setIndicadorPosCmd(0);
    }
    CSIBigDecimal aReceber = cmos.getValorAReceber();
    // ETAPA 0
    if (posicao == 0) {
      long valor = valorPago.movePointRight(2).setScale(0, 4).longValue();
      cmd = StringUtil.sprintf( "" + codPagamento + "", new Object[] {new Long(valor),descrRecebimento});
      byte[] comando = StringUtil.asciiToByteArray(cmd);
      try {
        envia(comando, 0, 10000);
      } catch (ExcecaoErroImpressora e) {
        ajustaPosicaoComando(e, 1);
      }
      posicao = 1;
      setIndicadorPosCmd(1);
    }
    // ETAPA 1
    if (posicao == 1) {
      aReceber = aReceber.subtract(valorPago);
      CSIDebug.println("em recebePagto - a receber:" + aReceber);
      try {
        cmos.setValorAReceber(aReceber);
        cmos.setIndicadorPosicaoComando(0);
      } catch (ExcecaoNaoLocal eCmos) {
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
        ee.setComandoAceito(false);
        ee.setPodeReenviar(false);
        throw ee;
      }
    }
  }

  /**
   * Envia um comando para o protocolo e copia a resposta recebida.
   * O retorno do método somente será 0.
   * @throws ExcecaoErroImpressora
   */
  protected synchronized int envia(byte[] comando, int tamResposta, int timeOut) throws ExcecaoErroImpressora {
    RetornoIF rc = protocolo.envia(comando, tamResposta, timeOut);
    // sinalizador de pouco papel
    flagPoucoPapel = rc.flagPoucoPapel;

    System.arraycopy(rc.resposta, 0, resposta, 0, rc.resposta.length);

    return 0;
  }

  /**
   * Gera em um arquivo a memória fiscal de acordo com o intervalo de datas,
   * executando os comandos externos configurados (somente em Linux). A porta
   * de comunicação é fechada antes e reaberta ao final.
   */
  public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataIni, Data dataFim) throws ExcecaoErroImpressora {
    setFlagReenvio(false);
    if (dataFim.antesSemHora(dataIni)) {
      CSIDebug.println("salvaMemoriaFiscalArquivoData:: ERRO:data final anterior \u00e0 inicial!!");
      throw new ExcecaoErroImpressora("PER998");
    }


    Runtime   rt               = Runtime.getRuntime();
    String    tipoMFD          = "3";
    String    dataInicial      = "";
    String    dataFinal        = "";        
    String    arquivoDownload  = "download.mfd";
    String    usuario          = "1";
    
    String dia = StringUtil.completaString("" + dataIni.getDia(),2, '0',true);
    String mes = StringUtil.completaString("" + dataIni.getMes(),2, '0',true);
    String ano = "" + dataIni.getAno();
    
    if (ano.length() > 2){
       ano = ano.substring(2);
    }
    
    dataInicial = dia + mes + ano;    
    CSIDebug.println(getClass()+" dataInicial  " +dataInicial);    
    
    dia = StringUtil.completaString("" + dataFim.getDia(),2, '0',true);
    mes = StringUtil.completaString("" + dataFim.getMes(),2, '0',true);
    ano = "" + dataFim.getAno();
    if (ano.length() > 2){
       ano = ano.substring(2);
    }
    
    dataFinal = dia + mes + ano;
    CSIDebug.println(getClass()+ " dataFinal  " +dataFinal);        
        
    try {
        
      // fecha a porta de sistema
      CSIDebug.println(" vai fechar comunica\u00e7\u00e3o ");                  
      protocolo.fecharComunicacao();
      CSIDebug.println(" fechou com sucesso ");

      Process pid        = null;
      String  comando    = "";
      
      if (System.getProperty("os.name").equalsIgnoreCase("LINUX")){        
      
          comando =  ParametrosGeraisPDV.getDescricao("COMANDO1_GERA_MFD_RFD").trim() +" "+
                     arquivoDownload+" "+
                     tipoMFD+" "+
                     dataInicial+" "+
                     dataFinal+" "+                     
                     usuario ;                    
          CSIDebug.println(getClass()+" comando  " +comando);
          try{
            pid        = rt.exec(comando);
            String        line        = "";
            BufferedReader input    = new BufferedReader(new InputStreamReader(pid.getInputStream()));
            while((line = input.readLine()) != null){
              CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoMFD :: Line:: "+line);
            }
            input.close();
          
            comando =  ParametrosGeraisPDV.getDescricao("COMANDO2_GERA_MFD_RFD").trim()+" "+
                       arquivo.getName().trim()+" "+
                       arquivoDownload+" "+                       
                       "4"+" "+
                       dataInicial+" "+
                       dataFinal+" "+
                       usuario ;
                       
          
            CSIDebug.println(getClass()+" comando  " +comando);
            pid        = rt.exec(comando);
            line        = "";
            input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
            while((line = input.readLine()) != null){
              CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoMFD :: Line:: "+line);
            }
          
            input.close();
          }
          
          catch(Exception     e){
            CSIDebug.println(getClass()+" Exception  "  +e);
          }          
      }      
      File   arquivoMFD = new File(arquivoDownload);
      if (arquivoMFD.exists() ){
        arquivoMFD.delete();
      }
      Thread.sleep(3000);
    } catch (Exception err){
      err.printStackTrace();
      CSIDebug.println(" erro "+err);      
    } finally{
      // reabre a porta de sistema, tentando até conseguir
      CSIDebug.println(" tentar abrir comunica\u00e7\u00e3o ");      
      try{abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);  CSIDebug.println(" abriu ");} catch (ExcecaoErroInicializacaoPeriferico e){
        while (true){
          try{
            CSIDebug.println(" tentar abrir comunica\u00e7\u00e3o 23 ");
            Thread.sleep(1000);
            abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits); CSIDebug.println(" abriu "); break;}
          catch (InterruptedException ee){
            ee.printStackTrace();
          } catch (ExcecaoErroInicializacaoPeriferico nee){
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Salva em um arquivo a memória fiscal de acordo com o intervalo de reduções.
   */
  public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal) throws ExcecaoErroImpressora {
    setFlagReenvio(false);
    if ((reducaoInicial <= reducaoFinal) && (reducaoInicial >= 0)) {
      String cmd = StringUtil.sprintf("", new Object[] {
          new Integer(reducaoInicial), new Integer(reducaoFinal)});
      byte[] comando = StringUtil.asciiToByteArray(cmd);
      try {
        envia(comando, 13000, 120000,arquivo);
      } catch (ExcecaoErroImpressora e) {
      }
      // sinalizador de pouco papel
      if (flagPoucoPapel) {
        ExcecaoErroImpressora ee = new ExcecaoErroProblemasPapel("PER740", false);
        ee.setComandoAceito(true);
        ee.setPodeReenviar(false);
        throw ee;
      }
      // reabre a porta de sistema após o download, tentando até conseguir
      CSIDebug.println(" tentar abrir comunica\u00e7\u00e3o ");
      try{abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);} catch (ExcecaoErroInicializacaoPeriferico e){
        while (true){
          try{
            CSIDebug.println(" tentar abrir comunica\u00e7\u00e3o 23 ");
            Thread.sleep(1000);
            abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits); CSIDebug.println(" abriu "); break;}
          catch (InterruptedException ee){
            ee.printStackTrace();
          } catch (ExcecaoErroInicializacaoPeriferico nee){
            e.printStackTrace();
          }
        }
      }        
      CSIDebug.println(" abriu ");
    } else {
      CSIDebug.println("salvaMemoriaFiscalArquivoReducao:: ERRO reducaoInicial = "+reducaoInicial+" reducaoFinal="+reducaoFinal);
      throw new ExcecaoErroImpressora("PER998");
    }
  }

  /**
   * Envia um comando para o protocolo, gravando a resposta no arquivo
   * informado. O retorno do método somente será 0.
   * @throws ExcecaoErroImpressora
   */
  protected synchronized int envia(byte[] comando, int tamResposta, int timeOut, File arq) throws ExcecaoErroImpressora {    
    protocolo.envia(comando, tamResposta, timeOut, arq);
    return 0;
  }

  /**
   * Realiza uma venda
   * @param codigo Codigo do produto
   * @param descricao Descricao do produto
   * @param totalizador Totalizador
   * @param valorUnitario Valor unitario do produto
   * @param quantidade Quantidade de produto
   * @param valorTotal Valor total da venda
   * @param unidade Unidade de medida
   * @param layoutLinhaVenda Layout da linha de impressão da venda
   * @throws ExcecaoErroImpressora
   */
  public void vendeProduto(String codigo, String descricao, String totalizador,
                           CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
                           CSIBigDecimal valorTotal, String unidade,
                           CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
                           String descrDesconto, int layoutLinhaVenda) throws
      ExcecaoErroImpressora {
    vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade,
                 valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto,
                 layoutLinhaVenda, "");
  }

  public void vendeProduto(String codigo, String descricao, String totalizador,
                           CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
                           CSIBigDecimal valorTotal, String unidade,
                           CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
                           String descrDesconto, int layoutLinhaVenda,
                           String linhaExtra) throws ExcecaoErroImpressora {
    boolean flagReenvioComando = getFlagReenvio();
    String codigoVendedor = "";
    setFlagReenvio(false);
    String cmd;
    int posicao = 0;
    if (flagReenvioComando) {
      posicao = cmos.getIndicadorPosicaoComando();
    } else {
      //Salva no CMOS a posição que determina
      //quais etapas já foram executadas
      setIndicadorPosCmd(0);
    }

    String modeloImpressora = getModeloECF();

    if (modeloImpressora != null && modeloImpressora.trim().equals("")) {
      codigo = StringUtil.completaString(codigo, 14, '0', true);
    } else {
      codigo = StringUtil.completaString(codigo, 13, '0', true);
    }

    CSIDebug.println(getClass() + " codigo " + codigo);
    // ETAPA 0
    if (posicao == 0) {
      int tam = (descricao.length() + 18) % 48;

      if (tam > 0 && linhaExtra != null && linhaExtra.trim().compareTo("") != 0) {
        descricao = substituiCaracterQuebraLinha(descricao, codigo.length());
      } else {
          descricao = substituiCaracterQuebraLinha(descricao, codigo.length() + 4);
       }

      if (!ajustaValoresVendaPesoVariavel(valorUnitario, quantidade, valorTotal)) {
        descricao = descricao + "         P.Unit: " + valorUnitario.toString() + ""
             + quantidade.toString();
      }

      if (linhaExtra != null && linhaExtra.trim().compareTo("") != 0) {
        if (!linhaExtra.startsWith("IMEI")) {
        codigoVendedor = linhaExtra;
        if (modeloImpressora != null && modeloImpressora.trim().equals("")) {
          codigoVendedor = StringUtil.completaString(codigoVendedor, 14, ' ',
           false);
        } else {
          codigoVendedor = StringUtil.completaString(codigoVendedor, 13, ' ',
           false);
        }
        }
        if (layoutLinhaVenda == 8 &&
            !linhaExtra.startsWith("IMEI")) {
          descricao = Formatador.justificarTexto("",
             getTamanhoMaximoLinhaTexto() - (linhaExtra.length() + 5), true,  ' ') + codigo 
              + ' ' + descricao;
        } else {
          descricao = descricao + linhaExtra;
        }
        if (!linhaExtra.startsWith("IMEI")) {
        codigo = codigoVendedor;
        }
      }

      if (modeloImpressora != null && modeloImpressora.trim().equals("")) {
        if (descricao.length() > 199) {
          descricao = descricao.substring(0, 199);
        }
      } else {
        if (descricao.length() > 200) {
          descricao = descricao.substring(0, 200);
        }
      }
      posicao = 1;
      //Salva no CMOS a posição que determina
      //quais etapas já foram executadas
      setIndicadorPosCmd(1);
    }
    // ETAPA 1
    if (posicao == 1) {

      if (modeloImpressora != null && modeloImpressora.trim().equals("")) {
        cmd = StringUtil.sprintf("", new Object[] {
            codigo,
            totalizador,
            StringUtil.completaString(unidade, 2, '0', true).substring(0, 2),
            new Long(qtdeCalculada.longValue()),
            new Long(valorUnitarioCalculado.movePointRight(1).longValue()),
            new Long(valorDesconto.movePointRight(2).setScale(0,
            4).
                     longValue()),
            new Long(0),
            descricao + ""});

      } else {
        cmd = StringUtil.sprintf("", new Object[] {
            totalizador,
            new Long(valorUnitarioCalculado.movePointRight(1).longValue()),
            new Long(qtdeCalculada.longValue()),
            new Long(valorDesconto.movePointRight(2).setScale(0,
            4).
                     longValue()),
            new Long(0),
            StringUtil.completaString("", 22, '0', false),
            StringUtil.completaString(unidade, 2, '0', true).substring(0, 2),
            codigo + "" ,
            descricao + ""});

      }

      byte[] comando = StringUtil.asciiToByteArray(cmd);
        
      // o byte 0x81 é enviado como 0x00
      for (int i = 0; i < comando.length; i++) {
        if (comando[i] == (byte) 0x81) {
          comando[i] = (byte) 0x00;
        }
      }

      try {
        envia(comando, 0, 30000);
      } catch (ExcecaoErroImpressora e) {
        ajustaPosicaoComando(e, 2);
      }
      posicao = 2;
      setIndicadorPosCmd(2);
    }
    // ETAPA 2
    if (posicao == 2) {
      try {

        cmos.beginTransaction();
        cmos.setIndicadorPosicaoComando(0);
        CSIBigDecimal valorTributacao;
        CSIBigDecimal valorLiquido = valorTotal.subtract(valorDesconto);
        if (!totalizador.equals("FF") &&
            !totalizador.equals("II") &&
            !totalizador.equals("NN")) {
          try {
            valorTributacao = valorLiquido.multiply(tabelaAliquotas[
                Integer.parseInt(totalizador) - 1]).movePointLeft(2).setScale(2,
                4);
          } catch (Exception e) {
            try {
              cmos.rollbackTransaction();
            } catch (ExcecaoNaoLocal ee) {
            }
            CSIDebug.println(e);
            throw new ExcecaoErroFiscal("PER800");
          }
          cmos.setTotalTributacao(cmos.getTotalTributacao().add(valorTributacao));
        }
        CSIBigDecimal totalVenda = cmos.getTotalVenda();
        totalVenda = totalVenda.add(valorLiquido);
        cmos.setTotalVenda(totalVenda);
        cmos.setValorAReceber(totalVenda);
        if (!valorDesconto.equals(CSIBigDecimal.getZero())) {
          cmos.setTotalDescontos(cmos.getTotalDescontos().add(valorDesconto));
        }
        cmos.commitTransaction();
      } catch (ExcecaoNaoLocal e) {
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
        ee.setComandoAceito(false);
        ee.setPodeReenviar(false);
        throw ee;
      }
    }
  }

    // substitui caracter \n por espaços em branco
    private String substituiCaracterQuebraLinha(String linha, int tamEspacoInicial) {
        String linhaFinal = "";
        String linhaFormatada = "";
        
        if (linha.indexOf("\n") != -1) {
            boolean primeiraLinha = true;
            while (linha.indexOf("\n") != -1) {
                linhaFormatada = linha.substring(0, linha.indexOf("\n"));
                if (!primeiraLinha) {
                    tamEspacoInicial = 0;
                }
                // Each piece up to a line break is padded or cut to the maximum text width minus
                // one, counting the initial indent only on the first piece.
                if ((tamEspacoInicial + linhaFormatada.length()) > getTamanhoMaximoLinhaTexto()) {
                    linhaFormatada = linhaFormatada.substring(0, getTamanhoMaximoLinhaTexto() - (tamEspacoInicial + 1));
                } else {
                    linhaFormatada = linhaFormatada + Formatador.justificarTexto("", getTamanhoMaximoLinhaTexto() - (tamEspacoInicial + 1) - linhaFormatada.length(), true, ' ');
                }
                // The text after the break is appended together with each piece.
                linhaFinal = linhaFinal + linhaFormatada + linha.substring(linha.indexOf("\n") + 1);
                linha = linha.substring(linha.indexOf("\n") + 1);
            }
        } else {
            linhaFinal = linha;
        }
        return linhaFinal;
    }

    public ImpressoraFiscalIBMKR4(CMOS cmos, String serial, String baudRatio, String dataBits,
    	String parity, String stopBits)
        throws ExcecaoPerifericos {

        super(
            cmos,
            true, 6, 15, 8, true, false, true, true, true, false,
            48, true, 2, true, 1, true, false, true, true, true,
            true, 500, false, true, 9, true, false, true, false, 29,
            true, false, true, false, false, false, true, 300, true, true,
            false, 8, true, true, true, true);

        CSIDebug.println("Criando a impressora IBMKR4!");

        CSIDebug.println("ImpressoraFiscalIBMKR4 -> data de Abertura CMOS = " + cmos.getDataAbertura());
        CSIDebug.println("ImpressoraFiscalIBMKR4 -> data mov ult reduc CMOS = " + cmos.getDataMovUltReducao());

        try {
            protocolo = ProtocoloIBMKR4.getInstanciaProtocolo();
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }
        try {
            cacheImp = CacheIBMKR4.getInstanciaCache();
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
        resposta = new byte[2000];

        try {
            // If the amount to receive cannot be read, it is set to zero so later reads succeed.
            cmos.getValorAReceber();
        } catch (Exception e) {
            try {
                cmos.setValorAReceber(CSIBigDecimal.getZero());
            } catch (ExcecaoNaoLocal ee) {};
        }
        try {
			byte[] comando = StringUtil.asciiToByteArray("\034\036");
			envia(comando, 3, 60000);
			
			// The last receipt number is three BCD bytes starting at offset 1 of the reply. Any
			// failure here is only logged, so construction goes on.
			int numero = (int) bcdToLong(resposta, 1, 3);
            try {
            	cmos.beginTransaction();
                cmos.setNumeroUltimoCupom(numero);
                cmos.commitTransaction();
            } catch (ExcecaoNaoLocal e) {
            	try {
            		cmos.rollbackTransaction();
            	} catch (Throwable t) {}
            }
        } catch (Throwable t) {
        	CSIDebug.println("ImpressoraFiscalIBMKR4 -> erro lendo num. cupom");
        	CSIDebug.println(t);
        }

        // caracteres de moldura usados nas linhas do cupom
        CANTO_SUPERIOR_ESQUERDO = new String(new byte[]{(byte)0xc9});
        CANTO_SUPERIOR_DIREITO = new String(new byte[]{(byte)0xbb});
        CANTO_INFERIOR_ESQUERDO = new String(new byte[]{(byte)0xc8});
        CANTO_INFERIOR_DIREITO = new String(new byte[]{(byte)0xbc});
        TRACO_HORIZONTAL = new String(new byte[]{(byte)0xcd});
        TRACO_VERTICAL = new String(new byte[]{(byte)0xba});
        JUNCAO_SUPERIOR_FORMATO_T = new String(new byte[]{(byte)0xcb});
        JUNCAO_INFERIOR_FORMATO_T = new String(new byte[]{(byte)0xca});
        JUNCAO_CENTRAL_FORMATO_T = new String(new byte[]{(byte)0xce});
        JUNCAO_LATERAL_ESQUERDA = new String(new byte[]{(byte)0xcc});
        JUNCAO_LATERAL_DIREITA = new String(new byte[]{(byte)0xb9});

        try {
			// The printer ID pair comes from the first four characters of the serial number.
			idImpressora = getLeituraNumeroSerie().substring(0, 2);
			idImpressora2 = getLeituraNumeroSerie().substring(2, 4);
			getEstadoFiscal();

			flagEstado = cmos.getEstadoImpressora();
			inicializaTabelaAliquotas();
			inicializaTabelaANFsPagamentos();
			
			try {
				Data dtmov = leDataMovUltReduc();
				if (dtmov != null)
					CSIDebug.println("data mov ult reduc: " + dtmov.getDia() + "/" + dtmov.getMes() + "/" + dtmov.getAno());
				else
					CSIDebug.println("data mov ult reduc: null");
			} catch (Throwable t) {
				CSIDebug.println("ImpressoraFiscalIBMKR4 -> erro lendo data mov ult reduc");
				CSIDebug.println(t);
			}

			// carregando status do horario de verao
			protocolo.retornoVariaveis(0x11, 0x01, resposta);
			// Bit 0x02 of the first byte of variable 0x11 gives the daylight saving state.
			setHorarioVeraoAtivo(protocolo.bitAceso(resposta[0], 0x02) );

			System.out.println("Horario Verao ativo = "+getHorarioVeraoAtivo());

		} catch (ExcecaoErroImpressora e) {
			protocolo.fecharComunicacao();
			throw new ExcecaoPerifericos(this, "PER727", e);
		} // try-catch
		
		try {
            // These models get the same characteristics as the super call except the 36th value,
            // which is true here.
            if (getModeloECF().equals("MP-2000 TH FI") 
                    || getModeloECF().equals("MP-2100 TH FI")
                    || getModeloECF().equals("MP-3000 TH FI")) {
                defineCaracteristicas(
                        true, 6, 15, 8, true, false, true, true, true, false,
                        48, true, 2, true, 1, true, false, true, true, true,
                        true, 500, false, true, 9, true, false, true, false, 29,
                        true, false, true, false, false, true, true, 300, true, true,
                        false, 8, true, true, true, true);
            }
        }  catch (ExcecaoErroImpressora e) {
            CSIDebug.println(e);
        }

    }

    private void estornoCV() throws ExcecaoErroImpressora {
        byte[] comando = StringUtil.asciiToByteArray("\034f");
        setFlagReenvio(false);
        envia(comando, 0, 8000);
        comando = StringUtil.asciiToByteArray("\034\025");
        setFlagReenvio(false);
        envia(comando, 0, 8000);
    }

    public static void main(String[] args) {
        if (args.length != 1) {
            System.out.print("Por favor, especifique o nome da porta serial ");
            System.out.println("na linha de comando.");
            System.out.println("Exemplo: java ImpressoraFiscalBematech COM1");
            System.exit(1);
        }
        ImpressoraFiscal.main(
        	new String[]{"com.fensaro.devices.ibm.kr4.ImpressoraFiscalIBMKR4", 
        		args[0], "9600", "8", "N", "2"});
    }

    private void ajustaPosicaoComando(ExcecaoErroImpressora e, int pos)
    	throws ExcecaoErroImpressora {
    	// Always rethrows the error. For a fiscal error the saved step becomes 0. For any other
    	// error the step becomes pos only when the printer had accepted the command, and the error
    	// is then marked as not accepted.
    	if (e instanceof ExcecaoErroFiscal) {
    		setIndicadorPosCmd(0);
    	} else {
			if (e.getComandoAceito()) {
				setIndicadorPosCmd(pos);
			}
			e.setComandoAceito(false);
			e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
    	}	
    	throw e;
    }

    private void setIndicadorPosCmd(int pos)
    	throws ExcecaoErroImpressora {
    	// A CMOS write failure becomes PER730, marked as accepted and not resendable, so the step
    	// is never repeated when its position was not saved.
    	try {
			cmos.setIndicadorPosicaoComando(pos);
    	} catch (ExcecaoNaoLocal ex) {
    		ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
    	}
    }

    /**
    * Cancela o cheque/autenticacao. Se o documento nao estiver inserido,
    * lanca ExcecaoDocumentoNaoInserido permitindo o reenvio.
    */
    public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {
        byte[] comando = StringUtil.asciiToByteArray("\034>1");
        try {
            envia(comando, 0, 60000);
        } catch (ExcecaoErroImpressora impressora) {
            ExcecaoErroImpressora e = impressora;
            // PER83 from the printer becomes a resendable missing-document error; every other
            // error is rethrown unchanged.
            if (e.getCodigo().equals("PER83")) {
            	e = new ExcecaoDocumentoNaoInserido("PER739");
            	e.setComandoAceito(false);
            	e.setPodeReenviar(true);
            }
            throw e;
        }
    }

	private Data leDataMovUltReduc()
		throws ExcecaoErroImpressora {

		Data dtUltMov = null;

		int dia, mes, ano;
		byte[] comando = new byte[3];
		comando[0] = 28;
		comando[1] = 62;
		comando[2] = 55;
		try {
			// Day, month and year are single BCD bytes at offsets 292 to 294 of the 308-byte
			// reply.
			envia(comando, 308, 60000);
			dia = (int) bcdToLong(resposta, 292, 1);
			mes = (int) bcdToLong(resposta, 293, 1);
			ano = (int) bcdToLong(resposta, 294, 1);
		} catch (ExcecaoErroImpressora e) {
			CSIDebug.println("ImpressoraFiscalIBMKR4::leDataMovUltReduc() -> erro lendo data mov ult reduc imp");
			try {
	            // Fallback to the CMOS date, read as DDMM followed by the year. It is rethrown
	            // only when the CMOS read fails and the printer is not communicating; otherwise
	            // zeros are passed, and if Data rejects them the method returns null.
	            String data = cmos.getDataMovUltReducao();
	            CSIDebug.println("ImpressoraFiscalIBMKR4::leDataMovUltReduc() -> data CMOS = '" + data + "'");
				dia = Integer.parseInt(data.substring(0, 2));
				mes = Integer.parseInt(data.substring(2, 4));
				ano = Integer.parseInt(data.substring(4));
			} catch (Throwable t) {
				CSIDebug.println("ImpressoraFiscalIBMKR4::leDataMovUltReduc() -> erro data mov ult reduc CMOS");
				CSIDebug.println(t);

				if (e instanceof ExcecaoErroImpressoraSemComunicacao) {
					CSIDebug.println("ImpressoraFiscalIBMKR4::leDataMovUltReduc() -> imp. sem comunicacao");
					throw e;
				}

				dia = mes = ano = 0;
			}
		}
		
		try {
			dtUltMov = new Data(dia, mes, ano);
		} catch (Exception e) {}

		return dtUltMov;
	}

	private static byte bitString2Byte(String str){
		byte b = 0;
		System.out.println("string ["+str+"]");
		// Reads the first 8 characters as a binary number, most significant bit first; "10000001"
		// sets 128 and 1, giving -127 once stored in a signed byte.
		for(int j=7, p=1;j>=0;j--, p*=2){
			if(str.charAt(j) == '1'){
				b += p;
			} // if
		} // for

		return b;
	}

	private static byte[] converteBitArray(String cod){

		// larguras minimas; ampliadas para codigos curtos
		String spcNarrow = "0";
		String spcWide   = "00";
		String barNarrow = "1";
		String barWide   = "11";


		// The width tiers key on the encoded length as (length - 7) / 5: below 24 every element is
		// three modules wide (narrow 3, wide 6), below 36 two modules (narrow 2, wide 4),
		// otherwise one (narrow 1, wide 2). Above 72 the method returns null.
		if (  (((cod.length() - 7)/5) < 24))
		{
			spcNarrow += "00";
			spcWide   += "0000";
			barNarrow += "11";
			barWide   += "1111";
		}
		else if (  (((cod.length() - 7)/5) < 36))
		{
			spcNarrow += "0";
			spcWide   += "00";
			barNarrow += "1";
			barWide   += "11";
		}

		if ((((cod.length() - 7)/5) > 72))
		{
			return null;
		}

		String bar = "";

		for (int i=0;i<cod.length();i++){
			// Even positions are bars and odd positions are spaces; a '1' in the code selects the
			// narrow width, anything else the wide one.
			if (i%2!=0){
				if (cod.charAt(i) == '1') {
					bar += spcNarrow;
				} else {
					bar += spcWide;
				} // else
			} else {
				if (cod.charAt(i) == '1') {
					bar += barNarrow;
				} else {
					bar += barWide;
				}
			} // else
		} // for

		// Seven blank modules pad each side of the bar pattern, so the bit string is always 14
		// modules longer than the encoded elements.
		bar = "0000000" + bar + "0000000";

		// The array gets one byte more than full bytes; trailing bits that do not fill a whole
		// byte are dropped, so the last slot stays zero. For example, a 100-bit string gives 12
		// filled bytes and a 13th zero byte.
		byte[] codeBarArray = new byte[1 + bar.length() / 8];


		for (int i=0, j=0; i<bar.length();)
			{
				if (i+8 <= bar.length())
				{
					String tmp = bar.substring(i, i+8);
					codeBarArray[j] = bitString2Byte(tmp);
					System.out.println("Byte:" + codeBarArray[j]);
				}

				i+=8; j++;

			}
			return codeBarArray;

		}

    /**
     * Imprime código de barras <b>Interleaved 2 of 5</b>; os parametros
     * posicaoHRI, fonteCodBarra e larguraCodBarra sao ignorados.
     */
    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao,
    					int posicaoHRI, int fonteCodBarra, int larguraCodBarra)
    	throws ExcecaoErroImpressora {

		imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
	}

    /**
     * Imprime código de barras <b>Interleaved 2 of 5</b> (código numérico),
     * precedido das linhas de comentario gravadas no CMOS e seguido dos digitos.
     *
     * @param codigo String contendo o código numérico a ser impresso.
     */
	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao)
		throws ExcecaoErroImpressora {
		
		boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        System.out.println("(inicio) numLinhasCNF = "+numLinhasCNF);
        // On a resend the saved step in the CMOS decides where to resume. If bit 0x00000004 of the
        // printer state is clear, resuming starts at step 1 and the comment is not printed again.
        if (flagReenvioComando) {
            posicao = cmos.getIndicadorPosicaoComando();
			if (((flagEstado & 0x00000004) == 0)) posicao = 1;
        } else {
			setIndicadorPosCmd(0);
        }
        ExcecaoErroImpressora erroFiscal = null;
		//
        // Se posicao = 0 antes de enviar o comando:
        //	- Se existirem linhas de comentario
		//	- Enviar comentario
		//
        if (codificacao != 5) {
			CSIDebug.println("O tipo da codificao implementado na KR4 é o Interleaved2of5");
			throw new ExcecaoErroFiscal("PER701");
        }
		String t = "";
		
		if (posicao == 0) {
			int nlnf = cmos.getQuantLinhasComentario();	

			if (nlnf > 0) {
				String p = "";
				if (nlnf > 1) {
					for (int n=0; n<nlnf-1; n++) {
						// Only the first three comment lines before the last go in the first
						// command; the rest go into the command sent after any paper advance,
						// along with the last line.
						if (n < 3) {
							p += getLinhaComentarioCMOS(n, true);
						} else {
							t += getLinhaComentarioCMOS(n, true);
						}
					}
				} // if
				t += getLinhaComentarioCMOS(nlnf -1, false);
				byte[] comando = StringUtil.asciiToByteArray("\034C"+p);
				try {
					envia(comando, 0, 10000);
				} catch (ExcecaoErroImpressora e) {
					try {
					
					    // A fiscal error resets the saved step to 0 and is kept so the barcode is
					    // not printed; any other error is rethrown with the step saved as 1.
					    ajustaPosicaoComando(e, 1);
					    
					} catch (ExcecaoErroFiscal e2) {
						posicao = 2;
						erroFiscal = e2;
					}
				}
			}
			
			//
			// Se o comentario foi impresso com sucesso define posicao = 1
			//
			if (erroFiscal == null) {
				posicao = 1;
				setIndicadorPosCmd(1);
			}
		}
		altura = altura * 8;
		//
		// Se posicao == 1:
		//	remove o comentario do cmos
		//	verifica se nao sera necessario avancar o papel para garantir espacamento entre o comentario e o codbar
		//  imprime o comando do KR4 do comentario
		//

		if (posicao == 1) {	
            try {
				// Comment lines are cleared before printing, so a resend from step 1 does not
				// print them again.
				cmos.setQuantLinhasComentario(0);
            } catch (ExcecaoNaoLocal e) {
				throw new ExcecaoErroImpressora("PER730");
            }

			System.out.println("numLinhasCNF = "+numLinhasCNF);

            // Barcode height in lines is altura / 25 + 2, with altura already multiplied by 8: an
            // altura of 10 becomes 80, giving 80 / 25 + 2 = 5 lines.
            int numLinhasCodBarra = altura / 25 + 2;
            // Counts lines in blocks of 11; if the barcode would cross into the next block, blank
            // lines are counted up to the block end first. With 8 lines used and a 5-line barcode,
            // 8 > 6, so 3 lines are skipped.
            if (numLinhasCNF % 11 > 11 - numLinhasCodBarra) {
				int espacos = 11 - numLinhasCNF % 11;
				String brancos = "";
				System.out.println("vou pular "+espacos);
				for (int i=0; i<espacos; i++) {
					brancos += "   \n";
				}
				numLinhasCNF += espacos + 1;
				byte[] comando = StringUtil.asciiToByteArray("\034C"+"\n");
				try {
					envia(comando, 0, 10000);
				} catch (ExcecaoErroImpressora e) {
					try {
					    ajustaPosicaoComando(e, 1);
					    
					} catch (ExcecaoErroFiscal e2) {
						posicao = 2;
						erroFiscal = e2;
					}
				}
			}
			byte[] comandoFinal = StringUtil.asciiToByteArray("\034C"+t+"\n");
            try {
                envia(comandoFinal, 0, 10000);
            } catch (ExcecaoErroImpressora e) {
                try {
				        ajustaPosicaoComando(e, 1);
                } catch (ExcecaoErroFiscal e2) {
                    posicao = 2;
                    erroFiscal = e2;
                }
            }
			if (codigo != null) {	
				String modeloImpressora = getModeloECF();
				byte[] comando = null;
				
				if (modeloImpressora.trim().equals("4610-KN4")) {
					byte[] codBar = codigo.getBytes();
					int pos = 0;
					int tam = codBar.length;
					// 11 header and terminator bytes plus the digits; the twelfth slot is left at
					// zero.
					comando = new byte[12 + tam];
						

					comando[pos++] = 0x1c;
					comando[pos++] = (byte) 'C';

					comando[pos++] = 0x1d;
					comando[pos++] = (byte) 'H';
					comando[pos++] = 0x00;
					
					comando[pos++] = 0x1d;
					comando[pos++] = 0x77;
					// The module width byte is 3 for codes shorter than 15 characters and 2
					// otherwise.
					comando[pos++] = (byte)(tam < 15 ? 3 : 2);

					comando[pos++] = 0x1d;
					comando[pos++] = 0x6b;
					comando[pos++] = 5;

					System.arraycopy(codBar, 0, comando, pos, codBar.length);
					pos += tam;
				  
					comando[pos++] = (byte) 0x00;
				} else {
					byte[] codBar = converteBitArray(CodigoBarraInterleaved2of5.codifica(codigo));
					comando = new byte[76];
					comando[0] = 0x1c;
					comando[1] = (byte) 'Y';
					comando[2] = (byte) 'H';
					comando[3] = (byte) altura;
					int offset = 0;
					if (alinhamento == 1) {
						// Centring places the pattern in the 72 bytes after the 4-byte header, so
						// the offset is 36 minus half the pattern length; a 40-byte pattern starts
						// at 4 + 16.
						offset = (36 - codBar.length/2);
					}

					System.arraycopy(codBar, 0, comando, 4+offset, codBar.length);
				}

				numLinhasCNF += numLinhasCodBarra;
				try {
					envia(comando, 0, 20000);
				} catch (ExcecaoErroImpressora e) {
						e.printStackTrace();
				}
			}
			// Imprime os Numeros do Codigo de Barras
			
			    comandoFinal = StringUtil.asciiToByteArray("\034C"+"      "+codigo+"\n");
                try {
                envia(comandoFinal, 0, 10000);
            } catch (ExcecaoErroImpressora e) {
                try {
				        ajustaPosicaoComando(e, 1);
                } catch (ExcecaoErroFiscal e2) {
                    posicao = 2;
                    erroFiscal = e2;
                }
            }
		}
        // The saved step always returns to 0 at the end; a CMOS failure here is rolled back and
        // ignored.
        try {
			cmos.beginTransaction();
			cmos.setIndicadorPosicaoComando(0);
			cmos.commitTransaction();
        } catch (ExcecaoNaoLocal e) {
        	try {
				cmos.rollbackTransaction();
			} catch (ExcecaoNaoLocal ee) {}
        }
    }

	/**
	 * Obtem do CMOS a linha de comentario pedida e corta o comentario em 48 posicoes.
	 * Se a linha tem menos de 48 caracteres e a quebra de linha foi pedida,
	 * acrescenta \n no final do comentario.
	 */
    public String getLinhaComentarioCMOS(int numLin, boolean quebraLinha) {
    	String linha = cmos.getLinhaComentario(numLin);
    	// A line is shortened to 48 characters only after the newline check, so a line of exactly
    	// 48 gets no newline.
    	if (linha.length() < 48 && quebraLinha) {
			linha += "\n";
		}
		if (linha.length() > 48) {
			linha = linha.substring(0, 48);
		}
		return linha;
    }

	/**
	 *  Aplica desconto no item do cupom indicado por numItem.
	 *	Se o valor for -1 o desconto e aplicado no ultimo item vendido.
	 */
    public void descontoVendaProduto(String codigo, String descricao,
            String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
            CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase,
            CSIBigDecimal valorDesconto, String descrDesconto, int numItem)
            throws ExcecaoErroImpressora {


		// Se -1 pega o numero do ultimo item vendido e aplica o desconto sobre este item
		if (numItem == -1) numItem = getLeituraNumeroUltimoItemVendido();

		// The discount is sent in cents, rounded with scale mode 4 (half up), padded to 8 digits,
		// with the item number padded to 3.
		String cmd = StringUtil.sprintf("\034]%s%03d%08ld",
				new Object[] {
					new String("D"),
					new Integer(numItem),
					new Long(valorDesconto.movePointRight(2).setScale(0, 4).longValue())
				 });

		 byte[] comando = StringUtil.asciiToByteArray(cmd);
		try {
			envia(comando, 0, 60000);
		} catch (ExcecaoErroImpressora e) {
			ajustaPosicaoComando(e, 1);
		} // try-catch
    }

    public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws ExcecaoErroImpressora {
        setFlagReenvio(false);

        // Rejects a range that runs backwards or starts below zero. COOini == COOfim is accepted
        // as a single-COO range.
        if ((COOini > COOfim) || (COOini < 0)) {
            CSIDebug.println("salvaMemoriaFitaDetalheCOO:: ERRO reducaoInicial = " + COOini
                             + " reducaoFinal=" + COOfim);
            throw new ExcecaoErroImpressora("PER998");
        } else {
            Runtime rt = Runtime.getRuntime();
            // The register number is zero-padded on the left to three digits, so 7 becomes "007".
            String numeroCaixa = "" + getLeituraNumeroCaixa();
            String arquivoDownload = "download.mfd";
            String usuario = "1";
            numeroCaixa = StringUtil.completaString(numeroCaixa, 3, '0', true);

            try {
                CSIDebug.println(" vai fechar comunicação ");
                // The serial port is closed before the MFD download because the download opens the
                // printer port itself. The finally block always reopens it with the saved serial
                // settings, even when the download fails.
                protocolo.fecharComunicacao();
                CSIDebug.println(" fechou com sucesso ");

                Process pid = null;
                String comando = "";
                int cnt = 0;

                // Two download paths are used. Off Linux, the Bematech library is called
                // in-process. On Linux, external commands named by the GeraRFD constants are run.
                if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
                    String tipoMFD = "";
                    StringTokenizer cmd = new StringTokenizer(GeraRFD.getConstante("CMD1_GERA_MFD_COO_IBM").getDescricao(), ",");
                    cnt = cmd.countTokens();

                    // Only the second comma-separated token of the constant is read, and it
                    // becomes tipoMFD. The loop calls nextToken just once, at i == 1, so every
                    // other token is skipped. A constant with fewer than two tokens leaves tipoMFD
                    // empty.
                    for (int i = 0; i < cnt; i++) {
                        if (i == 1) {
                            tipoMFD = cmd.nextToken();
                        }
                    }

                    CSIDebug.println("salvaMemoriaFitaDetalheCOO DownloadMFD() = Vai Efetuar o Download da MFD");
                    CSIDebug.println("Codigo retorno DownloadMFD() = COOINI" + Integer.toString(COOini)
                                     + "COOFIM" + Integer.toString(COOfim));

                    Thread.sleep(3000);

                    int iRetorno = Bematech.DownloadMFD(arquivoDownload, tipoMFD, Integer.toString(COOini), Integer.toString(COOfim), usuario);

                    CSIDebug.println("Codigo retorno DownloadMFD() = " + iRetorno);
                    CSIDebug.println("salvaMemoriaFitaDetalheCOO FormatoDadosMFD() = Vai Formatar a MFD em Modo Texto");

                    iRetorno = Bematech.FormatoDadosMFD(arquivoDownload, arquivo.toString(), "0", tipoMFD,
                            Integer.toString(COOini), Integer.toString(COOfim), usuario);

                    CSIDebug.println("Codigo retorno FormatoDadosMFD() = " + iRetorno);
                } else {
                    StringTokenizer cmd = new StringTokenizer(GeraRFD.getConstante("CMD1_GERA_MFD_COO_IBM").getDescricao(), ",");
                    cnt = cmd.countTokens();

                    // The first token is the program. The serial port and the lowercase download
                    // file name follow it, then the remaining tokens in order. The COO range and
                    // the user are appended after the loop, giving program, port, file, tokens...,
                    // COOini, COOfim, user.
                    for (int i = 0; i < cnt; i++) {
                        if (i == 0) {
                            comando = cmd.nextToken() + " " + serial + " " + arquivoDownload.trim().toLowerCase();
                        } else {
                            comando = comando + " " + cmd.nextToken();
                        }
                    }

                    comando = comando + " " + COOini + " " + COOfim + " " + usuario;
                    CSIDebug.println(getClass() + " - comando:" + comando);

                    try {
                        pid = rt.exec(comando);

                        String line = "";
                        BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));

                        // The process output is drained to the log until end of stream. This
                        // consumes the output and returns when the process closes it, before the
                        // code checks whether the download file exists.
                        while ((line = input.readLine()) != null) {
                            CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
                        }

                        input.close();
                        File arquivoMFD = new File(arquivoDownload);

                        // The second command, which formats the downloaded file into the target
                        // file, runs only if the first command produced download.mfd. The
                        // intermediate file is deleted once formatting finishes.
                        if (arquivoMFD.exists()) {
                            cmd = new StringTokenizer(GeraRFD.getConstante("CMD2_GERA_MFD_COO_IBM").getDescricao(), ",");
                            cnt = cmd.countTokens();

                            for (int i = 0; i < cnt; i++) {
                                if (i == 0) {
                                    comando = cmd.nextToken() + " " + arquivo.getPath() + " " + arquivoDownload.trim().toLowerCase();
                                } else {
                                    comando = comando + " " + cmd.nextToken();
                                }
                            }

                            comando = comando + " " + COOini + " " + COOfim + " " + usuario;
                            CSIDebug.println(getClass() + " comando  " + comando);
                            pid = rt.exec(comando);
                            line = "";
                            input = new BufferedReader(new InputStreamReader(pid.getInputStream()));

                            while ((line = input.readLine()) != null) {
                                CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
                            }

                            input.close();
                            arquivoMFD.delete();
                        }
                    } catch (IOException e) {
                        CSIDebug.println(getClass() + " IOException  " + e);
                    }
                }

                Thread.sleep(3000);
            } catch (Exception err) {
                err.printStackTrace();
                CSIDebug.println(" erro " + err);
            } finally {
                try {
                    CSIDebug.println(" tentar abrir comunicação ");
                    abrirComunicacao(this.serial, this.baudRatio, this.dataBits, this.parity, this.stopBits);
                    CSIDebug.println(" abriu ");
                } catch (ExcecaoErroInicializacaoPeriferico e) {
                    // This loop has no exit other than a successful reopen. If the port never
                    // comes back, the calling thread stays here, retrying once per second.
                    while (true) {
                        try {
                            CSIDebug.println(" tentar abrir comunicação 23 ");
                            Thread.sleep(1000);
                            abrirComunicacao(this.serial, this.baudRatio, this.dataBits, this.parity, this.stopBits);
                            CSIDebug.println(" abriu ");
                            break;
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        } catch (ExcecaoErroInicializacaoPeriferico e1) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
        Runtime rt = Runtime.getRuntime();
        String dataInicial = "", dataFinal = "";
        String arquivoDownload = "download.mfd";
        String usuario = "1";

        String dia = StringUtil.completaString("" + dataIni.getDia(), 2, '0', true);
        String mes = StringUtil.completaString("" + dataIni.getMes(), 2, '0', true);
        String ano = "" + dataIni.getAno();

        // The year is cut to its last two digits, so 2012 becomes "12". With a two-digit day and
        // month, 5/3/2012 becomes "050312" (DDMMYY).
        if (ano.length() > 2) {
            ano = ano.substring(2);
        }

        dataInicial = dia + mes + ano;
        CSIDebug.println(getClass() + " dataInicial  " + dataInicial);

        dia = StringUtil.completaString("" + dataFim.getDia(), 2, '0', true);
        mes = StringUtil.completaString("" + dataFim.getMes(), 2, '0', true);
        ano = "" + dataFim.getAno();

        if (ano.length() > 2) {
            ano = ano.substring(2);
        }

        dataFinal = dia + mes + ano;
        CSIDebug.println(getClass() + " dataFinal  " + dataFinal);

        try {
            CSIDebug.println(" vai fechar comunicação ");
            protocolo.fecharComunicacao();
            CSIDebug.println(" fechou com sucesso ");

            Process pid = null;
            String comando = "";
            int cnt = 0;

            if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
                StringTokenizer cmd = new StringTokenizer(GeraRFD.getConstante("CMD1_GERA_MFD_DATA_IBM").getDescricao(), ",");
                String tipoMFD = "";
                cnt = cmd.countTokens();

                // As in the COO variant, tipoMFD is the second comma-separated token of the
                // constant, or empty if there is none.
                for (int i = 0; i < cnt; i++) {
                    if (i == 1) {
                        tipoMFD = cmd.nextToken();
                    }
                }

                CSIDebug.println("salvaMemoriaFitaDetalheData DownloadMFD() = Vai Efetuar o Download da MFD");

                Thread.sleep(3000L);

                int iRetorno = Bematech.DownloadMFD(arquivoDownload, tipoMFD, dataInicial, dataFinal, usuario);

                CSIDebug.println("Codigo retorno DownloadMFD() = " + iRetorno);
                CSIDebug.println("salvaMemoriaFiscalArquivoData FormatoDadosMFD() = Vai Formatar a MFD em Modo Texto");

                iRetorno = Bematech.FormatoDadosMFD(arquivoDownload, arquivo.toString(), "0", tipoMFD, dataInicial, dataFinal, usuario);

                CSIDebug.println("Codigo retorno FormatoDadosMFD() = " + iRetorno);
            } else {
                StringTokenizer cmd = new StringTokenizer(GeraRFD.getConstante("CMD1_GERA_MFD_DATA_IBM").getDescricao(),
                                                          ",");

                cnt = cmd.countTokens();

                // Command layout is program, port, download file, remaining tokens, then the two
                // DDMMYY dates and the user.
                for (int i = 0; i < cnt; i++) {
                    if (i == 0) {
                        comando = cmd.nextToken() + " " + serial + " " + arquivoDownload.trim().toLowerCase();
                    } else {
                        comando = comando + " " + cmd.nextToken();
                    }
                }

                comando = comando + " " + dataInicial + " " + dataFinal + " " + usuario;
                CSIDebug.println(getClass() + " - comando:" + comando);

                try {
                    pid = rt.exec(comando);

                    String line = "";
                    BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));

                    while ((line = input.readLine()) != null) {
                        CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
                    }

                    input.close();
                    File arquivoMFD = new File(arquivoDownload);

                    if (arquivoMFD.exists()) {
                        cmd = new StringTokenizer(GeraRFD.getConstante("CMD2_GERA_MFD_DATA_IBM").getDescricao(), ",");
                        cnt = cmd.countTokens();

                        for (int i = 0; i < cnt; i++) {
                            if (i == 0) {
                                comando = cmd.nextToken() + " " + arquivo.getPath() + " " + arquivoDownload.trim().toLowerCase();
                            } else {
                                comando = comando + " " + cmd.nextToken();
                            }
                        }

                        comando = comando + " " + dataInicial + " " + dataFinal + " " + usuario;
                        CSIDebug.println(getClass() + " comando  " + comando);

                        pid = rt.exec(comando);
                        line = "";
                        input = new BufferedReader(new InputStreamReader(pid.getInputStream()));

                        while ((line = input.readLine()) != null) {
                            CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
                        }

                        input.close();
                        arquivoMFD.delete();
                    }
                } catch (IOException e) {
                    CSIDebug.println(getClass() + " IOException  " + e);
                }
            }

            // Unlike the COO variant, download.mfd is removed on both the library path and the
            // Linux path, so a stale file is not picked up by the next run.
            File arquivoMFD = new File(arquivoDownload);

            if (arquivoMFD.exists()) {
                arquivoMFD.delete();
            }

            Thread.sleep(3L * 1000);
        } catch (Exception err) {
            err.printStackTrace();
            CSIDebug.println(" erro " + err);
        } finally {
            try {
                CSIDebug.println(" tentar abrir comunicação ");
                abrirComunicacao(this.serial, this.baudRatio, this.dataBits, this.parity, this.stopBits);
                CSIDebug.println(" abriu ");
            } catch (ExcecaoErroInicializacaoPeriferico e) {
                // Same unbounded retry as in the COO variant: the method returns only after
                // abrirComunicacao succeeds.
                while (true) {
                    try {
                        CSIDebug.println(" tentar abrir comunicação 23 ");
                        Thread.sleep(1000L);
                        abrirComunicacao(this.serial, this.baudRatio, this.dataBits, this.parity, this.stopBits);
                        CSIDebug.println(" abriu ");
                        break;
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    } catch (ExcecaoErroInicializacaoPeriferico e1) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
        // 63,10
        protocolo.retornoVariaveis(63, 10, resposta);
        byte[] byteLivre = new byte[10];
        System.arraycopy(resposta, 0, byteLivre, 0, 10);
        int mfdLivre = Integer.parseInt(new String(byteLivre));
        return mfdLivre;
    }

    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
        // The free-space result is read and then discarded. This call still sends a command to the
        // printer before variable 61 is read.
        getLeituraQtdMFDLivre();
        // 61,6
        protocolo.retornoVariaveis(61, 6, resposta);
        byte[] byteTotal = new byte[6];
        System.arraycopy(resposta, 0, byteTotal, 0, 6);
        String str = new String(byteTotal);
        // The last of the 6 characters is dropped and the decimal comma becomes a point. For
        // example, "12,34%" becomes "12.34", and the method returns 100 - 12.34 = 87.66. If the
        // text does not parse, the method returns zero.
        str = str.substring(0, str.length() - 1);
        str = str.replace(',', '.');
        CSIBigDecimal perc = CSIBigDecimal.ZERO;

        try {
            perc = CSIBigDecimal.CEM.subtract(new CSIBigDecimal(str));
        } catch (NumberFormatException e) {
            CSIDebug.println(e);
        }

        return perc;
    }

    public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
        // 55,3
        protocolo.retornoVariaveis(55, 3, resposta);
        // Variable 55 returns the counter as 3 BCD bytes, up to six decimal digits, so the cast to
        // int cannot overflow.
        return (int) bcdToLong(resposta, 0, 3);
    }

    public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
        String gnf = getGNF();
        // Throws NumberFormatException if the GNF string is empty or not numeric.
        return Integer.parseInt(gnf);
    }

    /**
     * Returns null. Callers must handle null for this reading and for the other unimplemented
     * totals below.
     */
    public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
        return null;
    }

    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimoISS()
    throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora {
        return null;
    }

    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora {
        return null;
    }

    public String getModeloECF() throws ExcecaoErroImpressora {
        // The model is read from the printer once and then cached in the field. Later calls do not
        // query the device again.
        if (modeloECF == null) {
            // 60,42
            protocolo.retornoVariaveis(60, 42, resposta);
            String modelo = new String(resposta);
            // The model name is characters 15 to 34 of the 42-byte reply, with padding trimmed.
            modeloECF = modelo.substring(15, 35).trim();
        }

        return modeloECF;
    }

	public String gerarArquivoRFD(String dataIni,String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
		Runtime rt = Runtime.getRuntime();
		String comando;
		Process pid;
		StringTokenizer cmd;
		String dataInicial = "";
		String dataFinal = "";
		String arquivoDownload = "download.mfd";
		String usuario = "1";
		String ret = "FILE:";

		String dia = dataIni.substring(0, 2);
		String mes = dataIni.substring(2, 4);
		String ano = "";
		if (dataIni.length() > 6) {
		 ano = dataIni.substring(6);
		} else { 
		 ano = dataIni.substring(4);
		}
		
		dataInicial = dia + mes + ano;
		CSIDebug.println(this.getClass() + " dataInicial  " + dataInicial);
		
		dataFinal = dia + mes + ano;
		CSIDebug.println(this.getClass() + " dataFinal  " + dataFinal);
		
		try {
			CSIDebug.println(" vai fechar comunicação ");
			this.protocolo.fecharComunicacao();
			CSIDebug.println(" fechou com sucesso ");
			pid = null;
			comando = "";

			if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
				CSIDebug.println("gerarArquivoRFD GeraRegistrosCAT52MFD() = Vai Efetuar o Download da RFD");
				Thread.sleep(3000);
				int iRetorno = Bematech.GeraRegistrosCAT52MFD("", dia + "/" + "mes" + "20" + ano);
				CSIDebug.println("Codigo retorno GeraRegistrosCAT52MFD() = " + iRetorno);
			} 
			else { // Linux
				cmd = new StringTokenizer(
						GeraRFD.getConstante("CMD1_GERA_RFD_IBM").getDescricao(), ",");
				int cnt = cmd.countTokens();
				for (int i = 0; i < cnt; i++) {
					if (i == 0) {
						comando = cmd.nextToken() + " " + serial + " " + arquivoDownload.trim().toLowerCase();
					} else {
						comando = comando + " " + cmd.nextToken();
					}
				}
				comando = comando + " " + dataInicial + " " + dataFinal + " " + usuario;
				CSIDebug.println(this.getClass() + " - comando:" + comando);

				try {
					pid = rt.exec(comando);
					String line = "";
					// Cria o leitor da saída do processo
					BufferedReader input = new BufferedReader(
							new InputStreamReader(pid.getInputStream()));

					// Espera e lê a saída da execução do processo
					while ((line = input.readLine()) != null) {
							CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
					}
					// Fecha variável de IN
					input.close();
					
					// valida se o arquivo foi gerado
					File arquivoMFD = new File(arquivoDownload);					
					if(arquivoMFD.exists()){
						cmd = new StringTokenizer(
								GeraRFD.getConstante("CMD2_GERA_RFD_IBM").getDescricao(), ",");
						cnt = cmd.countTokens();
						for (int i = 0; i < cnt; i++) {
							if (i == 0) {
								comando = cmd.nextToken() + " " + arquivo.getParent() + "/" + arquivo.getName() + " " + arquivoDownload.trim().toLowerCase();
							} else {
								comando = comando + " " + cmd.nextToken();
							}
						}
						comando = comando + " " + dataInicial + " " + dataFinal + " " + usuario;
						CSIDebug.println(this.getClass() + " comando  " + comando);
						
						pid = rt.exec(comando);
						line = "";
						// Cria o leitor da saída do processo
						input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
	
						// Espera e lê a saída da execução do processo
						while ((line = input.readLine()) != null) {
								CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
						}
						// Fecha variável de IN
						input.close();
						
						ret = "FILE:"+arquivo.getPath();
						arquivoMFD.delete();
					}
					else ret = "ERROR:ERRO AO GERAR RFD";
					
				} catch (IOException e) {
					CSIDebug.println(this.getClass() + " IOException  " + e);
					ret = "ERROR:ERRO AO GERAR RFD";
				}
			}
			Thread.sleep(3000);
		
		} catch (Exception err) {
			err.printStackTrace();
			CSIDebug.println(" erro " + err);
		} finally {
			// Reabre a comunicação com a impressora, tentando até conseguir
			try {
				CSIDebug.println(" tentar abrir comunicação ");
				abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
				CSIDebug.println(" abriu ");
			} catch (ExcecaoErroInicializacaoPeriferico e) {
				while (true) {
					try {
						CSIDebug.println(" tentar abrir comunicação 23 ");
						Thread.sleep(1000);
						abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
						CSIDebug.println(" abriu ");
						break;
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					} catch (ExcecaoErroInicializacaoPeriferico e1) {
						e.printStackTrace();
					}
				}
			}
		}
		return ret;
	}

	public String getCNPJUsuario() throws ExcecaoErroImpressora {			
		if (cnpjUsuario == null) {	
			this.protocolo.retornoVariaveis(42, 20, resposta);
			cnpjUsuario = new String(resposta).substring(0,20).trim();			
			char[] charsRemover = {'.', ',', '/', '-'};			
			this.cnpjUsuario = StringUtil.trataNumeroTamanhoFixo(charsRemover, cnpjUsuario, 14);
		}
		
		return cnpjUsuario;
	}

	public int getContadorCCD() throws ExcecaoErroImpressora {
		return 0;
	}

	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora {
		return null;
	}

	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
		return null;
	}

	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}

	public String getDescontoISSQN() throws ExcecaoErroImpressora {
		return null;
	}

	public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
		return null;
	}

	public String getGNF() throws ExcecaoErroImpressora {
		this.protocolo.retornoVariaveis(7, 3, resposta);
		return String.valueOf(bcdToLong(resposta, 0, 3));
	}

	public String getGRG() throws ExcecaoErroImpressora {
		return null;
	}

	public String getICMSAcrecimo() throws ExcecaoErroImpressora {
		return null;
	}

	public String getICMSDesconto() throws ExcecaoErroImpressora {
		return null;
	}

	public String getIEUsuario() throws ExcecaoErroImpressora {
		return null;
	}

	public String getISSAcrecimo() throws ExcecaoErroImpressora {
		return null;
	}

	public String getISSDesconto() throws ExcecaoErroImpressora {
		return null;
	}

	public String getMarcaECF() throws ExcecaoErroImpressora {
		return null;
	}

	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
		return null;
	}

	public String getNomeClienteECF() throws ExcecaoErroImpressora {
		return null;
	}

	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
		return 0;
	}

	public String getNumeroSequecialImp()throws ExcecaoErroImpressora  {
		return null;
	}

	public String getTipoECF() throws ExcecaoErroImpressora {
		return null;
	}

	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}

	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File caminho)
			throws ExcecaoErroImpressora {
		boolean retorno = false;
		String dataFormatadaInicial = 
				StringUtil.completeStringZERO(dataInicio.getDia() + "", 2) + 
				StringUtil.completeStringZERO(dataInicio.getMes() + "", 2) + 
				StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
		String dataFormatadaFinal = 
				StringUtil.completeStringZERO(dataFim.getDia() + "", 2) + 
				StringUtil.completeStringZERO(dataFim.getMes() + "", 2) + 
				StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
		String numOrdUsr = String.valueOf(this.getNumeroOrdemUsuario());
		retorno =  GeradorArquivosFiscaisIBMKR4.gerarArquivoFiscal(protocolo, serial, baudRatio, dataBits, parity, stopBits, 1, 0, dataFormatadaInicial, dataFormatadaFinal, caminho.getParent(), caminho.getName(), numOrdUsr, getPrivateKey(), getModeloECF());
		try {
			CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoMFD :: vai apagar o arquivo :: "+caminho.getAbsolutePath());
			java.io.File file = new java.io.File(caminho.getAbsolutePath().replaceAll(".TXT", ".BIN"));
			CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoMFD :: apagou o arquivo"+file.delete());
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		return retorno;
	}

	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File caminho)
			throws ExcecaoErroImpressora {
		String cooIni = String.valueOf(cupomInicial);
		String cooFim = String.valueOf(cupomFinal);
		String numOrdUsr = String.valueOf(this.getNumeroOrdemUsuario());
		if(cooIni.length() < 6)
			cooIni = StringUtil.completeStringZERO(cooIni, 6);
		if(cooFim.length() < 6)
			cooFim = StringUtil.completeStringZERO(cooFim, 6);
		return GeradorArquivosFiscaisIBMKR4.gerarArquivoFiscal(protocolo, serial, baudRatio, dataBits, parity, stopBits, 1, 1, cooIni, cooFim, caminho.getParent(), caminho.getName(), numOrdUsr, getPrivateKey(), getModeloECF());
	}

	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File caminho) throws ExcecaoErroImpressora {
		String dataFormatadaInicial = 
			StringUtil.completeStringZERO(dataInicio.getDia() + "", 2) + 
			StringUtil.completeStringZERO(dataInicio.getMes() + "", 2) + 
			StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
		String dataFormatadaFinal = 
			StringUtil.completeStringZERO(dataFim.getDia() + "", 2) + 
			StringUtil.completeStringZERO(dataFim.getMes() + "", 2) + 
			StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
		String numOrdUsr = String.valueOf(this.getNumeroOrdemUsuario());
		return GeradorArquivosFiscaisIBMKR4.gerarArquivoFiscal(protocolo, serial, baudRatio, dataBits, parity, stopBits, 0, 0, dataFormatadaInicial, dataFormatadaFinal, caminho.getParent(), caminho.getName(), numOrdUsr, getPrivateKey(), getModeloECF());
	}

	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File caminho)
			throws ExcecaoErroFiscal {
		throw new UnsupportedOperationException("Operação não suportada");
	}

	// Com fonte alta (64) cabe metade dos caracteres por linha
	public int getTamanhoMaximoLinhaTexto(int atributo){
		if(atributo==64)
			return this.getTamanhoMaximoLinhaTexto()/2;
		else return this.getTamanhoMaximoLinhaTexto();
	}

	// Formata a linha com as sequências de escape conforme o atributo de fonte
	private String formataFonte(String linha, int atributo){
		String retorno = "";
		if(atributo == 1){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: ESTILO_NEGRITO");
			retorno = "\u001bE" + StringUtil.rTrim(linha);
		} else if(atributo == 64){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: FONTE_ALTA");
			retorno = "\u001bW1" + linha + "\u001bW0";
		} else if(atributo == 10){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: SEM_FORMATACAO");
			retorno = "\u001bF" + StringUtil.rTrim(linha) + "\u001bF";
		} else {
			CSIDebug.println("EmuladorImpressora :: formataFonte :: SEM_FORMATACAO");
			retorno = linha;
		}
		return retorno;
	}

	private boolean incluiAliquota(CSIBigDecimal aliquota) throws ExcecaoErroImpressora {
		try {
			if(aliquota != null && aliquota.greater(CSIBigDecimal.ZERO)){
				String strAliq = null;
				aliquota = aliquota.setScale(2, 4);
				
				try {
					strAliq = StringUtil.removeChar(aliquota.toString(), '.');
					strAliq = StringUtil.completeStringZERO(strAliq, 4);
				}catch (Exception e) {
					CSIDebug.println("ImpressoraFiscalIBMKR4 :: incluiAliquota() -> Erro!!! aliquota = " + aliquota);
					throw new ExcecaoErroImpressora("PER730");
				}
				
				// Comando de programação da alíquota, com a taxa no formato PPOO (04 caracteres)
				String cmd = "\u001c\u0007" + strAliq + "0";
				byte[] comando = StringUtil.asciiToByteArray(cmd);
				envia(comando, 0, 10000);
				return true;
			}
			else {
				CSIDebug.println("ImpressoraFiscalIBMKR4 :: incluiAliquota() -> aliquota = " + aliquota);
				return false;
			}
		}catch (ExcecaoErroFiscal e) {
			CSIDebug.println("ImpressoraFiscalIBMKR4 :: incluiAliquota() -> ERRO!!!");
			return false;
		}
	}

	/******************************/
	/** OPERAÇÕES NÃO SUPORTADAS **/
	/******************************/
	public boolean gerarArquivoMFD(File caminho) throws ExcecaoErroImpressora {
		return false;		
	}

	public boolean gerarArquivoMF(File caminho) throws ExcecaoErroImpressora {
		return false;		
	}

	public boolean gerarArquivoMFDTotal(File caminho) throws ExcecaoErroImpressora {
		return false;		
	}

	public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {		
	}

	public boolean gerarArquivoMFDBinarioPorData(Data dataInicial, Data dataFinal, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cooInicial, int cooFinal, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}
}
