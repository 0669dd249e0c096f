package com.fensaro.info.consultas;

import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * 
 * A classe FaixaHoraria representa uma faixa horária, especificando
 * um momento de início e outro final em um dia. A faixa é fechada
 * no início e aberta no fim.
 * 
 * Para este conceito de Faixa Horária é possível calcular uma
 * nova faixa horária dado um FatorFaixaHoraria.
 * 
 *
 */
public class FaixaHoraria implements Serializable, IPersistent {
	
	/**
	 * Drawn once per instance from the persistence layer's counter, not from horaInicio or
	 * horaFim, so two equal ranges hash differently.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	/**
	 * momento padrão de início da faixa horária. É fechado.
	 */
	private Hora horaInicio;
	/**
	 * momento padrão de fim da faixa horária. 
	 * É aberto, não incluso na faixa horária.
	 */
	private Hora horaFim;
	
//------------------Atributos para comparacões entre faixas horarias-----
	
	/** Indica que a FaixaHorária passada como parâmetro para o método compareTo
	 *  é anterior ao objeto que está realizando a operação 
	 */
	public static final int ANTERIOR = -1;
	
	/** Indica que a FaixaHorária passada como parâmetro para o método compareTo é
	 *  igual ao objeto que está realizando a operação 
	 */
	public static final int IGUAL = 0;
	
	/** Indica que a FaixaHorária passada como parâmetro para o método compareTo é
	 *  posterior ao objeto que está realizando a operação 
	 */
	public static final int POSTERIOR = 1;
		
//------------------------------------------------------------------------

// ------------------Codigo para excecao de faixa horaria invalida

	public static final String RES002 = "RES002";

	/**
	 * Construtor Padrão. Não recebe nada como parâmetro.
	 */
	public FaixaHoraria() {
	}

	/**
	 * Construtor Padrão.
	 * 
	 * @param nHoraInicio hora padrão de início da faixa horária. É fechado.
	 * @param nHoraFim hora padrão de fim da faixa horária. 
	 * É aberto, não incluso na faixa horária.
	 * @throws ExcecaoFaixaHorariaInvalida gerada se nHoraInicio for igual
	 * a nHoraFim ou se algum dos parâmetros nulo
	 */
	public FaixaHoraria(Hora nHoraInicio, Hora nHoraFim)
		throws ExcecaoFaixaHorariaInvalida {
		// Only equal hours are rejected; an end before the start is accepted.
		if(nHoraInicio == null || nHoraFim == null || nHoraInicio.equals(nHoraFim)){		
			throw new ExcecaoFaixaHorariaInvalida();
		}
		this.setHoraInicio(nHoraInicio);
		this.setHoraFim(nHoraFim);
	}
	
	/**
	 * Calcula faixa horaria que um período de tempo pertence. Setta os valores
	 * da faixa horária correspondentes ao objeto. 
	 * 
	 * @param faixaH fator a ser utilizado para determinar a hora que se pertence
	 * @param hora hora a ser indicada por método e não por atributo
	 * @return nova FaixaHoraria com os valores calculados
	 * @throws ExcecaoFaixaHorariaInvalida gerada se algum atributo 
	 * estiver incorreto ou der erro na construcao da nova FaixaHoraria
	 */
	public FaixaHoraria calculaFaixaHoraria(Hora hora, double faixaH)
		 throws ExcecaoFaixaHorariaInvalida {
		try {
			int minutosFH;
			int minAux;
			int minutosHoraInicio; // somente para facilitar o preenchimento

			// Marks the stored object as changed before horaInicio and horaFim are overwritten
			// below, so the persistence layer writes them back.
			if ((this.ODIgetState() & 2) != 0)
				ObjectStore.dirty(this);

			// Range length in minutes, truncated: 0.5 gives 30, 0.75 gives 45. A value under 1/60
			// gives 0, and the loop below never ends.
			minutosFH = (int) (faixaH * 60);

			// This instance's own horaInicio and horaFim are overwritten as a side effect, besides
			// building the returned object.
			horaInicio = new Hora(0, 0, 0);

			minutosHoraInicio = horaInicio.getHoras() * 60 + horaInicio
					.getMinutos();

			// Seconds of hora are dropped, so 0:29:59 counts as minute 29.
			minAux = hora.getHoras() * 60 + hora.getMinutos();

			// pega a hora e ideia 00:00 para poder calcular faixa horaria
			if ((minAux - minutosHoraInicio) < minutosFH) {
				horaFim = new Hora(0, 0, 0);
				horaFim = horaFim.somaMinutos(minutosFH);
			} else {

				// Moves to the second range, which matches hora exactly when hora sits on its
				// start, since the end is open.
				horaInicio = horaInicio.somaMinutos(minutosFH);

				/*
				 * Como é aberto no final, se a diferença da hora
				 * que ele quer ver com a hora iniciando daquela faixa
				 * é exatamente o valor de faixa, esse e exemplo, 
				 * significa que pertence a próxima faixa. 
				 */
				if (minAux - minutosHoraInicio == minutosFH) {
					// inicializa com a hora que ele quer ver	
					horaFim = new Hora(horaInicio);
					horaFim = horaFim.somaMinutos(minutosFH);
				} else {
					minutosHoraInicio = horaInicio.getHoras() * 60
							+ horaInicio.getMinutos();

					// Steps by whole ranges until hora is inside: 9:40 with 30 minutes stops at
					// start 9:30, end 10:00.
					while ((minAux - minutosHoraInicio) >= minutosFH) {
						horaInicio = horaInicio.somaMinutos(minutosFH);
						minAux = hora.getHoras() * 60 + hora.getMinutos();
						minutosHoraInicio = horaInicio.getHoras() * 60
								+ horaInicio.getMinutos();
					}

					// Basta somar para obter a hora final.					
					horaFim = new Hora(horaInicio);
					// For the last range of the day, e.g. 23:30 with 30 minutes, the end depends
					// on how somaMinutos handles passing midnight.
					horaFim = horaFim.somaMinutos(minutosFH);
				}
			}
		} catch (ExcecaoMinutosInvalido me) {
			// Hora errors from building or summing hours are all rewrapped as RES002.
			throw new ExcecaoFaixaHorariaInvalida(RES002,me);
		} catch (ExcecaoHorasInvalida he) {
			throw new ExcecaoFaixaHorariaInvalida(RES002,he);
		} catch (ExcecaoSegundosInvalido se) {
			throw new ExcecaoFaixaHorariaInvalida(RES002,se);
		}		
		// The returned object is separate from this one, but both hold the same computed Hora
		// objects.
		FaixaHoraria faixaHoraria = new FaixaHoraria(horaInicio, horaFim);
		return faixaHoraria;
	}
	
	/**
	 * Compara a FaixaHoraria fh com o objeto que está realizando a operação.
	 * Dependendo do resultado retorna: 
	 * -1 (ANTERIOR) se a FaixaHoraria passada como parâmetro(fh) está antes do objeto
	 * 0 (IGUAL) se o objeto é igual a FaixaHoraria passada como parâmetro(fh)
	 * +1 (POSTERIOR) se a FaixaHoraria passada como parâmetro(fh) está depois do objeto
	 * 
	 * @param fh the Object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object
	 *		is greater than, equal to, or less than the specified object.
	 */
	public int compareTo(FaixaHoraria fh) {
		// A negative state means the fields are not loaded yet; fetch before reading them.
		if ((this.ODIgetState() < 0))
			ObjectStore.fetch(this);
		int res=0;
		// Orders by start, then by end. The result tells where fh sits: -1 when this starts later,
		// i.e. fh comes first.
		if (this.horaInicio.depois(fh.getHoraInicio())) {
			res = ANTERIOR;
		} 
		else if ( this.horaInicio.equals(fh.getHoraInicio()) ) {
			// Same start, longer end here: fh ends first, so it is placed before.
			if ( this.horaFim.depois(fh.getHoraFim()) ) {
				res = ANTERIOR;
			} 
			else
				if (this.horaFim.antes(fh.getHoraFim())) {
					res = POSTERIOR;
				}
		}
		else {
			// This starts earlier than fh, so fh comes after it.
			res = POSTERIOR;
		}
		return res;
	}


	/**
	 * Retorno o momento padrão de fim da faixa horária.
	 * É aberto, não incluso na faixa horária.
	 * @return horaFim
	 */
	public Hora getHoraFim() {
		// Loads the fields from the store first when the object has not been read yet.
		if ((this.ODIgetState() < 0))
			ObjectStore.fetch(this);
		return horaFim;
	}


	/**
	 * Retorno a hora padrão de início da faixa horária. É fechado.
	 * @return horaInicio
	 */
	public Hora getHoraInicio() {
		if ((this.ODIgetState() < 0))
			ObjectStore.fetch(this);
		return horaInicio;
	}


	/**
	 * Programa principal para teste
	 * 
	 * @param args parâmetros que podem ser passados no método main como
	 * argumentos
	 */
	public static void main(String[] args) {

		CSIDebug.println("Inicio do Teste: ");
		
		try {
			double faixa = 0.50;
			FaixaHoraria fh = new FaixaHoraria();
			
			//TESTA METODO CALCULAFAIXAHORARIA
			
			CSIDebug.println("Testa calcula faixa horaria para FH = 0.5");
			CSIDebug.println("################################################");
			CSIDebug.println("Testa metodo calcula faixa horaria para hora 0:00:00 (meia noite)");
			// The same instance is reused for every call; each call rewrites its hours.
			FaixaHoraria faixaHoraria = fh.calculaFaixaHoraria(new Hora(0,0,0),faixa);
			CSIDebug.println("A faixa horaria que a hora 0:00:00 pertence eh:");
			CSIDebug.println("Hora Inicio: " + faixaHoraria.getHoraInicio().horaToString());
			CSIDebug.println("Hora Fim: " + faixaHoraria.getHoraFim().horaToString());
			CSIDebug.println("######################################################################");
			CSIDebug.println("Testa metodo calcula faixa horaria para hora 0:15:00 (meia noite)");
			faixaHoraria = fh.calculaFaixaHoraria(new Hora(0,15,0),faixa);
			CSIDebug.println("A faixa horaria que a hora 0:15:00 pertence eh:");
			CSIDebug.println("Hora Inicio: " + faixaHoraria.getHoraInicio().horaToString());
			CSIDebug.println("Hora Fim: " + faixaHoraria.getHoraFim().horaToString());
			CSIDebug.println("######################################################################");
			CSIDebug.println("Testa metodo calcula faixa horaria para hora 0:30:00 (meia noite)");
			faixaHoraria = fh.calculaFaixaHoraria(new Hora(0,30,0),faixa);
			CSIDebug.println("A faixa horaria que a hora 0:30:00 pertence eh:");
			CSIDebug.println("Hora Inicio: " + faixaHoraria.getHoraInicio().horaToString());
			CSIDebug.println("Hora Fim: " + faixaHoraria.getHoraFim().horaToString());
			CSIDebug.println("######################################################################");
			Hora horaAtual = new Hora();
			CSIDebug.println("Testa metodo calcula faixa horaria para hora atual: " + horaAtual.horaToString());
			faixaHoraria = fh.calculaFaixaHoraria(horaAtual, faixa);
			CSIDebug.println("A faixa horaria que a data atual pertence eh:");
			CSIDebug.println("Hora Inicio: " + faixaHoraria.getHoraInicio().horaToString());
			CSIDebug.println("Hora Fim: " + faixaHoraria.getHoraFim().horaToString());
			CSIDebug.println("######################################################################");
			CSIDebug.println("Testa metodo calcula faixa horaria para hora 23:30");
			faixaHoraria = fh.calculaFaixaHoraria(new Hora(23,30,0), faixa);
			CSIDebug.println("A faixa horaria que a hora 23:30:00 pertence eh:");
			CSIDebug.println("Hora Inicio: " + faixaHoraria.getHoraInicio().horaToString());
			CSIDebug.println("Hora Fim: " + faixaHoraria.getHoraFim().horaToString());
			CSIDebug.println("######################################################################");
			CSIDebug.println("Testa metodo calcula faixa horaria para hora 23:45");
			faixaHoraria = fh.calculaFaixaHoraria(new Hora(23,45,0), faixa);
			CSIDebug.println("A faixa horaria que a hora 23:45:00 pertence eh:");
			CSIDebug.println("Hora Inicio: " + faixaHoraria.getHoraInicio().horaToString());
			CSIDebug.println("Hora Fim: " + faixaHoraria.getHoraFim().horaToString());
			CSIDebug.println("######################################################################");

			//TESTA METODO COMPARETO
			
			CSIDebug.println("Testa metodo compareTo para fh1 = (9:00 ; 10:30) e fh2 = (9:30 ; 11:00)");
			CSIDebug.println("O resultado deve ser -1");
			FaixaHoraria fh1 = new FaixaHoraria(new Hora(9,0,0), new Hora(10,30,0));
			FaixaHoraria fh2 = new FaixaHoraria(new Hora(9,30,0), new Hora(11,0,0));
			CSIDebug.println("O resultado eh: " + fh1.compareTo(fh2));
			CSIDebug.println("######################################################################");
			CSIDebug.println("Testa metodo compareTo para fh1 = (9:00 ; 11:00) e fh2 = (9:00 ; 11:00)");
			CSIDebug.println("O resultado deve ser 0");
			fh1 = new FaixaHoraria(new Hora(9,0,0), new Hora(11,0,0));
			fh2 = new FaixaHoraria(new Hora(9,0,0), new Hora(11,0,0));
			CSIDebug.println("O resultado eh: " + fh1.compareTo(fh2));
			CSIDebug.println("######################################################################");
			CSIDebug.println("Testa metodo compareTo para fh1 = (10:00 ; 11:00) e fh2 = (9:00 ; 10:00)");
			CSIDebug.println("O resultado deve ser 1");
			fh1 = new FaixaHoraria(new Hora(10,0,0), new Hora(11,0,0));
			fh2 = new FaixaHoraria(new Hora(9,0,0), new Hora(10,0,0));
			CSIDebug.println("O resultado eh: " + fh1.compareTo(fh2));
			CSIDebug.println("######################################################################");
			
			//TESTA CONSTRUTORES
			
			CSIDebug.println("Testa construtor de Faixa Horaria");
			try{
				CSIDebug.println("######################################################################");
				CSIDebug.println("Tenta construir com hora inicio = hora fim. Tem que gerar excecao");
				// Two Hora() built back to back are expected to be equal here; this holds only if
				// Hora() has no finer precision than the equality check.
				new FaixaHoraria(new Hora(),new Hora());
			} catch(ExcecaoFaixaHorariaInvalida e){
				CSIDebug.println("gerou Excecao teste!");
			}
			Hora horaTeste = null;
			try{
				CSIDebug.println("######################################################################");
				CSIDebug.println("Tenta construir com hora inicial nula. Tem que gerar excecao");
				new FaixaHoraria(horaTeste, new Hora());
			} catch(ExcecaoFaixaHorariaInvalida e){
				CSIDebug.println("gerou Excecao teste!");
			}
			try{
				CSIDebug.println("######################################################################");
				CSIDebug.println("Tenta construir com hora final nula. Tem que gerar excecao");
				new FaixaHoraria(new Hora(), horaTeste);
			} catch(ExcecaoFaixaHorariaInvalida e){
				CSIDebug.println("gerou Excecao teste!");
			}
			
		} catch (ExcecaoFaixaHorariaInvalida e) {
			e.printStackTrace();
		} catch (ExcecaoMinutosInvalido e) {
			e.printStackTrace();
		} catch (ExcecaoHorasInvalida e) {
			e.printStackTrace();
		} catch (ExcecaoSegundosInvalido e) {
			e.printStackTrace();
		}

	}


	/**
	 * Setta o momento padrão de fim da faixa horária. 
	 * É aberto, não incluso na faixa horária.
	 * @param nHoraFim momento padrão de fim da faixa horária. 
	 * É aberto, não incluso na faixa horária.
	 */
	public void setHoraFim(Hora nHoraFim) throws ExcecaoFaixaHorariaInvalida {

		// Setters skip the start and end checks of the constructor, so a null or equal pair can be
		// set through them.
		if ((this.ODIgetState() & 2) != 0)
			ObjectStore.dirty(this);
		
		this.horaFim = nHoraFim;
	}


	/**
	 * Setta o momento padrão de início da faixa horária.
	 * É fechado.
	 * @param nHoraInicio momento padrão de início da faixa horária.
	 * É fechado.
	 */
	public void setHoraInicio(Hora nHoraInicio)
		throws ExcecaoFaixaHorariaInvalida {

		if ((this.ODIgetState() & 2) != 0)
			ObjectStore.dirty(this);

		this.horaInicio = nHoraInicio;
	}


	private transient ObjectReference ODIref;
	
	public transient byte ODIObjectState;
	
	/**
	 * The reference and state are transient and belong to the persistence layer; they are not
	 * serialized.
	 */
	public ObjectReference ODIgetRef() {
		return ODIref;
	}
	
	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}
	
	public byte ODIgetState() {
		return ODIObjectState;
	}
	
	public void ODIsetState(byte value) {
		ODIObjectState = value;
	}
	
	/**
	 * Looked up by name, so it must match the class name if the class is moved or renamed.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.consultas.FaixaHoraria");
	
	protected synchronized Object clone() throws java.lang.CloneNotSupportedException {

		// Fields must be loaded before copying, or the clone would copy unloaded fields.
		if ((ODIgetState() < 0))
			ObjectStore.fetch(this);
			
		FaixaHoraria newFaixaHoraria = (FaixaHoraria) super.clone();
		// The copy gets a new hash code, no store reference and state 0, so it is treated as a
		// new, unstored object.
		newFaixaHoraria.ODITheHashCode = newFaixaHoraria.ODIComputeHashCode();
		newFaixaHoraria.ODIsetRef(null);
		newFaixaHoraria.ODIsetState((byte) 0);
		
		return newFaixaHoraria;
	}
	
	/**
	 * Based on the stored counter value, not on the hours, and equals is not overridden.
	 */
	public int hashCode() {
		
		if ((this.ODIgetState() < 0))
			ObjectStore.fetch(this);
		
		return ODITheHashCode;

	}

	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}
	public void initializeContents(com.odi.GenericObject generic)
	{
		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;		
		// Field indexes 1 to 3 must match the order of fields in FaixaHorariaClassInfo.
		this.ODITheHashCode = generic.getIntField(1,classInfo);
		this.horaInicio = (com.fensaro.info.datas.Hora) generic.getClassField(2,classInfo);
		this.horaFim = (com.fensaro.info.datas.Hora) generic.getClassField(3,classInfo);
	}
	public void flushContents(com.odi.GenericObject generic)
	{
		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		// Writes in the same index order that initializeContents reads.
		generic.setIntField(1, ODITheHashCode,classInfo);
		generic.setClassField(2, horaInicio,classInfo);
		generic.setClassField(3, horaFim,classInfo);
	}
	public void clearContents() {
		// Empties the object; a later read must reload the fields through fetch.
		this.ODITheHashCode = 0;
		this.horaInicio = null;
		this.horaFim = null;
	}

	/**
	 * Construtor usado pela camada de persistência ao criar a instância.
	 */
	public FaixaHoraria(ClassInfo info) {
	}
}
