package com.fensaro.info.consultas;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class TotalFz implements Serializable, Persistente, IPersistent {
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private int numero;
	private String numeroComponente;
	private Hora fzHora;
	private int fzTotalClientes;
	private CSIBigDecimal fzFundoTroco;
	private String fzCupomInicial;
	private CSIBigDecimal fzCancelamentos;
	private CSIBigDecimal fzGT;
	private CSIHashMap fzSangrias;
	private CSIHashMap fzRecebimentos;
	private CSIBigDecimal totalFiscal;
	private ConjuntoTotalImposto totalImposto;
	private CSIBigDecimal totalDesconto;
	private CSIBigDecimal totalEncargo;
	private static final long serialVersionUID = -1417968588326110322L;
	private DadosFiscais dadosFiscais;
	private TotalDia totalDia;
	private CSIBigDecimal valorTotalImposto;
	// referência e estado de persistência mantidos pelo ObjectStore
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.TotalFz");
/**
 * Construtor Padrão 
 */
public TotalFz(int newNumero) {
	super();
	
	fzFundoTroco = CSIBigDecimal.getZero();
	fzCancelamentos = CSIBigDecimal.getZero();
	fzGT = CSIBigDecimal.getZero();
	fzSangrias = new CSIHashMap();
	fzRecebimentos = new CSIHashMap();
	totalFiscal = CSIBigDecimal.getZero();
	totalImposto = new ConjuntoTotalImposto();
	totalDesconto = CSIBigDecimal.getZero(); 
	totalEncargo = CSIBigDecimal.getZero(); 
	valorTotalImposto = CSIBigDecimal.getZero();
	this.setNumero(newNumero);
}


/**
 * Sums what was received in the closing: net fiscal sales (gross minus cancellations minus
 * discounts) plus the receipts of the operations in the day total. Example: gross 100, cancelled
 * 10, discount 5 gives 85 fiscal; a non-fiscal receipt of 20 makes 105.
 */
public CSIBigDecimal calculaValorTotalRecebimentos(){
	
	/*
	 * 		tipoDeOperacao = VENDA_CUPOM_FISCAL (totaldia//dados fiscais - valor cancelado no cabecario e no desconto) + 
	 * 				TotalRecebimento
	 * 				(similar ao cancelamento e precisa fazer a subtração do fundo no final) + 
	 * 		tipoDeOperacao = VENDA_NAO_FISCAL (em reais)
	 * 		tipoDeOperacao = SUPRIMENTO (em reais)
	 */
	CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
	// Decides whether VENDA_CUPOM_FISCAL receipts are counted: when fiscal data gave a nonzero
	// net, those receipts are skipped so the same sales are not added twice.
	boolean haValorFiscal = false;
	
	// procura em DadosFiscais
	if(this.getDadosFiscais() != null){
		CSIBigDecimal vendaBruta = this.getDadosFiscais().getVendaBruta();
		CSIBigDecimal cancelamentos = this.getDadosFiscais().getTotalValorCancelado();
		CSIBigDecimal descontos = this.getDadosFiscais().getTotalValorDescontoDia();
		valorTotal = vendaBruta.subtract(cancelamentos);
		valorTotal = valorTotal.subtract(descontos);
	}
	
	// A fiscal net that is exactly zero, or absent fiscal data, is treated as "no fiscal value",
	// so every operation type is summed instead.
	if(!valorTotal.equals(CSIBigDecimal.getZero())){
		haValorFiscal = true;
	}
	
	// tipoDeOperacao = VENDA_NAO_FISCAL (em reais)
	// tipoDeOperacao = SUPRIMENTO (em reais)
	CSIBigDecimal totalNaoFiscal = CSIBigDecimal.getZero();
	if(this.getTotalDia() != null){
		if(this.getTotalDia().getTotaisOperacoes() != null){
			Enumeration totaisOperacoes = this.getTotalDia().getTotaisOperacoes().elementos();
			while(totaisOperacoes.hasMoreElements()){
				TotalOperacao totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();
				if(totalOperacao != null){
					// dependendo se há venda fiscal ou não, tipo de operacao
					// não deve ser VENDA_CUPOM_FISCAL
					if((haValorFiscal && !totalOperacao.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) ||
					   (!haValorFiscal)){
						ConjuntoTotalRecebimento conjTotalRecebimento = totalOperacao.getTotaisRecebimentos();
						if(conjTotalRecebimento != null){
							Enumeration elConjTotalRecebimento = conjTotalRecebimento.elementos();
							while(elConjTotalRecebimento.hasMoreElements()){
								TotalRecebimento totalRecebimento = (TotalRecebimento)elConjTotalRecebimento.nextElement();
								if(totalRecebimento != null){
									// Uses the amount in the currency actually used, so mixed
									// forms add up in that unit.
									CSIBigDecimal valor = totalRecebimento.getValorMoedaUtilizada();
									totalNaoFiscal = totalNaoFiscal.add(valor);
								}
							}
						}
					}
				}
			}
		}
		// The change fund is subtracted only when no fiscal value exists, and only if a day total
		// is present. Example: receipts 150 with fund 50 give 100.
		if(!haValorFiscal){
			totalNaoFiscal = totalNaoFiscal.subtract(this.getFzFundoTroco());
		}
	}
	
	// With no day total, the result is the fiscal net alone.
	valorTotal = valorTotal.add(totalNaoFiscal);
	
	return valorTotal;
}

/**
 * Sum of all withdrawal amounts over every form; an empty map gives zero. A null value in the map
 * is passed to add as it stands.
 */
public CSIBigDecimal calculaValorTotalSangrado(){
	CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
	CSIHashMap recebimentos = this.getFzSangrias();
	Enumeration keysFormas = recebimentos.keys();
	
	while (keysFormas.hasMoreElements()) {
		ChaveInteira forma = (ChaveInteira) keysFormas.nextElement();
		// Keys are expected to be ChaveInteira; any other key type makes the cast fail.
		valorTotal = valorTotal.add((CSIBigDecimal)recebimentos.get(forma));
	}
	return valorTotal;
}
public Chave getChave() {
	// A negative state means the persistent fields are not yet loaded, so they are fetched before
	// being read. Every getter repeats this guard.
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	// The key is the number as text, so two closings with the same number share one key.
	return new ChaveString(Integer.toString(numero));
}
public String getChaveString() {
	return getChave().toString();
}
/**
 * Retorna o valor de fzCancelamentos
 * @return CSIBigDecimal
 */
public CSIBigDecimal getFzCancelamentos() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return fzCancelamentos;
}
/**
 * Retorna o valor de fzCupomInicial
 * @return String
 */
public String getFzCupomInicial() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return fzCupomInicial;
}
/**
 * Retorna o valor de fzFundoTroco
 * @return CSIBigDecimal
 */
public CSIBigDecimal getFzFundoTroco() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return fzFundoTroco;
}
/**
 * Retorna o valor de fzGT
 * @return CSIBigDecimal
 */
public CSIBigDecimal getFzGT() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return fzGT;
}
/**
 * Retorna o valor de fzHora
 * @return Hora
 */
public Hora getFzHora() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return fzHora;
}
/**
 * Retorna o valor de fzTotalClientes
 * @return int
 */
public int getFzTotalClientes() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return fzTotalClientes;
}
/**
 * Retorna o valor de numero
 * @return int
 */
public int getNumero() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return numero;
}
/**
 * Retorna o valor de numeroComponente
 * @return String
 */
public String getNumeroComponente() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return numeroComponente;
}

public CSIBigDecimal getTotalDesconto() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return totalDesconto;
}

public CSIBigDecimal getTotalEncargo() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return totalEncargo;
}

public CSIBigDecimal getTotalFiscal() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return totalFiscal;
}

/**
 * Valoriza o valor de fzCancelamentos
 * @param newFzCancelamentos com o novo valor
 */
public void setFzCancelamentos(CSIBigDecimal newFzCancelamentos) {
	// Bit 2 of the state marks the object as tracked for writing; dirty must be called before the
	// change so the store saves it. Every setter repeats this guard.
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	fzCancelamentos = newFzCancelamentos;
}
/**
 * Valoriza o valor de fzCupomInicial
 * @param newFzCupomInicial com o novo valor
 */
public void setFzCupomInicial(String newFzCupomInicial) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	fzCupomInicial = newFzCupomInicial;
}
/**
 * Valoriza o valor de fzFundoTroco
 * @param newFzFundoTroco com o novo valor
 */
public void setFzFundoTroco(CSIBigDecimal newFzFundoTroco) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	fzFundoTroco = newFzFundoTroco;
}
/**
 * Valoriza o valor de fzGT
 * @param newFzGT com o novo valor
 */
public void setFzGT(CSIBigDecimal newFzGT) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	fzGT = newFzGT;
}
/**
 * Valoriza o valor de fzHora
 * @param newFzHora com o novo valor
 */
public void setFzHora(Hora newFzHora) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	fzHora = newFzHora;
}
/**
 * Valoriza o valor de fzTotalClientes
 * @param newFzTotalClientes com o novo valor
 */
public void setFzTotalClientes(int newFzTotalClientes) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	fzTotalClientes = newFzTotalClientes;
}
/**
 * Valoriza o valor de numero
 * @param newNumero com o novo valor
 */
public void setNumero(int newNumero) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	numero = newNumero;
}
/**
 * Valoriza o valor de numeroComponente
 * @param newNumeroComponente com o novo valor
 */
public void setNumeroComponente(String newNumeroComponente) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	numeroComponente = newNumeroComponente;
}

public void setTotalDesconto(CSIBigDecimal newTotalDesconto) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	totalDesconto = newTotalDesconto;
}

public void setTotalEncargo(CSIBigDecimal newTotalEncargo) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	totalEncargo = newTotalEncargo;
}

public void setTotalFiscal(CSIBigDecimal newTotalFiscal) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	totalFiscal = newTotalFiscal;
}
/**
 *	Método para acumular o total de um fz.
 *	Recebe somente no formato CSIHashMap.<br>
 * 	Para usar sinal negativo deve usar sinal como BigDecimal contendo "-1"
 * @param recebimentos <tt>CSIHashMap</tt>
 * @param sinal <tt>CSIBigDecimal</tt>
 */
public void acumulaTotalFz(CSIHashMap recebimentos, CSIBigDecimal sinal) {
	// Adds each form from the given map into the accumulated receipts. The incoming value is
	// always taken as absolute, and sinal sets the direction, so a stored negative input cannot
	// flip the sign. Example: stored 30, input -10, sinal -1 gives 20.
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	Enumeration keysRecebimentos = recebimentos.keys();

	while (keysRecebimentos.hasMoreElements()) {
		ChaveInteira formaRec = (ChaveInteira) keysRecebimentos.nextElement();
		CSIBigDecimal valor = (CSIBigDecimal) fzRecebimentos.get(formaRec);
		CSIBigDecimal valorRecebimentos = CSIBigDecimal.getZero();
		// A null incoming value counts as zero, so the form is still recorded.
		if ((CSIBigDecimal) recebimentos.get(formaRec) != null) {
			valorRecebimentos = ((CSIBigDecimal) recebimentos.get(formaRec)).abs();
		}
		if (valor != null) {
			valor = valor.add(sinal.multiply(valorRecebimentos));
		} else {
			valor = valorRecebimentos;
		}
		// The map is changed in place, so the change is not registered through the dirty guard
		// used by the setters.
		fzRecebimentos.put(formaRec, valor);
	}
}
/**
 * Método <tt>get</tt> para os recebimentos agrupados pela forma ChaveInteira.
 * @return fzRecebimentos <tt>CSIHashMap</tt> 
 */
public CSIHashMap getFzRecebimentos() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return fzRecebimentos;
}
/**
 * Método <tt>get</tt> para as sangrias do fechamento de ZERAGEM.
 * @return fzSangrias <tt>CSIHashMap</tt> agrupada por forma ChaveInteira
 */
public CSIHashMap getFzSangrias() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return fzSangrias;
}
/**
 * Seta o atributo fzRecebimentos com o valor enviado.
 * @param newFzRecebimentos <tt>CSIHashMap</tt>
 */
public void setFzRecebimentos(CSIHashMap newFzRecebimentos) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	fzRecebimentos = newFzRecebimentos;
}
/**
 * Seta o atributo fzSangrias com o valor enviado.
 * @param newFzSangrias <tt>CSIHashMap</tt>
 */
public void setFzSangrias(CSIHashMap newFzSangrias) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	fzSangrias = newFzSangrias;
}

public DadosFiscais getDadosFiscais() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return dadosFiscais;
}

public TotalDia getTotalDia() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return totalDia;
}

public ConjuntoTotalImposto getTotalImposto() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return totalImposto;
}

public CSIBigDecimal getValorTotalImposto() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return valorTotalImposto;
}

public void setDadosFiscais(DadosFiscais newDadosFiscais) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	dadosFiscais = newDadosFiscais;
}

public void setTotalDia(TotalDia newTotalDia) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	totalDia = newTotalDia;
}

public void setTotalImposto(ConjuntoTotalImposto newTotalImposto) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	totalImposto = newTotalImposto;
}

public void setValorTotalImposto(CSIBigDecimal newValorTotalImposto) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	valorTotalImposto = newValorTotalImposto;
}


/**
 *	Método para acumular as sangrias das formas de um fz.
 *	Recebe somente no formato CSIHashMap.<br>
 * 	Para usar sinal negativo deve usar sinal como BigDecimal contendo "-1"
 * @param sangrias <tt>CSIHashMap</tt>
 * @param sinal <tt>CSIBigDecimal</tt>
 */
public void acumulaTotalSangria(CSIHashMap sangrias, CSIBigDecimal sinal) {
	// Same accumulation as for receipts, but the incoming value is used with its own sign and not
	// made absolute.
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	Enumeration keysSangrias = sangrias.keys();

	while (keysSangrias.hasMoreElements()) {
		ChaveInteira formaRec = (ChaveInteira) keysSangrias.nextElement();
		CSIBigDecimal valor = (CSIBigDecimal) fzSangrias.get(formaRec);
		if (valor != null) {
			valor = valor.add(sinal.multiply((CSIBigDecimal) sangrias.get(formaRec)));
		} else {
			valor = (CSIBigDecimal) sangrias.get(formaRec);
		}
		fzSangrias.put(formaRec, valor);
	}
}

public ObjectReference ODIgetRef() {
	return ODIref;
}

public void ODIsetRef(ObjectReference reference) {
	ODIref = reference;
}

public byte ODIgetState() {
	return ODIObjectState;
}

public void ODIsetState(byte b) {
	ODIObjectState = b;
}

/**
 * The copy gets a new hash code and loses the store reference and state, so it is a new transient
 * object, not a second handle to the stored one.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	TotalFz fz = (TotalFz) super.clone();
	fz.ODITheHashCode = fz.ODIComputeHashCode();
	fz.ODIref = null;
	fz.ODIObjectState = 0;
	return fz;
}

/**
 * The hash code is a fixed number assigned at creation or loaded from the store, not derived from
 * the fields, so equal contents do not mean equal hashes.
 */
public int hashCode() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return ODITheHashCode;
}

private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode();
}

/**
 * Field indexes must follow the order declared in TotalFzClassInfo; shifting one reads values into
 * the wrong fields.
 */
public void initializeContents(GenericObject object) {
	ClassInfo myOdiClassInfoInstance = TotalFz.myOdiClassInfoInstance;
	ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
	numero = object.getIntField(2, myOdiClassInfoInstance);
	numeroComponente = object.getStringField(3, myOdiClassInfoInstance);
	fzHora = (Hora) object.getClassField(4, myOdiClassInfoInstance);
	fzTotalClientes = object.getIntField(5, myOdiClassInfoInstance);
	fzFundoTroco = (CSIBigDecimal) object.getClassField(6, myOdiClassInfoInstance);
	fzCupomInicial = object.getStringField(7, myOdiClassInfoInstance);
	fzCancelamentos = (CSIBigDecimal) object.getClassField(8, myOdiClassInfoInstance);
	fzGT = (CSIBigDecimal) object.getClassField(9, myOdiClassInfoInstance);
	fzSangrias = (CSIHashMap) object.getClassField(10, myOdiClassInfoInstance);
	fzRecebimentos = (CSIHashMap) object.getClassField(11, myOdiClassInfoInstance);
	totalFiscal = (CSIBigDecimal) object.getClassField(12, myOdiClassInfoInstance);
	totalImposto = (ConjuntoTotalImposto) object.getClassField(13, myOdiClassInfoInstance);
	totalDesconto = (CSIBigDecimal) object.getClassField(14, myOdiClassInfoInstance);
	totalEncargo = (CSIBigDecimal) object.getClassField(15, myOdiClassInfoInstance);
	dadosFiscais = (DadosFiscais) object.getClassField(16, myOdiClassInfoInstance);
	totalDia = (TotalDia) object.getClassField(17, myOdiClassInfoInstance);
	valorTotalImposto = (CSIBigDecimal) object.getClassField(18, myOdiClassInfoInstance);
}

/**
 * Writes in the same index order used by initializeContents and TotalFzClassInfo.
 */
public void flushContents(GenericObject object) {
	ClassInfo myOdiClassInfoInstance = TotalFz.myOdiClassInfoInstance;
	object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
	object.setIntField(2, numero, myOdiClassInfoInstance);
	object.setStringField(3, numeroComponente, myOdiClassInfoInstance);
	object.setClassField(4, fzHora, myOdiClassInfoInstance);
	object.setIntField(5, fzTotalClientes, myOdiClassInfoInstance);
	object.setClassField(6, fzFundoTroco, myOdiClassInfoInstance);
	object.setStringField(7, fzCupomInicial, myOdiClassInfoInstance);
	object.setClassField(8, fzCancelamentos, myOdiClassInfoInstance);
	object.setClassField(9, fzGT, myOdiClassInfoInstance);
	object.setClassField(10, fzSangrias, myOdiClassInfoInstance);
	object.setClassField(11, fzRecebimentos, myOdiClassInfoInstance);
	object.setClassField(12, totalFiscal, myOdiClassInfoInstance);
	object.setClassField(13, totalImposto, myOdiClassInfoInstance);
	object.setClassField(14, totalDesconto, myOdiClassInfoInstance);
	object.setClassField(15, totalEncargo, myOdiClassInfoInstance);
	object.setClassField(16, dadosFiscais, myOdiClassInfoInstance);
	object.setClassField(17, totalDia, myOdiClassInfoInstance);
	object.setClassField(18, valorTotalImposto, myOdiClassInfoInstance);
}

/**
 * Resets to the unloaded state; getters fetch again before reading.
 */
public void clearContents() {
	ODITheHashCode = 0;
	numero = 0;
	numeroComponente = null;
	fzHora = null;
	fzTotalClientes = 0;
	fzFundoTroco = null;
	fzCupomInicial = null;
	fzCancelamentos = null;
	fzGT = null;
	fzSangrias = null;
	fzRecebimentos = null;
	totalFiscal = null;
	totalImposto = null;
	totalDesconto = null;
	totalEncargo = null;
	dadosFiscais = null;
	totalDia = null;
	valorTotalImposto = null;
}

/**
 * Used only by the store to create an empty instance before initializeContents fills it; no
 * defaults are set here.
 */
public TotalFz(ClassInfo info) {}
}
