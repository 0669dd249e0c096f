package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * <b>Descricao</b>: Periodicidade por semana
 */
public class PeriodicidadePorSemana extends DadosTarefasPeriodicas
{
     private boolean[] executaNoDiaDaSemana;

     private boolean executaFeriados;

     public static final int QTD_DIAS_SEMANA = 7;

     /**
      * Construtor
      * @param dataHoraInicial Data e Hora da primeira execucao
      * @param diasExecucao Indicadores de execucao de cada dia da semana
      * @param executaFeriados Flag de execucao em feriados
      */
     public PeriodicidadePorSemana(Data dataHoraInicial, int qtdExecucoes,
          boolean[] diasExecucao,
          boolean executaFeriados) throws  ExcecaoDataHoraInvalida,
          ExcecaoIndicadoresExecucaoInvalidos
     {
          super(dataHoraInicial, qtdExecucoes);

          // Rethrows unchanged, so the exception reaches the caller as if no try block were here.
          try
          {
               this.setExecutaNoDiaDaSemana(diasExecucao);
          }
          catch(ExcecaoIndicadoresExecucaoInvalidos eiei)
          {
               throw eiei;
          }

          this.setExecutaFeriados(executaFeriados);

          return;
     }

     /**
      * Retorna flag de verificacao de execucao em feriados
      * @return Flag de verificacao de execucao em feriados
      */
     public boolean checaExecucaoFeriado()
     {
          return getExecutaFeriados();
     }

     /**
      * Get accessor for persistent attribute: executaFeriados
      */
     public boolean getExecutaFeriados()
     {
          // A negative state means the fields are not loaded yet, so fetch before reading.
          if (this.ODIObjectState < 0)
          {
              ObjectStore.fetch(this);
          }
        

          return this.executaFeriados;
     }

     /**
      * Get accessor for persistent attribute: executaNoDiaDaSemana
      */
     public boolean[] getExecutaNoDiaDaSemana()
     {
          if (this.ODIObjectState < 0)
          {
              ObjectStore.fetch(this);
          }
        

          return this.executaNoDiaDaSemana;
     }

     /**
      * Set accessor for persistent attribute: executaFeriados
      */
     public void setExecutaFeriados(boolean newValue)
     {
          // Bit 2 marks a persistent object; it must be flagged dirty or the new value is lost on
          // commit.
          if ((this.ODIObjectState & 2) != 0)
          {
              ObjectStore.dirty(this);
          }
        

          this.executaFeriados = newValue;
     }

     /**
      * Set accessor for persistent attribute: executaNoDiaDaSemana
      */
     public void setExecutaNoDiaDaSemana(boolean[] newValue) throws  ExcecaoIndicadoresExecucaoInvalidos
     {
          boolean[] ultimoVetor = null;
          if (this.ODIObjectState < 0)
          {
              ObjectStore.fetch(this);
          }
        

          int i = 0;

          // The array must hold one flag per weekday. A null array fails here with a
          // NullPointerException instead of the domain exception.
          if (newValue.length != PeriodicidadePorSemana.QTD_DIAS_SEMANA)
          {
               throw new ExcecaoIndicadoresExecucaoInvalidos();
          }

          // Finds the first selected day. If i reaches QTD_DIAS_SEMANA, no day is selected and the
          // array is rejected without changing state.
          for (i = 0; i < PeriodicidadePorSemana.QTD_DIAS_SEMANA; i++)
          {
            // Fetches the array through the object store before reading its elements. ultimoVetor
            // keeps the fetch to once per distinct array.
            if (newValue != ultimoVetor)
            {
              ObjectStore.fetch(newValue);
              ultimoVetor = newValue;
            }
               if (newValue[i] == true)
               {
                    break;
               }
          }

          if (i < PeriodicidadePorSemana.QTD_DIAS_SEMANA)
          {
               // Marks the object dirty before the write so the store persists the change.
               if ((this.ODIObjectState & 2) != 0)
               {
                   ObjectStore.dirty(this);
               }
                this.executaNoDiaDaSemana = newValue;
          }
          else
          {
               throw new ExcecaoIndicadoresExecucaoInvalidos();
          }

     }

     /**
      * Determina a proxima data de execucao a partir de uma data/hora de 
      * ultima execucao.
      * @param dataExecucaoAnterior Data/Hora de ultima execucao
      * @return Data da proxima execucao
      */
     public Data verificaProximaDataExecucao(Data dataExecucaoAnterior) throws  ExcecaoDataHoraInvalida
     {
          boolean[] ultimoVetor = null;

          if (dataExecucaoAnterior == null)
          {
               throw new ExcecaoDataHoraInvalida();
          }

          // Converts the day code (0 = Monday ... 6 = Sunday) to the index of executaNoDiaDaSemana,
          // 0 = Sunday ... 6 = Saturday.
          int dia = (dataExecucaoAnterior.getDiaDaSemana().getCodigo() + 1) % QTD_DIAS_SEMANA;

          // Checks the next seven days, starting the day after the last run. If the only selected
          // day is the same weekday, the result is exactly one week later.
          for (int num_dias = 1; num_dias <= QTD_DIAS_SEMANA; ++num_dias)
          {
               // Wraps from index 6 back to 0. For example, index 5 advances to 6, then to 0, and
               // reaches the last run's own weekday on the seventh step.
               dia = (dia + 1) % QTD_DIAS_SEMANA;

               boolean[] executaNoDiaDaSemana = this.getExecutaNoDiaDaSemana();
               if (executaNoDiaDaSemana != ultimoVetor)
               {
                 ObjectStore.fetch(executaNoDiaDaSemana);
                 ultimoVetor = executaNoDiaDaSemana;
               }
               if (executaNoDiaDaSemana[dia] == true)
               {
                    return dataExecucaoAnterior.somaDias(num_dias) ;
               }
          }

          // This is reached only if no day is selected. The setter rejects that case, but a
          // persisted array might still allow it.
          return null;
     }

     static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.tarefas.PeriodicidadePorSemana");

     public void
     initializeContents (GenericObject object)
     {
      ClassInfo classInfo = PeriodicidadePorSemana.myOdiClassInfoInstance;

      // Indices 1 and 2 follow the order in PeriodicidadePorSemanaClassInfo; the superclass fields
      // are handled separately.
      executaNoDiaDaSemana	= (boolean[]) object.getArrayField (1, classInfo);	
	executaFeriados	= object.getBooleanField (2, classInfo);	

        super.initializeContents (object);
     }

     public void
     flushContents (GenericObject object)
     {
      ClassInfo classInfo = PeriodicidadePorSemana.myOdiClassInfoInstance;

      object.setArrayField (1, executaNoDiaDaSemana, classInfo);	
	object.setBooleanField (2, executaFeriados, classInfo);	

        super.flushContents (object);
     }

     public void
     clearContents ()
     {
      executaNoDiaDaSemana	= null;
	executaFeriados	= false;

        super.clearContents ();
     }

     /* For ODI constructors which use existing object: */

     public PeriodicidadePorSemana (ClassInfo info)
     {
      super (info);
     }

}
