package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Monthly periodicity on a fixed day, limited to the months enabled in executaNoMes, with optional
 * postponement off weekends.
 */
public class PeriodicidadePorDia extends DadosTarefasPeriodicas {
	/**
	 * Define o dia em que a tarefa deve ser executada no mes.
	 * 
	 */
	private DiaMeses diaExecucao;

	/**
	 * Array de indicadores de mês em que a execução deve ser realizada. Sempre
	 * terá 12 posições
	 * 
	 */
	private boolean[] executaNoMes;

	/**
	 * Pospõe a execução para o dia seguinte caso caia em um sábado.
	 * 
	 */
	private boolean postergaSabados;

	/**
	 * Pospõe a execução para segunda-feira caso caia em um domingo.
	 * 
	 */
	private boolean postergaDomingos;

	/**
	 * Indica se a execução deve ser postergada caso caia em um feriado.
	 * 
	 */
	private boolean postergaFeriados;

	public static final int QTD_MESES = 12;

	public PeriodicidadePorDia(Data dataHoraInicial, int qtdExecucoes, DiaMeses dia, boolean[] mesesExecucao,
			boolean postergaSabados, boolean postergaDomingos, boolean postergaFeriados)
					throws ExcecaoDataHoraInvalida, ExcecaoIndicadoresExecucaoInvalidos {

		super(dataHoraInicial, qtdExecucoes);
		try {
			setExecutaNoMes(mesesExecucao);
		} catch (ExcecaoIndicadoresExecucaoInvalidos eiei) {
			throw eiei;
		}
		setDiaExecucao(dia);
		setPostergaSabados(postergaSabados);
		setPostergaDomingos(postergaDomingos);
		setPostergaFeriados(postergaFeriados);

	}

	/**
	 * Holidays execute unless they are marked for postponement.
	 */
	public boolean checaExecucaoFeriado() {
		return !this.getPostergaFeriados();
	}

	public DiaMeses getDiaExecucao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return diaExecucao;
	}

	public boolean[] getExecutaNoMes() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return executaNoMes;
	}

	/**
	 * Metodo que retorna se a data de execução deve ser postergada para a segunda
	 * em caso de cair no domingo true = postergar para segunda
	 * 
	 * @return the postergaDomingos
	 */
	public boolean getPostergaDomingos() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return postergaDomingos;
	}

	public boolean getPostergaFeriados() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return postergaFeriados;
	}

	/**
	 * Metodo que retorna se a data de execução deve ser postergada para o dia
	 * seguinte em caso de cair no sabado true = postergar
	 * 
	 * @return the postergaSabados
	 */
	public boolean getPostergaSabados() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return postergaSabados;
	}

	/**
	 * Returns a copy of the date moved to the last day of its month. February gets 29 in leap
	 * years, and the default case is unreachable for months 1 to 12.
	 */
	private static Data getUltimoDiaDoMes(Data dataInteresse) {
		Data dataRet = new Data(dataInteresse);
		int mes = dataRet.getMes() - 1;
		int dia;
		try {
			switch (mes) {
			case 1:
				if (Data.eBissexto(dataRet.getAno())) {
					dia = 29;
				} else {
					dia = 28;
				}
				break;

			case 3:
			case 5:
			case 8:
			case 10:
				dia = 30;
				break;

			case 0:
			case 2:
			case 4:
			case 6:
			case 7:
			case 9:
			case 11:
				dia = 31;
				break;

			default:
				dia = 30;
			}
			dataRet.setDia(dia);
		} catch (ExcecaoDiaInvalido | ExcecaoAnoInvalido erro) {
		}

		return dataRet;
	}

	public void setDiaExecucao(DiaMeses newValue) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		diaExecucao = newValue;
	}

	/**
	 * Requires exactly 12 flags with at least one of them true. Otherwise the search in
	 * verificaProximaDataExecucao could never find a month. The array is stored without a copy.
	 */
	public void setExecutaNoMes(boolean[] newValue) throws ExcecaoIndicadoresExecucaoInvalidos {
		boolean[] fetchedArray = null;
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		int i = 0;
		if (newValue.length != QTD_MESES) {
			throw new ExcecaoIndicadoresExecucaoInvalidos();
		} else {
			for (i = 0; i < QTD_MESES; i++) {
				if (newValue != fetchedArray) {
					ObjectStore.fetch(newValue);
					fetchedArray = newValue;
				}
				if (newValue[i]) {
					break;
				}
			}
			if (i >= QTD_MESES) {
				throw new ExcecaoIndicadoresExecucaoInvalidos();
			}
		}
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		executaNoMes = newValue;
	}

	/**
	 * Metodo que atualiza se a data de execução deve ser postergada para a segunda
	 * em caso de cair no domingo true = postergar para segunda
	 * 
	 * @param newValue the postergaDomingos to set
	 */
	public void setPostergaDomingos(boolean newValue) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		postergaDomingos = newValue;
	}

	public void setPostergaFeriados(boolean newValue) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		postergaFeriados = newValue;
	}

	/**
	 * Metodo que atualiza se a data de execução deve ser postergada para o dia
	 * seguinte em caso de cair no sabado true = postergar
	 * 
	 * @param newValue the postergaSabados to set
	 */
	public void setPostergaSabados(boolean newValue) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		postergaSabados = newValue;
	}

	public Data verificaProximaDataExecucao(Data dataExecucaoAnterior) throws ExcecaoDataHoraInvalida {
		Data dataRet;
		boolean[] fetchedArray = null;

		if (dataExecucaoAnterior == null) {
			throw new ExcecaoDataHoraInvalida();
		}

		// resgata o dia seguinte ao da execução anterior
		dataRet = dataExecucaoAnterior.somaDias(1);

		// Scans at most 12 months starting from the day after the previous run. The null return is
		// reached only when no month is enabled.
		for (int qtds_meses_a_testar = QTD_MESES; qtds_meses_a_testar > 0; qtds_meses_a_testar--) {
			int mes = dataRet.getMes() - 1;
			boolean[] executaNoMes = this.getExecutaNoMes();
			if (executaNoMes != fetchedArray) {
				ObjectStore.fetch(executaNoMes);
				fetchedArray = executaNoMes;
			}
			if (executaNoMes[mes]) {
				// A day value of 0 means the last day of the month. When the requested day is
				// invalid for the month (for example 31 in April), the date falls back to day 1 of
				// the next month without rechecking that month's flag.
				if (getDiaExecucao().getValorDia() == 0) {
					dataRet = PeriodicidadePorDia.getUltimoDiaDoMes(dataRet);
				} else if (getDiaExecucao().getValorDia() == 1) {
					try {
						dataRet.setDia(1);
					} catch (ExcecaoDiaInvalido invalido) {

					}
				} else {
					try {
						dataRet.setDia(getDiaExecucao().getValorDia());
					} catch (ExcecaoDiaInvalido invalido1) {
						try {
							dataRet.setDia(1);
						} catch (ExcecaoDiaInvalido invalido2) {

						}
						dataRet = dataRet.somaMeses(1);
					}
				}

				// Trecho de verificacao do fim de semana
				// Enquanto tiver sábado ou domingo entra no processo
				boolean flag = true;
				int diasemana;
				while (flag) {
					// 0 = domingo ... 6 = sabado (DiaDaSemana: 0 = segunda ... 6 = domingo)
					diasemana = (dataRet.getDiaDaSemana().getCodigo() + 1) % 7;
					// A postponed Saturday lands on Sunday, and the loop then postpones it again
					// when postergaDomingos is also set.
					if (diasemana == 6 && getPostergaSabados()) {
						// Caso o dia seja sábado e esteja marcado para adiar, avança um dia
						dataRet = dataRet.somaDias(1);
					} else if (diasemana == 0 && getPostergaDomingos()) {
						// Caso o dia seja domingo e esteja marcado para adiar, avança um dia
						dataRet = dataRet.somaDias(1);
					} else {
						flag = false;
					}
				}

				// retorna a data final
				return dataRet;
			}
			// Moves to day 1 first, so that adding a month cannot fail on a short month, for
			// example from 31 January.
			try {
				dataRet.setDia(1);
			} catch (ExcecaoDiaInvalido invalido) {

			}
			dataRet = dataRet.somaMeses(1);
		}
		return null; // nunca deveria chegar aqui
	}

	public void initializeContents(GenericObject object) {
		ClassInfo myClassInfo = PeriodicidadePorDia.myOdiClassInfoInstance;
		diaExecucao = (DiaMeses) object.getClassField(1, myClassInfo);
		executaNoMes = (boolean[]) object.getArrayField(2, myClassInfo);
		postergaSabados = object.getBooleanField(3, myClassInfo);
		postergaDomingos = object.getBooleanField(4, myClassInfo);
		postergaFeriados = object.getBooleanField(5, myClassInfo);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myClassInfo = PeriodicidadePorDia.myOdiClassInfoInstance;
		object.setClassField(1, diaExecucao, myClassInfo);
		object.setArrayField(2, executaNoMes, myClassInfo);
		object.setBooleanField(3, postergaSabados, myClassInfo);
		object.setBooleanField(4, postergaDomingos, myClassInfo);
		object.setBooleanField(5, postergaFeriados, myClassInfo);
		super.flushContents(object);
	}

	public void clearContents() {
		diaExecucao = null;
		executaNoMes = null;
		postergaSabados = false;
		postergaDomingos = false;
		postergaFeriados = false;
		super.clearContents();
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tarefas.PeriodicidadePorDia");

	public PeriodicidadePorDia(ClassInfo info) {
		super(info);
	}
}
