/*
 * Keeps totals for one operation type: coupon and item counts, cancelled-item, discount and charge
 * amounts, and a keyed set of TotalRecebimento entries. The state is persisted through the com.odi
 * ObjectStore API. Reads first call ObjectStore.fetch when ODIObjectState is negative. Writes
 * first call ObjectStore.dirty when bit value 2 of that state is set. The operation type is
 * checked against a fixed whitelist of string constants and also serves as the object's key.
 * Receipt totals are looked up by a key that joins a receipt-method key's text with a currency
 * string, and helper predicates sort types into inflow, outflow and TROCO_NAO_DEVOLVIDO groups.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.Persistente;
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
 * Implements both the project's Persistente contract, through getChave, and IPersistent. The ODI*
 * members below hold the per-instance store state that every fetch and dirty guard in this class
 * reads.
 */
public class TotalOperacao implements Persistente, IPersistent
{
	/**
	 * Set from HashPersistent's counter by the field initializer, which runs in every constructor,
	 * including the ClassInfo one. hashCode returns this number, so it does not follow the fields
	 * compared in equals. clone assigns a fresh one, and initializeContents overwrites it from
	 * stored slot 1.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	
	private static final long serialVersionUID = -1420527359754223933L;

    /**
     * Return values of verificaNaturezaOperacao: 1 for every accepted type outside its list and 2
     * for the types in that list.
     */
    public static final int ENTRADA = 1;
    public static final int SAIDA = 2;

	/**
	 * Holds one of the constants accepted by setTipoDeOperacao whenever it was set through that
	 * method. getChave also wraps it as this object's key.
	 */
	private String tipoDeOperacao;
	/**
	 * Lookups here build keys by joining formaRecebimento text with currency text. The field is
	 * null after the private constructor or clearContents, and the methods that call into it then
	 * throw NullPointerException.
	 */
	private ConjuntoTotalRecebimento totaisRecebimentos;
	private int numeroCupons;
	private int numeroCuponsCancelados;
	private int numeroItens;
	private int numeroItensCancelados;
	/**
	 * The three amounts start at CSIBigDecimal.getZero() in both field-initializing constructors,
	 * so getDadoOpcaoVetor normally finds them non-null.
	 */
	private CSIBigDecimal valorItensCancelados;
	private CSIBigDecimal valorDescontos;
	private CSIBigDecimal valorEncargos;
	
	/**
	 * Message code given to ExcecaoStringInvalido when the public constructor receives a null or
	 * empty type.
	 */
	public static final String MENSAGEM1 = "TROP02";

	/**
	 * Type constants compared by value. Not all of them are accepted by setTipoDeOperacao:
	 * CONSULTA_CARTAO_PRE is not in its list and is rejected. CANCELAMENTO_MULTIPLA's value
	 * differs from its name, so raw string comparisons must use the value.
	 */
	public static final String VENDA_CUPOM_FISCAL = "VENDA_CUPOM_FISCAL";
	public static final String CONSULTA_CARTAO_PRE = "CONSULTA_CARTAO_PRE";
	public static final String VENDA_CUPOM_NAO_FISCAL = "VENDA_CUPOM_NAO_FISCAL";
	public static final String VENDA_NOTA_FISCAL = "VENDA_NOTA_FISCAL";
	public static final String PAGAMENTO_EXTRATO = "PAGAMENTO_EXTRATO";
	public static final String PAGAMENTO_CARNE = "PAGAMENTO_CARNE";
	public static final String GARANTIA_COMPLEMENTAR = "GARANTIA_COMPLEMENTAR";
	public static final String CONTRATO_AVULSO = "CONTRATO_AVULSO";
	public static final String PEDIDO_CUPOM_FISCAL = "PEDIDO_CUPOM_FISCAL";
	public static final String PEDIDO_CUPOM_NAO_FISCAL = "PEDIDO_CUPOM_NAO_FISCAL";
	public static final String CANC_PEDIDO_CUPOM_FISCAL = "CANC_PEDIDO_CUPOM_FISCAL";
	public static final String CANC_PEDIDO_CUPOM_NAO_FISCAL = "CANC_PEDIDO_CUPOM_NAO_FISCAL";
	public static final String GARANTIA_COMPLEMENTAR_AVULSA = "GARANTIA_COMPLEMENTAR_AVULSA";
	public static final String ANULACAO_VENDA = "ANULACAO_VENDA";
	public static final String SEGURO_COMPRA_PROTEGIDA = "SEGURO_COMPRA_PROTEGIDA";
	public static final String TROCO_NAO_DEVOLVIDO = "TROCO_NAO_DEVOLVIDO";
	public static final String TROCO_NAO_DEVOLVIDO_AVULSO="TROCO_NAO_DEVOLVIDO_AVULSO";
	public static final String TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA="TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA";
	public static final String TROCO_NAO_DEVOLVIDO_PEDIDO_CD = "TROCO_NAO_DEVOLVIDO_PEDIDO_CD";
	public static final String TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO="TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO";
	public static final String TROCO_NAO_DEVOLVIDO_VALE_PRESENTE="TROCO_NAO_DEVOLVIDO_VALE_PRESENTE";
	public static final String TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL="TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL";
	public static final String TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO="TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO";
	public static final String TROCO_NAO_DEVOLVIDO_ASSISTENCIA_COMP_AVULSA="TROCO_NAO_DEVOLVIDO_ASSISTENCIA_COMP_AVULSA";
	public static final String TROCO_NAO_DEVOLVIDO_INSTALABEM_AVULSO="TROCO_NAO_DEVOLVIDO_INSTALABEM_AVULSO";
	public static final String TROCO_NAO_DEVOLVIDO_CASA_MOBILIADA_AVULSO="TROCO_NAO_DEVOLVIDO_CASA_MOBILIADA_AVULSO";
	public static final String TROCO_NAO_DEVOLVIDO_SEGURO_PROTECAO_MAIS_AVULSO="TROCO_NAO_DEVOLVIDO_SEGURO_PROTECAO_MAIS_AVULSO";
	public static final String TROCO_NAO_DEVOLVIDO_SEGURO_ROUBO_PORTATEIS_AVULSO="TROCO_NAO_DEVOLVIDO_SEGURO_ROUBO_PORTATEIS_AVULSO";
 	public static final String TROCA = "TROCA";
	public static final String SUPRIMENTO_CARTAO_PRE = "SUPRIMENTO_CARTAO_PRE"; 
	public static final String CANCELAMENTO_CARTAO_PRESENTE = "CANCELAMENTO_CARTAO_PRESENTE"; 
	public static final String CANCELAMENTO_NOVO_CARTAO_PRESENTE = "CANCELAMENTO_NOVO_CARTAO_PRESENTE"; 
	public static final String CANC_PAGAMENTO_PENDENTE = "CANC_PAGAMENTO_PENDENTE";
	public static final String CANC_PAGAMENTO_CREDIARIO = "CANC_PAGAMENTO_CREDIARIO";
	public static final String PAGAMENTO_CONTA = "PAGAMENTO_CONTA";
	public static final String PAGAMENTO_CONTA_NEGOCIADA = "PAGAMENTO_CONTA_NEGOCIADA";
	public static final String TELEVENDA = "TELEVENDA";
	public static final String PAGAMENTO_PRE_PAGO = "PAGAMENTO_PRE_PAGO";
	public static final String PAGAMENTO_TITULO = "PAGAMENTO_TITULO";
	public static final String PAGAMENTO_CREDIARIO = "PAGAMENTO_CREDIARIO";
	public static final String COMPRA_VALE = "COMPRA_VALE";
	public static final String COMPRA_NOVO_VALE = "COMPRA_NOVO_VALE";
	public static final String CREDITO_DIGITAL = "CREDITO_DIGITAL";
	public static final String CREDITO_PESSOAL = "CREDITO_PESSOAL";
	public static final String ESTORNO_CREDITO_PESSOAL = "ESTORNO_CREDITO_PESSOAL";
	public static final String DEVOLUCAO_MERCADORIAS = "DEVOLUCAO_MERCADORIAS";
	public static final String PAGAMENTO_SENFF = "PAGAMENTO_SENFF";
	public static final String PAGAMENTO_NET_LOCK = "PAGAMENTO_NET_LOCK";
	public static final String PAGTO_ADIANTAMENTO = "PAGTO_ADIANTAMENTO";
	public static final String TROCA_FORMA_RECEBTO = "TROCA_FORMA_RECEBTO";
	public static final String PAGTO_DEVOLUCAO_ADIANTAMENTO = "PAGTO_DEVOLUCAO_ADIANTAMENTO";
	public static final String PAGAMENTO_CARTAO_PROPRIO = "PAGAMENTO_CARTAO_PROPRIO";
    public static final String MULTIPLAS_TRANSACOES= "MULTIPLAS_TRANSACOES"; 
    public static final String SALDO_CAIXA= "SALDO_CAIXA"; 
	public static final String PAGAMENTO_PENDENTE = "PAGAMENTO_PENDENTE";
    public static final String PAGTO_GENERICO = "PAGTO_GENERICO";
	public static final String EXCLUSAO_RECEBIMENTO = "EXCLUSAO_RECEBIMENTO";
	public static final String CANCELAMENTO_MULTIPLA = "CANCELAMENTO_MULTIPLA_TRANSACAO";
	public static final String ESTORNO_CONTRATO_AVULSO = "ESTORNO_CONTRATO_AVULSO";
	public static final String TROCO_NAO_DEVOLVIDO_PENDENTE = "TROCO_NAO_DEVOLVIDO_PENDENTE";
	public static final String CANCELAMENTO_CORRESP_BANCARIO = "CANCELAMENTO_CORRESP_BANCARIO";
	public static final String IMPRESSAO_CHEQUE_AVULSO = "IMPRESSAO_CHEQUE_AVULSO";
	public static final String SEGURO_PREVIDENTE = "SEGURO_PREVIDENTE";
	public static final String PEDIDOS_LIQUIDADOS = "PEDIDOS_LIQUIDADOS";
	public static final String VENDA_CRED_LISTA_CASAMENTO = "VENDA_CRED_LISTA_CASAMENTO";
	public static final String EST_VENDA_CRED_LISTA_CASAMENTO = "EST_VENDA_CRED_LISTA_CASAMENTO";
	public static final String ASSISTENCIA_COMPUTADOR = "ASSISTENCIA_COMPUTADOR";
	public static final String ASSISTENCIA_COMPUTADOR_AVULSO = "ASSISTENCIA_COMPUTADOR_AVULSO";
	public static final String INSTALA_BEM = "INSTALA_BEM";
	public static final String INSTALA_BEM_AVULSO = "INSTALA_BEM_AVULSO";
	public static final String CASA_MOBILIADA = "CASA_MOBILIADA";
	public static final String CASA_MOBILIADA_AVULSO = "CASA_MOBILIADA_AVULSO";
	public static final String SEGURO_PROTECAO_MAIS = "SEGURO_PROTECAO_MAIS";
	public static final String SEGURO_PROTECAO_MAIS_AVULSO = "SEGURO_PROTECAO_MAIS_AVULSO";
	public static final String SEGURO_ROUBO_PORTATEIS = "SEGURO_ROUBO_PORTATEIS";
	public static final String SEGURO_ROUBO_PORTATEIS_AVULSO = "SEGURO_ROUBO_PORTATEIS_AVULSO";
	public static final String FRETE = "FRETE";
    public static final String CANCELAMENTO_VENDA_ONLINE = "CANCELAMENTO_VENDA_ONLINE";
	/**
	 * Transient and never flushed. The guards treat a negative ODIObjectState as "fetch before
	 * reading" and bit value 2 as "mark dirty before writing". ODIObjectState is public, and clone
	 * resets it to 0 on the copy.
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * Zeroes the three amounts but leaves tipoDeOperacao and totaisRecebimentos null. The
	 * receipt-set methods throw NullPointerException until a setter or initializeContents supplies
	 * a set.
	 */
	private TotalOperacao() 
	{
		super();
		valorItensCancelados=CSIBigDecimal.getZero();
		valorDescontos=CSIBigDecimal.getZero();
		valorEncargos=CSIBigDecimal.getZero();
	}
	/**
	 * Produces a usable instance with zeroed amounts, a checked type and a new receipt set.
	 * ODIObjectState is still 0 here, so setTipoDeOperacao neither fetches nor marks dirty.
	 */
	public TotalOperacao(String tipoOperacao) 
		throws
			ExcecaoStringInvalido,
			ExcecaoTipoInvalido 
	{
		super();
		valorItensCancelados=CSIBigDecimal.getZero();
		valorDescontos=CSIBigDecimal.getZero();
		valorEncargos=CSIBigDecimal.getZero();
		
		// This check comes first because setTipoDeOperacao calls tipo.equals and would throw
		// NullPointerException on null. An empty string would fail the whitelist instead. For
		// example, "" raises ExcecaoStringInvalido("TROP02"), while an unknown "X" passes this
		// check and gets ExcecaoTipoInvalido.
		if(tipoOperacao == null || tipoOperacao.equals("")){
		   throw new ExcecaoStringInvalido(MENSAGEM1);
		}
		this.setTipoDeOperacao(tipoOperacao);
		// The set is created only after both checks pass, so a rejected type never allocates one.
		this.totaisRecebimentos = new ConjuntoTotalRecebimento();
	}
	/**
	 * Replaces or adds a receipt total under its own key. It deletes any entry with that key, then
	 * includes the new one. The delete must come first because the set's inclui declares
	 * ExcecaoObjetoJaExistente. Both exceptions are swallowed, so the caller never learns whether
	 * an entry existed.
	 */
	public void atualizaTotalRecebimento(TotalRecebimento totalOperacao) {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		try {
			this.totaisRecebimentos.deleta(totalOperacao.getChave());
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			this.totaisRecebimentos.inclui(totalOperacao);
		} catch (ExcecaoObjetoJaExistente e) {
			} 
		
	}
	/**
	 * Compares the four counters, the three amounts and the type through Procedimentos.compara.
	 * totaisRecebimentos is not compared, so totals with different receipt sets can be equal. Each
	 * getter fetches on demand for both objects.
	 */
	public boolean equals(Object obj) 
	{
		if (!(obj instanceof TotalOperacao))
			return false;
		TotalOperacao tr = (TotalOperacao) obj;
		return ( 
			Procedimentos.compara(this.getNumeroCupons(), tr.getNumeroCupons())
			&& Procedimentos.compara(this.getNumeroCuponsCancelados(), tr.getNumeroCuponsCancelados())
			&& Procedimentos.compara(this.getNumeroItens(), tr.getNumeroItens())
			&& Procedimentos.compara(this.getNumeroItensCancelados(), tr.getNumeroItensCancelados())
			&& Procedimentos.compara(this.getValorItensCancelados(), tr.getValorItensCancelados())
			&& Procedimentos.compara(this.getValorDescontos(), tr.getValorDescontos())
			&& Procedimentos.compara(this.getValorEncargos(), tr.getValorEncargos())
			&& Procedimentos.compara(this.getTipoDeOperacao(), tr.getTipoDeOperacao())
			);
	}
	/**
	 * Builds a new array on every call, so callers can change it without affecting others. Its
	 * contents differ from setTipoDeOperacao's whitelist: VENDA_CUPOM_NAO_FISCAL, for example, is
	 * accepted there but not placed here.
	 */
	public static String[] getArrayTiposPagamentos() {
		String[] array = new String[72];
		ObjectStore.dirty(array);array[0] = VENDA_CUPOM_FISCAL;
		ObjectStore.dirty(array);array[1] = VENDA_NOTA_FISCAL;
		ObjectStore.dirty(array);array[2] = PAGAMENTO_EXTRATO;
		ObjectStore.dirty(array);array[3] = PAGAMENTO_CARNE;
		ObjectStore.dirty(array);array[4] = PAGAMENTO_CONTA;
		ObjectStore.dirty(array);array[5] = PAGAMENTO_CONTA_NEGOCIADA;
		ObjectStore.dirty(array);array[6] = TELEVENDA;
		ObjectStore.dirty(array);array[7] = PAGAMENTO_PRE_PAGO;
		ObjectStore.dirty(array);array[8] = PAGAMENTO_TITULO;
		ObjectStore.dirty(array);array[9] = PAGAMENTO_CREDIARIO;
		ObjectStore.dirty(array);array[10] = COMPRA_VALE;
		ObjectStore.dirty(array);array[11] = CREDITO_DIGITAL;
		ObjectStore.dirty(array);array[12] = DEVOLUCAO_MERCADORIAS;
		ObjectStore.dirty(array);array[13] = PAGAMENTO_SENFF;
		ObjectStore.dirty(array);array[14] = PAGAMENTO_NET_LOCK;
		ObjectStore.dirty(array);array[15] = PAGTO_ADIANTAMENTO;
		ObjectStore.dirty(array);array[16] = PAGTO_DEVOLUCAO_ADIANTAMENTO;	
		ObjectStore.dirty(array);array[17] = PAGAMENTO_CARTAO_PROPRIO;
		ObjectStore.dirty(array);array[18] = SALDO_CAIXA;
		ObjectStore.dirty(array);array[19] = MULTIPLAS_TRANSACOES;		
		ObjectStore.dirty(array);array[20] = PAGTO_GENERICO;
		ObjectStore.dirty(array);array[21] = PEDIDO_CUPOM_FISCAL;
		ObjectStore.dirty(array);array[22] = PEDIDO_CUPOM_NAO_FISCAL;
		ObjectStore.dirty(array);array[23] = CANC_PEDIDO_CUPOM_FISCAL;
		ObjectStore.dirty(array);array[24] = CANC_PEDIDO_CUPOM_NAO_FISCAL;
		ObjectStore.dirty(array);array[25] = GARANTIA_COMPLEMENTAR_AVULSA;
		ObjectStore.dirty(array);array[26] = ANULACAO_VENDA;
		ObjectStore.dirty(array);array[27] = PAGAMENTO_PENDENTE;
		ObjectStore.dirty(array);array[28] = SEGURO_COMPRA_PROTEGIDA;
		ObjectStore.dirty(array);array[29] = CONTRATO_AVULSO;
		ObjectStore.dirty(array);array[30] = CREDITO_PESSOAL;
		ObjectStore.dirty(array);array[31] = TROCO_NAO_DEVOLVIDO;
		ObjectStore.dirty(array);array[32] = TROCA;
		ObjectStore.dirty(array);array[33] = ESTORNO_CREDITO_PESSOAL;
        ObjectStore.dirty(array);array[34] = EXCLUSAO_RECEBIMENTO;
        ObjectStore.dirty(array);array[35] = CANCELAMENTO_MULTIPLA;
        ObjectStore.dirty(array);array[36] = CANC_PAGAMENTO_PENDENTE;
        ObjectStore.dirty(array);array[37] = GARANTIA_COMPLEMENTAR;
        ObjectStore.dirty(array);array[38] = CANC_PAGAMENTO_CREDIARIO;

		ObjectStore.dirty(array);array[39] = CANCELAMENTO_CARTAO_PRESENTE;
		ObjectStore.dirty(array);array[40] = ESTORNO_CONTRATO_AVULSO;
		ObjectStore.dirty(array);array[41] = CANCELAMENTO_CORRESP_BANCARIO;
		ObjectStore.dirty(array);array[42] = TROCO_NAO_DEVOLVIDO_PENDENTE;
		ObjectStore.dirty(array);array[43] = TROCO_NAO_DEVOLVIDO_AVULSO;
		ObjectStore.dirty(array);array[43] = TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA;
		ObjectStore.dirty(array);array[44] = SEGURO_PREVIDENTE;
		ObjectStore.dirty(array);array[45] = PEDIDOS_LIQUIDADOS;
		ObjectStore.dirty(array);array[46] = TROCO_NAO_DEVOLVIDO_PEDIDO_CD;
		ObjectStore.dirty(array);array[47] = TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO;
		ObjectStore.dirty(array);array[48] = TROCO_NAO_DEVOLVIDO_VALE_PRESENTE;
		ObjectStore.dirty(array);array[49] = TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL;
		ObjectStore.dirty(array);array[50] = COMPRA_NOVO_VALE	;
		ObjectStore.dirty(array);array[51] = CANCELAMENTO_NOVO_CARTAO_PRESENTE;
		ObjectStore.dirty(array);array[52] = VENDA_CRED_LISTA_CASAMENTO;
		ObjectStore.dirty(array);array[53] = EST_VENDA_CRED_LISTA_CASAMENTO;
		ObjectStore.dirty(array);array[54] = TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO;
		ObjectStore.dirty(array);array[55] = ASSISTENCIA_COMPUTADOR;
		ObjectStore.dirty(array);array[56] = ASSISTENCIA_COMPUTADOR_AVULSO;
		ObjectStore.dirty(array);array[57] = INSTALA_BEM;
		ObjectStore.dirty(array);array[58] = INSTALA_BEM_AVULSO;
		ObjectStore.dirty(array);array[59] = TROCO_NAO_DEVOLVIDO_ASSISTENCIA_COMP_AVULSA;
		ObjectStore.dirty(array);array[60] = TROCO_NAO_DEVOLVIDO_INSTALABEM_AVULSO;
		ObjectStore.dirty(array);array[61] = CASA_MOBILIADA;
		ObjectStore.dirty(array);array[62] = CASA_MOBILIADA_AVULSO;
		ObjectStore.dirty(array);array[63] = TROCO_NAO_DEVOLVIDO_CASA_MOBILIADA_AVULSO;	
		ObjectStore.dirty(array);array[64] = SEGURO_PROTECAO_MAIS;
		ObjectStore.dirty(array);array[65] = SEGURO_PROTECAO_MAIS_AVULSO;
		ObjectStore.dirty(array);array[66] = TROCO_NAO_DEVOLVIDO_SEGURO_PROTECAO_MAIS_AVULSO;
		ObjectStore.dirty(array);array[67] = SEGURO_ROUBO_PORTATEIS;
		ObjectStore.dirty(array);array[68] = SEGURO_ROUBO_PORTATEIS_AVULSO;
		ObjectStore.dirty(array);array[69] = FRETE;		
		ObjectStore.dirty(array);array[70] = TROCO_NAO_DEVOLVIDO_SEGURO_ROUBO_PORTATEIS_AVULSO;
        ObjectStore.dirty(array);array[71] = CANCELAMENTO_VENDA_ONLINE;
		return array;
	}
	/**
	 * Wraps the operation type in a ChaveString, so two totals with the same type produce
	 * equal-looking keys. getChaveString reaches the same fetch through this method.
	 */
	public Chave getChave() 
	{
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return new ChaveString(this.tipoDeOperacao);
	}
	public String getChaveString() {
		return ((getChave()).toString());
	}
	/**
	 * Copies state into a transfer object. Each object field is wrapped only when non-null, and
	 * its setter is skipped otherwise. The four int counters are always wrapped, even when 0. All
	 * reads go through getters, so an unloaded instance is fetched on the first access.
	 */
	public DadoOpcaoVetorTotalOperacao getDadoOpcaoVetor() 
	{
		DadoOpcaoVetorTotalOperacao dados = new DadoOpcaoVetorTotalOperacao();

		if (getTipoDeOperacao() != null) {
			DadoString dadoTipoDeOperacao = new DadoString();
			dadoTipoDeOperacao.setValor(getTipoDeOperacao());
			dados.setTipoDeOperacao(dadoTipoDeOperacao);
		}

		if (getTotaisRecebimentos() != null) {
			DadoVetor dadoVetorTotaisRecebimentos = new DadoVetor();
			Vector vectorTotaisRecebimentos = new Vector();
	
			// Wraps each TotalRecebimento in its own DadoOpcaoVetorTotalRecebimento, in
			// enumeration order. An element of any other type fails the cast with
			// ClassCastException. For example, a two-entry set yields a DadoVetor holding a
			// two-element Vector.
			Enumeration enumerationTotaisRecebimentos = getTotaisRecebimentos().elementos();
			while (enumerationTotaisRecebimentos.hasMoreElements()) {
				DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisRecebimentos = new DadoOpcaoVetorTotalRecebimento();
				dadoOpcaoVetorTotaisRecebimentos.setValor(((TotalRecebimento) enumerationTotaisRecebimentos.nextElement()));
				vectorTotaisRecebimentos.add(dadoOpcaoVetorTotaisRecebimentos);
			}
	
			dadoVetorTotaisRecebimentos.setValor(vectorTotaisRecebimentos);
			dados.setTotaisRecebimentos(dadoVetorTotaisRecebimentos);
		}

		DadoInt dadoNumeroCupons = new DadoInt();
		dadoNumeroCupons.setValor(getNumeroCupons());
		dados.setNumeroCupons(dadoNumeroCupons);

		DadoInt dadoNumeroCuponsCancelados = new DadoInt();
		dadoNumeroCuponsCancelados.setValor(getNumeroCuponsCancelados());
		dados.setNumeroCuponsCancelados(dadoNumeroCuponsCancelados);

		DadoInt dadoNumeroItens = new DadoInt();
		dadoNumeroItens.setValor(getNumeroItens());
		dados.setNumeroItens(dadoNumeroItens);

		DadoInt dadoNumeroItensCancelados = new DadoInt();
		dadoNumeroItensCancelados.setValor(getNumeroItensCancelados());
		dados.setNumeroItensCancelados(dadoNumeroItensCancelados);

		if (getValorItensCancelados() != null) {
			DadoCSIBigDecimal dadoValorItensCancelados = new DadoCSIBigDecimal();
			dadoValorItensCancelados.setValor((CSIBigDecimal) getValorItensCancelados());
			dados.setValorItensCancelados(dadoValorItensCancelados);
		}

		if (getValorDescontos() != null) {
			DadoCSIBigDecimal dadoValorDescontos = new DadoCSIBigDecimal();
			dadoValorDescontos.setValor((CSIBigDecimal) getValorDescontos());
			dados.setValorDescontos(dadoValorDescontos);
		}

		if (getValorEncargos() != null) {
			DadoCSIBigDecimal dadoValorEncargos = new DadoCSIBigDecimal();
			dadoValorEncargos.setValor((CSIBigDecimal) getValorEncargos());
			dados.setValorEncargos(dadoValorEncargos);
		}

		return dados;
	}
	/**
	 * Each getter loads the instance when ODIObjectState is negative. Methods that read fields
	 * directly must fetch first in the same way.
	 */
	public int getNumeroCupons() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return numeroCupons;
	}
	public int getNumeroCuponsCancelados() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return numeroCuponsCancelados;
	}
	public int getNumeroItens() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return numeroItens;
	}
	public int getNumeroItensCancelados() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return numeroItensCancelados;
	}
	public String getTipoDeOperacao() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return tipoDeOperacao;
	}
	/**
	 * Returns the field itself, not a copy. Changes made through it alter this total's receipts
	 * without passing through this object's dirty guard.
	 */
	public ConjuntoTotalRecebimento getTotaisRecebimentos() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return totaisRecebimentos;
	}
	public CSIBigDecimal getValorDescontos() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return valorDescontos;
	}
	public CSIBigDecimal getValorEncargos() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return valorEncargos;
	}
	public CSIBigDecimal getValorItensCancelados() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return valorItensCancelados;
	}
	/**
	 * Adds without replacing and lets ExcecaoObjetoJaExistente from the set propagate, unlike
	 * atualizaTotalRecebimento, which deletes first. This object is not marked dirty, because only
	 * the set changes.
	 */
	public void incluiTotalRecebimento(TotalRecebimento totalOperacao) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		totaisRecebimentos.inclui(totalOperacao);
	}
	/**
	 * Returns the set's own enumeration. A null set after clearContents or the private constructor
	 * throws NullPointerException here.
	 */
	public Enumeration listaTotaisRecebimentos() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return totaisRecebimentos.elementos();
	}
	public static void main(java.lang.String[] args) {
	}
	/**
	 * setConjuntoTotalRecebimento and setTotaisRecebimento have the same code. Each swaps the
	 * reference and drops the previous set without merging it. The dirty call happens before the
	 * write and only when bit value 2 is set.
	 */
	public void setConjuntoTotalRecebimento(ConjuntoTotalRecebimento conjunto) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		totaisRecebimentos = conjunto;
	}
	/**
	 * The counter setters do no range check, so negative counts are stored as given.
	 */
	public void setNumeroCupons(int numeroCupons) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.numeroCupons = numeroCupons;
	}
	public void setNumeroCuponsCancelados(int numeroCuponsCancelados) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.numeroCuponsCancelados = numeroCuponsCancelados;
	}
	public void setNumeroItens(int numeroItens) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.numeroItens = numeroItens;
	}
	public void setNumeroItensCancelados(int numeroItensCancelados) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.numeroItensCancelados = numeroItensCancelados;
	}
	/**
	 * Fetches, then rejects any value outside the list below with ExcecaoTipoInvalido. Only an
	 * accepted value marks the object dirty and replaces the field, so a rejected call keeps the
	 * old type. Matching is case-sensitive: "venda_cupom_fiscal" is rejected. A null tipo throws
	 * NullPointerException at the first equals.
	 */
	public void setTipoDeOperacao (String tipo) throws ExcecaoTipoInvalido {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		// A new type constant must be added to this chain, or the constructor, setTipoDeOperacao
		// and verificaNaturezaOperacao will all reject it.
		if (!tipo.equals(TotalOperacao.VENDA_CUPOM_FISCAL)
			&& !tipo.equals(TotalOperacao.VENDA_CUPOM_NAO_FISCAL)
			&& !tipo.equals(TotalOperacao.VENDA_NOTA_FISCAL)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_CARNE)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_EXTRATO)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_CONTA)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_CONTA_NEGOCIADA)
			&& !tipo.equals(TotalOperacao.TELEVENDA)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_PRE_PAGO)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_TITULO)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_CREDIARIO)
			&& !tipo.equals(TotalOperacao.COMPRA_VALE)
			&& !tipo.equals(TotalOperacao.CREDITO_DIGITAL)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_CARTAO_PROPRIO)
			&& !tipo.equals(TotalOperacao.DEVOLUCAO_MERCADORIAS)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_SENFF)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_NET_LOCK)
			&& !tipo.equals(TotalOperacao.PAGTO_ADIANTAMENTO)
			&& !tipo.equals(TotalOperacao.SALDO_CAIXA)	
			&& !tipo.equals(TotalOperacao.MULTIPLAS_TRANSACOES)						
			&& !tipo.equals(TotalOperacao.EXCLUSAO_RECEBIMENTO)				
			&& !tipo.equals(TotalOperacao.CANCELAMENTO_MULTIPLA)				
			&& !tipo.equals(TotalOperacao.GARANTIA_COMPLEMENTAR)
			&& !tipo.equals(TotalOperacao.PEDIDO_CUPOM_FISCAL)
			&& !tipo.equals(TotalOperacao.PEDIDO_CUPOM_NAO_FISCAL)
			&& !tipo.equals(TotalOperacao.PEDIDOS_LIQUIDADOS)
			&& !tipo.equals(TotalOperacao.CANC_PEDIDO_CUPOM_FISCAL)
			&& !tipo.equals(TotalOperacao.CANC_PEDIDO_CUPOM_NAO_FISCAL)
			&& !tipo.equals(TotalOperacao.GARANTIA_COMPLEMENTAR_AVULSA)
			&& !tipo.equals(TotalOperacao.PAGTO_DEVOLUCAO_ADIANTAMENTO)
			&& !tipo.equals(TotalOperacao.PAGAMENTO_PENDENTE)
            && !tipo.equals(TotalOperacao.PAGTO_GENERICO)
			&& !tipo.equals(TotalOperacao.SEGURO_COMPRA_PROTEGIDA)
			&& !tipo.equals(TotalOperacao.CONTRATO_AVULSO)
			&& !tipo.equals(TotalOperacao.CREDITO_PESSOAL)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO)
			&& !tipo.equals(TotalOperacao.TROCA)
			&& !tipo.equals(TotalOperacao.ESTORNO_CREDITO_PESSOAL)
			&& !tipo.equals(TotalOperacao.CANCELAMENTO_CARTAO_PRESENTE)
			&& !tipo.equals(TotalOperacao.CANC_PAGAMENTO_CREDIARIO)
			&& !tipo.equals(TotalOperacao.CANC_PAGAMENTO_PENDENTE)
			&& !tipo.equals(TotalOperacao.ESTORNO_CONTRATO_AVULSO)
			&& !tipo.equals(TotalOperacao.CANCELAMENTO_CORRESP_BANCARIO)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_PENDENTE)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_AVULSO)	
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA)
			&& !tipo.equals(TotalOperacao.ANULACAO_VENDA)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_PEDIDO_CD)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_VALE_PRESENTE)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL)
			&& !tipo.equals(TotalOperacao.SEGURO_PREVIDENTE)	
			&& !tipo.equals(TotalOperacao.COMPRA_NOVO_VALE)	
			&& !tipo.equals(TotalOperacao.CANCELAMENTO_NOVO_CARTAO_PRESENTE)
			&& !tipo.equals(TotalOperacao.VENDA_CRED_LISTA_CASAMENTO)
			&& !tipo.equals(TotalOperacao.EST_VENDA_CRED_LISTA_CASAMENTO)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO)
			&& !tipo.equals(TotalOperacao.ASSISTENCIA_COMPUTADOR)
			&& !tipo.equals(TotalOperacao.ASSISTENCIA_COMPUTADOR_AVULSO)
			&& !tipo.equals(TotalOperacao.INSTALA_BEM)
			&& !tipo.equals(TotalOperacao.INSTALA_BEM_AVULSO)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_ASSISTENCIA_COMP_AVULSA)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_INSTALABEM_AVULSO)
			&& !tipo.equals(TotalOperacao.CASA_MOBILIADA)
			&& !tipo.equals(TotalOperacao.CASA_MOBILIADA_AVULSO)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_CASA_MOBILIADA_AVULSO)	
			&& !tipo.equals(TotalOperacao.SEGURO_PROTECAO_MAIS)
			&& !tipo.equals(TotalOperacao.SEGURO_PROTECAO_MAIS_AVULSO)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_SEGURO_PROTECAO_MAIS_AVULSO)
			&& !tipo.equals(TotalOperacao.SEGURO_ROUBO_PORTATEIS)
			&& !tipo.equals(TotalOperacao.FRETE)
			&& !tipo.equals(TotalOperacao.SEGURO_ROUBO_PORTATEIS_AVULSO)
			&& !tipo.equals(TotalOperacao.TROCO_NAO_DEVOLVIDO_SEGURO_ROUBO_PORTATEIS_AVULSO)
            && !tipo.equals(TotalOperacao.CANCELAMENTO_VENDA_ONLINE)
			){
			// The exception is built without arguments, so the rejected value is reported in this
			// standard-output line rather than passed to the exception.
			System.out.println( "\n\n @@@@@@@@@@@@TipoDeOperacao :: " + tipo + "\n\n");
			throw new ExcecaoTipoInvalido();
		}
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this);}
		tipoDeOperacao = tipo;
	}
	public void setTotaisRecebimento(ConjuntoTotalRecebimento tr) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		totaisRecebimentos = tr;
	}
	/**
	 * The amount setters call setScale(2, 4) on the argument before storing it. A null argument
	 * therefore throws NullPointerException after the dirty call but before anything is stored.
	 * The argument reference itself is kept, so later changes to that object are visible here.
	 */
	public void setValorDescontos(CSIBigDecimal valorDescontos) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		valorDescontos.setScale(2, 4);
		this.valorDescontos = valorDescontos;
	}
	public void setValorEncargos(CSIBigDecimal valorEncargos) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		valorEncargos.setScale(2, 4);
		this.valorEncargos = valorEncargos;
	}
	public void setValorItensCancelados(CSIBigDecimal valorItensCancelados) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		valorItensCancelados.setScale(2, 4);
		this.valorItensCancelados = valorItensCancelados;
	}
	/**
	 * Passes the raw key and currency to the set's buscaOtimizada and leaves key building to it.
	 * Besides ExcecaoObjetoInexistente, it declares ExcecaoMoedaInvalida and
	 * ExcecaoFormasRecebimentoInvalida.
	 */
	public com.fensaro.info.transacoes.operacional.TotalRecebimento buscaOtimizadaTotalRecebimento(Chave formaRecebimento, String moeda) throws ExcecaoObjetoInexistente, ExcecaoMoedaInvalida, ExcecaoFormasRecebimentoInvalida {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return totaisRecebimentos.buscaOtimizada(formaRecebimento, moeda);
	}
	/**
	 * Builds the lookup key by joining formaRecebimento.toString() with moeda. For example, a key
	 * printing "CH" with moeda "R$" gives ChaveString("CHR$"). A null moeda is joined as the text
	 * "null" by Java string concatenation.
	 */
	public TotalRecebimento buscaTotalRecebimento(Chave formaRecebimento, String moeda)
			throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		
		return  this.totaisRecebimentos.busca(
			new ChaveString(
				formaRecebimento.toString()+moeda));

	}
	/**
	 * Uses the same key as buscaTotalRecebimento but returns the set's boolean instead of
	 * throwing. This suits a presence test before busca or exclui.
	 */
	public boolean consultaTotalRecebimento(Chave formaRecebimento, String moeda) {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return  this.totaisRecebimentos.consulta(
			new ChaveString(formaRecebimento.toString()+moeda));

	}
	/**
	 * Removes by the joined key and lets ExcecaoObjetoInexistente propagate when nothing matches,
	 * whereas atualizaTotalRecebimento swallows that case.
	 */
	public void excluiTotalRecebimento(Chave formaRecebimento, String moeda)
			throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		
		Chave chave = new ChaveString(formaRecebimento.toString()+moeda);
		this.totaisRecebimentos.deleta(chave);
	}
	/**
	 * Not a pure query: it stores tipoOperacao through setTipoDeOperacao, so it changes this
	 * object's type, may mark it dirty, and throws ExcecaoTipoInvalido for a value outside the
	 * whitelist. It returns SAIDA for the 15 listed types and ENTRADA for every other accepted
	 * type. For example, DEVOLUCAO_MERCADORIAS returns 2 and VENDA_CUPOM_FISCAL returns 1.
	 */
	public int verificaNaturezaOperacao(String tipoOperacao) throws ExcecaoTipoInvalido {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		setTipoDeOperacao(tipoOperacao);
		// Reads the field just written, which now equals tipoOperacao.
		if (this.tipoDeOperacao.equals(ANULACAO_VENDA) 
				|| this.tipoDeOperacao.equals(CANCELAMENTO_CARTAO_PRESENTE) 
				|| this.tipoDeOperacao.equals(CANC_PAGAMENTO_CREDIARIO) 
				|| this.tipoDeOperacao.equals(CANC_PAGAMENTO_PENDENTE)
				|| this.tipoDeOperacao.equals(CANC_PEDIDO_CUPOM_FISCAL)
				|| this.tipoDeOperacao.equals(CANC_PEDIDO_CUPOM_NAO_FISCAL)
				|| this.tipoDeOperacao.equals(CREDITO_PESSOAL)
				|| this.tipoDeOperacao.equals(DEVOLUCAO_MERCADORIAS)
				|| this.tipoDeOperacao.equals(PAGTO_GENERICO)
				|| this.tipoDeOperacao.equals(CANCELAMENTO_CORRESP_BANCARIO) 
				|| this.tipoDeOperacao.equals(PAGTO_ADIANTAMENTO) 
				|| this.tipoDeOperacao.equals(ESTORNO_CONTRATO_AVULSO)
				|| this.tipoDeOperacao.equals(SEGURO_PREVIDENTE)
				|| this.tipoDeOperacao.equals(CANCELAMENTO_NOVO_CARTAO_PRESENTE)
				|| this.tipoDeOperacao.equals(CANCELAMENTO_VENDA_ONLINE)
			) {
			return SAIDA;		
		} else {
			return ENTRADA;
		}
	}
	/**
	 * Tests only the stored tipoDeOperacao; the tipoOperacao argument is never read, so call it
	 * after the type is set. Its set of 15 types differs from verificaNaturezaOperacao's: it
	 * includes EST_VENDA_CRED_LISTA_CASAMENTO and leaves out PAGTO_GENERICO. A null stored type
	 * throws NullPointerException.
	 */
	public boolean verificaOperacaoSaida(String tipoOperacao) throws  ExcecaoTipoInvalido {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		// Both branches return true, so the split does not change the result.
		if ((this.tipoDeOperacao.equals(ANULACAO_VENDA) ||
				this.tipoDeOperacao.equals(CANCELAMENTO_CARTAO_PRESENTE)
		)) {
            	return true;
		} else if (this.tipoDeOperacao.equals(CANC_PAGAMENTO_CREDIARIO)
				|| this.tipoDeOperacao.equals(CANC_PAGAMENTO_PENDENTE)
				|| this.tipoDeOperacao.equals(CANC_PEDIDO_CUPOM_FISCAL)
				|| this.tipoDeOperacao.equals(CANC_PEDIDO_CUPOM_NAO_FISCAL)
				|| this.tipoDeOperacao.equals(ESTORNO_CONTRATO_AVULSO)
				|| this.tipoDeOperacao.equals(CREDITO_PESSOAL)
				|| this.tipoDeOperacao.equals(DEVOLUCAO_MERCADORIAS)
			    || this.tipoDeOperacao.equals(CANCELAMENTO_CORRESP_BANCARIO)
				|| this.tipoDeOperacao.equals(SEGURO_PREVIDENTE) 
				|| this.tipoDeOperacao.equals(PAGTO_ADIANTAMENTO)
				|| this.tipoDeOperacao.equals(CANCELAMENTO_NOVO_CARTAO_PRESENTE)
				|| this.tipoDeOperacao.equals(EST_VENDA_CRED_LISTA_CASAMENTO)
                || this.tipoDeOperacao.equals(CANCELAMENTO_VENDA_ONLINE)
			) {
            	return true;		
		} else {
		   		return false;
		}
	}
	/**
	 * Tests its argument, not the stored type, and reads no field, so it needs no fetch. Matching
	 * ignores case over 13 TROCO_NAO_DEVOLVIDO constants;
	 * TROCO_NAO_DEVOLVIDO_SEGURO_ROUBO_PORTATEIS_AVULSO is not among them. For example,
	 * "troco_nao_devolvido_avulso" gives true. A null argument throws NullPointerException.
	 */
	public boolean verificaOperacaoTrocoNaoDevolvido(String totalOperacao){
		if(totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_PENDENTE)||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_AVULSO) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_LISTA_CASAMENTO) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_PEDIDO_CD) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_PAGAMENTO_CREDIARIO) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_VALE_PRESENTE) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_CREDITO_DIGITAL) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_GARANTIA_AVULSA) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_ASSISTENCIA_COMP_AVULSA) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_INSTALABEM_AVULSO) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_CASA_MOBILIADA_AVULSO) ||
		   totalOperacao.equalsIgnoreCase(TotalOperacao.TROCO_NAO_DEVOLVIDO_SEGURO_PROTECAO_MAIS_AVULSO))
		{

			return true;
		  }else{
			return false;
		  }
	}
	/**
	 * These are plain accessors for the transient store reference and state byte. Setting the
	 * state changes which fetch and dirty guards fire in the other methods.
	 */
	public ObjectReference ODIgetRef() {
		  return ODIref;
	}
	public void ODIsetRef(ObjectReference reference) {
		  ODIref = reference;
	}
	public byte ODIgetState() {
		  return ODIObjectState;
	}
	public void ODIsetState(byte state) {
		  ODIObjectState = state;
	}
	/**
	 * Fetches first so the copy holds loaded fields. It then gives the copy a new hash number,
	 * clears its store reference and sets its state to 0, so the copy's getters never fetch and
	 * its setters never mark dirty. Object.clone is shallow, so the copy shares totaisRecebimentos
	 * and the amount objects with the original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
	  if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		TotalOperacao cloned = (TotalOperacao) super.clone();
	  cloned.ODITheHashCode = cloned.ODIComputeHashCode();
	  cloned.ODIref = null;
	  cloned.ODIObjectState = 0;
		return cloned;
	}
	/**
	 * Returns the stored number rather than one computed from the fields. It fetches first because
	 * initializeContents supplies the number from slot 1.
	 */
	public int hashCode() {
	  if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}
   /**
    * Loads fields from the GenericObject by fixed slot numbers 1 to 10, and flushContents writes
    * the same slots. The numbering in both methods must stay in step. A new persistent field needs
    * a slot in each, plus a reset in clearContents. Because the hash is slot 1, a reloaded object
    * keeps its stored hash.
    */
   public void initializeContents(GenericObject go) {
      ClassInfo ci = myOdiClassInfoInstance;
      ODITheHashCode = go.getIntField(1, ci);
      tipoDeOperacao = (String) go.getStringField(2, ci);
      totaisRecebimentos = (ConjuntoTotalRecebimento) go.getClassField(3, ci);
      numeroCupons = go.getIntField(4, ci);
      numeroCuponsCancelados = go.getIntField(5, ci);
      numeroItens = go.getIntField(6, ci);
      numeroItensCancelados = go.getIntField(7, ci);
      valorItensCancelados = (CSIBigDecimal) go.getClassField(8, ci);
      valorDescontos = (CSIBigDecimal) go.getClassField(9, ci);
      valorEncargos = (CSIBigDecimal) go.getClassField(10, ci);
   }
   public void flushContents(GenericObject go) {
      ClassInfo ci = myOdiClassInfoInstance;
      go.setIntField(1, ODITheHashCode, ci);
      go.setStringField(2, tipoDeOperacao, ci);
      go.setClassField(3, totaisRecebimentos, ci);
      go.setIntField(4, numeroCupons, ci);
      go.setIntField(5, numeroCuponsCancelados, ci);
      go.setIntField(6, numeroItens, ci);
      go.setIntField(7, numeroItensCancelados, ci);
      go.setClassField(8, valorItensCancelados, ci);
      go.setClassField(9, valorDescontos, ci);
      go.setClassField(10, valorEncargos, ci);
   }
   /**
    * Resets every persistent field, including the hash, to null or 0. The amounts become null, so
    * getDadoOpcaoVetor then leaves them out.
    */
   public void clearContents() {
      ODITheHashCode = 0;
      tipoDeOperacao = null;
      totaisRecebimentos = null;
      numeroCupons = 0;
      numeroCuponsCancelados = 0;
      numeroItens = 0;
      numeroItensCancelados = 0;
      valorItensCancelados = null;
      valorDescontos = null;
      valorEncargos = null;
   }
	 /**
	  * Looked up once from the fully qualified class name string, so moving or renaming the class
	  * requires changing this string.
	  */
	 static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalOperacao");
     /**
      * Runs no setup beyond ODITheHashCode's field initializer. Unlike the other constructors, it
      * leaves the amounts null and checks no type.
      */
     public TotalOperacao(ClassInfo objectClassInfo) {
 	   }
}
