/*
 * Builds the text sections of point-of-sale totals reports and sends them to the printer.
 * getNumeroSangrias and getNumeroTotalClientesDia read counts from the CMOS totals. outros and
 * outrosZ build the "other data" section. formataLinhasPorRecebimentos builds one line per payment
 * form, net of withdrawals. imprimeListas prints the prepared sections in a fixed order and then
 * the footer. The static accumulators are shared by all instances, and outros zeroes them after
 * printing. outros and outrosZ also set imprimirTotalDia, which imprimeListas reads later, so they
 * must run before imprimeListas for the day flag to apply.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;

/*
 * Base das micro-operações que imprimem os relatórios de totais:
 * sangrias, vales troca, descontos, recebimentos por forma e as linhas finais do relatório.
 */
public abstract class MicImprimeTotais extends MicroOperacao {

	/*--------------- atributos ------------------*/
	// Atributo utilizado para decidir se imprime totais só do dia de hoje ou todos os totais
	private int imprimirTotalDia = 0;

	//Atributos para informar na impressão de totais totalDescontoPlanos e totalLiquido
	private CSIBigDecimal totalDescontoPlanos = CSIBigDecimal.getZero();
	private CSIBigDecimal totalLiquido = CSIBigDecimal.getZero();

	/**
	 * Static, so the value is shared by every instance; outros prints it under IMP17 and then
	 * resets it to zero.
	 */
	protected static CSIBigDecimal encargos = CSIBigDecimal.ZERO;

	/**
	 * Static and shared; outros prints it under IMP331 and then resets it to zero.
	 */
	protected static CSIBigDecimal descontoCrediario = CSIBigDecimal.ZERO;

	//Valores de estornos impressos entre os outros dados
	private static CSIBigDecimal valorCancelamentoGarantiaComplementar = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoSeguroPortateis = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoFrete = CSIBigDecimal.ZERO;
	private static CSIBigDecimal valorCancelamentoCompraProteida = CSIBigDecimal.ZERO;

	//Valor e quantidade de Vale Troca Emitidos
	protected static CSIBigDecimal valoresValeTroca = CSIBigDecimal.ZERO;
	/**
	 * outros overwrites this and valoresValeTroca from the CMOS before printing and zeroes both
	 * afterwards, so a value set beforehand is never printed.
	 */
	protected static int quantidadeValesTroca = 0;

	/**
	 * Printed by outros under IMP333 next to qtdOperacoesSaqueProtegido, then reset to zero.
	 */
	protected static CSIBigDecimal valorSaqueProtegido = CSIBigDecimal.ZERO;

	/**
	 * formataLinhasPorRecebimentos reads the internationalization parameters through this field,
	 * so it must be non-null there; the outros methods use their own PDV parameter instead.
	 */
	protected PDV pdv;

	/**
	 * Printed by outros under IMP334 and, unlike the static values, not reset there.
	 */
	private CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
	private int qtdOperacoesSaqueProtegido = 0;

	/**
	 * With the flag true, sums the QUANTIDADE_DE_SANGRIAS operation across every operator's
	 * totals; otherwise reads only the current operator's entry, keyed by operator key and store
	 * differentiator. Example: two operators with 3 and 2 withdrawals give 5 for the day, or 3 if
	 * the first operator is the current one. The parameter shadows the int field of the same name.
	 */
	protected int getNumeroSangrias(Componente comp, boolean imprimirTotalDia){

		int numero = 0;
		GerenciadorCMOS gerenciadorCMOS = (GerenciadorCMOS ) comp.getPerifericos().getCmos();
		ConjuntoTotalValorOperador totaisValor = gerenciadorCMOS.getConjuntoTotalValorOperador();
		if(imprimirTotalDia) {
			Enumeration enumTotais = totaisValor.elementos();
			while(enumTotais.hasMoreElements()) {
				com.fensaro.info.transacoes.operacional.TotalValorOperador totValorOperador = (TotalValorOperador)enumTotais.nextElement();
				Enumeration enumTotOperacao = totValorOperador.getTotaisOperacoes().elementos();
				while(enumTotOperacao.hasMoreElements()) {
					TotalValorOperacao totValorOperacao = (TotalValorOperacao) enumTotOperacao.nextElement();
					// Other operation types in the same operator totals are ignored; the count is
					// held as a decimal value and truncated by intValue.
					if(totValorOperacao.getTipoDeOperacao().equals("QUANTIDADE_DE_SANGRIAS")) {
						numero += totValorOperacao.getValorOperacao().intValue();
					}
				}
			}
		} else {
			Usuario opTr = comp.getOperadorAtual();
			int diferenciador = gerenciadorCMOS.getDiferenciadorChave();
			try{
				//buscaOtimizada devolve uma TotalValorOperador em função do codigo do Operador e do Diferenciador da Loja.
				//Portanto as TotalOperacao desse conjunto de TotalValorOperacao são
				//da operação atual.
				TotalValorOperador totalValor   = totaisValor.buscaOtimizada(opTr.getChave(), diferenciador);
				// An ExcecaoLocal from either lookup is only printed, and the method then returns
				// 0.
				TotalValorOperacao totalValorOperacao = (TotalValorOperacao) totalValor.getTotaisOperacoes().buscaOtimizada(new ChaveString("QUANTIDADE_DE_SANGRIAS"));
				numero = totalValorOperacao.getValorOperacao().intValue();
			}catch(ExcecaoLocal ex){
				ex.printStackTrace();
			}

		}

		return numero;
	}

	/**
	 * Adds each operation total's coupon count; a null set gives 0, as does an empty one.
	 */
	protected int getNumeroTotalClientesDia(ConjuntoTotalOperacao totaisOperacoes){
		int total = 0;
		TotalOperacao totOperacao;
		if(totaisOperacoes!=null) {
			for (Enumeration enumer = totaisOperacoes.elementos();enumer.hasMoreElements();)
			{
				totOperacao = (TotalOperacao)enumer.nextElement();
				total+=(int)totOperacao.getNumeroCupons();
			}
		}
		CSIDebug.println("MicImpFechamento.getNumeroTotalClientesDia()="+total);
		return total;
	}

	//Outros dados, tais como: quantidade de clientes, vales troca, estornos,
	//                        cupons de desconto ...
	protected final ConjuntoString
	outros(
			PDV pdv,
			Enumeration totaisOperacoes,
			Enumeration totais,
			int nroClientes,
			boolean imprimeApenasNoZ)
	{

		//Variaveis temporarias
		final ControladorPerifericos control = pdv.getPerifericos();
		final GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// Two columns are reserved from the printer width, the same margin formataLinha uses; a
		// 48-column printer gives tam 46.
		final int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		ConjuntoString ret = new ConjuntoString();

		// A line of spaces separates this section from the one printed before it.
		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP11"),tam));
		ret.inclui(StringUtil.completaString("",tam,'-',true));

		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		ParametrosInternacionalizacao inter =
			pdv.getConfiguracao().getParametroInternacionalizacao();

		// Only the Z path (outrosZ) passes true, so the queue-buster counters appear only in that
		// report.
		if(imprimeApenasNoZ) {
			//Papa-fila nao recuperados
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("QTD_PAPA_FILA_NAO_RECUPERADOS"),Integer.toString(cmos.getContadorResgataCancela())));
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("VALOR_PAPA_FILA_NAO_RECUPERADOS"),inter.numeroToString(cmos.getTotalResgataCancela())));
		}

		//Vale Troca Emitidos - Significa no acumulado do Z
		if(imprimirTotalDia == 1) {
			quantidadeValesTroca = cmos.getQtdTotalValeTrocaEmitidos();
			valoresValeTroca = cmos.getTotalValorValeTrocaEmitidos();
		} else {
			quantidadeValesTroca = cmos.getQtdValeTrocaEmitidos();
			valoresValeTroca = cmos.getValorValeTrocaEmitidos();
		}

		// The value column holds "count - value", for example 3 vouchers give "3 - " followed by
		// the locale-formatted amount.
		ret.inclui(
				formataLinha(
						imp,
						MensagensPDV.getDescricao("IMP332"),
						new StringBuffer()
						.append(Integer.toString(quantidadeValesTroca)).append(" - ")
						.append(inter.numeroToString(valoresValeTroca)).toString()));

		// The shared fields are zeroed after printing, so the next report starts from zero unless
		// they are filled again.
		quantidadeValesTroca = 0;
		valoresValeTroca = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("IMP333"),new StringBuffer().append(Integer.toString(qtdOperacoesSaqueProtegido)).append(" - ").append(inter.numeroToString(valorSaqueProtegido)).toString()));
		valorSaqueProtegido = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("IMP331"),inter.numeroToString(descontoCrediario)));
		descontoCrediario = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("IMP17"),inter.numeroToString(encargos)));
		encargos = CSIBigDecimal.ZERO;


		//Incluir relação das garantias complementados canceladas.
		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("PDV1056"),inter.numeroToString(valorCancelamentoGarantiaComplementar)));
		valorCancelamentoGarantiaComplementar = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("SEGURO_PORTATEIS_ESTORNO"),inter.numeroToString(valorCancelamentoSeguroPortateis)));
		valorCancelamentoSeguroPortateis = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("PDV1057"),inter.numeroToString(valorCancelamentoCompraProteida)));
		valorCancelamentoCompraProteida = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp,MensagensPDV.getDescricao("CANCELAMENTO_FRETE"),inter.numeroToString(valorCancelamentoFrete)));
		valorCancelamentoFrete = CSIBigDecimal.ZERO;

		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP334"),inter.numeroToString(valEntradaCartaoProprio)));
		encargos = CSIBigDecimal.ZERO;


		// nroClientes comes from the caller, for example from getNumeroTotalClientesDia.
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP13"),Integer.toString(nroClientes)));

		/// Total de cupons de descontos impressos e usados
		try{
			// Any exception here is swallowed: if the printed-coupon read fails, neither line is
			// added; if only the used-coupon read fails, the first line stays.
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1046"),Integer.toString(cmos.getQuantidadeCuponsDescontosImpressos())));
			ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("PDV1047"),Integer.toString(cmos.getQuantidadeCuponsDescontosUsados())));
		}catch(Exception e){
		}

		//Coloca uma linha em branco no final de cada seção
		ret.inclui("          ");
		return ret;
	}

	protected final ConjuntoString
	outros(
			PDV pdv,
			Enumeration totaisOperacoes,
			Enumeration totais,
			int nroClientes,
			int imprimirTotalDia) {
		ConjuntoString ret = new ConjuntoString();
		// Stores the flag in the instance so that outros and a later imprimeListas both see it;
		// passing false skips the queue-buster lines.
		this.imprimirTotalDia = imprimirTotalDia;
		ret = outros(pdv, totaisOperacoes, totais, nroClientes, false);
		return ret;
	}

	protected final ConjuntoString
	outrosZ(
			PDV pdv,
			Enumeration totaisOperacoes,
			Enumeration totais,
			int nroClientes,
			int imprimirTotalDia) {
		ConjuntoString ret = new ConjuntoString();
		// Ignores its imprimirTotalDia argument and forces 1, so the Z report always uses the
		// accumulated voucher totals and lets imprimeListas take the ATD branch.
		this.imprimirTotalDia = 1;
		ret = outros(pdv, totaisOperacoes, totais, nroClientes, true);
		return ret;
	}
	// Responsavel pela ordenação dos Impostos.
	class ComparadorTotalImposto implements Comparator {
		//método que compara os tipos de dois TotalImposto
		public int compare( Object imposto1, Object imposto2) {
			String i1 = "";
			String i2 = "";
			// While the outer pdv field is null, both keys stay "" and compare returns 0 for every
			// pair, so this comparator imposes no order.
			if (pdv != null){
				i1 = ((TotalImposto) imposto1).getTipoImposto();
				i2 = ((TotalImposto) imposto2).getTipoImposto();
			}
			return i1.compareTo(i2);
		}

		public boolean equals(TotalImposto totImposto) {
			return equals(totImposto);
		};
	}

	/**
	 * Builds a line of width tam, the printer width minus 2: the description padded with dots to
	 * tam-19, a ':' separator, the quantity padded to 3, and the value padded to 15. Example: a
	 * width of 48 gives tam 46, and 27 + 1 + 3 + 15 = 46. valor must not be empty, because
	 * charAt(0) is read before any check.
	 */
	protected final String formataLinha(
			GerenciadorImpressoraPDV imp,
			String descricao,
			String qtde,
			String valor)
	{

		final int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
		//Tratamento para "." no numero
		char complemento = ((valor.charAt(0) == '.') && (valor.length() == 1))?'.':' ';

		//valor
		String strValor = StringUtil.completaString(valor, 15, complemento, true);

		//qtde
		strValor = new StringBuffer()
		.append(StringUtil.completaString(qtde, 3, complemento, true))
		.append(strValor).toString();

		//descricao
		if(descricao.length() >= (tam - 18))
			descricao = descricao.substring(0,tam-18);

		//Retorno: descricao (tam-19) + separador (1) + qtde (3) + valor (15)
		String strDescricao = "";
		String retorno = "";
		// An empty description is padded with spaces and joined with a space instead of ':', so
		// only the numbers show.
		if (descricao.length() > 0) {
			strDescricao = StringUtil.completaString(descricao, tam - 19,'.',false);
			retorno = new String(new StringBuffer().append(strDescricao).append(':').append(strValor).toString());
		}
		else {
			strDescricao = StringUtil.completaString(descricao, tam - 19, ' ',false);
			retorno = new String(new StringBuffer().append(strDescricao).append(' ').append(strValor).toString());
		}



		return retorno;
	}

	protected CSIBigDecimal getTotalDescontoPlanos(){
		return totalDescontoPlanos;
	}

	protected CSIBigDecimal getTotalLiquido(){
		return totalLiquido;
	}

	protected CSIBigDecimal totalSangriaCupomFiscal = CSIBigDecimal.getZero();


	//Tipos de sangria
	protected static int SANGRIA_CCB = 1;
	protected static int SANGRIA_FINIVEST = 2;
	protected static int SANGRIA_VENDA_FISCAL = 0;

	/**
	 * Sorts the receipt totals with ComparadorTotalRecebimentoIndice and skips the pending form
	 * and zero-valued totals. For every other total it appends one line to ret, labelled "form
	 * currency", whose value is the receipt less the change fund (form key 1 only) and less all
	 * withdrawals with the same form and currency. Example: form 1 with 500, fundoTroco 100 and
	 * withdrawals of 150 and 50 prints 200. The same list passed in is returned, unchanged if
	 * conjunto is empty.
	 */
	protected ArrayList formataLinhasPorRecebimentos(
			ConjuntoTotalRecebimento conjunto,
			CSIBigDecimal fundoTroco,
			ConjuntoTotalRecebimento sangrias,
			ArrayList ret,
			GerenciadorImpressoraPDV imp)
	throws ExcecaoNaoLocal
	{
		Enumeration tReceb1 = null;
		Object[] totsArray = null;
		TotalRecebimento tReceb = new TotalRecebimento();
		int tamanho = 0;
		CSIBigDecimal total = new CSIBigDecimal("0");
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		if (conjunto.tamanho() > 0) {
			tReceb1 = conjunto.elementos();
			String forma = null;
			String moeda = null;
			tamanho = conjunto.tamanho();
			totsArray = Procedimentos.toArray(tReceb1, tamanho);
			//Ordena os recebimentos
			Arrays.sort(totsArray, new ComparadorTotalRecebimentoIndice());

			//Forma de recebimento pendente, que nao é impressa
			ChaveInteira chaveFormaPendente = null;
			try {
				// The pending form key comes from the general parameters; a missing or non-numeric
				// value falls back to a fixed key.
				chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
			} catch (Exception e) {
				chaveFormaPendente = new ChaveInteira(740);
			}

			for (int i = 0; i < totsArray.length; i++) {
				tReceb = (TotalRecebimento) totsArray[i];
				int formaAssociada = 0;
				// Non-integer form keys leave formaAssociada at 0, so they are skipped as pending
				// only when the pending key is 0.
				if (tReceb.getFormaAssociada() instanceof ChaveInteira)
					formaAssociada = ((ChaveInteira) tReceb.getFormaAssociada()).getValor();
				if (formaAssociada == chaveFormaPendente.getValor())
					continue;

				forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());
				moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);

				// Zero-valued totals produce no line and are only logged.
				if (tReceb.getValor().equals(CSIBigDecimal.getZero())) {
					CSIDebug.println("MicImpFechamento.recebimentosPorForma: Valor zero na forma " + forma);
					continue;
				}

				CSIBigDecimal valorPorForma = tReceb.getValor();
				//A forma 1 desconta o fundo de troco
				if (tReceb.getFormaAssociada().equals(new ChaveInteira(1))) {
					valorPorForma = valorPorForma.subtract(fundoTroco);
					total = total.add(fundoTroco);
				}

				//Soma as sangrias da mesma forma e moeda
				CSIBigDecimal valorSangria = CSIBigDecimal.getZero();
				Enumeration conjSangria = sangrias.elementos();
				// The whole withdrawal set is scanned for each receipt; a withdrawal counts only
				// if both its form and its currency match.
				while (conjSangria.hasMoreElements()) {
					TotalRecebimento totSangria = (TotalRecebimento) conjSangria.nextElement();
					if (totSangria.getFormaAssociada().equals(tReceb.getFormaAssociada())
							&& totSangria.getMoedaUtilizada().equals(tReceb.getMoedaUtilizada()))
						valorSangria = valorSangria.add(totSangria.getValor());
				}
				CSIDebug.println("MicImpFechamento.recebimentosPorForma: valorSangria:" + valorSangria);

				valorPorForma = valorPorForma.subtract(valorSangria);
				// The label joins the form description and the currency name with a space.
				ret.add(formataLinha(imp, forma + " " + moeda, inter.numeroToString(valorPorForma)));
				total = total.add(valorPorForma);
			}
		}
		return ret;
	}

	/**
	 * Prints the non-null sections in this order: payments, receipts, undelivered change,
	 * reversals, loans, withdrawals, CCB withdrawals, quantities, cash balances and others. Then
	 * come the MFD line, a blank line, the per-rate totalizer when enabled, the closing line, the
	 * upload status and the version footer. Null sections are skipped without error.
	 */
	protected final void imprimeListas(
			Componente componente,
			ConjuntoString linhasPagtos,
			ArrayList linhasRecebimentos,
			ConjuntoString linhasEstornos,
			ConjuntoString linhasEmprestimos,
			ConjuntoString linhasSangriasReceb,
			ConjuntoString linhasSangriasRecebCCB,
			ConjuntoString linhasSangriasRecebFinivest,
			ArrayList linhasQtdes,
			ArrayList linhasSaldosCaixa,
			ArrayList linhasTrocosNaoDevolvidos,
			ConjuntoString linhasOutros,
			String linha,
			String linhaMFD)
	throws ExcecaoNaoLocal,ExcecaoErroFiscal
	{
		java.util.Enumeration linhas = null;
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		// The event and macro-operation are read up front because the totalizer micro-operation
		// needs both.
		EventoTransicaoEstado evento = cmos.getEventoTransicaoEstado();
		ParametroMacroOperacao macroOperacao = cmos.getParametroMacroOperacao();

		if (linhasPagtos != null)
		{
			linhas = linhasPagtos.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasRecebimentos != null)
		{
			linhas = Collections.enumeration(linhasRecebimentos);
			while (linhas.hasMoreElements()) {
				imp.imprimeTexto((String) linhas.nextElement());
			}
		}

		if (linhasTrocosNaoDevolvidos != null)
		{
			linhas = Collections.enumeration(linhasTrocosNaoDevolvidos);
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasEstornos != null)
		{
			linhas = linhasEstornos.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasEmprestimos != null)
		{
			linhas = linhasEmprestimos.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasSangriasReceb != null)
		{
			linhas = linhasSangriasReceb.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasSangriasRecebCCB != null)
		{
			linhas = linhasSangriasRecebCCB.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		if (linhasQtdes != null)
		{
			linhas = Collections.enumeration(linhasQtdes);
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}
		if (linhasSaldosCaixa != null)
		{
			linhas = Collections.enumeration(linhasSaldosCaixa);
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}


		if (linhasOutros != null)
		{
			linhas = linhasOutros.elementos();
			while (linhas.hasMoreElements())
				imp.imprimeTexto((String) linhas.nextElement());
		}

		// The MFD line is printed only when it has non-blank text; the closing line below follows
		// the same rule.
		if(linhaMFD!=null && !linhaMFD.trim().equals(""))
			imp.imprimeTexto(linhaMFD);

		imp.imprimeTexto("");

		//Imprimindo Totais Gerenciais
		String habilitaImpressaoATD = "";
		// If the parameter read throws, the value stays "" and only the Z branch can print the
		// totalizer.
		try {
			habilitaImpressaoATD = ParametrosGeraisPDV.getDescricao("HABILITA_ATD");
		} catch(Exception ex){
			CSIDebug.println(ex.getMessage());
		}

		// A "Fechamento Z" run prints the per-rate totalizer unless the queue-buster cancellation
		// flow is active. Otherwise the totalizer is printed only when HABILITA_ATD is "S" and
		// imprimirTotalDia, set earlier by outros or outrosZ, is 1.
		if (macroOperacao.getDescricao().equals("Fechamento Z") && !cmos.getIsFluxoCancelamentoPedidosPapaFila()) {

			CSIDebug.println("MicImprimeTotais :: MicImprimeTotalizadorPorAliquota :: Processa :: Inicio");
			MicImprimeTotalizadorPorAliquota operacaoImpressaoTotalizador = new MicImprimeTotalizadorPorAliquota();
			operacaoImpressaoTotalizador.processa(componente, evento, macroOperacao);
			CSIDebug.println("MicImprimeTotais :: MicImprimeTotalizadorPorAliquota :: Processa :: Final");

		} else if(habilitaImpressaoATD.equals("S")){

			if(imprimirTotalDia==1){
				CSIDebug.println("MicImprimeTotais :: MicImprimeTotalizadorPorAliquota :: Processa :: Inicio");
				MicImprimeTotalizadorPorAliquota operacaoImpressaoTotalizador = new MicImprimeTotalizadorPorAliquota();
				operacaoImpressaoTotalizador.processa(componente, evento, macroOperacao);
				CSIDebug.println("MicImprimeTotais :: MicImprimeTotalizadorPorAliquota :: Processa :: Final");
			}
		}

		//Fim da Impressão de totaisGerenciais
		if (linha !=null && !linha.trim().equals(""))
			imp.imprimeTexto(linha);

		// PDV265 is used while the upload server status is true and PDV266 otherwise; the loop
		// pads it with spaces to the full printer width, not to the width minus 2.
		String epOnLine = MensagensPDV.getDescricao("PDV265");
		if(!componente.getStatusUploadServer()){
			epOnLine = MensagensPDV.getDescricao("PDV266");
		}
		while(epOnLine.length()<imp.getTamanhoMaximoLinhaTexto())
			epOnLine += " ";
		imp.imprimeTexto(epOnLine);
		// The version line is framed by blank lines and closes the report.
		String versao = Componente.getVersao();
		String msgVersao = MensagensPDV.getDescricao("LBL_VERSAO_P2K");
		imp.imprimeTexto(" ");
		imp.imprimeTexto(msgVersao + " " + versao);
		imp.imprimeTexto(" ");
	}
}
