package com.fensaro.devices.generic;

import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.EmuladorImpressoraUtil;
import com.fensaro.util.StringUtil;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class EmuladorImpressora extends ImpressoraFiscal
{
	private CMOSEmuladorImpressora cmosImp;
	private ImpressoraNaoFiscal printer;

	private String[] codigosPagamento;

	/**
	 * Encerra o dia fiscal emulado. Incrementa o contador de reducoes, emite o
	 * relatorio Z, atualiza o estado fiscal, zera os valores das ANFs e das formas
	 * de pagamento e compacta a MFD emulada quando houver impressora textual e MFD.
	 * Lanca PER703 quando o dia fiscal nao esta aberto.
	 */
	public void encerraDia()
	throws ExcecaoErroImpressora
	{
		long estadoFiscal = this.getEstadoFiscal(); //#CMNT - estado fiscal do emulador

		// Bit 2 of the fiscal state marks an open day. Any other state is rejected with PER703 and
		// leaves the CMOS untouched.
		if ((estadoFiscal & 2L) != 0) {
			//incrementa o numero de reducoes
			try
			{
				// The reduction counter is committed before the Z report is printed, so the report
				// shows the new count. If the report fails afterwards, the count stays advanced.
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
			    	// A failure while printing the report is only logged. The day is still closed
			    	// and the totals are still zeroed, so a missing Z report does not keep the day
			    	// open.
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
				// State 1 leaves the day-open bit 2 clear, so a second call to encerraDia fails
				// with PER703 until the day is reopened.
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
		char linhaTotaliza = '-';

		// Inicializa o CNF
		this.iniciaCNF();

		// The fixed pt-BR symbols keep the report independent of the JVM locale. For example,
		// 1234.5 prints as "1.234,50".
		DecimalFormat formatoMonetario = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt","BR")));
		DecimalFormat formatoPercentual = new DecimalFormat("00.00", new DecimalFormatSymbols(new Locale("pt","BR")));

		// Cabecalho
		this.imprimeLinhaNaoFiscal(StringUtil.centraliza(MensagensPDV.getDescricao("REL_Z_TITULO"), getTamanhoMaximoLinhaTexto(1)), 1);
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
			// Counters are zero-padded to 4 digits. For example, 7 prints as "0007".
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

		// Only totalizers whose key starts with "T" (in any case) count as taxed. Every other key
		// is listed in the non-taxed block below.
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

				// A totalizer with no reading, or with a zero or negative day total, prints a zero
				// base and zero tax and adds nothing to the sums.
				if (info != null && info.getTotalImpostoDia() != null && info.getTotalImpostoDia().greater(CSIBigDecimal.ZERO))
				{
					baseCalculo = info.getTotalImpostoDia();
					valorTotalBaseCalculo = valorTotalBaseCalculo.add(baseCalculo);

					// The rate is stored as a percentage, so it is shifted two places left before
					// multiplying. For example, 18,00% on a base of 100,00 gives 18,00 at scale 2.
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

		// The tribute map is read again from the CMOS here instead of reusing the taxed-loop
		// reference.
		for (Iterator  iteradorNaoTributado = (tabelaICMS=cmosImp.getMapaTributacao()).entrySet().iterator(); iteradorNaoTributado.hasNext();)
		{
			Map.Entry entry = (Map.Entry)iteradorNaoTributado.next() ;
			String totalizador = (String) entry.getKey();
			if (!totalizador.toUpperCase().startsWith("T"))
			{
				InfoTotaisTributacao info = this.getLeituraTotaisTributacao(totalizador);
				CSIBigDecimal valorICMSNaoTrib = CSIBigDecimal.ZERO;

				// With no reading the line prints 0,00. With a reading, the day total is cast to
				// CSIBigDecimal and printed as it is.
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
		for (Iterator  iteradorMeios = tabelaMeioPagamento.entrySet().iterator(); iteradorMeios.hasNext();)
		{
			Map.Entry entry = (Map.Entry)iteradorMeios.next() ;
			String totalizador = (String) entry.getKey();

			String valor = "0,00";

			try
			{
				// The reading may hold text or a CSIBigDecimal. The cast to String is tried first,
				// and the catch formats the numeric form instead.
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
				// Whatever path is taken, a missing value prints as "0,00" so every payment form
				// appears on the report.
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
			// The integer remainder of the width goes to the first column. For example, width 40
			// with 3 texts gives columns of 13, and the first column gets 14.
			tamColuna = this.getTamanhoMaximoLinhaTexto()/textos.length;
			modTamanho = this.getTamanhoMaximoLinhaTexto()-(tamColuna * textos.length);

			for (int i=0; i < textos.length; i++)
			{
				// The first column is padded by completeStringCHAR, and the other columns use
				// completaString with the flag set to true.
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
		// A null array returns an empty line.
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
			// The description is padded to the width minus the value length, so the value ends at
			// the right margin. For example, width 48 and a value "940,00" give a 42-character
			// description.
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

		// Null, empty or too-long text is returned unchanged, without padding.
		if (texto != null && texto.length() > 0 && tamanhoLinha > texto.length())
		{
			qtdCaracteres = tamanhoLinha - texto.length();

			// The first call pads to half of the spare room plus the text, and the second fills
			// the rest up to the line width with '-'. For example, width 48 and 10 characters of
			// text give 29 characters, then 48.
			retorno = StringUtil.completaString(texto, (qtdCaracteres/2)+texto.length(), complemento, true);

			retorno = StringUtil.completaString(retorno, tamanhoLinha, '-', false);
		}
		return retorno;
	}

	public void finalizaCNF()
	throws ExcecaoErroImpressora
	{
	    long estadoFiscal = this.getEstadoFiscal(); //#CMNT - estado fiscal do emulador

		// Bit 8 of the fiscal state marks a non-fiscal receipt in progress. Without it the call
		// fails with PER701.
		if ((estadoFiscal & 8L) == 0) {
			throw new ExcecaoErroFiscal("PER701", -701); //#CMNT - nao esta emitindo um cupom
		}

		// Emite a linha PDV, LOJA, COO
		this.imprimeLinhaPdvLojaCoo(false);

		boolean flagReenvioComando = this.getFlagReenvio();
		this.setFlagReenvio(false);

		int posicao;

		// On a resend, the stored command position is resumed. Position 1 means the footer, state
		// reset and cut were already done, so they are skipped.
		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		} else {
			posicao = 0;

			// The position is stored before any work, so a resend after a partial run starts again
			// from step 0.
			this.setIndicadorPosCmd(posicao);
		}

		if (posicao == 0) {
			//linha de fim de cupom
			//e imprime um rodape

			if (printer != null)
			{
				// The footer text comes from the emulator parameter "rodapeRelGerencial". When it
				// is absent or blank, a fixed banner is printed instead.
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
				// State 2 keeps the day open and ends the receipt. The sale and received totals
				// are zeroed in the same transaction.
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
				// Printers that cannot cut only log the exception, and closing continues.
				this.cortaCupom();
			}
			catch (ExcecaoComandoNaoSuportado e1)
			{
				e1.printStackTrace();
			}

			// Position 1 is stored after the state commit, so a resend from here does not reprint
			// the footer or repeat the reset.
			posicao = 1;

			this.setIndicadorPosCmd(posicao);
		}

		if (posicao == 1 && printer != null) {
			this.internoDesabilitarBufferizacaoImpressao();
		}

		// The position is always cleared at the end, so the next command starts fresh.
		posicao = 0;

		this.setIndicadorPosCmd(posicao);
	}

	public void finalizaCNV()
	throws ExcecaoErroImpressora
	{
		long estadoFiscal = this.getEstadoFiscal(); // estado fiscal do emulador

		// Bit 0x40 marks a non-fiscal voucher (CNV) in progress. Without it the call fails with
		// PER701.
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

				// A nonzero pending CNV total is received before the footer. The stored payment
				// form is a decimal index into codigosPagamento.
				if (!valorTotal.equals(CSIBigDecimal.ZERO))
				{
					String codFormaPagamento = this.codigosPagamento[Integer.parseInt(cmos.getFormaPagamentoDoCNV())];
					this.recebePagamento(codFormaPagamento, valorTotal);
				}
			}
			catch (NumberFormatException e1)
			{
				// A payment form that is not a number is only logged, and the CNV is closed
				// without receiving the payment.
				e1.printStackTrace();
			}

			//linha de fim de cupom
			//e imprime um rodape
			if (printer != null)
			{
				// The footer comes from "rodapeCupomNaoFiscal". The fixed banner is used when that
				// parameter is blank.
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
				// The same reset as for a CNF: the day stays open, no receipt is active, and the
				// totals are zero.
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

			// Marks that the footer, reset and cut are done, so a resend skips them.
			posicao = 1;
			this.setIndicadorPosCmd(posicao);
		}

		// a partir daqui o CNV deve ser considerado realmente encerrado.
		//limpa a forma de pagamento do cupom
		try
		{
			// The payment form is cleared even on a resend, because it runs outside the position-0
			// block.
			cmos.beginTransaction();
			cmos.setFormaPagamentoDoCNV("");
			cmos.commitTransaction();
		}
		catch(ExcecaoNaoLocal e2)
		{
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730"); //falha interna na gravacao de dados na memoria CMOS
			// The command is reported as accepted because the fiscal state was already committed,
			// and it is not resent.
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
			// The line is split into three equal fields for PDV, store and COO, each centred in a
			// third of the width.
			int qtdCaracteresPorInformacao = this.getTamanhoMaximoLinhaTexto()/3;

			//Linha antes de tudo:
			if (!imprimirSeparadorDepois)
			{
				this.imprimeTextoArquivo(StringUtil.completaString("", getTamanhoMaximoLinhaTexto(), '-', 4));
				this.printer.imprimirTexto(StringUtil.completaString("", getTamanhoMaximoLinhaTexto(), '-', 4));
			}

			//PDV:
			retorno.append(StringUtil.centraliza(MensagensPDV.getDescricao("PDV189")+": "+StringUtil.completeNumberZERO(getLeituraNumeroCaixa(), 3), qtdCaracteresPorInformacao));

			//LOJA:
			retorno.append(StringUtil.centraliza(MensagensPDV.getDescricao("PDV188")+": "+StringUtil.completeStringZERO(this.getNumeroLoja(), 4), qtdCaracteresPorInformacao));

			//COO:
			CSIDebug.println("EmuladorImpressora :: imprimeLinhaPdvLojaCoo :: coo :: "+this.getLeituraNumeroCupom());

			// The COO is zero-padded to 6 digits and the PDV number to 3.
			retorno.append(StringUtil.centraliza(MensagensPDV.getDescricao("PDV636")+' '+StringUtil.completeNumberZERO(getLeituraNumeroCupom(),6), qtdCaracteresPorInformacao));

			// The same line is written to the file and to the printer. The printer copy also goes
			// through formataFonte with size 10.
			this.imprimeTextoArquivo(StringUtil.centraliza(retorno.toString(), this.getTamanhoMaximoLinhaTexto()));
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
		// Null or empty arrays skip printing and go straight to closing.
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

} // class
