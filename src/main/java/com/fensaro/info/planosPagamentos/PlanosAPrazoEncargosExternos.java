package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

/**
 * Esta classe implementa planos de pagamento A Prazo Externos. Ela possui um
 * numero maximo de parcelas atrelado a si
 */
public class PlanosAPrazoEncargosExternos extends PlanosAPrazo {
	/**
	 * Define o numero maximo de parcelas associado a este plano
	 */
	private int numeroMaximoParcelas;
	/**
	 * Message codes are kept as identifiers, not text. Changing either value changes which message
	 * is looked up wherever they are used.
	 */
	private static final String MENSAGEM1 = "PL18";

	private String MSGNUMPARCELAS = "PAPO07";

	/**
	 * Cria um novo plano de pagamento.
	 * 
	 * @param nomePlano
	 *            Indica o primeiro nome a ser associado a este plano de
	 *            pagamento
	 * @param codigoPlano
	 *            Indica o primeiro codigo a ser associado a este plano de
	 *            pagamento
	 * @param periodo
	 *            Indica o periodo de validade deste plano. a data inicial deve
	 *            ser menor ou igual a data de hoje, e a data final deve nao
	 *            existir ou ser maior que a data de hoje
	 * @param forma
	 *            Indica uma forma de pagamento. Esta forma de pagamento deve
	 *            ser do tipo a prazo, relativo.
	 * @param numeroMaximo
	 *            Indica o valor maximo a ser associado ao numero de parcelas do
	 *            plano de pagamento
	 * @throws ExcecaoNomeInvalido
	 *             O nome do plano de pagamento deve ser nao nulo e nao vazio.
	 * @throws ExcecaoValorMaximoInvalido
	 *             O valor maximo permitido deste plano deve ser nao nulo
	 * @throws ExcecaoValorMinimoInvalido
	 *             Tipo(s) do(s) erro(s): Valor inexistente (nulo); Valor menor
	 *             que zero; Valor Invalido.
	 *             <p>
	 *             O valor minimo deste plano deve ser um inteiro nao negativo,
	 *             ou nao ter sido fornecido
	 * @throws ExcecaoElementoFluxoInvalido
	 *             O elemento de fluxo numero nao pode ser maior que o numero de
	 *             parcelas associadas a forma a prazo associada a forma de
	 *             comprovante. Este erro pode ser devido a valores nulos,
	 *             considere-os
	 * @throws ExcecaoFormaComprovanteInvalido
	 *             Alguma(s) das formas de comprovante passadas nao eh uma forma
	 *             a prazo.
	 * @throws ExcecaoInteiroInvalido
	 *             O numero de parcelas deste plano nao pode ser menor que um
	 */
	public PlanosAPrazoEncargosExternos(String nomePlano, int codigoPlano,
			Periodo periodo, FormaComprovante forma, int numeroMaximo)
			throws ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido,
			ExcecaoValorMinimoInvalido, ExcecaoElementoFluxoInvalido,
			ExcecaoFormaComprovanteInvalido, ExcecaoInteiroInvalido {
			super(nomePlano, codigoPlano, periodo, forma);
			// The limit is set after super(...) because Java requires the superclass constructor
			// first. If numeroMaximo is below 1, the object is discarded through
			// ExcecaoInteiroInvalido even though the superclass checks on name, period and form
			// already passed.
			setNumeroMaximoParcelas(numeroMaximo);
	}

	/**
	 * Cria um novo plano de pagamento.
	 * 
	 * @param nomePlano
	 *            Indica o primeiro nome a ser associado a este plano de
	 *            pagamento
	 * @param codigoPlano
	 *            Indica o primeiro codigo a ser associado a este plano de
	 *            pagamento
	 * @param formas
	 *            Indica um conjunto de formas de comprovantes a ser associada a
	 *            este plano. Este conjuto nao pode ser nulo
	 * @param numeroMaximo
	 *            Indica o valor maximo a ser associado ao numero de parcelas do
	 *            plano de pagamento
	 * @throws ExcecaoNomeInvalido
	 *             O nome do plano de pagamento deve ser nao nulo e nao vazio
	 * @throws ExcecaoValorMaximoInvalido
	 *             O valor maximo permitido deste plano deve ser nao nulo
	 * @throws ExcecaoValorMinimoInvalido
	 *             Tipo(s) do(s) erro(s): Valor inexistente (nulo); Valor menor
	 *             que zero; Valor Invalido.
	 *             <p>
	 *             O valor minimo deste plano deve ser um inteiro nao negativo,
	 *             ou nao ter sido fornecido
	 * @throws ExcecaoFormaComprovanteInvalido
	 *             Alguma(s) das formas de comprovante passadas nao eh uma forma
	 *             a prazo.
	 * @throws ExcecaoInteiroInvalido
	 *             O numero de parcelas deste plano nao pode ser menor que um
	 */
	public PlanosAPrazoEncargosExternos(String nomePlano, int codigoPlano,
			ConjuntoFormaComprovante formas, int numeroMaximo)
			throws ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido,
			ExcecaoValorMinimoInvalido, ExcecaoFormaComprovanteInvalido,
			ExcecaoInteiroInvalido {
		// Unlike the constructor taking a Periodo, this path receives a whole set of forms. Per
		// the declared contract, that set may not be null.
		super(nomePlano, codigoPlano, formas);
		setNumeroMaximoParcelas(numeroMaximo);
	}

	/**
	 * Cria um novo plano de pagamento.
	 * 
	 * @param nomePlano
	 *            Indica o primeiro nome a ser associado a este plano de
	 *            pagamento
	 * @param codigoPlano
	 *            Indica o primeiro codigo a ser associado a este plano de
	 *            pagamento
	 * @param forma
	 *            Indica uma forma de pagamento. Esta forma de pagamento deve
	 *            ser do tipo a prazo, relativo.
	 * @param numeroMaximo
	 *            Indica o valor maximo a ser associado ao numero de parcelas do
	 *            plano de pagamento
	 * @throws ExcecaoNomeInvalido
	 *             O nome do plano de pagamento deve ser nao nulo e nao vazio
	 * @throws ExcecaoValorMaximoInvalido
	 *             O valor maximo permitido deste plano deve ser nao nulo
	 * @throws ExcecaoValorMinimoInvalido
	 *             Tipo(s) do(s) erro(s): Valor inexistente (nulo); Valor menor
	 *             que zero; Valor Invalido.
	 *             <p>
	 *             O valor minimo deste plano deve ser um inteiro nao negativo,
	 *             ou nao ter sido fornecido
	 * @throws ExcecaoFormaComprovanteInvalido
	 *             A forma(s) de comprovante passada(s) nao eh uma forma a
	 *             prazo.
	 * @throws ExcecaoInteiroInvalido
	 *             O numero de parcelas deste plano nao pode ser menor que um
	 */
	public PlanosAPrazoEncargosExternos(String nomePlano, int codigoPlano,
			FormaComprovante forma, int numeroMaximo) throws ExcecaoNomeInvalido,
			ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido,
			ExcecaoFormaComprovanteInvalido, ExcecaoInteiroInvalido {
			super(nomePlano, codigoPlano, forma);
			setNumeroMaximoParcelas(numeroMaximo);
	}

	/** Nao gera copia para este tipo de plano; devolve null */
	public PlanoPagamento backup() {
		// Callers must expect null. No copy is created for this plan type, so a backup cannot be
		// used to restore its state.
		PlanosAPrazoEncargosExternos plano = null;

		return plano;
	}

	/** Compara este plano de pagamento com outro objeto */
	public boolean equals(Object obj) {
		if (!(obj instanceof PlanosAPrazoEncargosExternos))
			return false;

		PlanosAPrazoEncargosExternos aux = (PlanosAPrazoEncargosExternos) obj;

		// Both conditions must hold. super.equals compares the common plan data, and the
		// installment limit is compared only after the instanceof test, so plans of another
		// subclass never match even when the common data is the same.
		if (super.equals(obj)
				&& Procedimentos.compara(getNumeroMaximoParcelas(), aux
						.getNumeroMaximoParcelas()))
			return true;

		return false;
	}

	/** Devolve objeto com os dados do plano (copia) */
	public DadosGerais getDados() {
		DadosPlanosAPrazoEncargosExternos dados = new DadosPlanosAPrazoEncargosExternos();

		// getDadosComuns fills the common fields into the given object and returns it. The cast
		// assumes it returns the same subclass instance passed in, or one of that type; otherwise
		// a ClassCastException is thrown here.
		dados = (DadosPlanosAPrazoEncargosExternos) getDadosComuns(dados);

		// The limit is wrapped in a new DadoInt, so the returned data does not share this holder
		// with the plan. For example, a plan limited to 12 installments yields a DadoInt whose
		// value is 12.
		DadoInt numMaxParcelas = new DadoInt();
		numMaxParcelas.setValor(getNumeroMaximoParcelas());

		dados.setNumeroMaximoParcelas(numMaxParcelas);

		return dados;
	}

	/** Esta operacao devolve um objeto chave. */
	public Chave getMacroOperacao(ChaveString chave)
			throws ExcecaoObjetoInexistente {
		// Lookup is delegated unchanged to buscaMacroOperacao. An unknown key propagates
		// ExcecaoObjetoInexistente to the caller.
		return buscaMacroOperacao(chave);
	}

	/** Devolve um objeto Chave */
	public Chave getMacroOperacao(String tipoComponente)
			throws ExcecaoObjetoInexistente {
		// Same delegation as the ChaveString overload, but keyed by component type. A missing
		// entry propagates ExcecaoObjetoInexistente.
		return buscaMacroOperacao(tipoComponente);
	}

	/**
	 * Devolve o numero de parcelas maximo associado a este plano de pagamento
	 */
	public int getNumeroMaximoParcelas() {
		return numeroMaximoParcelas;
	}

	/** Devolve o tipo de plano de pagamento */
	public int getTipo() {
		// Fixed type code for this plan class. Callers that branch on getTipo identify this
		// subclass by the value 2, so changing it changes how those callers classify the plan.
		return 2;
	}

	public static void main(String args[]) {
	}

	/**
	 * O processamento nao eh feito por este tipo de plano; devolve null.
	 */
	public Recebimento processaPlano(CSIBigDecimal valor, Moeda moedaUtilizada,
			FormasRecebimento formaRecebimentoPlano, Data dMov, Funcao funcao)
			throws ExcecaoDadosRecebimentoInvalido,
			ExcecaoRecebimentoInvalido, ExcecaoFormasRecebimentoInvalida,
			ExcecaoPlanoPagamentoInvalido, ExcecaoObjetoInexistente {
		// Callers must expect null. This plan never produces a Recebimento, even for valid input.
		Recebimento rec = null;

		return rec;
	}

	/** Define um numero maximo para parcelas deste plano de pagamento */
	public void setNumeroMaximoParcelas(int novoValor)
			throws ExcecaoInteiroInvalido {
		// The only check on the limit is here: values below 1 are rejected, so every constructed
		// plan holds at least one installment. The constructors rely on this, since they call this
		// setter after the superclass is built.
		if (novoValor < 1) {
			throw new ExcecaoInteiroInvalido();
	}


	// The field changes only after the check passes, so a rejected value leaves the previous limit
	// in place.
	numeroMaximoParcelas = novoValor;
	}
	
	

}
