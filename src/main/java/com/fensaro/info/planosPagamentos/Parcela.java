package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.ExcecaoVencimentoInvalido;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;

/** A classe Parcela define os dados de uma parcela para cada plano de pagamento. */

public class Parcela implements Persistente, IPersistent {
	/* Atributos */

	/** Define o valor que a parcela incidirá perante a cobrança total do plano de pagamento. */
	private CSIBigDecimal valor = CSIBigDecimal.getZero();
	/** Define o número da parcela. */
	private int numero; 
	/** Define o vencimento da parcela. */
	private Vencimento venceEm;
	/**
	 * Persistence bookkeeping used by ObjectStore. A negative state means the fields are not
	 * loaded yet, which is why every accessor fetches first.
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.planosPagamentos.Parcela");
	/**
	 * The hash code is an identity-like sequence number, not derived from the fields. Two Parcelas
	 * that are equal under equals usually hash differently, so they should not be used as keys in
	 * hash-based collections.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

					
	
	/* Métodos */
	
	/** O construtor desta classe reforça a sua não implementação.
	 * @see #Parcela(int, Vencimento, CSIBigDecimal)
	 */
	
	private Parcela() {	}

	/** O método construtor cria uma nova parcela com o número, valor e vencimento recebidos por parâmetro.
	 * @param numeroParcela O número da parcela com tipo primitivo, int.
	 * @param vencimentoParcela Vencimento da parcela (o dia, mês e ano em que vencerá).
	 * @param valorParcela O valor da parcela.
	 * @exception ExcecaoInteiroInvalido Número de parcela inválido, pois o valor passado para o parâmetro 
	 * "numeroParcela" é negativo.
	 * @exception ExcecaoVencimentoInvalido Data de vencimento inválido.
	 * @exception ExcecaoCSIBigDecimalInvalido Valor da parcela inválido, pois o valor passado para o parâmetro "valorParcela" é negativo.
	 * @see #Parcela()
	 */
	 
	 public Parcela(int numeroParcela, Vencimento vencimentoParcela, CSIBigDecimal valorParcela) throws ExcecaoInteiroInvalido, ExcecaoVencimentoInvalido, ExcecaoCSIBigDecimalInvalido {

		// Goes through the setters so the constructor applies the same checks: a negative number,
		// a null due date or a negative value throws.
		setNumero(numeroParcela);
		setVenceEm(vencimentoParcela);
		setValor(valorParcela);

	}
	

	/** O método equals verifica se a parcela em questão possui o número, o valor e o vencimento 
	 * iguais aos da parcela passada por parâmetro. Esta parcela poderá pertencer a qualquer plano de pagamento.
	 * @param obj Uma instância da classe Object. 
	 * @return TRUE se os atributos das duas parcelas são iguais.
	 * @return FALSE se os atributos das duas parcelas são diferentes ou o objeto "obj" não é uma parcela.
	 */

	public boolean equals(Object obj) {

		if (!(obj instanceof Parcela)) {
			return false;
		}

		Parcela aux = (Parcela) obj;

		// Equality uses number, value and due date only. The plan the parcel belongs to is not
		// compared.
		if (Procedimentos.compara(this.getNumero(), aux.getNumero()) && Procedimentos.compara(this.getValor(), aux.getValor()) && 
			Procedimentos.compara(this.getVenceEm(), aux.getVenceEm())) {
			return true;
		}

		return false;

	}

	/** O método getChave recupera a chave da parcela.
	 * @return A chave de uma parcela.
	 */

	public Chave getChave() {
		// The key is only the parcel number, so parcels from different plans with the same number
		// have equal keys.
		return new ChaveInteira(getNumero());
	}

	/** O método getChaveString recupera a chave da parcela no formato String.
	 * @return A chave de uma parcela em String.
	 */

	public String getChaveString() {
		return getChave().toString();
	}

	/** O método getNumero recupera o número da parcela.
	 * @return O número da parcela.
	 */

	public int getNumero() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numero;
	}

	/** O método getValor recupera o valor que a parcela incidirá perante a cobrança total do plano de pagamento.
	 * @return O valor da parcela.
	 */

	public CSIBigDecimal getValor() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valor;
	}

	/** O método getVenceEm recupera o vencimento da parcela.
	 * @return O vencimento da parcela.
	 */

	public Vencimento getVenceEm() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return venceEm;
	}

	/**
	 * Self-test harness. Each invalid case is expected to throw the matching exception, and
	 * "Esperva-se um erro!" is printed when it does not.
	 */
	public static void main(String[] args) {

		Testador t = null;

		try {

			t = new Testador("Parcela");

			// The year is given with two digits. Data is expected to interpret it.
			Data data1 = new Data(10,5,98);
			Data data2 = new Data(10,5,99);

			Vencimento venc1 = new DataVenc(data1);
			Vencimento venc2 = new DataVenc(data2);

			Parcela parcela1 = new Parcela(1, venc1, new CSIBigDecimal("1000.0"));
			Parcela parcela2 = new Parcela(1, venc1, new CSIBigDecimal("1000.0"));
			Parcela parcela3 = new Parcela(2, venc1, new CSIBigDecimal("1000.0"));
			Parcela parcela4 = new Parcela(1, venc2, new CSIBigDecimal("1000.0"));
			Parcela parcela5 = new Parcela(1, venc1, new CSIBigDecimal("2000.0"));

			t.imprime("Igual: ", true , parcela1.equals(parcela2));
			t.imprime("Igual: ", false, parcela1.equals(parcela3));
			t.imprime("Igual: ", false, parcela1.equals(parcela4));
			t.imprime("Igual: ", false, parcela1.equals(parcela5));

			try {
				new Parcela(-1, venc1, new CSIBigDecimal("1000.0"));
				t.imprime("Erro: ", "ERRO!", "Esperva-se um erro!");
			} catch (ExcecaoInteiroInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}

			try {
				new Parcela(1, null, new CSIBigDecimal("1000.0"));
				t.imprime("Erro: ", "ERRO!", "Esperva-se um erro!");
			} catch (ExcecaoVencimentoInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}

			try {
				new Parcela(1, venc1, new CSIBigDecimal("-1000.0"));
				t.imprime("Erro: ", "ERRO!", "Esperva-se um erro!");
			} catch (ExcecaoCSIBigDecimalInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}

			try {
				parcela1.setVenceEm(null);
				t.imprime("Erro: ", "ERRO!", "Esperva-se um erro!");
			} catch (ExcecaoVencimentoInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}

			try {
				parcela1.setNumero(-2);
				t.imprime("Erro: ", "ERRO!", "Esperva-se um erro!");
			} catch (ExcecaoInteiroInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}

			try {
				parcela1.setValor(new CSIBigDecimal("-2.0"));
				t.imprime("Erro: ", "ERRO!", "Esperva-se um erro!");
			} catch (ExcecaoCSIBigDecimalInvalido ex) {
				t.imprime("Erro: ", "ERRO!", "ERRO!");
			}

			t.imprime("Número: ", 1, parcela1.getNumero());
			t.imprime("Vencimento: ", venc1, parcela1.getVenceEm());

			parcela1.setNumero(2);
			t.imprime("Número: ", 2, parcela1.getNumero()); 

			parcela1.setVenceEm(venc2);
			t.imprime("Vencimento: ", venc2, parcela1.getVenceEm());

			parcela1.setValor(new CSIBigDecimal("2000.0"));		


			t.finaliza();
	
	        } catch (IOException e) {
 			System.out.println( "Erro: " + e);
			System.exit(1);
        	} catch (ExcecaoP2k e1) {
            try {
				t.imprime("ERRO de código:!", "Não sei", e1.getCodigo());
				t.finaliza();
            } catch (Exception e2) {}
 			System.exit(1);
	        }

	}

	/** @exception ExcecaoInteiroInvalido Número de parcela inválido, porque o número passado por parâmetro é negativo.
	 * @see #setValor(CSIBigDecimal)
	 * @see #setVenceEm(Vencimento)
	 */
	 
	public void setNumero(int numeroParcela) throws ExcecaoInteiroInvalido {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Zero is accepted; only negative numbers are rejected.
		if (numeroParcela < 0)
			throw new ExcecaoInteiroInvalido();
		// Bit 2 of the state marks a persistent object. It is marked dirty before the write so the
		// change is flushed to the store.
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		numero = numeroParcela;
	}


	/** @exception ExcecaoCSIBigDecimalInvalido Valor da parcela inválido, porque o valor passado por parâmetro é negativo.
	 * @see #setNumero(int)
	 * @see #setVenceEm(Vencimento)
	 */
	 
	
	public void setValor(CSIBigDecimal valorParcela) throws ExcecaoCSIBigDecimalInvalido {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// A null value throws NullPointerException here, not ExcecaoCSIBigDecimalInvalido. Zero is
		// allowed.
		if (valorParcela.lesser(CSIBigDecimal.getZero()))
			throw new ExcecaoCSIBigDecimalInvalido();
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		// Stored at 2 decimals. Rounding mode 4 is HALF_UP in BigDecimal terms, so 10.005 becomes
		// 10.01 and 10.004 becomes 10.00.
		valor = valorParcela.setScale(2, 4);
	}


	/** @exception ExcecaoVencimentoInvalido Vencimento inválido.
	 * @see #setNumero(int)
	 * @see #setValor(CSIBigDecimal)
	 */

	public void setVenceEm(Vencimento vencimento) throws ExcecaoVencimentoInvalido {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (vencimento == null)
			throw new ExcecaoVencimentoInvalido();
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		venceEm = vencimento;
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

	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// The copy gets a fresh hash code and a cleared reference and state, so it starts out as a
		// new, non-persistent object that is not linked to the original's store entry.
		Parcela parcela = (Parcela) super.clone();
		parcela.ODITheHashCode = parcela.ODIComputeHashCode();
		parcela.ODIref = null;
		parcela.ODIObjectState = 0;
		return parcela;
	}

	public int hashCode() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject gen) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		// The field indexes 1 to 4 must stay in step with flushContents and the stored class
		// layout. Reordering them corrupts loaded objects.
		ODITheHashCode = gen.getIntField(1, classInfo);
		valor = (CSIBigDecimal) gen.getClassField(2, classInfo);
		numero = gen.getIntField(3, classInfo);
		venceEm = (Vencimento) gen.getClassField(4, classInfo);
	}

	public void flushContents(GenericObject gen) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		gen.setIntField(1, ODITheHashCode, classInfo);
		gen.setClassField(2, valor, classInfo);
		gen.setIntField(3, numero, classInfo);
		gen.setClassField(4, venceEm, classInfo);
	}

	/**
	 * Called by the persistence layer when the object is evicted. Afterwards the fields are null
	 * or zero until the next fetch.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		valor = null;
		numero = 0;
		venceEm = null;
	}

	/** Construtor usado pela camada de persistência. */
	public Parcela(ClassInfo info) {}

}
