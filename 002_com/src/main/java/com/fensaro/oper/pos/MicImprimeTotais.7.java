/*
 * Builds the printable text lines of a sangria report for a point-of-sale printer. It lists one
 * line per total, showing form, currency and value, and ends with a total line. Each call adds its
 * values to two running accumulators that persist across calls: an instance total and a static
 * per-form table. A separate check classifies operation type strings as cash-out operations.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class MicImprimeTotais extends MicroOperacao
{

	/**
	 * Running sum of every sangriasPorForma call on this instance; each call adds its own total,
	 * and nothing shown resets it.
	 */
	protected CSIBigDecimal totalSangriaCupomFiscal = CSIBigDecimal.getZero();

	/**
	 * Type code compared against tipoSangria; with this value no subtitle line follows the
	 * heading.
	 */
	protected static int SANGRIA_VENDA_FISCAL = 0;

	
	final protected ConjuntoString sangriasPorForma(PDV pdv, Enumeration totalOperador, Enumeration totaisSangrias,
			int tamanho, int tipoSangria) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		// Usable width is the printer's maximum text line length minus 2; for example, 48 gives 46
		// for centring and for the dash separator.
		int tam = imp.getTamanhoMaximoLinhaTexto()-2;
		
		ConjuntoString ret = new ConjuntoString();
		
		ret.inclui("          ");
		ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP08"), tam));
		// Only SANGRIA_CCB adds a subtitle line; any other code goes straight to the separator.
		if (tipoSangria != SANGRIA_VENDA_FISCAL)
		{
			if (tipoSangria == SANGRIA_CCB)
			{
				ret.inclui(StringUtil.centraliza(MensagensPDV.getDescricao("IMP327"), tam));
			}
			else
			if (tipoSangria == SANGRIA_FINIVEST)
			{
			}
		}
		ret.inclui(StringUtil.completaString("", tam, '-', true));

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		TotalRecebimento totalSangria = null;

		CSIBigDecimal total = new CSIBigDecimal("0");

		String forma 	= null;
		String moeda 	= null;

		// Convertemos o Enumeration para objeto e realizamos a sua ordenação
		Object[] totsArray = Procedimentos.toArray(totaisSangrias, tamanho);
		// Sorting with ComparadorTotalSangriaIndice fixes the printed order of the lines; tamanho
		// sets how many elements toArray produces.
		Arrays.sort(totsArray, new ComparadorTotalSangriaIndice());

		// The index is advanced inside the body, when each element is read.
		for (int i=0; i<totsArray.length;)
		{
			totalSangria = (TotalRecebimento)totsArray[i++];

			forma = pdv.buscaDescricaoForma(totalSangria.getFormaAssociada());

			moeda = buscaNomeMoeda(totalSangria.getMoedaUtilizada(), pdv);

			String linha = "";
			linha = forma  + " " + moeda;
			ret.inclui(formataLinha(imp, linha, inter.numeroToString(totalSangria.getValor())));
			
			// The key is the decimal string of the form's integer code, and the cast requires
			// getFormaAssociada to return a ChaveInteira. Example: entries of 10 and 5 for form 3
			// leave "3" mapped to 15, plus any value stored by earlier calls.
			if (hashFormasSangria.containsKey(((ChaveInteira)totalSangria.getFormaAssociada()).getValor()+""))
			{
				CSIBigDecimal valorTemp = (CSIBigDecimal)hashFormasSangria.get(((ChaveInteira)totalSangria.getFormaAssociada()).getValor()+"");
				valorTemp = valorTemp.add(totalSangria.getValor());
				hashFormasSangria.put(((ChaveInteira)totalSangria.getFormaAssociada()).getValor()+"", valorTemp);
			}
			else
				hashFormasSangria.put(((ChaveInteira)totalSangria.getFormaAssociada()).getValor()+"", totalSangria.getValor());

			total = total.add(totalSangria.getValor());
		}
		
		// Accumulates across calls: totals of 100 and then 50 leave the field at 150.
		totalSangriaCupomFiscal = totalSangriaCupomFiscal.add(total);
		CSIDebug.println("MicImpFechamento::sangriasPorForma::valor - " + totalSangriaCupomFiscal);
		
		// The closing line shows only this call's total, not the accumulated field.
		ret.inclui(formataLinha(imp, MensagensPDV.getDescricao("IMP04"), inter.numeroToString(total)));

		return ret;
	}

	
	/** Método para verificar a Natureza da Operação de Saída de Caixa */
	public boolean verificaNaturezaOperacaoSaidaCaixa(String tipoOperacao)
	{
		// Exact, case-sensitive matches only; any other string returns false, and a null argument
		// throws NullPointerException on the first equals.
		if ( tipoOperacao.equals("CANC_PEDIDO_CUPOM_FISCAL")
		  || tipoOperacao.equals("CANC_PEDIDO_CUPOM_NAO_FISCAL")
		  || tipoOperacao.equals("ANULACAO_VENDA")
		  || tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE")
		  || tipoOperacao.equals("PAGTO_ADIANTAMENTO")
		  || tipoOperacao.equals("DEVOLUCAO_MERCADORIAS")
		  || tipoOperacao.equals("CREDITO_PESSOAL")
		  || tipoOperacao.equals("CANCELAMENTO_CARTAO_PRESENTE")
		  || tipoOperacao.equals("CANCELAMENTO_NOVO_CARTAO_PRESENTE")
		  || tipoOperacao.equals("CANC_PAGAMENTO_CREDIARIO")
		  || tipoOperacao.equals("CANC_PAGAMENTO_PENDENTE")
		  || tipoOperacao.equals("ESTORNO_CONTRATO_AVULSO")
		  || tipoOperacao.equals("CANCELAMENTO_CORRESP_BANCARIO")
		  || tipoOperacao.equals("TROCA")
		  || tipoOperacao.equals("SEGURO_PREVIDENTE")
		  || tipoOperacao.equals("EST_VENDA_CRED_LISTA_CASAMENTO")
		  || tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))
 		{
			return true;
		}
		else
			return false;
	}

	// Valores de sangria acumulados por código da forma associada
	public static Hashtable hashFormasSangria = new Hashtable();
	
	/**
	 * Type code that makes sangriasPorForma print the extra subtitle line.
	 */
	protected static int SANGRIA_CCB = 1;
	protected static int SANGRIA_FINIVEST = 2;
	
}
