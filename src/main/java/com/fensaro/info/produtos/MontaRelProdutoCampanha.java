/*
 * Maintains the link between a product and a campaign, stored as RelProdutoCampanha through
 * CadastroRelProdutoCampanha. Each entry point first rejects input that is not
 * DadosRelProdutoCampanha with code TG40. It then derives a ChaveRelProd from the internal product
 * code and the campaign code. Building new links is delegated to the shared
 * MontadorValidadorRelProdutoCampanha instance. Insertion first checks that the product exists
 * through CadastroProduto, so inserts need the two-argument constructor.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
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
import com.fensaro.util.CSIDebug;

public class MontaRelProdutoCampanha implements IntManutencaoDados 
{

	private CadastroRelProdutoCampanha cadRelProdutoCampanha;
	private MontadorValidadorRelProdutoCampanha montadorValidadorProdCampanha;
	private CadastroProduto cadProduto;

	/**
	 * Only fetches the stored link by key and returns it; no input fields are applied to it. A
	 * missing link is rethrown as ExcecaoObjetoInexistente with code RPAGP02.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido,
	ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println("MontaRelProdutoCampanha::altera::INICIO");
		DadosRelProdutoCampanha dadoRelProdutoCampanha = null;
	
		if (dado instanceof DadosRelProdutoCampanha) {
				dadoRelProdutoCampanha = (DadosRelProdutoCampanha) dado;
				RelProdutoCampanha relProdutoCampanha = null;
				try {
				CSIDebug.println("MontaRelProdutoCampanha::altera::BUSCA RelProdutoCampanha");
				relProdutoCampanha = this.cadRelProdutoCampanha.busca(this.getChave(dadoRelProdutoCampanha));
				CSIDebug.println("MontaRelProdutoCampanha::altera::BUSCA OK");
				return relProdutoCampanha;		
		} catch (ExcecaoObjetoInexistente inexistente) {
			throw new ExcecaoObjetoInexistente("RPAGP02");
		}
	}
	else {
			throw new ExcecaoDadoInvalido("TG40", 
					"DadosRelProdutoCampanha", null, null);
		}
	}

	/**
	 * Stores whatever altera returns, which is the link fetched by key.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido,
		ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (!(dado instanceof DadosRelProdutoCampanha)) {
			throw new ExcecaoDadoInvalido("TG40", 
				"DadosRelProdutoCampanha", null, null);
		}
		this.cadRelProdutoCampanha.atualiza( (RelProdutoCampanha) this.altera(dado, true));		
	}


	public boolean consulta(DadosGerais dado) throws 
		ExcecaoDadoInvalido,ExcecaoErroCAD {
		boolean result;
		if (!(dado instanceof DadosRelProdutoCampanha)) {
			throw new ExcecaoDadoInvalido("TG40", 
				"DadosRelProdutoCampanha", null, null);
		}
		ChaveRelProd chaveRelProduto=(ChaveRelProd)getChave(dado);
		CSIDebug.println("MontaRelProdutoCampanha::consulta()::VOU CONSULTAR"+chaveRelProduto);
		result = this.cadRelProdutoCampanha.consulta(chaveRelProduto);
		CSIDebug.println("MontaRelProdutoComposto -> consulta -> CONSULTAR OK");
		return result;
	}



	public void exclui(DadosGerais dado)  throws 
		ExcecaoIntegridadeReferencial,ExcecaoDadoInvalido, 
		ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (!(dado instanceof DadosRelProdutoCampanha)) {
			throw new ExcecaoDadoInvalido("TG40", 
			"DadosRelProdutoCampanha", null, null);
		}
		ChaveRelProd chaveRelProdutoCampanha = (ChaveRelProd)getChave(dado);
		this.cadRelProdutoCampanha.exclui(chaveRelProdutoCampanha);
	}

	/**
	 * Reads the internal product code and the campaign code through their wrappers, so both
	 * wrappers must be non-null. Unlike the serial-number maintainer, there is no external-code
	 * path here. The key itself comes from the static RelProdutoCampanha.getChave.
	 */
	public Chave getChave(DadosGerais dado)  throws ExcecaoDadoInvalido {
		if (!(dado instanceof DadosRelProdutoCampanha)) {
			throw new ExcecaoDadoInvalido("TG40", 
				"DadosRelProdutoCampanha", null, null);
		}
		DadosRelProdutoCampanha dadoRelProdutoCampanha = (DadosRelProdutoCampanha)dado;
		return RelProdutoCampanha.getChave(dadoRelProdutoCampanha.getCodigoInternoProduto().getValor(),
				dadoRelProdutoCampanha.getCodCampanha().getValor() );
	}

	/**
	 * Inserts only when the internal product code wrapper is present and verificaProduto confirms
	 * the product exists. Otherwise it raises ExcecaoDadoInvalido wrapping an
	 * ExcecaoIntegridadeReferencial with code RPAGP01.
	 */
	public void inclui(DadosGerais dado) throws 
		ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if (!(dado instanceof DadosRelProdutoCampanha)) {
			throw new ExcecaoDadoInvalido("TG40", 
					"DadosRelProdutoCampanha", null, null);
		}
        DadosRelProdutoCampanha dadoRelProdCampanha =
            (DadosRelProdutoCampanha)dado;
        if ( (dadoRelProdCampanha.getCodigoInternoProduto() != null) &&
            verificaProduto(dadoRelProdCampanha.getCodigoInternoProduto().getValor()) ) {
                this.cadRelProdutoCampanha.inclui(((RelProdutoCampanha)this.monta(dado)));
        } else {
            throw new ExcecaoDadoInvalido(new ExcecaoIntegridadeReferencial("RPAGP01"));
        }
	}

	public static void main(String[] args) 
	{		
	}


	/**
	 * Validation and construction of the new link are left to MontadorValidadorRelProdutoCampanha.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws 
		ExcecaoDadoInvalido, ExcecaoErroCAD {
		DadosRelProdutoCampanha dadoRelProdCampanha = null;
		if (!(dado instanceof DadosRelProdutoCampanha)) {
			throw new ExcecaoDadoInvalido("TG40", 
				"DadosRelProdutoCampanha", null, null);
		}
		dadoRelProdCampanha = (DadosRelProdutoCampanha)dado;
		return (this.montadorValidadorProdCampanha.montaRelProdutoCampanha(dadoRelProdCampanha));
	}

	/**
	 * Rebuilds a plain CodGeral from the code's getCodigo value before asking CadProduto. This
	 * requires the argument to be a Codigo. An ExcecaoLocal from the constructor is wrapped in
	 * ExcecaoDadoInvalido.
	 */
	protected boolean verificaProduto(CodGeral codProduto) throws ExcecaoErroCAD,
		ExcecaoDadoInvalido {
		boolean result;
		try {
			codProduto = new CodGeral(((Codigo)codProduto).getCodigo());
		} catch (ExcecaoLocal e) {
			throw new ExcecaoDadoInvalido(e);
		}
		result = cadProduto.consulta(codProduto);
		return result;
	}

	/**
	 * Takes the montador from its shared getMyInstance. cadProduto stays unset here.
	 */
	public MontaRelProdutoCampanha(
			CadastroRelProdutoCampanha cadRelProdutoCampanha)
	{
		this.cadRelProdutoCampanha = cadRelProdutoCampanha;
		this.montadorValidadorProdCampanha = MontadorValidadorRelProdutoCampanha.
			getMyInstance();
	}

	public MontaRelProdutoCampanha(
		CadastroRelProdutoCampanha cadRelProdutoCampanha , 
		CadastroProduto cadProduto)
	{
		this(cadRelProdutoCampanha);
		this.cadProduto = cadProduto;
	}

	/**
	 * Operation 1 returns two pairs, (117, 7) and (100, 6). Operations 2 and 3 return only (117,
	 * 7). Operations 6, 1005, 1006 and 1007 return only (117, 6). Any other value raises
	 * ExcecaoParametroInvalido. The dado argument is not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao , DadosGerais dado)
		throws ExcecaoDadoInvalido, ExcecaoParametroInvalido {
		TipoTransacaoBanco[] resultado = null;
		switch(operacao) {
			case 1:
				resultado = new TipoTransacaoBanco[2];

				resultado[0] = new TipoTransacaoBanco(117, 7);
				resultado[1] = new TipoTransacaoBanco(100, 6);
				break;
			case 2:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(117, 7);
				break;
			case 3:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(117, 7);
				break;
			case 6:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(117, 6);
				break;
			case 1005:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(117, 6);
				break;
			case 1006:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(117, 6);
				break;
			case 1007:
				resultado = new TipoTransacaoBanco[1];
				resultado[0] = new TipoTransacaoBanco(117, 6);
				break;
			default:
				throw new ExcecaoParametroInvalido();
		}	
		return resultado;
	}
}
