/*
 * Builds a tax figure from a figure data holder, resolving the records it refers to through the
 * FabricaDALGeral repositories. montaFiguraFiscal first looks up the fiscal location and then
 * branches on the holder's runtime type. The IPI branch also fetches the nature of operation, the
 * ICMS branch fetches that and a percentage, and the ISS branch fetches only a percentage. After
 * construction it copies dates, version number, location and tax situation onto the figure. Any
 * exception inside is rethrown as ExcecaoDadoInvalido, and callers reach the method through the
 * lazily created singleton.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;

public class MontadorValidadorFiguraFiscal
{

	// --------------------------------------------------------//
	// Métodos de Inicialização //
	// --------------------------------------------------------//
	private static MontadorValidadorFiguraFiscal myInstance;

	private MontadorValidadorFiguraFiscal()
	{
	}

	// --------------------------------------------------------//
	// Métodos //
	// --------------------------------------------------------//

	public static synchronized MontadorValidadorFiguraFiscal getMyInstance()
	{
		// Lazy creation under a synchronized method, so at most one instance is made.
		if (myInstance == null)
		{
			myInstance = new MontadorValidadorFiguraFiscal();
		}
		return myInstance;
	}	// fim do método getMyInstance

	public FiguraFiscal montaFiguraFiscal(DadosFiguraFiscal dado) throws ExcecaoDadoInvalido
	{
		// Both situation codes are compared without regard to case, so "n" or "i" also skip the
		// percentage lookup.
		String SIT_NAO_TRIBUTADA = "N", SIT_ISENTO = "I";
		FiguraFiscal objRet;
		if (dado == null)
		{
			throw new ExcecaoDadoInvalido("Null value for dado");
		}
		try
		{

			// A holder of any other type leaves objRet null. The unconditional setNumeroVersao
			// call below then fails, and the catch turns that failure into ExcecaoDadoInvalido.
			objRet = null;

			// The location is looked up before branching, so an unknown or missing location code
			// fails for every kind of figure.
			LocalFiscal localFiscal = FabricaDALGeral.getCadastroLocalFiscal().busca(new ChaveString(dado.getLocalFiscal().getValor()));


			if (dado instanceof DadosFiguraFiscalIPI)
			{
				DadosFiguraFiscalIPI dados = (DadosFiguraFiscalIPI) dado;

				NaturezaOperacao naturezaOper = FabricaDALGeral.getCadastroNaturezaOperacao().busca(new ChaveString(dados.getNaturezaOperacao().getValor()));

				objRet = new FiguraFiscalIPI(dados.getCodigo().getValor(), naturezaOper, localFiscal, dados.getPercentualImposto().getValor(), dados
						.getSituacaoTributaria().getValor());


			}	// fim do if
			else if (dado instanceof DadosFiguraFiscalICMS)
			{
				DadosFiguraFiscalICMS dados = (DadosFiguraFiscalICMS) dado;
				// Situações não tributada e isenta não têm percentual
				PercentualImpostoComCodigo percentual = null;
				// For any other situation, the percentage record is fetched by the code the holder
				// stores. For "N" or "I", the figure is built with a null percentage.
				if (!dado.getSituacaoTributaria().getValor().equalsIgnoreCase(SIT_NAO_TRIBUTADA) && !dado.getSituacaoTributaria().getValor().equalsIgnoreCase(SIT_ISENTO))
					percentual = FabricaDALGeral.getCadastroPercentualImposto().busca(new ChaveString(((DadosFiguraFiscalISS) dados).getPercentualImposto().getValor()));


				NaturezaOperacao naturezaOper = FabricaDALGeral.getCadastroNaturezaOperacao().busca(new ChaveString(dados.getNaturezaOperacao().getValor()));

				objRet = new FiguraFiscalICMS(dados.getCodigo().getValor(), dados.getReducaoSubst().getValor(), naturezaOper, localFiscal, dados
						.getPerfilFiscal().getValor(), percentual, dados.getSituacaoTributaria().getValor());

			}	// fim do if
			else if (dado instanceof DadosFiguraFiscalISS)
			{
				DadosFiguraFiscalISS dados = (DadosFiguraFiscalISS) dado;
				PercentualImpostoComCodigo percentual = null;
				if (!dado.getSituacaoTributaria().getValor().equalsIgnoreCase(SIT_NAO_TRIBUTADA) && !dado.getSituacaoTributaria().getValor().equalsIgnoreCase(SIT_ISENTO))
					percentual = FabricaDALGeral.getCadastroPercentualImposto().busca(new ChaveString(dados.getPercentualImposto().getValor()));

				// An ISS figure is built without a nature of operation, so only the location and
				// percentage lookups apply.
				objRet = new FiguraFiscalISS(dados.getCodigo().getValor(), localFiscal, percentual, dados.getSituacaoTributaria().getValor());

			}	// fim do if
			// Dates are optional on the holder and are copied only when present.
			if (dado.getDataInicioValidade() != null)
				objRet.setDataInicioValidade(dado.getDataInicioValidade().getValor());
			if (dado.getDataUltimaAlteracao() != null)
				objRet.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());

			objRet.setNumeroVersao(dado.getNumeroVersao());

			if (dado.getLocalFiscal() != null)
			{
				// The figure ends up holding a LocalFiscal built from the code alone, replacing
				// the one found at the start. The earlier lookup still serves to reject codes with
				// no stored location.
				objRet.setLocalFiscal(new LocalFiscal(dado.getLocalFiscal().getValor()));
			}	// fim do if
			if (dado.getSituacaoTributaria() != null)
			{
				objRet.setSituacaoTributaria(dado.getSituacaoTributaria().getValor());
			}	// fim do if
		}	// fim do try
		catch (Exception e)
		{
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}	// fim do catch
		return objRet;
	}	// fim do método montaFiguraFiscal

}

// fim da classe MontadorValidadorFiguraFiscal
