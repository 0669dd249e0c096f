/*
 * Advances a date by a fixed number of minutes, hours or days, taken from a FaixaPeriodicidade,
 * and lets Saturdays and Sundays be accepted or skipped. The class is persisted through the
 * com.odi object store. Each getter fetches the object when its state is negative, and each setter
 * marks it dirty when bit 2 of the state is set. initializeContents, flushContents and
 * clearContents move the four fields to and from a GenericObject in the slot order defined by
 * PeriodicidadeGenericaClassInfo. The holiday flag is only reported by checaExecucaoFeriado and
 * plays no part in the date calculation.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.Hora;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class PeriodicidadeGenerica extends DadosTarefasPeriodicas {
	/**
	 * @directed true
	 * @supplierCardinality 1
	 * @clientCardinality 1
	 */
	private FaixaPeriodicidade periodicidade;
	/**
	 * Unit codes of this class; only DIAS is compared in verificaProximaDataExecucao, while
	 * minutes and hours are matched against FaixaPeriodicidade's own constants.
	 */
	public static final int MINUTOS = 1;
	public static final int HORAS = 2;
	public static final int DIAS = 3;

	private boolean executaSabados, executaDomingos, executaFeriados;
	
	public PeriodicidadeGenerica(Data dataHoraInicial, int qtdMaximaExecucoes,
			FaixaPeriodicidade periodicidade, boolean executaSabado,
			boolean executaDomingo, boolean executaFeriado) 
		throws ExcecaoDataHoraInvalida, ExcecaoPeriodicidadeInvalida {
		
		// The weekend and holiday flags are assigned directly, but the periodicity goes through
		// setPeriodicidade so a null range is refused with ExcecaoPeriodicidadeInvalida.
		super(dataHoraInicial, qtdMaximaExecucoes);
		this.executaSabados = executaSabado;
		this.executaDomingos = executaDomingo;
		this.executaFeriados = executaFeriado;
		
		try {
			setPeriodicidade(periodicidade);
		} catch (ExcecaoPeriodicidadeInvalida epi) {
			throw epi;
		}
	}	

	 public boolean checaExecucaoFeriado() {
	 	return getExecutaFeriados();
	 }
	
	public boolean getExecutaDomingos() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return executaDomingos;
	}

	public boolean getExecutaFeriados() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return executaFeriados;
	}

	public boolean getExecutaSabados() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return executaSabados;
	}

	public FaixaPeriodicidade getPeriodicidade() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return periodicidade;
	}

	public void setExecutaDomingos(boolean newValue) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		executaDomingos = newValue;
	}

	public void setExecutaFeriados(boolean newValue) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		executaFeriados = newValue;
	}

	public void setExecutaSabados(boolean newValue) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		executaSabados = newValue;
	}

	public void setPeriodicidade(FaixaPeriodicidade newValue)
			throws ExcecaoPeriodicidadeInvalida {
		// Fetching first and rejecting null before marking dirty means a refused value leaves the
		// object neither changed nor marked dirty.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (newValue == null) {
			throw new ExcecaoPeriodicidadeInvalida();
		}
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		periodicidade = newValue;
	}

	/**
	 * Throws on a null previous date; otherwise works on a new Data built from it.
	 */
	public Data verificaProximaDataExecucao(Data dataExecucaoAnterior)
			throws ExcecaoDataHoraInvalida {
		Data dataFim = null;
		
		if (dataExecucaoAnterior == null) {
			throw new ExcecaoDataHoraInvalida();
		}
		
		dataFim = new Data(dataExecucaoAnterior);
		int dia;
		// A weekend date ends the loop only when its flag is set, otherwise another full period is
		// added; for example, a one-day step from Friday with both flags off passes Saturday and
		// Sunday and returns Monday.
		do {
			// The unit holds FaixaPeriodicidade's constants (HORAS=1, MINUTOS=2). For example,
			// 90 minutes at 10:50 gives 140 minutes, which becomes 20 minutes and hours 10+2=12.
			if (this.getPeriodicidade().getUnidade() == FaixaPeriodicidade.MINUTOS) {
				Hora h;
				int val;
				h = dataFim.getHora();
				val = h.getMinutos() + this.getPeriodicidade().getValor();
				if (val >= 60) {
					try {
						h.setMinutos(val % 60);
					} catch (ExcecaoMinutosInvalido invalido) {
	
					}
					// Carries overflow minutes into hours and then whole days; for example, 23:50
					// plus 30 minutes gives val 80, minutes 20 and horas 24, so the hour becomes 0
					// and one day is added.
					int horas = h.getHoras() + (val / 60);
					if (horas >= 24) {
						try {
							h.setHoras(horas % 24);
						} catch (ExcecaoHorasInvalida invalida) {
	
						}
						dataFim = dataFim.somaDias(horas / 24);
					} else {
						try {
							h.setHoras(h.getHoras() + (val / 60));
						} catch (ExcecaoHorasInvalida invalida) {
	
						}
					}
				} else {
					try {
						h.setMinutos(val);
					} catch (ExcecaoMinutosInvalido invalido) {
	
					}
				}
				try {
					dataFim.setHora(h);
				} catch (ExcecaoHoraInvalida invalida) {
	
				}
			} else if (this.getPeriodicidade().getUnidade() == FaixaPeriodicidade.HORAS) {
				Hora h;
				int val;
				h = dataFim.getHora();
				val = h.getHoras() + this.getPeriodicidade().getValor();
				// Hours past midnight roll into days: 22h plus 5 gives val 27, so the hour becomes
				// 3 and one day is added.
				if (val >= 24) {
					try {
						h.setHoras(val % 24);
					} catch (ExcecaoHorasInvalida invalida) {
	
					}
					dataFim = dataFim.somaDias(val / 24);
				} else {
					try {
						h.setHoras(val);
					} catch (ExcecaoHorasInvalida invalida) {
	
					}
				}
				try {
					dataFim.setHora(h);
				} catch (ExcecaoHoraInvalida invalida) {
	
				}
			} else if (this.getPeriodicidade().getUnidade() == DIAS) {
				// The day unit adds whole days with no carry step.
				dataFim = dataFim.somaDias(this.getPeriodicidade().getValor());
			}
			// DiaDaSemana codes run 0 = Monday ... 6 = Sunday; shifted so that 0 is Sunday and 6 is
			// Saturday.
			dia = (dataFim.getDiaDaSemana().getCodigo() + 1) % 7;
			// Sábado marcado para execução: aceita a data
			if (dia == 6 && this.getExecutaSabados()) {
				break;
			}
			// Domingo marcado para execução: aceita a data
			if (dia == 0 && this.getExecutaDomingos()) {
				break;
			}
			// Fim de semana sem execução: calcula o próximo período
		} while (dia == 6 || dia == 0);
		return dataFim;
	}

	/**
	 * Field numbers 1 to 4 must match the order of the fields array in
	 * PeriodicidadeGenericaClassInfo; the superclass reads its own fields afterwards.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo myClassInfo = PeriodicidadeGenerica.myOdiClassInfoInstance;
		periodicidade = (FaixaPeriodicidade) object.getClassField(1,
				myClassInfo);
		executaSabados = object.getBooleanField(2, myClassInfo);
		executaDomingos = object.getBooleanField(3, myClassInfo);
		executaFeriados = object.getBooleanField(4, myClassInfo);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myClassInfo = PeriodicidadeGenerica.myOdiClassInfoInstance;
		object.setClassField(1, periodicidade, myClassInfo);
		object.setBooleanField(2, executaSabados, myClassInfo);
		object.setBooleanField(3, executaDomingos, myClassInfo);
		object.setBooleanField(4, executaFeriados, myClassInfo);
		super.flushContents(object);
	}

	/**
	 * Resets every field to its Java default, including null for periodicidade, then lets the
	 * superclass clear its own fields.
	 */
	public void clearContents() {
		periodicidade = null;
		executaSabados = false;
		executaDomingos = false;
		executaFeriados = false;
		super.clearContents();
	}

	/**
	 * Looked up by the fully qualified class name, which must stay in step with the class's actual
	 * package and name.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.tarefas.PeriodicidadeGenerica");

	/**
	 * Constructor used by PeriodicidadeGenericaClassInfo.create; it sets none of this class's
	 * fields.
	 */
	public PeriodicidadeGenerica(ClassInfo info) {
		super(info);
	}
}
