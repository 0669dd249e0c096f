/*
 * Turns DadosGarantiaComplementar records into GarantiaComplementarExtensivel objects and routes
 * insert, update, lookup and delete requests to the CadastroGarantiaComplementar given at
 * construction. Each of these entry points first rejects any argument that is not a
 * DadosGarantiaComplementar with ExcecaoDadoInvalido. Inserts and updates build the object through
 * monta. Lookups and deletes build a ChaveGarantiaComplementar through getChave from sequence,
 * product code and store code. getBancosUtilizados maps operation codes to the TipoTransacaoBanco
 * pair each operation uses.
 */
package com.fensaro.info.produtos.garantiaComplementar;

import com.fensaro.info.datas.Data;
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
import com.fensaro.util.CSIBigDecimal;

/**
 * <P> A classe <B> MontaGarantiaComplementar </B> conhece a forma como
 * deve persistir um dados de GarantiaComplementar e como criar um objeto
 * GarantiaComplemenetar a partir dos mesmos.
 */

public class MontaGarantiaComplementar implements IntManutencaoDados {

	/**
	 * Shared instance handed out by getMyInstance; the public constructor still allows separate
	 * instances to be created.
	 */
	private static MontaGarantiaComplementar myInstance;

	/**
	 * Stores the cadastro that atualiza, consulta, exclui and inclui all delegate to.
	 */
	public MontaGarantiaComplementar(CadastroGarantiaComplementar cadGarantiaComplementar) {
		super();
		this.cadGarantiaComplementar = cadGarantiaComplementar;
	}

	private CadastroGarantiaComplementar cadGarantiaComplementar;

	public static void main(String[] args) {
	}

	/**
	 * Copies each field value from the data record into a new GarantiaComplementarExtensivel,
	 * reading each wrapper through getValor. Besides the ten fields that
	 * MontaDadosGarantiaComplementar fills from a text line, it also copies pro-labore percentage,
	 * premium value, insurance term, group code, offer index and discount flag, which that parser
	 * does not set.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido,ExcecaoErroCAD {

		if (!(dado instanceof DadosGarantiaComplementar)) {
			// instanceof is false for null, so a null dado also ends up here instead of failing
			// later on a cast.
			throw new ExcecaoDadoInvalido( "TG40", "DadosGarantiaComplementar", null, null);
		}

		DadosGarantiaComplementar dadoGarantiaComplementar = (DadosGarantiaComplementar) dado;
		GarantiaComplementarExtensivel garantiaComplementar = new GarantiaComplementarExtensivel();

		int sequencial = dadoGarantiaComplementar.getSequencial().getValor();
		garantiaComplementar.setSequencial(sequencial);

		String codigoProduto = dadoGarantiaComplementar.getCodigoProduto().getValor();
		garantiaComplementar.setCodigoProduto(codigoProduto);

		String codigoLoja = dadoGarantiaComplementar.getCodigoLoja().getValor();
		garantiaComplementar.setCodigoLoja(codigoLoja);

		String descricaoGarantia = dadoGarantiaComplementar.getDescricaoGarantia().getValor();
		garantiaComplementar.setDescricaoGarantia(descricaoGarantia);

		Data dataInicioVigencia = dadoGarantiaComplementar.getDataInicioVigencia().getValor();
		garantiaComplementar.setDataInicioVigencia(dataInicioVigencia);

		Data dataFimVigencia = dadoGarantiaComplementar.getDataFimVigencia().getValor();
		garantiaComplementar.setDataFimVigencia(dataFimVigencia);

		String tipoGarantia = dadoGarantiaComplementar.getTipoGarantia().getValor();
		garantiaComplementar.setTipoGarantia(tipoGarantia);

		int tempoGarantia = dadoGarantiaComplementar.getTempoGarantia().getValor();
		garantiaComplementar.setTempoGarantia(tempoGarantia);

		CSIBigDecimal valorGarantia = dadoGarantiaComplementar.getValorGarantia().getValor();
		garantiaComplementar.setValorGarantia(valorGarantia);

		String descricaoMarca = dadoGarantiaComplementar.getDescricaoMarca().getValor();
		garantiaComplementar.setDescricaoMarca(descricaoMarca);

		CSIBigDecimal valorPercentualProlabore = dadoGarantiaComplementar.getValorPercentualProlabore().getValor();
		garantiaComplementar.setValorPercentualProlabore(valorPercentualProlabore);

		CSIBigDecimal valorPremioGarantia = dadoGarantiaComplementar.getValorPremioGarantia().getValor();
		garantiaComplementar.setValorPremioGarantia(valorPremioGarantia);

		int prazoGarantiaVigenciaSeguro = dadoGarantiaComplementar.getPrazoGarantiaVigenciaSeguro().getValor();
		garantiaComplementar.setPrazoGarantiaVigenciaSeguro(prazoGarantiaVigenciaSeguro);
		
		garantiaComplementar.setCodigoGrupo(dadoGarantiaComplementar.getCodigoGrupo().getValor());
		garantiaComplementar.setIndiceOferta(dadoGarantiaComplementar.getIndiceOferta().getValor());
		garantiaComplementar.setUtilizaDesconto(dadoGarantiaComplementar.getUtilizaDesconto().getValor());
		
		return garantiaComplementar;
	}

	/**
	 * Ignores checaVersao and returns a freshly built object from monta; no stored record is read
	 * here.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD,
	ExcecaoObjetoInexistente {

		return monta(dado);
	}

	public void atualiza(DadosGerais dado, boolean checaVersao)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD,
	ExcecaoObjetoInexistente {
		
		if (!(dado instanceof DadosGarantiaComplementar)) {
			throw new ExcecaoDadoInvalido(  "TG40", "DadosGarantiaComplementar", null, null);
		}
		// The cast to GarantiaComplementar relies on the object that monta builds. altera repeats
		// monta's own type check, so the guard above only makes the failure happen earlier.
		cadGarantiaComplementar.atualiza((GarantiaComplementar) altera(dado,checaVersao));
	}

	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido,
	ExcecaoErroCAD {
		
		if (!(dado instanceof DadosGarantiaComplementar)) {
			throw new ExcecaoDadoInvalido(  "TG40", "DadosGarantiaComplementar", null, null);
		}
		
		// Existence is checked with the key fields only, so the other fields of dado play no part.
		Chave chave = getChave(dado);		
		boolean result = cadGarantiaComplementar.consulta(chave);
		
		return result;
	}

	public void exclui(DadosGerais dado) 
		throws ExcecaoIntegridadeReferencial,ExcecaoDadoInvalido,ExcecaoErroCAD,ExcecaoObjetoInexistente {

		if (!(dado instanceof DadosGarantiaComplementar)) {
			throw new ExcecaoDadoInvalido("TG40", "DadosGarantiaComplementar", null, null);
		}
		
		// Deletion uses only the key built from sequence, product code and store code.
		Chave chave = getChave(dado);
		cadGarantiaComplementar.exclui(chave);
	}

	/**
	 * Operations 1, 2 and 3 yield one TipoTransacaoBanco(121, 7), while 6, 1005, 1006 and 1007
	 * yield one TipoTransacaoBanco(121, 6). For example, 1005 returns a one-element array holding
	 * (121, 6). Any other code throws ExcecaoParametroInvalido, so a null resultado is never
	 * returned, and dado is not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoDadoInvalido,ExcecaoParametroInvalido {

		TipoTransacaoBanco[] resultado = null;
		switch (operacao) {
			case 1 :
			case 2 :
			case 3 :
				resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(121, 7) };

				break;
			case 6 :
			case 1005 :
			case 1006 :
			case 1007 :

				resultado = new TipoTransacaoBanco[] { new TipoTransacaoBanco(121, 6) };
				break;
			default :
				throw new ExcecaoParametroInvalido();

		}

		return resultado;
	}

	/**
	 * Builds the key from the three identifying fields. consulta and exclui both use it, so
	 * changing the key here changes which record they act on.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {

		if (!(dado instanceof DadosGarantiaComplementar)) {
			throw new ExcecaoDadoInvalido( "TG40", "DadosGarantiaComplementar", null, null);
		}
		DadosGarantiaComplementar dadoGarantiaComplementar = (DadosGarantiaComplementar) dado;

		int sequencial = dadoGarantiaComplementar.getSequencial().getValor();
		String codigoProduto = dadoGarantiaComplementar.getCodigoProduto().getValor();
		String codigoLoja = dadoGarantiaComplementar.getCodigoLoja().getValor();
		
		return new ChaveGarantiaComplementar(sequencial,codigoProduto,codigoLoja);
	}

	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido,
	ExcecaoErroCAD, ExcecaoObjetoJaExistente {

		if (!(dado instanceof DadosGarantiaComplementar)) {
			throw new ExcecaoDadoInvalido( "TG40", "DadosGarantiaComplementar", null, null);
		}
		DadosGarantiaComplementar dadoGarantiaComplementar = (DadosGarantiaComplementar) dado;

		// The cast holds because monta always builds a GarantiaComplementarExtensivel.
		GarantiaComplementarExtensivel garantia = (GarantiaComplementarExtensivel) monta(dadoGarantiaComplementar);

		cadGarantiaComplementar.inclui(garantia);
	}

	/**
	 * <P>
	 * Retorna uma instância de a MontaGarantiaComplementar .
	 * */
	public static MontaGarantiaComplementar getMyInstance(CadastroGarantiaComplementar cadastroGarantiaComplementar) {
		// The argument is used only on the first call. Later calls return the existing instance
		// and ignore whatever cadastro is passed in.
		if(myInstance == null){
			myInstance = new MontaGarantiaComplementar(cadastroGarantiaComplementar);
		}
		return myInstance;
	}
}
