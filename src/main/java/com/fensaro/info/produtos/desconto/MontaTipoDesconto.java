/*
 * Connects DadosTipoDesconto input to the IntManutencaoDados maintenance operations by building a
 * TipoDesconto and passing it, or its ChaveString key, to CadastroTipoDesconto. Each operation
 * first rejects any other DadosGerais type with ExcecaoDadoInvalido code TG40, then relies on
 * monta to produce the object. inclui and atualiza persist that object, while consulta and exclui
 * pass on only the key. getMyInstance keeps one shared instance tied to the cadastro of its first
 * call.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

public class MontaTipoDesconto implements IntManutencaoDados {

	/**
	 * Persistence target for every operation of this class.
	 */
	private CadastroTipoDesconto cadTipoDesconto;

	private static MontaTipoDesconto myInstance;

	public MontaTipoDesconto(CadastroTipoDesconto cadTipoDesconto) {
		this.cadTipoDesconto = cadTipoDesconto;
	}

	/**
	 * checaVersao is ignored; the result is a new TipoDesconto built by monta.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return monta(dado);
	}

	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (!(dado instanceof DadosTipoDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosTipoDesconto", null, null);
		cadTipoDesconto.atualiza((TipoDesconto) altera(dado, checaVersao));
	}

	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		if (!(dado instanceof DadosTipoDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosTipoDesconto", null, null);

		// The cast assumes TipoDesconto.getChave returns a ChaveString; any other key type would
		// raise ClassCastException here and in exclui.
		ChaveString chave = (ChaveString) getChave(dado);

		boolean result = cadTipoDesconto.consulta(chave);
		return result;
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (!(dado instanceof DadosTipoDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosTipoDesconto", null, null);
		ChaveString chave = (ChaveString) getChave(dado);
		cadTipoDesconto.exclui(chave);
	}

	/**
	 * Codes 1, 2 and 3 give one TipoTransacaoBanco (123, 7), and codes 6, 1005, 1006 and 1007 give
	 * (123, 6); for example, operacao 2 returns a one-element array holding (123, 7). Any other
	 * code throws ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoParametroInvalido {
		TipoTransacaoBanco[] resultado = null;
	
		switch (operacao) {
			case 1 :
			case 2 :
			case 3 :
				resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(123, 7) };
	
				break;
			case 6 :
			case 1005 :
			case 1006 :
			case 1007 :
				resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(123, 6) };
				break;
			default :
				throw new ExcecaoParametroInvalido();
		}
		return resultado;
	}

	/**
	 * Derives the key by fully building the TipoDesconto, so it uses the tipoDesconto and
	 * tipoDescricao wrappers read in monta.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (!(dado instanceof DadosTipoDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosTipoDesconto", null, null);

		DadosTipoDesconto dadoTipoDesconto = (DadosTipoDesconto) dado;
		TipoDesconto tipoDesconto = null;
		try {
			tipoDesconto = (TipoDesconto) monta(dadoTipoDesconto);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
		}
		return tipoDesconto.getChave();
	}

	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if (!(dado instanceof DadosTipoDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosTipoDesconto", null, null);

		DadosTipoDesconto dadoTipoDesconto = (DadosTipoDesconto) dado;
		TipoDesconto tipoDesconto = (TipoDesconto) monta(dadoTipoDesconto);
		cadTipoDesconto.inclui(tipoDesconto);
	}

	public static void main(String[] args) {
	}

	/**
	 * Copies tipoDesconto and tipoDescricao from their DadoString wrappers; both wrappers must be
	 * non-null, because getValor is called on them directly.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		if (!(dado instanceof DadosTipoDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosTipoDesconto", null, null);
	
		DadosTipoDesconto dadoTipoDesconto = (DadosTipoDesconto) dado;
		TipoDesconto obj = new TipoDesconto();
		DadoString dadoStringTipoDesconto = dadoTipoDesconto.getTipoDesconto();
		obj.setTipoDesconto(dadoStringTipoDesconto.getValor());
	
		DadoString dadoTipoDescricao = dadoTipoDesconto.getTipoDescricao();
		obj.setTipoDescricao(dadoTipoDescricao.getValor());

		return obj;
	}

	/**
	 * The cadastro argument matters only on the first call; every later call returns that first
	 * instance.
	 */
	public static MontaTipoDesconto getMyInstance(CadastroTipoDesconto cadastroTipoDesconto) {
		if (myInstance == null) {
			myInstance = new MontaTipoDesconto(cadastroTipoDesconto);
		}
		return myInstance;
	}

}
