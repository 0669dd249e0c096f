/*
 * Builds a tax category object from a category data holder, after checking that the holder has a
 * code and a start-of-validity date. montaCategoriaFiscal picks a builder by the holder's runtime
 * type. The Cofins, PIS and IPMF builders wrap a single percentage. The ICMS, IPI and ISS builders
 * look up each listed figure code in the repository held in figuras, refuse figures of the wrong
 * kind or with an earlier start date, and gather the rest into a set. Check failures reach the
 * caller as ExcecaoDadoInvalido, and callers get the one shared instance through getMyInstance.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioFiguraFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class MontadorValidadorCategoriaFiscal
{

	/**
	 * Single shared instance, created on the first getMyInstance call and returned on every later
	 * call.
	 */
	private static MontadorValidadorCategoriaFiscal myInstance;
	/**
	 * Message codes carried by the exceptions thrown when a check below fails.
	 */
	private static final String CODIGO_INEXISTENTE = "TB19";
	private static final String DADOS_INEXISTENTE = "TB20";
	private static final String FIGURA_EXISTENTE = "TB29";
	private static final String FIGURA_INEXISTENTE = "TB21";
	private static final String FIGURA_INVALIDA_ICMS = "TB30";
	private static final String FIGURA_INVALIDA_IPI = "TB32";
	private static final String FIGURA_INVALIDA_ISS = "TB31";

	// --------------------------------------------------------//
	// Métodos de Inicialização //
	// --------------------------------------------------------//

	private MontadorValidadorCategoriaFiscal() throws ExcecaoErroCAD
	{
	}

	// --------------------------------------------------------//
	// Atributos //
	// --------------------------------------------------------//

	private IntRepositorioFiguraFiscal figuras = FabricaDALGeral.getCadastroFiguraFiscal();
	private static final String PERCENTUAL_ICMS_INEXISTENTE = "TB16";

	/**
	 * Code used by the Cofins, IPMF and PIS builders when the holder has no percentage or the
	 * percentage has no value.
	 */
	public static final String PERCENTUAL_IMPOSTO_INEXISTENTE = "TB33";

	private static final String PERCENTUAL_ISS_INEXISTENTE = "TB18";

	// --------------------------------------------------------//
	// Métodos //
	// --------------------------------------------------------//

	public static synchronized MontadorValidadorCategoriaFiscal getMyInstance() throws ExcecaoErroCAD
	{
		// The method is synchronized, so two threads calling it at the same time cannot both
		// create an instance.
		if (myInstance == null)
			myInstance = new MontadorValidadorCategoriaFiscal();

		return myInstance;
	}

	public CategoriaFiscal montaCategoriaFiscal(DadosCategoriaFiscal dadosCategoria) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		CSIDebug.println("#### MontadorValidadorCategoriaFiscal.monta(...) ##INICIO##", 1);

		// A null holder is rejected with TB20 wrapped in ExcecaoObjetoInexistente before any field
		// is read.
		if (dadosCategoria == null)
		{
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(DADOS_INEXISTENTE));
		} // fim do dados null

		DadoString dCodigo = dadosCategoria.getCodigo();
		// The code must be non-null and non-empty. The comparison does not trim, so " " passes
		// this check and is left to the category constructors to judge.
		if (dCodigo == null || dCodigo.getValor() == null || dCodigo.getValor().equalsIgnoreCase(""))
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(CODIGO_INEXISTENTE));
		// The start date is required here because the ICMS, IPI and ISS builders compare each
		// figure's start date against it.
		if (dadosCategoria.getDataInicioValidade() == null || dadosCategoria.getDataInicioValidade().getValor() == null)
			throw new ExcecaoDadoInvalido("TB64", null, "Data de início de validade não informada.");

		CategoriaFiscal categoria = null;
		// Exactly one branch runs, chosen by the holder's runtime class. Each branch receives the
		// code object that has already been checked.
		if (dadosCategoria instanceof DadosCategoriaFiscalCofins)
		{
			DadosCategoriaFiscalCofins dados = (DadosCategoriaFiscalCofins) dadosCategoria;
			categoria = montaCofins(dados, dCodigo);
		} // fim do instanceof
		else if (dadosCategoria instanceof DadosCategoriaFiscalPIS)
		{
			DadosCategoriaFiscalPIS dados = (DadosCategoriaFiscalPIS) dadosCategoria;
			categoria = montaPIS(dados, dCodigo);
		} // fim do instanceof
		else if (dadosCategoria instanceof DadosCategoriaFiscalIPMF)
		{
			DadosCategoriaFiscalIPMF dados = (DadosCategoriaFiscalIPMF) dadosCategoria;
			categoria = montaIPMF(dados, dCodigo);
		} // fim do instanceof


		else if (dadosCategoria instanceof DadosCategoriaFiscalICMS)
		{
			DadosCategoriaFiscalICMS dados = (DadosCategoriaFiscalICMS) dadosCategoria;
			categoria = montaICMS(dados, dCodigo);
		} // fim do instanceof
		else if (dadosCategoria instanceof DadosCategoriaFiscalIPI)
		{
			DadosCategoriaFiscalIPI dados = (DadosCategoriaFiscalIPI) dadosCategoria;
			categoria = montaIPI(dados, dCodigo);
		} // fim do instanceof
		else if (dadosCategoria instanceof DadosCategoriaFiscalISS)
		{
			DadosCategoriaFiscalISS dados = (DadosCategoriaFiscalISS) dadosCategoria;
			categoria = montaISS(dados, dCodigo);
		} // fim do instanceof

		// Dates are copied only after the category is built, since the setters need the object. A
		// date that the setters reject with ExcecaoDataInvalida becomes an ExcecaoDadoInvalido
		// with no message code or cause.
		try
		{
			if (dadosCategoria.getDataUltimaAlteracao() != null)
				categoria.setDataUltimaAlteracao(dadosCategoria.getDataUltimaAlteracao().getValor());

			if (dadosCategoria.getDataInicioValidade() != null && dadosCategoria.getDataInicioValidade().getValor() != null)
				categoria.setDataInicioValidade(dadosCategoria.getDataInicioValidade().getValor());
		}

		catch (ExcecaoDataInvalida e)
		{
			throw new ExcecaoDadoInvalido();
		}

		CSIDebug.println("#### MontadorValidadorCategoriaFiscal.monta(...) ##FIM##", 1);
		return categoria;
	} // fim do monta


	private CategoriaFiscalCofins montaCofins(DadosCategoriaFiscalCofins dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		CSIDebug.println("#### MontadorValidadorCategoriaFiscal.montaCofins(...) ##INICIO##", 1);

		// Unlike the PIS and IPMF builders, this one passes TB33 directly rather than wrapping it
		// in ExcecaoObjetoInexistente.
		if (dados.getPercentual() == null || dados.getPercentual().getValor() == null)
			throw new ExcecaoDadoInvalido(PERCENTUAL_IMPOSTO_INEXISTENTE);

		PercentualImposto perc = dados.getPercentual().getValor();
		CategoriaFiscalCofins categoria = null;
		try
		{
			// The constructor can reject either the code or the percentage. Both cases reach the
			// caller as ExcecaoDadoInvalido wrapping the original exception.
			categoria = new CategoriaFiscalCofins(dCodigo.getValor(), perc);
		}
		catch (ExcecaoPercentualImpostoInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoStringInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}

		CSIDebug.println("#### MontadorValidadorCategoriaFiscal.montaCofins(...) ##FIM##", 1);
		return categoria;
	} // fim do monta


	private CategoriaFiscalICMS montaICMS(DadosCategoriaFiscalICMS dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		CSIDebug.println("#### MontadorValidadorCategoriaFiscal.montaICMS(...) ##INICIO##", 1);

		// An empty figure list is refused with TB21, so an ICMS category is only built with at
		// least one figure.
		if (dados.getFigurasFiscais() == null || dados.getFigurasFiscais().getValor() == null || dados.getFigurasFiscais().getValor().isEmpty())
		{
			CSIDebug.println("\to dado está sem figuras", 4);
			throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
		} // fim do figuras null
		Vector figs = dados.getFigurasFiscais().getValor();
		ConjuntoFiguraFiscalICMS cjFigs = new ConjuntoFiguraFiscalICMS();
		String dFigura;
		FiguraFiscal fig;
		CSIDebug.println("\tvou inserir as figuras", 2);
		// Each element is cast to DadoOpcaoVetor, and its code is the key for the repository
		// lookup. The first failing figure ends the whole build.
		for (int i = 0; i < figs.size(); i++)
		{
			dFigura = ((DadoOpcaoVetor) figs.elementAt(i)).getCodigo();
			try
			{
				CSIDebug.println("\tbuscando figura: " + dFigura, 3);
				// A code with no stored figure raises ExcecaoObjetoInexistente, which the catch
				// below turns into TB21.
				fig = figuras.busca(new ChaveString(dFigura));
				// A figure whose start date antesSemHora reports as before the category's start
				// date is refused with TB66. This exception is not one of the two caught below, so
				// it leaves the method as thrown.
				if (fig.getDataInicioValidade().antesSemHora(dados.getDataInicioValidade().getValor()))
				{
					throw new ExcecaoDadoInvalido("TB66");
				}
				// The lookup can return any kind of figure, so only ICMS figures are added. Any
				// other kind is refused with TB30.
				if (fig instanceof FiguraFiscalICMS)
					cjFigs.inclui((FiguraFiscalICMS) fig);
				else
					throw new ExcecaoDadoInvalido(FIGURA_INVALIDA_ICMS);
			}	//fim do try
			catch (ExcecaoObjetoInexistente inexistente)
			{
				throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
			}	//fim do catch
			catch (ExcecaoObjetoJaExistente e)
			{
				throw new ExcecaoDadoInvalido(e);
			}	//fim do catch
		}	//fim do for

		CategoriaFiscalICMS categoria = null;
		try
		{
			// The constructor can still reject the code or the assembled figure set. Both cases
			// are rethrown as ExcecaoDadoInvalido.
			categoria = new CategoriaFiscalICMS(dCodigo.getValor(), cjFigs);
		} // fim do try
		catch (ExcecaoStringInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoFiguraFiscalInvalida e)
		{
			throw new ExcecaoDadoInvalido(e);
		}

		CSIDebug.println("#### MontadorValidadorCategoriaFiscal.montaICMS(...) ##FIM##", 1);
		return categoria;
	} // fim do monta


	private CategoriaFiscalIPI montaIPI(DadosCategoriaFiscalIPI dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		CSIDebug.println("#### MontadorValidadorCategoriaFiscal.montaIPI(...) ##INICIO##", 1);
		// Same rule as for ICMS: a missing or empty figure list is refused with TB21 before any
		// lookup.
		if (dados.getFigurasFiscais() == null || dados.getFigurasFiscais().getValor() == null || dados.getFigurasFiscais().getValor().isEmpty())
			throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
		CSIDebug.println("\tfiguras ok", 2);
		Vector figs = dados.getFigurasFiscais().getValor();
		ConjuntoFiguraFiscalIPI cjFigs = new ConjuntoFiguraFiscalIPI();
		String dFigura;
		FiguraFiscal fig;
		// Uses the same per-figure steps as the ICMS loop: lookup by code, start-date check with
		// TB66, then a kind check.
		for (int i = 0; i < figs.size(); i++)
		{
			dFigura = ((DadoOpcaoVetor) figs.elementAt(i)).getCodigo();
			try
			{
				fig = figuras.busca(new ChaveString(dFigura));
				if (fig.getDataInicioValidade().antesSemHora(dados.getDataInicioValidade().getValor()))
				{
					throw new ExcecaoDadoInvalido("TB66");
				}
				// Only IPI figures are accepted. A figure of any other kind is refused with TB32.
				if (fig instanceof FiguraFiscalIPI)
					cjFigs.inclui((FiguraFiscalIPI) fig);
				else
					throw new ExcecaoDadoInvalido(FIGURA_INVALIDA_IPI);
			}	//fim do try
			catch (ExcecaoObjetoInexistente inexistente)
			{
				// A figure code with no stored figure maps to TB21.
				throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
			}	//fim do catch
			catch (ExcecaoObjetoJaExistente e)
			{
				throw new ExcecaoDadoInvalido(e);
			}	//fim do catch
		}	//fim do for

		CategoriaFiscalIPI categoria = null;
		try
		{
			// The constructor's rejection of the code or the figure set is rethrown as
			// ExcecaoDadoInvalido.
			categoria = new CategoriaFiscalIPI(dCodigo.getValor(), cjFigs);
		}
		catch (ExcecaoStringInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoFiguraFiscalInvalida e)
		{
			throw new ExcecaoDadoInvalido(e);
		}

		CSIDebug.println("#### MontadorValidadorCategoriaFiscal.montaIPI(...) ##FIM##", 1);
		return categoria;
	}	//fim do montaIPI


	private CategoriaFiscalIPMF montaIPMF(DadosCategoriaFiscalIPMF dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// A missing percentage is reported as TB33 wrapped in ExcecaoObjetoInexistente.
		if (dados.getPercentual() == null || dados.getPercentual().getValor() == null)
		{
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(PERCENTUAL_IMPOSTO_INEXISTENTE));
		}
		PercentualImposto perc = dados.getPercentual().getValor();
		try
		{
			// Returns from inside the try. The constructor's two checked exceptions are converted
			// below.
			CategoriaFiscalIPMF categoria = new CategoriaFiscalIPMF(dCodigo.getValor(), perc);
			return categoria;
		}
		catch (ExcecaoStringInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoPercentualImpostoInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
	}	//fim do montaIPMF


	private CategoriaFiscalISS montaISS(DadosCategoriaFiscalISS dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// A missing or empty figure list is refused with TB21.
		if (dados.getFigurasFiscais() == null || dados.getFigurasFiscais().getValor() == null || dados.getFigurasFiscais().getValor().isEmpty())
			throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
		Vector figs = dados.getFigurasFiscais().getValor();
		ConjuntoFiguraFiscalISS cjFigs = new ConjuntoFiguraFiscalISS();
		String dFigura;
		FiguraFiscal fig;
		for (int i = 0; i < figs.size(); i++)
		{
			dFigura = ((DadoOpcaoVetor) figs.elementAt(i)).getCodigo();
			try
			{
				fig = figuras.busca(new ChaveString(dFigura));
				// The same start-date rule as the ICMS and IPI builders: an earlier figure start
				// date raises TB66.
				if (fig.getDataInicioValidade().antesSemHora(dados.getDataInicioValidade().getValor()))
				{
					throw new ExcecaoDadoInvalido("TB66");
				}
				// The second test refuses any figure that is also an ICMS figure, even when it
				// passes the ISS instanceof test. Such figures, and any other kind, get TB31.
				if (fig instanceof FiguraFiscalISS && !(fig instanceof FiguraFiscalICMS))
					cjFigs.inclui((FiguraFiscalISS) fig);
				else
					throw new ExcecaoDadoInvalido(FIGURA_INVALIDA_ISS);
			}	//fim do try
			catch (ExcecaoObjetoInexistente inexistente)
			{
				throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
			}	//fim do catch
			catch (ExcecaoObjetoJaExistente e)
			{
				throw new ExcecaoDadoInvalido(e);
			}	//fim do catch
		}	//fim do for

		CategoriaFiscalISS categoria = null;
		try
		{
			// The constructor's rejection of the code or the figure set is rethrown as
			// ExcecaoDadoInvalido.
			categoria = new CategoriaFiscalISS(dCodigo.getValor(), cjFigs);
		}
		catch (ExcecaoStringInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoFiguraFiscalInvalida e)
		{
			throw new ExcecaoDadoInvalido(e);
		}

		return categoria;
	}	//fim do montaISS


	private CategoriaFiscalPIS montaPIS(DadosCategoriaFiscalPIS dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// Same percentage rule as montaIPMF: TB33 wrapped in ExcecaoObjetoInexistente.
		if (dados.getPercentual() == null || dados.getPercentual().getValor() == null)
		{
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(PERCENTUAL_IMPOSTO_INEXISTENTE));
		}
		PercentualImposto perc = dados.getPercentual().getValor();

		try
		{
			// The constructor's rejection of the code or the percentage is converted below.
			CategoriaFiscalPIS categoria = new CategoriaFiscalPIS(dCodigo.getValor(), perc);
			return categoria;
		}
		catch (ExcecaoStringInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoPercentualImpostoInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
	}	//fim do montaPIS

}	//fim do MontadorValidadorCategoriaFiscal
