/*
 * Schedules a periodic task on the next Saturday or Sunday after the previous run, using two
 * persisted flags. checaExecucaoFeriado always returns true. Each getter calls ObjectStore.fetch
 * when ODIObjectState is negative. Each setter calls ObjectStore.dirty when ODIObjectState & 2 is
 * nonzero. initializeContents, flushContents and clearContents move both flags to and from the
 * GenericObject as fields 1 and 2, then delegate to DadosTarefasPeriodicas.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class PeriodicidadeSoFeriados extends DadosTarefasPeriodicas
{
     /**
      * When true, verificaProximaDataExecucao builds a Saturday candidate date.
      */
     private boolean executaFeriadosEsabados;

     /**
      * When true, verificaProximaDataExecucao builds a Sunday candidate date.
      */
     private boolean executaFeriadosEdomingos;

     public PeriodicidadeSoFeriados(Data dataHoraInicial, int qtdMaximaExecucoes,
          boolean executaFeriadosEsabados, boolean executaFeriadosEdomingos)
          throws  ExcecaoDataHoraInvalida
     {
          // The superclass constructor runs first and is the only call here that can throw
          // ExcecaoDataHoraInvalida, because the flag setters declare no exceptions.
          super(dataHoraInicial, qtdMaximaExecucoes);

          this.setExecutaFeriadosEsabados(executaFeriadosEsabados);
          this.setExecutaFeriadosEdomingos(executaFeriadosEdomingos);

          return;
     }

     /**
      * Unlike PeriodicidadePorSemana, which returns its stored executaFeriados flag, this type
      * returns true whatever its flags hold.
      */
     public boolean checaExecucaoFeriado()
     {
          return true;
     }

     public boolean getExecutaFeriadosEdomingos()
     {
          // A negative ODIObjectState makes ObjectStore.fetch load the object before the field is
          // read. The Saturday getter uses the same check.
          if (this.ODIObjectState < 0)
          {
              ObjectStore.fetch(this);
          }
        

          return this.executaFeriadosEdomingos;
     }

     public boolean getExecutaFeriadosEsabados()
     {
          if (this.ODIObjectState < 0)
          {
              ObjectStore.fetch(this);
          }
        

          return this.executaFeriadosEsabados;
     }

     public void setExecutaFeriadosEdomingos(boolean newValue)
     {
          // When ODIObjectState & 2 is nonzero, ObjectStore.dirty is called before the field is
          // written. Both setters keep this order.
          if ((this.ODIObjectState & 2) != 0)
          {
              ObjectStore.dirty(this);
          }
        

          this.executaFeriadosEdomingos = newValue;
     }

     public void setExecutaFeriadosEsabados(boolean newValue)
     {
          if ((this.ODIObjectState & 2) != 0)
          {
              ObjectStore.dirty(this);
          }
        

          this.executaFeriadosEsabados = newValue;
     }

     /**
      * Builds a Saturday candidate and a Sunday candidate, each one to seven days after
      * dataExecucaoAnterior, and returns one of them by the comparison below. It returns null when
      * both flags are false, and throws ExcecaoDataHoraInvalida when the argument is null.
      */
     public Data verificaProximaDataExecucao(Data dataExecucaoAnterior)
          throws  ExcecaoDataHoraInvalida
     {
          Data dataRet = null;

          if (dataExecucaoAnterior == null)
          {
               throw new ExcecaoDataHoraInvalida();
          }

          Data dataSab = null;
          Data dataDom = null;
          Data dataFer = null;

          int dia = 0;
          int num_dias = 0;

          if (this.getExecutaFeriadosEsabados() == true)
          {
               // Same weekday index as in PeriodicidadePorSemana: 6 is Saturday and 0 is Sunday.
               dia = (dataExecucaoAnterior.getDiaDaSemana().getCodigo() + 1) % 7;
               // The loop starts one day ahead, so a Saturday input gives the following Saturday.
               // Saturday's code 5 gives dia 6, and the loop only reaches 6 again at num_dias 7,
               // so the result is seven days later.
               for (num_dias = 1; num_dias <= 7; ++num_dias)
               {
                    dia = (dia + 1) % 7;
                    // The loop walks seven consecutive days, so when the flag is set dataSab is
                    // never left null.
                    if (dia == 6)
                    {
                         dataSab = dataExecucaoAnterior.somaDias(num_dias);
                         break;
                    }
               }
          }

          if (this.getExecutaFeriadosEdomingos() == true)
          {
               // Example: a Friday (code 4) gives dia 5. num_dias 1 reaches 6 and num_dias 2
               // reaches 0, so dataDom is two days later, while dataSab above is one day later.
               dia = (dataExecucaoAnterior.getDiaDaSemana().getCodigo() + 1) % 7;
               for (num_dias = 1; num_dias <= 7; ++num_dias)
               {
                    dia = (dia + 1) % 7;
                    if (dia == 0)
                    {
                         dataDom = dataExecucaoAnterior.somaDias(num_dias);
                         break;
                    }
               }
          }

          // Picks the earlier of the Saturday and Sunday candidates (x.antes(y) is true when y
          // comes first). If neither flag is set, the result is null.
          dataRet = dataSab;

          // If only the Sunday flag is set, dataDom becomes the result. If only the Saturday flag
          // is set, dataSab stays as the result.
          if (dataRet == null)
          {
               dataRet = dataDom;
          }
          else
          {
               if (dataDom != null)
               {
                    if (dataRet.antes(dataDom))
                    {
                         dataRet = dataDom;
                    }
               }
          }

          if (dataRet == null)
          {
               dataRet = dataFer;
          }
          else
          {
               if (dataFer != null)
               {
                    if (dataRet.antes(dataFer))
                    {
                         dataRet = dataFer;
                    }
               }
          }

          return dataRet;
     }

     /**
      * Resolved once when the class loads. initializeContents and flushContents pass it so that
      * field numbers 1 and 2 refer to this class's descriptor.
      */
     static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.tarefas.PeriodicidadeSoFeriados");

     public void
     initializeContents (GenericObject object)
     {
      ClassInfo classInfo = PeriodicidadeSoFeriados.myOdiClassInfoInstance;

      // Field numbers 1 and 2 follow the order of the fields array in
      // PeriodicidadeSoFeriadosClassInfo. Both flags are loaded before the call to
      // super.initializeContents.
      executaFeriadosEsabados	= object.getBooleanField (1, classInfo);	
	executaFeriadosEdomingos	= object.getBooleanField (2, classInfo);	

        super.initializeContents (object);
     }

     public void
     flushContents (GenericObject object)
     {
      ClassInfo classInfo = PeriodicidadeSoFeriados.myOdiClassInfoInstance;

      // Writes back the same two field numbers, so this method and initializeContents must change
      // together if the field list changes.
      object.setBooleanField (1, executaFeriadosEsabados, classInfo);	
	object.setBooleanField (2, executaFeriadosEdomingos, classInfo);	

        super.flushContents (object);
     }

     public void
     clearContents ()
     {
      // Resets both flags to false, the Java default for boolean, before calling
      // super.clearContents.
      executaFeriadosEsabados	= false;
	executaFeriadosEdomingos	= false;

        super.clearContents ();
     }

     /* For ODI constructors which use existing object: */

     public PeriodicidadeSoFeriados (ClassInfo info)
     {
      // PeriodicidadeSoFeriadosClassInfo.create uses this constructor. It skips the flag setters,
      // leaving the fields for initializeContents to fill.
      super (info);
     }

}
