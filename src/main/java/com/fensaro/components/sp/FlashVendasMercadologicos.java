package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.comm.servicosMainServer.IntServicosP2K;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Calendar;
import java.util.Date;

/**
 * Runnable service that writes the sales flash file into the configured directory, either every
 * PERIODO_FLASH_VENDAS minutes from the next full hour (continuous mode) or between
 * HORA_INICIO_FLASH and HORA_FINAL_FLASH.
 */
public class FlashVendasMercadologicos implements Runnable, IntServicosP2K    
{
    /**
     * Base name handed to the DAL with every generation call; it is never changed at run time.
     */
    private static final String nomeArquivo = "vdahorar.";
    public static final String NOME_PROP_CONF_DAL = "DALRelacional";
    public static final String NOME_PROP_CONF_BUSCA = "parametrosGeraisP2K";
    /**
     * Worker thread created in inicializaServico; run() executes on it, not on the caller's
     * thread.
     */
    private Thread controle;
    
    /**
     * Converte uma hora do tipo String para um tipo Data com hora, minuto e segundo
     */
    public Data formataHora(String horaComMinuto)
    {
        // This object is returned even if parsing fails partway, so fields not yet set keep the
        // values the Data constructor gave them.
        Data hora = new Data();

        try
        {
            Hora h = new Hora();

            //Pega a hora da string
            String horas = horaComMinuto.substring(0,2);
            h.setHoras(Integer.parseInt(horas));

            //Pega os minutos da String
            String minutos = horaComMinuto.substring(3,5);
            h.setMinutos(Integer.parseInt(minutos));

            //Pega os segundos da string
            String segundos = horaComMinuto.substring(6);
            h.setSegundos(Integer.parseInt(segundos));
            
            hora.setHora(h);      
        } 
        catch(Exception e)
        {
            e.printStackTrace();    
        }

        return hora;
    }


    public FlashVendasMercadologicos()
    {   
    }
    
    public void inicializaServico()
    {
        FlashVendasMercadologicos flash = new FlashVendasMercadologicos();
        // The thread runs run() on this instance, so constants read there belong to this object.
        controle = new Thread(this);
        controle.start();        
    }
    
    public static void main(String[] args)
    {            
    }
    
    /**
     * Obtém a data atual.
     */    
    public Data obtemDataAtual() throws ExcecaoLocal
    {
        Data data = null;
        
        // A Data built with no arguments is what the code below uses as "now" in every delay
        // calculation.
        data = new Data();
        return data;
    }
    
    /** 
     * Calcula a próxima hora cheia.
     */    
    public Data proximaHoraCheia() throws ExcecaoLocal
    {
        Data data = null;
        
        try
        {
            CSIDebug.println("FlashVendasMercadologicos::proximaHoraCheia::INICIO");
            data = ConversorTiposBanco.transformaDataComHora(Calendar.getInstance().getTime());

            CSIDebug.println("FlashVendasMercadologicos::proximaHoraCheia::Hora: " +
                data.getHora().getHoras() + ":" +
                data.getHora().getMinutos() + ":" +
                data.getHora().getSegundos());
 
            // At 23h the next full hour is on the next day, so the date moves forward and the time
            // becomes 00:00:00.
            if(data.getHora().getHoras() == 23)
            {
                // Próximo dia
                data = data.somaDias(1);
                Hora hora = new Hora(0,0,0);
                data.setHora(hora);
            }
            else
            {
                // An exact full hour is returned unchanged, e.g. 14:00:00 stays 14:00:00, while
                // 14:20:05 becomes 15:00:00.
                if((data.getHora().getMinutos() == 0) && (data.getHora().getSegundos() == 0))//Estou em uma hora cheia
                {
                    Hora hora = new Hora(data.getHora().getHoras(), 0, 0);
                    data.setHora(hora);  
                } 
                else
                {
                    Hora hora = new Hora(data.getHora().getHoras()+1,0,0);
                    data.setHora(hora);
                }
            }     
            CSIDebug.println("FlashVendasMercadologicos::proximaHoraCheia::HORA RETORNADA: " + data);
        }
        catch(ExcecaoSegundosInvalido edi)
        {
             // Both checked exceptions are rethrown as ExcecaoLocal, which ends run() through its
             // catch.
             throw new ExcecaoLocal(edi.getCodigoMensagem(),edi);
        }                    
        catch(ExcecaoErroCAD eec)
        {
            throw new ExcecaoLocal("",eec);
        }
        
        return data;
    }
    
    /**
     * Converte a string de hora (hh:mm:ss) em um objeto Hora
     */
    public Hora retornaHoraInicial(String horaComMinuto)
    {
        // Same fixed "hh:mm:ss" parsing as formataHora, but it returns only the time, so the
        // caller keeps its own date.
        Hora hora = new Hora();

        try
        {
            //Pega a hora da string
            String horas = horaComMinuto.substring(0,2);
            hora.setHoras(Integer.parseInt(horas));

            //Pega os minutos da String
            String minutos = horaComMinuto.substring(3,5);
            hora.setMinutos(Integer.parseInt(minutos));

            //Pega os segundos da string
            String segundos = horaComMinuto.substring(6);
            hora.setSegundos(Integer.parseInt(segundos));         
        } 
        catch(Exception e)
        {
            e.printStackTrace();    
        }

        return hora;
    }
    
    /**
     * Método principal do servico que primeiro verfica se o indicador de
     * flash continuo esta ativo para gerar o flash de vendas de
     * X em X minutos (X - tempo em minutos). Os parametros sao lidos do
     * arquivo de parametros gerais do p2k.
     */
    public void run()
    {            
        String periodo = "";//Período entre execucoes em min.
        // The start and end times are read as time of day only and then placed on a date by
        // formataHora.
        Data dataHoraInicio = null;
        String indFlashContinuo = "";
        Data dataHoraFinalm = null;
        String diretorio = "";
        String horaInicio = "";
        String horaFinal = "";
        long contador = 0;
        
        try
        {
            CSIDebug.println("FlashVendasMercadologico::Vou pegar constantes...");

            //Pega as constantes do arquivo de parametrosGerais no P2K           
            MensagensPorArquivo msg = new MensagensPorArquivo(NOME_PROP_CONF_BUSCA);

            //Período de execução do flash
            periodo = msg.getConstante("PERIODO_FLASH_VENDAS").getDescricao();

            //Indica se o flash de vendas deve ser gerado continuamente
            indFlashContinuo = msg.getConstante("INDICA_FLASH_CONTINUO").getDescricao();

            //Hora a partir da qual o serviço irá começar a gerar arquivos
            horaInicio = msg.getConstante("HORA_INICIO_FLASH").getDescricao();    

            //Hora final de geracao do flash
            horaFinal = msg.getConstante("HORA_FINAL_FLASH").getDescricao();       

            //Nome do diretorio onde o arquivo vdahorar.X deve ser gerado
            diretorio = msg.getConstante("DIRETORIO_FLAH_VENDAS").getDescricao();
                                
            // contador counts the files generated and sets each wake-up time as an offset from a
            // fixed anchor, so small delays do not add up over time.
            contador = 0;
            CSIDebug.println("FlashVendasMercadologico::Inicio");
            CSIDebug.println("FlashVendasMercadologico::Peridodo: " + periodo + " minutos");
            CSIDebug.println("FlashVendasMercadologico::Hora Inicio: " + horaInicio);
            CSIDebug.println("FlashVendasMercadologico::Hora Final: " + horaFinal);
            CSIDebug.println("FlashVendasMercadologico::Indica flash continuo: " + indFlashContinuo);
            CSIDebug.println("FlashVendasMercadologico::Diretorio: " + diretorio);
            CSIDebug.println("FlashVendasMercadologico::Peguei todas as constantes.");
            
            //Formata a string da hora para se tornar uma variavel do tipo Data.
            dataHoraInicio = formataHora(horaInicio);
            dataHoraFinalm = formataHora(horaFinal);

            CSIDebug.println("FlashVendasMercadologico::Hora inicio formatada: " + dataHoraInicio);
            CSIDebug.println("FlashVendasMercadologico::Hora fim formatada: " + horaFinal);
             
            CSIDebug.println("FlashVendasMercadologico::Inicio");
            CSIDebug.println("FlashVendasMercadologico::Indica flash continuo: ");
                     
            // Verifica se deve gerar o arquivo continuadamente
            if(indFlashContinuo.equalsIgnoreCase("S"))
            {
                Data data = proximaHoraCheia();
                
                // Cria-se uma data de referência para guardar o data/hora
                // inicial
                Data dataAnterior = new Data(data);

                CSIDebug.println("FlashVendasMercadologico::Proxima hora cheia: " + data);
                
                CSIDebug.println("FlashVendasMercadologico::Horario de inicio ainda nao chegou");

                // Delay until the next full hour, e.g. 14:20:05 to 15:00:00 is 2,395,000 ms.
                // Thread.sleep only accepts a value that is zero or more.
                long tempoEspera = data.valorMilissegundos() - obtemDataAtual().valorMilissegundos();//Dorme até a proxima hora cheia
                CSIDebug.println("FlashVendasMercadologico::Vou esperar " + tempoEspera + " (ms)");
                Date dataTempoEspera = new Date(tempoEspera);
                CSIDebug.println("FlashVendasMercadologico::Vou esperar " + dataTempoEspera +" (hs)");
                Thread.sleep(tempoEspera);//Dorme até a proxima hora cheia        
                
                // Gera o arquivo continuamente de X em X minutos
                while(true)
                {
                    // Each file is generated with the time at the moment of the call, not with the
                    // scheduled time.
                    FabricaDALEP.getCadastroResumo().geraFlashVendasMercadologicos(new Data(), diretorio, nomeArquivo);

                    // Cria-se uma referência para guardar a hora
                    Hora horaAntiga;
                    
                    //Conta uma iteração
                    contador++;
                    
                    //Pega a hora antiga
                    horaAntiga = dataAnterior.getHora();
                        
                    // Pega a hora nova somando o tempo do período...
                    Hora proxBusca = horaAntiga.somaMinutos(Integer.parseInt(periodo));

                    // Verifica se a próxima hora vai acarretar passar a virada do dia
                    if((proxBusca.getHoras() == 0) && (horaAntiga.getHoras() != 0))
                    {
                        // somaDias is called here without using its result; elsewhere in this
                        // class the result of somaDias is what gets assigned.
                        dataAnterior.somaDias(1);
                    } 
                    
                    // Seta-se a referência e a nova hora na data de referência
                    dataAnterior.setHora(proxBusca);
                    
                    // Faz o cálculo para ver o tempo que o programa vai ficar parado
                    long tempo = Long.parseLong(periodo)*60000;
                    // The target is measured from the first full hour, e.g. with periodo 15 and
                    // contador 2 it is anchor + 2 × 900,000 ms = anchor + 1,800,000 ms, minus now.
                    long acerto = (data.valorMilissegundos() + (contador) * tempo) - obtemDataAtual().valorMilissegundos();
                    dataTempoEspera = new Date(acerto);
                    CSIDebug.println("FlashVendasMercadologico::Vou esperar " + acerto + " (hs)");
                    Thread.sleep(acerto);       

                    
                    // Verifica se não existiu um atraso na hora do computador que esta rodando
                    // o servico.
                    Hora horaTemp = data.getHora();
                    // The expected time is rebuilt from the anchor hour plus periodo × contador
                    // minutes and put on the anchor's date.
                    horaTemp = horaTemp.somaMinutos(Integer.parseInt(periodo)*(int)contador);
                    Data dataTemp = new Data(data);
                    dataTemp.setHora(horaTemp);

                    // The extra sleep only happens when the expected time is already before now,
                    // so temp here is zero or less.
                    if(dataTemp.antes(obtemDataAtual()))
                    {
                        CSIDebug.println("FlashVendasMercadologico::Horario do computador foi atrasado...");
                        CSIDebug.println("FlashVendasMercadologico::Vou corrigir atraso do computador...");
                        CSIDebug.println("HoraTemp: " + dataTemp);
                        CSIDebug.println("HoraAtual: " + obtemDataAtual());
                        long temp = dataTemp.valorMilissegundos() - obtemDataAtual().valorMilissegundos();
                        CSIDebug.println("FlashVendasMercadologico::Vou esperar " + temp + "(ms)");

                        Thread.sleep(temp);  
                    }
                }            
            }
            else
            {
                // Execucao nao continua: gera os arquivos a partir da hora inicial
                // ate a hora final configuradas.
                CSIDebug.println("FlashVendasMercadologico::Flash de Vendas NAO CONTINUO em execucao.");

                // Compara a hora inicial com a hora atual
                CSIDebug.println("FlashVendasMercadologico::Vou verificar horario de inicio.");
                CSIDebug.println("FlashVendasMercadologico::Hora atual: " + obtemDataAtual());
                
                // When the configured start time is after now, both the start and the end are
                // moved forward one day before sleeping until the new start.
                if(dataHoraInicio.depois(obtemDataAtual()))
                {
                    // Se deve iniciar amanhã...
                    CSIDebug.println("FlashVendasMercadologico::Horario de inicio ja passou. Vou esperar proxima hora cheia!");
                    dataHoraInicio = dataHoraInicio.somaDias(1);
                    dataHoraFinalm = dataHoraFinalm.somaDias(1);       
                    
                    CSIDebug.println(dataHoraInicio);
                    CSIDebug.println(dataHoraFinalm);
                    
                    long tempoEspera = dataHoraInicio.valorMilissegundos() - obtemDataAtual().valorMilissegundos();
                    CSIDebug.println("FlashVendasMercadologico::Vou esperar " + tempoEspera + " (ms)");
                    Thread.sleep(tempoEspera);
                }
                else if(dataHoraInicio.antes(obtemDataAtual()))
                {
                    CSIDebug.println("FlashVendasMercadologico::Horario de inicio ainda nao chegou");
                    //Suspende até que chegue o horário
                    Data data = dataHoraInicio;
                    long tempoEspera = data.valorMilissegundos() - obtemDataAtual().valorMilissegundos();
                    CSIDebug.println("FlashVendasMercadologico::Vou esperar " + tempoEspera + " (ms)");
                    Thread.sleep(tempoEspera);
                }
                // Cria-se uma data de referência para guardar a data hora inicial
                Data dataAnterior = new Data(dataHoraInicio);
                Data dataPosterior = new Data(dataHoraFinalm);

                // Exporta o arquivo...
                while(true)
                {
                    CSIDebug.println("FlashVendasMercadologico::Gerando arquivos...");                                                        
                    
                    CSIDebug.println("FlashVendasMercadologico::Iniciando conexão com banco de dados...");   
                    
                    // The time used for generation is now, taken just before the call.
                    Data dataTeste = new Data();
                    
                    FabricaDALEP.getCadastroResumo().geraFlashVendasMercadologicos(dataTeste, diretorio, nomeArquivo);
                    
                    System.out.println("DataTeste: " + dataTeste.getHora().getHoras());
                    System.out.println("DataTeste: " + dataTeste.getHora().getMinutos());
                    
                    // Conta uma iteração...
                    contador++;
                    
                    // Cria-se uma referência para guardar a hora
                    Hora horaAntiga;
                    
                    // Verifica se a hora já passou da hora final
                    if(obtemDataAtual().depois(dataPosterior))
                    {
                        // Pega a hora antiga e os minutos do período de tempo
                        // para busca das informações
                        horaAntiga = dataAnterior.getHora();
                        
                        // Pega a hora nova somando o tempo do período...
                        
                        Hora proxBusca = horaAntiga.somaMinutos(Integer.parseInt(periodo));

                        // Verifica se a próxima hora vai acarretar passar a virada do dia
                        if((proxBusca.getHoras() == 0) && (horaAntiga.getHoras() != 0))
                        {
                            // Se a próxima hora for igual a zero e a hora anterior não
                            // for, soma um dia...
                            dataAnterior.somaDias(1);
                        }
                        
                        // Seta-se a referência e a nova hora na data de referência
                        dataAnterior.setHora(proxBusca);                        
                        
                        // Faz o cálculo para ver o tempo que o programa vai ficar parado
                        long tempo = Long.parseLong(periodo)*60000;
                        // The delay is anchored to dataHoraInicio plus contador periods; contador
                        // is never reset, so after the day is rolled over this offset keeps
                        // growing.
                        long acerto = (dataHoraInicio.valorMilissegundos() + (contador) * tempo) - obtemDataAtual().valorMilissegundos();
                        CSIDebug.println("FlashVendasMercadologico::Vou esperar " + acerto + " (hs)");
                        Thread.sleep(acerto);
                    }
                    else
                    {
                        CSIDebug.println("FlashVendasMercadologico::Acabei por hoje...");
                        // Já executou por hoje...
                        // Incrementa em um dia para as horas iniciais e finais
                        // dos arquivos...
                        dataAnterior = dataAnterior.somaDias(1);
                        dataAnterior.setHora(retornaHoraInicial(horaInicio));
                        dataPosterior = dataPosterior.somaDias(1);
                        dataPosterior.setHora(retornaHoraInicial(horaFinal));

                        CSIDebug.println("FlashVendasMercadologico::Proxima execucao: " + dataAnterior + " ate " + dataPosterior);
                        
                        CSIDebug.println("FlashVendasMercadologico::Acabei por hoje...");
                       
                        // Sleeps until the start of the next window, measured from now.
                        long acerto = (dataAnterior.valorMilissegundos() - obtemDataAtual().valorMilissegundos());
                        CSIDebug.println("FlashVendasMercadologico::Vou dormir por " + acerto + "(ms)");
                        
                        Thread.sleep(acerto);                            
                    }         
          
                                        
                    
                    // Verifica se não existiu um atraso na hora do computador que esta rodando
                    // o servico.
                    Hora horaTemp = dataHoraInicio.getHora();
                    // Same check as in continuous mode, but measured from dataHoraInicio.
                    horaTemp = horaTemp.somaMinutos(Integer.parseInt(periodo)*(int)contador);
                    Data dataTemp = new Data(dataHoraInicio);
                    dataTemp.setHora(horaTemp);
                    
                    if(dataTemp.antes(obtemDataAtual()))
                    {
                        CSIDebug.println("FlashVendasMercadologico::Horario do computador foi atrasado...");
                        CSIDebug.println("FlashVendasMercadologico::Vou corrigir atraso do computador...");
                        CSIDebug.println("HoraTemp: " + dataTemp);
                        CSIDebug.println("HoraAtual: " + obtemDataAtual());
                        long temp = dataTemp.valorMilissegundos() - obtemDataAtual().valorMilissegundos();
                        CSIDebug.println("FlashVendasMercadologico::Vou esperar " + temp + "(ms)");

                        Thread.sleep(temp);  
                    }        
                }
            }            
        }
        catch(ExcecaoLocal e)
        {
            // Any of these exceptions ends run(), and no more files are generated until the
            // service is started again.
            e.printStackTrace();
            // This assumes every ExcecaoLocal that reaches here wraps an original exception.
            e.getExcecaoOriginal().printStackTrace();
        }
        catch(java.lang.InterruptedException ie)
        {
            ie.printStackTrace();
        }
        catch(ExcecaoErroCAD eec)
        {
            eec.printStackTrace();
        }
    }
}
