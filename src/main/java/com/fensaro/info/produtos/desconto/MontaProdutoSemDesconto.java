/*
 * Connects DadosProdutoSemDesconto input to the IntManutencaoDados maintenance operations by
 * building a ProdutoSemDesconto and passing it, or its key, to CadastroProdutoSemDesconto. Each
 * operation first rejects any other DadosGerais type with ExcecaoDadoInvalido code TG40, then goes
 * through monta. inclui and atualiza persist the built object, while consulta and exclui pass on
 * only the key from getChave. The cadastro given to the constructor is used for all persistence,
 * and getMyInstance keeps one shared instance.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoInt;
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

public class MontaProdutoSemDesconto implements IntManutencaoDados {

	/**
	 * Target of every include, update, query and delete call made by this class.
	 */
	private CadastroProdutoSemDesconto cadProdutoSemDesconto;

	private static MontaProdutoSemDesconto myInstance;

	public MontaProdutoSemDesconto(CadastroProdutoSemDesconto cadProdutoSemDesconto) {
		this.cadProdutoSemDesconto = cadProdutoSemDesconto;
	}

	/**
	 * checaVersao has no effect here; the result is simply a new object built by monta.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return monta(dado);
	}

	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (!(dado instanceof DadosProdutoSemDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosProdutoSemDesconto", null, null);
		cadProdutoSemDesconto.atualiza((ProdutoSemDesconto) altera(dado, checaVersao));
	}

	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		if (!(dado instanceof DadosProdutoSemDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosProdutoSemDesconto", null, null);

		ChaveProdutoSemDesconto chave = (ChaveProdutoSemDesconto) getChave(dado);

		boolean result = cadProdutoSemDesconto.consulta(chave);
		return result;
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (!(dado instanceof DadosProdutoSemDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosProdutoSemDesconto", null, null);
		ChaveProdutoSemDesconto chave = (ChaveProdutoSemDesconto) getChave(dado);
		cadProdutoSemDesconto.exclui(chave);
	}

	/**
	 * Maps operation codes to a TipoTransacaoBanco pair. Codes 1, 2 and 3 give (125, 7), and codes
	 * 6, 1005, 1006 and 1007 give (125, 6); for example, operacao 1005 returns a one-element array
	 * holding (125, 6). Any other code throws ExcecaoParametroInvalido, and dado is not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoParametroInvalido {
		TipoTransacaoBanco[] resultado = null;

		switch (operacao) {
			case 1:
			case 2:
			case 3:
				resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(125, 7) };
				break;
			case 6:
			case 1005:
			case 1006:
			case 1007:
				resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(125, 6) };
				break;
			default:
				throw new ExcecaoParametroInvalido();
		}
		return resultado;
	}

	/**
	 * The key comes from building the whole ProdutoSemDesconto and asking it for its key, so it
	 * depends on the same wrapper fields that monta reads.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (!(dado instanceof DadosProdutoSemDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosProdutoSemDesconto", null, null);

		DadosProdutoSemDesconto dadoProdutoSemDesconto = (DadosProdutoSemDesconto) dado;
		ProdutoSemDesconto produtoSemDesconto = null;
		try {
			produtoSemDesconto = (ProdutoSemDesconto) monta(dadoProdutoSemDesconto);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
		}
		return produtoSemDesconto.getChave();
	}

	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if (!(dado instanceof DadosProdutoSemDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosProdutoSemDesconto", null, null);

		DadosProdutoSemDesconto dadoProdutoSemDesconto = (DadosProdutoSemDesconto) dado;
		ProdutoSemDesconto produto = (ProdutoSemDesconto) monta(dadoProdutoSemDesconto);
		cadProdutoSemDesconto.inclui(produto);
	}

	public static void main(String[] args) {
	}

	/**
	 * Copies tipoDesconto, codigoProdutoMercadologico and flagProdutoMercadologico from their Dado
	 * wrappers into a new ProdutoSemDesconto. Each wrapper must be non-null, because getValor is
	 * called on it directly.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		if (!(dado instanceof DadosProdutoSemDesconto))
			throw new ExcecaoDadoInvalido("TG40", "DadosProdutoSemDesconto", null, null);
	
		DadosProdutoSemDesconto dadoProdutoSemDesconto = (DadosProdutoSemDesconto) dado;
		ProdutoSemDesconto obj = new ProdutoSemDesconto();	

		DadoString dadoTipoDesconto = dadoProdutoSemDesconto.getTipoDesconto();
		obj.setTipoDesconto(dadoTipoDesconto.getValor());
	
		DadoString dadoCodigoProdutoMercadologico =  dadoProdutoSemDesconto.getCodigoProdutoMercadologico();
		obj.setCodigoProdutoMercadologico(dadoCodigoProdutoMercadologico.getValor());
		DadoInt dadoFlagProdutoMercadologico = dadoProdutoSemDesconto.getFlagProdutoMercadologico();
		obj.setFlagProdutoMercadologico(dadoFlagProdutoMercadologico.getValor());

		return obj;
	}

	/**
	 * The cadastro argument is used only by the call that creates the instance; later calls return
	 * the existing object whatever cadastro they pass. The public constructor still allows
	 * separate instances.
	 */
	public static MontaProdutoSemDesconto getMyInstance(CadastroProdutoSemDesconto cadastroProdutoSemDesconto) {
		if (myInstance == null) {
			myInstance = new MontaProdutoSemDesconto(cadastroProdutoSemDesconto);
		}
		return myInstance;
	}

}
