/*
 * Handles insert, update, delete, existence checks and in-memory assembly of
 * DadosEventoRecebimento data. atualiza, consulta, exclui, inclui and monta first reject any
 * DadosGerais that is not a DadosEventoRecebimento. They then hand the data to the shared
 * MontadorValidadorEventosRecebimento to build the domain object and pass it to the
 * IntRepositorioEventoRecebimento fetched once in the private constructor. The single instance
 * comes from getMyInstance. When a repository error arrives as ExcecaoErroCAD whose original cause
 * is ExcecaoIntegridadeReferencial, it is turned into ExcecaoDadoInvalido; other errors are
 * rethrown unchanged.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioEventoRecebimento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoAssociacaoPlanoComEventoNaoPermitida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class ManutencaoDadosEventosRecebimento extends ManutencaoDadosGerais {

	/**
	 * Shared validator and assembler; this field initializer runs before the constructor body, so
	 * the montador is ready before any operation starts.
	 */
	private MontadorValidadorEventosRecebimento montador =
		MontadorValidadorEventosRecebimento.getMyInstance();
	/**
	 * Assigned once in the constructor from FabricaDALEP; if that lookup throws, construction
	 * fails, so no instance exists with this field unset.
	 */
	private IntRepositorioEventoRecebimento repositorio;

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
		// Updates an existing event: checks the type, derives the integer key from the code and
		// optionally checks the stored version. It then builds the object through the montador,
		// raises its version by one and stores it, so an object assembled with version 4 is saved
		// as version 5.
		EventoRecebimentoExtensivel objeto;

		try {
			if (!(dado instanceof DadosEventoRecebimento)) {
				throw new ExcecaoDadoInvalido("TG40", "DadosEventoRecebimento", null);
			}
			DadosEventoRecebimento dados = (DadosEventoRecebimento) dado;
			Chave chave = this.getChave(dados);

			try {
				// With checaVersao set, the repository is asked about the caller's version number
				// for this key; a false answer stops the update with ExcecaoVersaoIncorreta
				// wrapped in ExcecaoDadoInvalido.
				if (checaVersao
					&& (!repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave))) {
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
				}
			} catch (ExcecaoCADFatal e) {
				// A fatal repository failure becomes ExcecaoErroCAD, which the outer catch below
				// then inspects like any other repository error.
				throw new ExcecaoErroCAD(e);
			}

			objeto = montador.montaEventoRecebimento(dados);
			objeto.setNumeroVersao(objeto.getNumeroVersao() + 1);

			repositorio.atualiza(objeto);

		} catch (ExcecaoErroCAD e) {
			// Referential-integrity failures are reported as invalid data that wraps the original
			// cause; all other repository errors propagate unchanged.
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial) {
				throw new ExcecaoDadoInvalido(e.getExcecaoOriginal());
			} else {
				throw e;
			}
		}
	}

	/**
	 * Asks the repository whether an event matches the code, the manual code and the validity
	 * period; a missing validity is sent as a default-constructed Periodo instead of null.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		if (!(dado instanceof DadosEventoRecebimento)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosEventoRecebimento", null);
		}
		DadosEventoRecebimento dadoEvRec = (DadosEventoRecebimento) dado;

		ChaveInteira identificador;
		ChaveInteira codigoManual;
		Periodo validade = null;

		// Both getCodigo and getCodigoManual must be non-null; their values become the two
		// ChaveInteira keys.
		identificador = new ChaveInteira(dadoEvRec.getCodigo().getValor());
		codigoManual = new ChaveInteira(dadoEvRec.getCodigoManual().getValor());
		validade = new Periodo();
		if (((DadosEventoRecebimento) dado).getValidade() != null) {
			validade = ((DadosEventoRecebimento) dado).getValidade().getValor();
		}

		return repositorio.consulta(identificador, codigoManual, validade);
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
		// Deletes by the key from getChave.
		if (!(dado instanceof DadosEventoRecebimento)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosEventoRecebimento", null);
		}
		Chave chave = this.getChave(dado);
		try {
			// getChave always builds a ChaveInteira, so this cast holds.
			repositorio.exclui((ChaveInteira) chave);
		} catch (ExcecaoErroCAD e) {
			// Here the integrity failure is reported by its error code only, whereas atualiza and
			// inclui wrap the original exception.
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial) {
				throw new ExcecaoDadoInvalido(e.getCodigo());
			} else {
				throw e;
			}
		}

	}
	/**
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#getChave(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		// Any failure, such as a wrong type or a missing code, is wrapped in ExcecaoDadoInvalido,
		// so callers see a single exception type.
		try {
			DadosEventoRecebimento dados = (DadosEventoRecebimento) dado;
			return new ChaveInteira(dados.getCodigo().getValor());
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}
	/**
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#inclui(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public void inclui(DadosGerais dado)
			throws
				ExcecaoDadoInvalido,
				ExcecaoErroCAD,
				ExcecaoObjetoJaExistente,
				ExcecaoAssociacaoPlanoComEventoNaoPermitida {
		// Inserts a new event: the montador builds and validates the object, and the repository
		// stores it with the version number left as assembled.
		if (!(dado instanceof DadosEventoRecebimento)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosEventoRecebimento", null);
		}

		try {
			DadosEventoRecebimento dados = (DadosEventoRecebimento) dado;
			EventoRecebimentoExtensivel objeto = montador.montaEventoRecebimento(dados);

			repositorio.inclui(objeto);

		} catch (ExcecaoErroCAD e) {
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial) {
				throw new ExcecaoDadoInvalido(e.getExcecaoOriginal());
			} else {
				throw e;
			}
		}

	}
	/**
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#monta(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		// Builds the event object from the data without storing it.
		EventoRecebimento objeto = null;
		if (!(dado instanceof DadosEventoRecebimento)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosEventoRecebimento", null);
		}
		DadosEventoRecebimento dados = (DadosEventoRecebimento) dado;
		objeto = montador.montaEventoRecebimento(dados);
		return objeto;
	}

	public static void main(String[] args) throws Exception {
	}

	/**
	 * Private, so instances come only through getMyInstance; any error while fetching the
	 * repository is rethrown as ExcecaoCADFatal, which getMyInstance passes on.
	 */
	private ManutencaoDadosEventosRecebimento() throws ExcecaoCADFatal {
		super();
		try {

			repositorio = FabricaDALEP.getCadastroEventoRecebimento();

		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	private static ManutencaoDadosEventosRecebimento myInstance = null;
	
	/**
	 * O construtor da classe eh privado pois esta classe deve ser uma
	 * implementacao singleton.  Em vez do construtor deve-se usar o
	 * metodo <code>getMyInstance</code>para obter a unica instancia da
	 * classe.
	 * 
	 * @return retorna uma instancia desta classe.
	 */
	public static ManutencaoDadosEventosRecebimento getMyInstance() throws ExcecaoCADFatal {
		// Created on the first call, and later calls return that same instance; if creation
		// throws, myInstance stays null and the next call tries again.
		if (myInstance == null) {
			myInstance = new ManutencaoDadosEventosRecebimento();
		}
		return myInstance;
	}

}
