package com.fensaro.info.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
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
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Builds and maintains PercentualImpostoComCodigo objects keyed by their code; atualiza and
 * consulta add a T or S prefix taken from the tax type.
 */
public class MontaPercentualImpostoComCodigo implements IntManutencaoDados{

	private CadastroPercentuaisImpostos cad;

	private static final String DADOS_NAO_INFORMADOS = "TB43";
	private static final String CODIGO_NAO_INFORMADO = "TB19";
	public static final String PERCENTUAL_IMPOSTO_NAO_INFORMADO = "TB45";
	public static final String TIPO_NAO_INFORMADO = "TB44";


	public MontaPercentualImpostoComCodigo(CadastroPercentuaisImpostos c) 
	{

		cad = c;
	}
	
	public ObjetoCadastro altera(DadosGerais dadosGerais, boolean checaVersao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido 
	{
		CSIDebug.println("#### MontaPercentualImpostoComCodigo.altera(...) ##INICIO##", 1);
		if (dadosGerais instanceof DadosPercentualImpostoComCodigo) {

		PercentualImpostoComCodigo per = null;
		DadosPercentualImpostoComCodigo dados = (DadosPercentualImpostoComCodigo) dadosGerais;
		
		// The dados null test cannot fail after instanceof, so this branch is decided only by
		// whether the code holder exists.
		if (dados != null && dados.getCodigo() != null) {
			DadoString codigo = dados.getCodigo();
			DadoString tipo = dados.getTipo();
			DadoPercentualImposto dPercentual = dados.getPercentual();
			// Data
			Data dataInicioValidade = null;
			if (dados.getDataInicioValidade() == null || dados.getDataInicioValidade().getValor() == null) {
				throw new ExcecaoDadoInvalido("PI02", null, "Data de inicio de validade nao informada.");
			}
			dataInicioValidade = dados.getDataInicioValidade().getValor();
			
			try {
				// Busca pela chave do percentual (codigo)
				CSIDebug.println("Chave do percentual a buscar: "+ (ChaveString) getChave(dadosGerais));
				// The key is built from the code as given; in atualiza the prefix has already been
				// added by then.
				per = (PercentualImpostoComCodigo) cad.busca((ChaveString) getChave(dadosGerais));

				// Checa se a data de inicio de validade e' passada.
				// Se for, lanca uma excecao
				if (dados.getDataInicioValidade().getValor().depoisSemHora(per.getDataInicioValidade()))
					throw new ExcecaoDadoInvalido("PI03");
	
				// Same as the other altera: the version is compared only when checaVersao is true.
				if (!checaVersao || dados.getNumeroVersao() == per.getNumeroVersao() || !checaVersao) {
					// altera todos os dados nao-chave (isto e' campos com o atributo 
					// altera=true; um campo sempre possui valor (nao-vazio) antes do parse
					if (dPercentual != null && dPercentual.getAltera()) {
						// Nao pode alterar o percentual para um valor negativo
						if (dados.getPercentual().getValor().getPercentual().lesser(CSIBigDecimal.getZero())) 
							throw new ExcecaoDadoInvalido(PERCENTUAL_IMPOSTO_NAO_INFORMADO);
						
						per.setPercentual(dPercentual.getValor());
					}
				} else throw new ExcecaoVersaoIncorreta();
			} catch (ExcecaoVersaoIncorreta e) {
				CSIDebug.println("\tERRO! versao incorreta", 4);
				throw new ExcecaoDadoInvalido(e);
			}
		} else throw new ExcecaoDadoInvalido(DADOS_NAO_INFORMADOS); 
		
	   // Seta a data da ultima alteracao, se informada
	   try {
		  // per is always set here, because every path that leaves it null has already thrown.
		  if (dados.getDataUltimaAlteracao() != null)
		   per.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
	   } catch (com.fensaro.info.datas.ExcecaoDataInvalida invalida){
		  throw new ExcecaoDadoInvalido();
	   }

	   CSIDebug.println("#### MontaPercentualImpostoComCodigo.altera(...) ##FIM##", 1);
	   return per;

		} else throw new ExcecaoDadoInvalido("TG40", "PercentualImposto", null, null);
	}
	
	/**
	 * Especifica que o objeto a ser alterado é um objeto de negócio e portanto deve ser
	 * "atualizado" no cadastro.
	 * Realiza um procedimento de "alteração" mas não retorna o objeto alterado - ao invés disto,
	 * chama o método atualiza do gerenciador de cadastro com o objeto alterado.
	 * O código recebe o prefixo "T" (ICMS) ou "S" (ISS) quando ainda não o tiver.
	 * @param dado os dados que representam o objeto de negócio a ser alterado
	 * @param checaVersao indica se a versao do objeto deve ser conferida
	 * @throws ExcecaoErroCAD erro de gerenciador de cadastro
	 * @throws ExcecaoObjetoInexistente objeto nao encontrado no cadastro
	 * @throws ExcecaoDadoInvalido dado invalido
	 */	
public void atualiza(DadosGerais dado, boolean checaVersao) 
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido 
{
	CSIDebug.println("MontaPercentualImposto::atualiza()::INICIO");
	if (dado instanceof DadosPercentualImpostoComCodigo) {
		DadosPercentualImpostoComCodigo dadoPercentual = (DadosPercentualImpostoComCodigo) dado;
		String cod = dadoPercentual.getCodigo().getValor();
		String tipo = dadoPercentual.getTipo().getValor();

		CSIDebug.println("Dados do percentual de imposto a atualizar:");
		CSIDebug.println("* CODIGO: " + cod+ " - TIPO: " + tipo+ " - PERCENTUAL: " + dadoPercentual.getPercentual().getValor().getPercentual());

		// A code already starting with T or S is kept as is, so T10 stays T10 and 10 with tipo
		// ICMS becomes T10.
		if (!cod.trim().startsWith("T") && !cod.trim().startsWith("S")) {
			// If tipo is neither ICMS nor ISS, the code stays unprefixed but is still replaced by
			// a fresh DadoString holding the same value.
			if (tipo.trim().equalsIgnoreCase("ICMS")) {
				cod = "T"+cod;
			} else if (tipo.trim().equalsIgnoreCase("ISS")) {
				cod = "S"+cod;
			}
			DadoString dadoStrCod = new DadoString();
			dadoStrCod.setValor(cod);
			// This overwrites the caller's data object, so the prefixed code stays visible to the
			// caller after the call.
			dadoPercentual.setCodigo(dadoStrCod);
		}
		PercentualImpostoComCodigo percentual = 
		   (PercentualImpostoComCodigo) this.altera(dadoPercentual, checaVersao);
		cad.atualiza(percentual);
	} else throw new ExcecaoDadoInvalido("TG40", "PercentualImposto", null, null);
}

/** 
 Consulta se existe um objeto PercentualImpostoComCodigo no cadastro.
 @param dado objeto DadosPercentualImpostoComCodigo passado com chave (ou outros atributos convenientes) para se constituir uma consulta.
 @return Valor booleano indicando se existe ou nao o percentual de imposto procurado.
 */

public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido 
{
	if (dado instanceof DadosPercentualImpostoComCodigo) {
	   DadosPercentualImpostoComCodigo dadoPercentual = (DadosPercentualImpostoComCodigo) dado;
	   // The percentual is read for the debug line before the empty-code test, so a null
	   // percentual fails even when the code is empty.
	   String cod = dadoPercentual.getCodigo().getValor();
	   String tipo = dadoPercentual.getTipo().getValor();

	   CSIDebug.println("Dados do percentual de imposto a consultar:");
	   CSIDebug.println("* CODIGO: " + cod+ " - TIPO: " + tipo+ " - PERCENTUAL: " + dadoPercentual.getPercentual().getValor().getPercentual());

		// An empty or null code reports not found instead of raising an error.
		if (cod == null || cod.equals("")) return false;
	   // Unlike atualiza, this neither trims nor ignores case, so " ICMS" or "icms" leaves the
	   // code unprefixed.
	   if (!cod.startsWith("T") && !cod.startsWith("S"))
		  if (tipo.equals("ICMS")) {
			 cod = "T"+cod;
		  } else if (tipo.equals("ISS")) {
			 cod = "S"+cod;
		  }
	   ChaveString chave = new ChaveString(cod);
	   return cad.consulta(chave); 
	} else throw new ExcecaoDadoInvalido("TG40", "PercentualImposto", null, null);
}

/** 
	Elimina um objeto PercentualImpostoComCodigo do cadastro.
	 @param dado objeto DadosPercentualImpostoComCodigo que representa o percentual de imposto a ser excluido.
	 @exception com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial o percentual de imposto está sendo utilizado em uma figura
	 @exception com.fensaro.services.exceptions.ExcecaoErroCAD erro de gerenciador de cadastro
	 @exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente o percentual de imposto informado não existe no BD.
	@exception com.fensaro.services.exceptions.ExcecaoDadoInvalido O valor informado não parece um percentual de imposto.
	*/

public void exclui(DadosGerais dado)
	throws
		ExcecaoIntegridadeReferencial,  ExcecaoErroCAD,
		ExcecaoObjetoInexistente,  ExcecaoDadoInvalido 
{
	  if (dado instanceof DadosPercentualImpostoComCodigo) {
		// The code is used exactly as supplied, with no T or S prefix added, unlike atualiza and
		// consulta.
		ChaveString chave = new ChaveString(((DadosPercentualImpostoComCodigo) dado).getCodigo().getValor());
		PercentualImpostoComCodigo perc = (PercentualImpostoComCodigo) cad.busca(chave);

		ConjuntoFiguraFiscal conjFig = perc.getLinkFigura();
		// Deletion is refused while any fiscal figure uses this percentual; a null or empty link
		// set allows it.
		if (conjFig != null && conjFig.tamanho() > 0) {		  
		   throw new ExcecaoIntegridadeReferencial("INTREF_PERC_001");
		} else {
			cad.exclui(chave);			
		}
	} else throw new ExcecaoDadoInvalido("TG40", "PercentualImposto", null, null);
}

	/**
	 * Retorna a chave simples do objeto de negócio que representa o percentual de imposto.
	 * @param dado o objeto que se deseja obter a chave
	 * @return uma chave identificadora de um percentual de imposto
	  @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido exceção lançada se o código não existe
	 */
public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
	String chave = "";
	if (!(dado instanceof DadosPercentualImpostoComCodigo)) throw new ExcecaoDadoInvalido("TG40", "PercentualImposto", null, null);
	DadosPercentualImpostoComCodigo dadoPerc = (DadosPercentualImpostoComCodigo) dado;
	// Both the holder and its value must be present; an empty string still yields a key.
	if (dadoPerc.getCodigo() != null && dadoPerc.getCodigo().getValor() != null) {
		chave = dadoPerc.getCodigo().getValor();
	} else {
		throw new ExcecaoDadoInvalido("TG35");
	}
	return new ChaveString(chave);
}

	 /**
		Inclui um objeto PercentualImpostoComCodigo no cadastro.
		  @param dado objeto DadosPercentualImpostoComCodigo que representa o percentual de imposto a ser incluido
		 @exception com.fensaro.services.exceptions.ExcecaoErroCAD erro de gerenciador de cadastro
		 @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido algum dos dados informados não está correto.
		 @exception com.fensaro.services.exceptions.ExcecaoObjetoJaExistente o percentual de imposto já existe no cadastro.
		 */

public void inclui(DadosGerais dado)
	throws
		ExcecaoErroCAD,
		ExcecaoDadoInvalido,
		ExcecaoObjetoJaExistente 
{
	cad.inclui((PercentualImpostoComCodigo) monta(dado));
}

	public static void main(String[] args)
	{
	
	}

/**
 * Monta um objeto PercentualImpostoComCodigo a partir dos dados informados.
 * @param dadosGerais objeto DadosPercentualImpostoComCodigo com os dados do percentual
 * @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido algum dos dados informados não está correto.
 */
public ObjetoCadastro monta(DadosGerais dadosGerais)
	throws ExcecaoDadoInvalido 
{
	// The null check on dados below cannot trigger, since instanceof already rejects null.
	if (dadosGerais instanceof DadosPercentualImpostoComCodigo) {
		DadosPercentualImpostoComCodigo dados = (DadosPercentualImpostoComCodigo) dadosGerais;
		
		// Dados invalidos caso os dados nao sejam informados
		if (dados == null) 
			throw new ExcecaoDadoInvalido(DADOS_NAO_INFORMADOS);
		
		DadoString dCodigo = dados.getCodigo();
		DadoString dTipo = dados.getTipo();
		DadoPercentualImposto dPercentual = dados.getPercentual();
		
		// Data
		Data dataInicioValidade = null;
		// The start date is checked before the code, type and percentual, so a missing date is
		// reported first.
		if (dados.getDataInicioValidade() == null || dados.getDataInicioValidade().getValor() == null) {
			throw new ExcecaoDadoInvalido("PI01", null, "Data de início de validade nula.");
		}
		dataInicioValidade = dados.getDataInicioValidade().getValor();
		
		
		// Codigo sempre deve ser fornecido
		if (dCodigo != null && dCodigo.getValor() != null) {
		} else throw new ExcecaoDadoInvalido(CODIGO_NAO_INFORMADO);
		
		// Tipo sempre deve ser fornecido
		if (dTipo != null && dTipo.getValor() != null) {
		} else throw new ExcecaoDadoInvalido(TIPO_NAO_INFORMADO);
		
		// Percentual sempre deve ser fornecido e nao pode ser negativo
		if (dPercentual != null && !dPercentual.getValor().getPercentual().lesser(CSIBigDecimal.getZero())) {
		} else throw new ExcecaoDadoInvalido(PERCENTUAL_IMPOSTO_NAO_INFORMADO);
		
		
		PercentualImpostoComCodigo resultado;
		try {
			// The constructor may reject the code or string; both failures, along with a bad start
			// date, are rethrown as ExcecaoDadoInvalido with the cause kept.
			resultado = new PercentualImpostoComCodigo(dCodigo.getValor(), dTipo.getValor(), dPercentual.getValor().getPercentual());
			
			// Seta a data de inicio de validade
			resultado.setDataInicioValidade(dataInicioValidade);
		} catch (com.fensaro.services.exceptions.ExcecaoStringInvalido re) {
			throw new ExcecaoDadoInvalido(re);
		} catch (ExcecaoCodigoInvalido eci) {
			throw new ExcecaoDadoInvalido(eci);
		}catch (com.fensaro.info.datas.ExcecaoDataInvalida invalida){
		  throw new ExcecaoDadoInvalido(invalida);
		}
		
		// O objeto da data da ultima alteracao pode ser nulo
		try {
			// Only the holder is checked, so a holder whose value is null is still passed to the
			// setter.
			if (dados.getDataUltimaAlteracao() != null)
			  resultado.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
		} catch (com.fensaro.info.datas.ExcecaoDataInvalida invalida){
			throw new ExcecaoDadoInvalido();
		} 
		
		return resultado;
	} else throw new ExcecaoDadoInvalido("TG40", "PercentualImposto", null, null);
}

// Transacoes de banco usadas em cada operacao de manutencao
public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido 
{
	TipoTransacaoBanco[] retorno;
	// Codes 1, 2 and 3 use transaction type 7 and code 6 uses type 6, on bank 100; 1005 to 1007
	// are not handled here and fall into the default error.
	switch (operacao) {
		case 1 :
			retorno = new TipoTransacaoBanco[1];
			retorno[0] =
				new TipoTransacaoBanco(
					100,
					7);
			break;
		case 2 :
			retorno = new TipoTransacaoBanco[1];
			retorno[0] =
				new TipoTransacaoBanco(
					100,
					7);
			break;
		case 3 :
			retorno = new TipoTransacaoBanco[1];
			retorno[0] =
				new TipoTransacaoBanco(
					100,
					7);
			break;
		case 6 :
			retorno = new TipoTransacaoBanco[1];
			retorno[0] =
				new TipoTransacaoBanco(
					100,
					6);
			break;
		default :
			throw new ExcecaoParametroInvalido();
	}
	return retorno;
}


}
