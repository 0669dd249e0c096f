package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.ExcecaoDiaFinalInvalido;
import com.fensaro.info.datas.ExcecaoDiaInicialInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

	/**
	 * A day range plus the rule for shifting a due date. The rule is: if paraDia falls before
	 * diaInicio, nMesesApos must be at least 1.
	 */
	public class FaixaDias extends IntervaloDias {
	
		private int paraDia;
		private int nMesesApos;
		private int numeroDiasEntreParcelas;
	
		/**
		 * Message code used when a new start day would pass paraDia while nMesesApos is below 1.
		 */
		private static final String MENSAGEM1 = "PL27";

		/**
		 * Persistence metadata; initializeContents and flushContents read and write fields 1 to 3
		 * through it.
		 */
		static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.FaixaDias");

		/**
		 * Construtor do objeto.
		 * @param int diaInicio
		 * @param int diaFim
		 * @param int paraDia
		 * @param int numeroMesesApos
		 * @param int numeroDiasEntreParcelas
		 * 
		 */
		public FaixaDias(int diaInicio, int diaFim, int paraDia, int numeroMesesApos, int numeroDiasEntreParcelas)
		throws ExcecaoDiaInicialInvalido, ExcecaoDiaFinalInvalido, ExcecaoDiaInvalido, ExcecaoNMesesAposInvalido{ 
			//Garante ordem correta na criação de uma faixa de dias
			this.setParaDia(31); this.setNMesesApos(1);
			// The placeholders paraDia=31 and nMesesApos=1 come first, so the real setters below
			// pass the cross-checks no matter what order the values arrive in.
			this.setDiaInicio(1); this.setDiaFim(31);
			// Each setter validates against fields already set. The start day is set while
			// nMesesApos is still 1, so it cannot fail on the paraDia rule.
			this.setDiaInicio(diaInicio);
			this.setDiaFim(diaFim);
			this.setParaDia(paraDia);
			// This is where an invalid combination is finally rejected. For example,
			// (10,15,5,0,...) throws because 5 < 10 and 0 < 1.
			this.setNMesesApos(numeroMesesApos);
			this.setNumeroDiasEntreParcelas(numeroDiasEntreParcelas);
		}

		/**
		 * Método equals
		 * @param Object obj
		 * @return boolean
		 */
		public boolean equals(Object obj) {
		    // This check also rejects null. The cast below is safe only because of it.
		    if (!(obj instanceof FaixaDias)) return false;

			FaixaDias aux = (FaixaDias) obj;

			// Equality needs the inherited day range to match as well as all three fields of this
			// class.
			if (super.equals(obj) &&
				Procedimentos.compara(this.getParaDia(), aux.getParaDia()) &&
				Procedimentos.compara(this.getNMesesApos(), aux.getNMesesApos()) &&
				Procedimentos.compara(this.getNumeroDiasEntreParcelas(), aux.getNumeroDiasEntreParcelas()))
					return true;
				else
					return false;
		}


		/**
		 * Retorna o número de meses após a parcela
		 * @return int
		 * 
		 */
		public int getNMesesApos() {
			// A negative state means the fields have not been loaded from the store yet, so fetch
			// them before reading.
			if (super.ODIObjectState < 0)
				ObjectStore.fetch(this);
			return nMesesApos;
		}

		/**
		 * Retorna o número de dias entre uma parcela e outra
		 * @return int
		 * 
		 */
		public int getNumeroDiasEntreParcelas() {
			if (super.ODIObjectState < 0)
				ObjectStore.fetch(this);
			return numeroDiasEntreParcelas;
		}

		/**
		 * Retorna o dia para o qual deve ser jogado o vencimento da parcela
		 * @return int
		 * 
		 */
		public int getParaDia() {
			if (super.ODIObjectState < 0)
				ObjectStore.fetch(this);
			return paraDia;
		}


		/**
		 * A self-test driver that checks the paraDia and nMesesApos constraints both ways.
		 */
		public static void main(String[] args) {
			
			Testador t = null;
			try{ 
				t = new Testador("FaixaDias");
				FaixaDias fd1 = new FaixaDias(1, 5, 10, 1, 20);
				
				// Negativo 1
				try{
					new FaixaDias(10, 15, 5, 0, 20);
					t.imprime("Erro: ", "Erro!", "Esperava-se um erro!");
				} catch(ExcecaoNMesesAposInvalido e){
					t.imprime("Erro: ", "ERRO!", "ERRO!");
				}
				
				// Positivo 1
				t.imprime("Número de dias entre parcelas: ", 20, fd1.getNumeroDiasEntreParcelas());
				t.imprime("Para dia: ", 10, fd1.getParaDia());
				t.imprime("Número de meses após: ", 1, fd1.getNMesesApos());
				// Positivo 2
				fd1.setNumeroDiasEntreParcelas(20);
				t.imprime("Número de dias entre parcelas: ", 20, fd1.getNumeroDiasEntreParcelas());
				fd1.setParaDia(10);
				t.imprime("Para dia: ", 10, fd1.getParaDia());
				fd1.setNMesesApos(2);
				t.imprime("Para dia: ", 2, fd1.getNMesesApos());
				
				// This is valid because paraDia 12 is not before start day 10, so 0 months is
				// allowed.
				FaixaDias fd2 = new FaixaDias(10, 15, 12, 0, 20);
				
				// Negativo 2
				try{
					// A start of 13 would put paraDia 12 before the range start while nMesesApos
					// is 0, so this must throw.
					fd2.setDiaInicio(13);
					t.imprime("Erro: ", "Erro!", "Esperava-se um erro!");
				} catch(ExcecaoDiaInicialInvalido e){
					t.imprime("Erro: ", "ERRO!", "ERRO!");
				}
				
				// Negativo 3
				try{
					fd2.setParaDia(5);
					t.imprime("Erro: ", "Erro!", "Esperava-se um erro!");
				} catch(ExcecaoNMesesAposInvalido e){
					t.imprime("Erro: ", "ERRO!", "ERRO!");
				}
				// nMesesApos has to be raised first; after that, paraDia 5 (earlier than start day
				// 10) becomes legal.
				fd2.setNMesesApos(1);
				fd2.setParaDia(5);
				
				// Negativo 4
				try{
					// Must throw now, since paraDia 5 is before start day 10.
					fd2.setNMesesApos(0);
					t.imprime("Erro: ", "Erro!", "Esperava-se um erro!");
				} catch(ExcecaoNMesesAposInvalido e){
					t.imprime("Erro: ", "ERRO!", "ERRO!");
				}
				t.finaliza();
			}catch(IOException e){
				System.out.println("Erro: " + e);
				System.exit(1);			
			} catch(ExcecaoP2k e){
				
				try{ 
					t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
					t.finaliza();
				}catch(Exception ex){
					//Nada a fazer
				}
				System.exit(1);
			}
		}

	public void setDiaInicio(int novoValor) throws ExcecaoDiaInicialInvalido {
		// Rejects a start day after paraDia only when no month shift is set. Equal days are
		// allowed.
		if (this.getParaDia() < novoValor && this.getNMesesApos() < 1)
			throw new ExcecaoDiaInicialInvalido(MENSAGEM1);
		else
			super.setDiaInicio(novoValor);
	}


	/**
	 * Seta o número de meses após a parcela
	 * @param int numeroMesesApos
	 * @return void
	 * @throws ExcecaoNMesesAposInvalido
	 * 
	 */
	public void setNMesesApos(int numeroMesesApos)
		throws ExcecaoNMesesAposInvalido {
			if (super.ODIObjectState < 0)
				ObjectStore.fetch(this);
	
			// Zero or negative months are refused only when paraDia is earlier than the start day.
			if (this.getParaDia() < this.getDiaInicio() && numeroMesesApos < 1)
				throw new ExcecaoNMesesAposInvalido();
			// This bit marks a persistent instance whose change must be registered before the
			// field is written.
			if ((super.ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			nMesesApos = numeroMesesApos;
	}

	/**
	 * Seta o número de dias entre uma parcela e outra
	 * @param int novoValor
	 * @return void
	 * 
	 */
	public void setNumeroDiasEntreParcelas(int novoValor) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		numeroDiasEntreParcelas = novoValor;
	}


	/**
	 * Seta o dia para o qual deve ser jogado o vencimento da parcela
	 * @param int paraDia
	 * @return void
	 * @throws ExcecaoDiaInvalido
	 * @throws ExcecaoNMesesAposInvalido
	 * 
	 */
	public void setParaDia(int paraDia)
		throws ExcecaoDiaInvalido, ExcecaoNMesesAposInvalido {
			if (super.ODIObjectState < 0)
				ObjectStore.fetch(this);

			// paraDia must be a calendar day from 1 to 31.
			if (paraDia < 1 || paraDia > 31) throw new ExcecaoDiaInvalido();

			// A target day earlier than the range start needs at least a one-month shift already
			// in place.
			if (paraDia < this.getDiaInicio() && this.getNMesesApos() < 1)
				throw new ExcecaoNMesesAposInvalido();

			if ((super.ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			this.paraDia = paraDia;
	}

	/**
	 * No-argument constructor kept private; outside code must go through the validating
	 * constructor.
	 */
	private FaixaDias() {}

	/**
	 * The field indexes 1 to 3 must match the order in the FaixaDiasClassInfo fields array.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo = FaixaDias.myOdiClassInfoInstance;
		paraDia = object.getIntField(1, classInfo);
		nMesesApos = object.getIntField(2, classInfo);
		numeroDiasEntreParcelas = object.getIntField(3, classInfo);
		super.initializeContents(object);
	}

	/**
	 * Writes in the same index order that initializeContents reads.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = FaixaDias.myOdiClassInfoInstance;
		object.setIntField(1, paraDia, classInfo);
		object.setIntField(2, nMesesApos, classInfo);
		object.setIntField(3, numeroDiasEntreParcelas, classInfo);
		super.flushContents(object);
	}

	public void clearContents() {
		paraDia = 0;
		nMesesApos = 0;
		numeroDiasEntreParcelas = 0;
		super.clearContents();
	}

	/**
	 * Used by FaixaDiasClassInfo.create to build empty instances that the store then fills.
	 */
	public FaixaDias(ClassInfo info) {
		super(info);
	}
}
