/*
 * Adapts a MontaConfComponente, created in the constructor, to IntManutencaoDados by forwarding
 * every maintenance and validation call to it. It also keeps a lot-number register in step with
 * the components. inclui first includes the component and then adds a NumerosLoteComponente under
 * the same key. exclui removes the component first and then its lot entry. getBancosUtilizados
 * answers operations 1, 2 and 5 locally and passes every other operation to the delegate.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.lotes.CadastroNumeroLoteComponente;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class MontaConfComponenteSC implements IntManutencaoDados
{
	/**
	 * Classe usada para montar DadosComponente
	 * de forma que os mesmos sejam manipulados pela parte
	 * server side do PDV
	 * com base em um objeto {@link ConfComponente}.
	 */

	private boolean processamentoPDV = false;

	/**
	 * Lot-number register, keyed by the same ChaveString as the component; only inclui and exclui
	 * write to it.
	 */
	private CadastroNumeroLoteComponente cadNumeroLote;
	/**
	 * Delegate that performs all component work; it is assigned only in the constructor, so every
	 * method depends on construction having completed.
	 */
	private MontaConfComponente montaConfComponente;

	public ObjetoCadastro altera(DadosGerais dadosGerais, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido,
			ExcecaoObjetoInexistente
	{
		return this.montaConfComponente.altera(dadosGerais, checaVersao);
	}

	public void atualiza(DadosGerais dadosGerais, boolean checaVersao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoDadoInvalido
	{
		this.montaConfComponente.atualiza(dadosGerais, checaVersao);
	}

	public boolean consulta(DadosGerais dado)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		return this.montaConfComponente.consulta(dado);
	}

	/**
	 * Exclui componentes e posteriormente
	 * retira a respectiva linha em NumeroLoteComponente.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		// The component is removed before its lot entry, so a failure here leaves the lot register
		// untouched and propagates to the caller.
		this.montaConfComponente.exclui(dado);

		ChaveString chave;
		try
		{
			// The cast assumes the delegate builds its key as a ChaveString; the same key then
			// identifies the lot row.
			chave = (ChaveString) this.getChave(dado);
			cadNumeroLote.exclui(chave);
		}
		catch (ExcecaoErroCAD e)
		{
			// Only ExcecaoErroCAD from the lot removal is swallowed and logged, so the component
			// deletion stands even when no lot row exists; other exceptions still reach the
			// caller.
			System.out.println(
					"******* Erro ao tentar excluir o Numero do Lote, pode ocorrer caso o componente nunca tenha recebido. ********");
		}
	}

	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		return this.montaConfComponente.getChave(dado);
	}

	public void inclui(DadosGerais dado)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		System.out.println(
				"******************** Entrei no inclui do MontaConfComponenteSc");

		NumerosLoteComponente num;

		try
		{
			System.out.println(
					"******************** chamei o inclui do MontaConfComponente");
			// Order matters: the component is included first, so if building the key or including
			// the lot entry fails afterwards, the component stays included while the exception is
			// rethrown.
			this.montaConfComponente.inclui(dado);
			System.out.println(
					"******************** vou chamar o inclui do CadNumeracaoLote");
			//depois que incluimos o componente dentro do "CadastroConfComponente", tambem incluimos
			//dentro do cadastro de numeros de lotes
			num = new NumerosLoteComponente((ChaveString) this.getChave(dado));

			// Creates the lot entry from the same key the component was stored under; a duplicate
			// surfaces as ExcecaoObjetoJaExistente and is rethrown below.
			this.cadNumeroLote.inclui(num);
			System.out.println(
					"******************** chamei o inclui do CadNumeracaoLote");
		}
		catch (com.fensaro.services.exceptions.ExcecaoErroCAD e)
		{
			e.printStackTrace();
			// Each catch block in this class logs the stack trace and rethrows the same exception
			// object, so callers see the delegate's exception types unchanged.
			throw e;
		}
		catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido e)
		{
			e.printStackTrace();
			throw e;
		}
		catch (com.fensaro.services.exceptions.ExcecaoObjetoJaExistente e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	public ObjetoCadastro monta(DadosGerais dadosGerais)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		System.out.println(
				"******************** Entrei no MontaConfComponenteSc!!!!");
		try
		{
			System.out.println(
					"******************** vou montar o confComponente");
			// Returns whatever object the delegate builds, without adding lot data to it.
			return this.montaConfComponente.monta(dadosGerais);

		}
		catch (com.fensaro.services.exceptions.ExcecaoErroCAD e)
		{
			System.out.println("******************** ERRO");
			e.printStackTrace();
			throw e;
		}
		catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido e)
		{
			System.out.println("******************** ERRO");
			e.printStackTrace();
			throw e;
		}

	}

	public void validaAtualizacao(DadosGerais dadoGeral)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD,
			ExcecaoObjetoInexistente
	{
		// Validation has no lot-related checks here; it is entirely the delegate's.
		this.montaConfComponente.validaAtualizacao(dadoGeral);
	}

	public void validaExclusao(DadosGerais dado)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD,
			ExcecaoIntegridadeReferencial, ExcecaoObjetoInexistente
	{
		this.montaConfComponente.validaExclusao(dado);
	}

	public void validaInclusao(DadosGerais dadosGerais)
			throws ExcecaoErroCAD, ExcecaoIntegridadeReferencial
	{
		try
		{
			this.montaConfComponente.validaInclusao(dadosGerais);
		}
		catch (com.fensaro.services.exceptions.ExcecaoErroCAD e)
		{
			e.printStackTrace();
			throw e;
		}
		catch (com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	public MontaConfComponenteSC(CadastroLoja cadastroLoja,
			CadastroConfComponentes cadComponentes,
			CadastroMoedas cadMoedas,
			CadastroGrupoComponentes cadGrupoComponentes,
			CadastroNumeroLoteComponente cadastroNumeroLote)
	{
		// Unlike MontaConfComponenteEP, which passes null, this passes the store register as the
		// fourth argument to the delegate.
		montaConfComponente = new MontaConfComponente(cadComponentes, cadMoedas, cadGrupoComponentes, cadastroLoja);
		this.cadNumeroLote = cadastroNumeroLote;
	}




	public TipoTransacaoBanco[] getBancosUtilizados(int operacao,
			DadosGerais dado)
					throws com.fensaro.services.exceptions.ExcecaoParametroInvalido
	{

		System.out.println(new StringBuffer()
				.append("****** MontaConfComponenteSC: Operacao -> ")
				.append(operacao).toString());
		TipoTransacaoBanco[] retorno = null;
		// Operations 1, 2 and 5 each build an identical new three-entry array and ignore dado. Any
		// other value, for example operacao 3, goes to the delegate, and its result, possibly
		// null, is returned as is.
		switch (operacao)
		{
			case 2:
				retorno = new TipoTransacaoBanco[3];
				retorno[0] = new TipoTransacaoBanco(101, 7);
				retorno[1] = new TipoTransacaoBanco(115, 7);
				retorno[2] = new TipoTransacaoBanco(106, 6);
				break;
			case 5:
				retorno = new TipoTransacaoBanco[3];
				retorno[0] = new TipoTransacaoBanco(101, 7);
				retorno[1] = new TipoTransacaoBanco(115, 7);
				retorno[2] = new TipoTransacaoBanco(106, 6);
				break;
			case 1:
				retorno = new TipoTransacaoBanco[3];
				retorno[0] = new TipoTransacaoBanco(101, 7);
				retorno[1] = new TipoTransacaoBanco(115, 7);
				retorno[2] = new TipoTransacaoBanco(106, 6);
				break;
			default:
				retorno = this.montaConfComponente.getBancosUtilizados(
						operacao,
						dado);
		}
		return retorno;
	}
}
