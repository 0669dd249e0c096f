package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Representa o conjunto dos totais de operações realizadas 
 * por um Operador em um determinado período.
 */
public class TotalOperador implements Persistente, IPersistent {
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private String operador;
	private CSIBigDecimal fundoTroco;
	private boolean primeiraEntrada;
	private ConjuntoTotalOperacao totaisOperacoes;
	private ConjuntoTotalRecebimento totaisSangrias;
	private ConjuntoTotalFidelizacao totaisFidelizacao;
	private static final long serialVersionUID = -6575574612080873615L;
	
	/**
	 * Construtor "vazio"
	 */
	private TotalOperador() {
		// The empty constructor starts with a zero float and marks the first entry; the public
		// constructors build on these defaults.
		fundoTroco = CSIBigDecimal.getZero();
		primeiraEntrada=true;
		
	} 
	
	/**
	 * Construtor para TotalOperador.
	 * @param operador
	 * @throws ExcecaoUsuarioInvalido Se o operador passado possui código inválido 
	 */
	public TotalOperador(String operador) throws ExcecaoUsuarioInvalido {
		this();
		
		// The check uses reference comparison, so only the literal "" or an identical interned
		// empty string is rejected; a new empty string built at run time passes and becomes the
		// key.
		if (operador == null || operador == "")
			throw new ExcecaoUsuarioInvalido();
		
		this.operador = operador;
		// The three collections are created only here, so an object built through the ClassInfo
		// constructor has them null until initializeContents fills them.
		totaisSangrias = new ConjuntoTotalRecebimento();
		totaisFidelizacao = new ConjuntoTotalFidelizacao(); 
		totaisOperacoes = new ConjuntoTotalOperacao();
	}
	
	/**
	 * Constutor para TotalOperador
	 * @param operador
	 * @param fundoTroco
	 * @throws ExcecaoUsuarioInvalido
	 */
	public TotalOperador(String operador, CSIBigDecimal fundoTroco) throws ExcecaoUsuarioInvalido {
		this(operador);
		
		// This replaces the zero default unchanged, without the rounding that setFundoTroco
		// applies; passing null leaves the float null.
		this.fundoTroco = fundoTroco; 
		
	}
	
	/**
	 * Método de atualização do {@link TotalFidelizacao} associado ao tipo de fidelização 
	 * do {@link TotalFidelizacao} passado como parâmetro. Caso exista outro 
	 * {@link TotalFidelizacao} com o mesmo tipo de fidelização ele é substituído pelo 
	 * {@link TotalFidelizacao} informado. Utilizar sempre este método
	 * para atualização de um {@link TotalFidelizacao} já existente.
	 * 
	 * @param totalFidelizacao
	 * O {@link TotalFidelizacao} a ser alterado e suas antigas configurações
	 * serão desconsideradas, aceitando-se somente as novas.
	 */
	public void atualizaTotalFidelizacao(TotalFidelizacao totalFidelizacao){
		try{ 
			// A negative ODIObjectState means the fields are not loaded yet; every method that
			// reads a field fetches first, otherwise it would see the nulls left by clearContents.
			if(this.ODIObjectState<0) ObjectStore.fetch(this);
			// Deleting first and then inserting replaces the entry for that key. A missing entry
			// is expected on first use and is ignored, so this method also works for adding a new
			// entry.
			totaisFidelizacao.deleta(new ChaveString(totalFidelizacao.getTipo())); 
		}catch(ExcecaoObjetoInexistente e){
			//nao faz nada.
		}
		try{
			// The entry for this key was just removed, so the insert is not expected to find a
			// duplicate; the exception is swallowed all the same.
			totaisFidelizacao.inclui(totalFidelizacao);
		}catch(ExcecaoObjetoJaExistente e){
			//não deve ocorrer.
		};
	}
	
	/**
	 * Método de atualização do {@link TotalOperacao} associado ao tipo de operação do
	 * {@link TotalOperacao} passado como parâmetro. Caso exista outro {@link
	 * TotalOperacao} com o mesmo tipo de operação ele é substituído pelo {@link
	 * TotalOperacao} informado
	 * 
	 * @param totalOperacao
	 * O {@link TotalOperacao} a ser alterado e suas antigas configurações serão
	 * desconsideradas, aceitando-se somente as novas.
	 */
	public void atualizaTotalOperacao(TotalOperacao totalOperacao){
		try{
			if(this.ODIObjectState<0) ObjectStore.fetch(this);
			totaisOperacoes.deleta(new ChaveString(totalOperacao.getTipoDeOperacao())); 
		}catch(ExcecaoObjetoInexistente e){
			//nao faz nada.
		}
		try{
			totaisOperacoes.inclui(totalOperacao);
		}catch(ExcecaoObjetoJaExistente e){
			//não deve ocorrer.
		}
	}
	
	/**
	 * Método de atualização do {@link TotalRecebimento} associado ao tipo de 
	 * moeda do {@link TotalRecebimento} associado a uma forma de recebimento
	 * passado como parâmetro. Caso exista outro {@link TotalRecebimento} 
	 * associado ao mesmo tipo de moeda e à mesma forma de recebimento ele é 
	 * substituído pelo {@link TotalRecebimento} informado. 
	 * 
	 * @param totalSangria
	 * O {@link TotalRecebimento} a ser alterado e suas antigas configurações
	 * serão desconsideradas, aceitando-se somente as novas.
	 */
	public void atualizaTotalSangria(TotalRecebimento totalSangria){
		try{
			if(this.ODIObjectState<0) ObjectStore.fetch(this);
			// The key comes from the TotalRecebimento itself; lookups elsewhere build it by
			// concatenation, e.g. form "A" + currency "B" gives "AB". Both must produce the same
			// string or replace and lookup miss each other.
			totaisSangrias.deleta(totalSangria.getChave()); 
		}catch(ExcecaoObjetoInexistente e){
			//nao faz nada.
		}
		try{
			totaisSangrias.inclui(totalSangria);
		}catch(ExcecaoObjetoJaExistente e){
			//não deve ocorrer.
		}
		
	}
	
	/**
	 * Em analogia, seria como retornar o valor associado a uma determinada chave
	 * de um HashMap.
	 * 
	 * @param tipoOperacao
	 * @return
	 * @throws ExcecaoStringInvalido
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoTipoInvalido
	 */
	public TotalOperacao buscaOtimizadaTotalOperacao(String tipoOperacao) throws ExcecaoObjetoInexistente, ExcecaoStringInvalido, ExcecaoTipoInvalido {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisOperacoes.buscaOtimizada(new ChaveString(tipoOperacao));
	}

	/**
	 * Retorna o {@link TotalFidelizacao} associado ao tipo de fidelização
	 * informado. 
	 * 
	 * @param tipoFidelizacao
	 * Tipo de fidelização do TotalFidelizacao a ser localizado.
	 * @return
	 * O TotalFidelizacao localizado.
	 * @throws ExcecaoObjetoInexistente
	 */
	public TotalFidelizacao buscaTotalFidelizacao(String tipoFidelizacao) throws ExcecaoObjetoInexistente {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisFidelizacao.busca(new ChaveString(tipoFidelizacao));
	}
	
	/**
	 * Retorna o {@link TotalOperacao} associado ao tipo de operação informado.
	 * 
	 * @param tipoOperacao
	 * Tipo de operação do {@link TotalOperacao} a ser localizado.
	 * @return
	 * O {@link TotalOperacao} localizado.
	 * @throws ExcecaoObjetoInexistente
	 */
	public TotalOperacao buscaTotalOperacao(String tipoOperacao) throws ExcecaoObjetoInexistente {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisOperacoes.busca(new ChaveString(tipoOperacao));
	}
	
	/**
	 * Verifica se existe no objeto de transação {@link TotalOperador} um 
	 * {@link TotalFidelizacao} associado ao tipo de fidelização informado.
	 * 
	 * @param tipoFidelizacao
	 * Tipo de fidelização do {@link TotalFidelizacao} a ser consultado.
	 * @return
	 * Verdadeiro se existe um {@link TotalFidelizacao} associado ao tipo de
	 * fidelização informado; Falso, caso contrário.
	 */
	public boolean consultaTotalFidelizacao(String tipoFidelizacao) {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisFidelizacao.consulta(new ChaveString(tipoFidelizacao));
	}
	
	/**
	 * Verifica se existe no objeto de transação {@link TotalOperador} um 
	 * {@link TotalOperacao} associado ao tipo de operação informado.
	 * 
	 * @param tipoOperacao
	 * Tipo de operação do {@link TotalOperacao} a ser consultado.
	 * @return
	 * Verdadeiro se existe um {@link TotalOperacao} associado ao tipo de
	 * operação informado; Falso, caso contrário.
	 */
	public boolean consultaTotalOperacao(String tipoOperacao) {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisOperacoes.consulta(new ChaveString(tipoOperacao));
	}
	
    /**
     * Compara este TotalOperador com o objeto passado como parâmetro.
     * A igualdade é verdadeira caso o objeto seja do tipo TotalOperador, super.equals
     * seja verdadeiro e ambos possuam os mesmos totais de operações, de fidelização e de sangrias.
     * 
     * @param obj Objeto a ser comparado com este
     * @return boolean indicando se os objetos são iguais.
     * 
     * @see Object#equals
     */
	public boolean equals(Object obj) {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);

		if (!(obj instanceof TotalOperador))
			return false;

		TotalOperador tr = (TotalOperador)obj;

		// super.equals is Object's identity test, so true is only reached when obj is this same
		// instance; the collection comparisons below then compare an object with itself.
		if (super.equals(obj)) {
			// The other object may also be unloaded, so it is fetched before its collections are
			// read.
			if(tr.ODIObjectState<0) ObjectStore.fetch(tr);
			if (Procedimentos.compara(totaisOperacoes, tr.totaisOperacoes)) //verifica igualdade dos totais de operação
				if (Procedimentos.compara(totaisFidelizacao,tr.totaisFidelizacao)) //verifica igualdade dos totais de fidelização
					if (Procedimentos.compara(totaisSangrias, tr.totaisSangrias)) //verifica igualdade dos totais de sangria.
						return true;
		}

		return false;
	}
	
	/**
	 * Exclui o {@link TotalFidelizacao} associado ao tipo de fidelização
	 * informado. 
	 * 
	 * @param tipoFidelizacao
	 * Tipo de fidelização do {@link TotalFidelizacao} a ser excluído.
	 * @throws ExcecaoObjetoInexistente
	 */
	public void excluiTotalFidelizacao(String tipoFidelizacao) throws ExcecaoObjetoInexistente{
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		Chave chave = new ChaveString(tipoFidelizacao);
		totaisFidelizacao.deleta(chave);
	}
	
	/**
	 * Exclui o {@link TotalOperacao} associado ao tipo de operação informado.
	 * 
	 * @param tipoOperacao
	 * Tipo de operação do {@link TotalOperacao} a ser excluído.
	 * @throws ExcecaoObjetoInexistente
	 */
	public void excluiTotalOperacao(String tipoOperacao) throws ExcecaoObjetoInexistente{
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		Chave chave = new ChaveString(tipoOperacao);
		totaisOperacoes.deleta(chave);
	}
	
	/**
	 * Retorna uma {@link Chave} que identifica de forma única, para a instância,
	 * o objeto de transação.
	 *  
	 * @return
	 * A {@link Chave} gerada.
	 */
	public Chave getChave() {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return new ChaveString(operador);
	}

	public String getChaveString(){
		// The string form is the operator code wrapped in a ChaveString.
		return getChave().toString();
	}
	/**
	* Retorna um objeto DadoTotalOperador que representa o objeto real TotalOperador,
	* preenchido com o operador, o fundo de troco, a indicação de primeira entrada e
	* os vetores dos totais de operações, de sangrias e de fidelização.
	* 
	* @return Dado com os atributos do objeto.
 	*/
	public DadoTotalOperador getDado() {
		// Each part is copied only when present, so a null operator, float or collection leaves
		// that field unset in the result, and the caller must not assume it exists.
		DadoTotalOperador dados = new DadoTotalOperador();
		if(getOperador()!=null){
			DadoString dadoOperador= new DadoString();
			dadoOperador.setValor(getOperador());
			dados.setOperador(dadoOperador);
		}
		if(getFundoTroco()!=null){
			DadoCSIBigDecimal dadoFundoTroco= new DadoCSIBigDecimal();
			dadoFundoTroco.setValor(getFundoTroco());
			dados.setFundoTroco(dadoFundoTroco);
		}
		DadoBoolean dadoPrimeiraEntrada= new DadoBoolean();
		dadoPrimeiraEntrada.setValor(getPrimeiraEntrada());
		dados.setPrimeiraEntrada(dadoPrimeiraEntrada);
		if(getTotaisOperacoes()!=null){
			DadoVetor dadoVetorTotaisOperacoes= new DadoVetor();
			Vector vectorTotaisOperacoes = new Vector();
			Enumeration enumerationTotaisOperacoes= getTotaisOperacoes().elementos();
			while(enumerationTotaisOperacoes.hasMoreElements()){
				TotalOperacao totaisOperacoes = (TotalOperacao)enumerationTotaisOperacoes.nextElement();
				// Operation totals build their own entries through getDadoOpcaoVetor, while the
				// other two collections wrap each element directly.
				DadoOpcaoVetorTotalOperacao dadoOpcaoVetorTotaisOperacoes =totaisOperacoes.getDadoOpcaoVetor();
				vectorTotaisOperacoes.add(dadoOpcaoVetorTotaisOperacoes);
			}
			
			dadoVetorTotaisOperacoes.setValor(vectorTotaisOperacoes);
			dados.setTotaisOperacoes(dadoVetorTotaisOperacoes);
			
		}
		if(getTotaisSangrias()!=null){
			// loop sobre a enumeração
			DadoVetor dadoVetorTotaisSangrias= new DadoVetor();
			Vector vectorTotaisSangrias = new Vector();
			Enumeration enumerationTotaisSangrias= getTotaisSangrias().elementos();
			while(enumerationTotaisSangrias.hasMoreElements()){
				DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangrias= new DadoOpcaoVetorTotalRecebimento();
				dadoOpcaoVetorTotaisSangrias.setValor((TotalRecebimento)enumerationTotaisSangrias.nextElement());
				vectorTotaisSangrias.add(dadoOpcaoVetorTotaisSangrias);
			}
			
			// fim do loop sobre a enumeração
			dadoVetorTotaisSangrias.setValor(vectorTotaisSangrias);
			dados.setTotaisSangrias(dadoVetorTotaisSangrias);
		}
		if(getTotaisFidelizacao()!=null){
			// loop sobre a enumeração
			DadoVetor dadoVetorTotaisFidelizacao= new DadoVetor();
			Vector vectorTotaisFidelizacao= new Vector();
			Enumeration enumerationTotaisFidelizacao= getTotaisFidelizacao().elementos();
			while(enumerationTotaisFidelizacao.hasMoreElements()){
				DadoOpcaoVetorTotalFidelizacao dadoOpcaoVetorTotaisFidelizacao= new DadoOpcaoVetorTotalFidelizacao();
				dadoOpcaoVetorTotaisFidelizacao.setValor((TotalFidelizacao)enumerationTotaisFidelizacao.nextElement());
				vectorTotaisFidelizacao.add(dadoOpcaoVetorTotaisFidelizacao);
			}
			
			// fim do loop sobre a enumeração
			dadoVetorTotaisFidelizacao.setValor(vectorTotaisFidelizacao);
			dados.setTotaisFidelizacao(dadoVetorTotaisFidelizacao);
		}
		return dados;
	}
	
	/**
	 * Retorna o fundo de troco do operador.
	 * @return
	 */
	public CSIBigDecimal getFundoTroco() {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return fundoTroco;
	}
	
	/**
	 * Retorna o código do operador do qual se pretende obter os totais 
	 * de recebimentos associados.
	 * 
	 * @return
	 * O nome do operador criador do objeto <code>TotalOperador</code>
	 */
	public String getOperador() {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return operador;
	}
	
	public boolean getPrimeiraEntrada(){
		if(this.ODIObjectState<0) ObjectStore.fetch(this);		
		return primeiraEntrada;
	}
	/**
	 * Retorna o Conjunto de {@link TotalFidelizacao}
	 * 
	 * @return
	 * O Conjunto relativo ao objeto de transação  {@link TotalOperador}.
	 * 
	 */
	public ConjuntoTotalFidelizacao getTotaisFidelizacao(){
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisFidelizacao;
	}
	
	/**
	 * Retorna o Conjunto de {@link TotalOperacao}
	 * 
	 * @return
	 * O Conjunto relativo ao objeto de transação  {@link TotalOperador}.
	 * 
	 */
	public ConjuntoTotalOperacao getTotaisOperacoes(){
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisOperacoes;
	}
	
	/**
	 * Retorna o Conjunto de {@link TotalRecebimento}
	 * 
	 * @return
	 * O Conjunto relativo ao objeto de transação  {@link TotalOperador}.
	 * 
	 */
	public ConjuntoTotalRecebimento getTotaisSangrias(){
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisSangrias;
	}
	
	/**
	 * Inclui  o {@link TotalFidelizacao} passado como parâmetro
	 * no objeto de transaçao {@link TotalOperador}.
	 * 
	 * @param totalFidelizacao
	 * O {@link TotalFidelizacao} a ser incluído.
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void incluiTotalFidelizacao(TotalFidelizacao totalFidelizacao) throws ExcecaoObjetoJaExistente{
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		totaisFidelizacao.inclui(totalFidelizacao);
	}
	
	/**
	 * Inclui  o {@link TotalOperacao} passado como parâmetro
	 * no objeto de transaçao {@link TotalOperador}.
	 * 
	 * @param totalOperacao
	 * O {@link TotalOperacao} a ser incluído.
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void incluiTotalOperacao(TotalOperacao totalOperacao) throws ExcecaoObjetoJaExistente{
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		totaisOperacoes.inclui(totalOperacao);
	}
	
	/**
	 * Inclui o {@link TotalRecebimento} passado como parâmetro
	 * no objeto de transaçao {@link TotalOperador}.
	 * 
	 * @param totalSangria
	 * O {@link TotalRecebimento} a ser incluído.
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void incluiTotalSangria(TotalRecebimento totalSangria) throws ExcecaoObjetoJaExistente{
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		totaisSangrias.inclui(totalSangria);
	}
	
	/**
	 * Retorna uma enumeração contendo todos 
	 * os {@link TotalFidelizacao} do {@link TotalOperador}.
	 * 
	 * @return
	 * A enumeração solicitada.
	 */
	public Enumeration listaTotaisFidelizacao(){
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisFidelizacao.elementos();
	}
	
	/**
	 * Retorna uma enumeração contendo todos 
	 * os {@link TotalOperacao} do {@link TotalOperador}.
	 * 
	 * @return
	 * A enumeração solicitada.
	 */
	public Enumeration listaTotaisOperacoes(){
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisOperacoes.elementos();
	}
	
	/**
	 * Retorna uma enumeração contendo todos 
	 * os {@link TotalRecebimento} do {@link TotalOperador}.
	 * 
	 * @return
	 * A enumeração solicitada.
	 */
	public Enumeration listaTotaisSangrias(){
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisSangrias.elementos();
	}
	
	public static void main(String[] args) {
	}

    /**
	 * Realiza a alteração do campo chave 
	 * @param chave
	 */
	public void setChave(String chave) {
		// Bit 2 of the state marks a persistent object; it must be marked dirty before the field
		// changes so the store writes the change back. Every setter starts this way.
		if ((this.ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		// The operator is the key returned by getChave, so changing it changes the key of an
		// object that may already be stored under the old one.
		this.operador = chave;
	}

	/**
	 * Realiza a alteração do campo {@link CSIBigDecimal} fundoTroco
	 * @param novoValor
	 */
	public void setFundoTroco(CSIBigDecimal novoValor){
		if ((this.ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		// The return value of setScale is discarded, so whether this rounds to 2 places (rounding
		// mode 4) depends on CSIBigDecimal changing the object in place.
		novoValor.setScale(2,4);
		this.fundoTroco=novoValor;
	}
	public void setPrimeiraEntrada(boolean newPrimeiraEntrada){
		if ((this.ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		primeiraEntrada=newPrimeiraEntrada;
	}
	
	/**
	 * Realiza a alteração do campo {@link ConjuntoTotalFidelizacao} 
	 * totaisFidelizacao.
	 * 
	 * @param conj
	 */
	public void setTotaisFidelizacao(ConjuntoTotalFidelizacao conj) {
		if ((this.ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.totaisFidelizacao = conj;
	}

	/**
	 * Realiza a alteração do campo {@link ConjuntoTotalOperacao} 
	 * totaisOperacoes.
	 * 
	 * @param conj
	 */
	public void setTotaisOperacoes(ConjuntoTotalOperacao conj) {
		if ((this.ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.totaisOperacoes = conj;
	}

	/**
	 * Realiza a alteração do campo {@link ConjuntoTotalRecebimento} 
	 * totaisSangrias.
	 * 
	 * @param conj
	 */
	public void setTotaisSangrias(ConjuntoTotalRecebimento conj) {
		if ((this.ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.totaisSangrias = conj;
	}


	/**
	 * Retorna o {@link TotalRecebimento} associado à forma de recebimento
	 * e à moeda informados.
	 * 
	 * @param formaRecebimento
	 * Forma de recebimento do {@link TotalRecebimento} a ser localizado.
	 * @param moeda
	 * Moeda do {@link TotalRecebimento} a ser localizado.
	 * @return
	 * O {@link TotalRecebimento} localizado.
	 * @throws ExcecaoObjetoInexistente
	 */
	public TotalRecebimento buscaTotalSangria(Chave formaRecebimento, String moeda) throws ExcecaoObjetoInexistente {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		// The key is the plain concatenation with no separator, so different pairs can collide,
		// e.g. "AB"+"C" and "A"+"BC" both give "ABC".
		return totaisSangrias.busca(new ChaveString(formaRecebimento.toString() + moeda));
	}


	/**
	 * Verifica se a <i>chave</i> formada por forma de recebimento e moeda
	 * do {@link TotalRecebimento} existe no objeto de transação.
	 * 
	 * @param formaRecebimento
	 * Forma de recebimento do {@link TotalRecebimento}.
	 * @param moeda
	 * Moeda do {@link TotalRecebimento} a ser consultado.
	 * @return
	 * Verdadeiro se existe um {@link TotalRecebimento} associado à forma
	 * de recebimento e à moeda informados; Falso, caso contrário.
	 */
	public boolean consultaTotalSangria(Chave formaRecebimento, String moeda) {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		
		return totaisSangrias.consulta(new ChaveString(formaRecebimento.toString() + moeda));
	}


	/**
	 * Exclui o {@link TotalRecebimento} associado à forma de recebimento
	 * e à moeda informados.
	 * 
	 * @param formaRecebimento
	 * Forma de recebimento do {@link TotalRecebimento} a ser excluído.
	 * @param moeda
	 * Moeda do {@link TotalRecebimento} a ser excluído.
	 * @throws ExcecaoObjetoInexistente
	 */
	public void excluiTotalSangria(Chave formaRecebimento, String moeda) throws ExcecaoObjetoInexistente {
		// Monta a chave de busca com o string correspondente a forma de
		// recebimento + moeda.
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		Chave chave = new ChaveString(formaRecebimento.toString() + moeda);
		totaisSangrias.deleta(chave);
	}
	
	
	public TotalRecebimento buscaTotalSangria(Chave formaRecebimento, String moeda, String tipoDeOperacao) throws ExcecaoObjetoInexistente {
		// Monta a chave de busca com o string correspondente a forma de
		// recebimento + moeda + tipo de operação.
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		// The three-part key uses the same set as the two-part key, so an entry is found only
		// through the variant whose concatenation matches how its own key was built.
		Chave chave = new ChaveString(formaRecebimento.toString() + moeda+ tipoDeOperacao);
		return totaisSangrias.busca(chave);
	}
	

 	/**
	 * Verifica se entre os totais de recebimento do objeto {@link TotalOperador} 
	 * existe um {@link TotalRecebimento} associado à forma de recebimento, à moeda
	 * e ao tipo de operação informados.
	 * 
	 * @param formaRecebimento
	 * Forma de recebimento do {@link TotalRecebimento} a ser consultado.
	 * @param moeda
	 * Moeda do {@link TotalRecebimento} a ser consultado.
	 * @param tipoDeOperacao
	 * Tipo de operação do {@link TotalRecebimento} a ser consultado.
	 * @return
	 * Verdadeiro se existe um {@link TotalRecebimento} associado aos valores
	 * informados; Falso, caso contrário.
	 */
	public boolean consultaTotalSangria(Chave formaRecebimento, String moeda, String tipoDeOperacao) {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return totaisSangrias.consulta(new ChaveString(formaRecebimento.toString() + moeda+ tipoDeOperacao));
	}


	/**
	 * Exclui o {@link TotalRecebimento} associado à forma de recebimento,
	 * à moeda e ao tipo de operação informados.
	 * 
	 * @param formaRecebimento
	 * Forma de recebimento do {@link TotalRecebimento} a ser excluído.
	 * @param moeda
	 * Moeda do {@link TotalRecebimento} a ser excluído.
	 * @param tipoDeOperacao
	 * Tipo de operação do {@link TotalRecebimento} a ser excluído.
	 * @throws ExcecaoObjetoInexistente
	 */
	public void excluiTotalSangria(Chave formaRecebimento, String moeda, String tipoDeOperacao) throws ExcecaoObjetoInexistente {
		// Monta a chave de busca com o string correspondente a forma de
		// recebimento + moeda + tipo de operação.
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		Chave chave = new ChaveString(formaRecebimento.toString() + moeda+tipoDeOperacao);
		totaisSangrias.deleta(chave);
	}

	//-- ODI implementation code --------------------------------------------
		
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	public ObjectReference ODIgetRef() { return ODIref; }
	public void ODIsetRef(ObjectReference ref) { this.ODIref = ref; }
	public byte ODIgetState() { return ODIObjectState; }
	public void ODIsetState(byte state) { this.ODIObjectState = state; }
	
	protected synchronized Object clone() throws CloneNotSupportedException {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		TotalOperador obj = (TotalOperador) super.clone();
		// The clone gets a new hash code and no store reference, with state 0, so it is treated as
		// a new transient object rather than an alias of the stored one.
		obj.ODITheHashCode = obj.ODIComputeHashCode();
		obj.ODIref = null;
		obj.ODIObjectState = 0;
		return obj;
	}
	
	/**
	 * The hash is assigned once from a sequence and is not derived from the fields, so equal
	 * content does not give equal hash codes.
	 */
	public int hashCode() {
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return ODITheHashCode; }
	
	private int ODIComputeHashCode() { 
		return HashPersistent.getNextHashCode(); }
	
	// Odi magic bits 
	static ClassInfo myOdiClassInfoInstance;
	static {
		// Looks up the class descriptor by name, so the string must match the fully qualified
		// class name exactly.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalOperador");
	}
	
	// contents holder methods 
	
	public void initializeContents(GenericObject obj) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		
		// Field numbers here are one-based, while TotalOperadorClassInfo lists the same fields
		// zero-based; index 1 here reads fields[0]. Adding, removing or reordering a field means
		// changing this method, flushContents and the fields array together.
		ODITheHashCode = obj.getIntField(1, classInfo);
		operador = obj.getStringField(2, classInfo);
		fundoTroco = (CSIBigDecimal) obj.getClassField(3, classInfo);
		primeiraEntrada = obj.getBooleanField(4, classInfo);
		totaisOperacoes = (ConjuntoTotalOperacao) obj.getClassField(5, classInfo);
		totaisSangrias = (ConjuntoTotalRecebimento) obj.getClassField(6, classInfo);
		totaisFidelizacao = (ConjuntoTotalFidelizacao) obj.getClassField(7, classInfo);
	}

	public void flushContents(GenericObject obj) {
		ClassInfo classInfo = myOdiClassInfoInstance;

		// Must write each field to the same index initializeContents reads it from, or a stored
		// object reloads with its values in the wrong fields.
		obj.setIntField(1, ODITheHashCode, classInfo);
		obj.setStringField(2, operador, classInfo);
		obj.setClassField(3, fundoTroco, classInfo);
		obj.setBooleanField(4, primeiraEntrada, classInfo);		
		obj.setClassField(5, totaisOperacoes, classInfo);
		obj.setClassField(6, totaisSangrias, classInfo);
		obj.setClassField(7, totaisFidelizacao, classInfo);
	}
	
	/**
	 * Resets every field to its empty value when the store evicts the object; a later access
	 * reloads them through fetch and initializeContents.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		operador = null;
		fundoTroco = null;
		primeiraEntrada=false;
		totaisOperacoes = null;
		totaisSangrias = null;
		totaisFidelizacao = null;
	}
	
	/**
	 * Used only by TotalOperadorClassInfo.create to build an empty instance for the store to fill;
	 * it skips every default and check.
	 */
	public TotalOperador(ClassInfo ci) { }
}
