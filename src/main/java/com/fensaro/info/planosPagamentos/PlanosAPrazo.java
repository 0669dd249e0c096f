package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Plano de Pagamento com encargo financeiro, ou seja, que contempla o crédito
 * com tanto descontos como acréscimos
 *
 */
public abstract class PlanosAPrazo extends PlanoPagamento {

	/**
	 * Taxa de juros aplicadas ao plano por ano 
	 */
	private CSIBigDecimal taxaJurosAno;
	
	/**
	 * Taxa de juros aplicadas ao plano por mes 
	 */
	private CSIBigDecimal taxaJurosMes;
	
	/**
	 * Fornece percentuais sobre o PAGA_VISTA Uso desta classe indicara se o
	 *  PlanosAPrazo ira ou nao pedir valor de Entrada 
	 */
	private Entrada percentualValorAVista;
	
	/**
	 * FormasDeRecebimento devem disponibiizar uma forma de ter um kit de
	 * impressao ligado a elas.
	 */
	private ConjuntoFormaComprovante formasDeRecebimento; 
	
	/**
	 * informacao do valor da entrada 
	 */
	private CSIBigDecimal entrada;
	
	private static final  String MENSAGEM1 = "PL13";
	private static final String MENSAGEM2 = "PL22";

	private static final String PROCESSADO = "1";
	private static final String NAOPROCESSADO = "2";

	private static final long serialVersionUID = 1622002454705788908L;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.PlanosAPrazo");

	/**
	 * Construtor da classe.
	 * 
	 * @param nome
	 * @param codigo
	 * @param periodoDias
	 * @param forma
	 * @throws ExcecaoNomeInvalido
	 * @throws ExcecaoValorMinimoInvalido
	 * @throws ExcecaoValorMaximoInvalido
	 * @throws ExcecaoFormaComprovanteInvalido
	 */
	public PlanosAPrazo(String nome, int codigo, Periodo periodoDias, FormaComprovante forma) throws ExcecaoNomeInvalido, ExcecaoValorMinimoInvalido, ExcecaoValorMaximoInvalido,
			ExcecaoFormaComprovanteInvalido 
	{
		super(nome, codigo, periodoDias);
		taxaJurosAno = CSIBigDecimal.getZero();
		taxaJurosMes = CSIBigDecimal.getZero();
		entrada = CSIBigDecimal.getZero();
		formasDeRecebimento = new ConjuntoFormaComprovante();
		try 
		{
			incluiFormaRecebimento(forma);
		} 
		catch (ExcecaoObjetoJaExistente e) {
			System.out.println(e.getCodigo());
		}
		// The setters rescale to two decimals with mode 4 (half-up), so the rates hold scale 2
		// rather than the bare zero assigned above.
		this.setTaxaJurosAno(new CSIBigDecimal("0"));
		this.setTaxaJurosMes(new CSIBigDecimal("0"));
		
	}

	/**
	 * Construtor da classe.
	 * 
	 * @param nome
	 * @param codigo
	 * @param formas
	 * @throws ExcecaoNomeInvalido
	 * @throws ExcecaoValorMinimoInvalido
	 * @throws ExcecaoValorMaximoInvalido
	 * @throws ExcecaoFormaComprovanteInvalido
	 */
	public PlanosAPrazo(String nome, int codigo, ConjuntoFormaComprovante formas) throws ExcecaoNomeInvalido, ExcecaoValorMinimoInvalido, ExcecaoValorMaximoInvalido,
			ExcecaoFormaComprovanteInvalido
	{
		super(nome, codigo);
		taxaJurosAno = CSIBigDecimal.getZero();
		taxaJurosMes = CSIBigDecimal.getZero();
		entrada = CSIBigDecimal.getZero();
		// A null or empty set of forms is refused, so every plan built here starts with at least
		// one form of payment; a repeated form in the set also aborts construction.
		if((formas!=null) && (formas.tamanho()>=1)) 
		{
			FormaComprovante forma;
			formasDeRecebimento = new ConjuntoFormaComprovante();
			for(Enumeration<FormaComprovante> e = formas.elementos(); e.hasMoreElements();) 
			{
				forma = e.nextElement();
				try {
					incluiFormaRecebimento(forma);
				} catch (ExcecaoObjetoJaExistente existente) {
					throw new ExcecaoFormaComprovanteInvalido();
				}
			}
		} 
		else
		{
			throw new ExcecaoFormaComprovanteInvalido();
		}
		
		this.setTaxaJurosAno(new CSIBigDecimal("0"));
		this.setTaxaJurosMes(new CSIBigDecimal("0"));
	}

	/**
	 * Construtor da classe.
	 * 
	 * @param nome
	 * @param codigo
	 * @param forma
	 * @throws ExcecaoNomeInvalido
	 * @throws ExcecaoValorMinimoInvalido
	 * @throws ExcecaoValorMaximoInvalido
	 * @throws ExcecaoFormaComprovanteInvalido
	 */
	public PlanosAPrazo(String nome, int codigo, FormaComprovante forma) throws ExcecaoNomeInvalido, ExcecaoValorMinimoInvalido, ExcecaoValorMaximoInvalido,
			ExcecaoFormaComprovanteInvalido
	{
		super(nome,codigo);
		taxaJurosAno = CSIBigDecimal.getZero();
		taxaJurosMes = CSIBigDecimal.getZero();
		entrada = CSIBigDecimal.getZero();
		formasDeRecebimento = new ConjuntoFormaComprovante();
		try 
		{
			incluiFormaRecebimento(forma);
		} 
		catch (ExcecaoObjetoJaExistente e) 
		{
			System.out.println(e.getCodigo());
		}
		this.setTaxaJurosAno(new CSIBigDecimal("0"));
		this.setTaxaJurosMes(new CSIBigDecimal("0"));
	}
	
	/**
	 * Atualiza alguma forma de recebimento associada ao Plano de Pagamento
	 * 
	 * @param forma FormaComprovante
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoFormaComprovanteInvalido
	 */
	public void atualizaFormaRecebimento(FormaComprovante forma) throws ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente, ExcecaoFormaComprovanteInvalido
	{
		
		if ((forma == null) || (!forma.getForma().getParcelavel())) 
		{
			throw new ExcecaoFormaComprovanteInvalido(MENSAGEM1);
		} 
		else 
		{
			try 
			{
				// The old entry is removed before the new one is added under the same key; if this
				// is the plan's only form, deletion throws and is turned into
				// ExcecaoFormaComprovanteInvalido with the original code.
				deletaFormaRecebimento(forma.getChave());
				incluiFormaRecebimento(forma);
			} 
			catch (ExcecaoExclusaoInvalida e) 
			{
				throw new ExcecaoFormaComprovanteInvalido(e.getCodigo());
			}
		}
	}
	
	/**
	 * Calcula o valor minimo da entrada baseado no percentual do plano
	 * 
	 * @param valorDevido Valor devido.
	 * @return CSIBigDecimal Valor calculado
	 * @see #getPercentualValorAVista()
	 */
	public CSIBigDecimal calculaValorEntrada(CSIBigDecimal valorDevido) {
		// Rounds half-up to two decimals; for example a computed minimum of 33.335 becomes 33.34.
		// Throws if the plan has no Entrada, so check pedeEntrada first.
		return getPercentualValorAVista().calculaValor(valorDevido).setScale(2, 4);
	}
	
	
	/**
	 * Retorna o Conjunto de Formas de Recebimento associadas ao plano de pagamento.
	 * 
	 * @return Enumeration Conjunto de Formas de Recebimento
	 */
	public Enumeration consultaFormaRecebimento() {
		return getFormasDeRecebimento().elementos();
	}
	
	/**
	 * Cria o recebimento a partir de algum fluxo.
	 * 
	 * @param valor CSIBigDecimal
	 * @param moedaUtilizada Moeda
	 * @param formaRecebimentoPlano FormasRecebimento
	 * @param data Data
	 * @param funcao Funcao
	 * @param encargoFinanceiro CSIBigDecimal
	 * @param inter ParametrosInternacionalizacao
	 * @return Recebimento
	 * @throws ExcecaoDadosRecebimentoInvalido
	 * @throws ExcecaoPlanoPagamentoInvalido
	 * @throws ExcecaoObjetoInexistente 
	 */
	public Recebimento criaRecebimento(CSIBigDecimal valor, Moeda moedaUtilizada, FormasRecebimento formaRecebimentoPlano, Data data, Funcao funcao, CSIBigDecimal encargoFinanceiro, ParametrosInternacionalizacao inter) throws ExcecaoDadosRecebimentoInvalido, ExcecaoPlanoPagamentoInvalido, ExcecaoObjetoInexistente {
		// Persistent fields may not be loaded yet; a negative state means the object must be
		// fetched before fields are read directly.
		if(ODIObjectState<0) ObjectStore.fetch(this);
		this.processaValor(valor, moedaUtilizada);
		Recebimento recebimento = null;
		
		Constante estadoNaoProcessado = TiposStatusRecebimento.getConstante(NAOPROCESSADO); 
		Constante estadoProcessado = TiposStatusRecebimento.getConstante(PROCESSADO);
		RecebimentoAVista entrada = null;
		RecebimentoAPrazo recebimentoAPrazo = null;
		try {
			// The down payment is built from the stored entrada with zero charge and zero
			// discount, and starts in the not-processed state while the installment part starts
			// processed.
			entrada = new RecebimentoAVista(getChaveString(), moedaUtilizada.getMoedaTransacao(), estadoNaoProcessado, this.entrada, new CSIBigDecimal("0"), new CSIBigDecimal("0"), moedaUtilizada.converte(this.entrada), formaRecebimentoPlano.getChave(), formaRecebimentoPlano.getIdForma(), formaRecebimentoPlano.getTipo());
			// The financed part is the total minus the down payment; for example 1000.00 with an
			// entrada of 200.00 gives 800.00.
			CSIBigDecimal parcelaAjustada = valor.subtract(getEntrada());
			recebimentoAPrazo = new RecebimentoAPrazo(getChaveString(),moedaUtilizada.getMoedaTransacao(), estadoProcessado, parcelaAjustada, inter.arredonda(encargoCalculado(valor, moedaUtilizada)), inter.arredonda(descontoCalculado(valor, moedaUtilizada)), moedaUtilizada.converte(parcelaAjustada),formaRecebimentoPlano.getChave(), formaRecebimentoPlano.getIdForma(), formaRecebimentoPlano.getTipo());
			recebimentoAPrazo.setEncargoFinanciamento(encargoFinanceiro);
			// The financing charge is added to the gross value, in both currencies, only when the
			// receipt sells it; otherwise it is merely recorded.
			if(recebimentoAPrazo.vendeEncargoFinanciamento()){
				recebimentoAPrazo.setValorBruto(recebimentoAPrazo.getValorBruto().add(encargoFinanceiro));
				recebimentoAPrazo.setValorBrutoMoedaUtilizada(recebimentoAPrazo.getValorBrutoMoedaUtilizada().add(moedaUtilizada.converte(encargoFinanceiro)));
			}		
		}catch (ExcecaoLocal e) {
			throw new ExcecaoDadosRecebimentoInvalido(e.getCodigo());
		}
		// Runs after the try block, so it is reached only when both receipts were built without a
		// local exception.
		recebimentoAPrazo.setEntrada(entrada);
		recebimento = recebimentoAPrazo;
		return recebimento;
	}
	
	/**
	 * Deleta uma forma de recebimento do plano de pagamento
	 * 
	 * @param chave Chave ID da forma a ser deletada
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoExclusaoInvalida
	 */
	public void deletaFormaRecebimento(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida {
		// Se a lista tiver apenas uma forma nao deixar deletar
		if (getFormasDeRecebimento().tamanho() == 1) {
			throw new ExcecaoExclusaoInvalida();
		}
		FormaComprovante fc = getFormasDeRecebimento().busca(chave);
		getFormasDeRecebimento().deleta(chave);
		// verifica o tipo de chave para exclusao.
		if (getChave() instanceof ChaveInteira) {
			ChaveInteira chaveInt = (ChaveInteira) getChave();
			fc.getForma().excluiLinkPlanosAPrazo(chaveInt);
		} else {
			throw new ExcecaoExclusaoInvalida();
		}
	}
	
	/**
	 * Metodo para comparar o PlanosAPrazo.
	 * 
	 * @param obj Object
	 * @return boolean
	 */
	public boolean equals(Object obj) {
		// Also compares interest rates, the down payment percentage and the forms, but not the
		// stored entrada value.
		if (!(obj instanceof PlanosAPrazo)) {
			return false;
		}
		PlanosAPrazo aux = (PlanosAPrazo) obj;
		if ((super.equals(obj)) && (Procedimentos.compara(getTaxaJurosAno(), aux.getTaxaJurosAno())) && (Procedimentos.compara(getTaxaJurosMes(), aux.getTaxaJurosMes()))
				&& (Procedimentos.compara(getPercentualValorAVista(), aux.getPercentualValorAVista())) && (Procedimentos.compara(getFormasDeRecebimento(), aux.getFormasDeRecebimento()))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Verifica se existe uma determinada forma de recebimento
	 * 
	 * @param chave ID da forma
	 * @return boolean
	 */
	public boolean existeFormaRecebimento(int chave) {
		return getFormasDeRecebimento().consulta(new ChaveInteira(chave));
	}
	
	/**
	 * Testa se um layout está associado neste objeto
	 * 
	 * @param chaveLayout ChaveString
	 * @return boolean
	 */
	public boolean existeLayout(ChaveString chaveLayout) {
		boolean result = false;
		if (getFormasDeRecebimento() != null) {
			result = getFormasDeRecebimento().consultaLayout(chaveLayout);
		}
		return result;
	}
	
	/**
	 * Converte os dados do Plano de Prazo para o correspondente na interface 
	 * 
	 * @param d DadosPlanoPagamento
	 * @return DadosPlanosAPrazo
	 */
	protected DadosPlanoPagamento getDadosComuns(DadosPlanoPagamento d) {
		// Fills the common parent data first and then casts it, so the argument must really be a
		// DadosPlanosAPrazo; a null argument returns null.
		DadosPlanosAPrazo dados = null;
		if (d != null) {
			d = super.getDadosComuns(d);
			dados = (DadosPlanosAPrazo) d;
			
			DadoCSIBigDecimal taxa = new DadoCSIBigDecimal();
			taxa.setValor(getTaxaJurosMes());
			dados.setTaxaJurosMes(taxa);
			
			taxa = new DadoCSIBigDecimal();
			taxa.setValor(getTaxaJurosAno());
			dados.setTaxaJurosAno(taxa);
					
			if (getPercentualValorAVista() != null) {
				DadoEntrada de = new DadoEntrada();
				DadoCSIBigDecimal percmin = new DadoCSIBigDecimal();
				percmin.setValor(getPercentualValorAVista().getPercentualMinimo());
				de.setValor(percmin);
				if (getPercentualValorAVista().getPlanosAVistaHabilitados() != null) {
					DadoVetor dv = new DadoVetor();
					Vector<DadoOpcaoVetorValorString> v = new Vector<DadoOpcaoVetorValorString>();
					for (Enumeration<PlanoAVista> e = getPercentualValorAVista().getPlanosAVistaHabilitados().elementos(); e.hasMoreElements();) {
						DadoOpcaoVetorValorString dov = new DadoOpcaoVetorValorString();
						PlanoAVista pav = e.nextElement();
						dov.setCodigo(pav.getChaveString());
						dov.setDescricao(pav.getNome());
						v.addElement(dov);
					}
					dv.setValor(v);
					de.setDadoCodigosPlanos(dv);			
				}
				dados.setPercentualValorAVista(de);
			}
			
			if (getFormasDeRecebimento() != null) {
				DadoVetor dv = new DadoVetor();
				Vector<DadoOpcaoVetorStringDuplo> v = new Vector<DadoOpcaoVetorStringDuplo>();
				for (Enumeration<FormaComprovante> e = getFormasDeRecebimento().elementos(); e.hasMoreElements();) {
					DadoOpcaoVetorStringDuplo dov = new DadoOpcaoVetorStringDuplo();
					FormaComprovante f = e.nextElement();
					dov.setCodigo(f.getForma().getChaveString());
					dov.setDescricao(f.getForma().getDescricao());
					// Customer and store layouts are optional, so each value pair is filled only
					// when its layout exists.
					if (f.getLayoutCliente() != null) {
						dov.setValor(((FormaComprovante) f).getLayoutCliente().getCodigo());
						dov.setDescricaoValor(((FormaComprovante) f).getLayoutCliente().getDescricao());
					}
					if (f.getLayoutLoja() != null) {
						dov.setValor2(((FormaComprovante) f).getLayoutLoja().getCodigo());
						dov.setDescricaoValor2(((FormaComprovante) f).getLayoutLoja().getDescricao());
					}
					v.addElement(dov);
				}
				dv.setValor(v);
				dados.setFormasRecebimentoComprovante(dv);
			}
		}
		return dados;
	}
	
	/**
	 * Retorna o valor da entrada neste objeto
	 * 
	 * @return CSIBigDecimal, valor da entrada
	 */
	public CSIBigDecimal getEntrada() {
		/**@todo Verificar se neste caso correto*/
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return entrada;
	}

	/**
	 * Retorna o Conjunto de Formas de Recebimento associadas ao plano de pagamento.
	 * 
	 * @return ConjuntoFormaComprovante
	 */
	public ConjuntoFormaComprovante getFormasDeRecebimento() {
		/**@todo Verificar se neste caso correto*/
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return formasDeRecebimento;
	}
	
	public Entrada getPercentualValorAVista() {
		/**@todo Verificar se neste caso correto*/
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return percentualValorAVista;
	}
	
	public CSIBigDecimal getTaxaJurosAno() {
		/**@todo Verificar se neste caso correto*/
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return taxaJurosAno;
	}
	
	public CSIBigDecimal getTaxaJurosMes() {
		/**@todo Verificar se neste caso correto*/
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return taxaJurosMes;
	}

	/**
	 * Inclui uma nova forma de recebimento no plano de pagamento
	 * 
	 * @param forma FormaComprovante - Nova forma a ser incluída
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoFormaComprovanteInvalido
	 */
	public void incluiFormaRecebimento(FormaComprovante forma) throws ExcecaoObjetoJaExistente, ExcecaoFormaComprovanteInvalido {
		// Only installment-capable forms are accepted, and a link back to this plan is added to
		// the form so both sides stay in sync.
		if ((forma == null) || (!forma.getForma().getParcelavel())) {
			throw new ExcecaoFormaComprovanteInvalido(MENSAGEM1);
		} else {
			getFormasDeRecebimento().inclui(forma);
			forma.getForma().incluiLinkPlanosAPrazo(this);
		}
	}
	
	public static void main(String[] args) {

	}

	/**
	 * Indica se o plano pede valor de entrada.
	 * 
	 * @return boolean true se o plano possui percentual de valor a vista
	 */
	public boolean pedeEntrada() {
		// o percentual é opcional
		if (getPercentualValorAVista() != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Remove as formas de recebimento
	 * 
	 */
	public void removeFormasRecebimento() {
		// Unlinks every form from this plan before clearing the set; a form that no longer has the
		// link is skipped quietly. The key cast fails unless the plan key is a ChaveInteira.
		Enumeration e = getFormasDeRecebimento().elementos();
		FormasRecebimento fRecebimento = null;
		while (e.hasMoreElements()) {
			fRecebimento = ((FormaComprovante) e.nextElement()).getForma();
			try {
				fRecebimento.excluiLinkPlanosAPrazo((ChaveInteira) getChave());
			} catch (ExcecaoObjetoInexistente ExcecaoObjetoInex) {
				//Foi ignorada pois nao será feito tratamento na mesma.
			}
		}
		getFormasDeRecebimento().removeTodos();
	}
	
	public void setEntrada(CSIBigDecimal novoValor) {
		// Bit 2 of the persistent state marks a stored object; it has to be marked dirty before
		// the field changes so the change is written back.
		if (((ODIObjectState & 2) != 0)){
			ObjectStore.dirty(this);
		}
		/**@todo Verificar se neste caso correto*/
		entrada = novoValor.setScale(2, 4);
	}
	
	public void setPercentualValorAVista(Entrada novoValor) {
		if (((ODIObjectState & 2) != 0)){
			ObjectStore.dirty(this);
		}
		/**@todo Verificar se neste caso correto*/
		percentualValorAVista = novoValor;
	}
	
	public void setTaxaJurosAno(CSIBigDecimal novoValor) {
		if (((ODIObjectState & 2) != 0)){
			ObjectStore.dirty(this);
		}
		/**@todo Verificar se neste caso correto*/
		taxaJurosAno = novoValor.setScale(2, 4);
	}
	
	public void setTaxaJurosMes(CSIBigDecimal novoValor) {
		if (((ODIObjectState & 2) != 0)){
			ObjectStore.dirty(this);
		}
		/**@todo Verificar se neste caso correto*/
		taxaJurosMes = novoValor.setScale(2, 4);
	}

	/**
	 * Reads each reachable persistent object (forms, layouts, down payment plans, keys) so they
	 * get loaded; any failure, such as a plan without an Entrada, stops the walk without being
	 * reported.
	 */
	private void shallowTouch(){
		touchBigDecimal();
		try{
			ConjuntoFormaComprovante conj = this.getFormasDeRecebimento();
			conj.touch();
			for(Enumeration enumeration = conj.elementos();enumeration.hasMoreElements();){
				FormaComprovante forma = (FormaComprovante)enumeration.nextElement();
				forma.getChaveString();
				FormasRecebimento fr = forma.getForma();
				fr.touch();
				this.getFormasDeRecebimento().consulta(forma.getChave());
				if(forma.getLayoutCliente() != null){
					forma.getLayoutCliente().touch();
				}
				if(forma.getLayoutLoja() != null){
					forma.getLayoutLoja().touch();
				}
			}
			Entrada entrada = this.getPercentualValorAVista();
			if(entrada.getPercentualMinimo() != null){
				entrada.getPercentualMinimo().touch();
			}
			for(Enumeration<PlanoAVista> enumeration = entrada.consultaPlanos(); enumeration.hasMoreElements(); ){
				PlanoAVista plano = enumeration.nextElement();
				plano.getChaveString();
			}
			for(Enumeration enumeration = entrada.consultaChavesPlanos(); enumeration.hasMoreElements(); ){
				enumeration.nextElement().toString();
			}
			for(Enumeration enumeration = this.getFormasDeRecebimento().chaves(); enumeration.hasMoreElements(); ){
				enumeration.nextElement().toString();
			}
		}
		catch(Exception e){
			//Erro nao sera tratado
		}
		
	}
	
	public void touch(){
		if(ODIObjectState<0) ObjectStore.fetch(this);
		super.touch();		
		touchBigDecimal();
		try{
			Entrada entrada = this.getPercentualValorAVista();
			
			// Uses the field directly, relying on the fetch above; a null Entrada ends the loading
			// through the caught exception.
			formasDeRecebimento.touch();
			for(Enumeration<PlanoAVista> enumeration = entrada.consultaPlanos(); enumeration.hasMoreElements(); ){
				PlanoAVista plano = enumeration.nextElement();
				plano.getChaveString();
			}
			if(entrada.getPercentualMinimo() != null){
				entrada.getPercentualMinimo().touch();
			}
			for(Enumeration<Object> enumeration = entrada.consultaChavesPlanos(); enumeration.hasMoreElements(); ){
				enumeration.nextElement().toString();
			}
		}
		catch(Exception e){
			//Erro nao sera tratado
		}
	}
	
	public void touchBigDecimal() {
		if(ODIObjectState<0) ObjectStore.fetch(this);
		super.touchBigDecimal();
		if(taxaJurosAno != null){
			taxaJurosAno.touch();
		}
		if(taxaJurosMes != null){
			taxaJurosMes.touch();
		}
		if(entrada != null){
			entrada.touch();
		}
	}
	
	public void touchPDV() {
		super.touchPDV();
		if(getPercentualValorAVista() != null){
			getPercentualValorAVista().getPercentualMinimo();
		}
		shallowTouch();
	}
	
	/**
	 * Valida o valor da entrada aplicado ao valor total.
	 * 
	 * @param entrada CSIBigDecimal - valor da entrada
	 * @param valor CSIBigDecimal - valor total
	 * @return boolean
	 */
	public boolean validaEntrada(CSIBigDecimal entrada, CSIBigDecimal valor) {
		// Valid only between the plan's minimum down payment and the total, inclusive at both
		// ends.
		if ((entrada.greaterOrEquals(calculaValorEntrada(valor))) && (entrada.lesserOrEquals(valor))) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public void touchAV() {
		this.touchBrowsers();
		ConjuntoFormaComprovante conj = this.getFormasDeRecebimento();
		conj.touch();
		for(Enumeration enumeration = conj.elementos();enumeration.hasMoreElements();){
			FormaComprovante forma = (FormaComprovante)enumeration.nextElement();
			forma.getChaveString();
		}
	}
	
	public void touchBrowsersAV() {
		super.touchBrowsersAV();
		touchBigDecimal();
		if(getPercentualValorAVista() != null){
			getPercentualValorAVista().getPercentualMinimo();
			Entrada entrada = this.getPercentualValorAVista();
			if(entrada.getPercentualMinimo() != null){
				entrada.getPercentualMinimo().touch();
			}
		}
	}

	public void initializeContents(GenericObject genObj) {
		// Field indexes 1 to 5 must match the order of the fields in PlanosAPrazoClassInfo;
		// subclass fields are loaded first, then the parent's.
		taxaJurosAno = (CSIBigDecimal) genObj.getClassField(1, myOdiClassInfoInstance);
		taxaJurosMes = (CSIBigDecimal) genObj.getClassField(2, myOdiClassInfoInstance);
		percentualValorAVista = (Entrada) genObj.getClassField(3, myOdiClassInfoInstance);
		formasDeRecebimento = (ConjuntoFormaComprovante) genObj.getClassField(4, myOdiClassInfoInstance);
		entrada = (CSIBigDecimal) genObj.getClassField(5, myOdiClassInfoInstance);
		super.initializeContents(genObj);
	}

	/**
	 * Written with the same indexes and order as initializeContents, so the two methods must be
	 * changed together.
	 */
	public void flushContents(GenericObject genObj) {
		genObj.setClassField(1, taxaJurosAno, myOdiClassInfoInstance);
		genObj.setClassField(2, taxaJurosMes, myOdiClassInfoInstance);
		genObj.setClassField(3, percentualValorAVista, myOdiClassInfoInstance);
		genObj.setClassField(4, formasDeRecebimento, myOdiClassInfoInstance);
		genObj.setClassField(5, entrada, myOdiClassInfoInstance);
		super.flushContents(genObj);
	}

	/**
	 * Drops the references so the persistent store can reload them later; every getter fetches
	 * again when the state is negative.
	 */
	public void clearContents() {
		taxaJurosAno = null;
		taxaJurosMes = null;
		percentualValorAVista = null;
		formasDeRecebimento = null;
		entrada = null;
		super.clearContents();
	}
	
	public PlanosAPrazo(ClassInfo ci) {
		super(ci);
	}
	
}
