/*
 * Maps a DadosRelProdutoComposto request onto the RelProdutoComposto record that ties a composite
 * product to one element product in one store, and passes it to CadastroRelProdutoComposto for
 * insert, change, delete or existence check. Every operation first builds the same three-part key
 * with getChave, so a request without the composite code, element code or store code fails before
 * any registry call. monta builds a new record and can first check the composite, element and
 * store against their own registries. altera loads the stored record and overlays only flagged
 * fields, and inclui and atualiza save those results. A tipo_operacao of "E" turns atualiza into a
 * delete and makes inclui do nothing.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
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
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MontaRelProdutoComposto implements IntManutencaoDados{

	/**
	 * Registry that loads, stores, deletes and checks relationship records; every public operation
	 * reaches it.
	 */
	private CadastroRelProdutoComposto cadRelProduto;
	/**
	 * Product and store registries, read only by the verifica methods that monta calls when
	 * validation is on.
	 */
	private CadastroProduto cadProduto;
	private CadastroLoja cadLoja;

	/**
	 * Sets only the relationship registry and leaves the product and store registries null, so
	 * paths that run the verifica checks (monta or inclui with validation on) need the public
	 * constructor.
	 */
	protected MontaRelProdutoComposto(CadastroRelProdutoComposto cadRelProduto) {
		this.cadRelProduto = cadRelProduto;
	}
	
	public MontaRelProdutoComposto(CadastroRelProdutoComposto cadRelProduto, IntCadastroProdutoP2K cadProduto,CadastroLoja cadastroLoja) {
		this.cadRelProduto = cadRelProduto;
		// The cast requires the product registry passed in to be a CadastroProduto; any other
		// implementation of IntCadastroProdutoP2K makes construction throw ClassCastException.
		this.cadProduto = (CadastroProduto)cadProduto;
		this.cadLoja = cadastroLoja;
	}

	/**
	 * Loads the stored relationship by the request's key and overlays each field the request marks
	 * with its altera flag. It returns the changed object without saving it; atualiza is the
	 * caller that persists it.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println("MontaRelProdutoComposto -> altera -> INICIO");
		DadosRelProdutoComposto dadoRelProduto = null;
		if(dado instanceof DadosRelProdutoComposto) {
			dadoRelProduto = (DadosRelProdutoComposto)dado;
		} else {
			throw new ExcecaoDadoInvalido("RPC01");
		}
		RelProdutoComposto relProduto = null;
		try {
			CSIDebug.println("MontaRelProdutoComposto -> altera -> BUSCA RELPRODUTO");
			relProduto = cadRelProduto.busca((ChaveRelProdComposto)getChave(dadoRelProduto));
			CSIDebug.println("MontaRelProdutoComposto -> altera -> BUSCA OK");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente("RPC04"); //nao achou o relacionamento de produto com o elemento
		}
		CSIDebug.println("passei 1");
		// The start date is copied whenever its wrapper is present, without looking at the altera
		// flag, and a date the record rejects becomes RPC03.
		if(dadoRelProduto.getDataInicioValidade()!= null) {
			try {
				relProduto.setDataInicioValidade(dadoRelProduto.getDataInicioValidade().getValor());
			} catch (ExcecaoDataInvalida e) {
				//data invalida;
				throw new ExcecaoDadoInvalido("RPC03");
			}
		}
		CSIDebug.println("passei 2");
		// Description, quantity, price and validity are copied only when the wrapper, its value
		// and its altera flag are all set, so a flagged null value leaves the stored field
		// unchanged.
		if(dadoRelProduto.getDescricaoElemento() != null &&
				dadoRelProduto.getDescricaoElemento().getValor() != null &&
				dadoRelProduto.getDescricaoElemento().getAltera()) {
			relProduto.setDescricaoElemento(dadoRelProduto.getDescricaoElemento().getValor());
			CSIDebug.println("MontaRelProdutoComposto -> altera -> setei descricao");
		}
		CSIDebug.println("passei 3");
		if(dadoRelProduto.getQtdElementoNoComposto()!= null &&
				dadoRelProduto.getQtdElementoNoComposto().getValor() != null &&
				dadoRelProduto.getQtdElementoNoComposto().getAltera()) {
			CSIDebug.println("passei 3.1: "+dadoRelProduto.getQtdElementoNoComposto().getValor());
			CSIDebug.println("relproduto: "+ relProduto);
			relProduto.setQtdElementoNoComposto(dadoRelProduto.getQtdElementoNoComposto().getValor());
			CSIDebug.println("MontaRelProdutoComposto -> altera -> setei quantidade");
		}
		CSIDebug.println("passei 4");
		if(dadoRelProduto.getPrecoUnitarioElemento()!= null &&
				dadoRelProduto.getPrecoUnitarioElemento().getValor() != null &&
				dadoRelProduto.getPrecoUnitarioElemento().getAltera()) {
			relProduto.setPrecoUnitarioElemento(dadoRelProduto.getPrecoUnitarioElemento().getValor());
			CSIDebug.println("MontaRelProdutoComposto -> altera -> setei preco");
		}
		CSIDebug.println("passei 5");
		// Unlike the other fields, the product type is copied when flagged even if its value is
		// null.
		if(dadoRelProduto.getTipoProduto()!= null &&
				dadoRelProduto.getTipoProduto().getAltera()) {
			relProduto.setTipoProduto(dadoRelProduto.getTipoProduto().getValor());
			CSIDebug.println("MontaRelProdutoComposto -> altera -> setei tipo");
		}
		CSIDebug.println("passei 6");
		if(dadoRelProduto.getVigenciaPreco() != null &&
				dadoRelProduto.getVigenciaPreco().getValor() != null &&
				dadoRelProduto.getVigenciaPreco().getAltera()) {
			relProduto.setVigenciaPreco(dadoRelProduto.getVigenciaPreco().getValor());
			CSIDebug.println("MontaRelProdutoComposto -> altera -> setei vigencia");
		}
		CSIDebug.println("MontaRelProdutoComposto -> altera -> FIM");
		return relProduto;
	}

	/**
	 * Dispatches on tipo_operacao. Null or anything other than "E" alters and saves, while "E"
	 * deletes by key; the test ignores case, so "e" also deletes.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println("MontaRelProdutoComposto -> atualiza -> INICIO");
		if(! (dado instanceof DadosRelProdutoComposto)) {
			throw new ExcecaoDadoInvalido("TG40", "RelProdutoComposto", null, null);
		}
		DadosRelProdutoComposto dadoRelProdComp = (DadosRelProdutoComposto)dado;
		CSIDebug.println("MontaRelProdutoComposto -> atualiza -> dadoRelProdComp.getTipo_operacao(): "+dadoRelProdComp.getTipo_operacao());
		if(dadoRelProdComp.getTipo_operacao() == null || !dadoRelProdComp.getTipo_operacao().equalsIgnoreCase("E")) {
			RelProdutoComposto relProduto = (RelProdutoComposto)altera(dado, checaVersao);
			CSIDebug.println("MontaRelProdutoComposto -> atualiza -> VOU ATUALIZAR: "+relProduto.getChaveString());
			cadRelProduto.atualiza(relProduto);
			CSIDebug.println("MontaRelProdutoComposto -> atualiza -> ATUALIZAR OK");
		} else {
			try {
				exclui(dado);
			} catch (ExcecaoIntegridadeReferencial e) {
				throw new ExcecaoErroCAD(e);
			}
		}
	}

	/**
	 * Returns whether a relationship with the request's key exists; the key rules of getChave
	 * still apply, so an incomplete key throws TG35 instead of returning false.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		if(! (dado instanceof DadosRelProdutoComposto)) {
			throw new ExcecaoDadoInvalido("TG40", "RelProdutoComposto", null, null);
		}
		ChaveRelProdComposto chaveRelProduto = (ChaveRelProdComposto)getChave(dado);
		CSIDebug.println("MontaRelProdutoComposto -> consulta -> VOU CONSULTAR"+chaveRelProduto);
		boolean result = cadRelProduto.consulta(chaveRelProduto);
		CSIDebug.println("MontaRelProdutoComposto -> consulta -> CONSULTAR OK");
		return result;
	}

	/**
	 * Deletes by key only; no other field of the request is read.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if(! (dado instanceof DadosRelProdutoComposto)) {
			throw new ExcecaoDadoInvalido("TG40", "RelProdutoComposto", null, null);
		}
		ChaveRelProdComposto chaveRelProduto = (ChaveRelProdComposto)getChave(dado);
		CSIDebug.println("MontaRelProdutoComposto -> exclui -> VOU EXCLUIR "+chaveRelProduto);
		cadRelProduto.exclui(chaveRelProduto);
		CSIDebug.println("MontaRelProdutoComposto -> exclui -> EXCLUIR OK");
	}
	
	/**
	 * Fixed lookup from operation code to the TipoTransacaoBanco pairs that operation uses; dado
	 * is not read. Operation 1 yields two entries, 2 and 3 yield (100, 7), and 6, 1005, 1006 and
	 * 1007 yield (100, 6). Any other code, for example 4, throws ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoParametroInvalido {
		TipoTransacaoBanco[] resultado = null;
		switch(operacao) {
			case 1:
				resultado = new TipoTransacaoBanco[2];
				resultado[0] = new TipoTransacaoBanco(100, 7);
				resultado[1] = new TipoTransacaoBanco(106, 6);			
				break;
			case 2:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(100, 7);
				break;
			case 3:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(100, 7);
				break;
			case 6:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(100, 6);			
				break;
			case 1005:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(100, 6);			
				break;
			case 1006:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(100, 6);			
				break;
			case 1007:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(100, 6);			
				break;
			default:
				throw new ExcecaoParametroInvalido();
		}
		return resultado;
	}

	/**
	 * Builds the key from composite code, element code and store code. For each product code only
	 * getCodigo of its value is kept, wrapped in a new CodGeral.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if(! (dado instanceof DadosRelProdutoComposto)) {
			throw new ExcecaoDadoInvalido("TG40", "RelProdutoComposto", null, null);
		}
		DadosRelProdutoComposto dadoRelProduto = (DadosRelProdutoComposto)dado;
		// Each of the three wrappers and its value must be present; any null gives TG35.
		if(dadoRelProduto.getCodigoProdComposto()== null ||
				dadoRelProduto.getCodigoProdComposto().getValor() == null ||
				dadoRelProduto.getCodigoElemento() == null ||
				dadoRelProduto.getCodigoElemento().getValor() == null ||
				dadoRelProduto.getCodLoja() == null ||
				dadoRelProduto.getCodLoja().getValor() == null) {
			throw new ExcecaoDadoInvalido("TG35");
		}
		ChaveRelProdComposto chaveRelProduto;
		try {
			CodGeral codProdComp = new CodGeral(dadoRelProduto.getCodigoProdComposto().getValor().getCodigo());
			CodGeral codElemento = new CodGeral(dadoRelProduto.getCodigoElemento().getValor().getCodigo());
			chaveRelProduto = new ChaveRelProdComposto(codProdComp, codElemento, dadoRelProduto.getCodLoja().getValor());
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("TG35");
		}
		return chaveRelProduto;
	}

	/**
	 * Inclusion with the existence checks of monta turned on.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		inclui(dado, true);
	}

	public void inclui(DadosGerais dado, boolean validaInformacoesBasicas) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if(! (dado instanceof DadosRelProdutoComposto)) {
			throw new ExcecaoDadoInvalido("TG40", "Produto", null, null);
		}
		DadosRelProdutoComposto dadoRelProdComp = (DadosRelProdutoComposto)dado;
		// An "E" request is a delete marker, so inclusion skips it without error.
		if(dadoRelProdComp.getTipo_operacao() == null || !dadoRelProdComp.getTipo_operacao().equalsIgnoreCase("E")) {
			// The same flag drives both the checks in monta and the validation argument of the
			// registry's inclui.
			cadRelProduto.inclui(((RelProdutoComposto)monta(dado, validaInformacoesBasicas)), validaInformacoesBasicas);
		}
	}

	public static void main(String[] args) {

	}

	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		return monta(dado, true);
	}

	/**
	 * Creates a fresh relationship from the request without reading the stored one; unlike altera,
	 * an absent value never falls back to existing data.
	 */
	public ObjetoCadastro monta(DadosGerais dado, boolean validaInformacoesBasicas) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		DadosRelProdutoComposto dadoRelProduto = null;
		ChaveRelProdComposto chaveRelProduto = null;
		CSIBigDecimal qtdElemento = null;
		CSIBigDecimal precoElemento = null;
		if(dado instanceof DadosRelProdutoComposto) {
			dadoRelProduto = (DadosRelProdutoComposto)dado;
		} else {
			throw new ExcecaoDadoInvalido("RPC01");
		}
		chaveRelProduto = (ChaveRelProdComposto)getChave(dadoRelProduto);
		
		// Checks run in the order composite, element, store, and the first failure decides the
		// error code: RPC05, RPC06 or GER002.
		if(validaInformacoesBasicas) {
			if(!verificaComposto(chaveRelProduto.getCodigoProdComposto())) {
				CSIDebug.println("MontaRelProdutoComposto -> monta -> ERRO NA VERIFICACAO DE PRODUTO");
				throw new ExcecaoDadoInvalido("RPC05"); //produto nao existe
			}
			if(!verificaElemento(chaveRelProduto.getCodigoElemento())) {
				CSIDebug.println("MontaRelProdutoComposto -> monta -> ERRO NA VERIFICACAO DE ELEMENTO");
				throw new ExcecaoDadoInvalido("RPC06"); //elemento nao existe
			}
			
			if(!verificaLoja(chaveRelProduto.getCodLoja())) {
				CSIDebug.println("MontaRelProdutoComposto -> monta -> ERRO NA VERIFICACAO DE LOJA");
				throw new ExcecaoDadoInvalido("GER002"); //a loja nao existe
			}
		}
		
		// Quantity and price default to CSIBigDecimal.ZERO when the wrapper is absent or not
		// flagged; a request sending only the key yields quantity 0 and price 0.
		if(dadoRelProduto.getQtdElementoNoComposto() != null && dadoRelProduto.getQtdElementoNoComposto().getAltera()) {
			qtdElemento = dadoRelProduto.getQtdElementoNoComposto().getValor();
		} else {
			qtdElemento = CSIBigDecimal.ZERO;
		}
		if(dadoRelProduto.getPrecoUnitarioElemento() != null && dadoRelProduto.getPrecoUnitarioElemento().getAltera()) {
			precoElemento = dadoRelProduto.getPrecoUnitarioElemento().getValor();
		} else {
			precoElemento = CSIBigDecimal.ZERO;
		}
		
		RelProdutoComposto relProduto = new RelProdutoComposto(chaveRelProduto, qtdElemento, precoElemento);
		
		// The other optional fields are set only when present and, except the date, flagged; a
		// rejected date again maps to RPC03.
		if(dadoRelProduto.getDataInicioValidade() != null) {
			try {
				relProduto.setDataInicioValidade(dadoRelProduto.getDataInicioValidade().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido("RPC03"); //data invalida
			}
		}
		if(dadoRelProduto.getDescricaoElemento() != null && dadoRelProduto.getDescricaoElemento().getAltera()) {
			relProduto.setDescricaoElemento(dadoRelProduto.getDescricaoElemento().getValor());
		}
		if(dadoRelProduto.getTipoProduto() != null && dadoRelProduto.getTipoProduto().getAltera()) {
			relProduto.setTipoProduto(dadoRelProduto.getTipoProduto().getValor());
		}
		if(dadoRelProduto.getVigenciaPreco() != null && dadoRelProduto.getVigenciaPreco().getAltera()) {
			relProduto.setVigenciaPreco(dadoRelProduto.getVigenciaPreco().getValor());
		}
		return relProduto;
	}
	
	/**
	 * True only when the product exists and its getPaisFabricacao value is not "1"; a missing
	 * product gives false instead of an exception.
	 */
	protected boolean verificaComposto(CodGeral codComposto) throws ExcecaoErroCAD {
		try {
			Produto produto = cadProduto.busca(codComposto);
			String tipo = produto.getPaisFabricacao(); //se pais de fabricacao for 1, nao eh um composto
			if(!tipo.equals("1")) {
				return true;
			}
			return false;
		} catch (ExcecaoObjetoInexistente e) {
			return false;
		}
	}

	/**
	 * The element only has to exist in the product registry; its type is not checked as the
	 * composite's is.
	 */
	protected boolean verificaElemento(CodGeral codElemento) throws ExcecaoErroCAD {
		return cadProduto.consulta(codElemento);
	}
	
	/**
	 * The store code is wrapped in a ChaveString to query the store registry.
	 */
	protected boolean verificaLoja(String codLoja) throws ExcecaoErroCAD{
		return cadLoja.consulta(new ChaveString(codLoja));
	}
}
