/*
 * Maintains per-store multiple-EAN records by turning incoming DadosMultiploEANPorLoja into
 * MultiploEANPorLoja objects and sending them to CadastroMultiploEANPorLoja. Each public entry
 * point rejects any other data type, or null, with code TG40. getChave builds the record key from
 * the EAN code and the store code. inclui checks that the EAN belongs to the given product, builds
 * the record through the shared montador and stores it. atualiza merges incoming fields into the
 * stored record through altera and saves it. After inclui, atualiza or exclui writes, the
 * product's last-alteration date in CadastroProduto is set to a new Data.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.ChaveRelProdCodAutomacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MontaMultiploEANPorLoja implements IntManutencaoDados {
	private CadastroProduto cadProduto;
	private CadastroMultiploEANPorLoja cadMultiploEanPorLoja;
	/**
	 * Obtained in the constructor and used only by monta to build a new MultiploEANPorLoja from
	 * incoming data.
	 */
	private MontadorValidadorMultiploEANPorLoja montadorValidadorMultEan;

	public MontaMultiploEANPorLoja(
		CadastroMultiploEANPorLoja cadMultEanPorLoja,
		CadastroProduto cadProduto) {
		this.cadMultiploEanPorLoja = cadMultEanPorLoja;
		this.cadProduto = cadProduto;

		// The montador comes from the static getMyInstance() accessor rather than from a
		// constructor argument; only the two cadastros are passed in.
		montadorValidadorMultEan = MontadorValidadorMultiploEANPorLoja.getMyInstance();
	}

	public static void main(String[] args) {
	}

	/**
	 * Loads the stored record by the key from getChave and overwrites only the fields the incoming
	 * data carries; absent fields keep their stored values. It sets the stored version to the
	 * incoming version plus one. Nothing is persisted here: atualiza saves the returned object.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		DadosMultiploEANPorLoja dadoMultiploEANPorLoja = null;

		checaVersao = false;
		if (dado instanceof DadosMultiploEANPorLoja) {
			dadoMultiploEANPorLoja = (DadosMultiploEANPorLoja) dado;
		} else {
			throw new ExcecaoDadoInvalido(
				"TG40",
				"DadosMultiploEANPorLoja",
				null,
				null);
		}

		//agora fazendo a alteração propriamente dita..
		MultiploEANPorLoja multEanPorLoja = null;

		try {

			// The key comes from the EAN and store code in the data, so altera cannot change
			// either of them. A missing record raises ExcecaoObjetoInexistente, which the catch
			// below turns into MEAN02.
			multEanPorLoja =
				(MultiploEANPorLoja) this.cadMultiploEanPorLoja.busca(
					getChave(dadoMultiploEANPorLoja));

			if (checaVersao
				&& (dadoMultiploEANPorLoja.getNumeroVersao()
					!= multEanPorLoja.getNumeroVersao())) {
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}

			//incrementando a versao
			multEanPorLoja.setNumeroVersao(
				dadoMultiploEANPorLoja.getNumeroVersao() + 1);

			//setando o novo valor
			if ((dadoMultiploEANPorLoja.getCodigoInternoProduto() != null)
				&& (dadoMultiploEANPorLoja.getCodigoInternoProduto().getValor()
					!= null)) {

				// Builds a fresh CodGeral from the plain code of the incoming Codigo, so the
				// comparison below works on the same type the record stores.
				CodGeral novoCodGeral =
					new CodGeral(
						((Codigo) dadoMultiploEANPorLoja
							.getCodigoInternoProduto()
							.getValor())
							.getCodigo());

				if (!novoCodGeral.equals(
					multEanPorLoja.getCodigoInternoProduto())) {
					multEanPorLoja.setCodigoInternoProduto(novoCodGeral);
				}
			}

			//	Acrescimo
			if (dadoMultiploEANPorLoja.getAcrescimo() != null) {
				// A present Acrescimo wrapper replaces the stored value when the stored value is
				// null or differs. Desconto and PrecoPromocao below follow the same rule.
				CSIBigDecimal csiBigDecimalTemp =
					dadoMultiploEANPorLoja.getAcrescimo().getValor();

				if (multEanPorLoja.getAcrescimo() == null
					|| !csiBigDecimalTemp.equals(multEanPorLoja.getAcrescimo())) {

					multEanPorLoja.setAcrescimo(csiBigDecimalTemp);
				}
			}

			//	DataFimPromocao
			if ((dadoMultiploEANPorLoja.getDataFimPromocao() != null)
				&& (dadoMultiploEANPorLoja.getDataFimPromocao().getValor()
					!= null)) {
				// Each date field is copied only when both the wrapper and its value are non-null,
				// and only when the stored date is null or different. DataInicioPromocao and
				// DataInicioValidade below repeat this pattern.
				Data dataTemp =
					dadoMultiploEANPorLoja.getDataFimPromocao().getValor();

				if (multEanPorLoja.getDataFimPromocao() == null
					|| !dataTemp.equals(multEanPorLoja.getDataFimPromocao())) {

					multEanPorLoja.setDataFimPromocao(dataTemp);
				}
			}

			//	DataInicioPromocao
			if ((dadoMultiploEANPorLoja.getDataInicioPromocao() != null)
				&& (dadoMultiploEANPorLoja.getDataInicioPromocao().getValor()
					!= null)) {
				Data dataTemp =
					dadoMultiploEANPorLoja.getDataInicioPromocao().getValor();

				if (multEanPorLoja.getDataInicioPromocao() == null
					|| !dataTemp.equals(
						multEanPorLoja.getDataInicioPromocao())) {

					multEanPorLoja.setDataInicioPromocao(dataTemp);
				}
			}

			//	DataInicioValidade
			if ((dadoMultiploEANPorLoja.getDataInicioValidade() != null)
				&& (dadoMultiploEANPorLoja.getDataInicioValidade().getValor()
					!= null)) {
				Data dataTemp =
					dadoMultiploEANPorLoja.getDataInicioValidade().getValor();

				if (multEanPorLoja.getDataInicioValidade() == null
					|| !dataTemp.equals(
						multEanPorLoja.getDataInicioValidade())) {

					multEanPorLoja.setDataInicioValidade(dataTemp);
				}
			}

			//	DataUltimaAlteracao
			if ((dadoMultiploEANPorLoja.getDataUltimaAlteracao() != null)
				&& (dadoMultiploEANPorLoja.getDataUltimaAlteracao().getValor()
					!= null)) {
				Data dataTemp =
					dadoMultiploEANPorLoja.getDataUltimaAlteracao().getValor();

				// The last-alteration date is overwritten whenever it is supplied, with no
				// comparison against the stored date.
				multEanPorLoja.setDataUltimaAlteracao(dataTemp);
			}

			//	Desconto
			if ((dadoMultiploEANPorLoja.getDesconto() != null)) {
				CSIBigDecimal csiBigDecimalTemp =
					dadoMultiploEANPorLoja.getDesconto().getValor();

				if (multEanPorLoja.getDesconto() == null
					|| !csiBigDecimalTemp.equals(multEanPorLoja.getDesconto())) {

					multEanPorLoja.setDesconto(csiBigDecimalTemp);
				}
			}

			//	EmPromocao
			if (dadoMultiploEANPorLoja.emPromocao() != null) {
				// EmPromocao is copied whenever the wrapper is present, whatever the stored value
				// is.
				multEanPorLoja.setEmPromocao(
					dadoMultiploEANPorLoja.emPromocao().getValor());
			}

			//	PrecoPromocao
			if ((dadoMultiploEANPorLoja.getPrecoPromocao() != null)) {
				CSIBigDecimal csiBigDecimalTemp =
					dadoMultiploEANPorLoja.getPrecoPromocao().getValor();

				if (multEanPorLoja.getPrecoPromocao() == null
					|| !csiBigDecimalTemp.equals(
						multEanPorLoja.getPrecoPromocao())) {
					multEanPorLoja.setPrecoPromocao(csiBigDecimalTemp);
				}
			}

			// The whole Precos set is replaced as one unit when it differs; individual prices are
			// not merged.
			if (dadoMultiploEANPorLoja.getPrecos() != null) {
				Precos precos = dadoMultiploEANPorLoja.getPrecos().getValor();
				if (multEanPorLoja.getPrecos() == null
					|| !precos.equals(multEanPorLoja.getPrecos())) {
					multEanPorLoja.setPrecos(precos);
				}
			}

		} catch (ExcecaoObjetoInexistente eOI) {
			// The caller gets the code MEAN02 in place of the exception thrown by busca.
			throw new ExcecaoObjetoInexistente(
				"MEAN02");
		} catch(ExcecaoLocal eL){
			// Any other ExcecaoLocal raised while reading the data or building codes reaches the
			// caller as ExcecaoDadoInvalido.
			throw new ExcecaoDadoInvalido("",eL);
		}
		

		return multEanPorLoja;
	}

	/**
	 * A null dado also fails the instanceof test; the else branch avoids calling getClass() on it,
	 * so the message ends in the text null.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		if (!(dado instanceof DadosMultiploEANPorLoja)) {
			if(dado != null){
				throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado.getClass().getName()).toString(), null);
			}else{
				throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado).toString(), null);
			}
		}

		MultiploEANPorLoja multEANPorLoja =
			(MultiploEANPorLoja) altera(dado, true);

		// The record is saved before the product's date is stamped, so a failing save leaves the
		// product untouched.
		cadMultiploEanPorLoja.atualiza(multEANPorLoja);
		// The product code is read from the merged record, so a product code changed by altera
		// stamps the new product.
		cadProduto.atualizaDataUltimaAlteracao(multEANPorLoja.getCodigoInternoProduto(),new Data());
	}

	public boolean consulta(DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD {

		if (!(dado instanceof DadosMultiploEANPorLoja)) {
				if(dado != null){
					throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado.getClass().getName()).toString(), null);
				}else{
					throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado).toString(), null);
				}
			}
		
		// The cast is valid because getChave returns the key from MultiploEANPorLoja.getChave and
		// accepts only the same data type checked above.
		ChaveRelProdCodAutomacao chaveMultEan = (ChaveRelProdCodAutomacao) getChave(dado);
		
		CSIDebug.println(new StringBuffer("MontaMultiploEanPorLoja::consulta()::VOU CONSULTAR").append(chaveMultEan).toString());
		// Returns whether a record exists under the EAN and store key; the data's other fields are
		// not read.
		boolean result = cadMultiploEanPorLoja.consulta(chaveMultEan);
		CSIDebug.println(new StringBuffer("MontaMultiploEanPorLoja::consulta::CONSULTAR::result: ").append(result).toString());
		return result;
	}

	public void exclui(DadosGerais dado)
		throws
			ExcecaoIntegridadeReferencial,
			ExcecaoDadoInvalido,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

				if (!(dado instanceof DadosMultiploEANPorLoja)) {
					if(dado != null){
						throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado.getClass().getName()).toString(), null);
					}else{
						throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado).toString(), null);
					}
				}

				ChaveRelProdCodAutomacao chaveMultEan = (ChaveRelProdCodAutomacao) getChave(dado);
				CSIDebug.println(new StringBuffer("MontaMultploEANPorLoja::exclusao::VOU EXCLUIR ").append(chaveMultEan).toString());
				// Unlike inclui and atualiza, the product's date is stamped before the delete,
				// using the product part of the key. If exclui then fails, the new date stays.
				cadProduto.atualizaDataUltimaAlteracao(chaveMultEan.getChaveProd(), new Data());
				cadMultiploEanPorLoja.exclui(chaveMultEan);
				CSIDebug.println("MontaMultploEANPorLoja::exclusao::EXCLUIR OK");
	}

	/**
	 * Returns fixed TipoTransacaoBanco pairs per operation code. Codes 1, 2 and 3 give the pairs
	 * (117,7) and (100,7). Codes 6, 1005, 1006 and 1007 give only (117,6). The dado argument is
	 * not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoParametroInvalido {
		TipoTransacaoBanco[] resultado = null;

		switch (operacao) {
			case 1 :
				resultado =
					new TipoTransacaoBanco[] {
						new TipoTransacaoBanco(117, 7),
						new TipoTransacaoBanco(
							100,
							7)};
				break;

			case 2 :
				resultado =
					new TipoTransacaoBanco[] {
						new TipoTransacaoBanco(117, 7),
						new TipoTransacaoBanco(
							100,
							7)};
				break;

			case 3 :
				resultado =
					new TipoTransacaoBanco[] {
						new TipoTransacaoBanco(117, 7),
						new TipoTransacaoBanco(
							100,
							7)};
				break;

			case 6 :
			    resultado = new TipoTransacaoBanco[]{
			                        new TipoTransacaoBanco(117,6)};
				break;
				
			case 1005 :
				resultado = new TipoTransacaoBanco[]{
					new TipoTransacaoBanco(117,6)
				};
				break;
			case 1006 :
				resultado = new TipoTransacaoBanco[]{
					new TipoTransacaoBanco(117,6)
				};
				break;
			case 1007 :
				resultado = new TipoTransacaoBanco[]{
					new TipoTransacaoBanco(117,6)
				};
				break;
			
			// Any other operation code, for example 4, raises ExcecaoParametroInvalido.
			default :
				throw new ExcecaoParametroInvalido();
		}
		return resultado;
	}

	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (!(dado instanceof DadosMultiploEANPorLoja)) {
			if(dado != null){
				throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado.getClass().getName()).toString(), null);
			}else{
				throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado).toString(), null);
			}
		}
		

		try {

			DadosMultiploEANPorLoja dadoMultEANPorLoja =
				(DadosMultiploEANPorLoja) dado;

			// The EAN code text is wrapped in a CodAutomacao and paired with the store value.
			// Building either part can raise ExcecaoLocal, which is rethrown as
			// ExcecaoDadoInvalido.
			return MultiploEANPorLoja.getChave(
				new CodAutomacao(dadoMultEANPorLoja.getCodEANProd().getCodigo()),
				dadoMultEANPorLoja.getCodLoja().getValor());

		} catch (ExcecaoLocal e) {
			throw new ExcecaoDadoInvalido(e);
		}
	}

	public void inclui(DadosGerais dado)
		throws
			ExcecaoDadoInvalido,
			ExcecaoErroCAD,
			ExcecaoObjetoJaExistente {

			if (!(dado instanceof DadosMultiploEANPorLoja)) {
				if(dado != null){
					throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado.getClass().getName()).toString(), null);
				}else{
					throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado).toString(), null);
				}
			}
			CSIDebug.println("MontaMultiploEANPorLoja::inclui::VOU INCLUIR");
			DadosMultiploEANPorLoja dadoMultEan = (DadosMultiploEANPorLoja)dado;
			try{
				// A missing product code, or an EAN that verificaProduto does not link to that
				// product, is rejected as MEAN01 before anything is built or stored.
				if (  (dadoMultEan.getCodigoInternoProduto() == null) ||
						(!verificaProduto(new CodAutomacao(dadoMultEan.getCodEANProd().getCodigo()),dadoMultEan.getCodigoInternoProduto().getValor())) ){
					throw new ExcecaoDadoInvalido(new ExcecaoIntegridadeReferencial("MEAN01"));
				}
			
				MultiploEANPorLoja multEANPorLoja =
					(MultiploEANPorLoja) monta(dado);

				// Storing happens before the product's date is stamped; a duplicate key ends the
				// call with ExcecaoObjetoJaExistente and leaves the product unchanged.
				cadMultiploEanPorLoja.inclui(multEANPorLoja);
				cadProduto.atualizaDataUltimaAlteracao(multEANPorLoja.getCodigoInternoProduto(),new Data());
				CSIDebug.println("MontaMultiploEANPorLoja::inclui::INCLUSAO OK");
			}catch(ExcecaoCodigoInvalido eCI){
				// An ExcecaoCodigoInvalido from any step in the try, including building the
				// CodAutomacao, is reported with the same MEAN01 code as a product mismatch.
				throw new ExcecaoDadoInvalido("MEAN01");
			}
	}

	public ObjetoCadastro monta(DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		DadosMultiploEANPorLoja dadoMultEANPorLoja = null;

		if (!(dado instanceof DadosMultiploEANPorLoja)) {
			if(dado != null){
				throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado.getClass().getName()).toString(), null);
			}else{
				throw new ExcecaoDadoInvalido("TG40", "", new StringBuffer("Esperava DadosMultiploEANPorLoja, mas veio: ").append(dado).toString(), null);
			}
		}

		dadoMultEANPorLoja = (DadosMultiploEANPorLoja) dado;

		// Building and validating the new record is delegated entirely to the shared montador.
		return (montadorValidadorMultEan.montaMultEANPorLoja(dadoMultEANPorLoja));

	}

	// verifica se o EAN pertence ao produto informado
	private boolean verificaProduto(CodAutomacao codEAN, CodGeral codProduto) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
	
		try{
			// The product code is rebuilt as a plain CodGeral from its Codigo value before the
			// lookup. ExcecaoLocal from that step becomes ExcecaoDadoInvalido.
			codProduto = new CodGeral(((Codigo) codProduto).getCodigo());
		}catch(ExcecaoLocal eL){
			throw new ExcecaoDadoInvalido(eL);
		}
		// The result of the EAN-to-product lookup in CadastroProduto decides whether inclui goes
		// ahead.
		boolean result = cadProduto.consultaPorCodAutomacaoNscu(codEAN, codProduto);
		CSIDebug.println(new StringBuffer("ManutencaoDadosMultiploEANPorLoja::consultaPorCodAutomacaoNscu(")
				.append(codEAN)
				.append(",")
				.append(codProduto)
				.append("): ")
				.append(result).toString());
		
		return result;
	}
}
