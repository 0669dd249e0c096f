package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioGrupoComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

/**
 * Maintains GrupoComponente records the same way as the component class, keyed by store code and
 * group code; null or other types are rejected with code TG40.
 */
public class ManutencaoDadosGrupoComponente extends ManutencaoDadosGerais
{
	/**
	 * Classe usada para manutenção de dados dos grupos de componentes.
	 */

	private MontadorValidadorGrupoComponente montador = MontadorValidadorGrupoComponente.getMyInstance();

	private IntRepositorioGrupoComponente repositorio;

	/**
	 * @param dado DadosGrupoComponente
	 * @throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		return null;
	}

	/**
	 * Atualiza componente.
	 * @param dado DadosGrupoComponente
	 * @return void
	 * @throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println(
				"ManutencaoDadosGrupoComponente.atualiza()->INICIO");

		if (dado != null && dado instanceof DadosGrupoComponente)
		{
			DadosGrupoComponente dados = (DadosGrupoComponente) dado;

			// The key is built first so the version check can use it; a missing store code or
			// group code fails here.
			Chave chave = this.getChave(dados);

			try
			{
				//Verifica se a versão do registro é atual
				if (checaVersao)
				{
					// The stored version is compared only when checaVersao is true.
					if (!repositorio.versaoRegNaoAtualizado(
							dados.getNumeroVersao(), chave))
					{
						throw new ExcecaoDadoInvalido(
								new ExcecaoVersaoIncorreta());
					}
				}
			}
			catch (ExcecaoCADFatal e)
			{
				throw new ExcecaoErroCAD(e);
			}

			GrupoComponente objeto = montador.montaGrupoComponente(dados);
			// The stored version is the read version plus one, so 3 becomes 4.
			objeto.setNumeroVersao(objeto.getNumeroVersao() + 1);
			try
			{
				this.repositorio.atualiza(objeto);
			}
			catch (ExcecaoErroCAD eCad)
			{
				// A referential-integrity cause becomes a data error carrying its code; other
				// repository errors are rethrown.
				if (eCad.getExcecaoOriginal() != null && eCad
						.getExcecaoOriginal() instanceof
						ExcecaoIntegridadeReferencial)
				{
					throw new ExcecaoDadoInvalido(
							eCad.getExcecaoOriginal().getCodigo());
				}
				else
				{
					throw eCad;
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosGrupoComponente", null);
		}
	}

	/**
	 * Verifica se o Grupo de componentes existe.
	 * @param dado DadosGrupoComponente
	 * @return boolean, true se o componente estiver cadastrado(true).
	 * @throws ExcecaoDadoInvalido, ExcecaoErroCAD
	 */
	public boolean consulta(DadosGerais dado)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if (dado != null && dado instanceof DadosGrupoComponente)
		{
			Chave chave = this.getChave(dado);
			return this.repositorio.consulta(chave);
		}
		throw new ExcecaoDadoInvalido("TG40", "DadosGrupoComponente", null);
	}

	/**
	 * Exclui o Grupo de componentes do cadastro.
	 * @param dado DadosGrupoComponente
	 * @throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if (dado == null || !(dado instanceof DadosGrupoComponente))
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosGrupoComponente", null);
		}

		Chave chave = this.getChave(dado);
		this.repositorio.exclui(chave);
	}

	/**
	 * Cria a chave a partir do <code>DadosGrupoComponente</code>
	 * @param dado
	 * @return Chave Objeto que identifica univocamente o
	 *  Objeto dentro do Cadastro.
	 * @throws ExcecaoDadoInvalido
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		try
		{
			DadosGrupoComponente dados = (DadosGrupoComponente) dado;
			// The group key uses getCodigo, where the component key uses getNumero.
			if (dados.getCodigoLoja() != null && dados.getCodigo() != null)
			{
				return new ChaveGrupoComponente(
						dados.getCodigoLoja().getValor(),
						dados.getCodigo().getValor());
			}
			throw new ExcecaoDadoInvalido();
		}
		catch (Exception e)
		{
			// Cast failures and missing fields both become ExcecaoDadoInvalido wrapping the cause.
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}
	}

	/**
	 * Valida o objeto e inclui o Grupo de Componentes.
	 * @param dado DadosGrupoComponente
	 * @return void
	 * @throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	 */
	public void inclui(DadosGerais dado)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		CSIDebug.println(
				"ManutencaoDadosGrupoComponente.inclui()->INICIO");

		if (dado != null && dado instanceof DadosGrupoComponente)
		{
			DadosGrupoComponente dados = (DadosGrupoComponente) dado;

			GrupoComponente objeto = montador.montaGrupoComponente(dados);
			try
			{
				this.repositorio.inclui(objeto);
			}
			catch (ExcecaoErroCAD eCad)
			{
				if (eCad.getExcecaoOriginal() != null && eCad
						.getExcecaoOriginal() instanceof
						ExcecaoIntegridadeReferencial)
				{
					throw new ExcecaoDadoInvalido(
							eCad.getExcecaoOriginal().getCodigo());
				}
				else
				{
					throw eCad;
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("TG40", "DadosGrupoComponente", null);
		}
	}

	/**
	 * @param dado DadosGrupoComponente
	 * @return ObjetoCadastro
	 * @throws ExcecaoDadoInvalido, ExcecaoErroCAD
	 */
	public ObjetoCadastro monta(DadosGerais dado)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		return null;
	}

	public static void main(String[] args) throws Exception
	{}

	/**
	 * Factory failures become ExcecaoCADFatal, so no instance exists without a repository.
	 */
	public ManutencaoDadosGrupoComponente() throws ExcecaoCADFatal
	{
		try
		{
			this.repositorio =
					FabricaDALGeral.getCadastroGrupoComponente();
		}
		catch (Exception e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}
}
