/*
 * Builds Moeda objects from DadosMoeda packages and drives their upkeep in the currency registry.
 * inclui builds a complete Moeda with monta and stores it. atualiza runs altera, which applies
 * only the flagged fields to the stored Moeda, and then persists the result. exclui deletes only
 * when no payment form in the payment-form registry refers to the currency. Every public data
 * method first passes its package through tipoEsperado, and both registries come from the
 * constructor and are shared by all calls. getBancosUtilizados maps operation codes to the
 * transaction descriptor each operation needs.
 */
package com.fensaro.info.moeda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoCodigoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MontaMoeda implements IntManutencaoDados {
	// INICIO DA DECLARACAO DOS ATRIBUTOS
	private CadastroMoedas cadMoedas;
	// FIM DA DECLARACAO DOS ATRIBUTOS
	
	// INICIO DA DECLARACAO DAS CONSTANTES
	public static final String CODIGO_INVALIDO = "CODIGO INVALIDO";
	/**
	 * These strings are the codes carried by ExcecaoDadoInvalido when validation in monta or
	 * altera fails, so callers can tell which field was rejected.
	 */
	public static final String VALOR_CONVERSAO_INVALIDO = "VALOR CONVERSAO INVÁLIDO";
	public static final String NOME_INVALIDO = "NOME INVÁLIDO";
	public static final String SIMBOLO_INVALIDO = "SIMBOLO INVÁLIDO";
	public static final String DADO_INVALIDO = "DADO INVÁLIDO";
	// FIM DA DECLARACAO DAS CONSTANTES
	
	private CadastroFormasRecebimento cadFormas;
	
	private MontaMoeda() {
		
	}
	
	/**
	 * Loads the stored Moeda by code and changes only the fields whose package reports getAltera()
	 * as true; it returns the changed object without saving it, and atualiza does the saving.
	 */
	public ObjetoCadastro altera(DadosGerais dadosGerais, boolean checaVersao)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido,
		ExcecaoObjetoInexistente
	{

		this.tipoEsperado(dadosGerais);

		DadosMoeda dados = (DadosMoeda) dadosGerais;
		Moeda moeda = null;

		if (dados.getDataInicioValidade() == null
			|| dados.getDataInicioValidade().getValor() == null) {

			// The start-of-validity date is required even for a change, and it is checked before
			// the code is read.
			throw new ExcecaoDadoInvalido("TG42",null,"Data de inicio de validade nao informada.");

		}

		Data dataInicioValidade = dados.getDataInicioValidade().getValor();

		if (dados == null || dados.getCodigo() == null) {

			throw new ExcecaoDadoInvalido(MontaMoeda.CODIGO_INVALIDO);

		}

		String chaveMoeda = dados.getCodigo().getValor();

		try {

			// A missing code surfaces here from the registry as ExcecaoObjetoInexistente, before
			// any field is touched.
			moeda = (Moeda) cadMoedas.busca(new ChaveString(chaveMoeda));

			// The informed start date is compared, without the hour, against the stored one; when
			// depoisSemHora returns true the whole change is refused with TG43 and nothing is
			// modified.
			if (dataInicioValidade.depoisSemHora(moeda
				.getDataInicioValidade())) {

				throw new ExcecaoDadoInvalido("TG43");


			}

			// The version is compared only when checaVersao is true, so callers that pass false
			// overwrite regardless of concurrent edits.
			if (checaVersao &&
				moeda.getNumeroVersao() != dados.getNumeroVersao()) {

				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}

			// TODO Colocar critica para pelo menos mudar algum atributo
			// ALTERA DADOS
			else {

				CSIDebug.println("MontaMoeda -> atualiza() - vai modificar simbolo");
				// Each string field follows one pattern: a null package or a false getAltera flag
				// leaves the field as stored; a value that trims to "" (e.g. "   ") is refused;
				// anything else replaces it. A refusal part-way leaves the earlier fields already
				// changed on the loaded object.
				if (dados.getSimbolo() != null && dados.getSimbolo().getAltera()) {
					CSIDebug.println("MontaMoeda -> atualiza() - dentro do if de simbolo");
					
					if (dados.getSimbolo().getValor().trim().equals("") ) {
						throw new ExcecaoDadoInvalido(SIMBOLO_INVALIDO);

					}

					moeda.setSimbolo(dados.getSimbolo().getValor());
				}
				CSIDebug.println("MontaMoeda -> atualiza() - modifiquei simbolo");

				CSIDebug.println("MontaMoeda -> atualiza() - vai modificar nome");
				if (dados.getNome() != null && dados.getNome().getAltera()) {
					
					if (dados.getNome().getValor().trim().equals("") ) {
						throw new ExcecaoDadoInvalido(NOME_INVALIDO);

					}

					moeda.setNome(dados.getNome().getValor());
				}
				CSIDebug.println("MontaMoeda -> atualiza() - modifiquei nome");

				CSIDebug.println("MontaMoeda -> atualiza() - vai modificar conversao");
				// Unlike the text fields, the conversion value gets no emptiness check here, and
				// applying it requires the loaded object to be a MoedaSimples.
				if (dados.getValorConversao() != null && dados.getValorConversao().getAltera()) {
					((MoedaSimples)moeda).setValorConversao(dados.getValorConversao().getValor());					
				}
				CSIDebug.println("MontaMoeda -> atualiza() - modifiquei conversao");

				CSIDebug.println("MontaMoeda -> atualiza() - vai modificar descricao");
				if (dados.getDescricao() != null && dados.getDescricao().getAltera()) {
					
					if (dados.getDescricao().getValor().trim().equals("") ) {
						throw new ExcecaoDadoInvalido(DADO_INVALIDO);

					}

					moeda.setDescricao(dados.getDescricao().getValor());
				}
				CSIDebug.println("MontaMoeda -> atualiza() - modifiquei descricao");

				CSIDebug.println("MontaMoeda -> atualiza() - vai modificar nome plura");
				if (dados.getNomePlural() != null && dados.getNomePlural().getAltera()) {
					
					if (dados.getNomePlural().getValor().trim().equals("") ) {
						throw new ExcecaoDadoInvalido(DADO_INVALIDO);

					}

					moeda.setNomePlural(dados.getNomePlural().getValor());
				}
				CSIDebug.println("MontaMoeda -> atualiza() - modifiquei nome plural");

				CSIDebug.println("MontaMoeda -> atualiza() - vai modificar nomefracao");
				if (dados.getNomeFracao() != null && dados.getNomeFracao().getAltera()) {
					
					if (dados.getNomeFracao().getValor().trim().equals("") ) {
						throw new ExcecaoDadoInvalido(DADO_INVALIDO);

					}

					moeda.setNomeFracao(dados.getNomeFracao().getValor());
				}
				CSIDebug.println("MontaMoeda -> atualiza() - modifiquei nomefracao");

				CSIDebug.println("MontaMoeda -> atualiza() - vai modificar nomefracaoplural");
				if (dados.getNomeFracaoPlural() != null && dados.getNomeFracaoPlural().getAltera()) {
					
					if (dados.getNomeFracaoPlural().getValor().trim().equals("") ) {
						throw new ExcecaoDadoInvalido(DADO_INVALIDO);

					}

					moeda.setNomeFracaoPlural(dados.getNomeFracaoPlural().getValor());
				}
				CSIDebug.println("MontaMoeda -> atualiza() - modifiquei nomefracaoplural");

				CSIDebug.println("MontaMoeda -> atualiza() - vai modificar dataUltimaAlteracao");
				// A date the Moeda setter refuses is wrapped so that callers see only
				// ExcecaoDadoInvalido.
				if (dados.getDataUltimaAlteracao() != null && dados.getDataUltimaAlteracao().getAltera()) {
					try {
						moeda.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
					} catch (ExcecaoDataInvalida e) {
						throw new ExcecaoDadoInvalido(e);
					}

				}
				CSIDebug.println("MontaMoeda -> atualiza() - modifiquei dataUltimaAlteracao");

			}

			return moeda;

		} catch (ExcecaoSimboloInvalido e) {

			// Rejections raised by the Moeda setters are rethrown as ExcecaoDadoInvalido carrying
			// the setter's own code.
			throw new ExcecaoDadoInvalido(e.getCodigo());
		} catch (ExcecaoNomeInvalido e) {

			throw new ExcecaoDadoInvalido(e.getCodigo());
		}


	}


	public void atualiza(DadosGerais dadosGerais, boolean checaVersao) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		this.tipoEsperado(dadosGerais);

		// The checaVersao flag passes straight into altera, so any version mismatch is caught
		// before cadMoedas.atualiza is reached.
		Moeda moeda = (Moeda) this.altera(dadosGerais, checaVersao); 

		cadMoedas.atualiza(moeda);

	}

	public boolean consulta(DadosGerais dado) 
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		this.tipoEsperado(dado);

		com.fensaro.info.tiposGerais.ChaveString chaveMoeda = (com.fensaro.info.tiposGerais.ChaveString) this
			.getChave(dado);
			
		// Answers only whether the code exists in the registry and loads no object.
		return cadMoedas.consulta(chaveMoeda);
	}

	public void exclui(DadosGerais dado)
		throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
				
		this.tipoEsperado(dado);

		com.fensaro.info.tiposGerais.ChaveString chaveMoeda = (com.fensaro.info.tiposGerais.ChaveString) this
			.getChave(dado);
			
		// The reference check must come before the delete: a currency that is still used by a
		// payment form raises the integrity error and is left in the registry.
		if (cadFormas.consultaMoeda(chaveMoeda)) {
		
			//TODO Colocar código no array de msgs
			throw new ExcecaoIntegridadeReferencial("INTREF_MOEDA_FORMASRECEBIMENTO");
		}
		else {		
			cadMoedas.exclui(chaveMoeda);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getChave(com.fensaro.info.tiposGerais.DadosGerais)
	 * 
	 * Método utilitário que recebe um cacote e retorna uma chave (que está 
	 * no pacote) a partir do código (que também estão nele.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		
		// Builds the lookup key from the package's code; a null code value is refused with TG35.
		ChaveString retorno = null;
		
		this.tipoEsperado(dado);
		
		if (((DadosMoeda)dado).getCodigo().getValor() != null) {
			retorno = new ChaveString(((DadosMoeda)dado).getCodigo().getValor());
			
			return retorno;
		}
		else {
			throw new ExcecaoDadoInvalido("TG35");
		}
			
	}

	public void inclui(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido,
			ExcecaoObjetoJaExistente {
		this.tipoEsperado(dado);

		// monta performs all of the field validation before anything reaches the registry, so an
		// invalid package never reaches cadMoedas.inclui.
		this.cadMoedas.inclui((Moeda) this.monta(dado));

	}

	public static void main(String[] args) {
		// Manual exercise of monta with a sample package; no registry method is called, so the
		// null registries passed below are never used.
		CSIDebug.println("Criando dados");
		DadoString dadoString1 = new DadoString();
		DadoString dadoString2 = new DadoString();
		DadoString dadoString3 = new DadoString();
		DadoString dadoString4 = new DadoString();
		DadoString dadoString5 = new DadoString();
		DadoString dadoString6 = new DadoString();
		DadoString dadoString7 = new DadoString();
		
		DadosMoeda dados = new DadosMoeda();
				
		dadoString1.setValor("1234");
		dados.setCodigo(dadoString1);		
		dadoString2.setValor("teste");
		dados.setDescricao(dadoString2);		
		dadoString3.setValor("cruziro");
		dados.setNome(dadoString3);		
		dadoString4.setValor("cruzeiros");
		dados.setNomePlural(dadoString4);		
		dadoString5.setValor("CR$");
		dados.setSimbolo(dadoString5);		
		dadoString6.setValor("centavo");
		dados.setNomeFracao(dadoString6);		
		dadoString7.setValor("centavos");
		dados.setNomeFracaoPlural(dadoString7);

		DadoCSIBigDecimal dadoBigDecimal = new DadoCSIBigDecimal();		
		// The conversion value 1.2 is the only non-text field the sample sets.
		dadoBigDecimal.setValor(new CSIBigDecimal("1.2"));
		dados.setValorConversao(dadoBigDecimal);

		// Both registries are null here; only monta runs, and it does not touch either one.
		MontaMoeda montaMoeda = new MontaMoeda(null, null); 
		
		try {
			((Moeda)montaMoeda.monta(dados)).print();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#monta(com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public ObjetoCadastro monta(DadosGerais dadosGerais)
		throws ExcecaoDadoInvalido {
		
		// tipoEsperado already refuses a null package, because null fails instanceof, so a package
		// that gets past it is a DadosMoeda.
		this.tipoEsperado(dadosGerais);

		if (dadosGerais == null) {

			throw new ExcecaoDadoInvalido(DADO_INVALIDO);

		}
		Moeda moeda = null;

		DadosMoeda dados = (DadosMoeda) dadosGerais;

		Data dataInicioValidade = null;

		// The required fields are checked in a fixed order: start date, code, symbol, name,
		// conversion. The first failure decides the exception, e.g. a package with a blank symbol
		// and a blank name raises SIMBOLO_INVALIDO.
		if (dados.getDataInicioValidade() == null
			|| dados.getDataInicioValidade().getValor() == null) {

			throw new ExcecaoDadoInvalido("TG41",null,"Data de início de validade nula.");

		} else {

			dataInicioValidade = dados.getDataInicioValidade()
				.getValor();
		}

		if (dados.getCodigo() == null 
				|| dados.getCodigo().getValor() == null
				|| dados.getCodigo().getValor().trim().equals("")) {

			throw new ExcecaoDadoInvalido(CODIGO_INVALIDO);

		}
		if (dados.getSimbolo() == null 
				|| dados.getSimbolo().getValor() == null
				|| dados.getSimbolo().getValor().trim().equals("")) {

			throw new ExcecaoDadoInvalido(SIMBOLO_INVALIDO);
		}
		if (dados.getNome() == null 
				|| dados.getNome().getValor() == null
				|| dados.getNome().getValor().trim().equals("")) {

			throw new ExcecaoDadoInvalido(NOME_INVALIDO);
		}
		// Only the presence of the conversion package is required; its inner value goes to the
		// Moeda constructor unchecked here.
		if (dados.getValorConversao() == null) {

			throw new ExcecaoDadoInvalido(VALOR_CONVERSAO_INVALIDO);
		}

		try {

			// The Moeda constructor can itself refuse the code, symbol or name, and
			// setDataInicioValidade can refuse the date; each refusal is mapped below to
			// ExcecaoDadoInvalido carrying its code.
			moeda = new Moeda(dados.getNome().getValor(), dados.getCodigo()
				.getValor(), dados.getSimbolo().getValor(), dados
					.getValorConversao().getValor()
				);
			moeda.setDataInicioValidade(dataInicioValidade);

		} catch (ExcecaoCodigoInvalido e) {
			
			throw new ExcecaoDadoInvalido (e.getCodigo());
		} catch (ExcecaoSimboloInvalido e) {

			throw new ExcecaoDadoInvalido (e.getCodigo());
		} catch (ExcecaoNomeInvalido e) {

			throw new ExcecaoDadoInvalido (e.getCodigo());
		} catch (ExcecaoDataInvalida e) {

			throw new ExcecaoDadoInvalido (e.getCodigo());
		}

		// The optional texts are copied only when present and non-blank, so an omitted or blank
		// value leaves the Moeda's own default in place.
		if (dados.getDescricao() != null && dados.getDescricao().getValor() != null && !dados.getDescricao().getValor().trim().equals("")) {
			moeda.setDescricao(dados.getDescricao().getValor());
		}

		if (dados.getNomePlural() != null && dados.getNomePlural().getValor() != null && !dados.getNomePlural().getValor().trim().equals("")) {
			moeda.setNomePlural(dados.getNomePlural().getValor());
		}

		if (dados.getNomeFracao() != null && dados.getNomeFracao().getValor() != null && !dados.getNomeFracao().getValor().trim().equals("")) {
			moeda.setNomeFracao(dados.getNomeFracao().getValor());
		}

		if (dados.getNomeFracaoPlural() != null && dados.getNomeFracaoPlural().getValor() != null && !dados.getNomeFracaoPlural().getValor().trim().equals("")) {
			moeda.setNomeFracaoPlural(dados.getNomeFracaoPlural().getValor());
		}

		// The last-change date is optional; when it is given but refused by the setter, the cause
		// is wrapped.
		if (dados.getDataUltimaAlteracao() != null && dados.getDataUltimaAlteracao().getValor() != null) {
			try {
				moeda.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}

		}

		return moeda;

	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#tipoEsperado(com.fensaro.info.tiposGerais.DadosGerais)
	 * 
	 * Método utilitário que recebe um pacote de dados e checa se
	 * este é um pacote do tipo que esta classer gerenciar. Caso
	 * contrário, lanca a exceção.
	 */
	private boolean tipoEsperado(DadosGerais dadoRecebido) throws ExcecaoDadoInvalido {
		// Never returns false: a package of any other type, or null, raises TG40 naming the
		// expected type.
		if ( ! (dadoRecebido instanceof DadosMoeda))
		{
			throw new ExcecaoDadoInvalido("TG40","Moeda",null,null);
		} else
		{
			return true;
		}
	}
	
	/**
	 * Stores the two registries used by consulta, exclui, inclui and atualiza; the object is
	 * usable for monta alone when they are null.
	 */
	public MontaMoeda(CadastroMoedas cMoedas, CadastroFormasRecebimento cadFor) {
		this.cadMoedas = cMoedas;
		
		this.cadFormas = cadFor;
	}

	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
		throws com.fensaro.services.exceptions.ExcecaoParametroInvalido
		{
		TipoTransacaoBanco[] retorno;

		// Every supported code yields a one-element array: codes 1, 2 and 3 give (100, 7), and
		// codes 4, 6, 1005, 1006 and 1007 give (100, 6). Any other code, including 5, throws
		// ExcecaoParametroInvalido.
		switch (operacao) {

			case 1 :
				// $1 100-exclusiva, 7-rollback
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 7);
//				rollback exclusivo
				break;

			case 2 :
				// $1 100-exclusiva, 7-rollback
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 7);
//				rollback exclusivo
				break;

			case 3 :
				// $1 100-exclusiva, 7-rollback
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 7);
//				rollback exclusivo
				break;

			case 1005 :
				// $1 100-exclusiva, 6-commit
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
//				commit exclusivo
				break;

			case 1006 :
				// $1 100-exclusiva, 6-commit
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
//				commit exclusivo
				break;

			case 1007 :
				// $1 100-exclusiva, 6-commit
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
//				commit exclusivo
				break;

			case 4 :
				// $1 100-exclusiva, 6-commit
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
//				commit exclusivo
				break;

			case 6 :
				// $1 100-exclusiva, 6-commit
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
//				commit exclusivo
				break;

			default : // Caso a EDI enviar uma transacao nao prevista
				throw new ExcecaoParametroInvalido();

		}

		return retorno;

	}

}
