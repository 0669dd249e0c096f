/*
 * Handles fiscal menu actions on the point-of-sale terminal: it asks a server for a stock file or
 * a payment-means file, downloads it by FTP into a local directory, and then either announces it
 * or prints it as a management report. It also prints a configuration-parameter report from a
 * local file and reads a date range and an ECF number from the keyboard. Both server requests
 * follow the same path. They read a timeout and a target directory from general parameters and
 * send a MensagemSolicitacaoFiscal synchronously to the upload host. They then check with
 * arquivoDentroDiretorio that the returned file name stays inside the target directory, and fetch
 * the file with downloadArquivo. Operator dialogs and keyboard reads go through
 * ControladorPerifericos.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoFiscalArquivo;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Micro-operation behind the fiscal menu. The configuration report reads its printer through the
 * componente field, while the other methods receive their component and peripheral controller as
 * arguments.
 */
public class MicExibeMenuFiscal extends MicroOperacao
{
    //Declara\u00e7\u00e3o de atributos
    private Componente componente;
    /**
     * Local temp path built with the platform separator, for example /p2k/bin/temp/ on Unix. The
     * stock request does not use it as a directory. It passes it as the key to
     * ParametrosGeraisPDV.getDescricao, and the description found becomes the download directory.
     */
    private static final String CAMINHO_MERC = File.separator + "p2k" + File.separator
    + "bin" + File.separator
    + "temp" + File.separator;
    /**
     * Same value as CAMINHO_MERC, kept separately as the lookup key for the payment-means download
     * directory.
     */
    private static final String CAMINHO_MEIOS_PAGTO = File.separator + "p2k" + File.separator
    + "bin" + File.separator
    + "temp" + File.separator;
    /**
     * Requests the stock file for the given store and product lists, downloads it and shows a
     * success dialog with its local path. Returns true only when the download finished without
     * exception. Errors inside the try block are logged and turn into false rather than being
     * thrown.
     */
    public boolean solicitaArquivoEstoque(String loja, List codigos, List descricoes)
    throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
    {
        //Variaveis.
        boolean retornoOK = false;
        // The timeout is parsed before the try block, so a missing or non-numeric
        // TIMEOUT_CONSULTA_MERCSERV value leaves the method as an exception instead of a false
        // result.
        long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MERCSERV"));
        // The directory is looked up with the path constant as its key. Later code concatenates it
        // directly with the file name, so it must end with a separator.
        String dirDestino = ParametrosGeraisPDV.getDescricao(CAMINHO_MERC);
        try
        {
            // The same IP from the upload-transaction constants is used both for the request
            // service and, later, as the FTP host.
            String ipServer = (ParametrosUploadTransacao.getConstante("IP")).getDescricao();
            String portaServer = (ParametrosUploadTransacao.getConstante("PORTA")).getDescricao();
            //Cria um servi\u00e7o para o host especificado no par\u00e2metro.
            Servico serv = new Servico(new Host(ipServer), portaServer);
            //Cria uma mensagem de solicita\u00e7\u00e3o de consulta da consulta de mercadoria fiscal.
            MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(3);
            // The request carries the store number and the parallel lists of product codes and
            // descriptions exactly as the caller passed them.
            mensagem.setNumeroLoja(loja);
            mensagem.setCodigosProdutos(codigos);
            mensagem.setDescricoesProdutos(descricoes);
            //Envia a mensagem e recebe a resposta, tratando erros para o caso de n\u00e3o haver a resposta.
            RespostaSolicitacaoFiscalArquivo resp = (RespostaSolicitacaoFiscalArquivo)SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);
            // A null response skips the download, and the method returns false.
            if (resp != null)
            {
                //Recebe dados para download
                String loginFTP  = resp.getUsuario();
                String senhaFTP  = resp.getSenha();
                String nomeArquivo = resp.getArquivo();
                String diretorioFonte = resp.getDiretorioRemoto();
                
                // These debug lines log the download parameters but not the FTP credentials.
                CSIDebug.println("nomeArquivo: " + nomeArquivo);
                CSIDebug.println("diretorioFonte: " + diretorioFonte);
                CSIDebug.println("dirDestino: " + dirDestino);
                CSIDebug.println("ipServer: " + ipServer);
                
                // The FTP port is fixed at the standard 21; the response supplies only the user,
                // password, file and remote directory.
                int portaFTP = 21;
                //Realiza o download do servi\u00e7o de consulta.
                if (arquivoDentroDiretorio(dirDestino, nomeArquivo))
                    retornoOK = downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);
                else
                    CSIDebug.println("MicExibeMenuFiscal :: solicitaArquivoEstoque :: nome de arquivo invalido: " + nomeArquivo);
                //messagebox exibindo mensagem < Caso arquivo gerado com sucesso, exibir a mensagem "Arquivo de consulta gerado com sucesso em dirDestino + NomeArquivo>
                if (retornoOK)
                {
                    // The dialog text is the configured success message followed by the full local
                    // path, for example "<message> /p2k/bin/temp/estoque.zip".
                    String msg = MensagensPDV.getDescricao("MENU_FISCAL_MSG_ESTOQUE_GERADO_SUCESSO");
                    msg+= " " + dirDestino + nomeArquivo;
                    JOptionPane.showMessageDialog(null, msg, "", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        catch(Throwable e)
        {
            //Debug
            CSIDebug.println(e);
        }
        // Logged on every path, including after a caught exception, so the debug log always shows
        // the final result.
        CSIDebug.println("MicExibeMenuFiscal :: solicitaArquivoEstoque :: retorno = " + retornoOK);
        //Retornando o resultado
        return retornoOK;
    }
    /**
     * Accepts a server-supplied file name only when its canonical location has the canonical
     * target directory as an ancestor. With dirDestino "/p2k/bin/temp/", the name "sub/a.zip"
     * walks up to /p2k/bin/temp/ and passes. The name "../x.zip" resolves to /p2k/bin/x.zip, whose
     * parents never match, so it fails. A null or empty name is rejected at once.
     */
    private static boolean arquivoDentroDiretorio(String dirDestino, String nomeArquivo)
    {
        if (nomeArquivo == null || nomeArquivo.length() == 0)
            return false;
        try
        {
            // An empty or null directory falls back to the current working directory as the base.
            // getCanonicalFile resolves "." and ".." segments and symbolic links before the
            // comparison.
            File base = new File(dirDestino == null || dirDestino.length() == 0 ? "." : dirDestino).getCanonicalFile();
            // The target path is formed by plain concatenation, as the download does. Without a
            // trailing separator on dirDestino, the name would merge into the last directory
            // segment.
            File alvo = new File(dirDestino + nomeArquivo).getCanonicalFile();
            // The check starts at the parent, so the target directory itself never counts as being
            // inside itself.
            for (File p = alvo.getParentFile(); p != null; p = p.getParentFile())
            {
                if (p.equals(base))
                    return true;
            }
        }
        catch (IOException e)
        {
            // A failure to resolve either path is logged, and the name is treated as outside the
            // directory.
            CSIDebug.println(e);
        }
        return false;
    }
    /**
     * Downloads one file by FTP into dirDestino. It first creates and prepares the local
     * directory, and any error there is only logged. The result is true exactly when the FTP login
     * and download both return without throwing. No other check on the received file is made.
     */
    public boolean downloadArquivo(String dirDestino, String host, int porta, String login, String senha, String nomeArq, String diretorioFonte)    throws ExcecaoNaoLocal
    {
        //Prepara\u00e7\u00e3o do ambiente local.
        try
        {
            // Verifica e cria o caminho caso n\u00e3o exista.
            File dirLocal = new File(dirDestino);
            // The directory is created only when it does not exist yet, including any missing
            // parent directories.
            if(!dirLocal.exists())
            {
                dirLocal.mkdirs();
            }
            //Depois de certificar-se que o diretorio existe, \u00e9 chamado o m\u00e9todo que
            // prepara o diretorio para receber o download.
            ArquivoUtil.preparaDiretorio(dirDestino);
            //Utilizado como um debug.
            String verifica = ArquivoUtil.verificaDiretorio(dirDestino);
            CSIDebug.println("Verifica: " + verifica);
        }
        catch (Exception e) {CSIDebug.println(e);}
        // Starts false so that any exception from connecting, logging in or downloading leaves the
        // result false.
        boolean downloadOK = false;
        try
        {
            //Faz o download conforme argumentos recebidos como parametro para o objeto
            //que cria o cliente FTP.
            ClienteFtpSinc ftp = new ClienteFtpSinc(host, porta);
            // Login must succeed before download. A rejected login throws and skips the download
            // call.
            ftp.login(login, senha);
            // The remote file name and remote directory come from the server response, and the
            // local target is dirDestino.
            ftp.download(nomeArq, diretorioFonte, dirDestino);
            //Caso nenhuma exce\u00e7\u00e3o tenha sido lan\u00e7ada ent\u00e3o \u00e9 porque o download
            //teve sucesso.
            downloadOK = true;
            // Reached only after the download call returned normally.
            CSIDebug.println("downloadArquivo" + downloadOK);
        }
        catch(Exception e)
        {
            //Debug
            CSIDebug.println(e);
        }
        //Devolvendo o resultado
        return downloadOK;
    }
    /**
     * Shows a message, looked up by key, on a cleared operator display. When msgErro is true, it
     * also offers the VOLTA key and blocks on one keyboard read, so the operator must acknowledge
     * it before the flow continues. When false, it returns at once.
     */
    private final void imprimeMensagemErro(ControladorPerifericos control, String msg, boolean msgErro)
    throws ExcecaoNaoLocal
    {
        // The operator display is cleared first so the message never mixes with an earlier prompt.
        control.limpaDisplay("Operador");
        if(!msgErro)
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "");
        else
        {
            // VOLTA is the only finishing key offered here, and the read below blocks until the
            // operator presses it.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "", new String[]{"VOLTA"});
            control.leDados(new long[]{1L});
        }
    }   
    /**
     * Asks for a start date and then an end date, and returns them as a Periodo. Pressing VOLTA at
     * the first prompt throws ExcecaoVolta. Pressing VOLTA at the second prompt goes back to the
     * first. An invalid date, or a pair for which dataFinal.depois(dataInicial) is true, shows the
     * message keyed PDV43 and restarts from the first date.
     */
    private Periodo leituraIntervaloDatas(PDV pdv)
    throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoDataInicialInvalida, ExcecaoDataFinalInvalida, ExcecaoVolta
    {
        //Variaveis
        boolean continua = true;
        // The current prompt key switches between PDV39 for the start date and PDV40 for the end
        // date as the dialog moves forward or back.
        String msg = "PDV39";
        Data dataInicial = null;
        Data dataFinal = null;
        Data res = null;
        EventoTeclado ev = null;
        ControladorPerifericos control = pdv.getPerifericos();
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        //Processo
        while( continua==true )
        {
            control.limpaDisplay("Operador");
            // The mask shown tells the display how to lay out a day/month/year entry.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg),"99//99//9999");
            // The event is cast to EventoTeclado without a check, so this dialog assumes keyboard
            // input.
            ev = (EventoTeclado)control.leDados(new long[]{1L});
            // Integer.parseInt on the next condition runs before the try block, so a non-numeric
            // string here leaves the method as a NumberFormatException. An all-zero entry without
            // VOLTA simply loops back to the same prompt.
            String sData =  ev.getStringLida();
            // Data zerada so e aceita junto com a tecla VOLTA
            if( (Integer.parseInt(sData)!=0) || (ev.getTeclaFinalizadora().equals("VOLTA")) )
            {
                try
                {
                    // dataInicial being null marks the first step of the dialog. Once it is set,
                    // the next accepted entry is the end date.
                    if( dataInicial==null )
                    {
                        if( ev.getTeclaFinalizadora().equals("VOLTA") )
                            throw new ExcecaoVolta();
                        else
                        {
                            // The terminal's internationalization settings convert the digits into
                            // a Data. An invalid date throws ExcecaoLocal, which the handler below
                            // turns into the PDV43 message or into ExcecaoVolta.
                            res = inter.stringToData(sData);
                            dataInicial = res;
                            msg = "PDV40";
                            continua = true;
                        }
                    }
                    else
                    {
                        // VOLTA at the end-date prompt discards the start date, so the next loop
                        // pass asks for it again.
                        if( ev.getTeclaFinalizadora().equals("VOLTA") )
                        {
                            dataInicial = null;
                            msg = "PDV39";
                            continua = true;
                        }
                        else
                        {
                            res = inter.stringToData(sData);
                            dataFinal = res;
                            continua = false;
                            // When this check is true, both dates are dropped and the whole range
                            // is asked for again, after the PDV43 message.
                            if( (dataFinal.depois(dataInicial)) )
                            {
                                dataInicial = null;
                                dataFinal = null;
                                msg = "PDV39";
                                imprimeMensagemErro(control, "PDV43");
                                continua = true;
                            }
                            else
                                continua = false;
                        }
                    }
                }
                catch(ExcecaoLocal e1)
                {
                    // With VOLTA the conversion error leaves the dialog as ExcecaoVolta. Otherwise
                    // it shows PDV43 and re-prompts, keeping any start date already accepted.
                    if( ev.getTeclaFinalizadora().equals("VOLTA") )
                        throw new ExcecaoVolta();
                    else
                    {
                        imprimeMensagemErro(control, "PDV43");
                        continua = true;
                    }
                }
                catch(NumberFormatException e1)
                {
                    imprimeMensagemErro(control, "PDV43");
                    continua = true;
                }
            }
        }
        // Shown only after a valid pair was accepted, just before the range is returned.
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
        return( new Periodo(dataInicial, dataFinal) );
    }
    /**
     * Este m\u00e9todo \u00e9 respons\u00e1vel por ler o c\u00f3digo do n\u00famero do equipamento ecf.
     * @param pdv
     * @return codigoPDV
     * @throws ExcecaoNaoLocal
     */
    protected String leNumeroEcf(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal
    {
        // Starts empty, so the loop below can exit only after an ENTRA entry that is not blank.
        String codigoPDV = "";
        EventoDispositivoEntrada ev = null;
        while(true)
        {
            // Both displays are cleared and show the same request on every attempt, including
            // after a blank entry.
            control.limpaDisplay("Ambos");
            control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("MSG_SOLICITA_ECF"));
            // The operator display offers ENTRA and VOLTA. Any finishing key other than ENTRA
            // makes the method return null, which the caller must treat as a cancel.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_SOLICITA_ECF"),"@@@@@@@@@@@@@@@@@@",new String[]{"ENTRA","VOLTA",""});
            control.posicionaCursorDisplay("Ambos",1,0);
            ev = control.leDados(new long[]{1L});
            // A non-keyboard event leaves codigoPDV unchanged, so the prompt repeats until
            // keyboard input arrives.
            if( ev instanceof EventoTeclado)
            {
                if( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") )
                {
                    int numDigitados = ((EventoTeclado)ev).getNumCaracteresDigitados();
                    codigoPDV = ((EventoTeclado)ev).getStringLida();
                    // Keeps only the characters actually typed, taken from the end of the read
                    // string. For example, a 18-character string with 3 typed characters is cut
                    // from index 15 to its last three characters.
                    codigoPDV = codigoPDV.substring(codigoPDV.length()-numDigitados);
                }
                else
                    return null;
            }
            // Whitespace-only input does not count, and the prompt is shown again.
            if(codigoPDV!=null && codigoPDV.trim().length() >0)
                break;
        }
        // Passed through StringUtil.zerosEsquerda before being returned.
        codigoPDV = StringUtil.zerosEsquerda(codigoPDV);
        return codigoPDV;
    }
    /**
     * Prints the configuration-parameter report unless the printer state blocks it. In that case,
     * a dialog is shown and nothing is printed.
     */
    private void imprimeRelatorioParametrosConfiguracao(PDV pdv)
    {
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorImpressoraPDV impressora = control.getGerenciadorImpressora();
        GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
        try
        {
            // Printing is refused when bit 1 of the fiscal state is set, or when
            // verificaPeridoCritico returns 2 for the CMOS state and the movement date.
            if (((impressora.getEstadoFiscal() & 1L) == 1L) ||
                    impressora.verificaPeridoCritico(cmos.getEstado().getEstado(), pdv.getDataMovimento(), 0) == 2)
                {
                    JOptionPane.showMessageDialog(PDV.frame, MensagensPDV.getDescricao("MENU_FISCAL_MSG_IMPRESSORA_REDUZIDA"), MensagensPDV.getDescricao("TITULO_ATENCAO"), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
        }
        catch (ExcecaoNaoLocal e)
        {
            // If the state check itself fails, the error is logged and printing still proceeds.
            e.printStackTrace();
            CSIDebug.println(e);
        }
        try
        {
            // The column width is taken from the printer of the componente field, while the
            // report's printer comes from the pdv controller passed in.
            GerenciadorImpressoraPDV imp = this.componente.getPerifericos().getGerenciadorImpressora();
            int tamColunas = imp.getTamanhoMaximoLinhaTexto();
            imprimeRelatorioGerencialParametrosConfiguracao(componente, tamColunas, control);
        }
        catch(Throwable e)
        {
            //Debug
            CSIDebug.println(e);
            e.printStackTrace();
        }
    }
    /**
     * Requests the payment-means report for a store and date range and downloads the compressed
     * file. It then prints the file as management report RG02. Returns true after a successful
     * download, and also when the server reports an empty period. It returns false for a null
     * response, a rejected file name, a failed download or any error.
     */
    public boolean solicitaArquivoMeiosPagto(String numeroLoja, String numeroComponente, Data dataInicio, Data dataFim, Componente componente, ControladorPerifericos control) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
    {
        //Variaveis.
        boolean retornoOK = false;
        // Parsed before the try block, so a bad TIMEOUT_CONSULTA_SOMA_MEIOS_PAGTO value propagates
        // as an exception.
        long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_SOMA_MEIOS_PAGTO"));
        String dirDestino = ParametrosGeraisPDV.getDescricao(CAMINHO_MEIOS_PAGTO);
        // The printer's maximum line width is read up front and sent in the request, and is also
        // used when printing the result.
        GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
        int tamColunas = imp.getTamanhoMaximoLinhaTexto();
        try
        {
            String ipServer = (ParametrosUploadTransacao.getConstante("IP")).getDescricao();
            String portaServer = (ParametrosUploadTransacao.getConstante("PORTA")).getDescricao();
            //Cria um servi\u00e7o para o host especificado no par\u00e2metro.
            Servico serv = new Servico(new Host(ipServer), portaServer);
            //Cria uma mensagem de solicita\u00e7\u00e3o de consulta dos meios de pagamento.
            MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(2);
            mensagem.setNumeroLoja(numeroLoja);
            mensagem.setDataInicio(dataInicio);
            mensagem.setDataFim(dataFim);
            // Sending the column count lets the server produce lines that fit this printer.
            mensagem.setQtdColunasImpressora(tamColunas);
            //Envia a mensagem e recebe a resposta, tratando erros para o caso de n\u00e3o haver a resposta.
            RespostaSolicitacaoFiscalArquivo resp = (RespostaSolicitacaoFiscalArquivo)SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);
            // A null response skips everything, so the result stays false.
            if (resp != null)
            {
                // The empty-consultation flag avoids a download when there is nothing to print.
                if(!resp.isFlagConsultaVazia())
                {
                    //Recebe dados para download
                    String loginFTP  = resp.getUsuario();
                    String senhaFTP  = resp.getSenha();
                    String nomeArquivo = resp.getArquivo();
                    String diretorioFonte = resp.getDiretorioRemoto();
                    // The line count includes the header line, which the printing step skips.
                    int qtdLinhas = resp.getQtdLinhas();
                    
                    CSIDebug.println("nomeArquivo: " + nomeArquivo);
                    CSIDebug.println("diretorioFonte: " + diretorioFonte);
                    CSIDebug.println("dirDestino: " + dirDestino);
                    CSIDebug.println("ipServer: " + ipServer);
                    
                    int portaFTP = 21;
                    
                    // The name is checked before anything local is deleted, so a rejected name
                    // leaves the directory untouched.
                    if (!arquivoDentroDiretorio(dirDestino, nomeArquivo))
                    {
                        CSIDebug.println("MicExibeMenuFiscal :: solicitaArquivoMeiosPagto :: nome de arquivo invalido: " + nomeArquivo);
                        return false;
                    }
                    
                    //apaga os arquivos
                    try
                    {
                        // Any earlier copy of the compressed file is removed so the download
                        // cannot be mixed up with a stale file.
                        File file = new File(dirDestino+nomeArquivo);
                        if (file.isFile() && file.exists()) {
                          file.delete();
                        }     
                    }
                    catch (Exception e)
                    {
                        CSIDebug.println(e);
                    }                    
                    
                    try
                    {
                        // Derives the text file name from the compressed one, for example
                        // "meios.zip" becomes "meios" and then "meios.txt". A name without a dot
                        // makes substring throw, which is caught and logged below.
                        String nomeArquivoTXT = nomeArquivo.substring(0,nomeArquivo.lastIndexOf("."));
                        CSIDebug.println("arquivo--> "+dirDestino +nomeArquivoTXT+".txt");
                        File file = new File(dirDestino+nomeArquivoTXT+".txt");
                        // The derived text name is checked against the directory again before
                        // deletion.
                        if (file.isFile() && file.exists() && arquivoDentroDiretorio(dirDestino, nomeArquivoTXT+".txt")) {
                          file.delete();
                        }     
                    }
                    catch (Exception e)
                    {
                        CSIDebug.println(e);
                    }                    
                    
                    //Realiza o download do servi\u00e7o de consulta.
                    retornoOK = downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);
                    
                    // The report is printed only after a successful download.
                    if(retornoOK)
                        imprimeRelatorioGerencialMeiosPgto(componente, tamColunas, qtdLinhas, dirDestino, control);
                    
                }
                else
                {
                    // The server found no data for the period. The operator must acknowledge
                    // SEFAZ17, and the request still counts as successful.
                    imprimeMensagemErro(control, "SEFAZ17", true);
                    CSIDebug.println("MicExibeMenuFiscal :: solicitaArquivoMeiosPagto :: Per\u00edodo informado sem dados");
                    
                    retornoOK = true;
                }
            }
        }
        catch(Throwable e)
        {
            // Any error in the request, download or printing makes the result false. The error is
            // not rethrown.
            retornoOK = false;
            
            //Debug
            CSIDebug.println(e);
            retornoOK = false;
        }
        return retornoOK;
    }
    /**
     * Decompresses the downloaded archive in dirDestino and reads qtdLinha-1 lines after the
     * header. It then prints them as management report RG02. The archive name comes from the
     * ARQUIVO_MENU_FISC_MEIOS_PAGTO parameter, not from the server response.
     */
    private void imprimeRelatorioGerencialMeiosPgto(Componente componente, int tamColunas, int qtdLinha, String dirDestino, ControladorPerifericos control)
    {
        String arquivo = "";
        // The array is sized before the try block. With qtdLinha 0 the negative size throws here,
        // and that exception reaches the caller's Throwable handler.
        String[] linhas = new String[qtdLinha-1];
        RandomAccessFile arq = null;
        GerenciadorImpressoraPDV impressora = control.getGerenciadorImpressora();
        try
        {
            // Without this parameter, nothing is read. The operator sees SEFAZ18 instead.
            if(ParametrosGeraisPDV.existeConstante("ARQUIVO_MENU_FISC_MEIOS_PAGTO"))
            {
                arquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_MENU_FISC_MEIOS_PAGTO");
                
                VetorString vetor = null;
                
                FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
                String nomeZip = arquivo;
                // The configured extension is replaced by the compression format's own. For
                // example, "meios.txt" becomes "meios" plus that extension. A name with no dot
                // after its first character is used unchanged.
                if(arquivo.lastIndexOf(".")>0)
                {
                    nomeZip = arquivo.substring(0, arquivo.lastIndexOf("."));
                    nomeZip = formato.colocaExtensao(nomeZip);
                }
                
                formato.setNomeArquivo( nomeZip );
                formato.setDiretorioDescompactacao(dirDestino);
                // Decompression returns the names of the extracted entries. Only the first one is
                // read.
                vetor = formato.descompacta();
                
                arq = new RandomAccessFile( dirDestino + vetor.buscaEm(0), "r" );
                // The first line is a header and is read and discarded.
                arq.readLine();//ignora o cabe\u00e7alho
                
                // Lines past the end of the file come back as null and are stored as null entries.
                for(int i=0;i<(qtdLinha-1);i++)
                {
                    linhas[i] = arq.readLine();
                }
                
                arq.close();
                
                boolean flag = false;
                
                if(linhas != null && linhas.length>0)
                {
                    // A report is opened and later closed only when bit 8 of the fiscal state is
                    // clear. With that bit set, the lines go to the printer without opening or
                    // closing anything.
                    if( (impressora.getEstadoFiscal() & 8L)==0L)
                    {
                        impressora.iniciaCNF(RelatoriosGerenciais.getDescricao("RG02"));
                        flag = true;
                    }
                    
                    for(int i=0;i<linhas.length;i++)
                        impressora.imprimeTexto(linhas[i]);
                    
                    if(flag)
                    {
                        // Closing happens only if this method opened the report, so a document
                        // opened elsewhere is left to its owner.
                        impressora.finalizaCNF();
                    }
                }
            }
            else
            {
                imprimeMensagemErro(control, "SEFAZ18", true);
                CSIDebug.println("MicExibeMenuFiscal :: imprimeRelatorioGerencialMeiosPgto :: Caminho do arquivo nao encontrado no properties");
            }
        }
        catch ( ExcecaoErroImpressora ex )
        {
            CSIDebug.println("MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Erro na impress\u00e3o do relat\u00f3rio gerencial.");
            ex.printStackTrace();
        }
        catch (Exception e)
        {
            // Other errors close the file before the trace is printed. If the error came before
            // the file was opened, the close attempt fails and that failure is caught too.
            try
            {
                arq.close();
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }
	
    /**
     * Reads the configuration file named by REL_PARAMETROS_CONFIGURACAO_PAF line by line and fills
     * in the marked fields. It then prints the lines, plus a blank line, as management report
     * RG01. A missing parameter or file is only logged, and all read and print errors are caught
     * here.
     */
    private void imprimeRelatorioGerencialParametrosConfiguracao(Componente componente, int tamColunas, ControladorPerifericos control)
    {
        String arquivo = "";
        GerenciadorImpressoraPDV impressora = control.getGerenciadorImpressora();
        
        if(ParametrosGeraisPDV.existeConstante("REL_PARAMETROS_CONFIGURACAO_PAF"))
        {
            arquivo = ParametrosGeraisPDV.getDescricao("REL_PARAMETROS_CONFIGURACAO_PAF");
            File f = new File(arquivo);
            
            if (f.exists() && f.isFile()) { 
                
                try
                {
                	//Verifica se o componente eh Paraiba Legal
                	boolean isParaibaLegal = AnalisadorPAFECF.isParaibaLegal(componente);
                    
                    FileReader fr = new FileReader(f);
                    BufferedReader br = new BufferedReader(fr);
                    
                    String linha = br.readLine();
                    
                    Vector arquivoLinhas = new Vector();
                    
                    while(linha != null)
                    {
                    	
                    	// For a component that AnalisadorPAFECF.isParaibaLegal accepts, every NAO
                    	// on a line starting with "PARAIBA LEGAL" becomes SIM. Other components
                    	// print the line as written.
                    	if (isParaibaLegal && linha.startsWith("PARAIBA LEGAL")) {
                    		linha = linha.replaceAll("NAO", "SIM");
                    	}
                    	else if (linha.startsWith("Perfil Requisito")) {
                            try {
                            	String uf = AnalisadorPAFECF.getUF(componente);
                            	String aux = AnalisadorPAFECF.retornaPerfilDeRequisito(uf);
                            
                            	if(aux.length() == 1){
                                	linha = linha.replaceAll("PERF", (new StringBuffer("   ").append(aux).toString()));
                                }
                                else{
                                	linha = linha.replaceAll("PERF", (new StringBuffer("\"").append(aux).append("\"").toString()));
                                }
                               
                                	
                            } catch (Exception e) {
                                // If the profile lookup fails, the line is printed with PERF left
                                // in place.
                                CSIDebug.println(e);
                            }
                            
                        }
                    	
                        arquivoLinhas.add(linha);
                        linha = br.readLine();
                    }
                    
                    // A trailing blank line always ends the printed report, so the array below is
                    // never empty.
                    arquivoLinhas.add("");
                    		
                    // The readers are closed only on the normal path. An exception while reading
                    // leaves them to the catch blocks, which only log.
                    br.close();
                    fr.close();
                    
                    String[] linhas = new String[arquivoLinhas.size()];
                    
                    for(int i=0;i<arquivoLinhas.size();i++)
                        linhas[i] = (String)arquivoLinhas.get(i);
                    
                    boolean flag = false;
                    
                    if(linhas != null && linhas.length>0)
                    {
                        // As in the payment-means report, RG01 is opened and closed here only when
                        // bit 8 of the fiscal state is clear.
                        if( (impressora.getEstadoFiscal() & 8L)==0L)
                        {
                            impressora.iniciaCNF(RelatoriosGerenciais.getDescricao("RG01"));
                            flag = true;
                        }
                        
                        for(int i=0;i<linhas.length;i++)
                            impressora.imprimeTexto(linhas[i]);
                        
                        if(flag)
                        {
                            impressora.finalizaCNF();
                        }
                    }
                    
                }
                catch ( FileNotFoundException ex )
                {
                    CSIDebug.println("MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Arquivo n\u00e3o encontrado.");
                    ex.printStackTrace();
                }
                catch ( IOException ex2 )
                {
                    CSIDebug.println("MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Erro na leitura do arquivo.");
                    ex2.printStackTrace();
                }
                catch (ExcecaoErroImpressora ex3)
                {
                    CSIDebug.println("MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Erro na impress\u00e3o do relat\u00f3rio gerencial.");
                    ex3.printStackTrace();
                }
                catch (ExcecaoP2k ex4)
                {
                    CSIDebug.println("MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Erro geral.");
                    ex4.printStackTrace();
                }
            } else
            	CSIDebug.println( "MicExibeMenuFiscal :: imprimeRelatorioGerencialParametrosConfiguracao :: ERRO: ARQUIVO NAO EXISTE");
        }
        else
        	CSIDebug.println( "MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Par\u00e2metro n\u00e3o encontrado.");
    }
}
