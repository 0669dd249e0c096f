/*
 * Emulates a fiscal printer in software: a sale item is checked against the fiscal state, its
 * amounts are added to counters kept in cmosImp inside a transaction, its lines are printed or
 * buffered, and the formatted lines are raised as a text event. The counters in cmosImp are shared
 * by vendeProduto, descontoVendaProduto and the reading methods: item number, sale and discount
 * totals, day and grand totals, and per-tax maps. The reading methods wrap these values, or return
 * zero when reading fails. Selling needs printer set and a coupon open. Several readings return
 * fixed values or null.
 */
package com.fensaro.devices.generic;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.util.Hashtable;
import java.util.Map;

public class EmuladorImpressora extends ImpressoraFiscal
{
	/**
	 * Holds the emulated counters. Every write is bracketed by beginTransaction and
	 * commitTransaction. An ExcecaoLocal from it becomes a PER730 error in the sale methods and a
	 * zero value in the readings.
	 */
	private CMOSEmuladorImpressora cmosImp;
	
	/**
	 * When null, vendeProduto and both imprimeCodigoBarra overloads fail with PER742 (-742), and
	 * getModeloECF returns null.
	 */
	private ImpressoraNaoFiscal printer;
	
	/**
	 * Static, so one value is shared by every instance and returned unchanged by getCNPJUsuario.
	 */
	private static String cnpj;

	/**
	 * Static and shared like cnpj, and returned unchanged by getIEUsuario.
	 */
	private static String ie;

	/**
	 * Only the first numeroPagamentos entries are read, when the payment totals are rebuilt as
	 * zeros after a failed read.
	 */
	private String[] codigosPagamento;
	
	private int numeroPagamentos;
	
	/**
	 * When true, the item and discount lines are not printed, but the totals are still updated and
	 * vendeProduto still raises its text event.
	 */
	private boolean recebeDadosImpressaoVenda = false;

	/**
	 * Registers one sale item in five steps: state checks, item-number read, printing, a counter
	 * transaction, then the text event. Each PER730 error marks comandoAceito false if the totals
	 * were not yet committed and true if they were, so the caller knows whether the item was
	 * counted.
	 */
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
		
		// Bit value 4 of the fiscal state must be set, meaning a coupon is open; otherwise the
		// sale fails with PER777 before anything is changed.
		long estadoFiscal=getEstadoFiscal();
		// bit 4: cupom aberto
		if((estadoFiscal & 4L)==0L)
		{
				throw new ExcecaoErroFiscal("PER777",-777);
		}

		try
		{
			// numItem is the number this item takes. The stored value only advances to numItem+1
			// after printing succeeds, so a print failure leaves the counter as it was.
			numItem=cmosImp.getNumeroItemCF();
		}
		catch(ExcecaoLocal e)
		{
			ExcecaoErroImpressora ee=new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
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
			cmosImp.setTotalVenda(cmosImp.getTotalVenda().add(valorTotal));
			cmosImp.setTotalDesconto(cmosImp.getTotalDesconto().add(valorDesconto));
			cmosImp.setTotalDescontoCupom(cmosImp.getTotalDescontoCupom().add(valorDesconto));
			cmosImp.setTotalRecebido(CSIBigDecimal.ZERO);
			cmosImp.setTotalDia(cmosImp.getTotalDia().add(valorTotal));
			// The net day total gains the item value minus its discount, while totalVenda,
			// totalDia and grandeTotal gain the full value. For example, 10,00 with a 1,50
			// discount adds 8,50 here and 10,00 there.
			cmosImp.setTotalDiaLiquido(cmosImp.getTotalDiaLiquido().add(valorTotal).subtract(valorDesconto));
			cmosImp.setGrandeTotal(cmosImp.getGrandeTotal().add(valorTotal));
			cmosImp.setUltimaTributacaoProduto(totalizador);
			// Runs inside the same transaction, so the per-tax maps are committed together with
			// the totals above.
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
			cmos.setIndicadorPosicaoComandoGIF(-1);

			try
			{
				cmos.beginTransaction();
				// Stores numItem, not numItem+1, so the counter read back for the text lines
				// matches the number passed to imprimirVenda.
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

			// i is the line count. With a real extra line (two or more characters) and a nonzero
			// discount it is 4: counter plus extra, description, quantity and discount. With only
			// one of the two it is 3, and with neither it is 2.
			int i  = 4;
			int j = 0;
			 if(linhaExtra==null){
			 	// A null extra line becomes one space, so the length-below-2 checks treat it as
			 	// absent.
			 	linhaExtra=" ";
			 }
			 if(linhaExtra.length()<2 && valorDesconto.equals(CSIBigDecimal.ZERO)) {
				i = 2;
			}else if(linhaExtra.length()<2){
				i = 3;
			}else if(valorDesconto.equals(CSIBigDecimal.ZERO)) {
				i = 3;
			}

			 String contadorItem = Integer.toString(cmos.getContadorItensVenda());
			 // Padded with '0' to three characters, giving a fixed-width item counter.
			 contadorItem = StringUtil.completaString(contadorItem, 3, '0', true);
			 String[] linhasTexto=new String[i];

			 String descricaoAux = descricao;
			String linhaExtraAux = linhaExtra;
			// With an extra line, the description moves to its own line, prefixed by the code and
			// justified to 41 columns.
			if (linhaExtraAux != null && linhaExtraAux.length()>=2){
				descricaoAux= (""+ Formatador.justificarTexto(codigo+" "+descricaoAux, 41, true, ' '));
			}
			 linhasTexto[j]=contadorItem+" "+linhaExtraAux;

			 // Without an extra line, the first entry is replaced by counter, code and description
			 // together, and j becomes 1. Otherwise the description goes into entry 1 and j
			 // becomes 2. j is the slot of the quantity line.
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
				// The rate is looked up in cmosImp by the totalizador key, and falls back to zero
				// only when the read throws.
				tributacao = (CSIBigDecimal) cmosImp.getMapaTributacao().get(totalizador);
			} catch (ExcecaoLocal e) {

				tributacao = CSIBigDecimal.ZERO;
			}
			// The quantity line holds the quantity with a comma decimal, the first two characters
			// of unidade (the second lowercased), "x", the unit price with two decimals, and the
			// first character of totalizador with the rate and "%". unidade therefore needs at
			// least two characters and totalizador at least one.
			auxQuantAlinha = StringUtil.trocaChar(quantidade.toString(),'.',',') + unidade.substring(0,1) + unidade.substring(1,2).toLowerCase() + " x" + "      " + StringUtil.numeroToString(valorUnitario, 2, 0, ",", ".", false) + " "+ totalizador.subSequence(0,1) +tributacao  + "%";
			// The total is right-justified into what remains of 41 columns, so the quantity line
			// ends at column 41.
			auxValorAlinha = Formatador.justificarTexto(StringUtil.numeroToString(valorTotal, 2, 0, ",", ".", false), 41-auxQuantAlinha.length(), false, ' ');

			linhasTexto[j]=auxQuantAlinha+auxValorAlinha;

			 // Percentage is 100 times the discount divided by the total at scale 4. For example,
			 // 1,50 on 10,00 gives 15. valorTotal therefore must not be zero when a discount is
			 // given.
			 if (valorDesconto.greater(CSIBigDecimal.ZERO)) {

				// The event type is 6 when a discount line is included and 1 otherwise.
				controleTipoEvento=6;
				CSIBigDecimal porcentagem = CSIBigDecimal.ZERO;
				CSIBigDecimal auxValor =  CSIBigDecimal.CEM;
				auxValor = auxValor.multiply(valorDesconto);
				porcentagem =auxValor.divide(valorTotal, 4);


				j++;
				auxQuantAlinha="desconto item "+contadorItem+"   "+porcentagem+"%";
				 auxValorAlinha = Formatador.justificarTexto("-"+StringUtil.numeroToString(valorDesconto, 2, 0, ",", ".", false), 41-auxQuantAlinha.length(), false, ' ');
				 linhasTexto[j]=auxQuantAlinha+auxValorAlinha;
			} else {
				controleTipoEvento = 1;
			}

			 geraEventoTextoImpressao(linhasTexto, controleTipoEvento);
		}
		catch(ExcecaoNaoLocal e)
		{
			// comandoAceito is true here because the totals and the item counter were already
			// committed.
			ExcecaoErroImpressora ee=new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}
	}

	/**
	 * Rejects numItem below 1 or a null code, description, unit price or quantity with PER760.
	 * totalizador, unidade and valorDesconto are not checked, but implImprimirVenda dereferences
	 * them, so callers must pass them non-null.
	 */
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
		// The tax label is the first character of totalizador followed by its rate from
		// getMapaTributacoes, formatted with two decimals.
		String aliquota = totalizador.substring(0,1) + StringUtil.formatarValor((CSIBigDecimal) getMapaTributacoes().get(totalizador), 2, ',', '.');
		String valorDescontoString = "0,01";

		valorDescontoString = StringUtil.formatarValor(valorDesconto, 2, ',', '.');
		descricao = descricao.trim();

		String tamanhoCod = String.valueOf(codigo.length());
		String tamanhoDesc = String.valueOf(descricao.length());
		// Item number padded to three characters, then code and description. Each width equals
		// that field's own length, so the format adds no padding.
		l1 = StringUtil.sprintf(StringUtil.completaString(numItem + "", 3, '0', true) + " %-" +
							tamanhoCod + "s %-" +
							tamanhoDesc + "s",
                           new Object[]{new String(codigo),
                           				new String(descricao)});
		
		// In ecological mode each line is buffered with the "IMPRIME_TEXTO" tag instead of printed
		// at once. The same choice is repeated for every line below.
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
		// Quantity with three decimals padded to 12 characters, then unit and " X ", then unit
		// price padded to 11 characters and the tax label. The right-hand amount is valorUnitario
		// times quantity, not the valorTotal argument.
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
			// Builds "DESCONTO", a pad, "-" and the value, then trims trailing spaces. For
			// example, with a width of 48 and "1,50", the pad is 48-10-5 = 33 and the last field
			// is 27 wide before trimming.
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
		// Adds valorTotal minus valorDesconto under the totalizador key in both the day map and
		// the coupon map, starting from zero for a new key. For example, 10,00 less 1,50 adds 8,50
		// to each. Both maps are written back through their setters, and an ExcecaoLocal reaches
		// the caller's open transaction.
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

	 /**
	  * Applies a discount to an already sold item. A negative unit price is rejected with
	  * ExcecaoDescontoInvalido before the transaction starts.
	  */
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
		if (valorUnitario.lesser(CSIBigDecimal.ZERO))
			throw new ExcecaoDescontoInvalido();
		cmosImp.beginTransaction();
		// Unlike vendeProduto, totalVenda, totalDia and grandeTotal are left untouched: only the
		// discount totals rise and the net day total falls.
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
			// "DESCONTO ITEM:" with the item number padded to three characters on the left and the
			// negative value on the right, justified to the maximum line width.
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

		// Prints at once on the printer and also buffers the comma-joined parameters under
		// "IMPRIME_CODIGO_BARRAS", in either mode. This overload passes the caller's open flag and
		// 0 as the last argument.
		printer.imprimirCodigoBarras(codigo, altura, alinhamento, codificacao, imprimeCodigoBarrasAberto, 0);
		bufferizarDados(codigo + "," + altura + "," + alinhamento + "," + codificacao, "IMPRIME_CODIGO_BARRAS");
	}

	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao)
			throws ExcecaoErroImpressora
	{
		if (printer == null)
			throw new ExcecaoErroFiscal("PER742",-742);

		// Same as the other overload, but with the open flag fixed to true and 2 as the last
		// argument.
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
		// The resend flag is cleared before reading. Any exception from cmosImp yields a map with
		// one zero total per payment code.
		setFlagReenvio(false);
		try {
			return cmosImp.getTotalMeiosPagamento();
		} catch(Exception e) {
			// em caso de erro, retorna todas as formas de pagamento zeradas
			Map result = new Hashtable();
			byte[] aux = new byte[18];
			aux[1] = '0';
			aux[0] = '0';
			CSIBigDecimal vendasDia;
			// Uses only the first numeroPagamentos codes, so numeroPagamentos must not exceed the
			// length of codigosPagamento.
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
		// Net sales are total sales minus discounts minus cancellations over all taxes. For
		// example, 100,00 sold, 5,00 discount and 2,00 cancelled gives 93,00.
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
}
