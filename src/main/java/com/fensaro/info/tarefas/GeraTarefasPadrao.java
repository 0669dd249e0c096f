/*
 * Builds a fixed set of sample scheduled tasks chosen by a numeric code, and prints a task's
 * scheduling data to standard output. busca first gets the three default task templates from
 * listaTarefasPadrao and prepares a weekday mask and a month mask. It then picks, by code, a
 * template, one of that template's executor identifiers and a periodicity object, and wraps them
 * in a TarefaAgendaNormal. imprimeDadosTarefa reads a task back and prints the fields of whichever
 * periodicity type it holds, or the single execution date when it holds none. listaDias and
 * listaFaixas return fixed option lists, and main prints these lists and the templates'
 * identifiers.
 */
package com.fensaro.info.tarefas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

public class GeraTarefasPadrao {

    public GeraTarefasPadrao() {
    }

    /**
     * The code is parsed again by Integer.parseInt before each branch, so a non-numeric code
     * throws NumberFormatException before any task is built. Only codes 1 to 4 build a task; any
     * other number skips every branch and returns null. Each call builds new templates and
     * executors through listaTarefasPadrao, so tasks from separate calls never share a template
     * object.
     */
    public static TarefaAgenda busca( String codigo ) throws Exception {
        TarefaAgendaPadraoNormal[] tarefasPadrao = listaTarefasPadrao();
        boolean[] diasExecucao = new boolean[7];
        boolean[] mesesExecucao = new boolean[12];
        DadosTarefasPeriodicas dadosPeriodicidade = null;
        FaixaPeriodicidade faixa = null;
        DiaMeses diaExecucao = null;
        
        // All seven weekday flags start as true, and then the next step clears one of them.
        for (int i = 0; i < 7; i++ )
            diasExecucao[i] = true;
        
        // Index 0 is the only flag switched off, so the mask for code 1 has six true entries. Only
        // the weekly schedule of code 1 reads this array.
        diasExecucao[0] = false;
        
        
        // Every month is enabled; only the day-of-month schedule of code 3 reads this array.
        for (int i = 0; i < 12; i++)
            mesesExecucao[i] = true;
        
        
        TarefaAgendaNormal tarefa = null;
        
        // Code 1 builds a weekly schedule with a fixed start at 22:00:00 and the weekday mask
        // above. It uses identifier index 2 from template 0, so that executor must list at least
        // three identifiers or ArrayIndexOutOfBoundsException is thrown and passed on.
        if( Integer.parseInt( codigo ) == 1 ) {
            try {
                String[] idfs = tarefasPadrao[0].getExecutorTarefa().getListaIdentificadores();
                dadosPeriodicidade = new PeriodicidadePorSemana( new Data( 12, 4, 1999, new Hora( 22, 0, 0 ) ), 0, diasExecucao, false );
                tarefa = new TarefaAgendaNormal( codigo, codigo, new Data(), 0, dadosPeriodicidade, idfs[2], tarefasPadrao[0] );
                
            } catch (Exception e) {
               
               throw e;
               
            }
        } 
        
        
        // Code 2 builds a generic interval schedule. The range object is given 12, the label "12h
        // - 12h" and 1, and that label is the same text as listaFaixas()[11].
        if( Integer.parseInt( codigo ) == 2 ) {
            try {
                String[] idfs = tarefasPadrao[0].getExecutorTarefa().getListaIdentificadores();
                faixa = new FaixaPeriodicidade( 12, "12h - 12h", 1 );
                // The start time is 00:00:00, the value 200 and the three flags go to
                // PeriodicidadeGenerica as given, and identifier index 4 of template 0 is used, so
                // that list needs at least five entries.
                dadosPeriodicidade = new PeriodicidadeGenerica( new Data( 14, 4, 1999, new Hora( 0, 0, 0 ) ), 200, faixa, true, false, true );
                tarefa = new TarefaAgendaNormal( codigo, codigo, new Data(), 0, dadosPeriodicidade, idfs[4], tarefasPadrao[0] );
                
            } catch (Exception e) {
               
               throw e;
               
            }
        }
        
        
        // Code 3 uses template 1 and its first identifier, with a day-of-month schedule at
        // 23:00:00 over all twelve months.
        if( Integer.parseInt( codigo ) == 3 ) {
            //ULTIMO DIA DE CADA MES
            try {
                String[] idfs = tarefasPadrao[1].getExecutorTarefa().getListaIdentificadores();
                // Day value 0 is given the same text as the last entry of listaDias, "ULTIMO DIA
                // DO MES".
                diaExecucao = new DiaMeses( 0, "ULTIMO DIA DO MES" ); 
                dadosPeriodicidade = new PeriodicidadePorDia( new Data( 31, 3, 1999, new Hora( 23, 0, 0 ) ), 0, diaExecucao, mesesExecucao, false, true, true );
                tarefa = new TarefaAgendaNormal( codigo, codigo, new Data(), 0, dadosPeriodicidade, idfs[0], tarefasPadrao[1] );
                
            } catch (Exception e) {
               
               throw e;
               
            }
        }
        
        
        // Code 4 has no periodicity object, so imprimeDadosTarefa takes its one-off branch for
        // this task and prints the next execution date instead.
        if( Integer.parseInt( codigo ) == 4 ) {
            //DIA ESPECIFICO NAO RECORRENTE
            try {
                String[] idfs = tarefasPadrao[1].getExecutorTarefa().getListaIdentificadores();
                dadosPeriodicidade = null;
                tarefa = new TarefaAgendaNormal( codigo, codigo, new Data(), 0, dadosPeriodicidade, idfs[1], tarefasPadrao[1] );
                // The execution date can only be set once the task exists, so this call must
                // follow the constructor; it is the only date this task carries besides its
                // registration date.
                tarefa.setDataProximaExecucao( new Data( 13, 4, 1999, new Hora( 20, 0, 0 ) ) );
                
            } catch (Exception e) {
               
               throw e;
               
            }
        }
        
        
        
        
        // Still null when the code matched none of the four branches.
        return tarefa;
        
    }
    
    /**
     * Prints nothing; the overload that takes a task does the printing.
     */
    public static void imprimeDadosTarefa() {
    }
    
    /**
     * The task must be non-null, since its code is read first. getPadraoNormal() is cast to
     * TarefaAgendaPadrao, so any other type throws ClassCastException. Dates print as
     * year/month/day h:m:s without zero padding, so a start at 22:00:00 prints its time as 22:0:0.
     * The four instanceof checks are separate ifs, so an object that is an instance of more than
     * one of these types prints every matching block.
     */
    public static void imprimeDadosTarefa( TarefaAgendaNormal t ) throws Exception {
       
        PeriodicidadeGenerica pg = null;
        PeriodicidadePorSemana ps = null;
        PeriodicidadePorDia pd = null;
        PeriodicidadeSoFeriados pf = null;
        boolean[] diasSemana = null;
        boolean[] meses = null;
        int i = 0;
        
        try {
            System.out.println("CODIGO: " + t.getCodigo() );
            System.out.println("NOME  : " + t.getNomeTarefa() );
            System.out.println("   DATA CADASTRAMENTO: " + t.getDataCadastramento().getAno() + "/" 
                    + t.getDataCadastramento().getMes() + "/" + t.getDataCadastramento().getDia() + " "
                    + t.getDataCadastramento().getHora().getHoras() + ":" 
                    + t.getDataCadastramento().getHora().getMinutos() + ":" 
                    + t.getDataCadastramento().getHora().getSegundos() );
            System.out.println("   TAREFA PADRAO     : " + ((TarefaAgendaPadrao)t.getPadraoNormal()).getNome() );
            System.out.println("   IDF EXTERNO       : " + t.getIdentificadorExterno() );
            
            
            DadosTarefasPeriodicas dp = t.getDadosPeriodicidade();
            // A null periodicity means a one-off task, which is handled by the else branch.
            if( dp != null ) {
                
                if( dp instanceof PeriodicidadeGenerica ) {
                    pg = (PeriodicidadeGenerica)dp;
                    
                    System.out.println("   DATA/HORA INICIAL : " + t.getDadosPeriodicidade().getDataHoraInicial().getAno() + "/" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getMes() + "/" + t.getDadosPeriodicidade().getDataHoraInicial().getDia() + " "
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getHoras() + ":" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getMinutos() + ":" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getSegundos() );
                    System.out.println("   EXECUTA SABADOS   : " + pg.getExecutaSabados() );
                    System.out.println("   EXECUTA DOMINGOS  : " + pg.getExecutaDomingos() );
                    System.out.println("   EXECUTA FERIADOS  : " + pg.getExecutaFeriados() );
                    System.out.println("   PERIODICIDADE     : " + pg.getPeriodicidade().getValor() );
                    System.out.println("   FAIXA             : " + pg.getPeriodicidade().getDescricaoFaixa() );
                    System.out.println("   UNIDADE           : " + pg.getPeriodicidade().getUnidade() );
                }
                if( dp instanceof PeriodicidadePorSemana ) {
                    ps = (PeriodicidadePorSemana)dp;
                    System.out.println("   DATA/HORA INICIAL : " + t.getDadosPeriodicidade().getDataHoraInicial().getAno() + "/" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getMes() + "/" + t.getDadosPeriodicidade().getDataHoraInicial().getDia() + " "
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getHoras() + ":" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getMinutos() + ":" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getSegundos() );
                    System.out.println("   EXECUTA FERIADOS  : " + ps.getExecutaFeriados() );
                    // Prints all seven weekday flags in array order with the same label, so the
                    // array must hold at least seven entries.
                    diasSemana = ps.getExecutaNoDiaDaSemana();
                    for (i = 0; i < 7; i++)
                        System.out.println("   EXECUTA NA SEMANA : " + diasSemana[i] );
                }
                if( dp instanceof PeriodicidadePorDia ) {
                    pd = (PeriodicidadePorDia)dp;
                    System.out.println("   DATA/HORA INICIAL : " + t.getDadosPeriodicidade().getDataHoraInicial().getAno() + "/" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getMes() + "/" + t.getDadosPeriodicidade().getDataHoraInicial().getDia() + " "
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getHoras() + ":" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getMinutos() + ":" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getSegundos() );
                    System.out.println("   POSTERGA SABADOS   : " + pd.getPostergaSabados() );
                    System.out.println("   POSTERGA DOMINGOS  : " + pd.getPostergaDomingos() );
                    System.out.println("   POSTERGA FERIADOS  : " + pd.getPostergaFeriados() );
                    System.out.println("   DIA                : " + pd.getDiaExecucao().getValorDia() );
                    System.out.println("   DESCRICAO DIA      : " + pd.getDiaExecucao().getSignificado() );
                    // Prints the twelve month flags in array order with the same label; the array
                    // must hold at least twelve entries.
                    meses = pd.getExecutaNoMes();
                    for (i = 0; i < 12; i++)
                        System.out.println("   EXECUTA NO ANO    : " + meses[i] );
                }
                if( dp instanceof PeriodicidadeSoFeriados ) {
                    pf = (PeriodicidadeSoFeriados)dp;
                    System.out.println("   DATA/HORA INICIAL : " + t.getDadosPeriodicidade().getDataHoraInicial().getAno() + "/" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getMes() + "/" + t.getDadosPeriodicidade().getDataHoraInicial().getDia() + " "
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getHoras() + ":" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getMinutos() + ":" 
                    + t.getDadosPeriodicidade().getDataHoraInicial().getHora().getSegundos() );
                    System.out.println("   EXECUTA SABADOS   : " + pf.getExecutaFeriadosEsabados() );
                    System.out.println("   EXECUTA DOMINGOS  : " + pf.getExecutaFeriadosEdomingos() );
                    
                }
            } else {
                // The one-off branch needs a non-null next execution date, such as the one busca
                // sets for code 4.
                System.out.println("   TIPO              : TAREFA PONTUAL");
                System.out.println("   DATA EXECUCAO     :" + t.getDataProximaExecucao().getAno() + "/" 
                    + t.getDataProximaExecucao().getMes() + "/" + t.getDataProximaExecucao().getDia() + " "
                    + t.getDataProximaExecucao().getHora().getHoras() + ":" 
                    + t.getDataProximaExecucao().getHora().getMinutos() + ":" 
                    + t.getDataProximaExecucao().getHora().getSegundos() );
                
            }
            
        } catch (Exception e) {
           
           throw e;
           
        }
        
    }
    
    
    /**
     * Returns 32 labels: indices 0 to 30 hold the day numbers as text (dias[0] is "1", dias[30] is
     * "31"), and index 31 holds the last-day label that busca also gives to DiaMeses for code 3.
     */
    public static String[] listaDias() {
        String[] dias = new String[32];
        for (int i = 0; i < 31; i++ )
            dias[i] = new Integer( i+1 ).toString();
            
        dias[31] = "ULTIMO DIA DO MES";
        
        return dias;
    }
    
    /**
     * Fixed list of 15 interval labels in increasing length, from five minutes to fifteen days;
     * index 11 is the label that busca uses for code 2.
     */
    public static String[] listaFaixas() {
        String[] faixas = new String[15];
        faixas[0] = "5min. - 5min.";
        faixas[1] = "10min. - 10min.";
        faixas[2] = "15min. - 15min.";
        faixas[3] = "20min. - 20min.";
        faixas[4] = "30min. - 30min.";
        faixas[5] = "1h - 1h";
        faixas[6] = "2h - 2h";
        faixas[7] = "3h - 3h";
        faixas[8] = "4h - 4h";
        faixas[9] = "6h - 6h";
        faixas[10] = "8h - 8h";
        faixas[11] = "12h - 12h";
        faixas[12] = "1d - 1d";
        faixas[13] = "10d - 10d";
        faixas[14] = "15d - 15d";
        
        return faixas;
    }

    /**
     * The order of the three templates matters, because busca reads index 0 for codes 1 and 2 and
     * index 1 for codes 3 and 4. Each template pairs a name with a new executor instance, and that
     * executor supplies the identifier list that busca indexes.
     */
    public static TarefaAgendaPadraoNormal[] listaTarefasPadrao() throws Exception {
        try {
            TarefaAgendaPadraoNormal[] tarefas = new TarefaAgendaPadraoNormal[3];
            tarefas[0]= new TarefaAgendaPadraoNormal( "PROC PORTAS ENTRADA", new ClasseExecutaora1() );
            tarefas[1]= new TarefaAgendaPadraoNormal( "GERA PORTAS SAÍDA", new ClasseExecutaora2() );
            tarefas[2]= new TarefaAgendaPadraoNormal( "TRANSMISSÕES REMOTAS", new ClasseExecutaora3() );
            return tarefas;
            
        } catch (Exception e) {
           
           throw e;
           
        }
    }
    
    
    /**
     * Prints the interval labels, each template's name with its identifiers, and the day labels,
     * then calls imprimeDadosTarefa five times and prints any exception it throws.
     */
    public static void main(String args[] ) {
        String[] lista = listaFaixas();
        String[] identificadores = null;
        int indiceIdentificador = 0;
        System.out.println("FAIXAS");
        for (int i = 0; i < lista.length; i++ )
            System.out.println("     " + lista[i] );

        TarefaAgendaPadraoNormal[] tarefas = null;
        try {
            tarefas = listaTarefasPadrao();
        } catch (Exception e) {
            System.out.println( e );
        }
        System.out.println("TAREFAS PADRÃO");
        for (int i = 0; i < tarefas.length; i++) {
            System.out.println("     " + tarefas[i].getNome() );
            System.out.println("     IDENTIFICADORES");
            
            // These are the same lists that busca indexes, so the printout shows which identifier
            // each index picks.
            identificadores = tarefas[i].getExecutorTarefa().getListaIdentificadores();
            for (indiceIdentificador = 0; indiceIdentificador < identificadores.length; indiceIdentificador++)
                System.out.println("        " + identificadores[indiceIdentificador] );
        }
        
        lista = listaDias();
        System.out.println("DIAS");
        for (int i = 0; i < lista.length; i++ )
            System.out.println("     " + lista[i] );
        
        
        TarefaAgendaNormal ta = null;
        for (int j = 1; j < 6; j++ ) {
            try {
                imprimeDadosTarefa( ta );
            } catch (Exception e) {
               
               System.out.println( e );
               
            }
        }
        
        
    }
    

    
}
