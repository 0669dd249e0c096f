/*
 * Emulates a fiscal printer: the fiscal state, counters and running totals are kept in a
 * CMOSEmuladorImpressora, and the text goes to a plain ImpressoraNaoFiscal created by reflection,
 * or nowhere when none is set. A day runs iniciaDia, then per sale iniciaCupomVenda, vendeProduto,
 * totalizaCupom, recebePagamento and finalizaVenda, and ends with encerraDia and its Z report.
 * Each step checks state bits written by the one before. Printed lines are also copied to an
 * emulated MFD file and to a buffer file that finalizaVenda can replay as full copies. Sold items
 * become text events that a background thread passes to listeners.
 */
package com.fensaro.devices.generic;

import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.EmuladorImpressoraUtil;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.info.datas.Data;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import com.fensaro.info.constantes.ConfigLocal;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.fensaro.devices.CMOS;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.devices.InformacoesFiscais;
import com.fensaro.devices.IntOuvinteTextoImpressao;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * State bits used below: 1 is written by encerraDia and required by iniciaDia, and 2 by iniciaDia
 * and required to open any document. 4 is part of the sale state, 8 the CNF state, 0x40 the CNV
 * state and 0x80 the CV state. totalizaCupom adds 0x40000, recebePagamento adds 0x80000, and
 * getEstadoFiscal adds 0x100 on read.
 */
public class EmuladorImpressora extends ImpressoraFiscal {

	/**
	 * Fixed byte sequences that formataFonte puts before a line for attribute 1 (this one) and
	 * attribute 10 (the next one); both are built with the platform default charset.
	 */
	private static final String ESTILO_NEGRITO_ATIVA = new String(new byte[] {0x1B, 0x47, 0x01});
	private static final String ESTILO_NEGRITO_DESATIVA = new String(new byte[] {0x1B, 0x47, 0x00});
	/**
	 * Prefix for attribute 64; formataFonte writes the same two characters directly, and
	 * centralizaLinha leaves any line that begins with '$' uncentred.
	 */
	private static final String FONTE_ALTA_ATIVA = "$e";
	private static final String FONTE_ALTA_DESATIVA = "";
	/**
	 * Separates the command type from its data in each line of the buffer file; bufferizarDados
	 * writes it and imprimirCupomNFCeModoCompleto tokenizes on it when replaying.
	 */
	private static final String SEPARADOR_COMANDO = "#!#";
	/**
	 * Keys looked up with EmuladorImpressoraUtil.getEmuParameter; the methods below pass the same
	 * strings as literals. When a header or footer parameter is absent or blank, a fixed
	 * three-line asterisk banner is printed instead.
	 */
	public static final String NUMERO_EQUIPAMENTO = "numeroEquipamento";
	public static final String CABECALHO_CUPOM_FISCAL = "cabecalhoCupomFiscal";
	public static final String RODAPE_CUPOM_FISCAL = "rodapeCupomFiscal";
	public static final String RODAPE_CUPOM_CANCELAMENTO = "rodapeCupomCancelamento";
	public static final String CABECALHO_RELATORIO_GERENCIAL = "cabecalhoRelGerencial";
	public static final String RODAPE_RELATORIO_GERENCIAL = "rodapeRelGerencial";
	public static final String CABECALHO_CUPOM_NAO_FISCAL = "cabecalhoCupomNaoFiscal";
	private static final String CABECALHO_CUPOM_FISCAL_SAT = "cabecalhoCupomFiscalSat";
	/**
	 * File name of the header logo, resolved under ConfigLocal.getDirAbsolutoImagens by
	 * imprimeLogoCabecalho; when the image cannot be read the logo is skipped.
	 */
	private static final String LOGO_CABECALHO = "logoCabecalhoImpressoraNaoFiscal.bmp";
	public static final String RODAPE_CUPOM_NAO_FISCAL = "rodapeCupomNaoFiscal";
	public static final String CABECALHO_CUPOM_VINCULADO = "cabecalhoCupomVinculado";
	public static final String RODAPE_CUPOM_VINCULADO = "rodapeCupomVinculado";
	/**
	 * Shared by all instances: filled by isConectado after a successful test connection and handed
	 * back by obterInfoECF.
	 */
	private static InfoECF infoECF = null;
	/**
	 * Persistent store for the emulated fiscal state, counters and totals. Writes are grouped
	 * between beginTransaction and commitTransaction, and an ExcecaoLocal from it becomes PER730
	 * with setPodeReenviar(false).
	 */
	private CMOSEmuladorImpressora cmosImp;
	/**
	 * Printer that receives the text. The constructors that take a class name create it by
	 * reflection; the one-argument constructor leaves it null, and methods then skip printing,
	 * return quietly or throw PER742.
	 */
	private ImpressoraNaoFiscal printer;
	/**
	 * Customer data stored by iniciaCupomVenda and written into the IDENTIFICACAO_CONSUMIDOR,
	 * ENDERECO_CLIENTE and NOME_CLIENTE tags by replace; a null value becomes empty text.
	 */
	private String identificacaoCliente;
	private String enderecoCliente;
	private String nomeCliente;
	/**
	 * Static store data set by setInformacoesConfiguracao and shared by every instance. replace
	 * writes it into headers and footers, and getCNPJUsuario and getIEUsuario return cnpj and ie.
	 */
	private static String nomeEmpresa;
	private static String endereco[];
	private static String cnpj;
	private static String ie;
	private static String nomeLoja;
	private static String codigoLoja;
	/**
	 * Listener and event lists, both guarded by lockCopiaCupom. geraEventoTextoImpressao appends
	 * an event and notifies; DisparadorDeEventos delivers the queued events to every listener and
	 * clears the list.
	 */
	private final java.util.Vector listaDeOuvintes = new java.util.Vector();
	private final java.util.Vector listaDeEventos = new java.util.Vector();
	private final Object lockCopiaCupom = new Object();
	/**
	 * Background thread started by the constructors and stopped by liberaRecursos.
	 */
	private final DisparadorDeEventos disparadoEventos;
	/**
	 * Payment name mapped to itself, filled by sincronizaTabelaPagamentos and stored in cmosImp,
	 * whose copy emiteRelatorioZ iterates.
	 */
	private java.util.Hashtable mapaMeiosPagamento = new java.util.Hashtable();
	/**
	 * Tributation mnemonic to ICMS rate. It is loaded from cmosImp in the constructors and
	 * refilled by sincronizaTabelaTributacoes; implImprimirVenda reads the rate from here to print
	 * the aliquot.
	 */
	private java.util.Hashtable mapaTributacoes = new java.util.Hashtable();
	/**
	 * ANF position as text ("0", "1", ...) to its description, as assigned by
	 * sincronizaTabelaANFs; somaEmANF uses it to print the description.
	 */
	private java.util.Hashtable mapaANF = new java.util.Hashtable();
	/**
	 * Reverse of mapaANF, from description to position text; getTabelaANFs uses it when somaEmANF
	 * receives a non-numeric code.
	 */
	private final java.util.Hashtable tabelaANFs = new java.util.Hashtable();
	/**
	 * Payment name to its index zero-padded to four digits, e.g. the third name maps to "0002".
	 * iniciaCNV stores that text in cmos, and finalizaCNV parses it back to index
	 * codigosPagamento.
	 */
	private final java.util.Hashtable tabelaFormasPagamento = new java.util.Hashtable();
	/**
	 * Codes from the last sincronizaTabelaTributacoes; the fallback of
	 * getLeituraTodosTotaisTributacao returns a zero for each of the first numeroTributacoes
	 * entries.
	 */
	private java.lang.String[] codigosTributacao;
	private int numeroTributacoes;
	/**
	 * Set by ativarCancelamentoBufferizacaoImpressao. internoDesabilitarBufferizacaoImpressao
	 * passes its negation to the printer, so a set flag discards the buffered job instead of
	 * printing it; enabling and disabling both clear it.
	 */
	boolean cancelarBufferizacao = false;
	/**
	 * Payment codes in synchronization order. finalizaCNV indexes it with the number stored for
	 * the CNV, and the fallback of getLeituraTodosTotaisFormasPagamento zeroes the first
	 * numeroPagamentos of them.
	 */
	private java.lang.String[] codigosPagamento;
	private int numeroPagamentos;
	/**
	 * Emulated MFD file; imprimeTextoArquivo appends every printed line to it while it is
	 * non-null. criaArquivoMFDEmulada names and creates it, and compactaMFDE compresses it,
	 * deletes it and sets it back to null.
	 */
	private java.io.File mfdEmulada;
	private boolean modoSAT = false;
	/**
	 * Writer on mfdEmulada, opened lazily by imprimeTextoArquivo and kept open between lines;
	 * compactaMFDE flushes, closes and clears it before compressing.
	 */
	java.io.PrintWriter printWriter;
	/**
	 * Buffer file in the working directory that holds the whole current cupom as command lines.
	 * iniciaCupomVenda recreates it empty, bufferizarDados appends to it, and
	 * imprimirCupomNFCeModoCompleto replays it.
	 */
	private java.io.File arqTmpBufImpCompleta = new java.io.File("EmuladorImpressora_buffer_completa.tmp");
	private static final String IMPRIME_TEXTO = "IMPRIME_TEXTO";
	private static final String IMPRIME_CODIGO_BARRAS = "IMPRIME_CODIGO_BARRAS";
	/**
	 * Number of copies for the full reprint. descartarCupomVendaEcologico sets it; it goes back to
	 * 1 when a cupom starts and after the reprint in finalizaVenda.
	 */
	private int numeroViasImpressaoContingencia = 1;
	/**
	 * Description of ANF07. somaEmANF compares the received code with it and leaves matching
	 * entries out of the CNV value that finalizaCNV later pays.
	 */
	private static final String SANGRIA = AcumuladoresNaoFiscais.getDescricao("ANF07");
	/**
	 * When true the emulator prints none of the sale texts it would otherwise produce (header,
	 * items, totals, payment descriptions, footer), but it still updates every total and the
	 * state.
	 */
	private boolean recebeDadosImpressaoVenda = false;

	public boolean isRecebeDadosImpressaoVenda() {
		return recebeDadosImpressaoVenda;
	}

	public void setRecebeDadosImpressaoVenda(boolean recebeDadosImpressaoVenda) {
		this.recebeDadosImpressaoVenda = recebeDadosImpressaoVenda;
	}

	/**Método que faz a Impressora Nao Fiscal cancelar a Bufferização da Impressão*/
	public void cancelarBufferizacaoImpressao() {
		try {
			// Every exception is ignored, including the NullPointerException raised when there is
			// no printer, so the call never fails.
			printer.cancelarBufferizacaoImpressao();
		} catch (Exception e1) {
		}
	}/**Método que faz a Impressora Nao Fiscal desabilitar a Bufferização da Impressão*/
	public void desabilitarBufferizacaoImpressao(boolean imprimir) {
		try {
			// Passes the caller's flag straight through and ignores cancelarBufferizacao, unlike
			// the internal variant; failures are swallowed.
			printer.desabilitarBufferizacaoImpressao(imprimir);
		} catch (Exception e1) {
		}
	}
	public static void setInformacoesConfiguracao(String nomeEmpresa, String nomeLoja, String codigoLoja, String[] endereco, String cnpj, String ie) {
		// Only references are stored, so the endereco array given here is the very one replace
		// reads later.
		com.fensaro.devices.generic.EmuladorImpressora.nomeEmpresa = nomeEmpresa;
		com.fensaro.devices.generic.EmuladorImpressora.nomeLoja = nomeLoja;
		com.fensaro.devices.generic.EmuladorImpressora.codigoLoja = codigoLoja;
		com.fensaro.devices.generic.EmuladorImpressora.endereco = endereco;
		com.fensaro.devices.generic.EmuladorImpressora.cnpj = cnpj;
		com.fensaro.devices.generic.EmuladorImpressora.ie = ie;
	}
	/**
	 * Sem efeito no emulador.
	 */
	public void atualizaRelogio(com.fensaro.info.datas.Data data) throws com.fensaro.devices.ExcecaoErroImpressora {
	}
	/**
	 * Este método é responsável por avançar as linhas do cupom.
	 * 
	 * @param quantLinhas - Quantidade de linhas a serem avançadas.
	 */
	public void avancaLinhasCupom(int quantLinhas) throws com.fensaro.devices.ExcecaoErroImpressora {
		// Without a printer the request is dropped silently.
		if (printer != null) {
			printer.avancaLinhasCupom(quantLinhas);
		}
	}
	/**
	 * Este método cancela o cupom não fiscal.
	 * 
	 * @see ImpressoraFiscal#cancelaCNF
	 */
	public void cancelaCNF() throws com.fensaro.devices.ExcecaoErroImpressora {
		// finalizaCNF runs first and throws PER701 when no CNF is open, so the cancellation is
		// counted only for a CNF that was actually closed.
		finalizaCNF();
		acumulaCancelamentos();
	}
	/**
	 * Este método acumula o cancelamento do cupom não fiscal anterior.
	 * 
	 * @see ImpressoraFiscal#cancelaCNFAnterior
	 */
	public void cancelaCNFAnterior() throws com.fensaro.devices.ExcecaoErroImpressora {
		// Only bumps the daily and global cancellation counters; nothing is printed and no total
		// changes.
		acumulaCancelamentos();
	}
	/**
	 * Este método cancela o último cupom de venda impresso.
	 * 
	 * @see ImpressoraFiscal#cancelaCupomVenda.
	 */
	public void cancelaCupomVenda() throws com.fensaro.devices.ExcecaoErroImpressora {
		if (printer == null)
			throw new com.fensaro.devices.ExcecaoErroFiscal("PER742", -742);
		// Bit 4 is part of the sale state written by iniciaCupomVenda; without it the else branch
		// throws PER704.
		long estadoFiscal = getEstadoFiscal();
		if ((estadoFiscal & 4L) != 0L) {
			// Prints a dashed separator followed by the PDV, store and COO line before the
			// cancellation footer.
			imprimeLinhaPdvLojaCoo(false);
			int posicao;
			// Resend protocol shared with the finaliza methods. On a resent command the step
			// position saved in cmos is reused: position 0 redoes footer, totals and cut, while 1
			// only flushes the print buffer. On a fresh command the position restarts at 0.
			boolean flagReenvioComando = getFlagReenvio();
			setFlagReenvio(false);
		
			if (flagReenvioComando) {
				posicao = cmos.getIndicadorPosicaoComando();
			} else {
				posicao = 0;
				setIndicadorPosCmd(posicao);
			}
			if (posicao == 0) {
				String footer = com.fensaro.util.EmuladorImpressoraUtil.getEmuParameter(RODAPE_CUPOM_CANCELAMENTO);
				if (footer == null || footer.trim().length() == 0) {
					imprimirTexto("******************************************");
					imprimirTexto("************* CUPOM CANCELADO ************");
					imprimirTexto("******************************************");
				} else {
					String[] lines = com.fensaro.util.EmuladorImpressoraUtil.getParameterLines(footer);
					for (int ct = 0; ct < lines.length; ct++)
						imprimirTexto(lines[ct]);
				}
				try {
					cmosImp.beginTransaction();
					cmosImp.setEstadoFiscal(2L);
					// Moves the cupom out of the day. Its gross value joins the cancellation
					// totals, and TotalDiaLiquido drops by the gross value but gets the cupom
					// discount back, because vendeProduto and totalizaCupom had already taken the
					// discount out. Example: a sale of 100,00 with a 10,00 discount had added
					// 90,00; here 100,00 is subtracted and 10,00 added. TotalDia and GrandeTotal
					// stay as they are.
					cmosImp.setTotalCancelamento(cmosImp.getTotalCancelamento().add(cmosImp.getTotalVenda()));
					cmosImp.setTotalCancelamentoCupom(cmosImp.getTotalCancelamentoCupom().add(cmosImp.getTotalVenda()));
					cmosImp.setTotalDiaLiquido((cmosImp.getTotalDiaLiquido().subtract(cmosImp.getTotalVenda())).add(cmosImp.getTotalDescontoCupom()));
					// Must run while the cupom tributation map still holds this cupom's values;
					// that map is not cleared here.
					subtraiTributacaoCupom();
					cmosImp.setTotalDesconto(cmosImp.getTotalDesconto().subtract(cmosImp.getTotalDescontoCupom()));
					cmosImp.setTotalDescontoCupom(com.fensaro.util.CSIBigDecimal.ZERO);
					cmosImp.setTotalVenda(com.fensaro.util.CSIBigDecimal.ZERO);
					cmosImp.setTotalRecebido(com.fensaro.util.CSIBigDecimal.ZERO);
					// acumulaCancelamentos opens no transaction of its own, so its counter writes
					// fall between this block's beginTransaction and commitTransaction.
					acumulaCancelamentos();
					cmosImp.commitTransaction();
				} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
					com.fensaro.devices.ExcecaoErroImpressora ee = new com.fensaro.devices.ExcecaoErroImpressora("PER730");
					ee.setComandoAceito(false);
					ee.setPodeReenviar(false);
					throw ee;
				}
				try {
					// A printer without cutting support does not stop the cancellation; the
					// position still advances to 1.
					this.cortaCupom();
				} catch (com.fensaro.devices.ExcecaoComandoNaoSuportado e) {
					e.printStackTrace();
				}
				posicao = 1;
				setIndicadorPosCmd(posicao);
			}
			if (posicao == 1) {
				// Hands the buffered job to the printer, which prints it unless
				// ativarCancelamentoBufferizacaoImpressao asked for it to be discarded.
				internoDesabilitarBufferizacaoImpressao();
			}
			// Back to position 0 so the next command starts from the first step.
			posicao = 0;
			setIndicadorPosCmd(posicao);
		} else {
			throw new com.fensaro.devices.ExcecaoErroFiscal("PER704", -0x2c0);
		}
	}
	/**
	 * Subtrai do total de tributacao os valores da tributacao do cupom
	 * @throws ExcecaoLocal
	 */
	private void subtraiTributacaoCupom() throws com.fensaro.services.exceptions.ExcecaoLocal {
		// Only keys of the day map are visited; a cupom amount that is zero, negative or absent
		// leaves that key unchanged. Example: day T18 of 500,00 and cupom T18 of 40,00 leave day
		// T18 at 460,00.
		java.util.Hashtable mapTributacao = cmosImp.getTotalTributacao();
		java.util.Iterator it = mapTributacao.entrySet().iterator();
		while (it.hasNext()) {
			java.util.Map.Entry mapa = (java.util.Map.Entry) it.next();
			String chave = (String) mapa.getKey();
			com.fensaro.util.CSIBigDecimal valor = (com.fensaro.util.CSIBigDecimal) mapa.getValue();
			com.fensaro.util.CSIBigDecimal valorCupom = (com.fensaro.util.CSIBigDecimal) cmosImp.getTotalTributacaoCupom().get(chave);
			if (valorCupom == null) {
				valorCupom = com.fensaro.util.CSIBigDecimal.ZERO;
			}
			if (valorCupom.greater(com.fensaro.util.CSIBigDecimal.ZERO)) {
				valor = valor.subtract(valorCupom);
				mapTributacao.put(chave, valor);
			}
		}
		cmosImp.setTotalTributacao(mapTributacao);
	}
	public void cancelaCupomVendaAnterior() throws com.fensaro.devices.ExcecaoErroImpressora {
		// Cancels the previous sale without printing and without checking the fiscal state. It
		// relies on TotalVenda, TotalDescontoCupom and the cupom tributation map still holding
		// that sale's values: finalizaVenda leaves them in place, and only iniciaCupomVenda clears
		// them.
		try {
			cmosImp.beginTransaction();
			cmosImp.setEstadoFiscal(2L);
			acumulaCancelamentos();
			subtraiTributacaoCupom();
			cmosImp.setTotalCancelamento(cmosImp.getTotalCancelamento().add(cmosImp.getTotalVenda()));
			cmosImp.setTotalCancelamentoCupom(cmosImp.getTotalCancelamentoCupom().add(cmosImp.getTotalVenda()));
			cmosImp.setTotalDiaLiquido(cmosImp.getTotalDiaLiquido().subtract(cmosImp.getTotalVenda()));
			cmosImp.setTotalDesconto(cmosImp.getTotalDesconto().subtract(cmosImp.getTotalDescontoCupom()));
			cmosImp.setTotalDescontoCupom(com.fensaro.util.CSIBigDecimal.ZERO);
			cmosImp.commitTransaction();
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
			com.fensaro.devices.ExcecaoErroImpressora ee = new com.fensaro.devices.ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	public void cancelaVendaProduto(String codigo, String descricao, String totalizador, com.fensaro.util.CSIBigDecimal valorUnitario, com.fensaro.util.CSIBigDecimal quantidade,
			com.fensaro.util.CSIBigDecimal valorTotal, String unidade, com.fensaro.util.CSIBigDecimal reducaoBase, com.fensaro.util.CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws com.fensaro.devices.ExcecaoErroImpressora {
		try  {
			// All totals change in one transaction that is committed before anything is printed,
			// so a failure while printing leaves the item already reversed.
			cmosImp.beginTransaction();
			// Reverses what vendeProduto added for this item, except TotalDia and GrandeTotal,
			// which keep the gross value. Example: an item of 30,00 with a 5,00 discount lowers
			// TotalVenda by 30,00, raises TotalCancelamento by 30,00 and lowers TotalDiaLiquido by
			// 25,00.
			cmosImp.setTotalDesconto(cmosImp.getTotalDesconto().subtract(valorDesconto));
			cmosImp.setTotalDescontoCupom(cmosImp.getTotalDescontoCupom().subtract(valorDesconto));
			cmosImp.setTotalCancelamento(cmosImp.getTotalCancelamento().add(valorTotal));
			cmosImp.setTotalCancelamentoCupom(cmosImp.getTotalCancelamentoCupom().add(valorTotal));
			cmosImp.setTotalVenda(cmosImp.getTotalVenda().subtract(valorTotal));
			cmosImp.setTotalDiaLiquido((cmosImp.getTotalDiaLiquido().subtract(valorTotal)).add(valorDesconto));
			subtraiTributacao(totalizador, valorTotal, valorDesconto);
			cmosImp.commitTransaction();
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
			com.fensaro.devices.ExcecaoErroImpressora ee = new com.fensaro.devices.ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
		// Item number padded to three characters with '0', e.g. 7 becomes 007.
		String l1 = "  ITEM CANCELADO: " + com.fensaro.util.StringUtil.completaString(numItem + "", 3, '0', true);
		// Only a quantity of exactly one gets the negative value on this line. A quantity above
		// one prints the value on the quantity line below, and a quantity below one prints
		// neither.
		if (quantidade.equals(com.fensaro.util.CSIBigDecimal.UM)) {
			String quant = StringUtil.formatarValor(valorUnitario.multiply(quantidade), 2, ',', '.');
			l1 = com.fensaro.util.StringUtil.justificarDoisCampos(l1, "-" + quant, this.getTamanhoMaximoLinhaTexto());
		}
		l1 = com.fensaro.util.StringUtil.rTrim(l1);
		
		// In ecological mode the line goes only to the buffer file, for a possible full reprint;
		// otherwise imprimirTexto prints it and also buffers it.
		if (!isHabilitaModoEcologico()) {
			imprimirTexto(l1);
		} else {
			bufferizarDados(l1, IMPRIME_TEXTO);
		}
		if (quantidade.greater(com.fensaro.util.CSIBigDecimal.UM)) {
			String l3 = "";
			// Quantity with three decimals padded to 12 characters, then the unit, " X " and the
			// unit price padded to 11, with price times quantity justified to the line width, e.g.
			// 2,000 then the unit, X 10,00 and 20,00 at the right margin.
			l3 = com.fensaro.util.StringUtil.completaString(com.fensaro.util.StringUtil.formatarValor(quantidade, 3, ',', '.'), 12, ' ', true) + " " + unidade.trim() + " X ";
			l3 += com.fensaro.util.StringUtil.completeStringCHAR(com.fensaro.util.StringUtil.formatarValor(valorUnitario, 2, ',', '.'), 11);
			l3 = com.fensaro.util.StringUtil.justificarDoisCampos(l3, com.fensaro.util.StringUtil.formatarValor(valorUnitario.multiply(quantidade), 2, ',', '.'), this.getTamanhoMaximoLinhaTexto());
	
			if (!isHabilitaModoEcologico()) {
				imprimirTexto(com.fensaro.util.StringUtil.completaString(l3, getTamanhoMaximoLinhaTexto(), ' ', true));
			} else {
				bufferizarDados(com.fensaro.util.StringUtil.completaString(l3, getTamanhoMaximoLinhaTexto(), ' ', true), IMPRIME_TEXTO);
			}
		}
	}
	/**
	 * Subtrai o desconto do total da tributacao informada, tanto no total
	 * geral quanto no total do cupom
	 * @throws ExcecaoLocal
	 */
	private void subtraiDescontoTributacao(String totalizador, com.fensaro.util.CSIBigDecimal valorDesconto) throws com.fensaro.services.exceptions.ExcecaoLocal {
		// An empty or null totalizador falls back to the tributation of the last product sold,
		// which vendeProduto records in cmosImp. A key absent from either map starts from zero and
		// so goes negative.
		java.util.Hashtable mapTotalTributacao = cmosImp.getTotalTributacao();
		if (totalizador == null || totalizador.equals("")) {
			totalizador = cmosImp.getUltimaTributacaoProduto();
		}
		com.fensaro.util.CSIBigDecimal totalTributacao = (com.fensaro.util.CSIBigDecimal) mapTotalTributacao.get(totalizador);
		if (totalTributacao == null) {
			totalTributacao = com.fensaro.util.CSIBigDecimal.ZERO;
		}
		totalTributacao = totalTributacao.subtract(valorDesconto);
		mapTotalTributacao.put(totalizador, totalTributacao);
		cmosImp.setTotalTributacao(mapTotalTributacao);
		java.util.Hashtable mapTotalTributacaoCupom = cmosImp.getTotalTributacaoCupom();
		com.fensaro.util.CSIBigDecimal totalTributacaoCupom = (com.fensaro.util.CSIBigDecimal) mapTotalTributacaoCupom.get(totalizador);
		if (totalTributacaoCupom == null) {
			totalTributacaoCupom = com.fensaro.util.CSIBigDecimal.ZERO;
		}
		totalTributacaoCupom = totalTributacaoCupom.subtract(valorDesconto);
		mapTotalTributacaoCupom.put(totalizador, totalTributacaoCupom);
		cmosImp.setTotalTributacaoCupom(mapTotalTributacaoCupom);
	}

	/**
	 * Este metodo subtrai o desconto informado por parametro nas tributacoes do Cupom 
	 * 
	 * @param valorDesconto
	 * @throws ExcecaoLocal
	 */
	private void subtraiDescontosTributacao(com.fensaro.util.CSIBigDecimal valorDesconto) throws com.fensaro.services.exceptions.ExcecaoLocal {

		// Rateio: the cupom discount is split over the tributations in proportion to their cupom
		// totals, and each share comes off both the day and the cupom totals. Nothing happens for
		// a discount of zero or less, or when the day map is empty.
		java.util.Hashtable mapTributacao = cmosImp.getTotalTributacao();
		java.util.Iterator it = mapTributacao.entrySet().iterator();

		if (valorDesconto.greater(com.fensaro.util.CSIBigDecimal.ZERO) && (mapTributacao.entrySet().size() > 0)){
			java.util.Hashtable mapTributacaoCupom = cmosImp.getTotalTributacaoCupom();
			
			java.util.Hashtable hashValorDescontoPorTributacao = new java.util.Hashtable();
			// Calcula o valor total das tributacoes
			if ((mapTributacaoCupom != null) && (!mapTributacaoCupom.isEmpty())){

				// Sum of all cupom tributation totals, the base of each percentage.
				java.util.Iterator iteratorTributacoesCupom = mapTributacaoCupom.values().iterator();
				com.fensaro.util.CSIBigDecimal valorTotalCupom = com.fensaro.util.CSIBigDecimal.ZERO;
				while (iteratorTributacoesCupom.hasNext()) {
					valorTotalCupom = valorTotalCupom.add((com.fensaro.util.CSIBigDecimal) iteratorTributacoesCupom.next());
				}

				java.util.ArrayList colecaoChaveTributacoesCupom = new java.util.ArrayList(mapTributacaoCupom.keySet());

				String chave = "";
				
				com.fensaro.util.CSIBigDecimal valorDescontoTributacao = CSIBigDecimal.ZERO;
				com.fensaro.util.CSIBigDecimal valorTribucao = CSIBigDecimal.ZERO;
				com.fensaro.util.CSIBigDecimal percentualTributacao = CSIBigDecimal.ZERO;
				com.fensaro.util.CSIBigDecimal valorAcumulado = CSIBigDecimal.ZERO;
				com.fensaro.util.CSIBigDecimal valorDiferenca = CSIBigDecimal.ZERO;
				
				for (int n = 0; n < colecaoChaveTributacoesCupom.size(); n++) {
					chave = (String) colecaoChaveTributacoesCupom.get(n);
					valorTribucao = (CSIBigDecimal) mapTributacaoCupom.get(chave);

					// Example: cupom T18 of 60,00 and T07 of 40,00 make 100,00; a 10,00 discount
					// gives percentages 60 and 40 and shares of 6,00 and 4,00.
					percentualTributacao = valorTribucao.multiply(com.fensaro.util.CSIBigDecimal.CEM, 2, 4).divide(valorTotalCupom, 4);

					valorDescontoTributacao = valorDesconto.multiply(percentualTributacao, 2, 4).divide(com.fensaro.util.CSIBigDecimal.CEM, 4);
					valorAcumulado = valorAcumulado.add(valorDescontoTributacao); 

					// A ultima tributacao recebe a diferenca de arredondamento do rateio
					if (n == colecaoChaveTributacoesCupom.size() - 1) {
						// Whichever key the Hashtable yields last absorbs the rounding remainder.
						// For example, if the rounded shares of a 1,00 discount add up to 0,9999,
						// the last key also takes the remaining 0,0001.
						valorDiferenca = valorDesconto.subtract(valorAcumulado);
						valorDescontoTributacao = valorDescontoTributacao.add(valorDiferenca); 
					}

					CSIDebug.println("EmuladorImpressora :: subtraiDescontoTributacao :: valorDescontoTributacao :: " + chave + " :: " + valorDescontoTributacao);

					hashValorDescontoPorTributacao.put(chave, valorDescontoTributacao);
				}
			}
			
			// Keys of the day map absent from the cupom map are written back unchanged. For the
			// others, the precomputed share replaces valorDesconto and is taken off both maps.
			while (it.hasNext()) {
				java.util.Map.Entry mapa = (java.util.Map.Entry) it.next();
				String chave = (String) mapa.getKey();
				com.fensaro.util.CSIBigDecimal valor = (com.fensaro.util.CSIBigDecimal) mapa.getValue();
				if (mapTributacaoCupom.get(chave) != null){
					valorDesconto = (CSIBigDecimal) hashValorDescontoPorTributacao.get(chave) ;
					valor = valor.subtract(valorDesconto);
					//Atualiza o total do cupom
					mapTributacaoCupom.put(chave,((com.fensaro.util.CSIBigDecimal)mapTributacaoCupom.get(chave)).subtract(valorDesconto));
					cmosImp.setTotalTributacaoCupom(mapTributacaoCupom);
				}
				mapTributacao.put(chave, valor);
			}
			cmosImp.setTotalTributacao(mapTributacao);
		}
	}

	private void subtraiTributacao(String totalizador, com.fensaro.util.CSIBigDecimal valorTotal, com.fensaro.util.CSIBigDecimal valorDesconto) throws com.fensaro.services.exceptions.ExcecaoLocal {
		// Takes the item's net value (valorTotal minus valorDesconto) off the day and cupom totals
		// of its tributation, the reverse of somaTributacao; an empty totalizador means the last
		// tributation sold. Example: 30,00 with a 5,00 discount removes 25,00.
		java.util.Hashtable mapTotalTributacao = cmosImp.getTotalTributacao();
		if (totalizador == null || totalizador.equals("")) {
			totalizador = cmosImp.getUltimaTributacaoProduto();
		}
		
		com.fensaro.util.CSIDebug.println("EmuladorImpressora :: subtraiTributacao :: mapTotalTributacao :: INICIO :: " + mapTotalTributacao);
		com.fensaro.util.CSIBigDecimal totalTributacao = (com.fensaro.util.CSIBigDecimal) mapTotalTributacao.get(totalizador);
		if (totalTributacao == null) {
			totalTributacao = com.fensaro.util.CSIBigDecimal.ZERO;
		}
		totalTributacao = totalTributacao.subtract(valorTotal.subtract(valorDesconto));
		mapTotalTributacao.put(totalizador, totalTributacao);
		com.fensaro.util.CSIDebug.println("EmuladorImpressora :: subtraiTributacao :: mapTotalTributacao :: FIM :: " + mapTotalTributacao);
		cmosImp.setTotalTributacao(mapTotalTributacao);
		java.util.Hashtable mapTotalTributacaoCupom = cmosImp.getTotalTributacaoCupom();
		com.fensaro.util.CSIDebug.println("EmuladorImpressora :: subtraiTributacao :: mapTotalTributacaoCupom :: INICIO :: " + mapTotalTributacaoCupom);
		com.fensaro.util.CSIBigDecimal totalTributacaoCupom = (com.fensaro.util.CSIBigDecimal) mapTotalTributacaoCupom.get(totalizador);
		if (totalTributacaoCupom == null) {
			totalTributacaoCupom = com.fensaro.util.CSIBigDecimal.ZERO;
		}
		totalTributacaoCupom = totalTributacaoCupom.subtract(valorTotal.subtract(valorDesconto));
		mapTotalTributacaoCupom.put(totalizador, totalTributacaoCupom);
		com.fensaro.util.CSIDebug.println("EmuladorImpressora :: subtraiTributacao :: mapTotalTributacaoCupom :: FIM :: " + mapTotalTributacaoCupom);
		cmosImp.setTotalTributacaoCupom(mapTotalTributacaoCupom);

	}
	/**
	 * Este método corta o cupom.
	 *  
	 * @see ImpressoraFiscal#cortaCupom
	 */
	public void cortaCupom() throws com.fensaro.devices.ExcecaoComandoNaoSuportado {
		// Without a printer the caller gets ExcecaoComandoNaoSuportado, which the finaliza methods
		// catch; printer errors while cutting are only printed.
		if (printer == null) {
			throw new com.fensaro.devices.ExcecaoComandoNaoSuportado();
		} else {
			try {
				printer.cortarCupom();
			} catch (com.fensaro.devices.ExcecaoErroImpressora e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sem efeito no emulador.
	 * 
	 * @see ImpressoraFiscal#emiteLeituraFiscalData
	 */
	public void emiteLeituraFiscalData(com.fensaro.info.datas.Data dataInicial, com.fensaro.info.datas.Data dataFinal, boolean relatResumido) throws com.fensaro.devices.ExcecaoErroImpressora {
	}
	/**
	 * Sem efeito no emulador.
	 *  
	 * @see ImpressoraFiscal#emiteLeituraFiscalReducao
	 */
	public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean relatResumido) throws com.fensaro.devices.ExcecaoErroImpressora {
	}
	/**
	 * Sem efeito no emulador.
	 * 
	 * @see ImpressoraFiscal#emiteLeituraX
	 */
	public void emiteLeituraX() throws com.fensaro.devices.ExcecaoErroImpressora {
	}

	/**
	 * Encerra o dia fiscal emulado. Incrementa o contador de reducoes, emite o
	 * relatorio Z, atualiza o estado fiscal, zera os valores das ANFs e das formas
	 * de pagamento e compacta a MFD emulada quando houver impressora textual e MFD.
	 * Lanca PER703 quando o dia fiscal nao esta aberto.
	 */
	public void encerraDia()
	throws ExcecaoErroImpressora
	{
		// Bit 2 is written by iniciaDia; without it the else branch throws PER703.
		long estadoFiscal = this.getEstadoFiscal(); //#CMNT - estado fiscal do emulador

		if ((estadoFiscal & 2L) != 0) {
			//incrementa o numero de reducoes
			try
			{
				// The reduction count is committed before the Z report, so the report already
				// prints the new number.
				cmosImp.beginTransaction();
				cmosImp.setNumeroReducoes(cmosImp.getNumeroReducoes()+1);
				cmosImp.commitTransaction();
			}
			catch (ExcecaoLocal e)
			{
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730"); //#CMNT - falha interna na gravacao de dados na memoria CMOS

				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

			// emite o relatorio Z
			try
			{
			    	// emiteRelatorioZ opens and closes a CNF, which needs bit 2 and leaves the
			    	// state at 2, so it must run before the state is set to 1 below. An
			    	// ExcecaoLocal from it is only logged, and the day still closes.
			    	emiteRelatorioZ();
			}
			catch (ExcecaoLocal e)
			{
				//apenas grava no debug

				CSIDebug.println("EmuladorImpressora::emiteRelatorioZ() -> " + e);
			}

			try
			{
				//atualiza o estado fiscal
				cmosImp.beginTransaction();
				// State 1 is the only state iniciaDia accepts.
				cmosImp.setEstadoFiscal(1L);

				// Zera os valores das ANFS e das formas de pagamentos
				for (int i = 0; i < 20; i++)
				{
					cmosImp.setValorANF(i, 0);
					cmosImp.setValorFormaPagamento(i, 0);
				}

				cmosImp.commitTransaction();
			}
			catch (ExcecaoLocal e)
			{
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730"); //#CMNT - falha interna na gravacao de dados na memoria CMOS
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

			// Verifica se possui MFDe emulada
			if(this.printer != null && this.getMfdEmulada() != null)
			{
				// Compacta a mfde emulada
				this.compactaMFDE();
			}
		} else {
			throw new ExcecaoErroFiscal("PER703", -703); //#CMNT - o dia fiscal nao foi aberto
		}
	}

	/*
	* Emite o relatorio Z segundo os dados armazenados na memoria do emulador.
	*/
	private void emiteRelatorioZ() throws ExcecaoLocal
	{
		// Prints the Z report as a CNF. Each line goes through imprimeLinhaNaoFiscal, so with no
		// printer nothing is printed, but the CNF still opens, raises the cupom number and closes.
		char linhaTotaliza = '-';

		// Inicializa o CNF
		this.iniciaCNF();

		// Brazilian Portuguese symbols give a comma decimal separator and dot grouping, e.g.
		// 1234.5 prints as 1.234,50; percentages print as two digits, a comma and two decimals,
		// e.g. 18,00.
		DecimalFormat formatoMonetario = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt","BR")));
		DecimalFormat formatoPercentual = new DecimalFormat("00.00", new DecimalFormatSymbols(new Locale("pt","BR")));

		// Cabecalho
		this.imprimeLinhaNaoFiscal(StringUtil.centraliza(MensagensPDV.getDescricao("REL_Z_TITULO"), getTamanhoMaximoLinhaTexto(1)), 1);
		// Prints the day's opening date, not today's date, with day and month padded to two
		// digits.
		this.imprimeLinhaNaoFiscal(
                                        MensagensPDV.getDescricao("REL_Z_MOVIMENTO_DIA")
                                        + " " +
          					StringUtil.completeStringZERO(cmosImp.getDataAbertura().getDia() + "", 2)
          					+ "/" +
          					StringUtil.completeStringZERO(cmosImp.getDataAbertura().getMes() + "", 2)
          					+ "/" +
          					cmosImp.getDataAbertura().getAno() , 10);

			//Contador NFCe
			this.imprimeLinhaNaoFiscal(completaCentralizadoComString(MensagensPDV.getDescricao("REL_Z_CONT_NFCE"), this.getTamanhoMaximoLinhaTexto(), '-'));
			// Counters are zero-padded to four digits, e.g. 12 reductions print as 0012.
			this.imprimeLinhaNaoFiscal(this.formataLinha(MensagensPDV.getDescricao("REL_Z_CONT_REL_Z"), StringUtil.completeStringZERO(String.valueOf(cmosImp.getNumeroReducoes()), 4)));
			this.imprimeLinhaNaoFiscal(this.formataLinha(MensagensPDV.getDescricao("REL_Z_CONT_NFCE_CANC"), StringUtil.completeStringZERO(String.valueOf(cmosImp.getNumeroNFCeCancelada()), 4)));

			//Totalizadores Gerais:
			this.imprimeLinhaNaoFiscal(completaCentralizadoComString(MensagensPDV.getDescricao("REL_Z_TOT"), this.getTamanhoMaximoLinhaTexto(), '-'));
			this.imprimeLinhaNaoFiscal(this.formataLinha(MensagensPDV.getDescricao("REL_Z_TOT_TOTAL_GERAL"), formatoMonetario.format(cmosImp.getGrandeTotal().doubleValue())));
			this.imprimeLinhaNaoFiscal(this.formataLinha(MensagensPDV.getDescricao("REL_Z_TOT_VENDA_BRUTA"), formatoMonetario.format(cmosImp.getTotalDia().doubleValue())));
			this.imprimeLinhaNaoFiscal(this.formataLinha(MensagensPDV.getDescricao("REL_Z_TOT_CANC_ICMS"), formatoMonetario.format(cmosImp.getTotalCancelamento().doubleValue())));
			this.imprimeLinhaNaoFiscal(this.formataLinha(MensagensPDV.getDescricao("REL_Z_TOT_DESC_ICMS"), formatoMonetario.format(cmosImp.getTotalDesconto().doubleValue())));

			// linha
			this.imprimeLinhaNaoFiscal(this.formataLinha(" ", StringUtil.completaString("", this.getTamanhoMaximoLinhaTexto()/2, linhaTotaliza, false)));

			//valor venda liquida
			CSIBigDecimal totalVendaLiquida = cmosImp.getTotalDia().subtract(cmosImp.getTotalCancelamento()).subtract(cmosImp.getTotalDesconto());
			// Net sales are derived here rather than read from TotalDiaLiquido: gross day sales
			// minus cancellations minus discounts, e.g. 500,00 − 50,00 − 20,00 = 430,00.
			this.imprimeLinhaNaoFiscal(this.formataLinha(MensagensPDV.getDescricao("REL_Z_TOT_VENDA_LIQUIDA"), formatoMonetario.format(totalVendaLiquida.doubleValue())));

			// ICMS
			this.imprimeLinhaNaoFiscal(completaCentralizadoComString(MensagensPDV.getDescricao("REL_Z_ICMS"), this.getTamanhoMaximoLinhaTexto(), '-'));

			//Titulo
			this.imprimeLinhaNaoFiscal(this.formataLinha(
					new String[]{MensagensPDV.getDescricao("REL_Z_ICMS_SUB_TIT_TRIB_1"),
								MensagensPDV.getDescricao("REL_Z_ICMS_SUB_TIT_TRIB_2"),
								MensagensPDV.getDescricao("REL_Z_ICMS_SUB_TIT_TRIB_3")}));

		// Tributados ICMS
		Map tabelaICMS = cmosImp.getMapaTributacao();
		CSIBigDecimal valorTotalImposto = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalBaseCalculo = CSIBigDecimal.ZERO;

		// Keys starting with T are treated as taxed. Their base is the getTotalImpostoDia value
		// for that totalizer, and the tax is the rate divided by 100 times the base, e.g. 18,00%
		// on 200,00 gives 36,00. A zero or negative base prints as zero and adds nothing to the
		// totals.
		for (Iterator  iteradorTributacao = tabelaICMS.entrySet().iterator(); iteradorTributacao.hasNext();)
		{
			Map.Entry entry = (Map.Entry)iteradorTributacao.next() ;
			String totalizador = (String) entry.getKey();
			if (totalizador.toUpperCase().startsWith("T"))
			{
				InfoTotaisTributacao info = this.getLeituraTotaisTributacao(totalizador);

				CSIBigDecimal perc = (CSIBigDecimal) entry.getValue();
				CSIBigDecimal baseCalculo = CSIBigDecimal.ZERO;
				CSIBigDecimal valorImposto = CSIBigDecimal.ZERO;

				if (info != null && info.getTotalImpostoDia() != null && info.getTotalImpostoDia().greater(CSIBigDecimal.ZERO))
				{
					baseCalculo = info.getTotalImpostoDia();
					valorTotalBaseCalculo = valorTotalBaseCalculo.add(baseCalculo);

					valorImposto = perc.movePointLeft(2).multiply(baseCalculo, 2, 4);
					valorTotalImposto = valorTotalImposto.add(valorImposto);
				}

				this.imprimeLinhaNaoFiscal(this.formataLinha(
							new String[]{
								"T"+formatoPercentual.format(perc.doubleValue())+"%",
								formatoMonetario.format(baseCalculo.doubleValue()),
								formatoMonetario.format(valorImposto.doubleValue())
							}));
			}
		}
			// linha
			this.imprimeLinhaNaoFiscal(this.formataLinha(new String[]{" ",
			                                                          StringUtil.completaString("", this.getTamanhoMaximoLinhaTexto() / 3, linhaTotaliza, false),
		                                                              StringUtil.completaString("", this.getTamanhoMaximoLinhaTexto() / 3, linhaTotaliza, false)}));

		//Total ICMS
		this.imprimeLinhaNaoFiscal(this.formataLinha(
									new String[]{MensagensPDV.getDescricao("REL_Z_ICMS_TOTAL"),
												 formatoMonetario.format(valorTotalBaseCalculo.doubleValue()),
												 formatoMonetario.format(valorTotalImposto.doubleValue())}));

		//Titulo NAO Tributados ICMS
		this.imprimeLinhaNaoFiscal(this.formataLinha(
					new String[]{MensagensPDV.getDescricao("REL_Z_ICMS_SUB_TIT_NAO_TRIB_1"),
								 MensagensPDV.getDescricao("REL_Z_ICMS_SUB_TIT_NAO_TRIB_2")}));

		// Second pass over a fresh read of the same map for the other keys; each is printed as the
		// key followed by = and its day value.
		for (Iterator  iteradorNaoTributado = (tabelaICMS=cmosImp.getMapaTributacao()).entrySet().iterator(); iteradorNaoTributado.hasNext();)
		{
			Map.Entry entry = (Map.Entry)iteradorNaoTributado.next() ;
			String totalizador = (String) entry.getKey();
			if (!totalizador.toUpperCase().startsWith("T"))
			{
				InfoTotaisTributacao info = this.getLeituraTotaisTributacao(totalizador);
				CSIBigDecimal valorICMSNaoTrib = CSIBigDecimal.ZERO;

				if (info != null)
				{
					valorICMSNaoTrib = (CSIBigDecimal) info.getTotalImpostoDia();
				}

				this.imprimeLinhaNaoFiscal(this.formataLinha(
														new String[]{
														   totalizador+"=", formatoMonetario.format(valorICMSNaoTrib.doubleValue())}));
			}
		}

		// Meios de pagamento
		this.imprimeLinhaNaoFiscal(completaCentralizadoComString(MensagensPDV.getDescricao("REL_Z_MEIOS_PAG"), this.getTamanhoMaximoLinhaTexto(), '-'));

		//TITULO
		this.imprimeLinhaNaoFiscal(this.formataLinha(
					new String[]{MensagensPDV.getDescricao("REL_Z_MEIOS_PAG_SUB_TIT_1"),
								 MensagensPDV.getDescricao("REL_Z_MEIOS_PAG_SUB_TIT_2")}));
		Map tabelaMeioPagamento = cmosImp.getMapaMeiosPagamento();
		// The names come from the synchronized payment map, and each value from the totals
		// recebePagamento accumulates. Those totals are CSIBigDecimal, so the String cast fails
		// and the catch formats the number instead; a name without payments prints 0,00.
		for (Iterator  iteradorMeios = tabelaMeioPagamento.entrySet().iterator(); iteradorMeios.hasNext();)
		{
			Map.Entry entry = (Map.Entry)iteradorMeios.next() ;
			String totalizador = (String) entry.getKey();

			String valor = "0,00";

			try
			{
				valor = (String)this.getLeituraTodosTotaisFormasPagamento().get(totalizador);

				valor = ((valor == null) ? "0,00" : valor);
			}
			catch (Exception e1)
			{
				// o total pode vir como CSIBigDecimal em vez de texto
				try
				{
					valor = formatoMonetario.format(((CSIBigDecimal)this.getLeituraTodosTotaisFormasPagamento().get(totalizador)).doubleValue());
				}
				catch (Exception e2)
				{
					//ok
				}

				valor = ((valor == null) ? "0,00" : valor);
			}
			finally
			{
				valor = ((valor == null) ? "0,00" : valor);
			}

			this.imprimeLinhaNaoFiscal(this.formataLinha(
										new String[]{totalizador, valor }));
		}

		//Troco:
		this.imprimeLinhaNaoFiscal(this.formataLinha(
									new String[]{MensagensPDV.getDescricao("REL_Z_TROCO"), formatoMonetario.format(cmosImp.getTotalTroco().doubleValue())}));

		// Finaliza o CNF
		this.finalizaCNF();

	}// emiteRelatorioZ()

	/**
	 * Formata uma linha segundo o tamanho máximo da impressão (coluna).
	 * Este método serve para formatar os totalizadores tributados, não-tributados, os percentuais, total de acres./desc. etc
	 * @param textos textos de cada coluna
	 * @return a linha formatada, ou vazio quando textos for nulo
	 */
	protected final String formataLinha(String[] textos)
	{
		String retorno = "";
		int tamColuna = 0;
		int modTamanho = 0;

		if (textos != null)
		{
			String textoFormatado = "";
			// The width is split evenly and the remainder goes to the first column, e.g. 56
			// columns over three texts gives 20, 18 and 18. completeStringCHAR pads the first
			// text; completaString pads the others with spaces.
			tamColuna = this.getTamanhoMaximoLinhaTexto()/textos.length;
			modTamanho = this.getTamanhoMaximoLinhaTexto()-(tamColuna * textos.length);

			for (int i=0; i < textos.length; i++)
			{
				if (i == 0)
				{
					textoFormatado = StringUtil.completeStringCHAR(textos[i], tamColuna + modTamanho);
				}
				else
				{
					textoFormatado = StringUtil.completaString(textos[i], tamColuna, ' ', true);
				}

				retorno = retorno + textoFormatado;
			}
		}
		return retorno;
	}

	/**
	 * Formata uma linha segundo o tamanho máximo da impressão (coluna).
	 * Este método serve para formatar a descrição dos totalizadores iguais, total de acres./desc. etc
	 * @param descricao texto alinhado a esquerda
	 * @param valor texto alinhado a direita
	 * @return a linha formatada
	 */
	protected final String formataLinha(String descricao, String valor)
	{
		int tam = this.getTamanhoMaximoLinhaTexto();
		String strDescricao;
		String retorno;
		char complemento = ' ';

		if (valor != null && valor.length() > 0)
		{
			// The description gets the width left after the value, so the value ends at the last
			// column. For example, width 56 and value 1.234,56 (8 characters) pad the description
			// to 48; an empty value leaves the full width to the description.
			tam = tam - valor.length();
		}

		strDescricao = StringUtil.completaString(descricao, tam, complemento, false);
		retorno = new String(strDescricao + valor);;

		return retorno;
	}

	/**
	 * Completa uma linha centralizada com uma string (ex: ---string-----)
	 * @param texto - string a ser centralizada
	 * @param tamanhoLinha - tamanho da linha onde a string sera centrzalida
	 * @param complemento - caracter de completamento
	 * @return a linha completada, ou o proprio texto quando nao couber na linha
	 */
	private String completaCentralizadoComString(String texto, int tamanhoLinha, char complemento)
	{
		String retorno = texto;
		int qtdCaracteres = 0;

		if (texto != null && texto.length() > 0 && tamanhoLinha > texto.length())
		{
			// Example: width 56 and text ICMS leave 52 fill characters; the first pass pads to 26
			// + 4 = 30, and the second fills the rest up to 56. Empty text, or text at least as
			// wide as the line, is returned unchanged.
			qtdCaracteres = tamanhoLinha - texto.length();

			retorno = StringUtil.completaString(texto, (qtdCaracteres/2)+texto.length(), complemento, true);

			retorno = StringUtil.completaString(retorno, tamanhoLinha, '-', false);
		}
		return retorno;
	}

	public void finalizaCNF()
	throws ExcecaoErroImpressora
	{
	    long estadoFiscal = this.getEstadoFiscal(); //#CMNT - estado fiscal do emulador

		// Bit 8 is written by iniciaCNF.
		if ((estadoFiscal & 8L) == 0) {
			throw new ExcecaoErroFiscal("PER701", -701); //#CMNT - nao esta emitindo um cupom
		}

		// Emite a linha PDV, LOJA, COO
		this.imprimeLinhaPdvLojaCoo(false);

		boolean flagReenvioComando = this.getFlagReenvio();
		this.setFlagReenvio(false);

		int posicao;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		} else {
			posicao = 0;

			this.setIndicadorPosCmd(posicao);
		}

		if (posicao == 0) {
			//linha de fim de cupom
			//e imprime um rodape

			if (printer != null)
			{
				// The footer comes from the rodapeRelGerencial parameter and, when set, is printed
				// line by line without tag substitution.
				String header = EmuladorImpressoraUtil.getEmuParameter("rodapeRelGerencial");

				if (header == null || header.trim().length() == 0)
				{
					imprimirTexto("******************************************");
					imprimirTexto("              CUPOM ENCERRADO             ");
					imprimirTexto("******************************************");
				}
				else
				{
					String[] lines = EmuladorImpressoraUtil.getParameterLines(header);

					for (int ct=0; ct < lines.length; ct++)
					{
						imprimirTexto(lines[ct]);
					}
				}
			}

			// Volta ao estado de dia aberto, sem cupom em andamento.
			try {
				cmosImp.beginTransaction();
				cmosImp.setEstadoFiscal(2L);
				// Zera o total do cupom atual e o total recebido.
				cmosImp.setTotalVenda(CSIBigDecimal.ZERO);
				cmosImp.setTotalRecebido(CSIBigDecimal.ZERO);
				cmosImp.commitTransaction();
			}
			catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee;
				ee = new ExcecaoErroImpressora("PER730"); //#CMNT - falha interna na gravacao de dados na memoria CMOS
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

			// Emite o pulso para corte
			try
			{
				this.cortaCupom();
			}
			catch (ExcecaoComandoNaoSuportado e1)
			{
				e1.printStackTrace();
			}

			posicao = 1;

			this.setIndicadorPosCmd(posicao);
		}

		// The buffer is flushed only with a printer, the same condition under which iniciaCNF
		// enabled buffering.
		if (posicao == 1 && printer != null) {
			this.internoDesabilitarBufferizacaoImpressao();
		}

		posicao = 0;

		this.setIndicadorPosCmd(posicao);
	}

	public void finalizaCNV()
	throws ExcecaoErroImpressora
	{
		long estadoFiscal = this.getEstadoFiscal(); // estado fiscal do emulador

		// Bit 0x40 is written by iniciaCNV.
		if ((estadoFiscal & 0x40L) == 0) {
			throw new ExcecaoErroFiscal("PER701", -701); // nao esta emitindo um cupom
		}

		// Emite a linha PDV, LOJA, COO
		this.imprimeLinhaPdvLojaCoo(false);

		boolean flagReenvioComando = this.getFlagReenvio();
		this.setFlagReenvio(false);

		int posicao;

		if (flagReenvioComando)
		{
			posicao = cmos.getIndicadorPosicaoComando();
		}
		else
		{
			posicao = 0;

			this.setIndicadorPosCmd(posicao);
		}

		if (posicao == 0)
		{
			try
			{
				// efetua o pagamento pendente do CNV, se houver
				CSIBigDecimal valorTotal = ((CSIBigDecimal)cmos.getValorTotalCNV());

				// somaEmANF accumulates the CNV value in cmos, and iniciaCNV stored the payment
				// index as four digits, e.g. "0002" parses to 2 and selects codigosPagamento[2].
				// recebePagamento then records the amount and adds bit 0x80000 before the state is
				// reset below.
				if (!valorTotal.equals(CSIBigDecimal.ZERO))
				{
					String codFormaPagamento = this.codigosPagamento[Integer.parseInt(cmos.getFormaPagamentoDoCNV())];
					this.recebePagamento(codFormaPagamento, valorTotal);
				}
			}
			catch (NumberFormatException e1)
			{
				// A stored index that is not a number, such as empty or null text, skips the
				// payment, and the cupom still closes.
				e1.printStackTrace();
			}

			//linha de fim de cupom
			//e imprime um rodape
			if (printer != null)
			{
				String header = EmuladorImpressoraUtil.getEmuParameter("rodapeCupomNaoFiscal");
				if (header == null || header.trim().length() == 0)
				{
					imprimirTexto("******************************************");
					imprimirTexto("              CUPOM ENCERRADO             ");
					imprimirTexto("******************************************");
				}
				else
				{
					String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
					for (int ct=0; ct < lines.length; ct++)
					{
						imprimirTexto(lines[ct]);
					}
				}
			}

			// Volta ao estado de dia aberto, sem cupom em andamento.
			try
			{
				cmosImp.beginTransaction();
				cmosImp.setEstadoFiscal(2L);
				// Zera o total do cupom atual e o total recebido.
				cmosImp.setTotalVenda(CSIBigDecimal.ZERO);
				cmosImp.setTotalRecebido(CSIBigDecimal.ZERO);
				cmosImp.commitTransaction();
			}
			catch (ExcecaoLocal e)
			{
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730"); //falha interna na gravacao de dados na memoria CMOS
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

			// Emite o pulso para corte
			try
			{
				this.cortaCupom();
			}
			catch (ExcecaoComandoNaoSuportado e1)
			{
				e1.printStackTrace();
			}

			posicao = 1;
			this.setIndicadorPosCmd(posicao);
		}

		// a partir daqui o CNV deve ser considerado realmente encerrado.
		//limpa a forma de pagamento do cupom
		try
		{
			// Runs for position 0 and for a resend at position 1 alike, so the stored payment
			// index is cleared whichever step was completed last.
			cmos.beginTransaction();
			cmos.setFormaPagamentoDoCNV("");
			cmos.commitTransaction();
		}
		catch(ExcecaoNaoLocal e2)
		{
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730"); //falha interna na gravacao de dados na memoria CMOS
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}

		if (posicao == 1 && printer != null)
		{
			this.internoDesabilitarBufferizacaoImpressao();
		}

		posicao = 0; //reset
		this.setIndicadorPosCmd(posicao);
	}

	/**
	 * Monta a linha de identificacao do PDV, da loja e do COO do cupom na
	 * impressora textual do emulador.
	 */
	private void imprimeLinhaPdvLojaCoo(boolean imprimirSeparadorDepois)
	throws ExcecaoErroImpressora
	{
		if  (printer != null)
		{
			StringBuffer retorno = new StringBuffer();
			// Each of the three fields gets a third of the line, e.g. 18 of 56 columns, and the
			// joined text is centred again on the full width.
			int qtdCaracteresPorInformacao = this.getTamanhoMaximoLinhaTexto()/3;

			//Linha antes de tudo:
			if (!imprimirSeparadorDepois)
			{
				// Written straight to the MFD file and to the printer, not through imprimirTexto,
				// so this line never enters the buffer file. The full reprint therefore prints it
				// itself after each copy, with the COO current at that moment.
				this.imprimeTextoArquivo(StringUtil.completaString("", getTamanhoMaximoLinhaTexto(), '-', 4));
				this.printer.imprimirTexto(StringUtil.completaString("", getTamanhoMaximoLinhaTexto(), '-', 4));
			}

			//PDV:
			retorno.append(StringUtil.centraliza(MensagensPDV.getDescricao("PDV189")+": "+StringUtil.completeNumberZERO(getLeituraNumeroCaixa(), 3), qtdCaracteresPorInformacao));

			//LOJA:
			retorno.append(StringUtil.centraliza(MensagensPDV.getDescricao("PDV188")+": "+StringUtil.completeStringZERO(this.getNumeroLoja(), 4), qtdCaracteresPorInformacao));

			//COO:
			CSIDebug.println("EmuladorImpressora :: imprimeLinhaPdvLojaCoo :: coo :: "+this.getLeituraNumeroCupom());

			// The COO is the current cupom number zero-padded to six digits.
			retorno.append(StringUtil.centraliza(MensagensPDV.getDescricao("PDV636")+' '+StringUtil.completeNumberZERO(getLeituraNumeroCupom(),6), qtdCaracteresPorInformacao));

			this.imprimeTextoArquivo(StringUtil.centraliza(retorno.toString(), this.getTamanhoMaximoLinhaTexto()));
			// The printer gets the attribute-10 prefix from formataFonte, while the MFD file gets
			// the plain text.
			this.printer.imprimirTexto(this.formataFonte(StringUtil.centraliza(retorno.toString(), this.getTamanhoMaximoLinhaTexto()),
			10));

			//Linha depois de tudo:
			if (imprimirSeparadorDepois)
			{
				this.imprimeTextoArquivo(StringUtil.completaString("", getTamanhoMaximoLinhaTexto(), '-', 4));
				this.printer.imprimirTexto(StringUtil.completaString("", getTamanhoMaximoLinhaTexto(), '-', 4));
			}
		}
	}

	/**
	 * Imprime as linhas de nao fiscal informadas e encerra o cupom nao fiscal.
	 * @param linhasImp Array com as linhas a serem impressas; pode ser nulo ou vazio.
	 * @param linhasAtrib Atributos das linhas; nao sao utilizados.
	 * @throws ExcecaoErroImpressora Excecao lancada quando algum problema ocorrer durante a execucao do metodo.
	 */
	public void finalizaCNV(String[] linhasImp, int[] linhasAtrib)
	throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
	{
		// Lines are printed one by one, or dropped when there is no printer, before the CNV is
		// closed; a null or empty array just closes it.
		if (linhasImp != null && linhasImp.length > 0)
		{
			for (int i=0; i < linhasImp.length; i++)
			{
				this.imprimeLinhaNaoFiscal(linhasImp[i]);
			}
		}

		this.finalizaCNV();
	}

	/**
	 * Ignora as formas e os valores e chama finalizaCNV(mensagem, atributo).
	 */
	public void finalizaCNV(String[] mensagem, int[] atributo, String[] formas, CSIBigDecimal[] valores)
	throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
	{
		finalizaCNV(mensagem, atributo);
	}

	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora {
		// Se não comecou cupom entao da erro.
		long estadoFiscal = getEstadoFiscal();
		// Bit 0x80 is written by iniciaCV.
		if ((estadoFiscal & 0x80L) == 0) {
			throw new ExcecaoErroFiscal("PER701", -701);
		}

		// imprime o separador depois do último item vendido
		imprimeLinhaPdvLojaCoo(false);

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		} else {
			posicao = 0;
			setIndicadorPosCmd(posicao);
		}

		// Efetua Trailler
		if (posicao == 0) {
			// Imprime o rodapé configurado ou a mensagem padrão de cupom encerrado
			if (printer != null) {
				// Footer from the rodapeCupomVinculado parameter, printed without tag
				// substitution.
				String footer = EmuladorImpressoraUtil.getEmuParameter("rodapeCupomVinculado");
				if (footer == null || footer.trim().length() == 0) {
					imprimirTexto("******************************************");
					imprimirTexto("              CUPOM ENCERRADO             ");
					imprimirTexto("******************************************");
				} else {
					String[] lines = EmuladorImpressoraUtil.getParameterLines(footer);
					for (int ct = 0; ct < lines.length; ct++)
						imprimirTexto(lines[ct]);
				}
			}
			try {
				cmosImp.beginTransaction();
				cmosImp.setEstadoFiscal(2L);
				// reinicializa os totais do cupom
				cmosImp.setTotalVenda(CSIBigDecimal.ZERO);
				cmosImp.setTotalRecebido(CSIBigDecimal.ZERO);
				cmosImp.commitTransaction();
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
			// Impressora sem suporte ao corte não interrompe o encerramento
			try {
				cortaCupom();
			} catch (ExcecaoComandoNaoSuportado e) {
				e.printStackTrace();
			}
			posicao = 1;
			setIndicadorPosCmd(posicao);
		}

		if (posicao == 1 && printer != null) {
			internoDesabilitarBufferizacaoImpressao();
		}

		posicao = 0;
		setIndicadorPosCmd(posicao);
	}

	public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
		// Nao faz nada!!!
	}

	public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora {
		if (printer == null) {
			throw new ExcecaoErroFiscal("PER742", -742);
		}
		// Se não comecou cupom entao da erro.
		long estadoFiscal = getEstadoFiscal();
		// Bit 0x80000 is added by recebePagamento, so the sale closes only after a payment was
		// recorded.
		if ((estadoFiscal & 0x80000L) == 0) {
			throw new ExcecaoErroFiscal("PER701", -701);
		}

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);
		int posicao;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		} else {
			posicao = 0;
			setIndicadorPosCmd(posicao);
		}

		// Efetua Trailler
		if (posicao == 0) {
			// The message and footer are skipped when the caller prints the sale itself; replace
			// substitutes the tags in the footer. Because they go through imprimirTexto, these
			// lines are also buffered, so a full reprint includes them.
			if (this.recebeDadosImpressaoVenda == false) {
				if (mensagem != null && mensagem.trim().length() > 0) {
					// separador antes da mensagem
					imprimirTexto(StringUtil.completaString("", getTamanhoMaximoLinhaTexto(), '-', false));
					imprimirTexto(mensagem);
				}
				String footer = EmuladorImpressoraUtil.getEmuParameter("rodapeCupomFiscal");
				if (footer == null || footer.trim().length() == 0) {
					imprimirTexto("******************************************");
					imprimirTexto("              CUPOM ENCERRADO             ");
					imprimirTexto("******************************************");
				} else {
					footer = replace(footer);
					String[] lines = EmuladorImpressoraUtil.getParameterLines(footer);
					for (int ct = 0; ct < lines.length; ct++)
						imprimirTexto(lines[ct]);
				}
			}
			try {
				// TotalVenda and the cupom tributation map are kept, which
				// cancelaCupomVendaAnterior relies on; only the received total is cleared.
				cmosImp.beginTransaction();
				cmosImp.setEstadoFiscal(2L);
				cmosImp.setTotalRecebido(CSIBigDecimal.ZERO);
				cmosImp.commitTransaction();
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
			posicao = 1;
			setIndicadorPosCmd(posicao);
		}

		// After a descartarCupomVendaEcologico request, the printer buffer is thrown away and the
		// buffer file is replayed as full copies. Otherwise the closing PDV line is printed and
		// the buffer flushed.
		if (this.recebeDadosImpressaoVenda == false) {
			if (posicao == 1) {
				if (isDescartarCupomVendaEcologico() == false) {

					// imprime o separador depois do último item vendido
					imprimeLinhaPdvLojaCoo(true);

					internoDesabilitarBufferizacaoImpressao();
				}

				// efetua a impressao Completa
				else {
					// Descarta o que está no buffer antes de imprimir
					// as vias completas.
					printer.cancelarBufferizacaoImpressao();
					imprimirCupomNFCeModoCompleto(getNumeroViasImpressaoContingencia());

					// Both flags return to their defaults, so the next sale prints normally.
					descartaCupomVendaEcologica = false;
					numeroViasImpressaoContingencia = 1;
				}
			}
		}

		posicao = 0;
		setIndicadorPosCmd(posicao);
	}

	/**
	 * Efetua a impressão do cupom NFCe em modo completo
	 * 
	 */
	private void imprimirCupomNFCeModoCompleto(int qtdVias) throws ExcecaoErroImpressora {
		// os comandos de impressao sao lidos do arquivo temporario e
		// reproduzidos para cada via

		for (int n = 0; n < qtdVias; n++) {
			// Every copy after the first gets its own cupom number, e.g. two copies starting at
			// COO 120 print as 120 and 121.
			if (n != 0) {
				try {
					cmosImp.beginTransaction();
					cmosImp.setNumeroCupom(cmosImp.getNumeroCupom() + 1);
					cmosImp.commitTransaction();
				} catch (ExcecaoLocal e) {
					ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
					ee.setComandoAceito(false);
					ee.setPodeReenviar(false);
					throw ee;
				}
			}

			internoHabilitarBufferizacaoImpressao();
			printer.setQuantidadeLinhasPorPolegada(8);
			try {
				// Each line is the command, the separator and the data. Text goes straight to
				// printer.imprimirTexto, so the replay is neither buffered again nor written to
				// the MFD file.
				FileReader arq = new FileReader(arqTmpBufImpCompleta);
				BufferedReader lerArq = new BufferedReader(arq);

				String linha = lerArq.readLine(); // lê a primeira linha
				String comando = "";
				String texto = "";

				// a variável "linha" recebe o valor "null" quando o processo
				// de repetição atingir o final do arquivo texto
				while (linha != null) {
					StringTokenizer tokenizer = new StringTokenizer(linha, "#!#");

					// Blank lines are skipped; bufferizarDados never writes empty data, so the
					// other lines carry a data token.
					if (!tokenizer.hasMoreTokens()) {
						linha = lerArq.readLine();
						continue;
					}
					comando = tokenizer.nextElement().toString();
					texto = tokenizer.nextElement().toString();

					if (comando.equals("IMPRIME_TEXTO")) {
						// Na segunda via a indicação de via do consumidor
						// é trocada pela via do estabelecimento
						if ((n == 1) && texto.trim().equalsIgnoreCase(MensagensPDV.getDescricao("MSG_DANFE_VIA_CONSUMIDOR"))) {
							printer.imprimirTexto(MensagensPDV.getDescricao("MSG_DANFE_VIA_ESTABELECIMENTO"));
						} else {
							printer.imprimirTexto(texto);
						}
					} else if (comando.equals("IMPRIME_CODIGO_BARRAS")) {
						// Barcode data is the comma-separated text imprimeCodigoBarra stored (the
						// code and three integers). The fields are passed back in the same order,
						// with true and 0 for the last two parameters.
						StringTokenizer tokenizerCodigoBarras = new StringTokenizer(texto, ",");
						printer.imprimirCodigoBarras(tokenizerCodigoBarras.nextElement().toString(), // tipoCodigo
								Integer.parseInt(tokenizerCodigoBarras.nextElement().toString()), // altura
								Integer.parseInt(tokenizerCodigoBarras.nextElement().toString()), // largura
								Integer.parseInt(tokenizerCodigoBarras.nextElement().toString()), true, // centralizar
								0);
					}
					linha = lerArq.readLine(); // lê outra linha
				}
				arq.close();
			} catch (IOException e) {
			}

			// imprime o separador depois do último item vendido
			imprimeLinhaPdvLojaCoo(true);

			// Only the first copy is cut after its PDV line.
			if (n == 0) {
				try {
					cortaCupom();
				} catch (ExcecaoComandoNaoSuportado e) {
					CSIDebug.println(e);
				}
			}

			// Each copy ends by handing its own buffered job to the printer.
			internoDesabilitarBufferizacaoImpressao();
		}
	}

	public long getEstadoFiscal() throws ExcecaoErroImpressora {

		long estado;

		try {
			estado = cmosImp.getEstadoFiscal();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		// Adds bit 0x100 when the stored state is not exactly 1 and the period is critical.
		// Example: with the day opened on day D, the bit is added at 01:30 of day D+1 but not at
		// 02:00. totalizaCupom and recebePagamento write back the value they read, this bit
		// included.
		if (estado != 1L && verificaPeriodoCritico()) {
			estado |= 0x100L;
		}

		return estado;
	}

	public long getEstadoImpressora() {
		long status = 0;

		// Reports 0 without a printer, and 65536 when reading the printer status fails.
		if (printer == null)
			return status;

		try {
			status = printer.obterEstado();
		} catch (ExcecaoErroImpressora e) {
			status = 65536L;
		}

		return status;
	}

	public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
		return false;
	}

	public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora {
		long totalANF = 0;
		int num = Integer.parseInt(codAcumulador);

		// Codes 1 to 20 read slot code − 1, e.g. "4" reads slot 3, which somaEmANF fills for code
		// "3". Other numbers return zero, and the slot's hundredths are turned back into a value
		// with CSIBigDecimal(total, 2).
		if (num > 0 && num < 21) {
			try {
				totalANF = cmosImp.getValorANF(num - 1);
				CSIDebug.println("idx = " + (num - 1));
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

		return new CSIBigDecimal(totalANF, 2);
	}

	public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora {
		long totalPgto = 0;
		int num = Integer.parseInt(codPagamento);

		// Codes 1 to 29 read the slot with the same number; other numbers return zero.
		if (num > 0 && num < 30) {
			try {
				totalPgto = cmosImp.getValorFormaPagamento(num);
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

		return new CSIBigDecimal(totalPgto, 2);
	}

	public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
		return new Data();
	}

	public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
		Data dataUltAbert;
		try {
			dataUltAbert = cmosImp.getDataAbertura();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		// The fixed sentinel date checked here marks an unset opening. It is replaced by the day
		// before today and stored outside any transaction; the constructors call this method, so
		// the value is set at startup.
		if (dataUltAbert.getDia() == 1 && dataUltAbert.getMes() == 1 && dataUltAbert.getAno() == 1900) {
			dataUltAbert = getLeituraDataAtual().subtraiDias(1);
			try {
				cmosImp.setDataAbertura(dataUltAbert);
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

		return dataUltAbert;
	}

	public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
		// An absent or non-numeric numeroEquipamento parameter gives 0.
		String num = EmuladorImpressoraUtil.getEmuParameter("numeroEquipamento");
		if (num == null)
			num = "0";
		int caixa;
		try {
			caixa = Integer.parseInt(num.trim());
		} catch (NumberFormatException e) {
			caixa = 0;
		}
		return caixa;
	}

	public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
		try {
			return cmosImp.getNumeroCupom();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	public void setLeituraNumeroCupom(int numeroCupom) throws ExcecaoErroImpressora {
		try {
			cmosImp.setNumeroCupom(numeroCupom);
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
		// Zera a flag para utilizar o cmos
		setFlagReenvio(false);

		// Returns the live day map from cmosImp; if reading it fails, a map with a zero for each
		// synchronized tributation code is returned instead.
		try {
			return cmosImp.getTotalTributacao();
		} catch (Exception e) {
			Map result = new Hashtable();
			byte[] aux = new byte[18];
			aux[1] = 0x30;
			aux[0] = 0x30;

			for (int i = 0; i < numeroTributacoes; i++) {
				CSIBigDecimal vendasDia = CSIBigDecimal.getZero();
				String chave = codigosTributacao[i];
				result.put(chave, vendasDia);
			}
			return result;
		}
	}

	public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora {
		CSIBigDecimal totVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal totVendaCupom = CSIBigDecimal.ZERO;
		CSIBigDecimal totTributacao = CSIBigDecimal.ZERO;
		CSIBigDecimal totTributacaoCupom = CSIBigDecimal.ZERO;

		// Builds the cupom sale, cupom tributation, day sale and day tributation figures. For
		// "TodasTributacoes" the cupom figure sums every configured tributation; otherwise it is
		// the one key, or zero when absent. The day figure comes from
		// getLeituraTotalizadoresDiarios.
		try {
			totVenda = cmosImp.getTotalDia();
			if (totVenda == null) {
				totVenda = CSIBigDecimal.ZERO;
			}
			totVendaCupom = cmosImp.getTotalVenda();
			if (totVendaCupom == null) {
				totVendaCupom = CSIBigDecimal.ZERO;
			}
			totTributacao = totTributacao.add(getLeituraTotalizadoresDiarios(codTotalizador).getTotalImposto());
			if ("TodasTributacoes".equals(codTotalizador)) {
				Enumeration en = cmosImp.getMapaTributacao().keys();
				while (en.hasMoreElements()) {
					String trib = (String) en.nextElement();
					if (cmosImp.getTotalTributacaoCupom().get(trib) != null) {
						totTributacaoCupom = totTributacaoCupom.add((CSIBigDecimal) cmosImp.getTotalTributacaoCupom().get(trib));
					}
				}
			} else {
				if (cmosImp.getTotalTributacaoCupom().get(codTotalizador) != null) {
					totTributacaoCupom = totTributacaoCupom.add((CSIBigDecimal) cmosImp.getTotalTributacaoCupom().get(codTotalizador));
				}
			}
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
		return new InfoTotaisTributacao(totVendaCupom, totTributacaoCupom, totVenda, totTributacao);
	}

	public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora {
		CSIBigDecimal totVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal totDesconto = CSIBigDecimal.ZERO;
		CSIBigDecimal totCancelamento = CSIBigDecimal.ZERO;
		CSIBigDecimal totTributacao = CSIBigDecimal.ZERO;

		try {
			// getLeituraTotaisTributacao is called twice, once for the sale figure and once for
			// the tributation figure; discount and cancellation are the current cupom's.
			totVenda = getLeituraTotaisTributacao(codTotalizador).getTotalVendasCupom();
			totDesconto = cmosImp.getTotalDescontoCupom();
			totCancelamento = cmosImp.getTotalCancelamentoCupom();
			totTributacao = getLeituraTotaisTributacao(codTotalizador).getTotalImpostoCupom();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
		return new InfoTotaisVenda(totVenda, totCancelamento, totDesconto, totVenda, totTributacao, totDesconto);
	}

	public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora {
		CSIBigDecimal totVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal totDesconto = CSIBigDecimal.ZERO;
		CSIBigDecimal totCancelamento = CSIBigDecimal.ZERO;
		CSIBigDecimal totTributacao = CSIBigDecimal.ZERO;
		int numCanc;

		try {
			numCanc = cmosImp.getNumeroCancelamentosDiarios();
			totVenda = cmosImp.getTotalDia();
			totDesconto = cmosImp.getTotalDesconto();
			totCancelamento = cmosImp.getTotalCancelamento();
			// "TodasTributacoes" sums the day totals of every configured tributation; a single
			// code returns its own total, or zero when absent.
			if ("TodasTributacoes".equals(codTotalizador)) {
				Enumeration en = cmosImp.getMapaTributacao().keys();
				while (en.hasMoreElements()) {
					String trib = (String) en.nextElement();
					if (cmosImp.getTotalTributacao().get(trib) != null) {
						totTributacao = totTributacao.add((CSIBigDecimal) cmosImp.getTotalTributacao().get(trib));
					}
				}
			} else {
				if (cmosImp.getTotalTributacao().get(codTotalizador) != null) {
					totTributacao = (CSIBigDecimal) cmosImp.getTotalTributacao().get(codTotalizador);
				}
			}
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		// The cancellation total fills two of the arguments, and the last count is the literal 0.
		return new InfoTotalizadoresDiarios(totVenda, totCancelamento, totDesconto, totCancelamento, totTributacao, numCanc, 0);
	}

	public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora {
		CSIBigDecimal grandeTotal = CSIBigDecimal.ZERO;
		CSIBigDecimal totalDia = CSIBigDecimal.ZERO;
		int numRed;
		int numCanc;
		
		try {
			numRed = cmosImp.getNumeroReducoes();
			numCanc = cmosImp.getNumeroCancelamentosGlobais();
			grandeTotal = cmosImp.getGrandeTotal();
			totalDia = cmosImp.getTotalDia();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}

		// The second value is the grand total before today, e.g. a grand total of 10.000,00 with
		// 500,00 sold today gives 9.500,00.
		return new InfoTotalizadoresGlobais(grandeTotal, grandeTotal.subtract(totalDia), numRed, numCanc, 0, 1);
	}

	public void habilita() throws ExcecaoPerifericos {
		if (printer != null) {
			printer.habilita();
		}		
	}

	public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
		// Without a printer the line is dropped silently.
		if (printer == null)
			return;
		imprimirTexto(texto);
	}

	public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		iniciaCNF(codigosANF, null);
	}

	/**
	 * Substitui as TAGs do cabeçalho em impressoras que somente permitem
	 * cabeçalho de texto padrão.
	 * 
	 * @param valor
	 *            String com o conteúdo do cabeçalho.
	 * 
	 * @return valor com TAGs substituidas.
	 */
	private String replace(String valor) {
		// Tags are matched with String.replaceAll, so each tag is a regular expression, and a $ or
		// backslash in a replacement value is read as a group reference or escape. Day, month and
		// year each print with at least two digits.
		valor = valor.replaceAll("NOME_LOJA", (nomeLoja != null) ? nomeLoja : "");

		Data d = new Data();
		String data = StringUtil.sprintf("%02d/%02d/%02d", new Object[] { new Integer(d.getDia()), new Integer(d.getMes()), new Integer(d.getAno()) });
		valor = valor.replaceAll("DATA_CUPOM", data);
		String hora = StringUtil.sprintf("%02d:%02d:%02d", new Object[] { new Integer(d.getHora().getHoras()), new Integer(d.getHora().getMinutos()), new Integer(d.getHora().getSegundos()) });
		valor = valor.replaceAll("HORA_CUPOM", hora);
		valor = valor.replaceAll("NOME_EMPRESA", nomeEmpresa);
		if (endereco != null) {
			for (int i = 0; i < endereco.length; i++) {
				try {
					// Address lines fill ENDERECO_EMPRESA_LINHA1, LINHA2 and so on; an error on
					// one line is logged, and the remaining lines continue.
					valor = valor.replaceAll("ENDERECO_EMPRESA_LINHA" + (i + 1), endereco[i]);
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			}
		}
		valor = valor.replaceAll("CNPJ_EMPRESA", "CNPJ:" + cnpj);
		valor = valor.replaceAll("IE_EMPRESA", "IE:" + ie);
		try {
			// Caixa number padded to three digits with '0', e.g. 5 becomes ECF:005; a read failure
			// prints ECF:000.
			valor = valor.replaceAll("ECF_LOJA", "ECF:" + StringUtil.completaString(getLeituraNumeroCaixa() + "", 3, '0', true));
		} catch (ExcecaoErroImpressora e) {
			valor = valor.replaceAll("ECF_LOJA", "ECF:" + "000");
		}
		valor = valor.replaceAll("CODIGO_LOJA", "LJ:" + StringUtil.completaString(codigoLoja + "", 4, '0', true));
		valor = valor.replaceAll("IDENTIFICACAO_CONSUMIDOR", (identificacaoCliente != null) ? identificacaoCliente : "");
		valor = valor.replaceAll("ENDERECO_CLIENTE", (enderecoCliente != null) ? enderecoCliente : "");
		valor = valor.replaceAll("NOME_CLIENTE", (nomeCliente != null) ? nomeCliente : "");
		return valor;
	}

    /**
     * Inicia um Comprovante Nao Fiscal (relatorio gerencial)
     * 
     * @param codigosANF
     *            Codigos dos ANFs
     * @param relGer
     *            Relatorio gerencial
     * @throws ExcecaoErroImpressora
     * @throws ExcecaoComandoNaoSuportado
     */
    public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        // Only states with bit 2 are accepted. The document states this class writes (the sale
        // state, 8, 64 and 128) lack it, so no document opens while another is in progress.
        long estadoFiscal = getEstadoFiscal();
        if ((estadoFiscal & 2L) == 0)
        {
            throw new ExcecaoErroFiscal("PER701", -701);
        }

        if (printer != null)
        {
            // Buffering is enabled before anything is printed, so the whole document reaches the
            // printer as one job when finalizaCNF flushes it; failures here are ignored.
            try
            {
                //HABILITA COLETA BUFFER DE COMANDOS DE IMPRESSAO
                internoHabilitarBufferizacaoImpressao();
            }
            catch (Exception ex)
            {

            }

            imprimeLogoCabecalho();
            printer.setQuantidadeLinhasPorPolegada(8);

            // The code "00" and external printing (recebeDadosImpressaoVenda) both suppress the
            // header.
            if (printer != null && !"00".equalsIgnoreCase(relGer) && !recebeDadosImpressaoVenda)
            {
                String header = EmuladorImpressoraUtil.getEmuParameter("cabecalhoRelGerencial");
                if (header != null && header.trim().length() != 0)
                {
                    header = this.replace(header);
                    String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
                    for (int ct = 0; ct < lines.length; ct++)
                    {
                        String linha = this.centralizaLinha(lines, ct);
                        imprimirTexto(linha);
                    }
                }
                else
                {
                    imprimirTexto("******************************************");
                    imprimirTexto("           RELATORIO GERENCIAL            ");
                    imprimirTexto("******************************************");
                }

                if (relGer != null && !relGer.equals(""))
                {
                    imprimirTexto(StringUtil.centraliza(relGer, getTamanhoMaximoLinhaTexto()));
                }
            }
        }

        try
        {
            cmosImp.beginTransaction();
            // State 8 opens the CNF; the cupom number advances and the item counter restarts at 1.
            cmosImp.setEstadoFiscal(8L);
            cmosImp.setNumeroCupom(cmosImp.getNumeroCupom() + 1);
            cmosImp.setNumeroItemCF(1);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw(ee);
        }
    }

    /**
     * Imprime o logo configurado para o cabecalho, se existir.
     */
    private void imprimeLogoCabecalho() throws ExcecaoErroImpressora
    {
        try
        {
            // An unreadable image file only skips the logo, but a printer error raised by
            // imprimirImagem propagates.
            imprimirImagem(new ByteArrayInputStream(ImpressoraNaoFiscal.imageToByte(
                    ConfigLocal.getDirAbsolutoImagens() + File.separator
                    + "logoCabecalhoImpressoraNaoFiscal.bmp")));
        }
        catch (IOException ex)
        {
        }
    }

    /**
     * Inicia um Comprovante Nao Fiscal Nao Vinculado (CNV)
     * 
     * @param codFormaPagamento
     *            Forma de pagamento do CNV
     * @throws ExcecaoErroImpressora
     */
    public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora
    {
        long estadoFiscal = getEstadoFiscal();
        if ((estadoFiscal & 2L) == 0)
        {
            throw new ExcecaoErroFiscal("PER701", -701);
        }

        if (printer != null)
        {
            try
            {
                //HABILITA COLETA BUFFER DE COMANDOS DE IMPRESSAO
                internoHabilitarBufferizacaoImpressao();
            }
            catch (Exception ex)
            {

            }

            printer.setQuantidadeLinhasPorPolegada(8);

            if (printer != null)
            {
                String header = EmuladorImpressoraUtil.getEmuParameter("cabecalhoCupomNaoFiscal");
                if (header != null && header.trim().length() != 0)
                {
                    header = this.replace(header);
                    String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
                    for (int ct = 0; ct < lines.length; ct++)
                    {
                        String linha = this.centralizaLinha(lines, ct);
                        imprimirTexto(linha);
                    }
                }
                else
                {
                    imprimirTexto("******************************************");
                    imprimirTexto("            CUPOM NAO FISCAL              ");
                    imprimirTexto("******************************************");
                }
            }

            try
            {
                cmos.beginTransaction();
                // Stores the four-digit index of the payment name from tabelaFormasPagamento (null
                // if the name was never synchronized) and clears the running CNV value that
                // somaEmANF adds to.
                cmos.setFormaPagamentoDoCNV((String) tabelaFormasPagamento.get(codFormaPagamento));
                cmos.setValorTotalCNV(CSIBigDecimal.getZero());
                cmos.commitTransaction();
            }
            catch (ExcecaoNaoLocal ex)
            {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                throw(ee);
            }
        }

        try
        {
            cmosImp.beginTransaction();
            // State 64 (0x40) is what somaEmANF and finalizaCNV check.
            cmosImp.setEstadoFiscal(64L);
            cmosImp.setNumeroCupom(cmosImp.getNumeroCupom() + 1);
            cmosImp.setNumeroItemCF(1);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw(ee);
        }
    }

		/**
		 * Abre um Cupom de Venda
		 * 
		 * @param cpf
		 *            CPF do cliente, que sera armazenado na impressora
		 * @throws ExcecaoErroImpressora
		 */
		public void iniciaCupomVenda(String cpf) throws ExcecaoErroImpressora
		{
				// Delegates with no name and no address.
				iniciaCupomVenda(cpf, null, null);
		}

		/**
		 * Abre um Cupom de Venda
		 * 
		 * @param cpf
		 *            CPF do cliente, que sera armazenado na impressora
		 * @throws ExcecaoErroImpressora
		 */

		@Override
		public void iniciaCupomVenda(String cpf, String nome) throws ExcecaoErroImpressora
		{
				iniciaCupomVenda(cpf, nome, null);
		}

    public void setMfdEmulada(File mfdEmulada) {
			this.mfdEmulada = mfdEmulada;
    }

    /**
     * @return A mfdEmulada criada pela impressora.
     */
    public File getMfdEmulada() {
			return mfdEmulada;
    }

    /**
	 * @param mapaTributacoes the mapaTributacoes to set
	 */
	public void setMapaTributacoes(Hashtable mapaTributacoes) {
		this.mapaTributacoes = mapaTributacoes;
	}

	/**
	 * @return the mapaTributacoes
	 */
	public Hashtable getMapaTributacoes() {
		return mapaTributacoes;
	}

	/**
	 * @param mapaMeiosPagamento the mapaMeiosPagamento to set
	 */
	public void setMapaMeiosPagamento(Hashtable mapaMeiosPagamento) {
		this.mapaMeiosPagamento = mapaMeiosPagamento;
	}

	/**
	 * @return the mapaMeiosPagamento
	 */
	public Hashtable getMapaMeiosPagamento() {
		return mapaMeiosPagamento;
	}

	/**
	 * Abre um Cupom de Venda
	 * 
	 * @param cpf
	 *            CPF do cliente, sera armazenado na impressora
	 * @param nome
	 *            Nome do cliente
	 * @param endereco
	 *            endereço do cliente
	 * @throws ExcecaoErroImpressora
	 **/
	@Override
    public void iniciaCupomVenda(String cpf, String nome, String endereco) throws ExcecaoErroImpressora
    {
			// The buffer file is recreated empty before any check, so even a rejected call
			// discards the previous cupom's buffered commands.
			if(arqTmpBufImpCompleta.exists())
	    {
				arqTmpBufImpCompleta.delete();
	    }
			try
	    {
				arqTmpBufImpCompleta.createNewFile();
	    }
			catch (IOException e)
	    {
				CSIDebug.println(e);
	    }
        // Any pending full-reprint request and its copy count are reset for the new sale.
        descartaCupomVendaEcologica = false;
        numeroViasImpressaoContingencia = 1;

        // With no printer the internal call fails and is ignored; the PER742 check below then
        // rejects the call.
        try
        {
            //HABILITA COLETA BUFFER DE COMANDOS DE IMPRESSAO
            internoHabilitarBufferizacaoImpressao();
        }
        catch (Exception ex)
        {

        }
        if (printer != null)
        {
            printer.setQuantidadeLinhasPorPolegada(8);
        }

	// Customer data is stored before the state checks; replace uses it in this header and in the
	// later footer.
	this.identificacaoCliente = cpf;
	this.nomeCliente = nome;
    this.enderecoCliente = endereco;

		if (printer == null)
		{
			throw new ExcecaoErroFiscal("PER742", -742);
		}
		long estadoFiscal = getEstadoFiscal();
    if ((estadoFiscal & 2L) == 0 )
    {
      throw new ExcecaoErroFiscal("PER703", -703);
    }

			// Imprime cabeçalho do ECF
      String header = EmuladorImpressoraUtil.getEmuParameter("cabecalhoCupomFiscal");

			imprimeLogoCabecalho();
			
			// The SAT header replaces the normal one when the NFC-e authorizer parameter is SAT
			// and a SAT header is configured.
			if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR") && 
					ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("SAT") && 
						!StringUtil.isBrancoOuNulo(EmuladorImpressoraUtil.getEmuParameter("cabecalhoCupomFiscalSat")))
			{
				header = EmuladorImpressoraUtil.getEmuParameter("cabecalhoCupomFiscalSat");
			}
			
			if(!recebeDadosImpressaoVenda) {
				if (header != null && header.trim().length() != 0)
				{
					header = this.replace(header);
					String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
					for (int ct = 0; ct < lines.length; ct++)
					{
						String linha = this.centralizaLinha(lines, ct);
						imprimirTexto(linha);
					}
					
					// In ecological mode the column titles go only to the buffer file, so they
					// appear only in a full reprint.
					if(!this.isHabilitaModoEcologico()) {
						imprimirTexto( StringUtil.completaString(
			          "", getTamanhoMaximoLinhaTexto(), '-', false));
			    	imprimirTexto( "ITEM CODIGO          DESCRICAO                         ");
			    	imprimirTexto( "          QTD    UN X VL.ITEM(R$) TRIB     TOT.ITEM(R$)");
			    	imprimirTexto( StringUtil.completaString(
			          "", getTamanhoMaximoLinhaTexto(), '-', false));
					}
					else {
						this.bufferizarDados( StringUtil.completaString(
								"", getTamanhoMaximoLinhaTexto(), '-', false), "IMPRIME_TEXTO");
						this.bufferizarDados( "ITEM CODIGO          DESCRICAO                         ", "IMPRIME_TEXTO");
						this.bufferizarDados( "          QTD    UN X VL.ITEM(R$) TRIB     TOT.ITEM(R$)", "IMPRIME_TEXTO");
						this.bufferizarDados( StringUtil.completaString(
								"", getTamanhoMaximoLinhaTexto(), '-', false), "IMPRIME_TEXTO");
					}
				}
				else
				{
	      	imprimirTexto("******************************************");
	      	imprimirTexto("              CUPOM DE VENDA              ");
	      	imprimirTexto("******************************************");
				}
			}

		try
		{
			cmosImp.beginTransaction();
			// 131076 is 0x20004: it carries bit 4, checked by vendeProduto, totalizaCupom and
			// cancelaCupomVenda, and lacks bit 2, so no other document can open meanwhile.
			cmosImp.setEstadoFiscal(131076L);
	    cmosImp.setNumeroCupom(cmosImp.getNumeroCupom() + 1);
			cmosImp.setNumeroItemCF(1);
	    // All per-cupom totals start from zero, and totalizou false lets totalizaCupom apply its
	    // totals once.
	    cmosImp.setTotalVenda(CSIBigDecimal.ZERO);
	    cmosImp.setTotalDescontoCupom(CSIBigDecimal.ZERO);
	    cmosImp.setTotalRecebido(CSIBigDecimal.ZERO);
	    cmosImp.setTotalCancelamentoCupom(CSIBigDecimal.ZERO);
	    cmosImp.setTotalTributacaoCupom(new Hashtable());
	    cmosImp.setTotalizou(new Boolean(false));
      cmosImp.commitTransaction();
		}
		catch (ExcecaoLocal e)
    {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
        ee.setComandoAceito(false);
        ee.setPodeReenviar(false);
        throw(ee);
    }
    }

	/**
	 * Centraliza a linha, exceto quando ela comeca com "$".
	 */
	private String centralizaLinha(String[] lines, int ct) {
		String linha;
		// A line starting with '$', such as one carrying the $e prefix, is printed as is; the
		// others are centred on the line width.
		if(!lines[ct].substring(0, 1).equals("$")) {
			linha = StringUtil.centraliza(lines[ct], getTamanhoMaximoLinhaTexto());
		}
		else {
			linha = lines[ct];
		}
		return linha;
	}

	/**
		 * Inicia o Cupom Vinculado a uma Venda (CV)
		 * 
		 * @param descricaoFP
		 *            Descricao da Forma de Pagamento
		 * @param valor
		 *            Valor inicial a ser vinculado
		 * @throws ExcecaoErroImpressora
		 */
		@Override
    public void iniciaCV(String descricaoFP, CSIBigDecimal valor) throws ExcecaoErroImpressora
    {
			long estadoFiscal = getEstadoFiscal();
      // Requires bit 2, like the other document openings.
      if ((estadoFiscal & 2L) == 0)
      {
        throw new ExcecaoErroFiscal("PER701", -701);
      }

			if (printer != null)
      {

        try
        {
            //HABILITA COLETA BUFFER DE COMANDOS DE IMPRESSAO
            internoHabilitarBufferizacaoImpressao();
        }
        catch (Exception ex)
        {

        }


        printer.setQuantidadeLinhasPorPolegada(8);
        // Imprime cabeçalho do ECF
        String header = EmuladorImpressoraUtil.getEmuParameter( "cabecalhoCupomVinculado");

				imprimeLogoCabecalho();

				if (header != null && header.trim().length() != 0)
        {
            header = this.replace(header);
            String[] lines = EmuladorImpressoraUtil.getParameterLines(header);
            for (int ct = 0; ct < lines.length; ct++)
            {
							String linha = this.centralizaLinha(lines, ct);
            	imprimirTexto(linha);
            }
        }
				else
				{
        	imprimirTexto("******************************************");
        	imprimirTexto("             CUPOM VINCULADO              ");
        	imprimirTexto("******************************************");
				}
		}

        try
        {
            cmosImp.beginTransaction();
						// State 128 (0x80) is what finalizaCV checks.
						cmosImp.setEstadoFiscal(128L);
	          cmosImp.setNumeroCupom(cmosImp.getNumeroCupom() + 1);
						cmosImp.setNumeroItemCF(1);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw(ee);
        }
    }

		@Override
    public void iniciaDia() throws ExcecaoErroImpressora
    {
        Data dia = getLeituraDataAtual();
        long estadoFiscal = getEstadoFiscal();
        int numCupom = 0 ;
        CSIBigDecimal gtAnterior = CSIBigDecimal.ZERO ;

        // Bit 1 is written by encerraDia; opening from any state without it throws PER750.
        if ( (estadoFiscal & 1L) == 0)
        {
          throw new ExcecaoErroFiscal("PER750", -750);
        }

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setEstadoFiscal(2L);

            // The cupom number and grand total carry over, while every daily total, counter and
            // the day tributation and payment maps are reset.
            numCupom = cmosImp.getNumeroCupom();
            gtAnterior = cmosImp.getGrandeTotal();
            
            cmosImp.setNumeroCupom(numCupom);
            cmosImp.setTotalDia(CSIBigDecimal.ZERO);
            cmosImp.setTotalDiaLiquido(CSIBigDecimal.ZERO);
            cmosImp.setTotalAcrescimo(CSIBigDecimal.ZERO);
            cmosImp.setTotalDesconto(CSIBigDecimal.ZERO);
            cmosImp.setTotalCancelamento(CSIBigDecimal.ZERO);
            cmosImp.setTotalTroco(CSIBigDecimal.ZERO);
            cmosImp.setNumeroCancelamentosDiarios(0);
            cmosImp.setNumeroNFCeCancelada(0);
            cmosImp.setTotalTributacao(new Hashtable());
            cmosImp.setTotalMeiosPagamento(new Hashtable());
            cmosImp.setDataAbertura(dia);

            // informacoes registradas no CMOS
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw(ee);
        }
        
        try
        {
            // Stored in cmos for getLeituraNumeroCupomInicioDia: the first cupom of the day is the
            // next number, e.g. 119 gives 120.
            cmos.beginTransaction();
            cmos.setCupomInicioDia(numCupom + 1);
            cmos.setGTAnterior(gtAnterior);
            cmos.commitTransaction();
        }
        catch(ExcecaoNaoLocal ex)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw(ee);
        }

        // Creates the day's MFD file when a printer exists and no file is set.
        this.criaArquivoMFDEmulada();
    }

		public void setDataAbertura(Data data) {
			try {
				cmosImp.setDataAbertura(data);
			} catch (ExcecaoLocal e) {
				CSIDebug.println(e);
			}
		}

    /**
     * Cria arquivo MFD emulada apenas se impressora inicialmente habilitada
     */
    private void criaArquivoMFDEmulada() throws ExcecaoErroImpressora
    {
			if(printer != null && this.getMfdEmulada() == null)
			{
        Date data = getLeituraDataAtual().toDate();
        // The date in the name is today's when the day is closed and the last opening date
        // otherwise, so a file created mid-day carries the opening day.
        if (this.getEstadoFiscal() != 1)
        {
            data = getLeituraDataUltimaAbertura().toDate();
        }

        //formata a data do sistema para obter o nome do arquivo da ecf emulada
        SimpleDateFormat   formatter = new SimpleDateFormat("yyyyMMdd");
        try {

            // The name is MFDE, the store code, the caixa number padded to three digits and the
            // date as yyyyMMdd, e.g. store 12 and caixa 5 give MFDE12005 followed by eight date
            // digits. An ExcecaoObjetoInexistente while building it leaves mfdEmulada null.
            setMfdEmulada(new File("MFDE" +
                                                ConstantesLoja.getDescricao("codigoLoja") +
                                                StringUtil.completaString(getLeituraNumeroCaixa()+"",
                                                                          3, '0', true) +
                                                formatter.format(data)
                                                ));
        }
        catch (ExcecaoObjetoInexistente e1) {
        }

        // Relative path in the working directory; an existing file is kept, and later lines are
        // added after its content.
        if (getMfdEmulada() != null && !getMfdEmulada().exists()) {
            try {
                getMfdEmulada().createNewFile();
            }
            catch (IOException ex) {
            }
        }
			}
    }

    /**
     * Compacta arquivo MFD Emulada em arquivo ZIP
     */
    public void compactaMFDE(){

    	try {
    		// The writer is closed first so every printed line is on disk before compression.
    		if(this.printWriter != null){
    			printWriter.flush();
    			printWriter.close();
    			printWriter = null;
    		}
			if(this.mfdEmulada != null){
				File diretorio = new File("MFDE");
				if(!diretorio.exists()){
					diretorio.mkdir();
				}
				FormatoCompressao fZip = FachadaCompressao.getFormatoCompressao();

    			// The archive goes to the MFDE directory under the file's own name. After success
    			// the plain file is deleted and mfdEmulada cleared, so imprimeTextoArquivo writes
    			// nothing until iniciaDia creates the next file.
    			fZip.compacta(new String[] {mfdEmulada.getAbsolutePath()}, 
    					diretorio.getAbsolutePath() + File.separator + mfdEmulada.getName());

				mfdEmulada.delete();
				mfdEmulada = null;
			}
		} catch (ExcecaoLocal e) {
			CSIDebug.println("N\u00e3o compactou a MFD Emulada.");
		}
    }

    private void setIndicadorPosCmd(int pos) throws ExcecaoErroImpressora
    {
      try
      {
        // Persists the step reached by a finaliza or cancel method in cmos, so a resent command
        // can resume from it.
        cmos.setIndicadorPosicaoComando(pos);
      }
      catch (ExcecaoNaoLocal ex)
      {
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora( "PER730");
        ee.setComandoAceito(true);
        ee.setPodeReenviar(false);
        throw(ee);
      }
    }

    @Override
    public void iniciaHorarioVerao( ) throws ExcecaoErroImpressora {

    }

    @Override
    public void liberaRecursos()
    {

        if (printer != null)
        {
		      // The event thread is stopped and the printer released only when a printer exists.
		      disparadoEventos.finalizaDisparador(true);
            try
            {
                printer.liberaRecursos();
            }
            catch (ExcecaoPerifericos ep)
            {
            }
        }
    }

    /**
     * Sem acao no emulador.
     */
    @Override
    public void limpaErroPendente()
    {
    }

    public static void main(String[] args)
    {
        ImpressoraFiscal.main(new String[]
                              {"com.fensaro.devices.generic.EmuladorImpressora"});
    }

	@Override
    public void recebePagamento(String meioPagamento, CSIBigDecimal valor)
    		throws ExcecaoErroImpressora
    {
	   // No payment description is printed.
	   recebePagamento(meioPagamento, valor, null);
    }

    /**
     * Sem acao no emulador.
     *
     * @see com.fensaro.devices.ImpressoraFiscal#reset()
     */
    @Override
	public void reset() throws ExcecaoErroImpressora
    {

    }

		@Override
		public String[] sincronizaTabelaANFs(String[] anfs,
																				 String[] codigos)
				throws ExcecaoErroImpressora
		{
				// ANF codes are the positions as text, "0" to "n−1", written into the caller's
				// codigos array, which must be at least as long as anfs. Entries from an earlier,
				// longer table remain in mapaANF.
				int tamanho = anfs.length;
        for (int i = 0; i < anfs.length; i++)
        {
        	codigos[i] = ("" + i);
          mapaANF.put( codigos[i], anfs[i] );
        }

        try 
        {
            cmosImp.beginTransaction();
            cmosImp.setMapaANF(mapaANF);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e) 
        {
            ExcecaoErroImpressora ee =
                new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw(ee);
        }
        
				for(int i = 0; i < tamanho; i++)
				{
						if(codigos[i] != null)
						{
								// Reverse lookup from description to code, used by somaEmANF.
								tabelaANFs.put(anfs[i], codigos[i]);
						}
				}
				
				limpaErroPendente();
        // An empty array is returned; the codes come back through the array filled in place.
        return(new String[0]);
		}

		@Override
		public String[] sincronizaTabelaPagamentos(String[] formasPagamentos,
																							 boolean[] emiteComprovante,
																							 String[] codigos)
				throws ExcecaoErroImpressora
		{
		//Faz a sincronização das formas de pagamento conforme a impressora

            int formas = formasPagamentos.length;
            codigosPagamento = new String[formas];

            numeroPagamentos = formas;
            
            try {
                for (int i = 0; i < formasPagamentos.length; i++) {
                    // Each name gets its position as a four-digit index, e.g. names A and B get
                    // "0000" and "0001"; below, each name is also its own code.
                    tabelaFormasPagamento.put(formasPagamentos[i], StringUtil.completeStringZERO(""+i, 4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (formas != 0)
            {
                for (int k = 0; k < formas; k++)
                {
										codigos[k] = formasPagamentos[k];

                    codigosPagamento[k] = codigos[k];

                    mapaMeiosPagamento.put(codigos[k], formasPagamentos[k]);

                    
                    CSIDebug.println("Meios Pagamento[" + k + "] = "
                            + codigos[k]);
                }
            }

            if(printer != null) {
                setMapaMeiosPagamento(mapaMeiosPagamento);
            }

            try 
            {
                cmosImp.beginTransaction();
                // Persisted so emiteRelatorioZ lists these names.
                cmosImp.setMapaMeiosPagamento(mapaMeiosPagamento);
                cmosImp.commitTransaction();
            }
            catch (ExcecaoLocal e) 
            {
                ExcecaoErroImpressora ee =
                    new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                throw(ee);
            }
            
            return(new String[0]);
		}

		@Override
    public String[] sincronizaTabelaTributacoes(String[] mnemonicos,
																								CSIBigDecimal[] indicesICMS,
																								String[] codigos)
					throws ExcecaoErroImpressora
    {
    	
        // The mnemonic itself is the code, and its ICMS index is stored under it; indicesICMS and
        // codigos must be at least as long as mnemonicos.
        int numTrib = mnemonicos.length;
        codigosTributacao = new String[numTrib];

        numeroTributacoes = numTrib;

        if (numTrib != 0)
        {
            for (int k = 0; k < numTrib; k++)
            {
                codigos[k] = mnemonicos[k];
                
                codigosTributacao[k] = codigos[k];

                mapaTributacoes.put(codigos[k], indicesICMS[k]);


                CSIDebug.println("Tributacao[" + k + "] = "
                        + codigos[k]);

            }
        }
        if (printer != null)
        {
            setMapaTributacoes(mapaTributacoes);
        }

        try 
        {
            cmosImp.beginTransaction();
            // Persisted as the tributation map read by emiteRelatorioZ, vendeProduto and the
            // TodasTributacoes totals.
            cmosImp.setMapaTributacao(mapaTributacoes);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e) 
        {
            ExcecaoErroImpressora ee =
                new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw(ee);
        }
        return(new String[0]);
    }

    public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos)
            throws ExcecaoErroImpressora
    {
        // No gerencial table is kept; null is returned.
        return null;
    }

	public void somaEmANF(String codANF, CSIBigDecimal valor)
	throws ExcecaoErroImpressora {
      // Without a printer the entry is dropped silently; with one, the state must carry bit 0x40
      // or PER750 is thrown.
      if (this.printer == null) return ;
      long estadoFiscal = this.getEstadoFiscal();
      if ((estadoFiscal & 0x40L) != 0)   {
         try { 
             String codInternoANF;
             int idx = 0;
             // A numeric code is used directly as the slot, e.g. "3" adds to slot 3; any other
             // text is looked up in tabelaANFs. Any failure in this block, including PER783 for an
             // unknown ANF, is reported as PER730.
             try { 
                 idx = Integer.parseInt(codANF);
                 codInternoANF = codANF;
             } catch (Exception e) {
                 codInternoANF = this.getTabelaANFs(codANF);
                 idx = Integer.parseInt(codInternoANF);
             }
             this.cmosImp.beginTransaction();
             // The slot accumulates hundredths, e.g. 12,34 adds 1234.
             this.cmosImp.setValorANF(idx, this.cmosImp.getValorANF(idx) + valor.movePointRight(2).longValue());
             String anf = (String)this.mapaANF.get(codInternoANF);
             String linha = StringUtil.justificarDoisCampos(anf , StringUtil.formatarValor(valor, 2, ',', '.'), 
                     this.getTamanhoMaximoLinhaTexto()); 
             this.imprimeTexto(linha);
             this.imprimeTexto(StringUtil.completaString("", this.getTamanhoMaximoLinhaTexto(), '-', false));
             this.cmosImp.setTotalVenda(valor);
             this.cmosImp.commitTransaction();
         }
         catch (ExcecaoLocal e)  {
             ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
             ee.setComandoAceito(false);
             ee.setPodeReenviar(false);
             throw ee;
         }
         catch (Exception e)   {
             ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
             ee.setComandoAceito(false);
             ee.setPodeReenviar(false);
             throw ee;
         }
         try {
             CSIBigDecimal total = this.cmos.getValorTotalCNV().add(valor); 
             // Entries whose code equals the sangria description, ignoring case, stay out of the
             // CNV value that finalizaCNV pays with the CNV's payment form.
             if (!codANF.equalsIgnoreCase(EmuladorImpressora.SANGRIA))   {
                 this.cmos.setValorTotalCNV(total);
             }
         }
         catch (ExcecaoNaoLocal e)   {
             ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
             ee.setComandoAceito(false);
             ee.setPodeReenviar(false);
             throw ee;
         }
      } 
      else 
          throw new ExcecaoErroFiscal("PER750", -750);
	}

	private String getTabelaANFs(String anf)
	throws ExcecaoErroFiscal {
	  // Null or unknown descriptions throw PER783.
	  if (anf == null)    {
		  CSIDebug.println("GIF::getTabelaANFs -> Erro! anf == null");
		  throw new ExcecaoErroFiscal("PER783");
	  } 
	  String codANF = (String)tabelaANFs.get(anf); 
	  if (codANF == null) {
		  CSIDebug.println("GIF::getTabelaANFs -> Erro! Acumulador inexiste no ECF:" + anf);
		  throw new ExcecaoErroFiscal("PER783");
	  }
	  return codANF;
	}

	public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto, CSIBigDecimal acrescimoTotal)
	throws ExcecaoErroImpressora {
	      if (this.printer == null) 
	        throw new ExcecaoErroFiscal("PER742", -742);
	      long estadoFiscal = this.getEstadoFiscal();
	      // Requires bit 4 of the sale state.
	      if ((estadoFiscal & 4L) == 0) {
	          throw new ExcecaoErroFiscal("PER701", -701);
	      }
	      try  { 
	    	  // totalizou makes repeated calls harmless: only the first call per cupom prints the
	    	  // totals and applies the day totals, the cupom discount and the tributation split,
	    	  // so a resent command does not count them twice. Bit 0x40000 is added each time.
	    	  if (!this.cmosImp.isTotalizou()) {
	              this.imprimirTotal(totalVendas, descontoTotal, descrDesconto, totalImposto, acrescimoTotal);
	    	  }
	      } catch (ExcecaoLocal e) {
	        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
	        ee.setComandoAceito(true);
	        ee.setPodeReenviar(false);
	        throw ee;
	      }
	      try { 
	          this.cmosImp.beginTransaction();
	          this.cmosImp.setEstadoFiscal(estadoFiscal | 0x40000L);
	          if (!cmosImp.isTotalizou()) {
	        	  // Example: a 10,00 discount with no surcharge raises TotalDesconto and
	        	  // TotalDescontoCupom by 10,00 and lowers TotalDiaLiquido by 10,00;
	        	  // subtraiDescontosTributacao then spreads the 10,00 over the tributations.
	        	  this.cmosImp.setTotalAcrescimo(this.cmosImp.getTotalAcrescimo().add(acrescimoTotal));
	        	  this.cmosImp.setTotalDesconto(this.cmosImp.getTotalDesconto().add(descontoTotal));
	        	  this.cmosImp.setTotalDiaLiquido(this.cmosImp.getTotalDiaLiquido().add(acrescimoTotal).subtract(descontoTotal));
	        	  this.cmosImp.setTotalDescontoCupom(this.cmosImp.getTotalDescontoCupom().add(descontoTotal));
	        	  subtraiDescontosTributacao(descontoTotal);
	          }
	          cmosImp.setTotalizou(new Boolean(true));
	          this.cmosImp.commitTransaction();
	      } 
	      catch (ExcecaoLocal e)  {
	          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
	          ee.setComandoAceito(true);
	          ee.setPodeReenviar(false);
	          throw ee;
	      }
	}

	public void imprimirTotal(CSIBigDecimal totalVendas,
			CSIBigDecimal descontoTotal, String descrDesconto,
			CSIBigDecimal totalImposto, CSIBigDecimal acrescimoTotal)
	throws ExcecaoErroImpressora {
	  // Any null argument is rejected with PER760 before printing.
	  if(totalVendas == null 
	          || descontoTotal == null 
	          || descrDesconto == null 
	          || totalImposto == null
	          || acrescimoTotal == null)
		  throw new ExcecaoErroImpressora("PER760");
      if (!this.recebeDadosImpressaoVenda)
          this.implImprimirTotal(totalVendas, descontoTotal,
                  descrDesconto, totalImposto, acrescimoTotal);
	}

	protected void implImprimirTotal(CSIBigDecimal totalVendas,
			CSIBigDecimal descontoTotal, String descrDesconto,
			CSIBigDecimal totalImposto, CSIBigDecimal acrescimoTotal)
	throws ExcecaoErroImpressora {
      String l;
      // Each line goes either to the buffer file alone (ecological mode) or to imprimirTexto,
      // which prints and buffers it.
      if (this.isHabilitaModoEcologico())
          this.bufferizarDados(StringUtil.completaString("", this.getTamanhoMaximoLinhaTexto(), '-', false), "IMPRIME_TEXTO");
      else
          this.imprimirTexto(StringUtil.completaString("", this.getTamanhoMaximoLinhaTexto(), '-', false));
      // SUBTOTAL is printed only when a discount or a surcharge follows it.
      if (descontoTotal.greater(CSIBigDecimal.ZERO) ||
              acrescimoTotal.greater(CSIBigDecimal.ZERO)) {
          l = StringUtil.justificarDoisCampos("SUBTOTAL  R$", StringUtil.formatarValor(totalVendas, 2, ',', '.'), 
                  this.getTamanhoMaximoLinhaTexto());
          if (this.isHabilitaModoEcologico())
              this.bufferizarDados(l, "IMPRIME_TEXTO");
          else
              this.imprimirTexto(l);
      }
      if (descontoTotal.greater(CSIBigDecimal.ZERO)) {
          l = StringUtil.justificarDoisCampos("DESCONTO  R$", 
                  StringUtil.formatarValor(descontoTotal, 2,  ',', '.'), 
                  this.getTamanhoMaximoLinhaTexto());
          if (this.isHabilitaModoEcologico())
              this.bufferizarDados(l, "IMPRIME_TEXTO");
          else
              this.imprimirTexto(l);
      }
      if (acrescimoTotal.greater(CSIBigDecimal.ZERO)) {
          l = StringUtil.justificarDoisCampos("ACRESCIMO  R$", 
                  StringUtil.formatarValor(acrescimoTotal, 2, ',', '.'), 
                  this.getTamanhoMaximoLinhaTexto());
          if (this.isHabilitaModoEcologico())
              this.bufferizarDados(l, "IMPRIME_TEXTO");
          else
              this.imprimirTexto(l);
      }
      // Example: 100,00 with a 10,00 discount prints SUBTOTAL 100,00, DESCONTO 10,00 and TOTAL
      // 90,00.
      l = StringUtil.justificarDoisCampos("TOTAL  R$",
              StringUtil.formatarValor(totalVendas.subtract(descontoTotal).add(acrescimoTotal), 
                      2, ',', '.'), this.getTamanhoMaximoLinhaTexto());
      if (this.isHabilitaModoEcologico())
          this.bufferizarDados(l, "IMPRIME_TEXTO");
      else
          this.imprimirTexto(l);
	}

	public void trocaOperador(String codOperador) {
      // A failed write is ignored.
      try {
          this.cmosImp.beginTransaction();
          this.cmosImp.setCodigoOperador(codOperador);
          this.cmosImp.commitTransaction();
      }
      catch (ExcecaoLocal e) {
      }
	}

	private void acumulaCancelamentos()
	throws ExcecaoErroImpressora {
      try {
          // Increments the daily and global cancellation counts without a transaction of its own;
          // callers inside a transaction commit these writes together with theirs.
          this.cmosImp.setNumeroCancelamentosDiarios(this.cmosImp.getNumeroCancelamentosDiarios() + 1);
          this.cmosImp.setNumeroCancelamentosGlobais(this.cmosImp.getNumeroCancelamentosGlobais() + 1);
      }
      catch (ExcecaoLocal e) {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(false);
          ee.setPodeReenviar(false);
          throw ee;
      }
	}

	// Critico: dia seguinte ao da ultima abertura, antes das 2 horas
	private boolean verificaPeriodoCritico()
	throws ExcecaoErroImpressora {
      // True only when today is exactly one day after the last opening and the hour is below 2.
      Data abertura = this.getLeituraDataUltimaAbertura();
      Data atual = this.getLeituraDataAtual();
      if (atual.subtraiDatas(abertura) == 1 && atual.getHora().getHoras() < 2)
          return true;
      return false;
	}

	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago,
			String descrRecebimento)
	throws ExcecaoErroImpressora {
      String desc2;
      String desc1;
      int tamanhoColuna;
      // Needs a printer but checks no fiscal state.
      if (this.printer == null)    {
          throw new ExcecaoErroFiscal("PER742", -742);
      }
      long estadoFiscal = this.getEstadoFiscal();
      CSIBigDecimal totVend = CSIBigDecimal.ZERO;
    try 
    { 
      // Amount still due on the cupom: the sale total minus the cupom discount, e.g. 100,00 −
      // 10,00 = 90,00.
      totVend = cmosImp.getTotalVenda().subtract(cmosImp.getTotalDescontoCupom());
    }
    catch (ExcecaoLocal e)   {
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
        ee.setComandoAceito(false);
        ee.setPodeReenviar(false);
        throw ee;
    }
      if (!this.recebeDadosImpressaoVenda)    {
          desc1 = "";
          desc2 = "";
          tamanhoColuna = this.printer.getTamanhoMaximoLinhaTexto();
          // A description longer than the printer line is cut at the line width, and the rest is
          // trimmed and printed as a second line.
          if(descrRecebimento != null && !descrRecebimento.equals("")){
              if(descrRecebimento.length() > tamanhoColuna){
                  desc1 = descrRecebimento.substring(0,tamanhoColuna);
                  desc2 = descrRecebimento.substring(tamanhoColuna);
                  desc2 = StringUtil.allTrim(desc2);
              } else
                  desc1 = descrRecebimento;
          }
          desc1 = StringUtil.allTrim(desc1);
          desc2 = StringUtil.allTrim(desc2);
          if(!desc1.equals(""))
              this.imprimirTexto(desc1);
          if(!desc2.equals(""))
              this.imprimirTexto(desc2);
      }
      try   {
          // TotalRecebido accumulates across the calls for a cupom and is written outside a
          // transaction. When nothing was due (sale total minus discount is zero), the remainder
          // is just the amount received, so no change arises.
          this.cmosImp.setTotalRecebido(this.cmosImp.getTotalRecebido().add(valorPago));
          if (!totVend.equals(CSIBigDecimal.ZERO))
            totVend = totVend.subtract(this.cmosImp.getTotalRecebido());
          else 
            totVend = this.cmosImp.getTotalRecebido();
      }
      catch (ExcecaoLocal e)  {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(false);
          ee.setPodeReenviar(false);
          throw ee;
      }
      // A negative remainder is change: with 90,00 due, payments of 50,00 and then 60,00 leave
      // 90,00 − 110,00 = −20,00, and 20,00 is added to TotalTroco.
      if (totVend.lesser(new CSIBigDecimal("0", 2)))   {
          totVend = totVend.negative();
          try    {
              this.cmosImp.beginTransaction();
              this.cmosImp.setTotalTroco(this.cmosImp.getTotalTroco().add(totVend));
              this.cmosImp.commitTransaction();
          }    
          catch (ExcecaoLocal e)    {
              ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
              ee.setComandoAceito(true);
              ee.setPodeReenviar(false);
              throw ee;
          }
          totVend = totVend.negative();
      }
      try    {
          this.cmosImp.beginTransaction();
          Hashtable mapTotalMeiosPagamento = this.cmosImp.getTotalMeiosPagamento();
          // Day total per payment, keyed by the code given and starting from zero;
          // getLeituraTodosTotaisFormasPagamento and the Z report read it.
          CSIBigDecimal totalMeiosPagamento = (CSIBigDecimal)mapTotalMeiosPagamento.get(codPagamento);
          if (totalMeiosPagamento == null)
              totalMeiosPagamento = CSIBigDecimal.ZERO;
          totalMeiosPagamento = totalMeiosPagamento.add(valorPago);
          mapTotalMeiosPagamento.put(codPagamento, totalMeiosPagamento);
          this.cmosImp.setTotalMeiosPagamento(mapTotalMeiosPagamento);
          this.cmosImp.commitTransaction();
      }    
      catch (ExcecaoLocal e)    {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(true);
          ee.setPodeReenviar(false);
          throw ee;
      }
      try    {
          this.cmosImp.beginTransaction();
          // The state read at entry is written back with 0x80000 added, the bit finalizaVenda
          // requires.
          this.cmosImp.setEstadoFiscal(estadoFiscal | 0x80000L);
          this.cmosImp.commitTransaction();
      }    
      catch (ExcecaoLocal e)    {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(true);
          ee.setPodeReenviar(false);
          throw ee;
      }
	}

	public void imprimirPagamento(String codPagamento, CSIBigDecimal valorPago)
	throws ExcecaoErroImpressora {
		// A null code or value throws PER760; otherwise one line is printed with the code on the
		// left and the value on the right.
		if(codPagamento == null || valorPago == null)
			throw new ExcecaoErroImpressora("PER760");
      this.implImprimirPagamento(codPagamento, valorPago);
	}

	protected void implImprimirPagamento(String codPagamento,
			CSIBigDecimal valorPago)
	throws ExcecaoErroImpressora {
      String l = "";
      l = StringUtil.justificarDoisCampos(codPagamento, StringUtil.formatarValor(valorPago, 2, ',', '.'), this.getTamanhoMaximoLinhaTexto());
      this.imprimirTexto(l);
	}

	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal)
	throws ExcecaoErroImpressora {
	}

	public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal)
	throws ExcecaoErroImpressora {
	}

	public void vendeProduto(String codigo, String descricao,
			String totalizador, CSIBigDecimal valorUnitario,
			CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
			String unidade, CSIBigDecimal reducaoBase,
			CSIBigDecimal valorDesconto, String descrDesconto,
			int layoutLinhaVenda)
	throws ExcecaoErroImpressora {
	  // Same as the 12-argument version with no extra line.
	  this.vendeProduto(codigo, descricao, totalizador, 
	          valorUnitario, quantidade, valorTotal, 
	          unidade, reducaoBase, valorDesconto, 
	          descrDesconto, layoutLinhaVenda, null);  
	}

	public EmuladorImpressora(CMOS cmos)
	throws ExcecaoPerifericos, ExcecaoLocal {
		// Builds an emulator with no printer, so nothing is printed and the sale methods that need
		// a printer throw PER742.
		super(cmos, true, 6, 15, 8, true, true, true, true, true, true, 56, true, 2, true, 1, true, true, true, true, true, true, 500, true, true, 9, true, true, true, true, 35, true, true, false, false, false, true, false, 0, false, true, false, 8, false, false, false, false);
		this.setSuportaBufferizacaoImpressao(true);
		this.cmosImp  = new CMOSEmuladorImpressora();
		this.disparadoEventos = new DisparadorDeEventos(this);
		this.disparadoEventos.start();
		try {
			// Failures loading the stored maps are ignored; the call after this block sets an
			// unset opening date.
			this.mapaANF = cmosImp.getMapaANF();
			this.mapaTributacoes = cmosImp.getMapaTributacao();
		} catch (Exception e) {
		}
		this.getLeituraDataUltimaAbertura();
	}

	public EmuladorImpressora(CMOS cmos, String classImpProt)
	throws ExcecaoPerifericos, ExcecaoLocal {
		this(cmos, classImpProt, null);
	}

	public EmuladorImpressora(CMOS cmos, String classImpProt, String paramsProt)
	throws ExcecaoPerifericos, ExcecaoLocal {
		this(cmos, classImpProt, paramsProt, false);
	}

	public EmuladorImpressora(CMOS cmos, String classImpProt, String paramsProt,
			boolean modoSAT)
	throws ExcecaoPerifericos, ExcecaoLocal {
		super(cmos, true, 6, 15, 8, true, true, true, true, true, true, 56, true, 2, true, 1, true, true, true, true, true, true, 500, true, true, 9, true, true, true, true, 35, true, true, false, false, false, true, false, 0, false, true, false, 8, false, false, false, false);
		this.setSuportaBufferizacaoImpressao(true);
		this.setModoSAT(modoSAT);
		this.suportaCupomEcologico = true;
		final String msgDbg = "EmuladorImpressora::EmuladorImpressora() -> ";
		final String nomeClasse = classImpProt;
		Object result = null;
		// paramsProt is split on '#', and each piece becomes a String argument to the printer
		// class constructor, e.g. "a#b" needs a public constructor taking two Strings; a null
		// paramsProt selects the no-argument constructor.
		final String[] params = (paramsProt == null) ? new String[0] : paramsProt.split("#");
		this.cmosImp  = new CMOSEmuladorImpressora();
		this.setSuportaControleInformacoesFiscais(true);
		this.disparadoEventos = new DisparadorDeEventos(this);
		this.disparadoEventos.start();
		this.mapaANF = cmosImp.getMapaANF();
		this.mapaTributacoes = cmosImp.getMapaTributacao();
		CSIDebug.println(msgDbg + "Classe da impressora usada como protocolo = '" + nomeClasse + "'.");
		for (int x = 0; x < params.length; x++) {
			CSIDebug.println(msgDbg + "Parametro[" + x + "] = '" + params[x] + "'.");
		}
		// Fills the inherited corner, line and junction fields with single-byte strings decoded
		// with the platform default charset.
		CANTO_SUPERIOR_ESQUERDO=new String(new byte[]{ (byte)218 });
		CANTO_SUPERIOR_DIREITO=new String(new byte[]{ (byte)191  });
		CANTO_INFERIOR_ESQUERDO=new String(new byte[]{ (byte)192  });
		CANTO_INFERIOR_DIREITO=new String(new byte[]{ (byte)217  });
		TRACO_HORIZONTAL=new String(new byte[]{ 45    });
		TRACO_VERTICAL=new String(new byte[]{ 124    });
		JUNCAO_SUPERIOR_FORMATO_T=new String(new byte[]{ (byte)194  });
		JUNCAO_INFERIOR_FORMATO_T=new String(new byte[]{ (byte)193  });
		JUNCAO_CENTRAL_FORMATO_T=new String(new byte[]{ (byte)197  });
		JUNCAO_LATERAL_ESQUERDA=new String(new byte[]{ (byte)195  });
		JUNCAO_LATERAL_DIREITA=new String(new byte[]{ (byte)180  });
		try {
			// Every reflection failure is logged and rethrown as ExcecaoPerifericos PER00.
			java.lang.Class c = java.lang.Class.forName(nomeClasse);
			java.lang.Class[] classeParams = new Class[params.length];
			for (int i = 0; i < params.length; i++) {
				classeParams[i] = String.class;
			}
			Constructor cons = c.getConstructor(classeParams);
			result = cons.newInstance(params);
		}
		catch (java.lang.ClassNotFoundException e) {
			CSIDebug.println(msgDbg + "ERRO: classe da impressora nao foi encontrada!");
			throw new ExcecaoPerifericos(this, "PER00", e);
		}
		catch (java.lang.NoSuchMethodException e) {
			CSIDebug.println(msgDbg + "ERRO: construtor da classe da impressora nao encontrado!");
			throw new ExcecaoPerifericos(this, "PER00", e);
		}
		catch (java.lang.IllegalAccessException e) {
			CSIDebug.println(msgDbg + "ERRO: impossivel instanciar impressora!");
			throw new ExcecaoPerifericos(this, "PER00", e);
		}
		catch (java.lang.InstantiationException e) {
			CSIDebug.println(msgDbg + "ERRO: impossivel instanciar impressora!");
			throw new ExcecaoPerifericos(this, "PER00", e);
		}
		catch (InvocationTargetException e) {
			CSIDebug.println(msgDbg + "ERRO: impossivel instanciar impressora!");
			throw new ExcecaoPerifericos(this, "PER00", e);
		}
		try { 
    		// The line width is taken from the printer before anything is formatted, and the MFD
    		// file is created here because criaArquivoMFDEmulada needs the printer set. Any
    		// failure, including a class that is not an ImpressoraNaoFiscal, becomes PER00.
    		this.printer = (ImpressoraNaoFiscal)result;
    		this.setTamanhoMaximoLinhaTexto(this.printer.getTamanhoMaximoLinhaTexto());
    		this.criaArquivoMFDEmulada();
    		this.habilita();
    	}
		catch (Throwable t) {
			CSIDebug.println(msgDbg + "ERRO: classe invalida da impressora '" + 
					                  t.toString() + "'.");
			throw new ExcecaoPerifericos(this, "PER00");
		}
	}

public void alinhaDocumento()
throws ExcecaoErroImpressora {
}

	public void autenticaDocumento(String[] linhas, double[] x, double[] y)
	throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
	    throw new ExcecaoComandoNaoSuportado();
	}

	public void desabilita()
	throws ExcecaoPerifericos {
	  if (this.printer != null)
		  printer.desabilita();
	}

	public String getLeituraNumeroSerie()
	throws ExcecaoErroImpressora {
	  // Without a printer the serial is a fixed prefix followed by the caixa number, e.g. caixa 5
	  // gives EMUIMPLINX5.
	  if (this.printer == null)
		  return ("EMUIMPLINX" + this.getLeituraNumeroCaixa());
	  return this.printer.obterNumeroSerie();
	}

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
							 int layoutLinhaVenda
							, String linhaExtra
	) throws ExcecaoErroImpressora {
		int numItem;
		
		if (printer == null)
			throw new ExcecaoErroFiscal("PER742",-742);
		
		// Requires a printer and bit 4 of the sale state; otherwise PER742 or PER777 is thrown.
		long estadoFiscal=getEstadoFiscal();
		// bit 4: cupom aberto
		if((estadoFiscal & 4L)==0L)
		{
				throw new ExcecaoErroFiscal("PER777",-777);
		}

		try
		{
			// Item numbers start at 1 when the cupom opens and rise by one with each sale call.
			numItem=cmosImp.getNumeroItemCF();
		}
		catch(ExcecaoLocal e)
		{
			ExcecaoErroImpressora ee=new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
		// Printing happens before the totals are written, so a printing error such as PER760
		// leaves the totals untouched.
		if (!recebeDadosImpressaoVenda)
		{
			imprimirVenda(numItem,codigo,descricao,totalizador,valorUnitario,
					quantidade,valorTotal,unidade,reducaoBase,valorDesconto,
					descrDesconto,layoutLinhaVenda
					, linhaExtra
			);
		}
		try
		{
			cmosImp.beginTransaction();
			cmosImp.setNumeroItemCF(numItem+1);
			// TotalDia and GrandeTotal take the gross value; TotalDiaLiquido and the tributation
			// totals take the net value. Example: 2 × 10,00 = 20,00 with a 1,00 discount adds
			// 20,00 to TotalVenda, TotalDia and GrandeTotal, 1,00 to both discount totals, and
			// 19,00 to TotalDiaLiquido and to the item's tributation.
			cmosImp.setTotalVenda(cmosImp.getTotalVenda().add(valorTotal));
			cmosImp.setTotalDesconto(cmosImp.getTotalDesconto().add(valorDesconto));
			cmosImp.setTotalDescontoCupom(cmosImp.getTotalDescontoCupom().add(valorDesconto));
			// The received total restarts at zero with every item sold.
			cmosImp.setTotalRecebido(CSIBigDecimal.ZERO);
			cmosImp.setTotalDia(cmosImp.getTotalDia().add(valorTotal));
			cmosImp.setTotalDiaLiquido(cmosImp.getTotalDiaLiquido().add(valorTotal).subtract(valorDesconto));
			cmosImp.setGrandeTotal(cmosImp.getGrandeTotal().add(valorTotal));
			// Remembered as the fallback tributation for discounts and cancellations given without
			// one.
			cmosImp.setUltimaTributacaoProduto(totalizador);
			somaTributacao(totalizador,valorTotal,valorDesconto);
			cmosImp.commitTransaction();
		}
		catch(ExcecaoLocal e)
		{
			ExcecaoErroImpressora ee=new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}
		try
		{
			// What follows only builds the text event for the listeners; nothing in it is printed.
			cmos.setIndicadorPosicaoComandoGIF(-1);

			try
			{
				cmos.beginTransaction();
				cmos.setContadorItensVenda(numItem);
				cmos.commitTransaction();
			}
			catch(ExcecaoNaoLocal e)
			{
				ExcecaoErroImpressora ee=new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

			int i  = 4;
			int j = 0;
			 // A null extra line becomes one space, and any extra line shorter than two characters
			 // counts as absent.
			 if(linhaExtra==null){
			 	linhaExtra=" ";
			 }
			 // Line count: 2 with neither an extra line nor a discount, 3 with one of them, 4 with
			 // both.
			 if(linhaExtra.length()<2 && valorDesconto.equals(CSIBigDecimal.ZERO)) {
				i = 2;
			}else if(linhaExtra.length()<2){
				i = 3;
			}else if(valorDesconto.equals(CSIBigDecimal.ZERO)) {
				i = 3;
			}

			 String contadorItem = Integer.toString(cmos.getContadorItensVenda());
			 contadorItem = StringUtil.completaString(contadorItem, 3, '0', true);
			 String[] linhasTexto=new String[i];

			 String descricaoAux = descricao;
			String linhaExtraAux = linhaExtra;
			// With an extra line, the first event line carries it and the second the code and
			// description justified to 41 columns; without one, the first line carries item, code
			// and description.
			if (linhaExtraAux != null && linhaExtraAux.length()>=2){
				descricaoAux= (""+ Formatador.justificarTexto(codigo+" "+descricaoAux, 41, true, ' '));
			}
			 linhasTexto[j]=contadorItem+" "+linhaExtraAux;

			 if(linhaExtraAux.length()<2) {
				 linhasTexto[j]=contadorItem + " " + codigo+"    "+descricaoAux;
				 j=1;
			 }else{
				 linhasTexto[j+1]=descricaoAux;
				 j=2;
			 }


			String auxQuantAlinha=null;
			String auxValorAlinha=null;

			int controleTipoEvento=0;
			CSIBigDecimal tributacao = CSIBigDecimal.ZERO;
			try {
				tributacao = (CSIBigDecimal) cmosImp.getMapaTributacao().get(totalizador);
			} catch (ExcecaoLocal e) {

				tributacao = CSIBigDecimal.ZERO;
			}
			// The quantity with a comma for the decimal point, the first two letters of the unit
			// (the second lower-cased), the unit price, and the first letter of the totalizador
			// with its rate and %. The total is justified so the line fills 41 columns, and the
			// unit must have at least two characters.
			auxQuantAlinha = StringUtil.trocaChar(quantidade.toString(),'.',',') + unidade.substring(0,1) + unidade.substring(1,2).toLowerCase() + " x" + "      " + StringUtil.numeroToString(valorUnitario, 2, 0, ",", ".", false) + " "+ totalizador.subSequence(0,1) +tributacao  + "%";
			auxValorAlinha = Formatador.justificarTexto(StringUtil.numeroToString(valorTotal, 2, 0, ",", ".", false), 41-auxQuantAlinha.length(), false, ' ');

			linhasTexto[j]=auxQuantAlinha+auxValorAlinha;

			 if (valorDesconto.greater(CSIBigDecimal.ZERO)) {

				controleTipoEvento=6;
				CSIBigDecimal porcentagem = CSIBigDecimal.ZERO;
				CSIBigDecimal auxValor =  CSIBigDecimal.CEM;
				auxValor = auxValor.multiply(valorDesconto);
				// Percentage of the item total, e.g. 1,00 off 20,00 gives 5. Event type 6 marks an
				// item with a discount line and 1 one without.
				porcentagem =auxValor.divide(valorTotal, 4);


				j++;
				auxQuantAlinha="desconto item "+contadorItem+"   "+porcentagem+"%";
				 auxValorAlinha = Formatador.justificarTexto("-"+StringUtil.numeroToString(valorDesconto, 2, 0, ",", ".", false), 41-auxQuantAlinha.length(), false, ' ');
				 linhasTexto[j]=auxQuantAlinha+auxValorAlinha;
			} else {
				controleTipoEvento = 1;
			}

			 // Queued for DisparadorDeEventos, which hands it to the listeners on its own thread.
			 geraEventoTextoImpressao(linhasTexto, controleTipoEvento);
		}
		catch(ExcecaoNaoLocal e)
		{
			ExcecaoErroImpressora ee=new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	public void imprimirVenda(int numItem,
							  String codigo,
							  String descricao,
							  String totalizador,
							  CSIBigDecimal valorUnitario,
							  CSIBigDecimal quantidade,
							  CSIBigDecimal valorTotal,
							  String unidade,
							  CSIBigDecimal reducaoBase,
							  CSIBigDecimal valorDesconto,
							  String descrDesconto,
							  int layoutLinhaVenda
							  , String linhaExtra 
	) throws ExcecaoErroImpressora
	{
		// Item numbers below 1 and a null code, description, unit price or quantity are rejected
		// with PER760.
		if((numItem<1) || (codigo==null) || (descricao==null)
				|| (valorUnitario==null) || (quantidade==null))
		{
			throw new ExcecaoErroImpressora("PER760");
		}
		implImprimirVenda(numItem,codigo,descricao,totalizador,valorUnitario,
				quantidade,valorTotal,unidade,reducaoBase,valorDesconto,
				descrDesconto,layoutLinhaVenda
				, linhaExtra
		);
	}

	/**
	 * Geração das linhas do corpo do cupom para o item vendido
	 *
	 */
	protected void implImprimirVenda(int numItem,
		String codigo,
		String descricao,
		String totalizador,
		CSIBigDecimal valorUnitario,
		CSIBigDecimal quantidade,
		CSIBigDecimal valorTotal,
		String unidade,
		CSIBigDecimal reducaoBase,
		CSIBigDecimal valorDesconto,
		String descrDesconto,
		int layoutLinhaVenda
		, String linhaExtra
		) throws ExcecaoErroImpressora
	{
		if (linhaExtra==null) {
			linhaExtra = "";
		}
		
		String l1;
		String l2;
		String l3;
		// The aliquot is the first letter of the totalizador plus its rate from mapaTributacoes
		// with two decimals, e.g. T and 18 give T18,00.
		String aliquota = totalizador.substring(0,1) + StringUtil.formatarValor((CSIBigDecimal) getMapaTributacoes().get(totalizador), 2, ',', '.');
		String valorDescontoString = "0,01";

		valorDescontoString = StringUtil.formatarValor(valorDesconto, 2, ',', '.');
		descricao = descricao.trim();

		String tamanhoCod = String.valueOf(codigo.length());
		String tamanhoDesc = String.valueOf(descricao.length());
		// First line: the item number padded to three digits, the code and the trimmed
		// description.
		l1 = StringUtil.sprintf(StringUtil.completaString(numItem + "", 3, '0', true) + " %-" +
							tamanhoCod + "s %-" +
							tamanhoDesc + "s",
                           new Object[]{new String(codigo),
                           				new String(descricao)});
		
		if(!isHabilitaModoEcologico()){
			imprimirTexto(l1);
		}else{
			bufferizarDados(l1, "IMPRIME_TEXTO");
		}

		String tamanhoLinhaExtra = String.valueOf(linhaExtra.length());

		// Imprime a linha extra, quando houver
		if(linhaExtra != null && !linhaExtra.equals("")){
			l2 = StringUtil.sprintf("%" + tamanhoLinhaExtra + "s",new Object[]{linhaExtra});

			if(!isHabilitaModoEcologico()){
				imprimirTexto(StringUtil.completaString(l2, getTamanhoMaximoLinhaTexto(), ' ', false));
			}else{
				bufferizarDados(StringUtil.completaString(l2, getTamanhoMaximoLinhaTexto(), ' ', false), "IMPRIME_TEXTO");
			}
		}
		// Quantity line: e.g. quantity 2 and price 10,00 print 2,000, the unit, X 10,00 and the
		// aliquot, with 20,00 (price times quantity, not valorTotal) at the right margin.
		l3 = StringUtil.completaString(StringUtil.formatarValor(quantidade, 3, ',', '.'), 12, ' ', true) + " " +
			 unidade.trim() + " X ";
		l3 += StringUtil.completeStringCHAR(StringUtil.formatarValor(valorUnitario, 2, ',', '.'),11) + aliquota;
		l3	 = StringUtil.justificarDoisCampos(l3,StringUtil.formatarValor(valorUnitario.multiply(quantidade),
					2, ',', '.'),getTamanhoMaximoLinhaTexto());

		if(!isHabilitaModoEcologico()){
			imprimirTexto(StringUtil.completaString(l3, getTamanhoMaximoLinhaTexto(), ' ', true));
		}else{
			bufferizarDados(StringUtil.completaString(l3, getTamanhoMaximoLinhaTexto(), ' ', true), "IMPRIME_TEXTO");
		}

		if(!valorDesconto.equals(CSIBigDecimal.getZero())) {
			// The discount line ends exactly at the line width W. DESCONTO and a space take 10
			// columns, then W−10−(len+1) spaces, then the minus sign and the value. E.g. W = 56
			// and value 1,50 give 41 spaces, '-' in column 52 and 1,50 in columns 53 to 56;
			// trailing padding is trimmed.
			String desconto = StringUtil.rTrim(StringUtil.sprintf("DESCONTO %s %" + (getTamanhoMaximoLinhaTexto()-10-(valorDescontoString.toString().length() + 1)) +
					 			"s%s%-" + (getTamanhoMaximoLinhaTexto()-21) + "s",
					 new Object[] {
						 "", "", "-",  valorDescontoString}));

			if(!isHabilitaModoEcologico()){
				imprimirTexto(desconto);
			}else{
				bufferizarDados(desconto, "IMPRIME_TEXTO");
			}
		}

	}

	/**
	 * Acumula o valor líquido do item nos totais por tributação do dia e do cupom.
	 */
	private void somaTributacao(String totalizador,
								CSIBigDecimal valorTotal,
								CSIBigDecimal valorDesconto) throws ExcecaoLocal {
		// Adds the item's net value to the day and cupom totals of its totalizador, e.g. 20,00
		// with a 1,00 discount adds 19,00 to both.
		Hashtable mapTotalTributacao = cmosImp.getTotalTributacao();
		
		CSIDebug.println("EmuladorImpressora :: somaTributacao :: mapTotalTributacao :: INICIO :: " + mapTotalTributacao);
		
		CSIBigDecimal totalTributacao = (CSIBigDecimal) mapTotalTributacao.get(totalizador);
		if (totalTributacao==null) {
			totalTributacao = CSIBigDecimal.ZERO;
		}
		totalTributacao = totalTributacao.add(valorTotal.subtract(valorDesconto));
		mapTotalTributacao.put(totalizador,totalTributacao);
		
		CSIDebug.println("EmuladorImpressora :: somaTributacao :: mapTotalTributacao :: FIM :: " + mapTotalTributacao);
		
		cmosImp.setTotalTributacao(mapTotalTributacao);
		
		Hashtable mapTotalTributacaoCupom = cmosImp.getTotalTributacaoCupom();
		
		CSIDebug.println("EmuladorImpressora :: somaTributacao :: mapTotalTributacaoCupom :: INICIO :: " + mapTotalTributacaoCupom);
		
		CSIBigDecimal totalTributacaoCupom = (CSIBigDecimal) mapTotalTributacaoCupom.get(totalizador);
		if (totalTributacaoCupom==null) {
			totalTributacaoCupom = CSIBigDecimal.ZERO;
		}
		totalTributacaoCupom = totalTributacaoCupom.add(valorTotal.subtract(valorDesconto));
		mapTotalTributacaoCupom.put(totalizador,totalTributacaoCupom);
		
		CSIDebug.println("EmuladorImpressora :: somaTributacao :: mapTotalTributacaoCupom :: FIM :: " + mapTotalTributacaoCupom);
		
		cmosImp.setTotalTributacaoCupom(mapTotalTributacaoCupom);
	}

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
						  int numItem) throws ExcecaoErroImpressora {
	 try
		{
		// A negative unit price is rejected, and no fiscal state is checked. The discount comes
		// off that tributation in both maps, is added to both discount totals and is taken off
		// TotalDiaLiquido, the same changes vendeProduto makes for an in-line discount.
		if (valorUnitario.lesser(CSIBigDecimal.ZERO))
			throw new ExcecaoDescontoInvalido();
		cmosImp.beginTransaction();
		subtraiDescontoTributacao(totalizador,valorDesconto);
		cmosImp.setTotalDesconto(cmosImp.getTotalDesconto().add(valorDesconto));
		cmosImp.setTotalDiaLiquido(cmosImp.getTotalDiaLiquido().subtract(valorDesconto));
		cmosImp.setTotalDescontoCupom(cmosImp.getTotalDescontoCupom().add(valorDesconto));
		cmosImp.commitTransaction();
	}
	catch(ExcecaoLocal e)
	{
		ExcecaoErroImpressora ee=new ExcecaoErroImpressora("PER730");
		ee.setComandoAceito(false);
		ee.setPodeReenviar(false);
		throw ee;
	}
	if (!recebeDadosImpressaoVenda) {
			// Prints DESCONTO ITEM with the three-digit item number and the negative value at the
			// right margin.
			String desconto = StringUtil.justificarDoisCampos("DESCONTO ITEM: " +
														 StringUtil.completaString(String.valueOf(numItem), 3, '0', true),
														 "-" + StringUtil.formatarValor(valorDesconto, 2, ',', '.'),
														 getTamanhoMaximoLinhaTexto());
		if(!isHabilitaModoEcologico()){
			imprimeTexto(desconto);
		}else{
			bufferizarDados(desconto, "IMPRIME_TEXTO");
		}
	}
}

	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao,
			boolean imprimeCodigoBarrasAberto) throws ExcecaoErroImpressora
	{
		if (printer == null)
			throw new ExcecaoErroFiscal("PER742",-742);

		// The barcode is printed now and also buffered as code, altura, alinhamento and
		// codificacao, so a full reprint can draw it again.
		printer.imprimirCodigoBarras(codigo, altura, alinhamento, codificacao, imprimeCodigoBarrasAberto, 0);
		bufferizarDados(codigo + "," + altura + "," + alinhamento + "," + codificacao, "IMPRIME_CODIGO_BARRAS");
	}

	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao)
			throws ExcecaoErroImpressora
	{
		if (printer == null)
			throw new ExcecaoErroFiscal("PER742",-742);

		// This variant passes true and 2 as the last two printer parameters.
		printer.imprimirCodigoBarras(codigo, altura, alinhamento, codificacao, true, 2);
		bufferizarDados(codigo + "," + altura + "," + alinhamento + "," + codificacao, "IMPRIME_CODIGO_BARRAS");
	}

	/**
	 * Método não implementado
	 */
	public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo)
			throws ExcecaoErroImpressora
	{
		
	}

	/**
	 * Método não implementado, retornando 1 por default
	 */
	public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora
	{
		// Constant result; no MFD space is tracked.
		return 1;
	}

	/**
	 * Método não implementado
	 */
	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado
	 */
	public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo)
			throws ExcecaoErroImpressora
	{
		
	}

	/**
	 * Método não implementado, retornando sempre 0
	 */
	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora
	{
		return 0;
	}

	/**
	 * Método não implementado, retornando sempre 1
	 */
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora
	{
		return 1;
	}

	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
		setFlagReenvio(false);
		try {
			// Returns the day totals keyed by the code given to recebePagamento, holding
			// CSIBigDecimal values; if reading fails, a zero for each synchronized payment code is
			// returned instead.
			return cmosImp.getTotalMeiosPagamento();
		} catch(Exception e) {
			// em caso de erro, retorna todas as formas de pagamento zeradas
			Map result = new Hashtable();
			byte[] aux = new byte[18];
			aux[1] = '0';
			aux[0] = '0';
			CSIBigDecimal vendasDia;
			for(int i = 0; i < numeroPagamentos; i++) {
				vendasDia = CSIBigDecimal.getZero();
				String chave = codigosPagamento[i];
				result.put(chave, vendasDia);
			}
			return result;
		}
	}

	/**
	 * Método não implementado
	 */
	public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Retorna o total de acréscimo da CMOS, ou acréscimo zerado em caso de erro
	 */
	public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora
	{
		// The zero result built first is what the caller gets when cmosImp cannot be read.
		InfoTotalAcumulador retorno = new InfoTotalAcumulador("ACRESCIMO_ICMS", 0,
														CSIBigDecimal.ZERO);
		try {
			retorno = new InfoTotalAcumulador("ACRESCIMO_ICMS", 0,
					   					cmosImp.getTotalAcrescimo());
		} catch (ExcecaoLocal e) {

		}
		return retorno;
	}

	/**
	 * Método não implementado
	 */
	public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando CSIBigDecimal zerado
	 */
	public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora
	{
		// Item cancellations are not tracked separately; a fixed zero is returned.
		return new InfoTotalAcumulador("ITEMS_CANCELADOS", 0,
				new CSIBigDecimal(0L, 2));
	}

	/**
	 * Retorna o total de desconto da CMOS, ou desconto zerado em caso de erro
	 */
	public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora
	{
		InfoTotalAcumulador retorno = new InfoTotalAcumulador("DESCONTO", 0,
											CSIBigDecimal.ZERO);
		try {
			retorno = new InfoTotalAcumulador("DESCONTO", 0,
					   					cmosImp.getTotalDesconto());
		} catch (ExcecaoLocal e) {

		}
		return retorno;
	}

	/**
	 * Retorna o total de troco da CMOS, ou troco zerado em caso de erro
	 */
	public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora {
		
		InfoTotalAcumulador resp = new InfoTotalAcumulador("TROCO", 0,
										CSIBigDecimal.ZERO);
		try {
			resp = new InfoTotalAcumulador("TROCO", 0,
					   					cmosImp.getTotalTroco()
					  );
		} catch (ExcecaoLocal e) {

		}
		
		return resp;
	}

	public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora
	{
		// Net day sales: total sales less discounts less cancellations, taken from the daily
		// totals across all tributations.
		InfoTotalizadoresDiarios infoDia=getLeituraTotalizadoresDiarios("TodasTributacoes");
		CSIBigDecimal result=infoDia.getTotalVendas().
				subtract(infoDia.getTotalDescontos()).
				subtract(infoDia.getTotalCancelamentoCuponsItens());
		return result;
	}

	/** 
	 * Retorna o modelo da impressora, ou nulo se não houver impressora
	 */
	public String getModeloECF() throws ExcecaoErroImpressora
	{
		// Null when no printer is configured.
		if (printer == null) {
			return null;
		}
		
		return printer.obterModelo();
	}

	/**
	 * Retorna sempre o cnpj configurado
	 */
	public String getCNPJUsuario() throws ExcecaoErroImpressora
	{
		return cnpj;
	}

	/** 
	 * Método não implementado, retornando sempre 1
	 */
	public int getContadorCCD() throws ExcecaoErroImpressora
	{
		return 1;
	}

	/**
	 * Método não implementado
	 */
	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public String getEnderecoClienteECF() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public String getGNF() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public String getGRG() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public String getICMSAcrecimo() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public String getICMSDesconto() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Retorna sempre a inscrição estadual configurada
	 */
	public String getIEUsuario() throws ExcecaoErroImpressora
	{
		return ie;
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public String getISSAcrecimo() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public String getISSDesconto() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public String getNomeClienteECF() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public String getNumeroSequecialImp() throws ExcecaoErroImpressora
	{
		return null;
	}

	/**
	 * Método não implementado, retornando sempre a versão fixa "010000"
	 */
	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora
	{
		return "010000";
	}

	/**
	 * Método não implementado, retornando sempre nulo
	 */
	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getMarcaECF() throws ExcecaoErroImpressora {
		
		if(printer == null) return null;
		
		
		return printer.obterMarca();
	}

	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {		
		return null;
	}	

	public String getTipoECF() throws ExcecaoErroImpressora {		
		return null;
	}	

	public String getDescontoISSQN() throws ExcecaoErroImpressora {		
		return "S";
	}

	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {		
		return 1;
	}	

	public String getVersaoSoftwareBasicoFormatado() throws ExcecaoErroImpressora {	
		return "01.00.00";
	}		

	/**
	 * Devolve o objeto infoECF obtido na ultima verificacao de conexao
	 * @return InfoECF pre preenchida
	 */
	protected static InfoECF obterInfoECF(String[] params) {		
		// params is ignored; returns what the last successful isConectado stored, or null.
		return infoECF;
	}

	/**
	 * Verifica se existe conexao com o ECF
	 * 
	 * @param params Deve estar na seguinte ordem: driver e serial
	 * @return true se a conexao for bem sucedida, false em caso caso de erro.
	 */
	protected static boolean isConectado(String[] params) {
		
		// params[0] is the printer class name, and the optional params[1] is the constructor
		// parameter text, which the constructor splits on '#'; no CMOS is passed.
		String msgDbg = "EmuladorImpressora::isConectado() -> ";
		
		/** Verificar numero de parametros */
		if (params.length < 1) {
			CSIDebug.println(msgDbg + "num. de parametros invalido!");
			return false;
		}
		String driver = params[0];
		
		String serial = null;
		if (params.length > 1)
			serial = params[1];
		
		EmuladorImpressora emulador = null;		
		
		/** Tentar conectar a impressora */			
		try {			
			emulador = new EmuladorImpressora(null, driver, serial);			
			emulador.habilita();
			
			try {				
				infoECF = new InfoECF(
											"EmuladorImpressora",
											"EmuladorImpressora",
											emulador.getLeituraNumeroCaixa(),
											emulador.getLeituraNumeroSerie()
				);
			}
			catch (ExcecaoErroImpressora e) {				
				return false;
			}
		}
		catch (Exception e) {			
			CSIDebug.println(msgDbg + "erro abrindo comunicacao com ECF!");
			return false;
		}
		finally {
			// The temporary emulator is disabled and released whether or not the connection
			// worked; failures during that cleanup are ignored.
			if (emulador != null) {
				try {
					emulador.desabilita();
					emulador.liberaRecursos();
				}
				catch (Exception e2) { }				
			}			
		}		
		return true;
	}

	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo)
			throws ExcecaoErroImpressora {
		// Memory-file export is not offered by the emulator; PER710 is thrown.
		throw new ExcecaoErroImpressora("PER710");
	}		

	public boolean gerarArquivoMF(int crzIni, int crzFim, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("PER710");
	}	

	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("PER710");
	}	

	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("PER710");
	}		

	public boolean gerarArquivoRFD(Data dataInicio, Data dataFim, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("PER710");
	}	

	public void gerarArquivoMFD(Data dataInicio, Data dataFim,
			String arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
	    
		String msgDbg = "EmuladorImpressora::gerarArquivoMFD() -> ";
		CSIDebug.println(msgDbg + "Metodo nao implementado!");
	}

	public void gerarArquivoMFD(int cupomInicial, int cupomFinal,
			String arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		
		
		String msgDbg = "EmuladorImpressora::gerarArquivoMFD() -> ";
		CSIDebug.println(msgDbg + "Metodo nao implementado!");
	}

	public int getLeituraNumeroCupomInicioDia() throws ExcecaoErroImpressora,
			ExcecaoNaoLocal {
		
		// First cupom number of the day, as iniciaDia stored it.
		return cmos.getCupomInicioDia();
	}

	public void finalizaCNV(String[] linhasImp) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

		// Empty lines are skipped here, unlike in the two-argument variant.
		if (linhasImp != null && linhasImp.length > 0) {

			for (int i=0; i<linhasImp.length; i++) {

				if (!linhasImp[i].equals(""))
					imprimeLinhaNaoFiscal(linhasImp[i]);
			}
		}
		
		finalizaCNV();
	}

	public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {  		

		// The operation total is the TotalVenda that somaEmANF wrote. The forms are listed with
		// their messages, and any excess of their sum over the total prints as change, e.g. 50,00
		// paid with 30,00 and 40,00 shows 20,00. mensagens must be at least as long as formas.
		if (formas != null && formas.length > 0) {

			CSIBigDecimal totalFormas = CSIBigDecimal.ZERO;
			CSIBigDecimal troco = CSIBigDecimal.ZERO;
			
			for (int i=0; i<valores.length; i++) {

				totalFormas = totalFormas.add(valores[i]);
			}

			CSIBigDecimal totalOperacao = CSIBigDecimal.ZERO;
			
			try {
				totalOperacao = cmosImp.getTotalVenda();
			}
			catch (ExcecaoLocal e) {
				CSIDebug.println(e);
			}
			
			imprimeLinhaNaoFiscal(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("ENVRP25"), 
					StringUtil.formatarValor(totalOperacao, 2, ',', '.'), 
					getTamanhoMaximoLinhaTexto()));

			String valoresString = "";

			for (int i=0; i<formas.length; i++) {				

				valoresString = StringUtil.formatarValor(valores[i], 2, ',', '.');
				imprimeLinhaNaoFiscal(StringUtil.justificarDoisCampos(formas[i], valoresString, getTamanhoMaximoLinhaTexto()));

				if (mensagens[i] != null && !mensagens[i].equals(""))
					imprimeTexto(mensagens[i]);								
			}

			troco = totalFormas.subtract(totalOperacao);

			if (troco.greater(CSIBigDecimal.ZERO)) {
				imprimeLinhaNaoFiscal(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao("IMP104"), 
						StringUtil.formatarValor(troco, 2, ',', '.'), getTamanhoMaximoLinhaTexto()));
			}
		}
			
		finalizaCNV();		
	}

	private void imprimirTexto(String texto) throws ExcecaoErroImpressora {
		
		/** Gravar texto em arquivo */
		imprimeTextoArquivo(texto);
		
		printer.imprimirTexto(texto);
		
		bufferizarDados(texto, "IMPRIME_TEXTO");
	}

	private void imprimeTextoArquivo(String texto) {
		
		// On the first write after the writer was closed, the existing content is read and written
		// again, because a FileOutputStream opened without append truncates the file. The writer
		// then stays open and each line is flushed; if the file cannot be opened, nothing is
		// written.
		if (mfdEmulada != null) {
			
			try {
			
				if (printWriter == null) {
				
					/** Ler o conteudo atual do arquivo antes de reabri-lo para escrita */
					FileReader arq = new FileReader(mfdEmulada);				
					BufferedReader lerArq = new BufferedReader(arq);
					
					List linhas = new ArrayList();
					
					String linha = null;					
					
					try {
						
						linha = lerArq.readLine();
						if (linha != null) linhas.add(linha);

						while (linha != null) {

							linha = lerArq.readLine();
							if (linha != null) linhas.add(linha);
						}

					}
					catch (IOException e) { }				
					
					printWriter = new PrintWriter(new FileOutputStream(mfdEmulada));
					
					Iterator it = linhas.iterator();
					
					while (it.hasNext()) {
						String txt = (String)it.next();
						printWriter.println(txt);
					}				
				}
								
				printWriter.println(texto);
				printWriter.flush();
			}
			catch (FileNotFoundException e) { }			
		}
	}

	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		return false;
	}

	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		return false;
	}

	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		return false;
	}

	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
		return false;
	}

	public void gerarArquivoRFD(Data dataInicio)
			throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception { 
		CSIDebug.println("EmuladorImpressora : gerarArquivoRFD ::  M\u00e9todo n\u00e3o implementado");
		
	}

	public void gerarArquivoRFD(Data dataInicio, Data dataFinal, String arquivo)
			throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {		
		
		CSIDebug.println("EmuladorImpressora : gerarArquivoRFD ::  M\u00e9todo n\u00e3o implementado");
	}

	public boolean gerarArquivoRFD(int cupomInicial, int cupomFinal, File arquivo)
			throws ExcecaoErroImpressora {
		
		throw new ExcecaoErroImpressora("PER710");
	}

	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
			   int codificacao, int posicaoHRI, int fonteCodBarra, 
			   int larguraCodBarra) throws ExcecaoErroImpressora {
		
		imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
	}

	public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
		
		imprimeTexto(formataFonte(texto, atributo));
	}

	public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto) throws ExcecaoErroImpressora {
		
		totalizaCupom(totalVendas, descontoTotal, descrDesconto, totalImposto, CSIBigDecimal.ZERO);
	}

	public int getDensidadeHorizontalCupom() {
		
		return super.getDensidadeHorizontalCupom();
	}

	public int getDensidadeVerticalCupom() {
		
		return super.getDensidadeVerticalCupom();		
	}

	public int getDensidadeVerticalDocumento() {
		
		return super.getDensidadeVerticalDocumento();
	}

	public void imprimeDescontoVendaProdutoNoEspelho(CSIBigDecimal valorTotal, CSIBigDecimal valorDesconto, int numItem) throws ExcecaoLocal {
	
		/** Obter o numero do ultimo item do cupom fiscal */
		if (numItem == -1)
			numItem = cmosImp.getNumeroItemCF();
		
		String[] linhasTexto;
		
		int tamanhoMax = 1;
		if (valorDesconto.equals(CSIBigDecimal.ZERO)) {
			tamanhoMax = 2;
		}		
		
		linhasTexto = new String[tamanhoMax];
					
		String auxQuantAlinha = null;
		String auxValorAlinha = null;
		int controleTipoEvento = 0;
	
		if (valorDesconto.greater(CSIBigDecimal.ZERO)) {
	
			controleTipoEvento = 6;		
			
			CSIBigDecimal porcentagem = CSIBigDecimal.ZERO;
			CSIBigDecimal auxValor = CSIBigDecimal.CEM;
	
			auxValor = auxValor.multiply(valorDesconto);			
			porcentagem = auxValor.divide(valorTotal, 4);
					
			auxQuantAlinha = "desconto item        " + porcentagem + "%"; 
			auxValorAlinha = Formatador.justificarTexto("-" + StringUtil.numeroToString(valorDesconto, 2, 0, ",", ".", false),
					41 - auxQuantAlinha.length(), false,' ');
	
			linhasTexto[0] = auxQuantAlinha + auxValorAlinha; 		
		}
	
		/** Gerar evento de impressao (notificar listeners) */		
		geraEventoTextoImpressao(linhasTexto, controleTipoEvento);
		
	}

	public void geraEventoTextoImpressao(String[] linhas, int tipo) {
	
		/** Gerar o objeto evento a ser propagado */
		EventoTextoImpressao evento = new EventoTextoImpressao(linhas, tipo);
		
		/** Adicionar evento as fila (lista) de eventos */
		synchronized (lockCopiaCupom) {
		
			listaDeEventos.add(evento);
			/** Notificar lock */
			lockCopiaCupom.notifyAll();
		}		
	}

	/**
	 * Adiciona um IntOuvinteTextoImpressao a receber os eventos de texto de impressao
	 * @param ouvinte
	 */
	public void adicionaOuvinteTextoImpressao(IntOuvinteTextoImpressao ouvinte) {
		
		// Adding or removing a listener waits for any delivery in progress, because delivery holds
		// the same lock.
		synchronized (lockCopiaCupom) {
			
			listaDeOuvintes.add(ouvinte);
		}
	}

	/**
	 * Remove um IntOuvinteTextoImpressao a receber o cupom
	 * @param ouvinte
	 */
	public void removeOuvinteTextImpressao(IntOuvinteTextoImpressao ouvinte) {
		
		synchronized (lockCopiaCupom) {
			
			listaDeOuvintes.remove(ouvinte);
		}
	}

	/**
	 * Identifica o numero de IntOuvinteTextoImpressao cadastrado
	 * @return
	 */
	public int getQtdOuvinteTextImpressao() {
		
		return listaDeOuvintes.size();
	}

	public String getDescricaoForma(String forma) {
		
		String retorno = forma;
		
		try {
			
			// A numeric code returns its description from cmosImp; any other text, or a failed
			// read, returns the input unchanged.
			int formaInt = Integer.valueOf(forma).intValue();
			retorno = cmosImp.getDescricaoFormaPagamento(formaInt);
		}
		catch (Exception e) { }
		
		return retorno;
	}

	/**
	 * Thread that delivers the queued print-text events to the listeners.
	 */
	private static class DisparadorDeEventos extends Thread {
		
		private final EmuladorImpressora impressora;
		/** Controla se a thread dispara ou finaliza o disparador de eventos */
		private boolean finalizaDisparador;
		
		public DisparadorDeEventos(EmuladorImpressora impressora) {
			this.impressora = impressora;
			finalizaDisparador = false;
		}	
		
		/**
		 * Identifica se o disparador de eventos deve ser finalizado
		 * @param finaliza
		 */
		public void finalizaDisparador(boolean finaliza) {
			// The notify wakes the thread if it is waiting, so it can see the flag and leave its
			// loop.
			finalizaDisparador = finaliza;
			
			/** Forcar a finalizacao do disparador do evento */
			synchronized (impressora.lockCopiaCupom) {
				impressora.lockCopiaCupom.notifyAll();
			}
		}
		
		
		public void run() {
			
			// Each pass delivers every queued event to every listener in order, logs any Throwable
			// from a listener without stopping, clears the queue and waits on the lock. Listeners
			// run while the lock is held, so producers block meanwhile.
			while (!finalizaDisparador) {  
				
				synchronized (impressora.lockCopiaCupom) {
					
					for (int j=0; j<impressora.listaDeEventos.size(); j++) {
						
						/** Recuperar o evento */					
						EventoTextoImpressao eventoProcessado = 
							(EventoTextoImpressao)impressora.listaDeEventos.get(j);
								
						/** Disparar o evento para os ouvintes */
						for (int i=0; i<impressora.listaDeOuvintes.size(); i++) {
							
							IntOuvinteTextoImpressao ouvinte = 
								(IntOuvinteTextoImpressao)impressora.listaDeOuvintes.get(i);
							
							/** Enviar o texto do evento para o ouvinte */
							try {
								ouvinte.trataEventoTextoImpressao(eventoProcessado);
							}
							catch (Throwable t) {
								/** Gerar log e exibir a pilha de execucao da excecao ocorrida
								 * no ouvinte afim de identificar o problema no ouvinte
								 */
								CSIDebug.println(
										"GerenciadorImpressoraFiscal::DisparadorDeEventos::run() -> erro fatal no ouvinte "+ouvinte);
								CSIDebug.println(t);
							}
						}
					}
									
					/** Limpar a lista de eventos */					
					impressora.listaDeEventos.clear();
					
					/** Aguardar a chegada de novos eventos */
					try {
						// An interrupt is swallowed and the loop goes on.
						impressora.lockCopiaCupom.wait();
					}
					catch(InterruptedException ie) {
						/** Apos a volta continuar descarregando eventos se houver */
					}
				}
			}
		}
	}

	public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
		CSIDebug.println("EmuladorImpressora : gerarArquivoRFD ::  M\u00e9todo n\u00e3o implementado");
		return null;
	}

	private boolean isDescartarCupomVendaEcologico() {
	    
	    return descartaCupomVendaEcologica;
	}

	public void descartarCupomVendaEcologico(int numeroViasImpressao) {
		// Asks finalizaVenda to discard the ecological print and replay the buffered cupom in full
		// for this many copies.
		numeroViasImpressaoContingencia = numeroViasImpressao;
		descartaCupomVendaEcologica = true;	    
	}	

	private int getNumeroViasImpressaoContingencia() {
	    
	    return numeroViasImpressaoContingencia;
	}

	/**
	 * Grava os dados no arquivo de buffer, uma linha por comando
	 * @param dados
	 * @param tipoComando
	 * @throws ExcecaoErroImpressora
	 */
	private void bufferizarDados(String dados, String tipoComando) throws ExcecaoErroImpressora {
		
		// Empty data is skipped. Text with a newline after its first character is split there and
		// each part buffered separately, e.g. A, newline, B gives one IMPRIME_TEXTO line for A and
		// one for B.
		if (dados.length() == 0) return;
		if (dados.indexOf("\n") > 0 && tipoComando.equals("IMPRIME_TEXTO")) {
			bufferizarDados(dados.substring(0, dados.indexOf("\n")), tipoComando);
			bufferizarDados(dados.substring(dados.indexOf("\n")+1), tipoComando);
			return;
		}
		
		try {
			
			FileWriter writer = null;
			File arq = arqTmpBufImpCompleta;
			
			// The file is opened in append mode and closed again for each line; write errors are
			// ignored.
			writer = new FileWriter(arq, true);
			PrintWriter lerArq = new PrintWriter(writer, true);			
			
			lerArq.println(tipoComando + "#!#" + dados);
			writer.close();
		}		
		catch (IOException e) { }
		
	}

	/**
	 * Restaura o CMOS do emulador a partir das informacoes fiscais recuperadas.
	 * @param infoRecuperada informacoes da impressora fiscal armazenadas na LMF
	 */
	public void restauraCMOSEmulador(InformacoesFiscais infoRecuperada){
		// Copies the recovered values one by one outside a transaction; a failure is only logged,
		// so the fields before it may already be restored.
		try {
			cmosImp.setGrandeTotal(infoRecuperada.getGrandeTotal());
			cmosImp.setNumeroCupom(infoRecuperada.getNumeroCupom());
			cmosImp.setNumeroReducoes(infoRecuperada.getNumeroReducoes());
				cmosImp.setTotalCancelamento(infoRecuperada.getTotalCancelamento());
			cmosImp.setTotalAcrescimo(infoRecuperada.getTotalAcrescimo());
			cmosImp.setTotalDesconto(infoRecuperada.getTotalDesconto());
			cmosImp.setTotalDia(infoRecuperada.getTotalDia());
			cmosImp.setTotalDiaLiquido(infoRecuperada.getTotalDiaLiquido());
			cmosImp.setTotalMeiosPagamento(infoRecuperada.getMapaTotalMeiosPagamento());
			cmosImp.setTotalTributacao(infoRecuperada.getMapaTotalTributacoes());
			cmosImp.setTotalTroco(infoRecuperada.getTotalTroco());
			cmosImp.setEstadoFiscal(infoRecuperada.getEstadoFiscal());
		} catch (ExcecaoLocal e) {
			CSIDebug.println("CMOSEmulador n\u00e3o foi restaurado:"+e);
			
		}
	}

	public InformacoesFiscais obterInformacoesFiscais(){
		// Exposes the fiscal data that cmosImp keeps.
		return this.cmosImp.infoECFEmulada;
	}

	/** Atributos: 1 negrito, 64 fonte alta, 10 sem formatacao */
	private String formataFonte(String linha, int atributo){
		
		
		// Attribute 1 adds the first byte sequence and right-trims, 64 adds $e, and 10 adds the
		// second byte sequence and right-trims; any other value returns the line unchanged.
		String retorno = "";
		
		if(atributo == 1){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: ESTILO_NEGRITO");
			retorno = ESTILO_NEGRITO_ATIVA + StringUtil.rTrim(linha);	
		} else if(atributo == 64){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: FONTE_ALTA");
			retorno = "$e"+linha+"";			
		}	
		else if(atributo == 10){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: SEM_FORMATACAO");
			retorno = ESTILO_NEGRITO_DESATIVA + StringUtil.rTrim(linha);
		}		
		else{
			
			CSIDebug.println("EmuladorImpressora :: formataFonte :: SEM_FORMATACAO");
			retorno = linha;
		}
		
		return retorno;
	}

	public int getTamanhoMaximoLinhaTexto(int atributo) {
		
		// Attribute 64 allows a fixed 44 columns, attribute 1 two fewer than the line width, and
		// any other value the full width.
		if (atributo == 64) {
			return 44;
		}
		else if (atributo == 1) {
			return getTamanhoMaximoLinhaTexto()-2;
		}
		else {
			return getTamanhoMaximoLinhaTexto();
		}
	}	

	private void internoHabilitarBufferizacaoImpressao() throws ExcecaoErroImpressora {
		
		// The cancel flag is cleared first, so a request left over from an earlier document cannot
		// discard this one.
		cancelarBufferizacao = false;
		printer.habilitarBufferizacaoImpressao();
	}

	private void internoDesabilitarBufferizacaoImpressao() throws ExcecaoErroImpressora {
		
		// Prints the buffered job unless cancellation was requested: after
		// ativarCancelamentoBufferizacaoImpressao the printer is told false and discards the job.
		// The flag is then cleared.
		printer.desabilitarBufferizacaoImpressao(!cancelarBufferizacao);
		cancelarBufferizacao = false;
	}

	/** 
	 * Metodo para cancelamento de bufferizacao de cupom e relatorios nao fiscais. 
	 **/
	public void ativarCancelamentoBufferizacaoImpressao() throws ExcecaoComandoNaoSuportado{
		
		String msgDbg = "EmuladorImpressora::ativarCancelamentoBufferizacaoImpressao() -> ";
		CSIDebug.println(msgDbg + "ativando cancelamento...");
		// Takes effect at the next internal buffer flush.
		cancelarBufferizacao = true;
	}

	public void imprimirImagem(ByteArrayInputStream byteArrayInputStream) throws ExcecaoErroImpressora {
		try {
			// Any failure, including a printer that is not set, becomes an ExcecaoErroImpressora
			// without a code.
			printer.printImage(byteArrayInputStream);
		}catch (Exception e) {
			throw new ExcecaoErroImpressora();
		}
	}

    public void setModoSAT(boolean modoSAT) {
        this.modoSAT = modoSAT;
    }

    public boolean getModoSAT() {
        return modoSAT;
    }

	public boolean gerarArquivoMFD(File arquivo)throws ExcecaoErroImpressora{
		return false;
	}

	public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora{
		return false;
	}

	@Override
	public boolean gerarArquivoMFDTotal(File arquivo)
			throws ExcecaoErroImpressora {
		return false;
	}

	@Override
	public void salvaMemoriaFitaDetalheTotal(File arquivo)
			throws ExcecaoErroImpressora {
		
	}

    public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
    	// Not offered by the emulator; throws with a fixed message.
    	throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }

    public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
    	throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }
}
