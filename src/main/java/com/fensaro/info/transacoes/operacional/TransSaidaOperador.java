/*
 * Records an operator's exit from a point of sale as a transaction of type 25, holding the
 * operator's totals (a TotalOperador) and a client count. calculaTotalRecebimentos and
 * calculaTotalSangrado read the TotalOperador and group amounts by form of payment into a
 * CSIHashMap. The two calculaValorTotal methods sum one of those maps into a single CSIBigDecimal.
 * getDados copies the transaction, including inherited fields and exception reports, into a
 * DadosTransSaidaOperador. Accessors call ObjectStore.fetch when ODIObjectState is negative,
 * setters call ObjectStore.dirty when bit 2 of it is set, and initializeContents, flushContents
 * and clearContents move the two fields to and from the store.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransSaidaOperador extends TransacaoComOperador {
	//parâmetros
	/**
	 * Total do operador.
	 */
	private TotalOperador  totalOperador;
	/**
	 * Total de clientes.
	 */
	private int totalClientes;
	/**
	 * Message code given to ExcecaoTotalOperadorInvalido when setTotalOperador receives null.
	 */
	private static final String MENSAGEM1 = "TROP11";

	/**
	 * TransSaidaOperador
	 */
	private TransSaidaOperador() {
	}

	/**
	 * TransSaidaOperador
	 * @param numero
	 * @param pdv
	 * @param data
	 * @param operador
	 * @param total
	 * @param totalOperador
	 * @param loja
	 * @throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoTotalOperadorInvalido
	 */
	public TransSaidaOperador(int numero,
							  String pdv,
							  Data data,
							  Chave operador,
							  int total,
							  TotalOperador totalOperador,
							  String loja)
		throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoTotalOperadorInvalido {
		// The superclass stores the common transaction data first, and any exception it throws
		// stops construction before the fields below are set.
		super(numero, pdv, data, operador, loja);
		// The client count is stored as given, with no range check, so zero or negative values are
		// accepted.
		this.totalClientes = total;
		// Goes through the setter, so a null TotalOperador raises ExcecaoTotalOperadorInvalido
		// instead of being stored.
		this.setTotalOperador(totalOperador);
		// Assigned last, so the type code is set only after the TotalOperador has been accepted.
		this.tipoTransacao= 25;
	}

	/**
	 * Retorna verdadeiro caso os objetos sejam iguais. Falso caso contrário.
	 * @return boolean
	 * @param obj java.lang.Object
	 */
	public boolean equals(java.lang.Object obj) {
		// Loads this object's contents before the direct read of this.totalOperador below; the
		// other object's fields are read through getters that make the same check.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (!(obj instanceof TransSaidaOperador)) {
			return false;
		} else {
			TransSaidaOperador tr = (TransSaidaOperador)obj;
			// Equal only when the inherited state, the client count and the TotalOperador all
			// match under Procedimentos.compara.
			if (!(super.equals(obj)  &&
				  Procedimentos.compara(this.getTotalClientes(), tr.getTotalClientes()) &&
				  Procedimentos.compara(this.totalOperador, tr.getTotalOperador())))
				return false;
		} // fim do else...
		return true;
	} // fim do método equals()

	/**
	 * Preenche o Dado da classe TransSaidaOperador.
	 * @return com.fensaro.info.tiposGerais.DadosGerais
	 */

	public DadosGerais getDados(){
		// Builds a new transfer object on every call. Fields whose source is null are left unset,
		// while the type, number, the two boolean flags and the client count are always filled.
		DadosTransSaidaOperador dados = new DadosTransSaidaOperador();
		/*Preenche os dados pertencentes ao objeto transação*/
		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);
		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);
		if  (getStatus()!= null){
  			DadoString dadoStatus = new DadoString();
  			dadoStatus.setValor(getStatus());
  			dados.setStatus(dadoStatus);
  		}
		if  (getNumeroPDV()!= null) {
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}
		if  (getCodigoLoja()!= null) {
			DadoString dadoCodigoLoja	= new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}
		if  (getData()!= null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			dados.setData(dadoData);
		}
		if  (getDataAbertura()!= null)	{
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}
		// Each InformeExcecao becomes a DadoInformeExcecao wrapped in a
		// DadoOpcaoVetorInformeExcecao, added in enumeration order.
		if  (getInformeExcecao()!= null) {
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			java.util.Vector vectorInformeExcecao = new Vector();
			Enumeration enumerationInformeExcecao = getInformeExcecao().elementos();
            com.fensaro.services.exceptions.manager.InformeExcecao informeExcecao;
             // Declared outside the loop, these remember the detail array last fetched by each of
             // the two checks below. Each check therefore fetches an array only when it differs
             // from the one it saw before, even across reports.
             String[] arrayDetalheBuscado = null;
             String[] elementoDetalheBuscado = null;
			while(enumerationInformeExcecao.hasMoreElements()){
				informeExcecao = (com.fensaro.services.exceptions.manager.InformeExcecao) enumerationInformeExcecao.nextElement();
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
				DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);
				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);
				// May be null, in which case the report is passed on without a detail vector.
				String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();

				if  (arrayInfoDetalhe != null) {
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for(int i=0;i<arrayInfoDetalhe.length;i++){
						if (arrayInfoDetalhe!=arrayDetalheBuscado)
						{
							// Loads the array's contents before its elements are read.
							ObjectStore.fetch(arrayInfoDetalhe);
							arrayDetalheBuscado=arrayInfoDetalhe;
						}
						// Null entries are skipped, so the detail vector can be shorter than the
						// array: an array of "a", null and "b" yields two elements.
						if (arrayInfoDetalhe[i]!=null){
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							{
								if (arrayInfoDetalhe!=elementoDetalheBuscado)
								{
									ObjectStore.fetch(arrayInfoDetalhe);
									elementoDetalheBuscado=arrayInfoDetalhe;
								}
								elementoDetalhe.setValor((String)arrayInfoDetalhe[i]);
							}
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
				}
				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}
		// Always written, whatever the other fields hold.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);
		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		/*Preenche os dados pertencentes ao objeto ObjetoCadastro*/
		if  (getDataInicioValidade()!= null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		if  (getDataUltimaAlteracao()!= null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		/*Preenche os dados pertencentes ao objeto TransacaoComAutorizacao*/
		if  (getUsuarioAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor((ChaveString)this.getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}
		if  (getEventoAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor((ChaveString)this.getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);
		}

		/*Preenche os dados pertencentes ao objeto TransacaoComOperador*/
		if  (getChaveOperador() instanceof ChaveString) {
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor((ChaveString)this.getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}

		/*Preenche o DadoTotalOperador*/
		if (getTotalOperador() != null)
		dados.setTotalOperador(
			this.getTotalOperador().getDado());

 		/*Preenche o DadoTotalCliente*/

 		DadoInt dadoTotalClientes = new DadoInt();
 		// Always set, so a count of zero is passed on as zero rather than left out.
 		dadoTotalClientes.setValor(this.getTotalClientes());
 		dados.setTotalClientes(dadoTotalClientes);

			return dados;
	}

	/**
	 * Método de consultar dados. Retorna o total de clientes.
	 * @return int
	 */
	public int getTotalClientes() {
		// Fetches the stored contents first when the state is negative, so the field is not read
		// before it is loaded.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.totalClientes;
	}

	/**
	 * Método de consultar dados. Retorna o totalOperador.
	 * @return TotalOperador
	 */
	public TotalOperador getTotalOperador() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.totalOperador;
	}

	public static void main(String[] args) {
	}


	/**
	 * Define o total de clientes no PDV.
	 * @param numTotalClientes int
	 */
	public void setTotalClientes(int numTotalClientes) {
		// Marks the object as changed in the store before the write, but only when bit 2 of
		// ODIObjectState is set; otherwise only the assignment happens.
		if((this.ODIObjectState & 2) != 0){
			ObjectStore.dirty(this);
		}
		this.totalClientes = numTotalClientes;
	}

	/**
	 * Define o totalOperador.
	 * @param totalOperador TotalOperador
	 * @exception ExcecaoTotalOperadorInvalido se totalOperador for
	 * nulo.
	 */
	public void setTotalOperador(TotalOperador totalOperador) throws
		ExcecaoTotalOperadorInvalido {
		// Runs before the null check, so even a rejected call fetches the object.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Null is rejected with MENSAGEM1, and the previous TotalOperador stays in place.
		if (totalOperador == null) {
			throw new ExcecaoTotalOperadorInvalido(MENSAGEM1);
		} else {
			if((this.ODIObjectState & 2) != 0){
				ObjectStore.dirty(this);
			}
			this.totalOperador = totalOperador;
		}
	}


  /**
   * Método utilizado para calcular o valor total de operações por meio de recebimento.
   * Do total em dinheiro é descontado o fundo de troco.
   */

	public CSIHashMap calculaTotalRecebimentos() {
		 // The result maps each form key from the TotalRecebimento entries to its summed
		 // getValorMoedaUtilizada amount. It stays empty when the TotalOperador has no operation
		 // totals.
		 CSIHashMap totalRecebimentos = new CSIHashMap();

		 ConjuntoTotalOperacao conjOperações =  getTotalOperador().getTotaisOperacoes();

		  if(conjOperações != null) {

		  TotalOperacao totalOperacao;

		  Enumeration operacoes =  conjOperações.elementos();

		   // Walks every TotalOperacao and every TotalRecebimento inside it, so amounts for one
		   // form are added together across all operations.
		   while(operacoes.hasMoreElements()) {
			totalOperacao = (TotalOperacao)operacoes.nextElement();
			ConjuntoTotalRecebimento conjTotalRecebimento =
			  totalOperacao.getTotaisRecebimentos();

			if(conjTotalRecebimento != null) {

			 TotalRecebimento totalRecebimento;

			 Enumeration totaisRecebimento = conjTotalRecebimento.elementos();

			 while(totaisRecebimento.hasMoreElements()) {

				   totalRecebimento = (TotalRecebimento)totaisRecebimento.nextElement();

				   CSIBigDecimal valorTotal = totalRecebimento.getValorMoedaUtilizada();

				   // The first amount for a form is stored as it is. Later amounts are added to
				   // it, and the result of add is reassigned and put back under the same key.
				   if(totalRecebimentos.get(totalRecebimento.getFormaAssociada()) == null){

						totalRecebimentos.put(totalRecebimento.getFormaAssociada(),valorTotal);

					}
					else {
					   CSIBigDecimal valor = (CSIBigDecimal)totalRecebimentos.get(totalRecebimento.getFormaAssociada());

					   valor = valor.add(valorTotal);
					   totalRecebimentos.put(totalRecebimento.getFormaAssociada(),valor);
							}


						}
				   }
				  }

				 // forma de recebimento 1: dinheiro
				 ChaveInteira chDinheiro = new ChaveInteira(1);
				 // Worked example: cash entries of 100 and 30 with a change fund of 20 leave 130 -
				 // 20 = 110 under this key.
				 CSIBigDecimal totalDinheiro = (CSIBigDecimal)totalRecebimentos.get(chDinheiro);

				 // When there is no cash entry, nothing is subtracted and the change fund does not
				 // appear in the map.
				 if (totalDinheiro != null) {
						totalDinheiro = totalDinheiro.subtract(getTotalOperador().getFundoTroco());
						totalRecebimentos.put(chDinheiro, totalDinheiro);
					}

				 return totalRecebimentos;

				}
				else
					return totalRecebimentos;
	}


  /**
   * Método utilizado para calcular o valor total sangrado
   */

  public CSIHashMap calculaTotalSangrado() {

		 // Same grouping as calculaTotalRecebimentos, but over getTotaisSangrias and with no
		 // change-fund adjustment. Returns an empty map when there are no withdrawal totals.
		 CSIHashMap totalSangria = new CSIHashMap();

		 ConjuntoTotalRecebimento conjTotalRecebimento = getTotalOperador().getTotaisSangrias();

		 if(conjTotalRecebimento != null) {

		  TotalRecebimento totalRecebimento;

		  Enumeration totaisRecebimento = conjTotalRecebimento.elementos();

		   while(totaisRecebimento.hasMoreElements()) {

			totalRecebimento = (TotalRecebimento)totaisRecebimento.nextElement();

			CSIBigDecimal valorTotal = totalRecebimento.getValorMoedaUtilizada();

			// Example: entries of 50 and 25 for the same form end as 75 under that form's key.
			if(totalSangria.get(totalRecebimento.getFormaAssociada()) == null) {

					totalSangria.put(totalRecebimento.getFormaAssociada(),valorTotal);

			}
			else {
			  CSIBigDecimal valor = (CSIBigDecimal)totalSangria.get(totalRecebimento.getFormaAssociada());

			  valor = valor.add(valorTotal);
			  totalSangria.put(totalRecebimento.getFormaAssociada(),valor);
					}
				}
				return totalSangria;
		 } else
			return totalSangria;

 }


  /**
   * Método utilizado para calcular o valor total dos recebimentos
   */


 public CSIBigDecimal calculaValorTotalRecebimentos(){

		// Starts at zero, so an empty receipts map gives zero. The cash amount summed here already
		// has the change fund taken off by calculaTotalRecebimentos.
		CSIBigDecimal valorTotalSangrado = CSIBigDecimal.getZero();

		CSIHashMap totalRecebimentos = this.calculaTotalRecebimentos();

		Enumeration keyFormasReceb = totalRecebimentos.keys();

		   while(keyFormasReceb.hasMoreElements()) {

			// Keys are cast to ChaveInteira, so every form key in the receipts map must be of that
			// type.
			ChaveInteira formaRec = (ChaveInteira)keyFormasReceb.nextElement();

		   valorTotalSangrado = valorTotalSangrado.add((CSIBigDecimal)totalRecebimentos.get(formaRec));

			}
			return valorTotalSangrado;
  }


 /**
  * Método utilizado para calcular o valor total sangrado
  */


 public CSIBigDecimal calculaValorTotalSangrado(){

		// Starts at zero, so a TotalOperador with no withdrawals gives zero.
		CSIBigDecimal valorTotalSangrado = CSIBigDecimal.getZero();

		CSIHashMap totalSangria = this.calculaTotalSangrado();

		Enumeration keyFormasReceb = totalSangria.keys();
		// Keys are handled as plain Object here, so no key type is assumed.
		Object formaRec="";
		  while(keyFormasReceb.hasMoreElements()) {

		   formaRec = keyFormasReceb.nextElement();

		  valorTotalSangrado = valorTotalSangrado.add((CSIBigDecimal)totalSangria.get(formaRec));

		   }
		 return valorTotalSangrado;

 }

 /**
  * Descriptor looked up once by class name and shared by initializeContents and flushContents to
  * address this class's stored fields.
  */
 static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransSaidaOperador");

public void initializeContents(GenericObject object) {
	ClassInfo myCI = myOdiClassInfoInstance;

	// Slot 1 holds totalOperador and slot 2 holds totalClientes; flushContents uses the same
	// indices, and the two must stay matched.
	this.totalOperador =
	(TotalOperador) object.getClassField(
	1,
	myCI);

	this.totalClientes =
	(int) object.getIntField(
	2,
	myCI);

	// Inherited fields are restored after this class's own fields.
	super.initializeContents(object);
}
public void flushContents(GenericObject object) {
	ClassInfo myCI = myOdiClassInfoInstance;

	// Writes the fields to the same slots that initializeContents reads.
	object.setClassField(
	1,
	this.totalOperador,
	myCI);

	object.setIntField(
	2,
	this.totalClientes,
	myCI);

	// Inherited fields are written after this class's own fields.
	super.flushContents(object);
}
public void clearContents() {

	// Resets both fields to their defaults before the superclass clears its own state.
	this.totalOperador = null;

	this.totalClientes = 0;

	super.clearContents();
}
/**
 * Construtor usado pela persistência.
 */
public TransSaidaOperador(ClassInfo info) {
	// Used when the store creates the object. No field is set here; the contents arrive later
	// through initializeContents.
	super(info);
}
}
