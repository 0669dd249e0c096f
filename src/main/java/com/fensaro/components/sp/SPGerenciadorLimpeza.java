package com.fensaro.components.sp;

import com.fensaro.components.sdi.util.ParametrosDelta;
import com.fensaro.components.sp.lotes.ControladorNumeroLote;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosLimpeza;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.Vigencia;
import com.fensaro.info.consultas.VigenciaAnual;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gerenciadorEntradas.util.GeradorNomesLotes;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Utilitário de limpeza das bases de resumos e transações, dos lotes
 * e dos arquivos do SDI.
 */
public class SPGerenciadorLimpeza
{
    private ConfSpServers confSpServers;
    private ConcentradorCadastrosP2K concentrador;
    private ControladorNumeroLote controladorNumeroLote;
    
    
    /** 
      * Construtor do SPGerenciadorLimpeza.
      * Carrega a configuração dos servidores SP.
      */
    public SPGerenciadorLimpeza() throws ExcecaoLocal
    {
        // Reading the server configuration here supplies the batch directory used by getDirLotes.
        TemplateConfSpServers tConfSpServers = new TemplateConfSpServers();
        confSpServers = tConfSpServers.readConfSpServers();
    }
    
    
    
      
    /**
     * Busca todas as lojas do sistema em um array.
     * @return - lojas empacotadas em um array. 
     */
    private ChaveString[] buscaTodasLojasArray()
    {
        ChaveString [] lojas = null;
        final LinkedList vetor = new LinkedList();

        try
        {
            // The store lookup runs in its own transaction. On any of the caught errors it is
            // rolled back, and whatever was collected so far is returned, possibly an empty array.
            getConcentrador().getCadastroBancoLojas().beginTransaction(6);
            Collection cadLojas = getConcentrador().getCadastroLoja().busca();
            getConcentrador().getCadastroBancoLojas().commitTransaction();
            for (Iterator iterator = cadLojas.iterator(); iterator.hasNext();)
            {
                Loja loja = (Loja) iterator.next();
                vetor.add(loja.getChave());
            }
        }
        catch (ExcecaoCAD e)
        {             
           try
            {
                getConcentrador().getCadastroBancoLojas().rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoObjetoInexistente e)
        {             
           try
            {
                getConcentrador().getCadastroBancoLojas().rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (com.fensaro.services.exceptions.ExcecaoErroCAD e)
        {             
           try
            {
                getConcentrador().getCadastroBancoLojas().rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        lojas = (ChaveString[]) vetor.toArray(new ChaveString[0]);
        
        return (lojas);
    }
    
    
    
    /**
     * Deleta todos os arquivos e diretórios de dentro de "dir"
     * @param dir - diretório a ser deletado
     */
    private  boolean deletaDir(File dir)
    {
       return deletaDirRecusivo(dir);
    }
    
    
    
    
    /**
     * Função recursiva que deleta todos os arquivos e diretórios de dentro de "dir"
     * @param dir dir - diretório a ser deletado
     */
    private  boolean deletaDirRecusivo(File dir)
    {
        // Children are deleted before their directory, because File.delete refuses a non-empty
        // directory. The result only reflects this level, not the recursive calls.
        File[] files = dir.listFiles();
        boolean todosDeletados = true;
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                deletaDirRecusivo(files[i]);
            }
            CSIDebug.println("Deletando["+files[i].getName()+"]");
            todosDeletados &= files[i].delete();
        }
        todosDeletados &= dir.delete();
        return todosDeletados;
    }
    
    
    
    /**
     * Deleta os lotes da loja a partir do ultimo lote.
     * O algoritmo começa do "lote" passado e segue em ordem decrescente até encontrar um arquivo que não exista.
     * 
     * @param loja - loja a ter lotes deletados
     * @param lote - último lote criado.
     */
    private void deletaLotesAnterioresParaLoja(ChaveString loja, int lote)
    {
        String path = getDirLotes() + File.separator;
        LinkedList vetor = new LinkedList();
        // Walks down from the last batch number and stops at the first number with no file. Older
        // files beyond a gap are left alone, and a number of 0 or less deletes nothing.
        for (int i=lote; i>0; i--)
        {
            // The file name is built with today's date from new Data(), not with the movement
            // date.
            String arquivo = path + GeradorNomesLotes.geraNomeArquivoLote(loja.getValor(),new Data(),i) + ".zip";
            File file = new File(arquivo);
            if(file.exists())
            {
                vetor.add(file);
            }
            else
            {
                break;
            }        
        }
        
        // The list was filled newest-first, so this loop deletes in ascending batch order.
        for (int i = vetor.size(); i > 0; i--)
        {
            File file = (File)vetor.get(i - 1);
            file.delete();
    }
    }
    
    
    
    /**
     * Deleta os arquivos do diretório modificados antes da data passada.
     * Se "dir" não for um diretório, é usado o diretório pai.
     * @param dir - diretório a ser examinado.
     * @param data - data de corte usada na comparação dos arquivos.
     */
    private void deleteArquivosNoDiretorioAntesData(String dir, Data data)
    {
        File fDir = new File(dir);
        // A path that is not a directory is replaced by its parent. With the parameter absent,
        // getDirArqSDI returns "", which has no parent, so nothing is listed or deleted.
        fDir = (!fDir.isDirectory()) ? fDir.getParentFile() : fDir;
        File[] files = (fDir != null) ? fDir.listFiles() : null; 
        if (files != null)
    {
        for (int i=0; i< files.length; i++)
        {
            Date dateFile = new Date(files[i].lastModified());
            try
            {
                Date date = data.toDate();
                // Files modified strictly before the cut date are deleted. A failure converting
                // the date skips that file silently.
                if(dateFile.before(date))
                {
            files[i].delete();
        }
            }
            catch (Exception ex)
            {
            }
        }
    }
    }
    
    
    
    /**
     * Descompacta base.
     * @param bd destino da base descompactada.
     * @param arquivo - arquivo original compactado, fonte dos dados.
     * @throws ExcecaoLocal - ocorrida na descompactação.
     */
    private void descompactaBase(BancoDAL bd, String arquivo) throws ExcecaoLocal
    {
        FormatoCompressao formato = FachadaCompressao.getFormatoCompressao(arquivo);
        // Unzipping targets the parent directory of the base file, overwriting the base in place.
        String dir = dirBase(bd);
        formato.setDiretorioDescompactacao(dir);                
        formato.descompacta();
    }
    
    
    
    /**
     * @param bd - Recupera o diretório da base passada.
     * @return - O diretório onde os dados da base estão armazenados.
     */
    private String dirBase(BancoDAL bd)
    {
        String base = bd.getBase();
        File file = new File(base);
        return file.getParent();
    }
    
    
    
    /**
     * @return O concentrador de cadastros utilizado pelo sistema.
     */
    private ConcentradorCadastrosP2K getConcentrador()
    {
        return concentrador;
    }
    
    
    
    /**
     * @return Retorna o confSpServers.
     */
    private ConfSpServers getConfSpServers()
    {
        return confSpServers;
    }
    
    
    
    /**
     * @return Retorna o controladorNumeroLote.
     */
    private ControladorNumeroLote getControladorNumeroLote()
    {
        return controladorNumeroLote;
    }
    
    
    
    
    /**
     * Diminui da data os dias de transações (DIAS_TRANSACOES)<br>
     * presentes nos parâmetros de limpeza.
     * @param data Data para ser diminuida.
     * @return Data diminuida.
     */
    private Data getDataCorte(Data data)
    {
        // Default used when DIAS_TRANSACOES is absent. A value that is present but not numeric
        // throws NumberFormatException, which is not caught.
        int iDias = 30;
        try
        {
            String dias = ParametrosLimpeza.getDescricao("DIAS_TRANSACOES");
            iDias = Integer.parseInt(dias.trim());
        }
        catch (ExcecaoObjetoInexistente e)
        {
        }
        return (data.subtraiDias(iDias));
    }
    
    
    
    /**
     * 
     * Diminui da data os dias de resumos (DIAS_RESUMOS)<br>
     * presentes nos parâmetros de limpeza.
     * 
     * @param data Data para ser diminuida.
     * @return Data diminuida.
     */
    private Data getDataCorteResumo(Data data)
    {
        // Default used when DIAS_RESUMOS is absent. A non-numeric value is not caught and
        // propagates.
        int iDias = 500;
        try
        {
            String dias = ParametrosLimpeza.getDescricao("DIAS_RESUMOS");
            iDias = Integer.parseInt(dias.trim());
        }
        catch (ExcecaoObjetoInexistente e)
        {
        }
        return (data.subtraiDias(iDias));
    }
    
    
    
    /**
     * @param data - data a ser decrementada para obter data do corte.
     * @return Data do corte usada na limpeza dos arquivos do SDI.
     */
    private Data getDataCorteSDI(Data data)
    {
        // Default used when DIAS_SDI is absent. For example, a value of 10 sets the SDI cut date
        // 10 days before the given date.
        int iDias = 10;
        try
        {
            String dias = ParametrosLimpeza.getDescricao("DIAS_SDI");
            iDias = Integer.parseInt(dias.trim());
        }
        catch (ExcecaoObjetoInexistente e)
        {
        }
        return data.subtraiDias(iDias);
    }
    
    
    
    /**
     * @param dir - diretorio a ser examinado.
     * @return - A data do diretorio de backup (bkpyyyymmdd), ou null se não for um diretório de backup.
     */
    private Data getDataDirMovHost(File dir)
    {
        System.out.println(dir.getName());
        String nomeDir = dir.getName();
        // Only names starting with "bkp", in any case, are candidates. The remainder must parse as
        // yyyymmdd, for example "bkp" followed by 8 digits, or the method returns null.
        String sBkp = nomeDir.substring(0, 3);
        boolean bkp = sBkp.compareToIgnoreCase("bkp") == 0;
        Data retData = null;
        if (bkp)
        {
            String data = nomeDir.substring(3);
            System.out.println(data);
            try
            {
                retData = Data.recuperaData(data, "yyyymmdd");
                System.out.println("--" + retData);
            }
            catch (ExcecaoDataInvalida e)
            {
                e.printStackTrace();
            }
        }
        return retData;
    }
    
    
    
    /**
     * @return -Diretório original onde o componente de importação importa os arquivos.
     */
    private String getDirArqSDI()
    {
        try
        {
            return ParametrosDelta.getDescricao("DIRETORIO_ORIGINAL");
        }
        catch (ExcecaoObjetoInexistente e)
        {
        }
        return "";
    }
    
    
    
    /**
     * Retorna o parâmetro DIR_BACKUP_RESUMO dos parâmetros de limpeza.
     * 
     * @return String - nome do diretório.
     */
    private String getDirBackupResumo()
    {
        try
        {
            return ParametrosLimpeza.getDescricao("DIR_BACKUP_RESUMO");
        }
        catch (ExcecaoObjetoInexistente e)
        {
        }
        return "";
    }
    
    
    
    /**
     * Retorna o parâmetro DIR_BACKUP_TRANSACOES dos parâmetros de limpeza.
     * 
     * @return String - nome do diretório.
     */
    private String getDirBackupTransacoes()
    {
        try
        {
            return ParametrosLimpeza.getDescricao("DIR_BACKUP_TRANSACOES");
        }
        catch (ExcecaoObjetoInexistente e)
        {
        }
        return "";
    }
    
    
    
    /**
     * @return - Diretório de lotes.
     */
    private String getDirLotes()
    {
        // The configured directory is trimmed, so surrounding spaces in the configuration are
        // ignored.
        return getConfSpServers().getConfComunicacao().getDiretorioLote().trim();
    }
    
    
    
    /**
     * @return -Diretório raiz de importação.
     */
    private String getDirRaizImportacao()
    {
        try
        {
            return ParametrosDelta.getDescricao("DIRETORIO_RAIZ");
        }
        catch (ExcecaoObjetoInexistente e)
        {
        }
        return "";
    }
    
    
    
    /**
     * Recupera um array formado pelos diretórios que podem ser deletados em relação a "data"
     * @param data - data de corte.
     * @return - Array de diretórios a serem deletados
     */
    private File[] getDirsPodemSerDeletados(Data data)
        {
            File raiz = new File(getDirRaizImportacao());
            // listFiles returns null when the root is missing or not a directory, and the caller
            // treats that as nothing to delete.
            File[] bkps = raiz.listFiles();         
            if (bkps == null)
            {
                return null;
            }
            LinkedList list= new LinkedList();
            for (int i = 0; i < bkps.length; i++)
            {
                if(podeSerDeletado(bkps[i], data))
                {
                    list.add(bkps[i]);
                }
            }
        
            return (File[]) list.toArray(new File[0]);
        }   
    
    
    
    /**
     * Retorna o nome do arquivo para o qual a base Resumo será compactada.
     * 
     * @return String - nome do arquivo de backup.
     */
    private String getNomeArquivoCompactadoResumo()
    {
        return "ResumoBd";
    }
    
    
    
    /**
     * Retorna o nome do arquivo para o qual a base Transações será compactada.
     * 
     * @return String - nome do arquivo de backup.
     */
    private String getNomeArquivoCompactadoTransacoes()
    {
        return "TransacoesBd";
    }
    
    
    
    /**
     * @param loja - chave da loja utilizada como derivativo do nome do aquivo.
     * @return - Retorna o caminho completo para o arquivo de backup da base de resumos a ser criado.
     */
    private String getPathBackupResumo(String loja)
    {
        // The name embeds the store key and today's date, so two runs on the same day for one
        // store use the same archive path.
        return getDirBackupResumo() + File.separator + "Resumo-" + loja + "-" + new Data();
    }
    
    
    
    /**
     * @param loja - chave da loja utilizada como derivativo do nome do aquivo.
     * @return - Retorna o caminho completo para o arquivo de backup da base de transações a ser criado.
     */
    private String getPathBackupTransacoes(String loja)
    {
        return getDirBackupTransacoes() + File.separator + "Transacoes-" + loja + "-" + new Data();
    }
    
    
    
    /**
     * @return - Retorna o caminho completo para o arquivo de backup da base de transações com erro a ser criado.
     */
    private String getPathBackupTransacoesErro()
    {
        // Unlike the store backups, this path carries no store key, because there is a single
        // error base.
        return getDirBackupTransacoes() + File.separator + "TransacoesErro-"+ new Data();
    }
    
    
    
    /**
     * @return - Retorna o caminho completo da base "Transacoes" que armazena as transações não reconhecidas e
     * os erros.
     * @throws ExcecaoObjetoInexistente - problemas de configuração.     
     */
    private String getPathBancoTransacoesErro() throws ExcecaoObjetoInexistente
    {
        return ParametrosGerais.getDescricao("DIR_LOG_ERROS_COMPONENTES");
    }
    
    
    
    /**
     * Verifica se o recurso pode ser removido da base.<br>
     * Esta função compara a vigência do resumo com a data de corte da base.<br>
     * 
     * @param resumo Recurso a ser testado.
     * @param data Data ativa do sistema.
     * @return <b>true</b> pode ser removido, <b>false</b> senão.
     */
    private boolean isDeleteResumo(Resumo resumo, Data data)
    {
        boolean deleta = true;
        Vigencia vigencia = resumo.getVigencia();
        // With DIAS_RESUMOS absent the cut date is 500 days before the movement date.
        Data dataCorte = getDataCorteResumo(data);
        // Type codes: 1 is annual, 2 monthly, 3 weekly, 4 daily. Any other type is always kept.
        if (vigencia.getTipo() == 1)
        {
            VigenciaAnual vigenciaAnual = (VigenciaAnual) vigencia;
            // An annual summary is only deleted when its year is strictly before the cut year.
            deleta &= vigenciaAnual.getAno() < dataCorte.getAno();
        }
        else if (vigencia.getTipo() == 3)
        {
            VigenciaSemanal vigenciaSemanal = (VigenciaSemanal) vigencia;
            deleta &= !(vigenciaSemanal.getDataInicio().antes(dataCorte));
        }
        else if (vigencia.getTipo() == 2)
        {
            VigenciaMensal vigenciaMensal = (VigenciaMensal) vigencia;
            // Monthly example: with a cut date in month 3 of year Y, month 2 of Y and every month
            // of Y-1 are deleted, while month 3 of Y is kept.
            deleta &= vigenciaMensal.getAno() < dataCorte.getAno()
                    || (vigenciaMensal.getAno() == dataCorte.getAno() && vigenciaMensal.getMes() < dataCorte.getMes());
        }
        else if (vigencia.getTipo() == 4)
        {
            VigenciaDiaria vigenciaDiaria = (VigenciaDiaria) vigencia;
            deleta &= !(vigenciaDiaria.getData().antes(dataCorte));
        }
        else
        {
            deleta = false;
        }

        return (deleta);
    }
    
    
    
    /**
     * Verifica se a transação pode ser removida da base.<br>
     * Transações do tipo 24 nunca são removidas.<br>
     * 
     * @param transacao Transação a ser testada.
     * @return true pode ser removido, false senão.
     */
    private boolean isDeleteTransaction(Transacao transacao)
    {
        boolean deleta = true;
        deleta &= (transacao.getTipoTransacao() != 24);
        return (deleta);
    }
    
    
    
    /**
     * Para cada loja, compacta a base de resumos como backup, limpa os resumos fora do período de corte
     * e executa a coleta de lixo da base. Em caso de falha após a limpeza, a base é restaurada a partir<br>
     * do backup.
     * 
     * @param dataMovimento Data do movimento corrente.
     * @param lojas Lojas que serão limpas de resumo.
     * @throws ExcecaoCADFatal Erro fatal de acesso a dados.
     */
    public void limpaBancoResumos(Data dataMovimento, ChaveString[] lojas) throws ExcecaoCADFatal
    {
        // An ExcecaoCADFatal escapes the loop after this store's finally block runs, and the
        // stores that follow are not cleaned.
        for (int i = 0; i < lojas.length; i++)
        {
            CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos - limpando loja["+lojas[i]+"]");   
            String loja = lojas[i].getValor();
            CADBancoResumo bd = null;
            boolean bancoFechado = false;
            // tempo1 and tempo2 only time each step for the debug output.
            long tempo1 = System.currentTimeMillis();
            long tempo2 = System.currentTimeMillis();
            String arquivo = getPathBackupResumo(loja);
            boolean restore = false;
            try
            {
                bd = getConcentrador().getCadastroBancoResumoPorLoja(loja);
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos - shutdown loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();
                bd.shutdown();
                tempo2 = System.currentTimeMillis();
                bancoFechado = true;                
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- compactando loja["+lojas[i]+"]");   
                // The backup is written while the base is shut down, before anything is deleted,
                // so it holds the full pre-cleanup contents that the finally block may restore.
                tempo1 = System.currentTimeMillis();
                bd.compactaBase(arquivo, getNomeArquivoCompactadoResumo());
                tempo2 = System.currentTimeMillis();                
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- reopen loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();                
                bd.reopen();
                tempo2 = System.currentTimeMillis();
                bancoFechado = false;
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- limpando  tr loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();
                // limpaLixoResumo rolls back and swallows every error except ExcecaoCADFatal. A
                // partial failure there still leads to shutdown and garbage collection here.
                limpaLixoResumo(loja, dataMovimento);
                tempo2 = System.currentTimeMillis();
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- shutdown denovo loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();                
                bd.shutdown();
                // restore becomes true only after the cleaned base is shut down a second time. If
                // garbageCollection then throws, the finally block unzips the backup over the base
                // directory and reopens it.
                restore = true;
                tempo2 = System.currentTimeMillis();
                bancoFechado = true;
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- gc loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();
                bd.garbageCollection();
                // Reaching this point means garbage collection finished, so the cleaned base is
                // kept and the finally block only reopens it.
                restore = false;
                tempo2 = System.currentTimeMillis();
            }
            finally
            {
                // This branch covers a base left closed without a pending restore: after a failed
                // compactaBase, or after a successful garbage collection. In both cases the base
                // only needs reopening.
                if (bancoFechado && !restore)
                {
                    CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- reopen loja["+lojas[i]+"]");   
                    tempo1 = System.currentTimeMillis();
                    restore = true;
                    bd.reopen();
                    tempo2 = System.currentTimeMillis();
                    restore = false;
                    CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- reopen fim["+lojas[i]+"]");   
                }

                // restore is true here only when garbageCollection failed after the cleanup ran.
                // The backup taken before the cleanup then replaces the base contents.
                if (restore)
                {
                    try
                    {
                        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- restaurando..... ["+lojas[i]+"]");   
                        tempo1 = System.currentTimeMillis();
                        // compactaBase was given the path without an extension, and the archive is
                        // read back from that path plus ".zip". The same suffix is used when the
                        // file is deleted below.
                        descompactaBase(bd, arquivo + ".zip");
                        tempo2 = System.currentTimeMillis();
                        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- restaurado["+lojas[i]+"]");   
                        tempo1 = System.currentTimeMillis();
                        bd.reopen();
                        tempo2 = System.currentTimeMillis();
                        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- reopen2 fim["+lojas[i]+"]");   
                    }
                    catch (ExcecaoLocal e)
                    {
                        // A failed restore is only printed, so the loop goes on to the next store.
                        e.printStackTrace();
                    }
                }
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos ["+(tempo2-tempo1)+"]- fim loja["+lojas[i]+"]");   
                // The backup archive is deleted on every path, including success, so it exists
                // only while its own store is being cleaned.
                File file = new File(arquivo + ".zip");
                file.delete();

            }
        }
        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoResumos - fim limpeza das bases");   
    }
    
    
    
    
    /**
     * Para cada loja, compacta a base de transações como backup, limpa as transações anteriores à data de corte
     * e executa a coleta de lixo da base. Em caso de falha após a limpeza, a base é restaurada a partir<br>
     * do backup.
     * 
     * @param dataMovimento Data do movimento corrente.
     * @param lojas Lojas que serão limpas de transações.
     * @throws ExcecaoCADFatal Erro fatal de acesso a dados.
     */
    public void limpaBancoTransacoes(Data dataMovimento, ChaveString[] lojas) throws ExcecaoCADFatal
    {
        for (int i = 0; i < lojas.length; i++)
        {
            CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes - limpando loja["+lojas[i]+"]");   
            String loja = lojas[i].getValor();
            CADBancoTransacoes bd = null;
            boolean bancoFechado = false;
            long tempo1 = System.currentTimeMillis();
            long tempo2 = System.currentTimeMillis();
            String arquivo = getPathBackupTransacoes(loja);
            boolean restore = false;
            try
            {
                bd = getConcentrador().getCadastroBancoTransacoesPorLoja(loja);
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes - shutdown loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();
                bd.shutdown();
                tempo2 = System.currentTimeMillis();
                bancoFechado = true;                
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- compactando loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();
                bd.compactaBase(arquivo, getNomeArquivoCompactadoTransacoes());
                tempo2 = System.currentTimeMillis();                
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- reopen loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();                
                bd.reopen();
                tempo2 = System.currentTimeMillis();
                bancoFechado = false;
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- limpando  tr loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();
                // Errors other than ExcecaoCADFatal are absorbed inside limpaLixoTransacoes, so
                // the sequence still continues to shutdown and garbage collection.
                limpaLixoTransacoes(loja, dataMovimento);
                tempo2 = System.currentTimeMillis();
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- shutdown denovo loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();                
                bd.shutdown();
                // Same protocol as the resumo base. restore marks the window between the second
                // shutdown and a completed garbage collection, where a failure triggers a restore
                // from the backup.
                restore = true;
                tempo2 = System.currentTimeMillis();
                bancoFechado = true;
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- gc loja["+lojas[i]+"]");   
                tempo1 = System.currentTimeMillis();
                bd.garbageCollection();
                restore = false;
                tempo2 = System.currentTimeMillis();
            }
            finally
            {
                // The base was closed without a pending restore (failed compaction or finished
                // garbage collection), so it is only reopened.
                if (bancoFechado && !restore)
                {
                    CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- reopen loja["+lojas[i]+"]");   
                    tempo1 = System.currentTimeMillis();
                    restore = true;
                    bd.reopen();
                    tempo2 = System.currentTimeMillis();
                    restore = false;
                    CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- reopen fim["+lojas[i]+"]");   
                }

                // Runs only when garbage collection failed after the cleanup. The base is restored
                // from the archive taken before any deletion.
                if (restore)
                {
                    try
                    {
                        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- restaurando..... ["+lojas[i]+"]");   
                        tempo1 = System.currentTimeMillis();
                        descompactaBase(bd, arquivo + ".zip");
                        tempo2 = System.currentTimeMillis();
                        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- restaurado["+lojas[i]+"]");   
                        tempo1 = System.currentTimeMillis();
                        bd.reopen();
                        tempo2 = System.currentTimeMillis();
                        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- reopen2 fim["+lojas[i]+"]");   
                    }
                    catch (ExcecaoLocal e)
                    {
                        e.printStackTrace();
                    }
                }
                // The archive is removed even after a successful run.
                File file = new File(arquivo + ".zip");
                file.delete();
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- fim loja["+lojas[i]+"]");   
            }
        }
        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes - fim limpeza das bases");   
    }
    
    
    
    /**
     * Limpa a base de transações com erro, seguindo o mesmo processo de backup,
     * limpeza e restauração das bases de transações das lojas.
     * 
     * @param dataMovimento Data do movimento corrente.
     * @throws ExcecaoCADFatal Erro fatal de acesso a dados.
     * @throws ExcecaoObjetoInexistente - problemas de configuração.
     */
    public void limpaBancoTransacoesErro(Data dataMovimento) throws ExcecaoCADFatal, ExcecaoObjetoInexistente
    {
        // This single error base is located by the DIR_LOG_ERROS_COMPONENTES parameter, not by
        // store. A missing parameter throws before anything is shut down.
        String path = getPathBancoTransacoesErro();
            CADBancoTransacoes bd = null;
            boolean bancoFechado = false;
            long tempo1 = System.currentTimeMillis();
            long tempo2 = System.currentTimeMillis();
            String arquivo = getPathBackupTransacoesErro();
            boolean restore = false;
            try
            {
                bd = getConcentrador().getCadastroBancoTransacoes(path);
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes - shutdown loja["+path+"]");   
                tempo1 = System.currentTimeMillis();
                bd.shutdown();
                tempo2 = System.currentTimeMillis();
                bancoFechado = true;                
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- compactando loja["+path+"]");   
                tempo1 = System.currentTimeMillis();
                bd.compactaBase(arquivo, getNomeArquivoCompactadoTransacoes());
                tempo2 = System.currentTimeMillis();                
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- reopen loja["+path+"]");   
                tempo1 = System.currentTimeMillis();                
                bd.reopen();
                tempo2 = System.currentTimeMillis();
                bancoFechado = false;
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- limpando  tr loja["+path+"]");   
                tempo1 = System.currentTimeMillis();
                limpaLixoTransacoesErro(dataMovimento);
                tempo2 = System.currentTimeMillis();
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- shutdown denovo loja["+path+"]");   
                tempo1 = System.currentTimeMillis();                
                bd.shutdown();
                // If garbage collection fails from here on, the finally block restores the backup
                // taken before the cleanup.
                restore = true;
                tempo2 = System.currentTimeMillis();
                bancoFechado = true;
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- gc loja["+path+"]");   
                tempo1 = System.currentTimeMillis();
                bd.garbageCollection();
                restore = false;
                tempo2 = System.currentTimeMillis();
            }
            finally
            {
                if (bancoFechado && !restore)
                {
                    CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- reopen loja["+path+"]");   
                    tempo1 = System.currentTimeMillis();
                    restore = true;
                    bd.reopen();
                    tempo2 = System.currentTimeMillis();
                    restore = false;
                    CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- reopen fim["+path+"]");   
                }

                if (restore)
                {
                    try
                    {
                        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- restaurando..... ["+path+"]");   
                        tempo1 = System.currentTimeMillis();
                        descompactaBase(bd, arquivo + ".zip");
                        tempo2 = System.currentTimeMillis();
                        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- restaurado["+path+"]");   
                        tempo1 = System.currentTimeMillis();
                        bd.reopen();
                        tempo2 = System.currentTimeMillis();
                        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- reopen2 fim["+path+"]");   
                    }
                    catch (ExcecaoLocal e)
                    {
                        e.printStackTrace();
                    }
                }
                // The backup archive is deleted whether the run succeeded or not.
                File file = new File(arquivo + ".zip");
                file.delete();
                CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes ["+(tempo2-tempo1)+"]- fim loja["+path+"]");   
            }
        
        CSIDebug.println("SPGerenciadorLimpeza:limpaBancoTransacoes - fim limpeza das bases");   
    }
    
    
    
    /**
     * Limpa a base de resumos. Elimina todos os resumos presentes <br>
     * na base de dados além do período de corte presente em parâmetros do sistema.
     * 
     * @param loja Loja a ser limpa.
     * @param dataMovimento Data movimento.
     * @throws ExcecaoCADFatal Erro fatal de acesso a dados.
     */
    private void limpaLixoResumo(String loja, Data dataMovimento) throws ExcecaoCADFatal
    {
        CADBancoResumo bd = getConcentrador().getCadastroBancoResumoPorLoja(loja);
        CadastroResumo cad = getConcentrador().getCadastroResumosPorLoja(loja);
       
        try
        {
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoResumo- inicio");                
            // All deletions for the store run inside one transaction, so a caught error rolls back
            // every exclusion made so far.
            bd.beginTransaction(7);
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoResumo- begin");                
            Collection col = cad.busca();
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoResumo- busca");                
            Iterator ite = col.iterator();
            while (ite.hasNext())
            {
                Resumo resumo = (Resumo) ite.next();
                if (isDeleteResumo(resumo, dataMovimento))
                {
                    // Each summary is judged against the cut date taken from the movement date,
                    // not from the system clock.
                    cad.exclui((ChaveResumo) resumo.getChave());
                }
            }
            bd.commitTransaction();
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoResumo- commit");                
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoObjetoInexistente e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoCADFatal e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            // Only the fatal error is rethrown, after the rollback attempt. The caller's finally
            // block then decides between reopening and restoring.
            throw(e);
        }
        catch (ExcecaoErroCAD e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
    }
    
    
    
    /**
     * Limpa a base de transações. Elimina todas as transações anteriores <br>
     * à data de corte presente em parâmetros do sistema.
     * 
     * @param loja Loja a ser limpa.
     * @param dataMovimento Data movimento.
     * @throws ExcecaoCADFatal ErroFatal de acesso a dados.
     */
    private void limpaLixoTransacoes(String loja, Data dataMovimento) throws ExcecaoCADFatal
    {
        CADBancoTransacoes bd = getConcentrador().getCadastroBancoTransacoesPorLoja(loja);
        TLog cad = getConcentrador().getCadastroTransacoesPorLoja(loja);
       
        try
        {
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- inicio");                
            bd.beginTransaction(7);
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- begin");                
            // Transactions are searched from 1/1/1900 up to the cut date. With DIAS_TRANSACOES
            // absent the cut date is 30 days before the movement date.
            Collection col = cad.buscaTransacoesEntreDatas(new Data(1, 1, 1900), getDataCorte(dataMovimento));
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- busca");                
            Iterator ite = col.iterator();
            while (ite.hasNext())
            {
                Transacao transacao = (Transacao) ite.next();
                // Transactions of type 24 are kept even when older than the cut date.
                if (isDeleteTransaction(transacao))
                {
                    cad.exclui((ChaveTransacao) transacao.getChave());
                }
            }
            bd.commitTransaction();
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- commit");                
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoObjetoInexistente e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoCADFatal e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw(e);
        }
        catch (ExcecaoErroCAD e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoDiaInvalido e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoMesInvalido e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoAnoInvalido e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (Exception e)
        {
            // In this catch-all, no rollback is attempted.
            e.printStackTrace();
        }
    }
    
    /**
     * Same cleanup as limpaLixoTransacoes, applied to the error base at the
     * DIR_LOG_ERROS_COMPONENTES path instead of a store base.
     */
    private void limpaLixoTransacoesErro(Data data) throws ExcecaoCADFatal, ExcecaoObjetoInexistente
    {
        String path = getPathBancoTransacoesErro();
        CADBancoTransacoes bd = getConcentrador().getCadastroBancoTransacoes(path);
        TLog cad = getConcentrador().getCadastroTransacoes(path);
       
        try
        {
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- inicio");                
            bd.beginTransaction(7);
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- begin");                
            // The window runs from 1/1/1900 to the DIAS_TRANSACOES cut date, and type 24 is still
            // kept.
            Collection col = cad.buscaTransacoesEntreDatas(new Data(1, 1, 1900), getDataCorte(data));
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- busca");                
            Iterator ite = col.iterator();
            while (ite.hasNext())
            {
                Transacao transacao = (Transacao) ite.next();
                if (isDeleteTransaction(transacao))
                {
                    cad.exclui((ChaveTransacao) transacao.getChave());
                }
            }
            bd.commitTransaction();
            CSIDebug.println("SPGerenciadorLimpeza:limpaLixoTransacoes- commit");                
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoObjetoInexistente e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoCADObjetoInexistente e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoCADFatal e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
            throw(e);
        }
        catch (ExcecaoErroCAD e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoDiaInvalido e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoMesInvalido e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (ExcecaoAnoInvalido e)
        {
            try
            {
                bd.rollbackTransaction();
            }
            catch (Exception e1)
            {
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * Limpa os lotes de todas as lojas anteriores aos dias configurados em DIAS_LOTES.
     * @param data Data do movimento corrente.
     */
    public void limpaLotes(Data data)
    {
        try
        {
            // DIAS_LOTES has no default. If it is missing, the error is printed and no batches are
            // deleted.
            String dias = ParametrosLimpeza.getDescricao("DIAS_LOTES");
            CSIDebug.println("SPGerenciadorLimpeza:limpaLotes["+dias+"]");
            int iDias = Integer.parseInt(dias.trim());
            CSIDebug.println("SPGerenciadorLimpeza:limpaLotes- limpeza lotes");
            // Batches are cleaned for every registered store, not only for the stores passed on
            // the command line.
            limpaLotesLojas(iDias,buscaTodasLojasArray(),data);
            CSIDebug.println("SPGerenciadorLimpeza:limpaLotes- limpeza de bases");                
            CSIDebug.println("SPGerenciadorLimpeza:limpaLotes- fim");                
        }
        catch (ExcecaoObjetoInexistente e)
        {
            e.printStackTrace();
        }
        catch (com.fensaro.services.exceptions.ExcecaoErroCAD e)
        {
            e.printStackTrace();
        }
    }
    
    

    
    
    /**
     * Deleta os lotes gerados antes da data de movimento menos os dias informados.
     * 
     * @param dias - dias antes da data de movimento a partir dos quais os lotes serão deletados.
     * @param chaveLojas - lojas a terem lotes deletados.
     * @param dataMovmento - data do movimento corrente.
     * @exception ExcecaoErroCAD Esta exceção é lançada quando ocorre um erro de acesso ao CAD.
     */
    private void limpaLotesLojas(int dias, ChaveString[] chaveLojas,Data dataMovmento ) throws com.fensaro.services.exceptions.ExcecaoErroCAD
    {
        // Example: with DIAS_LOTES of 7, batches up to the last one generated before the movement
        // date minus 7 days are removed.
        Data data = dataMovmento.subtraiDias(dias); 
        for (int i = 0; i < chaveLojas.length; i++)
        {
            try
            {
                // Stores with no batch generated before the cut date raise
                // ExcecaoObjetoInexistente and are skipped.
                int ulaLoja = getControladorNumeroLote().getUltimoLoteGeradoAntesData(data,chaveLojas[i]);
                deletaLotesAnterioresParaLoja(chaveLojas[i], ulaLoja);
            }
            catch (ExcecaoObjetoInexistente e)
            {
                continue;
            }
        }
        
    }
    
    
    
    /**
     * Limpa os arquivos do SDI: remove os diretórios de backup da raiz de importação
     * que podem ser deletados em relação à data de corte e os arquivos do diretório
     * original modificados antes dela.
     * @param data Data a ser comparada para realizar a limpeza.
     */
    public void limpaSDI(Data data)
    {
        Data dataCorte = getDataCorteSDI(data);
        CSIDebug.println("SPGerenciadorLimpeza:limpaSDI-Data" + dataCorte);                
        CSIDebug.println("SPGerenciadorLimpeza:limpaSDI-Dir=" + getDirArqSDI());                
        // The backup directories and the loose files share the DIAS_SDI cut date.
        File[] dirs = getDirsPodemSerDeletados(dataCorte);
        if (dirs != null)
        {
            for (int i = 0; i < dirs.length; i++)
            {
                deletaDir(dirs[i]);
            }
        }
        deleteArquivosNoDiretorioAntesData(getDirArqSDI(), dataCorte);
    }
    
    
    
    
    /**
     * Função main, utilizada para efetuar a limpeza.
     * 
     *
     * @param args - argumentos de entrada do programa.
     */
    public static void main(String[] args)
    {
        try
        {
            System.out.println("Utilit\u00e1rio de limpeza dos bancos de dados V1.0");
            if(args.length < 2)
            {
                System.out.println("Erro: N\u00famero de argumentos inv\u00e1lido");
                System.out.println("Modo de uso:");
                System.out.println("java com.fensaro.components.sp.SPGerenciadorLimpeza <data> <lista de lojas>");
                System.out.println("O parametro <data> no formato dd/mm/yyyy");
                System.out.println("O parametro <lista de lojas> \u00e9 uma lista de lojas separadas por virgulas.Ex 0004,0005");
                return;
            }
            
            // The date must follow dd/mm/yyyy. An invalid value lands in the outer catch and
            // nothing is cleaned.
            Data data = Data.recuperaData(args[0], "dd/mm/yyyy");
            // StringTokenizer skips empty tokens, so "0004,,0005" yields two stores.
            StringTokenizer st = new StringTokenizer(args[1],",",false);
            System.out.println("args1="+args[1]);
            ChaveString[] lojas = new ChaveString[st.countTokens()]; 
            int i=0;
            while(st.hasMoreElements())
            {
                lojas[i++] = new ChaveString((String) st.nextElement());
            }
            SPGerenciadorLimpeza limpeza = new SPGerenciadorLimpeza();
            // The constructor does not set the concentrator or the batch controller. Both must be
            // set before any cleanup method is called.
            limpeza.setConcentrador(new ConcentradorCadastrosP2K());
            limpeza.setControladorNumeroLote(new ControladorNumeroLote(limpeza.getConcentrador().getConcentradorNumeracaoLote())); 
            // Order: summaries, transactions, batches, SDI. A fatal error in an earlier step stops
            // the later ones.
            System.out.println("Limpando Resumos ...");
            limpeza.limpaBancoResumos(data,lojas);   
            System.out.println("Limpeza de resumos Ok.");
            System.out.println("Limpando Transacoes ...");
            limpeza.limpaBancoTransacoes(data,lojas);
            System.out.println("Limpeza de tramsacoes Ok.");
            System.out.println("Limpando Lotes...");            
            limpeza.limpaLotes(data);
            System.out.println("Limpeza de Lotes Ok");
            System.out.println("Limpando SDI...");
            limpeza.limpaSDI(data);
            System.out.println("Limpeza do SDI Ok.");            
            // The explicit exit happens only on success. After an exception, the stack trace is
            // printed and main returns normally.
            System.exit(0);
        }
        catch (Exception e)
        {            
            e.printStackTrace();
        }
    } 
    
    
    
    
    /**
     * @param dir Diretório a ser examinado.
     * @param data Data de corte.
     * @return Retorna <code>true</code> se o diretório é um diretório de backup com data
     * e a data de corte não é posterior a ela, <code>false</code> caso contrario.
     */
    private boolean podeSerDeletado(File dir, Data data)
    {
        Data dataDir = getDataDirMovHost(dir);
        // Directories whose name carries no valid backup date are never selected.
        return (dataDir != null ? !data.depois(dataDir) : false);
    }
    
    
    
    /**
     * @param concentrador O concentrador a ser armazenado.
     */
    private void setConcentrador(ConcentradorCadastrosP2K concentrador)
    {
        this.concentrador = concentrador;
    }
    
    
    
    /**
     * @param controladorNumeroLote O controladorNumeroLote a ser armazenado.
     */
    private void setControladorNumeroLote(ControladorNumeroLote controladorNumeroLote)
    {
        this.controladorNumeroLote = controladorNumeroLote;
    }
    
}
