/*
 * Maintenance adapter for supplier promotions: it checks that incoming data is a
 * DadosPromocaoFornecedor, turns it into a PromocaoFornecedor or a ChavePromocaoFornecedor, and
 * hands that to the shared CadastroPromocoes. monta delegates object building and validation to
 * the MontadorValidadorPromocaoFornecedor singleton; inclui and atualiza persist its result, while
 * consulta and exclui work only on the key from getChave. getBancosUtilizados maps an operation
 * code to the single database transaction descriptor it needs. The adapter itself is a lazily
 * created singleton that keeps the registry passed on the first call.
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

public class MontaPromocaoFornecedor implements IntManutencaoDados 
{

    /**
     * The version-check flag is ignored; the result is just the object built by monta.
     */
    public  ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
		return monta(dado);
    }

	public  void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if(!(dado instanceof DadosPromocaoFornecedor)) throw new ExcecaoDadoInvalido("TG40", "DadosPromocaoFornecedor", null, null);
		// The type check above is repeated inside monta, so the cast on the returned object
		// assumes the builder returns a PromocaoFornecedor.
		cadPromocao.atualiza((PromocaoFornecedor)altera(dado, checaVersao) );
	}

	public  boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		if(!(dado instanceof DadosPromocaoFornecedor)) throw new ExcecaoDadoInvalido("TG40", "DadosPromocaoFornecedor", null, null);
		ChavePromocaoFornecedor chavePromFornec = (ChavePromocaoFornecedor) getChave(dado);
		boolean result = cadPromocao.consulta(chavePromFornec);
		return result;
	}

	public  void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		if(!(dado instanceof DadosPromocaoFornecedor)) throw new ExcecaoDadoInvalido("TG40", "DadosPromocaoFornecedor", null, null);
		ChavePromocaoFornecedor chavePromFornec = (ChavePromocaoFornecedor) getChave(dado);
		cadPromocao.exclui(chavePromFornec);
	}
    
    /**
     * The data argument is not consulted. Operations 1, 2 and 3 return one descriptor (120, 7);
     * operations 6, 1005, 1006 and 1007 return one descriptor (120, 6); any other code, such as 4,
     * throws ExcecaoParametroInvalido.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoParametroInvalido
    {
        TipoTransacaoBanco[] resultado = null;
        switch (operacao) {
        case 1:
        case 2:
        case 3:
            resultado = new TipoTransacaoBanco[1];
            TipoTransacaoBanco bnc = new TipoTransacaoBanco(120, 7);     
            resultado[0] = bnc;
            break;
        case 6:
        case 1005:
        case 1006:
        case 1007:
            resultado = new TipoTransacaoBanco[1];
			bnc = new TipoTransacaoBanco(120, 6);     
			resultado[0] = bnc;
            break;
        default :
            throw new ExcecaoParametroInvalido();
        }
        return resultado;
    }

	/**
	 * The key is built from the raw values of code and store; because DadosPromocaoFornecedor
	 * accepts null for these, a missing one ends in NullPointerException rather than
	 * ExcecaoDadoInvalido.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		if(!(dado instanceof DadosPromocaoFornecedor)) throw new ExcecaoDadoInvalido("TG40", "DadosPromocaoFornecedor", null, null);
		DadosPromocaoFornecedor dadoPromFornec = (DadosPromocaoFornecedor) dado;
        return new ChavePromocaoFornecedor(dadoPromFornec.getCodigo().getValor(),dadoPromFornec.getLoja().getValor());  
	}

	public  void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		if(!(dado instanceof DadosPromocaoFornecedor)) throw new ExcecaoDadoInvalido("TG40", "DadosPromocaoFornecedor", null, null);
		DadosPromocaoFornecedor dadoPromForn = (DadosPromocaoFornecedor) dado;
		cadPromocao.inclui((PromocaoFornecedor)monta(dadoPromForn));
	}

    public static void main(String[] args) 
    {

    }

	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		DadosPromocaoFornecedor dadoPromFornec = null;
		if(!(dado instanceof DadosPromocaoFornecedor))throw new ExcecaoDadoInvalido("TG40", "DadosPromocaoFornecedor", null, null);
		dadoPromFornec = (DadosPromocaoFornecedor)dado;
		return montadorValidadorPromFornec.montaPromocaoFornecedor(dadoPromFornec);
	}
	
	private MontaPromocaoFornecedor(CadastroPromocoes cadastro)
	{
		cadPromocao = cadastro;
        montadorValidadorPromFornec = MontadorValidadorPromocaoFornecedor.getMyInstance();
	}
	private CadastroPromocoes cadPromocao;
    private MontadorValidadorPromocaoFornecedor montadorValidadorPromFornec;
    private static MontaPromocaoFornecedor myInstance;
	
    /**
     * Not synchronized, and the registry argument is used only when the instance is first created;
     * later calls get the original registry whatever they pass.
     */
    public static MontaPromocaoFornecedor getMyInstance(CadastroPromocoes cadastroPromocoes) {
        if(myInstance == null){
            myInstance = new MontaPromocaoFornecedor(cadastroPromocoes);
        }
        return myInstance;
    }
}
