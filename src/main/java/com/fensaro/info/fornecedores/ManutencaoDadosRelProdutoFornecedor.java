/*
 * Maintains product–supplier relations in the repository obtained from FabricaDALGeral, through
 * one lazily created instance. Include, update, query and delete each first require a
 * DadosRelProdutoFornecedor, failing with TG40 otherwise. Update, query and delete find the record
 * through getChave, which resolves the internal product code and writes it back into the argument.
 * If that code is missing, getChave takes it from the external code via the product registry.
 * Include instead requires the internal code of a product the registry confirms.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoFornecedor;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosRelProdutoFornecedor extends ManutencaoDadosGerais {

	/**
	 * @param dado
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#altera(DadosGerais, boolean)
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
		throws
			ExcecaoDadoInvalido,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		return null;
	}

	public void atualiza (DadosGerais dado, boolean checaVersao)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (dado == null || !(dado instanceof DadosRelProdutoFornecedor))
						throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoFornecedor", null, null);

		DadosRelProdutoFornecedor dadosRelProdForn = (DadosRelProdutoFornecedor) dado;
		// The key is computed before the domain object is built, so the object handed to the
		// montador already carries the internal code that getChave wrote back.
		Chave chave = getChave(dadosRelProdForn);

		try {
			// With checaVersao false the stored version is not compared and the update goes ahead.
			// A fatal repository error from the comparison is rewrapped as ExcecaoErroCAD.
			if (checaVersao)
				repositorio.versaoRegNaoAtualizado(dadosRelProdForn.getNumeroVersao(), chave);
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		RelProdutoFornecedor relProdForn = montador.montaRelProdutoFornecedor(dadosRelProdForn);

		repositorio.atualiza(relProdForn);

	}

	/**
	 * @param dado
	 * @return
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#consulta(DadosGerais)
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		if (dado == null || !(dado instanceof DadosRelProdutoFornecedor)){
			throw new ExcecaoDadoInvalido("TG40", "DadosRelProdutoFornecedor",	null, null);
		}

		// The instanceof check above is what keeps the cast inside getChave from failing here.
		Chave chave =   getChave(dado);

		return repositorio.consulta(chave);
	}

	/**
	 * @param dado
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#exclui(DadosGerais)
	 */
	public void exclui(DadosGerais dado)
		throws
			ExcecaoIntegridadeReferencial,
			ExcecaoDadoInvalido,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		if (dado == null || !(dado instanceof DadosRelProdutoFornecedor))
						throw new ExcecaoDadoInvalido("TG40",	"DadosRelProdutoFornecedor",null,null);

		Chave chave = getChave(dado);

		repositorio.exclui(chave);
	}

	/**
	 * A partir de um objeto arquivado (contendo apenas alguns atributos
	 * preenchidos), constroi o objeto Chave.
	 * Este metodo eh usado para atualizacao/consulta/exclusao.
	 * @return Objeto chave.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		// Stays null only if RelProdutoFornecedor.getChave returns null, which ends in RELPRFOR006
		// below.
		Chave chaveRet = null;
		try {
			DadosRelProdutoFornecedor dadosRelProdForn = (DadosRelProdutoFornecedor) dado;
			CodGeral codigoInternoProduto = null;
			// A filled internal code wins. Its Codigo text is copied into a fresh CodGeral that
			// replaces the value on the argument, so the key and later steps see a CodGeral built
			// from just that code.
			if(dadosRelProdForn.getCodigoInternoProduto()!=null &&
				dadosRelProdForn.getCodigoInternoProduto().getValor()!=null &&
				((Codigo)dadosRelProdForn.getCodigoInternoProduto().getValor()).getCodigo() != null)
			{
				codigoInternoProduto = new CodGeral(((Codigo)dadosRelProdForn.getCodigoInternoProduto().getValor()).getCodigo());
				DadoCodGeral dadoCodGeral = new DadoCodGeral();
				dadoCodGeral.setValor(codigoInternoProduto);
				dadosRelProdForn.setCodigoInternoProduto(dadoCodGeral);
			}
			else
			if(dadosRelProdForn.getCodigoExternoProduto()!=null &&
				dadosRelProdForn.getCodigoExternoProduto().getValor() != null)
			{
				// Reached only without an internal code. The external code is looked up in the
				// product registry and the found code is stored back on the argument. If neither
				// code is present, codigoInternoProduto stays null.
				codigoInternoProduto = FabricaDALEP.getCadastroProduto().buscaCodGeral(dadosRelProdForn.getCodigoExternoProduto().getValor());
				DadoCodGeral dadoCodGeral = new DadoCodGeral();
				dadoCodGeral.setValor(codigoInternoProduto);
				dadosRelProdForn.setCodigoInternoProduto(dadoCodGeral);
			}
			chaveRet =  RelProdutoFornecedor.getChave(codigoInternoProduto, dadosRelProdForn.getCodFornecedor().getValor());
		}
		catch (ExcecaoObjetoInexistente oi) {
			// ExcecaoObjetoInexistente maps to RELPRFOR007 and registry errors map to RELPRFOR008.
			// Anything else, such as a failed cast or a missing supplier code, maps to
			// RELPRFOR006.
			throw new ExcecaoDadoInvalido("RELPRFOR007");
		}
		catch (ExcecaoErroCAD ec) {
			throw new ExcecaoDadoInvalido("RELPRFOR008", new ExcecaoLocal("RELPRFOR008", ec));
		}
		catch (Exception e) {
			throw new ExcecaoDadoInvalido("RELPRFOR006", new ExcecaoLocal("RELPRFOR006", e) );
		}


		if (chaveRet != null)
			return chaveRet;
		throw new ExcecaoDadoInvalido("RELPRFOR006");
	}

	/**
	 * @param dado
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#inclui(DadosGerais)
	 */
	public void inclui(DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		try{
			if (dado == null || !(dado instanceof DadosRelProdutoFornecedor))
				throw new ExcecaoDadoInvalido("TG40",	"DadosRelProdutoFornecedor", null, null);

			DadosRelProdutoFornecedor dadosRelProd = (DadosRelProdutoFornecedor) dado;

			// No lookup from the external code happens here, so a relation can only be included
			// with an internal code the registry confirms.
			if (dadosRelProd.getCodigoInternoProduto() == null ||
			    !verificaProduto(dadosRelProd.getCodigoInternoProduto().getValor()))
				throw new ExcecaoDadoInvalido("RPFOR01");
			RelProdutoFornecedor relProdForn = montador.montaRelProdutoFornecedor(dadosRelProd);

			repositorio.inclui(relProdForn);
		}catch(ExcecaoErroCAD e){
			// Repository errors are printed and then rethrown unchanged.
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * @param dado
	 * @return
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoErroCAD
	 * @see com.fensaro.info.tiposGerais.ManutencaoDadosGerais#monta(DadosGerais)
	 */
	public ObjetoCadastro monta(DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		return null;
	}

	protected boolean verificaProduto(CodGeral codProduto) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		try {
			// Rebuilds the code as a plain CodGeral from its Codigo text before the registry
			// lookup. A construction failure becomes ExcecaoDadoInvalido.
			codProduto = new CodGeral(((Codigo)codProduto).getCodigo());
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoDadoInvalido(e);
		}
		CSIDebug.println("ManutencaoDadosRelProdutoFornecedor::consulta(" + codProduto + ")");
		return FabricaDALEP.getCadastroProduto().consulta( codProduto );
	}

	/**
	 * Any failure in obtaining the repository, checked or not, becomes ExcecaoCADFatal.
	 */
	private ManutencaoDadosRelProdutoFornecedor() throws ExcecaoCADFatal {
		try {
			repositorio = FabricaDALGeral.getCadastroRelProdutoFornecedor();
		}
		catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	}

	/**
	 * Field initializers run before the constructor body, so the montador is already set although
	 * it is declared after the constructor.
	 */
	private MontadorValidadorRelProdutoFornecedor montador =
							MontadorValidadorRelProdutoFornecedor.getMyInstance();
	private IntRepositorioRelProdutoFornecedor repositorio;

	private static ManutencaoDadosRelProdutoFornecedor myInstance;

	public static ManutencaoDadosRelProdutoFornecedor getMyInstance()
		throws ExcecaoCADFatal
	{
		// The instance is created on the first call. If the constructor throws, myInstance stays
		// null and the next call tries again.
		if (myInstance == null)
			myInstance = new ManutencaoDadosRelProdutoFornecedor();

		return myInstance;
	}
}
