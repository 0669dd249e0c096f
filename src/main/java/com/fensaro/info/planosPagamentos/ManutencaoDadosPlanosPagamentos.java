/*
 * Maintains PlanoPagamento records from DadosPlanoPagamento input. atualiza, consulta, exclui,
 * inclui and monta reject any other DadosGerais type with ExcecaoDadoInvalido. Where needed they
 * build the object through the shared MontadorValidadorPlanosPagamentos, then call the
 * IntRepositorioPlanosPagamento taken from FabricaDALGeral in the constructor. The constructor is
 * public, so each new instance fetches its own repository. Repository errors whose cause is
 * ExcecaoIntegridadeReferencial become ExcecaoDadoInvalido carrying only the error code.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioPlanosPagamento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoAssociacaoPlanoComEventoNaoPermitida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosPlanosPagamentos extends ManutencaoDadosGerais {

	private MontadorValidadorPlanosPagamentos montador =
		MontadorValidadorPlanosPagamentos.getMyInstance();
	private IntRepositorioPlanosPagamento repositorio;

	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws
			ExcecaoDadoInvalido,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoAssociacaoPlanoComEventoNaoPermitida {

		// Debug trace of the arguments and the incoming version number.
		CSIDebug.println(
			"ManutencaoDadosPlanoPag::atualiza("
				+ dado
				+ ","
				+ checaVersao
				+ "), numVersao: "
				+ dado.getNumeroVersao());

		PlanoPagamento objeto;
		try {

			if ((dado != null) && (dado instanceof DadosPlanoPagamento)) {
				DadosPlanoPagamento dados = (DadosPlanoPagamento) dado;
				Chave chave = this.getChave(dados);

				try {
					// With checaVersao set, a false answer from versaoRegNaoAtualizado for this
					// version and key stops the update with ExcecaoVersaoIncorreta.
					if (checaVersao
						&& (!repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave))) {
						throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
					}
				} catch (ExcecaoCADFatal e) {
					// Converted to ExcecaoErroCAD so that the outer catch applies the same
					// integrity rule to it.
					throw new ExcecaoErroCAD(e);
				}

				objeto = montador.montaPlanoPagamento(dados);
				// The stored version is one above the assembled one; for example, 7 becomes 8.
				objeto.setNumeroVersao(objeto.getNumeroVersao() + 1);
				repositorio.atualiza(objeto);
			} else {
				throw new ExcecaoDadoInvalido("TG40", "DadosPlanoPagamento", null);
			}
		} catch (ExcecaoErroCAD e) {
			// Integrity failures are reported by error code alone; any other repository error
			// propagates unchanged.
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial) {
				throw new ExcecaoDadoInvalido(e.getCodigo());
			} else {
				throw e;
			}
		}

	}
	/**
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#consulta(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		// Existence is checked by the integer key from getChave alone.
		if ((dado != null) && (dado instanceof DadosPlanoPagamento)) {
			Chave chave = this.getChave(dado);
			return repositorio.consulta(chave);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "DadosPlanoPagamento", null);
		}
	}
	/**
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#exclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void exclui(DadosGerais dado)
			throws
				ExcecaoIntegridadeReferencial,
				ExcecaoDadoInvalido,
				ExcecaoErroCAD,
				ExcecaoObjetoInexistente {
		if ((dado != null) && (dado instanceof DadosPlanoPagamento)) {
			Chave chave = this.getChave(dado);
			try {
				// Traces before and after the delete; the second trace prints only if the
				// repository returns normally.
				CSIDebug.println(
					"ManutencaoDadosPlanPag::exclui()-CHAMA repositorio.exclui(" + chave + ")");
				repositorio.exclui(chave);
				CSIDebug.println(
					"ManutencaoDadosPlanPag::exclui()-CHAMOU repositorio.exclui(" + chave + ")");
			} catch (ExcecaoErroCAD e) {
				if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} else {
					throw e;
				}
			}
		} else {
			throw new ExcecaoDadoInvalido("TG40", "DadosPlanoPagamento", null);
		}
	}
	/**
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#getChave(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		// A cast failure or a missing code ends up as ExcecaoDadoInvalido.
		try {
			DadosPlanoPagamento dados = (DadosPlanoPagamento) dado;
			return new ChaveInteira(dados.getCodigo().getValor());
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}
	/**
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#inclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		// Builds and validates through the montador, then inserts; the version number is left as
		// assembled.
		if ((dado != null) && (dado instanceof DadosPlanoPagamento)) {
			try {
				DadosPlanoPagamento dados = (DadosPlanoPagamento) dado;
				PlanoPagamento objeto = montador.montaPlanoPagamento(dados);
				repositorio.inclui(objeto);
			} catch (ExcecaoErroCAD e) {
				if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				} else {
					throw e;
				}
			}
		} else {
			throw new ExcecaoDadoInvalido("TG40", "DadosPlanoPagamento", null);
		}
	}
	/**
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#monta(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		PlanoPagamento objeto = null;
		// Builds the plan object without storing it.
		if ((dado != null) && (dado instanceof DadosPlanoPagamento)) {
			DadosPlanoPagamento dados = (DadosPlanoPagamento) dado;
			objeto = montador.montaPlanoPagamento(dados);
		} else {
			throw new ExcecaoDadoInvalido("TG40", "DadosPlanoPagamento", null);
		}
		return objeto;
	}

	public static void main(String[] args) throws Exception {
	}

	/**
	 * Each new instance asks FabricaDALGeral for a repository; any failure aborts construction as
	 * ExcecaoCADFatal.
	 */
	public ManutencaoDadosPlanosPagamentos() throws ExcecaoCADFatal {
		super();
		try {

			repositorio = FabricaDALGeral.getCadastroPlanosPagamento();

		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}

}
