package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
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
import com.fensaro.util.CSIDebug;

/**
 * Builds and maintains NaturezaOperacao objects in the registry from DadosNaturezaOperacao input,
 * keyed by the CFO code held as a ChaveString.
 */
public class MontaNaturezaOperacao implements IntManutencaoDados {
	private CadastroNaturezasOperacao	cadNatureza;
	
	// CONSTANTES DE EXCECAO
	private static final String CODIGO_INVALIDO = "RE03";
	
	public MontaNaturezaOperacao(CadastroNaturezasOperacao cadNat) {
		this.cadNatureza = cadNat;
	}
	
	/** 
	* Altera completamente um objeto Natureza de Operacao.
	* @param dadosNat objeto DadosNaturezaOperacao com os dados a alterar
	* @param checaVersao indica se a versao do objeto deve ser conferida
	* @return o objeto alterado
	@exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente EXCECAO: a Natureza da Operacao a ser alterada sequer existe no cadastro
	* @exception com.fensaro.services.exceptions.ExcecaoDadoInvalido EXCECAO: sinaliza um dado do objeto passado como invalido: codigo da Natureza da Operacao nao informado,
	* data de inicio de validade ausente ou anterior a atual, versao incorreta
	@exception com.fensaro.services.exceptions.ExcecaoErroCAD EXCECAO: erro de gerenciador de cadastro
	*/
	public ObjetoCadastro altera(DadosGerais dadosNat, boolean checaVersao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		CSIDebug.println("#### MontaNaturezaOperacao.altera(...) ##INICIO##", 1);
		// Any other DadosGerais subtype is rejected with TG40 before the cast, so the cast below
		// cannot fail; a null argument also fails this test and ends here.
		if (!(dadosNat instanceof DadosNaturezaOperacao))
			throw new ExcecaoDadoInvalido("TG40", "NaturezaOperacao", null, null);
		DadosNaturezaOperacao dado = (DadosNaturezaOperacao) dadosNat;	
		NaturezaOperacao nat = null;
		// The null check on dado is reached only for non-null input because instanceof already
		// rejected null; the CFO holder itself must still be present.
		if (dado == null || dado.getCFO() == null) {
			throw new ExcecaoDadoInvalido(CODIGO_INVALIDO); //codigo da natureza invalido
		} else {
			String codNaturezaOperacao = dado.getCFO().getValor(); //pega o codigo da natureza de operacao a ser alterada
			try {
				// The lookup happens before any date or version check, so a code not in the
				// registry ends the call with ExcecaoObjetoInexistente and leaves nothing changed.
				nat = (NaturezaOperacao) this.cadNatureza.busca(new ChaveString(codNaturezaOperacao));
				// Checa a data de inicio de validade e a versao
				if (dado.getDataInicioValidade() == null || dado.getDataInicioValidade().getValor() == null)
					throw new ExcecaoDadoInvalido("TB60", null, "Data de início de validade não informada.");
				// Rejects with TB62 when the stored start date falls before the new one, ignoring
				// time of day; an equal or earlier new date passes.
				if (nat.getDataInicioValidade().antesSemHora(dado.getDataInicioValidade().getValor()))
					throw new ExcecaoDadoInvalido("TB62");
				
				// Both sides of the outer OR test the same flag, so this reduces to: skip the
				// version check when checaVersao is false, otherwise require matching version
				// numbers.
				if ((!checaVersao || nat.getNumeroVersao() == dado.getNumeroVersao()) || !checaVersao) {
					//altera todos os outros dados nao-chave (isto e', campos com o atributo altera=true; um campo sempre possui valor (nao-vazio) antes do parse
					if (dado.getDescricao() != null && dado.getDescricao().getValor() != null 
						&& !dado.getDescricao().getValor().trim().equals("") && dado.getDescricao().getAltera())
						nat.setDescricao(dado.getDescricao().getValor());
					} else
						throw new ExcecaoVersaoIncorreta();
			} catch (ExcecaoVersaoIncorreta e) {
				// The version mismatch is rethrown wrapped as ExcecaoDadoInvalido, so callers see
				// it as invalid data rather than a separate error type.
				throw new ExcecaoDadoInvalido(e);
			}

			// Seta a data da ultima alteracao, se informada
			CSIDebug.println("\tsetando a data da ultima alteracao", 2);
			try {
				// The last-change date is applied only after the description change, so a bad date
				// here leaves the in-memory object already holding the new description.
				if (dado.getDataUltimaAlteracao() != null && dado.getDataUltimaAlteracao().getValor() != null)
					nat.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
			} catch (com.fensaro.info.datas.ExcecaoDataInvalida invalida){
				throw new ExcecaoDadoInvalido("Data da ultima alteracao invalida");
			}
			CSIDebug.println("\tok", 2);
			
			CSIDebug.println("#### MontaNaturezaOperacao.altera(...) ##FIM##", 1);
			// Only the in-memory object is returned; nothing is written to the registry here,
			// which is left to atualiza.
			return nat;
		}
	}
	
	
	/**
 * Especifica que o objeto a ser alterado é um objeto de negócio e portanto deve ser 
 * "atualizado" no cadastro.
 * Realiza um procedimento de "alteração" mas não retorna o objeto alterado - ao invés disto, 
 * chama o método atualiza do gerenciador de cadastro com o objeto alterado.
 * @param dado os dados que representam o objeto de negócio a ser alterado
 * @param checaVersao indica se a versao do objeto deve ser conferida
 * @throws ExcecaoErroCAD erro de gerenciador de cadastro
 * @throws ExcecaoObjetoInexistente objeto nao encontrado no cadastro
 * @throws ExcecaoDadoInvalido dado invalido
 */	
public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
	// Runs the full validation of altera first, so an invalid date or wrong version stops the call
	// before the registry is written.
	NaturezaOperacao natureza = (NaturezaOperacao) this.altera(dado, checaVersao);
	this.cadNatureza.atualiza(natureza);
}


	/** 
	* Consulta se existe um certo objeto Natureza de Operacao.
	* @param dado objeto DadosNaturezaOperacao sendo consultado
	@exception com.fensaro.services.exceptions.ExcecaoErroCAD EXCECAO: erro de gerenciador de cadastro
	@exception com.fensaro.services.exceptions.ExcecaoDadoInvalido exceção informando um dado inválido
	*/
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if (dado instanceof DadosNaturezaOperacao) {
			// Assumes getCFO() is not null; unlike altera, there is no check for a missing code
			// holder here.
			ChaveString chave = new ChaveString(((DadosNaturezaOperacao)dado).getCFO().getValor());
			return cadNatureza.consulta(chave);
		} else throw new ExcecaoDadoInvalido("TG40", "NaturezaOperacao", null, null);
	}
	
	/** 
	* Elimina um objeto Natureza de Operacao do cadastro
	* @param dado objeto DadosNaturezaOperacao a ser excluido do cadastro
	@exception com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial EXCECAO: dada natureza estah associada a uma figura fiscal (existe link no
	* conjunto de links), a mesma nao pode ser excluida
	@exception com.fensaro.services.exceptions.ExcecaoErroCAD EXCECAO: erro de gerenciador de cadastro
	@exception com.fensaro.services.exceptions.ExcecaoObjetoInexistente EXCECAO: Natureza da Operacao nao encontrada no cadastro
	@exception com.fensaro.services.exceptions.ExcecaoDadoInvalido EXCECAO: Natureza da Operacao com dados invalidos
	*/
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado instanceof DadosNaturezaOperacao) {
			ChaveString chave = new ChaveString(((DadosNaturezaOperacao)dado).getCFO().getValor());
			// The stored object is fetched first so its figure links can be checked; a missing
			// code raises ExcecaoObjetoInexistente from busca.
			NaturezaOperacao nat = (NaturezaOperacao) cadNatureza.busca(chave);
			// Natureza ligada a alguma figura fiscal nao pode ser excluida
			ConjuntoFiguraFiscal conjFig = nat.getLinkFigura();
			// Deletion is refused while any fiscal figure still links to this nature; a null or
			// empty link set allows it.
			if (conjFig != null && conjFig.tamanho() > 0) {
				throw new ExcecaoIntegridadeReferencial("INTREFNATUREZA"); //nao pode excluir
			} else {
				cadNatureza.exclui(chave);
			}			
		} else throw new ExcecaoDadoInvalido("TG40", "NaturezaOperacao", null, null);
	}

	
	/** 
	* Retorna a chave simples da Natureza de Operacao (codigo)
	* @param dado objeto DadosNaturezaOperacao com chave (codigo) para se constituir
	* @return Chave identificadora unica da Natureza de Operacao
	@exception com.fensaro.services.exceptions.ExcecaoDadoInvalido se o código for nulo (caso em que está certamente fora do padrão)
	*/
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		String chave = "";
		if (!(dado instanceof DadosNaturezaOperacao)) throw new ExcecaoDadoInvalido("TG40", "NaturezaOperacao", null, null);
		DadosNaturezaOperacao dadoNatu = (DadosNaturezaOperacao) dado;
		// Only a null value is refused; an empty code string still yields a key.
		if (dadoNatu.getCFO().getValor() != null) {
			chave = dadoNatu.getCFO().getValor();
		} else
			throw new ExcecaoDadoInvalido("TG35");
		return new ChaveString(chave);
	}

	
	/** 
	* Inclui um objeto Natureza de Operacao no cadastro
	* @param dado objeto DadosNaturezaOperacao que representa o objeto de negocio a ser introduzido no cadastro
	@exception com.fensaro.services.exceptions.ExcecaoErroCAD EXCECAO: erro de gerenciador de cadastros
	@exception com.fensaro.services.exceptions.ExcecaoDadoInvalido EXCECAO: dado fora do padrao valido
	@exception com.fensaro.services.exceptions.ExcecaoObjetoJaExistente EXCECAO: objeto ja existente no cadastro
	*/
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,	ExcecaoDadoInvalido,ExcecaoObjetoJaExistente {
		// monta does all validation, so a rejected input never reaches the registry insert.
		cadNatureza.inclui((NaturezaOperacao) monta(dado));
	}

	public static void main(String[] args) {
	}

	
	/** 
	* Monta um objeto Natureza da Operacao para inclusao no cadastro
	* @param elemento objeto DadosNaturezaOperacao que representa o objeto de negocio a ser montado
	@exception com.fensaro.services.exceptions.ExcecaoErroCAD EXCECAO: erro de gerenciador de cadastros
	@exception com.fensaro.services.exceptions.ExcecaoDadoInvalido EXCECAO: dado fora do padrao valido, codigo da Natureza da Operacao nao informado
	*/
	public ObjetoCadastro monta(DadosGerais elemento) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		CSIDebug.println("#### MontaNaturezaOperacao.monta(...) ##INICIO##", 1);
		// Unlike the other operations, there is no instanceof test here, so an input of another
		// type fails with ClassCastException instead of TG40.
		DadosNaturezaOperacao dado = (DadosNaturezaOperacao) elemento;
		NaturezaOperacao nat = null;
		if (dado == null || dado.getCFO() == null) 
			throw new ExcecaoDadoInvalido(CODIGO_INVALIDO); //codigo da natureza invalido
		
			String codigo = dado.getCFO().getValor();			
			nat = new NaturezaOperacao(codigo);
			// A blank or whitespace-only description is skipped, leaving the new object with its
			// default description.
			if (dado.getDescricao() != null && dado.getDescricao().getValor() != null && !dado.getDescricao().getValor().trim().equals(""))
				nat.setDescricao(dado.getDescricao().getValor());

			// O objeto da data da ultima alteracao pode ser nulo
			CSIDebug.println("\tvou setar a data", 2);
			try {
				// Only the holder is checked, not its value, unlike altera, so a holder with a
				// null value is still passed to the setter.
				if (dado.getDataUltimaAlteracao() != null)
					nat.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
				// Seta a data de inicio de validade.
				if (dado.getDataInicioValidade() == null || dado.getDataInicioValidade().getValor() == null)
					throw new ExcecaoDadoInvalido("TB61", null, "Data de início de validade não informada.");
				// The start date is required for inclusion and is set after the last-change date;
				// a missing one raises TB61.
				nat.setDataInicioValidade(dado.getDataInicioValidade().getValor());
				
			} catch (com.fensaro.info.datas.ExcecaoDataInvalida invalida){
				// Date parsing errors from either setter become an ExcecaoDadoInvalido with no
				// extra detail.
				throw new ExcecaoDadoInvalido();
			}
			CSIDebug.println("\tok", 2);
			
			CSIDebug.println("#### MontaNaturezaOperacao.monta(...) ##FIM##", 1);
			return nat;
	
	}


// Transacoes de banco usadas em cada operacao de manutencao
public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
	TipoTransacaoBanco[] retorno;

	// Operation codes 1, 2 and 3 map to transaction type 7 and codes 6, 1005, 1006 and 1007 to
	// type 6, all on bank 100; any other code raises EX14.
	switch (operacao) {
		case 1:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 7);
			break;
		case 2:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 7);
			break;
		case 3:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 7);
			break;
		case 6:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 6);
			break;
		case 1005:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 6);
			break;
		case 1006:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 6);
			break;
		case 1007:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(100, 6);
			break;
		default : throw new ExcecaoParametroInvalido("EX14");
	
	
	}

return retorno;
}
	

}
