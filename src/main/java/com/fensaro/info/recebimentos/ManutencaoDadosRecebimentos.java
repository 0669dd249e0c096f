/*
 * Handles create, read, update and delete operations for receipt forms. Each operation accepts a
 * generic DadosGerais and works only when it is a DadosFormasRecebimento, otherwise it throws
 * ExcecaoDadoInvalido with code TG40. A shared validator-builder turns the data into a
 * FormasRecebimento, and a repository obtained at construction stores it. The key is always an
 * integer key built from the data's code.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class ManutencaoDadosRecebimentos extends ManutencaoDadosGerais {
	
	/**
	 * Returns null whatever the input.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
	throws
		ExcecaoDadoInvalido,
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente {
		return null;
	}
	
	public void atualiza(DadosGerais dado, boolean checaVersao)
	throws
		ExcecaoDadoInvalido,
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente {
		// The instanceof test also rejects null, so a single check covers both cases.
		if (dado != null && (dado instanceof DadosFormasRecebimento)) {	
			DadosFormasRecebimento dados = (DadosFormasRecebimento)dado;
			Chave chave = this.getChave(dados);
			try {
				// With checaVersao, the repository must confirm the record's version for this key;
				// if it does not, the update stops with ExcecaoVersaoIncorreta wrapped in
				// ExcecaoDadoInvalido. A fatal repository error becomes ExcecaoErroCAD.
				if ((checaVersao)
					&& (!repositorio.versaoRegNaoAtualizado(
						((DadosGerais) dados).getNumeroVersao(),
						chave))) {
					throw new ExcecaoDadoInvalido(
						new ExcecaoVersaoIncorreta());
				}
			}
			catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			}
			FormasRecebimento objeto = montador.montaFormaRecebimentos(dados);
			// The object is built from the incoming data, so its version comes from the caller;
			// for example version 3 is stored as 4.
			objeto.setNumeroVersao(objeto.getNumeroVersao() + 1);
			try {
				repositorio.atualiza(objeto);
			}
			catch (ExcecaoErroCAD e) {
				// Referential-integrity failures reach the caller as invalid data carrying the
				// original code; every other repository error is rethrown unchanged.
				if (e.getExcecaoOriginal()
					instanceof ExcecaoIntegridadeReferencial) {
					throw new ExcecaoDadoInvalido(
						e.getExcecaoOriginal().getCodigo());
				}
				else {
					throw e;
				}
			}
		}
		else {
			throw new ExcecaoDadoInvalido(
				"TG40",
				"DadosFormasRecebimento",
				null);
		}
	}
	
	public boolean consulta(DadosGerais dado)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		// Reports through the repository whether a record exists for the integer key.
		if (dado != null && (dado instanceof DadosFormasRecebimento)) {
			Chave chave = this.getChave(dado);
			return (repositorio.consulta(chave));
		}
		else {
			throw new ExcecaoDadoInvalido(
				"TG40",
				"DadosFormasRecebimento",
				null);
		}
	}
	
	public void exclui(DadosGerais dado)
	throws
		ExcecaoIntegridadeReferencial,
		ExcecaoDadoInvalido,
		ExcecaoErroCAD,
		ExcecaoObjetoInexistente {
		if (dado != null && (dado instanceof DadosFormasRecebimento)) {	
			// Deletes by key alone, without building or validating an object.
			Chave chave = this.getChave(dado);
			repositorio.exclui(chave);
		}
		else {
			throw new ExcecaoDadoInvalido(
				"TG40",
				"DadosFormasRecebimento",
				null);
		}
	}
	
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		// Any failure, such as the wrong data type or a null code, is wrapped in
		// ExcecaoDadoInvalido with an empty code.
		try {
			DadosFormasRecebimento dados = (DadosFormasRecebimento)dado;
			return (new ChaveInteira(dados.getCodigo().getValor()));
		}
		catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}
	
	public void inclui(DadosGerais dado)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if (dado != null && (dado instanceof DadosFormasRecebimento)) {	
			DadosFormasRecebimento dados = (DadosFormasRecebimento)dado;
			// Validation and assembly happen before the insert, so invalid data throws before the
			// repository is called.
			FormasRecebimento objeto = montador.montaFormaRecebimentos(dados);
			try {
				repositorio.inclui(objeto);
			}
			catch (ExcecaoErroCAD e) {
				if (e.getExcecaoOriginal()
					instanceof ExcecaoIntegridadeReferencial) {
					throw new ExcecaoDadoInvalido(
						e.getExcecaoOriginal().getCodigo());
				}
				else {
					throw e;
				}
			}
		}
		else {
			throw new ExcecaoDadoInvalido(
				"TG40",
				"DadosFormasRecebimento",
				null);
		}
	}
	
	public ObjetoCadastro monta(DadosGerais dado)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD {
	    FormasRecebimento objeto = null;
		if (dado != null && (dado instanceof DadosFormasRecebimento)) {
			DadosFormasRecebimento dados = (DadosFormasRecebimento)dado;
			// Builds and validates the object without storing it.
			objeto = montador.montaFormaRecebimentos(dados);
		}
		else {
			throw new ExcecaoDadoInvalido(
				"TG40",
				"DadosFormasRecebimento",
				null);
		}
		return (objeto);
	}
	
	public ManutencaoDadosRecebimentos() throws ExcecaoCADFatal {
		super();
		try {
			// Any failure to get the repository is turned into ExcecaoCADFatal, so the object is
			// never created without one.
			this.repositorio = FabricaDALGeral.getCadastroRecebimentos();
		}
		catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}
	/**
	 * Field initializers run right after super(), so the builder is ready before the constructor
	 * body sets the repository.
	 */
	private MontadorValidadorRecebimentos montador = MontadorValidadorRecebimentos.getMyInstance();

	private IntRepositorioRecebimentosRelacional repositorio;

    public static void main(String[] args) throws Exception{
    }
}
