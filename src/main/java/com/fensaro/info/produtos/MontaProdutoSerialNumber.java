/*
 * Turns DadosProdutoSerialNumber input into ProdutoSerialNumber records and runs them through
 * CadastroProdutoSerialNumber for insert, update, lookup and delete. monta builds a new record for
 * inclui, and altera fetches and changes an existing one for atualiza. getChave builds the key
 * that consulta, exclui and altera use. Both getChave and monta accept either an internal product
 * code or an external code. An external code is resolved to the internal code through
 * CadastroProduto, so that path needs the two-argument constructor.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class MontaProdutoSerialNumber implements IntManutencaoDados {

	private CadastroProdutoSerialNumber cadastroProdutoSerialNumber;
	private CadastroProduto cadastroProduto;

	/**
	 * Fetches the stored record by the key from getChave and applies changes to it, but does not
	 * save it; atualiza does the saving. A start date flagged for change is required, although
	 * only as a precondition. If checaVersao is set, the stored version must equal the input's
	 * version, otherwise PS04 is raised. When the versions match, the last-change date is applied
	 * whenever it has a value. Status and transUtilizadora are applied only when their getAltera
	 * flag is true.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
		String lojaProdSerial = this.getLoja(dado);
		if (dado==null || !(dado instanceof DadosProdutoSerialNumber) ) {
			throw new ExcecaoDadoInvalido("PS01","DadosProdutoSerialNumber", null);
		}
		DadosProdutoSerialNumber dadosProdSerial = (DadosProdutoSerialNumber) dado;
		ProdutoSerialNumber prodSerial = null;
		if (dadosProdSerial.getDataInicioValidade()==null || !dadosProdSerial.getDataInicioValidade().getAltera()) {
			throw new ExcecaoDadoInvalido("PS02","Data de início de validade não informada.","");
		}
		Data dataInicioValidade = dadosProdSerial.getDataInicioValidade().getValor();
		// When no record matches the key, the failure comes from the cadastro as
		// ExcecaoObjetoInexistente, as declared in the throws clause.
		prodSerial = this.cadastroProdutoSerialNumber.buscaClonada((ChaveProdutoSerialNumber) this.getChave(dado));
		if (checaVersao && prodSerial.getNumeroVersao() != dadosProdSerial.getNumeroVersao()) {
			throw new ExcecaoDadoInvalido("PS04","Versao do DadosProdutoSerialNumber diferente do ProdutoSerialNumber do banco de dados","", new ExcecaoVersaoIncorreta("PS04"));
		} else {
			if (dadosProdSerial.getDataUltimaAlteracao()!=null && dadosProdSerial.getDataUltimaAlteracao().getValor()!= null) {
				try {
					prodSerial.setDataUltimaAlteracao(dadosProdSerial.getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido("PS03","Data de ultima alteracao invalida","",e);
				}
			}
			if (dadosProdSerial.getStatusSerialNumber()!=null && dadosProdSerial.getStatusSerialNumber().getAltera()==true) {
				prodSerial.setStatusSerialNumber(dadosProdSerial.getStatusSerialNumber().getValor());
			}
			if (dadosProdSerial.getTransUtilizadora() != null && dadosProdSerial.getTransUtilizadora().getAltera()) {
				prodSerial.setTransUtilizadora(dadosProdSerial.getTransUtilizadora().getValor());
			}
		}
    	return prodSerial;
	}

	/**
	 * Saves the result of altera, so every check and field rule there also applies to updates.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		String lojaProdSerial = this.getLoja(dado);
		if (dado==null || !(dado instanceof DadosProdutoSerialNumber) ) {
			throw new ExcecaoDadoInvalido("PS0","DadosProdutoSerialNumber", null);
		}
		ChaveProdutoSerialNumber chave = (ChaveProdutoSerialNumber) this.getChave(dado);
		ProdutoSerialNumber produtoSerial = (ProdutoSerialNumber) this.altera(dado, checaVersao);
		cadastroProdutoSerialNumber.atualiza(produtoSerial);
	}

	/**
	 * Returns the cadastro's existence answer for the key; the key lookup itself can still throw,
	 * for example PS05 when no product code is given.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		String codSerial = this.getLoja(dado);
		if ( dado==null || !(dado instanceof DadosProdutoSerialNumber) ) {
			throw new ExcecaoDadoInvalido("PS01","DadosProdutoSerialNumber", null);
		}
		ChaveProdutoSerialNumber chave = (ChaveProdutoSerialNumber) this.getChave(dado);
		boolean res = cadastroProdutoSerialNumber.consulta(chave);
		return res;
	}

	public void exclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		String codSerial = this.getLoja(dado);
		if ( dado==null || !(dado instanceof DadosProdutoSerialNumber) ) {
			throw new ExcecaoDadoInvalido("PS01","DadosProdutoSerialNumberSerialNumber", null);
		}
		ChaveProdutoSerialNumber chave = (ChaveProdutoSerialNumber) this.getChave(dado);
		cadastroProdutoSerialNumber.exclui(chave);
	}

	/**
	 * Builds a key from product, store and serial number. The codigoLoja and serialNumber wrappers
	 * must be non-null, but their values are passed on without a check. The internal product code
	 * wins when it has a value. Otherwise the external code is resolved through
	 * recuperaCodGeralProduto. If neither is given, PS05 is raised.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if ( dado==null || !(dado instanceof DadosProdutoSerialNumber)) {
			throw new ExcecaoDadoInvalido("PS01","DadosProdutoSerialNumber", null);
		}
		DadosProdutoSerialNumber dadosProdSerial = (DadosProdutoSerialNumber) dado;

		CodGeral codProd=null;
		if (dadosProdSerial.getCodigoLoja()==null) {
			throw new ExcecaoDadoInvalido();
		}
		if (dadosProdSerial.getSerialNumber()==null) {
			throw new ExcecaoDadoInvalido();
		}
		if ( dadosProdSerial.getCodigoProduto()!=null && dadosProdSerial.getCodigoProduto().getValor()!=null) {
			codProd=dadosProdSerial.getCodigoProduto().getValor();
		} else if (dadosProdSerial.getCodigoExternoProduto()!=null && dadosProdSerial.getCodigoExternoProduto().getValor()!=null) {
			codProd=recuperaCodGeralProduto(dadosProdSerial.getCodigoExternoProduto().getValor());
		}
		else {
			throw new ExcecaoDadoInvalido("PS05","CodGeral e codigo externo nao informados","");
		}
		ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber (codProd, dadosProdSerial.getCodigoLoja().getValor(), dadosProdSerial.getSerialNumber().getValor() );
		return chave;
	}


	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		String lojaProdSerial = this.getLoja(dado);
		if (dado==null || !(dado instanceof DadosProdutoSerialNumber)) {
			throw new ExcecaoDadoInvalido("PS01","DadosProdutoSerialNumber", null);
		}
		ProdutoSerialNumber prodSerial = (ProdutoSerialNumber) this.monta(dado);
		cadastroProdutoSerialNumber.inclui( prodSerial );
	}


	/**
	 * Builds a new ProdutoSerialNumber for inclui. The start date, store code and serial number
	 * must all have values (PS02, PS06, PS07). An internal product code must already exist in
	 * CadastroProduto (PS21). If there is no internal code, an external code is required (PS08)
	 * and is resolved to the internal one.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if (dado==null || !(dado instanceof DadosProdutoSerialNumber)) {
			throw new ExcecaoDadoInvalido("PS01","DadosProdutoSerialNumber", null);
		}
		DadosProdutoSerialNumber dadosProdSerial = (DadosProdutoSerialNumber) dado;
		ProdutoSerialNumber prodSerial = null;
		Data dataInicioValidade=null;
		CodGeral codProd=null;
		String codLoja=null;
		String serialNumber=null;
		String codExterno=null;
		if (dadosProdSerial.getDataInicioValidade()==null || dadosProdSerial.getDataInicioValidade().getValor()==null) {
			throw new ExcecaoDadoInvalido("PS02","Data de início de validade não informada.","");
		}
		dataInicioValidade = dadosProdSerial.getDataInicioValidade().getValor();
		if (dadosProdSerial.getCodigoLoja()==null || dadosProdSerial.getCodigoLoja().getValor()==null) {
			throw new ExcecaoDadoInvalido("PS06", "Codigo da loja nao informada", "");
		} else {
			codLoja=dadosProdSerial.getCodigoLoja().getValor();
		}
		if (dadosProdSerial.getSerialNumber()==null || dadosProdSerial.getSerialNumber().getValor()==null) {
			throw new ExcecaoDadoInvalido("PS07", "Numero serial nao informado", "");
		} else {
			serialNumber=dadosProdSerial.getSerialNumber().getValor();
		}
		// The external code is only kept here; it is resolved below, once codProd is known to be
		// null.
		if (dadosProdSerial.getCodigoProduto()==null || dadosProdSerial.getCodigoProduto().getValor()==null) {
			if (dadosProdSerial.getCodigoExternoProduto() != null
					&& dadosProdSerial.getCodigoExternoProduto().getValor() != null) {
				codExterno = dadosProdSerial.getCodigoExternoProduto().getValor();
			}
			else {
				throw new ExcecaoDadoInvalido("PS08", "Produto nao encontrado.Codigo interno invalido","");
			}
		} else {
			codProd = dadosProdSerial.getCodigoProduto().getValor();
		}
		if (codProd == null) {
			codProd = recuperaCodGeralProduto(codExterno);
		} else {
			if (this.cadastroProduto.consulta(codProd) == false) {
				throw new ExcecaoDadoInvalido("PS21", "Produto nao cadastrado", "");
			}
		}
		prodSerial = new ProdutoSerialNumber (codProd, codLoja, serialNumber );
		// Status is copied whenever its wrapper exists, even with a null value, whereas
		// transUtilizadora needs a non-null value.
		if (dadosProdSerial.getStatusSerialNumber()!=null) {
			prodSerial.setStatusSerialNumber(dadosProdSerial.getStatusSerialNumber().getValor());
		}
		if (dadosProdSerial.getTransUtilizadora() != null && dadosProdSerial.getTransUtilizadora().getValor() != null) {
			prodSerial.setTransUtilizadora(dadosProdSerial.getTransUtilizadora().getValor());
		}
		// A start date rejected by the entity is rethrown as ExcecaoDadoInvalido wrapping the
		// ExcecaoDataInvalida, without a PS code.
		try {
			prodSerial.setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}
		if (dadosProdSerial.getDataUltimaAlteracao()!=null && dadosProdSerial.getDataUltimaAlteracao().getValor() != null) {
			try {
				prodSerial.setDataUltimaAlteracao(dadosProdSerial.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido("PS03","Data de ultima alteracao nao informada","", e);
			}
		}
		return prodSerial;
	}

	/**
	 * Rejects null or foreign input with PS01 before any caller's own type check runs. It returns
	 * null when the store wrapper is missing.
	 */
	protected String getLoja(DadosGerais serialNumber) throws ExcecaoDadoInvalido {
		if (serialNumber==null || !(serialNumber instanceof DadosProdutoSerialNumber)) {
			throw new ExcecaoDadoInvalido("PS01","DadosProdutoSerialNumber", null);
		}
		DadosProdutoSerialNumber dadosProd = (DadosProdutoSerialNumber) serialNumber;
		if (dadosProd.getCodigoLoja()!=null) {
			return dadosProd.getCodigoLoja().getValor();
		}
		return null;
	}

	/**
	 * Looks up the product by external code and returns its Nscu after passing it through
	 * ObjetoClonavel.clone. A missing product becomes PS08. A database error becomes PS09, which
	 * carries the inner exception taken from ExcecaoErroCAD rather than the ExcecaoErroCAD itself.
	 */
	protected CodGeral recuperaCodGeralProduto(String codExterno) throws ExcecaoDadoInvalido {
		CodGeral codProd = null;
		try {
			Produto prod = this.cadastroProduto.buscaPorCodigoExterno(codExterno);
			codProd = (CodGeral) ObjetoClonavel.clone(prod.getNscu());
			return codProd;
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoDadoInvalido("PS08", "Produto nao encontrado.Codigo externo invalido", "",e);
		} catch (ExcecaoErroCAD e) {
			throw new ExcecaoDadoInvalido("PS09", "Excecao de banco de dados na busca do produto pelo codigo externo", "", e.getExcecaoOriginal());
		}
	}

	/**
	 * Lists the TipoTransacaoBanco pairs for an operation. Operations 1, 2 and 3 return the same
	 * two pairs. Operation 6 differs only in the second value of the first pair (6 instead of 7).
	 * Any other operation is reported on standard output and raised as ExcecaoParametroInvalido.
	 * The dado argument is not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao,DadosGerais dado) throws ExcecaoParametroInvalido, ExcecaoDadoInvalido {
		TipoTransacaoBanco[] retorno;
		switch (operacao) {
				case 1 : {
						retorno = new TipoTransacaoBanco[2];
						retorno[0] = new TipoTransacaoBanco(116, 7);
						retorno[1] = new TipoTransacaoBanco(100, 6);
						break;
				}
				case 2 : {
						retorno = new TipoTransacaoBanco[2];
						retorno[0] = new TipoTransacaoBanco(116, 7);
						retorno[1] = new TipoTransacaoBanco(100, 6);
						break;
				}
				case 3 : {
						retorno = new TipoTransacaoBanco[2];
						retorno[0] = new TipoTransacaoBanco(116, 7);
						retorno[1] = new TipoTransacaoBanco(100, 6);
						break;
				}
				case 6 : {
						retorno = new TipoTransacaoBanco[2];
						retorno[0] = new TipoTransacaoBanco(116, 6);
						retorno[1] = new TipoTransacaoBanco(100, 6);
						break;
				}
				default:{
					System.out.println("Operacao:" + operacao +" eh invalida");
						 try {
						 throw new ExcecaoParametroInvalido("Operacao invalida.");
						}

						catch (ExcecaoParametroInvalido e1) {
						 e1.printStackTrace();
						 throw e1;
					 }
				}
			}
		return retorno;
	}

	/**
	 * Leaves cadastroProduto unset, so the product lookups in monta, getChave and
	 * recuperaCodGeralProduto need the two-argument form.
	 */
	protected MontaProdutoSerialNumber(CadastroProdutoSerialNumber cadProdutoSN) {
		this.cadastroProdutoSerialNumber = cadProdutoSN;
	}

	public MontaProdutoSerialNumber(CadastroProdutoSerialNumber cadProdutoSN, CadastroProduto cadProduto) {
		this.cadastroProdutoSerialNumber = cadProdutoSN;
		this.cadastroProduto = cadProduto;
	}

}
