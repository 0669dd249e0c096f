/*
 * Keeps the links between a composite product and its element products, one link per store.
 * getChave turns a DadosRelProdutoComposto into a ChaveRelProdComposto made of the composite code,
 * the element code and the store code, and monta builds a RelProdutoComposto from that key plus
 * quantity, price and optional fields. inclui, atualiza, consulta and exclui each hand that key or
 * object to the relation register from FabricaDALGeral. A tipo_operacao of "E" turns atualiza into
 * a delete and makes inclui skip the record. Callers share one instance obtained through
 * getMyInstance.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.ChaveRelProdComposto;
import com.fensaro.info.produtos.DadosRelProdutoComposto;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MontaRelProdutoCompostoEP extends ManutencaoDadosGerais {


	 /**
	  * Builds the key. Each product code comes from the internal code when present, otherwise from
	  * the external code looked up in the product register. Every path that cannot fill all three
	  * key parts ends in ExcecaoDadoInvalido.
	  */
	 public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {

	if (!(dado instanceof DadosRelProdutoComposto)) {
		throw new ExcecaoDadoInvalido("TG40", "RelProdutoComposto" , null, null);
	}

	DadosRelProdutoComposto dadoRelProduto = (DadosRelProdutoComposto) dado;

	CodGeral codProdComp = null;

	// The internal code wins. The external code is looked at only when the wrapper, its value or
	// the inner code is null.
	if ( (dadoRelProduto.getCodigoProdComposto() != null) &&
			(dadoRelProduto.getCodigoProdComposto().getValor() != null) &&
			(((Codigo)dadoRelProduto.getCodigoProdComposto().getValor()).getCodigo() != null)) {
		try {
			// CodGeral can reject the code or its check digit. Either failure is rethrown as
			// ExcecaoDadoInvalido carrying the original error code.
			codProdComp = new CodGeral (((Codigo)dadoRelProduto.getCodigoProdComposto().getValor()).getCodigo () );
		}
		catch (ExcecaoCodigoInvalido  e) {
			throw new ExcecaoDadoInvalido(e.getCodigo (), e );
		}
		catch (ExcecaoDigitoInvalido  e) {
			throw new ExcecaoDadoInvalido(e.getCodigo (), e );
		}
	}
	else {
		if ( (dadoRelProduto.getCodigoExternoProdComposto() != null) &&
				(dadoRelProduto.getCodigoExternoProdComposto().getValor() != null) ) {
				try {
					// An unknown external code becomes RPC05, and a register failure keeps the
					// register's own error code.
					codProdComp = FabricaDALEP.getCadastroProduto().buscaCodGeral( dadoRelProduto.getCodigoExternoProdComposto().getValor() );
				}
				catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido("RPC05", e);
				}
				catch ( ExcecaoErroCAD e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}
			// Writes the resolved internal code back into dado. A later getChave on the same
			// record then takes the internal-code branch and skips the lookup.
			DadoCodGeral dadoCodGeral = new DadoCodGeral();
			dadoCodGeral.setValor(codProdComp);
			dadoRelProduto.setCodigoProdComposto(dadoCodGeral);
		}
	}

	CodGeral codElemento = null;

	if ( (dadoRelProduto.getCodigoElemento() != null) &&
			(dadoRelProduto.getCodigoElemento().getValor() != null) &&
			(((Codigo)dadoRelProduto.getCodigoElemento().getValor()).getCodigo() != null)) {

		try {
			codElemento = new CodGeral (((Codigo)dadoRelProduto.getCodigoElemento().getValor()).getCodigo () );
		}
		catch (ExcecaoCodigoInvalido  e) {
			throw new ExcecaoDadoInvalido(e.getCodigo (), e );
		}
		catch (ExcecaoDigitoInvalido  e) {
			throw new ExcecaoDadoInvalido(e.getCodigo (), e );
		}
	}
	else {
		// Same resolution as for the composite product, but an unknown external code becomes RPC06
		// here.
		if ( (dadoRelProduto.getCodigoExternoElemento() != null) &&
				(dadoRelProduto.getCodigoExternoElemento().getValor() != null) ) {
				try {
					codElemento = FabricaDALEP.getCadastroProduto().buscaCodGeral( dadoRelProduto.getCodigoExternoElemento().getValor() );
				}
				catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido("RPC06",e);
				}
				catch ( ExcecaoErroCAD e) {
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}
			DadoCodGeral dadoCodGeral = new DadoCodGeral();
			dadoCodGeral.setValor(codElemento);
			dadoRelProduto.setCodigoElemento(dadoCodGeral);
		}
	}


	// All three parts are required. Example: internal composite code set, element given only by
	// external code, store set gives a key once the element is resolved; the same record with a
	// null store value falls through to TG35.
	if ( (codProdComp != null) && (codElemento != null) &&
			(dadoRelProduto.getCodLoja() != null) && (dadoRelProduto.getCodLoja().getValor() != null) ) {

		try {
			ChaveRelProdComposto chaveRelProduto = new ChaveRelProdComposto(codProdComp, codElemento, dadoRelProduto.getCodLoja().getValor());
			return chaveRelProduto;
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("TG35");
		}

	}
		throw new ExcecaoDadoInvalido("TG35");
	}


    /**
     * Created on the first getMyInstance call and then reused.
     */
    private static MontaRelProdutoCompostoEP minhaInstancia = null;

    /**
     * Private, so instances come only from getMyInstance.
     */
    private MontaRelProdutoCompostoEP () {
    }

    /**
     * Builds a fresh RelProdutoComposto from dado through monta. Nothing is read from the register
     * here.
     */
    public ObjetoCadastro altera ( DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return monta(dado);
    }

    public void atualiza ( DadosGerais dado, boolean checaVersao ) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

	if (!(dado instanceof DadosRelProdutoComposto)) {
		throw new ExcecaoDadoInvalido("TG40", "RelProdutoComposto" , null, null);
	}

	DadosRelProdutoComposto dadoRelProdComp = (DadosRelProdutoComposto) dado;

	CSIDebug.println("MontaRelProdutoCompostoEP -> atualiza -> dadoRelProdComp.getTipo_operacao(): "+dadoRelProdComp.getTipo_operacao());
	// "E" in any letter case means delete. ExcecaoIntegridadeReferencial is wrapped in
	// ExcecaoErroCAD because atualiza does not declare it.
	if (dadoRelProdComp.getTipo_operacao() != null && dadoRelProdComp.getTipo_operacao().equalsIgnoreCase("E")) {
		try {
			exclui(dado);
		} catch (ExcecaoIntegridadeReferencial e) {
			throw new ExcecaoErroCAD(e);
		}
	} else {
		// Any other operation, including null, rebuilds the whole object and hands it to the
		// register's atualiza.
		RelProdutoComposto relProduto = (RelProdutoComposto) altera(dado, checaVersao);

		CSIDebug.println("MontaRelProdutoCompostoEP -> atualiza -> VOU ATUALIZAR"+relProduto.getChaveString());
		FabricaDALGeral.getCadastroRelProdutoComposto().atualiza(relProduto);
		CSIDebug.println("MontaRelProdutoCompostoEP -> atualiza -> ATUALIZAR OK");
	}
    }

    public boolean consulta ( DadosGerais dado ) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
	if (!(dado instanceof DadosRelProdutoComposto)) {
		throw new ExcecaoDadoInvalido("TG40", "RelProdutoComposto" , null, null);
	}
	ChaveRelProdComposto chaveRelProduto = (ChaveRelProdComposto) getChave(dado);
	CSIDebug.println("MontaRelProdutoComposto -> consulta -> VOU CONSULTAR"+chaveRelProduto);
	// The result is whatever the register's consulta reports for the key; the key is built by
	// getChave with the same checks as for a write.
	boolean result = FabricaDALGeral.getCadastroRelProdutoComposto().consulta(chaveRelProduto);
	CSIDebug.println("MontaRelProdutoComposto -> consulta -> CONSULTAR OK, result: "+result);
		return result;
   }

    public void exclui ( DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
	if (!(dado instanceof DadosRelProdutoComposto)) {
		throw new ExcecaoDadoInvalido("TG40", "RelProdutoComposto" , null, null);
	}

	// Only the key is needed to delete. getChave may still look up external codes, and an unknown
	// code fails before the register is called.
	ChaveRelProdComposto chaveRelProduto = (ChaveRelProdComposto) getChave(dado);
	CSIDebug.println("MontaRelProdutoComposto -> exclui -> VOU EXCLUIR "+chaveRelProduto);
	FabricaDALGeral.getCadastroRelProdutoComposto().exclui(chaveRelProduto);
	CSIDebug.println("MontaRelProdutoComposto -> exclui -> EXCLUIR OK");
    }

    public static MontaRelProdutoCompostoEP getMyInstance() throws ExcecaoErroCAD {
      if (minhaInstancia == null) {
        minhaInstancia = new MontaRelProdutoCompostoEP();
      }
     return minhaInstancia;
    }

    public void inclui ( DadosGerais dado ) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
	if (!(dado instanceof DadosRelProdutoComposto)) {
		throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoComposto" , null, null);
	}

	DadosRelProdutoComposto dadoRelProdComp = (DadosRelProdutoComposto) dado;

	// A record marked "E" is ignored without an error. This lets the same record stream be fed to
	// inclui without deleting anything.
	if (dadoRelProdComp.getTipo_operacao() == null || !dadoRelProdComp.getTipo_operacao().equalsIgnoreCase("E")) {

		CSIDebug.println("MontaRelProdutoCompostoEP -> inclui -> VOU INCLUIR");
		FabricaDALGeral.getCadastroRelProdutoComposto().inclui ( (RelProdutoComposto) monta(dado));
		CSIDebug.println("MontaRelProdutoCompostoEP -> inclui -> INCLUIR OK");
	}

    }

	/**
	 * Unlike the other entry points, a wrong type fails here with RPC01 rather than TG40.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		CSIBigDecimal qtdElemento = null;
		CSIBigDecimal precoElemento = null;

		ChaveRelProdComposto chaveRelProduto = null;
		DadosRelProdutoComposto dadoRelProduto = null;

		if (dado instanceof DadosRelProdutoComposto) {
			dadoRelProduto = (DadosRelProdutoComposto) dado;
			chaveRelProduto = (ChaveRelProdComposto) this.getChave (dadoRelProduto);

			// Only the wrapper is checked. A missing wrapper gives ZERO, but a wrapper holding
			// null passes null on. Example: no quantity wrapper and price 2.50 give quantity 0 and
			// price 2.50.
			if  ( dadoRelProduto.getQtdElementoNoComposto() != null ) qtdElemento = dadoRelProduto.getQtdElementoNoComposto().getValor();
			else qtdElemento = CSIBigDecimal.ZERO;

			if  ( dadoRelProduto.getPrecoUnitarioElemento() != null ) precoElemento = dadoRelProduto.getPrecoUnitarioElemento().getValor();
			else precoElemento = CSIBigDecimal.ZERO;

			RelProdutoComposto relProduto = new RelProdutoComposto(chaveRelProduto, qtdElemento, precoElemento);

			if (dadoRelProduto.getDataInicioValidade() != null) {
						// A start date the relation rejects becomes RPC03.
						try { relProduto.setDataInicioValidade(dadoRelProduto.getDataInicioValidade().getValor());}
						catch (ExcecaoDataInvalida invalida) { throw new ExcecaoDadoInvalido("RPC03");}
			}

			// Description, product type and price validity are copied only when their wrappers are
			// present. Otherwise the relation keeps whatever its constructor set.
			if  ( dadoRelProduto.getDescricaoElemento() != null ) relProduto.setDescricaoElemento( dadoRelProduto.getDescricaoElemento().getValor() );

			if  ( dadoRelProduto.getTipoProduto() != null ) relProduto.setTipoProduto( dadoRelProduto.getTipoProduto().getValor() );

			if  ( dadoRelProduto.getVigenciaPreco() != null ) relProduto.setVigenciaPreco( dadoRelProduto.getVigenciaPreco().getValor() );

			return relProduto;
		}
		else {
			throw new ExcecaoDadoInvalido("RPC01");
		}

	}



}
