/*
 * Maintenance adapter for promotion–product links: it checks that incoming data is a
 * DadosRelPromocaoFornecedorProduto, turns it into a RelPromocaoFornecedorProduto or a
 * ChaveRelPromocaoFornecedorProduto, and passes that to the shared CadastroRelPromocaoProduto.
 * monta hands object building to the MontadorValidadorRelPromocaoFornecedorProduto singleton;
 * inclui and atualiza persist that result, while consulta and exclui use only the three-part key
 * from getChave and log before and after the registry call. getBancosUtilizados tells, per
 * operation code, which database transaction descriptors the operation needs. The adapter is a
 * lazily created singleton holding the registry given on the first call.
 */
package com.fensaro.info.promocoes;

import com.fensaro.info.tiposGerais.Chave;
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

public class MontaRelPromocaoFornecedorProduto implements IntManutencaoDados 
{
    /**
     * The version-check flag is not used; this just returns what monta builds.
     */
    public  ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
		return monta(dado);
    }

	/**
	 * There is no type check here, but monta performs one, so wrong data still ends in
	 * ExcecaoDadoInvalido before the cast.
	 */
	public  void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		cadRelPromProd.atualiza((RelPromocaoFornecedorProduto)altera(dado, checaVersao) );
	}

	public  boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if(!(dado instanceof DadosRelPromocaoFornecedorProduto)) throw new ExcecaoDadoInvalido("TG40", "DadosRelPromocaoFornecedorProduto", null, null);
		ChaveRelPromocaoFornecedorProduto chaveRelPromProd = (ChaveRelPromocaoFornecedorProduto) getChave(dado);
		// The key is concatenated into the debug line, so its toString runs even when nothing is
		// printed.
		CSIDebug.println("MontaRelPromocaoProduto::consulta()::VOU CONSULTAR"+chaveRelPromProd);
		boolean result = cadRelPromProd.consulta(chaveRelPromProd);
		CSIDebug.println("MontaRelPromocaoProduto::consulta::CONSULTAR::result: "+result);
		return result;
	}

	public  void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		// The debug lines around the delete mention another class name; only the second is reached
		// when the registry call returns normally.
		if(!(dado instanceof DadosRelPromocaoFornecedorProduto)) throw new ExcecaoDadoInvalido("TG40", "DadosRelPromocaoFornecedorProduto", null, null);
		ChaveRelPromocaoFornecedorProduto chaveRelPromProd = (ChaveRelPromocaoFornecedorProduto) getChave(dado);
		CSIDebug.println("MontaRelProdutoReferencia::exclusao::VOU EXCLUIR "+chaveRelPromProd);
		cadRelPromProd.exclui(chaveRelPromProd);
		CSIDebug.println("MontaRelProdutoReferencia::exclusao::EXCLUIR OK");
	}
    
    /**
     * The data argument is ignored. Operation 1 needs two descriptors, (117, 7) followed by (100,
     * 6); operations 2 and 3 need only (117, 7); operations 6, 1005, 1006 and 1007 need (117, 6);
     * any other code throws ExcecaoParametroInvalido.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoParametroInvalido
    {
        TipoTransacaoBanco[] resultado = null;
        switch (operacao) {
        case 1:
            resultado = new TipoTransacaoBanco[2];
			TipoTransacaoBanco bnc = new TipoTransacaoBanco(117, 7);     
			resultado[0] = bnc;
			bnc = new TipoTransacaoBanco(100, 6);     
			resultado[1] = bnc;
            break;
        case 2:
			resultado = new TipoTransacaoBanco[1];
			bnc = new TipoTransacaoBanco(117, 7);     
			resultado[0] = bnc;
            break;
        case 3:
			resultado = new TipoTransacaoBanco[1];
			bnc = new TipoTransacaoBanco(117, 7);     
			resultado[0] = bnc;

			break;
        case 6:
        case 1005:
        case 1006:
        case 1007:
            resultado = new TipoTransacaoBanco[1];
			bnc = new TipoTransacaoBanco(117, 6);     
			resultado[0] = bnc;
            break;
        default :
            throw new ExcecaoParametroInvalido();
        }
        return resultado;
    }

	/**
	 * Key parts are taken in the order promotion, store, product; the link class rejects nulls in
	 * its setters, so only an instance made through its private no-arg constructor could give null
	 * here.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if(!(dado instanceof DadosRelPromocaoFornecedorProduto)) throw new ExcecaoDadoInvalido("TG40", "DadosRelPromocaoFornecedorProduto", null, null);
		DadosRelPromocaoFornecedorProduto dadoRelPromProd = (DadosRelPromocaoFornecedorProduto) dado;
        return new ChaveRelPromocaoFornecedorProduto(dadoRelPromProd.getPromocao().getValor(),
        												dadoRelPromProd.getLoja().getValor(),
        												dadoRelPromProd.getProduto().getValor());  
	}

	/**
	 * The object is built and validated by monta before the registry sees it, so builder errors
	 * arrive as ExcecaoDadoInvalido or ExcecaoErroCAD and nothing is stored.
	 */
	public  void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		if(!(dado instanceof DadosRelPromocaoFornecedorProduto)) throw new ExcecaoDadoInvalido("TG40", "DadosRelPromocaoFornecedorProduto", null, null);
		DadosRelPromocaoFornecedorProduto dadoPromProd = (DadosRelPromocaoFornecedorProduto) dado;
		cadRelPromProd.inclui((RelPromocaoFornecedorProduto)monta(dadoPromProd));
	}

    public static void main(String[] args) 
    {

    }

	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		DadosRelPromocaoFornecedorProduto dadoRelPromProd = null;
		if(!(dado instanceof DadosRelPromocaoFornecedorProduto))throw new ExcecaoDadoInvalido("TG40", "DadosRelPromocaoFornecedorProduto", null, null);
		dadoRelPromProd =(DadosRelPromocaoFornecedorProduto)dado;
		return montadorValidadorPromoProd.montaRelPromocaoFornecedorProduto(dadoRelPromProd);
	}
	
	private MontaRelPromocaoFornecedorProduto(CadastroRelPromocaoProduto cadastro)
	{
		cadRelPromProd = cadastro;
        montadorValidadorPromoProd = MontadorValidadorRelPromocaoFornecedorProduto.getMyInstance();
	}
	private CadastroRelPromocaoProduto cadRelPromProd;
    private MontadorValidadorRelPromocaoFornecedorProduto montadorValidadorPromoProd;
    private static MontaRelPromocaoFornecedorProduto myInstance;
	
    /**
     * Lazy and unsynchronized; after the first call the argument is ignored and the first registry
     * stays in use.
     */
    public static MontaRelPromocaoFornecedorProduto getMyInstance(CadastroRelPromocaoProduto cadastroRelPromProd) 
	{
        if(myInstance == null)
       	{
            myInstance = new MontaRelPromocaoFornecedorProduto(cadastroRelPromProd);
        }
        return myInstance;
    }
}
