package com.fensaro.info.produtos.vigenciaPreco;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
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

/**
 * Monta a entidade a partir dos dados gerais recebidos.
 */
public class MontaVigenciaPreco implements IntManutencaoDados{

	//Instancia da classe
	private static MontaVigenciaPreco myInstance;


	/**
	 * Repository-side register that every operation below delegates to after the data has been
	 * checked and assembled.
	 */
	private CadastroVigenciaPreco cadVigenciaPreco;

	public MontaVigenciaPreco(CadastroVigenciaPreco cadVigenciaPreco){
		this.cadVigenciaPreco = cadVigenciaPreco;
	}


	/**
	 * The checaVersao flag is not used here; altering only rebuilds the entity from the received
	 * data.
	 */
	public ObjetoCadastro altera(DadosGerais dado,boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		// Monta uma ObjetoCadastro a partir do DadosVigenciaPreco
		return monta(dado);
	}


	public void atualiza(DadosGerais dado,boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		//Verifica se o parametro recebido é de fato da classe esperada
		if(!(dado instanceof DadosVigenciaPreco)){
			// Rejects any other DadosGerais subtype before the cast in altera/monta, so the caller
			// gets a typed error rather than a ClassCastException.
			throw new ExcecaoDadoInvalido("TG40", "DadosVigenciaPreco", null, null);
		}
		
		// The entity is rebuilt from the data, so every field is taken from the received values,
		// not merged with the stored record.
		cadVigenciaPreco.atualiza((VigenciaPreco) altera(dado,checaVersao));
	}




	public boolean consulta(DadosGerais dado)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD {

		//Verifica se o parametro recebido é de fato da classe esperada
		if(!(dado instanceof DadosVigenciaPreco)){
			throw new ExcecaoDadoInvalido("TG40", "DadosVigenciaPreco", null, null);
		}

		// Chama o cadastro correspondente
		ChaveVigenciaPreco chave = (ChaveVigenciaPreco) getChave(dado);

		// The key is built by assembling a full entity, so all four data fields must be present
		// even though only three form the key.
		boolean result = cadVigenciaPreco.consulta(chave);
		return result;

	}







	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
	ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {

		//Verifica se o parametro recebido é de fato da classe esperada
		if(!(dado instanceof DadosVigenciaPreco)){
			throw new ExcecaoDadoInvalido("TG40", "DadosVigenciaPreco", null, null);
		}


		// Chama o cadastro correspondente
		ChaveVigenciaPreco chave = (ChaveVigenciaPreco) getChave(dado);

		// Removal goes by key only (automation code, store code, validity date); the price in the
		// data plays no part.
		cadVigenciaPreco.exclui(chave);

	}



	/**
	 * Each operation code maps to a single TipoTransacaoBanco. Codes 1 to 3 share one pair of
	 * values, 6 and 1005 to 1007 share another, and any other code is rejected.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
	throws ExcecaoDadoInvalido, ExcecaoParametroInvalido {

		TipoTransacaoBanco[] resultado = null;
		switch(operacao) {

		case 1:
		case 2:
		case 3:
			resultado = new TipoTransacaoBanco[] {
				new TipoTransacaoBanco(122, 7) };
			break;
		case 6:
		case 1005:
		case 1006:
		case 1007:
			resultado = new TipoTransacaoBanco[] {
				new TipoTransacaoBanco(122, 6) };
			break;
		default:
			// Unknown operation codes fail here instead of returning null.
			throw new ExcecaoParametroInvalido();
		}
		return resultado;
	}


	/**
	 * The key comes from the assembled entity, so it holds the same three fields that
	 * VigenciaPreco.getChave uses.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {

		//Verifica se o parametro recebido é de fato da classe esperada
		if(!(dado instanceof DadosVigenciaPreco)){
			throw new ExcecaoDadoInvalido("TG40", "DadosVigenciaPreco", null, null);
		}

		DadosVigenciaPreco dadoVigenciaPreco = (DadosVigenciaPreco) dado;
		VigenciaPreco vigenciaPreco = null;


		try {
			// An ExcecaoErroCAD from monta is only logged here and is not passed to the caller.
			vigenciaPreco= (VigenciaPreco) monta(dadoVigenciaPreco);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);

		}

		// Retorna a chave da entidade
		return vigenciaPreco.getChave();
	}



	/**
	 * The data type is checked before the cast; a duplicate key surfaces from the register as
	 * ExcecaoObjetoJaExistente.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD,ExcecaoObjetoJaExistente {

		if(!(dado instanceof DadosVigenciaPreco)){
			throw new ExcecaoDadoInvalido("TG40", "DadosVigenciaPreco", null, null);
		}

		DadosVigenciaPreco dadoVigenciaPreco = (DadosVigenciaPreco) dado;
		VigenciaPreco vigenciaPreco = null;

		vigenciaPreco = (VigenciaPreco) monta(dadoVigenciaPreco);

		// Chama o metodo de inclusao no cadastro
		cadVigenciaPreco.inclui(vigenciaPreco);

}



	public static void main(String[] args) {
	}


	// Monta a entidade a partir da DadosVigenciaPreco
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD{


		//Verifica se o parametro recebido é de fato da classe esperada
		if(!(dado instanceof DadosVigenciaPreco)){
			throw new ExcecaoDadoInvalido("TG40", "DadosVigenciaPreco", null, null);
		}

		DadosVigenciaPreco dadoVigenciaPreco = (DadosVigenciaPreco) dado;

		// Instancia a entidade
		VigenciaPreco obj  = new VigenciaPreco();


		// Codigo da automacao
		DadoString dadoCodigoAutomacao = dadoVigenciaPreco.getCodigoAutomacao();
		obj.setCodigoAutomacao(dadoCodigoAutomacao.getValor());
	
		// Codigo da Loja
		DadoString dadoCodigoLoja = dadoVigenciaPreco.getCodigoLoja();
		obj.setCodigoLoja(dadoCodigoLoja.getValor());
		

		// Data a ser vigente o preço
		DadoData dadoDataVigencia = dadoVigenciaPreco.getDataVigencia();
		obj.setDataVigencia(dadoDataVigencia.getValor());


		// Preco
		DadoCSIBigDecimal dadoPreco = dadoVigenciaPreco.getPreco();
		obj.setPreco(dadoPreco.getValor());


		return obj;
	}





	/**
	 * Lazy, unsynchronized singleton: only the register passed on the first call is kept, and
	 * later arguments are ignored.
	 */
	public static MontaVigenciaPreco getMyInstance(CadastroVigenciaPreco cadastroVigenciaPreco) {
		if(myInstance == null){
			myInstance = new MontaVigenciaPreco(cadastroVigenciaPreco);
		}
		return myInstance;
	}





}
