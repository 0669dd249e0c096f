package com.fensaro.devices.generic;

import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class EmuladorImpressora extends ImpressoraFiscal {

	private static final String ESTILO_NEGRITO_ATIVA = new String(new byte[] {0x1B, 0x47, 0x01});
	private static final String ESTILO_NEGRITO_DESATIVA = new String(new byte[] {0x1B, 0x47, 0x00});
	private static final String FONTE_ALTA_ATIVA = "$e";
	private static final String FONTE_ALTA_DESATIVA = "";
	private static final String SEPARADOR_COMANDO = "#!#";
	public static final String NUMERO_EQUIPAMENTO = "numeroEquipamento";
	public static final String CABECALHO_CUPOM_FISCAL = "cabecalhoCupomFiscal";
	public static final String RODAPE_CUPOM_FISCAL = "rodapeCupomFiscal";
	public static final String RODAPE_CUPOM_CANCELAMENTO = "rodapeCupomCancelamento";
	public static final String CABECALHO_RELATORIO_GERENCIAL = "cabecalhoRelGerencial";
	public static final String RODAPE_RELATORIO_GERENCIAL = "rodapeRelGerencial";
	public static final String CABECALHO_CUPOM_NAO_FISCAL = "cabecalhoCupomNaoFiscal";
	private static final String CABECALHO_CUPOM_FISCAL_SAT = "cabecalhoCupomFiscalSat";
	private static final String LOGO_CABECALHO = "logoCabecalhoImpressoraNaoFiscal.bmp";
	public static final String RODAPE_CUPOM_NAO_FISCAL = "rodapeCupomNaoFiscal";
	public static final String CABECALHO_CUPOM_VINCULADO = "cabecalhoCupomVinculado";
	public static final String RODAPE_CUPOM_VINCULADO = "rodapeCupomVinculado";
	private static InfoECF infoECF = null;
	private CMOSEmuladorImpressora cmosImp;
	private ImpressoraNaoFiscal printer;
	private String identificacaoCliente;
	private String enderecoCliente;
	private String nomeCliente;
	private static String nomeEmpresa;
	private static String endereco[];
	private static String cnpj;
	private static String ie;
	private static String nomeLoja;
	private static String codigoLoja;
	private final java.util.Vector listaDeOuvintes = new java.util.Vector();
	private final java.util.Vector listaDeEventos = new java.util.Vector();
	private final Object lockCopiaCupom = new Object();
	private final DisparadorDeEventos disparadoEventos;
	private java.util.Hashtable mapaMeiosPagamento = new java.util.Hashtable();
	private java.util.Hashtable mapaTributacoes = new java.util.Hashtable();
	private java.util.Hashtable mapaANF = new java.util.Hashtable();
	private final java.util.Hashtable tabelaANFs = new java.util.Hashtable();
	private final java.util.Hashtable tabelaFormasPagamento = new java.util.Hashtable();
	private java.lang.String[] codigosTributacao;
	private int numeroTributacoes;
	boolean cancelarBufferizacao = false;
	private java.lang.String[] codigosPagamento;
	private int numeroPagamentos;
	private java.io.File mfdEmulada;
	private boolean modoSAT = false;
	java.io.PrintWriter printWriter;
	/**
	 * Relative path, so the file is resolved against the process working directory.
	 */
	private java.io.File arqTmpBufImpCompleta = new java.io.File("EmuladorImpressora_buffer_completa.tmp");
	private static final String IMPRIME_TEXTO = "IMPRIME_TEXTO";
	private static final String IMPRIME_CODIGO_BARRAS = "IMPRIME_CODIGO_BARRAS";
	private int numeroViasImpressaoContingencia = 1;
	private static final String SANGRIA = AcumuladoresNaoFiscais.getDescricao("ANF07");
	private boolean recebeDadosImpressaoVenda = false;

	public boolean isRecebeDadosImpressaoVenda() {
		return recebeDadosImpressaoVenda;
	}

	public void setRecebeDadosImpressaoVenda(boolean recebeDadosImpressaoVenda) {
		this.recebeDadosImpressaoVenda = recebeDadosImpressaoVenda;
	}

	/**Método que faz a Impressora Nao Fiscal cancelar a Bufferização da Impressão*/
	public void cancelarBufferizacaoImpressao() {
		// Printer errors, including a missing printer, are swallowed here.
		try {
			printer.cancelarBufferizacaoImpressao();
		} catch (Exception e1) {
		}
	}/**Método que faz a Impressora Nao Fiscal desabilitar a Bufferização da Impressão*/
	public void desabilitarBufferizacaoImpressao(boolean imprimir) {
		try {
			printer.desabilitarBufferizacaoImpressao(imprimir);
		} catch (Exception e1) {
		}
	}
	/**
	 * These values are static and shared by every instance; the array is stored as given, not
	 * copied.
	 */
	public static void setInformacoesConfiguracao(String nomeEmpresa, String nomeLoja, String codigoLoja, String[] endereco, String cnpj, String ie) {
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
		// The non-fiscal coupon is closed first and only then counted as cancelled.
		finalizaCNF();
		acumulaCancelamentos();
	}
	/**
	 * Este método acumula o cancelamento do cupom não fiscal anterior.
	 * 
	 * @see ImpressoraFiscal#cancelaCNFAnterior
	 */
	public void cancelaCNFAnterior() throws com.fensaro.devices.ExcecaoErroImpressora {
		acumulaCancelamentos();
	}
	/**
	 * Este método cancela o último cupom de venda impresso.
	 * 
	 * @see ImpressoraFiscal#cancelaCupomVenda.
	 */
	public void cancelaCupomVenda() throws com.fensaro.devices.ExcecaoErroImpressora {
		// A cancellation needs a non-fiscal printer to print on; without one, PER742 is thrown.
		if (printer == null)
			throw new com.fensaro.devices.ExcecaoErroFiscal("PER742", -742);
		long estadoFiscal = getEstadoFiscal();
		// Bit 4 of the fiscal state must be set for a coupon to be cancelled; otherwise PER704 is
		// thrown.
		if ((estadoFiscal & 4L) != 0L) {
			imprimeLinhaPdvLojaCoo(false);
			int posicao;
			// When a command is resent, the stored position lets a retry skip the printing and
			// accounting already done (position 0) and go straight to the buffer flush (position
			// 1). Without a resend the sequence always starts again from 0.
			boolean flagReenvioComando = getFlagReenvio();
			setFlagReenvio(false);
		
			if (flagReenvioComando) {
				posicao = cmos.getIndicadorPosicaoComando();
			} else {
				posicao = 0;
				setIndicadorPosCmd(posicao);
			}
			// Position 0: print the cancellation footer, move the totals and cut the paper. The
			// position is advanced to 1 only after all of this succeeds.
			if (posicao == 0) {
				String footer = com.fensaro.util.EmuladorImpressoraUtil.getEmuParameter(RODAPE_CUPOM_CANCELAMENTO);
				// A missing or blank configured footer falls back to the fixed three-line banner.
				if (footer == null || footer.trim().length() == 0) {
					imprimirTexto("******************************************");
					imprimirTexto("************* CUPOM CANCELADO ************");
					imprimirTexto("******************************************");
				} else {
					String[] lines = com.fensaro.util.EmuladorImpressoraUtil.getParameterLines(footer);
					for (int ct = 0; ct < lines.length; ct++)
						imprimirTexto(lines[ct]);
				}
				// All counters change inside one transaction, so a failure leaves none of them
				// half-updated; the error is reported as not accepted and not resendable.
				try {
					cmosImp.beginTransaction();
					cmosImp.setEstadoFiscal(2L);
					cmosImp.setTotalCancelamento(cmosImp.getTotalCancelamento().add(cmosImp.getTotalVenda()));
					cmosImp.setTotalCancelamentoCupom(cmosImp.getTotalCancelamentoCupom().add(cmosImp.getTotalVenda()));
					// The day's net total loses the sale but gets back the coupon discount,
					// because that discount had already been taken out of it.
					cmosImp.setTotalDiaLiquido((cmosImp.getTotalDiaLiquido().subtract(cmosImp.getTotalVenda())).add(cmosImp.getTotalDescontoCupom()));
					subtraiTributacaoCupom();
					cmosImp.setTotalDesconto(cmosImp.getTotalDesconto().subtract(cmosImp.getTotalDescontoCupom()));
					cmosImp.setTotalDescontoCupom(com.fensaro.util.CSIBigDecimal.ZERO);
					cmosImp.setTotalVenda(com.fensaro.util.CSIBigDecimal.ZERO);
					cmosImp.setTotalRecebido(com.fensaro.util.CSIBigDecimal.ZERO);
					// acumulaCancelamentos runs inside the same transaction as the totals it goes
					// with.
					acumulaCancelamentos();
					cmosImp.commitTransaction();
				} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
					com.fensaro.devices.ExcecaoErroImpressora ee = new com.fensaro.devices.ExcecaoErroImpressora("PER730");
					ee.setComandoAceito(false);
					ee.setPodeReenviar(false);
					throw ee;
				}
				// A cut that is not supported does not undo a cancellation that has already been
				// committed.
				try {
					this.cortaCupom();
				} catch (com.fensaro.devices.ExcecaoComandoNaoSuportado e) {
					e.printStackTrace();
				}
				posicao = 1;
				setIndicadorPosCmd(posicao);
			}
			if (posicao == 1) {
				internoDesabilitarBufferizacaoImpressao();
			}
			// The position is reset to 0 at the end, so the next cancellation starts from the
			// beginning.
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
		// For each tax key, the coupon's amount is removed from the overall total. Keys with a
		// zero, negative or missing coupon amount are left unchanged.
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
	/**
	 * Accounting only, with nothing printed. Unlike cancelaCupomVenda, the day's net total does
	 * not get the coupon discount back, and the sale and received totals are not zeroed.
	 */
	public void cancelaCupomVendaAnterior() throws com.fensaro.devices.ExcecaoErroImpressora {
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

	/**
	 * The totals are updated in a transaction before anything is printed, so a failed update
	 * prints no cancellation line.
	 */
	public void cancelaVendaProduto(String codigo, String descricao, String totalizador, com.fensaro.util.CSIBigDecimal valorUnitario, com.fensaro.util.CSIBigDecimal quantidade,
			com.fensaro.util.CSIBigDecimal valorTotal, String unidade, com.fensaro.util.CSIBigDecimal reducaoBase, com.fensaro.util.CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws com.fensaro.devices.ExcecaoErroImpressora {
		try  {
			cmosImp.beginTransaction();
			cmosImp.setTotalDesconto(cmosImp.getTotalDesconto().subtract(valorDesconto));
			cmosImp.setTotalDescontoCupom(cmosImp.getTotalDescontoCupom().subtract(valorDesconto));
			cmosImp.setTotalCancelamento(cmosImp.getTotalCancelamento().add(valorTotal));
			cmosImp.setTotalCancelamentoCupom(cmosImp.getTotalCancelamentoCupom().add(valorTotal));
			cmosImp.setTotalVenda(cmosImp.getTotalVenda().subtract(valorTotal));
			// The item's net value (total minus discount) leaves the day's net total. Example:
			// total 10.00 with discount 1.00 lowers it by 9.00.
			cmosImp.setTotalDiaLiquido((cmosImp.getTotalDiaLiquido().subtract(valorTotal)).add(valorDesconto));
			subtraiTributacao(totalizador, valorTotal, valorDesconto);
			cmosImp.commitTransaction();
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
			com.fensaro.devices.ExcecaoErroImpressora ee = new com.fensaro.devices.ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
		String l1 = "  ITEM CANCELADO: " + com.fensaro.util.StringUtil.completaString(numItem + "", 3, '0', true);
		// The negative amount is shown on the ITEM CANCELADO line only when the quantity is
		// exactly one. Larger quantities get a separate quantity x unit price line instead.
		if (quantidade.equals(com.fensaro.util.CSIBigDecimal.UM)) {
			String quant = StringUtil.formatarValor(valorUnitario.multiply(quantidade), 2, ',', '.');
			l1 = com.fensaro.util.StringUtil.justificarDoisCampos(l1, "-" + quant, this.getTamanhoMaximoLinhaTexto());
		}
		l1 = com.fensaro.util.StringUtil.rTrim(l1);
		
		// In ecological mode the lines go to the buffer and are not printed at once.
		if (!isHabilitaModoEcologico()) {
			imprimirTexto(l1);
		} else {
			bufferizarDados(l1, IMPRIME_TEXTO);
		}
		if (quantidade.greater(com.fensaro.util.CSIBigDecimal.UM)) {
			String l3 = "";
			// Quantity uses 3 decimals, left-padded to 12 characters; unit price uses 2 decimals.
			// The line total is the unit price times the quantity, right-justified to the maximum
			// line width.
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
		// A null or empty totalizador falls back to the last product's tax code. A key that is
		// absent starts from zero, so its total can go negative.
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

		java.util.Hashtable mapTributacao = cmosImp.getTotalTributacao();
		java.util.Iterator it = mapTributacao.entrySet().iterator();

		// Nothing is done when the discount is zero or negative, or when there are no tax totals
		// at all.
		if (valorDesconto.greater(com.fensaro.util.CSIBigDecimal.ZERO) && (mapTributacao.entrySet().size() > 0)){
			java.util.Hashtable mapTributacaoCupom = cmosImp.getTotalTributacaoCupom();
			
			java.util.Hashtable hashValorDescontoPorTributacao = new java.util.Hashtable();
			// Calcula o valor total das tributacoes
			if ((mapTributacaoCupom != null) && (!mapTributacaoCupom.isEmpty())){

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

					// Proportional split of the discount across the coupon's tax totals. Example:
					// totals A=60.00 and B=40.00 give a 100.00 coupon; A is 60.0000% and B
					// 40.0000%, so a 10.00 discount takes 6.00 from A and 4.00 from B.
					percentualTributacao = valorTribucao.multiply(com.fensaro.util.CSIBigDecimal.CEM, 2, 4).divide(valorTotalCupom, 4);

					valorDescontoTributacao = valorDesconto.multiply(percentualTributacao, 2, 4).divide(com.fensaro.util.CSIBigDecimal.CEM, 4);
					valorAcumulado = valorAcumulado.add(valorDescontoTributacao); 

					// A ultima tributacao recebe a diferenca de arredondamento do rateio
					if (n == colecaoChaveTributacoesCupom.size() - 1) {
						valorDiferenca = valorDesconto.subtract(valorAcumulado);
						valorDescontoTributacao = valorDescontoTributacao.add(valorDiferenca); 
					}

					CSIDebug.println("EmuladorImpressora :: subtraiDescontoTributacao :: valorDescontoTributacao :: " + chave + " :: " + valorDescontoTributacao);

					hashValorDescontoPorTributacao.put(chave, valorDescontoTributacao);
				}
			}
			
			// Only keys present in the coupon map are reduced, and each gets its own share from
			// hashValorDescontoPorTributacao; valorDesconto is reused here and no longer holds the
			// full discount.
			while (it.hasNext()) {
				java.util.Map.Entry mapa = (java.util.Map.Entry) it.next();
				String chave = (String) mapa.getKey();
				com.fensaro.util.CSIBigDecimal valor = (com.fensaro.util.CSIBigDecimal) mapa.getValue();
				// If the coupon map is empty the share table stays empty, so a key found here
				// would make the subtraction fail on a null share.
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

	/**
	 * Removes the net value (valorTotal minus valorDesconto) from both the overall total and the
	 * coupon total of the given tax key. A null or empty key means the last product's tax code.
	 */
	private void subtraiTributacao(String totalizador, com.fensaro.util.CSIBigDecimal valorTotal, com.fensaro.util.CSIBigDecimal valorDesconto) throws com.fensaro.services.exceptions.ExcecaoLocal {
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
		// Without a non-fiscal printer, cutting is reported as unsupported. Printer errors during
		// the cut are only logged.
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
}
